package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.camera.LivelinessCameraXActivity;
import com.lanvitia.peopledesk.camera.LivelinessWebViewActivity;
import com.lanvitia.peopledesk.checkin.CheckInActivity;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.List;

/**
 * A custom {@link BottomSheetDialog} that displays a session check-in screen.
 *
 * <p>This dialog is responsible for displaying session-specific information,
 * allowing the user to check in to a session, and handling the navigation
 * to the appropriate attendance screen based on the session and dashboard flags.</p>
 *
 * <p>It dynamically populates the dialog with session details, such as shift name,
 * time, and session status (checked in/out). It also handles click events for the
 * "Check In" and "Check Out" buttons, routing to either a manual check-in screen
 * or a liveliness detection flow.</p>
 *
 * <p>The layout is built using a combination of XML and programmatic view creation.</p>
 *
 * @see BottomSheetDialog
 * @see DashboardResult.Session
 * @see Dashboard
 * @see DashboardResult.AttendanceType
 */
public class SessionCheckinDialog extends BottomSheetDialog {

    Activity context;
    TextView tv_name;
    TextView tv_title;
    LinearLayout ll_parent;
    RelativeLayout rl_content;
    LinearLayout ll_row_parent;
    Dashboard dashboard;
    List<DashboardResult.AttendanceType> attendanceTypeList;
    DashboardResult sessionDashboardResult;

    /**
     * Keeps references to the caller's objects. The Dashboard is not copied, so the session
     * check-in flag set in initViews also changes the caller's dashboard.
     */
    public SessionCheckinDialog(Activity context, Dashboard dashboard, List<DashboardResult.AttendanceType> attendanceTypeList, DashboardResult sessionDashboardResult) {
        super(context, R.style.SheetDialogNew);
        this.context = context;
        this.dashboard = dashboard;
        this.attendanceTypeList = attendanceTypeList;
        this.sessionDashboardResult = sessionDashboardResult;
    }

    /**
     * Called when the dialog is created. Initializes the dialog's window settings and UI components.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.row_flash_main);
        // An outside touch does not close the sheet, but back still cancels it, and this class
        // never dismisses it itself.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() != null) {
            // Stretches the sheet window to the full screen in both directions.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setTitle("");
        initViews();
    }

    /**
     * Initializes the views and logic for the dialog.
     * This method finds all the necessary views, sets up their styles, and populates
     * them with data from the session and dashboard objects.
     * It also calculates the session status and configures the visibility of the
     * check-in and check-out buttons.
     */
    private void initViews() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_parent = findViewById(R.id.ll_parent);
        rl_content = findViewById(R.id.rl_content);
        ll_row_parent = findViewById(R.id.ll_row_parent);
        ll_row_parent.setBackgroundResource(R.drawable.rounded_bottom_dialog);
        // These values are in pixels, not dp.
        ll_row_parent.setPadding(20, 0, 20, 20);

