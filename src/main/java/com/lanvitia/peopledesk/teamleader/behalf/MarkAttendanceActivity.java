/*
 * Lets a user record attendance on behalf of one or more employees handed over in the launching
 * intent, either as a check-in/check-out entry or as an absent, comp-off or other leave-style
 * type. initViews reads the intent extras, fills the header and wires the listeners. Picking an
 * attendance type switches which sections show (visibleByType). For mark_attendance, picking a
 * reason chains into designation, multi-location and shift selection, which fill fromTime and
 * toTime from a shift. On apply, non-attendance types post at once to the week-off endpoint, while
 * mark_attendance runs the overtime dialogs, builds behalfJsonObject and posts it, optionally
 * after a half-day pre-check. Every server reply comes back through onSuccessResponse and is
 * dispatched by URL.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.checkin.MultiLocationDefaultDataResponse;
import com.lanvitia.peopledesk.checkin.OverTimeDialog;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.common.CommonListActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OverTimeCallBack;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfAttendanceResult;
import com.lanvitia.peopledesk.models.youtab.AttendancePreCheckResponse;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity backed by LanvitiaBaseActivity. Nearly all of its state lives in fields shared by the
 * listeners and helper methods below, so the order in which the user picks type, reason, shift and
 * times decides what the apply handler finds.
 */
public class MarkAttendanceActivity extends LanvitiaBaseActivity {

    /**
     * Hands the layout id and this instance to the base class. View lookup, intent parsing and
     * listener wiring all happen in initViews, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_mark_attendance, this);
    }

    // view variable
    LinearLayout ll_single, ll_multiple, ll_check_out_time;
    ImageView img_user, img_user_1, img_user_2, img_user_3, img_user_4;
    TextView tv_user_name, tv_emp_id, tv_select_from_time, tv_select_to_time, tv_type, tv_apply;
    EditText et_reason, et_compoff_reason;
    TextView tv_count, tv_total_count, tv_role;
    TextView tv_shift_name, tv_worked_date, tv_lbl_check_in, tv_lbl_check_out;
    LinearLayout ll_reason, ll_select_reason_attendance, ll_select_reason_absent;
    TextView tv_select_reason, tv_select_reason_absent;
    LinearLayout ll_compoff_option, ll_apply, ll_shift, ll_check_in_check_out;
    TextView tv_default_shift_name;

    LinearLayout ll_shift_selection, ll_shift_duration_selection;
    TextView tv_lbl_shift_selection, tv_shift_selection_name;
    TextView tv_lbl_shift_duration_selection, tv_shift_duration_selection_name;

    // multi loc changes
    private LinearLayout ll_multi_loc_check_in_out,
            ll_multi_loc_city_check_in, ll_multi_loc_work_loc_check_in,
            ll_multi_loc_city_check_out, ll_multi_loc_work_loc_check_out;

    private TextView tv_multi_loc_city_check_in, tv_multi_loc_work_loc_check_in,
            tv_multi_loc_city_check_out, tv_multi_loc_work_loc_check_out;

    private TextView
            tv_lbl_multi_loc_city_check_in, tv_lbl_multi_loc_work_loc_check_in,
            tv_lbl_multi_loc_city_check_out, tv_lbl_multi_loc_work_loc_check_out;

    /**
     * Request code shared by every CommonListActivity launch on this screen (cities, work
     * locations, designation). onActivityResult tells the results apart by the returned TYPE
     * extra, not by this code.
     */
    static int INTENT_SEARCH = 110;

    //for shift validation on check in and check out
    boolean commonShiftSelectionFlag, workDurationBasedOnShiftsFlag;
    /**
     * Shifts the user can pick from, rebuilt from either the multi-location response or the
     * intent's shift list. It is final, so it is cleared and refilled in place.
     * shiftSelectionPosition indexes into it.
     */
    private final List<ListDialogResponse> commonShiftSelectionDataList = new ArrayList<>();

    //data type
    SimpleDateFormat sdf_date_default = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * outputFormat is the display form for full check-in/check-out date-times, and sdf_tmp_time
     * shows only the clock time. The wire and storage format for fromTime and toTime is
     * sdf_date_default, for example 09:30 on some day stored as yyyy-MM-dd 09:30:00.
     */
    DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    SimpleDateFormat sdf_tmp_time = new SimpleDateFormat("hh:mm a", Locale.US);
    /**
     * Employees being marked. Several code paths read element 0 as the representative for shift,
     * overtime, half-day and multi-location data even when more than one employee is selected.
     */
    List<OnBehalfAttendanceResult.EmployeeList> employeeList = new ArrayList<>();
    List<ListDialogResponse> typeList = new ArrayList<>();
    /**
     * Calendars that accumulate the picked date and time. The date pickers set year, month and
     * day, then the time pickers set hour and minute and write the result back into fromTime or
     * toTime.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();


    //int Data type
    int selectedPosition = -1, parentPosition = -1, selectedAttendanceReasonPosition = -1, selectedAbsentReasonPosition = -1;
    /**
     * Server-format date-time strings for check-in and check-out. An empty string means not
     * chosen, and several validations and the overtime check test for that. selectedWorkedDate
     * holds the comp-off worked date as yyyy-MM-dd.
     */
    String fromTime = "", toTime = "", selectedWorkedDate = "";

    /**
     * checkOutFlag 1 means a check-out time is collected, validated and sent; any other value
     * means check-in only. shift_buffer_time is the longest allowed check-in to check-out span in
     * hours, and -1 means it was not supplied.
     */
    int checkOutFlag = -1, shift_buffer_time = -1, shiftSelectionFlagWithOutML = 0;
    /**
     * shiftSelectionPosition is -1 when no shift is picked. multiselectCheckoutFlag comes from the
     * intent and only matters for multi-employee marking without auto shift.
     */
    int shiftSelectionPosition = -1, multiselectCheckoutFlag = 0;

    /**
     * autoShiftFlag is copied from the first employee. With several employees it decides whether
     * shift selection stays visible and whether the shift and half-day rules apply.
     */
    int autoShiftFlag = 0;
    /**
     * designationFlag 1 makes a designation mandatory for mark_attendance and adds role_id to the
     * payload. It is only read from the intent when a single employee or a parent position is
     * given.
     */
    int designationId = 0, designationFlag = 0;
    LinearLayout llDesignation;
    TextView tvDesignation, tvLblDesignation;
    /**
     * True for a single employee, or for several employees when autoShiftFlag is 1. It gates the
     * mandatory-shift check on apply and the half-day calculations.
     */
    boolean isHavingShiftAutoShiftFlow = false;

    /**
     * Half-day and full-day thresholds in seconds, compared against workDurationInSec. They start
     * from the first employee and are replaced by a picked shift's values when work duration is
     * shift-based.
     */
    AttendanceYouResponce.HalfDayData halfDayData = new AttendanceYouResponce().new HalfDayData();

    /**
     * Extra worked seconds beyond the shift, as reported by ProjectUtils.checkOverTimePopUp. It is
     * sent as milliseconds in overtime_duration; for example 1800 becomes 1800000.
     */
    long otExtraTimeInSec = 0;
    boolean overTimeApplyFlag = false;
    /**
     * overtimeApplicableFlag is 1 once the overtime popup condition held for this submission.
     * overTimeApplyFlag says whether the user accepted overtime. overTimeHashMap carries the popup
     * keys, the OverTimeType and the ALERT_TYPE between the dialog steps and callMarkAttendance.
     */
    int overtimeApplicableFlag = 0;
    HashMap<String, Object> overTimeHashMap = new HashMap<>();

    //int Working Data type
    int cityIdCheckIn = -1, cityIdCheckOut = -1;

    /**
     * Work locations chosen for check-in and check-out, or defaulted from the multi-location
     * response. Apply refuses to submit while an enabled side still holds null.
     */
    MultiLocationDefaultDataResponse.BranchData branchDataCheckIn = null, branchDataCheckOut = null;
    MultiLocationDefaultDataResponse multiLocationDefaultDataResponse = null;

    /**
     * Server flags from the multi-location default data. They stay 0 unless that request ran, and
     * it is only issued for a single employee, so multi-location sections never appear when
     * several employees are marked.
     */
    int multiLocCheckInFlag = 0, multiLocCheckOutFlag = 0, multiLocAllOutlet = 0;

    //working Data Type
    long workDurationInSec = 0;
    /**
     * Remarks typed in the overtime dialog, sent as ot_remarks. It is reset to empty when no
     * overtime applies. workDurationInSec above is recomputed on every apply when check-out is
     * collected.
     */
    private String overTimeRemarks = "";

