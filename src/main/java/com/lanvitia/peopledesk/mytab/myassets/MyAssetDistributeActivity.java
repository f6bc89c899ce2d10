/*
 * Lets the user pick an asset and browse the employees it can be distributed to, with paged
 * loading and search. The screen starts either from the main list, where the user picks an asset
 * from a passed list in a dialog, or with a fixed asset id, name and stock given in the intent.
 * Every fetch goes through callDistributeList. It posts the asset id, page, limit and search text
 * and merges the reply into distributeLists, which the adapter shares. Scrolling, typing, clearing
 * the search and returning from the detail screen each reset or advance page before calling it.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetDistributeList;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetListResponse;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetDialog.MyAssetListDialog;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetDistributeActivity extends LanvitiaBaseActivity {
    LinearLayout ll_available_stock, ll_empty_members;
    RecyclerView rv_recycle_member_list;
    RelativeLayout rl_search;
    TextView tv_asset_name, tv_asset_stock;
    EditText et_search;
    ImageView iv_close;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    /**
     * Assets offered in the picker; set only when FROM is MAIN, and showAssetDialog reads it.
     */
    List<MyAssetListResponse.ReceivedList> receivedLists;
    /**
     * Backing list handed to the adapter by reference; callDistributeList clears it for page 1 and
     * appends later pages.
     */
    List<AssetDistributeList.EmployeeList> distributeLists = new ArrayList<>();
    MyAssetDistributedListAdapter adapter;
    /**
     * page is 1-based, with LIMIT rows per request. asset_id stays -1 until an asset is chosen or
     * passed in.
     */
    private int LIMIT = 10, page = 1, totalItemCount, visibleItemCount, pastVisiblesItems, asset_id = -1;
    String search_key = "";
    /**
     * myLoading is true only while the server total is larger than the rows held, and it gates the
     * next-page fetch. isUpdate records that a distribution finished here.
     */
    private boolean myLoading = false, isUpdate = false;
    private final int INTENT_DISTRIBUTE = 120;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_asset_distribute, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_distribute_asset));
        tv_asset_name = findViewById(R.id.tv_asset_name);
        tv_asset_stock = findViewById(R.id.tv_asset_stock);
        et_search = findViewById(R.id.et_search);
        rv_recycle_member_list = findViewById(R.id.rv_recycle_member_list);
        ll_empty_members = findViewById(R.id.ll_empty_members);
        ll_available_stock = findViewById(R.id.ll_available_stock);
        rl_search = findViewById(R.id.rl_search);
        iv_close = findViewById(R.id.iv_close);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_recycle_member_list.setLayoutManager(mLayoutManager);
        adapter = new MyAssetDistributedListAdapter(this, distributeLists);
        rv_recycle_member_list.setAdapter(adapter);

        // The FROM extra must be present because equals is called on it directly; any value other
        // than MAIN takes the fixed-asset path.
        if (getIntent().getStringExtra("FROM").equals("MAIN")) {
            receivedLists = (List<MyAssetListResponse.ReceivedList>) getIntent().getSerializableExtra("ASSET_DISTRIBUTE");
            showAssetDialog();
        } else {
            // Disabling the name view stops its click listener from opening the picker, which
            // needs receivedLists, and that list is not set on this path. The drawable and
            // background are also removed.
            tv_asset_name.setEnabled(false);
            asset_id = getIntent().getIntExtra("ASSET_ID", -1);
            tv_asset_name.setText(getIntent().getStringExtra("ASSET_NAME"));
            // The leading space is part of the text, and that text is later passed on as
            // AVAILABLE_STOCK.
            tv_asset_stock.setText(" " + String.valueOf(getIntent().getIntExtra("DISTRIBUTE_STOCK", 0)));
            tv_asset_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_asset_name.setBackgroundResource(0);
            tv_asset_name.setGravity(Gravity.CENTER_VERTICAL);
            ll_available_stock.setVisibility(View.VISIBLE);
            callDistributeList(true);
        }
        rv_recycle_member_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page once the last visible row reaches the end of the adapter.
                // Clearing myLoading first stops further scroll events from requesting again until
                // a reply sets it. Example with a total of 25 and LIMIT 10: after page 1 holds 10
                // rows myLoading is true, so reaching row 10 asks for page 2; after page 3 brings
                // the count to 25 it becomes false.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callDistributeList(false);
                    }
                }
            }
        });
        tv_asset_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAssetDialog();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each text change cancels the request in flight through the helper, takes the
                // trimmed text as the filter and restarts from page 1 without the loader.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                search_key = charSequence.toString().trim();
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callDistributeList(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        adapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the employee's detail screen with the chosen asset, the tapped employee
                // and the current stock and name text. Its result comes back in onActivityResult
                // under INTENT_DISTRIBUTE.
                Intent intent = new Intent(MyAssetDistributeActivity.this, MyAssetDistributeDetailActivity.class);
                intent.putExtra("ASSET_ID", asset_id);
                intent.putExtra("EMP_DETAILS", distributeLists.get(position));
                intent.putExtra("AVAILABLE_STOCK", tv_asset_stock.getText().toString());
                intent.putExtra("ASSET_NAME", tv_asset_name.getText().toString());
                startActivityForResult(intent, INTENT_DISTRIBUTE);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any pending request, empties the filter and reloads page 1 without the
                // loader.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callDistributeList(false);
            }
        });

    }

    /*Show Dialog For Select Assets*/
    private void showAssetDialog() {
        // With no assets, a help alert appears instead of the dialog. Choosing an asset replaces
        // asset_id, name and stock, resets to page 1 and reloads with the loader; the typed search
        // text is kept.
        if (receivedLists.size() > 0) {
            new MyAssetListDialog(MyAssetDistributeActivity.this, getString(R.string.act_select_asset), receivedLists, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int which) {
                    dialog.cancel();
                    asset_id = receivedLists.get(which).getAssetId();
                    page = 1;
                    tv_asset_name.setText(receivedLists.get(which).getAssetName());
                    tv_asset_stock.setText(" " + receivedLists.get(which).getDistributeStock());
                    ll_available_stock.setVisibility(View.VISIBLE);
                    callDistributeList(true);
                }
            }).show();
        } else {
            NativeUtils.commonHepAlert(MyAssetDistributeActivity.this, getString(R.string.empty_assets_no_found), false);

        }
    }

    /*Get distribute list from server, Pass asset id.*/
    private void callDistributeList(final boolean showProgress) {
        // The loader is shown for first loads and asset changes; paging and search requests run
        // without it.
        if (showProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("asset_id", asset_id);
            // page and limit go as strings and asset_id as a number; search is an empty string
            // when no filter is typed.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("search", search_key);
            jsonObject.put("NO_ALERT", "NO_ALERT");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/employee_list_for_distribute"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    // Replies are ignored while getCancelStatus is true, so a reply to a cancelled
                    // search does not overwrite newer results.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        AssetDistributeList assetDistributeList = new Gson().fromJson(NativeUtils.getJsonReader(result), AssetDistributeList.class);
                        if (assetDistributeList != null) {
                            if (assetDistributeList.getStatus()) {
                                // Page 1 replaces the list; later pages append to it.
                                if (page == 1) {
                                    distributeLists.clear();
                                }
                                distributeLists.addAll(assetDistributeList.getLists());
                                // On an empty result the empty view replaces the list. The search
                                // bar is not hidden here, so once shown it stays visible.
                                if (distributeLists.size() > 0) {
                                    ll_empty_members.setVisibility(View.GONE);
                                    rv_recycle_member_list.setVisibility(View.VISIBLE);
                                    rl_search.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty_members.setVisibility(View.VISIBLE);
                                    rv_recycle_member_list.setVisibility(View.GONE);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // Re-armed only while fewer rows are held than the server's total.
                                myLoading = distributeLists.size() < assetDistributeList.getTotal();
                            }
                            else {
                                NativeUtils.successNoAlert(MyAssetDistributeActivity.this);
                            }
                        }
                        else {
                            NativeUtils.successNoAlert(MyAssetDistributeActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String string, CommonErrorResult errorResult) {
                    // A failed next page is asked for again on the next scroll. A 408 is resent
                    // with the same page after the token refresh, so it is left alone.
                    if (!lanvitiaDataHelper.getCancelStatus() && !"408".equals(string) && page > 1) {
                        page--;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a distribution on the detail screen, the stock text is replaced with the value
        // returned under AVILABLE_STOCK, this time without a leading space. Search is then cleared
        // and page 1 reloads with the loader.
        if (requestCode == INTENT_DISTRIBUTE && resultCode == RESULT_OK && data != null) {
            page = 1;
            isUpdate = true;
            tv_asset_stock.setText(String.valueOf(data.getIntExtra("AVILABLE_STOCK", 0)));
            et_search.setText("");
            iv_close.setVisibility(View.GONE);
            search_key = "";
            callDistributeList(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent only when a distribution happened on this screen;
        // otherwise normal back handling applies.
        if (isUpdate) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /*This CallBacks are not using in this screen*/
    @Override
    public void onRequestPermissionsResult(boolean status, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String key, String data) {

    }

    @Override
    public void onFailureResponse(String key, String error) {

    }

    @Override
    public void onLocationResponse() {

    }
}
