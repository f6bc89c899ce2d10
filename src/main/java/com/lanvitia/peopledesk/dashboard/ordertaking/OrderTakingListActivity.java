/*
 * Shows a paged list of order-taking activity records for one beat, outlet and activity on a
 * chosen date, loaded from "api/activity_process_list". initViews reads the intent extras, wires
 * the views and listeners, and sends the first request. onSuccessResponse then merges each page
 * into salesLists and tells the adapter to redraw. The arrow buttons and the date picker move the
 * shared calender field and check it against today and the first day of the month before reloading
 * from page 1. The add button opens OrderCaptureActivity for a result, and a RESULT_OK from it, or
 * a session flag seen in onResume, reloads the list.
 */
package com.lanvitia.peopledesk.dashboard.ordertaking;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTakingListActivity extends LanvitiaBaseActivity {

    TextView tv_date_display,tv_empty_text,tv_add_activity;
    RecyclerView rv_activity_list;
    ImageView iv_prev_button,iv_next_button;
    LinearLayout ll_empty;
    /**
     * calender is the selected date and the only one the user moves; calenderCurrent and
     * calenderFirstDayOfMonth stay fixed once initViews has run. All three keep the time of day at
     * which the activity was created.
     */
    Calendar calender = Calendar.getInstance();
    Calendar calenderCurrent = Calendar.getInstance();
    Calendar calenderFirstDayOfMonth = Calendar.getInstance();
    OrderTakingListAdapter orderTakingListAdapter;
    /**
     * df drives the on-screen text and the day-only comparisons in checkDateCondition; sdf formats
     * the date sent to the server and the day-equality check in updateTakeOrderButtonUi.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    DatePickerDialog datePickerDialog;
    /**
     * Rows from every page fetched so far for the selected date; this list is handed to the
     * adapter in initViews.
     */
    List<BeatOwnSalesListResponse.ActivityProcessList> salesLists = new ArrayList<>();
    String sub_module_type="";
    private int send_product_flag;

    private String beat_id="";
    private String outlet_id="";
    private String  module_id="";
    private String title="";
    private int default_flag=0;
    private int activity_id=-1;
    private int activity_process_id=-1;

    //Pagination
    private int visibleItemCount, totalItemCount ,pastVisiblesItems;
    /**
     * page is 1-based and sent with each request; LIMIT is both the page size asked for and the
     * threshold for deciding whether another page may exist.
     */
    private int page = 1, LIMIT = 10;
    /**
     * True only while the last page came back full; the scroll listener clears it before asking
     * for the next page so that further scroll events cannot send a duplicate request.
     */
    private boolean myLoading = false;

    // Request code for the order capture screen
    public final int INTENT_ORDERTAKING_CODE = 53;

    @Override
    public boolean callLocationMain() { return false; }

    @Override
    public void onLocationResponse() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_order_taking_list, OrderTakingListActivity.this);

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/activity_process_list":
                BeatOwnSalesListResponse beatOwnSalesListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatOwnSalesListResponse.class);
                // A null parse result or a false status shows successNoAlert and leaves the list
                // and views as they were.
                if (beatOwnSalesListResponse == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!beatOwnSalesListResponse.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                // The first page replaces the whole list and later pages append to it.
                if (page == 1)
                    salesLists.clear();
                salesLists.addAll(beatOwnSalesListResponse.getActivityProcessList());
                // With LIMIT 10, a page of 10 rows sets this true and a later scroll to the end
                // asks for page 2; a page of 7 rows sets it false and paging stops.
                myLoading = beatOwnSalesListResponse.getActivityProcessList().size() >= LIMIT;
                send_product_flag=beatOwnSalesListResponse.getSend_product_flag();

                // A current_day_flag of 1 pins the screen to the date shown by hiding both arrows
                // and making the date text unclickable.
                if(beatOwnSalesListResponse.getCurrent_day_flag()==1){
                    iv_next_button.setVisibility(View.GONE);
                    iv_prev_button.setVisibility(View.GONE);
                    tv_date_display.setClickable(false);
                }else{
                    iv_next_button.setVisibility(View.VISIBLE);
                    iv_prev_button.setVisibility(View.VISIBLE);
                    tv_date_display.setClickable(true);
                }

                // The empty-state layout and the list swap visibility, so exactly one of them
                // shows.
                if(salesLists.size()>0){
                    ll_empty.setVisibility(View.GONE);
                    rv_activity_list.setVisibility(View.VISIBLE);
                }else{
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_activity_list.setVisibility(View.GONE);
                }
                if (orderTakingListAdapter != null)
                    orderTakingListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean result, int requestCode) {

    }

    @Override
    protected void initViews() {
        // Moves to day 1 of the current month and keeps the time of day; this date is the lowest
        // one allowed.
        calenderFirstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        title = getIntent().getStringExtra("TITLE");
        setHeaderCustomActionBar(title);
        beat_id=getIntent().getStringExtra("BEAT_ID");
        outlet_id=getIntent().getStringExtra("OUTLET_ID");
        module_id=getIntent().getStringExtra("MODULE_ID");
        // The SUB_MODULE_ID extra becomes activity_id (-1 if missing), and that value is sent to
        // the server and passed on to both child screens.
        activity_id=getIntent().getIntExtra("SUB_MODULE_ID",-1);
        default_flag=getIntent().getIntExtra("DEFAULT_FLAG",0);
        sub_module_type=getIntent().getStringExtra("SUB_MODULE_TYPE");
        iv_prev_button = findViewById(R.id.iv_prev_button);
        iv_next_button = findViewById(R.id.iv_next_button);
        tv_date_display = findViewById(R.id.tv_date_display);
        rv_activity_list = findViewById(R.id.rv_activity_list);
         ll_empty = findViewById(R.id.ll_empty);
        tv_empty_text = findViewById(R.id.tv_empty_text);
        tv_empty_text.setText(getString(R.string.empty_beat_activities));
        tv_add_activity = ((TextView)findViewById(R.id.tv_add_activity));
        tv_add_activity.setVisibility(View.VISIBLE);
        tv_date_display.setText(df.format(calenderCurrent.getTime()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_activity_list.setLayoutManager(layoutManager);
        orderTakingListAdapter = new OrderTakingListAdapter(this, salesLists);
        rv_activity_list.setAdapter(orderTakingListAdapter);
        rv_activity_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This fires when the first visible position plus the visible child count reaches
                // the item count, e.g. 6 + 4 >= 10 with 10 rows loaded.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callActivityList(false);
                    }
                }
            }
        });

        //Add listener
        iv_next_button.setOnClickListener((v) -> {
            // compareTo compares full instants, including the time of day. A step forward that
            // passes today or falls before the first of the month is undone at once and an alert
            // is shown.
            if (calenderCurrent.compareTo(calender) > 0) {
                tv_add_activity.setVisibility(View.GONE);
                calender.add(Calendar.DAY_OF_MONTH, 1);
                if (!checkDateCondition()) {
                    tv_date_display.setText(df.format(calender.getTime()));
                    callActivityList(true);
                } else {
                    calender.add(Calendar.DAY_OF_MONTH, -1);
                    commonHepAlert(getString(R.string.act_date_error));

                }

            } else {
                if (calenderCurrent.compareTo(calender) == 0)
                    tv_add_activity.setVisibility(View.VISIBLE);
            }
            // Visible only when the selected date falls on today's calendar day.
            updateTakeOrderButtonUi();
        });
        iv_prev_button.setOnClickListener((v) -> {
                // The day is stepped back first and restored if checkDateCondition rejects it, so
                // calender never stays outside the allowed range after this handler runs.
                calender.add(Calendar.DAY_OF_MONTH, -1);
                if (!checkDateCondition()) {
                    tv_date_display.setText(df.format(calender.getTime()));
                    callActivityList(true);
                } else {
                    calender.add(Calendar.DAY_OF_MONTH, 1);
                    commonHepAlert(getString(R.string.act_date_error));
                }
            updateTakeOrderButtonUi();
        });

        orderTakingListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Taps open the detail screen only for rows with edit flag 0 and view flag 1,
                // passing the tapped row's process id and the selected date as yyyy-MM-dd.
                if(salesLists.get(pos).getEditFlag()==0 && salesLists.get(pos).getView_flag()==1){


                    activity_process_id=salesLists.get(pos).getActivityProcessId();
                    startActivity(new Intent(OrderTakingListActivity.this,OrderTakingActivity.class).
                            putExtra("ACTIVITY_ID",activity_id)
                            .putExtra("TITLE", getIntent().hasExtra("TITLE")?getIntent().getStringExtra("TITLE") : "")
                            .putExtra("SUB_MODULE_TYPE",sub_module_type)
                            .putExtra("BEAT_ID",String.valueOf(beat_id))
                            .putExtra("OUTLET_ID",String.valueOf(outlet_id))
                            .putExtra("MODULE_ID",module_id)
                            .putExtra("SUB_MODULE_ID",activity_id)
                            .putExtra("ACTIVITY_DATE",sdf.format(calender.getTime()))
                            .putExtra("ACTIVITY_PROCESS_ID",activity_process_id));
                }

            }
        });

        tv_date_display.setOnClickListener((v) -> {
            showDatePicker();
        });

        tv_add_activity.setOnClickListener((v) -> {
            Intent intent=new Intent(OrderTakingListActivity.this, OrderCaptureActivity.class);
            intent.putExtra("BEAT_ID",beat_id);
            intent.putExtra("OUTLET_ID",outlet_id);
            intent.putExtra("ACTIVITY_ID",activity_id);
            intent.putExtra("DEFAULT_FLAG",default_flag);
            // The result for this request code is handled in onActivityResult, which reloads the
            // list.
            startActivityForResult(intent,INTENT_ORDERTAKING_CODE);

        });


        // The first load always shows progress and starts at page 1 for today's date.
        callActivityList(true);
    }

    private void updateTakeOrderButtonUi() {
        // Comparing yyyy-MM-dd strings ignores the time of day, so the add button shows whenever
        // the selected day is today.
        if (sdf.format(calenderCurrent.getTime()).equals(sdf.format(calender.getTime()))){
            tv_add_activity.setVisibility(View.VISIBLE);
        }else{
            tv_add_activity.setVisibility(View.GONE);
        }
    }

    private void callActivityList(boolean progressVisable) {
        JSONObject jsonObject = new JSONObject();
        try {
            // page and the selected date are read at call time. A call that shows progress
            // starts again from page 1.
            if (progressVisable)
                page = 1;
            // Page and limit go as strings, while activity_id and default_flag go as numbers.
            jsonObject.put("page",String.valueOf(page));
            jsonObject.put("limit",String.valueOf(LIMIT));
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id",beat_id);
            jsonObject.put("outlet_id",outlet_id);
            jsonObject.put("activity_id",activity_id);
            jsonObject.put("default_flag",default_flag);
        } catch (JSONException e) {
            // If a put fails, the exception is only logged and the request is still sent with the
            // fields added before the failure.
            e.printStackTrace();
        }
        callPostData("api/activity_process_list", jsonObject, progressVisable, false);
    }

    // Reload the list when the session flag asks for a refresh
    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before reloading so that each raised flag causes exactly one
        // refresh.
        if(LanvitiaSessionManager.beatProductToOwnSalesFlag){
            LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
            callActivityList(true);
        }
    }

    private void showDatePicker() {
        // The picker opens on today's date, not on the currently selected one, because c is a
        // fresh Calendar instance.
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // set() changes only year, month and day, so the time of day stays the
                        // same.
                        calender.set(year, monthOfYear, dayOfMonth);
                        tv_date_display.setText(df.format(calender.getTime()));
                        // Unlike the arrow buttons, this path does not restore calender when the
                        // check fails; the bounds set below limit what the picker offers.
                        if (!checkDateCondition()) {
                            callActivityList(true);
                        } else {
                            commonHepAlert(getString(R.string.act_date_error));
                            tv_date_display.setText(df.format(calender.getTime()));
                        }
                        updateTakeOrderButtonUi();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Picks are limited to the range from the first day of the current month to today, the
        // same range checkDateCondition enforces.
        datePicker.setMaxDate(calenderCurrent.getTimeInMillis()); // for max date
        datePickerDialog.getDatePicker().setMinDate(calenderFirstDayOfMonth.getTimeInMillis()); //for minimum date: first day of the month
        datePickerDialog.show();
    }

    // Returns true when the selected date is after today or before the first day of the month
    private boolean checkDateCondition() {
        try {
            // Formatting and re-parsing through df cuts both dates to midnight, so only the
            // calendar day counts: a selection of 15 Mar 18:00 against today at 15 Mar 09:00 gives
            // two equal dates and is not "after".
            if (df.parse(df.format(calender.getTime())).after(df.parse(df.format(calenderCurrent.getTime()))) ) {
                return true;
            }

            if(df.parse(df.format(calender.getTime())).before(df.parse(df.format(calenderFirstDayOfMonth.getTime())))){
                return true;
            }
        } catch (ParseException e) {
            // A parse failure is only logged and falls through to false, which callers treat as a
            // valid date.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the capture screen reloads the list; cancelled or other
        // results leave the current list in place.
        if (resultCode == RESULT_OK && requestCode == INTENT_ORDERTAKING_CODE) {
            page = 1;
            callActivityList(true);
        }
    }
}
