/*
 * Shows the details of one attendance check-in or check-out waiting for a team leader, and lets
 * the leader approve or reject it. initViews reads the intent extras, binds the views and wires
 * the two action buttons. It then posts the detail request to a plain or temp-shift endpoint,
 * chosen by PAGE_TYPE. onSuccessResponse fills the screen from that detail and stores the reason
 * lists, the approval-reason flag and the record type that the buttons later depend on.
 * callApproveReject posts the decision to the matching endpoint, and its success reply closes the
 * screen with a result or returns to the dashboard.
 */
package com.lanvitia.peopledesk.teamleader.approval.attendance;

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
import com.lanvitia.peopledesk.models.tl_activitys.ApprovalsDetailsResponce;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the whole request and decision cycle for one attendance approval record. The page_type,
 * type and approvalReasonFlag fields are shared between the detail response and the approve and
 * reject requests.
 */
public class AttendanceApprovalsDetailsActivity extends LanvitiaBaseActivity {

    private ImageView iv_profile;
    private TextView tv_face_detection,tv_status_reason,tv_shift_name,tv_shift_type,tv_lbl_check_in,tv_lbl_check_out,tv_lbl_late_check_in,tv_lbl_early_check_out;
    View view_divider1,view_divider2,view_profile;
    LinearLayout ll_profile_pic,ll_selfi,ll_location,ll_check_in,ll_check_out,ll_late_check_in,ll_early_check_out,ll_face_det,
            ll_location_mismatch,ll_location_address,ll_action,ll_status_reason;
    private ImageView iv_selfie;
    private TextView tv_name, tv_company, tv_eid, tv_locations, tv_check_in, tv_late_mark, tv_early_mark, tv_check_out, tv_shift_time,tv_outside_geofense,
            tv_location_details,tv_late_check_in,tv_early_check_out,tv_mismatch, tv_reject, tv_approvals;
    private LinearLayout ll_base_location_address,ll_shift_type,ll_shift_time,ll_shift_name;
    ScrollView sv_parent;
    /**
     * attendance_id identifies the record in every request. type starts from the TYPE extra and is
     * replaced by the server's type once the detail loads. page_type stays empty unless the
     * PAGE_TYPE extra is present, and an empty value selects the non-temp-shift endpoints.
     */
    String attendance_id = "", type = "",page_type = "";
    /**
     * parentPosition is the list row this screen was opened for, or -1 when none was given.
     * approvalReasonFlag equal to 1 makes approval require a chosen reason. openShiftFlag equal to
     * 1 hides the shift time and the early-checkout mark.
     */
    int parentPosition = -1,approvalReasonFlag = 0,openShiftFlag = 0;
    /**
     * Both reason lists are refilled on every successful detail response. The dialogs keep these
     * same list instances, so the lists are cleared and refilled rather than replaced.
     */
    private List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    private List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    /**
     * True when the screen was opened from a notification. Back navigation and a successful
     * decision then go to the dashboard instead of returning a result to a caller.
     */
    private boolean fromPush = false;
    private TextView tv_location_address_header,tv_base_location_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives the layout resource and this activity along with the saved
        // state.
        super.onCreate(savedInstanceState, R.layout.activity_approvals_details, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.attendance_approvals));
        attendance_id = getIntent().getStringExtra("ATTENDANCE_APPROVAL_ID");
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        type = getIntent().getStringExtra("TYPE");
        // PAGE_TYPE is read only when present, so page_type keeps its empty default and the
        // endpoint choice below never compares against a missing value.
        if(getIntent().hasExtra("PAGE_TYPE")){
            page_type = getIntent().getStringExtra("PAGE_TYPE");
        }
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        iv_profile = findViewById(R.id.iv_profile);
        iv_selfie = findViewById(R.id.iv_selfie);
        tv_name = findViewById(R.id.tv_name);
        tv_eid = findViewById(R.id.tv_eid);
        tv_company = findViewById(R.id.tv_company);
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
        ll_face_det = findViewById(R.id.ll_face_det);
        tv_face_detection = findViewById(R.id.tv_face_detection);
        tv_outside_geofense = findViewById(R.id.tv_outside_geofense);

        ll_base_location_address = findViewById(R.id.ll_base_location_address);
        tv_base_location_details = findViewById(R.id.tv_base_location_details);
        tv_location_address_header = findViewById(R.id.tv_location_address_header);
        tv_shift_name = findViewById(R.id.tv_shift_name);
        tv_shift_type = findViewById(R.id.tv_shift_type);
        ll_shift_name = findViewById(R.id.ll_shift_name);
        ll_shift_time = findViewById(R.id.ll_shift_time);
        ll_shift_type = findViewById(R.id.ll_shift_type);

        tv_lbl_check_in = findViewById(R.id.tv_lbl_check_in);
        tv_lbl_check_out = findViewById(R.id.tv_lbl_check_out);
        tv_lbl_late_check_in = findViewById(R.id.tv_lbl_late_check_in);
        tv_lbl_early_check_out = findViewById(R.id.tv_lbl_early_check_out);
        // The four row labels come from LangUtils keys instead of string resources, so their text
        // follows the loaded language data.
        tv_lbl_check_in.setText(LangUtils.getLangData("check_in"));
        tv_lbl_check_out.setText(LangUtils.getLangData("check_out"));
        tv_lbl_late_check_in.setText(LangUtils.getLangData("reason_late_check_in"));
        tv_lbl_early_check_out.setText(LangUtils.getLangData("reason_early_check_in"));

        // Reject always asks for a reason from the server-supplied rejection list. The chosen
        // row's id is sent with action "2", and type is encoded as "1" for check_in and "2" for
        // anything else.
        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ListDialog(AttendanceApprovalsDetailsActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface mDialog, int position) {
                        mDialog.dismiss();
                        callApproveReject("2", (type.equals("check_in") ? "1" : "2"), String.valueOf(attendance_id), String.valueOf(rejectedReasonList.get(position).getId()));
                    }
                }).show();
            }
        });

        tv_approvals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval shows a reason picker only when the last detail response set
                // approvalReasonFlag to 1. Otherwise it posts action "1" with an empty reason that
                // callApproveReject leaves out of the body.
                if(approvalReasonFlag == 1){
                    new ListDialog(AttendanceApprovalsDetailsActivity.this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface mDialog, int position) {
                            mDialog.dismiss();
                            callApproveReject("1", (type.equals("check_in") ? "1" : "2"), String.valueOf(attendance_id), String.valueOf(approvalReasonList.get(position).getId()));
                        }
                    }).show();
                }else{
                    callApproveReject("1", (type.equals("check_in") ? "1" : "2"), String.valueOf(attendance_id),"");
                }
            }
        });

        // The content stays invisible until a detail response with a true status makes it visible.
        // A failed or false response leaves the screen blank.
        sv_parent.setVisibility(View.INVISIBLE);
        JSONObject object = new JSONObject();
        try {
            object.put("attendance_approvals_id", attendance_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Temp-shift pages use the tempshift detail endpoint. Both endpoints are handled by the
        // same branch of onSuccessResponse.
        if(page_type.equals("temp_shift_attendance_approval_detail")){
            callPostDataMssAttend("api/tempshift_daily_attendance_detail", object, true, false);
        }else{
            callPostDataMssAttend("api/daily_attendance_detail", object, true, false);
        }

    }

    /**
     * Builds and posts the decision body: action ("1" approve, "2" reject), record type code and
     * approval id. The type parameter shadows the field, so the encoded "1"/"2" code is what gets
     * sent. The reply arrives in onSuccessResponse under the approve_reject URL for the same
     * page_type.
     */
    public void callApproveReject(String val, String type, String attdAppId, String reason_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", val);
            object.put("type", type);
            object.put("attendance_approval_id", attdAppId);
            // reason_id is added for every rejection, and for approvals only when
            // approvalReasonFlag is 1. For example, an approval with flag 0 sends just action,
            // type and attendance_approval_id.
            if(val.equals("2")||approvalReasonFlag==1){
                object.put("reason_id", reason_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same page_type test as the detail request, so a temp-shift record is both read
        // and decided through the tempshift endpoints.
        if(page_type.equals("temp_shift_attendance_approval_detail")){
            callPostDataMssAttend("api/tempshift_approve_reject_daily", object, true, false);
        }else{
            callPostDataMssAttend("api/approve_reject_daily", object, true, false);
        }

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // Dispatches on the request URL. The two detail URLs share one parser, and the two
        // decision URLs share one reply handler.
        switch (url) {
            case "api/daily_attendance_detail":
            case "api/tempshift_daily_attendance_detail":
                final ApprovalsDetailsResponce responce = (ApprovalsDetailsResponce) NativeUtils.jsonToPojoParser(response, ApprovalsDetailsResponce.class);
                if (responce != null && responce.getStatus()) {
                    sv_parent.setVisibility(View.VISIBLE);
                    final ApprovalsDetailsResponce.Result result = responce.getResult();
                    // Stores the flag and the reason lists that the approve and reject handlers
                    // read on their next click.
                    approvalReasonFlag = responce.getGetApprovalReason();
                    rejectedReasonList.clear();
                    approvalReasonList.clear();
                    rejectedReasonList.addAll(result.getRejectReasons());
                    approvalReasonList.addAll(result.getApprovalReasons());
                    tv_name.setText(result.getEmployeeName());
                    tv_eid.setText("- " + result.getEmployeeId());
                    tv_company.setText(result.getBranch() + " - " + result.getReason());
                    // Replaces the intent's TYPE with the server's value, so later decisions
                    // encode the type the server reports for this record.
                    type = result.getType();
                    openShiftFlag = result.getOpenShiftFlag();

                    // The face detection row is only ever made visible here, when the flag text is
                    // non-empty. It is never hidden in this method.
                    if (!responce.getResult().getFaceDetectionFlag().equals("")) {
                        ll_face_det.setVisibility(View.VISIBLE);
                        tv_face_detection.setText(responce.getResult().getFaceDetectionFlag());
                    }
                    tv_outside_geofense.setVisibility(responce.getResult().getAllowCheckinOutsideGeofence() == 1 ? View.VISIBLE : View.GONE);
                    // When check-in outside the geofence is allowed, the base address row is shown
                    // and the address section is titled as check-in details. Otherwise the base
                    // address row is hidden and the section is titled as location details.
                    if(responce.getResult().getAllowCheckinOutsideGeofence() == 1){
                        ll_base_location_address.setVisibility(View.VISIBLE);
                        tv_base_location_details.setText(responce.getResult().getBaseAddress());
                        tv_location_address_header.setText(getString(R.string.check_in_details));
                    }else{
                        tv_location_address_header.setText(getString(R.string.location_details));
                        ll_base_location_address.setVisibility(View.GONE);
                    }

                    // An empty profile picture URL shows the placeholder drawable and attaches no
                    // zoom listener. A non-empty URL loads the image and opens it full size on
                    // tap.
                    if (result.getProfilePicture().equals("")) {
                        iv_profile.setImageResource(R.drawable.ic_profile_dummy);
                    } else {
                        ImageUtils.loadImage(this, iv_profile, result.getProfilePicture(), false, false);
                        iv_profile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageUtils.popupImage(AttendanceApprovalsDetailsActivity.this, result.getProfilePicture());
                            }
                        });
                    }
                    // The selfie block and its separator view appear together only when a selfie
                    // URL exists.
                    if (result.getSelfie().equals("")) {
                        ll_selfi.setVisibility(View.GONE);
                        view_profile.setVisibility(View.GONE);
                    } else {
                        ll_selfi.setVisibility(View.VISIBLE);
                        view_profile.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(this, iv_selfie, result.getSelfie(), false, false);
                        iv_selfie.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageUtils.popupImage(AttendanceApprovalsDetailsActivity.this, result.getSelfie());
                            }
                        });
                    }

                    // The whole picture row is hidden only when both the profile picture and the
                    // selfie are empty.
                    if (result.getProfilePicture().equals("") && result.getSelfie().equals("")) {
                        ll_profile_pic.setVisibility(View.GONE);
                    } else {
                        ll_profile_pic.setVisibility(View.VISIBLE);
                    }

                    // The distance row needs both base coordinates as non-empty strings, and they
                    // are parsed as doubles here. The distance between the base point and the
                    // punch point is compared with the allowed location distance to choose the
                    // prefix. For example, 1500 against an allowed 500 shows "> 1 km".
                    if (!result.getBaseLatitude().equals("") && !result.getBaseLongitude().equals("")) {
                        ll_location.setVisibility(View.VISIBLE);
                        final double latitude = Double.parseDouble(result.getBaseLatitude());
                        final double longitude = Double.parseDouble(result.getBaseLongitude());
                        double locationDifference = NativeUtils.locationDistance(latitude, longitude, result.getLatitude(), result.getLongitude());
                        if (locationDifference > result.getLocationDistance()) {
                            tv_locations.setText("> " + getDistance(locationDifference));
                        } else {
                            tv_locations.setText("< " + getDistance(locationDifference));
                        }
                        // Opens the map with the base point and the punch point as separate
                        // markers. When both check-in and check-out times are set, the check-out
                        // title wins because it is put last.
                        ll_location.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AttendanceApprovalsDetailsActivity.this, MapActivity.class);
                                intent.putExtra("LATITUDE", "" + latitude);
                                intent.putExtra("LONGITUDE", "" + longitude);
                                intent.putExtra("TITLE", "Base Location");
                                intent.putExtra("NEW_LATITUDE", "" + result.getLatitude());
                                intent.putExtra("NEW_LONGITUDE", "" + result.getLongitude());
                                if(!result.getCheckInTime().equals("")){
                                    intent.putExtra("NEW_TITLE", "Check In Location");
                                }
                                if(!result.getCheckOutTime().equals("")){
                                    intent.putExtra("NEW_TITLE", "Check Out Location");
                                }
                                intent.putExtra("ADDRESS", "EMPTY");
                                startActivity(intent);
                            }
                        });
                    } else {
                        ll_location.setVisibility(View.GONE);
                    }

                    // An empty check-in time hides the check-in row. Otherwise the formatted time
                    // and an HTML late mark are shown, computed from the shift start, the check-in
                    // time and the late grace time.
                    if(result.getCheckInTime().equals("")){
                        ll_check_in.setVisibility(View.GONE);
                    }else{
                        ll_check_in.setVisibility(View.VISIBLE);
                        tv_check_in.setText(NativeUtils.getTimeFromTime(result.getCheckInTime()));
                        tv_late_mark.setText(Html.fromHtml(ProjectUtils.getCheckInDuration(result.getShiftFrom(), result.getCheckInTime(), result.getLateGraceTime())));
                    }

                    // The first divider is hidden only when there is no check-in and at least one
                    // base coordinate is missing, meaning neither the location row nor the
                    // check-in row is shown.
                    if((result.getBaseLatitude().equals("")||result.getBaseLongitude().equals(""))&&result.getCheckInTime().equals("")){
                        view_divider1.setVisibility(View.GONE);
                    }else{
                        view_divider1.setVisibility(View.VISIBLE);
                    }
                    // The second divider separates check-in from check-out, so it appears only
                    // when both times are present.
                    if(result.getCheckInTime().equals("")||result.getCheckOutTime().equals("")){
                        view_divider2.setVisibility(View.GONE);
                    }else{
                        view_divider2.setVisibility(View.VISIBLE);
                    }
                    // An empty check-out time hides the check-out row. Otherwise the time and an
                    // HTML early mark, computed against the shift end, are shown.
                    if(result.getCheckOutTime().equals("")){
                        ll_check_out.setVisibility(View.GONE);
                    }else{
                        ll_check_out.setVisibility(View.VISIBLE);
                        tv_check_out.setText(NativeUtils.getTimeFromTime(result.getCheckOutTime()));
                        tv_early_mark.setText(Html.fromHtml(ProjectUtils.getCheckOutDuration(result.getShiftTo(), result.getCheckOutTime())));
                    }

                    // Open shifts have no fixed end, so the early mark and the shift time row are
                    // hidden. Other shifts show the start and end times joined by " - ".
                    if(openShiftFlag==1){
                        tv_early_mark.setVisibility(View.GONE);
                        ll_shift_time.setVisibility(View.GONE);
                    }else{
                        tv_early_mark.setVisibility(View.VISIBLE);
                        ll_shift_time.setVisibility(View.VISIBLE);
                        tv_shift_time.setText(NativeUtils.getTimeFromTime(result.getShiftFrom()) + " - " + NativeUtils.getTimeFromTime(result.getShiftTo()));
                    }
                    tv_shift_name.setText(result.getShiftName());
                    if (result.getApprovalMssFlag()==1) {
                        ll_shift_type.setVisibility(View.VISIBLE);
                        tv_shift_type.setText(result.getShiftType());
                    }else{
                        ll_shift_type.setVisibility(View.GONE);
                    }
                    if (result.getAddress().equals("")) {
                        ll_location_address.setVisibility(View.GONE);
                    } else {
                        ll_location_address.setVisibility(View.VISIBLE);
                        tv_location_details.setText(result.getAddress());
                    }
                    // A timing remark shows in exactly one row, the late check-in reason for
                    // check_in records and the early check-out reason for any other type. An empty
                    // remark hides both rows.
                    if (result.getTimingRemarks().equals("")) {
                        ll_late_check_in.setVisibility(View.GONE);
                        ll_early_check_out.setVisibility(View.GONE);
                    } else if (result.getType().equals("check_in")) {
                        ll_late_check_in.setVisibility(View.VISIBLE);
                        ll_early_check_out.setVisibility(View.GONE);
                        tv_late_check_in.setText(result.getTimingRemarks());
                    } else {
                        ll_late_check_in.setVisibility(View.GONE);
                        ll_early_check_out.setVisibility(View.VISIBLE);
                        tv_early_check_out.setText(result.getTimingRemarks());
                    }
                    if (result.getDistanceRemarks().equals("")) {
                        ll_location_mismatch.setVisibility(View.GONE);
                    } else {
                        ll_location_mismatch.setVisibility(View.VISIBLE);
                        tv_mismatch.setText(result.getDistanceRemarks());
                    }
                    // Approval flag 0 means the record is still pending, so the action buttons are
                    // shown. Any other value hides them and shows the label message when it is not
                    // empty.
                    if(result.getApprovalFlag()==0){
                        ll_action.setVisibility(View.VISIBLE);
                    }else if(result.getApprovalFlag()==1) {
                        ll_action.setVisibility(View.GONE);
                        if (NativeUtils.isEmptyText(result.getLabelMessage())) {
                            ll_status_reason.setVisibility(View.GONE);
                        } else {
                            ll_status_reason.setVisibility(View.VISIBLE);
                            tv_status_reason.setText(result.getLabelMessage());
                        }
                    } else {
                        ll_action.setVisibility(View.GONE);
                        if (NativeUtils.isEmptyText(result.getLabelMessage())) {
                            ll_status_reason.setVisibility(View.GONE);
                        } else {
                            ll_status_reason.setVisibility(View.VISIBLE);
                            tv_status_reason.setText(result.getLabelMessage());
                        }
                    }
                }
                break;
            case "api/approve_reject_daily":
            case "api/tempshift_approve_reject_daily":
                // Gson reads the decision reply. A null result and a false status both go to
                // successNoAlert, and only a true status shows the message dialog.
                final SuccessResult successResult = (SuccessResult) new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface mDailog) {
                                // After the user confirms the message, a notification launch opens
                                // the dashboard and finishes. Otherwise the screen finishes with
                                // RESULT_OK.
                                if (fromPush) {
                                    Intent intent = new Intent(AttendanceApprovalsDetailsActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // With a known list position, the position is returned and
                                    // newTlUpdateFlag is set to "R" for the caller. Without one,
                                    // an empty OK result is returned.
                                    if (parentPosition >= 0) {
                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        Intent intent = new Intent();
                                        intent.putExtra("POSITION", parentPosition);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }

                            }

                            // Dismissing with the negative button leaves the screen open.
                            @Override
                            public void onNegative(DialogInterface mDailog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(AttendanceApprovalsDetailsActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(AttendanceApprovalsDetailsActivity.this);
                }
                break;
        }
    }

    /**
     * Treats the distance as metres and truncates it rather than rounding. For example, 1999.9
     * gives "1 km" and 999.9 gives "999 m". Exactly 1000 is not above the threshold, so it gives
     * "1000 m".
     */
    private String getDistance(double locationDifference) {
        if (locationDifference > 1000) {
            return ((int) (locationDifference / 1000)) + " km";
        } else {
            return ((int) locationDifference) + " m";
        }
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Returns false, so this screen does not ask the base class for the main location flow.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean permissionsGranted, int requestCode) {

    }

    /**
     * A notification launch has no list screen beneath it, so back opens the dashboard and
     * finishes. Other launches use the normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Failed requests are ignored here. A failed detail load therefore leaves the content
     * invisible.
     */
    @Override
    public void onFailureResponse(String url, String message) {

    }
}