    /**
     * Reads everything from the intent, decides the single- or multi-employee layout and the
     * check-out mode, and installs all listeners. The first employee is read without a size check,
     * so the launching screen must pass at least one employee in DATA.
     */
    @Override
    protected void initViews() {
        setHeaderCustomActionBar(LangUtils.getLangData("mark_attendance"));


        ll_single = (LinearLayout) findViewById(R.id.ll_single);
        img_user = (ImageView) findViewById(R.id.img_user);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_emp_id = (TextView) findViewById(R.id.tv_emp_id);
        tv_select_from_time = (TextView) findViewById(R.id.tv_select_from_time);
        tv_select_to_time = (TextView) findViewById(R.id.tv_select_to_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        et_reason = (EditText) findViewById(R.id.et_reason);
        et_compoff_reason = (EditText) findViewById(R.id.et_compoff_reason);
        img_user_4 = (ImageView) findViewById(R.id.img_user_4);
        img_user_3 = (ImageView) findViewById(R.id.img_user_3);
        img_user_2 = (ImageView) findViewById(R.id.img_user_2);
        img_user_1 = (ImageView) findViewById(R.id.img_user_1);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        tv_shift_name = (TextView) findViewById(R.id.tv_shift_name);
        ll_multiple = (LinearLayout) findViewById(R.id.ll_multiple);
        ll_check_out_time = (LinearLayout) findViewById(R.id.ll_check_out_time);
        tv_select_reason_absent = (TextView) findViewById(R.id.tv_select_reason_absent);
        ll_select_reason_absent = (LinearLayout) findViewById(R.id.ll_select_reason_absent);
        tv_worked_date = (TextView) findViewById(R.id.tv_worked_date);
        ll_compoff_option = (LinearLayout) findViewById(R.id.ll_compoff_option);
        ll_apply = (LinearLayout) findViewById(R.id.ll_apply);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_lbl_check_in = (TextView) findViewById(R.id.tv_lbl_check_in);
        tv_lbl_check_out = (TextView) findViewById(R.id.tv_lbl_check_out);

        ll_shift = (LinearLayout) findViewById(R.id.ll_shift);
        tv_default_shift_name = (TextView) findViewById(R.id.tv_default_shift_name);
        ll_shift_selection = (LinearLayout) findViewById(R.id.ll_shift_selection);
        ll_shift_duration_selection = (LinearLayout) findViewById(R.id.ll_shift_duration_selection);
        tv_lbl_shift_selection = (TextView) findViewById(R.id.tv_lbl_shift_selection);
        tv_shift_selection_name = (TextView) findViewById(R.id.tv_shift_selection_name);
        tv_lbl_shift_duration_selection = (TextView) findViewById(R.id.tv_lbl_shift_duration_selection);
        tv_shift_duration_selection_name = (TextView) findViewById(R.id.tv_shift_duration_selection_name);

        //multi loc work location changes
        ll_multi_loc_check_in_out = (LinearLayout) findViewById(R.id.ll_multi_loc_check_in_out);
        ll_multi_loc_city_check_in = (LinearLayout) findViewById(R.id.ll_multi_loc_city_check_in);
        ll_multi_loc_work_loc_check_in = (LinearLayout) findViewById(R.id.ll_multi_loc_work_loc_check_in);

        tv_multi_loc_city_check_in = (TextView) findViewById(R.id.tv_multi_loc_city_check_in);
        tv_multi_loc_work_loc_check_in = (TextView) findViewById(R.id.tv_multi_loc_work_loc_check_in);

        ll_multi_loc_city_check_out = (LinearLayout) findViewById(R.id.ll_multi_loc_city_check_out);
        ll_multi_loc_work_loc_check_out = (LinearLayout) findViewById(R.id.ll_multi_loc_work_loc_check_out);

        tv_multi_loc_city_check_out = (TextView) findViewById(R.id.tv_multi_loc_city_check_out);
        tv_multi_loc_work_loc_check_out = (TextView) findViewById(R.id.tv_multi_loc_work_loc_check_out);

        tv_lbl_multi_loc_city_check_in = (TextView) findViewById(R.id.tv_lbl_multi_loc_city_check_in);
        tv_lbl_multi_loc_work_loc_check_in = (TextView) findViewById(R.id.tv_lbl_multi_loc_work_loc_check_in);
        tv_lbl_multi_loc_city_check_out = (TextView) findViewById(R.id.tv_lbl_multi_loc_city_check_out);
        tv_lbl_multi_loc_work_loc_check_out = (TextView) findViewById(R.id.tv_lbl_multi_loc_work_loc_check_out);

        llDesignation = findViewById(R.id.llDesignation);
        tvDesignation = findViewById(R.id.tvDesignation);
        tvLblDesignation = findViewById(R.id.tvLblDesignation);

        // language
        tv_apply.setText(LangUtils.getLangData("apply"));
        tv_lbl_check_in.setText(LangUtils.getLangData("check_in"));
        tv_lbl_check_out.setText(LangUtils.getLangData("check_out"));

        NativeUtils.setSuperscriptTextForValidation(tv_lbl_shift_selection, LangUtils.getLangData("shift"), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_shift_duration_selection, "Shift timing", "1");

        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_city_check_in, "Check-in City", "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_work_loc_check_in, "Check-in Work Location", "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_city_check_out, "Check-out City", "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_work_loc_check_out, "Check-out Work Location", "1");
        NativeUtils.setSuperscriptTextForValidation(tvLblDesignation, "Select Designation", "1");

        ll_check_in_check_out = (LinearLayout) findViewById(R.id.ll_check_in_check_out);

        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        ll_select_reason_attendance = (LinearLayout) findViewById(R.id.ll_select_reason_attendance);
        tv_select_reason = (TextView) findViewById(R.id.tv_select_reason);

        absentReasonList.clear();

        // Fills the shift-timing chip with a rounded, bordered background in the border colour.
        GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        background.setColor(ContextCompat.getColor(this, R.color.sv_border_widget));
        background.setStroke(1, ContextCompat.getColor(this, R.color.sv_border_widget));
        background.setCornerRadius(12.0f);
        tv_shift_duration_selection_name.setBackground(background);

        // get from bundle
        employeeList = (List<OnBehalfAttendanceResult.EmployeeList>) getIntent().getSerializableExtra("DATA");
        // Lists passed in by the caller: TYPE_DATA holds attendance reasons, TYPE_ONBEHALF the
        // attendance types, plus absent reasons, overtime approval reasons and the default shift
        // list. These casts replace the field initialisers, so a missing extra leaves the field
        // null.
        typeList = (List<ListDialogResponse>) getIntent().getSerializableExtra("TYPE_DATA");
        attendanceTypeList = (List<ListDialogResponse>) getIntent().getSerializableExtra("TYPE_ONBEHALF");
        absentReasonList = (List<ListDialogResponse>) getIntent().getSerializableExtra("ABSENT_REASON");
        otApprovalReasonList = (List<ListDialogResponse>) getIntent().getSerializableExtra("OT_APPROVAL_REASON");
        // parentPosition is returned unchanged in the result intent on success, so the caller can
        // tell which row was acted on. Its default of -1 also marks multi-employee mode below.
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        shift_buffer_time = getIntent().getIntExtra("SHIFT_BUFFER_TIME", -1);
        multiselectCheckoutFlag = getIntent().getIntExtra("MULTIPLE_CHECKOUT_FLAG", -1);

        shiftSelectionDataListWithOutML = (List<ListDialogResponse>) getIntent().getSerializableExtra("SHIFT_SELECTION_DATA");

        // The first employee's auto-shift flag stands in for the whole selection; an empty list
        // gives 0.
        autoShiftFlag = !employeeList.isEmpty() ? employeeList.get(0).getAutoShiftFlag() : 0;

        // Multi-employee entry with no parent position takes check-out and shift flags from the
        // first employee only under auto shift. Otherwise it turns check-out on only when
        // MULTIPLE_CHECKOUT_FLAG is 1, so checkOutFlag can stay -1 (check-in only). All other
        // cases take the flags, including the designation flag, from the first employee.
        if (parentPosition == -1 && employeeList.size() > 1) {
            //checkout flag
            if (employeeList.get(0).getAutoShiftFlag() == 1) {
                checkOutFlag = employeeList.get(0).getCheck_out_flag();
                shiftSelectionFlagWithOutML = employeeList.get(0).getAddShiftOnCheckInFlag();
            } else if (multiselectCheckoutFlag == 1) {
                checkOutFlag = 1;
            }

        } else {
            checkOutFlag = employeeList.get(0).getCheck_out_flag();
            shiftSelectionFlagWithOutML = employeeList.get(0).getAddShiftOnCheckInFlag();
            designationFlag = employeeList.get(0).getDesignationFlag();
        }

        // Only the check-out row's visibility depends on checkOutFlag here. The pickers and
        // validations read the same flag later.
        if (checkOutFlag == 1) {
            ll_check_out_time.setVisibility(View.VISIBLE);
        } else {
            ll_check_out_time.setVisibility(View.GONE);
        }

        //auto shift
        if (employeeList.size() == 1) {
            isHavingShiftAutoShiftFlow = true;
        } else if (employeeList.size() > 1) {
            isHavingShiftAutoShiftFlow = autoShiftFlag == 1;
        }
        //half day && call Half pre check
        halfDayData.setHalfDayFlagNew(employeeList.get(0).getHalfDayFlag());
        // Seeds the half-day thresholds from the first employee. Shift selection may later replace
        // the hours.
        halfDayData.setHalfDayHoursNew(employeeList.get(0).getHalfDayHours());
        halfDayData.setFullDayHoursNew(employeeList.get(0).getFullDayHours());

        // One employee gets a profile card and triggers the multi-location default-data request.
        // Several employees get a stacked avatar row, and the shift pickers are hidden unless auto
        // shift is on.
        if (employeeList.size() == 1) {
            ll_multiple.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(this, img_user, employeeList.get(0).getProfile_picture(),
                    true, false);
            tv_user_name.setText(employeeList.get(0).getFirstName() + " " + employeeList.get(0).getLastName());
            tv_emp_id.setText(employeeList.get(0).getEmpId());
            tv_role.setText(employeeList.get(0).getRole_name());

            // Only the single-employee path asks for multi-location defaults. Until the reply
            // arrives, the multi-location flags stay 0 and checkMultiLocationIsEnabled treats both
            // sides as disabled.
            callMultiLocationDefaultDataApi();
        } else {
            ll_single.setVisibility(View.GONE);
            ll_multiple.setVisibility(View.VISIBLE);
            if (autoShiftFlag != 1) {
                ll_shift_selection.setVisibility(View.GONE);
                ll_shift_duration_selection.setVisibility(View.GONE);
            }
            // Shows up to four avatars and the first employee's shift name.
            if (employeeList.size() >= 2) {
                img_user_1.setVisibility(View.VISIBLE);
                img_user_2.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_1, employeeList.get(0).getProfile_picture(),
                        true, false);
                ImageUtils.loadImage(this, img_user_2, employeeList.get(1).getProfile_picture(),
                        true, false);
                tv_shift_name.setText(employeeList.get(0).getShiftName());
            }

            if (employeeList.size() >= 3) {
                img_user_3.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_3, employeeList.get(2).getProfile_picture(),
                        true, false);
            }
            if (employeeList.size() >= 4) {
                img_user_4.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_4, employeeList.get(3).getProfile_picture(),
                        true, false);
            }

            // Counts the employees beyond the four avatars; seven employees show "+ 3" and "7
            // Employees selected".
            if (employeeList.size() > 4) {
                tv_count.setText("+ " + (employeeList.size() - 4));
            }
            tv_total_count.setText(employeeList.size() + " Employees selected");
        }

        // events
        tv_select_from_time.setOnClickListener((View v) -> {
            // With check-out enabled the check-in needs a date first, so a date picker opens and
            // chains into the time picker. Otherwise only the time is picked and the date already
            // held in fromCalendar is kept.
            if (checkOutFlag == 1) {
                showFromDatePicker();
            } else {
                showFromTimePicker();
            }
        });


        tv_select_to_time.setOnClickListener((View v) -> {
            // The check-out pickers bound their range from fromTime, so a check-in must exist
            // before they open.
            if (fromTime.equals("")) {
                commonHepAlert(getString(R.string.please_select_check_in));
            } else {
                showToDatePicker();
            }

        });

        // Choosing a type stores its index and lets visibleByType reset the form for it. Reason,
        // shift and time choices are not re-run here.
        tv_type.setOnClickListener((View v) -> {

            new ListDialog(MarkAttendanceActivity.this, "", attendanceTypeList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    selectedPosition = position;
                    tv_type.setText(attendanceTypeList.get(position).getName());
                    visibleByType(attendanceTypeList.get(position).getDataType());
                }
            }).show();

        });

        // Picking an attendance reason is the step that reveals the designation, multi-location
        // and shift sections. checkMultiLocationIsEnabled then decides between location-based and
        // default shift selection.
        tv_select_reason.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new ListDialog(MarkAttendanceActivity.this, "", typeList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        selectedAttendanceReasonPosition = position;
                        tv_select_reason.setText(typeList.get(position).getName());
                        checkDesignationVisibility();
                        checkMultiLocationIsEnabled();
                    }
                }).show();

            }
        });

        // Stores the index into absentReasonList; the apply handler sends that item's id as
        // absent_reason_id.
        tv_select_reason_absent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new ListDialog(MarkAttendanceActivity.this, "", absentReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        selectedAbsentReasonPosition = position;
                        tv_select_reason_absent.setText(absentReasonList.get(position).getName());
                    }
                }).show();

            }
        });

        // Opens a picker capped at yesterday for the comp-off worked date.
        tv_worked_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openWorkedDatePicker();
            }
        });

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

