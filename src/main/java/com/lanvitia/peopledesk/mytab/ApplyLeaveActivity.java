/*
 * Runs the apply-leave screen: it loads leave types, lets the user pick a type and a date range,
 * and submits a leave request, or a comp-off against one fixed overtime date when PAGE_TYPE is
 * "overtime_compoff". initViews sends the api/leave_list request. Choosing a type copies that
 * type's rules (half day, reason, date limits, balance, document threshold, loss of pay) into
 * fields that the date pickers, the validation and checkIsDocumentUpload then read. Applying
 * validates the form, stores the request body in the jsonObject field, and runs
 * api/attendance_pre_check. Only that response, or the user's confirmation, sends api/apply_leave.
 * Every server reply comes back through onSuccessResponse and is dispatched by its endpoint
 * string.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.AttendancePreCheckResponse;
import com.lanvitia.peopledesk.models.youtab.LeaveListResponse;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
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
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyLeaveActivity extends LanvitiaBaseActivity {

    TextView tv_select_to_date, tv_select_from_date, tv_leave_count, tv_leave_type, tv_apply, tv_half_day, tv_lbl_leave_type, tv_lbl_reason_leave;
    EditText et_reason;
    LinearLayout ll_reason, ll_attachment, ll_empty_upload;
    RecyclerView rv_upload;
    MyClaimUploadAdapter myClaimUploadAdapter;

    /**
     * Filled from the api/leave_list response. selectedPosition indexes into it, and every read of
     * a type's rules goes through that index.
     */
    List<ListDialogResponse> leaveTypeList = new ArrayList<>();
    /**
     * The pickers only set year, month and day on these two calendars, so each keeps the time of
     * day from when it was created. checkIsDocumentUpload and the to-date picker's ordering check
     * compare them directly.
     */
    Calendar from_filter_calendar = Calendar.getInstance();
    Calendar to_filter_calendar = Calendar.getInstance();
    /**
     * pageType "overtime_compoff" locks the type and both date fields. A fromPage of "QUICKLINKS"
     * marks the dashboard for refresh after a successful apply.
     */
    String fromFliterValue = "", toFliterValue = "", overtimeCompOffDate = "",pageType="",fromPage="";
    boolean halfDayFlag = false,isDocumentNeededFlag=false, wantUpload = false;
    DatePickerDialog fromDatePickerDialog;
    /**
     * sdf_filter formats the dates shown on screen. sdf_full1 (yyyy-MM-dd) formats the
     * from_date/to_date values sent to the server. Cycle limits are parsed first with sdf_full1
     * and then with sdf_full (dd-MM-yyyy) as a fallback.
     */
    SimpleDateFormat sdf_filter = new SimpleDateFormat("dd MMM yyyy");
    SimpleDateFormat sdf_full1 = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_full = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * selectedPosition stays -1 until a type is chosen, and callApplyLeave rejects the form while
     * it is negative. daysForDocumentApply is the day count at or above which a full-day leave
     * needs attachments.
     */
    int selectedPosition = -1,daysForDocumentApply=0;
    /**
     * fromDate and toDate are empty until picked, and both must be non-empty to apply. cycle_start
     * and cycle_end bound the pickers, and an empty value leaves that side unbounded.
     */
    String fromDate="", toDate = "", cycle_start="", cycle_end="";
    /**
     * Sent with every apply request. It starts at 0 and becomes 1 only after the user accepts the
     * loss-of-pay prompt returned by api/apply_leave.
     */
    int lop_flag = 0;
    /**
     * Holds the apply body built by callApplyLeave until the pre-check reply decides whether to
     * send it. callLeavePreCheck and uploadFile use their own local objects, so they do not
     * overwrite it.
     */
    JSONObject jsonObject;
    /**
     * Uploaded attachment URLs. Once the list is non-empty, checkImageVisibility keeps an "EMPTY"
     * marker entry at index 0. The same list object is handed to the upload adapter.
     */
    List<String> documentUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and this activity are handed to the base class, which does the rest of the
        // setup.
        super.onCreate(savedInstanceState, R.layout.activity_apply_leave, ApplyLeaveActivity.this);
    }

    /**
     * Attaches all click handlers. initViews calls it last, after every view field has been bound,
     * because the listeners dereference those fields.
     */
    private void onClick() {
        tv_select_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In overtime comp-off mode both dates come from DEFAULT_DATE, so the pickers stay
                // closed.
                if(!pageType.equals("overtime_compoff")) {
                    // The to-date picker takes its minimum from from_filter_calendar, so a from
                    // date must be chosen first.
                    if (fromDate.equals("")) {
                        commonHepAlert(getString(R.string.act_apply_leave_select_fdate));
                        return;
                    }
                    showToDatePicker();
                }
            }
        });
        tv_select_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!pageType.equals("overtime_compoff")) {
                    showFromDatePicker();
                }
            }
        });

        tv_leave_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!pageType.equals("overtime_compoff")) {
                    // On selection, the chosen type's rules are copied into the fields, both dates
                    // are cleared so they must be picked again within the new limits, and the
                    // attachment requirement is recomputed.
                    new ListDialog(ApplyLeaveActivity.this, "", leaveTypeList, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dailog, int position) {
                            dailog.dismiss();
                            selectedPosition = position;
                            if (leaveTypeList.get(position).getHalfDayFlag() == 1) {
                                tv_half_day.setVisibility(View.VISIBLE);
                            } else {
                                tv_half_day.setVisibility(View.GONE);
                            }
                            // A new type always starts with half day unchecked, even when it
                            // allows half day.
                            updateHalfDayUi(false);
                            if (leaveTypeList.get(position).getReasonFlag() == 1) {
                                ll_reason.setVisibility(View.VISIBLE);
                            } else {
                                ll_reason.setVisibility(View.GONE);
                            }
                            cycle_start = leaveTypeList.get(position).getStartLimit();
                            cycle_end = leaveTypeList.get(position).getEndLimit();
                            tv_select_from_date.setText("");
                            tv_select_to_date.setText("");
                            fromDate = "";
                            toDate = "";
                            tv_leave_type.setText(leaveTypeList.get(position).getName());
                            isDocumentNeededFlag=(leaveTypeList.get(position).getIsDocumentNeededFlag()==1);
                            daysForDocumentApply=leaveTypeList.get(position).getDaysForDocumentApply();
                            if (leaveTypeList.get(position).getCanHideLeaveBalance() == 1) {
                                tv_leave_count.setVisibility(View.GONE);
                            } else {
                                tv_leave_count.setVisibility(View.VISIBLE);
                                if (!leaveTypeList.get(position).getAvailable_leaves().equals("")) {
                                    // An empty balance leaves the old text in place. Otherwise the
                                    // value is parsed to pick singular or plural wording: "1.5"
                                    // gives "1.5 Days Available", while "1" or "0.5" gives "...
                                    // Day Available".
                                    tv_leave_count.setText(Float.parseFloat(leaveTypeList.get(position).getAvailable_leaves()) > 1 ? leaveTypeList.get(position).getAvailable_leaves() + " Days Available" : leaveTypeList.get(position).getAvailable_leaves() + " Day Available");
                                }
                            }
                            // For a loss-of-pay type the user must confirm at once, and answering
                            // No closes the screen.
                            if (leaveTypeList.get(position).getLossOfPayFlag() == 1) {
                                showLossOfPayDialog();
                            }
                            /*Check If Document is needed for this leave*/
                            checkIsDocumentUpload();
                        }
                    }).show();
                }
            }
        });

        tv_half_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                halfDayOnClick();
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

        // The empty upload area is only visible while no attachments exist. After that the
        // recycler shows them instead.
        ll_empty_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntentPicker();
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApplyLeave();
            }
        });

    }

    /**
     * Validates in a fixed order and stops at the first failure with an alert: type, then both
     * dates, then reason presence, reason length and attachments. On success it builds the body
     * and starts the pre-check. The loss-of-pay confirmation calls it again, which rebuilds the
     * body with lop_flag 1.
     */
    public void callApplyLeave() {
        if (selectedPosition < 0) {
            commonHepAlert(getString(R.string.act_apply_leave_select_type));
        } else if (fromDate.equals("") || toDate.equals("")) {
            commonHepAlert(getString(R.string.act_apply_leave_select_date));
        } else if (leaveTypeList.size() > 0 && leaveTypeList.get(selectedPosition).getReasonFlag() == 1 && NativeUtils.isEmptyText(et_reason)) {
            commonHepAlert(getString(R.string.act_apply_leave_enter_reason));
        } else if (leaveTypeList.size() > 0 && selectedPosition >= 0 && leaveTypeList.get(selectedPosition).getReasonFlag() == 1 && NativeUtils.getText(et_reason).length() < 3) {
            commonHepAlert(getString(R.string.act_apply_leave_enter_reason_minimum));
        } else if (wantUpload && documentUrl.size() <= 0) {
            commonHepAlert(getString(R.string.please_add_files));
        } else {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("leave_type", String.valueOf(leaveTypeList.get(selectedPosition).getId()));
                jsonObject.put("from_date", fromDate);
                jsonObject.put("to_date", toDate);
                // The half-day flag is sent as the string "1"/"0", while lop_flag is put as an
                // int.
                jsonObject.put("is_half_day_flag", halfDayFlag ? "1" : "0");
                jsonObject.put("reason", NativeUtils.getText(et_reason));
                jsonObject.put("lop_flag", lop_flag);
                if (wantUpload) {
                    JSONArray imageArray = new JSONArray();
                    for (String url : documentUrl) {
                        // Drops the index-0 marker, so ["EMPTY", a, b] is sent as [a, b].
                        if (!url.equals("EMPTY")) {
                            imageArray.put(url);
                        }
                    }
                    jsonObject.put("document", imageArray);
                }
                if(pageType.equals("overtime_compoff")) {
                    jsonObject.put("overtime_compoff_flag", "1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Nothing is submitted here. The api/attendance_pre_check reply decides whether the
            // stored body is sent.
            callLeavePreCheck();
        }
    }


    /**
     * Sends only the date range, the half-day flag and type "leave". The local jsonObject shadows
     * the field, so the apply body stored by callApplyLeave stays intact for the reply handler.
     */
    private void callLeavePreCheck() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_date", fromDate);
            jsonObject.put("to_date", toDate);
            jsonObject.put("is_half_day_flag", halfDayFlag ? "1" : "0");
            jsonObject.put("type", "leave");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/attendance_pre_check", jsonObject, true, false);
    }
    /**
     * Toggles half day and re-runs the document check, because a half-day leave never requires
     * attachments.
     */
    private void halfDayOnClick() {
        if (halfDayFlag) {
            halfDayFlag = false;
            tv_half_day.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_unselected, 0, 0, 0);
        } else {
            halfDayFlag = true;
            tv_half_day.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_selected, 0, 0, 0);
        }
        checkIsDocumentUpload();
    }

    /**
     * Sets half day to an explicit state and updates the checkbox icon without re-running the
     * document check. Callers run that check themselves when needed.
     */
    private void updateHalfDayUi(boolean halfDayStatus) {
        if (halfDayStatus) {
            halfDayFlag =true;
            tv_half_day.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_selected, 0, 0, 0);
        } else {
            halfDayFlag =false;
            tv_half_day.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_unselected, 0, 0, 0);
        }
    }

    @Override
    public void onSuccessResponse(String url, String resp) {
        // Replies are routed by endpoint string, which must match the string passed to the
        // callPost* method that sent the request.
        switch (url) {
            case "api/leave_list":
                LeaveListResponse leaveListResp = new Gson().fromJson(NativeUtils.getJsonReader(resp), LeaveListResponse.class);
                if (leaveListResp != null) {
                    if (leaveListResp.getStatus()) {
                        leaveTypeList.clear();
                        leaveTypeList.addAll(leaveListResp.getLeaveType());
                        // In overtime mode with exactly one type, that type is selected
                        // automatically with the same setup as a manual choice. The dates are not
                        // cleared because they were fixed from DEFAULT_DATE in initViews. In every
                        // other case the user picks from the list.
                        if (pageType.equals("overtime_compoff") && leaveTypeList.size() == 1) {
                            selectedPosition = 0;
                            if (leaveTypeList.get(0).getHalfDayFlag() == 1) {
                                tv_half_day.setVisibility(View.VISIBLE);
                            } else {
                                tv_half_day.setVisibility(View.GONE);
                            }
                            updateHalfDayUi(false);
                            if (leaveTypeList.get(selectedPosition).getReasonFlag() == 1) {
                                ll_reason.setVisibility(View.VISIBLE);
                            } else {
                                ll_reason.setVisibility(View.GONE);
                            }
                            cycle_start = leaveTypeList.get(selectedPosition).getStartLimit();
                            cycle_end = leaveTypeList.get(selectedPosition).getEndLimit();
                            tv_leave_type.setText(leaveTypeList.get(selectedPosition).getName());
                            isDocumentNeededFlag = (leaveTypeList.get(selectedPosition).getIsDocumentNeededFlag() == 1);
                            daysForDocumentApply=leaveTypeList.get(selectedPosition).getDaysForDocumentApply();
                            if (leaveTypeList.get(selectedPosition).getCanHideLeaveBalance() == 1) {
                                tv_leave_count.setVisibility(View.GONE);
                            } else {
                                tv_leave_count.setVisibility(View.VISIBLE);
                                if (!leaveTypeList.get(selectedPosition).getAvailable_leaves().equals("")) {
                                    tv_leave_count.setText(Float.parseFloat(leaveTypeList.get(selectedPosition).getAvailable_leaves()) > 1 ? leaveTypeList.get(selectedPosition).getAvailable_leaves() + " Days Available" : leaveTypeList.get(selectedPosition).getAvailable_leaves() + " Day Available");
                                }
                            }
                            if (leaveTypeList.get(selectedPosition).getLossOfPayFlag() == 1) {
                                showLossOfPayDialog();
                            }
                            /*Check If Document is needed for this leave*/
                            checkIsDocumentUpload();
                        }
                    } else {
                        // A false status or an unparsable body goes to NativeUtils.successNoAlert.
                        // The same pattern repeats in each branch below.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/apply_leave":
                SuccessResult applyLeave = new Gson().fromJson(NativeUtils.getJsonReader(resp), SuccessResult.class);
                if (applyLeave != null) {
                    if (applyLeave.getStatus()) {
                        if(!pageType.equals("overtime_compoff")) {
                            // No analytics event is sent in overtime mode. Otherwise the event
                            // depends on whether the screen was opened with the UPDATE_DASHBOARD
                            // extra.
                            if (getIntent().hasExtra("UPDATE_DASHBOARD")) {
                                CleverTapAnalytics.setImOffEvent("Leave", "success", "");
                            } else {
                                CleverTapAnalytics.setApplyLeaveEvent(selectedPosition >= 0 ? leaveTypeList.get(selectedPosition).getName() : "", "success", "");
                            }
                        }
                        // When the server flags loss of pay, OK sets lop_flag to 1 and reruns the
                        // whole path: validate, pre-check, then apply. CANCEL leaves the request
                        // unsent and the screen open.
                        if (applyLeave.getLopFlag() == 1) {
                            NativeUtils.callNativeAlert(ApplyLeaveActivity.this, null, "", applyLeave.getMessage(), true, "OK", "CANCEL", new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    lop_flag = 1;
                                    callApplyLeave();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        } else {
                            commonHepAlertCallBack(applyLeave.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Before finishing, the static dashboard flag is set if the
                                    // caller asked for a dashboard update or came from quick
                                    // links, and RESULT_OK is returned to the caller.
                                    LanvitiaSessionManager.dashboardUpdateFlag = getIntent().hasExtra("UPDATE_DASHBOARD") || fromPage.equals("QUICKLINKS");
                                    Intent resultIntent = new Intent();
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/attendance_pre_check":
                AttendancePreCheckResponse preCheckResponse = new Gson().fromJson(NativeUtils.getJsonReader(resp), AttendancePreCheckResponse.class);
                if (preCheckResponse != null) {
                    // A previous action reported by the server either blocks the apply with its
                    // message or asks for Yes/No. Yes sends the stored jsonObject. With no
                    // previous action, the stored body is sent straight away.
                    if (preCheckResponse.getPrevious_Action()) {
                        if (preCheckResponse.getBlock_checkin()) {
                            commonHepAlert(preCheckResponse.getPrompt_message());
                        } else {
                            NativeUtils.callNativeAlert(ApplyLeaveActivity.this, null, "", preCheckResponse.getPrompt_message(), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    callPostDataMssLeave("api/apply_leave", jsonObject, true, false);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                }
                            });
                        }
                    } else {
                        callPostDataMssLeave("api/apply_leave", jsonObject, true, false);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/claim_attachments":
                SuccessResult imageUrl = new Gson().fromJson(NativeUtils.getJsonReader(resp), SuccessResult.class);
                if (imageUrl != null) {
                    if (imageUrl.getStatus()) {
                        // The returned URL is appended, and checkImageVisibility then adds the
                        // marker. An empty list therefore becomes [url] and then ["EMPTY", url].
                        documentUrl.add(imageUrl.getAttachments());
                        checkImageVisibility();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String reason) {
        switch (url) {
            case "api/apply_leave":
                // Only api/apply_leave failures are handled here, and only to record the failure
                // reason in analytics outside overtime mode.
                if(!pageType.equals("overtime_compoff")) {
                    if (getIntent().hasExtra("UPDATE_DASHBOARD")) {
                        CleverTapAnalytics.setImOffEvent("Leave", "failure", reason);
                    } else {
                        CleverTapAnalytics.setApplyLeaveEvent(selectedPosition >= 0 ? leaveTypeList.get(selectedPosition).getName() : "", "failure", reason);
                    }
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        // All three extras are optional. Missing ones leave the empty-string defaults, which
        // select normal leave mode.
        if (getIntent().hasExtra("DEFAULT_DATE")) {
            overtimeCompOffDate = getIntent().getStringExtra("DEFAULT_DATE");
        }
        if (getIntent().hasExtra("PAGE_TYPE")) {
            pageType = getIntent().getStringExtra("PAGE_TYPE");
        }
        if (getIntent().hasExtra("FROM")) {
            fromPage = getIntent().getStringExtra("FROM");
        }
        // Overtime mode uses its own title and skips the Firebase page-view events.
        if (pageType.equals("overtime_compoff")) {
            setHeaderCustomActionBar(getString(R.string.act_compoff_ot_policy));
        } else{
            FBAnalytics.setEventPageView(this,"ApplyLeave");
            FBAnalytics.setEventProperty(this,"ApplyLeave",new Bundle());
            setHeaderCustomActionBar(LangUtils.getLangData("apply_leave"));
        }
        tv_select_to_date = (TextView) findViewById(R.id.tv_select_to_date);
        tv_select_from_date = (TextView) findViewById(R.id.tv_select_from_date);
        tv_half_day = (TextView) findViewById(R.id.tv_half_day);
        tv_leave_count = (TextView) findViewById(R.id.tv_leave_count);
        tv_leave_type = (TextView) findViewById(R.id.tv_leave_type);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        et_reason = (EditText) findViewById(R.id.et_reason);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        tv_lbl_leave_type = findViewById(R.id.tv_lbl_leave_type);
        tv_lbl_reason_leave = findViewById(R.id.tv_lbl_reason_leave);
        ll_attachment = findViewById(R.id.ll_attachment);
        ll_empty_upload = findViewById(R.id.ll_empty_upload);
        rv_upload = findViewById(R.id.rv_upload);

        tv_apply.setText(LangUtils.getLangData("apply"));
        tv_lbl_leave_type.setText(LangUtils.getLangData("leave_type"));
        tv_lbl_reason_leave.setText(LangUtils.getLangData("reason_for_leave"));

        // Attachments scroll horizontally. The adapter receives the documentUrl list itself, which
        // is why checkImageVisibility only needs to notify it after changing the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_upload.setLayoutManager(layoutManager);
        myClaimUploadAdapter = new MyClaimUploadAdapter(this, documentUrl, 0, true);
        rv_upload.setAdapter(myClaimUploadAdapter);

        // DEFAULT_DATE is expected as yyyy-MM-dd. If it does not parse, the labels stay empty, but
        // fromDate and toDate are still set to the raw string below.
        if (pageType.equals("overtime_compoff")) {
            try {
                tv_select_from_date.setText(sdf_filter.format(sdf_full1.parse(overtimeCompOffDate)));
                tv_select_to_date.setText(sdf_filter.format(sdf_full1.parse(overtimeCompOffDate)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            toDate=fromDate = overtimeCompOffDate;
        }
        // Requests the first page of leave types with a limit of "10", and adds the overtime flag
        // so the server returns the comp-off types.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", "1");
            jsonObject.put("limit", "10");
            if (pageType.equals("overtime_compoff")) {
                jsonObject.put("overtime_compoff_flag", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssLeave("api/leave_list", jsonObject, true, false);
        onClick();
    }

    /**
     * Opens on today. A picked day is written to both calendars and to both fromDate and toDate,
     * so each new from date starts as a one-day range until a to date is chosen.
     */
    private void showFromDatePicker() {
        Calendar calendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(ApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                from_filter_calendar.set(year, monthOfYear, dayOfMonth);
                to_filter_calendar.set(year, monthOfYear, dayOfMonth);
                fromFliterValue = sdf_filter.format(from_filter_calendar.getTime());
                tv_select_from_date.setText(fromFliterValue);
                tv_select_to_date.setText(fromFliterValue);
                // A one-day range allows half day when the selected type does.
                if(leaveTypeList.size()>0&&selectedPosition>=0 && leaveTypeList.get(selectedPosition).getHalfDayFlag()==1){
                    tv_half_day.setVisibility(View.VISIBLE);
                }
                fromDate=sdf_full1.format(from_filter_calendar.getTime());
                toDate=sdf_full1.format(from_filter_calendar.getTime());
                checkIsDocumentUpload();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar minCal = Calendar.getInstance();
        // cycle_start is parsed as yyyy-MM-dd, then as dd-MM-yyyy. If both fail, minCal keeps the
        // current time, so today becomes the minimum.
        if (!cycle_start.equals("")) {
            try {
                minCal.setTime(sdf_full1.parse(cycle_start));
            } catch (ParseException e) {
                try {
                    minCal.setTime(sdf_full.parse(cycle_start));
                } catch (ParseException ex) {
                }
            }
            try {
                fromDatePickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The maximum follows the same parsing rules as the minimum, using cycle_end. If neither
        // format parses, today becomes the maximum.
        Calendar maxCal = Calendar.getInstance();
        if (!cycle_end.equals("")) {
            try {
                maxCal.setTime(sdf_full1.parse(cycle_end));
            } catch (ParseException e) {
                try {
                    maxCal.setTime(sdf_full.parse(cycle_end));
                } catch (ParseException ex) {
                }
            }
            try {
                fromDatePickerDialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fromDatePickerDialog.show();
    }

    /**
     * Opens on today, with the from date as its lower bound and cycle_end as its upper bound. The
     * whole setup is guarded, so any exception is only logged and the dialog may not appear.
     */
    private void showToDatePicker() {

        try {
            Calendar calendar1 = Calendar.getInstance();

            fromDatePickerDialog = new DatePickerDialog(ApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    to_filter_calendar.set(year, monthOfYear, dayOfMonth);
                    toFliterValue = sdf_filter.format(to_filter_calendar.getTime());
                    // A to date earlier than the from date triggers an alert. toDate and its label
                    // keep their previous values, but to_filter_calendar has already been moved to
                    // the picked day.
                    if (from_filter_calendar.compareTo(to_filter_calendar) <= 0) {
                        toDate=sdf_full1.format(to_filter_calendar.getTime());
                        tv_select_to_date.setText(toFliterValue);
                        // An equal instant keeps half day available. Any longer range hides the
                        // option and clears half day.
                        if (from_filter_calendar.compareTo(to_filter_calendar) == 0) {
                            if(leaveTypeList.size()>0&&selectedPosition>=0 && leaveTypeList.get(selectedPosition).getHalfDayFlag()==1){
                                tv_half_day.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            if(leaveTypeList.size()>0&&selectedPosition>=0 && leaveTypeList.get(selectedPosition).getHalfDayFlag()==1){
                                tv_half_day.setVisibility(View.GONE);
                            }
                            updateHalfDayUi(false);
                        }
                        /*Check If Document is needed for this leave*/
                        checkIsDocumentUpload();
                    } else {
                        commonHepAlert(getString(R.string.act_apply_leave_past_day_alert));
                    }
                }
            }, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
            fromDatePickerDialog.getDatePicker().setMinDate(from_filter_calendar.getTimeInMillis() - 100); // -100 for equal date purpose
            Calendar maxCal = Calendar.getInstance();
            if (!cycle_end.equals("")) {
                try {
                    maxCal.setTime(sdf_full1.parse(cycle_end));
                } catch (ParseException e) {
                    try {
                        maxCal.setTime(sdf_full.parse(cycle_end));
                    } catch (ParseException ex) {
                    }
                }
                try {
                    fromDatePickerDialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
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
        // Counts inclusive days between the two calendars. For a from date on the 10th and a to
        // date on the 12th, the difference is 2 days, giving 3. When both calendars hold the same
        // day, the result is 1.
        int days=(int) TimeUnit.MILLISECONDS.toDays(to_filter_calendar.getTimeInMillis()-from_filter_calendar.getTimeInMillis())+1;
        if (isDocumentNeededFlag && selectedPosition >= 0) {
            // Attachments are required only for a full-day leave whose day count reaches the
            // type's threshold. With a threshold of 3, a range from the 10th to the 12th (3 days)
            // requires them, while a half day or a 2-day range does not.
            if (!halfDayFlag&&(days>=daysForDocumentApply)) {
                wantUpload = true;
                ll_attachment.setVisibility(View.VISIBLE);
                checkImageVisibility();
            } else {
                // Whenever attachments are not required, any files already uploaded are dropped
                // from the list, so they will not be sent.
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

    /**
     * Asks the user to accept a loss-of-pay leave type. Yes only closes the dialog. No also
     * finishes the activity without applying.
     */
    private void showLossOfPayDialog() {
        NativeUtils.callNativeAlert(ApplyLeaveActivity.this, null, "", getString(R.string.act_apply_leave_loss_of_pay_alert), false, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                dialog.cancel();
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.cancel();
                finish();
            }
        });
    }

    /**
     * Keeps the "EMPTY" marker at index 0 whenever the list has entries, and adds it at most once,
     * so calling this repeatedly is harmless. A list holding only the marker still counts as
     * non-empty and shows the recycler.
     */
    private void checkImageVisibility() {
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
        if (myClaimUploadAdapter != null)
            myClaimUploadAdapter.notifyDataSetChanged();
    }

    /**
     * The chosen file comes back through onActivityResult under the pick request code.
     */
    public void callIntentPicker() {
        CropImage.startPickImageActivity(this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Swaps in the given list and refreshes visibility. The adapter set up in initViews still
     * holds the list it was given there.
     */
    public void removeAttachmentView(List<String> documentZUrl) {
        documentUrl = documentZUrl;
        checkImageVisibility();
    }   //Remove Attachment View if attachment click

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int callbackId) {
    }

    /**
     * A picked image goes to the crop screen first, while a picked PDF is uploaded directly if it
     * is small enough. Other types get an alert. A cropped image coming back under the crop code
     * is then uploaded. Every successful upload ends in the api/claim_attachments branch of
     * onSuccessResponse.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Intent Picker
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                // "file" URIs are read as files directly. "content" URIs are first copied to a
                // file through ImageUtils before the size check. A content URI with no resolvable
                // type is ignored.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String type = ImageUtils.getMimeType(ApplyLeaveActivity.this, imageUri);
                    if (type != null && type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (type != null && type.contains("pdf")) {
                        File file = ImageUtils.convertUriToFile(ApplyLeaveActivity.this, imageUri);
                        if (file.exists()) {
                            Long fileSize = ImageUtils.getFileLengthInKb(file);
                            // 2 * 1024 = 2048 is the upper bound, in the units getFileLengthInKb
                            // returns. Larger PDFs are rejected with an alert and not uploaded.
                            if (fileSize <= 2 * 1024) {
                                uploadFile(file.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String type = ImageUtils.getMimeType(ApplyLeaveActivity.this, imageUri);
                    if (type != null) {
                        if (type.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (type.contains("pdf")) {
                            Uri uri = ImageUtils.getContentOutputUri(ApplyLeaveActivity.this, imageUri);
                            Uri fileUri = ImageUtils.convertContentUriToFile(ApplyLeaveActivity.this, imageUri, uri);
                            File file = new File(URI.create(fileUri.toString()));
                            if (file.exists()) {
                                Long fileSize = ImageUtils.getFileLengthInKb(file);
                                if (fileSize <= 2 * 1024) {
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
            //Crop Image
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // On success, the cropped file at the returned URI is uploaded if it exists. Result
            // code 204 shows the crop error.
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
     * Posts the file at filePath under the name "attachment", with image_type "leave". The
     * returned URL is added to documentUrl in the api/claim_attachments reply branch.
     */
    private void uploadFile(String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "leave");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }

}
