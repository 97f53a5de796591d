/*
 * Lists the general complaints returned by the server for the logged-in member. onCreateView
 * inflates the layout and calls callApi_gen_comp, which posts the stored token and, on code 200,
 * rebuilds gen_models from six string fields per entry before installing a new Gen_Comp_Adapter.
 * Code 101 is passed over silently; other codes show the server's msg.
 */
package com.caldenia.fmcg_association.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caldenia.fmcg_association.Adapter.Gen_Comp_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Model.Gen_Model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gen_compli extends Fragment {
    private static final String TAG = "Gen_compli";
    RecyclerView recyclerView;
    ArrayList<Gen_Model> gen_models = new ArrayList<>();
    Gen_Comp_Adapter gen_comp_adapter;
    Activity activity;
    Context context;
    /**
     * The app's Application object cast to Credential in onAttach; its token is the only value
     * posted.
     */
    Credential credential;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        Messages.Dialog_sweet(activity);
        credential = (Credential) activity.getApplication();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_gen_compl, container, false);
        this.recyclerView = view.findViewById(R.id.recycler_gen_comp);
        // Fetches on each view creation, so coming back to this screen reloads the list.
        callApi_gen_comp();
        return view;
    }

    /**
     * Replaces the layout manager and adapter on each successful load instead of updating the
     * existing adapter.
     */
    public void setGen_comp_adapter(ArrayList<Gen_Model> gen_models) {

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.gen_comp_adapter = new Gen_Comp_Adapter(activity, gen_models);
        recyclerView.setAdapter(gen_comp_adapter);
    }


    public void callApi_gen_comp() {
        // Paired with the hide call at the start of both callbacks so the progress view always
        // closes.
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            // passing token
            jsonObject.put("token", credential.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.gen_comp), jsonObject, response -> {
            Messages.DialogView_sweet(false);
            Log.e(TAG, response.toString());
            try {
                int code = response.getInt("code");
                // 200 refreshes the list; 101 does nothing at all, not even a message; other codes
                // show the server's msg.
                if (code == 200) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    gen_models.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // All six keys, including "againts" as spelled, are required; a missing
                        // one throws into the catch and the list is not refreshed.
                        gen_models.add(new Gen_Model(
                                object.getString("file_by"),
                                object.getString("againts"),
                                object.getString("date"),
                                object.getString("description"),
                                object.getString("currentStatus"),
                                object.getString("statusDescription")));
                    }
                    // gen_models is a field, cleared above, so a repeat load does not append.
                    setGen_comp_adapter(gen_models);

                } else if (code != 101) {
                    Messages.SnackMessage(getView(), response.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }, error -> {
            // Any Volley failure, server error statuses included, shows the no-connection toast
            // and keeps the current list.
            Messages.DialogView_sweet(false);
            Messages.ToastMessage(context, context.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));
        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }

}
