/*
 * Runs a retail field-visit home screen where the user picks a beat, then an outlet, and then
 * opens activities from a grid the server returns for that pair. Requests go out through the host
 * DashboardActivity's callPostData, and the host passes each reply back into onSuccessResponse,
 * keyed by endpoint path. That method refills the shared lists in place, copies four
 * check-in/check-out flags into fields, derives the gating state from them and redraws the
 * buttons. The outlet picker is started on the host activity with INTENT_OUTLET_LIST, and the host
 * has to forward the result to this fragment's two-argument onActivityResult, which then refetches
 * the activity list. Before an activity tap opens a screen, it is checked in a fixed order:
 * checked-out state, beat and outlet selection, pending check-in, then completion flags.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvitia.peopledesk.beats.BeatOutletListActivity;
import com.lanvitia.peopledesk.beats.BeatSubmitReportDialog;
import com.lanvitia.peopledesk.beats.ccs.BeatCcsListActivity;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomActivityList;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayActivity;
import com.lanvitia.peopledesk.beats.mytarget.BeatMyTargetActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.FullCustomQuestionActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.distibution.QDVP3DistributionListActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.selfsharing.SelfSharingListActivity;
import com.lanvitia.peopledesk.beats.retaildashboard.RetailDashboardActivity;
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
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.dashboard.ordertaking.OrderTakingActivity;
import com.lanvitia.peopledesk.dashboard.stockperformance.PerfomanceActivity;
import com.lanvitia.peopledesk.dashboard.teamperformance.TeamPerformanceEmployeeListActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;
import com.lanvitia.peopledesk.models.beatstab.RetailOutletListResponse;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.model.RetailOfflineResponse;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state lives in fields. The value -2 means no beat or no outlet has been chosen, and -1
 * marks an unset store_cv or an unset submit-outlet setup.
 */
public class BeatRewampFragment extends Fragment {

    /**
     * Read once from RetailUtils in onActivityCreated. When it equals "1", tapping a module opens
     * FacesStockRedirectionActivity instead of the sub-module dialog. It starts as "" so the
     * equals check cannot fail before it is loaded.
     */
    String facesFlag = "";

    /**
     * Request code for the outlet picker. The picker is started on the host activity, so the
     * result reaches the host first, and the host must pass it to onActivityResult(int, Intent)
     * below. That method is not a Fragment override.
     */
    public static final int INTENT_OUTLET_LIST = 321;

    private RecyclerView rv_modules;
    /**
     * Created in onActivityCreated over activityLists. The response handlers clear and refill that
     * same list object and then call notifyDataSetChanged, so the field must never be reassigned
     * to a new list.
     */
    private BeatRewampAdapter beatRewampAdapter;

    private TextView tv_beat_spinner;
    private TextView tv_select_outlet;
    private RelativeLayout rl_my_target;
    private RelativeLayout rl_submit_report;
    private LinearLayout ll_parent;

    /**
     * Assigned only in onAttach, and only when the host is a DashboardActivity. View styling,
     * alerts and every server call dereference it.
     */
    private DashboardActivity dashboardActivity;

    //TODO :: Check Out Section
    private TextView tv_check_out;
    //TODO :: Check In Section
    private LinearLayout llCheckIn;
    private TextView tvCheckInTime;
    private LinearLayout llCheckOut;
    private TextView tvCheckOutTime;

    //TODO :: Outlet Information Section
    private RelativeLayout rl_outlet_information;
    private TextView tv_outlet_information;
    //TODO :: Submit Outlet
    private RelativeLayout rl_submit_outlet_activity;
    private TextView tv_submit_outlet_activity;

    //TODO :: Beat Details
    private BeatRewampListResponse beatRewampListResponse;
    /**
     * Filled from the home response and shown by the beat picker. openSubmitReportDialog also
     * copies it, after an "All Beats" entry.
     */
    private List<ListDialogResponse> beatList = new ArrayList<>();
    /**
     * Replaced by the outlet-list response. The home response replaces it only when it carries at
     * least one outlet.
     */
    private List<ListDialogResponse> outletList = new ArrayList<>();

    /**
     * Holds the last parsed outlet-list reply; only the status and outlet list are read from it.
     */
    private RetailOutletListResponse retailOutletListResponse;
    /**
     * Built from the home response or returned by the outlet picker, and null while no outlet is
     * chosen. It is serialized to JSON for the camera check-in/check-out screens and passed whole
     * to BeatOutletInfoActivity.
     */
    private BeatOutletListResponse.OutletList outletListDetail;

    /**
     * Every selection check compares these ids against -2 exactly. callRetailHome sends them only
     * when both differ from -2.
     */
    private int beat_id = -2;
    private int outlet_id = -2;
    /**
     * Cleared on each grid tap and set just before switchActivity runs. A switch on a null String
     * throws NullPointerException, so any new caller of switchActivity must set this first.
     */
    private String sub_module_type = null;
    private String beatName = "";
    private String beatDesc = "";
    /**
     * Stays -1 until the outlet picker returns STORE_CV. The home response never sets it, so after
     * a selection is restored from the server, the outlet-information tap does nothing until an
     * outlet is picked again.
     */
    private int store_cv = -1;
    /**
     * These four fields mirror server values and are only read by checkInCheckOutLogic, which
     * treats 1 and 0 as meaningful. The starting -1 falls through to its last branch.
     */
    private int check_in_flag = -1;//API Flag
    private int check_out_flag = -1;
    private int checked_in_flag = -1;
    private int checked_out_flag = -1;
    /**
     * Derived by checkInCheckOutLogic. checkInMandatory blocks outlet-bound activities, and either
     * flag decides the check button's text.
     */
    private boolean checkInMandatory = false;
    private boolean checkOutMandatory = false;
    /**
     * Formats ACTIVITY_DATE. The date sent is taken at the moment of the tap.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calender = Calendar.getInstance();
    /**
     * activityId, moduleId, defaultFlag and title come from the submit-outlet setup in the
     * activities response. While activityId or moduleId is -1, callCustomerDetailsActivity returns
     * without doing anything. defaultFlag is also sent to OrderTakingActivity.
     */
    private int activityId = -1;
    private int moduleId = -1;
    private int defaultFlag = -1;
    private String title = "";
    /**
     * True only when all four check flags equal 1. Activity taps that need an outlet are refused
     * while it is set.
     */
    private boolean isCheckedOut = false;

    private List<BeatRewampListResponse.ActivityList> activityLists = new ArrayList<>();

