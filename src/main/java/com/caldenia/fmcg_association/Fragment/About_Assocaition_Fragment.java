/*
 * A static screen: the fragment inflates one layout and has no state, data loading or listeners.
 */
package com.caldenia.fmcg_association.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.caldenia.fmcg_association.R;

/**
 * Shows the association's own text, which lives in the layout.
 */
public class About_Assocaition_Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frg_design_about_assocation, container, false);
    }
}
