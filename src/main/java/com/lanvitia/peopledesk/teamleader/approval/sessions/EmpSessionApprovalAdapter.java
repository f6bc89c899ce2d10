/*
 * Binds attendance-session approval requests into rows for EmpSessionListActivity, showing
 * employee, session, branch, shift date and reason, plus check-in and check-out details that
 * depend on each item's type. A check_in item shows only the check-in time and its selfie, and a
 * check_out item shows both times with the check-out selfie. Any other type hides both time rows
 * and the selfie. A non-empty distance variation makes setDistanceData reveal the distance label.
 * Accept, reject and detail taps call the activity with the approval id and the bind-time
 * position, leaving the request and any list update to the activity.
 */
package com.lanvitia.peopledesk.teamleader.approval.sessions;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.SessionApprovalListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class EmpSessionApprovalAdapter extends RecyclerView.Adapter<EmpSessionApprovalAdapter.EmpSessionViewHolder> {

    /**
     * The concrete activity type is needed because taps call its callApproveReject and
     * callApprovalDetail methods directly; it also serves as the Context for inflation and images.
     */
    EmpSessionListActivity context;
    private List<SessionApprovalListResponse.ApprovalList> approvalLists;

    public EmpSessionApprovalAdapter(EmpSessionListActivity context, List<SessionApprovalListResponse.ApprovalList> approvalLists) {
        this.context = context;
        this.approvalLists = approvalLists;
    }

    @Override
    public EmpSessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_emp_session_list, parent, false);
        return new EmpSessionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmpSessionViewHolder holder, final int position) {

        holder.tv_session_name.setText("Session Name : " + approvalLists.get(position).getSessionName());
        holder.tv_name.setText(approvalLists.get(position).getEmployeeName());
        holder.tv_branch.setText(approvalLists.get(position).getBranchName());
        holder.tv_emp_id.setText("Emp ID : " + approvalLists.get(position).getEmpId());
        holder.tv_status.setText(approvalLists.get(position).getAttendanceReason());
        holder.tv_date.setText(NativeUtils.getDateFromDate(approvalLists.get(position).getShiftDate()));
        // Distance views start hidden on every bind so a recycled row does not keep the previous
        // item's distance. Only setDistanceData turns them back on.
        holder.tv_distance.setVisibility(View.GONE);
        holder.vw_distance.setVisibility(View.GONE);


        // The type is compared with exact strings, so only "check_in" and "check_out" show any
        // time row.
        if (approvalLists.get(position).getType().equals("check_in")) {
            holder.tv_check_in_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedInTime()));
            holder.ll_check_in.setVisibility(View.VISIBLE);
            holder.ll_check_out.setVisibility(View.GONE);
            // With no check-in selfie, the selfie block is hidden and the profile-selfie block is
            // shown only if a profile picture exists. With a selfie, it is loaded into iv_selfi.
            if (approvalLists.get(position).getCheckedInSelfie().equals("")) {
                holder.ll_selfi.setVisibility(View.GONE);
                if (approvalLists.get(position).getProfilePicture().equals("")) {
                    holder.ll_approvals_profile_selfe.setVisibility(View.GONE);
                } else {
                    holder.ll_approvals_profile_selfe.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ll_selfi.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, holder.iv_selfi, approvalLists.get(position).getCheckedInSelfie(), false, false);
            }
            if (!approvalLists.get(position).getCheckedInDistanceVariation().equals("")) {
                // The variation is stored as a string; a non-empty one is parsed as meters. For
                // example, "250" becomes 250.0 and takes the meters branch of setDistanceData.
                setDistanceData(holder, Double.parseDouble(approvalLists.get(position).getCheckedInDistanceVariation()));
            }
            holder.iv_selfi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selfie is read from the list at click time, so the popup shows whatever
                    // is at the bound index when the tap happens.
                    ImageUtils.popupImage(context, approvalLists.get(position).getCheckedInSelfie());
                }
            });

        } else if (approvalLists.get(position).getType().equals("check_out")) {
            // A check-out item still shows the check-in time alongside the check-out time.
            holder.tv_check_in_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedInTime()));
            holder.tv_check_out_time.setText(NativeUtils.getTimeFromTime(approvalLists.get(position).getCheckedOutTime()));

            holder.ll_check_in.setVisibility(View.VISIBLE);
            holder.ll_check_out.setVisibility(View.VISIBLE);
            if (approvalLists.get(position).getCheckedOutSelfie().equals("")) {
                holder.ll_selfi.setVisibility(View.GONE);
                if (approvalLists.get(position).getProfilePicture().equals("")) {
                    holder.ll_approvals_profile_selfe.setVisibility(View.GONE);
                } else {
                    holder.ll_approvals_profile_selfe.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ll_selfi.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, holder.iv_selfi, approvalLists.get(position).getCheckedOutSelfie(), false, false);
            }

            // Same handling as check-in, but driven by the check-out distance variation.
            if (!approvalLists.get(position).getCheckedOutDistanceVariation().equals("")) {
                setDistanceData(holder, Double.parseDouble(approvalLists.get(position).getCheckedOutDistanceVariation()));
            }
            holder.iv_selfi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageUtils.popupImage(context, approvalLists.get(position).getCheckedOutSelfie());
                }
            });


        } else {
            holder.ll_check_in.setVisibility(View.GONE);
            holder.ll_check_out.setVisibility(View.GONE);
            holder.ll_selfi.setVisibility(View.GONE);
        }

        // The profile block is independent of type: it is hidden for an empty picture string, and
        // otherwise loaded and shown.
        if (approvalLists.get(position).getProfilePicture().equals("")) {
            holder.ll_profile.setVisibility(View.GONE);
        } else {
            holder.ll_profile.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_profile_pic, approvalLists.get(position).getProfilePicture(), false, false);
        }
        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is the action, "2" for reject here and "1" for accept below.
                // The second is "1" for check_in and "2" for every other type, including types
                // that matched neither branch above. The approval id is sent as a string.
                context.callApproveReject("2", approvalLists.get(position).getType().equals("check_in") ? "1" : "2", String.valueOf(approvalLists.get(position).getAttendanceApprovalId()), position);
            }
        });
        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.callApproveReject("1", approvalLists.get(position).getType().equals("check_in") ? "1" : "2", String.valueOf(approvalLists.get(position).getAttendanceApprovalId()), position);
            }
        });

        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike approve and reject, the detail call passes the raw type string rather
                // than the coded "1" or "2".
                context.callApprovalDetail(String.valueOf(approvalLists.get(position).getAttendanceApprovalId()), position, approvalLists.get(position).getType());
            }
        });
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(context, approvalLists.get(position).getProfilePicture());
            }
        });

    }

    /**
     * Shows the distance in red with a map-pin icon on its left, switching units at 1000 meters.
     * For example, 1500 gives 1500/1000 = 1.5 in kms, exactly 1000 gives 1.0 kms, and 999 stays in
     * mts. Either way, the number goes through NativeUtils.doubleRound and is prefixed with "< ".
     */
    private void setDistanceData(EmpSessionViewHolder holder, double meters) {
        holder.tv_distance.setVisibility(View.VISIBLE);
        holder.vw_distance.setVisibility(View.VISIBLE);
        holder.tv_distance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin, 0, 0, 0);
        holder.tv_distance.setTextColor(Color.parseColor("#ff563b"));

        if (meters >= 1000) {
            holder.tv_distance.setText("< " + NativeUtils.doubleRound(meters/1000) + " kms");

        } else
            holder.tv_distance.setText("< " + NativeUtils.doubleRound(meters) + " mts");

    }

    @Override
    public int getItemCount() {
        return approvalLists.size();
    }

    /**
     * Holds the row's views. The check-in and check-out labels are set once here from LangUtils,
     * so they keep the language text current when the holder was created, not when it is rebound.
     */
    public class EmpSessionViewHolder extends RecyclerView.ViewHolder {

        TextView tv_session_name, tv_branch, tv_date, tv_name, tv_emp_id, tv_check_in_time, tv_check_out_time, tv_status, tv_distance;
        TextView tv_lbl_check_in, tv_lbl_check_out;
        View vw_distance;
        ImageView iv_profile_pic, iv_selfi, iv_reject, iv_accept;
        LinearLayout ll_check_in, ll_check_out, ll_selfi, ll_approvals_profile_selfe, ll_profile, ll_detail;

        public EmpSessionViewHolder(View itemView) {
            super(itemView);

            tv_session_name = itemView.findViewById(R.id.tv_session_name);
            tv_branch = itemView.findViewById(R.id.tv_branch);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            tv_check_in_time = itemView.findViewById(R.id.tv_check_in_time);
            tv_check_out_time = itemView.findViewById(R.id.tv_check_out_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            vw_distance = itemView.findViewById(R.id.vw_distance);

            iv_reject = itemView.findViewById(R.id.iv_reject);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            ll_check_in = itemView.findViewById(R.id.ll_check_in);
            ll_check_out = itemView.findViewById(R.id.ll_check_out);
            ll_selfi = itemView.findViewById(R.id.ll_selfi);
            ll_profile = itemView.findViewById(R.id.ll_profile);
            ll_approvals_profile_selfe = itemView.findViewById(R.id.ll_approvals_profile_selfe);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            iv_selfi = itemView.findViewById(R.id.iv_selfi);
            tv_lbl_check_in = itemView.findViewById(R.id.tv_lbl_check_in);
            tv_lbl_check_out = itemView.findViewById(R.id.tv_lbl_check_out);

            tv_lbl_check_in.setText(LangUtils.getLangData("check_in"));
            tv_lbl_check_out.setText(LangUtils.getLangData("check_out"));

        }
    }
}
