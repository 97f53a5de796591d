/*
 * Loads a member's tax and licence details from the server into a form of yes/no radio groups and
 * text fields, and keeps the radio buttons locked until the edit button is pressed. The Credential
 * application object is captured on attach. On each view creation the fragment binds its views,
 * wires the edit and submit buttons, then posts the login token with callApi. The response picks
 * one button in each group, fills or empties the matching text fields and makes every radio button
 * unclickable. findID has to run before the listeners and callApi, since every view field is null
 * until it binds them.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class Menu_change_other_detail_Fragment extends Fragment {

    /**
     * Host activity, cached in onAttach and used there to reach the application object.
     */
    Activity activity;
    private static final String TAG = "Menu_change_other_detail_Fragment";

    /**
     * Source of the token sent with the load request; the cast in onAttach needs the app's
     * Application class to be Credential, or it throws ClassCastException.
     */
    Credential credential;

    /**
     * Input fields for the licence numbers, validity dates and filing months; those bound in
     * findID are filled from the server response.
     */
    TextInputEditText txt_gst_no, txt_drug_li_detail, txt_insec_li_de,
            txt_insec_till, txt_shop_li,txt_pro_month, txt_income_tax_month, Drug_Licence_valid_edt,
            insecticide_Licence_Valid_till_edt,insecticide_Licence_details_edt, txt_drug_till;

    /**
     * Layout wrappers around the input fields, bound by id in findID.
     */
    TextInputLayout err_gst_no, err_drug_li, err_insec_li, err_income_tax_month, err_shop_ac_,
            err_pro_month, err_advance_file, insecticide_Licence_Valid_till,insecticide_Licence_details;

    /**
     * edit unlocks the radio buttons; submit runs validate.
     */
    MaterialButton edit, submit;
    /**
     * Each group holds one yes/no pair; the server flag "Y" selects the yes button and any other
     * value selects the no button.
     */
    RadioGroup radio_group_gst_applicable_other,
            radio_group_tds_other, radio_group_food_lie_other, radio_group_drug_lie_other,
            radio_group_insec_lie_other, radio_group_tax_lie_other, radio_group_shop_lie_other,
            radio_group_pro_lie_other, radio_group_adv_lie_other;

    /**
     * Yes/no buttons in the same order as the groups above; the buttons themselves are what get
     * locked and unlocked, not the groups.
     */
    RadioButton radio_btn_gst_yes_other, radio_btn_gst_no_other, radio_btn_tds_yes_other,
            radio_btn_no_other, radio_btn_food_yes_other, radio_btn_food_no_other,
            radio_btn_drug_yes_other, radio_btn_drug_no_other, radio_btn_insec_yes_other,
            radio_btn_insec_no_other, radio_btn_tax_yes_other, radio_btn_tax_no_other,
            radio_btn_shop_yes_other, radio_btn_shop_no_other, radio_btn_pro_yes_other,
            radio_btn_pro_no_other, radio_btn_adv_yes_other, radio_btn_adv_no_other;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // During onAttach getActivity returns the host being attached, so the application lookup
        // below can run here.
        activity=getActivity();
        credential=(Credential) activity.getApplication();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.menu_change_other_detail, container, false);
        // Requests portrait on the host activity, so the request applies to the whole screen and
        // not only to this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come before the listeners and callApi, which use the bound fields straight away.
        findID(view);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the lock applied after a successful load by making all eighteen radio
                // buttons clickable again; the text fields are not touched.
                radio_btn_gst_yes_other.setClickable(true);
                radio_btn_gst_no_other.setClickable(true);
                radio_btn_tds_yes_other.setClickable(true);
                radio_btn_no_other.setClickable(true);
                radio_btn_food_yes_other.setClickable(true);
                radio_btn_food_no_other.setClickable(true);
                radio_btn_drug_yes_other.setClickable(true);
                radio_btn_drug_no_other.setClickable(true);
                radio_btn_insec_yes_other.setClickable(true);
                radio_btn_insec_no_other.setClickable(true);
                radio_btn_tax_yes_other.setClickable(true);
                radio_btn_tax_no_other.setClickable(true);
                radio_btn_shop_yes_other.setClickable(true);
                radio_btn_shop_no_other.setClickable(true);
                radio_btn_pro_yes_other.setClickable(true);
                radio_btn_pro_no_other.setClickable(true);
                radio_btn_adv_yes_other.setClickable(true);
                radio_btn_adv_no_other.setClickable(true);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        // Runs on every view creation, so the form is reloaded from the server each time the view
        // is rebuilt.
        callApi();

        return view;
    }

    /**
     * Shows the progress dialog, builds a body of the form {"token": ...}, and POSTs it to the
     * base URL joined with the member-data path; the result arrives later on Volley's main-thread
     * callbacks, so this method returns before the form is filled.
     */
    public void callApi() {
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent with whatever
            // the object holds.
            jsonObject.put("token", credential.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL is the two string resources joined directly, so any separator between them has
        // to be part of the resources.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST
                , getString(R.string.base_url) + getString(R.string.memberSdata), jsonObject,
                response -> {
                    // Dismissed before any parsing, so a malformed response cannot leave the
                    // dialog open.
                    Messages.DialogView_sweet(false);
                    try {
                        Log.e(TAG, response.toString());
                        // Only code 200 fills the form; any other code shows the server's "msg". A
                        // missing key anywhere below throws JSONException, which ends the block
                        // there: fields after that point keep their old values and the lock at the
                        // end is skipped.
                        if (response.getInt("code") == 200) {
                            JSONObject jsonObject1 = response.getJSONObject("data");
                            // Example: "Y" checks the yes button and shows gst_no; "N", "y" or any
                            // other text checks no and empties the GST number, since equals is
                            // case-sensitive.
                            if (jsonObject1.getString("gst").equals("Y")) {
                                radio_group_gst_applicable_other.check(R.id.radio_btn_gst_yes_other);
                                txt_gst_no.setText(jsonObject1.getString("gst_no"));
                            } else {
                                radio_group_gst_applicable_other.check(R.id.radio_btn_gst_no_other);
                                txt_gst_no.setText("");
                            }
                            // TDS has only the radio choice and no text field to fill.
                            if (jsonObject1.getString("tds").equals("Y")) {
                                radio_group_tds_other.check(R.id.radio_btn_tds_yes_other);
                            } else {
                                radio_group_tds_other.check(R.id.radio_btn_no_other);
                            }
                            if (jsonObject1.getString("fssi").equals("Y")) {
                                radio_group_food_lie_other.check(R.id.radio_btn_food_yes_other);
                            } else {
                                radio_group_food_lie_other.check(R.id.radio_btn_food_no_other);
                            }
                            // The drug flag only picks the radio button; unlike GST, the licence
                            // number and validity below are filled whether the flag is yes or no.
                            if (jsonObject1.getString("druglic").equals("Y")) {
                                radio_group_drug_lie_other.check(R.id.radio_btn_drug_yes_other);
                            } else {
                                radio_group_drug_lie_other.check(R.id.radio_btn_drug_no_other);
                            }
                            // getString returns a JSON null as the text "null", so these checks
                            // compare against that string. A null empties the field; any other
                            // value is shown in it.
                            if (jsonObject1.getString("drugno").equals("null")) {
                                // Cleared explicitly so a reload does not leave text from an
                                // earlier response.
                                txt_drug_li_detail.setText("");
                            } else {
                                txt_drug_li_detail.setText(jsonObject1.getString("drugno"));
                            }
                            if (jsonObject1.getString("drugValidity").equals("null")) {
                                Drug_Licence_valid_edt.setText("");
                            } else {
                                Drug_Licence_valid_edt.setText(jsonObject1.getString("drugValidity"));
                            }
                            // Same pattern as the drug licence: flag to radio group, then number
                            // and validity to their fields independently.
                            if (jsonObject1.getString("insectLic").equals("Y")) {
                                radio_group_insec_lie_other.check(R.id.radio_btn_insec_yes_other);
                            } else {
                                radio_group_insec_lie_other.check(R.id.radio_btn_insec_no_other);
                            }
                            if (jsonObject1.getString("insectLicNo").equals("null")) {
                                insecticide_Licence_details_edt.setText("");
                            } else {
                                insecticide_Licence_details_edt.setText(jsonObject1.getString("insectLicNo"));
                            }
                            if (jsonObject1.getString("insectValidity").equals("null")) {
                                insecticide_Licence_Valid_till_edt.setText("");
                            } else {
                                insecticide_Licence_Valid_till_edt.setText(jsonObject1.getString("insectValidity"));
                            }
                            // The "incometaxFile" value goes into the income-tax month field.
                            if (jsonObject1.getString("incometax").equals("Y")) {
                                radio_group_tax_lie_other.check(R.id.radio_btn_tax_yes_other);
                            } else {
                                radio_group_tax_lie_other.check(R.id.radio_btn_tax_no_other);
                            }
                            if (jsonObject1.getString("incometaxFile").equals("null")) {
                                txt_income_tax_month.setText("");
                            } else {
                                txt_income_tax_month.setText(jsonObject1.getString("incometaxFile"));
                            }
                            // The shop licence number below is shown independently of this flag.
                            if (jsonObject1.getString("shopacLic").equals("Y")) {
                                radio_group_shop_lie_other.check(R.id.radio_btn_shop_yes_other);
                            } else {
                                radio_group_shop_lie_other.check(R.id.radio_btn_shop_no_other);
                            }
                            if (jsonObject1.getString("shopLicNo").equals("null")) {
                                txt_shop_li.setText("");
                            } else {
                                txt_shop_li.setText(jsonObject1.getString("shopLicNo"));
                            }
                            // The professional tax month below is filled whether the flag is yes
                            // or no.
                            if (jsonObject1.getString("proTax").equals("Y")) {
                                radio_group_pro_lie_other.check(R.id.radio_btn_pro_yes_other);
                            } else {
                                radio_group_pro_lie_other.check(R.id.radio_btn_pro_no_other);
                            }
                            if (jsonObject1.getString("proTaxMonth").equals("null")) {
                                txt_pro_month.setText("");
                            } else {
                                txt_pro_month.setText(jsonObject1.getString("proTaxMonth"));
                            }
                            // Advance tax only sets the radio choice here; no text field is filled
                            // from the response.
                            if (jsonObject1.getString("advanceTax").equals("Y")) {
                                radio_group_adv_lie_other.check(R.id.radio_btn_adv_yes_other);
                            } else {
                                radio_group_adv_lie_other.check(R.id.radio_btn_adv_no_other);
                            }

                            // Lock the choices until the edit button is pressed
                            radio_btn_gst_yes_other.setClickable(false);
                            // The lock runs after all the checks above, and RadioGroup.check is a
                            // programmatic call that does not depend on the buttons being
                            // clickable.
                            radio_btn_gst_no_other.setClickable(false);
                            radio_btn_tds_yes_other.setClickable(false);
                            radio_btn_no_other.setClickable(false);
                            radio_btn_food_yes_other.setClickable(false);
                            radio_btn_food_no_other.setClickable(false);
                            radio_btn_drug_yes_other.setClickable(false);
                            radio_btn_drug_no_other.setClickable(false);
                            radio_btn_insec_yes_other.setClickable(false);
                            radio_btn_insec_no_other.setClickable(false);
                            radio_btn_tax_yes_other.setClickable(false);
                            radio_btn_tax_no_other.setClickable(false);
                            radio_btn_shop_yes_other.setClickable(false);
                            radio_btn_shop_no_other.setClickable(false);
                            radio_btn_pro_yes_other.setClickable(false);
                            radio_btn_pro_no_other.setClickable(false);
                            radio_btn_adv_yes_other.setClickable(false);
                            radio_btn_adv_no_other.setClickable(false);
                        } else {
                            // The snackbar is anchored to this fragment's current view and shows
                            // the server's own message text.
                            Messages.SnackMessage(getView(), response.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed; the dialog was already closed at the
                        // top of this callback.
                        e.printStackTrace();
                    }
                }, error -> {
            // A network or HTTP error closes the dialog and tells the user. The form keeps
            // whatever it showed before.
            Messages.DialogView_sweet(false);
            Messages.SnackMessage(getView(), "Could not load details, please try again");
        });
        // The shared Volley queue is obtained with the host activity as context and runs the
        // request asynchronously.
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }

    /**
     * Binds every view field from the inflated layout by id; until it runs those fields are null,
     * so it has to be called with the layout from onCreateView before anything else reads them.
     */
    public void findID(View view) {
        radio_group_gst_applicable_other = view.findViewById(R.id.radio_group_gst_applicable_other);
        radio_group_tds_other = view.findViewById(R.id.radio_group_tds_other);
        radio_group_food_lie_other = view.findViewById(R.id.radio_group_food_lie_other);
        radio_group_drug_lie_other = view.findViewById(R.id.radio_group_drug_lie_other);
        radio_group_insec_lie_other = view.findViewById(R.id.radio_group_insec_lie_other);
        radio_group_tax_lie_other = view.findViewById(R.id.radio_group_tax_lie_other);
        radio_group_shop_lie_other = view.findViewById(R.id.radio_group_shop_lie_other);
        radio_group_pro_lie_other = view.findViewById(R.id.radio_group_pro_lie_other);
        radio_group_adv_lie_other = view.findViewById(R.id.radio_group_adv_lie_other);

        radio_btn_gst_yes_other = view.findViewById(R.id.radio_btn_gst_yes_other);
        radio_btn_gst_no_other = view.findViewById(R.id.radio_btn_gst_no_other);
        radio_btn_tds_yes_other = view.findViewById(R.id.radio_btn_tds_yes_other);
        radio_btn_no_other = view.findViewById(R.id.radio_btn_no_other);
        radio_btn_food_yes_other = view.findViewById(R.id.radio_btn_food_yes_other);
        radio_btn_food_no_other = view.findViewById(R.id.radio_btn_food_no_other);
        radio_btn_drug_yes_other = view.findViewById(R.id.radio_btn_drug_yes_other);
        radio_btn_drug_no_other = view.findViewById(R.id.radio_btn_drug_no_other);
        radio_btn_insec_yes_other = view.findViewById(R.id.radio_btn_insec_yes_other);
        radio_btn_insec_no_other = view.findViewById(R.id.radio_btn_insec_no_other);
        radio_btn_tax_yes_other = view.findViewById(R.id.radio_btn_tax_yes_other);
        radio_btn_tax_no_other = view.findViewById(R.id.radio_btn_tax_no_other);
        radio_btn_shop_yes_other = view.findViewById(R.id.radio_btn_shop_yes_other);
        radio_btn_shop_no_other = view.findViewById(R.id.radio_btn_shop_no_other);
        radio_btn_pro_yes_other = view.findViewById(R.id.radio_btn_pro_yes_other);
        radio_btn_pro_no_other = view.findViewById(R.id.radio_btn_pro_no_other);
        radio_btn_adv_yes_other = view.findViewById(R.id.radio_btn_adv_yes_other);
        radio_btn_adv_no_other = view.findViewById(R.id.radio_btn_adv_no_other);

        // Wrapper layout of the GST number field; the text field itself is bound separately below.
        err_gst_no = view.findViewById(R.id.GST_NO);
        Drug_Licence_valid_edt = view.findViewById(R.id.Drug_Licence_valid_edt);
        txt_drug_li_detail = view.findViewById(R.id.Drug_Licence_edt);
        err_drug_li = view.findViewById(R.id.Drug_Licence);
        insecticide_Licence_Valid_till = view.findViewById(R.id.insecticide_Licence_Valid_till);
        insecticide_Licence_Valid_till_edt = view.findViewById(R.id.insecticide_Licence_Valid_till_edt);
        insecticide_Licence_details = view.findViewById(R.id.insecticide_Licence_details);
        insecticide_Licence_details_edt = view.findViewById(R.id.insecticide_Licence_details_edt);
        err_income_tax_month = view.findViewById(R.id.Income_Tax_file_month);
        err_shop_ac_ = view.findViewById(R.id.Busin_type);
        err_pro_month = view.findViewById(R.id.Professional_Tax_file_month);
        err_advance_file = view.findViewById(R.id.Advance_Tax_file_month);

        // Text fields bound by their edit-text ids; the response handler writes to these directly.
        txt_gst_no = view.findViewById(R.id.GST_NO_edt);
        txt_income_tax_month = view.findViewById(R.id.Income_Tax_file_month_edt);
        txt_shop_li = view.findViewById(R.id.Shopact_Licence_No_edt);
        txt_pro_month = view.findViewById(R.id.Professional_Tax_file_month_edt);

        // Button ids are specific to this layout, so the click listeners set in onCreateView
        // attach to these two instances.
        edit = view.findViewById(R.id.edit_other_detail);
        submit = view.findViewById(R.id.submit_other_detail);
    }
    public void validate(){

        if (txt_gst_no.getText().toString().trim().isEmpty()){

        }else if (txt_drug_li_detail.getText().toString().trim().isEmpty()){

        }else if (Drug_Licence_valid_edt.getText().toString().trim().isEmpty()){

        }else if (insecticide_Licence_details_edt.getText().toString().trim().isEmpty()){

        }else if (insecticide_Licence_Valid_till_edt.getText().toString().trim().isEmpty()){

        }else if (txt_shop_li.getText().toString().trim().isEmpty()){

        }else if (txt_pro_month.getText().toString().trim().isEmpty()){

        }
    }
}
