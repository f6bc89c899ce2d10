/*
 * Binds each claim approval entry into a row_claims_approval list row, switching between a
 * multi-expense entry (flag 1: from–to date range, total amount, EX- expense id) and a single
 * claim (activity date, claim amount, claim number, category). The ViewHolder looks up a row's
 * views once. onBindViewHolder fills them for a position. The row's click handlers pass the item
 * or its bind-time position either to ClaimsApprovalActivity.callDetail or to the ApprovalListener
 * with an accept flag.
 */
package com.lanvitia.peopledesk.teamleader.approval.claims;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.ClaimsApprovalListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClaimsApprovalListAdapter extends RecyclerView.Adapter<ClaimsApprovalListAdapter.ClaimsViewHolder> {

    /**
     * Parses the server's year-month-day date strings; sdf_date reformats them as day/month/year
     * for display, and every bind of this adapter reuses both.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy");
    private ClaimsApprovalActivity context;
    /**
     * Stored as given, without a copy, so the owner's later edits are seen on the next count or
     * bind after it notifies the adapter.
     */
    private List<ClaimsApprovalListResponse.ApprovalFilterlist> claimsList;
    private ApprovalListener mApprovalListener;

    public ClaimsApprovalListAdapter(ClaimsApprovalActivity context, List<ClaimsApprovalListResponse.ApprovalFilterlist> claimsList, ApprovalListener mApprovalListener) {
        this.context = context;
        this.claimsList = claimsList;
        this.mApprovalListener = mApprovalListener;
    }

    @Override
    public ClaimsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_claims_approval, parent, false);
        return new ClaimsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClaimsViewHolder holder, final int position) {
        // Each listener below captures this item and position as they were at bind time; a row
        // only picks up new values when the adapter is notified and rebinds it.
        final ClaimsApprovalListResponse.ApprovalFilterlist mApprovalList = claimsList.get(position);
        // Placeholders only: each is replaced by a parsed value before it is formatted, and on
        // ParseException the date text is cleared instead.
        Date date_f = new Date();
        Date date_t = new Date();
        Date date_a = new Date();

        // A range row needs parseable from and to dates, and a single row needs a parseable
        // activity date. A ParseException clears the date and is logged, so the rest of the row
        // still binds. A
        // null date string throws NullPointerException, which is not caught here.
        try {
            if(mApprovalList.getMultipleExpenseFlag()==1){
                date_f = simpleDateFormat.parse(mApprovalList.getFromDate());
                date_t = simpleDateFormat.parse(mApprovalList.getToDate());
                holder.tv_claim_date.setText(sdf_date.format(date_f) + " - " + sdf_date.format(date_t));
            }
            else{
                date_a = simpleDateFormat.parse(mApprovalList.getActivityDate());
                String date_string = sdf_date.format(date_a);
                holder.tv_claim_date.setText(date_string);
            }
            
        } catch (ParseException e) {
            holder.tv_claim_date.setText("");
            e.printStackTrace();
        }

        ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalList.getProfilePicture(), false, false);
        holder.tv_name.setText(mApprovalList.getEmployeeName());
        holder.tv_emp_id.setText("Emp Id: " + mApprovalList.getEmpId());
        holder.tv_reason.setText(mApprovalList.getCategoryName());
        // The same flag as the date block picks the amount and id form. For example, a
        // multi-expense entry with id 42 shows "Expense Id: EX-42" and hides the category row. A
        // single claim shows its claim number and keeps the category visible.
        if(mApprovalList.getMultipleExpenseFlag()==1){
            holder.tv_claim_amount.setText(NativeUtils.getCurrencyType() + " " + mApprovalList.getTotalAmount());
            holder.tv_claim_no.setText("Expense Id: EX-" + mApprovalList.getId());
            holder.ll_category.setVisibility(View.GONE);
        }
        else{
            holder.tv_claim_amount.setText(NativeUtils.getCurrencyType()+" " + mApprovalList.getClaimAmount());
            holder.tv_claim_no.setText("Claim number: " + mApprovalList.getClaimNo());
            holder.ll_category.setVisibility(View.VISIBLE);

        }



        // Hands the same picture reference that was loaded above to ImageUtils.popupImage.
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, mApprovalList.getProfilePicture());
            }
        });


        // Both branches keep ll_action INVISIBLE, which still reserves its space; activeFlag only
        // decides whether tv_alert is hidden (flag 1) or shown (any other value).
        if (mApprovalList.getActiveFlag() == 1) {
            holder.ll_action.setVisibility(View.INVISIBLE);
            holder.tv_alert.setVisibility(View.GONE);
        } else {
            holder.ll_action.setVisibility(View.INVISIBLE);
            holder.tv_alert.setVisibility(View.VISIBLE);
        }

        // Month-wise claims show the activity month text; others remove that row with GONE so it
        // takes no space.
        if ((mApprovalList.getIsMonthWise() == 1)){
            holder.ll_activity_month.setVisibility(View.VISIBLE);
            holder.tv_activity_month.setText(mApprovalList.getActivityMonth());
        }else {
            holder.ll_activity_month.setVisibility(View.GONE);
        }

        // Passes only the position, not the item, to the hosting activity's callDetail.
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.callDetail(position);
            }
        });

        // Reject and accept share one callback, told apart by the boolean: false here, true for
        // iv_accept.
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
        return claimsList.size();
    }

    /**
     * Receives the entry, true to accept or false to reject, and the row position captured when
     * the row was bound.
     */
    public interface ApprovalListener {
        void approvalListener(ClaimsApprovalListResponse.ApprovalFilterlist approvalList, boolean accept, int pos);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that rebinding a recycled
     * row skips the findViewById calls.
     */
    public class ClaimsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_claim_amount, tv_claim_no, tv_alert, tv_reason, tv_emp_id;
        TextView tv_claim_date, tv_activity_month;
        LinearLayout ll_action, ll_category, ll_activity_month;
        ImageView iv_profile_pic, iv_accept, iv_reject;
        RelativeLayout rl_detail;

        public ClaimsViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = (ImageView) itemView.findViewById(R.id.iv_profile_pic);
            iv_accept = (ImageView) itemView.findViewById(R.id.iv_accept);
            iv_reject = (ImageView) itemView.findViewById(R.id.iv_reject);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rl_detail = (RelativeLayout) itemView.findViewById(R.id.rl_detail);
            ll_action = (LinearLayout) itemView.findViewById(R.id.ll_action);
            tv_alert = (TextView) itemView.findViewById(R.id.tv_alert);
            tv_claim_amount = (TextView) itemView.findViewById(R.id.tv_claim_amount);
            tv_claim_no = (TextView) itemView.findViewById(R.id.tv_claim_no);
            tv_claim_date = (TextView) itemView.findViewById(R.id.tv_claim_date);
            tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
            tv_emp_id = (TextView) itemView.findViewById(R.id.tv_emp_id);
            ll_category = (LinearLayout) itemView.findViewById(R.id.ll_category);
            ll_activity_month = (LinearLayout) itemView.findViewById(R.id.ll_activity_month);
            tv_activity_month = (TextView) itemView.findViewById(R.id.tv_activity_month);
        }
    }
}
