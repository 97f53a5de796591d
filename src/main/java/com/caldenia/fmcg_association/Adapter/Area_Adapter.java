/*
 * Binds a list of area models to a RecyclerView, one row per model, with the model's name in a
 * text view. The adapter keeps a reference to the caller's list and reads it on each bind, so the
 * item count and row text follow whatever the list holds at that moment.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldenia.fmcg_association.Model.Area_model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

/**
 * Shows one area name per row in a single TextView.
 */
public class Area_Adapter extends RecyclerView.Adapter<Area_Adapter.viewHolder> {
    Context context;
    ArrayList<Area_model> area_models;

    public Area_Adapter(ArrayList<Area_model> area_models, Context context) {
        this.area_models = area_models;
        this.context = context;
    }

    @NonNull
    @Override
    public Area_Adapter.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.design_recycler_new_registartion_area, parent, false);

        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Area_Adapter.viewHolder holder, int position) {
        holder.textView_area.setText(area_models.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return area_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView textView_area;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            textView_area = itemView.findViewById(R.id.textview_aname);

        }
    }
}
