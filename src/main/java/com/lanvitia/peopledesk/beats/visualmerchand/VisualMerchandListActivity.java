/*
 * Shows the activity entries recorded against one beat and outlet for a selected date, and lets
 * the user open an entry, start a new one, or upload stored entries. In normal mode the list
 * arrives a page at a time from "api/activity_process_list", and onSuccessResponse routes each
 * reply by its request tag. In promoter-offline mode (sub-module "promoter_stock" with the session
 * offline flag "1") the list is built instead from locally stored sale records filtered to the
 * chosen date. The calender field holds the selected date and is read by every request, date check
 * and loader. salesLists is the one list the adapter shows. initViews reads the intent extras and
 * wires the views before the first load.
 */
package com.lanvitia.peopledesk.beats.visualmerchand;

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
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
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

public class VisualMerchandListActivity extends LanvitiaBaseActivity {

    DatePickerDialog datePickerDialog;
    /**
     * calender is the date being viewed and moves with the arrows and the picker. calenderCurrent
     * stays at the moment of creation and is the upper bound. calenderFirstDayOfMonth is moved to
     * day 1 in initViews and is the lower bound.
     */
    Calendar calender = Calendar.getInstance();
    Calendar calenderCurrent = Calendar.getInstance();
    Calendar calenderFirstDayOfMonth = Calendar.getInstance();

    /**
     * df is the on-screen format, and checkDateCondition also uses it to drop the time of day. sdf
     * is the format sent in requests and compared against stored activity dates.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    TextView tv_date_display, tv_add_activity, tv_empty_text,tv_sync_data;
    ImageView iv_prev_button, iv_next_button;
    RecyclerView rv_activity_list;
    LinearLayout ll_empty,ll_date_parent,ll_sync_legend,ll_scan_to_new_sale;
    VisualMerchandAdapter visualMerchandAdapter;
    /**
     * Passed to the adapter at construction and only ever cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged reflects what the loaders put into it.
     */
    List<BeatOwnSalesListResponse.ActivityProcessList> salesLists = new ArrayList<>();

