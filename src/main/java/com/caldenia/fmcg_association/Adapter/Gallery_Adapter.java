/*
 * Lists event galleries in a RecyclerView, each card showing the gallery's name and an image that
 * Glide loads from the model's image value. The view holder attaches one click listener to the
 * card when it is created. On click, it looks up the row the holder is bound to at that moment and
 * passes that gallery's id to MainActitivity_interface.event_photos. onBindViewHolder only sets
 * the name and image, so each bind replaces what the recycled holder showed before.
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
import com.google.android.material.card.MaterialCardView;
import com.caldenia.fmcg_association.Interface.MainActitivity_interface;
import com.caldenia.fmcg_association.Model.Event_gallery_model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Gallery_Adapter extends RecyclerView.Adapter<Gallery_Adapter.viewHolder>  {

    ArrayList<Event_gallery_model> event_galleries;
    Context context;
    MainActitivity_interface mainActitivity_interface;

    public Gallery_Adapter(ArrayList<Event_gallery_model> event_galleries, Context context, MainActitivity_interface mainActitivity_interface) {
        this.event_galleries = event_galleries;
        this.context = context;
        this.mainActitivity_interface = mainActitivity_interface;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent without attaching it, since RecyclerView adds the row
        // itself.
        View v = inflater.inflate(R.layout.design_recycler_event_gallery,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.textView.setText(event_galleries.get(position).getName());
        // Glide.with(context) ties the load to that context's lifecycle. Starting a load into a
        // recycled ImageView cancels its earlier request, so an old image does not land on a new
        // row.
        Glide.with(context).load(event_galleries.get(position).getImage_gallery()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return event_galleries.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        MaterialCardView cardView_photos;
        TextView textView;
        ImageView imageView;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            cardView_photos = itemView.findViewById(R.id.card_view_event_photos);
            textView = itemView.findViewById(R.id.event_name_gall);
            imageView = itemView.findViewById(R.id.imageview_gallery);

            cardView_photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition is read at click time and gives the row's index in
                    // this adapter's own list.
                    mainActitivity_interface.event_photos(event_galleries.get(getBindingAdapterPosition()).getId());
                }
            });
        }
    }
}
