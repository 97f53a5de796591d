/*
 * Binds committee-member models to RecyclerView rows: four text fields and a photo that Glide
 * loads from the model's image URL. Each bind reads the model at the given position from the list
 * passed to the constructor, which stays shared with the caller. Every text view is set on each
 * bind, so a recycled row does not keep another member's text.
 */
package com.caldenia.fmcg_association.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldenia.fmcg_association.Model.Assocation_Model;
import com.caldenia.fmcg_association.R;

import java.util.ArrayList;

/**
 * A display-only list of committee members: photo, name, designation, since when and contact.
 */
public class Assocation_Adapter extends RecyclerView.Adapter<Assocation_Adapter.viewHolder> {

    ArrayList<Assocation_Model> assocation_models;
    Context context;

    public Assocation_Adapter(ArrayList<Assocation_Model> assocation_models, Context context) {
        this.assocation_models = assocation_models;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent supplies layout params, while attaching the row is left to the RecyclerView.
        View v = inflater.inflate(R.layout.design_recycler_assocation_detail, parent, false);
        return new viewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Each call reads the model at this position from the shared list and sets the texts as
        // stored, so since and contact appear exactly as the fragment parsed them.
        holder.name.setText(assocation_models.get(position).getName());
        holder.desgn.setText(assocation_models.get(position).getDesgn());
        holder.since.setText(assocation_models.get(position).getSince());
        holder.contact.setText(assocation_models.get(position).getContact());
        // A failed load leaves the logo, as the full-screen gallery does.
        Glide.with(context).load(assocation_models.get(position).getImage()).error(R.drawable.rcpdalogo).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return assocation_models.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        TextView name, desgn, since, contact;
        ImageView image;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.des_rec_name);
            desgn = itemView.findViewById(R.id.des_rec_desgn);
            image = itemView.findViewById(R.id.des_rec_image);
            since = itemView.findViewById(R.id.des_rec_since);
            contact = itemView.findViewById(R.id.des_asso_contact);
        }
    }
}
