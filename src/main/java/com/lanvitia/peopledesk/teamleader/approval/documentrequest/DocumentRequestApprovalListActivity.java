/*
 * Shows a paged, searchable and filterable list of document requests awaiting approval, and sends
 * approve or reject actions for them. applyFilter posts the current page, search text and filter
 * params to the list endpoint, clearing the shared requestList on page 1 and appending on later
 * pages; the adapter renders that same list instance, so a notifyDataSetChanged call is enough to
 * refresh it. Scrolling to the end loads the next page only while myLoading says the server holds
 * more rows, while search, filter, clear and a successful action restart from page 1. Accept or a
 * row tap opens the detail screen and reloads on RESULT_OK; reject asks for a remark and posts
 * approval_flag 2, and onSuccessResponse shows the action's message before reloading.
 */
package com.lanvitia.peopledesk.teamleader.approval.documentrequest;

import android.app.Activity;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.RemarkDialog;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentRequestApprovalListActivity extends LanvitiaBaseActivity implements DocumentRequestApprovalListAdapter.ApprovalListener {

    TextView tv_date, tv_pending_count;
    /**
     * Rows per page, sent under both "limit" and "per_page_count".
     */
    private final int LIMIT = 15;
    String filterType = "";
    ImageView iv_close;
    /**
     * Shared by reference with the adapter, so it must be cleared and refilled in place; assigning
     * a new list would leave the adapter drawing the old one.
     */
    List<DocsApprovalListResult.Request> requestList = new ArrayList<>();
    DocumentRequestApprovalListAdapter documentRequestApprovalListAdapter;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    LinearLayout ll_empty;
    EditText et_search;
    String searchText = "";

    public static final int INTENT_DETAIL = 123;
    private FilterUtils filterUtils;

    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Row index of the last accept, reject or row tap, set in approvalListener; stays -1 until a
     * row is tapped, and the attachments response only acts when it is 0 or more.
     */
    private int listSelectedPosition = -1;


    RecyclerView rv_document_req_list;
    /**
     * 1-based number of the page last requested; every reset path sets it to 1 before calling
     * applyFilter.
     */
    private int page = 1;
    private int pendingCount = 0;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True only while fewer rows are loaded than the server total; the scroll listener needs it to
     * fetch a further page and clears it before asking.
     */
    private boolean myLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_doc_request_list,
                DocumentRequestApprovalListActivity.this);
    }

    @Override
    public void onSuccessResponse(String urlKey, String responseStr) {
        // Only these two keys are handled; a response for any other key does nothing here.
        switch (urlKey) {
            // Attachments Response
            case "api/claim_attachments": {
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), SuccessResult.class);
                if (successResult == null) {
                    NativeUtils.successNoAlert(this);
                } else if (!successResult.getStatus()) {
                    NativeUtils.successNoAlert(this);
                } else { // Pass the listSelectedPosition Attachment to approval Update
                    // Skipped while no row has been tapped, since -1 would make requestList.get
                    // throw.
                    if (listSelectedPosition >= 0) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("document_request_id", requestList.get(listSelectedPosition).getId());
                            // Flag 1 approves the request at the tapped position and sends the
                            // returned attachments as manager_sign.
                            jsonObject.put("approval_flag", 1);
                            jsonObject.put("manager_sign", successResult.getAttachments());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/document_requests/action", jsonObject, true, false);
                    }
                }
                break;
            }

            case "api/document_requests/action": {
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.dismiss();
                                // Back to page 1 so the whole list is fetched again and replaced,
                                // with the blocking loader shown.
                                page = 1;
                                applyFilter(true);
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
    }

    @Override
    public void onFailureResponse(String urlKey, String error) {

    }

    @Override
    protected void initViews() {
        // Uses the caller's TITLE extra when given, else a fixed header.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar("Document Approvals");
        }

        ll_empty = findViewById(R.id.ll_empty);
        tv_date = findViewById(R.id.tv_date);
        rv_document_req_list = findViewById(R.id.rv_document_req_list);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        tv_pending_count = findViewById(R.id.tv_pending_count);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(DocumentRequestApprovalListActivity.this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_document_req_list.setLayoutManager(layoutManager);

        documentRequestApprovalListAdapter = new DocumentRequestApprovalListAdapter(this, requestList, this);
        rv_document_req_list.setAdapter(documentRequestApprovalListAdapter);
        rv_document_req_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Fires once the last adapter row is on screen; for example 5 visible children
                    // starting at position 10 with 15 rows gives 10 + 5 >= 15, so page 2 is
                    // requested.
                    if (((visibleItemCount + pastVisiblesItems) >= totalItemCount)) {
                        // Cleared first so further scroll events cannot request the same page
                        // again; the next successful response sets it anew from the total.
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });

        /*Setup Filters*/
        ImageView iv_filter_header = findViewById(R.id.iv_filter_header);
        iv_filter_header.setVisibility(View.VISIBLE);

        iv_filter_header.setOnClickListener(v -> {
            if (filterUtils != null) {
                filterUtils.show();
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the pending request as cancelled; its onSuccess checks getCancelStatus and
                // skips the result while that flag is set.
                if (lanvitiaDataHelper != null) lanvitiaDataHelper.setCancel();
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Each keystroke sends a page-1 request without the blocking loader.
                applyFilter(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The IME search key resends the searchText already stored by the watcher, from page 1.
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

        iv_close.setOnClickListener(v -> {
            if (lanvitiaDataHelper != null) lanvitiaDataHelper.setCancel();
            // Clearing the text also runs onTextChanged, which sets searchText to empty and resets
            // the page before the reload below.
            et_search.setText("");
            iv_close.setVisibility(View.GONE);
            page = 1;
            applyFilter(false);
        });


        // The filter callback closes the filter sheet and reloads from page 1 behind the blocking
        // loader.
        filterUtils = new FilterUtils(this, "document_approval", () -> {
            filterUtils.dismiss();
            page = 1;
            applyFilter(true);
        });
        filterUtils.addDateFilter();

        // First load of page 1, with the blocking loader shown.
        applyFilter(true);
    }


    /**
     * Sends one page request built from page, searchText and any filter params; showPageBlocker
     * chooses between the blocking loader and a silent refresh used by search and paging.
     */
    private void applyFilter(boolean showPageBlocker) {
        if (showPageBlocker) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject object = new JSONObject();
        // Captures the page being asked for, since page may be reset or advanced before the reply
        // arrives; both callbacks compare against this copy.
        final int requestPage = page;

        if (filterUtils != null) {
            filterUtils.addFilterParams(object);
        }

        try {
            // Paging and the search text are each sent under two key names.
            object.put("page", String.valueOf(page));
            object.put("limit", String.valueOf(LIMIT));
            object.put("q", searchText);
            object.put("search", searchText);
            object.put("page_no", String.valueOf(page));
            object.put("per_page_count", String.valueOf(LIMIT));
            object.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/document_request_list"}, object, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    // Drops the result when the helper reports it as cancelled, so a reply from an
                    // older search cannot overwrite newer rows.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        DocsApprovalListResult docsApprovalListResult = new Gson().fromJson(NativeUtils.getJsonReader(data), DocsApprovalListResult.class);
                        if (docsApprovalListResult != null) {
                            if (docsApprovalListResult.getStatus()) {
                                // Page 1 replaces the list; later pages append to it.
                                if (requestPage == 1) {
                                    requestList.clear();
                                }

                                // The reject reasons are replaced wholesale from every successful
                                // response.
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(docsApprovalListResult.getRejectReasons());

                                requestList.addAll(docsApprovalListResult.getRequestList());
                                // The empty view shows only when page 1 brought no rows; a later
                                // empty page keeps the existing rows visible.
                                if (requestList.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_document_req_list.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_document_req_list.setVisibility(View.VISIBLE);
                                }

                                if (documentRequestApprovalListAdapter != null) {
                                    documentRequestApprovalListAdapter.notifyDataSetChanged();
                                }

                                tv_date.setVisibility(View.GONE);
                                // For example, with a total of 40, page 1 leaves 15 rows so paging
                                // goes on; after page 3 the list holds 40 rows and paging stops.
                                myLoading = requestList.size() < docsApprovalListResult.getTotal();
                                // The badge shows the server total, not the number of rows loaded
                                // so far.
                                pendingCount = docsApprovalListResult.getTotal();
                                tv_pending_count.setText(pendingCount + "");
                                // Hidden only for a negative total; zero is still shown.
                                tv_pending_count.setVisibility(pendingCount < 0 ? View.GONE : View.VISIBLE);
                            } else {
                                NativeUtils.successNoAlert(DocumentRequestApprovalListActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(DocumentRequestApprovalListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String data, CommonErrorResult error) {
                    // A 408 resends this same page after the token refresh, so it keeps the page.
                    if (requestPage > 1 && page == requestPage && !"408".equals(data)) {
                        // Steps the page back so the next scroll to the end retries it; for
                        // example a failed page 3 leaves page at 2 with myLoading true, and the
                        // next scroll asks for page 3 again. Nothing changes when the page was
                        // reset or moved on meanwhile, or when the failed request was page 1.
                        page = requestPage - 1;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void approvalListener(DocsApprovalListResult.Request mApprovalList, boolean isAccept, int pos) {
        // Kept for the attachments response, which reads requestList at this position.
        this.listSelectedPosition = pos;
        if (isAccept) {
            // Accept and a row tap both open the detail screen; the list reloads in
            // onActivityResult only if that screen returns RESULT_OK.
            Intent detailIntent = new Intent(this, DocsViewApprovalDetailActivity.class);
            detailIntent.putExtra("DOCUMENT_ID", mApprovalList.getId());
            detailIntent.putExtra("TITLE", mApprovalList.getDocumentName());
            detailIntent.putExtra("FROM_PAGE", "APPROVAL");
            startActivityForResult(detailIntent, INTENT_DETAIL);
        } else {
            new RemarkDialog(
                    this,
                    getString(R.string.act_reg_remark_title),
                    getString(R.string.act_reg_remark_hint),
                    getString(R.string.str_submit),
                    new RemarkDialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, String remark) {
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("document_request_id", mApprovalList.getId());
                                // Flag 2 rejects, and sends the remark typed in the dialog as
                                // reject_reason.
                                jsonObject.put("approval_flag", 2);
                                jsonObject.put("reject_reason", remark);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostData("api/document_requests/action", jsonObject, true, false);
                        }
                    }
            ).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled detail screen, leaves the list as it is.
        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {
            page = 1;
            applyFilter(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }


}
