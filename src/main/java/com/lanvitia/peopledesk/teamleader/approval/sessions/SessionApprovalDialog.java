/*
 * A full-width, cancelable dialog with a title, a message and up to two buttons. Each button
 * reports to the caller's NativeDialogClickListener and passes the dialog itself, so the caller
 * decides whether to dismiss it.
 */
package com.lanvitia.peopledesk.teamleader.approval.sessions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;

/**
 * Holds the constructor strings until onCreate, where initViews turns them into view state.
 */
public class SessionApprovalDialog extends Dialog {
    Context context;
    String title, message, approve_text,reject_text;
    TextView tv_title, tv_messsage, tv_yes, tv_no;
    NativeDialogClickListener callBackClickListener;

    public SessionApprovalDialog(Context context, String title, String message, String approve_text, String reject_text,
                                 NativeDialogClickListener callBackClickListener) {
        // Uses the transparent MyDialog style so the layout's own background is what shows.
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.title = title;
        this.message = message;
        this.approve_text = approve_text;
        this.reject_text = reject_text;
        this.callBackClickListener = callBackClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_session_approval_alert);
        setCancelable(true);
        if (getWindow() != null) {
            // Width is set after setContentView so the dialog spans the screen and wraps its
            // height.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews(){
        tv_title = findViewById(R.id.tv_title);
        tv_messsage = findViewById(R.id.tv_messsage);
        tv_no = findViewById(R.id.tv_no);
        tv_yes = findViewById(R.id.tv_yes);

        // The message keeps its HTML rendering. A non-empty title is then set again as the raw
        // string, so the HTML-rendered title only remains when the title is empty and hidden.
        tv_title.setText(Html.fromHtml(title));
        tv_messsage.setText(Html.fromHtml(message));
        if (title.equals(""))
            tv_title.setVisibility(View.GONE);
        else
            tv_title.setText(title);
        // An empty button label hides that button, so passing "" for both leaves only the message
        // and dismissal by cancel.
        if (approve_text.equals(""))
            tv_yes.setVisibility(View.GONE);
        else
            tv_yes.setText(approve_text);
        if (reject_text.equals(""))
            tv_no.setVisibility(View.GONE);
        else
            tv_no.setText(reject_text);

        // Neither click dismisses the dialog here. The listener gets the dialog so it can close
        // it.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackClickListener.onNegative(SessionApprovalDialog.this);
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackClickListener.onPositive(SessionApprovalDialog.this);
            }
        });
    }


}
