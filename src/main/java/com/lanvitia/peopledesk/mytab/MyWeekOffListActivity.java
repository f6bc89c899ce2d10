/*
 * Shows the user's week-off requests as a paged list filtered by approval state, with a strip of
 * per-category counts above it. Tapping the pending, approved or rejected tab calls the matching
 * call*List method. That method restyles the tabs through reset, sets type and posts a page
 * request. onSuccessResponse merges the reply into weekOffCounts and weekOffLists, which the
 * adapter shares, and rebuilds the count strip. Scrolling to the end requests the next page of the
 * current type while myLoading is true, and tapping a row or the apply tab opens another screen
 * whose OK result reloads the pending list.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.WeekOffListResponse;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWeekOffListActivity extends LanvitiaBaseActivity {

    LinearLayout ll_count, ll_empty, ll_top;
    MyWeekOffListAdapter myWeekOffAdapter;
    TextView tv_pending, tv_approved, tv_rejected, tv_apply;
    RecyclerView rv_week_off;
    /**
     * type records the current filter ("PENDING", "APPROVED" or "REJECTED") so the scroll listener
     * asks for the next page of the same list; it stays empty until the first call*List.
     */
    String type = "";
    List<WeekOffListResponse.WeekOffCount> weekOffCounts = new ArrayList<>();
    /**
     * The adapter is built on this same list instance, so it is only changed in this class and
     * each change is followed by notifyDataSetChanged.
     */
    List<WeekOffListResponse.WeekOffList> weekOffLists = new ArrayList<>();
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * page is the 1-based page number sent with each request, and LIMIT is sent alongside it as
     * the page size.
     */
    private int page = 1;
    private int LIMIT = 15;
    /**
     * myLoading is true only while the last reply reported more items than are held; it gates the
     * scroll listener so reaching the end requests at most one further page.
     */
    private boolean myLoading = false;
    public static final int INTENT_APPLY_WEEK_OFF = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_week_off, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    /**
     * Handles the week-off list reply: a first page replaces both lists and later pages append to
     * weekOffLists. A reply that fails to parse or carries a false status only triggers the
     * NativeUtils alert and leaves the lists unchanged.
     */
    @Override
    public void onSuccessResponse(String TAG, String result) {
        switch (TAG) {
            case "api/weekoff_list":
                WeekOffListResponse response = new Gson().fromJson(NativeUtils.getJsonReader(result), WeekOffListResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        // Only a first page clears here; weekOffCounts has already been emptied by
                        // reset before every request, so adding the counts on later pages does not
                        // duplicate them.
                        if (page == 1) {
                            weekOffCounts.clear();
                            weekOffLists.clear();
                        }

                        weekOffCounts.addAll(response.getweekOffCount());
                        weekOffLists.addAll(response.getweekOffList());
                        if (weekOffCounts.size() > 0) {
                            ll_top.setVisibility(View.VISIBLE);
                        }
                        myWeekOffAdapter.notifyDataSetChanged();
                        // The empty view shows only when page 1 comes back with no items; on later
                        // pages earlier items are still listed, so it stays hidden.
                        if (weekOffLists.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        // More pages remain while fewer items are held than the reported total.
                        // With a total of 40 and LIMIT 15, pages 1 and 2 leave 15 and 30 items and
                        // keep myLoading true, and page 3 brings 40 and sets it false.
                        if (weekOffLists.size() >= response.getTotal()) {
                            myLoading = false;
                        } else {
                            myLoading = true;
                        }
                        // The count strip is rebuilt after every successful page from the counts
                        // in that reply.
                        setCountLayout();
                    } else {
                        NativeUtils.successNoAlert(MyWeekOffListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MyWeekOffListActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String response, String type) {

    }

    @Override
    protected void initViews() {
        // A "TITLE" extra replaces the default screen title.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_my_week_off));

        }
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        tv_pending = (TextView) findViewById(R.id.tv_pending);
        tv_approved = (TextView) findViewById(R.id.tv_approved);
        tv_rejected = (TextView) findViewById(R.id.tv_rejected);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        rv_week_off = (RecyclerView) findViewById(R.id.rv_week_off);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_pending.setText(LangUtils.getLangData("pending"));
        tv_approved.setText(LangUtils.getLangData("approved"));
        tv_rejected.setText(LangUtils.getLangData("rejected"));

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_week_off.setLayoutManager(mLayoutManager);
        rv_week_off.setItemAnimator(new DefaultItemAnimator());
        myWeekOffAdapter = new MyWeekOffListAdapter(this, weekOffLists);
        rv_week_off.setAdapter(myWeekOffAdapter);
        // The last row is on screen when the first visible position plus the visible row count
        // reaches the item count. For example, 15 items with 6 visible from position 9 gives 15 >=
        // 15, which triggers the next page.
        rv_week_off.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // myLoading is cleared before the request so further scroll events while
                        // it is in flight don't advance page again; onSuccessResponse sets it
                        // again from the reply.
                        myLoading = false;
                        page++;
                        if (type.equals("PENDING")) {
                            callPendingList(false);
                        } else if (type.equals("APPROVED")) {
                            callApprovedList(false);
                        } else if (type.equals("REJECTED")) {
                            callRejectedList(false);
                        }
                    }
                }
            }
        });
        myWeekOffAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(MyWeekOffListActivity.this, WeekOffDetailsActivity.class);
                // position indexes weekOffLists directly because the adapter draws its rows from
                // that same list.
                intent.putExtra("WEEK_OFF_ID", String.valueOf(weekOffLists.get(position).getId()));
                startActivityForResult(intent, INTENT_APPLY_WEEK_OFF);
            }
        });

        // The screen opens on the pending tab with a blocking load of page 1.
        callPendingList(true);
        tv_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPendingList(true);
            }
        });
        tv_approved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApprovedList(true);
            }
        });
        tv_rejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRejectedList(true);
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWeekOffListActivity.this, ApplyWeekOffActivity.class);
                startActivityForResult(intent, INTENT_APPLY_WEEK_OFF);
            }
        });
    }

    /**
     * Requests pending items with approval_flag "0". With isBlockUI true, as for tab taps, reset
     * leaves page at 1 and the list restarts. With false, from the scroll listener, the page it
     * already incremented, such as 2, survives reset and is sent.
     */
    private void callPendingList(boolean isBlockUI) {
        type = "PENDING";
        int nextPage = page;
        reset();
        // keep the page advanced by scrolling when loading more
        if (!isBlockUI) {
            page = nextPage;
        }
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_pending.setBackgroundResource(R.drawable.rectangle_round10_action);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", "0");
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/weekoff_list", jsonObject, isBlockUI, false);
    }

    /**
     * Same flow as callPendingList for approved items, sent as approval_flag "1"; the adapter
     * colors rows by the same 0, 1 and 2 flag values.
     */
    private void callApprovedList(boolean isBlockUI) {
        type = "APPROVED";
        int nextPage = page;
        reset();
        // keep the page advanced by scrolling when loading more
        if (!isBlockUI) {
            page = nextPage;
        }
        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_approved.setBackgroundResource(R.drawable.rectangle_round10_action);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", "1");
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/weekoff_list", jsonObject, isBlockUI, false);
    }


    /**
     * Same flow for rejected items, sent as approval_flag "2".
     */
    private void callRejectedList(boolean isBlockUI) {
        type = "REJECTED";
        int nextPage = page;
        reset();
        // keep the page advanced by scrolling when loading more
        if (!isBlockUI) {
            page = nextPage;
        }
        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_rejected.setBackgroundResource(R.drawable.rectangle_round10_action);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", "2");
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/weekoff_list", jsonObject, isBlockUI, false);
    }

    /**
     * Returns all three tabs to the unselected text color and background before the caller
     * highlights its own tab. It also empties weekOffCounts, sets page to 1 and turns myLoading
     * off so no load-more fires until the next reply. weekOffLists is not touched here; it is
     * replaced when a page-1 reply arrives.
     */
    private void reset() {
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.app_text));
        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.app_text));
        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.app_text));
        tv_pending.setBackgroundResource(R.color.white);
        tv_approved.setBackgroundResource(R.color.white);
        tv_rejected.setBackgroundResource(R.color.white);
        weekOffCounts.clear();
        myWeekOffAdapter.notifyDataSetChanged();
        page = 1;
        myLoading = false;
    }

    /**
     * Rebuilds ll_count from weekOffCounts by inflating one row view per group of up to three
     * counts. A cell becomes visible only when it is filled, and the row's weight sum shrinks to
     * the number of cells used.
     */
    private void setCountLayout() {
        ll_count.removeAllViews();
        ll_count.removeAllViewsInLayout();
        // each row shows up to three counts; i advances inside the loop for the extra cells
        for (int i = 0; i < weekOffCounts.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.row_leave_list_count, null);
            LinearLayout ll_parent = (LinearLayout) v.findViewById(R.id.ll_parent);
            LinearLayout ll_count_1 = (LinearLayout) v.findViewById(R.id.ll_count1);
            LinearLayout ll_count_2 = (LinearLayout) v.findViewById(R.id.ll_count2);
            LinearLayout ll_count_3 = (LinearLayout) v.findViewById(R.id.ll_count3);
            TextView tv_count1 = (TextView) v.findViewById(R.id.tv_count1);
            TextView tv_count2 = (TextView) v.findViewById(R.id.tv_count2);
            TextView tv_count3 = (TextView) v.findViewById(R.id.tv_count3);
            TextView tv_type1 = (TextView) v.findViewById(R.id.tv_type1);
            TextView tv_type2 = (TextView) v.findViewById(R.id.tv_type2);
            TextView tv_type3 = (TextView) v.findViewById(R.id.tv_type3);
            View view_divider_1 = v.findViewById(R.id.view_divider1);
            View view_divider_2 = v.findViewById(R.id.view_divider2);
            View view_divider_bottom = v.findViewById(R.id.view_divider_bottom);
            if (i % 3 == 0) {
                ll_count_1.setVisibility(View.VISIBLE);
                tv_count1.setText(String.valueOf(weekOffCounts.get(i).getCount()));
                tv_type1.setText(weekOffCounts.get(i).getName());
                i++;
            }
            // With 4 counts, the first row fills all three cells, with i going 0, 1, 2 and then 3
            // after the loop step. The second row fills cell 1 at i = 3, and i becomes 4, which is
            // past the end, so the weight sum is set to 1.
            if (i < weekOffCounts.size() && (i % 3 == 1)) {
                view_divider_1.setVisibility(View.VISIBLE);
                ll_count_2.setVisibility(View.VISIBLE);
                tv_count2.setText(String.valueOf(weekOffCounts.get(i).getCount()));
                tv_type2.setText(weekOffCounts.get(i).getName());
                i++;
            } else {
                ll_parent.setWeightSum(1f);
            }
            if (i < weekOffCounts.size() && (i % 3 == 2)) {
                view_divider_2.setVisibility(View.VISIBLE);
                ll_count_3.setVisibility(View.VISIBLE);
                tv_count3.setText(String.valueOf(weekOffCounts.get(i).getCount()));
                tv_type3.setText(weekOffCounts.get(i).getName());
            } else if (i % 3 == 2) {
                ll_parent.setWeightSum(2f);
            }

            // With 6 counts, i ends at 2 and then at 5, so i >= 6 - 1 holds only for the second
            // row, and only that row's bottom divider is hidden.
            if (i >= weekOffCounts.size() - 1) {
                view_divider_bottom.setVisibility(View.INVISIBLE);
            } else {
                view_divider_bottom.setVisibility(View.VISIBLE);
            }
            ll_count.addView(v);
        }
        ll_count.requestLayout();
        ll_count.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the apply screen and the details screen are started with INTENT_APPLY_WEEK_OFF, so
        // an OK result from either returns to the pending tab from page 1.
        if (requestCode == INTENT_APPLY_WEEK_OFF && resultCode == RESULT_OK) {
            callPendingList(true);
        }
    }

}
