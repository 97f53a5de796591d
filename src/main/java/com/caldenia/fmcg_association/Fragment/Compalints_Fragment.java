/*
 * Sets up the complaints screen: a TabLayout over a ViewPager2 whose pages come from
 * Complaint_view_pager_Adapter, with the tab text supplied by that adapter.
 */
package com.caldenia.fmcg_association.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.caldenia.fmcg_association.Adapter.Complaint_view_pager_Adapter;
import com.caldenia.fmcg_association.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Hosts the three complaint tabs: general complaints, my complaints and the new complaint form.
 */
public class Compalints_Fragment extends Fragment {

    TabLayout tabLayout;
    ViewPager2 viewPager2;
    Complaint_view_pager_Adapter complaint_view_pager_adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_design_complaints, container, false);
        tabLayout = view.findViewById(R.id.process_tab);
        viewPager2 = view.findViewById(R.id.process_viewPager_container);

        // The tab fragments are children of this fragment, not of the activity.
        complaint_view_pager_adapter = new Complaint_view_pager_Adapter(getChildFragmentManager(), getLifecycle());
        // The pager needs its adapter before the mediator attaches, because attach reads the
        // adapter to build the tabs.
        viewPager2.setAdapter(complaint_view_pager_adapter);
        // Each tab's text comes from the adapter's getPageTitle for that position, and attach
        // keeps tabs and pages in step as the user swipes or taps.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(complaint_view_pager_adapter.getPageTitle(position))).attach();
        return view;
    }
}
