/*
 * Drives an order-capture screen that narrows a product catalogue through up to three category
 * levels, then lets the user type a quantity for each product and post the order. Startup reads
 * beat, outlet and activity ids from the intent and requests the first level. Each category reply
 * in onSuccessResponse opens a picker whose choice requests the next level, while an empty level
 * or a third-level choice requests the product list instead. The product reply fills a heading
 * list, a typed product list and a raw JSON copy, from which addRows builds the table. Quantity
 * fields write back into the product objects as the user types, submitValues turns those objects
 * into the submit payload, and the selected level ids, the isThirdLevel flag and lastCatName carry
 * state across these asynchronous steps.
 */
package com.lanvitia.peopledesk.dashboard.ordertaking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.visualmerchand.model.AddNewPromoteStockResponse;
import com.lanvitia.peopledesk.beats.visualmerchand.model.FirstLevelHierarchyListResponse;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests made with callPostData are handled in onSuccessResponse by matching the same URL
 * string, so each network step below pairs a call method with a case in that switch.
 */
public class OrderCaptureActivity extends LanvitiaBaseActivity {

    private TextView tv_submit, tv_survey_spinner, tv_sub_category, tv_category_name, tv_sub_category_name, tv_cat, tv_sub_cat, tv_third_sub_cat_edit_name;
    private RecyclerView rv_add_sale;
    private LinearLayout ll_empty, ll_bottom, ll_category, ll_sub_category, ll_cat_sub_cat, ll_third_level_sub_category;
    /**
     * Options for the first-level picker; the first-level reply clears and refills this list
     * rather than assigning a new one.
     */
    private List<ListDialogResponse> brandList = new ArrayList<>();
    private List<ListDialogResponse> subCategoryList = new ArrayList<>();
    private List<ListDialogResponse> thirdCategoryList = new ArrayList<>();
    /**
     * First-level picker, created once in initViews over brandList and reopened by tapping the
     * category spinner.
     */
    private ListDialog listDialog;
    /**
     * Filled from the BEAT_ID and OUTLET_ID extras in initViews; getStringExtra gives null when an
     * extra is absent.
     */
    private String beat_id = "", outlet_id = "";
    private String activity_date = "";
    /**
     * sub_module_id comes from the ACTIVITY_ID extra and is sent as activity_id. brandId starts at
     * -1 and the lower level ids at 0; every guard and request treats only values above 0 as a
     * real selection, so either starting value means nothing chosen.
     */
    private int sub_module_id = -1, saleType = -1, brandId = -1, subCategoryId = 0, thirdLevelCategoryId = 0;
    private List<AddNewPromoteStockResponse.Product> products = new ArrayList<>();
    /**
     * Tells the shared next-level reply handler which level the pending request was for: set true
     * by callFilterSubValuesForThirdLevel, false by callFilterSubValues, and set back to false
     * when a third-level reply arrives.
     */
    private boolean isThirdLevel = false;
    /**
     * Column definitions from the product reply; each key names a field in the raw product objects
     * and each title labels a cell.
     */
    private List<OrderCaptureResponse.Heading> headingList = new ArrayList<>();
    /**
     * Typed products from the same reply, expected in the same order as productListJsonArray; each
     * holds the typed answer that submitValues reads.
     */
    private List<OrderCaptureResponse.ProductList> productLists = new ArrayList<>();
    private TableLayout tl_product_list;
    RecyclerView rl_overall_count;
    private TextView tv_total_count, tv_last_cat_name;
    private RelativeLayout rl_count_data;
    /**
     * Summary entries shown by overalCountAdapter in the horizontal strip; cleared and refilled in
     * place on each product reply.
     */
    private List<OrderCaptureResponse.OverallCount> overallCount = new ArrayList<>();
    OveralCountAdapter overalCountAdapter;
    Typeface faceBold = null;
    /**
     * Submit stamps activity_date with this Calendar's time, taken when the activity object is
     * created, formatted by sdf as a zero-padded year-month-day string.
     */
    Calendar calender = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int default_flag = -1;
    /**
     * Raw product_list array from the last product reply, used by addRows to read each column
     * value by its heading key.
     */
    private JSONArray productListJsonArray;
    private TextView tv_third_level_sub_category_name, tv_third_level_sub_category;
    /**
     * Name of the most recently chosen category at any level, shown in brackets beside the product
     * count.
     */
    private String lastCatName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_order_capture, OrderCaptureActivity.this);
    }

    /**
     * Reads the launch extras, binds views, wires the pickers and the submit button, then starts
     * the chain by requesting the first category level. The first-level dialog is built once here,
     * while the lower-level dialogs are built fresh for each reply.
     */
    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Order Capture");
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        sub_module_id = getIntent().getIntExtra("ACTIVITY_ID", -1);
        saleType = getIntent().getIntExtra("SALE_TYPE", -1);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        tv_survey_spinner = (TextView) findViewById(R.id.tv_survey_spinner);
        rv_add_sale = (RecyclerView) findViewById(R.id.rv_add_sale);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_category = (LinearLayout) findViewById(R.id.ll_category);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_sub_category = (TextView) findViewById(R.id.tv_sub_category);
        ll_sub_category = (LinearLayout) findViewById(R.id.ll_sub_category);
        tv_category_name = (TextView) findViewById(R.id.tv_category_name);
        tv_sub_category_name = (TextView) findViewById(R.id.tv_sub_category_name);
        ll_cat_sub_cat = (LinearLayout) findViewById(R.id.ll_cat_sub_cat);
        tv_cat = (TextView) findViewById(R.id.tv_cat);
        tv_sub_cat = (TextView) findViewById(R.id.tv_sub_cat);
        ll_third_level_sub_category = (LinearLayout) findViewById(R.id.ll_third_level_sub_category);
        tv_third_level_sub_category_name = (TextView) findViewById(R.id.tv_third_level_sub_category_name);
        tv_third_level_sub_category = (TextView) findViewById(R.id.tv_third_level_sub_category);
        tv_third_sub_cat_edit_name = (TextView) findViewById(R.id.tv_third_sub_cat_edit_name);
        tl_product_list = (TableLayout) findViewById(R.id.tl_product_list);
        rl_overall_count = (RecyclerView) findViewById(R.id.rl_overall_count);
        tv_last_cat_name = (TextView) findViewById(R.id.tv_last_cat_name);
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        rl_count_data = (RelativeLayout) findViewById(R.id.rl_count_data);
        tv_submit.setText(LangUtils.getLangData("submit"));
        faceBold = ResourcesCompat.getFont(this, R.font.montserrat_bold);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rl_overall_count.setLayoutManager(mLayoutManager);
        overalCountAdapter = new OveralCountAdapter(this, overallCount);
        rl_overall_count.setAdapter(overalCountAdapter);
        // Choosing a first-level category records its id and name and immediately requests its sub
        // categories; that reply clears any lower-level choice.
        listDialog = new ListDialog(this, getString(R.string.select), brandList, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                dialog.dismiss();
                brandId = brandList.get(position).getId();
                tv_survey_spinner.setText(brandList.get(position).getName() + "");
                lastCatName = brandList.get(position).getName();
                callFilterSubValues(brandList.get(position).getId());

            }

        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitValues();
            }
        });
        tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.show();
            }
        });
        // Reopens the sub-category picker by re-requesting the children of the current brand;
        // brandId stays -1 until a first-level choice is made, so the toast shows until then.
        tv_sub_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandId > 0) {
                    callFilterSubValues(brandId);
                } else {
                    Toast.makeText(OrderCaptureActivity.this, "Please select category first", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Same pattern one level down; subCategoryId is 0 until a sub category is picked, and goes
        // back to 0 whenever a new sub-category list arrives.
        tv_third_level_sub_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subCategoryId > 0) {
                    callFilterSubValuesForThirdLevel(subCategoryId);
                } else {
                    Toast.makeText(OrderCaptureActivity.this, "Please select sub category first", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ll_category.setVisibility(View.VISIBLE);
        // Starts the chain; the reply opens the first-level picker only if it has entries.
        callFilterList();


    }

    /**
     * Builds one entry per loaded product, in table order, from the answers typed into the
     * quantity cells. Price, sub_total and calculative_price are always sent as 0, and
     * flexi_fields as an empty array. An empty answer becomes quantity 0; otherwise the text is
     * parsed with Integer.valueOf, so "12" gives 12.
     */
    private void submitValues() {
        try {
            JSONArray productArray = new JSONArray();
            for (OrderCaptureResponse.ProductList productList : productLists) {
                JSONObject product = new JSONObject();
                product.put("product_id", productList.getProductId());
                product.put("selling_price", 0);
                product.put("quantity", productList.getAnswer().equals("") ? 0 : Integer.valueOf(productList.getAnswer()));
                product.put("sub_total", 0);
                product.put("product_name", productList.getSku());
                product.put("calculative_price", 0);
                //flexi fields
                JSONArray flexi_fields = new JSONArray();
                product.put("flexi_fields", flexi_fields);
                productArray.put(product);
            }

            // Nothing is posted while no products are loaded, so the submit action does nothing
            // before a product list arrives.
            if (productArray.length() > 0) {
                JSONObject sale_details = new JSONObject();
                // total_products counts every product in the table, not only those with a
                // quantity: with three products and one quantity entered it is still 3, and total
                // is always 0.
                sale_details.put("total_products", productArray.length());
                sale_details.put("total", 0);
                JSONObject productMain = new JSONObject();
                productMain.put("activity_date", sdf.format(calender.getTime()));
                productMain.put("beat_id", beat_id);
                productMain.put("outlet_id", outlet_id);
                productMain.put("activity_id", sub_module_id);
                productMain.put("default_flag", default_flag);
                productMain.put("sales_products", productArray);
                productMain.put("sales_products", productArray);
                productMain.put("sales_details", sale_details);
                callPostData("api/submit_vm", productMain, true, false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the product table from scratch. For each product it adds three table rows: a
     * separator line and the SKU label, each spanning headingList.size() - 1 columns, then a data
     * row with one cell for each heading other than sku. With headings sku, stock and
     * order_request the span is 2, and the data row gets a stock cell and an editable quantity
     * cell.
     */
    private void addRows() {
        // Clearing first stops rows from an earlier product list from piling up when the user
        // picks another category.
        tl_product_list.removeAllViews();
        TableLayout tabla = (TableLayout) findViewById(R.id.tl_product_list);
        for (int i = 0; i < productLists.size(); i++) {

            TableRow row = new TableRow(this);
            row.setBackgroundColor(getResources().getColor(R.color.white));
            row.setLayoutParams(getLayoutParams());
            row.setClickable(true);
            TableRow row_line2 = new TableRow(this);
            row_line2.setLayoutParams(getLayoutParams());
            TableRow.LayoutParams paramsssslk = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT
            );
            paramsssslk.span = headingList.size() - 1;
            row_line2.addView(getView(i, ViewType.LINE, null), paramsssslk);
            tabla.addView(row_line2, getTblLayoutParams());
            TableRow row_sku2 = new TableRow(this);
            row_sku2.setLayoutParams(getLayoutParams());
            row_sku2.setBackgroundColor(getResources().getColor(R.color.white));
            TableRow.LayoutParams params22 = new TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT
            );
            params22.span = headingList.size() - 1;
            row_sku2.addView(getView(i, ViewType.SKUVIEW, productLists.get(i).getSku()), params22);

            tabla.addView(row_sku2, getTblLayoutParams());
            try {
                // Relies on productListJsonArray and productLists holding the same products in the
                // same order, so the raw object at i matches productLists.get(i).
                JSONObject obj = (JSONObject) productListJsonArray.get(i);
                for (int j = 0; j < headingList.size(); j++) {
                    if (!headingList.get(j).getKey().equals("sku")) {
                        // The order_request column becomes an input cell tied to product i. Other
                        // columns show the product's value for that key and are skipped when the
                        // object lacks the key, so a row can have fewer cells than there are
                        // headings.
                        if (headingList.get(j).getKey().equals("order_request")) {
                            row.addView(getView(i, ViewType.ORDER_REQUEST_VIEW, headingList.get(j).getTitle()));
                        } else {
                            if (obj.has(headingList.get(j).getKey())) {
                                // NORMAL cells receive the heading index j, not the product index,
                                // because getView uses it to look up the column title; the value
                                // is read as an Integer, so these fields are expected to be whole
                                // numbers in the JSON.
                                row.addView(getView(j, ViewType.NORMAL, String.valueOf((Integer) obj.get(headingList.get(j).getKey()))));
                            }
                        }
                    }

                }
                tabla.addView(row, getTblLayoutParams());
            } catch (JSONException e) {
                e.printStackTrace();
            }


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
    public void onSuccessResponse(String url, String responseBody) {
        // Dispatches on the request URL. Both lower category levels share one URL, so isThirdLevel
        // decides which branch handles a next-level reply.
        switch (url) {
            case "api/submit_vm":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), SuccessResult.class);
                if (successResult != null) {
                    // On success the server message is shown, and only its positive button closes
                    // the screen with RESULT_OK; a false status or a null parse result shows the
                    // generic no-success alert instead.
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                setResult(Activity.RESULT_OK);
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
            case "api/get_first_level_hierarchy_values":
                FirstLevelHierarchyListResponse listResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), FirstLevelHierarchyListResponse.class);
                if (listResponse != null) {
                    // The label titles the first-level field. The picker opens only when at least
                    // one option came back; otherwise the screen waits with no further request.
                    if (listResponse.getStatus()) {
                        brandList.clear();
                        brandList.addAll(listResponse.getResponse());
                        tv_category_name.setText(listResponse.getLabel());
                        if (brandList.size() > 0) {
                            listDialog.show();
                        }
                    }
                }
                break;
            case "api/get_next_level_hierarchy_values":
                if (isThirdLevel) {
                    // Clearing the flag here means the next reply on this URL goes to the
                    // sub-category branch unless another third-level request sets it again. Any
                    // earlier third-level choice is dropped before the new list is shown.
                    isThirdLevel = false;
                    ll_third_level_sub_category.setVisibility(View.VISIBLE);
                    thirdLevelCategoryId = 0;
                    tv_third_level_sub_category.setHint("Select");
                    tv_third_level_sub_category.setText("");
                    FirstLevelHierarchyListResponse listResponse3 = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), FirstLevelHierarchyListResponse.class);
                    if (listResponse3 != null) {
                        if (listResponse3.getStatus()) {
                            thirdCategoryList.clear();
                            thirdCategoryList.addAll(listResponse3.getResponse());
                            tv_third_level_sub_category_name.setText(listResponse3.getLabel());
                            if (thirdCategoryList.size() > 0) {
                                // A third-level choice completes the selection and loads products
                                // filtered by all three level ids.
                                new ListDialog(OrderCaptureActivity.this, getString(R.string.select), thirdCategoryList, new DialogCallBackClickListener() {
                                    @Override
                                    public void onSelect(DialogInterface dialog, int position) {
                                        dialog.dismiss();
                                        thirdLevelCategoryId = thirdCategoryList.get(position).getId();
                                        tv_third_level_sub_category.setText(thirdCategoryList.get(position).getName());
                                        lastCatName = thirdCategoryList.get(position).getName();
                                        callProductList();

                                    }
                                }).show();
                            } else {
                                // No third level: load products for the selected sub category
                                thirdLevelCategoryId = 0;
                                // With thirdLevelCategoryId at 0, callProductList sends only
                                // level1 and level2.
                                ll_third_level_sub_category.setVisibility(View.GONE);
                                callProductList();
                            }
                        }
                    }
                } else {
                    // Sub-category reply: earlier sub and third choices are reset to 0 before the
                    // list is shown, so choosing a new brand never carries old lower ids into the
                    // product request.
                    ll_sub_category.setVisibility(View.VISIBLE);
                    subCategoryId = 0;
                    thirdLevelCategoryId = 0;
                    tv_sub_category.setHint("Select");
                    tv_sub_category.setText("");
                    FirstLevelHierarchyListResponse listResponse2 = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), FirstLevelHierarchyListResponse.class);
                    if (listResponse2 != null) {
                        if (listResponse2.getStatus()) {
                            subCategoryList.clear();
                            subCategoryList.addAll(listResponse2.getResponse());
                            tv_sub_category_name.setText(listResponse2.getLabel());
                            if (subCategoryList.size() > 0) {
                                // Picking a sub category requests its third level, sending level 3
                                // and the activity id with the parent id.
                                new ListDialog(OrderCaptureActivity.this, getString(R.string.select), subCategoryList, new DialogCallBackClickListener() {
                                    @Override
                                    public void onSelect(DialogInterface dialog, int position) {
                                        dialog.dismiss();
                                        subCategoryId = subCategoryList.get(position).getId();
                                        tv_sub_category.setText(subCategoryList.get(position).getName());
                                        lastCatName = subCategoryList.get(position).getName();
                                        callFilterSubValuesForThirdLevel(subCategoryId);

                                    }
                                }).show();
                            } else {
                                // No sub category: load products for the selected category
                                subCategoryId = 0;
                                // With subCategoryId and thirdLevelCategoryId both 0,
                                // callProductList sends only level1; brand 12, for example, gives
                                // a body with level1 12 and no level2 or level3.
                                ll_sub_category.setVisibility(View.GONE);
                                callProductList();
                            }
                        }
                    }
                }

                break;
            case "api/retail/get_product_list":
                // The body is parsed twice: Gson gives the typed headings, products and counts,
                // and a plain JSONObject keeps the raw product_list array for the key-based reads
                // in addRows.
                OrderCaptureResponse response = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), OrderCaptureResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        // An empty array is set before the raw parse, so if product_list cannot be
                        // read, addRows hits a JSONException for each product and adds no data
                        // rows.
                        productListJsonArray = new JSONArray();
                        overallCount.clear();
                        headingList.clear();
                        productLists.clear();
                        headingList.addAll(response.getHeading());
                        productLists.addAll(response.getProductList());
                        overallCount.addAll(response.getOverallCount());
                        try {
                            productListJsonArray = (JSONArray) new JSONObject(responseBody).get("product_list");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (overallCount.size() > 0) {
                            if (overalCountAdapter != null) {
                                overalCountAdapter.notifyDataSetChanged();
                            }
                        }
                        // With products, the table, the count strip and the submit bar are shown;
                        // a sub category named Soaps with 8 products reads " (Soaps)" and " 8".
                        // With none, the empty-state view replaces them and the submit bar is
                        // hidden.
                        if (productLists.size() > 0) {
                            tl_product_list.setVisibility(View.VISIBLE);
                            rl_count_data.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            tv_last_cat_name.setText(" (" + lastCatName + ")");
                            tv_total_count.setText(" " + String.valueOf(productLists.size()));
                            addRows();
                        } else {
                            tl_product_list.setVisibility(View.GONE);
                            rl_count_data.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.GONE);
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
    public void onFailureResponse(String url, String responseBody) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    private void addRow(TableRow row, int pos, int type, JsonObject obj) {

    }

    /**
     * Row and cell parameters: full width, content height, with 2-pixel left and bottom margins
     * that leave thin gaps between cells.
     */
    private TableRow.LayoutParams getLayoutParams() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(2, 0, 0, 2);
        return params;
    }

    /**
     * Parameters for each row added to the table: full width and content height, with no margins.
     */
    private TableLayout.LayoutParams getTblLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT
        );
        return params;
    }


    /**
     * Builds one table cell for the given type. pos is a heading index for HEADING and NORMAL and
     * a product index for ORDER_REQUEST_VIEW; text is the SKU, the column title or the cell value,
     * depending on the type. Views are inflated without a parent, so the layout attributes on
     * their XML roots are not applied.
     */
    private View getView(int pos, ViewType type, String text) {
        switch (type) {
            case HEADING:
                TextView textView = new TextView(this);
                textView.setText(headingList.get(pos).getTitle());
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTypeface(faceBold);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(40, 40, 40, 40);
                textView.setLayoutParams(getLayoutParams());
                return textView;
            case SKUVIEW:
                LayoutInflater inflater_row_sku_view = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row_sku_view = inflater_row_sku_view.inflate(R.layout.row_sku_view, null);
                TextView tv_text = (TextView) row_sku_view.findViewById(R.id.tv_text);
                tv_text.setText(text);
                return row_sku_view;
            case LINE:
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View line = inflater.inflate(R.layout.row_line_order_taking, null);
                return line;
            case ORDER_REQUEST_VIEW:
                LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View ORDER_REQUEST_VIEW = inflater2.inflate(R.layout.row_order_request_view, null);
                EditText et_qty = (EditText) ORDER_REQUEST_VIEW.findViewById(R.id.et_qty);
                TextView tv_text_header = (TextView) ORDER_REQUEST_VIEW.findViewById(R.id.tv_text_header);
                tv_text_header.setText(text);
                // The hint shows the product's order_request value, and the field starts empty, so
                // an untouched field submits quantity 0 rather than the hinted value.
                et_qty.setHint(String.valueOf(productLists.get(pos).getOrderRequest()));
                et_qty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Each change stores the whole current text as the product's answer. pos
                        // is fixed per cell, so each field writes only to its own product, and
                        // clearing a field stores an empty string, which submit treats as 0.
                        productLists.get(pos).setAnswer(charSequence.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                return ORDER_REQUEST_VIEW;
            case NORMAL:
                LayoutInflater inflater3 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View row_normal_view = inflater3.inflate(R.layout.row_normal_view, null);
                TextView tv_text2 = (TextView) row_normal_view.findViewById(R.id.tv_text);
                TextView tv_text_header2 = (TextView) row_normal_view.findViewById(R.id.tv_text_header);
                // pos here is the heading index, so the header label is the column title shown
                // above the value.
                tv_text_header2.setText(headingList.get(pos).getTitle());
                tv_text2.setText(text);
                return row_normal_view;
        }
        return null;
    }

    /**
     * Cell kinds that getView can build.
     */
    private enum ViewType {HEADING, SKUVIEW, ORDER_REQUEST_VIEW, NORMAL, LINE}

    /**
     * Requests products for the current selection. outlet_id is sent as a number here. Level keys
     * are added only for ids above 0, so the deepest chosen level decides how narrow the list is.
     */
    private void callProductList() {
        JSONObject data_main = new JSONObject();
        try {
            data_main.put("activity_id", sub_module_id);
            data_main.put("beat_id", beat_id);
            data_main.put("outlet_id", Integer.valueOf(outlet_id));
            if (brandId > 0) {
                data_main.put("level1", brandId);
            }
            if (subCategoryId > 0) {
                data_main.put("level2", subCategoryId);
            }
            if (thirdLevelCategoryId > 0) {
                data_main.put("level3", thirdLevelCategoryId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        callPostData("api/retail/get_product_list", data_main, true, false);
    }

    /**
     * Requests the first category level for this beat, outlet and activity; unlike
     * callProductList, it sends outlet_id as the original string.
     */
    private void callFilterList() {
        JSONObject data_main = new JSONObject();
        try {
            data_main.put("beat_id", beat_id);
            data_main.put("outlet_id", outlet_id);
            data_main.put("activity_id", sub_module_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_first_level_hierarchy_values", data_main, true, false);
    }

    /**
     * Requests the children of a first-level category. Clearing isThirdLevel before the call
     * routes the reply to the sub-category branch of onSuccessResponse.
     */
    private void callFilterSubValues(int parent_id) {
        isThirdLevel = false;
        JSONObject data_main = new JSONObject();
        try {
            data_main.put("parent_id", parent_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_next_level_hierarchy_values", data_main, true, false);
    }

    /**
     * Requests level 3 under the given sub category; setting isThirdLevel before the call routes
     * the reply to the third-level branch of onSuccessResponse.
     */
    private void callFilterSubValuesForThirdLevel(int parent_id) {
        isThirdLevel = true;
        JSONObject data_main = new JSONObject();
        try {
            data_main.put("parent_id", parent_id);
            data_main.put("level", 3);
            data_main.put("activity_id", sub_module_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_next_level_hierarchy_values", data_main, true, false);
    }
}
