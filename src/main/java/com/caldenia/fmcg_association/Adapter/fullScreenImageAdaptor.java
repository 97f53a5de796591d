/*
 * Pages through event photos one full image at a time, using the older ViewPager PagerAdapter
 * contract. instantiateItem inflates a fresh page, starts a Glide load for that position's image
 * with a fallback drawable, adds the page to the container and returns the page view itself as its
 * key. isViewFromObject then matches pages by identity, and destroyItem removes that same view.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.caldenia.fmcg_association.Model.Event_photo_detail_model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class fullScreenImageAdaptor extends PagerAdapter {

    private final ArrayList<Event_photo_detail_model> list;
    private final Context context;
    /**
     * Reassigned on each instantiateItem call; it carries no state between pages.
     */
    LayoutInflater inflater;

    public fullScreenImageAdaptor(ArrayList<Event_photo_detail_model> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view is added to the container explicitly below.
        View view = inflater.inflate(R.layout.single_image_view_design,null);
        ImageView imageView = view.findViewById(R.id.single_imageview_design_img);

        Glide.with(context)
                .load(list.get(position).getImage())
                .error(R.drawable.rcpdalogo)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Sets the fallback drawable directly when the load fails. Returning false
                        // still lets Glide run its own failure handling, which also applies the
                        // error drawable.
                        imageView.setImageResource(R.drawable.rcpdalogo);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to put the loaded drawable into the image
                        // view as usual.
                        return false;
                    }
                }).into(imageView);

        // Index 0 inserts the page at the front of the container's child list.
        container.addView(view,0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}
