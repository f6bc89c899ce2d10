/*
 * Shows a team leader the leave requests waiting for a decision, loads them from the server page
 * by page with search and filters, and lets the user approve or reject each one or approve all of
 * them at once. applyFilter is the single entry point for both list loads and the approve-all
 * request, and callApprovalList merges each reply into mApprovalLists, which the adapter displays.
 * A single action passes through approvalListener, an optional backup-resource prompt and reason
 * picker, then callApproveReject, which posts actionRequestData. onSuccessResponse handles the
 * replies for those URLs by removing the handled row and adjusting the pending count. The fields
 * page, myLoading, searchText and actionRequestData carry state between these steps and must stay
 * in step with the list.
 */
package com.lanvitia.peopledesk.teamleader.approval.leave;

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
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ApprovalesLeavesResponce;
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
 * Acts as the adapter's ApprovalListener, so the approve and reject buttons on a row call
 * approvalListener with that row and its position.
 */
public class LeavesActivity extends LanvitiaBaseActivity implements LeavesRecycleAdapter.ApprovalListener {
    LanvitiaRestDataHelper lanvitiaDataHelper;
    ImageView iv_close;
    EditText et_search;
    TextView tv_date,tv_pending_count;
    private LinearLayout ll_empty, ll_submit;
    private RecyclerView rv_attendance_daily;
    private LeavesRecycleAdapter mRecycleAdapter;
    /**
     * These three fields are refreshed from the layout manager on every scroll event and are only
     * read by the paging check in the scroll listener.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * This list is the same instance handed to the adapter. Rows are removed from it in place, and
     * it is cleared only when page 1 is reloaded, so every change must be followed by a notify on
     * the adapter.
     */
    private final List<ApprovalesLeavesResponce.ApprovalList> mApprovalLists = new ArrayList<>();
    private FilterUtils filterUtils;
    Dialog lanvitiaProgressDialog;
    /**
     * Both reason lists are replaced on each successful list load. The index picked in a
     * ListDialog is mapped back to an entry here, and that entry's id is what gets posted.
     */
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    private final List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Page size, sent under both per_page_count and limit.
     */
    private final int LIMIT = 15;
    /**
     * Request code used with the detail screen. A RESULT_OK with this code removes the row at the
     * returned POSITION.
     */
    public static final int INTENT_DETAIL = 152;
    /**
     * One-based page number. It is reset to 1 by search, filter and reload paths and is
     * incremented only by the scroll listener.
     */
    private int page = 1;
    /**
     * True while the server total exceeds the rows held locally. The scroll listener clears it
     * before requesting the next page, and a failed later page sets it back so paging can retry.
     */
    private boolean myLoading;
    private boolean fromPush = false;
    /**
     * approveAllMessage comes from the last list reply and is the text shown in the approve-all
     * confirmation.
     */
    String filterType = "", approveAllMessage = "", searchText = "";
    boolean approveAll = false;
    /**
     * pendingCount starts at -1 so the count label stays hidden until the first load. An
     * approvalReasonFlag of 1 forces a reason picker on approval, and a leaveBreFlag of 1 adds the
     * backup-resource prompt.
     */
    private int pendingCount = -1, approvalReasonFlag = 0, leaveBreFlag = 0;
    /**
     * Collects the fields for one approve or reject action. It is recreated in approvalListener
     * and reused as is when a claim confirmation resends the request.
     */
    private JSONObject actionRequestData = new JSONObject();
    /**
     * Position of the row being acted on, or -1 for none. Success handlers remove the row at this
     * index.
     */
    private int listSelectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_leaves, this);
    }

    @Override
    public void onSuccessResponse(String mRequestUrl, String jsonString) {
        // Dispatches on the request URL. URLs not listed here are ignored.
        switch (mRequestUrl) {
            case "api/leave_approve_all": {
                // A null parse or a false status both fall through to the generic successNoAlert
                // notice.
                final SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonString), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        approveAll = false;
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.dismiss();
                                // Sets the shared update flag to "R", as the single-action paths
                                // do, and then closes the screen after approving all rows.
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(LeavesActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeavesActivity.this);
                }
            }
            break;

            // Single approval and cancel-approval replies share one handler because both end by
            // removing the selected row.
            case "api/leave_approval":
            case "api/cancel_leave_approval": {
                final SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonString), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The server may ask for a claim confirmation. Choosing yes resends the
                        // same actionRequestData with claim_submit_flag set to 1, and always to
                        // api/leave_approval, whichever endpoint made the first request.
                        if (successResult.getClaimAlertPopupFlag()) {
                            NativeUtils.callNativeAlert(LeavesActivity.this, null, "", successResult.getMessage(),
                                    true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            try {
                                                actionRequestData.put("claim_submit_flag", 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            callPostDataMssLeave("api/leave_approval", actionRequestData, true, false);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                        } else {
                            commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Removes the row only if the index is still in range, because
                                    // a reload may have shrunk the list since the action began.
                                    if (listSelectedPosition >= 0) {
                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        if (listSelectedPosition < mApprovalLists.size()) {
                                            mApprovalLists.remove(listSelectedPosition);
                                            if (mRecycleAdapter != null) {
                                                mRecycleAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        // With three or fewer rows left, the list reloads from
                                        // page 1 with a loader so it refills. For example, with 4
                                        // rows, approving one leaves 3 and triggers the reload.
                                        if (mApprovalLists.size() <= 3) {
                                            page = 1;
                                            applyFilter(true);
                                        }
                                        // Visibility is set from the local list right away, and
                                        // the reload reply, if any, sets it again.
                                        if (mApprovalLists.size() <= 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_attendance_daily.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_attendance_daily.setVisibility(View.VISIBLE);
                                        }
                                        // The count is decremented locally. A reload replaces it
                                        // with the server total.
                                        pendingCount--;
                                        tv_pending_count.setText("" + pendingCount);
                                        tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }
                    } else {
                        NativeUtils.successNoAlert(LeavesActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeavesActivity.this);
                }
            }
            break;
        }
    }

    /**
     * Failures of the requests handled in onSuccessResponse are ignored here.
     */
    @Override
    public void onFailureResponse(String failureMsg, String response) {
    }

    /**
     * method is used for setting the views to their particular properties
     * etc.
     */
    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_tl_leave_title));
        // Records whether the screen was opened from a push notification, which onBackPressed uses
        // to decide where back leads.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_pending_count = (TextView) findViewById(R.id.tv_pending_count);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rv_attendance_daily = (RecyclerView) findViewById(R.id.rv_recycle_approvals);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_attendance_daily.setLayoutManager(mLayoutManager);
        rv_attendance_daily.setItemAnimator(new DefaultItemAnimator());
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        mRecycleAdapter = new LeavesRecycleAdapter(this, mApprovalLists, this);
        rv_attendance_daily.setAdapter(mRecycleAdapter);

        // Near-end paging. When the last visible position reaches the item count and more rows
        // exist, myLoading is cleared first so further scroll events cannot queue duplicate
        // requests. For example, 6 visible rows starting at 9 out of 15 gives 6 + 9 = 15 >= 15, so
        // page 2 loads without a loader.
        rv_attendance_daily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    myLoading = false;
                    page++;
                    applyFilter(false);
                }
            }
        });

        ImageView imageViewFilter = (ImageView) findViewById(R.id.iv_filter_header);
        imageViewFilter.setVisibility(View.VISIBLE);
        imageViewFilter.setOnClickListener(v -> {
            if (filterUtils != null) {
                filterUtils.show();
            }
        });

        // Approve-all asks for confirmation with the server-provided message before anything is
        // sent.
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeUtils.callNativeAlert(LeavesActivity.this, null, "", approveAllMessage,
                        true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Makes applyFilter send the approve-all request instead of
                                // loading the list. It is reset as soon as that request is sent.
                                approveAll = true;
                                applyFilter(true);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each keystroke cancels the request in flight, resets paging and reloads without a
            // loader. onSuccess checks getCancelStatus before using a reply.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key reuses the searchText already stored by the watcher and returns
                // true so the key event is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    applyFilter(false);
                    return true;
                } else {
                    return false;
                }

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Setting the text to empty also fires the text watcher, which resets searchText
                // to empty, so the reload below searches with no text.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });
        // When a filter is applied, the filter sheet closes and the list reloads from page 1 with
        // a loader.
        filterUtils = new FilterUtils(this, "leave_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        filterUtils.addDateFilter();
        // First list load, with a loader, once all listeners and the filter are set up.
        applyFilter(true);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean commonAlertResult, int REQUEST_FOR_GPS_AND_STORAGE) {

    }

    /**
     * Starts a single action with fresh request data. Only an approval that is not a "cancel
     * approval" and has leaveBreFlag set to 1 asks about a backup resource. Choosing position 1
     * opens the resource sheet, and any other choice goes straight to callApproveReject.
     */
    @Override
    public void approvalListener(ApprovalesLeavesResponce.ApprovalList mApprovalList, boolean isApproved, int position) {
        listSelectedPosition = position;
        actionRequestData = new JSONObject();
        if (leaveBreFlag == 1 && isApproved && !mApprovalList.getApprovalType().equalsIgnoreCase("cancel approval")) {
            new CommonCustomDialog(this, null, "",
                    getString(R.string.act_leave_approval_backup_resource), "LEAVE_APPROVAL", false, true,
                    getString(R.string.yes), getString(R.string.no), new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface cancel, int postion) {
                    cancel.dismiss();
                    if (postion == 1) {
                        callBreResourcePopUp(mApprovalList, isApproved);
                    } else {
                        callApproveReject(mApprovalList.getId(), isApproved, mApprovalList.getApprovalType());
                    }
                }
            }).show();
        } else {
            callApproveReject(mApprovalList.getId(), isApproved, mApprovalList.getApprovalType());
        }
    }

    /**
     * Shows a one-entry remark sheet whose entry's code holds the text the user typed. An empty
     * entry shows an alert and reopens the sheet. Otherwise the text is stored as bre_user_name
     * before the normal approve or reject path runs.
     */
    private void callBreResourcePopUp(ApprovalesLeavesResponce.ApprovalList mApprovalList, boolean isApproved) {
        final List<ListDialogResponse> tmpApproveReasons = new ArrayList<>();
        ListDialogResponse mResult = new ListDialogResponse();
        mResult.setName("Resource Details");
        mResult.setDataType("REMARKS_OPTION");
        tmpApproveReasons.add(mResult);
        new CommonListRemarkBottomSheet(this, "", false, "LEAVE_APPROVAL", tmpApproveReasons, new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (tmpApproveReasons.get(0).getCode().isEmpty()) {
                    commonHepAlertCallBack("Please enter resource details", new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            callBreResourcePopUp(mApprovalList, isApproved);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                } else {
                    try {
                        if (!tmpApproveReasons.get(0).getCode().isEmpty()) {
                            actionRequestData.put("bre_user_name", tmpApproveReasons.get(0).getCode());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callApproveReject(mApprovalList.getId(), isApproved, mApprovalList.getApprovalType());
                }
            }
        }).show();
    }

    /**
     * Adds leave_id and an action code, 1 to approve and 2 to reject, then picks the endpoint.
     * "cancel approval" items go to api/cancel_leave_approval with no reason in both cases. Other
     * approvals ask for an approval_reason only when approvalReasonFlag is 1, and other rejections
     * always ask for a rejection_reason.
     */
    private void callApproveReject(int listId, boolean isApproved, final String requestTypeText) {
        try {
            actionRequestData.put("leave_id", listId);
            actionRequestData.put("action", isApproved ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isApproved) {
            if (requestTypeText.equalsIgnoreCase("cancel approval")) {
                callPostDataMssLeave("api/cancel_leave_approval", actionRequestData, true, false);
            } else {
                if (approvalReasonFlag == 1) {
                    new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface cancel, int postion) {
                            cancel.dismiss();
                            try {
                                actionRequestData.put("approval_reason", String.valueOf(approvalReasonList.get(postion).getId()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostDataMssLeave("api/leave_approval", actionRequestData, true, false);
                        }
                    }).show();
                } else {
                    callPostDataMssLeave("api/leave_approval", actionRequestData, true, false);
                }
            }
        } else {
            if (requestTypeText.equalsIgnoreCase("cancel approval")) {
                callPostDataMssLeave("api/cancel_leave_approval", actionRequestData, true, false);
            } else {
                new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface cancel, int postion) {
                        cancel.dismiss();
                        try {
                            actionRequestData.put("rejection_reason", String.valueOf(rejectedReasonList.get(postion).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostDataMssLeave("api/leave_approval", actionRequestData, true, false);
                    }
                }).show();
            }
        }

    }

    /**
     * When approveAll is set, the flag is cleared before posting an empty body to
     * api/leave_approve_all, and no list request is made. The filter parameters gathered here are
     * then not sent.
     */
    private void applyFilter(boolean isLoading) {
        JSONObject filterReq = new JSONObject();
        if (filterUtils != null)
            filterUtils.addFilterParams(filterReq);
        if (approveAll) {
            approveAll = false;
            callPostDataMssLeave("api/leave_approve_all", new JSONObject(), true, false);
            return;
        }
        callApprovalList(isLoading, filterReq);
    }

    /**
     * Shows a loader only when asked, adds search, paging and size under both key spellings as
     * strings, and posts the request to api/leave_approval_list.
     */
    private void callApprovalList(boolean isLoder, JSONObject jsonObjects) {
        if (isLoder) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(LeavesActivity.this, false);
        }
        try {
            jsonObjects.put("search", searchText);
            jsonObjects.put("q", searchText);

            jsonObjects.put("page_no", String.valueOf(page));
            jsonObjects.put("page", String.valueOf(page));

            jsonObjects.put("per_page_count", String.valueOf(LIMIT));
            jsonObjects.put("limit", String.valueOf(LIMIT));
            jsonObjects.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("leave", new String[]{"api/leave_approval_list"},
                    jsonObjects, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // Replies that arrive after a cancel are dropped without touching the
                            // list.
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                ApprovalesLeavesResponce mApprovalesLeavesResponce = new Gson().fromJson(NativeUtils.getJsonReader(data), ApprovalesLeavesResponce.class);
                                if (mApprovalesLeavesResponce != null) {
                                    if (mApprovalesLeavesResponce.getStatus()) {
                                        // Server flags and reason lists are refreshed with every
                                        // page, so later actions use the latest values.
                                        approvalReasonFlag = mApprovalesLeavesResponce.getGetApprovalReasonFlag();
                                        leaveBreFlag = mApprovalesLeavesResponce.getLeaveBreFlag();
                                        approvalReasonList.clear();
                                        approvalReasonList.addAll(mApprovalesLeavesResponce.getApprovalReasons());
                                        rejectedReasonList.clear();
                                        rejectedReasonList.addAll(mApprovalesLeavesResponce.getReasons());
                                        mRecycleAdapter.notifyDataSetChanged();
                                        approveAllMessage = mApprovalesLeavesResponce.getApproveAllMessage();
                                        // Page 1 replaces the list and later pages append to it.
                                        // For example, page 2 adds up to 15 rows after the first
                                        // 15.
                                        if (page == 1) {
                                            mApprovalLists.clear();
                                        }
                                        mApprovalLists.addAll(mApprovalesLeavesResponce.getApprovalList());
                                        // The empty view shows only when page 1 returned nothing.
                                        // An empty later page keeps the rows already shown.
                                        if (mApprovalLists.size() <= 0 && page == 1) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_attendance_daily.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_attendance_daily.setVisibility(View.VISIBLE);
                                        }
                                        // The approve-all bar appears only when rows exist and the
                                        // server's approve-all flag is 1.
                                        if (!mApprovalLists.isEmpty() && mApprovalesLeavesResponce.getApproveAllFlag() == 1) {
                                            ll_submit.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_submit.setVisibility(View.GONE);
                                        }
                                        tv_date.setVisibility(View.VISIBLE);
                                        // Falls back to filterType when the server sends an empty
                                        // filter name.
                                        tv_date.setText(mApprovalesLeavesResponce.getFilterName().equals("") ? filterType :
                                                mApprovalesLeavesResponce.getFilterName());
                                        // Paging stays open while fewer rows are held than the
                                        // server total. For example, with a total of 40, it is
                                        // true after 15 and 30 rows and false once all 40 are
                                        // held.
                                        myLoading = mApprovalLists.size() < mApprovalesLeavesResponce.getTotal();
                                        // The pending count shown is the server total, not the
                                        // number of rows loaded.
                                        pendingCount = mApprovalesLeavesResponce.getTotal();
                                        tv_pending_count.setText("" + pendingCount);
                                        tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                                    } else {
                                        NativeUtils.successNoAlert(LeavesActivity.this);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(LeavesActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error, CommonErrorResult errorResult) {
                            // If a later page fails without being cancelled and the error is not
                            // "408", page steps back and paging is re-enabled so the next scroll
                            // retries. Page 1 failures change nothing.
                            if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(error)) {
                                page--;
                                myLoading = true;
                                NativeUtils.successNoAlert(LeavesActivity.this);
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
        // Results are passed to the filter helper first, so its own requests are handled whatever
        // the request code.
        if (filterUtils != null)
            filterUtils.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {
            // Removes the row whose index the detail screen returned, then updates the empty view
            // and the count as a single action does.
            mApprovalLists.remove(data.getIntExtra("POSITION", -1));
            if (mApprovalLists.size() <= 0 && page == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_attendance_daily.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_attendance_daily.setVisibility(View.VISIBLE);
            }
            pendingCount--;
            tv_pending_count.setText("" + pendingCount);
            tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
            if (mRecycleAdapter != null) {
                mRecycleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a push notification, back opens the dashboard and closes this screen
        // instead of returning to the previous one.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the detail dialog for the row's id. When the dialog reports an action, the row at
     * listSelectedPosition is removed and the same refill, visibility and count steps as a single
     * approval follow.
     */
    public void callDetail(int position) {
        listSelectedPosition = position;
        new LeaveApprovalDialog(this, mApprovalLists.get(position).getId(), false, new LeaveApprovalDialog.LeaveApprovalListener() {
            @Override
            public void approvalListener(LeaveApprovalDialog mApprovalDialog) {
                mApprovalDialog.dismiss();
                if (listSelectedPosition >= 0) {
                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                    mApprovalLists.remove(listSelectedPosition);
                    if (mRecycleAdapter != null) {
                        mRecycleAdapter.notifyDataSetChanged();
                    }
                    if (mApprovalLists.size() <= 3) {
                        page = 1;
                        applyFilter(true);
                    }
                    if (mApprovalLists.size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_attendance_daily.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        rv_attendance_daily.setVisibility(View.VISIBLE);
                    }
                    pendingCount--;
                    tv_pending_count.setText("" + pendingCount);
                    tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                }
            }
        }).show();
    }
}
