/*
 * Shows the sales records of one beat outlet and sub-module for a chosen date, with a count strip
 * above the list. In offline QR-scan mode the records are read from the local retail store through
 * RetailUtils and filtered by date. Otherwise they come from the server through
 * api/activity_process_list, and server replies return in onSuccessResponse, which branches on the
 * request URL. The field calender holds the selected date and is moved by the arrow buttons and
 * the date picker. It is kept between today and the first day of the current month, or of the
 * previous month when the server sets previousMonthFlag. Row taps set activity_process_id,
 * selectedPosition and isViewOnly before the edit or delete request, and the reply handlers read
 * these fields; the sync button uploads local entries that are not yet uploaded.
 */
package com.lanvitia.peopledesk.beats.salesmodule;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import com.lanvitia.peopledesk.beats.beatoffline.BeatOfflineProductListActivity;
import com.lanvitia.peopledesk.beats.products.BeatProductListActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.HorizontalCountsAdapter;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.model.OfflineSaleObject;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's SalesListener, so taps on a row for edit, view, delete or offline view
 * come back to this activity as onClickDeleteEdit and onOfflineViewClick.
 */
public class BeatOwnSalesActivity extends LanvitiaBaseActivity implements BeatOwnSalesAdapter.SalesListener {


    /**
     * Sent as the FROM extra to BeatProductAddEditActivity, so that screen can tell it was opened
     * from this list.
     */
    public static final int BEAT_OWN_SALES_ACTIVITY = 101;
    ImageView iv_prev_button, iv_next_button;
    TextView tv_date_display, tv_new_sale, tv_sync_data;
    RecyclerView rv_sales_list, rv_count;
    LinearLayout ll_empty, ll_date_parent, ll_sync_legend, ll_scan_to_new_sale;
    BeatOwnSalesAdapter salesAdapter;
    /**
     * Local store rows for offline mode. Each addSalesList call refills this list,
     * filterListByDate prunes it in place, and the rows that remain are then mapped into
     * salesLists.
     */
    final List<SkuSalesListEntity> salesListEntities = new ArrayList<>();
    /**
     * Request code used when the product list is opened in QR-camera mode; onActivityResult only
     * passes the result on to super.
     */
    public int INTENT_FINISH_ACTIVITY = 123;
    /**
     * calender is the selected date and the only one that navigation moves. calenderCurrent is
     * "today" as of creation and is the upper bound. calenderFirstDayOfMonth becomes day 1 in
     * initViews and is the lower bound when previousMonthFlag is not 1.
     */
    Calendar calender = Calendar.getInstance();
    Calendar calenderCurrent = Calendar.getInstance();
    Calendar calenderFirstDayOfMonth = Calendar.getInstance();
    /**
     * Display format. checkDateCondition also formats and re-parses through it to drop the time of
     * day before comparing dates.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    /**
     * The same list instance is held by BeatOwnSalesAdapter, so both server and offline loads
     * clear and refill it in place and then notify the adapter.
     */
    List<BeatOwnSalesListResponse.ActivityProcessList> salesLists = new ArrayList<>();
    List<HorizontalCountResponse> targetCounts = new ArrayList<>();
    HorizontalCountsAdapter horizontalCountsAdapter;
    /**
     * Date format for request payloads, for the ACTIVITY_DATE extra and for dates in the local
     * store.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both are set only from the presence of intent extras. redirectToProductFilter is cleared
     * after the first successful list reply, so it triggers at most once.
     */
    boolean redirectAndStartQrCamera = false, redirectToProductFilter = false;
    private String beat_id = "", outlet_id = "", module_id = "", sub_module_type = "";
    /**
     * Each defaults to -1, meaning not set. The server sets previousMonthFlag to 1 to allow dates
     * back to the first day of the previous month.
     */
    private int sub_module_id = -1, default_flag = -1, activity_process_id = -1, selectedPosition = -1, previousMonthFlag = -1;
    /**
     * Assigned only when previousMonthFlag is 1, and checkDateCondition and showDatePicker read it
     * only in that case.
     */
    Calendar previousMonthCalender;
    DatePickerDialog datePickerDialog;
    /**
     * Holds the last server list reply. callBeatProductListActivity treats a null value, meaning
     * no reply yet, the same as manual sales being off.
     */
    BeatOwnSalesListResponse beatOwnSalesListResponse;
    /**
     * Set from the tapped row in onClickDeleteEdit and read when the edit reply arrives, to open
     * the add/edit screen in view mode.
     */
    boolean isViewOnly = false;

