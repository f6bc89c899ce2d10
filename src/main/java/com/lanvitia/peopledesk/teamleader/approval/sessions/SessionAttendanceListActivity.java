/*
 * Shows a paged, searchable list of employees with pending session attendance and sends approve or
 * reject decisions for one employee or for all of them. initViews wires scroll paging, the search
 * box, the clear icon and the approve-all button, then loads page 1. callApprovalList merges each
 * response into employeeLists and the adapter renders it. The adapter calls back approve_reject
 * and onClickDetail. Decisions are posted through callPostDataMssAttend and come back in
 * onSuccessResponse, keyed by API name. page, myLoading and searchText are shared by every
 * listener, and the static LanvitiaSessionManager.newTlUpdateFlag is set to "R" after a successful
 * decision and checked for "F" in onResume.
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
import android.widget.RelativeLayout;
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
import com.lanvitia.peopledesk.models.tl_activitys.SessionAttendanceListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is built with this activity as its SessionAttendanceApproval, so row taps reach
 * approve_reject and onClickDetail here.
 */
public class SessionAttendanceListActivity extends LanvitiaBaseActivity implements SessionAttendanceAdapter.SessionAttendanceApproval {
    /**
     * searchText is sent as both "q" and "search". The three message texts are refreshed only from
     * page-1 responses and are used as confirmation dialog messages.
     */
    String searchText = "",approve_all_text="",approve_all_emp_text="",reject_all_emp_text="";

    /**
     * page is 1-based. approval_reason_flag equal to 1 makes approvals require a reason.
     * listSelectedPosition is -1 until a row is chosen. pendingCount starts as the loaded row
     * count and is then decremented per single approval.
     */
    private int page = 1, approval_reason_flag = 0,listSelectedPosition = -1,pendingCount=0;
    /**
     * Page size, sent as both "limit" and "per_page_count".
     */
    private int LIMIT = 10;
    /**
     * True only while the server reports more rows than are loaded; the scroll listener consumes
     * it to start the next page.
     */
    private boolean myLoading = false;
    /**
     * Scroll metrics, recomputed on every onScrolled event and read nowhere else.
     */
    private int visibleItemCount;
    private int pastVisiblesItems;
    private int totalItemCount;

