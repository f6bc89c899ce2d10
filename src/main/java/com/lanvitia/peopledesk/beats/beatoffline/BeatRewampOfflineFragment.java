/*
 * Shows the retail beat screen on the dashboard and works from beats, outlets and activities
 * stored on the device. On creation, callRetailOfflineSync posts to "api/retail/sync" the first
 * time, shows an alert when there is no network, or else loads the stored data. The sync reply,
 * which arrives in onSuccessResponse under the same tag, saves settings and lists through
 * RetailUtils, uploads pending activity entries to "api/retail/save_sync" and reloads the grid.
 * The chosen beat and outlet are kept both in the beat_id and outlet_id fields and in RetailUtils,
 * with -2 meaning none. Each grid tap is checked against that selection before switchActivity
 * routes it to a screen.
 */
package com.lanvitia.peopledesk.beats.beatoffline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.BeatOutletInfoActivity;
import com.lanvitia.peopledesk.beats.BeatSubmitReportDialog;
import com.lanvitia.peopledesk.beats.ccs.BeatCcsListActivity;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomActivityList;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayActivity;
import com.lanvitia.peopledesk.beats.mytarget.BeatMyTargetActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.FullCustomQuestionActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.distibution.QDVP3DistributionListActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.selfsharing.SelfSharingListActivity;
import com.lanvitia.peopledesk.beats.salesmodule.BeatOwnSalesActivity;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.StockSalesListActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockListActivity;
import com.lanvitia.peopledesk.beats.submitactivity.BeatSubmitOutletActivity;
import com.lanvitia.peopledesk.beats.task.BeatTaskListActivity;
import com.lanvitia.peopledesk.beats.teamactivity.TeamActivityEmployeeList;
import com.lanvitia.peopledesk.beats.teamactivity.summary.RetailSummaryActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.NewPromoterStockListActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.VisualMerchandListActivity;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.dashboard.BeatRewampAdapter;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.dashboard.FacesStockRedirectionActivity;
import com.lanvitia.peopledesk.dashboard.SubModuleDialog;
import com.lanvitia.peopledesk.dashboard.stockperformance.PerfomanceActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.model.RetailOfflineResponse;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeatRewampOfflineFragment extends Fragment {

    /**
     * Set in onAttach only when the host is a DashboardActivity; onCreateView already calls
     * through it for resources, so the fragment is meant to be hosted by that activity.
     */
    private DashboardActivity dashboardActivity;
    private RelativeLayout rl_my_target,rl_submit_report, rl_outlet_information, rl_submit_outlet_activity;
    private TextView tv_beat_spinner, tv_select_outlet, tv_check_out,tv_outlet_information;
    private RecyclerView rv_modules;
    /**
     * beatList is cleared before every reload and refilled by loadRetailData, so repeated loads do
     * not stack duplicate beats.
     */
    private List<ListDialogResponse> beatList = new ArrayList<>(), outletList = new ArrayList<>();
    /**
     * -2 means nothing is selected; it matches the "-2" id strings written to RetailUtils, and
     * every selection check compares against it.
     */
    private int beat_id = -2, outlet_id = -2;
    /**
     * sub_module_type is reset to null on each grid tap and set just before switchActivity reads
     * it. beatName and beatDesc are forwarded to the outlet list screen.
     */
    private String sub_module_type = null,beatName="",beatDesc="";
    /**
     * Request code for the outlet picker; onActivityResult accepts only results carrying this
     * code.
     */
    private static final int INTENT_OUTLET_LIST = 321;
    private LinearLayout ll_parent;
    /**
     * Stays -1 until an outlet result arrives; the outlet information tile does nothing while it
     * is -1.
     */
    private int store_cv = -1;
    /**
     * The two flags are reset to false by checkInCheckOutLogic and decide both the check-in/out
     * button label and whether activity taps are blocked.
     */
    private boolean checkInMandatory = false;
    private boolean checkOutMandatory = false;
    /**
     * Formats the tap date as yyyy-MM-dd for the ACTIVITY_DATE extra in
     * callCustomerDetailsActivity.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calender = Calendar.getInstance();
    /**
     * These four values are sent unchanged as extras by callCustomerDetailsActivity.
     */
    private int activityId = -1;
    private String title = "";
    private int moduleId = -1, defaultFlag = -1;
    /**
     * Filled by onActivityResult; it supplies the remarks flags for the camera screen and the
     * details for the outlet information screen.
     */
    private BeatOutletListResponse.OutletList outletListDetail;
    private TextView tv_submit_outlet_activity;
    private boolean isCheckedOut = false;
    private BeatRewampAdapter beatRewampAdapter;
    /**
     * The same list object is handed to the adapter in onActivityCreated, so it is always cleared
     * and refilled in place and then followed by notifyDataSetChanged.
     */
    private List<BeatRewampListResponse.ActivityList> activityLists = new ArrayList<>();
    /**
     * Read once in onActivityCreated; "1" sends module tiles to FacesStockRedirectionActivity
     * instead of the sub-module dialog.
     */
    private String facesFlag="";
    private LinearLayout ll_last_sync;
    private TextView tv_last_synced_date;
    private FrameLayout iv_last_sync;
    /**
     * Holds the most recent parsed "api/retail/sync" reply.
     */
    private RetailOfflineResponse retailOfflineResponse;

    public BeatRewampOfflineFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; all state comes from RetailUtils and the sync call made in
     * onActivityCreated.
     */
    public static BeatRewampOfflineFragment newInstance() {
        return new BeatRewampOfflineFragment();
    }

    /**
     * Dispatches a network reply by its request path. Only the two retail paths are handled, and
     * any other tag falls through the switch and does nothing.
     */
    public void onSuccessResponse(String tag, String stringResponse) {
        switch (tag) {
            case "api/retail/sync": {
                        // A null parse result or a detached fragment goes to successNoAlert, as
                        // does a reply whose status is false.
                        retailOfflineResponse = new Gson().fromJson(NativeUtils.getJsonReader(stringResponse), RetailOfflineResponse.class);
                        if (retailOfflineResponse != null && getActivity() != null) {
                            if (retailOfflineResponse.getStatus()) {
                                // A missing setup block is replaced by an empty inner instance,
                                // built through an outer instance because the class is a
                                // non-static inner class. Without it, the getActivityId and
                                // getDefaultFlag calls below would dereference null.
                                if (retailOfflineResponse.getCustomerInformationSetup()==null){
                                    RetailOfflineResponse.CustomerInformationSetup customerInformationSetup=new RetailOfflineResponse().new CustomerInformationSetup();
                                    retailOfflineResponse.setCustomerInformationSetup(customerInformationSetup);
                                }

                                //store customer information settings
                                RetailUtils.getINSTANCE().setFacesColorCode(retailOfflineResponse.getColorCode());
                                // Settings are stored as strings through String.valueOf, so
                                // numeric values become their decimal text.
                                RetailUtils.getINSTANCE().setSkuCustomerInformation(String.valueOf(retailOfflineResponse.getCustomerInformation()));
                                RetailUtils.getINSTANCE().setPromoterCustomerInformation(String.valueOf(retailOfflineResponse.getPromoterCustomerInformation()));
                                RetailUtils.getINSTANCE().setCustomerActivityId(String.valueOf(retailOfflineResponse.getCustomerInformationSetup().getActivityId()));
                                RetailUtils.getINSTANCE().setCustomerDefaultFlag(String.valueOf(retailOfflineResponse.getCustomerInformationSetup().getDefaultFlag()));
                                RetailUtils.getINSTANCE().setCustomerInformationFields(RetailUtils.getINSTANCE().convertObjectToString(retailOfflineResponse.getCustomerInformationFields()));
                                RetailUtils.getINSTANCE().setCustomerInfoActivityName(retailOfflineResponse.getCustomerInformationActivityName());

                                //sync Beat and outlet
                                if (!retailOfflineResponse.getBeatName().equals("")) {
                                    RetailUtils.getINSTANCE().setSelectedBeat(retailOfflineResponse.getBeatName(), String.valueOf(retailOfflineResponse.getBeatId()));
                                } else {
                                    RetailUtils.getINSTANCE().setSelectedBeat("", "-2");
                                }
                                if (!retailOfflineResponse.getOutletName().equals("")) {
                                    RetailUtils.getINSTANCE().setSelectedOutlet(retailOfflineResponse.getOutletName(), String.valueOf(retailOfflineResponse.getOutletId()));
                                } else {
                                    RetailUtils.getINSTANCE().setSelectedOutlet("", "-2");
                                }

                                // Writes all the received lists to local storage; the callback's
                                // flag decides between the success path and the "sync failed"
                                // alert.
                                RetailUtils.saveUpdateRetailData(dashboardActivity, true, retailOfflineResponse.getBeatList(),
                                        retailOfflineResponse.getOutletListEntities(), retailOfflineResponse.getProductListEntities(),
                                        retailOfflineResponse.getActivityList(), retailOfflineResponse.getDefinedFields(),
                                        retailOfflineResponse.getPromoterDefinedFields(), new RetailUtils.OnSuccess() {
                                    @Override
                                    public void onOperationSuccess(boolean success) {
                                        if (success) {
                                            // Recording the date and setting the synced flag to
                                            // "1" makes later callRetailOfflineSync calls read
                                            // local data instead of posting, and makes later syncs
                                            // send product_update 1.
                                            RetailUtils.getINSTANCE().setLastSyncedDate(RetailUtils.getINSTANCE().getCurrentDate());
                                            RetailUtils.getINSTANCE().setSyncked("1");//once synced then we dont want to sync product data and outlet data
                                            dashboardActivity.commonHepAlert(getString(R.string.suc_synced_text));

                                            // Pending offline entries are uploaded only after the
                                            // local save succeeded; the reload below runs without
                                            // waiting for that upload.
                                            uploadOfflineData();

                                            // Reloads beats and activities from storage. The
                                            // stored beat and outlet are applied to the UI first,
                                            // so they show even when the reload reports failure.
                                            RetailUtils.getRetailData(RetailUtils.RetailData.BEAT_ACTIVITY_LIST, dashboardActivity, new RetailUtils.RetailDataListener<Object>() {
                                                @Override
                                                public void onSuccess(boolean success, Map<String, Object> data) {
                                                    //update beat outlet name/id on UI
                                                    checkAndUpdateBeatOutletIdUi();

                                                    // Both lists are emptied before the refill. On
                                                    // failure only the adapter is notified, which leaves
                                                    // the grid empty.
                                                    beatList.clear();
                                                    activityLists.clear();
                                                    if (success) {
                                                        loadRetailData(data);
                                                    } else if (beatRewampAdapter != null) {
                                                        beatRewampAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            });

                                        } else {
                                            dashboardActivity.commonHepAlert(getString(R.string.sync_failed_text));
                                        }
                                    }
                                });
                            } else {
                                // Reached when the server reports a false status.
                                NativeUtils.successNoAlert(dashboardActivity);
                            }
                        } else {
                            NativeUtils.successNoAlert(dashboardActivity);
                        }
                break;
            }
            case "api/retail/save_sync": {
                // Reply to the upload started by uploadOfflineData; a false or unparsable reply
                // changes nothing.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(stringResponse), SuccessResult.class);
                if (successResult != null && successResult.getStatus()) {

                    // Clears the warning colour that loadRetailData sets while uploads are
                    // pending.
                    tv_last_synced_date.setTextColor(dashboardActivity.getResources().getColor(R.color.black));
                    // After the server accepts the upload, the local entries are updated through
                    // RetailUtils for scope "ALL", and the upload date is recorded only if that
                    // local update succeeds.
                    RetailUtils.updateActivityList(dashboardActivity, "ALL", new RetailUtils.OnSuccess() {
                        @Override
                        public void onOperationSuccess(boolean success) {
                            if (success) {
                                RetailUtils.getINSTANCE().setLastUploadedDate(RetailUtils.getINSTANCE().getCurrentDate());
                            }
                        }
                    });

                }
                break;
            }
        }
    }

    public void onFailureResponse(String tag, String stringResponse) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves dashboardActivity null.
        if (context instanceof DashboardActivity) {
            dashboardActivity = (DashboardActivity) context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Binds every view once here; the listeners are attached later in onActivityCreated.
        View inflate = inflater.inflate(R.layout.fragment_beat_rewamp, container, false);
        rv_modules = (RecyclerView) inflate.findViewById(R.id.rv_modules);
        tv_beat_spinner = (TextView) inflate.findViewById(R.id.tv_beat_spinner);
        tv_select_outlet = (TextView) inflate.findViewById(R.id.tv_select_outlet);
        rl_my_target = (RelativeLayout) inflate.findViewById(R.id.rl_my_target);
        rl_submit_report = (RelativeLayout) inflate.findViewById(R.id.rl_submit_report);
        ll_parent = (LinearLayout) inflate.findViewById(R.id.ll_parent);
        tv_check_out = (TextView) inflate.findViewById(R.id.tv_check_out);
        tv_last_synced_date = (TextView)inflate.findViewById(R.id.tv_last_synced_date);
        rl_outlet_information = (RelativeLayout) inflate.findViewById(R.id.rl_outlet_information);
        tv_outlet_information = (TextView) inflate.findViewById(R.id.tv_outlet_information);
        rl_submit_outlet_activity = (RelativeLayout) inflate.findViewById(R.id.rl_submit_outlet_activity);
        tv_submit_outlet_activity = (TextView) inflate.findViewById(R.id.tv_submit_outlet_activity);
        ll_last_sync = (LinearLayout)inflate.findViewById(R.id.ll_last_sync);
        iv_last_sync = (FrameLayout) inflate.findViewById(R.id.iv_last_sync);

        GradientDrawable design_beat_spinner;
        // mutate() gives this view its own drawable state. Drawables loaded from the same resource
        // share constant state, so without it the colour and stroke set here would also change the
        // other five backgrounds built from w_rect_bg_white_dynamic.
        design_beat_spinner = (GradientDrawable) dashboardActivity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        design_beat_spinner.setColor(ContextCompat.getColor(dashboardActivity, R.color.sv_bg_widget));
        design_beat_spinner.setStroke(1, ContextCompat.getColor(dashboardActivity, R.color.sv_border_widget));
        // Stroke width and corner radius are given in pixels, so 1 and 12 are not scaled by screen
        // density.
        design_beat_spinner.setCornerRadius(12);
        tv_beat_spinner.setBackground(design_beat_spinner);

        GradientDrawable design_select_beat;
        design_select_beat = (GradientDrawable) dashboardActivity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        design_select_beat.setColor(ContextCompat.getColor(dashboardActivity, R.color.sv_bg_widget));
        design_select_beat.setStroke(1, ContextCompat.getColor(dashboardActivity, R.color.sv_border_widget));
        design_select_beat.setCornerRadius(12);
        tv_select_outlet.setBackground(design_select_beat);

        // The action tiles use a solid green fill, and a zero-width stroke means no visible
        // border.
        GradientDrawable design_outlet_information;
        design_outlet_information = (GradientDrawable) dashboardActivity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        design_outlet_information.setColor(ContextCompat.getColor(dashboardActivity, R.color.new_green));
        design_outlet_information.setStroke(0, ContextCompat.getColor(dashboardActivity, R.color.new_green));
        design_outlet_information.setCornerRadius(12);
        rl_outlet_information.setBackground(design_outlet_information);

        GradientDrawable design_my_target;
        design_my_target = (GradientDrawable) dashboardActivity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        design_my_target.setColor(ContextCompat.getColor(dashboardActivity, R.color.new_green));
        design_my_target.setStroke(0, ContextCompat.getColor(dashboardActivity, R.color.new_green));
        design_my_target.setCornerRadius(12);
        rl_my_target.setBackground(design_my_target);

        GradientDrawable design_submit_report;
        design_submit_report = (GradientDrawable) dashboardActivity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        design_submit_report.setColor(ContextCompat.getColor(dashboardActivity, R.color.new_green));
        design_submit_report.setStroke(0, ContextCompat.getColor(dashboardActivity, R.color.new_green));
        design_submit_report.setCornerRadius(12);
        rl_submit_report.setBackground(design_submit_report);

        GradientDrawable design_submit_outlet_activity;
        design_submit_outlet_activity = (GradientDrawable) dashboardActivity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        design_submit_outlet_activity.setColor(ContextCompat.getColor(dashboardActivity, R.color.new_green));
        design_submit_outlet_activity.setStroke(0, ContextCompat.getColor(dashboardActivity, R.color.new_green));
        design_submit_outlet_activity.setCornerRadius(12);
        rl_submit_outlet_activity.setBackground(design_submit_outlet_activity);

        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Logs the page view under the name "BeatRewampOffline".
        FBAnalytics.setEventPageView(dashboardActivity, "BeatRewampOffline");
        tv_check_out.setText(LangUtils.getLangData("check_out"));
        // Three columns; loadRetailData pads the activity list with this width in mind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_modules.setLayoutManager(gridLayoutManager);
        facesFlag=RetailUtils.getINSTANCE().getFacesFlag();
        beatRewampAdapter = new BeatRewampAdapter(dashboardActivity, activityLists);
        rv_modules.setAdapter(beatRewampAdapter);
        // Turning nested scrolling off stops the grid from scrolling on its own inside its
        // scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rv_modules, false);

        tv_beat_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker over the current beatList; the chosen row is handled by
                // onBeatSelected.
                showListDialog("Select Beat", beatList);
            }
        });
        tv_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check-in takes precedence over check-out. Both launch the camera screen with the
                // matching FROM tag, and the outlet id is passed through a static field on
                // LanvitiaSessionManager rather than as an extra.
                if (getActivity() == null) {
                    return;
                }
                // While checkInCheckOutLogic keeps both flags false, updateCheckInOut hides this
                // button, and a tap here would start nothing.
                if (isCheckInNeeded()) {//check_in_condition
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra("FROM", "beat_retail_outlet_check_in");
                    intent.putExtra("IS_FRONT", true);
                    intent.putExtra("IS_HUMAN_IMAGE", false);
                    if (outletListDetail != null) {
                        intent.putExtra("CHECKIN_REMARKS_FLAG", outletListDetail.getCheckInRemarksFlag());
                    }
                    LanvitiaSessionManager.beatOutletId = String.valueOf(outlet_id);
                    startActivity(intent);
                } else if (isCheckOutNeeded()) {//check_out_condition
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    intent.putExtra("FROM", "beat_retail_outlet_check_out");
                    intent.putExtra("IS_FRONT", true);
                    intent.putExtra("IS_HUMAN_IMAGE", false);
                    if (outletListDetail != null) {
                        intent.putExtra("CHECKOUT_REMARKS_FLAG", outletListDetail.getCheckOutRemarksFlag());
                    }
                    LanvitiaSessionManager.beatOutletId = String.valueOf(outlet_id);
                    startActivity(intent);
                }
            }
        });


        tv_select_outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outlet list is scoped to a beat, so a beat must be chosen first.
                if (beat_id == -2)
                    dashboardActivity.commonHepAlert(getString(R.string.please_select_beat_text));
                else
                    callOutletList();
            }
        });

        rl_submit_outlet_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the outlet survey for the current beat and outlet without checking whether
                // either is set.
                callCustomerDetailsActivity();
            }
        });

        rl_my_target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "my target" tile opens TeamActivityEmployeeList.
                Intent in = new Intent(dashboardActivity, TeamActivityEmployeeList.class);
                startActivity(in);
            }
        });

        rl_submit_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSubmitReportDialog();
            }
        });

        // Tap routing for grid tiles. A "general" tile needs no outlet and opens the screen for
        // the first of its flags equal to 1, in the order target, tasks, summary, performance,
        // store performance. Every other master type must pass the checked-out, beat, outlet and
        // check-in checks first.
        beatRewampAdapter.setCallBack(new BeatRewampAdapter.CallBack() {
            @Override
            public void onClick(BeatRewampListResponse.ActivityList activity, int pos) {
                if (getActivity() != null && pos != -1) {
                    sub_module_type = null;
                    if (activity.getMasterType().equals("general")) {
                        if (activity.getTarget() == 1) {
                            Intent intent = new Intent(getActivity(), BeatMyTargetActivity.class);
                            startActivity(intent);
                        } else if (activity.getTasks() == 1) {
                            Intent intent = new Intent(dashboardActivity, BeatTaskListActivity.class);
                            startActivity(intent);
                        } else if (activity.getMySummaryFlag() == 1) {
                            Intent intent = new Intent(dashboardActivity, RetailSummaryActivity.class);
                            // -1 and the FROM_MY_SUMMARY marker tell the summary screen that it
                            // was opened from this tile and not from a team visit.
                            intent.putExtra("TM_VISIT_ACTIVITY", -1);
                            intent.putExtra("FROM_MY_SUMMARY", "FROM_MY_SUMMARY");
                            startActivity(intent);
                        } else if (activity.getMy_performance_flag() == 1) {
                            Intent intent = new Intent(dashboardActivity, PerfomanceActivity.class);
                            intent.putExtra("NAME", activity.getName());
                            // The tab list is passed as Serializable, so its runtime type must be
                            // serializable for the extra to be written.
                            intent.putExtra("TAB_LIST", (Serializable) activity.getTabs());
                            startActivity(intent);
                        } else if (activity.getStore_performance_flag() == 1) {
                            // Store performance concerns one outlet, so it goes through the same
                            // checks as outlet activities.
                            if (isCheckedOut()) {
                                dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.you_have_already_checked_out));
                            } else if (beat_id == -2) {
                                dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.please_select_beat));
                            } else if (outlet_id == -2) {
                                dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.please_select_outet));
                            } else if (checkInMandatory) {
                                dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.pls_check_in));
                            } else {
                                // Unlike my_performance, this intent also carries the chosen
                                // outlet id.
                                Intent intent = new Intent(dashboardActivity, PerfomanceActivity.class);
                                intent.putExtra("NAME", activity.getName());
                                intent.putExtra("OUTLET_ID", outlet_id);
                                intent.putExtra("TAB_LIST", (Serializable) activity.getTabs());
                                startActivity(intent);
                            }
                        }
                    } else {
                        // The checks run in a fixed order, and only the first failing one shows
                        // its alert.
                        if (isCheckedOut())
                            dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.you_have_already_checked_out));
                        else if (beat_id == -2)
                            dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.please_select_beat));
                        else if (outlet_id == -2)
                            dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.please_select_outet));
                        else if (checkInMandatory) {
                            dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.pls_check_in));
                        } else {
                            // && binds tighter than ||, so this reads (oncePerDay and complete) or
                            // (lifetime once and complete). For example, oncePerDay 1 with
                            // completeFlag 1 is blocked, while lifetime once 1 with completeFlag 0
                            // proceeds.
                            if (activity.getOncePerDay() == 1 && activity.getCompleteFlag() == 1
                                    || activity.getLifetime_once() == 1 && activity.getCompleteFlag() == 1) {
                                dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.you_have_already_completed_the_activity));
                                return;
                            }

                            // Product scanning overrides the tile's own type with "qr_code_scan",
                            // which opens the sales screen straight into the QR camera.
                            if (activity.getMasterType().equals("activity")) {
                                if (activity.getProductScan() == 1) {
                                    sub_module_type = "qr_code_scan";
                                    switchActivity(activity);
                                } else {
                                    sub_module_type = activity.getType();
                                    switchActivity(activity);
                                }
                            } else if (activity.getMasterType().equals("module")) {
                                // Module tiles go to the faces redirection screen when facesFlag
                                // is "1"; otherwise their sub-modules are listed in a dialog.
                                if (facesFlag.equals("1")) {
                                    callFacesRedirectionActivity(activity);
                                } else {
                                    showSubModuleList(activity.getSubModules(), "Select");
                                }
                            }


                        }
                    }
                }
            }
        });

        rl_outlet_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only after an outlet result has supplied both the details and store_cv;
                // before that, a tap does nothing.
                if (getActivity() != null && outletListDetail != null && store_cv != -1) {
                    Intent intent = new Intent(getActivity(), BeatOutletInfoActivity.class);
                    intent.putExtra("OUTLET_DETAILS", outletListDetail);
                    intent.putExtra("STORE_CV", store_cv);
                    intent.putExtra("OUTLET_ID",String.valueOf(outlet_id));
                    startActivity(intent);
                }
            }
        });

        iv_last_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //hit via post
                callDirectSync(true);
            }
        });


        // The first load runs with the progress indicator on.
        callRetailOfflineSync(true);

    }

    /**
     * Passes beat and outlet ids as ints, whereas switchActivity sends them as strings.
     */
    private void callFacesRedirectionActivity(BeatRewampListResponse.ActivityList activity) {
        Intent intent = new Intent(dashboardActivity, FacesStockRedirectionActivity.class);
        intent.putExtra("TITLE", activity.getName());
        intent.putExtra("BEAT_ID", beat_id);
        intent.putExtra("OUTLET_ID", outlet_id);
        intent.putExtra("SUB_MODULES_LIST", (Serializable) activity.getSubModules());
        startActivity(intent);
    }

    /**
     * The row position reported by the sheet indexes the same list that was passed in.
     */
    public void showListDialog(String title, final List<ListDialogResponse> list) {
        if(getActivity()!=null){
            CommonListBottomSheet commonDialogBottomSheet = new CommonListBottomSheet(dashboardActivity,
                    title, false, "", list, new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    onBeatSelected(pos, list);
                }
            });
            commonDialogBottomSheet.show();
        }
    }

    /**
     * Stores the new beat and clears the stored outlet to "" and "-2", so a reload cannot restore
     * an outlet that belongs to a different beat. The outlet tiles are hidden until an outlet is
     * picked again.
     */
    private void onBeatSelected(Integer pos, List<ListDialogResponse> beatList) {
        RetailUtils.getINSTANCE().setSelectedBeat(beatList.get(pos).getName(), String.valueOf(beatList.get(pos).getId()));//save selected beat name and id
        RetailUtils.getINSTANCE().setSelectedOutlet("", "-2");//default become empty and id become -2 on beat select
        tv_beat_spinner.setText(beatList.get(pos).getName());
         beatName=beatList.get(pos).getName();
         beatDesc=beatList.get(pos).getBeatDescription();
        tv_select_outlet.setText("Select Outlet");
        rl_submit_outlet_activity.setVisibility(View.GONE);
        rl_outlet_information.setVisibility(View.GONE);
        beat_id = beatList.get(pos).getId();
        outlet_id = -2;
    }

    /**
     * Needs both the beat list and the activity list in the map; if either is missing, only the
     * "no beats" alert is shown. It resets the check-in state, applies the stored beat and outlet,
     * updates the sync row, and appends to the lists that its callers have just cleared.
     */
    private void loadRetailData(Map<String, Object> data) {
        if (data.get("BEAT_LIST") != null && data.get("ACTIVITY_LIST") != null) {
            checkInCheckOutLogic();
            updateCheckInOut();
            checkAndUpdateBeatOutletIdUi();//do not remove from this place

            // An empty last-synced date means no sync has completed, so the whole row is hidden.
            String todaySynced = RetailUtils.getINSTANCE().getLastSyncedDate();
            Integer unsynced_data_count = (Integer) data.get("UNSYNCED_COUNT");
            // A missing count is treated as zero pending entries.
            if (unsynced_data_count == null) unsynced_data_count = 0;
            if (todaySynced.equals("")) {
                ll_last_sync.setVisibility(View.GONE);
            } else {
                ll_last_sync.setVisibility(View.VISIBLE);
                tv_last_synced_date.setTextColor(dashboardActivity.getResources().getColor(R.color.black));
                tv_last_synced_date.setText("Last Synced : " + todaySynced);
                iv_last_sync.setVisibility(View.VISIBLE);
                //highlight when not synced today or offline data is still pending upload
                if (!RetailUtils.getINSTANCE().isTodaySynced() || unsynced_data_count > 0) {
                    tv_last_synced_date.setTextColor(dashboardActivity.getResources().getColor(R.color.session_time_out));
                }
            }

            rl_outlet_information.setVisibility(View.GONE);
            rl_submit_report.setVisibility(View.GONE);
            rl_submit_outlet_activity.setVisibility(View.GONE);
            beatList.addAll((List<ListDialogResponse>) data.get("BEAT_LIST"));
            activityLists.addAll((List<BeatRewampListResponse.ActivityList>) data.get("ACTIVITY_LIST"));
            // For a three-column grid, a count of 4, 7, 10 and so on leaves one tile alone on the
            // last row. For example, 7 activities become 8 when a DUMMY entry is inserted before
            // the last one, so the final row holds the placeholder and then the seventh tile.
            if (activityLists.size() >= 4 && activityLists.size() % 3 == 1) {
                BeatRewampListResponse.ActivityList dummyActivity = new BeatRewampListResponse().new ActivityList();
                dummyActivity.setAlignmentType("DUMMY");
                activityLists.add(activityLists.size() - 1, dummyActivity);
            }
            // The beat controls are shown only when at least one beat exists.
            if (beatList.size() > 0)
                ll_parent.setVisibility(View.VISIBLE);
            else ll_parent.setVisibility(View.GONE);
            if (beatRewampAdapter != null)
                beatRewampAdapter.notifyDataSetChanged();

        } else {
            dashboardActivity.commonHepAlert(getString(R.string.no_beats_found_text));
        }
    }

    /**
     * The locals shadow the fields, so this. marks each field write. An outlet is accepted only
     * when the beat is valid too, and any rejected selection is written back to RetailUtils as ""
     * and "-2". For example, stored beat "North" with id 5 and an outlet with an empty name leave
     * beat_id 5 and reset outlet_id to -2.
     */
    private void checkAndUpdateBeatOutletIdUi() {
        Integer outlet_id = RetailUtils.getINSTANCE().getSelectedOutletId();
        Integer beat_id = RetailUtils.getINSTANCE().getSelectedBeatId();
        String beat = RetailUtils.getINSTANCE().getSelectedBeat();
        String outlet = RetailUtils.getINSTANCE().getSelectedOutlet();
        this.beatName=beat;
        if (beat.equals("") || beat_id == -2) {
            this.beat_id = -2;
            RetailUtils.getINSTANCE().setSelectedBeat("", "-2");
            tv_beat_spinner.setText(dashboardActivity.getString(R.string.select_beat_jumpcall));
        } else {
            this.beat_id = beat_id;
            tv_beat_spinner.setText(beat);
        }
        if (beat.equals("") || beat_id == -2 || outlet.equals("") || outlet_id == -2) {
            this.outlet_id = -2;
            RetailUtils.getINSTANCE().setSelectedOutlet("", "-2");
            tv_select_outlet.setText(dashboardActivity.getString(R.string.select_outlet));
        } else {
            this.outlet_id = outlet_id;
            tv_select_outlet.setText(outlet);
        }
    }

    /**
     * Maps sub_module_type to a screen, and several types share one screen that reads
     * SUB_MODULE_TYPE to tell them apart. A type with no case leaves intent null, so nothing
     * starts.
     */
    private void switchActivity(BeatRewampListResponse.ActivityList data) {
        if (getActivity() == null) return;
        Intent intent = null;
        switch (sub_module_type) {
            case "own_sale":
                intent = new Intent(dashboardActivity, BeatOwnSalesActivity.class);
                break;
            case "competitor_sale":
                intent = new Intent(dashboardActivity, BeatOwnSalesActivity.class);
                break;
            case "qr_code_scan":
                intent = new Intent(dashboardActivity, BeatOwnSalesActivity.class);
                break;
            case "own_stock":
                intent = new Intent(dashboardActivity, BeatStockListActivity.class);
                break;
            case "competitor_stock":
                intent = new Intent(dashboardActivity, BeatStockListActivity.class);
                break;
            case "deploy_posm_addition_information":
                intent = new Intent(dashboardActivity, VisualMerchandListActivity.class);
                break;
            case "deploy_posm":
                intent = new Intent(dashboardActivity, VisualMerchandListActivity.class);
                break;
            case "asset_confirmation":
                intent = new Intent(dashboardActivity, VisualMerchandListActivity.class);
                break;
            case "promoter_stock":
                intent = new Intent(dashboardActivity, VisualMerchandListActivity.class);
                break;
            case "promoter_stock_new":
                intent = new Intent(dashboardActivity, NewPromoterStockListActivity.class);
                break;
            case "full_custom":
                intent = new Intent(dashboardActivity, FullCustomQuestionActivity.class);
                break;
            case "diageo_distributor":
                intent = new Intent(this.dashboardActivity, QDVP3DistributionListActivity.class);
                break;
            case "custom":
                intent = new Intent(dashboardActivity, BeatCustomActivityList.class);
                break;
            case "self_share":
                intent = new Intent(dashboardActivity, SelfSharingListActivity.class);
                break;
            case "ccs":
                intent = new Intent(dashboardActivity, BeatCcsListActivity.class);
                break;
            case "stock_sales":
                intent = new Intent(dashboardActivity, StockSalesListActivity.class);
                break;
            case "tester_stock":
                intent = new Intent(dashboardActivity, NewPromoterStockListActivity.class);
                break;

        }
        if (intent != null) {
            intent.putExtra("SUB_MODULE_TYPE", sub_module_type);
            // Beat and outlet ids are sent as strings here.
            intent.putExtra("BEAT_ID", String.valueOf(beat_id));
            intent.putExtra("OUTLET_ID", String.valueOf(outlet_id));
            intent.putExtra("MODULE_ID", data.getModuleId());
            intent.putExtra("SUB_MODULE_ID", data.getActivityId());
            // QR scan tiles take their title from getTitle; all other tiles use getName.
            if (sub_module_type.equals("qr_code_scan")) {
                intent.putExtra("TITLE", data.getTitle());
                intent.putExtra("MODULE_TITLE", data.getTitle());
            } else {
                intent.putExtra("TITLE", data.getName());
                intent.putExtra("MODULE_TITLE", data.getName());
            }

            intent.putExtra("DEFAULT_FLAG", data.getDefaultFlag());

            // own_sale opens straight into the product filter, while qr_code_scan and
            // promoter_stock open straight into the QR camera.
            if (sub_module_type.equals("own_sale")) {
                intent.putExtra("REDIRECT_TO_PRODUCT_FILTER", "REDIRECT_TO_PRODUCT_FILTER");
            } else if (sub_module_type.equals("qr_code_scan")) {
                intent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
            } else if (sub_module_type.equals("promoter_stock")) {
                intent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
            }
            startActivity(intent);
        }
    }

    /**
     * Builds a one-element outlet id list for the current outlet, so the survey screen receives a
     * list even when there is a single outlet.
     */
    private void callCustomerDetailsActivity() {
        if (getActivity() != null) {
            List<String> outletIdList = new ArrayList<>();
            outletIdList.add(String.valueOf(outlet_id));
            Intent intent = new Intent(getActivity(), BeatCustomSurvey.class);
            intent.putExtra("FROM", "SUBMIT_OUTLET_BEAT");
            intent.putExtra("BEAT_ID", String.valueOf(beat_id));
            intent.putExtra("OUTLET_IDS", (Serializable) outletIdList);
            intent.putExtra("SUB_MODULE_ID", activityId);
            intent.putExtra("MODULE_ID", String.valueOf(moduleId));
            intent.putExtra("MODULE_TITLE", title);
            intent.putExtra("DEFAULT_FLAG", defaultFlag);
            // The date sent is that of the tap, formatted yyyy-MM-dd.
            intent.putExtra("ACTIVITY_DATE", sdf.format(Calendar.getInstance().getTime()));
            startActivity(intent);
        }
    }

    private void openSubmitReportDialog() {
        if (getActivity() != null) {
            // The dialog returns a remark key: "SUBMIT_OUTLET" opens outlet submission,
            // "SUBMIT_EOD" opens end of day, and any other key only closes the dialog.
            BeatSubmitReportDialog beatSubmitReportDialog = new BeatSubmitReportDialog(getActivity(), new RemarkDialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, String remark) {
                    dialog.cancel();
                    if (remark.equals("SUBMIT_OUTLET")) {
                        List<ListDialogResponse> beatAndAllList = new ArrayList<>();
                        // An "All Beats" entry with id -1 is placed first, followed by a copy of
                        // each loaded beat that carries only its id and name.
                        beatAndAllList.add(new ListDialogResponse(-1, "All Beats"));
                        for (ListDialogResponse object : beatList) {
                            beatAndAllList.add(new ListDialogResponse(object.getId(), object.getName()));
                        }
                        Intent intent = new Intent(getActivity(), BeatSubmitOutletActivity.class);
                        intent.putExtra("BEAT_LIST", (Serializable) beatAndAllList);
                        startActivity(intent);
                    } else if (remark.equals("SUBMIT_EOD")) {
                        Intent intent = new Intent(getActivity(), BeatEndMyDayActivity.class);
                        startActivity(intent);
                    }
                }
            });
            beatSubmitReportDialog.show();
        }
    }

    /**
     * Applies the same completion rule as grid tiles, then builds a temporary ActivityList with
     * only activity id, module id, name and default flag set, because switchActivity reads the
     * rest of its extras from that object.
     */
    private void showSubModuleList(final List<BeatRewampListResponse.SubModule> subModules, String title) {
        if (getActivity() != null) {
            SubModuleDialog customDialog = new SubModuleDialog(getActivity(), title, subModules, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.cancel();
                    if (subModules.get(position).getOncePerDay() == 1 && subModules.get(position).getCompleteFlag() == 1
                            || subModules.get(position).getLifetime_once() == 1 && subModules.get(position).getCompleteFlag() == 1) {
                        dashboardActivity.commonHepAlert(dashboardActivity.getString(R.string.you_have_already_completed_the_activity));
                        return;
                    }

                    // The sub-module's own type replaces the module tile's type before the routing
                    // below.
                    sub_module_type = subModules.get(position).getType();
                    BeatRewampListResponse.ActivityList temp = new BeatRewampListResponse().new ActivityList();
                    temp.setActivityId(subModules.get(position).getActivityId());
                    temp.setModuleId(subModules.get(position).getModuleId());
                    temp.setName(subModules.get(position).getName());
                    temp.setDefaultFlag(subModules.get(position).getDefaultFlag());
                    switchActivity(temp);
                }
            });
            customDialog.show();
        }
    }

    private void callOutletList() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), BeatOfflineOutletList.class);
            intent.putExtra("BEAT_ID", String.valueOf(beat_id));
            intent.putExtra("BEAT_NAME", beatName);
            intent.putExtra("BEAT_DESC", beatDesc);
            // Started on the host activity, so the result reaches the activity's onActivityResult,
            // which has to forward it to this fragment's two-argument onActivityResult.
            getActivity().startActivityForResult(intent, INTENT_OUTLET_LIST);
        }
    }

    /**
     * Turns check-in, check-out and checked-out state all off, so updateCheckInOut hides the
     * button and none of the activity taps is blocked by these flags.
     */
    private void checkInCheckOutLogic() {
        checkInMandatory = false;
        checkOutMandatory = false;
        isCheckedOut = false;
    }

    private boolean isCheckInNeeded() {
        return checkInMandatory;
    }

    private boolean isCheckOutNeeded() {
        return checkOutMandatory;
    }

    private boolean isCheckedOut() {
        return isCheckedOut;
    }

    /**
     * The check-in label wins when both flags are set; the button is hidden when neither is.
     */
    private void updateCheckInOut() {
        if (isCheckInNeeded()) {
            tv_check_out.setVisibility(View.VISIBLE);
            tv_check_out.setText(LangUtils.getLangData("check_in"));
        } else if (isCheckOutNeeded()) {
            tv_check_out.setVisibility(View.VISIBLE);
            tv_check_out.setText(LangUtils.getLangData("check_out"));
        } else {
            tv_check_out.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one of three paths from the synced flag and connectivity. The server is posted to
     * only while the flag is still "", so on this path product_update is always 0. Offline with no
     * earlier sync shows an alert, and after a sync it reloads from storage.
     */
    private void callRetailOfflineSync(boolean showProgress){
        try{
            JSONObject postDataObj = new JSONObject();
            if (RetailUtils.getINSTANCE().getSynced().equals("1"))
                postDataObj.put("product_update", 1);
            else
                postDataObj.put("product_update", 0);

            if(NetworkConnectivity.checkNow(dashboardActivity) && RetailUtils.getINSTANCE().getSynced().equals("")) {
                dashboardActivity.callPostData("api/retail/sync", postDataObj, showProgress);
            }else if(!NetworkConnectivity.checkNow(dashboardActivity) && RetailUtils.getINSTANCE().getSynced().equals("")){
                dashboardActivity.commonHepAlert(getString(R.string.pls_check_internet_connection_text));
            }else{
                if (!RetailUtils.getINSTANCE().getSynced().equals("")) {
                    // On failure the current grid is left as it is, with no alert.
                    RetailUtils.getRetailData(RetailUtils.RetailData.BEAT_ACTIVITY_LIST, dashboardActivity, new RetailUtils.RetailDataListener<Object>() {
                        @Override
                        public void onSuccess(boolean success, Map<String, Object> data) {
                            if (success) {
                                beatList.clear();
                                activityLists.clear();
                                loadRetailData(data);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            // JSON building errors are only printed, and no request or reload follows.
            e.printStackTrace();
        }
    }

    /**
     * Posts a full sync even after the first one, sending product_update 1 once the synced flag is
     * "1"; the reply goes through the "api/retail/sync" case in onSuccessResponse.
     */
    private void callDirectSync(boolean showProgress){
        JSONObject postDataObj = new JSONObject();
        try {
            if (RetailUtils.getINSTANCE().getSynced().equals("1"))
                postDataObj.put("product_update", 1);
            else
                postDataObj.put("product_update", 0);

            dashboardActivity.callPostData("api/retail/sync", postDataObj, showProgress,false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads every stored activity entry and sends only those with is_updated 0. Each entry's
     * json_field is parsed and tagged with its invoice number, and the batch is posted only when
     * at least one entry qualifies.
     */
    private void uploadOfflineData() {
        final List<SkuSalesListEntity> salesListEntities = new ArrayList<>();

        RetailUtils.getActivityList(dashboardActivity, "ALL", new RetailUtils.GetActivityList() {
            @Override
            public void onSuccess(List<SkuSalesListEntity> salesListEntityList) {
                salesListEntities.addAll(salesListEntityList);
                JSONObject mainObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    // A json_field that does not parse throws out of the loop into the catch, so
                    // no request is sent for that batch.
                    for (int i = 0; i < salesListEntities.size(); i++) {
                        if (salesListEntities.get(i).getIs_updated() == 0) {
                                JSONObject jsonObject = new JSONObject(salesListEntities.get(i).getJson_field());
                                jsonObject.put("invoice_no", salesListEntities.get(i).getInvoice_id());
                                jsonArray.put(jsonObject);
                        }
                    }
                    if (jsonArray.length() > 0) {
                        mainObj.put("activity_process_list", jsonArray);
                        dashboardActivity.callPostData("api/retail/save_sync", mainObj, true,false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Must be called by the host with the outlet picker's result. STORE_CV falls back to -1 when
     * absent, and the outlet id string must be numeric for Integer.valueOf.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == INTENT_OUTLET_LIST && data != null) {
            outletListDetail = (BeatOutletListResponse.OutletList) data.getSerializableExtra("OUTLET_DETAILS");
            store_cv = data.getIntExtra("STORE_CV", -1);
            if (outletListDetail != null) {
                tv_select_outlet.setText(outletListDetail.getOutletName());
                outlet_id = Integer.valueOf(outletListDetail.getOutletId());
                // The chosen outlet is also saved in RetailUtils, so checkAndUpdateBeatOutletIdUi
                // restores it on the next reload.
                RetailUtils.getINSTANCE().setSelectedOutlet(outletListDetail.getOutletName(), outletListDetail.getOutletId());///save selected outlet name and id
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
