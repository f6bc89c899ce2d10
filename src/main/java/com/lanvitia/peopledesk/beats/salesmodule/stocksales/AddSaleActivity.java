/*
 * Collects per-product stock figures for one brand over a chosen date range and sends them to the
 * server as a draft or as a final submission. initViews reads the intent extras, wires the views
 * and requests the screen's setup data. onSuccessResponse dispatches on the endpoint string given
 * to callPostData and fills the brand list, alert texts and date limits; when saleType is 1 it
 * also fills the products, dates and brand. Choosing a brand reloads the products, and the date
 * pickers fill fromTime and toTime. The adapter's text watchers write typed numbers into the
 * shared products list and call back here to recompute each row's sales, which callSaveAndSubmit
 * then serializes with the chosen brand and dates.
 */
package com.lanvitia.peopledesk.beats.salesmodule.stocksales;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.model.AddSaleProductListResponse;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.model.AddSaleResponse;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.teamleader.approval.sessions.SessionApprovalDialog;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSaleActivity extends LanvitiaBaseActivity {

    TextView tv_survey_spinner, tv_select_to_date, tv_select_from_date, tv_save, tv_submit;
    RecyclerView rv_add_sale;
    AddSaleAdapter addSaleAdapter;
    /**
     * The same list instance is handed to the adapter, so responses refill it with clear and
     * addAll rather than replacing it; assigning a new list would leave the adapter reading the
     * old one.
     */
    List<AddSaleProductListResponse.Product> products = new ArrayList<>();
    /**
     * Filled from the setup response and shown by the brand picker; until that response arrives
     * the picker has nothing to offer.
     */
    List<ListDialogResponse> brandList = new ArrayList<>();
    LinearLayout ll_empty, ll_bottom;
    /**
     * Reused by every date pick; only year, month and day are set on it, and only its date part is
     * ever formatted.
     */
    Calendar calender = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    /**
     * Request format, used for fromTime, toTime and activity_date, and to parse minDate, maxDate
     * and fromTime into picker limits.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Used only for the text shown after a date is picked; the stored values keep the yyyy-MM-dd
     * form.
     */
    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Empty means not chosen: the To picker will not open and save or submit sends nothing while
     * either is empty.
     */
    String fromTime = "", toTime = "";
    /**
     * Each stays -1 when its intent extra is absent; brandId stays -1 until a brand is picked or,
     * for saleType 1, loaded from the setup response, and save or submit sends nothing while it is
     * -1.
     */
    int saleType = -1, activity_process_id = -1, brandId = -1;
    /**
     * Filled from the setup response: alertText is the body of the submit confirmation,
     * validationAlert is shown when a row's sales would go negative, and minDate and maxDate bound
     * the pickers.
     */
    String alertText = "", minDate = "", maxDate = "", validationAlert = "", saleSubmitAlert = "";
    String title = "";
    private String beat_id = "", outlet_id = "", module_id = "";
    private int sub_module_id = -1, default_flag = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_sale, this);
    }

    @Override
    public void onSuccessResponse(String apiCode, String response) {
        // Each case matches an endpoint string passed to callPostData in this class; a null parse
        // or a false status falls back to NativeUtils.successNoAlert.
        switch (apiCode) {
            case "api/add_edit_stock_sales":

                AddSaleResponse addSaleResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), AddSaleResponse.class);
                if (addSaleResponse != null) {
                    if (addSaleResponse.getStatus()) {

                        // The header title is also reused as the title of the submit confirmation
                        // dialog.
                        title = addSaleResponse.getResponses().getTitle();
                        setHeaderCustomActionBar(title);

                        // Cleared first so a repeated setup response does not duplicate brands.
                        brandList.clear();
                        brandList.addAll(addSaleResponse.getResponses().getBrands());

                        alertText = addSaleResponse.getSubmittedAlert();
                        validationAlert = addSaleResponse.getValidationAlert();
                        saleSubmitAlert = addSaleResponse.getSaleSubmitAlert();
                        minDate = addSaleResponse.getResponses().getMinDate();
                        maxDate = addSaleResponse.getResponses().getMaxDate();

                        // Only saleType 1 takes products, dates and brand from this response;
                        // otherwise they come from the brand picker and the date pickers. For
                        // example, a response carrying brand_id 12 sets brandId to 12, which lets
                        // save or submit pass its brand check without opening the picker.
                        if (saleType == 1) {
                            products.clear();
                            products.addAll(addSaleResponse.getResponses().getGetProducts());
                            fromTime = addSaleResponse.getResponses().getFrom_date();
                            toTime = addSaleResponse.getResponses().getTo_date();
                            brandId = addSaleResponse.getResponses().getBrand_id();


                            // These server values are shown as received; dates picked later are
                            // shown in dd-MM-yyyy instead.
                            tv_select_from_date.setText(fromTime);
                            tv_select_to_date.setText(toTime);
                            tv_survey_spinner.setText(addSaleResponse.getResponses().getBrand_name());

                            if (products.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                                ll_bottom.setVisibility(View.VISIBLE);

                                // notifyDataSetChanged is enough to show the new rows because the
                                // adapter reads this same list.
                                if (addSaleAdapter != null) {
                                    addSaleAdapter.notifyDataSetChanged();
                                }

                            } else {
                                ll_bottom.setVisibility(View.GONE);
                                ll_empty.setVisibility(View.VISIBLE);
                            }

                        }


                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/save_submit_stock_sales":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {

                        // Saving and submitting both end here: after the message is confirmed, a
                        // session flag is set so the beat page reloads, RESULT_OK is returned and
                        // the screen closes.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                setResult(RESULT_OK);
                                finish();

                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });


                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }

                break;

            // Answer to a brand pick; the rows it brings replace those of any previously chosen
            // brand, along with the figures typed into them.
            case "api/get_brand_products":
                AddSaleProductListResponse addSaleProductListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), AddSaleProductListResponse.class);
                if (addSaleProductListResponse != null) {
                    if (addSaleProductListResponse.getStatus()) {

                        products.clear();
                        products.addAll(addSaleProductListResponse.getProducts());

                        if (products.size() > 0) {
                            ll_bottom.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);

                            if (addSaleAdapter != null) {
                                addSaleAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ll_bottom.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }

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
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean result, int permissionCode) {

    }

    @Override
    public void onFailureResponse(String apiCode, String response) {

    }

    @Override
    protected void initViews() {

        // Read first because callAddSaleApi at the end of this method and callSaveAndSubmit both
        // put these values into requests; getStringExtra gives null for an absent extra, replacing
        // the empty defaults.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        saleType = getIntent().getIntExtra("SALE_TYPE", -1);
        activity_process_id = getIntent().getIntExtra("ACTIVITY_PROCESS_ID", -1);

        tv_survey_spinner = findViewById(R.id.tv_survey_spinner);
        rv_add_sale = findViewById(R.id.rv_add_sale);
        tv_select_to_date = findViewById(R.id.tv_select_to_date);
        tv_select_from_date = findViewById(R.id.tv_select_from_date);
        ll_empty = findViewById(R.id.ll_empty);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_save = findViewById(R.id.tv_save);
        tv_submit = findViewById(R.id.tv_submit);

        tv_submit.setText(LangUtils.getLangData("submit"));

        // The callback runs after every text change in any of the four input fields of a row.
        addSaleAdapter = new AddSaleAdapter(AddSaleActivity.this, products, new AddSaleAdapter.OnCLickAdapter() {
            @Override
            public void calTotalValueLogic(int position, AddSaleAdapter.ViewHolder holder) {
                try {
                    // sales = opening stock + stock received - (closing stock + inter store transfer)
                    int totalValue = products.get(position).getOs() + products.get(position).getSr() - (products.get(position).getCs() + products.get(position).getIst());

                    // Example: os 10, sr 5, cs 12, ist 4 gives 15 - 16 = -1, so the alert appears;
                    // after OK, cs and ist become 0 and the recomputation gives 15. With cs 3 and
                    // ist 2 the row gets 10 with no alert.
                    if (totalValue < 0) {
                        NativeUtils.callNativeAlert(AddSaleActivity.this, null, "", validationAlert, false, getString(R.string.ok), "", new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Setting the texts fires the cs and ist watchers, which store 0
                                // and rerun this calculation before the explicit call below runs
                                // it again.
                                products.get(position).setCs(0);
                                products.get(position).setIst(0);

                                holder.et_cs.setText(String.valueOf(products.get(position).getCs()));
                                holder.et_ist.setText(String.valueOf(products.get(position).getIst()));

                                calTotalValueLogic(position, holder);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {

                        // A negative result is never stored: the previous totalValue and et_total
                        // stay until the alert is confirmed.
                        products.get(position).setTotalValue(totalValue);
                        holder.et_total.setText(String.valueOf(products.get(position).getTotalValue()));

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Stable IDs come from the adapter's getItemId, which returns the position.
        addSaleAdapter.setHasStableIds(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AddSaleActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_add_sale.setLayoutManager(linearLayoutManager);
        rv_add_sale.setAdapter(addSaleAdapter);
        ViewCompat.setNestedScrollingEnabled(rv_add_sale, false);


        tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ListDialog listDialog = new ListDialog(AddSaleActivity.this, getString(R.string.select), brandList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {

                        dialog.dismiss();
                        // The product response for the new brand then replaces the rows, dropping
                        // figures typed for the previous brand.
                        brandId = brandList.get(position).getId();
                        tv_survey_spinner.setText("" + brandList.get(position).getName());

                        callProductListApi(true, brandId);

                    }
                });
                listDialog.show();
            }
        });

        tv_select_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker("FROM", tv_select_from_date);
            }
        });

        tv_select_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker("TO", tv_select_to_date);
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save goes straight out with submit_flag 0 and no confirmation step.
                callSaveAndSubmit(true, "SAVE");
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit asks first, using the header title and alertText from the setup response;
                // only Yes sends submit_flag 1.
                new SessionApprovalDialog(AddSaleActivity.this, title, alertText, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                        callSaveAndSubmit(true, "SUBMIT");

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });


        // The setup request is made last, after the adapter and listeners exist, so its response
        // can update the views and the list.
        callAddSaleApi(true);


    }

    /**
     * Sends sale_type plus one identifier: activity_process_id when saleType is 1, otherwise the
     * sub-module id under the key activity_id.
     */
    private void callAddSaleApi(boolean isProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sale_type", saleType);

            if (saleType == 1) {
                jsonObject.put("activity_process_id", activity_process_id);
            } else {
                jsonObject.put("activity_id", sub_module_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/add_edit_stock_sales", jsonObject, isProgress, false);

    }

    /**
     * Requests the rows for one brand; the answer is handled by the get_brand_products case of
     * onSuccessResponse.
     */
    private void callProductListApi(boolean isProgress, int brandId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("brand_id", brandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_brand_products", jsonObject, isProgress, false);

    }

    /**
     * Dates are checked before the brand, so with neither chosen only the date message shows, and
     * nothing is sent while either check fails. type "SAVE" gives submit_flag 0 and any other
     * value gives 1.
     */
    private void callSaveAndSubmit(boolean isProgress, String type) {
        JSONObject jsonObject = new JSONObject();

        JSONArray jsonArray = new JSONArray();

        if (fromTime.equals("") || toTime.equals("")) {
            commonHepAlert("select Date");
        } else if (brandId == -1) {
            commonHepAlert("Select Brand");
        } else {

            // One JSON object per row in list order, taken from the product objects that the
            // adapter's watchers keep current; sales is the last stored totalValue. A
            // JSONException on a row leaves that row out of the array.
            for (AddSaleProductListResponse.Product product : products) {

                JSONObject productObject = new JSONObject();
                try {
                    productObject.put("product_id", product.getId());
                    productObject.put("opening_sales", product.getOs());
                    productObject.put("stock_received", product.getSr());
                    productObject.put("closing_stock", product.getCs());
                    productObject.put("inter_store_transfer", product.getIst());
                    productObject.put("sales", product.getTotalValue());
                    jsonArray.put(productObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {

                jsonObject.put("beat_id", beat_id);
                jsonObject.put("outlet_id", outlet_id);
                jsonObject.put("activity_id", sub_module_id);
                jsonObject.put("default_flag", default_flag);
                // activity_date is the current day at the time the request is sent.
                jsonObject.put("activity_date", sdf.format(Calendar.getInstance().getTime()));
                jsonObject.put("from_date", fromTime);
                jsonObject.put("brand_id", brandId);
                jsonObject.put("to_date", toTime);
                jsonObject.put("products", jsonArray);
                jsonObject.put("sale_type", saleType);

                // activity_process_id is added only for saleType 1, as in callAddSaleApi.
                if (saleType == 1) {
                    jsonObject.put("activity_process_id", activity_process_id);
                }

                if (type.equals("SAVE")) {
                    jsonObject.put("submit_flag", 0);
                } else {
                    jsonObject.put("submit_flag", 1);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            callPostData("api/save_submit_stock_sales", jsonObject, isProgress, false);

        }


    }

    /**
     * Opens a picker that starts at today's date. The From picker is bounded below by minDate and
     * the To picker by the stored fromTime; both are bounded above by maxDate.
     */
    private void showDatePicker(String initFlag, final TextView mTextView) {

        if (initFlag.equals("TO")) {
            // The To picker needs fromTime as its lower bound, so it does not open before a From
            // date is chosen.
            if (fromTime.equals("")) {
                commonHepAlert("Select From Date");
                return;
            }
        }
        Calendar mcurrentTime = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(AddSaleActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The chosen date is stored in yyyy-MM-dd and shown in dd-MM-yyyy.
                calender.set(year, monthOfYear, dayOfMonth);
                if (initFlag.equals("FROM")) {
                    fromTime = sdf.format(calender.getTime());
                } else {
                    toTime = sdf.format(calender.getTime());
                }
                mTextView.setText(displayFormat.format(calender.getTime()));
            }
        }, mcurrentTime.get(Calendar.YEAR), mcurrentTime.get(Calendar.MONTH), mcurrentTime.get(Calendar.DAY_OF_MONTH));

        // A value that sdf cannot parse throws ParseException, which skips the remaining limits in
        // this block; the dialog still opens.
        try {
            if (initFlag.equals("TO")) {
                datePickerDialog.getDatePicker().setMinDate(this.sdf.parse(fromTime).getTime());
            } else {
                datePickerDialog.getDatePicker().setMinDate(this.sdf.parse(minDate).getTime());
            }
            datePickerDialog.getDatePicker().setMaxDate(sdf.parse(maxDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        datePickerDialog.show();
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

}
