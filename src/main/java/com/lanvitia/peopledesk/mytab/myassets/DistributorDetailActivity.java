/*
 * Shows the detail rows and per-asset totals for one asset and employee, fetched with a single
 * POST while the screen's views are set up. initViews reads the endpoint, the ids, the total
 * quantity and the mode from the intent. It builds the list adapter on the shared lists field and
 * then calls callBeatList. The reply lands in onSuccessResponse, which refills lists and
 * totalAssetList in place, rebuilds the totals rows through loadAssetList, and switches between
 * the content layout and the empty layout. The adapter holds the same list object, so new rows
 * reach the screen by refilling that list and calling notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.AssetChangesDetailsResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributorDetailActivity extends LanvitiaBaseActivity {

    RecyclerView rv_distributor_details;
    LinearLayout ll_parent, ll_empty, ll_total_asset_parent;
    TextView tv_asset_total_qty, tv_name;
    String API;
    int employee_id = -1;
    String asset_id = "";
    int total_quantity = -1;
    DistributorDetailAdapter adapter;
    /**
     * The adapter is given this same instance, so it is cleared and refilled rather than replaced.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    List<AssetChangesDetailsResponse.List> lists = new ArrayList<>();
    List<AssetChangesDetailsResponse.TotalAsset> totalAssetList = new ArrayList<>();
    String name = "";
    String asset_type = "";

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean result, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_distributor_details, this);
    }

    @Override
    public void onSuccessResponse(String method, String jsonElement) {
        // The reply is matched on the full path built in initViews, which is the same string
        // callBeatList posts to. Replies for any other method are ignored here.
        if (method.equals(API)) {
            Gson json = new Gson();
            String string = jsonElement;
            final AssetChangesDetailsResponse userListResponse = json.fromJson(NativeUtils.getJsonReader(string), AssetChangesDetailsResponse.class);
            if (userListResponse != null) {
                if (userListResponse.getStatus()) {
                    // Clearing and then adding keeps both lists as the instances that the adapter
                    // and loadAssetList read. Old rows are replaced rather than appended to.
                    lists.clear();
                    lists.addAll(userListResponse.getLists());
                    totalAssetList.clear();
                    totalAssetList.addAll(userListResponse.getTotalAssetList());
                    loadAssetList();
                    if (lists.size() > 0) {
                        ll_parent.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                        // The header name comes from the first row only. The quantity shown beside
                        // it is the TOTAL_QUANTITY intent extra, not a value from this response,
                        // so a missing extra shows as " - -1".
                        name = userListResponse.getLists().get(0).getName();
                        tv_name.setText(name);
                        tv_asset_total_qty.setText(" - " + String.valueOf(total_quantity));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ll_parent.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        }
    }

    @Override
    protected void initViews() {
        rv_distributor_details = (RecyclerView) findViewById(R.id.rv_distributor_details);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_asset_total_qty = (TextView) findViewById(R.id.tv_asset_total_qty);
        ll_total_asset_parent = (LinearLayout) findViewById(R.id.ll_total_asset_parent);

        // The endpoint path is the API extra with "api/" in front, so an extra of "abc" gives
        // "api/abc". It is stored so onSuccessResponse can match the reply to it.
        API = "api/" + getIntent().getStringExtra("API");
        employee_id = getIntent().getIntExtra("EMPLOYEE_ID", -1);
        total_quantity = getIntent().getIntExtra("TOTAL_QUANTITY", -1);
        asset_id = getIntent().getStringExtra("ASSET_ID");
        asset_type = getIntent().getStringExtra("ASSET_TYPE");

        // Only "distribute" and "logs" set a header title. The same mode string also decides the
        // status wording in the adapter.
        if (asset_type.equals("distribute")) {
            setHeaderCustomActionBar(getString(R.string.distribution_details));
        } else if (asset_type.equals("logs")) {
            setHeaderCustomActionBar(getString(R.string.request_log_details));
        }

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_distributor_details.setLayoutManager(mLayoutManager);
        adapter = new DistributorDetailAdapter(this, lists, asset_type);
        rv_distributor_details.setAdapter(adapter);

        callBeatList(true);
    }

    /**
     * Posts asset_id and e_id to the stored endpoint, passing pDialog unchanged to callPostData as
     * its third argument. A JSONException is only printed, and the request is still sent with
     * whatever keys were added before it.
     */
    private void callBeatList(boolean pDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("asset_id", asset_id);
            jsonObject.put("e_id", employee_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData(API, jsonObject, pDialog, false);
    }

    // Fills the summary rows with one key/value view per total asset
    private void loadAssetList() {
        if (totalAssetList != null && totalAssetList.size() > 0) {
            ll_total_asset_parent.setVisibility(View.VISIBLE);
            // Old rows are removed first, so each response rebuilds the summary instead of
            // appending duplicate rows.
            ll_total_asset_parent.removeAllViews();
            ll_total_asset_parent.removeAllViewsInLayout();
            for (int i = 0; i < totalAssetList.size(); i++) {
                final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.row_total_asset, null);

                TextView tv_key = view.findViewById(R.id.tv_key);
                TextView tv_value = view.findViewById(R.id.tv_value);

                // Each row shows the key with a trailing " - " and the value as text. For example,
                // key "Chair" with value 3 renders "Chair - " and then "3".
                tv_key.setText(totalAssetList.get(i).getKey() + " - ");
                tv_value.setText(String.valueOf(totalAssetList.get(i).getValue()));

                ll_total_asset_parent.addView(view);
            }
            ll_total_asset_parent.requestLayout();
            ll_total_asset_parent.invalidate();
        }
    }

    @Override
    public void onFailureResponse(String errorMethod, String errorResponse) {

    }
}
