/*
 * Fetches the signed-in user's past complaints from the server and lists them in a RecyclerView.
 * onAttach keeps the context and host activity, and it also keeps the Application cast to
 * Credential. That must happen before callApi_my_comp runs, because the request body reads its
 * token. Each onCreateView locks the screen to portrait, finds the list view and starts the fetch.
 * A response with code 200 rebuilds the shared past_complaint_models list and installs a fresh
 * adapter on it. Messages.DialogView_sweet is called with true before sending and with false on
 * either outcome.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caldenia.fmcg_association.Adapter.Past_complaint_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Model.Past_complaint_Model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class past_comp_Fragment extends Fragment {

    private static final String TAG = "past_comp_Fragment";

    /**
     * Cleared by every successful response before it adds its rows.
     */
    ArrayList<Past_complaint_Model> past_complaint_models = new ArrayList<>();
    Past_complaint_Adapter past_complaint_adapter;
    RecyclerView recyclerView_past_com;
    Context context;
    Activity activity;
    Credential credential;

    public past_comp_Fragment() {
    }

    /**
     * The host's Application must be a Credential, or the cast throws ClassCastException.
     * getActivity() is non-null here because the fragment is now attached.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        credential = (Credential) activity.getApplication();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.design_complaints_past, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        recyclerView_past_com = view.findViewById(R.id.recycler_past_complaint);
        // Called on every view creation, so coming back to this fragment fetches the list again.
        callApi_my_comp();

        return view;
    }

    private void setAdapter(ArrayList<Past_complaint_Model> past_complaint_models) {
        recyclerView_past_com.setLayoutManager(new LinearLayoutManager(getActivity()));
        past_complaint_adapter = new Past_complaint_Adapter(past_complaint_models, getActivity());
        recyclerView_past_com.setAdapter(past_complaint_adapter);
    }


    /**
     * The URL is the base_url string resource followed by my_comp. If putting the token fails, the
     * exception is only printed and the POST still goes out with an empty JSON body. Volley
     * delivers both callbacks on the main thread, so they may touch views directly.
     */
    public void callApi_my_comp() {
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.my_comp), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Messages.DialogView_sweet(false);
                Log.e(TAG, response.toString());
                JSONArray jsonArray;
                int status = 0;
                try {
                    // The server's "code" selects the branch. 200 rebuilds the list, and 101 does
                    // nothing beyond the dialog already being dismissed. Any other code shows the
                    // response's "msg" in a snackbar, so {"code":404,"msg":"x"} shows "x".
                    status = response.getInt("code");
                    switch (status) {
                        case 200:
                            jsonArray = response.getJSONArray("data");
                            // Clearing first keeps repeated fetches from stacking rows: three
                            // items fetched twice gives three rows, not six.
                            past_complaint_models.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Every item needs all six keys, with "againts" read exactly as
                                // spelled. A missing key throws JSONException, which is caught
                                // below. Rows added before it stay in the list, but setAdapter is
                                // not reached for that response.
                                past_complaint_models.add(new Past_complaint_Model(jsonObject.getString("againts"), jsonObject.getString("date"), jsonObject.getString("description"), jsonObject.getString("file"), jsonObject.getString("currentStatus"), jsonObject.getString("statusDescription")));
                            }
                            // A new layout manager and adapter are set on every successful fetch
                            // rather than notifying an existing adapter.
                            setAdapter(past_complaint_models);
                            break;
                        case 101:
                            break;
                        default:
                            Messages.SnackMessage(getView(), response.getString("msg"));
                    }


                } catch (JSONException e) {
                    // JSON problems, such as a missing "code" or "data", are only printed; the
                    // dialog was already hidden at the top of onResponse.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including timeouts and HTTP error statuses, gets the same
                // no-connection toast, using the context saved in onAttach.
                Messages.DialogView_sweet(false);
                Messages.ToastMessage(context, context.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));
            }
        });

        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }


}
