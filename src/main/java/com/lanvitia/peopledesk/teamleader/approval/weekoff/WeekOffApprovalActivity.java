/*
 * Shows a team leader a paged list of pending week-off requests. The leader can approve or reject
 * one item, or approve all of them, and the visible list, empty view and pending counter are kept
 * in step with server replies. Search, filter, scroll paging and approve-all all go through
 * applyFilter, which sends either the list request or the approve-all post, depending on the
 * approveAll flag. Single-item actions fill the shared actionRequestData in approvalListener and
 * post it with callPostData. onSuccessResponse handles replies keyed by those same API names. The
 * page, myLoading and pendingCount fields are read and rewritten by the list callback, the scroll
 * listener and every row-removal path.
 */
package com.lanvitia.peopledesk.teamleader.approval.weekoff;

import android.app.Activity;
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

import androidx.annotation.NonNull;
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
import com.lanvitia.peopledesk.models.tl_activitys.WeekOffApprovalListResponse;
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
 * Receives row actions from WeekOffApprovalAdapter through approvalListener, and detail taps
 * through callDetail.
 */
public class WeekOffApprovalActivity extends LanvitiaBaseActivity implements WeekOffApprovalAdapter.ApprovalListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK result with it removes the row whose
     * index comes back in the "POSITION" extra.
     */
    public static final int INTENT_DETAIL = 151;
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    RecyclerView rv_recycle_week_off;
    WeekOffApprovalAdapter weekOffApprovalAdapter;
    EditText et_search;
    ImageView iv_close;
    ImageView iv_attendance_filter;
    TextView tv_date, tv_approve_all, tv_pending_count;
    private LinearLayout ll_empty, ll_submit;
    /**
     * Replaced from every successful list page; these are the choices offered when an approval
     * needs a reason (approvalReasonFlag is 1).
     */
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    /**
     * Page size, sent under both "limit" and "per_page_count".
     */
    private final int LIMIT = 15;
    /**
     * Scroll metrics refreshed on each onScrolled call to decide when the last row has come into
     * view.
     */
    private int visibleItemCount, pastVisiblesItems, totalItemCount;
    private FilterUtils filterUtils;
    /**
     * filterType is only read as fallback text for tv_date when the server's filter name is empty;
     * approveAllMessage is the confirmation text taken from the latest list reply.
     */
    String filterType = "", approveAllMessage = "";

    /**
     * The same list instance is handed to the adapter, so it is only changed in place and then
     * followed by notifyDataSetChanged, never reassigned.
     */
    List<WeekOffApprovalListResponse.ApprovalFilterlist> weekOffList = new ArrayList<>();
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    String searchText = "";
    /**
     * Set by the approve-all confirmation so that the next applyFilter posts approve-all instead
     * of fetching the list; applyFilter clears it straight after that post.
     */
    boolean approveAll = false;
    /**
     * approvalReasonFlag 1 makes approvals ask for a reason first; page is 1-based; pendingCount
     * -1 keeps the counter hidden until the first list reply sets it.
     */
    private int approvalReasonFlag = 0, page = 1, pendingCount = -1;
    /**
     * myLoading is true while the server total exceeds the rows held. The scroll listener treats
     * it as permission to fetch the next page.
     */
    private boolean myLoading = false, fromPush = false;
    /**
     * Index of the row last acted on, or -1 before any action; every removal path checks it before
     * removing.
     */
    private int listSelectedPosition = -1;
    /**
     * One request body reused for each single approve or reject. approvalListener removes the
     * reason keys and claim flag each time so values do not carry over from an earlier action.
     */
    private final JSONObject actionRequestData = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_week_off, this);
    }


    @Override
    public void onSuccessResponse(String apiName, String response) {
        // Replies are told apart by API name; any other name is ignored.
        switch (apiName) {
            case "api/weekoff_approval":
                // A null parse or a false status falls through to the generic successNoAlert
                // notice.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // When the server asks for claim confirmation, the row is not removed yet.
                        // Yes resends the same body with claim_submit_flag 1, and that reply comes
                        // back through this same case; No does nothing.
                        if (successResult.getClaimAlertPopupFlag()) {
                            NativeUtils.callNativeAlert(this, null, "",
                                    successResult.getMessage(), true, getString(R.string.yes),
                                    getString(R.string.no), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            try {
                                                actionRequestData.put("claim_submit_flag", 1);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            callPostData("api/weekoff_approval", actionRequestData, true, false);
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                        } else {
                            commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Guards against no row having been chosen (-1).
                                    if (listSelectedPosition >= 0) {
                                        // Sets the static newTlUpdateFlag to "R", as every
                                        // successful removal in this class does.
                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        if (weekOffList.size() > 0) {
                                            // Removing by index shifts all later rows up by one.
                                            weekOffList.remove(listSelectedPosition);
                                        }
                                        if (weekOffApprovalAdapter != null) {
                                            weekOffApprovalAdapter.notifyDataSetChanged();
                                        }
                                        // Once three or fewer rows remain, or while more pages
                                        // are still to load (their server offsets have shifted by
                                        // one), the list reloads from page 1.
                                        if (weekOffList.size() <= 3 || myLoading) {
                                            page = 1;
                                            myLoading = false;
                                            applyFilter(true);
                                        }
                                        // Chooses the empty view or the list from what is left
                                        // after the removal.
                                        if (weekOffList.size() <= 0) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_recycle_week_off.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_week_off.setVisibility(View.VISIBLE);
                                        }
                                        pendingCount--;
                                        tv_pending_count.setText(pendingCount + "");
                                        tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // A successful approve-all closes the screen once the message is acknowledged, so
            // nothing here refreshes the list.
            case "api/weekoff_approve_all":
                SuccessResult successResult1 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult1 != null) {
                    if (successResult1.getStatus()) {
                        // Cleared again here as well as in applyFilter.
                        approveAll = false;
                        commonHepAlertCallBack(successResult1.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // The dialog is dismissed before finishing so it is not left
                                // attached to a closing activity.
                                dialog.dismiss();
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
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
        }
    }


    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_apr_week_off));
        // Carried into every detail dialog opened from this screen.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        rv_recycle_week_off = findViewById(R.id.rv_recycle_week_off);
        // Captured by the scroll listener below to read child count and first visible position.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_recycle_week_off.setLayoutManager(mLayoutManager);
        rv_recycle_week_off.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        // The adapter is given weekOffList itself, plus this activity as its ApprovalListener.
        weekOffApprovalAdapter = new WeekOffApprovalAdapter(this, weekOffList, this);
        rv_recycle_week_off.setAdapter(weekOffApprovalAdapter);
        iv_attendance_filter = findViewById(R.id.iv_filter_header);
        ll_empty = findViewById(R.id.ll_empty);
        tv_approve_all = findViewById(R.id.tv_approve_all);
        ll_submit = findViewById(R.id.ll_submit);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        iv_attendance_filter.setVisibility(View.VISIBLE);
        // Infinite scroll: once the last loaded row is on screen and more rows exist, the next
        // page is requested.
        rv_recycle_week_off.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Example: 5 visible rows starting at position 10 gives 15, which is at least
                    // a total of 15 loaded, so page 2 is fetched.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events cannot request the
                        // same page twice. The reply sets it again from the total, and onFailure
                        // restores it.
                        myLoading = false;
                        page++;
                        // Next pages load without a loader and are appended, because page is above
                        // 1.
                        applyFilter(false);
                    }
                }
            }
        });

        iv_attendance_filter.setOnClickListener(view -> {
            if (filterUtils != null) {
                filterUtils.show();
            }
        });

        tv_approve_all.setOnClickListener(view -> {
            // The confirmation shows the message from the latest list reply, which is empty until
            // that reply arrives.
            NativeUtils.callNativeAlert(this, null, "",
                    approveAllMessage, true, getString(R.string.yes),
                    getString(R.string.no), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            approveAll = true;
                            // applyFilter sees approveAll and posts approve-all using the current
                            // filter and search parameters.
                            applyFilter(true);

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int s, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int s, int i, int count) {
                if (lanvitiaDataHelper != null) {
                    // Cancels the in-flight request so its late reply is dropped by the
                    // getCancelStatus check in the list callback.
                    lanvitiaDataHelper.setCancel();
                }
                // Each keystroke restarts from page 1, so the reply replaces the list instead of
                // appending.
                page = 1;
                searchText = cs.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Requested without a loader.
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME search key reruns the query with the searchText already stored by the
                // text watcher.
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
            public void onClick(View view) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Clearing the text fires onTextChanged, which empties searchText, resets page and
                // requests the list before the lines below run.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });
        // Runs when a filter is applied: closes the filter UI and reloads from page 1 with a
        // loader.
        filterUtils = new FilterUtils(this, "weekoff_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        // The date filter is registered before the first load, so the first request already
        // carries its parameters.
        filterUtils.addDateFilter();
        // First load, with a loader.
        applyFilter(true);
    }

    /**
     * Builds the request body from the filter parameters plus the search text, which is sent under
     * both "q" and "search".
     */
    private void applyFilter(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        if (filterUtils != null) {
            filterUtils.addFilterParams(jsonObject);
        }

        try {
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The approve-all request is used up once, so a later refresh goes back to fetching the
        // list.
        if (approveAll) {
            callPostData("api/weekoff_approve_all", jsonObject, true, false);
            approveAll = false;
        } else {
            callApprovalList(showProgress, jsonObject);
        }
    }

    private void callApprovalList(boolean showProgress, JSONObject jsonObject) {
        // A loader is created only when asked for. Otherwise the lanvitiaProgressDialog reference
        // already held is passed on unchanged.
        if (showProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        try {
            // Paging values go out as strings under two sets of key names, page/limit and
            // page_no/per_page_count.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("per_page_count", String.valueOf(LIMIT));
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Passes the current lanvitiaProgressDialog reference to the helper; an exception
            // thrown while posting is only printed.
            lanvitiaDataHelper.postEnData(new String[]{"api/weekoff_approval_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String response) {
                    // Ignores replies to requests cancelled by a search change.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        WeekOffApprovalListResponse weekOffApprovalListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), WeekOffApprovalListResponse.class);
                        if (weekOffApprovalListResponse != null) {
                            if (weekOffApprovalListResponse.getStatus()) {
                                // The approve-all text and both reason lists are replaced on every
                                // page, not just on page 1.
                                approveAllMessage = weekOffApprovalListResponse.getApproveAllMessage();
                                approvalReasonFlag = weekOffApprovalListResponse.getGetApprovalReasonFlag();
                                approvalReasonList.clear();
                                approvalReasonList.addAll(weekOffApprovalListResponse.getApprovalReasons());
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(weekOffApprovalListResponse.getReaons());
                                // Page 1 replaces the rows; later pages append to them.
                                if (page == 1) {
                                    weekOffList.clear();
                                }
                                weekOffList.addAll(weekOffApprovalListResponse.getApprovalFilterlist());
                                // The empty view appears only when page 1 itself returns nothing.
                                if (weekOffList.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_recycle_week_off.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_recycle_week_off.setVisibility(View.VISIBLE);
                                }
                                // The approve-all bar shows only when rows exist and the server
                                // sets approveAllFlag to 1.
                                if(weekOffList.size() > 0 && weekOffApprovalListResponse.getApproveAllFlag()==1){
                                    ll_submit.setVisibility(View.VISIBLE);
                                }else {
                                    ll_submit.setVisibility(View.GONE);
                                }
                                if (weekOffApprovalAdapter != null) {
                                    weekOffApprovalAdapter.notifyDataSetChanged();
                                }
                                tv_date.setVisibility(View.VISIBLE);
                                // Falls back to filterType when the server sends an empty filter
                                // name.
                                tv_date.setText(weekOffApprovalListResponse.getFilterName().equals("") ? filterType : weekOffApprovalListResponse.getFilterName());
                                // Example: with a total of 40, 15 rows after page 1 gives true; 40
                                // rows after page 3 gives false and paging stops.
                                myLoading = weekOffList.size() < weekOffApprovalListResponse.getTotal();
                                // The server total replaces any local decrements made since the
                                // last load.
                                pendingCount = weekOffApprovalListResponse.getTotal();
                                tv_pending_count.setText(pendingCount + "");
                                tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                            } else {
                                NativeUtils.successNoAlert(WeekOffApprovalActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(WeekOffApprovalActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String error, CommonErrorResult commonErrorResult) {
                    // A failed later page is asked for again on the next scroll; a 408 resends
                    // this same page after the token refresh, so it keeps the page.
                    if (page > 1 && !"408".equals(error)) {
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
        // Filter screens' results are passed to filterUtils before the detail result is checked.
        if (filterUtils != null) {
            filterUtils.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {
            // Removes by index with the int overload, because getIntExtra returns an int.
            weekOffList.remove(data.getIntExtra("POSITION", -1));
            if (weekOffApprovalAdapter != null) {
                weekOffApprovalAdapter.notifyDataSetChanged();
            }
            // As in the list callback, the empty view shows only when no rows remain on page 1.
            if (weekOffList.size() <= 0 && page == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_recycle_week_off.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_recycle_week_off.setVisibility(View.VISIBLE);
            }
            pendingCount--;
            tv_pending_count.setText(pendingCount + "");
            tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Opens the detail dialog for a row; when the dialog reports completion, that row is removed
     * the same way a list action removes it.
     */
    public void callDetail(int position) {
        listSelectedPosition = position;
        // The row's id and fromPush go to the dialog; its callback dismisses the dialog first.
        new WeekOffApprovalDetailDialog(this, weekOffList.get(position).getId(), fromPush, dialog -> {
            dialog.dismiss();
            if (listSelectedPosition >= 0) {
                LanvitiaSessionManager.newTlUpdateFlag = "R";
                weekOffList.remove(listSelectedPosition);
                if (weekOffApprovalAdapter != null) {
                    weekOffApprovalAdapter.notifyDataSetChanged();
                }
                // Unlike the reply in onSuccessResponse, no reload from page 1 happens here even
                // when few rows remain.
                if (weekOffList.size() <= 0 && page == 1) {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_recycle_week_off.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    rv_recycle_week_off.setVisibility(View.VISIBLE);
                }
                pendingCount--;
                tv_pending_count.setText(pendingCount + "");
                tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
            }
        }).show();
    }

    @Override
    public void onFailureResponse(String apiName, String message) {

    }

    @Override
    public void onRequestPermissionsResult(boolean callGPS, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }


    @Override
    public void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist mApprovalList, boolean isApproved, int pos) {
        // Recorded so the reply in onSuccessResponse knows which row to remove.
        listSelectedPosition = pos;
        try {
            // Removes the claim flag and both reason keys left from a previous action before the
            // new values are written.
            actionRequestData.remove("claim_submit_flag");
            actionRequestData.remove("approval_reason");
            actionRequestData.remove("rejection_reason");
            // Action code 1 approves and 2 rejects.
            actionRequestData.put("action", isApproved ? 1 : 2);
            // The id comes from weekOffList at pos, not from the mApprovalList argument.
            actionRequestData.put("weekoff_id", weekOffList.get(pos).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isApproved) {
            // The approval reason picker is shown only when the last list reply set the flag to 1;
            // otherwise the approval posts at once.
            if (approvalReasonFlag == 1) {
                new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialogInterface, int pos) {
                        dialogInterface.dismiss();
                        try {
                            actionRequestData.put("approval_reason", String.valueOf(approvalReasonList.get(pos).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/weekoff_approval", actionRequestData, true, false);
                    }
                }).show();
            } else {
                callPostData("api/weekoff_approval", actionRequestData, true, false);
            }
        } else {
            // A rejection always needs a reason chosen from rejectedReasonList before anything is
            // posted.
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialogInterface, int pos) {
                    dialogInterface.dismiss();
                    try {
                        actionRequestData.put("rejection_reason", rejectedReasonList.get(pos).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Posts the same shared body; its reply takes the "api/weekoff_approval" path
                    // that removes the row.
                    callPostData("api/weekoff_approval", actionRequestData, true, false);
                }
            }).show();
        }
    }
}
