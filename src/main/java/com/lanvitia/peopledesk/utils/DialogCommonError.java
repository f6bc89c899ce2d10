/*
 * Shows a cancellable bottom-sheet error with a title, a description, an icon chosen by alert type
 * and an optional error-log line. Construction only stores the strings; onCreate inflates the
 * layout, makes the sheet full-screen and calls initViews, which fills the views and wires the
 * Close button. Close cancels the dialog and, when the shared flag
 * LanvitiaSessionManager.dashboardRedirectionForAlert is set, clears that flag and restarts the
 * task at DashboardActivity.
 */
package com.lanvitia.peopledesk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;

public class DialogCommonError extends BottomSheetDialog {

    private Context activity;

    private TextView tv_main_alert, tv_desc_alert, tv_close;
    private ImageView iv_error_image;
    /**
     * alertType is matched against fixed strings in initViews. When errorLog is null the log view
     * keeps whatever visibility the layout gives it.
     */
    private String alertText, descText, alertType, errorLog;
    private FrameLayout fl_alert_icon;

    /**
     * No-log constructor; errorLog stays null.
     */
    DialogCommonError(@NonNull Context context, String alertText, String descText, String alertType) {
        super(context, R.style.SheetDialog);
        this.activity = context;
        this.alertText = alertText;
        this.descText = descText;
        this.alertType = alertType;
        this.errorLog = null;
    }

    /**
     * errorLog is the fourth argument and alertType the fifth, the reverse of where alertType sits
     * in the four-argument form.
     */
    DialogCommonError(@NonNull Context context, String alertText, String descText, String errorLog, String alertType) {
        super(context, R.style.SheetDialog);
        this.activity = context;
        this.alertText = alertText;
        this.descText = descText;
        this.alertType = alertType;
        this.errorLog = errorLog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_error);
        // A back press or a touch outside the sheet cancels it without running the Close handler,
        // so the dashboard redirect below does not happen on those paths.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initViews();
    }

    private void initViews() {
        fl_alert_icon = findViewById(R.id.fl_alert_icon);
        tv_main_alert = findViewById(R.id.tv_main_alert);
        tv_desc_alert = findViewById(R.id.tv_desc_alert);
        tv_close = findViewById(R.id.tv_close);
        iv_error_image = findViewById(R.id.iv_error_image);

        tv_main_alert.setText(alertText);
        tv_desc_alert.setText(descText);
        TextView tv_error_log = findViewById(R.id.tv_error_log);

        // Same pill background as the OK button in DialogCommonAlertError: app_action_color with a
        // 60-pixel corner radius.
        GradientDrawable drawable_bg = new GradientDrawable();
        drawable_bg.setColor(ContextCompat.getColor(activity,R.color.app_action_color));
        drawable_bg.setCornerRadius(60f);
        tv_close.setBackground(drawable_bg);

        // One oval backing is made before the type check. If alertType matches none of the cases
        // below, the oval stays untinted and the icon keeps the layout's image.
        GradientDrawable drawable_bg_each = new GradientDrawable();
        drawable_bg_each.setShape(GradientDrawable.OVAL);

        // SUCCESS_NO_ALERT, SLOW_CONNECTION_ALERT and NO_INTERNET_ALERT all show ic_alert_line,
        // while INTERNAL_SERVER_ERROR shows ic_error_common_alert; every matched branch sets the
        // same backing tint.
        if(alertType.equals("SUCCESS_NO_ALERT") || alertType.equals("SLOW_CONNECTION_ALERT")){
            iv_error_image.setImageResource(R.drawable.ic_alert_line);
            drawable_bg_each.setColor(Color.parseColor("#FADCD9"));
        }
        else if(alertType.equals("NO_INTERNET_ALERT")) {
            iv_error_image.setImageResource(R.drawable.ic_alert_line);
            drawable_bg_each.setColor(Color.parseColor("#FADCD9"));
        }
        else if(alertType.equals("INTERNAL_SERVER_ERROR")) {
            iv_error_image.setImageResource(R.drawable.ic_error_common_alert);
            drawable_bg_each.setColor(Color.parseColor("#FADCD9"));
        }

        fl_alert_icon.setBackground(drawable_bg_each);

        if(errorLog != null){
            tv_error_log.setVisibility(View.VISIBLE);
            tv_error_log.setText("Error log - " + errorLog);
        }

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is cancelled first, so it is gone before any new activity starts.
                cancel();

                if(LanvitiaSessionManager.dashboardRedirectionForAlert){
                    // The flag is reset before the dashboard starts, so one setting of the flag
                    // causes exactly one redirect.
                    LanvitiaSessionManager.dashboardRedirectionForAlert = false;
                    Intent dash_intent = new Intent(activity, DashboardActivity.class);
                    // CLEAR_TASK together with NEW_TASK replaces the whole back stack with a fresh
                    // DashboardActivity. NEW_TASK also allows the start from a context that is not
                    // an activity.
                    dash_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    dash_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(dash_intent);
                }

            }
        });
    }

}
