/*
 * Shows a team leader the pending session approvals for one employee as a paged, searchable and
 * filterable list, and sends approve or reject decisions. Every list request goes through
 * applyFilter, which builds one JSON body from the filter parameters, the page number and the
 * search text. Its callback either replaces the list on page 1 or appends to it on later pages.
 * The shared page and myLoading fields tie the scroll listener, the search box, the filter
 * callback and the failure rollback together. A decision removes the row locally, lowers the
 * pending count, and reloads page 1 when few rows remain.
 */
package com.lanvitia.peopledesk.teamleader.approval.sessions;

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
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.SessionApprovalListResponse;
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
 * Loads rows 15 at a time into approvalLists, which the adapter reads directly, so every change to
 * that list is followed by notifyDataSetChanged.
 */
public class EmpSessionListActivity extends LanvitiaBaseActivity{
    private RecyclerView rv_seesion_list;
    EmpSessionApprovalAdapter approvalAdapter;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    private LinearLayout ll_empty;
    private TextView tv_pending_count;
    Dialog lanvitiaProgressDialog;
    EditText et_search;
    ImageView iv_close;
    String searchText = "";
    private TextView tv_date;
    /**
     * Scroll bookkeeping refreshed on each scroll event. approvalReasonFlag comes from the page 1
     * response; when it is 1, approving asks for a reason first.
     */
    private int totalItemCount, pastVisiblesItems, visibleItemCount, approvalReasonFlag = 0;
    private final String filterType = "";
    /**
     * Reason lists for the approve and reject pickers, replaced only when page 1 loads.
     */
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    private final List<ListDialogResponse> rejection_reason = new ArrayList<>();
    private final List<SessionApprovalListResponse.ApprovalList> approvalLists = new ArrayList<>();
    /**
     * emp_id stays -1 when the intent carries no EMP_ID, and that -1 is still sent. pendingCount
     * holds the server total and is lowered by one for each local approve or reject.
     */
    private int page = 1, emp_id = -1, pendingCount = 0;
    private final int LIMIT = 15;
    /**
     * True only while the server total exceeds the rows held, and cleared before a next-page
     * request starts, so the scroll listener fires at most one request per page.
     */
    private boolean myLoading = false;
    private FilterUtils filterUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_emp_session_list, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to the filter helper so a filter screen it opened can deliver its
        // choice.
        super.onActivityResult(requestCode, resultCode, data);
        if (filterUtils != null) {
            filterUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Session approval");
        // The -1 default only applies when the extra exists but is not an int.
        if (getIntent().hasExtra("EMP_ID")) {
            this.emp_id = this.getIntent().getIntExtra("EMP_ID", -1);
        }
        this.tv_date = (TextView) findViewById(R.id.tv_date);
        rv_seesion_list = (RecyclerView) findViewById(R.id.rv_session_list);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_pending_count = (TextView) findViewById(R.id.tv_pending_count);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ImageView iv_filter_header = (ImageView) findViewById(R.id.iv_filter_header);
        iv_filter_header.setVisibility(View.VISIBLE);
        iv_filter_header.setOnClickListener(view -> {
            if (filterUtils != null) {
                filterUtils.show();
            }
        });
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_seesion_list.setLayoutManager(mLayoutManager);
        rv_seesion_list.setItemAnimator(new DefaultItemAnimator());
        approvalAdapter = new EmpSessionApprovalAdapter(this, approvalLists);
        rv_seesion_list.setAdapter(approvalAdapter);

        rv_seesion_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Loads the next page once the last row is on screen. Example: 15 rows, the first
                // visible row at position 10 and 5 rows visible gives 10 + 5 >= 15, so page
                // becomes 2.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the running request and restarts at page 1, so results
                // for older text are ignored by the cancel check in onSuccess.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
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
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search key restarts at page 1 with the current text but does not cancel a
                // request already in flight.
                if (i == EditorInfo.IME_ACTION_SEARCH){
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
            public void onClick(View view) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Clearing the text also fires onTextChanged, which issues its own page 1 request
                // before the one below.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });

        // Applying a filter dismisses the filter view and reloads from page 1 with the loader
        // shown.
        filterUtils = new FilterUtils(this, "employee_session_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });

        filterUtils.addDateFilter();

        // First load, with a blocking loader because the list is still empty.
        applyFilter(true);
    }

    /**
     * Builds the request from the filter parameters first, then adds the paging and search keys,
     * so a filter key with the same name is overwritten by these values.
     */
    private void applyFilter(boolean showProgress) {
        JSONObject object = new JSONObject();
        if (filterUtils != null) {
            filterUtils.addFilterParams(object);
        }
        try {
            object.put("emp_id", emp_id);
            // The page number and limit are sent under two key pairs each, and the search text
            // under both q and search.
            object.put("page", String.valueOf(page));
            object.put("limit", String.valueOf(LIMIT));
            object.put("q", searchText);
            object.put("search", searchText);
            object.put("page_no", String.valueOf(page));
            object.put("per_page_count", String.valueOf(LIMIT));
            object.put("NO_ALERT", "NO_ALERT");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a loader, the previous dialog reference in lanvitiaProgressDialog is passed to
        // the request again.
        if (showProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        // Captures the page this request is for. A reply that arrives after page has moved on, or
        // after a cancel, is dropped.
        final int requestPage = page;
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/session_approval_list"}, object, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    if (!lanvitiaDataHelper.getCancelStatus() && requestPage == page) {
                        SessionApprovalListResponse response = new Gson().fromJson(NativeUtils.getJsonReader(data), SessionApprovalListResponse.class);
                        if (response != null) {
                            if (response.getStatus()) {
                                // Page 1 replaces the list and both reason lists. Later pages only
                                // append rows, so the reasons and the flag stay as page 1 set
                                // them.
                                if (page == 1) {
                                    approvalReasonList.clear();
                                    rejection_reason.clear();
                                    approvalLists.clear();
                                    approvalReasonList.addAll(response.getApprovalReasons());
                                    rejection_reason.addAll(response.getRejectReasons());
                                    approvalReasonFlag = response.getGetApprovalReason();
                                }
                                approvalLists.addAll(response.getApprovalList());
                                // Both branches of the check give the same text, so the header
                                // always shows the server's filter name.
                                tv_date.setText((response.getFilterName().equals("")) ? "" : response.getFilterName());
                                if (approvalAdapter != null) {
                                    approvalAdapter.notifyDataSetChanged();
                                }
                                // The empty view appears only when page 1 returns no rows.
                                if (approvalLists.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_seesion_list.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_seesion_list.setVisibility(View.VISIBLE);
                                }
                                // Example: total 40 with a limit of 15 leaves 15, then 30 rows
                                // held, so more pages load. After the third page, 40 < 40 is false
                                // and scrolling stops.
                                myLoading = approvalLists.size() < response.getTotalCount();

                                pendingCount = response.getTotalCount();
                                tv_pending_count.setText("" + pendingCount);
                                tv_pending_count.setVisibility((pendingCount >= 0) ? View.VISIBLE : View.GONE);
                            } else {
                                NativeUtils.successNoAlert(EmpSessionListActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(EmpSessionListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String whichApi, CommonErrorResult errorResult) {
                    // Undoes the page increment so the next scroll retries the same page. A
                    // cancelled request, a failure on page 1 and a 408 result change nothing.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(whichApi)) {
                        page--;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int listSelectedPosition = -1;

    /**
     * action "2" rejects and always asks for a reason. action "1" approves, asking for a reason
     * only when the page 1 flag is 1. Any other action sends nothing.
     */
    public void callApproveReject(final String action, final String type, final String attendAppId, int position) {
        // Stored so the success handler knows which row to remove once the server confirms.
        listSelectedPosition = position;

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("type", type);
            jsonObject.put("approval_id", attendAppId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (action.equals("2")) {
            new ListDialog(EmpSessionListActivity.this, getString(R.string.act_reg_remark_title), rejection_reason, (dialog, position1) -> {
                dialog.dismiss();
                try {
                    // position1 indexes the list shown in the picker, so its id becomes reason_id.
                    jsonObject.put("reason_id", String.valueOf(rejection_reason.get(position1).getId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply for this path comes back through onSuccessResponse.
                callPostDataMssAttend("api/approve_or_reject_session", jsonObject, true, false);

            }).show();
        } else if (action.equals("1")) {
            if (approvalReasonFlag == 1) {
                new ListDialog(EmpSessionListActivity.this, getString(R.string.reason_for_approval), approvalReasonList, (dialog, position1) -> {
                    dialog.dismiss();
                    try {
                        jsonObject.put("reason_id", String.valueOf(approvalReasonList.get(position1).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostDataMssAttend("api/approve_or_reject_session", jsonObject, true, false);

                }).show();
            } else {
                callPostDataMssAttend("api/approve_or_reject_session", jsonObject, true, false);
            }
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean allGranted, int requestCode) {

    }

    @Override
    public void onSuccessResponse(String whichAPI, String result) {
        // Handles only the approve or reject reply. Any other path is ignored.
        switch (whichAPI) {
            case "api/approve_or_reject_session":
                SuccessResult resultData = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (resultData != null) {
                    if (resultData.getStatus()) {
                        commonHepAlertCallBack(resultData.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Stays -1 unless callApproveReject set a row. The row is removed
                                // only after the user taps the positive button of the success
                                // alert.
                                if (listSelectedPosition >= 0) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "F";
                                    approvalLists.remove(listSelectedPosition);
                                    if (approvalAdapter != null) {
                                        approvalAdapter.notifyDataSetChanged();
                                    }
                                    // Lowered locally instead of refetched, so it tracks the
                                    // server total only until the next page 1 load.
                                    pendingCount--;
                                    tv_pending_count.setText("" + pendingCount);
                                    tv_pending_count.setVisibility((pendingCount >= 0) ? View.VISIBLE : View.GONE);

                                    // With three or fewer rows left, page 1 is refetched with the
                                    // loader so the list refills.
                                    if (approvalLists.size() <= 3) {
                                        page = 1;
                                        applyFilter(true);
                                    }

                                    if (approvalLists.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(EmpSessionListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(EmpSessionListActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String whichAPI, String errorMessage) {

    }

    /**
     * Opens the detail dialog for one row. position is fixed when the dialog opens, and an approve
     * or reject made inside the dialog removes that row locally.
     */
    public void callApprovalDetail(String attendanceDate, final int position, String sessionAttendanceApprovals) {
        EmpSessionApprovalsDetailsDialog dialog = new EmpSessionApprovalsDetailsDialog(EmpSessionListActivity.this, attendanceDate, sessionAttendanceApprovals, false, new EmpSessionApprovalsDetailsDialog.SessionApprovalsDetailsCallback() {
            @Override
            public void onApproveReject(EmpSessionApprovalsDetailsDialog dialog) {
                dialog.dismiss();

                LanvitiaSessionManager.newTlUpdateFlag = "F";
                approvalLists.remove(position);
                if (approvalAdapter != null) {
                    approvalAdapter.notifyDataSetChanged();
                }
                pendingCount--;
                tv_pending_count.setText("" + pendingCount);
                tv_pending_count.setVisibility((pendingCount >= 0) ? View.VISIBLE : View.GONE);

                // Same empty-state rule as a page load: the empty view shows only while on page 1.
                if (approvalLists.size() <= 0 && page == 1) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_seesion_list.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_seesion_list.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show();
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
