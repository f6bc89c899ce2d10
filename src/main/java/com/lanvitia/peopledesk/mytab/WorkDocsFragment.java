/*
 * Lists the entries of one folder level. onAttach keeps the host activity, which must implement
 * OnFragmentInteractionListener. onCreateView binds the list and empty-state views.
 * onActivityCreated builds the adapter over workDocksList, reads the folder id from the arguments
 * and wires the row taps. It asks for the list itself only when it is the first folder in the
 * activity's fragmentList. The reply refills that same list through onSuccessResponse. A tapped
 * folder stacks a new fragment, a PDF opens in a web view and an image opens in a popup.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.PoliciesListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the contents of one folder. It requests its own list once its activity is created, or
 * the host activity requests it once the folders before it have theirs; the host activity
 * delivers the result through onSuccessResponse.
 */
public class WorkDocsFragment extends Fragment {

    RecyclerView rv_policies;
    WorkDocsAdapter workDocsAdapter;
    /**
     * The adapter holds this exact list, so onSuccessResponse refills it in place rather than
     * replacing it.
     */
    List<PoliciesListResponse.PolicyList> workDocksList = new ArrayList<>();
    /**
     * Set in onAttach when the host is a WorkDocsActivity; it is used for strings, requests,
     * opening sub-folders and starting viewers.
     */
    WorkDocsActivity workDocsActivity;
    LinearLayoutManager LlayoutManager;
    LinearLayout ll_empty;
    TextView tv_empty_alert;
    /**
     * Stays "" until onActivityCreated reads the ID argument; the activity treats "" as meaning
     * this folder has not asked for its list yet.
     */
    String folderId = "";

    /**
     * The folder id and name go into the arguments so that they survive the fragment being
     * recreated.
     */
    public static WorkDocsFragment newInstance(String id, String name) {
        WorkDocsFragment fragment = new WorkDocsFragment();
        Bundle args = new Bundle();
        args.putString("ID",id);
        args.putString("NAME",name);
        fragment.setArguments(args);
        return fragment;
    }




    public WorkDocsFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces the shown entries with the reply's list and toggles the empty state. For example, 3
     * entries show the list and 0 show the empty message. The views are assumed bound, since
     * ll_empty and rv_policies are used without a null check.
     */
    public void onSuccessResponse(PoliciesListResponse policiesListResponse) {
        workDocksList.clear();
        workDocksList.addAll(policiesListResponse.getPolicyList());
        if (workDocsAdapter != null) {
            workDocsAdapter.notifyDataSetChanged();
        }
        if (workDocksList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            rv_policies.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            rv_policies.setVisibility(View.VISIBLE);
        }
    }

    public void onFailureResponse(String url, String respon) {
    }
    private OnFragmentInteractionListener mListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_policy, container, false);

        rv_policies = (RecyclerView) rootView.findViewById(R.id.rv_policies);
        ll_empty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        tv_empty_alert = (TextView) rootView.findViewById(R.id.tv_empty_alert);
        tv_empty_alert.setText(workDocsActivity.getString(R.string.empty_document_list));

        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LlayoutManager = new LinearLayoutManager(workDocsActivity);
        rv_policies.setLayoutManager(LlayoutManager);
        workDocsAdapter = new WorkDocsAdapter(
                workDocsActivity, workDocksList);

        rv_policies.setAdapter(workDocsAdapter);
        // Without arguments folderId stays "", which is what callPoliciesList would then send.
        if (getArguments() != null) {
            folderId = getArguments().getString("ID");
        }
        workDocsAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Dispatches on the entry's type string. "Folder" pushes a new level with the
                // entry's folder id and name. "PDF" opens the description as a URL in
                // WebViewForAUrl. The three image spellings open the description in a popup. Any
                // other type does nothing.
                switch (workDocksList.get(pos).getType()) {
                    case "Folder":
                        workDocsActivity.workDocsFragment(String.valueOf(workDocksList.get(pos).getFolderId()),
                                workDocksList.get(pos).getName());
                        break;
                    case "PDF":
                        Intent pdf = new Intent(workDocsActivity, WebViewForAUrl.class);
                        pdf.putExtra("URL", workDocksList.get(pos).getDescription());
                        pdf.putExtra("Title", workDocksList.get(pos).getName());
                        startActivity(pdf);
                        break;
                    case "IMAGE":
                    case "Image":
                    case "image":
                        ImageUtils.popupImage(workDocsActivity,
                                workDocksList.get(pos).getDescription());
                        break;
                }
            }
        });
        // Only the first waiting folder asks now; the activity asks for a later one.
        if (workDocsActivity.fragmentList.indexOf(this) == 0)
            callPoliciesList(folderId);
    }

    /**
     * Called from onActivityCreated for the first waiting folder, and by the activity for the next
     * folder once the one before it is answered; the id is sent as folder_id.
     */
    public void callPoliciesList(String folderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("folder_id", folderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply goes to the activity's onSuccessResponse, which routes it to the first
        // waiting folder, this one.
        workDocsActivity.callPostData("api/list_work_document", object, true, false);
    }

    /**
     * Forwards the given fragment to the host listener if one is attached.
     */
    public void onButtonPressed(Fragment fragment) {
        if (mListener != null) {
            mListener.onFragmentInteraction(fragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a RuntimeException
        // naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if(context instanceof WorkDocsActivity){
            workDocsActivity = (WorkDocsActivity) context;
        }
    }

    @Override
    public void onDetach() {
        // Only the listener is cleared here; workDocsActivity keeps its reference after detach.
        super.onDetach();
        mListener = null;
    }


    /**
     * Implemented by the host activity; onAttach requires it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Fragment fragment);
    }

}
