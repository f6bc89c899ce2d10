/*
 * Shows one leave request fetched by its id and lets the user ask to cancel it. initViews reads
 * the intent extras, binds and labels the views, sets up the attachment strip and the cancel
 * button, then posts the id to api/leave_detail. onSuccessResponse dispatches on the request tag,
 * either filling the screen from the detail reply or handling a cancel reply. The
 * actionRequestData field is shared by the first cancel request and a follow-up cancel that adds
 * claim_submit_flag after a server-driven confirmation. When opened from a push, Back and the
 * close after a cancel both start DashboardActivity instead of returning to the caller.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.LeaveDetailResponse;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailsActivity extends LanvitiaBaseActivity {

    /**
     * Filled from the LEAVE_ID extra and sent as "leave_id" in both the detail request and the
     * cancel request.
     */
    String leave_id = "";
    TextView tv_leave_type, tv_reason, tv_date, tv_no_of_days, tv_applied_on, tv_status, tv_cancel, tv_rejected_reason;
    TextView tv_lbl_status, tv_lbl_date, tv_lbl_applied_on, tv_lbl_leave_type, tv_lbl_no_of_days;
    LinearLayout ll_content, ll_reject_reason, ll_reason;
    TextView tvBreDetails;
    LinearLayout llBreDetails;

    /**
     * Stays empty unless a FROM extra is present, so the QUICKLINKS comparison after a cancel has
     * a value to test.
     */
    String fromPage = "";

    /**
     * The caller's list position, defaulting to -1, echoed back as POSITION in the RESULT_OK
     * intent after a successful cancel.
     */
    int selectedPosition = -1;
    //gallery
    LinearLayout ll_attachment;
    RecyclerView rv_attachment;

    MyClaimUploadAdapter myClaimUploadAdapter;
    /**
     * The adapter is built on this exact list instance, so it is cleared and refilled in place
     * rather than reassigned; a new list would not reach the adapter.
     */
    List<String> documentLink = new ArrayList<>();

    RelativeLayout rlApprovalViewLog;

    /**
     * True when the FROM_PUSH extra is set; decides whether leaving this screen goes to
     * DashboardActivity or back to the caller.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is handed to the base class overload; view binding happens in the initViews
        // override.
        super.onCreate(savedInstanceState, R.layout.activity_leave_details, this);
    }
    /**
     * Kept as a field so the second cancel call resends the same leave_id with claim_submit_flag
     * added.
     */
    JSONObject  actionRequestData = new JSONObject();
    @Override
    protected void initViews() {
        FBAnalytics.setEventProperty(this, "LeaveDetail", new Bundle());
        setHeaderCustomActionBar(LangUtils.getLangData("leave_details"));
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        if(getIntent().hasExtra("FROM"))
            fromPage = getIntent().getStringExtra("FROM");
        leave_id = getIntent().getStringExtra("LEAVE_ID");
        selectedPosition = getIntent().getIntExtra("POSITION", -1);
        tv_date = findViewById(R.id.tv_date);
        tv_leave_type = findViewById(R.id.tv_leave_type);
        tv_reason = findViewById(R.id.tv_reason);
        tv_status = findViewById(R.id.tv_status);
        tv_no_of_days = findViewById(R.id.tv_no_of_days);
        tv_applied_on = findViewById(R.id.tv_applied_on);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_rejected_reason = findViewById(R.id.tv_rejected_reason);
        ll_content = findViewById(R.id.ll_content);
        ll_reject_reason = findViewById(R.id.ll_reject_reason);
        ll_reason = findViewById(R.id.ll_reason);

        //set langs
        tv_lbl_leave_type = findViewById(R.id.tv_lbl_leave_type);
        tv_lbl_no_of_days = findViewById(R.id.tv_lbl_no_of_days);
        tv_lbl_applied_on = findViewById(R.id.tv_lbl_applied_on);
        tv_lbl_date = findViewById(R.id.tv_lbl_date);
        tv_lbl_status = findViewById(R.id.tv_lbl_status);
        tvBreDetails = findViewById(R.id.tvBreDetails);
        llBreDetails = findViewById(R.id.llBreDetails);
        rlApprovalViewLog = findViewById(R.id.rlApprovalViewLog);


        ll_attachment = findViewById(R.id.ll_attachment);
        rv_attachment = findViewById(R.id.rv_attachment);

        tv_lbl_leave_type.setText(LangUtils.getLangData("leave_type"));
        tv_lbl_no_of_days.setText(LangUtils.getLangData("no_of_days"));
        tv_lbl_applied_on.setText(LangUtils.getLangData("applied_on"));
        tv_lbl_date.setText(LangUtils.getLangData("date"));
        tv_lbl_status.setText(LangUtils.getLangData("status"));

        // Builds the approval-log row background in code: a white rectangle with a 15px corner
        // radius and a 2px border in the divider color.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(15f);
        gd.setColor(Color.WHITE);
        gd.setStroke(2, ContextCompat.getColor(this, R.color.divider)); //Border stroke width & color
        rlApprovalViewLog.setBackground(gd);

        // Attachments scroll horizontally and start empty; they are filled when the detail reply
        // arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_attachment.setLayoutManager(layoutManager);
        myClaimUploadAdapter = new MyClaimUploadAdapter(this, documentLink, 0, false);
        rv_attachment.setAdapter(myClaimUploadAdapter);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before cancelling; only the positive button sends
                // api/cancel_leave, and the negative button does nothing.
                NativeUtils.callNativeAlert(LeaveDetailsActivity.this, null, "", "Are you sure you want to cancel this leave?", true, "Yes", "No", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        try {
                            actionRequestData.put("leave_id",leave_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostDataMssLeave("api/cancel_leave", actionRequestData, true,false);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        });

        // A separate object from actionRequestData, so the detail request never carries
        // cancel-only keys such as claim_submit_flag.
        JSONObject requestData =new JSONObject();
        try {
            requestData.put("leave_id", leave_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Loads the details; the reply comes back to onSuccessResponse under the same
        // "api/leave_detail" tag.
        callPostDataMssLeave("api/leave_detail", requestData, true,false);
    }




    /**
     * This screen needs no location, so the base-class location and permission hooks are left as
     * no-ops.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onRequestPermissionsResult(boolean status, int requestCode) {
    }

    @Override
    public void onBackPressed() {
        // A screen opened from a push may have no caller beneath it, so Back opens the dashboard
        // and closes this screen.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSuccessResponse(String tag, String response_data) {
        // The tag is the endpoint path passed to callPostDataMssLeave, so each case must match
        // that string exactly.
        switch (tag) {
            case "api/cancel_leave":
                SuccessResult cancelResponse = new Gson().fromJson(NativeUtils.getJsonReader(response_data), SuccessResult.class);
                if (cancelResponse != null) {
                    if (cancelResponse.getStatus()) {
                        // When the server sets the popup flag, its message is shown as a yes/no
                        // question. Yes resends the cancel with claim_submit_flag set to 1, and
                        // that reply comes back through this same case.
                        if(cancelResponse.getClaimAlertPopupFlag()){
                            NativeUtils.callNativeAlert(LeaveDetailsActivity.this, null, "", cancelResponse.getMessage(), true,getString( R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    try {
                                        actionRequestData.put("claim_submit_flag",1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callPostDataMssLeave("api/cancel_leave", actionRequestData, true,false);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }else{
                            // Final step of a successful cancel: after the user acknowledges the
                            // message, the screen closes.
                            commonHepAlertCallBack(cancelResponse.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Assigned on every successful cancel, so it becomes false
                                    // unless this screen was opened with FROM equal to QUICKLINKS.
                                    LanvitiaSessionManager.dashboardUpdateFlag = fromPage.equals("QUICKLINKS");
                                    if (fromPush) {
                                        Intent intent = new Intent(LeaveDetailsActivity.this, DashboardActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Returns the original position so the calling list can
                                        // update that row.
                                        Intent intent = new Intent();
                                        intent.putExtra("POSITION", selectedPosition);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }
                    } else {
                        // A reply with a false status, or one that parses to null, is handled by
                        // the shared NativeUtils alert.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/leave_detail":
                LeaveDetailResponse leaveDetailResponse = new Gson().fromJson(NativeUtils.getJsonReader(response_data), LeaveDetailResponse.class);
                if (leaveDetailResponse != null) {
                    if (leaveDetailResponse.getStatus()) {
                        // Only the first element is used. An empty list leaves ll_content
                        // untouched and shows no alert.
                        if (leaveDetailResponse.getResponse().size() > 0) {
                            ll_content.setVisibility(View.VISIBLE);
                            LeaveDetailResponse.Response response = leaveDetailResponse.getResponse().get(0);
                            if (response == null) {
                                NativeUtils.successNoAlert(this);
                                return;
                            }
                            tv_date.setText(response.getAllDate());
                            tv_leave_type.setText(response.getLeaveTypeName());
                            tv_reason.setText(response.getReason());
                            // The reason row is hidden when the reason text is empty.
                            if (response.getReason().isEmpty()) {
                                ll_reason.setVisibility(View.GONE);
                            } else {
                                ll_reason.setVisibility(View.VISIBLE);
                            }
                            // Cancel is offered only when getLeaveCancelFlag is 1 and
                            // getCancelAppliedFlag is 0; for example, 1 and 1 hides it.
                            if (response.getLeaveCancelFlag() == 1 && response.getCancelAppliedFlag() == 0) {
                                tv_cancel.setVisibility(View.VISIBLE);
                            } else {
                                tv_cancel.setVisibility(View.GONE);
                            }
                            // Approval flag 0, 1 and 2 map to pending, approved and rejected, each
                            // with its own color. Any other value leaves the status text as it
                            // was. The rejection-reason row is only ever made visible here, never
                            // hidden.
                            if (response.getApprovalFlag() == 0) {
                                tv_status.setText(LangUtils.getLangData("pending"));
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.ceaac06));
                            } else if (response.getApprovalFlag() == 1) {
                                tv_status.setText(LangUtils.getLangData("approved"));
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.c31a248));
                            } else if (response.getApprovalFlag() == 2) {
                                ll_reject_reason.setVisibility(View.VISIBLE);
                                tv_rejected_reason.setText(response.getAttendanceReason());
                                tv_status.setText(LangUtils.getLangData("rejected"));
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.cff5300));
                            }
                            tv_no_of_days.setText(String.valueOf(response.getNoOfDays()));
                            // The server creation date is reformatted with the app's common date
                            // format for display.
                            tv_applied_on.setText(NativeUtils.getDateFromServerDate(response.getCreatedAt(), LanvitiaConstant.commonDateFormat));

                            tvBreDetails.setText(response.getBreUserName());
                            // The row holding the getBreUserName value is hidden when that value
                            // is empty.
                            if (response.getBreUserName().isEmpty()) {
                                llBreDetails.setVisibility(View.GONE);
                            } else {
                                llBreDetails.setVisibility(View.VISIBLE);
                            }
                            // The listener below is attached whatever this flag is, but the row
                            // can only be tapped when the flag is 1 and the row is visible.
                            if (response.getViewApprovalLogFlag() == 1) {
                                rlApprovalViewLog.setVisibility(View.VISIBLE);
                            } else {
                                rlApprovalViewLog.setVisibility(View.GONE);
                            }
                            rlApprovalViewLog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the approval log for this leave using the
                                    // "leave_detail" type, the employee reference id stored in
                                    // preferences and the leave's from date.
                                    ProjectUtils.callApprovedViewLogs(LeaveDetailsActivity.this,"leave_detail",
                                            null,
                                            LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"),response.getFromDate());
                                }
                            });

                            // Clearing first means a repeated detail reply replaces the
                            // attachments instead of appending duplicates.
                            documentLink.clear();
                            documentLink.addAll(response.getDocument());
                            // The attachment section is visible only when at least one document
                            // link was returned.
                            if (documentLink.size() > 0) {
                                ll_attachment.setVisibility(View.VISIBLE);
                            } else {
                                ll_attachment.setVisibility(View.GONE);
                            }

                            if(myClaimUploadAdapter != null){
                                myClaimUploadAdapter.notifyDataSetChanged();
                            }

                        }

                    } else {
                        // A false status in the detail reply is handled by the shared alert. A
                        // reply that parses to null falls through with no feedback.
                        NativeUtils.successNoAlert(this);
                    }
                }

                break;
        }

    }

    /**
     * Failures for either tag are ignored here, so the screen keeps whatever it already shows.
     */
    @Override
    public void onFailureResponse(String tag, String response) {
    }
}
