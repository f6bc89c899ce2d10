/*
 * Shows one employee's attendance for a month as a calendar, a strip of counts, a colour legend
 * and a detail panel for the chosen day, with actions to regularize a day, claim overtime and work
 * with timesheets. Moving the calendar to another month requests a month summary, and
 * onSuccessResponse copies that response into fields that drive the calendar, counts, legend and
 * navigation arrows. Tapping a day fills the detail panel either straight from the calendar's data
 * or, in MSS mode, from a day-wise request whose response goes through setDetailView.
 * setDetailView also decides whether the regularize and overtime buttons appear. Regularizing
 * opens another screen with the collected state, and a successful regularization or overtime
 * submission reloads the calendar.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.checkin.OverTimeDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OverTimeCallBack;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;
import com.lanvitia.peopledesk.utils.CalendarAttendanceView;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.PerformanceMonitor;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All server replies arrive through onSuccessResponse and onFailureResponse, keyed by endpoint
 * path, so every request made here is matched by a case in that switch.
 */
public class MyAttendanceActivity extends LanvitiaBaseActivity {

//--------------------CONSTANTS----------------------------------------------------------------------------------------------------------------------

    // startActivityForResult constants
    private static final int INTENT_REGULARIZE = 101;

//--------------------VARIABLES----------------------------------------------------------------------------------------------------------------------


    private static int mRegularPrivilege;
    /**
     * Day whose details are in the panel. It is null until a day is chosen, and while it is null
     * the overtime and regularize handlers do nothing. setOverTimePopup reads its punch times.
     */
    AttendanceYouResponce.AttendanceDetail attendanceDetail;
    /**
     * Last successful day-wise response, handed to the regularize screen. It is reset to null
     * before each MSS day request, so a failed or false-status reply leaves null here instead of
     * the previous day's data.
     */
    AttendanceYouResponce attendanceDayWiseResponse = null;

    /**
     * Attendance type lists are replaced whole by both the summary and the day-wise responses, and
     * are forwarded to the regularize screen.
     */
    List<ListDialogResponse> attendanceTypeListg = new ArrayList<>();
    List<ListDialogResponse> attendanceType = new ArrayList<>();
    /**
     * Filled only from the day-wise response, and sent in place of attendanceType when a
     * multi-shift day's selected shift has type "temporary".
     */
    List<ListDialogResponse> attendanceTypeTemp = new ArrayList<>();
    List<ListDialogResponse> futureAttendanceType = new ArrayList<>();
    /**
     * Shifts offered for selection; they come from the day-wise response and are forwarded to the
     * regularize screen.
     */
    List<ListDialogResponse> shiftSelectionDataList = new ArrayList<>();
    /**
     * Shifts of the selected day from the day-wise response. The multi-shift selector row lists
     * them, and setMultipleShiftDetailView indexes into them.
     */
    List<AttendanceYouResponce.AttendanceDetail> attendanceDetailList = new ArrayList<>();
    /**
     * Rows shown by the detail adapter. setDetailView clears and refills this same list and then
     * calls notifyDataSetChanged, and it never assigns a new list.
     */
    List<AttendanceYouResponce.AttendanceDetail.Description> attendanceDetailDescriptionList = new ArrayList<>();
    /**
     * Stays -1 until a day-wise response arrives. Only 1 makes setDetailView add the shift
     * selector row and makes the response handler go through setMultipleShiftDetailView.
     */
    int multiShiftFlag = -1;
    int overtimeFlag = 0;
    int shiftSelectionFlag = 0;
    int multiLocCheckInFlag = 0, multiLocCheckOutFlag = 0, multiLocAllOutlet = 0;
    /**
     * The regularize confirmation only moves on when this is above 0, so the initial -1, or a 0
     * from the server, stops regularization after the message.
     */
    int regularizeCount = -1;
    /**
     * A value of 1 shows regularizeMessage first. Any other value opens regularization directly.
     */
    int proceedRegularizeFlag = 0;
    int terrierAttendanceFlag = 0, enableRegularizeLimitFlag = 0;
    String regularizeMessage = "";
    /**
     * Null until a day-wise response. While it is null, setOverTimePopup skips its eligibility
     * calculation.
     */
    DashboardResult.OvertimeData overtimeData = null;

    /**
     * Legend grouped into columns: each inner list becomes one vertical column in
     * setColourStateLayout, and the bold flags inside mark the chosen day's status.
     */
    List<List<AttendanceYouResponce.ColorType>> colourTypes = new ArrayList<>();
    /**
     * Backing list of the counts strip. It is cleared and refilled in place on each summary
     * response.
     */
    List<HorizontalCountResponse> mCountsResponse = new ArrayList<>();
    /**
     * Date of the shown day in dd-MM-yyyy, taken from setDetailView's date argument.
     * callApplyOverTime turns it back into yyyy-MM-dd, and callRegularize forwards it as is.
     */
    String selectedDate = "";
    /**
     * Used for the future date limit, the joining date and selectedDate.
     */
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Used only for the "Date" row of the detail panel. The month is written as a short name in
     * the default locale.
     */
    SimpleDateFormat sdf_date_month = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Server format for shift dates, the month's from and to bounds, the log-from date and the
     * last working date.
     */
    SimpleDateFormat sdf_date_server = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Start and end of the shown shift, forwarded to the regularize screen.
     */
    String startDate = "", endDate = "";
    /**
     * Both stay empty until the first summary arrives. lastWorkingDate is parsed with the server
     * format and empJoiningDate with dd-MM-yyyy, matching the two arrow checks.
     */
    String empJoiningDate = "", lastWorkingDate = "";
    /**
     * Stays -1 until a summary response arrives, and is forwarded to the regularize screen.
     */
    int employeeId = -1;
    //    Screen fields
    TextView tv_summary_title, tv_shift_time;
    /**
     * tv_regularize, tv_overtime and tv_timesheet sit side by side. setDetailView shrinks all
     * three to 15sp when all are shown.
     */
    private TextView txtDate, tv_regularize, tv_overtime, tv_summary, tv_timesheet;
    private CalendarAttendanceView attendanceView;
    private ImageView btnPrev;
    private ImageView btnNext;
    RecyclerView rv_recycle_details, rv_count;
    LinearLayout ll_detail, ll_colour_state, ll_attendance_type, ll_location, ll_status;
    LinearLayout ll_date, ll_calendar;
    CardView cv_attendance_view, cv_calendar, cv_calendar_next, cv_calendar_prev;
    RelativeLayout rl_view_logs, rlApprovalViewLog;
    View vw_cal_bottom_divider;
    MyAttendanceHorizontalCountAdapter horizontalCountsAdapter;
    MyAttendanceDetailListAdapter attendanceDetailListAdapter;
    /**
     * Stays -1 until a summary response supplies it, and is only forwarded to the regularize
     * screen.
     */
    int shift_buffer_time = -1;
    /**
     * A value of 1 makes the timesheet button show breakShiftTimesheetLabel as an alert instead of
     * opening the timesheet dialog.
     */
    int breakShiftFlag = -1;
    String breakShiftTimesheetLabel = "";
    /**
     * monthStartDate and monthEndDate are the from and to of the loaded month and drive the arrow
     * visibility. They are null before the first summary, and the arrow checks catch the resulting
     * exception and show the arrow.
     */
    Date futureDateLimit = null, monthStartDate = null, monthEndDate = null;
    String employeeJoiningDate = "";
    Calendar futureDateCalender = null;
    String popupErrorMessage = "";
    NestedScrollView sv_scroll;

