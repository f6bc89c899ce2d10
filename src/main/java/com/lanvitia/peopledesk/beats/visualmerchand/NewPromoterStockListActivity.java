/*
 * Shows one day's stock activity entries for a beat outlet and opens the add or edit screen for
 * them. The list is fetched page by page from "api/activity_process_list" for the date held in
 * calender. initViews reads the launch extras, wires the views and triggers the first load.
 * onSuccessResponse fills salesLists, which the adapter shares by reference, and sets myLoading so
 * the scroll listener can request the next page. The arrows and the picker only move the date
 * between the first day of the current month and today, as tested by checkDateCondition. Returning
 * from a child screen with RESULT_OK on request 100, or resuming with the session flag set,
 * reloads page one.
 */
package com.lanvitia.peopledesk.beats.visualmerchand;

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
import com.lanvitia.peopledesk.beats.mystock.AddReceivedStockActivity;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPromoterStockListActivity extends LanvitiaBaseActivity {

    ImageView iv_prev_button, iv_next_button;
    RecyclerView rv_activity_list;
    TextView tv_add_activity, tv_date_display;
    LinearLayout ll_empty;
    /**
     * The day being viewed; the arrows and the picker move it, and it is sent as activity_date in
     * every request and extra.
     */
    Calendar calender = Calendar.getInstance();
    /**
     * Taken as "now" when the activity object is built and never refreshed afterwards; it is the
     * upper bound for navigation.
     */
    Calendar calenderCurrent = Calendar.getInstance();
    /**
     * Set to day 1 of this month in initViews, keeping the creation time of day; it is the lower
     * bound for navigation.
     */
    Calendar calenderFirstDayOfMonth = Calendar.getInstance();
    /**
     * Display format; checkDateCondition also uses it to strip the time of day before comparing
     * dates.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    /**
     * Server date format used for activity_date and the ACTIVITY_DATE extra.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<BeatOwnSalesListResponse.ActivityProcessList> salesLists = new ArrayList<>();
    String sub_module_type = "";
    private String beat_id = "", outlet_id = "", module_id = "", title = "";
    /**
     * send_product_flag stays 0 until the first successful list response; activity_process_id is
     * taken from the last tapped row.
     */
    private int default_flag = 0, activity_id = -1, send_product_flag , activity_process_id = -1;
    private int  addImageFlag = 0;
    /**
     * Page number of the next list request; callActivityList(true) resets it to 1 and the scroll
     * listener raises it by one.
     */
    private int page = 1;
    private int LIMIT = 10;
    private int visibleItemCount, pastVisiblesItems, totalItemCount;
    /**
     * True only when the last page came back with a full LIMIT rows; the scroll listener needs it
     * before asking for another page.
     */
    private boolean myLoading = false;
    private LinearLayoutManager layoutManager;
    TextView tv_empty_text;
    DatePickerDialog datePickerDialog;
    VisualMerchandAdapter visualMerchandAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_custom_list, this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches every startActivityForResult call below, so a successful add or
        // edit reloads the first page.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            page = 1;
            callActivityList(true);
        }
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
        // Only the day field changes here, so the bound keeps the current time of day.
        calenderFirstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        title = getIntent().getStringExtra("TITLE");
        setHeaderCustomActionBar(title);
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        // Missing extras leave activity_id at -1 and default_flag at 0; both are sent as-is in the
        // request body.
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", 0);
        sub_module_type = getIntent().getStringExtra("SUB_MODULE_TYPE");
        iv_prev_button = (ImageView) findViewById(R.id.iv_prev_button);
        iv_next_button = (ImageView) findViewById(R.id.iv_next_button);
        tv_date_display = (TextView) findViewById(R.id.tv_date_display);
        tv_add_activity = (TextView) findViewById(R.id.tv_add_activity);
        rv_activity_list = (RecyclerView) findViewById(R.id.rv_activity_list);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        tv_empty_text.setText(getString(R.string.empty_beat_activities));
        tv_add_activity.setText(getString(R.string.act_vm_perform_activity));
        tv_add_activity.setVisibility(View.VISIBLE);
        // calender and calenderCurrent both start at creation time, so the first display shows
        // today.
        tv_date_display.setText(df.format(calenderCurrent.getTime()));
        layoutManager = new LinearLayoutManager(this);
        rv_activity_list.setLayoutManager(layoutManager);
        // The adapter shows salesLists directly; notifyDataSetChanged after each response makes
        // the new rows visible.
        visualMerchandAdapter = new VisualMerchandAdapter(this, salesLists, sub_module_type);
        rv_activity_list.setAdapter(visualMerchandAdapter);
        rv_activity_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // myLoading is cleared before the request so further scroll events cannot fire
                // duplicate page requests while one is pending.
                if (myLoading) {
                    // For example, with 10 rows loaded, 6 visible and the first visible at
                    // position 4, the sum is 10 and reaches the end, so page 2 is requested
                    // without the loader.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        callActivityList(false);
                    }
                }
            }
        });

        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compareTo compares full timestamps, so this only lets the date move forward
                // while calender is earlier than the moment captured in calenderCurrent.
                if (calenderCurrent.compareTo(calender) > 0) {
                    calender.add(Calendar.DATE, 1);
                    // The date is moved first and then tested; if it is out of range it is stepped
                    // back, so calender never keeps a rejected arrow step.
                    if(!checkDateCondition()){
                        tv_date_display.setText(df.format(calender.getTime()));
                        callActivityList(true);
                    }else {
                        calender.add(Calendar.DATE, -1);
                        commonHepAlert(getString(R.string.act_date_error));
                    }
                }
            }
        });
        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first day of the month, stepping back lands before
                // calenderFirstDayOfMonth, so the step is undone and the date error alert is
                // shown.
                calender.add(Calendar.DATE, -1);
                if(!checkDateCondition()){
                    tv_date_display.setText(df.format(calender.getTime()));
                    callActivityList(true);
                }else {
                    calender.add(Calendar.DATE, 1);
                    commonHepAlert(getString(R.string.act_date_error));
                }
            }
        });


        visualMerchandAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A row with edit flag 1 and view flag 0 or 1 opens the form without ISEDIT. A row
                // with edit flag 0 and view flag 1 opens it with ISEDIT set to 1. Any other
                // combination ignores the tap.
                if(salesLists.get(position).getEditFlag() == 1 && (salesLists.get(position).getView_flag() == 0 ||salesLists.get(position).getView_flag() == 1)){
                    activity_process_id = salesLists.get(position).getActivityProcessId();
                    Intent i;
                    // receive_inventory_stock rows open AddReceivedStockActivity; every other
                    // sub-module type opens AddNewPromoteStockActivity.
                    if(sub_module_type.equals("receive_inventory_stock")){
                        i = new Intent(NewPromoterStockListActivity.this,AddReceivedStockActivity.class);
                    }else {
                        i= new Intent(NewPromoterStockListActivity.this, AddNewPromoteStockActivity.class);
                    }
                    i.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
                    i.putExtra("BEAT_ID", beat_id);
                    i.putExtra("OUTLET_ID", outlet_id);
                    i.putExtra("SUB_MODULE_TYPE", sub_module_type);
                    i.putExtra("MODULE_ID", module_id);
                    i.putExtra("SUB_MODULE_ID", activity_id);
                    i.putExtra("DEFAULT_FLAG", default_flag);
                    i.putExtra("SEND_PRODUCT_FLAG", send_product_flag);
                    i.putExtra("ADD_IMAGE_FLAG", addImageFlag);
                    i.putExtra("TITLE", title);
                    i.putExtra("ACTIVITY_PROCESS_ID", activity_process_id);
                    // The child screen works on the day being viewed, in yyyy-MM-dd form, not on
                    // today.
                    i.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
                    if(sub_module_type.equals("promoter_stock")){
                        i.putExtra("FROM_PROMOTER_STOCK", "FROM_PROMOTER_STOCK");
                    }
                    // Request code 100 lets onActivityResult reload the list when the child
                    // returns RESULT_OK.
                    startActivityForResult(i, 100);
                }else if(salesLists.get(position).getEditFlag() == 0 && salesLists.get(position).getView_flag() == 1){
                    activity_process_id = salesLists.get(position).getActivityProcessId();
                    Intent i ;
                    if(sub_module_type.equals("receive_inventory_stock")){
                        i = new Intent(NewPromoterStockListActivity.this,AddReceivedStockActivity.class);
                    }else {
                        i  = new Intent(NewPromoterStockListActivity.this, AddNewPromoteStockActivity.class);
                    }
                    i.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
                    i.putExtra("BEAT_ID", beat_id);
                    i.putExtra("OUTLET_ID", outlet_id);
                    i.putExtra("SUB_MODULE_TYPE", sub_module_type);
                    i.putExtra("MODULE_ID", module_id);
                    i.putExtra("SUB_MODULE_ID", activity_id);
                    i.putExtra("DEFAULT_FLAG", default_flag);
                    i.putExtra("SEND_PRODUCT_FLAG", send_product_flag);
                    i.putExtra("ADD_IMAGE_FLAG", addImageFlag);
                    i.putExtra("TITLE", title);
                    i.putExtra("ACTIVITY_PROCESS_ID", activity_process_id);
                    i.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
                    i.putExtra("ISEDIT", 1);
                    if(sub_module_type.equals("promoter_stock")){
                        i.putExtra("FROM_PROMOTER_STOCK", "FROM_PROMOTER_STOCK");
                    }
                    startActivityForResult(i, 100);
                }
            }
        });

        tv_date_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // A new entry carries FROM set to VISUAL_MERCHAND and has no ACTIVITY_PROCESS_ID, unlike
        // the row taps above.
        tv_add_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;

                if(sub_module_type.equals("receive_inventory_stock")){
                    i = new Intent(NewPromoterStockListActivity.this,AddReceivedStockActivity.class);
                }else {
                    i = new Intent(NewPromoterStockListActivity.this, AddNewPromoteStockActivity.class);
                }
                i.putExtra("FROM", "VISUAL_MERCHAND");
                i.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
                i.putExtra("BEAT_ID", beat_id);
                i.putExtra("OUTLET_ID", outlet_id);
                i.putExtra("SUB_MODULE_TYPE", sub_module_type);
                i.putExtra("MODULE_ID", module_id);
                i.putExtra("SUB_MODULE_ID", activity_id);
                i.putExtra("DEFAULT_FLAG", default_flag);
                i.putExtra("SEND_PRODUCT_FLAG", send_product_flag);
                i.putExtra("ADD_IMAGE_FLAG", addImageFlag);
                i.putExtra("TITLE", title);
                i.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
                if(sub_module_type.equals("promoter_stock")){
                    i.putExtra("FROM_PROMOTER_STOCK", "FROM_PROMOTER_STOCK");
                }
                startActivityForResult(i, 100);
            }
        });
        // First load for the starting date, shown with the loader and starting at page 1.
        callActivityList(true);
    }

    /**
     * loader true means a fresh load from page 1 with the loader shown. The scroll listener passes
     * false after raising page, so the result is appended.
     */
    private void callActivityList(boolean loader) {
        if (loader) page = 1;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("default_flag", default_flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back through onSuccessResponse under this same api name string, which
        // selects the case there.
        callPostData("api/activity_process_list", jsonObject, loader, false);
    }

    /**
     * Requests the products of the row in activity_process_id for the viewed date; the
     * "api/edit_sales_process" case opens BeatVmProductEditActivity with them.
     */
    private void callSalesEdit(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_process_id", activity_process_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/edit_sales_process", jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String apiName, String response) {
        // Case labels must match the api names passed to callPostData exactly, otherwise the
        // response is dropped silently.
        switch (apiName) {
            case "api/activity_process_list":
                Gson gson = new Gson();
                BeatOwnSalesListResponse beatOwnSalesListResponse = gson.fromJson(NativeUtils.getJsonReader(response), BeatOwnSalesListResponse.class);
                if (beatOwnSalesListResponse != null) {
                    if (beatOwnSalesListResponse.getStatus()) {
                        // The first page replaces the whole list; later pages are appended to it.
                        if (page == 1) salesLists.clear();
                        salesLists.addAll(beatOwnSalesListResponse.getActivityProcessList());
                        // With LIMIT 10, a page of 10 rows sets myLoading to true and allows
                        // another page; a page of 7 sets it to false, so scrolling stops fetching.
                        myLoading = beatOwnSalesListResponse.getActivityProcessList().size() >= LIMIT;

                        // These flags are refreshed on every successful response and forwarded
                        // unchanged to the add and edit screens.
                        this.send_product_flag = beatOwnSalesListResponse.getSend_product_flag();
                        this.addImageFlag = beatOwnSalesListResponse.getAddImageFlag();
                        // current_day_flag 1 hides both arrows and makes the date label
                        // unclickable, which pins the view to the date already shown.
                        if(beatOwnSalesListResponse.getCurrent_day_flag() == 1){
                            iv_next_button.setVisibility(View.GONE);
                            iv_prev_button.setVisibility(View.GONE);
                            tv_date_display.setClickable(false);
                        }else{
                            iv_next_button.setVisibility(View.VISIBLE);
                            iv_prev_button.setVisibility(View.VISIBLE);
                            tv_date_display.setClickable(true);
                        }

                        // The empty view depends on the combined list, so an empty later page does
                        // not hide rows already loaded.
                        if (salesLists.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            rv_activity_list.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_activity_list.setVisibility(View.GONE);
                        }

                        if (visualMerchandAdapter != null)
                            visualMerchandAdapter.notifyDataSetChanged();
                    } else {
                        // On a false status or an unparseable body the list and flags are left as
                        // they were.
                        NativeUtils.successNoAlert(NewPromoterStockListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(NewPromoterStockListActivity.this);
                }
                break;
            case "api/edit_sales_process":
                Gson customEditResponseGson = new Gson();
                BeatEditProductListResponse beatEditProductListResponse = customEditResponseGson.fromJson(NativeUtils.getJsonReader(response), BeatEditProductListResponse.class);
                if (beatEditProductListResponse != null) {
                    if (beatEditProductListResponse.getStatus()) {
                        Intent i = new Intent(NewPromoterStockListActivity.this, BeatVmProductEditActivity.class);
                        i.putExtra("FROM", "VM_SALES_LIST");
                        i.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
                        // The cast fails at runtime unless the list object returned by the
                        // response implements Serializable.
                        i.putExtra("FLEXI__DEFINED_FIELDS", (Serializable) beatEditProductListResponse.getSalesProducts());
                        i.putExtra("BEAT_ID", beat_id);
                        i.putExtra("OUTLET_ID", outlet_id);
                        i.putExtra("SUB_MODULE_TYPE", sub_module_type);
                        i.putExtra("MODULE_ID", module_id);
                        i.putExtra("SUB_MODULE_ID", activity_id);
                        i.putExtra("DEFAULT_FLAG", default_flag);
                        i.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
                        i.putExtra("ACTIVITY_PROCESS_ID", activity_process_id);
                        i.putExtra("CUSTOMER_DETAILS", beatEditProductListResponse.getCustomerInformationSetup());
                        i.putExtra("CUSTOMER_INFORMATION", beatEditProductListResponse.getCustomerInformation());
                        // Started without a result code, so returning from it does not reach
                        // onActivityResult; a reload then depends on the session flag in onResume.
                        startActivity(i);
                    } else {
                        NativeUtils.successNoAlert(NewPromoterStockListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(NewPromoterStockListActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String apiName, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int flag) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is consumed once, reset before the reload so later resumes do not fetch
        // again until it is set again.
        if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
            LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
            callActivityList(true);
        }
    }

    private void showDatePicker() {
        // The dialog opens on today's date, not on the date currently in calender.
        final Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // set changes only year, month and day, so calender keeps its earlier time of day.
                calender.set(year, monthOfYear, dayOfMonth);
                tv_date_display.setText(df.format(calender.getTime()));
                // The min and max set below normally keep the pick in range. If the check still
                // fails, calender keeps the picked date, the alert is shown and no list is
                // fetched.
                if(!checkDateCondition()){
                    callActivityList(true);
                }else {
                    commonHepAlert(getString(R.string.act_date_error));
                    tv_date_display.setText(df.format(calender.getTime()));
                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The same bounds as checkDateCondition: no later than today and no earlier than the first
        // day of this month.
        datePickerDialog.getDatePicker().setMaxDate(calenderCurrent.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calenderFirstDayOfMonth.getTimeInMillis());

        datePickerDialog.show();

    }

    // Returns true when the selected date lies after today or before the first day of this month.
    private boolean checkDateCondition() {
        try {
            // Formatting and re-parsing with df drops the time, so whole days are compared. For
            // example, today at 10:05 against calenderCurrent at 10:04 both become midnight, the
            // date is not after today, and it counts as in range.
            if (df.parse(df.format(calender.getTime())).after(df.parse(df.format(calenderCurrent.getTime()))) ||
                    df.parse(df.format(calender.getTime())).before(df.parse(df.format(calenderFirstDayOfMonth.getTime())))) {
                return true;
            }
        } catch (ParseException e) {
            // A parse failure only logs and falls through to false, so the date is treated as in
            // range.
            e.printStackTrace();
        }
        return false;
    }
}
