/*
 * Shows one DailyTarget as a two-step bottom sheet: step one shows yesterday's target, achieved
 * amount and percentage with an achieved or missed icon, and step two shows today's target and the
 * month's figures. The currentScreen field is shared by the button listener and updateScreen. The
 * listener moves it from 1 to 2 and redraws, and a second press passes the dialog to the CallBack.
 * The sheet is made non-cancelable and this class never dismisses it, so the callback receiver
 * decides when it closes.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;

public class TargetPopupDialog extends BottomSheetDialog {

    /**
     * Called with this dialog on the second press of the action button; the implementation gets
     * the live dialog and owns closing it.
     */
    interface CallBack {
        void callSeenApi(Dialog dialog);
    }

    private Context context;
    private TextView tv_action_btn;
    private LinearLayout ll_screen_one;
    private ImageView iv_target_achieved, iv_target_not_achieved;
    private TextView tv_target_data, tv_achieved_data, tv_achieved_data_percentage;
    private TextView tv_target_achieved_or_missed, tv_target_desc;
    private LinearLayout ll_screen_two;
    private TextView tv_todays_target_data, tv_month_target, tv_month_target_achieved, tv_achievment_percentage;
    private DashboardResult.DailyTarget dailyTarget;
    private CallBack callBack;
    /**
     * Only ever 1 or 2 here; it starts at 1 and nothing in this class sets it back, so a dialog
     * shown again stays on step two.
     */
    private int currentScreen = 1;

    public TargetPopupDialog(Activity context, DashboardResult.DailyTarget dailyTarget, CallBack callBack) {
        super(context, R.style.SheetDialogNew);
        this.context = context;
        this.dailyTarget = dailyTarget;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_target);
        // Back presses and outside touches cannot cancel the sheet, so the only exit this class
        // offers is the callback on step two.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clears the window background so only the inflated layout draws on screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setTitle("");
        initViews();
    }

    private void initViews() {
        tv_action_btn = (TextView) findViewById(R.id.tv_action_btn);
        ll_screen_one = (LinearLayout) findViewById(R.id.ll_screen_one);
        iv_target_achieved = (ImageView) findViewById(R.id.iv_target_achieved);
        iv_target_not_achieved = (ImageView) findViewById(R.id.iv_target_not_achieved);
        tv_target_data = (TextView) findViewById(R.id.tv_target_data);
        tv_achieved_data = (TextView) findViewById(R.id.tv_achieved_data);
        tv_achieved_data_percentage = (TextView) findViewById(R.id.tv_achieved_data_percentage);
        tv_target_achieved_or_missed = (TextView) findViewById(R.id.tv_target_achieved_or_missed);
        tv_target_desc = (TextView) findViewById(R.id.tv_target_desc);
        ll_screen_two = (LinearLayout) findViewById(R.id.ll_screen_two);
        tv_todays_target_data = (TextView) findViewById(R.id.tv_todays_target_data);
        tv_month_target = (TextView) findViewById(R.id.tv_month_target);
        tv_month_target_achieved = (TextView) findViewById(R.id.tv_month_target_achieved);
        tv_achievment_percentage = (TextView) findViewById(R.id.tv_achievment_percentage);

        // Built in code rather than XML: a fill in the action colour with 15px corners, using
        // GradientDrawable's default rectangle shape.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.app_action_color));
        gradientDrawable.setCornerRadius(15);
        tv_action_btn.setBackground(gradientDrawable);

        // With a null dailyTarget the views keep their inflated content and the button gets no
        // listener; updateScreen is reached only through this branch, so it can assume a non-null
        // target.
        if (dailyTarget != null) {
            updateScreen();
            tv_action_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First press: 1 becomes 2 and step two is drawn. Second press: callBack is
                    // used without a null check, so the constructor must be given a non-null one.
                    if (currentScreen == 1) {
                        currentScreen = 2;
                        updateScreen();
                    } else if (currentScreen == 2) {
                        callBack.callSeenApi(TargetPopupDialog.this);
                    }
                }
            });
        }
    }

    /**
     * Draws whichever step currentScreen selects by swapping the visibility of the two containers
     * and the button text; any value other than 1 falls through to step two.
     */
    private void updateScreen() {
        if (currentScreen == 1) {
            ll_screen_one.setVisibility(View.VISIBLE);
            ll_screen_two.setVisibility(View.GONE);
            tv_action_btn.setText("Next");
            // A flag of 1 shows the achieved icon; any other value, such as 0, shows the missed
            // one. INVISIBLE keeps the hidden icon's space, so the layout does not shift.
            // getYesterday() must be non-null.
            if (dailyTarget.getYesterday().getTarget_achieved() == 1) {
                iv_target_achieved.setVisibility(View.VISIBLE);
                iv_target_not_achieved.setVisibility(View.INVISIBLE);
            } else {
                iv_target_achieved.setVisibility(View.INVISIBLE);
                iv_target_not_achieved.setVisibility(View.VISIBLE);
            }
            tv_target_achieved_or_missed.setText(dailyTarget.getYesterday().getTopic());
            tv_target_desc.setText(dailyTarget.getYesterday().getMessage());
            // Each number is shown as plain String.valueOf text, with no unit or formatting added.
            tv_target_data.setText(String.valueOf(dailyTarget.getYesterday().getTarget()));
            tv_achieved_data.setText(String.valueOf(dailyTarget.getYesterday().getAchieved()));
            tv_achieved_data_percentage.setText(String.valueOf(dailyTarget.getYesterday().getPercentage_achievement()));

        } else {
            ll_screen_one.setVisibility(View.GONE);
            ll_screen_two.setVisibility(View.VISIBLE);
            tv_action_btn.setText("Ok");
            tv_todays_target_data.setText(String.valueOf(dailyTarget.getToday_target()));
            tv_month_target.setText(String.valueOf(dailyTarget.getMonthly_target()));
            tv_month_target_achieved.setText(String.valueOf(dailyTarget.getMonth_achieved()));
            tv_achievment_percentage.setText(String.valueOf(dailyTarget.getMonth_percent()));
        }
    }
}