    /**
     * Stays -1 until a summary arrives. Only a value of 1 together with a non-empty
     * show_employee_attendance_log_from lets View Logs appear, and only for shift dates after that
     * from date.
     */
    int show_employee_attendance_log = -1;
    String show_employee_attendance_log_from = "";
    /**
     * yyyy-MM-dd shift date of the shown day, sent with both log requests.
     */
    String selectedShiftDate = "";
    /**
     * Forwarded to the timesheet dialog.
     */
    boolean timsheetApprovalFlag = false;

    /**
     * Overtime beyond the shift, in seconds, taken from the OverTimeExtra entry. It is multiplied
     * by 1000 before being shown or sent; for example 5400 becomes 5400000.
     */
    long otExtraTimeInSec = 0L;
    /**
     * Collects results from ProjectUtils.checkOverTimePopUp and callOverTimeLimit through putAll,
     * so keys from earlier calls stay until setOverTimePopup swaps in a new map for an ineligible
     * day.
     */
    HashMap<String, Object> overTimeHashMap = new HashMap<>();
    /**
     * 1 while the overtime button is shown, 0 otherwise. It is sent as overtime_applicable_flag.
     */
    int overtimeApplicableFlag = 0;
    /**
     * Set from the FROM_PUSH extra in initViews. onBackPressed reads it.
     */
    private boolean fromPush = false;


