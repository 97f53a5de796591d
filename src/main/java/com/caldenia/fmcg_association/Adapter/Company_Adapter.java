/*
 * Shows each company name as a single text row, read from the list passed to the constructor. The
 * list is stored by reference, so a caller changes that same list and then notifies the adapter to
 * refresh the rows.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Model.Company_Mode;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Company_Adapter extends RecyclerView.Adapter<Company_Adapter.viewHolder> {
    Context context;
    ArrayList<Company_Mode> company_modes;

    public Company_Adapter(ArrayList<Company_Mode> company_modes, Context context) {
        this.company_modes = company_modes;
        this.context = context;
    }

    @NonNull
    @Override
    public Company_Adapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.design_recycler_new_regi_company, parent, false);


        return new viewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull Company_Adapter.viewHolder holder, int position) {
        // Each name gets a white circle character as a bullet, so a company named Alpha shows as
        // "○ Alpha"; the text is replaced on every bind, so reused rows never keep an old name.
        holder.textView_com.setText("\u25CB " + company_modes.get(position).getName_com());
    }

    @Override
    public int getItemCount() {
        return company_modes.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView textView_com;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            textView_com = itemView.findViewById(R.id.textview_company);

        }
    }
}
