/*
 * Binds each BaseLocation to a one-line row, highlights the selected one, and forwards row taps to
 * a listener set after construction. The list is held by reference from the constructor, so
 * changes the caller makes to it appear once the adapter is notified.
 */
package com.lanvitia.peopledesk.authentication;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.authentication.GetProfileResult;

import java.util.ArrayList;
import java.util.List;

public class TagLocationListDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Kept by reference once the constructor runs; getItemCount and binding read it directly.
     */
    private List<GetProfileResult.BaseLocation> reasonList = new ArrayList<>();
    private OnItemRecycleViewClickListener mItemClickListener;

    public TagLocationListDialogAdapter(Activity activity, List<GetProfileResult.BaseLocation> reasonList) {
        this.activity = activity;
        this.reasonList = reasonList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_dialog, parent, false);
        return new JobHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        JobHolder holder = (JobHolder) holders;
        holder.tv_name.setText(reasonList.get(position).getPlaceName());
        // Both branches set a colour because rows are recycled: without the else, a row once used
        // for a Y item would keep the highlight. Only the exact string Y counts as selected.
        if (reasonList.get(position).getSelectedFlag().equals("Y")) {
            holder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#000000"));
        }


    }

    @Override
    public int getItemCount() {
        return reasonList.size();
    }


    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public class JobHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tv_name;


        public JobHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Taps made before SetOnItemClickListener is called are ignored. The position is read
            // at tap time, so it reflects the row's current place in the adapter.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


}
