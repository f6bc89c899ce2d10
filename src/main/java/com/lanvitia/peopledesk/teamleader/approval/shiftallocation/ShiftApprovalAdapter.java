/*
 * Binds each pending shift request to a row that shows the employee, the current shift range and
 * the assigned shift range, and passes taps back to the activity. It holds the activity's own list
 * instance, so it shows whatever the activity adds or removes once notified. Tapping the detail
 * area calls callDetail on the activity directly, while the accept and reject icons go through
 * ApprovalListener with the row's bound position.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftallocation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.WeekOffApprovalListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ShiftApprovalAdapter extends RecyclerView.Adapter<ShiftApprovalAdapter.ShiftViewHolder> {
    private ShiftApprovalActivity context;
    /**
     * Same list object the activity passes in, kept by reference rather than copied.
     */
    private List<WeekOffApprovalListResponse.ApprovalFilterlist> mApprovalLists;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdf_need = new SimpleDateFormat("dd");
    private SimpleDateFormat sdf_month = new SimpleDateFormat("MMM yyyy");
    private ApprovalListener mApprovalListener;

    public ShiftApprovalAdapter(List<WeekOffApprovalListResponse.ApprovalFilterlist> mApprovalLists, ShiftApprovalActivity context, ApprovalListener mApprovalListener) {
        this.mApprovalLists = mApprovalLists;
        this.context = context;
        this.mApprovalListener = mApprovalListener;
    }

    @Override
    public ShiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shift_approval, parent, false);
        return new ShiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShiftViewHolder holder, int position) {
        // Each click listener below captures this bind-time position. The activity calls
        // notifyDataSetChanged after every removal, so rows are bound again with indexes that
        // match the list.
        final WeekOffApprovalListResponse.ApprovalFilterlist mApprovalList = mApprovalLists.get(position);
        // First line shows the employee's current shift start and end; the next shows the shift
        // being assigned.
        holder.tv_weekoff_from.setText(mApprovalList.getCurrent_shift_start() + " - " + mApprovalList.getCurrent_shift_end());
        holder.tv_weekoff_to.setText(mApprovalList.getShift_assigned_start() + " - " + mApprovalList.getShift_assigned_end());
        ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getProfilePicture(), true, false);
        // Tapping the photo opens it full size.
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(context, mApprovalList.getProfilePicture());
            }
        });
        holder.tv_name.setText("" + mApprovalList.getEmployeeName());
        holder.tv_employee_id.setText("Employee ID : " + mApprovalList.getEmployeeId());
        // Opens the detail dialog through the activity, which reads the request id from its list
        // at this position.
        holder.ll_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.callDetail(position);
            }
        });
        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject and accept differ only in the isAccept value passed to the listener.
                mApprovalListener.approvalListener(mApprovalList, false, position);
            }
        });
        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApprovalListener.approvalListener(mApprovalList, true, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApprovalLists.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public class ShiftViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic;
        TextView tv_name;
        TextView tv_weekoff_from;
        TextView tv_weekoff_to;
        TextView tv_alert;
        TextView tv_employee_id;
        ImageView iv_reject;
        ImageView iv_accept;
        LinearLayout ll_detail;
        LinearLayout ll_action;

        public ShiftViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = (ImageView) itemView.findViewById(R.id.iv_profile_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_weekoff_from = (TextView) itemView.findViewById(R.id.tv_weekoff_from);
            tv_weekoff_to = (TextView) itemView.findViewById(R.id.tv_weekoff_to);
            iv_reject = (ImageView) itemView.findViewById(R.id.iv_reject);
            iv_accept = (ImageView) itemView.findViewById(R.id.iv_accept);
            ll_detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            ll_action = (LinearLayout) itemView.findViewById(R.id.ll_action);
            tv_alert = (TextView) itemView.findViewById(R.id.tv_alert);
            tv_employee_id = (TextView) itemView.findViewById(R.id.tv_employee_id);
        }
    }

    /**
     * Implemented by the activity to receive accept and reject taps along with the row index.
     */
    public interface ApprovalListener {
        void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist mApprovalList, boolean isAccept, int position);
    }
}
