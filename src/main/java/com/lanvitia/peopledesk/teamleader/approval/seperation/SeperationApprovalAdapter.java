/*
 * Binds each separation request from a list into a row showing the employee's photo, id, name,
 * reason and up to three last-working-day dates, and forwards taps to an ApprovalListener supplied
 * by the screen. The adapter keeps the list it is given, not a copy, so the caller changes rows by
 * editing that list and notifying the adapter. Accept, reject and detail taps carry the row
 * position captured at bind time. The listener decides what happens next, and the adapter itself
 * never modifies the list.
 */
package com.lanvitia.peopledesk.teamleader.approval.seperation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.SeperationListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class SeperationApprovalAdapter extends RecyclerView.Adapter<SeperationApprovalAdapter.SeperationViewHolder> {
    /**
     * Used only as the Context for loading the profile picture and showing it enlarged.
     */
    private final SeparationApprovalActivity context;
    private final List<SeperationListResponse.Response.Datum> list;
    private final ApprovalListener seperationListener;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM yyyy");

    /**
     * Callbacks for row actions. approvalListener receives the bound item plus true for accept or
     * false for reject, while callDetail receives only the position.
     */
    public interface ApprovalListener {
        void approvalListener(SeperationListResponse.Response.Datum mApprovalList, boolean isApprove, int position);

        void callDetail(int position);
    }

    public SeperationApprovalAdapter(SeparationApprovalActivity context, List<SeperationListResponse.Response.Datum> list, ApprovalListener mApprovalListener) {
        this.context = context;
        this.list = list;
        seperationListener = mApprovalListener;
    }

    @Override
    public SeperationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_seperationoff_approval, parent, false);
        return new SeperationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeperationViewHolder holder, final int position) {
        // Position is final so the click listeners below can capture it. They report the index the
        // row had when it was bound, not its current adapter position.
        final SeperationListResponse.Response.Datum mApprovalList = list.get(position);

        ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getProfilePicture(), false, false);
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(context, mApprovalList.getProfilePicture());
            }
        });

        holder.tv_employee_id.setText(String.valueOf(mApprovalList.getEmpId()));
        // Each of the three date rows is hidden when its server string is empty. Otherwise it is
        // shown with the date reformatted by NativeUtils.getDateFromServerDate into
        // LanvitiaConstant.commonDateMMMYYYYFormat. Both branches set visibility because recycled
        // rows keep whatever state the previous item left.
        if (mApprovalList.getRequiredLastWorkingDate().isEmpty()) {
            holder.ll_required_lwd.setVisibility(View.GONE);
        } else {
            holder.ll_required_lwd.setVisibility(View.VISIBLE);
            holder.tv_required_lwd.setText(NativeUtils.getDateFromServerDate(mApprovalList.getRequiredLastWorkingDate(), LanvitiaConstant.commonDateMMMYYYYFormat));
        }

        if (mApprovalList.getResignationAppliedDate().isEmpty()) {
            holder.ll_initiation_lwd.setVisibility(View.GONE);
            // The divider is tied to the resignation-applied date, so it disappears together with
            // that row.
            holder.vw_divider.setVisibility(View.GONE);
        } else {
            holder.ll_initiation_lwd.setVisibility(View.VISIBLE);
            holder.vw_divider.setVisibility(View.VISIBLE);
            holder.tv_initiation_lwd.setText(NativeUtils.getDateFromServerDate(mApprovalList.getResignationAppliedDate(), LanvitiaConstant.commonDateMMMYYYYFormat));
        }
        if (mApprovalList.getAdminApprovedWorkingDate().isEmpty()) {
            holder.ll_approved_lwd.setVisibility(View.GONE);
        } else {
            holder.ll_approved_lwd.setVisibility(View.VISIBLE);
            holder.tv_approved_lwd.setText(NativeUtils.getDateFromServerDate(mApprovalList.getAdminApprovedWorkingDate(), LanvitiaConstant.commonDateMMMYYYYFormat));
        }

        // tv_status shows the request's reason text, not an approval state.
        holder.tv_status.setText(mApprovalList.getReason());
        holder.tv_name.setText(mApprovalList.getFirstName() + mApprovalList.getLastName());
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seperationListener.callDetail(position);
            }
        });
        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reject passes false and accept below passes true. Both also pass the whole bound
                // item, so the listener does not need to look it up by position.
                seperationListener.approvalListener(mApprovalList, false, position);
            }
        });

        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seperationListener.approvalListener(mApprovalList, true, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once, so onBindViewHolder only sets values, visibility and listeners.
     */
    public class SeperationViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_accept, iv_reject;
        TextView tv_name, tv_employee_id, tv_status, tv_initiation_lwd, tv_approved_lwd, tv_required_lwd, tv_alert;
        LinearLayout ll_detail, ll_approved_lwd, ll_action, ll_required_lwd, ll_initiation_lwd;
        View vw_divider;

        public SeperationViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_employee_id = itemView.findViewById(R.id.tv_employee_id);
            tv_required_lwd = itemView.findViewById(R.id.tv_required_lwd);
            iv_reject = itemView.findViewById(R.id.iv_reject);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            ll_detail = itemView.findViewById(R.id.ll_detail);
            ll_action = itemView.findViewById(R.id.ll_action);
            tv_alert = itemView.findViewById(R.id.tv_alert);
            tv_initiation_lwd = itemView.findViewById(R.id.tv_initiation_lwd);
            tv_status = itemView.findViewById(R.id.tv_status);
            ll_approved_lwd = itemView.findViewById(R.id.ll_approved_lwd);
            tv_approved_lwd = itemView.findViewById(R.id.tv_approved_lwd);
            ll_required_lwd = itemView.findViewById(R.id.ll_required_lwd);
            ll_initiation_lwd = itemView.findViewById(R.id.ll_initiation_lwd);
            vw_divider = itemView.findViewById(R.id.vw_divider);
        }
    }

}
