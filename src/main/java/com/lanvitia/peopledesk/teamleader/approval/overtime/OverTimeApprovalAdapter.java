/*
 * Shows one row per overtime request and sends each tap back to the hosting
 * OverTimeApprovalActivity. onCreateViewHolder inflates a row and AttendanceViewHolder looks up
 * its views once, then onBindViewHolder fills them and attaches click listeners. The list is the
 * same object the activity passed in, not a copy, so the activity changes it and getItemCount
 * reads its current size. Accept and reject either open the detail screen or call
 * callApproveReject with action code "1" or "2", depending on the row's revision flag.
 */
package com.lanvitia.peopledesk.teamleader.approval.overtime;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.OverTimeApprovalResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class OverTimeApprovalAdapter extends RecyclerView.Adapter<OverTimeApprovalAdapter.AttendanceViewHolder> {

    private List<OverTimeApprovalResponse.OverTimeData> approvalLists;
    private OverTimeApprovalActivity context;

    public OverTimeApprovalAdapter(OverTimeApprovalActivity context, List<OverTimeApprovalResponse.OverTimeData> approvalLists) {
        this.context = context;
        this.approvalLists = approvalLists;
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_overtime_approval, viewGroup, false);
        return new AttendanceViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, final int position) {

        // Adds the space and last name only when the last name is non-empty, so first "A" and last
        // "" gives "A" with no trailing space, and "A" with "B" gives "A B".
        holder.tv_name.setText(approvalLists.get(position).getFirstName() + (approvalLists.get(position).getLastName().isEmpty() ?
                "" : " " + approvalLists.get(position).getLastName()));
        holder.tv_emp_id.setText("Emp Id"+ " : " + approvalLists.get(position).getEmployeeId());
        holder.tv_branch.setText(approvalLists.get(position).getOutletName());
        holder.tv_date.setText(NativeUtils.getDateFromDate(approvalLists.get(position).getOvertimeDate()));
        holder.tv_over_time.setText(approvalLists.get(position).getOtHours());
        // The overtime type is shown wrapped in literal double quotes.
        holder.tv_overtime_type.setText("\"" + approvalLists.get(position).getOtType() + "\"");
        // An empty picture string hides the image. The other branch sets VISIBLE again because a
        // recycled holder may still carry GONE from an earlier row.
        if (approvalLists.get(position).getProfilePicture().equals("")) {
            holder.iv_profile_pic.setVisibility(View.GONE);
        } else {
            holder.iv_profile_pic.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_profile_pic, approvalLists.get(position).getProfilePicture(), false, false);
        }

        // When the revision flag is 1, reject opens the detail screen instead of acting directly.
        // Any other value sends action "2" with the row id as a string.
        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approvalLists.get(position).getOtHoursApproverRevisionFlag() == 1) {
                    context.callApprovalDetail(approvalLists.get(position).getId(), position);
                } else {
                    context.callApproveReject("2", String.valueOf(approvalLists.get(position).getId()), position);
                }
            }
        });

        // Mirrors reject: a revision flag of 1 opens the detail screen, and otherwise action "1"
        // is sent.
        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approvalLists.get(position).getOtHoursApproverRevisionFlag() == 1) {
                    context.callApprovalDetail(approvalLists.get(position).getId(), position);
                } else {
                    context.callApproveReject("1", String.valueOf(approvalLists.get(position).getId()), position);
                }
            }
        });

        // Tapping the row body always opens the detail screen, whatever the revision flag.
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.callApprovalDetail(approvalLists.get(position).getId(), position);
            }
        });

        // Tapping the avatar opens the same picture URL in a popup.
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, approvalLists.get(position).getProfilePicture());
            }
        });


    }

    @Override
    public int getItemCount() {
        return approvalLists.size();
    }


    /**
     * Caches the views of one inflated row so that binding does not search the layout again.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_detail;
        TextView tv_name, tv_emp_id, tv_branch, tv_date, tv_over_time, tv_overtime_type;
        ImageView iv_reject, iv_accept;
        ImageView iv_profile_pic;

        public AttendanceViewHolder(View view) {
            super(view);

            rl_detail = view.findViewById(R.id.rl_detail);
            tv_name = view.findViewById(R.id.tv_name);
            tv_emp_id = view.findViewById(R.id.tv_emp_id);
            tv_branch = view.findViewById(R.id.tv_branch);
            tv_date = view.findViewById(R.id.tv_date);
            tv_over_time = view.findViewById(R.id.tv_over_time);
            iv_reject = view.findViewById(R.id.iv_reject);
            iv_accept = view.findViewById(R.id.iv_accept);
            iv_profile_pic = view.findViewById(R.id.iv_profile_pic);
            tv_overtime_type = view.findViewById(R.id.tv_overtime_type);
        }
    }

}
