/*
 * Shows distribution areas as a list of checkboxes and passes each click back through the
 * Dis_area_interface_data callback given to the constructor. Binding only sets the checkbox label
 * from the model's name. The click listener is set once per holder and reads the model list at
 * click time, so the list the caller passes in is shared with every click.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Model.Area_dist_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

/**
 * Checkbox list of distribution areas. Every click reports the row's id and name to the callback.
 */
public class Area_dist_Adapter extends RecyclerView.Adapter<Area_dist_Adapter.viewHolder> {

    Context context;
    Dis_area_interface_data dis_area_interface_data;
    ArrayList<Area_dist_Model> area_dist_models;

    public Area_dist_Adapter(ArrayList<Area_dist_Model> area_dist_models, Context context, Dis_area_interface_data dis_area_interface_data) {
        this.area_dist_models = area_dist_models;
        this.context = context;
        this.dis_area_interface_data = dis_area_interface_data;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.design_dist_area_distri, parent, false);

        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        holder.checkBox.setText(area_dist_models.get(position).getName_a());

    }

    @Override
    public int getItemCount() {

        return area_dist_models.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkbox_area);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder was bound,
                    // so a recycled holder reports the row it shows now. The callback gets only
                    // the id and name, not whether the box became checked or unchecked.
                    int pos = getBindingAdapterPosition();

                    dis_area_interface_data.Area_id(area_dist_models.get(pos).getId(), area_dist_models.get(pos).getName_a());
                }
            });

        }
    }

    /**
     * Receives the id and name of each clicked area.
     */
    public interface Dis_area_interface_data {
        void Area_id(int id, String name);
    }
}
