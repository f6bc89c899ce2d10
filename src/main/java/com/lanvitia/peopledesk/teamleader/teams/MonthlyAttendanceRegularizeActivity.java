/*
 * Regularizes attendance on behalf of the employee given by EMPLOYEE_ID, either for one day, when
 * the DATA extra carries an attendance detail, or for a set of dates from DATA_MULTIPLE when it
 * does not. initViews copies the intent extras into fields and wires the pickers; choosing a type
 * and then a reason drives visibleByType, checkDesignationVisibility, checkMultiLocationIsEnabled
 * and callShiftBasedOnMultiLocation, which in turn fill the shift list and the selected check-in
 * and check-out strings. Submit validates per type, passes the on-behalf limit check, builds the
 * shared jsonObject and posts it, with mark-attendance going through overtime dialogs and an
 * optional pre-check first. Server replies come back through onSuccessResponse keyed by URL, and
 * picks made in CommonListActivity come back through onActivityResult keyed by the TYPE extra.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OverTimeCallBack;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.AttendancePreCheckResponse;
import com.lanvitia.peopledesk.teamleader.teams.attendance.MonthlyAttendanceData;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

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

public class MonthlyAttendanceRegularizeActivity extends LanvitiaBaseActivity {
    /**
     * The single day being regularized; null means bulk mode, and many branches below test it to
     * choose between the two flows.
     */
    AttendanceYouResponce.AttendanceDetail attendanceDetail;
    /**
     * Overtime settings from the OVERTIME_DATA extra; setOverTimePopup skips all overtime work
     * when this is null, and callOverTime reads it only after setOverTimePopup has found an
     * overtime popup.
     */
    DashboardResult.OvertimeData overtimeData;
    /**
     * Shape of selectedDate (dd-MM-yyyy); the other formats convert it to the server form, to the
     * full date-time used in selectedFromTime and selectedToTime, and to the screen forms.
     */
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat sdf_date_reverse = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shape of selectedFromTime and selectedToTime, and the form every time comparison below
     * parses them from.
     */
    SimpleDateFormat sdf_date_default = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Check-in and check-out display format used when checkOutFlag is 1, so the date is shown next
     * to the 12-hour time.
     */
    SimpleDateFormat sdf_date_full = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    SimpleDateFormat sdf_view = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Dates chosen for bulk mode; only the keys are read, as the cycle dates sent by
     * callBulkApproval, and the size is the count passed to the on-behalf limit check.
     */
    HashMap<String, String> multipleSelectedDateMap = new HashMap<>();

    /**
     * Time-only display for check-in when checkOutFlag is not 1, because then the date is fixed to
     * selectedDate and only the time is picked.
     */
    SimpleDateFormat sdf_tmp_time = new SimpleDateFormat("hh:mm a", Locale.US);
    SimpleDateFormat format_out = new SimpleDateFormat("HH:mm:ss", Locale.US);
    /**
     * Working calendars for the pickers; initViews sets both to selectedDate with seconds and
     * milliseconds zeroed, date pickers change their day and time pickers change their hour and
     * minute.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    /**
     * Index of the chosen attendance type, into attendanceTypeList in single-day mode or
     * multipleAttendanceType in bulk mode; -1 until a type is picked, and submit refuses to
     * proceed while it is negative.
     */
    int selectedPosition = -1;
    int employee_id = -1;
    /**
     * Index of the chosen reason, resolved through getSelectedReasonList in single-day mode or
     * presentReason in bulk mode; reset to -1 whenever the type changes.
     */
    int selectedAttendanceReasonPosition = -1;
    /**
     * Read only in single-day mode; added as hours to the latest check-out date allowed and used
     * as the hour limit in getTimeDifference, whose check is skipped unless this is positive.
     */
    int shift_buffer_time = -1;
    int designationId = -1;
    /**
     * Copied from the day-wise response; when 1, setShiftStartEndDateTime prefers the original
     * punch times on the first fill.
     */
    int autoShiftFlag = 0;
    /**
     * Original punch times of the day, sent back unchanged as check_in_time and check_out_time;
     * "00:00:00" from the detail is stored as empty so it counts as no punch.
     */
    String checkInTime = "";
    String checkOutTime = "";
    /**
     * The regularized day in dd-MM-yyyy; stays empty in bulk mode, which makes every later parse
     * of it fail and fall back to defaults.
     */
    String selectedDate = "";
    String shift_name = "";
    /**
     * Chosen check-in and check-out in yyyy-MM-dd HH:mm:ss; an empty string means not chosen, and
     * several validations and the overtime calculation depend on that.
     */
    String selectedFromTime = "";
    String selectedToTime = "";
    String dayStatus = "";
    AttendanceYouResponce attendanceDayWiseResponse = null;
    MonthlyAttendanceData monthlyAttendanceData = null;
    List<ListDialogResponse> attendanceTypeList = new ArrayList<>();
    List<ListDialogResponse> reasonList = new ArrayList<>();
    List<ListDialogResponse> futureAttendanceType = new ArrayList<>();
    List<ListDialogResponse> otApprovalReasonList = new ArrayList<>();
    List<ListDialogResponse> shiftSelectionDataListWithOutML = new ArrayList<>();
    List<ListDialogResponse> commonShiftSelectionDataList = new ArrayList<>();
    List<ListDialogResponse> presentReason = new ArrayList<>();
    List<ListDialogResponse> multipleAttendanceType = new ArrayList<>();
    /**
     * 1 means both check-in and check-out are captured with a date; any other value shows only the
     * check-in row with a time-only picker and skips all check-out checks.
     */
    int checkOutFlag = -1;
    int isOpenShift = -1;
    /**
     * 1 when a shift must be picked by hand while multi-location is off; copied into
     * commonShiftSelectionFlag by callShiftBasedOnMultiLocation and
     * disableShiftSelectionForNonMarkAttendance.
     */
    int shiftSelectionFlagWithOutML = 0;
    /**
     * Index of the picked shift in commonShiftSelectionDataList; -1 means none, and then shift_id
     * falls back to the day's own shift.
     */
    int shiftSelectionPosition = -1;
    String startDate = "";
    String endDate = "";
    /**
     * Comp-off worked date in yyyy-MM-dd, set only by selectCompOffWorkedDay and cleared when the
     * type changes.
     */
    String selectedWorkedDate = "";
    /**
     * Overtime beyond the shift in seconds, as returned by checkOverTimePopUp; multiplied by 1000
     * when sent or shown.
     */
    long otExtraTimeInSec = 0;
    /**
     * Overtime state shared across the submit steps: the checkOverTimePopUp result, the limit
     * result and the ALERT_TYPE key that submitCheckInOut turns into flags.
     */
    HashMap<String, Object> overTimeHashMap = new HashMap<>();
    /**
     * Whether overtime is requested; drives the approval-reason list and the overtime_flag "y" or
     * "n" in the request.
     */
    boolean overTimeApplyFlag = false;
    int overtimeApplicableFlag = 0;
    int cityIdCheckIn = -1;
    int cityIdCheckOut = -1;
    MultiLocationDefaultDataResponse.BranchData branchDataCheckIn = null;
    MultiLocationDefaultDataResponse.BranchData branchDataCheckOut = null;
    MultiLocationDefaultDataResponse multiLocationDefaultDataResponse = null;
    int multiLocCheckInFlag = 0;
    int multiLocCheckOutFlag = 0;
    int multiLocAllOutlet = 0;
    /**
     * Worked seconds between check-in and check-out, computed on each submit tap and compared with
     * the half-day thresholds.
     */
    long workDurationInSec = 0;
    /**
     * Half-day rule used at submit: a flag plus half-day and full-day thresholds in seconds,
     * seeded from the day-wise response and replaced by a picked shift's values when both of those
     * are non-zero.
     */
    AttendanceYouResponce.HalfDayData halfDayData = ((new AttendanceYouResponce()).new HalfDayData());
    private TextView tv_multi_loc_city_check_in, tv_multi_loc_work_loc_check_in, tv_multi_loc_city_check_out, tv_multi_loc_work_loc_check_out;
    private LinearLayout ll_multi_loc_check_in_out, ll_multi_loc_city_check_in, ll_multi_loc_work_loc_check_in,
            ll_multi_loc_city_check_out, ll_multi_loc_work_loc_check_out;
    private String overTimeRemarks = "";
    private TextView tv_lbl_multi_loc_city_check_in, tv_lbl_multi_loc_work_loc_check_in, tv_lbl_multi_loc_city_check_out, tv_lbl_multi_loc_work_loc_check_out;
    /**
     * True only after checkMultiLocationIsEnabled finds the check-in flag on for a mark-attendance
     * type; when true, a branch (and, for all outlets, a city) must be chosen before submit.
     */
    private boolean isMultiLocationEnabledCheckIn = false;
    private boolean isMultiLocationEnabledCheckOut = false;
    TextView tv_submit, tv_select_type, tv_select_reason, tv_worked_date;
    TextView tv_lbl_regularize_reason, tv_lbl_comp_reason, tv_lbl_worked_date, tv_lbl_attendance_type, tv_lbl_regularize_for, tv_lbl_check_out, tv_lbl_check_in, tv_lbl_shift, tv_select_check_in, tv_select_check_out;
    LinearLayout ll_select_reason_attendance, ll_reason, ll_shift, ll_check_in, ll_check_out, ll_shift_selection, ll_check_in_check_out, ll_compoff_option, ll_shift_duration_selection;
    EditText et_reason, et_compoff_reason;
    TextView tv_shift_name, tv_shift_selection_name, tv_shift_duration_selection_name;
    TextView tv_lbl_shift_selection, tv_lbl_shift_duration_selection;
    /**
     * commonShiftSelectionFlag makes submit require a picked shift and take shift_id from the
     * list; workDurationBasedOnShiftsFlag lets a picked shift override the half-day thresholds.
     */
    private boolean commonShiftSelectionFlag, workDurationBasedOnShiftsFlag;
    LinearLayout llDesignation;
    TextView tvLblDesignation, tvDesignation;
    /**
     * Request code shared by every CommonListActivity launch; onActivityResult tells the results
     * apart by the TYPE extra returned with them.
     */
    static int INTENT_SEARCH = 110;
    /**
     * Request body prepared by the submit path and read later by callRegularizeApi and
     * callDynamicIamOffApiCall, so it must be built before either runs, including after the
     * pre-check reply.
     */
    JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id and this activity are handed to the base class, which then calls
        // initViews.
        super.onCreate(savedInstanceState, R.layout.activity_my_attendance_regularize, this);
    }

    @Override
    protected void initViews() {
        // A DATA extra selects single-day mode; the shift date arrives as yyyy-MM-dd and is
        // reformatted to dd-MM-yyyy for selectedDate.
        if (getIntent().hasExtra("DATA")) {
            attendanceDetail = (AttendanceYouResponce.AttendanceDetail) getIntent().getSerializableExtra("DATA");
            try {
                selectedDate = sdf_date.format(sdf_date_reverse.parse(attendanceDetail.getShiftDate()));
            } catch (ParseException e) {
                // On a parse failure selectedDate stays empty and later parses of it fail the same
                // way.
                e.printStackTrace();
            }
        }

        // Each list is replaced only when its extra is present, so a missing extra leaves an empty
        // list rather than null.
        if (getIntent().hasExtra("TYPE_LIST")) {
            attendanceTypeList = (List<ListDialogResponse>) getIntent().getSerializableExtra("TYPE_LIST");
        }
        if (getIntent().hasExtra("REASON_LIST")) {
            reasonList = (List<ListDialogResponse>) getIntent().getSerializableExtra("REASON_LIST");
        }
        if (getIntent().hasExtra("EMPLOYEE_ID")) {
            employee_id = getIntent().getIntExtra("EMPLOYEE_ID", -1);
        }
        if (getIntent().hasExtra("FUTURE_ATTENDANCE_TYPE")) {
            futureAttendanceType = (List<ListDialogResponse>) getIntent().getSerializableExtra("FUTURE_ATTENDANCE_TYPE");
        }
        if (getIntent().hasExtra("OVERTIME_APPROVAL_REASON")) {
            otApprovalReasonList = (List<ListDialogResponse>) getIntent().getSerializableExtra("OVERTIME_APPROVAL_REASON");
        }
        if (getIntent().hasExtra("OVERTIME_DATA")) {
            overtimeData = (DashboardResult.OvertimeData) getIntent().getSerializableExtra("OVERTIME_DATA");
        }

        if (getIntent().hasExtra("SHIFT_SELECTION_FLAG")) {
            // The -1 default is only a fallback; the value is read only when the extra exists.
            shiftSelectionFlagWithOutML = getIntent().getIntExtra("SHIFT_SELECTION_FLAG", -1);
        }
        if (getIntent().hasExtra("SHIFT_SELECTION_DATA")) {
            shiftSelectionDataListWithOutML = (List<ListDialogResponse>) getIntent().getSerializableExtra("SHIFT_SELECTION_DATA");
        }
        if (getIntent().hasExtra("DATA_MULTIPLE")) {
            multipleSelectedDateMap = (HashMap<String, String>) getIntent().getSerializableExtra("DATA_MULTIPLE");
        }
        if (getIntent().hasExtra("DATA_MULTIPLE_TYPE_LIST")) {
            multipleAttendanceType = (List<ListDialogResponse>) getIntent().getSerializableExtra("DATA_MULTIPLE_TYPE_LIST");
        }
        if (getIntent().hasExtra("DATA_MULTIPLE_PRESENT_REASON")) {
            presentReason = (List<ListDialogResponse>) getIntent().getSerializableExtra("DATA_MULTIPLE_PRESENT_REASON");
        }
        if (getIntent().hasExtra("MULTI_LOC_CHECKIN_FLAG")) {
            multiLocCheckInFlag = getIntent().getIntExtra("MULTI_LOC_CHECKIN_FLAG", -1);
        }
        if (getIntent().hasExtra("MULTI_LOC_CHECKOUT_FLAG")) {
            multiLocCheckOutFlag = getIntent().getIntExtra("MULTI_LOC_CHECKOUT_FLAG", -1);
        }
        if (getIntent().hasExtra("MULTI_LOC_ALL_OUTLET")) {
            multiLocAllOutlet = getIntent().getIntExtra("MULTI_LOC_ALL_OUTLET", -1);
        }
        // Missing day-wise and monthly data become empty objects so their getters can be called
        // later without null checks.
        if (getIntent().hasExtra("ATTENDANCE_DAY_WISE")) {
            attendanceDayWiseResponse = (AttendanceYouResponce) getIntent().getSerializableExtra("ATTENDANCE_DAY_WISE");
        } else {
            attendanceDayWiseResponse = new AttendanceYouResponce();
        }
        if (getIntent().hasExtra("MONTHLY_DATA")) {
            monthlyAttendanceData = (MonthlyAttendanceData) getIntent().getSerializableExtra("MONTHLY_DATA");
        } else {
            monthlyAttendanceData = new MonthlyAttendanceData();
        }
        // Shift window, check-out mode, buffer and half-day rule are known only for a single day;
        // in bulk mode they keep their defaults, such as checkOutFlag -1.
        if (attendanceDetail != null) {
            autoShiftFlag = attendanceDayWiseResponse.getAutoShiftFlag();
            startDate = attendanceDetail.getStartDate();
            endDate = attendanceDetail.getEndDate();
            checkOutFlag = attendanceDetail.getCheckOutFlag();
            isOpenShift = attendanceDetail.getIsOpenShift();
            shift_buffer_time = getIntent().getIntExtra("SHIFT_BUFFER_TIME", -1);
            halfDayData.setHalfDayFlagNew(attendanceDayWiseResponse.getHalfDayFlag());
            halfDayData.setHalfDayHoursNew(attendanceDayWiseResponse.getHalfDayHours());
            halfDayData.setFullDayHoursNew(attendanceDayWiseResponse.getFullDayHours());
        }
        tv_shift_name = findViewById(R.id.tv_shift_name);
        tv_select_type = findViewById(R.id.tv_select_type);
        et_reason = findViewById(R.id.et_reason);
        et_compoff_reason = findViewById(R.id.et_compoff_reason);
        tv_submit = findViewById(R.id.tv_submit);
        ll_select_reason_attendance = findViewById(R.id.ll_select_reason_attendance);
        tv_submit.setText(LangUtils.getLangData("submit"));
        ll_reason = findViewById(R.id.ll_reason);
        tv_select_reason = findViewById(R.id.tv_select_reason);
        ll_shift = findViewById(R.id.ll_shift);
        ll_shift_selection = findViewById(R.id.ll_shift_selection);
        ll_check_in = findViewById(R.id.ll_check_in);
        ll_check_out = findViewById(R.id.ll_check_out);
        ll_check_in_check_out = findViewById(R.id.ll_check_in_check_out);
        ll_compoff_option = findViewById(R.id.ll_compoff_option);
        tv_select_check_out = findViewById(R.id.tv_select_check_out);
        tv_select_check_in = findViewById(R.id.tv_select_check_in);
        tv_worked_date = findViewById(R.id.tv_worked_date);
        tv_lbl_check_in = findViewById(R.id.tv_lbl_check_in);
        tv_lbl_check_out = findViewById(R.id.tv_lbl_check_out);
        tv_lbl_shift = findViewById(R.id.tv_lbl_shift);
        tv_lbl_shift_selection = findViewById(R.id.tv_lbl_shift_selection);

        tv_lbl_regularize_for = findViewById(R.id.tv_lbl_regularize_for);
        tv_lbl_attendance_type = findViewById(R.id.tv_lbl_attendance_type);
        tv_lbl_worked_date = findViewById(R.id.tv_lbl_worked_date);
        tv_lbl_comp_reason = findViewById(R.id.tv_lbl_comp_reason);
        tv_lbl_regularize_reason = findViewById(R.id.tv_lbl_regularize_reason);
        tv_shift_selection_name = findViewById(R.id.tv_shift_selection_name);
        ll_shift_duration_selection = findViewById(R.id.ll_shift_duration_selection);
        tv_lbl_shift_duration_selection = findViewById(R.id.tv_lbl_shift_duration_selection);
        tv_shift_duration_selection_name = findViewById(R.id.tv_shift_duration_selection_name);

        ll_multi_loc_check_in_out = findViewById(R.id.ll_multi_loc_check_in_out);
        ll_multi_loc_city_check_in = findViewById(R.id.ll_multi_loc_city_check_in);
        ll_multi_loc_work_loc_check_in = findViewById(R.id.ll_multi_loc_work_loc_check_in);
        tv_multi_loc_city_check_in = findViewById(R.id.tv_multi_loc_city_check_in);
        tv_multi_loc_work_loc_check_in = findViewById(R.id.tv_multi_loc_work_loc_check_in);
        ll_multi_loc_city_check_out = findViewById(R.id.ll_multi_loc_city_check_out);
        ll_multi_loc_work_loc_check_out = findViewById(R.id.ll_multi_loc_work_loc_check_out);
        tv_multi_loc_city_check_out = findViewById(R.id.tv_multi_loc_city_check_out);
        tv_multi_loc_work_loc_check_out = findViewById(R.id.tv_multi_loc_work_loc_check_out);
        tv_lbl_multi_loc_city_check_in = findViewById(R.id.tv_lbl_multi_loc_city_check_in);
        tv_lbl_multi_loc_work_loc_check_in = findViewById(R.id.tv_lbl_multi_loc_work_loc_check_in);
        tv_lbl_multi_loc_city_check_out = findViewById(R.id.tv_lbl_multi_loc_city_check_out);
        tv_lbl_multi_loc_work_loc_check_out = findViewById(R.id.tv_lbl_multi_loc_work_loc_check_out);

        llDesignation = findViewById(R.id.llDesignation);
        tvLblDesignation = findViewById(R.id.tvLblDesignation);
        tvDesignation = findViewById(R.id.tvDesignation);

        // Each required label gets the same superscript marker through NativeUtils.
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_shift, LangUtils.getLangData("shift"), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_shift_selection, LangUtils.getLangData("shift"), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_shift_duration_selection, "Shift timing", "1");

        NativeUtils.setSuperscriptTextForValidation(tv_lbl_check_in, LangUtils.getLangData("check_in"), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_check_out, LangUtils.getLangData("check_out"), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_worked_date, getString(R.string.str_worked_date), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_comp_reason, getString(R.string.str_reason_for_compoff), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_regularize_reason, getString(R.string.reason_for_regularize), "1");
        if (attendanceDetail != null) {
            // Only the attendance type label differs between the two modes: single-day asks for an
            // attendance type, bulk for a present status.
            NativeUtils.setSuperscriptTextForValidation(tv_lbl_regularize_for, getString(R.string.regularize_for), "1");
            NativeUtils.setSuperscriptTextForValidation(tv_lbl_attendance_type, getString(R.string.select_attendance_type), "1");
        } else {
            NativeUtils.setSuperscriptTextForValidation(tv_lbl_regularize_for, getString(R.string.regularize_for), "1");
            NativeUtils.setSuperscriptTextForValidation(tv_lbl_attendance_type, getString(R.string.select_present_status), "1");
        }
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_city_check_in, "Check-in City", "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_work_loc_check_in, "Check-in Work Location", "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_city_check_out, "Check-out City", "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_work_loc_check_out, "Check-out Work Location", "1");
        NativeUtils.setSuperscriptTextForValidation(tvLblDesignation, "Designation", "1");

        // mutate() gives this view its own copy of the drawable state, so recoloring it does not
        // change other views using the same drawable resource.
        GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        gd.setColor(ContextCompat.getColor(this, R.color.app_action_color));
        gd.setStroke(0, ContextCompat.getColor(this, R.color.app_action_color));
        gd.setCornerRadius(12);
        tv_submit.setBackground(gd);

        // Same pattern with a border-colored fill for the shift timing box.
        GradientDrawable gd_shift_duration = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        gd_shift_duration.setColor(ContextCompat.getColor(this, R.color.sv_border_widget));
        gd_shift_duration.setStroke(1, ContextCompat.getColor(this, R.color.sv_border_widget));
        gd_shift_duration.setCornerRadius(12);
        tv_shift_duration_selection_name.setBackground(gd_shift_duration);

        if (attendanceDetail != null) {
            try {
                // The header shows the regularized day as dd MMM yyyy; bulk mode shows a fixed
                // title instead.
                setHeaderCustomActionBar(sdf_view.format(sdf_date.parse(selectedDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            setHeaderCustomActionBar("Bulk Attendance");
        }

        // With checkOutFlag 1 both rows are shown; otherwise only check-in is asked for.
        if (checkOutFlag == 1) {
            ll_check_in.setVisibility(View.VISIBLE);
            ll_check_out.setVisibility(View.VISIBLE);
        } else {
            ll_check_in.setVisibility(View.VISIBLE);
            ll_check_out.setVisibility(View.GONE);
        }

        // In bulk mode selectedDate is empty, the parse throws, and both calendars keep the
        // current moment.
        try {
            fromCalendar.setTime(sdf_date.parse(selectedDate));
            toCalendar.setTime(sdf_date.parse(selectedDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Zeroing seconds makes every formatted selectedFromTime and selectedToTime end in ":00",
        // so equality and ordering checks depend only on date, hour and minute.
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        if (attendanceDetail != null) {
            // The detail carries labeled key-value rows; only the shift name and day status are
            // taken from them.
            for (int i = 0; i < attendanceDetail.getDescription().size(); i++) {
                switch (attendanceDetail.getDescription().get(i).getTitle()) {
                    case "Shift Name":
                        shift_name = attendanceDetail.getDescription().get(i).getValue();
                        break;
                    case "Day Status":
                        dayStatus = attendanceDetail.getDescription().get(i).getValue();
                        break;
                }
            }
            // A zero time means no punch was recorded, so it is stored as empty.
            checkInTime = attendanceDetail.getCheckInTime().equals("00:00:00") ? "" : attendanceDetail.getCheckInTime();
            checkOutTime = attendanceDetail.getCheckOutTime().equals("00:00:00") ? "" : attendanceDetail.getCheckOutTime();
        }

        /*Shift change*/
        tv_shift_selection_name.setOnClickListener(view -> {
            // Picking a shift by hand stores its index, shows its timing, shows the time rows for
            // mark_attendance, refreshes the half-day rule when it depends on shifts, refills the
            // times and recomputes overtime.
            ListDialog listDialog = new ListDialog(this, getString(R.string.str_select_shift), commonShiftSelectionDataList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialogInterface, int position) {
                    dialogInterface.dismiss();
                    shiftSelectionPosition = position;
                    ll_shift_duration_selection.setVisibility(View.VISIBLE);
                    if (attendanceDetail != null && selectedPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
                        ll_check_in_check_out.setVisibility(View.VISIBLE);
                    }
                    tv_shift_selection_name.setText(commonShiftSelectionDataList.get(position).getName());
                    tv_shift_duration_selection_name.setText(commonShiftSelectionDataList.get(position).getShiftTime());
                    if (workDurationBasedOnShiftsFlag) {
                        halfDayData.setHalfDayFlagNew(attendanceDayWiseResponse.getHalfDayFlag());
                        // Shift thresholds are used only when both are non-zero; for example a
                        // half-day of 0 with a full day of 28800 falls back to both day-wise
                        // values.
                        if (commonShiftSelectionDataList.get(position).getHalfDayHours() != 0 && commonShiftSelectionDataList.get(position).getFullDayHours() != 0) {
                            halfDayData.setHalfDayHoursNew(commonShiftSelectionDataList.get(position).getHalfDayHours());
                            halfDayData.setFullDayHoursNew(commonShiftSelectionDataList.get(position).getFullDayHours());
                        } else {
                            halfDayData.setHalfDayHoursNew(attendanceDayWiseResponse.getHalfDayHours());
                            halfDayData.setFullDayHoursNew(attendanceDayWiseResponse.getFullDayHours());
                        }
                    }
                    // isFirstTime false means the picked shift's times replace the current ones,
                    // even when autoShiftFlag keeps punch times on the first fill.
                    setShiftStartEndDateTime(commonShiftSelectionDataList.get(position).getStartTime(), commonShiftSelectionDataList.get(position).getEndTime(), false);
                    setOverTimePopup();
                }
            });
            listDialog.show();
        });

        // Initial overtime state; with no times chosen yet in single-day mode it only resets the
        // overtime map.
        setOverTimePopup();

        tv_select_check_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With check-out captured, check-in starts with a date picker fixed to the day and
                // then asks for the time; otherwise only the time is asked.
                if (checkOutFlag == 1) {
                    showFromDatePicker();
                } else {
                    showFromTimePicker();
                }
            }
        });
        tv_select_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check-out needs check-in first because the check-out time picker opens at
                // check-in's hour and minute.
                if (selectedFromTime.equals("")) {
                    commonHepAlert(getString(R.string.please_select_check_in));
                } else {
                    showToDatePicker();
                }
            }
        });
        tv_select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialog listDialog;
                // Single-day mode offers attendanceTypeList and lets visibleByType reset the form;
                // bulk mode offers multipleAttendanceType and decides by its idValue.
                if (attendanceDetail != null) {
                    listDialog = new ListDialog(MonthlyAttendanceRegularizeActivity.this, "", attendanceTypeList, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialogInterface, int position) {
                            dialogInterface.dismiss();
                            selectedPosition = position;
                            tv_select_type.setText(attendanceTypeList.get(position).getName());
                            visibleByType(attendanceTypeList.get(position).getDataType());
                        }
                    });
                } else {
                    listDialog = new ListDialog(MonthlyAttendanceRegularizeActivity.this, "", multipleAttendanceType, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialogInterface, int position) {
                            dialogInterface.dismiss();
                            selectedPosition = position;
                            // The old reason index belongs to the previous type's choices, so it
                            // is cleared on each bulk type change.
                            selectedAttendanceReasonPosition = -1;
                            tv_select_reason.setText("");
                            tv_select_type.setText(multipleAttendanceType.get(position).getName());
                            // Only "present" asks for a reason; any other bulk type hides the
                            // reason row and the shift and location rows.
                            if (multipleAttendanceType.get(position).getIdValue().equals("present")) {
                                ll_select_reason_attendance.setVisibility(View.VISIBLE);
                            } else {
                                ll_select_reason_attendance.setVisibility(View.GONE);
                                disableShiftSelectionForNonMarkAttendance();
                            }
                        }
                    });
                }
                listDialog.show();
            }
        });
        tv_select_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialog listDialog;
                try {
                    if (attendanceDetail != null) {
                        // Days after the current moment offer futureAttendanceType, otherwise
                        // reasonList; getSelectedReasonList repeats this test so the stored index
                        // is later read from the same list it was picked from.
                        Date todaysDate = new Date(System.currentTimeMillis());
                        if (sdf_date.parse(selectedDate).after(todaysDate)) {
                            listDialog = new ListDialog(MonthlyAttendanceRegularizeActivity.this, "", futureAttendanceType, new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialogInterface, int position) {
                                    dialogInterface.dismiss();
                                    selectedAttendanceReasonPosition = position;
                                    tv_select_reason.setText(futureAttendanceType.get(position).getName());
                                    // The reason pick is what reveals the designation row and the
                                    // location and shift setup, so these steps wait until a reason
                                    // exists.
                                    checkDesignationVisibility();
                                    checkMultiLocationIsEnabled();
                                }
                            });
                        } else {
                            listDialog = new ListDialog(MonthlyAttendanceRegularizeActivity.this, "", reasonList, new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialogInterface, int position) {
                                    dialogInterface.dismiss();
                                    selectedAttendanceReasonPosition = position;
                                    tv_select_reason.setText(reasonList.get(position).getName());
                                    checkDesignationVisibility();
                                    checkMultiLocationIsEnabled();
                                }
                            });
                        }
                    } else {
                        listDialog = new ListDialog(MonthlyAttendanceRegularizeActivity.this, "Select Present reason", presentReason, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialogInterface, int position) {
                                dialogInterface.dismiss();
                                selectedAttendanceReasonPosition = position;
                                tv_select_reason.setText(presentReason.get(position).getName());
                                // In bulk mode the multi-location flags are only set by
                                // checkMultiLocationIsEnabled, which runs just in single-day mode,
                                // so this goes straight to the manual or default shift path.
                                callShiftBasedOnMultiLocation();
                            }
                        });
                    }
                    listDialog.show();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked time is taken before validation: the difference between check-out and
                // check-in is divided by 1000 and kept as seconds for the half-day checks.
                if (checkOutFlag == 1) {
                    long diff = ProjectUtils.getTimeDifference(selectedToTime, selectedFromTime);
                    workDurationInSec = (diff / 1000);
                }
                // Type first, then a shift when manual selection is on; only then does the flow
                // split between single-day and bulk.
                if (selectedPosition < 0) {
                    commonHepAlert(getString(R.string.act_mark_pls_select_regularize_type));
                } else if (commonShiftSelectionFlag && shiftSelectionPosition < 0) {
                    commonHepAlert(getString(R.string.str_pls_select_shift));
                } else {
                    if (attendanceDetail != null) {
                        performSubmitOperation();
                    } else {
                        // A bulk "present" needs a reason; other bulk types go straight to the
                        // limit check.
                        if (multipleAttendanceType.get(selectedPosition).getIdValue().equals("present") && selectedAttendanceReasonPosition < 0) {
                            commonHepAlert(getString(R.string.select_present_status));
                        } else {
                            // The limit check gets the number of selected dates as its count, and
                            // callBulkApproval runs only from its callback.
                            monthlyAttendanceData.setAttendanceTypeBasedFlag(multipleAttendanceType.get(selectedPosition).getOnbehalfLimitLegendFlag());
                            ProjectUtils.checkOnBehalfLimit(MonthlyAttendanceRegularizeActivity.this, "monthly_on_behalf_detail",
                                    monthlyAttendanceData, multipleSelectedDateMap.size(), (dialogInterface, pos) -> callBulkApproval());
                        }
                    }
                }
            }
        });

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_worked_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCompOffWorkedDay();
            }
        });

        tv_multi_loc_city_check_in.setOnClickListener(view -> {
            Intent serachintent = new Intent(this, CommonListActivity.class);
            serachintent.putExtra("TITLE", "Select City");
            serachintent.putExtra("TYPE", "EXTERNAL");
            serachintent.putExtra("SUB_TYPE", "MULTI_LOCATION_CITY_IN");
            serachintent.putExtra("SEARCH", 1);
            serachintent.putExtra("MULTI_SELECT", 0);
            serachintent.putExtra("EMPLOYEE_ID", employee_id);
            startActivityForResult(serachintent, INTENT_SEARCH);
        });

        tv_multi_loc_work_loc_check_in.setOnClickListener(view -> {
            if (isMultiLocationEnabledCheckIn && multiLocAllOutlet == 1 && cityIdCheckIn <= 0) {
                commonHepAlert(getString(R.string.str_multi_loc_city_check_in));
            } else {
                Intent serachintent = new Intent(this, CommonListActivity.class);
                serachintent.putExtra("TITLE", "Select Work Location");
                serachintent.putExtra("TYPE", "EXTERNAL");
                serachintent.putExtra("SUB_TYPE", "MULTI_LOCATION_BRANCH_IN");
                serachintent.putExtra("SEARCH", 1);
                serachintent.putExtra("MULTI_SELECT", 0);
                if (cityIdCheckIn > 0) {
                    serachintent.putExtra("DEPENDENT_ID", cityIdCheckIn);
                }
                serachintent.putExtra("EMPLOYEE_ID", employee_id);
                startActivityForResult(serachintent, INTENT_SEARCH);
            }
        });

        tv_multi_loc_city_check_out.setOnClickListener(view -> {
            Intent serachintent = new Intent(this, CommonListActivity.class);
            serachintent.putExtra("TITLE", "Select City");
            serachintent.putExtra("TYPE", "EXTERNAL");
            serachintent.putExtra("SUB_TYPE", "MULTI_LOCATION_CITY_OUT");
            serachintent.putExtra("SEARCH", 1);
            serachintent.putExtra("MULTI_SELECT", 0);
            serachintent.putExtra("EMPLOYEE_ID", employee_id);
            startActivityForResult(serachintent, INTENT_SEARCH);
        });

        tv_multi_loc_work_loc_check_out.setOnClickListener(view -> {
            if (isMultiLocationEnabledCheckOut && multiLocAllOutlet == 1 && cityIdCheckOut <= 0) {
                commonHepAlert(getString(R.string.str_multi_loc_city_check_out));
            } else {
                Intent serachintent = new Intent(this, CommonListActivity.class);
                serachintent.putExtra("TITLE", "Select Work Location");
                serachintent.putExtra("TYPE", "EXTERNAL");
                serachintent.putExtra("SUB_TYPE", "MULTI_LOCATION_BRANCH_OUT");
                serachintent.putExtra("SEARCH", 1);
                serachintent.putExtra("MULTI_SELECT", 0);
                if (cityIdCheckOut > 0) {
                    serachintent.putExtra("DEPENDENT_ID", cityIdCheckOut);
                }
                serachintent.putExtra("EMPLOYEE_ID", employee_id);
                startActivityForResult(serachintent, INTENT_SEARCH);
            }
        });
        tvDesignation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent serachintent = new Intent(MonthlyAttendanceRegularizeActivity.this, CommonListActivity.class);
                serachintent.putExtra("TITLE", "Select Designation");
                serachintent.putExtra("TYPE", "EXTERNAL");
                serachintent.putExtra("SUB_TYPE", "DESIGNATION");
                serachintent.putExtra("SEARCH", 1);
                serachintent.putExtra("MULTI_SELECT", 0);
                serachintent.putExtra("DEPENDENT_ID", 0);
                serachintent.putExtra("DEPENDENT_CHECK", false);
                startActivityForResult(serachintent, INTENT_SEARCH);
            }
        });
    }

    /**
     * Runs in single-day mode only and branches on the chosen type's data type; each branch
     * validates its own fields, then passes the on-behalf limit check with a count of one and
     * prepares jsonObject inside that check's callback.
     */
    private void performSubmitOperation() {
        switch (attendanceTypeList.get(selectedPosition).getDataType()) {
            // Dynamic off types send the day in yyyy-MM-dd with the reason, the type id and
            // emp_id; callRegularizeApi posts them to the API path carried by the list entry.
            case "dynamic_im_off":
                if (NativeUtils.isEmptyText(et_reason)) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                } else {
                    monthlyAttendanceData.setAttendanceTypeBasedFlag(attendanceTypeList.get(selectedPosition).getOnbehalfLimitLegendFlag());
                    ProjectUtils.checkOnBehalfLimit(this, "monthly_on_behalf_detail", monthlyAttendanceData, 1, (dialogInterface, pos) -> {
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("date", sdf_date_reverse.format(sdf_date.parse(selectedDate)));
                        } catch (JSONException | ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            jsonObject.put("reason", NativeUtils.getText(et_reason));
                            jsonObject.put("id", attendanceTypeList.get(selectedPosition).getId());
                            jsonObject.put("emp_id", employee_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                        callRegularizeApi();
                    });
                }
                break;
            // Comp-off checks the worked date, then the comp-off reason, then the regularize
            // reason, each for emptiness and then for a three-character minimum.
            case "compoff_with_workday":
                if (selectedWorkedDate.equals("")) {
                    commonHepAlert(getString(R.string.pls_sel_worked_date));
                } else if (NativeUtils.isEmptyText(et_compoff_reason)) {
                    commonHepAlert(getString(R.string.act_compoff_reason_alert));
                } else if (NativeUtils.getText(et_compoff_reason).length() < 3) {
                    commonHepAlert(getString(R.string.act_compoff_reason_minimum));
                } else if (NativeUtils.isEmptyText(et_reason)) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                } else {
                    monthlyAttendanceData.setAttendanceTypeBasedFlag(attendanceTypeList.get(selectedPosition).getOnbehalfLimitLegendFlag());
                    ProjectUtils.checkOnBehalfLimit(this, "monthly_on_behalf_detail", monthlyAttendanceData, 1, (dialogInterface, pos) -> {
                        jsonObject = new JSONObject();
                        try {
                            // Unlike the dynamic off body, this one sends the day in dd-MM-yyyy
                            // and the worked date in yyyy-MM-dd.
                            jsonObject.put("regularize_date", selectedDate);
                            jsonObject.put("iamoff_reason", NativeUtils.getText(et_reason));
                            jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                            jsonObject.put("compoff_reason", NativeUtils.getText(et_compoff_reason));
                            jsonObject.put("worked_date", selectedWorkedDate);
                            jsonObject.put("regularize_flag", 1);
                            JSONArray employeesIdArray = new JSONArray();
                            employeesIdArray.put(employee_id);
                            jsonObject.put("employee_ids", employeesIdArray);
                            jsonObject.put("shift_type", attendanceDetail.getShiftType());
                            // The hand-picked shift wins when manual selection is on; otherwise
                            // the day's own shift id is sent.
                            if (commonShiftSelectionFlag && shiftSelectionPosition >= 0)
                                jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                            else jsonObject.put("shift_id", attendanceDetail.getShiftid());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                        // Comp-off goes through the server pre-check, whose reply decides whether
                        // callRegularizeApi runs.
                        callAttendancePreCheck();
                    });
                }
                break;
            // Mark-attendance checks run in this order: reason, designation, location choices,
            // times present, distinct and ordered times, buffer limit, no time later than now
            // today, reason text, then the half-day minimum; the first failure shows its alert and
            // stops.
            case "mark_attendance":
                if (selectedAttendanceReasonPosition < 0) {
                    commonHepAlert(getString(R.string.act_mark_atten_type));
                } else if (attendanceDayWiseResponse.getDesignationFlag() == 1 && designationId <= 0) {
                    commonHepAlert(getString(R.string.act_regularize_designation));
                } else if (isMultiLocationEnabledCheckIn && multiLocAllOutlet == 1 && cityIdCheckIn <= 0) {
                    commonHepAlert(getString(R.string.str_multi_loc_city_check_in));
                } else if (isMultiLocationEnabledCheckIn && branchDataCheckIn == null) {
                    commonHepAlert(getString(R.string.str_multi_loc_branch_check_in));
                } else if (isMultiLocationEnabledCheckOut && multiLocAllOutlet == 1 && cityIdCheckOut <= 0) {
                    commonHepAlert(getString(R.string.str_multi_loc_city_check_out));
                } else if (isMultiLocationEnabledCheckOut && branchDataCheckOut == null) {
                    commonHepAlert(getString(R.string.str_multi_loc_branch_check_out));
                } else if (selectedFromTime.equals("")) {
                    commonHepAlert(getString(R.string.act_my_att_checkin_time));
                } else if (checkOutFlag == 1 && selectedToTime.equals("")) {
                    commonHepAlert(getString(R.string.act_my_att_checkin_checkout_time));
                } else if (checkOutFlag == 1 && isSameDateTime()) {
                    commonHepAlert(getString(R.string.act_my_att_time_same_alert));
                } else if (checkOutFlag == 1 && !CheckFromAndToTimeValidation()) {
                    commonHepAlert(getString(R.string.act_my_att_time_less_alert));
                } else if (checkOutFlag == 1 && shift_buffer_time > 0 && !getTimeDifference()) {
                    commonHepAlert(String.format(getString(R.string.act_my_att_buffer_alert), String.valueOf(shift_buffer_time)));
                } else if (!checkCurrentTimeValidation(selectedFromTime)) {
                    commonHepAlert(getString(R.string.current_checkin_time_alert));
                } else if (checkOutFlag == 1 && !checkCurrentTimeValidation(selectedToTime)) {
                    commonHepAlert(getString(R.string.current_checkout_time_alert));
                } else if (NativeUtils.isEmptyText(et_reason)) {
                    commonHepAlert(getString(R.string.act_my_att_reason));
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    commonHepAlert(getString(R.string.act_my_att_reason_minimum));
                } else if (checkOutFlag == 1 && halfDayData.getHalfDayFlagNew() == 1 && workDurationInSec < halfDayData.getHalfDayHoursNew()) {
                    commonHepAlert(String.format(getString(R.string.act_mark_atten_att_half_day_alert), ProjectUtils.getDurationSecToString(halfDayData.getHalfDayHoursNew()), ProjectUtils.getDurationSecToString(halfDayData.getFullDayHoursNew())));
                } else {
                    monthlyAttendanceData.setAttendanceTypeBasedFlag(attendanceTypeList.get(selectedPosition).getOnbehalfLimitLegendFlag());
                    // Mark-attendance continues into the overtime steps rather than building its
                    // body here.
                    ProjectUtils.checkOnBehalfLimit(this, "monthly_on_behalf_detail", monthlyAttendanceData, 1, (dialogInterface, pos) -> {
                        callOverTime();
                    });
                }
                break;
            // Any other type becomes an on-behalf body with regularize_flag 0, and
            // callRegularizeApi posts it to the weekoff endpoint.
            default:
                if (NativeUtils.isEmptyText(et_reason)) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                } else {
                    monthlyAttendanceData.setAttendanceTypeBasedFlag(attendanceTypeList.get(selectedPosition).getOnbehalfLimitLegendFlag());
                    ProjectUtils.checkOnBehalfLimit(this, "monthly_on_behalf_detail", monthlyAttendanceData, 1, (dialogInterface, pos) -> {
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("onbehalf_flag", 1);
                            jsonObject.put("attendance_date", selectedDate);
                            jsonObject.put("iamoff_reason", NativeUtils.getText(et_reason));
                            jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                            jsonObject.put("regularize_flag", 0);
                            JSONArray employeesIdArray = new JSONArray();
                            employeesIdArray.put(employee_id);
                            jsonObject.put("employee_ids", employeesIdArray);
                            jsonObject.put("shift_type", attendanceDetail.getShiftType());
                            if (commonShiftSelectionFlag && shiftSelectionPosition >= 0)
                                jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                            else jsonObject.put("shift_id", attendanceDetail.getShiftid());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                        callRegularizeApi();
                    });
                }
                break;
        }
    }

    /**
     * Decides overtime from the OverTimePopUp entry left by setOverTimePopup; reason-restricted
     * overtime asks to proceed without overtime, otherwise ProjectUtils.callOverTimeLimit either
     * reports the limit as exceeded (flag 0) or leads to OverTimeDialog, and every path ends in
     * submitCheckInOut.
     */
    private void callOverTime() {
        if (overTimeHashMap.containsKey("OverTimePopUp") && Boolean.parseBoolean(overTimeHashMap.get("OverTimePopUp").toString())) {
            overtimeApplicableFlag = 1;
            if (overtimeData.getReasonWiseRestrictFlag() == 1) {
                String msg = overtimeData.getRestrictReasonMessage();
                // The chosen reason id is compared as a string against the restricted ids, and its
                // name replaces the <<SELECTED_REASON>> placeholder in the message.
                String selReason = getSelectedReasonList().get(selectedAttendanceReasonPosition).getId().toString();
                msg = msg.replace("<<SELECTED_REASON>>", getSelectedReasonList().get(selectedAttendanceReasonPosition).getName());
                if (overtimeData.getRestrictReasonList().contains(selReason)) {
                    new CommonCustomDialog(this, null, "", msg, "MY_ATTEND_REGULARIZE", false, true, "OK, Proceed", "Cancel", new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialogInterface, int pos) {
                            dialogInterface.dismiss();
                            // Only pos 1 continues, submitting without overtime under a
                            // reason-restriction alert type; any other choice just closes the
                            // dialog and nothing is sent.
                            if (pos == 1) {
                                overTimeApplyFlag = false;
                                overTimeHashMap.put("ALERT_TYPE", "ATTENDANCE_REASON_RESTRICTION");
                                submitCheckInOut(-1);
                            }
                        }
                    }).show();
                    // Stops here so the limit flow below is not also started for a restricted
                    // reason.
                    return;
                }
            }
            ProjectUtils.callOverTimeLimit(this, otExtraTimeInSec, overtimeData, new OverTimeCallBack() {
                @Override
                public void onItemClick(HashMap<String, Object> resultMap, int flag) {
                    // Flag 0 marks the limit as exceeded and turns overtime off; any other flag
                    // merges the limit result into the map before showing the overtime dialog.
                    if (flag == 0) {
                        overTimeHashMap.put("ALERT_TYPE", "EXCEEDED");
                        overTimeApplyFlag = false;
                        callOverTimeTypeSelection();
                    } else {
                        overTimeHashMap.putAll(resultMap);
                        new OverTimeDialog(MonthlyAttendanceRegularizeActivity.this,
                                ProjectUtils.getDurationInTimeString(otExtraTimeInSec * 1000),
                                overtimeData, overTimeHashMap, false, (dialogInterface, btnType, remarks) -> {
                            dialogInterface.dismiss();
                            overTimeRemarks = remarks;
                            // Button type 1 requests overtime, and then an approval reason is
                            // asked for next.
                            overTimeApplyFlag = btnType == 1;
                            callOverTimeTypeSelection();
                        }).show();
                    }
                }
            });
        } else {
            // No overtime found, so the request is sent as not overtime-applicable.
            overtimeApplicableFlag = 0;
            submitCheckInOut(-1);
        }
    }

    /**
     * When overtime is requested the approval reason is picked and its id passed on; otherwise -1,
     * which tells submitCheckInOut to leave ot_approval_reason_id out.
     */
    private void callOverTimeTypeSelection() {
        if (overTimeApplyFlag) {
            ListDialog listDialog = new ListDialog(this, getString(R.string.reason_for_approval), otApprovalReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialogInterface, int position) {
                    dialogInterface.dismiss();
                    submitCheckInOut(otApprovalReasonList.get(position).getId());
                }
            });
            listDialog.show();
        } else {
            submitCheckInOut(-1);
        }
    }

    /**
     * Builds the mark-attendance body from the chosen times, reason, shift, overtime state,
     * locations, half-day result and designation, then sends it through the pre-check when the
     * half-day rule is on or straight to callRegularizeApi otherwise.
     */
    private void submitCheckInOut(int otApprovalTypeId) {
        jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", employee_id);
            // The day and shift type come from the single-day detail; without one they are left
            // out.
            if (attendanceDetail != null) {
                jsonObject.put("attendance_date", attendanceDetail.getShiftDate());
                jsonObject.put("shift_type", attendanceDetail.getShiftType());
            }
            jsonObject.put("attendance_status", "present");
            jsonObject.put("onbehalf_flag", 1);
            jsonObject.put("check_in_time", checkInTime);
            jsonObject.put("check_out_time", checkOutTime);
            // The original punches and the regularized times are both sent, each in its own field.
            jsonObject.put("regularise_check_in_time", selectedFromTime);
            jsonObject.put("regularise_check_out_time", selectedToTime);
            if (commonShiftSelectionFlag && shiftSelectionPosition >= 0)
                jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
            else
                jsonObject.put("shift_id", attendanceDetail != null ? attendanceDetail.getShiftid() : "");
            // The reason is resolved through getSelectedReasonList, matching the list the reason
            // picker offered for this day.
            jsonObject.put("reason_id", String.valueOf(getSelectedReasonList().get(selectedAttendanceReasonPosition).getId()));
            jsonObject.put("reason_for_regularization", NativeUtils.getText(et_reason));
            jsonObject.put("ot_remarks", overTimeRemarks);

            jsonObject.put("overtime_applicable_flag", overtimeApplicableFlag);
            // EXCEEDED adds the limit-exceeded flag and invalid type, while a reason restriction
            // adds only its invalid type.
            if (overTimeHashMap.containsKey("ALERT_TYPE")) {
                if (overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDED")) {
                    jsonObject.put("ot_limit_exceeded_flag", 1);
                    jsonObject.put("invalid_ot_type", "onbehalf_past_limit_exceeded");
                } else if (overTimeHashMap.get("ALERT_TYPE").toString().equals("ATTENDANCE_REASON_RESTRICTION")) {
                    jsonObject.put("invalid_ot_type", "onbehalf_past_reason_restrict");
                }
            }
            if (overTimeApplyFlag) {
                jsonObject.put("overtime_flag", "y");
                // Overtime travels in milliseconds: 5400 seconds extra is sent as 5400000.
                jsonObject.put("overtime_duration", otExtraTimeInSec * 1000);
                jsonObject.put("minimum_duration_name", overTimeHashMap.get("OverTimeType"));
                // When the merged limit result says EXCEEDING, the applied and remaining durations
                // from that result are sent with the compensate type.
                if (overTimeHashMap.containsKey("ALERT_TYPE") && overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDING")) {
                    jsonObject.put("ot_limit_compensate_type", overtimeData.getOtLimitCompensateType());
                    jsonObject.put("ot_limit_applied_duration", overTimeHashMap.get("FINAL_OT_DURATION"));
                    jsonObject.put("ot_limit_applicable_duration", overTimeHashMap.get("REMAINING_DURATION"));
                }
                if (otApprovalTypeId >= 0) {
                    jsonObject.put("ot_approval_reason_id", otApprovalTypeId);
                }
            } else {
                jsonObject.put("overtime_flag", "n");
            }

            jsonObject.put("multilocation_checkin_flag", multiLocCheckInFlag);
            jsonObject.put("multilocation_checkout_flag", multiLocCheckOutFlag);
            jsonObject.put("multilocation_is_all_outlet", multiLocAllOutlet);
            // City ids go only when all outlets are offered; the branch is always sent for an
            // enabled side, which validation has already required.
            if (isMultiLocationEnabledCheckIn) {
                if (multiLocAllOutlet == 1) {
                    jsonObject.put("checkin_city_id", cityIdCheckIn);
                }
                jsonObject.put("checkin_branch_id", branchDataCheckIn.getId());
            }
            if (isMultiLocationEnabledCheckOut) {
                if (multiLocAllOutlet == 1) {
                    jsonObject.put("checkout_city_id", cityIdCheckOut);
                }
                jsonObject.put("checkout_branch_id", branchDataCheckOut.getId());
            }
            // Half-day is flagged only when worked time reaches the half-day threshold but not the
            // full day: with 14400 and 28800, 21600 seconds gives 1 and 28800 gives 0.
            jsonObject.put("is_half_day_flag", 0);
            if (attendanceDetail != null && checkOutFlag == 1 && halfDayData.getHalfDayFlagNew() == 1 && workDurationInSec >= halfDayData.getHalfDayHoursNew() && workDurationInSec < halfDayData.getFullDayHoursNew()) {
                jsonObject.put("is_half_day_flag", 1);
            }
            // The designation goes as role_id only when designation is required and one has been
            // chosen.
            if (attendanceDayWiseResponse.getDesignationFlag() == 1 && designationId > 0) {
                jsonObject.put("role_id", designationId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The half-day rule decides whether the server pre-check runs first; jsonObject is already
        // built, so the later callRegularizeApi sends it unchanged.
        if (halfDayData.getHalfDayFlagNew() == 1) {
            callAttendancePreCheck();
        } else {
            callRegularizeApi();
        }
    }

    /**
     * The reason list offered for the regularized day: future types for days after today,
     * otherwise the past reasons.
     */
    private List<ListDialogResponse> getSelectedReasonList() {
        try {
            // An unparseable or empty selectedDate falls through to reasonList.
            if (sdf_date.parse(selectedDate).after(new Date(System.currentTimeMillis()))) {
                return futureAttendanceType;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reasonList;
    }

    /**
     * Sends the pre-check request for the employee, the day and the same half-day result as the
     * body; the reply is handled in onSuccessResponse and may go on to callRegularizeApi with the
     * already built jsonObject.
     */
    private void callAttendancePreCheck() {
        JSONObject mParam = new JSONObject();
        try {
            JSONArray employeesIdArray = new JSONArray();
            // The employee id goes as a string inside an array.
            employeesIdArray.put(String.valueOf(employee_id));
            mParam.put("on_behalf_employee_ids", employeesIdArray);
            // The inner catch lets the request go without from_date when no single-day detail
            // exists.
            try {
                mParam.put("from_date", attendanceDetail.getShiftDate());
            } catch (Exception e) {
            }
            mParam.put("type", "onbehalf_mark_past_attendance");
            mParam.put("is_half_day_flag", 0);
            if (attendanceDetail != null && checkOutFlag == 1 && halfDayData.getHalfDayFlagNew() == 1 && workDurationInSec >= halfDayData.getHalfDayHoursNew() && workDurationInSec < halfDayData.getFullDayHoursNew()) {
                mParam.put("is_half_day_flag", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/attendance_pre_check", mParam, true, false);
    }

    /**
     * Recomputes overtime whenever times or shifts change: it resets the apply flag and extra
     * time, clears the map when overtime cannot apply, and otherwise asks
     * ProjectUtils.checkOverTimePopUp with the shift length and the worked seconds.
     */
    private void setOverTimePopup() {
        overTimeApplyFlag = false;
        otExtraTimeInSec = 0;
        if (attendanceDetail != null) {
            // Overtime needs both times, check-out capture, overtime data and the manager overtime
            // request flag set to 1; failing any of these empties the map so a stale popup result
            // cannot be used.
            if (selectedFromTime.isEmpty() || selectedToTime.isEmpty() || checkOutFlag != 1 || overtimeData == null || overtimeData.getManagerOtRequestFlag() != 1) {
                overTimeHashMap = new HashMap<>();
                return;
            }
            // The overtime data is given the page type, shift durations, whether a hand-picked
            // shift is in use and the current full-day threshold before the check runs.
            overtimeData.setFromPageType("monthly_regularize");
            overtimeData.setShiftTotalDuration(attendanceDetail.getShiftTotalDuration());
            overtimeData.setMinimumPresentDuration(attendanceDetail.getMinimumPresentDuration());
            overtimeData.setShiftSelectionFlag(commonShiftSelectionFlag && shiftSelectionPosition >= 0 ? 1 : 0);
            overtimeData.setWorkDurationBasedOnShiftsFlag(workDurationBasedOnShiftsFlag);
            overtimeData.setFullDayHours(halfDayData.getFullDayHoursNew());
            long diff = 0;
            if (checkOutFlag == 1) {
                diff = ProjectUtils.getTimeDifference(selectedToTime, selectedFromTime) / 1000;
            }
            HashMap<String, Object> resultMap;
            // Shift length comes from the picked shift's end and start when one is in use,
            // otherwise from the day's own start and end.
            if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                resultMap = ProjectUtils.checkOverTimePopUp(ProjectUtils.getTimeDifference(commonShiftSelectionDataList.get(shiftSelectionPosition).getEndTime(), commonShiftSelectionDataList.get(shiftSelectionPosition).getStartTime()), diff, overtimeData, false);
            } else {
                resultMap = ProjectUtils.checkOverTimePopUp(ProjectUtils.getTimeDifference(attendanceDetail.getEndDate(), attendanceDetail.getStartDate()), diff, overtimeData, false);
            }
            // Results are merged into the existing map, and the extra seconds are taken only when
            // a popup decision is present.
            if (resultMap.containsKey("OverTimePopUp")) {
                overTimeHashMap.putAll(resultMap);
                otExtraTimeInSec = (long) resultMap.get("OverTimeExtra");
            }
        }
    }

    /**
     * Resets the form for a newly chosen type: every type shows the free-text reason and clears
     * it, mark_attendance asks for a reason before times or shifts appear, comp-off shows its
     * worked-date fields, and every other type turns off shift and location selection.
     */
    private void visibleByType(String dataType) {
        switch (dataType) {
            case "mark_attendance":
                ll_reason.setVisibility(View.VISIBLE);
                ll_check_in_check_out.setVisibility(View.GONE);
                ll_shift_selection.setVisibility(View.GONE);
                ll_shift_duration_selection.setVisibility(View.GONE);
                ll_select_reason_attendance.setVisibility(View.VISIBLE);
                // A new mark_attendance choice clears any previous reason so the reason listener
                // runs again and sets up location and shift.
                tv_select_reason.setText("");
                selectedAttendanceReasonPosition = -1;
                ll_compoff_option.setVisibility(View.GONE);
                et_reason.setText("");
                break;
            case "compoff_with_workday":
                ll_reason.setVisibility(View.VISIBLE);
                ll_check_in_check_out.setVisibility(View.GONE);
                ll_select_reason_attendance.setVisibility(View.GONE);
                ll_compoff_option.setVisibility(View.VISIBLE);
                tv_worked_date.setText("");
                et_reason.setText("");
                et_compoff_reason.setText("");
                selectedWorkedDate = "";
                disableShiftSelectionForNonMarkAttendance();
                break;
            default:
                ll_reason.setVisibility(View.VISIBLE);
                ll_check_in_check_out.setVisibility(View.GONE);
                ll_select_reason_attendance.setVisibility(View.GONE);
                ll_compoff_option.setVisibility(View.GONE);
                et_reason.setText("");
                disableShiftSelectionForNonMarkAttendance();
                break;
        }
    }

    /**
     * Shows a date picker limited to selectedDate, then the check-in time picker; with
     * selectedDate empty the limits fall on the current day.
     */
    private void showFromDatePicker() {
        Calendar mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(MonthlyAttendanceRegularizeActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        // Only year, month and day change here; hour and minute are set by the
                        // time picker that follows.
                        fromCalendar.set(selectedyear, selectedmonth, selectedday);
                        showFromTimePicker();
                    }
                }, year, month, day);
        Calendar maxmincalender = Calendar.getInstance();
        if (!selectedDate.equals("")) {
            try {
                maxmincalender.setTime(sdf_date.parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        try {
            // Minimum and maximum are the same day, so that day is the only choice.
            mDatePicker.getDatePicker().setMinDate(maxmincalender.getTimeInMillis());
            mDatePicker.getDatePicker().setMaxDate(maxmincalender.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDatePicker.show();
    }

    /**
     * Shows a check-out date picker from selectedDate up to shift_buffer_time hours past its
     * start, then the time picker; with a buffer of 24 the next day is also selectable, while 12
     * keeps it to the same day.
     */
    private void showToDatePicker() {
        Calendar mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(MonthlyAttendanceRegularizeActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        toCalendar.set(selectedyear, selectedmonth, selectedday);
                        showToTimePicker();
                    }
                }, year, month, day);
        Calendar maxmincalender = Calendar.getInstance();
        if (!selectedDate.equals("")) {
            try {
                maxmincalender.setTime(sdf_date.parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        try {
            mDatePicker.getDatePicker().setMinDate(maxmincalender.getTimeInMillis());
            maxmincalender.add(Calendar.HOUR_OF_DAY, shift_buffer_time);
            mDatePicker.getDatePicker().setMaxDate(maxmincalender.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDatePicker.show();
    }

    /**
     * Opens at the current hour and minute in 12-hour mode, writes the choice into fromCalendar,
     * shows it in the format matching checkOutFlag and recomputes overtime.
     */
    private void showFromTimePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(MonthlyAttendanceRegularizeActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                fromCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                fromCalendar.set(Calendar.MINUTE, selectedMinute);
                if (checkOutFlag == 1) {
                    tv_select_check_in.setText(sdf_date_full.format(fromCalendar.getTime()));
                } else {
                    tv_select_check_in.setText(sdf_tmp_time.format(fromCalendar.getTime()));
                }
                // selectedFromTime is the value every later validation and request uses; the text
                // view is for display only.
                selectedFromTime = sdf_date_default.format(fromCalendar.getTime());
                setOverTimePopup();
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Opens at check-in's hour and minute, so a check-out is picked relative to check-in, then
     * stores the full date-time and recomputes overtime.
     */
    private void showToTimePicker() {
        TimePickerDialog mTimePicker = new TimePickerDialog(MonthlyAttendanceRegularizeActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                toCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                toCalendar.set(Calendar.MINUTE, selectedMinute);
                tv_select_check_out.setText(sdf_date_full.format(toCalendar.getTime()));
                selectedToTime = sdf_date_default.format(toCalendar.getTime());
                setOverTimePopup();
            }
        }, fromCalendar.get(Calendar.HOUR_OF_DAY), fromCalendar.get(Calendar.MINUTE), false);
        mTimePicker.show();
    }

    /**
     * Sends the prepared jsonObject by the chosen type: mark_attendance to the cycle attendance
     * endpoint, dynamic off types to their own API path, everything else to the weekoff endpoint;
     * it reads attendanceTypeList, so it serves single-day mode only.
     */
    private void callRegularizeApi() {
        if (attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
            callPostDataMssAttend("api/update_the_employee_cycle_attendance", jsonObject, true, false);
        } else if (attendanceTypeList.get(selectedPosition).getDataType().equals("dynamic_im_off")) {
            callDynamicIamOffApiCall(attendanceTypeList.get(selectedPosition).getApi());
        } else {
            callPostDataMssAttend("api/admin/onbehalf_weekoff", jsonObject, true, false);
        }
    }

    /**
     * Handles server replies by URL: both regularize endpoints end the screen with RESULT_OK after
     * a success alert, the location defaults reply fills branches and shifts, and the pre-check
     * reply decides whether the regularization is sent.
     */
    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/admin/onbehalf_weekoff":
            case "api/update_the_employee_cycle_attendance":
                // A reply that does not parse or reports failure goes to
                // NativeUtils.successNoAlert, and the screen stays open.
                SuccessResult result = (SuccessResult) new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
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
            case "api/multilocation_default_data":
                multiLocationDefaultDataResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), MultiLocationDefaultDataResponse.class);
                if (multiLocationDefaultDataResponse != null) {
                    if (multiLocationDefaultDataResponse.getStatus()) {
                        // Both sides start with the same default branch, and for all outlets the
                        // same default city, and then the shift list is rebuilt for it.
                        branchDataCheckIn = multiLocationDefaultDataResponse.getBranchData();
                        branchDataCheckOut = multiLocationDefaultDataResponse.getBranchData();
                        tv_multi_loc_work_loc_check_in.setText(branchDataCheckIn.getName());
                        tv_multi_loc_work_loc_check_out.setText(branchDataCheckOut.getName());
                        if (multiLocAllOutlet == 1) {
                            cityIdCheckIn = multiLocationDefaultDataResponse.getCityData().getId();
                            cityIdCheckOut = multiLocationDefaultDataResponse.getCityData().getId();
                            tv_multi_loc_city_check_in.setText(multiLocationDefaultDataResponse.getCityData().getName());
                            tv_multi_loc_city_check_out.setText(multiLocationDefaultDataResponse.getCityData().getName());
                        }
                        showShiftSelectionForMultiLocation();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/attendance_pre_check":
                AttendancePreCheckResponse preCheckResponse = (AttendancePreCheckResponse) new Gson().fromJson(NativeUtils.getJsonReader(response), AttendancePreCheckResponse.class);
                if (preCheckResponse != null) {
                    // A previous action with blocking only shows the message; without blocking the
                    // user confirms before sending; no previous action sends at once.
                    if (preCheckResponse.getPrevious_Action()) {
                        if (preCheckResponse.getBlock_checkin()) {
                            commonHepAlert(preCheckResponse.getPrompt_message());
                        } else {
                            NativeUtils.callNativeAlert(this, null, "", preCheckResponse.getPrompt_message(), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    callRegularizeApi();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }
                    } else {
                        callRegularizeApi();
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String errorResponse) {

    }

    /**
     * Applies a pick from CommonListActivity according to the TYPE it returns; changing a city
     * clears that side's branch, since the branch list is filtered by the city as DEPENDENT_ID.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INTENT_SEARCH) {
            if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_CITY_IN")) {
                cityIdCheckIn = data.getIntExtra("ID", -1);
                tv_multi_loc_city_check_in.setText(data.getStringExtra("NAME"));
                branchDataCheckIn = null;
                tv_multi_loc_work_loc_check_in.setText("");
            } else if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_BRANCH_IN")) {
                // A picked branch is rebuilt from the result extras, including its shift ids, and
                // the shift list is rebuilt to match; that rebuild reads the location defaults
                // loaded earlier.
                branchDataCheckIn = new MultiLocationDefaultDataResponse().new BranchData();
                branchDataCheckIn.setId(data.getIntExtra("ID", -1));
                branchDataCheckIn.setName(data.getStringExtra("NAME"));
                branchDataCheckIn.setLatitude(data.getStringExtra("LATITUDE"));
                branchDataCheckIn.setLongitude(data.getStringExtra("LONGITUDE"));
                branchDataCheckIn.setWorkLocationShifts(data.getIntegerArrayListExtra("SHIFT_IDS"));
                tv_multi_loc_work_loc_check_in.setText(branchDataCheckIn.getName());
                showShiftSelectionForMultiLocation();
            } else if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_CITY_OUT")) {
                cityIdCheckOut = data.getIntExtra("ID", -1);
                tv_multi_loc_city_check_out.setText(data.getStringExtra("NAME"));
                branchDataCheckOut = null;
                tv_multi_loc_work_loc_check_out.setText("");
            } else if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_BRANCH_OUT")) {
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
     * Posts jsonObject to "api/" plus the type's own API path with a loader dialog; a successful
     * reply shows the message and ends the screen with RESULT_OK, while a failed or unparsable one
     * leaves it open.
     */
    private void callDynamicIamOffApiCall(String api) {
        Dialog dialog = LanvitiaProgressDialog.showLoader(MonthlyAttendanceRegularizeActivity.this, false);
        try {
            new LanvitiaRestDataHelper(MonthlyAttendanceRegularizeActivity.this).postEnDataMss("attend",
                    new String[]{"api/" + api}, jsonObject, dialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String response) throws Exception {
                            final SuccessResult result = (SuccessResult) new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                            if (result != null) {
                                if (result.getStatus()) {
                                    commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            Intent intent = new Intent();
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                                } else {
                                    NativeUtils.successNoAlert(MonthlyAttendanceRegularizeActivity.this);
                                }
                            } else {
                                NativeUtils.successNoAlert(MonthlyAttendanceRegularizeActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(String failureString, CommonErrorResult error) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the check-in and check-out strings from a shift's start and end: with autoShiftFlag
     * 1 the first fill keeps the original punches unless both are empty, and later fills take the
     * shift times; otherwise shift times replace the current ones only when non-empty. Values that
     * do not parse are cleared.
     */
    private void setShiftStartEndDateTime(String startDate, String endDate, boolean isFirstTime) {
        String tmpStartTime, tmpEndTime;
        if (autoShiftFlag == 1) {
            tmpStartTime = checkInTime;
            tmpEndTime = checkOutTime;
            if (isFirstTime) {
                if (tmpStartTime.isEmpty() && tmpEndTime.isEmpty()) {
                    tmpStartTime = startDate;
                    tmpEndTime = endDate;
                }
            } else {
                tmpStartTime = startDate;
                tmpEndTime = endDate;
            }
        } else {
            // Keep the current times when the shift gives none
            tmpStartTime = selectedFromTime;
            tmpEndTime = selectedToTime;
            if (!startDate.isEmpty()) {
                tmpStartTime = startDate;
            }
            if (!endDate.isEmpty()) {
                tmpEndTime = endDate;
            }
        }
        // For example, with autoShiftFlag 1 and a recorded check-in, the first fill keeps that
        // punch, while a later hand pick of a shift replaces it with the shift start.
        selectedFromTime = tmpStartTime;
        selectedToTime = tmpEndTime;
        if (!selectedToTime.isEmpty()) {
            try {
                tv_select_check_out.setText(sdf_date_full.format(sdf_date_default.parse(selectedToTime)));
            } catch (Exception e) {
                selectedToTime = "";
                tv_select_check_out.setText("");
                e.printStackTrace();
            }
        } else {
            tv_select_check_out.setText("");
        }
        // Check-out is kept only when check-in is valid: a missing or unparsable check-in clears
        // both strings and both displays.
        if (!selectedFromTime.isEmpty()) {
            try {
                if (checkOutFlag == 1) {
                    tv_select_check_in.setText(sdf_date_full.format(sdf_date_default.parse(selectedFromTime)));
                } else {
                    tv_select_check_in.setText(sdf_tmp_time.format(sdf_date_default.parse(selectedFromTime)));
                }
            } catch (Exception e) {
                selectedFromTime = "";
                selectedToTime = "";
                tv_select_check_in.setText("");
                tv_select_check_out.setText("");
                e.printStackTrace();
            }
        } else {
            selectedToTime = "";
            tv_select_check_in.setText("");
            tv_select_check_out.setText("");
        }
    }

    /**
     * Sends the bulk request for every selected date: dynamic off types go to their own API path
     * with the dates, type id and emp_id, and every other type goes to the cycle attendance
     * endpoint with the status, the dates and an optional reason and shift.
     */
    private void callBulkApproval() {
        List<String> dateList = new ArrayList<>();
        if (multipleSelectedDateMap.size() > 0) {
            // Dates come from the map's keys, so their order follows HashMap iteration and not the
            // calendar.
            for (String key : multipleSelectedDateMap.keySet()) {
                dateList.add(key);
            }
        }
        if (multipleAttendanceType.get(selectedPosition).getIdValue().equals("dynamic_im_off")) {
            jsonObject = new JSONObject();
            try {
                JSONArray cycleJson = new JSONArray();
                for (int i = 0; i < dateList.size(); i++) {
                    cycleJson.put(String.valueOf(dateList.get(i)));
                }
                jsonObject.put("cycle_date", cycleJson);
                jsonObject.put("id", multipleAttendanceType.get(selectedPosition).getId());
                jsonObject.put("emp_id", employee_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
            callDynamicIamOffApiCall(multipleAttendanceType.get(selectedPosition).getApi());
        } else {
            JSONObject jsonObject1 = new JSONObject();
            try {
                // The reason id is added only when one was chosen, which the submit check requires
                // for "present" only.
                if (selectedAttendanceReasonPosition >= 0)
                    jsonObject1.put("reason_id", presentReason.get(selectedAttendanceReasonPosition).getId());
                jsonObject1.put("emp_id", employee_id);
                jsonObject1.put("attendance_status", multipleAttendanceType.get(selectedPosition).getIdValue());
                JSONArray cycalArray = new JSONArray();
                for (int i = 0; i < dateList.size(); i++) {
                    cycalArray.put(String.valueOf(dateList.get(i)));
                }
                jsonObject1.put("cycle_date", cycalArray);
                if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                    jsonObject1.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostDataMssAttend("api/update_the_employee_cycle_attendance", jsonObject1, true, false);
        }
    }

    /**
     * True when check-in is not after check-out, so equal times pass and are handled by
     * isSameDateTime.
     */
    private Boolean CheckFromAndToTimeValidation() {
        Date fromDate = null, toDate = null;
        try {
            fromDate = sdf_date_default.parse(selectedFromTime);
            toDate = sdf_date_default.parse(selectedToTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar fromcalendar = Calendar.getInstance();
        fromcalendar.setTime(fromDate);

        Calendar tocalendar = Calendar.getInstance();
        tocalendar.setTime(toDate);

        return fromcalendar.compareTo(tocalendar) <= 0;
    }

    /**
     * Only a time on today's date is compared with now; for example at 18:00 a selected 20:00
     * today fails while any time on another day passes.
     */
    private Boolean checkCurrentTimeValidation(String selectedTime) {
        Date selectedCalendarTime = null;
        try {
            selectedCalendarTime = sdf_date_default.parse(selectedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar todaydate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(selectedCalendarTime);

        // Dates are compared through their dd-MM-yyyy strings, so the time of day does not affect
        // whether they count as the same day.
        boolean isSameDate = sdf_date.format(todaydate.getTime()).equals(sdf_date.format(selectedDate.getTime()));
        if (isSameDate) {
            return todaydate.compareTo(selectedDate) >= 0;
        }

        return true;
    }

    /**
     * Checks that the check-in to check-out span fits the buffer: it accepts spans from one minute
     * up to exactly shift_buffer_time whole hours.
     */
    private Boolean getTimeDifference() {
        Date fromDate = null, toDate = null;
        try {
            fromDate = sdf_date_default.parse(selectedFromTime);
            toDate = sdf_date_default.parse(selectedToTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("fromTime", "" + sdf_date_default.format(fromDate));
        NativeUtils.ErrorLog("toTime", "" + sdf_date_default.format(toDate));
        Calendar fromcalendar = Calendar.getInstance();
        fromcalendar.setTime(fromDate);

        Calendar tocalendar = Calendar.getInstance();
        tocalendar.setTime(toDate);
        // Hours are first taken modulo 24 and then the whole days are added back, so hours ends up
        // as total hours and min as the minute remainder.
        long milliSeconds = tocalendar.getTimeInMillis() - fromcalendar.getTimeInMillis();
        long days = TimeUnit.MILLISECONDS.toDays(milliSeconds);
        long hours = TimeUnit.MILLISECONDS.toHours(milliSeconds) % 24;
        long min = TimeUnit.MILLISECONDS.toMinutes(milliSeconds) % 60;
        if (days > 0) hours = hours + (days * 24);
        NativeUtils.ErrorLog("days", "" + days);
        NativeUtils.ErrorLog("hours", "" + hours);
        NativeUtils.ErrorLog("min", "" + min);
        // With a buffer of 16: 09:00 to 09:20 gives 0 h 20 m and passes, 09:00 to 01:00 gives 16 h
        // 0 m and passes, and 09:00 to 01:30 gives 16 h 30 m and fails.
        return hours < shift_buffer_time && hours > 0 || hours == shift_buffer_time && min == 0 || hours == 0 && min > 0;
    }

    /**
     * True when check-in and check-out are the same moment; at submit this runs before the
     * ordering check to give its own alert.
     */
    private Boolean isSameDateTime() {
        Date fromDate = null, toDate = null;
        try {
            fromDate = sdf_date_default.parse(selectedFromTime);
            toDate = sdf_date_default.parse(selectedToTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar fromcalendar = Calendar.getInstance();
        fromcalendar.setTime(fromDate);

        Calendar tocalendar = Calendar.getInstance();
        tocalendar.setTime(toDate);

        return fromcalendar.compareTo(tocalendar) == 0;
    }

    /**
     * Lets the comp-off worked date be any day up to the day before selectedDate, with no lower
     * limit; it shows the common date format and stores yyyy-MM-dd.
     */
    private void selectCompOffWorkedDay() {
        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog mDatePicker = new DatePickerDialog(MonthlyAttendanceRegularizeActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                          int selectedmonth, int selectedday) {
                        newCalendar.set(selectedyear, selectedmonth, selectedday);
                        tv_worked_date.setText(LanvitiaConstant.commonDateFormat.format(newCalendar.getTimeInMillis()));
                        selectedWorkedDate = sdf_date_reverse.format(newCalendar.getTimeInMillis());
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar maxmincalender = Calendar.getInstance();
        if (!selectedDate.equals("")) {
            try {
                maxmincalender.setTime(sdf_date.parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // One day back from selectedDate, so the regularized day itself cannot be the worked date.
        maxmincalender.add(Calendar.DAY_OF_MONTH, -1);
        mDatePicker.getDatePicker().setMaxDate(maxmincalender.getTimeInMillis());
        mDatePicker.show();

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Used for every type except mark_attendance: hides location, shift and designation rows and
     * turns multi-location off; with manual shift selection on, it still fills the shift list and
     * preselects the entry marked "1", or the first one, so submit's shift check passes without
     * the hidden picker.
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
        if (shiftSelectionFlagWithOutML == 1) {
            commonShiftSelectionFlag = true;
            commonShiftSelectionDataList.clear();
            commonShiftSelectionDataList.addAll(shiftSelectionDataListWithOutML);
            for (int i = 0; i < commonShiftSelectionDataList.size(); i++) {
                if (commonShiftSelectionDataList.get(i).getSelected().equals("1")) {
                    shiftSelectionPosition = i;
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
     * When the day requires a designation, the row is shown and, in single-day mode, prefilled
     * with the day's designation id and text.
     */
    private void checkDesignationVisibility() {
        if (attendanceDayWiseResponse.getDesignationFlag() == 1) {
            if (attendanceDetail != null) {
                designationId = attendanceDetail.getDesignationData().getId();
                tvDesignation.setText(attendanceDetail.getDesignationData().getText());
            }
            llDesignation.setVisibility(View.VISIBLE);
        } else {
            llDesignation.setVisibility(View.GONE);
        }
    }

    /**
     * Turns multi-location on per side from the intent flags, for mark_attendance only: the branch
     * row shows when the side's flag is 1, the city row only for all outlets, and disabled sides
     * lose their branch; it then continues to the shift setup.
     */
    private void checkMultiLocationIsEnabled() {
        if (selectedPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
            if (multiLocCheckInFlag == 1) {
                isMultiLocationEnabledCheckIn = true;
                ll_multi_loc_work_loc_check_in.setVisibility(View.VISIBLE);
                if (multiLocAllOutlet == 1) {
                    ll_multi_loc_city_check_in.setVisibility(View.VISIBLE);
                } else {
                    ll_multi_loc_city_check_in.setVisibility(View.GONE);
                    // Without all outlets no city is chosen, so the id is reset to -1 and city ids
                    // are not sent.
                    cityIdCheckIn = -1;
                }
            } else {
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
            ll_multi_loc_check_in_out.setVisibility(View.GONE);
            isMultiLocationEnabledCheckIn = false;
            isMultiLocationEnabledCheckOut = false;
        }
        callShiftBasedOnMultiLocation();
    }

    /**
     * With either location side on, the location defaults are loaded from the server and the shift
     * list is built when they arrive; otherwise the shift flags come from the intent and the
     * day-wise response and the manual or default shift is set up at once.
     */
    private void callShiftBasedOnMultiLocation() {
        if (isMultiLocationEnabledCheckIn || isMultiLocationEnabledCheckOut) {
            ll_multi_loc_check_in_out.setVisibility(View.VISIBLE);
            callMultiLocationDefaultDataApi();
        } else {
            ll_multi_loc_check_in_out.setVisibility(View.GONE);
            commonShiftSelectionFlag = shiftSelectionFlagWithOutML == 1;
            workDurationBasedOnShiftsFlag = attendanceDayWiseResponse.getWorkDurationBasedOnShiftsFlag() == 1;
            setNormalShiftManualSelection();
        }
    }

    /**
     * Rebuilds the shift list for the non-location path: manual selection empties the times and
     * waits for a shift pick, while the default path shows the day's shift; either way
     * setShiftSelection then applies any preselected entry.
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
     * Shows the day's own shift and fills the times from the original punches, or from the shift's
     * start and end when neither punch exists, copying hour and minute into the calendars so the
     * pickers open there; overtime is recomputed afterwards.
     */
    private void setDefaultShift() {
        ll_shift.setVisibility(View.VISIBLE);
        ll_shift_selection.setVisibility(View.GONE);
        ll_shift_duration_selection.setVisibility(View.GONE);
        if (selectedPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
            ll_check_in_check_out.setVisibility(View.VISIBLE);
        }

        if (!shift_name.equals("")) {
            tv_shift_name.setText(shift_name);
        } else {
            tv_shift_name.setText(attendanceDetail != null ? attendanceDetail.getShiftName() : "");
        }
        if (!checkInTime.isEmpty() && !checkInTime.equals("00:00:00"))
            selectedFromTime = checkInTime;
        if (!checkOutTime.isEmpty() && !checkOutTime.equals("00:00:00"))
            selectedToTime = checkOutTime;
        // Shift start and end are used only when both punches are missing; one existing punch
        // keeps the other side empty.
        if (attendanceDetail != null && selectedFromTime.isEmpty() && selectedToTime.isEmpty()) {
            selectedFromTime = attendanceDetail.getStartDate();
            selectedToTime = attendanceDetail.getEndDate();
        }
        if (!selectedFromTime.isEmpty())
            try {
                if (checkOutFlag == 1) {
                    tv_select_check_in.setText(sdf_date_full.format(sdf_date_default.parse(selectedFromTime)));
                } else {
                    tv_select_check_in.setText(sdf_tmp_time.format(sdf_date_default.parse(selectedFromTime)));
                }
                Calendar cFrom = Calendar.getInstance();
                cFrom.setTime(sdf_date_default.parse(selectedFromTime));
                fromCalendar.set(Calendar.HOUR_OF_DAY, cFrom.get(Calendar.HOUR_OF_DAY));
                fromCalendar.set(Calendar.MINUTE, cFrom.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        if (!selectedToTime.isEmpty()) {
            try {
                tv_select_check_out.setText(sdf_date_full.format(sdf_date_default.parse(selectedToTime)));
                Calendar cTo = Calendar.getInstance();
                cTo.setTime(sdf_date_default.parse(selectedToTime));
                toCalendar.set(Calendar.HOUR_OF_DAY, cTo.get(Calendar.HOUR_OF_DAY));
                toCalendar.set(Calendar.MINUTE, cTo.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        setOverTimePopup();
    }

    /**
     * Builds the shift list from the location defaults: when add-shift-on-check-in is on, the list
     * becomes selectable and, with shifts tied to work locations, holds only the check-in branch's
     * shifts, in the order of the branch's shift ids; otherwise the default shift is shown.
     */
    private void showShiftSelectionForMultiLocation() {
        commonShiftSelectionDataList.clear();
        workDurationBasedOnShiftsFlag = multiLocationDefaultDataResponse.getWorkDurationBasedOnShiftsFlag() == 1;
        if (multiLocationDefaultDataResponse.getAddShiftOnCheckInFlag() == 1) {
            commonShiftSelectionFlag = multiLocationDefaultDataResponse.getAddShiftOnCheckInFlag() == 1;
            ll_shift.setVisibility(View.GONE);
            ll_shift_selection.setVisibility(View.VISIBLE);
            ll_shift_duration_selection.setVisibility(View.GONE);
            if (multiLocationDefaultDataResponse.getMultiShiftBasedOnWorkLocationFlag() == 1) {
                // A branch without shift ids, or no branch at all, offers every shift.
                if (branchDataCheckIn != null && !branchDataCheckIn.getWorkLocationShifts().isEmpty()) {
                    for (Integer id : branchDataCheckIn.getWorkLocationShifts()) {
                        for (ListDialogResponse dialog : multiLocationDefaultDataResponse.getShifts()) {
                            if (Objects.equals(dialog.getId(), id)) {
                                commonShiftSelectionDataList.add(dialog);
                            }
                        }
                    }
                } else {
                    commonShiftSelectionDataList.addAll(multiLocationDefaultDataResponse.getShifts());
                }
            } else {
                commonShiftSelectionDataList.addAll(multiLocationDefaultDataResponse.getShifts());
            }
            clearShiftSelection();
        } else {
            commonShiftSelectionFlag = false;
            ll_shift_selection.setVisibility(View.GONE);
            ll_shift_duration_selection.setVisibility(View.GONE);
            setDefaultShift();
        }
        setShiftSelection();
    }

    /**
     * Forgets the picked shift and both times, so the user has to choose again after the shift
     * list changes.
     */
    private void clearShiftSelection() {
        shiftSelectionPosition = -1;
        selectedFromTime = "";
        selectedToTime = "";
        tv_select_check_in.setText("");
        tv_select_check_out.setText("");
        tv_shift_selection_name.setText("");
        tv_shift_duration_selection_name.setText("");
    }

    /**
     * Applies the first entry marked "1" as if the user had picked it, with isFirstTime true so an
     * auto-shift day keeps its punches; when none is marked, the half-day rule goes back to the
     * day-wise values.
     */
    private void setShiftSelection() {
        for (int i = 0; i < commonShiftSelectionDataList.size(); i++) {
            if (commonShiftSelectionDataList.get(i).getSelected().equals("1")) {
                shiftSelectionPosition = i;
                ll_shift_duration_selection.setVisibility(View.VISIBLE);
                if (selectedPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
                    ll_check_in_check_out.setVisibility(View.VISIBLE);
                }
                tv_shift_selection_name.setText(commonShiftSelectionDataList.get(i).getName());
                tv_shift_duration_selection_name.setText(commonShiftSelectionDataList.get(i).getShiftTime());
                if (workDurationBasedOnShiftsFlag) {
                    halfDayData.setHalfDayFlagNew(attendanceDayWiseResponse.getHalfDayFlag());
                    if (commonShiftSelectionDataList.get(i).getHalfDayHours() != 0 && commonShiftSelectionDataList.get(i).getFullDayHours() != 0) {
                        halfDayData.setHalfDayHoursNew(commonShiftSelectionDataList.get(i).getHalfDayHours());
                        halfDayData.setFullDayHoursNew(commonShiftSelectionDataList.get(i).getFullDayHours());
                    } else {
                        halfDayData.setHalfDayHoursNew(attendanceDayWiseResponse.getHalfDayHours());
                        halfDayData.setFullDayHoursNew(attendanceDayWiseResponse.getFullDayHours());
                    }
                }
                setShiftStartEndDateTime(commonShiftSelectionDataList.get(i).getStartTime(), commonShiftSelectionDataList.get(i).getEndTime(), true);
                setOverTimePopup();
                break;
            }
        }
        // No preselected shift: the timing row is hidden and shift-specific half-day thresholds
        // are dropped.
        if (shiftSelectionPosition == -1) {
            tv_shift_selection_name.setText("");
            tv_shift_duration_selection_name.setText("");
            ll_shift_duration_selection.setVisibility(View.GONE);
            halfDayData.setHalfDayFlagNew(attendanceDayWiseResponse.getHalfDayFlag());
            halfDayData.setHalfDayHoursNew(attendanceDayWiseResponse.getHalfDayHours());
            halfDayData.setFullDayHoursNew(attendanceDayWiseResponse.getFullDayHours());
        }
    }

    /**
     * Requests the location defaults for this employee and day, converting selectedDate with
     * NativeUtils.getDateFromServerDate; the reply is handled under the same URL in
     * onSuccessResponse.
     */
    private void callMultiLocationDefaultDataApi() {
        JSONObject mParam = new JSONObject();
        try {
            mParam.put("is_onbehalf", 1);
            mParam.put("employee_id", employee_id);
            mParam.put("attendance_date", NativeUtils.getDateFromServerDate(selectedDate, LanvitiaConstant.commonServerDateFormat));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/multilocation_default_data", mParam, false, false);
    }
}
