/*
 * Fetches the general circulars and shows them in a RecyclerView through Circular_First_Adapter.
 * onAttach prepares the shared progress dialog and the Credential application. Each onCreateView
 * calls callApi, which posts the token and type, clears and refills the model list on a 200 reply
 * and sets a new adapter. The dialog shown at the start of callApi is hidden first in both the
 * success and the error listener.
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
import com.caldenia.fmcg_association.Adapter.Circular_First_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Model.Circular_Model_first;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "General" circulars tab: circulars of type "G" fetched from the server with the stored
 * token.
 */
public class Circular_First_Fragement extends Fragment {

    private static final String TAG = "Circular_First_Fragement";
    RecyclerView recyclerView;
    ArrayList<Circular_Model_first> circular_model_firsts = new ArrayList<>();
    Circular_First_Adapter circular_first_adapter;
    Activity activity;
    Context context;
    Credential credential;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        // Created here only, as in the complaint tabs; the Informative tab reuses this dialog.
        Messages.Dialog_sweet(activity);
        // Casting the Application to Credential gives access to the stored token, and it holds
        // only while the app's Application class is Credential.
        credential = (Credential) activity.getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_circulars_first, container, false);
        recyclerView = view.findViewById(R.id.Recycler_circulars);
        callApi();
        return view;
    }

    private void setAdapter(ArrayList<Circular_Model_first> circular_model_firsts) {
        // A new adapter is built on each reply over this fragment's list, so a refill of the list
        // is shown once setAdapter runs again.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        circular_first_adapter = new Circular_First_Adapter(circular_model_firsts, activity);
        recyclerView.setAdapter(circular_first_adapter);
    }

    public void callApi() {
        // This relies on the dialog created in onAttach above.
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", credential.getToken());
            // One endpoint for both tabs; "G" selects the general circulars, "I" the informative.
            jsonObject.put("type", "G");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, so they can touch the dialog and
        // views directly. The URL joins the base_url and circular string resources.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.base_url) + getString(R.string.circular), jsonObject, response -> {
            Messages.DialogView_sweet(false);
            Log.e(TAG, response.toString());
            try {
                int code = response.getInt("code");
                // For example, code 200 with three items gives three rows, 101 changes nothing,
                // and any other code shows msg in a snackbar. A missing key such as file throws
                // and ends the parse, so the list keeps only the rows added so far and setAdapter
                // is not called.
                if (code == 200) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Cleared first, so a view created again does not repeat the rows.
                    circular_model_firsts.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // The constructor order is name, app, detail, file; "app" shows the date.
                        // A JSON null "file" reads as "null", which hides the download button.
                        circular_model_firsts.add(new Circular_Model_first(
                                object.getString("name"),
                                object.getString("date"),
                                object.getString("detail"),
                                object.getString("file")));
                    }
                    setAdapter(circular_model_firsts);
                } else if (code != 101) {
                    Messages.SnackMessage(getView(), response.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // Errors are only logged: the dialog closes and any rows already shown stay on screen.
            Messages.DialogView_sweet(false);
            Log.e(TAG, error.toString());
        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }
}
