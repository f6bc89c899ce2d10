/*
 * Shows one outlet's stock sales for a chosen month, split into a saved tab and a submitted tab.
 * The month arrows and the tabs update shared state (calender, currentMonthNumber, savedFlag,
 * submitedFlag) and then call callStockSalesList, which posts that state to the server. The reply
 * comes back through onSuccessResponse, which refills the list shared with StockSalesAdapter in
 * place. New and edit both open AddSaleActivity under STOCK_SALES_INTENT, and a RESULT_OK return
 * reloads the list. Delete asks for confirmation, calls the delete API, and reloads once the user
 * accepts the result alert.
 */
package com.lanvitia.peopledesk.beats.salesmodule.stocksales;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.model.StockSalesListResponse;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockSalesListActivity extends LanvitiaBaseActivity {
    /**
     * Request code for both the new-sale and edit-sale launches; onActivityResult checks only this
     * value.
     */
    public static int STOCK_SALES_INTENT = 123;
    /**
     * The tab listener always sets one of these two flags to 1 and the other to -1. The starting
     * values match the saved tab, which is tab 0.
     */
    public int savedFlag = 1;
    public int submitedFlag = -1;
    DatePickerDialog datePickerDialog;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    List<StockSalesListResponse.StockSales> stockSales = new ArrayList<>();
    StockSalesListResponse stockSalesListResponse;
    StockSalesAdapter stockSalesAdapter;
    Calendar calenderCurrent = Calendar.getInstance();
    Calendar calender = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
    SimpleDateFormat mdf = new SimpleDateFormat("M");
    /**
     * Format "M" gives the month number from 1 to 12 with no padding, so March becomes "3". The
     * month name label uses "MMMM" with the default locale.
     */
    String currentMonthNumber = mdf.format(calender.getTime());
    TextView tv_new_sale, tv_month_name;
    TabLayout tab_save_submit;
    RecyclerView rv_sales_list;
    ImageView iv_prev_button, iv_next_button;
    LinearLayout ll_empty;
    private String beat_id = "";
    private String outlet_id = "";
    private String module_id = "";
    private int sub_module_id = -1;
    private int default_flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_stock_sales_list, this);
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.stock_sale));

        tv_new_sale = findViewById(R.id.tv_new_sale);
        tab_save_submit = findViewById(R.id.tab_save_submit);
        rv_sales_list = findViewById(R.id.rv_sales_list);
        iv_prev_button = findViewById(R.id.iv_prev_button);
        iv_next_button = findViewById(R.id.iv_next_button);
        tv_month_name = findViewById(R.id.tv_month_name);
        ll_empty = findViewById(R.id.ll_empty);

        // getStringExtra returns null when an extra is missing, which replaces the "" defaults.
        // Missing int extras fall back to -1.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);

        stockSalesAdapter = new StockSalesAdapter(stockSales, StockSalesListActivity.this, new StockSalesAdapter.OnClickAdapter() {
            @Override
            public void editSale(int postition) {
                // The position indexes stockSales because the adapter holds the same list.
                callAddActivitySale(stockSales.get(postition).getActivity_process_id());
            }

            @Override
            public void deleteSale(int position) {
                NativeUtils.callNativeAlert(StockSalesListActivity.this, null, "", getString(R.string.act_beat_custom_delete_activity), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The sale is looked up when the user confirms, not when delete is tapped.
                        callDeleteSaleApi(true, stockSales.get(position).getActivity_process_id());
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_sales_list.setLayoutManager(linearLayoutManager);
        rv_sales_list.setAdapter(stockSalesAdapter);

        tv_new_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StockSalesListActivity.this, AddSaleActivity.class);
                // Sale type 0 with process id -1 opens AddSaleActivity for a new sale;
                // callAddActivitySale passes 1 and the sale's id to edit.
                i = getIntentData(i, 0, -1);
                startActivityForResult(i, STOCK_SALES_INTENT);
            }
        });

        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so going back from January gives December of
                // the previous year and currentMonthNumber becomes "12". Only the month number is
                // sent in the request.
                calender.add(Calendar.MONTH, -1);
                currentMonthNumber = mdf.format(calender.getTime());
                tv_month_name.setText(sdf.format(calender.getTime()));
                callStockSalesList(true);
            }
        });

        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calender.add(Calendar.MONTH, 1);
                currentMonthNumber = mdf.format(calender.getTime());
                tv_month_name.setText(sdf.format(calender.getTime()));
                callStockSalesList(true);
            }
        });
        setTabLayout();
        callStockSalesList(true);
    }

    /**
     * Forwards the beat, outlet, module and flag extras this screen received, plus the sale type
     * and process id, so AddSaleActivity works in the same context.
     */
    private Intent getIntentData(Intent i, int SALE_TYPE, int ACTIVITY_PROCESS_ID) {
        i.putExtra("BEAT_ID", beat_id);
        i.putExtra("OUTLET_ID", outlet_id);
        i.putExtra("MODULE_ID", module_id);
        i.putExtra("SUB_MODULE_ID", sub_module_id);
        i.putExtra("DEFAULT_FLAG", default_flag);
        i.putExtra("SALE_TYPE", SALE_TYPE);
        i.putExtra("ACTIVITY_PROCESS_ID", ACTIVITY_PROCESS_ID);
        return i;
    }

    private void setTabLayout() {
        tab_save_submit.addTab(tab_save_submit.newTab().setText(R.string.saved_sale));
        tab_save_submit.addTab(tab_save_submit.newTab().setText(R.string.submited_sale));

        tab_save_submit.setSelectedTabIndicatorColor(Color.parseColor("#3d85f9"));
        tab_save_submit.setTabTextColors(Color.parseColor("#888888"), Color.parseColor("#3d85f9"));
        // The loop assumes the TabLayout's first child is a LinearLayout of tab views and that
        // each tab's text view is child 1. It turns off all-caps on every tab label.
        for (int i = 0; i < tab_save_submit.getTabCount(); i++) {
            //noinspection ConstantConditions
            LinearLayout ll = (LinearLayout) ((LinearLayout) tab_save_submit.getChildAt(0)).getChildAt(i);
            TextView tv = (TextView) ll.getChildAt(1);

            tv.setAllCaps(false);
        }

        tab_save_submit.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    savedFlag = 1;
                    submitedFlag = -1;
                } else {
                    submitedFlag = 1;
                    savedFlag = -1;
                }
                callStockSalesList(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting repeats the selection logic, so tapping the current tab reloads it.
                if (tab.getPosition() == 0) {
                    savedFlag = 1;
                    submitedFlag = -1;
                } else {
                    submitedFlag = 1;
                    savedFlag = -1;
                }
                callStockSalesList(true);
            }
        });
    }

    private void callStockSalesList(boolean show_loader) {
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("month_number", currentMonthNumber);
            bodyParams.put("outlet_id", outlet_id);
            // The saved tab sends submitted_flag 0 and the submitted tab sends 1. Any other
            // combination of the flags leaves the key out.
            if (savedFlag == 1 && submitedFlag == -1)
                bodyParams.put("submitted_flag", 0);
            else if (submitedFlag == 1 && savedFlag == -1)
                bodyParams.put("submitted_flag", 1);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request still goes out with whatever was put
            // before it.
            e.printStackTrace();
        }
        // The same path string is the case label onSuccessResponse matches to handle the reply.
        callPostData("api/list_stocksales_monthwise", bodyParams, show_loader, false);
    }


    private void callAddActivitySale(int activity_process_id) {
        Intent i = new Intent(this, AddSaleActivity.class);
        i = getIntentData(i, 1, activity_process_id);
        startActivityForResult(i, STOCK_SALES_INTENT);
    }

    private void callDeleteSaleApi(boolean show_loader, int activity_process_id) {
        JSONObject bodyParams = new JSONObject();
        try {
            bodyParams.put("activity_process_id", activity_process_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/delete_stock_sales", bodyParams, show_loader, false);
    }


    @Override
    public void onSuccessResponse(String apiTag, String responseBody) {
        switch (apiTag) {
            case "api/list_stocksales_monthwise":
                // This local variable hides the field of the same name, so the field is not
                // updated here.
                StockSalesListResponse stockSalesListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), StockSalesListResponse.class);
                if (stockSalesListResponse == null)
                    NativeUtils.successNoAlert(this);
                else {
                    if (stockSalesListResponse.getStatus()) {
                        // The month label is taken from the server's reply, replacing the one set
                        // by the arrow buttons.
                        tv_month_name.setText(stockSalesListResponse.getGetResponse().getMonthName());
                        // Both branches clear the shared list and notify the adapter. An empty
                        // result leaves the list empty and shows ll_empty instead of keeping the
                        // previous month's rows.
                        if (stockSalesListResponse.getGetResponse().getStockSales().size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            stockSales.clear();
                            stockSales.addAll(stockSalesListResponse.getGetResponse().getStockSales());
                            if (stockSalesAdapter != null)
                                stockSalesAdapter.notifyDataSetChanged();
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            stockSales.clear();
                            if (stockSalesAdapter != null)
                                stockSalesAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false status gets the same generic alert as a reply that failed to
                        // parse.
                        NativeUtils.successNoAlert(this);
                    }
                }
                break;
            case "api/delete_stock_sales":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The list is reloaded only after the user taps the positive button on the
                        // server's message.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                callStockSalesList(true);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else
                    NativeUtils.successNoAlert(this);
                break;
        }
    }


    @Override
    public void onFailureResponse(String APITag, String response) {
        // Failed requests are ignored, so the list keeps whatever it showed before.
        return;
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
        return;
    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }


    private void showDatePicker(final TextView tv_date) {
        Calendar calander = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calender.set(year, monthOfYear, dayOfMonth);
                currentMonthNumber = String.valueOf(monthOfYear);
                tv_date.setText(sdf.format(calender.getTime()));
            }
        }, calander.get(Calendar.YEAR), calander.get(Calendar.MONTH), calander.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both new and edit launches return here, and only RESULT_OK reloads the list. A cancel
        // leaves it as it was.
        if (requestCode == STOCK_SALES_INTENT) {
            if (resultCode == RESULT_OK) {
                callStockSalesList(true);
            }
        }
    }
}
