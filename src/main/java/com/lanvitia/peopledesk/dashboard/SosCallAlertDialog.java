package com.lanvitia.peopledesk.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;

/**
 * A custom {@link android.app.Dialog} that presents an alert for an SOS call.
 *
 * <p>This dialog is designed to prompt the user for confirmation before initiating a call,
 * providing two key actions: canceling the call or confirming to call immediately.</p>
 *
 * <p>It is a simple UI component that uses a custom layout to display a title, a message,
 * and two action TextViews. It communicates user actions back to the calling component
 * via a {@link NativeDialogClickListener}.</p>
 *
 * @see Dialog
 * @see NativeDialogClickListener
 */
public class SosCallAlertDialog extends Dialog {

    TextView tv_call_now;
    TextView tv_cancel;
    TextView tv_message;
    TextView tv_title;

    Context context;
    NativeDialogClickListener clickListener;
    String title;
    String message;

    /**
     * The listener may be null, and then both buttons ignore taps.
     */
    public SosCallAlertDialog(Context context, String title, String message, NativeDialogClickListener clickListener) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.clickListener = clickListener;
        this.title = title;
        this.message = message;

    }

    /**
     * Called when the dialog is creating. Initializes the dialog's window and UI components.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sos_call_alert);
        if (getWindow() != null) {
            // Full width, with the height following the layout's content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    /**
     * Initializes the dialog's UI components.
     * This method finds and sets up the title and message TextViews, as well as the action buttons.
     * It sets up an OnClickListener for each button to handle user interaction.
     * The "Cancel" button notifies the listener of a negative action, while the "Call Now" button
     * notifies the listener of a positive action.
     */
    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_call_now = (TextView) findViewById(R.id.tv_call_now);

        tv_title.setText(title);
        tv_message.setText(message);

        // Neither button dismisses the dialog. The listener gets the dialog instance and decides
        // whether to close it. Back press still cancels it, since the default cancelable state is
        // left unchanged, and that calls neither listener method.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onNegative(SosCallAlertDialog.this);
                }
            }
        });

        tv_call_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPositive(SosCallAlertDialog.this);
                }
            }
        });

    }
}
