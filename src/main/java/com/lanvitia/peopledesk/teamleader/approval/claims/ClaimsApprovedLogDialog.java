/*
 * Shows a dialog listing a claim's approval history. setData inflates one row_claim_approve_flow
 * row per approval log into ll_status, choosing each row's status label, color and visible amount,
 * remark and reason sections from that log's fields. initViews runs from onCreate after the
 * content view is set. It builds those rows first, then, for an overall status of 1, 2 or 3 given
 * to the longer constructor, shows the final message, its date and, for 1, the final approved
 * value. Log dates and the clear date both pass through convertdate for display.
 */
package com.lanvitia.peopledesk.teamleader.approval.claims;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.ClaimApprovalDetailsResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClaimsApprovedLogDialog extends Dialog {

    /**
     * Input pattern for log and clear dates; sdfFormat renders them as abbreviated weekday, month,
     * two-digit day and year in the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    SimpleDateFormat sdfFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");
    String finalApprovedValue = "";
    String finalApprovedAmount = "";
    /**
     * Overwritten by each log in setData, so after the loop it holds the last log's claim type,
     * which initViews puts into the final approved label.
     */
    String claimType = "";
    private Activity context;
    private List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs = new ArrayList<>();
    private LinearLayout ll_status;
    private LinearLayout ll_claim_amount_reason;
    private TextView tv_claim_amount_reason, tv_date, tv_final_approved_amount, tv_final_approved_amount_type;
    /**
     * Stays -1 with the shorter constructor, so initViews skips the final summary block. Being an
     * Integer, it is unboxed in the comparisons, so a null passed to the longer constructor throws
     * NullPointerException.
     */
    private Integer approveStatus = -1;
    private String clearDate = "", clearMessage = "";

    public ClaimsApprovedLogDialog(Activity context, List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.approvalLogs = approvalLogs;
    }

    public ClaimsApprovedLogDialog(Activity context, List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs, Integer approvalFlag, String clearDate, String clearMessage, String finalApprovedValue, String finalApprovedAmount) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.approvalLogs = approvalLogs;
        this.approveStatus = approvalFlag;
        this.clearDate = clearDate;
        this.clearMessage = clearMessage;
        this.finalApprovedValue = finalApprovedValue;
        this.finalApprovedAmount = finalApprovedAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before setContentView, so this must come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_claim_approve_logs);
        if (getWindow() != null) {
            // Stretches the dialog to the full width while its height follows the log rows.
            getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
        this.setTitle("");

        initViews();
    }

    private void initViews() {
        ll_status = (LinearLayout) findViewById(R.id.ll_status);

        ll_claim_amount_reason = (LinearLayout) findViewById(R.id.ll_claim_amount_reason);
        tv_claim_amount_reason = (TextView) findViewById(R.id.tv_claim_amount_reason);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_final_approved_amount = (TextView) findViewById(R.id.tv_final_approved_amount);
        tv_final_approved_amount_type = (TextView) findViewById(R.id.tv_final_approved_amount_type);
        // The final amount fields start hidden and are shown only when the overall status is 1.
        tv_final_approved_amount_type.setVisibility(View.GONE);
        tv_final_approved_amount.setVisibility(View.GONE);

        // Must run before the status block, because that block reads claimType, which setData
        // fills from the logs; with no logs claimType stays empty.
        setData();
        // Statuses 1, 2 and 3 all show clearMessage and the formatted clear date. Status 1 colors
        // the message with c31a248 and adds the final approved value; 2 and 3 color it with
        // cff5300. Any other value leaves ll_claim_amount_reason as the layout defines it.
        if (approveStatus == 1 || approveStatus == 2 || approveStatus == 3) {
            ll_claim_amount_reason.setVisibility(View.VISIBLE);
            tv_claim_amount_reason.setText(clearMessage);

            if (approveStatus == 1) {
                tv_final_approved_amount_type.setVisibility(View.VISIBLE);
                tv_final_approved_amount.setVisibility(View.VISIBLE);
                tv_claim_amount_reason.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
                tv_final_approved_amount_type.setText("Approved " +claimType + " - ");
                tv_final_approved_amount.setText(finalApprovedValue);
            }
            if (approveStatus == 2) {
                tv_claim_amount_reason.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            }

            if (approveStatus == 3) {
                tv_claim_amount_reason.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            }
            tv_date.setText(convertdate(clearDate));
        }

    }

    private void setData() {

        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // rows.
        ll_status.removeAllViews();
        ll_status.removeAllViewsInLayout();
        ll_status.setVisibility(View.VISIBLE);

        for (int i = 0; i < approvalLogs.size(); i++) {
            // Inflated without a parent, so the row is attached only by the addView at the end of
            // this iteration.
            View child = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_claim_approve_flow, null);

            claimType = approvalLogs.get(i).getCliamType();
            LinearLayout ll_date = (LinearLayout) child.findViewById(R.id.ll_date);
            LinearLayout ll_details = (LinearLayout) child.findViewById(R.id.ll_details);
            LinearLayout ll_bill_amount = (LinearLayout) child.findViewById(R.id.ll_bill_amount);
            LinearLayout ll_approve = (LinearLayout) child.findViewById(R.id.ll_approve);
            LinearLayout ll_remarks = (LinearLayout) child.findViewById(R.id.ll_remarks);
            LinearLayout llStatus = (LinearLayout) child.findViewById(R.id.llStatus);

            TextView tv_remarks = (TextView) child.findViewById(R.id.tv_remarks);
            TextView tv_approvar = (TextView) child.findViewById(R.id.tv_approvar);
            TextView tv_bill_amount = (TextView) child.findViewById(R.id.tv_bill_amount);
            TextView tv_approval_status_label = (TextView) child.findViewById(R.id.tv_approval_status_label);
            TextView tv_status = (TextView) child.findViewById(R.id.tv_status);
            TextView tv_reason = (TextView) child.findViewById(R.id.tv_reason);
            TextView tv_name = (TextView) child.findViewById(R.id.tv_name);
            TextView tv_date_lable = (TextView) child.findViewById(R.id.tv_date_label);
            TextView tv_date = (TextView) child.findViewById(R.id.tv_date);
            TextView tv_approved_claim_type_text = (TextView) child.findViewById(R.id.tv_approved_claim_type_text);
            TextView tv_approved_claim_type_amount = (TextView) child.findViewById(R.id.tv_approved_amount);


            // These getters are read without null checks, and the equals and isEmpty calls below
            // throw NullPointerException if any of them returns null.
            tv_date.setText(convertdate(approvalLogs.get(i).getDate()));
            tv_approved_claim_type_text.setText(approvalLogs.get(i).getApprovedAmount() + " - ");
            tv_approved_claim_type_amount.setText(NativeUtils.getCurrencyType()+" " +approvalLogs.get(i).getTotalApprovedAmount());


            tv_bill_amount.setText(NativeUtils.getCurrencyType()+" " +approvalLogs.get(i).getCliamTypeAmount());

            tv_approval_status_label.setText(approvalLogs.get(i).getLevelName());
            tv_date_lable.setText("Date - ");
            tv_name.setText(approvalLogs.get(i).getEmployeeName());


            // Empty strings hide their sections here, but only as defaults: the status checks
            // further down run last and can override ll_approve and tv_reason.
            if (approvalLogs.get(i).getEmployeeName().equals("")) {
                ll_details.setVisibility(View.GONE);
            } else {
                ll_details.setVisibility(View.VISIBLE);
            }

            if (approvalLogs.get(i).getApprovedAmount().equals("") || approvalLogs.get(i).getTotalApprovedAmount().equals("")){
                ll_approve.setVisibility(View.GONE);

            } else {
                ll_approve.setVisibility(View.VISIBLE);
            }

            tv_approvar.setText("Level Name - ");

            if (approvalLogs.get(i).getCliamTypeAmount().equals("")) {
                ll_bill_amount.setVisibility(View.GONE);
            } else {
                ll_bill_amount.setVisibility(View.VISIBLE);
            }

            if (approvalLogs.get(i).getRemarks().isEmpty()) {
                ll_remarks.setVisibility(View.GONE);
            } else {
                ll_remarks.setVisibility(View.VISIBLE);
                tv_remarks.setText(approvalLogs.get(i).getRemarks());
            }
            if (approvalLogs.get(i).getReason().isEmpty()) {
                tv_reason.setVisibility(View.GONE);
            } else {
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(" - " + approvalLogs.get(i).getReason());
            }



            // Status sets the final visibility. 0 (Pending) hides the date and approved-amount
            // rows. 1 and 3 show the approved row even if its amounts were empty, and 2 and 4 hide
            // it. For 2 the reason follows the auto flag rather than its text, so a manual
            // rejection shows tv_reason even when empty. Any status outside 0–4 leaves the label
            // as inflated and keeps the earlier choices.
            if (approvalLogs.get(i).getApprovalStatus() == 0) {
                tv_status.setText("Pending");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
                ll_date.setVisibility(View.GONE);
                ll_approve.setVisibility(View.GONE);
            } else if (approvalLogs.get(i).getApprovalStatus() == 1) {
                // An auto flag of 1 swaps in the automatic wording, here and for rejections below.
                if (approvalLogs.get(i).getAutoApproveRejectFlag() == 1)
                    tv_status.setText("Auto Approved");
                else
                    tv_status.setText("Approved");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
                ll_approve.setVisibility(View.VISIBLE);

            } else if (approvalLogs.get(i).getApprovalStatus() == 2) {
                if (approvalLogs.get(i).getAutoApproveRejectFlag() == 1) {
                    tv_status.setText("Auto Rejected");
                    tv_reason.setVisibility(View.GONE);
                } else {
                    tv_status.setText("Rejected");
                    tv_reason.setVisibility(View.VISIBLE);
                }

                tv_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
                ll_approve.setVisibility(View.GONE);
            } else if (approvalLogs.get(i).getApprovalStatus() == 3) {
                tv_status.setText("Partially Approved");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
                ll_approve.setVisibility(View.VISIBLE);
            } else if (approvalLogs.get(i).getApprovalStatus() == 4) {
                tv_status.setText("Partially Rejected");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
                ll_approve.setVisibility(View.GONE);
            }



            // An auto flag of 2 removes the whole status line, whatever status text was set above.
            if (approvalLogs.get(i).getAutoApproveRejectFlag() == 2) {
                llStatus.setVisibility(View.GONE);
            } else {
                llStatus.setVisibility(View.VISIBLE);
            }

            ll_status.addView(child);
        }

        // Requests one layout pass and redraw after all rows are added, rather than one per row.
        ll_status.requestLayout();
        ll_status.invalidate();

    }

    /**
     * Parses a "yyyy-MM-dd hh:mm:ss" string and returns it in the display pattern. On
     * ParseException the trace is printed and the initial new Date() is formatted instead, so an
     * unparseable value shows the current day rather than failing.
     */
    public String convertdate(String convertion_date) {

        Date dateconver = new Date();

        try {

            dateconver = sdf.parse(convertion_date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        convertion_date = sdfFormat.format(dateconver);

        return convertion_date;
    }
}
