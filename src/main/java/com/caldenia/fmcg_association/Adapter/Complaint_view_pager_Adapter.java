/*
 * Backs a three-tab ViewPager2 for complaints: position 0 creates Gen_compli, 1 creates
 * past_comp_Fragment and 2 creates new_Reg_comp_Fragment, with tab titles taken from the array at
 * the same index.
 */
package com.caldenia.fmcg_association.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.caldenia.fmcg_association.Fragment.Gen_compli;
import com.caldenia.fmcg_association.Fragment.new_Reg_comp_Fragment;
import com.caldenia.fmcg_association.Fragment.past_comp_Fragment;

public class Complaint_view_pager_Adapter extends FragmentStateAdapter {


    private static final String TAG = "Process_b_gAdapter";
    private final String[] TablTitle = new String[]{"General Complaint", "My Complaint", "New Registartion"};

    public Complaint_view_pager_Adapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * The title index matches the position used by createFragment, so position 2 yields "New
     * Registartion"; any position outside 0 to 2 throws on the array.
     */
    public CharSequence getPageTitle(int position) {
        return TablTitle[position];

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        switch (position) {
            case 0:
                return new Gen_compli();
            case 1:
                return new past_comp_Fragment();
            case 2:
                return new new_Reg_comp_Fragment();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Fixed at three to match both the switch cases and the title array.
        return 3;
    }
}
