/*
 * Binds invoice entries into list rows, each showing the entry's name and user name beside the
 * same drawable icon.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldenia.fmcg_association.Model.Download_invoice_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Download_Invoice_Adapter extends RecyclerView.Adapter<Download_Invoice_Adapter.viewHolder> {

    Context context;
    ArrayList<Download_invoice_Model> download_invoice_models;

    /**
     * The arguments are taken as context first and list second, the reverse of the other adapters
     * in this package, so callers must pass them in that order.
     */
    public Download_Invoice_Adapter( Context context,ArrayList<Download_invoice_Model> download_invoice_models) {
        this.context = context;
        this.download_invoice_models = download_invoice_models;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.deisgn_recycler_menu_download, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        // Both texts are set on every bind, so reused rows show the current entry.
        holder.name.setText(download_invoice_models.get(position).getName());
        holder.user_name.setText(download_invoice_models.get(position).getUse_name());

        // Every row gets the same drawable, loaded through Glide, so the icon never depends on the
        // row's data.
        Glide.with(context).load(R.drawable.ic_current_events_news).into(holder.dwo_image);


    }

    @Override
    public int getItemCount() {

        return download_invoice_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView name,user_name;
        ImageView dwo_image,download_image;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.name_d);
            user_name=itemView.findViewById(R.id.us_name);
            dwo_image=itemView.findViewById(R.id.img_from_do);
            download_image=itemView.findViewById(R.id.image_download_past_com);

        }
    }
}
