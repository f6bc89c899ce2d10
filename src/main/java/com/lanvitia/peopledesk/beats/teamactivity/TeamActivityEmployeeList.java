/*
 * Lists the employees from api/get_employees_list in pages of 15 and lets the user search, scroll
 * for more, open an employee's activities or open a summary screen. The scroll listener, the
 * search listeners and the response callback all read and write page, searchText, myLoading and
 * employeeLists. myLoading lets only one next-page request start at a time: the scroll handler
 * clears it before asking, and a successful response sets it again while rows remain. Before each
 * new search the helper's setCancel is called, and both callbacks return early while
 * getCancelStatus reports true. Tapping a row opens TeamActivityListActivity with that employee's
 * id.
 */
package com.lanvitia.peopledesk.beats.teamactivity;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.teamactivity.summary.RetailSummaryActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfEmpListAdapter;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamActivityEmployeeList extends LanvitiaBaseActivity {
    LinearLayout ll_parent;
    LinearLayout ll_empty_members;
    LinearLayout ll_emp_list;
    RecyclerView rv_recycle_member_list;
    ImageView iv_close;
    /**
     * These three scroll measures are recomputed on every scroll event and used only inside
     * onScrolled.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    EditText et_search;
    /**
     * Assigned only on the first load; later requests pass whatever reference the field already
     * holds.
     */
    Dialog lanvitiaProgressDialog;
    BehalfEmpListAdapter adapter;
    String searchText = "";
    /**
     * The adapter gets this same list object, and the response callback fills it in place before
     * calling notifyDataSetChanged.
     */
    List<OnBehalfEmpListResponse.EmployeeList> employeeLists = new ArrayList<>();
    /**
     * 1-based. A response for page 1 replaces the list, and any later page is appended.
     */
    private int page = 1;
    /**
     * Sent as "limit" with each request.
     */
    private int LIMIT = 15;
    /**
     * True only when the last successful response left fewer rows than the server's total, so
     * scrolling may fetch the next page.
     */
    private boolean myLoading = false;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    TextView tv_summary;
    /**
     * Stays -1 until a successful response arrives, and is forwarded to the summary screen as
     * TM_VISIT_ACTIVITY.
     */
    Integer tmVisitActivity = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.team_activity_summary_employee_list, this);
    }


    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.team_activity_view));

        // Must exist before any listener or callTeamActivityList uses it, since both callbacks
        // read its cancel status.
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        ll_parent = findViewById(R.id.ll_parent);
        ll_empty_members = findViewById(R.id.ll_empty_members);
        ll_emp_list = findViewById(R.id.ll_emp_list);
        rv_recycle_member_list = findViewById(R.id.rv_recycle_member_list);
        iv_close = findViewById(R.id.iv_close);
        et_search = findViewById(R.id.et_search);
        tv_summary = findViewById(R.id.tv_summary);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_recycle_member_list.setLayoutManager(layoutManager);
        adapter = new BehalfEmpListAdapter(this, employeeLists);
        rv_recycle_member_list.setAdapter(adapter);

        rv_recycle_member_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Example: 5 rows on screen, the first visible at position 10 and 15 loaded gives
                // 5 + 10 >= 15, so the bottom is reached and the next page is requested.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events can't start a second
                        // one while it runs.
                        myLoading = false;
                        // Incremented before the request; onFailure steps it back if the request
                        // fails.
                        page++;
                        callTeamActivityList(false);
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (lanvitiaDataHelper != null) lanvitiaDataHelper.setCancel();
                // Going back to page 1 makes the response replace the list instead of appending to
                // it. Paging stays off until that response arrives.
                page = 1;
                myLoading = false;
                // Trimmed, so a query of spaces only counts as empty, hides the clear button and
                // is sent as "".
                searchText = charSequence.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callTeamActivityList(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Cancels a pending request and sends the current query again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (lanvitiaDataHelper != null) lanvitiaDataHelper.setCancel();
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callTeamActivityList(false);
                    // Returning true consumes the search action; any other action returns false so
                    // its default handling runs.
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lanvitiaDataHelper != null) lanvitiaDataHelper.setCancel();
                // setText("") runs the TextWatcher above, which clears searchText; without it the
                // request below would still send the old query.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                callTeamActivityList(false);
            }
        });
        tv_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TeamActivityEmployeeList.this, RetailSummaryActivity.class);
                // If no response has arrived yet, this is still -1.
                intent.putExtra("TM_VISIT_ACTIVITY", tmVisitActivity);
                startActivity(intent);
            }
        });

        adapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TeamActivityEmployeeList.this, TeamActivityListActivity.class);
                // position indexes employeeLists, the list the adapter was given. Integer.valueOf
                // makes the extra an integer, which TeamActivityListActivity reads with
                // getIntExtra.
                intent.putExtra("SELECT_EMPLOYEE_ID", Integer.valueOf(employeeLists.get(position).getEmployeeId()));
                startActivity(intent);
            }
        });
        // The first load is the only one that shows the loader.
        callTeamActivityList(true);
    }

    private void callTeamActivityList(boolean isOnCreate) {
        if(isOnCreate) lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(TeamActivityEmployeeList.this, false);
        JSONObject jsonObject = new JSONObject();
        try {
            // page and limit are sent as strings, not numbers.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("search", searchText);
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/get_employees_list"},
                    jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // Drops a response that arrives while the helper reports cancelled.
                            if (lanvitiaDataHelper.getCancelStatus()) return;
                            OnBehalfEmpListResponse employeeListResponse = NativeUtils.jsonToPojoParser(data, OnBehalfEmpListResponse.class);
                            if (employeeListResponse != null) {
                                if (employeeListResponse.getStatus()) {
                                    // A new search or a cleared query resets page to 1, so its
                                    // results replace the old rows instead of being added after
                                    // them.
                                    if (page == 1) {
                                        employeeLists.clear();
                                    }
                                    employeeLists.addAll(employeeListResponse.getEmployeeList());
                                    tmVisitActivity = employeeListResponse.getTmVisitActivity();

                                    if (employeeListResponse.getTargetSummaryFlag() == 1) {
                                        tv_summary.setVisibility(View.VISIBLE);
                                    } else {
                                        // INVISIBLE keeps the button's space in the layout, unlike
                                        // GONE.
                                        tv_summary.setVisibility(View.INVISIBLE);
                                    }

                                    // The empty view and the list swap on the total number of rows
                                    // held, not on the size of this page.
                                    if (employeeLists.size() > 0) {
                                        ll_empty_members.setVisibility(View.GONE);
                                        ll_emp_list.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty_members.setVisibility(View.VISIBLE);
                                        ll_emp_list.setVisibility(View.GONE);
                                    }
                                    // Example: total 40; after pages 1 and 2 the list holds 30, so
                                    // this is true. Page 3 brings it to 40, so it becomes false
                                    // and scrolling stops asking.
                                    myLoading = employeeLists.size() < employeeListResponse.getTotal() ? true : false;
                                    if(adapter!=null) adapter.notifyDataSetChanged();
                                } else {
                                    NativeUtils.successNoAlert(TeamActivityEmployeeList.this);
                                }
                            } else {
                                // Reached when the data can't be parsed into a response; a false
                                // status goes to the branch above.
                                NativeUtils.successNoAlert(TeamActivityEmployeeList.this);
                            }
                        }

                        // A failed next-page request steps the page back and turns paging on
                        // again, so a later scroll retries it.
                        @Override
                        public void onFailure(String failureMsg, CommonErrorResult errorResult) {
                            if (lanvitiaDataHelper.getCancelStatus()) return;
                            // A "408" failure or a failure on page 1 leaves page and myLoading
                            // unchanged.
                            if (!"408".equals(failureMsg) && page > 1) {
                                page--;
                                myLoading = true;
                                NativeUtils.successNoAlert(TeamActivityEmployeeList.this);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty: this screen's only request handles its result in the callback passed to
     * postEnData.
     */
    @Override
    public void onSuccessResponse(String requestUrl, String data) {

    }

    @Override
    public void onFailureResponse(String requestUrl, String data) {

    }

    @Override
    public void onRequestPermissionsResult(boolean allPermissionsGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }
}
