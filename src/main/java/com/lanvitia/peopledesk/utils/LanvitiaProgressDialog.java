package com.lanvitia.peopledesk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's blocking loader: a borderless dialog with a spinner and an optional message. Every
 * caller keeps the returned dialog and hands it back to dismissLoader.
 */
public class LanvitiaProgressDialog {

    private LanvitiaProgressDialog() {
    }

    public static Dialog showLoader(Context context, boolean cancelable) {
        return showLoader(context, cancelable, "");
    }

    /**
     * Builds and shows the loader. The dialog is returned even when it could not be shown (a
     * finishing activity, or a context without a window), so callers can always pass it to
     * dismissLoader.
     */
    public static Dialog showLoader(Context context, boolean cancelable, String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (message != null && !message.trim().isEmpty()) {
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding / 2, 0, 0);
            layout.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return dialog;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            NativeUtils.ErrorLog("LanvitiaProgressDialog", "" + e.getMessage());
        }
        return dialog;
    }

    /**
     * Null and already hidden dialogs are ignored, and so is a dialog whose window has gone.
     */
    public static void dismissLoader(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NativeUtils.ErrorLog("LanvitiaProgressDialog", "" + e.getMessage());
        }
    }
}
