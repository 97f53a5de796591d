/*
 * Wraps short user messages and two blocking progress dialogs behind static methods. Each dialog
 * lives in a single static field, so only one of each exists at a time. Creating a dialog again
 * replaces the earlier one, and the show and hide calls act on the one made last, whichever screen
 * created it.
 */
package com.caldenia.fmcg_association.Custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import com.caldenia.fmcg_association.R;
import com.google.android.material.snackbar.Snackbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Toasts, snackbars and the two progress dialogs. A dialog is created once per screen with
 * Dialog_sweet or DialogCreate and then shown or hidden with DialogView_sweet or DialogView.
 */
public class Messages {
    private static SweetAlertDialog sweetAlertDialog;
    private static Dialog dialog;

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void SnackMessage(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public static void Dialog_sweet(Context context) {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText(context.getString(R.string.please_wait));
        sweetAlertDialog.setCancelable(false);
    }

    /**
     * Dialog_sweet must have run at least once, because the field is null until then. Both dialogs
     * are non-cancelable, so hiding one depends on a later call with false.
     */
    public static void DialogView_sweet(boolean show) {
        if (show) {
            sweetAlertDialog.show();
        } else {
            sweetAlertDialog.dismiss();
        }
    }

    public static void DialogCreate(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.progressbar);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
    }

    public static void DialogView(boolean show) {
        if (show) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
