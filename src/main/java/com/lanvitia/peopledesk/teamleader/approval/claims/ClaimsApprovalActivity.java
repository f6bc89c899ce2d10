/*
 * Shows a team leader the pending expense claims, with paging, search and filters, and lets them
 * approve or reject one claim, open its detail screen, or approve every claim that matches the
 * current filter. Each reload goes through applyFilter, which collects the FilterUtils parameters
 * and then either posts the approve-all request or asks for one page of the list. The list
 * response replaces the reason lists, the approve-all banner and the pending total. On page 1 it
 * replaces the rows, and on later pages it appends them. Shared state includes page, searchText,
 * myLoading and claimsList, which the adapter reads directly. Single approvals and detail results
 * remove the row locally and decrement the count instead of refetching everything.
 */
package com.lanvitia.peopledesk.teamleader.approval.claims;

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
import com.lanvitia.peopledesk.models.tl_activitys.ClaimsApprovalListResponse;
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
 * Passes itself to the adapter as its ApprovalListener, so the approve and reject taps on a row
 * arrive in approvalListener with that row's position.
 */
public class ClaimsApprovalActivity extends LanvitiaBaseActivity implements ClaimsApprovalListAdapter.ApprovalListener {
    /**
     * Filled from each successful list response. The position that ListDialog returns indexes into
     * this list when the approval reason id is picked.
     */
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    /**
     * Rejection reasons, refreshed with every list page. The position picked in the rejection
     * dialog indexes into this list.
     */
    private final List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Page size, sent under both the limit and per_page_count keys.
     */
    private final int LIMIT = 15;
    /**
     * Request code for the detail screen. onActivityResult matches it before removing the returned
     * row.
     */
    public static final int INTENT_DETAIL = 151;
    EditText et_search;
    ImageView iv_close,iv_attendance_filter;
    RecyclerView rv_recycle_claims;
    String filterType = "";
    /**
     * The same list instance goes to the adapter, so it is only mutated in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    List<ClaimsApprovalListResponse.ApprovalFilterlist> claimsList = new ArrayList<>();
    ClaimsApprovalListAdapter claimsAdapter;
    TextView tv_date;
    String searchText = "";
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    private FilterUtils filterUtils;
    /**
     * One-shot switch: when set, the next applyFilter call posts approve-all instead of loading a
     * page, and then clears it.
     */
    boolean approveAll = false;
    private String approveAllText = "";
    /**
     * A value of 1 makes an approval ask for a reason first. Any other value approves directly.
     */
    private int approvalReasonFlag = 0;
    /**
     * One-based page index. Resetting it to 1 makes the next successful response clear the rows
     * before adding new ones.
     */
    private int page = 1;
    /**
     * Starts at -1 so the count label stays hidden until the first list response sets the server
     * total.
     */
    private int pendingCount = -1;
    private TextView tv_pending_count;
    /**
     * True while fewer rows are loaded than the server total, meaning another page can be fetched
     * by scrolling.
     */
    private boolean myLoading = false;
    /**
     * Row chosen in approvalListener. The success dialog for api/claim_approval removes this
     * index.
     */
    private int listSelectedPosition = -1;
    private LinearLayout ll_empty;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    LinearLayout ll_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_claims, this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/claim_approval":
                // Reply to a single approve or reject. On success, the row is removed only after
                // the user confirms the message dialog.
                SuccessResult mClaimsList = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (mClaimsList != null) {
                    if (mClaimsList.getStatus()) {
                        commonHepAlertCallBack(mClaimsList.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (listSelectedPosition >= 0) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    // remove(int) deletes by index, so listSelectedPosition must
                                    // still match the row that was acted on.
                                    claimsList.remove(listSelectedPosition);
                                    if (claimsAdapter != null) {
                                        claimsAdapter.notifyDataSetChanged();
                                    }
                                    // After a local removal leaves three rows or fewer, the list
                                    // is reloaded from page 1. Too few rows would leave nothing to
                                    // scroll, and the scroll listener could never fetch the next
                                    // page. It is also reloaded while more pages remain, since the
                                    // server offsets of later pages have shifted by one row.
                                    if (claimsList.size() <= 3 || myLoading) {
                                        page = 1;
                                        applyFilter(true);
                                    }
                                    // Recomputed after the possible reload request, because that
                                    // request only changes the list when its response arrives.
                                    if (claimsList.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        rv_recycle_claims.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                        rv_recycle_claims.setVisibility(View.VISIBLE);
                                    }
                                    // Mirrors the server total locally. For example, a total of 40
                                    // becomes 39 after one approval, with no refetch.
                                    pendingCount--;
                                    tv_pending_count.setText("" + pendingCount);
                                    tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/claim_approve_all":
                SuccessResult mAttendance = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (mAttendance != null) {
                    if (mAttendance.getStatus()) {
                        // Cleared again here, although applyFilter has already reset it after
                        // sending.
                        approveAll = false;
                        commonHepAlertCallBack(mAttendance.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                // Once everything matching the filter is approved, the screen
                                // closes instead of reloading.
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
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
    public void onFailureResponse(String url, String data) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_apr_claim_expense));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        ll_submit = findViewById(R.id.ll_submit);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        rv_recycle_claims = findViewById(R.id.rv_recycle_claims);
        // Kept as a local and captured by the scroll listener below, which casts it back to
        // LinearLayoutManager.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_recycle_claims.setLayoutManager(mLayoutManager);
        rv_recycle_claims.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        claimsAdapter = new ClaimsApprovalListAdapter(this, claimsList, this);
        rv_recycle_claims.setAdapter(claimsAdapter);

        iv_attendance_filter = findViewById(R.id.iv_filter_header);
        iv_attendance_filter.setVisibility(View.VISIBLE);
        ll_empty = findViewById(R.id.ll_empty);
        rv_recycle_claims.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: 6 rows visible, starting at position 9, out of 15 loaded gives 6 + 9 >=
                // 15, so page 2 is requested.
                visibleItemCount = ((LinearLayoutManager) mLayoutManager).getChildCount();
                totalItemCount = ((LinearLayoutManager) mLayoutManager).getItemCount();
                pastVisiblesItems = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

                // load the next page once the end of the list is reached
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events cannot fetch the
                        // same page again. The response sets it again if rows remain.
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });
        iv_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterUtils != null) {
                    filterUtils.show();
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the in-flight request. The list callback drops any response while
                // getCancelStatus reports true.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }

                page = 1;
                // Trimmed text is what goes out as both q and search. Each keystroke restarts from
                // page 1.
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // No progress dialog while typing, so the keyboard is not interrupted on every
                // character.
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Uses searchText as the text watcher last stored it, and reloads from page 1
                // without a progress dialog.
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

                // setText fires the text watcher, which empties searchText and issues its own
                // page-1 request as well.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });
        ll_submit.setOnClickListener(view -> {
            // approveAllText is the alert text from the latest list response that had the
            // approve-all flag set.
            NativeUtils.callNativeAlert(ClaimsApprovalActivity.this, null, "", approveAllText, true,
                    getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // Setting the flag routes the next applyFilter call to
                            // api/claim_approve_all with the current filter parameters.
                            approveAll = true;
                            applyFilter(true);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        });

        // Runs when the filter sheet is applied: it closes the sheet and reloads from page 1 with
        // a progress dialog.
        filterUtils = new FilterUtils(this, "claims_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        // The filters registered here decide which parameters addFilterParams later writes into
        // each request.
        filterUtils.addDateFilter();
        filterUtils.addClaimCategoryFilter();
        filterUtils.addClaimSubCategoryFilter();
        // First load of page 1, with a progress dialog.
        applyFilter(true);
    }

    /**
     * need_load only controls whether callApprovalList shows the loader. It is ignored on the
     * approve-all path.
     */
    private void applyFilter(boolean need_load) {
        JSONObject jsonParams = new JSONObject();
        if (filterUtils != null) {
            filterUtils.addFilterParams(jsonParams);
        }
        if (approveAll) {
            // Approve-all sends only the filter parameters, with no page, limit or search text.
            callPostData("api/claim_approve_all", jsonParams, true, false);
            // Reset right after sending, so a later reload fetches the list again instead of
            // repeating approve-all.
            approveAll = false;
        } else {
            callApprovalList(need_load, jsonParams);
        }

    }

    /**
     * Adds paging and search keys to the filter JSON, posts it, and merges the parsed page into
     * the screen state.
     */
    private void callApprovalList(boolean showProgress, JSONObject jsonObject) {
        if (showProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        try {
            // Each value is sent under two key names: page and page_no, limit and per_page_count,
            // q and search.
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
            lanvitiaDataHelper.postEnData(new String[]{"api/claim_approval_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    // A response that arrives after a cancel from search or clear is ignored, so
                    // an older request cannot overwrite newer results.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        ClaimsApprovalListResponse mApprovalList = new Gson().fromJson(NativeUtils.getJsonReader(data), ClaimsApprovalListResponse.class);
                        if (mApprovalList != null) {
                            if (mApprovalList.getStatus()) {
                                // The reason lists and the flag are replaced on every page, so
                                // they follow the latest server values.
                                approvalReasonFlag = mApprovalList.getGetApprovalReasonFlag();
                                approvalReasonList.clear();
                                approvalReasonList.addAll(mApprovalList.getApprovalReasons());
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(mApprovalList.getReaons());

                                // The approve-all banner appears only when the server allows it,
                                // and its confirmation text comes from the same response.
                                if (mApprovalList.getApproveAllFlag()) {
                                    ll_submit.setVisibility(View.VISIBLE);
                                    approveAllText = mApprovalList.getApproveAllAlert();
                                } else {
                                    ll_submit.setVisibility(View.GONE);
                                }

                                // Page 1 replaces the rows, and any other page appends to them.
                                if (page == 1) {
                                    claimsList.clear();
                                }
                                claimsList.addAll(mApprovalList.getApprovalFilterlist());
                                // The empty view is shown only when page 1 itself comes back
                                // empty. An empty later page keeps the existing rows visible.
                                if (claimsList.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_recycle_claims.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_recycle_claims.setVisibility(View.VISIBLE);
                                }

                                if (claimsAdapter != null) {
                                    claimsAdapter.notifyDataSetChanged();
                                }
                                // The server total becomes the pending count shown in the header.
                                pendingCount = mApprovalList.getTotal();
                                tv_pending_count.setText("" + pendingCount);
                                tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);
                                // Uses filterType when the server sends an empty filter name.
                                tv_date.setText(mApprovalList.getFilterName().equals("") ? filterType : mApprovalList.getFilterName());
                                // Example: with a total of 40, after page 1 the list holds 15
                                // rows, so this is true. After page 3 it holds 40 rows, so this is
                                // false.
                                myLoading = claimsList.size() < mApprovalList.getTotal();
                            } else {
                                NativeUtils.successNoAlert(ClaimsApprovalActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(ClaimsApprovalActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String error, CommonErrorResult errorDetails) {
                    // A 408 resends this same page after the token refresh, so it keeps the page.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(error)) {
                        // Steps back to the page that failed and re-enables paging, so the next
                        // scroll to the bottom requests it again.
                        page--;
                        myLoading = true;
                        NativeUtils.successNoAlert(ClaimsApprovalActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter pickers started by FilterUtils return here, so every result is passed on before
        // the detail request code is checked.
        if (filterUtils != null) {
            filterUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == INTENT_DETAIL) {
            if (resultCode == RESULT_OK) {
                LanvitiaSessionManager.newTlUpdateFlag = "R";
                // The detail screen returns the POSITION extra that callDetail sent, and that
                // index is removed from the list.
                claimsList.remove(data.getIntExtra("POSITION", -1));
                if (claimsAdapter != null) {
                    claimsAdapter.notifyDataSetChanged();
                }
                // Same local bookkeeping as a single approval: the count goes down by one and the
                // empty view is re-evaluated.
                pendingCount--;
                tv_pending_count.setText("" + pendingCount);
                tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);

                if (claimsList.size() <= 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_recycle_claims.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_recycle_claims.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean required, int REQUEST) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void approvalListener(ClaimsApprovalListResponse.ApprovalFilterlist mApprovalList, boolean isApprove, int position) {
        listSelectedPosition = position;
        JSONObject jsonObject = new JSONObject();

        try {
            // Action 1 means approve and 2 means reject.
            jsonObject.put("action", isApprove ? 1 : 2);
            jsonObject.put("claim_id", claimsList.get(position).getId());
            jsonObject.put("total_approved_claim_amount", claimsList.get(position).getClaimAmount());
            // The key name is the row's claim type, paired with that row's claim type value.
            jsonObject.put(claimsList.get(position).getClaimType(), claimsList.get(position).getClaimTypeValue());
            jsonObject.put("cal_id", claimsList.get(position).getCalId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isApprove) {
            // An approval asks for a reason only when the last list response set the flag to 1.
            // Otherwise it posts at once.
            if (approvalReasonFlag == 1) {
                new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int cSLAReasonSelectedPosition) {
                        dialog.dismiss();
                        try {
                            // The chosen approval reason id is sent as a string, while the
                            // rejection id below is put in unchanged.
                            jsonObject.put("approval_reason", String.valueOf(approvalReasonList.get(cSLAReasonSelectedPosition).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/claim_approval", jsonObject, true, false);
                    }
                }).show();
            } else {
                callPostData("api/claim_approval", jsonObject, true, false);
            }
        } else {
            // A rejection always asks for a reason. Nothing is posted until one is selected.
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int cSLAReasonSelectedPosition) {
                    dialog.dismiss();
                    try {
                        jsonObject.put("rejection_reason", rejectedReasonList.get(cSLAReasonSelectedPosition).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/claim_approval", jsonObject, true, false);
                }
            }).show();
        }
    }

    /**
     * Opens the detail screen for one row, passing the row itself, its ids, the multiple-expense
     * flag and its position. The position lets onActivityResult remove the row on RESULT_OK.
     */
    public void callDetail(int clickPosition) {
        Intent intent = new Intent(this, ClaimsApprovalDetailActivity.class);
        intent.putExtra("Claims_List", claimsList.get(clickPosition));
        intent.putExtra("Rejection_reason", claimsList.get(clickPosition));
        intent.putExtra("CLAIM_ID", claimsList.get(clickPosition).getId());
        intent.putExtra("MULTIPLE_EXPENSE_FLAG",claimsList.get(clickPosition).getMultipleExpenseFlag());
        intent.putExtra("POSITION", clickPosition);
        intent.putExtra("CALL_ID", claimsList.get(clickPosition).getCalId());

        startActivityForResult(intent, INTENT_DETAIL);
    }
}
