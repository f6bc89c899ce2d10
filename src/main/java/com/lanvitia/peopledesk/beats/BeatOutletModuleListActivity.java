/*
 * Shows the modules and sub-modules available for one outlet on a beat, and sends the user from
 * here to each sub-module screen, to check-out, or to the outlet submission survey. initViews
 * reads the outlet and beat from the launching intent, fills the header and address, and wires the
 * list and buttons. Each onResume posts the module list request, and onSuccessResponse stores the
 * returned modules, submission setup and check flags, then sets which views are visible.
 * switchActivity maps a module index and sub-module index to a target screen, and a static session
 * flag set elsewhere makes onResume close this screen instead of reloading it.
 */
package com.lanvitia.peopledesk.beats;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.ccs.BeatCcsListActivity;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomActivityList;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.qdvpthree.FullCustomQuestionActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.distibution.QDVP3DistributionListActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.selfsharing.SelfSharingListActivity;
import com.lanvitia.peopledesk.beats.salesmodule.BeatOwnSalesActivity;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.StockSalesListActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockListActivity;
import com.lanvitia.peopledesk.beats.task.TaskCheckInDialogue;
import com.lanvitia.peopledesk.beats.visualmerchand.NewPromoterStockListActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.VisualMerchandListActivity;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatModuleListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatSubmitOutletResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeatOutletModuleListActivity extends LanvitiaBaseActivity {

    String beat_id = "";
    String outlet_id = "";
    TextView tv_beat_name, tv_outlet_address, tv_submit, tv_module_check_out;
    LinearLayout ll_empty, ll_module_check_out, ll_checkout_submit_parent, ll_submit;
    ImageView iv_info;
    RecyclerView rv_stock_list;
    /**
     * Refilled in place with clear and addAll rather than reassigned, so the object given to the
     * adapter's constructor is the one that changes before notifyDataSetChanged is called.
     */
    List<BeatModuleListResponse.ModuleList> moduleLists = new ArrayList<>();
    BeatOutletListResponse.OutletList outletListDetail;
    BeatOutletModuleAdapter moduleAdapter;
    /**
     * Stays null until the first successful module list response; callCustomerDetailsActivity
     * reads its ids without a null check, so it depends on that response having arrived.
     */
    BeatModuleListResponse.SubmitOutletActivitySetup activitySetup;
    /**
     * Formats the date as a four-digit year, month and day joined by hyphens; used for
     * activity_date and the survey's ACTIVITY_DATE extra.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured once when the activity is created, so every date formatted from it is the creation
     * date, even if the screen stays open past midnight.
     */
    Calendar calender = Calendar.getInstance();
    BeatSubmitOutletDialog submitOutletDialog;
    /**
     * These four flags stay -1 until the module list response arrives; the check-out button reads
     * only checkOutFlag, checkedInFlag and checkedOutFlag.
     */
    int checkInFlag = -1;
    int checkOutFlag = -1;
    int checkedInFlag = -1;
    int checkedOutFlag = -1;
    /**
     * Stays 0 when the launching intent has no STORE_CV extra; the value is only forwarded to the
     * outlet info screen.
     */
    int store_cv = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_outlet_activity, this);
    }

    @Override
    protected void initViews() {
        // OUTLET_DETAILS must be present, because its outlet id and name are read on the next
        // lines without a null check.
        outletListDetail = (BeatOutletListResponse.OutletList) getIntent().getSerializableExtra("OUTLET_DETAILS");
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = outletListDetail.getOutletId();
        setHeaderCustomActionBar(outletListDetail.getOutletName());
        iv_info = findViewById(R.id.iv_info);
        tv_beat_name = findViewById(R.id.tv_beat_name);
        tv_outlet_address = findViewById(R.id.tv_outlet_address);
        tv_submit = findViewById(R.id.tv_submit);
        ll_empty = findViewById(R.id.ll_empty);
        rv_stock_list = findViewById(R.id.rv_stock_list);
        ll_checkout_submit_parent = findViewById(R.id.ll_checkout_submit_parent);
        tv_module_check_out = findViewById(R.id.tv_module_check_out);
        tv_module_check_out.setText(LangUtils.getLangData("check_out"));
        ll_module_check_out = findViewById(R.id.ll_module_check_out);
        ll_submit = findViewById(R.id.ll_submit);
        // The two leading spaces pad the beat name inside its text view.
        tv_beat_name.setText("  " + getIntent().getStringExtra("BEAT_NAME"));
        if(getIntent().hasExtra("STORE_CV")) {
            store_cv = getIntent().getIntExtra("STORE_CV", -1);
        }
        // Address parts go in street, city, state, zip order and are joined into one string by
        // NativeUtils.getArrayToString.
        ArrayList<String> strings =  new ArrayList<>();
        strings.add(outletListDetail.getStreet());
        strings.add(outletListDetail.getCity());
        strings.add(outletListDetail.getState());
        strings.add(outletListDetail.getZipcode());
        tv_outlet_address.setText(NativeUtils.getArrayToString(strings));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_stock_list.setLayoutManager(linearLayoutManager);
        moduleAdapter = new BeatOutletModuleAdapter(this, moduleLists);
        rv_stock_list.setAdapter(moduleAdapter);
        // The submit button opens the survey directly with the stored activitySetup; it does not
        // post the submit_outlet_activity request first.
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCustomerDetailsActivity();
            }
        });
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BeatOutletModuleListActivity.this, BeatOutletInfoActivity.class);
                intent.putExtra("OUTLET_DETAILS", outletListDetail);
                intent.putExtra("STORE_CV", store_cv);
                intent.putExtra("OUTLET_ID", outlet_id);
                startActivity(intent);
            }
        });
        tv_module_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A confirmation dialog opened in CHECK_OUT mode; on select it closes itself and
                // opens the camera tagged beat_retail_outlet_check_out, with the back camera and
                // the outlet's check-out remarks flag.
                new TaskCheckInDialogue(BeatOutletModuleListActivity.this, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.cancel();
                        Intent intent = new Intent(BeatOutletModuleListActivity.this, CameraActivity.class);
                        intent.putExtra("FROM", "beat_retail_outlet_check_out");
                        intent.putExtra("IS_FRONT", true);
                        intent.putExtra("IS_HUMAN_IMAGE", false);
                        intent.putExtra("CHECKOUT_REMARKS_FLAG", outletListDetail.getCheckOutRemarksFlag());
                        // The outlet id is not put in the camera intent; it travels through this
                        // static session field instead, so it must be set before startActivity.
                        LanvitiaSessionManager.beatOutletId = outlet_id;
                        startActivity(intent);
                    }
                }, "CHECK_OUT").show();
            }
        });
        checkNetworkSpeed();
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Requests this outlet's modules for the current beat; the reply comes back to
     * onSuccessResponse under the same endpoint string as its tag.
     */
    private void callOutletModuleList() {
        JSONObject params = new JSONObject();
        try {
            params.put("beat_id", beat_id);
            params.put("outlet_id", outletListDetail.getOutletId());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        callPostData("api/beat_outlet_module_list", params, true, false);
    }

    /**
     * Builds a submission with a fixed activity_id of 20, default_flag 1 and the creation date,
     * and posts it; a successful reply opens BeatSubmitOutletDialog.
     */
    private void callSubmitOutletActivity() {
        JSONObject params = new JSONObject();
        try {
            List<String> cv_iLista = new ArrayList<>();
            cv_iLista.add(outletListDetail.getOutletId());
            JSONArray array = new JSONArray();
            for (String s : cv_iLista) {
                array.put(Integer.parseInt(s));
            }
            params.put("activity_id", 20);
            params.put("beat_id", beat_id);
            params.put("outlet_id", outletListDetail.getOutletId());
            params.put("default_flag", 1);
            params.put("activity_date", sdf.format(calender.getTime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/submit_outlet_activity", params, true, false);
    }

    @Override
    public void onSuccessResponse(String tag, String result) {
        // Dispatches on the endpoint path that was passed to callPostData, so each case label must
        // match its request path exactly.
        switch (tag) {
            case "api/beat_outlet_module_list":
                Gson gson = new Gson();
                // A null parse result and a false status are handled the same way, both by
                // NativeUtils.successNoAlert, and leave the previous list on screen.
                BeatModuleListResponse response = gson.fromJson(NativeUtils.getJsonReader(result), BeatModuleListResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        moduleLists.clear();
                        moduleLists.addAll(response.getModuleList());
                        activitySetup = response.getSubmitOutletActivitySetup();
                        checkedInFlag = response.getCheckedInFlag();
                        checkedOutFlag = response.getCheckedOutFlag();
                        checkInFlag = response.getCheckInFlag();
                        checkOutFlag = response.getCheckOutFlag();
                        if (moduleLists.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            ll_checkout_submit_parent.setVisibility(View.VISIBLE);
                            rv_stock_list.setVisibility(View.VISIBLE);
                            // Check-out is offered only when it is enabled, the user has checked
                            // in and has not checked out: flags 1, 1, 0 show it, while 1, 1, 1
                            // after a check-out hide it.
                            if (checkOutFlag == 1 && checkedInFlag == 1 && checkedOutFlag == 0) {
                                ll_module_check_out.setVisibility(View.VISIBLE);
                            } else
                                ll_module_check_out.setVisibility(View.GONE);
                        } else {
                            // With no modules, the placeholder replaces the list and the check-out
                            // and submit container is hidden.
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_checkout_submit_parent.setVisibility(View.GONE);
                            rv_stock_list.setVisibility(View.GONE);
                        }
                        if (moduleAdapter != null)
                            moduleAdapter.notifyDataSetChanged();
                        // The submit button depends only on the server's submit flag, not on
                        // whether any modules came back.
                        if (response.getSubmitOutletActivityFlag() == 1) {
                            ll_submit.setVisibility(View.VISIBLE);
                        } else {
                            ll_submit.setVisibility(View.GONE);
                        }
                    }else {
                        NativeUtils.successNoAlert(this);
                    }
                }else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/submit_outlet_activity":
                Gson gsonr = new Gson();
                BeatSubmitOutletResponse response_OutletSubmit = gsonr.fromJson(NativeUtils.getJsonReader(result), BeatSubmitOutletResponse.class);
                if (response_OutletSubmit != null) {
                    if (response_OutletSubmit.getStatus()) {
                        submitOutletDialog = new BeatSubmitOutletDialog(BeatOutletModuleListActivity.this, response_OutletSubmit, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                dialog.cancel();
                                callCustomerDetailsActivity();
                            }
                        });
                        submitOutletDialog.show();
                    }else {
                        NativeUtils.successNoAlert(this);
                    }
                }else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Failed requests are ignored here, so the screen keeps whatever it last showed.
     */
    @Override
    public void onFailureResponse(String tag, String result) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean status, int from) {

    }

    /**
     * pos indexes moduleLists and subModulePos indexes that module's sub-modules; both must be in
     * range. Several types share one screen and are told apart by the SUB_MODULE_TYPE extra, and
     * an unmatched type leaves intent null so nothing opens.
     */
    public void switchActivity(int pos, int subModulePos) {
        Intent intent = null;
        switch (moduleLists.get(pos).getSubModules().get(subModulePos).getType()) {
            case "own_sale":
            case "competitor_sale":
                intent = new Intent(BeatOutletModuleListActivity.this, BeatOwnSalesActivity.class);
                break;
            case "own_stock":
            case "competitor_stock":
                intent = new Intent(BeatOutletModuleListActivity.this, BeatStockListActivity.class);
                intent.putExtra("SUB_MODULE_TYPE", moduleLists.get(pos).getSubModules().get(subModulePos).getType());
                break;
            case "deploy_posm":
            case "deploy_posm_addition_information":
            case "promoter_stock":
            case "asset_confirmation":
                intent = new Intent(BeatOutletModuleListActivity.this, VisualMerchandListActivity.class);
                break;
            case "stock_sales":
                intent = new Intent(BeatOutletModuleListActivity.this, StockSalesListActivity.class);
                break;
            case "tester_stock":
            case "promoter_stock_new":
                intent = new Intent(BeatOutletModuleListActivity.this, NewPromoterStockListActivity.class);
                break;
            case "diageo_distributor":
                intent = new Intent(BeatOutletModuleListActivity.this, QDVP3DistributionListActivity.class);
                break;
            case "self_share":
                intent = new Intent(BeatOutletModuleListActivity.this, SelfSharingListActivity.class);
                break;
            case "ccs":
                intent = new Intent(BeatOutletModuleListActivity.this, BeatCcsListActivity.class);
                break;
            case "full_custom":
                intent = new Intent(BeatOutletModuleListActivity.this, FullCustomQuestionActivity.class);
                intent.putExtra("SUB_MODULE_TYPE", moduleLists.get(pos).getSubModules().get(subModulePos).getType());
                break;
            case "custom":
                intent = new Intent(BeatOutletModuleListActivity.this, BeatCustomActivityList.class);
                break;
        }
        // These extras are added for every matched type, giving each target screen the beat,
        // outlet, module and sub-module ids, titles and default flag.
        if (intent != null) {
            intent.putExtra("SUB_MODULE_TYPE", moduleLists.get(pos).getSubModules().get(subModulePos).getType());
            intent.putExtra("BEAT_ID", beat_id);
            intent.putExtra("OUTLET_ID", outlet_id);
            intent.putExtra("MODULE_ID", moduleLists.get(pos).getId());
            intent.putExtra("SUB_MODULE_ID", moduleLists.get(pos).getSubModules().get(subModulePos).getActivityId());
            intent.putExtra("TITLE", moduleLists.get(pos).getSubModules().get(subModulePos).getName());
            intent.putExtra("MODULE_TITLE", moduleLists.get(pos).getModuleName());
            intent.putExtra("DEFAULT_FLAG", moduleLists.get(pos).getSubModules().get(subModulePos).getDefaultFlag());
            startActivity(intent);
        }
    }

    /**
     * Wraps the single outlet id in a list for the OUTLET_IDS extra and passes the submission
     * setup's ids, name and default flag together with the creation date.
     */
    private void callCustomerDetailsActivity() {
        List<String> cv_iLista = new ArrayList<>();
        cv_iLista.add(outletListDetail.getOutletId());
        Intent intent = new Intent(BeatOutletModuleListActivity.this, BeatCustomSurvey.class);
        intent.putExtra("FROM", "SUBMIT_OUTLET_BEAT");
        intent.putExtra("BEAT_ID", beat_id);
        // The cast picks the putExtra overload that takes a Serializable, because the List
        // interface type does not match it on its own.
        intent.putExtra("OUTLET_IDS", (Serializable) cv_iLista);
        intent.putExtra("SUB_MODULE_ID", activitySetup.getActivityId());
        intent.putExtra("MODULE_ID", activitySetup.getModuleId());
        intent.putExtra("MODULE_TITLE", activitySetup.getName());
        intent.putExtra("DEFAULT_FLAG", activitySetup.getDefaultFlag());
        intent.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs on first display and on every return from a sub-module, so the module list and
        // flags are fetched again each time.
        super.onResume();
        if (LanvitiaSessionManager.beatQdvpOutletCheckOutFlag) {
            // The flag is cleared before finishing so it works once and does not also close the
            // next screen that checks it.
            LanvitiaSessionManager.beatQdvpOutletCheckOutFlag = false;
            finish();
        } else {
            callOutletModuleList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets a static session flag that other screens can read after this one closes.
        LanvitiaSessionManager.updateOutletListActivity = true;
    }
}