    /**
     * Offline barcode mode needs both the QR sub-module type and the session offline flag "1".
     * This decides between the local store and the server across the whole screen.
     */
    public boolean isBarcodeOffline() {
        return sub_module_type.equals("qr_code_scan") && LanvitiaSessionManager.getOfflineFlag().equals("1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout id and this activity to the base class's onCreate.
        super.onCreate(savedInstanceState, R.layout.activity_beat_own_sales, this);
    }

    @Override
    public void onSuccessResponse(String url, String responseString) {
        // Each case matches the URL given to callPostData. Replies are read with Gson through
        // NativeUtils.getJsonReader, and a null or false status goes to
        // NativeUtils.successNoAlert.
        switch (url) {
            case "api/activity_process_list":
                // Kept in a field because later navigation reads its manual sales flag.
                beatOwnSalesListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseString), BeatOwnSalesListResponse.class);
                if (beatOwnSalesListResponse != null) {
                    if (beatOwnSalesListResponse.getStatus()) {
                        tv_new_sale.setVisibility(View.VISIBLE);
                        // The lists are cleared before addAll so that a reload replaces the rows
                        // instead of appending them.
                        salesLists.clear();
                        targetCounts.clear();
                        targetCounts.clear();
                        targetCounts.addAll(beatOwnSalesListResponse.getTarget());
                        salesLists.addAll(beatOwnSalesListResponse.getActivityProcessList());
                        // With flag 1 and today being 31 March, adding -1 month gives 29 or 28
                        // February, and setting the minimum day gives 1 February. The time of day
                        // is kept, and the later comparisons strip it.
                        previousMonthFlag = beatOwnSalesListResponse.getPreviousMonthFlag();
                        if(previousMonthFlag==1){
                            previousMonthCalender = Calendar.getInstance();
                            previousMonthCalender.add(Calendar.MONTH,-1);
                            previousMonthCalender.set(Calendar.DAY_OF_MONTH,previousMonthCalender.getActualMinimum(Calendar.DAY_OF_MONTH));
                        }

                        // The count strip is hidden when the server returns no targets.
                        if (targetCounts.size() < 1) {
                            rv_count.setVisibility(View.GONE);
                        } else {
                            rv_count.setVisibility(View.VISIBLE);
                        }
                        if (salesLists.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            rv_sales_list.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_sales_list.setVisibility(View.GONE);
                        }

                        if (horizontalCountsAdapter != null) {
                            horizontalCountsAdapter.notifyDataSetChanged();
                        }
                        if (salesAdapter != null) {
                            salesAdapter.notifyDataSetChanged();
                        }
                        // The product list opens automatically only when the intent asked for it
                        // and the server allows manual sales. The flag is reset either way, so
                        // later reloads never reopen it.
                        if (redirectToProductFilter && beatOwnSalesListResponse.getManualSalesFlag() == 1) {
                            callBeatProductListActivity(false);
                        }
                        redirectToProductFilter = false;
                    } else {
                        NativeUtils.successNoAlert(BeatOwnSalesActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BeatOwnSalesActivity.this);
                }
                break;
            // A successful delete takes effect only after the user confirms the alert.
            case "api/delete_activity":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseString), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.cancel();
                                // selectedPosition comes from onClickDeleteEdit, and -1 means no
                                // row was tapped. The row is removed at once for feedback, then
                                // callOwnSalesList reloads the list from the server, which
                                // replaces salesLists again.
                                if (selectedPosition >= 0) {
                                    salesLists.remove(selectedPosition);
                                    if (salesLists.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        rv_sales_list.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        rv_sales_list.setVisibility(View.GONE);
                                    }
                                    if (salesAdapter != null)
                                        salesAdapter.notifyDataSetChanged();
                                    callOwnSalesList(true);
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(BeatOwnSalesActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BeatOwnSalesActivity.this);
                }
                break;
            // The reply carries the products of the tapped sale. isViewOnly, captured at tap time,
            // decides whether the add/edit screen only shows them.
            case "api/edit_sales_process":
                BeatEditProductListResponse productListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseString), BeatEditProductListResponse.class);
                if (productListResponse != null) {
                    if (productListResponse.getStatus()) {
                        callBeatProductAddEditActivity(productListResponse, isViewOnly);
                    } else {
                        NativeUtils.successNoAlert(BeatOwnSalesActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(BeatOwnSalesActivity.this);
                }
                break;
            // After the server accepts the upload, every local entry is updated through
            // RetailUtils.updateActivityList("ALL"). Only if that local update succeeds does the
            // alert's positive action record the upload date, start image sync and close this
            // screen.
            case "api/retail/save_sync":
                SuccessResult offline = new Gson().fromJson(NativeUtils.getJsonReader(responseString), SuccessResult.class);
                if (offline != null) {
                    if (offline.getStatus()) {
                        RetailUtils.updateActivityList(this, "ALL", new RetailUtils.OnSuccess() {
                            @Override
                            public void onOperationSuccess(boolean isSuccess) {
                                if (isSuccess) {
                                    BeatOwnSalesActivity.this.commonHepAlertCallBack(offline.getMessage(), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            RetailUtils.getINSTANCE().setLastUploadedDate(RetailUtils.getINSTANCE().getCurrentDate());
                                            RetailUtils.getINSTANCE().syncImagesToOnline(BeatOwnSalesActivity.this, new Intent());
                                            finish();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                                } else {
                                    NativeUtils.successNoAlert(BeatOwnSalesActivity.this);

                                }
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(BeatOwnSalesActivity.this);
                    }
                }

        }
    }

    @Override
    public void onFailureResponse(String urlFailed, String errorResponse) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    protected void initViews() {
        // Sets only the day, so this holds the first day of the current month with the creation
        // time of day; checkDateCondition ignores the time part.
        calenderFirstDayOfMonth.set(Calendar.DAY_OF_MONTH,1);
        // Only whether the extra is present matters, not its value.
        redirectAndStartQrCamera = getIntent().hasExtra("REDIRECT_START_QRCAMERA");
        redirectToProductFilter = getIntent().hasExtra("REDIRECT_TO_PRODUCT_FILTER");

        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        // -1 stands in when the caller leaves out the extra.
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        iv_prev_button = findViewById(R.id.iv_prev_button);
        iv_next_button = findViewById(R.id.iv_next_button);
        tv_date_display = findViewById(R.id.tv_date_display);
        tv_new_sale = findViewById(R.id.tv_new_sale);
        rv_sales_list = findViewById(R.id.rv_sales_list);
        rv_count = findViewById(R.id.rv_count);
        ll_empty = findViewById(R.id.ll_empty);
        tv_sync_data = findViewById(R.id.tv_sync_data);
        ll_date_parent = findViewById(R.id.ll_date_parent);
        ll_sync_legend = findViewById(R.id.ll_sync_legend);
        ll_scan_to_new_sale = findViewById(R.id.ll_scan_to_new_sale);
        // Asks for camera permission with request code 110; onRequestPermissionsResult does
        // nothing with the answer.
        checkPermission(110, camPermission);
        tv_date_display.setText(df.format(calenderCurrent.getTime()));
        // A missing extra becomes "" instead of the null that getStringExtra would return, so the
        // equals checks on sub_module_type stay valid.
        sub_module_type = getIntent().hasExtra("SUB_MODULE_TYPE") ? getIntent().getStringExtra("SUB_MODULE_TYPE") : "";
        LinearLayoutManager horizontalManager = new LinearLayoutManager(BeatOwnSalesActivity.this, RecyclerView.HORIZONTAL, false);
        rv_count.setLayoutManager(horizontalManager);
        horizontalCountsAdapter = new HorizontalCountsAdapter(BeatOwnSalesActivity.this, targetCounts);
        rv_count.setAdapter(horizontalCountsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BeatOwnSalesActivity.this);
        rv_sales_list.setLayoutManager(layoutManager);
        salesAdapter = new BeatOwnSalesAdapter(BeatOwnSalesActivity.this, salesLists, BeatOwnSalesActivity.this, sub_module_type);
        rv_sales_list.setAdapter(salesAdapter);
        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The compare includes the time of day, so calender may still step past today
                // here. checkDateCondition catches that and the step is undone.
                if (calenderCurrent.compareTo(calender) > 0) {
                    calender.add(Calendar.DAY_OF_MONTH, 1);
                    if (!checkDateCondition()) {
                        tv_date_display.setText(df.format(calender.getTime()));
                        if (isBarcodeOffline()) {
                            addSalesList(sdf.format(calender.getTime()));
                        } else {
                            callOwnSalesList(true);
                        }
                    } else {
                        // Undoing the step keeps calender on the last valid date, in line with
                        // what the display shows.
                        calender.add(Calendar.DAY_OF_MONTH, -1);
                        commonHepAlert(getString(R.string.act_date_error));
                    }
                }
            }
        });
        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upfront guard here. A step before the lower bound is rejected by
                // checkDateCondition and undone below.
                calender.add(Calendar.DAY_OF_MONTH, -1);
                if (!checkDateCondition()) {
                    tv_date_display.setText(df.format(calender.getTime()));
                    if (isBarcodeOffline()) {
                        addSalesList(sdf.format(calender.getTime()));
                    } else {
                        callOwnSalesList(true);
                    }
                } else {
                    calender.add(Calendar.DAY_OF_MONTH, 1);
                    commonHepAlert(getString(R.string.act_date_error));
                }
            }
        });
        tv_date_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        tv_new_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBeatProductListActivity(true);
            }
        });
        ll_scan_to_new_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBeatProductListActivity(false);
            }
        });
        // Startup has four paths. Online with the QR redirect opens the product list and sets the
        // session flag, so onResume reloads the list on return. Offline QR shows today's local
        // records. The product filter redirect only sets the flag, so onResume loads the list and
        // its reply then opens the product list. Any other case loads the list at once.
        if (!LanvitiaSessionManager.getOfflineFlag().equals("1") && redirectAndStartQrCamera) {
            callBeatProductListActivity(false);
            LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
        } else if (sub_module_type.equals("qr_code_scan") && LanvitiaSessionManager.getOfflineFlag().equals("1")) {
            addSalesList(sdf.format(calenderCurrent.getTime()));
        } else if (redirectToProductFilter) {
            LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
        } else {
            callOwnSalesList(true);
        }
        tv_sync_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncData();
            }
        });
    }

    /**
     * Uploads local entries still marked is_updated 0 as {activity_process_list:[...]}, each
     * element being the stored JSON plus invoice_no. With entries A(0), B(1) and C(0), two objects
     * are sent. A null or empty local list does nothing.
     */
    private void syncData() {
        RetailUtils.getActivityList(BeatOwnSalesActivity.this, "ALL", new RetailUtils.GetActivityList() {
            @Override
            public void onSuccess(List<SkuSalesListEntity> salesListEntities) {
                if (salesListEntities != null && salesListEntities.size() > 0) {
                    JSONObject object = new JSONObject();
                    JSONArray array = new JSONArray();
                    // A JSONException, for example a stored json_field that is not valid JSON,
                    // abandons the whole batch and sends no request.
                    try {
                        // Only entries not yet uploaded are sent
                        for (int i = 0; i < salesListEntities.size(); i++) {
                            if (salesListEntities.get(i).getIs_updated() == 0) {
                                JSONObject childObject = new JSONObject(salesListEntities.get(i).getJson_field());
                                childObject.put("invoice_no", salesListEntities.get(i).getInvoice_id());
                                array.put(childObject);
                            }
                        }
                        object.put("activity_process_list", array);
                        // When every entry is already uploaded, the user gets the already-synced
                        // message instead of a request.
                        if (array.length() > 0)
                            callPostData("api/retail/save_sync", object, true, false);
                        else
                            commonHepAlert(getString(R.string.already_synced));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * isOwnSalesList is true for the new-sale button and false for scanning. The offline or online
     * product list screen is chosen by mode. In offline barcode mode the new-sale button opens the
     * offline filter with plain startActivity. Otherwise the QR camera is requested, with a result
     * code, when the redirect flag is set, no reply has arrived or manual sales are off. For
     * example, online with manual flag 1 and no redirect opens the list without the camera.
     */
    private void callBeatProductListActivity(boolean isOwnSalesList) {
        Intent intent;
        if (isBarcodeOffline()) {
            intent = new Intent(BeatOwnSalesActivity.this, BeatOfflineProductListActivity.class);
        } else {
            intent = new Intent(BeatOwnSalesActivity.this, BeatProductListActivity.class);
        }
        intent.putExtra("FROM", "OWN_SALES_LIST");
        intent.putExtra("FROM_SALE", "FROM_SALE");
        intent.putExtra("BEAT_ID", beat_id);
        intent.putExtra("SUB_MODULE_TYPE", sub_module_type);
        intent.putExtra("OUTLET_ID", outlet_id);
        intent.putExtra("MODULE_ID", module_id);
        intent.putExtra("SUB_MODULE_ID", sub_module_id);
        intent.putExtra("DEFAULT_FLAG", default_flag);
        intent.putExtra("ACTIVITY_DATE", getActivityDate());
        if (isOwnSalesList && isBarcodeOffline()) {
            intent.putExtra("SHOW_OFFLINE_FILTER", "SHOW_OFFLINE_FILTER");
            startActivity(intent);
        } else {
            if (redirectAndStartQrCamera || beatOwnSalesListResponse == null || beatOwnSalesListResponse.getManualSalesFlag() == 0) {
                intent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                startActivityForResult(intent, INTENT_FINISH_ACTIVITY);
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Offline barcode mode always dates a new sale as today, even while an earlier date is shown;
     * online mode uses the selected date.
     */
    private String getActivityDate() {
        if (isBarcodeOffline()) {
            return sdf.format(calenderCurrent.getTime());
        } else
            return sdf.format(calender.getTime());
    }

    /**
     * Loads local SKUSALES records, keeps only those on date when date is non-null, and maps each
     * to a list row. The invoice id becomes the row title, which onOfflineViewClick later uses to
     * look up the sale.
     */
    private void addSalesList(final String date) {
        setHeaderCustomActionBar(getString(R.string.sku_sales_header));
        tv_new_sale.setVisibility(View.VISIBLE);
        ll_scan_to_new_sale.setBackground(getResources().getDrawable(R.drawable.retangle_corner_faces_scan));
        ll_scan_to_new_sale.setVisibility(View.VISIBLE);
        RetailUtils.getActivityList(this, "SKUSALES", new RetailUtils.GetActivityList() {
            @Override
            public void onSuccess(final List<SkuSalesListEntity> skuSalesListEntities) {
                // Both lists are cleared inside the callback before the refill, so repeated loads,
                // for example on every onResume, do not duplicate rows.
                salesListEntities.clear();
                salesLists.clear();
                salesListEntities.addAll(skuSalesListEntities);
                if (date != null) {
                    filterListByDate(salesListEntities, date);
                }
                // The sync legend is shown only when the filtered day has records.
                if (salesListEntities.size() > 0) {
                    ll_sync_legend.setVisibility(View.VISIBLE);
                } else {
                    ll_sync_legend.setVisibility(View.GONE);
                }

                if (salesListEntities.size() > 0) {
                    for (int i = 0; i < salesListEntities.size(); i++) {
                        // A new outer response is built for each row because ActivityProcessList
                        // is an inner class and needs an enclosing instance. This local variable
                        // hides the field of the same name, so the field is left unchanged.
                        BeatOwnSalesListResponse beatOwnSalesListResponse = new BeatOwnSalesListResponse();
                        BeatOwnSalesListResponse.ActivityProcessList salesList = beatOwnSalesListResponse.new ActivityProcessList();
                        salesList.setTitle(salesListEntities.get(i).getInvoice_id());
                        salesList.setSubTitle(salesListEntities.get(i).getTotal());
                        salesList.setDescription("Total Products : " + salesListEntities.get(i).getTotal_products());
                        salesList.setIsUpdated(salesListEntities.get(i).getIs_updated());
                        salesList.setOutletName(salesListEntities.get(i).getOutletName());
                        salesList.setActivityDateOffline(salesListEntities.get(i).getActivityDate());
                        salesLists.add(salesList);
                        // The sync button appears once the day has at least one local record.
                        tv_sync_data.setVisibility(View.VISIBLE);
                    }

                    ll_empty.setVisibility(View.GONE);
                    rv_sales_list.setVisibility(View.VISIBLE);
                    salesAdapter.notifyDataSetChanged();

                } else {
                    tv_sync_data.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_sales_list.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Removes entries whose activity date differs from date, going through the iterator so that
     * removal while looping is allowed. Both strings are parsed as yyyy-MM-dd, so an entry is kept
     * only when the two dates are the same day.
     */
    private void filterListByDate(List<SkuSalesListEntity> salesListEntities, String date) {
        try {
            if (salesListEntities != null && salesListEntities.size() > 0) {
                Iterator<SkuSalesListEntity> iter = salesListEntities.iterator();
                while (iter.hasNext()) {
                    SkuSalesListEntity entity = iter.next();
                    Date activityDate = sdf.parse(entity.getActivityDate());
                    Date selectedDate = sdf.parse(date);
                    if (!selectedDate.equals(activityDate)) {
                        iter.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the new-sale button until a successful list reply makes it visible again. The
     * sub-module id is sent as activity_id.
     */
    private void callOwnSalesList(boolean isProgress) {
        tv_new_sale.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("default_flag", default_flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/activity_process_list", jsonObject, isProgress, false);
    }

    /**
     * Uses the same payload as the list request plus the activity_process_id recorded from the
     * tapped row.
     */
    private void callSalesEdit(boolean isProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_process_id", activity_process_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/edit_sales_process", jsonObject, isProgress, false);
    }

    /**
     * The payload matches the edit request, so it targets the row recorded in onClickDeleteEdit.
     */
    private void callDeleteActivityList(boolean isProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_process_id", activity_process_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/delete_activity", jsonObject, isProgress, false);
    }

    /**
     * The position, id and view flag are stored before any request is made, because the reply
     * handlers read these fields and not the row. Edit and view both fetch the sale's products.
     * Delete sends its request only after the user confirms.
     */
    @Override
    public void onClickDeleteEdit(BeatOwnSalesListResponse.ActivityProcessList mSalesList, boolean isEdit, boolean isViewOnly, int position) {
        selectedPosition = position;
        activity_process_id = mSalesList.getActivityProcessId();
        this.isViewOnly = isViewOnly;
        if (isEdit || isViewOnly) {
            callSalesEdit(true);
        } else {
            NativeUtils.callNativeAlert(BeatOwnSalesActivity.this, null, "", getString(R.string.act_beat_custom_delete_activity), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    callDeleteActivityList(true);
                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
            });
        }
    }

    /**
     * The row title holds the invoice id set in addSalesList. The local lookup runs through
     * RetailUtils, and the sale opens in view-only mode only when it is found.
     */
    @Override
    public void onOfflineViewClick(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("INVOICE_ID", salesLists.get(position).getTitle());
        RetailUtils.commonAsycTaskPerformer(this, true, RetailUtils.CommonTask.GET_ACTIVITY_BY_INVOICE_NO, params, new RetailUtils.PerformTask<OfflineSaleObject>() {
            @Override
            public void onSuccess(boolean isSuccess, OfflineSaleObject offlineSaleObject) {
                if (isSuccess && offlineSaleObject != null) {
                    convertAndCallBeatProductAddEditActivity(offlineSaleObject);
                }
            }
        });
    }

    /**
     * Rebuilds an offline sale into the same shape as a server edit reply, so the add/edit screen
     * can show it. Each product gets two defined fields, selling price then quantity, and its
     * calculative price is the selling price as a string. Customer information is set to 0 with an
     * empty setup.
     */
    private void convertAndCallBeatProductAddEditActivity(OfflineSaleObject offlineSaleObject) {
        BeatEditProductListResponse beatEditProductListResponse = new BeatEditProductListResponse();
        List<BeatEditProductListResponse.SalesProduct> salesProducts = new ArrayList<>();
        for (OfflineSaleObject.SalesProduct sales : offlineSaleObject.getSalesProducts()) {
            BeatEditProductListResponse beatEditProductListResponse1 = new BeatEditProductListResponse();
            BeatEditProductListResponse.SalesProduct salesProduct = beatEditProductListResponse1.new SalesProduct();
            List<SurveyClaimFields> definedFields = new ArrayList<>();
            SurveyClaimFields sellingPrice = new SurveyClaimFields();
            sellingPrice.setTitle(getString(R.string.selling_price_text));
            sellingPrice.setMandatory(0);
            sellingPrice.setAnswer(sales.getSellingPrice());
            definedFields.add(sellingPrice);
            SurveyClaimFields quantity = new SurveyClaimFields();
            quantity.setAnswer(sales.getQuantity());
            definedFields.add(quantity);
            salesProduct.setDefinedFields(definedFields);
            salesProduct.setCalculativePrice(String.valueOf(sales.getSellingPrice()));
            salesProduct.setProductName(sales.getProductName());
            salesProducts.add(salesProduct);
        }
        beatEditProductListResponse.setSalesProducts(salesProducts);
        beatEditProductListResponse.setCustomerInformation(0);
        BeatProductListResponse beatProductListResponse = new BeatProductListResponse();
        BeatProductListResponse.CustomerInformationSetup customerInformationSetup = beatProductListResponse.new CustomerInformationSetup();
        beatEditProductListResponse.setCustomerInformationSetup(customerInformationSetup);
        // Logs the built response as a string through NativeUtils.ErrorLog under the tag INPUT.
        NativeUtils.ErrorLog("INPUT", RetailUtils.getINSTANCE().convertObjectToString(beatEditProductListResponse));
        callBeatProductAddEditActivity(beatEditProductListResponse, true);
    }


    /**
     * The varargs flag is optional, and leaving it out means false. Each product gets the
     * reply-level inventory flag and stock label, its current stock is copied for display, and it
     * is tagged with the source type "edit". A null or empty product list skips this step.
     */
    private void callBeatProductAddEditActivity(BeatEditProductListResponse productListResponse, boolean... isViewOnly) {
        boolean isViewing = false;
        if (isViewOnly.length >= 1) isViewing = isViewOnly[0];
        List<BeatEditProductListResponse.SalesProduct> salesProducts = productListResponse.getSalesProducts();
        if (salesProducts != null && !salesProducts.isEmpty()) {
            for (BeatEditProductListResponse.SalesProduct product : salesProducts) {
                product.setInventoryFlag(productListResponse.getInventoryFlag());
                product.setCurrentStockLabel(productListResponse.getCurrentStockLabel());
                product.setDisplayCurrentStock(product.getCurrentStock());
                product.setSrcType("edit");
            }
        }
        Intent intent = new Intent(BeatOwnSalesActivity.this, BeatProductAddEditActivity.class);
        intent.putExtra("FROM", BEAT_OWN_SALES_ACTIVITY);
        // The product list is passed through the Serializable overload, so the list object itself
        // must be serializable.
        intent.putExtra("FLEXI__DEFINED_FIELDS", (Serializable) salesProducts);
        intent.putExtra("BEAT_ID", beat_id);
        intent.putExtra("OUTLET_ID", outlet_id);
        intent.putExtra("MODULE_ID", module_id);
        intent.putExtra("SUB_MODULE_ID", sub_module_id);
        intent.putExtra("DEFAULT_FLAG", default_flag);
        intent.putExtra("ACTIVITY_DATE", getActivityDate());
        intent.putExtra("activity_process_id", activity_process_id);
        intent.putExtra("CUSTOMER_DETAILS", productListResponse.getCustomerInformationSetup());
        intent.putExtra("CUSTOMER_INFORMATION", productListResponse.getCustomerInformation());
        intent.putExtra("MANUAL_SALES_FLAG", productListResponse.getManualSalesFlag());
        // The add/edit screen receives the view flag only as the presence of this extra.
        if (isViewing)
            intent.putExtra("OFFLINE_VIEW_SALE", "OFFLINE_VIEW_SALE");
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // In offline barcode mode every resume reloads the local records for the selected date. In
        // online mode the server list reloads only when the shared session flag was set, either by
        // the startup path or by another screen, and the flag is cleared first so that it fires
        // once.
        if (sub_module_type.equals("qr_code_scan") && LanvitiaSessionManager.getOfflineFlag().equals("1")) {
            LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
            addSalesList(sdf.format(calender.getTime()));
        } else {
            if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
                LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
                callOwnSalesList(true);
            }
        }
    }

    private void showDatePicker() {
        // The picker opens on today, not on the selected date.
        Calendar now = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(BeatOwnSalesActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // calender is overwritten before the check. Because the picker's bounds match
                // checkDateCondition, a picked date normally passes.
                calender.set(year, monthOfYear, dayOfMonth);
                tv_date_display.setText(df.format(calender.getTime()));
                if (!checkDateCondition()) {
                    if (isBarcodeOffline()) {
                        addSalesList(sdf.format(calender.getTime()));
                    } else {
                        callOwnSalesList(true);
                    }
                } else {
                    commonHepAlert(getString(R.string.act_date_error));
                    tv_date_display.setText(df.format(calender.getTime()));
                }
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The picker bounds repeat checkDateCondition's range: today at most, and the first day of
        // the previous month or of the current month as the minimum.
        datePickerDialog.getDatePicker().setMaxDate(calenderCurrent.getTimeInMillis());
        if(previousMonthFlag == 1) {
            datePickerDialog.getDatePicker().setMinDate(previousMonthCalender.getTimeInMillis());
        }else {
            datePickerDialog.getDatePicker().setMinDate(calenderFirstDayOfMonth.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    // Returns true when the selected date is after today or before the earliest allowed date
    private boolean checkDateCondition() {
        // Formatting and re-parsing through df drops the time of day, so today at 09:00 and today
        // at 14:30 count as equal. With flag 0 and a lower bound of 1 March, a selected date of 28
        // February is before the bound and returns true. A ParseException falls through to false,
        // which allows the date.
        try {
            if (df.parse(df.format(calender.getTime())).after(df.parse(df.format(calenderCurrent.getTime()))) || df.parse(df.format(calender.getTime())).before(df.parse(df.format(previousMonthFlag == 1 ? previousMonthCalender.getTime(): calenderFirstDayOfMonth.getTime())))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result from the QR product list is not read here; the list reloads through onResume
        // instead.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
