/*
 * Shows one team member's attendance for a chosen attendance cycle, as a calendar or a list, and
 * lets a team leader select days to change their status or approve the whole cycle. newInstance
 * stores the member in the arguments, onCreateView binds the views, and onActivityCreated wires
 * the listeners and calls callAttendanceList. That call refills the shared lists (days, statuses,
 * legend colours, reasons) and the flags that decide which view and buttons show. Taps and "select
 * all" update the selectedEmployee map and disbaledSelecetedPos, then checkSelectionStatus sets
 * the buttons and loads a day's detail through callDayWiseAttendDetails. Status and approval
 * requests post to the server and reload the list on success. onAttach must assign mainActivity
 * before onCreateView, which already uses it.
 */
package com.lanvitia.peopledesk.teamleader.teams.attendance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.MonthlyAttendanceResponce;
import com.lanvitia.peopledesk.models.youtab.AttendancePreCheckResponse;
import com.lanvitia.peopledesk.mytab.MyAttendanceDetailListAdapter;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;
import com.lanvitia.peopledesk.teamleader.teams.MonthlyAttendanceRegularizeActivity;
import com.lanvitia.peopledesk.teamleader.teams.MonthlyCalendarView;
import com.lanvitia.peopledesk.teamleader.teams.StatusSelectionDialog;
import com.lanvitia.peopledesk.teamleader.teams.leavesummary.LeaveSummaryActivity;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.PerformanceMonitor;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwipeAttendanceFragment extends Fragment {

    /**
     * Host activity used as the Context for every view, dialog and request; assigned in onAttach
     * only when the host is a SwipeMonthlyAttendanceActivity.
     */
    private SwipeMonthlyAttendanceActivity mainActivity;
    private RecyclerView rv_attendance_list;
    private LinearLayout ll_colour_state;
    private ImageView iv_previous, iv_next, iv_profile_ic;
    private TextView tv_attendance_cycle;
    private TextView tv_update_status, tv_approve_cycle, tv_select_all, tv_view_leave_summary;
    private TextView tv_name, tv_designation, tv_emp_id, tv_branch_name;
    private LinearLayout ll_empty, ll_emp_data, ll_listview_header, ll_header_data, ll_bottom;
    /**
     * Created in onActivityCreated; the day-detail, list, pre-check, update and approve calls all
     * post through this one helper.
     */
    private LanvitiaRestDataHelper lanvitiaDataHelper;
    /**
     * Loader shown by each request method and handed to the helper together with the request; each
     * call replaces the previous instance.
     */
    Dialog lanvitiaProgressDialog;

    private View vw_cal_bottom_divider;
    private LinearLayout ll_calender_view;
    private RelativeLayout rlApprovalViewLog;
    /**
     * Days of the selected cycle. The list adapter and the calendar both read this same instance,
     * and positions in it are what selectedEmployee values and disbaledSelecetedPos refer to, so
     * it is cleared and refilled in place on each successful reload.
     */
    final List<MonthlyAttendanceResponce.AttendanceDetail> attendanceDetails = new ArrayList<>();
    private MonthlyCalendarView monthlyCalendarView;
    SwipeAttendanceAdapter adapter;
    ImageView iv_change_view;
    /**
     * Selected editable days: the key is the day's shift date and the value is its index in
     * attendanceDetails as a decimal string. Because the date is the key, a day can be present
     * once, and size() is the number of selected days used to route Update Status.
     */
    final HashMap<String, String> selectedEmployee = new HashMap<>();
    /**
     * Overtime approval reasons from the list response, passed unchanged to the regularize screen.
     */
    final List<ListDialogResponse> otApprovalReasonList = new ArrayList<>();
    /**
     * Legend groups; each inner list becomes one column in setColourStateLayout, and the bold flag
     * marks the colour of the day whose detail is open.
     */
    final List<List<MonthlyAttendanceResponce.ColorType>> colourTypes = new ArrayList<>();
    /**
     * Status choices from the list response, offered in StatusSelectionDialog and converted to
     * ListDialogResponse items for multi-day regularizing.
     */
    final List<MonthlyAttendanceResponce.AttendanceStatus> attendanceStatus = new ArrayList<>();
    final List<MonthlyAttendanceResponce.BranchDetails> branchDetailsDetails = new ArrayList<>();
    /**
     * Reasons offered by getPresentReason when the "present" status is chosen.
     */
    final List<ListDialogResponse> presentReason = new ArrayList<>();
    /**
     * sdf parses server dates in year-month-day form; sdf_format turns them into a short
     * month-name and day label for cycle titles.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    final SimpleDateFormat sdf_format = new SimpleDateFormat("MMM dd");
    private NestedScrollView sv_scroll;
    private TextView tv_lwd;
    /**
     * Shift records of the single day loaded by callDayWiseAttendDetails; more than one entry when
     * the day has several shifts, and getMultiShiftData builds its shift tabs from this list.
     */
    private final List<AttendanceYouResponce.AttendanceDetail> attendanceDetailList = new ArrayList<>();
    private CardView cv_detail;
    private RecyclerView rv_recycle_details;
    MyAttendanceDetailListAdapter attendanceDetailListAdapter;
    /**
     * Index of a non-editable day highlighted for viewing only, or -1 when there is none; in
     * auto-shift mode it also holds the single selected day.
     */
    int disbaledSelecetedPos = -1;
    /**
     * Cycles from the list response. iv_next moves the index towards 0 and iv_previous towards the
     * last index, and setAttendanceCycleView hides each arrow at its end.
     */
    List<MonthlyAttendanceResponce.CycleDetails> cycleDetails = new ArrayList<>();
    List<ListDialogResponse> shiftSelectionDataList = new ArrayList<>();
    /**
     * currentCycleFlag is sent as current_cycle on each list request and starts at 1 for the first
     * load; displayApprovalCycleFlag stays -1 until a response arrives, and only the value 1
     * enables Approve.
     */
    Integer currentCycleFlag = 1, displayApprovalCycleFlag=-1;
    /**
     * Index into cycleDetails of the cycle being shown; 0 on first load.
     */
    Integer attendanceCycleSelectedPosition = 0;
    /**
     * Last day-wise response; the single-day Update Status branch reads its first record and lists
     * from here, so it is null until a day detail has loaded.
     */
    AttendanceYouResponce attendanceYouResponce;
    /**
     * cycle_start and cycle_end are filled by setAttendanceCycleView and sent by callUpdateCycle.
     */
    String cycle_start = "", profile_url = "";
    String cycle_end = "";
    String emp_display_id = "";
    String outlet_name = "";
    String outlet_address = "";
    String manager_name = "";
    String contact_no = "";
    String segment_name = "";

    /**
     * Team member id sent with every request; -1 until the arguments supply it.
     */
    int emp_id = -1;
    /**
     * When 1, a day's editability comes from getOtEditFlag instead of getEditFlag, the Approve
     * button is hidden, and checkBackPressed returns true.
     */
    int managerMarkPastDayAttendanceFlag = 0;
    int shuffleFlag = 0, viewTypeFlag = -1, shuffle_manager_flag = 0, shiftSelectionFlag = 0, preCheckApiFlag = 0, cycleAttendanceFlag = 0;
    /**
     * isUpdateStatusDone turns true after a successful status change and false after a cycle
     * approval; checkBackPressed reads it.
     */
    boolean isAllChecked = false, isCalendar = true, isUpdateStatusDone = false;
    List<AttendanceYouResponce.AttendanceDetail.Description> attendanceDetailDescriptionList = new ArrayList<>();
    /**
     * Carries the on-behalf limit values from the list response to ProjectUtils.checkOnBehalfLimit
     * and to the regularize screen.
     */
    MonthlyAttendanceData monthlyAttendanceData = new MonthlyAttendanceData();
    /**
     * When 1, selection is single-day: each tap replaces the previous day and the view toggle is
     * hidden.
     */
    private int autoShiftFlag = 0;
    private TLMyTeamResponse.TeamList teamListData = new TLMyTeamResponse().new TeamList();
    /**
     * Multi-shift flag of the last day-wise response; when 1, setDetailView adds a shift selector
     * row.
     */
    private int multiShiftFlag = -1;
    public SwipeAttendanceFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the member in the arguments under "TEAM_DATA"; onCreateView reads it back through
     * getArguments(), so the fragment is meant to be built with this method.
     */
    public static SwipeAttendanceFragment newInstance(TLMyTeamResponse.TeamList teamListData) {
        SwipeAttendanceFragment fragment = new SwipeAttendanceFragment();
        Bundle args = new Bundle();
        args.putSerializable("TEAM_DATA", teamListData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_swipe_attendance, container, false);
        // Replaces the empty default TeamList with the member passed to newInstance.
        teamListData = (TLMyTeamResponse.TeamList) getArguments().getSerializable("TEAM_DATA");
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_designation = rootView.findViewById(R.id.tv_designation);
        tv_emp_id = rootView.findViewById(R.id.tv_emp_id);
        tv_branch_name = rootView.findViewById(R.id.tv_branch_name);
        tv_attendance_cycle = rootView.findViewById(R.id.tv_attendance_cycle);
        tv_update_status = rootView.findViewById(R.id.tv_update_status);
        tv_approve_cycle = rootView.findViewById(R.id.tv_approve_cycle);
        tv_select_all = rootView.findViewById(R.id.tv_select_all);
        tv_view_leave_summary = rootView.findViewById(R.id.tv_view_leave_summary);
        tv_lwd = rootView.findViewById(R.id.tv_lwd);
        iv_profile_ic = rootView.findViewById(R.id.iv_profile_ic);
        rv_attendance_list = rootView.findViewById(R.id.rv_attendance_list);
        ll_empty = rootView.findViewById(R.id.ll_empty);
        ll_emp_data = rootView.findViewById(R.id.ll_emp_data);
        ll_header_data = rootView.findViewById(R.id.ll_header_data);
        ll_bottom = rootView.findViewById(R.id.ll_bottom);
        ll_listview_header = rootView.findViewById(R.id.ll_listview_header);
        ll_calender_view = rootView.findViewById(R.id.ll_calender_view);
        ll_colour_state = rootView.findViewById(R.id.ll_colour_state);
        vw_cal_bottom_divider = rootView.findViewById(R.id.vw_cal_bottom_divider);
        iv_change_view = rootView.findViewById(R.id.iv_change_view);
        iv_previous = rootView.findViewById(R.id.iv_previous);
        iv_next = rootView.findViewById(R.id.iv_next);
        cv_detail = rootView.findViewById(R.id.cv_detail);
        rv_recycle_details = rootView.findViewById(R.id.rv_recycle_details);
        sv_scroll = rootView.findViewById(R.id.sv_scroll);
        rlApprovalViewLog = rootView.findViewById(R.id.rlApprovalViewLog);
        // Reads a string through mainActivity, so onAttach must already have run.
        tv_view_leave_summary.setText(Html.fromHtml("<u>" + mainActivity.getString(R.string.act_available_leave) + "</u>"));

        // One rounded white drawable with a border is shared by both cycle arrows.
        GradientDrawable gradientbuttonRequest = new GradientDrawable();
        gradientbuttonRequest.setShape(GradientDrawable.RECTANGLE);
        gradientbuttonRequest.setColor(Color.WHITE);
        gradientbuttonRequest.setCornerRadius(12f);
        gradientbuttonRequest.setStroke(2, ContextCompat.getColor(mainActivity, R.color.sv_border_widget));
        iv_previous.setBackground(gradientbuttonRequest);
        iv_next.setBackground(gradientbuttonRequest);

        // Separate rounded border for the approval-log row, with a larger radius and the divider
        // colour.
        GradientDrawable otherActionGradient = new GradientDrawable();
        otherActionGradient.setShape(GradientDrawable.RECTANGLE);
        otherActionGradient.setCornerRadius(15f);
        otherActionGradient.setColor(Color.WHITE);
        otherActionGradient.setStroke(2, ContextCompat.getColor(mainActivity, R.color.divider));
        rlApprovalViewLog.setBackground(otherActionGradient);

        monthlyCalendarView = (MonthlyCalendarView) rootView.findViewById(R.id.calendar_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here instead of in a field initializer because it needs the attached activity.
        lanvitiaDataHelper = new LanvitiaRestDataHelper(mainActivity);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mainActivity);
        rv_attendance_list.setLayoutManager(mLayoutManager);
        rv_attendance_list.setNestedScrollingEnabled(false);
        // The adapter gets the shared attendanceDetails list itself, so refilling that list and
        // calling notifyDataSetChanged is enough to redraw it.
        adapter = new SwipeAttendanceAdapter(mainActivity, attendanceDetails);
        rv_attendance_list.setAdapter(adapter);
        rv_recycle_details.setNestedScrollingEnabled(false);
        final LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(mainActivity);
        rv_recycle_details.setLayoutManager(mLayoutManager1);
        // Bound to attendanceDetailDescriptionList, which setDetailView and callHideDayDetail
        // change in place.
        attendanceDetailListAdapter = new MyAttendanceDetailListAdapter(mainActivity, attendanceDetailDescriptionList);
        rv_recycle_details.setAdapter(attendanceDetailListAdapter);

        adapter.SetOnItemClickListener((v, position) -> { //List Click
            callMonthlyListClick(position);
        });

        // Builds one picker entry per cycle, labelled start and end as short dates and carrying
        // getCurrentCycle as id; the chosen row index becomes the cycle index and the list reloads
        // only if setAttendanceCycleView accepts it. With no cycles loaded the tap does nothing.
        tv_attendance_cycle.setOnClickListener(v -> {
            final List<ListDialogResponse> attendanceCycleList = new ArrayList<>();
            if (!cycleDetails.isEmpty()) {
                for (MonthlyAttendanceResponce.CycleDetails csl : cycleDetails) {
                    String cycle_cat = convertdate(csl.getCycleStartDate()) + " - " + convertdate(csl.getCycleEndDate());
                    Integer pos = csl.getCurrentCycle();
                    ListDialogResponse temp = new ListDialogResponse();
                    temp.setName(cycle_cat);
                    temp.setId(pos);
                    attendanceCycleList.add(temp);
                }
                new ListDialog(mainActivity, mainActivity.getString(R.string.act_mark_atten_select), attendanceCycleList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface di, int position) {
                        di.dismiss();
                        attendanceCycleSelectedPosition = position;
                        if (setAttendanceCycleView()) {
                            callAttendanceList();
                        }
                    }
                }).show();
            }
        });

        // Routes Update Status three ways. With the past-day or shift-selection flag set and
        // exactly one day selected, it opens the regularize screen with that day's detail; with
        // shift selection and more than one day, it opens it with the whole selection; otherwise
        // it asks for a status in a dialog. Example: both flags 0 and three days selected falls to
        // the dialog branch.
        tv_update_status.setOnClickListener(v -> { //Update Status
            if ((managerMarkPastDayAttendanceFlag == 1 || shiftSelectionFlag == 1) && selectedEmployee.size() == 1) {
                // Relies on attendanceYouResponce loaded when the single day was selected; if that
                // response holds no shift records nothing opens.
                if (!attendanceYouResponce.getAttendanceDetails().isEmpty()) {
                    final Intent mIntent = new Intent(mainActivity, MonthlyAttendanceRegularizeActivity.class);
                    mIntent.putExtra("DATA", (Serializable) attendanceYouResponce.getAttendanceDetails().get(0));
                    mIntent.putExtra("EMPLOYEE_ID", emp_id);
                    // A temporary shift on a multi-shift day gets the temporary type list; every
                    // other case gets the normal one.
                    if (attendanceYouResponce.getMultiShiftFlag() == 1 && attendanceYouResponce.getAttendanceDetails().get(0).getShiftType().equalsIgnoreCase("temporary")) {
                        mIntent.putExtra("TYPE_LIST", (Serializable) attendanceYouResponce.getTemporaryAttendanceType());
                    } else {
                        mIntent.putExtra("TYPE_LIST", (Serializable) attendanceYouResponce.getAttendanceType());
                    }
                    mIntent.putExtra("FUTURE_ATTENDANCE_TYPE", (Serializable) attendanceYouResponce.getFutureAttendanceType());
                    mIntent.putExtra("REASON_LIST", (Serializable) attendanceYouResponce.getAttendanceTypeListg());
                    mIntent.putExtra("SHIFT_BUFFER_TIME", attendanceYouResponce.getOpenShiftBufferTime());
                    mIntent.putExtra("OVERTIME_DATA", attendanceYouResponce.getOvertimeData());
                    mIntent.putExtra("OVERTIME_APPROVAL_REASON", (Serializable) otApprovalReasonList);
                    mIntent.putExtra("SHIFT_SELECTION_FLAG", attendanceYouResponce.getAddShiftOnCheckInFlag());
                    mIntent.putExtra("SHIFT_SELECTION_DATA", (Serializable) attendanceYouResponce.getShifts());
                    mIntent.putExtra("MULTI_LOC_CHECKIN_FLAG", attendanceYouResponce.getMultilocationCheckinFlag());
                    mIntent.putExtra("MULTI_LOC_CHECKOUT_FLAG", attendanceYouResponce.getMultilocationCheckoutFlag());
                    mIntent.putExtra("MULTI_LOC_ALL_OUTLET", attendanceYouResponce.getMultilocationIsAllOutlet());
                    mIntent.putExtra("ATTENDANCE_DAY_WISE", attendanceYouResponce);
                    mIntent.putExtra("MONTHLY_DATA", monthlyAttendanceData);
                    // Request code 101; the result comes back to the activity, not to this
                    // fragment.
                    mainActivity.startActivityForResult(mIntent, 101);
                }
            } else if (shiftSelectionFlag == 1 && selectedEmployee.size() > 1) {
                final Intent mIntent = new Intent(mainActivity, MonthlyAttendanceRegularizeActivity.class);
                mIntent.putExtra("DATA_MULTIPLE", selectedEmployee);
                mIntent.putExtra("EMPLOYEE_ID", emp_id);
                // Converts each status into the ListDialogResponse form the regularize screen
                // expects, keeping id, title, value, api and limit flag.
                List<ListDialogResponse> mTypeList = new ArrayList<>();
                for (MonthlyAttendanceResponce.AttendanceStatus mTypeData : attendanceStatus) {
                    ListDialogResponse mList = new ListDialogResponse();
                    mList.setId(mTypeData.getId());
                    mList.setName(mTypeData.getTitle());
                    mList.setIdValue(mTypeData.getValue());
                    mList.setApi(mTypeData.getApi());
                    mList.setOnbehalfLimitLegendFlag(mTypeData.getOnbehalfLimitLegendFlag());
                    mTypeList.add(mList);
                }
                mIntent.putExtra("DATA_MULTIPLE_TYPE_LIST", (Serializable) mTypeList);
                mIntent.putExtra("DATA_MULTIPLE_PRESENT_REASON", (Serializable) presentReason);
                mIntent.putExtra("SHIFT_SELECTION_FLAG", shiftSelectionFlag);
                mIntent.putExtra("SHIFT_SELECTION_DATA", (Serializable) shiftSelectionDataList);
                mIntent.putExtra("MONTHLY_DATA", monthlyAttendanceData);
                mainActivity.startActivityForResult(mIntent, 101);
            } else {
                StatusSelectionDialog statusSelectionDialog = new StatusSelectionDialog(mainActivity, attendanceStatus, new ArrayList<>(), (dialog, position) -> {
                    dialog.dismiss();
                    // Stores the chosen status's limit flag before the limit check, which reads
                    // monthlyAttendanceData.
                    monthlyAttendanceData.setAttendanceTypeBasedFlag(attendanceStatus.get(position).getOnbehalfLimitLegendFlag());
                    // The number of selected days is the count checked against the on-behalf
                    // limit; the update itself runs only from the callback.
                    ProjectUtils.checkOnBehalfLimit(mainActivity, "monthly_on_behalf", monthlyAttendanceData, selectedEmployee.size(), (v1, position1) -> {
                        callMultipleDaysOnBehalf(position);
                    });
                });
                statusSelectionDialog.show();
            }
        });

        tv_approve_cycle.setOnClickListener(v -> { //Approve Cycle
            // Confirmation naming the member shown in tv_name; only callback position 1 goes on to
            // callUpdateCycle.
            new CommonCustomDialog(mainActivity, null,"","You are about to approve attendance for <b>"+tv_name.getText().toString()+"</b>, continue?", "TL_EMP_ATTEN_SUMMARY", false, true, "Approve", getString(R.string.cancel), (dialog, position) -> {
                dialog.dismiss();
                if(position==1){
                    callUpdateCycle();
                }
            }).show();
        });

        if (teamListData != null) {
            tv_name.setText(teamListData.getEmployeeName());
            tv_designation.setText(teamListData.getRoleName());
            // The last-working-date line is hidden when the member has no such date.
            if(teamListData.getEmployeeLastWorkingDate().isEmpty()){
                tv_lwd.setVisibility(View.GONE);
            }else {
                tv_lwd.setText("LWD : "+teamListData.getEmployeeLastWorkingDate());
                tv_lwd.setVisibility(View.VISIBLE);
            }
            // Keeps the display id and numeric id separately; emp_id is the one sent in requests.
            emp_display_id = teamListData.getEmpId();
            emp_id = teamListData.getId();
            profile_url = teamListData.getProfilePicture();
            ImageUtils.loadImage(mainActivity, iv_profile_ic, profile_url, true, false);
        }

        iv_profile_ic.setOnClickListener(v -> {
            // The image popup opens only when a profile URL was supplied.
            if(!profile_url.equals(""))
                ImageUtils.popupImage(mainActivity,profile_url);
        });


        // Toggles between calendar and list. The calendar is refreshed when it comes back into
        // view and the adapter when the list does; any open day detail is hidden, while the
        // selection itself is kept.
        iv_change_view.setOnClickListener(v -> {
            if (!isCalendar) {
                iv_change_view.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.ic_list_2x_black));
                ll_listview_header.setVisibility(View.GONE);
                rv_attendance_list.setVisibility(View.GONE);
                ll_calender_view.setVisibility(View.VISIBLE);
                monthlyCalendarView.refreshCalander(attendanceDetails);
                isCalendar = true;
            } else {
                iv_change_view.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.ic_calender_2x_black));
                ll_listview_header.setVisibility(View.VISIBLE);
                rv_attendance_list.setVisibility(View.VISIBLE);
                ll_calender_view.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                isCalendar = false;
            }
            callHideDayDetail();
        });

        // Select All checks only editable days: with the past-day flag 1 a day needs getOtEditFlag
        // other than 0, otherwise getEditFlag other than 0; days already checked are skipped.
        // Example: 30 days, flag 0, five days with getEditFlag 0 adds 25 entries. If nothing could
        // be added, isAllChecked drops back to false so the label stays "select all".
        tv_select_all.setOnClickListener(v -> { //Select All
            if (!isAllChecked) {
                isAllChecked = true;
                for (int i = 0; i < attendanceDetails.size(); i++) {
                    if(!(managerMarkPastDayAttendanceFlag == 1 && attendanceDetails.get(i).getOtEditFlag() == 0) &&
                            !(managerMarkPastDayAttendanceFlag != 1 && attendanceDetails.get(i).getEditFlag() == 0)) {
                        if (!attendanceDetails.get(i).isCheckFlag()) {
                            attendanceDetails.get(i).setCheckFlag(true);
                            selectedEmployee.put(String.valueOf(attendanceDetails.get(i).getShiftDate()), String.valueOf(i));
                        }
                    }
                }
                if (selectedEmployee.isEmpty()) {
                    isAllChecked = false;
                }
            } else {
                // Unselect clears every checked day and its map entry, whichever way it was
                // checked.
                for (int i = 0; i < attendanceDetails.size(); i++) {
                    if (attendanceDetails.get(i).isCheckFlag()) {
                        attendanceDetails.get(i).setCheckFlag(false);
                        selectedEmployee.remove(String.valueOf(attendanceDetails.get(i).getShiftDate()));
                    }
                }
                isAllChecked = false;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // false means buttons and label are updated without loading a day detail; the detail
            // is hidden only when the selection is now empty.
            checkSelectionStatus(false);
        });

        monthlyCalendarView.setDateEventHandler(position -> {
            callMonthlyCalendarClick(position);
        });

        // Moves one step towards index 0; the arrow is hidden at index 0, and the list reloads
        // only when setAttendanceCycleView accepts the new index.
        iv_next.setOnClickListener(v -> {
            attendanceCycleSelectedPosition--;
            if (setAttendanceCycleView()) {
                callAttendanceList();
            }
        });

        // Moves one step towards the last cycle, with the same range check before reloading.
        iv_previous.setOnClickListener(v -> {
            attendanceCycleSelectedPosition++;
            if (setAttendanceCycleView()) {
                callAttendanceList();
            }
        });

        // First load uses index 0 and currentCycleFlag 1.
        callAttendanceList();
    }

    /**
     * Dispatches on the chosen status value: "dynamic_im_off" posts to the status's own API,
     * "present" asks for a reason and runs the pre-check, and any other value is updated directly
     * with reason 0 (left out of the request) and half-day -1 (no half-day fields).
     */
    private void callMultipleDaysOnBehalf(int position) {
        if (attendanceStatus.get(position).getValue().equals("dynamic_im_off")) {
            callDynamicIamOffApiCall(attendanceStatus.get(position));
        }else if(attendanceStatus.get(position).getValue().equals("present")){
            getPresentReason(attendanceStatus.get(position).getValue());
        }else {
            callApproveStatus(attendanceStatus.get(position).getValue(), 0, -1);
        }
    }

    /**
     * An editable day is toggled through addSelectedEmployee. A non-editable day becomes the
     * view-only highlight: in auto-shift mode it replaces the selection, otherwise only when
     * nothing is selected. Example: two editable days selected and a locked day tapped changes
     * nothing, and actionCall false keeps the detail from reloading.
     */
    private void callMonthlyCalendarClick(int position) {
        boolean actionCall = true;
        if (managerMarkPastDayAttendanceFlag == 1 && attendanceDetails.get(position).getOtEditFlag() == 1) {
            addSelectedEmployee(position);
        } else if (managerMarkPastDayAttendanceFlag != 1 && attendanceDetails.get(position).getEditFlag() == 1) {
            addSelectedEmployee(position);
        } else {
            if(autoShiftFlag==1){
                if (disbaledSelecetedPos >= 0) {
                    attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(false);
                }
                disbaledSelecetedPos = position;
                attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(true);
                selectedEmployee.clear();
            }else if (selectedEmployee.isEmpty()) {
                if (disbaledSelecetedPos >= 0) {
                    attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(false);
                }
                disbaledSelecetedPos = position;
                attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(true);
            } else {
                actionCall = false;
            }
        }
        adapter.notifyDataSetChanged();
        checkSelectionStatus(actionCall);
    }

    /**
     * Unlike a calendar tap, a list tap toggles the row without checking its edit flags here, then
     * always reloads the detail for the new selection.
     */
    private void callMonthlyListClick(int position) {
        addSelectedEmployee(position);
        adapter.notifyDataSetChanged();
        checkSelectionStatus(true);
    }

    /**
     * Resets isAllChecked so the label returns to "select all". In auto-shift mode the previous
     * day, if any, is unchecked and the map cleared before the new day is checked and added.
     * Otherwise any view-only highlight is cleared first, then the tapped day is toggled in and
     * out of the map.
     */
    public void addSelectedEmployee(int position) {
        isAllChecked = false;
        if(autoShiftFlag==1){
            if (disbaledSelecetedPos >= 0) {
                attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(false);
                selectedEmployee.clear();
            }
            disbaledSelecetedPos = position;
            attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(true);
            selectedEmployee.put(String.valueOf(attendanceDetails.get(position).getShiftDate()), String.valueOf(position));
        }else{
            if (disbaledSelecetedPos >= 0) {
                attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(false);
                disbaledSelecetedPos = -1;
            }
            if (attendanceDetails.get(position).isCheckFlag()) {
                attendanceDetails.get(position).setCheckFlag(false);
                selectedEmployee.remove(String.valueOf(attendanceDetails.get(position).getShiftDate()));
            } else {
                attendanceDetails.get(position).setCheckFlag(true);
                selectedEmployee.put(String.valueOf(attendanceDetails.get(position).getShiftDate()), String.valueOf(position));
            }
        }
    }

    /**
     * With any selection, Update is enabled and Approve disabled; with none, Update is disabled
     * and Approve is re-enabled only when displayApprovalCycleFlag is 1. When actionCall is true,
     * one selected day loads its detail, otherwise the view-only day loads if set, else the detail
     * is hidden. Example: two selected days and no highlight hides the detail.
     */
    private void checkSelectionStatus(boolean actionCall) {
        if (!selectedEmployee.isEmpty()) {
            tv_update_status.setClickable(true);
            tv_approve_cycle.setClickable(false);
            tv_update_status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.rectangle_round10_action));
            tv_approve_cycle.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.rectangle_round10_light));
        } else {
            tv_update_status.setClickable(false);
            tv_update_status.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.rectangle_round10_light));
            if(displayApprovalCycleFlag==1){
                tv_approve_cycle.setClickable(true);
                tv_approve_cycle.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.rectangle_round10_action));
            }
        }
        if (isAllChecked) {
            tv_select_all.setText(mainActivity.getString(R.string.act_monthly_atten_unselect_all));
        } else {
            tv_select_all.setText(mainActivity.getText(R.string.act_monthly_atten_select_all));
        }

        if (actionCall) {
            if (selectedEmployee.size() == 1) {
                // Runs once, because the size is 1; the stored index string is parsed back to find
                // the day.
                for (String k : selectedEmployee.keySet()) {
                    int pos = Integer.parseInt(selectedEmployee.get(k));
                    callDayWiseAttendDetails(attendanceDetails.get(pos).getShiftDate());
                }
            } else {
                if (disbaledSelecetedPos >= 0) {
                    callDayWiseAttendDetails(attendanceDetails.get(disbaledSelecetedPos).getShiftDate());
                } else {
                    callHideDayDetail();
                }
            }
        } else if (selectedEmployee.isEmpty()) {
            callHideDayDetail();
        }
    }

    /**
     * Empties the detail rows and hides the card; the adapter check covers calls made before it
     * exists.
     */
    private void callHideDayDetail() {
        attendanceDetailDescriptionList.clear();
        if (attendanceDetailListAdapter != null) {
            attendanceDetailListAdapter.notifyDataSetChanged();
        }
        cv_detail.setVisibility(View.GONE);
    }

    /**
     * Posts the status id, member id and selected shift dates to the status's own "api/" path. On
     * success, the alert's positive button marks an update as done, disables swiping on the host
     * and reloads the cycle.
     */
    private void callDynamicIamOffApiCall(MonthlyAttendanceResponce.AttendanceStatus attendanceStatus) {
        // A local loader is used here, separate from the field the other requests share.
        Dialog lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(mainActivity, false);
        // Holds shift dates, not employee ids, collected in the map's iteration order.
        List<String> empId = new ArrayList<>();
        if (selectedEmployee.size() > 0) {
            for (String k : selectedEmployee.keySet()) {
                int pos = Integer.parseInt(selectedEmployee.get(k));
                empId.add(attendanceDetails.get(pos).getShiftDate());
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", attendanceStatus.getId());
            jsonObject.put("emp_id", emp_id);
            JSONArray cycleDays = new JSONArray();
            for (int i = 0; i < empId.size(); i++) {
                cycleDays.put(String.valueOf(empId.get(i)));
            }
            jsonObject.put("cycle_date", cycleDays);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            LanvitiaRestDataHelper sessionData = new LanvitiaRestDataHelper(mainActivity);
            sessionData.postEnDataMss("attend", new String[]{"api/" + attendanceStatus.getApi()}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onFailure(String failureMsg, CommonErrorResult errors) {

                }

                @Override
                public void onSuccess(String jsonData) throws Exception {
                    SuccessResult mSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), SuccessResult.class);
                    if (mSuccessResult != null) {
                        if (mSuccessResult.getStatus()) {
                            NativeUtils.commonHepAlertCallBack(mainActivity, mSuccessResult.getMessage(), false, new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Shared static flag, set to "F" after each successful change;
                                    // isUpdateStatusDone true makes checkBackPressed report a
                                    // pending approval state.
                                    LanvitiaSessionManager.newTlUpdateFlag = "F";
                                    isUpdateStatusDone = true;
                                    mainActivity.setDisableSwipe();
                                    callAttendanceList();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            }, "COMMON_HEP_ALERT_CALLBACK");
                        } else {
                            NativeUtils.successNoAlert(mainActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(mainActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds the approval-log row to this date each time, then posts the date and member id. On
     * success the response is kept for Update Status, the day's shift records replace
     * attendanceDetailList, and the first shift is rendered; a day with no records hides the card.
     */
    private void callDayWiseAttendDetails(String mDate) { //Selection Click
        rlApprovalViewLog.setOnClickListener(v -> ProjectUtils.callApprovedViewLogs(mainActivity, "monthly_attendance", null, String.valueOf(emp_id), mDate));
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(mainActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", mDate);
            jsonObject.put("my_team_emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/day_wise_attendance_detail"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onFailure(String failureMsg, CommonErrorResult errors) {

                }

                @Override
                public void onSuccess(String jsonData) {
                    PerformanceMonitor.stopEvent();
                    attendanceYouResponce = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), AttendanceYouResponce.class);
                    if (attendanceYouResponce != null) {
                        if (attendanceYouResponce.getStatus()) {
                            attendanceDetailDescriptionList.clear();
                            // Descriptions and shift records are cleared before refilling so rows
                            // from the previously viewed day do not remain.
                            attendanceDetailList.clear();
                            attendanceDetailList.addAll(attendanceYouResponce.getAttendanceDetails());
                            // Stored before setDetailView, which reads it to decide whether to add
                            // the shift selector row.
                            multiShiftFlag = attendanceYouResponce.getMultiShiftFlag();
                            if (!attendanceYouResponce.getAttendanceDetails().isEmpty()) {
                                if (attendanceYouResponce.getMultiShiftFlag() == 1) {
                                    setDetailView(attendanceYouResponce.getAttendanceDetails().get(0), 0);
                                } else {
                                    setDetailView(attendanceYouResponce.getAttendanceDetails().get(0), 0);
                                }
                            } else {
                                cv_detail.setVisibility(View.GONE);
                            }
                            if (attendanceDetailListAdapter != null) {
                                attendanceDetailListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(mainActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the detail rows in order: a "Date" row formatted with commonDateMMMYYYYFormat, a
     * "multiple_shift" row when the day has several shifts, then the server's own descriptions. It
     * then sets the approval-log row from the day's flag, shows and scrolls to the card, and bolds
     * the matching legend entry. If the date fails to parse, the Date row has no value.
     */
    private void setDetailView(AttendanceYouResponce.AttendanceDetail mDetailsData, int tempPos) {
        attendanceDetailDescriptionList.clear();
        // The description types are inner classes, so outer instances are created just to
        // construct them.
        AttendanceYouResponce mAttendanceYouResponce = new AttendanceYouResponce();
        AttendanceYouResponce.AttendanceDetail mAttendanceDetail = mAttendanceYouResponce.new AttendanceDetail();
        AttendanceYouResponce.AttendanceDetail.Description mDescription = mAttendanceDetail.new Description();
        mDescription.setTitle("Date");
        try {
            mDescription.setValue(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf.parse(mDetailsData.getShiftDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        attendanceDetailDescriptionList.add(mDescription);
        if (multiShiftFlag == 1) {
            AttendanceYouResponce.AttendanceDetail.Description multiShiftDescription = mAttendanceDetail.new Description();
            multiShiftDescription.setType("multiple_shift");
            multiShiftDescription.setTypeData(getMultiShiftData(tempPos));
            attendanceDetailDescriptionList.add(multiShiftDescription);
        }
        attendanceDetailDescriptionList.addAll(mDetailsData.getDescription());
        if (attendanceDetailListAdapter != null) {
            attendanceDetailListAdapter.notifyDataSetChanged();
        }
        if (mDetailsData.getViewApprovalLogFlag() == 1) {
            rlApprovalViewLog.setVisibility(View.VISIBLE);
        } else {
            rlApprovalViewLog.setVisibility(View.GONE);
        }
        cv_detail.setVisibility(View.VISIBLE);
        scrollToBottom();
        makeSelectedTypeBold(mDetailsData);
    }

    /**
     * Clears every previous bold mark, then bolds each legend entry whose code equals the day's
     * colour, and rebuilds the legend so the fonts change.
     */
    private void makeSelectedTypeBold(AttendanceYouResponce.AttendanceDetail mDetailsData) {
        for (List<MonthlyAttendanceResponce.ColorType> clr : colourTypes) {
            for (MonthlyAttendanceResponce.ColorType colourType : clr) {
                if(colourType.isBold()){
                    colourType.setBold(false);
                }
                if(colourType.getCode().equals(mDetailsData.getColor())){
                    colourType.setBold(true);
                }
            }
        }
        setColourStateLayout();
    }

    private void scrollToBottom() {
        // Posted so the scroll runs after the layout pass that makes the detail card visible.
        sv_scroll.post(new Runnable() {
            @Override
            public void run() {
                sv_scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * One tab per shift of the day, titled with the shift name and flagged "Y" only at tempPos.
     * Example: three shifts with tempPos 0 gives Y, N, N.
     */
    private List<AttendanceYouResponce.AttendanceDetail.Description.TypeData> getMultiShiftData(int tempPos) {
        List<AttendanceYouResponce.AttendanceDetail.Description.TypeData> multiShiftList = new ArrayList<>();

        for (int i = 0; i < attendanceDetailList.size(); i++) {
            AttendanceYouResponce mAttendanceResponce = new AttendanceYouResponce();
            AttendanceYouResponce.AttendanceDetail mAttendanceDeatil = mAttendanceResponce.new AttendanceDetail();
            AttendanceYouResponce.AttendanceDetail.Description mDescription = mAttendanceDeatil.new Description();
            AttendanceYouResponce.AttendanceDetail.Description.TypeData mTypeData = mDescription.new TypeData();
            mTypeData.setTitle(attendanceDetailList.get(i).getShiftName());
            if (i == tempPos) {
                mTypeData.setSelectedFlag("Y");
            } else {
                mTypeData.setSelectedFlag("N");
            }
            multiShiftList.add(mTypeData);
        }
        return multiShiftList;
    }

    /**
     * Posts the member id and current_cycle, and on success replaces all shared lists and flags,
     * resets the selection, and rebuilds header, legend, view mode and buttons. Runs on the first
     * load, after a cycle change and after each successful update or approval.
     */
    public void callAttendanceList() {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(mainActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
            jsonObject.put("current_cycle", currentCycleFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/get_employee_cycle_attendance_list"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onFailure(String failureMsg, CommonErrorResult errors) {

                }

                @Override
                public void onSuccess(String jsonData) {
                    MonthlyAttendanceResponce attendanceListResponce = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), MonthlyAttendanceResponce.class);
                    if (attendanceListResponce != null) {
                        if (attendanceListResponce.getStatus()) {
                            ll_emp_data.setVisibility(View.VISIBLE);
                            // Lists are cleared before addAll so a reload does not append to the
                            // old cycle, and the selection is reset because its indices point into
                            // the old list.
                            attendanceDetails.clear();
                            selectedEmployee.clear();
                            disbaledSelecetedPos = -1;
                            attendanceStatus.clear();
                            branchDetailsDetails.clear();
                            presentReason.clear();
                            colourTypes.clear();
                            otApprovalReasonList.clear();
                            branchDetailsDetails.addAll(attendanceListResponce.getBranchDetails());
                            attendanceDetails.addAll(attendanceListResponce.getAttendanceDetails());
                            attendanceStatus.addAll(attendanceListResponce.getAttendanceStatus());
                            presentReason.addAll(attendanceListResponce.getPresentReason());
                            colourTypes.addAll(attendanceListResponce.getColorTypes());
                            otApprovalReasonList.addAll(attendanceListResponce.getOtApprovalReasons());
                            shuffleFlag = attendanceListResponce.getShuffleFlag();
                            managerMarkPastDayAttendanceFlag = attendanceListResponce.getManagerMarkPastDayAttendanceFlag();
                            shiftSelectionFlag = attendanceListResponce.getAddShiftOnCheckInFlag();
                            shiftSelectionDataList = attendanceListResponce.getShifts();
                            preCheckApiFlag = attendanceListResponce.getPreCheckApiFlag();
                            autoShiftFlag=attendanceListResponce.getAutoShiftFlag();
                            monthlyAttendanceData.setOnbehalfLimitRestrictionFlag(attendanceListResponce.getOnbehalfLimitRestrictionFlag());
                            monthlyAttendanceData.setOnbehalfLimitAppliedCounts(attendanceListResponce.getOnbehalfLimitAppliedCounts());
                            monthlyAttendanceData.setOnbehalfLimitLeftMessage(attendanceListResponce.getOnbehalfLimitLeftMessage());
                            monthlyAttendanceData.setOnbehalfLimitTotalLimit(attendanceListResponce.getOnbehalfLimitTotalLimit());
                            monthlyAttendanceData.setOnbehalfLimitReachedMessage(attendanceListResponce.getOnbehalfLimitReachedMessage());
                            monthlyAttendanceData.setOnbehalfLimitRemainingMessage(attendanceListResponce.getOnbehalfLimitRemainingMessage());
                            if (!attendanceDetails.isEmpty()) {
                                // The past-day flag is also stored on the first day record.
                                attendanceDetails.get(0).setManagerMarkPastDayAttendanceFlag(managerMarkPastDayAttendanceFlag);
                            }

                            // Reads the approval flag of the cycle at the current index in the new
                            // response.
                            displayApprovalCycleFlag = attendanceListResponce.getCycleDetails().get(attendanceCycleSelectedPosition).getDisplayApprovalCycleFlag();

                            // With the past-day flag 1 Approve is hidden; otherwise its colour and
                            // clickability follow the approval flag.
                            if(managerMarkPastDayAttendanceFlag==1){
                                tv_approve_cycle.setVisibility(View.GONE);
                            }else{
                                tv_approve_cycle.setVisibility(View.VISIBLE);
                                if(displayApprovalCycleFlag==1){
                                    tv_approve_cycle.setClickable(true);
                                    tv_approve_cycle.setBackgroundColor(mainActivity.getResources().getColor(R.color.app_action_color));
                                }else{
                                    tv_approve_cycle.setClickable(false);
                                    tv_approve_cycle.setBackgroundColor(mainActivity.getResources().getColor(R.color.calender_greyed));
                                }
                            }

                            // View type 1 fixes the calendar and 2 fixes the list, both hiding the
                            // toggle; 0 shows the toggle and starts on the calendar. Any other
                            // value keeps the current mode, and auto-shift mode hides the toggle
                            // in every case.
                            viewTypeFlag = attendanceListResponce.getViewTypeId();
                            if (viewTypeFlag == 1) {
                                iv_change_view.setVisibility(View.INVISIBLE);
                                isCalendar = true;
                            } else if (viewTypeFlag == 2) {
                                iv_change_view.setVisibility(View.INVISIBLE);
                                isCalendar = false;
                            } else if (viewTypeFlag == 0) {
                                iv_change_view.setVisibility(View.VISIBLE);
                                isCalendar = true;
                            }
                            if (autoShiftFlag == 1) {
                                iv_change_view.setVisibility(View.INVISIBLE);
                            }
                            cycleDetails = attendanceListResponce.getCycleDetails();
                            // Refreshes the arrows, label and cycle fields for the new cycle list;
                            // the return value is ignored because the data is already loaded.
                            setAttendanceCycleView();
                            shuffle_manager_flag = attendanceListResponce.getShuffleManagerFlag();
                            // Header data comes from the first branch only; its address parts are
                            // joined by NativeUtils.getArrayToString.
                            if (!branchDetailsDetails.isEmpty()) {
                                ArrayList<String> addressList = new ArrayList<>();
                                addressList.add(branchDetailsDetails.get(0).getBuildingName());
                                addressList.add(branchDetailsDetails.get(0).getBranchStreet());
                                addressList.add(branchDetailsDetails.get(0).getCityName());
                                addressList.add(branchDetailsDetails.get(0).getState());
                                addressList.add(branchDetailsDetails.get(0).getCountry());
                                addressList.add(branchDetailsDetails.get(0).getPincode());
                                outlet_name = branchDetailsDetails.get(0).getBranchName();
                                manager_name = branchDetailsDetails.get(0).getManagerName();
                                outlet_address = NativeUtils.getArrayToString(addressList);
                                outlet_address = NativeUtils.getArrayToString(addressList);
                                contact_no = branchDetailsDetails.get(0).getContactNo();
                                segment_name = branchDetailsDetails.get(0).getSegmentName();
                                tv_branch_name.setText(outlet_name);
                                tv_emp_id.setText("Emp ID/User ID : " + branchDetailsDetails.get(0).getEmpId() + "/" + branchDetailsDetails.get(0).getUserId());
                            }
                            cycleAttendanceFlag = attendanceListResponce.getCycleAttendanceFlag();
                            adapter.setCycleAttendanceFlag(cycleAttendanceFlag);

                            // The calendar is refreshed even in list mode so switching views later
                            // shows current data; the bottom bar is shown only when the cycle flag
                            // is 1 and is not hidden again in this branch.
                            if (attendanceDetails.size() > 0) {
                                if (isCalendar) {
                                    ll_listview_header.setVisibility(View.GONE);
                                    rv_attendance_list.setVisibility(View.GONE);
                                    ll_calender_view.setVisibility(View.VISIBLE);
                                } else {
                                    ll_listview_header.setVisibility(View.VISIBLE);
                                    rv_attendance_list.setVisibility(View.VISIBLE);
                                    ll_calender_view.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                }
                                monthlyCalendarView.refreshCalander(attendanceDetails);
                                monthlyCalendarView.updateCalendar();

                                ll_header_data.setVisibility(View.VISIBLE);
                                ll_empty.setVisibility(View.GONE);
                                if (attendanceListResponce.getCycleAttendanceFlag() == 1) {
                                    ll_bottom.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                ll_header_data.setVisibility(View.GONE);
                                rv_attendance_list.setVisibility(View.GONE);
                                ll_bottom.setVisibility(View.GONE);
                            }
                            // Select All restarts unchecked and is offered only when the cycle
                            // flag is 1.
                            isAllChecked = false;
                            if (attendanceListResponce.getCycleAttendanceFlag() == 1) {
                                tv_select_all.setVisibility(View.VISIBLE);
                            } else {
                                tv_select_all.setVisibility(View.GONE);
                            }

                            if (!colourTypes.isEmpty()) {
                                setColourStateLayout();
                            }

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            // Applies the chosen view mode and button states after all lists are
                            // filled, then shows the swipe tooltip if it has not been dismissed
                            // before.
                            checkAndUpdateView();
                            callFirstTimeToolTip();
                        } else {
                            NativeUtils.successNoAlert(mainActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(mainActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts the index only inside 0 to size-1, hiding Next at 0 and Previous at the last index,
     * then copies the cycle's flag and bounds and sets the label. Example: three cycles and index
     * 1 shows both arrows; index 3 returns false and changes nothing.
     */
    private boolean setAttendanceCycleView() {
        if (attendanceCycleSelectedPosition >= 0 && attendanceCycleSelectedPosition < cycleDetails.size()) {
            if (attendanceCycleSelectedPosition == 0) {
                iv_next.setVisibility(View.INVISIBLE);
            } else {
                iv_next.setVisibility(View.VISIBLE);
            }
            if (attendanceCycleSelectedPosition == cycleDetails.size() - 1) {
                iv_previous.setVisibility(View.INVISIBLE);
            } else {
                iv_previous.setVisibility(View.VISIBLE);
            }
            currentCycleFlag = cycleDetails.get(attendanceCycleSelectedPosition).getCurrentCycle();
            cycle_start = cycleDetails.get(attendanceCycleSelectedPosition).getCycleStartDate();
            cycle_end = cycleDetails.get(attendanceCycleSelectedPosition).getCycleEndDate();
            tv_attendance_cycle.setText(Html.fromHtml(" <u>" + "  " + convertdate(cycle_start) + " - " + convertdate(cycle_end) + "</u>"));
            return true;
        }
        return false;
    }

    /**
     * Shown on each reload until its callback stores 1 under "MY_TEAM_SWIPE".
     */
    private void callFirstTimeToolTip() {
        if (LanvitiaPreferenceManager.getInteger("MY_TEAM_SWIPE", 0) != 1) {
            new SwipeToolTipDialog(mainActivity,new OnItemRecycleViewClickListener(){
                @Override
                public void onItemClick(View view, int position) {
                    LanvitiaPreferenceManager.setInteger("MY_TEAM_SWIPE", 1);
                }
            }).show();
        }
    }

    /**
     * Pre-check for a "present" change: sends the member as on_behalf_employee_ids, today's date
     * as from_date, type onbehalf_present and the selected dates. With no earlier action it
     * updates with half-day -1; a blocking answer only shows the message; otherwise Yes updates
     * with half-day 0 and No with 1.
     */
    private void callPreCheckApi(String id, int reasonId) {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(mainActivity, false);
        List<String> empId = new ArrayList<>();
        if (selectedEmployee.size() > 0) {
            for (String k : selectedEmployee.keySet()) {
                int pos = Integer.parseInt(selectedEmployee.get(k));
                empId.add(attendanceDetails.get(pos).getShiftDate());
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray empIdArray = new JSONArray();
            empIdArray.put(String.valueOf(emp_id));
            jsonObject.put("on_behalf_employee_ids", empIdArray);
            // A date formatting error is swallowed here, so from_date is left out while the other
            // fields are still sent.
            try{
                Calendar mCalender = Calendar.getInstance();
                jsonObject.put("from_date",LanvitiaConstant.commonServerDateFormat.format(mCalender.getTime()));
            }catch (Exception e){
            }
            jsonObject.put("type", "onbehalf_present");
            JSONArray cycleDays = new JSONArray();
            for (int i = 0; i < empId.size(); i++) {
                cycleDays.put(String.valueOf(empId.get(i)));
            }
            jsonObject.put("cycle_date", cycleDays);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/attendance_pre_check"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onFailure(String failureMsg, CommonErrorResult errors) {

                }

                @Override
                public void onSuccess(String jsonData) {
                    AttendancePreCheckResponse attendancePreCheckResponse = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), AttendancePreCheckResponse.class);
                    if (attendancePreCheckResponse != null) {
                        if (attendancePreCheckResponse.getPrevious_Action()) {
                            if (attendancePreCheckResponse.getBlock_checkin()) {
                                mainActivity.commonHepAlert(attendancePreCheckResponse.getPrompt_message());
                            } else {
                                NativeUtils.callNativeAlert(mainActivity, null, "", attendancePreCheckResponse.getPrompt_message(), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        callApproveStatus(id, reasonId, 0);
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {
                                        callApproveStatus(id, reasonId, 1);
                                    }
                                });
                            }
                        } else {
                            callApproveStatus(id, reasonId, -1);
                        }
                    } else {
                        NativeUtils.successNoAlert(mainActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts status id, member id and selected dates; reason_id is sent only when non-zero. The
     * half-day fields are sent only for 0 or 1: 0 sends is_half_day_flag 0 with override 1, and 1
     * sends 1 with override 0. On success it follows the same done, disable-swipe and reload path
     * as the other updates.
     */
    private void callApproveStatus(String id, int reason_id, int isHalfDay) {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(mainActivity, false);
        List<String> empId = new ArrayList<>();
        if (selectedEmployee.size() > 0) {
            for (String k : selectedEmployee.keySet()) {
                int pos = Integer.parseInt(selectedEmployee.get(k));
                empId.add(attendanceDetails.get(pos).getShiftDate());
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (reason_id != 0) {
                jsonObject.put("reason_id", reason_id);
            }
            jsonObject.put("emp_id", emp_id);
            jsonObject.put("attendance_status", id);
            JSONArray cycleDays = new JSONArray();
            for (int i = 0; i < empId.size(); i++) {
                cycleDays.put(String.valueOf(empId.get(i)));
            }
            jsonObject.put("cycle_date", cycleDays);
            if (isHalfDay >= 0) {
                jsonObject.put("is_half_day_flag", isHalfDay);
                jsonObject.put("half_day_override_flag", isHalfDay == 0 ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/update_the_employee_cycle_attendance"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onFailure(String failureMsg, CommonErrorResult errors) {

                }

                @Override
                public void onSuccess(String jsonData) {
                    SuccessResult mSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), SuccessResult.class);
                    if (mSuccessResult != null) {
                        if (mSuccessResult.getStatus()) {
                            NativeUtils.commonHepAlertCallBack(mainActivity, mSuccessResult.getMessage(), false, new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "F";
                                    isUpdateStatusDone = true;
                                    mainActivity.setDisableSwipe();
                                    callAttendanceList();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            }, "COMMON_HEP_ALERT_CALLBACK");
                        } else {
                            NativeUtils.successNoAlert(mainActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(mainActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Approves the whole cycle using the bounds set by setAttendanceCycleView. On success it
     * clears isUpdateStatusDone, enables swiping on the host again and reloads.
     */
    private void callUpdateCycle() {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(mainActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
            jsonObject.put("cycle_start_date", cycle_start);
            jsonObject.put("cycle_end_date", cycle_end);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/tl_approve_the_employee_cycle_attendance"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onFailure(String failureMsg, CommonErrorResult errors) {

                }

                @Override
                public void onSuccess(String jsonData) {
                    SuccessResult mSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), SuccessResult.class);
                    if (mSuccessResult != null) {
                        if (mSuccessResult.getStatus()) {
                            NativeUtils.commonHepAlertCallBack(mainActivity, mSuccessResult.getMessage(), false, new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "F";
                                    isUpdateStatusDone = false;
                                    mainActivity.setEnableSwipe();
                                    callAttendanceList();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            }, "COMMON_HEP_ALERT_CALLBACK");
                        } else {
                            NativeUtils.successNoAlert(mainActivity);
                        }
                    } else {
                        NativeUtils.successNoAlert(mainActivity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * id is the chosen status value; the picked reason's id goes to the pre-check as reasonId.
     */
    private void getPresentReason(final String id) {
        new ListDialog(mainActivity, "Select Present reason", presentReason, (dialog, position) -> {
            dialog.dismiss();
            callPreCheckApi(id, presentReason.get(position).getId());
        }).show();
    }

    /**
     * Parses a year-month-day string and returns it as a short month-name and day label; on a
     * parse error the current date is formatted instead, because mDate starts as now.
     */
    public String convertdate(String str) {
        Date mDate = new Date();
        try {
            mDate = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf_format.format(mDate);
    }

    /**
     * Sets weightSum to the number of groups and gives each group a zero-width column with weight
     * 1, so the columns share the width equally; three groups each take a third. Each colour
     * becomes a row with an oval swatch coloured "#" plus its code, bold when marked.
     */
    private void setColourStateLayout() {
        ll_colour_state.setWeightSum(colourTypes.size());
        // Old legend views are removed first, because this runs again on each reload and each
        // detail selection.
        ll_colour_state.removeAllViews();
        ll_colour_state.removeAllViewsInLayout();
        ll_colour_state.setVisibility(View.VISIBLE);
        vw_cal_bottom_divider.setVisibility(View.VISIBLE);
        for (int i = 0; i < colourTypes.size(); i++) {
            final LinearLayout ll_child = new LinearLayout(mainActivity);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            ll_child.setLayoutParams(param);
            ll_child.setOrientation(LinearLayout.VERTICAL);
            for (int j = 0; j < colourTypes.get(i).size(); j++) {

                LayoutInflater cInflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // One legend row per colour type
                View view = cInflater.inflate(R.layout.row_attendance_colour_list, null);
                LinearLayout ll_state_color = view.findViewById(R.id.ll_count1);
                TextView tv_state_name = view.findViewById(R.id.tv_count1);
                View vw_state_color = view.findViewById(R.id.vw_count1);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);

                tv_state_name.setText(colourTypes.get(i).get(j).getTitle());
                if(colourTypes.get(i).get(j).isBold()){
                    tv_state_name.setTypeface(null, Typeface.BOLD);
                }else {
                    tv_state_name.setTypeface(null, Typeface.NORMAL);
                }
                shape.setColor(Color.parseColor("#" + colourTypes.get(i).get(j).getCode()));
                vw_state_color.setBackground(shape);

                ll_child.addView(view);
            }
            ll_colour_state.addView(ll_child);
        }
        ll_colour_state.requestLayout();
        ll_colour_state.invalidate();
    }

    /**
     * Applies isCalendar to the toggle icon and the list or calendar views, rebinds the calendar
     * tap and leave-summary handlers, then updates buttons without loading a day detail.
     */
    private void checkAndUpdateView() {
        if (!isCalendar) {
            iv_change_view.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.ic_calender_2x_black));
            ll_listview_header.setVisibility(View.VISIBLE);
            rv_attendance_list.setVisibility(View.VISIBLE);
            ll_calender_view.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            iv_change_view.setImageDrawable(ContextCompat.getDrawable(mainActivity, R.drawable.ic_list_2x_black));
            ll_listview_header.setVisibility(View.GONE);
            rv_attendance_list.setVisibility(View.GONE);
            monthlyCalendarView.refreshCalander(attendanceDetails);
        }

        monthlyCalendarView.setDateEventHandler(position -> callMonthlyCalendarClick(position));
        tv_view_leave_summary.setOnClickListener(v -> {
            Intent intent = new Intent(mainActivity, LeaveSummaryActivity.class);
            intent.putExtra("EMPLOYEE_ID", emp_id);
            startActivity(intent);
        });
        checkSelectionStatus(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mainActivity null, and the view code here dereferences it.
        if (context instanceof SwipeMonthlyAttendanceActivity) {
            mainActivity = (SwipeMonthlyAttendanceActivity) context;
        }
    }

    /**
     * Returns false only when the past-day flag is 0, a status change has been made and the cycle
     * can be approved; every other combination returns true.
     */
    public boolean checkBackPressed() {
        if(managerMarkPastDayAttendanceFlag!=0 || isUpdateStatusDone == false || displayApprovalCycleFlag != 1){
            return true;
        }else {
            return false;
        }
    }
}
