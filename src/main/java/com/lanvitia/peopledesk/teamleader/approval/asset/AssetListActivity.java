/*
 * Shows a paged, searchable list of asset requests waiting for approval, and lets each request be
 * approved, or rejected with a reason. callAssetList posts the page number and search text to the
 * list endpoint. Its callback replaces or extends approvalLists, the same list object the adapter
 * draws from, and sets myLoading so the scroll listener can ask for the next page. Approve and
 * reject taps come back through approvalListener, which posts the action with callPostData.
 * onSuccessResponse then removes the row, lowers the pending count and reloads from page 1. Rows
 * finished in the detail screen are removed in onActivityResult.
 */
package com.lanvitia.peopledesk.teamleader.approval.asset;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.AssetApprovalListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetListActivity extends LanvitiaBaseActivity implements AssetListAdapter.ApprovalListener{

    /**
     * Request code for the detail screen; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int INTENT_DETAIL = 115;
    RecyclerView rv_asset_approval_list;
    AssetListAdapter assetListAdapter;
    EditText et_search;
    ImageView iv_close;
    String searchText = "";
    LinearLayout ll_empty;
    /**
     * The adapter holds this same list object, so every add, clear or remove here needs a notify
     * call before the RecyclerView lays out again.
     */
    List<AssetApprovalListResponse.ApprovalList> approvalLists = new ArrayList<>();
    /**
     * Replaced on each successful list reply; the reject dialog picks from it by index and sends
     * the chosen item's id.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Position of the row whose action was last sent; it stays -1 until a row is tapped, and while
     * it is negative the success handler removes nothing.
     */
    private int listSelectedPosition = -1;
    /**
     * page is 1-based and is sent twice per request along with LIMIT as the page size.
     */
    private int page = 1, LIMIT = 15;
    /**
     * True only while the server total exceeds the loaded rows; the scroll listener clears it
     * before requesting, so one scroll burst sends one page request.
     */
    private boolean myLoading = false;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * -1 until the first list reply, then the server total, lowered by one for each local removal.
     */
    private int pendingCount = -1;
    TextView tv_pending_count;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_asset_approval_list,this);
    }
    @Override
    public boolean callLocationMain() {
        return false;
    }
    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_asset_approval));
        rv_asset_approval_list = findViewById(R.id.rv_asset_approval_list);
        ll_empty = findViewById(R.id.ll_empty);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_asset_approval_list.setLayoutManager(mLayoutManager);
        rv_asset_approval_list.setItemAnimator(new DefaultItemAnimator());
        assetListAdapter = new AssetListAdapter(this,approvalLists,this);
        rv_asset_approval_list.setAdapter(assetListAdapter);
        // Next-page trigger: with 15 rows loaded and 5 visible from index 10, 5 + 10 >= 15, so
        // page 2 is requested if myLoading is set.
        rv_asset_approval_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    myLoading = false;
                    page++;
                    callAssetList(false);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the running request as cancelled; the list callback checks getCancelStatus
                // and drops a reply that arrives after this.
                if (lanvitiaDataHelper != null) lanvitiaDataHelper.setCancel();
                page = 1;
                // Every text change restarts at page 1, so the reply replaces the list instead of
                // extending it.
                searchText = s.toString().trim();
                if (searchText.length()>0)iv_close.setVisibility(View.VISIBLE);
                else iv_close.setVisibility(View.GONE);
                callAssetList(false);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchText is already current from the text watcher, so the search key only
                // reruns page 1 with it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length()>0)iv_close.setVisibility(View.VISIBLE);
                    else iv_close.setVisibility(View.GONE);
                    callAssetList(false);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lanvitiaDataHelper!=null)lanvitiaDataHelper.setCancel();
                // setText also runs the text watcher above, which is what resets searchText to
                // empty before the request below.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                callAssetList(false);
            }
        });
        // Only the first load shows the blocking loader; every later reload passes false.
        callAssetList(true);
    }
    /**
     * showLoader creates a new progress dialog; with false, the previous dialog reference is
     * passed as it stands. Build errors are logged and the request is still sent with whatever
     * fields were set.
     */
    private void callAssetList(boolean showLoader){
        if (showLoader) lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this,false);
        JSONObject obj = new JSONObject();
        try {
            obj.put("page",String.valueOf(page));
            obj.put("limit",String.valueOf(LIMIT));
            // Page, page size and search text are each sent under two key names.
            obj.put("q",searchText);
            obj.put("search",searchText);
            obj.put("page_no",String.valueOf(page));
            obj.put("per_page_count",String.valueOf(LIMIT));
            obj.put("NO_ALERT","NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/asset_request_approval_list"}, obj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    // Skips replies for a request cancelled by a newer search, so an old query
                    // cannot overwrite the current results.
                    if(!lanvitiaDataHelper.getCancelStatus()){
                        AssetApprovalListResponse approvalListResponse = NativeUtils.jsonToPojoParser(result,AssetApprovalListResponse.class);
                        if (approvalListResponse!=null){
                            if (approvalListResponse.getStatus()) {
                                // Page 1 replaces the rows; later pages append to them.
                                if (page==1){
                                    approvalLists.clear();
                                }
                                // Rejection reasons are replaced on every page, not accumulated.
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(approvalListResponse.getReasons());
                                approvalLists.addAll(approvalListResponse.getApprovalList());
                                // The empty state is shown only when page 1 returns nothing; an
                                // empty later page leaves the loaded rows visible.
                                if (approvalLists.size()<=0&&page==1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_asset_approval_list.setVisibility(View.GONE);
                                }
                                else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_asset_approval_list.setVisibility(View.VISIBLE);
                                }
                                if (assetListAdapter!=null) assetListAdapter.notifyDataSetChanged();
                                // keep paging while fewer items are loaded than the server total
                                myLoading = !(approvalLists.size() >= approvalListResponse.getTotal());
                                // The count shows the server total, including rows not yet loaded.
                                pendingCount = approvalListResponse.getTotal();
                                tv_pending_count.setText(""+pendingCount);
                                tv_pending_count.setVisibility(pendingCount>=0?View.VISIBLE:View.GONE);
                            } else NativeUtils.successNoAlert(AssetListActivity.this);
                        }else   NativeUtils.successNoAlert(AssetListActivity.this);
                    }

                }
                @Override
                public void onFailure(String failureMessage, CommonErrorResult _errorResult) {
                    // A failed later page steps back so the next scroll asks for it again. A 408
                    // resends this same page after the token refresh, so it keeps the page.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(failureMessage)) {
                        page--;
                        myLoading = true;
                        NativeUtils.successNoAlert(AssetListActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Handles replies to callPostData; only the approval action endpoint is acted on.
     */
    @Override
    public void onSuccessResponse(String url, String result) {
        switch (url){
            case "api/asset_request_approvals_action":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The row is removed only after the user presses the positive button on
                        // the success alert.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() { @Override public void onPositive(DialogInterface dialog) {
                            if (listSelectedPosition>=0){
                                // Sets the session update flag to "R" on each removal;
                                // onActivityResult sets the same value.
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                // Removes by the position stored when the row was tapped.
                                approvalLists.remove(listSelectedPosition);
                                if (assetListAdapter!=null) assetListAdapter.notifyDataSetChanged();
                                pendingCount = pendingCount-1;
                                tv_pending_count.setText(""+pendingCount);
                                tv_pending_count.setVisibility(pendingCount>=0?View.VISIBLE:View.GONE);
                                // Reloads from page 1, since the server list no longer holds the
                                // removed row and later pages would start one row further on.
                                if (lanvitiaDataHelper != null) lanvitiaDataHelper.setCancel();
                                myLoading = false;
                                page = 1;
                                callAssetList(false);
                                // These checks see the list right after the local removal; the
                                // reload reply sets the views again when it arrives.
                                if (approvalLists.size()<=0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_asset_approval_list.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_asset_approval_list.setVisibility(View.VISIBLE);
                                }
                            }


                        } @Override public void onNegative(DialogInterface dialog) {} });
                    } else NativeUtils.successNoAlert(this);
                } else NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String result) {

    }

    /**
     * Approve sends action 1 at once. Reject first shows the reason list, adds the chosen reason's
     * id to the same JSONObject, and only then sends action 2. Closing the dialog without a pick
     * sends nothing.
     */
    @Override
    public void approvalListener(AssetApprovalListResponse.ApprovalList approvalList, boolean isApprove, int pos) {
        listSelectedPosition = pos;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_id",approvalList.getId());
            jsonObject.put("action",isApprove?1:2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isApprove) callPostData("api/asset_request_approvals_action",jsonObject,true,false);
        else {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(@NonNull DialogInterface dInterface, int position) {
                    dInterface.dismiss();
                    try {
                        // The dialog position indexes rejectedReasonList, which was set by the
                        // latest list reply.
                        jsonObject.put("rejection_reason",String.valueOf(rejectedReasonList.get(position).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/asset_request_approvals_action",jsonObject,true,false);
                }
            }).show();
        }
    }
    /**
     * Passes the row's request id and its position; the position comes back as POSITION in the
     * result and picks the row to remove.
     */
    public void callAssetDetail(int pos) {
        Intent detail_intent = new Intent(this, AssetDetailActivity.class);
        detail_intent.putExtra("REQUEST_ID", approvalLists.get(pos).getId());
        detail_intent.putExtra("POSITION", pos);
        startActivityForResult(detail_intent,INTENT_DETAIL);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == INTENT_DETAIL && resultCode == RESULT_OK){
            // The row at the returned POSITION is removed locally; no reload from page 1 follows
            // on this path.
            approvalLists.remove(data.getIntExtra("POSITION",-1));
            if (assetListAdapter!=null) assetListAdapter.notifyDataSetChanged();
            // The count drops by one per finished request, e.g. from 12 to 11.
            pendingCount = pendingCount-1;
            tv_pending_count.setText(""+pendingCount);
            tv_pending_count.setVisibility(pendingCount>=0?View.VISIBLE:View.GONE);
            LanvitiaSessionManager.newTlUpdateFlag = "R";
            if (approvalLists.size()<=0) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_asset_approval_list.setVisibility(View.GONE);
            }
            else {
                ll_empty.setVisibility(View.GONE);
                rv_asset_approval_list.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int requestCode) {

    }
}