    //TODO :: OFFLINE
    private RetailOfflineResponse retailOfflineResponse;

    /**
     * Copied from the home response's tl flag and sent as MANAGER_FLAG when the retail dashboard
     * is opened.
     */
    private int managerFlag = 0;

    public BeatRewampFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment BeatRewampFragment.
     */
    public static BeatRewampFragment newInstance() {
        return new BeatRewampFragment();
    }

    /**
     * The host calls this with the endpoint path and the raw body. The three handled paths are
     * home, list_beat_outlet and activities, and any other path is ignored. When the body parses
     * to null or its status is false, NativeUtils.successNoAlert is called and no state changes.
     */
    public void onSuccessResponse(String url_type, String response) {
        switch (url_type) {
            case "api/retail/home":
                // The body is read through NativeUtils.getJsonReader and mapped by Gson onto the
                // same response type that the activities call uses.
                beatRewampListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatRewampListResponse.class);
                if (beatRewampListResponse != null) {
                    if (beatRewampListResponse.getStatus()) {
                        // Clearing and refilling keeps the exact list objects the adapter and the
                        // bottom sheet already hold. Assigning new lists would leave those views
                        // showing stale data.
                        activityLists.clear();
                        beatList.clear();
                        activityLists.addAll(beatRewampListResponse.getActivityList());
                        beatList.addAll(beatRewampListResponse.getBeatList());
                        beatName = beatRewampListResponse.getBeatName();
                        managerFlag = beatRewampListResponse.getTlFlag();
                        // An empty outlet array leaves the previous outletList untouched instead
                        // of emptying it.
                        if (beatRewampListResponse.getOutletList().size() > 0) {
                            outletList.clear();
                            outletList.addAll(beatRewampListResponse.getOutletList());
                        }
                        // An empty beat id means no current beat is reported, and beat_id keeps
                        // its previous value. A non-numeric id makes Integer.parseInt throw
                        // NumberFormatException.
                        if (!beatRewampListResponse.getBeatId().equals("")) {
                            beat_id = Integer.parseInt(beatRewampListResponse.getBeatId());
                            tv_beat_spinner.setText(beatRewampListResponse.getBeatName());
                        }
                        // When the server reports a current outlet, the selection is restored: the
                        // outlet name, both action buttons and any check times are shown.
                        // outletListDetail is then rebuilt, so the camera screens get the same
                        // fields as after a manual pick.
                        if (!beatRewampListResponse.getOutletId().equals("")) {
                            outlet_id = Integer.parseInt(beatRewampListResponse.getOutletId());
                            tv_select_outlet.setText(beatRewampListResponse.getOutletName());
                            rl_submit_outlet_activity.setVisibility(View.VISIBLE);
                            rl_outlet_information.setVisibility(View.VISIBLE);
                            // A time is shown only when check-in is enabled and already done.
                            // commonFormat parses the server timestamp, and
                            // commonTimeReadableFormat renders it for display.
                            if (beatRewampListResponse.getCheckInFlag() == 1 && beatRewampListResponse.getCheckedInFlag() == 1) {
                                llCheckIn.setVisibility(View.VISIBLE);
                                try {
                                    tvCheckInTime.setText(LanvitiaConstant.commonTimeReadableFormat.format(LanvitiaConstant.commonFormat.parse(beatRewampListResponse.getCheckedInTime())));
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                            } else {
                                llCheckIn.setVisibility(View.GONE);
                            }
                            if (beatRewampListResponse.getCheckOutFlag() == 1 && beatRewampListResponse.getCheckedOutFlag() == 1) {
                                llCheckOut.setVisibility(View.VISIBLE);
                                try {
                                    tvCheckOutTime.setText(LanvitiaConstant.commonTimeReadableFormat.format(LanvitiaConstant.commonFormat.parse(beatRewampListResponse.getCheckedOutTime())));
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                            } else {
                                llCheckOut.setVisibility(View.GONE);
                            }
                            // OutletList is an inner class, so a throwaway BeatOutletListResponse
                            // instance is needed as its enclosing object. Only the fields copied
                            // below are filled.
                            outletListDetail = new BeatOutletListResponse().new OutletList();
                            outletListDetail.setCheckInRemarksFlag(beatRewampListResponse.getCheckInRemarksFlag());
                            outletListDetail.setCheckOutRemarksFlag(beatRewampListResponse.getCheckOutRemarksFlag());
                            outletListDetail.setOutletId(beatRewampListResponse.getOutletId());
                            outletListDetail.setOutletName(beatRewampListResponse.getOutletName());
                            outletListDetail.setLatitude(beatRewampListResponse.getLatitude());
                            outletListDetail.setLongitude(beatRewampListResponse.getLongitude());
                            outletListDetail.setCheckedInFlag(beatRewampListResponse.getCheckedInFlag());
                            outletListDetail.setCheckedOutFlag(beatRewampListResponse.getCheckedOutFlag());
                            outletListDetail.setCheckedInTime(beatRewampListResponse.getCheckedInTime());
                            outletListDetail.setCheckedOutTime(beatRewampListResponse.getCheckedOutTime());
                            outletListDetail.setGeoFencingFlag(beatRewampListResponse.getGeoFencingFlag());
                            outletListDetail.setRetailAllowedDistanceVariation(beatRewampListResponse.getRetailAllowedDistanceVariation());
                        }
                        // This runs after the outlet block and overrides its VISIBLE. For example,
                        // with an outlet restored but a flag of 0, the submit button ends up
                        // hidden.
                        if (beatRewampListResponse.getSubmitOutletActivityFlag() == 1) {
                            rl_submit_outlet_activity.setVisibility(View.VISIBLE);
                        } else {
                            rl_submit_outlet_activity.setVisibility(View.GONE);
                        }
                        // INVISIBLE keeps the grid's layout space when it has no entries, whereas
                        // GONE would collapse it.
                        if (activityLists.size() > 0) {
                            ll_parent.setVisibility(View.VISIBLE);
                        } else {
                            ll_parent.setVisibility(View.INVISIBLE);
                        }
                        // The flags must be copied before checkInCheckOutLogic runs, because it
                        // reads them, and updateCheckInOut reads what it derives. Swapping these
                        // steps would draw the button from the previous outlet's state.
                        check_in_flag = beatRewampListResponse.getCheckInFlag();
                        check_out_flag = beatRewampListResponse.getCheckOutFlag();
                        checked_in_flag = beatRewampListResponse.getCheckedInFlag();
                        checked_out_flag = beatRewampListResponse.getCheckedOutFlag();
                        checkInCheckOutLogic();
                        updateCheckInOut();
                        if (beatRewampListResponse.getTeamActivitySummary() == 1) {
                            rl_my_target.setVisibility(View.VISIBLE);
                        } else {
                            rl_my_target.setVisibility(View.GONE);
                        }
                        if (beatRewampListResponse.getSubmitReport() == 1) {
                            rl_submit_report.setVisibility(View.VISIBLE);
                        } else {
                            rl_submit_report.setVisibility(View.GONE);
                        }
                        // Guards against a reply arriving before onActivityCreated has built the
                        // adapter.
                        if (beatRewampAdapter != null) {
                            beatRewampAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(dashboardActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(dashboardActivity);
                }
                break;
            // Only outletList is refreshed here. No view or selection changes.
            case "api/retail/list_beat_outlet":
                retailOutletListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), RetailOutletListResponse.class);
                if (retailOutletListResponse != null) {
                    if (retailOutletListResponse.getStatus()) {
                        outletList.clear();
                        outletList.addAll(retailOutletListResponse.getOutletList());
                    } else {
                        NativeUtils.successNoAlert(dashboardActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(dashboardActivity);
                }
                break;
            // Arrives after an outlet is chosen. Unlike home, it leaves the beat list, beat and
            // outlet ids and names alone. It also reads the submit-outlet setup needed by
            // callCustomerDetailsActivity.
            case "api/retail/activities":
                beatRewampListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatRewampListResponse.class);
                if (beatRewampListResponse != null) {
                    if (beatRewampListResponse.getStatus()) {
                        activityLists.clear();
                        activityLists.addAll(beatRewampListResponse.getActivityList());
                        check_in_flag = beatRewampListResponse.getCheckInFlag();
                        check_out_flag = beatRewampListResponse.getCheckOutFlag();
                        checked_in_flag = beatRewampListResponse.getCheckedInFlag();
                        checked_out_flag = beatRewampListResponse.getCheckedOutFlag();
                        // The setup values are captured only when the flag is 1 and a setup object
                        // is present. Otherwise the values from an earlier reply stay in the
                        // fields, but the button is hidden below.
                        if (beatRewampListResponse.getSubmitOutletActivityFlag() == 1 && beatRewampListResponse.getSubmitOutletActivitySetup() != null) {
                            activityId = beatRewampListResponse.getSubmitOutletActivitySetup().getActivityId();
                            moduleId = beatRewampListResponse.getSubmitOutletActivitySetup().getModuleId();
                            defaultFlag = beatRewampListResponse.getSubmitOutletActivitySetup().getDefaultFlag();
                            title = beatRewampListResponse.getSubmitOutletActivitySetup().getName();
                        }

                        if (beatRewampListResponse.getSubmitOutletActivityFlag() == 1) {
                            rl_submit_outlet_activity.setVisibility(View.VISIBLE);
                        } else {
                            rl_submit_outlet_activity.setVisibility(View.GONE);
                        }
                        if (beatRewampListResponse.getCheckInFlag() == 1 && beatRewampListResponse.getCheckedInFlag() == 1) {
                            llCheckIn.setVisibility(View.VISIBLE);
                            try {
                                tvCheckInTime.setText(LanvitiaConstant.commonTimeReadableFormat.format(LanvitiaConstant.commonFormat.parse(beatRewampListResponse.getCheckedInTime())));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            llCheckIn.setVisibility(View.GONE);
                        }
                        if (beatRewampListResponse.getCheckOutFlag() == 1 && beatRewampListResponse.getCheckedOutFlag() == 1) {
                            llCheckOut.setVisibility(View.VISIBLE);
                            try {
                                tvCheckOutTime.setText(LanvitiaConstant.commonTimeReadableFormat.format(LanvitiaConstant.commonFormat.parse(beatRewampListResponse.getCheckedOutTime())));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            llCheckOut.setVisibility(View.GONE);
                        }
                        // Same order as for the home reply: the raw flags are already copied, then
                        // the derived state is computed, then the button is redrawn.
                        checkInCheckOutLogic();
                        updateCheckInOut();
                        if (activityLists.size() > 0) {
                            ll_parent.setVisibility(View.VISIBLE);
                        } else {
                            ll_parent.setVisibility(View.INVISIBLE);
                        }
                        if (beatRewampAdapter != null) {
                            beatRewampAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(dashboardActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(dashboardActivity);
                }
                break;
        }
    }

    /**
     * The first matching branch wins. For example, with check-in 1/1 and check-out 1/0, the first
     * branch fails on checked_out, the second on check_in, the third on checked_in, and the fourth
     * sets checkOutMandatory. With the initial -1 values, every flag ends false.
     */
    public void checkInCheckOutLogic() {
        // All four flags at 1 means both steps are enabled and both are done, so the outlet counts
        // as finished for the day.
        if (check_in_flag == 1 && checked_in_flag == 1 && check_out_flag == 1 && checked_out_flag == 1) {
            //TODO :: Already Checked Out
            isCheckedOut = true;
            // Nothing is pending once the user is checked out, so the button is hidden and gating
            // relies on isCheckedOut alone.
            this.checkInMandatory = false;
            this.checkOutMandatory = false;
        } else if (check_in_flag == 0 && check_out_flag == 0) {
            //TODO :: No Check In / Check Out
            this.checkInMandatory = false;
            // With neither step configured, nothing is required and activities open freely.
            this.checkOutMandatory = false;
            isCheckedOut = false;
        } else if (check_in_flag == 1 && checked_in_flag == 0) {
            //TODO :: Check In
            this.checkInMandatory = true;
            // A pending check-in takes priority over any check-out state, since the check-out
            // branch is tested afterwards.
            this.checkOutMandatory = false;
            isCheckedOut = false;
        } else if (check_out_flag == 1 && checked_out_flag == 0) {
            //TODO :: Check Out
            this.checkInMandatory = false;
            // Reached only when check-in is either off or already done.
            this.checkOutMandatory = true;
            isCheckedOut = false;
        } else {
            // Any other combination, including the initial -1 values, leaves nothing required.
            this.checkInMandatory = false;
            this.checkOutMandatory = false;
            isCheckedOut = false;
        }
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
     * The button is shown for a pending check-in or a pending check-out, with matching text.
     */
    private void updateCheckInOut() {
        if (isCheckInNeeded()) {
            tv_check_out.setVisibility(View.VISIBLE);
            tv_check_out.setText(LangUtils.getLangData("check_in"));
        } else if (isCheckOutNeeded()) {
            tv_check_out.setVisibility(View.VISIBLE);
            tv_check_out.setText(LangUtils.getLangData("check_out"));
        } else {
            // The button is hidden when nothing is pending, which covers checked-out outlets and
            // outlets without check steps.
            tv_check_out.setVisibility(View.GONE);
        }
    }

    public void onFailureResponse(String url_type, String response) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Other hosts are accepted without error, but the field stays null.
        if (context instanceof DashboardActivity)
            dashboardActivity = (DashboardActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_beat_rewamp, container, false);

        rv_modules = (RecyclerView) view.findViewById(R.id.rv_modules);

        tv_beat_spinner = (TextView) view.findViewById(R.id.tv_beat_spinner);
        tv_select_outlet = (TextView) view.findViewById(R.id.tv_select_outlet);
        rl_my_target = view.findViewById(R.id.rl_my_target);
        rl_submit_report = view.findViewById(R.id.rl_submit_report);
        ll_parent = view.findViewById(R.id.ll_parent);
        tv_check_out = view.findViewById(R.id.tv_check_out);
        rl_outlet_information = view.findViewById(R.id.rl_outlet_information);
        tv_outlet_information = view.findViewById(R.id.tv_outlet_information);
        rl_submit_outlet_activity = view.findViewById(R.id.rl_submit_outlet_activity);
        tv_submit_outlet_activity = view.findViewById(R.id.tv_submit_outlet_activity);

        llCheckIn = view.findViewById(R.id.llCheckIn);
        tvCheckInTime = view.findViewById(R.id.tvCheckInTime);
        llCheckOut = view.findViewById(R.id.llCheckOut);
        tvCheckOutTime = view.findViewById(R.id.tvCheckOutTime);

        // The two selectors share one look: a fill colour, a 1-pixel border and a 12-pixel corner
        // radius. GradientDrawable takes stroke width and radius in pixels.
        GradientDrawable gd = (GradientDrawable) dashboardActivity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);

        gd.setColor(ContextCompat.getColor(dashboardActivity, R.color.sv_bg_widget));
        gd.setStroke(1, ContextCompat.getColor(dashboardActivity, R.color.sv_border_widget));
        gd.setCornerRadius(12F);
        tv_beat_spinner.setBackground(gd);

        gd = (GradientDrawable) dashboardActivity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        gd.setColor(ContextCompat.getColor(dashboardActivity, R.color.sv_bg_widget));
        gd.setStroke(1, ContextCompat.getColor(dashboardActivity, R.color.sv_border_widget));
        gd.setCornerRadius(12F);
        tv_select_outlet.setBackground(gd);

        // The action buttons use new GradientDrawables with a zero-width stroke, so only the fill
        // colour and rounded corners show.
        gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
        gd.setStroke(0, ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
        gd.setCornerRadius(12F);
        rl_outlet_information.setBackground(gd);

        gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
        gd.setStroke(0, ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
        gd.setCornerRadius(12F);
        rl_my_target.setBackground(gd);

        gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
        gd.setStroke(0, ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
        gd.setCornerRadius(12F);
        rl_submit_report.setBackground(gd);


        gd = new GradientDrawable();
        gd.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
        gd.setStroke(0, ContextCompat.getColor(dashboardActivity, R.color.app_action_color));
        gd.setCornerRadius(12F);
        rl_submit_outlet_activity.setBackground(gd);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are wired here because onCreateView has already looked up every view field by
        // this point.
        super.onActivityCreated(savedInstanceState);
        FBAnalytics.setEventPageView(dashboardActivity, "BeatRewamp");
        FBAnalytics.setEventProperty(dashboardActivity, "Task", new Bundle());
        // This is placeholder text. updateCheckInOut replaces it once the first server reply
        // arrives.
        tv_check_out.setText(LangUtils.getLangData("check_out"));
        // The activities are laid out three to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_modules.setLayoutManager(layoutManager);

        // Read only at this point, so a later change in RetailUtils is not seen until the fragment
        // is created again.
        facesFlag = RetailUtils.getINSTANCE().getFacesFlag();

        beatRewampAdapter = new BeatRewampAdapter(dashboardActivity, activityLists);
        rv_modules.setAdapter(beatRewampAdapter);
        // Nested scrolling is turned off for the grid so it does not scroll on its own inside the
        // page.
        ViewCompat.setNestedScrollingEnabled(rv_modules, false);

        // Picking a beat clears the current outlet (see showListDialog), so outlet-bound
        // activities are gated again until a new outlet is picked.
        tv_beat_spinner.setOnClickListener(v -> showListDialog("Select Beat", beatList, "BEAT"));


        // For a pending check-in, the front camera opens at once. For a pending check-out, the
        // last reply's validation flag decides: 0 checks out at once, 1 or 2 first enforces a
        // minimum stay, and any other value does nothing.
        tv_check_out.setOnClickListener(v -> {
            if (getActivity() != null) {
                    if (isCheckInNeeded()) {
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        intent.putExtra("FROM", "beat_retail_outlet_check_in");
                        intent.putExtra("IS_FRONT", true);
                        intent.putExtra("IS_HUMAN_IMAGE", false);
                        // The remarks flag and the outlet JSON are sent only when outlet details
                        // exist. The camera then gets only the FROM and camera extras.
                        if(outletListDetail!=null){
                            intent.putExtra("CHECKIN_REMARKS_FLAG",outletListDetail.getCheckInRemarksFlag());
                            intent.putExtra("DATA",NativeUtils.pojoToJsonParser(outletListDetail));
                        }
                        // The outlet id is handed to the camera flow through a static field of
                        // LanvitiaSessionManager, not through an intent extra.
                        LanvitiaSessionManager.beatOutletId = String.valueOf(outlet_id);
                        startActivity(intent);
                    } else if (isCheckOutNeeded()) {
                        // beatRewampListResponse is whichever home or activities reply was parsed
                        // last, so these check-out settings belong to that reply.
                        if(beatRewampListResponse.getCheckOutValidationFlag()==0){
                            //TODO :: GO to check out
                            callCheckout();
                        }else if(beatRewampListResponse.getCheckOutValidationFlag()==1 || beatRewampListResponse.getCheckOutValidationFlag()==2){
                            //TODO :: Show Alert
                            boolean cancelableFlag = beatRewampListResponse.getCheckOutValidationFlag()==1? true : false;
                            //TODO :: Format Start Time
                            Calendar currentCalendar = Calendar.getInstance();
                            // The deadline is the checked-in time plus getCheckOutDurationTime
                            // seconds. For example, a check-in at 10:00:00 with 1800 gives
                            // 10:30:00. A tap at 10:12 shows the dialog, and a tap at 10:31
                            // compares at or below zero and checks out at once.
                            Calendar checkoutEndCale = Calendar.getInstance();
                            try {
                                checkoutEndCale.setTime(LanvitiaConstant.commonFormat.parse(beatRewampListResponse.getCheckedInTime()));
                            } catch (ParseException e) {

                                throw new RuntimeException(e);
                            }
                            checkoutEndCale.add(Calendar.SECOND, beatRewampListResponse.getCheckOutDurationTime());
                            int compare = checkoutEndCale.compareTo(currentCalendar);
                            if(compare > 0){
                                //TODO : Going to show
                                long diff = ProjectUtils.getTimeDifference(LanvitiaConstant.commonFormat.format(currentCalendar.getTime()), beatRewampListResponse.getCheckedInTime());
                                String timeDiff = ProjectUtils.getDurationSecToString(diff/1000);
                                // An empty formatted duration is shown as "few seconds" so the
                                // message never has a blank gap.
                                if(timeDiff.isEmpty()){
                                    timeDiff = "few seconds";
                                }
                                String givenDiff = ProjectUtils.getDurationSecToString(beatRewampListResponse.getCheckOutDurationTime());
                                String descr = "";
                                // The server message carries two placeholders: <<TIME>> is
                                // replaced with the time already spent, and <<GIVEN_MIN>> with the
                                // required duration.
                                descr = beatRewampListResponse.getCheckOutValidationMessage().replace("<<TIME>>",timeDiff).replace("<<GIVEN_MIN>>",givenDiff);
                                // With validation flag 1, the dialog is cancelable, offers Ok and
                                // Cancel, and Ok (which == 1) proceeds to check-out. With flag 2,
                                // no button leads to check-out, so the user can only check out
                                // after the deadline has passed.
                                CommonCustomDialog customDialog = new CommonCustomDialog(dashboardActivity, null, "",
                                        descr, "OK_ACTION_BLUE",
                                        false, cancelableFlag, cancelableFlag ? "Ok" : "Ok", cancelableFlag ? "Cancel" : "",
                                        new DialogCallBackClickListener() {
                                            @Override
                                            public void onSelect(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                if (which == 1) {
                                                    if (cancelableFlag) {
                                                        callCheckout();
                                                    }
                                                }
                                            }
                                        });
                                customDialog.show();
                            }else{
                                //TOOD : Go To Checkout
                                callCheckout();
                            }
                        }
                    }
            }
        });


        tv_select_outlet.setOnClickListener(v -> {
            // An outlet can only be chosen once a beat is set, since the picker is opened with the
            // beat id.
            if (beat_id == -2) {
                dashboardActivity.commonHepAlert(getString(R.string.please_select_beat));
            } else {
                callOutletList();
            }
        });

        // callCustomerDetailsActivity applies its own outlet and setup checks.
        rl_submit_outlet_activity.setOnClickListener(v -> {
            callCustomerDetailsActivity();
        });

        // Opens the team employee list. Its visibility depends on the home reply's team activity
        // summary flag.
        rl_my_target.setOnClickListener(v -> {
            Intent intent = new Intent(dashboardActivity, TeamActivityEmployeeList.class);
            startActivity(intent);
        });
        rl_submit_report.setOnClickListener(v -> {
            openSubmitReportDialog();
        });

        // Items of master type "general" are routed by the first of their flags that equals 1.
        // Every other master type passes the shared gating before routing by type.
        beatRewampAdapter.setCallBack(new BeatRewampAdapter.CallBack() {
            @Override
            public void onClick(BeatRewampListResponse.ActivityList activityList, int position) {
                // -1 is RecyclerView's no-position value, which a tap on an item being removed can
                // report.
                if (getActivity() != null && position != -1) {
                    // Resetting stops a type chosen on an earlier tap from reaching switchActivity
                    // through a path that does not set it.
                    sub_module_type = null;
                    if (activityList.getMasterType().equals("general")) {
                        // The order of checks sets the priority. For example, an item with both
                        // target and tasks equal to 1 opens only BeatMyTargetActivity.
                        if (activityList.getTarget() == 1) {
                            Intent intent = new Intent(getActivity(), BeatMyTargetActivity.class);
                            startActivity(intent);
                        } else if (activityList.getTasks() == 1) {
                            Intent intent = new Intent(dashboardActivity, BeatTaskListActivity.class);
                            startActivity(intent);
                        } else if (activityList.getMySummaryFlag() == 1) {
                            Intent intent = new Intent(dashboardActivity, RetailSummaryActivity.class);
                            intent.putExtra("TM_VISIT_ACTIVITY",-1);
                            intent.putExtra("FROM_MY_SUMMARY","FROM_MY_SUMMARY");
                            startActivity(intent);
                        } else if (activityList.getMySummaryFlag() == 1) {
                            Intent intent = new Intent(dashboardActivity, RetailSummaryActivity.class);
                            intent.putExtra("TM_VISIT_ACTIVITY",-1);
                            intent.putExtra("FROM_MY_SUMMARY","FROM_MY_SUMMARY");
                            startActivity(intent);
                        } else if (activityList.getMy_performance_flag() == 1) {
                            Intent intent = new Intent(dashboardActivity, PerfomanceActivity.class);
                            intent.putExtra("NAME",activityList.getName());
                            intent.putExtra("TAB_LIST", (Serializable) activityList.getTabs());
                            startActivity(intent);
                        } else if (activityList.getStore_performance_flag() == 1) {
                            // Store performance needs an outlet, so it uses the same gating as the
                            // non-general items before OUTLET_ID is sent.
                            if(isCheckedOut()){
                                dashboardActivity.commonHepAlert(getString(R.string.you_have_already_checked_out));
                                return;
                            }
                            if (beat_id == -2) {
                                dashboardActivity.commonHepAlert(getString(R.string.please_select_beat));
                                return;
                            } else if (outlet_id == -2) {
                                dashboardActivity.commonHepAlert(getString(R.string.please_select_outet));
                                return;
                            }
                            if(checkInMandatory){
                                dashboardActivity.commonHepAlert(getString(R.string.pls_check_in));
                                return;
                            }
                            Intent intent = new Intent(dashboardActivity, PerfomanceActivity.class);
                            intent.putExtra("NAME",activityList.getName());
                            intent.putExtra("OUTLET_ID",outlet_id);
                            intent.putExtra("TAB_LIST", (Serializable) activityList.getTabs());
                            startActivity(intent);
                        } else if (activityList.getMy_team_performance_flag() == 1) {
                            Intent intent = new Intent(dashboardActivity, TeamPerformanceEmployeeListActivity.class);
                            intent.putExtra("TAB_LIST", (Serializable) activityList.getTabs());
                            startActivity(intent);
                        } else if (activityList.getType().equals("dashboard")) {
                            Intent intent = new Intent(dashboardActivity, RetailDashboardActivity.class);
                            intent.putExtra("TYPE","volume");
                            intent.putExtra("ID","");
                            intent.putExtra("EMPLOYEE_ID","");
                            intent.putExtra("MONTH_YEAR","");
                            intent.putExtra("MANAGER_FLAG",managerFlag);
                            startActivity(intent);

                        } else if (activityList.getOrder_taking_flag() == 1) {
                            // Order taking is outlet-bound and uses the same four checks, in the
                            // same order, before launching.
                            if(isCheckedOut()){
                                dashboardActivity.commonHepAlert(getString(R.string.you_have_already_checked_out));
                                return;
                            }
                            if (beat_id == -2) {
                                dashboardActivity.commonHepAlert(getString(R.string.please_select_beat));
                                return;
                            } else if (outlet_id == -2) {
                                dashboardActivity.commonHepAlert(getString(R.string.please_select_outet));
                                return;
                            }
                            if(checkInMandatory){
                                dashboardActivity.commonHepAlert(getString(R.string.pls_check_in));
                                return;
                            }
                            Intent intent = new Intent(dashboardActivity, OrderTakingActivity.class);
                            intent.putExtra("BEAT_ID",String.valueOf(beat_id));
                            intent.putExtra("OUTLET_ID",String.valueOf(outlet_id));
                            intent.putExtra("ACTIVITY_ID",activityList.getActivityId());
                            // DEFAULT_FLAG here is the fragment's defaultFlag field from the
                            // submit-outlet setup, not the tapped item's own flag. It stays -1
                            // until an activities reply provides a setup.
                            intent.putExtra("DEFAULT_FLAG",defaultFlag);
                            startActivity(intent);
                        }
                    } else {
                        // Every non-general item is refused once checked out, then without a beat,
                        // then without an outlet, then while check-in is pending. Only the first
                        // failing check's message is shown.
                        if(isCheckedOut()){
                            dashboardActivity.commonHepAlert(getString(R.string.you_have_already_checked_out));
                            return;
                        }
                        if (beat_id == -2) {
                            dashboardActivity.commonHepAlert(getString(R.string.please_select_beat));
                            return;
                        } else if (outlet_id == -2) {
                            dashboardActivity.commonHepAlert(getString(R.string.please_select_outet));
                            return;
                        }
                        if(checkInMandatory){
                            dashboardActivity.commonHepAlert(getString(R.string.pls_check_in));
                            return;
                        }
                        // An activity limited to once per day or once for a lifetime is refused
                        // when its completeFlag is 1. For example, oncePerDay 1 with completeFlag
                        // 1 shows the already-completed alert.
                        if ((activityList.getOncePerDay() == 1 && activityList.getCompleteFlag() == 1) || (activityList.getLifetime_once() == 1 && activityList.getCompleteFlag() == 1)) {
                            dashboardActivity.commonHepAlert(getString(R.string.you_have_already_completed_the_activity));
                            return;
                        }
                        // A productScan of 1 overrides the item's own type with qr_code_scan.
                        // switchActivity then opens the sales screen with the QR camera and takes
                        // titles from getTitle.
                        if (activityList.getMasterType().equals("activity")) {
                                if (activityList.getProductScan() == 1) {
                                    sub_module_type = "qr_code_scan";
                                    switchActivity(activityList);
                                } else {
                                    sub_module_type = activityList.getType();
                                    switchActivity(activityList);
                                }

                        } else if (activityList.getMasterType().equals("module")) {

                            // With facesFlag "1", the whole sub-module list goes to one screen.
                            // Otherwise the user picks one sub-module from a dialog. Master types
                            // other than activity and module do nothing once the checks pass.
                            if (facesFlag.equals("1")) {
                                callFacesRedirectionActivity(activityList);
                            } else {
                                showSubModuleList(activityList.getSubModules(), "Select");
                            }

                        }
                    }
                }
            }
        });

        // The info screen opens only when an outlet id, its details and a store_cv from the picker
        // are all present. Otherwise the tap is ignored without any alert.
        rl_outlet_information.setOnClickListener(v -> {
            if (outlet_id == -2) {
                dashboardActivity.commonHepAlert(getString(R.string.please_select_outet));
            } else {
                if (getActivity() != null && outletListDetail != null && store_cv != -1) {
                    Intent outletInfo = new Intent(getActivity(), BeatOutletInfoActivity.class);
                    outletInfo.putExtra("OUTLET_DETAILS", outletListDetail);
                    outletInfo.putExtra("STORE_CV", store_cv);
                    outletInfo.putExtra("OUTLET_ID",String.valueOf(outlet_id));
                    startActivity(outletInfo);
                }
            }
        });
        // The first load runs with a progress indicator. Both ids are still -2, so an empty body
        // is posted.
        callRetailHome(true);

    }

    /**
     * Mirrors the check-in launch, with the check-out FROM tag and the check-out remarks flag. The
     * outlet id again travels through the static session field.
     */
    private void callCheckout() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("FROM", "beat_retail_outlet_check_out");
        intent.putExtra("IS_FRONT", true);
        intent.putExtra("IS_HUMAN_IMAGE", false);
        if (outletListDetail != null) {
            intent.putExtra("CHECKOUT_REMARKS_FLAG", outletListDetail.getCheckOutRemarksFlag());
            intent.putExtra("DATA", NativeUtils.pojoToJsonParser(outletListDetail));
        }
        LanvitiaSessionManager.beatOutletId = String.valueOf(outlet_id);
        startActivity(intent);
    }

    /**
     * Unlike switchActivity and order taking, this passes BEAT_ID and OUTLET_ID as ints, not
     * strings.
     */
    private void callFacesRedirectionActivity(BeatRewampListResponse.ActivityList activityList) {

        Intent intent = new Intent(dashboardActivity, FacesStockRedirectionActivity.class);
        intent.putExtra("TITLE", activityList.getName());
        intent.putExtra("BEAT_ID", beat_id);
        intent.putExtra("OUTLET_ID", outlet_id);
        intent.putExtra("SUB_MODULES_LIST", (Serializable) activityList.getSubModules());
        startActivity(intent);

    }

    /**
     * The picker is started from the host activity, not from the fragment, which is why the result
     * has to be forwarded back to this fragment.
     */
    public void callOutletList() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), BeatOutletListActivity.class);
            intent.putExtra("BEAT_ID", String.valueOf(beat_id));
            intent.putExtra("BEAT_NAME", beatName);
            intent.putExtra("BEAT_DESC", beatDesc);
            intent.putExtra("FROM_BEAT_REWAMP", "FROM_BEAT_REWAMP");
            getActivity().startActivityForResult(intent, INTENT_OUTLET_LIST);
        }
    }

    /**
     * Opens the submit-outlet survey. It needs a selected outlet, and it returns without any
     * message when the activities reply supplied no setup ids.
     */
    private void callCustomerDetailsActivity() {
        if (getActivity() != null) {
            if (outlet_id == -2) {
                dashboardActivity.commonHepAlert(getString(R.string.please_select_outet));
                return;
            }
            if (activityId == -1 || moduleId == -1) {
                return;
            }

            // The survey takes a list of outlet ids, and here it always holds exactly the current
            // outlet.
            List<String> ids = new ArrayList<>();
            ids.add(String.valueOf(outlet_id));
            Intent intent = new Intent(getActivity(), BeatCustomSurvey.class);
            intent.putExtra("FROM", "SUBMIT_OUTLET_BEAT");
            intent.putExtra("BEAT_ID", String.valueOf(beat_id));
            intent.putExtra("OUTLET_IDS", (Serializable) ids);
            intent.putExtra("SUB_MODULE_ID", activityId);
            intent.putExtra("MODULE_ID", String.valueOf(moduleId));
            intent.putExtra("MODULE_TITLE", title);
            intent.putExtra("DEFAULT_FLAG", defaultFlag);
            intent.putExtra("ACTIVITY_DATE", sdf.format(Calendar.getInstance().getTime()));
            startActivity(intent);
        }
    }

    /**
     * The dialog reports a name. SUBMIT_OUTLET opens the outlet submission screen with every beat,
     * after an "All Beats" entry with id -1. For example, beats A(5) and B(7) become All
     * Beats(-1), A(5), B(7). SUBMIT_EOD opens the end-of-day screen.
     */
    private void openSubmitReportDialog() {
        if (getActivity() != null) {
            BeatSubmitReportDialog beatSubmitReportDialog = new BeatSubmitReportDialog(getActivity(), new RemarkDialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, String name) {
                    dialog.cancel();
                    if (name.equals("SUBMIT_OUTLET")) {
                        List<ListDialogResponse> beatLists = new ArrayList<>();
                        beatLists.add(new ListDialogResponse(-1,"All Beats"));
                        for (ListDialogResponse temp : beatList) {
                            beatLists.add(new ListDialogResponse(temp.getId(), temp.getName()));
                        }
                        Intent intent = new Intent(getActivity(), BeatSubmitOutletActivity.class);
                        intent.putExtra("BEAT_LIST", (Serializable) beatLists);
                        startActivity(intent);
                    } else if (name.equals("SUBMIT_EOD")) {
                        Intent intent = new Intent(getActivity(), BeatEndMyDayActivity.class);
                        startActivity(intent);
                    }
                }
            });
            beatSubmitReportDialog.show();
        }
    }

    /**
     * The chosen sub-module is copied into a new ActivityList holding only its activity id, module
     * id, name and default flag. switchActivity reads only those fields, except for a qr_code_scan
     * type, which reads the title.
     */
    public void showSubModuleList(List<BeatRewampListResponse.SubModule> subModules, String title) {
        if (getActivity() != null) {
            SubModuleDialog subModuleDialog = new SubModuleDialog(getActivity(), title, subModules, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.cancel();
                    // Uses the same completion rule as top-level activities, so a finished
                    // once-per-day or lifetime-once sub-module is refused.
                    if ((subModules.get(position).getOncePerDay() == 1 && subModules.get(position).getCompleteFlag() == 1) || (subModules.get(position).getLifetime_once() == 1 && subModules.get(position).getCompleteFlag() == 1)) {
                        dashboardActivity.commonHepAlert(getString(R.string.you_have_already_completed_the_activity));
                        return;
                    }
                    sub_module_type = subModules.get(position).getType();
                    BeatRewampListResponse.ActivityList activityList = new BeatRewampListResponse().new ActivityList();
                    activityList.setActivityId(subModules.get(position).getActivityId());
                    activityList.setModuleId(subModules.get(position).getModuleId());
                    activityList.setName(subModules.get(position).getName());
                    activityList.setDefaultFlag(subModules.get(position).getDefaultFlag());
                    switchActivity(activityList);
                }
            });
            subModuleDialog.show();
        }
    }

    /**
     * sub_module_type selects the target screen. An unknown type leaves the intent null, and the
     * tap does nothing. The shared extras below are added only after a screen has been chosen.
     */
    public void switchActivity(BeatRewampListResponse.ActivityList activityList) {
        if (getActivity() != null) {
            Intent intent = null;
            // sub_module_type must not be null here. Both callers set it immediately before
            // calling.
            switch (sub_module_type) {
                case "full_custom":
                    intent = new Intent(dashboardActivity, FullCustomQuestionActivity.class);
                    intent.putExtra("SUB_MODULE_TYPE",sub_module_type);
                    break;
                case "own_sale":
                case "qr_code_scan":
                case "competitor_sale":
                    intent = new Intent(dashboardActivity, BeatOwnSalesActivity.class);
                    // Of the three sales types, only qr_code_scan and own_sale add a redirect
                    // extra. competitor_sale opens the sales screen without one.
                    if(sub_module_type.equals("qr_code_scan")){
                        intent.putExtra("REDIRECT_START_QRCAMERA","REDIRECT_START_QRCAMERA");
                    }else if(sub_module_type.equals("own_sale")){
                        intent.putExtra("REDIRECT_TO_PRODUCT_FILTER","REDIRECT_TO_PRODUCT_FILTER");
                    }
                    break;
                case "own_stock":
                case "competitor_stock":
                    intent = new Intent(dashboardActivity, BeatStockListActivity.class);
                    intent.putExtra("SUB_MODULE_TYPE",sub_module_type);
                    break;
                case "self_share":
                    intent = new Intent(dashboardActivity, SelfSharingListActivity.class);
                    break;
                case "stock_sales":
                    intent = new Intent(dashboardActivity, StockSalesListActivity.class);
                    break;
                case "deploy_posm_addition_information":
                case "asset_confirmation":
                case "deploy_posm":
                case "promoter_stock":
                    intent = new Intent(dashboardActivity, VisualMerchandListActivity.class);
                    break;
                case "promoter_stock_new":
                case "tester_stock":
                    intent = new Intent(dashboardActivity, NewPromoterStockListActivity.class);
                    break;
                case "custom":
                    intent = new Intent(dashboardActivity, BeatCustomActivityList.class);
                    break;
                case "ccs":
                    intent = new Intent(dashboardActivity, BeatCcsListActivity.class);
                    break;
                case "diageo_distributor":
                    intent = new Intent(dashboardActivity, QDVP3DistributionListActivity.class);
                    break;
            }
            // The ids go out as strings, while the module and sub-module ids go out as whatever
            // the model returns.
            if (intent != null) {
                intent.putExtra("SUB_MODULE_TYPE", sub_module_type);
                intent.putExtra("BEAT_ID", String.valueOf(beat_id));
                intent.putExtra("OUTLET_ID", String.valueOf(outlet_id));
                intent.putExtra("MODULE_ID", activityList.getModuleId());
                intent.putExtra("SUB_MODULE_ID", activityList.getActivityId());
                // A qr_code_scan comes from a productScan item, and its titles are taken from
                // getTitle. Every other type uses getName.
                if (sub_module_type.equals("qr_code_scan")) {
                    intent.putExtra("TITLE", activityList.getTitle());
                    intent.putExtra("MODULE_TITLE", activityList.getTitle());
                } else {
                    intent.putExtra("TITLE", activityList.getName());
                    intent.putExtra("MODULE_TITLE", activityList.getName());
                }
                intent.putExtra("DEFAULT_FLAG",activityList.getDefaultFlag());
                startActivity(intent);
            }
        }
    }

    /**
     * The ids are included only when both a beat and an outlet are set, so an empty JSON object is
     * posted on the first load. The reply is handled under "api/retail/home".
     */
    public void callRetailHome(boolean isProgress) {
        //TODO : Server
        JSONObject jsonObject = new JSONObject();
        try {
            if (beat_id != -2 && outlet_id != -2) {
                jsonObject.put("beat_id", beat_id);
                jsonObject.put("outlet_id", outlet_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dashboardActivity.callPostData("api/retail/home", jsonObject, isProgress, false);
    }

    /**
     * Always sends both ids. Its callers run it only after a new outlet id has been stored.
     */
    private void callActivityList(boolean isProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dashboardActivity.callPostData("api/retail/activities", jsonObject, isProgress, false);
    }

    /**
     * A BEAT choice stores the new beat and clears any outlet. An OUTLET choice clears the old
     * outlet, stores the new id and fetches that outlet's activities.
     */
    public void showListDialog(String title, List<ListDialogResponse> listDialogResponse, String type) {
        if (getActivity() != null) {
            CommonListBottomSheet commonListBottomSheet = new CommonListBottomSheet(dashboardActivity, title, false, "", listDialogResponse, new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (type.equals("BEAT")) {
                        // The old beat is cleared before the new values are written, and the
                        // outlet is reset afterwards so an outlet chosen under the previous beat
                        // does not stay selected.
                        resetBeatDetails();
                        tv_beat_spinner.setText(listDialogResponse.get(position).getName());
                        beat_id = listDialogResponse.get(position).getId();
                        beatName = listDialogResponse.get(position).getName();
                        beatDesc = listDialogResponse.get(position).getBeatDescription();
                        resetOutletDetails();
                    } else if (type.equals("OUTLET")) {
                        resetOutletDetails();
                        tv_select_outlet.setText(listDialogResponse.get(position).getName());
                        outlet_id = listDialogResponse.get(position).getId();
                        callActivityList(true);
                    }
                }
            });
            commonListBottomSheet.show();
        }
    }

    /**
     * Clears the beat id, the name and description later sent to the outlet picker, and the shown
     * name.
     */
    private void resetBeatDetails() {
        beat_id = -2;
        beatName = "";
        beatDesc = "";
        tv_beat_spinner.setText("");
    }

    /**
     * Clearing outletListDetail and store_cv disables the outlet-information tap. The views hidden
     * here are shown again by the next activities or picker result.
     */
    private void resetOutletDetails() {
        outlet_id = -2;
        outletListDetail = null;
        store_cv = -1;
        tv_select_outlet.setText("");
        rl_submit_outlet_activity.setVisibility(View.GONE);
        rl_outlet_information.setVisibility(View.GONE);
        tv_check_out.setVisibility(View.GONE);
        llCheckIn.setVisibility(View.GONE);
        llCheckOut.setVisibility(View.GONE);
        tvCheckInTime.setText("");
        tvCheckOutTime.setText("");
    }

    /**
     * The host calls this with the forwarded request code and data. The picker returns a
     * serialized OutletList under OUTLET_DETAILS and an optional STORE_CV, which defaults to -1.
     */
    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case INTENT_OUTLET_LIST:
                if (data != null) {
                    outletListDetail = (BeatOutletListResponse.OutletList) data.getSerializableExtra("OUTLET_DETAILS");
                    store_cv = data.getIntExtra("STORE_CV", -1);
                    // Without outlet details, store_cv may still have been updated, but the
                    // selection and views are left as they were.
                    if (outletListDetail != null) {
                        tv_select_outlet.setText(outletListDetail.getOutletName());
                        rl_submit_outlet_activity.setVisibility(View.VISIBLE);
                        rl_outlet_information.setVisibility(View.VISIBLE);
                        // The outlet id arrives as a string, and a non-numeric value makes
                        // Integer.valueOf throw NumberFormatException. The activities fetch then
                        // refreshes the grid and the check-in state for the new outlet.
                        outlet_id = Integer.valueOf(outletListDetail.getOutletId());
                        callActivityList(true);
                    }
                }
                break;
        }
    }


    /**
     * Interface for activities hosting this fragment to receive interactions from it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
