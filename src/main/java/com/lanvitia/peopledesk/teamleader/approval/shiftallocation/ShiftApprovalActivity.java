/*
 * Shows a team leader a paged, searchable list of pending shift-change requests and sends approve
 * or reject actions for one row or for all rows. applyFilter posts the page number, page size and
 * search text to the list endpoint, then replaces or extends shiftAllocationList, which the
 * adapter reads directly. The scroll listener, the search box and the clear button all drive
 * applyFilter through the shared page and myLoading fields. Row buttons call approvalListener,
 * which may first ask for a reason and then posts to the shift action endpoint. onSuccessResponse
 * then removes that row or, after approve-all, closes the screen.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftallocation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lanvitia.peopledesk.models.tl_activitys.WeekOffApprovalListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShiftApprovalActivity extends LanvitiaBaseActivity implements ShiftApprovalAdapter.ApprovalListener {
    /**
     * Built over shiftAllocationList itself, so changes to that list show up after
     * notifyDataSetChanged.
     */
    ShiftApprovalAdapter weekOffApprovalAdapter;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    RecyclerView rv_recycle_week_off;
    /**
     * Refilled from every list response and offered when an accept needs a reason.
     */
    private final List<ListDialogResponse> approvalReasonList = new ArrayList<>();
    TextView tv_date;
    LinearLayout ll_submit;
    Dialog lanvitiaProgressDialog;
    /**
     * Header text used when the list response carries an empty filter name.
     */
    String filterType = "";
    /**
     * Confirmation text for approve-all, taken from the latest list response.
     */
    String approveAllMessage = "";
    /**
     * Row data shared with the adapter by reference; page 1 replaces it and later pages append to
     * it.
     */
    List<WeekOffApprovalListResponse.ApprovalFilterlist> shiftAllocationList = new ArrayList<>();
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    EditText et_search;
    ImageView iv_close;
    private LinearLayout ll_empty;
    String searchText = "";
    /**
     * When the server sends 1, accepting a row first asks for a reason from approvalReasonList.
     */
    private int approvalReasonFlag = 0;
    /**
     * One-based page asked for next; every new search or reload resets it to 1.
     */
    private int page = 1;
    private int pendingCount = 0;
    TextView tv_pending_count;
    /**
     * Page size, sent under both "limit" and "per_page_count".
     */
    private int LIMIT = 15;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True while the server reports more rows than are held. It is cleared as a next-page request
     * starts, so further scroll events cannot ask for the same page again.
     */
    private boolean myLoading = false;
    /**
     * Index of the row acted on last, stays -1 until the first single action, and is read by the
     * success handler to drop that row.
     */
    private int listSelectedPosition = -1;
    /**
     * Chooses which success branch runs: true closes the screen, false removes one row.
     */
    private boolean approveAllFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shift_approval_page, this);
    }

    @Override
    public void onSuccessResponse(String url_endpoint, String response) {
        // Only action results arrive here; list results are handled in applyFilter's own callback.
        if ("api/onbehalf_employee_shift_action".equals(url_endpoint)) {
            SuccessResult mSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
            if (mSuccessResult != null) {
                if (mSuccessResult.getStatus()) {
                    commonHepAlertCallBack(mSuccessResult.getMessage(), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // After approve-all nothing remains to show, so the update flag is set
                            // to "R" and the screen closes.
                            if (approveAllFlag) {
                                dialog.dismiss();
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                finish();
                            } else if (listSelectedPosition >= 0) {
                                LanvitiaSessionManager.newTlUpdateFlag = "R";
                                if (shiftAllocationList.size() > 0) {
                                    shiftAllocationList.remove(listSelectedPosition);
                                }
                                if (weekOffApprovalAdapter != null) {
                                    weekOffApprovalAdapter.notifyDataSetChanged();
                                }
                                // After a row is removed, a list of 3 rows or fewer may no longer
                                // fill the screen and fire the scroll trigger, and while further
                                // pages remain the server pages have shifted by one, so it is
                                // reloaded from page 1 with the loader.
                                if (shiftAllocationList.size() <= 3 || myLoading) {
                                    page = 1;
                                    applyFilter(true);
                                }
                                // Switch between the empty view and the list to match what is
                                // left.
                                if (shiftAllocationList.size() <= 0) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_recycle_week_off.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_recycle_week_off.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                        }
                    });
                } else {
                    // The server refused the action or the reply could not be parsed.
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.shift_approval));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        rv_recycle_week_off = (RecyclerView) findViewById(R.id.rv_recycle_week_off);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_recycle_week_off.setLayoutManager(mLayoutManager);
        rv_recycle_week_off.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        weekOffApprovalAdapter = new ShiftApprovalAdapter(shiftAllocationList, this, this);
        rv_recycle_week_off.setAdapter(weekOffApprovalAdapter);
        ll_empty = findViewById(R.id.ll_empty);
        ll_submit = findViewById(R.id.ll_submit);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        tv_pending_count = findViewById(R.id.tv_pending_count);
        // Infinite scroll: with 6 rows visible starting at index 9 out of 15, 6 + 9 >= 15, so page
        // 2 is requested.
        rv_recycle_week_off.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Load the next page once the end of the list is reached
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the request still in flight, so a reply for older search text is ignored
                // by the getCancelStatus check.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Back to page 1 so the reply replaces the list instead of appending to it.
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Runs on every keystroke without the loader.
                applyFilter(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The search key reuses searchText already set by the watcher and only reissues page 1.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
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
        });
        iv_close.setOnClickListener(view -> {
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper.setCancel();
            }
            // Clearing the field also fires the text watcher above.
            et_search.setText("");
            iv_close.setVisibility(View.GONE);
            page = 1;
            applyFilter(false);
        });
        // Approve-all only runs after the user confirms the server-supplied message.
        ll_submit.setOnClickListener(view -> {
            NativeUtils.callNativeAlert(ShiftApprovalActivity.this, null, "", approveAllMessage, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    callApproveAll();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                }
            });
        });
        // First load of page 1, with the loader shown.
        applyFilter(true);
    }

    /**
     * Approves every pending request in one call; no request_id is sent, and approveAllFlag makes
     * the success handler close the screen.
     */
    private void callApproveAll() {
        try {
            approveAllFlag = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("approval_flag", 1);
            jsonObject.put("approve_all", 1);
            callPostDataMssAttend("api/onbehalf_employee_shift_action", jsonObject, true, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loader is shown only when isLoading is true, but the lanvitiaProgressDialog field is
     * passed to the request either way.
     */
    private void applyFilter(boolean isLoading) {
        if (isLoading) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Page and page size each go under two key names, and the search text under "q" and
            // "search", all as strings.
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
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/employee_shift_approval_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    // Replies that arrive after setCancel are dropped.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        WeekOffApprovalListResponse mWeekOffApprovalListResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), WeekOffApprovalListResponse.class);
                        if (mWeekOffApprovalListResponse != null) {
                            if (mWeekOffApprovalListResponse.getStatus()) {
                                // The reason lists and the approve-all message are replaced on
                                // every page, not only on page 1.
                                approveAllMessage = mWeekOffApprovalListResponse.getApproveAllMessage();
                                approvalReasonFlag = mWeekOffApprovalListResponse.getGetApprovalReasonFlag();
                                approvalReasonList.clear();
                                approvalReasonList.addAll(mWeekOffApprovalListResponse.getApprovalReasons());
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(mWeekOffApprovalListResponse.getReaons());
                                // Page 1 replaces the rows and later pages append to them.
                                if (page == 1) {
                                    shiftAllocationList.clear();
                                }
                                shiftAllocationList.addAll(mWeekOffApprovalListResponse.getApprovalFilterlist());
                                // The empty view is only shown for page 1, so an empty later page
                                // never hides rows already loaded.
                                if (shiftAllocationList.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_recycle_week_off.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_recycle_week_off.setVisibility(View.VISIBLE);
                                }
                                if (shiftAllocationList.size() > 0) {
                                    ll_submit.setVisibility(View.VISIBLE);
                                } else {
                                    ll_submit.setVisibility(View.GONE);
                                }
                                if (weekOffApprovalAdapter != null) {
                                    weekOffApprovalAdapter.notifyDataSetChanged();
                                }
                                tv_date.setVisibility(View.VISIBLE);
                                // Shows the server's filter name, or filterType when that name is
                                // empty.
                                tv_date.setText((mWeekOffApprovalListResponse.getFilterName().equals("") ? filterType : mWeekOffApprovalListResponse.getFilterName()));
                                // With a total of 40, page 1 holds 15 rows and 15 < 40 keeps
                                // paging on; after page 3 holds 40, paging stops.
                                myLoading = shiftAllocationList.size() < mWeekOffApprovalListResponse.getTotal();
                                pendingCount = mWeekOffApprovalListResponse.getTotal();
                                tv_pending_count.setText("" + pendingCount);
                                // The count stays visible unless the server reports a negative
                                // total.
                                tv_pending_count.setVisibility((pendingCount >= 0 ? View.VISIBLE : View.GONE));
                            } else {
                                NativeUtils.successNoAlert(ShiftApprovalActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(ShiftApprovalActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String result, CommonErrorResult errorResult) {
                    // Steps page back and re-enables paging, so the next scroll retries the failed
                    // page. This is skipped for page 1, for cancelled requests and for a "408"
                    // result.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(result)) {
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
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailureResponse(String url_endpoint, String response) {
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onRequestPermissionsResult(boolean isReqPermission, int requestCode) {
    }

    /**
     * Opens the detail dialog for a row. Its callback removes that row and updates the empty view
     * without reloading.
     */
    public void callDetail(int position) {
        ShiftApprovalsDetailsDialog shiftApprovalsDetailsDialog = new ShiftApprovalsDetailsDialog(this, String.valueOf(shiftAllocationList.get(position).getRequest_id()), false, dialog -> {
            dialog.dismiss();
            shiftAllocationList.remove(position);
            if (weekOffApprovalAdapter != null) {
                weekOffApprovalAdapter.notifyDataSetChanged();
            }
            if (shiftAllocationList.size() <= 0 && page == 1) {
                ll_empty.setVisibility(View.VISIBLE);
                rv_recycle_week_off.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.GONE);
                rv_recycle_week_off.setVisibility(View.VISIBLE);
            }
        });
        shiftApprovalsDetailsDialog.show();
    }

    /**
     * Posts an accept (flag 1) or reject (flag 2) for the row at position. The request_id is read
     * from the shared list at that index, not from mApprovalList.
     */
    @Override
    public void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist mApprovalList, boolean isAccept, int position) {
        // Stored before the request so the success handler knows which row to remove.
        this.listSelectedPosition = position;
        this.approveAllFlag = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", (isAccept ? 1 : 2));
            jsonObject.put("request_id", shiftAllocationList.get(position).getRequest_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isAccept) {
            // The reason id is added to the same jsonObject inside the dialog callback, so the
            // post only happens after a reason is picked.
            if (approvalReasonFlag == 1) {
                ListDialog mListDialog = new ListDialog(this, getString(R.string.reason_for_approval), approvalReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        try {
                            // The approval reason id is sent as a string; the rejection reason
                            // below is sent as its raw value.
                            jsonObject.put("approval_reason", String.valueOf(approvalReasonList.get(position).getId()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostDataMssAttend("api/onbehalf_employee_shift_action", jsonObject, true, false);
                    }
                });
                mListDialog.show();
            } else {
                callPostDataMssAttend("api/onbehalf_employee_shift_action", jsonObject, true, false);
            }
        } else {
            // A rejection always asks for a reason before posting.
            ListDialog mListDialog = new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        jsonObject.put("rejection_reason", rejectedReasonList.get(position).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostDataMssAttend("api/onbehalf_employee_shift_action", jsonObject, true, false);
                }
            });
            mListDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
