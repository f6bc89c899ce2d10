/*
 * Fills RecyclerView rows from a list of attendance approval records, one row per record, showing
 * employee, shift, date, check-in and check-out times, distance variation, selfie and profile
 * images. onCreateViewHolder inflates a row whose child views AttendanceViewHolder looks up once.
 * onBindViewHolder then reads the record at the row's position and picks which sections to show
 * from its type, flag and empty-string fields. Approve, reject and detail taps go back to the
 * owning activity with the record's id and the same list position, so the activity and this
 * adapter must agree on list indices. The list is stored by reference, not copied.
 */
package com.lanvitia.peopledesk.teamleader.approval.attendance;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.AttendanceApprovalResponse;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class AttendanceApprovalAdapter extends RecyclerView.Adapter<AttendanceApprovalAdapter.AttendanceViewHolder> {

    /**
     * Serves both as the context for image loading and popups and as the receiver of approve,
     * reject and detail callbacks.
     */
    private AttendanceApprovalActivity context;
    /**
     * Read by index on every bind and tap and by size for the item count.
     */
    private List<AttendanceApprovalResponse.ApprovalList> approvalLists;

    public AttendanceApprovalAdapter(AttendanceApprovalActivity context, List<AttendanceApprovalResponse.ApprovalList> approvalLists) {
        this.context = context;
        this.approvalLists = approvalLists;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendance, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, final int position) {
        holder.tv_name.setText(approvalLists.get(position).getEmployeeName());
        holder.tv_emp_id.setText("Emp Id : " + approvalLists.get(position).getEmpId());
        holder.tv_branch.setText(approvalLists.get(position).getBranchName());
        // The shift date comes in the server's format and is rewritten in the app's common date
        // format for display.
        holder.tv_date.setText(NativeUtils.getDateFromServerDate(approvalLists.get(position).getShiftDate(), LanvitiaConstant.commonDateFormat));
        holder.tv_status.setText(" " + approvalLists.get(position).getAttendanceReason());

        // Shift rows show only when the flag is exactly 1. Because holders are reused, the else
        // branch must hide them again or a row could keep the shift rows of an earlier record.
        if (approvalLists.get(position).getApprovalMssFlag() == 1) {
            holder.ll_shift_name.setVisibility(View.VISIBLE);
            holder.ll_shift_type.setVisibility(View.VISIBLE);
            holder.tv_shift_name.setText(approvalLists.get(position).getShiftName());
            holder.tv_shift_type.setText(approvalLists.get(position).getShiftType());
        } else {
            holder.ll_shift_name.setVisibility(View.GONE);
            holder.ll_shift_type.setVisibility(View.GONE);
        }

        // The type string picks the layout: "check_in" shows only the check-in time, "check_out"
        // shows both times, and any other value hides both time blocks.
        if (approvalLists.get(position).getType().equals("check_in")) {
            holder.tv_check_in_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedInTime()));
            holder.ll_check_in.setVisibility(View.VISIBLE);
            holder.ll_check_out.setVisibility(View.GONE);
            // An empty variation hides the distance views. Otherwise the string is parsed as
            // metres, so "1500" is shown in kms. A non-numeric string makes Double.parseDouble
            // throw NumberFormatException during the bind.
            if (!approvalLists.get(position).getCheckedInDistanceVariation().equals("")) {
                setDistanceData(holder, Double.parseDouble(approvalLists.get(position).getCheckedInDistanceVariation()));
            } else {
                holder.tv_distance.setVisibility(View.GONE);
                holder.vw_distance.setVisibility(View.GONE);
            }
            // With no selfie, the selfie block is hidden and the combined profile/selfie container
            // is shown only when a profile picture exists.
            if (approvalLists.get(position).getCheckedInSelfie().equals("")) {
                holder.ll_selfi.setVisibility(View.GONE);
                if (approvalLists.get(position).getProfilePicture().equals("")) {
                    holder.ll_approvals_profile_selfe.setVisibility(View.GONE);
                } else {
                    holder.ll_approvals_profile_selfe.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ll_selfi.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context,holder.iv_selfi,approvalLists.get(position).getCheckedInSelfie(),false,false);
            }
            // The listener looks up the record at tap time using the position captured in this
            // bind.
            holder.iv_selfi.setOnClickListener(view -> {
                ImageUtils.popupImage(context, approvalLists.get(position).getCheckedInSelfie());
            });
        } else if (approvalLists.get(position).getType().equals("check_out")) {
            // Check-out rows show the check-in time as well, so both time blocks are visible.
            holder.tv_check_in_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedInTime()));
            holder.tv_check_out_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedOutTime()));
            holder.ll_check_in.setVisibility(View.VISIBLE);
            holder.ll_check_out.setVisibility(View.VISIBLE);
            // Uses the check-out distance and selfie fields instead of the check-in ones, with the
            // same empty-string rules as the check-in branch.
            if (!approvalLists.get(position).getCheckedOutDistanceVariation().equals("")) {
                setDistanceData(holder, Double.parseDouble(approvalLists.get(position).getCheckedOutDistanceVariation()));
            } else {
                holder.tv_distance.setVisibility(View.GONE);
                holder.vw_distance.setVisibility(View.GONE);
            }
            if (approvalLists.get(position).getCheckedOutSelfie().equals("")) {
                holder.ll_selfi.setVisibility(View.GONE);
                if (approvalLists.get(position).getProfilePicture().equals("")) {
                    holder.ll_approvals_profile_selfe.setVisibility(View.GONE);
                } else {
                    holder.ll_approvals_profile_selfe.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ll_selfi.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context,holder.iv_selfi,approvalLists.get(position).getCheckedOutSelfie(),false,false);
            }
            holder.iv_selfi.setOnClickListener(view -> {
                ImageUtils.popupImage(context, approvalLists.get(position).getCheckedOutSelfie());
            });
        } else {
            holder.ll_check_in.setVisibility(View.GONE);
            holder.ll_check_out.setVisibility(View.GONE);
        }
        // The profile picture block does not depend on the record type and is hidden whenever the
        // picture string is empty.
        if (approvalLists.get(position).getProfilePicture().equals("")){
            holder.ll_profile.setVisibility(View.GONE);
        }else {
            holder.ll_profile.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context,holder.iv_profile_pic,approvalLists.get(position).getProfilePicture(),false,false);
        }
        // The first argument is "2" for reject and "1" for approve. The second is "1" for
        // "check_in" and "2" for every other type, including "check_out". The approval id is sent
        // as a string, with the position so the activity can update that row.
        holder.iv_reject.setOnClickListener(view -> {
            context.callApproveReject("2", approvalLists.get(position).getType().equals("check_in") ? "1" : "2", String.valueOf(approvalLists.get(position).getAttendanceApprovalId()), position);
        });
        holder.iv_approve.setOnClickListener(view -> {
            context.callApproveReject("1", approvalLists.get(position).getType().equals("check_in") ? "1" : "2", String.valueOf(approvalLists.get(position).getAttendanceApprovalId()), position);
        });
        // The detail call passes the raw type string rather than the "1"/"2" code used by approve
        // and reject.
        holder.ll_detail.setOnClickListener(view -> {
            context.callApprovalDetail(String.valueOf(approvalLists.get(position).getAttendanceApprovalId()), position, approvalLists.get(position).getType());

        });
        holder.iv_profile_pic.setOnClickListener(view -> {
            ImageUtils.popupImage(context, approvalLists.get(position).getProfilePicture());
        });
    }

    /**
     * Shows the distance views with a pin icon and a fixed orange-red text colour, then picks the
     * unit. For example, 2500 is divided to 2.5 and labelled kms, while 999 stays as is and is
     * labelled mts. NativeUtils.doubleRound formats the number in both cases.
     */
    private void setDistanceData(AttendanceViewHolder holder, double distance) {
        holder.tv_distance.setVisibility(View.VISIBLE);
        holder.vw_distance.setVisibility(View.VISIBLE);
        holder.tv_distance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin, 0, 0, 0);
        holder.tv_distance.setTextColor(Color.parseColor("#ff563b"));
        // The threshold is inclusive, so exactly 1000 metres is shown as 1 km, not as metres.
        if (distance >= 1000) {
            holder.tv_distance.setText("< " + NativeUtils.doubleRound(distance / 1000) + " kms");
        } else {
            holder.tv_distance.setText("< " + NativeUtils.doubleRound(distance) + " mts");
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at the time RecyclerView asks for it.
        return approvalLists.size();
    }

    /**
     * Looks up every child view once when the row is created, so each bind only sets values and
     * visibility.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_date, ll_check_in, ll_check_out, ll_status, ll_profile, ll_selfi,ll_approvals_profile_selfe, ll_detail;
        TextView tv_name, tv_emp_id, tv_branch, tv_date, tv_check_in_time, tv_check_out_time, tv_status;
        ImageView iv_reject, iv_approve, iv_profile_pic, iv_selfi;
        LinearLayout ll_shift_name, ll_shift_type;
        TextView tv_shift_name, tv_shift_type, tv_distance;
        View vw_distance;

        TextView tv_lbl_check_out, tv_lbl_check_in;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            ll_date = itemView.findViewById(R.id.ll_date);
            ll_check_in = itemView.findViewById(R.id.ll_check_in);
            ll_check_out = itemView.findViewById(R.id.ll_check_out);
            ll_status = itemView.findViewById(R.id.ll_status);
            ll_profile = itemView.findViewById(R.id.ll_profile);
            ll_selfi = itemView.findViewById(R.id.ll_selfi);
            ll_approvals_profile_selfe = itemView.findViewById(R.id.ll_approvals_profile_selfe);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            tv_branch = itemView.findViewById(R.id.tv_branch);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_check_in_time = itemView.findViewById(R.id.tv_check_in_time);
            tv_check_out_time = itemView.findViewById(R.id.tv_check_out_time);
            tv_status = itemView.findViewById(R.id.tv_status);

            iv_reject = itemView.findViewById(R.id.iv_reject);
            // The approve button is the view with id iv_accept in the row layout.
            iv_approve = itemView.findViewById(R.id.iv_accept);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            iv_selfi = itemView.findViewById(R.id.iv_selfi);
            ll_shift_name = itemView.findViewById(R.id.ll_shift_name);
            ll_shift_type = itemView.findViewById(R.id.ll_shift_type);
            tv_shift_name = itemView.findViewById(R.id.tv_shift_name);
            tv_shift_type = itemView.findViewById(R.id.tv_shift_type);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            vw_distance = itemView.findViewById(R.id.vw_distance);
            tv_lbl_check_out = itemView.findViewById(R.id.tv_lbl_check_out);
            tv_lbl_check_in = itemView.findViewById(R.id.tv_lbl_check_in);
            // The check-in and check-out labels do not depend on the record, so they are set once
            // per holder from the language data rather than on every bind.
            tv_lbl_check_in.setText(LangUtils.getLangData("check_in"));
            tv_lbl_check_out.setText(LangUtils.getLangData("check_out"));
        }
    }
}
