/*
 * Screen that lists temporary associates page by page and submits their attendance marks.
 * initViews connects the adapter to mTemporaryAssociatesList, adds a scroll listener that asks for
 * the next page near the end of the list, and requests the first page. onSuccessResponse branches
 * on the endpoint tag. List responses append rows and set the attendance cycle banner. Mark
 * responses show the server message and close the screen on confirm. Because the adapter edits
 * rows in place, callUpdateStatus sends whatever rows have been loaded so far.
 */
package com.lanvitia.peopledesk.teamleader.behalf.temporaryassosiated;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.tl_activitys.AssociatedListResponce;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociatesListActivity extends LanvitiaBaseActivity implements AssociateListAdapter.onClickListener {

    RecyclerView rv_temp_list;
    TextView tv_update_status;
    LinearLayout ll_empty, ll_cycle_date, ll_update_status;
    TextView tv_attendance_cycle;
    /**
     * Shared with the adapter by reference, so it must be changed with clear and addAll, never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<AssociatedListResponce.TemporaryAssociatesList> mTemporaryAssociatesList;
    List<AssociatedListResponce.AttendanceCycle> attendanceCycle;
    /**
     * Parses server dates shaped like yyyy-MM-dd. sdf_format then renders them as a month
     * abbreviation and day in the device's default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_format = new SimpleDateFormat("MMM dd");
    AssociateListAdapter mAssociateListAdapter;
    int mTotalDays = -1;
    boolean fromPush = false;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * 1-based. A response to page 1 replaces the rows; responses to later pages append to them.
     */
    private int page = 1;
    private int LIMIT = 15;
    /**
     * True only while the server reports more rows than are loaded and no next-page request is
     * pending. It is cleared before each request, so the many onScrolled calls during one fling
     * send a single request.
     */
    private boolean myLoading = false;

    public AssociatesListActivity() {
        mTemporaryAssociatesList = new ArrayList<>();
        attendanceCycle = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_temporary_associates, this);

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.temp_asoc));
        // Defaults to false when the screen is not opened with this extra; onBackPressed checks
        // it.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        rv_temp_list = findViewById(R.id.rv_temp_list);
        tv_update_status = findViewById(R.id.tv_update_status);
        ll_empty = findViewById(R.id.ll_empty);
        ll_cycle_date = findViewById(R.id.ll_cycle_date);
        tv_attendance_cycle = findViewById(R.id.tv_attendance_cycle);
        ll_update_status = findViewById(R.id.ll_update_status);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_temp_list.setLayoutManager(mLayoutManager);
        mAssociateListAdapter = new AssociateListAdapter(this, mTemporaryAssociatesList);
        rv_temp_list.setAdapter(mAssociateListAdapter);

        rv_temp_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Asks for more once the last row is on screen. Example: 6 visible children
                    // starting at position 9 gives 6 + 9 = 15, which is at least 15 items, so page
                    // 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        callAssociateList(false);
                    }
                }
            }
        });

        tv_update_status.setOnClickListener(view -> {
            callUpdateStatus(true);
        });
        // The first page uses progressed true; later pages from scrolling pass false.
        callAssociateList(true);

    }

    /**
     * Builds {"update_value":[{"id","active_flag","selected_day"}, ...]} with one object per
     * loaded row, whether or not the user changed it. If a JSONException occurs, nothing is
     * posted.
     */
    private void callUpdateStatus(boolean progressed) {
        JSONObject jsonValue = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (AssociatedListResponce.TemporaryAssociatesList obj : mTemporaryAssociatesList) {
                JSONObject ojb1 = new JSONObject();
                ojb1.put("id", obj.getId());
                ojb1.put("active_flag", obj.getActiveFlag());
                ojb1.put("selected_day", obj.getSelectedDay());
                jsonArray.put(ojb1);
            }
            jsonValue.put("update_value", jsonArray);
            NativeUtils.ErrorLog("jsonValue", jsonValue.toString());
            // The endpoint path is also the tag that onSuccessResponse matches to handle the
            // reply.
            callPostData("api/mark_temporary_associates_attendance", jsonValue, progressed, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callAssociateList(boolean progressed) {
        JSONObject jsonObject = new JSONObject();
        try {
            // page and limit are sent as strings, not numbers.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/temporary_associates_details", jsonObject, progressed, false);
    }

    @Override
    public void onSuccessResponse(String apiTag, String response) {
        switch (apiTag) {
            case "api/temporary_associates_details":
                AssociatedListResponce mAssociatedListResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), AssociatedListResponce.class);
                // A null parse result and a false status both fall back to
                // NativeUtils.successNoAlert.
                if (mAssociatedListResponce != null) {
                    if (mAssociatedListResponce.getStatus()) {
                        // Only page 1 resets the rows and takes the attendance cycle, so later
                        // pages never change the banner.
                        if (page == 1) {
                            mTemporaryAssociatesList.clear();
                            attendanceCycle.clear();
                            attendanceCycle.addAll(mAssociatedListResponce.getAttendancecycle());
                        }
                        mTemporaryAssociatesList.addAll(mAssociatedListResponce.getTemporaryAssociatesList());
                        // The banner uses only the first cycle entry, with its start and end
                        // joined by " - " after convertdate.
                        if (attendanceCycle.size() > 0) {
                            ll_cycle_date.setVisibility(View.VISIBLE);
                            tv_attendance_cycle.setText(convertdate(attendanceCycle.get(0).getStartDate()) + " - " + convertdate(attendanceCycle.get(0).getEndDate()));
                        }
                        // With no rows, the button, banner and list are hidden and the empty view
                        // is shown. With rows, the banner is shown only if a cycle was received.
                        if (mTemporaryAssociatesList.size() > 0) {
                            ll_update_status.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            rv_temp_list.setVisibility(View.VISIBLE);
                        } else {
                            ll_update_status.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_cycle_date.setVisibility(View.GONE);
                            rv_temp_list.setVisibility(View.GONE);
                        }
                        if (mAssociateListAdapter != null)
                            mAssociateListAdapter.notifyDataSetChanged();
                        mTotalDays = mAssociatedListResponce.getTotalDays();
                        // Re-arms paging while loaded rows are fewer than the server total.
                        // Example with a total of 40 and limit 15: 15 < 40 stays true, 30 < 40
                        // stays true, and 40 >= 40 turns it false.
                        myLoading = mTemporaryAssociatesList.size() >= mAssociatedListResponce.getTotal() ? false : true;

                    } else {
                        NativeUtils.successNoAlert(AssociatesListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(AssociatesListActivity.this);
                }
                break;
            case "api/mark_temporary_associates_attendance":
                SuccessResult mSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (mSuccessResult != null) {
                    if (mSuccessResult.getStatus()) {
                        // Closes the screen only from the dialog's positive action; the negative
                        // action leaves it open.
                        commonHepAlertCallBack(mSuccessResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(AssociatesListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(AssociatesListActivity.this);
                }
                break;
        }
    }

    /**
     * Left empty, so a failed request changes no state here, and myLoading stays cleared after a
     * failed page request.
     */
    @Override
    public void onFailureResponse(String apiTag, String response) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int requestCode) {

    }

    /**
     * If parsing fails, d keeps its initial value of the current time, so the banner shows today's
     * month and day instead.
     */
    public String convertdate(String convertion_date) {
        Date d = new Date();
        try {
            d = sdf.parse(convertion_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf_format.format(d);
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, back starts DashboardActivity and then finishes this screen;
        // otherwise normal back handling applies.
        if (fromPush) {
            startActivity(new Intent(AssociatesListActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCLick(AssociatedListResponce.TemporaryAssociatesList data) {

    }
}
