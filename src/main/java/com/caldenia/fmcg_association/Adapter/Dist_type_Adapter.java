/*
 * Lists distribution types as checkboxes that can be ticked in any number, and reports each tap to
 * the host through Dist_type_interface_data. Ticked names are kept in the adapter's own list,
 * which bind reads to restore each checkbox, and a click toggles the tapped name in or out of that
 * list. The callback fires on every click, for a tick or an untick alike, with the row's id and
 * name, so the host has to track for itself whether a tap added or removed the type.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Model.Dist_type_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Dist_type_Adapter extends RecyclerView.Adapter<Dist_type_Adapter.viewHolder> {

    private static final String TAG = "Dist_type_Adapter";

    Context context;
    Dist_type_interface_data dist_type_interface_data;
    ArrayList<Dist_type_Model> dist_type_models;
    /**
     * Holds the ticked type names. Membership is by name, so two rows with the same name tick and
     * untick together.
     */
    ArrayList<String> list = new ArrayList<>();


    public Dist_type_Adapter(ArrayList<Dist_type_Model> dist_type_models, Context context,Dist_type_interface_data dist_type_interface_data) {
        this.dist_type_models = dist_type_models;
        this.context = context;
        this.dist_type_interface_data=dist_type_interface_data;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recycler_dist_type, parent, false);

        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {


        holder.checkBox.setText(dist_type_models.get(position).getName_dis_ty());
        // The checked state comes from list on every bind, so a recycled holder shows its current
        // row's state.
        holder.checkBox.setChecked(list.contains(dist_type_models.get(position).getName_dis_ty()));


    }

    @Override
    public int getItemCount() {

        return dist_type_models.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkbox);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getBindingAdapterPosition();

                        // The call happens before the list is toggled and carries no flag for the
                        // new state, so the receiver sees the same call for a tick and an untick.
                        dist_type_interface_data.dist_type(dist_type_models.get(pos).getId(),dist_type_models.get(pos).getName_dis_ty());

                    // For example, the first click on "Retail" adds it, so a later bind shows it
                    // ticked, and a second click removes it again.
                    if (!list.contains(dist_type_models.get(pos).getName_dis_ty())){
                        list.add(dist_type_models.get(pos).getName_dis_ty());
                    }else{
                        list.remove(dist_type_models.get(pos).getName_dis_ty());
                    }
                }
            });


        }
    }

    /**
     * The host's callback, given the clicked type's id and name on each checkbox click.
     */
    public interface Dist_type_interface_data {
        void dist_type(int id,String dist);
    }
}
