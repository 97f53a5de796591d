/*
 * Shows an owner's profile details and lets the user change some of them. When the view is
 * created, callApi posts the stored token and fills the name, date of birth, contacts and emails
 * from the reply's data object. The fields start read-only, and the edit button makes the date of
 * birth and both emails typeable again. On submit, validate checks that all seven fields are
 * non-blank, and only then does callApi_Submit post the token with the date of birth, both
 * contacts and both emails. Both requests show the progress dialog while pending and report the
 * server's msg or a fixed error text in a snackbar.
 */
package com.caldenia.fmcg_association.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.QwertyKeyListener;
import android.text.method.TextKeyListener;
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

public class Menu_change_owner_type_Fragement extends Fragment {
    private static final String TAG = "Menu_change_owner_type_Fragement";
    /**
     * Each TextInputLayout shows the error hint for the edit text whose name has the same suffix;
     * validate sets and clears them in matching pairs.
     */
    TextInputLayout err_bun_type, err_name, err_date_of_birth, err_conatct, err_al_contact, err_email, err_al_email;
    TextInputEditText txt_bun_type, txt_name, txt_date_of_birth, txt_conatct, txt_al_contact, txt_email, txt_al_email;
    MaterialButton submit, edit;
    /**
     * The Application object cast in onAttach; both requests read the session token from it.
     */
    Credential credential;
    Activity activity;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        // The cast needs the app's Application class to be Credential, or a ClassCastException is
        // thrown here; doing it in onAttach makes the token reachable before onCreateView starts
        // the first request.
        credential = (Credential) activity.getApplication();
        // Runs in onAttach, so it comes before the DialogView_sweet calls that both requests make.
        Messages.Dialog_sweet(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_change_owner_type, container, false);
        // The request goes to the whole host activity, not only to this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setHasOptionsMenu(true);


        err_bun_type = view.findViewById(R.id.bun_type);
        err_name = view.findViewById(R.id.Name);
        err_date_of_birth = view.findViewById(R.id.date_pic_txt);
        err_conatct = view.findViewById(R.id.contact_menu);
        err_al_contact = view.findViewById(R.id.alt_contact_menu);
        err_email = view.findViewById(R.id.email);
        err_al_email = view.findViewById(R.id.alte_email);

        // txt_bun_type is the one field not made read-only below, and callApi never fills it, so
        // the user has to type a business type before validate lets a submit through.
        txt_bun_type = view.findViewById(R.id.bun_type_edt);
        txt_name = view.findViewById(R.id.name_edt);
        txt_date_of_birth = view.findViewById(R.id.date_pix_edt);
        txt_conatct = view.findViewById(R.id.contact_edt);
        txt_al_contact = view.findViewById(R.id.alt_contact_edt);
        txt_email = view.findViewById(R.id.email_edt);
        txt_al_email = view.findViewById(R.id.alter_email_edt);

        submit = view.findViewById(R.id.submit_owner_type);
        edit = view.findViewById(R.id.edit_owner_type);

