/*
 * Shows a paged, filterable survey list. onActivityCreated logs analytics events and wires the
 * adapter, scroll paging, a filter panel and its three choices, then loads ALL from page 1. Every
 * load goes through callSurveyList, which maps the text filter to a number and posts it with
 * paging values through the host DashboardActivity. onSuccessResponse handles only the
 * api/survey_list tag: it replaces or appends items, re-arms paging and sets the heading. The
 * type, page and myLoading fields are shared by the listeners and the response handler. Tapping a
 * survey opens SurveysActivity for a result.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.taskstab.surveys.SurveysListResults;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysListAdapter;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TasksFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    TextView tv_all, tv_completed, tv_new, tv_status;
    RecyclerView rv_recycle_approvals;
    LinearLayoutManager mManager;
    ImageView iv_attendance_filter_close, iv_attendance_filter;
    LinearLayout ll_attendance_filter, ll_empty, ll_recycle;
    SurveysListAdapter surveysAdapter;
    /**
     * Backs the adapter directly. It is replaced when page 1 arrives and appended to on later
     * pages.
     */
    List<SurveysListResults.SurveyList> surveyListsresponse = new ArrayList<>();

    private DashboardActivity dashboardActivity;
    /**
     * Holds ALL, COMPLETED or NEW once onActivityCreated has run, and callSurveyList translates it
     * into the numeric request type.
     */
    String type = "";
    private int page = 1;
    private int LIMIT = 15;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Each successful response sets this to whether more items remain on the server. The scroll
     * listener clears it before it asks for the next page.
     */
    private boolean myLoading = false;

    /**
     * Request code passed when a survey is launched from a row.
     */
    static int INTENT_SURVEY = 102;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    public static TasksFragment newInstance(String param1, String param2) {
        TasksFragment fragment = new TasksFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_survey, container, false);

        tv_status = view.findViewById(R.id.tv_status);
        tv_new = view.findViewById(R.id.tv_new);
        tv_completed = view.findViewById(R.id.tv_completed);
        tv_all = view.findViewById(R.id.tv_all);

        rv_recycle_approvals = view.findViewById(R.id.rv_recycle_approvals);
        iv_attendance_filter_close = view.findViewById(R.id.iv_attendance_filter_close);
        ll_attendance_filter = view.findViewById(R.id.ll_attendance_filter);
        ll_recycle = view.findViewById(R.id.ll_recycle);
        ll_empty = view.findViewById(R.id.ll_empty);
        iv_attendance_filter = view.findViewById(R.id.iv_attendance_filter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Firebase event log
        FBAnalytics.setEventPageView(dashboardActivity, "Survey");
        // The property bundle labels the source page as Home under the SurveyList event.
        Bundle bnd = new Bundle();
        bnd.putString("PageName", "Home");
        FBAnalytics.setEventProperty(dashboardActivity, "SurveyList", bnd);

        // dashboardActivity comes from onAttach and serves as the context for the layout manager,
        // adapter, analytics and requests.
        mManager = new LinearLayoutManager(dashboardActivity);
        rv_recycle_approvals.setLayoutManager(mManager);

        surveysAdapter = new SurveysListAdapter(dashboardActivity, surveyListsresponse);
        rv_recycle_approvals.setAdapter(surveysAdapter);


        rv_recycle_approvals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = mManager.getChildCount();
                totalItemCount = mManager.getItemCount();
                pastVisiblesItems = mManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    // Example: with 15 rows loaded, first visible position 9 and 6 rows on screen,
                    // 9 + 6 = 15 reaches the total, so page 2 is requested with isCall false.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;

                        //Do pagination.. i.e. fetch new data
                        page++;
                        callSurveyList(false);
                    }
                }
            }
        });
        // The clicked position indexes surveyListsresponse, the same list the adapter displays.
        surveysAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(dashboardActivity, SurveysActivity.class);
                // Sends the tapped survey's id along with fixed FROM and TASK_FRAGMENT markers.
                intent.putExtra("SURVEY_ID", surveyListsresponse.get(position).getSurveyId());
                intent.putExtra("FROM", "NORMAL");
                intent.putExtra("TASK_FRAGMENT", "TASK_FRAGMENT");

                startActivityForResult(intent, INTENT_SURVEY);
            }
        });

        // The filter icon only reveals the panel. Tapping the panel's background or the close icon
        // hides it again.
        iv_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_attendance_filter.setVisibility(View.VISIBLE);

            }
        });
        ll_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);

            }
        });


        iv_attendance_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);

            }
        });

        // Each filter choice hides the panel, sets the heading, stores the filter and reloads from
        // page 1 with isCall true. Because page is 1, the response replaces the list instead of
        // appending to it.
        tv_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_completed));
                type = "COMPLETED";
                page = 1;
                callSurveyList(true);
            }
        });

        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_inprogress));
                type = "NEW";
                page = 1;
                callSurveyList(true);
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_all));
                type = "ALL";
                page = 1;
                callSurveyList(true);
            }
        });

        // The first load always uses ALL from page 1.
        type = "ALL";
        page = 1;
        callSurveyList(true);
    }

    /**
     * Maps ALL to 2, COMPLETED to 1 and NEW to 0, and any other value leaves -1. It sends type,
     * page_no and per_page_count as strings and forwards isCall as the third argument of
     * callPostData.
     */
    private void callSurveyList(boolean isCall) {

        int type1 = -1;
        if (type.equals("ALL")) {
            type1 = 2;
        } else {
            if (type.equals("COMPLETED")) {
                type1 = 1;
            } else if (type.equals("NEW"))
                type1 = 0;
        }
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("type", String.valueOf(type1));
            mainObj.put("page_no", String.valueOf(page));
            mainObj.put("per_page_count", String.valueOf(LIMIT));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        dashboardActivity.callPostData("api/survey_list", mainObj, isCall, false);

    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        super.onAttach(context);
        // Attaching throws unless the host implements this fragment's listener interface.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // Left null when the host is not a DashboardActivity, although every request and analytics
        // call goes through it.
        if (context instanceof DashboardActivity){
            dashboardActivity = (DashboardActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void onSuccessResponse(String tag, String response){

        // Responses carrying any other tag are ignored here.
        if (tag.equals("api/survey_list")) {
            Gson gson = new Gson();
            SurveysListResults surveyListResult = gson.fromJson(NativeUtils.getJsonReader(response), SurveysListResults.class);
            if (surveyListResult != null) {
                if (surveyListResult.getStatus()) {
                    // Clearing on page 1 makes the first load and every filter switch replace the
                    // list.
                    if (page == 1) surveyListsresponse.clear();
                    surveyListsresponse.addAll(surveyListResult.getSurveyList());
                    // Example: with totalCount 20 and LIMIT 15, the first page holds 15, and 15 <
                    // 20 keeps paging on. Page 2 brings the count to 20 and turns it off.
                    myLoading = surveyListsresponse.size() < surveyListResult.getTotalCount();
                    // The heading follows the type echoed in the response: 0 is in progress, 1
                    // completed and 2 all. Any other value leaves the text as it was.
                    if (surveyListResult.getType() == 0) {
                        tv_status.setText(getText(R.string.act_survey_inprogress));
                    } else {
                        if (surveyListResult.getType() == 1) {
                            tv_status.setText(getText(R.string.act_survey_completed));
                        } else if (surveyListResult.getType() == 2)
                            tv_status.setText(getString(R.string.act_survey_all));
                    }

                    // Shows the empty placeholder or the list container depending on the merged
                    // list's size.
                    if (surveyListsresponse.size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        ll_recycle.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        ll_recycle.setVisibility(View.VISIBLE);
                    }

                    if (surveysAdapter != null) surveysAdapter.notifyDataSetChanged();
                } else {
                    // A false status and a null parse result both go to NativeUtils.successNoAlert
                    // and leave the list unchanged.
                    NativeUtils.successNoAlert(dashboardActivity);
                }
            } else {
                NativeUtils.successNoAlert(dashboardActivity);
            }
        }
    }

    public void onFailureResponse(String tag, String response){

    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
