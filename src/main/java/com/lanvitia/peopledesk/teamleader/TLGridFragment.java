/*
 * Shows approval categories in a two-column grid, with each entry drawn as a card by the shared
 * adapter. The fragment owns one list that the adapter reads by reference, and a network call
 * refills that list and then notifies the adapter. The lifecycle order matters: onAttach captures
 * the host activity, onCreateView reads the type argument, and onActivityCreated builds the
 * adapter and sets the static refresh flag. onResume then loads only while that flag holds "F" or
 * "R". The type argument chooses between the pending-approval endpoint and the on-behalf endpoint.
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
import androidx.recyclerview.widget.GridLayoutManager;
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

public class TLGridFragment extends Fragment {

    /**
     * Stays null until onActivityCreated runs; the response callbacks check for null before
     * notifying it.
     */
    private TLGridAdapter approvalAdapter;
    LinearLayout ll_empty;
    TextView tv_type_title;
    /**
     * Loader from LanvitiaProgressDialog.showLoader, handed to the REST helper together with each
     * request.
     */
    Dialog lanvitiaProgressDialog;

    private TeamLeaderActivity teamLeaderActivity;
    private RecyclerView rv_recycle_approvals;

    /**
     * Backing list shared with the adapter. It is only changed in place, with clear and addAll, so
     * the adapter's reference stays valid.
     */
    List<ApprovalTypeListResponse.Approval> values = new ArrayList<>();

    /**
     * Starts empty and is overwritten from the arguments in onCreateView, before onResume reads
     * it.
     */
    String type = "";

    /**
     * The type is stored in the arguments bundle under "TYPE", which onCreateView reads back, so
     * the fragment has to be built through this factory.
     */
    public static TLGridFragment newInstance(String type) {
        TLGridFragment fragment = new TLGridFragment();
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
        type = getArguments().getString("TYPE");

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // set a GridLayoutManager with default vertical orientation and 2 number of columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_recycle_approvals.setLayoutManager(gridLayoutManager); // set LayoutManager to RecyclerView


        // create the adapter over the shared values list
        approvalAdapter = new TLGridAdapter(teamLeaderActivity, values, "grid", type);
        rv_recycle_approvals.setAdapter(approvalAdapter);

        // Setting the flag here guarantees that the onResume following view creation performs the
        // first load.
        LanvitiaSessionManager.newTlUpdateFlag = "F";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is a static value shared with the list fragment. "F" and "R" both trigger a
        // load, and "R" also sets dashboardUpdateFlag. Resetting the flag to "N" first means later
        // resumes skip loading until other code sets it again, and whichever fragment resumes
        // first takes a pending refresh.
        if (LanvitiaSessionManager.newTlUpdateFlag.equals("F") ||
                (LanvitiaSessionManager.newTlUpdateFlag.equals("R"))) {
            if (LanvitiaSessionManager.newTlUpdateFlag.equals("R"))
                LanvitiaSessionManager.dashboardUpdateFlag = true;
            LanvitiaSessionManager.newTlUpdateFlag = "N";
            // Prefix match: "tl_approval" and anything that begins with it use the approval list;
            // every other type uses the on-behalf list.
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
        // The request body is an empty JSON object; the fragment sends no parameters to either
        // endpoint.
        JSONObject jsonObject = new JSONObject();
        try {
            LanvitiaRestDataHelper lanvitiaRestDataHelper = new LanvitiaRestDataHelper(teamLeaderActivity);
            lanvitiaRestDataHelper.postEnDataMss("attend",
                    new String[]{"api/v2/tl_onbehalf"}, jsonObject, lanvitiaProgressDialog,
                    new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) throws Exception {
                            // A null parse result and a false status both go to
                            // NativeUtils.successNoAlert and leave the current list and grid
                            // unchanged.
                            ApprovalTypeListResponse approvalTypeListResponse = NativeUtils.jsonToPojoParser(result, ApprovalTypeListResponse.class);
                            if (null != approvalTypeListResponse) {
                                if (approvalTypeListResponse.getStatus()) {
                                    // Refilling the existing list object, rather than assigning a
                                    // new one, is what keeps the adapter seeing the new data.
                                    values.clear();
                                    values.addAll(approvalTypeListResponse.getApprovals());
                                    if (approvalAdapter != null)
                                        approvalAdapter.notifyDataSetChanged();
                                    // The empty-state view is shown only when the response
                                    // contains no approvals.
                                    ll_empty.setVisibility(values.size() > 0 ? View.GONE : View.VISIBLE);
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
            // Exceptions thrown while building or sending the request are only printed, so the
            // grid keeps its previous contents.
            e.printStackTrace();
        }
    }

    /*
    ----------------------------------------------------
    **************Get New Approval List********************
    ----------------------------------------------------
    */
    private void callApprovalListAPI() {
        // Same flow as callOnBehalfListAPI, differing only in the endpoint path.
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
                                    ll_empty.setVisibility(values.size() > 0 ? View.GONE : View.VISIBLE);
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, teamLeaderActivity stays null and is passed as-is to the loader,
        // the REST helper and the adapter.
        if (context instanceof TeamLeaderActivity) {
            teamLeaderActivity = (TeamLeaderActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
