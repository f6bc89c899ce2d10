/*
 * Shows a searchable, paged list of employees for whom a separation can be applied, and sends a
 * chosen employee to either the regular separation screen or the abscond screen. Every load goes
 * through callBeHalfLeaveList, which posts the current page, page size and search text, then
 * replaces the list for page 1 or appends to it for later pages. The fields page, searchText and
 * myLoading connect the scroll listener, search box, clear button, resume check and result
 * handler, which set page (and usually cancel a pending request) before calling the loader. The
 * adapter holds the same employeeLists instance, so changes show after notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.teamleader.BehalfAbscondActivity;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BehalfSeperationActivity extends LanvitiaBaseActivity {

    LinearLayout ll_parent, ll_empty_members, ll_emp_list;
    RecyclerView rv_recycle_member_list;
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    ImageView iv_close;
    EditText et_search;
    String searchText = "";
    BehalfSeperationEmpListAdapter adapter;
    /**
     * Handed to the adapter as the same instance, so it is only cleared or appended to, never
     * reassigned; row positions from the adapter index this list.
     */
    List<OnBehalfEmpListResponse.EmployeeList> employeeLists = new ArrayList<>();

    /**
     * Choices shown when an employee row is tapped; replaced by every successful response, and the
     * chosen entry's data type decides which screen opens.
     */
    List<ListDialogResponse> abscondPopupData = new ArrayList<>();

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * 1-based page number sent with each request; only the scroll listener increments it, while
     * search, clear and result handling reset it to 1.
     */
    private int page = 1;
    /**
     * Page size sent with each request.
     */
    private int LIMIT = 15;
    /**
     * True only while the last response reported more items in total than are loaded; the scroll
     * listener turns it off before requesting the next page, so one scroll burst asks for at most
     * one page.
     */
    private boolean myLoading = false;
    /**
     * Request codes for the two follow-up screens, matched again in onActivityResult.
     */
    public final int INTENT_BEHALF_SEPARATION = 123;
    public final int INTENT_BEHALF_ABSCOND = 321;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_onbehalf_leave_list, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Apply separation for");
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        ll_parent = findViewById(R.id.ll_parent);
        ll_empty_members = findViewById(R.id.ll_empty_members);
        ll_emp_list = findViewById(R.id.ll_emp_list);
        rv_recycle_member_list = findViewById(R.id.rv_recycle_member_list);
        iv_close = findViewById(R.id.iv_close);
        et_search = findViewById(R.id.et_search);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_recycle_member_list.setLayoutManager(layoutManager);

        adapter = new BehalfSeperationEmpListAdapter(this, employeeLists);
        rv_recycle_member_list.setAdapter(adapter);

        rv_recycle_member_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Fires when the last visible row reaches the end, e.g. first visible 7 plus 8
                    // visible children gives 15, which meets 15 loaded items.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callBeHalfLeaveList(false);
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending request so a slower older response cannot
                // overwrite results for the newer text.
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
                // No loader here so typing is not blocked by a dialog.
                callBeHalfLeaveList(false);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });

        // The search key reuses searchText already set by the watcher and reloads page 1 without
        // cancelling the pending request.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1;
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callBeHalfLeaveList(false);
                return true;
            }

            return false;
        });


        iv_close.setOnClickListener(v -> {
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper.setCancel();
            }
            // Clearing the text runs the watcher, which already resets the page and starts a
            // request; the second cancel below stops that one so this handler's own request is the
            // one that counts.
            et_search.setText("");
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper.setCancel();
            }
            iv_close.setVisibility(View.GONE);
            page = 1;
            callBeHalfLeaveList(false);
        });

        // A row tap opens a choice dialog built from abscondPopupData; the selected option picks
        // the screen and the tapped employee is passed along as EMP_DETAILS.
        adapter.SetOnRecycleItemClickListener((view, selectedPosition) -> new ListDialog(this, getString(R.string.select), abscondPopupData, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                dialog.cancel();
                // Only the exact data type "regular_separation" opens the separation form; any
                // other option opens the abscond screen.
                if (abscondPopupData.get(position).getDataType().equals("regular_separation")) {
                    Intent intent = new Intent(BehalfSeperationActivity.this, BehalfApplySeparationActivity.class);
                    intent.putExtra("EMP_DETAILS", employeeLists.get(selectedPosition));
                    startActivityForResult(intent, INTENT_BEHALF_SEPARATION);
                } else {
                    Intent intent = new Intent(BehalfSeperationActivity.this, BehalfAbscondActivity.class);
                    intent.putExtra("EMP_DETAILS", employeeLists.get(selectedPosition));
                    startActivityForResult(intent, INTENT_BEHALF_ABSCOND);
                }
            }
        }).show());

        // First load shows the loader.
        callBeHalfLeaveList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot reload request kept in LanvitiaSessionManager; clearing it before reloading
        // means each time it is set causes a single reload.
        if (LanvitiaSessionManager.behalfSeparationRefreshFlag) {
            LanvitiaSessionManager.behalfSeparationRefreshFlag = false;
            callBeHalfLeaveList(true);
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    private void callBeHalfLeaveList(boolean isShow) {
        if (isShow) {
            // The dialog is created only when isShow is true; the field is still passed to the
            // request either way.
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Page and size go out under two key names each, and the search text under both "q"
            // and "search", all with the same values.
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
            lanvitiaDataHelper.postEnData(new String[]{"api/separation_on_behalf_employee_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String dataObject) {
                    // Responses that arrive after a cancel are dropped without touching the list.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        OnBehalfEmpListResponse onBehalfEmpListResponse = NativeUtils.jsonToPojoParser(dataObject, OnBehalfEmpListResponse.class);
                        if (onBehalfEmpListResponse != null) {
                            if (onBehalfEmpListResponse.getStatus()) {
                                // Page 1 replaces the list (new search, clear or refresh); later
                                // pages append to it.
                                if (page == 1) {
                                    employeeLists.clear();
                                }
                                employeeLists.addAll(onBehalfEmpListResponse.getEmployeeList());

                                abscondPopupData.clear();
                                abscondPopupData.addAll(onBehalfEmpListResponse.getAbscondPopupData());

                                if (employeeLists.size() > 0) {
                                    ll_empty_members.setVisibility(View.GONE);
                                    ll_emp_list.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty_members.setVisibility(View.VISIBLE);
                                    ll_emp_list.setVisibility(View.GONE);
                                }
                                // E.g. with a total of 40 and 15 per page: 15 and 30 are below 40
                                // so paging continues, while 40 is not, so scrolling stops asking
                                // for more.
                                myLoading = employeeLists.size() < onBehalfEmpListResponse.getTotal();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A false status or an unparsable body leaves the current list as
                                // it is.
                                NativeUtils.successNoAlert(BehalfSeperationActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(BehalfSeperationActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String strErrorMsg, CommonErrorResult commonErrorResult) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionOn, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String URL, String dataObject) {

    }

    @Override
    public void onFailureResponse(String URL, String strErrorMsg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful separation or abscond clears the search and reloads page 1 with a loader.
        // Clearing the text also triggers the watcher's own reload, which is cancelled before the
        // loader request.
        if ((requestCode == INTENT_BEHALF_SEPARATION || requestCode == INTENT_BEHALF_ABSCOND) && resultCode == Activity.RESULT_OK) {
            et_search.setText("");
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper.setCancel();
            }
            iv_close.setVisibility(View.GONE);
            page = 1;
            callBeHalfLeaveList(true);
        }
    }
}
