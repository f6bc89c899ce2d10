/*
 * Lists a team leader's pending holiday-off requests page by page and lets the leader approve or
 * reject one request, open its details, or approve every request that matches the current filter
 * and search. initViews wires the views, the scroll, search and filter listeners, and starts the
 * first load. Every reload goes through applyFilter, which builds the filter and search parameters
 * and either fetches a page or sends approve-all, depending on approveAll. Single actions build
 * actionRequestData in approvalListener and post it with callPostData; onSuccessResponse picks the
 * result by URL and removes the row at listSelectedPosition. holidayOffList, page, myLoading and
 * pendingCount are shared by every path and stay in step with the adapter only through
 * notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.teamleader.approval.holiday;

import android.app.Dialog;
import android.content.DialogInterface;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.HolidayApprovalListResponse;
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HolidayApprovalAdapter.ApprovalListener, so the adapter can report an approve or
 * reject on a row through approvalListener with the row's position.
 */
public class HolidayApprovalActivity extends LanvitiaBaseActivity implements HolidayApprovalAdapter.ApprovalListener {
    RecyclerView rv_recycle_holiday;
    ImageView iv_close, iv_attendance_filter;
    HolidayApprovalAdapter holidayApprovalAdapter;
    TextView tv_date, tv_approve_all, tv_pending_count;
    EditText et_search;
    /**
     * Request code checked in onActivityResult; a RESULT_OK result with it removes the row whose
     * index comes back in the POSITION extra.
     */
    public static final int INTENT_DETAIL = 151;
    /**
     * Page size of 15, sent under both limit and per_page_count.
     */
    private final int LIMIT = 15;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    private LinearLayout ll_empty, ll_submit;
    /**
     * filterType is shown in tv_date when the server's filter name is empty. approveAllMessage is
     * the confirm text for approve-all, refreshed by each successful list response.
     */
    String filterType = "", approveAllMessage = "";
    /**
     * The same list instance is handed to the adapter, so every add, clear or remove here must be
     * followed by notifyDataSetChanged to keep the view in step.
     */
    List<HolidayApprovalListResponse.ApprovalFilterlist> holidayOffList = new ArrayList<>();
    /**
     * Reject reasons from the latest list response; the ListDialog shown on reject lists them, and
     * the chosen entry's id is sent as rejection_reason.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    private FilterUtils filterUtils;
    String searchText = "";
    /**
     * Set only after the approve-all prompt is confirmed; applyFilter reads it to choose the
     * approve-all endpoint over the list endpoint, then clears it.
     */
    boolean approveAll = false;

    private int totalItemCount, pastVisiblesItems, visibleItemCount;
    /**
     * page is 1-based. pendingCount starts at -1 to mean unknown, and any value below zero hides
     * tv_pending_count.
     */
    private int page = 1, pendingCount = -1;
    /**
     * True only while the server reports more rows than are loaded and no next-page request is
     * pending; it keeps scrolling from firing a second request for the same page.
     */
    private boolean myLoading = false;
    private boolean fromPush = false;
    /**
     * Index of the row last acted on, or -1 before any action; the success handlers remove this
     * index, so it must be set before each request is sent.
     */
    private int listSelectedPosition = -1;
    /**
     * One object is reused for every approve or reject, so the resend after the claim prompt
     * carries the same action, id and reason. Keys put earlier stay in it until they are
     * overwritten, except the claim flag, which each new action clears.
     */
    private final JSONObject actionRequestData = new JSONObject();

