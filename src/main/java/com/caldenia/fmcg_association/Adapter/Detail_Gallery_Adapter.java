/*
 * Shows a gallery of event photos, each loaded by Glide into a card, and passes taps back to the
 * host through MainActitivity_interface. On a tap, the whole photo list and the tapped row's
 * absolute position go to singleImageView, so the receiver gets both the data and the item that
 * was picked.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.caldenia.fmcg_association.Interface.MainActitivity_interface;
import com.caldenia.fmcg_association.Model.Event_photo_detail_model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Detail_Gallery_Adapter extends RecyclerView.Adapter<Detail_Gallery_Adapter.viewHolder> {

    private static final String TAG ="Event_detail_Gallery_Adapter";
    Context context;
    MainActitivity_interface mainActitivity_interface;
    ArrayList<Event_photo_detail_model> event_photo_detail_models;
    boolean selectedPos;


    public Detail_Gallery_Adapter(ArrayList<Event_photo_detail_model> event_photo_detail_models, Context context, MainActitivity_interface mainActitivity_interface) {
        this.event_photo_detail_models = event_photo_detail_models;
        this.context = context;
        this.mainActitivity_interface=mainActitivity_interface;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while Glide in onBindViewHolder uses the context
        // stored by the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_viewpager_event_inphotos, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Detail_Gallery_Adapter.viewHolder holder, int position) {

        // Glide loads the image asynchronously and cancels any earlier request on the same
        // ImageView, so once the new request takes over, a recycled holder stops showing the
        // previous row's photo.
        Glide.with(context).load(event_photo_detail_models.get(position).getImage()).into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return event_photo_detail_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        MaterialCardView card_view_event_photos;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.imageView_gallery_viewpager);
            card_view_event_photos=itemView.findViewById(R.id.card_view_event_photos);

            card_view_event_photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectedPos=true;

                        // getAbsoluteAdapterPosition gives the position within the RecyclerView's
                        // whole adapter, which matches the list index when this adapter is used on
                        // its own.
                        mainActitivity_interface.singleImageView(event_photo_detail_models,getAbsoluteAdapterPosition());


                }
            });
        }
    }
}
