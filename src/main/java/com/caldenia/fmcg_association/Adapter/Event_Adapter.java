/*
 * Shows a list of events in a RecyclerView, one card per Event_model, and turns the buttons on
 * each card into actions. onCreateViewHolder inflates the row layout, and the view holder looks up
 * its views and attaches its click listeners once. onBindViewHolder then fills in the text, the
 * alternating card color and the download block for whichever row the holder currently shows.
 * Attend and not-attend clicks hand the row's id to Event_interface, and attend also passes the
 * free-up count and charges. The download icon queues the event's file with the system
 * DownloadManager.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.caldenia.fmcg_association.Interface.Event_interface;
import com.caldenia.fmcg_association.Model.Event_model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Event_Adapter extends RecyclerView.Adapter<Event_Adapter.viewHolder> {

    /**
     * Held by reference and read at bind and click time. The adapter has no method to replace it,
     * so the owner must change this same list and then call a notify method.
     */
    ArrayList<Event_model> event_models;
    Context context;
    Event_interface event_interface;


    public Event_Adapter(ArrayList<Event_model> event_models, Context context, Event_interface event_interface) {
        this.event_models = event_models;
        this.context = context;
        this.event_interface = event_interface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own layout params apply.
        View v = inflater.inflate(R.layout.design_recycler_events,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.e_name.setText(event_models.get(position).getName());
        holder.e_date.setText(event_models.get(position).getDate());
        holder.end_date.setText(event_models.get(position).getE_date());
        holder.e_purpose.setText(event_models.get(position).getPurpose());
        holder.type.setText(event_models.get(position).getType());
        // TextView.setText(int) treats its argument as a string resource id, so the numeric fields
        // go through Integer.toString first.
        holder.freeup.setText(Integer.toString(event_models.get(position).getFreeup()));
        holder.charges.setText(Integer.toString(event_models.get(position).getCharges()));

        // Even positions are white and odd ones take the alternate color, so position 0 is white,
        // 1 is tinted and 2 is white. Both branches set a color because a recycled holder keeps
        // whatever color it had last.
        if (position % 2 == 0){
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
        else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#DDDDDD"));
        }

        // The literal text "null" or an empty url hides the download block. Any other url shows it.
        boolean noFile = event_models.get(position).getUrl().equals("null") || event_models.get(position).getUrl().isEmpty();
        // Both states are set explicitly for the same recycling reason: a holder that last showed
        // a row without a file would otherwise keep its block hidden.
        holder.download_file.setVisibility(noFile ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return event_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{
        TextView e_name, e_date, e_purpose, type, freeup, event_bro, charges, end_date;
        ImageView image_down;
        MaterialCardView cardView;
        MaterialButton attend, not_attend;
        LinearLayout download_file;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            e_name = itemView.findViewById(R.id.event_name);
            e_date = itemView.findViewById(R.id.Date);
            e_purpose = itemView.findViewById(R.id.event_purpose);
            type = itemView.findViewById(R.id.event_type);
            freeup = itemView.findViewById(R.id.event_freeup);
            event_bro = itemView.findViewById(R.id.event_brocure);
            image_down = itemView.findViewById(R.id.btn_image_download);
            charges = itemView.findViewById(R.id.event_charges);
            end_date = itemView.findViewById(R.id.event_EDate);
            cardView = itemView.findViewById(R.id.cardview_event);

            attend = itemView.findViewById(R.id.attended);

            not_attend = itemView.findViewById(R.id.not_attend);
            not_attend.setOnClickListener(v -> {
                // The position is read when the click happens, not captured at bind time. This
                // keeps one listener per holder correct as the holder is rebound to other rows.
                int pos = getAbsoluteAdapterPosition();
                event_interface.event_click_unAttende(event_models.get(pos).getId());
            });


            download_file = itemView.findViewById(R.id.download_file);

            attend.setOnClickListener(v -> {
                int pos = getAbsoluteAdapterPosition();
                // Passes the event id together with the same row's free-up count and charges.
                event_interface.event_click_attend(event_models.get(pos).getId(),event_models.get(pos).getFreeup(),event_models.get(pos).getCharges());

            });

            image_down.setOnClickListener(v -> {
                int pos = getAbsoluteAdapterPosition();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(event_models.get(pos).getUrl()));

                // No Content-Disposition or MIME type is given, so the name comes from the url
                // alone. That name is both the notification title and the saved file name.
                String file = URLUtil.guessFileName(event_models.get(pos).getUrl(), null, null);

                request.setTitle(file);
                request.setDescription("Downloading file please wait..");
                // Copies any cookies the app's WebView cookie store holds for this url onto the
                // request, so the download is made with the same session as pages loaded there.
                String cookie = CookieManager.getInstance().getCookie(event_models.get(pos).getUrl());
                request.addRequestHeader("Cookie",cookie);
                // The system notification stays visible while the download runs and after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file);

                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // enqueue hands the request to the system service and returns at once. The toast
                // confirms only that the request was queued, not that the download succeeded.
                downloadManager.enqueue(request);

                Toast.makeText(context, "Downloading Started", Toast.LENGTH_SHORT).show();

            });

        }
    }
}
