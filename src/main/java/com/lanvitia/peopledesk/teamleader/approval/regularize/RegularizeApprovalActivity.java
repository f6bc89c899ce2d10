/*
 * Shows a team leader's pending attendance regularization requests as a paged, searchable and
 * filterable list, and lets them approve or reject one row or approve all rows at once.
 * applyFilter builds each request from the FilterUtils parameters and the search text. It then
 * either posts an approve-all or fetches one list page through callRegularizationList, whose reply
 * refills the rows, the pending count, the reason lists and the approve-all button. Row actions go
 * through callApproveReject or the detail dialog opened by callApprovalDetail; after a success the
 * row is removed locally, and the list is reloaded from page 1 once three or fewer rows remain.
 * The page counter, the myLoading flag and searchText are shared by the scroll, search and filter
 * handlers.
 */
package com.lanvitia.peopledesk.teamleader.approval.regularize;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse;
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
 * Page fetches use their own callback inside callRegularizationList, while single-row action and
 * approve-all replies are matched by API name in onSuccessResponse.
 */
public class RegularizeApprovalActivity extends LanvitiaBaseActivity {

    /**
     * Request code checked in onActivityResult; an OK result with this code removes the row whose
     * index comes back in the POSITION extra.
     */
    public static final int INTENT_DETAIL = 102;

    RecyclerView rv_recycle_regularize;
    TextView tv_date, tv_pending_count;
    LinearLayout ll_submit;
    EditText et_search;
    ImageView iv_close;
    private LinearLayout ll_empty;

    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;