    /**
     * Hands the layout and this activity to the base class first. onClick wires listeners onto
     * tv_regularize, tv_overtime and tv_timesheet, so those views must already be bound when it
     * runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_attendance, MyAttendanceActivity.this);
        onClick();
    }

    @Override
    public boolean callLocationMain() {
        // Returns false. The location and permission callbacks below are left empty.
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    /**
     * Every branch parses the body with Gson through NativeUtils.getJsonReader, and a null parse
     * result falls back to NativeUtils.successNoAlert. A response whose status is false is ignored
     * silently in the summary and day-wise branches.
     */
    @Override
    public void onSuccessResponse(String apiName, String responseJson) {
        Gson gson = new Gson();
        switch (apiName) {
            // Both month-summary endpoints land here. Which one was called depends on the MSS flag
            // in headerClickEvent.
            case "api/get_attendance_detail":
            case "api/employee_attendance_summary":
                // Ends the performance event started just before the summary request.
                PerformanceMonitor.stopEvent();
                AttendanceYouResponce info = gson.fromJson(NativeUtils.getJsonReader(responseJson), AttendanceYouResponce.class);
                if (info != null) {
                    if (info.getStatus()) {
                        FBAnalytics.setUserProperty(this, "DOJ", info.getEmployeeJoinDate());
                        // Cleared before refilling because makeSelectedTypeBold and
                        // setColourStateLayout walk the whole list.
                        colourTypes.clear();
                        colourTypes.addAll(info.getColorTypes());
                        mRegularPrivilege = info.getRegularizationPrivilege();
                        attendanceTypeListg = info.getAttendanceTypeListg();
                        attendanceType = info.getAttendanceType();
                        futureAttendanceType = info.getFutureAttendanceType();
                        regularizeCount = info.getRegularizeCount();
                        regularizeMessage = info.getRegularizeMessage();
                        proceedRegularizeFlag = info.getProceedRegularizeFlag();
                        enableRegularizeLimitFlag = info.getEnableRequlariseLimit();
                        show_employee_attendance_log = info.getShow_employee_attendance_log();
                        show_employee_attendance_log_from = info.getShow_employee_attendance_log_from();
                        shift_buffer_time = info.getOpenShiftBufferTime();
                        employeeId = info.getEmployeeId();
                        ll_date.setVisibility(View.VISIBLE);
                        txtDate.setText(info.getTitle_text());
                        tv_timesheet.setVisibility(info.getTimesheetFlag() ? View.VISIBLE : View.GONE);
                        timsheetApprovalFlag = info.getTimesheetApprovalFlag();
                        breakShiftFlag = info.getBreakShiftFlag();
                        breakShiftTimesheetLabel = info.getTimesheetBreakShiftLabel();
                        // The two dates are stored before any parsing, so they survive a parse
                        // failure. If any parse throws, the later assignments and both arrow
                        // updates are skipped, and the future limit is reset to null.
                        try {
                            lastWorkingDate = info.getEmployee_last_working_date();
                            empJoiningDate = info.getEmployeeJoinDate();
                            futureDateLimit = sdf_date.parse(info.getFutureDateLimit());
                            futureDateCalender = Calendar.getInstance();
                            futureDateCalender.setTime(futureDateLimit);
                            monthStartDate = sdf_date_server.parse(info.getFrom());
                            monthEndDate = sdf_date_server.parse(info.getTo());

                            // The last working date goes to the calendar before the arrows are
                            // recalculated against this month's from and to bounds.
                            if (attendanceView != null) {
                                attendanceView.setLastWorkingDate(lastWorkingDate);
                            }
                            hideVisiblePrevBtn();
                            hideVisibleNextBtn();
                        } catch (ParseException e) {
                            futureDateLimit = null;
                            futureDateCalender = null;
                            e.printStackTrace();
                        }
                        // An empty summary title hides the line. Otherwise the title is shown in
                        // the green colour.
                        if (info.getSummaryTitle().equals("")) {
                            tv_summary_title.setVisibility(View.GONE);
                        } else {
                            tv_summary_title.setVisibility(View.VISIBLE);
                            tv_summary_title.setText(info.getSummaryTitle());
                            tv_summary_title.setTextColor(getResources().getColor(R.color.new_green));
                        }
                        // The counts are refilled in place, so notifying the adapter is enough to
                        // redraw the strip.
                        mCountsResponse.clear();
                        mCountsResponse.addAll(info.getResultCount());
                        if (horizontalCountsAdapter != null) {
                            horizontalCountsAdapter.notifyDataSetChanged();
                        }
                        // The calendar is repainted only when the month has days. It first drops
                        // any count filter, then takes the days and the joining date. With no days
                        // the calendar block is hidden and the previous contents stay inside it.
                        if (info.getAttendanceDetails().size() > 0) {

                            attendanceView.setSelectedCount(null);
                            attendanceView.refreshCalander(info.getAttendanceDetails(), info.getEmployeeJoinDate());
                            attendanceView.updateCalendar(false);
                            ll_calendar.setVisibility(View.VISIBLE);
                        } else {
                            ll_calendar.setVisibility(View.GONE);
                        }

                        // The legend is rebuilt only when types exist. With an empty list the old
                        // legend views stay on screen.
                        if (colourTypes.size() > 0) {
                            setColourStateLayout();
                        }
                    }
                } else {
                    NativeUtils.successNoAlert(MyAttendanceActivity.this);
                }
                break;

            // No work is done for this endpoint's reply.
            case "api/get_employee_attendance_approval_logs":
                break;
            // Requested only in MSS mode from the long-press handler, so these fields replace the
            // day-level state.
            case "api/day_wise_attendance_detail":
                PerformanceMonitor.stopEvent();
                AttendanceYouResponce response = gson.fromJson(NativeUtils.getJsonReader(responseJson), AttendanceYouResponce.class);
                if (response != null) {
                    if (response.getStatus()) {
                        // Kept so that callRegularize can pass the full day response to the
                        // regularize screen.
                        attendanceDayWiseResponse = response;

                        attendanceTypeListg = response.getAttendanceTypeListg();
                        attendanceType = response.getAttendanceType();
                        attendanceTypeTemp = response.getTemporaryAttendanceType();
                        futureAttendanceType = response.getFutureAttendanceType();
                        attendanceDetailList = response.getAttendanceDetails();
                        multiShiftFlag = response.getMultiShiftFlag();
                        overtimeFlag = response.getOvertimeFlag();
                        overtimeData = response.getOvertimeData();
                        shiftSelectionFlag = response.getAddShiftOnCheckInFlag();
                        shiftSelectionDataList = response.getShifts();
                        multiLocCheckInFlag = response.getMultilocationCheckinFlag();
                        multiLocCheckOutFlag = response.getMultilocationCheckoutFlag();
                        multiLocAllOutlet = response.getMultilocationIsAllOutlet();
                        terrierAttendanceFlag = response.getTerrierAttendanceFlag();

                        // With no shifts for the day, the panel and both action buttons are
                        // hidden, and regularize is greyed and made non-clickable.
                        if (response.getAttendanceDetails().isEmpty()) {
                            ll_detail.setVisibility(View.GONE);
                            overtimeApplicableFlag = 0;
                            tv_overtime.setVisibility(View.GONE);
                            tv_regularize.setVisibility(View.GONE);
                            tv_regularize.setClickable(false);
                            tv_regularize.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_bg_gray));
                        } else {
                            // A multi-shift day opens on its first shift, index 0. Otherwise the
                            // single detail is shown with its parsed shift date, and a parse
                            // failure leaves the panel as it was.
                            if (response.getMultiShiftFlag() == 1) {
                                setMultipleShiftDetailView(0);
                            } else {
                                try {
                                    setDetailView(response.getAttendanceDetails().get(0), sdf_date_server.parse(response.getAttendanceDetails().get(0).getShiftDate()), 0);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                } else {
                    NativeUtils.successNoAlert(MyAttendanceActivity.this);
                }
                break;
            // The three timesheet endpoints share parsing. Download opens a web view, email shows
            // the server message in a dialog, approval logs does nothing on success, and any false
            // status shows the server message as an error alert.
            case "api/download_timesheet":
            case "api/timesheet_approval_logs":
            case "api/email_timesheet_details":
                AttendanceYouResponce response1 = gson.fromJson(NativeUtils.getJsonReader(responseJson), AttendanceYouResponce.class);
                if (response1 != null) {
                    if (response1.getStatus()) {
                        if (apiName.equals("api/download_timesheet")) {
                            Intent intent = new Intent(MyAttendanceActivity.this, WebViewForAUrl.class);
                            intent.putExtra("Title", response1.getMessage());
                            intent.putExtra("URL", response1.getUrl());
                            intent.putExtra("PATH", "Timesheets");
                            // The download button is enabled unless the server sends a hide flag
                            // of 1; a hide flag of 1 gives false.
                            intent.putExtra("DOWNLOAD_FLAG", !(response1.getDownloadHideFlag() == 1));
                            startActivity(intent);
                        } else if (apiName.equals("api/email_timesheet_details")) {
                            commonHepAlertCallBack(response1.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else {
                        NativeUtils.commonHepAlert(MyAttendanceActivity.this, response1.getMessage(), true, "COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG");
                    }
                } else {
                    NativeUtils.successNoAlert(MyAttendanceActivity.this);
                }
                break;
            // A successful overtime claim closes the detail panel and reloads the calendar with
            // today as the event set. A false status or a null parse shows the generic alert
            // instead.
            case "api/overtime_apply":
                SuccessResult successResult = gson.fromJson(NativeUtils.getJsonReader(responseJson), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
//                        calls refresh
                        ll_detail.setVisibility(View.GONE);
                        HashSet<java.util.Date> events = new HashSet<>();
                        events.add(new Date());
                        if (attendanceView != null) {
                            attendanceView.updateCalendar(events, true);
                        }
                    } else {
                        NativeUtils.successNoAlert(MyAttendanceActivity.this);
                    }
                } else
                    NativeUtils.successNoAlert(MyAttendanceActivity.this);
                break;
        }
    }

    @Override
    public void onFailureResponse(String apiName, String responseJson) {
        // Only ends the performance event. Panels and buttons keep whatever state they had before
        // the request.
        PerformanceMonitor.stopEvent();
    }


    @Override
    protected void initViews() {
        // Binds the views, attaches both adapters to their backing lists before any response fills
        // them, and registers the calendar, count, navigation and log handlers.
        FBAnalytics.setEventPageView(this, "Attendance");
        FBAnalytics.setEventProperty(this, "AttendanceDetail", new Bundle());
        setHeaderCustomActionBar(LangUtils.getLangData("attendance_summary"));

        // Defaults to false, so a normal launch keeps the standard back behaviour.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        tv_summary = (TextView) findViewById(R.id.tv_summary);
        btnPrev = (ImageView) findViewById(R.id.calendar_prev_button);
        btnNext = (ImageView) findViewById(R.id.calendar_next_button);
        txtDate = (TextView) findViewById(R.id.calendar_date_display);
        cv_attendance_view = findViewById(R.id.cv_attendance_view);
        ll_calendar = findViewById(R.id.ll_calendar);
        tv_summary_title = findViewById(R.id.tv_summary_title);
        cv_calendar_next = findViewById(R.id.cv_calendar_next);
        cv_calendar_prev = findViewById(R.id.cv_calendar_prev);
        ll_date = findViewById(R.id.ll_date);
        rl_view_logs = findViewById(R.id.rl_view_logs);
        rlApprovalViewLog = findViewById(R.id.rlApprovalViewLog);
        // Each log button gets its own drawable instance: white, corner radius 15, 2px
        // divider-coloured stroke.
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setCornerRadius(15);
        drawable1.setColor(Color.WHITE);
        drawable1.setStroke(2, ContextCompat.getColor(this, R.color.divider)); // border
        rl_view_logs.setBackground(drawable1);
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setShape(GradientDrawable.RECTANGLE);
        drawable2.setCornerRadius(15);
        drawable2.setColor(Color.WHITE);
        drawable2.setStroke(2, ContextCompat.getColor(this, R.color.divider)); // border
        rlApprovalViewLog.setBackground(drawable2);

        vw_cal_bottom_divider = findViewById(R.id.vw_cal_bottom_divider);
        rv_recycle_details = (RecyclerView) findViewById(R.id.rv_recycle_details);
        rv_count = (RecyclerView) findViewById(R.id.rv_count);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        ll_colour_state = (LinearLayout) findViewById(R.id.ll_colour_state);
        ll_attendance_type = (LinearLayout) findViewById(R.id.ll_attendance_type);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        tv_shift_time = (TextView) findViewById(R.id.tv_shift_time);
        tv_regularize = (TextView) findViewById(R.id.tv_regularize);
        tv_overtime = (TextView) findViewById(R.id.tv_overtime);
        tv_timesheet = findViewById(R.id.tv_timesheet);
        sv_scroll = findViewById(R.id.sv_scroll);

        // Turns off the list's own nested scrolling so the detail rows scroll with sv_scroll.
        ViewCompat.setNestedScrollingEnabled(rv_recycle_details, false);

        // Today's date is the only event passed to the calendar for its first draw.
        HashSet<Date> events = new HashSet<>();
        events.add(new Date());

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyAttendanceActivity.this, RecyclerView.HORIZONTAL, false);
        rv_count.setLayoutManager(layoutManager);
        horizontalCountsAdapter = new MyAttendanceHorizontalCountAdapter(MyAttendanceActivity.this, mCountsResponse);
        rv_count.setAdapter(horizontalCountsAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MyAttendanceActivity.this);
        rv_recycle_details.setLayoutManager(layoutManager1);
        attendanceDetailListAdapter = new MyAttendanceDetailListAdapter(MyAttendanceActivity.this, attendanceDetailDescriptionList);
        rv_recycle_details.setAdapter(attendanceDetailListAdapter);

        attendanceView = (CalendarAttendanceView) findViewById(R.id.calendar_view);
        attendanceView.updateCalendar(events, true);
        // Runs before any summary. lastWorkingDate is still empty, so the next arrow is shown.
        hideVisibleNextBtn();

        // A count with an empty colour clears the calendar filter, and any other count filters by
        // that entry. The redraw is posted, and the strip is notified so it can show the new
        // selection.
        horizontalCountsAdapter.setOnClickListener(new MyAttendanceHorizontalCountAdapter.OnClickListener() {
            @Override
            public void onCLick(int positon) {
                if (mCountsResponse.get(positon).getColor().equals("")) {
                    attendanceView.setSelectedCount(null);
                } else {
                    attendanceView.setSelectedCount(mCountsResponse.get(positon));
                }
                updateCalendarBasedOnSelectedCount();
                if (horizontalCountsAdapter != null) {
                    horizontalCountsAdapter.notifyDataSetChanged();
                }
            }
        });

        // Taps in the detail list switch the panel to another shift. The index is used directly as
        // a position in attendanceDetailList.
        attendanceDetailListAdapter.SetOnItemClickListener((view, i) -> setMultipleShiftDetailView(i));

        // Every header event clears the detail rows and hides the panel and both buttons. A new
        // month summary is requested only when isDateChanged is true.
        attendanceView.setDateEventHandler(new CalendarAttendanceView.setHeaderDate() {
            @Override
            public void headerClickEvent(String date, String jsonDateFormat, boolean isDateChanged) {
                attendanceDetailDescriptionList.clear();
                attendanceDetailListAdapter.notifyDataSetChanged();

                overtimeApplicableFlag = 0;
                tv_overtime.setVisibility(View.GONE);
                tv_regularize.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);

                JSONObject jon = new JSONObject();
                try {
                    jon.put("date", jsonDateFormat);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (isDateChanged) {
                    //calls date select / next / previous
                    if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_attendance_mss_flag").equals("1")) {
                        PerformanceMonitor.newEvent("AttendanceMss");
                        callPostDataMssAttend("api/employee_attendance_summary", jon, true, false);
                    } else {
                        PerformanceMonitor.newEvent("Attendance");
                        callPostDataMssAttend("api/get_attendance_detail", jon, true, false);
                    }
                }

            }
        });

        // Active days fill the panel: MSS mode asks the server for the day, and otherwise the
        // calendar's own detail is shown at once. Inactive days hide the panel and buttons but
        // still bold the day's legend entry.
        attendanceView.setEventHandler(new CalendarAttendanceView.EventHandler() {
            @Override
            public void onDayLongPress(AttendanceYouResponce.AttendanceDetail mDetailList, Date date) {
                //show the events here
                if (!mDetailList.getActive().equals(0)) {
                    JSONObject jon = new JSONObject();
                    try {
                        jon.put("date", mDetailList.getShiftDate());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_attendance_mss_flag").equals("1")) {
                        PerformanceMonitor.newEvent("AttendanceMssDetail");
                        // Cleared before the request so that the regularize screen cannot receive
                        // the previous day's response.
                        attendanceDayWiseResponse = null;
                        callPostDataMssAttend("api/day_wise_attendance_detail", jon, true, false);
                    } else {
                        // Without MSS, the multi-shift, overtime and type fields still hold
                        // whatever the last day-wise response set.
                        setDetailView(mDetailList, date, 0);
                    }
                } else {
                    ll_detail.setVisibility(View.GONE);
                    overtimeApplicableFlag = 0;
                    tv_overtime.setVisibility(View.GONE);
                    tv_regularize.setVisibility(View.GONE);
                    tv_regularize.setClickable(false);
                    tv_regularize.setBackground(ContextCompat.getDrawable(MyAttendanceActivity.this, R.drawable.rectangle_bg_gray));
                    makeSelectedTypeBold(mDetailList);
                }
            }
        });

        // Moves the calendar one month, then rechecks only the next arrow against the monthEndDate
        // and lastWorkingDate held at that moment.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendanceView.nextButton();
                hideVisibleNextBtn();
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendanceView.previousButton();
                hideVisibleNextBtn();
            }
        });

