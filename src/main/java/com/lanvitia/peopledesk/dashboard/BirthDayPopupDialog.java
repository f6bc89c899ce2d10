/*
 * Shows a full-screen bottom sheet that greets the logged-in employee for an event, with a looping
 * Lottie animation, the given title and description, and one button. The constructor only stores
 * its arguments. onCreate binds them to the layout. Pressing the button closes the sheet and
 * reports the event to the server through the owning DashboardActivity.
 */
package com.lanvitia.peopledesk.dashboard;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthDayPopupDialog extends BottomSheetDialog {
    String eventType;
    private DashboardActivity activity;

    private String title;
    private String desc;
    String imageJson;

    /**
     * The activity is kept both as the dialog's context and as the target of the later post call;
     * imageLottieJson is passed to setAnimationFromUrl, so it must be a URL rather than inline
     * JSON.
     */
    public BirthDayPopupDialog(DashboardActivity context, String title, String desc, String eventType, String imageLottieJson) {
        super(context, R.style.SheetDialogNew);
        activity = context;
        this.title = title;
        this.desc = desc;
        this.eventType = eventType;
        this.imageJson = imageLottieJson;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_birthday_notification);
        if (getWindow() != null) {
            // MATCH_PARENT in both directions makes the sheet window fill the screen; the step is
            // skipped if the dialog has no window.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        TextView tv_name = findViewById(R.id.tv_name);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_desc = findViewById(R.id.tv_desc);
        TextView tv_submit = findViewById(R.id.tv_submit);
        LottieAnimationView lav_animation = findViewById(R.id.lav_animation);
        lav_animation.setAnimationFromUrl(imageJson);
        // INFINITE repeat keeps the animation looping for as long as the sheet is shown.
        lav_animation.setRepeatCount(LottieDrawable.INFINITE);
        lav_animation.playAnimation();
        // The greeting reads the employee name from the stored employee-details JSON and shows
        // "Dear " followed by that name.
        tv_name.setText("Dear " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name"));
        tv_title.setText(title);
        // An exclamation mark is always appended, so a desc of "Happy Birthday" is shown as "Happy
        // Birthday!".
        tv_desc.setText(desc+"!");
        // The button background is built in code as a white fill with a 20-pixel corner radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.white));
        gradientDrawable.setCornerRadius(20.0f);
        tv_submit.setBackground(gradientDrawable);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is cancelled before the request starts, so it closes at once and does
                // not wait for the server.
                cancel();
                callBirthdayApi(true);
            }
        });
    }

    /**
     * Builds the payload from the stored employee ref id and the event type, then posts it through
     * the activity's callPostData; nothing is sent if activity is null.
     */
    private void callBirthdayApi(boolean isShowProgress) {
        if (activity != null) {
            JSONObject jObjData = new JSONObject();
            try {
                jObjData.put("ref_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
                // A non-empty eventType must be a decimal integer string: "3" is sent as the
                // number 3, while an empty string is sent as "".
                jObjData.put("event_type", eventType.isEmpty() ? "" : Integer.parseInt(eventType));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.callPostData("api/birthday_notification_detail", jObjData, isShowProgress, false);
        }
    }
}
