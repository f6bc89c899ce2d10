/*
 * Shows a paged, searchable list of abscond records for approval, loaded by POST requests to
 * api/abscond_list. initViews wires the RecyclerView, search box, clear button and filter panel,
 * and each of them leads into applyFilter, which builds the request from the filter, page and
 * search text and then either replaces the list on page 1 or appends to it. The fields page and
 * myLoading carry paging state between the scroll listener, the response callbacks and the failure
 * handler. Approve and reject post to api/separation_action, and a successful detail result
 * removes the chosen row locally and lowers the pending badge.
 */
package com.lanvitia.peopledesk.teamleader.approval.abscond;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AbscondListActivity extends LanvitiaBaseActivity implements AbscondApprovalAdapter.ApprovalListener {

    TextView tv_date;
    RecyclerView rv_recycle_abscond;
    EditText et_search;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    LinearLayout ll_empty;
    Dialog lanvitiaProgressDialog;
    ImageView iv_close;
    /**
     * Never reassigned in this class, so the tv_date fallback below shows an empty string whenever
     * the server's filter name is empty.
     */
    String filterType = "";
    /**
     * Page size, sent under both "limit" and "per_page_count".
     */
    private final int LIMIT = 15;
    AbscondApprovalAdapter abscondApprovalAdapter;
    public static final int INTENT_DETAIL = 151;
    /**
     * Cleared and refilled in place; this same instance is passed to the adapter in initViews, and
     * notifyDataSetChanged follows each change.
     */
    List<AbscondListResponse.Datum> abscondLists = new ArrayList<>();
    /**
     * Reasons offered in the reject dialog; replaced by the server's list on every successful
     * load.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    private FilterUtils filterUtils;
    private int visibleItemCount, pastVisiblesItems, totalItemCount;
    String searchText = "";
    /**
     * Index of the row last acted on, set by callDetail and approvalListener and used by
     * onActivityResult to remove that row; -1 means no row has been picked yet.
     */
    private int listSelectedPosition = -1;
    /**
     * 1-based page number, reset to 1 by search, clear and filter changes, raised by the scroll
     * listener and lowered again by onFailure.
     */
    private int page = 1;
    TextView tv_pending_count;
    /**
     * Holds the server's count, lowered by one per locally removed row.
     */
    private int pendingCount = 0;
    /**
     * True only when the server reports more rows than are loaded and no next-page request has
     * started; the scroll listener clears it before asking for the next page, so further scrolling
     * cannot request the same page twice.
     */
    private boolean myLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and this activity to the base class's onCreate overload instead of
        // calling setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_abscond, this);
    }

    @Override
    protected void initViews() {
        ll_empty = findViewById(R.id.ll_empty);
        tv_date = findViewById(R.id.tv_date);
        rv_recycle_abscond = findViewById(R.id.rv_recycle_abscond);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        tv_pending_count = findViewById(R.id.tv_pending_count);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_recycle_abscond.setLayoutManager(layoutManager);
        abscondApprovalAdapter = new AbscondApprovalAdapter(this, abscondLists, this);
        rv_recycle_abscond.setAdapter(abscondApprovalAdapter);
        rv_recycle_abscond.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//check for scroll down
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // Example: with 15 rows loaded, 5 on screen and the first visible at index 10, 5 +
                // 10 >= 15, so page 2 is requested; while myLoading is false, reaching the bottom
                // does nothing.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });

        ImageView iv_filter_header = (ImageView) findViewById(R.id.iv_filter_header);
        iv_filter_header.setVisibility(View.VISIBLE);
        iv_filter_header.setOnClickListener(v -> {
            if (filterUtils != null)
                filterUtils.show();
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the pending request so that its reply is dropped by the getCancelStatus
                // check in onSuccess; each keystroke then starts a page-1 request without the
                // loader.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                myLoading = false;
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else
                    iv_close.setVisibility(View.GONE);
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchText was already set by the text watcher, so this only reruns page 1 with
                // it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else
                        iv_close.setVisibility(View.GONE);
                    applyFilter(false);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                // setText fires the text watcher above, which empties searchText before the
                // request below runs.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });

        // The callback given to FilterUtils closes the panel and reloads from page 1 with the
        // loader.
        filterUtils = new FilterUtils(this, "seperation_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        filterUtils.addDateFilter();
        // First load, with the loader, made after the date filter is added so that its params go
        // into the request.
        applyFilter(true);
    }

    private void applyFilter(boolean isProgress) {
        // Only a call with isProgress replaces the dialog field; otherwise postEnData gets the
        // dialog stored by an earlier call.
        if (isProgress)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);

        JSONObject jsonObject = new JSONObject();
        // Filter params go in first, so the paging and search keys put below replace any key of
        // the same name that the filter added.
        if (filterUtils != null)
            filterUtils.addFilterParams(jsonObject);
        try {
            // Page, size and query each go under two key names carrying the same value.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("per_page_count", String.valueOf(LIMIT));
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/abscond_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        Gson gson = new Gson();
                        AbscondListResponse abscondListResponse = gson.fromJson(NativeUtils.getJsonReader(result), AbscondListResponse.class);
                        if (abscondListResponse != null) {
                            if (abscondListResponse.getStatus()) {
                                setHeaderCustomActionBar(abscondListResponse.getTitle());

                                // Page 1 replaces the rows and later pages append, while the
                                // reasons list is replaced on every response.
                                if (page == 1)
                                    abscondLists.clear();
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(abscondListResponse.getReasons());

                                abscondLists.addAll(abscondListResponse.getList().getData());

                                // The empty view appears only for an empty first page; an empty
                                // later page keeps the rows already shown.
                                if (abscondLists.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_recycle_abscond.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_recycle_abscond.setVisibility(View.VISIBLE);
                                }

                                if (abscondApprovalAdapter != null)
                                    abscondApprovalAdapter.notifyDataSetChanged();
                                tv_date.setVisibility(View.VISIBLE);
                                // Example: if the server's filter name is "", the text falls back
                                // to filterType; otherwise the server's name is shown.
                                tv_date.setText(abscondListResponse.getFilterName().equals("") ? filterType : abscondListResponse.getFilterName());
                                // Example: a count of 40 with 15 rows after page 1 gives true;
                                // once page 3 brings the total to 40 rows it becomes false and
                                // scrolling stops fetching.
                                myLoading = abscondLists.size() < abscondListResponse.getList().getCount();

                                // The badge shows the server total here. After a local removal in
                                // onActivityResult, it is reduced by one.
                                pendingCount = abscondListResponse.getList().getCount();
                                tv_pending_count.setText("" + pendingCount);
                                tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);
                            } else
                                NativeUtils.successNoAlert(AbscondListActivity.this);
                        } else
                            NativeUtils.successNoAlert(AbscondListActivity.this);
                    }
                }

                // A failed later page is asked for again on the next scroll; a 408 resends this
                // same page after the token refresh, so it keeps the page.
                @Override
                public void onFailure(String errorMessage, CommonErrorResult commonErrorResult) {
                    if (page > 1 && !"408".equals(errorMessage)) {
                        page--;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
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
    public void onRequestPermissionsResult(boolean resultCancel, int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded first so that the filter panel handles its own results before the detail
        // check.
        if (filterUtils != null)
            filterUtils.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            LanvitiaSessionManager.newTlUpdateFlag = "R";
            // Removes the row at the last picked index, only if one was picked.
            if (listSelectedPosition >= 0)
                abscondLists.remove(listSelectedPosition);
            if (abscondApprovalAdapter != null)
                abscondApprovalAdapter.notifyDataSetChanged();

            // The > 0 check keeps the badge from going below zero, and nothing is subtracted when
            // no row was picked.
            if (listSelectedPosition >= 0 && pendingCount > 0)
                pendingCount--;
            tv_pending_count.setText("" + pendingCount);
            tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);

            // Same rule as in onSuccess: the empty view shows only on page 1.
            if (abscondLists.size() <= 0 && page == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_recycle_abscond.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_recycle_abscond.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccessResponse(String methodName, String result) {

    }

    @Override
    public void onFailureResponse(String methodName, String errorMessage) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void callDetail(int position) {
        this.listSelectedPosition = position;
        // The dialog gets the row's id; its callback only dismisses the dialog and leaves the list
        // unchanged.
        new AbscondApprovalsDetailsDialog(this, abscondLists.get(position).getId(), 0, false, new AbscondApprovalsDetailsDialog.ApprovalsDetailsCallback() {
            @Override
            public void onApproveReject(AbscondApprovalsDetailsDialog abscondApprovalsDetailsDialog) {
                abscondApprovalsDetailsDialog.dismiss();
            }
        }).show();
    }

    @Override
    public void approvalListener(AbscondListResponse.Datum mApprovalList, boolean approve, int position) {
        this.listSelectedPosition = position;
        final JSONObject jsonObject = new JSONObject();
        try {
            // action 1 approves and 2 rejects; the id is taken from abscondLists at position, not
            // from mApprovalList.
            jsonObject.put("action", approve ? 1 : 2);
            jsonObject.put("seperation_id", abscondLists.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Approve posts at once; reject first asks for a reason and adds its id to the same
        // request object, which is final so that the dialog callback can use it.
        if (approve) {
            callPostData("api/separation_action", jsonObject, true, false);
        } else {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        jsonObject.put("rejection_reason", rejectedReasonList.get(position).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/separation_action", jsonObject, true, false);
                }
            }).show();
        }
    }
}
