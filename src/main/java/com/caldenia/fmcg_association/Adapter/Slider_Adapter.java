/*
 * Feeds image slides to a ViewPager2, loading each Slider_Model image with Glide into a rounded
 * image view. Binding the second-to-last page posts a task on the pager that appends the slide
 * list onto itself and refreshes the adapter, so more pages follow as the user nears the end. The
 * adapter and the posted task work on the same list object the owner passed in.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.caldenia.fmcg_association.Model.Slider_Model;
import com.caldenia.fmcg_association.R;

import java.util.List;

public class Slider_Adapter extends RecyclerView.Adapter<Slider_Adapter.viewHolder> {

    List<Slider_Model> model_sliders;
    Context context;
    ViewPager2 viewPager2;

    public Slider_Adapter(List<Slider_Model> model_sliders, Context context, ViewPager2 viewPager2) {
        this.model_sliders = model_sliders;
        this.context = context;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.design_view_pager,parent,false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.setImage(model_sliders.get(position));
        // With 5 slides this fires when index 3 is bound. Posting waits until the current bind
        // pass is over, because RecyclerView rejects data-change notifications while it is
        // computing a layout.
        if (position == model_sliders.size() - 2){
            viewPager2.post(runnable);
        }
    }

    @Override
    public int getItemCount() {
        return model_sliders.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView imageView;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
        void setImage(Slider_Model modelSlider){
            Glide.with(context).load(modelSlider.getImage()).into(imageView);
        }
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Grows the shared list in place, so the caller's list changes too.
            model_sliders.addAll(model_sliders);
            notifyDataSetChanged();
        }
    };

}
