package com.lanvitia.peopledesk.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.camera.LivelinessCameraXActivity;
import com.lanvitia.peopledesk.camera.LivelinessWebViewActivity;
import com.lanvitia.peopledesk.checkin.CheckInActivity;
import com.lanvitia.peopledesk.checkin.CheckInQuestionsDialog;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.dashboard.autoscroller.SlidingImageAdapter;
import com.lanvitia.peopledesk.dashboard.feedback.FeedBackAdapter;
import com.lanvitia.peopledesk.dashboard.hrmodule.HrAnnouncementAdapter;
import com.lanvitia.peopledesk.dashboard.hrmodule.RevampDashboardCallBack;
import com.lanvitia.peopledesk.databinding.RowFeedbackExploremenuBinding;
import com.lanvitia.peopledesk.databinding.RowHomeAttendanceBinding;
import com.lanvitia.peopledesk.databinding.RowHomeAttendanceDummyBinding;
import com.lanvitia.peopledesk.databinding.RowHomeAttendanceHeaderBinding;
import com.lanvitia.peopledesk.databinding.RowHomeCommonHeaderBinding;
import com.lanvitia.peopledesk.databinding.RowHomeEventsBinding;
import com.lanvitia.peopledesk.databinding.RowHomeFooterBinding;
import com.lanvitia.peopledesk.databinding.RowHomeMainAnnounceBinding;
import com.lanvitia.peopledesk.databinding.RowHomeMiniAppBinding;
import com.lanvitia.peopledesk.databinding.RowHomeSessionAttendanceBinding;
import com.lanvitia.peopledesk.databinding.RowHomeSlidersBinding;
import com.lanvitia.peopledesk.databinding.RowHomeTodayTaskBinding;
import com.lanvitia.peopledesk.events.EventsActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.mytab.ApplyLeaveActivity;
import com.lanvitia.peopledesk.mytab.dailyactivity.DailyActivityListActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.lanvitia.peopledesk.utils.tagview.TagContainerLayout;
import com.lanvitia.peopledesk.utils.tagview.TagView;
import com.lanvitia.peopledesk.views.ViewPagerScroller;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; each must stay distinct, and none may be -1, which getItemViewType returns
     * for unknown entry types.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ATTENDANCE_HEADER = 1;
    private final int TYPE_ATTENDANCE = 2, SESSION_ATTENDANCE = 3, TYPE_TODAY_TASK = 4;
    private final int TYPE_MINI_APP = 5, SLIDERS = 6, TYPE_ANNOUNCEMENT = 7;
    private final int TYPE_FEEDBACK = 8, TYPE_EVENTS = 9;
    private final int TYPE_FOOTER = 10, TYPE_DUMMY = 11;
    private final List<ListDialogResponse> iamOffData = new ArrayList<>();
    /**
     * Row data is held by reference, not copied; getItemCount and every bind read it directly, so
     * whoever changes the list must notify the adapter.
     */
    private final List<Dashboard> mDashboardList;
    private final DashboardActivity dashboardActivity;
    /**
     * Attendance types stored in the session manager before any check-in or check-out screen
     * starts.
     */
    List<DashboardResult.AttendanceType> attendanceTypeList;
    private final IamOffcallBack iamOffcallBack;
    private final RevampDashboardCallBack revampDashboardCallBack;
    /**
     * Latest feedback bottom sheet; replaced on each bottomSheetFeedback call and closed through
     * closeBottomView.
     */
    private BottomSheetDialog bottomSheerDialog;

    /**
     * Set in the constructor to deviceWidth / 2.5, truncated to int.
     */
    int sliderHeight = 0;
    int deviceWidth = 0;
    private String mulScenarioMessage;
    private Boolean previousFlag;
    /**
     * Read only when previousFlag is true, and must likewise be set before a tap: true shows
     * mulScenarioMessage with no way to proceed, false turns it into a confirmation whose Yes
     * continues the action.
     */
    private Boolean blockCheckInFlag;
    /**
     * Checked by the check-out tap; 1 shows message instead of starting check-out, and the -1
     * default leaves check-out allowed.
     */
    private int restrictCheckout = -1;
    /**
     * All four default to -1, and the adapter's own tests compare each with 1, so -1 acts as off
     * here. autoShiftFlag 1 hides the shift line of the check-in layout; dailyActivityCheckOutFlag
     * 1 sends check-out to the daily activity list; dailyActivityCheckInFlag 1 adds the activity
     * id to the check-in intent.
     */
    private int autoShiftFlag = -1, dailyActivityCheckInFlag = -1, dailyActivityCheckOutFlag = -1, dailyActivityCheckInActivityId = -1;
    /**
     * Alert text shown by the check-out tap when restrictCheckout is 1.
     */
    private String message = "";
    private Boolean flashBlockCheckInFlag = false;
    /**
     * Session-selection result of the session-attendance row bound last. The session row's click
     * listeners read this field at tap time rather than a copy, so a later bind of another session
     * row changes what an earlier row's buttons act on.
     */
    private int[] selectionPosition;

    public HomeAdapter(DashboardActivity dashboardActivity, List<Dashboard> dashboardLst, List<DashboardResult.AttendanceType> attendanceTypes, HomeAdapter.IamOffcallBack iamOffcallBack, RevampDashboardCallBack revampDashboardCallBack) {
        this.mDashboardList = dashboardLst;
        this.dashboardActivity = dashboardActivity;
        this.attendanceTypeList = attendanceTypes;
        this.iamOffcallBack = iamOffcallBack;
        this.revampDashboardCallBack = revampDashboardCallBack;
        deviceWidth = DeviceUtils.getWidth(dashboardActivity);
        // The division is done in double because 2.5 is a double; a 1080-pixel-wide screen gives
        // 432.0, stored as 432.
        double desvalue = deviceWidth / 2.5;
        sliderHeight = (int) desvalue;
    }

    /**
     * Stores the daily-activity settings; the activity id goes into the check-in intent only while
     * the check-in flag is 1.
     */
    public void setDailyActivityFlag(int dailyActivityCheckInFlag, int dailyActivityCheckOutFlag, int dailyActivityCheckInActivityId) {
        this.dailyActivityCheckInFlag = dailyActivityCheckInFlag;
        this.dailyActivityCheckOutFlag = dailyActivityCheckOutFlag;
        this.dailyActivityCheckInActivityId = dailyActivityCheckInActivityId;
    }

    /**
     * The setters only store values and none calls notify; the values take effect on the next tap
     * that reads them.
     */
    public void setPreviousFlag(Boolean previousFlag) {
        this.previousFlag = previousFlag;
    }

    public void setFlashBlockCheckInFlag(Boolean flag) {
        this.flashBlockCheckInFlag = flag;
    }

    public void setBlockCheckInFlag(Boolean blockCheckInFlag) {
        this.blockCheckInFlag = blockCheckInFlag;
    }

    public void setMulScenarioMessage(String message_string) {
        this.mulScenarioMessage = message_string;
    }

    public void setRestrictCheckout(int restrictCheckout) {
        this.restrictCheckout = restrictCheckout;
    }

    /**
     * Read both while binding, where 1 hides the shift line, and on check-in and check-out taps,
     * where it goes to the session manager; the setter does not rebind, so the layout reflects it
     * only after the attendance row is bound again.
     */
    public void setAutoShiftFlag(int autoShiftFlag) {
        this.autoShiftFlag = autoShiftFlag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Maps a view type to its binding and holder; any id not listed, including the -1 of unknown
     * entries, gets an EmptyViewHolder inflated from row_dashboard_empty_view_holder, which
     * onBindViewHolder then leaves untouched.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                RowHomeCommonHeaderBinding headerBinding = RowHomeCommonHeaderBinding.inflate(inflater, parent, false);
                viewHolder = new CommonHeaderHolder(headerBinding);
                break;
            case TYPE_ATTENDANCE_HEADER:
                RowHomeAttendanceHeaderBinding attendanceHeaderBinding = RowHomeAttendanceHeaderBinding.inflate(inflater, parent, false);
                viewHolder = new AttendanceHeaderViewHolder(attendanceHeaderBinding);
                break;
            case TYPE_ATTENDANCE:
                RowHomeAttendanceBinding attendanceBinding = RowHomeAttendanceBinding.inflate(inflater, parent, false);
                viewHolder = new AttendanceViewHolder(attendanceBinding);
                break;
            case SESSION_ATTENDANCE:
                RowHomeSessionAttendanceBinding sessionAttendanceBinding = RowHomeSessionAttendanceBinding.inflate(inflater, parent, false);
                viewHolder = new SessionAddentanceViewHolder(sessionAttendanceBinding);
                break;
            case TYPE_TODAY_TASK:
                RowHomeTodayTaskBinding todayTaskBinding = RowHomeTodayTaskBinding.inflate(inflater, parent, false);
                viewHolder = new TodayTaskViewHolder(todayTaskBinding);
                break;
            case TYPE_MINI_APP:
                RowHomeMiniAppBinding miniAppBinding = RowHomeMiniAppBinding.inflate(inflater, parent, false);
                viewHolder = new MiniAppViewHolder(miniAppBinding);
                break;
            case SLIDERS:
                RowHomeSlidersBinding smallSliderBinding = RowHomeSlidersBinding.inflate(inflater, parent, false);
                viewHolder = new SmallSliderViewHolder(smallSliderBinding);
                break;
            case TYPE_ANNOUNCEMENT:
                RowHomeMainAnnounceBinding mainAnnounceBinding = RowHomeMainAnnounceBinding.inflate(inflater, parent, false);
                viewHolder = new AnnouncementViewHolder(mainAnnounceBinding);
                break;
            case TYPE_FEEDBACK:
                RowFeedbackExploremenuBinding feedbackExploremenuBinding = RowFeedbackExploremenuBinding.inflate(inflater, parent, false);
                viewHolder = new FeedbackViewHolder(feedbackExploremenuBinding);
                break;
            case TYPE_EVENTS:
                RowHomeEventsBinding eventsBinding = RowHomeEventsBinding.inflate(inflater, parent, false);
                viewHolder = new EventsViewHolder(eventsBinding);
                break;
            case TYPE_FOOTER:
                RowHomeFooterBinding footerBinding = RowHomeFooterBinding.inflate(inflater, parent, false);
                viewHolder = new FooterViewHolder(footerBinding);
                break;
            case TYPE_DUMMY:
                RowHomeAttendanceDummyBinding dummyBinding = RowHomeAttendanceDummyBinding.inflate(inflater, parent, false);
                viewHolder = new DummyViewHolder(dummyBinding);
                break;
            default:
                return new EmptyViewHolder(inflater.inflate(R.layout.row_dashboard_empty_view_holder, parent, false));
        }
        return viewHolder;
    }

    /**
     * Dispatches on the row's view type, and each case also checks the holder class before
     * casting, so a holder of the wrong kind is skipped rather than cast. Listeners are set again
     * on every bind, replacing those left from the row the holder showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                if (holder instanceof CommonHeaderHolder) {
                    CommonHeaderHolder commonHeaderHolder = (CommonHeaderHolder) holder;
                    // The greeting comes from the entry, while the name and user id come from the
                    // stored employee details.
                    commonHeaderHolder.binding.tvGreeting.setText(mDashboardList.get(position).getTitleText());
                    commonHeaderHolder.binding.tvEmpName.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name"));
                    commonHeaderHolder.binding.tvEmpId.setText("User ID: " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_user_id"));
                    // An empty description changes neither icon view, so both keep whatever
                    // visibility the holder had.
                    if (!mDashboardList.get(position).getDescription().isEmpty()) {
                        // A description ending in .lottie or .json is played as an animation
                        // loaded from that address and the image view is hidden; any other value
                        // is loaded as an image and the animation view is hidden.
                        if (mDashboardList.get(position).getDescription().endsWith(".lottie") || mDashboardList.get(position).getDescription().endsWith(".json")) {
                            commonHeaderHolder.binding.lavIcon.setVisibility(View.VISIBLE);
                            commonHeaderHolder.binding.ivIcon.setVisibility(View.GONE);
                            commonHeaderHolder.binding.lavIcon.setAnimationFromUrl(mDashboardList.get(position).getDescription());
                        } else {
                            commonHeaderHolder.binding.lavIcon.setVisibility(View.GONE);
                            commonHeaderHolder.binding.ivIcon.setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(dashboardActivity, commonHeaderHolder.binding.ivIcon, mDashboardList.get(position).getDescription(), false, false);
                        }
                    }
                }
                break;
            case TYPE_ATTENDANCE_HEADER:
                if (holder instanceof AttendanceHeaderViewHolder) {
                    AttendanceHeaderViewHolder attendanceHeaderViewHolder = (AttendanceHeaderViewHolder) holder;
                    attendanceHeaderViewHolder.binding.tvTitle.setText(mDashboardList.get(position).getTitleText());
                    attendanceHeaderViewHolder.binding.tvDescription.setText(mDashboardList.get(position).getDescription());
                }
                break;
            case TYPE_ATTENDANCE:
                if (holder instanceof AttendanceViewHolder) {
                    final AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder) holder;
                    // Button labels are looked up through LangUtils on each bind.
                    attendanceViewHolder.binding.tvCheckIn.setText(LangUtils.getLangData("check_in"));
                    attendanceViewHolder.binding.tvCheckOut.setText(LangUtils.getLangData("check_out"));
                    attendanceViewHolder.binding.tvImOff.setText(LangUtils.getLangData("im_off"));
                    attendanceViewHolder.binding.tvTitle.setText(mDashboardList.get(position).getTitleText());
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                    String shiftTime = "";
                    // The shift time is the first session's display time with a leading space, for
                    // appending to the shift label; if the first session can't be read, the
                    // exception is swallowed and nothing is appended.
                    try {
                        shiftTime = " " + mDashboardList.get(position).getSessions().get(0).getDisplayTime();
                    } catch (Exception e) {
                    }
                    // Two slots of checkSession's array are read: slot 0 is the session the
                    // buttons act on, and slot 1 is the session used for the check-in time alert
                    // when slot 0 is negative. The array is final so the click listeners below
                    // capture this bind's result.
                    final int[] selectionPosition = ProjectUtils.checkSession(mDashboardList.get(position).getSessions());
                    NativeUtils.ErrorLog("selectionPosition", " selectionPosition " + selectionPosition[0] + " " + selectionPosition[1]);
                    // A negative slot 0 means no session is selected, and the card falls back to
                    // the plain Check In button with the shift line.
                    if (selectionPosition[0] >= 0) {
                        DashboardResult.Session sessionData = mDashboardList.get(position).getSessions().get(selectionPosition[0]);
                        // Card states: check-in not enabled shows only the shift line; enabled but
                        // not checked in shows Check In; checked in with check-out enabled and not
                        // done shows the break and check-out buttons; checked out, or check-out
                        // not enabled, shows the alert text in place of the buttons.
                        if (ProjectUtils.checkCheckInEnable(sessionData)) {
                            if (ProjectUtils.isCheckedIn(sessionData)) {
                                // Break buttons are hidden when breaks are disabled or the session
                                // is checked out; otherwise Break In or Break Out shows depending
                                // on which the entry reports, and neither if it reports neither.
                                if (ProjectUtils.isBreakDisable(mDashboardList.get(position))) {
                                    attendanceViewHolder.binding.rlBreakInOut.setVisibility(View.GONE);
                                } else {
                                    if (ProjectUtils.isBreakIn(mDashboardList.get(position)) && !ProjectUtils.isCheckedOut(sessionData)) {
                                        attendanceViewHolder.binding.rlBreakInOut.setVisibility(View.VISIBLE);
                                        attendanceViewHolder.binding.tvBreakIn.setVisibility(View.VISIBLE);
                                        attendanceViewHolder.binding.tvBreakOut.setVisibility(View.GONE);
                                    } else if (ProjectUtils.isBreakOut(mDashboardList.get(position)) && !ProjectUtils.isCheckedOut(sessionData)) {
                                        attendanceViewHolder.binding.rlBreakInOut.setVisibility(View.VISIBLE);
                                        attendanceViewHolder.binding.tvBreakIn.setVisibility(View.GONE);
                                        attendanceViewHolder.binding.tvBreakOut.setVisibility(View.VISIBLE);
                                    } else {
                                        attendanceViewHolder.binding.rlBreakInOut.setVisibility(View.GONE);
                                    }
                                }
                                if (ProjectUtils.checkCheckOutEnable(sessionData)) {
                                    if (ProjectUtils.isCheckedOut(sessionData)) {
                                        attendanceViewHolder.binding.llCheckIn.setVisibility(View.GONE);
                                        attendanceViewHolder.binding.llBreakCheckOut.setVisibility(View.GONE);
                                        attendanceViewHolder.binding.llShift.setVisibility(View.GONE);
                                        attendanceViewHolder.binding.tvAlert.setVisibility(View.VISIBLE);
                                        // With neither a check-in nor a check-out time on the
                                        // session, the stored attendance message is shown;
                                        // otherwise the session's label followed by a farewell
                                        // line.
                                        if (sessionData.getCheckedInTime().isEmpty() && sessionData.getCheckedOutTime().isEmpty()) {
                                            attendanceViewHolder.binding.tvAlert.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskattendance_message"));
                                        } else {
                                            attendanceViewHolder.binding.tvAlert.setText(sessionData.getMaskingLabelText() + "\nHave a nice day");
                                        }

                                    } else {
                                        attendanceViewHolder.binding.llCheckIn.setVisibility(View.GONE);
                                        attendanceViewHolder.binding.llBreakCheckOut.setVisibility(View.VISIBLE);
                                        attendanceViewHolder.binding.llShift.setVisibility(View.VISIBLE);
                                        attendanceViewHolder.binding.tvAlert.setVisibility(View.GONE);
                                        attendanceViewHolder.binding.tvShiftName.setText(sessionData.getMaskingLabelText());
                                    }
                                } else {
                                    attendanceViewHolder.binding.llCheckIn.setVisibility(View.GONE);
                                    attendanceViewHolder.binding.llBreakCheckOut.setVisibility(View.GONE);
                                    attendanceViewHolder.binding.llShift.setVisibility(View.GONE);
                                    attendanceViewHolder.binding.tvAlert.setVisibility(View.VISIBLE);
                                    // Check-out not enabled: a recorded check-in time gets the
                                    // label and farewell line, otherwise the stored attendance
                                    // message.
                                    if (!sessionData.getCheckedInTime().isEmpty()) {
                                        attendanceViewHolder.binding.tvAlert.setText(sessionData.getMaskingLabelText() + "\nHave a nice day");

                                    } else {
                                        attendanceViewHolder.binding.tvAlert.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskattendance_message"));
                                    }
                                }

                            } else {
                                // Not yet checked in: Check In shows with the shift line, which
                                // becomes the open-shift text when openShiftFlag is 1 and is
                                // hidden altogether when autoShiftFlag is 1.
                                attendanceViewHolder.binding.llCheckIn.setVisibility(View.VISIBLE);
                                attendanceViewHolder.binding.llBreakCheckOut.setVisibility(View.GONE);
                                attendanceViewHolder.binding.llShift.setVisibility(View.VISIBLE);
                                attendanceViewHolder.binding.tvAlert.setVisibility(View.GONE);
                                attendanceViewHolder.binding.tvShiftName.setText(dashboardActivity.getString(R.string.act_checkin_tv_shifttime) + shiftTime);
                                if (sessionData.getOpenShiftFlag() == 1) {
                                    attendanceViewHolder.binding.tvShiftName.setText(sessionData.getOpenShiftText());
                                }
                                if (autoShiftFlag == 1) {
                                    attendanceViewHolder.binding.llShift.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Check-in not enabled for the selected session: no buttons, only the
                            // shift line, with the same open-shift override.
                            attendanceViewHolder.binding.llCheckIn.setVisibility(View.GONE);
                            attendanceViewHolder.binding.llBreakCheckOut.setVisibility(View.GONE);
                            attendanceViewHolder.binding.llShift.setVisibility(View.VISIBLE);
                            attendanceViewHolder.binding.tvAlert.setVisibility(View.GONE);
                            attendanceViewHolder.binding.tvShiftName.setText(dashboardActivity.getString(R.string.act_checkin_tv_shifttime) + shiftTime);
                            if (sessionData.getOpenShiftFlag() == 1) {
                                attendanceViewHolder.binding.tvShiftName.setText(sessionData.getOpenShiftText());
                            }
                        }

                    } else {
                        attendanceViewHolder.binding.llCheckIn.setVisibility(View.VISIBLE);
                        attendanceViewHolder.binding.llBreakCheckOut.setVisibility(View.GONE);
                        attendanceViewHolder.binding.llShift.setVisibility(View.VISIBLE);
                        attendanceViewHolder.binding.tvAlert.setVisibility(View.GONE);
                        attendanceViewHolder.binding.tvShiftName.setText(dashboardActivity.getString(R.string.act_checkin_tv_shifttime) + shiftTime);
                    }


                    GradientDrawable bottomDrawable = new GradientDrawable();
                    // nextSessionTempFlag 1 rounds only the top corners (the radii come in
                    // top-left, top-right, bottom-right, bottom-left pairs), so the card's square
                    // bottom edge can meet the session-attendance row, whose background rounds
                    // only its bottom corners. Otherwise all four corners get radius 30.
                    if (mDashboardList.get(position).getNextSessionTempFlag() == 1) {
                        bottomDrawable.setShape(GradientDrawable.RECTANGLE);
                        bottomDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
                        bottomDrawable.setCornerRadii(new float[]{30, 30, 30, 30, 0, 0, 0, 0});
                        attendanceViewHolder.binding.llHomeParent.setBackground(bottomDrawable);
                    } else {
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setShape(GradientDrawable.RECTANGLE);
                        drawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
                        drawable.setCornerRadius(30);
                        attendanceViewHolder.binding.llHomeParent.setBackground(drawable);
                    }

                    // Bulk-attendance users see the button relabelled; the tap below also routes
                    // them to another screen.
                    if (LanvitiaApplication.lanvitiaSessionManager.getMark_bulk_attendance_flag() == 1) {
                        attendanceViewHolder.binding.tvCheckIn.setText(LangUtils.getLangData("mark_attendance"));
                    }
                    // Check-in tap order: flash block, then the restrict-check-in alert, then the
                    // bulk attendance screen, then the previousFlag dialogs, and finally
                    // performCheckInOperation. The position is read from the holder at tap time so
                    // it matches the list as it is then, while the session slots are those
                    // captured at bind.
                    attendanceViewHolder.binding.tvCheckIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (flashBlockCheckInFlag) {
                                return;
                            }
                            // A restrict flag of 1 shows the stored message and stops; nothing
                            // further is checked.
                            if (LanvitiaApplication.lanvitiaSessionManager.getRestrictCheckInFlag() == 1) {
                                dashboardActivity.commonHepAlert(LanvitiaApplication.lanvitiaSessionManager.getRestrictCheckInMessage());
                                return;
                            }
                            // Bulk attendance replaces personal check-in: MarkAttendanceActivity
                            // gets the employee reference id and the tap ends.
                            if (LanvitiaApplication.lanvitiaSessionManager.getMark_bulk_attendance_flag() == 1) {
                                Intent markAttendanceIntent = new Intent(dashboardActivity, MarkAttendanceActivity.class);
                                markAttendanceIntent.putExtra("EMP_REF_ID", LanvitiaApplication.lanvitiaSessionManager.getEmployeeRefId());
                                dashboardActivity.startActivity(markAttendanceIntent);
                                return;
                            }
                            // With blockCheckInFlag the message dialog only has OK and the
                            // check-in never runs; without it, Yes continues into
                            // performCheckInOperation and No does nothing.
                            if (previousFlag) {
                                final String message_string = mulScenarioMessage;
                                if (blockCheckInFlag) {
                                    new CommonCustomDialog(dashboardActivity, null, "", message_string,
                                            "OK_ACTION_BLUE", false, true, "Ok", "", new DialogCallBackClickListener() {
                                        @Override
                                        public void onSelect(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else {
                                    NativeUtils.callNativeAlert(dashboardActivity, null, "", message_string,
                                            true, dashboardActivity.getString(R.string.yes),
                                            dashboardActivity.getString(R.string.no), new NativeDialogClickListener() {
                                                @Override
                                                public void onPositive(DialogInterface dialogInterface) {
                                                    performCheckInOperation(holder.getAbsoluteAdapterPosition(), selectionPosition);
                                                }

                                                @Override
                                                public void onNegative(DialogInterface dialogInterface) {

                                                }
                                            });
                                }

                            } else {
                                performCheckInOperation(holder.getAbsoluteAdapterPosition(), selectionPosition);
                            }


                        }
                    });
                    // Check-out tap: the daily-activity flag comes first and opens the activity
                    // list marked as from the dashboard; next, restrictCheckout 1 shows message;
                    // otherwise check-out starts only if a session is selected and is checked in,
                    // and a tap in any other state does nothing.
                    attendanceViewHolder.binding.tvCheckOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (flashBlockCheckInFlag) {
                                return;
                            }

                            if (dailyActivityCheckOutFlag == 1) {
                                Intent intent = new Intent(dashboardActivity, DailyActivityListActivity.class);
                                intent.putExtra("FROM", "DASHBOARD");
                                dashboardActivity.startActivity(intent);
                            } else {
                                if (restrictCheckout == 1 && dashboardActivity != null) {
                                    dashboardActivity.commonHepAlert(message);
                                } else {
                                    if (selectionPosition[0] >= 0) {
                                        final DashboardResult.Session sessionData = mDashboardList.get(holder.getAbsoluteAdapterPosition()).getSessions().get(selectionPosition[0]);
                                        if (ProjectUtils.isCheckedIn(sessionData)) {
                                            // The launched screen gets only a mode extra and
                                            // capture extras, so the dashboard entry, session
                                            // index, attendance types and auto-shift flag go
                                            // through the session manager and must be stored
                                            // before callCheckInActivityForCheckOut starts it.
                                            LanvitiaApplication.lanvitiaSessionManager.setAttendanceTypeList(attendanceTypeList);
                                            LanvitiaApplication.lanvitiaSessionManager.setDashboard(mDashboardList.get(holder.getAbsoluteAdapterPosition()));
                                            LanvitiaApplication.lanvitiaSessionManager.setSessionPosition(selectionPosition[0]);
                                            LanvitiaApplication.lanvitiaSessionManager.setCheckInAutoShiftFlag(autoShiftFlag);
                                            callCheckInActivityForCheckOut(mDashboardList.get(holder.getAbsoluteAdapterPosition()), sessionData);
                                        }
                                    }
                                }
                            }

                        }
                    });
                    // Break In passes 1 and Break Out passes 2 to the activity.
                    attendanceViewHolder.binding.tvBreakIn.setOnClickListener(view -> dashboardActivity.callBreakInOut(1));
                    attendanceViewHolder.binding.tvBreakOut.setOnClickListener(view -> dashboardActivity.callBreakInOut(2));

                    if (mDashboardList.get(position).getIAmOffFlag() == 1) {
                        attendanceViewHolder.binding.tvImOff.setVisibility(View.VISIBLE);
                    } else {
                        attendanceViewHolder.binding.tvImOff.setVisibility(View.INVISIBLE);
                    }
                    // Refilled on every attendance bind; performIamOffOperation, called later from
                    // the tap, uses whatever the last bound attendance row put here.
                    iamOffData.clear();
                    iamOffData.addAll(mDashboardList.get(position).getIAmOffData());
                    attendanceViewHolder.binding.tvImOff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (flashBlockCheckInFlag) {
                                return;
                            }
                            if (previousFlag) {
                                final String message_string = mulScenarioMessage;
                                if (blockCheckInFlag) {
                                    dashboardActivity.commonHepAlert(message_string);
                                } else {
                                    NativeUtils.callNativeAlert(dashboardActivity, null, "", message_string,
                                            true, dashboardActivity.getString(R.string.yes),
                                            dashboardActivity.getString(R.string.no), new NativeDialogClickListener() {
                                                @Override
                                                public void onPositive(DialogInterface dialogInterface) {
                                                    performIamOffOperation();
                                                }

                                                @Override
                                                public void onNegative(DialogInterface dialogInterface) {

                                                }
                                            });
                                }
                            } else {
                                performIamOffOperation();
                            }
                        }
                    });


                }
                break;
            case SESSION_ATTENDANCE:
                if (holder instanceof SessionAddentanceViewHolder) {
                    SessionAddentanceViewHolder sessionAddentanceViewHolder = (SessionAddentanceViewHolder) holder;
                    Dashboard dashboard = mDashboardList.get(position);
                    // Stored in the field rather than a local, so the two listeners below read it
                    // when tapped.
                    this.selectionPosition = ProjectUtils.checkSession(dashboard.getSessions());
                    NativeUtils.ErrorLog("selectionPosition", " selectionPosition " + selectionPosition[0] + " " + selectionPosition[1]);
                    // With no selected session the whole session row is hidden.
                    if (selectionPosition[0] >= 0) {
                        sessionAddentanceViewHolder.binding.llHomeParent.setVisibility(View.VISIBLE);
                        // Marks the entry as a session check-in, which makes callCheckInActivity
                        // and callCheckInActivityForCheckOut use the session liveness flag instead
                        // of the entry's general one.
                        dashboard.setSessionCheckIn(true);
                        sessionAddentanceViewHolder.binding.tvTitle.setText(dashboard.getLabelData().getHalfDayValidationLabel());
                        // The name and times are taken from the first session, while the button
                        // states below come from the session at slot 0.
                        sessionAddentanceViewHolder.binding.tvSessionName.setText(dashboard.getSessions().get(0).getName());
                        sessionAddentanceViewHolder.binding.tvSessionTime.setText(dashboard.getSessions().get(0).getFrom_title() + " : " + dashboard.getSessions().get(0).getFrom_value());

                        DashboardResult.Session session = dashboard.getSessions().get(selectionPosition[0]);
                        // States mirror the attendance card: checked out shows the tick and end
                        // time; checked in with check-out pending shows Check Out and the end
                        // time; check-out not enabled shows only the end time; not checked in
                        // shows Check In and the absent label; check-in not enabled hides every
                        // status view.
                        if (ProjectUtils.checkCheckInEnable(session)) {
                            if (ProjectUtils.isCheckedIn(session)) {
                                if (ProjectUtils.checkCheckOutEnable(session)) {
                                    if (ProjectUtils.isCheckedOut(session)) {
                                        sessionAddentanceViewHolder.binding.tvSessionCheckIn.setVisibility(View.GONE);
                                        sessionAddentanceViewHolder.binding.tvSessionCheckOut.setVisibility(View.GONE);
                                        sessionAddentanceViewHolder.binding.ivTick.setVisibility(View.VISIBLE);
                                        sessionAddentanceViewHolder.binding.tvSessionStatus.setVisibility(View.VISIBLE);
                                        sessionAddentanceViewHolder.binding.tvSessionStatus.setText(dashboard.getSessions().get(0).getTo_title() + " : " + dashboard.getSessions().get(0).getTo_value());
                                    } else {
                                        sessionAddentanceViewHolder.binding.tvSessionCheckIn.setVisibility(View.GONE);
                                        sessionAddentanceViewHolder.binding.tvSessionCheckOut.setVisibility(View.VISIBLE);
                                        sessionAddentanceViewHolder.binding.ivTick.setVisibility(View.GONE);
                                        sessionAddentanceViewHolder.binding.tvSessionStatus.setVisibility(View.VISIBLE);
                                        sessionAddentanceViewHolder.binding.tvSessionStatus.setText(dashboard.getSessions().get(0).getTo_title() + " : " + dashboard.getSessions().get(0).getTo_value());
                                    }
                                } else {
                                    sessionAddentanceViewHolder.binding.tvSessionCheckIn.setVisibility(View.GONE);
                                    sessionAddentanceViewHolder.binding.tvSessionCheckOut.setVisibility(View.GONE);
                                    sessionAddentanceViewHolder.binding.ivTick.setVisibility(View.GONE);
                                    sessionAddentanceViewHolder.binding.tvSessionStatus.setVisibility(View.VISIBLE);
                                    sessionAddentanceViewHolder.binding.tvSessionStatus.setText(dashboard.getSessions().get(0).getTo_title() + " : " + dashboard.getSessions().get(0).getTo_value());
                                }
                            } else {
                                sessionAddentanceViewHolder.binding.tvSessionCheckIn.setVisibility(View.VISIBLE);
                                sessionAddentanceViewHolder.binding.tvSessionCheckOut.setVisibility(View.GONE);
                                sessionAddentanceViewHolder.binding.ivTick.setVisibility(View.GONE);
                                sessionAddentanceViewHolder.binding.tvSessionStatus.setVisibility(View.VISIBLE);
                                sessionAddentanceViewHolder.binding.tvSessionStatus.setText(dashboard.getLabelData().getHalfDayAbsentLabel());
                            }
                        } else {
                            sessionAddentanceViewHolder.binding.tvSessionCheckIn.setVisibility(View.GONE);
                            sessionAddentanceViewHolder.binding.tvSessionCheckOut.setVisibility(View.GONE);
                            sessionAddentanceViewHolder.binding.ivTick.setVisibility(View.GONE);
                            sessionAddentanceViewHolder.binding.tvSessionStatus.setVisibility(View.GONE);
                        }

                        // A non-empty label message replaces the start-time text set above.
                        if (!dashboard.getLabelMessage().isEmpty()) {
                            sessionAddentanceViewHolder.binding.tvSessionTime.setVisibility(View.VISIBLE);
                            sessionAddentanceViewHolder.binding.tvSessionTime.setText(dashboard.getLabelMessage());
                        }

                    } else {
                        sessionAddentanceViewHolder.binding.llHomeParent.setVisibility(View.GONE);
                    }

                    // Session check-out passes auto-shift 0 to the session manager rather than the
                    // adapter's flag, and starts check-out only for a checked-in session.
                    sessionAddentanceViewHolder.binding.tvSessionCheckOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectionPosition != null && selectionPosition.length > 0 && selectionPosition[0] >= 0) {
                                final DashboardResult.Session sessionData = dashboard.getSessions().get(selectionPosition[0]);
                                if (ProjectUtils.isCheckedIn(sessionData)) {
                                    LanvitiaApplication.lanvitiaSessionManager.setAttendanceTypeList(attendanceTypeList);
                                    LanvitiaApplication.lanvitiaSessionManager.setDashboard(dashboard);
                                    LanvitiaApplication.lanvitiaSessionManager.setSessionPosition(selectionPosition[0]);
                                    LanvitiaApplication.lanvitiaSessionManager.setCheckInAutoShiftFlag(0);
                                    callCheckInActivityForCheckOut(dashboard, sessionData);
                                }
                            }

                        }
                    });
                    // Session check-in: with a session at slot 0, its data is stored for the next
                    // screen first; then, if check-in is enabled, bulk-attendance users go to
                    // MarkAttendanceActivity, a session already checked in gets an alert, and any
                    // other goes to callCheckInActivity. With slot 0 negative, the alerts match
                    // those of performCheckInOperation.
                    sessionAddentanceViewHolder.binding.tvSessionCheckIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectionPosition != null && selectionPosition.length > 0) {
                                if (selectionPosition[0] >= 0) {
                                    LanvitiaApplication.lanvitiaSessionManager.setAttendanceTypeList(attendanceTypeList);
                                    LanvitiaApplication.lanvitiaSessionManager.setDashboard(dashboard);
                                    LanvitiaApplication.lanvitiaSessionManager.setSessionPosition(selectionPosition[0]);
                                    LanvitiaApplication.lanvitiaSessionManager.setCheckInAutoShiftFlag(0);
                                    DashboardResult.Session session = dashboard.getSessions().get(selectionPosition[0]);
                                    if (ProjectUtils.checkCheckInEnable(session)) {
                                        if (LanvitiaApplication.lanvitiaSessionManager.getMark_bulk_attendance_flag() == 1) {
                                            Intent markAttendanceIntent = new Intent(dashboardActivity, MarkAttendanceActivity.class);
                                            markAttendanceIntent.putExtra("EMP_REF_ID", LanvitiaApplication.lanvitiaSessionManager.getEmployeeRefId());
                                            dashboardActivity.startActivity(markAttendanceIntent);
                                        } else {
                                            if (ProjectUtils.isCheckedIn(session)) {
                                                String checkInMessage = dashboardActivity.getString(R.string.adp_home_check_in_already_alert);
                                                NativeUtils.commonHepAlert(dashboardActivity, checkInMessage, false);
                                            } else {
                                                callCheckInActivity(dashboard, session);
                                            }
                                        }

                                    }
                                } else {
                                    // Same time alert as in performCheckInOperation, from the
                                    // session at slot 1 less its early grace.
                                    if (selectionPosition[1] >= 0) {
                                        DashboardResult.Session session = dashboard.getSessions().get(selectionPosition[1]);
                                        Calendar current = Calendar.getInstance();
                                        Calendar shift = Calendar.getInstance();
                                        try {
                                            current.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
                                            shift.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        current.add(Calendar.SECOND, -session.getEarlyGraceTime());
                                        String timeAlertMessage = dashboardActivity.getString(R.string.adp_home_check_in_time_alert) + " " + NativeUtils.getTimeFromCalendar(current);
                                        NativeUtils.commonHepAlert(dashboardActivity, timeAlertMessage, false);

                                    } else {
                                        String checkInMessage = dashboardActivity.getString(R.string.adp_home_check_in_already_alert);
                                        NativeUtils.commonHepAlert(dashboardActivity, checkInMessage, false);
                                    }
                                }
                            }
                        }
                    });

                }
                break;
            case TYPE_TODAY_TASK:
                if (holder instanceof TodayTaskViewHolder) {
                    TodayTaskViewHolder todayTaskViewHolder = (TodayTaskViewHolder) holder;
                    todayTaskViewHolder.binding.tvTitle.setText(mDashboardList.get(position).getName());

                    // With more than one page, right padding with clipping turned off lets the
                    // next page show at the edge, and two pages either side stay built; a single
                    // page leaves the pager's settings as they are.
                    if (mDashboardList.get(position).getExploreList().size() > 1) {
                        todayTaskViewHolder.binding.vpTodayTask.setClipToPadding(false);
                        todayTaskViewHolder.binding.vpTodayTask.setClipChildren(false);
                        todayTaskViewHolder.binding.vpTodayTask.setOffscreenPageLimit(2);
                        todayTaskViewHolder.binding.vpTodayTask.setPadding(0, 0, (int) DeviceUtils.dp2px(dashboardActivity, 30), 0);
                        MarginPageTransformer marginPageTransformer = new MarginPageTransformer((int) DeviceUtils.dp2px(dashboardActivity, 1));
                        todayTaskViewHolder.binding.vpTodayTask.setPageTransformer(marginPageTransformer);

                    }
                    // A fresh inner adapter is built on every bind with the row position and
                    // revampDashboardCallBack, so a recycled holder never keeps the previous row's
                    // tasks.
                    TodayTaskHomeAdapter todayTaskHomeAdapter = new TodayTaskHomeAdapter(dashboardActivity, mDashboardList.get(position), position, revampDashboardCallBack);
                    todayTaskViewHolder.binding.vpTodayTask.setAdapter(todayTaskHomeAdapter);

                    // The indicator shows one dot per page and starts at 0; mainPos is reset
                    // because a recycled holder may have been on another page.
                    if (mDashboardList.get(position).getExploreList().size() > 1) {
                        todayTaskViewHolder.homeCommonIndicatorAdapter = new HomeCommonIndicatorAdapter(dashboardActivity, mDashboardList.get(position).getExploreList().size(), "dashboard");
                        todayTaskViewHolder.binding.rvIndicator.setAdapter(todayTaskViewHolder.homeCommonIndicatorAdapter);
                        todayTaskViewHolder.binding.rvIndicator.setVisibility(View.VISIBLE);
                        todayTaskViewHolder.homeCommonIndicatorAdapter.mainPos = 0;
                        // The callback a previous bind registered on this pager is removed before
                        // the new one is added, so each pager keeps one callback and page changes
                        // move only the current indicator.
                        if (todayTaskViewHolder.pageChangeCallback != null) {
                            todayTaskViewHolder.binding.vpTodayTask.unregisterOnPageChangeCallback(todayTaskViewHolder.pageChangeCallback);
                        }
                        todayTaskViewHolder.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                todayTaskViewHolder.homeCommonIndicatorAdapter.mainPos = position;
                                todayTaskViewHolder.homeCommonIndicatorAdapter.notifyDataSetChanged();
                            }
                        };
                        todayTaskViewHolder.binding.vpTodayTask.registerOnPageChangeCallback(todayTaskViewHolder.pageChangeCallback);
                    } else {
                        todayTaskViewHolder.binding.rvIndicator.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_MINI_APP:
                if (holder instanceof MiniAppViewHolder) {
                    MiniAppViewHolder miniAppViewHolder = (MiniAppViewHolder) holder;
                    HomeMiniAppInnerAdapter homeMiniAppInnerAdapter = new HomeMiniAppInnerAdapter(dashboardActivity, position, mDashboardList.get(position), revampDashboardCallBack);
                    miniAppViewHolder.binding.rvData.setAdapter(homeMiniAppInnerAdapter);

                }
                break;
            case SLIDERS:
                if (holder instanceof SmallSliderViewHolder) {
                    SmallSliderViewHolder smallSliderViewHolder = (SmallSliderViewHolder) holder;
                    // Same peek and indicator set-up as the today-task row, keyed on the slider
                    // count.
                    if (mDashboardList.get(position).getSlider().size() > 1) {
                        smallSliderViewHolder.binding.vpSlider.setClipToPadding(false);
                        smallSliderViewHolder.binding.vpSlider.setClipChildren(false);
                        smallSliderViewHolder.binding.vpSlider.setOffscreenPageLimit(2);
                        smallSliderViewHolder.binding.vpSlider.setPadding(0, 0, (int) DeviceUtils.dp2px(dashboardActivity, 30), 0);

                        MarginPageTransformer marginPageTransformer = new MarginPageTransformer((int) DeviceUtils.dp2px(dashboardActivity, 1));
                        smallSliderViewHolder.binding.vpSlider.setPageTransformer(marginPageTransformer);
                    }
                    SlidingImageAdapter slidingImageAdapter = new SlidingImageAdapter(dashboardActivity, mDashboardList.get(position), position, revampDashboardCallBack);
                    smallSliderViewHolder.binding.vpSlider.setAdapter(slidingImageAdapter);
                    if (mDashboardList.get(position).getSlider().size() > 1) {
                        smallSliderViewHolder.homeCommonIndicatorAdapter = new HomeCommonIndicatorAdapter(dashboardActivity, mDashboardList.get(position).getSlider().size(), "dashboard");
                        smallSliderViewHolder.binding.rvIndicator.setAdapter(smallSliderViewHolder.homeCommonIndicatorAdapter);
                        smallSliderViewHolder.binding.rvIndicator.setVisibility(View.VISIBLE);
                        smallSliderViewHolder.homeCommonIndicatorAdapter.mainPos = 0;
                        if (smallSliderViewHolder.pageChangeCallback != null) {
                            smallSliderViewHolder.binding.vpSlider.unregisterOnPageChangeCallback(smallSliderViewHolder.pageChangeCallback);
                        }
                        smallSliderViewHolder.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                            @Override
                            public void onPageSelected(int position) {
                                super.onPageSelected(position);
                                smallSliderViewHolder.homeCommonIndicatorAdapter.mainPos = position;
                                smallSliderViewHolder.homeCommonIndicatorAdapter.notifyDataSetChanged();
                            }
                        };
                        smallSliderViewHolder.binding.vpSlider.registerOnPageChangeCallback(smallSliderViewHolder.pageChangeCallback);
                    } else {
                        smallSliderViewHolder.binding.rvIndicator.setVisibility(View.GONE);
                    }

                }
                break;
            case TYPE_ANNOUNCEMENT:
                if (holder instanceof AnnouncementViewHolder) {
                    AnnouncementViewHolder announcementViewHolder = (AnnouncementViewHolder) holder;
                    HrAnnouncementAdapter hrAnnouncementAdapter = new HrAnnouncementAdapter(dashboardActivity, mDashboardList.get(position).getAnnouncements());
                    announcementViewHolder.binding.rvAnnouncement.setAdapter(hrAnnouncementAdapter);

                    if (!mDashboardList.get(position).getAnnouncements().isEmpty()) {
                        // The "ALL" tile that HomeFragment adds from four announcements on gets no dot.
                        List<DashboardResult.Announcement> announcements = mDashboardList.get(position).getAnnouncements();
                        // Worked case: five announcements whose last message is ALL give 5 - 1 = 4
                        // dots; five without it give 5.
                        HomeCommonIndicatorAdapter homeCommonIndicatorAdapter = new HomeCommonIndicatorAdapter(dashboardActivity, announcements.size() - (announcements.get(announcements.size() - 1).getMessage().equals("ALL") ? 1 : 0), "dashboard");
                        announcementViewHolder.binding.rvIndicator.setAdapter(homeCommonIndicatorAdapter);
                        homeCommonIndicatorAdapter.mainPos = 0;
                        // As with the pagers, the old listener is removed before a new one is
                        // added, so a recycled list does not stack listeners.
                        if (announcementViewHolder.scrollListener != null) {
                            announcementViewHolder.binding.rvAnnouncement.removeOnScrollListener(announcementViewHolder.scrollListener);
                        }
                        announcementViewHolder.scrollListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // The dot follows the first visible announcement from the holder's
                                // layout manager; a position of -1 is ignored, and the entry is
                                // looked up again through the holder's current position.
                                int pos = announcementViewHolder.llm.findFirstVisibleItemPosition();
                                if (pos >= 0 && !mDashboardList.get(holder.getAbsoluteAdapterPosition()).getAnnouncements().isEmpty()) {
                                    homeCommonIndicatorAdapter.mainPos = pos;
                                    homeCommonIndicatorAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                        announcementViewHolder.binding.rvAnnouncement.addOnScrollListener(announcementViewHolder.scrollListener);
                        announcementViewHolder.binding.rvIndicator.setVisibility(View.VISIBLE);
                    } else {
                        announcementViewHolder.binding.rvIndicator.setVisibility(View.GONE);
                    }

                }
                break;
            case TYPE_FEEDBACK:
                if (holder instanceof FeedbackViewHolder) {
                    FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) holder;
                    // Tapping a feedback option opens the bottom sheet with that option
                    // preselected; position1 is the option index, while the entry comes from the
                    // row position captured at bind.
                    FeedBackAdapter.CalBackListener calBackListener = ((dashboardFeedbackMaster, position1) -> {
                        bottomSheetFeedback(mDashboardList.get(position), position1);
                    });
                    feedbackViewHolder.binding.tvFeedbackTitle.setText(LangUtils.checkLangKey(dashboardActivity, mDashboardList.get(position).getTitleText()));
                    FeedBackAdapter feedBackAdapter = new FeedBackAdapter(dashboardActivity, mDashboardList.get(position).getFeedbackMaster(), false, calBackListener);
                    // A new horizontal layout manager and adapter are set on each bind.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false);
                    feedbackViewHolder.binding.rvFeedbackMenu.setLayoutManager(linearLayoutManager);
                    feedbackViewHolder.binding.rvFeedbackMenu.setAdapter(feedBackAdapter);
                }
                break;
            case TYPE_EVENTS:
                if (holder instanceof EventsViewHolder) {
                    EventsViewHolder eventsViewHolder = (EventsViewHolder) holder;
                    EventsHomeAdapter eventsHomeAdapter = new EventsHomeAdapter(dashboardActivity, mDashboardList.get(position).getData());
                    eventsViewHolder.binding.rvEvents.setAdapter(eventsHomeAdapter);

                    eventsViewHolder.binding.tvEventsTitle.setText(LangUtils.checkLangKey(dashboardActivity, mDashboardList.get(position).getName()));
                    eventsViewHolder.binding.tvViewAll.setText(R.string.str_view_all);
                    // The whole events block, not only the View All text, opens EventsActivity.
                    eventsViewHolder.binding.llEvents.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(dashboardActivity, EventsActivity.class);
                            dashboardActivity.startActivity(intent);
                        }
                    });
                }
                break;
            case TYPE_FOOTER:
                if (holder instanceof FooterViewHolder) {
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    // A name holding a backslash followed by n has that pair turned into a real
                    // line break, so the title splits onto two lines there.
                    footerViewHolder.binding.tvTitleFooter.setText(mDashboardList.get(position).getName().replace("\\n", "\n"));
                    ImageUtils.loadImage(dashboardActivity, footerViewHolder.binding.ivIconFooter, mDashboardList.get(position).getIcon(), false, false);

                    if (!mDashboardList.get(position).getDescription().isEmpty()) {
                        // The description is split on the ##replace_icon## marker and the first
                        // two parts go to the texts either side; "Made with ##replace_icon## here"
                        // gives "Made with " and " here". With fewer than two parts neither text
                        // is set.
                        String[] des_lst = mDashboardList.get(position).getDescription().split("##replace_icon##");
                        if (des_lst.length >= 2) {
                            footerViewHolder.binding.tvFooter1.setText(des_lst[0]);
                            footerViewHolder.binding.tvFooter2.setText(des_lst[1]);
                        }

                    }
                }
                break;
            case TYPE_DUMMY:
                if (holder instanceof DummyViewHolder) {
                    DummyViewHolder dummyViewHolder = (DummyViewHolder) holder;
                    // Every placeholder group is hidden first, so a recycled holder shows only the
                    // one matching this entry's type.
                    dummyViewHolder.binding.llAttendanceHome.setVisibility(View.GONE);
                    dummyViewHolder.binding.llTodayDummy.setVisibility(View.GONE);
                    dummyViewHolder.binding.llMiniApp.setVisibility(View.GONE);
                    dummyViewHolder.binding.llSlider.setVisibility(View.GONE);
                    dummyViewHolder.binding.llEvents.setVisibility(View.GONE);
                    dummyViewHolder.binding.llFeedback.setVisibility(View.GONE);
                    // Attendance, today and events placeholders get white rounded card
                    // backgrounds; mini-app and slider placeholders use the layout as it is.
                    if (mDashboardList.get(position).getType().equals("attendance_dummy")) {
                        dummyViewHolder.binding.llAttendanceHome.setVisibility(View.VISIBLE);
                        GradientDrawable bottomDrawable = new GradientDrawable();
                        bottomDrawable.setShape(GradientDrawable.RECTANGLE);
                        bottomDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
                        bottomDrawable.setCornerRadius(30);
                        dummyViewHolder.binding.llAttendance.setBackground(bottomDrawable);
                    } else if (mDashboardList.get(position).getType().equals("today_dummy")) {
                        dummyViewHolder.binding.llTodayDummy.setVisibility(View.VISIBLE);
                        GradientDrawable bottomDrawable = new GradientDrawable();
                        bottomDrawable.setShape(GradientDrawable.RECTANGLE);
                        bottomDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
                        bottomDrawable.setCornerRadius(30);
                        dummyViewHolder.binding.llTodayDummySub.setBackground(bottomDrawable);
                    } else if (mDashboardList.get(position).getType().equals("mini_app_dummy")) {
                        dummyViewHolder.binding.llMiniApp.setVisibility(View.VISIBLE);

                    } else if (mDashboardList.get(position).getType().equals("slider_dummy")) {
                        dummyViewHolder.binding.llSlider.setVisibility(View.VISIBLE);

                    } else if (mDashboardList.get(position).getType().equals("events_dummy")) {
                        dummyViewHolder.binding.llEvents.setVisibility(View.VISIBLE);
                        GradientDrawable bottomDrawable = new GradientDrawable();
                        bottomDrawable.setShape(GradientDrawable.RECTANGLE);
                        bottomDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
                        bottomDrawable.setCornerRadius(30);
                        dummyViewHolder.binding.llSubEvents1.setBackground(bottomDrawable);

                        GradientDrawable bottomDrawable2 = new GradientDrawable();
                        bottomDrawable2.setShape(GradientDrawable.RECTANGLE);
                        bottomDrawable2.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
                        bottomDrawable2.setCornerRadius(30);
                        dummyViewHolder.binding.llSubEvents2.setBackground(bottomDrawable2);

                    } else if (mDashboardList.get(position).getType().equals("feedback_dummy")) {
                        dummyViewHolder.binding.llFeedback.setVisibility(View.VISIBLE);
                    }

                }
                break;

        }
    }

    /**
     * Builds a fresh sheet each time: title, close button, a greeting with the stored employee
     * name, a horizontal option list, and calBackListener, which rebuilds the suggestion, comment
     * and submit part for whichever option is chosen. Called with the option tapped in the row;
     * that option is highlighted in the sheet and loaded at once if its index is not negative.
     */
    private void bottomSheetFeedback(Dashboard dashboard, int mainPosition) {
        bottomSheerDialog = new BottomSheetDialog(dashboardActivity, R.style.SheetDialog);
        View bottomSheetView = dashboardActivity.getLayoutInflater().inflate(R.layout.row_feedback_exploremenu_bottomview, null);
        TextView tvFeedbackTitle = (TextView) bottomSheetView.findViewById(R.id.tv_feedback_title);
        tvFeedbackTitle.setText(LangUtils.checkLangKey(dashboardActivity, dashboard.getTitleText()));
        TextView tvFeedbackPadding = (TextView) bottomSheetView.findViewById(R.id.tv_feedback_padding);
        ImageView iv_feedback_close = (ImageView) bottomSheetView.findViewById(R.id.iv_feedback_close);
        TextView tvFeedbackName = (TextView) bottomSheetView.findViewById(R.id.tv_feedback_name);
        tvFeedbackName.setText("Hey " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name") + "!");

        // Runs on each option choice inside the sheet and on the initial load, looking views up in
        // this sheet's view tree; one sDrawable is shared by every submit-button colour change
        // made within a choice.
        FeedBackAdapter.CalBackListener calBackListener = ((dashboardFeedbackMaster, position1) -> {
            TextView tvFeedbackSubTitle = (TextView) bottomSheetView.findViewById(R.id.tv_feedback_sub_title);
            TagContainerLayout tagFeedback = (TagContainerLayout) bottomSheetView.findViewById(R.id.tcl_feedback);
            EditText etFeedbackComments = (EditText) bottomSheetView.findViewById(R.id.et_feedback_comments);
            Button btnFeedbackSubmit = (Button) bottomSheetView.findViewById(R.id.btn_feedback_submit);
            btnFeedbackSubmit.setText(LangUtils.getLangData("submit"));
            GradientDrawable sDrawable = new GradientDrawable();
            sDrawable.setCornerRadius(60);
            // Submit is enabled while the comment has non-blank text or a suggestion tag is
            // selected; clearing the comment with no tag selected disables it again, and a comment
            // of only spaces counts as empty after trim.
            etFeedbackComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().trim().length() > 0) {
                        btnFeedbackSubmit.setEnabled(true);
                        sDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
                        btnFeedbackSubmit.setBackground(sDrawable);
                    } else {
                        if (tagFeedback.getSelectedTagViewPositions().size() > 0) {
                            btnFeedbackSubmit.setEnabled(true);
                            sDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
                            btnFeedbackSubmit.setBackground(sDrawable);
                        } else {
                            btnFeedbackSubmit.setEnabled(false);
                            sDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_disable_color));
                            btnFeedbackSubmit.setBackground(sDrawable);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {


                }


            });

            // With suggestions, the tags show and submit starts disabled and greyed until a tag or
            // comment is given; without suggestions, submit is enabled straight away and a padding
            // view takes the tags' place.
            if (dashboardFeedbackMaster != null && dashboardFeedbackMaster.getSuggestions().size() > 0) {
                tvFeedbackPadding.setVisibility(View.GONE);
                tvFeedbackSubTitle.setVisibility(View.VISIBLE);
                tvFeedbackSubTitle.setText(dashboardFeedbackMaster.getSuggestion_title());
                btnFeedbackSubmit.setVisibility(View.VISIBLE);
                btnFeedbackSubmit.setEnabled(false);
                sDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.greyed_light));
                btnFeedbackSubmit.setBackground(sDrawable);

                tagFeedback.setVisibility(View.VISIBLE);
                // Tags are built from the suggestion names in order, so a tag position indexes
                // getSuggestions directly at submit.
                List<String> tagArrays = new ArrayList<>();
                for (int i = 0; i < dashboardFeedbackMaster.getSuggestions().size(); i++) {
                    tagArrays.add(dashboardFeedbackMaster.getSuggestions().get(i).getName());
                }
                tagFeedback.setTags(tagArrays, true);
                tagFeedback.setIsTagViewSelectable(true);
                tagFeedback.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {
                        // Single choice: every tag is deselected before the tapped one is
                        // selected, and a tap always enables submit.
                        for (int i = 0; i < tagArrays.size(); i++) {
                            tagFeedback.deselectTagView(i, dashboardActivity.getResources().getColor(R.color.white), dashboardActivity.getResources().getColor(R.color.app_text));
                        }
                        if (!tagFeedback.isTagSelect(position)) {
                            tagFeedback.selectTagView(position, dashboardActivity.getResources().getColor(R.color.new_green), dashboardActivity.getResources().getColor(R.color.white));
                        }
                        btnFeedbackSubmit.setEnabled(true);
                        sDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
                        btnFeedbackSubmit.setBackground(sDrawable);
                    }

                    @Override
                    public void onSelectedTagDrag(int position, String text) {

                    }

                    @Override
                    public void onTagCrossClick(int position) {

                    }

                    @Override
                    public void onTagLongClick(int position, String text) {

                    }
                });

            } else {
                tvFeedbackPadding.setVisibility(View.VISIBLE);
                tvFeedbackSubTitle.setVisibility(View.GONE);
                tagFeedback.setVisibility(View.GONE);
                btnFeedbackSubmit.setVisibility(View.VISIBLE);
                btnFeedbackSubmit.setEnabled(true);
                sDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
                btnFeedbackSubmit.setBackground(sDrawable);


            }
            // The comment box shows only with commentFlag 1 and is cleared on each choice, so text
            // typed for one option does not carry to the next.
            if (dashboardFeedbackMaster.getCommentFlag() == 1) {
                etFeedbackComments.setVisibility(View.VISIBLE);
                etFeedbackComments.setText("");
            } else {
                etFeedbackComments.setVisibility(View.GONE);
            }

            // Posts rating_id, the trimmed comment and, when a tag is selected, suggestion_id of
            // the first selected tag; a JSON error is printed and the object is still posted with
            // whatever it holds.
            btnFeedbackSubmit.setOnClickListener(view -> {
                JSONObject object = new JSONObject();
                try {
                    object.put("rating_id", dashboardFeedbackMaster.getId());
                    object.put("comment", etFeedbackComments.getText().toString().trim());
                    if (tagFeedback.getSelectedTagViewPositions().size() > 0) {
                        object.put("suggestion_id", dashboardFeedbackMaster.getSuggestions().get(tagFeedback.getSelectedTagViewPositions().get(0)).getId());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dashboardActivity.callPostData("api/add_employee_daily_feedback", object, true, false);
            });


        });

        RecyclerView rvDashboardFeedbackMenu = (RecyclerView) bottomSheetView.findViewById(R.id.rv_dashboard_feedbackMenu);
        FeedBackAdapter feedBackAdapter = new FeedBackAdapter(dashboardActivity, dashboard.getFeedbackMaster(), true, calBackListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false);
        rvDashboardFeedbackMenu.setLayoutManager(layoutManager);
        // The selection is set before the adapter is attached, so the first draw already
        // highlights the option.
        feedBackAdapter.setSelectedPosition(mainPosition);
        rvDashboardFeedbackMenu.setAdapter(feedBackAdapter);
        // A negative mainPosition opens the sheet with no option loaded.
        if (mainPosition >= 0) {
            calBackListener.onclicked(dashboard.getFeedbackMaster().get(mainPosition), mainPosition);
        }


        bottomSheerDialog.setContentView(bottomSheetView);
        bottomSheerDialog.show();
        // The close listener is attached after the sheet is shown.
        iv_feedback_close.setOnClickListener(v -> closeBottomView());

    }

    /**
     * Does nothing when no sheet was built or it is no longer showing; otherwise cancels it.
     */
    public void closeBottomView() {
        if (bottomSheerDialog != null && bottomSheerDialog.isShowing()) {
            bottomSheerDialog.cancel();

        }
    }

    /**
     * Shows iamOffData as a list and routes the chosen item by its data type: six types go back to
     * the host through iamOffcallBack, two open apply screens, overtime_compoff goes through
     * ProjectUtils.redirect with its default date, and any other type only closes the dialog.
     */
    private void performIamOffOperation() {
        ListDialog imOffDialog = new ListDialog(dashboardActivity, "Do you want to apply?", iamOffData, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                dialog.dismiss();
                // The dialog is dismissed first; the item is read by position from iamOffData, so
                // the list must not change between showing the dialog and the tap.
                switch (iamOffData.get(position).getDataType()) {
                    case "marketoff":
                    case "compensate":
                    case "week_off":
                    case "dynamic_im_off":
                    case "holiday":
                    case "absentoff":
                        // The host gets the whole item, including its type and dates.
                        iamOffcallBack.iamOffCallbackListener(iamOffData.get(position));
                        break;
                    // Opens the comp-off screen marked as coming from HOME.
                    case "compoff_with_workday":
                        Intent intent1 = new Intent(dashboardActivity, ApplyCompoffActivity.class);
                        intent1.putExtra("FROM", "HOME");
                        dashboardActivity.startActivity(intent1);
                        break;
                    // Leave opens ApplyLeaveActivity with the UPDATE_DASHBOARD extra.
                    case "leave":
                        Intent intent = new Intent(dashboardActivity, ApplyLeaveActivity.class);
                        intent.putExtra("UPDATE_DASHBOARD", "UPDATE_DASHBOARD");
                        dashboardActivity.startActivity(intent);
                        break;
                    case "overtime_compoff":
                        ProjectUtils.redirect(dashboardActivity, 0, 0, iamOffData.get(position).getDataType(), "DASHBOARD", iamOffData.get(position).getDefaultDate());

                }
            }
        });
        imOffDialog.show();
    }

    /**
     * Runs check-in for the attendance card. With a session at slot 0, its data is stored in the
     * session manager; then, if check-in is enabled, a checked-in session gets the
     * already-checked-in alert, and otherwise the check-in questions dialog comes first when
     * getCheckInQueFlag is 1, storing the chosen answer before callCheckInActivity. Any exception,
     * such as from a position no longer in the list, is printed and the tap ends.
     */
    private void performCheckInOperation(int position, int[] selectionPosition) {
        try {
            final Dashboard dashboard = mDashboardList.get(position);
            if (selectionPosition[0] >= 0) {
                LanvitiaApplication.lanvitiaSessionManager.setAttendanceTypeList(attendanceTypeList);
                LanvitiaApplication.lanvitiaSessionManager.setDashboard(dashboard);
                LanvitiaApplication.lanvitiaSessionManager.setSessionPosition(selectionPosition[0]);
                LanvitiaApplication.lanvitiaSessionManager.setCheckInAutoShiftFlag(autoShiftFlag);
                DashboardResult.Session session = dashboard.getSessions().get(selectionPosition[0]);
                if (ProjectUtils.checkCheckInEnable(session)) {
                    if (ProjectUtils.isCheckedIn(session)) {
                        String checkInMessage = dashboardActivity.getString(R.string.adp_home_check_in_already_alert);
                        NativeUtils.commonHepAlert(dashboardActivity, checkInMessage, false);
                    } else {
                        if (LanvitiaApplication.lanvitiaSessionManager.getCheckInQueFlag() == 1) {
                            CheckInQuestionsDialog checkInQuestionsDialog = new CheckInQuestionsDialog(dashboardActivity, new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int questionSelection) {
                                    dialog.dismiss();
                                    LanvitiaApplication.lanvitiaSessionManager.setQuestionSelection(questionSelection);
                                    callCheckInActivity(dashboard, session);

                                }
                            });
                            checkInQuestionsDialog.show();
                        } else {
                            callCheckInActivity(dashboard, session);

                        }

                    }
                }
            } else {
                // No selected session: if slot 1 holds one, the alert gives its check-in time less
                // its early grace in seconds; a check-in time parsing to 09:00:00 with a grace of
                // 900 shows 08:45. If the time fails to parse, the calendar keeps the current time
                // and the grace is taken from that. With neither slot the already-checked-in alert
                // shows.
                if (selectionPosition[1] >= 0) {
                    DashboardResult.Session session = dashboard.getSessions().get(selectionPosition[1]);
                    Calendar current = Calendar.getInstance();
                    Calendar shift = Calendar.getInstance();
                    try {
                        current.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
                        shift.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    current.add(Calendar.SECOND, -session.getEarlyGraceTime());
                    String timeAlertMessage = dashboardActivity.getString(R.string.adp_home_check_in_time_alert) + " " + NativeUtils.getTimeFromCalendar(current);
                    NativeUtils.commonHepAlert(dashboardActivity, timeAlertMessage, false);

                } else {
                    String checkInMessage = dashboardActivity.getString(R.string.adp_home_check_in_already_alert);
                    NativeUtils.commonHepAlert(dashboardActivity, checkInMessage, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the check-in screen from the selfie and liveness flags. A check-in selfie flag of 1
     * means a capture screen: liveness 1 opens LivelinessWebViewActivity, 2 opens
     * LivelinessCameraXActivity, anything else CameraActivity with the front-camera and
     * human-image extras; session check-ins use the session liveness flag, others the entry's
     * general flag. Without the selfie flag CheckInActivity opens directly. The daily-activity
     * extras are added only while dailyActivityCheckInFlag is 1.
     */
    private void callCheckInActivity(Dashboard dashboard, DashboardResult.Session session) {
        Intent intent;
        if (dashboard.isSessionCheckIn() && session.getCheckInSelfieFlag() == 1) {
            if (dashboard.getSessionLivenessDetectionFlag() == 1) {
                intent = new Intent(dashboardActivity, LivelinessWebViewActivity.class);
                intent.putExtra("SOURCE", "LIVELINESS");
            } else if (dashboard.getSessionLivenessDetectionFlag() == 2) {
                intent = new Intent(dashboardActivity, LivelinessCameraXActivity.class);
            } else {
                intent = new Intent(dashboardActivity, CameraActivity.class);
                intent.putExtra("IS_FRONT", true);
                intent.putExtra("IS_HUMAN_IMAGE", true);
            }
        } else if (!dashboard.isSessionCheckIn() && session.getCheckInSelfieFlag() == 1) {
            if (dashboard.getLivenessDetectionFlag() == 1) {
                intent = new Intent(dashboardActivity, LivelinessWebViewActivity.class);
                intent.putExtra("SOURCE", "LIVELINESS");
            } else if (dashboard.getLivenessDetectionFlag() == 2) {
                intent = new Intent(dashboardActivity, LivelinessCameraXActivity.class);
            } else {
                intent = new Intent(dashboardActivity, CameraActivity.class);
                intent.putExtra("IS_FRONT", true);
                intent.putExtra("IS_HUMAN_IMAGE", true);
            }
        } else {
            intent = new Intent(dashboardActivity, CheckInActivity.class);
        }
        intent.putExtra("FROM", "check_in");
        if (dailyActivityCheckInFlag == 1) {
            intent.putExtra("DAILY_ACTIVITY_CHECKIN_FLAG", dailyActivityCheckInFlag);
            intent.putExtra("DAILY_ACTIVITY_CHECKIN_ID", dailyActivityCheckInActivityId);
        }
        dashboardActivity.startActivity(intent);
    }

    /**
     * Same choice as callCheckInActivity, keyed on the check-out selfie flag and sent with FROM
     * set to check_out and no daily-activity extras.
     */
    private void callCheckInActivityForCheckOut(Dashboard dashboard, DashboardResult.Session session) {
        Intent intent;
        if (dashboard.isSessionCheckIn() && session.getCheckOutSelfieFlag() == 1) {
            if (dashboard.getSessionLivenessDetectionFlag() == 1) {
                intent = new Intent(dashboardActivity, LivelinessWebViewActivity.class);
                intent.putExtra("SOURCE", "LIVELINESS");
            } else if (dashboard.getSessionLivenessDetectionFlag() == 2) {
                intent = new Intent(dashboardActivity, LivelinessCameraXActivity.class);
            } else {
                intent = new Intent(dashboardActivity, CameraActivity.class);
                intent.putExtra("IS_FRONT", true);
                intent.putExtra("IS_HUMAN_IMAGE", true);
            }
        } else if (!dashboard.isSessionCheckIn() && session.getCheckOutSelfieFlag() == 1) {
            if (dashboard.getLivenessDetectionFlag() == 1) {
                intent = new Intent(dashboardActivity, LivelinessWebViewActivity.class);
                intent.putExtra("SOURCE", "LIVELINESS");
            } else if (dashboard.getLivenessDetectionFlag() == 2) {
                intent = new Intent(dashboardActivity, LivelinessCameraXActivity.class);
            } else {
                intent = new Intent(dashboardActivity, CameraActivity.class);
                intent.putExtra("IS_FRONT", true);
                intent.putExtra("IS_HUMAN_IMAGE", true);
            }
        } else {
            intent = new Intent(dashboardActivity, CheckInActivity.class);
        }
        intent.putExtra("FROM", "check_out");
        dashboardActivity.startActivity(intent);
    }

    /**
     * Maps the entry's type string to a view type, testing attendance first; matching is exact and
     * case-sensitive, so HEADER matches but header falls through to -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDashboardList.get(position).getType().equals("attendance")) {
            return TYPE_ATTENDANCE;
        } else if (mDashboardList.get(position).getType().equals("attendance_dummy")
                || mDashboardList.get(position).getType().equals("today_dummy")
                || mDashboardList.get(position).getType().equals("mini_app_dummy")
                || mDashboardList.get(position).getType().equals("feedback_dummy")
                || mDashboardList.get(position).getType().equals("events_dummy")
                || mDashboardList.get(position).getType().equals("slider_dummy")) {
            return TYPE_DUMMY;
        } else if (mDashboardList.get(position).getType().equals("HEADER")) {
            return TYPE_HEADER;
        } else if (mDashboardList.get(position).getType().equals("announcements")) {
            return TYPE_ANNOUNCEMENT;
        } else if (mDashboardList.get(position).getType().equals("attendance_header")) {
            return TYPE_ATTENDANCE_HEADER;
        } else if (mDashboardList.get(position).getType().equals("session_attendance")) {
            return SESSION_ATTENDANCE;
        } else if (mDashboardList.get(position).getType().equals("slider")) {
            return SLIDERS;
        } else if (mDashboardList.get(position).getType().equals("todays_task")) {
            return TYPE_TODAY_TASK;
        } else if (mDashboardList.get(position).getType().equals("mini_app")) {
            return TYPE_MINI_APP;
        } else if (mDashboardList.get(position).getType().equals("feedback")) {
            return TYPE_FEEDBACK;
        } else if (mDashboardList.get(position).getType().equals("events")) {
            return TYPE_EVENTS;
        } else if (mDashboardList.get(position).getType().equals("footer_note")) {
            return TYPE_FOOTER;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // Every entry is a row, including unknown types, which appear as empty holders.
        return mDashboardList.size();
    }

    public interface IamOffcallBack {
        void iamOffCallbackListener(ListDialogResponse singleDate);

        /**
         * Help desk tile tapped in the quick-link, TL and explore views. The home screen itself
         * builds none of those views, so it leaves this as it is.
         */
        default void callHelpDesk(DashboardResult.ExploreList explore, String mainType) {
        }

        /**
         * Quick-link group tapped in the quick-link view, with that group's section position.
         */
        default void clickQuickLinks(int mainPosition) {
        }
    }

    /**
     * Static, so it holds no reference to the adapter; the other holders are inner classes, and
     * several read dashboardActivity in their constructors.
     */
    public static class CommonHeaderHolder extends RecyclerView.ViewHolder {
        RowHomeCommonHeaderBinding binding;

        private CommonHeaderHolder(RowHomeCommonHeaderBinding headerBinding) {
            super(headerBinding.getRoot());
            this.binding = headerBinding;

        }
    }

    /**
     * The background is set once here, since it does not depend on the row data.
     */
    public class AttendanceHeaderViewHolder extends RecyclerView.ViewHolder {
        RowHomeAttendanceHeaderBinding binding;

        private AttendanceHeaderViewHolder(RowHomeAttendanceHeaderBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
            drawable.setCornerRadius(30);
            binding.llParent.setBackground(drawable);
        }
    }

    /**
     * Button backgrounds are drawn in code once per holder; onBindViewHolder may later replace the
     * card background depending on nextSessionTempFlag.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        RowHomeAttendanceBinding binding;

        private AttendanceViewHolder(RowHomeAttendanceBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
            drawable.setCornerRadius(30);
            binding.llHomeParent.setBackground(drawable);

            GradientDrawable drawableIm_off = new GradientDrawable();
            drawableIm_off.setShape(GradientDrawable.RECTANGLE);
            drawableIm_off.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
            drawableIm_off.setStroke(2, ContextCompat.getColor(dashboardActivity, R.color.app_divider));
            drawableIm_off.setCornerRadius(15);
            binding.tvImOff.setBackground(drawableIm_off);

            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setShape(GradientDrawable.RECTANGLE);
            drawable1.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
            drawable1.setCornerRadius(15);
            binding.tvCheckIn.setBackground(drawable1);

            GradientDrawable drawable2 = new GradientDrawable();
            drawable2.setShape(GradientDrawable.RECTANGLE);
            drawable2.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
            drawable2.setStroke(2, ContextCompat.getColor(dashboardActivity, R.color.app_placeholder));
            drawable2.setCornerRadius(15);
            // Break In and Break Out share one drawable instance, so a change to it shows on both.
            binding.tvBreakIn.setBackground(drawable2);
            binding.tvBreakOut.setBackground(drawable2);

            GradientDrawable drawable3 = new GradientDrawable();
            drawable3.setShape(GradientDrawable.RECTANGLE);
            drawable3.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_main_color));
            drawable3.setCornerRadius(15);
            binding.tvCheckOut.setBackground(drawable3);

        }
    }

    /**
     * Fallback for view types onCreateViewHolder does not list; its two views are looked up, but
     * binding sets nothing on them.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_space;
        ImageView iv_bottom;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ll_space = (LinearLayout) itemView.findViewById(R.id.ll_space);
            iv_bottom = (ImageView) itemView.findViewById(R.id.iv_bottom);
        }
    }


    /**
     * The announcement list keeps its layout manager in llm so the scroll listener can ask it for
     * the first visible item.
     */
    public class AnnouncementViewHolder extends RecyclerView.ViewHolder {
        RowHomeMainAnnounceBinding binding;
        LinearLayoutManager llm;
        RecyclerView.OnScrollListener scrollListener;

        private AnnouncementViewHolder(RowHomeMainAnnounceBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
            llm = new LinearLayoutManager(dashboardActivity, RecyclerView.HORIZONTAL, false);
            binding.rvAnnouncement.setLayoutManager(llm);
            binding.rvAnnouncement.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager layoutManager = new LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false);
            binding.rvIndicator.setLayoutManager(layoutManager);
            binding.rvIndicator.setItemAnimator(new DefaultItemAnimator());


        }
    }

    /**
     * Mini apps scroll horizontally; the adapter itself is replaced on each bind.
     */
    public class MiniAppViewHolder extends RecyclerView.ViewHolder {
        RowHomeMiniAppBinding binding;

        public MiniAppViewHolder(@NonNull RowHomeMiniAppBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
            LinearLayoutManager layoutManager = new LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false);
            binding.rvData.setLayoutManager(layoutManager);
            binding.rvData.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Keeps the indicator adapter and page callback so the next bind can update the dots or
     * unregister the callback.
     */
    public class SmallSliderViewHolder extends RecyclerView.ViewHolder {
        RowHomeSlidersBinding binding;
        HomeCommonIndicatorAdapter homeCommonIndicatorAdapter;
        ViewPager2.OnPageChangeCallback pageChangeCallback;

        private SmallSliderViewHolder(RowHomeSlidersBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
            LinearLayoutManager layoutManager = new LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false);
            binding.rvIndicator.setLayoutManager(layoutManager);
            binding.rvIndicator.setItemAnimator(new DefaultItemAnimator());
            // Swap in a custom scroller through reflection
            try {
                // Any failure in the field lookup or assignment is caught and only logged, and the
                // holder is still built.
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                ViewPagerScroller scroller = new ViewPagerScroller(binding.vpSlider.getContext());
                mScroller.set(binding.vpSlider, scroller);
            } catch (Exception e) {
                NativeUtils.ErrorLog("Slider Scroll", "Error");
            }
        }
    }

    /**
     * The background rounds only the bottom corners (the last four values of the top-left,
     * top-right, bottom-right, bottom-left pairs), matching an attendance card whose top-only
     * rounding is chosen by nextSessionTempFlag.
     */
    public class SessionAddentanceViewHolder extends RecyclerView.ViewHolder {
        RowHomeSessionAttendanceBinding binding;

        private SessionAddentanceViewHolder(RowHomeSessionAttendanceBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, 30, 30, 30, 30});
            binding.llHomeParent.setBackground(drawable);

            GradientDrawable sessionDrawable = new GradientDrawable();
            sessionDrawable.setShape(GradientDrawable.RECTANGLE);
            sessionDrawable.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
            sessionDrawable.setCornerRadius(15);
            binding.tvSessionCheckIn.setBackground(sessionDrawable);


            GradientDrawable sessionDrawable1 = new GradientDrawable();
            sessionDrawable1.setShape(GradientDrawable.RECTANGLE);
            sessionDrawable1.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_light_color));
            sessionDrawable1.setCornerRadius(15);
            binding.tvSessionCheckOut.setBackground(sessionDrawable1);
        }
    }

    /**
     * Same structure as SmallSliderViewHolder, for the today-task pager.
     */
    public class TodayTaskViewHolder extends RecyclerView.ViewHolder {
        RowHomeTodayTaskBinding binding;
        HomeCommonIndicatorAdapter homeCommonIndicatorAdapter = null;
        ViewPager2.OnPageChangeCallback pageChangeCallback;

        public TodayTaskViewHolder(@NonNull RowHomeTodayTaskBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
            LinearLayoutManager layoutManager = new LinearLayoutManager(dashboardActivity, LinearLayoutManager.HORIZONTAL, false);
            binding.rvIndicator.setLayoutManager(layoutManager);
            binding.rvIndicator.setItemAnimator(new DefaultItemAnimator());

            // Swap in a custom scroller through reflection
            try {
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                ViewPagerScroller scroller = new ViewPagerScroller(binding.vpTodayTask.getContext());
                mScroller.set(binding.vpTodayTask, scroller);
            } catch (Exception e) {
                NativeUtils.ErrorLog("Slider Scroll", "Error");
            }
        }
    }

    /**
     * One layout holds every placeholder group; binding picks which one shows.
     */
    public class DummyViewHolder extends RecyclerView.ViewHolder {
        RowHomeAttendanceDummyBinding binding;

        public DummyViewHolder(@NonNull RowHomeAttendanceDummyBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        RowHomeFooterBinding binding;

        public FooterViewHolder(@NonNull RowHomeFooterBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
            // Two-colour gradient running from top to bottom, both colours given in ARGB form.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xccf8f2f6, 0xfffca5a5});
            binding.llFooter.setBackground(drawable);
        }
    }

    /**
     * The events list is vertical and its layout manager is built with the application context.
     */
    public class EventsViewHolder extends RecyclerView.ViewHolder {
        RowHomeEventsBinding binding;

        public EventsViewHolder(@NonNull RowHomeEventsBinding binding1) {
            super(binding1.getRoot());

            this.binding = binding1;
            LinearLayoutManager layoutManager = new LinearLayoutManager(dashboardActivity.getApplicationContext(), RecyclerView.VERTICAL, false);
            binding.rvEvents.setLayoutManager(layoutManager);
        }
    }

    /**
     * Layout manager and adapter are set in onBindViewHolder rather than here.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        RowFeedbackExploremenuBinding binding;

        public FeedbackViewHolder(@NonNull RowFeedbackExploremenuBinding binding1) {
            super(binding1.getRoot());
            this.binding = binding1;
        }
    }

}
