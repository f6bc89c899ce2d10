/*
 * Lists a beat outlet's products from the paged "api/beat_product_list" endpoint, lets the user
 * pick one, and passes the chosen product on to the calling flow. initViews reads the launch
 * extras and wires search, scroll paging, row selection and filters, then either loads page 1 or
 * opens BeatProductFilterActivity first. Search edits, filter results, barcode scans and removed
 * filter tags all reset page to 1 and call callBeatProductLists, whose page-1 response replaces
 * the list while later pages append. Submit checks stock and duplicates, then requests
 * "api/product_details"; onSuccessResponse builds the item and either returns it as the result or
 * starts the edit screen picked by the FROM extra.
 */
package com.lanvitia.peopledesk.beats.products;

import android.app.Dialog;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.salesmodule.BeatProductAddEditActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatCompetitorStockEditActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockProductEditActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatVmProductEditActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatFilterResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.ProductDetails;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The location and permission hooks of the base activity do nothing here, and callLocationMain
 * returns false.
 */
public class BeatProductListActivity extends LanvitiaBaseActivity {

    /**
     * Request code given to startActivityForResult for the filter screen, matched again in
     * onActivityResult.
     */
    public static final int INTENT_FILTER = 201;

    RecyclerView rv_beat_product_list;
    ImageView iv_product_list_filter, iv_close;
    EditText et_search;
    LinearLayout ll_empty, ll_parent, ll_filter_tags, ll_filter_by;
    TextView tv_submit;
    BeatProductListAdapter beatProductListAdapter;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    /**
     * Last parsed list response, replaced by every successful page. Submit reads its inventory and
     * QR validation flags, and onSuccessResponse reads its customer data from it.
     */
    BeatProductListResponse response;

    /**
     * Backing list handed by reference to the adapter, so every change must be followed by
     * notifyDataSetChanged. selectedPosition indexes into it.
     */
    List<ProductDetails> productLists = new ArrayList<>();
    /**
     * Filled from each page-1 response and attached to the product item sent on after submit.
     */
    List<SurveyClaimFields> flexiFields = new ArrayList<>();
    List<SurveyClaimFields> definedFields = new ArrayList<>();
    /**
     * Active filter selections; each entry's key and id become one field of the list request.
     */
    List<BeatFilterResponse.FilterSelection> filterslist = new ArrayList<>();

    /**
     * A value of -1 means no row is selected, or that the SUB_MODULE_ID or DEFAULT_FLAG extra was
     * absent.
     */
    int selectedPosition = -1, sub_module_id = -1, default_flag = -1;
    /**
     * page is 1-based, and LIMIT rows are asked for per request; the three counters are refreshed
     * on every scroll event.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount, page = 1, LIMIT = 10;
    /**
     * myLoading is true while more rows remain on the server. The scroll listener sets it false
     * before fetching, so one scroll to the end triggers one request.
     */
    private boolean myLoading = false, redirectToFilter;
    private String beat_id = "", outlet_id = "", module_id = "", searchText = "", activity_date = "", from_page = "",
            sub_module_type = "";
    /**
     * Entries the caller already holds. The QR branch of submit reads productIds at the same index
     * as productQrCodeList, so the two lists are expected to line up entry by entry.
     */
    private List<String> productIds = new ArrayList<>();
    private List<String> productQrCodeList = new ArrayList<>();
    /**
     * True only after a barcode result arrives; typing or the search key sets it false again. It
     * is sent as qr_scan_flag and decides whether NO_ALERT is added.
     */
    private boolean qrCodeScanFlag = false;

