/*
 * Loads the list of gallery albums and shows them in a two-column grid. onCreateView inflates the
 * layout and calls callApi, which posts type "G" to the shared gallery endpoint and, on code 200,
 * rebuilds eventGalleries and installs a new Gallery_Adapter. The host activity, cast to
 * MainActitivity_interface in onAttach, is passed to the adapter, which uses it for album taps.
 * Code 101 logs the user out through Login_Pre; other codes show the server's message.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caldenia.fmcg_association.Adapter.Gallery_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Interface.MainActitivity_interface;
import com.caldenia.fmcg_association.Model.Event_gallery_model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.SharedPefernces.Login_Pre;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery_Fragment extends Fragment {
    private static final String TAG = "Event_gallery_Fragment";
    RecyclerView recyclerView_gallery;
    Gallery_Adapter event_gallery_adapter;
    ArrayList<Event_gallery_model> eventGalleries = new ArrayList<>();
    Context context;
    Activity activity;
    /**
     * The host activity under this interface; the cast in onAttach throws ClassCastException if
     * the host does not implement it.
     */
    MainActitivity_interface mainActitivity_interface;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        Messages.Dialog_sweet(activity);

        this.mainActitivity_interface = (MainActitivity_interface) activity;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gallery, container, false);
        this.recyclerView_gallery = view.findViewById(R.id.recycler_event_gallery);
        // Loads on each view creation, so returning to this screen fetches the albums again.
        callApi();
        return view;
    }


    public void setAdapter(ArrayList<Event_gallery_model> eventGalleries) {
        // Two columns; the layout manager and adapter are replaced on every successful load.
        recyclerView_gallery.setLayoutManager(new GridLayoutManager(activity, 2));
        this.event_gallery_adapter = new Gallery_Adapter(eventGalleries, getActivity(), mainActitivity_interface);
        recyclerView_gallery.setAdapter(event_gallery_adapter);
    }


    public void callApi() {
        // Shown here and hidden first thing in both the success and error callbacks, so it is
        // always dismissed whatever the reply.
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {
            // No token is sent here, only the list type; Gallery_inphotos_Fragment posts to the
            // same endpoint with type "A" and an id.
            jsonObject.put("type", "G");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getString(R.string.base_url) + getString(R.string.gallery_e),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Messages.DialogView_sweet(false);
                try {
                    Log.e(TAG, response.toString());
                    int code = response.getInt("code");
                    // 200 fills the grid, 101 ends the session, and anything else shows msg while
                    // keeping the current grid.
                    if (code == 200) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        eventGalleries.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // All three keys are required; a missing one throws into the catch,
                            // which only prints the trace, and the grid is not updated.
                            eventGalleries.add(new Event_gallery_model(
                                    object.getInt("id"),
                                    object.getString("album_image"),
                                    object.getString("name")
                            ));

                        }
                        // eventGalleries is a field, cleared above, so a repeat load does not
                        // append.
                        setAdapter(eventGalleries);
                    } else if (code == 101) {
                        Login_Pre.logout();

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
                // Any Volley failure, including a server error status, shows the same
                // no-connection toast.
                Messages.ToastMessage(context, context.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));

            }
        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }


}
