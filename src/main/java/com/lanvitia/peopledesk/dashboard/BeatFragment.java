/*
 * Shows the beats dashboard tab: a paged list of beats plus summary cards for beats, tasks, team
 * activity and document collection, each opening its own screen. onActivityCreated sets up the
 * list, its scroll paging and the click handlers, then posts the first page request through the
 * host DashboardActivity. onSuccessResponse parses the reply for that path, fills beatLists (which
 * the adapter shares), stores the reply in result and fills the cards from it. The page counter
 * and myLoading are shared by the scroll listener and the response handler, so scrolling asks for
 * each page once. A set LanvitiaSessionManager.tempUpdateFlag makes onResume reload from page 1.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.BeatListActivity;
import com.lanvitia.peopledesk.beats.BeatOutletListActivity;
import com.lanvitia.peopledesk.beats.BeatSubmitReportDialog;
import com.lanvitia.peopledesk.beats.documentcollection.DocCollectionListActivity;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayActivity;
import com.lanvitia.peopledesk.beats.mytarget.BeatMyTargetActivity;
import com.lanvitia.peopledesk.beats.submitactivity.BeatSubmitOutletActivity;
import com.lanvitia.peopledesk.beats.task.BeatTaskListActivity;
import com.lanvitia.peopledesk.beats.teamactivity.TeamActivityEmployeeList;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatListResponse;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatFragment extends Fragment{
    private OnFragmentInteractionListener mListener;
    private DashboardActivity dashboardActivity;

    private RecyclerView rv_beat_list;
    private BeatListAdapter beatAdapter;
    /**
     * Handed to BeatListAdapter by reference and never reassigned; it is cleared and appended in
     * place, so the adapter always shows this same list.
     */
    private List<BeatListResponse.BeatList> beatLists = new ArrayList<>();
    /**
     * Last parsed reply, replaced by every page's response; the cards and the document collection
     * click read it, and it is null until the first reply arrives.
     */
    private BeatListResponse result;
    private LinearLayout ll_empty, ll_end_my_day;
    private RelativeLayout rl_my_target;
    private TextView tv_end_my_day, tv_my_target, tv_beats_name, tv_beat_desc, tv_beat_planned_outlets, tv_beat_visited_outlets,
            tv_task_name, tv_task_desc, tv_task_planned_outlets, tv_task_visited_outlets, tv_team_name, tv_team_desc, tv_team_planned_outlets, tv_team_visited_outlets,
    tv_team_total_beat, tv_team_completed_beat, tv_doc_name, tv_doc_desc, tv_doc_total_title,tv_doc_total_count,tv_doc_completed_title,tv_doc_completed_count;
    private CardView cv_beat_parent,cv_task_parent,cv_team_activity_view,cv_jumpcall, cv_doc_collection_view;

    //pagination
    private int visibleItemCount, totalItemCount , pastVisiblesItems;
    /**
     * page is the page number sent with each request, starting at 1; LIMIT is the page size sent
     * as "limit".
     */
    private int page = 1, LIMIT = 15;
    /**
     * True only while the server reports more beats than are held and no request for the next page
     * has gone out yet.
     */
    private boolean myLoading = false;


    /**
     * Both arguments are ignored; the fragment is created with no arguments bundle.
     */
    public static BeatFragment newInstance(String param1, String param2) {
        BeatFragment fragment = new BeatFragment();
        return fragment;
    }

    public BeatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here because onActivityCreated already fetches page 1 before the first onResume;
        // a flag left set from earlier would otherwise trigger a second, duplicate fetch.
        LanvitiaSessionManager.tempUpdateFlag = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_beat, container, false);

        rv_beat_list = (RecyclerView) rootView.findViewById(R.id.rv_beat_list);
        rl_my_target = (RelativeLayout) rootView.findViewById(R.id.rl_my_target);
        tv_end_my_day = (TextView) rootView.findViewById(R.id.tv_end_my_day);
        tv_my_target = (TextView) rootView.findViewById(R.id.tv_my_target);
        ll_empty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        ll_end_my_day = (LinearLayout) rootView.findViewById(R.id.ll_end_my_day);

        cv_beat_parent = (CardView) rootView.findViewById(R.id.cv_beat_parent);
        cv_task_parent = (CardView) rootView.findViewById(R.id.cv_task_parent);
        cv_team_activity_view = (CardView) rootView.findViewById(R.id.cv_team_activity_view);
        cv_doc_collection_view = (CardView) rootView.findViewById(R.id.cv_doc_collection_view);

        tv_beats_name = (TextView) rootView.findViewById(R.id.tv_beats_name);
        tv_beat_desc = (TextView) rootView.findViewById(R.id.tv_beat_desc);
        tv_beat_planned_outlets = (TextView) rootView.findViewById(R.id.tv_beat_planned_outlets);
        tv_beat_visited_outlets = (TextView) rootView.findViewById(R.id.tv_beat_visited_outlets);

        tv_task_name = (TextView) rootView.findViewById(R.id.tv_task_name);
        tv_task_desc = (TextView) rootView.findViewById(R.id.tv_task_desc);
        tv_task_planned_outlets = (TextView) rootView.findViewById(R.id.tv_task_planned_outlets);
        tv_task_visited_outlets = (TextView) rootView.findViewById(R.id.tv_task_visited_outlets);

        tv_team_name = (TextView) rootView.findViewById(R.id.tv_team_name);
        tv_team_desc = (TextView) rootView.findViewById(R.id.tv_team_desc);
        tv_team_planned_outlets = (TextView) rootView.findViewById(R.id.tv_team_planned_outlets);
        tv_team_visited_outlets = (TextView) rootView.findViewById(R.id.tv_team_visited_outlets);
        tv_team_total_beat = (TextView) rootView.findViewById(R.id.tv_team_total_beat);
        tv_team_completed_beat = (TextView) rootView.findViewById(R.id.tv_team_completed_beat);

        tv_doc_name = (TextView) rootView.findViewById(R.id.tv_doc_name);
        tv_doc_desc = (TextView) rootView.findViewById(R.id.tv_doc_desc);
        tv_doc_total_title = (TextView) rootView.findViewById(R.id.tv_doc_total_title);
        tv_doc_total_count = (TextView) rootView.findViewById(R.id.tv_doc_total_count);
        tv_doc_completed_title = (TextView) rootView.findViewById(R.id.tv_doc_completed_title);
        tv_doc_completed_count = (TextView) rootView.findViewById(R.id.tv_doc_completed_count);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FBAnalytics.setEventPageView(dashboardActivity, "Beat");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(dashboardActivity);
        rv_beat_list.setLayoutManager(mLayoutManager);

        beatAdapter = new BeatListAdapter(dashboardActivity, beatLists);
        rv_beat_list.setAdapter(beatAdapter);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(rv_beat_list, false);

        rv_beat_list.addOnScrollListener(new RecyclerView.OnScrollListener()
        {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {

                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = ((LinearLayoutManager)mLayoutManager).findFirstVisibleItemPosition();

                if (myLoading)
                {
                    // Fires when the last loaded row is on screen: with 15 rows held, the first
                    // visible at position 10 and 5 rows shown, 10 + 5 >= 15 and the next page is
                    // requested.
                    if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                    {
                        // Cleared before the request so that further scroll events before the
                        // reply cannot request the same page again; onSuccessResponse decides
                        // whether to set it back.
                        myLoading = false;

                        //Do pagination.. i.e. fetch new data
                        page++;
                        callBeatList(false);
                    }
                }
            }
        });

        beatAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener()
        {
            @Override
            public void onItemClick(View v, int position)
            {
                // The position indexes beatLists, the same list the adapter shows; the beat's id,
                // name and description go to the outlet screen as extras.
                Intent beatOutletIntent = new Intent(dashboardActivity, BeatOutletListActivity.class);
                beatOutletIntent.putExtra("BEAT_ID", beatLists.get(position).getBeatId());
                beatOutletIntent.putExtra("BEAT_NAME", beatLists.get(position).getBeatName());
                beatOutletIntent.putExtra("BEAT_DESC", beatLists.get(position).getBeatDescription());
                startActivity(beatOutletIntent);
            }
        });

        rl_my_target.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent beatTargetIntent = new Intent(dashboardActivity, BeatMyTargetActivity.class);
                startActivity(beatTargetIntent);
            }
        });

        cv_task_parent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent taskIntent = new Intent(dashboardActivity, BeatTaskListActivity.class);
                startActivity(taskIntent);
            }
        });

        cv_beat_parent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent beatIntent = new Intent(dashboardActivity, BeatListActivity.class);
                startActivity(beatIntent);
            }
        });

        cv_team_activity_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent teamActivityListIntent = new Intent(dashboardActivity, TeamActivityEmployeeList.class);
                startActivity(teamActivityListIntent);
            }
        });

        cv_doc_collection_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Before the first reply, or when the reply has no document collection, the tap
                // does nothing.
                if(result != null && result.getDocumentCollection() != null) {
                    BeatListResponse.AssignedTasksBeats docCollection = result.getDocumentCollection();
                    Intent docCollectionIntent = new Intent(dashboardActivity, DocCollectionListActivity.class);
                    docCollectionIntent.putExtra("TITLE", docCollection.getName());
                    startActivity(docCollectionIntent);
                }
            }
        });

        tv_end_my_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSubmitReportDialog();
            }
        });

        // First fetch passes true as the flag; scroll paging passes false.
        callBeatList(true);
    }

    /**
     * Handles a raw response for an API path; only "api/retail_home_page", the path callBeatList
     * posts to, is acted on, and any other path is ignored.
     */
    public void onSuccessResponse(String apiUrl, String response)
    {
        switch (apiUrl)
        {
            case "api/retail_home_page":
                Gson gson = new Gson();
                BeatListResponse beatList = gson.fromJson(NativeUtils.getJsonReader(response), BeatListResponse.class);
                // Stored before the status check, so a reply whose status is false still replaces
                // the previous result.
                result = beatList;
                if(result != null)
                {
                    if(result.getStatus())
                    {
                        // Page 1 replaces the beats and later pages append to them; paging goes on
                        // while fewer than the server's total are held.
                        if(page == 1)
                            beatLists.clear();
                        beatLists.addAll(result.getBeatList());
                        beatAdapter.notifyDataSetChanged();
                        // For a total of 40 at 15 per page: page 1 holds 15 and page 2 holds 30,
                        // both below 40; page 3 holds 40, and 40 < 40 is false, so scrolling stops
                        // asking.
                        myLoading = beatLists.size() < result.getTotal();
                        // Cards are refilled on every page from that page's reply, not only on
                        // page 1.
                        setTaskandBeatData();
                    }
                    else
                        NativeUtils.successNoAlert(dashboardActivity);
                }
                else
                    NativeUtils.successNoAlert(dashboardActivity);
                break;
        }
    }

    public void onFailureResponse(String apiUrl, String response)
    {

    }

    /**
     * Forwards the uri to the host only while the fragment is attached, since onDetach clears the
     * listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // The fetch, the dialog and every intent go through dashboardActivity, so the host must
        // also be a DashboardActivity.
        if(context instanceof DashboardActivity)
            dashboardActivity = (DashboardActivity) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Posts the current page and LIMIT as strings to "api/retail_home_page" through the host. The
     * flag is passed unchanged as callPostData's third argument. If a put throws, the trace is
     * printed and the request is still sent with whatever fields were added.
     */
    private void callBeatList(boolean flag)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dashboardActivity.callPostData("api/retail_home_page", jsonObject, flag, false);
    }

    private void setTaskandBeatData()
    {
        // Each card is only ever made visible here, when its flag is 1; any other value leaves
        // that card as it was, and each sub-object is read only inside its own branch.
        if(result.getBeatFlag() == 1)
        {
            cv_beat_parent.setVisibility(View.VISIBLE);
            BeatListResponse.AssignedTasksBeats beat = result.getAssignedBeats();
            tv_beats_name.setText(beat.getName());
            tv_beat_desc.setText(beat.getDescription());
            tv_beat_planned_outlets.setText(beat.getTotalTask());
            tv_beat_visited_outlets.setText(beat.getCompletedTask());
        }

        if(result.getTaskFlag() == 1)
        {
            cv_task_parent.setVisibility(View.VISIBLE);
            BeatListResponse.AssignedTasksBeats task = result.getAssignedTasks();
            tv_task_name.setText(task.getName());
            tv_task_desc.setText(task.getDescription());
            tv_task_planned_outlets.setText(task.getTotalTask());
            tv_task_visited_outlets.setText(task.getCompletedTask());
        }

        if(result.getTeamActivityViewFlag() == 1)
        {
            cv_team_activity_view.setVisibility(View.VISIBLE);
            BeatListResponse.AssignedTasksBeats teamActivity = result.getTeamActivityView();
            tv_team_name.setText(teamActivity.getName());
            tv_team_desc.setText(teamActivity.getDescription());
            tv_team_planned_outlets.setText(teamActivity.getTotalTask());
            tv_team_visited_outlets.setText(teamActivity.getCompletedTask());
            tv_team_total_beat.setText(teamActivity.getTotalTitle());
            tv_team_completed_beat.setText(teamActivity.getCompletedTitle());
        }

        if(result.getDocumentCollectionFlag() == 1)
        {
            cv_doc_collection_view.setVisibility(View.VISIBLE);
            BeatListResponse.AssignedTasksBeats docCollection = result.getDocumentCollection();
            tv_doc_name.setText(docCollection.getName());
            tv_doc_desc.setText(docCollection.getDescription());
            tv_doc_total_title.setText(docCollection.getTotalTitle());
            tv_doc_total_count.setText(docCollection.getTotalTask());
            tv_doc_completed_title.setText(docCollection.getCompletedTitle());
            tv_doc_completed_count.setText(docCollection.getCompletedTask());
        }
    }

    /**
     * Shows the report dialog; the chosen value decides whether the outlet submit screen or the
     * end-of-day screen opens, and any other value just closes the dialog.
     */
    private void openSubmitReportDialog() {
        BeatSubmitReportDialog submitReportDialog = new BeatSubmitReportDialog(dashboardActivity, new RemarkDialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, String selectedValue) {
                dialog.cancel();
                // Compared as selectedValue.equals, so the dialog must pass a non-null value.
                if(selectedValue.equals("SUBMIT_OUTLET"))
                {
                    List<ListDialogResponse> beatListOld = new ArrayList<>();
                    // Entry -1 "All Beats" comes first, then one entry per beat loaded so far;
                    // with two beats held the list has three entries. Only pages already fetched
                    // are included.
                    beatListOld.add(new ListDialogResponse(Integer.valueOf(-1), "All Beats"));

                    for(int i=0; i<beatLists.size(); i++)
                    {
                        beatListOld.add(new ListDialogResponse(Integer.valueOf(beatLists.get(i).getBeatId()), beatLists.get(i).getBeatName()));
                    }

                    Intent submitActivityIntent = new Intent(dashboardActivity, BeatSubmitOutletActivity.class);
                    // ArrayList is Serializable, so the cast holds; writing the extra also needs
                    // every ListDialogResponse to be serializable.
                    submitActivityIntent.putExtra("BEAT_LIST", (Serializable) beatListOld);
                    startActivity(submitActivityIntent);
                }
                else if(selectedValue.equals("SUBMIT_EOD"))
                {
                    Intent endMyDayIntent = new Intent(dashboardActivity, BeatEndMyDayActivity.class);
                    startActivity(endMyDayIntent);
                }
            }
        });
        submitReportDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before the fetch, so each time it is set triggers only one refresh,
        // which reloads the beats from page 1.
        if(LanvitiaSessionManager.tempUpdateFlag)
        {
            LanvitiaSessionManager.tempUpdateFlag = false;
            page = 1;
            callBeatList(true);
        }
    }
}
