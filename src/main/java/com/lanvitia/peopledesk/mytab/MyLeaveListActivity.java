/*
 * Shows a paged list of leave requests under three tabs (pending, approved, rejected), along with
 * a horizontal strip of per-type counts and an apply button. Selecting a tab calls reset() to
 * clear the list and return to page 1, highlights that tab, then posts page and limit through
 * callPostDataMssLeave; the approved and rejected tabs also send an approval_flag. Results come
 * back in onSuccessResponse, keyed by endpoint tag. The activity's lists are the same instances
 * its two adapters hold, so every change is made in place and followed by notifyDataSetChanged.
 * Scrolling the outer NestedScrollView to the bottom requests the next page of the tab held in
 * type, and a RESULT_OK from the detail or apply screen reloads the pending tab.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;
import com.lanvitia.peopledesk.models.youtab.LeaveListResponse;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLeaveListActivity extends LanvitiaBaseActivity {

    RecyclerView rv_leave, rv_count;
    TextView tv_approved;
    TextView tv_pending;
    TextView tv_apply;
    TextView tv_rejected;
    TextView tv_lbl_applied_leaves;
    TextView tv_lbl_available_leaves;

    /**
     * Backs MyLeaveListAdapter by reference. It is only cleared and appended in place, never
     * reassigned, because the adapter reads this same list.
     */
    List<LeaveListResponse.PendingList> leaveList = new ArrayList<>();
    MyLeaveListAdapter myLeaveListAdapter;
    /**
     * Leave types from page 1 of api/leave_list. Only its emptiness is read here, to decide
     * whether the apply button shows.
     */
    List<ListDialogResponse> leaveTypeList = new ArrayList<>();
    /**
     * Shared with HorizontalCountsAdapter by reference; its size also bounds the next-arrow
     * scrolling of the count strip.
     */
    List<HorizontalCountResponse> leaveCount = new ArrayList<>();
    HorizontalCountsAdapter horizontalCountsAdapter;
    LinearLayout ll_empty;
    LinearLayout ll_top;
    LinearLayoutManager countManager;
    /**
     * Selected tab: PENDING, APPROVED or REJECTED. The scroll pager uses it to pick which API
     * fetches the next page.
     */
    String type = "";
    ImageView iv_prev, iv_next;
    /**
     * True only while the last response left rows unfetched (list size below the total count). The
     * scroll pager clears it before asking for another page, so repeated scroll events cannot
     * request a page twice; reset() clears it on every tab switch.
     */
    private boolean myLoading = false;
    /**
     * 1-based page number, sent as a string and advanced only by the scroll pager.
     */
    private int page = 1;
    /**
     * Rows per page. For 40 rows in total, this gives pages of 15, 15 and 10.
     */
    private int LIMIT = 15;
    private NestedScrollView nsv_parent;
    /**
     * Request code shared by the detail and apply launches, so a result from either is handled
     * alike.
     */
    private static final int INTENT_APPLY=102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_leave, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    String cycle_start = "", cycle_end = "";

    @Override
    public void onSuccessResponse(String tag, String response) {
        switch (tag) {
            // Response for the pending tab. A null parse or a false status goes to
            // NativeUtils.successNoAlert and leaves the lists as they were.
            case "api/leave_list":
                LeaveListResponse leaveListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), LeaveListResponse.class);
                if (leaveListResponse != null) {
                    if (leaveListResponse.getStatus()) {
                        // Page 1 replaces everything; later pages append their rows to what is
                        // already shown. Every page carries the same counts and leave types, so
                        // only page 1's are kept.
                        if (page == 1) {
                            leaveCount.clear();
                            leaveList.clear();
                            leaveTypeList.clear();
                            leaveCount.addAll(leaveListResponse.getLeaveTypeCount());
                            leaveTypeList.addAll(leaveListResponse.getLeaveType());
                        }

                        // The adapter only exists once initViews has run, hence the null check.
                        if (horizontalCountsAdapter != null)
                            horizontalCountsAdapter.notifyDataSetChanged();
                        // The count strip shows only when page 1 returned counts. The approved and
                        // rejected responses never touch leaveCount, so on those tabs the strip
                        // keeps the state from the last pending load.
                        if (leaveCount.size() > 0) ll_top.setVisibility(View.VISIBLE);
                        else ll_top.setVisibility(View.GONE);
                        if (leaveTypeList.size() > 0)
                            tv_apply.setVisibility(View.VISIBLE);
                        leaveList.addAll(leaveListResponse.getList());
                        myLeaveListAdapter.notifyDataSetChanged();
                        // The empty placeholder depends on page 1: a later page that returns no
                        // rows still has earlier rows on screen.
                        if (leaveList.size() <= 0 && page == 1)
                            ll_empty.setVisibility(View.VISIBLE);
                        else ll_empty.setVisibility(View.GONE);
                        // The cycle dates are only recorded and sent to analytics here.
                        cycle_start = leaveListResponse.getRegularizeStartDate();
                        cycle_end = leaveListResponse.getRegularizeEndDate();
                        Bundle params = new Bundle();
                        params.putString("CycleStart", cycle_start);
                        params.putString("CycleEnd", cycle_end);
                        FBAnalytics.setEventProperty(this, "LeaveList",params);
                        // Worked example with 40 total rows and LIMIT 15: pages 1 and 2 leave 15
                        // and 30 loaded (true), and page 3 brings 40 and turns paging off.
                        myLoading = leaveList.size() < leaveListResponse.getTotalCount();

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Shared by the approved and rejected tabs. The tag does not tell them apart, so rows
            // are added to whichever tab is current. Only the list changes here, not the counts or
            // leave types.
            case "api/other_leave_list":
                LeaveListResponse leaveListResponseList = new Gson().fromJson(NativeUtils.getJsonReader(response), LeaveListResponse.class);
                if (leaveListResponseList != null) {
                    if (leaveListResponseList.getStatus()) {
                        if (page == 1)
                            leaveList.clear();
                        leaveList.addAll(leaveListResponseList.getList());
                        myLeaveListAdapter.notifyDataSetChanged();
                        if (leaveList.size() <= 0 && page == 1)
                            ll_empty.setVisibility(View.VISIBLE);
                        else ll_empty.setVisibility(View.GONE);
                        // Same paging rule as the pending branch, against this response's total
                        // count.
                        myLoading = leaveList.size() < leaveListResponseList.getTotalCount();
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
    public void onRequestPermissionsResult(boolean isCallLocation, int requestCode) {

    }

    @Override
    public void onFailureResponse(String tag, String response) {

    }

    /**
     * Binds the views, sets localized labels and links both adapters to the shared lists before
     * the first load. That first load must come last because reset() notifies the list adapter.
     */
    @Override
    protected void initViews() {
        FBAnalytics.setEventPageView(MyLeaveListActivity.this, "LeaveList");
        FBAnalytics.setEventProperty(this, "LeaveList",new Bundle());
        // A TITLE extra overrides the header text; otherwise the localized leaves label is used.
        if(getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(LangUtils.getLangData("leaves"));
        }
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        tv_pending = (TextView) findViewById(R.id.tv_pending);
        tv_approved = (TextView) findViewById(R.id.tv_approved);
        tv_rejected = (TextView) findViewById(R.id.tv_rejected);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        rv_leave = (RecyclerView) findViewById(R.id.rv_leave);
        rv_count = (RecyclerView) findViewById(R.id.rv_count);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_prev = (ImageView) findViewById(R.id.iv_prev);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        tv_lbl_applied_leaves = (TextView) findViewById(R.id.tv_lbl_applied_leaves);
        tv_lbl_available_leaves = (TextView) findViewById(R.id.tv_lbl_available_leaves);
        nsv_parent = findViewById(R.id.nsv_parent);
        tv_lbl_applied_leaves.setText(LangUtils.getLangData("applied_leaves"));
        tv_apply.setText(LangUtils.getLangData("apply_leave"));
        tv_lbl_available_leaves.setText(LangUtils.getLangData("available_leaves"));
        tv_pending.setText(LangUtils.getLangData("pending"));
        tv_approved.setText(LangUtils.getLangData("approved"));
        tv_rejected.setText(LangUtils.getLangData("rejected"));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_leave.setLayoutManager(mLayoutManager);
        rv_leave.setItemAnimator(new DefaultItemAnimator());
        countManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_count.setLayoutManager(countManager);
        horizontalCountsAdapter = new HorizontalCountsAdapter(this, leaveCount);
        rv_count.setAdapter(horizontalCountsAdapter);
        // With nested scrolling off, the list scrolls as part of nsv_parent, so paging is driven
        // from that view's scroll position.
        ViewCompat.setNestedScrollingEnabled(rv_leave, false);
        myLeaveListAdapter = new MyLeaveListAdapter(MyLeaveListActivity.this, leaveList);
        rv_leave.setAdapter(myLeaveListAdapter);

        myLeaveListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(MyLeaveListActivity.this, LeaveDetailsActivity.class);
                // The leave id is sent as a string. POSITION and FROM (an empty string when this
                // screen received none) go with it, and the result returns under INTENT_APPLY.
                mIntent.putExtra("LEAVE_ID", String.valueOf(leaveList.get(position).getId()));
                mIntent.putExtra("POSITION", position);
                mIntent.putExtra("FROM",getIntent().hasExtra("FROM")?getIntent().getStringExtra("FROM"):"");
                startActivityForResult(mIntent, INTENT_APPLY);
            }
        });

        nsv_parent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // if diff is zero, then the bottom has been reached
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // The bottom is reached when scrollY is at least the last child's height minus the
                // view's own height, and only while scrolling down. For example, 2000 px of
                // content in an 800 px view triggers at scrollY 1200.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {
                    //code to fetch more data for endless scrolling
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                    // Fetches only when more rows remain and the list's last item is in view.
                    // myLoading is cleared first, so no further request goes out until the
                    // response sets it again.
                    if (myLoading) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            myLoading = false;
                            page += 1;
                            // Follow-on pages load without a progress indicator; type picks the
                            // endpoint and flag.
                            if (type.equals("PENDING")) {
                                callPendingApi(false);
                            } else if (type.equals("APPROVED")) {
                                callApprovedApi(false);
                            } else if (type.equals("REJECTED")) {
                                callRejectedApi(false);
                            }

                        }
                    }
                }
            }
        });

        // Tapping a tab restarts it from page 1, even when it is already selected.
        tv_pending.setOnClickListener(view -> {
            callPendingList(true);
        });

        tv_approved.setOnClickListener(view -> {
            callApprovedList(true);
        });

        tv_rejected.setOnClickListener(view -> {
            callRejectedList(true);
        });

        tv_apply.setOnClickListener(view -> {
            Intent mIntentLeave = new Intent(MyLeaveListActivity.this, ApplyLeaveActivity.class);
            mIntentLeave.putExtra("FROM",getIntent().hasExtra("FROM")?getIntent().getStringExtra("FROM"):"");
            startActivityForResult(mIntentLeave,INTENT_APPLY);
        });

        // Steps the count strip one item right. findLastCompletelyVisibleItemPosition gives -1
        // when no item is fully shown; that still passes the check and scrolls to index 0.
        iv_next.setOnClickListener(view -> {
            if (countManager.findLastCompletelyVisibleItemPosition() < leaveCount.size())
                rv_count.smoothScrollToPosition(countManager.findLastCompletelyVisibleItemPosition() + 1);
        });

        // Steps one item left, only when the first fully visible item is past index 0.
        iv_prev.setOnClickListener(view -> {
            if (countManager.findFirstCompletelyVisibleItemPosition() > 0)
                rv_count.smoothScrollToPosition(countManager.findFirstCompletelyVisibleItemPosition() - 1);
        });

        callPendingList(true);
    }

    /**
     * Returns all three tabs to the unselected look and restarts at page 1 with paging off. The
     * list is emptied at once, so rows from the previous tab never show under the new one while
     * its request is out.
     */
    private void reset() {
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.app_text));
        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.app_text));
        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.app_text));
        tv_pending.setBackgroundResource(R.color.white);
        tv_approved.setBackgroundResource(R.color.white);
        tv_rejected.setBackgroundResource(R.color.white);
        leaveList.clear();
        myLeaveListAdapter.notifyDataSetChanged();
        page = 1;
        myLoading = false;
    }

    /**
     * Order matters: type is set before reset(), and the highlight comes after it, because reset()
     * repaints all three tabs as unselected.
     */
    private void callPendingList(boolean showProgress) {
        type = "PENDING";
        reset();
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_pending.setBackgroundResource(R.drawable.rectangle_round10_action);
        callPendingApi(showProgress);
    }

    /**
     * The pending request has no approval_flag and goes to api/leave_list, whose response also
     * refreshes the counts and leave types.
     */
    private void callPendingApi(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssLeave("api/leave_list", jsonObject, showProgress, false);
    }

    private void callApprovedList(boolean showProgress) {
        type = "APPROVED";
        reset();
        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_approved.setBackgroundResource(R.drawable.rectangle_round10_action);
        callApprovedApi(showProgress);
    }

    /**
     * Same endpoint as the rejected tab; approval_flag "1" selects this set.
     */
    private void callApprovedApi(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", "1");
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssLeave("api/other_leave_list", jsonObject, showProgress, false);
    }

    private void callRejectedList(boolean showProgress) {
        type = "REJECTED";
        reset();
        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_rejected.setBackgroundResource(R.drawable.rectangle_round10_action);
        callRejectedApi(showProgress);
    }

    /**
     * approval_flag "2" selects this set on the shared endpoint.
     */
    private void callRejectedApi(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", "2");
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssLeave("api/other_leave_list", jsonObject, showProgress, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from either launched screen reloads the pending tab from page 1 with
        // progress shown, whichever tab was open.
        if(requestCode==INTENT_APPLY&&resultCode==Activity.RESULT_OK){
            callPendingList(true);
        }
    }
}
