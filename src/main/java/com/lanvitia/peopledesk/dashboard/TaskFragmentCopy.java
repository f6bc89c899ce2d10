/*
 * Shows a paged task list in a RecyclerView, requesting pages through the host DashboardActivity's
 * callPostData and taking results in onSuccessResponse. onAttach must run first because it
 * captures the host, and onActivityCreated then wires the adapter, the scroll listener and the
 * item clicks before requesting page 1. The myLoading flag links the two halves. Each successful
 * response sets it when the server reports more items than the list holds, and the scroll listener
 * consumes it to ask for the next page. Rows of type survey open SurveysListActivity.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.taskstab.TaskResults;
import com.lanvitia.peopledesk.tasks.TaskListAdapter;
import com.lanvitia.peopledesk.tasks.surveys.SurveysListActivity;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragmentCopy extends Fragment{
    private TasksFragment.OnFragmentInteractionListener mListener;

    private DashboardActivity dashboardActivity;

    TaskListAdapter mTaskListAdapter;
    RecyclerView rv_tasklist;
    LinearLayout ll_empty;

    /**
     * Kept across view recreation and handed to the adapter by reference, so changes appear only
     * after notifyDataSetChanged.
     */
    private List<TaskResults.TaskList> mTaskList = new ArrayList<>();
    private int page = 1;
    private int LIMIT = 15;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True only while the last successful response reported more items than the list holds. The
     * scroll listener clears it before fetching, so a burst of scroll events requests just one
     * page.
     */
    private boolean myLoading = false;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public TaskFragmentCopy() {
    }

    /**
     * Returns a TasksFragment whose arguments hold both strings under param1 and param2.
     */
    public static TasksFragment newInstance(String param1, String param2) {
        TasksFragment fragment = new TasksFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tasks, container, false);
        ll_empty = view.findViewById(R.id.ll_empty);
        rv_tasklist = view.findViewById(R.id.rv_tasklist);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onAttach having set dashboardActivity, which stays null when the host is not a
        // DashboardActivity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(dashboardActivity);
        rv_tasklist.setLayoutManager(mLayoutManager);

        mTaskListAdapter = new TaskListAdapter(dashboardActivity, mTaskList);
        rv_tasklist.setAdapter(mTaskListAdapter);


        rv_tasklist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    // Example: first visible position 10 plus 5 visible rows reaches a total of
                    // 15, so the last row is on screen and the next page is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        //Do pagination.. i.e. fetch new data
                        page++;

                        // Passes false for the show argument on background page loads, while the
                        // first load passes true.
                        callTaskList(false);
                    }
                }
            }
        });

        mTaskListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mTaskList.get(position).getType().equals("survey")) {

                    Intent intent = new Intent(dashboardActivity, SurveysListActivity.class);
                    startActivity(intent);
                }

            }
        });

        // Reset so the first response clears any items still held from an earlier view of this
        // fragment.
        page = 1;
        callTaskList(true);
    }


    private void callTaskList(boolean show){

        JSONObject mainObj = new JSONObject();
        try {
            // Both values are sent as strings, and page_no counts from 1.
            mainObj.put("page_no", String.valueOf(page));
            mainObj.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dashboardActivity.callPostData("api/task_list", mainObj, show, false);
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TasksFragment.OnFragmentInteractionListener) {
            mListener = (TasksFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof DashboardActivity){
            dashboardActivity = (DashboardActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Parses every response as TaskResults whatever the tag is. A null result or a false status
     * leaves the list and the flag untouched.
     */
    public void onSuccessResponse(String tag, String response){

        Gson gson = new Gson();
        TaskResults mTaskResults =  gson.fromJson(NativeUtils.getJsonReader(response), TaskResults.class);
        if (mTaskResults != null && mTaskResults.getStatus()){
            if (page==1) mTaskList.clear();
            mTaskList.addAll(mTaskResults.getTaskList());
            // Example with a total of 40 and LIMIT 15: after pages 1, 2 and 3 the list holds 15,
            // 30 and then 40 items, so the flag stays true twice and turns false after the third
            // page.
            myLoading = mTaskList.size() < mTaskResults.getTotalCount();
            if (mTaskListAdapter != null) mTaskListAdapter.notifyDataSetChanged();

            // Switches between the list and the empty placeholder by the list's size after
            // merging.
            if (mTaskList.size() <= 0){
                rv_tasklist.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }else {
                rv_tasklist.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }
        }
    }

    public void onFailureResponse(String tag, String response){

    }



    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