        // fields are read-only until the edit button is pressed
        txt_name.setKeyListener(null);
        txt_date_of_birth.setKeyListener(null);
        txt_conatct.setKeyListener(null);
        txt_al_contact.setKeyListener(null);
        txt_email.setKeyListener(null);
        txt_al_email.setKeyListener(null);


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validate runs before any request is built, so an empty field stops the submit
                // and shows its error hint instead.
                if (validate()) {
                    callApi_Submit();
                }
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only date of birth and the two emails become typeable; name and both contacts
                // keep the null listener set earlier. The listener with CHARACTERS capitalizes
                // every typed letter, so the emails get one that keeps letters as typed.
                txt_date_of_birth.setKeyListener(new QwertyKeyListener(TextKeyListener.Capitalize.CHARACTERS, true));
                txt_al_email.setKeyListener(new QwertyKeyListener(TextKeyListener.Capitalize.NONE, false));
                txt_email.setKeyListener(new QwertyKeyListener(TextKeyListener.Capitalize.NONE, false));
            }
        });

        // Loading runs on every onCreateView, so coming back to this fragment fetches the details
        // again, and a 200 reply overwrites anything typed but not submitted.
        callApi();

        return view;
    }

    public void callApi() {


        // Passing true shows the progress dialog; the reply and error callbacks each pass false
        // first, so it is hidden whichever one runs.
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is the base_url string resource joined with the O_Details path resource; Volley
        // sends the JSON object as the POST body and calls back with the parsed JSON reply.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.O_Details), jsonObject, response -> {
            Messages.DialogView_sweet(false);
            try {

                Log.e(TAG, response.toString());
                // code is a field inside the JSON body, separate from the HTTP status; any value
                // other than 200 counts as failure and its msg is shown.
                if (response.getInt("code") == 200) {

                    JSONObject object = response.getJSONObject("data");

                    // getString throws JSONException if a key is missing, which skips the
                    // remaining setText calls; fields set before that keep their new values, and
                    // the dialog is already hidden by then.
                    txt_name.setText(object.getString("name"));
                    txt_date_of_birth.setText(object.getString("dob"));
                    txt_conatct.setText(object.getString("contact"));
                    txt_al_contact.setText(object.getString("a_contact"));
                    txt_email.setText(object.getString("email"));
                    txt_al_email.setText(object.getString("a_email"));

                } else {
                    Messages.SnackMessage(getView(), response.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // A network or HTTP failure hides the progress dialog and tells the user.
            Messages.DialogView_sweet(false);
            Messages.SnackMessage(getView(), "Could not load details, please try again");

        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }

    public void callApi_Submit() {


        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());
            // Five form values go in the body; name and business type are checked by validate but
            // are not included.
            jsonObject.put("dob", txt_date_of_birth.getText().toString().trim());
            jsonObject.put("contact", txt_conatct.getText().toString().trim());
            jsonObject.put("al_contact", txt_al_contact.getText().toString().trim());
            jsonObject.put("email", txt_email.getText().toString().trim());
            jsonObject.put("al_email", txt_al_email.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.O_Details_submit), jsonObject, response -> {
            Messages.DialogView_sweet(false);
            try {

                Log.e(TAG, response.toString());
                // Success and failure look the same to the user: both show the server's msg, and
                // the fields keep what was typed.
                if (response.getInt("code") == 200) {

                    Messages.SnackMessage(getView(), response.getString("msg"));

                } else {
                    Messages.SnackMessage(getView(), response.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            Messages.DialogView_sweet(false);
            Messages.SnackMessage(getView(), "Details not saved, please try again");

        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }

    public boolean validate() {
        boolean fl = true;

        // Any field that is empty after trim fails the whole check, so a field of only spaces
        // counts as empty. Example: with only email blank, the result is false, the email hint is
        // set and the other six are cleared.
        if (txt_bun_type.getText().toString().trim().isEmpty() || txt_name.getText().toString().trim().isEmpty() || txt_date_of_birth.getText().toString().trim().isEmpty() || txt_conatct.getText().toString().trim().isEmpty() || txt_al_contact.getText().toString().trim().isEmpty() || txt_email.getText().toString().trim().isEmpty() || txt_al_email.getText().toString().trim().isEmpty()) {
            fl = false;

            // Hints are set or cleared here; when every field is filled, the else below clears
            // them all.
            if (txt_bun_type.getText().toString().trim().isEmpty()) {
                err_bun_type.setError("please enter business type");
            } else {
                err_bun_type.setError(null);

            }
            if (txt_name.getText().toString().trim().isEmpty()) {
                err_name.setError("please enter name");
            } else {
                err_name.setError(null);

            }
            if (txt_date_of_birth.getText().toString().trim().isEmpty()) {
                err_date_of_birth.setError("please enter date of birth");
            } else {
                err_date_of_birth.setError(null);
            }
            if (txt_conatct.getText().toString().trim().isEmpty()) {
                err_conatct.setError("please enter contact");
            } else {
                err_conatct.setError(null);

            }
            if (txt_al_contact.getText().toString().trim().isEmpty()) {
                err_al_contact.setError("please enter alternative contact");
            } else {
                err_al_contact.setError(null);

            }
            if (txt_email.getText().toString().trim().isEmpty()) {
                err_email.setError("please enter email");
            } else {
                err_email.setError(null);

            }
            if (txt_al_email.getText().toString().trim().isEmpty()) {
                err_al_email.setError("please enter alternative email");
            } else {
                err_al_email.setError(null);

            }


        } else {
            err_bun_type.setError(null);
            err_name.setError(null);
            err_date_of_birth.setError(null);
            err_conatct.setError(null);
            err_al_contact.setError(null);
            err_email.setError(null);
            err_al_email.setError(null);
        }

        return fl;
    }


}
