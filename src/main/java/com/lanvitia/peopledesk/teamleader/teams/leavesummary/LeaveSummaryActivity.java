/*
 * Shows a team member's approved or rejected leaves, chosen by two tabs, with a horizontal strip
 * of per-type counts above a paged list. Each tab tap resets paging and posts to
 * api/other_leave_list with the employee id from the intent, the tab's approval flag and the page
 * number. onSuccessResponse then fills the two lists that the adapters hold by reference and
 * refreshes both adapters. A scroll listener asks for the next page of 15 while the last response
 * said more rows remain, and tapping a row opens that leave's details.
 */
package com.lanvitia.peopledesk.teamleader.teams.leavesummary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;
import com.lanvitia.peopledesk.models.youtab.LeaveListResponse;
import com.lanvitia.peopledesk.mytab.LeaveDetailsActivity;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveSummaryActivity extends LanvitiaBaseActivity {

    LinearLayout ll_approved, ll_rejected, ll_counts, ll_empty, ll_parent;
    TextView tv_lbl_applied_leaves, tv_lbl_available_leaves, tv_approved, tv_rejected;

    RecyclerView rv_leave_counts, rv_leave_list;

    LeaveCountAdapter horizontalCountsAdapter;
    LinearLayoutManager linearHorizontalCountLayoutManager, linearLeaveListLayoutManager;
    LeaveSummaryListAdapter myLeaveListAdapter;

    /**
     * Stays -1 when the intent carries no EMPLOYEE_ID extra, and is sent as emp_id either way.
     */
    int empId = -1;
    int APPROVED_LEAVES = 1;
    int REJECTED_LEAVES = 2;
    /**
     * Holds APPROVED_LEAVES or REJECTED_LEAVES once a tab is chosen and is sent as approval_flag
     * on every page request, so later pages keep the tab's filter.
     */
    int approvalFlag = -1;


    View vw_rejected, vw_approved;

    /**
     * These two lists are the same objects the adapters were built with, so onSuccessResponse
     * edits them in place and only notifies the adapters; assigning new lists here would leave the
     * adapters showing the old ones.
     */
    List<LeaveListResponse.PendingList> leaveList = new ArrayList<>();
    List<HorizontalCountResponse> leaveCount = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class receives the layout and this activity; views are bound and tabs wired in
        // initViews.
        super.onCreate(savedInstanceState, R.layout.activity_leave_summary, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(LangUtils.getLangData("leaves"));
        if (getIntent().hasExtra("EMPLOYEE_ID")) {
            empId = getIntent().getIntExtra("EMPLOYEE_ID", -1);
        }
        ll_empty = findViewById(R.id.ll_empty);
        ll_rejected = findViewById(R.id.ll_rejected);
        ll_approved = findViewById(R.id.ll_approved);
        ll_counts = findViewById(R.id.ll_counts);
        ll_parent = findViewById(R.id.ll_parent);
        vw_rejected = findViewById(R.id.vw_rejected);
        vw_approved = findViewById(R.id.vw_approved);
        tv_approved = findViewById(R.id.tv_approved);
        tv_rejected = findViewById(R.id.tv_rejected);
        tv_lbl_applied_leaves = findViewById(R.id.tv_lbl_applied_leaves);
        tv_lbl_available_leaves = findViewById(R.id.tv_lbl_available_leaves);
        rv_leave_counts = findViewById(R.id.rv_leave_counts);
        rv_leave_list = findViewById(R.id.rv_leave_list);

        tv_lbl_applied_leaves.setText(LangUtils.getLangData("applied_leaves"));
        tv_lbl_available_leaves.setText(LangUtils.getLangData("available_leaves"));
        tv_approved.setText(LangUtils.getLangData("approved"));
        tv_rejected.setText(LangUtils.getLangData("rejected"));

        linearHorizontalCountLayoutManager = new LinearLayoutManager(LeaveSummaryActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rv_leave_counts.setLayoutManager(linearHorizontalCountLayoutManager);
        horizontalCountsAdapter = new LeaveCountAdapter(LeaveSummaryActivity.this, leaveCount);
        rv_leave_counts.setAdapter(horizontalCountsAdapter);

        linearLeaveListLayoutManager = new LinearLayoutManager(LeaveSummaryActivity.this);
        rv_leave_list.setLayoutManager(linearLeaveListLayoutManager);
        myLeaveListAdapter = new LeaveSummaryListAdapter(LeaveSummaryActivity.this, leaveList);
        rv_leave_list.setAdapter(myLeaveListAdapter);

        // Loads more rows when the list is scrolled to its end. Example: page 1 brings 15 of 40
        // rows, so myLoading is true; with first visible position 7 and 8 children, 7 + 8 >= 15
        // asks for page 2. myLoading is cleared before the call so that further scroll events
        // cannot request the same page twice, and the response sets it again.
        rv_leave_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = linearLeaveListLayoutManager.getChildCount();
                totalItemCount = linearLeaveListLayoutManager.getItemCount();
                pastVisiblesItems = linearLeaveListLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callLeaveList(false);
                    }
                }
            }

        });

        // The id goes out as a String under LEAVE_ID, so the details screen has to read a string
        // extra.
        myLeaveListAdapter.setOnRecycleItemClickListener(model -> {
            Intent pendingIntent = new Intent(LeaveSummaryActivity.this, LeaveDetailsActivity.class);
            pendingIntent.putExtra("LEAVE_ID", String.valueOf(model.getId()));
            startActivity(pendingIntent);
        });

        ll_approved.setOnClickListener(view -> setApprovedLeaveList());

        ll_rejected.setOnClickListener(view -> setRejectedLeaveList());

        // The approved tab is the starting selection, and its first request shows the progress
        // indicator.
        setApprovedLeaveList();
    }


    /**
     * Scroll state for paging: myLoading is true only while the last response reported more rows
     * than are loaded, and page is the page number sent with the next request.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private boolean myLoading = false;
    private int page = 1;

    /**
     * Setting page back to 1 makes the next response replace the rows and counts instead of
     * appending to them. The old rows stay in the lists until that response arrives, so the list
     * and the empty view are both hidden meanwhile.
     */
    private void resetList() {
        page = 1;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
        totalItemCount = 0;
        myLoading = false;
        ll_empty.setVisibility(View.GONE);
        rv_leave_list.setVisibility(View.GONE);
    }

    /**
     * Switches to the approved tab by highlighting its label and underline and dimming the other
     * tab, then fetches page 1 with progress shown.
     */
    private void setApprovedLeaveList() {
        resetList();

        approvalFlag = APPROVED_LEAVES;
        tv_approved.setTextColor(ContextCompat.getColor(LeaveSummaryActivity.this, R.color.new_green));
        tv_rejected.setTextColor(ContextCompat.getColor(LeaveSummaryActivity.this, R.color.app_text));
        vw_approved.setVisibility(View.VISIBLE);
        vw_rejected.setVisibility(View.INVISIBLE);
        callLeaveList(true);
    }

    /**
     * Mirrors setApprovedLeaveList for the rejected tab, sending flag 2.
     */
    private void setRejectedLeaveList() {
        resetList();

        approvalFlag = REJECTED_LEAVES;
        tv_rejected.setTextColor(ContextCompat.getColor(LeaveSummaryActivity.this, R.color.new_green));
        tv_approved.setTextColor(ContextCompat.getColor(LeaveSummaryActivity.this, R.color.app_text));
        vw_approved.setVisibility(View.INVISIBLE);
        vw_rejected.setVisibility(View.VISIBLE);
        callLeaveList(true);
    }

    /**
     * mProgress is true for a tab's first page and false for pages loaded by scrolling; manager is
     * fixed at 1 and limit at 15 rows per page.
     */
    private void callLeaveList(boolean mProgress) {
        JSONObject params = new JSONObject();
        try {
            params.put("emp_id", empId);
            params.put("approval_flag", approvalFlag);
            params.put("manager", 1);
            params.put("page", page);
            params.put("limit", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through onSuccessResponse under this same path string.
        callPostDataMssLeave("api/other_leave_list", params, mProgress, false);
    }

    @Override
    public void onSuccessResponse(String from, String response) {
        // Only replies for api/other_leave_list are handled; a null parse result or a false status
        // goes to NativeUtils.successNoAlert and changes neither the lists nor the paging state.
        switch (from) {
            case "api/other_leave_list":
                Gson gson = new Gson();
                LeaveListResponse leaveListResponse = gson.fromJson(NativeUtils.getJsonReader(response), LeaveListResponse.class);
                if (leaveListResponse != null) {
                    if (leaveListResponse.getStatus()) {
                        // Page 1 replaces both lists, as after a tab switch. The counts are taken
                        // from page 1 alone, and later pages append only to the leave rows.
                        if (page == 1) {
                            leaveCount.clear();
                            leaveList.clear();
                            leaveCount.addAll(leaveListResponse.getLeaveTypeCount());
                        }
                        leaveList.addAll(leaveListResponse.getList());

                        if (leaveCount.size() > 0) {
                            ll_counts.setVisibility(View.VISIBLE);
                        } else {
                            ll_counts.setVisibility(View.GONE);
                        }

                        // The empty view appears only for an empty first page; an empty later page
                        // keeps the rows already shown.
                        if (leaveList.size() <= 0 && page == 1) {
                            rv_leave_list.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            rv_leave_list.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }
                        // ll_parent is revealed by the first successful response.
                        ll_parent.setVisibility(View.VISIBLE);
                        myLeaveListAdapter.notifyDataSetChanged();
                        horizontalCountsAdapter.notifyDataSetChanged();
                        // Paging is switched back on only while the loaded rows are fewer than the
                        // server total. With a total of 40 and 15 per page, pages hold 15, 30,
                        // then 40 rows, and 40 < 40 is false, so loading stops after page 3.
                        myLoading = leaveList.size() < leaveListResponse.getTotalCount().intValue();
                    } else {
                        NativeUtils.successNoAlert(LeaveSummaryActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeaveSummaryActivity.this);
                }
                break;
        }
    }

    /**
     * Nothing happens on failure; myLoading stays false, so scrolling does not retry the page.
     */
    @Override
    public void onFailureResponse(String from, String message) {

    }

    @Override
    public void onRequestPermissionsResult(boolean areAllGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Answers false to the base class's location query.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }
}
