/*
 * Shows one employee shuffle request, a move from a current outlet and reporting manager to new
 * ones, and lets the viewer approve or reject it. It posts to api/shuffle_details on start, and
 * onSuccessResponse picks the handling by the path string. The first approval detail fills the
 * screen and wires the buttons. Approve and reject both go through approvallistener to
 * api/action_employee_shuffle. The reject reasons it uses come from the earlier details response,
 * so details must load before rejecting. Tapping the approval-flow row fetches
 * api/view_shuffle_action_flow and opens ShuffleDetailDialog with the result.
 */
package com.lanvitia.peopledesk.teamleader.approval.shuffle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ShuffleApprovalFlowResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ShuffleApprovalListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShuffleApprovalDetailActivity extends LanvitiaBaseActivity{
    TextView tv_name,tvDesignation,tv_emp_id,tv_current_outlet_name,tv_date,tv_current_outlet_address,tv_current_reporting_manager,tv_current_user_id,
            tv_new_outlet_name,tv_new_outlet_address,tv_new_reporting_manager,tv_new_user_id,tv_reason,tv_approval_flow,tv_reject,tv_approvals,tv_lbl_new_reporting_manager,tv_lbl_current_reporting_manager,tv_shuffle_approve_desc;
    RelativeLayout rl_approval_flow, rl_parent;
    LinearLayout ll_action;
    ImageView iv_profile_pic;
    /**
     * List position handed in by the caller under "POSITION". It is returned unchanged in the
     * result intent after a successful action, so the caller knows which row to refresh; -1 when
     * absent.
     */
    int parentPosition = -1 ;
    /**
     * Shuffle id read from the "SHUFFLE_ID" extra; -1 when the extra is missing, and that -1 is
     * still sent to the details API.
     */
    int shuffleId = -1 ;
    int manager_level = -1 ;
    /**
     * Filled from each api/shuffle_details response, cleared first so a repeated load does not
     * duplicate entries. It backs the reject dialog, where the picked index maps to a reason id.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * True when opened from a notification. Back navigation and the post-action exit then go to
     * the dashboard instead of the previous screen.
     */
    private boolean fromPush = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState , R.layout.activity_shuffle_approval_detail,this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_shuffle_approval));
        rl_parent = findViewById(R.id.rl_parent);
        ll_action = findViewById(R.id.ll_action);
        rl_approval_flow = findViewById(R.id.rl_approval_flow);
        tv_name = findViewById(R.id.tv_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_current_outlet_name = findViewById(R.id.tv_current_outlet_name);
        tv_date = findViewById(R.id.tv_date);
        tv_current_outlet_address = findViewById(R.id.tv_current_outlet_address);
        tv_current_reporting_manager = findViewById(R.id.tv_current_reporting_manager);
        tv_current_user_id = findViewById(R.id.tv_current_user_id);
        tv_new_outlet_name = findViewById(R.id.tv_new_outlet_name);
        tv_new_outlet_address = findViewById(R.id.tv_new_outlet_address);
        tv_new_reporting_manager = findViewById(R.id.tv_new_reporting_manager);
        tv_new_user_id = findViewById(R.id.tv_new_user_id);
        tv_reason = findViewById(R.id.tv_reason);
        tv_approval_flow = findViewById(R.id.tv_approval_flow);
        tv_reject = findViewById(R.id.tv_reject);
        tv_approvals = findViewById(R.id.tv_approvals);
        tv_shuffle_approve_desc = findViewById(R.id.tv_shuffle_approve_desc);
        tv_lbl_new_reporting_manager = findViewById(R.id.tv_lbl_new_reporting_manager);
        tv_lbl_current_reporting_manager = findViewById(R.id.tv_lbl_current_reporting_manager);
        tvDesignation = findViewById(R.id.tvDesignation);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_lbl_new_reporting_manager.setText(LangUtils.getLangData("reporting_manager"));
        tv_lbl_current_reporting_manager.setText(LangUtils.getLangData("reporting_manager"));
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        parentPosition = getIntent().getIntExtra("POSITION" , -1);
        shuffleId  = getIntent().getIntExtra("SHUFFLE_ID" , -1);
        // The screen stays empty until the details response arrives and showDetails makes the
        // parent layout visible.
        callShuffleDetail(shuffleId);

    }

    private void callShuffleDetail(int shuffleId){
        JSONObject object = new JSONObject();
        try{
            object.put("shuffle_id" , shuffleId);
            // The request also carries a fixed "search" value of 1 alongside the id.
            object.put("search" , 1);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The response comes back through onSuccessResponse under this same path string, which
        // selects the details branch there.
        callPostData("api/shuffle_details" , object ,true , false);

    }

    /**
     * Shows the details returned by the shuffle detail API
     * */
    private void showDetails(final ShuffleApprovalListResponse listResponse) {

        try {
            // An empty detail list leaves the whole screen as it was, with no data and no buttons
            // wired.
            if (listResponse.getApprovalDetails().size() > 0) {
                rl_parent.setVisibility(View.VISIBLE);
               // Only the first detail is used; any further entries in the list are ignored.
               final ShuffleApprovalListResponse.ApprovalDetail approvalDetail = listResponse.getApprovalDetails().get(0);
                // Approve and reject buttons appear only when the request is active (1) and not
                // yet acted on (approval flag 0). An active but already acted-on request shows the
                // server's label message instead. An inactive one shows a fixed alert string.
                if(approvalDetail.getActiveFlag() == 1){
                    if(approvalDetail.getApprovalFlag() == 0){
                        ll_action.setVisibility(View.VISIBLE);
                        tv_shuffle_approve_desc.setVisibility(View.GONE);
                    }
                    else {
                        ll_action.setVisibility(View.GONE);
                        tv_shuffle_approve_desc.setVisibility(View.VISIBLE);
                        tv_shuffle_approve_desc.setText(approvalDetail.getLabelMessage());
                    }
                }
                else {
                      ll_action.setVisibility(View.GONE);
                    tv_shuffle_approve_desc.setVisibility(View.VISIBLE);
                    tv_shuffle_approve_desc.setText(getText(R.string.act_approve_det_alert));
                }
                manager_level = approvalDetail.getManagerLeavel();
                ImageUtils.loadImage(this,iv_profile_pic,approvalDetail.getProfilePicture(),true,false);
                tv_name.setText(approvalDetail.getEmployeeName());
                tvDesignation.setText(approvalDetail.getRoleName());
                tv_emp_id.setText("EMP ID : "+approvalDetail.getEmployeeUserId());
                tv_current_outlet_name.setText(approvalDetail.getOldBranchName());
                tv_current_reporting_manager.setText(approvalDetail.getOldManagerName());
                tv_current_user_id.setText("EMP ID : "+approvalDetail.getOldManagerEmpId());
                tv_new_outlet_name.setText(approvalDetail.getNewBranchName());
                tv_new_reporting_manager.setText(approvalDetail.getNewManagerName());
                tv_new_user_id.setText("EMP ID : "+approvalDetail.getNewManagerEmpId());
                tv_reason.setText(approvalDetail.getRequestReason());

               /* Current & New Outlet Address*/
                ArrayList<String> oldAddress = new ArrayList<>();
                // Six address parts in a fixed order (building, street, city, state, country,
                // pincode) are joined into one line by NativeUtils.getArrayToString. The new
                // address below uses the same order.
                oldAddress.add(approvalDetail.getOldBuildingName());
                oldAddress.add(approvalDetail.getOldStreet());
                oldAddress.add(approvalDetail.getOldCityName());
                oldAddress.add(approvalDetail.getOldState());
                oldAddress.add(approvalDetail.getOldCountry());
                oldAddress.add(approvalDetail.getOldPincode());
                tv_current_outlet_address.setText(NativeUtils.getArrayToString(oldAddress));

                ArrayList<String> newAddress = new ArrayList<>();
                newAddress.add(approvalDetail.getNewBuildingName());
                newAddress.add(approvalDetail.getNewStreet());
                newAddress.add(approvalDetail.getNewCityName());
                newAddress.add(approvalDetail.getNewState());
                newAddress.add(approvalDetail.getNewCountry());
                newAddress.add(approvalDetail.getNewPincode());
                tv_new_outlet_address.setText(NativeUtils.getArrayToString(newAddress));

                /**
                 * Setting OnCLickListener*/
                iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageUtils.popupImage(ShuffleApprovalDetailActivity.this , approvalDetail.getProfilePicture());
                    }
                });
                tv_reject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reject starts with an empty email array, so no "emails" key is sent; the
                        // reason is picked in a dialog inside approvallistener.
                        approvallistener(approvalDetail.getShuffleId(),false,new JSONArray());
                    }
                });

                tv_approvals.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the request needs a mail trigger (flag 1), approval waits for the
                        // bottom sheet. It gets the mail limit, the domain validation flag, the
                        // error message and the allowed domains, and the request is sent only from
                        // its callback.
                        if(approvalDetail.getEmailTriggerFlag() == 1){
                            new ShuffleApprovalMailTriggerBottomSheet(ShuffleApprovalDetailActivity.this,
                                    approvalDetail.getMaximumMailLimit(),
                                    approvalDetail.getShuffleEmailDomainValidationFlag(),
                                    approvalDetail.getShuffleEmailValidationErrorMessage(),
                                    approvalDetail.getShuffleEmailDomains() ,
                                    new OnItemCallBackRvClickListener() {
                                        @Override
                                        public void onItemClick(View view, int pos, HashMap<String, String> selectedData) {
                                            // Only the map's values become the email list; keys
                                            // are dropped, and the order follows the HashMap's
                                            // iteration order.
                                            Set<Map.Entry<String, String>> entrySet = selectedData.entrySet();
                                            JSONArray jDomainArray = new JSONArray();
                                            for(Map.Entry<String, String> entry : entrySet){
                                                jDomainArray.put(entry.getValue());

                                            }
                                            approvallistener(approvalDetail.getShuffleId(),true,jDomainArray);
                                        }
                                    }).show();
                        }else {
                            // With no mail trigger, approval goes straight out with an empty
                            // array, which leaves out the "emails" key.
                            approvallistener(approvalDetail.getShuffleId(),true,new JSONArray());

                        }
                    }
                });

                rl_approval_flow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Approval Flow Screen
                        callShuffleApprovalFlow(approvalDetail.getShuffleId());
                    }
                });
            }

        } catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Fetches the per-level approval history for the shuffle; the reply opens ShuffleDetailDialog
     * in onSuccessResponse.
     */
    private void callShuffleApprovalFlow(int shuffleId){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("shuffle_id",shuffleId);
        } catch (JSONException e){
            e.printStackTrace();
        }
        callPostData("api/view_shuffle_action_flow",jsonObject,true,false);
    }


    /**
     * Shuffle Approval & Reject
     * */
    public void approvallistener(Integer requestId,boolean isApproved, JSONArray jsonArray) {
        // Final because the reject dialog's callback adds the reason to this same object before
        // sending it.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shuffle_id", requestId);
            // Action code 1 means approve and 2 means reject.
            jsonObject.put("shuffle_action", isApproved?1:2);
            // The "emails" key is added only when at least one address was collected.
            if(jsonArray.length()>0){
                jsonObject.put("emails" , jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Approval posts at once. Rejection first shows a list of rejectedReasonList and posts
        // only after a reason is picked, so closing that dialog without a pick sends nothing.
        if(isApproved)
            callPostData("api/action_employee_shuffle", jsonObject, true,false);
        else
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        // The reason's numeric id is sent as a string, looked up by the tapped
                        // position in rejectedReasonList.
                        jsonObject.put("reject_reason",String.valueOf(rejectedReasonList.get(position).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/action_employee_shuffle", jsonObject, true,false);
                }
            }).show();


    }

    @Override
    public void onSuccessResponse(String purpose, String response) {
        // The purpose strings match the paths passed to callPostData; a purpose with no case here
        // is ignored.
        switch (purpose) {
            case "api/shuffle_details": {
                ShuffleApprovalListResponse listResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), ShuffleApprovalListResponse.class);
                if (listResponse != null) {
                    if (listResponse.getStatus()) {
                        // Reasons are replaced before showDetails runs, so the reject button
                        // always works against the latest list.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(listResponse.getRejecctReason());
                        showDetails(listResponse);
                    } else {
                        // A false status or a body that does not parse leaves the screen empty and
                        // shows the helper's no-data alert.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            }
            case "api/action_employee_shuffle":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response),
                        SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The server message is shown, and navigation waits for the positive
                        // button; the negative callback does nothing.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // From a notification there is no caller to return to, so the
                                // dashboard is started and this screen is closed.
                                if (fromPush) {
                                    Intent dashboard = new Intent(ShuffleApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(dashboard);
                                    finish();
                                } else {
                                    // Sets the shared session flag to "R" and returns RESULT_OK
                                    // with the original position, so the caller can find and
                                    // refresh the handled row.
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    Intent intent = new Intent();
                                    intent.putExtra("POSITION", parentPosition);
                                    setResult(RESULT_OK, intent);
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
            // A false status or an unparseable body shows nothing here, with no alert, unlike the
            // other two branches.
            case "api/view_shuffle_action_flow":

                ShuffleApprovalFlowResponse shuffleApprovalFlowResponse= new Gson().fromJson(NativeUtils.getJsonReader(response), ShuffleApprovalFlowResponse.class);
                if (shuffleApprovalFlowResponse != null){
                    if (shuffleApprovalFlowResponse.getStatus()){
                        ShuffleDetailDialog dialog = new ShuffleDetailDialog(ShuffleApprovalDetailActivity.this,shuffleApprovalFlowResponse);
                        dialog.show();
                        // The dialog can be closed with back or an outside tap.
                        dialog.setCancelable(true);

                    }
                }
                break;

        }
    }

    /**
     * Failed calls get no handling on this screen.
     */
    @Override
    public void onFailureResponse(String purpose, String response) {

    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, back leads to the dashboard instead of whatever was below
        // this screen.
        if (fromPush){
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean allGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }


    @Override
    public boolean callLocationMain() {
        return false;
    }
}
