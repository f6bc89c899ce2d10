/*
 * Lets a team leader apply leave on behalf of one employee, who is passed in through the intent.
 * initViews fills the header from that employee and requests "api/leave_list". Every server reply
 * returns through onSuccessResponse, which switches on the API name. Choosing a leave type resets
 * the dates and sets the half-day, reason and document rules; the two date pickers and
 * checkIsDocumentUpload decide whether attachments are required. Attachments are uploaded one at a
 * time and their URLs are collected in documentUrl. Apply runs validateFields, which builds
 * behalfJsonObject, may ask for a backup resource, then sends "api/attendance_pre_check" and
 * finally "api/onbehalf_apply_leave".
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.models.youtab.AttendancePreCheckResponse;
import com.lanvitia.peopledesk.models.youtab.LeaveListResponse;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BehalfApplyLeaveActivity extends LanvitiaBaseActivity {

    TextView tv_leave_type, tv_select_from_date, tv_select_to_date,tv_lbl_leave_type,tv_lbl_reason_leave,
            tv_half_day, tv_leave_count, tv_apply, tv_designation, tv_name, tv_emp_id;
    RecyclerView rv_upload;
    LinearLayout ll_empty_upload, ll_attachment;
    /**
     * URLs returned by "api/claim_attachments". Whenever the list is non-empty,
     * checkImageVisibility keeps a literal "EMPTY" entry at index 0, and validateFields leaves
     * that entry out of the request. The same list object is handed to myClaimUploadAdapter in
     * initViews.
     */
    List<String> documentUrl = new ArrayList<>();
    MyClaimUploadAdapter myClaimUploadAdapter;
    /**
     * Both calendars start at the current time and are then moved to the picked days;
     * checkIsDocumentUpload counts leave days from their difference.
     */
    Calendar from_filter_calendar = Calendar.getInstance();
    Calendar to_filter_calendar = Calendar.getInstance();
    /**
     * Display strings in the "dd MMM yyyy" format; fromDate and toDate below hold the same days in
     * the API format.
     */
    String fromFliterValue = "";
    String toFliterValue = "";
    boolean halfDayFlag = false;
    /**
     * Copied from the selected leave type. wantUpload is recomputed from it by
     * checkIsDocumentUpload, and when set, validateFields refuses to submit without at least one
     * file.
     */
    boolean isDocumentNeededFlag = false;
    boolean wantUpload = false;

    /**
     * sdf_filter formats only labels shown to the user, in the default locale. sdf_full is fixed
     * to Locale.US because its output is sent to the server and it also parses the cycle limits.
     */
    SimpleDateFormat sdf_filter = new SimpleDateFormat("dd MMM yyyy");
    SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    List<ListDialogResponse> leaveTypeList = new ArrayList<>();
    /**
     * Stays -1 until a leave type is picked; validateFields and both pickers check it before
     * indexing leaveTypeList.
     */
    int selectedPosition = -1;

    /**
     * Reused for both pickers: each show method replaces it with a new dialog.
     */
    DatePickerDialog fromDatePickerDialog;
    /**
     * Minimum number of leave days, counting both ends, at which the selected type demands
     * documents.
     */
    int daysForDocumentApply = 0;
    EditText et_reason;
    ImageView iv_profile_ic;
    /**
     * An empty fromDate or toDate means no date has been chosen. cycle_start and cycle_end come
     * from the leave type and bound the pickers.
     */
    String fromDate = "", toDate = "", cycle_start = "", cycle_end = "";
    OnBehalfEmpListResponse.EmployeeList empDetails;
    RelativeLayout rl_parent;
    /**
     * Set from the leave list response; when it equals 1, validateFields asks about a backup
     * resource before the pre-check.
     */
    int leaveBreFlag = 0;
    LinearLayout ll_reason;
    /**
     * Built only when validateFields passes, may gain "bre_user_name" in callBreResourcePopUp, and
     * is sent unchanged by callLeaveBehalfApi. It is null until then.
     */
    private JSONObject behalfJsonObject = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_onbehalf_apply_leave, BehalfApplyLeaveActivity.this);
    }

    @Override
    public void onFailureResponse(String apiName, String failureReason) {

    }

    @Override
    public void onRequestPermissionsResult(boolean result, int status) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String apiName, String jsonData) {
        // Each case parses jsonData with Gson. A null result or a false status shows
        // NativeUtils.successNoAlert instead of updating the screen.
        switch (apiName) {
            case "api/leave_list":
                Gson listResponseGson = new Gson();
                LeaveListResponse leaveListResponse = listResponseGson.fromJson(NativeUtils.getJsonReader(jsonData), LeaveListResponse.class);
                if (leaveListResponse != null) {
                    if (leaveListResponse.getStatus()) {
                        // The form is revealed only after the leave types have loaded
                        // successfully.
                        rl_parent.setVisibility(View.VISIBLE);
                        leaveBreFlag = leaveListResponse.getLeaveBreFlag();
                        // Clearing first means a repeated load replaces the types instead of
                        // appending duplicates.
                        leaveTypeList.clear();
                        leaveTypeList.addAll(leaveListResponse.getLeaveType());
                    } else {
                        NativeUtils.successNoAlert(BehalfApplyLeaveActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BehalfApplyLeaveActivity.this);
                }
                break;
            case "api/attendance_pre_check":
                Gson attendancePreCheckGson = new Gson();
                AttendancePreCheckResponse attendancePreCheckResponse = attendancePreCheckGson.fromJson(NativeUtils.getJsonReader(jsonData), AttendancePreCheckResponse.class);
                if (attendancePreCheckResponse != null) {
                    // If the server reports a previous action, a block_checkin flag shows the
                    // message and does not submit. Without it, a Yes/No alert submits only on Yes.
                    // With no previous action, the leave is submitted at once.
                    if (attendancePreCheckResponse.getPrevious_Action()){
                        if (attendancePreCheckResponse.getBlock_checkin()){
                            commonHepAlert(attendancePreCheckResponse.getPrompt_message());
                        }else {
                            NativeUtils.callNativeAlert(BehalfApplyLeaveActivity.this,null,"",
                                    attendancePreCheckResponse.getPrompt_message(),true,getString(R.string.yes),getString(R.string.no),
                                    new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialogInterface) {
                                            callLeaveBehalfApi();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialogInterface) {

                                        }
                                    });
                        }
                    }else {
                        callLeaveBehalfApi();
                    }
                } else {
                    NativeUtils.successNoAlert(BehalfApplyLeaveActivity.this);
                }
                break;
            case "api/onbehalf_apply_leave":
                Gson stringGson = new Gson();
                SuccessResult successResult = stringGson.fromJson(NativeUtils.getJsonReader(jsonData), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The static flag in LanvitiaSessionManager is set as soon as the server
                        // accepts, before the alert. The screen closes only on the alert's
                        // positive action.
                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(BehalfApplyLeaveActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BehalfApplyLeaveActivity.this);
                }
                break;
            case "api/claim_attachments":
                Gson attachmentGson = new Gson();
                SuccessResult successResponse = attachmentGson.fromJson(NativeUtils.getJsonReader(jsonData), SuccessResult.class);
                if (successResponse != null) {
                    if (successResponse.getStatus()) {
                        // The new URL is appended at the end, then checkImageVisibility puts
                        // "EMPTY" in front if needed. For example, [] becomes ["url1"] and then
                        // ["EMPTY","url1"]; a second upload gives ["EMPTY","url1","url2"].
                        documentUrl.add(successResponse.getAttachments());
                        checkImageVisibility();
                    } else {
                        NativeUtils.successNoAlert(BehalfApplyLeaveActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BehalfApplyLeaveActivity.this);
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_behalf_leave_for));

        // The cast result is dereferenced a few lines below without a null check, so the
        // "EMP_DETAILS" extra must be present.
        empDetails = (OnBehalfEmpListResponse.EmployeeList) getIntent().getSerializableExtra("EMP_DETAILS");
        rl_parent = findViewById(R.id.rl_parent);
        tv_leave_type = findViewById(R.id.tv_leave_type);
        tv_select_from_date = findViewById(R.id.tv_select_from_date);
        tv_select_to_date = findViewById(R.id.tv_select_to_date);
        tv_half_day = findViewById(R.id.tv_half_day);
        tv_leave_count = findViewById(R.id.tv_leave_count);
        tv_apply = findViewById(R.id.tv_apply);
        et_reason = findViewById(R.id.et_reason);
        iv_profile_ic = findViewById(R.id.iv_profile_ic);
        tv_name = findViewById(R.id.tv_name);
        tv_designation = findViewById(R.id.tv_designation);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        ll_reason = findViewById(R.id.ll_reason);
        tv_lbl_leave_type = findViewById(R.id.tv_lbl_leave_type);
        tv_lbl_reason_leave = findViewById(R.id.tv_lbl_reason_leave);

        tv_apply.setText(LangUtils.getLangData("apply"));
        tv_lbl_leave_type.setText(LangUtils.getLangData("leave_type"));
        tv_lbl_reason_leave.setText(LangUtils.getLangData("reason_for_leave"));

        tv_name.setText(empDetails.getEmployeeName());
        tv_designation.setText(empDetails.getRoleName());
        tv_emp_id.setText("Employee ID : "+empDetails.getEmployeeId());

        ll_attachment = findViewById(R.id.ll_attachment);
        ll_empty_upload = findViewById(R.id.ll_empty_upload);
        rv_upload = findViewById(R.id.rv_upload);
        // Attachments scroll horizontally. The adapter is built over documentUrl as it is at this
        // moment.
        LinearLayoutManager rvManager = new LinearLayoutManager(BehalfApplyLeaveActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rv_upload.setLayoutManager(rvManager);
        myClaimUploadAdapter = new MyClaimUploadAdapter(BehalfApplyLeaveActivity.this, documentUrl, 0,true);
        rv_upload.setAdapter(myClaimUploadAdapter);

        ImageUtils.loadImage(BehalfApplyLeaveActivity.this, iv_profile_ic, empDetails.getProfilePicture(), true, false);
        iv_profile_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(BehalfApplyLeaveActivity.this, empDetails.getProfilePicture());
            }
        });

        tv_select_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The to-date picker depends on the from date, both for its minimum and for the
                // day count, so it is refused until a from date exists.
                if (!fromDate.equals("")) {
                    showToDatePicker();
                } else {
                    commonHepAlert(getString(R.string.act_apply_leave_select_fdate));
                }
            }
        });

        tv_select_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFromDatePicker();
            }
        });

        ll_empty_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntentPicker();
            }
        });

        tv_half_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                halfDayOnClick();
            }
        });

        tv_leave_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists leaveTypeList as currently loaded. If the leave list reply has
                // not arrived yet, the list is empty.
                ListDialog listDialog = new ListDialog(BehalfApplyLeaveActivity.this, "", leaveTypeList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();

                        selectedPosition = position;
                        if (leaveTypeList.get(position).getHalfDayFlag() == 1) {
                            tv_half_day.setVisibility(View.VISIBLE);
                        } else {
                            tv_half_day.setVisibility(View.GONE);
                        }
                        // A type change always clears any earlier half-day tick, even when the new
                        // type also allows half days.
                        updateHalfDayUi(false);

                        if (leaveTypeList.get(position).getReasonFlag() == 1) {
                            ll_reason.setVisibility(View.VISIBLE);
                        } else {
                            ll_reason.setVisibility(View.GONE);
                        }

                        // These limits become the min and max dates of the pickers. The dates are
                        // cleared next so the user has to pick again within the new type's range.
                        cycle_start = leaveTypeList.get(position).getStartLimit();
                        cycle_end = leaveTypeList.get(position).getEndLimit();
                        tv_select_from_date.setText("");
                        tv_select_to_date.setText("");
                        fromDate = "";
                        toDate = "";
                        tv_leave_type.setText(leaveTypeList.get(position).getName());
                        isDocumentNeededFlag = leaveTypeList.get(position).getIsDocumentNeededFlag() == 1;
                        daysForDocumentApply = leaveTypeList.get(position).getDaysForDocumentApply();

                        if (leaveTypeList.get(position).getCanHideLeaveBalance() == 1) {
                            tv_leave_count.setVisibility(View.GONE);
                        } else {
                            tv_leave_count.setVisibility(View.VISIBLE);
                            // available_leaves is a string parsed as a float for the
                            // singular/plural choice. For example, "1.5" gives "1.5 Days
                            // Available" and "1" gives "1 Day Available". An empty string leaves
                            // the previous text in place.
                            if (!leaveTypeList.get(position).getAvailable_leaves().equals("")) {
                                tv_leave_count.setText(Float.parseFloat(leaveTypeList.get(position).getAvailable_leaves()) > 1 ?
                                        leaveTypeList.get(position).getAvailable_leaves() + " Days Available" : leaveTypeList.get(position).getAvailable_leaves() + " Day Available");
                            }
                        }
                        // Recomputed because the new type may change isDocumentNeededFlag and
                        // daysForDocumentApply. The calendars are not reset here, so this check
                        // still uses the last picked days.
                        checkIsDocumentUpload();

                    }
                });
                listDialog.show();
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateFields();
            }
        });

        // Nothing can be selected until this request returns through the "api/leave_list" case.
        callEmployeeDetails();
    }

    private void halfDayOnClick(){
        // Toggles the tick and re-runs the document check, because a half-day leave never requires
        // attachments.
        if (halfDayFlag) {
            halfDayFlag = false;
            tv_half_day.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_unselected, 0, 0, 0);
        } else {
            halfDayFlag = true;
            tv_half_day.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_selected, 0, 0, 0);
        }
        checkIsDocumentUpload();
    }

    private void updateHalfDayUi(boolean isSelected){
        // Sets the flag and icon directly without re-running checkIsDocumentUpload; callers do
        // that themselves where needed.
        if (isSelected){
            halfDayFlag = true;
            tv_half_day.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_selected, 0, 0, 0);
        }else {
            halfDayFlag = false;
            tv_half_day.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_unselected, 0, 0, 0);
        }
    }

    /**
     * Load the leave types for the selected employee
     */
    private void callEmployeeDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the employee's getId() value, not the displayed employee ID, so the server
            // returns the leave types for that person.
            jsonObject.put("emp_id", empDetails.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssLeave("api/leave_list", jsonObject, true, false);
    }

    /**
     * Validate apply fields
     */
    public void validateFields() {
        // Checks run in order and only the first failure is shown. The reason must be present and
        // at least 3 characters long, but only when the selected type sets its reason flag.
        if (selectedPosition < 0) {
            commonHepAlert(getString(R.string.act_apply_leave_select_type));
        } else if (fromDate.equals("") || toDate.equals("")) {
            commonHepAlert(getString(R.string.act_apply_leave_select_date));
        } else if (leaveTypeList.size() > 0 && leaveTypeList.get(selectedPosition).getReasonFlag() == 1 && NativeUtils.isEmptyText(et_reason)) {
            commonHepAlert(getString(R.string.act_apply_leave_enter_reason));
        } else if (leaveTypeList.size() > 0 && leaveTypeList.get(selectedPosition).getReasonFlag() == 1 && NativeUtils.getText(et_reason).length() < 3) {
            commonHepAlert(getString(R.string.act_apply_leave_enter_reason_minimum));
        } else if (wantUpload && documentUrl.size() <= 0) {
            commonHepAlert(getString(R.string.please_add_files));
        } else {
            behalfJsonObject = new JSONObject();
            try {
                behalfJsonObject.put("leave_type", String.valueOf(leaveTypeList.get(selectedPosition).getId()));
                behalfJsonObject.put("from_date", fromDate);
                behalfJsonObject.put("to_date", toDate);
                behalfJsonObject.put("is_half_day_flag", halfDayFlag ? "1" : "0");
                behalfJsonObject.put("reason", NativeUtils.getText(et_reason));
                behalfJsonObject.put("emp_id", empDetails.getId());

                // The "EMPTY" entry is dropped. For example, ["EMPTY","a","b"] becomes ["a","b"].
                // The "document" key is sent only when attachments are required.
                if (wantUpload) {
                    JSONArray array = new JSONArray();
                    for (String url : documentUrl) {
                        if (!url.equals("EMPTY")) {
                            array.put(url);
                        }
                    }
                    behalfJsonObject.put("document", array);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Position 1 from the custom dialog leads to the resource sheet, and any other
            // position goes straight to the pre-check. Both paths end in callLeavePreCheck.
            if (leaveBreFlag == 1) {
                new CommonCustomDialog(BehalfApplyLeaveActivity.this, null, "", getString(R.string.act_leave_approval_backup_resource),
                        "LEAVE_APPROVAL", false, true, getString(R.string.yes), getString(R.string.no), new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        if (position == 1) {
                            callBreResourcePopUp();
                        } else {
                            callLeavePreCheck();
                        }
                    }
                }).show();

            } else {
                callLeavePreCheck();
            }
        }
    }

    private void callBreResourcePopUp() {
        // A single "REMARKS_OPTION" item is built fresh on each call. Its code is read back after
        // the sheet's item click.
        List<ListDialogResponse> tmpApproveReasons = new ArrayList<>();
        ListDialogResponse listDialogResponse = new ListDialogResponse();
        listDialogResponse.setName("Resource Details");
        listDialogResponse.setDataType("REMARKS_OPTION");
        tmpApproveReasons.add(listDialogResponse);

        CommonListRemarkBottomSheet listDialog = new CommonListRemarkBottomSheet(BehalfApplyLeaveActivity.this, "", false,
                "LEAVE_APPROVAL", tmpApproveReasons, new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An empty code shows an alert whose positive action reopens this sheet with a new
                // item. Otherwise the code is stored as "bre_user_name" and the flow continues to
                // the pre-check.
                if (tmpApproveReasons.get(0).getCode().isEmpty()) {
                    commonHepAlertCallBack("Please enter resource details", new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialogInterface) {
                            callBreResourcePopUp();
                        }

                        @Override
                        public void onNegative(DialogInterface dialogInterface) {

                        }
                    });
                } else {
                    try {
                        if (!tmpApproveReasons.get(0).getCode().isEmpty()) {
                            behalfJsonObject.put("bre_user_name", tmpApproveReasons.get(0).getCode());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callLeavePreCheck();
                }
            }
        });
        listDialog.show();
    }

    private void callLeavePreCheck(){
        // The pre-check carries the same dates and half-day flag as the final request. The
        // employee id is sent as a string inside a one-element array and goes through
        // callPostDataMssAttend rather than the leave call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_date", fromDate);
            jsonObject.put("to_date", toDate);
            jsonObject.put("is_half_day_flag", halfDayFlag ? "1" : "0");
            jsonObject.put("type", "onbehalf_leave");
            JSONArray empArray = new JSONArray();
            empArray.put(String.valueOf(empDetails.getId()));
            jsonObject.put("on_behalf_employee_ids",empArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/attendance_pre_check", jsonObject, true, false);
    }

    private void callLeaveBehalfApi(){
        // Must follow validateFields, which builds behalfJsonObject; only the pre-check handling
        // in onSuccessResponse calls this.
        callPostDataMssLeave("api/onbehalf_apply_leave", behalfJsonObject, true, false);
    }

    private void showFromDatePicker() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // The picker opens on today's date. Calendar.set changes only the year, month and day, so
        // each calendar keeps its own time of day.
        fromDatePickerDialog = new DatePickerDialog(BehalfApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Picking a from date sets the to date to the same day, the labels and both API
                // strings included. One pick therefore yields a one-day leave that the to-date
                // picker can extend.
                from_filter_calendar.set(year, monthOfYear, dayOfMonth);
                to_filter_calendar.set(year, monthOfYear, dayOfMonth);

                fromFliterValue = sdf_filter.format(from_filter_calendar.getTime());
                tv_select_from_date.setText(fromFliterValue);
                tv_select_to_date.setText(fromFliterValue);

                // Shows half-day again for types that allow it, since a longer range picked
                // earlier may have hidden it.
                if (leaveTypeList.size() > 0 && selectedPosition >= 0) {
                    if (leaveTypeList.get(selectedPosition).getHalfDayFlag() == 1) {
                        tv_half_day.setVisibility(View.VISIBLE);
                    }
                }

                fromDate = sdf_full.format(from_filter_calendar.getTime());
                toDate = sdf_full.format(from_filter_calendar.getTime());

                checkIsDocumentUpload();
            }
        }, mYear, mMonth, mDay);


        // If cycle_start does not parse, minDate stays at the current time and is still applied,
        // so past days become unselectable. The same happens below with cycle_end for the max
        // date.
        Calendar minDate = Calendar.getInstance();
        if (!cycle_start.equals("")) {
            try {
                minDate.setTime(sdf_full.parse(cycle_start));
            } catch (ParseException e) {
            }
            try {
                fromDatePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Calendar maxDate = Calendar.getInstance();
        if (!cycle_end.equals("")) {
            try {
                maxDate.setTime(sdf_full.parse(cycle_end));
            } catch (ParseException e) {
            }
            try {
                fromDatePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fromDatePickerDialog.show();
    }


    private void showToDatePicker() {
        try {
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            fromDatePickerDialog = new DatePickerDialog(BehalfApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    to_filter_calendar.set(year, monthOfYear, dayOfMonth);
                    toFliterValue = sdf_filter.format(to_filter_calendar.getTime());

                    // to_filter_calendar is updated before the comparison. Only an exactly equal
                    // instant counts as a single day; any later date hides half-day and unticks
                    // it, because half day applies only to one-day leave.
                    if (from_filter_calendar.compareTo(to_filter_calendar) <= 0) {
                        toDate = sdf_full.format(to_filter_calendar.getTime());
                        tv_select_to_date.setText(toFliterValue);
                        if (from_filter_calendar.compareTo(to_filter_calendar) == 0) {
                            if (leaveTypeList.size() > 0 && selectedPosition >= 0) {
                                if (leaveTypeList.get(selectedPosition).getHalfDayFlag() == 1) {
                                    tv_half_day.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (leaveTypeList.size() > 0 && selectedPosition >= 0) {
                                if (leaveTypeList.get(selectedPosition).getHalfDayFlag() == 1){
                                    tv_half_day.setVisibility(View.GONE);
                                }
                            }
                            updateHalfDayUi(false);
                        }
                        checkIsDocumentUpload();
                    } else {
                        commonHepAlert(getString(R.string.act_apply_leave_past_day_alert));
                    }
                }
            }, mYear, mMonth, mDay);

            // Subtracting 100 ms keeps the from date itself selectable as the minimum.
            fromDatePickerDialog.getDatePicker().setMinDate(from_filter_calendar.getTimeInMillis() - 100);

            Calendar maxDate = Calendar.getInstance();
            if (!cycle_end.equals("")) {
                try {
                    maxDate.setTime(sdf_full.parse(cycle_end));
                } catch (ParseException e) {
                }
                try {
                    fromDatePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            fromDatePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkIsDocumentUpload() {
        // The day count includes both ends. For example, 10 to 12 March is 2 days apart, giving 3.
        // Truncation drops the few milliseconds that separate the two calendars' times of day.
        long diff = to_filter_calendar.getTimeInMillis() - from_filter_calendar.getTimeInMillis();
        int date = (int) TimeUnit.MILLISECONDS.toDays(diff) + 1;

        if (isDocumentNeededFlag && selectedPosition >= 0) {
            // Documents are required for a selected type that needs them, when the leave is not
            // half-day and the count reaches daysForDocumentApply. For example, with a threshold
            // of 3, a 3-day leave requires them and a 2-day leave does not.
            if (!halfDayFlag && date >= daysForDocumentApply) {
                wantUpload = true;
                ll_attachment.setVisibility(View.VISIBLE);
                checkImageVisibility();
            } else {
                // Losing the requirement discards any URLs already uploaded, so they must be
                // uploaded again if the requirement returns.
                documentUrl.clear();
                checkImageVisibility();
                ll_attachment.setVisibility(View.GONE);
                wantUpload = false;
            }
        } else {
            documentUrl.clear();
            checkImageVisibility();
            ll_attachment.setVisibility(View.GONE);
            wantUpload = false;
        }
    }

    private void checkImageVisibility() {
        // The "EMPTY" entry is inserted only when the first element is not already "EMPTY", so
        // repeated calls add it once. A list holding only "EMPTY" still counts as non-empty and
        // shows the recycler.
        if (documentUrl.size() > 0) {
            if (!documentUrl.get(0).equals("EMPTY")) {
                documentUrl.add(0, "EMPTY");
            }

            rv_upload.setVisibility(View.VISIBLE);
            ll_empty_upload.setVisibility(View.GONE);
        } else {
            ll_empty_upload.setVisibility(View.VISIBLE);
            rv_upload.setVisibility(View.GONE);
        }

        if (myClaimUploadAdapter != null) {
            myClaimUploadAdapter.notifyDataSetChanged();
        }
    }



    public void callIntentPicker() {
        CropImage.startPickImageActivity(BehalfApplyLeaveActivity.this);
    }

    public void removeAttachmentView(List<String> url) {
        // The field is repointed at the given list rather than updated in place;
        // checkImageVisibility then restores the leading "EMPTY" entry if needed.
        documentUrl = url;
        checkImageVisibility();
    }

    /**
     * Handles the picked file and the crop result, then uploads the file
     *
     * @param requestCode Integer
     * @param resultCode  Integer
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 carries the picked file and 203 carries the crop result. Images always
        // go through the cropper first, while PDFs are uploaded directly.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri originalUri = CropImage.getPickImageResultUri(BehalfApplyLeaveActivity.this, data);
            if (originalUri != null) {
                if ("file".equalsIgnoreCase(originalUri.getScheme())) {
                    String mimetype = ImageUtils.getMimeType(BehalfApplyLeaveActivity.this, originalUri);
                    // For a file URI, an unknown mime type falls to the unsupported alert. For a
                    // content URI, a null mime type does nothing, and other URI schemes are
                    // ignored.
                    if (mimetype != null && mimetype.contains("image")) {
                        CropImage.activity(originalUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(BehalfApplyLeaveActivity.this);
                    } else if (mimetype != null && mimetype.contains("pdf")) {
                        File originalFile = ImageUtils.convertUriToFile(BehalfApplyLeaveActivity.this, originalUri);
                        if (originalFile.exists()) {
                            // The size limit is inclusive: a file of 2048 KB is uploaded and one
                            // of 2049 KB is refused. Cropped images are uploaded without this
                            // check.
                            if (ImageUtils.getFileLengthInKb(originalFile) <= 2048) {
                                uploadFile(originalFile.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(originalUri.getScheme())) {
                    String mimetype = ImageUtils.getMimeType(BehalfApplyLeaveActivity.this, originalUri);
                    if (mimetype != null) {
                        if (mimetype.contains("image")) {
                            CropImage.activity(originalUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(BehalfApplyLeaveActivity.this);
                        } else if (mimetype.contains("pdf")) {
                            // A content URI is first copied to an output file, and that file is
                            // then opened from its URI string to get a path for upload.
                            Uri fileContentUri = ImageUtils.getContentOutputUri(this, originalUri);
                            Uri contentUri = ImageUtils.convertContentUriToFile(BehalfApplyLeaveActivity.this, originalUri, fileContentUri);
                            File file = new File(URI.create(contentUri.toString()));
                            if (file.exists()) {
                                if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                    uploadFile(file.getAbsolutePath());
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            // The crop result is read before the result code is checked, so the error branch can
            // report result.getError().
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Upload the file to the attachment API
     *
     * @param path String
     */
    private void uploadFile(String path) {
        JSONObject reqObj = new JSONObject();
        try {
            // The file path is passed under the "attachment" field with image_type
            // "onbehalf_leave". The server's reply is handled by the "api/claim_attachments" case,
            // which appends the returned URL.
            reqObj.put("image_type", "onbehalf_leave");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", path, reqObj, true);
    }
}
