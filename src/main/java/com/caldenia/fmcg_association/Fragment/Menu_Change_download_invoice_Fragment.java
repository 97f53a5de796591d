/*
 * Shows a fixed list of invoice rows, built in code, in a vertical RecyclerView. onAttach stores
 * the context and the host activity. onCreateView inflates the layout, finds the list and calls
 * setAdapter. setAdapter fills the model list and binds a fresh adapter using the stored activity.
 * No data is fetched, so every view creation shows the same nine rows.
 */
package com.caldenia.fmcg_association.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Adapter.Download_Invoice_Adapter;
import com.caldenia.fmcg_association.Model.Download_invoice_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Menu_Change_download_invoice_Fragment extends Fragment {
    RecyclerView recyclerView_do;
    /**
     * This same list instance is handed to the adapter on each setAdapter call.
     */
    ArrayList<Download_invoice_Model> download_invoice_models = new ArrayList<>();
    Download_Invoice_Adapter download_invoice_adapter;
    Context context;
    Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // This runs after super.onAttach, so the host is attached when the activity is read.
        // setAdapter later uses this field as the context for the layout manager and the adapter.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_download_invoice, container, false);

        recyclerView_do = view.findViewById(R.id.recycler_menu_download);

        // This must come after recyclerView_do is found, because setAdapter sets the layout
        // manager and the adapter on it.
        setAdapter();

        return view;
    }

    /**
     * Fills the field list with nine rows: three titles, each repeated three times, all with the
     * same image and text. The list is cleared first, as it outlives a re-created view.
     */
    public void setAdapter() {
        download_invoice_models.clear();
        download_invoice_models.add(new Download_invoice_Model("Committe Event", getString(R.drawable.fmcgpic), "plz download"));
        download_invoice_models.add(new Download_invoice_Model("Regarding Picnic", getString(R.drawable.fmcgpic), "plz download"));
        download_invoice_models.add(new Download_invoice_Model("Regarding Festivals", getString(R.drawable.fmcgpic), "plz download"));

        download_invoice_models.add(new Download_invoice_Model("Committe Event", getString(R.drawable.fmcgpic), "plz download"));
        download_invoice_models.add(new Download_invoice_Model("Regarding Picnic", getString(R.drawable.fmcgpic), "plz download"));
        download_invoice_models.add(new Download_invoice_Model("Regarding Festivals", getString(R.drawable.fmcgpic), "plz download"));

        download_invoice_models.add(new Download_invoice_Model("Committe Event", getString(R.drawable.fmcgpic), "plz download"));
        download_invoice_models.add(new Download_invoice_Model("Regarding Picnic", getString(R.drawable.fmcgpic), "plz download"));
        download_invoice_models.add(new Download_invoice_Model("Regarding Festivals", getString(R.drawable.fmcgpic), "plz download"));

        // A new layout manager and adapter are built on every call, so a rebuilt view gets its own
        // and does not reuse the previous view's.
        recyclerView_do.setLayoutManager(new LinearLayoutManager(activity));
        download_invoice_adapter = new Download_Invoice_Adapter(activity,download_invoice_models);
        recyclerView_do.setAdapter(download_invoice_adapter);
    }
}
