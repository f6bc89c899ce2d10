/*
 * Binds the CCS brand rows into a RecyclerView using the list instance the activity owns, so the
 * activity's clear and addAll calls followed by notifyDataSetChanged are what refresh it. Each row
 * shows the brand name and an edit area whose visibility comes from the row's edit flag. Only a
 * tap on that edit area is passed to the registered listener, together with the row's adapter
 * position.
 */
package com.lanvitia.peopledesk.beats.ccs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.CcsModels.CcsListResult;

import java.util.List;

public class BeatCssListAdapter extends RecyclerView.Adapter<BeatCssListAdapter.VisualViewHolder> {

    /**
     * Not copied; it is the same list the activity refills.
     */
    private List<CcsListResult.ListResults> activity_lists;
    private Context appController;
    OnItemRecycleViewClickListener clickListener;

    public BeatCssListAdapter(Context context, List<CcsListResult.ListResults> activity_lists) {
        appController = context;
        this.activity_lists = activity_lists;
    }

    @Override
    public VisualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(appController)
                .inflate(R.layout.row_beat_ccs_list, parent, false);
        return new VisualViewHolder(row);
    }

    @Override
    public void onBindViewHolder(VisualViewHolder holder, int position) {
        holder.tv_title.setText(activity_lists.get(position).getBrandName());
        // An edit flag of 0 makes the edit area INVISIBLE rather than GONE, so it keeps its space
        // in the row and cannot be tapped.
        if (activity_lists.get(position).getEditFlag() == 0)
            holder.ll_edit.setVisibility(View.INVISIBLE);
        else
            holder.ll_edit.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return activity_lists.size();
    }

    public class VisualViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_edit;

        public VisualViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            ll_edit = view.findViewById(R.id.ll_edit);
            // The listener is attached once per holder. The position is read at tap time with
            // getAdapterPosition, so it follows the holder as it gets rebound to other rows.
            ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before SetOnItemClickListener is called are ignored.
                    if (clickListener != null)
                        clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mClickListener) {
        clickListener = mClickListener;
    }
}
