/*
 * Shows one market-off request to a team leader and lets them approve or reject it. initViews
 * reads the intent extras and posts the detail request, and the reply comes back by URL to
 * onSuccessResponse, which caches the rejection reasons and fills the card. The approve and reject
 * buttons are wired only inside showDetails, after that list has been filled, so the reason list
 * is loaded before any rejection dialog can open. A successful action either opens the dashboard,
 * when the screen came from a push, or hands the list position back to the caller with RESULT_OK.
 */
package com.lanvitia.peopledesk.teamleader.approval.marketoff;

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
import com.lanvitia.peopledesk.models.tl_activitys.MarketOffListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketOffApprovalDetailActivity extends LanvitiaBaseActivity {

    CardView cv_parent;
    ImageView iv_profile_pic;
    TextView tv_name, tv_emp_id, tv_marketoff_approve_desc, tv_marketoff_approve_btn, tv_marketoff_reject_btn,
            tv_no_days, tv_marketoff_from, tv_marketoff_to;
    /**
     * Parses the server's from and to dates. sdf_need then takes the two-digit day and sdf_month
     * the abbreviated month and year from the parsed value.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM yyyy");
    /**
     * Row index in the calling list, echoed back as POSITION after a successful action; stays -1
     * when the intent carries no POSITION extra.
     */
    int parentPosition = -1;
    LinearLayout ll_marketoff_approve_button;
    /**
     * Rejection reasons from the latest detail reply. The reject dialog's chosen position indexes
     * this list, so it must still hold the list the dialog was built from.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * True when the screen was started with FROM_PUSH; it switches both the post-action exit and
     * the back button to opening the dashboard.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and this activity to the base activity; view lookup and the first
        // request happen in initViews.
        super.onCreate(savedInstanceState, R.layout.activity_marketoff_approval, this);
    }

    @Override
    public void onSuccessResponse(String url, String result) {
        // Replies are told apart only by the URL string they were posted to; any other URL falls
        // through and is ignored.
        switch (url) {
            // Approve or reject result. A reply with status false, or one Gson turns into null,
            // only shows the generic alert and leaves the screen open.
            case "api/marketoff_approval":
                SuccessResult approve = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (approve != null) {
                    if (approve.getStatus()) {
                        commonHepAlertCallBack(approve.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // After a push-opened action, the dashboard is started and this
                                // screen closed, and no result is set.
                                if (fromPush) {
                                    Intent intent = new Intent(MarketOffApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    MarketOffApprovalDetailActivity.this.finish();
                                } else {
                                    // Otherwise the shared flag is set to R and the caller gets
                                    // RESULT_OK with the same POSITION it sent, which identifies
                                    // the handled row.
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
                        NativeUtils.successNoAlert(MarketOffApprovalDetailActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MarketOffApprovalDetailActivity.this);
                }
                break;
            // Detail reply: the reason list is refreshed before showDetails wires the buttons that
            // read it.
            case "api/marketoff_detail":
                MarketOffListResponse marketoffDetailResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), MarketOffListResponse.class);
                if (marketoffDetailResponse != null) {
                    if (marketoffDetailResponse.getStatus()) {
                        rejectedReasonList.clear();
                        // getReaons must not return null here, since addAll would throw and
                        // showDetails would never run.
                        rejectedReasonList.addAll(marketoffDetailResponse.getReaons());
                        showDetails(marketoffDetailResponse);
                    } else {
                        NativeUtils.successNoAlert(MarketOffApprovalDetailActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MarketOffApprovalDetailActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String desc) {

    }

    @Override
    public void onRequestPermissionsResult(boolean status, int reqCode) {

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
        setHeaderCustomActionBar(getString(R.string.act_marketoff_approval));
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        cv_parent = findViewById(R.id.cv_parent);
        tv_no_days = findViewById(R.id.tv_no_days);
        tv_marketoff_from = findViewById(R.id.tv_marketoff_from);
        tv_marketoff_to = findViewById(R.id.tv_marketoff_to);
        tv_marketoff_approve_desc = findViewById(R.id.tv_marketoff_approve_desc);
        tv_marketoff_reject_btn = findViewById(R.id.tv_marketoff_reject_btn);
        tv_marketoff_approve_btn = findViewById(R.id.tv_marketoff_approve_btn);
        ll_marketoff_approve_button = findViewById(R.id.ll_marketoff_approve_button);
        tv_marketoff_approve_desc = findViewById(R.id.tv_marketoff_approve_desc);
        // Extras are read before the request is posted, so parentPosition and fromPush are set by
        // the time any reply arrives.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        callMarketOffDetails(getIntent().getStringExtra("MARKET_OFF_ID"));
    }

    /**
     * Posts the id to the detail endpoint; the reply returns through onSuccessResponse under this
     * same URL string.
     */
    public void callMarketOffDetails(String marketoffId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("marketoff_id", marketoffId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/marketoff_detail", jsonObject, true, false);
    }


    /**
     * Fills the card from the first entry of the details list. An empty list leaves the card as it
     * was, and any unexpected exception is only logged.
     */
    private void showDetails(final MarketOffListResponse marketoffDetailResponse) {
        try {
            if (marketoffDetailResponse.getMarketDetails().size() > 0) {
                cv_parent.setVisibility(View.VISIBLE);
                // Only index 0 is shown even if the reply holds more entries; the click listeners
                // below capture this entry, so a later reply replaces them with its own.
                final MarketOffListResponse.ApprovalFilterlist response = marketoffDetailResponse.getMarketDetails().get(0);
                tv_name.setText(response.getEmployeeName());
                tv_emp_id.setText("Employee ID : " + response.getEmpId());
                ImageUtils.loadImage(MarketOffApprovalDetailActivity.this, iv_profile_pic, response.getProfilePicture(), false, false);
                try {
                    // Buttons appear only for an active request with approval flag 0. An active
                    // but already decided request shows the server's label message instead, and an
                    // inactive one shows a fixed alert string.
                    if (response.getActiveFlag() == 1) {
                        if (response.getApprovalFlag() == 0) {
                            ll_marketoff_approve_button.setVisibility(View.VISIBLE);
                            tv_marketoff_approve_desc.setVisibility(View.GONE);
                        } else {
                            ll_marketoff_approve_button.setVisibility(View.GONE);
                            tv_marketoff_approve_desc.setVisibility(View.VISIBLE);
                            tv_marketoff_approve_desc.setText(response.getLabelMessage());
                        }
                    } else {
                        ll_marketoff_approve_button.setVisibility(View.GONE);
                        tv_marketoff_approve_desc.setVisibility(View.VISIBLE);
                        tv_marketoff_approve_desc.setText(getText(R.string.act_approve_det_alert));
                    }
                    // The day string is zero-padded, so the checks below compare two-digit
                    // strings. A day of 22 gives 22 with a superscript nd before the month and
                    // year, while 11, 12 and 13 match no case and get th.
                    String date_format = sdf_need.format(sdf.parse(response.getFromDate()));
                    String monnth_format = sdf_month.format(sdf.parse(response.getFromDate()));
                    // Ordinal suffix for the day of month
                    String nd_calue;
                    if (date_format.equals("01") || date_format.equals("21") || date_format.equals("31")) {
                        nd_calue = "st";
                    } else if (date_format.equals("02") || date_format.equals("22")) {
                        nd_calue = "nd";
                    } else if (date_format.equals("03") || date_format.equals("23")) {
                        nd_calue = "rd";
                    } else {
                        nd_calue = "th";
                    }
                    tv_marketoff_from.setText(Html.fromHtml(date_format + "<sup><small>" + nd_calue + "</small></sup>" + " " + monnth_format));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Same formatting as the from date, applied to the to date in its own try so each
                // date fails on its own.
                try {
                    String date_format = sdf_need.format(sdf.parse(response.getToDate()));
                    String monnth_format = sdf_month.format(sdf.parse(response.getToDate()));
                    String nd_calue;
                    if (date_format.equals("01") || date_format.equals("21") || date_format.equals("31")) {
                        nd_calue = "st";
                    } else if (date_format.equals("02") || date_format.equals("22")) {
                        nd_calue = "nd";
                    } else if (date_format.equals("03") || date_format.equals("23")) {
                        nd_calue = "rd";
                    } else {
                        nd_calue = "th";
                    }
                    tv_marketoff_to.setText(Html.fromHtml(date_format + "<sup><small>" + nd_calue + "</small></sup>" + " " + monnth_format));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reject and approve both send this entry's id; reject goes through the reason
                // dialog first.
                tv_marketoff_reject_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvalListener(response.getId(), false);
                    }
                });
                tv_marketoff_approve_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvalListener(response.getId(), true);
                    }
                });
                tv_no_days.setText("No. Of Days  - " + response.getNoOfDays());
                iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageUtils.popupImage(MarketOffApprovalDetailActivity.this, response.getProfilePicture());
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the action body with action 1 for approve and 2 for reject. Approve posts at once;
     * reject first opens a dialog over rejectedReasonList and posts only after a reason is picked,
     * adding that reason's id as rejection_reason to the same JSON object.
     */
    public void approvalListener(Integer marketId, boolean approve) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("marketoff_id", marketId);
            jsonObject.put("action", approve ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (approve) {
            callPostData("api/marketoff_approval", jsonObject, true, false);
        } else {
            new ListDialog(MarketOffApprovalDetailActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList,
                    new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialogInterface, int position) {
                            dialogInterface.dismiss();
                            try {
                                // The picked position indexes rejectedReasonList directly, so the
                                // dialog's rows must be in the same order as that list.
                                jsonObject.put("rejection_reason", rejectedReasonList.get(position).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostData("api/marketoff_approval", jsonObject, true, false);
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from a push-opened screen goes to the dashboard; otherwise normal back handling
        // closes this screen with no result set here.
        if (fromPush) {
            startActivity(new Intent(MarketOffApprovalDetailActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
