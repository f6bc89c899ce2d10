/*
 * Asks for confirmation before applying for separation. It shows an optional icon loaded from a
 * URL, a No button that cancels the dialog, and a Yes button that hands the dialog to the callback
 * with index 0. The dialog does not close itself on Yes, so the callback must dismiss it once it
 * has acted.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.views.CircleImageView;

/**
 * Dialog with an icon and Yes and No buttons
 */
public class ApplySeperationDialog extends Dialog {

    private Context context;
    private SeperationFullAndFinalActivity activity;
    private DialogCallBackClickListener callback;
    private CircleImageView iv_icon;
    private TextView tv_yes, tv_no;
    private String url;

    public ApplySeperationDialog(@NonNull Context context, SeperationFullAndFinalActivity activity, String url, DialogCallBackClickListener callback) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_apply_seperation);
        // Back press cancels the dialog, which has the same outcome as No.
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();

    }

    private void initViews() {
        iv_icon = findViewById(R.id.iv_icon);
        tv_no = findViewById(R.id.tv_no);
        tv_yes = findViewById(R.id.tv_yes);

        // An empty url skips loading and leaves the layout's own image in place; url must be
        // non-null because equals is called on it.
        if (!url.equals("")) {
            ImageUtils.loadImage(activity, iv_icon, url, false, false);
        }

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses cancel rather than dismiss, so any cancel listener the caller has set also
                // runs.
                cancel();
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is always 0 because this dialog offers a single confirm action.
                callback.onSelect(ApplySeperationDialog.this, 0);
            }
        });
    }


}
