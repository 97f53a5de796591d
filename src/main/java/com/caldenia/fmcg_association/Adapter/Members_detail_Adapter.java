/*
 * Lists a member's detail entries in a RecyclerView, each card showing brand, extras, distribution
 * type and area from a Member_detail_Model. Rows alternate between white and a tinted card, and
 * the extras line is hidden when its value is the literal "null". updateListt replaces the whole
 * list and rebinds every row. The cards have no click handling.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.caldenia.fmcg_association.Model.Member_detail_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Members_detail_Adapter extends RecyclerView.Adapter<Members_detail_Adapter.viewHolder> {

   /**
    * Held by reference; updateListt swaps it for another list rather than copying entries into it.
    */
   ArrayList<Member_detail_Model> member_detail_models;
    Context context;

    public Members_detail_Adapter(ArrayList<Member_detail_Model> member_detail_models, Context context) {
        this.member_detail_models = member_detail_models;
        this.context = context;
    }

    public void updateListt(ArrayList<Member_detail_Model> member_detail_models){
        this.member_detail_models = member_detail_models;
        // A full data-set change is signalled because no per-row changes are tracked, so every
        // visible card is rebound from the new list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.design_member_detail_page,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.brand.setText(member_detail_models.get(position).getBrand());
        holder.extras.setText(member_detail_models.get(position).getExtras());
        holder.dist_type.setText(member_detail_models.get(position).getDistributio_type());
        holder.area.setText(member_detail_models.get(position).getArea());

        // Parity picks the color: position 0 is white, position 1 is tinted, and so on.
        if (position % 2 == 0){
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
        else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#F8EEE7"));
        }

        // Only the exact text "null" hides extras; an empty string leaves the view visible.
        // Setting VISIBLE in the other case matters because a recycled holder keeps the previous
        // row's visibility.
        boolean noExtras = member_detail_models.get(position).getExtras().equals("null");
        holder.extras.setVisibility(noExtras ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return member_detail_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView extras, brand, dist_type, area;
        MaterialCardView cardView;
        public viewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.member_detail);

            extras = itemView.findViewById(R.id.des_mem_det_extras);
            brand = itemView.findViewById(R.id.des_mem_det_brand);
            dist_type = itemView.findViewById(R.id.des_mem_det_dist_type);
            area = itemView.findViewById(R.id.des_mem_det_area);

        }
    }
}
