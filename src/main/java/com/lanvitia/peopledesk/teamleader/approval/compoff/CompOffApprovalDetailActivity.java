/*
 * Shows one comp-off request to a team leader and lets them approve or reject it. initViews reads
 * the request id, a notification flag and a list position from the Intent, then posts the id to
 * the detail endpoint. onSuccessResponse parses that reply, keeps the approval flag and both
 * reason lists in fields, and passes the record to showDetails, which fills the card and wires the
 * buttons. The buttons call approvalListener, which may ask for a reason in a ListDialog before
 * posting to the approve/reject endpoint. That reply also lands in onSuccessResponse, and the
 * screen closes once the user confirms the alert.
 */
package com.lanvitia.peopledesk.teamleader.approval.compoff;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.WeekOffDetailResponse;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompOffApprovalDetailActivity extends LanvitiaBaseActivity {

    ImageView iv_profile_pic;
    TextView tv_name;
    TextView tv_emp_id;
    CardView cv_parent;
    TextView tv_worked_date, tv_compoff_reason;
    TextView tv_no_days;
    TextView tv_weekoff_from;
    TextView tv_weekoff_to;
    TextView tv_absent;
    TextView tv_weekoff_reject_btn;
    TextView tv_weekoff_approve_btn;
    TextView tv_weekoff_approve_desc;
    /**
     * sdf parses the server's yyyy-MM-dd strings. sdf_need turns the parsed date back into a
     * zero-padded day of month, and sdf_month into the short month name and year, for the from/to
     * labels.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM yyyy");
    LinearLayout ll_weekoff_approve_button;
    LinearLayout ll_compoff_reason, ll_worked_date;
    /**
     * Row index of this request in the calling list. It is returned unchanged in the result
     * Intent; -1 is kept when no POSITION extra was passed.
     */
    int parentPosition = -1;
    /**
     * Rejection reasons from the detail reply, offered in the reject dialog; the chosen index
     * selects the id that is sent.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Set from the detail reply. Only the value 1 makes approval ask for a reason first; with the
     * default 0 approval posts at once.
     */
    private int approvalReasonFlag = 0;
    private List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    /**
     * True when the screen was opened with FROM_PUSH. Closing then starts DashboardActivity
     * instead of returning a result to a caller.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reuses the week-off approval layout; the comp-off-only rows (worked date, reason) are
        // found in initViews and shown or hidden by showDetails.
        super.onCreate(savedInstanceState, R.layout.activity_week_off_approval, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_apr_comp_off));

        iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_emp_id = (TextView) findViewById(R.id.tv_emp_id);
        cv_parent = (CardView) findViewById(R.id.cv_parent);
        tv_no_days = (TextView) findViewById(R.id.tv_no_days);
        tv_weekoff_from = (TextView) findViewById(R.id.tv_weekoff_from);
        tv_weekoff_to = (TextView) findViewById(R.id.tv_weekoff_to);
        tv_absent = (TextView) findViewById(R.id.tv_absent);
        tv_weekoff_approve_desc = (TextView) findViewById(R.id.tv_weekoff_approve_desc);
        tv_weekoff_reject_btn = (TextView) findViewById(R.id.tv_weekoff_reject_btn);
        tv_weekoff_approve_btn = (TextView) findViewById(R.id.tv_weekoff_approve_btn);
        ll_weekoff_approve_button = (LinearLayout) findViewById(R.id.ll_weekoff_approve_button);
        tv_weekoff_approve_desc = (TextView) findViewById(R.id.tv_weekoff_approve_desc);
        // The same layout serves week-off approvals, so the section heading is replaced with the
        // comp-off details text.
        tv_absent.setText(getString(R.string.act_apr_comp_off_details));

        tv_worked_date = (TextView) findViewById(R.id.tv_worked_date);
        tv_compoff_reason = (TextView) findViewById(R.id.tv_compoff_reason);
        ll_compoff_reason = (LinearLayout) findViewById(R.id.ll_compoff_reason);
        ll_worked_date = (LinearLayout) findViewById(R.id.ll_worked_date);

        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        parentPosition = getIntent().getIntExtra("POSITION", -1);

        // The detail request is sent as soon as the views are bound, so every field used by
        // showDetails exists before the reply arrives.
        callWeekOffDetails(getIntent().getStringExtra("COMP_OFF_ID"));
    }

    public void callWeekOffDetails(String weekoff_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("compensate_id", weekoff_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint string must match a case label in onSuccessResponse exactly, because
        // replies are dispatched on it.
        callPostData("api/compensate_detail", object, true, false);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/compensate_detail":
                WeekOffDetailResponse weekOffDetailResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), WeekOffDetailResponse.class);
                // A null parse and a false status are handled the same way, through
                // NativeUtils.successNoAlert, and the card is not filled.
                if (weekOffDetailResponse != null) {
                    if (weekOffDetailResponse.getStatus()) {
                        approvalReasonFlag = weekOffDetailResponse.getGetApprovalReasonFlag();
                        // Both lists are cleared before refilling, so a repeated detail reply
                        // replaces the reasons instead of appending duplicates.
                        approvalReasonList.clear();
                        approvalReasonList.addAll(weekOffDetailResponse.getApprovalReasons());

                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(weekOffDetailResponse.getReaons());
                        showDetails(weekOffDetailResponse);
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/compensate_approve_reject":
                SuccessResult weekOffApproveRejectResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (weekOffApproveRejectResponse != null) {
                    if (weekOffApproveRejectResponse.getStatus()) {
                        // Only the positive button of this alert does anything. The screen stays
                        // open until the user confirms the server's message.
                        commonHepAlertCallBack(weekOffApproveRejectResponse.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPush) {
                                    Intent intent = new Intent(CompOffApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Sets the shared static flag to "R" before returning
                                    // RESULT_OK with the stored row position to the caller.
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
        }
    }

    private void showDetails(final WeekOffDetailResponse weekoffDetailResponse) {
        try {
            // Only the first element of the response list is shown. With an empty list nothing on
            // the card is filled and no button listener is set.
            if (weekoffDetailResponse.getResponse().size() > 0) {
                cv_parent.setVisibility(View.VISIBLE);

                final WeekOffDetailResponse.Response response = weekoffDetailResponse.getResponse().get(0);
                tv_name.setText(response.getEmployeeName());
                tv_emp_id.setText("Employee ID : " + response.getEmpId());
                ImageUtils.loadImage(this, iv_profile_pic, response.getProfilePicture(), false, false);

                // Buttons appear only when the active flag is 1 and the approval flag is 0. An
                // active but already handled request shows the server's label message; any other
                // active flag shows the fixed alert string.
                if (response.getActiveFlag() == 1) {
                    if (response.getApprovalFlag() == 0) {
                        ll_weekoff_approve_button.setVisibility(View.VISIBLE);
                        tv_weekoff_approve_desc.setVisibility(View.GONE);
                    } else {
                        ll_weekoff_approve_button.setVisibility(View.GONE);
                        tv_weekoff_approve_desc.setVisibility(View.VISIBLE);
                        tv_weekoff_approve_desc.setText(response.getLabelMessage());
                    }
                } else {
                    ll_weekoff_approve_button.setVisibility(View.GONE);
                    tv_weekoff_approve_desc.setVisibility(View.VISIBLE);
                    tv_weekoff_approve_desc.setText(getText(R.string.act_approve_det_alert));
                }
                // The worked-date and reason rows are shown only when the comp-off is tied to a
                // worked day. The reason row additionally needs a non-null, non-empty reason.
                if (response.getCompoffWithWorkday() == 1) {
                    ll_worked_date.setVisibility(View.VISIBLE);
                    try {
                        // A missing or malformed worked date is caught here. The row stays visible
                        // with whatever text it had, and the rest of the card is still filled.
                        tv_worked_date.setText("Worked Date : " + LanvitiaConstant.commonDateFormat.format(sdf.parse(response.getWorkedDate())));
                    } catch (ParseException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    if (response.getCompoffReason() != null && !response.getCompoffReason().equals("")) {
                        ll_compoff_reason.setVisibility(View.VISIBLE);
                        tv_compoff_reason.setText(response.getCompoffReason());
                    } else {
                        ll_compoff_reason.setVisibility(View.GONE);
                    }

                } else {
                    ll_compoff_reason.setVisibility(View.GONE);
                    ll_worked_date.setVisibility(View.GONE);
                }


                try {
                    String date = sdf_need.format(sdf.parse(response.getFromDate()));
                    String date_month = sdf_month.format(sdf.parse(response.getFromDate()));
                    // Ordinal suffix for the day of month
                    String subString = "th";
                    // Compares zero-padded strings, so a day formatted as "22" gets "nd", and
                    // "11", "12" and "13" fall through to "th". The suffix is wrapped in sup/small
                    // tags and rendered with Html.fromHtml, giving for example 22 with a raised
                    // "nd" followed by the month and year.
                    if (date.equals("01") || date.equals("21") || date.equals("31")) {
                        subString = "st";
                    } else if (date.equals("02") || date.equals("22")) {
                        subString = "nd";
                    } else if (date.equals("03") || date.equals("23")) {
                        subString = "rd";
                    }
                    tv_weekoff_from.setText(Html.fromHtml(
                            date + "<sup><small>"
                                    + subString + "</small></sup>"
                                    + " " + date_month));
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Same formatting as the from date, applied to the to date. A parse failure here
                // leaves only the to label unchanged.
                try {
                    String date = sdf_need.format(sdf.parse(response.getToDate()));
                    String date_month = sdf_month.format(sdf.parse(response.getToDate()));
                    String subString = "th";
                    if (date.equals("01") || date.equals("21") || date.equals("31")) {
                        subString = "st";
                    } else if (date.equals("02") || date.equals("22")) {
                        subString = "nd";
                    } else if (date.equals("03") || date.equals("23")) {
                        subString = "rd";
                    }
                    tv_weekoff_to.setText(Html.fromHtml(
                            date + "<sup><small>"
                                    + subString + "</small></sup>"
                                    + " " + date_month));
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Both button listeners capture this response's id. They are replaced each time
                // showDetails runs, so a tap always acts on the most recently loaded record.
                tv_weekoff_reject_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        approvalListener(response.getId(), false);
                    }
                });

                tv_weekoff_approve_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        approvalListener(response.getId(), true);
                    }
                });

                // The day count is printed exactly as the server sends it.
                tv_no_days.setText("No. Of Days " + " - " + response.getNoOfDays());

                // Tapping the avatar opens the same profile picture URL, passed to
                // ImageUtils.popupImage.
                iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageUtils.popupImage(CompOffApprovalDetailActivity.this, response.getProfilePicture());
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the request body before any dialog opens. A reason picked later is added to this same
     * final object, so the posted body holds the id, the action and at most one reason.
     */
    public void approvalListener(final Integer id, boolean approve) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("compensate_id", id);
            // The action code is 1 for approve and 2 for reject.
            jsonObject.put("action", approve ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (approve) {
            // With the flag at 1 the request is posted only from onSelect, so nothing is sent
            // until a reason is picked; otherwise approval posts immediately.
            if (approvalReasonFlag == 1) {
                new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        try {
                            // The selected approval reason is sent as the string form of its id.
                            jsonObject.put("approval_reason", String.valueOf(approvalReasonList.get(position).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/compensate_approve_reject", jsonObject, true, false);
                    }
                }).show();
            } else {
                callPostData("api/compensate_approve_reject", jsonObject, true, false);
            }

        } else {
            // Rejection always asks for a reason, whatever the approval flag is. The request is
            // posted only after one is chosen.
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        // Unlike approval_reason, the rejection reason id is put as returned by
                        // getId, not converted to a string.
                        jsonObject.put("rejection_reason", rejectedReasonList.get(position).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/compensate_approve_reject", jsonObject, true, false);
                }
            }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean locationPermission, int requestType) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    public void onBackPressed() {
        // Mirrors the success handling: when opened with FROM_PUSH, back starts DashboardActivity
        // and finishes this screen. Otherwise normal back navigation applies and no result is set.
        if (fromPush) {
            Intent intent = new Intent(CompOffApprovalDetailActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
