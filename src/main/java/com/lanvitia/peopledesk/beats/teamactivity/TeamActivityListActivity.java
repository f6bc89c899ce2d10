/*
 * Shows the modules and sub-modules that api/get_activities_list returns for one team member and
 * opens TeamViewListActivity for a tapped sub-module. initViews reads SELECT_EMPLOYEE_ID, attaches
 * the adapter to moduleLists and sends the request. onSuccessResponse, matched on the request URL,
 * refills moduleLists, sets the header title and stores the date range. The adapter then calls
 * switchActivity with a module and sub-module position. switchActivity forwards the employee, the
 * sub-module's type and id, and those dates.
 */
package com.lanvitia.peopledesk.beats.teamactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatModuleListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamActivityListActivity extends LanvitiaBaseActivity {
    LinearLayout ll_empty;
    RecyclerView rv_stock_list;
    TeamActivityListAdapter teamActivityListAdapter;
    List<BeatModuleListResponse.ModuleList> moduleLists = new ArrayList<>();

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calender=Calendar.getInstance();

    /**
     * Stays -1 when the intent carries no id, and is sent to the server as is.
     */
    int employeeId=-1;

    /**
     * Both dates are empty until a successful response, and are forwarded as FORM_DATE and
     * TO_DATE.
     */
    String fromdate="";
    String todate="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_team_outlet_activity, this);
    }

    @Override
    public void onSuccessResponse(String requestUrl, String data) {
        switch (requestUrl) {
            case "api/get_activities_list":
                // The parsed response can be null, which is handled the same way as a false
                // status.
                BeatModuleListResponse beatModuleListResponse = new Gson()
                        .fromJson(NativeUtils.getJsonReader(data), BeatModuleListResponse.class);
                if (beatModuleListResponse == null) {
                    NativeUtils.successNoAlert(this);
                } else {
                    if (beatModuleListResponse.getStatus()) {
                        // The screen title comes from the server, not from a string resource.
                        setHeaderCustomActionBar(beatModuleListResponse.getTitle());
                        // Clearing and refilling keeps the same list object that the adapter
                        // holds, so notifyDataSetChanged redraws it.
                        moduleLists.clear();
                        moduleLists.addAll(beatModuleListResponse.getModuleList());
                        fromdate = beatModuleListResponse.getFromDate();
                        todate = beatModuleListResponse.getToDate();

                        if (moduleLists.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            rv_stock_list.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_stock_list.setVisibility(View.GONE);
                        }
                        if (teamActivityListAdapter != null) teamActivityListAdapter.notifyDataSetChanged();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String requestUrl, String data) {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        // TeamActivityEmployeeList puts an Integer under this key, which getIntExtra reads; -1 is
        // the fallback.
        employeeId = getIntent().getIntExtra("SELECT_EMPLOYEE_ID", -1);
        ll_empty = findViewById(R.id.ll_empty);
        rv_stock_list = findViewById(R.id.rv_stock_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_stock_list.setLayoutManager(linearLayoutManager);
        teamActivityListAdapter = new TeamActivityListAdapter(this, moduleLists);
        rv_stock_list.setAdapter(teamActivityListAdapter);
        callOutletModuleList();
    }

    private void callOutletModuleList() {
        // The request names the team member, whose modules the server returns. employeeId is
        // also forwarded to the next screen.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("select_employee_id", employeeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_activities_list", jsonObject, true, false);
    }

    @Override
    public void onRequestPermissionsResult(boolean allPermissionsGranted, int requestCode) {

    }

    /**
     * Both positions come from the adapter. Example: (1, 2) picks the third sub-module of the
     * second module. Either index out of range throws.
     */
    public void switchActivity(int moduleListPos, int subModulePos) {
        String beatModuleType = moduleLists.get(moduleListPos).getSubModules().get(subModulePos).getType();
        int moduleId = moduleLists.get(moduleListPos).getSubModules().get(subModulePos).getModuleId();
        Intent teamListIntent = new Intent(this, TeamViewListActivity.class);
        teamListIntent.putExtra("SELECT_EMPLOYEE_ID", employeeId);
        teamListIntent.putExtra("SUB_MODULE_TYPE", beatModuleType);
        teamListIntent.putExtra("SUB_MODULE_ID", moduleId);
        teamListIntent.putExtra("FORM_DATE", fromdate);
        teamListIntent.putExtra("TO_DATE", todate);
        startActivity(teamListIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
