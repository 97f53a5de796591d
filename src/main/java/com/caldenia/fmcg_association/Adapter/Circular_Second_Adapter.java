/*
 * Binds a list of circular records into cards that show name, date and detail text, alternates the
 * card background by row, and shows a download button only for rows that have a URL. Tapping the
 * button builds a DownloadManager request for that row's URL, adds the cookies CookieManager holds
 * for that URL, and queues the file into the public Downloads folder under a name guessed from the
 * URL. The adapter and its holder share the list and the context, so the click handler reads its
 * row through the holder's current binding position.
 */
package com.caldenia.fmcg_association.Adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.caldenia.fmcg_association.Model.Circular_Model_Second;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Circular_Second_Adapter extends RecyclerView.Adapter<Circular_Second_Adapter.viewHolder> {

   private static final String TAG = "Circular_Second_Adapter";
    Context context;
    ArrayList<Circular_Model_Second> circular_model_seconds;



    public Circular_Second_Adapter(ArrayList<Circular_Model_Second> circular_model_seconds, Context context) {
        this.circular_model_seconds = circular_model_seconds;
        this.context = context;

    }

    @NonNull
    @Override
    public Circular_Second_Adapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.design_recycler_circular_second, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Circular_Second_Adapter.viewHolder holder, int position) {

        holder.name.setText(circular_model_seconds.get(position).getC_name());
        holder.date.setText(circular_model_seconds.get(position).getC_date());
        holder.desc.setText(circular_model_seconds.get(position).getC_detail());

        // Even positions get white and odd positions get the fixed alternate colour, so positions
        // 0, 2 and 4 are white while 1 and 3 use the other shade. Both branches set a colour, so a
        // recycled card never keeps the previous row's background.
        if (position % 2 == 0) {
            holder.card_circular_second.setCardBackgroundColor(Color.WHITE);
        } else {
            holder.card_circular_second.setCardBackgroundColor(Color.parseColor("#F8EEE7"));
        }


        // A row counts as having no file when its URL field holds the literal text "null". The
        // button is hidden for such a row and shown otherwise; both branches are needed because
        // holders are reused.
        boolean noUrl = circular_model_seconds.get(position).getC_url().equals("null");
        if (noUrl){
            holder.down.setVisibility(View.GONE);
        }else{
            holder.down.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return circular_model_seconds.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView name, desc, date;
        MaterialButton down;
        MaterialCardView card_circular_second;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.des_rec_name_cir_sec);
            date = itemView.findViewById(R.id.des_rec_app_cir_sec);
            desc = itemView.findViewById(R.id.des_rec_deatil_sec);
            down = itemView.findViewById(R.id.des_rec_cir_btn_sec);
            card_circular_second = itemView.findViewById(R.id.card_circular_second);

            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "download", Toast.LENGTH_SHORT).show();

                    // The position is read at click time rather than captured at bind time, so it
                    // follows the row even after items move.
                    int position = getBindingAdapterPosition();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(circular_model_seconds.get(position).getC_url()));




                    // guessFileName works from the URL alone because no content disposition or
                    // MIME type is passed. The same name serves as the notification title and as
                    // the file name in Downloads.
                    String fileName = URLUtil.guessFileName(circular_model_seconds.get(position).getC_url(),null,null);

                    request.setTitle(fileName);
                    request.setDescription("Downloading file please wait..");

                    // The cookies CookieManager holds for this URL are copied onto the request, so
                    // the download carries the same cookies a WebView would send to that address.
                    String cookie = CookieManager.getInstance().getCookie(circular_model_seconds.get(position).getC_url());
                    request.addRequestHeader("Cookie",cookie);

                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);

                    // The system download service does the transfer in the background and enqueue
                    // returns at once, so the toast that follows marks the queuing, not the
                    // completion.
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);

                    Toast.makeText(context, "Downloading Started", Toast.LENGTH_SHORT).show();

                }
            });

        }
    }
}
