/*
 * Shows a single shift-change request to an approver and posts the approve or reject decision.
 * initViews reads FROM_PUSH, POSITION and REQUEST_ID from the intent and posts the request id to
 * the detail endpoint. onSuccessResponse then routes each reply by its endpoint string. The detail
 * reply fills approvalReasonFlag and both reason lists, and only then does showDetails bind the
 * first row and attach the button listeners, so the reason state is loaded before either button
 * can call approvalListener. approvalListener builds the action payload, asks for a reason where
 * needed and posts it. On success the screen either opens the dashboard or returns the row
 * position to its caller.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftallocation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.WeekOffDetailResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiftApprovalDetailActivity extends LanvitiaBaseActivity {
    CardView cv_parent;
    TextView tv_no_days;
    TextView tv_weekoff_from;
    TextView tv_weekoff_to;
    LinearLayout ll_approve_rej_status;
    TextView tv_apply_status;
    TextView tv_weekoff_approve_desc;
    TextView tv_weekoff_reject_btn;
    TextView tv_weekoff_approve_btn;
    LinearLayout ll_weekoff_approve_button;

    TextView tv_name, tv_emp_id;
    ImageView iv_profile_pic;
    String request_id;
    /**
     * Row index handed in by the caller and echoed back as the POSITION result extra; stays -1
     * when the extra is absent.
     */
    int parentPosition = -1;
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Status of the shown request; showDetails treats 0 as pending, 1 as approved and 2 as
     * rejected.
     */
    Integer approvalStatus = -1;

    /**
     * When 1, approving first asks for a reason from approvalReasonList; any other value posts the
     * approval straight away.
     */
    private int approvalReasonFlag = 0;
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    /**
     * Set from the FROM_PUSH extra; decides whether finishing goes to the dashboard or back to the
     * caller with a result.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shift_approval_detail, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // Dispatches on the endpoint string, which must match exactly the string passed to
        // callPostDataMssAttend for the reply to be handled.
        switch (url) {
            case "api/employee_shift_approval_list": {
                WeekOffDetailResponse result = new Gson().fromJson(NativeUtils.getJsonReader(response), WeekOffDetailResponse.class);
                if (result != null) {
                    if (result.getStatus()) {
                        approvalReasonFlag = result.getGetApprovalReasonFlag();
                        // Both lists are cleared before refilling, so a repeat load of the details
                        // replaces the reasons rather than appending duplicates.
                        approvalReasonList.clear();
                        approvalReasonList.addAll(result.getApprovalReasons());

                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(result.getReaons());

                        showDetails(result);
                    } else {
                        // A false status and a null parse result go to the same handler, and
                        // showDetails is not called, so neither button gets a listener.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            }
            break;
            case "api/onbehalf_employee_shift_action": {
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // With FROM_PUSH set no result is returned; the dashboard is
                                // started and this screen finished.
                                if (fromPush) {
                                    Intent it = new Intent(ShiftApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(it);
                                    finish();
                                } else {
                                    // Sets the static session flag to "R" and returns RESULT_OK
                                    // with the received position, e.g. POSITION 3 in gives
                                    // POSITION 3 back, or -1 if none was passed.
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    Intent data = new Intent();
                                    data.putExtra("POSITION", parentPosition);
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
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
            }
            break;
        }
    }

    /**
     * Failed requests are ignored here: no message is shown and the screen stays as it was.
     */
    @Override
    public void onFailureResponse(String url, String message) {

    }

    @Override
    public void onRequestPermissionsResult(boolean allAllowed, int requestCode) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.shift_approval));
        iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_emp_id = (TextView) findViewById(R.id.tv_emp_id);
        cv_parent = (CardView) findViewById(R.id.cv_parent);
        tv_no_days = (TextView) findViewById(R.id.tv_no_days);
        tv_weekoff_from = (TextView) findViewById(R.id.tv_weekoff_from);
        tv_weekoff_to = (TextView) findViewById(R.id.tv_weekoff_to);
        ll_approve_rej_status = (LinearLayout) findViewById(R.id.ll_approve_rej_status);
        tv_apply_status = (TextView) findViewById(R.id.tv_apply_status);
        tv_weekoff_approve_desc = (TextView) findViewById(R.id.tv_weekoff_approve_desc);
        tv_weekoff_reject_btn = (TextView) findViewById(R.id.tv_weekoff_reject_btn);
        tv_weekoff_approve_btn = (TextView) findViewById(R.id.tv_weekoff_approve_btn);
        ll_weekoff_approve_button = (LinearLayout) findViewById(R.id.ll_weekoff_approve_button);

        // The extras are read before the detail call because request_id is sent in it; if
        // REQUEST_ID is missing, JSONObject.put with a null value drops the key, so the body goes
        // out as an empty object.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        request_id = getIntent().getStringExtra("REQUEST_ID");
        callWeekOffDetails(request_id);
    }

    public void callWeekOffDetails(String request_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", request_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/employee_shift_approval_list", jsonObject, true, false);
    }

    private void showDetails(final WeekOffDetailResponse weekoffDetailResponse) {
        try {
            // Only the first element of the response list is shown; with an empty list nothing is
            // bound, the card keeps its layout visibility and the buttons get no listeners.
            if (weekoffDetailResponse.getResponse().size() > 0) {
                cv_parent.setVisibility(View.VISIBLE);
                final WeekOffDetailResponse.Response response = weekoffDetailResponse.getResponse().get(0);

                approvalStatus = response.getApprovalStatus();
                tv_name.setText(response.getEmployeeName());
                tv_emp_id.setText("Employee ID : " + response.getEmployeeId());
                ImageUtils.loadImage(ShiftApprovalDetailActivity.this, iv_profile_pic, response.getProfilePicture(), false, false);

                // Defaults: button row shown and description hidden; the status branch below may
                // then swap the button row for the status line.
                ll_weekoff_approve_button.setVisibility(View.VISIBLE);
                tv_weekoff_approve_desc.setVisibility(View.GONE);
                // The from field shows the current shift and the to field the assigned one, each
                // built as start + " - " + end, e.g. "09:00 - 18:00".
                tv_weekoff_from.setText(response.getCurrent_shift_start() + " - " + response.getCurrent_shift_end());
                tv_weekoff_to.setText(response.getShift_assigned_start() + " - " + response.getShift_assigned_end());

                // A status other than 0, 1 or 2 matches no branch, leaving the button row visible
                // and the status line as it was.
                if (approvalStatus == 0) {
                    ll_weekoff_approve_button.setVisibility(View.VISIBLE);
                    ll_approve_rej_status.setVisibility(View.GONE);
                } else if (approvalStatus == 1) {
                    ll_weekoff_approve_button.setVisibility(View.GONE);
                    ll_approve_rej_status.setVisibility(View.VISIBLE);
                    tv_apply_status.setText("Approved");
                    tv_apply_status.setTextColor(ContextCompat.getColor(ShiftApprovalDetailActivity.this, R.color.c31a248));
                } else if (approvalStatus == 2) {
                    ll_weekoff_approve_button.setVisibility(View.GONE);
                    ll_approve_rej_status.setVisibility(View.VISIBLE);
                    tv_apply_status.setText("Rejected - " + response.getRejectReason());
                    tv_apply_status.setTextColor(ContextCompat.getColor(ShiftApprovalDetailActivity.this, R.color.cff5300));
                }

                // The listeners capture this response, so both buttons act on its request id;
                // reject passes false and approve passes true.
                tv_weekoff_reject_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvalListener(response.getRequest_id(), false);
                    }
                });

                tv_weekoff_approve_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        approvalListener(response.getRequest_id(), true);
                    }
                });
                iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageUtils.popupImage(ShiftApprovalDetailActivity.this, response.getProfilePicture());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one payload with request_id and approval_flag, 1 for approve (type true) or 2 for
     * reject; it is final so the dialog callbacks below add the reason to this same object before
     * posting.
     */
    public void approvalListener(Integer id, boolean type) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", id);
            jsonObject.put("approval_flag", (type ? 1 : 2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type) {
            // Approval needs a chosen reason only when approvalReasonFlag is 1; then the post
            // waits for the dialog selection.
            if (approvalReasonFlag == 1) {
                new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        try {
                            // The approval reason id is sent as a String, e.g. id 7 becomes "7",
                            // while the rejection reason below keeps the value getId() returns.
                            jsonObject.put("approval_reason", String.valueOf(approvalReasonList.get(position).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostDataMssAttend("api/onbehalf_employee_shift_action", jsonObject, true, false);
                    }
                }).show();
            } else {
                callPostDataMssAttend("api/onbehalf_employee_shift_action", jsonObject, true, false);
            }
        } else {
            // Rejection always asks for a reason; the post to the action endpoint is made only
            // from onSelect, once an item is picked.
            new ListDialog(ShiftApprovalDetailActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        jsonObject.put("rejection_reason", rejectedReasonList.get(position).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostDataMssAttend("api/onbehalf_employee_shift_action", jsonObject, true, false);
                }
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the success path: when opened with FROM_PUSH, back starts the dashboard instead
        // of the default back handling.
        if (fromPush) {
            startActivity(new Intent(ShiftApprovalDetailActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
