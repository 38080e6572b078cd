/*
 * Shows a scrollable list of farmers, one row per FarmerViewModel in the list given to the
 * constructor. onCreateViewHolder inflates a row and FarmerListViewHolder looks up its views once.
 * onBindViewHolder then fills those cached views for a position, so recycled rows are re-bound
 * rather than re-inflated. The row count is read from that same list each time.
 */
package com.dorvotra.ieapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvotra.ieapp.GlideApp;
import com.dorvotra.ieapp.R;
import com.dorvotra.modals.FarmerViewModel;

import java.util.ArrayList;

public class FarmerListAdapter extends RecyclerView.Adapter<FarmerListAdapter.FarmerListViewHolder> {

    private ArrayList<FarmerViewModel> dataModels;
    private Context mContext;


    /**
     * Caches a row's text and image views so binding doesn't search the view tree again; the row
     * layout must contain all five ids.
     */
    public static class FarmerListViewHolder extends RecyclerView.ViewHolder {

        public TextView farmerName;
        public TextView registrationNo;
        public TextView mobileNo;
        public TextView surveyNo;
        public ImageView profile;

        public FarmerListViewHolder(View view) {
            super(view);

            farmerName = (TextView) view.findViewById(R.id.tv);
            mobileNo = (TextView) view.findViewById(R.id.tv1);
            surveyNo = (TextView) view.findViewById(R.id.tv2);
            registrationNo = (TextView) view.findViewById(R.id.tv5);
            profile = (ImageView) view.findViewById(R.id.img_profile);
        }
    }


    public FarmerListAdapter(ArrayList<FarmerViewModel> dataSet, Context context) {
        // The caller's list object itself is kept, so later changes to it appear on the next bind
        // once the adapter is notified.
        dataModels = dataSet;
        this.mContext = context;
    }

    @Override
    public FarmerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_farmer_list, parent, false);
        return new FarmerListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FarmerListViewHolder holder, int position) {

        holder.farmerName.setText(dataModels.get(position).getFarmerName());
        holder.mobileNo.setText("Mobile No:" + dataModels.get(position).getFarmerMobileNo());
        holder.surveyNo.setText("Survey No:" + dataModels.get(position).getSurveyNo());
        holder.registrationNo.setText("Register No:" + dataModels.get(position).getRegistrationNo());
        // Glide shows the farmer drawable as a placeholder until the farmer's photo has loaded
        // into the row's image view.
        GlideApp.with(mContext)
                .load(dataModels.get(position).getFarmerphoto()).placeholder(mContext.getResources().getDrawable(R.drawable.farmer)).into(holder.profile);

    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }


}
