/*
 * Shows a team leader one session attendance approval request and lets them approve or reject it.
 * initViews reads the intent extras, binds the views, wires the approve and reject buttons, hides
 * the content and requests the details. onSuccessResponse branches on the endpoint. The detail
 * reply fills the screen and stores the reason lists and approvalReasonFlag that the button
 * handlers read later. The approve/reject reply shows a message dialog and then finishes, opening
 * the dashboard when the screen came from a push and otherwise returning RESULT_OK to the caller.
 */
package com.lanvitia.peopledesk.teamleader.approval.sessions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.SessionAttendanceDetailResponse;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmpSessionAttendanceDetail extends LanvitiaBaseActivity {
    LinearLayout ll_profile_pic, ll_check_in, ll_check_out, ll_early_check_out, ll_location, ll_late_check_in, ll_location_mismatch,
            ll_location_address, ll_action, ll_status_reason;
    LinearLayout ll_selfi;
    private TextView tv_name, tv_date,
            tv_type, tv_lbl_check_in, tv_check_in, tv_late_mark, tv_early_mark, tv_late_check_in, tv_early_check_out,tv_check_out, tv_mismatch, tv_shift_time,
            tv_location_details,tv_status_reason,tv_lbl_early_check_out,tv_lbl_check_out,tv_locations,tv_lbl_late_check_in, tv_reject,tv_approvals;
    private ImageView iv_profile,iv_selfie;
    /**
     * attendance_id is the approval id sent with both the detail request and the approve/reject
     * request. type starts as the TYPE extra and is overwritten by the server's value once details
     * load. The buttons compare it with "check_in" to send request type "1", and send "2" for
     * anything else.
     */
    String attendance_id = "", type = "";
    /**
     * parentPosition stays -1 when no POSITION extra was passed. approvalReasonFlag comes from the
     * detail reply; the value 1 makes approval open a reason picker and adds reason_id to the
     * request.
     */
    int parentPosition = -1, approvalReasonFlag = 0;
    ScrollView sv_parent;
    /**
     * sdf parses the server shift date; sdf_day and sdf_month then format the same date as the
     * two-digit day and as the full month name with the year for the date header.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"), sdf_day = new SimpleDateFormat("dd"), sdf_month = new SimpleDateFormat("MMMM yyyy");
    /**
     * These lists are filled from the detail reply and handed to ListDialog. The position the user
     * picks indexes back into the same list to get the reason id that is sent.
     */
    private List<ListDialogResponse> rejectedReasonList = new ArrayList<>(), approvalReasonList = new ArrayList<>();
    View view_divider1, view_profile, view_divider2;
    /**
     * Set from the FROM_PUSH extra; it decides where both a successful action and the back button
     * lead.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and this activity to the base class's own onCreate variant.
        super.onCreate(savedInstanceState, R.layout.activity_emp_session_attendance_detail, EmpSessionAttendanceDetail.this);
    }

    @Override
    public void onRequestPermissionsResult(boolean allGranted, int requestCode) {
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String url, String resp) {
        // Each case parses its reply with Gson through NativeUtils.getJsonReader before reading
        // any field.
        switch (url) {
            case "api/session_approval_detail":
                Gson gson = new Gson();
                SessionAttendanceDetailResponse response = gson.fromJson(NativeUtils.getJsonReader(resp), SessionAttendanceDetailResponse.class);
                // A null reply or a false status ends handling here, so sv_parent stays invisible
                // and no field or listener is set.
                if (response == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!response.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                sv_parent.setVisibility(View.VISIBLE);
                // Only the first entry of the approval list feeds the screen.
                SessionAttendanceDetailResponse.ApprovalList approvalResult = response.getApprovalList().get(0);
                approvalReasonFlag = response.getGetApprovalReason();
                // Clearing before addAll keeps a repeated detail reply from doubling the reasons
                // shown in the dialogs.
                rejectedReasonList.clear();
                approvalReasonList.clear();
                rejectedReasonList.addAll(response.getRejectReasons());
                approvalReasonList.addAll(response.getApprovalReasons());
                tv_name.setText(approvalResult.getEmployeeName());
                setHeaderCustomActionBar(approvalResult.getSessionName());

                // The server's type replaces the intent extra, so later approve/reject calls
                // follow the loaded record.
                type = approvalResult.getType();
                if (type.equals("check_in")) {
                    tv_type.setText("Check-In |");
                } else {
                    tv_type.setText("Check-Out |");
                }

                // An empty picture URL shows the placeholder and attaches no click listener, so
                // only real pictures open the full-size popup.
                if (approvalResult.getProfilePicture().equals("")) {
                    iv_profile.setImageResource(R.drawable.ic_profile_dummy);
                } else {
                    ImageUtils.loadImage(this, iv_profile, approvalResult.getProfilePicture(), false, false);
                    iv_profile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageUtils.popupImage(EmpSessionAttendanceDetail.this, approvalResult.getProfilePicture());
                        }
                    });
                }

                // The selfie and its divider are shown or hidden together.
                if (approvalResult.getSelfie().equals("")) {
                    ll_selfi.setVisibility(View.GONE);
                    view_profile.setVisibility(View.GONE);
                } else {
                    ll_selfi.setVisibility(View.VISIBLE);
                    view_profile.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(this, iv_selfie, approvalResult.getSelfie(), false, false);
                    iv_selfie.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageUtils.popupImage(EmpSessionAttendanceDetail.this, approvalResult.getSelfie());
                        }
                    });
                }
                // The image row is hidden only when both the profile picture and the selfie are
                // empty; if either exists, the row stays visible.
                if (approvalResult.getProfilePicture().equals("") && approvalResult.getSelfie().equals("")) {
                    ll_profile_pic.setVisibility(View.GONE);
                } else {
                    ll_profile_pic.setVisibility(View.VISIBLE);
                }
                // Distance needs both base coordinates. If the employee's own coordinates are
                // empty, "0" is used in their place. The result is compared with the allowed
                // distance: for example, with diff 1530.7 and an allowed 100, the row reads "> 1
                // km"; with diff 40, it reads "< 40 m".
                if (approvalResult.getBaseLatitude().equals("") || approvalResult.getBaseLongitude().equals("")) {
                    ll_location.setVisibility(View.GONE);
                } else {
                    ll_location.setVisibility(View.VISIBLE);
                    double latitude = Double.parseDouble(approvalResult.getBaseLatitude());
                    double longitude = Double.parseDouble(approvalResult.getBaseLongitude());
                    String lat = approvalResult.getLatitude().equals("") ? "0" : approvalResult.getLatitude();
                    String lng = approvalResult.getLongitude().equals("") ? "0" : approvalResult.getLongitude();
                    double diff = NativeUtils.locationDistance(latitude, longitude, lat, lng);
                    if (diff > approvalResult.getLocationDistance()) {
                        tv_locations.setText("> " + getDistance(diff));
                    } else {
                        tv_locations.setText("< " + getDistance(diff));
                    }

                    // The map opens at the base coordinates, not at the employee's recorded
                    // position, and passes "EMPTY" as the address.
                    ll_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(EmpSessionAttendanceDetail.this, MapActivity.class);
                            i.putExtra("LATITUDE", "" + latitude);
                            i.putExtra("LONGITUDE", "" + longitude);
                            i.putExtra("ADDRESS", "EMPTY");
                            EmpSessionAttendanceDetail.this.startActivity(i);
                        }
                    });
                }
                // The late mark is built as HTML from the session start time, the check-in time
                // and the late grace time, then rendered through Html.fromHtml.
                if (approvalResult.getCheckInTime().equals("")) {
                    ll_check_in.setVisibility(View.GONE);
                } else {
                    ll_check_in.setVisibility(View.VISIBLE);
                    tv_check_in.setText(NativeUtils.getTimeFromTime(approvalResult.getCheckInTime()));
                    tv_late_mark.setText(Html.fromHtml(ProjectUtils.getCheckInDuration(approvalResult.getStartTime(), approvalResult.getCheckInTime(),
                            String.valueOf(approvalResult.getLateGraceTime()))));
                }

                // The first divider disappears only when the location row and the check-in row are
                // both hidden.
                if ((approvalResult.getBaseLatitude().equals("") || approvalResult.getBaseLongitude().equals(""))
                        && approvalResult.getCheckInTime().equals("")) {
                    view_divider1.setVisibility(View.GONE);
                } else {
                    view_divider1.setVisibility(View.VISIBLE);
                }

                // The second divider separates check-in from check-out, so it shows only when both
                // times exist.
                if (!approvalResult.getCheckInTime().equals("") && !approvalResult.getCheckOutTime().equals("")) {
                    view_divider2.setVisibility(View.VISIBLE);
                } else {
                    view_divider2.setVisibility(View.GONE);
                }

                if (approvalResult.getCheckOutTime().equals("")) {
                    ll_check_out.setVisibility(View.GONE);
                } else {
                    ll_check_out.setVisibility(View.VISIBLE);
                    tv_check_out.setText(NativeUtils.getTimeFromTime(approvalResult.getCheckOutTime()));
                    // Unlike check-in, the early mark uses only the end time and the check-out
                    // time, with no grace value.
                    tv_early_mark.setText(Html.fromHtml(ProjectUtils.getCheckOutDuration(approvalResult.getEndTime(), approvalResult.getCheckOutTime())));
                }

                tv_shift_time.setText(approvalResult.getSessionName() + " : " + NativeUtils.getTimeFromTime(approvalResult.getStartTime()) +
                        " - " + NativeUtils.getTimeFromTime(approvalResult.getEndTime()));

                if (approvalResult.getAddress().equals("")) {
                    ll_location_address.setVisibility(View.GONE);
                } else {
                    ll_location_address.setVisibility(View.VISIBLE);
                    tv_location_details.setText(approvalResult.getAddress());
                }

                // A single remarks string goes to the late check-in row or the early check-out row
                // depending on type; an empty string hides both rows.
                if (approvalResult.getTimingRemarks().equals("")) {
                    ll_late_check_in.setVisibility(View.GONE);
                    ll_early_check_out.setVisibility(View.GONE);
                } else {
                    if (approvalResult.getType().equals("check_in")) {
                        ll_late_check_in.setVisibility(View.VISIBLE);
                        ll_early_check_out.setVisibility(View.GONE);
                        tv_late_check_in.setText(approvalResult.getTimingRemarks());
                    } else {
                        ll_late_check_in.setVisibility(View.GONE);
                        ll_early_check_out.setVisibility(View.VISIBLE);
                        tv_early_check_out.setText(approvalResult.getTimingRemarks());
                    }
                }

                if (approvalResult.getDistanceRemarks().equals("")) {
                    ll_location_mismatch.setVisibility(View.GONE);
                } else {
                    ll_location_mismatch.setVisibility(View.VISIBLE);
                    tv_mismatch.setText(approvalResult.getDistanceRemarks());
                }

                // Approve/reject buttons appear only for flag 0 together with active flag 1. Every
                // other combination, including flag 0 with an inactive record, hides them and
                // shows the label message when it is not empty.
                if (approvalResult.getApprovalFlag() == 0 && approvalResult.getActiveFlag() == 1) {
                    ll_action.setVisibility(View.VISIBLE);
                } else {
                    if (approvalResult.getApprovalFlag() == 1) {
                        ll_action.setVisibility(View.GONE);
                        if (NativeUtils.isEmptyText(approvalResult.getLabelMessage())) {
                            ll_status_reason.setVisibility(View.GONE);
                        } else {
                            ll_status_reason.setVisibility(View.VISIBLE);
                            tv_status_reason.setText(approvalResult.getLabelMessage());
                        }
                    } else {
                        ll_action.setVisibility(View.GONE);
                        if (NativeUtils.isEmptyText(approvalResult.getLabelMessage())) {
                            ll_status_reason.setVisibility(View.GONE);
                        } else {
                            ll_status_reason.setVisibility(View.VISIBLE);
                            tv_status_reason.setText(approvalResult.getLabelMessage());
                        }
                    }
                }
                // The shift date is parsed twice, once for the day and once for the month line.
                // The day's suffix from NativeUtils is rendered as a small superscript. If parsing
                // fails, the error is only logged and tv_date keeps its earlier text.
                try {
                    String day = sdf_day.format(sdf.parse(approvalResult.getShiftDate()));
                    String super_scripted_text = NativeUtils.getDateSuperScript(day);
                    String month = sdf_month.format(sdf.parse(approvalResult.getShiftDate()));
                    tv_date.setText(Html.fromHtml(day + "<sup><small>" + super_scripted_text + "</small></sup> " + month));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to an approve or reject sent by callApproveReject.
            case "api/approve_or_reject_session":
                Gson gson1 = new Gson();
                SuccessResult response1 = gson1.fromJson(NativeUtils.getJsonReader(resp), SuccessResult.class);
                if (response1 != null) {
                    if (response1.getStatus()) {
                        // The screen closes only after the user confirms the server's message; the
                        // negative button does nothing.
                        commonHepAlertCallBack(response1.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // From a push there is no caller waiting for a result, so the
                                // dashboard is started in place of returning one.
                                if (fromPush) {
                                    Intent intent = new Intent(EmpSessionAttendanceDetail.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // A valid POSITION is sent back with RESULT_OK so the caller
                                    // can identify the row. LanvitiaSessionManager.newTlUpdateFlag
                                    // is also set to "F" in that case only.
                                    if (parentPosition >= 0) {
                                        LanvitiaSessionManager.newTlUpdateFlag = "F";
                                        Intent resultIntent = new Intent();
                                        resultIntent.putExtra("POSITION", parentPosition);
                                        setResult(Activity.RESULT_OK, resultIntent);
                                        finish();
                                    } else {
                                        // Without a position the caller still gets RESULT_OK, but
                                        // with no extras, and newTlUpdateFlag is left as it was.
                                        Intent resultIntent = new Intent();
                                        setResult(Activity.RESULT_OK, resultIntent);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        // A false status, like a null reply below, leaves the screen open so the
                        // user can try again.
                        NativeUtils.successNoAlert(this);
                    }

                } else {
                    NativeUtils.successNoAlert(this);
                }

                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String msg) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Values above 1000 are shown in whole kilometres and all others in whole metres, truncated by
     * the int cast. For example, 1999.9 gives "1 km", exactly 1000 gives "1000 m", and 999.9 gives
     * "999 m".
     */
    private String getDistance(double diff) {
        String dist;
        if ((diff) > 1000) {
            int km = (int) (diff / 1000);
            dist = km + " km";
        } else {
            int m = (int) (diff);
            dist = m + " m";
        }
        return dist;
    }

    @Override
    protected void initViews() {
        // The header shows the name from the intent until the detail reply replaces it with the
        // server's session name.
        setHeaderCustomActionBar(getIntent().getStringExtra("SESSION_NAME"));
        attendance_id = getIntent().getStringExtra("SESSION_APPROVAL_ID");
        // -1 marks a missing POSITION extra, which later skips sending a position back.
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        type = getIntent().getStringExtra("TYPE");
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        iv_profile = findViewById(R.id.iv_profile);
        iv_selfie = findViewById(R.id.iv_selfie);
        tv_name = findViewById(R.id.tv_name);
        tv_date = findViewById(R.id.tv_date);
        tv_type = findViewById(R.id.tv_type);
        ll_profile_pic = findViewById(R.id.ll_profile_pic);
        ll_selfi = findViewById(R.id.ll_selfi);
        view_profile = findViewById(R.id.view_profile);
        view_divider1 = findViewById(R.id.view_divider1);
        view_divider2 = findViewById(R.id.view_divider2);
        ll_location = findViewById(R.id.ll_location);
        ll_check_in = findViewById(R.id.ll_check_in);
        ll_check_out = findViewById(R.id.ll_check_out);
        tv_locations = findViewById(R.id.tv_locations);
        tv_check_in = findViewById(R.id.tv_check_in);
        tv_late_mark = findViewById(R.id.tv_late_mark);
        tv_early_mark = findViewById(R.id.tv_early_mark);
        tv_check_out = findViewById(R.id.tv_check_out);
        tv_shift_time = findViewById(R.id.tv_shift_time);
        tv_location_details = findViewById(R.id.tv_location_details);
        tv_late_check_in = findViewById(R.id.tv_late_check_in);
        tv_early_check_out = findViewById(R.id.tv_early_check_out);
        tv_mismatch = findViewById(R.id.tv_mismatch);
        tv_reject = findViewById(R.id.tv_reject);
        tv_approvals = findViewById(R.id.tv_approvals);
        ll_late_check_in = findViewById(R.id.ll_late_check_in);
        ll_early_check_out = findViewById(R.id.ll_early_check_out);
        ll_location_mismatch = findViewById(R.id.ll_location_mismatch);
        ll_location_address = findViewById(R.id.ll_location_address);
        ll_action = findViewById(R.id.ll_action);
        ll_status_reason = findViewById(R.id.ll_status_reason);
        tv_status_reason = findViewById(R.id.tv_status_reason);
        sv_parent = findViewById(R.id.sv_parent);
        tv_lbl_check_in = findViewById(R.id.tv_lbl_check_in);
        tv_lbl_check_out = findViewById(R.id.tv_lbl_check_out);
        tv_lbl_late_check_in = findViewById(R.id.tv_lbl_late_check_in);
        tv_lbl_early_check_out = findViewById(R.id.tv_lbl_early_check_out);
        // Labels come from LangUtils language data rather than string resources.
        tv_lbl_check_in.setText(LangUtils.getLangData("check_in"));
        tv_lbl_check_out.setText(LangUtils.getLangData("check_out"));
        tv_lbl_late_check_in.setText(LangUtils.getLangData("reason_late_check_in"));
        tv_lbl_early_check_out.setText(LangUtils.getLangData("reason_early_check_in"));
        // Rejecting always requires a reason. The chosen reason id is sent with action "2",
        // together with the current type mapped to "1" or "2".
        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListDialog(EmpSessionAttendanceDetail.this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        callApproveReject("2", type.equals("check_in") ? "1" : "2", String.valueOf(attendance_id), String.valueOf(rejectedReasonList.get(position).getId()));
                    }
                }).show();
            }
        });

        // Approving asks for a reason only when the server set approvalReasonFlag to 1. Otherwise
        // an empty reason id is passed, and callApproveReject leaves it out of the request.
        tv_approvals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (approvalReasonFlag == 1) {
                    new ListDialog(EmpSessionAttendanceDetail.this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int position) {
                            dialog.dismiss();
                            callApproveReject("1", type.equals("check_in") ? "1" : "2",
                                    String.valueOf(attendance_id), String.valueOf(approvalReasonList.get(position).getId()));
                        }
                    }).show();
                } else {
                    callApproveReject("1", type.equals("check_in") ? "1" : "2", String.valueOf(attendance_id), "");
                }
            }
        });
        // Content stays hidden until a valid detail reply makes it visible.
        sv_parent.setVisibility(View.INVISIBLE);
        callSessionDetails();
    }

    /**
     * Sends only the approval id. A JSONException while building the body is logged, and the
     * request is still sent.
     */
    private void callSessionDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_id", attendance_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/session_approval_detail", jsonObject, true, false);
    }

    /**
     * action is "1" from the approve button and "2" from reject; type is "1" for check-in and "2"
     * otherwise. The reply arrives in onSuccessResponse under the same endpoint string.
     */
    public void callApproveReject(String action, String type, String attendAppId, String reason_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("type", type);
            jsonObject.put("approval_id", attendAppId);
            // a reason is sent for rejections, and for approvals when the server asks for one
            if (action.equals("2") || approvalReasonFlag == 1) {
                jsonObject.put("reason_id", reason_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/approve_or_reject_session", jsonObject, true, false);

    }

    @Override
    public void onBackPressed() {
        // Back from a push goes to the dashboard and finishes this screen, rather than returning
        // to whatever was underneath.
        if (fromPush) {
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
