/*
 * Fetches the committee-member list and shows it in a RecyclerView. onAttach creates the shared
 * progress dialog and takes the Credential application object. Each onCreateView then calls
 * callApi, which shows the dialog, posts the token and, on a 200 reply, rebuilds the model list
 * and sets a new adapter. Both Volley listeners hide the dialog first, so it closes on success, on
 * a server error code and on a network failure.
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
import com.caldenia.fmcg_association.Adapter.Assocation_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Model.Assocation_Model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the association's committee members, fetched from the server with the stored token.
 */
public class Assocation_Fragment extends Fragment {

    private static final String TAG = "Assocation_Fragment";
    RecyclerView recyclerView;
    ArrayList<Assocation_Model> assocation_models = new ArrayList<>();
    Assocation_Adapter assocation_adapter;
    Activity activity;
    Context context;
    Credential credential;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        // The dialog must exist before onCreateView, because callApi shows it straight away.
        Messages.Dialog_sweet(activity);
        // The cast works only while the app's Application class is Credential, which supplies the
        // stored token.
        credential = (Credential) activity.getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_design_assoc_detail, container, false);
        recyclerView = view.findViewById(R.id.recyclerView_Ass_detail);
        callApi();
        return view;
    }

    private void setAdapter(ArrayList<Assocation_Model> assocation_models) {
        // A new layout manager and adapter are set on every successful reply, and the adapter
        // holds this fragment's list, the one callApi has just cleared and refilled.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        assocation_adapter = new Assocation_Adapter(assocation_models, activity);
        recyclerView.setAdapter(assocation_adapter);
    }

    public void callApi() {
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON body carries only the token, and the URL joins the base_url and asso_detail
        // string resources.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.asso_detail), jsonObject, response -> {
            Messages.DialogView_sweet(false);
            Log.e(TAG, response.toString());
            try {
                int code = response.getInt("code");
                // Only code 200 fills the list. Code 101 is passed over silently, and any other
                // code shows the server's msg: code 500 with msg "x" shows a snackbar "x". A reply
                // without msg throws, and the catch below only prints it.
                if (code == 200) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Cleared first, so a view created again does not repeat the rows.
                    assocation_models.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // All five keys are required; a missing one throws and skips the adapter.
                        assocation_models.add(new Assocation_Model(
                                object.getString("name"),
                                object.getString("designation"),
                                object.getString("image"),
                                object.getString("since"),
                                object.getString("contact")));
                    }
                    setAdapter(assocation_models);
                } else if (code != 101) {
                    Messages.SnackMessage(getView(), response.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // A network or HTTP error is only logged: the dialog closes with no message and the
            // list stays as it was.
            Messages.DialogView_sweet(false);
            Log.e(TAG, error.toString());
        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }
}
