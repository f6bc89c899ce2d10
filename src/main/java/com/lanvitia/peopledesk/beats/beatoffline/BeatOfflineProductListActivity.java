/*
 * Shows products read through RetailUtils, lets the user search them by SKU or by category, narrow
 * them with filters chosen on a separate filter screen, and pick exactly one. initViews reads the
 * caller's extras and wires the listeners, then either loads the list at once or opens the filter
 * screen first. Every reload goes through callBeatProductLists, which replaces productLists and
 * definedFields and resets the selection. Submitting checks the pick against the PRODUCT_IDS the
 * caller passed in, and callRedirection then packs the product with the shared context extras.
 * That package becomes either this activity's result or the start intent of an edit screen.
 * Results from the filter screen come back to onActivityResult, which may finish this screen, run
 * a barcode lookup or apply new filter chips.
 */
package com.lanvitia.peopledesk.beats.beatoffline;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.products.BeatProductFilterActivity;
import com.lanvitia.peopledesk.beats.products.BeatProductListAdapter;
import com.lanvitia.peopledesk.beats.salesmodule.BeatProductAddEditActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatVmProductEditActivity;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatFilterResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.ProductDetails;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class BeatOfflineProductListActivity extends LanvitiaBaseActivity {
    /**
     * Request code for the filter screen; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int INTENT_FILTER = 201;
    private RecyclerView rv_beat_product_list;
    private BeatProductListAdapter beatProductListAdapter;
    private List<ProductDetails> productLists = new ArrayList<>();
    private List<SurveyClaimFields> flexiFields = new ArrayList<>();
    private List<SurveyClaimFields> definedFields = new ArrayList<>();
    private List<BeatFilterResponse.FilterSelection> filterslist = new ArrayList<>();
    /**
     * selectedPosition is an index into productLists, or -1 when nothing is picked; every
     * successful load sets it back to -1 because the list it pointed into is replaced.
     * sub_module_id and default_flag stay -1 when the caller omits them.
     */
    private int selectedPosition = -1, sub_module_id = -1, default_flag = -1;
    private int page = 1, LIMIT = 10;
    /**
     * searchText holds the trimmed query sent with each load; a barcode result also writes its
     * scanned code here, so the next load searches by that code.
     */
    private String beat_id = "", outlet_id = "", module_id= "", searchText = "", activity_date = "", from_page = "";
    /**
     * IDs the caller has already added, compared as strings against the picked product's ID on
     * submit; they are filled only when FROM is PRODUCT_PAGE, so other callers never hit the
     * duplicate alert.
     */
    private List<String> productIds = new ArrayList<>();
    /**
     * redirectToFilter opens the filter screen instead of loading on start; isOfflineFilter turns
     * on the search bar with its SKU/category type chooser.
     */
    private boolean redirectToFilter = false, isOfflineFilter = false;
    boolean redirectStartQrCamera = false;
    private Dialog lanvitiaProgressDialog;
    private EditText et_search;
    private TextView tv_submit;
    private ImageView iv_close, iv_product_list_filter;
    private LinearLayout ll_empty, ll_parent, ll_filter_tags, ll_filter_by, ll_search, ll_offline_filter_click;
    private RelativeLayout rv_search;
    private TextView tv_selected_value;
    private String sub_module_type = "";
    /**
     * Search mode sent with each load: 0 means SKU code or name, 1 means category or sub-category,
     * as picked in the type dialog; the close button turns them into -1 and -2.
     */
    private Integer filterType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_offline_product_list, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_beat_product_lists));
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        from_page = getIntent().getStringExtra("FROM");
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        if (getIntent().hasExtra("SUB_MODULE_TYPE")) {
            sub_module_type = getIntent().getStringExtra("SUB_MODULE_TYPE");
        }
        if (from_page.equals("PRODUCT_PAGE")) {
            productIds.addAll(getIntent().getStringArrayListExtra("PRODUCT_IDS"));
        }
        // The filter screen is opened first only when the caller came from sales or promoter stock
        // and did not ask for the offline filter bar.
        redirectToFilter = (getIntent().hasExtra("FROM_SALE") || getIntent().hasExtra("FROM_PROMOTER_STOCK")) && !getIntent().hasExtra("SHOW_OFFLINE_FILTER");
        redirectStartQrCamera = getIntent().hasExtra("REDIRECT_START_QRCAMERA");
        isOfflineFilter = getIntent().hasExtra("SHOW_OFFLINE_FILTER");
        rv_beat_product_list = findViewById(R.id.rv_beat_product_list);
        iv_product_list_filter = findViewById(R.id.iv_product_list_filter);
        et_search = findViewById(R.id.et_search);
        tv_submit = findViewById(R.id.tv_submit);
        iv_close = findViewById(R.id.iv_close);
        ll_empty = findViewById(R.id.ll_empty);
        ll_parent = findViewById(R.id.ll_parent);
        ll_filter_tags = findViewById(R.id.ll_filter_tags);
        ll_filter_by = findViewById(R.id.ll_filter_by);
        rv_search = findViewById(R.id.rv_search);
        ll_search = findViewById(R.id.ll_search);
        ll_offline_filter_click = findViewById(R.id.ll_offline_filter_click);
        tv_selected_value = findViewById(R.id.tv_selected_value);
        // Because redirectToFilter already requires SHOW_OFFLINE_FILTER to be absent, this branch
        // runs exactly when that extra is present: the search bar is shown with its type label and
        // the filter icon is hidden; otherwise the search bar is hidden.
        if (isOfflineFilter && !redirectToFilter) {
            updateFilterUi();
            iv_product_list_filter.setVisibility(View.GONE);
        } else {
            ll_search.setVisibility(View.GONE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_beat_product_list.setLayoutManager(manager);
        beatProductListAdapter = new BeatProductListAdapter(this, productLists);
        rv_beat_product_list.setAdapter(beatProductListAdapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is what every later load sends; the close icon shows only while
                // it is non-empty.
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // The load still in flight is cancelled before a new one starts, so an older
                // query's task is stopped rather than left running alongside.
                if (productListAsyncTask != null) {
                    productListAsyncTask.cancel(true);
                }
                callBeatProductLists(false, false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callBeatProductLists(false, true);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing maps type 0 to -1 and 1 to -2 before reloading, while the labels stay
                // the same. Example: with type 1, tapping close loads with -2, and a successful
                // load in offline-filter mode then sets filterType back to 1.
                if (filterType == 0) {
                    filterType = -1;
                } else if (filterType == 1) {
                    filterType = -2;
                }
                updateFilterUi();
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                callBeatProductLists(false, true);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition < 0) {
                    commonHepAlert(getString(R.string.please_select_any_product));
                } else if (selectedPosition >= 0) {
                    // Compares by string form because PRODUCT_IDS arrives as strings; a match
                    // stops here with an alert naming the product, and nothing is sent.
                    for (int i = 0; i < productIds.size(); i++) {
                        if (String.valueOf(productLists.get(selectedPosition).getProductId()).equals(productIds.get(i))) {
                            commonHepAlert(productLists.get(selectedPosition).getProductName() + " is already added");
                            return;
                        }
                    }
                    callRedirection();
                }
            }
        });
        beatProductListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Single selection: with item 2 picked, tapping 5 clears 2 and picks 5; tapping 5
                // again clears it and sets selectedPosition back to -1. The whole list is redrawn
                // because two rows may change.
                if (selectedPosition >= 0 && selectedPosition != position) {
                    productLists.get(selectedPosition).setIsSelected(false);
                }
                if (productLists.get(position).getIsSelected()) {
                    productLists.get(position).setIsSelected(false);
                    selectedPosition = -1;
                } else {
                    productLists.get(position).setIsSelected(true);
                    selectedPosition = position;
                }
                if (beatProductListAdapter != null) {
                    beatProductListAdapter.notifyDataSetChanged();
                }
            }
        });
        iv_product_list_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBeatProductFilterActivity();
            }
        });
        ll_offline_filter_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog(getFilterListData());
            }
        });
        // In redirect mode the first load waits for the filter screen's result in
        // onActivityResult; otherwise the full list loads now.
        if (redirectToFilter) {
            callBeatProductFilterActivity();
        } else {
            callBeatProductLists(false, true);
        }

    }

    private void updateFilterUi() {
        // Cases 0 and -1 share the SKU label and hint, and 1 and -2 share the category ones; any
        // other value leaves the text as it is.
        switch (filterType) {
            case 0:
            case -1:
                tv_selected_value.setText(getString(R.string.sku_code_name));
                et_search.setHint(getString(R.string.search_by_sku_name));
                break;
            case 1:
            case -2:
                tv_selected_value.setText(getString(R.string.product_cat_sub_cat));
                et_search.setHint(getString(R.string.search_by_cat_subcat));
                break;
        }
    }

    private void callBeatProductFilterActivity() {
        // Forwards the context this screen received so the filter screen works on the same beat
        // and outlet; sub_module_id goes out under ACTIVITY_ID. The sales or promoter-stock marker
        // is passed on only in redirect mode, and the result comes back under INTENT_FILTER.
        Intent render = new Intent(this, BeatProductFilterActivity.class);
        render.putExtra("BEAT_ID", beat_id);
        render.putExtra("OUTLET_ID", outlet_id);
        render.putExtra("MODULE_ID", module_id);
        render.putExtra("ACTIVITY_ID", sub_module_id);
        render.putExtra("ACTIVITY_DATE", activity_date);
        render.putExtra("SUB_MODULE_TYPE", sub_module_type);
        render.putExtra("DEFAULT_FLAG", default_flag);
        if (redirectStartQrCamera) {
            render.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
        }
        if (redirectToFilter) {
            if (getIntent().hasExtra("FROM_SALE")) {
                render.putExtra("FROM_SALE", "FROM_SALE");
            } else if (getIntent().hasExtra("FROM_PROMOTER_STOCK")) {
                render.putExtra("FROM_PROMOTER_STOCK", "FROM_PROMOTER_STOCK");
            }
        }
        startActivityForResult(render, INTENT_FILTER);
    }
    /**
     * These base-class hooks do nothing here, since products come from RetailUtils rather than
     * from these callbacks.
     */
    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onSuccessResponse(String key, String data) {
    }

    @Override
    public void onFailureResponse(String key, String error) {
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermanentlyDenied, int type) {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    private void showFilterDialog(final List<ListDialogResponse> statusListData) {
        // The dialog's selection index becomes filterType and only relabels the search bar; no
        // reload happens until the user types, searches or clears.
        Dialog customDialog = new ListDialog(this, getString(R.string.choose_filter_type), statusListData, new DialogCallBackClickListener() {

            @Override
            public void onSelect(DialogInterface dialog, int which) {
                dialog.cancel();
                filterType = which;
                updateFilterUi();
            }
        });
        customDialog.show();
    }

    private List<ListDialogResponse> getFilterListData() {
        // Entry order matters: index 0 is SKU code/name and index 1 is category, matching the
        // values updateFilterUi checks once showFilterDialog stores the index.
        List<ListDialogResponse> list = new ArrayList<>();
        ListDialogResponse response = new ListDialogResponse();
        response.setName(getString(R.string.sku_code__name));
        list.add(response);
        response = new ListDialogResponse();
        response.setName(getString(R.string.pro_cat_sub_cat));
        list.add(response);
        return list;
    }


    private void callBeatProductLists(boolean isQrcode, boolean isFinish) {
        // Starts a load with the current searchText and filterType and keeps the returned task so
        // a later keystroke can cancel it; isQrcode is true only for barcode results. Calls that
        // report failure or carry no data are ignored, leaving the list and selection untouched.
        productListAsyncTask = RetailUtils.getProductList(isQrcode, isFinish, searchText, filterType, this, new RetailUtils.RetailDataListener<Object>() {
            @Override
            public void onSuccess(boolean isSuccess, Map<String, Object> successData) {
                if (isSuccess && successData != null) {
                    // After a cleared search, the positive type is restored so the next load uses
                    // the chosen mode again.
                    if (isOfflineFilter) {
                        if (filterType == -1) {
                            filterType = 0;
                        } else if (filterType == -2) {
                            filterType = 1;
                        }
                    }
                    // The selection is reset before the list is replaced, since the old index
                    // would point into the previous contents.
                    selectedPosition = -1;
                    productLists.clear();
                    List<SurveyClaimFields> definedFieldsFromLocal = null;
                    if (successData.containsKey("DEFINED_LIST")) {
                        definedFieldsFromLocal = (List<SurveyClaimFields>) successData.get("DEFINED_LIST");
                    }
                    List<ProductDetails> productList = null;
                    if (successData.containsKey("PRODUCT_LIST")) {
                        productList = (List<ProductDetails>) successData.get("PRODUCT_LIST");
                    }
                    // Missing keys or null values become empty lists, so a load without products
                    // shows the empty view.
                    if (definedFieldsFromLocal == null) {
                        definedFieldsFromLocal = new ArrayList<>();
                    }
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    // For these two sub-module types only defined fields of the matching kind are
                    // kept; any other type keeps all of them. definedFields later go into the
                    // product handed on by callRedirection.
                    if (sub_module_type.equals("qr_code_scan")) {
                        removeDefinedField(definedFieldsFromLocal, "SKUSALES");
                    } else if (sub_module_type.equals("promoter_stock")) {
                        removeDefinedField(definedFieldsFromLocal, "PROMOTER");
                    }
                    definedFields.clear();
                    productLists.addAll(productList);
                    definedFields.addAll(definedFieldsFromLocal);
                    if (beatProductListAdapter != null) {
                        beatProductListAdapter.notifyDataSetChanged();
                    }
                    if (productLists.size() > 0) {
                        ll_empty.setVisibility(View.GONE);
                        ll_parent.setVisibility(View.VISIBLE);
                        tv_submit.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        ll_parent.setVisibility(View.GONE);
                        tv_submit.setVisibility(View.GONE);
                    }
                    // Filter chips are rebuilt after each load while filters exist; with none the
                    // filter row is hidden.
                    if (filterslist.size() > 0) {
                        setFilteredData();
                    } else {
                        ll_filter_by.setVisibility(View.GONE);
                    }
                }
            }

        });
    }


    private void removeDefinedField(List<SurveyClaimFields> definedFieldsFromLocal, String salesType) {
        // Keeps only the fields whose forType equals salesType and drops the rest in place; e.g.
        // forTypes SKUSALES, PROMOTER, SKUSALES filtered by SKUSALES leave two. Removing through
        // the iterator lets elements be dropped during the loop.
        if (definedFieldsFromLocal.size() > 0) {
            for (ListIterator<SurveyClaimFields> iterator = definedFieldsFromLocal.listIterator(); iterator.hasNext(); ) {
                SurveyClaimFields element = iterator.next();
                if (!element.getForType().equals(salesType)) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Last load task, held so a new keystroke can cancel the running one first.
     */
    private AsyncTask productListAsyncTask = null;

    private void callRedirection() {
        // Builds the picked product with quantity 1.0, no specifications and this screen's flexi
        // and defined field lists. The destination depends on from_page: own sales opens the
        // add/edit screen, visual merchandising opens the VM edit screen, and PRODUCT_PAGE returns
        // the product to the caller. Any other from_page leaves render null, so nothing is sent
        // and the screen stays open. Exceptions are caught and printed.
        try {
            BeatEditProductListResponse.SalesProduct salesProduct = new BeatEditProductListResponse().new SalesProduct();
            ProductDetails details = productLists.get(selectedPosition);
            salesProduct.setProductId(details.getProductId());
            salesProduct.setProductName(details.getProductName());
            salesProduct.setSkuCode(details.getSkuCode());
            salesProduct.setStructureFlow(details.getStructureFlow());
            salesProduct.setSpecifications(new ArrayList<>());
            salesProduct.setCalculativePrice(details.getCalculativePrice());
            salesProduct.setFlexiFields(flexiFields);
            salesProduct.setDefinedFields(definedFields);
            salesProduct.setQuantity(1.0);
            if (selectedPosition >= 0) {
                int intent = -1;
                Intent render = null;
                switch (from_page) {
                    case "OWN_SALES_LIST":
                        intent = RetailUtils.getINSTANCE().getSkuCustomerInformationAsInt();
                        render = new Intent(this, BeatProductAddEditActivity.class);
                        break;
                    case "VISUAL_MERCHAND":
                        intent = RetailUtils.getINSTANCE().getPromoterCustomerInformationAsInt();
                        render = new Intent(this, BeatVmProductEditActivity.class);
                        render.putExtra("SUB_MODULE_TYPE", sub_module_type);
                        break;
                    // For PRODUCT_PAGE the customer-information value follows sub_module_type, and
                    // it stays -1 for any type other than the two shown.
                    case "PRODUCT_PAGE":
                        render = new Intent();
                        if (sub_module_type.equals("qr_code_scan")) {
                            intent = RetailUtils.getINSTANCE().getSkuCustomerInformationAsInt();
                        } else if (sub_module_type.equals("promoter_stock")) {
                            intent = RetailUtils.getINSTANCE().getPromoterCustomerInformationAsInt();
                        }
                        break;
                }
                if (render != null) {
                    // The customer setup takes the beat from this screen, but the activity ID and
                    // default flag come from the shared RetailUtils instance, not from the extras
                    // this screen received.
                    BeatProductListResponse.CustomerInformationSetup setup = new BeatProductListResponse().new CustomerInformationSetup();
                    setup.setBeatId(beat_id);
                    setup.setActivityId(RetailUtils.getINSTANCE().getCustomerActivityId());
                    setup.setDefaultFlag(RetailUtils.getINSTANCE().getCustomerDefaultFlag());

                    //For Creating the Product
                    render.putExtra("PRODUCT_ITEM", salesProduct);

                    //Default Values To Retrieve Later
                    render.putExtra("BEAT_ID", beat_id);
                    render.putExtra("OUTLET_ID", outlet_id);
                    render.putExtra("MODULE_ID", module_id);
                    render.putExtra("SUB_MODULE_ID", sub_module_id);
                    render.putExtra("ACTIVITY_DATE", activity_date);
                    render.putExtra("SUB_MODULE_TYPE", sub_module_type);
                    render.putExtra("DEFAULT_FLAG", default_flag);
                    render.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
                    render.putExtra("CUSTOMER_DETAILS", setup);

                    //For Populating the values on the next page
                    render.putExtra("CUSTOMER_INFORMATION", intent);
                    if (isOfflineFilter) {
                        render.putExtra("SHOW_OFFLINE_FILTER", "SHOW_OFFLINE_FILTER");
                    }
                    if (redirectStartQrCamera) {
                        render.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                    }
                    // PRODUCT_PAGE callers get the product as a result; others get the next screen
                    // started. Either way this screen then closes, so going back does not return
                    // to the picker.
                    if (from_page.equals("PRODUCT_PAGE")) {
                        setResult(RESULT_OK, render);
                    } else {
                        startActivity(render);
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * filter by list of values
     */
    private void setFilteredData() {
        // Rebuilds every chip from filterslist. A chip's click removes its own index, reloads and
        // rebuilds, so the captured indices match the current list; e.g. removing chip 0 of three
        // leaves two chips numbered 0 and 1.
        ll_filter_by.setVisibility(View.VISIBLE);
        ll_filter_tags.removeAllViews();
        ll_filter_tags.removeAllViewsInLayout();
        for (int i = 0; i < filterslist.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_beat_filter_selection, null);
            TextView tv_filter_shiftText = view.findViewById(R.id.tv_filter_shiftText);
            LinearLayout ll_parent = view.findViewById(R.id.ll_parent);
            tv_filter_shiftText.setText(filterslist.get(i).getName());
            final int finalI = i;
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterslist.remove(finalI);
                    callBeatProductLists(false, true);
                    setFilteredData();
                }
            });
            ll_filter_tags.addView(view);
        }
        ll_filter_tags.requestLayout();
        ll_filter_tags.invalidate();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader before the activity is torn down.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the filter screen that carry data are handled.
        if (requestCode == INTENT_FILTER
                && resultCode == RESULT_OK && data != null) {
            // FINISH_ACTIVITY closes this screen. When the scan-redirect marker is also present,
            // the finish request is passed one level further up, except to PRODUCT_PAGE callers,
            // which get no result from here.
            if (data.hasExtra("FINISH_ACTIVITY")) {
                if (data.hasExtra("REDIRECT_START_QRCAMERA")) {
                    Intent intent = new Intent();
                    intent.putExtra("FINISH_ACTIVITY", "FINISH_ACTIVITY");
                    if (!from_page.equals("PRODUCT_PAGE")) {
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
            } else if (data.hasExtra("FROM_BARCODE_SCAN")) {
                // Barcode result: the filter icon switches to the QR icon if scan-redirect mode
                // was on, and the mode is then taken from the result. Filters and list are
                // cleared, and the scanned code becomes searchText for a QR lookup.
                if (redirectStartQrCamera) {
                    iv_product_list_filter.setImageResource(R.drawable.ic_qr_code_sales);
                }
                redirectStartQrCamera = data.hasExtra("REDIRECT_START_QRCAMERA");
                filterslist.clear();
                productLists.clear();
                setFilteredData();
                searchText = data.getStringExtra("FROM_BARCODE_SCAN");
                callBeatProductLists(true, true);
            } else {
                // Otherwise the result carries the chosen filters, which replace the current ones;
                // with filters the list reloads and chips are shown, and with none the chip row is
                // emptied and hidden.
                filterslist.clear();
                filterslist.addAll((List<BeatFilterResponse.FilterSelection>) data.getSerializableExtra("FILTERED_VALUES"));
                if (filterslist.size() > 0) {
                    callBeatProductLists(false, true);
                    setFilteredData();
                } else {
                    setFilteredData();
                    ll_filter_by.setVisibility(View.GONE);
                }
            }
        }
    }
}
