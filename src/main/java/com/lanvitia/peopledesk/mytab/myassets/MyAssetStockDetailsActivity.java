package com.lanvitia.peopledesk.mytab.myassets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetTabsResponse;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetListResponse;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetDialog.MyAssetOptionDialog;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initViews must run before any response arrives, because the success handler uses tabLayout,
 * tv_available_stock and asset_id, which are set there.
 */
public class MyAssetStockDetailsActivity extends LanvitiaBaseActivity {

    TextView tv_i_want, tv_available_stock;
    TabLayout tabLayout;
    ViewPager viewPager;
    MyAssetPagerAdapter adapter;
    MyAssetListResponse assetResponse;
    MyAssetListResponse.ReceivedList receivedList;

    /**
     * All three launched screens share this request code, so onActivityResult treats them alike.
     */
    private final int INTENT_ASSET_DETAIL = 110;
    /**
     * asset_id stays -1 until initViews copies it from the ASSET_DETAILS extra.
     */
    int asset_id = -1;

    /**
     * The two lists run in parallel: the fragment at index i is built from the tab data at index
     * i.
     */
    List<AssetTabsResponse.TabsData> tabData = new ArrayList<>();
    List<Fragment> mFragmentdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_detail, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String url, String result) {
        switch (url) {
            case "api/asset_tabs": {
                AssetTabsResponse response = new Gson().fromJson(NativeUtils.getJsonReader(result), AssetTabsResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        // Both lists are cleared and rebuilt together, so a reload after
                        // onActivityResult replaces the tabs instead of appending to them.
                        tabData.clear();
                        tabData.addAll(response.getTabData());
                        mFragmentdata.clear();
                        for (int i = 0; i < tabData.size(); i++) {
                            mFragmentdata.add(MyAssetFragments.newInstance(tabData.get(i), asset_id));
                        }
                        // The tab strip is made visible only when at least one tab came back.
                        if (tabData.size() > 0) {
                            tabLayout.setVisibility(View.VISIBLE);
                        }

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // This runs after the adapter is notified, so the equal-width pass covers
                        // the current set of tabs.
                        allotEachTabWithEqualWidth();

                        // This replaces the distribute stock that initViews showed from the intent
                        // with the server's available stock.
                        tv_available_stock.setText(" - " + response.getAvailableStock());
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        // ASSET_DETAILS supplies the asset name, id and stock counts. I_WANT_FLAG supplies the
        // request, distribute and return flags used below and by the option dialog.
        receivedList = (MyAssetListResponse.ReceivedList) getIntent().getSerializableExtra("ASSET_DETAILS");
        setHeaderCustomActionBar(receivedList.getAssetName());
        asset_id = receivedList.getAssetId();
        assetResponse = (MyAssetListResponse) getIntent().getSerializableExtra("I_WANT_FLAG");

        tv_available_stock = (TextView) findViewById(R.id.tv_available_stock);
        // Shows the distribute stock from the intent until the tabs response brings the available
        // stock.
        tv_available_stock.setText(" - " + receivedList.getDistributeStock());

        tv_i_want = (TextView) findViewById(R.id.tv_i_want);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter is given the same list objects that onSuccessResponse refills later.
        MyAssetPagerAdapter sectionsPagerAdapter = new MyAssetPagerAdapter(getSupportFragmentManager(), tabData, mFragmentdata);
        adapter = sectionsPagerAdapter;
        viewPager.setAdapter(sectionsPagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        // The button is hidden only when all three flags are 0. If any one flag is non-zero, it is
        // shown.
        if (assetResponse.getRequestFlag() == 0 && assetResponse.getDistributeFlag() == 0 && assetResponse.getReturnFlag() == 0) {
            tv_i_want.setVisibility(View.GONE);
        } else {
            tv_i_want.setVisibility(View.VISIBLE);
        }

        tv_i_want.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assetResponse != null) {
                    //***Dialog  Buttons
                    MyAssetOptionDialog assetOptionDialog = new MyAssetOptionDialog(MyAssetStockDetailsActivity.this, assetResponse, new RemarkDialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, String data) {
                            dialog.dismiss();
                            // The dialog reports "REQUEST", "DISTRIBUTE" or "RETURN". Any other
                            // value only dismisses the dialog.
                            if (data.equals("REQUEST")) {
                                Intent i_request = new Intent(MyAssetStockDetailsActivity.this, MyAssetRequestActivity.class);
                                i_request.putExtra("FROM", "DETAIL");
                                i_request.putExtra("ASSET_ID", asset_id);
                                i_request.putExtra("ASSET_NAME", receivedList.getAssetName());
                                i_request.putExtra("ASSET_TYPE", receivedList.getName());
                                i_request.putExtra("ALLOTED_STOCK", receivedList.getAllotedQuantity());
                                startActivityForResult(i_request, INTENT_ASSET_DETAIL);
                            } else if (data.equals("DISTRIBUTE")) {
                                Intent i_distribute = new Intent(MyAssetStockDetailsActivity.this, MyAssetDistributeActivity.class);
                                i_distribute.putExtra("FROM", "DETAIL");
                                i_distribute.putExtra("ASSET_ID", asset_id);
                                i_distribute.putExtra("ASSET_NAME", receivedList.getAssetName());
                                i_distribute.putExtra("ASSET_TYPE", receivedList.getName());
                                i_distribute.putExtra("ALLOTED_STOCK", receivedList.getAllotedQuantity());
                                // Only the distribute screen also receives the distribute stock.
                                i_distribute.putExtra("DISTRIBUTE_STOCK", receivedList.getDistributeStock());
                                startActivityForResult(i_distribute, INTENT_ASSET_DETAIL);
                            } else if (data.equals("RETURN")) {
                                Intent i_request = new Intent(MyAssetStockDetailsActivity.this, MyAssetReturnActivity.class);
                                i_request.putExtra("FROM", "DETAIL");
                                i_request.putExtra("ASSET_ID", asset_id);
                                i_request.putExtra("ASSET_NAME", receivedList.getAssetName());
                                i_request.putExtra("ASSET_TYPE", receivedList.getName());
                                // The return screen receives the allotted quantity under the key
                                // STOCK rather than ALLOTED_STOCK.
                                i_request.putExtra("STOCK", receivedList.getAllotedQuantity());
                                startActivityForResult(i_request, INTENT_ASSET_DETAIL);
                            }
                        }
                    });
                    assetOptionDialog.show();
                }
            }
        });
        callAssetTabs();
    }

    private void callAssetTabs() {
        JSONObject postjson = new JSONObject();
        try {
            // The id is sent as a string, for example 42 becomes "42".
            postjson.put("asset_id", String.valueOf(asset_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/asset_tabs", postjson, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's request code with RESULT_OK reloads the tabs. Any other result leaves
        // them unchanged.
        if (requestCode == INTENT_ASSET_DETAIL && resultCode == RESULT_OK) {
            callAssetTabs();
            isUpdate = true;
        }
    }

    /**
     * Set once any launched screen returns RESULT_OK, and read on back press.
     */
    boolean isUpdate = false;

    @Override
    public void onBackPressed() {
        // After an update, the screen finishes with RESULT_OK so the caller can tell something
        // changed. Otherwise, the default back behaviour runs.
        if (isUpdate) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void allotEachTabWithEqualWidth() {
        // The tab views are the children of the TabLayout's first child. Each one's LinearLayout
        // params get weight 1, so the tabs share the strip equally.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View vTab = vg.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vTab.getLayoutParams();
            layoutParams.weight = 1;
            vTab.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onFailureResponse(String url, String message) {

    }
}
