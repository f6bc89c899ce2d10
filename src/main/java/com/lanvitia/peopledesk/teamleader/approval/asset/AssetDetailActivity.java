/*
 * Shows one asset request in full and lets a team leader approve or reject it. initViews reads the
 * request ID, the caller's list position and a from-push flag from the intent, then posts the ID
 * to the detail endpoint. onSuccessResponse sorts replies by tag: a detail reply fills the
 * rejection-reason list and shows the first record through setData, and an action reply shows the
 * server message. After the user confirms that message, the screen either opens the dashboard or
 * hands the position back to the caller. Approving sends action 1 at once, while rejecting first
 * asks for a reason from the list and then sends action 2 with it.
 */
package com.lanvitia.peopledesk.teamleader.approval.asset;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanvitia.peopledesk.models.tl_activitys.AssetApprovalDetail;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetDetailActivity extends LanvitiaBaseActivity {
    LinearLayout ll_asset_approve, ll_parent;
    /**
     * Filled from the detail reply; setData shows only the first entry.
     */
    List<AssetApprovalDetail.Response> responses = new ArrayList<>();
    /**
     * Parses the record's timestamp; the two formats below split it into a day number and a full
     * month name with a four-digit year for display.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    SimpleDateFormat sdf_day = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMMM yyyy");
    ImageView iv_profile_pic;
    /**
     * Reasons come with the detail reply, and their order matches the positions offered by the
     * rejection dialog.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Echoed back to the calling screen in the result; stays -1 when no POSITION extra was given.
     */
    int parentPosition = -1;
    TextView tv_name, tv_emp_id, tv_date, tv_asset_name, tv_asset_type, tv_stock_requested;
    TextView tv_asset_approve_btn, tv_asset_reject_btn, tv_reason, tv_asset_approve_desc;
    /**
     * Keeps -1 when the REQUEST_ID extra is missing, and that value is still sent to the server.
     */
    private int request_id = -1;

    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState, R.layout.activity_asset_approval_detail, this);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.act_asset_approval));
        // The extras are read before callAssetDetail runs, because the request body uses
        // request_id.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        request_id = getIntent().getIntExtra("REQUEST_ID", -1);
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        ll_asset_approve = findViewById(R.id.ll_asset_approve);
        tv_name = findViewById(R.id.tv_name);
        ll_parent = findViewById(R.id.ll_parent);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_date = findViewById(R.id.tv_date);
        tv_asset_name = findViewById(R.id.tv_asset_name);
        tv_asset_type = findViewById(R.id.tv_asset_type);
        tv_stock_requested = findViewById(R.id.tv_stock_requested);
        tv_asset_reject_btn = findViewById(R.id.tv_asset_reject_btn);
        tv_asset_approve_btn = findViewById(R.id.tv_asset_approve_btn);
        tv_reason = findViewById(R.id.tv_reason);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_asset_approve_desc = findViewById(R.id.tv_asset_approve_desc);

        // Runs after every view is found, since the reply handler writes straight into them.
        callAssetDetail();
    }

    private void callAssetDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", request_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint path doubles as the tag handed back to onSuccessResponse, so the case
        // labels there must match it exactly.
        callPostData("api/asset_request_approvals_detail", jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String tag, String response) {
        switch (tag) {
            case "api/asset_request_approvals_detail":
                AssetApprovalDetail approvalDetail = new Gson().fromJson(NativeUtils.getJsonReader(response), AssetApprovalDetail.class);
                if (approvalDetail != null) {
                    if (approvalDetail.getStatus()) {
                        // Both lists are cleared before refilling, so a repeated load does not
                        // duplicate entries.
                        responses.clear();
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(approvalDetail.getReasons());
                        responses.addAll(approvalDetail.getResponse());
                        // The details panel is revealed only when at least one record came back;
                        // an empty reply leaves it as it was.
                        if (responses != null && responses.size() > 0) {
                            ll_parent.setVisibility(View.VISIBLE);
                            setData(responses.get(0));
                        }

                    } else {
                        // Reached when the status is false; the branch below handles a reply that
                        // could not be parsed at all.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }

                break;
            case "api/asset_request_approvals_action":
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // When the screen was opened from a notification there is no list
                                // screen waiting for a result, so the dashboard is started
                                // instead.
                                if (fromPush) {
                                    Intent intent = new Intent(AssetDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                                // The flag is set only on the normal return path, just before the
                                // result is sent back.
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                Intent intent = new Intent();
                                // Hands back the index received at launch, so the caller knows
                                // which row was acted on.
                                intent.putExtra("POSITION", parentPosition);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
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
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isAllGranted, int requestCode) {

    }

    @Override
    public void onFailureResponse(String tag, String response) {

    }

    /**
     * The same JSON object is sent in both cases; action is 1 for approve and 2 for reject.
     */
    public void approvalListener(final Integer id, boolean isAccepted) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", request_id);
            jsonObject.put("action", isAccepted ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isAccepted) {
            callPostData("api/asset_request_approvals_action", jsonObject, true, false);
        } else {

            // Rejection needs a reason picked from the list before the action is sent
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList,
                    new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialogInterface, int position) {
                            // The dialog is closed before the request goes out; the chosen row's
                            // reason ID is added as a string, next to request_id and action.
                            dialogInterface.dismiss();
                            try {
                                jsonObject.put("rejection_reason", String.valueOf(rejectedReasonList.get(position).getId()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostData("api/asset_request_approvals_action", jsonObject, true, false);
                        }
                    }).show();

        }
    }

    /**
     * Writes one record into the screen and attaches the approve and reject handlers for it.
     */
    private void setData(final AssetApprovalDetail.Response results) {
        tv_name.setText(results.getName());
        tv_emp_id.setText("Employee ID : " + results.getUserId());
        tv_asset_name.setText(results.getAssetName());
        tv_asset_type.setText(results.getAssetType());
        tv_stock_requested.setText(String.valueOf(results.getRequestedStocks()));
        tv_reason.setText(results.getRequestReason());
        // This raw value stays on screen only if the timestamp cannot be parsed below; otherwise
        // it is replaced by the formatted date.
        tv_date.setText(results.getDate());

        // There are three outcomes: an active request with approval flag 0 shows the buttons, an
        // active request with any other flag shows the server's label message, and an inactive
        // request shows a fixed alert string.
        if (results.getActiveFlag() == 1) {
            if (results.getApprovalFlag() == 0) {
                ll_asset_approve.setVisibility(View.VISIBLE);
                tv_asset_approve_desc.setVisibility(View.GONE);
            } else {
                ll_asset_approve.setVisibility(View.GONE);
                tv_asset_approve_desc.setVisibility(View.VISIBLE);
                tv_asset_approve_desc.setText(results.getLabelMessage());
            }
        } else {
            ll_asset_approve.setVisibility(View.GONE);
            tv_asset_approve_desc.setVisibility(View.VISIBLE);
            tv_asset_approve_desc.setText(getText(R.string.act_approve_det_alert));
        }


        ImageUtils.loadImage(this, iv_profile_pic, results.getProfilePicture(), false, false);
        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(AssetDetailActivity.this, results.getProfilePicture());
            }
        });
        try {
            // The day number is parsed from the same timestamp as the month text; a parse failure
            // skips both and only prints the exception.
            String tv_day = sdf_day.format(sdf.parse(results.getDate()));
            String date_super = NativeUtils.getDateSuperScript(tv_day);
            String tv_day_month = sdf_month.format(sdf.parse(results.getDate()));

            // Renders the day, then the helper's suffix as small superscript, then the month and
            // year, all as HTML.
            tv_date.setText(Html.fromHtml(tv_day + "<sup><small>" + date_super + "</small></sup>" + " " + tv_day_month));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The buttons are wired here and not in initViews, so they are only active once a record
        // has loaded.
        tv_asset_approve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approvalListener(results.getId(), true);
            }
        });
        tv_asset_reject_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approvalListener(results.getId(), false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A screen opened from a notification goes back to the dashboard, not to whatever task was
        // behind it.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
            return;
        }
        super.onBackPressed();
    }
}