        rl_view_logs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callViewLogs();
            }
        });

        // Opens approval logs for the shown shift date. The last argument is the mask flag as text
        // when overtime is enabled, and "0" otherwise.
        rlApprovalViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.callApprovedViewLogs(MyAttendanceActivity.this, "attendance_summary", null,
                        LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"),
                        selectedShiftDate,
                        overtimeFlag == 1 ? overtimeData.getMaskOtDetailsToEmployee().toString() : "0");
            }
        });

        attendanceView.updateCalendar(true);
    }

    /**
     * Builds the panel's rows in a fixed order: a formatted Date row, a shift selector row for
     * multi-shift days, then the server's own rows. It records the shown day, logs an analytics
     * event with the shift name and day status, chooses which buttons appear, sizes their text,
     * scrolls down and updates the legend.
     */
    private void setDetailView(AttendanceYouResponce.AttendanceDetail mDetailList, Date date, int index) {
        attendanceDetail = mDetailList;
        startDate = mDetailList.getStartDate();
        endDate = mDetailList.getEndDate();
        selectedShiftDate = mDetailList.getShiftDate();

        // View Logs appears only for shift dates strictly after the log-from date, so the from
        // date itself is hidden. If either date fails to parse, the button keeps its previous
        // visibility.
        if (show_employee_attendance_log == 1 && !show_employee_attendance_log_from.isEmpty()) {
            try {
                Date selectedShiftDate = sdf_date_server.parse(mDetailList.getShiftDate());
                Date log_from = sdf_date_server.parse(show_employee_attendance_log_from);

                if (selectedShiftDate.after(log_from)) {
                    rl_view_logs.setVisibility(View.VISIBLE);
                } else {
                    rl_view_logs.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            rl_view_logs.setVisibility(View.GONE);
        }
        // Approval logs appear only when the day's flag is exactly 1.
        if (mDetailList.getViewApprovalLogFlag() == 1) {
            rlApprovalViewLog.setVisibility(View.VISIBLE);
        } else {
            rlApprovalViewLog.setVisibility(View.GONE);
        }

        AttendanceYouResponce.AttendanceDetail.Description description;
        attendanceDetailDescriptionList.clear();

        // Description is an inner class of an inner class, so an enclosing AttendanceYouResponce
        // and AttendanceDetail must be created to build one.
        description = new AttendanceYouResponce().new AttendanceDetail().new Description();
        description.setTitle("Date");
        try {
            // If the shift date fails to parse, the Date row is added without a value.
            description.setValue(sdf_date_month.format(sdf_date_server.parse(mDetailList.getShiftDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        attendanceDetailDescriptionList.add(description);

        String shiftName = "";
        String dayStatus = "";

        // The selector row lists every shift of the day and marks only position index with "Y".
        // Its names are joined into shiftName, so shifts A and B give "A, B".
        if (multiShiftFlag == 1) {
            description = new AttendanceYouResponce().new AttendanceDetail().new Description();
            description.setType("multiple_shift");

            List<AttendanceYouResponce.AttendanceDetail.Description.TypeData> typeDataList = new ArrayList<>();
            AttendanceYouResponce.AttendanceDetail.Description.TypeData typeData;
            for (int i = 0; i < attendanceDetailList.size(); i++) {
                typeData = new AttendanceYouResponce().new AttendanceDetail().new Description().new TypeData();
                typeData.setTitle(attendanceDetailList.get(i).getShiftName());

                if (shiftName.isEmpty()) {
                    shiftName = attendanceDetailList.get(i).getShiftName();
                } else {
                    shiftName = shiftName + ", " + attendanceDetailList.get(i).getShiftName();
                }

                if (i == index) {
                    typeData.setSelectedFlag("Y");
                } else {
                    typeData.setSelectedFlag("N");
                }
                typeDataList.add(typeData);
            }
            description.setTypeData(typeDataList);
            attendanceDetailDescriptionList.add(description);
        }

        // The server's rows follow the Date row and the selector row.
        attendanceDetailDescriptionList.addAll(mDetailList.getDescription());

        // A "Shift Name" row is used only when the selector has not already filled shiftName. For
        // "Day Status", the last matching row wins.
        for (int i = 0; i < mDetailList.getDescription().size(); i++) {
            if (mDetailList.getDescription().get(i).getTitle().equals("Shift Name")) {
                if (shiftName.isEmpty()) {
                    shiftName = mDetailList.getDescription().get(i).getValue();
                }
            } else if (mDetailList.getDescription().get(i).getTitle().equals("Day Status")) {
                dayStatus = mDetailList.getDescription().get(i).getValue();
            }
        }
        CleverTapAnalytics.setAttendanceViewedEvent(mDetailList.getShiftDate(), shiftName, dayStatus);

        attendanceDetailListAdapter.notifyDataSetChanged();
        // Formatted from the date argument and not from the shift date string, so callers must
        // pass the parsed shift date.
        selectedDate = sdf_date.format(date);
        ll_detail.setVisibility(View.VISIBLE);

        // Three cases. With regularization allowed on an active day, regularize is shown and
        // overtime is shown if requested. With only overtime allowed, regularize is hidden and
        // greyed and overtime is checked. Otherwise both buttons are hidden.
        if (mRegularPrivilege == 1 && mDetailList.getAllowRegularisation() == 1 && !mDetailList.getActive().equals(0)) {
            tv_regularize.setVisibility(View.VISIBLE);
            tv_regularize.setClickable(true);
            tv_regularize.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_action));
            tv_regularize.setFocusable(true);
            if (mDetailList.getAllowOtRequest() == 1)
                setOverTimePopup();
            else {
                overtimeApplicableFlag = 0;
                tv_overtime.setVisibility(View.GONE);
            }
        } else if (mDetailList.getAllowOtRequest() == 1) {
            tv_regularize.setVisibility(View.GONE);
            tv_regularize.setClickable(false);
            tv_regularize.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_bg_gray));
            setOverTimePopup();
        } else {
            overtimeApplicableFlag = 0;
            tv_overtime.setVisibility(View.GONE);
            tv_regularize.setVisibility(View.GONE);
            tv_regularize.setClickable(false);
            tv_regularize.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_bg_gray));
        }

        // isShown also needs every ancestor to be visible. Text shrinks to 15sp only when
        // timesheet, regularize and overtime are all on screen, and goes back to 19sp otherwise.
        if (tv_timesheet.isShown() && tv_regularize.isShown() && tv_overtime.isShown()) {
            tv_overtime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_regularize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_timesheet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            tv_overtime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tv_regularize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tv_timesheet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
        // The scroll is posted so it runs after the newly shown panel has been laid out.
        scrollToBottom();
        makeSelectedTypeBold(mDetailList);
    }

    /**
     * Returns early on an empty list. Any other index must be below the list size, or get throws.
     */
    private void setMultipleShiftDetailView(int index) {
        if (attendanceDetailList.isEmpty()){
            return;
        }
        try {
            setDetailView(attendanceDetailList.get(index), sdf_date_server.parse(attendanceDetailList.get(index).getShiftDate()), index);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recalculates overtime eligibility for the shown day only when both attendanceDetail and
     * overtimeData exist. The final show/hide step reads overTimeHashMap either way, so with
     * either one null the map left by an earlier call decides.
     */
    private void setOverTimePopup() {
        if (attendanceDetail != null && overtimeData != null) {
            // All nine conditions must hold. Both punches must be present and not 00:00:00, the
            // day must be checked out, overtime must be enabled and created on regularization, and
            // OT details must not be masked.
            if (attendanceDetail.getAllowOtRequest() == 1
                    && overtimeFlag == 1
                    && !attendanceDetail.getCheckInTime().isEmpty()
                    && !attendanceDetail.getCheckOutTime().isEmpty()
                    && !attendanceDetail.getCheckInTime().equals("00:00:00")
                    && !attendanceDetail.getCheckOutTime().equals("00:00:00")
                    && attendanceDetail.getCheckOutFlag() == 1
                    && overtimeData.getCreateOnRegularises() == 1
                    && overtimeData.getMaskOtDetailsToEmployee() != 1) {

                overtimeData.setFromPageType("my_attendance");
                overtimeData.setShiftTotalDuration(attendanceDetail.getShiftTotalDuration());

                // Worked time adds the second-half punch difference only for a break shift with
                // both second-half punches, and is then divided by 1000. For example, 14400000
                // plus 7200000 gives 21600.
                long totalWorkedSec = ProjectUtils.getTimeDifference(attendanceDetail.getCheckOutTime(), attendanceDetail.getCheckInTime());
                if (attendanceDetail.getIsBreakShift() == 1 &&
                        !attendanceDetail.getSecondHalfCheckIn().isEmpty() &&
                        !attendanceDetail.getSecondHalfCheckOut().isEmpty()) {
                    totalWorkedSec += ProjectUtils.getTimeDifference(attendanceDetail.getSecondHalfCheckOut(), attendanceDetail.getSecondHalfCheckIn());
                }
                totalWorkedSec /= 1000;
                // The shift length uses the shift's start and end, plus the second check-in and
                // check-out pair on break shifts. It is passed to checkOverTimePopUp without the
                // division by 1000.
                long shiftDuration = ProjectUtils.getTimeDifference(attendanceDetail.getEndDate(), attendanceDetail.getStartDate());
                if (attendanceDetail.getIsBreakShift() == 1 &&
                        !attendanceDetail.getSecondCheckInTime().isEmpty() &&
                        !attendanceDetail.getSecondCheckOutTime().isEmpty()) {
                    shiftDuration += ProjectUtils.getTimeDifference(attendanceDetail.getSecondCheckOutTime(), attendanceDetail.getSecondCheckInTime());
                }
                HashMap<String, Object> tempHashMap = ProjectUtils.checkOverTimePopUp(shiftDuration, totalWorkedSec, overtimeData, true);

                // Results are merged only when an OverTimePopUp key is present. OverTimeExtra must
                // then hold a Long, or the cast throws.
                if (tempHashMap.containsKey("OverTimePopUp")) {
                    overTimeHashMap.putAll(tempHashMap);
                    otExtraTimeInSec = (long) tempHashMap.get("OverTimeExtra");
                }
            } else {
                // A new empty map drops any popup left from an earlier day, so the overtime button
                // then hides.
                overTimeHashMap = new HashMap<>();
            }
        }

        // The button shows only when OverTimePopUp is present and its text reads true. A key
        // mapped to null makes requireNonNull throw.
        if (overTimeHashMap.containsKey("OverTimePopUp") && Boolean.parseBoolean(Objects.requireNonNull(overTimeHashMap.get("OverTimePopUp")).toString())) {
            overtimeApplicableFlag = 1;
            tv_overtime.setVisibility(View.VISIBLE);
            tv_overtime.setClickable(true);
            tv_overtime.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_action));
            tv_overtime.setFocusable(true);
        } else {
            overtimeApplicableFlag = 0;
            tv_overtime.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the ref id and the shown shift date in JSON, encrypts and encodes it into the query of
     * the app domain's employee_attendance_log page, and opens that page in a web view. Any
     * exception is swallowed, and nothing opens.
     */
    private void callViewLogs() {
        try {
            JSONObject jon = new JSONObject();
            jon.put("ref_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
            jon.put("attendance_date", selectedShiftDate);
            NativeUtils.ErrorLog("params", jon.toString());

            String url = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", "") + "/employee_attendance_log?" + NativeUtils.encodeDecode(NativeUtils.encryptData(jon));
            NativeUtils.ErrorLog("url", url);

            Intent intent = new Intent(MyAttendanceActivity.this, WebViewForAUrl.class);
            intent.putExtra("Title", "Logs");
            intent.putExtra("URL", url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCalendarBasedOnSelectedCount() {
        // Posted to the main looper so the calendar redraw runs after the current click handling,
        // once the filter has been set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                attendanceView.refreshCalendarAdapter();
            }
        });
    }

    /**
     * Clears every bold flag, then bolds each entry whose code equals the day's colour, so
     * duplicate codes are all bolded. The legend is then rebuilt from the flags.
     */
    private void makeSelectedTypeBold(AttendanceYouResponce.AttendanceDetail mDetailList) {
        for (List<AttendanceYouResponce.ColorType> colorTypeList : colourTypes) {
            for (AttendanceYouResponce.ColorType colorType : colorTypeList) {
                if (colorType.isBold()) {
                    colorType.setBold(false);
                }
                if (colorType.getCode().equals(mDetailList.getColor())) {
                    colorType.setBold(true);
                }
            }
        }
        setColourStateLayout();
    }

    //    Hide next button when last working date in month
    private void hideVisibleNextBtn() {
        try {
            // Hidden when the month ends after the last working date. For example, leaving on the
            // 20th of the loaded month hides the arrow. A null monthEndDate or an unparsable date
            // throws, and the catch shows the arrow.
            if (!lastWorkingDate.isEmpty() && monthEndDate.after(sdf_date_server.parse(lastWorkingDate))) {
                cv_calendar_next.setVisibility(View.INVISIBLE);
            } else {
                cv_calendar_next.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            cv_calendar_next.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    //    Hide prev button when current month is joining month
    private void hideVisiblePrevBtn() {
        try {
            // Hidden only when the month starts before the joining date. Joining on the 10th hides
            // the arrow for that month, and joining on the 1st does not. A null monthStartDate or
            // an empty or unparsable joining date leaves the arrow visible through the catch.
            if (monthStartDate.before(sdf_date.parse(empJoiningDate))) {
                cv_calendar_prev.setVisibility(View.INVISIBLE);
            } else {
                cv_calendar_prev.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            cv_calendar_prev.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    private String getDistance(double distance) {
        // Distances over 1000 are shown as whole kilometres, cut down: 1500 gives "1 km". Values
        // of 1000 or less are shown in metres, so 1000 gives "1000 m".
        if (distance > 1000) {
            return ((int) (distance / 1000)) + " km";
        } else {
            return ((int) distance) + " m";
        }
    }

    private void scrollToBottom() {
        // Posted so that fullScroll runs after layout and reaches the bottom of the newly shown
        // panel.
        sv_scroll.post(new Runnable() {
            @Override
            public void run() {
                sv_scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void setColourStateLayout() {

        // The weight sum equals the number of columns, and each column has width 0 and weight 1,
        // so the columns share the row equally. Old children are removed before rebuilding.
        ll_colour_state.setWeightSum(colourTypes.size());
        ll_colour_state.removeAllViews();
        ll_colour_state.removeAllViewsInLayout();
        ll_colour_state.setVisibility(View.VISIBLE);
        vw_cal_bottom_divider.setVisibility(View.VISIBLE);

        for (int i = 0; i < colourTypes.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.weight = 1;
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            for (int j = 0; j < colourTypes.get(i).size(); j++) {
                // Each row is inflated with no parent, and the vertical column sets the row's
                // layout.
                View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_attendance_color_list_my_attendance, null);

                LinearLayout ll_count = view.findViewById(R.id.ll_count1);
                TextView tv_count = view.findViewById(R.id.tv_count1);
                View vw_color = view.findViewById(R.id.vw_count1);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);

                tv_count.setText(colourTypes.get(i).get(j).getTitle());

                if (colourTypes.get(i).get(j).isBold()) {
                    tv_count.setTypeface(null, Typeface.BOLD);
                } else {
                    tv_count.setTypeface(null, Typeface.NORMAL);
                }
                // Codes arrive without "#". Color.parseColor throws IllegalArgumentException on a
                // code it cannot read.
                drawable.setColor(Color.parseColor("#" + colourTypes.get(i).get(j).getCode()));
                vw_color.setBackground(drawable);

                linearLayout.addView(view);
            }
            ll_colour_state.addView(linearLayout);
        }
        ll_colour_state.requestLayout();
        ll_colour_state.invalidate();
    }

    @Override
    public void onBackPressed() {
        // After a push launch, back opens the dashboard and finishes this screen instead of the
        // default back behaviour.
        if (fromPush) {
            startActivity(new Intent(MyAttendanceActivity.this, DashboardActivity.class));
            finish();
        } else
            super.onBackPressed();
    }

    private void onClick() {
        tv_regularize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag at 1, the server message is shown first, and OK goes on to
                // regularize only when regularizeCount is above 0. Any other flag opens
                // regularization directly. Both paths then need attendanceDetail to be set.
                if (proceedRegularizeFlag == 1) {
                    NativeUtils.callNativeAlert(MyAttendanceActivity.this, null, "", regularizeMessage, true, MyAttendanceActivity.this.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.dismiss();
                            if (regularizeCount > 0) {
                                callRegularize();
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    callRegularize();
                }
            }
        });

        // Overtime starts only once a day has been shown, since callOverTime relies on
        // otExtraTimeInSec and overtimeData from that day.
        tv_overtime.setOnClickListener(v -> {
            if (attendanceDetail != null) {
                callOverTime();
            }
        });

        tv_timesheet.setOnClickListener(v -> {
            // Break-shift users get only the label alert. Otherwise a bottom dialog offers
            // download, audit logs and send for approval, and each callback closes the dialog
            // first.
            if (breakShiftFlag == 1) {
                commonHepAlert(breakShiftTimesheetLabel);
            } else {
                TimeSheetBottomDialog timeSheetBottomDialog = new TimeSheetBottomDialog(MyAttendanceActivity.this, timsheetApprovalFlag, empJoiningDate, new TimeSheetBottomDialog.TimeSheetOnClickListener() {
                    @Override
                    public void downloadReport(TimeSheetBottomDialog dialog, String selectedDate) {
                        dialog.dismiss();
                        // The date chosen in the dialog is sent as is, and the reply opens in a
                        // web view through the download_timesheet case.
                        JSONObject jon = new JSONObject();
                        try {
                            jon.put("date", selectedDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostDataMssAttend("api/download_timesheet", jon, true, false);
                    }

                    @Override
                    public void auditLogs(TimeSheetBottomDialog timeSheetBottomDialog, String selectedDate) {
                        timeSheetBottomDialog.dismiss();
                        try {
                            JSONObject jon = new JSONObject();
                            // Puts the ref id and the selected month in JSON, encrypts it and
                            // opens it as the query of timesheet_audit_logs. Failures are
                            // swallowed.
                            jon.put("ref_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
                            jon.put("month_year", selectedDate);
                            NativeUtils.ErrorLog("params", jon.toString());

                            String url = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", "") + "/timesheet_audit_logs?" + NativeUtils.encodeDecode(NativeUtils.encryptData(jon));
                            NativeUtils.ErrorLog("url", url);

                            Intent intent = new Intent(MyAttendanceActivity.this, WebViewForAUrl.class);
                            intent.putExtra("Title", "Audit Logs");
                            intent.putExtra("URL", url);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void sendApproval(TimeSheetBottomDialog dialog, String selectedDate) {
                        dialog.dismiss();
                        JSONObject jon = new JSONObject();
                        try {
                            jon.put("date", selectedDate);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reply is handled by the email_timesheet_details case, which shows
                        // the server message.
                        callPostDataMssAttend("api/email_timesheet_details", jon, true, false);
                    }
                });
                timeSheetBottomDialog.show();
            }
        });
    }

    private void callOverTime() {

        // Runs the overtime limit check for otExtraTimeInSec. Only flag 1 merges the limit results
        // into overTimeHashMap and opens the claim dialog. Choice 1 in that dialog submits with
        // the typed remarks.
        ProjectUtils.callOverTimeLimit(MyAttendanceActivity.this, otExtraTimeInSec, overtimeData, new OverTimeCallBack() {
            @Override
            public void onItemClick(HashMap<String, Object> timePopUp, int flag) {
                if (flag == 1) {
                    overTimeHashMap.putAll(timePopUp);
                    // The duration string is made from milliseconds, so 5400 seconds becomes
                    // 5400000.
                    OverTimeDialog overTimeDialog = new OverTimeDialog(MyAttendanceActivity.this, ProjectUtils.getDurationInTimeString(otExtraTimeInSec * 1000), overtimeData, overTimeHashMap, true, (dialog, i, remarks) -> {
                        dialog.dismiss();
                        if (i == 1) {
                            callApplyOverTime(remarks);
                        }
                    });
                    overTimeDialog.show();
                }
            }
        });
    }

    private void callApplyOverTime(String remarks) {
        // Builds the claim from the shown day. selectedDate is converted from dd-MM-yyyy to
        // yyyy-MM-dd, and the duration is sent in milliseconds. If any step throws, the fields
        // after it are left out and the request is still sent.
        JSONObject jon = new JSONObject();
        try {
            jon.put("overtime_applicable_flag", overtimeApplicableFlag);
            jon.put("overtime_date", sdf_date_server.format(sdf_date.parse(selectedDate)));
            jon.put("overtime_flag", overtimeFlag == 1 ? "y" : "n");
            jon.put("overtime_duration", otExtraTimeInSec * 1000);
            jon.put("minimum_duration_name", overTimeHashMap.get("OverTimeType"));
            // Only an EXCEEDING alert adds the limit compensation type and the applied and
            // applicable durations from overTimeHashMap.
            if (overTimeHashMap.containsKey("ALERT_TYPE") && overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDING")) {
                jon.put("ot_limit_compensate_type", overtimeData.getOtLimitCompensateType());
                jon.put("ot_limit_applied_duration", overTimeHashMap.get("FINAL_OT_DURATION"));
                jon.put("ot_limit_applicable_duration", overTimeHashMap.get("REMAINING_DURATION"));
            }
            jon.put("ot_remarks", remarks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/overtime_apply", jon, true, false);
    }

    private void callRegularize() {
        // Does nothing until a day is shown. Otherwise it forwards the day, the type lists, the
        // shift bounds and the feature flags, and waits for a result with INTENT_REGULARIZE.
        if (attendanceDetail != null) {
            Intent intent = new Intent(MyAttendanceActivity.this, MyAttendanceRegularizeActivity.class);
            intent.putExtra("DATA", attendanceDetail);
            intent.putExtra("EMPLOYEE_ID", employeeId);
            intent.putExtra("SELECTED_DATE", selectedDate);

            // Multi-shift days whose selected shift type is "temporary", compared ignoring case,
            // get the temporary type list. All other days get attendanceType.
            if (multiShiftFlag == 1 && attendanceDetail.getShiftType().equalsIgnoreCase("temporary")) {
                intent.putExtra("TYPE_LIST", (Serializable) attendanceTypeTemp);
            } else {
                intent.putExtra("TYPE_LIST", (Serializable) attendanceType);
            }
            intent.putExtra("FUTURE_ATTENDANCE_TYPE", (Serializable) futureAttendanceType);
            intent.putExtra("REASON_LIST", (Serializable) attendanceTypeListg);
            intent.putExtra("START_DATE", startDate);
            intent.putExtra("END_DATE", endDate);
            intent.putExtra("SHIFT_BUFFER_TIME", shift_buffer_time);
            intent.putExtra("OVERTIME_FLAG", overtimeFlag);
            intent.putExtra("OVERTIME_DATA", overtimeData);
            intent.putExtra("SHIFT_SELECTION_FLAG", shiftSelectionFlag);
            intent.putExtra("SHIFT_SELECTION_DATA", (Serializable) shiftSelectionDataList);
            intent.putExtra("MULTI_LOC_CHECKIN_FLAG", multiLocCheckInFlag);
            intent.putExtra("MULTI_LOC_CHECKOUT_FLAG", multiLocCheckOutFlag);
            intent.putExtra("MULTI_LOC_ALL_OUTLET", multiLocAllOutlet);
            intent.putExtra("TERRIER_ATTENDANCE_FLAG", terrierAttendanceFlag);
            intent.putExtra("REGULARIZE_LIMIT_FLAG", enableRegularizeLimitFlag);
            // Null when a non-MSS long press filled the panel, or when the last day-wise request
            // failed.
            intent.putExtra("ATTENDANCE_DAY_WISE", attendanceDayWiseResponse);
            startActivityForResult(intent, INTENT_REGULARIZE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the regularize screen closes the panel and reloads the calendar
        // with today as the event set. Cancelling leaves the screen as it was.
        if (resultCode == RESULT_OK && requestCode == INTENT_REGULARIZE) {
            ll_detail.setVisibility(View.GONE);
            HashSet<Date> events = new HashSet<>();
            events.add(new Date());
            if (attendanceView != null) {
                attendanceView.updateCalendar(events, true);
            }
        }
    }

}