//multi loc check in and check out
        tv_multi_loc_city_check_in.setOnClickListener(view -> {
            // Opens the searchable city list for check-in. The result comes back in
            // onActivityResult with TYPE MULTI_LOCATION_CITY_IN.
            Intent intent = new Intent(MarkAttendanceActivity.this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select City");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "MULTI_LOCATION_CITY_IN");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            intent.putExtra("EMPLOYEE_ID", employeeList.get(0).getId());
            startActivityForResult(intent, INTENT_SEARCH);
        });

        tv_multi_loc_work_loc_check_in.setOnClickListener(view -> {
            // When all outlets are allowed, a work location is filtered by city, so a city must be
            // picked first.
            if (isMultiLocationEnabledCheckIn && multiLocAllOutlet == 1 && cityIdCheckIn <= 0) {
                commonHepAlert(getString(R.string.str_multi_loc_city_check_in));
            } else {
                Intent intent = new Intent(MarkAttendanceActivity.this, CommonListActivity.class);
                intent.putExtra("TITLE", "Select Work Location");
                intent.putExtra("TYPE", "EXTERNAL");
                intent.putExtra("SUB_TYPE", "MULTI_LOCATION_BRANCH_IN");
                intent.putExtra("SEARCH", 1);
                intent.putExtra("MULTI_SELECT", 0);
                // The city id is only passed as DEPENDENT_ID when one has been chosen, so without
                // all-outlet mode the list is not narrowed by city.
                if (cityIdCheckIn > 0) {
                    intent.putExtra("DEPENDENT_ID", cityIdCheckIn);
                }
                intent.putExtra("EMPLOYEE_ID", employeeList.get(0).getId());
                startActivityForResult(intent, INTENT_SEARCH);
            }
        });

        // Mirrors the check-in city and work-location pickers for the check-out side, with the
        // _OUT sub-types so the results land in the check-out fields.
        tv_multi_loc_city_check_out.setOnClickListener(view -> {
            Intent intent = new Intent(MarkAttendanceActivity.this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select City");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "MULTI_LOCATION_CITY_OUT");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            intent.putExtra("EMPLOYEE_ID", employeeList.get(0).getId());
            startActivityForResult(intent, INTENT_SEARCH);
        });

        tv_multi_loc_work_loc_check_out.setOnClickListener(view -> {
            if (isMultiLocationEnabledCheckOut && multiLocAllOutlet == 1 && cityIdCheckOut <= 0) {
                commonHepAlert(getString(R.string.str_multi_loc_city_check_out));
            } else {
                Intent intent = new Intent(MarkAttendanceActivity.this, CommonListActivity.class);
                intent.putExtra("TITLE", "Select Work Location");
                intent.putExtra("TYPE", "EXTERNAL");
                intent.putExtra("SUB_TYPE", "MULTI_LOCATION_BRANCH_OUT");
                intent.putExtra("SEARCH", 1);
                intent.putExtra("MULTI_SELECT", 0);
                if (cityIdCheckOut > 0) {
                    intent.putExtra("DEPENDENT_ID", cityIdCheckOut);
                }
                intent.putExtra("EMPLOYEE_ID", employeeList.get(0).getId());
                startActivityForResult(intent, INTENT_SEARCH);
            }
        });

        // Picking a shift shows its timing, makes the check-in/check-out rows visible for
        // mark_attendance, and overwrites fromTime and toTime with the shift's start and end. It
        // then recomputes the overtime state from those times.
        tv_shift_selection_name.setOnClickListener(view -> new ListDialog(MarkAttendanceActivity.this, getString(R.string.str_select_shift),
                commonShiftSelectionDataList, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {

                dialog.dismiss();
                shiftSelectionPosition = position;
                ll_shift_duration_selection.setVisibility(View.VISIBLE);
                if (selectedPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance"))
                    ll_check_in_check_out.setVisibility(View.VISIBLE);

                tv_shift_selection_name.setText(commonShiftSelectionDataList.get(position).getName());
                tv_shift_duration_selection_name.setText(commonShiftSelectionDataList.get(position).getShiftTime());

                // With shift-based work duration, the picked shift's half-day and full-day hours
                // are used only when both are non-zero. For example, a shift with half-day 0 falls
                // back to the employee's thresholds for both values.
                if (workDurationBasedOnShiftsFlag) {
                    halfDayData.setHalfDayFlagNew(employeeList.get(0).getHalfDayFlag());
                    if (commonShiftSelectionDataList.get(position).getHalfDayHours() != 0
                            && commonShiftSelectionDataList.get(position).getFullDayHours() != 0) {
                        halfDayData.setHalfDayHoursNew(commonShiftSelectionDataList.get(position).getHalfDayHours());
                        halfDayData.setFullDayHoursNew(commonShiftSelectionDataList.get(position).getFullDayHours());
                    } else {
                        halfDayData.setHalfDayHoursNew(employeeList.get(0).getHalfDayHours());
                        halfDayData.setFullDayHoursNew(employeeList.get(0).getFullDayHours());
                    }
                }

                setShiftStartEndDateTime(commonShiftSelectionDataList.get(position).getStartTime(),
                        commonShiftSelectionDataList.get(position).getEndTime(), false);
                setOverTimePopup();
            }
        }).show());

        // Designation is picked from the shared list screen with a fixed dependent id of 0; the
        // result sets designationId in onActivityResult.
        tvDesignation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MarkAttendanceActivity.this, CommonListActivity.class);
                intent.putExtra("TITLE", "Select Designation");
                intent.putExtra("TYPE", "EXTERNAL");
                intent.putExtra("SUB_TYPE", "DESIGNATION");
                intent.putExtra("SEARCH", 1);
                intent.putExtra("MULTI_SELECT", 0);
                intent.putExtra("DEPENDENT_ID", 0);
                intent.putExtra("DEPENDENT_CHECK", false);
                startActivityForResult(intent, INTENT_SEARCH);
            }
        });

        // on apply attendance
        tv_apply.setOnClickListener(new View.OnClickListener() {

            // Validates in a fixed order and stops at the first failure with an alert. Then it
            // submits according to the chosen type's data type: mark_attendance goes to the
            // overtime flow, and every other type is posted to the week-off endpoint.
            @Override
            public void onClick(View view) {

                // workDurationInSec is computed before the type switch because the half-day check
                // below and the half-day flag in callMarkAttendance both read it. For 09:00 to
                // 13:30 it becomes 16200.
                if (checkOutFlag == 1) {
                    long miliSec = ProjectUtils.getTimeDifference(toTime, fromTime);
                    workDurationInSec = miliSec / 1000;
                }
                if (selectedPosition < 0) {
                    commonHepAlert(getString(R.string.act_mark_seelect_onbehalf_type));
                } else if (isHavingShiftAutoShiftFlow && commonShiftSelectionFlag && shiftSelectionPosition < 0) {
                    commonHepAlert(getString(R.string.str_pls_select_shift));
                } else {
                    JSONObject jsonObject;
                    switch (attendanceTypeList.get(selectedPosition).getDataType()) {
                        case "mark_attendance":

                            // The reason index is required here because callMarkAttendance and
                            // callOverTime read typeList at selectedAttendanceReasonPosition
                            // without a bounds check.
                            if (selectedAttendanceReasonPosition < 0) {
                                commonHepAlert(getString(R.string.act_mark_atten_type));
                                return;
                            }

                            // checkDesignationVisibility pre-fills designationId from the first
                            // employee, so this check only fails when that default is not positive
                            // and nothing else was picked.
                            if (designationFlag == 1 && designationId <= 0) {
                                commonHepAlert(getString(R.string.act_regularize_designation));
                                return;
                            }

                            // Both multi-location sides are checked for a city when all-outlet
                            // mode is on, and always for a branch. callMarkAttendance reads
                            // branchData*.getId() for enabled sides without a null check.
                            if (isMultiLocationEnabledCheckIn && multiLocAllOutlet == 1 && cityIdCheckIn <= 0) {
                                commonHepAlert(getString(R.string.str_multi_loc_city_check_in));
                                return;
                            } else if (isMultiLocationEnabledCheckIn && branchDataCheckIn == null) {
                                commonHepAlert(getString(R.string.str_multi_loc_branch_check_in));
                                return;
                            }

                            if (isMultiLocationEnabledCheckOut && multiLocAllOutlet == 1 && cityIdCheckOut <= 0) {
                                commonHepAlert(getString(R.string.str_multi_loc_city_check_out));
                                return;
                            } else if (isMultiLocationEnabledCheckOut && branchDataCheckOut == null) {
                                commonHepAlert(getString(R.string.str_multi_loc_branch_check_out));
                                return;
                            }


                            if (fromTime.equals("")) {
                                commonHepAlert(getString(R.string.act_my_att_checkin_time));
                                return;
                            }

                            if (checkOutFlag == 1 && toTime.equals("")) {
                                commonHepAlert(getString(R.string.act_my_att_checkin_checkout_time));
                                return;
                            }

                            // The three time checks run in this order. An identical check-in and
                            // check-out gets its own message before the ordering check, and only
                            // then is the span compared with shift_buffer_time.
                            if (checkOutFlag == 1 && isSameDateTime()) {
                                commonHepAlert(getString(R.string.act_my_att_time_same_alert));
                                return;
                            }

                            if (checkOutFlag == 1 && !CheckFromAndToTimeValidation()) {
                                commonHepAlert(getString(R.string.act_my_att_time_less_alert));
                                return;
                            }

                            if (checkOutFlag == 1 && !getTimeDifference()) {
                                commonHepAlert(String.format(getString(R.string.act_my_att_buffer_alert), String.valueOf(shift_buffer_time)));
                                return;
                            }
                            // The remark must have at least three characters after
                            // NativeUtils.getText; for example, "ok" is rejected.
                            if (NativeUtils.isEmptyText(et_reason)) {
                                commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                                return;
                            } else if (NativeUtils.getText(et_reason).length() < 3) {
                                commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                                return;
                            }

                            // Under the shift flow with half-day enabled, a shorter stay is
                            // refused. For example, a threshold of 14400 s (4 h) rejects a 3 h 59
                            // min entry; both thresholds are shown in the message.
                            if (checkOutFlag == 1 && isHavingShiftAutoShiftFlow && halfDayData.getHalfDayFlagNew() == 1 &&
                                    workDurationInSec < halfDayData.getHalfDayHoursNew()) {
                                commonHepAlert(String.format(getString(R.string.act_mark_atten_att_half_day_alert),
                                        ProjectUtils.getDurationSecToString(halfDayData.getHalfDayHoursNew()),
                                        ProjectUtils.getDurationSecToString(halfDayData.getFullDayHoursNew())));
                                return;
                            }

                            // Overtime handling is only done for a single employee: the popup
                            // state is recomputed from the current times and callOverTime decides
                            // the dialogs. Several employees skip straight to callMarkAttendance
                            // with no approval reason.
                            if (employeeList.size() == 1) {
                                setOverTimePopup();
                                callOverTime();
                            } else {
                                callMarkAttendance(-1);
                            }
                            break;
                        // If absent reasons exist, a reason must be picked and the free-text
                        // remark is not validated; its container is hidden and its text is sent as
                        // it stands. With no reasons configured, the remark becomes mandatory
                        // instead.
                        case "absent":
                            if (absentReasonList.size() > 0 && selectedAbsentReasonPosition < 0) {
                                commonHepAlert(getString(R.string.act_mark_atten__absent_type));
                                return;
                            } else if (absentReasonList.size() == 0) {
                                if (NativeUtils.isEmptyText(et_reason)) {
                                    commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                                    return;
                                } else if (NativeUtils.getText(et_reason).length() < 3) {
                                    commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                                    return;
                                }

                                // Week-off style payload: remark, type, regularize_flag 0 and
                                // every employee id as a string. With an empty employee list the
                                // array is simply empty.
                                jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("iamoff_reason", NativeUtils.getText(et_reason));
                                    jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                                    jsonObject.put("regularize_flag", 0);
                                    JSONArray array = new JSONArray();
                                    if (employeeList.size() > 0) {
                                        for (int i = 0; i < employeeList.size(); i++) {
                                            array.put(String.valueOf(employeeList.get(i).getId()));
                                        }
                                        jsonObject.put("employee_ids", array);
                                    } else {
                                        jsonObject.put("employee_ids", array);
                                    }
                                    // shift_id prefers the user's pick from the common shift list
                                    // and falls back to the first employee's shift.
                                    // disableShiftSelectionForNonMarkAttendance usually preselects
                                    // a position, so the pick wins whenever shift selection is on.
                                    if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                                        jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                                    } else if (employeeList.size() > 0) {
                                        jsonObject.put("shift_id", employeeList.get(0).getShiftId());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                                callPostDataMssAttend("api/admin/onbehalf_weekoff", jsonObject, true, false);

                            } else {
                                // Same payload as the no-reason branch, plus the picked absent
                                // reason's id.
                                jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("iamoff_reason", NativeUtils.getText(et_reason));
                                    jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                                    jsonObject.put("regularize_flag", 0);
                                    jsonObject.put("absent_reason_id", absentReasonList.get(selectedAbsentReasonPosition).getId());
                                    JSONArray array = new JSONArray();
                                    if (employeeList.size() > 0) {
                                        for (int i = 0; i < employeeList.size(); i++) {
                                            array.put(String.valueOf(employeeList.get(i).getId()));
                                        }
                                        jsonObject.put("employee_ids", array);
                                    } else {
                                        jsonObject.put("employee_ids", array);
                                    }

                                    if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                                        jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                                    } else if (employeeList.size() > 0) {
                                        jsonObject.put("shift_id", employeeList.get(0).getShiftId());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                                callPostDataMssAttend("api/admin/onbehalf_weekoff", jsonObject, true, false);
                            }
                            break;
                        // Comp-off needs the worked date, a comp-off reason and the general
                        // remark, each at least three characters long, checked in that order.
                        case "compoff_with_workday":
                            if (selectedWorkedDate.equals("")) {
                                commonHepAlert(getString(R.string.pls_sel_worked_date));
                                return;
                            } else if (NativeUtils.isEmptyText(et_compoff_reason)) {
                                commonHepAlert(getString(R.string.act_compoff_reason_alert));
                                return;
                            } else if (NativeUtils.getText(et_compoff_reason).length() < 3) {
                                commonHepAlert(getString(R.string.act_compoff_reason_minimum));
                                return;
                            } else if (NativeUtils.isEmptyText(et_reason)) {
                                commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                                return;
                            } else if (NativeUtils.getText(et_reason).length() < 3) {
                                commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                                return;
                            }

                            jsonObject = new JSONObject();
                            try {
                                jsonObject.put("iamoff_reason", NativeUtils.getText(et_reason));
                                jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                                jsonObject.put("compoff_reason", NativeUtils.getText(et_compoff_reason));
                                // Sent in yyyy-MM-dd as set by openWorkedDatePicker.
                                jsonObject.put("worked_date", selectedWorkedDate);
                                jsonObject.put("regularize_flag", 0);
                                JSONArray array = new JSONArray();
                                if (employeeList.size() > 0) {
                                    for (int i = 0; i < employeeList.size(); i++) {
                                        array.put(String.valueOf(employeeList.get(i).getId()));
                                    }
                                    jsonObject.put("employee_ids", array);
                                } else {
                                    jsonObject.put("employee_ids", array);
                                }
                                if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                                    jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                                } else if (employeeList.size() > 0) {
                                    jsonObject.put("shift_id", employeeList.get(0).getShiftId());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                            callPostDataMssAttend("api/admin/onbehalf_weekoff", jsonObject, true, false);
                            break;
                        // Any other type only needs the remark and shares the week-off endpoint
                        // and payload shape.
                        default:

                            if (NativeUtils.isEmptyText(et_reason)) {
                                commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                                return;
                            } else if (NativeUtils.getText(et_reason).length() < 3) {
                                commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                                return;
                            }

                            jsonObject = new JSONObject();
                            try {
                                jsonObject.put("iamoff_reason", NativeUtils.getText(et_reason));
                                jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                                jsonObject.put("regularize_flag", 0);
                                JSONArray array = new JSONArray();
                                if (employeeList.size() > 0) {
                                    for (int i = 0; i < employeeList.size(); i++) {
                                        array.put(String.valueOf(employeeList.get(i).getId()));
                                    }
                                    jsonObject.put("employee_ids", array);
                                } else {
                                    jsonObject.put("employee_ids", array);
                                }
                                if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                                    jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                                } else if (employeeList.size() > 0) {
                                    jsonObject.put("shift_id", employeeList.get(0).getShiftId());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                            callPostDataMssAttend("api/admin/onbehalf_weekoff", jsonObject, true, false);
                            break;
                    }

                }
            }
        });

    }

    /**
     * Handles every CommonListActivity result by its TYPE extra. Cancelled results are ignored
     * because only RESULT_OK with INTENT_SEARCH is processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_SEARCH) {
            // Choosing a city clears the branch for that side, because the branch list is filtered
            // by city and an old branch could belong to another city.
            if (data.getStringExtra("TYPE").toString().equals("MULTI_LOCATION_CITY_IN")) {
                cityIdCheckIn = data.getIntExtra("ID", -1);
                tv_multi_loc_city_check_in.setText(data.getStringExtra("NAME").toString());

                branchDataCheckIn = null;
                tv_multi_loc_work_loc_check_in.setText("");
            } else if (data.getStringExtra("TYPE").toString().equals("MULTI_LOCATION_BRANCH_IN")) {
                // Rebuilds a BranchData from the result extras, including the shift ids allowed at
                // that location, then refreshes the shift list. Only the check-in branch's shift
                // ids filter that list.
                branchDataCheckIn = new MultiLocationDefaultDataResponse().new BranchData();
                branchDataCheckIn.setId(data.getIntExtra("ID", -1));
                branchDataCheckIn.setName(data.getStringExtra("NAME"));
                branchDataCheckIn.setLatitude(data.getStringExtra("LATITUDE"));
                branchDataCheckIn.setLongitude(data.getStringExtra("LONGITUDE"));
                branchDataCheckIn.setWorkLocationShifts(data.getIntegerArrayListExtra("SHIFT_IDS"));
                tv_multi_loc_work_loc_check_in.setText(branchDataCheckIn.getName());
                // Re-running the multi-location shift selection also resets the shift pick and
                // re-matches the employee's own shift.
                showShiftSelectionForMultiLocation();
            } else if (data.getStringExtra("TYPE").toString().equals("MULTI_LOCATION_CITY_OUT")) {
                cityIdCheckOut = data.getIntExtra("ID", -1);
                tv_multi_loc_city_check_out.setText(data.getStringExtra("NAME").toString());

                branchDataCheckOut = null;
                tv_multi_loc_work_loc_check_out.setText("");
            } else if (data.getStringExtra("TYPE").toString().equals("MULTI_LOCATION_BRANCH_OUT")) {
                branchDataCheckOut = new MultiLocationDefaultDataResponse().new BranchData();
                branchDataCheckOut.setId(data.getIntExtra("ID", -1));
                branchDataCheckOut.setName(data.getStringExtra("NAME"));
                branchDataCheckOut.setLatitude(data.getStringExtra("LATITUDE"));
                branchDataCheckOut.setLongitude(data.getStringExtra("LONGITUDE"));
                branchDataCheckOut.setWorkLocationShifts(data.getIntegerArrayListExtra("SHIFT_IDS"));
                tv_multi_loc_work_loc_check_out.setText(branchDataCheckOut.getName());
                showShiftSelectionForMultiLocation();
            } else if (data.getStringExtra("TYPE").equals("DESIGNATION")) {
                designationId = data.getIntExtra("ID", -1);
                tvDesignation.setText(data.getStringExtra("NAME"));
            }
        }
    }

    /**
     * Pre-fills the designation from the first employee's designation data whenever the flag is
     * set. The user can still override it through the designation list.
     */
    private void checkDesignationVisibility() {
        if (designationFlag == 1) {
            designationId = employeeList.get(0).getDesignationData().getId();
            tvDesignation.setText(employeeList.get(0).getDesignationData().getText());
            llDesignation.setVisibility(View.VISIBLE);
        } else {
            llDesignation.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the overtime popup state. It only applies to one employee whose check-out and
     * manager overtime request flags are both 1, with both times set; any other case replaces
     * overTimeHashMap with an empty map, which later makes callOverTime skip overtime.
     */
    private void setOverTimePopup() {
        //ot pop up
        if (employeeList.size() == 1 && employeeList.get(0).getCheck_out_flag() == 1 && employeeList.get(0).getOvertimeData().getManagerOtRequestFlag() == 1 &&
                !fromTime.isEmpty() && !toTime.isEmpty()) {
            //multiple employee ot not applicable

            employeeList.get(0).getOvertimeData().setFromPageType("on_behalf_attendance");
            // Feeds the shift and half-day context into the employee's overtime data before
            // ProjectUtils evaluates it.
            employeeList.get(0).getOvertimeData().setShiftTotalDuration(employeeList.get(0).getShiftTotalDuration());
            employeeList.get(0).getOvertimeData().setMinimumPresentDuration(employeeList.get(0).getMinimumPresentDuration());
            // The employee-size condition in this expression is already guaranteed by the
            // enclosing if; the flag is 1 exactly when a common-list shift is picked.
            employeeList.get(0).getOvertimeData().setShiftSelectionFlag(employeeList.size() == 1 && commonShiftSelectionFlag && shiftSelectionPosition >= 0 ? 1 : 0);
            employeeList.get(0).getOvertimeData().setWorkDurationBasedOnShiftsFlag(workDurationBasedOnShiftsFlag);
            employeeList.get(0).getOvertimeData().setFullDayHours(halfDayData.getFullDayHoursNew());

            // Worked seconds are only measured with check-out on; otherwise 0 is passed.
            long workedDurationInSec = 0;
            if (checkOutFlag == 1) {
                long workedDuration = ProjectUtils.getTimeDifference(toTime, fromTime);
                workedDurationInSec = workedDuration / 1000;
            }

            //check ot popup shift
            HashMap<String, Object> otHashMap;
            // The shift duration comes from the picked shift's start and end when one is picked,
            // else from the employee's own shift times. For example, 09:00 to 18:00 gives 9 hours
            // in the units getTimeDifference returns.
            if (employeeList.size() == 1 && commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                long shiftDuration = ProjectUtils.getTimeDifference(commonShiftSelectionDataList.get(shiftSelectionPosition).getEndTime(),
                        commonShiftSelectionDataList.get(shiftSelectionPosition).getStartTime());

                otHashMap = ProjectUtils.checkOverTimePopUp(shiftDuration, workedDurationInSec, employeeList.get(0).getOvertimeData(), false);
            } else {
                long shiftDuration = ProjectUtils.getTimeDifference(employeeList.get(0).getShiftEndTime(),
                        employeeList.get(0).getShiftStartTime());

                otHashMap = ProjectUtils.checkOverTimePopUp(shiftDuration, workedDurationInSec, employeeList.get(0).getOvertimeData(), false);
            }

            // putAll merges into the existing map, so keys from an earlier evaluation or dialog
            // stay unless overwritten.
            if (otHashMap.containsKey("OverTimePopUp")) {
                overTimeHashMap.putAll(otHashMap);
                otExtraTimeInSec = (long) otHashMap.get("OverTimeExtra");
            }

        } else {
            // Dropping the map also drops any ALERT_TYPE, so a later submission is not flagged as
            // limit-exceeded or reason-restricted.
            overTimeHashMap = new HashMap<>();
        }
    }

    /**
     * Puts a shift's start and end into fromTime and toTime, shows them, and syncs the calendars.
     * Check-in is shown with its date only when check-out is on. An unparsable value blanks the
     * affected fields instead of throwing.
     */
    private void setShiftStartEndDateTime(String tmpStartDate, String tmpEndDate, boolean autoSelect) {
        if (autoShiftFlag == 1) {
            fromTime = tmpStartDate;
            toTime = tmpEndDate;
        } else {
            fromTime = tmpStartDate;
            toTime = tmpEndDate;
        }

        // toTime is formatted before fromTime, because a bad fromTime blanks both strings and both
        // labels afterwards.
        if (!toTime.isEmpty()) {
            try {
                tv_select_to_time.setText(outputFormat.format(sdf_date_default.parse(toTime)));
            } catch (ParseException e) {
                toTime = "";
                tv_select_to_time.setText("");
                e.printStackTrace();
            }
        } else {
            tv_select_to_time.setText("");
        }

        if (!fromTime.isEmpty()) {
            try {
                if (checkOutFlag == 1) {
                    tv_select_from_time.setText(outputFormat.format(sdf_date_default.parse(fromTime)));
                } else {
                    tv_select_from_time.setText(sdf_tmp_time.format(sdf_date_default.parse(fromTime)));
                }
            } catch (ParseException e) {
                fromTime = "";
                toTime = "";
                tv_select_from_time.setText("");
                tv_select_to_time.setText("");
                e.printStackTrace();
            }
            // Re-parses the strings into the calendars so later picker bounds and pickers start
            // from the shift times. A blanked fromTime makes this parse fail, and the failure is
            // only logged.
            try {
                fromCalendar.setTime(sdf_date_default.parse(fromTime));
                if (!toTime.isEmpty()) {
                    toCalendar.setTime(sdf_date_default.parse(toTime));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            fromTime = "";
            toTime = "";
            tv_select_from_time.setText("");
            tv_select_to_time.setText("");
        }
        // Seconds and milliseconds are zeroed so picker-edited times line up on whole minutes.
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Runs the overtime dialogs before submitting one employee. It checks reason-based restriction
     * first, then the overtime limit, then the confirm dialog and approval reason. Every path that
     * submits ends in callMarkAttendance; declining a dialog leaves the screen open without
     * submitting.
     */
    private void callOverTime() {
        // Only a popup flag that is present and parses as true starts the overtime dialogs; a
        // missing key or the string "false" goes to the else branch.
        if (overTimeHashMap.containsKey("OverTimePopUp") && Boolean.parseBoolean(Objects.requireNonNull(overTimeHashMap.get("OverTimePopUp")).toString())) {
            overtimeApplicableFlag = 1;

            DashboardResult.OvertimeData overtimeData = employeeList.get(0).getOvertimeData();
            //restrict by attendance reason
            if (overtimeData.getReasonWiseRestrictFlag() == 1) {
                // The restriction message uses the <<SELECTED_REASON>> placeholder, which is
                // replaced by the picked reason's display name. The reason id is compared as a
                // string against the restricted list.
                String message = overtimeData.getRestrictReasonMessage();
                String selectedReason = typeList.get(selectedAttendanceReasonPosition).getId().toString();
                String alertMessage = message.replace("<<SELECTED_REASON>>", typeList.get(selectedAttendanceReasonPosition).getName());

                // A restricted reason shows a proceed/cancel dialog. Position 1 submits without
                // overtime and tags ALERT_TYPE so callMarkAttendance adds invalid_ot_type
                // onbehalf_current_reason_restrict.
                if (overtimeData.getRestrictReasonList().contains(selectedReason)) {
                    new CommonCustomDialog(this,
                            null,
                            "",
                            alertMessage,
                            "MY_ATTEND_REGULARIZE",
                            false,
                            true,
                            "OK, Proceed",
                            "Cancel",
                            new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int position) {
                                    dialog.dismiss();
                                    if (position == 1) {
                                        overTimeApplyFlag = false;
                                        overTimeHashMap.put("ALERT_TYPE", "ATTENDANCE_REASON_RESTRICTION");
                                        callMarkAttendance(-1);
                                    }
                                }
                            }).show();
                    return;
                }
            }


            //ot alert with limit
            ProjectUtils.callOverTimeLimit(this, otExtraTimeInSec, employeeList.get(0).getOvertimeData(), new OverTimeCallBack() {
                // Status 0 means the limit was exceeded: overtime is not applied and
                // callOverTimeTypeSelection falls through to a plain submission with ALERT_TYPE
                // EXCEEDED. Any other status merges the callback's map and asks the user to
                // confirm the extra time.
                @Override
                public void onItemClick(HashMap<String, Object> inMap, int status) {

                    if (status == 0) {
                        overTimeHashMap.put("ALERT_TYPE", "EXCEEDED");
                        overTimeApplyFlag = false;
                        callOverTimeTypeSelection();
                    } else {
                        overTimeHashMap.putAll(inMap);
                        new OverTimeDialog(MarkAttendanceActivity.this,
                                ProjectUtils.getDurationInTimeString(otExtraTimeInSec * 1000),
                                employeeList.get(0).getOvertimeData(), overTimeHashMap, false, (di, positive, overTimeReason) -> {
                            di.dismiss();
                            overTimeRemarks = overTimeReason;
                            // Only positive == 1 applies overtime. In either case
                            // callOverTimeTypeSelection runs next, which only asks for an approval
                            // reason when overtime was accepted.
                            overTimeApplyFlag = positive == 1;
                            //ot reason selection
                            callOverTimeTypeSelection();
                        }).show();
                    }
                }
            });
        } else {
            // No overtime popup: the overtime fields are reset so an earlier attempt cannot leak
            // into this payload.
            overtimeApplicableFlag = 0;
            overTimeApplyFlag = false;
            overTimeRemarks = "";
            callMarkAttendance(-1);
        }
    }

    /**
     * With overtime accepted, an approval reason must be picked from the list and its id is sent.
     * Without it, -1 signals that no ot_approval_reason_id should be added.
     */
    private void callOverTimeTypeSelection() {
        if (overTimeApplyFlag) {
            NativeUtils.ErrorLog("call", "callOverTimeTypeSelection yes ");
            //approval reason
            new ListDialog(MarkAttendanceActivity.this, getString(R.string.reason_for_approval), otApprovalReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    callMarkAttendance(otApprovalReasonList.get(position).getId());
                }
            }).show();
        } else {
            callMarkAttendance(-1);
        }
    }


    /**
     * Built by callMarkAttendance and kept in a field so the pre-check reply in onSuccessResponse
     * can post the same payload later via callTlOnBehalfApi.
     */
    JSONObject behalfJsonObject;

    /**
     * Builds the on-behalf attendance payload from the shared state, then either posts it or first
     * asks for a pre-check. The caller must have validated the reason index, and the branch for
     * each enabled multi-location side, because both are read without checks.
     */
    private void callMarkAttendance(int ot_approval_reason_id) {
        behalfJsonObject = new JSONObject();
        try {
            // check_in_time and check_out_time are sent in the server format held in fromTime and
            // toTime. Check-out is omitted unless checkOutFlag is 1.
            behalfJsonObject.put("check_in_time", fromTime);
            if (checkOutFlag == 1)
                behalfJsonObject.put("check_out_time", toTime);

            behalfJsonObject.put("regularize_flag", 0);
            if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                behalfJsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
            } else if (!employeeList.isEmpty()) {
                behalfJsonObject.put("shift_id", employeeList.get(0).getShiftId());
            }

            // The attendance type id is always the string "1" on this path.
            behalfJsonObject.put("attendance_type_id", "1");
            // reason_id is the picked attendance reason's id as a string; an unpicked reason (-1)
            // would throw here.
            behalfJsonObject.put("reason_id", String.valueOf(typeList.get(selectedAttendanceReasonPosition).getId()));
            behalfJsonObject.put("on_behalf_remarks", NativeUtils.getText(et_reason));

            JSONArray array = new JSONArray();
            for (int i = 0; i < employeeList.size(); i++) {
                array.put(String.valueOf(employeeList.get(i).getId()));
            }
            behalfJsonObject.put("employee_ids", array);

            //ot type selection
            behalfJsonObject.put("ot_remarks", overTimeRemarks);
            // Overtime fields are always sent, defaulting to empty remarks and flag 0 when no
            // popup applied.
            behalfJsonObject.put("overtime_applicable_flag", overtimeApplicableFlag);
            // ALERT_TYPE set by the limit callback (EXCEEDED) or by the reason-restriction dialog
            // is translated into invalid_ot_type markers, and only EXCEEDED also sets
            // ot_limit_exceeded_flag.
            if (overTimeHashMap.containsKey("ALERT_TYPE")) {
                if (overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDED")) {
                    behalfJsonObject.put("ot_limit_exceeded_flag", 1);
                    behalfJsonObject.put("invalid_ot_type", "onbehalf_current_limit_exceeded");
                } else if (overTimeHashMap.get("ALERT_TYPE").toString().equals("ATTENDANCE_REASON_RESTRICTION")) {
                    behalfJsonObject.put("invalid_ot_type", "onbehalf_current_reason_restrict");
                }
            }

            if (overTimeApplyFlag) {
                behalfJsonObject.put("overtime_flag", "y");
                // overtime_duration is in milliseconds and minimum_duration_name comes from the
                // OverTimeType key merged in from ProjectUtils.
                behalfJsonObject.put("overtime_duration", otExtraTimeInSec * 1000);
                behalfJsonObject.put("minimum_duration_name", overTimeHashMap.get("OverTimeType"));
                //ot limit exceeded
                if (overTimeHashMap.containsKey("ALERT_TYPE") && overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDING")) {
                    // Limit-compensation fields are added only when ALERT_TYPE is EXCEEDING. This
                    // class never writes that value itself, so it can only arrive through the maps
                    // merged from ProjectUtils.
                    behalfJsonObject.put("ot_limit_compensate_type", employeeList.get(0).getOvertimeData().getOtLimitCompensateType());
                    behalfJsonObject.put("ot_limit_applied_duration", overTimeHashMap.get("FINAL_OT_DURATION"));
                    behalfJsonObject.put("ot_limit_applicable_duration", overTimeHashMap.get("REMAINING_DURATION"));
                }
                //ot approval reason
                if (ot_approval_reason_id >= 0)
                    behalfJsonObject.put("ot_approval_reason_id", ot_approval_reason_id);
            } else {
                behalfJsonObject.put("overtime_flag", "n");
            }

            //multi location
            behalfJsonObject.put("multilocation_checkin_flag", multiLocCheckInFlag);
            // The server flags are always echoed. City ids are added only in all-outlet mode, and
            // branch ids for each enabled side.
            behalfJsonObject.put("multilocation_checkout_flag", multiLocCheckOutFlag);
            behalfJsonObject.put("multilocation_is_all_outlet", multiLocAllOutlet);

            if (isMultiLocationEnabledCheckIn) {
                if (multiLocAllOutlet == 1) {
                    behalfJsonObject.put("checkin_city_id", cityIdCheckIn);
                }
                behalfJsonObject.put("checkin_branch_id", branchDataCheckIn.getId());
            }

            if (isMultiLocationEnabledCheckOut) {
                if (multiLocAllOutlet == 1) {
                    behalfJsonObject.put("checkout_city_id", cityIdCheckOut);
                }
                behalfJsonObject.put("checkout_branch_id", branchDataCheckOut.getId());
            }

            //Half Day
            behalfJsonObject.put("is_half_day_flag", 0);
            // The half-day flag is 1 when the worked time falls in [half, full). For example, with
            // 14400 and 28800 s thresholds, 21600 s (6 h) gives 1, while 28800 s gives 0.
            if (isHavingShiftAutoShiftFlow && checkOutFlag == 1 && halfDayData.getHalfDayFlagNew() == 1 &&
                    workDurationInSec >= halfDayData.getHalfDayHoursNew() && workDurationInSec < halfDayData.getFullDayHoursNew()) {
                behalfJsonObject.put("is_half_day_flag", 1);
            }

            // role_id is sent only when a designation is required and a positive id is set.
            if (designationFlag == 1 && designationId > 0) {
                behalfJsonObject.put("role_id", designationId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeUtils.ErrorLog("jsonObject", behalfJsonObject.toString());

        // The loop tests the shared halfDayData flag rather than a per-employee value, so it
        // returns on the first pass when the flag is 1 (pre-check first) and otherwise submits
        // directly.
        for (int i = 0; i < employeeList.size(); i++) {
            if (halfDayData.getHalfDayFlagNew() == 1) {
                callAttendancePreCheck();
                return;
            }
        }

        // Direct submission when half-day is not enabled.
        callTlOnBehalfApi();
    }

    /**
     * Asks the server whether the chosen check-in conflicts with earlier actions before the real
     * submission. The reply arrives under api/attendance_pre_check in onSuccessResponse, which may
     * then post behalfJsonObject.
     */
    private void callAttendancePreCheck() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Both loops test the same halfDayData flag, so the array gets every employee id once
            // when the flag is 1 or 0 and none for any other value.
            for (int i = 0; i < employeeList.size(); i++) {
                if (halfDayData.getHalfDayFlagNew() == 1) {
                    array.put(String.valueOf(employeeList.get(i).getId()));
                }
            }

            for (int i = 0; i < employeeList.size(); i++) {
                if (halfDayData.getHalfDayFlagNew() == 0) {
                    array.put(String.valueOf(employeeList.get(i).getId()));
                }
            }

            jsonObject.put("on_behalf_employee_ids", array);
            try {
                // from_date is the check-in day in the server date format. A parse failure is
                // swallowed and the key is left out.
                jsonObject.put("from_date",
                        LanvitiaConstant.commonServerDateFormat.format(sdf_date_default.parse(fromTime)));
            } catch (Exception e) {
            }
            jsonObject.put("type", "onbehalf_mark_attendance");

            jsonObject.put("is_half_day_flag", 0);
            // Repeats the half-day calculation from callMarkAttendance, so both requests carry the
            // same is_half_day_flag.
            if (isHavingShiftAutoShiftFlow && checkOutFlag == 1 && halfDayData.getHalfDayFlagNew() == 1 &&
                    workDurationInSec >= halfDayData.getHalfDayHoursNew() && workDurationInSec < halfDayData.getFullDayHoursNew()) {
                jsonObject.put("is_half_day_flag", 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/attendance_pre_check", jsonObject, true, false);
    }

    /**
     * Posts the payload last built by callMarkAttendance; it must not run before that method has
     * filled behalfJsonObject.
     */
    private void callTlOnBehalfApi() {
        callPostDataMssAttend("api/on_behalf_attendance", behalfJsonObject, true, false);
    }

    /**
     * Routes replies by the request URL. Both submission endpoints close the screen on success,
     * the pre-check may trigger the submission, and the multi-location reply seeds the location
     * defaults.
     */
    @Override
    public void onSuccessResponse(String url, String Base64EncodedData) {
        SuccessResult result;
        switch (url) {
            case "api/on_behalf_attendance":
            case "api/admin/onbehalf_weekoff":
                // The Base64-encoded body is turned into a reader by NativeUtils and parsed with
                // Gson. A null result or a false status falls to NativeUtils.successNoAlert.
                result = new Gson().fromJson(NativeUtils.getJsonReader(Base64EncodedData), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // On acknowledging the success message, the refresh flag is set,
                                // the caller gets RESULT_OK with the original POSITION, and the
                                // screen finishes.
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("POSITION", parentPosition);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/attendance_pre_check":
                AttendancePreCheckResponse attendancePreCheckResponse = new Gson().fromJson(NativeUtils.getJsonReader(Base64EncodedData), AttendancePreCheckResponse.class);
                if (attendancePreCheckResponse != null) {
                    // When a previous action exists, a blocking reply only shows its message. A
                    // non-blocking one asks yes or no, and yes posts the stored payload. With no
                    // previous action, the payload is posted at once.
                    if (attendancePreCheckResponse.getPrevious_Action()) {
                        if (attendancePreCheckResponse.getBlock_checkin()) {
                            commonHepAlert(attendancePreCheckResponse.getPrompt_message());
                        } else {
                            NativeUtils.callNativeAlert(this, null,
                                    "", attendancePreCheckResponse.getPrompt_message(),
                                    true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            callTlOnBehalfApi();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {
                                        }
                                    });

                        }
                    } else {
                        callTlOnBehalfApi();
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/multilocation_default_data":
                // The response is kept in a field because showShiftSelectionForMultiLocation reads
                // its shifts and flags later, when a branch or reason is chosen.
                multiLocationDefaultDataResponse = new Gson().fromJson(NativeUtils.getJsonReader(Base64EncodedData), MultiLocationDefaultDataResponse.class);
                if (multiLocationDefaultDataResponse != null) {
                    if (multiLocationDefaultDataResponse.getStatus()) {

                        // Stores the server's multi-location flags; checkMultiLocationIsEnabled
                        // reads them after a reason is picked.
                        multiLocCheckInFlag = multiLocationDefaultDataResponse.getMultilocationCheckinFlag();
                        multiLocCheckOutFlag = multiLocationDefaultDataResponse.getMultilocationCheckoutFlag();

                        multiLocAllOutlet = multiLocationDefaultDataResponse.getMultilocationIsAllOutlet();

                        // Both sides default to the same branch from the response, so a user who
                        // changes neither still passes the branch checks on apply.
                        branchDataCheckIn = multiLocationDefaultDataResponse.getBranchData();
                        branchDataCheckOut = multiLocationDefaultDataResponse.getBranchData();

                        tv_multi_loc_work_loc_check_in.setText(branchDataCheckIn.getName());
                        tv_multi_loc_work_loc_check_out.setText(branchDataCheckOut.getName());

                        // Cities are defaulted only in all-outlet mode, the only mode in which a
                        // city is required.
                        if (multiLocAllOutlet == 1) {
                            cityIdCheckIn = multiLocationDefaultDataResponse.getCityData().getId();
                            cityIdCheckOut = multiLocationDefaultDataResponse.getCityData().getId();
                            tv_multi_loc_city_check_in.setText(multiLocationDefaultDataResponse.getCityData().getName());
                            tv_multi_loc_city_check_out.setText(multiLocationDefaultDataResponse.getCityData().getName());
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }


    /**
     * Resets the form for the chosen type: it shows the matching sections and clears the remark
     * and type-specific inputs. mark_attendance hides times and shift until a reason is picked.
     * Every other type runs disableShiftSelectionForNonMarkAttendance.
     */
    private void visibleByType(String type) {
        switch (type) {
            case "mark_attendance":
                ll_reason.setVisibility(View.VISIBLE);
                ll_check_in_check_out.setVisibility(View.GONE);
                ll_shift_selection.setVisibility(View.GONE);
                ll_shift_duration_selection.setVisibility(View.GONE);
                ll_select_reason_attendance.setVisibility(View.VISIBLE);
                // Clearing the reason index forces the user to pick the reason again, which is
                // what re-runs the designation and shift setup.
                tv_select_reason.setText("");
                selectedAttendanceReasonPosition = -1;
                ll_select_reason_absent.setVisibility(View.GONE);
                ll_compoff_option.setVisibility(View.GONE);
                et_reason.setText("");
                break;
            case "absent":
                // With configured absent reasons, the list replaces the free-text remark; without
                // any, the remark is shown and becomes mandatory on apply.
                if (absentReasonList.size() > 0) {
                    ll_reason.setVisibility(View.GONE);
                    ll_check_in_check_out.setVisibility(View.GONE);
                    ll_select_reason_attendance.setVisibility(View.GONE);
                    ll_select_reason_absent.setVisibility(View.VISIBLE);
                    ll_compoff_option.setVisibility(View.GONE);
                    et_reason.setText("");
                } else {
                    ll_reason.setVisibility(View.VISIBLE);
                    ll_check_in_check_out.setVisibility(View.GONE);
                    ll_select_reason_attendance.setVisibility(View.GONE);
                    ll_select_reason_absent.setVisibility(View.GONE);
                    ll_compoff_option.setVisibility(View.GONE);
                    et_reason.setText("");
                }
                disableShiftSelectionForNonMarkAttendance();
                break;
            case "compoff_with_workday":
                ll_reason.setVisibility(View.VISIBLE);
                ll_check_in_check_out.setVisibility(View.GONE);
                ll_select_reason_attendance.setVisibility(View.GONE);
                ll_select_reason_absent.setVisibility(View.GONE);
                ll_compoff_option.setVisibility(View.VISIBLE);
                // Clearing selectedWorkedDate makes the comp-off date check on apply fail until a
                // new date is picked.
                tv_worked_date.setText("");
                et_compoff_reason.setText("");
                et_reason.setText("");
                selectedWorkedDate = "";
                disableShiftSelectionForNonMarkAttendance();
                break;
            // Any unrecognised type only shows the remark field.
            default:
                ll_reason.setVisibility(View.VISIBLE);
                ll_check_in_check_out.setVisibility(View.GONE);
                ll_select_reason_attendance.setVisibility(View.GONE);
                ll_select_reason_absent.setVisibility(View.GONE);
                ll_compoff_option.setVisibility(View.GONE);
                et_reason.setText("");

                disableShiftSelectionForNonMarkAttendance();

        }
    }

    /**
     * Hides multi-location, shift and designation sections and turns off the multi-location sides.
     * It still picks a shift position when the intent's shift list applies, so the week-off
     * payloads carry a shift_id.
     */
    private void disableShiftSelectionForNonMarkAttendance() {
        ll_multi_loc_check_in_out.setVisibility(View.GONE);
        isMultiLocationEnabledCheckIn = false;
        isMultiLocationEnabledCheckOut = false;

        ll_shift.setVisibility(View.GONE);
        ll_shift_selection.setVisibility(View.GONE);
        ll_shift_duration_selection.setVisibility(View.GONE);
        llDesignation.setVisibility(View.GONE);

        shiftSelectionPosition = -1;
        // The preselected position is the first item whose selected value is "1", else index 0.
        // For example, a list whose third item is marked gives position 2.
        if (shiftSelectionFlagWithOutML == 1) {
            commonShiftSelectionFlag = true;
            commonShiftSelectionDataList.addAll(shiftSelectionDataListWithOutML);
            for (int iCount = 0; iCount < commonShiftSelectionDataList.size(); iCount++) {
                if (commonShiftSelectionDataList.get(iCount).getSelected().equals("1")) {
                    shiftSelectionPosition = iCount;
                    break;
                }
            }

            if (shiftSelectionPosition == -1) {
                shiftSelectionPosition = 0;
            }
        } else {
            commonShiftSelectionFlag = false;
        }
    }

    /**
     * Filled from the intent in initViews: attendance types, absent reasons, overtime approval
     * reasons, and the default shift list used when multi-location is off.
     */
    private List<ListDialogResponse> attendanceTypeList = new ArrayList<>();
    private List<ListDialogResponse> absentReasonList = new ArrayList<>();
    private List<ListDialogResponse> otApprovalReasonList = new ArrayList<>();

    private List<ListDialogResponse> shiftSelectionDataListWithOutML = new ArrayList<>();

    /**
     * Whether each side currently requires a work location. They are set from the server flags
     * only after a mark_attendance reason is picked, and cleared for other types.
     */
    private boolean isMultiLocationEnabledCheckIn = false;
    private boolean isMultiLocationEnabledCheckOut = false;

    /**
     * Turns on the multi-location sides allowed by the server flags when the chosen type is
     * mark_attendance, then always hands off to callShiftBasedOnMultiLocation to set up shifts.
     */
    private void checkMultiLocationIsEnabled() {
        if (selectedPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
            if (multiLocCheckInFlag == 1) {
                isMultiLocationEnabledCheckIn = true;
                ll_multi_loc_work_loc_check_in.setVisibility(View.VISIBLE);

                // Without all-outlet mode the city row is hidden and its id reset to -1, so no
                // city id is sent and the branch list is not filtered by city.
                if (multiLocAllOutlet == 1) {
                    ll_multi_loc_city_check_in.setVisibility(View.VISIBLE);
                } else {
                    ll_multi_loc_city_check_in.setVisibility(View.GONE);
                    cityIdCheckIn = -1;
                }
            } else {
                // A disabled side also drops its branch, so no stale branch is sent later.
                isMultiLocationEnabledCheckIn = false;
                branchDataCheckIn = null;
                ll_multi_loc_city_check_in.setVisibility(View.GONE);
                ll_multi_loc_work_loc_check_in.setVisibility(View.GONE);
            }

            if (multiLocCheckOutFlag == 1) {
                isMultiLocationEnabledCheckOut = true;
                ll_multi_loc_work_loc_check_out.setVisibility(View.VISIBLE);

                if (multiLocAllOutlet == 1) {
                    ll_multi_loc_city_check_out.setVisibility(View.VISIBLE);
                } else {
                    ll_multi_loc_city_check_out.setVisibility(View.GONE);
                    cityIdCheckOut = -1;
                }
            } else {
                isMultiLocationEnabledCheckOut = false;
                branchDataCheckOut = null;
                ll_multi_loc_city_check_out.setVisibility(View.GONE);
                ll_multi_loc_work_loc_check_out.setVisibility(View.GONE);
            }
        } else {
            // Another type being selected leaves both sides disabled and hides the block.
            ll_multi_loc_check_in_out.setVisibility(View.GONE);
            isMultiLocationEnabledCheckIn = false;
            isMultiLocationEnabledCheckOut = false;
        }

        callShiftBasedOnMultiLocation();
    }

    /**
     * With any multi-location side enabled, shifts come from the multi-location response.
     * Otherwise the shift mode follows the intent's shift flag and the first employee's
     * work-duration flag.
     */
    private void callShiftBasedOnMultiLocation() {
        if (isMultiLocationEnabledCheckIn || isMultiLocationEnabledCheckOut) {
            //show shift dropdown
            ll_multi_loc_check_in_out.setVisibility(View.VISIBLE);

            showShiftSelectionForMultiLocation();
        } else {
            //default shift selection based
            ll_multi_loc_check_in_out.setVisibility(View.GONE);

            // Both flags are set before setNormalShiftManualSelection, which reads them.
            commonShiftSelectionFlag = shiftSelectionFlagWithOutML == 1;
            workDurationBasedOnShiftsFlag = employeeList.get(0).getWorkDurationBasedOnShiftsFlag() == 1;

            setNormalShiftManualSelection();
        }
    }

    /**
     * Manual mode shows the shift list from the intent and hides times until a shift is picked.
     * Otherwise the employee's default shift fills the times. In both cases setShiftSelection then
     * tries to preselect the employee's own shift.
     */
    private void setNormalShiftManualSelection() {
        commonShiftSelectionDataList.clear();
        if (commonShiftSelectionFlag) {
            clearShiftSelection();

            ll_shift.setVisibility(View.GONE);
            ll_shift_selection.setVisibility(View.VISIBLE);
            ll_shift_duration_selection.setVisibility(View.GONE);
            ll_check_in_check_out.setVisibility(View.GONE);

            commonShiftSelectionDataList.addAll(shiftSelectionDataListWithOutML);
        } else {
            setDefaultShift();
        }

        setShiftSelection();
    }

    /**
     * Shows the employee's assigned shift and uses its start and end as the default check-in and
     * check-out. Only hour and minute are copied into the calendars, so the date in each calendar
     * stays as it was. The overtime state is then recomputed.
     */
    private void setDefaultShift() {
        ll_shift.setVisibility(View.VISIBLE);
        ll_shift_selection.setVisibility(View.GONE);
        ll_shift_duration_selection.setVisibility(View.GONE);

        // Times are only revealed for mark_attendance, since the other types never send them.
        if (selectedPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance"))
            ll_check_in_check_out.setVisibility(View.VISIBLE);

        tv_default_shift_name.setText(employeeList.get(0).getShiftName());
        // An empty shift start leaves fromTime as it was, so the check-in must then be picked by
        // hand.
        if (!employeeList.get(0).getShiftStartTime().isEmpty()) {
            try {
                fromTime = employeeList.get(0).getShiftStartTime();
                if (checkOutFlag == 1) {
                    tv_select_from_time.setText(NativeUtils.getDateFromServerDate(fromTime,
                            LanvitiaConstant.commonDateTimeReadFormat));
                } else {
                    tv_select_from_time.setText(sdf_tmp_time.format(sdf_date_default.parse(fromTime)));
                }
                Calendar tempCaledar = Calendar.getInstance();
                tempCaledar.setTime(sdf_date_default.parse(fromTime));
                fromCalendar.set(Calendar.HOUR_OF_DAY, tempCaledar.get(Calendar.HOUR_OF_DAY));
                fromCalendar.set(Calendar.MINUTE, tempCaledar.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!employeeList.get(0).getShiftEndTime().isEmpty()) {
            try {
                toTime = employeeList.get(0).getShiftEndTime();
                tv_select_to_time.setText(NativeUtils.getDateFromServerDate(toTime,
                        LanvitiaConstant.commonDateTimeReadFormat));
                Calendar tempCaledar = Calendar.getInstance();
                tempCaledar.setTime(sdf_date_default.parse(toTime));
                toCalendar.set(Calendar.HOUR_OF_DAY, tempCaledar.get(Calendar.HOUR_OF_DAY));
                toCalendar.set(Calendar.MINUTE, tempCaledar.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Recomputed here because the default shift may have just filled both times.
        setOverTimePopup();
    }

    /**
     * Rebuilds the shift list from the multi-location response. It must only run after that
     * response has arrived, because it reads the response without a null check. Without
     * add-shift-on-check-in it falls back to the default shift.
     */
    private void showShiftSelectionForMultiLocation() {
        commonShiftSelectionDataList.clear();
        // The work-duration flag comes from the multi-location response here, replacing the value
        // set in the non-multi-location path.
        workDurationBasedOnShiftsFlag = multiLocationDefaultDataResponse.getWorkDurationBasedOnShiftsFlag() == 1;
        if (multiLocationDefaultDataResponse.getAddShiftOnCheckInFlag() == 1) {
            commonShiftSelectionFlag = multiLocationDefaultDataResponse.getAddShiftOnCheckInFlag() == 1;

            ll_shift.setVisibility(View.GONE);
            ll_shift_selection.setVisibility(View.VISIBLE);
            ll_shift_duration_selection.setVisibility(View.GONE);

            // When shifts depend on the work location, only the check-in branch's shift ids are
            // kept, in that branch's order. If there is no check-in branch or it lists no shifts,
            // all shifts are offered.
            if (multiLocationDefaultDataResponse.getMultiShiftBasedOnWorkLocationFlag() == 1) {
                if (branchDataCheckIn != null && !branchDataCheckIn.getWorkLocationShifts().isEmpty()) {
                    for (Integer shiftId : branchDataCheckIn.getWorkLocationShifts()) {
                        for (ListDialogResponse dialogResponse : multiLocationDefaultDataResponse.getShifts()) {
                            if (Objects.equals(dialogResponse.getId(), shiftId)) {
                                commonShiftSelectionDataList.add(dialogResponse);
                            }
                        }
                    }
                } else {
                    commonShiftSelectionDataList.addAll(multiLocationDefaultDataResponse.getShifts());
                }
            } else {
                commonShiftSelectionDataList.addAll(multiLocationDefaultDataResponse.getShifts());
            }

        } else {
            // No manual shift: the lists are hidden and setDefaultShift fills the times from the
            // employee's shift.
            commonShiftSelectionFlag = false;
            ll_shift_selection.setVisibility(View.GONE);
            ll_shift_duration_selection.setVisibility(View.GONE);

            setDefaultShift();
        }

        // Clears any previous pick before re-matching. The old index could point at a different
        // shift in the rebuilt list.
        clearShiftSelection();
        setShiftSelection();
    }

    /**
     * Forgets the picked shift index and blanks the shift name and timing chip.
     */
    private void clearShiftSelection() {
        shiftSelectionPosition = -1;
        tv_shift_selection_name.setText("");
        tv_shift_duration_selection_name.setText("");
    }

    /**
     * Preselects the shift whose id equals the first employee's shift id, applying its times,
     * half-day hours and overtime state the same way a manual pick does. If there is no match, the
     * labels are cleared and the employee's own half-day values are restored.
     */
    private void setShiftSelection() {
        for (int iCount = 0; iCount < commonShiftSelectionDataList.size(); iCount++) {
            // The id is compared with equals on the boxed value, so a null id on a list item would
            // throw.
            if (commonShiftSelectionDataList.get(iCount).getId().equals(employeeList.get(0).getShiftId())) {
                shiftSelectionPosition = iCount;

                ll_shift_duration_selection.setVisibility(View.VISIBLE);
                if (selectedPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance"))
                    ll_check_in_check_out.setVisibility(View.VISIBLE);

                tv_shift_selection_name.setText(commonShiftSelectionDataList.get(iCount).getName());
                tv_shift_duration_selection_name.setText(commonShiftSelectionDataList.get(iCount).getShiftTime());

                // The half-day thresholds follow the same both-non-zero rule as a manual shift
                // pick.
                if (workDurationBasedOnShiftsFlag) {
                    halfDayData.setHalfDayFlagNew(employeeList.get(0).getHalfDayFlag());
                    if (commonShiftSelectionDataList.get(iCount).getHalfDayHours() != 0
                            && commonShiftSelectionDataList.get(iCount).getFullDayHours() != 0) {
                        halfDayData.setHalfDayHoursNew(commonShiftSelectionDataList.get(iCount).getHalfDayHours());
                        halfDayData.setFullDayHoursNew(commonShiftSelectionDataList.get(iCount).getFullDayHours());
                    } else {
                        halfDayData.setHalfDayHoursNew(employeeList.get(0).getHalfDayHours());
                        halfDayData.setFullDayHoursNew(employeeList.get(0).getFullDayHours());
                    }
                }

                setShiftStartEndDateTime(commonShiftSelectionDataList.get(iCount).getStartTime(),
                        commonShiftSelectionDataList.get(iCount).getEndTime(), true);
                setOverTimePopup();
                break;
            }
        }

        // When no shift matches, the timing row is hidden and the half-day thresholds fall back to
        // the employee's own values.
        if (shiftSelectionPosition == -1) {
            tv_shift_selection_name.setText("");
            tv_shift_duration_selection_name.setText("");
            ll_shift_duration_selection.setVisibility(View.GONE);

            halfDayData.setHalfDayFlagNew(employeeList.get(0).getHalfDayFlag());
            halfDayData.setHalfDayHoursNew(employeeList.get(0).getHalfDayHours());
            halfDayData.setFullDayHoursNew(employeeList.get(0).getFullDayHours());
        }
    }

    /**
     * Requests the multi-location defaults for the first employee using today's date. The reply is
     * handled under api/multilocation_default_data in onSuccessResponse.
     */
    private void callMultiLocationDefaultDataApi() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_onbehalf", 1);
            jsonObject.put("employee_id", employeeList.get(0).getId());
            jsonObject.put("attendance_date", LanvitiaConstant.commonServerDateFormat.format(Calendar.getInstance().getTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/multilocation_default_data", jsonObject, false, false);
    }

    /**
     * Sets the check-out hour and minute on top of the date already placed in toCalendar by
     * showToDatePicker. The dialog opens at the check-in clock time, and the result is stored in
     * server format.
     */
    private void showToTimePicker() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {
                toCalendar.set(Calendar.HOUR_OF_DAY, hour);
                toCalendar.set(Calendar.MINUTE, min);
                toCalendar.set(Calendar.SECOND, 0);
                tv_select_to_time.setText(outputFormat.format(toCalendar.getTime()));
                toTime = sdf_date_default.format(toCalendar.getTime());
            }
        }, fromCalendar.get(Calendar.HOUR_OF_DAY),
                fromCalendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * Sets the check-in hour and minute on fromCalendar, keeping its date, and stores fromTime in
     * server format. The dialog starts at the current clock time regardless of any earlier choice.
     */
    private void showFromTimePicker() {
        final Calendar newCalendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {
                fromCalendar.set(Calendar.HOUR_OF_DAY, hour);
                fromCalendar.set(Calendar.MINUTE, min);
                fromCalendar.set(Calendar.SECOND, 0);
                if (checkOutFlag == 1) {
                    tv_select_from_time.setText(outputFormat.format(fromCalendar.getTime()));
                } else {
                    tv_select_from_time.setText(sdf_tmp_time.format(fromCalendar.getTime()));
                }
                fromTime = sdf_date_default.format(fromCalendar.getTime());
            }
        }, newCalendar.get(Calendar.HOUR_OF_DAY),
                newCalendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * Date step of the check-in picker when check-out is on. The date then chains into
     * showFromTimePicker.
     */
    private void showFromDatePicker() {
        final Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fromCalendar.set(year, monthOfYear, dayOfMonth);
                showFromTimePicker();
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Min and max are both set to the existing check-in's date, or to now when none is set, so
        // only that single day can be chosen.
        final Calendar dateCalender = Calendar.getInstance();
        if (!fromTime.equals("")) {
            try {
                dateCalender.setTime(sdf_date_default.parse(fromTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        try {
            datePickerDialog.getDatePicker().setMinDate(dateCalender.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(dateCalender.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        datePickerDialog.show();

    }

    /**
     * Date step of the check-out picker. It allows dates from the check-in date up to check-in
     * plus shift_buffer_time hours. For example, a 22:00 check-in with a 12-hour buffer lets the
     * next day be picked.
     */
    private void showToDatePicker() {
        final Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                toCalendar.set(year, monthOfYear, dayOfMonth);
                showToTimePicker();
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        final Calendar dateCalender = Calendar.getInstance();
        if (!fromTime.equals("")) {
            try {
                dateCalender.setTime(sdf_date_default.parse(fromTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        try {
            datePickerDialog.getDatePicker().setMinDate(dateCalender.getTimeInMillis());
            // A buffer of -1 (not supplied) moves the max one hour before the min.
            dateCalender.add(Calendar.HOUR_OF_DAY, shift_buffer_time);
            datePickerDialog.getDatePicker().setMaxDate(dateCalender.getTimeInMillis());

        } catch (Exception e) {
            e.printStackTrace();
        }

        datePickerDialog.show();
    }


    /**
     * Worked-date picker for comp-off. The value is shown in the app's common date format and
     * stored as yyyy-MM-dd in selectedWorkedDate.
     */
    private void openWorkedDatePicker() {
        final Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                newCalendar.set(year, monthOfYear, dayOfMonth);
                tv_worked_date.setText(LanvitiaConstant.commonDateFormat.format(newCalendar.getTimeInMillis()));
                SimpleDateFormat workedDateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                selectedWorkedDate = workedDateformat.format(newCalendar.getTimeInMillis());
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        final Calendar dateCalender = Calendar.getInstance();
        // The maximum is yesterday, so the worked date can never be today or later.
        dateCalender.add(Calendar.DATE, -1);
        datePickerDialog.getDatePicker().setMaxDate(dateCalender.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Splits the check-in to check-out span into whole hours and remaining minutes and compares it
     * against shift_buffer_time. Apply only calls it after confirming that both times exist,
     * differ and are ordered.
     */
    private Boolean getTimeDifference() {
        Date fDate = null;
        Date tDate = null;
        try {
            fDate = sdf_date_default.parse(fromTime);
            tDate = sdf_date_default.parse(toTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("fromTime", sdf_date_default.format(fDate));
        NativeUtils.ErrorLog("toTime", sdf_date_default.format(tDate));

        Calendar scal = Calendar.getInstance();
        scal.setTime(fDate);

        Calendar ecal = Calendar.getInstance();
        ecal.setTime(tDate);

        // For a span of 26 h 5 min, toDays gives 1, toHours % 24 gives 2 and then 2 + 24 = 26,
        // with min 5. Against a 24-hour buffer this fails, while 24 h 0 min passes.
        long milliseconds1 = ecal.getTimeInMillis() - scal.getTimeInMillis();
        long d = TimeUnit.MILLISECONDS.toDays(milliseconds1);

        long hour = TimeUnit.MILLISECONDS.toHours(milliseconds1) % 24;
        long min = TimeUnit.MILLISECONDS.toMinutes(milliseconds1) % 60;
        if (d > 0) {
            hour += (24 * d);
        }

        NativeUtils.ErrorLog("days", "" + d);
        NativeUtils.ErrorLog("hours", "" + hour);
        NativeUtils.ErrorLog("min", "" + min);

        // valid only when the worked duration is within the shift buffer time
        if (hour < shift_buffer_time && hour > 0 || (hour == shift_buffer_time && min == 0) || (hour == 0 && min > 0)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * True when check-in is not after check-out. Calendar.compareTo compares instants in
     * milliseconds, so seconds count even though pickers zero them.
     */
    private Boolean CheckFromAndToTimeValidation() {
        Date fDate = null;
        Date tDate = null;
        try {
            fDate = sdf_date_default.parse(fromTime);
            tDate = sdf_date_default.parse(toTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar scal = Calendar.getInstance();
        scal.setTime(fDate);

        Calendar ecal = Calendar.getInstance();
        ecal.setTime(tDate);
        if (scal.compareTo(ecal) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when both parsed instants are exactly equal. Apply checks this first so equal
     * times get their own message.
     */
    private Boolean isSameDateTime() {
        Date fDate = null;
        Date tDate = null;
        try {
            fDate = sdf_date_default.parse(fromTime);
            tDate = sdf_date_default.parse(toTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar scal = Calendar.getInstance();
        scal.setTime(fDate);

        Calendar ecal = Calendar.getInstance();
        ecal.setTime(tDate);


        if (scal.compareTo(ecal) == 0)
            return true;
        else
            return false;

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Failed requests get no handling in this class: no field is reset and the form stays as the
     * user left it.
     */
    @Override
    public void onFailureResponse(String url, String errorResponse) {

    }

    @Override
    public void onRequestPermissionsResult(boolean showRationale, int type) {

    }

    public boolean callLocationMain() {
        return false;
    }

}
