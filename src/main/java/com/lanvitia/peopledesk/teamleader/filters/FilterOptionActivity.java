/*
 * Shows a list of filter options and returns the user's choice to the calling screen through
 * setResult. The intent extras FILTER_TYPE, FILTER_FOR and SELECTION_TYPE decide which options are
 * loaded, how the screen is labelled and what the result holds. Options come either from a filter
 * endpoint in one request or from a paged, searchable branch request, or, for DATE_CUSTOM, from a
 * single local "Date Range" entry backed by a calendar bottom sheet. All of them land in
 * mFilterList, which the adapter renders, and selection state lives on each Filter plus
 * selectedListPos. page, myLoading and searchText drive paging and search for the branch list.
 */
package com.lanvitia.peopledesk.teamleader.filters;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnCustomFilterCallBack;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.FilterResponse;
import com.lanvitia.peopledesk.teamleader.CustomCalendarBottomSheet;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterOptionActivity extends LanvitiaBaseActivity {
    private TextView tv_apply, tv_title, tv_select_all;
    private ImageView iv_close;
    private RelativeLayout rl_content, rl_search;
    /**
     * The adapter gets this same list instance, so every clear/addAll/setSelected here must be
     * followed by notifyDataSetChanged for the rows to refresh. It is final so that shared
     * reference never changes.
     */
    private final List<FilterResponse.Filter> mFilterList = new ArrayList<>();
    private FilterOptionAdapter mFilterOptionAdapter;
    private EditText et_search;
    /**
     * Sent as per_page in each branch request, so each page adds at most this many rows.
     */
    private final int LIMIT = 15;
    /**
     * Filled on every scroll event and compared to decide when the last row is on screen.
     */
    private int visibleItemCount, pastVisiblesItems, totalItemCount;
    /**
     * Built lazily on the first showCalendarView call and reused after that.
     */
    CustomCalendarBottomSheet customCalendarBottomSheet = null;
    /**
     * flagFilter picks the title, the endpoint and the shape of the result; forFilter is passed
     * through to the server as filter_for.
     */
    String flagFilter = "", forFilter = "";
    boolean isHavingSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_filter_option, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {
        // getExtras() is used directly, so the caller must always supply FILTER_TYPE, FILTER_FOR,
        // SELECTION_TYPE and SELECTED_LIST; a missing bundle throws here.
        flagFilter = getIntent().getExtras().getString("FILTER_TYPE");
        forFilter = getIntent().getExtras().getString("FILTER_FOR");
        selectionType = getIntent().getExtras().getString("SELECTION_TYPE");
        // Ids that should start out checked in multiple mode; they are matched against each loaded
        // Filter id after every successful load.
        selectedList = (List<Integer>) getIntent().getExtras().getSerializable("SELECTED_LIST");
        // REF_LIST is optional; without it referenceList stays empty and no category_id is sent.
        if (getIntent().getExtras().containsKey("REF_LIST"))
            referenceList = (List<Integer>) getIntent().getExtras().getSerializable("REF_LIST");
        if (getIntent().getExtras().containsKey("FILTER_SEARCH"))
            isHavingSearch = getIntent().getExtras().getBoolean("FILTER_SEARCH", false);
        rl_content = findViewById(R.id.rl_content);
        rl_search = findViewById(R.id.rl_search);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        tv_apply = findViewById(R.id.tv_apply);
        tv_title = findViewById(R.id.tv_title);
        tv_select_all = findViewById(R.id.tv_select_all);

        tv_apply.setText(LangUtils.getLangData("apply"));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        if (isHavingSearch)
            rl_search.setVisibility(View.VISIBLE);
        else
            rl_search.setVisibility(View.GONE);

        // Any FILTER_TYPE not listed here, such as SHIFT, gets the shift header and title from the
        // default branch.
        switch (flagFilter) {
            case "STATUS":
                setHeaderCustomActionBar("Filter by status");
                tv_title.setText("Select Status");
                break;
            case "DATE":
                setHeaderCustomActionBar("Filter by date");
                tv_title.setText("Select Date");
                break;
            case "MANAGER":
                setHeaderCustomActionBar("Filter by manager");
                tv_title.setText("Select Manager");
                break;
            case "CLAIM_CATEGORY":
                setHeaderCustomActionBar("Filter by Category");
                tv_title.setText("Select Category");
                break;
            case "CLAIM_SUB_CATEGORY":
                setHeaderCustomActionBar("Filter by Sub Category");
                tv_title.setText("Select Sub Category");
                break;
            case "BEHALF_BRANCH":
                setHeaderCustomActionBar("Filter by Branch");
                tv_title.setText("Select Branch");
                break;
            default:
                setHeaderCustomActionBar("Filter by shift");
                tv_title.setText("Select Shift");
                break;
        }

        RecyclerView recyclerview = findViewById(R.id.rv_attendance_filterOption);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // DATE_CUSTOM rows are rendered as the DATE type, because the adapter is handed "DATE"
        // instead of the raw flag.
        if (flagFilter.equals("DATE_CUSTOM"))
            mFilterOptionAdapter = new FilterOptionAdapter(this, "DATE", mFilterList, selectionType);
        else
            mFilterOptionAdapter = new FilterOptionAdapter(this, flagFilter, mFilterList, selectionType);
        recyclerview.setAdapter(mFilterOptionAdapter);

        // One shared payload for every non-branch request; category_id is added only when exactly
        // one reference id was passed.
        JSONObject params = new JSONObject();
        try {
            params.put("filter_for", forFilter);
            if (referenceList.size() == 1)
                params.put("category_id", referenceList.get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The rl_content row is only visible when SELECTION_TYPE is MULTIPLE.
        if (selectionType.equals("MULTIPLE"))
            rl_content.setVisibility(View.VISIBLE);
        else
            rl_content.setVisibility(View.GONE);

        // DATE_CUSTOM makes no request. It builds one local entry (id 4, "Date Range"), rewrites
        // flagFilter to DATE so the apply handler takes its date-range path, and opens the
        // calendar for position 0 straight away.
        if (flagFilter.equals("DATE_CUSTOM")) {
            mFilterList.clear();
            FilterResponse.Filter mCustomFilter = new FilterResponse().new Filter();
            mCustomFilter.setId(4);
            mCustomFilter.setValue("Date Range");
            mFilterList.add(mCustomFilter);

            flagFilter = "DATE";
            mFilterOptionAdapter.notifyDataSetChanged();
            showCalendarView(String.valueOf(mFilterList.get(0).getId()), mFilterList.get(0).getValue(), 0);
        } else if (flagFilter.equals("DATE"))
            callGetData("api/filter_setup/2", "", "", params, true, false);
        else if (flagFilter.equals("STATUS"))
            callGetData("api/filter_setup/3", "", "", params, true, false);
        else if (flagFilter.equals("MANAGER"))
            callGetData("api/filter_setup/5", "", "", params, true, false);
        else if (flagFilter.equals("CLAIM_CATEGORY"))
            callPostData("api/get_claim_category", params, true, false);
        else if (flagFilter.equals("CLAIM_SUB_CATEGORY"))
            callPostData("api/get_claim_sub_category", params, true, false);
        else if (flagFilter.equals("BEHALF_BRANCH")) {
            // Branches use their own paged POST; only this first call shows the loader, while
            // scroll and search reloads pass false.
            callBehalfBranchFilter(true);
        } else
            callGetData("api/filter_setup/1", "", "", params, true, false);

        // In SINGLE mode the result is built from mFilterList at selectedListPos; in any other
        // mode every selected row is returned as a list.
        tv_apply.setOnClickListener(view -> {
            if (selectionType.equals("SINGLE")) {
                // Date range result: the label and the dates come from the calendar callback, not
                // from the row, e.g. FILTER_OPTIONS = totalDays, FILTER_OPTIONS_ID = "4", plus the
                // from and to dates.
                if (flagFilter.equals("DATE") && mFilterList.get(selectedListPos).getValue().equals("Date Range")) {
                    Intent intent = new Intent();
                    intent.putExtra("FILTER_OPTIONS", calender_value);
                    intent.putExtra("FILTER_OPTIONS_ID", calender_id);
                    intent.putExtra("FILTER_FROM_DATE", calender_fromDate);
                    intent.putExtra("FILTER_TO_DATE", calender_toDate);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (flagFilter.equals("MANAGER") || flagFilter.equals("CLAIM_CATEGORY") || flagFilter.equals("CLAIM_SUB_CATEGORY") || flagFilter.equals("BEHALF_BRANCH")) {
                    Intent intent = new Intent();
                    intent.putExtra("FILTER_OPTIONS", mFilterList.get(selectedListPos).getValue());
                    intent.putExtra("FILTER_OPTIONS_ID", String.valueOf(mFilterList.get(selectedListPos).getId()));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    // SHIFT rows carry their label in shiftName; every other type uses value.
                    intent.putExtra("FILTER_OPTIONS", (flagFilter.equals("SHIFT") ? mFilterList.get(selectedListPos).getShiftName() : mFilterList.get(selectedListPos).getValue()));
                    intent.putExtra("FILTER_OPTIONS_ID", String.valueOf(mFilterList.get(selectedListPos).getId()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                // Multiple selection: each checked Filter becomes a ListDialogResponse (id plus
                // display name), and the whole list is sent as a Serializable under
                // FILTER_OPTIONS_ARRAY.
                List<ListDialogResponse> mSelectedList = new ArrayList<>();
                for (FilterResponse.Filter filter : mFilterList) {
                    if (filter.isSelected()) {
                        ListDialogResponse mReportingItems = new ListDialogResponse();
                        mReportingItems.setId(filter.getId());
                        if (flagFilter.equals("MANAGER"))
                            mReportingItems.setName(filter.getValue());
                        else
                            mReportingItems.setName((flagFilter.equals("SHIFT") ? filter.getShiftName() : filter.getValue()));
                        mSelectedList.add(mReportingItems);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("FILTER_OPTIONS_ARRAY", (Serializable) mSelectedList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Flips every row to the opposite of the last computed isAllChecked, then recomputes it so
        // the label and the apply button follow the new state.
        tv_select_all.setOnClickListener(v -> {
            for (FilterResponse.Filter filter : mFilterList) {
                filter.setSelected(!isAllChecked);
            }
            mFilterOptionAdapter.notifyDataSetChanged();
            checkSelectionStatus();
        });

        // Infinite scroll: when the first visible position plus the visible count reaches the item
        // count, e.g. 8 + 7 >= 15, the next page is requested. myLoading is cleared first so
        // further scroll events cannot fire the same page twice.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // myLoading is set to true only by the branch callbacks, so paging never starts
                // for the other filter types.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        if (flagFilter.equals("BEHALF_BRANCH")) {
                            callBehalfBranchFilter(false);
                        }
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the helper cancelled so a response still in flight is dropped by the
                // getCancelStatus check in onSuccess instead of mixing with the new search.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();

                // A new search always restarts at page 1, which makes the success callback replace
                // the list rather than append to it.
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0)
                    iv_close.setVisibility(View.VISIBLE);
                else
                    iv_close.setVisibility(View.GONE);

                if (flagFilter.equals("BEHALF_BRANCH")) {
                    // One or two characters trigger nothing; three or more search, and an empty
                    // box reloads the unfiltered list.
                    if ((searchText.length() >= 3) || (searchText.length() == 0)) {
                        callBehalfBranchFilter(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard search action reloads regardless of length, using
                // searchText as last captured by onTextChanged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0)
                        iv_close.setVisibility(View.VISIBLE);
                    else
                        iv_close.setVisibility(View.GONE);

                    if (flagFilter.equals("BEHALF_BRANCH")) {
                        callBehalfBranchFilter(false);
                    }
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();

                // setText("") also runs onTextChanged, which resets searchText to empty before the
                // reload below.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                if (flagFilter.equals("BEHALF_BRANCH")) {
                    callBehalfBranchFilter(false);
                }
            }
        });

        // Apply starts disabled until a row is selected, either through setSelected or through
        // checkSelectionStatus.
        enableDisableSubmitButton(false);
    }

    @Override
    public void onSuccessResponse(String endpoints, String response) {
        // Each non-branch endpoint shares one parse path. The whole list is replaced with no
        // paging, and in multiple mode the preselected ids are re-checked. A false status or a
        // null parse leaves the list as it was.
        switch (endpoints) {
            case "api/filter_setup/2":
            case "api/filter_setup/3":
            case "api/filter_setup/1":
            case "api/filter_setup/5":
            case "api/get_claim_category":
            case "api/get_claim_sub_category":
                FilterResponse filter = (FilterResponse) new Gson().fromJson(NativeUtils.getJsonReader(response), FilterResponse.class);
                if (filter != null && filter.getStatus()) {
                    mFilterList.clear();
                    mFilterList.addAll(filter.getFilters());

                    if (!selectionType.equals("SINGLE")) {
                        for (FilterResponse.Filter filterOption : mFilterList) {
                            if (selectedList.contains(filterOption.getId()))
                                filterOption.setSelected(true);
                        }
                        checkSelectionStatus();
                    }
                    mFilterOptionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String endpoints, String errorResponse) {

    }

    /**
     * Branch requests are paged: search text, page and per_page are sent as strings, together with
     * the NO_ALERT entry.
     */
    private void callBehalfBranchFilter(boolean needProgress) {
        if (needProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this,false);
        }
        JSONObject jsonpost = new JSONObject();
        try {
            jsonpost.put("filter_for", forFilter);
            jsonpost.put("search", searchText);
            jsonpost.put("page", String.valueOf(page));
            jsonpost.put("per_page", String.valueOf(LIMIT));
            jsonpost.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            lanvitiaDataHelper.postEnDataMss("employee", new String[]{"api/v1/master/listAllWorkLocations"},
                    jsonpost, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // Drops the response while the helper is in its cancelled state, so an
                            // older search cannot overwrite a newer one.
                            if (lanvitiaDataHelper.getCancelStatus()) return;
                            FilterResponse filter = (FilterResponse) new Gson().fromJson(NativeUtils.getJsonReader(data), FilterResponse.class);
                            if (filter != null) {
                                if (filter.getStatus()) {
                                    // The first page replaces the list, so any earlier selection
                                    // index is invalid; it is reset to -1 and, in single mode,
                                    // apply is disabled again.
                                    if (page == 1) {
                                        mFilterList.clear();
                                        selectedListPos = -1;
                                        if (selectionType.equals("SINGLE"))
                                            enableDisableSubmitButton(false);
                                    }
                                    mFilterList.addAll(filter.getFilters());

                                    if (!selectionType.equals("SINGLE")) {
                                        for (FilterResponse.Filter filterOption : mFilterList) {
                                            if (selectedList.contains(filterOption.getId()))
                                                filterOption.setSelected(true);
                                        }
                                        checkSelectionStatus();
                                    }
                                    // Paging continues while fewer rows are held than the server
                                    // total, e.g. total 40: 15 then 30 rows keep it true, and 40
                                    // rows stop it.
                                    myLoading = (mFilterList.size() >= filter.getTotal()) ? false : true;
                                    mFilterOptionAdapter.notifyDataSetChanged();
                                }
                            } else
                                NativeUtils.successNoAlert(FilterOptionActivity.this);
                        }

                        @Override
                        public void onFailure(String message, CommonErrorResult commonRespone) {
                            // For pages after the first, a failure rolls page back and re-arms
                            // myLoading so the next scroll retries the same page. Cancelled
                            // requests and the "408" message leave page as it is.
                            if (page > 1 && !lanvitiaDataHelper.getCancelStatus() && !"408".equals(message)) {
                                page--;
                                myLoading = true;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the date range bottom sheet
    public void showCalendarView(final String mFilterId, final String mFilterValue, final int selectedPos) {
        // The callback is created only once and captures this first call's selectedPos; later
        // calls just re-show the existing sheet if it is hidden.
        if (customCalendarBottomSheet == null) {
            customCalendarBottomSheet = new CustomCalendarBottomSheet(FilterOptionActivity.this, "Date Range",forFilter, new OnCustomFilterCallBack() {
                @Override
                public void onItemClick(String totalCount, String totalDays, String startDate, String endDate) {
                    // These stored values are what the apply handler returns for a date range;
                    // totalDays also becomes the row's displayed date value.
                    calender_id = String.valueOf(mFilterList.get(selectedPos).getId());
                    calender_value = totalDays;
                    calender_fromDate = startDate;
                    calender_toDate = endDate;
                    if (mFilterList.size() >= selectedPos)
                        mFilterList.get(selectedPos).setDateValue(calender_value);

                    // Marks the row and, in single mode, enables apply.
                    setSelected(selectedPos);
                }
            });
            // Sets the peek height to the sheet's own height once shown, so the whole calendar
            // opens without dragging.
            customCalendarBottomSheet.setOnShowListener(dialog -> {
                FrameLayout bottomSheet = customCalendarBottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();
            });
            customCalendarBottomSheet.show();
        } else {
            if ((customCalendarBottomSheet != null) && !customCalendarBottomSheet.isShowing())
                customCalendarBottomSheet.show();
        }
    }

    /**
     * -1 means nothing is selected yet; it is reset to -1 whenever a first branch page replaces
     * the list.
     */
    private int selectedListPos = -1;

    /**
     * Records the tapped position, then updates the selection flags. In single mode every row is
     * cleared first, so the toggle below always ends with exactly that row selected; in multiple
     * mode it just flips that row.
     */
    public void setSelected(int selectedPos) {
        selectedListPos = selectedPos;

        if (mFilterList.size() >= selectedPos) {
            if (selectionType.equals("SINGLE")) {
                for (FilterResponse.Filter filter : mFilterList) {
                    filter.setSelected(false);
                }
                enableDisableSubmitButton(true);
            }

            // Example in single mode: rows 0 and 2 selected and then tapping 2 clears both, and
            // the toggle sets row 2 to true.
            mFilterList.get(selectedPos).setSelected(!mFilterList.get(selectedPos).isSelected());
            mFilterOptionAdapter.notifyDataSetChanged();

            if (!selectionType.equals("SINGLE"))
                checkSelectionStatus();
        }
    }

    /**
     * Cached result of the last checkSelectionStatus run; the select-all toggle reads it to decide
     * which way to flip.
     */
    private boolean isAllChecked = false;

    /**
     * Recomputes whether every row is checked and whether any is. With an empty list the loop
     * never runs, so isAllChecked stays true and the unselect label shows, while apply stays
     * disabled because no id was collected.
     */
    private void checkSelectionStatus() {
        isAllChecked = true;
        List<Integer> mSelectionIdList = new ArrayList<>();
        for (FilterResponse.Filter filter1 : mFilterList) {
            if (filter1.isSelected())
                mSelectionIdList.add(filter1.getId());
            else
                isAllChecked = false;
        }

        if (isAllChecked)
            tv_select_all.setText(R.string.act_monthly_atten_unselect_all);
        else
            tv_select_all.setText(getText(R.string.act_monthly_atten_select_all));

        // Apply is clickable only while at least one row is selected; the background drawable
        // mirrors that state.
        if (mSelectionIdList.size() > 0) {
            tv_apply.setClickable(true);
            tv_apply.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_action));
        } else {
            tv_apply.setClickable(false);
            tv_apply.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_light));
        }
    }

    /**
     * Same clickable and background pairing as checkSelectionStatus, driven by an explicit flag;
     * single mode uses this instead of counting selections.
     */
    private void enableDisableSubmitButton(boolean enable) {
        if (enable) {
            tv_apply.setClickable(true);
            tv_apply.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_action));
        } else {
            tv_apply.setClickable(false);
            tv_apply.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_light));
        }
    }

    /**
     * Handed to each branch request; it is only assigned when that request asked for the loader.
     */
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    /**
     * 1-based page index sent to the branch endpoint; it is reset to 1 by every search change and
     * cleared search.
     */
    private int page = 1;
    /**
     * True only while the branch list has more rows on the server and no page request is pending.
     */
    private boolean myLoading = false;
    /**
     * calender_* hold the last date range picked in the bottom sheet; the apply handler reads them
     * for the date-range result.
     */
    private String searchText = "", selectionType = "", calender_id = "", calender_value = "", calender_fromDate = "", calender_toDate = "";
    /**
     * Ids marked as selected after each load in multiple mode.
     */
    private List<Integer> selectedList = new ArrayList<>();
    /**
     * Only its size and first element are read, to add category_id to the request.
     */
    private List<Integer> referenceList = new ArrayList<>();

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }
}
