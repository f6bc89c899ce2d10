/*
 * Binds a list of week-off approval items to rows of a RecyclerView, one row per item in the list
 * passed in by the hosting activity. Each row shows the employee's name, ID, photo and day count,
 * plus the from and to dates, which are converted from year-month-day strings into day/month/year
 * text. Taps are not handled here: the detail area calls back into the activity with the row
 * position, and the accept and reject icons forward the item, the choice and the position to the
 * ApprovalListener. The list is held by reference, so the caller's later changes appear only once
 * the adapter is notified.
 */
package com.lanvitia.peopledesk.teamleader.approval.absent;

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
import java.util.Date;
import java.util.List;

public class AbsentApprovalAdapter extends RecyclerView.Adapter<AbsentApprovalAdapter.WeekoffViewHolder> {

    /**
     * Parses the server's yyyy-MM-dd strings; the second format renders them as dd/MM/yyyy for
     * display.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd/MM/yyyy");
    private AbsentApprovalActivity context;
    private List<WeekOffApprovalListResponse.ApprovalFilterlist> mApprovalLists;
    private ApprovalListener mApprovalListener;

    public AbsentApprovalAdapter(AbsentApprovalActivity context,
                                 List<WeekOffApprovalListResponse.ApprovalFilterlist> mApprovalLists,
                                 ApprovalListener mApprovalListener) {
        this.context = context;
        this.mApprovalLists = mApprovalLists;
        this.mApprovalListener = mApprovalListener;
    }

    @Override
    public WeekoffViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_week_off_approval, parent, false);
        return new WeekoffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WeekoffViewHolder holder, final int position) {
        final WeekOffApprovalListResponse.ApprovalFilterlist mApprovalList = mApprovalLists.get(position);
        try {
            // If parsing fails, the exception is only printed and these TextViews keep whatever
            // text the recycled row last held.
            Date date = sdf.parse(mApprovalList.getFromDate());
            String wfrom_date = sdf_need.format(date);
            holder.tv_weekoff_from.setText(wfrom_date);
            // The header date shows the same value as the from date.
            holder.tv_date.setText(wfrom_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        try {
            Date date = sdf.parse(mApprovalList.getToDate());
            String wto_date = sdf_need.format(date);
            holder.tv_weekoff_to.setText(wto_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getProfilePicture(), false, false);
        holder.iv_profile_pic.setOnClickListener(view -> ImageUtils.popupImage(context, mApprovalList.getProfilePicture()));

        // Concatenation gives setText a String, so a null name is shown as the text "null".
        holder.tv_name.setText("" + mApprovalList.getEmployeeName());
        holder.tv_employee_id.setText("Emp ID : " + mApprovalList.getEmpId());
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // ID.
        holder.tv_no_of_days.setText(String.valueOf(mApprovalList.getNoOfDays()));
        // Listeners are set again on every bind so a recycled row acts on its current item rather
        // than the one it showed before.
        holder.rl_detail.setOnClickListener(view -> {
            context.callDetail(position);
        });
        // The accept and reject controls appear only when the active flag is 1; any other value
        // hides them and shows the alert text instead.
        if (mApprovalList.getActiveFlag() == 1) {
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_alert.setVisibility(View.GONE);
        } else {
            holder.ll_action.setVisibility(View.GONE);
            holder.tv_alert.setVisibility(View.VISIBLE);
        }

        holder.iv_reject.setOnClickListener(view -> mApprovalListener.approvalListener(mApprovalList, false, position));
        holder.iv_accept.setOnClickListener(view -> mApprovalListener.approvalListener(mApprovalList, true, position));
    }

    @Override
    public int getItemCount() {
        return mApprovalLists.size();
    }

    /**
     * Implemented by the screen that sends the approve or reject request for a tapped row.
     */
    public interface ApprovalListener {

        /**
         * isAccepted is true from the accept icon and false from the reject icon; itemPosition is
         * the adapter position at bind time.
         */
        void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist approvalItem, boolean isAccepted, int itemPosition);
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public class WeekoffViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_weekoff_to, tv_weekoff_from, tv_alert, tv_employee_id, tv_date, tv_no_of_days;
        ImageView iv_reject, iv_accept, iv_profile_pic;
        RelativeLayout rl_detail;
        LinearLayout ll_action;

        public WeekoffViewHolder(View itemView) {
            super(itemView);

            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);

            tv_weekoff_from = itemView.findViewById(R.id.tv_weekoff_from);
            tv_weekoff_to = itemView.findViewById(R.id.tv_weekoff_to);

            iv_reject = itemView.findViewById(R.id.iv_reject);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            ll_action = itemView.findViewById(R.id.ll_action);

            tv_alert = itemView.findViewById(R.id.tv_alert);
            tv_employee_id = itemView.findViewById(R.id.tv_employee_id);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_no_of_days = itemView.findViewById(R.id.tv_no_of_days);
        }
    }
}
