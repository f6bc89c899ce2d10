/*
 * Shows one overtime request to a team leader and lets them approve or reject it with a reason.
 * initViews reads the intent extras and posts the detail request. The reply, routed by URL to
 * onSuccessResponse, loads the approval and rejection reason lists, fills the card from the first
 * data entry and wires the two buttons. Each button opens a reason picker when its flag is set and
 * then calls callApproveReject. The reply to that call closes the screen, either to the dashboard
 * when it was opened from a push or back to the caller with RESULT_OK and the list position.
 */
package com.lanvitia.peopledesk.teamleader.approval.overtime;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OverTimeApprovalResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OverTimeApprovalDetailActivity extends LanvitiaBaseActivity {

    CardView cv_details;
    ImageView iv_profile_pic;
    TextView tv_name, tv_emp_id, tv_date, tv_actual, tv_regularized, tv_reject,
            tv_approve, tv_reason, tv_status_reason,
            tv_lbl_status, tv_over_type, tv_ot_compensate;
    LinearLayout ll_reason, ll_action, ll_status_reason, ll_over_type, ll_ot_compensate;
    /**
     * Overtime entries from the last detail reply; only the first one is displayed and acted on.
     */
    final List<OverTimeApprovalResponse.OverTimeData> attendanceRegularizationLists = new ArrayList<>();
    /**
     * Rejection reasons offered by the reject dialog; replaced on each detail reply.
     */
    final List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * df reads the server's yyyy-MM-dd overtime date and outputformat turns it into day, full
     * month name and year. Both are fixed to English, so parsing and month names do not follow the
     * device language.
     */
    final DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    final DateFormat outputformat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
    /**
     * Approval reasons; the approve dialog's chosen position indexes this list to get the reason
     * id sent to the server.
     */
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    /**
     * Caller's row index, returned as POSITION after a successful action; -1 without the extra.
     */
    int parentPosition = -1;
    /**
     * Overtime id from the ID extra, sent as a string to the detail endpoint; -1 when the extra is
     * absent.
     */
    int regularized_id = -1;
    /**
     * When a flag is 1 its button opens a reason dialog first; at 0 the action is sent with selId
     * -1 and no reason. Both start at 0 and are set to 1 by each successful detail reply, before
     * the buttons are wired.
     */
    int approvalReasonFlag = 0, rejectReasonFlag = 0;
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_overtime_approval_detail, this);
    }

    @Override
    public void onSuccessResponse(String url, String result) {
        switch (url) {
            case "api/get_overtime_detail":
                OverTimeApprovalResponse regularizationResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), OverTimeApprovalResponse.class);
                if (regularizationResponse != null) {
                    if (regularizationResponse.getStatus()) {
                        // The card is shown as soon as status is true, even if the data list turns
                        // out empty, in which case its fields keep their layout defaults and no
                        // button gets a listener.
                        cv_details.setVisibility(View.VISIBLE);
                        approvalReasonFlag = 1;
                        rejectReasonFlag = 1;
                        rejectedReasonList.clear();
                        // Both reason lists are replaced, not appended, so a repeated detail reply
                        // leaves no stale entries; the getters must not return null, since addAll
                        // would throw.
                        rejectedReasonList.addAll(regularizationResponse.getRejectReasons());
                        approvalReasonList.clear();
                        approvalReasonList.addAll(regularizationResponse.getApprovalReasons());
                        attendanceRegularizationLists.clear();
                        attendanceRegularizationLists.addAll(regularizationResponse.getData());
                        if (attendanceRegularizationLists.size() > 0) {
                            final OverTimeApprovalResponse.OverTimeData getData = attendanceRegularizationLists.get(0);

                            // This and the other string getters below are compared with equals or
                            // isEmpty, so they must be non-null. An empty picture leaves the
                            // layout's image in place.
                            if (!getData.getProfilePicture().equals("")) {
                                ImageUtils.loadImage(OverTimeApprovalDetailActivity.this, iv_profile_pic,
                                        getData.getProfilePicture(), false, false);
                            }

                            // Last name is appended with a space only when non-empty, so a lone
                            // first name gets no trailing space.
                            tv_name.setText(getData.getFirstName() + (getData.getLastName().isEmpty() ? "" : " " + getData.getLastName()));
                            tv_emp_id.setText(getData.getEmployeeId());
                            // An empty date leaves tv_date unchanged, and an unparsable one is
                            // logged and also leaves it unchanged.
                            if (!getData.getOvertimeDate().equals("")) {
                                try {
                                    tv_date.setText(
                                            outputformat.format(
                                                    Objects.requireNonNull(df.parse(getData.getOvertimeDate()))
                                            )
                                    );
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Builds the in and out range. With both times present it reads
                            // check-in, " - ", check-out; with only check-in it ends in " - ";
                            // with only check-out it starts with " - "; with neither it is just "
                            // - ".
                            String actualTime;

                            if (getData.getCheckOutTime().equals("")) {
                                actualTime = " - ";
                            } else {
                                actualTime = " - " + NativeUtils.getTimeFromTime(getData.getCheckOutTime());
                            }
                            if (getData.getCheckInTime().equals("")) {
                                tv_actual.setText(actualTime);
                            } else {
                                tv_actual.setText(NativeUtils.getTimeFromTime(getData.getCheckInTime()) +
                                        actualTime);
                            }
                            tv_regularized.setText(getData.getOtHours());

                            if (getData.getRemarks().equals("")) {
                                ll_reason.setVisibility(View.GONE);
                            } else {
                                ll_reason.setVisibility(View.VISIBLE);
                                tv_reason.setText(getData.getRemarks());
                            }

                            // The compensation type shows only when the manager flag is 1 and a
                            // type is present.
                            if (getData.getManagerFlag() == 1 && !getData.getOtType().equals("")) {
                                ll_ot_compensate.setVisibility(View.VISIBLE);
                                tv_ot_compensate.setText(getData.getOtType());
                            } else {
                                ll_ot_compensate.setVisibility(View.GONE);
                            }

                            if (getData.getOtApprovalReasonName().equals("")) {
                                ll_over_type.setVisibility(View.GONE);
                            } else {
                                ll_over_type.setVisibility(View.VISIBLE);
                                tv_over_type.setText(getData.getOtApprovalReasonName());
                            }

                            // Action buttons show only for flag 0. Flag 1 and every other value
                            // both hide them and show the label message when it has text, hiding
                            // that row when it is empty.
                            if (getData.getApproveFlag() == 0) {
                                ll_action.setVisibility(View.VISIBLE);
                            } else if (getData.getApproveFlag() == 1) {
                                ll_action.setVisibility(View.GONE);
                                if (NativeUtils.isEmptyText(getData.getLabelMessage())) {
                                    ll_status_reason.setVisibility(View.GONE);
                                } else {
                                    ll_status_reason.setVisibility(View.VISIBLE);
                                    tv_status_reason.setText(getData.getLabelMessage());
                                }
                            } else {
                                ll_action.setVisibility(View.GONE);
                                if (NativeUtils.isEmptyText(getData.getLabelMessage())) {
                                    ll_status_reason.setVisibility(View.GONE);
                                } else {
                                    ll_status_reason.setVisibility(View.VISIBLE);
                                    tv_status_reason.setText(getData.getLabelMessage());
                                }
                            }

                            // Reject: with reasons enabled, the dialog returns the chosen reason
                            // id as a string plus typed remarks, and the id is parsed to int, so a
                            // non-numeric id throws here. Without reasons it sends selId -1, which
                            // callApproveReject turns into a body with no reason fields.
                            tv_reject.setOnClickListener(view -> {
                                if (rejectReasonFlag == 1) {
                                    new ListReasonDialog(OverTimeApprovalDetailActivity.this,
                                            getString(R.string.act_reg_remark_title), rejectedReasonList,
                                            (dialog, selId, remarks) -> {
                                                dialog.dismiss();
                                                callApproveReject("2", String.valueOf(getData.getId()),
                                                        Integer.parseInt(selId), remarks);
                                            }).show();
                                } else {
                                    callApproveReject("2", String.valueOf(getData.getId()),
                                            -1, "");
                                }
                            });
                            // Approve: the picked position i looks up the id in
                            // approvalReasonList; remarks are always empty for approval.
                            tv_approve.setOnClickListener(view -> {
                                if (approvalReasonFlag == 1) {
                                    new ListDialog(OverTimeApprovalDetailActivity.this,
                                            getString(R.string.reason_for_approval), approvalReasonList,
                                            (di, i) -> {
                                                di.dismiss();
                                                callApproveReject("1", String.valueOf(getData.getId()),
                                                        approvalReasonList.get(i).getId(), "");
                                            }).show();
                                } else {
                                    callApproveReject("1", String.valueOf(getData.getId()),
                                            -1, "");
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
            // Action reply: status true shows the server message and closes on the positive
            // button; status false or a body Gson turns into null shows the generic alert and
            // keeps the screen open.
            case "api/overtime_action":

                SuccessResult approve = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (approve != null) {
                    if (approve.getStatus()) {
                        commonHepAlertCallBack(approve.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Push-opened screens start the dashboard and set no result.
                                // Otherwise the shared flag is set to R and the caller gets
                                // RESULT_OK with its POSITION, and finish runs in both cases.
                                if (fromPush) {
                                    Intent intent = new Intent(OverTimeApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                } else {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    Intent intent = new Intent();
                                    intent.putExtra("POSITION", parentPosition);
                                    setResult(RESULT_OK, intent);
                                }
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(OverTimeApprovalDetailActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(OverTimeApprovalDetailActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String desc) {

    }

    @Override
    public void onRequestPermissionsResult(boolean status, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.overtime_approval_detail));
        cv_details = findViewById(R.id.cv_details);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_date = findViewById(R.id.tv_date);
        tv_actual = findViewById(R.id.tv_actual);
        tv_regularized = findViewById(R.id.tv_regularized);
        tv_reject = findViewById(R.id.tv_reject);
        tv_approve = findViewById(R.id.tv_approve);
        ll_reason = findViewById(R.id.ll_reason);
        tv_reason = findViewById(R.id.tv_reason);
        ll_action = findViewById(R.id.ll_action);
        ll_status_reason = findViewById(R.id.ll_status_reason);
        tv_status_reason = findViewById(R.id.tv_status_reason);
        tv_lbl_status = findViewById(R.id.tv_lbl_status);
        ll_over_type = findViewById(R.id.ll_over_type);
        tv_over_type = findViewById(R.id.tv_over_type);
        ll_ot_compensate = findViewById(R.id.ll_ot_compensate);
        tv_ot_compensate = findViewById(R.id.tv_ot_compensate);

        // Extras are read before callDetail, so the id and flags are set before the request goes
        // out and before any reply arrives.
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        regularized_id = getIntent().getIntExtra("ID", -1);
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        callDetail();
    }

    /**
     * Builds the overtime_action body. Action 1 adds ot_approval_reason_id and action 2 adds
     * reason_id plus rejection_remarks, each only when selId is 0 or more; a negative selId sends
     * just the action and the id. For example, rejecting with reason 3 and remarks late sends
     * action 2, the id, reason_id 3 and rejection_remarks late.
     */
    public void callApproveReject(String reg_action, String attendance_id,
                                  int selId, String remarks) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("overtime_action", reg_action);
            jsonObject.put("overtime_id", attendance_id);
            if (reg_action.equals("1")) {
                if (selId >= 0)
                    jsonObject.put("ot_approval_reason_id", selId);
            } else if (reg_action.equals("2")) {
                if (selId >= 0) {
                    jsonObject.put("reason_id", selId);
                    jsonObject.put("rejection_remarks", remarks);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both endpoints here go through callPostDataMssAttend, and the reply returns to
        // onSuccessResponse under this same URL string.
        callPostDataMssAttend("api/overtime_action", jsonObject, true, false);
    }

    private void callDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The id goes as a string, so a missing ID extra is sent as "-1".
            jsonObject.put("overtime_id", String.valueOf(regularized_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/get_overtime_detail", jsonObject, true, false);
    }

    @Override
    public void onBackPressed() {
        // Back from a push-opened screen opens the dashboard; otherwise normal back handling
        // closes this screen with no result set here.
        if (fromPush) {
            startActivity(new Intent(OverTimeApprovalDetailActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
