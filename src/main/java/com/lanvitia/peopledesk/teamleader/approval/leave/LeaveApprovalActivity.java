/*
 * Shows one leave request to an approver and sends the approve or reject decision. initViews reads
 * the leave id from the launching intent and posts it to api/leave_detail. onSuccessResponse
 * matches each reply by the endpoint string that was posted. A detail reply refreshes the reason
 * lists and approvalReasonFlag, then showDetails fills the card and wires the buttons to
 * approvalListener. A successful approval reply closes the screen, either to the dashboard or back
 * to the caller with the list position.
 */
package com.lanvitia.peopledesk.teamleader.approval.leave;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ApprovalesLeavesResponce;
import com.lanvitia.peopledesk.models.youtab.LeaveDetailResponse;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one leave request, built on LanvitiaBaseActivity. The location hooks are overridden
 * with empty bodies, and callLocationMain returns false.
 */
public class LeaveApprovalActivity extends LanvitiaBaseActivity {

    ImageView iv_profile_pic;
    TextView tv_name, tv_leave_type, tv_leave_approval_type;
    CardView cv_parent;

    TextView tv_no_days;
    TextView tv_leaves_from;
    TextView tv_leaves_to;
    TextView tv_leaves_available;
    TextView tv_leave_reason;
    TextView tv_leaves_reject_btn, tv_leaves_approve_btn;
    LinearLayout ll_leave_approve_button;
    TextView tv_leave_approve_desc;
    /**
     * sdf parses the server's yyyy-MM-dd dates. sdf_need takes the two-digit day from the parsed
     * date, and sdf_month takes the short month name and year; showDetails shows these next to
     * each other, with a suffix in superscript.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM yyyy");

    /**
     * Row index of the item in the calling list, sent back in the result extra "POSITION". It
     * stays -1 when the intent has no such extra.
     */
    int parentPosition = -1;

    LinearLayout ll_leave_reason;
    LinearLayout ll_attachment;
    RecyclerView rv_attachment;
    MyClaimUploadAdapter myClaimUploadAdapter;
    List<String> documentLink = new ArrayList<>();
    LinearLayout ll_cancel_status;
    TextView tv_cancel_status,tv_lbl_reason_leave,tv_lbl_leave_details;

