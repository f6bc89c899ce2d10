/*
 * Lists the employees a team leader can apply leave for, loaded page by page from the leave
 * service and filtered by a search box. Every reload path (first open, typing, the search key, the
 * clear button and scrolling to the end) resets or advances page and then calls
 * callBeHalfLeaveList. That method posts the page, size and search text and merges the reply into
 * employeeLists, the same list the adapter shows. myLoading gates scrolling: it becomes true only
 * when the server reports more rows than are held, and it becomes false as soon as the next page
 * is requested. Tapping a row opens BehalfApplyLeaveActivity with that employee.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.Dialog;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BehalfLeaveActivity extends LanvitiaBaseActivity {

    LinearLayout ll_parent, ll_empty_members, ll_emp_list;
    RecyclerView rv_recycle_member_list;
    EditText et_search;
    ImageView iv_close;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    /**
     * Trimmed text from the search box, sent with each request and kept across page loads so that
     * later pages follow the same query.
     */
    String searchText = "";
    BehalfLeaveEmpListAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and appended in place and never
     * reassigned.
     */
    List<OnBehalfEmpListResponse.EmployeeList> employeeLists = new ArrayList<>();

    private int pastVisiblesItems;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * 1-based page number sent with each request; every change to the search resets it to 1.
     */
    private int page = 1;
    private int LIMIT = 15;
    /**
     * Stays true while held rows are fewer than the server total. For example, with a total of 40
     * and LIMIT 15, 15, 30 and then 40 rows are held, and it turns false after page 3.
     */
    private boolean myLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_onbehalf_leave_list, this);

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_behalf_leave_for));

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        ll_parent = findViewById(R.id.ll_parent);
        ll_empty_members = findViewById(R.id.ll_empty_members);
        ll_emp_list = findViewById(R.id.ll_emp_list);
        rv_recycle_member_list = findViewById(R.id.rv_recycle_member_list);
        iv_close = findViewById(R.id.iv_close);
        et_search = findViewById(R.id.et_search);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_recycle_member_list.setLayoutManager(layoutManager);
        adapter = new BehalfLeaveEmpListAdapter(BehalfLeaveActivity.this, employeeLists);
        rv_recycle_member_list.setAdapter(adapter);

        rv_recycle_member_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // Fires once the last loaded row is on screen: 8 visible rows starting at index 7
                // with 15 loaded gives 8 + 7 >= 15. Clearing myLoading first stops further scroll
                // events from requesting the same page again before the reply arrives.
                if (myLoading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    myLoading = false;
                    page = page + 1;
                    callBeHalfLeaveList(false);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancels the pending request first, because onSuccess ignores replies while
                // getCancelStatus reports a cancel.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Every keystroke restarts from page 1, so the reply replaces the list instead of
                // appending to it.
                page = 1;
                searchText = charSequence.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callBeHalfLeaveList(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key reuses the searchText the watcher already stored and reloads page
                // 1. Other editor actions return false, so their default handling still runs.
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
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                et_search.setText("");
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // Hides the clear button and reloads page 1 with the now empty search text.
                iv_close.setVisibility(View.GONE);
                page = 1;
                callBeHalfLeaveList(false);
            }
        });

        // The tapped employee model travels as the EMP_DETAILS extra, so the model class must be
        // Serializable or Parcelable for putExtra to accept it.
        adapter.SetOnRecycleItemClickListener((view, position) -> {
            Intent intent = new Intent(this, BehalfApplyLeaveActivity.class);
            intent.putExtra("EMP_DETAILS", employeeLists.get(position));
            startActivity(intent);
        });

        // Only this first load passes true and shows the blocking loader; search and paging loads
        // run without one.
        callBeHalfLeaveList(true);
    }

    private void callBeHalfLeaveList(boolean flag) {

        if (flag) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Page, size and search text are each sent under two key names (page and page_no,
            // limit and per_page_count, q and search) with the same values.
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
            lanvitiaDataHelper.postEnDataMss("leave", new String[]{"api/on_behalf_employee_list"}, jsonObject,
                    lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {

                            // The reply is ignored while the helper reports a cancel.
                            if (!lanvitiaDataHelper.getCancelStatus()) {
                                OnBehalfEmpListResponse result = NativeUtils.jsonToPojoParser(data, OnBehalfEmpListResponse.class);
                                if (result != null) {
                                    if (result.getStatus()) {
                                        // Page 1 clears the list first, so a new search replaces
                                        // the old rows; later pages append to them.
                                        if (page == 1) {
                                            employeeLists.clear();
                                        }
                                        employeeLists.addAll(result.getEmployeeList());

                                        // The choice between the empty panel and the list uses the
                                        // total number of rows held, not just this page, so an
                                        // empty later page keeps the list visible.
                                        if (employeeLists.size() > 0) {
                                            ll_empty_members.setVisibility(View.GONE);
                                            ll_emp_list.setVisibility(View.VISIBLE);
                                        } else {
                                            ll_empty_members.setVisibility(View.VISIBLE);
                                            ll_emp_list.setVisibility(View.GONE);
                                        }

                                        // More pages remain while fewer items than the total are loaded
                                        myLoading = employeeLists.size() < result.getTotal();
                                        if (adapter != null) {
                                            // A full refresh, because page 1 may have cleared and
                                            // replaced every row.
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // A false status or a reply that does not parse leaves the
                                        // list unchanged and calls successNoAlert instead.
                                        NativeUtils.successNoAlert(BehalfLeaveActivity.this);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(BehalfLeaveActivity.this);
                                }
                            }

                        }

                        @Override
                        public void onFailure(String message, CommonErrorResult errorResult) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining overrides are base-activity hooks that this screen leaves empty, apart from
     * callLocationMain, which returns false.
     */
    @Override
    public void onRequestPermissionsResult(boolean markFlag, int type) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String key, String data) {

    }

    @Override
    public void onFailureResponse(String key, String error) {

    }

    @Override
    public void onLocationResponse() {

    }
}
