/*
 * Shows a paged, searchable list of distributors fetched from the server and returns the rows the
 * user selects, each with its required stock. initViews reads the beat, outlet, module and product
 * context and any earlier selection from the launching intent. It then wires the search box,
 * scroll paging, clear button and submit button, and loads the first page with a loader.
 * callDistributorList posts the search and page, replaces or appends the results, re-marks rows
 * found in selectedLists, and sets myLoading when the server reports more rows. submitSelectedList
 * validates stock before returning the chosen rows as the DISTRIBUTOR_LIST result.
 */
package com.lanvitia.peopledesk.beats.stockandorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.beatstab.BeatDistributorListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatDistributorListActivity extends LanvitiaBaseActivity {

    RecyclerView rv_distributor_list;
    /**
     * Captured once when the activity is created, so every request sends that day as
     * activity_date, formatted by sdf as zero-padded year-month-day.
     */
    Calendar calender = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    String search_key = "", beat_id = "", outlet_id = "", module_id = "", activity_date = "";
    int sub_module_id = -1, default_flag = -1;
    /**
     * -1 stands for an extra that the launching intent did not supply, since initViews uses -1 as
     * every getIntExtra default.
     */
    int activity_process_id = -1, product_id = -1, order_quantity = -1, distributor_count = -1;
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    LinearLayout ll_empty;
    BeatDistributorAdapter distributorAdapter;
    /**
     * distributorList holds the rows currently shown and is passed by reference to the adapter.
     * selectedLists holds the selection handed in by the caller and is used to restore checked
     * state after every reload.
     */
    List<BeatDistributorListResponse.Lists> distributorList = new ArrayList<>();
    List<BeatDistributorListResponse.Lists> selectedLists = new ArrayList<>();

    /**
     * page is 1-based and is sent with LIMIT rows per request, so page 3 asks for rows 21 to 30.
     */
    private int page = 1, LIMIT = 10;
    /**
     * True only while the server's total exceeds the rows loaded; the scroll listener clears it
     * before requesting the next page, so repeated scroll events cannot start duplicate requests.
     */
    private boolean myLoading = false;
    boolean issamedeselected = false;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_distributor_list, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Select Distributors");

        rv_distributor_list = findViewById(R.id.rv_distributor_list);
        ll_empty = findViewById(R.id.ll_empty);
        EditText et_search = findViewById(R.id.et_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_submit = findViewById(R.id.tv_submit);

        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        order_quantity = getIntent().getIntExtra("ORDER_QUANTITY", -1);
        distributor_count = getIntent().getIntExtra("DISTRIBUTOR_COUNT", -1);
        product_id = getIntent().getIntExtra("PRODUCT_ID", -1);
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        // The extra is a serialized list of previously chosen rows; the null check lets the screen
        // open with no prior selection.
        if ((List<BeatDistributorListResponse.Lists>) getIntent().getSerializableExtra("DISTRIBUTOR_IDS") != null) {
            selectedLists.addAll((List<BeatDistributorListResponse.Lists>) getIntent().getSerializableExtra("DISTRIBUTOR_IDS"));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_distributor_list.setLayoutManager(layoutManager);
        // The adapter receives the same list objects, so later clear and addAll calls on them are
        // visible after notifyDataSetChanged; issamedeselected is passed as its current boolean
        // value.
        distributorAdapter = new BeatDistributorAdapter(this, distributorList, selectedLists, issamedeselected);
        rv_distributor_list.setAdapter(distributorAdapter);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence searchKey, int start, int before, int count) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }

                // Any new search restarts at page 1 so the response replaces the list instead of
                // appending to it.
                page = 1;
                search_key = searchKey.toString().trim();
                if (search_key.length() > 0)
                    iv_close.setVisibility(View.VISIBLE);
                else
                    iv_close.setVisibility(View.GONE);
                // Fetches only for an empty key or one of three or more characters: typing "ab"
                // sends nothing, "abc" searches, and clearing the box reloads the unfiltered list.
                if (search_key.length() >= 3 || search_key.length() == 0)
                    callDistributorList(false);
            }

            @Override
            public void afterTextChanged(Editable sequence) {

            }
        });

        rv_distributor_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // Loads the next page once the last visible row reaches the end, e.g. 10 rows,
                // first visible 4 and 6 on screen gives 10 >= 10, so page 2 is requested.
                if (myLoading)
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callDistributorList(false);
                    }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // The Done key reloads page 1 with the current key even when it has only one or
                // two characters, bypassing the length rule of the text watcher.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    if (search_key.length() > 0)
                        iv_close.setVisibility(View.VISIBLE);
                    else
                        iv_close.setVisibility(View.GONE);
                    callDistributorList(false);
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
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                search_key = "";
                callDistributorList(false);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSelectedList();
            }
        });
        // Only this first load shows the blocking loader; later searches and pages pass false.
        callDistributorList(true);
    }

    private void submitSelectedList() {
        List<BeatDistributorListResponse.Lists> selected_distributor_lists = new ArrayList<>();
        int total_required_stock = 0;
        // Only rows loaded for the current search and pages are scanned, so earlier selections
        // that are not in distributorList are not collected here.
        for (BeatDistributorListResponse.Lists list : distributorList) {
            if (list.isSelected()) {
                // Any selected row with zero required stock aborts the whole submit with an alert.
                if (list.getRequiredStock() == 0) {
                    commonHepAlert(getString(R.string.distributor_alert));
                    return;
                }
            }
            if (list.isSelected()) {
                selected_distributor_lists.add(list);
                total_required_stock = total_required_stock + list.getRequiredStock();
            }
        }

        // With exactly one earlier and one current selection and no deselect flag, a differing
        // earlier row is appended. For example, earlier D1 and now D2 gives [D2, D1], and D1's
        // stock is not added to the total.
        if (selectedLists.size() == 1 && selected_distributor_lists.size() == 1 && !issamedeselected) {
            if (!selectedLists.get(0).getDistributorId().equals(selected_distributor_lists.get(0).getDistributorId())) {
                selected_distributor_lists.add(selectedLists.get(0));
            }
        }

        // For example, an order_quantity of 50 with selected stocks of 30 and 25 totals 55 and is
        // rejected, while 30 and 20 is accepted.
        if (total_required_stock > order_quantity) {
            commonHepAlert(getString(R.string.Order_quantity_error));
        } else {
            Intent intent = new Intent();
            // The list is an ArrayList, which is Serializable, so the cast lets it travel in the
            // result intent.
            intent.putExtra("DISTRIBUTOR_LIST", (Serializable) selected_distributor_lists);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Updates the flag that submitSelectedList checks before appending the earlier single
     * selection.
     */
    public void setDeselect(boolean issamedeselected) {
        this.issamedeselected = issamedeselected;
    }

    private void callDistributorList(boolean progress) {
        // The loader is stored in a field so the same dialog object is handed to postEnData.
        if (progress)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search", search_key);
            // page and limit go as strings, while product_id, activity_id and default_flag go as
            // JSON numbers.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("module_id", module_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("product_id", product_id);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/distributor_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    // Responses that arrive while the helper reports a cancelled state are dropped
                    // without touching the list.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        BeatDistributorListResponse response = NativeUtils.jsonToPojoParser(data, BeatDistributorListResponse.class);
                        if (response != null) {
                            if (response.getStatus()) {
                                // Page 1 replaces the rows; later pages append to the rows already
                                // shown.
                                if (page == 1) {
                                    distributorList.clear();
                                }
                                distributorList.addAll(response.getList());
                                // Each earlier selection is matched by distributor id against
                                // every loaded row, marking it selected and copying its required
                                // stock, so checks survive new searches and paging.
                                for (BeatDistributorListResponse.Lists list : selectedLists) {
                                    for (BeatDistributorListResponse.Lists list1 : distributorList) {
                                        if (list.getDistributorId().equals(list1.getDistributorId())) {
                                            list1.setSelected(true);
                                            list1.setRequiredStock(list.getRequiredStock());
                                        }
                                    }
                                }
                                if (distributorAdapter != null) {
                                    distributorAdapter.notifyDataSetChanged();
                                }
                                // Switches to the empty view when a response leaves no rows at
                                // all.
                                if (distributorList.size() <= 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_distributor_list.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_distributor_list.setVisibility(View.VISIBLE);
                                }
                                // For example, a total of 25 with 20 rows loaded leaves paging on;
                                // at 25 loaded it turns off.
                                myLoading = distributorList.size() < response.getTotal();
                            } else {
                                NativeUtils.successNoAlert(BeatDistributorListActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(BeatDistributorListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String message, CommonErrorResult errorResult) {
                    // A failed later page is rolled back and myLoading is set again, so the next
                    // scroll retries the same page. Failures on page 1, and those whose message is
                    // "408", leave the page state unchanged.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !message.equals("408")) {
                        page--;
                        myLoading = true;
                        NativeUtils.successNoAlert(BeatDistributorListActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String from, String response) {

    }

    @Override
    public void onFailureResponse(String from, String message) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean response, int requestCode) {

    }


}
