/*
 * Shows a paged, searchable, filterable list of pending market-off requests and lets the user
 * approve a row, reject it with a chosen reason, open its detail, or approve everything at once.
 * initViews wires the search box, filter, scroll pagination and approve-all controls, then loads
 * page one. Every list load and the approve-all post go through applyFilter, which builds the
 * request from the filter parameters and the search text. callApprovalList merges each reply into
 * marketOfflists and refreshes the adapter. Row actions share actionRequestData and
 * listSelectedPosition, and onSuccessResponse handles the approve/reject and approve-all replies,
 * removing the acted row and lowering pendingCount.
 */
package com.lanvitia.peopledesk.teamleader.approval.marketoff;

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
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.MarketOffListResponse;
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to MarketOffApprovalAdapter as its ApprovalListener, so approvalListener is called
 * here with the row and its position.
 */
public class MarketOffApprovalListActivity extends LanvitiaBaseActivity
        implements MarketOffApprovalAdapter.ApprovalListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply removes the row whose index
     * comes back in the POSITION extra.
     */
    public static final int INTENT_DETAIL = 151;
    EditText et_search;
    ImageView iv_close, iv_attendance_filter;
    LinearLayout ll_empty, ll_submit;
    RecyclerView rv_recycle_market_off;

    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;

    String filterType = "";
    String approveAllMessage = "";
    TextView tv_date, tv_approve_all, tv_pending_count;
    /**
     * Recomputed from the layout manager on every onScrolled call to decide whether the end of the
     * list has been reached.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private FilterUtils filterUtils;
    MarketOffApprovalAdapter approvalAdapter;
    /**
     * Rows given to the adapter; every add, clear or remove here is followed by
     * notifyDataSetChanged.
     */
    List<MarketOffListResponse.ApprovalFilterlist> marketOfflists = new ArrayList<>();
    /**
     * Replaced on every successful list load and offered in ListDialog when a row is rejected.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * -1 means no row chosen; every removal path checks for a value of 0 or more before removing.
     */
    private int listSelectedPosition = -1;
    /**
     * Starts at -1 so the badge stays hidden until a load sets it from the server total; after
     * that it is decremented locally for each removed row.
     */
    private int pendingCount = -1;
    private int page = 1;
    /**
     * Page size, sent as both limit and per_page_count.
     */
    private final int LIMIT = 15;
    /**
     * True while the server total exceeds the rows loaded; the scroll listener clears it before
     * asking for the next page, so only one page request goes out until a reply or failure sets it
     * again.
     */
    private boolean myLoading = false;
    private boolean fromPush = false;
    String searchText = "";
    /**
     * When true, the next applyFilter call posts approve-all instead of loading the list.
     */
    boolean approveAll = false;
    /**
     * One object is reused for every approve/reject request. Keys put by an earlier action
     * (rejection_reason, claim_submit_flag) are removed when the next row action starts.
     */
    private final JSONObject actionRequestData = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_market_off_approval_list, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_marketoff_approval));
        // Passed unchanged to MarketOffApprovalDetailDialog in callDetail.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        ll_empty = findViewById(R.id.ll_empty);
        iv_attendance_filter = findViewById(R.id.iv_filter_header);
        tv_date = findViewById(R.id.tv_date);
        tv_approve_all = findViewById(R.id.tv_approve_all);
        rv_recycle_market_off = findViewById(R.id.rv_recycle_market_off);
        ll_submit = findViewById(R.id.ll_submit);
        tv_pending_count = findViewById(R.id.tv_pending_count);

        iv_attendance_filter.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_recycle_market_off.setLayoutManager(layoutManager);
        approvalAdapter = new MarketOffApprovalAdapter(this, marketOfflists, this);
        rv_recycle_market_off.setAdapter(approvalAdapter);

        /*For pagination*/
        RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: 5 rows visible, first visible index 10, 15 loaded gives 5 + 10 >= 15,
                // so page 2 is requested if more rows exist.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        // Loads the next page without the progress loader; callApprovalList
                        // appends the rows because page is above 1.
                        applyFilter(false);
                    }
                }
            }

        };
        rv_recycle_market_off.addOnScrollListener(recyclerViewOnScrollListener);


        iv_attendance_filter.setOnClickListener(view -> {
            if (filterUtils != null)
                filterUtils.show();
        });
        tv_approve_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message text comes from the last list reply, so it is empty until a load has
                // succeeded.
                NativeUtils.callNativeAlert(MarketOffApprovalListActivity.this, null, "", approveAllMessage, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        // The flag must be set before applyFilter, which checks and clears it.
                        approveAll = true;
                        applyFilter(true);
                    }

                    @Override
                    public void onNegative(DialogInterface dialogInterface) {

                    }
                });
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the pending request as cancelled; the list callbacks check getCancelStatus
                // and ignore a reply once it is set.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                // Each text change resets to page one and reloads with the trimmed text, which
                // replaces the current rows.
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchText is already kept current by the text watcher, so the search key only
                // resets the page and reloads.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    applyFilter(false);
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Clearing the box also triggers the text watcher above.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });

        // Applying a filter dismisses the panel and reloads page one with the loader shown.
        filterUtils = new FilterUtils(this, "marketoff_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        // The date filter must be added before the first load so addFilterParams includes it.
        filterUtils.addDateFilter();
        applyFilter(true);
    }

    /**
     * Builds the request body from the filter parameters and search text, then either posts
     * approve-all or loads the list; muteMode true shows the progress loader for a list load.
     */
    private void applyFilter(boolean muteMode) {
        JSONObject jsonObject = new JSONObject();
        if (filterUtils != null)
            filterUtils.addFilterParams(jsonObject);

        try {
            // The search text is sent under both keys, and callApprovalList sets them again.
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // approveAll is set by the approve-all confirmation and cleared as soon as its request is
        // posted, so only that call posts approve-all instead of loading the list.
        if (approveAll) {
            approveAll = false;
            // Approve-all is posted with the same filter and search parameters as the list,
            // without page or limit keys.
            callPostData("api/marketoff_approve_all", jsonObject, true, false);
        } else
            callApprovalList(muteMode, jsonObject);
    }

    /**
     * Adds paging keys to the body and posts it; on success page one replaces the rows and later
     * pages append to them.
     */
    private void callApprovalList(boolean muteMode, JSONObject jsonObject) {
        if (muteMode)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        try {
            // The page number is sent as both page and page_no, and the size as limit and
            // per_page_count.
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
            lanvitiaDataHelper.postEnData(new String[]{"api/marketoff_approval_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String msg) {
                    // A reply that arrives after the search box or close button cancelled the
                    // request is dropped.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        MarketOffListResponse listResponse = new Gson().fromJson(NativeUtils.getJsonReader(msg), MarketOffListResponse.class);
                        if (listResponse != null) {
                            if (listResponse.getStatus()) {
                                // Only page one clears the rows, so later pages append; the
                                // reasons list is replaced each time.
                                if (page == 1)
                                    marketOfflists.clear();
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(listResponse.getReaons());
                                marketOfflists.addAll(listResponse.getApprovalFilterlist());
                                approveAllMessage = listResponse.getApproveAllMessage();
                                // The empty view is shown only when page one itself returns no
                                // rows.
                                if (marketOfflists.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_recycle_market_off.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_recycle_market_off.setVisibility(View.VISIBLE);
                                }

                                // The approve-all bar needs both at least one row and an
                                // approve-all flag of 1 in the reply.
                                if (marketOfflists.size() > 0 && listResponse.getApproveAllFlag() == 1)
                                    ll_submit.setVisibility(View.VISIBLE);
                                else ll_submit.setVisibility(View.GONE);

                                if (approvalAdapter != null)
                                    approvalAdapter.notifyDataSetChanged();

                                tv_date.setVisibility(View.VISIBLE);
                                // An empty filter name from the server falls back to filterType.
                                tv_date.setText(listResponse.getFilterName().equals("") ? filterType : listResponse.getFilterName());
                                // Example: 30 rows loaded with a total of 42 keeps paging enabled;
                                // once 42 are loaded it stops.
                                myLoading = marketOfflists.size() < listResponse.getTotal();
                                pendingCount = listResponse.getTotal();
                                tv_pending_count.setText("" + pendingCount);
                                // The badge stays hidden only while the count is negative.
                                tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                            } else {
                                NativeUtils.successNoAlert(MarketOffApprovalListActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(MarketOffApprovalListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String failureMsg, CommonErrorResult commonErrorResult) {
                    // Undoes the page increment and re-enables paging so the next scroll asks for
                    // the same page again; skipped for page one, after a cancel, and when the
                    // failure message is "408".
                    if (page > 1 && !lanvitiaDataHelper.getCancelStatus() && !"408".equals(failureMsg)) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter results are forwarded first, so filterUtils can handle its own request codes.
        if (filterUtils != null) {
            filterUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            marketOfflists.remove(data.getIntExtra("POSITION", -1));
            if (approvalAdapter != null)
                approvalAdapter.notifyDataSetChanged();

            // As in callApprovalList, the empty view needs page one as well as an empty list.
            if (marketOfflists.size() <= 0 && page == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_recycle_market_off.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_recycle_market_off.setVisibility(View.VISIBLE);
            }

            // One row left the list, so the local count drops by one without a reload.
            pendingCount--;
            tv_pending_count.setText("" + pendingCount);
            tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String url, String msg) {
        switch (url) {
            // Reply to a single approve or reject posted from approvalListener or from the claim
            // confirmation below.
            case "api/marketoff_approval"://for approve/reject
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(msg), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // When the server asks for a claim confirmation, Yes posts the same
                        // request again with claim_submit_flag 1, and its reply comes back through
                        // this case.
                        if (successResult.getClaimAlertPopupFlag()) {
                            NativeUtils.callNativeAlert(this, null, "",
                                    successResult.getMessage(), true, getString(R.string.yes),
                                    getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialogInterface) {
                                            try {
                                                actionRequestData.put("claim_submit_flag", 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            callPostData("api/marketoff_approval", actionRequestData, true, false);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialogInterface) {

                                        }
                                    });
                        } else {
                            // Otherwise the message is shown and, on OK, the acted row is removed
                            // locally.
                            commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialogInterface) {
                                    // To handle list refresh
                                    if (listSelectedPosition >= 0) {
                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        if (marketOfflists.size() > 0) {
                                            // The removal is skipped when the stored position
                                            // equals the list size.
                                            if (marketOfflists.size() != listSelectedPosition) {
                                                marketOfflists.remove(listSelectedPosition);
                                            }
                                        }
                                        if (approvalAdapter != null)
                                            approvalAdapter.notifyDataSetChanged();

                                        // With 3 or fewer rows left, page one is reloaded with the
                                        // loader to refill the list.
                                        if (marketOfflists.size() <= 3) {
                                            page = 1;
                                            applyFilter(true);
                                        }

                                        if (marketOfflists.size() <= 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_recycle_market_off.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_market_off.setVisibility(View.VISIBLE);
                                        }

                                        // Lowered even when the refill above runs; that reload
                                        // then resets it from the server total.
                                        pendingCount--;
                                        tv_pending_count.setText("" + pendingCount);
                                        tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialogInterface) {

                                }
                            });
                        }
                    } else
                        NativeUtils.successNoAlert(this);
                } else
                    NativeUtils.successNoAlert(this);
                break;

            // A successful approve-all shows the message and, on OK, sets newTlUpdateFlag to "R"
            // and closes the screen.
            case "api/marketoff_approve_all":
                SuccessResult approveResult = new Gson().fromJson(NativeUtils.getJsonReader(msg), SuccessResult.class);
                if (approveResult != null) {
                    if (approveResult.getStatus()) {
                        // applyFilter has already cleared the flag before posting, so this only
                        // repeats it.
                        approveAll = false;
                        commonHepAlertCallBack(approveResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }
                        });
                    } else
                        NativeUtils.successNoAlert(this);
                } else
                    NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String failureMsg) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Opens the detail dialog for the row's id; when the dialog's callback runs, that row is
     * removed and the count lowered, as after a single approval.
     */
    public void callDetail(int position) {
        // The row removed afterwards is listSelectedPosition, set here to the opened row.
        listSelectedPosition = position;
        new MarketOffApprovalDetailDialog(this, marketOfflists.get(position).getId(), fromPush, dialogInterface -> {
            dialogInterface.dismiss();
            // To handle list refresh
            if (listSelectedPosition >= 0) {
                // Sets the shared newTlUpdateFlag to "R", as the other removal paths do.
                LanvitiaSessionManager.newTlUpdateFlag = "R";
                marketOfflists.remove(listSelectedPosition);
                if (approvalAdapter != null)
                    approvalAdapter.notifyDataSetChanged();

                if (marketOfflists.size() <= 0 && page == 1) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_recycle_market_off.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_recycle_market_off.setVisibility(View.VISIBLE);
                }

                pendingCount--;
                tv_pending_count.setText("" + pendingCount);
                tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
            }
        }).show();
    }

    @Override
    public void approvalListener(MarketOffListResponse.ApprovalFilterlist mApprovalList, boolean
            status, int position) {
        // Kept so the success handler removes this row after the server replies.
        listSelectedPosition = position;
        try {
            // The request object is reused, so keys from the previous action are removed first;
            // otherwise an approve could carry an old rejection reason or claim flag.
            actionRequestData.remove("claim_submit_flag");
            actionRequestData.remove("rejection_reason");
            // Action 1 approves and 2 rejects; the id is read from marketOfflists at the given
            // position.
            actionRequestData.put("action", status ? 1 : 2);
            actionRequestData.put("marketoff_id", marketOfflists.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Approval posts at once, while rejection first asks for a reason from rejectedReasonList.
        if (status) {
            callPostData("api/marketoff_approval", actionRequestData, true, false);
        } else {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialogInterface, int position) {
                    dialogInterface.dismiss();
                    try {
                        // This position is the index picked in the reason dialog, not the row
                        // position, which is already stored in listSelectedPosition.
                        actionRequestData.put("rejection_reason", rejectedReasonList.get(position).getId());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    callPostData("api/marketoff_approval", actionRequestData, true, false);
                }
            }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean status, int requestCode) {

    }
}
