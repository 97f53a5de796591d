/*
 * Shows a list of event photos one per page. onCreate reads the list and a start index from the
 * launching Intent, builds the pager's adapter from the list and then moves the pager to that
 * index.
 */
package com.caldenia.fmcg_association;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.caldenia.fmcg_association.Adapter.fullScreenImageAdaptor;
import com.caldenia.fmcg_association.Model.Event_photo_detail_model;

import java.util.ArrayList;

/**
 * Full-screen pager over an album's photos, opened at the photo that was tapped.
 */
public class galleryImages extends AppCompatActivity {

    ViewPager viewPager;
    ArrayList<Event_photo_detail_model> list;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_images);
        viewPager = findViewById(R.id.singleImagePager);
        // MainActivity.singleImageView puts the list as a Serializable ArrayList.
        list = (ArrayList<Event_photo_detail_model>) getIntent().getSerializableExtra("listName");
        // Without a position extra, the pager opens at the first photo.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new fullScreenImageAdaptor(list, this));
        // This call comes after setAdapter because ViewPager ignores setCurrentItem while it has
        // no adapter. A position past the end is clamped to the last page.
        viewPager.setCurrentItem(position);
    }
}
