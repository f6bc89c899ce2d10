/*
 * Fills a list of title/value pairs from TLRegularizeResponse.RegularizeInfoArray into
 * R.layout.row_regularize_approval_details rows. The type string given at construction picks which
 * of two title/value text-view pairs is visible. Both pairs receive the same text on every bind.
 */
package com.lanvitia.peopledesk.teamleader.approval.regularize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse;

import java.util.List;

public class RegularizeApproveDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TLRegularizeResponse.RegularizeInfoArray> attendanceDetails;
    OnItemRecycleViewClickListener mItemClickListener;
    /**
     * Compared with "attend" on every bind, so it must not be null.
     */
    private String type;

    public class LeavesViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_value, tv_title_attend, tv_value_attend;

        public LeavesViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_title_attend = itemView.findViewById(R.id.tv_title_attend);
            tv_value_attend = itemView.findViewById(R.id.tv_value_attend);
        }
    }

    public RegularizeApproveDetailListAdapter(Context context, List<TLRegularizeResponse.RegularizeInfoArray> pendingLists, String type) {
        this.context = context;
        this.attendanceDetails = pendingLists;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_regularize_approval_details, parent, false);
        return new RegularizeApproveDetailListAdapter.LeavesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns LeavesViewHolder.
        LeavesViewHolder leavesHolder = ((LeavesViewHolder) holder);
        leavesHolder.tv_title.setText(attendanceDetails.get(position).getTitle());
        leavesHolder.tv_value.setText(attendanceDetails.get(position).getValue());

        // Both pairs are filled each time, so switching type only needs visibility changes and no
        // rebinding of the text.
        leavesHolder.tv_title_attend.setText(attendanceDetails.get(position).getTitle());
        leavesHolder.tv_value_attend.setText(attendanceDetails.get(position).getValue());
        // "attend" shows the *_attend pair and hides the plain pair, and any other value does the
        // opposite. Both branches set all four views because recycled rows keep their earlier
        // visibility.
        if (type.equals("attend")) {
            leavesHolder.tv_title_attend.setVisibility(View.VISIBLE);
            leavesHolder.tv_value_attend.setVisibility(View.VISIBLE);
            leavesHolder.tv_title.setVisibility(View.GONE);
            leavesHolder.tv_value.setVisibility(View.GONE);
        } else {
            leavesHolder.tv_title_attend.setVisibility(View.GONE);
            leavesHolder.tv_value_attend.setVisibility(View.GONE);
            leavesHolder.tv_title.setVisibility(View.VISIBLE);
            leavesHolder.tv_value.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return attendanceDetails.size();
    }

    /**
     * Stores the listener in mItemClickListener and replaces any listener set earlier.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
