/*
 * Shows a full-screen bottom sheet with an optional title, an optional message and a close icon,
 * and reports its closing to a listener. The constructor stores the settings and applies
 * cancelFlag. onCreate builds the views from those settings when the sheet is first shown. A
 * close-icon tap and the auto-close timer both end in onItemClick with position 0, and the view
 * passed tells the listener which of the two closed it.
 */
package com.lanvitia.peopledesk.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;

public class BottomSheetSuccessDialog extends BottomSheetDialog {
    String title;
    String message;
    boolean closeFlag;
    /**
     * Controls whether back press or an outside tap may close the sheet; a close by those means
     * does not call the listener.
     */
    boolean cancelFlag;
    int autoCloseDuration;
    OnItemRecycleViewClickListener onItemRecycleViewClickListener;

    public BottomSheetSuccessDialog(@NonNull Context context, String title, String message,
                                    boolean closeFlag, boolean cancelFlag, int autoCloseDuration,
                                    OnItemRecycleViewClickListener onItemRecycleViewClickListener) {
        super(context, R.style.SheetDialog);
        this.title = title;
        this.message = message;
        this.closeFlag = closeFlag;
        this.cancelFlag = cancelFlag;
        this.autoCloseDuration = autoCloseDuration;
        this.onItemRecycleViewClickListener = onItemRecycleViewClickListener;
        setCancelable(cancelFlag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.row_bottom_success);
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvMessage = findViewById(R.id.tv_bottomsheet_msg);
        TextView tvTitle = findViewById(R.id.tv_bottomsheet_title);
        ImageView iv_close = findViewById(R.id.iv_feedback_close);

        // An empty string hides the view rather than leaving a blank line.
        if (title.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if (message.isEmpty()) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }

        // Hiding the icon only removes it from view; its click handler below is still attached.
        if (closeFlag) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        iv_close.setOnClickListener(view -> {
            // The sheet is dismissed before the listener runs, so the listener sees it already
            // closed.
            dismiss();
            onItemRecycleViewClickListener.onItemClick(iv_close, 0);
        });

        // autoCloseDuration is in milliseconds, and 0 or less disables the timer. For example,
        // 2000 closes the sheet after two seconds. The timer passes tvMessage, so the listener can
        // tell it apart from a close-icon tap. A sheet already closed by then is left alone.
        if (autoCloseDuration > 0) {
            // The Handler binds to the looper of the thread running onCreate, which is the main
            // thread, so the callback may touch the dialog.
            new Handler().postDelayed(() -> {
                try {
                    if (isShowing()) {
                        // cancel, unlike dismiss, also fires any cancel listener set on the dialog
                        // before it closes.
                        cancel();
                        onItemRecycleViewClickListener.onItemClick(tvMessage, 0);
                    }
                } catch (Exception e) {

                }
            }, autoCloseDuration);
        }
    }
}
