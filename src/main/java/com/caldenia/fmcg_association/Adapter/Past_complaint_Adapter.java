/*
 * Lists past complaints in a RecyclerView and lets the user save each complaint's attached file.
 * onBindViewHolder copies name, date, description, current status and status description into the
 * row. The view holder finds its views once and sets a single click listener on the download icon.
 * On click, that listener reads the row the holder is bound to at that moment and queues the file
 * url with the system DownloadManager. The saved file is named after the url, and the WebView
 * cookies for that url are sent with the request.
 */
package com.caldenia.fmcg_association.Adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Model.Past_complaint_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Past_complaint_Adapter extends RecyclerView.Adapter<Past_complaint_Adapter.viewHolder> {

    ArrayList<Past_complaint_Model> past_complaint_models;
    Context context;

    public Past_complaint_Adapter(ArrayList<Past_complaint_Model> past_complaint_models, Context context) {
        this.past_complaint_models = past_complaint_models;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // RecyclerView attaches the row itself, so attachToRoot stays false.
        View v = inflater.inflate(R.layout.deisgn_recylcer_past_complaint,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Five text fields are set on each bind. The download icon is not touched here, so it
        // stays as the layout defines it for every row.
        holder.name.setText(past_complaint_models.get(position).getName());
        holder.date.setText(past_complaint_models.get(position).getDate());
        holder.desc.setText(past_complaint_models.get(position).getDesc());
        holder.curr_status.setText(past_complaint_models.get(position).getCuree_status());
        holder.status_desc_past_comp.setText(past_complaint_models.get(position).getStatus_desc_past_comp());
    }

    @Override
    public int getItemCount() {
        return past_complaint_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{
        TextView name, date, desc, file, curr_status, status_desc_past_comp;

        ImageView imageView_downloadfile;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name_rcpda_my_com);
            date = itemView.findViewById(R.id.Date_my_comp);
            desc = itemView.findViewById(R.id.description_my_comp);
            file = itemView.findViewById(R.id.file_my_comp);
            curr_status = itemView.findViewById(R.id.cur_status);
            imageView_downloadfile = itemView.findViewById(R.id.image_download_past_com);

            status_desc_past_comp = itemView.findViewById(R.id.status_desc_past_comp);

            imageView_downloadfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read at click time, so the one listener set in the constructor follows the
                    // holder across rebinds.
                    int pos = getAbsoluteAdapterPosition();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(past_complaint_models.get(pos).getFile()));

                    // With no Content-Disposition or MIME type given, the name comes from the url
                    // alone. The same name serves as the notification title and as the file name
                    // under the public Downloads directory.
                    String file = URLUtil.guessFileName(past_complaint_models.get(pos).getFile(), null, null);

                    request.setTitle(file);
                    request.setDescription("Downloading file please wait..");
                    // Puts any cookies the app's WebView store holds for this url on the request,
                    // so the download carries the same session as pages loaded there.
                    String cookie = CookieManager.getInstance().getCookie(past_complaint_models.get(pos).getFile());
                    request.addRequestHeader("Cookie",cookie);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file);

                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    // enqueue returns as soon as the system has the request. The toast reports
                    // only that it was queued; progress and completion appear in the system
                    // notification configured above.
                    downloadManager.enqueue(request);

                    Toast.makeText(context, "Downloading Started", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
    }
