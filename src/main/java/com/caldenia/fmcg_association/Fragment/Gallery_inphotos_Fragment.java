/*
 * Shows the photos of one album in a two-column grid. The caller passes the album id as the
 * "id_event" argument, onCreateView reads it into putID and calls callApi, which posts that id
 * with type "A" to the gallery endpoint that the album list also uses. On code 200 each entry's
 * "img" becomes an Event_photo_detail_model, and a new Detail_Gallery_Adapter is installed with
 * the host activity as its MainActitivity_interface. Code 101 logs the user out; other codes show
 * the server's message.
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
import com.caldenia.fmcg_association.Adapter.Detail_Gallery_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Interface.MainActitivity_interface;
import com.caldenia.fmcg_association.Model.Event_photo_detail_model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.SharedPefernces.Login_Pre;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery_inphotos_Fragment extends Fragment {

    private static final String TAG = "Event_viewpager_detail_Fragment";

    private RecyclerView Recycler_view_event_gallery_detail;
    Detail_Gallery_Adapter event_detail_gallery_adapter;
    ArrayList<Event_photo_detail_model> event_photo_detail_models = new ArrayList<>();
    Context context;
    Activity activity;
    MainActitivity_interface mainActitivity_interface;
    /**
     * Album id read from the fragment arguments; callApi sends it as "id".
     */
    int putID;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.mainActitivity_interface = (MainActitivity_interface) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_gallery_inphotos, container, false);
        this.Recycler_view_event_gallery_detail = view.findViewById(R.id.viewPage2_event_postions);
        // The fragment needs arguments set before it is shown; a bundle without id_event gives
        // putID 0, which is then sent as the album id.
        Bundle bundle = getArguments();
        putID = bundle.getInt("id_event");
        // putID must be assigned before this call, since callApi reads it when building the
        // request body.
        callApi();
        return view;
    }


    public void setAdapter(ArrayList<Event_photo_detail_model> event_photo_detail_models) {
        // Two columns; each successful load installs a new layout manager and adapter.
        Recycler_view_event_gallery_detail.setLayoutManager(new GridLayoutManager(activity, 2));
        this.event_detail_gallery_adapter = new Detail_Gallery_Adapter(event_photo_detail_models, getActivity(), mainActitivity_interface);
        Recycler_view_event_gallery_detail.setAdapter(event_detail_gallery_adapter);

    }


    public void callApi() {
        // Hidden again at the top of both callbacks, so the progress view closes on success,
        // failure or a malformed reply.
        Messages.DialogView_sweet(true);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("id", putID);
            // Type "A" together with the id selects one album's photos, where Gallery_Fragment
            // sends type "G" with no id.
            jsonObject.put("type", "A");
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
                    int code = response.getInt("code");

                    // 200 fills the grid, 101 clears the login, and anything else shows msg and
                    // leaves the grid as it was.
                    if (code == 200) {
                        JSONArray array = response.getJSONArray("data");
                        event_photo_detail_models.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            Log.e(TAG, object.getString("img"));
                            // Each entry keeps only its "img" string; a missing key throws into
                            // the catch and the grid is not refreshed.
                            event_photo_detail_models.add(new Event_photo_detail_model(
                                    object.getString("img")
                            ));
                        }
                        // The list is a field, cleared above, so a repeat load does not append.
                        setAdapter(event_photo_detail_models);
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
                // Every Volley failure shows the same no-connection toast; the grid is left
                // unchanged.
                Messages.ToastMessage(context, context.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));

            }
        });
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);
    }

}
