/*
 * Shows one asset return request and lets the user receive or reject it. initViews binds the
 * views, reads the intent extras (ID, INHAND_FLAG, FROM_PUSH) and posts to
 * api/asset_return_detail. onSuccessResponse routes each reply by its endpoint string: the detail
 * reply fills the screen and the rejection reasons, and the approval reply shows an alert and then
 * leaves the screen. The receive and reject buttons post to api/asset_return_approval through the
 * two callApproveReject overloads. Those overloads share id_2 and inHandFlag with the rest of the
 * activity, and the detail reply overwrites inHandFlag.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetReturnDetailsResponse;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetReturnDetailActivity extends LanvitiaBaseActivity {

    TextView tv_asset_name, tv_asset_type, tv_available_stock, tv_returned_stock, tv_received_date, tv_reject, tv_receive,
            tv_status, tv_rejected_reason, tv_return_reason;

    LinearLayout ll_dynamic, ll_bottom, ll_status;

    RelativeLayout rl_parent;

    /**
     * simpleDateFormat parses the server's date text and sdfFormat re-renders the parsed Date as
     * day-month-year for tv_received_date.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdfFormat = new SimpleDateFormat(
            "dd-MM-yyyy");

    /**
     * Cleared and refilled on each successful detail reply. The reject dialog indexes into this
     * list, so it stays empty until that reply arrives.
     */
    List<ListDialogResponse> rejectionReason = new ArrayList<>();
    private boolean fromPush = false;
    /**
     * Request id from the "ID" extra, or -1 when the extra is absent; it is sent as request_id in
     * every post from this screen.
     */
    private int id_2 = -1;
    /**
     * Starts from the "INHAND_FLAG" extra and is replaced by the detail reply. A value of 1 makes
     * receive open a destination picker and lets the three-argument callApproveReject add a
     * destination key.
     */
    private int inHandFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives the layout and this activity instead of setContentView being
        // called here.
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_return_detail,MyAssetReturnDetailActivity.this);
    }


    @Override
    public void onSuccessResponse(String outh, String result) {
        // outh is the endpoint path that was passed to callPostData, so each case handles the
        // reply to one request.
        switch (outh) {
            case "api/asset_return_detail":
                // A null parse result or a false status both fall through to successNoAlert, and
                // the screen is not filled in.
                AssetReturnDetailsResponse assetReturnDetailsResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), AssetReturnDetailsResponse.class);
                if (assetReturnDetailsResponse != null) {
                    if (assetReturnDetailsResponse.getStatus()) {

                        inHandFlag = assetReturnDetailsResponse.getInhandFlag();
                        rejectionReason.clear();
                        rejectionReason.addAll(assetReturnDetailsResponse.getReasons());
                        // The content container is made visible only here, so nothing shows until
                        // a successful detail reply.
                        rl_parent.setVisibility(View.VISIBLE);

                        // Every read below takes element 0 of the return data, so the display
                        // relies on the list holding at least one entry.
                        tv_asset_name.setText(assetReturnDetailsResponse.getAssetReturnData().get(0).getAssetName());
                        tv_asset_type.setText(assetReturnDetailsResponse.getAssetReturnData().get(0).getAssetType());
                        tv_available_stock.setText(String.valueOf(assetReturnDetailsResponse.getAssetReturnData().get(0).getAvailableStock()));
                        tv_returned_stock.setText(String.valueOf(assetReturnDetailsResponse.getAssetReturnData().get(0).getReturnStock()));
                        // The raw server date is set first so that it stays on screen if the
                        // reformatting below fails.
                        tv_received_date.setText(assetReturnDetailsResponse.getAssetReturnData().get(0).getDate());
                        tv_return_reason.setText(assetReturnDetailsResponse.getAssetReturnData().get(0).getReturnReason());

                        Date strDate = new Date();
                        try {
                            // On ParseException, the raw text from the earlier setText remains and
                            // only a stack trace is printed.
                            strDate = simpleDateFormat.parse(assetReturnDetailsResponse.getAssetReturnData().get(0).getDate());
                            tv_received_date.setText(sdfFormat.format(strDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // When the record is active and approvalFlag is 0, the receive/reject bar
                        // shows and the status row hides. When it is active with any other
                        // approvalFlag, the status row shows instead. When it is inactive, only
                        // the bar is hidden, and ll_status keeps whatever visibility it already
                        // had.
                        if (assetReturnDetailsResponse.getAssetReturnData().get(0).getActiveFlag() == 1) {

                            if (assetReturnDetailsResponse.getAssetReturnData().get(0).getApprovalFlag() == 0) {
                                ll_bottom.setVisibility(View.VISIBLE);
                                ll_status.setVisibility(View.GONE);
                            } else {
                                ll_bottom.setVisibility(View.GONE);
                                ll_status.setVisibility(View.VISIBLE);

                            }
                        } else {
                            ll_bottom.setVisibility(View.GONE);

                        }

                        // Maps approvalFlag 0, 1 and 2 to Pending, Approved and Rejected with
                        // their colours. Any other value leaves tv_status unchanged.
                        if (assetReturnDetailsResponse.getAssetReturnData().get(0).getApprovalFlag() == 0) {
                            tv_status.setText("Pending");
                            tv_status.setTextColor(ContextCompat.getColor(this, R.color.ceaac06));
                        } else if (assetReturnDetailsResponse.getAssetReturnData().get(0).getApprovalFlag() == 1) {
                            tv_status.setText("Approved");
                            tv_status.setTextColor(ContextCompat.getColor(this, R.color.c31a248));
                        } else if (assetReturnDetailsResponse.getAssetReturnData().get(0).getApprovalFlag() == 2) {
                            tv_status.setText("Rejected");
                            tv_status.setTextColor(ContextCompat.getColor(this, R.color.cff5300));
                        }

                        setDynamicData(assetReturnDetailsResponse);
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/asset_return_approval":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The activity navigates only from onPositive; onNegative does nothing.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {

                                // When opened from a push there is no calling screen to return to,
                                // so the dashboard is started before this activity finishes.
                                if (fromPush) {

                                    Intent intent = new Intent(MyAssetReturnDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    // Otherwise RESULT_OK tells the screen that started this one,
                                    // if it used startActivityForResult, that the approval went
                                    // through.
                                    Intent intent = new Intent();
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

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_asset_receive_return));

        tv_asset_name = findViewById(R.id.tv_asset_name);
        tv_asset_type = findViewById(R.id.tv_asset_type);
        tv_available_stock = findViewById(R.id.tv_available_stock);
        tv_returned_stock = findViewById(R.id.tv_returned_stock);
        tv_received_date = findViewById(R.id.tv_received_date);
        tv_reject = findViewById(R.id.tv_reject);
        tv_receive = findViewById(R.id.tv_receive);
        tv_status = findViewById(R.id.tv_status);

        ll_dynamic = findViewById(R.id.ll_dynamic);
        ll_bottom = findViewById(R.id.ll_bottom);
        rl_parent = findViewById(R.id.rl_parent);
        tv_rejected_reason = findViewById(R.id.tv_rejected_reason);
        tv_return_reason = findViewById(R.id.tv_return_reason);
        ll_status = findViewById(R.id.ll_status);

        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        id_2 = getIntent().getIntExtra("ID", -1);
        inHandFlag = getIntent().getIntExtra("INHAND_FLAG", -1);
        // The detail request goes out as soon as the views are bound; the click listeners below
        // read the state that its reply sets.
        callReturnAssetDetail();

        tv_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With inHandFlag 1, the user picks a destination from two items with ids 0
                // (Distribution) and 1 (In Hand), and that id becomes inHandReason. Picking "In
                // Hand" posts action 1 with to_inhand 1. Any other flag value uses the
                // two-argument overload, which always sends to_distribute 1.
                if (inHandFlag == 1) {
                    List<ListDialogResponse> reason = new ArrayList<>();
                    ListDialogResponse branchAccess1 = new ListDialogResponse();
                    branchAccess1.setId(0);
                    branchAccess1.setName("Distribution");
                    reason.add(branchAccess1);

                    ListDialogResponse branchAccess = new ListDialogResponse();
                    branchAccess.setId(1);
                    branchAccess.setName("In Hand");
                    reason.add(branchAccess);
                    ListDialog listDialog = new ListDialog(MyAssetReturnDetailActivity.this, getString(R.string.receive_to), reason, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int pos) {
                            dialog.dismiss();

                            callApproveReject(1, 0, reason.get(pos).getId());

                        }
                    });
                    listDialog.show();

                } else {


                    callApproveReject(1, 0);

                }

            }
        });

        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reject dialog lists rejectionReason from the server. The chosen item's id is
                // sent as rejection_reason with action 2, for example id 4 gives action 2 and
                // rejection_reason 4.
                ListDialog listDialog = new ListDialog(MyAssetReturnDetailActivity.this, getString(R.string.act_leave_reject_reason), rejectionReason, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int pos) {
                        dialog.dismiss();
                        callApproveReject(2, rejectionReason.get(pos).getId());
                    }
                });
                listDialog.show();
            }
        });

    }

    private void callReturnAssetDetail() {
        // The payload is only {"request_id": id_2}. A JSONException is printed and the request is
        // still posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", id_2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/asset_return_detail", jsonObject, true, false);
    }


    private void setDynamicData(AssetReturnDetailsResponse assetReturnDetailsResponse) {


        // Old rows are removed first so that a repeated detail reply does not duplicate the field
        // rows.
        ll_dynamic.removeAllViews();
        ll_dynamic.removeAllViewsInLayout();


        // One row is inflated per field of the first return record. It is filled by one of three
        // branches and is always added to ll_dynamic.
        for (int i = 0; i < assetReturnDetailsResponse.getAssetReturnData().get(0).getFields().size(); i++) {
            AssetReturnDetailsResponse.AssetReturnData.Field f = assetReturnDetailsResponse.getAssetReturnData().get(0).getFields().get(i);

            View v = LayoutInflater.from(this).inflate(R.layout.row_asset_return_dynamic, null);
            LinearLayout ll_normal = v.findViewById(R.id.ll_normal);
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView tv_attachment_title = v.findViewById(R.id.tv_attachment_title);
            TextView tv_value = v.findViewById(R.id.tv_value);
            LinearLayout ll_attachment = v.findViewById(R.id.ll_attachment);
            RecyclerView rv_attached_files = v.findViewById(R.id.rv_attached_files);

            // A non-empty arrayValue takes priority: only non-empty attachment strings are kept.
            // For example, three entries with one "" give two items in the horizontal list. The
            // title is shown even if every entry is empty.
            if (f.getArrayValue().size() > 0) {
                ll_attachment.setVisibility(View.VISIBLE);
                tv_attachment_title.setText(f.getTitle());

                List<String> attachments = new ArrayList<>();

                for (int j = 0; j < f.getArrayValue().size(); j++) {
                    if (!f.getArrayValue().get(j).getAttachment().equals("")) {
                        attachments.add(f.getArrayValue().get(j).getAttachment());
                    }
                }


                rv_attached_files.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                MyClaimUploadAdapter availabilityUploadAdapter = new MyClaimUploadAdapter(this, attachments, 0, false);
                rv_attached_files.setAdapter(availabilityUploadAdapter);

            } else if (f.getType().equals("attachments") && !f.getValue().equals("")) {
                ll_attachment.setVisibility(View.VISIBLE);
                tv_attachment_title.setText(f.getTitle());

                List<String> attachments = new ArrayList<>();
                attachments.add(f.getValue());

                rv_attached_files.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                MyClaimUploadAdapter availabilityUploadAdapter = new MyClaimUploadAdapter(this, attachments, 0, false);
                rv_attached_files.setAdapter(availabilityUploadAdapter);
            } else {
                // Any other field gets a title/value pair only when its value is non-empty.
                // Otherwise the row is still added, with neither section made visible here.
                if (!f.getValue().equals("")) {
                    ll_normal.setVisibility(View.VISIBLE);
                    tv_title.setText(f.getTitle());
                    tv_value.setText(f.getValue());
                }
            }


            ll_dynamic.addView(v);

        }
    }

    /**
     * The two-argument overload always sends to_distribute 1 together with the request id, action
     * and rejection reason. It is used by reject (action 2) and by receive when inHandFlag is not
     * 1.
     */
    private void callApproveReject(int action, int rejection_reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id", id_2);
            jsonObject.put("action", action);
            jsonObject.put("to_distribute", 1);
            jsonObject.put("rejection_reason", rejection_reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/asset_return_approval", jsonObject, true, false);
    }

    /**
     * The destination key is added only when inHandFlag is 1: inHandReason 0 adds to_distribute 1
     * and 1 adds to_inhand 1. Any other value adds neither key, and request_id, action and
     * rejection_reason are always added after it.
     */
    private void callApproveReject(int action, int rejection_reason, int inHandReason) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (inHandFlag == 1) {

                // 0 = Distribution, 1 = In Hand
                switch (inHandReason) {
                    case 0:
                        jsonObject.put("to_distribute", 1);


                        break;
                    case 1:
                        jsonObject.put("to_inhand", 1);

                        break;

                }

            }
            jsonObject.put("request_id", id_2);
            jsonObject.put("action", action);
            jsonObject.put("rejection_reason", rejection_reason);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/asset_return_approval", jsonObject, true, false);
    }


    @Override
    public void onBackPressed() {
        // Back from a push-opened screen goes to the dashboard instead of the previous task state;
        // otherwise the default back behaviour applies.
        if (fromPush) {
            startActivity(new Intent(MyAssetReturnDetailActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int requestCode) {

    }

    @Override
    public void onFailureResponse(String outh, String result) {

    }
}
