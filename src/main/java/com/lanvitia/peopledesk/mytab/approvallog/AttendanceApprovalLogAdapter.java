/*
 * Displays an attendance approval log as one flat list in which each DetailsData item is either a
 * header row or an approval-step row. Both kinds come from the same row layout, and the bind
 * toggles which of two sections is visible. The type string selects the section. Step rows turn
 * the approval flag and auto-approval flag into a coloured status label, show the level and
 * approver, and show the reviewer only once a decision exists. Items are read by position from the
 * list given to the constructor.
 */
package com.lanvitia.peopledesk.mytab.approvallog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;

import java.util.List;

public class AttendanceApprovalLogAdapter extends RecyclerView.Adapter<AttendanceApprovalLogAdapter.ListViewHolder> {

    /**
     * The same list object the dialog passes in; it is read by position on every bind and for the
     * item count.
     */
    List<AttendanceApprovalLogResponse.DetailsData> attendanceApprovalLogList;
    Context context;


    /**
     * Holds both the header section (llParent with tvHeader) and the step section (llChild and its
     * fields) of one inflated row, so a recycled holder can switch between the two kinds.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent,llChild,llReviewedName;
        TextView tvHeader,tvReviewedName,tvStatus,tvLevelName,tvApproverName;
        View vwChild;

        public ListViewHolder(View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.llParent);
            tvHeader = itemView.findViewById(R.id.tvHeader);
            llChild = itemView.findViewById(R.id.llChild);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvLevelName = itemView.findViewById(R.id.tvLevelName);
            tvApproverName = itemView.findViewById(R.id.tvApproverName);
            tvReviewedName = itemView.findViewById(R.id.tvReviewedName);
            llReviewedName = itemView.findViewById(R.id.llReviewedName);
            vwChild = itemView.findViewById(R.id.vwChild);
        }
    }

    public AttendanceApprovalLogAdapter( Context context,List<AttendanceApprovalLogResponse.DetailsData> attendanceApprovalLogList) {
        this.context = context;
        this.attendanceApprovalLogList = attendanceApprovalLogList;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_approval_log, parent, false);
        ListViewHolder vh = new ListViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {

        // An exact, case-sensitive match on "header" selects a header row, and any other type
        // renders as an approval step. Both visibilities are set in each branch because a recycled
        // holder may last have shown the other section.
        if (attendanceApprovalLogList.get(position).getType().equals("header")){
            holder.llParent.setVisibility(View.VISIBLE);
            holder.llChild.setVisibility(View.GONE);
            holder.tvHeader.setText(attendanceApprovalLogList.get(position).getEmployeeName());
        }else {
            holder.llChild.setVisibility(View.VISIBLE);
            holder.llParent.setVisibility(View.GONE);
            // Flag 0 shows Pending in yellow, 1 shows an approved label in the success colour, and
            // 2 shows a rejected label in the failure colour. The auto-approval flag only refines
            // the text: 1 with an approved flag gives "Auto Approved", and 2 with a rejected flag
            // gives "Auto Rejected".
            if(attendanceApprovalLogList.get(position).getApprovalFlag() == 0){
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.w_yellow));
                holder.tvStatus.setText("Pending");
            } else if(attendanceApprovalLogList.get(position).getApprovalFlag() == 1){
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.app_success_color));
                //Auto Approval Status
                if(attendanceApprovalLogList.get(position).getAutoApprovalFlag() == 1){
                    holder.tvStatus.setText("Auto Approved");
                }else {
                    holder.tvStatus.setText("Approved");
                }
            } else if(attendanceApprovalLogList.get(position).getApprovalFlag() == 2){
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.app_failure_color));
                //Auto Approval Status
                if(attendanceApprovalLogList.get(position).getAutoApprovalFlag() == 2){
                    holder.tvStatus.setText("Auto Rejected");
                }else {
                    holder.tvStatus.setText("Rejected");
                }
            }
            // The divider is hidden only for the final item of the whole list, not for the final
            // step of each employee's group. With five items, only position 4 hides it.
            if (position == getItemCount()-1){
                holder.vwChild.setVisibility(View.GONE);
            }else {
                holder.vwChild.setVisibility(View.VISIBLE);
            }
            holder.tvLevelName.setText(attendanceApprovalLogList.get(position).getApprovalWorkflowLevel());
            holder.tvApproverName.setText(attendanceApprovalLogList.get(position).getManagerName());

            // The reviewer line appears only when a reviewer name exists and the step is no longer
            // pending. For example, flag 1 with a name shows it, while flag 0 hides it even when a
            // name is present.
            if (attendanceApprovalLogList.get(position).getReviewedByName().isEmpty() ||
                    attendanceApprovalLogList.get(position).getApprovalFlag() == 0)
                holder.llReviewedName.setVisibility(View.GONE);
            else
                holder.llReviewedName.setVisibility(View.VISIBLE);
            // The text is set whether or not the line is visible, so a recycled holder never keeps
            // a previous item's reviewer.
            holder.tvReviewedName.setText(attendanceApprovalLogList.get(position).getReviewedByName());
        }
    }

    @Override
    public int getItemCount() {
        return attendanceApprovalLogList.size();
    }

}
