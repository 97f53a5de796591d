/*
 * Displays Gen_Model records in a RecyclerView as read-only cards with six text fields and no
 * click handling. onCreateViewHolder inflates the row layout and the view holder finds its six
 * text views once. onBindViewHolder then copies six model strings into them for each position.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Model.Gen_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Gen_Comp_Adapter extends RecyclerView.Adapter<Gen_Comp_Adapter.viewHolder> {

    /**
     * Used only to obtain a LayoutInflater for new rows.
     */
    Context context;
    ArrayList<Gen_Model> gen_models;

    public Gen_Comp_Adapter(Context context, ArrayList<Gen_Model> gen_models) {
        this.context = context;
        this.gen_models = gen_models;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.design_recycler_gen_comp,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Each bind overwrites all six fields, so nothing from a recycled holder's earlier item
        // stays on screen.
        holder.name_rcpda.setText(gen_models.get(position).getName());
        holder.againts.setText(gen_models.get(position).getAgaints());
        holder.Date.setText(gen_models.get(position).getDate());
        holder.description.setText(gen_models.get(position).getDesc());
        holder.cur_status.setText(gen_models.get(position).getCurr_st());
        holder.sta_desc.setText(gen_models.get(position).getSta_desc());
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so items added to the same list appear once the owner
        // calls a notify method.
        return gen_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{

        /**
         * Each field is filled from the getter of the matching name, e.g. againts from getAgaints
         * and sta_desc from getSta_desc.
         */
        TextView name_rcpda, againts, Date, description, cur_status, sta_desc;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            name_rcpda = itemView.findViewById(R.id.name_rcpda);
            againts = itemView.findViewById(R.id.againts);
            Date = itemView.findViewById(R.id.Date);
            description = itemView.findViewById(R.id.description);
            cur_status = itemView.findViewById(R.id.cur_status);
            sta_desc = itemView.findViewById(R.id.status_desc);

        }
    }
}
