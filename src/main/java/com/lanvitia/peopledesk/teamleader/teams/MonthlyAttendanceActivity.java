/*
 * Shows one team member's attendance for a chosen cycle, as a calendar or a list, and lets the
 * viewer pick days to change their status or approve the whole cycle. initViews reads the employee
 * passed in the intent, wires every control and calls callAttendanceList. The cycle-list response
 * in onSuccessResponse refills the shared lists, flags and cycle header, then calls
 * checkAndUpdateView. Day taps and select-all fill selectedEmployee, which maps a shift date to
 * its row index. checkSelectionStatus then sets the buttons and loads a single day's detail into
 * attendanceYouResponce, which the update-status button reads. A successful status change,
 * approval or regularize result reloads the cycle list, and that reload clears the selection.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.MonthlyAttendanceResponce;
import com.lanvitia.peopledesk.models.youtab.AttendancePreCheckResponse;
import com.lanvitia.peopledesk.mytab.MyAttendanceDetailListAdapter;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;
import com.lanvitia.peopledesk.teamleader.teams.leavesummary.LeaveSummaryActivity;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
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

public class MonthlyAttendanceActivity extends LanvitiaBaseActivity {

    LinearLayout ll_emp_data, ll_header_data, ll_bottom, ll_colour_state, ll_empty, ll_listview_header, ll_calender_view;
    TextView tv_name, tv_designation, tv_emp_id, tv_branch_name, tv_attendance_cycle, tv_update_status, tv_approve_cycle, tv_select_all, tv_view_leave_summary, tv_lwd;
    ImageView iv_profile_ic, iv_change_view, iv_previous, iv_next;
    View vw_cal_bottom_divider;
    RecyclerView rv_attendance_list;
    MyAttendanceDetailListAdapter attendanceDetailListAdapter;
    /**
     * These lists are final and are only cleared and refilled, so the adapters and dialogs built
     * on these instances see each new response without being rebound.
     */
    final List<MonthlyAttendanceResponce.BranchDetails> branchDetailsDetails = new ArrayList<>();
    final List<MonthlyAttendanceResponce.AttendanceDetail> attendanceDetails = new ArrayList<>();
    final List<MonthlyAttendanceResponce.AttendanceStatus> attendanceStatus = new ArrayList<>();
    final List<ListDialogResponse> otApprovalReasonList = new ArrayList<>();
    final List<List<MonthlyAttendanceResponce.ColorType>> colourTypes = new ArrayList<>();
    final List<ListDialogResponse> presentReason = new ArrayList<>();
    /**
     * Key is a row's shift date as a string and value is that row's index in attendanceDetails as
     * a string; callers parse the value back with Integer.parseInt to reach the row, so entries
     * are only valid for the list they were built from.
     */
    final HashMap<String, String> selectedEmployee = new HashMap<>();
    MonthlyAttendanceAdapter adapter;
    /**
     * Holds the last day-wise detail response; the update-status button reads its first attendance
     * row when exactly one date is selected.
     */
    AttendanceYouResponce attendanceYouResponce;
    /**
     * sdf parses the server's yyyy-MM-dd dates and sdf_format turns them into short month-and-day
     * labels for the cycle header and picker.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    final SimpleDateFormat sdf_format = new SimpleDateFormat("MMM dd");
    /**
     * managerMarkPastDayAttendanceFlag decides which row flag makes a day selectable:
     * getOtEditFlag when it is 1, getEditFlag otherwise; all of these flags are overwritten by
     * each cycle-list response.
     */
    int emp_id = -1, shuffleFlag = 0, cycleAttendanceFlag = 0, shuffle_manager_flag = 0, managerMarkPastDayAttendanceFlag = 0, shiftSelectionFlag = 0, preCheckApiFlag = 0;
    String contact_no = "", profile_url = "", cycle_start = "", cycle_end = "", outlet_name = "", outlet_address = "", manager_name = "", emp_display_id = "", segment_name = "";
    /**
     * Default instance that initViews replaces with the intent extra, which may be null if the
     * extra is absent.
     */
    TLMyTeamResponse.TeamList teamListData = new TLMyTeamResponse().new TeamList();
    /**
     * isAllChecked drives the select-all label and toggle; isCalendar says whether the calendar or
     * the list is currently shown.
     */
    boolean isAllChecked = false, isCalendar = true;
    List<MonthlyAttendanceResponce.CycleDetails> cycleDetails = new ArrayList<>();
    List<ListDialogResponse> shiftSelectionDataList = new ArrayList<>();
    /**
     * attendanceCycleSelectedPosition indexes cycleDetails and starts at 0; currentCycleFlag is
     * what callAttendanceList sends and starts at 1 for the first load; displayApprovalCycleFlag
     * equal to 1 lets the approve button become clickable.
     */
    Integer currentCycleFlag = 1, viewTypeFlag = -1, displayApprovalCycleFlag = -1, attendanceCycleSelectedPosition = 0;
    /**
     * Set true after a dynamic off update or a cycle approval, and false after a plain status
     * update; checkBackPressed reads it.
     */
    boolean isUpdateStatusDone = false;
    private RelativeLayout rlApprovalViewLog;
    private RecyclerView rv_recycle_details;
    private CardView cv_detail;
    private NestedScrollView sv_scroll;
    private MonthlyCalendarView monthlyCalendarView;
    /**
     * Request code for the regularize screen, checked in onActivityResult.
     */
    private static final int INTENT_REGULARIZE = 101;
    /**
     * Backing list of the detail card's adapter, rebuilt by setDetailView and emptied by
     * callHideDayDetail.
     */
    List<AttendanceYouResponce.AttendanceDetail.Description> attendanceDetailDescriptionList = new ArrayList<>();
    /**
     * Shifts of the day from the last detail response; getMultiShiftData builds one chooser entry
     * per element.
     */
    private final List<AttendanceYouResponce.AttendanceDetail> attendanceDetailList = new ArrayList<>();
    /**
     * Index of a non-editable day tapped only to view its detail; it is drawn checked but never
     * put in selectedEmployee, and -1 means there is none.
     */
    int disbaledSelecetedPos = -1;
    /**
     * Copied from each day detail response; setDetailView adds the shift chooser row only when it
     * is 1.
     */
    private int multiShiftFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and this activity to the base activity's onCreate.
        super.onCreate(savedInstanceState, R.layout.activity_monthly_attendance, this);
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Binds views, styles the arrows and log button, attaches both recycler adapters to their
     * shared lists, installs every click handler, fills the header from the intent's employee and
     * ends with the first cycle-list request.
     */
    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_mothly_attendance));
        // The extra is cast straight to TeamList; a missing extra leaves null, which the header
        // block below checks before use.
        teamListData = (TLMyTeamResponse.TeamList) getIntent().
                getSerializableExtra("EMPLOYEE_DATA");

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_designation = (TextView) findViewById(R.id.tv_designation);
        tv_emp_id = (TextView) findViewById(R.id.tv_emp_id);
        tv_branch_name = (TextView) findViewById(R.id.tv_branch_name);
        tv_attendance_cycle = (TextView) findViewById(R.id.tv_attendance_cycle);
        tv_update_status = (TextView) findViewById(R.id.tv_update_status);
        tv_approve_cycle = (TextView) findViewById(R.id.tv_approve_cycle);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        tv_view_leave_summary = (TextView) findViewById(R.id.tv_view_leave_summary);
        tv_lwd = (TextView) findViewById(R.id.tv_lwd);
        iv_profile_ic = findViewById(R.id.iv_profile_ic);
        rv_attendance_list = (RecyclerView) findViewById(R.id.rv_attendance_list);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_emp_data = (LinearLayout) findViewById(R.id.ll_emp_data);
        ll_header_data = (LinearLayout) findViewById(R.id.ll_header_data);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_listview_header = (LinearLayout) findViewById(R.id.ll_listview_header);
        ll_calender_view = (LinearLayout) findViewById(R.id.ll_calender_view);
        ll_colour_state = (LinearLayout) findViewById(R.id.ll_colour_state);
        vw_cal_bottom_divider = findViewById(R.id.vw_cal_bottom_divider);
        iv_change_view = findViewById(R.id.iv_change_view);
        iv_previous = findViewById(R.id.iv_previous);
        iv_next = findViewById(R.id.iv_next);

        rlApprovalViewLog = findViewById(R.id.rlApprovalViewLog);

        rv_recycle_details = findViewById(R.id.rv_recycle_details);
        cv_detail = findViewById(R.id.cv_detail);
        sv_scroll = findViewById(R.id.sv_scroll);
        // Underlines the leave-summary label with HTML, the same way the cycle label is underlined
        // later.
        tv_view_leave_summary.setText(Html.fromHtml("<u>" + getString(R.string.act_available_leave) + "</u>"));
        // One drawable instance is set as the background of both arrow buttons.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(12f);
        shape.setStroke(2, ContextCompat.getColor(this, R.color.sv_border_widget));
        iv_previous.setBackground(shape);
        iv_next.setBackground(shape);

        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setCornerRadius(15.0f);
        shape1.setColor(Color.WHITE);
        shape1.setStroke(2, ContextCompat.getColor(this, R.color.divider));
        rlApprovalViewLog.setBackground(shape1);
        //init
        monthlyCalendarView = findViewById(R.id.calendar_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_attendance_list.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls with the outer NestedScrollView
        // instead of on its own.
        ViewCompat.setNestedScrollingEnabled(rv_attendance_list, false);
        // The adapter holds the attendanceDetails instance itself, so refills plus
        // notifyDataSetChanged are enough to redraw it.
        adapter = new MonthlyAttendanceAdapter(this, attendanceDetails);
        rv_attendance_list.setAdapter(adapter);

        ViewCompat.setNestedScrollingEnabled(rv_recycle_details, false);
        LinearLayoutManager attdDetailLL = new LinearLayoutManager(this);
        rv_recycle_details.setLayoutManager(attdDetailLL);
        attendanceDetailListAdapter = new MyAttendanceDetailListAdapter(this, attendanceDetailDescriptionList);
        rv_recycle_details.setAdapter(attendanceDetailListAdapter);

        // Builds the picker rows from cycleDetails, with a start–end label and the cycle's current
        // flag as id. The picked position becomes the selected index and the list reloads only if
        // setAttendanceCycleView accepts it; with no cycles the tap does nothing.
        tv_attendance_cycle.setOnClickListener(view -> {
            List<ListDialogResponse> cycleList = new ArrayList<>();
            if (!cycleDetails.isEmpty()) {
                for (MonthlyAttendanceResponce.CycleDetails data : cycleDetails) {
                    String date = convertdate(data.getCycleStartDate()) + " - " + convertdate(data.getCycleEndDate());
                    // This local only feeds the picker row id; the field of the same name is
                    // updated by setAttendanceCycleView.
                    Integer currentCycleFlag = data.getCurrentCycle();
                    ListDialogResponse cData = new ListDialogResponse();
                    cData.setName(date);
                    cData.setId(currentCycleFlag);
                    cycleList.add(cData);
                }
                new ListDialog(this, getString(R.string.act_mark_atten_select), cycleList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        attendanceCycleSelectedPosition = position;
                        if (setAttendanceCycleView()) {
                            callAttendanceList();
                        }
                    }
                }).show();
            }
        });
        // The button is made clickable only while something is selected. One date with past-day
        // marking or shift selection on opens the regularize screen for that day. Several dates
        // with shift selection on open it in multi-date mode. Every other case shows the status
        // picker.
        tv_update_status.setOnClickListener(view -> {
            if ((managerMarkPastDayAttendanceFlag == 1 || shiftSelectionFlag == 1) && selectedEmployee.size() == 1) {
                // Relies on the day detail that checkSelectionStatus requested when the selection
                // became a single date; an empty detail list does nothing.
                if (attendanceYouResponce.getAttendanceDetails().size() > 0) {
                    Intent intent = new Intent(this, MonthlyAttendanceRegularizeActivity.class);
                    intent.putExtra("DATA", (Serializable) attendanceYouResponce.getAttendanceDetails().get(0));
                    intent.putExtra("EMPLOYEE_ID", emp_id);
                    // A temporary shift under multi-shift mode gets the temporary attendance
                    // types; every other day gets the normal type list.
                    if (attendanceYouResponce.getMultiShiftFlag() == 1 &&
                            attendanceYouResponce.getAttendanceDetails().get(0).getShiftType().equalsIgnoreCase("temporary")) {
                        intent.putExtra("TYPE_LIST", (Serializable) attendanceYouResponce.getTemporaryAttendanceType());
                    } else
                        intent.putExtra("TYPE_LIST", (Serializable) attendanceYouResponce.getAttendanceType());
                    intent.putExtra("FUTURE_ATTENDANCE_TYPE", (Serializable) attendanceYouResponce.
                            getFutureAttendanceType());
                    intent.putExtra("REASON_LIST", (Serializable) attendanceYouResponce.getAttendanceTypeListg());
                    intent.putExtra("SHIFT_BUFFER_TIME", attendanceYouResponce.getOpenShiftBufferTime());
                    intent.putExtra("OVERTIME_DATA", attendanceYouResponce.getOvertimeData());
                    intent.putExtra("OVERTIME_APPROVAL_REASON", (Serializable) otApprovalReasonList);
                    intent.putExtra("SHIFT_SELECTION_FLAG", attendanceYouResponce.getAddShiftOnCheckInFlag());
                    intent.putExtra("SHIFT_SELECTION_DATA", (Serializable) attendanceYouResponce.getShifts());

                    intent.putExtra("MULTI_LOC_CHECKIN_FLAG", attendanceYouResponce.getMultilocationCheckinFlag());
                    intent.putExtra("MULTI_LOC_CHECKOUT_FLAG", attendanceYouResponce.getMultilocationCheckoutFlag());
                    intent.putExtra("MULTI_LOC_ALL_OUTLET", attendanceYouResponce.getMultilocationIsAllOutlet());

                    // The whole day response is passed too, alongside the individual fields taken
                    // from it above.
                    intent.putExtra("ATTENDANCE_DAY_WISE", attendanceYouResponce);

                    // The result comes back to onActivityResult, which reloads the cycle on
                    // RESULT_OK.
                    startActivityForResult(intent, INTENT_REGULARIZE);
                }
            } else if (shiftSelectionFlag == 1 && selectedEmployee.size() > 1) {
                // Multi-date mode passes the selection map itself plus a type list converted from
                // attendanceStatus: id to id, title to name, value to idValue, and api copied
                // across.
                Intent intent = new Intent(this, MonthlyAttendanceRegularizeActivity.class);
                intent.putExtra("DATA_MULTIPLE", selectedEmployee);
                intent.putExtra("EMPLOYEE_ID", emp_id);
                List<ListDialogResponse> dataTypeList = new ArrayList<>();
                for (MonthlyAttendanceResponce.AttendanceStatus at : attendanceStatus) {
                    ListDialogResponse cData = new ListDialogResponse();
                    cData.setId(at.getId());
                    cData.setName(at.getTitle());
                    cData.setIdValue(at.getValue());
                    cData.setApi(at.getApi());
                    dataTypeList.add(cData);
                }
                intent.putExtra("DATA_MULTIPLE_TYPE_LIST", (Serializable) dataTypeList);
                intent.putExtra("DATA_MULTIPLE_PRESENT_REASON", (Serializable) presentReason);

                intent.putExtra("SHIFT_SELECTION_FLAG", shiftSelectionFlag);
                intent.putExtra("SHIFT_SELECTION_DATA", (Serializable) shiftSelectionDataList);

                startActivityForResult(intent, INTENT_REGULARIZE);
            } else {
                // Chosen status values route three ways. dynamic_im_off posts to that status's own
                // endpoint, and present asks for a reason and runs the pre-check first. Anything
                // else is submitted at once with reason 0 and half-day -1, so callApproveStatus
                // leaves both out of the body.
                StatusSelectionDialog dialog = new StatusSelectionDialog(this, attendanceStatus, new ArrayList<ListDialogResponse>(),
                        (di, i) -> {
                            di.dismiss();
                            if (attendanceStatus.get(i).getValue().equals("dynamic_im_off")) {
                                callDynamicIamOffApiCall(attendanceStatus.get(i));
                            } else if (attendanceStatus.get(i).getValue().equals("present")) {
                                getPresentReason(attendanceStatus.get(i).getValue());
                            } else {
                                callApproveStatus(attendanceStatus.get(i).getValue(), 0, -1);
                            }
                        });
                dialog.show();
            }
        });

        // The confirmation names the employee in bold; only a callback index of 1 sends the
        // approval for the current cycle's start and end dates.
        tv_approve_cycle.setOnClickListener(view -> {
            CommonCustomDialog confiDialog = new CommonCustomDialog(this, null,
                    "", "You are about to approve attendance for <b>"
                    + tv_name.getText().toString() + "</b>, continue?", "TL_EMP_ATTEN_SUMMARY",
                    false, true,
                    "Approve", getString(R.string.cancel), new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    if (i == 1) {
                        callUpdateCycle();
                    }
                }
            });
            confiDialog.show();
        });
        if (teamListData != null) {
            tv_name.setText(teamListData.getEmployeeName());
            tv_designation.setText(teamListData.getRoleName());
            // An empty last working date hides the LWD line instead of showing a blank value.
            if (teamListData.getEmployeeLastWorkingDate().isEmpty()) {
                tv_lwd.setVisibility(View.GONE);
            } else {
                tv_lwd.setText("LWD : " + teamListData.getEmployeeLastWorkingDate());
                tv_lwd.setVisibility(View.VISIBLE);
            }
            tv_emp_id.setText("Emp ID : " + teamListData.getEmpId());
            // emp_id is what every request in this class sends, so it must be set here before
            // callAttendanceList at the end of initViews.
            emp_display_id = teamListData.getEmpId();
            emp_id = teamListData.getId();
            profile_url = teamListData.getProfilePicture();
            ImageUtils.loadImage(this, iv_profile_ic,
                    profile_url, true, false);
        }

        // The popup opens only when a profile picture URL was supplied.
        iv_profile_ic.setOnClickListener(view -> {
            if (!profile_url.equals("")) {
                ImageUtils.popupImage(this, profile_url);
            }
        });

        ll_emp_data.setOnClickListener(view -> {

        });

        // Switches between calendar and list, swapping the toggle icon to offer the other view,
        // and refreshes whichever one becomes visible. The day detail card is cleared on every
        // switch.
        iv_change_view.setOnClickListener(view -> {
            if (!isCalendar) {
                iv_change_view.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_list_2x_black));
                ll_listview_header.setVisibility(View.GONE);
                rv_attendance_list.setVisibility(View.GONE);
                ll_calender_view.setVisibility(View.VISIBLE);
                monthlyCalendarView.refreshCalander(attendanceDetails);
                isCalendar = true;
            } else {
                iv_change_view.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_calender_2x_black));
                ll_listview_header.setVisibility(View.VISIBLE);
                rv_attendance_list.setVisibility(View.VISIBLE);
                ll_calender_view.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                isCalendar = false;
            }
            callHideDayDetail();
        });

        // Select-all skips rows that are not editable under the current mode and adds the rest to
        // the map. For example, with the mode flag 0 and edit flags 1, 0, 1, rows 0 and 2 are
        // added. Unselect-all unchecks every checked row and removes its date.
        tv_select_all.setOnClickListener(view -> {
            if (!isAllChecked) {
                for (int i = 0; i < attendanceDetails.size(); i++) {
                    if (managerMarkPastDayAttendanceFlag == 1 && attendanceDetails.get(i).getOtEditFlag() == 0) {

                    } else if (managerMarkPastDayAttendanceFlag != 1 && attendanceDetails.get(i).getEditFlag() == 0) {

                    } else if (!attendanceDetails.get(i).isCheckFlag()) {
                        attendanceDetails.get(i).setCheckFlag(true);
                        selectedEmployee.put(String.valueOf(attendanceDetails.get(i).getShiftDate()), String.valueOf(i));
                    }
                }
                isAllChecked = true;
            } else {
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
            // Passing false means a detail loads only if the toggle leaves exactly one date
            // selected; otherwise an empty selection hides the card.
            checkSelectionStatus(false);
        });
        // The calendar reports a tapped day as its index in attendanceDetails; checkAndUpdateView
        // installs the same handler again after each load.
        monthlyCalendarView.setDateEventHandler(date -> {
            callMonthlyCalendarClick(date);

        });
        // Next moves toward index 0 and previous toward the end of cycleDetails;
        // setAttendanceCycleView hides each arrow at its end and rejects an index outside the
        // list, and the list reloads only when the index is accepted.
        iv_next.setOnClickListener(view -> {
            attendanceCycleSelectedPosition = attendanceCycleSelectedPosition - 1;
            if (setAttendanceCycleView()) {
                callAttendanceList();
            }
        });
        iv_previous.setOnClickListener(view -> {

            attendanceCycleSelectedPosition = attendanceCycleSelectedPosition + 1;
            if (setAttendanceCycleView()) {
                callAttendanceList();
            }
        });
        // The first load sends the default current-cycle flag of 1 because cycleDetails is still
        // empty here.
        callAttendanceList();
    }

    /**
     * An editable day toggles in the selection. A non-editable day is only shown when nothing is
     * selected: it becomes the checked view-only day and its detail is requested. For example,
     * tapping non-editable day 4 with no selection sets disbaledSelecetedPos to 4. Tapping
     * editable day 2 next clears day 4 and loads day 2's detail.
     */
    private void callMonthlyCalendarClick(int date) {
        boolean callSelectionStatusAPI = false;
        if (managerMarkPastDayAttendanceFlag == 1 && attendanceDetails.get(date).getOtEditFlag() == 1) {
            addSelectedEmployee(date);
        } else if (managerMarkPastDayAttendanceFlag != 1 && attendanceDetails.get(date).getEditFlag() == 1) {
            addSelectedEmployee(date);
        } else {
            if (selectedEmployee.isEmpty()) {
                if (disbaledSelecetedPos >= 0) {
                    attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(false);
                }
                disbaledSelecetedPos = date;
                attendanceDetails.get(date).setCheckFlag(true);
                callSelectionStatusAPI = true;
            }
        }
        adapter.notifyDataSetChanged();
        // Only the view-only tap passes true; a single editable selection still loads its details.
        checkSelectionStatus(callSelectionStatusAPI);
    }

    /**
     * Any manual toggle resets isAllChecked so the label reads select-all again. It also drops the
     * view-only day, because a view-only mark and a real selection are never shown together.
     */
    public void addSelectedEmployee(int pos) {
        isAllChecked = false;
        if (disbaledSelecetedPos >= 0) {
            attendanceDetails.get(disbaledSelecetedPos).setCheckFlag(false);
            disbaledSelecetedPos = -1;
        }
        if (attendanceDetails.get(pos).isCheckFlag()) {
            attendanceDetails.get(pos).setCheckFlag(false);
            selectedEmployee.remove(String.valueOf(attendanceDetails.get(pos).getShiftDate()));
        } else {
            attendanceDetails.get(pos).setCheckFlag(true);
            selectedEmployee.put(String.valueOf(attendanceDetails.get(pos).getShiftDate()), String.valueOf(pos));
        }
    }

    /**
     * With dates selected, update-status is enabled and approve is disabled. With none,
     * update-status is disabled and approve is re-enabled only when the cycle allows approval;
     * otherwise approve keeps its previous state.
     */
    private void checkSelectionStatus(boolean calBool) {
        if (selectedEmployee.size() > 0) {
            tv_update_status.setClickable(true);
            tv_approve_cycle.setClickable(false);
            tv_update_status.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_action));
            tv_approve_cycle.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_light));
        } else {
            tv_update_status.setClickable(false);
            tv_update_status.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_light));
            if (displayApprovalCycleFlag == 1) {
                tv_approve_cycle.setClickable(true);
                tv_approve_cycle.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_action));
            }
        }
        if (isAllChecked) {
            tv_select_all.setText(R.string.act_monthly_atten_unselect_all);
        } else {
            tv_select_all.setText(getText(R.string.act_monthly_atten_select_all));
        }
        // With calBool true or a single selected date, details load for the single selected date,
        // else for the view-only day, else the card is hidden.
        if (calBool || selectedEmployee.size() == 1) {
            if (selectedEmployee.size() == 1) {
                // Runs once, since this branch needs exactly one entry; the stored index is parsed
                // back to find that row's date.
                for (String next : selectedEmployee.keySet()) {
                    int pos = Integer.parseInt(selectedEmployee.get(next));
                    callDayWiseAttendDetails(attendanceDetails.get(pos).getShiftDate());
                }
            } else {
                if (disbaledSelecetedPos >= 0) {
                    callDayWiseAttendDetails(attendanceDetails.get(disbaledSelecetedPos).getShiftDate());
                } else {
                    callHideDayDetail();
                }
            }
        } else {
            // Otherwise the card stays as it was unless the selection is now empty.
            if (selectedEmployee.isEmpty()) {
                callHideDayDetail();
            }
        }
    }

    /**
     * Empties the description list and notifies its adapter before hiding the card, so no stale
     * rows remain when it is next shown.
     */
    private void callHideDayDetail() {
        attendanceDetailDescriptionList.clear();
        if (attendanceDetailListAdapter != null) {
            attendanceDetailListAdapter.notifyDataSetChanged();
        }
        cv_detail.setVisibility(View.GONE);
    }

    /**
     * Posts the chosen status id, the employee and every selected date to the endpoint named by
     * the status's api value. Dates come from HashMap iteration, so their order is not fixed. On a
     * true status the user confirms the message and the cycle is reloaded with isUpdateStatusDone
     * set.
     */
    private void callDynamicIamOffApiCall(MonthlyAttendanceResponce.AttendanceStatus attendanceStatus) {
        Dialog dialog = LanvitiaProgressDialog.showLoader(this, false);
        List<String> dateList = new ArrayList<>();
        if (selectedEmployee.size() > 0) {
            for (String next : selectedEmployee.keySet()) {
                int pos = Integer.parseInt(selectedEmployee.get(next));
                dateList.add(attendanceDetails.get(pos).getShiftDate());
            }
        }
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("id", attendanceStatus.getId());
            mJsonObject.put("emp_id", emp_id);
            JSONArray mJSonArray = new JSONArray();
            for (int i = 0; i < dateList.size(); i++) {
                mJSonArray.put(String.valueOf(dateList.get(i)));
            }
            mJsonObject.put("cycle_date", mJSonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(this);
        try {
            // The loader dialog goes to the helper with the request; the helper's onFailure
            // callback here is empty.
            mRestData.postEnDataMss("attend", new String[]{"api/" + attendanceStatus.getApi()},
                    mJsonObject, dialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) throws Exception {
                            SuccessResult mSuccessResult = (SuccessResult) new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                            if (mSuccessResult != null) {
                                if (mSuccessResult.getStatus()) {
                                    NativeUtils.commonHepAlertCallBack(MonthlyAttendanceActivity.this,
                                            mSuccessResult.getMessage(), false, new NativeDialogClickListener() {
                                                @Override
                                                public void onPositive(DialogInterface dialog) {
                                                    // Sets the shared static flag on
                                                    // LanvitiaSessionManager to F after a successful
                                                    // change, the same as the cycle update and approval
                                                    // paths do.
                                                    LanvitiaSessionManager.newTlUpdateFlag = "F";
                                                    isUpdateStatusDone = true;
                                                    callAttendanceList();
                                                }

                                                @Override
                                                public void onNegative(DialogInterface dialog) {

                                                }
                                            }, "COMMON_HEP_ALERT_CALLBACK");

                                } else {
                                    NativeUtils.successNoAlert(MonthlyAttendanceActivity.this);
                                }
                            } else {
                                NativeUtils.successNoAlert(MonthlyAttendanceActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(String result, CommonErrorResult mCommonErrorResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches on the request path; the three cases match the paths this class passes to
     * callPostDataMssAttend.
     */
    @Override
    public void onSuccessResponse(final String path, String result) {

        switch (path) {
            case "api/day_wise_attendance_detail":
                PerformanceMonitor.stopEvent();
                // Day detail: a true status replaces the shift list, records the multi-shift flag
                // and shows the first shift; an empty detail list hides the card, and a false
                // status changes nothing.
                attendanceYouResponce = (AttendanceYouResponce) new Gson().fromJson(NativeUtils.getJsonReader(result), AttendanceYouResponce.class);
                if (attendanceYouResponce != null) {
                    if (attendanceYouResponce.getStatus()) {
                        attendanceDetailDescriptionList.clear();
                        attendanceDetailList.clear();
                        attendanceDetailList.addAll(attendanceYouResponce.getAttendanceDetails());
                        multiShiftFlag = attendanceYouResponce.getMultiShiftFlag();
                        if (!attendanceYouResponce.getAttendanceDetails().isEmpty()) {
                            // Both branches show shift 0; with multi-shift on, setDetailView also
                            // adds the chooser row marking shift 0 as selected.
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
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/get_employee_cycle_attendance_list":
                // Cycle list: every shared list, the selection and the view-only index are reset
                // before refilling, because selection values are row indices that would point at
                // the wrong days in the new list.
                MonthlyAttendanceResponce mAttendanceResponce = (MonthlyAttendanceResponce) new Gson().fromJson(NativeUtils.getJsonReader(result), MonthlyAttendanceResponce.class);
                if (mAttendanceResponce != null) {
                    if (mAttendanceResponce.getStatus()) {
                        ll_emp_data.setVisibility(View.VISIBLE);
                        attendanceDetails.clear();
                        selectedEmployee.clear();
                        disbaledSelecetedPos = -1;
                        attendanceStatus.clear();
                        branchDetailsDetails.clear();
                        presentReason.clear();
                        colourTypes.clear();
                        otApprovalReasonList.clear();
                        branchDetailsDetails.addAll(mAttendanceResponce.getBranchDetails());
                        attendanceDetails.addAll(mAttendanceResponce.getAttendanceDetails());
                        attendanceStatus.addAll(mAttendanceResponce.getAttendanceStatus());
                        presentReason.addAll(mAttendanceResponce.getPresentReason());
                        colourTypes.addAll(mAttendanceResponce.getColorTypes());
                        otApprovalReasonList.addAll(mAttendanceResponce.getOtApprovalReasons());
                        shuffleFlag = mAttendanceResponce.getShuffleFlag();
                        managerMarkPastDayAttendanceFlag = mAttendanceResponce.getManagerMarkPastDayAttendanceFlag();
                        shiftSelectionFlag = mAttendanceResponce.getAddShiftOnCheckInFlag();
                        shiftSelectionDataList = mAttendanceResponce.getShifts();
                        preCheckApiFlag = mAttendanceResponce.getPreCheckApiFlag();

                        // Only the first row is stamped with the past-day marking flag.
                        if (attendanceDetails.size() > 0)
                            attendanceDetails.get(0).setManagerMarkPastDayAttendanceFlag(managerMarkPastDayAttendanceFlag);
                        // Reads the approval flag from the new response's cycle list at the
                        // current index, before cycleDetails is replaced below.
                        displayApprovalCycleFlag = mAttendanceResponce.getCycleDetails().
                                get(attendanceCycleSelectedPosition).getDisplayApprovalCycleFlag();
                        // With past-day marking on, the approve button is hidden entirely;
                        // otherwise it is shown and coloured and made clickable by the cycle's
                        // approval flag.
                        if (managerMarkPastDayAttendanceFlag == 1) {
                            tv_approve_cycle.setVisibility(View.GONE);
                        } else {
                            tv_approve_cycle.setVisibility(View.VISIBLE);
                            if (displayApprovalCycleFlag == 1) {
                                tv_approve_cycle.setClickable(true);
                                tv_approve_cycle.setBackgroundColor(getResources().getColor(R.color.app_action_color));
                            } else {
                                tv_approve_cycle.setClickable(false);
                                tv_approve_cycle.setBackgroundColor(getResources().getColor(R.color.calender_greyed));
                            }
                        }

                        // View type 1 forces the calendar and 2 forces the list, both hiding the
                        // toggle; 0 shows the toggle and starts in calendar view; any other value
                        // keeps the current view.
                        viewTypeFlag = mAttendanceResponce.getViewTypeId();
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
                        // The new cycle list replaces the old one and the header and arrows are
                        // redrawn from it; the boolean result is not needed here.
                        cycleDetails = mAttendanceResponce.getCycleDetails();

                        setAttendanceCycleView();
                        shuffle_manager_flag = mAttendanceResponce.getShuffleManagerFlag();
                        // Builds the branch address from six fields of the first branch entry, so
                        // the response must carry at least one branch.
                        ArrayList<String> branchAddress = new ArrayList<>();
                        branchAddress.add(branchDetailsDetails.get(0).getBuildingName());
                        branchAddress.add(branchDetailsDetails.get(0).getBranchStreet());
                        branchAddress.add(branchDetailsDetails.get(0).getCityName());
                        branchAddress.add(branchDetailsDetails.get(0).getState());
                        branchAddress.add(branchDetailsDetails.get(0).getCountry());
                        branchAddress.add(branchDetailsDetails.get(0).getPincode());
                        outlet_name = branchDetailsDetails.get(0).getBranchName();
                        manager_name = branchDetailsDetails.get(0).getManagerName();
                        outlet_address = NativeUtils.getArrayToString(branchAddress);
                        outlet_address = NativeUtils.getArrayToString(branchAddress);
                        contact_no = branchDetailsDetails.get(0).getContactNo();
                        segment_name = branchDetailsDetails.get(0).getSegmentName();
                        tv_branch_name.setText(outlet_name);
                        cycleAttendanceFlag = mAttendanceResponce.getCycleAttendanceFlag();
                        // With rows present, the chosen view is shown and the calendar is
                        // refreshed either way; the bottom bar appears only when cycle attendance
                        // is enabled. With no rows, the empty state replaces the header, list and
                        // bottom bar.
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
                            if (mAttendanceResponce.getCycleAttendanceFlag() == 1) {
                                ll_bottom.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            ll_header_data.setVisibility(View.GONE);
                            rv_attendance_list.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.GONE);
                        }
                        // Cleared because the selection was just emptied, so the label must read
                        // select-all again.
                        isAllChecked = false;
                        if (mAttendanceResponce.getCycleAttendanceFlag() == 1) {
                            tv_select_all.setVisibility(View.VISIBLE);
                        } else {
                            tv_select_all.setVisibility(View.GONE);
                        }
                        // The legend is rebuilt only when colour types were returned; otherwise
                        // the views from the previous build stay on screen.
                        if (colourTypes.size() > 0) {
                            setColourStateLayout();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Finishes the load by re-applying the view and handlers; with the
                        // selection now empty, this also hides the detail card.
                        checkAndUpdateView();
                    } else {
                        NativeUtils.successNoAlert(MonthlyAttendanceActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MonthlyAttendanceActivity.this);
                }
                break;
            // Both update paths show the message and reload the cycle once the user confirms.
            // Approval also marks an update as done and finishes the activity, while a plain
            // status update clears that mark.
            case "api/update_the_employee_cycle_attendance":
            case "api/tl_approve_the_employee_cycle_attendance":
                SuccessResult mSuccessResult = (SuccessResult) new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (mSuccessResult != null) {
                    if (mSuccessResult.getStatus()) {
                        commonHepAlertCallBack(mSuccessResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.newTlUpdateFlag = "F";
                                if (!path.equals("api/update_the_employee_cycle_attendance")) {
                                    isUpdateStatusDone = true;
                                    finish();
                                } else {
                                    isUpdateStatusDone = false;
                                }
                                callAttendanceList();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(MonthlyAttendanceActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MonthlyAttendanceActivity.this);
                }
                break;
        }
    }

    /**
     * Only a successful return from the regularize screen reloads the cycle; other results or
     * request codes just pass to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_REGULARIZE) {
                callAttendanceList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailureResponse(String path, String result) {
    }

    @Override
    public void onRequestPermissionsResult(boolean locationGranted, int requestCode) {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    // This method used to show all the details of attendance employee
    private void setDetailView(AttendanceYouResponce.AttendanceDetail mDetailList, int tempPos) {
        attendanceDetailDescriptionList.clear();

        // The date row always comes first; if the shift date cannot be parsed the row is still
        // added, with no value set.
        AttendanceYouResponce.AttendanceDetail.Description dateTypeOBj = new AttendanceYouResponce().
                new AttendanceDetail().new Description();
        dateTypeOBj.setTitle("Date");
        try {
            dateTypeOBj.setValue(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf.parse(mDetailList.getShiftDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        attendanceDetailDescriptionList.add(dateTypeOBj);

        // The shift chooser row sits between the date row and the server's own description rows.
        if (multiShiftFlag == 1) {
            AttendanceYouResponce.AttendanceDetail.Description mMultiShiftOBj = new AttendanceYouResponce().
                    new AttendanceDetail().new Description();
            mMultiShiftOBj.setType("multiple_shift");
            mMultiShiftOBj.setTypeData(getMultiShiftData(tempPos));
            attendanceDetailDescriptionList.add(mMultiShiftOBj);
        }
        attendanceDetailDescriptionList.addAll(mDetailList.getDescription());
        if (attendanceDetailListAdapter != null) {
            attendanceDetailListAdapter.notifyDataSetChanged();
        }
        //This condition used for show view approval log button or not
        if (mDetailList.getViewApprovalLogFlag() == 1)
            rlApprovalViewLog.setVisibility(View.VISIBLE);
        else
            rlApprovalViewLog.setVisibility(View.GONE);
        // The card is shown after its list is rebuilt, then the page scrolls down to it and the
        // legend marks this day's type.
        cv_detail.setVisibility(View.VISIBLE);
        scrollToBottom();
        makeSelectedTypeBold(mDetailList);
    }

    //This method used to make bold the attendance type when its selected
    private void makeSelectedTypeBold(AttendanceYouResponce.AttendanceDetail mDetailList) {
        // Clears bold on every legend entry, then bolds each entry whose code exactly equals the
        // day's colour string; with no match, nothing is bold.
        for (List<MonthlyAttendanceResponce.ColorType> c1 : colourTypes) {
            for (MonthlyAttendanceResponce.ColorType c2 : c1) {
                if (c2.isBold())
                    c2.setBold(false);
                if (c2.getCode().equals(mDetailList.getColor())) {
                    c2.setBold(true);
                }
            }
        }
        // Redrawn because bold state is only read when the legend views are built.
        setColourStateLayout();
    }

    //This method used to scroll to the bottom of the page after selecting the details of the attendance employee
    private void scrollToBottom() {
        // Posted so the scroll runs after the card made visible above has been laid out.
        sv_scroll.post(new Runnable() {
            @Override
            public void run() {
                sv_scroll.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    }

    // This method used to put all the multi_shift details
    private List<AttendanceYouResponce.AttendanceDetail.Description.TypeData> getMultiShiftData(int tempPos) {
        // Builds one entry per shift, titled by shift name and flagged Y at tempPos and N
        // elsewhere; for example, three shifts with tempPos 0 give Y, N, N.
        List<AttendanceYouResponce.AttendanceDetail.Description.TypeData> mDataList = new ArrayList<>();
        for (int i = 0; i < attendanceDetailList.size(); i++) {
            AttendanceYouResponce.AttendanceDetail.Description.TypeData mTypeData = new AttendanceYouResponce().new
                    AttendanceDetail().new Description().new TypeData();
            mTypeData.setTitle(attendanceDetailList.get(i).getShiftName());
            if (i == tempPos) {
                mTypeData.setSelectedFlag("Y");
            } else {
                mTypeData.setSelectedFlag("N");
            }
            mDataList.add(mTypeData);
        }
        return mDataList;
    }


    //This method set the attendance cycle startDate and endDate for calander
    private boolean setAttendanceCycleView() {
        // Returns false and changes nothing for an index outside cycleDetails, so callers skip the
        // reload.
        if (attendanceCycleSelectedPosition < 0 || attendanceCycleSelectedPosition >= cycleDetails.size()) {
            return false;
        } else {
            // Index 0 hides next and the last index hides previous; with one cycle both are
            // hidden. For example, with three cycles index 1 shows both arrows and index 2 hides
            // previous.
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
            // These values feed the next cycle-list request and the cycle approval body.
            currentCycleFlag = cycleDetails.get(attendanceCycleSelectedPosition).getCurrentCycle();
            cycle_start = cycleDetails.get(attendanceCycleSelectedPosition).getCycleStartDate();
            cycle_end = cycleDetails.get(attendanceCycleSelectedPosition).getCycleEndDate();
            tv_attendance_cycle.setText(Html.fromHtml(" <u>  " + convertdate(cycle_start) + " - "
                    + convertdate(cycle_end) + "</u>"));
            return true;
        }
    }

    private void checkAndUpdateView() {
        // The list branch shows the list and hides the calendar. The calendar branch only hides
        // the list and refreshes the calendar, leaving the calendar container as onSuccessResponse
        // set it.
        if (!isCalendar) {
            iv_change_view.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_calender_2x_black));
            ll_listview_header.setVisibility(View.VISIBLE);
            rv_attendance_list.setVisibility(View.VISIBLE);
            ll_calender_view.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            iv_change_view.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_list_2x_black));
            ll_listview_header.setVisibility(View.GONE);
            rv_attendance_list.setVisibility(View.GONE);
            monthlyCalendarView.refreshCalander(attendanceDetails);
        }
        // Re-registering replaces the handler set in initViews with the same behaviour.
        monthlyCalendarView.setDateEventHandler(date -> {
            callMonthlyCalendarClick(date);
        });
        // The leave-summary link works only after a cycle list has loaded, since it is bound here.
        tv_view_leave_summary.setOnClickListener(view -> {
            Intent intent = new Intent(this, LeaveSummaryActivity.class);
            intent.putExtra("EMPLOYEE_ID", emp_id);
            startActivity(intent);
        });

        // With the selection just cleared, this disables update-status, sets the approve state and
        // hides the detail card.
        checkSelectionStatus(false);
    }

    // Loads the attendance details of the given day and binds the approval log button to it
    private void callDayWiseAttendDetails(String dateValue) {
        // The log button is rebound on each request, so it always opens the logs for the most
        // recently requested day.
        rlApprovalViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.callApprovedViewLogs(MonthlyAttendanceActivity.this,
                        "monthly_attendance", null,
                        new String[]{String.valueOf(emp_id), dateValue});
            }
        });

        // The request names the day and the team member through my_team_emp_id, while the
        // cycle-list call uses emp_id.
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("date", dateValue);
            mJson.put("my_team_emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/day_wise_attendance_detail", mJson, true, false);
    }

    /**
     * Requests a cycle by the selected cycle's current-cycle flag, not by its dates, together with
     * the employee id.
     */
    private void callAttendanceList() {
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("emp_id", emp_id);
            mJson.put("current_cycle", currentCycleFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/get_employee_cycle_attendance_list", mJson, true, false);
    }


    /**
     * Approves the range held in cycle_start and cycle_end, which setAttendanceCycleView last set.
     */
    private void callUpdateCycle() {
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("emp_id", emp_id);
            mJson.put("cycle_start_date", cycle_start);
            mJson.put("cycle_end_date", cycle_end);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostDataMssAttend("api/tl_approve_the_employee_cycle_attendance", mJson, true, false);
    }


    /**
     * Sends the new status for every selected date. A reason_id of 0 leaves the reason out, and a
     * negative isHalfDayFlag leaves out both half-day fields. Otherwise the override is the
     * inverse of the flag: flag 0 sends override 1, and flag 1 sends override 0.
     */
    private void callApproveStatus(String attendance_type, int reason_id, int isHalfDayFlag) {
        List<String> dateList = new ArrayList<>();
        if (selectedEmployee.size() > 0) {
            for (String next : selectedEmployee.keySet()) {
                int pos = Integer.parseInt(selectedEmployee.get(next));
                dateList.add(attendanceDetails.get(pos).getShiftDate());
            }
        }

        JSONObject mJson = new JSONObject();
        try {
            if (reason_id != 0)
                mJson.put("reason_id", reason_id);
            mJson.put("emp_id", emp_id);
            mJson.put("attendance_status", attendance_type);
            JSONArray mJSonArray = new JSONArray();
            for (int i = 0; i < dateList.size(); i++) {
                mJSonArray.put(String.valueOf(dateList.get(i)));
            }
            mJson.put("cycle_date", mJSonArray);
            if (isHalfDayFlag >= 0) {
                mJson.put("is_half_day_flag", isHalfDayFlag);
                mJson.put("half_day_override_flag", isHalfDayFlag == 0 ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostDataMssAttend("api/update_the_employee_cycle_attendance", mJson, true, false);
    }

    /**
     * Parses yyyy-MM-dd and formats it as a short month-and-day label; if parsing fails, the
     * current date is formatted instead.
     */
    public String convertdate(String convertion_date) {
        Date date = new Date();
        try {
            date = sdf.parse(convertion_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf_format.format(date);
    }

    //This method get the value of present reason from the user
    private void getPresentReason(final String attendance_type) {
        // Shows the present reasons from the last cycle load; the picked reason's id is carried
        // into the pre-check with the status value.
        ListDialog dialog = new ListDialog(this, "Select Present reason", presentReason, (di, i) -> {
            di.dismiss();
            callPreCheckApi(attendance_type, presentReason.get(i).getId());
        });
        dialog.show();
    }

    // This method is used to call precheck api if present reason was given by user and if it required for pop-up
    private void callPreCheckApi(String attendance_type, int reason_id) {
        Dialog dialog = LanvitiaProgressDialog.showLoader(this, false);
        List<String> dateList = new ArrayList<>();
        if (selectedEmployee.size() > 0) {
            for (String next : selectedEmployee.keySet()) {
                int pos = Integer.parseInt(selectedEmployee.get(next));
                dateList.add(attendanceDetails.get(pos).getShiftDate());
            }
        }
        JSONObject mJsonObject = new JSONObject();
        try {
            JSONArray mRequestJsonArray = new JSONArray();
            // The employee id is sent as a one-element array of strings.
            mRequestJsonArray.put(String.valueOf(emp_id));
            mJsonObject.put("on_behalf_employee_ids", mRequestJsonArray);
            try {
                Calendar mCalendar = Calendar.getInstance();
                // from_date is today's date in the shared server format; a formatting failure is
                // caught here, so the request goes without it.
                mJsonObject.put("from_date", LanvitiaConstant.commonServerDateFormat.format(mCalendar.getTime()));
            } catch (Exception e) {
            }
            mJsonObject.put("type", "onbehalf_present");
            JSONArray mJSonArray = new JSONArray();
            for (int i = 0; i < dateList.size(); i++) {
                mJSonArray.put(String.valueOf(dateList.get(i)));
            }
            mJsonObject.put("cycle_date", mJSonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(this);
        try {
            mRestData.postEnDataMss("attend", new String[]{"api/attendance_pre_check"}, mJsonObject,
                    dialog, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String result) {
                            AttendancePreCheckResponse mSuccessResult = (AttendancePreCheckResponse) new Gson().fromJson(NativeUtils.getJsonReader(result), AttendancePreCheckResponse.class);
                            if (mSuccessResult != null) {
                                if (mSuccessResult.getPrevious_Action()) {
                                    if (mSuccessResult.getBlock_checkin()) {
                                        commonHepAlert(mSuccessResult.getPrompt_message());
                                    } else {
                                        NativeUtils.callNativeAlert(MonthlyAttendanceActivity.this, null, "", mSuccessResult.getPrompt_message(), true, getString(R.string.yes), getString(R.string.no),
                                                new NativeDialogClickListener() {
                                                    @Override
                                                    public void onPositive(DialogInterface dialog) {
                                                        callApproveStatus(attendance_type, reason_id, 0);
                                                    }

                                                    @Override
                                                    public void onNegative(DialogInterface dialog) {
                                                        callApproveStatus(attendance_type, reason_id, 1);
                                                    }
                                                });
                                    }
                                } else {
                                    callApproveStatus(attendance_type, reason_id, -1);
                                }
                            } else {
                                NativeUtils.successNoAlert(MonthlyAttendanceActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(String result, CommonErrorResult mCommonErrorResult) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    set color code for display the background color and letter color according to status
     */
    private void setColourStateLayout() {
        // Each inner list becomes one vertical column with weight 1 against a weight sum equal to
        // the column count. For example, two columns give each column half the width, whatever
        // their row counts.
        ll_colour_state.setWeightSum((float) colourTypes.size());
        // Old children are removed first because the legend is rebuilt on every load and every
        // detail view.
        ll_colour_state.removeAllViews();
        ll_colour_state.removeAllViewsInLayout();
        ll_colour_state.setVisibility(View.VISIBLE);
        vw_cal_bottom_divider.setVisibility(View.VISIBLE);
        for (int i = 0; i < colourTypes.size(); i++) {
            LinearLayout newLL = new LinearLayout(this);

            LinearLayout.LayoutParams SLparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            SLparams.weight = 1.0f;
            newLL.setLayoutParams(SLparams);
            newLL.setOrientation(LinearLayout.VERTICAL);
            for (int j = 0; j < colourTypes.get(i).size(); j++) {
                LayoutInflater mInflater = (LayoutInflater)
                        this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View mView = mInflater.inflate(R.layout.row_attendance_colour_list, null);

                LinearLayout v_count1 = mView.findViewById(R.id.ll_count1);
                TextView tv_count1 = mView.findViewById(R.id.tv_count1);
                View vw_count1 = mView.findViewById(R.id.vw_count1);

                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);

                tv_count1.setText(colourTypes.get(i).get(j).getTitle());
                if (colourTypes.get(i).get(j).isBold()) {
                    tv_count1.setTypeface(null, Typeface.BOLD);
                } else {
                    tv_count1.setTypeface(null, Typeface.NORMAL);
                }
                // The code is prefixed with # and parsed by Color.parseColor, which accepts only
                // RRGGBB or AARRGGBB hex and throws otherwise.
                shape.setColor(Color.parseColor("#" + colourTypes.get(i).get(j).getCode()));
                vw_count1.setBackground(shape);
                newLL.addView(mView);
            }
            ll_colour_state.addView(newLL);
        }
        ll_colour_state.requestLayout();
        ll_colour_state.invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through checkBackPressed and is consumed, so the default back
        // handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            checkBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button uses the same check as back; the method returns true for every
        // menu item.
        if (item.getItemId() == android.R.id.home) {
            checkBackPressed();
        }
        return true;
    }

    public void checkBackPressed() {
        // Leaving is held back with a reminder only when past-day marking is off, a dynamic off
        // update has succeeded, and the cycle can still be approved; any other state closes the
        // screen.
        if (managerMarkPastDayAttendanceFlag == 0 && isUpdateStatusDone && displayApprovalCycleFlag == 1) {
            commonHepAlert(getString(R.string.please_approve_cycle));
        } else {
            finish();
        }
    }

}
