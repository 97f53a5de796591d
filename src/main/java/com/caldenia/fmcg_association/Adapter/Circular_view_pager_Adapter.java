/*
 * Supplies the two circular tab pages to a ViewPager2: position 0 builds Circular_First_Fragement
 * and position 1 builds Circular_Second_Fragment, and the titles come from the title array at the
 * same index.
 */
package com.caldenia.fmcg_association.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.caldenia.fmcg_association.Fragment.Circular_First_Fragement;
import com.caldenia.fmcg_association.Fragment.Circular_Second_Fragment;

public class Circular_view_pager_Adapter extends FragmentStateAdapter {

  private final String[] TablTitle = new String[]{"General","Informative"};
  private static final String TAG = "Circular_view_pager_Adapter";

    public Circular_view_pager_Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
    /**
     * Indexes straight into the title array, so position 1 returns "Informative" and any position
     * other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public CharSequence getPageTitle(int position) {
        return TablTitle[position];

    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {

        switch (position){
            case 0:
                return  new Circular_First_Fragement();
            case 1:
                return new Circular_Second_Fragment();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // This count must stay equal to the number of switch cases and to the length of the title
        // array.
        return 2;
    }
}
