/*
 * Shows a paged list of stock activity entries for one beat and outlet on a chosen date, where the
 * date may range from the first day of the current month to today. The prev and next arrows and
 * the date picker each change the selected date, check it against that range, and reload page 1
 * through callActivityList. Scrolling near the end asks for the next page while the last page came
 * back full. Replies come back in onSuccessResponse keyed by endpoint: the list reply fills the
 * shared salesLists that the adapter shows, and the edit reply opens the own-stock or
 * competitor-stock edit screen. onResume reloads once when a static session flag has been set.
 */
package com.lanvitia.peopledesk.beats.stockandorder;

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
import com.lanvitia.peopledesk.beats.products.BeatProductListActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.VisualMerchandAdapter;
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

public class BeatStockListActivity extends LanvitiaBaseActivity {
    ImageView iv_prev_button, iv_next_button;
    TextView tv_date_display, tv_add_activity, tv_empty_text;
    LinearLayout ll_empty;
    RecyclerView rv_activity_list;
    VisualMerchandAdapter visualMerchandAdapter;
    /**
     * The selected date; it starts at the current time and is moved by the arrows and the picker.
     */
    Calendar calender = Calendar.getInstance();
    /**
     * Today, taken when the activity is created; it is the upper bound for the selected date.
     */
    Calendar calenderCurrent = Calendar.getInstance();
    /**
     * Lower bound for the selected date; initViews moves it to day 1 of the current month, and it
     * keeps the creation time of day.
     */
    Calendar calenderFirstDayOfMonth = Calendar.getInstance();
    /**
     * df gives the on-screen text and is also used to strip time of day in checkDateCondition; sdf
     * gives the activity_date sent to the API and passed to other screens.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    DatePickerDialog datePickerDialog;
    /**
     * The adapter is built on this list, so it must stay the same instance and only be cleared or
     * appended to.
     */
    List<BeatOwnSalesListResponse.ActivityProcessList> salesLists = new ArrayList<>();
    private String beat_id = "", outlet_id = "", module_id = "", title = "", sub_module_type = "";
    /**
     * activity_process_id stays -1 until a row is tapped, and it is set just before callSalesEdit
     * reads it.
     */
    private int default_flag = 0, activity_id = -1, activity_process_id = -1;
    /**
     * page is 1-based and is reset to 1 by every fresh load; LIMIT is both the requested page size
     * and the threshold for whether another page may exist.
     */
    private int page = 1;
    private int LIMIT = 10;
    /**
     * True only when the last page was full and no next-page request is pending; the scroll
     * listener reads and clears it.
     */
    private boolean myLoading = false;
    private int visibleItemCount;
    private int  totalItemCount;
    private int pastVisiblesItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_custom_list, this);

    }

    @Override
    public void onSuccessResponse(String from, String response) {
        switch (from) {
            case "api/activity_process_list":
                BeatOwnSalesListResponse beatOwnSalesListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatOwnSalesListResponse.class);
                if (beatOwnSalesListResponse != null) {
                    if (beatOwnSalesListResponse.getStatus()) {
                        // The first page clears and refills the list in place, and later pages are
                        // appended; it is never replaced. The adapter was
                        // built on this same list instance, so notifyDataSetChanged is enough to
                        // refresh it.
                        if (page == 1) {
                            salesLists.clear();
                        }
                        salesLists.addAll(beatOwnSalesListResponse.getActivityProcessList());
                        // With LIMIT 10, a reply of 10 rows allows another page and a reply of 7
                        // ends paging; an exactly full last page costs one extra request that
                        // returns empty.
                        myLoading = beatOwnSalesListResponse.getActivityProcessList().size() >= LIMIT;
                        if (salesLists.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            rv_activity_list.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_activity_list.setVisibility(View.GONE);
                        }
                        if (visualMerchandAdapter != null) {
                            visualMerchandAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false status leaves the list and the empty view as they were.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/edit_stock_process":
                BeatEditProductListResponse beatEditProductListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatEditProductListResponse.class);
                if (beatEditProductListResponse != null) {
                    if (beatEditProductListResponse.getStatus()) {
                        Intent intent;
                        // Any sub_module_type other than "own_stock" goes to the competitor edit
                        // screen with its own FROM tag.
                        if(sub_module_type.equals("own_stock")){
                            intent = new Intent(BeatStockListActivity.this, BeatStockProductEditActivity.class);
                            intent.putExtra("FROM", "STOCK_LIST");
                        } else {
                            intent = new Intent(BeatStockListActivity.this, BeatCompetitorStockEditActivity.class);
                            intent.putExtra("FROM", "COMP_STOCK_LIST");
                        }
                        // The edit screen receives the fetched products and customer data along
                        // with the same beat, outlet, module and date context used for the
                        // request.
                        intent.putExtra("FLEXI__DEFINED_FIELDS", (Serializable) beatEditProductListResponse.getSalesProducts());
                        intent.putExtra("BEAT_ID", beat_id);
                        intent.putExtra("OUTLET_ID", outlet_id);
                        intent.putExtra("MODULE_ID", module_id);
                        intent.putExtra("SUB_MODULE_ID", activity_id);
                        intent.putExtra("DEFAULT_FLAG", default_flag);
                        // The date is the one currently selected, which is the date the tapped
                        // entry was listed under.
                        intent.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
                        intent.putExtra("ACTIVITY_PROCESS_ID", activity_process_id);
                        intent.putExtra("CUSTOMER_DETAILS", beatEditProductListResponse.getCustomerInformationSetup());
                        intent.putExtra("CUSTOMER_INFORMATION", beatEditProductListResponse.getCustomerInformation());
                        startActivity(intent);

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
    public void onFailureResponse(String from, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean is_permitted, int request_code) {

    }

    @Override
    protected void initViews() {
        // Only the day field changes, so this bound stays in the current month and keeps the
        // current time of day.
        calenderFirstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        // Defaults are -1 for the sub-module and 0 for the flag when the extras are absent.
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", 0);
        sub_module_type = getIntent().getStringExtra("SUB_MODULE_TYPE");
        iv_prev_button = findViewById(R.id.iv_prev_button);
        iv_next_button = findViewById(R.id.iv_next_button);
        tv_date_display = findViewById(R.id.tv_date_display);
        tv_add_activity = findViewById(R.id.tv_add_activity);
        rv_activity_list = findViewById(R.id.rv_activity_list);
        ll_empty = findViewById(R.id.ll_empty);
        tv_empty_text = findViewById(R.id.tv_empty_text);
        tv_empty_text.setText(getString(R.string.empty_beat_activities));
        tv_add_activity.setText(getString(R.string.act_vm_perform_activity));
        tv_add_activity.setVisibility(View.VISIBLE);
        // The display starts on today because calender also starts at the current time.
        tv_date_display.setText(df.format(calenderCurrent.getTime()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(BeatStockListActivity.this);
        rv_activity_list.setLayoutManager(layoutManager);
        visualMerchandAdapter = new VisualMerchandAdapter(BeatStockListActivity.this, salesLists);
        rv_activity_list.setAdapter(visualMerchandAdapter);
        rv_activity_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // This fires when the last item reaches the screen. With 10 items loaded, first
                // visible position 4 and 6 visible children, 4 + 6 >= 10 requests page 2. Clearing
                // myLoading first keeps further scroll events from sending duplicate requests
                // until the reply sets it again.
                if (myLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    myLoading = false;
                    page++;
                    callActivityList(false);
                }
            }
        });
        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // compareTo compares exact instants, so on today's date this can still pass by a
                // few milliseconds; the step to tomorrow is then rejected by checkDateCondition
                // and undone.
                if (calenderCurrent.compareTo(calender) > 0) {
                    calender.add(Calendar.DAY_OF_MONTH, 1);
                    // A rejected step is undone so the selected date never stays outside the
                    // allowed range.
                    if (!checkDateCondition()) {
                        tv_date_display.setText(df.format(calender.getTime()));
                        callActivityList(true);
                    } else {
                        calender.add(Calendar.DAY_OF_MONTH, -1);
                        commonHepAlert(getString(R.string.act_date_error));
                    }
                }
            }
        });
        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back from the first of the month is undone with the same alert.
                calender.add(Calendar.DAY_OF_MONTH, -1);
                if (!checkDateCondition()) {
                    tv_date_display.setText(df.format(calender.getTime()));
                    callActivityList(true);
                } else {
                    calender.add(Calendar.DAY_OF_MONTH, 1);
                    commonHepAlert(getString(R.string.act_date_error));
                }
            }
        });

        visualMerchandAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's process id identifies which saved entry the edit request loads.
                activity_process_id = salesLists.get(position).getActivityProcessId();
                callSalesEdit();
            }
        });

        tv_date_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        tv_add_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeatStockListActivity.this, BeatProductListActivity.class);
                // The add flow is tagged with the same own-stock or competitor split as the edit
                // flow, and it receives the selected date in API format.
                if(sub_module_type.equals("own_stock")){
                    intent.putExtra("FROM", "STOCK_LIST");
                } else {
                    intent.putExtra("FROM", "COMP_STOCK_LIST");
                }
                intent.putExtra("BEAT_ID", beat_id);
                intent.putExtra("OUTLET_ID", outlet_id);
                intent.putExtra("MODULE_ID", module_id);
                intent.putExtra("SUB_MODULE_ID", activity_id);
                intent.putExtra("DEFAULT_FLAG", default_flag);
                intent.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
                startActivity(intent);
            }
        });
        // The first load resets paging and shows the loader.
        callActivityList(true);
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * loader_flag true starts a fresh load: it resets to page 1, stops paging until the reply
     * arrives, and shows the loader; false continues with the page already advanced by the scroll
     * listener.
     */
    private void callActivityList(boolean loader_flag) {
        if (loader_flag) {
            page = 1;
            myLoading = false;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // page and limit are sent as strings, while the ids and the flag keep their own types.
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
        // The endpoint string also serves as the key that onSuccessResponse switches on.
        callPostData("api/activity_process_list", jsonObject, loader_flag, false);
    }

    private void callSalesEdit() {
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
        // Opening an edit always shows the loader, because it is a single request and not a
        // background page fetch.
        callPostData("api/edit_stock_process", jsonObject, true, false);
    }

    private void showDatePicker() {
        // The picker opens on today, whatever date is currently selected.
        final Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // set replaces year, month and day but keeps calender's time of day, which
                // checkDateCondition ignores.
                calender.set(year, monthOfYear, dayOfMonth);
                tv_date_display.setText(df.format(calender.getTime()));
                if (!checkDateCondition()) {
                    callActivityList(true);
                } else {
                    commonHepAlert(getString(R.string.act_date_error));
                    tv_date_display.setText(df.format(calender.getTime()));
                }
            }


        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // These bounds match the range that checkDateCondition enforces, so the picker itself
        // offers only dates from the first of the month to today.
        datePickerDialog.getDatePicker().setMaxDate(calenderCurrent.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calenderFirstDayOfMonth.getTimeInMillis());
        datePickerDialog.show();
    }

    // Returns true when the selected date lies after today or before the first day of this month
    private boolean checkDateCondition() {
        try {
            // Formatting and re-parsing each date with df drops the time of day, so the dates are
            // compared as whole days. A date picked later today is not "after" today, and the
            // first of the month at any hour is not "before" the bound.
            if ((df.parse(df.format(calender.getTime())).after(df.parse(df.format(calenderCurrent.getTime())))) ||
                    (df.parse(df.format(calender.getTime())).before(df.parse(df.format(calenderFirstDayOfMonth.getTime()))))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static session state set outside this screen; clearing it before reloading
        // makes each set cause one reload.
        if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
            LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
            callActivityList(true);
        }
    }
}
