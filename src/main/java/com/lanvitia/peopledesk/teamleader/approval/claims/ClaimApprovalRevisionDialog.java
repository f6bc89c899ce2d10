package com.lanvitia.peopledesk.teamleader.approval.claims;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.NativeUtils;

/**
 * Asks the approver for a revision title and a revision text for a claim. Submit hands both,
 * trimmed, to the callback, which dismisses the dialog and posts the revision request. Cancel just
 * closes it.
 */
public class ClaimApprovalRevisionDialog extends Dialog {
    private final Activity activity;
    private final ClaimApprovalRevisionCallback mCallBack;
    EditText et_revision_title, et_revision_text;
    TextView tv_submit, tv_cancel;

    public ClaimApprovalRevisionDialog(Activity activity, ClaimApprovalRevisionCallback mCallBack) {
        super(activity, R.style.MyDialog_TRANSPARENT);
        this.activity = activity;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_claim_approval_revision);
        // Width fills the screen; height follows the content.
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        et_revision_title = findViewById(R.id.et_revision_title);
        et_revision_text = findViewById(R.id.et_revision_text);
        tv_submit = findViewById(R.id.tv_submit);
        tv_cancel = findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(view -> dismiss());
        // Both fields are required. A missing one shows an alert and the dialog stays open.
        tv_submit.setOnClickListener(view -> {
            String title = et_revision_title.getText().toString().trim();
            String content = et_revision_text.getText().toString().trim();
            if (title.isEmpty()) {
                NativeUtils.commonHepAlert(activity, String.format(activity.getString(R.string.is_mandatory), "Revision title"), false, "");
            } else if (content.isEmpty()) {
                NativeUtils.commonHepAlert(activity, String.format(activity.getString(R.string.is_mandatory), "Revision remarks"), false, "");
            } else {
                mCallBack.onReceive(this, title, content);
            }
        });
    }

    /**
     * Receives the dialog, so the caller can dismiss it, and the entered title and text.
     */
    public interface ClaimApprovalRevisionCallback {
        void onReceive(Dialog dialog, String title, String content);
    }
}
