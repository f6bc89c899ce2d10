package com.lanvitia.peopledesk.dashboard.ordertaking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;

import java.util.List;

/**
 * The horizontal strip of overall counts on the order capture screen: each entry's value over its
 * title, in the same count row the other count strips use. The caller's list is kept by
 * reference, so it is refilled in place and then notified.
 */
public class OveralCountAdapter extends RecyclerView.Adapter<OveralCountAdapter.CountsViewHolder> {
    private Context context;
    private List<OrderCaptureResponse.OverallCount> overallCounts;

    public OveralCountAdapter(Context context, List<OrderCaptureResponse.OverallCount> overallCounts) {
        this.context = context;
        this.overallCounts = overallCounts;
    }

    @Override
    public CountsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_counts, parent, false);
        return new CountsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountsViewHolder holder, int position) {
        // The value is an Integer, so it is turned into text; setText(int) would read it as a
        // resource id.
        holder.tv_count.setText(String.valueOf(overallCounts.get(position).getValue()));
        holder.tv_type.setText(overallCounts.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return overallCounts.size();
    }

    public class CountsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_count, tv_type;

        public CountsViewHolder(View itemView) {
            super(itemView);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }
}
