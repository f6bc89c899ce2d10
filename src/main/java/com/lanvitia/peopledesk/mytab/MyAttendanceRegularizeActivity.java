/*
 * Collects and submits an attendance regularization request, either for one day whose detail comes
 * in the intent or for several dates when no detail is given. initViews reads the extras and wires
 * the pickers. Picking a type and, for mark_attendance, a reason then drives the multi-location
 * lookup, the shift choice, the prefilled punch times and an overtime estimate, all held in shared
 * fields. A single-day submit is validated and built into the jsonObject field, then passes a
 * pre-check and an optional limit check before jsonObject is posted to the endpoint for its type;
 * bulk dates are posted directly.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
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
import com.lanvitia.peopledesk.databinding.ActivityMyAttendanceRegularizeBinding;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OverTimeCallBack;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.AttendanceLimitResponse;
import com.lanvitia.peopledesk.models.youtab.AttendancePreCheckResponse;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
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

/**
 * The screen's state lives in package-private fields that listeners and network callbacks both
 * read and overwrite, so the order in which the user works the pickers decides what is finally
 * submitted.
 */
public class MyAttendanceRegularizeActivity extends LanvitiaBaseActivity {

    ActivityMyAttendanceRegularizeBinding binding;

    /**
     * These formats tie the string fields together. selectedDate is dd-MM-yyyy, and every selected
     * or recorded punch time is parsed as yyyy-MM-dd HH:mm:ss. The other patterns serve display or
     * request dates. The English locale keeps month names and AM/PM markers the same whatever the
     * device language.
     */
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    SimpleDateFormat sdf_date_reverse = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat sdf_date_default = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Used for the check-in/out boxes when a check-out is collected, so the date shows next to a
     * 12-hour time such as 06:30 PM.
     */
    SimpleDateFormat sdf_date_full = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    SimpleDateFormat sdf_view = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    /**
     * Time-only display for check-in when the day has no check-out, since that pick is always on
     * selectedDate.
     */
    SimpleDateFormat sdf_tmp_time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    SimpleDateFormat format_out = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    /**
     * selectedPosition indexes attendanceTypeList in single-day mode but multipleAttendanceType in
     * bulk mode. selectedAttendanceReasonPosition indexes futureAttendanceType or reasonList, as
     * futureAttendanceTypeFlag says. A value of -1 in either means nothing has been picked.
     * shift_buffer_time is in hours: it is added with Calendar.HOUR_OF_DAY and compared with
     * elapsed hours.
     */
    int selectedPosition = -1, employee_id = -1, selectedAttendanceReasonPosition = -1, shift_buffer_time = -1, shiftSelectionPosition = -1,designationId=-1;
    /**
     * When this is 1, the recorded punches rather than the shift bounds become the prefilled
     * times, and a manual shift pick clears them.
     */
    int autoShiftFlag = 0;
    /**
     * Recorded punch times from the day detail, with 00:00:00 stored as empty. They are kept apart
     * from the selected* fields so that a later shift change can restore them.
     */
    String checkInTime = "", checkOutTime = "", selectedDate = "", shift_name = "", dayStatus = "", secondCheckInTime = "", secondCheckOutTime = "";
    /**
     * Times the user is regularizing to, all in yyyy-MM-dd HH:mm:ss; the second pair is the second
     * half of a break shift.
     */
    String selectedFromTime = "", selectedToTime = "";
    String secondSelectedFromTime = "", secondSelectedToTime = "";
    List<ListDialogResponse> attendanceTypeList = new ArrayList<>();
    List<ListDialogResponse> reasonList = new ArrayList<>();

    List<ListDialogResponse> futureAttendanceType = new ArrayList<>();
    /**
     * Set when the reason came from futureAttendanceType because selectedDate lies after now.
     * Every later read of the reason index uses it to pick the list.
     */
    boolean futureAttendanceTypeFlag = false;

    /**
     * The company shift list used without multi-location. commonShiftSelectionDataList is what the
     * shift picker and the submit read; it is refilled from this list or from the multi-location
     * reply.
     */
    List<ListDialogResponse> shiftSelectionDataListWithOutML = new ArrayList<>();
    List<ListDialogResponse> commonShiftSelectionDataList = new ArrayList<>();
    /**
     * Only the keys are read, as the bulk dates. More than one key gives the Bulk Attendance
     * header.
     */
    HashMap<String, String> multipleSelectedDateMap = new HashMap<>();
    List<ListDialogResponse> multipleAttendanceType = new ArrayList<>();
    /**
     * checkOutFlag 1 means the day collects a check-out as well as a check-in, and isBreakShift 1
     * adds a second check-in/out pair. Both stay -1 in bulk mode. The intent sets the
     * shift-selection and regularize-limit flags, which switch on the shift picker and the limit
     * API.
     */
    int checkOutFlag = -1, isOpenShift = -1, isBreakShift = -1, shiftSelectionFlagWithOutML = 0, terrierAttendanceFlag = 0, enableRegularizeLimitFlag = 0;
    String startDate = "", endDate = "";
    AttendanceYouResponce.AttendanceDetail attendanceDetail;
    String selectedWorkedDate = "";
    String attendanceTypeStatus = "";

    /**
     * otExtraTimeInSec is the overtime found by setOverTimePopup, in seconds, and is sent as
     * milliseconds. overTimeHashMap gathers OverTimePopUp, OverTimeType, ALERT_TYPE and the limit
     * durations, which submitCheckInOut turns into request fields.
     */
    long otExtraTimeInSec = 0;
    boolean overTimeApplyFlag = false;
    HashMap<String, Object> overTimeHashMap = new HashMap<>();
    int overtimeFlag = 0, overtimeApplicableFlag = 0;
    DashboardResult.OvertimeData overtimeData = null;

    /**
     * Thresholds in seconds, compared with workDurationInSec. Less than the half-day hours blocks
     * the submit; reaching half but not full marks a half day. They are refilled from the day-wise
     * reply or from the chosen shift.
     */
    AttendanceYouResponce.HalfDayData halfDayData = new AttendanceYouResponce().new HalfDayData();

    /**
     * A city id of -1 means no city is chosen. The intent sets the three flags, and
     * multiLocAllOutlet 1 adds a city pick before each work location.
     */
    int cityIdCheckIn = -1, cityIdCheckOut = -1, multiLocCheckInFlag = 0, multiLocCheckOutFlag = 0, multiLocAllOutlet = 0;
    MultiLocationDefaultDataResponse.BranchData branchDataCheckIn = null, branchDataCheckOut = null;
    MultiLocationDefaultDataResponse multiLocationDefaultDataResponse = null;
    AttendanceYouResponce attendanceDayWiseResponse = null;

    /**
     * Worked seconds over both halves, recomputed by callCalculateWorkDuration before each use.
     */
    long workDurationInSec = 0;
    /**
     * True when a shift must come from commonShiftSelectionDataList; the submit listener then
     * stops while shiftSelectionPosition is below 0.
     */
    private boolean commonShiftSelectionFlag;
    private boolean workDurationBasedOnShiftsFlag;
    /**
     * Request code for every CommonListActivity pick. onActivityResult tells the picks apart by
     * the TYPE extra that comes back.
     */
    static int INTENT_SEARCH = 110;
    private String overTimeRemarks = "";
    private boolean isMultiLocationEnabledCheckIn = false;
    private boolean isMultiLocationEnabledCheckOut = false;

