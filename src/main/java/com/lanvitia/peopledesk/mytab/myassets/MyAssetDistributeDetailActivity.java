/*
 * Shows one employee's distribution details for an asset and sends a request to hand part of the
 * stock to that employee. The caller supplies the asset id, the employee record, the available
 * stock and the asset name as intent extras, and initViews fills the screen from them along with
 * the day the screen opened. Tapping the distribute button runs fieldValidate, which calls
 * callDistributeAsset only when the stock field has text. That call posts to
 * "api/distribute_asset". onSuccessResponse matches that same key and, after the user confirms the
 * server's message, returns the new available stock to the caller with RESULT_OK and closes the
 * screen.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetDistributeList;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows Profile of the employees using details
 */
public class MyAssetDistributeDetailActivity extends LanvitiaBaseActivity {
    /**
     * Stays -1 when the caller passes no ASSET_ID extra, and is sent to the server unchanged in
     * that case.
     */
    int asset_id = -1;
    TextView tv_name;
    TextView tv_emp_id;
    TextView tv_asset_name;
    TextView tv_designation;
    TextView tv_available_stock;
    TextView tv_alloted_stock;
    TextView tv_distributed_date;
    TextView tv_distribute_asset;
    EditText et_distribute_stock;
    ImageView iv_profile_pic;
    /**
     * Both are set once, when the activity object is built, so the date shown is the day the
     * screen opened, written as two-digit day, two-digit month and four-digit year, joined by
     * dashes.
     */
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    //view
    LinearLayout ll_parent;
    RelativeLayout rl_detail;
    //obj
    AssetDistributeList.EmployeeList empDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_distribute_detail, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_distribute_asset));
        //obj
        asset_id = getIntent().getIntExtra("ASSET_ID", -1);
        // The caller must supply EMP_DETAILS, because the lines below read it with no null check.
        empDetails = (AssetDistributeList.EmployeeList) getIntent().getSerializableExtra("EMP_DETAILS");
        //view
        ll_parent = findViewById(R.id.ll_parent);
        rl_detail = findViewById(R.id.rl_detail);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_asset_name = findViewById(R.id.tv_asset_name);
        tv_designation = findViewById(R.id.tv_designation);
        tv_available_stock = findViewById(R.id.tv_available_stock);
        tv_alloted_stock = findViewById(R.id.tv_alloted_stock);
        tv_distributed_date = findViewById(R.id.tv_distributed_date);
        tv_distribute_asset = findViewById(R.id.tv_distribute_asset);
        et_distribute_stock = findViewById(R.id.et_distribute_stock);

        //set data
        tv_available_stock.setText(getIntent().getStringExtra("AVAILABLE_STOCK"));
        tv_asset_name.setText(getIntent().getStringExtra("ASSET_NAME"));
        tv_name.setText(empDetails.getName());
        tv_designation.setText(empDetails.getDesignation());
        // The label shows the employee's user_id, while the request below identifies the employee
        // by getId().
        tv_emp_id.setText("Emp_ID : " + empDetails.getUser_id());
        tv_alloted_stock.setText(String.valueOf(empDetails.getStock()));
        tv_distributed_date.setText(df.format(calendar.getTime()));
        ImageUtils.loadImage(this, iv_profile_pic, empDetails.getProfile_pic(), true, false);
        //onclick
        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(MyAssetDistributeDetailActivity.this, empDetails.getProfile_pic());
            }
        });
        tv_distribute_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fieldValidate();
            }
        });
    }

    //fieldValidation
    private void fieldValidate() {
        // Only emptiness is checked; whatever number is typed goes to the server as text.
        if (NativeUtils.isEmptyText(et_distribute_stock)) {
            NativeUtils.commonHepAlert(this, getString(R.string.act_pls_ent_distributed_stocks), false);
            return;
        }
        callDistributeAsset();
    }

    /**
     * This method calls distribute asset service
     */
    private void callDistributeAsset() {
        JSONObject object = new JSONObject();
        try {
            object.put("asset_id", asset_id);
            // The quantity is sent as the raw string from the field, not as a number.
            object.put("distributed_stock", et_distribute_stock.getText().toString());
            // The server receives the record id from getId(), not the user_id shown on screen.
            object.put("emp_id", empDetails.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The first argument is also the key that onSuccessResponse switches on, so the two
        // strings must stay identical.
        callPostData("api/distribute_asset", object, true, false);
    }

    @Override
    public void onSuccessResponse(String key, String data) {
        switch (key) {
            case "api/distribute_asset":
                Gson gson = new Gson();
                final SuccessResult successResult = gson.fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (successResult != null) {
                    // Only a true status leads to the confirmation dialog; the activity closes
                    // only from that dialog's positive button.
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intent = new Intent();
                                // The caller must read the result under this exact key,
                                // "AVILABLE_STOCK", to get the updated stock.
                                intent.putExtra("AVILABLE_STOCK", successResult.getAvailableStock());
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        // A false status or a body that cannot be parsed shows a generic alert and
                        // leaves the screen open, so the user can try again.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String key, String data) {

    }

    @Override
    public void onRequestPermissionsResult(boolean grantFLag, int requestCodeVal) {

    }

    @Override
    public void onLocationResponse() {

    }
}
