/*
 * Shows leave approval requests as RecyclerView rows. Each row shows the employee's name, employee
 * id, branch, leave type and approval type, plus from and to dates converted from year-month-day
 * to day/month/year. Tapping the row body sends its position to the owning activity's callDetail,
 * and the accept and reject icons pass the bound item, a boolean and the position to
 * ApprovalListener. A row's active flag selects between the action buttons and the alert text. The
 * list reference from the constructor is used as given, so it must be non-null and changes to it
 * need an adapter notification.
 */
package com.lanvitia.peopledesk.teamleader.approval.leave;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.ApprovalesLeavesResponce;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class LeavesRecycleAdapter extends RecyclerView.Adapter<LeavesRecycleAdapter.LeavesViewHolder> {

    private List<ApprovalesLeavesResponce.ApprovalList> mApprovalLists;
    SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat  sdf_need = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Holds the concrete LeavesActivity so that a row tap can call its callDetail method.
     */
    private LeavesActivity context;
    private ApprovalListener mApprovalListener;

    public LeavesRecycleAdapter(LeavesActivity context, List<ApprovalesLeavesResponce.ApprovalList> mApprovalLists, ApprovalListener approvalListener) {
        this.context=context;
        this.mApprovalLists = mApprovalLists;
        this.mApprovalListener=approvalListener;
    }

    @Override
    public LeavesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View photoView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_leaves_approval , viewGroup, false);
        return new LeavesViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(LeavesViewHolder leavesViewHolder, int i) {
        // The item and the position are captured here by the click lambdas below. The listener
        // therefore gets the exact object that was bound, and does not have to look it up again by
        // index.
        ApprovalesLeavesResponce.ApprovalList approvalList = mApprovalLists.get(i);

        // A parse failure is only printed, so a recycled row keeps the from date of whatever item
        // it showed before.
        try {

            String date = sdf_need.format(sdf.parse(approvalList.getFromDate()));
            leavesViewHolder.tv_leaves_from.setText(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Parsed separately so that a bad from date still lets the to date appear.
        try {

            String date = sdf_need.format(sdf.parse(approvalList.getToDate()));
            leavesViewHolder.tv_leaves_to.setText(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The same picture URL is loaded into the thumbnail here and shown by the popup on tap.
        ImageUtils.loadImage(context,leavesViewHolder.iv_profile_pic,approvalList.getProfilePicture(),false,false);

        leavesViewHolder.iv_profile_pic.setOnClickListener(view -> ImageUtils.popupImage(context, approvalList.getProfilePicture()));

        leavesViewHolder.tv_name.setText(approvalList.getEmployeeName());
        leavesViewHolder.tv_leave_type.setText(approvalList.getLeaveTypeName());
        leavesViewHolder.tv_approval_type.setText(approvalList.getApprovalType());
        leavesViewHolder.tv_branch.setText(approvalList.getBranchName());
        leavesViewHolder.tv_emp_id.setText("Emp ID : "+approvalList.getEmpId());

        leavesViewHolder.rl_detail.setOnClickListener(view -> context.callDetail(i));

        // A flag of exactly 1 shows the accept and reject controls. Any other value hides them and
        // shows the alert. Both views are set either way because recycled rows carry over their
        // visibility.
        if(approvalList.getActiveFlag() == 1){
            leavesViewHolder.ll_action.setVisibility(View.VISIBLE);
            leavesViewHolder.tv_alert.setVisibility(View.GONE);
        } else {
            leavesViewHolder.ll_action.setVisibility(View.GONE);
            leavesViewHolder.tv_alert.setVisibility(View.VISIBLE);
        }

        // Reject passes false and accept passes true, along with the bound item and position.
        leavesViewHolder.iv_reject.setOnClickListener(view -> mApprovalListener.approvalListener(approvalList, false, i));

        leavesViewHolder.iv_accept.setOnClickListener(view -> mApprovalListener.approvalListener(approvalList, true, i));

    }

    @Override
    public int getItemCount() {
        // Calls size() directly, so the list given to the constructor must not be null.
        return mApprovalLists.size();
    }

    /**
     * Finds each child view once, when the row is created. This includes tv_leave_type and
     * tv_branch, which the holiday and market-off rows do not have.
     */
    public class LeavesViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_reject, iv_accept;
        TextView tv_name, tv_leave_type, tv_leaves_from, tv_leaves_to, tv_alert, tv_approval_type,tv_emp_id,tv_branch;
        RelativeLayout rl_detail;
        LinearLayout ll_action;
        public LeavesViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic= itemView.findViewById(R.id.iv_profile_pic);
            tv_name= itemView.findViewById(R.id.tv_name);
            tv_leave_type= itemView.findViewById(R.id.tv_leave_type);
            tv_leaves_from= itemView.findViewById(R.id.tv_leaves_from);
            tv_leaves_to= itemView.findViewById(R.id.tv_leaves_to);
            iv_accept= itemView.findViewById(R.id.iv_accept);
            iv_reject= itemView.findViewById(R.id.iv_reject);
            rl_detail= itemView.findViewById(R.id.rl_detail);
            ll_action= itemView.findViewById(R.id.ll_action);
            tv_alert= itemView.findViewById(R.id.tv_alert);
            tv_approval_type= itemView.findViewById(R.id.tv_approval_type);
            tv_emp_id= itemView.findViewById(R.id.tv_emp_id);
            tv_branch= itemView.findViewById(R.id.tv_branch);
        }
    }

    /**
     * Callback for a decision. It passes the bound item itself, so the implementer can use its
     * fields without a list lookup, along with the accept flag and the row position.
     */
    public interface ApprovalListener{
        void approvalListener(ApprovalesLeavesResponce.ApprovalList approvalList,boolean isAccept, int pos);
    }
}