        // The greeting name is read from the employee details JSON stored in preferences.
        tv_name.setText("Hey " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name") + "!");
        tv_title.setText(sessionDashboardResult.getLabelOne());
        // Cleared first so the sheet holds exactly one session row, whatever the layout held
        // before.
        ll_parent.removeAllViews();
        // Inflated without a parent, so the row root's layout attributes are dropped and addView
        // below supplies default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.row_flash_sub, null);

        TextView tv_content_title = view.findViewById(R.id.tv_content_title);
        TextView tv_content_desc = view.findViewById(R.id.tv_content_desc);
        TextView tv_action = view.findViewById(R.id.tv_action);
        TextView tv_action_checkout = view.findViewById(R.id.tv_action_checkout);
        TextView tv_alert = view.findViewById(R.id.tv_alert);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        LinearLayout ll_sub_parent = view.findViewById(R.id.ll_sub_parent);

        tv_action_checkout.setText(LangUtils.getLangData("check_out"));
        tv_action.setText(LangUtils.getLangData("check_in"));

        // This is the same object as the field, not a copy.
        Dashboard sessionDashboard =dashboard;

        tv_content_title.setText(sessionDashboard.getShiftName());
        tv_content_desc.setText("Session Time : " + NativeUtils.getParseTime(sessionDashboard.getStartTime()).toUpperCase() + " - " +
                NativeUtils.getParseTime(sessionDashboard.getEndTime()).toUpperCase());

        ImageUtils.loadImage(context, iv_icon, sessionDashboardResult.getImage(), false, false);

        // A final array so the click listeners can read it. The position is fixed when the views
        // are built and is not recomputed on click. Index 0 is the matching session's position,
        // negative when none matches. Index 1 is only logged.
        final int[] selectionPosition = ProjectUtils.checkSession(sessionDashboard.getSessions());

        NativeUtils.ErrorLog("selectionPosition", " selectionPosition " + selectionPosition[0] + " " + selectionPosition[1]);

        // Button state works like this. With no matching session, Check In shows. With a match,
        // Check In shows only when check-in is enabled and the user has not checked in. A
        // completed check-out shows the alert instead. Every other case hides all three views.
        if (selectionPosition[0] >= 0) {
            // Set before any click, because callCheckInActivity only offers the liveliness flows
            // when this flag is true.
            sessionDashboard.setSessionCheckIn(true);
            DashboardResult.Session session = sessionDashboard.getSessions().get(selectionPosition[0]);
            if (ProjectUtils.checkCheckInEnable(session)) {
                if (ProjectUtils.isCheckedIn(session)) {
                    if (ProjectUtils.checkCheckOutEnable(session)) {
                        if (ProjectUtils.isCheckedOut(session))
                        {
                            tv_action.setVisibility(View.GONE);
                            tv_action_checkout.setVisibility(View.GONE);
                            tv_alert.setVisibility(View.VISIBLE);
                            tv_alert.setText(context.getString(R.string.row_home_checkout_for_that_day));
                        } else {
                            tv_action.setVisibility(View.GONE);
                            tv_alert.setVisibility(View.GONE);
                            tv_action_checkout.setVisibility(View.GONE);
                        }
                    } else {
                        tv_action.setVisibility(View.GONE);
                        tv_action_checkout.setVisibility(View.GONE);
                        tv_alert.setVisibility(View.GONE);
                    }
                } else {
                    tv_action.setVisibility(View.VISIBLE);
                    tv_action_checkout.setVisibility(View.GONE);
                    tv_alert.setVisibility(View.GONE);
                }
            } else {
                tv_action.setVisibility(View.GONE);
                tv_action_checkout.setVisibility(View.GONE);
                tv_alert.setVisibility(View.GONE);
            }
        } else {
            tv_action.setVisibility(View.VISIBLE);
            tv_action_checkout.setVisibility(View.GONE);
            tv_alert.setVisibility(View.GONE);
        }


        // Card background has 20px corners and a 3px border in the divider colour.
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setCornerRadius(20);
        gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.white));
        gradientDrawable1.setStroke(3, ContextCompat.getColor(context, R.color.app_divider));
        ll_sub_parent.setBackground(gradientDrawable1);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.app_action_color));
        tv_action.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable2.setColor(ContextCompat.getColor(context, R.color.app_main_color));
        gradientDrawable2.setCornerRadius(15);
        tv_action_checkout.setBackground(gradientDrawable2);

        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is tested again at tap time. With no matching session, or with
                // check-in disabled or already done, the tap does nothing.
                if (selectionPosition[0] >= 0) {
                    DashboardResult.Session currentSessionClick = sessionDashboard.getSessions().get(selectionPosition[0]);
                    if (ProjectUtils.checkCheckInEnable(currentSessionClick)) {
                        if (!ProjectUtils.isCheckedIn(currentSessionClick)) {
                            // The shared session manager is filled before the activity starts, so
                            // at launch it holds this list, dashboard, position and auto-shift
                            // flag.
                            LanvitiaApplication.lanvitiaSessionManager.setAttendanceTypeList(attendanceTypeList);
                            LanvitiaApplication.lanvitiaSessionManager.setDashboard(sessionDashboard);
                            LanvitiaApplication.lanvitiaSessionManager.setSessionPosition(selectionPosition[0]);
                            LanvitiaApplication.lanvitiaSessionManager.setCheckInAutoShiftFlag(sessionDashboardResult.getAutoShiftFlag());
                            callCheckInActivity(currentSessionClick);
                        }
                    }
                }
            }
        });
        tv_action_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionPosition[0] >= 0) {
                    // Here the session manager is written before any session test, so it changes
                    // even when nothing is launched.
                    LanvitiaApplication.lanvitiaSessionManager.setAttendanceTypeList(attendanceTypeList);
                    LanvitiaApplication.lanvitiaSessionManager.setDashboard(sessionDashboard);
                    LanvitiaApplication.lanvitiaSessionManager.setSessionPosition(selectionPosition[0]);
                    LanvitiaApplication.lanvitiaSessionManager.setCheckInAutoShiftFlag(sessionDashboardResult.getAutoShiftFlag());

                    DashboardResult.Session currentSessionClick = sessionDashboard.getSessions().get(selectionPosition[0]);
                    if (ProjectUtils.checkCheckInEnable(currentSessionClick)) {
                        // Bulk attendance flag 1 opens MarkAttendanceActivity whatever the
                        // session's check-in state.
                        if (LanvitiaApplication.lanvitiaSessionManager.getMark_bulk_attendance_flag() == 1) {
                            Intent intent = new Intent(context, MarkAttendanceActivity.class);
                            intent.putExtra("EMP_REF_ID", LanvitiaApplication.lanvitiaSessionManager.getEmployeeRefId());
                            context.startActivity(intent);
                        } else {
                            // Without bulk attendance, an existing check-in only raises an alert
                            // and no activity starts.
                            if (ProjectUtils.isCheckedIn(currentSessionClick)) {
                                /** already Checked In */
                                NativeUtils.commonHepAlert(context, context.getString(R.string.adp_home_check_in_already_alert), false);
                            } else {
                                callCheckInActivity(currentSessionClick);
                            }
                        }

                    }
                }
            }
        });

        // Added after all visibility and listeners are set. requestLayout and invalidate make the
        // parent measure and redraw the new row.
        ll_parent.addView(view);
        ll_parent.requestLayout();
        ll_parent.invalidate();
    }

    /**
     * Navigates to the appropriate check-in activity based on the dashboard and session flags.
     * <p>
     * This method handles four different scenarios for check-in:
     * 1. **Liveliness Detection via WebView:** If the session check-in and selfie flags are set and the liveness detection flag is 1, it launches `LivelinessWebViewActivity`.
     * 2. **Liveliness Detection via CameraX:** If the session check-in and selfie flags are set and the liveness detection flag is 2, it launches `LivelinessCameraXActivity`.
     * 3. **Standard Check-in with Selfie:** If a selfie is required for check-in but no liveliness detection is needed, it launches `CameraActivity` with the front camera enabled.
     * 4. **Standard Check-in:** If neither liveliness detection nor a selfie is required, it launches the standard `CheckInActivity`.
     * <p>
     * After determining the correct activity, it passes a "FROM" string extra of "check_in"
     * to the new activity's intent.
     *
     * @param currentSessionClick The currently selected {@link DashboardResult.Session} object, which contains details about the check-in requirements.
     */
    private void callCheckInActivity(DashboardResult.Session currentSessionClick) {
        Intent intent;
        // Branch order matters. Both liveliness flows need the session check-in flag and selfie
        // flag 1. When a selfie is required, a liveness flag other than 1 or 2 falls through to
        // the plain front camera.
        if (dashboard.isSessionCheckIn() && 1 == currentSessionClick.getCheckInSelfieFlag() && dashboard.getSessionLivenessDetectionFlag() == 1) {
            intent = new Intent(context, LivelinessWebViewActivity.class);
            intent.putExtra("SOURCE", "LIVELINESS");
        } else if (dashboard.isSessionCheckIn() && 1 == currentSessionClick.getCheckInSelfieFlag() && dashboard.getSessionLivenessDetectionFlag() == 2) {
            intent = new Intent(context, LivelinessCameraXActivity.class);
            intent.putExtra("SOURCE", "LIVELINESS");
        } else if (1 == currentSessionClick.getCheckInSelfieFlag()) {
            intent = new Intent(context, CameraActivity.class);
            intent.putExtra("IS_FRONT", true);
            intent.putExtra("IS_HUMAN_IMAGE", true);
        } else {
            intent = new Intent(context, CheckInActivity.class);
        }
        // All four routes get the same FROM extra.
        intent.putExtra("FROM", "check_in");
        context.startActivity(intent);
    }
}
