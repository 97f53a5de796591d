package com.caldenia.fmcg_association.globals;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.caldenia.fmcg_association.R;

/**
 * Colours the status and navigation bars of an activity with the app's primary colour.
 */
public class Status_navbar_change {

    public static void statusbar_navbarChange(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.primary));
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.primary));
    }
}
