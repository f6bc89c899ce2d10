package com.lanvitia.peopledesk.mytab.myassets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetListResponse;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetDialog.MyAssetOptionDialog;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetActivity extends LanvitiaBaseActivity {

    RecyclerView rv_available_stock;
    /**
     * One request code is shared by every child screen, so onActivityResult cannot tell them apart
     * and reloads after any of them succeeds.
     */
    private final int INTENT_ASSET = 100;
    MyAssetAvailableItemAdapter itemsAdapter;
    List<MyAssetListResponse.ReceivedList> receivedLists = new ArrayList<>();
    List<ListDialogResponse> assetMaster = new ArrayList<>();
    List<ListDialogResponse> assetReturnMaster = new ArrayList<>();
    RelativeLayout rl_items_alloted, rl_main_layout;
    LinearLayout ll_alloted_items, ll_available_stock, ll_empty;
    MyAssetListResponse assetResponse;
    TextView tv_count, tv_i_want;
    /**
     * Scratch values that the scroll listener rewrites on each scroll event.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private int page = 1, LIMIT = 10;
    /**
     * True only while the server has more rows and no next-page request is pending. The scroll
     * listener checks it before loading more.
     */
    private boolean myLoading = false;
    private boolean fromPush = false;
    /**
     * Taken from the last successful reply and passed to the allotted-items screen. It stays -1
     * until the first reply arrives.
     */
    private int inHandFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_asset, this);
    }

    @Override
    public void onSuccessResponse(String method, String jsonElement) {
        // Only the allotted-assets endpoint is handled; any other method string does nothing here.
        switch (method) {
            case "api/view_alloted_assets":
                Gson json = new Gson();
                String string = jsonElement;
                MyAssetListResponse userListResponse = json.fromJson(NativeUtils.getJsonReader(string), MyAssetListResponse.class);
                if (userListResponse != null) {
                    if (userListResponse.getStatus()) {
                        inHandFlag = userListResponse.getInhandFlag();
                        // Page 1 replaces everything, including both master lists. Later pages
                        // only append received rows and keep the master lists from page 1.
                        if (page == 1) {
                            receivedLists.clear();
                            assetMaster.clear();
                            assetReturnMaster.clear();
                            assetMaster.addAll(userListResponse.getAssetMaster());
                            assetReturnMaster.addAll(userListResponse.getAssetReturnMaster());
                        }
                        // The latest reply is kept whole; it feeds the option dialog, the
                        // distribute flag for the allotted-items screen and the item details
                        // screen.
                        assetResponse = userListResponse;
                        receivedLists.addAll(userListResponse.getReceivedLists());

                        // The main layout is shown when either section has content: new allotted
                        // items or at least one received row.
                        if (userListResponse.getNewAssetCount() > 0 || receivedLists.size() > 0) {
                            rl_main_layout.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            rl_main_layout.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }

                        if (userListResponse.getRequestFlag() == 0 && userListResponse.getDistributeFlag() == 0 && userListResponse.getReturnFlag() == 0) {
                            tv_i_want.setVisibility(View.GONE);
                        } else {
                            tv_i_want.setVisibility(View.VISIBLE);
                        }

                        if (userListResponse.getNewAssetCount() > 0) {
                            ll_alloted_items.setVisibility(View.VISIBLE);
                            tv_count.setVisibility(View.VISIBLE);
                            tv_count.setText(String.valueOf(userListResponse.getNewAssetCount()));
                        } else {
                            ll_alloted_items.setVisibility(View.GONE);
                        }

                        if (receivedLists.size() > 0) {
                            ll_available_stock.setVisibility(View.VISIBLE);
                        } else {
                            ll_available_stock.setVisibility(View.GONE);
                        }

                        if (itemsAdapter != null) {
                            itemsAdapter.notifyDataSetChanged();
                        }

                        // With a total of 23 and a limit of 10: after page 1, 10 < 23 so loading
                        // stays on; after page 2, 20 < 23; after page 3, 23 is not below 23, so no
                        // further pages are requested.
                        myLoading = receivedLists.size() < userListResponse.getTotal();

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
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_asset_my_asset));
        }
        // Logs an "AssetList" event with an empty bundle.
        Bundle bundle = new Bundle();
        FBAnalytics.setEventProperty(this, "AssetList", bundle);
        // Set when the screen is opened from a notification; onBackPressed reads it.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        rv_available_stock = (RecyclerView) findViewById(R.id.rv_available_stock);
        ll_alloted_items = (LinearLayout) findViewById(R.id.ll_alloted_items);
        rl_items_alloted = (RelativeLayout) findViewById(R.id.rl_items_alloted);
        ll_empty = findViewById(R.id.ll_empty);
        ll_available_stock = findViewById(R.id.ll_available_stock);
        rl_main_layout = findViewById(R.id.rl_main_layout);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_i_want = findViewById(R.id.tv_i_want);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_available_stock.setLayoutManager(mLayoutManager);
        itemsAdapter = new MyAssetAvailableItemAdapter(this, receivedLists);
        rv_available_stock.setAdapter(itemsAdapter);

        // Loads the next page once the end of the list is reached
        rv_available_stock.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Fires once the last loaded item is on screen. myLoading is cleared before the
                // call so further scroll events cannot request the same page again until a reply
                // sets it back.
                if (myLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    myLoading = false;
                    page++;
                    callAllottedList(false);
                }
            }
        });

        rl_items_alloted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAssetActivity.this, MyAssetAllotedItemsActivity.class);
                // Passes the distribute flag from the last reply and the stored in-hand flag.
                intent.putExtra("DISTRIBUTE_FLAG", assetResponse.getDistributeFlag());
                intent.putExtra("INHAND_FLAG", inHandFlag);
                startActivityForResult(intent, INTENT_ASSET);
            }
        });

        tv_i_want.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the first successful reply has set assetResponse.
                if (assetResponse != null) {
                    MyAssetOptionDialog dialog = new MyAssetOptionDialog(MyAssetActivity.this, assetResponse, new RemarkDialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, String action) {
                            dialog.dismiss();
                            // Each action opens its own screen with the list it needs: asset
                            // masters for a request, the received rows for distribution, and
                            // return masters for a return. All of them report back through
                            // INTENT_ASSET.
                            if (action.equals("REQUEST")) {
                                Intent intent = new Intent(MyAssetActivity.this, MyAssetRequestActivity.class);
                                intent.putExtra("FROM", "MAIN");
                                intent.putExtra("ASSET_MASTER", (Serializable) assetMaster);
                                startActivityForResult(intent, INTENT_ASSET);
                            } else if (action.equals("DISTRIBUTE")) {
                                Intent intent = new Intent(MyAssetActivity.this, MyAssetDistributeActivity.class);
                                intent.putExtra("FROM", "MAIN");
                                intent.putExtra("ASSET_DISTRIBUTE", (Serializable) receivedLists);
                                startActivityForResult(intent, INTENT_ASSET);
                            } else if (action.equals("RETURN")) {
                                Intent intent = new Intent(MyAssetActivity.this, MyAssetReturnActivity.class);
                                intent.putExtra("FROM", "MAIN");
                                intent.putExtra("ASSET_RETURN", (Serializable) assetReturnMaster);
                                startActivityForResult(intent, INTENT_ASSET);
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });

        itemsAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                Intent intent = new Intent(MyAssetActivity.this, MyAssetStockDetailsActivity.class);
                // The position comes from the adapter and indexes receivedLists, the same list the
                // adapter shows.
                intent.putExtra("ASSET_DETAILS", receivedLists.get(postion));
                intent.putExtra("I_WANT_FLAG", assetResponse);
                startActivityForResult(intent, INTENT_ASSET);
            }
        });

        callAllottedList(true);
    }

    /**
     * Page and limit are sent as strings. The page is whatever the field holds at call time, so
     * callers set it before calling.
     */
    public void callAllottedList(boolean progress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/view_alloted_assets", jsonObject, progress, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENT_ASSET) {
            if (resultCode == RESULT_OK) {
                // Resetting page to 1 makes the next reply clear the lists instead of appending to
                // them. Hiding the views first keeps stale sections off screen while the reload
                // runs.
                goneAllViews();
                page = 1;
                callAllottedList(true);
            }
        }
    }

    private void goneAllViews() {
        rl_main_layout.setVisibility(View.GONE);
        ll_alloted_items.setVisibility(View.GONE);
        ll_available_stock.setVisibility(View.GONE);
        tv_i_want.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When the screen was launched from a notification, back opens the dashboard and closes
        // this screen instead of using the default back behavior.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int requestcode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onFailureResponse(String url, String error) {
        // A failed later page restores the page number so the next scroll requests it again. A
        // 408 is resent with the same page after the token refresh, so it is left alone.
        if (url != null && url.endsWith("api/view_alloted_assets") && !"408".equals(error) && page > 1) {
            page--;
            myLoading = true;
        }
    }
}
