/*
 * Loads the member list for the stored token and shows it in a RecyclerView through
 * Members_Adapter, with a search box above it. callApi fills members_models and builds the adapter
 * only on code 200. After that, each change in the search box either hands the full list back to
 * the adapter or runs filter. filter builds a separate list and passes it through updateList, so
 * members_models keeps every member and clearing the box brings them all back.
 */
package com.caldenia.fmcg_association.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.caldenia.fmcg_association.Adapter.Members_Adapter;
import com.caldenia.fmcg_association.Adapter.Members_detail_Adapter;
import com.caldenia.fmcg_association.Custom.Messages;
import com.caldenia.fmcg_association.Interface.MainActitivity_interface;
import com.caldenia.fmcg_association.Model.Member_detail_Model;
import com.caldenia.fmcg_association.Model.Members_model;
import com.caldenia.fmcg_association.R;
import com.caldenia.fmcg_association.globals.Credential;
import com.caldenia.fmcg_association.volleyNetwork.volleySinglton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Members_Fragment extends Fragment {

    private static final String TAG = "Members_Fragment";


    private Members_Adapter members_adapter;

  /**
   * Belongs to setAdapter_m; the members list itself is shown through members_adapter.
   */
  Members_detail_Adapter members_detail_adapter;

    private RecyclerView recyclerView_members,recyclerView_mem_detail;

   private EditText editText_serach;

    private Context context;

    /**
     * The host activity cast to this interface; setAdapter passes it to each Members_Adapter, and
     * a host that does not implement it throws ClassCastException in onAttach.
     */
    private MainActitivity_interface mainActitivity_interface;

    /**
     * Full list from the last successful load; filter only reads it, so it is never narrowed by a
     * search.
     */
    private final ArrayList<Members_model> members_models = new ArrayList<>();

    private final ArrayList<Member_detail_Model> member_detail= new ArrayList<>();

    private Credential credential;

    private Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
        activity=getActivity();
        // Gives Messages the context before callApi shows and hides its dialog.
        Messages.Dialog_sweet(context);
        mainActitivity_interface = (MainActitivity_interface) activity;

       credential=(Credential)activity.getApplication();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.frg_design_members,container,false);

      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        recyclerView_members=view.findViewById(R.id.recycler_members);
        editText_serach=view.findViewById(R.id.searchbar);
       editText_serach.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void afterTextChanged(Editable editable) {

               // An empty box puts the full list back into members_adapter; any other text runs
               // filter(). Before a list has loaded there is nothing to filter.
               if(members_adapter==null) return;
               if(editable.toString().isEmpty())
               {
                   members_adapter.updateList(members_models);
               }
               else
               {
                   filter(editable.toString());
               }

           }
       });












       callApi();





       return view;
    }

    /**
     * Keeps a member when the text appears, ignoring case, in any of name, code, brand, owner
     * contact, owner name or address. For example, "ab" keeps a member named "Abc Traders".
     */
    private void filter(String newText)
    {
        ArrayList<Members_model> newList = new ArrayList<>();
        for(Members_model members_model:members_models) {
            if((members_model.getName() .toLowerCase().contains(newText.toLowerCase()))||(members_model.getCode().toLowerCase().contains(newText.toLowerCase()))||(members_model.getBrand().toLowerCase().contains(newText.toLowerCase()))||(members_model.getOnwerContact().toLowerCase().contains(newText.toLowerCase()))||(members_model.getOwnerName().toLowerCase().contains(newText.toLowerCase()))||(members_model.getAddress().toLowerCase().contains(newText.toLowerCase())))

            {
                newList.add(members_model);
            }
        }
        // An empty result still goes to the adapter, so the list is cleared and a toast explains
        // why.
        if (newList.isEmpty())
        {
            Messages.ToastMessage(activity,"No data Found");
        }
        members_adapter.updateList(newList);
    }

    private void setAdapter(ArrayList<Members_model> members)
    {
        // A new adapter is built on each successful load, and the search watcher then works with
        // this adapter.
        members_adapter=new Members_Adapter(members,getActivity(),mainActitivity_interface);
        
       recyclerView_members.setLayoutManager(new LinearLayoutManager(getActivity()));
       recyclerView_members.setAdapter(members_adapter);
    }

    private void setAdapter_m(ArrayList<Member_detail_Model> member_details )
    {
        recyclerView_mem_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
        members_detail_adapter=new Members_detail_Adapter(member_details,getActivity());
        recyclerView_mem_detail.setAdapter(members_detail_adapter);
    }

  


    /**
     * Sends the stored token. Code 200 refills the list with every member and builds the adapter.
     * Code 101 is passed over in silence, and any other code shows the server's "msg" in a
     * snackbar. A network error closes the dialog, logs and toasts the no-internet text.
     */
    public  void callApi()
    {
        Messages.DialogView_sweet(true);
        JSONObject params = new JSONObject();
        try {
            // The token comes from the application-wide Credential; if put fails, the request is
            // still sent with whatever params holds.
            params.put("token", credential.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,getString(R.string.base_url)+getString(R.string.memberss), params, response -> {
            Messages.DialogView_sweet(false);


            try {
                int code = response.getInt("code");
                if(code==200)
                {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Cleared before refilling, so a repeated call replaces the members instead of
                    // adding them a second time.
                    members_models.clear();
                    for (int i=0; i<jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Every key listed here must be present; a missing one throws, ends the
                        // loop, skips setAdapter and shows the error.
                        members_models.add(new Members_model(jsonObject.getInt("id"),jsonObject.getString("b_name"), jsonObject.getString("id_code"),jsonObject.getString("ownername"),jsonObject.getString("ownercontact"),jsonObject.getString("address"),jsonObject.getString("brand")));
                    }
                    setAdapter(members_models);
                }
                else if(code!=101)
                {
                    // The snackbar is anchored to getView(), which is the fragment's current root
                    // view.
                    Messages.SnackMessage(getView(),response.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error keeps the dialog closed and shows the parser's message as a toast.
                Messages.ToastMessage(activity,e.getMessage());
            }

        }, error -> {
            Messages.DialogView_sweet(false);
            Log.e(TAG, error.toString());
            Messages.ToastMessage(activity,activity.getString(R.string.opps_no_internet_connection_please_check_your_connection_and_try_again));

        });

        // Access the RequestQueue through your singleton class.
        volleySinglton.getInstance(getActivity()).addToRequestQue(jsonObjectRequest);

    }
}
