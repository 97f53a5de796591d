package com.caldenia.fmcg_association.Adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.caldenia.fmcg_association.Model.Circular_Model_first;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

/**
 * Lists general circulars. Each row shows name, date and detail, plus a download button only when
 * the row has a file.
 */
public class Circular_First_Adapter extends RecyclerView.Adapter<Circular_First_Adapter.viewHolder> {

    Context context;
    ArrayList<Circular_Model_first> circular_model_firsts;

    public Circular_First_Adapter(ArrayList<Circular_Model_first> circular_model_firsts, Context context) {
        this.circular_model_firsts = circular_model_firsts;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.design_recycler_circular_first, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.name.setText(circular_model_firsts.get(position).getC_name());
        holder.app.setText(circular_model_firsts.get(position).getC_app());
        holder.desc.setText(circular_model_firsts.get(position).getC_detail());

        // Same alternating colours as the Informative tab.
        if (position % 2 == 0) {
            holder.card_circular.setCardBackgroundColor(Color.WHITE);
        } else {
            holder.card_circular.setCardBackgroundColor(Color.parseColor("#F8EEE7"));
        }

        // A JSON null read with getString arrives as the text "null". Both branches set
        // visibility because holders are recycled.
        if (circular_model_firsts.get(position).getC_file().equals("null")) {
            holder.down.setVisibility(View.GONE);
        } else {
            holder.down.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return circular_model_firsts.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView name, app, desc;
        MaterialButton down;
        MaterialCardView card_circular;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.des_rec_name_cir);
            app = itemView.findViewById(R.id.des_rec_app_cir);
            desc = itemView.findViewById(R.id.des_rec_deatil);
            down = itemView.findViewById(R.id.des_rec_cir_btn_first);
            card_circular = itemView.findViewById(R.id.card_circular);

            // The row is looked up at click time, so a recycled holder downloads the file of the
            // row it shows now.
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = circular_model_firsts.get(getBindingAdapterPosition()).getC_file();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                    // The guessed name is both the notification title and the saved file name in
                    // the public Downloads folder.
                    String fileName = URLUtil.guessFileName(url, null, null);
                    request.setTitle(fileName);
                    request.setDescription("Downloading file please wait..");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);

                    Toast.makeText(context, "Downloading Started", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
