/*
 * Presents companies as radio buttons of which only one can be selected, tracked by
 * selectedPosition because each row has its own RadioGroup. A click records the row, redraws every
 * row so that only this one is checked, and reports the row's id and name to the host through
 * Distribution_company_interface. A list of names is also toggled on each click.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Model.Distri_Company_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Distribute_Company_Adapter extends RecyclerView.Adapter<Distribute_Company_Adapter.viewHolder> {
    Context context;
    Distribution_company_interface distribution_company_interface;
    /**
     * The value -1 means nothing has been chosen, so on first display no row matches it and every
     * button is unchecked.
     */
    int selectedPosition = -1;
    ArrayList<Distri_Company_Model> distri_company_models;
    ArrayList<String> list = new ArrayList<>();

    public Distribute_Company_Adapter(ArrayList<Distri_Company_Model> distri_company_models, Context context, Distribution_company_interface distribution_company_interface) {
        this.distri_company_models = distri_company_models;
        this.context = context;
        this.distribution_company_interface = distribution_company_interface;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.design_recycler_dis_company_work, parent, false);

        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        // The checked state comes from selectedPosition rather than from the button itself,
        // because holders are reused. For example, with 2 selected, the holder bound to row 2 is
        // checked and every other holder is cleared.
        holder.radioButton.setChecked(position == selectedPosition);
        holder.radioButton.setText(distri_company_models.get(position).getName());


    }

    @Override
    public int getItemCount() {

        return distri_company_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        RadioButton radioButton = null;

        RadioGroup radioGroup;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.radio_btn_company);
            // Each row inflates its own RadioGroup, so grouping cannot enforce a single choice
            // across rows; selectedPosition does that instead.
            radioGroup = itemView.findViewById(R.id.radio_group_company_work);

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the clicked row's position and re-binds every row, so the previously
                    // selected row is unchecked. The callback then gets that row's id and name.
                    selectedPosition = getBindingAdapterPosition();
                    notifyDataSetChanged();

                    distribution_company_interface.dist_com(distri_company_models.get(selectedPosition).getId(),distri_company_models.get(selectedPosition).getName());

                    // A row's name is added on one click of that row and removed on its next
                    // click, whatever other rows were chosen in between.
                    if (!list.contains(distri_company_models.get(selectedPosition).getName())){
                        list.add(distri_company_models.get(selectedPosition).getName());
                    }else{
                        list.remove(distri_company_models.get(selectedPosition).getName());
                    }

                }
            });

        }

    }

    /**
     * The host's callback, given the selected company's id and name.
     */
    public interface Distribution_company_interface {
        void dist_com(int id,String Name);
    }

}
