/*
 * Shows a shuffle request's approval history as a dialog: the requester and request date at the
 * top, then one inflated row per approval level. Each row gives that level's label, approver, date
 * and a coloured Pending, Approved or Rejected status. All data comes from the
 * ShuffleApprovalFlowResponse passed to the constructor. Views are looked up and filled once, when
 * onCreate runs.
 */
package com.lanvitia.peopledesk.teamleader.approval.shuffle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.ShuffleApprovalFlowResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShuffleDetailDialog extends Dialog {
    private Activity context;
    private TextView tv_label_request_by, tv_request_name, tv_label_date, tv_date;
    private ShuffleApprovalFlowResponse shuffleApprovalFlowDetails;
    private LinearLayout ll_status;
    /**
     * sdf parses server timestamps and sdfFormat renders them for display; both use the device's
     * default locale.
     */
    SimpleDateFormat sdf;
    SimpleDateFormat sdfFormat;


    public ShuffleDetailDialog(Activity context, ShuffleApprovalFlowResponse shuffleApprovalFlowResponse) {
        // The transparent dialog style, together with the transparent decor set in onCreate, lets
        // the layout's own background show.
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.shuffleApprovalFlowDetails = shuffleApprovalFlowResponse;

        // hh is the 12-hour field, so parsing leans on SimpleDateFormat's default lenient handling
        // of hours above 12.
        sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        sdfFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shuffle_details);
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            // Full screen width, height wrapping the rows, so the dialog grows with the number of
            // levels.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        setData(shuffleApprovalFlowDetails);
    }

    private void setData(ShuffleApprovalFlowResponse shuffleApprovalFlowResponse) {
        // Clearing first keeps rows from piling up if setData runs again.
        ll_status.removeAllViews();
        ll_status.removeAllViewsInLayout();
        ll_status.setVisibility(View.VISIBLE);

        List<ShuffleApprovalFlowResponse.ActionList> actionLists = new ArrayList<>();
        actionLists.clear();
        actionLists.addAll(shuffleApprovalFlowResponse.getActionList());
        tv_label_request_by.setText("Requested by - ");
        tv_request_name.setText(shuffleApprovalFlowResponse.getRequestName());
        tv_label_date.setText("Date - ");
        // The request date falls back to the raw string when it does not match sdf's pattern.
        tv_date.setText(convertdate(shuffleApprovalFlowResponse.getRequestDate()));

        // Rows are added in list order, one per action entry; an empty list shows only the header.
        for (int i = 0; i < actionLists.size(); i++) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_shuffle_approval_flow_details, null);
            TextView tv_approval_status_label = view.findViewById(R.id.tv_approval_status_label);
            TextView tv_status = view.findViewById(R.id.tv_status);
            TextView tv_aproved_by_label = view.findViewById(R.id.tv_aproved_by_label);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_date_label = view.findViewById(R.id.tv_date_label);
            TextView tv_date = view.findViewById(R.id.tv_date);

            // Each row's date goes through the same fallback conversion as the header date.
            tv_date.setText(convertdate(actionLists.get(i).getCreatedAt()));
            tv_approval_status_label.setText(actionLists.get(i).getLabel() + " - ");
            tv_date_label.setText("Date - ");
            tv_name.setText(actionLists.get(i).getApprovalBy());

            // Flags 0, 1 and 2 map to pending, approved and rejected with their own label and
            // colour. Any other value leaves the status text and approver label as the row layout
            // defines them.
            if (actionLists.get(i).getApprovalFlag() == 0) {
                tv_aproved_by_label.setText("Approver Name - ");
                tv_status.setText("Pending");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            } else if (actionLists.get(i).getApprovalFlag() == 1) {
                tv_aproved_by_label.setText("Approved by - ");
                tv_status.setText("Approved");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            } else if (actionLists.get(i).getApprovalFlag() == 2) {
                tv_status.setText("Rejected");
                tv_aproved_by_label.setText("Rejected by - ");
                tv_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            }
            ll_status.addView(view);
        }
        // Asks for a re-measure and redraw once all rows are attached.
        ll_status.requestLayout();
        ll_status.invalidate();
    }

    /**
     * If parsing fails, the original string is shown as it was received.
     */
    public String convertdate(String convertion_date) {
        // The initial current-time value is always replaced on success; on failure the method
        // returns before using it.
        Date date = new Date();
        try {
            date = sdf.parse(convertion_date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns the input unchanged, so a differently formatted timestamp is shown raw
            // rather than dropped.
            return convertion_date;
        }
        String newDate = sdfFormat.format(date);
        return newDate;
    }


}
