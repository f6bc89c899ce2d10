/*
 * Shows one employee's activities for a date window and lets the user narrow that window inside
 * the range the screen was opened with. initViews reads the employee, the sub-module and the outer
 * fromDate/toDate from the intent. It copies those dates into tempFromDate/tempToDate as the
 * working window, wires the list, the two date fields and the prev/next arrows, then requests the
 * first load. Each accepted change to the window rewrites a temp date, shows it and calls
 * callTeamViewList, which posts the window to the server. The reply arrives in onSuccessResponse,
 * which refills the shared activityList that the adapter reads.
 */
package com.lanvitia.peopledesk.beats.teamactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.TeamViewListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamViewListActivity extends LanvitiaBaseActivity {
    RecyclerView rv_view_list;
    TeamViewListAdapter teamViewListAdapter;
    ImageView iv_prev_button,iv_next_button;
    LinearLayout ll_empty;
    TextView tv_date_display;
    /**
     * -1 is the default when the intent lacks the extra, and it is sent to the server unchanged.
     */
    int employeeId=-1,subModuleId=-1;
    /**
     * fromDate and toDate keep the range from the intent and are not reassigned after initViews;
     * they are the bounds that picker and arrow changes are checked against.
     */
    String fromDate="",toDate="",subModuleType="";

    /**
     * Both calendars are set to the intent dates when the screen opens. The arrows and pickers
     * move them from there.
     */
    Calendar calenderfrom=Calendar.getInstance();
    Calendar calenderTo=Calendar.getInstance();
    final SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    /**
     * Format of the intent dates, the date fields and the request body. Parsing a string formatted
     * with it drops the time of day, which the day comparisons below rely on.
     */
    final SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The working window sent in each request. Each writer checks only one bound: new start values
     * against fromDate, new end values against toDate.
     */
    String tempFromDate="",tempToDate="";
    TextView tv_date_display_from;
    TextView tv_date_display_to;

    /**
     * Owned by this activity and handed by reference to the adapter, so it must be updated in
     * place rather than reassigned.
     */
    List<TeamViewListResponse.Activity> activityList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_team_view_list, this);
    }

    @Override
    protected void initViews() {
        rv_view_list=findViewById(R.id.rv_view_list);
        iv_prev_button=findViewById(R.id.iv_prev_button);
        iv_next_button=findViewById(R.id.iv_next_button);
        ll_empty=findViewById(R.id.ll_empty);
        tv_date_display=findViewById(R.id.tv_date_display);
        tv_date_display_from=findViewById(R.id.tv_date_display_from);
        tv_date_display_to=findViewById(R.id.tv_date_display_to);
        employeeId=getIntent().getIntExtra("SELECT_EMPLOYEE_ID",-1);
        subModuleId=getIntent().getIntExtra("SUB_MODULE_ID",-1);
        subModuleType=getIntent().getStringExtra("SUB_MODULE_TYPE");
        fromDate=getIntent().getStringExtra("FORM_DATE");
        toDate=getIntent().getStringExtra("TO_DATE");

        // The working window starts equal to the intent range, so the first request covers the
        // whole range.
        tempFromDate=new String(fromDate);
        tempToDate=new String(toDate);

        try {
            // The round trip through sdf normalises the text. If a date cannot be parsed, the
            // exception skips the remaining lines of the block, and the calendars may keep the
            // current time.
            tv_date_display_from.setText(sdf.format(sdf.parse(fromDate)));
            tv_date_display_to.setText(sdf.format(sdf.parse(toDate)));
            calenderfrom.setTime(sdf.parse(fromDate));
            calenderTo.setTime(sdf.parse(toDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_view_list.setLayoutManager(linearLayoutManager);
        teamViewListAdapter = new TeamViewListAdapter(this, activityList);
        rv_view_list.setAdapter(teamViewListAdapter);
        teamViewListAdapter.setOnClickListener(new TeamViewListAdapter.TeamViewCallBack() {
            @Override
            public void onclick(int position) {

            }
        });

        tv_date_display_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked start is accepted only if it is on or after fromDate; otherwise the
                // field and the working window keep their previous values.
                NativeUtils.showDatePicker(TeamViewListActivity.this, "", true, tempToDate, fromDate, true, tv_date_display_from, new NativeUtils.ShowCalendarCallBack() {
                    @Override
                    public void onDataSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calenderfrom.set(year, month, dayOfMonth);
                        try {
                            // Formatting and then parsing resets the time to midnight, so equals
                            // matches when the picked day is fromDate itself. The raw calendar
                            // time would keep the hour of the earlier value and fail that test.
                            Date date1 = TeamViewListActivity.this.sdf.parse(TeamViewListActivity.this.sdf.format(calenderfrom.getTime()));
                            Date date2 = TeamViewListActivity.this.sdf.parse(fromDate);
                            TeamViewListActivity.this.sdf.parse(toDate);
                            if (date1.after(date2) || date1.equals(date2)) {
                                tempFromDate = TeamViewListActivity.this.sdf.format(calenderfrom.getTime());
                                tv_date_display_from.setText(tempFromDate);
                                callTeamViewList(true);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        tv_date_display_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked end is accepted only if it is on or before toDate, the mirror of the
                // start picker.
                NativeUtils.showDatePicker(TeamViewListActivity.this, "", true, toDate, fromDate, false, tv_date_display_to, new NativeUtils.ShowCalendarCallBack() {
                    @Override
                    public void onDataSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calenderTo.set(year, month, dayOfMonth);
                        try {
                            Date date1 = TeamViewListActivity.this.sdf.parse(TeamViewListActivity.this.sdf.format(calenderTo.getTime()));
                            TeamViewListActivity.this.sdf.parse(fromDate);
                            Date date3 = TeamViewListActivity.this.sdf.parse(toDate);
                            if (date1.before(date3) || date1.equals(date3)) {
                                tempToDate = TeamViewListActivity.this.sdf.format(calenderTo.getTime());
                                tv_date_display_to.setText(tempToDate);
                                callTeamViewList(true);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Next moves the end one day forward. With toDate on the 20th and calenderTo
                    // on the 19th, one press gives the 20th and is accepted; a press from the 20th
                    // gives the 21st and is rejected.
                    calenderTo.add(Calendar.DAY_OF_MONTH,1);

                    Date date1 = sdf.parse(sdf.format(calenderTo.getTime()));
                    Date date2 = sdf.parse(toDate);
                    if (date1.before(date2) || date1.equals(date2)) {
                        tempToDate = sdf.format(calenderTo.getTime());
                        tv_date_display_to.setText(tempToDate);
                        callTeamViewList(true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Previous moves the start one day back and is accepted only while the new
                    // start is not before fromDate. With fromDate on the 10th, the 11th goes to
                    // the 10th, but a press from the 10th gives the 9th and is ignored.
                    calenderfrom.add(Calendar.DAY_OF_MONTH,-1);

                    Date date1 = sdf.parse(sdf.format(calenderfrom.getTime()));
                    Date date2 = sdf.parse(fromDate);
                    if (date1.after(date2) || date1.equals(date2)) {
                        tempFromDate = sdf.format(calenderfrom.getTime());
                        tv_date_display_from.setText(tempFromDate);
                        callTeamViewList(true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // First load, made after all listeners are in place.
        callTeamViewList(true);
    }

    /**
     * Sends the current working window, not the intent range. The endpoint string passed to
     * callPostData is also the key onSuccessResponse switches on. A JSONException skips only the
     * remaining puts, and the request is still sent with the fields already added.
     */
    private void callTeamViewList(boolean showProgress){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("select_employee_id",employeeId);
            jsonObject.put("sub_module_id",subModuleId);
            jsonObject.put("sub_module_type",subModuleType);
            jsonObject.put("from_date",tempFromDate);
            jsonObject.put("to_date",tempToDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/view_activities_list", jsonObject,  showProgress, false);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int type) {

    }

    @Override
    public void onSuccessResponse(String pojoClassName, String response) {
        switch (pojoClassName){
            case "api/view_activities_list":
                // A null parse result or a false status shows the no-data message and returns
                // before the list is touched, so the rows from the last successful load stay on
                // screen.
                TeamViewListResponse teamViewListResponse= (TeamViewListResponse) new Gson().fromJson(NativeUtils.getJsonReader(response), TeamViewListResponse.class);
                if (teamViewListResponse == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }
                if (!teamViewListResponse.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    return;
                }

                // The header title is taken from the server on each successful reply.
                setHeaderCustomActionBar(teamViewListResponse.getResponse().getTitle());

                // On an empty result the previous rows are cleared and the empty view is shown.
                if(teamViewListResponse.getResponse().getActivities().size() <=0) {
                    activityList.clear();
                    if(teamViewListAdapter !=null){
                        teamViewListAdapter.notifyDataSetChanged();
                    }
                    ll_empty.setVisibility(View.VISIBLE);
                    return;
                }else {
                    ll_empty.setVisibility(View.GONE);
                    // Clearing and refilling the same list object keeps the adapter's reference
                    // valid; notifyDataSetChanged then redraws all rows.
                    activityList.clear();
                    activityList.addAll(teamViewListResponse.getResponse().getActivities());
                    if(teamViewListAdapter !=null){
                        teamViewListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String pojoClassName, String responseFailure) {

    }
}
