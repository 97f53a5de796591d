/*
 * Shows one row per distribution record with five text fields: company, distribution area,
 * distribution type, division area and action, each copied from the model on bind. No clicks are
 * handled; the rows only display the list passed to the constructor.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Model.Distri_Dis_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Distri_Dis_Adapter extends RecyclerView.Adapter<Distri_Dis_Adapter.viewHolder> {

    Context context;
    ArrayList<Distri_Dis_Model> distri_dis_models;

    public Distri_Dis_Adapter(ArrayList<Distri_Dis_Model> distri_dis_models, Context context) {
        this.distri_dis_models = distri_dis_models;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.design_recycler_ditri_type_brnad, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        // All five setText calls run on every bind, so a reused holder never keeps text from its
        // previous row.
        holder.company.setText(distri_dis_models.get(position).getCom());
        holder.dis_area.setText(distri_dis_models.get(position).getDistri_area());
        holder.dis_type.setText(distri_dis_models.get(position).getDistr_type());
        holder.Divi_area.setText(distri_dis_models.get(position).getDivison_Area());
        holder.action.setText(distri_dis_models.get(position).getAction());


    }

    @Override
    public int getItemCount() {

        return distri_dis_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        /**
         * Each TextView maps to one model getter in onBindViewHolder. Adding a column needs a view
         * id in the layout, a field here, a lookup in the constructor and a setText call in bind.
         */
        TextView company, dis_area, dis_type, Divi_area, action;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            company = itemView.findViewById(R.id.company_dis);
            dis_area = itemView.findViewById(R.id.distri_area_dis);
            dis_type = itemView.findViewById(R.id.dist_type_dis);
            Divi_area = itemView.findViewById(R.id.divsion_area_dis);
            action = itemView.findViewById(R.id.action_dis);

        }
    }
}
