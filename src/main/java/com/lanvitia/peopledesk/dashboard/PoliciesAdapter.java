/*
 * Binds policy and document entries to rows. Each row shows the name, an optional "Updated at"
 * time, an arrow for folder types, an icon and an optional mandatory label. The adapter keeps the
 * caller's list by reference, and a tap on a row is passed to the listener with the row's adapter
 * position.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.PoliciesListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class PoliciesAdapter extends RecyclerView.Adapter<PoliciesAdapter.PoliciesViewHolder> {

    Activity activity;
    /**
     * This is the caller's list, held without copying. The caller must call a notify method after
     * changing it.
     */
    List<PoliciesListResponse.PolicyList> policyLists;
    OnItemRecycleViewClickListener mListener;

    public PoliciesAdapter(Activity activity, List<PoliciesListResponse.PolicyList> policyList) {
        this.activity = activity;
        this.policyLists = policyList;
    }

    @Override
    public PoliciesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_policies_list, parent, false);
        return new PoliciesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PoliciesViewHolder holder, int position) {
        holder.tv_title.setText(policyLists.get(position).getName());
        // An empty updatedAt hides the time view. Any other value is shown with "Updated at " in
        // front of it.
        if (!policyLists.get(position).getUpdatedAt().equals("")) {
            holder.tv_time.setVisibility(View.VISIBLE);
            String date = policyLists.get(position).getUpdatedAt();
            holder.tv_time.setText("Updated at "+date);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        // Only the types "Folder" and "direct_folder" show the arrow.
        if (policyLists.get(position).getType().equals("Folder") || policyLists.get(position).getType().equals("direct_folder")) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
        }
        // With no icon, the drawable is cleared so that a recycled row does not keep the previous
        // row's image.
        if (!policyLists.get(position).getIcon().equals("")) {
            ImageUtils.loadImage(activity, holder.iv_icon, policyLists.get(position).getIcon(), false, false);
        } else {
            holder.iv_icon.setImageDrawable(null);
        }

        // The label is hidden when the mandatory alert name is empty.
        if (!policyLists.get(position).getMandatoryAlertName().isEmpty()) {
            holder.tv_mandatory.setVisibility(View.VISIBLE);
            holder.tv_mandatory.setText(policyLists.get(position).getMandatoryAlertName());
        } else {
            holder.tv_mandatory.setVisibility(View.GONE);
        }
    }

    /**
     * Setting a listener is optional. Without one, onClick does nothing.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.policyLists.size();
    }

    public class PoliciesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        TextView tv_mandatory;
        TextView tv_time;
        ImageView iv_icon;
        ImageView iv_arrow;

        public PoliciesViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            tv_mandatory = itemView.findViewById(R.id.tv_mandatory);
            // The whole row is clickable, not just its title or icon.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                try {
                    // getAdapterPosition can return -1 while the list is being laid out again. Any
                    // exception thrown by the listener is caught and printed, so a failing tap
                    // does not crash the screen.
                    mListener.onItemClick(itemView, getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
