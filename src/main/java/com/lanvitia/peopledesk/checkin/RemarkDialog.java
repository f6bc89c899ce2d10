/*
 * Shows a dialog that collects a free-text reason, with the title, hint and button label passed in
 * by the caller. Pressing the button checks the text first: empty text or text shorter than 3
 * characters raises an alert and keeps the dialog open. Otherwise the callback receives the dialog
 * and the text, and closeDialog lets the caller dismiss it afterwards.
 */
package com.lanvitia.peopledesk.checkin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.utils.NativeUtils;

public class RemarkDialog extends Dialog {
    TextView tv_done;
    EditText et_reason;
    private RecyclerView rv_dialog_text;
    private Context context;
    private RemarkDialogCallBackClickListener mCallBack;
    TextView tv_title;
    String title, hint, buttonText;
    /**
     * Only stores the texts and callback; they are applied to views in initViews once onCreate has
     * set the layout.
     */
    public RemarkDialog(Context context, String title,String hint,String btnText, RemarkDialogCallBackClickListener msgCallBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.title = title;
        this.hint = hint;
        this.buttonText = btnText;
        this.mCallBack = msgCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (getWindow() != null) {
            // The dialog spans the full width, and its height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(R.layout.dialog_remark); // our xml layout
        this.setTitle("");
        initViews();
    }

    /*******************************************
     Method-name :   initViews()
     *******************************************/
    private void initViews() {

        tv_title =  findViewById(R.id.tv_title);
        tv_done =  findViewById(R.id.tv_done);
        et_reason = findViewById(R.id.et_reason);
        tv_title.setText(title);
        et_reason.setHint(hint);
        tv_done.setText(buttonText);
        tv_done.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The empty check runs before the length check, so each failure gets its own
                // alert. For example, "ab" gets the length alert, while "abc" reaches the
                // callback, with length measured on the value NativeUtils.getText returns.
                if (NativeUtils.isEmptyText(et_reason)) {
                    NativeUtils.commonHepAlert(context, context.getString(R.string.dialog_remark_alert), false);
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    NativeUtils.commonHepAlert(context, context.getString(R.string.dialog_remark_length_alert), false);
                } else {
                    // Passing validation does not dismiss the dialog; the callback is expected to
                    // call closeDialog when it is done.
                    mCallBack.onSelect(RemarkDialog.this, NativeUtils.getText(et_reason));
                }
            }
        });
    }

    /*******************************************
     Method-name  : closeDialog
     *******************************************/
    public void closeDialog() {
        // Public wrapper so callback code can dismiss the dialog it receives.
        dismiss();
    }
}
