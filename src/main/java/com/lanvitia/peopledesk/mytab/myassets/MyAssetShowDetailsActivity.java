/*
 * Shows the details of one asset record, either a request or a receipt, chosen by the TAB_TYPE
 * intent extra. initViews binds the views, reads the extras and posts exactly one of two calls.
 * The response comes back through onSuccessResponse, which dispatches on the same URL string that
 * was posted. A request response fills the requested-to, quantity and reason rows, and
 * setSummarydata adds one row per approval step. A receive response fills the received counts,
 * remarks and date, and adds one row per flexi field. Both paths clear and refill ll_status, the
 * shared container for these built-at-runtime rows.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetRequestSummary;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sections of the layout are made visible only when a response carries data for them, so the same
 * screen serves both the request and the receive view.
 */
public class MyAssetShowDetailsActivity extends LanvitiaBaseActivity {
    LinearLayout ll_parent, ll_reason, ll_status, ll_received_from,
            ll_received_forself, ll_received_for_distibute,
            ll_req_to, ll_quantity,
            ll_allot_quan,
            ll_in_hand_stock,
            llAdminRemarks;
    TextView tv_title,tvAdminRemarks, tv_requested_to, tv_quantity, tv_alloted_quan,
            tv_received_in_hand_count,
            tv_reason, tv_date,
            tv_received_from,
            tv_received_forself, tv_received_for_distibute;
    /**
     * sdf parses date-only strings for convertdate, and date_format parses date-time strings for
     * convertdateandTime. hh is the 12-hour field. Both methods format their output with
     * sdfFormat, as weekday, month, day and year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    SimpleDateFormat sdfFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");

    /**
     * mApprovalList holds the request response's approval steps, and flexiFieldsList holds the
     * receive response's extra fields. Each is cleared before it is refilled, so a repeated
     * response does not duplicate rows.
     */
    List<MyAssetRequestSummary.ApprovalList> mApprovalList = new ArrayList<>();
    List<MyAssetReceiveSummary.FlexiField> flexiFieldsList = new ArrayList<>();
    /**
     * These are filled from the intent in initViews. tabType picks which call is made, tabTitle
     * starts the heading text in the receive view, and asset_id is the id sent in the call.
     */
    private String tabTitle = "", tabType = "", asset_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is given this screen's layout together with this instance as the callback
        // target.
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_details_view, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }

    @Override
    public void onSuccessResponse(String url, String result) {
        // The case strings must match the URLs passed to callPostData character for character. The
        // receive URL starts with a slash and the request URL does not.
        switch (url) {
            case "api/asset_request_approval_summary": {
                MyAssetRequestSummary summaryResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), MyAssetRequestSummary.class);
                // A response that parses to null or has a false status is handed to
                // NativeUtils.successNoAlert, and no view is changed.
                if (summaryResponse == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }

                if (!summaryResponse.getStatus()) {
                    NativeUtils.successNoAlert(this);
                } else {
                    ll_req_to.setVisibility(View.VISIBLE);
                    ll_quantity.setVisibility(View.VISIBLE);
                    ll_parent.setVisibility(View.VISIBLE);
                    // The reason row is made visible only for a non-empty reason. Its text is set
                    // either way.
                    if (!summaryResponse.getRequestReason().equals("")) {
                        ll_reason.setVisibility(View.VISIBLE);
                    }
                    tv_requested_to.setText(summaryResponse.getRequestedTo());
                    tv_quantity.setText(String.valueOf(summaryResponse.getRequestedStock()));
                    tv_reason.setText(summaryResponse.getRequestReason());
                    mApprovalList.clear();
                    mApprovalList.addAll(summaryResponse.getApprovalList());
                    // Approval rows are rebuilt only when the list has entries. With an empty
                    // list, ll_status is left untouched.
                    if (mApprovalList.size() > 0) {
                        setSummarydata(mApprovalList);
                    }
                }
            }
            break;
            case "/api/received_asset_details": {
                MyAssetReceiveSummary summary = new Gson().fromJson(NativeUtils.getJsonReader(result), MyAssetReceiveSummary.class);
                if (summary == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }

                if (!summary.getStatus()) {
                    NativeUtils.successNoAlert(this);
                } else {
                    ll_parent.setVisibility(View.VISIBLE);
                    ll_received_from.setVisibility(View.VISIBLE);
                    ll_allot_quan.setVisibility(View.VISIBLE);
                    ll_received_forself.setVisibility(View.VISIBLE);
                    tv_received_forself.setText(String.valueOf(summary.getReceivedDetails().getSelfReceivedStock()));
                    tv_received_from.setText(summary.getReceivedDetails().getName());
                    tv_alloted_quan.setText(String.valueOf(summary.getReceivedDetails().getAllotedQuantity()));

                    // The distribute row appears only for a non-zero stock. For example, a stock
                    // of 5 shows "5", and 0 keeps the row out of view.
                    if (summary.getReceivedDetails().getStock() != 0) {
                        tv_received_for_distibute.setText(String.valueOf(summary.getReceivedDetails().getStock()));
                        ll_received_for_distibute.setVisibility(View.VISIBLE);
                    }
                    // -1 is the value that suppresses the in-hand row, so an in-hand stock of 0 is
                    // still displayed.
                    if (summary.getReceivedDetails().getInhandStock() != -1){
                        tv_received_in_hand_count.setText(String.valueOf(summary.getReceivedDetails().getInhandStock()));
                        ll_in_hand_stock.setVisibility(View.VISIBLE);
                    }

                    // The remarks row is shown for any non-null remarks, including an empty
                    // string.
                    if (summary.getReceivedDetails().getAdminRemarks()!=null){
                        tvAdminRemarks.setText(summary.getReceivedDetails().getAdminRemarks());
                        llAdminRemarks.setVisibility(View.VISIBLE);
                    }
                    // For example, with a tab title of "Received" and an asset named "Chair", the
                    // heading reads "Received details for Chair".
                    tv_title.setText(tabTitle +" details for "+ summary.getReceivedDetails().getAssetName());
                    // convertdate expects a yyyy-MM-dd string. If parsing fails, it shows the
                    // current day instead.
                    tv_date.setText(convertdate(summary.getReceivedDetails().getDate()));
                    flexiFieldsList.clear();
                    flexiFieldsList.addAll(summary.getFlexiFields());
                    if (!flexiFieldsList.isEmpty()) {
                        // Old rows are removed first, so a repeated response replaces the field
                        // rows instead of appending to them.
                        ll_status.removeAllViews();
                        ll_status.removeAllViewsInLayout();
                        ll_status.setVisibility(View.VISIBLE);
                        // A single white, rounded, outlined drawable is created once and set as
                        // the background on every row's input field and attachment container.
                        GradientDrawable shapeDrawable = new GradientDrawable();
                        shapeDrawable.setColor(Color.WHITE);
                        shapeDrawable.setStroke(2, ContextCompat.getColor(this, R.color.app_divider));
                        shapeDrawable.setCornerRadius(10);
                        for (int i = 0; i < flexiFieldsList.size(); i++) {
                            // Each row is inflated with no parent and added to ll_status at the
                            // end of the loop iteration.
                            LayoutInflater infalInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View rowView = infalInflater.inflate(R.layout.row_asset_flexi_fields, null);
                            // These locals shadow the fields of the same name. Inside the loop,
                            // tv_title and ll_parent refer to the row's own views, not the
                            // screen's.
                            TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);
                            EditText et_asset_edit = (EditText) rowView.findViewById(R.id.et_asset_edit);

                            LinearLayout ll_parent = (LinearLayout) rowView.findViewById(R.id.ll_parent);
                            LinearLayout ll_attachment = (LinearLayout) rowView.findViewById(R.id.ll_attachment);
                            LinearLayout ll_empty_upload = (LinearLayout) rowView.findViewById(R.id.ll_empty_upload);

                            RecyclerView rv_upload = (RecyclerView) rowView.findViewById(R.id.rv_upload);
                            ll_attachment.setPadding(2, 2, 2, 2);
                            ll_parent.setBackgroundResource(0);

                            tv_title.setText(flexiFieldsList.get(i).getTitle());
                            et_asset_edit.setBackground(shapeDrawable);

                            // A field whose type is "attachments" shows its attachment strings in
                            // a horizontal list instead of the text box. The adapter also receives
                            // the row index i and false.
                            if (flexiFieldsList.get(i).getType().equals("attachments")) {
                                ll_attachment.setVisibility(View.VISIBLE);
                                et_asset_edit.setVisibility(View.GONE);
                                ll_empty_upload.setVisibility(View.GONE);
                                rv_upload.setVisibility(View.VISIBLE);
                                rv_upload.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                                List<String> stringList = new ArrayList<>();
                                for (int k = 0; k < flexiFieldsList.get(i).getArrayValue().size(); k++) {
                                    stringList.add(flexiFieldsList.get(i).getArrayValue().get(k).getAttachment());
                                }
                                rv_upload.setAdapter(new MyClaimUploadAdapter(this, stringList, i, false));

                                // The attachment container's background is applied 300 ms later,
                                // through a Handler post, rather than immediately.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_attachment.setBackground(shapeDrawable);
                                    }
                                }, 300);

                            } else {
                                // Every other field type is shown as read-only text. The field is
                                // disabled and unfocusable, and input type 1 is
                                // InputType.TYPE_CLASS_TEXT.
                                et_asset_edit.setEnabled(false);
                                et_asset_edit.setFocusable(false);
                                et_asset_edit.setInputType(1);
                                et_asset_edit.setText(flexiFieldsList.get(i).getValue());
                                et_asset_edit.setVisibility(View.VISIBLE);
                                ll_attachment.setVisibility(View.GONE);
                            }
                            ll_status.addView(rowView);
                        }
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String message) {

    }


    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.details));
        // Missing extras come back as null from getStringExtra.
        tabTitle = getIntent().getStringExtra("TAB_TITLE");
        tabType = getIntent().getStringExtra("TAB_TYPE");
        asset_id = getIntent().getStringExtra("ASSET_ID");
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_received_from = (TextView) findViewById(R.id.tv_received_from);
        tv_alloted_quan = (TextView) findViewById(R.id.tv_alloted_quan);
        tv_requested_to = (TextView) findViewById(R.id.tv_requested_to);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_received_forself = (TextView) findViewById(R.id.tv_received_forself);
        tv_received_for_distibute = (TextView) findViewById(R.id.tv_received_for_distibute);
        ll_in_hand_stock = (LinearLayout) findViewById(R.id.ll_in_hand_stock);
        tv_received_in_hand_count = (TextView) findViewById(R.id.tv_received_in_hand_count);

        ll_received_for_distibute = (LinearLayout) findViewById(R.id.ll_received_for_distibute);
        ll_received_forself = (LinearLayout) findViewById(R.id.ll_received_forself);
        ll_received_from = (LinearLayout) findViewById(R.id.ll_received_from);
        ll_allot_quan = (LinearLayout) findViewById(R.id.ll_allot_quan);
        ll_req_to = (LinearLayout) findViewById(R.id.ll_req_to);
        ll_quantity = (LinearLayout) findViewById(R.id.ll_quantity);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        llAdminRemarks = (LinearLayout) findViewById(R.id.llAdminRemarks);
        tvAdminRemarks = (TextView) findViewById(R.id.tvAdminRemarks);

        // Only "request" and "receive" trigger a call. Any other tab type leaves the screen with
        // no data loaded.
        if (tabType.equals("request")) {
            callRequestDetails();
        } else if (tabType.equals("receive")) {
            callReceiveDetails();
        }
    }

    /**
     * The date defaults to now, so a string that does not parse is shown as today's date after the
     * stack trace is printed.
     */
    public String convertdate(String convertion_date) {

        Date date = new Date();
        try {
            date = sdf.parse(convertion_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdfFormat.format(date);

    }

    /**
     * This works the same way as convertdate, but it parses a full date-time. The time part is
     * dropped from the output because sdfFormat has no time fields.
     */
    public String convertdateandTime(String requestedDate) {
        Date date = new Date();
        try {
            date = date_format.parse(requestedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdfFormat.format(date);
    }

    /**
     * The request id is posted under asset_request_id. The response arrives in the
     * onSuccessResponse case with the same URL.
     */
    private void callRequestDetails() {
        JSONObject postjson = new JSONObject();
        try {
            postjson.put("asset_request_id", asset_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/asset_request_approval_summary", postjson, true, false);
    }

    /**
     * The receipt id is posted under received_asset_id, to the slash-prefixed URL that the second
     * switch case matches.
     */
    private void callReceiveDetails() {
        JSONObject postjson = new JSONObject();
        try {
            postjson.put("received_asset_id", asset_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("/api/received_asset_details", postjson, true, false);
    }

    /**
     * Builds one row per approval step. The first check below sets visibility from title2, and the
     * flag check after it can override that, so a flag of 0 always hides the details.
     */
    private void setSummarydata(List<MyAssetRequestSummary.ApprovalList> mApprovalList) {
        ll_status.removeAllViews();
        ll_status.removeAllViewsInLayout();
        ll_status.setVisibility(View.VISIBLE);
        for (int i = 0; i < mApprovalList.size(); i++) {
            LayoutInflater infalInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = infalInflater.inflate(R.layout.row_asset_request_details, null);
            LinearLayout ll_details = (LinearLayout) rowView.findViewById(R.id.ll_details);
            TextView tv_status_label = (TextView) rowView.findViewById(R.id.tv_status_label);
            TextView tv_status = (TextView) rowView.findViewById(R.id.tv_status);
            TextView tv_aprove_reje = (TextView) rowView.findViewById(R.id.tv_aprove_reje);
            TextView tv_aprove_reje_label = (TextView) rowView.findViewById(R.id.tv_aprove_reje_label);
            TextView tv_date = (TextView) rowView.findViewById(R.id.tv_date);

            if (mApprovalList.get(i).getTitle2().equals("")) {
                ll_details.setVisibility(View.GONE);
            } else {
                ll_details.setVisibility(View.VISIBLE);
            }

            // Flag 1 labels the row "Approved by - " and flag 2 labels it "Rejected by - ", each
            // with its own status colour. Any other flag value keeps the layout's default label
            // and colour.
            if (mApprovalList.get(i).getApprovalFlag() == 0) {
                ll_details.setVisibility(View.GONE);
                tv_status.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.ceaac06));

            } else if (mApprovalList.get(i).getApprovalFlag() == 1) {
                tv_aprove_reje_label.setText("Approved by - ");
                tv_status.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c31a248));

            } else if (mApprovalList.get(i).getApprovalFlag() == 2) {
                tv_aprove_reje_label.setText("Rejected by - ");
                tv_status.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cff5300));

            }

            // Each row reads as title1, " - ", the status, then title2 and the formatted date
            // prefixed with " - ".
            tv_status_label.setText(mApprovalList.get(i).getTitle1() + " - ");
            tv_status.setText(mApprovalList.get(i).getStatus());
            tv_aprove_reje.setText(mApprovalList.get(i).getTitle2());
            tv_date.setText(" - " + convertdateandTime(mApprovalList.get(i).getDate()));
            ll_status.addView(rowView);
        }
        // The layout is refreshed once after all the rows have been added.
        ll_status.requestLayout();
        ll_status.invalidate();
    }
}
