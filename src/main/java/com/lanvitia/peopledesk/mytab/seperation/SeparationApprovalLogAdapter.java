/*
 * Displays separation approval logs as a two-level list, using one adapter class for both levels.
 * Built with a non-empty list of ApprovalLogs, it renders one header row per approval level.
 * Inside each row's RecyclerView it nests a second instance of itself, built with an empty log
 * list and that level's ApprovalDetails. That inner instance takes the other branch and renders
 * each detail as a key: value pair. Every row layout holds both sections, and bind shows one and
 * hides the other.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;

import java.util.ArrayList;
import java.util.List;

public class SeparationApprovalLogAdapter extends RecyclerView.Adapter<SeparationApprovalLogAdapter.ListViewHolder> {

    Context context;
    List<SeparationApprovalLogResponse.ApprovalLogs> approvalLogs;
    List<SeparationApprovalLogResponse.ApprovalDetails> approvalDetailsLogs;

    public SeparationApprovalLogAdapter(Context context, List<SeparationApprovalLogResponse.ApprovalLogs> approvalLogs, List<SeparationApprovalLogResponse.ApprovalDetails> approvalDetailsLogs) {
        this.context = context;
        this.approvalLogs = approvalLogs;
        this.approvalDetailsLogs = approvalDetailsLogs;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_separation_approval_log, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        // The mode is chosen by whether approvalLogs is empty, not by viewType, so the outer
        // adapter needs a non-empty log list and the inner one an empty one. A new inner adapter
        // is created on every bind and replaces whatever the recycled holder showed.
        if (!approvalLogs.isEmpty()) {
            holder.llParent.setVisibility(View.VISIBLE);
            holder.llSub.setVisibility(View.GONE);
            holder.tvHeader.setText(approvalLogs.get(position).getLevel());
            SeparationApprovalLogAdapter adapter = new SeparationApprovalLogAdapter(context, new ArrayList<>(), approvalLogs.get(position).getApprovalDetails());
            holder.rvSubList.setAdapter(adapter);
        } else {
            holder.llParent.setVisibility(View.GONE);
            holder.llSub.setVisibility(View.VISIBLE);
            // The title gets a trailing colon, e.g. a title of Status is shown as Status:.
            holder.tvKey.setText(approvalDetailsLogs.get(position).getTitle() + ":");
            holder.tvValue.setText(approvalDetailsLogs.get(position).getValue());
            // color holds hex digits without the leading #, e.g. 2E7D32 becomes #2E7D32. An empty
            // color leaves the text color unchanged, and a value parseColor cannot read throws
            // IllegalArgumentException.
            if (!approvalDetailsLogs.get(position).getColor().isEmpty())
                holder.tvValue.setTextColor(Color.parseColor("#" + approvalDetailsLogs.get(position).getColor()));
        }

    }

    @Override
    public int getItemCount() {
        // The count matches the branch bind uses: levels in outer mode, details in inner mode.
        // When both lists are empty, there are zero rows.
        if (!approvalLogs.isEmpty()) {
            return approvalLogs.size();
        }
        return approvalDetailsLogs.size();
    }

    /**
     * Non-static, so the constructor can use the adapter's context for the nested layout manager.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        LinearLayout llSub;
        TextView tvHeader;
        RecyclerView rvSubList;
        TextView tvKey;
        TextView tvValue;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.llParent);
            llSub = itemView.findViewById(R.id.llSub);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            rvSubList = itemView.findViewById(R.id.rvSubList);
            tvKey = itemView.findViewById(R.id.tvKey);
            tvValue = itemView.findViewById(R.id.tvValue);
            // Each nested list gets its own vertical layout manager once per holder, because a
            // RecyclerView cannot share a layout manager with another.
            rvSubList.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
