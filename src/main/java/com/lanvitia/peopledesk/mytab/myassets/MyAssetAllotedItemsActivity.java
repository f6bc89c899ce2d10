/*
 * Shows a paged list of asset items in one of three modes picked by tabs: new stock, returned
 * stock and, when the caller passes INHAND_FLAG 1, in-hand stock. Selecting a tab resets the page
 * and mode flags, then calls callAllotedItemsLsit, which posts page and limit to the endpoint for
 * the current mode. onSuccessResponse replaces the shared list on page 1 or appends to it
 * otherwise, and sets myLoading when more items remain. The scroll listener uses myLoading to
 * fetch the next page. Tapping a row opens a detail screen for a result; a RESULT_OK reply reloads
 * page 1 and makes the back press report RESULT_OK too.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetAllotedItemsResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetAllotedItemsActivity extends LanvitiaBaseActivity {


    /**
     * Request code used for every detail screen; onActivityResult reloads only when both this code
     * and RESULT_OK come back.
     */
    private static final int INTENT_ASSET_LIST = 101;

    TextView tv_title, tv_empty_text;
    LinearLayout ll_stocks, ll_empty;
    RecyclerView rv_alloted_items;
    TabLayout tabLayout;
    /**
     * The adapter gets this same list instance, so it is cleared and filled in place and never
     * reassigned; a new list would not reach the adapter.
     */
    List<MyAssetAllotedItemsResponse.ReceivedList> receivedLists = new ArrayList<>();
    MyAssetAllotedItemAdapter itemsAdapter;

    private int totalItemCount;
    private int visibleItemCount;
    private int pastVisiblesItems;
    /**
     * Pages are 1-based, and page 1 is the signal for onSuccessResponse to replace the list rather
     * than append to it.
     */
    private int page = 1;
    private int LIMIT = 10;

    /**
     * True only while more items remain and no next-page request is pending. It is set from the
     * response and cleared just before a request, so repeated scroll events near the bottom send
     * one request.
     */
    private boolean myLoading = false;
    /**
     * Set once a detail screen returned RESULT_OK, so the back press tells this screen's caller
     * that data changed.
     */
    private boolean isUpdate = false;
    private boolean isReturnAsset = false;
    /**
     * Checked before isReturnAsset, both when choosing the endpoint and when routing row taps.
     */
    public boolean inHand = false;
    private int distributeFlag = -1;
    /**
     * Both flags stay -1 when the extras are absent; they are forwarded to the detail screens.
     */
    private int inHandFlag = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_allotted_items, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_asset_receive_stock));

        distributeFlag = getIntent().getIntExtra("DISTRIBUTE_FLAG", -1);
        if (getIntent().hasExtra("INHAND_FLAG")) {
            inHandFlag = getIntent().getIntExtra("INHAND_FLAG", -1);
        }
        rv_alloted_items = findViewById(R.id.rv_alloted_items);
        ll_stocks = findViewById(R.id.ll_stocks);
        ll_empty = findViewById(R.id.ll_empty);
        tv_title = findViewById(R.id.tv_title);
        tv_empty_text = findViewById(R.id.tv_empty_text);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.act_asset_new_stock)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.act_asset_returned)));
        // The third tab exists only when INHAND_FLAG is 1, so the position-2 branch below is
        // reachable only then.
        if (inHandFlag == 1) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.in_hand));
        }

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(MyAssetAllotedItemsActivity.this);
        rv_alloted_items.setLayoutManager(mLayoutManager);

        itemsAdapter = new MyAssetAllotedItemAdapter(this, receivedLists);
        rv_alloted_items.setAdapter(itemsAdapter);

        rv_alloted_items.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Example with LIMIT 10: after page 1 there are 10 items, and showing positions 3
                // to 9 gives 7 children plus first index 3, which is 10 and not less than 10, so
                // page 2 is requested.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callAllotedItemsLsit(false, isReturnAsset);
                    }
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Cleared first so scrolling cannot page the old tab's list while the new page-1
                // request is pending.
                myLoading = false;
                if (tabLayout.getSelectedTabPosition() == 0) {
                    page = 1;
                    isReturnAsset = false;
                    inHand = false;
                    ll_stocks.setVisibility(View.GONE);
                    tv_title.setText(getString(R.string.act_asset_new_stock));
                    tv_empty_text.setText(R.string.empty_newstock);
                    callAllotedItemsLsit(true, isReturnAsset);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    page = 1;
                    isReturnAsset = true;
                    inHand = false;
                    ll_stocks.setVisibility(View.GONE);
                    tv_title.setText(getString(R.string.act_asset_return_stock));
                    tv_empty_text.setText(R.string.empty_returned_stock);
                    callAllotedItemsLsit(true, isReturnAsset);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    page = 1;
                    inHand = true;
                    ll_stocks.setVisibility(View.GONE);
                    tv_title.setText(R.string.in_hand_stock);
                    tv_empty_text.setText(R.string.not_inhand_found);

                    // isReturnAsset keeps its previous value here, but inHand is checked first in
                    // callAllotedItemsLsit, so the in-hand endpoint is used.
                    callAllotedItemsLsit(true, isReturnAsset);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        itemsAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Same precedence as the request routing. In-hand rows carry the INHAND_BOOL
                // marker, and new-stock rows carry NEW_STOCK plus INHAND_FLAG, to the same receive
                // screen.
                if (inHand) {
                    Intent intent = new Intent(MyAssetAllotedItemsActivity.this, MyAssetReceiveActivity.class);
                    intent.putExtra("ID", receivedLists.get(position).getId());
                    intent.putExtra("ASSET_ID", receivedLists.get(position).getAssetId());
                    intent.putExtra("ASSET_DETAILS", receivedLists.get(position));
                    intent.putExtra("DISTRIBUTE_FLAG", distributeFlag);
                    intent.putExtra("INHAND_BOOL", "INHAND_BOOL");
                    startActivityForResult(intent, INTENT_ASSET_LIST);
                } else if (isReturnAsset) {
                    Intent intent = new Intent(MyAssetAllotedItemsActivity.this, MyAssetReturnDetailActivity.class);
                    intent.putExtra("ID", receivedLists.get(position).getId());
                    intent.putExtra("ASSET_ID", receivedLists.get(position).getAssetId());
                    intent.putExtra("ASSET_DETAILS", receivedLists.get(position));
                    intent.putExtra("INHAND_FLAG", inHandFlag);
                    startActivityForResult(intent, INTENT_ASSET_LIST);
                } else {
                    Intent intent = new Intent(MyAssetAllotedItemsActivity.this, MyAssetReceiveActivity.class);
                    intent.putExtra("ID", receivedLists.get(position).getId());
                    intent.putExtra("ASSET_ID", receivedLists.get(position).getAssetId());
                    intent.putExtra("ASSET_DETAILS", receivedLists.get(position));
                    intent.putExtra("DISTRIBUTE_FLAG", distributeFlag);
                    intent.putExtra("NEW_STOCK", "NEW_STOCK");
                    intent.putExtra("INHAND_FLAG", inHandFlag);
                    startActivityForResult(intent, INTENT_ASSET_LIST);
                }
            }
        });

        // The tab listener is registered after the tabs are added, so the first tab's initial
        // selection never reaches it; this call loads page 1 of new stock.
        callAllotedItemsLsit(true, isReturnAsset);

    }

    /**
     * The reply arrives later in onSuccessResponse, keyed by the same endpoint string chosen here.
     */
    public void callAllotedItemsLsit(boolean show_progress, boolean returnAssetFlag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (inHand) {
            callPostData("api/inhand_stock_list", jsonObject, show_progress, false);
        } else if (returnAssetFlag) {
            callPostData("api/asset_return_approvals_list", jsonObject, show_progress, false);
        } else {
            callPostData("api/new_asset_lists", jsonObject, show_progress, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_ASSET_LIST && resultCode == Activity.RESULT_OK) {
            page = 1;
            isUpdate = true;
            callAllotedItemsLsit(true, isReturnAsset);
        }
    }

    @Override
    public void onSuccessResponse(String url, String output_data) {
        // All three endpoints share one parse path. Whether the list is replaced or appended
        // depends on the value of page when the reply arrives.
        switch (url) {
            case "api/new_asset_lists":
            case "api/inhand_stock_list":
            case "api/asset_return_approvals_list":

                MyAssetAllotedItemsResponse itemsResponse = new Gson().fromJson(NativeUtils.getJsonReader(output_data),
                        MyAssetAllotedItemsResponse.class);
                // A null parse result and a false status both go to NativeUtils.successNoAlert,
                // and the list is left unchanged.
                if (itemsResponse != null) {
                    if (itemsResponse.getStatus()) {
                        // Clearing happens before the add, so a reload after a tab switch or a
                        // returned result doesn't keep the previous items.
                        if (page == 1) {
                            receivedLists.clear();
                            rv_alloted_items.setVisibility(View.VISIBLE);
                        }

                        receivedLists.addAll(itemsResponse.getReceivedLists());
                        if (receivedLists.size() > 0) {
                            ll_stocks.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_stocks.setVisibility(View.GONE);
                        }
                        if (itemsAdapter != null) {
                            itemsAdapter.notifyDataSetChanged();
                        }
                        // Example: total 25. After page 1 the size is 10, which is less than 25,
                        // so paging stays on. After page 3 the size is 25, so myLoading becomes
                        // false and scrolling stops requesting.
                        myLoading = receivedLists.size() < itemsResponse.getTotal();

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }


    /**
     * Undoes the page increment made by the scroll listener and turns paging back on, so the next
     * scroll to the bottom asks for the same page again. Failures on page 1 change nothing.
     */
    @Override
    public void onFailureResponse(String url, String error) {
        // A 408 is resent with the same page after the token refresh, so it is left alone.
        if (!"408".equals(error) && page > 1) {
            page--;
            myLoading = true;
        }
    }


    @Override
    public void onBackPressed() {
        // Finishing with RESULT_OK lets the screen that opened this one refresh after an item was
        // received or returned here.
        if (isUpdate) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Base-class hooks that this screen does not act on; callLocationMain reports false.
     */
    @Override
    public void onRequestPermissionsResult(boolean permission, int permssionReqCode) {
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
