/*
 * Confirmation dialog for approving an employee's monthly attendance: it shows the employee name
 * in bold and reports the user's choice to the caller through a DialogCallBackClickListener,
 * passing itself so the caller decides whether to dismiss it.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

public class ApproveDialog extends Dialog {
    String emp_name, cycle_date;
    TextView tv_message, tv_cancel, tv_approve;
    DialogCallBackClickListener listener;

    /**
     * Only stores the values; views are looked up in onCreate, so the view fields stay null until
     * the dialog is shown.
     */
    public ApproveDialog(Context context, String emp_name, String cycle_date, DialogCallBackClickListener listener) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.emp_name = emp_name;
        this.cycle_date = cycle_date;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mothly_attendance_approve);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initViews();
        clickListeners();
    }

    private void clickListeners() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 0 means cancel; the dialog does not dismiss itself.
                listener.onSelect(ApproveDialog.this,0);
            }
        });
        tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 means approve.
                listener.onSelect(ApproveDialog.this,1);

            }
        });
    }

    private void initViews() {
        tv_message = findViewById(R.id.tv_message);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_approve = findViewById(R.id.tv_approve);
        // Html.fromHtml turns the b tags into bold styling around the name.
        tv_message.setText(Html.fromHtml("You are about to approve attendance for <b>" + emp_name + "</b>, continue?"));

    }
}