    RegularizeApprovalAdapter regularizeApprovalAdapter;
    /**
     * Page size, sent under both per_page_count and limit on every list request.
     */
    private final int LIMIT = 15;
    /**
     * Reasons offered before an approval when approvalReasonFlag is 1; cleared and refilled from
     * each successful list reply.
     */
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    List<TLRegularizeResponse.AttendanceRegularizationList> attendanceRegularizationLists = new ArrayList<>();
    /**
     * Rejection reasons the user picks from before a reject is sent; also replaced on every
     * successful list reply.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * approveAllMessage is the server text shown in the approve-all confirmation; filterType is
     * the date label used when the reply carries an empty filter name.
     */
    String filterType = "", approveAllMessage = "";
    String searchText = "";
    private FilterUtils filterUtils;
    /**
     * page is the 1-based page fetched next. pendingCount stays -1 until a list reply sets it to
     * the server total. An approvalReasonFlag of 1 makes approval ask for a reason first. The
     * three scroll counters are scratch values refreshed on each scroll event.
     */
    private int page = 1,
            pastVisiblesItems,
            visibleItemCount,
            totalItemCount,
            pendingCount = -1,
            approvalReasonFlag = 0;
    /**
     * True while fewer rows are loaded than the server total; the scroll listener clears it before
     * asking for the next page, so repeated scroll events cannot queue several page requests.
     */
    private boolean myLoading = false;
    /**
     * Index of the row being acted on, or -1 before any action; used after a successful action to
     * drop that row from the list.
     */
    private int listSelectedPosition = -1;
    /**
     * Set from the FROM_PUSH extra in initViews; decides where the back button leads.
     */
    private boolean fromPush = false;
    /**
     * One request object is reused for every row action. claim_submit_flag and the remarks keys
     * are cleared when a new row action starts.
     */
    private final JSONObject actionRequestData = new JSONObject();
    /**
     * Set when the user confirms approve-all, so the next applyFilter posts to the approve-all API
     * instead of loading a list; applyFilter resets it before posting.
     */
    boolean approveAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id and this activity are handed to the base class, which receives the
        // screen's layout here.
        super.onCreate(savedInstanceState, R.layout.activity_regularize_approval, this);
    }

    @Override
    public void onSuccessResponse(String apiName, String data) {
        // For both API names, a null reply or a false status falls through to
        // NativeUtils.successNoAlert.
        switch (apiName) {
            case "api/regularization_action": {
                SuccessResult successResponse = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (null != successResponse) {
                    if (successResponse.getStatus()) {
                        // The server may ask for a claim confirmation first. Yes resends the same
                        // actionRequestData with claim_submit_flag set to 1, so the action, the ID
                        // and any chosen remark go again unchanged. No leaves the row in place.
                        if (successResponse.getClaimAlertPopupFlag()) {
                            NativeUtils.callNativeAlert(this, null, "", successResponse.getMessage(),
                                    true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            try {
                                                actionRequestData.put("claim_submit_flag", 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            callPostDataMssAttend("api/regularization_action", actionRequestData,
                                                    true, false);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                        } else {
                            commonHepAlertCallBack(successResponse.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // The row is removed only after the user accepts the success
                                    // alert. Example: with 4 rows, approving the one at position 1
                                    // leaves 3 rows, pendingCount drops by one, and the list is
                                    // reloaded from page 1 with the loader shown.
                                    if (listSelectedPosition >= 0) {
                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        if (attendanceRegularizationLists.size() > 0 && attendanceRegularizationLists.size() != listSelectedPosition) {
                                            attendanceRegularizationLists.remove(listSelectedPosition);
                                            pendingCount--;
                                            tv_pending_count.setText(pendingCount + "");
                                            tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);
                                        }
                                        if (regularizeApprovalAdapter != null) {
                                            regularizeApprovalAdapter.notifyDataSetChanged();
                                        }
                                        // With three or fewer rows left, the list is refetched
                                        // from page 1, which also refreshes the count, the reasons
                                        // and the approve-all button from the server.
                                        if (attendanceRegularizationLists.size() <= 3) {
                                            page = 1;
                                            applyFilter(true);
                                        }
                                        // The approve-all button is hidden once no rows remain.
                                        if (attendanceRegularizationLists.size() <= 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            ll_submit.setVisibility(View.GONE);
                                            rv_recycle_regularize.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_regularize.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            }

            case "api/regularization_approve_all": {
                SuccessResult successResponse = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (null != successResponse) {
                    if (successResponse.getStatus()) {
                        // Clears the flag again after a successful approve-all; the screen closes
                        // once the user accepts the alert.
                        approveAll = false;
                        commonHepAlertCallBack(successResponse.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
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
    }

    @Override
    public void onFailureResponse(String apiName, String errorMessage) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.act_reg_appr_header));

        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        rv_recycle_regularize = findViewById(R.id.rv_recycle_regularize);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_recycle_regularize.setLayoutManager(mLayoutManager);
        rv_recycle_regularize.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        ll_submit = findViewById(R.id.ll_submit);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        ll_empty = findViewById(R.id.ll_empty);

        // The adapter receives attendanceRegularizationLists, which every reply and removal
        // changes in place before notifyDataSetChanged is called.
        regularizeApprovalAdapter = new RegularizeApprovalAdapter(this, attendanceRegularizationLists);
        rv_recycle_regularize.setAdapter(regularizeApprovalAdapter);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        ImageView iv_filter_header = findViewById(R.id.iv_filter_header);
        iv_filter_header.setVisibility(View.VISIBLE);
        iv_filter_header.setOnClickListener(v -> {
            if (filterUtils != null) {
                filterUtils.show();
            }
        });

        // Infinite scroll: when the last loaded row comes into view and more pages remain, the
        // next page is fetched without the loader. Example: with 15 of 40 rows loaded, 8 visible
        // rows starting at index 7 give 8 + 7 = 15 >= 15, so page becomes 2.
        rv_recycle_regularize.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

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

        // Approve-all asks for confirmation with the server's message, then sends the current
        // filter and search through applyFilter with the loader shown.
        ll_submit.setOnClickListener(v -> {
            NativeUtils.callNativeAlert(this, null, "", approveAllMessage, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    approveAll = true;
                    applyFilter(true);
                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
            });
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                // Each keystroke cancels the request in flight, restarts at page 1 and fetches
                // without the loader; onSuccess ignores a reply while the helper's cancel status
                // is set.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                searchText = charSequence.toString().trim();

                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The search key reuses searchText, which the text watcher has already updated, instead of
        // reading the field again.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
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
        });

        iv_close.setOnClickListener(v -> {
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper.setCancel();
            }
            // Setting the text to empty also fires onTextChanged, which clears searchText and
            // resets page before the request below.
            et_search.setText("");
            iv_close.setVisibility(View.GONE);
            page = 1;
            applyFilter(false);
        });

        // Applying filters closes the filter view and reloads from page 1 with the loader; this
        // screen adds a date filter and a shift filter.
        filterUtils = new FilterUtils(this, "regularization_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });

        filterUtils.addDateFilter();
        filterUtils.addShiftFilter();
        // First load of page 1, with the loader shown.
        applyFilter(true);
    }

    /**
     * Opens the detail dialog for one request. When its callback runs, the dialog is dismissed and
     * the row at position is removed. The count and empty state are then updated in the same way
     * as after a row-action success alert, and page 1 is reloaded when three or fewer rows remain.
     */
    public void callApprovalDetail(Integer attendId, int position) {
        listSelectedPosition = position;
        new RegularizeApprovalDialog(this, attendId, false, false, dialog -> {
            dialog.dismiss();
            if (listSelectedPosition >= 0) {
                LanvitiaSessionManager.newTlUpdateFlag = "R";

                if (attendanceRegularizationLists.size() > 0 && attendanceRegularizationLists.size() != listSelectedPosition) {
                    attendanceRegularizationLists.remove(listSelectedPosition);
                    pendingCount--;
                    tv_pending_count.setText(pendingCount + "");
                    tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);
                }
                if (regularizeApprovalAdapter != null) {
                    regularizeApprovalAdapter.notifyDataSetChanged();
                }

                if (attendanceRegularizationLists.size() <= 3) {
                    page = 1;
                    applyFilter(true);
                }

                if (attendanceRegularizationLists.size() <= 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_submit.setVisibility(View.GONE);
                    rv_recycle_regularize.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_recycle_regularize.setVisibility(View.VISIBLE);
                }
            }
        }).show();
    }

    /**
     * Sends one row action. An action of 2 is a reject, which always needs a chosen rejection
     * reason. An action of 1 is an approve, which needs an approval reason only when
     * approvalReasonFlag is 1. Any other value sets the keys but posts nothing.
     */
    public void callApproveReject(String action, String regularizeId, int position) {
        listSelectedPosition = position;
        try {
            // Clears keys left from an earlier row, so a stale remark or claim flag is not resent
            // with this action.
            actionRequestData.remove("claim_submit_flag");
            actionRequestData.remove("rejection_remarks");
            actionRequestData.remove("approval_remarks");
            actionRequestData.put("regularization_action", action);
            actionRequestData.put("regularises_id", regularizeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (action.equals("2")) {
            new ListDialog(RegularizeApprovalActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList, (dialog, position12) -> {
                dialog.dismiss();
                try {
                    // The chosen reason's ID, not its text, is sent as the remark.
                    actionRequestData.put("rejection_remarks", rejectedReasonList.get(position12).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callPostDataMssAttend("api/regularization_action", actionRequestData, true, false);
            }).show();
        } else if (action.equals("1")) {
            if (approvalReasonFlag == 1) {
                new ListDialog(RegularizeApprovalActivity.this, getString(R.string.reason_for_approval), approvalReasonList, (dialog, position12) -> {
                    dialog.dismiss();
                    try {
                        actionRequestData.put("approval_remarks", approvalReasonList.get(position12).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostDataMssAttend("api/regularization_action", actionRequestData, true, false);
                }).show();

            } else {
                callPostDataMssAttend("api/regularization_action", actionRequestData, true, false);
            }
        }
    }

    /**
     * Builds a fresh request from the filter parameters plus the search text. fromLoad controls
     * the loader only for list fetches; approve-all always posts with the loader flag set.
     */
    private void applyFilter(boolean fromLoad) {
        JSONObject filterRequestData = new JSONObject();
        if (filterUtils != null) {
            filterUtils.addFilterParams(filterRequestData);
        }
        try {
            filterRequestData.put("search", searchText);

            filterRequestData.put("q", searchText);

        } catch (JSONException ignored) {

        }
        if (approveAll) {
            approveAll = false;
            callPostDataMssAttend("api/regularization_approve_all", filterRequestData, true, false);
        } else {
            callRegularizationList(fromLoad, filterRequestData);
        }
    }

    /**
     * Adds the search, paging and size keys, each under two names, plus NO_ALERT, then posts to
     * the attend service. The reply handler reads the page field at the time the reply arrives to
     * decide whether to replace or append rows.
     */
    private void callRegularizationList(boolean showDialog, JSONObject requestJson) {
        if (showDialog) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        try {
            requestJson.put("search", searchText);

            requestJson.put("q", searchText);

            requestJson.put("page_no", String.valueOf(page));

            requestJson.put("page", String.valueOf(page));

            requestJson.put("per_page_count", String.valueOf(LIMIT));

            requestJson.put("limit", String.valueOf(LIMIT));

            requestJson.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/get_regularization_request_list"},
                    requestJson, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                TLRegularizeResponse tlRegularizeResponse = new Gson().fromJson(NativeUtils.getJsonReader(data), TLRegularizeResponse.class);
                                if (null != tlRegularizeResponse) {
                                    if (tlRegularizeResponse.getStatus()) {
                                        // Page 1 replaces the rows and later pages append them.
                                        // Example: a page 2 reply adds up to 15 rows after the
                                        // first 15.
                                        if (page == 1) {
                                            attendanceRegularizationLists.clear();
                                        }
                                        attendanceRegularizationLists.addAll(tlRegularizeResponse.getAttendanceRegularizationList());
                                        // The badge shows the server total, not the number of rows
                                        // loaded.
                                        pendingCount = tlRegularizeResponse.getTotalCount();
                                        tv_pending_count.setText(pendingCount + "");
                                        tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);

                                        if (attendanceRegularizationLists.size() > 0) {
                                            // The screen-level MSS flag from the reply is stored
                                            // on the first row only.
                                            attendanceRegularizationLists.get(0).setRegularizeMssFlag(tlRegularizeResponse.getRegularizeMssFlag());
                                        }
                                        approvalReasonList.clear();
                                        rejectedReasonList.clear();
                                        approvalReasonFlag = tlRegularizeResponse.getGetApprovalReasonFlag();
                                        approvalReasonList.addAll(tlRegularizeResponse.getApprovalReasons());
                                        rejectedReasonList.addAll(tlRegularizeResponse.getReasons());
                                        approveAllMessage = tlRegularizeResponse.getApproveAllMessage();

                                        // An empty list hides the recycler only on page 1; an
                                        // empty later page keeps the rows already shown.
                                        if (attendanceRegularizationLists.size() <= 0 && page == 1) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_recycle_regularize.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_regularize.setVisibility(View.VISIBLE);
                                        }
                                        // Approve-all appears only when the server allows it and
                                        // at least one row is loaded.
                                        if (tlRegularizeResponse.getApproveAllFlag() == 1 && attendanceRegularizationLists.size() > 0) {
                                            ll_submit.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_submit.setVisibility(View.GONE);
                                        }

                                        tv_date.setText(tlRegularizeResponse.getFilterName().equals("") ? filterType : tlRegularizeResponse.getFilterName());
                                        // More pages remain while fewer items are loaded than the server total
                                        myLoading = attendanceRegularizationLists.size() < tlRegularizeResponse.getTotalCount();
                                        if (regularizeApprovalAdapter != null) {
                                            regularizeApprovalAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        NativeUtils.successNoAlert(RegularizeApprovalActivity.this);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(RegularizeApprovalActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorString, CommonErrorResult errorResult) {
                            // A failed later page rolls page back and re-arms myLoading, so the
                            // next scroll to the bottom retries it. Example: page 3 fails with an
                            // error other than 408, page returns to 2, and the next scroll asks
                            // for page 3 again. A cancelled request, page 1 or a 408 leaves both
                            // fields unchanged.
                            if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(errorString)) {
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
    public void onRequestPermissionsResult(boolean allPermissionsGranted, int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to FilterUtils before the detail check below.
        if (filterUtils != null) {
            filterUtils.onActivityResult(requestCode, resultCode, data);
        }
        // An OK result from the detail screen removes the row at the returned POSITION and updates
        // the empty state; pendingCount is left unchanged here.
        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            attendanceRegularizationLists.remove(data.getIntExtra("POSITION", -1));
            if (regularizeApprovalAdapter != null) {
                regularizeApprovalAdapter.notifyDataSetChanged();
            }
            if (attendanceRegularizationLists.size() <= 0) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_recycle_regularize.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_recycle_regularize.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a loader that may still be showing when the screen is destroyed.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back opens the dashboard and closes this screen instead
        // of returning to the previous one.
        if (fromPush) {
            startActivity(new Intent(RegularizeApprovalActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
