/*
 * Shows a team leader's pending comp-off requests, loaded page by page from
 * "api/get_compensate_approval_list", and lets each row be approved or rejected. Search text, the
 * FilterUtils filters and infinite scroll all reload through applyFilter and callApprovalList,
 * which share the fields page, searchText and myLoading. A row action arrives through
 * approvalListener, which builds actionRequestData, may ask for a reason, and posts it with
 * callPostData. The reply comes back to onSuccessResponse, which may ask about a claim and resend,
 * or removes the row at listSelectedPosition and lowers the pending count. listSelectedPosition
 * must therefore stay on that row until the reply is handled.
 */
package com.lanvitia.peopledesk.teamleader.approval.compoff;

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

public class CompOffApprovalActivity extends LanvitiaBaseActivity implements CompOffApprovalAdapter.ApprovalListener {

    /**
     * Request code that onActivityResult checks together with RESULT_OK; the result intent carries
     * the index of the row to drop under "POSITION".
     */
    public static final int INTENT_DETAIL = 151;
    RecyclerView rv_recycle_week_off;
    EditText et_search;
    ImageView iv_close;
    private LinearLayout ll_empty;
    CompOffApprovalAdapter compOffApprovalAdapter;
    TextView tv_date, tv_approve_all, tv_pending_count;
    private FilterUtils filterUtils;
    ImageView iv_filter_header;

    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    /**
     * filterType is the fallback label for tv_date when a list response has an empty filter name;
     * approveAllMessage is overwritten by each successful list response.
     */
    String filterType = "", approveAllMessage = "";
    /**
     * The adapter holds this same list object, so it is only changed in place (clear, addAll,
     * remove) and notifyDataSetChanged is enough; assigning a new list would leave the adapter
     * showing the old one.
     */
    List<WeekOffApprovalListResponse.ApprovalFilterlist> compOffList = new ArrayList<>();
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * The three counters are refreshed on each scroll event; approvalReasonFlag comes from the
     * server, and a value of 1 makes an approval wait for a reason picked from approvalReasonList.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems,
            approvalReasonFlag = 0;
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    /**
     * page is 1-based; pendingCount starts at -1, and any negative value hides tv_pending_count
     * until a successful response sets the server total.
     */
    private int page = 1, pendingCount = -1;
    private final int LIMIT = 15;
    /**
     * True only while the server reports more rows than are loaded and no next page is being
     * fetched; the scroll listener clears it before requesting, so one scroll past the end sends
     * one request.
     */
    private boolean myLoading = false;
    /**
     * Index in compOffList of the row being acted on, or -1 when none has been chosen yet.
     */
    private int listSelectedPosition = -1;
    String searchText = "";
    /**
     * Reused for every approve or reject body; kept as a field so the claim prompt in
     * onSuccessResponse can resend the same body with one extra key.
     */
    private final JSONObject actionRequestData = new JSONObject();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_week_off, this);

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_apr_comp_off));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        rv_recycle_week_off = findViewById(R.id.rv_recycle_week_off);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_recycle_week_off.setLayoutManager(mLayoutManager);
        rv_recycle_week_off.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        // The adapter gets this activity as its ApprovalListener, so row actions come back to
        // approvalListener with the row's position.
        compOffApprovalAdapter = new CompOffApprovalAdapter(CompOffApprovalActivity.this, compOffList, CompOffApprovalActivity.this);
        rv_recycle_week_off.setAdapter(compOffApprovalAdapter);
        iv_filter_header = findViewById(R.id.iv_filter_header);
        iv_filter_header.setVisibility(View.VISIBLE);
        ll_empty = findViewById(R.id.ll_empty);
        tv_approve_all = findViewById(R.id.tv_approve_all);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        rv_recycle_week_off.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Fires once the last loaded row is on screen, e.g. 15 rows loaded, first visible
                // position 10 and 5 visible children give 10 + 5 >= 15, so page 2 is requested if
                // myLoading is still true.
                if (myLoading && (visibleItemCount + pastVisiblesItems >= totalItemCount)) {
                    myLoading = false;
                    page = page + 1;
                    applyFilter(false);
                }
            }
        });
        iv_filter_header.setOnClickListener(view -> {
            if (filterUtils != null) {
                filterUtils.show();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the request in flight, and onSuccess ignores replies
                // while getCancelStatus reports a cancel; the new query restarts from page 1
                // without the blocking loader.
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
                // The search key resends the current searchText from page 1 and consumes the
                // event; other editor actions are left to the default handling.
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
                // Emptying the field also runs the TextWatcher above, which resets page and
                // searchText as well.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                applyFilter(false);
            }
        });
        // When the filter is applied its sheet is dismissed and the list reloads from page 1 with
        // the loader shown.
        filterUtils = new FilterUtils(this, "compoff_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        // The date filter is added before the first load, so addFilterParams can include it in the
        // first request.
        filterUtils.addDateFilter();
        applyFilter(true);
    }

    /**
     * A new JSON object is built on each call, so the body carries the filter state at that
     * moment; paging and search keys are added in callApprovalList.
     */
    private void applyFilter(boolean loader) {
        JSONObject jsonObject = new JSONObject();
        if (filterUtils != null)
            filterUtils.addFilterParams(jsonObject);
        callApprovalList(loader, jsonObject);
    }

    private void callApprovalList(boolean loader, JSONObject jsonObject) {
        // Only loads that pass true open the progress dialog; the dialog field is passed to
        // postEnData whether or not a new one was opened.
        if (loader) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        try {
            // Paging and search go out under two key names each (page and page_no, limit and
            // per_page_count, q and search), with equal values in each pair.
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
            this.lanvitiaDataHelper.postEnData(
                    new String[]{"api/get_compensate_approval_list"}, jsonObject, lanvitiaProgressDialog,
                    new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                WeekOffApprovalListResponse response = new Gson().fromJson(NativeUtils.getJsonReader(data), WeekOffApprovalListResponse.class);
                                if (response != null) {
                                    if (response.getStatus()) {
                                        // The reason lists, reason flag and message are replaced
                                        // from every successful page, so later approve and reject
                                        // dialogs use the latest lists.
                                        approvalReasonFlag = response.getGetApprovalReasonFlag();
                                        approvalReasonList.clear();
                                        approvalReasonList.addAll(response.getApprovalReasons());
                                        rejectedReasonList.clear();
                                        rejectedReasonList.addAll(response.getReaons());
                                        approveAllMessage = response.getApproveAllMessage();
                                        // Page 1 replaces the list, whether from search, filter or
                                        // a reload after an action; later pages append to it.
                                        if (page == 1) {
                                            compOffList.clear();
                                        }
                                        compOffList.addAll(response.getApprovalFilterlist());

                                        // The empty view is shown only when the first page brings
                                        // no rows; an empty later page leaves the loaded rows
                                        // visible.
                                        if ((compOffList.size() <= 0) && (page) == 1) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_recycle_week_off.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_week_off.setVisibility(View.VISIBLE);
                                        }

                                        if (compOffApprovalAdapter != null) {
                                            compOffApprovalAdapter.notifyDataSetChanged();
                                        }
                                        tv_date.setVisibility(View.VISIBLE);
                                        // Uses the server's filter name, or filterType when that
                                        // name is empty.
                                        tv_date.setText(response.getFilterName().equals("") ? filterType : response.getFilterName());
                                        // Scrolling stays enabled while fewer rows are loaded than
                                        // the server total, e.g. total 40: 30 loaded keeps it
                                        // true, and 40 loaded sets it false so no further page is
                                        // requested.
                                        myLoading = !(compOffList.size() >= response.getTotal());
                                        pendingCount = response.getTotal();
                                        tv_pending_count.setText("" + pendingCount);
                                        tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                                    } else {
                                        // A response with a false status, or one Gson parses to
                                        // null below, is passed to successNoAlert and the list is
                                        // left unchanged.
                                        NativeUtils.successNoAlert(CompOffApprovalActivity.this);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(CompOffApprovalActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String failureResponse, CommonErrorResult error) {
                            // A failed scroll page is undone so the next scroll requests it again.
                            // A 408 resends this same page after the token refresh, so it keeps it.
                            if (page > 1 && !"408".equals(failureResponse)) {
                                page = page - 1;
                                myLoading = true;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String endPoint, String data) {
        SuccessResult result;
        switch (endPoint) {
            // Only the approve or reject endpoint is handled; replies from other endpoints fall
            // through the switch unchanged.
            case "api/compensate_approve_reject":
                result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        if (result.getClaimAlertPopupFlag()) {
                            // Ask whether to also submit a claim, then resend the action with the claim flag
                            NativeUtils.callNativeAlert(this, null, "", result.getMessage(), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    try {
                                        actionRequestData.put("claim_submit_flag", 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callPostData("api/compensate_approve_reject", actionRequestData, true, false);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        } else {
                            // The row is removed only when the user confirms the success alert,
                            // using the position saved when the action began.
                            commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    if (listSelectedPosition >= 0) {
                                        LanvitiaSessionManager.newTlUpdateFlag = "R";
                                        compOffList.remove(listSelectedPosition);
                                        if (compOffApprovalAdapter != null) {
                                            compOffApprovalAdapter.notifyDataSetChanged();
                                        }
                                        // When three or fewer rows remain, or the server still holds
                                        // rows not yet loaded, page 1 is reloaded with the loader, so
                                        // the list refills and later pages line up with the shrunken
                                        // server list. The local decrement below is replaced by the
                                        // server total when that response arrives.
                                        if (compOffList.size() <= 3 || compOffList.size() < pendingCount - 1) {
                                            page = 1;
                                            applyFilter(true);
                                        }
                                        // The empty view depends on the list size alone here; a
                                        // reload started above may refill the list when its
                                        // response arrives.
                                        if ((compOffList.size() <= 0)) {
                                            ll_empty.setVisibility(View.VISIBLE);
                                            rv_recycle_week_off.setVisibility(View.GONE);
                                        } else {
                                            ll_empty.setVisibility(View.GONE);
                                            rv_recycle_week_off.setVisibility(View.VISIBLE);
                                        }
                                        // Lowers the shown count at once; a reload started above
                                        // replaces it with the server total when its response
                                        // arrives.
                                        pendingCount = pendingCount - 1;
                                        tv_pending_count.setText("" + pendingCount);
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
        }
    }


    @Override
    public void onFailureResponse(String endPoint, String data) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter results go to FilterUtils first, so its own request codes are handled before the
        // detail result check.
        if (filterUtils != null) {
            filterUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            // Removes the row named in the result, then updates the empty view and the pending
            // count in the same way as the approval from the detail dialog.
            int selectedPosition = data.getIntExtra("POSITION", -1);
            compOffList.remove(selectedPosition);
            if (compOffApprovalAdapter != null) {
                compOffApprovalAdapter.notifyDataSetChanged();
            }

            if (compOffList.size() <= 0 && page == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_recycle_week_off.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_recycle_week_off.setVisibility(View.VISIBLE);
            }
            pendingCount = pendingCount - 1;
            tv_pending_count.setText("" + pendingCount);
            tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Opens the detail dialog for the row's id and saves its position; when the dialog reports an
     * approval, the row is removed and the count lowered locally, with no reload.
     */
    public void callDetail(int position) {
        listSelectedPosition = position;
        CompOffApprovalDetailDialog compOffApprovalDetailDialog = new CompOffApprovalDetailDialog(CompOffApprovalActivity.this,
                compOffList.get(position).getId(), false, new CompOffApprovalDetailDialog.CompOffApprovalListener() {
            @Override
            public void approvalListener(CompOffApprovalDetailDialog compOffApprovalDetailDialog) {
                compOffApprovalDetailDialog.dismiss();

                // Guards against a position of -1; the row is dropped and the shown count lowered
                // by one without asking the server.
                if (listSelectedPosition >= 0) {
                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                    compOffList.remove(listSelectedPosition);
                    if (compOffApprovalAdapter != null) {
                        compOffApprovalAdapter.notifyDataSetChanged();
                    }

                    if (compOffList.size() <= 0 && page == 1) {
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_recycle_week_off.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        rv_recycle_week_off.setVisibility(View.VISIBLE);
                    }
                    pendingCount = pendingCount - 1;
                    tv_pending_count.setText("" + pendingCount);
                    tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                }
            }

        });
        compOffApprovalDetailDialog.show();
    }

    @Override
    public void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist mApprovalList, boolean isAccept, int position) {
        // Saves the position for onSuccessResponse, which removes that row once the user confirms
        // the success alert.
        listSelectedPosition = position;
        try {
            // Clears the keys a previous action may have left, so a new submission carries neither
            // old reasons nor the claim flag; action is 1 to approve and 2 to reject.
            actionRequestData.remove("approval_reason");
            actionRequestData.remove("rejection_reason");
            actionRequestData.remove("claim_submit_flag");
            actionRequestData.put("action", isAccept ? 1 : 2);
            // The id is read from compOffList at the given position rather than from the
            // mApprovalList argument.
            actionRequestData.put("compensate_id", compOffList.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isAccept) {
            // Approval asks for a reason only when the server's flag is 1, otherwise it posts at
            // once; rejection below always asks for a reason first.
            if (approvalReasonFlag == 1) {
                ListDialog listDialog = new ListDialog(CompOffApprovalActivity.this, getString(R.string.reason_for_approval),
                        approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        try {
                            // The approval reason id is sent as a string, while the rejection
                            // reason below sends the id value as returned.
                            actionRequestData.put("approval_reason", String.valueOf(approvalReasonList.get(position).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/compensate_approve_reject", actionRequestData, true, false);
                    }
                });
                listDialog.show();
            } else {
                callPostData("api/compensate_approve_reject", actionRequestData, true, false);
            }
        } else {
            ListDialog listDialog = new ListDialog(CompOffApprovalActivity.this, getString(R.string.act_reg_remark_title),
                    rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        actionRequestData.put("rejection_reason", rejectedReasonList.get(position).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/compensate_approve_reject", actionRequestData, true, false);
                }
            });
            listDialog.show();
        }
    }
}
