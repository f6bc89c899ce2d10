/*
 * Shows a team leader's pending shuffle requests, each moving an employee from an old branch to a
 * new one, and lets them approve or reject each request. Pages are fetched from
 * api/employee_shuffle_list by callShuffleList, and the result is merged into approvalLists. The
 * adapter renders that list and calls back into approvalListener, and the result of an action
 * arrives in onSuccessResponse. page, loading and listSelectedPosition are shared between the
 * scroll listener, the search handlers, the request callbacks and the action callbacks. Rows are
 * also removed when the detail screen returns RESULT_OK.
 */
package com.lanvitia.peopledesk.teamleader.approval.shuffle;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ShuffleApprovalListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the screen and as the adapter's ApprovalListener, so row approve and reject taps
 * come back to approvalListener here.
 */
public class ShuffleApprovalActivity extends LanvitiaBaseActivity implements ShuffleApprovalAdapter.ApprovalListener {
    /**
     * Request code for the detail screen; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int INTENT_DETAIL = 180;
    List<ShuffleApprovalListResponse.ApprovalDetail> approvalLists = new ArrayList<>();
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    ShuffleApprovalAdapter shuffleApprovalAdapter;
    String searchText = "";
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    /**
     * page is 1-based and sent as both page and page_no; LIMIT is sent as both limit and
     * per_page_count; pendingCount mirrors the server total and is shown in tv_pending_count.
     */
    private int page = 1, pendingCount = 0, LIMIT = 15;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * true only while more rows remain on the server; with total 40 and LIMIT 15, pages hold 15,
     * 30 and then 40 rows, so loading turns false after the third page.
     */
    private boolean loading;
    /**
     * Row index of the last approve or reject tap; -1 means none, and the success dialog then
     * removes nothing.
     */
    private int listSelectedPosition=-1;
    RecyclerView rv_shuffle;
    LinearLayout ll_empty;
    LinearLayout ll_parent;
    EditText et_search;
    ImageView iv_close;
    TextView tv_pending_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout and this activity to the base class, which is expected to inflate it
        // and call initViews.
        super.onCreate(savedInstanceState, R.layout.activity_shuffle_approval, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_shuffle_approval));
        rv_shuffle = (RecyclerView) findViewById(R.id.rv_shuffle);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_pending_count = (TextView) findViewById(R.id.tv_pending_count);
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_shuffle.setLayoutManager(mLayoutManager);

        shuffleApprovalAdapter = new ShuffleApprovalAdapter(this, approvalLists, this);
        rv_shuffle.setAdapter(shuffleApprovalAdapter);
        // Fires on every scroll step, so the check below must go false at once to avoid asking for
        // the same page twice.
        rv_shuffle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Example: 5 children visible starting at position 10 out of 15 items gives 5 + 10
                // >= 15, so the next page is requested.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // load the next page once the end of the list is reached
                if (loading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events do nothing until the
                        // response sets it again.
                        loading = false;
                        page++;
                        callShuffleList(false);
                    }
                }
            }
        });

        //-------------------------- Search Keywords ------------------------------------//
        et_search.addTextChangedListener(new TextWatcher() {
            // Each keystroke cancels the helper's pending work and restarts from page 1 with the
            // trimmed text; callbacks skip their work while getCancelStatus is true.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                callShuffleList(false);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard's search key reruns page 1 with the text already captured by onTextChanged,
        // without cancelling first.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callShuffleList(false);
                return true;
            }
            return false;
        });
        // Clearing the field also fires onTextChanged, so page 1 is requested from there as well
        // as here.
        iv_close.setOnClickListener(v -> {
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper.setCancel();
            }
            et_search.setText("");
            iv_close.setVisibility(View.GONE);
            page = 1;
            callShuffleList(false);
        });
        // Initial load, the only call made with mFlag true.
        callShuffleList(true);
    }


    /**
     * Builds the list body and sends it through postEnData, whose callback fills the list; the
     * same body is then also passed to callPostData with mFlag. page must already be set by the
     * caller: 1 to replace the list, higher to append.
     */
    private void callShuffleList(boolean mFlag) {
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("page", String.valueOf(page));
            mainObj.put("limit", String.valueOf(LIMIT));
            mainObj.put("q", searchText);
            mainObj.put("search", searchText);
            mainObj.put("page_no", String.valueOf(page));
            mainObj.put("per_page_count", String.valueOf(LIMIT));
            // NO_ALERT is sent as a field of the request body with itself as the value.
            mainObj.put("NO_ALERT", "NO_ALERT");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/employee_shuffle_list"}, mainObj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String jsonDecryptObject) {
                    // A response that arrives after setCancel is dropped, so an older search
                    // cannot overwrite newer results.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        Gson gson = new Gson();
                        JsonReader jsonReader = NativeUtils.getJsonReader(jsonDecryptObject);
                        ShuffleApprovalListResponse responseShuffleResponse = gson.fromJson(jsonReader, ShuffleApprovalListResponse.class);

                        if (responseShuffleResponse != null) {

                            if (responseShuffleResponse.getStatus()) {
                                ll_parent.setVisibility(View.VISIBLE);
                                // The server total drives both the badge and the pagination test
                                // that follows the adapter refresh.
                                pendingCount = responseShuffleResponse.getTotal();
                                tv_pending_count.setText("" + pendingCount);
                                // Any count of zero or more shows the badge, so it is hidden only
                                // for a negative total.
                                tv_pending_count.setVisibility((pendingCount >= 0) ? View.VISIBLE : View.GONE);

                                // Page 1 replaces the rows and later pages append; a page of 0,
                                // set after approvals, does not clear the list.
                                if (page == 1) {
                                    approvalLists.clear();
                                }
                                approvalLists.addAll(responseShuffleResponse.getApprovalDetails());
                                // Reject reasons are replaced on every page, so the reject dialog
                                // always uses the latest list.
                                rejectedReasonList.clear();
                                rejectedReasonList.addAll(responseShuffleResponse.getRejecctReason());

                                // The empty view is shown only when page 1 comes back with no
                                // rows, and a later empty page leaves the rows in place.
                                if (approvalLists.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_shuffle.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    rv_shuffle.setVisibility(View.VISIBLE);
                                }
                                if (shuffleApprovalAdapter != null) {
                                    shuffleApprovalAdapter.notifyDataSetChanged();
                                }
                                //pagination config
                                loading = approvalLists.size() < responseShuffleResponse.getTotal();
                            } else {
                                NativeUtils.successNoAlert(ShuffleApprovalActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(ShuffleApprovalActivity.this);
                        }
                    }


                }

                @Override
                public void onFailure(String error, CommonErrorResult errorResult) {
                    // Undoes the page++ so the same page is retried on the next scroll; this is
                    // skipped for page 1, for cancelled calls and for the error string "408".
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(error)) {
                        page--;
                        loading = true;
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mFlag is passed on to callPostData; the switch in onSuccessResponse has no case for this
        // endpoint.
        callPostData("api/employee_shuffle_list", mainObj, mFlag, false);
    }

    @Override
    public void onSuccessResponse(String type, String jsonDecryptObject) {
        // Only the result of the approve or reject action is handled; other types fall through and
        // do nothing.
        switch (type) {
            case "api/action_employee_shuffle":
                Gson gson = new Gson();
                JsonReader jsonReader = NativeUtils.getJsonReader(jsonDecryptObject);
                SuccessResult mSuccessResultObj = gson.fromJson(jsonReader, SuccessResult.class);

                if (mSuccessResultObj != null) {

                    if (mSuccessResultObj.getStatus()) {
                        // The row is changed only after the user accepts the server message, not
                        // when the response arrives.
                        commonHepAlertCallBack(mSuccessResultObj.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // listSelectedPosition was set by approvalListener before the
                                // request, so it names the row that was acted on.
                                if (listSelectedPosition >= 0) {
                                    // Sets a session-wide flag to "R" after an action succeeds.
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    approvalLists.remove(listSelectedPosition);
                                    if (shuffleApprovalAdapter != null) {
                                        shuffleApprovalAdapter.notifyDataSetChanged();
                                    }
                                    // The badge is adjusted locally rather than refetched;
                                    // starting from 1 it drops to 0 and stays visible.
                                    pendingCount = pendingCount-1;
                                    tv_pending_count.setText("" + pendingCount);
                                    tv_pending_count.setVisibility((pendingCount >= 0) ? View.VISIBLE : View.GONE);
                                    // With 3 or fewer rows left, page is rewound to 0, so the next
                                    // scroll-triggered load asks for page 1 and replaces the list.
                                    if (approvalLists.size() <= 3) {
                                        page = 0;
                                    }

                                    // Shows the empty view once the last row has been removed.
                                    if (approvalLists.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        rv_shuffle.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        rv_shuffle.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(ShuffleApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ShuffleApprovalActivity.this);
                }
                break;
        }
    }

    /**
     * Failed actions get no handling here.
     */
    @Override
    public void onFailureResponse(String type, String message) {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean type, int requestKey) {
    }

    /**
     * Opens the detail screen for the row at pos and passes pos along, so the row can be removed
     * by that index when the screen returns.
     */
    public void callShuffleDetail(int pos) {
        Intent mIntent = new Intent(this, ShuffleApprovalDetailActivity.class);
        mIntent.putExtra("SHUFFLE_ID", approvalLists.get(pos).getShuffleId());
        mIntent.putExtra("POSITION", pos);
        startActivityForResult(mIntent, INTENT_DETAIL);
    }

    @Override
    public void approvalListener(ShuffleApprovalListResponse.ApprovalDetail mApprovalList, boolean isApproved, int position) {
        // Stored before any dialog opens; a second tap before the first finishes replaces it.
        listSelectedPosition = position;
        //---------- Data Parse Json Object -----------//
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shuffle_id", mApprovalList.getShuffleId());
            // 1 means approve and 2 means reject; the same object is later given emails or
            // reject_reason depending on the path taken.
            jsonObject.put("shuffle_action", isApproved ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isApproved) {
            // When the email trigger flag is 1, approval first asks for recipient emails in a
            // bottom sheet, limited and checked by the row's mail settings.
            if(mApprovalList.getEmailTriggerFlag() == 1){
                    new ShuffleApprovalMailTriggerBottomSheet(this, mApprovalList.getMaximumMailLimit(),
                            mApprovalList.getShuffleEmailDomainValidationFlag(),
                            mApprovalList.getShuffleEmailValidationErrorMessage(),
                            mApprovalList.getShuffleEmailDomains(),
                            new OnItemCallBackRvClickListener() {
                                @Override
                                public void onItemClick(View view, int position, HashMap<String, String> selectedData) {
                                    // Only the map's values are sent, in HashMap iteration order
                                    // rather than entry order.
                                    Set<Map.Entry<String,String>> entrySet = selectedData.entrySet();
                                    JSONArray array = new JSONArray();
                                    for (Map.Entry<String,String> entry : entrySet) {
                                        array.put(entry.getValue());
                                    }
                                    try {
                                        jsonObject.put("emails",array);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callPostData("api/action_employee_shuffle", jsonObject, true, false);
                                }
                            }).show();
            }else{
                // With no email trigger, the approval is posted at once with just the id and
                // action.
                callPostData("api/action_employee_shuffle", jsonObject, true, false);
            }
        } else {
            //-------------- Rejected Reason dialog ---------------//
            new ListDialog(ShuffleApprovalActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        // The chosen reason's id is sent as a string; position indexes
                        // rejectedReasonList as the dialog was given it.
                        jsonObject.put("reject_reason", String.valueOf(rejectedReasonList.get(position).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/action_employee_shuffle", jsonObject, true, false);

                }
            }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen changes the list; other results leave it
        // untouched.
        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            int listPosition = data.getIntExtra("POSITION", -1);
            // Removes by the index the detail screen returns, which is the one sent in
            // callShuffleDetail; the badge count is not changed here.
            approvalLists.remove(listPosition);
            if (shuffleApprovalAdapter != null) {
                shuffleApprovalAdapter.notifyDataSetChanged();
            }
            if (approvalLists.size() > 0) {
                ll_empty.setVisibility(View.GONE);
                rv_shuffle.setVisibility(View.VISIBLE);
            } else {
                ll_empty.setVisibility(View.VISIBLE);
                rv_shuffle.setVisibility(View.GONE);
            }
        }
    }
}
