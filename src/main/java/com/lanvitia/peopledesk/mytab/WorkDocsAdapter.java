/*
 * Adapts a list of work-document entries to rows that show a name, an optional updated time, an
 * icon and a folder arrow. The list is held by reference, so the owner refills that same list and
 * calls notifyDataSetChanged. A row tap is forwarded with its adapter position to the listener set
 * through SetOnItemClickListener.
 */
package com.lanvitia.peopledesk.mytab;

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

public class WorkDocsAdapter  extends RecyclerView.Adapter<WorkDocsAdapter.PoliciesViewHolder> {
    Activity activity;
    List<PoliciesListResponse.PolicyList> policyLists;
    OnItemRecycleViewClickListener mListener;

    public WorkDocsAdapter(Activity activity,
                           List<PoliciesListResponse.PolicyList> policyLists) {
        this.activity = activity;
        // The list is kept, not copied, so changes the caller makes to it are what the next bind
        // reads.
        this.policyLists = policyLists;
    }

    @Override
    public PoliciesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_policies_list, parent, false);
        PoliciesViewHolder customViewHolder = new PoliciesViewHolder(view);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(PoliciesViewHolder holder, int position) {
        holder.tv_title.setText(policyLists.get(position).getName());
        // An empty updatedAt hides the time line; a value such as X is shown as "Updated at X".
        if(!policyLists.get(position).getUpdatedAt().equals("")) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText("Updated at " +
                    policyLists.get(position).getUpdatedAt());
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        // The arrow appears only when the type is exactly "Folder"; any other spelling counts as a
        // file.
        if(!policyLists.get(position).getType().equals("Folder")){
            holder.iv_arrow.setVisibility(View.GONE);
        } else {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        }
        //Icon
        if(!policyLists.get(position).getIcon().equals("")){
            ImageUtils.loadImage(activity, holder.iv_icon,
                    policyLists.get(position).getIcon(), false, false);
        } else {
            holder.iv_icon.setImageDrawable(null);
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }
    @Override
    public int getItemCount() {
        return policyLists.size();
    }



    public class PoliciesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_title,tv_time;
        ImageView iv_icon,iv_arrow;

        public PoliciesViewHolder(View itemView) {
            super(itemView);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);

            iv_icon=(ImageView)itemView.findViewById(R.id.iv_icon);
            iv_arrow=(ImageView)itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Before a listener is set, taps are ignored; after that the current adapter position
            // is passed, not the position the row was first bound at.
            if (mListener != null) {
                mListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

}
