/*
 * Shows one attendance regularization request to a team lead and lets them approve or reject it.
 * initViews reads the intent extras, binds the views and the info-list adapter, then calls
 * callDetail, which posts to one of two endpoints depending on the on-behalf flag.
 * onSuccessResponse fills the screen from the first returned entry and wires the reject and
 * approve buttons to reason dialogs that end in callApproveReject. The action response shows an
 * alert whose positive button either opens the dashboard, for push launches, or returns the
 * caller's list position as the result.
 */
package com.lanvitia.peopledesk.teamleader.approval.regularize;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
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
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegularizeApprovalDetailActivity extends LanvitiaBaseActivity {
    TextView tv_name, tv_emp_id, tv_date, tv_actual, tv_regularized, tv_reject, tv_approve, tv_reason, tv_status_reason;
    TextView tv_lbl_status;
    ImageView iv_profile_pic;
    RecyclerView rv_data;
    CardView cv_details;
    LinearLayout ll_action, ll_reason, ll_status_reason;

    /**
     * Both stay -1 when the intent lacks POSITION or ID; the id is then still sent to the server
     * as the string "-1".
     */
    int parentPosition = -1;
    int regularized_id = -1;
    /**
     * Copied from the detail response; 1 makes the approve button ask for a reason and makes
     * callApproveReject add approval_remarks.
     */
    int approvalReasonFlag = 0;
    List<TLRegularizeResponse.AttendanceRegularizationList> attendanceRegularizationLists = new ArrayList<>();
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Server dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy; both formats use the default
     * locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_display = new SimpleDateFormat("dd-MM-yyyy");
    private boolean fromPush = false;
    private boolean onBehalfFlag = false;
    private List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    private List<TLRegularizeResponse.RegularizeInfoArray> regularizeInfoArrayList = new ArrayList<>();

    LinearLayout ll_info_detail, ll_details;
    RegularizeApproveDetailListAdapter regularizeApproveDetailListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_regularize_approval_detail, this);
    }

    @Override
    protected void initViews() {
        // Read before the header is set, because the flag picks the header text and later also
        // hides the action buttons and selects the detail endpoint.
        onBehalfFlag = getIntent().getBooleanExtra("ON_BEHALF_FLAG", false);
        if (onBehalfFlag)
            setHeaderCustomActionBar(getString(R.string.act_reg_appr_header_onbehalf));
        else
            setHeaderCustomActionBar(getString(R.string.act_reg_appr_header));

        cv_details = (CardView) findViewById(R.id.cv_details);

        iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_emp_id = (TextView) findViewById(R.id.tv_emp_id);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_actual = (TextView) findViewById(R.id.tv_actual);
        tv_regularized = (TextView) findViewById(R.id.tv_regularized);
        tv_reject = (TextView) findViewById(R.id.tv_reject);
        tv_approve = (TextView) findViewById(R.id.tv_approve);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        ll_action = (LinearLayout) findViewById(R.id.ll_action);

        ll_status_reason = (LinearLayout) findViewById(R.id.ll_status_reason);
        tv_status_reason = (TextView) findViewById(R.id.tv_status_reason);
        tv_lbl_status = (TextView) findViewById(R.id.tv_lbl_status);

        ll_info_detail = (LinearLayout) findViewById(R.id.ll_info_detail);
        ll_details = (LinearLayout) findViewById(R.id.ll_details);

        rv_data = (RecyclerView) findViewById(R.id.rv_data);
        // Turns off nested scrolling on the info list.
        ViewCompat.setNestedScrollingEnabled(rv_data, false);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        rv_data.setLayoutManager(mLayoutManager1);
        // The list instance passed here is the one onSuccessResponse clears and refills in place
        // before calling notifyDataSetChanged, so the field must not be reassigned.
        regularizeApproveDetailListAdapter = new RegularizeApproveDetailListAdapter(this, regularizeInfoArrayList, "");
        rv_data.setAdapter(regularizeApproveDetailListAdapter);

        parentPosition = getIntent().getIntExtra("POSITION", -1);
        regularized_id = getIntent().getIntExtra("ID", -1);
        // Extras are read before callDetail because its request body and the later navigation
        // depend on them.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        callDetail();
    }

    @Override
    public void onSuccessResponse(String url, String responseString) {
        Gson gson;
        // Both detail endpoints share one response shape; the action endpoint answers with a plain
        // success result.
        switch (url) {
            case "api/get_regularization_request_list":
            case "api/attendance_details_for_notifications":
                gson = new Gson();
                // A body that parses to null and a body with a false status both end in
                // NativeUtils.successNoAlert.
                TLRegularizeResponse data = gson.fromJson(NativeUtils.getJsonReader(responseString), TLRegularizeResponse.class);
                if (data != null) {
                    if (data.getStatus()) {
                        cv_details.setVisibility(View.VISIBLE);
                        approvalReasonFlag = data.getGetApprovalReasonFlag();
                        // Each list is cleared before refilling, so a repeated response replaces
                        // the data rather than appending to it.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(data.getReasons());
                        approvalReasonList.clear();
                        approvalReasonList.addAll(data.getApprovalReasons());

                        attendanceRegularizationLists.clear();
                        attendanceRegularizationLists.addAll(data.getAttendanceRegularizationList());
                        regularizeInfoArrayList.clear();
                        regularizeInfoArrayList.addAll(data.getRegularizeInfoArray());

                        // Only the first entry drives the screen; when the list is empty the card
                        // is shown, but nothing is filled in and neither button gets a listener.
                        if (attendanceRegularizationLists.size() > 0) {
                            final TLRegularizeResponse.AttendanceRegularizationList attendanceRegularizationList = attendanceRegularizationLists.get(0);

                            // Description rows are appended after the response's info rows, so
                            // either source is enough to switch to the list layout below.
                            if (attendanceRegularizationList.getDescriptionList().size() > 0)
                                regularizeInfoArrayList.addAll(attendanceRegularizationList.getDescriptionList());

                            if (!attendanceRegularizationList.getProfilePicture().equals("")) {
                                ImageUtils.loadImage(this, iv_profile_pic, attendanceRegularizationList.getProfilePicture(), false, false);
                            }
                            tv_name.setText(attendanceRegularizationList.getEmployeeName());
                            tv_emp_id.setText(attendanceRegularizationList.getEmployeeId());

                            if (!attendanceRegularizationList.getAttendanceDate().equals("")) {
                                try {
                                    // A date that fails to parse is shown as received rather than
                                    // left blank; an empty date leaves the field untouched.
                                    tv_date.setText(sdf_display.format(sdf.parse(attendanceRegularizationList.getAttendanceDate())));
                                } catch (ParseException e) {
                                    tv_date.setText(attendanceRegularizationList.getAttendanceDate());
                                }
                            }

                            // With info rows, the list layout replaces the time-and-remarks
                            // layout; otherwise the times are built by hand in the else branch.
                            if (regularizeInfoArrayList.size() > 0) {
                                ll_details.setVisibility(View.GONE);
                                ll_info_detail.setVisibility(View.VISIBLE);
                                if (regularizeApproveDetailListAdapter != null)
                                    regularizeApproveDetailListAdapter.notifyDataSetChanged();

                                // Acting on behalf always hides approve and reject; otherwise only
                                // an approval flag of 0 shows them.
                                if (onBehalfFlag) {
                                    ll_action.setVisibility(View.GONE);
                                } else {
                                    if (attendanceRegularizationList.getApprovalFlag() == 0) {
                                        ll_action.setVisibility(View.VISIBLE);
                                    } else if (attendanceRegularizationList.getApprovalFlag() == 1) {
                                        ll_action.setVisibility(View.GONE);
                                    } else {
                                        ll_action.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                ll_info_detail.setVisibility(View.GONE);
                                ll_details.setVisibility(View.VISIBLE);

                                // The actual row starts from " - " so a missing check-out still
                                // shows a separator. For example, check-in only gives the
                                // formatted check-in time followed by " - ", and neither time
                                // gives just " - ".
                                String checkout_time = " - ";

                                if (!attendanceRegularizationList.getCheckOutTime().equals("")) {
                                    checkout_time = "";
                                    if (!attendanceRegularizationList.getCheckOutTime().equals(""))
                                        checkout_time = " - " + NativeUtils.getTimeFromTime(attendanceRegularizationList.getCheckOutTime());
                                }
                                if (attendanceRegularizationList.getCheckInTime().equals(""))
                                    tv_actual.setText(checkout_time);
                                else
                                    tv_actual.setText(NativeUtils.getTimeFromTime(attendanceRegularizationList.getCheckInTime()) + checkout_time);


                                // Reset to empty, so unlike the actual row, the regularized row
                                // shows no trailing separator when there is no regularized
                                // check-out.
                                checkout_time = "";
                                if (!attendanceRegularizationList.getRegulariseCheckOutTime().equals("")) {
                                    // A regularize flag of 0 formats the value as a time only; any
                                    // other value formats it as a date and time. The same rule
                                    // applies to check-in below.
                                    if (attendanceRegularizationList.getRegulariseCheckoutFlag() == 0) {
                                        if (!attendanceRegularizationList.getRegulariseCheckOutTime().equals(""))
                                            checkout_time = " - " + NativeUtils.getTimeFromTime(attendanceRegularizationList.getRegulariseCheckOutTime());
                                    } else {
                                        if (!attendanceRegularizationList.getRegulariseCheckOutTime().equals(""))
                                            checkout_time = " - " + NativeUtils.getDateTimeFromDateTime(attendanceRegularizationList.getRegulariseCheckOutTime());
                                    }
                                }

                                if (attendanceRegularizationList.getRegulariseCheckInTime().equals(""))
                                    tv_regularized.setText(checkout_time);
                                else {
                                    if (attendanceRegularizationList.getRegulariseCheckinFlag() == 0)
                                        tv_regularized.setText(NativeUtils.getTimeFromTime(attendanceRegularizationList.getRegulariseCheckInTime()) + checkout_time);
                                    else
                                        tv_regularized.setText(NativeUtils.getDateTimeFromDateTime(attendanceRegularizationList.getRegulariseCheckInTime()) + checkout_time);
                                }


                                // The remarks block is hidden when empty, so no empty label is
                                // left on screen.
                                if (attendanceRegularizationList.getRemarks().equals("")) {
                                    ll_reason.setVisibility(View.GONE);
                                } else {
                                    ll_reason.setVisibility(View.VISIBLE);
                                    tv_reason.setText(attendanceRegularizationList.getRemarks());
                                }

                                // Flag 0 shows the buttons unless acting on behalf; flag 1 also
                                // sets the status label text; any other flag keeps the label as
                                // laid out and only toggles the status message.
                                if (attendanceRegularizationList.getApprovalFlag() == 0) {
                                    ll_action.setVisibility(onBehalfFlag ? View.GONE : View.VISIBLE);
                                } else if (attendanceRegularizationList.getApprovalFlag() == 1) {
                                    ll_action.setVisibility(View.GONE);
                                    tv_lbl_status.setText(getString(R.string.status));

                                    if (NativeUtils.isEmptyText(attendanceRegularizationList.getLabelMessage())) {
                                        ll_status_reason.setVisibility(View.GONE);
                                    } else {
                                        ll_status_reason.setVisibility(View.VISIBLE);
                                        tv_status_reason.setText(attendanceRegularizationList.getLabelMessage());
                                    }
                                } else {
                                    ll_action.setVisibility(View.GONE);

                                    if (NativeUtils.isEmptyText(attendanceRegularizationList.getLabelMessage())) {
                                        ll_status_reason.setVisibility(View.GONE);
                                    } else {
                                        ll_status_reason.setVisibility(View.VISIBLE);
                                        tv_status_reason.setText(attendanceRegularizationList.getLabelMessage());
                                    }
                                }
                            }

                            // Listeners are set here so they capture this entry's regularization
                            // id.
                            tv_reject.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Rejection always needs a reason: the dialog lists
                                    // rejectedReasonList and the tapped index selects the reason
                                    // id that is sent.
                                    new ListDialog(RegularizeApprovalDetailActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                                        @Override
                                        public void onSelect(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Action "2" marks a rejection; callApproveReject uses
                                            // that value to add rejection_remarks.
                                            callApproveReject("2", String.valueOf(attendanceRegularizationList.getAttendanceRegularisesId()), String.valueOf(rejectedReasonList.get(which).getId()));
                                        }
                                    }).show();
                                }
                            });

                            tv_approve.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (approvalReasonFlag == 1) { //1 means mandatory
                                        // The tapped index is looked up in approvalReasonList,
                                        // which is the same list shown in this dialog.
                                        new ListDialog(RegularizeApprovalDetailActivity.this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                                            @Override
                                            public void onSelect(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                callApproveReject("1", String.valueOf(attendanceRegularizationList.getAttendanceRegularisesId()), String.valueOf(approvalReasonList.get(which).getId()));
                                            }
                                        }).show();
                                    } else {
                                        // Without a mandatory reason, approval goes straight out
                                        // with an empty reason id, which callApproveReject leaves
                                        // out of the body because the flag is not 1.
                                        callApproveReject("1", String.valueOf(attendanceRegularizationList.getAttendanceRegularisesId()), "");
                                    }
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
            case "api/regularization_action":
                gson = new Gson();
                SuccessResult res = gson.fromJson(NativeUtils.getJsonReader(responseString), SuccessResult.class);
                if (res != null) {
                    if (res.getStatus()) {

                        // Navigation waits for the user to confirm the alert; the negative
                        // callback does nothing.
                        commonHepAlertCallBack(res.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // A push-launched screen has no list caller to return to, so it
                                // opens the dashboard; otherwise it returns the list position so
                                // the caller can update that row.
                                if (fromPush) {
                                    Intent intent = new Intent(RegularizeApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The static session field is set to "R" before the result is
                                    // returned.
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    Intent intent = new Intent();
                                    // Echoes the POSITION extra received at start, which is -1
                                    // when it was absent.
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
        }
    }

    /**
     * A failed request changes nothing on this screen.
     */
    @Override
    public void onFailureResponse(String requestType, String responseString) {
    }

    @Override
    public void onRequestPermissionsResult(boolean sucess, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Builds the body for api/regularization_action. The buttons pass "1" to approve and "2" to
     * reject, the regularises id as a string, and the chosen reason id, or an empty string for
     * approval when no reason is required.
     */
    public void callApproveReject(String actionIndication, String attendAppId, String reason_id) {
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("regularization_action", actionIndication);
            postdata.put("regularises_id", attendAppId);
            // rejection_remarks is added only for action "2".
            if (actionIndication.equals("2"))
                postdata.put("rejection_remarks", reason_id);
            if (approvalReasonFlag == 1)
                postdata.put("approval_remarks", reason_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through the api/regularization_action case of onSuccessResponse.
        callPostDataMssAttend("api/regularization_action", postdata, true, false);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    private void callDetail() {
        // On behalf, the id is sent as attendance_id to the notification endpoint; otherwise it is
        // sent as regularises_id to the request-list endpoint. Both ask for page 1 with 15 per
        // page, and the screen uses only the first returned entry.
        if (onBehalfFlag) {
            JSONObject postdata = new JSONObject();
            try {
                postdata.put("page_no", "1");
                postdata.put("per_page_count", "15");
                postdata.put("attendance_id", String.valueOf(regularized_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostDataMssAttend("api/attendance_details_for_notifications", postdata, true, false);
        } else {
            JSONObject postdata = new JSONObject();
            try {
                postdata.put("page_no", "1");
                postdata.put("per_page_count", "15");
                postdata.put("regularises_id", String.valueOf(regularized_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostDataMssAttend("api/get_regularization_request_list", postdata, true, false);
        }
    }

    @Override
    public void onBackPressed() {
        // A push-launched screen goes back to the dashboard instead of the default back behaviour,
        // matching what happens after a successful action.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
