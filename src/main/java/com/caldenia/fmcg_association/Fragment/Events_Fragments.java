/*
 * Shows the member's events in a list fetched from the server and lets the member mark attendance
 * for one of them. onCreateView inflates the layout and calls callApi, which posts the stored
 * token, rebuilds event_models from the reply and installs a fresh Event_Adapter. The adapter gets
 * this fragment as its Event_interface, so a row tap lands in event_click_attend or
 * event_click_unAttende. Both store the row's event id in id_b, which callApi_calc later sends.
 * Attending opens a dialog that totals the cost as the head count changes and posts only on
 * Submit; declining posts at once with 0 persons.
 */
package com.caldenia.fmcg_association.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.caldenia.fmcg_association.Adapter.Event_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Interface.Event_interface;
import com.caldenia.fmcg_association.Model.Event_model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events_Fragments extends Fragment implements Event_interface {

    private static final String TAG = "Events_Fragments";
    /**
     * Points at this fragment itself, set in onAttach, and is handed to each new Event_Adapter so
     * its row buttons call back into this class.
     */
    Event_interface event_interface;
    RecyclerView recyclerView_events;
    Context context;
    /**
     * Kept as a field across view re-creation; callApi clears it before it appends the events.
     */
    ArrayList<Event_model> event_models = new ArrayList<>();
    /**
     * Event id of the last tapped row; shared between the click callbacks that set it and
     * callApi_calc, which sends it as "event".
     */
    int id_b;
    /**
     * Sent as the "attending" value: Y from the dialog's Submit, N from the decline callback.
     */
    String Y = "Y";
    String N = "N";
    Credential credential;
    Event_Adapter event_adapter;
    Activity activity;
    Dialog dialog;
    ImageView cancelButton;
    MaterialButton btn_submit_attend;
    TextInputEditText people_come;
    /**
     * num1 is the head count last parsed from the dialog's field and is what Submit sends; sum is
     * only shown, never sent.
     */
    int num1, sum;
    TextView txt_sum_result;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.event_interface = this;
        this.credential = ((Credential) activity.getApplication());

        Messages.Dialog_sweet(context);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_design_events, container, false);
        // Locks the host activity to portrait for as long as it lives, not just while this
        // fragment is shown.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.recyclerView_events = view.findViewById(R.id.recyclerView_events);
        // One Dialog per view, reused by every Attended_clicked call rather than built anew per
        // tap.
        dialog = new Dialog(getActivity());


        // The load starts as soon as the view exists; the list stays empty until the response
        // arrives and setAdapter runs.
        callApi();
        return view;
    }

    private void setAdapter(ArrayList<Event_model> event_models) {
        // A new layout manager and adapter are installed on every successful load rather than
        // notifying the old adapter.
        recyclerView_events.setLayoutManager(new LinearLayoutManager(getActivity()));
        event_adapter = new Event_Adapter(event_models, getActivity(), event_interface);
        recyclerView_events.setAdapter(event_adapter);
    }


    /**
     * charges is the per-person amount from the adapter. The total leaves out one person, so 3
     * entered with charges 500 shows ₹ 1000.
     */
    public void Attended_clicked(int charges) {
        // Setting the content view again on each call inflates fresh views, so the findViewById
        // lookups below and their listeners bind to this call's widgets, not to those of an
        // earlier tap.
        dialog.getWindow().setContentView(R.layout.dialog_attend_event);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close the dialog, but the back key and the cancel icon do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        cancelButton = dialog.findViewById(R.id.imgbtn_cancel);
        cancelButton.setOnClickListener(view -> dialog.cancel());
        btn_submit_attend = dialog.findViewById(R.id.btn_submit_attend);
        txt_sum_result = dialog.findViewById(R.id.add_of_sum);


        people_come = dialog.findViewById(R.id.edt_value_dialog);
        people_come.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes on every edit; clearing the field blanks the total instead of parsing
                // an empty string.
                if (people_come.getText().toString().trim().length() > 0) {
                    num1 = Integer.parseInt(Objects.requireNonNull(people_come.getText()).toString());
                    sum = (num1 - 1) * charges;
                    txt_sum_result.setText(" ₹ " + sum);
                } else txt_sum_result.setText("");
            }
        });



        btn_submit_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit does nothing while the field is empty, so num1 always comes from the text
                // currently shown.
                if (people_come.getText().toString().trim().length() > 0) {
                    dialog.dismiss();
                    // By this point event_click_attend has already stored the row's id in id_b,
                    // since it runs before the user can press Submit.
                    callApi_calc(num1, Y);
                }
            }
        });

        dialog.show();
    }


    /**
     * Posts the token to the event endpoint and shows the progress view until either callback
     * hides it.
     */
    public void callApi() {
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.event_api), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Messages.DialogView_sweet(false);
                try {
                    int code = response.getInt("code");
                    // Only code 200 replaces the list; any other code shows the server's msg and
                    // leaves the current adapter in place.
                    if (code == 200) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // Clearing first makes a repeat load replace the entries instead of adding
                        // to them.
                        event_models.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // free_up and charges fall back to 0 when absent; every other key is
                            // required, and a missing one throws into the catch below before
                            // setAdapter runs, so the screen keeps its old adapter.
                            event_models.add(new Event_model(
                                    object.getInt("id"),
                                    object.getString("name"),
                                    object.getString("date"),
                                    object.getString("reg_endDate"),
                                    object.getString("details"),
                                    object.getString("type"),
                                    object.getString("file"),
                                    object.optInt("free_up", 0),
                                    object.optInt("charges", 0)
                            ));
                        }
                        setAdapter(event_models);
                    } else {
                        Messages.SnackMessage(Events_Fragments.this.getView(), response.getString("msg"));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.toString());
                // The list stays as it was.
                Messages.DialogView_sweet(false);
                Messages.ToastMessage(context, context.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));
            }
        });
        volleySinglton.getInstance(activity).addToRequestQue(jsonObjectRequest);
    }


    /**
     * Posts token, the event id held in id_b, the head count and the Y/N flag, then reports the
     * server's msg; it does not reload the event list afterwards.
     */
    public void callApi_calc(int attend_person, String atending) {
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());
            jsonObject.put("event", id_b);
            jsonObject.put("person", attend_person);
            jsonObject.put("attending", atending);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.event_api_calc), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Messages.DialogView_sweet(false);
                try {
                    int code = response.getInt("code");
                    // Both branches show the same server message, so success and refusal look
                    // alike apart from the text.
                    if (code == 200) {
                        Messages.SnackMessage(getView(), response.getString("msg"));
                    } else {
                        Messages.SnackMessage(getView(), response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());

                }
            }
        }, error -> {
            Messages.DialogView_sweet(false);
            Log.e(TAG, error.toString());
            Messages.ToastMessage(context, context.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));
        });

        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }

    @Override
    public void event_click_attend(int id_b, int freeup, int charges) {
        Attended_clicked(charges);
        this.id_b = id_b;
    }

    @Override
    public void event_click_unAttende(int id_b) {
        this.id_b = id_b;
        callApi_calc(0, N);
    }
}
