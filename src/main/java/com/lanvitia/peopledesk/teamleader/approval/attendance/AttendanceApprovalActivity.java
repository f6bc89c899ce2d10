/*
 * Lists a team leader's pending attendance approvals 15 rows at a time, and lets each row be
 * approved or rejected, or every matching row be approved at once. Every reload goes through
 * applyFilter, which merges the filter parameters and the search text into one request. It sends
 * that request to the list endpoint, or once after an approve-all confirmation to the approve-all
 * endpoint. The list response refills approvalList and also sets the reason lists, flags and
 * approve-all message that later clicks read. Approve and reject posts share actionRequestData and
 * are answered in onSuccessResponse, whose success path reloads from page 1 or, for approve-all,
 * closes the screen.
 */
package com.lanvitia.peopledesk.teamleader.approval.attendance;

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
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.AttendanceApprovalResponse;
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceApprovalActivity extends LanvitiaBaseActivity {

    EditText et_search;
    TextView tv_date,tv_pending_count;

    ImageView iv_close;
    private LinearLayout ll_empty, ll_submit;
    /**
     * Set only by the approve-all confirmation. applyFilter reads it and clears it, so only the
     * next applyFilter call after a confirmation posts approve-all instead of loading the list.
     */
    boolean approveAll = false;


    RecyclerView rv_attendance_daily;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    AttendanceApprovalAdapter attendanceApprovalAdapter;
    Dialog lanvitiaProgressDialog;

    // pagination variables
    private int pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * Shown in the date label when the list response has an empty filter name; nothing in this
     * class assigns it another value.
     */
    String filterType = "";
    boolean fromPush = false;
    /**
     * Copied from each list response; when it is 1, approving a row first asks for a reason from
     * approvalReasonList.
     */
    int approvalReasonFlag = 0;
    /**
     * One-based page number sent with each list request. Search, filters and action results set it
     * back to 1, the scroll listener raises it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Stays -1 until the first successful list response, which keeps the count label hidden until
     * then; afterwards it holds the server's total count.
     */
    private int pendingCount = -1;
    /**
     * Page size, sent under both per_page_count and limit.
     */
    private final int LIMIT = 15;
    /**
     * True while the server reports more rows than are loaded. The scroll listener sets it false
     * before asking for the next page, so repeated scroll events send only one request until a
     * response sets it again.
     */
    private boolean myLoading = false;
    private FilterUtils filterUtils;
    /**
     * searchText is the trimmed box text, sent as both search and q; approveAllMessage is the
     * confirmation text from the latest list response.
     */
    private String searchText = "", approveAllMessage = "";

    /**
     * A value of 1 from the list response shows the approve-all bar, as long as at least one row
     * is loaded.
     */
    int approveAllFlag = 0;

    /**
     * Position of the row last acted on, starting at -1. The refresh after a detail dialog or a
     * successful approve or reject only runs while it is zero or more.
     */
    private int listSelectedPosition = -1;

    /**
     * Shared with the adapter, which is built on this same instance, so rows change in place
     * through clear and addAll followed by notifyDataSetChanged.
     */
    private final List<AttendanceApprovalResponse.ApprovalList> approvalList = new ArrayList<>();
    /**
     * Reasons offered when rejecting; replaced from every list response.
     */
    private final List<ListDialogResponse> rejectedReasonList = new ArrayList<>();

    /**
     * Reasons offered when approving while approvalReasonFlag is 1; also replaced from every list
     * response.
     */
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();

    private final String type = "", dateType = "";

    /**
     * Shared by every approve and reject call. Each call overwrites action, type and
     * attendance_approval_id, and clears reason_id and claim_submit_flag left by an earlier call.
     */
    private final JSONObject actionRequestData = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_attendance, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.attendance_approvals));
        // Read once here and used by onBackPressed to decide where back goes.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);


        tv_date = findViewById(R.id.tv_date);
        tv_pending_count  = findViewById(R.id.tv_pending_count);

        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);

        ll_submit = findViewById(R.id.ll_submit);
        ll_empty = findViewById(R.id.ll_empty);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        rv_attendance_daily = findViewById(R.id.rv_attendance_daily);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_attendance_daily.setLayoutManager(mLayoutManager);
        rv_attendance_daily.setItemAnimator(new DefaultItemAnimator());
        attendanceApprovalAdapter = new AttendanceApprovalAdapter(this, approvalList);
        rv_attendance_daily.setAdapter(attendanceApprovalAdapter);


        ImageView ivFilter = findViewById(R.id.iv_filter_header);
        ivFilter.setVisibility(View.VISIBLE);
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (filterUtils != null)
                    filterUtils.show();
            }
        });

        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation text comes from the latest list response and is empty until one
                // has loaded. Yes routes the next applyFilter call to approve-all with the current
                // filters and search, showing a loader.
                NativeUtils.callNativeAlert(AttendanceApprovalActivity.this, null, "", approveAllMessage, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dlg) {
                        approveAll = true;
                        applyFilter(true);
                    }

                    @Override
                    public void onNegative(DialogInterface dlg) {

                    }
                });
            }
        });

        rv_attendance_daily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: 15 rows loaded with 40 in total leaves myLoading true; once 6 visible
                // rows start at position 9, 6 + 9 >= 15, so page 2 is requested with no loader.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // End has been reached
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


                // Cancels any list request in flight; its onSuccess checks the cancel status and
                // drops the response. Each keystroke then restarts from page 1 and sends a new
                // list request without a loader.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0)
                    iv_close.setVisibility(View.VISIBLE);
                else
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
                // searchText was already updated by the text watcher, so this only reloads page 1
                // with it; returning true consumes the search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0)
                        iv_close.setVisibility(View.VISIBLE);
                    else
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
                // Setting empty text fires the text watcher above, which also resets searchText
                // and page.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });

        // Applying filters closes the filter view and reloads from page 1 with a loader. The date
        // and shift filters are added before the first load so their parameters go into it.
        filterUtils = new FilterUtils(this, "attendance_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });

        filterUtils.addDateFilter();
        filterUtils.addShiftFilter();
        applyFilter(true);

    }


    /**
     * Opens the detail view for one row. Its callback dismisses the dialog, then, when a position
     * was given, sets newTlUpdateFlag to "R" and reloads from page 1. A negative position only
     * dismisses. The list response handler sets the empty view again when a reload succeeds.
     */
    public void callApprovalDetail(String attendAppId, int position, String type) {

        listSelectedPosition = position;
        AttendanceApprovalsDetailsDialog attendanceApprovalsDetailsDialog = new AttendanceApprovalsDetailsDialog(AttendanceApprovalActivity.this, attendAppId, type, "", false, dlg -> {
            dlg.dismiss();
            if (listSelectedPosition >= 0) {

                LanvitiaSessionManager.newTlUpdateFlag = "R";
                if (attendanceApprovalAdapter != null)
                    attendanceApprovalAdapter.notifyDataSetChanged();

                page = 1;
                applyFilter(true);

                if (approvalList.isEmpty())
                    ll_empty.setVisibility(View.VISIBLE);
                else
                    ll_empty.setVisibility(View.GONE);
            }
        });
        attendanceApprovalsDetailsDialog.show();
    }

    /**
     * Records the action for one row in actionRequestData, then posts it to
     * api/approve_reject_daily. Action "2" always asks for a reason first; action "1" asks only
     * when approvalReasonFlag is 1; any other action posts nothing. Example: action "1" with the
     * flag at 0 posts action, type and id with no reason_id.
     */
    public void callApproveReject(String action, String type, String attendAppId, int position) {


        this.listSelectedPosition = position;
        try {
            actionRequestData.put("action", action);
            actionRequestData.put("type", type);
            actionRequestData.put("attendance_approval_id", attendAppId);
            actionRequestData.remove("reason_id");
            actionRequestData.remove("claim_submit_flag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (action.equals("2")) {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dlg, int which) {
                    dlg.dismiss();
                    try {
                        // which is the tapped index in rejectedReasonList; the id is stored as a
                        // string.
                        actionRequestData.put("reason_id", String.valueOf(rejectedReasonList.get(which).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    callPostDataMssAttend("api/approve_reject_daily", actionRequestData, true,false);
                }
            }).show();
        } else if (action.equals("1")) {
            if (approvalReasonFlag == 1) {
                new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dlg, int which) {
                        dlg.dismiss();

                        try {
                            actionRequestData.put("reason_id", String.valueOf(approvalReasonList.get(which).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        callPostDataMssAttend("api/approve_reject_daily", actionRequestData, true,false);
                    }
                }).show();
            } else {
                callPostDataMssAttend("api/approve_reject_daily", actionRequestData, true,false);
            }
        }
    }


    /**
     * Passes every activity result on to filterUtils as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (filterUtils != null)
            filterUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the request body from filterUtils parameters and searchText; isProgress decides
     * whether a loader is shown. The approve-all post carries only filters and search, with no
     * paging keys.
     */
    private void applyFilter(boolean isProgress) {

        JSONObject jsonObject = new JSONObject();
        if (filterUtils != null)
            filterUtils.addFilterParams(jsonObject);
        try {
            jsonObject.put("search", searchText);
            jsonObject.put("q", searchText);
        } catch (JSONException ignored) {
        }
        if (approveAll) {
            // approve-all is sent once per confirmation
            approveAll = false;
            callPostDataMssAttend("api/approve_all_daily", jsonObject, isProgress,false);
        } else
            callAttendanceApprovalList(isProgress, jsonObject);
    }

    /**
     * Adds paging to the request and loads one page. A loader is created only when progress is
     * true. Search, page and limit are each written under two key names, plus NO_ALERT.
     */
    private void callAttendanceApprovalList(boolean progress, JSONObject requestJsonObj) {
        if (progress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }

        try {
            requestJsonObj.put("search", searchText);
            requestJsonObj.put("q", searchText);
            requestJsonObj.put("page_no", String.valueOf(page));
            requestJsonObj.put("page", String.valueOf(page));
            requestJsonObj.put("per_page_count", String.valueOf(LIMIT));
            requestJsonObj.put("limit", String.valueOf(LIMIT));
            requestJsonObj.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/attendance_approval_list"}, requestJsonObj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String response) {
                    // A cancel set by the search box or the clear button makes this response be
                    // ignored.
                    if (lanvitiaDataHelper.getCancelStatus())
                        return;
                    AttendanceApprovalResponse approvalResponse = NativeUtils.jsonToPojoParser(response, AttendanceApprovalResponse.class);
                    if (approvalResponse != null) {
                        if (approvalResponse.getStatus()) {

                            // Falls back to filterType when the server sends an empty filter name.
                            tv_date.setText(approvalResponse.getFilterName().equals("") ? filterType : approvalResponse.getFilterName());


                            // Page 1 replaces the rows; later pages append.
                            if (page == 1)
                                approvalList.clear();

                            approvalList.addAll(approvalResponse.getApprovalList());

                            // This runs after addAll, so the flag is written whenever any row is
                            // loaded, and it always goes on row 0.
                            if(approvalList.size() > 0)
                                approvalList.get(0).setApprovalMssFlag(approvalResponse.getApprovalMssFlag());

                            // Example: with 40 in total, 15 loaded keeps it true; after pages of
                            // 15, 15 and 10, 40 < 40 is false, so scrolling stops asking.
                            myLoading = approvalList.size() < approvalResponse.getTotalCount();

                            if (attendanceApprovalAdapter != null)
                                attendanceApprovalAdapter.notifyDataSetChanged();
                            // The empty view only appears for an empty first page; an empty later
                            // page keeps the rows already shown.
                            if (approvalList.size() <= 0 && page == 1) {
                                rv_attendance_daily.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                            } else {
                                rv_attendance_daily.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                            }

                            if (approvalResponse.getManagerFilterFlag() == 1 && filterUtils != null)
                                filterUtils.addManagerFilter();

                            // These settings are refreshed on every page, and both reason lists
                            // are replaced rather than appended.
                            approveAllMessage = approvalResponse.getApproveAllMessage();
                            approvalReasonFlag = approvalResponse.getGetApprovalReason();
                            approveAllFlag = approvalResponse.getApproveAllFlag();

                            rejectedReasonList.clear();
                            approvalReasonList.clear();

                            rejectedReasonList.addAll(approvalResponse.getRejectReasons());
                            approvalReasonList.addAll(approvalResponse.getApprovalReasons());

                            if (approveAllFlag == 1 && approvalList.size() > 0)
                                ll_submit.setVisibility(View.VISIBLE);
                            else
                                ll_submit.setVisibility(View.GONE);

                            // The count label shows the server's total, not the number of rows
                            // loaded.
                            pendingCount = approvalResponse.getTotalCount();
                            tv_pending_count.setText(""+pendingCount);
                            tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                        }
                        else
                            NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                    }
                    else
                        NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                }

                @Override
                public void onFailure(String response, CommonErrorResult commonErrorResult) {
                    // A failed later page is asked for again on the next scroll; a 408 resends
                    // this same page after the token refresh, so it keeps the page.
                    if (page > 1 && !"408".equals(response)) {
                        page--;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles replies to the posts made through callPostDataMssAttend, keyed by endpoint path.
     */
    @Override
    public void onSuccessResponse(String endKey, String response) {
        switch (endKey){
            case "api/approve_reject_daily": {
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The server can ask for confirmation before the action completes. Yes
                        // resends the same actionRequestData, reason_id included, with
                        // claim_submit_flag set to 1, and that reply comes back through this same
                        // case.
                        if (successResult.getClaimAlertPopupFlag()) {
                            NativeUtils.callNativeAlert(AttendanceApprovalActivity.this, null, "",
                                    successResult.getMessage(), true, getString(R.string.yes),
                                    getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dlg) {
                                            try {
                                                actionRequestData.put("claim_submit_flag", 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            callPostDataMssAttend("api/approve_reject_daily", actionRequestData, true,false);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dlg) {

                                        }
                                    });
                        } else {
                            // Once the message is acknowledged, a recorded row position leads to
                            // the same refresh as the detail dialog callback: newTlUpdateFlag
                            // becomes "R" and the list reloads from page 1 with a loader.
                            commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dlg) {
                                    if (listSelectedPosition >= 0) {

                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        if (attendanceApprovalAdapter != null)
                                            attendanceApprovalAdapter.notifyDataSetChanged();

                                        page = 1;
                                        applyFilter(true);

                                        if (approvalList.isEmpty())
                                            ll_empty.setVisibility(View.VISIBLE);
                                        else
                                            ll_empty.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dlg) {

                                }
                            });
                        }
                    } else {
                        NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                }
                break;
            }
            case "api/approve_all_daily": {
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // A successful approve-all ends the screen after the message is
                        // acknowledged, with newTlUpdateFlag set to "R"; the list is not reloaded.
                        approveAll = false;
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dlg) {
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dlg) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                }
                break;
            }
        }
    }

    /**
     * Failed approve, reject and approve-all posts get no handling specific to this screen.
     */
    @Override
    public void onFailureResponse(String endKey, String response) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }



    @Override
    public void onBackPressed() {
        // When FROM_PUSH was true, back opens DashboardActivity and closes this screen instead of
        // taking the default back step.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loader still showing before the activity goes away.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }


}
