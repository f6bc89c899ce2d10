/*
 * Shows approval categories as a vertical list of count-and-title rows, using the grid screen's
 * adapter in its list mode. The fragment owns the backing list, refills it from a network call and
 * notifies the adapter, which holds the same list object. The order is onAttach for the host,
 * onCreateView for the type argument, onActivityCreated for the adapter and the static refresh
 * flag, then onResume, which loads only when that flag is "F" or "R". The type chooses the
 * approval or on-behalf endpoint. On-behalf responses also hide the section title when empty,
 * while approval responses only toggle the empty view.
 */
package com.lanvitia.peopledesk.teamleader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TLListFragment extends Fragment {

    /**
     * Stays null until onActivityCreated; the response callbacks check for null before notifying.
     */
    private TLGridAdapter approvalAdapter;
    LinearLayout ll_empty;
    TextView tv_type_title;
    /**
     * Loader created for each request and passed to the REST helper along with it.
     */
    Dialog lanvitiaProgressDialog;

    private TeamLeaderActivity teamLeaderActivity;
    private RecyclerView rv_recycle_approvals;

    /**
     * Shared with the adapter by reference and only changed through clear and addAll, so both
     * always point at one list.
     */
    List<ApprovalTypeListResponse.Approval> values = new ArrayList<>();

    String type = "";

    /**
     * The factory is the only place "TYPE" is put into the arguments, and onCreateView depends on
     * that bundle being present.
     */
    public static TLListFragment newInstance(String type) {
        TLListFragment fragment = new TLListFragment();
        Bundle args = new Bundle();
        args.putString("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tl_list, container, false);

        rv_recycle_approvals = (RecyclerView) view.findViewById(R.id.rv_recycle_approvals);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_type_title = (TextView) view.findViewById(R.id.tv_type_title);
        // Read during view creation so the type is set before onResume picks an endpoint.
        type = getArguments().getString("TYPE");



        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // set a vertical LinearLayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_recycle_approvals.setLayoutManager(linearLayoutManager); // set LayoutManager to RecyclerView

        // create the adapter over the shared values list
        approvalAdapter = new TLGridAdapter(teamLeaderActivity, values, "list", type);
        rv_recycle_approvals.setAdapter(approvalAdapter);

        // Guarantees that the onResume right after creation performs the first load.
        LanvitiaSessionManager.newTlUpdateFlag = "F";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads and resets the same static flag as the grid fragment: "F" or "R" loads, "R" also
        // sets dashboardUpdateFlag, and "N" is stored before loading so repeated resumes do not
        // reload.
        if (LanvitiaSessionManager.newTlUpdateFlag.equals("F") ||
                (LanvitiaSessionManager.newTlUpdateFlag.equals("R"))) {
            if (LanvitiaSessionManager.newTlUpdateFlag.equals("R"))
                LanvitiaSessionManager.dashboardUpdateFlag = true;
            LanvitiaSessionManager.newTlUpdateFlag = "N";
            // Only types beginning with "tl_approval" load the approval list; all others,
            // including an empty type, load the on-behalf list.
            if (type.startsWith("tl_approval")) {

                tv_type_title.setText("Pending Approvals");
                callApprovalListAPI();
            }else {

                tv_type_title.setText("Update On Behalf");
                callOnBehalfListAPI();
            }
        }

    }

    private void callOnBehalfListAPI() {

        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        // Empty JSON object as the body; the fragment adds no request parameters.
        JSONObject jsonObject = new JSONObject();
        try {
            LanvitiaRestDataHelper lanvitiaRestDataHelper = new LanvitiaRestDataHelper(teamLeaderActivity);
            lanvitiaRestDataHelper.postEnDataMss("attend",
                    new String[]{"api/v2/tl_onbehalf"}, jsonObject, lanvitiaProgressDialog,
                    new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) throws Exception {
                            // Both a null parse and a false status end in
                            // NativeUtils.successNoAlert, with the list left unchanged.
                            ApprovalTypeListResponse approvalTypeListResponse = NativeUtils.jsonToPojoParser(result, ApprovalTypeListResponse.class);
                            if (null != approvalTypeListResponse) {
                                if (approvalTypeListResponse.getStatus()) {
                                    // The list is cleared and refilled in place because the
                                    // adapter reads this same object.
                                    values.clear();
                                    values.addAll(approvalTypeListResponse.getApprovals());
                                    if (approvalAdapter != null)
                                        approvalAdapter.notifyDataSetChanged();

                                    // For on-behalf results the section title is shown only
                                    // alongside a non-empty list; with zero rows it is hidden and
                                    // the empty view appears instead.
                                    if(values.size()>0){

                                        tv_type_title.setVisibility(View.VISIBLE);
                                        ll_empty.setVisibility(View.GONE);
                                    }else {

                                        tv_type_title.setVisibility(View.GONE);
                                        ll_empty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(teamLeaderActivity);
                                }
                            } else {
                                NativeUtils.successNoAlert(teamLeaderActivity);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg, CommonErrorResult commonErrorResult) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    ----------------------------------------------------
    **************Get New Approval List********************
    ----------------------------------------------------
    */
    private void callApprovalListAPI() {

        // Same request flow as callOnBehalfListAPI against the approval-list endpoint.
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            LanvitiaRestDataHelper lanvitiaRestDataHelper = new LanvitiaRestDataHelper(teamLeaderActivity);
            lanvitiaRestDataHelper.postEnDataMss("attend",
                    new String[]{"api/v2/get_approve_list"}, jsonObject, lanvitiaProgressDialog,
                    new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) throws Exception {
                            ApprovalTypeListResponse approvalTypeListResponse = NativeUtils.jsonToPojoParser(result, ApprovalTypeListResponse.class);
                            if (null != approvalTypeListResponse) {
                                if (approvalTypeListResponse.getStatus()) {
                                    values.clear();
                                    values.addAll(approvalTypeListResponse.getApprovals());
                                    if (approvalAdapter != null)
                                        approvalAdapter.notifyDataSetChanged();

                                    // Unlike the on-behalf path, only the empty view is toggled
                                    // here; the title keeps whatever visibility it already had.
                                    if(values.size()>0){

                                        ll_empty.setVisibility(View.GONE);
                                    }else {

                                        ll_empty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(teamLeaderActivity);
                                }
                            } else {
                                NativeUtils.successNoAlert(teamLeaderActivity);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg, CommonErrorResult commonErrorResult) {

                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are printed, and the list
            // keeps its previous rows.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves teamLeaderActivity null, and that null reaches the
        // loader, REST helper and adapter.
        if (context instanceof TeamLeaderActivity) {
            teamLeaderActivity = (TeamLeaderActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
