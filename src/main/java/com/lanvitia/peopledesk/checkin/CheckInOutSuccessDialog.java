/*
 * Shows a transparent, non-cancelable dialog that confirms a check-in or check-out, then takes the
 * user back to the dashboard. The pageFrom string chooses the status text. A Lottie animation
 * starts playing, and a 1.5-second ValueAnimator drives its progress from 0 to 1. When Lottie
 * reports the end of its animation, the dialog dismisses itself, restarts DashboardActivity as the
 * root of a fresh task and finishes the host activity.
 */
package com.lanvitia.peopledesk.checkin;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;

import java.util.Calendar;

public class CheckInOutSuccessDialog extends Dialog {
    private Activity activity;
    String pageFrom;
    Calendar calendarNow;
    DashboardResult.Session mSession;

    /**
     * The activity is kept because it supplies the status strings and launches and finishes the
     * dashboard switch in onAnimationEnd, so it must still be alive when the animation ends.
     */
    public CheckInOutSuccessDialog(Activity activity, String pageFrom, Calendar calendarNow, DashboardResult.Session mSession) {
        super(activity, R.style.MyDialog_TRANSPARENT);
        this.activity = activity;
        this.pageFrom = pageFrom;
        this.calendarNow = calendarNow;
        this.mSession = mSession;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses cannot close the dialog, so it ends either through the animation-end
        // redirect or through an explicit closeDialog call.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(R.layout.dialog_check_in_out_success);

        LottieAnimationView lav_animation = (LottieAnimationView) findViewById(R.id.lav_animation);
        TextView tvStatus = (TextView) findViewById(R.id.tv_status);
        // This is a substring test, so any value containing "check_in" picks the check-in text and
        // every other value gets the check-out text. pageFrom must not be null, or contains
        // throws.
        if (pageFrom.contains("check_in")) {
            lav_animation.setAnimation("checkin.json");
            tvStatus.setText(activity.getString(R.string.dialog_success_check_in));
        } else {
            lav_animation.setAnimation("checkin.json");
            tvStatus.setText(activity.getString(R.string.dialog_success_check_out));
        }
        lav_animation.playAnimation();

        // The animator runs for 1500 ms and copies each animated value from 0.0 to 1.0 into the
        // Lottie progress on every frame, overriding Lottie's own timing while it runs.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1.0f).setDuration(1500);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lav_animation.setProgress((float) animation.getAnimatedValue());
            }
        });
        progressAnimator.start();

        // Every exit from the success screen goes through onAnimationEnd; the start, cancel and
        // repeat callbacks do nothing.
        lav_animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog is dismissed before the activity finishes, so its window is gone
                // before its owner is torn down.
                dismiss();
                Intent iNo = new Intent(activity, DashboardActivity.class);
                // Android requires FLAG_ACTIVITY_CLEAR_TASK to be paired with
                // FLAG_ACTIVITY_NEW_TASK. Together they clear every activity in the task, so the
                // dashboard becomes the root and Back cannot return to the check-in screens.
                iNo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                iNo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(iNo);
                activity.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        setTitle("");
        initViews();
    }

    private void initViews() {

    }

    /**
     * Callers can dismiss the dialog early; that skips the animation-end redirect to the
     * dashboard.
     */
    public void closeDialog() {
        dismiss();
    }


}