    @Override
    public void onLocationResponse() {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean b, int requestCode) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout to the base activity along with this instance.
        super.onCreate(savedInstanceState, R.layout.activity_beat_product_list, this);
    }

    @Override
    public void onSuccessResponse(String headerValue, String response) {
        // Only the product details endpoint is handled; any other header falls through with no
        // action.
        switch (headerValue) {
            case "api/product_details":
                BeatEditProductListResponse productDetailsResponse = NativeUtils.jsonToPojoParser(response, BeatEditProductListResponse.class);
                // An unparsable body or a false status shows the base no-alert handling and stops
                // before any navigation.
                if (productDetailsResponse == null) {
                    NativeUtils.successNoAlert(BeatProductListActivity.this);
                    return;
                }
                if (!productDetailsResponse.getStatus()) {
                    NativeUtils.successNoAlert(BeatProductListActivity.this);
                    return;
                }
                // The detail item is enriched with the page-1 field lists and stock settings,
                // marked as an "add", and given a quantity of 1.
                BeatEditProductListResponse.SalesProduct salesProductItem = productDetailsResponse.getProductDetails();
                salesProductItem.setFlexiFields(flexiFields);
                salesProductItem.setDefinedFields(definedFields);
                salesProductItem.setDisplayCurrentStock(salesProductItem.getCurrentStock());
                salesProductItem.setInventoryFlag(productDetailsResponse.getInventoryFlag());
                salesProductItem.setCurrentStockLabel(productDetailsResponse.getCurrentStockLabel());
                salesProductItem.setSrcType("add");

                // Guarded because a page-1 reload between submit and this response resets
                // selectedPosition to -1.
                if (selectedPosition >= 0) {
                    salesProductItem.setQrCode(productLists.get(selectedPosition).getQrCode());
                }
                salesProductItem.setQuantity(1d);

                // Navigation runs only while a row is still selected. If a reload cleared the
                // selection meanwhile, the response is dropped without leaving the screen.
                if (selectedPosition >= 0) {
                    Intent launchActivity = null;
                    // The FROM extra picks the target: PRODUCT_PAGE builds a bare result intent
                    // for the caller, each other value opens its own edit screen, and
                    // VISUAL_MERCHAND also forwards the sub module type.
                    switch (from_page) {
                        case "PRODUCT_PAGE":
                            launchActivity = new Intent();
                            break;
                        case "STOCK_LIST":
                            launchActivity = new Intent(BeatProductListActivity.this, BeatStockProductEditActivity.class);
                            break;
                        case "OWN_SALES_LIST":
                            launchActivity = new Intent(BeatProductListActivity.this, BeatProductAddEditActivity.class);
                            break;
                        case "VISUAL_MERCHAND":
                            launchActivity = new Intent(BeatProductListActivity.this, BeatVmProductEditActivity.class);
                            launchActivity.putExtra("SUB_MODULE_TYPE", sub_module_type);
                            break;
                        case "COMP_STOCK_LIST":
                            launchActivity = new Intent(BeatProductListActivity.this, BeatCompetitorStockEditActivity.class);
                            break;
                    }
                    launchActivity.putExtra("PRODUCT_ITEM", salesProductItem);
                    launchActivity.putExtra("BEAT_ID", beat_id);
                    launchActivity.putExtra("OUTLET_ID", outlet_id);
                    launchActivity.putExtra("MODULE_ID", module_id);
                    launchActivity.putExtra("SUB_MODULE_ID", sub_module_id);
                    launchActivity.putExtra("ACTIVITY_DATE", activity_date);
                    launchActivity.putExtra("DEFAULT_FLAG", default_flag);
                    launchActivity.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
                    // this.response is the list response field; the method parameter of the same
                    // name is the raw details body.
                    launchActivity.putExtra("CUSTOMER_DETAILS", this.response.getCustomerInformationSetup());
                    launchActivity.putExtra("CUSTOMER_INFORMATION", this.response.getCustomerInformation());
                    launchActivity.putExtra("MANUAL_SALES_FLAG", productDetailsResponse.getManualSalesFlag());
                    // PRODUCT_PAGE returns the item to the caller as the result, while the other
                    // pages start the new screen. Both paths finish this one, so going back does
                    // not land here again.
                    if (from_page.equals("PRODUCT_PAGE")) {
                        setResult(RESULT_OK, launchActivity);
                    } else {
                        startActivity(launchActivity);
                    }
                    finish();
                }
                break;
        }


    }

    @Override
    public void onFailureResponse(String headerValue, String _lastFailureResponse) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_beat_product_lists));

        // from_page is dereferenced with equals below, so the FROM extra must be present.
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

        // For PRODUCT_PAGE, the caller's existing product IDs feed the duplicate check on submit.
        if (from_page.equals("PRODUCT_PAGE"))
            productIds.addAll(getIntent().getStringArrayListExtra("PRODUCT_IDS"));

        if (getIntent().hasExtra("PRODUCT_QRCODE"))
            productQrCodeList.addAll(getIntent().getStringArrayListExtra("PRODUCT_QRCODE"));

        // Either origin extra makes the screen open the filter first, instead of loading the list
        // at once.
        if (getIntent().hasExtra("FROM_SALE") || getIntent().hasExtra("FROM_PROMOTER_STOCK")) {
            redirectToFilter = true;
        }

        rv_beat_product_list = findViewById(R.id.rv_beat_product_list);
        iv_product_list_filter = findViewById(R.id.iv_product_list_filter);
        et_search = findViewById(R.id.et_search);
        tv_submit = findViewById(R.id.tv_submit);
        iv_close = findViewById(R.id.iv_close);
        ll_empty = findViewById(R.id.ll_empty);
        ll_parent = findViewById(R.id.ll_parent);
        ll_filter_tags = findViewById(R.id.ll_filter_tags);
        ll_filter_by = findViewById(R.id.ll_filter_by);
        // rv_search is the RelativeLayout field declared near the end of the class; it is shown
        // while filters are applied and hidden after a barcode scan.
        rv_search = findViewById(R.id.rv_search);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(BeatProductListActivity.this);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_beat_product_list.setLayoutManager(mLayoutManager);
        beatProductListAdapter = new BeatProductListAdapter(BeatProductListActivity.this, productLists);
        rv_beat_product_list.setAdapter(beatProductListAdapter);
        // Loads the next page once the last visible row reaches the end of the list. For example,
        // with 10 items loaded, 7 visible from position 3, 3 + 7 = 10 ≥ 10, so page 2 is requested
        // without a loader.
        rv_beat_product_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callBeatProductLists(false);
                    }
                }
            }
        });


        // The Done key restarts from page 1 with the current searchText and sets the clear icon to
        // match it.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    if (!searchText.isEmpty()) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callBeatProductLists(false);
                    return true;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending request. The success callback skips a
                // response while getCancelStatus reports true, so stale results from older text
                // are not shown.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                // Typed text is a plain search, so any earlier barcode mode ends here.
                qrCodeScanFlag = false;

                searchText = s.toString().trim();
                if (!searchText.isEmpty()) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callBeatProductLists(false);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // The search key behaves like the Done key, and also leaves barcode mode.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    qrCodeScanFlag = false;
                    if (!searchText.isEmpty()) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callBeatProductLists(false);
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Clearing the text also runs the text watcher, which empties searchText and
                // cancels any request in flight.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                callBeatProductLists(false);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs a selected row.
                if (selectedPosition < 0) {
                    commonHepAlert(getString(R.string.please_select_any_product));
                    return;
                }

                // When the list response has inventory enabled (flag 1), a row with zero or
                // negative current stock is blocked.
                if (response.getInventoryFlag() == 1 && productLists.get(selectedPosition).getCurrentStock() <= 0) {
                    commonHepAlert("Current stock for the selected product is 0. So please update the stock and perform sales.");
                    return;
                }

                boolean itemExistFlag = false;
                // With QR validation on, each caller QR code is compared with the row's QR code.
                // When both the row's code and that entry are empty, the product ids at that index
                // are compared instead. For example, row "" and entry "" compare ids, while row ""
                // and entry "Q1" compare "" with "Q1" and do not match.
                if (response.getValidateQrCodeFlag() == 1) {
                    for (int i = 0; i < productQrCodeList.size(); i++) {
                        if (String.valueOf(productLists.get(selectedPosition).getQrCode()).isEmpty()
                                && productQrCodeList.get(i).isEmpty() ?
                                String.valueOf(productLists.get(selectedPosition).getProductId()).equals(productIds.get(i)) :
                                String.valueOf(productLists.get(selectedPosition).getQrCode()).equals(productQrCodeList.get(i))) {
                            itemExistFlag = true;
                            break;
                        }
                    }
                } else {
                    // Without QR validation, a duplicate is any caller entry with the same product
                    // id.
                    for (int i = 0; i < productIds.size(); i++) {
                        if (String.valueOf(productLists.get(selectedPosition).getProductId()).equals(productIds.get(i))) {
                            itemExistFlag = true;
                            break;
                        }
                    }
                }
                // Only a product not already added gets its details fetched, with a loader shown.
                if (!itemExistFlag)
                    callProductDetails(true);
                else
                    commonHepAlert(productLists.get(selectedPosition).getProductName() + " is already added");
            }
        });

        beatProductListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Keeps a single selection. If row 2 is selected and row 5 is tapped, row 2 is
                // cleared and selectedPosition becomes 5; tapping row 5 again sets it back to -1.
                if (selectedPosition >= 0 && selectedPosition != position)
                    productLists.get(selectedPosition).setIsSelected(false);
                if (productLists.get(position).getIsSelected()) {
                    productLists.get(position).setIsSelected(false);
                    selectedPosition = -1;
                } else {
                    productLists.get(position).setIsSelected(true);
                    selectedPosition = position;
                }
                if (beatProductListAdapter != null)
                    beatProductListAdapter.notifyDataSetChanged();
            }
        });

        iv_product_list_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBeatProductFilterActivity();
            }
        });

        // The first load shows a loader; in the redirect case the list waits for the filter result
        // instead.
        if (redirectToFilter) {
            callBeatProductFilterActivity();
        } else {
            callBeatProductLists(true);
        }

    }

    /**
     * Forwards the screen's context to the filter screen; sub_module_id travels under the
     * ACTIVITY_ID key. The origin flags are forwarded only in the redirect case, so the filter
     * screen can tell where the flow began.
     */
    private void callBeatProductFilterActivity() {
        Intent intent = new Intent(BeatProductListActivity.this, BeatProductFilterActivity.class);
        intent.putExtra("BEAT_ID", beat_id);
        intent.putExtra("OUTLET_ID", outlet_id);
        intent.putExtra("MODULE_ID", module_id);
        intent.putExtra("ACTIVITY_ID", sub_module_id);
        intent.putExtra("ACTIVITY_DATE", activity_date);
        intent.putExtra("DEFAULT_FLAG", default_flag);

        if (getIntent().hasExtra("REDIRECT_START_QRCAMERA"))
            intent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");

        if (redirectToFilter) {

            if (getIntent().hasExtra("FROM_SALE"))
                intent.putExtra("FROM_SALE", "FROM_SALE");
            else if (getIntent().hasExtra("FROM_PROMOTER_STOCK"))
                intent.putExtra("FROM_PROMOTER_STOCK", "FROM_PROMOTER_STOCK");
        }
        startActivityForResult(intent, INTENT_FILTER);
    }

    /**
     * Filters are written first and fixed keys after. Since JSONObject.put replaces existing keys,
     * a filter key equal to a fixed key takes the fixed value. page and limit are sent as strings.
     */
    private void callBeatProductLists(boolean showLoader) {
        if (showLoader) {
            // The dialog reference is kept so postEnData and onDestroy can dismiss it.
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(BeatProductListActivity.this, false);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < filterslist.size(); i++) {
                jsonObject.put(filterslist.get(i).getKey(), filterslist.get(i).getId());
            }

            jsonObject.put("qr_scan_flag", qrCodeScanFlag);
            jsonObject.put("search", searchText);
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("module_id", module_id);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("default_flag", default_flag);
            // NO_ALERT is sent for text searches and left out for barcode scans.
            if (!qrCodeScanFlag)
                jsonObject.put("NO_ALERT", "NO_ALERT");

            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{
                            "api/beat_product_list"
                    }, jsonObject,
                    lanvitiaProgressDialog,
                    new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {

                            // Responses that arrive after a cancel are ignored entirely, with no
                            // error handling either.
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                response = NativeUtils.jsonToPojoParser(data, BeatProductListResponse.class);
                                if (response != null) {
                                    if (response.getStatus()) {

                                        // Page 1 resets the selection, the field lists and the
                                        // products; later pages only append rows.
                                        if (page == 1) {
                                            selectedPosition = -1;
                                            flexiFields.clear();
                                            definedFields.clear();
                                            flexiFields.addAll(response.getFlexiFields());
                                            definedFields.addAll(response.getDefinedFields());
                                            productLists.clear();
                                        }
                                        productLists.addAll(response.getProductList());

                                        if (beatProductListAdapter != null) {
                                            beatProductListAdapter.setInventoryStockDetails(response.getInventoryFlag() == 1,
                                                    response.getCurrentStockLabel());
                                            beatProductListAdapter.notifyDataSetChanged();
                                        }

                                        // An empty result hides the list and the submit button and
                                        // shows the empty view.
                                        if (productLists.size() <= 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            ll_parent.setVisibility(View.GONE);
                                            tv_submit.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            ll_parent.setVisibility(View.VISIBLE);
                                            tv_submit.setVisibility(View.VISIBLE);
                                        }

                                        setFilteredData();

                                        // More pages remain while loaded rows fall short of the
                                        // server count. For example, 20 loaded of 35 gives true,
                                        // and 35 of 35 gives false.
                                        myLoading = !(productLists.size() >= response.getProductListCount());
                                        return;
                                    }
                                }
                                // Reached when the body does not parse or its status is false.
                                NativeUtils.successNoAlert(BeatProductListActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(String data, CommonErrorResult commonErrorResult) {
                            // A failed later page is requested again on the next scroll.
                            if (page > 1 && !data.equals("408")) {
                                // Rolling page back makes the retry ask for the same page. When
                                // data equals "408", page stays advanced and myLoading stays
                                // false.
                                page--;
                                myLoading = true;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the selected row's product id and QR code. The reply comes back through
     * onSuccessResponse under the "api/product_details" header.
     */
    private void callProductDetails(boolean showLoader) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", productLists.get(selectedPosition).getProductId());
            jsonObject.put("qr_code", productLists.get(selectedPosition).getQrCode());
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", sub_module_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/product_details", jsonObject, showLoader, false);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last loader created by callBeatProductLists before the activity is torn
        // down.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen's request code.
        if (requestCode == INTENT_FILTER) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // FINISH_ACTIVITY closes this screen as well. If the filter also reports the
                    // QR camera redirect, the same flag is passed on to this screen's caller.
                    if (data.hasExtra("FINISH_ACTIVITY")) {
                        if (data.hasExtra("REDIRECT_START_QRCAMERA")) {
                            Intent launchActivity = new Intent();
                            launchActivity.putExtra("FINISH_ACTIVITY", "FINISH_ACTIVITY");
                            setResult(RESULT_OK, launchActivity);
                        }
                        finish();
                    } else if (data.hasExtra("FROM_BARCODE_SCAN")) {
                        if (getIntent().hasExtra("REDIRECT_START_QRCAMERA"))
                            iv_product_list_filter.setImageResource(R.drawable.ic_qr_code_sales);
                        filterslist.clear();
                        productLists.clear();
                        selectedPosition = -1;
                        page = 1;
                        setFilteredData();
                        searchText = data.getStringExtra("FROM_BARCODE_SCAN");
                        qrCodeScanFlag = true;
                        rv_search.setVisibility(View.GONE);
                        callBeatProductLists(true);
                    } else {
                        // The returned filters replace the current ones, and the list reloads from
                        // page 1 only when at least one filter remains. An empty selection just
                        // clears filterslist without reloading.
                        filterslist.clear();
                        filterslist.addAll((Collection<? extends BeatFilterResponse.FilterSelection>) data.getSerializableExtra("FILTERED_VALUES"));
                        if (filterslist.size() > 0) {
                            rv_search.setVisibility(View.VISIBLE);
                            page = 1;
                            callBeatProductLists(true);
                            setFilteredData();
                        }
                    }
                }
            }
        }
    }

    /**
     * Container shown while filters are active and hidden after a barcode scan.
     */
    private RelativeLayout rv_search;

    /**
     * Rebuilds the whole tag row from filterslist, or hides the row when there are no filters.
     */
    private void setFilteredData() {
        if (filterslist.isEmpty()) {
            ll_filter_by.setVisibility(View.GONE);
            return;
        }
        ll_filter_by.setVisibility(View.VISIBLE);
        ll_filter_tags.removeAllViews();
        ll_filter_tags.removeAllViewsInLayout();
        for (int i = 0; i < filterslist.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_beat_filter_selection, null);
            final TextView textView = view.findViewById(R.id.tv_filter_shiftText);
            LinearLayout ll_parent = view.findViewById(R.id.ll_parent);
            textView.setText(filterslist.get(i).getName());
            // Each tag removes its filter by the index captured here, then the row is rebuilt so
            // indices renumber. For example, with tags A, B, C, tapping B removes index 1 and
            // rebuilds A and C as 0 and 1.
            final int finalI = i;
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterslist.remove(finalI);
                    page = 1;
                    callBeatProductLists(true);
                    setFilteredData();
                }
            });
            ll_filter_tags.addView(view);
        }

        // Forces the tag row to measure and redraw after its children change.
        ll_filter_tags.requestLayout();
        ll_filter_tags.invalidate();
    }
}