    /**
     * Loader handed to postEnData; a new one is created only when a load asks for it.
     */
    Dialog lanvitiaProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_holiday_approval_list, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String apiUrl, String response) {
        // Only these two URLs are handled here; any other result is ignored.
        switch (apiUrl) {
            case "api/holiday_approval":
                SuccessResult approvalResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (approvalResult != null) {
                    if (approvalResult.getStatus()) {
                        if (approvalResult.getClaimAlertPopupFlag()) {
                            // Ask whether a claim should be submitted too, then resend the action
                            NativeUtils.callNativeAlert(this, null, "", approvalResult.getMessage(),
                                    true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            try {
                                                actionRequestData.put("claim_submit_flag", 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Resends the stored action with claim_submit_flag set
                                            // to 1, and its response comes back through this same
                                            // case. Choosing no sends nothing and leaves the row
                                            // in the list.
                                            callPostData("api/holiday_approval", actionRequestData, true, false);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                        } else {
                            commonHepAlertCallBack(approvalResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Skipped while no row has been selected, so the -1 default
                                    // never reaches remove.
                                    if (listSelectedPosition >= 0) {
                                        // Sets the shared static flag to "R" after any change made
                                        // on this screen; the approve-all and detail paths do the
                                        // same.
                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        holidayOffList.remove(listSelectedPosition);
                                        if (holidayApprovalAdapter != null)
                                            holidayApprovalAdapter.notifyDataSetChanged();
                                        // When three or fewer rows remain, page 1 is reloaded with
                                        // the loader, which clears the list and refills it from
                                        // the server. For example, 4 rows less the one just
                                        // handled leaves 3, so a reload is fired.
                                        if (holidayOffList.size() <= 3) {
                                            page = 1;
                                            applyFilter(true);
                                        }
                                        if (holidayOffList.size() <= 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_recycle_holiday.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_holiday.setVisibility(View.VISIBLE);
                                        }
                                        // Local decrement so the count changes at once; the next
                                        // list response replaces it with the server's total.
                                        pendingCount--;
                                        tv_pending_count.setText("" + pendingCount);
                                        tv_pending_count.setVisibility(pendingCount<0?View.GONE:View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });

                        }
                    } else {
                        NativeUtils.successNoAlert(HolidayApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(HolidayApprovalActivity.this);
                }
                break;
            case "api/holiday_approve_all":
                SuccessResult approveAllResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (approveAllResult != null) {
                    if (approveAllResult.getStatus()) {
                        // On success the message is shown, and confirming it closes the screen, so
                        // the list is not reloaded here.
                        approveAll = false;
                        commonHepAlertCallBack(approveAllResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.dismiss();
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(HolidayApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(HolidayApprovalActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String apiUrl, String msg) {

    }

    @Override
    public void onRequestPermissionsResult(boolean flag, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_holiday_approval));
        // Read once here and passed to each detail dialog opened from this screen.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        rv_recycle_holiday = findViewById(R.id.rv_recycle_holiday);
        // Final so the scroll listener below can read child counts and positions from it.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_recycle_holiday.setLayoutManager(mLayoutManager);
        rv_recycle_holiday.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        tv_approve_all = findViewById(R.id.tv_approve_all);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        holidayApprovalAdapter = new HolidayApprovalAdapter(HolidayApprovalActivity.this, holidayOffList, HolidayApprovalActivity.this);
        rv_recycle_holiday.setAdapter(holidayApprovalAdapter);
        iv_attendance_filter = findViewById(R.id.iv_filter_header);
        ll_empty = findViewById(R.id.ll_empty);
        ll_submit = findViewById(R.id.ll_submit);
        iv_attendance_filter.setVisibility(View.VISIBLE);
        rv_recycle_holiday.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Load the next page once the end of the list is reached
                if (myLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    // myLoading is cleared before page is bumped, so further scroll events do
                    // nothing until the list response sets it again or a failure restores it. For
                    // example, with a total of 40 and 15 rows loaded, reaching the end asks for
                    // page 2.
                    myLoading = false;
                    page++;
                    applyFilter(false);
                }
            }
        });
        // filterUtils is assigned later in this method, so a click before then does nothing.
        iv_attendance_filter.setOnClickListener(v -> {
            if (filterUtils != null) {
                filterUtils.show();
            }
        });
        tv_approve_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // approveAllMessage comes from the latest list response, so it is empty until one
                // has arrived.
                NativeUtils.callNativeAlert(HolidayApprovalActivity.this, null, "", approveAllMessage,
                        true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // The flag makes the applyFilter call below send approve-all with
                                // the current filter and search instead of fetching a page.
                                approveAll = true;
                                applyFilter(true);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels the pending request and reloads page 1 without the
                // loader, so typing is not blocked.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                applyFilter(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchText is already up to date from the text watcher, so the search key only
                // resends page 1 and returns true to consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    applyFilter(false);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Clearing the text also fires onTextChanged, which resets searchText to "".
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });
        // Applying the filter dismisses the sheet and reloads from page 1 with the loader.
        filterUtils = new FilterUtils(this, "holidayOff_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        // The first load runs only after the date filter is added.
        filterUtils.addDateFilter();
        applyFilter(true);
    }

    private void applyFilter(boolean showLoader) {
        JSONObject jsonobjrefresh = new JSONObject();
        if (filterUtils != null) {
            filterUtils.addFilterParams(jsonobjrefresh);
        }
        try {
            // The search text is sent under both q and search.
            jsonobjrefresh.put("q", searchText);
            jsonobjrefresh.put("search", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Approve-all reuses the filter and search parameters, so it covers the same set the list
        // shows. The flag is cleared as soon as the approve-all request is sent.
        if (approveAll) {
            approveAll = false;
            callPostData("api/holiday_approve_all", jsonobjrefresh, true, false);
        } else {
            callHolidayApprovalList(showLoader, jsonobjrefresh);
        }
    }

    private void callHolidayApprovalList(boolean showLoader, JSONObject jsonobjrefresh) {
        // Without the loader, the dialog from an earlier load is passed on unchanged.
        if (showLoader) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(HolidayApprovalActivity.this, false);
        }
        try {
            // Paging is sent under two key pairs, page with limit and page_no with per_page_count,
            // all as strings.
            jsonobjrefresh.put("page", String.valueOf(page));
            jsonobjrefresh.put("limit", String.valueOf(LIMIT));
            jsonobjrefresh.put("q", searchText);
            jsonobjrefresh.put("search", searchText);
            jsonobjrefresh.put("page_no", String.valueOf(page));
            jsonobjrefresh.put("per_page_count", String.valueOf(LIMIT));
            jsonobjrefresh.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/holiday_approval_list"},
                    jsonobjrefresh, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Responses are dropped while the helper's cancel status is set, so a
                            // reply to an older search cannot overwrite the list.
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                HolidayApprovalListResponse refreshtlgraphtesponse = new Gson().fromJson(NativeUtils.getJsonReader(response), HolidayApprovalListResponse.class);
                                if (refreshtlgraphtesponse != null) {
                                    if (refreshtlgraphtesponse.getStatus()) {
                                        rejectedReasonList.clear();
                                        rejectedReasonList.addAll(refreshtlgraphtesponse.getReaons());
                                        approveAllMessage = refreshtlgraphtesponse.getApproveAllMessage();
                                        // Page 1 replaces the list and later pages append to it.
                                        if (page == 1) {
                                            holidayOffList.clear();
                                        }
                                        holidayOffList.addAll(refreshtlgraphtesponse.getApprovalFilterlist());

                                        // The empty view is shown only for page 1, so an empty
                                        // later page keeps the rows already loaded.
                                        if (holidayOffList.size() <= 0 && page == 1) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_recycle_holiday.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_holiday.setVisibility(View.VISIBLE);
                                        }

                                        if (holidayApprovalAdapter != null)
                                            holidayApprovalAdapter.notifyDataSetChanged();

                                        // The approve-all bar appears only when rows are present
                                        // and the server returns approve-all flag 1.
                                        if (holidayOffList.size() > 0 && refreshtlgraphtesponse.getApproveAllFlag() == 1) {
                                            ll_submit.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_submit.setVisibility(View.GONE);
                                        }

                                        tv_date.setVisibility(View.VISIBLE);
                                        // Falls back to filterType when the server's filter name
                                        // is empty.
                                        tv_date.setText(refreshtlgraphtesponse.getFilterName().equals("") ? filterType : refreshtlgraphtesponse.getFilterName());
                                        // More pages remain while fewer rows are loaded than the
                                        // total. For example, a total of 40 gives 15 and then 30
                                        // rows, both below 40, and 40 after page 3, which stops
                                        // paging.
                                        myLoading = holidayOffList.size() < refreshtlgraphtesponse.getTotal();
                                        pendingCount = refreshtlgraphtesponse.getTotal();
                                        tv_pending_count.setText("" + pendingCount);
                                        tv_pending_count.setVisibility(pendingCount<0?View.GONE:View.VISIBLE);
                                    } else {
                                        NativeUtils.successNoAlert(HolidayApprovalActivity.this);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(HolidayApprovalActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String apiUrl, CommonErrorResult errorResult) {
                            // A failed later page that was not cancelled rolls page back and
                            // re-enables myLoading, so the next scroll asks for the same page
                            // again; this is skipped when the first argument is "408".
                            if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(apiUrl)) {
                                page--;
                                myLoading = true;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the filter first, so its own request codes are handled before
        // INTENT_DETAIL is checked.
        if (filterUtils != null) {
            filterUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            // Removes the row at the index the detail screen returned; unlike the action path, no
            // page-1 reload follows.
            holidayOffList.remove(data.getIntExtra("POSITION", -1));
            if (holidayApprovalAdapter != null)
                holidayApprovalAdapter.notifyDataSetChanged();
            if (holidayOffList.size() <= 0 && page == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_recycle_holiday.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_recycle_holiday.setVisibility(View.VISIBLE);
            }
            // Same local decrement as after a single action; the next list load corrects it.
            pendingCount--;
            tv_pending_count.setText("" + pendingCount);
            tv_pending_count.setVisibility(pendingCount<0?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void callDetail(final int pos) {
        // Stored before the dialog opens so its completion callback removes the right row.
        listSelectedPosition = pos;
        new HolidayApprovalDetailDialog(this, holidayOffList.get(pos).getId(), fromPush, (dialog) -> {
            dialog.dismiss();
            // The completion callback repeats the local removal and count update done after a
            // single action, but does not reload when few rows remain.
            if (listSelectedPosition >= 0) {
                LanvitiaSessionManager.newTlUpdateFlag = "R";
                holidayOffList.remove(listSelectedPosition);
                if (holidayApprovalAdapter != null)
                    holidayApprovalAdapter.notifyDataSetChanged();
                if (holidayOffList.size() <= 0 && page == 1) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_recycle_holiday.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_recycle_holiday.setVisibility(View.VISIBLE);
                }
                pendingCount--;
                tv_pending_count.setText("" + pendingCount);
                tv_pending_count.setVisibility(pendingCount<0?View.GONE:View.VISIBLE);
            }
        }).show();
    }

    @Override
    public void approvalListener(boolean isApprove, int position) {
        listSelectedPosition = position;
        try {
            // The claim flag is dropped so a new action does not inherit a 1 set by an earlier
            // claim prompt.
            actionRequestData.remove("claim_submit_flag");
            // Action code 1 means approve and 2 means reject.
            actionRequestData.put("action", isApprove ? 1 : 2);
            actionRequestData.put("holidayoff_id", holidayOffList.get(position).getId());
            // The row's own reason is stored first; on reject it is overwritten below by the id of
            // the reason the leader picks.
            actionRequestData.put("rejection_reason", holidayOffList.get(position).getRejectionReason());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Approve is sent at once, while reject is sent only from onSelect after a reason has been
        // chosen.
        if (isApprove) {
            callPostData("api/holiday_approval", actionRequestData, true, false);
        } else {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        actionRequestData.put("rejection_reason", rejectedReasonList.get(which).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/holiday_approval", actionRequestData, true, false);
                }
            }).show();
        }
    }
}
