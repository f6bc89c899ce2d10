/*
 * Shows a team leader the paged list of absent attendance records awaiting approval, and lets them
 * approve or reject each one, open its detail, search, filter, or approve all at once. A single
 * request path, applyFilter, builds the filter and search parameters. It either posts the
 * approve-all action or fetches one page of the list, which the success handler merges into
 * absentList. The paging state is held in page and myLoading: the scroll listener, the search box,
 * the filter and every row removal change it. Row actions go through callPostData, and their
 * replies come back in onSuccessResponse keyed by API path.
 */
package com.lanvitia.peopledesk.teamleader.approval.absent;

import android.app.Activity;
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
import com.lanvitia.peopledesk.models.tl_activitys.WeekOffApprovalListResponse;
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
 * The adapter calls approvalListener for the approve and reject buttons on a row.
 */
public class AbsentApprovalActivity extends LanvitiaBaseActivity implements AbsentApprovalAdapter.ApprovalListener {

    TextView tv_date, tv_approve_all, tv_pending_count;
    ImageView iv_filter_header, iv_close;
    private LinearLayout ll_empty, ll_submit;
    RecyclerView rv_recycle_week_off;
    AbsentApprovalAdapter absentApprovalAdapter;
    EditText et_search;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    private FilterUtils filterUtils;
    /**
     * Page size, sent both as limit and as per_page_count on each list request.
     */
    private final int LIMIT = 15;
    String filterType = "", approveAllMessage = "";
    List<WeekOffApprovalListResponse.ApprovalFilterlist> absentList = new ArrayList<>();
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * pendingCount starts at -1 so the counter stays hidden until the first list response sets it
     * from the server total.
     */
    private int approvalReasonFlag = 0, page = 1, pendingCount = -1,
            listSelectedPosition = -1, visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * myLoading is true only while the server reports more rows than are listed. It is cleared
     * before each scroll-triggered request, so later scroll events cannot ask for the same page
     * twice before the reply arrives.
     */
    private boolean myLoading = false, fromPush = false;
    public static final int INTENT_DETAIL = 151;
    String searchText = "";
    /**
     * One-shot flag: applyFilter consumes it to choose the approve-all request over the list
     * request.
     */
    boolean approveAll = false;
    /**
     * Shared request body for a single row action. It is reused when the claim prompt resends the
     * action, so its optional keys are removed at the start of each new action.
     */
    private final JSONObject actionRequestData = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_week_off,
                this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_apr_absent));
        // Passed on to the detail dialog opened by callDetail.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        rv_recycle_week_off = findViewById(R.id.rv_recycle_week_off);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_recycle_week_off.setLayoutManager(mLayoutManager);
        rv_recycle_week_off.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        absentApprovalAdapter = new AbsentApprovalAdapter(this, absentList, this);
        rv_recycle_week_off.setAdapter(absentApprovalAdapter);
        iv_filter_header = findViewById(R.id.iv_filter_header);
        ll_empty = findViewById(R.id.ll_empty);
        tv_approve_all = findViewById(R.id.tv_approve_all);
        ll_submit = findViewById(R.id.ll_submit);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        iv_filter_header.setVisibility(View.VISIBLE);
        // Load the next page once the list is scrolled to its end
        rv_recycle_week_off.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For example, with 15 rows loaded, 6 on screen and the first visible at position
                // 9, 6 + 9 >= 15, so page 2 is requested.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });
        iv_filter_header.setOnClickListener(view -> {
            if (filterUtils != null) filterUtils.show();
        });

        // The confirmation text is the approveAllMessage taken from the last list response. Yes
        // sends the current filter and search parameters with the approve-all action.
        tv_approve_all.setOnClickListener(view -> NativeUtils.callNativeAlert(AbsentApprovalActivity.this, null,
                "", approveAllMessage, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        approveAll = true;
                        applyFilter(true);
                    }

                    @Override
                    public void onNegative(DialogInterface dialogInterface) {

                    }
                }));
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Cancels the pending request; the list success handler drops a reply while
                // getCancelStatus reports cancelled, so a slower reply for older text cannot
                // overwrite the new results.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                page = 1;
                // Every change of text restarts from page 1 with no loader, so the list follows
                // typing.
                searchText = cs.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchText was already set by the text watcher, so the search key only repeats
                // the page 1 request.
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

        iv_close.setOnClickListener(v -> {
            if (lanvitiaDataHelper != null)
                lanvitiaDataHelper.setCancel();
            // Clearing the text also fires the text watcher above, which resets searchText to
            // empty.
            et_search.setText("");
            iv_close.setVisibility(View.GONE);
            page = 1;
            applyFilter(false);
        });

        // Applying a filter restarts from page 1 with the loader shown.
        filterUtils = new FilterUtils(this, "absent_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        filterUtils.addDateFilter();
        // Initial load, after the date filter is added so its parameters go into the first
        // request.
        applyFilter(true);
    }

    /**
     * Builds the request body from the filter parameters plus the search text under both q and
     * search.
     */
    private void applyFilter(boolean showLoader) {
        JSONObject jsonObject = new JSONObject();
        if (filterUtils != null) filterUtils.addFilterParams(jsonObject);
        try {
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (approveAll) {
            approveAll = false;
            // Only approve-all goes through callPostData, so its reply arrives in
            // onSuccessResponse, not in a callback here.
            callPostData("api/am_off_absent_approve_all", jsonObject, true, false);
        } else
            callApprovalList(showLoader, jsonObject);
    }

    private void callApprovalList(boolean isLoader, JSONObject jsonObject) {
        // Only the initial load, a filter change and a refill after a removal show a loader;
        // scroll pages and searches load silently.
        if (isLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        try {
            // Paging is sent twice under different key pairs, both as strings: page with limit,
            // and page_no with per_page_count.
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
            lanvitiaDataHelper.postEnData(new String[]{"api/am_off_absent_approval_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String json) {
                    // Skips the reply when the request was cancelled by a newer search.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        WeekOffApprovalListResponse absentApprovalListResponse = new Gson().fromJson(NativeUtils.getJsonReader(json), WeekOffApprovalListResponse.class);
                        if (absentApprovalListResponse != null) {
                            if (absentApprovalListResponse.getStatus()) {
                                approveAllMessage = absentApprovalListResponse.getApproveAllMessage();
                                approvalReasonFlag = absentApprovalListResponse.getGetApprovalReasonFlag();
                                // The reason lists are replaced on every page, so they always
                                // match the latest response.
                                approvalReasonList.clear();
                                approvalReasonList.addAll(absentApprovalListResponse.getApprovalReasons());
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(absentApprovalListResponse.getReaons());
                                // Page 1 replaces the list; later pages append. After a removal
                                // sets page to 0, the scroll increment brings it back to 1, so the
                                // refetch replaces the list instead of duplicating rows.
                                if (page == 1)
                                    absentList.clear();
                                absentList.addAll(absentApprovalListResponse.getApprovalFilterlist());
                                // The empty view is shown only for an empty first page, so an
                                // empty later page leaves the loaded rows visible.
                                if (absentList.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_recycle_week_off.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_recycle_week_off.setVisibility(View.VISIBLE);
                                }
                                // The approve-all bar needs both loaded rows and the server's
                                // approve-all flag equal to 1.
                                if (absentList.size() > 0 && absentApprovalListResponse.getApproveAllFlag() == 1)
                                    ll_submit.setVisibility(View.VISIBLE);
                                else
                                    ll_submit.setVisibility(View.GONE);
                                if (absentApprovalAdapter != null)
                                    absentApprovalAdapter.notifyDataSetChanged();
                                tv_date.setVisibility(View.VISIBLE);
                                // Falls back to filterType when the server sends an empty filter
                                // name.
                                tv_date.setText(absentApprovalListResponse.getFilterName().equals("") ? filterType : absentApprovalListResponse.getFilterName());
                                // For example, with a total of 40, after page 1 there are 15 rows,
                                // so more remain and paging stays on. After page 3 there are 40
                                // rows, so scrolling stops requesting.
                                myLoading = !(absentList.size() >= absentApprovalListResponse.getTotal());
                                // The server total becomes the pending count and is shown as-is;
                                // later removals decrement it locally.
                                pendingCount = absentApprovalListResponse.getTotal();
                                tv_pending_count.setText("" + pendingCount);
                                tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                            } else
                                NativeUtils.successNoAlert(AbsentApprovalActivity.this);
                        } else
                            NativeUtils.successNoAlert(AbsentApprovalActivity.this);
                    }
                }

                @Override
                public void onFailure(String errorResponse, CommonErrorResult commonErrorResult) {
                    // A 408 resends this same page after the token refresh, so it keeps the page.
                    // Page 1 asked by a scroll after a row left the list (rows still shown) is
                    // restored like a later page, so scrolling asks for it again.
                    if ((page > 1 || !absentList.isEmpty()) && !"408".equals(errorResponse)) {
                        page--;
                        myLoading = true;
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter helper gets every result first, so its own requests are handled before the
        // detail result check.
        if (filterUtils != null) filterUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {
            // Removes the row whose position the detail screen returned under POSITION.
            absentList.remove(data.getIntExtra("POSITION", -1));
            if (absentApprovalAdapter != null)
                absentApprovalAdapter.notifyDataSetChanged();
            if (absentList.size() <= 0 && page == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_recycle_week_off.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_recycle_week_off.setVisibility(View.VISIBLE);
            }
            // While more pages are still to load, their server offsets have shifted by one, so
            // page is reset and the scroll listener's increment asks for page 1 again, which
            // replaces the list.
            if (myLoading)
                page = 0;
            // Decremented locally so the counter follows the removal without another request.
            pendingCount--;
            tv_pending_count.setText("" + pendingCount);
            tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Handles replies to callPostData, choosing the handler by API path.
     */
    @Override
    public void onSuccessResponse(String apiCode, String response) {
        switch (apiCode) {
            case "api/am_off_absent_action":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // When the server asks for a claim, Yes resends the same action with
                        // claim_submit_flag set to 1. That reply comes back through this same
                        // case.
                        if (successResult.getClaimAlertPopupFlag())
                            NativeUtils.callNativeAlert(this, null, "",
                                    successResult.getMessage(), true,
                                    getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            try {
                                                actionRequestData.put("claim_submit_flag", 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            callPostData("api/am_off_absent_action", actionRequestData, true, false);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                        else
                            commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialogInterface) {
                                    // The row is removed only after the user closes the success
                                    // alert, and only when a row was selected.
                                    if (listSelectedPosition >= 0) {
                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        absentList.remove(listSelectedPosition);
                                        if (absentApprovalAdapter != null)
                                            absentApprovalAdapter.notifyDataSetChanged();
                                        // With three or fewer rows left, the list may be too short
                                        // to scroll, and the scroll listener would never load
                                        // more. Reload from page 1 to refill it. Otherwise, while
                                        // more pages are still to load (their server offsets have
                                        // shifted by one), the next scroll asks for page 1 again.
                                        if (absentList.size() <= 3) {
                                            // For example, with 4 rows, one removal leaves 3, so
                                            // page 1 is reloaded with the loader.
                                            page = 1;
                                            applyFilter(true);
                                        } else if (myLoading)
                                            page = 0;
                                        // Unlike the other removal paths, this empty check ignores
                                        // the page, since a reload from page 1 may already be
                                        // pending.
                                        if (absentList.size() <= 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_recycle_week_off.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_week_off.setVisibility(View.VISIBLE);
                                        }
                                        pendingCount--;
                                        tv_pending_count.setText("" + pendingCount);
                                        tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                                    }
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
            case "api/am_off_absent_approve_all":
                successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Also cleared here, although applyFilter already reset it when it sent
                        // the request.
                        approveAll = false;
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                // After all rows are approved, the screen closes instead of
                                // reloading the list.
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

    /**
     * Failures from callPostData get no handling here.
     */
    @Override
    public void onFailureResponse(String apiCode, String errorResponse) {

    }

    /**
     * Records the position so the dialog's callback can remove that row once an action completes
     * inside the dialog.
     */
    public void callDetail(int selectedPosition) {
        listSelectedPosition = selectedPosition;
        // The dialog is given the record id of the row at that position, and fromPush.
        new AbsentApprovalDetailDialog(this, absentList.get(listSelectedPosition).getId(), fromPush, new AbsentApprovalDetailDialog.AbsentApprovalListener() {
            @Override
            public void approvalListener(AbsentApprovalDetailDialog abdDialog) {
                abdDialog.dismiss();
                if (listSelectedPosition >= 0) {
                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                    absentList.remove(listSelectedPosition);
                    if (absentApprovalAdapter != null) absentApprovalAdapter.notifyDataSetChanged();
                    if (absentList.size() <= 0 && page == 1) {
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_recycle_week_off.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        rv_recycle_week_off.setVisibility(View.VISIBLE);
                    }
                    // As after an action from the list: while more pages are still to load, the
                    // next scroll asks for page 1 again.
                    if (myLoading)
                        page = 0;
                    pendingCount--;
                    tv_pending_count.setText("" + pendingCount);
                    tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                }
            }
        }).show();
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int permission) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist weekOffApprovalListResponse, boolean flag, int position) {
        // The position is stored before any reason dialog opens, so the success handler later
        // removes the row the action was taken on.
        listSelectedPosition = position;
        try {
            // Clears the optional keys from the previous action, so an earlier claim flag or
            // reason is not sent with this one.
            actionRequestData.remove("claim_submit_flag");
            actionRequestData.remove("approval_reason");
            actionRequestData.remove("rejection_reason");
            // A true flag approves (action 1); a false flag rejects (action 2).
            actionRequestData.put("action", flag ? 1 : 2);
            // The id is read from absentList at the position, not from the row object passed in.
            actionRequestData.put("attendance_id", absentList.get(listSelectedPosition).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (flag) {
            // Approval asks for a reason only when the last list response set the reason flag to
            // 1; otherwise it posts at once.
            if (approvalReasonFlag == 1) {
                new ListDialog(this, getString(R.string.reason_for_approval),
                        approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int itemId) {
                        dialog.dismiss();
                        try {
                            // The chosen approval reason's id is sent as a string.
                            actionRequestData.put("approval_reason", String.valueOf(approvalReasonList.get(itemId).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/am_off_absent_action", actionRequestData, true, false);
                    }
                }).show();
            } else
                callPostData("api/am_off_absent_action", actionRequestData, true, false);
        } else {
            // Rejection always requires a reason, taken from the rejection reasons in the last
            // list response.
            new ListDialog(this, getString(R.string.act_reg_remark_title),
                    rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int itemId) {
                    dialog.dismiss();
                    try {
                        // The rejection reason's id is put as returned by getId, not converted to
                        // a string.
                        actionRequestData.put("rejection_reason", rejectedReasonList.get(itemId).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/am_off_absent_action", actionRequestData, true, false);
                }
            }).show();
        }
    }
}
