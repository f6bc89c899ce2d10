/*
 * Binds each shuffle request in the list shared with the activity to a row that shows the
 * employee, the old and new branch, the date and the reason. Row taps open the detail screen
 * through the activity, and the accept and reject icons report the row through ApprovalListener.
 * The list is the activity's own instance, so rows added or removed there appear after
 * notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.teamleader.approval.shuffle;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.ShuffleApprovalListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.text.ParseException;
import java.util.List;

/**
 * Holds no copy of the data; every read goes to the list passed in the constructor.
 */
public class ShuffleApprovalAdapter extends RecyclerView.Adapter<ShuffleApprovalAdapter.listViewHolder> {
    private List<ShuffleApprovalListResponse.ApprovalDetail> approvalDetailList;
    private ShuffleApprovalActivity activity;

    /**
     * Receives approve or reject taps; the activity passes itself here.
     */
    ApprovalListener approvalListener;

    /**
     * mActivity is used both as the inflation context and to open the detail screen.
     */
    public ShuffleApprovalAdapter(ShuffleApprovalActivity mActivity, List<ShuffleApprovalListResponse.ApprovalDetail> mApprovalDetailList, ApprovalListener mApprovalListener) {
        this.activity = mActivity;
        this.approvalDetailList = mApprovalDetailList;
        this.approvalListener = mApprovalListener;
    }

    public class listViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_reject, iv_accept;
        TextView tv_name, tv_date, tv_old_branch_name, tv_new_branch_name, tv_old_branch_code, tv_new_branch_code,tv_emp_id;

        LinearLayout ll_action,ll_detail;

        TextView tvDesignation, tvDate, tvReason, tvLblReason;

        public listViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = (ImageView) itemView.findViewById(R.id.iv_profile_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_reject = (ImageView) itemView.findViewById(R.id.iv_reject);
            iv_accept = (ImageView) itemView.findViewById(R.id.iv_accept);
            tv_emp_id = (TextView) itemView.findViewById(R.id.tv_emp_id);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            ll_action = (LinearLayout) itemView.findViewById(R.id.ll_action);
            ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            tv_old_branch_name = (TextView) itemView.findViewById(R.id.tv_old_branch_name);
            tv_new_branch_name = (TextView) itemView.findViewById(R.id.tv_new_branch_name);
            tv_old_branch_code = (TextView) itemView.findViewById(R.id.tv_old_branch_code);
            tv_new_branch_code = (TextView) itemView.findViewById(R.id.tv_new_branch_code);
            tvDesignation = (TextView) itemView.findViewById(R.id.tvDesignation);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvLblReason = (TextView) itemView.findViewById(R.id.tvLblReason);
            tvReason = (TextView) itemView.findViewById(R.id.tvReason);
        }
    }

    @Override
    public listViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_shuffle_approval, parent, false);
        return new listViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull listViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The position comes from this bind, so the listeners below keep it until the row is bound
        // again.
        ShuffleApprovalListResponse.ApprovalDetail data = approvalDetailList.get(position);
        ImageUtils.loadImage(activity, holder.iv_profile_pic, approvalDetailList.get(position).getProfilePicture(), true, false);
        holder.tv_name.setText(data.getEmployeeName());
        holder.tv_emp_id.setText("EMP ID : "+data.getEmployeeUserId());
        holder.tvDesignation.setText(data.getRoleName());
        // createdAt is parsed with commonFormat and shown with commonDateFormat; a value that does
        // not parse is rethrown unchecked, which ends the bind.
        try {
            holder.tvDate.setText("Date : " +  LanvitiaConstant.commonDateFormat.format(LanvitiaConstant.commonFormat.parse(data.getCreatedAt())));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        holder.tv_old_branch_name.setText(data.getOldBranchName());
        holder.tv_new_branch_name.setText(data.getNewBranchName());
        holder.tv_new_branch_code.setText(data.getNewBranchCode());
        holder.tv_old_branch_code.setText(data.getOldBranchCode());
        // Only the label is hidden for an empty reason; the text view still shows a pair of empty
        // quotes.
        if (data.getRequestReason().isEmpty()) {
            holder.tvLblReason.setVisibility(View.GONE);
        } else {
            holder.tvLblReason.setVisibility(View.VISIBLE);
        }
        holder.tvReason.setText("\"" + data.getRequestReason() + "\"");

        // The accept and reject controls appear only when the active flag is exactly 1.
        if (approvalDetailList.get(position).getActiveFlag() == 1) {
            holder.ll_action.setVisibility(View.VISIBLE);
        } else {
            holder.ll_action.setVisibility(View.GONE);
        }
        // Opens the detail screen with this row's index, which comes back as POSITION on return.
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.callShuffleDetail(position);
            }
        });
        // Reject and accept pass the row, a flag and the index; the activity keeps the index to
        // remove the row after a successful action.
        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                approvalListener.approvalListener(approvalDetailList.get(position), false,position);
            }
        });
        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                approvalListener.approvalListener(approvalDetailList.get(position), true,position);
            }
        });
        // Tapping the photo shows the same picture URL enlarged.
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(activity, data.getProfilePicture());
            }
        });
    }


    /**
     * A null list is counted as empty rather than failing.
     */
    @Override
    public int getItemCount() {
        if (approvalDetailList == null) {
            return 0;
        } else {
            return approvalDetailList.size();
        }
    }

    /**
     * Single callback for both actions, told apart by isApproved.
     */
    public interface ApprovalListener {
        void approvalListener(ShuffleApprovalListResponse.ApprovalDetail mApprovalList, boolean isApproved, int position);
    }
}
