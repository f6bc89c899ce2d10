/*
 * Lists pending employee-detail change requests 15 at a time from
 * "api/employee_details_approval_list", filtered by the search box, and lets a team leader accept,
 * reject or approve all of them. page, myLoading and searchText are shared by the scroll listener,
 * the search handlers and the response callback. myLoading acts as "more rows exist and no page
 * request is out", and the scroll listener clears it before asking for the next page. Accept and
 * reject go through approvalListener, which may first ask for a reason and then posts to
 * "api/employee_details_request_action". Responses to that endpoint and to approve-all arrive in
 * onSuccessResponse, keyed by the same path strings.
 */
package com.lanvitia.peopledesk.teamleader.employeedetails;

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
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.teamleader.employeedetails.models.EmployeeDetailsApprovalListResult;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter calls back into this activity through EmpApprovalCallback, and the activity owns and
 * changes the list the adapter shows.
 */
public class EmployeeDetailsApprovalListActivity extends LanvitiaBaseActivity implements EmployeeDetailsApprovalAdapter.EmpApprovalCallback {
    private RecyclerView rv_emp_details;
    private TextView tv_pending_count,tv_approve_all;
    private LinearLayout ll_approve_all,ll_empty;
    /**
     * Shared by reference with the adapter, so every change here must be followed by a notify
     * call.
     */
    private final List<EmployeeDetailsApprovalListResult.ApprovalLists> approvalLists = new ArrayList<>();
    private EmployeeDetailsApprovalAdapter adapter;
    /**
     * Sent as both "limit" and "per_page_count" in the list and approve-all requests.
     */
    private final int LIMIT = 15;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Both reason lists are replaced on every successful list response and feed the ListDialog
     * choices in approvalListener.
     */
    private final List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    EditText et_search;
    ImageView iv_close;
    /**
     * page is 1-based. It goes back to 1 on any search change or reload and goes up by one for
     * each scroll-triggered fetch.
     */
    private int page = 1;
    /**
     * Starts false and becomes true only after a response shows fewer rows loaded than the server
     * total.
     */
    private boolean myLoading = false;
    /**
     * Set when a row's accept or reject is tapped, and read when the success dialog is confirmed
     * to remove that row. -1 means no row has been picked, so no removal happens.
     */
    private int listSelectedPosition = -1;
    /**
     * pendingCount starts at -1 and is updated from the list response's total. approvalReasonFlag
     * equal to 1 makes accepting ask for an approval reason first.
     */
    private int pendingCount = -1,approvalReasonFlag = 0;
    private String approveAllMessage = "";
    /**
     * When true, back goes to the dashboard instead of the previous screen.
     */
    private boolean fromPush = false;
    String searchText = "";
    boolean approveAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_employee_details_approval_list, this);
    }

    @Override
    protected void initViews() {
        // The header title is set only when the starting intent carries it.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }
        fromPush = getIntent().getBooleanExtra("FROM_PUSH",false);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        tv_approve_all = findViewById(R.id.tv_approve_all);
        ll_approve_all = findViewById(R.id.ll_approve_all);
        rv_emp_details = findViewById(R.id.rv_emp_details);
        ll_empty = findViewById(R.id.ll_empty);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_emp_details.setLayoutManager(mLayoutManager);
        adapter = new EmployeeDetailsApprovalAdapter(this, approvalLists, this);
        rv_emp_details.setAdapter(adapter);
        // Paging is driven by scroll position: when the last loaded row is on screen and myLoading
        // is set, the next page is requested without a loader.
        rv_emp_details.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Example: 15 rows loaded, 5 visible and the first visible at index 10 gives 5 +
                // 10 >= 15, so page 2 is fetched. myLoading is cleared first so later scroll
                // events don't ask for the same page again before its response.
                if (myLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    myLoading = false;
                    page = page + 1;
                    applyFilter(false);
                }
            }
        });
        // Confirms first, using approveAllMessage from the latest list response, and runs
        // callApproveAll only on yes.
        tv_approve_all.setOnClickListener(v -> {
            NativeUtils.callNativeAlert(this, null, "", approveAllMessage, true,
                    getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.dismiss();
                            callApproveAll();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancelling marks the helper, and both list callbacks check getCancelStatus
                // before touching the list or page.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                // The text is trimmed, so input that is only spaces counts as empty and hides the
                // clear icon.
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Each keystroke starts a new page-1 request without a loader, and the page-1
                // response replaces the list.
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchText is already up to date from the watcher, so the search key only resets
                // paging and asks again. Other editor actions return false and are left to the
                // default handling.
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
                // Clearing the text also runs the watcher above, which sets searchText to empty
                // before the request below goes out.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });
        // The first load is the only one started from initViews and the only search-path load that
        // shows the loader.
        applyFilter(true);
    }

    /**
     * A new JSONObject is built for every request, so no keys carry over. The flag only decides
     * whether a loader is shown.
     */
    private void applyFilter(boolean enable_progress) {
        JSONObject jsonObject = new JSONObject();
        callApprovalList(enable_progress, jsonObject);
    }

    private void callApprovalList(boolean enable_progress, JSONObject jsonObject) {
        if (enable_progress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        try {
            // Paging and search values are each sent under two key names with the same value, for
            // example "page" and "page_no" both "2" on the second page.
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
            lanvitiaDataHelper.postEnData(new String[]{"api/employee_details_approval_list"}, jsonObject,
                    lanvitiaProgressDialog,
                    new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // Responses that arrive after a cancel are dropped, so older search
                            // results cannot overwrite newer ones.
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                EmployeeDetailsApprovalListResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), EmployeeDetailsApprovalListResult.class);
                                if (result != null) {
                                    if (result.getStatus()) {
                                        // Page 1 replaces the list and any later page is appended
                                        // to it.
                                        if (page == 1) {
                                            approvalLists.clear();
                                        }
                                        approvalLists.addAll(result.getApprovalLists());
                                        approvalReasonFlag = result.getGetApprovalReason();
                                        rejectedReasonList.clear();
                                        approvalReasonList.clear();
                                        approvalReasonList.addAll(result.getApprovalReasons());
                                        rejectedReasonList.addAll(result.getReasons());

                                        approveAllMessage = result.getApproveAllMessage();
                                        // The empty view appears only when page 1 comes back with
                                        // no rows. An empty later page keeps the list visible.
                                        if(approvalLists.size() > 0 || page != 1)
                                        {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_emp_details.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_emp_details.setVisibility(View.GONE);
                                        }
                                        // The approve-all bar needs both the server flag set to 1
                                        // and at least one loaded row.
                                        if(result.getApproveAllFlag() == 1 && approvalLists.size() > 0)
                                        {
                                            ll_approve_all.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_approve_all.setVisibility(View.GONE);
                                        }
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        // Example: total 40 gives myLoading true after page 1 (15
                                        // rows) and page 2 (30), and false after page 3 (40).
                                        myLoading = approvalLists.size() < result.getTotal();
                                        pendingCount = result.getTotal();
                                        tv_pending_count.setText(""+pendingCount);
                                        // The count becomes visible once a response sets
                                        // pendingCount to zero or more.
                                        tv_pending_count.setVisibility(pendingCount >= 0?View.VISIBLE: View.GONE);
                                    } else {
                                        NativeUtils.successNoAlert(EmployeeDetailsApprovalListActivity.this);
                                    }
                                    return;
                                }
                                NativeUtils.successNoAlert(EmployeeDetailsApprovalListActivity.this);
                            }

                        }


                        @Override
                        public void onFailure(String apiType, CommonErrorResult error) {
                            // When a later page fails, and it was not cancelled and apiType is not
                            // "408", page is rolled back and myLoading set again, so the next
                            // scroll to the end asks for the same page.
                            if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(apiType)) {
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
     * Sends the current page and search values to the approve-all endpoint with a loader. The
     * reply is handled in onSuccessResponse under the same path string.
     */
    private void callApproveAll() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/employee_details_approve_all", jsonObject,true,false);

    }





    @Override
    public void onSuccessResponse(String apiType, String data) {
        switch (apiType) {
            // A successful accept or reject shows the server message. The list changes only when
            // that dialog's positive button is pressed and a row was picked.
            case "api/employee_details_request_action": {
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (listSelectedPosition >= 0) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    if (approvalLists.size() > 0) {
                                        // The row is removed at the position recorded in
                                        // approvalListener when its icon was tapped.
                                        approvalLists.remove(listSelectedPosition);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // When three or fewer rows remain, or more pages are still to
                                    // load (their server offsets have shifted by one), the list
                                    // reloads from page 1 with the loader. This refills the list,
                                    // and the server total then replaces the local count.
                                    if (approvalLists.size() <= 3 || myLoading) {
                                        page = 1;
                                        myLoading = false;
                                        applyFilter(true);
                                    }
                                    // This runs right after any reload call, which has already set
                                    // page to 1, so an emptied list shows the empty view until the
                                    // reload's response arrives.
                                    if(approvalLists.size() > 0 || page != 1)
                                    {
                                        ll_empty.setVisibility(View.GONE);
                                        rv_emp_details.setVisibility(View.VISIBLE);
                                    }else{
                                        ll_empty.setVisibility(View.VISIBLE);
                                        rv_emp_details.setVisibility(View.GONE);
                                    }
                                    // Counts the handled request off the shown total at once. A
                                    // reload started above later replaces it with the server
                                    // total.
                                    pendingCount = pendingCount - 1;
                                    tv_pending_count.setText(""+pendingCount);
                                    tv_pending_count.setVisibility(pendingCount >= 0?View.VISIBLE: View.GONE);
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                        return;
                    }
                    NativeUtils.successNoAlert(EmployeeDetailsApprovalListActivity.this);
                    return;
                }
                NativeUtils.successNoAlert(EmployeeDetailsApprovalListActivity.this);
                break;
            }
            // After approve-all succeeds and the message is confirmed, the screen closes instead
            // of reloading.
            case "api/employee_details_approve_all": {
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                        return;
                    }
                    NativeUtils.successNoAlert(EmployeeDetailsApprovalListActivity.this);
                    return;
                }
                NativeUtils.successNoAlert(EmployeeDetailsApprovalListActivity.this);
                break;
            }
        }
    }

    /**
     * Failures from callPostData requests are not handled here, so the list stays as it was.
     */
    @Override
    public void onFailureResponse(String apiType, String data) {
    }

    @Override
    public boolean callLocationMain() {
        // Returns false from this base-class hook, and the location and permission hooks below are
        // left empty.
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean result, int responsecode) {

    }

    /**
     * Records the tapped position, then builds the request with "action" 1 for accept or 2 for
     * reject and "profile_id" set to the item's id. The request is posted right away only for an
     * accept that needs no reason. Otherwise it is posted from the list dialog's item callback,
     * after the chosen reason id is added.
     */
    @Override
    public void approvalListener(EmployeeDetailsApprovalListResult.ApprovalLists approval, boolean status, int position) {
        this.listSelectedPosition = position;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", status ? 1 : 2);
            jsonObject.put("profile_id", approval.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (status) {
            if (approvalReasonFlag == 1) {
                ListDialog listDialog = new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, (di, item) -> {
                    di.dismiss();
                    try {
                        // The approval reason id is sent as a string, while the rejection reason
                        // below is sent as the raw id value.
                        jsonObject.put("approval_reason", String.valueOf(approvalReasonList.get(item).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/employee_details_request_action", jsonObject,true,false);
                });
                listDialog.show();
            } else {
                callPostData("api/employee_details_request_action", jsonObject,true,false);
            }
        } else {
            // Rejection always asks for a reason, whatever approvalReasonFlag is set to.
            ListDialog listDialog = new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, (di, item) -> {
                di.dismiss();
                try {
                    jsonObject.put("rejection_reason", rejectedReasonList.get(item).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/employee_details_request_action", jsonObject,true,false);
            });
            listDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from a push, this screen may have no parent in the back stack, so back opens the
        // dashboard and closes this screen.
        if(fromPush){
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }else {
            super.onBackPressed();
        }
    }
}
