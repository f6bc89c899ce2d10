/*
 * Builds one row per comp-off approval request in a RecyclerView, using the week-off response
 * model and row layout. onCreateViewHolder inflates the row and WeekoffViewHolder looks up its
 * views. onBindViewHolder then reformats the request dates, loads the profile picture and sets the
 * employee text. It also wires the taps: the detail area calls back into the owning activity, and
 * the accept and reject icons report through ApprovalListener. The date formatters are shared by
 * all rows.
 */
package com.lanvitia.peopledesk.teamleader.approval.compoff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.WeekOffApprovalListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CompOffApprovalAdapter extends RecyclerView.Adapter<CompOffApprovalAdapter.WeekoffViewHolder> {

    /**
     * sdf reads the date-only from/to values and sdf_full reads the creation timestamp. sdf_need
     * writes the range as dd/MM/yyyy and sdf_date writes the creation day as dd-MM-yyyy.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Typed as the concrete activity rather than a plain Context because tapping the detail area
     * calls its callDetail method.
     */
    private CompOffApprovalActivity context;
    private List<WeekOffApprovalListResponse.ApprovalFilterlist> mApprovalLists;
    private ApprovalListener mApprovalListener;

    public CompOffApprovalAdapter(CompOffApprovalActivity context, List<WeekOffApprovalListResponse.ApprovalFilterlist> mApprovalLists, ApprovalListener mApprovalListener) {
        this.context = context;
        this.mApprovalLists = mApprovalLists;
        this.mApprovalListener = mApprovalListener;
    }

    @Override
    public CompOffApprovalAdapter.WeekoffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_week_off_approval, parent, false);
        return new WeekoffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompOffApprovalAdapter.WeekoffViewHolder holder, final int position) {
        // The entry and the position at bind time are captured as final, so every click handler
        // set below reports this exact entry and index.
        final WeekOffApprovalListResponse.ApprovalFilterlist mApprovalList = mApprovalLists.get(position);
        // Each date is converted in its own try block, so one unparsable value leaves only that
        // view's text unset while the others still fill; the exception is printed, not rethrown.
        try {
            holder.tv_weekoff_from.setText(sdf_need.format(sdf.parse(mApprovalList.getFromDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            holder.tv_weekoff_to.setText(sdf_need.format(sdf.parse(mApprovalList.getToDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The creation time is parsed with its time part but written back with the day-only
        // pattern, so hours, minutes and seconds do not appear in the row.
        try {
            holder.tv_date.setText(sdf_date.format(sdf_full.parse(mApprovalList.getCreatedAt())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // ImageUtils receives the same picture value for the thumbnail and for the popup opened by
        // tapping it.
        ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getProfilePicture(), false, false);
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(context, mApprovalList.getProfilePicture());
            }
        });
        holder.tv_name.setText("" + mApprovalList.getEmployeeName());
        holder.tv_employee_id.setText("Employee ID : " + mApprovalList.getEmpId());
        holder.tv_no_of_days.setText(mApprovalList.getNoOfDays());
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.callDetail(position);
            }
        });
        // An active flag of exactly 1 shows the accept/reject controls and hides the alert text.
        // Any other value, including 0, does the reverse, so only active requests can be decided
        // from the list.
        if (mApprovalList.getActiveFlag() == 1) {
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_alert.setVisibility(View.GONE);
        } else {
            holder.ll_action.setVisibility(View.GONE);
            holder.tv_alert.setVisibility(View.VISIBLE);
        }
        // Both icons go through the single listener: false means reject and true means accept, and
        // the position lets the caller update that row.
        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The count follows the list passed to the constructor, which the adapter keeps as the
        // same object, so the caller must notify the adapter after changing it.
        return mApprovalLists.size();
    }

    /**
     * Callback for a row decision, supplied by whoever constructs the adapter.
     */
    public interface ApprovalListener {
        void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist mApprovalList, boolean accepted, int position);
    }

    public class WeekoffViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_profile_pic, iv_reject, iv_accept;
        TextView tv_name, tv_date, tv_weekoff_from, tv_weekoff_to, tv_alert, tv_employee_id, tv_no_of_days;
        RelativeLayout rl_detail;
        LinearLayout ll_action;

        /**
         * Views are looked up once per inflated row and reused every time the row is rebound.
         */
        public WeekoffViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = (ImageView) itemView.findViewById(R.id.iv_profile_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_weekoff_from = (TextView) itemView.findViewById(R.id.tv_weekoff_from);
            tv_weekoff_to = (TextView) itemView.findViewById(R.id.tv_weekoff_to);
            iv_reject = (ImageView) itemView.findViewById(R.id.iv_reject);
            iv_accept = (ImageView) itemView.findViewById(R.id.iv_accept);
            rl_detail = (RelativeLayout) itemView.findViewById(R.id.rl_detail);
            ll_action = (LinearLayout) itemView.findViewById(R.id.ll_action);
            tv_alert = (TextView) itemView.findViewById(R.id.tv_alert);
            tv_employee_id = (TextView) itemView.findViewById(R.id.tv_employee_id);
            tv_no_of_days = (TextView) itemView.findViewById(R.id.tv_no_of_days);
        }
    }
}
