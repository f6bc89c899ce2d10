/*
 * Shows a team leader a paged, searchable, filterable list of pending overtime requests and lets
 * them approve or reject one item, optionally after picking a reason, or approve them all at once.
 * Each reload goes through applyFilter, which builds a request body from the filter parameters and
 * the search text. Depending on the one-shot approveAll flag, it either posts an approve-all
 * request or fetches one page of the list. A list response replaces or extends approvalList and
 * refreshes the reason lists, the pending count and the approve-all button. Single approve or
 * reject results come back through onSuccessResponse, which removes the acted-on row locally.
 */
package com.lanvitia.peopledesk.teamleader.approval.overtime;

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
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OverTimeApprovalResponse;
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OverTimeApprovalActivity extends LanvitiaBaseActivity {
    /**
     * Page size, sent as both limit and per_page_count on every list request.
     */
    private final int LIMIT = 15;
    /**
     * One-shot switch read by applyFilter: when true, the next call posts approve-all instead of
     * fetching a page, and applyFilter clears it first.
     */
    boolean approveAll = false;
    String filterType = "";
    boolean fromPush = false;
    /**
     * Set to 1 after every successful list load; when 1, approving first opens a list of approval
     * reasons.
     */
    int approvalReasonFlag = 0;
    /**
     * Copied from the server's approve-all flag on each list load; together with a non-empty list
     * it decides whether ll_submit is shown.
     */
    int approveAllFlag = 0;
    /**
     * Set to 1 after every successful list load; when 1, rejecting first opens the reason bottom
     * sheet and the list gets a trailing REMARKS_OPTION entry.
     */
    int rejectReasonFlag = 0;
    EditText et_search;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    OverTimeApprovalAdapter overTimeApprovalAdapter;
    TextView tv_date, tv_pending_count;
    ImageView iv_close;
    LinearLayout ll_submit;
    /**
     * Handed to the adapter and mutated in place (clear, addAll, remove), followed each time by
     * notifyDataSetChanged.
     */
    private final List<OverTimeApprovalResponse.OverTimeData> approvalList = new ArrayList<>();
    /**
     * Holds the server's reject reasons marked OPTION, followed by one appended REMARKS_OPTION
     * entry.
     */
    private final List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    private LinearLayout ll_empty;
    /**
     * Page numbers start at 1. Any new search or filter resets the page to 1, so the response
     * replaces the list; higher pages are appended to it.
     */
    private int page = 1;
    /**
     * Starts from the server's total count and is decremented locally after each successful
     * approve or reject, with no refetch.
     */
    private int pendingCount = 0;
    private Dialog lanvitiaProgressDialog;
    /**
     * True when the server reports more items than are loaded. The scroll listener consumes it
     * before requesting the next page, so only one page request is in flight.
     */
    private boolean myLoading = false;
    /**
     * Adapter position recorded when an approve or reject starts, used to remove that row once the
     * success alert is confirmed; -1 means none.
     */
    private int listSelectedPosition = -1;
    RecyclerView rv_attendance_daily;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    public static final int INTENT_DETAIL = 152;
    private String searchText = "";
    /**
     * Confirmation text for approve-all, taken from the latest list response; it stays empty until
     * the first load succeeds.
     */
    private String approveAllMessage = "";
    private FilterUtils filterUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_overtime_approval, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.overtime_approval));
        // Read once here; onBackPressed uses it to open the dashboard instead of doing a plain
        // back.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        tv_date = findViewById(R.id.tv_date);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        ll_submit = findViewById(R.id.ll_submit);

        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        ll_empty = findViewById(R.id.ll_empty);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        rv_attendance_daily = findViewById(R.id.rv_attendance_daily);
        // Kept as a local so the scroll listener below can read child counts and positions from
        // it.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_attendance_daily.setLayoutManager(mLayoutManager);
        rv_attendance_daily.setItemAnimator(new DefaultItemAnimator());
        overTimeApprovalAdapter = new OverTimeApprovalAdapter(this, approvalList);
        rv_attendance_daily.setAdapter(overTimeApprovalAdapter);

        ImageView iv_filter_header = findViewById(R.id.iv_filter_header);
        iv_filter_header.setVisibility(View.VISIBLE);
        iv_filter_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filterUtils is assigned near the end of initViews, after this listener is wired,
                // so the click checks for null.
                if (filterUtils != null)
                    filterUtils.show();
            }
        });

        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation with the server-supplied message; only the positive button
                // triggers approve-all.
                NativeUtils.callNativeAlert(OverTimeApprovalActivity.this, null, "", approveAllMessage, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialogInterface) {
                        // applyFilter clears it as it posts approve-all, so only this request
                        // approves all instead of loading the list.
                        approveAll = true;
                        applyFilter(true);
                    }

                    @Override
                    public void onNegative(DialogInterface dialogInterface) {
                    }
                });
            }
        });

        rv_attendance_daily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Recomputed on every scroll event from the layout manager rather than cached
                // between events.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Loads the next page once the last visible row reaches the end. Example: 15
                    // loaded, first visible index 10, 5 rows visible, so 10+5 >= 15 and page 2 is
                    // requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the call, so further scroll events cannot request the
                        // same page again until a response sets it.
                        myLoading = false;
                        page = page + 1;
                        applyFilter(false);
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
                // Cancels any in-flight list request, so its late response is discarded by the
                // cancel-status check in onSuccess.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                page = 1;
                // Every keystroke resets to page 1 and reloads without a loader, using the trimmed
                // text.
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchText is already current from the text watcher, so the search key only
                // re-runs page 1.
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
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                // setText fires onTextChanged, which empties searchText and reloads page 1. The
                // reset and load below then run again.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });

        // When filters are applied, the filter view is closed and page 1 is reloaded with the
        // loader.
        filterUtils = new FilterUtils(this, "attendance_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        // Registered before the first applyFilter call below, so it is in place when filter
        // parameters are first added.
        filterUtils.addDateFilter();
        // Initial load of page 1 with the loader shown.
        applyFilter(true);
    }

    //When call approval details
    public void callApprovalDetail(int attendAppId, int position) {
        // Acting inside the details dialog updates this screen locally: the row is removed and the
        // count decremented, with no refetch.
        new OverTimeApprovalsDetailsDialog(this, String.valueOf(attendAppId), false, new OverTimeApprovalsDetailsDialog.ApprovalsDetailsCallback() {
            @Override
            public void onApproveReject(OverTimeApprovalsDetailsDialog dialog) {
                dialog.dismiss();
                // The same "R" value is written after each successful approve, reject or
                // approve-all in this activity.
                LanvitiaSessionManager.newTlUpdateFlag = "R";
                if (approvalList.size() > 0) {
                    // position is the adapter index captured when the dialog opened, so it assumes
                    // the list has not changed since then.
                    approvalList.remove(position);
                }

                if (overTimeApprovalAdapter != null)
                    overTimeApprovalAdapter.notifyDataSetChanged();

                pendingCount = pendingCount - 1;
                tv_pending_count.setText(pendingCount + "");
                // The badge stays visible for any count of zero or more and hides only if the
                // count goes negative.
                tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);
                if (approvalList.size() <= 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_attendance_daily.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_attendance_daily.setVisibility(View.VISIBLE);
                }
            }
        }).show();
    }

    //Approve or reject a list item
    public void callApproveReject(String action, String attendAppId, int position) {
        // Stored so the success handler can remove this row after the user confirms the result
        // alert.
        listSelectedPosition = position;
        JSONObject jsonObject = new JSONObject();
        try {
            // Action "2" rejects and "1" approves; any other value builds the body but posts
            // nothing.
            jsonObject.put("overtime_action", action);
            jsonObject.put("overtime_id", attendAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (action.equals("2")) {// rejected
            if (rejectReasonFlag == 1) {
                for (int i = 0; i < rejectedReasonList.size(); i++) {
                    // Resets each reason's section-submit value to 0, so a choice made for an
                    // earlier item does not carry into this sheet.
                    rejectedReasonList.get(i).setSectionSubmit(0);
                }
                new CommonListRemarkBottomSheet(this, getString(R.string.act_reg_remark_title), false,
                        "OT_APPROVAL", rejectedReasonList, new OnItemRecycleViewClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A negative position means nothing was chosen: an alert is shown and no
                        // request is posted.
                        if (position < 0) {
                            commonHepAlert(String.format(getString(R.string.please_select_alert), "Reason"));
                        } else {
                            try {
                                // Reason and remarks are added to the jsonObject built above,
                                // which the listener captures. The remarks come from the first
                                // entry's code and are sent only when that code is non-empty.
                                jsonObject.put("reason_id", rejectedReasonList.get(position).getId());
                                if (!rejectedReasonList.get(0).getCode().isEmpty())
                                    jsonObject.put("rejection_remarks", rejectedReasonList.get(0).getCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostDataMssAttend("api/overtime_action", jsonObject, true, false);
                        }
                    }
                }).show();
            } else {
                callPostDataMssAttend("api/overtime_action", jsonObject, true, false);
            }
        } else if (action.equals("1")) {//approved
            if (approvalReasonFlag == 1) {
                new ListDialog(OverTimeApprovalActivity.this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int positions) {
                        dialog.dismiss();
                        try {
                            // The chosen reason id is sent as a string under a key separate from
                            // the rejection fields.
                            jsonObject.put("ot_approval_reason_id", String.valueOf(approvalReasonList.get(positions).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostDataMssAttend("api/overtime_action", jsonObject, true, false);
                    }
                }).show();
            } else {
                callPostDataMssAttend("api/overtime_action", jsonObject, true, false);
            }

        }

    }


    /**
     * Left empty, so failures of approve, reject or approve-all get no handling here.
     */
    @Override
    public void onFailureResponse(String apiType, String failureResponse) {

    }

    @Override
    public void onSuccessResponse(String apiCode, String successResponse) {
        // Results are dispatched by API path; the cases match the paths passed to
        // callPostDataMssAttend in this activity.
        switch (apiCode) {
            case "api/overtime_approve_all":
                SuccessResult approveAllSuccess = new Gson().fromJson(NativeUtils.getJsonReader(successResponse), SuccessResult.class);
                if (approveAllSuccess != null) {
                    if (approveAllSuccess.getStatus()) {
                        // Clears the approve-all mode.
                        approveAll = false;
                        commonHepAlertCallBack(approveAllSuccess.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                // After approve-all the activity closes on confirmation instead of
                                // reloading the list.
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {
                            }
                        });
                    } else {
                        // A false status, like an unparsable body, falls back to
                        // NativeUtils.successNoAlert.
                        NativeUtils.successNoAlert(this);
                    }
                } else
                    NativeUtils.successNoAlert(this);
                break;
            case "api/overtime_action":
                SuccessResult approveRejectSuccess = new Gson().fromJson(NativeUtils.getJsonReader(successResponse), SuccessResult.class);
                if (approveRejectSuccess != null) {
                    if (approveRejectSuccess.getStatus()) {
                        commonHepAlertCallBack(approveRejectSuccess.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                // Runs only once the user confirms the alert, and only when a
                                // position was recorded.
                                if (listSelectedPosition >= 0) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    // Removal is skipped on an empty list or when the position
                                    // equals the size. Example: with 5 rows and position 5,
                                    // nothing is removed, but the count is still decremented.
                                    if (approvalList.size() > 0 && approvalList.size() != listSelectedPosition)
                                        approvalList.remove(listSelectedPosition);
                                    if (overTimeApprovalAdapter != null)
                                        overTimeApprovalAdapter.notifyDataSetChanged();

                                    pendingCount = pendingCount - 1;
                                    tv_pending_count.setText(pendingCount + "");
                                    tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);

                                    //reload the first page when only a few items remain
                                    if (approvalList.size() <= 3) {
                                        // Example: removing one of 4 rows leaves 3, so page 1 is
                                        // refetched with the loader, replacing the list and
                                        // restoring paging.
                                        page = 1;
                                        applyFilter(true);
                                    }

                                    // Checks the list as it is right after removal; a reload
                                    // started above is answered later and updates the views again.
                                    if (approvalList.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        rv_attendance_daily.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                        rv_attendance_daily.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else
                    NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to filterUtils after the base class has handled it.
        if (filterUtils != null)
            filterUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Builds the body shared by both requests: the filter parameters first, then the search text
     * under both q and search.
     */
    private void applyFilter(boolean isProgressNeed) {
        JSONObject jsonObject = new JSONObject();

        if (filterUtils != null)
            filterUtils.addFilterParams(jsonObject);
        try {
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (approveAll) {
            approveAll = false;
            // Approve-all receives the same filter and search body, without the paging fields
            // added for list requests.
            callPostDataMssAttend("api/overtime_approve_all", jsonObject, isProgressNeed, false);
        } else
            callOverTimeApprovalList(isProgressNeed, jsonObject);
    }

    private void callOverTimeApprovalList(boolean isProgressNeed, JSONObject jsonObject) {
        // The loader is shown only when asked for; scroll, search and clear reloads run silently.
        if (isProgressNeed)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(OverTimeApprovalActivity.this, false);
        try {
            // Paging is sent under two key pairs, page/limit and page_no/per_page_count, with the
            // same values.
            jsonObject.put("page", page + "");
            jsonObject.put("limit", LIMIT + "");
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
            jsonObject.put("page_no", page + "");
            jsonObject.put("per_page_count", LIMIT + "");
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/get_overtime_request_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    // Results that arrive while the helper reports a cancelled request are
                    // dropped, so an older search cannot overwrite a newer one.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        OverTimeApprovalResponse response = NativeUtils.jsonToPojoParser(data, OverTimeApprovalResponse.class);
                        if (response != null) {
                            if (response.getStatus()) {
                                // Falls back to filterType when the server sends an empty filter
                                // name.
                                tv_date.setText(response.getFilterName().equals("") ? filterType : response.getFilterName());
                                if (page == 1)
                                    approvalList.clear();
                                approvalList.addAll(response.getData());
                                // Example: with a total of 40, 15 loaded gives true; after page 3
                                // brings 40 loaded it becomes false and scrolling stops
                                // requesting.
                                myLoading = approvalList.size() < response.getTotalCount();
                                if (overTimeApprovalAdapter != null)
                                    overTimeApprovalAdapter.notifyDataSetChanged();
                                // The empty view appears only when page 1 has no items; an empty
                                // later page keeps the list shown.
                                if (approvalList.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_attendance_daily.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_attendance_daily.setVisibility(View.VISIBLE);
                                }

                                if (response.getManagerFilterFlag() == 1) {
                                    if (filterUtils != null)
                                        filterUtils.addManagerFilter();
                                }
                                approveAllMessage = response.getApproveAllMessage();
                                // Both flags are forced to 1 on every successful load, whatever
                                // the response says.
                                approvalReasonFlag = 1;
                                rejectReasonFlag = 1;
                                approveAllFlag = response.getApproveAllFlag();

                                // The reason lists are replaced on every page response, so they
                                // always match the latest one.
                                rejectedReasonList.clear();
                                approvalReasonList.clear();

                                rejectedReasonList.addAll(response.getRejectReasons());
                                approvalReasonList.addAll(response.getApprovalReasons());

                                if (rejectReasonFlag == 1) {
                                    for (int i = 0; i < rejectedReasonList.size(); i++) {
                                        rejectedReasonList.get(i).setDataType("OPTION");
                                    }
                                    // Appended after the OPTION entries, so the remarks entry is
                                    // always last in the list.
                                    ListDialogResponse remarkDTO = new ListDialogResponse();
                                    remarkDTO.setDataType("REMARKS_OPTION");
                                    rejectedReasonList.add(remarkDTO);
                                }
                                // The approve-all button is hidden when the server disallows it or
                                // nothing is pending.
                                if (approveAllFlag == 1 && approvalList.size() > 0) {
                                    ll_submit.setVisibility(View.VISIBLE);
                                } else {
                                    ll_submit.setVisibility(View.GONE);
                                }

                                // Resynced to the server total, undoing any local decrements made
                                // since the last load.
                                pendingCount = response.getTotalCount();
                                tv_pending_count.setText(pendingCount + "");
                                tv_pending_count.setVisibility(pendingCount >= 0 ? View.VISIBLE : View.GONE);
                            } else {
                                NativeUtils.successNoAlert(OverTimeApprovalActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(OverTimeApprovalActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String errorResponse, CommonErrorResult errorMsg) {
                    // Nothing changes for a cancelled request, a failure on page 1, or error
                    // "408". Otherwise the page is rolled back and myLoading is re-armed: if page
                    // 3 fails, page returns to 2 and the next scroll asks for page 3 again.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(errorResponse)) {
                        page = page - 1;
                        myLoading = true;
                        NativeUtils.successNoAlert(OverTimeApprovalActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the request is only printed; no loader or list
            // state is changed.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, back goes to the dashboard and closes this screen instead of
        // doing the default back navigation.
        if (fromPush) {
            startActivity(new Intent(OverTimeApprovalActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loader still showing before the activity is torn down, so the dialog does
        // not outlive its window.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }
}
