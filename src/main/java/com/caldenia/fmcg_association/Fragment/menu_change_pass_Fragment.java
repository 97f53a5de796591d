/*
 * Changes the signed-in user's password. The submit button runs validate, which requires all three
 * fields to be non-blank, then compares the trimmed new and confirm values; only when they match
 * does callApi post the token with the current and new passwords. All three fields are emptied
 * right after every click, whatever the outcome. The reply's msg, or a fixed text on a network
 * error, is shown in a snackbar.
 */
package com.caldenia.fmcg_association.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import org.json.JSONException;
import org.json.JSONObject;

public class menu_change_pass_Fragment extends Fragment {
    private static final String TAG = "menu_change_pass_Fragment";
    Activity activity;
    /**
     * The Application object cast in onAttach; callApi takes the session token from it.
     */
    Credential credential;

    TextInputLayout err_old_pass, err_new_pass, err_confirm_pass;
    TextInputEditText txt_old_pass, txt_new_pass, txt_confim_pass;
    MaterialButton btn_submit;

    int putID;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        // Throws ClassCastException unless the app's Application class is Credential.
        credential = (Credential) activity.getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_change_password, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        err_old_pass = view.findViewById(R.id.menu_old_pass);
        err_new_pass = view.findViewById(R.id.menu_new_pass);
        err_confirm_pass = view.findViewById(R.id.confirm_pass);

        txt_old_pass = view.findViewById(R.id.menu_old_pass_edt);
        txt_new_pass = view.findViewById(R.id.menu_new_pass_edt);
        txt_confim_pass = view.findViewById(R.id.confirm_pass_edt);

        btn_submit = view.findViewById(R.id.btn_submit_change_pass);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {

                    // The comparison is trimmed, so "abc " and "abc" count as equal; the trimmed
                    // new value is also what callApi sends.
                    if (txt_new_pass.getText().toString().trim().equals(txt_confim_pass.getText().toString().trim())) {
                        // callApi reads the old and new passwords into the request body before it
                        // returns, so the clearing below runs after the values are captured and
                        // does not empty what is sent.
                        callApi();
                    } else {
                        // On a mismatch no request is made, and the fields are still cleared
                        // below, so all three must be typed again.
                        Messages.ToastMessage(getContext(), "Please enter correct both password");
                    }
                }

                // fields are cleared after every attempt
                txt_new_pass.setText("");
                txt_confim_pass.setText("");
                txt_old_pass.setText("");

            }
        });


        return view;
    }


    public void callApi() {
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());
            // cPassword carries the current password and nPassword the new one; the confirm value
            // is only checked locally and is never sent.
            jsonObject.put("cPassword", txt_old_pass.getText().toString().trim());
            jsonObject.put("nPassword", txt_new_pass.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.update_password), jsonObject, response -> {
            Messages.DialogView_sweet(false);
            try {

                Log.e(TAG, response.toString());
                // code is read from the JSON body, not from the HTTP status, and both branches
                // show the server's msg the same way.
                if (response.getInt("code") == 200) {

                    Messages.SnackMessage(getView(), response.getString("msg"));

                } else {
                    Messages.SnackMessage(getView(), response.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // Network or HTTP errors hide the dialog and tell the user; the fields are already
            // empty by then.
            Messages.DialogView_sweet(false);
            Messages.SnackMessage(getView(), "Password not changed, please try again");

        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }

    public boolean validate() {
        boolean fl = true;

        // Blank means empty after trim. Example: with the old password filled and new and confirm
        // blank, the result is false, the old hint is cleared and the other two are set.
        if (txt_old_pass.getText().toString().trim().isEmpty() || txt_new_pass.getText().toString().trim().isEmpty() || txt_confim_pass.getText().toString().trim().isEmpty()) {
            fl = false;


            // Hints are set or cleared here; when all three are filled, the else below clears
            // them.
            if (txt_old_pass.getText().toString().trim().isEmpty()) {
                err_old_pass.setError("please enter old password");
            } else {
                err_old_pass.setError(null);
            }
            if (txt_new_pass.getText().toString().trim().isEmpty()) {
                err_new_pass.setError("please enter new password");
            } else {
                err_new_pass.setError(null);

            }
            if (txt_confim_pass.getText().toString().trim().isEmpty()) {
                err_confirm_pass.setError("please enter confim password");
            } else {
                err_confirm_pass.setError(null);

            }


        } else {
            err_old_pass.setError(null);
            err_new_pass.setError(null);
            err_confirm_pass.setError(null);
        }

        return fl;
    }

}
