/*
 * Shows one member's details: a header with name, address and contact, and a searchable list of
 * Member_detail_Model rows. onCreateView reads the member's int "id" from the arguments into putID
 * and then calls callApi. callApi posts the token and id and, on code 200, fills member_detail_m,
 * builds the adapter and sets the header texts. Text in the search box runs filter, which narrows
 * a copy of the rows through updateListt, and an empty box restores the full list. Tapping the
 * number opens the dialer with it.
 */
package com.caldenia.fmcg_association.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.caldenia.fmcg_association.Adapter.Members_detail_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Model.Member_detail_Model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Members_detail_Fragment extends Fragment {


    public static final String TAG = "Members_detail_Fragment" ;
    private Members_detail_Adapter members_detail_adapter;
    /**
     * Full set of rows from the last load; filter reads it without changing it.
     */
    private final ArrayList<Member_detail_Model> member_detail_m=new ArrayList<>();
    private Context context;
    private Credential credential;
    private Activity activity;
    private TextView nameText,addressText,numberText;

    private RecyclerView recyclerView_me_detail;

    /**
     * Member id taken from the arguments and sent with the request; it must be set before callApi
     * runs.
     */
    private int putID;

    private EditText searchbar;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
        activity=getActivity();
        Messages.Dialog_sweet(context);
        credential=(Credential) activity.getApplication();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_design_members_detail,container,false);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        recyclerView_me_detail = view.findViewById(R.id.recycler_members_detail);
        addressText=view.findViewById(R.id.recycler_members_address);
        nameText=view.findViewById(R.id.recycler_members_name);
        numberText=view.findViewById(R.id.recycler_members_nunber);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. Before
        // the data loads, the dial uses whatever text the layout gives this view.
        numberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uri = "tel:" + numberText.getText();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(uri));
                startActivity(intent);
            }
        });

        // Requires an arguments bundle; without one, getArguments() returns null and this line
        // throws. A bundle without "id" yields 0.
        putID=getArguments().getInt("id");
        searchbar=view.findViewById(R.id.searchbar_detail);
        // Runs after putID is set, because callApi sends it. The watcher below is added
        // afterwards, but it does nothing until the adapter exists.
        callApi();
        searchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An empty box puts the full list back into members_detail_adapter; any other text
                // runs filter(). Before the rows have loaded there is nothing to filter.
                if(members_detail_adapter==null) return;
                if(editable.toString().isEmpty())
                {
                    members_detail_adapter.updateListt(member_detail_m);
                }
                else
                {
                    filter(editable.toString());
                }

            }
        });

        return view;
    }

    private void filter(String s) {

        ArrayList<Member_detail_Model> new_filter_list = new ArrayList<>();

        for(Member_detail_Model m_m:member_detail_m)
        {
            // Keeps a row whose area, brand, distribution type or extras contains the text,
            // ignoring case.
            if ((m_m.getArea().toLowerCase().contains(s.toLowerCase()))||(m_m.getBrand().toLowerCase().contains(s.toLowerCase()))||(m_m.getDistributio_type().toLowerCase().contains(s.toLowerCase()))||(m_m.getExtras().toLowerCase().contains(s.toLowerCase())))
            {
                new_filter_list.add(m_m);
            }
        }

        if (new_filter_list.isEmpty())
        {
            Messages.ToastMessage(activity,"No data Found");
        }

        // An empty result still reaches the adapter, which clears the rows beside the "No data
        // Found" toast.
        members_detail_adapter.updateListt(new_filter_list);
    }

    private void setAdapter(ArrayList<Member_detail_Model> member_details)
    {
        recyclerView_me_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
        members_detail_adapter = new Members_detail_Adapter(member_details,getActivity());
        recyclerView_me_detail.setAdapter(members_detail_adapter);
    }

    public void callApi()
    {

        Messages.DialogView_sweet(true);
                JSONObject params = new JSONObject();
        try {

            params.put("token",credential.getToken());
            params.put("id",putID);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,getString(R.string.base_url)+getString(R.string.member_data), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Messages.DialogView_sweet(false);

                try {
                    int code = response.getInt("code");

                    if(code==200)
                    {
                        JSONArray jsonArray = response.getJSONArray("data");
                        // Cleared before refilling, so a repeated call does not duplicate rows.
                        member_detail_m.clear();
                        for (int i=0; i<jsonArray.length(); i++)

                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                           // All four keys must be present; a missing one throws, skips setAdapter
                           // and the header texts, and toasts the error.
                           member_detail_m.add(new Member_detail_Model(jsonObject.getString("b_name"),jsonObject.getString("extra"),jsonObject.getString("areas"),jsonObject.getString("distribution")));

                        }
                        setAdapter(member_detail_m);

                        // The header fields are set after the rows, so a missing "address", "name"
                        // or "contact" still leaves the list shown but stops the header there.
                        addressText.setText(response.getString("address"));
                        nameText.setText(response.getString("name"));
                        numberText.setText(response.getString("contact"));


                    }
                    else if(code!=101)

                    {
                        Messages.SnackMessage(getView(),response.getString("msg"));
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    Messages.ToastMessage(activity,e.getMessage());
                }




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the dialog and toasts the no-internet text.
                Messages.DialogView_sweet(false);
                Messages.ToastMessage(activity,activity.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));

            }
        });

// Access the RequestQueue through your singleton class.
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);


    }
}
