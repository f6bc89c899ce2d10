/*
 * Lets the user request stock of one asset and submits the request to the server. The string extra
 * "FROM" picks the entry mode. "MAIN" supplies a serialized asset list and opens a picker at once.
 * Any other value supplies one fixed asset's id, name, type and stock through extras. The submit
 * view runs validateFields, which checks the required stock and the reason before callAssetRequest
 * posts to api/request_asset. The reply comes back to onSuccessResponse under that same tag, and a
 * true status returns RESULT_OK to the caller.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetRequestActivity extends LanvitiaBaseActivity {
    // Main view
    LinearLayout ll_contents;

    // Item view
    TextView tv_asset_name, tv_asset_type, tv_stock_available, tv_request_asset;
    EditText et_stock_required, et_reason;

    /**
     * Choices for the asset picker. The list is filled only in "MAIN" mode from the serialized
     * "ASSET_MASTER" extra; otherwise it stays empty.
     */
    List<ListDialogResponse> assetMaster = new ArrayList<>();
    /**
     * Stays -1 until an asset is read from the extras or picked in the dialog, and is sent as
     * asset_id in the request.
     */
    private int asset_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_request, this);
    }

    @Override
    public void onSuccessResponse(String tag, String responseBody) {
        switch (tag) {
            case "api/request_asset":
                // A null parse and a false status both end in NativeUtils.successNoAlert; only a
                // true status shows the server's message.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                // The positive choice hands RESULT_OK with an empty intent back to
                                // the launching activity and closes this screen; the negative
                                // choice leaves it open.
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {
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
        setHeaderCustomActionBar(getString(R.string.act_request_asset));

        tv_asset_name = findViewById(R.id.tv_asset_name);
        tv_asset_type = findViewById(R.id.tv_asset_type);
        tv_stock_available = findViewById(R.id.tv_stock_available);
        tv_request_asset = findViewById(R.id.tv_request_asset);
        et_stock_required = findViewById(R.id.et_stock_required);
        et_reason = findViewById(R.id.et_reason);
        ll_contents = findViewById(R.id.ll_contents);

        // In "MAIN" mode nothing is preselected, so the picker opens straight away. The details
        // block and the submit view are made visible only once an asset is chosen.
        if (getIntent().getStringExtra("FROM").equals("MAIN")) {
            assetMaster = (List<ListDialogResponse>) getIntent().getSerializableExtra("ASSET_MASTER");
            showAssetDialog();
        } else {
            tv_request_asset.setVisibility(View.VISIBLE);
            asset_id = getIntent().getIntExtra("ASSET_ID", -1);
            tv_asset_name.setText(getIntent().getStringExtra("ASSET_NAME"));
            // Type and stock are shown with a leading space, and the stock extra falls back to 0
            // when absent.
            tv_asset_type.setText(" " + getIntent().getStringExtra("ASSET_TYPE"));
            tv_stock_available.setText(" " + String.valueOf(getIntent().getIntExtra("ALLOTED_STOCK", 0)));

            // A disabled view receives no clicks, so the name's click listener cannot reopen the
            // picker for a fixed asset. Removing the compound drawables and background makes the
            // name read as plain text.
            tv_asset_name.setEnabled(false);
            tv_asset_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_asset_name.setBackgroundResource(0);
            tv_asset_name.setGravity(Gravity.CENTER_VERTICAL);

            ll_contents.setVisibility(View.VISIBLE);
        }

        tv_asset_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAssetDialog();
            }
        });

        tv_request_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateFields();
            }
        });
    }

    /**
     * This method used for show Asset Master
     */
    private void showAssetDialog() {
        // An empty list shows the empty_assets_no_found alert instead of opening an empty dialog.
        if (assetMaster.size() > 0) {
            ListDialog listDialog = new ListDialog(this, getString(R.string.act_select_asset), assetMaster, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.cancel();
                    // The chosen row's id, name, type and stock replace any earlier selection, so
                    // picking again simply overwrites them.
                    asset_id = assetMaster.get(position).getId();
                    tv_asset_name.setText(assetMaster.get(position).getName());
                    tv_asset_type.setText(" " + assetMaster.get(position).getAssetType());
                    tv_stock_available.setText(" " + assetMaster.get(position).getStock());
                    ll_contents.setVisibility(View.VISIBLE);
                    tv_request_asset.setVisibility(View.VISIBLE);
                }
            });
            listDialog.show();
        } else {
            NativeUtils.commonHepAlert(this, getString(R.string.empty_assets_no_found), false);
        }
    }

    /**
     * Method used to validate field and call an API
     */
    private void validateFields() {
        // The checks run in order, and only the first missing value is reported. Stock comes
        // before reason, and neither value is parsed or range-checked here.
        if (NativeUtils.isEmptyText(et_stock_required)) {
            NativeUtils.commonHepAlert(this, getString(R.string.act_pls_ent_require_stock), false);
        } else if (NativeUtils.isEmptyText(et_reason)) {
            NativeUtils.commonHepAlert(this, getString(R.string.act_my_att_reason), false);
        } else {
            callAssetRequest();
        }
    }

    /**
     * Method used to call my asset request
     */
    private void callAssetRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("asset_id", asset_id);
            // The requested stock goes out as the raw text typed, not as a number.
            jsonObject.put("requested_stock", et_stock_required.getText().toString());
            jsonObject.put("request_reason", et_reason.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/request_asset", jsonObject, true, false);
    }

    @Override
    public void onFailureResponse(String tag, String responseBody) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllGranted, int responseCode) {

    }
}
