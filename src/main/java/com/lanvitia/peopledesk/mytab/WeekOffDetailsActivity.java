/*
 * Shows one week-off request and lets the user cancel it. initViews reads the FROM_PUSH flag and
 * the WEEK_OFF_ID extra and binds the views. It also wires the cancel button and then posts
 * weekoff_id to api/weekoff_detail. Replies arrive in onSuccessResponse under the posted url. The
 * detail reply fills the views from the first entry, and the cancel reply shows the server message
 * and then leaves the screen. fromPush decides every exit: when true the dashboard is opened,
 * otherwise the activity returns to whatever started it.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.WeekOffDetailResponse;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekOffDetailsActivity extends LanvitiaBaseActivity {
    LinearLayout ll_reason, ll_reject_reason, ll_content;
    TextView tv_date, tv_reason, tv_status, tv_no_of_days, tv_approval_to,
            tv_applied_on, tv_cancel, tv_rejected_reason, tv_llb_approval_to,tv_lbl_no_of_days,tv_lbl_applied_on;
    /**
     * Filled from the WEEK_OFF_ID extra in initViews and sent unchanged in both the detail request
     * and the cancel request.
     */
    String weekoff_id = "";
    /**
     * True when the screen was opened with FROM_PUSH set; both the cancel dialog and the back key
     * then open DashboardActivity instead of simply finishing.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState, R.layout.activity_weekoff_details, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissoned, int req_type) {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/weekoff_detail":
                WeekOffDetailResponse weekOffDetailResponse =
                        new Gson().fromJson(NativeUtils.getJsonReader(response),
                                WeekOffDetailResponse.class);

                // A reply that cannot be parsed and a reply whose status is false end the same
                // way: successNoAlert is called and the views keep their layout state.
                if (weekOffDetailResponse == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!weekOffDetailResponse.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                // With an empty list the content block is never made visible, so nothing of the
                // detail is shown.
                if (weekOffDetailResponse.getResponse().size() > 0) {
                    ll_content.setVisibility(View.VISIBLE);
                    // Only the first entry is displayed; any further entries in the reply are
                    // ignored.
                    WeekOffDetailResponse.Response detail = weekOffDetailResponse.getResponse().get(0);

                    if (detail != null) {
                        tv_date.setText(detail.getFromDate() + " to " + detail.getToDate());
                        // An empty reason hides the reason row, but the text is still set, so the
                        // row shows the right value if it is made visible again.
                        if(detail.getReason().isEmpty()){
                            ll_reason.setVisibility(View.GONE);
                        }
                        else {
                            ll_reason.setVisibility(View.VISIBLE);
                        }
                        tv_reason.setText(detail.getReason());
                        // The flag picks the status text, its colour and the label before the
                        // assignee: 0 is pending, 1 is approved and 2 is rejected. Rejected also
                        // reveals the reject-reason row. Any other value leaves the status and
                        // label as the layout has them.
                        if (detail.getApprovalFlag() == 0) {
                            tv_status.setText(LangUtils.getLangData("pending"));
                            tv_llb_approval_to.setText(LangUtils.getLangData("sent_approval_to"));
                            tv_status.setTextColor(ContextCompat.getColor(this,
                                    R.color.ceaac06));
                        } else if (detail.getApprovalFlag() == 1) {
                            tv_status.setText(LangUtils.getLangData("approved"));
                            tv_llb_approval_to.setText(getString(R.string.act_leave_det_sent_approval_by));
                            tv_status.setTextColor(ContextCompat.getColor(this,
                                    R.color.c31a248));
                        } else if (detail.getApprovalFlag() == 2) {
                            ll_reject_reason.setVisibility(View.VISIBLE);
                            tv_rejected_reason.setText(detail.getRejectReason());
                            tv_status.setText(LangUtils.getLangData("rejected"));
                            tv_llb_approval_to.setText(getString(R.string.act_leave_det_sent_rejected));
                            tv_status.setTextColor(ContextCompat.getColor(this,
                                    R.color.cff5300));
                        }

                        tv_approval_to.setText(detail.getAssignedTo());
                        // String.valueOf turns the count into text; setText given a bare int would
                        // treat it as a string resource id.
                        tv_no_of_days.setText(String.valueOf(detail.getNoOfDays()));
                        // The server's created date is reformatted with
                        // LanvitiaConstant.commonDateFormat before display.
                        tv_applied_on.setText(NativeUtils.getDateFromServerDate(
                                detail.getCreatedAt(), LanvitiaConstant.commonDateFormat));

                    }
                }
                break;
            case "api/cancel_weekoff":
                SuccessResult cancelWeekoff =
                new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                // Only a parsed reply with a true status shows the message dialog; a null reply
                // and a false status both fall through to successNoAlert.
                if (cancelWeekoff != null){
                if (cancelWeekoff.getStatus()){
                    commonHepAlertCallBack(cancelWeekoff.getMessage(), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // Opened from a notification, there may be no screen of this app
                            // beneath, so the dashboard is started before this one finishes.
                            if (fromPush) {
                                Intent intent = new Intent(WeekOffDetailsActivity.this, DashboardActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // The caller gets RESULT_OK with an empty intent, which tells it
                                // the week off was cancelled.
                                Intent returnIntent = new Intent();
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }else{
                    NativeUtils.successNoAlert(this);
                }
                }else{
                NativeUtils.successNoAlert(this);
                }

        }

    }

    @Override
    public void onFailureResponse(String url, String respon) {

    }


    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_leave_det_week_off_details));

        // The boolean extra defaults to false, so a normal launch without FROM_PUSH takes the
        // plain back and finish paths.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        weekoff_id = getIntent().getStringExtra("WEEK_OFF_ID");
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_no_of_days = (TextView) findViewById(R.id.tv_no_of_days);
        tv_approval_to = (TextView) findViewById(R.id.tv_approval_to);
        tv_applied_on = (TextView) findViewById(R.id.tv_applied_on);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_rejected_reason = (TextView) findViewById(R.id.tv_rejected_reason);
        tv_llb_approval_to = (TextView) findViewById(R.id.tv_llb_approval_to);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_reject_reason = (LinearLayout) findViewById(R.id.ll_reject_reason);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        tv_lbl_no_of_days = (TextView) findViewById(R.id.tv_lbl_no_of_days);
        tv_lbl_applied_on = (TextView) findViewById(R.id.tv_lbl_applied_on);

        tv_lbl_no_of_days.setText(LangUtils.getLangData("no_of_days"));
        tv_lbl_applied_on.setText(LangUtils.getLangData("applied_on"));
        // Tapping cancel posts the request at once, with no confirmation step; the outcome is
        // handled under api/cancel_weekoff in onSuccessResponse.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             JSONObject jsonObject = new JSONObject();
                                             try {
                                                 jsonObject.put("weekoff_id",
                                                         weekoff_id);
                                             } catch (JSONException e) {
                                                 e.printStackTrace();
                                             }
                                             callPostData("api/cancel_weekoff",
                                                     jsonObject, true, false);

                                         }
                                     }
        );

        // The detail request is sent last, after every view is bound, because its reply writes
        // into those views.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("weekoff_id",
                    weekoff_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/weekoff_detail",
                jsonObject, true, false);

    }

    /**
     * Mirrors the cancel dialog: when started from a notification, back leads to the dashboard
     * instead of an empty task.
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
}
