/*
 * Shows holiday-off approval requests as RecyclerView rows, one request per row. Each row shows
 * the employee's name, employee id, number of days and city, plus the from and to dates rewritten
 * from year-month-day to day/month/year. Tapping the row body calls the owning activity's
 * callDetail with the row position, and the accept and reject icons report a boolean and that
 * position through ApprovalListener. The active flag decides whether a row shows its action
 * buttons or its alert text. The adapter keeps the caller's list reference rather than a copy, so
 * the caller changes the data and notifies the adapter.
 */
package com.lanvitia.peopledesk.teamleader.approval.holiday;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.HolidayApprovalListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class HolidayApprovalAdapter extends RecyclerView.Adapter<HolidayApprovalAdapter.HolidayOffViewHolder> {

    private List<HolidayApprovalListResponse.ApprovalFilterlist> mApprovalLists;
    /**
     * Parses the incoming year-month-day strings, and sdf_need writes them back out as
     * day/month/yyyy. One instance of each is shared by every bind in this adapter.
     */
    SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat  sdf_need = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Typed as the concrete activity, not a plain Context, because row taps call its callDetail
     * method directly.
     */
    private HolidayApprovalActivity context;
    private ApprovalListener mApprovalListener;

    public HolidayApprovalAdapter(HolidayApprovalActivity context, List<HolidayApprovalListResponse.ApprovalFilterlist> mApprovalLists, ApprovalListener approvalListener) {
        this.context=context;
        this.mApprovalLists = mApprovalLists;
        this.mApprovalListener=approvalListener;
    }

    @Override
    public HolidayOffViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View photoView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_holiday_off_approval , viewGroup, false);
        return new HolidayOffViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(HolidayOffViewHolder myTeamsViewHolder, int i) {
        // The position i is captured by each click lambda below, so a listener reports the
        // position the row had when it was last bound.
        HolidayApprovalListResponse.ApprovalFilterlist approvalList = mApprovalLists.get(i);
        // A date that fails to parse is only logged, so on a recycled row these text views keep
        // the text from the previous item.
        try {

            // The formatted from date fills both the from field and the row's header date.
            String date = sdf_need.format(sdf.parse(approvalList.getFromDate()));
            myTeamsViewHolder.tv_holidayoff_from.setText(date);
            myTeamsViewHolder.tv_date.setText(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Kept in its own try block so that a bad from date does not stop the to date from being
        // shown.
        try {

            String date = sdf_need.format(sdf.parse(approvalList.getToDate()));
            myTeamsViewHolder.tv_holidayoff_to.setText(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImageUtils.loadImage(context,myTeamsViewHolder.iv_profile_pic,approvalList.getProfilePicture(),false,false);

        // Tapping the thumbnail opens a popup of the same picture URL that was loaded into it.
        myTeamsViewHolder.iv_profile_pic.setOnClickListener(view -> ImageUtils.popupImage(context, approvalList.getProfilePicture()));

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        myTeamsViewHolder.tv_name.setText("" + approvalList.getEmployeeName());
        myTeamsViewHolder.tv_employee_id.setText("Emp ID : " + approvalList.getEmpId());
        myTeamsViewHolder.tv_no_of_days.setText(String.valueOf(approvalList.getNoOfDays()));
        myTeamsViewHolder.tv_location.setText(String.valueOf(approvalList.getCityName()));

        myTeamsViewHolder.rl_detail.setOnClickListener(view -> context.callDetail(i));

        // Both views are set in each branch because rows are recycled and could still hold the
        // opposite state. Only a flag of exactly 1 shows the accept and reject buttons.
        if(approvalList.getActiveFlag() == 1){
            myTeamsViewHolder.ll_action.setVisibility(View.VISIBLE);
            myTeamsViewHolder.tv_alert.setVisibility(View.GONE);
        } else {
            myTeamsViewHolder.ll_action.setVisibility(View.GONE);
            myTeamsViewHolder.tv_alert.setVisibility(View.VISIBLE);
        }

        // The callback carries only the boolean and the position, so the listener must look up the
        // item in its own copy of the list.
        myTeamsViewHolder.iv_reject.setOnClickListener(view -> mApprovalListener.approvalListener(false, i));

        myTeamsViewHolder.iv_accept.setOnClickListener(view -> mApprovalListener.approvalListener(true, i));

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and gives zero rows.
        return mApprovalLists==null?0:mApprovalLists.size();
    }

    /**
     * Looks up every child view once, when the row is inflated, so binding does not search the
     * view hierarchy again.
     */
    public class HolidayOffViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_reject, iv_accept;
        TextView tv_name, tv_date,tv_employee_id ,tv_holidayoff_from, tv_holidayoff_to, tv_no_of_days, tv_alert,tv_location;
        RelativeLayout rl_detail;
        LinearLayout ll_action;
        public HolidayOffViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic= itemView.findViewById(R.id.iv_profile_pic);
            tv_name= itemView.findViewById(R.id.tv_name);
            tv_holidayoff_from= itemView.findViewById(R.id.tv_holidayoff_from);
            tv_holidayoff_to= itemView.findViewById(R.id.tv_holidayoff_to);
            iv_reject= itemView.findViewById(R.id.iv_reject);
            iv_accept= itemView.findViewById(R.id.iv_accept);
            rl_detail= itemView.findViewById(R.id.rl_detail);
            ll_action= itemView.findViewById(R.id.ll_action);
            tv_alert= itemView.findViewById(R.id.tv_alert);
            tv_date= itemView.findViewById(R.id.tv_date);
            tv_employee_id= itemView.findViewById(R.id.tv_employee_id);
            tv_no_of_days= itemView.findViewById(R.id.tv_no_of_days);
            tv_location= itemView.findViewById(R.id.tv_location);

        }
    }

    /**
     * Implemented by the screen that acts on a decision. isAccept is true for the accept icon and
     * false for the reject icon.
     */
    public interface ApprovalListener{
        void approvalListener(boolean isAccept, int pos);
    }
}
