/*
 * Turns each HR document option into a row showing its name, an optional icon, an optional
 * mandatory label, and an arrow that is hidden for "direct_pdf" items. The adapter holds the list
 * object it is given, so changes the activity makes to that list show after notifyDataSetChanged.
 * Row clicks go through the view holder to the one registered listener, together with the row's
 * adapter position.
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
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDocumentAdapter extends RecyclerView.Adapter<MyDocumentAdapter.DocumentViewHolder> {
    Activity activity;
    /**
     * The constructor replaces this initial empty list with the caller's list.
     */
    List<HRDocsResponse.HrDoc> mHrDocs = new ArrayList<>();
    OnItemRecycleViewClickListener mListener;

    public MyDocumentAdapter(Activity activity, List<HRDocsResponse.HrDoc> mHrDocs) {
        this.activity = activity;
        this.mHrDocs = mHrDocs;

    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_policies_list, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        holder.tv_title.setText(mHrDocs.get(position).getName());

        // An empty image string clears the icon, so a recycled row does not keep the previous
        // item's picture.
        if (!mHrDocs.get(position).getImage().equals("")) {
            ImageUtils.loadImage(activity, holder.iv_icon, mHrDocs.get(position).getImage(), false, false);
        } else {
            holder.iv_icon.setImageDrawable(null);
        }
        // Each branch sets visibility explicitly, so a recycled row hides a label left over from
        // an earlier item.
        if (!mHrDocs.get(position).getMandatoryAlertName().isEmpty()) {
            holder.tv_mandatory.setVisibility(View.VISIBLE);
            holder.tv_mandatory.setText(mHrDocs.get(position).getMandatoryAlertName());
        } else {
            holder.tv_mandatory.setVisibility(View.GONE);
        }
        if (mHrDocs.get(position).getOptionType().equals("direct_pdf")) {
            holder.iv_arrow.setVisibility(View.GONE);
        } else {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mHrDocs.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_time, tv_mandatory;
        ImageView iv_icon, iv_arrow;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_mandatory = itemView.findViewById(R.id.tv_mandatory);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a registered listener a tap is ignored; otherwise the listener gets this
            // row's current adapter position.
            if (mListener != null) {
                mListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }
}
