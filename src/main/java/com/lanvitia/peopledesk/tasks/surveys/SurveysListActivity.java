/*
 * Lists the user's surveys page by page under a status filter. Opening the screen, picking a
 * filter, or returning from a survey with RESULT_OK sends page 1 of api/survey_list through
 * callPostData. onSuccessResponse replaces or extends the shared list, updates the status label
 * and the empty view, and refreshes the adapter. A scroll listener asks for the next page when the
 * last row comes into view and myLoading says more rows remain. Tapping a row opens
 * SurveysActivity for that survey's id.
 */
package com.lanvitia.peopledesk.tasks.surveys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.taskstab.surveys.SurveysListResults;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveysListActivity extends LanvitiaBaseActivity {
    TextView tv_status;
    TextView tv_new;
    TextView tv_completed;
    TextView tv_all;

    RecyclerView rv_recycle_approvals;
    LinearLayoutManager mManager;
    SurveysListAdapter surveysAdapter;
    ImageView iv_attendance_filter_close;
    LinearLayout ll_attendance_filter;
    LinearLayout ll_recycle;
    LinearLayout ll_empty;
    ImageView iv_attendance_filter;
    /**
     * Refreshed from the layout manager on every scroll event, and read only by the scroll
     * listener.
     */
    private int visibleItemCount;
    private int pastVisiblesItems;
    private int totalItemCount;
    /**
     * Request code that onActivityResult matches to recognise a result from SurveysActivity.
     */
    static int INTENT_SURVEY = 102;
    /**
     * Filter key: "ALL", "COMPLETED" or "NEW". callSurveyList turns it into the numeric type the
     * API expects.
     */
    String type = "";
    private int page = 1;
    private int LIMIT = 15;
    /**
     * True only after a reply shows fewer rows loaded than the server total. It is cleared before
     * each request, so repeated scroll events cannot start a second request for the same page.
     */
    private boolean myLoading = false;
    /**
     * The adapter displays this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<SurveysListResults.SurveyList> surveyListsresponse = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_survey, this);
    }

    @Override
    protected void initViews() {
        FBAnalytics.setEventPageView(this, "SurveyList");
        Bundle bundle = new Bundle();
        bundle.putString("PageName", "Activity");
        FBAnalytics.setEventProperty(this, "SurveyList", bundle);
        setHeaderCustomActionBar("Surveys");
        tv_status = findViewById(R.id.tv_status);
        tv_new = findViewById(R.id.tv_new);
        tv_completed = findViewById(R.id.tv_completed);
        tv_all = findViewById(R.id.tv_all);
        rv_recycle_approvals = findViewById(R.id.rv_recycle_approvals);
        iv_attendance_filter_close = findViewById(R.id.iv_attendance_filter_close);
        ll_attendance_filter = findViewById(R.id.ll_attendance_filter);
        ll_recycle = findViewById(R.id.ll_recycle);
        ll_empty = findViewById(R.id.ll_empty);
        iv_attendance_filter = findViewById(R.id.iv_attendance_filter);
        mManager = new LinearLayoutManager(this);
        rv_recycle_approvals.setLayoutManager(mManager);
        surveysAdapter = new SurveysListAdapter(this, surveyListsresponse);
        rv_recycle_approvals.setAdapter(surveysAdapter);

        rv_recycle_approvals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mManager.getChildCount();
                totalItemCount = mManager.getItemCount();
                pastVisiblesItems = mManager.findFirstVisibleItemPosition();

                // Fires when the last loaded row is on screen. For example, with 15 rows loaded,
                // the first visible at 9 and 6 rows showing, 9 + 6 >= 15, so page 2 is requested.
                if (myLoading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    myLoading = false;
                    page++;
                    // Passes false for an appended page, while fresh loads pass true through to
                    // callPostData.
                    callSurveyList(false);
                }
            }
        });

        surveysAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(SurveysListActivity.this, SurveysActivity.class);

                // The row position indexes straight into surveyListsresponse, the same list the
                // adapter shows.
                intent.putExtra("SURVEY_ID", surveyListsresponse.get(position).getSurveyId());
                intent.putExtra("FROM", "NORMAL");
                startActivityForResult(intent, INTENT_SURVEY);
            }
        });

        iv_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.VISIBLE);
            }
        });

        ll_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
            }
        });

        iv_attendance_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
            }
        });

        tv_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_completed));
                // Each filter resets to page 1 and clears myLoading, so the reply replaces the
                // list instead of appending to it.
                type = "COMPLETED";
                page = 1;
                myLoading = false;
                callSurveyList(true);
            }
        });

        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_inprogress));
                type = "NEW";
                page = 1;
                myLoading = false;
                callSurveyList(true);
            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_all));
                type = "ALL";
                page = 1;
                myLoading = false;
                callSurveyList(true);
            }
        });
        // The first load shows all surveys.
        type = "ALL";
        callSurveyList(true);
    }

    private void callSurveyList(boolean b) {
        // Maps the filter to the API code: ALL is 2, COMPLETED is 1 and NEW is 0. Any other value
        // would send -1.
        int type_value = -1;
        if (type.equals("ALL")) {
            type_value = 2;
        } else if (type.equals("COMPLETED")) {
            type_value = 1;
        } else if (type.equals("NEW")) {
            type_value = 0;
        }

        JSONObject object = new JSONObject();
        try {
            // All three parameters go as strings. For example, the first load sends type "2",
            // page_no "1" and per_page_count "15".
            object.put("type", String.valueOf(type_value));
            object.put("page_no", String.valueOf(page));
            object.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/survey_list", object, b, false);
    }

    @Override
    public void onFailureResponse(String apiName, String error) {

    }

    @Override
    public void onSuccessResponse(String apiName, String response) {
        if (apiName.equals("api/survey_list")) {
            SurveysListResults surveysListResults = new Gson().fromJson(NativeUtils.getJsonReader(response), SurveysListResults.class);
            if (surveysListResults != null) {
                if (surveysListResults.getStatus()) {
                    // Page 1 means a fresh load, so the old rows are dropped; later pages append
                    // to the list.
                    if (page == 1) {
                        surveyListsresponse.clear();
                    }
                    surveyListsresponse.addAll(surveysListResults.getSurveyList());
                    // More pages remain while fewer rows are held than the server total. With a
                    // total of 40 and 15 per page, the flag is true after page 1 (15 rows) and
                    // page 2 (30 rows), and false after page 3 (40 rows).
                    myLoading = surveyListsresponse.size() < surveysListResults.getTotalCount();
                    // The label follows the type the server sends back, using the same 0/1/2 codes
                    // that callSurveyList sends.
                    if (surveysListResults.getType() == 0) {
                        tv_status.setText(getText(R.string.act_survey_inprogress));
                    } else if (surveysListResults.getType() == 1) {
                        tv_status.setText(getText(R.string.act_survey_completed));
                    } else if (surveysListResults.getType() == 2) {
                        tv_status.setText(getString(R.string.act_survey_all));
                    }
                    // An empty result swaps the list area for the empty-state layout.
                    if (surveyListsresponse.size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        ll_recycle.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        ll_recycle.setVisibility(View.VISIBLE);
                    }
                    if (surveysAdapter != null)
                        surveysAdapter.notifyDataSetChanged();
                } else
                    NativeUtils.successNoAlert(this);
            } else
                NativeUtils.successNoAlert(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When SurveysActivity returns RESULT_OK, page 1 is reloaded under the current filter.
        if (requestCode == INTENT_SURVEY && resultCode == Activity.RESULT_OK) {
            page = 1;
            callSurveyList(true);
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isMock, int whichCalled) {

    }

    @Override
    public void onLocationResponse() {

    }

}
