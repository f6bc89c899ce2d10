/*
 * Shows a paged list of orders for one outlet and activity, fetched fifteen at a time from
 * api/retail/order_taking_list. initViews reads the launch extras, wires the adapter to the shared
 * lists field and requests page 1. A scroll listener then asks for the next page whenever the last
 * row comes into view and the previous page was non-empty. onSuccessResponse either replaces or
 * extends the list depending on page. A button opens OrderCaptureActivity, and a RESULT_OK return
 * reloads from page 1.
 */
package com.lanvitia.peopledesk.dashboard.ordertaking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTakingActivity extends LanvitiaBaseActivity {
    private RecyclerView rv_order_taking_list;
    private LinearLayout ll_empty;
    private int pastVisiblesItems;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * page is 1-based and only grows through the scroll listener; LIMIT is sent as the page size.
     */
    private int page = 1,LIMIT = 15;
    private String outletId="";
    private int activityId=-1;
    private String beat_id="";
    /**
     * Set true only after a non-empty page arrives. It gates scroll-triggered loads and is cleared
     * before each one, so a burst of scroll events sends a single request.
     */
    private boolean myLoading = false;
    private OrderListAdapter orderListAdapter;
    private TextView tv_add_activity;
    private int default_flag = -1;
    private int activity_process_id = -1;
    /**
     * The same list instance is handed to OrderListAdapter, so it must be mutated in place and
     * never reassigned.
     */
    List<OrderTakingResponse.List> lists = new ArrayList<>();
    public final int INTENT_ORDERTAKING_CODE = 53;

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_order_taking, this);

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }


    @Override
    public void onSuccessResponse(String url, String result) {

        switch (url) {
            case "api/retail/order_taking_list":
                OrderTakingResponse response = new Gson().fromJson(NativeUtils.getJsonReader(result), OrderTakingResponse.class);
                // A parse that yields null, or a false status, leaves the current list and paging
                // state untouched.
                if (response == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!response.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }

                // Page 1 replaces the list, which covers both the first load and a refresh; any
                // later page appends.
                if (page == 1){
                    lists.clear();
                }

                lists.addAll(response.getList());
                // An empty page stops paging. For example, if page 3 returns no rows, myLoading
                // stays false and further scrolling sends no request.
                myLoading = !response.getList().isEmpty();

                if (lists.size() > 0) {
                    rv_order_taking_list.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                } else {
                    rv_order_taking_list.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    // With nothing to show, the list view is hidden and the method returns without
                    // notifying the adapter.
                    return;
                }

                if (orderListAdapter != null){
                    orderListAdapter.notifyDataSetChanged();
                }

        }
    }

    /**
     * Left empty, so after a failed scroll-triggered request myLoading stays false and scrolling
     * will not retry that page.
     */
    @Override
    public void onFailureResponse(String url, String alertMsg) {

    }


    @Override
    protected void initViews() {
        rv_order_taking_list = findViewById(R.id.rv_order_taking_list);
        ll_empty = findViewById(R.id.ll_empty);
        tv_add_activity = findViewById(R.id.tv_add_activity);
        // Missing string extras leave these fields null; the int extras fall back to -1.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outletId = getIntent().getStringExtra("OUTLET_ID");
        activityId = getIntent().getIntExtra("ACTIVITY_ID",-1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG",-1);
        activity_process_id = getIntent().getIntExtra("ACTIVITY_PROCESS_ID",-1);
        if (getIntent().hasExtra("TITLE")){
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }else {
            setHeaderCustomActionBar(getString(R.string.order_taking));
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_order_taking_list.setLayoutManager(mLayoutManager);
        orderListAdapter = new OrderListAdapter(this, lists);
        rv_order_taking_list.setAdapter(orderListAdapter);


        rv_order_taking_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                // Worked example: with 15 rows loaded, the first visible at position 6 and 9 rows
                // attached, 6 + 9 = 15 reaches the item count and page 2 is requested.
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callOrderTakeList(false);
                    }
                }


            }
        });

        tv_add_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the beat, outlet, activity id and default flag extras. The request code
                // lets onActivityResult recognise the return.
                Intent intent = new Intent(OrderTakingActivity.this,OrderCaptureActivity.class);
                intent.putExtra("BEAT_ID",beat_id);
                intent.putExtra("OUTLET_ID",outletId);
                intent.putExtra("ACTIVITY_ID",activityId);
                intent.putExtra("DEFAULT_FLAG",default_flag);
                startActivityForResult(intent,INTENT_ORDERTAKING_CODE);
            }
        });

        callOrderTakeList(true);
    }


    private void callOrderTakeList(boolean isLoading){
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3. The value comes from the device
        // clock and default time zone.
        int month = cal.get(Calendar.MONTH) + 1;
        JSONObject jsonObject = new JSONObject();
        try {
            // Page and limit are sent as strings, while the month and ids go as numbers. On
            // Android, putting a null outletId removes the "outlet_id" key instead of sending
            // null.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("month", month);
            jsonObject.put("outlet_id",outletId);
            jsonObject.put("activity_id",activityId);
            jsonObject.put("activity_process_id",activity_process_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The initial load and refreshes pass true for isLoading, while scroll-triggered loads
        // pass false.
        callPostData("api/retail/order_taking_list",jsonObject,isLoading,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_ORDERTAKING_CODE) {
                // Resetting page to 1 makes the response clear the list before adding rows, so the
                // refreshed list starts from the top.
                page = 1;
                callOrderTakeList(true);
            }
        }
    }
}
