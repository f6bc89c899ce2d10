/*
 * Shows one employee-to-manager mapping request and lets the viewer approve or reject it.
 * initViews reads the request id, list position and push flag from the launching intent, then
 * posts the id to the status endpoint. onSuccessResponse fills the views from that reply and wires
 * the buttons, and approvallistener posts the decision to a second endpoint. Both replies return
 * through onSuccessResponse and are told apart by their url string. The fromPush flag is shared by
 * the decision handler and onBackPressed, and decides whether finishing opens DashboardActivity or
 * returns a result to the caller.
 */
package com.lanvitia.peopledesk.teamleader.approval.employeeMapping;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.EmpMappingApprovaldetail;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmpMappingApprovalDetail extends LanvitiaBaseActivity {

    ImageView iv_profile_pic;
    TextView tv_name,
            tv_emp_id,
            tv_current_reporting_manager,
            tv_current_manager_id,
            tv_new_reporting_manager,
            tv_new_manager_id,
            tv_reason,
            tv_reject,
            tv_approvals,
            tv_shuffle_approve_desc, tv_reporting_man_header;
    LinearLayout ll_parent, ll_action;
    CardView cv_approval_flow;
    /**
     * Both default to -1 when the intent lacks the extra. emp_map_id is sent to the server as it
     * stands, and parentPosition is only echoed back in the result intent.
     */
    int parentPosition = -1, emp_map_id = -1;
    /**
     * Cleared and refilled in place rather than reassigned, so the reject dialog, which is given
     * this same list, reads the same entries that onSelect later looks up by index.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Refilled in place on each status reply and handed to the approval-flow dialog each time the
     * card is tapped.
     */
    List<EmpMappingApprovaldetail.ApprovalLog> approvalLogs = new ArrayList<EmpMappingApprovaldetail.ApprovalLog>();
    /**
     * Rebuilt on every tap of the approval-flow card, so it always shows the logs from the latest
     * reply.
     */
    EmpMapApprovalDetailDialog approvalDetailDialog;
    /**
     * When true, finishing after a decision or on back opens DashboardActivity instead of calling
     * setResult.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity receives the layout id together with this activity.
        super.onCreate(savedInstanceState, R.layout.activity_emp_mapping_approval_detail, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_shuffle_manager_change_approval));
        // The extras are read before callMappingDetails, because its request body needs
        // emp_map_id.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        emp_map_id = getIntent().getIntExtra("EMP_MAP_ID", -1);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_action = (LinearLayout) findViewById(R.id.ll_action);
        cv_approval_flow = (CardView) findViewById(R.id.cv_approval_flow);
        iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_emp_id = (TextView) findViewById(R.id.tv_emp_id);
        tv_current_reporting_manager = (TextView) findViewById(R.id.tv_current_reporting_manager);
        tv_current_manager_id = (TextView) findViewById(R.id.tv_current_manager_id);
        tv_new_reporting_manager = (TextView) findViewById(R.id.tv_new_reporting_manager);
        tv_new_manager_id = (TextView) findViewById(R.id.tv_new_manager_id);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_reject = (TextView) findViewById(R.id.tv_reject);
        tv_approvals = (TextView) findViewById(R.id.tv_approvals);
        tv_shuffle_approve_desc = (TextView) findViewById(R.id.tv_shuffle_approve_desc);
        tv_reporting_man_header = (TextView) findViewById(R.id.tv_reporting_man_header);
        // The request is sent last, after every view is looked up, because the reply handler
        // writes into those views.
        callMappingDetails();
    }

    private void callMappingDetails() {
        JSONObject object = new JSONObject();
        try {
            // With an int value and a non-null key, put does not fail here, so the catch only
            // logs.
            object.put("emp_map_id", emp_map_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The url string must match the case label in onSuccessResponse exactly, or the reply is
        // silently ignored.
        callPostData("api/get_approval_status", object, true, false);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // Each url is handled by its own case. A url matching neither case falls through the
        // switch with no effect.
        switch (url) {
            case "api/get_approval_status":
                // A null parse result and a false status take the same path: successNoAlert is
                // shown and no view is filled.
                EmpMappingApprovaldetail result = new Gson().fromJson(NativeUtils.getJsonReader(response), EmpMappingApprovaldetail.class);
                if (result != null) {
                    if (result.getStatus()) {
                        // Clearing before addAll keeps a repeated reply from duplicating reasons
                        // or logs.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(result.getRejectReason());
                        approvalLogs.clear();
                        approvalLogs.addAll(result.getApprovalLogs());
                        tv_reporting_man_header.setText(result.getManagerLabel());
                        ll_parent.setVisibility(View.VISIBLE);
                        tv_name.setText(result.getEmployeeDetails().getDisplayName());
                        tv_emp_id.setText("Emp ID : " + result.getEmployeeDetails().getEmpEmpId());
                        ImageUtils.loadImage(this, iv_profile_pic, result.getEmployeeDetails().getProfilePicture(), true, false);
                        tv_current_reporting_manager.setText(result.getCurrentManagerDetails().getDisplayName());
                        // The id row is hidden when the id is empty, but its text is still set
                        // below. A hidden row therefore holds just the "Emp ID : " prefix.
                        if (result.getCurrentManagerDetails().getCurrentEmpId().equals("")) {
                            tv_current_manager_id.setVisibility(View.GONE);
                        } else {
                            tv_current_manager_id.setVisibility(View.VISIBLE);
                        }
                        tv_current_manager_id.setText("Emp ID : " + result.getCurrentManagerDetails().getCurrentEmpId());
                        tv_new_reporting_manager.setText(result.getNewManagerDetails().getDisplayName());
                        tv_new_manager_id.setText("Emp ID : " + result.getNewManagerDetails().getCurrentEmpId());
                        tv_reason.setText(result.getNewManagerDetails().getAttendanceReason());
                        // Listeners are attached on every successful reply. Each anonymous class
                        // captures this reply's result, so a click uses the data that was current
                        // when it was wired.
                        iv_profile_pic.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ImageUtils.popupImage(EmpMappingApprovalDetail.this, result.getEmployeeDetails().getProfilePicture());
                            }
                        });

                        tv_reject.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                approvallistener(false);
                            }
                        });

                        tv_approvals.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                approvallistener(true);
                            }
                        });

                        // Approval Flow
                        if (approvalLogs.size() > 0) {
                            // The listener below is attached even when the card is GONE, but a
                            // GONE view receives no taps, so the dialog only opens when logs
                            // exist.
                            cv_approval_flow.setVisibility(View.VISIBLE);
                        } else {
                            cv_approval_flow.setVisibility(View.GONE);
                        }
                        cv_approval_flow.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                approvalDetailDialog = new EmpMapApprovalDetailDialog(EmpMappingApprovalDetail.this, approvalLogs, result.getNewManagerDetails().getCreatorName(), result.getRequesteDate());
                                approvalDetailDialog.show();
                            }
                        });

                        // Action
                        if (result.getActiveFlag() == 1) {
                            // There are three outcomes. Active with approval flag 0 shows the
                            // buttons. Active with any other flag hides them and shows the
                            // server's status text. Inactive shows a fixed alert string. For
                            // example, activeFlag 1 and approvalFlag 0 leaves only ll_action
                            // visible.
                            if (result.getNewManagerDetails().getApprovalFlag() == 0) {
                                ll_action.setVisibility(View.VISIBLE);
                                tv_shuffle_approve_desc.setVisibility(View.GONE);
                            } else {
                                ll_action.setVisibility(View.GONE);
                                tv_shuffle_approve_desc.setVisibility(View.VISIBLE);
                                tv_shuffle_approve_desc.setText(result.getNewManagerDetails().getApprovedStatus());
                            }
                        } else {
                            ll_action.setVisibility(View.GONE);
                            tv_shuffle_approve_desc.setVisibility(View.VISIBLE);
                            tv_shuffle_approve_desc.setText(getText(R.string.act_approve_det_alert));
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/emp_map_approve_reject":
                // Parsed like the status reply. Only a true status leads to the confirmation
                // alert; otherwise successNoAlert is shown and the screen stays open.
                SuccessResult result1 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result1 != null) {
                    if (result1.getStatus()) {
                        // Navigation happens only on the positive button. onNegative is empty, so
                        // dismissing that way keeps the screen open.
                        commonHepAlertCallBack(result1.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPush) {
                                    Intent intent = new Intent(EmpMappingApprovalDetail.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Sets the shared static newTlUpdateFlag to "R". It then
                                    // returns RESULT_OK with the launch POSITION, which is -1 if
                                    // none was passed.
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    Intent intent = new Intent();
                                    intent.putExtra("POSITION", parentPosition);
                                    setResult(Activity.RESULT_OK, intent);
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
                break;
        }
    }

    /**
     * approve_flag is 1 for approve and 2 for reject. Approval posts at once. Rejection first
     * shows the reason list and posts only after an item is picked, so closing the dialog without
     * choosing sends nothing.
     */
    private void approvallistener(boolean isApprove) {
        // Approve directly, or ask for a reject reason before rejecting
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_map_id", emp_map_id);
            // For example, tapping reject builds {emp_map_id, approve_flag: 2} here, and onSelect
            // later adds reject_reason_id to the same object.
            jsonObject.put("approve_flag", isApprove ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isApprove) {
            callPostData("api/emp_map_approve_reject", jsonObject, true, false);
        } else {
            ListDialog rejectReasonDialog = new ListDialog(EmpMappingApprovalDetail.this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int item) {
                    dialog.dismiss();
                    try {
                        // item indexes rejectedReasonList. The id is sent as a string, not as a
                        // number.
                        jsonObject.put("reject_reason_id", String.valueOf(rejectedReasonList.get(item).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/emp_map_approve_reject", jsonObject, true, false);
                }
            });
            rejectReasonDialog.show();
        }
    }

    /**
     * Failures for both urls leave the screen unchanged; no message is shown here.
     */
    @Override
    public void onFailureResponse(String url, String message) {

    }

    @Override
    public boolean callLocationMain() {
        // Returns false for the base class's location hook; the two location callbacks below do
        // nothing.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean b, int RESULT_CODE) {
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onBackPressed() {
        // Mirrors the push branch of the decision alert. A screen opened from a push goes to
        // DashboardActivity, while any other goes back normally without setting a result.
        if (fromPush) {
            startActivity(new Intent(EmpMappingApprovalDetail.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
