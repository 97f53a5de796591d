/*
 * Sets up the circulars screen: a TabLayout and a ViewPager2 whose pages come from
 * Circular_view_pager_Adapter, linked by a TabLayoutMediator.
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

import com.caldenia.fmcg_association.Adapter.Circular_view_pager_Adapter;
import com.caldenia.fmcg_association.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Hosts the two circular tabs, General and Informative, in a ViewPager2.
 */
public class Circulars_Fragment extends Fragment {

    TabLayout tabLayout;
    ViewPager2 viewPager2;
    Circular_view_pager_Adapter circular_view_pager_adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_design_circulars, container, false);
        tabLayout = view.findViewById(R.id.process_tab_cir);
        viewPager2 = view.findViewById(R.id.process_viewPager_circular);

        // The tab fragments are children of this fragment, not of the activity.
        circular_view_pager_adapter = new Circular_view_pager_Adapter(getChildFragmentManager(), getLifecycle());
        // The pager needs its adapter before the mediator attaches.
        viewPager2.setAdapter(circular_view_pager_adapter);
        // attach links tabs to pages and asks the callback for each tab's text, which comes from
        // the adapter's getPageTitle for that position. It also keeps the selected tab and the
        // current page in step.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(circular_view_pager_adapter.getPageTitle(position))).attach();
        return view;
    }
}
