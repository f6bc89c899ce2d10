/*
 * Lists a team's employees on the first tab and outlets on each later tab, with a search box that
 * refetches the current tab's list. Tab labels and endpoint names come from the TAB_LIST intent
 * extra. The selected tab sets api, the adapter on the single RecyclerView and the search hint.
 * Each fetch posts the search text to api through callPostData. onSuccessResponse routes the reply
 * by endpoint name into employees or outletLists, the lists the two adapters already hold.
 */
package com.lanvitia.peopledesk.dashboard.teamperformance;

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

import com.google.android.material.tabs.TabLayout;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatFilterResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamPerformanceEmployeeListActivity extends LanvitiaBaseActivity {

    RecyclerView rv_recycle_member_list;
    TeamEmployeeAdapter teamEmployeeAdapter;
    TeamOutletAdapter teamOutletAdapter;
    /**
     * Shared with TeamEmployeeAdapter by reference. It is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    List<EmployeePerformaneResponse.Employee> employees = new ArrayList<>();
    /**
     * Shared the same way with TeamOutletAdapter.
     */
    List<EmployeePerformanceOutletResponse.OutletList> outletLists = new ArrayList<>();
    LinearLayout ll_parent, ll_emp_list, ll_empty_members;
    TabLayout tabLayout;
    EditText et_search;
    ImageView iv_close;

    private int page = 1;
    private int LIMIT = 15;
    /**
     * api is "api/" plus the selected tab's endpoint, and it is also the name onSuccessResponse
     * switches on. searchText is the trimmed search-box text sent with every request.
     */
    String searchText = "", api = "";
    List<BeatRewampListResponse.Tabs> tabsList = new ArrayList<>();
    List<BeatFilterResponse.FilterSelection> filtersArrayList = new ArrayList<>();
    LanvitiaRestDataHelper lanvitiaDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_team_performance_employee_list, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.my_team_performance));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);


        tabLayout = findViewById(R.id.tabLayout);

        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_emp_list = (LinearLayout) findViewById(R.id.ll_emp_list);
        ll_empty_members = (LinearLayout) findViewById(R.id.ll_empty_members);

        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        rv_recycle_member_list = (RecyclerView) findViewById(R.id.rv_recycle_member_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_recycle_member_list.setLayoutManager(layoutManager);
        // Both adapters are built here, but only the employee one is attached at first;
        // tabClickOperation swaps them when the tab changes.
        teamEmployeeAdapter = new TeamEmployeeAdapter(employees, TeamPerformanceEmployeeListActivity.this);
        rv_recycle_member_list.setAdapter(teamEmployeeAdapter);
        teamOutletAdapter = new TeamOutletAdapter(TeamPerformanceEmployeeListActivity.this, outletLists);


        // The extra must hold at least one tab, because index 0 is read here and again when the
        // first load is set up.
        tabsList = (List<BeatRewampListResponse.Tabs>) getIntent().getSerializableExtra("TAB_LIST");

        for (int i = 0; i < tabsList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabsList.get(i).getTab()));
        }


        // Tab 0 is selected before the listener is added, so this selection does not call
        // tabClickOperation. The first load is started separately at the end of initViews.
        try {
            tabLayout.getTabAt(0).select();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabClickOperation();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tabClickOperation();
            }
        });

        teamEmployeeAdapter.setmItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        teamOutletAdapter.setmItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. setCancel is called on the helper before the new
                // request, the page resets to 1, and the list is refetched without a progress
                // dialog.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callEmployeeOutletList(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Uses the searchText the watcher already stored. Only the search key is consumed;
                // other actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callEmployeeOutletList(false);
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
                // setText fires the TextWatcher above, which empties searchText before the request
                // below.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                callEmployeeOutletList(false);
            }
        });

        // The first load always uses the first tab's endpoint and shows a progress dialog.
        api = "api/" + tabsList.get(0).getApi();
        callEmployeeOutletList(true);
        NativeUtils.allotEachTabWithEqualWidth(tabLayout);
    }


    /**
     * Chooses by index: 0 is the employee list, and any other index is an outlet list using that
     * tab's own endpoint. For example, selecting tab 2 sets api to "api/" plus
     * tabsList.get(2).getApi() and attaches teamOutletAdapter. searchText is kept, so the newly
     * shown tab is fetched with the current search.
     */
    private void tabClickOperation() {
        filtersArrayList.clear();
        if (tabLayout.getSelectedTabPosition() == 0) {
            et_search.setHint(getString(R.string.act_tl_behalf_search_for_employee));

            api = "api/" + tabsList.get(0).getApi();
            rv_recycle_member_list.setAdapter(teamEmployeeAdapter);
            callEmployeeOutletList(true);
        } else {
            et_search.setHint(getString(R.string.act_tl_behalf_search_for_outlet));
            api = "api/" + tabsList.get(tabLayout.getSelectedTabPosition()).getApi();
            rv_recycle_member_list.setAdapter(teamOutletAdapter);

            callEmployeeOutletList(true);
        }
    }


    /**
     * Builds a body of the current searchText and a NO_ALERT entry and posts it to the current
     * api. The reply is handled by endpoint name in onSuccessResponse. showProgress is true for
     * tab loads and false for searches.
     */
    private void callEmployeeOutletList(boolean showProgress) {
        JSONObject requestObj = new JSONObject();
        try {

            requestObj.put("search", searchText);
            requestObj.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData(api, requestObj, showProgress, false);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String apiName, String data) {
        // Only these two endpoint names are handled, and a reply for any other tab endpoint
        // changes nothing on screen. A null parse or a false status calls successNoAlert and
        // returns, so the rows already shown stay as they were.
        switch (apiName) {
            case "api/get_employees_list":
                EmployeePerformaneResponse response = NativeUtils.jsonToPojoParser(data, EmployeePerformaneResponse.class);
                if (response == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!response.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                // Each result replaces the whole list rather than appending to it. An empty one
                // leaves no rows and shows the empty panel.
                employees.clear();
                if (response.getEmployees().size() > 0) {
                    ll_empty_members.setVisibility(View.GONE);
                    employees.addAll(response.getEmployees());
                } else {
                    ll_empty_members.setVisibility(View.VISIBLE);
                }
                // The adapter already holds this list, so a notify is enough to redraw it.
                if (teamEmployeeAdapter != null)
                    teamEmployeeAdapter.notifyDataSetChanged();
                break;

            case "api/reportee_sales_outlets":
                EmployeePerformanceOutletResponse outletResponse = NativeUtils.jsonToPojoParser(data, EmployeePerformanceOutletResponse.class);
                if (outletResponse == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!outletResponse.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                outletLists.clear();
                // Same replace rule as the employee case. ll_empty_members is the one panel both
                // cases set, so it reflects whichever list loaded last.
                if (outletResponse.getOutletList().size() > 0) {
                    ll_empty_members.setVisibility(View.GONE);
                    outletLists.addAll(outletResponse.getOutletList());
                } else {
                    ll_empty_members.setVisibility(View.VISIBLE);
                }
                // Redraws from outletLists, which the outlet adapter holds by reference.
                if (teamOutletAdapter != null)
                    teamOutletAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailureResponse(String apiName, String data) {

    }

    @Override
    public void onRequestPermissionsResult(boolean status, int requestCode) {

    }
}
