/*
 * Shows members in a RecyclerView as cards with a name and a code, alternating two card colors by
 * row position. updateList swaps in a new list and redraws every row. Clicking a card passes the
 * bound member's id to MainActitivity_interface.mem_detail, with the position looked up at click
 * time so the id always comes from the list currently held.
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
import com.caldenia.fmcg_association.Interface.MainActitivity_interface;
import com.caldenia.fmcg_association.Model.Members_model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

public class Members_Adapter extends RecyclerView.Adapter<Members_Adapter.viewHolder> {
    private static final String TAG = "Members_Adapter";

    ArrayList<Members_model> members_models;
    Context context;
    MainActitivity_interface mainActitivity_interface;


    public Members_Adapter(ArrayList<Members_model> members_models, Context context, MainActitivity_interface mainActitivity_interface) {
        this.members_models = members_models;
        this.context = context;
        this.mainActitivity_interface = mainActitivity_interface;
    }

    /**
     * Replaces the reference rather than copying entries, so later changes to the passed list are
     * read directly on the next bind. notifyDataSetChanged is used because no per-row changes are
     * tracked, so every visible row is rebound.
     */
    public void updateList(ArrayList<Members_model> members_models){
        this.members_models = members_models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.design_recycler_members,parent,false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.M_name.setText(members_models.get(position).getName());
        holder.M_code.setText(members_models.get(position).getCode());

        // Even rows are white and odd rows take the second color, e.g. position 3 is tinted. Both
        // branches set the color because recycled cards keep their last one.
        if (position % 2 == 0){
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
        else {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#F8EEE7"));
        }

        // Only a code equal to the literal text "null" hides the code view; any other value,
        // including an empty one, is shown. Visibility is set both ways so that a recycled row
        // which hid its code shows it again.
        boolean noCode = members_models.get(position).getCode().equals("null");
        holder.M_code.setVisibility(noCode ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return members_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        TextView M_name, M_code;
        MaterialCardView cardView;
        public viewHolder(@NonNull View itemView) {
            super(itemView);
            M_name = itemView.findViewById(R.id.design_rec_mem_name);
            M_code = itemView.findViewById(R.id.design_rec_mem_code);
            cardView = itemView.findViewById(R.id.cardview_member);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so after updateList the id comes from the new list.
                    mainActitivity_interface.mem_detail(members_models.get(getAbsoluteAdapterPosition()).getId());
                }
            });
        }
    }
}
