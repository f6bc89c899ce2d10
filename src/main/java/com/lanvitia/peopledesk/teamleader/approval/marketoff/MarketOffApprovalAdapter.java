/*
 * Shows market-off approval requests as RecyclerView rows. Each row shows the employee's name,
 * employee id and day count, plus from and to dates reformatted from year-month-day to
 * day/month/year. The from date also fills the row's header date. Row taps go to the owning
 * activity's callDetail with the position, while the accept and reject icons hand the bound item,
 * a boolean and the position to ApprovalListener. The active flag switches each row between
 * showing the action buttons and showing the alert text.
 */
package com.lanvitia.peopledesk.teamleader.approval.marketoff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.MarketOffListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MarketOffApprovalAdapter extends RecyclerView.Adapter<MarketOffApprovalAdapter.MarketOffViewHolder> {

    private List<MarketOffListResponse.ApprovalFilterlist> mApprovalLists;
    /**
     * The input pattern for the stored dates. sdf_need is the pattern shown to the user, and the
     * pair is reused for every bound row.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * The concrete MarketOffApprovalListActivity is needed because row taps call its callDetail.
     */
    private MarketOffApprovalListActivity context;
    private ApprovalListener mApprovalListener;

    public MarketOffApprovalAdapter(MarketOffApprovalListActivity context, List<MarketOffListResponse.ApprovalFilterlist> mApprovalLists, ApprovalListener approvalListener) {
        this.context = context;
        this.mApprovalLists = mApprovalLists;
        this.mApprovalListener = approvalListener;
    }

    @Override
    public MarketOffViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View photoView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_marketoff_approval, viewGroup, false);
        return new MarketOffViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(MarketOffViewHolder myTeamsViewHolder, int i) {
        // The position and item are captured by the click lambdas, so they stay as they were at
        // the row's last bind.
        MarketOffListResponse.ApprovalFilterlist approvalList = mApprovalLists.get(i);
        // On a parse failure the stack trace is printed and both tv_marketoff_from and tv_date
        // keep their earlier text.
        try {

            String date = sdf_need.format(sdf.parse(approvalList.getFromDate()));
            myTeamsViewHolder.tv_marketoff_from.setText(date);
            myTeamsViewHolder.tv_date.setText(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The to date has its own try, so a bad from date does not block it.
        try {

            String date = sdf_need.format(sdf.parse(approvalList.getToDate()));
            myTeamsViewHolder.tv_marketoff_to.setText(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImageUtils.loadImage(context, myTeamsViewHolder.iv_profile_pic, approvalList.getProfilePicture(), false, false);

        myTeamsViewHolder.iv_profile_pic.setOnClickListener(view -> ImageUtils.popupImage(context, approvalList.getProfilePicture()));

        // The empty-string prefix means a null name is shown as "null" rather than causing an
        // exception.
        myTeamsViewHolder.tv_name.setText("" + approvalList.getEmployeeName());
        myTeamsViewHolder.tv_employee_id.setText("Emp ID : " + approvalList.getEmpId());
        myTeamsViewHolder.tv_no_of_days.setText(String.valueOf(approvalList.getNoOfDays()));

        myTeamsViewHolder.rl_detail.setOnClickListener(view -> context.callDetail(i));

        // Only a flag equal to 1 shows the action buttons. Both visibilities are assigned in each
        // branch so that recycled rows are reset.
        if (approvalList.getActiveFlag() == 1) {
            myTeamsViewHolder.ll_action.setVisibility(View.VISIBLE);
            myTeamsViewHolder.tv_alert.setVisibility(View.GONE);
        } else {
            myTeamsViewHolder.ll_action.setVisibility(View.GONE);
            myTeamsViewHolder.tv_alert.setVisibility(View.VISIBLE);
        }

        // Passes false for reject and true for accept, together with the item bound to this row.
        myTeamsViewHolder.iv_reject.setOnClickListener(view -> mApprovalListener.approvalListener(approvalList, false, i));

        myTeamsViewHolder.iv_accept.setOnClickListener(view -> mApprovalListener.approvalListener(approvalList, true, i));

    }

    @Override
    public int getItemCount() {
        // Uses the list directly, so the constructor must be given a non-null list.
        return mApprovalLists.size();
    }

    /**
     * Caches each child view lookup, done once per inflated row layout.
     */
    public class MarketOffViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_reject, iv_accept;
        TextView tv_name, tv_date, tv_employee_id, tv_marketoff_from, tv_marketoff_to, tv_no_of_days, tv_alert;
        RelativeLayout rl_detail;
        LinearLayout ll_action;

        public MarketOffViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_marketoff_from = itemView.findViewById(R.id.tv_marketoff_from);
            tv_marketoff_to = itemView.findViewById(R.id.tv_marketoff_to);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            ll_action = itemView.findViewById(R.id.ll_action);
            tv_alert = itemView.findViewById(R.id.tv_alert);
            tv_employee_id = itemView.findViewById(R.id.tv_employee_id);
            iv_reject = itemView.findViewById(R.id.iv_reject);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            tv_no_of_days = itemView.findViewById(R.id.tv_no_of_days);
            tv_date = itemView.findViewById(R.id.tv_date);

        }
    }

    /**
     * Receives the bound item, whether it was accepted, and its row position from the accept or
     * reject icon.
     */
    public interface ApprovalListener {
        void approvalListener(MarketOffListResponse.ApprovalFilterlist approvalFilterlist, boolean isAccept, int pos);
    }
}