    /**
     * Refreshed on every scroll event and used only to detect that the end of the list is on
     * screen.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    private String beat_id = "", outlet_id = "",module_id="",title="";
    private int default_flag = 0;
    /**
     * activity_id comes from the SUB_MODULE_ID extra. activity_process_id stays -1 until a row is
     * tapped in online mode, and it is then forwarded to the edit request and the edit screen.
     */
    private int activity_id = -1, activity_process_id = -1;
    /**
     * page is 1-based and grows by one per scroll-triggered load. LIMIT is both the page size
     * requested and the threshold for deciding whether more pages may exist.
     */
    private int page = 1, LIMIT = 10;
    /**
     * True only after a page came back with at least LIMIT rows. The scroll listener clears it
     * before requesting the next page, so repeated scroll events cannot fire a second request
     * while one is pending.
     */
    private boolean myLoading = false;
    String sub_module_type ="";
    /**
     * promoterOfflineMode is captured once in initViews, while other paths call
     * isPromoterOffline() again and so read the session flag at that moment.
     */
    boolean promoterOfflineMode = false,redirectAndStartQrCamera=false;
    /**
     * Raw local records for the current date. addPromoterList refills them and maps them into
     * salesLists.
     */
    final List<SkuSalesListEntity> salesListEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_beat_custom_list,this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String tag, String response) {
        // The tag is the endpoint path given to callPostData, so each case handles the reply to
        // that request only.
        switch (tag) {
            case "api/activity_process_list": {
                // A null parse or a false status falls through to the generic successNoAlert
                // message, and the list is left as it was.
                BeatOwnSalesListResponse beatOwnSalesListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatOwnSalesListResponse.class);
                if (beatOwnSalesListResponse != null) {
                    if (beatOwnSalesListResponse.getStatus()) {

                        // The first page replaces the whole list; later pages are appended to it.
                        if (page == 1) salesLists.clear();
                        salesLists.addAll(beatOwnSalesListResponse.getActivityProcessList());
                        // Example with LIMIT 10: a reply of 10 rows sets myLoading true, so
                        // reaching the end of the list asks for the next page. A reply of 7 rows
                        // sets it false and paging stops.
                        myLoading = beatOwnSalesListResponse.getActivityProcessList().size() >= LIMIT;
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
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            }
            break;

            case "api/edit_sales_process": {
                BeatEditProductListResponse beatEditProductListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatEditProductListResponse.class);
                if (beatEditProductListResponse != null) {
                    if (beatEditProductListResponse.getStatus()) {
                        // activity_process_id still holds the row tapped before callSalesEdit, and
                        // callVmProductEditActivity forwards it.
                        callVmProductEditActivity(beatEditProductListResponse);
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            }
            break;
            case "api/retail/save_sync": {
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The local records are updated first. The success message is shown only
                        // if that update succeeds, and the activity closes only when the user
                        // confirms it, which also stores today as the last upload date.
                        RetailUtils.updateActivityList(VisualMerchandListActivity.this, "ALL", new RetailUtils.OnSuccess() {
                            @Override
                            public void onOperationSuccess(boolean success) {
                                if (success) {
                                    commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialogInterface) {
                                            RetailUtils.getINSTANCE().setLastUploadedDate(RetailUtils.getINSTANCE().getCurrentDate());
                                            finish();
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialogInterface) {

                                        }
                                    });

                                } else {
                                    NativeUtils.successNoAlert(VisualMerchandListActivity.this);
                                }

                            }
                        });

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                }

            }
            break;
        }
    }

    @Override
    public void onFailureResponse(String tag, String message) {

    }

    @Override
    public void onRequestPermissionsResult(boolean staus, int permsRequestCode) {

    }

    @Override
    protected void initViews() {
        // Only the day field changes, so the time of day stays and later comparisons go through
        // checkDateCondition, which ignores time. Example: opened mid-month, the lower bound
        // becomes the first of that month.
        calenderFirstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        // Only the presence of this extra matters; its value is never read.
        redirectAndStartQrCamera = getIntent().hasExtra("REDIRECT_START_QRCAMERA");
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", 0);
        // sub_module_type picks between the offline and online behaviour and is also handed to the
        // adapter.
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
        tv_sync_data = findViewById(R.id.tv_sync_data);
        ll_sync_legend = findViewById(R.id.ll_sync_legend);
        ll_date_parent = findViewById(R.id.ll_date_parent);
        ll_scan_to_new_sale = findViewById(R.id.ll_scan_to_new_sale);
        // Both the label and calender start at today.
        tv_date_display.setText(df.format(calenderCurrent.getTime()));
        promoterOfflineMode = isPromoterOffline();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_activity_list.setLayoutManager(linearLayoutManager);
        visualMerchandAdapter = new VisualMerchandAdapter(this, salesLists,sub_module_type);
        rv_activity_list.setAdapter(visualMerchandAdapter);
        // Infinite scroll: when the first visible position plus the visible count reaches the item
        // count, the next page is requested. Example: 10 items with 5 visible starting at position
        // 5 gives 5 + 5 >= 10, so page 2 loads.
        rv_activity_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        // false keeps the page number and shows no dialog, and the reply is
                        // appended because page is no longer 1.
                        callActivityList(false);
                    }
                }
            }
        });

        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only while the selected moment is before calenderCurrent. The day
                // is added first and taken back if checkDateCondition rejects the new date.
                if (calenderCurrent.compareTo(calender) > 0) {
                    calender.add(Calendar.DATE, 1);
                    if (!checkDateCondition()) {
                        tv_date_display.setText(df.format(calender.getTime()));
                        if (isPromoterOffline()) {
                            addPromoterList(sdf.format(calender.getTime()));
                        } else {
                            callActivityList(true);
                        }
                    } else {
                        // Undoing the step keeps calender inside the allowed range while the error
                        // is shown.
                        calender.add(Calendar.DATE, -1);
                        commonHepAlert(getString(R.string.act_date_error));
                    }


                }
            }
        });

        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same step-then-check pattern as the next button. The earliest reachable day is
                // the first of the current month.
                calender.add(Calendar.DATE, -1);
                if (!checkDateCondition()) {
                    tv_date_display.setText(df.format(calender.getTime()));
                    if (isPromoterOffline()) {
                        addPromoterList(sdf.format(calender.getTime()));
                    } else {
                        callActivityList(true);
                    }


                } else {
                    calender.add(Calendar.DATE, 1);
                    commonHepAlert(getString(R.string.act_date_error));
                }
            }
        });

        visualMerchandAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Offline rows are opened read-only from the local store, looked up by the invoice
                // id kept in the row title.
                if (promoterOfflineMode) {
                    onViewOnlyClick(pos);
                    return;
                } else {
                    // For "deploy_posm", rows whose edit flag is 0 ignore taps. Other types always
                    // request the edit data.
                    if (sub_module_type.equals("deploy_posm") && salesLists.get(pos).getEditFlag() == 0) {
                        return;
                    }
                    activity_process_id = salesLists.get(pos).getActivityProcessId();
                    callSalesEdit();
                }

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
            public void onClick(View v) {
                // Passing true lets callBeatProductListActivity add the offline filter extra.
                callBeatProductListActivity(true);
            }
        });
        tv_sync_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                syncData();
            }
        });
        ll_scan_to_new_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling with no argument skips the offline filter, so the QR-camera extra can be
                // forwarded instead.
                callBeatProductListActivity();
            }
        });
        // First load, for today, from the local store or from page 1 of the server list.
        if (promoterOfflineMode) {
            addPromoterList(sdf.format(calenderCurrent.getTime()));
        } else {
            callActivityList(true);
        }

    }

    private void onViewOnlyClick(int pos) {
        Map<String, Object> dataMap = new HashMap<>();
        // In offline rows the title is the invoice id, as set in addPromoterList.
        dataMap.put("INVOICE_ID", salesLists.get(pos).getTitle());
        RetailUtils.commonAsycTaskPerformer(VisualMerchandListActivity.this, true, RetailUtils.CommonTask.GET_ACTIVITY_BY_INVOICE_NO, dataMap,
                new RetailUtils.PerformTask<OfflineSaleObject>() {
                    @Override
                    public void onSuccess(boolean isSuccess, OfflineSaleObject offlineSaleObjects) {
                        if (isSuccess && offlineSaleObjects != null) {
                            convertAndCallVmProductEditActivity(offlineSaleObjects);
                        }
                    }
                });
    }

    /**
     * Rebuilds a local sale in the shape of the server edit response so the same edit screen can
     * show it. Each product gets two defined fields: a titled, non-mandatory selling price and an
     * untitled quantity.
     */
    private void convertAndCallVmProductEditActivity(OfflineSaleObject offlineSaleObjects) {
        BeatEditProductListResponse beatEditProductListResponse = new BeatEditProductListResponse();
        List<BeatEditProductListResponse.SalesProduct> salesProducts = new ArrayList<>();
        for (OfflineSaleObject.SalesProduct salesProduct1 : offlineSaleObjects.getSalesProducts()) {
            BeatEditProductListResponse.SalesProduct salesProduct = new BeatEditProductListResponse().new SalesProduct();
            List<SurveyClaimFields> surveyClaimFields = new ArrayList<>();
            SurveyClaimFields surveyClaimFields1 = new SurveyClaimFields();
            surveyClaimFields1.setTitle(getString(R.string.selling_price_text));
            surveyClaimFields1.setMandatory(0);
            surveyClaimFields1.setAnswer(salesProduct1.getSellingPrice());
            surveyClaimFields.add(surveyClaimFields1);


            SurveyClaimFields surveyClaimFields2 = new SurveyClaimFields();
            surveyClaimFields2.setAnswer(salesProduct1.getQuantity());
            surveyClaimFields.add(surveyClaimFields2);
            salesProduct.setDefinedFields(surveyClaimFields);
            salesProduct.setCalculativePrice(String.valueOf(salesProduct1.getCalculativePrice()));
            salesProduct.setProductName(salesProduct1.getProductName());
            salesProducts.add(salesProduct);

        }
        beatEditProductListResponse.setSalesProducts(salesProducts);
        // No customer information: the flag is 0 and the setup object is empty.
        beatEditProductListResponse.setCustomerInformation(0);
        beatEditProductListResponse.setCustomerInformationSetup(new BeatProductListResponse().new CustomerInformationSetup());
        NativeUtils.ErrorLog("INPUT", RetailUtils.getINSTANCE().convertObjectToString(beatEditProductListResponse));
        callVmProductEditActivity(beatEditProductListResponse, true);
    }

    /**
     * The optional flag is absent or false for editable server entries.
     * convertAndCallVmProductEditActivity passes true to mark the sale as view-only.
     */
    private void callVmProductEditActivity(BeatEditProductListResponse beatEditProductListResponse, boolean... isOnlyViewSale) {
        boolean isViewOnly = false;
        if (isOnlyViewSale.length >= 1 && isOnlyViewSale[0]) {
            isViewOnly = true;
        }
        Intent intent = new Intent(VisualMerchandListActivity.this, BeatVmProductEditActivity.class);
        intent.putExtra("FROM", "VM_SALES_LIST");
        intent.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
        // The cast is needed because putExtra has no List overload, so the list goes through the
        // Serializable one.
        intent.putExtra("FLEXI__DEFINED_FIELDS", (Serializable) beatEditProductListResponse.getSalesProducts());
        intent.putExtra("BEAT_ID", beat_id);
        intent.putExtra("OUTLET_ID", outlet_id);
        intent.putExtra("SUB_MODULE_TYPE", sub_module_type);
        intent.putExtra("MODULE_ID", module_id);
        intent.putExtra("SUB_MODULE_ID", activity_id);
        intent.putExtra("DEFAULT_FLAG", default_flag);
        // getActivityDate gives today in offline mode and the selected date otherwise.
        intent.putExtra("ACTIVITY_DATE", getActivityDate());
        intent.putExtra("ACTIVITY_PROCESS_ID", activity_process_id);
        intent.putExtra("CUSTOMER_DETAILS", beatEditProductListResponse.getCustomerInformationSetup());
        intent.putExtra("CUSTOMER_INFORMATION", beatEditProductListResponse.getCustomerInformation());
        if (isViewOnly)
            intent.putExtra("OFFLINE_VIEW_SALE", "OFFLINE_VIEW_SALE");
        startActivity(intent);
    }

    private void callBeatProductListActivity(boolean... isAvailableFilter) {
        boolean isAvailableofflineFilter = false;
        if (isAvailableFilter.length >= 1 && isAvailableFilter[0]) {
            isAvailableofflineFilter = true;
        }
        Intent intent;
        // Offline mode opens the offline product list, and online mode opens the server-backed
        // one. Both get the same extras.
        if (promoterOfflineMode) {
            intent = new Intent(VisualMerchandListActivity.this, BeatOfflineProductListActivity.class);
        } else {
            intent = new Intent(VisualMerchandListActivity.this, BeatProductListActivity.class);
        }
        intent.putExtra("FROM", "VISUAL_MERCHAND");
        intent.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
        intent.putExtra("BEAT_ID", beat_id);
        intent.putExtra("OUTLET_ID", outlet_id);
        intent.putExtra("SUB_MODULE_TYPE", sub_module_type);
        intent.putExtra("MODULE_ID", module_id);
        intent.putExtra("SUB_MODULE_ID", activity_id);
        intent.putExtra("DEFAULT_FLAG", default_flag);
        intent.putExtra("ACTIVITY_DATE", getActivityDate());
        if (sub_module_type.equals("promoter_stock"))
            intent.putExtra("FROM_PROMOTER_STOCK", "FROM_PROMOTER_STOCK");
        // The offline filter takes precedence over the QR redirect. Example: in offline mode the
        // perform-activity button passes true and gets SHOW_OFFLINE_FILTER, while the scan button
        // passes nothing and forwards REDIRECT_START_QRCAMERA when this screen was opened with it.
        if (isAvailableofflineFilter && isPromoterOffline())
            intent.putExtra("SHOW_OFFLINE_FILTER", "SHOW_OFFLINE_FILTER");
        else if (redirectAndStartQrCamera)
            intent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");

        startActivity(intent);
    }

    private String getActivityDate() {
        // In offline mode, new activity is always dated today whatever day is being viewed.
        if (isPromoterOffline()) {
            return sdf.format(calenderCurrent.getTime());
        } else {
            return sdf.format(calender.getTime());
        }

    }

    /**
     * showDialog also means "start over": true resets to page 1 so the reply replaces the list,
     * and false is used only by scroll paging.
     */
    private void callActivityList(boolean showDialog) {
        if (showDialog) page = 1;
        JSONObject jsonObject = new JSONObject();
        try {
            // page and limit are sent as strings; the ids and flag go in as stored.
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
        // The tag matches the case in onSuccessResponse that handles the reply.
        callPostData("api/activity_process_list", jsonObject, showDialog, false);
    }

    private void callSalesEdit() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("default_flag", default_flag);
            // The id comes from the tapped row and is set just before this call.
            jsonObject.put("activity_process_id", activity_process_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/edit_sales_process", jsonObject, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline mode reloads the selected date on every resume, including the first one after
        // initViews. Online mode reloads from page 1 only when the session flag is set, and clears
        // it so the next resume does not repeat the load.
        if (promoterOfflineMode) {
            LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
            addPromoterList(sdf.format(calender.getTime()));
        } else if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
            LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
            callActivityList(true);
        }
    }

    private void syncData() {
        // Collects every stored record with is_updated 0 and uploads them together. If all are
        // already marked, it shows the already-synced message. An empty or null list does nothing.
        RetailUtils.getActivityList(VisualMerchandListActivity.this, "ALL", new RetailUtils.GetActivityList() {
            @Override
            public void onSuccess(List<SkuSalesListEntity> skuSalesListEntities) {
                if (skuSalesListEntities != null && skuSalesListEntities.size() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (int i = 0; i < skuSalesListEntities.size(); i++) {
                            if (skuSalesListEntities.get(i).getIs_updated() == 0) {
                                // Each record's stored JSON is sent with its invoice id added.
                                // Example: three records flagged 0, 1, 0 produce an array of two
                                // objects.
                                JSONObject jsonObjectData = new JSONObject(skuSalesListEntities.get(i).getJson_field());
                                jsonObjectData.put("invoice_no", skuSalesListEntities.get(i).getInvoice_id());
                                jsonArray.put(jsonObjectData);
                            }

                        }
                        jsonObject.put("activity_process_list", jsonArray);
                        if (jsonArray.length() > 0)
                            callPostData("api/retail/save_sync", jsonObject, true, false);
                        else
                            commonHepAlert(getString(R.string.already_synced));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public boolean isPromoterOffline() {
        // Both conditions are re-read on every call, so a change to the session offline flag takes
        // effect on the next call.
        return sub_module_type.equals("promoter_stock") && LanvitiaSessionManager.getOfflineFlag().equals("1");
    }

    /**
     * Switches the screen to its offline look (header, sync legend, scan button) and then rebuilds
     * the list from the "PROMOTER" records on the chosen date.
     */
    private void addPromoterList(String selectedDate) {
        setHeaderCustomActionBar(getString(R.string.promoter_stock));
        tv_add_activity.setVisibility(View.VISIBLE);
        ll_sync_legend.setVisibility(View.VISIBLE);
        ll_scan_to_new_sale.setBackground(getResources().getDrawable(R.drawable.retangle_corner_faces_scan));
        ll_scan_to_new_sale.setVisibility(View.VISIBLE);
        RetailUtils.getActivityList(VisualMerchandListActivity.this, "PROMOTER", new RetailUtils.GetActivityList() {
            @Override
            public void onSuccess(List<SkuSalesListEntity> skuSalesListEntities) {
                salesListEntities.clear();
                salesLists.clear();
                salesListEntities.addAll(skuSalesListEntities);
                // A null date keeps every record.
                if (selectedDate != null) {
                    filterListByDate(salesListEntities, selectedDate);
                }
                if (salesListEntities.size() > 0)
                    ll_sync_legend.setVisibility(View.VISIBLE);
                else
                    ll_sync_legend.setVisibility(View.GONE);
                if (salesListEntities.size() > 0) {
                    for (int i = 0; i < salesListEntities.size(); i++) {
                        // Maps each record to a list row: title holds the invoice id that
                        // onViewOnlyClick later looks up, subtitle the total, and description the
                        // product count.
                        BeatOwnSalesListResponse.ActivityProcessList activityProcessList = new BeatOwnSalesListResponse().new ActivityProcessList();
                        activityProcessList.setTitle(salesListEntities.get(i).getInvoice_id());
                        activityProcessList.setSubTitle(salesListEntities.get(i).getTotal());
                        activityProcessList.setDescription("Total Products : " + salesListEntities.get(i).getTotal_products());
                        activityProcessList.setIsUpdated(salesListEntities.get(i).getIs_updated());
                        activityProcessList.setOutletName(salesListEntities.get(i).getOutletName());
                        activityProcessList.setActivityDateOffline(salesListEntities.get(i).getActivityDate());
                        salesLists.add(activityProcessList);

                        // The sync button is shown once at least one row exists. Setting it inside
                        // the loop repeats the same call for each row.
                        tv_sync_data.setVisibility(View.VISIBLE);

                    }
                    ll_empty.setVisibility(View.GONE);
                    rv_activity_list.setVisibility(View.VISIBLE);
                    visualMerchandAdapter.notifyDataSetChanged();
                } else {
                    tv_sync_data.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_activity_list.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Removes non-matching records in place through the iterator. If a date fails to parse, the
     * exception ends the pass at that record, so removals made before it stay and later records
     * are left unfiltered.
     */
    private void filterListByDate(List<SkuSalesListEntity> salesListEntities, String selectedDate) {
        try {
            if (salesListEntities != null && salesListEntities.size() > 0) {
                Iterator<SkuSalesListEntity> iterator = salesListEntities.iterator();
                while (iterator.hasNext()) {
                    SkuSalesListEntity entity = iterator.next();
                    Date dateAdapter = sdf.parse(entity.getActivityDate());
                    Date dateSelected = sdf.parse(selectedDate);
                    // Both strings are parsed with yyyy-MM-dd to midnight, so equality here means
                    // the same calendar day.
                    if (!dateSelected.equals(dateAdapter)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker opens on today rather than the selected date and is limited to the first of the
     * month through today. Unlike the arrow buttons, a rejected pick leaves calender at the picked
     * date.
     */
    private void showDatePicker() {
        final Calendar cal = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(VisualMerchandListActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calender.set(year, monthOfYear, dayOfMonth);
                tv_date_display.setText(df.format(calender.getTime()));
                if (!checkDateCondition()) {
                    if (isPromoterOffline())
                        addPromoterList(sdf.format(calender.getTime()));
                    else
                        callActivityList(true);
                } else {
                    commonHepAlert(getString(R.string.act_date_error));
                    tv_date_display.setText(df.format(calender.getTime()));
                }
            }

        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(calenderCurrent.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calenderFirstDayOfMonth.getTimeInMillis());
        datePickerDialog.show();
    }

    // Returns true when the selected date lies after today or before the first day of the month.
    private boolean checkDateCondition() {
        try {
            // Formatting and re-parsing with df drops the time of day, so only the day is
            // compared. Example: a selected time of today 09:00 against a creation time of today
            // 08:59 both become today at midnight, so neither after nor before holds. A parse
            // failure returns false.
            if (df.parse(df.format(calender.getTime())).after(df.parse(df.format(calenderCurrent.getTime()))) ||
                    df.parse(df.format(calender.getTime())).before(df.parse(df.format(calenderFirstDayOfMonth.getTime())))) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }
}
