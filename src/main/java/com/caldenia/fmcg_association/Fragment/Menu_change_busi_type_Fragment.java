/*
 * Shows a member's business details loaded from the server and lets the user edit and resend the
 * address lines. onCreateView locks the screen to portrait, binds the fields, makes them read-only
 * by removing their key listeners and calls callApi to fill them. The edit button gives four
 * address fields a key listener again. Submit runs validate and then callApi_submit, which posts
 * the trimmed address with the token and, on a 200 code, calls callApi again to refresh. Both
 * requests read the token from the Credential application object and share a loading dialog
 * through Messages.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class Menu_change_busi_type_Fragment extends Fragment {
    Activity activity;
    /**
     * These are the error holders. validate sets or clears errors on err_bun_name and on the four
     * txt_*_edt layouts, each paired with the edit text of the matching name.
     */
    TextInputLayout err_bun_name, txt_apt_name_edt, txt_street_name_edt, txt_landmark_name_edt, txt_city_name_edt, txt_r_date_edt,
            err_mem_type, mem_type_name;
    /**
     * The details response fills these edit texts. Whether a field accepts typing is set by its
     * key listener, not by its enabled state.
     */
    TextInputEditText txt_bun_name, mem_type_edt, edt_apt_name_edt, edt_street_name_edt, edt_landmark_name_edt, edt_city_name_edt, edt_r_date_edt, txt_mem_type;
    MaterialButton submit, edit;
    Credential credential;
    private static final String TAG = "Menu_change_busi_type_Fragment";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        // The cast requires the host's Application object to be a Credential. Both request methods
        // take the token from it.
        credential = (Credential) activity.getApplication();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment to take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_change_busi_type, container, false);

        // The orientation request is made on the host activity, not on the fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        err_mem_type = view.findViewById(R.id.mem_type);

        err_bun_name = view.findViewById(R.id.Busin_type);
        txt_bun_name = view.findViewById(R.id.Busin_type_edt);

        submit = view.findViewById(R.id.btn_submit_busi_type);
        edit = view.findViewById(R.id.btn_edit_busi_type);

        txt_apt_name_edt = view.findViewById(R.id.txt_apt_name_edt);
        txt_street_name_edt = view.findViewById(R.id.txt_street_name_edt);
        txt_landmark_name_edt = view.findViewById(R.id.txt_landmark_name_edt);
        txt_city_name_edt = view.findViewById(R.id.txt_city_name_edt);
        txt_r_date_edt = view.findViewById(R.id.txt_r_date_edt);

        edt_apt_name_edt = view.findViewById(R.id.edt_apt_name_edt);
        edt_street_name_edt = view.findViewById(R.id.edt_street_name_edt);
        edt_landmark_name_edt = view.findViewById(R.id.edt_landmark_name_edt);
        edt_city_name_edt = view.findViewById(R.id.edt_city_name_edt);
        edt_r_date_edt = view.findViewById(R.id.edt_r_date_edt);

        mem_type_edt = view.findViewById(R.id.mem_type_edt);
        // A null key listener blocks typing but still lets code set the text. All seven fields
        // start read-only this way.
        mem_type_edt.setKeyListener(null);
        txt_bun_name.setKeyListener(null);
        edt_r_date_edt.setKeyListener(null);
        edt_landmark_name_edt.setKeyListener(null);
        edt_apt_name_edt.setKeyListener(null);
        edt_street_name_edt.setKeyListener(null);
        edt_city_name_edt.setKeyListener(null);

        // onCreateView returns before the response arrives. Volley then fills the fields later, on
        // the main thread.
        callApi();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when any required field is blank; validate marks each blank one.
                if (validate()) {
                    callApi_submit();
                }
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the four address fields become typable again, while member code, business
                // name and registration date stay read-only. Each listener capitalizes every
                // character and has auto-text turned on.
                edt_landmark_name_edt.setKeyListener(new QwertyKeyListener(TextKeyListener.Capitalize.CHARACTERS, true));
                edt_apt_name_edt.setKeyListener(new QwertyKeyListener(TextKeyListener.Capitalize.CHARACTERS, true));
                edt_street_name_edt.setKeyListener(new QwertyKeyListener(TextKeyListener.Capitalize.CHARACTERS, true));
                edt_city_name_edt.setKeyListener(new QwertyKeyListener(TextKeyListener.Capitalize.CHARACTERS, true));
            }
        });

        return view;
    }

    /**
     * Fetches the member's details by token. The loading dialog is shown first and hidden on both
     * success and network error. The error branch also tells the user the details did not load.
     */
    public void callApi() {
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is the base_url string resource followed by member_Details. The request is a
        // POST whose body holds only the token.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.member_Details), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Messages.DialogView_sweet(false);
                try {
                    Log.e(TAG, response.toString());

                    // Success is read from the body's code field, not from the HTTP status. Any
                    // other code shows the body's msg.
                    if (response.getInt("code") == 200) {

                        JSONObject object = response.getJSONObject("data");

                        // The expected shape is a data object with m_code, businessName, r_date
                        // and an address object holding fstLine, sndLine, landmark and city. A
                        // missing key throws JSONException, which is printed. Fields set before
                        // the throw keep their new text and later fields stay unchanged.
                        mem_type_edt.setText(object.getString("m_code"));
                        txt_bun_name.setText(object.getString("businessName"));

                        JSONObject address = object.getJSONObject("address");

                        edt_apt_name_edt.setText(address.getString("fstLine"));
                        edt_street_name_edt.setText(address.getString("sndLine"));
                        edt_landmark_name_edt.setText(address.getString("landmark"));
                        edt_city_name_edt.setText(address.getString("city"));
                        edt_r_date_edt.setText(object.getString("r_date"));

                    } else {
                        Messages.SnackMessage(getView(), response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Messages.DialogView_sweet(false);
                Messages.SnackMessage(getView(), "Could not load details, please try again");
            }
        });
        // The request is queued through the volleySinglton wrapper, which is built from the host
        // activity.
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }

    /**
     * Posts the four address lines, trimmed, with the token to busi_detail_submit; business name,
     * member code and date are not sent. On code 200 it shows the server message and calls callApi
     * so the fields show what the server now holds. Otherwise only the message is shown. Either
     * way the key listeners added by edit stay in place, so the address fields remain typable.
     */
    public void callApi_submit() {
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());
            jsonObject.put("flat", edt_apt_name_edt.getText().toString().trim());
            jsonObject.put("area", edt_street_name_edt.getText().toString().trim());
            jsonObject.put("landmark", edt_landmark_name_edt.getText().toString().trim());
            jsonObject.put("city", edt_city_name_edt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.busi_detail_submit), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is hidden before parsing, so a JSON error cannot leave it on screen.
                Messages.DialogView_sweet(false);
                try {
                    Log.e(TAG, response.toString());

                    if (response.getInt("code") == 200) {
                        Messages.SnackMessage(getView(), response.getString("msg"));

                        // callApi shows the loading dialog again for the reload.
                        callApi();
                    } else {
                        Messages.SnackMessage(getView(), response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Messages.DialogView_sweet(false);
                Messages.SnackMessage(getView(), "Details not saved, please try again");
            }
        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }

    /**
     * Returns true only when the business name and all four address fields are non-blank after
     * trimming. Each blank field gets its own error and each filled one has its error cleared, so
     * stale messages go away. For example, with only the city blank the result is false and only
     * the city error shows. Member code and date are not checked.
     */
    public boolean validate() {
        boolean fl = true;
        if (txt_bun_name.getText().toString().trim().isEmpty() || edt_apt_name_edt.getText().toString().trim().isEmpty() || edt_street_name_edt.getText().toString().trim().isEmpty() || edt_landmark_name_edt.getText().toString().trim().isEmpty() || edt_city_name_edt.getText().toString().trim().isEmpty()) {
            fl = false;

            if (txt_bun_name.getText().toString().trim().isEmpty()) {
                err_bun_name.setError("please enter business name");
            } else {
                err_bun_name.setError(null);
            }
            if (edt_apt_name_edt.getText().toString().trim().isEmpty()) {
                txt_apt_name_edt.setError("please enter apartment name");
            } else {
                txt_apt_name_edt.setError(null);
            }
            if (edt_street_name_edt.getText().toString().trim().isEmpty()) {
                txt_street_name_edt.setError("please enter street name");
            } else {
                txt_street_name_edt.setError(null);
            }
            if (edt_landmark_name_edt.getText().toString().trim().isEmpty()) {
                txt_landmark_name_edt.setError("please enter landmark");
            } else {
                txt_landmark_name_edt.setError(null);
            }
            if (edt_city_name_edt.getText().toString().trim().isEmpty()) {
                txt_city_name_edt.setError("please enter city");
            } else {
                txt_city_name_edt.setError(null);
            }

        } else {
            // When all five fields are filled, this branch clears every error at once.
            err_bun_name.setError(null);
            txt_apt_name_edt.setError(null);
            txt_street_name_edt.setError(null);
            txt_landmark_name_edt.setError(null);
            txt_city_name_edt.setError(null);
        }
        return fl;
    }
}
