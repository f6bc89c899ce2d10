/*
 * Lists daily-activity surveys one page at a time. initViews wires the views, gives the adapter
 * the shared surveyList, opens SurveysActivity for a result when a row is clicked, and requests
 * page 1 with progress shown. A scroll listener asks for the next page once the last row is
 * visible and myLoading is set. onSuccessResponse clears the list for page 1, appends each page,
 * sets myLoading again while items remain, picks the status label and switches between the empty
 * view and the list. A survey that returns RESULT_OK resets paging and reloads from page 1.
 */
package com.lanvitia.peopledesk.mytab.dailyactivity;

import android.app.Activity;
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
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyActivityListActivity extends LanvitiaBaseActivity {

    private TextView tv_status, tv_new, tv_completed, tv_all;
    private RecyclerView rv_recycle_approvals;
    private LinearLayout ll_recycle, ll_empty;
    private DailyActivityListAdapter dailyActivityListAdapter;
    /**
     * The first page is 1, sent as page_no.
     */
    private int page = 1;
    /**
     * Items asked for per page, sent as per_page_count.
     */
    private int LIMIT = 15;
    /**
     * True only when the server reports more items and no page request is in flight.
     */
    private boolean myLoading = false;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * The adapter holds this same instance, so it is changed in place with clear and addAll, never
     * reassigned.
     */
    private List<DailyActivityListResponse.SurveyList> surveyList = new ArrayList<DailyActivityListResponse.SurveyList>();
    private String fromPage = "";
    /**
     * Request code that lets onActivityResult pick out the survey screen's result.
     */
    private static int INTENT_SURVEY = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_daily_activity_list, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.daily_activity));
        tv_status = findViewById(R.id.tv_status);
        tv_new = findViewById(R.id.tv_new);
        tv_completed = findViewById(R.id.tv_completed);
        tv_all = findViewById(R.id.tv_all);
        rv_recycle_approvals = findViewById(R.id.rv_recycle_approvals);
        ll_recycle = findViewById(R.id.ll_recycle);
        ll_empty = findViewById(R.id.ll_empty);
        fromPage = getIntent().hasExtra("FROM") ? getIntent().getStringExtra("FROM") : "";
        final LinearLayoutManager mManager = new LinearLayoutManager(this);
        rv_recycle_approvals.setLayoutManager(mManager);
        dailyActivityListAdapter = new DailyActivityListAdapter(surveyList, this);
        rv_recycle_approvals.setAdapter(dailyActivityListAdapter);
        dailyActivityListAdapter.setClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(DailyActivityListActivity.this, SurveysActivity.class);
                // The adapter position indexes surveyList directly, since the adapter was built on
                // this list.
                intent.putExtra("SURVEY_ID", surveyList.get(position).getSurveyId());
                intent.putExtra("FROM", "DAILY_ACTIVITY");
                startActivityForResult(intent, INTENT_SURVEY);
            }
        });
        rv_recycle_approvals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mManager.getChildCount();
                totalItemCount = mManager.getItemCount();
                pastVisiblesItems = mManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Example: 5 children visible, first visible at 10, 15 items loaded; 5 + 10 >=
                    // 15, so the next page loads. myLoading is cleared first so later scroll
                    // events do not ask for the same page again.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callDailyActivityList(false);
                    }
                }
            }
        });
        callDailyActivityList(true);
    }

    private void callDailyActivityList(boolean isProgress) {
        try {
            JSONObject object = new JSONObject();
            // Type "2" is always requested; the type in the reply chooses the status label.
            object.put("type", "2");
            object.put("page_no", page);
            object.put("per_page_count", LIMIT);
            // The reply comes back through onSuccessResponse under this same url string, which the
            // switch there must match.
            callPostData("api/daily_activity_list", object, isProgress, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessResponse(String url, String result) {
        switch (url) {
            case "api/daily_activity_list":
                DailyActivityListResponse response = new Gson().fromJson(NativeUtils.getJsonReader(result), DailyActivityListResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        // Page 1 replaces the list and later pages append, so a refresh must set
                        // page to 1 first.
                        if (page == 1) {
                            surveyList.clear();
                        }
                        surveyList.addAll(response.getSurveyList());
                        // Example with a total of 40 and 15 per page: 15 and then 30 are below 40,
                        // so paging goes on; after the third page gives 10, 40 is not below 40 and
                        // paging stops.
                        myLoading = surveyList.size() < response.getTotalCount() ? true : false;

                        // A type other than "0", "1" or "2" leaves the label unchanged.
                        if (response.getType().equals("0")) {
                            tv_status.setText(getText(R.string.act_survey_inprogress));
                        } else if (response.getType().equals("1")) {
                            tv_status.setText(getText(R.string.act_survey_completed));
                        } else if (response.getType().equals("2")) {
                            tv_status.setText(getString(R.string.act_survey_all));
                        }
                        if (surveyList.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            ll_recycle.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_recycle.setVisibility(View.GONE);
                        }
                        if (dailyActivityListAdapter != null) {
                            dailyActivityListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false status leaves the list and paging flags as they were.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Left empty, so a failed request changes nothing on screen and myLoading stays false.
     */
    @Override
    public void onFailureResponse(String url, String error) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermission, int locationIdentifier) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting page to 1 makes onSuccessResponse clear the list and rebuild it from the first
        // page.
        if (requestCode == INTENT_SURVEY && resultCode == Activity.RESULT_OK) {
            page = 1;
            callDailyActivityList(true);
        }
    }
}
