/*
 * Shows the detail of one change request in a dialog: the requester, the request date, and one
 * status row for each approval log entry. The constructor only stores the data. onCreate sets the
 * layout and a full-width window, then initViews binds the header views and calls setData, which
 * builds the rows. Every date shown passes through convertdate, which reads the incoming timestamp
 * pattern and writes a weekday-style display form.
 */
package com.lanvitia.peopledesk.teamleader.approval.employeeMapping;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.EmpMappingApprovaldetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Takes an Activity rather than a plain Context because the rows are inflated through its layout
 * inflater service and its resources supply the status colours.
 */
public class EmpMapApprovalDetailDialog extends Dialog {

    private Activity context;
    private TextView tv_label_request_by, tv_request_name, tv_label_date, tv_date, tv_title;
    List<EmpMappingApprovaldetail.ApprovalLog> approvalLogs;
    String requestName, requestDate;

    private LinearLayout ll_status;
    /**
     * Incoming timestamps must match this pattern (year-month-day then time). The second pattern
     * turns them into weekday, short month, day and year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    SimpleDateFormat sdfFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");

    /**
     * Nothing is drawn here, only stored. The log list is used as given and must not be null,
     * because setData calls size() on it.
     */
    public EmpMapApprovalDetailDialog(Activity context, List<EmpMappingApprovaldetail.ApprovalLog> approvalLog, String name, String date) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.approvalLogs = approvalLog;
        this.requestName = name;
        this.requestDate = date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView, since window features have to be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shuffle_details);
        if (getWindow() != null) {
            // Makes the dialog as wide as the screen and only as tall as its rows. The null check
            // covers a dialog that has no window.
            getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews() {
        ll_status = findViewById(R.id.ll_status);
        tv_label_request_by = findViewById(R.id.tv_label_request_by);
        tv_request_name = findViewById(R.id.tv_request_name);
        tv_label_date = findViewById(R.id.tv_label_date);
        tv_date = findViewById(R.id.tv_date);
        tv_title = findViewById(R.id.tv_title);

        tv_title.setText("Change Request Details");
        setData();
    }

    private void setData() {
        // Clears earlier rows first, so that another call to setData replaces the rows rather than
        // adding a second set.
        ll_status.removeAllViews();
        ll_status.removeAllViewsInLayout();
        ll_status.setVisibility(View.VISIBLE);

        tv_label_request_by.setText("Requested by - ");
        tv_request_name.setText(requestName);
        tv_label_date.setText("Date - ");
        tv_date.setText(convertdate(requestDate));

        // Inflates one row per log entry, in list order, and appends it to ll_status. An empty
        // list leaves only the header.
        for (int i = 0; i < approvalLogs.size(); i++) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_shuffle_approval_flow_details, null);
            TextView tv_approval_status_label, tv_status, tv_aproved_by_label, tv_name, tv_date_label, tv_date;
            LinearLayout ll_details, ll_date;
            tv_approval_status_label = view.findViewById(R.id.tv_approval_status_label);
            tv_status = view.findViewById(R.id.tv_status);
            tv_aproved_by_label = view.findViewById(R.id.tv_aproved_by_label);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date_label = view.findViewById(R.id.tv_date_label);
            tv_date = view.findViewById(R.id.tv_date);
            ll_details = view.findViewById(R.id.ll_details);
            ll_date = view.findViewById(R.id.ll_date);
            tv_approval_status_label.setText(approvalLogs.get(i).getLabel() + " - ");
            tv_name.setText(approvalLogs.get(i).getApprovalBy());

            // An empty createdAt hides the whole date line for that entry. The value must not be
            // null, because equals is called on it.
            if (approvalLogs.get(i).getCreatedAt().equals("")) {
                ll_date.setVisibility(View.GONE);
            } else {
                tv_date_label.setText("Date - ");
                tv_date.setText(convertdate(approvalLogs.get(i).getCreatedAt()));
                ll_date.setVisibility(View.VISIBLE);
            }

            // Flag 0 shows Pending and hides the approver details, 1 shows Approved, and 2 shows
            // Rejected with the label switched to Rejected by. Any other flag leaves the status
            // and visibility as the row layout defines them.
            if (approvalLogs.get(i).getApprovalFlag() == 0) {
                tv_aproved_by_label.setText("Approved by - ");
                tv_status.setText("Pending");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
                ll_details.setVisibility(View.GONE);
            } else if (approvalLogs.get(i).getApprovalFlag() == 1) {
                tv_aproved_by_label.setText("Approved by - ");
                tv_status.setText("Approved");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
                ll_details.setVisibility(View.VISIBLE);
            } else if (approvalLogs.get(i).getApprovalFlag() == 2) {
                tv_status.setText("Rejected");
                tv_aproved_by_label.setText("Rejected by - ");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
                ll_details.setVisibility(View.VISIBLE);
            }
            ll_status.addView(view);
        }
        // Asks for a fresh measure and draw once all rows have been added.
        ll_status.requestLayout();
        ll_status.invalidate();
    }

    /**
     * Parses with sdf and formats with sdfFormat. If parsing fails, date keeps its initial new
     * Date() value, so the current day is shown instead of the input.
     */
    public String convertdate(String convertion_date) {
        Date date = new Date();
        try {
            date = sdf.parse(convertion_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdfFormat.format(date);
    }
}
