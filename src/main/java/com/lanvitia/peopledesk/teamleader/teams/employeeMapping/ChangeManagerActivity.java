/*
 * Shows an employee's current reporting manager and lets the user either request a move to a new
 * manager or cancel a request that is already pending. initViews reads the employee from the
 * intent extras, wires the click handlers and posts api/get_reporting_manager. The reply sets the
 * shared type field to CHANGE or CANCEL and fills the views. Picking a manager in
 * ManagerSearchActivity comes back through onActivityResult, which switches type to SUBMIT. The
 * single submit button dispatches on type, and a successful set or cancel reply shows an alert,
 * then finishes with RESULT_OK.
 */
package com.lanvitia.peopledesk.teamleader.teams.employeeMapping;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.GetManagerResult;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeManagerActivity extends LanvitiaBaseActivity {
    TextView tv_current_reporting_manager, tv_current_manager_id, tv_new_reporting_manager, tv_new_manager_id;
    TextView tv_select_reason, tv_name, tv_emp_id, tv_designation, tv_submit, tv_status, tv_reason;
    LinearLayout ll_current_manager, ll_new_manager, ll_submit, ll_status;
    ImageView iv_profile_ic;
    RelativeLayout rl_detail, rl_change_outlet;

    /**
     * Request code used by both places that launch ManagerSearchActivity, so onActivityResult
     * handles a pick made from either of them.
     */
    private final int INTENT_CHANGE_MANAGER = 201;

    /**
     * A value of -1 means not yet known. reason_id must be above zero before a submit is sent.
     * alreadyShuffleFlag comes from the server, where 0 selects the CHANGE layout and any other
     * value selects CANCEL.
     */
    int emp_id = -1, alreadyShuffleFlag = 0, new_manger_id = -1, reason_id = -1, current_manager_id = -1, emp_mapping_id = -1;
    /**
     * type decides what tv_submit does. It stays empty until a successful get_reporting_manager
     * reply, so a tap before then matches no case in pageRedirect and does nothing.
     */
    String employee_disp_id = "", type = "";

    /**
     * Filled from the get_reporting_manager reply by clearing and refilling this same list. The
     * reason picker indexes into it by position.
     */
    List<ListDialogResponse> reasons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_change_manager, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_shuffle_mapping));

        ll_current_manager = findViewById(R.id.ll_current_manager);
        ll_new_manager = findViewById(R.id.ll_new_manager);

        tv_current_reporting_manager = findViewById(R.id.tv_current_reporting_manager);
        tv_current_manager_id = findViewById(R.id.tv_current_manager_id);

        tv_new_reporting_manager = findViewById(R.id.tv_new_reporting_manager);
        tv_new_manager_id = findViewById(R.id.tv_new_manager_id);

        tv_select_reason = findViewById(R.id.tv_select_reason);
        tv_reason = findViewById(R.id.tv_reason);
        ll_submit = findViewById(R.id.ll_submit);

        iv_profile_ic = findViewById(R.id.iv_profile_ic);
        tv_name = findViewById(R.id.tv_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);

        tv_designation = findViewById(R.id.tv_designation);

        rl_detail = findViewById(R.id.rl_detail);
        rl_change_outlet = findViewById(R.id.rl_change_outlet);

        ll_status = findViewById(R.id.ll_status);
        tv_status = findViewById(R.id.tv_status);
        tv_submit = findViewById(R.id.tv_submit);

        // Every extra is optional. A missing EMP_ID leaves -1, and that value is still posted to
        // the server and passed on to the search screen.
        if (getIntent().hasExtra("EMP_ID"))
            emp_id = getIntent().getIntExtra("EMP_ID", -1);
        if (getIntent().hasExtra("EMPLOYEE_DISPLAY_ID"))
            employee_disp_id = getIntent().getStringExtra("EMPLOYEE_DISPLAY_ID");
        if (getIntent().hasExtra("EMPLOYEE_NAME"))
            tv_name.setText(getIntent().getStringExtra("EMPLOYEE_NAME"));
        if (getIntent().hasExtra("EMPLOYEE_DESIGNATION"))
            tv_designation.setText(getIntent().getStringExtra("EMPLOYEE_DESIGNATION"));
        if (getIntent().hasExtra("EMPLOYEE_DISPLAY_ID"))
            tv_emp_id.setText("EMP ID : " + getIntent().getStringExtra("EMPLOYEE_DISPLAY_ID"));
        // The image tap-to-enlarge listener is attached only when a profile URL extra was
        // supplied.
        if (getIntent().hasExtra("EMPLOYEE_PROFILE_URL")) {
            String profile_url = getIntent().getStringExtra("EMPLOYEE_PROFILE_URL");
            ImageUtils.loadImage(this, iv_profile_ic, profile_url, true, false);

            iv_profile_ic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.popupImage(ChangeManagerActivity.this, profile_url);
                }
            });
        }

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is read at tap time, so the same button searches, cancels or submits
                // depending on the last server reply or manager pick.
                pageRedirect(type);
            }
        });

        // This row opens the manager search no matter what type is. It is hidden in the CANCEL
        // layout and shown again after a pick.
        rl_change_outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangeManagerActivity.this, ManagerSearchActivity.class);
                intent.putExtra("EMP_ID", emp_id);
                intent.putExtra("EMPLOYEE_DISPLAY_ID", employee_disp_id);
                startActivityForResult(intent, INTENT_CHANGE_MANAGER);
            }
        });
        // A new bottom sheet is built on each tap from the current reasons list. Choosing row
        // position stores that reason's id for callSetReportManager and shows its name.
        tv_select_reason.setOnClickListener(v -> new CommonListBottomSheet(this, "reason",
                true, "", reasons, (view1, position) -> {
            reason_id = reasons.get(position).getId();
            tv_select_reason.setText(reasons.get(position).getName());
        }).show());
        // The load is started only after all listeners are wired.
        callGetReportingManager();
    }

    private void callGetReportingManager() {
        // If building the payload throws, the exception is only logged and the request is still
        // posted with whatever fields were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_employee_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled by the matching case in onSuccessResponse.
        callPostData("api/get_reporting_manager", jsonObject, true, false);
    }

    /**
     * Any value other than the three cases, including the initial empty string, falls through the
     * switch with no action.
     */
    private void pageRedirect(String type) {
        switch (type) {
            case "CHANGE":
                Intent intent = new Intent(this, ManagerSearchActivity.class);
                intent.putExtra("EMP_ID", emp_id);
                intent.putExtra("EMPLOYEE_DISPLAY_ID", employee_disp_id);
                startActivityForResult(intent, INTENT_CHANGE_MANAGER);
                break;
            case "CANCEL":
                cancelShuffle();
                break;
            case "SUBMIT":
                callSetReportManager();
                break;
        }
    }

    /**
     * emp_mapping_id is set only in the CANCEL branch of the load reply. Otherwise -1 is sent.
     */
    private void cancelShuffle() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_map_id", emp_mapping_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/cancel_reporting_manager", jsonObject, true, false);
    }

    private void callSetReportManager() {
        // After a fresh manager pick reason_id is reset to -1, so a submit shows the alert and
        // sends nothing until a reason is chosen again.
        if (reason_id <= 0) {
            commonHepAlert(getString(R.string.act_apply_leave_enter_reason));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_employee_id", emp_id);
            jsonObject.put("current_manager_id", current_manager_id);
            // new_manger_id comes from the search result in onActivityResult, and
            // current_manager_id comes from the load reply.
            jsonObject.put("new_manager_id", new_manger_id);
            jsonObject.put("reason_id", reason_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/set_reporting_manager", jsonObject, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with non-null data changes state. A cancelled search leaves the
        // previous type and views untouched.
        if (requestCode == INTENT_CHANGE_MANAGER) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Switching to SUBMIT makes the next button tap post the new mapping instead
                    // of reopening the search.
                    type = "SUBMIT";
                    ll_new_manager.setVisibility(View.VISIBLE);
                    tv_new_reporting_manager.setText(data.getStringExtra("MANAGER_NAME"));
                    tv_new_manager_id.setText("Emp ID : " + data.getStringExtra("MANAGER_USER_ID"));
                    // Defaults to -1 if the search screen did not put MANAGER_ID.
                    new_manger_id = data.getIntExtra("MANAGER_ID", -1);
                    // Any reason chosen for an earlier pick is cleared, so each new manager needs
                    // its own reason selection.
                    reason_id = -1;
                    tv_select_reason.setText(getString(R.string.act_select_reason));
                    tv_select_reason.setVisibility(View.VISIBLE);
                    // Keeps the change row visible so the user can pick a different manager before
                    // submitting.
                    rl_change_outlet.setVisibility(View.VISIBLE);
                    tv_reason.setVisibility(View.GONE);
                    tv_submit.setText(LangUtils.getLangData("submit"));
                }
            }
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Replies are dispatched by the request path given to callPostData.
     */
    @Override
    public void onSuccessResponse(String URL, String stringJSONObject) {
        switch (URL) {
            case "api/get_reporting_manager":
                GetManagerResult getManagerResult = new Gson().fromJson(NativeUtils.getJsonReader(stringJSONObject),
                        GetManagerResult.class);
                // Both a body that parses to null and a false status end in
                // NativeUtils.successNoAlert, and neither changes type.
                if (getManagerResult != null) {
                    if (getManagerResult.getStatus()) {
                        reasons.clear();
                        reasons.addAll(getManagerResult.getReasons());
                        alreadyShuffleFlag = getManagerResult.getAlreadyAppliedFlag();
                        rl_detail.setVisibility(View.VISIBLE);
                        // Flag 0 means no pending request, so only the current manager is shown
                        // and the button opens the search. Any other flag shows the pending new
                        // manager, its status and reason, and turns the button into a cancel.
                        if (alreadyShuffleFlag == 0) {
                            type = "CHANGE";
                            ll_current_manager.setVisibility(View.VISIBLE);

                            tv_current_reporting_manager.setText(getManagerResult.getCurrentManagerDetails().getDisplayName());
                            // The id line is hidden when the current manager's display id is
                            // empty, but its text is still set.
                            if (getManagerResult.getCurrentManagerDetails().getCurrentEmpId().equals(""))
                                tv_current_manager_id.setVisibility(View.GONE);
                            else
                                tv_current_manager_id.setVisibility(View.VISIBLE);
                            tv_current_manager_id.setText("Emp ID : " + getManagerResult.getCurrentManagerDetails().getCurrentEmpId());

                            // Kept so callSetReportManager can send the manager being replaced.
                            current_manager_id = getManagerResult.getCurrentManagerDetails().getCurrentManagerId();
                            ll_submit.setVisibility(View.VISIBLE);
                        } else {
                            type = "CANCEL";
                            ll_current_manager.setVisibility(View.VISIBLE);

                            tv_current_reporting_manager.setText(getManagerResult.getCurrentManagerDetails().getDisplayName());
                            if (getManagerResult.getCurrentManagerDetails().getCurrentEmpId().equals(""))
                                tv_current_manager_id.setVisibility(View.GONE);
                            else
                                tv_current_manager_id.setVisibility(View.VISIBLE);
                            tv_current_manager_id.setText("Emp ID : " + getManagerResult.getCurrentManagerDetails().getCurrentEmpId());

                            current_manager_id = getManagerResult.getCurrentManagerDetails().getCurrentManagerId();
                            ll_new_manager.setVisibility(View.VISIBLE);

                            tv_new_reporting_manager.setText(getManagerResult.getNewManagerDetails().getDisplayName());
                            tv_new_manager_id.setText("Emp ID : " + getManagerResult.getNewManagerDetails().getCurrentEmpId());

                            ll_status.setVisibility(View.VISIBLE);
                            tv_reason.setVisibility(View.VISIBLE);
                            // Hiding the change row and the reason picker leaves cancelling as the
                            // only action in this state.
                            rl_change_outlet.setVisibility(View.GONE);
                            tv_select_reason.setVisibility(View.GONE);

                            // Mapping id of the pending request, later sent by cancelShuffle.
                            emp_mapping_id = getManagerResult.getEmp_map_id();

                            // Approval flags 0, 1 and 2 each pick a status text colour. Any other
                            // value leaves the colour unchanged.
                            if (getManagerResult.getNewManagerDetails().getApprovalFlag() == 0) {
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.ceaac06));
                            } else if (getManagerResult.getNewManagerDetails().getApprovalFlag() == 1) {
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.c31a248));
                            } else if (getManagerResult.getNewManagerDetails().getApprovalFlag() == 2) {
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.cff5300));
                            }
                            tv_status.setText(getManagerResult.getNewManagerDetails().getApprovedStatus());

                            tv_reason.setText(getManagerResult.getNewManagerDetails().getReason());

                            ll_submit.setVisibility(View.VISIBLE);
                            // Swaps the button's background and label so it reads as a cancel
                            // action, matching type CANCEL.
                            tv_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.w_rectangle_red_button));
                            tv_submit.setText("Cancel Request");
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/set_reporting_manager":
            // The set and cancel replies share one handling path.
            case "api/cancel_reporting_manager":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(stringJSONObject),
                        SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The activity finishes only when the user confirms the success alert,
                        // returning RESULT_OK with an empty intent to the screen that started it.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            // Dismissing through the negative button leaves the activity open.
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

    @Override
    public void onRequestPermissionsResult(boolean flag, int requestCode) {

    }

    /**
     * Request failures are ignored here, so the screen keeps its current state and type.
     */
    @Override
    public void onFailureResponse(String URL, String error) {

    }
}
