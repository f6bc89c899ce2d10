/*
 * Lets the user pick product filter values level by level and returns the picks to the caller as a
 * list of FilterSelection objects under FILTERED_VALUES. In performance mode (FROM_PERFOMANCE
 * equal to "Y") the filter list arrives in the launching intent. Otherwise initViews posts the
 * beat, outlet and module ids to api/product_refine_search_options, and onSuccessResponse fills
 * filterslist from the reply. filterslist is the state every handler shares: setFilterList
 * rebuilds one expandable row per level from it. Picking a value in a level marked with a next
 * level empties the later levels, stores the next index in selectedPosition and requests that
 * level's values; the reply is written at that index and the rows are redrawn. A barcode scanner
 * can also be opened, and its result is passed back to the caller instead of filters.
 */
package com.lanvitia.peopledesk.beats.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatFilterResponse;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatProductFilterActivity extends LanvitiaBaseActivity {

    ImageView iv_close;
    TextView tv_clear_all;
    TextView tv_submit;
    LinearLayout ll_content;
    LinearLayout ll_focused_oroducts;
    ImageView iv_checkbox;
    ImageView iv_scan_barcode;
    /**
     * Request code for the scanner opened in callBarcode; onActivityResult matches results against
     * it.
     */
    public final int INTENT_BARCODE_CAPTURE = 102;
    /**
     * Request parameters for api/product_refine_search_options, read from the intent only outside
     * performance mode.
     */
    String beat_id = "";
    String outlet_id = "";
    String module_id = "";
    String activity_date = "";
    /**
     * Endpoint built in performance mode from a level's next-level path; onSuccessResponse
     * compares each reply's url with it before trying the fixed endpoints.
     */
    String nextLevelUrl = "";
    /**
     * selectedPosition is the index of the level waiting for sub-values, or -1 when none is
     * pending; replies are written there, and the focus toggle checks it. activity_id and
     * default_flag stay -1 when their extras are absent.
     */
    int selectedPosition = -1, activity_id = -1, default_flag = -1;
    /**
     * isFocusProduct adds a focused_product entry on submit; startQrCamera opens the scanner at
     * once instead of loading filters.
     */
    boolean isFocusProduct = false, startQrCamera = false;
    String sub_module_type = "";
    /**
     * Ordered filter levels, each holding its value list and the user's pick; handlers change it
     * in place and then call setFilterList to redraw.
     */
    List<BeatFilterResponse.Filter> filterslist = new ArrayList<>();
    /**
     * isClearClicked marks a clear-all not yet followed by a new pick; in performance mode it
     * makes a back press return REFRESH.
     */
    boolean fromPerfomance = false, isClearClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and this activity to the base class's onCreate overload.
        super.onCreate(savedInstanceState, R.layout.activity_beat_product_filter, this);
    }


    @Override
    public void onSuccessResponse(String url, String response) {
        // This comparison must come before the switch, because nextLevelUrl is a variable and
        // cannot be a case label; the reply replaces the values of the level at selectedPosition.
        if (url.equals(nextLevelUrl)) {
            BeatFilterResponse object = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatFilterResponse.class);
            if (object != null) {
                if (object.getStatus()) {
                    if (selectedPosition >= 0) {
                        // The old value list is emptied before it is replaced, so any other holder
                        // of that list object also sees it empty.
                        filterslist.get(selectedPosition).getValues().clear();
                        filterslist.get(selectedPosition).setValues(object.getFiltervalues());
                        setFilterList();
                    }
                } else {
                    // A false status or a null parse result leaves filterslist unchanged and calls
                    // NativeUtils.successNoAlert.
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);

            }
        } else {
            switch (url) {
                case "api/product_refine_search_options":
                    BeatFilterResponse object = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatFilterResponse.class);
                    if (object != null) {
                        if (object.getStatus()) {
                            // Replaces the list contents in place, so earlier picks and loaded
                            // values are discarded.
                            filterslist.clear();
                            filterslist.addAll(object.getFilters());

                            // The scan icon is shown only when the server's skuProductScanFlag
                            // equals 1.
                            if (object.getSkuProductScanFlag() == 1)
                                iv_scan_barcode.setVisibility(View.VISIBLE);
                            else
                                iv_scan_barcode.setVisibility(View.GONE);

                            // When the reply has no filters, no redraw is done.
                            if (filterslist.size() > 0) {
                                setFilterList();
                            }
                        } else {
                            NativeUtils.successNoAlert(this);
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                    break;

                // Reply to callFilterSubValues in normal mode; it is handled the same way as the
                // next-level branch above.
                case "api/get_filter_values":
                    BeatFilterResponse beatFilterResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatFilterResponse.class);
                    if (beatFilterResponse != null) {
                        if (beatFilterResponse.getStatus()) {
                            if (selectedPosition >= 0) {
                                filterslist.get(selectedPosition).getValues().clear();
                                filterslist.get(selectedPosition).setValues(beatFilterResponse.getFiltervalues());
                                setFilterList();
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

    }

    @Override
    public void onFailureResponse(String url, String response) {


    }

    @Override
    protected void initViews() {
        // The null check comes first because getStringExtra returns null for an absent extra. Only
        // the exact value Y selects performance mode, in which the list comes from FILTER_LIST and
        // no ids are read.
        if (getIntent().getStringExtra("FROM_PERFOMANCE") != null && getIntent().getStringExtra("FROM_PERFOMANCE").equals("Y")) {
            fromPerfomance = true;
            filterslist = (List<BeatFilterResponse.Filter>) getIntent().getSerializableExtra("FILTER_LIST");
        } else {
            fromPerfomance = false;
            beat_id = getIntent().getStringExtra("BEAT_ID");
            outlet_id = getIntent().getStringExtra("OUTLET_ID");
            module_id = getIntent().getStringExtra("MODULE_ID");
            activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
            activity_id = getIntent().getIntExtra("ACTIVITY_ID", -1);
            default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
            // SUB_MODULE_TYPE falls back to an empty string and is sent back when the scanner asks
            // this screen to finish.
            sub_module_type = getIntent().hasExtra("SUB_MODULE_TYPE") ? getIntent().getStringExtra("SUB_MODULE_TYPE") : "";
            // Only the presence of REDIRECT_START_QRCAMERA matters here, not its value.
            startQrCamera = getIntent().hasExtra("REDIRECT_START_QRCAMERA");
        }
        iv_close = findViewById(R.id.iv_close);
        iv_checkbox = findViewById(R.id.iv_checkbox);
        tv_clear_all = findViewById(R.id.tv_clear_all);
        tv_submit = findViewById(R.id.tv_submit);
        ll_content = findViewById(R.id.ll_content);
        ll_focused_oroducts = findViewById(R.id.ll_focused_oroducts);
        iv_scan_barcode = findViewById(R.id.iv_scan_barcode);
        tv_submit.setText(LangUtils.getLangData("apply"));

        // Passes code 110 and camPermission to the base class's checkPermission; the
        // permission-result override at the end of the class ignores the outcome.
        checkPermission(110, camPermission);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_clear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear all unselects every level and empties every value list except the first,
                // so after the redraw only the top level can be opened; submit stays hidden until
                // a chained pick or the focus toggle shows it again.
                isClearClicked = true;
                setClearAll(0);
                selectedPosition = -1;
                isFocusProduct = false;
                tv_submit.setVisibility(View.GONE);
                iv_checkbox.setImageResource(R.drawable.radio_unselecetd);
                setFilterList();
            }
        });

        ll_focused_oroducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning focus off hides submit only when no chained pick is pending in
                // selectedPosition; otherwise submit stays visible.
                if (isFocusProduct) {
                    isFocusProduct = false;
                    iv_checkbox.setImageResource(R.drawable.radio_unselecetd);
                    if (selectedPosition < 0) {
                        tv_submit.setVisibility(View.GONE);
                    }
                } else {
                    isFocusProduct = true;
                    iv_checkbox.setImageResource(R.drawable.radio_selecetd);
                    tv_submit.setVisibility(View.VISIBLE);
                }
            }
        });

        iv_scan_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBarcode();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFilterData();
            }
        });
        // The scanner shortcut skips loading filters. In performance mode the passed-in list is
        // drawn at once and the focused-products toggle is hidden.
        if (startQrCamera) {
            callBarcode();
        } else {
            if (fromPerfomance) {
                ll_focused_oroducts.setVisibility(View.GONE);
                setFilterList();
            } else {
                callFilterList();
            }
        }
    }

    /**
     * A JSONException is only logged; the post still goes out with whatever keys were added before
     * it.
     */
    private void callFilterList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("module_id", module_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_date", activity_date);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/product_refine_search_options", jsonObject, true, false);
    }

    private void setFilterList() {
        ll_content.removeAllViews();
        ll_content.removeAllViewsInLayout();

        // expand the last filter level that already has values loaded
        int visibleView = 0;

        // visibleView becomes the index before the first level with no values, 0 when the first
        // level is empty, or the last index when every level has values. For example, value counts
        // 5, 3, 0, 0 give 1, and counts 4, 2 also give 1; an empty filterslist leaves 0.
        for (int i = 0; i < filterslist.size(); i++) {

            if (filterslist.get(i).getValues().size() == 0) {
                if (i == 0)
                    break;
                else {
                    visibleView = i - 1;
                    break;
                }
            } else {
                if (i == filterslist.size() - 1 && filterslist.get(i).getValues().size() > 0) {
                    visibleView = i;
                    break;

                }
            }
        }

        // Each level row is inflated fresh, with no parent. The listeners capture this pass's
        // views and index, so every redraw discards the previous rows and their listeners.
        for (int i = 0; i < filterslist.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_product_filter, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_sub_title = (TextView) view.findViewById(R.id.tv_sub_title);
            RelativeLayout ll_heading = (RelativeLayout) view.findViewById(R.id.ll_heading);
            RecyclerView rv_category_list = (RecyclerView) view.findViewById(R.id.rv_catagory_list);
            LinearLayout ll_item_list = view.findViewById(R.id.ll_item_list);
            ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);


            tv_title.setText(filterslist.get(i).getTitle());
            rv_category_list.setLayoutManager(new LinearLayoutManager(BeatProductFilterActivity.this));


            // A picked level shows its category (its title in performance mode), then " > " and
            // the picked name; an unpicked level shows its name, or its title in performance mode.
            if (filterslist.get(i).isSelected()) {
                if (fromPerfomance) {
                    tv_title.setText(filterslist.get(i).getTitle());
                } else {
                    tv_title.setText(filterslist.get(i).getSelected_catagory());
                }
                tv_sub_title.setText(" > " + filterslist.get(i).getSelected_name());
            } else {
                if (fromPerfomance) {
                    tv_title.setText(filterslist.get(i).getTitle());
                } else {
                    tv_title.setText(filterslist.get(i).getName());
                }
            }

            // position is this row's index; parntPosition is supplied by the adapter, which was
            // built with that same index i.
            int position = i;
            rv_category_list.setAdapter(new FilterListValuesAdapter(BeatProductFilterActivity.this, filterslist.get(i).getValues(), i, new FilterListValuesAdapter.OnRecycleClickListener() {
                @Override
                public void onClick(View v, int childposition, int parntPosition) {
                    // Any new pick cancels a pending clear, so a back press no longer returns
                    // REFRESH.
                    if (isClearClicked)
                        isClearClicked = false;

                    // Picking collapses this level's list and stores the pick on the level: the
                    // value in performance mode, the id otherwise.
                    ll_item_list.setVisibility(View.GONE);
                    filterslist.get(position).setSelected(true);

                    filterslist.get(position).setSelected_catagory(filterslist.get(parntPosition).getName());
                    filterslist.get(position).setSelected_name(filterslist.get(parntPosition).getValues().get(childposition).getName());
                    if (fromPerfomance) {
                        filterslist.get(position).setSelectdValue(filterslist.get(parntPosition).getValues().get(childposition).getValue());

                        tv_title.setText(filterslist.get(parntPosition).getTitle());
                    } else {
                        filterslist.get(position).setSelectdValueId(filterslist.get(parntPosition).getValues().get(childposition).getId());
                        tv_title.setText(filterslist.get(parntPosition).getName());
                    }
                    tv_sub_title.setText(" > " + filterslist.get(parntPosition).getValues().get(childposition).getName());
                    // A level with no next level also gets the up arrow, matching its now
                    // collapsed list.
                    if (filterslist.get(position).getNextLevel() != 1) {
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatProductFilterActivity.this, R.drawable.ic_up_arrow_icon));

                    }
                    // For a chained level, the later levels are unselected and emptied from
                    // position + 1 onward, that index goes into selectedPosition, and its values
                    // are requested. For example, a pick in level 0 clears levels 1 and up, and
                    // the reply fills level 1.
                    if (filterslist.get(position).getNextLevel() == 1) {
                        selectedPosition = position + 1;
                        setClearAll(selectedPosition);
                        tv_submit.setVisibility(View.VISIBLE);
                        if (fromPerfomance) {

                            // The next-level path is prefixed with api and stored, so
                            // onSuccessResponse can match the reply to it.
                            nextLevelUrl = "api" + filterslist.get(position).getNext_level_url();
                            callNextLevelFilter(filterslist.get(parntPosition).getKey(), filterslist.get(parntPosition).getSelectdValue());
                        } else {
                            callFilterSubValues(filterslist.get(parntPosition).getLevel(), filterslist.get(parntPosition).getValues().get(childposition).getId());
                        }
                    } else {
                        // In normal mode, a pick in a level without a next level does not show
                        // submit by itself.
                        if (fromPerfomance) {
                            tv_submit.setVisibility(View.VISIBLE);
                        }
                    }


                }


            }));

            // Only the level chosen above is opened with the dropdown arrow; the other rows keep
            // whatever state the row layout defines.
            if (i == visibleView) {
                ll_item_list.setVisibility(View.VISIBLE);
                iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatProductFilterActivity.this, R.drawable.ic_dropdown_arrow_icon));
            }

            int finalI = i;
            ll_heading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A level with no values cannot be opened. Opening or closing one level also
                    // collapses another open level.
                    if (filterslist.get(finalI).getValues().size() > 0) {
                        if (ll_item_list.getVisibility() == View.VISIBLE) {
                            ll_item_list.setVisibility(View.GONE);
                            iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatProductFilterActivity.this, R.drawable.ic_up_arrow_icon));
                        } else {
                            ll_item_list.setVisibility(View.VISIBLE);
                            iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatProductFilterActivity.this, R.drawable.ic_dropdown_arrow_icon));
                        }
                        goneOthersViews(finalI, ll_content);
                    }

                }
            });
            ll_content.addView(view);

        }

        ll_content.requestLayout();
        ll_content.invalidate();

    }

    /**
     * Asks for the children of the picked value's id at the given level; the reply arrives under
     * api/get_filter_values.
     */
    private void callFilterSubValues(int level, int id) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level", level);
            jsonObject.put("parent_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_filter_values", jsonObject, true, false);

    }

    /**
     * Sends one field, named by the level's key and holding its picked value, to nextLevelUrl,
     * which has to be set before this call.
     */
    private void callNextLevelFilter(String key, String value) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData(nextLevelUrl, jsonObject, true, false);

    }

    /**
     * Collapses the first other row whose list is open and sets its arrow to up, then stops. One
     * row is enough: setFilterList opens a single row, and each heading click closes the other
     * open row, so no more than one other row is open.
     */
    private void goneOthersViews(int position, LinearLayout ll_content) {
        if (ll_content.getChildCount() > 0) {
            for (int i = 0; i < ll_content.getChildCount(); i++) {
                View view = ll_content.getChildAt(i);
                LinearLayout ll_item_list = view.findViewById(R.id.ll_item_list);
                ImageView arrow = view.findViewById(R.id.iv_arrow);
                if (i != position) {
                    if (ll_item_list.getVisibility() == View.VISIBLE) {
                        ll_item_list.setVisibility(View.GONE);
                        arrow.setImageDrawable(ContextCompat.getDrawable(BeatProductFilterActivity.this, R.drawable.ic_up_arrow_icon));
                        break;
                    }
                }
            }

        }
    }

    /**
     * Unselects every level from position onward and empties their value lists, except level 0,
     * whose values are kept so the first list can still be shown after clear all.
     */
    private void setClearAll(int position) {

        for (int i = position; i < filterslist.size(); i++) {
            filterslist.get(i).setSelected(false);

            if (i != 0) {
                filterslist.get(i).getValues().clear();
            }

        }

    }

    /**
     * Collects the picked levels in list order and appends the focused-product entry when it is
     * on. Returns them as FILTERED_VALUES with RESULT_OK and closes the screen; with no picks, an
     * empty list is returned.
     */
    private void sendFilterData() {
        List<BeatFilterResponse.FilterSelection> selectedfilter = new ArrayList<>();
        for (int i = 0; i < filterslist.size(); i++) {
            if (filterslist.get(i).isSelected()) {
                if (fromPerfomance) {
                    selectedfilter.add(new BeatFilterResponse.FilterSelection(filterslist.get(i).getSelectdValue(), filterslist.get(i).getSelected_name(), filterslist.get(i).getKey()));
                } else
                    selectedfilter.add(new BeatFilterResponse.FilterSelection(filterslist.get(i).getSelectdValueId(), filterslist.get(i).getSelected_name(), filterslist.get(i).getKey()));
            }
        }
        if (isFocusProduct) {
            selectedfilter.add(new BeatFilterResponse.FilterSelection(1, "Focused", "focused_product"));
        }

        Intent returnIntent = new Intent();
        // The cast holds because ArrayList implements Serializable; its FilterSelection items must
        // be serializable too when the intent is written.
        returnIntent.putExtra("FILTERED_VALUES", (Serializable) selectedfilter);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }

    /**
     * Opens the scanner with autofocus on and flash off and passes it the REDIRECT_START_QRCAMERA
     * extra; the result returns to onActivityResult under INTENT_BARCODE_CAPTURE.
     */
    public void callBarcode() {
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        intent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    /**
     * This screen does not use location: the response hook is empty and callLocationMain returns
     * false.
     */
    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A pending clear in performance mode returns REFRESH. Otherwise, callers that passed
        // FROM_SALE or FROM_PROMOTER_STOCK receive FINISH_ACTIVITY, and all other callers get no
        // result from this screen.
        if (fromPerfomance && isClearClicked) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("REFRESH", "REFRESH");
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            if (getIntent().hasExtra("FROM_SALE") || getIntent().hasExtra("FROM_PROMOTER_STOCK")) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FINISH_ACTIVITY", "FINISH_ACTIVITY");
                setResult(Activity.RESULT_OK, returnIntent);
            }
        }
        // super closes the activity and delivers any result set above; with none set, the caller
        // receives RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_BARCODE_CAPTURE) {
            // When the scanner asks to finish, the request is passed on to the caller together
            // with the redirect flag and SUB_MODULE_TYPE, and this screen closes too.
            if (data != null && data.hasExtra("FINISH_ACTIVITY")) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FINISH_ACTIVITY", "FINISH_ACTIVITY");
                returnIntent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                returnIntent.putExtra("SUB_MODULE_TYPE", sub_module_type);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else {
                // A scan is read only when the result code is 0, which is
                // Activity.RESULT_CANCELED. Its raw value is logged and returned as
                // FROM_BARCODE_SCAN; with any other code, this screen stays open.
                if (resultCode == 0 && data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    if (barcode != null) {
                        NativeUtils.ErrorLog("BARCODE_RAW_VALUE", barcode.rawValue);
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                        returnIntent.putExtra("FROM_BARCODE_SCAN", barcode.rawValue);
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    } else {
                        // Result data that holds no Barcode calls NativeUtils.successNoAlert, and
                        // the screen stays open.
                        NativeUtils.successNoAlert(this);
                    }
                }
            }

        }

    }

    /**
     * The outcome of the camera permission request is ignored.
     */
    @Override
    public void onRequestPermissionsResult(boolean permission_status, int requestCode) {

    }
}
