/*
 * Shows one employee's attendance for a single attendance cycle on a calendar, lets the user pick
 * dates and submits an attendance type for them. initViews wires the views and requests
 * api/employee_attendance, and onSuccessResponse then refills the shared lists and redraws the
 * calendar, colour legend, counts strip and cycle label. Calendar taps either toggle an editable
 * date in selectedEmployee or hold a single read-only date in disbaledSelecetedPos, and
 * checkSelectionStatus then switches the buttons and fetches api/day_wise_attendance_detail for
 * the detail card. Marking opens either the regularize screen or a status dialog whose choice is
 * posted, and a confirmed success reloads the cycle. Cycle changes move
 * attendanceCycleSelectedPosition, and setAttendanceCycleView must accept the index before the
 * reload.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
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
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.MonthlyAttendanceResponce;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;
import com.lanvitia.peopledesk.mytab.ApplyLeaveActivity;
import com.lanvitia.peopledesk.mytab.HorizontalCountsAdapter;
import com.lanvitia.peopledesk.mytab.MyAttendanceDetailListAdapter;
import com.lanvitia.peopledesk.mytab.MyAttendanceRegularizeActivity;
import com.lanvitia.peopledesk.teamleader.teams.MonthlyAttendanceAdapter;
import com.lanvitia.peopledesk.teamleader.teams.MonthlyCalendarView;
import com.lanvitia.peopledesk.teamleader.teams.StatusSelectionDialog;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkAttendanceActivity extends LanvitiaBaseActivity {
    /**
     * Request code for the apply-leave screen; when that screen returns RESULT_OK,
     * onActivityResult reloads the current cycle.
     */
    public static final int INTENT_MARK_ATTENDANCE_ACTIVITY  = 133;
    /**
     * Request code for the regularize screen; on RESULT_OK the dashboard update flag is raised and
     * the cycle is reloaded.
     */
    private static final int INTENT_REGULARIZE  = 101;
    private MonthlyCalendarView monthlyCalendarView;
    LinearLayout ll_calender_view, ll_colour_state, ll_empty;
    RelativeLayout rl_parent, rlApprovalViewLog, rl_view_logs;
    MonthlyAttendanceAdapter adapter;
    View vw_cal_bottom_divider;

    /**
     * Day records for the date in the detail card, one per shift when the server reports multiple
     * shifts; entry 0 is the one shown first.
     */
    private final List<AttendanceYouResponce.AttendanceDetail>
            attendanceDetailList = new ArrayList<>();
    List<MonthlyAttendanceResponce.BranchDetails> branchDetailsDetails = new ArrayList<>();
    /**
     * Calendar days of the loaded cycle; the calendar click handler passes a position into this
     * list, and each item's check flag marks it as picked or viewed.
     */
    List<MonthlyAttendanceResponce.AttendanceDetail> attendanceDetails = new ArrayList<>();
    List<MonthlyAttendanceResponce.AttendanceStatus> attendanceStatus = new ArrayList<>();
    /**
     * Legend columns: each inner list becomes one vertical column in ll_colour_state, and the
     * outer size becomes that layout's weight sum.
     */
    List<List<MonthlyAttendanceResponce.ColorType>> colourTypes = new ArrayList<>();
    List<ListDialogResponse> attendanceType = new ArrayList<>();
    List<ListDialogResponse> presentReason = new ArrayList<>();
    /**
     * Picked editable dates, keyed by shift date with the day's position in attendanceDetails
     * stored as a string; keying by date keeps each date at most once, and the map is cleared on
     * every reload.
     */
    HashMap<String, String> selectedEmployee = new HashMap<>();
    /**
     * sdf reads server dates in yyyy-MM-dd form; sdf_date_month writes the detail card's Date row
     * and sdf_format writes the short cycle labels.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date_month = new SimpleDateFormat("dd-MMM-yyyy");
    SimpleDateFormat sdf_format = new SimpleDateFormat("MMM dd");
    private ImageView iv_previous, iv_next;
    TextView tv_mark_attendance, tv_name, tv_attendance_cycle, tv_apply_leave, tv_lbl_welcome,
            tv_emp_id;
    CardView cv_attendance_view;
    List<MonthlyAttendanceResponce.CycleDetails> cycleDetails = new ArrayList<>();
    List<ListDialogResponse> shiftSelectionDataList = new ArrayList<>();
    /**
     * The getCurrentCycle value of the chosen cycle, sent as current_cycle; it is 1 until a cycle
     * list has been loaded and applied.
     */
    Integer currentCycleFlag = 1;
    RecyclerView rv_count;

    HorizontalCountsAdapter horizontalCountsAdapter;
    List<HorizontalCountResponse> mCountsResponse = new ArrayList<>();

    /**
     * emp_id comes from the EMP_REF_ID extra and is -1 when the extra is absent;
     * shiftSelectionFlag equal to 1 routes Mark Attendance to the regularize screen.
     */
    int emp_id = -1, shuffleFlag = 0, cycleAttendanceFlag=0, shuffle_manager_flag = 0,
        shiftSelectionFlag = 0;
    String contact_no = "", cycle_start = "", cycle_end = "", outlet_name = "",
            outlet_address = "", manager_name = "", segment_name = "", attendanceTypeStatus = "";
    /**
     * Index into cycleDetails; iv_next moves it toward 0 and iv_previous toward the last entry.
     */
    int attendanceCycleSelectedPosition = 0;
    String employeeInfo = "";

    private CardView cv_detail;    MyAttendanceDetailListAdapter attendanceDetailListAdapter;

    private RecyclerView rv_recycle_details;
    private NestedScrollView sv_scroll;

    List<AttendanceYouResponce.AttendanceDetail.Description>
            attendanceDetailDescriptionList = new ArrayList<>();

    /**
     * When this is 1 and showEmployeeAttendanceLogFrom is non-empty, the View logs button appears
     * only for shift dates strictly after that cutoff.
     */
    int showEmployeeAttendanceLog = -1;
    String showEmployeeAttendanceLogFrom = "";

    /**
     * Position of a non-editable day being viewed, or -1 for none; it is only set while
     * selectedEmployee is empty, and addSelectedEmployee clears it, so the two never hold dates at
     * once.
     */
    int disbaledSelecetedPos = -1;

    /**
     * Multi-shift flag from the day-wise response; 1 adds a shift-picker row at the top of the
     * detail card.
     */
    private int multiShiftFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_mark_bulk_attendance, this);
    }
    @Override
    public void onSuccessResponse(String url, String data) {
        // Dispatches on the endpoint path, so each case string must match the path given to
        // callPostDataMssAttend; the onFailureResponse override has no body.
        switch (url) {
            case "api/employee_attendance":
                    MonthlyAttendanceResponce monthlyAttendanceResponce = new Gson().fromJson(NativeUtils.getJsonReader(data), MonthlyAttendanceResponce.class);
                    if (monthlyAttendanceResponce != null) {
                        if (monthlyAttendanceResponce.getStatus()) {
                            // Every list is cleared before it is refilled, so a reload replaces
                            // the cycle instead of appending to it; any picked or viewed dates are
                            // dropped at this point.
                            attendanceDetails.clear();
                            attendanceStatus.clear();
                            branchDetailsDetails.clear();
                            presentReason.clear();
                            colourTypes.clear();
                            attendanceType.clear();
                            selectedEmployee.clear();
                            disbaledSelecetedPos = -1;
                            attendanceType.addAll(monthlyAttendanceResponce.getAttendanceType());
                            branchDetailsDetails.addAll(monthlyAttendanceResponce.getBranchDetails());
                            attendanceDetails.addAll(monthlyAttendanceResponce.getAttendanceDetails());
                            attendanceStatus.addAll(monthlyAttendanceResponce.getAttendanceStatus());
                            presentReason.addAll(monthlyAttendanceResponce.getPresentReason());
                            colourTypes.addAll(monthlyAttendanceResponce.getColorTypes());
                            shuffleFlag = monthlyAttendanceResponce.getShuffleFlag();
                            shiftSelectionFlag = monthlyAttendanceResponce.getAddShiftOnCheckInFlag();
                            // Stored by reference and later passed to the regularize screen as
                            // SHIFT_SELECTION_DATA.
                            shiftSelectionDataList = monthlyAttendanceResponce.getShifts();
                            showEmployeeAttendanceLog =
                                    monthlyAttendanceResponce.getShowEmployeeAttendanceLog();
                            showEmployeeAttendanceLogFrom =
                                    monthlyAttendanceResponce.getShowEmployeeAttendanceLogFrom();

                            // Cleared and refilled in place because horizontalCountsAdapter was
                            // built over this same list object, and notifyDataSetChanged only
                            // redraws that instance.
                            mCountsResponse.clear();
                            mCountsResponse.addAll(monthlyAttendanceResponce.getAttendanceCount());

                            employeeInfo = monthlyAttendanceResponce.getEmployee_info();
                            attendanceTypeStatus = monthlyAttendanceResponce.getAttendanceTypeStatus();
                            // An empty employee_info keeps the name that initViews read from
                            // preferences.
                            if (!employeeInfo.equals("")){
                                tv_name.setText(NativeUtils.setHtmlText(employeeInfo));
                            }

                            if (mCountsResponse.size() > 0) {
                                cv_attendance_view.setVisibility(View.VISIBLE);
                                if (horizontalCountsAdapter != null) {
                                    horizontalCountsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                cv_attendance_view.setVisibility(View.GONE);
                            }


                            shuffle_manager_flag = monthlyAttendanceResponce.getShuffleManagerFlag();

                            // The new cycle list replaces the old one, and setAttendanceCycleView
                            // reapplies the current index to it to update arrows, label and
                            // currentCycleFlag; an index outside the new list leaves those
                            // unchanged.
                            cycleDetails = monthlyAttendanceResponce.getCycleDetails();
                            setAttendanceCycleView();
                            // Only the first branch entry is read; its address parts are joined by
                            // NativeUtils.getArrayToString.
                            ArrayList<String> address = new ArrayList<>();
                            address.add(branchDetailsDetails.get(0).getBuildingName());
                            address.add(branchDetailsDetails.get(0).getBranchStreet());
                            address.add(branchDetailsDetails.get(0).getCityName());
                            address.add(branchDetailsDetails.get(0).getState());
                            address.add(branchDetailsDetails.get(0).getCountry());
                            address.add(branchDetailsDetails.get(0).getPincode());


                            outlet_name = branchDetailsDetails.get(0).getBranchName();
                            manager_name = branchDetailsDetails.get(0).getManagerName();
                            outlet_address = NativeUtils.getArrayToString(address);
                            outlet_address = NativeUtils.getArrayToString(address);
                            contact_no = branchDetailsDetails.get(0).getContactNo();
                            segment_name = branchDetailsDetails.get(0).getSegmentName();

                            cycleAttendanceFlag = monthlyAttendanceResponce.getCycleAttendanceFlag();
                            // With no days, the empty layout replaces the calendar and the Mark
                            // Attendance button is hidden.
                            if (attendanceDetails.size() > 0) {
                                ll_calender_view.setVisibility(View.VISIBLE);
                                rl_parent.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                                monthlyCalendarView.refreshCalander(attendanceDetails);
                                monthlyCalendarView.updateCalendar();
                                // The Mark Attendance button is shown only when the cycle's
                                // attendance flag is 1.
                                if(monthlyAttendanceResponce.getCycleAttendanceFlag() == 1){
                                    tv_mark_attendance.setVisibility(View.VISIBLE);
                                } else {
                                    tv_mark_attendance.setVisibility(View.GONE);
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                rl_parent.setVisibility(View.GONE);
                                tv_mark_attendance.setVisibility(View.GONE);

                            }
                            // The legend is rebuilt only when colour types arrived; otherwise its
                            // earlier views stay on screen.
                            if (colourTypes.size() > 0) {
                                setColourStateLayout();
                            }
                            // Passing false requests no detail: it resets the buttons to the
                            // no-selection state and hides the detail card, matching the selection
                            // that was just cleared.
                            checkSelectionStatus(false);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            NativeUtils.successNoAlert(this);
                        }
                    } else {
                        NativeUtils.successNoAlert(this);

                    }


                break;
            case "api/day_wise_attendance_detail":

                    // Fills the detail card for a single date requested by
                    // callDayWiseAttendDetails.
                    AttendanceYouResponce mAttendanceYouResponce = new Gson().fromJson(NativeUtils.getJsonReader(data), AttendanceYouResponce.class);
                    if (mAttendanceYouResponce != null) {
                        if (mAttendanceYouResponce.getStatus()) {
                            attendanceDetailDescriptionList.clear();
                            attendanceDetailList.clear();

                            attendanceDetailList.addAll(mAttendanceYouResponce.getAttendanceDetails());
                            multiShiftFlag = mAttendanceYouResponce.getMultiShiftFlag();
                            shiftSelectionFlag = mAttendanceYouResponce.getAddShiftOnCheckInFlag();
                            // Both branches show entry 0; when multi-shift is on, setDetailView
                            // also builds the shift row with entry 0 marked selected.
                            if (!mAttendanceYouResponce.getAttendanceDetails().isEmpty()) {
                                if (mAttendanceYouResponce.getMultiShiftFlag() == 1) {
                                    setDetailView(attendanceDetailList.get(0), 0);
                                } else {
                                    setDetailView(
                                            mAttendanceYouResponce.getAttendanceDetails().get(0), 0);
                                }
                            } else {
                                // A date without any records hides the detail card.
                                cv_detail.setVisibility(View.GONE);
                            }

                            if (attendanceDetailListAdapter != null) {
                                attendanceDetailListAdapter.notifyDataSetChanged();
                            }
                        }
                    }else {
                        NativeUtils.successNoAlert(this);
                    }

                break;
            case "api/update_the_employee_cycle_attendance":
                // The update endpoint shares its result handling with the dynamic off-type
                // request.
                callCommonSuccessResult(data);
                break;
        }
    }
    /**
     * Rebuilds the detail rows in order: a Date row, then a shift-picker row when multiShiftFlag
     * is 1, then the server's own descriptions; tempPos says which shift is marked selected, and
     * the log buttons and legend highlight follow this record.
     */
    private void setDetailView(AttendanceYouResponce.AttendanceDetail mDetailList, int tempPos) {
        attendanceDetailDescriptionList.clear();
        AttendanceYouResponce.AttendanceDetail.Description description =
                new AttendanceYouResponce().new AttendanceDetail().new Description();
        description.setTitle("Date");
        // A date such as yyyy-MM-dd is reformatted to dd-MMM-yyyy; if parsing fails the row is
        // still added, but without a value.
        try {
            description.setValue(sdf_date_month.format(sdf.parse(mDetailList.getShiftDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        attendanceDetailDescriptionList.add(description);

        if (multiShiftFlag == 1) {
            AttendanceYouResponce.AttendanceDetail.Description description1 =
                    new AttendanceYouResponce().new AttendanceDetail().new Description();
            description1.setType("multiple_shift");
            description1.setTypeData(getMultiShiftData(tempPos));
            attendanceDetailDescriptionList.add(description1);
        }

        attendanceDetailDescriptionList.addAll(mDetailList.getDescription());
        if (attendanceDetailListAdapter != null) {
            attendanceDetailListAdapter.notifyDataSetChanged();
        }
        // The approval-log button shows only when this record's view-approval flag is 1.
        if (mDetailList.getViewApprovalLogFlag() == 1) {
            rlApprovalViewLog.setVisibility(View.VISIBLE);
        } else {
            rlApprovalViewLog.setVisibility(View.GONE);
        }
        // Both listeners are replaced on every call, so they always use the shift date of the
        // record shown last.
        rlApprovalViewLog.setOnClickListener(v -> ProjectUtils.callApprovedViewLogs(MarkAttendanceActivity.this,
                "bulk_attendance",
                null,
                LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                        "com_lanvitia_people_deskemployee_ref_id"),
                mDetailList.getShiftDate()));

        rl_view_logs.setOnClickListener(view -> callViewLogs(mDetailList.getShiftDate()));

        // The comparison is strictly after, so a shift falling on the cutoff date itself hides the
        // button; a parse failure leaves the button's earlier visibility in place.
        if (showEmployeeAttendanceLog == 1 && !showEmployeeAttendanceLogFrom.isEmpty()) {
            try {
                if (LanvitiaConstant.commonServerDateFormat.parse(mDetailList.getShiftDate()).after(
                        LanvitiaConstant.commonServerDateFormat.parse(showEmployeeAttendanceLogFrom))) {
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
        cv_detail.setVisibility(View.VISIBLE);
        // Scrolls so that the newly shown card is in view.
        scrollToBottom();
        // Highlights the legend entry whose colour code matches this record's colour.
        makeSelectedTypeBold(mDetailList);
    }

    /**
     * Builds one shift chip per entry in attendanceDetailList, titled with its shift name, with
     * "Y" only at tempPos; for three shifts and tempPos 0 the flags are Y, N, N.
     */
    private List<AttendanceYouResponce.AttendanceDetail.Description.TypeData> getMultiShiftData(int tempPos) {
        List<AttendanceYouResponce.AttendanceDetail.Description.TypeData> multiShiftDataList =
                new ArrayList<>();

        for (int i = 0; i < attendanceDetailList.size(); i++) {
            AttendanceYouResponce.AttendanceDetail.Description.TypeData data =
                    new AttendanceYouResponce().new AttendanceDetail().new Description().new TypeData();
            data.setTitle(attendanceDetailList.get(i).getShiftName());
            if (i == tempPos) {
                data.setSelectedFlag("Y");
            } else {
                data.setSelectedFlag("N");
            }
            multiShiftDataList.add(data);
        }
        return multiShiftDataList;
    }

    private void scrollToBottom() {
        // Posting defers the scroll until the pending layout has run, so it reaches the bottom of
        // the content that was just made visible.
        sv_scroll.post(() -> sv_scroll.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * A true status shows the server message, and its positive button raises the dashboard update
     * flag and reloads the cycle, which also clears the selection; a false status or an unparsable
     * body shows successNoAlert.
     */
    private void callCommonSuccessResult(String data) {
        SuccessResult submit_error = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
        if (submit_error != null) {
            if (submit_error.getStatus()) {
                commonHepAlertCallBack(submit_error.getMessage(), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        LanvitiaSessionManager.dashboardUpdateFlag = true;
                        callAttendanceList();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }else {
                NativeUtils.successNoAlert(this);
            }
        } else {
            NativeUtils.successNoAlert(this);
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onFailureResponse(String url, String message) {

    }

    @Override
    protected void initViews() {

        // Logs a page view and a detail event with an empty bundle.
        FBAnalytics.setEventPageView(this, "MarkAttendance");
        Bundle bundle = new Bundle();
        FBAnalytics.setEventProperty(this, "MarkAttendanceDetail", bundle);
        setHeaderCustomActionBar(LangUtils.getLangData("mark_attendance"));
        // Read once here and reused by every list request and by the update payload.
        emp_id = getIntent().getIntExtra("EMP_REF_ID", -1);
        ll_calender_view = findViewById(R.id.ll_calender_view);
        monthlyCalendarView = findViewById(R.id.calendar_view);
        ll_colour_state = findViewById(R.id.ll_colour_state);
        vw_cal_bottom_divider = findViewById(R.id.vw_cal_bottom_divider);
        ll_empty = findViewById(R.id.ll_empty);
        rl_parent = findViewById(R.id.rl_parent);
        tv_mark_attendance = findViewById(R.id.tv_mark_attendance);
        tv_name = findViewById(R.id.tv_name);
        tv_attendance_cycle = findViewById(R.id.tv_attendance_cycle);
        tv_apply_leave = findViewById(R.id.tv_apply_leave);
        cv_attendance_view = findViewById(R.id.cv_attendance_view);
        rv_count = findViewById(R.id.rv_count);
        tv_lbl_welcome = findViewById(R.id.tv_lbl_welcome);
        iv_previous = findViewById(R.id.iv_previous);
        iv_next = findViewById(R.id.iv_next);
        tv_emp_id = findViewById(R.id.tv_emp_id);

        cv_detail = findViewById(R.id.cv_detail);
        rv_recycle_details = findViewById(R.id.rv_recycle_details);
        sv_scroll = findViewById(R.id.sv_scroll);
        rlApprovalViewLog = findViewById(R.id.rlApprovalViewLog);
        rl_view_logs = findViewById(R.id.rl_view_logs);

        // Nested scrolling is turned off so the detail rows scroll with the outer
        // NestedScrollView; the adapter holds attendanceDetailDescriptionList, which is only
        // cleared and refilled in place.
        ViewCompat.setNestedScrollingEnabled(rv_recycle_details, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_recycle_details.setLayoutManager(linearLayoutManager);
        attendanceDetailListAdapter = new MyAttendanceDetailListAdapter(this,
                attendanceDetailDescriptionList);
        rv_recycle_details.setAdapter(attendanceDetailListAdapter);

        // Initial name from stored employee details, replaced later by the server's employee_info
        // when that is non-empty.
        tv_name.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_name"));

        tv_apply_leave.setText(LangUtils.getLangData("apply_leave"));
        tv_mark_attendance.setText(LangUtils.getLangData("mark_attendance"));
        tv_lbl_welcome.setText(LangUtils.getLangData("welcome") + "!");

        // A single drawable instance backs both arrow buttons.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(12f);
        gradientDrawable.setStroke(2, ContextCompat.getColor(this, R.color.sv_border_widget));

        iv_previous.setBackground(gradientDrawable);
        iv_next.setBackground(gradientDrawable);

        // The two log buttons get separate drawables with the divider colour as border.
        GradientDrawable viewLogsDrawable = new GradientDrawable();
        viewLogsDrawable.setShape(GradientDrawable.RECTANGLE);
        viewLogsDrawable.setCornerRadius(15f);
        viewLogsDrawable.setColor(Color.WHITE);
        viewLogsDrawable.setStroke(2, ContextCompat.getColor(this, R.color.divider));
        rl_view_logs.setBackground(viewLogsDrawable);

        GradientDrawable approvalDrawable = new GradientDrawable();
        approvalDrawable.setShape(GradientDrawable.RECTANGLE);
        approvalDrawable.setCornerRadius(15f);
        approvalDrawable.setColor(Color.WHITE);
        approvalDrawable.setStroke(2, ContextCompat.getColor(this, R.color.divider));
        rlApprovalViewLog.setBackground(approvalDrawable);



        // The counts strip scrolls horizontally over mCountsResponse.
        LinearLayoutManager llmm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_count.setLayoutManager(llmm);
        horizontalCountsAdapter = new HorizontalCountsAdapter(this, mCountsResponse);
        rv_count.setAdapter(horizontalCountsAdapter);

        // position indexes attendanceDetails. An editable day toggles in selectedEmployee, while a
        // non-editable day becomes the single viewed date.
        monthlyCalendarView.setDateEventHandler(new MonthlyCalendarView.DateClickEvent() {
            @Override
            public void onClick(int position) {
                // flag turns false only when a non-editable day is tapped while editable dates are
                // picked; that tap then hides the detail card instead of loading anything.
                boolean flag = true;
                if (attendanceDetails.get(position).getEditFlag() == 1) {
                    addSelectedEmployee(position);
                }else {
                    // A non-editable date can only be viewed while nothing else is selected
                    if (selectedEmployee.isEmpty()){
                        // Unmarks the previously viewed read-only day so that only one carries the
                        // check flag.
                        if (disbaledSelecetedPos >= 0) {
                            attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(false);
                        }
                        disbaledSelecetedPos = position;
                        attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(true);
                    } else {
                        flag = false;
                    }
                }

                // Loads details only for exactly one picked date or for a viewed read-only date;
                // picking a second editable date hides the card, for example.
                checkSelectionStatus(flag);
            }
        });

        tv_mark_attendance.setOnClickListener(view -> {
            if (selectedEmployee.size()>0) {
                // When shift selection is on, the whole selection is handed to the regularize
                // screen together with the attendance types, the shift list and the type status,
                // and a RESULT_OK there reloads the cycle.
                if(shiftSelectionFlag==1){
                     Intent intent = new Intent(MarkAttendanceActivity.this, MyAttendanceRegularizeActivity.class);
                     intent.putExtra("DATA_MULTIPLE",selectedEmployee);
                     intent.putExtra("EMPLOYEE_ID",emp_id);
                     intent.putExtra("DATA_MULTIPLE_TYPE_LIST",(Serializable) attendanceType);
                     intent.putExtra("SHIFT_SELECTION_FLAG", shiftSelectionFlag);
                     intent.putExtra("SHIFT_SELECTION_DATA", (Serializable) shiftSelectionDataList);
                     intent.putExtra("ATTEND_TYPE_STATUS", attendanceTypeStatus);
                     startActivityForResult(intent, INTENT_REGULARIZE);
                } else {
                    // Otherwise a status dialog is shown, and the chosen index is read from
                    // attendanceType and posted through callUpdateStatus.
                    DialogCallBackClickListener requestAttendanceClick = new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            callUpdateStatus(attendanceType.get(which));
                        }
                    };
                    new StatusSelectionDialog(this, attendanceStatus, attendanceType,
                            requestAttendanceClick).show();
                }

            } else {
                // Shown when the button is pressed with no dates picked.
                commonHepAlert("Please select dates to mark attendance");
            }
        });

        tv_apply_leave.setOnClickListener(view -> {
            // Leave screen result returns through INTENT_MARK_ATTENDANCE_ACTIVITY.
            Intent intent = new Intent(MarkAttendanceActivity.this, ApplyLeaveActivity.class);
            startActivityForResult(intent, INTENT_MARK_ATTENDANCE_ACTIVITY);
        });

        iv_next.setOnClickListener(v -> {
            // Moves toward index 0; an out-of-range index makes setAttendanceCycleView return
            // false, and then no request is made.
            attendanceCycleSelectedPosition = attendanceCycleSelectedPosition - 1;
            if(setAttendanceCycleView()) {
                callAttendanceList();
            }
        });

        iv_previous.setOnClickListener(v -> {
            // Moves toward the last cycle, with the same range check before any reload.
            attendanceCycleSelectedPosition = attendanceCycleSelectedPosition + 1;
            if(setAttendanceCycleView()) {
                callAttendanceList();
            }
        });

        tv_attendance_cycle.setOnClickListener(view -> {
            // Lists every cycle as "MMM dd - MMM dd" in cycleDetails order, so the picked dialog
            // position is used directly as the cycle index; with no cycles the tap does nothing.
            List<ListDialogResponse> listDialogResponses = new ArrayList<>();
            if (!cycleDetails.isEmpty()) {
                for (MonthlyAttendanceResponce.CycleDetails cycle : cycleDetails) {
                    String cycleName = convertdate(cycle.getCycleStartDate())+ " - "
                            + convertdate(cycle.getCycleEndDate());
                    Integer currentCycle = cycle.getCurrentCycle();
                    ListDialogResponse responce = new ListDialogResponse();
                    responce.setName(cycleName);
                    responce.setId(currentCycle);
                    listDialogResponses.add(responce);
                }
                new ListDialog(MarkAttendanceActivity.this, getString(R.string.act_mark_atten_select), listDialogResponses, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        attendanceCycleSelectedPosition = which;
                        if(setAttendanceCycleView()) {
                            callAttendanceList();
                        }
                    }
                }).show();
            }
        });

        // First load, using emp_id and the starting currentCycleFlag of 1.
        callAttendanceList();
    }

    /**
     * Opens the log page in WebViewForAUrl titled Logs: the stored app domain plus
     * /employee_attendance_log? plus the encrypted and encoded JSON of the employee ref id and the
     * date; any exception is printed and nothing opens.
     */
    private void callViewLogs(String selectedShiftDate) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ref_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                    "com_lanvitia_people_deskemployee_ref_id"));
            jsonObject.put("attendance_date", selectedShiftDate);
            NativeUtils.ErrorLog("params", jsonObject.toString());

            String url = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", "")
                    + "/employee_attendance_log?" + NativeUtils.encodeDecode(NativeUtils.encryptData(jsonObject));
            NativeUtils.ErrorLog("url", url);
            Intent intent = new Intent(this, WebViewForAUrl.class);
            intent.putExtra("Title", "Logs");
            intent.putExtra("URL", url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false and changes nothing unless the index is within [0, size); otherwise it sets
     * arrow visibility, currentCycleFlag, the cycle bounds and the label. With three cycles, index
     * 0 hides next, index 2 hides previous, and a single cycle hides both arrows.
     */
    private boolean setAttendanceCycleView() {
        if (!(attendanceCycleSelectedPosition<0 || attendanceCycleSelectedPosition >=
                cycleDetails.size())) {
            if (attendanceCycleSelectedPosition == 0) {
                iv_next.setVisibility(View.INVISIBLE);
            } else {
                iv_next.setVisibility(View.VISIBLE);
            }
            if (attendanceCycleSelectedPosition == cycleDetails.size() - 1) {
                iv_previous.setVisibility(View.INVISIBLE);
            } else {
                iv_previous.setVisibility(View.VISIBLE);
            }

            currentCycleFlag = cycleDetails.get(attendanceCycleSelectedPosition).getCurrentCycle();
            cycle_start = cycleDetails.get(attendanceCycleSelectedPosition).getCycleStartDate();
            cycle_end = cycleDetails.get(attendanceCycleSelectedPosition).getCycleEndDate();

            // Html.fromHtml renders the label underlined.
            tv_attendance_cycle.setText(Html.fromHtml(" <u>  " + convertdate(cycle_start)
                    + " - "
                    + convertdate(cycle_end) + "</u>"));
            return true;
        } else return false;
    }

    /**
     * Clears any viewed read-only day first, then toggles the tapped day: a checked day is
     * unchecked and its date removed, while an unchecked day is checked and stored with its
     * position.
     */
    public void addSelectedEmployee(int pos) {
        if(disbaledSelecetedPos >= 0) {
            attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(false);
            disbaledSelecetedPos = -1;
        }
        if (attendanceDetails.get(pos).isCheckFlag()) {
            attendanceDetails.get(pos).setCheckFlag(false);
            selectedEmployee.remove(String.valueOf(attendanceDetails.get(pos).getShiftDate()));
        } else {
            attendanceDetails.get(pos).setCheckFlag(true);
            selectedEmployee.put(String.valueOf(attendanceDetails.get(pos).getShiftDate()), String.valueOf(pos));
        }
    }

    /**
     * Keeps the two buttons mutually exclusive: with picked dates only Mark Attendance is active
     * and coloured, and with none only Apply Leave is. When actionCall is false the detail card is
     * always cleared.
     */
    private void checkSelectionStatus(boolean actionCall) {
        if (!selectedEmployee.isEmpty()) {
            tv_mark_attendance.setClickable(true);
            tv_apply_leave.setClickable(false);
            tv_mark_attendance.setBackgroundColor(getResources().getColor(R.color.app_action_color));
            tv_apply_leave.setBackgroundColor(getResources().getColor(R.color.app_action_disable_color));
        } else {
            tv_mark_attendance.setClickable(false);
            tv_apply_leave.setClickable(true);
            tv_mark_attendance.setBackgroundColor(getResources().getColor(R.color.app_action_disable_color));
            tv_apply_leave.setBackgroundColor(getResources().getColor(R.color.app_action_color));
        }



        if (actionCall) {
            if (selectedEmployee.size() == 1) {
                JSONObject jsonObject = new JSONObject();

                // The size check above means this loop body runs exactly once.
                for (String i : selectedEmployee.keySet()) {
                    int pos = Integer.parseInt(selectedEmployee.get(i));
                    callDayWiseAttendDetails(attendanceDetails.get(pos).getShiftDate());
                }
            } else if (disbaledSelecetedPos >= 0) {
                callDayWiseAttendDetails(attendanceDetails.get(disbaledSelecetedPos).getShiftDate());
            } else {
                attendanceDetailDescriptionList.clear();
                if (attendanceDetailListAdapter != null) {
                    attendanceDetailListAdapter.notifyDataSetChanged();
                }
                cv_detail.setVisibility(View.GONE);
            }
        } else {
            attendanceDetailDescriptionList.clear();
            if (attendanceDetailListAdapter != null) {
                attendanceDetailListAdapter.notifyDataSetChanged();
            }
            cv_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the detail for one yyyy-MM-dd shift date; the reply is handled in
     * onSuccessResponse.
     */
    private void callDayWiseAttendDetails(String date) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/day_wise_attendance_detail", jsonObject,
                true, false);
    }

    /**
     * Requests the days of the cycle given by currentCycleFlag for emp_id; the reply replaces all
     * of the cycle state.
     */
    private void callAttendanceList() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
            jsonObject.put("current_cycle", currentCycleFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/employee_attendance", jsonObject, true, false);
    }
    /**
     * Clears bold on every legend entry, then bolds each entry whose code equals the record's
     * colour, so more than one can end up bold, and then redraws the legend.
     */
    private void makeSelectedTypeBold(AttendanceYouResponce.AttendanceDetail attendanceDetail) {
        for (List<MonthlyAttendanceResponce.ColorType> colorTypes : colourTypes) {
            for (MonthlyAttendanceResponce.ColorType colorType : colorTypes) {
                if (colorType.isBold()) {
                    colorType.setBold(false);
                }
                if (colorType.getCode().equals(attendanceDetail.getColor())) {
                    colorType.setBold(true);
                }
            }
        }
        setColourStateLayout();

    }
    /**
     * Rebuilds the legend from scratch: one equally weighted vertical column per inner list, with
     * each entry inflated as a row that has its title and an oval filled with its colour.
     */
    private void setColourStateLayout() {
        ll_colour_state.setWeightSum(colourTypes.size());
        // The old legend views are removed first, so a redraw never duplicates entries.
        ll_colour_state.removeAllViews();
        ll_colour_state.removeAllViewsInLayout();
        ll_colour_state.setVisibility(View.VISIBLE);
        vw_cal_bottom_divider.setVisibility(View.VISIBLE);
        for (int i = 0; i < colourTypes.size(); i++) {

            LinearLayout.LayoutParams ww = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            ww.weight = 1;
            LinearLayout layoutItem = new LinearLayout(this);
            layoutItem.setLayoutParams(ww);
            layoutItem.setOrientation(LinearLayout.VERTICAL);

            for (int j = 0; j < colourTypes.get(i).size(); j++) {
                LayoutInflater inflater = (LayoutInflater)
                        this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View colour_view = inflater.inflate(R.layout.row_mark_attendance_color_list, null);
                LinearLayout ll_colours = colour_view.findViewById(R.id.ll_count1);
                TextView tv_colours = colour_view.findViewById(R.id.tv_count1);
                View vw_colour = colour_view.findViewById(R.id.vw_count1);

                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);

                tv_colours.setText(colourTypes.get(i).get(j).getTitle());
                if(colourTypes.get(i).get(j).isBold()){
                    tv_colours.setTypeface(null, Typeface.BOLD);
                }else {

                    tv_colours.setTypeface(null, Typeface.NORMAL);
                }
                // The code is prefixed with "#" for Color.parseColor, which throws when the result
                // is not a colour it can read.
                shape.setColor(Color.parseColor("#" + colourTypes.get(i).get(j).getCode()));
                vw_colour.setBackground(shape);
                layoutItem.addView(colour_view);
            }

            ll_colour_state.addView(layoutItem);
        }
        ll_colour_state.requestLayout();
        ll_colour_state.invalidate();
    }

    /**
     * Collects the shift dates of the picked days in the map's key order, which HashMap does not
     * define. The dynamic_im_off type posts cycle_date and id to its own api path, and any other
     * type posts reason_id, emp_id, attendance_status, is_employee 1 and cycle_date to the update
     * endpoint; both replies end in callCommonSuccessResult.
     */
    private void callUpdateStatus(ListDialogResponse attendanceType) {
        List<String> cycles = new ArrayList<>();
        if (selectedEmployee.size()>0) {
            for (String i : selectedEmployee.keySet()) {
                int pos = Integer.parseInt(selectedEmployee.get(i));
                cycles.add(attendanceDetails.get(pos).getShiftDate());
            }
        }
        if(attendanceType.getDataType().equals("dynamic_im_off")){
            JSONObject jsonObject = new JSONObject();

            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < cycles.size(); i++) {
                    jsonArray.put(String.valueOf(cycles.get(i)));
                }
                jsonObject.put("cycle_date", jsonArray);
                jsonObject.put("id",attendanceType.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());

            callDynamicIamOffApiCall(jsonObject, attendanceType.getApi());
        } else {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("reason_id", attendanceType.getId());
                jsonObject.put("emp_id", emp_id);
                jsonObject.put("attendance_status", attendanceTypeStatus);
                jsonObject.put("is_employee", 1);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < cycles.size(); i++) {
                    jsonArray.put(String.valueOf(cycles.get(i)));
                }
                jsonObject.put("cycle_date", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostDataMssAttend("api/update_the_employee_cycle_attendance", jsonObject, true, false);
        }

    }
    /**
     * Posts under "attend" to "api/" plus the type's api with its own loader dialog; a success
     * goes to callCommonSuccessResult, and the failure callback has no body.
     */
    private void callDynamicIamOffApiCall(JSONObject jsonObject, String api) {

        Dialog dialog = LanvitiaProgressDialog.showLoader(this,false);

        try {
            new LanvitiaRestDataHelper(this).postEnDataMss("attend", new String[]{"api/"+api},
                    jsonObject, dialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) throws Exception {
                            callCommonSuccessResult(data);
                        }
                        @Override
                        public void onFailure(String message, CommonErrorResult errorResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reformats a yyyy-MM-dd date as "MMM dd"; a string that fails to parse yields the current
     * date, formatted the same way.
     */
    public String convertdate(String rawdate) {
        Date date = new Date();
        try {
            date = sdf.parse(rawdate);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return sdf_format.format(date);
    }

    @Override
    public void onRequestPermissionsResult(boolean permission, int requestcode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are separate ifs, so each matching request code reloads the cycle; only
        // the regularize result also raises the dashboard update flag.
        if (requestCode == INTENT_MARK_ATTENDANCE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            callAttendanceList();
        } if (requestCode==INTENT_REGULARIZE && resultCode==Activity.RESULT_OK) {
             LanvitiaSessionManager.dashboardUpdateFlag = true;
             callAttendanceList();
        }
    }
}
