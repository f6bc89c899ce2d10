/*
 * Shows the user's claims or expenses from "api/claim_list" one page at a time. Above the list are
 * a horizontal row of status counts, a search box and an optional filter for the selected status.
 * Each trigger changes the shared fields page, search_key, approval_flag and filter_type_id, then
 * calls callClaimList, which builds its request from them. The triggers are typing, clearing,
 * tapping a count, picking a filter, scrolling to the end, or returning with RESULT_OK from an
 * apply or view screen. Only the newest list reply is applied: page 1 replaces the list and
 * counts, later pages append. The report icon starts a separate request chain whose replies
 * onSuccessResponse matches by service path.
 */
package com.lanvitia.peopledesk.mytab;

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
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.ClaimsListResponse;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;
import com.lanvitia.peopledesk.mytab.claims.ApplySingleClaimActivity;
import com.lanvitia.peopledesk.mytab.claims.ClaimExpenseActivity;
import com.lanvitia.peopledesk.mytab.claims.ExpenseReportBottomSheet;
import com.lanvitia.peopledesk.mytab.claims.ExpenseReportResponse;
import com.lanvitia.peopledesk.teamleader.teams.leavesummary.LeaveCountAdapter;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClaimsListActivity extends LanvitiaBaseActivity {

    /**
     * Page size sent as "limit" in every list request, so each successful reply adds at most this
     * many rows.
     */
    private final int LIMIT = 15;
    /**
     * Status chips shown in rv_claim_counts. They are replaced only by a page-1 reply and read by
     * index when a chip is tapped.
     */
    List<HorizontalCountResponse> claimCounts = new ArrayList<>();
    /**
     * Filter options of the selected status, shown in the bottom sheet. The list is emptied
     * whenever the selected status has a filterFlag other than 1.
     */
    List<ListDialogResponse> filterList = new ArrayList<>();
    /**
     * Backing list handed to myClaimsListAdapter at creation. It is mutated in place and followed
     * by notifyDataSetChanged so the adapter keeps seeing the same list.
     */
    List<ClaimsListResponse.ClaimsList> claimsLists = new ArrayList<>();
    TextView tv_apply;
    RecyclerView rv_claims, rv_claim_counts;
    LinearLayout ll_empty,ll_counts, ll_apply;
    MyClaimsListAdapter myClaimsListAdapter;
    LeaveCountAdapter myClaimsCountAdapter;
    ImageView iv_close, iv_filter_header;
    EditText et_search;
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    /**
     * Sent as "q"; holds the trimmed search text, and is empty when there is no search.
     */
    private String search_key = "";
    /**
     * One-based page number. Reset to 1 by every trigger except the scroll listener, which
     * increments it.
     */
    private int page = 1;
    /**
     * Sent as "approval_flag" only when it is zero or more. It is set from the chosen chip's
     * status flag.
     */
    private int approval_flag = 0;
    /**
     * A value of -1 means no filter and keeps "filter_id" out of the request. Any id of zero or
     * more is sent.
     */
    private int filter_type_id = -1;
    /**
     * Copied from each successful reply; a value of 1 switches the apply button, labels and header
     * to the expense variants.
     */
    private int multipleExpenseFlag = 0;
    private int countSelectedPosition = 0;
    /**
     * Incremented per list request so that callbacks can tell whether a newer request was issued
     * after theirs.
     */
    private int claimListRequestSeq = 0;
    /**
     * True while the server reports more rows than are loaded. The scroll listener clears it
     * before asking for the next page, so further scroll events send nothing until the reply sets
     * it again.
     */
    private boolean myLoading = false;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Refreshed from each page-1 reply and passed unchanged to the apply screen.
     */
    private boolean expenseMonthRestrictionFlag = false;
    /**
     * Request code shared by the apply and view screens; a RESULT_OK for it reloads the list from
     * page 1.
     */
    public static final int INTENT_APPLY_CLAIM = 101;
    ImageView ivReport;
    TextView tv_no_expense_label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_claims, this);
    }

    @Override
    protected void initViews() {
        FBAnalytics.setEventProperty(this, "ClaimList", new Bundle());
        // The launching intent may supply a title, but every successful list reply later replaces
        // the header with "Expenses" or "Claims".
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_my_claims));
        }
        tv_apply = findViewById(R.id.tv_apply);
        rv_claims = findViewById(R.id.rv_claims);
        rv_claim_counts = findViewById(R.id.rv_claim_counts);
        ll_empty = findViewById(R.id.ll_empty);
        ll_counts = findViewById(R.id.ll_counts);
        ll_apply = findViewById(R.id.ll_apply);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        iv_filter_header = findViewById(R.id.iv_filter_header);
        ivReport = findViewById(R.id.ivReport);
        tv_no_expense_label = findViewById(R.id.tv_no_expense_label);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        // Kept final so the scroll listener below can read its child count and first visible
        // position.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_claims.setLayoutManager(mLayoutManager);
        rv_claims.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_claim_counts.setLayoutManager(layoutManager);
        rv_claim_counts.setItemAnimator(new DefaultItemAnimator());


        myClaimsListAdapter = new MyClaimsListAdapter(this, claimsLists);
        rv_claims.setAdapter(myClaimsListAdapter);

        myClaimsCountAdapter = new LeaveCountAdapter(this, claimCounts);
        rv_claim_counts.setAdapter(myClaimsCountAdapter);

        rv_claims.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (myLoading) {
                    // The last row is on screen when first visible position plus visible rows
                    // reaches the item count. For example, 8 visible rows starting at position 7
                    // gives 7 + 8 = 15, which is at least 15 loaded rows, so page 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callClaimList(false);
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
                // Asks the helper to cancel before the new search starts; onSuccess in
                // callClaimList also ignores replies while the helper reports a cancel.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                // Each keystroke sends its own page-1 request without a loader. The request
                // sequence number makes sure that only the reply to the latest keystroke is
                // applied.
                search_key = s.toString().trim();
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callClaimList(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Done re-sends the current search_key without reading the field again, because
        // onTextChanged already keeps search_key in step with the text.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                page = 1;
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callClaimList(false);
                return true;
            }
            return false;
        });
        // Clearing resets the query and page, then reloads the unfiltered text search without a
        // loader.
        iv_close.setOnClickListener(v -> {
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper.setCancel();
            }
            et_search.setText("");
            iv_close.setVisibility(View.GONE);
            page = 1;
            search_key = "";
            callClaimList(false);
        });
        tv_apply.setOnClickListener(v -> {
            // The flag from the latest list reply decides whether the multi-expense screen or the
            // single-claim screen opens.
            Intent intent = new Intent(this, multipleExpenseFlag == 1 ? ClaimExpenseActivity.class : ApplySingleClaimActivity.class);
            intent.putExtra("EXPENSE_MONTH_RESTRICTION_FLAG", expenseMonthRestrictionFlag);
            startActivityForResult(intent, INTENT_APPLY_CLAIM);
        });

        // The choice of screen follows the tapped row's own flag, not the activity-wide one. The
        // id goes out as EXPENSE_ID for expenses and CLAIM_ID for claims, always in VIEW mode. The
        // try block keeps a bad position or missing row from crashing the tap.
        myClaimsListAdapter.SetOnItemClickListener((view, position) -> {
            try {
                Intent intent;
                if (claimsLists.get(position).getMultipleExpenseFlag() == 1) {
                    intent = new Intent(this, ClaimExpenseActivity.class);
                    intent.putExtra("EXPENSE_ID",claimsLists.get(position).getId());
                    intent.putExtra("TYPE","VIEW");
                } else {
                    intent = new Intent(this, ApplySingleClaimActivity.class);
                    intent.putExtra("CLAIM_ID", claimsLists.get(position).getId());
                    intent.putExtra("TYPE", "VIEW");
                }
                intent.putExtra("POSITION", position);
                startActivityForResult(intent, INTENT_APPLY_CLAIM);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // Tapping a chip switches the status, drops any earlier filter choice, and shows the
        // filter icon only when that chip's filterFlag is 1. It then reloads page 1 with a loader.
        myClaimsCountAdapter.SetOnItemClickListener((view, position) -> {
            countSelectedPosition = position;
            approval_flag = claimCounts.get(position).getStatusFlag();
            filter_type_id = -1;
            if (claimCounts.get(position).getFilterFlag() == 1) {
                filterList.clear();
                filterList.addAll(claimCounts.get(position).getFilterList());
                iv_filter_header.setVisibility(View.VISIBLE);
            } else {
                filterList.clear();
                iv_filter_header.setVisibility(View.GONE);
            }
            page = 1;
            callClaimList(true);
        });

        iv_filter_header.setOnClickListener(v -> {
            // Picking an option keeps the current approval_flag and reloads page 1 with that
            // option's id as "filter_id".
            new CommonListBottomSheet(MyClaimsListActivity.this, "Filter by", false, "", filterList, new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    filter_type_id = filterList.get(position).getId();
                    page = 1;
                    callClaimList(true);
                }
            }).show();
        });

        ivReport.setOnClickListener(view -> {
            // Sends an empty body; the reply is handled in onSuccessResponse under this same
            // service path.
            callPostDataMssEmployee("api/v1/get-emp-expense-report", new JSONObject(), true, false);
        });
        // First load, with a loader, approval_flag 0, no filter and an empty query.
        callClaimList(true);
    }

    /**
     * Builds the list request from the shared fields and posts it through lanvitiaDataHelper. A
     * true load creates a new blocking loader; false leaves the lanvitiaProgressDialog field
     * unchanged before handing it to the helper. Failures are not handled, and JSON or posting
     * exceptions are only printed.
     */
    private void callClaimList(boolean load) {
        if (load) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject j_obj = new JSONObject();
        try {
            // With the defaults, approval_flag 0 is sent and filter_type_id -1 is left out, so the
            // first request carries only q, page, limit and NO_ALERT.
            if (approval_flag >= 0)
                j_obj.put("approval_flag", approval_flag);
            if (filter_type_id >= 0)
                j_obj.put("filter_id", filter_type_id);
            j_obj.put("q", search_key);
            // Page and limit go out as strings, for example "2" and "15" for the second page.
            j_obj.put("page", String.valueOf(page));
            j_obj.put("limit", String.valueOf(LIMIT));
            j_obj.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If requests 3 and 4 are both in flight, a late reply to 3 sees requestSeq 3 against
        // claimListRequestSeq 4 and is dropped. The visible list therefore always matches the most
        // recent query.
        final int requestSeq = ++claimListRequestSeq;
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/claim_list"}, j_obj,
                    lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) throws Exception {
                            // Responses that arrive while the helper reports a cancel, or after a
                            // newer list request, are dropped without touching the list.
                            if (!lanvitiaDataHelper.getCancelStatus() && requestSeq == claimListRequestSeq) {
                                Gson gson = new Gson();
                                ClaimsListResponse claimResponse = gson.fromJson(NativeUtils.getJsonReader(result), ClaimsListResponse.class);
                                if (claimResponse != null) {
                                    if (claimResponse.getStatus()) {
                                        // A page-1 reply also replaces the count chips and the
                                        // month restriction flag. Later pages only append rows.
                                        if (page == 1) {
                                            claimsLists.clear();
                                            claimCounts.clear();
                                            claimCounts.addAll(claimResponse.getClaimCount());
                                            myClaimsCountAdapter.notifyDataSetChanged();

                                            expenseMonthRestrictionFlag = claimResponse.getExpenseMonthRestrictionFlag();

                                            // This applies when no chip or the first chip is
                                            // selected. The status and filter options are then
                                            // taken from the first count, and the new
                                            // approval_flag affects the next request, not this
                                            // one.
                                            if (countSelectedPosition <= 0 && claimCounts.size() > 0) {
                                                approval_flag = claimCounts.get(0).getStatusFlag();
                                                if (claimCounts.get(0).getFilterFlag() == 1) {
                                                    filterList.clear();
                                                    filterList.addAll(claimCounts.get(0).getFilterList());
                                                    iv_filter_header.setVisibility(View.VISIBLE);
                                                } else {
                                                    filter_type_id = -1;
                                                    filterList.clear();
                                                    iv_filter_header.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // For page 1 this refills the list cleared above; for
                                        // later pages it appends after the rows already shown.
                                        claimsLists.addAll(claimResponse.getClaimsList());

                                        multipleExpenseFlag = claimResponse.getMultipleExpenseFlag();
                                        // INVISIBLE rather than GONE keeps the icon's space in the
                                        // layout when no report is offered.
                                        if (claimResponse.getDownloadReportFlag()) {
                                            ivReport.setVisibility(View.VISIBLE);
                                            ImageUtils.loadImage(MyClaimsListActivity.this, ivReport, claimResponse.getReportIcon(), false, false);
                                        } else ivReport.setVisibility(View.INVISIBLE);
                                        ll_apply.setVisibility(View.VISIBLE);
                                        tv_apply.setText(getString((multipleExpenseFlag == 1) ? R.string.act_my_claims_apply_expense : R.string.act_my_claims_apply_claim));
                                        tv_no_expense_label.setText(getString((multipleExpenseFlag == 1) ? R.string.empty_expense_list : R.string.empty_claim_list));
                                        setHeaderCustomActionBar(((multipleExpenseFlag == 1) ? "Expenses" : "Claims"));
                                        myClaimsListAdapter.notifyDataSetChanged();
                                        // The empty view appears only when a page-1 reply brings
                                        // no rows. An empty later page keeps the existing list
                                        // visible.
                                        if (claimsLists.size() <= 0 && page == 1) {
                                            rv_claims.setVisibility(View.GONE);
                                            ll_empty.setVisibility(View.VISIBLE);
                                        } else {
                                            rv_claims.setVisibility(View.VISIBLE);
                                            ll_empty.setVisibility(View.GONE);
                                        }
                                        // Paging stops once loaded rows reach the server total.
                                        // For example, with a total of 40 the list grows 15, 30,
                                        // 40, and only the third reply sets myLoading to false.
                                        myLoading = (claimsLists.size() >= claimResponse.getTotal()) ? false : true;
                                    } else {
                                        // A false status or an unparsable reply leaves the list as
                                        // it was and goes to NativeUtils.successNoAlert.
                                        NativeUtils.successNoAlert(MyClaimsListActivity.this);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(MyClaimsListActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorResponse, CommonErrorResult errorResult) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes replies of the report requests by their service path. Paths other than the three
     * handled here are ignored.
     */
    @Override
    public void onSuccessResponse(String service, String response) {
        if (service.equals("api/v1/get-emp-expense-report")) {
            Gson gson = new Gson();
            ExpenseReportResponse expenseResponse = gson.fromJson(NativeUtils.getJsonReader(response), ExpenseReportResponse.class);
            if (expenseResponse != null) {
                if (expenseResponse.getStatus()) {
                    // When the server asks for email verification, the reason is shown in a
                    // dialog. Only a selection of which == 1 ("Verify Now") sends the
                    // verification-link request.
                    if(expenseResponse.getEmailVerificationRequired()){
                        CommonCustomDialog dialog_common = new CommonCustomDialog(MyClaimsListActivity.this, null, "", expenseResponse.getFailureReason(),
                                "EXPENSE_REPORT_ALERT", false, true, "Verify Now", "",
                                new DialogCallBackClickListener() {
                                    @Override
                                    public void onSelect(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (which == 1) {
                                            callPostDataMssEmployee("api/v1/send-email-verification-link", new JSONObject(), true, false);
                                        }
                                    }
                                });
                        dialog_common.show();

                    } else {
                        // Otherwise a bottom sheet lets the user choose a period. A non-empty
                        // selection sends its FROM_DATE and TO_DATE as from_date and to_date, and
                        // an empty map sends nothing.
                        new ExpenseReportBottomSheet(this, expenseResponse, (v, position, item) -> {
                            if (!item.isEmpty()) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("from_date", item.get("FROM_DATE"));
                                    jsonObject.put("to_date", item.get("TO_DATE"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callPostDataMssEmployee("api/v1/get-emp-expense-report-data", jsonObject, true, false);
                            }
                        }).show();
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        } else   if (service.equals("api/v1/get-emp-expense-report-data") || service.equals("api/v1/send-email-verification-link")) {
            Gson gson = new Gson();
            ExpenseReportResponse expenseResponse = gson.fromJson(NativeUtils.getJsonReader(response), ExpenseReportResponse.class);
            if (expenseResponse != null) {
                if (expenseResponse.getStatus()) {
                    commonHepAlert(expenseResponse.getMessage());
                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the apply or view screen reloads the list from page 1 with a loader.
        // The current status, filter and query are kept.
        if (requestCode == INTENT_APPLY_CLAIM && resultCode == RESULT_OK) {
            page = 1;
            callClaimList(true);
        }
    }

    @Override
    public void onFailureResponse(String service, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean perStatus, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
