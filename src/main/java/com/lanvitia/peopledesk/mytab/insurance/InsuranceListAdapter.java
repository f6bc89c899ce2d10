/*
 * Binds each HR document entry's name to a row and reports row taps to a single listener set by
 * the owning activity. The list is the caller's own instance, so changes the activity makes to it
 * appear after a notify call.
 */
package com.lanvitia.peopledesk.mytab.insurance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;

import java.util.ArrayList;
import java.util.List;

public class InsuranceListAdapter extends RecyclerView.Adapter<InsuranceListAdapter.InsuranceListViewHolder> {

    OnItemRecycleViewClickListener mListener;
    List<HRDocsResponse.HrDoc> mHrDocs = new ArrayList<>();
    Activity activity;

    /**
     * Keeps the caller's list rather than a copy; the field's initial empty list is replaced here.
     */
    public InsuranceListAdapter(Activity activity, List<HRDocsResponse.HrDoc> mHrDocs) {
        this.activity = activity;
        this.mHrDocs = mHrDocs;
    }

    

    @Override
    public InsuranceListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_common_insurance_list, viewGroup, false);
        return new InsuranceListViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(InsuranceListViewHolder holder, int position) {
        holder.tv_title.setText(mHrDocs.get(position).getName());
    }

    public class InsuranceListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        public InsuranceListViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap with no listener set is ignored. The listener gets the row's adapter position
            // at tap time, which the activity uses to index the same list.
            if (mListener != null) {
                mListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {
        return mHrDocs.size();
    }
}
