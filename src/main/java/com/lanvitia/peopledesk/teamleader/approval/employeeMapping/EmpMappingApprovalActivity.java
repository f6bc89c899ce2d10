/*
 * Lists employee manager-mapping requests one page at a time and lets the user approve or reject
 * each one. initViews attaches the adapter to the shared approvalLists and adds a scroll listener.
 * When the end is visible and myLoading is set, the listener bumps page and calls
 * callApprovalList. onSuccessResponse then replaces the list (on page 1) or appends to it, and
 * re-arms myLoading while fewer rows are held than the server total. Approve and reject taps
 * arrive through approvalListener, and a successful post removes that row once the alert is
 * confirmed. Tapping a row opens the detail screen, and an OK result from it removes the row at
 * the returned position.
 */
package com.lanvitia.peopledesk.teamleader.approval.employeeMapping;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.EmpMappingApprovalList;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmpMappingApprovalActivity extends LanvitiaBaseActivity implements EmpMappingApprovalAdapter.ApprovalListener {

    EmpMappingApprovalAdapter approvalAdapter;
    /**
     * Request code for the detail screen, checked in onActivityResult.
     */
    public final int INTENT_DETAIL = 110;
    /**
     * Filled only from page-1 list responses. It is the source of the reason picker shown on
     * reject.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    List<EmpMappingApprovalList.ApprovalList> approvalLists = new ArrayList<>();
    RecyclerView rv_shuffle;
    LinearLayout ll_empty, ll_parent;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * page starts at 1 and is sent with LIMIT, the page size, on each list request.
     */
    private int page = 1, LIMIT = 15;
    /**
     * True only while the server has more rows and no page request is pending. The scroll listener
     * clears it before requesting, and the list response sets it again.
     */
    private boolean myLoading = false;
    /**
     * Row position of the last approve or reject, so the success handler knows which row to drop.
     * It is -1 until a row is acted on.
     */
    private int listSelectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shuffle_approval, EmpMappingApprovalActivity.this);
    }

    @Override
    public void onSuccessResponse(String apitag, String response) {
        switch (apitag) {
            case "api/get_approval_list":
                EmpMappingApprovalList empMappingApprovalList = new Gson().fromJson(NativeUtils.getJsonReader(response), EmpMappingApprovalList.class);
                if (empMappingApprovalList != null) {
                    if (empMappingApprovalList.getStatus()) {
                        ll_parent.setVisibility(View.VISIBLE);
                        // Page 1 starts the data over: old rows and reasons are dropped, and the
                        // reason list is taken only from this response.
                        if (page == 1) {
                            approvalLists.clear();
                            rejectedReasonList.clear();
                            rejectedReasonList.addAll(empMappingApprovalList.getRejecctReason());
                        }
                        approvalLists.addAll(empMappingApprovalList.getList());

                        // The empty view appears only when page 1 comes back with no rows. Later
                        // pages keep the list visible.
                        if (approvalLists.size() > 0 || page != 1) {
                            ll_empty.setVisibility(View.GONE);
                            rv_shuffle.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_shuffle.setVisibility(View.GONE);
                        }
                        if (approvalAdapter != null) {
                            approvalAdapter.notifyDataSetChanged();
                        }
                        // Example: with a total of 40 and a page size of 15, after two pages 30 <
                        // 40 re-arms paging. After the third page 40 < 40 is false, so scrolling
                        // stops requesting.
                        myLoading = approvalLists.size() < empMappingApprovalList.getTotal();
                    } else {
                        NativeUtils.successNoAlert(EmpMappingApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(EmpMappingApprovalActivity.this);
                }
                break;
            case "api/emp_map_approve_reject":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The row is not removed until the user taps the positive button of the
                        // server message alert.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface alertDialog) {
                                if (listSelectedPosition >= 0) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    approvalLists.remove(listSelectedPosition);
                                    if (approvalAdapter != null) {
                                        approvalAdapter.notifyDataSetChanged();
                                    }
                                    // With three or fewer rows left, or while more pages are
                                    // still to load (their server offsets have shifted by one),
                                    // page is reset so the scroll listener's increment asks for
                                    // page 1, and the next list request replaces the list instead
                                    // of appending to it.
                                    if (approvalLists.size() <= 3 || myLoading) {
                                        page = 0;
                                    }

                                    // Shows the empty view when the last row has just been
                                    // removed.
                                    if (approvalLists.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        rv_shuffle.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        rv_shuffle.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface btnNegative) {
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
    public void onFailureResponse(String apitag, String result) {
        // A failed next-page request restores the page and re-arms paging so scrolling retries it.
        if ("api/get_approval_list".equals(apitag) && !"408".equals(result) && !approvalLists.isEmpty()) {
            page--;
            myLoading = true;
        }
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.act_shuffle_manager_change_approval));

        rv_shuffle = findViewById(R.id.rv_shuffle);
        ll_empty = findViewById(R.id.ll_empty);
        ll_parent = findViewById(R.id.ll_parent);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_shuffle.setLayoutManager(mLayoutManager);
        approvalAdapter = new EmpMappingApprovalAdapter(this, approvalLists, this);
        rv_shuffle.setAdapter(approvalAdapter);

        // Load the next page once the list is scrolled to its end.
        rv_shuffle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Visible child count plus the first visible index reaching the item count means
                // the last row is on screen. For example, 7 visible from index 8 of 15 gives 15 >=
                // 15.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading && (visibleItemCount + pastVisiblesItems >= totalItemCount)) {
                    // Cleared before the request so that further scroll events cannot fire
                    // duplicate requests for the same page.
                    myLoading = false;
                    page++;
                    callApprovalList(false);
                }
            }
        });

        // Only this first load shows a progress indicator. Pages loaded by scrolling pass false.
        callApprovalList(true);
    }

    private void callApprovalList(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            // page and limit are sent as strings, not numbers.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_approval_list", jsonObject, showProgress, false);
    }

    /**
     * The position travels with the intent and comes back in the result, so onActivityResult can
     * remove that row.
     */
    public void callMappingDetails(int position) {
        Intent intent = new Intent(EmpMappingApprovalActivity.this, EmpMappingApprovalDetail.class);
        intent.putExtra("EMP_MAP_ID", approvalLists.get(position).getEmpMapId());
        intent.putExtra("POSITION", position);
        startActivityForResult(intent, INTENT_DETAIL);
    }

    @Override
    public void onRequestPermissionsResult(boolean permissions, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            // The detail screen must return a valid POSITION with its OK result, since remove(-1)
            // would throw.
            int empMappingId = data.getIntExtra("POSITION", -1);
            approvalLists.remove(empMappingId);
            if (approvalAdapter != null) {
                approvalAdapter.notifyDataSetChanged();
            }
            // As after an action from the list: while more pages are still to load, the next
            // scroll asks for page 1 again.
            if (myLoading) {
                page = 0;
            }
            if (approvalLists.size() > 0) {
                ll_empty.setVisibility(View.GONE);
                rv_shuffle.setVisibility(View.VISIBLE);
            } else {
                ll_empty.setVisibility(View.VISIBLE);
                rv_shuffle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void approvalListener(final EmpMappingApprovalList.ApprovalList refApprovalList, boolean isPositive, int position) {
        // Stored before any request, because the success response carries no row identity.
        listSelectedPosition = position;
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_map_id", refApprovalList.getEmpMapId());
            // Flag 1 approves and 2 rejects. Reject additionally needs a reason id, added below.
            jsonObject.put("approve_flag", isPositive ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isPositive) {
            callPostData("api/emp_map_approve_reject", jsonObject, true, false);
        } else {
            // Reject waits for a reason. jsonObject is final so this callback can add to it, and
            // the request is sent only from onSelect.
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        // Here position is the picker index into rejectedReasonList, not the row
                        // position.
                        jsonObject.put("reject_reason_id", String.valueOf(rejectedReasonList.get(position).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/emp_map_approve_reject", jsonObject, true, false);
                }
            }).show();
        }

    }
}