    /**
     * True when the screen was opened with FROM_PUSH. Both finishing paths and the back key then
     * go to DashboardActivity instead of returning to a caller.
     */
    private boolean fromPush = false;
    /**
     * The value from the last detail reply. When it is 1, approving a normal request first asks
     * the user to pick a reason from approvalReasonList.
     */
    private int approvalReasonFlag = 0;
    /**
     * Both lists are filled from each detail reply and read later by the dialogs in
     * approvalListener, so they must be loaded before a button is pressed.
     */
    private List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    private List<ListDialogResponse> rejectedReasonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and this activity to the base class instead of calling setContentView
        // here.
        super.onCreate(savedInstanceState, R.layout.activity_leave_approval, LeaveApprovalActivity.this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_tl_leave_title));
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_leave_type = findViewById(R.id.tv_leave_type);
        tv_leave_approval_type = findViewById(R.id.tv_leave_approval_type);
        cv_parent = findViewById(R.id.cv_parent);
        tv_no_days = findViewById(R.id.tv_no_days);
        tv_leaves_from = findViewById(R.id.tv_leaves_from);
        tv_leaves_to = findViewById(R.id.tv_leaves_to);
        tv_leaves_available = findViewById(R.id.tv_leaves_available);
        tv_leave_reason = findViewById(R.id.tv_leave_reason);
        tv_leaves_reject_btn = findViewById(R.id.tv_leaves_reject_btn);
        tv_leaves_approve_btn = findViewById(R.id.tv_leaves_approve_btn);
        ll_leave_approve_button = findViewById(R.id.ll_leave_approve_button);
        tv_leave_approve_desc = findViewById(R.id.tv_leave_approve_desc);
        ll_leave_reason = findViewById(R.id.ll_leave_reason);
        ll_attachment = findViewById(R.id.ll_attachment);
        rv_attachment = findViewById(R.id.rv_attachment);
        ll_cancel_status = findViewById(R.id.ll_cancel_status);
        tv_cancel_status = findViewById(R.id.tv_cancel_status);
        tv_lbl_reason_leave = findViewById(R.id.tv_lbl_reason_leave);
        tv_lbl_leave_details = findViewById(R.id.tv_lbl_leave_details);

        tv_lbl_reason_leave.setText(LangUtils.getLangData("reason_for_leave"));
        tv_lbl_leave_details.setText(LangUtils.getLangData("leave_details"));



        // Attachments scroll horizontally. The adapter is given the documentLink list itself, so
        // showDetails refreshes it by changing that list in place and then calling
        // notifyDataSetChanged.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_attachment.setLayoutManager(linearLayoutManager);
        myClaimUploadAdapter = new MyClaimUploadAdapter(this, documentLink, 0, false);
        rv_attachment.setAdapter(myClaimUploadAdapter);

        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        parentPosition = getIntent().getIntExtra("POSITION", -1);
        final String data = getIntent().getStringExtra("leave_id");
        // The leave can come in two forms: a serialized ApprovalList row or a plain leave_id
        // string.
        final ApprovalesLeavesResponce.ApprovalList approvalList = (ApprovalesLeavesResponce.ApprovalList) getIntent().getSerializableExtra("Approval_List");

        // The row object wins when both are present. Its numeric id is turned into a string so
        // that both forms go through the same request.
        if (approvalList != null) {
            callLeaveDetails(String.valueOf(approvalList.getId()));
        } else {
            callLeaveDetails(data);
        }
    }


    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGpsEnable, final int attId) {
    }

    @Override
    public void onLocationResponse() {
    }


    /**
     * Builds the body {"leave_id": leaveId} and posts it. The reply comes back to
     * onSuccessResponse under the same "api/leave_detail" key. If leaveId is null, the key is
     * simply not written into the body.
     */
    public void callLeaveDetails(String leaveId) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("leave_id", leaveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("leave_id", leaveId);
        callPostDataMssLeave("api/leave_detail", mJsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String url, String result) {
        // The url is the endpoint string that was passed to callPostDataMssLeave, so each case
        // must match a posted path exactly.
        switch (url) {
            case "api/leave_detail":
                Gson gson = new Gson();
                LeaveDetailResponse leaveDetailResponse = gson.fromJson(NativeUtils.getJsonReader(result), LeaveDetailResponse.class);
                if (leaveDetailResponse != null) {
                    if (leaveDetailResponse.getStatus()) {
                        // Clearing before addAll means a repeated detail reply replaces the list
                        // contents instead of adding to them. The lists and the flag are updated
                        // before showDetails wires the buttons that depend on them.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(leaveDetailResponse.getReasons());
                        approvalReasonFlag = leaveDetailResponse.getGetApprovalReasonFlag();
                        approvalReasonList.clear();
                        approvalReasonList.addAll(leaveDetailResponse.getApprovalReasons());
                        showDetails(leaveDetailResponse);
                    } else {
                        NativeUtils.successNoAlert(LeaveApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeaveApprovalActivity.this);
                }
                break;
            // Both endpoints reply with a SuccessResult and are handled the same way. A false
            // status or an unreadable reply shows a generic alert, and the screen stays open.
            case "api/leave_approval":
            case "api/cancel_leave_approval":
                Gson gson1 = new Gson();
                SuccessResult approvalResult = gson1.fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (approvalResult != null) {
                    if (approvalResult.getStatus()) {
                        commonHepAlertCallBack(approvalResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // The work happens only when the user confirms the message. A push
                                // launch goes to the dashboard. Otherwise the code sets
                                // newTlUpdateFlag to "R", returns RESULT_OK with the original
                                // POSITION so the caller can update that row, and finishes.
                                if (fromPush) {
                                    Intent intent = new Intent(LeaveApprovalActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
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
                        NativeUtils.successNoAlert(LeaveApprovalActivity.this);
                    }

                } else {
                    NativeUtils.successNoAlert(LeaveApprovalActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String msg) {
    }


    private void showDetails(LeaveDetailResponse leaveDetailResponse) {
        try {
            // Only the first element of the response list is shown. An empty list leaves the
            // card's visibility and every field unchanged.
            if (leaveDetailResponse.getResponse().size() > 0) {
                cv_parent.setVisibility(View.VISIBLE);
                final LeaveDetailResponse.Response response = leaveDetailResponse.getResponse().get(0);
                tv_name.setText(response.getEmployeeName());
                ImageUtils.loadImage(this, iv_profile_pic, response.getProfilePicture(), false, false);
                tv_leave_type.setText("Leave type" + " - " + response.getLeaveTypeName());
                tv_leave_approval_type.setText("Approval type" + " - " + response.getApprovalType());

                try {
                    String no = "";
                    String mon = "";

                    // The buttons are shown only for an active leave (activeFlag 1) that is either
                    // still pending (approvalFlag 0) or approved with a cancellation applied
                    // (approvalFlag 1, cancelAppliedFlag 1). For example, approvalFlag 1 with
                    // cancelAppliedFlag 0 hides the buttons and shows the server's label message
                    // instead. An inactive leave shows a fixed string resource instead.
                    if (response.getActiveFlag() == 1) {
                        if (response.getApprovalFlag() == 0 || (response.getApprovalFlag() == 1 && response.getCancelAppliedFlag() == 1)) {
                            ll_leave_approve_button.setVisibility(View.VISIBLE);
                            tv_leave_approve_desc.setVisibility(View.GONE);


                        } else {
                            ll_leave_approve_button.setVisibility(View.GONE);
                            tv_leave_approve_desc.setVisibility(View.VISIBLE);
                            tv_leave_approve_desc.setText(response.getLabelMessage());
                        }
                    } else {
                        ll_leave_approve_button.setVisibility(View.GONE);
                        tv_leave_approve_desc.setVisibility(View.VISIBLE);
                        tv_leave_approve_desc.setText(getText(R.string.act_approve_det_alert));
                    }

                    // The from date is parsed twice, once for the day and once for the month line.
                    // If parsing throws a ParseException, control jumps to the catch, so the
                    // attachment refresh below is skipped as well.
                    no = sdf_need.format(sdf.parse(response.getFromDate()));
                    final String date = NativeUtils.getDateSuperScript(no);
                    mon = sdf_month.format(sdf.parse(response.getFromDate()));
                    tv_leaves_from.setText(Html.fromHtml(no + "<sup><small>" + date + "</small></sup> " + mon));

                    // Replaces the shared list in place, then shows or hides the attachment
                    // section depending on whether any document links came back.
                    documentLink.clear();
                    documentLink.addAll(response.getDocument());

                    if (documentLink.size() > 0) {
                        ll_attachment.setVisibility(View.VISIBLE);
                    } else {
                        ll_attachment.setVisibility(View.GONE);
                    }

                    if (myClaimUploadAdapter != null) {
                        myClaimUploadAdapter.notifyDataSetChanged();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    // The to date has its own try, so a bad to date does not stop the from date or
                    // the attachments from being shown, and a bad from date does not stop this
                    // one.
                    String no = sdf_need.format(sdf.parse(response.getToDate()));
                    String mon = sdf_month.format(sdf.parse(response.getToDate()));
                    String date = NativeUtils.getDateSuperScript(no);
                    tv_leaves_to.setText(Html.fromHtml(no + "<sup><small>" + date + "</small></sup> " + mon));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Each listener captures this response, so a click always acts on the id and
                // approval type of the record that was last shown.
                tv_leaves_reject_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        approvalListener(response.getId(), false, response.getApprovalType());
                    }
                });

                tv_leaves_approve_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        approvalListener(response.getId(), true, response.getApprovalType());
                    }
                });
                tv_leave_reason.setText(response.getReason());

                // If getReason returns null, isEmpty throws. The outer catch then ends the method,
                // and the fields after this point are not set.
                if (response.getReason().isEmpty()) {
                    ll_leave_reason.setVisibility(View.GONE);
                } else {
                    ll_leave_reason.setVisibility(View.VISIBLE);
                }

                tv_leaves_available.setText("Available " + response.getLeaveTypeName() + " - " + response.getAvailableLeaves());
                tv_no_days.setText("No Of Days Applied " + " - " + response.getNoOfDays());

                // The cancel-status row appears only when the server sends a non-empty status
                // text.
                if (response.getCancelStatus().isEmpty()) {
                    ll_cancel_status.setVisibility(View.GONE);
                } else {
                    ll_cancel_status.setVisibility(View.VISIBLE);
                    tv_cancel_status.setText(response.getCancelStatus());
                }

                // Tapping the picture opens the same profile image URL in a popup.
                iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtils.popupImage(LeaveApprovalActivity.this, response.getProfilePicture());
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds {"leave_id": id, "action": 1 to approve or 2 to reject} and picks the endpoint from
     * approvalType. jsonObject is final so that the dialog callbacks can add a reason field before
     * they post it.
     */
    public void approvalListener(Integer id, boolean isApprove, String approvalType) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("leave_id", id);
            jsonObject.put("action", (isApprove ? 1:2));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isApprove) {
            // The comparison ignores case, so an approval type of "Cancel Approval" goes straight
            // to api/cancel_leave_approval. No reason is asked for on this path or on the matching
            // reject path.
            if (approvalType.toLowerCase().equals("cancel approval"))
                callPostDataMssLeave("api/cancel_leave_approval", jsonObject, true, false);
            else {
                // When approvalReasonFlag is 1, nothing is sent until a reason is picked. The
                // chosen entry's id is added as the string "approval_reason". Closing the dialog
                // without a pick sends no request.
                if (approvalReasonFlag == 1) {
                    new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int position) {
                            dialog.dismiss();
                            try {
                                // The position is an index into approvalReasonList, which is the
                                // same list that was given to the dialog.
                                jsonObject.put("approval_reason", String.valueOf(approvalReasonList.get(position).getId()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostDataMssLeave("api/leave_approval", jsonObject, true, false);
                        }
                    }).show();
                } else {
                    // Any flag value other than 1 approves at once, with only leave_id and action
                    // 1 in the body.
                    callPostDataMssLeave("api/leave_approval", jsonObject, true, false);
                }
            }
        } else {
            // Rejecting a cancellation uses the same cancel endpoint as approving one, and the
            // body differs only in action 2.
            if (approvalType.toLowerCase().equals("cancel approval"))
                callPostDataMssLeave("api/cancel_leave_approval", jsonObject, true, false);
            else {
                // Rejecting a normal request always asks for a reason. The picked entry's id is
                // sent as the string "rejection_reason" to the same api/leave_approval endpoint
                // that approvals use.
                new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        try {
                            jsonObject.put("rejection_reason", String.valueOf(rejectedReasonList.get(position).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostDataMssLeave("api/leave_approval", jsonObject, true, false);
                    }
                }).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A push launch has no screen of its own to return to, so back opens the dashboard and
        // closes this screen. Otherwise back behaves as usual, and no result is set.
        if (fromPush) {
            startActivity(new Intent(LeaveApprovalActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
