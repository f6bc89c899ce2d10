/*
 * Binds each employee mapping request to a row showing the employee's picture, name and id, and
 * the old and new manager names and ids. The adapter holds the activity's list by reference, so
 * the activity's removals and appends followed by notifyDataSetChanged decide what is displayed. A
 * tap on the row body calls the activity's callMappingDetails directly. The approve and reject
 * buttons report through ApprovalListener with the row data and its bound position.
 */
package com.lanvitia.peopledesk.teamleader.approval.employeeMapping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.EmpMappingApprovalList;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class EmpMappingApprovalAdapter extends RecyclerView.Adapter<EmpMappingApprovalAdapter.EmpViewHolder> {

    /**
     * The activity serves as the inflation and image context and opens the detail screen. The
     * approve and reject calls go to approvalListener instead.
     */
    EmpMappingApprovalActivity activity;
    /**
     * The same list object the activity edits, so getItemCount follows its changes.
     */
    List<EmpMappingApprovalList.ApprovalList> approvalLists;
    ApprovalListener approvalListener;

    public EmpMappingApprovalAdapter(EmpMappingApprovalActivity activity, List<EmpMappingApprovalList.ApprovalList> approvalLists, ApprovalListener approvalListener) {
        this.activity = activity;
        this.approvalLists = approvalLists;
        this.approvalListener = approvalListener;
    }

    @Override
    public EmpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row's layout params apply and
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_manager_approval, parent, false);
        return new EmpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmpViewHolder holder, final int position) {
        // position is captured at bind time. The click handlers below report this value, and it
        // stays valid only until the list changes and rows are rebound.
        final EmpMappingApprovalList.ApprovalList mData = approvalLists.get(position);
        ImageUtils.loadImage(activity, holder.iv_profile_pic, mData.getProfilePicture(), true, false);

        holder.tv_name.setText(mData.getEmpDisplayName());
        // The employee id and both manager ids are shown with the same prefix.
        holder.tv_emp_id.setText("Emp ID : " + mData.getEmpEmpId());
        holder.tv_old_manager_code.setText("Emp ID : " + mData.getMgrEmpId());
        holder.tv_new_manager_code.setText("Emp ID : " + mData.getNewmgrEmpId());

        holder.tv_old_manager_name.setText(mData.getMgrDisplayName());
        holder.tv_new_manager_name.setText(mData.getNewmgrDisplayName());

        // Listeners are set again on every bind, because recycled holders would otherwise keep the
        // handlers of an earlier row.
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.callMappingDetails(position);
            }
        });
        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false marks a reject, which makes the activity ask for a reason before posting.
                approvalListener.approvalListener(mData, false, position);
            }
        });
        holder.tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true marks an approve, which the activity posts at once.
                approvalListener.approvalListener(mData, true, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return approvalLists.size();
    }

    /**
     * Looks up each child view once per holder, so that binding only sets values.
     */
    public class EmpViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic;
        TextView tv_name, tv_reject, tv_approve, tv_emp_id, tv_date, tv_old_manager_name, tv_new_manager_name, tv_old_manager_code, tv_new_manager_code;
        LinearLayout ll_action;
        RelativeLayout rl_detail;

        public EmpViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_approve = itemView.findViewById(R.id.tv_approve);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            tv_date = itemView.findViewById(R.id.tv_date);
            ll_action = itemView.findViewById(R.id.ll_action);
            rl_detail = itemView.findViewById(R.id.rl_detail);

            tv_old_manager_name = itemView.findViewById(R.id.tv_old_manager_name);
            tv_new_manager_name = itemView.findViewById(R.id.tv_new_manager_name);

            tv_old_manager_code = itemView.findViewById(R.id.tv_old_manager_code);
            tv_new_manager_code = itemView.findViewById(R.id.tv_new_manager_code);
        }
    }

    /**
     * Implemented by the activity. isPositive is true for approve and false for reject, and
     * position is the adapter position when the row was bound.
     */
    public interface ApprovalListener {
        void approvalListener(EmpMappingApprovalList.ApprovalList refApprovalList, boolean isPositive, int position);
    }
}