    RelativeLayout ll_parent,rl_search;
    LinearLayout ll_empty,ll_submit;
    EditText et_search;
    ImageView iv_close;
    RecyclerView rv_attendance_list;
    SessionAttendanceAdapter sessionAdapter;
    /**
     * Handed to the adapter at construction; every change made to it here is followed by
     * notifyDataSetChanged.
     */
    private List<SessionAttendanceListResponse.EmployeeList> employeeLists = new ArrayList<>();
    /**
     * Reason lists shown in ListDialog; a chosen index is mapped back to the reason id sent with
     * the decision.
     */
    private List<ListDialogResponse> rejection_reasons = new ArrayList<>();
    private List<ListDialogResponse> approval_reasons = new ArrayList<>();
    /**
     * Passed to every list request, but a new loader is created only when callApprovalList is
     * called with true; otherwise the last one, or null, is passed.
     */
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    TextView tv_pending_count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_session_attendance_list, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_session_approval));
        ll_parent = (RelativeLayout) findViewById(R.id.ll_parent);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rv_attendance_list = (RecyclerView) findViewById(R.id.rv_attendance_list);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        tv_pending_count = findViewById(R.id.tv_pending_count);

        // Must exist before any listener fires, since the search and close listeners call
        // setCancel on it and callApprovalList posts through it.
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_attendance_list.setLayoutManager(mLayoutManager);
        sessionAdapter = new SessionAttendanceAdapter(this, employeeLists,this);
        rv_attendance_list.setAdapter(sessionAdapter);

        // load the next page when the end of the list is reached
        rv_attendance_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: 10 rows loaded, 6 on screen starting at position 4 gives 6 + 4 = 10 >=
                // 10, so page 2 is requested.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events cannot start a
                        // second request for the same page; onSuccess or onFailure sets it again.
                        myLoading = false;
                        page++;
                        callApprovalList(false);
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Marks the helper cancelled; both callbacks in callApprovalList skip their work
                // while getCancelStatus returns true.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // A new search restarts at page 1, so its response replaces the list instead of
                // appending to it.
                page = 1;
                searchText = charSequence.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callApprovalList(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reuses the searchText already stored by onTextChanged. Returning true consumes
                // the search key; other actions fall through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callApprovalList(false);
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
                // Emptying the box also runs onTextChanged, which clears searchText.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                callApprovalList(false);
            }
        });

        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation text is the approve-all message from the latest page-1 response.
                // Yes posts an empty body, and the outcome arrives in onSuccessResponse under
                // "api/approve_all_session".
                new SessionApprovalDialog(SessionAttendanceListActivity.this, getString(R.string.act_session_approval), approve_all_text,
                        getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                        callPostDataMssAttend("api/approve_all_session", new JSONObject(), true, false);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        // Initial load of page 1 with the loader shown.
        callApprovalList(true);
    }

    /**
     * Posts one list request for the current page and search text. Page 1 rebuilds the list and
     * the reason data, while later pages append rows.
     */
    private void callApprovalList(boolean dialog_flag) {
        if (dialog_flag) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject json = new JSONObject();
        try {
            // Page and size are sent under two key pairs as strings; for page 3 both "page" and
            // "page_no" are "3".
            json.put("page", String.valueOf(page));
            json.put("limit", String.valueOf(LIMIT));
            json.put("q", searchText);
            json.put("search", searchText);
            json.put("page_no", String.valueOf(page));
            json.put("per_page_count", String.valueOf(LIMIT));
            json.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String apis[] = {"api/session_approval_employee_list"};/* api for list*/
        try {
            lanvitiaDataHelper.postEnDataMss("attend", apis, json, lanvitiaProgressDialog
                    , new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Results arriving while the helper is cancelled are dropped, so an
                            // earlier search cannot overwrite a newer one.
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                SessionAttendanceListResponse response =
                                        new Gson().fromJson(NativeUtils.getJsonReader(result), SessionAttendanceListResponse.class);
                                if (response != null) {
                                    if (response.getStatus()) {
                                        // Only page 1 resets the rows, both reason lists, the
                                        // reason flag and the dialog texts. Later pages keep them
                                        // and only append employees.
                                        if (page == 1) {
                                            employeeLists.clear();
                                            rejection_reasons.clear();
                                            rejection_reasons.addAll(response.getRejection_reasons());
                                            approval_reasons.clear();
                                            approval_reasons.addAll(response.getApproval_reasons());
                                            approval_reason_flag = response.getApproval_reason();
                                            approve_all_text = response.getApproveAllMessage();
                                            approve_all_emp_text = response.getApproveAllEmployeeMessage();
                                            reject_all_emp_text = response.getRejectAllEmployeeMessage();
                                        }
                                        employeeLists.addAll(response.getEmployeeLists());
                                        if (sessionAdapter != null) {
                                            sessionAdapter.notifyDataSetChanged();
                                        }
                                        // An empty later page still leaves the list visible,
                                        // because earlier rows remain loaded.
                                        if (employeeLists.size() > 0 || page != 1) {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_attendance_list.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_attendance_list.setVisibility(View.GONE);
                                        }
                                        // The approve-all button appears only when the server flag
                                        // is 1 and at least one row is loaded.
                                        if(response.getApproveAllFlag() == 1 && employeeLists.size() > 0){
                                            ll_submit.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_submit.setVisibility(View.GONE);
                                        }
                                        // Counts loaded rows, not the server total: with 25
                                        // pending and one page of 10 loaded, the badge shows 10.
                                        pendingCount = employeeLists.size();
                                        tv_pending_count.setText("" + pendingCount);
                                        tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);
                                        // Example with total 25: after page 1, 10 < 25 keeps
                                        // paging on. After page 3, 25 >= 25 turns it off.
                                        myLoading = employeeLists.size() >= response.getTotal() ? false : true;
                                    } else {
                                        // A false status and an unparsable body both go to
                                        // NativeUtils.successNoAlert.
                                        NativeUtils.successNoAlert(SessionAttendanceListActivity.this);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(SessionAttendanceListActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String result, CommonErrorResult err) {
                            // A failed later page is undone so scrolling can ask for it again.
                            if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(result)) {
                                // Example: scrolling moved page to 3 and that request failed, so
                                // page returns to 2 and the next scroll to the end asks for page 3
                                // again. Cancelled requests and a result of "408" leave page
                                // unchanged.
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
    public void approve_reject(final SessionAttendanceListResponse.EmployeeList employee, final boolean approval_flag,int selected_position) {
        listSelectedPosition = selected_position;
        new SessionApprovalDialog(SessionAttendanceListActivity.this, getString(R.string.act_session_approval),
                approval_flag ? approve_all_emp_text : reject_all_emp_text,
                getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                dialog.dismiss();
                if (approval_flag) {
                    if (approval_reason_flag == 1) {
                        new ListDialog(SessionAttendanceListActivity.this, getString(R.string.reason_for_approval),
                                approval_reasons, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                dialog.cancel();
                                // The chosen list index is turned into that reason's id before
                                // posting.
                                callSingleEmpApproval(employee.getId(), true, approval_reasons.get(position).getId());
                            }
                        }).show();
                    } else {
                        // -1 stands in for no reason; callSingleEmpApproval omits it when no
                        // approval reason is required.
                        callSingleEmpApproval(employee.getId(), true, -1);
                    }
                } else {
                    new ListDialog(SessionAttendanceListActivity.this, getString(R.string.act_reg_remark_title),
                            rejection_reasons, new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int position) {
                            dialog.cancel();
                            callSingleEmpApproval(employee.getId(), false, rejection_reasons.get(position).getId());
                        }
                    }).show();
                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onClickDetail(SessionAttendanceListResponse.EmployeeList employee) {
        // view details
        Intent send = new Intent(this, EmpSessionListActivity.class);
        send.putExtra("EMP_ID",employee.getId());
        startActivity(send);
    }

    private void callSingleEmpApproval(int Empid, boolean approval_flag, int approval_rejected_id) {
        JSONObject json = new JSONObject();
        try {
            // "1" approves and "2" rejects.
            json.put("approval_flag", approval_flag ? "1" : "2");
            json.put("emp_id", Empid);
            // reason_id is sent whenever approval reasons are required or the decision is a
            // rejection. An approval without required reasons sends no reason_id, so its -1 never
            // leaves the device.
            if (approval_reason_flag == 1) {
                json.put("reason_id", approval_rejected_id);
            }
            if (!approval_flag) {
                json.put("reason_id", approval_rejected_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is routed to onSuccessResponse under this exact API name.
        callPostDataMssAttend("api/approval_all_single_employee", json, true, false);
    }

    @Override
    public void onSuccessResponse(String apiname, String result) {
        // Case labels must match the API names passed to callPostDataMssAttend character for
        // character, or the response is ignored.
        switch (apiname) {
            case "api/approve_all_session":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if(successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Marks that a decision was made before the screen closes after
                                // the user acknowledges the alert.
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    }  else {
                        NativeUtils.successNoAlert(this);
                    }
                }else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/approval_all_single_employee":
                SuccessResult successResultEmp = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if(successResultEmp != null) {
                    if (successResultEmp.getStatus()) {
                        commonHepAlertCallBack(successResultEmp.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Skips the update when no row was recorded by approve_reject.
                                if(listSelectedPosition >= 0) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    // Removes the row at the position captured when its dialog
                                    // opened.
                                    employeeLists.remove(listSelectedPosition);
                                    // Once three or fewer rows remain, or more pages remain on
                                    // the server, the list is fetched again from page 1 with the
                                    // loader so it refills from the server.
                                    if(employeeLists.size() <= 3 || myLoading){
                                        page = 1;
                                        callApprovalList(true);
                                    }
                                    // The local removal updates the views at once; a refetch
                                    // started above replaces the list when its page-1 response
                                    // arrives.
                                    if (employeeLists.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                    }
                                    if (sessionAdapter != null) {
                                        sessionAdapter.notifyDataSetChanged();
                                    }
                                    // Decremented rather than recounted; a page-1 refetch resets
                                    // it to the new list size.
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
                }else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String apii, String result) {

    }

    @Override
    public void onRequestPermissionsResult(boolean status, int requestFrom) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only "F" triggers a reload from page 1 with an empty search. Resetting the flag to "R"
        // means one "F" causes one reload.
        if(LanvitiaSessionManager.newTlUpdateFlag.equals("F")){
            LanvitiaSessionManager.newTlUpdateFlag = "R";
            searchText = "";
            page = 1;
            et_search.setText("");
            callApprovalList(true);
        }
    }
}
