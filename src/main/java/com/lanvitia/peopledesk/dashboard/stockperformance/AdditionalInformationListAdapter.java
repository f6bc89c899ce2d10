/*
 * Binds the title/value pairs of a performance report's additional section into RecyclerView rows
 * inflated from row_additional, one row per list element. The adapter keeps the caller's list
 * rather than a copy, so the caller edits that list and then calls notifyDataSetChanged to
 * refresh.
 */
package com.lanvitia.peopledesk.dashboard.stockperformance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;

import java.util.List;

public class AdditionalInformationListAdapter extends RecyclerView.Adapter<AdditionalInformationListAdapter.BeatViewHolder> {

    Context context;
    List<PerfomanceResult.AdditionalColumn> additionalColumns;

    public AdditionalInformationListAdapter(Context context, List<PerfomanceResult.AdditionalColumn> additionalColumns) {
        this.context = context;
        this.additionalColumns = additionalColumns;
    }

    @Override
    public BeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_additional, parent, false);
        return new BeatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeatViewHolder holder, int position) {
        // Position indexes straight into the list, and the getter results are shown as returned.
        holder.tv_title.setText(additionalColumns.get(position).getTitle());
        holder.tv_value.setText(additionalColumns.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return additionalColumns.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding does no view lookups.
     */
    public class BeatViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_value;

        public BeatViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