    /**
     * Request body built at submit time and posted later by callRegularizeApi or
     * callDynamicIamOffApiCall, after the asynchronous pre-check and limit replies, so nothing may
     * rebuild it in between. Several methods declare a local jsonObject that hides this field and
     * leaves it untouched.
     */
    JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before super.onCreate because its root view is handed to the
        // base activity's three-argument onCreate.
        binding = ActivityMyAttendanceRegularizeBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState, binding.getRoot(), this);
    }

    /**
     * Validates the single-day form for the chosen type and stops at the first failing rule with
     * an alert and no request. Other types build jsonObject here and go to callAttendancePreCheck.
     * mark_attendance only validates and then goes through callOverTime, whose submitCheckInOut
     * builds the fuller body.
     */
    private void performSubmitOperation() {

        // Run first so the half-day rule below and the half-day flags sent later both see the
        // current times.
        callCalculateWorkDuration();

        // selectedPosition is at least 0 here because the submit listener checks it first.
        switch (attendanceTypeList.get(selectedPosition).getDataType()) {
            case "dynamic_im_off":
                if (NativeUtils.isEmptyText(binding.etReason)) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                    return;
                }
                if (NativeUtils.getText(binding.etReason).length() < 3) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                    return;
                }

                // Dynamic I-am-off sends only date, reason and the type's id. The date is turned
                // from dd-MM-yyyy into yyyy-MM-dd, and a parse failure just leaves the date key
                // out.
                jsonObject = new JSONObject();
                try {
                    try {
                        jsonObject.put("date", sdf_date_reverse.format(sdf_date.parse(selectedDate)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    jsonObject.put("reason", NativeUtils.getText(binding.etReason));
                    jsonObject.put("id", attendanceTypeList.get(selectedPosition).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                callAttendancePreCheck();

                break;
            case "compoff_with_workday":

                // Comp-off needs a worked date from selectCompOffWorkedDay, a comp-off reason and
                // a regularization reason, each of at least three characters.
                if (selectedWorkedDate.isEmpty()) {
                    commonHepAlert(getString(R.string.pls_sel_worked_date));
                    return;
                }
                if (NativeUtils.isEmptyText(binding.etCompoffReason)) {
                    commonHepAlert(getString(R.string.act_compoff_reason_alert));
                    return;
                }
                if (NativeUtils.getText(binding.etCompoffReason).length() < 3) {
                    commonHepAlert(getString(R.string.act_compoff_reason_minimum));
                    return;
                }

                if (NativeUtils.isEmptyText(binding.etReason)) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                    return;
                }
                if (NativeUtils.getText(binding.etReason).length() < 3) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                    return;
                }
                // regularize_date stays dd-MM-yyyy while worked_date is yyyy-MM-dd. employee_ids
                // is a one-item array.
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("regularize_date", selectedDate);
                    jsonObject.put("iamoff_reason", NativeUtils.getText(binding.etReason));
                    jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                    jsonObject.put("compoff_reason", NativeUtils.getText(binding.etCompoffReason));
                    jsonObject.put("worked_date", selectedWorkedDate);
                    jsonObject.put("regularize_flag", 1);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(employee_id);
                    jsonObject.put("employee_ids", jsonArray);

                    // shift_id is the picked shift when shift selection is on, otherwise the day's
                    // own shift, or empty without a detail.
                    jsonObject.put("shift_type", attendanceDetail != null ? attendanceDetail.getShiftType() : "");
                    if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                        jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                    } else {
                        jsonObject.put("shift_id", attendanceDetail != null ? attendanceDetail.getShiftid() : "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                callAttendancePreCheck();

                break;
            case "mark_attendance":

                // The checks below run in a fixed order and stop at the first failure: reason,
                // designation, multi-location city and branch, first-half times, second-half
                // times, regularization reason, then half-day duration.
                if (selectedAttendanceReasonPosition < 0) {
                    commonHepAlert(getString(R.string.act_mark_atten_type));
                    return;
                }
                // attendanceDayWiseResponse is not null here, because initViews puts an empty
                // object in place of a missing one.
                if (attendanceDayWiseResponse.getDesignationFlag() == 1 && designationId <= 0) {
                    commonHepAlert(getString(R.string.act_regularize_designation));
                    return;
                }
                // A city is only required for all-outlet users. The branch is required whenever
                // multi-location is on for that punch, since submitCheckInOut reads its id.
                if (isMultiLocationEnabledCheckIn && multiLocAllOutlet == 1 && cityIdCheckIn <= 0) {
                    commonHepAlert(getString(R.string.str_multi_loc_city_check_in));
                    return;
                }
                if (isMultiLocationEnabledCheckIn && branchDataCheckIn == null) {
                    commonHepAlert(getString(R.string.str_multi_loc_branch_check_in));
                    return;
                }
                if (isMultiLocationEnabledCheckOut && multiLocAllOutlet == 1 && cityIdCheckOut <= 0) {
                    commonHepAlert(getString(R.string.str_multi_loc_city_check_out));
                    return;
                }
                if (isMultiLocationEnabledCheckOut && branchDataCheckOut == null) {
                    commonHepAlert(getString(R.string.str_multi_loc_branch_check_out));
                    return;
                }

                // Without a check-out, only the check-in time is required, and the pair checks
                // below are skipped.
                if (selectedFromTime.isEmpty()) {
                    commonHepAlert(getString(R.string.act_my_att_checkin_time));
                    return;
                }
                if (checkOutFlag == 1 && selectedToTime.isEmpty()) {
                    commonHepAlert(getString(R.string.act_my_att_checkin_checkout_time));
                    return;
                }
                //selected duration is 0
                if (checkOutFlag == 1 && (isHavingSameDateTime(selectedFromTime, selectedToTime))) {
                    // Times equal to the second are refused, since the worked span would be zero.
                    commonHepAlert(getString(R.string.act_my_att_time_same_alert));
                    return;
                }
                //In time must be less than out time
                if (checkOutFlag == 1 && !checkFromAndToTimeValidation(selectedFromTime, selectedToTime)) {
                    // checkFromAndToTimeValidation lets equal times through, which is why equality
                    // is refused just before.
                    commonHepAlert(getString(R.string.act_my_att_time_less_alert));
                    return;
                }
                //Checking out time buffer for logged hrs
                if (checkOutFlag == 1 && !getTimeDifference(selectedFromTime, selectedToTime)) {
                    // The whole span must fit in shift_buffer_time hours. For example, with a
                    // buffer of 12, 09:00 to 21:00 passes and 09:00 to 21:05 fails.
                    commonHepAlert(String.format(getString(R.string.act_my_att_buffer_alert), String.valueOf(shift_buffer_time)));
                    return;
                }
                //Current Check in and out times validation
                if (!checkCurrentTimeValidation(selectedFromTime)) {
                    // A punch today that is later than the current clock is refused; punches on
                    // other days are not compared with the clock.
                    commonHepAlert(getString(R.string.current_checkin_time_alert));
                    return;
                }
                if (checkOutFlag == 1 && !checkCurrentTimeValidation(selectedToTime)) {
                    commonHepAlert(getString(R.string.current_checkout_time_alert));
                    return;
                }
                // Once a second check-in is given, its check-out becomes required. The second half
                // is optional only when both ends are left empty.
                if (isBreakShift == 1 && !secondSelectedFromTime.isEmpty() && (secondSelectedToTime.isEmpty())) {
                    commonHepAlert(getString(R.string.please_select_second_check_out));
                    return;
                }
                //2nd in time and out time same is not allowed
                if (isBreakShift == 1 && !secondSelectedFromTime.isEmpty() && (isHavingSameDateTime(secondSelectedFromTime, secondSelectedToTime))) {
                    // A zero-length second half is refused the same way as the first.
                    commonHepAlert(getString(R.string.act_my_att_time_same_alert_second));
                    return;
                }
                //2nd in time and first out time same is not allowed
                if (isBreakShift == 1 && !secondSelectedFromTime.isEmpty() && (isHavingSameDateTime(selectedToTime, secondSelectedFromTime))) {
                    // The second check-in may not equal the first check-out. The next check also
                    // refuses it being earlier, so the break must have length.
                    commonHepAlert(getString(R.string.act_my_att_time_same_alert_first_second));
                    return;
                }
                //first out time must be less than second in
                if (isBreakShift == 1 && !secondSelectedFromTime.isEmpty() && !selectedToTime.isEmpty() && !checkFromAndToTimeValidation(selectedToTime, secondSelectedFromTime)) {
                    // First check-out against second check-in, using the same not-after
                    // comparison.
                    commonHepAlert(getString(R.string.act_my_att_time_less_alert_second_to_from));
                    return;
                }
                //in time must be less than out time //2nd half
                if (isBreakShift == 1 && !secondSelectedFromTime.isEmpty() && !secondSelectedToTime.isEmpty() && !checkFromAndToTimeValidation(secondSelectedFromTime, secondSelectedToTime)) {
                    // The second half's own order: check-in not after check-out.
                    commonHepAlert(getString(R.string.act_my_att_time_less_alert_second));
                    return;
                }
                //Current Check in and out times validation //2nd half
                if (isBreakShift == 1 && !secondSelectedFromTime.isEmpty() && !checkCurrentTimeValidation(secondSelectedFromTime)) {
                    // The second check-in passes the same rule on future times that the first-half
                    // punches passed.
                    commonHepAlert(getString(R.string.current_checkin_time_alert_second));
                    return;
                }
                // Checked whenever a second check-out exists, even if the second check-in is
                // empty.
                if (isBreakShift == 1 && !secondSelectedToTime.isEmpty() && !checkCurrentTimeValidation(secondSelectedToTime)) {
                    commonHepAlert(getString(R.string.current_checkout_time_alert_second));
                    return;
                }
                //Checking out time buffer for logged hrs
                if (isBreakShift == 1 && !secondSelectedToTime.isEmpty() && !getTimeDifference(selectedFromTime, secondSelectedToTime)) {
                    // For a break shift the buffer runs from the first check-in to the second
                    // check-out, so the whole day must fit one window.
                    commonHepAlert(String.format(getString(R.string.act_my_att_buffer_alert_second), String.valueOf(shift_buffer_time)));
                    return;
                }

                // The regularization reason is checked last, after all time rules.
                if (NativeUtils.isEmptyText(binding.etReason)) {
                    commonHepAlert(getString(R.string.act_my_att_reason));
                    return;
                }
                if (NativeUtils.getText(binding.etReason).length() < 3) {
                    commonHepAlert(getString(R.string.act_my_att_reason_minimum));
                    return;
                }
                // Example: with a half day of 14400 s and a full day of 28800 s, 3 hours worked is
                // 10800 s, below the half day, so the submit stops. 6 hours passes and is later
                // sent as a half day.
                if (checkOutFlag == 1 && halfDayData.getHalfDayFlagNew() == 1) {
                    if (workDurationInSec < halfDayData.getHalfDayHoursNew()) {
                        NativeUtils.ErrorLog("dsfasd", workDurationInSec + " " + halfDayData.getHalfDayHoursNew() + " " + halfDayData.getFullDayHoursNew());
                        commonHepAlert(String.format(getString(R.string.act_my_att_half_day_alert),
                                ProjectUtils.getDurationSecToString(halfDayData.getHalfDayHoursNew()),
                                ProjectUtils.getDurationSecToString(halfDayData.getFullDayHoursNew())));
                        return;
                    }
                }
                //When all validation completed , it will go for overtime
                callOverTime();

                break;
            default:
                // Any other type needs only the reason; callRegularizeApi later posts it to
                // api/admin/onbehalf_weekoff.
                if (NativeUtils.isEmptyText(binding.etReason)) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                    return;
                }
                if (NativeUtils.getText(binding.etReason).length() < 3) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                    return;
                }
                // Same body as comp-off without the worked-date fields; the date is again sent in
                // dd-MM-yyyy.
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("regularize_date", selectedDate);
                    jsonObject.put("iamoff_reason", NativeUtils.getText(binding.etReason));
                    jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                    jsonObject.put("regularize_flag", 1);

                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(employee_id);
                    jsonObject.put("employee_ids", jsonArray);

                    jsonObject.put("shift_type", attendanceDetail != null ? attendanceDetail.getShiftType() : "");
                    if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                        jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                    } else {
                        jsonObject.put("shift_id", attendanceDetail != null ? attendanceDetail.getShiftid() : "");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                callAttendancePreCheck();

                break;
        }
    }

    /**
     * Decides whether the mark_attendance request carries overtime, then either calls
     * submitCheckInOut or waits on a dialog whose choice leads there. Without OverTimePopUp true
     * from setOverTimePopup, overtime is marked not applicable. Otherwise a restricted reason asks
     * to go on without overtime, auto-apply sends overtime without asking, and any other case runs
     * the limit check, which either records that the limit was exceeded or shows OverTimeDialog.
     */
    private void callOverTime() {
        // The stored value is read through its text, so only a value that prints as true, in any
        // case, turns this path on.
        if (overTimeHashMap.containsKey("OverTimePopUp") && Boolean.parseBoolean(Objects.requireNonNull(overTimeHashMap.get("OverTimePopUp")).toString())) {
            overtimeApplicableFlag = 1;
            //Checking reason type
            if (overtimeData.getReasonWiseRestrictFlag() == 1) {
                // <<SELECTED_REASON>> in the message is replaced with the name of the picked
                // reason before it is shown.
                String msg = overtimeData.getRestrictReasonMessage();
                String reason_id = "";
                String reason_name = "";

                if (futureAttendanceTypeFlag) {
                    reason_id = futureAttendanceType.get(selectedAttendanceReasonPosition).getId().toString();
                    reason_name = futureAttendanceType.get(selectedAttendanceReasonPosition).getName();
                } else {
                    reason_id = reasonList.get(selectedAttendanceReasonPosition).getId().toString();
                    reason_name = reasonList.get(selectedAttendanceReasonPosition).getName();
                }

                msg = msg.replace("<<SELECTED_REASON>>", reason_name);

                // The reason id is compared as text with the restricted list, taken from whichever
                // list the reason was picked from.
                if (overtimeData.getRestrictReasonList().contains(reason_id)) {
                    new CommonCustomDialog(MyAttendanceRegularizeActivity.this,
                            null, "", msg, "MY_ATTEND_REGULARIZE", false, true, "OK, Proceed", "Cancel", new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog1, int position) {
                            dialog1.dismiss();
                            // Only position 1 submits, and then without overtime and with the
                            // restriction recorded. Any other choice just closes the dialog and
                            // leaves the form open.
                            switch (position) {
                                case 1:
                                    overTimeApplyFlag = false;
                                    overTimeHashMap.put("ALERT_TYPE", "ATTENDANCE_REASON_RESTRICTION");
                                    submitCheckInOut();
                                    break;
                            }
                        }
                    }).show();
                    return;
                }
            }
            //Checking AutoApply
            if (overtimeData.getAutoApplyOtWithRegularisation() == 1) {
                // Auto-apply sends overtime for otExtraTimeInSec with no dialog and no limit
                // check.
                overTimeApplyFlag = true;
                submitCheckInOut();
                return;
            }

            // A limitFlag of 0 is treated as the limit being exceeded, and the request goes out
            // flagged EXCEEDED without overtime. Any other value merges the limit results into
            // overTimeHashMap before the dialog.
            ProjectUtils.callOverTimeLimit(MyAttendanceRegularizeActivity.this, otExtraTimeInSec, overtimeData, new OverTimeCallBack() {
                @Override
                public void onItemClick(HashMap<String, Object> otHashMap, int limitFlag) {
                    if (limitFlag == 0) {
                        overTimeHashMap.put("ALERT_TYPE", "EXCEEDED");
                        overTimeApplyFlag = false;
                        submitCheckInOut();
                    } else {
                        overTimeHashMap.putAll(otHashMap);
                        // The dialog gets otExtraTimeInSec as milliseconds, turned into a duration
                        // string. clickFlag 1 applies overtime and any other value submits without
                        // it; the remarks are sent as ot_remarks either way.
                        new OverTimeDialog(MyAttendanceRegularizeActivity.this, ProjectUtils.getDurationInTimeString(otExtraTimeInSec * 1000),
                                overtimeData, overTimeHashMap, true, (dialog1, clickFlag, otRemarks) -> {
                            dialog1.dismiss();
                            overTimeRemarks = otRemarks;
                            overTimeApplyFlag = clickFlag == 1;
                            submitCheckInOut();
                        }).show();
                    }
                }
            });
        } else {
            overtimeApplicableFlag = 0;
            submitCheckInOut();
        }
    }

    /**
     * Builds the mark_attendance body into jsonObject from the punch times, the chosen reason, the
     * overtime outcome, the multi-location ids, the terrier assignment, the half-day flag and the
     * designation, then starts the pre-check. It replaces any earlier body, so it must be the last
     * step before callAttendancePreCheck.
     */
    private void submitCheckInOut() {
        jsonObject = new JSONObject();
        try {
            // Recorded punches go as they are, empty when absent, alongside the regularized times.
            // attendance_date is dd-MM-yyyy.
            jsonObject.put("attendance_date", selectedDate);
            jsonObject.put("regularize_flag", 1);
            jsonObject.put("check_in_time", checkInTime);
            jsonObject.put("check_out_time", checkOutTime);

            jsonObject.put("second_half_check_in_time", secondCheckInTime);
            jsonObject.put("second_half_check_out_time", secondCheckOutTime);
            jsonObject.put("regularise_check_in_time", selectedFromTime);
            if (checkOutFlag == 1)
                jsonObject.put("regularise_check_out_time", selectedToTime);
            //2nd half time
            jsonObject.put("second_half_regularise_start_time", secondSelectedFromTime);
            jsonObject.put("second_half_regularise_end_time", secondSelectedToTime);
            //shift id when Shift selection enabled
            if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                jsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
            } else {
                jsonObject.put("shift_id", attendanceDetail != null ? attendanceDetail.getShiftid() : "");
            }
            // The reason id comes from the same list the reason was picked from, matching
            // futureAttendanceTypeFlag.
            if(futureAttendanceTypeFlag){
                jsonObject.put("attendance_type_id", String.valueOf(futureAttendanceType.get(selectedAttendanceReasonPosition).getId()));
            }else {
                jsonObject.put("attendance_type_id", String.valueOf(reasonList.get(selectedAttendanceReasonPosition).getId()));
            }
            jsonObject.put("reson_for_regularization", NativeUtils.getText(binding.etReason));
            jsonObject.put("shift_type", attendanceDetail != null ? attendanceDetail.getShiftType() : "");

            jsonObject.put("ot_remarks", overTimeRemarks);
            jsonObject.put("overtime_applicable_flag", overtimeApplicableFlag);
            // EXCEEDED and ATTENDANCE_REASON_RESTRICTION record why overtime was dropped, and each
            // maps to its own invalid_ot_type.
            if(overTimeHashMap.containsKey("ALERT_TYPE")) {
                if (overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDED")) {
                    jsonObject.put("ot_limit_exceeded_flag", 1);
                    jsonObject.put("invalid_ot_type", "regularise_limit_exceeded");
                } else if (overTimeHashMap.get("ALERT_TYPE").toString().equals("ATTENDANCE_REASON_RESTRICTION")) {
                    jsonObject.put("invalid_ot_type", "regularise_reason_restrict");
                }
            }
            // Overtime goes as milliseconds; for example, 5400 s extra becomes 5400000.
            if (overTimeApplyFlag) {
                jsonObject.put("overtime_flag", "y");
                jsonObject.put("overtime_duration", otExtraTimeInSec * 1000);
                jsonObject.put("minimum_duration_name", overTimeHashMap.get("OverTimeType"));
                // EXCEEDING can only come from the map merged in by the limit callback. It then
                // adds the capped and remaining durations from that map.
                if (overTimeHashMap.containsKey("ALERT_TYPE") && overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDING")) {
                    jsonObject.put("ot_limit_compensate_type", overtimeData.getOtLimitCompensateType());
                    jsonObject.put("ot_limit_applied_duration", overTimeHashMap.get("FINAL_OT_DURATION"));
                    jsonObject.put("ot_limit_applicable_duration", overTimeHashMap.get("REMAINING_DURATION"));
                }
            } else {
                jsonObject.put("overtime_flag", "n");
            }

            // The three multi-location flags always go as received from the intent; the ids follow
            // only for the sides that are on.
            jsonObject.put("multilocation_checkin_flag", multiLocCheckInFlag);
            jsonObject.put("multilocation_checkout_flag", multiLocCheckOutFlag);
            jsonObject.put("multilocation_is_all_outlet", multiLocAllOutlet);
            if (isMultiLocationEnabledCheckIn) {
                if (multiLocAllOutlet == 1) {
                    jsonObject.put("checkin_city_id", cityIdCheckIn);
                }
                // branchDataCheckIn is not null here, because performSubmitOperation refuses to go
                // on without it while check-in multi-location is on.
                jsonObject.put("checkin_branch_id", branchDataCheckIn.getId());
            }
            if (isMultiLocationEnabledCheckOut) {
                if (multiLocAllOutlet == 1) {
                    jsonObject.put("checkout_city_id", cityIdCheckOut);
                }
                jsonObject.put("checkout_branch_id", branchDataCheckOut.getId());
            }

            // The terrier assignment ids come from the day detail. A role_id put here is
            // overwritten below when a designation applies.
            if (terrierAttendanceFlag == 1 && attendanceDetail != null) {
                jsonObject.put("outlet_id", attendanceDetail.getOutletId());
                jsonObject.put("role_id", attendanceDetail.getRoleId());
                jsonObject.put("terrier_assignment_id", attendanceDetail.getAssignmentId());
            }

            // Same rule as the pre-check. For example, with half 14400 and full 28800, 21600
            // worked gives 1, while 28800 or more gives 0.
            if (checkOutFlag == 1 && halfDayData.getHalfDayFlagNew() == 1) {
                if (workDurationInSec >= halfDayData.getHalfDayHoursNew() && workDurationInSec < halfDayData.getFullDayHoursNew()) {
                    jsonObject.put("is_half_day_flag", 1);
                } else {
                    jsonObject.put("is_half_day_flag", 0);
                }
            }

            // Put after the terrier fields so the chosen designation wins for role_id.
            if (attendanceDayWiseResponse.getDesignationFlag() == 1 && designationId > 0) {
                jsonObject.put("role_id", designationId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAttendancePreCheck();
    }

    /**
     * Posts a pre-check for the day with the type prefixed by regularize_, such as
     * regularize_mark_attendance, plus the half-day flag under the same rule as the body. Its
     * reply decides whether to block, ask or go on to callRegularizationLimit. A local object is
     * used, so the submit body in the jsonObject field stays untouched.
     */
    private void callAttendancePreCheck() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_date", selectedDate);
            jsonObject.put("type", "regularize_" + attendanceTypeList.get(selectedPosition).getDataType());
            jsonObject.put("shift_type", attendanceDetail != null ? attendanceDetail.getShiftType() : "");
            if (checkOutFlag == 1 && halfDayData.getHalfDayFlagNew() == 1) {
                if (workDurationInSec >= halfDayData.getHalfDayHoursNew() && workDurationInSec < halfDayData.getFullDayHoursNew()) {
                    jsonObject.put("is_half_day_flag", 1);
                } else {
                    jsonObject.put("is_half_day_flag", 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/attendance_pre_check", jsonObject, true, false);
    }

    /**
     * Sums worked seconds over the first pair, only when check-outs are collected, and over a
     * break shift's second pair when both ends are set. Each gap from
     * ProjectUtils.getTimeDifference, given the end first, is divided by 1000. For example,
     * 09:00–13:00 plus 14:00–18:00 gives 14400 + 14400 = 28800.
     */
    private void callCalculateWorkDuration() {
        workDurationInSec = 0;
        //1st half
        if (checkOutFlag == 1) {
            // An empty selectedToTime is not reached here after validation, but setOverTimePopup
            // also calls this, only once both times are set.
            long dateDifference = ProjectUtils.getTimeDifference(selectedToTime, selectedFromTime);
            workDurationInSec = dateDifference / 1000;
        }
        //2nd half
        if (isBreakShift == 1) {
            // A second half with a missing end adds nothing.
            if (!secondSelectedFromTime.isEmpty() && !secondSelectedToTime.isEmpty()) {
                long dateDifference = ProjectUtils.getTimeDifference(secondSelectedToTime, secondSelectedFromTime);
                workDurationInSec += dateDifference / 1000;
            }
        }
    }

    /**
     * Recomputes the overtime estimate after every change of times or shift. It first resets the
     * apply flag and the extra seconds. Only with a detail and overtime data, a permanent shift,
     * both first-half times, a collected check-out and overtime enabled for regularization does it
     * pass the planned shift duration and the worked seconds to ProjectUtils.checkOverTimePopUp.
     * Otherwise, with detail and data present, the map is emptied.
     */
    private void setOverTimePopup() {
        overTimeApplyFlag = false;
        otExtraTimeInSec = 0;
        if (attendanceDetail != null && overtimeData != null) {
            //Overtime applies only to permanent shifts with both times selected
            if (overtimeFlag == 1 && !selectedFromTime.isEmpty() && !selectedToTime.isEmpty() && checkOutFlag == 1
                    && (overtimeData.getCreateOnRegularises() == 1 || overtimeData.getAutoApplyOtWithRegularisation() == 1)
                    && attendanceDetail.getShiftType().equalsIgnoreCase("permanent")) {
                // overtimeData is handed to ProjectUtils, so its context fields are set before the
                // check.
                overtimeData.setFromPageType("my_attendance_regularize");
                overtimeData.setShiftTotalDuration(attendanceDetail.getShiftTotalDuration());
                overtimeData.setMinimumPresentDuration(attendanceDetail.getMinimumPresentDuration());
                overtimeData.setShiftSelectionFlag(commonShiftSelectionFlag && shiftSelectionPosition >= 0 ? 1 : 0);
                overtimeData.setWorkDurationBasedOnShiftsFlag(workDurationBasedOnShiftsFlag);
                overtimeData.setFullDayHours(halfDayData.getFullDayHoursNew());

                callCalculateWorkDuration();

                long dateDifference = 0;
                // The planned duration is the chosen shift's end minus its start, or else the
                // day's own start and end plus a break shift's second half. checkOverTimePopUp
                // weighs it against workDurationInSec.
                if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                    dateDifference = ProjectUtils.getTimeDifference(commonShiftSelectionDataList.get(shiftSelectionPosition).getEndTime(),
                            commonShiftSelectionDataList.get(shiftSelectionPosition).getStartTime());
                } else {
                    //1st half shift present duration
                    dateDifference = ProjectUtils.getTimeDifference(attendanceDetail.getEndDate(), attendanceDetail.getStartDate());
                    if (isBreakShift == 1) {
                        //2nd half shift present duration
                        if (!attendanceDetail.getSecondCheckInTime().isEmpty() && !attendanceDetail.getSecondCheckOutTime().isEmpty()) {
                            dateDifference += ProjectUtils.getTimeDifference(attendanceDetail.getSecondCheckOutTime(),
                                    attendanceDetail.getSecondCheckInTime());
                        }
                    }
                }

                // Only a result holding OverTimePopUp is merged, along with its OverTimeExtra
                // seconds, which callOverTime and the request use.
                HashMap<String, Object> otHashMap = ProjectUtils.checkOverTimePopUp(dateDifference, workDurationInSec, overtimeData, false);
                if (otHashMap.containsKey("OverTimePopUp")) {
                    overTimeHashMap.putAll(otHashMap);
                    otExtraTimeInSec = (Long) otHashMap.get("OverTimeExtra");
                }
            } else {
                overTimeHashMap = new HashMap<>();
            }
        }
    }

    /**
     * Resets the form when the regularization type changes. mark_attendance shows the reason
     * picker and clears the chosen reason, keeping shift and time rows hidden until a reason is
     * picked; the reason pick then builds them.
     */
    private void visibleByType(String dataType) {

        switch (dataType) {
            case "mark_attendance":
                binding.llReason.setVisibility(View.VISIBLE);
                binding.llCheckInCheckOut.setVisibility(View.GONE);
                binding.llShiftSelection.setVisibility(View.GONE);
                binding.llShiftDurationSelection.setVisibility(View.GONE);
                binding.llSelectReasonAttendance.setVisibility(View.VISIBLE);
                binding.tvSelectReason.setText("");
                selectedAttendanceReasonPosition = -1;
                binding.llCompoffOption.setVisibility(View.GONE);
                binding.etReason.setText("");
                break;

            // Comp-off clears its worked date and both reasons, so nothing from an earlier pick is
            // submitted.
            case "compoff_with_workday":
                binding.llReason.setVisibility(View.VISIBLE);
                binding.llCheckInCheckOut.setVisibility(View.GONE);
                binding.llSelectReasonAttendance.setVisibility(View.GONE);
                binding.llCompoffOption.setVisibility(View.VISIBLE);
                binding.tvWorkedDate.setText("");
                binding.etReason.setText("");
                binding.etCompoffReason.setText("");
                selectedWorkedDate = "";
                disableShiftSelectionForNonMarkAttendance();
                break;

            // Any other type shows only the reason box.
            default:
                binding.llReason.setVisibility(View.VISIBLE);
                binding.llCheckInCheckOut.setVisibility(View.GONE);
                binding.llSelectReasonAttendance.setVisibility(View.GONE);
                binding.llCompoffOption.setVisibility(View.GONE);
                binding.etReason.setText("");
                disableShiftSelectionForNonMarkAttendance();
                break;
        }
    }

    /**
     * For types without punch times, hides the multi-location, shift and designation rows and
     * turns multi-location off. When the company shift-selection flag is 1, a shift is still
     * chosen without showing the picker, so the submit check passes and its shift_id is sent.
     */
    private void disableShiftSelectionForNonMarkAttendance() {
        binding.llMultiLocCheckInOut.setVisibility(View.GONE);
        isMultiLocationEnabledCheckIn = false;
        isMultiLocationEnabledCheckOut = false;
        binding.llShift.setVisibility(View.GONE);
        binding.llShiftSelection.setVisibility(View.GONE);
        binding.llShiftDurationSelection.setVisibility(View.GONE);

        binding.llDesignation.setVisibility(View.GONE);
        shiftSelectionPosition = -1;
        //Check Shift selection based on regularize (Company setting)
        if (shiftSelectionFlagWithOutML == 1) {
            // The marked shift, or else the first one, becomes the silent choice.
            commonShiftSelectionFlag = true;
            commonShiftSelectionDataList.clear();
            commonShiftSelectionDataList.addAll(shiftSelectionDataListWithOutML);
            //Select the shift marked as selected, otherwise the first one
            for (int i = 0; i < commonShiftSelectionDataList.size(); i++) {
                // For example, selected flags 0, 1, 0 choose position 1, and no marked entry falls
                // back to 0.
                if (commonShiftSelectionDataList.get(i).getSelected().equals("1")) {
                    shiftSelectionPosition = i;
                    break;
                }
            }
            if (shiftSelectionPosition == -1) {
                shiftSelectionPosition = 0;
            }
        }else{
            commonShiftSelectionFlag = false;
        }
    }

    /**
     * Shows the designation row when the day-wise reply asks for it, and prefills the day's
     * designation when a detail exists; performSubmitOperation then requires a designationId above
     * 0.
     */
    private void checkDesignationVisibility() {
        if(attendanceDayWiseResponse.getDesignationFlag() == 1) {
            if(attendanceDetail!=null) {
                designationId = attendanceDetail.getDesignationData().getId();
                binding.tvDesignation.setText(attendanceDetail.getDesignationData().getText());
            }
            binding.llDesignation.setVisibility(View.VISIBLE);
        }else{
            binding.llDesignation.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after each reason pick. Multi-location applies only to mark_attendance with a reason
     * whose work-from-home flag is 0, read from the list the reason came from. Each punch side
     * then follows its own intent flag. The method ends by letting callShiftBasedOnMultiLocation
     * rebuild the shift section either way.
     */
    private void checkMultiLocationIsEnabled() {
        //Multi location applies to mark attendance with a reason that is not work from home
        if (selectedPosition >= 0 && selectedAttendanceReasonPosition >= 0 && attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance") &&
                ((futureAttendanceTypeFlag && futureAttendanceType.get(selectedAttendanceReasonPosition).getWorkFromHomeFlag() == 0) ||
                        (!futureAttendanceTypeFlag && reasonList.get(selectedAttendanceReasonPosition).getWorkFromHomeFlag() == 0))) {
            //Check-in multi location; branch data is cleared when disabled
            if (multiLocCheckInFlag == 1) {
                // The city row shows only for all-outlet users; otherwise the city is reset to -1
                // so no stale id is sent.
                isMultiLocationEnabledCheckIn = true;
                binding.llMultiLocWorkLocCheckIn.setVisibility(View.VISIBLE);
                if (multiLocAllOutlet == 1) {
                    binding.llMultiLocCityCheckIn.setVisibility(View.VISIBLE);
                } else {
                    binding.llMultiLocCityCheckIn.setVisibility(View.GONE);
                    cityIdCheckIn = -1;
                }
            } else {
                // Turning a side off drops its branch, so the submit neither checks nor sends it.
                isMultiLocationEnabledCheckIn = false;
                branchDataCheckIn = null;
                binding.llMultiLocCityCheckIn.setVisibility(View.GONE);
                binding.llMultiLocWorkLocCheckIn.setVisibility(View.GONE);
            }
            //Check-out multi location; branch data is cleared when disabled
            if (multiLocCheckOutFlag == 1) {
                isMultiLocationEnabledCheckOut = true;
                binding.llMultiLocWorkLocCheckOut.setVisibility(View.VISIBLE);
                if (multiLocAllOutlet == 1) {
                    binding.llMultiLocCityCheckOut.setVisibility(View.VISIBLE);
                } else {
                    binding.llMultiLocCityCheckOut.setVisibility(View.GONE);
                    cityIdCheckOut = -1;
                }
            } else {
                isMultiLocationEnabledCheckOut = false;
                branchDataCheckOut = null;
                binding.llMultiLocCityCheckOut.setVisibility(View.GONE);
                binding.llMultiLocWorkLocCheckOut.setVisibility(View.GONE);
            }
        } else {
            binding.llMultiLocCheckInOut.setVisibility(View.GONE);
            isMultiLocationEnabledCheckIn = false;
            isMultiLocationEnabledCheckOut = false;
        }
        callShiftBasedOnMultiLocation();
    }

    /**
     * With either side on, the shift section waits for the default-data reply. Otherwise shift
     * choice and work-duration-by-shift come straight from the settings that do not use
     * multi-location.
     */
    private void callShiftBasedOnMultiLocation() {
        if (isMultiLocationEnabledCheckIn || isMultiLocationEnabledCheckOut) {
            //call multi_loc api and after success shiftSelectionFlag changes based flag for ML
            binding.llMultiLocCheckInOut.setVisibility(View.VISIBLE);
            // The reply lands in onSuccessResponse under api/multilocation_default_data and fills
            // branches, cities and shifts.
            callMultiLocationDefaultDataApi(multiLocAllOutlet);
        } else {
            binding.llMultiLocCheckInOut.setVisibility(View.GONE);
            //normal shift selection flag will changes
            commonShiftSelectionFlag = shiftSelectionFlagWithOutML == 1;
            //normal work duration based on shift flag will changes
            workDurationBasedOnShiftsFlag = attendanceDayWiseResponse.getWorkDurationBasedOnShiftsFlag() == 1;
            // commonShiftSelectionFlag is set just above, so this reads the fresh value.
            setNormalShiftManualSelection();
        }
    }

    /**
     * Asks for the default branch, city and shift list for the day. The parameter hides the field
     * of the same name, and a local body leaves the submit body alone.
     */
    private void callMultiLocationDefaultDataApi(Integer multiLocAllOutlet) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_all_outlet", multiLocAllOutlet);
            jsonObject.put("attendance_date", NativeUtils.getDateFromServerDate(selectedDate, LanvitiaConstant.commonServerDateFormat));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/multilocation_default_data", jsonObject, false, false);
    }

    /**
     * Rebuilds the shift section without multi-location. With shift choice on, the earlier choice
     * and first-half times are cleared and the picker shows the company list; without it, the
     * day's own shift is used. setShiftSelection then preselects any shift marked as selected.
     */
    private void setNormalShiftManualSelection() {
        commonShiftSelectionDataList.clear();
        if (commonShiftSelectionFlag) {
            //Clear earlier shift selection data and go for refresh
            clearShiftSelection();

            // The time rows stay hidden until a shift is picked or preselected.
            binding.llShift.setVisibility(View.GONE);
            binding.llShiftSelection.setVisibility(View.VISIBLE);
            binding.llShiftDurationSelection.setVisibility(View.GONE);
            binding.llCheckInCheckOut.setVisibility(View.GONE);

            commonShiftSelectionDataList.addAll(shiftSelectionDataListWithOutML);
        } else {
            setDefaultShift();
        }
        setShiftSelection();
    }

    /**
     * Shows the day's fixed shift and prefills the times, keeping earlier picks where no recorded
     * punch replaces them. It ends with an overtime recount.
     */
    private void setDefaultShift() {
        binding.llShift.setVisibility(View.VISIBLE);
        binding.llShiftSelection.setVisibility(View.GONE);
        binding.llShiftDurationSelection.setVisibility(View.GONE);
        if (attendanceDetail != null) {
            if (selectedPosition >= 0) {
                if (attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
                    binding.llCheckInCheckOut.setVisibility(View.VISIBLE);
                }
            }
        }

        // The Shift Name description row wins over the detail's own shift name.
        if (!shift_name.isEmpty()) {
            binding.tvShiftName.setText(shift_name);
        } else {
            binding.tvShiftName.setText((attendanceDetail != null ? attendanceDetail.getShiftName():""));
        }

        // Auto and break shifts take recorded punches, and both second-half punches are copied
        // even when empty.
        if (autoShiftFlag == 1 || isBreakShift == 1) {
            if (!checkInTime.isEmpty() && !checkInTime.equals("00:00:00")) {
                selectedFromTime = checkInTime;
            }
            if (!checkOutTime.isEmpty() && !checkOutTime.equals("00:00:00")) {
                selectedToTime = checkOutTime;
            }

            secondSelectedFromTime = secondCheckInTime;
            secondSelectedToTime = secondCheckOutTime;

        } else {
            if (!checkInTime.isEmpty() && !checkInTime.equals("00:00:00")) {
                selectedFromTime = checkInTime;
            }
            if (!checkOutTime.isEmpty() && !checkOutTime.equals("00:00:00")) {
                selectedToTime = checkOutTime;
            }
            // The shift window fills in only when both times are empty, so a single recorded punch
            // is not paired with a shift bound.
            if (attendanceDetail != null && selectedFromTime.isEmpty() && selectedToTime.isEmpty()) {
                selectedFromTime = attendanceDetail.getStartDate();
                selectedToTime = attendanceDetail.getEndDate();
            }
        }
        if (!selectedFromTime.isEmpty()) {
            try {
                // Without a check-out, the box shows only the time.
                if (checkOutFlag == 1) {
                    binding.tvSelectCheckIn.setText(sdf_date_full.format(sdf_date_default.parse(selectedFromTime)));
                } else {
                    binding.tvSelectCheckIn.setText(sdf_tmp_time.format(sdf_date_default.parse(selectedFromTime)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!selectedToTime.isEmpty()) {
            try {
                binding.tvSelectCheckOut.setText(sdf_date_full.format(sdf_date_default.parse(selectedToTime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The second check-in/out row exists only for break shifts.
        if (isBreakShift == 1) {
            binding.llSecondCheckInOut.setVisibility(View.VISIBLE);
            if (!secondSelectedFromTime.isEmpty()) {
                try {
                    binding.tvSecondCheckIn.setText(sdf_date_full.format(sdf_date_default.parse(secondSelectedFromTime)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!secondSelectedToTime.isEmpty()) {
                try {
                    binding.tvSecondCheckOut.setText(sdf_date_full.format(sdf_date_default.parse(secondSelectedToTime)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            binding.llSecondCheckInOut.setVisibility(View.GONE);
        }
        setOverTimePopup();
    }

    /**
     * Rebuilds the shift section from the multi-location reply, with work duration by shift taken
     * from that reply. When it requires a shift on check-in, the list is filtered by the check-in
     * branch's shift ids if shifts follow work location and the branch has any; otherwise it is
     * the full list. Without that requirement the day's fixed shift is used.
     */
    private void showShiftSelectionForMultiLocation() {
        //Clear data before move further
        commonShiftSelectionDataList.clear();

        // The multi-location reply, not the day-wise one, decides whether half-day limits follow
        // the chosen shift.
        workDurationBasedOnShiftsFlag = multiLocationDefaultDataResponse.getWorkDurationBasedOnShiftsFlag() == 1;
        //Check Shift selection or not based on getAddShiftOnCheckInFlag
        if (multiLocationDefaultDataResponse.getAddShiftOnCheckInFlag() == 1) {

            // Always true inside this branch.
            commonShiftSelectionFlag = multiLocationDefaultDataResponse.getAddShiftOnCheckInFlag() == 1;
            binding.llShift.setVisibility(View.GONE);
            binding.llShiftSelection.setVisibility(View.VISIBLE);
            binding.llShiftDurationSelection.setVisibility(View.GONE);

            //ShiftBasedOnWorkLocation(Company Setting) check
            if (multiLocationDefaultDataResponse.getMultiShiftBasedOnWorkLocationFlag() == 1) {
                //Need to check WorkLocation Shifts is empty or not
                if (branchDataCheckIn != null && !branchDataCheckIn.getWorkLocationShifts().isEmpty()) {
                    // Shifts follow the branch's id order, and an id with no match is skipped. For
                    // example, branch ids [7, 3] over shifts 3, 5, 7 give the list 7, 3.
                    for (Integer ids : branchDataCheckIn.getWorkLocationShifts()) {
                        for (ListDialogResponse response : multiLocationDefaultDataResponse.getShifts()) {
                            if (Objects.equals(response.getId(), ids)) {
                                commonShiftSelectionDataList.add(response);
                            }
                        }
                    }
                } else {
                    // A branch without shift ids falls back to every shift in the reply.
                    commonShiftSelectionDataList.addAll(multiLocationDefaultDataResponse.getShifts());
                }
            } else {
                commonShiftSelectionDataList.addAll(multiLocationDefaultDataResponse.getShifts());
            }

            // Cleared after filling, so a shift chosen under another branch does not carry over;
            // setShiftSelection may still preselect one.
            clearShiftSelection();

        } else {
            commonShiftSelectionFlag = false;
            binding.llShiftSelection.setVisibility(View.GONE);
            binding.llShiftDurationSelection.setVisibility(View.GONE);
            setDefaultShift();
        }
        setShiftSelection();
    }

    /**
     * Forgets the chosen shift and the first-half times and blanks their boxes. Second-half times
     * are left as they are.
     */
    private void clearShiftSelection() {
        shiftSelectionPosition = -1;
        selectedFromTime = "";
        selectedToTime = "";
        binding.tvSelectCheckIn.setText("");
        binding.tvSelectCheckOut.setText("");
        binding.tvShiftSelectionName.setText("");
        binding.tvShiftDurationSelectionName.setText("");
    }

    /**
     * Preselects the first shift whose selected flag is 1, shows it, fills times as for a default
     * shift and recounts overtime. When none is marked and no earlier choice is held, the half-day
     * values return to the day-wise reply.
     */
    private void setShiftSelection() {
        for (int i = 0; i < commonShiftSelectionDataList.size(); i++) {
            if (commonShiftSelectionDataList.get(i).getSelected().equals("1")) {
                shiftSelectionPosition = i;
                binding.llShiftDurationSelection.setVisibility(View.VISIBLE);
                if (attendanceDetail != null) {
                    if (selectedPosition >= 0) {
                        if (attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
                            binding.llCheckInCheckOut.setVisibility(View.VISIBLE);
                        }
                    }
                }
                binding.tvShiftSelectionName.setText(commonShiftSelectionDataList.get(shiftSelectionPosition).getName());
                binding.tvShiftDurationSelectionName.setText(commonShiftSelectionDataList.get(shiftSelectionPosition).getShiftTime());

                // When work duration follows shifts, the half- and full-day seconds come from the
                // shift, while the on/off flag still comes from the day-wise reply.
                if (workDurationBasedOnShiftsFlag) {
                    halfDayData.setHalfDayFlagNew(attendanceDayWiseResponse.getHalfDayFlag());
                    halfDayData.setHalfDayHoursNew(commonShiftSelectionDataList.get(shiftSelectionPosition).getHalfDayHours());
                    halfDayData.setFullDayHoursNew(commonShiftSelectionDataList.get(shiftSelectionPosition).getFullDayHours());
                }

                // isDefaultShift true keeps the recorded punches for an auto shift, unlike a
                // manual pick.
                setShiftStartEndDateTime(commonShiftSelectionDataList.get(i).getStartTime(),
                        commonShiftSelectionDataList.get(i).getEndTime(), true);
                setOverTimePopup();
                break;
            }
        }
        // Hides the timing row and restores the day-wise half-day limits.
        if (shiftSelectionPosition == -1) {
            binding.tvShiftSelectionName.setText("");
            binding.tvShiftDurationSelectionName.setText("");
            binding.llShiftDurationSelection.setVisibility(View.GONE);

            halfDayData.setHalfDayFlagNew(attendanceDayWiseResponse.getHalfDayFlag());
            halfDayData.setHalfDayHoursNew(attendanceDayWiseResponse.getHalfDayHours());
            halfDayData.setFullDayHoursNew(attendanceDayWiseResponse.getFullDayHours());
        }
    }

    /**
     * First step of a punch pick. It opens at minCalendar's date, limited to the range from
     * minCalendar to maxCalendar, writes the chosen date into outputCalendar and goes on to the
     * time picker with the same calendars.
     */
    private void showDatePicker(String source, Calendar minCalendar, Calendar maxCalendar, Calendar outputCalendar) {

        Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(MyAttendanceRegularizeActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                outputCalendar.set(year, monthOfYear, dayOfMonth);
                showTimePicker(source, minCalendar, maxCalendar, outputCalendar);
            }
        }, minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DAY_OF_MONTH));

        NativeUtils.ErrorLog("minCalendar", NativeUtils.getDateFromServerDate(minCalendar.getTime(), LanvitiaConstant.commonDateTimeFormat));
        NativeUtils.ErrorLog("maxCalendar", NativeUtils.getDateFromServerDate(maxCalendar.getTime(), LanvitiaConstant.commonDateTimeFormat));
        try {
            // An exception while setting the bounds is printed, and the dialog still opens.
            datePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        datePickerDialog.show();
    }

    /**
     * Second step. A 12-hour time picker opens at the current clock time and sets hour and minute
     * on outputCalendar, which already carries the date. The result is stored in yyyy-MM-dd
     * HH:mm:ss in the field named by source. The time itself is not limited; the submit validation
     * catches an out-of-range pick. Each pick recounts overtime.
     */
    private void showTimePicker(String source, Calendar minCalendar, Calendar maxCalendar, Calendar outputCalendar) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(MyAttendanceRegularizeActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Seconds keep outputCalendar's value, which callers set to zero or to midnight,
                // so stored times end in :00.
                outputCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                outputCalendar.set(Calendar.MINUTE, selectedMinute);

                if (source.equals("check_in")) {
                    if (checkOutFlag == 1) {
                        binding.tvSelectCheckIn.setText(sdf_date_full.format(outputCalendar.getTime()));
                    } else {
                        binding.tvSelectCheckIn.setText(sdf_tmp_time.format(outputCalendar.getTime()));
                    }

                    selectedFromTime = sdf_date_default.format(outputCalendar.getTime());
                } else if (source.equals("check_out")) {
                    binding.tvSelectCheckOut.setText(sdf_date_full.format(outputCalendar.getTime()));
                    selectedToTime = sdf_date_default.format(outputCalendar.getTime());
                } else if (source.equals("second_check_in")) {
                    binding.tvSecondCheckIn.setText(sdf_date_full.format(outputCalendar.getTime()));
                    secondSelectedFromTime = sdf_date_default.format(outputCalendar.getTime());
                } else if (source.equals("second_check_out")) {
                    binding.tvSecondCheckOut.setText(sdf_date_full.format(outputCalendar.getTime()));
                    secondSelectedToTime = sdf_date_default.format(outputCalendar.getTime());
                }
                setOverTimePopup();
            }
        }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Runs once the pre-check lets the request go on. With the limit feature on, it posts the type
     * and date and waits for the reply; otherwise it submits at once.
     */
    private void callRegularizationLimit() {
        if (enableRegularizeLimitFlag == 1) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Type and date go in yyyy-MM-dd; a failed date parse leaves the date out but
                // still sends the request.
                jsonObject.put("attendance_type", attendanceTypeList.get(selectedPosition).getDataType());
                jsonObject.put("attendance_date", sdf_date_reverse.format(sdf_date.parse(selectedDate)));
            } catch (Exception ignored) {
            }
            callPostDataMssAttend("api/attendance_regularise_limit", jsonObject, true, false);
        } else {
            callRegularizeApi();
        }
    }

    /**
     * Sends the body held in jsonObject: mark_attendance to apply_regularization_request,
     * dynamic_im_off to the path carried by the type, and any other type to onbehalf_weekoff. It
     * reads attendanceTypeList, so it belongs to the single-day path only.
     */
    private void callRegularizeApi() {
        if (attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
            callPostDataMssAttend("api/apply_regularization_request", jsonObject, true, false);
        } else if (attendanceTypeList.get(selectedPosition).getDataType().equals("dynamic_im_off")) {
            callDynamicIamOffApiCall(attendanceTypeList.get(selectedPosition).getApi());
        } else {
            callPostDataMssAttend("api/admin/onbehalf_weekoff", jsonObject, true, false);
        }
    }

    /**
     * Posts jsonObject to api/ plus the type's own path through a separate helper and callback,
     * not onSuccessResponse. A loader is shown for the call; any exception while starting it is
     * printed and nothing is sent.
     */
    private void callDynamicIamOffApiCall(String api) {

        Dialog loader = LanvitiaProgressDialog.showLoader(MyAttendanceRegularizeActivity.this, false);
        try {
            LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(MyAttendanceRegularizeActivity.this);
            helper.postEnDataMss("attend", new String[]{"api/" + api}, jsonObject, loader, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String response) throws Exception {
                    Gson gson = new Gson();
                    SuccessResult result = gson.fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                    // A true status shows the server message, and OK finishes with RESULT_OK; a
                    // false status or an unreadable reply goes to successNoAlert. onFailure does
                    // nothing here.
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
                            NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                        }
                    } else {
                        NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                    }
                }

                @Override
                public void onFailure(String msg, CommonErrorResult errorResult) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes each reply by endpoint. Setup uses multilocation_default_data; a single-day submit
     * runs attendance_pre_check, then attendance_regularise_limit when enabled, then one final
     * endpoint; bulk uses update_the_employee_cycle_attendance.
     */
    @Override
    public void onSuccessResponse(String urlCode, String response) {
        switch (urlCode) {

            case "api/attendance_regularise_limit":
                // A status of false or an unreadable reply stops the chain with successNoAlert.
                AttendanceLimitResponse attendanceLimitResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), AttendanceLimitResponse.class);
                if (attendanceLimitResponse != null) {
                    if (attendanceLimitResponse.getStatus()) {
                        String msg = "";
                        // A proceed flag of 1 with a message shows the message first. Any other
                        // flag, or an empty message, submits directly.
                        if (attendanceLimitResponse.getProceedRegularizeFlag() == 1) {
                            msg = attendanceLimitResponse.getRegularizeMessage();
                            if (!msg.isEmpty()) {
                                NativeUtils.callNativeAlert(MyAttendanceRegularizeActivity.this, null, "", msg, true, getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        dialog.dismiss();
                                        // After OK, the submit goes ahead only while
                                        // regularizeCount is above 0, so a count of 0 stops after
                                        // the message.
                                        if (attendanceLimitResponse.getRegularizeCount() > 0) {
                                            callRegularizeApi();
                                        }
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                callRegularizeApi();
                            }
                        } else {
                            callRegularizeApi();
                        }
                    } else {
                        NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                }
                break;
            case "api/apply_regularization_request":
            case "api/admin/onbehalf_weekoff":
                // Both final single-day endpoints share one handler. Success logs an analytics
                // event and, after the message, finishes with RESULT_OK.
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {

                        // The shift name prefers the Shift Name description row, then the detail's
                        // name, else empty.
                        CleverTapAnalytics.setRegularizeClickedEvent(
                                selectedDate,
                                shift_name.equals("") ? attendanceDetail != null ? attendanceDetail.getShiftName() : "" : shift_name,
                                dayStatus,
                                selectedPosition >= 0 ? attendanceTypeList.get(selectedPosition).getName() : "",
                                "success",
                                ""
                        );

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
                        NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                }
                break;

            // Bulk reply: success finishes with RESULT_OK after the message, with no analytics
            // event.
            case "api/update_the_employee_cycle_attendance":
                SuccessResult updateSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (updateSuccessResult != null) {
                    if (updateSuccessResult.getStatus()) {
                        commonHepAlertCallBack(updateSuccessResult.getMessage(), new NativeDialogClickListener() {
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
                        NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                }
                break;

            case "api/multilocation_default_data":
                // The reply is kept in a field, because showShiftSelectionForMultiLocation and
                // later branch picks read its shift list.
                MultiLocationDefaultDataResponse response1 = new Gson().fromJson(NativeUtils.getJsonReader(response), MultiLocationDefaultDataResponse.class);
                multiLocationDefaultDataResponse = response1;
                if (multiLocationDefaultDataResponse != null) {
                    if (multiLocationDefaultDataResponse.getStatus()) {
                        // The same default branch starts both check-in and check-out.
                        branchDataCheckIn = multiLocationDefaultDataResponse.getBranchData();
                        branchDataCheckOut = multiLocationDefaultDataResponse.getBranchData();
                        binding.tvMultiLocWorkLocCheckIn.setText(branchDataCheckIn.getName());
                        binding.tvMultiLocWorkLocCheckOut.setText(branchDataCheckOut.getName());
                        // Cities are only filled for all-outlet users, matching the rows shown by
                        // checkMultiLocationIsEnabled.
                        if (multiLocAllOutlet == 1) {
                            cityIdCheckIn = multiLocationDefaultDataResponse.getCityData().getId();
                            cityIdCheckOut = multiLocationDefaultDataResponse.getCityData().getId();
                            binding.tvMultiLocCityCheckIn.setText(multiLocationDefaultDataResponse.getCityData().getName());
                            binding.tvMultiLocCityCheckOut.setText(multiLocationDefaultDataResponse.getCityData().getName());
                        }
                        //Setup Default Shift from Multi Location
                        showShiftSelectionForMultiLocation();
                    } else {
                        NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MyAttendanceRegularizeActivity.this);
                }
                break;

            case "api/attendance_pre_check":
                // An unreadable reply ends the chain with successNoAlert.
                AttendancePreCheckResponse preCheckResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), AttendancePreCheckResponse.class);
                if (preCheckResponse != null) {
                    // With a previous action, Block_checkin shows the message and stops; otherwise
                    // a yes/no prompt lets the user go on to the limit check. Without a previous
                    // action the chain goes straight on.
                    if (preCheckResponse.getPrevious_Action()) {
                        if (preCheckResponse.getBlock_checkin()) {
                            commonHepAlert(preCheckResponse.getPrompt_message());
                        } else {
                            NativeUtils.callNativeAlert(this, null, "", preCheckResponse.getPrompt_message(), true,
                                    getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            callRegularizationLimit();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {
                                        }
                                    });
                        }
                    } else {
                        callRegularizationLimit();
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Only the two final single-day endpoints log a failure analytics event; other failures get no
     * handling here.
     */
    @Override
    public void onFailureResponse(String urlCode, String failureMsg) {
        switch (urlCode) {
            case "api/apply_regularization_request":
            case "api/admin/onbehalf_weekoff":
                CleverTapAnalytics.setRegularizeClickedEvent(
                        selectedDate,
                        shift_name.equals("") ? attendanceDetail != null ? attendanceDetail.getShiftName() : "" : shift_name,
                        dayStatus,
                        selectedPosition >= 0 ? attendanceTypeList.get(selectedPosition).getName() : "",
                        "failure",
                        failureMsg
                );
                break;
        }
    }

    /**
     * Reads every option from the intent, keeping field defaults for missing keys. It then derives
     * the day's flags, labels and header and wires every click listener. A DATA extra selects
     * single-day mode; without it the screen works in bulk mode on the DATA_MULTIPLE dates.
     */
    @Override
    protected void initViews() {
        if (getIntent().hasExtra("DATA")) {
            attendanceDetail = (AttendanceYouResponce.AttendanceDetail) getIntent().getSerializableExtra("DATA");
        }
        if (getIntent().hasExtra("SELECTED_DATE")) {
            selectedDate = getIntent().getStringExtra("SELECTED_DATE");
        }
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
        if (getIntent().hasExtra("OVERTIME_FLAG")) {
            overtimeFlag = getIntent().getIntExtra("OVERTIME_FLAG", -1);
        }
        if (getIntent().hasExtra("OVERTIME_DATA")) {
            overtimeData = (DashboardResult.OvertimeData) getIntent().getSerializableExtra("OVERTIME_DATA");
        }
        if (getIntent().hasExtra("SHIFT_SELECTION_FLAG")) {
            shiftSelectionFlagWithOutML = getIntent().getIntExtra("SHIFT_SELECTION_FLAG", -1);
        }
        if (getIntent().hasExtra("SHIFT_SELECTION_DATA")) {
            shiftSelectionDataListWithOutML = (List<ListDialogResponse>) getIntent().getSerializableExtra("SHIFT_SELECTION_DATA");
        }
        if (getIntent().hasExtra("START_DATE")) {
            startDate = getIntent().getStringExtra("START_DATE");
        }
        if (getIntent().hasExtra("END_DATE")) {
            endDate = getIntent().getStringExtra("END_DATE");
        }
        if (getIntent().hasExtra("SHIFT_BUFFER_TIME")) {
            shift_buffer_time = getIntent().getIntExtra("SHIFT_BUFFER_TIME", -1);
        }
        if (getIntent().hasExtra("DATA_MULTIPLE")) {
            multipleSelectedDateMap = (HashMap<String, String>) getIntent().getSerializableExtra("DATA_MULTIPLE");
        }
        if (getIntent().hasExtra("DATA_MULTIPLE_TYPE_LIST")) {
            multipleAttendanceType = (List<ListDialogResponse>) getIntent().getSerializableExtra("DATA_MULTIPLE_TYPE_LIST");
        }
        if (getIntent().hasExtra("ATTEND_TYPE_STATUS")){
            attendanceTypeStatus = getIntent().getStringExtra("ATTEND_TYPE_STATUS");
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
        if (getIntent().hasExtra("TERRIER_ATTENDANCE_FLAG")) {
            terrierAttendanceFlag = getIntent().getIntExtra("TERRIER_ATTENDANCE_FLAG", -1);
        }
        if (getIntent().hasExtra("REGULARIZE_LIMIT_FLAG")) {
            enableRegularizeLimitFlag = getIntent().getIntExtra("REGULARIZE_LIMIT_FLAG", -1);
        }
        if (getIntent().hasExtra("ATTENDANCE_DAY_WISE")) {
            if (getIntent().getSerializableExtra("ATTENDANCE_DAY_WISE") != null) {
                attendanceDayWiseResponse = (AttendanceYouResponce) getIntent().getSerializableExtra("ATTENDANCE_DAY_WISE");
            }
        }
        // An empty reply object takes the place of a missing one, so later flag reads get its
        // defaults instead of failing.
        if (attendanceDayWiseResponse == null)
            attendanceDayWiseResponse = new AttendanceYouResponce();

        // Punch-related flags are only read from a detail. In bulk mode they stay at -1, so the
        // check-out and second-half rows stay hidden.
        if(attendanceDetail!=null){
            checkOutFlag = attendanceDetail.getCheckOutFlag();
            isOpenShift = attendanceDetail.getIsOpenShift();
            isBreakShift = attendanceDetail.getIsBreakShift();

            autoShiftFlag = attendanceDayWiseResponse.getAutoShiftFlag();

            halfDayData.setHalfDayFlagNew(attendanceDayWiseResponse.getHalfDayFlag());
            halfDayData.setHalfDayHoursNew(attendanceDayWiseResponse.getHalfDayHours());
            halfDayData.setFullDayHoursNew(attendanceDayWiseResponse.getFullDayHours());
        }

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblShiftSelection, LangUtils.getLangData("shift"), "1");

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblShiftDurationSelection, "Shift timing", "1");

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblRegularizeFor, getString(R.string.regularize_for), "1");
        NativeUtils.setSuperscriptTextForValidation(binding.tvLblAttendanceType, getString(R.string.select_attendance_type), "1");

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblCheckIn, LangUtils.getLangData("check_in"), "1");
        NativeUtils.setSuperscriptTextForValidation(binding.tvLblCheckOut, LangUtils.getLangData("check_out"), "1");

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblWorkedDate, getString(R.string.str_worked_date), "1");
        NativeUtils.setSuperscriptTextForValidation(binding.tvLblCompReason, getString(R.string.str_reason_for_compoff), "1");

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblRegularizeReason, getString(R.string.reason_for_regularize), "1");

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblMultiLocCityCheckIn, "Check-in City", "1");
        NativeUtils.setSuperscriptTextForValidation(binding.tvLblMultiLocWorkLocCheckIn, "Check-in Work Location", "1");
        NativeUtils.setSuperscriptTextForValidation(binding.tvLblMultiLocCityCheckOut, "Check-out City", "1");
        NativeUtils.setSuperscriptTextForValidation(binding.tvLblMultiLocWorkLocCheckOut, "Check-out Work Location", "1");

        NativeUtils.setSuperscriptTextForValidation(binding.tvLblDesignation, "Designation", "1");

        binding.tvSubmit.setText(LangUtils.getLangData("submit"));
        GradientDrawable gradientDrawable2 = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        gradientDrawable2.setColor(ContextCompat.getColor(this, R.color.app_action_color));
        gradientDrawable2.setStroke(0, ContextCompat.getColor(this, R.color.app_action_color)); //stroke width and color
        gradientDrawable2.setCornerRadius(12);
        binding.tvSubmit.setBackground(gradientDrawable2);

        GradientDrawable gradient2 = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        gradient2.setColor(ContextCompat.getColor(this, R.color.sv_border_widget));
        gradient2.setStroke(1, ContextCompat.getColor(this, R.color.sv_border_widget)); //stroke width and color
        gradient2.setCornerRadius(12);
        binding.tvShiftDurationSelectionName.setBackground(gradient2);



        // Single day: the header is selectedDate as dd MMM yyyy. Bulk: Bulk Attendance for several
        // dates, or the one date parsed with the server format; no dates leaves the header unset.
        if (attendanceDetail != null) {
            try {
                setHeaderCustomActionBar(sdf_view.format(sdf_date.parse(selectedDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (multipleSelectedDateMap.size() > 1) {
                setHeaderCustomActionBar("Bulk Attendance");
            } else {
                if (!multipleSelectedDateMap.isEmpty()) {
                    for (String key : multipleSelectedDateMap.keySet()) {
                        try {
                            setHeaderCustomActionBar(sdf_view.format(LanvitiaConstant.commonServerDateFormat.parse(key)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Manage Visibility
        if (checkOutFlag == 1) {
            // Check-in always shows; check-out shows only when the day collects one.
            binding.llCheckIn.setVisibility(View.VISIBLE);
            binding.llCheckOut.setVisibility(View.VISIBLE);
        } else {
            binding.llCheckIn.setVisibility(View.VISIBLE);
            binding.llCheckOut.setVisibility(View.GONE);
        }

        //Restrict Checkin Time
        if (attendanceDetail != null) {
            // When the day restricts check-in on regularization, the check-in box is disabled and
            // greyed so it cannot be tapped.
            if (attendanceDetail.getRestrictCheckInOnRegularisation() == 1) {
                binding.tvSelectCheckIn.setEnabled(false);
                binding.tvSelectCheckIn.setTextColor(ContextCompat.getColor(this, R.color.app_text_light));
            } else {
                binding.tvSelectCheckIn.setEnabled(true);
                binding.tvSelectCheckIn.setTextColor(ContextCompat.getColor(this, R.color.app_text));
            }
        }

        if (attendanceDetail != null) {
            // Scans the description rows for Shift Name and Day Status. Other titles are ignored,
            // and a later duplicate overwrites an earlier one.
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
            // A punch of exactly 00:00:00 is treated as not recorded.
            checkInTime = attendanceDetail.getCheckInTime().equals("00:00:00") ? "" : attendanceDetail.getCheckInTime();
            checkOutTime = attendanceDetail.getCheckOutTime().equals("00:00:00") ? "" : attendanceDetail.getCheckOutTime();
            secondCheckInTime = attendanceDetail.getSecondHalfCheckIn().equals("00:00:00") ? "" : attendanceDetail.getSecondHalfCheckIn();
            secondCheckOutTime = attendanceDetail.getSecondHalfCheckOut().equals("00:00:00") ? "" : attendanceDetail.getSecondHalfCheckOut();
        }

        // Manual shift pick: shows the shift and refills the times with isDefaultShift false,
        // which clears the recorded punches for an auto shift so the user enters them again.
        binding.tvShiftSelectionName.setOnClickListener(v -> {
            ListDialog listDialog = new ListDialog(this, getString(R.string.str_select_shift), commonShiftSelectionDataList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    shiftSelectionPosition = position;
                    binding.llShiftDurationSelection.setVisibility(View.VISIBLE);
                    if (attendanceDetail != null) {
                        if (selectedPosition >= 0) {
                            if (attendanceTypeList.get(selectedPosition).getDataType().equals("mark_attendance")) {
                                binding.llCheckInCheckOut.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    binding.tvShiftSelectionName.setText(commonShiftSelectionDataList.get(position).getName());
                    binding.tvShiftDurationSelectionName.setText(commonShiftSelectionDataList.get(position).getShiftTime());

                    // The shift's half- and full-day seconds apply only when work duration follows
                    // shifts.
                    if (workDurationBasedOnShiftsFlag) {
                        halfDayData.setHalfDayFlagNew(attendanceDayWiseResponse.getHalfDayFlag());
                        halfDayData.setHalfDayHoursNew(commonShiftSelectionDataList.get(position).getHalfDayHours());
                        halfDayData.setFullDayHoursNew(commonShiftSelectionDataList.get(position).getFullDayHours());
                    }


                    setShiftStartEndDateTime(commonShiftSelectionDataList.get(position).getStartTime(),
                            commonShiftSelectionDataList.get(position).getEndTime(), false);
                    setOverTimePopup();

                }
            });
            listDialog.show();
        });

        // No time is chosen yet at this point, so this only resets the overtime state.
        setOverTimePopup();

        // Check-in is kept to selectedDate: both picker bounds are that day at midnight, and the
        // result is written into a calendar already set to that date.
        binding.tvSelectCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar minCalendar = Calendar.getInstance();
                Calendar maxCalendar = Calendar.getInstance();
                try {
                    maxCalendar.setTime(sdf_date.parse(selectedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    minCalendar.setTime(sdf_date.parse(selectedDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Zeroed so the stored check-in ends in :00 and compares cleanly with other times.
                minCalendar.set(Calendar.SECOND, 00);
                minCalendar.set(Calendar.MILLISECOND, 00);

                // With check-outs collected, the date is asked first, fixed to selectedDate;
                // otherwise only the time is asked.
                if (checkOutFlag == 1) {
                    showDatePicker("check_in", maxCalendar, maxCalendar, minCalendar);
                } else {
                    showTimePicker("check_in", maxCalendar, maxCalendar, minCalendar);

                }
            }
        });

        // Needs a check-in first. Dates run from the check-in to check-in plus shift_buffer_time
        // hours; for example, check-in 20:00 with a buffer of 12 also allows the next day, up to
        // 08:00.
        binding.tvSelectCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedFromTime.equals("")) {
                    commonHepAlert(getString(R.string.please_select_check_in));
                    return;
                }

                Calendar minCalendar = Calendar.getInstance();
                Calendar maxCalendar = Calendar.getInstance();
                Calendar currentCalendar = Calendar.getInstance();

                try {
                    maxCalendar.setTime(sdf_date_default.parse(selectedFromTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    currentCalendar.setTime(sdf_date_default.parse(selectedFromTime));
                    currentCalendar.set(Calendar.SECOND, 00);
                    currentCalendar.set(Calendar.MILLISECOND, 00);

                    // The upper bound is the check-in moved forward by the buffer hours, matching
                    // the buffer check at submit.
                    currentCalendar.add(Calendar.HOUR_OF_DAY, shift_buffer_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    // The output calendar starts at selectedDate, and the picked date replaces it.
                    minCalendar.setTime(sdf_date.parse(selectedDate));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                minCalendar.set(Calendar.SECOND, 00);
                minCalendar.set(Calendar.MILLISECOND, 00);
                showDatePicker("check_out", maxCalendar, currentCalendar, minCalendar);
            }
        });

        // Needs the first check-out. Dates run from that check-out to the first check-in plus the
        // buffer, so the second half stays inside the same window as the whole day.
        binding.tvSecondCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedToTime.equals("")) {
                    commonHepAlert(getString(R.string.please_select_check_out));
                    return;
                }

                Calendar minCalendar = Calendar.getInstance();
                Calendar maxCalendar = Calendar.getInstance();
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.set(Calendar.SECOND, 00);
                currentCalendar.set(Calendar.MILLISECOND, 00);

                try {
                    maxCalendar.setTime(sdf_date_default.parse(selectedToTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    // The window is measured from the first check-in, not from the first
                    // check-out.
                    currentCalendar.setTime(sdf_date_default.parse(selectedFromTime));
                    currentCalendar.add(Calendar.HOUR_OF_DAY, shift_buffer_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    minCalendar.setTime(sdf_date.parse(selectedDate));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                minCalendar.set(Calendar.SECOND, 00);
                minCalendar.set(Calendar.MILLISECOND, 00);
                showDatePicker("second_check_in", maxCalendar, currentCalendar, minCalendar);
            }
        });

        // Needs the second check-in. Dates run from it to the first check-in plus the buffer.
        binding.tvSecondCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondSelectedFromTime.equals("")) {
                    commonHepAlert(getString(R.string.please_select_second_check_in));
                    return;
                }

                Calendar minCalendar = Calendar.getInstance();
                Calendar maxCalendar = Calendar.getInstance();
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.set(Calendar.SECOND, 00);
                currentCalendar.set(Calendar.MILLISECOND, 00);

                try {
                    maxCalendar.setTime(sdf_date_default.parse(secondSelectedFromTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    // Again anchored on the first check-in, like the submit check of the buffer
                    // from the first check-in to the second check-out.
                    currentCalendar.setTime(sdf_date_default.parse(selectedFromTime));
                    currentCalendar.add(Calendar.HOUR_OF_DAY, shift_buffer_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    minCalendar.setTime(sdf_date.parse(selectedDate));

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                minCalendar.set(Calendar.SECOND, 00);
                minCalendar.set(Calendar.MILLISECOND, 00);
                showDatePicker("second_check_out", maxCalendar, currentCalendar, minCalendar);
            }
        });


        // Type picker; selectedPosition indexes whichever list was shown.
        binding.tvSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListDialog listDialog;
                if (attendanceDetail != null) {
                    // Single-day mode lists attendanceTypeList and resets the form for the picked
                    // type.
                    listDialog = new ListDialog(MyAttendanceRegularizeActivity.this, "", attendanceTypeList, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int position) {
                            dialog.dismiss();
                            selectedPosition = position;
                            binding.tvSelectType.setText(attendanceTypeList.get(position).getName());
                            visibleByType(attendanceTypeList.get(position).getDataType());
                        }
                    });
                } else {
                    // Bulk mode lists multipleAttendanceType and goes straight to shift setup;
                    // callUpdateStatus sends no reason or punch times.
                    listDialog = new ListDialog(MyAttendanceRegularizeActivity.this, "", multipleAttendanceType, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int position) {
                            dialog.dismiss();
                            selectedPosition = position;
                            binding.tvSelectType.setText(multipleAttendanceType.get(position).getName());
                            callShiftBasedOnMultiLocation();
                        }
                    });
                }

                listDialog.show();
            }
        });

        // Offers future or past reasons by date, then rechecks designation and multi-location for
        // the pick.
        binding.tvSelectReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    java.util.Date d = new java.util.Date(System.currentTimeMillis());
                    Date checkingDate = sdf_date.parse(selectedDate);
                    ListDialog listDialog;

                    // selectedDate at midnight after now means a future day. For example, today
                    // parses to midnight, which is already past, so today takes reasonList.
                    if (checkingDate.after(d)){
                        listDialog = new ListDialog(MyAttendanceRegularizeActivity.this, "", futureAttendanceType, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                dialog.dismiss();
                                futureAttendanceTypeFlag = true;
                                selectedAttendanceReasonPosition = position;
                                binding.tvSelectReason.setText(futureAttendanceType.get(position).getName());
                                checkDesignationVisibility();
                                checkMultiLocationIsEnabled();
                            }
                        });
                    }else {
                        listDialog = new ListDialog(MyAttendanceRegularizeActivity.this, "", reasonList, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                dialog.dismiss();
                                futureAttendanceTypeFlag = false;
                                selectedAttendanceReasonPosition = position;
                                binding.tvSelectReason.setText(reasonList.get(position).getName());
                                checkDesignationVisibility();
                                checkMultiLocationIsEnabled();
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

        // City and work-location picks open CommonListActivity with a SUB_TYPE that comes back as
        // TYPE in onActivityResult.
        binding.tvMultiLocCityCheckIn.setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select City");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "MULTI_LOCATION_CITY_IN");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            startActivityForResult(intent, INTENT_SEARCH);
        });
        binding.tvMultiLocWorkLocCheckIn.setOnClickListener(v -> {
            // For all-outlet users a work location needs a city first, which is passed as
            // DEPENDENT_ID to narrow the list.
            if (isMultiLocationEnabledCheckIn && multiLocAllOutlet == 1 && cityIdCheckIn <= 0) {
                commonHepAlert(getString(R.string.str_multi_loc_city_check_in));
                return;
            }
            Intent intent = new Intent(this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select Work Location");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "MULTI_LOCATION_BRANCH_IN");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            if (cityIdCheckIn > 0)
                intent.putExtra("DEPENDENT_ID", cityIdCheckIn);
            startActivityForResult(intent, INTENT_SEARCH);
        });
        binding.tvMultiLocCityCheckOut.setOnClickListener(v -> {
            Intent intent = new Intent(this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select City");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "MULTI_LOCATION_CITY_OUT");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            startActivityForResult(intent, INTENT_SEARCH);
        });
        binding.tvMultiLocWorkLocCheckOut.setOnClickListener(v -> {
            if (isMultiLocationEnabledCheckOut && multiLocAllOutlet == 1 && cityIdCheckOut <= 0) {
                commonHepAlert(getString(R.string.str_multi_loc_city_check_out));
                return;
            }
            Intent intent = new Intent(this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select Work Location");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "MULTI_LOCATION_BRANCH_OUT");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            if (cityIdCheckOut > 0)
                intent.putExtra("DEPENDENT_ID", cityIdCheckOut);
            startActivityForResult(intent, INTENT_SEARCH);
        });

        // Submit entry point for both modes.
        binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectedPosition < 0) {
                    commonHepAlert(getString(R.string.act_mark_pls_select_regularize_type));
                    return;
                }

                // Only enforced while shift choice is on; a silent preselection already satisfies
                // it.
                if (commonShiftSelectionFlag && (shiftSelectionPosition < 0)) {
                    commonHepAlert(getString(R.string.str_pls_select_shift));
                    return;
                }

                // The single-day path validates fully and runs the pre-check; the bulk path posts
                // directly through callUpdateStatus.
                if (attendanceDetail != null) {
                    performSubmitOperation();
                } else {
                    callUpdateStatus();
                }
            }
        });

        binding.tvWorkedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCompOffWorkedDay();
            }
        });

        // Designation pick; the reply sets designationId in onActivityResult.
        binding.tvDesignation.setOnClickListener(v -> {
            Intent intent = new Intent(MyAttendanceRegularizeActivity.this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select Designation");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "DESIGNATION");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            intent.putExtra("DEPENDENT_ID", 0);
            intent.putExtra("DEPENDENT_CHECK", false);
            startActivityForResult(intent, INTENT_SEARCH);
        });
    }

    /**
     * Fills the selected times after a shift is chosen and renders them. Auto or break shifts take
     * the recorded punches; other shifts take the shift's start and end where given and otherwise
     * keep earlier values. A value that fails to parse is cleared. A missing check-in also clears
     * the check-out, so here a check-out never stands alone; the second half follows the same
     * rule.
     */
    private void setShiftStartEndDateTime(String startDate, String endDate, boolean isDefaultShift) {
        if (autoShiftFlag == 1 || isBreakShift == 1) {
            selectedFromTime = checkInTime;
            selectedToTime = checkOutTime;

            secondSelectedFromTime = secondCheckInTime;
            secondSelectedToTime = secondCheckOutTime;

            // A manual pick on an auto shift clears all four times, so they must be entered for
            // the new shift.
            if (autoShiftFlag == 1) {
                if (!isDefaultShift) {
                    selectedFromTime = "";
                    selectedToTime = "";

                    secondSelectedFromTime = "";
                    secondSelectedToTime = "";
                }
            }
        } else {
            // An empty start or end leaves the earlier time in place.
            if (!startDate.isEmpty()) {
                selectedFromTime = startDate;
            }
            if (!endDate.isEmpty()) {
                selectedToTime = endDate;
            }
        }

        if (!selectedToTime.isEmpty()) {
            try {
                binding.tvSelectCheckOut.setText(sdf_date_full.format(sdf_date_default.parse(selectedToTime)));
            } catch (Exception ex) {
                selectedToTime = "";
                binding.tvSelectCheckOut.setText("");
                ex.printStackTrace();
            }
        } else {
            binding.tvSelectCheckOut.setText("");
        }

        // A bad check-in clears both first-half times, not just itself.
        if (!selectedFromTime.isEmpty()) {
            try {
                if (checkOutFlag == 1) {
                    binding.tvSelectCheckIn.setText(sdf_date_full.format(sdf_date_default.parse(selectedFromTime)));
                } else {
                    binding.tvSelectCheckIn.setText(sdf_tmp_time.format(sdf_date_default.parse(selectedFromTime)));
                }
            } catch (Exception ex) {
                selectedFromTime = "";
                selectedToTime = "";
                binding.tvSelectCheckIn.setText("");
                binding.tvSelectCheckOut.setText("");
                ex.printStackTrace();
            }
        } else {
            // No check-in means no check-out either.
            selectedToTime = "";
            binding.tvSelectCheckIn.setText("");
            binding.tvSelectCheckOut.setText("");
        }

        // Break shifts show and validate the second pair the same way.
        if (isBreakShift == 1) {
            binding.llSecondCheckInOut.setVisibility(View.VISIBLE);
            if (!secondSelectedToTime.isEmpty()) {
                try {
                    binding.tvSecondCheckOut.setText(sdf_date_full.format(sdf_date_default.parse(secondSelectedToTime)));
                } catch (Exception ex) {
                    secondSelectedToTime = "";
                    binding.tvSecondCheckOut.setText("");
                    ex.printStackTrace();
                }
            } else {
                binding.tvSecondCheckOut.setText("");
            }
            if (!secondSelectedFromTime.isEmpty()) {
                try {
                    binding.tvSecondCheckIn.setText(sdf_date_full.format(sdf_date_default.parse(secondSelectedFromTime)));
                } catch (Exception ex) {
                    secondSelectedFromTime = "";
                    secondSelectedToTime = "";
                    binding.tvSecondCheckIn.setText("");
                    binding.tvSecondCheckOut.setText("");
                    ex.printStackTrace();
                }
            } else {
                secondSelectedToTime = "";
                binding.tvSecondCheckIn.setText("");
                binding.tvSecondCheckOut.setText("");
            }
        } else {
            binding.llSecondCheckInOut.setVisibility(View.GONE);
        }
    }

    /**
     * Bulk submit for the dates in multipleSelectedDateMap, sent in the map's iteration order. No
     * pre-check or limit check runs on this path.
     */
    private void callUpdateStatus() {
        JSONObject updateJsonObject;
        List<String> commonSelectedList = new ArrayList<>();
        // An empty map sends empty date arrays.
        if (multipleSelectedDateMap.size() > 0) {
            for (String key : multipleSelectedDateMap.keySet()) {
                commonSelectedList.add(key);
            }
        }
        // dynamic_im_off goes to its own API with cycle_date and the type id, through the
        // jsonObject field that callDynamicIamOffApiCall reads.
        if (multipleAttendanceType.get(selectedPosition).getDataType().equals("dynamic_im_off")) {
            jsonObject = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < commonSelectedList.size(); i++) {
                    array.put(String.valueOf(commonSelectedList.get(i)));
                }
                jsonObject.put("cycle_date", array);
                jsonObject.put("id", multipleAttendanceType.get(selectedPosition).getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
            callDynamicIamOffApiCall(multipleAttendanceType.get(selectedPosition).getApi());
        } else {


            updateJsonObject = new JSONObject();
            try {
                // Any other type posts the type's id as reason_id, the employee, the status from
                // the intent and the dates to update_the_employee_cycle_attendance.
                updateJsonObject.put("reason_id", multipleAttendanceType.get(selectedPosition).getId());
                updateJsonObject.put("emp_id", employee_id);
                updateJsonObject.put("attendance_status",attendanceTypeStatus);
                updateJsonObject.put("is_employee", 1);

                JSONArray jsonArray = new JSONArray();
                //Multiple Dates
                for (int i = 0; i < commonSelectedList.size(); i++) {
                    jsonArray.put(String.valueOf(commonSelectedList.get(i)));
                }

                // shift_id is added only when a shift was chosen.
                updateJsonObject.put("cycle_date", jsonArray);
                //Multiple Shift Selection
                if (commonShiftSelectionFlag && shiftSelectionPosition >= 0) {
                    updateJsonObject.put("shift_id", commonShiftSelectionDataList.get(shiftSelectionPosition).getId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostDataMssAttend("api/update_the_employee_cycle_attendance", updateJsonObject, true, false);
        }
    }

    /**
     * True when fromTime is not after toTime; equal times pass, for example 09:00 against 09:00.
     */
    private Boolean checkFromAndToTimeValidation(String fromTime, String toTime) {
        Date date1 = null, date2 = null;
        try {
            date1 = sdf_date_default.parse(fromTime);
            date2 = sdf_date_default.parse(toTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return calendar1.compareTo(calendar2) <= 0;
    }

    /**
     * Returns false only for a time on today's date that lies after the current clock.
     */
    private Boolean checkCurrentTimeValidation(String check) {
        Date checkingDate = null;
        try {
            checkingDate = sdf_date_default.parse(check);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar currentTime = Calendar.getInstance();
        Calendar checkingTime = Calendar.getInstance();
        checkingTime.setTime(checkingDate);

        boolean checkFlag = false;
        // Days are compared as dd-MM-yyyy text. For example, at 14:00 today 15:00 fails, today
        // 13:00 passes, and yesterday 23:00 passes.
        if (sdf_date.format(currentTime.getTime()).equals(sdf_date.format(checkingTime.getTime()))) {
            //If in same day, it has to check with current time
            if(currentTime.compareTo(checkingTime) < 0){
                checkFlag = false;
            } else{
                checkFlag = true;
            }
        } else {
            //If not in same date, There is no chance to validate with current Date
            checkFlag = true;
        }
        return checkFlag;
    }

    /**
     * The same comparison, fixed to the first check-out against the second check-in.
     */
    private boolean checkSecondFromAndFirstToTimeValidation() {
        Date date1 = null, date2 = null;
        try {
            date1 = sdf_date_default.parse(selectedToTime);
            date2 = sdf_date_default.parse(secondSelectedFromTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return calendar1.compareTo(calendar2) <= 0;
    }

    /**
     * Returns whether toTime minus fromTime is a positive span within shift_buffer_time hours.
     * Seconds are ignored.
     */
    private Boolean getTimeDifference(String fromTime, String toTime) {
        Date date1 = null, date2 = null;
        try {
            date1 = sdf_date_default.parse(fromTime);
            date2 = sdf_date_default.parse(toTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        //milliseconds
        long different = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();

        // Hours and minutes are taken modulo a day and an hour, and whole days are added back
        // below. For example, 26 h gives 1 day and 2 h, then 2 + 24 = 26.
        long elapsedDays = TimeUnit.MILLISECONDS.toDays(different);
        long elapsedHours = TimeUnit.MILLISECONDS.toHours(different) % 24;
        long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(different) % 60;

        // Without this, any span of a day or more would count only its leftover hours.
        if (elapsedDays > 0) {
            elapsedHours = elapsedHours + 24 * elapsedDays;
        }

        NativeUtils.ErrorLog("days", "" + elapsedDays);
        NativeUtils.ErrorLog("hours", "" + elapsedHours);
        NativeUtils.ErrorLog("min", "" + elapsedMinutes);

        // True for hours from 1 to buffer minus 1 with any minutes, for exactly the buffer hours
        // with 0 minutes, or for under an hour with at least one minute. With a buffer of 12, 9 h
        // 30 m and 12 h 0 m pass; 12 h 5 m and 0 m fail.
        if ((elapsedHours < shift_buffer_time && elapsedHours > 0) || (elapsedHours == shift_buffer_time && elapsedMinutes == 0) || (elapsedHours == 0 && elapsedMinutes > 0)) {
            return true;
        }
        return false;
    }

    /**
     * True when both parse to the same instant, to the second.
     */
    private Boolean isHavingSameDateTime(String fromTime, String toTime) {
        Date date1 = null, date2 = null;
        try {
            date1 = sdf_date_default.parse(fromTime);
            date2 = sdf_date_default.parse(toTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return calendar1.compareTo(calendar2) == 0;
    }

    /**
     * Picks the comp-off worked date. It opens at today, has no earliest date, and stores
     * yyyy-MM-dd for the request while showing commonDateFormat.
     */
    private void selectCompOffWorkedDay() {
        Calendar workedCalendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(MyAttendanceRegularizeActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                workedCalendar.set(year, monthOfYear, dayOfMonth);
                binding.tvWorkedDate.setText(LanvitiaConstant.commonDateFormat.format(workedCalendar.getTimeInMillis()));
                selectedWorkedDate = sdf_date_reverse.format(workedCalendar.getTimeInMillis());
            }
        }, workedCalendar.get(Calendar.YEAR), workedCalendar.get(Calendar.MONTH), workedCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar maxCalendar = Calendar.getInstance();
        // Without a selectedDate, the latest date falls back to yesterday, counted from now.
        if (!selectedDate.equals("")) {
            try {
                maxCalendar.setTime(sdf_date.parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //Worked date must be before the selected attendance date
        maxCalendar.add(Calendar.DAY_OF_MONTH, -1);

        // Only a latest date is set, so any earlier day may be chosen.
        datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        datePickerDialog.show();
    }


    /**
     * Location hooks from the base activity: the query answers false, and the result callback does
     * nothing.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    /**
     * Handles CommonListActivity picks by their returned TYPE. Only RESULT_OK for INTENT_SEARCH is
     * handled, so a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INTENT_SEARCH) {
            // A new city drops that side's branch, so a work location must be picked again within
            // the city.
            if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_CITY_IN")) {
                cityIdCheckIn = data.getIntExtra("ID", -1);
                binding.tvMultiLocCityCheckIn.setText(data.getStringExtra("NAME"));
                branchDataCheckIn = null;
                binding.tvMultiLocWorkLocCheckIn.setText("");
            } else if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_BRANCH_IN")) {
                // The branch is rebuilt from the extras, including its shift ids, and the shift
                // list is then filtered again.
                branchDataCheckIn = new MultiLocationDefaultDataResponse().new BranchData();
                branchDataCheckIn.setId(data.getIntExtra("ID", -1));
                branchDataCheckIn.setName(data.getStringExtra("NAME"));
                branchDataCheckIn.setLatitude(data.getStringExtra("LATITUDE"));
                branchDataCheckIn.setLongitude(data.getStringExtra("LONGITUDE"));
                branchDataCheckIn.setWorkLocationShifts(data.getIntegerArrayListExtra("SHIFT_IDS"));
                binding.tvMultiLocWorkLocCheckIn.setText(branchDataCheckIn.getName());
                //Setup Default Shift from Multi Location
                showShiftSelectionForMultiLocation();
            } else if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_CITY_OUT")) {
                cityIdCheckOut = data.getIntExtra("ID", -1);
                binding.tvMultiLocCityCheckOut.setText(data.getStringExtra("NAME"));
                branchDataCheckOut = null;
                binding.tvMultiLocWorkLocCheckOut.setText("");
            } else if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_BRANCH_OUT")) {
                // showShiftSelectionForMultiLocation filters by the check-in branch, so a
                // check-out branch pick resets the shift choice without changing which shifts are
                // offered.
                branchDataCheckOut = new MultiLocationDefaultDataResponse().new BranchData();
                branchDataCheckOut.setId(data.getIntExtra("ID", -1));
                branchDataCheckOut.setName(data.getStringExtra("NAME"));
                branchDataCheckOut.setLatitude(data.getStringExtra("LATITUDE"));
                branchDataCheckOut.setLongitude(data.getStringExtra("LONGITUDE"));
                branchDataCheckOut.setWorkLocationShifts(data.getIntegerArrayListExtra("SHIFT_IDS"));
                binding.tvMultiLocWorkLocCheckOut.setText(branchDataCheckOut.getName());
                //Setup Default Shift from Multi Location
                showShiftSelectionForMultiLocation();
            } else if(data.getStringExtra("TYPE").equals("DESIGNATION")){
                // A picked designation becomes the role_id sent by submitCheckInOut.
                designationId = data.getIntExtra("ID", -1);
                binding.tvDesignation.setText(data.getStringExtra("NAME"));
            }
        }
    }

    /**
     * Empty: nothing on this screen reacts to permission results.
     */
    @Override
    public void onRequestPermissionsResult(boolean permissionNotAllowed, int requestCodeMain) {
    }
}
