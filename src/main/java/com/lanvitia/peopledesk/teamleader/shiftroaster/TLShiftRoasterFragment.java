/*
 * Shows a team leader's weekly shift roster in two tabs, one listing shifts and one listing
 * employees, under a horizontal strip of week days and site and designation filters. Date taps,
 * the arrows, the month picker, tab taps and filter picks all go through selectShift or
 * selectEmployee, which reset paging, restyle the tab pair, bind a fresh adapter and call the
 * matching request method. Both request methods build a JSON body from the shared fields
 * click_type, click_date, outlet_pos, dept_pos, page and limit. Only the shift request refreshes
 * the week strip and both filter lists, so the first load in onActivityCreated goes through the
 * shift tab. Scrolling the outer NestedScrollView to its bottom raises page and appends the next
 * batch. onAttach must store the host activity before onCreateView, because view setup already
 * uses it as the Context.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.monthyearpicker.MonthPickerDialog;
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity;
import com.lanvitia.peopledesk.teamleader.TeamLeaderCommonActivity;
import com.lanvitia.peopledesk.teamleader.shiftroaster.editshift.EditShiftReqBottomSheet;
import com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail.ShiftDetailActivity;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View setup, adapters, dialogs and requests all use teamLeaderActivity as their Context, so they
 * depend on onAttach having run with an accepted host.
 */
public class TLShiftRoasterFragment extends Fragment {

    /**
     * Set only when the host is TeamLeaderActivity or TeamLeaderCommonActivity; any other host
     * leaves it null.
     */
    private Activity teamLeaderActivity;
    /**
     * The fixed English locale keeps the yyyy-MM-dd dates sent in requests and parsed from
     * responses independent of the device locale.
     */
    SimpleDateFormat sdf_send = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * No locale is given, so the month name in the header follows the device default language.
     */
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMMM yyyy");
    private LinearLayout ll_parent;
    private TextView tv_month_year;
    private ImageView iv_date_previous, iv_date_next;
    private RecyclerView rv_date_list;
    private LinearLayout ll_tap;
    private TextView tv_shift, tv_employee;
    private LinearLayout ll_outlet, ll_department;
    private TextView tv_outlet, tv_department;
    private LinearLayout ll_list_parent;
    private TextView tv_list_title;
    private RecyclerView rv_list;
    private NestedScrollView nsv_parent;
    WeekCalenderListAdapter calenderListAdapter;
    ShiftListAdapter shiftListAdapter;
    EmployeeListAdapter employeeListAdapter;
    /**
     * Backs the week strip and is replaced on every successful shift response; the entry with
     * isSelected 1 decides click_date and the header text.
     */
    List<WeekShiftResponse.WeekList> weekLists = new ArrayList<>();
    /**
     * After any shift response, index 0 is the All Sites entry with id 0 added in
     * callShiftRoaster, so outlet_pos 0 means no outlet filter.
     */
    List<ListDialogResponse> outletList = new ArrayList<>();
    /**
     * Index 0 is likewise the All Designation entry with id 0, so dept_pos 0 sends no role_id.
     */
    List<ListDialogResponse> departmentList = new ArrayList<>();
    List<WeekShiftResponse.ShiftList> shiftList = new ArrayList<>();
    List<SREmployeeListResponse.EmployeeList> employeeLists = new ArrayList<>();
    /**
     * Holds "shift" or "employee" once a tab is chosen; while it is still empty, date taps, filter
     * picks and scroll paging do nothing.
     */
    String tabType = "";
    /**
     * Day labels from the arguments, matched by index to the week entries of each shift response,
     * so the list must be at least as long as the week the server returns.
     */
    private List<String> weekFormatList = new ArrayList<>();
    /**
     * Positions into outletList and departmentList; they survive tab switches and reloads, and
     * position 0 leaves that filter out of the request.
     */
    private int outlet_pos = 0;
    private int dept_pos = 0;
    /**
     * page restarts at 1 on every tab selection and rises by one per scroll-triggered load; limit
     * stays 10 per request.
     */
    private int page = 1, limit = 10;
    /**
     * An empty value means the date is sent as a plain selected day with no month, previous or
     * next mode.
     */
    private String click_type = "";// month, previous, next
    /**
     * The yyyy-MM-dd anchor sent as date; after a shift response it becomes the date of the
     * selected week entry, and detail screens receive it as SEL_DATE.
     */
    private String click_date = "";
    /**
     * Cleared once the accumulated rows reach the server's total, which stops scroll paging until
     * the next tab selection sets it again.
     */
    private boolean loadMoreFlag = true;


    public static TLShiftRoasterFragment newInstance(List<String> dateLists) {
        TLShiftRoasterFragment fragment = new TLShiftRoasterFragment();
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list at runtime, such as an ArrayList, or it throws
        // ClassCastException.
        bundle.putSerializable("DATA", (Serializable) dateLists);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tl_shift_roaster, container, false);
        // Reads back the day labels that newInstance stored under the same key.
        weekFormatList = (List<String>) getArguments().getSerializable("DATA");

        ll_parent = view.findViewById(R.id.ll_parent);
        tv_month_year = view.findViewById(R.id.tv_month_year);
        iv_date_previous = view.findViewById(R.id.iv_date_previous);
        iv_date_next = view.findViewById(R.id.iv_date_next);
        rv_date_list = view.findViewById(R.id.rv_date_list);
        ll_tap = view.findViewById(R.id.ll_tap);
        tv_shift = view.findViewById(R.id.tv_shift);
        tv_employee = view.findViewById(R.id.tv_employee);
        ll_outlet = view.findViewById(R.id.ll_outlet);
        ll_department = view.findViewById(R.id.ll_department);
        tv_outlet = view.findViewById(R.id.tv_outlet);
        tv_department = view.findViewById(R.id.tv_department);
        ll_list_parent = view.findViewById(R.id.ll_list_parent);
        tv_list_title = view.findViewById(R.id.tv_list_title);
        rv_list = view.findViewById(R.id.rv_list);
        nsv_parent = view.findViewById(R.id.nsv_parent);
        // With the RecyclerView's own nested scrolling off, the outer NestedScrollView scrolls the
        // whole page, and its scroll listener below drives paging.
        ViewCompat.setNestedScrollingEnabled(rv_list, false);

        // mutate gives this view its own drawable state, so recoloring it does not change other
        // views using the same resource.
        GradientDrawable shape1 = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        shape1.setColor(Color.parseColor("#eceef1"));
        shape1.setCornerRadius(12);
        shape1.setStroke(0, ContextCompat.getColor(teamLeaderActivity, R.color.app_text));
        ll_tap.setBackground(shape1);

        LinearLayoutManager llm = new LinearLayoutManager(teamLeaderActivity, RecyclerView.HORIZONTAL, false);
        rv_date_list.setLayoutManager(llm);

        // llm1 is also read by the scroll listener to compare visible and total rows.
        LinearLayoutManager llm1 = new LinearLayoutManager(teamLeaderActivity);
        rv_list.setLayoutManager(llm1);

        calenderListAdapter = new WeekCalenderListAdapter(teamLeaderActivity, weekLists);
        rv_date_list.setAdapter(calenderListAdapter);
        calenderListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores taps before any week has loaded and negative adapter positions.
                if (weekLists.size()<=0){
                    return;
                }
                if (position<0) return;
                // Both branches move the single selection to the tapped day, clear click_type and
                // reload the current tab from page 1 for that day.
                if (tabType.equalsIgnoreCase("shift")){
                    for (WeekShiftResponse.WeekList record: weekLists){
                        record.setIsSelected(0);
                    }
                    click_type = "";
                    weekLists.get(position).setIsSelected(1);
                    click_date = weekLists.get(position).getDate();
                    if (calenderListAdapter!=null){
                        calenderListAdapter.notifyDataSetChanged();
                    }
                    selectShift(true, true);
                }else if (tabType.equalsIgnoreCase("employee")){
                    for (WeekShiftResponse.WeekList record: weekLists){
                        record.setIsSelected(0);
                    }
                    click_type = "";
                    weekLists.get(position).setIsSelected(1);
                    click_date = weekLists.get(position).getDate();
                    if (calenderListAdapter!=null){
                        calenderListAdapter.notifyDataSetChanged();
                    }
                    // The employee request does not touch weekLists, so the strip keeps the
                    // selection set here until a shift response replaces it.
                    selectEmployee(true, true);
                }
            }
        });

        // Observe scroll view for paging
        nsv_parent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // True only when the scroll has reached the bottom while moving down; for example,
                // content 2000 pixels tall in an 800 pixel viewport triggers at scrollY 1200 or
                // more.
                if (v.getChildAt(v.getChildCount() - 1) != null && scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                    int visibleItemCount = llm1.getChildCount();
                    int totalItemCount = llm1.getItemCount();
                    int firstVisibleItemPosition = llm1.findFirstVisibleItemPosition();

                    // With loadMoreFlag still set, 10 rows loaded, the first visible row at 3 and
                    // 7 rows laid out, 3 plus 7 reaches 10 and the next page is requested.
                    if (loadMoreFlag && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                        // page is raised before the call; onFailure lowers it again unless the
                        // error is "408".
                        page++;
                        if (tabType.equalsIgnoreCase("shift")) {
                            callShiftRoaster(false);
                        }else if (tabType.equalsIgnoreCase("employee")){
                            callEmployeeList(false);
                        }
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, before the first request at the end of this method, because both request
        // methods use it.
        lanvitiaDataHelper = new LanvitiaRestDataHelper(teamLeaderActivity);

        tv_month_year.setOnClickListener(v -> {
            Calendar currentCalendar = Calendar.getInstance();
            MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(teamLeaderActivity,
                    new MonthPickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(int selectedMonth, int selectedYear) {
                            Calendar cal = Calendar.getInstance();
                            try {
                                // selectedMonth 2 builds "year-2-01", which parses as the first of
                                // February; if parsing fails, cal keeps the current moment and
                                // that day is sent instead.
                                cal.setTime(sdf_send.parse(selectedYear + "-" + selectedMonth + "-01"));
                                // The parsed month is moved forward one month before sending, so
                                // the example above is sent as the first of March.
                                cal.add(Calendar.MONTH, 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // A month pick always reloads the shift tab, even while the employee
                            // tab is showing.
                            click_type = "month";
                            click_date = sdf_send.format(cal.getTime());
                            selectShift(true, true);
                        }
                    }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH));

            // The picker allows January 1900 up to the current month one hundred years ahead,
            // opening on the current month.
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.set(Calendar.YEAR, 1900);
            minCalendar.set(Calendar.MONTH, 0);
            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.set(Calendar.YEAR, (currentCalendar.get(Calendar.YEAR) + 100));
            maxCalendar.set(Calendar.MONTH, (currentCalendar.get(Calendar.MONTH)));

            // The month and year change listeners do nothing, so only a confirmed pick through
            // onDateSet starts a reload.
            builder.setActivatedDate(currentCalendar.getTime())
                    .setStartDate(minCalendar.getTime())
                    .setEndDate(maxCalendar.getTime())
                    .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                        @Override
                        public void onMonthChanged(int selectedMonth) {
                        }
                    })
                    .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                        @Override
                        public void onYearChanged(int selectedYear) {
                        }
                    }).build().show();
        });

        iv_date_previous.setOnClickListener(v -> {
            // Needs at least one loaded day; the first day of the shown week is sent with
            // click_type previous, and the shift tab is reloaded.
            if (weekLists.size()<=0){
                return;
            }
            try {
                click_type = "previous";
                // The parse-then-format round trip rewrites the server date in yyyy-MM-dd and
                // throws ParseException for any other form, in which case no request is made.
                click_date = sdf_send.format(sdf_send.parse(weekLists.get(0).getDate()));
                selectShift(true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });

        iv_date_next.setOnClickListener(v -> {
            // Needs at least two loaded days; the last day of the shown week is sent with
            // click_type next, again reloading the shift tab.
            if (weekLists.size()<=1){
                return;
            }
            try {
                click_type = "next";
                click_date = sdf_send.format(sdf_send.parse(weekLists.get(weekLists.size()-1).getDate()));
                selectShift(true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });

        // Tab taps keep click_date, so switching tabs reloads the same day with click_type
        // cleared.
        tv_shift.setOnClickListener(v -> {
            Calendar currentCalendar = Calendar.getInstance();
            click_type = "";
            selectShift(true, true);
        });

        tv_employee.setOnClickListener(v -> {
            Calendar currentCalendar = Calendar.getInstance();
            click_type = "";
            selectEmployee(true, true);
        });

        ll_outlet.setOnClickListener(v -> {
            // The sheet lists outletList with All Sites first; a pick updates the label and
            // reloads the current tab from page 1 with the new filter.
            new CommonListBottomSheet(teamLeaderActivity, "Outlet", true, "", outletList, new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    outlet_pos = position;
                    setDropDownValue();
                    if (tabType.equalsIgnoreCase("shift")) {
                        selectShift(true, true);
                    }else if (tabType.equalsIgnoreCase("employee")){
                        selectEmployee(true, true);
                    }
                }
            }).show();
        });

        ll_department.setOnClickListener(v -> {
            // Same flow as the outlet sheet, storing the choice in dept_pos and sending it as
            // role_id.
            new CommonListBottomSheet(teamLeaderActivity, "Department", true, "", departmentList, new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    dept_pos = position;
                    setDropDownValue();
                    if (tabType.equalsIgnoreCase("shift")) {
                        selectShift(true, true);
                    }else if (tabType.equalsIgnoreCase("employee")){
                        selectEmployee(true, true);
                    }
                }
            }).show();
        });

        // The first load uses today's date with no click_type. lanvitiaDataHelper is created just
        // above, before any request can be made.
        Calendar currentCalendar = Calendar.getInstance();
        click_type = "";
        click_date = sdf_send.format(currentCalendar.getTime());
        selectShift(true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // SR_SHIFT_REFRESH is a static flag in LanvitiaSessionManager; it is cleared before
        // reloading so one set causes one refresh, which always lands on the shift tab with the
        // current click_date.
        if (LanvitiaSessionManager.SR_SHIFT_REFRESH){
            LanvitiaSessionManager.SR_SHIFT_REFRESH = false;
            selectShift(true, false);
        }
    }

    /**
     * Marks Shift as the active tab with a white background and green text and Employee as
     * inactive, then clears the rows and binds a new ShiftListAdapter; the request runs only when
     * callFlag is true.
     */
    private void selectShift(boolean callFlag, boolean loadingFlag){
        tabType = "shift";
        page = 1;
        loadMoreFlag = true;
        GradientDrawable shape1 = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        shape1.setColor(Color.parseColor("#ffffff"));
        shape1.setCornerRadius(12);
        shape1.setStroke(0, ContextCompat.getColor(teamLeaderActivity, R.color.app_text));
        tv_shift.setBackground(shape1);
        tv_shift.setTextColor(ContextCompat.getColor(teamLeaderActivity, R.color.new_green));

        GradientDrawable shape2 = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        shape2.setColor(Color.parseColor("#eceef1"));
        shape2.setCornerRadius(12);
        shape2.setStroke(0, ContextCompat.getColor(teamLeaderActivity, R.color.app_text));
        tv_employee.setBackground(shape2);
        tv_employee.setTextColor(ContextCompat.getColor(teamLeaderActivity, R.color.app_text_light));

        // Title and rows stay empty until the response arrives.
        tv_list_title.setText("");
        shiftList.clear();
        shiftListAdapter = new ShiftListAdapter(teamLeaderActivity, shiftList);
        rv_list.setAdapter(shiftListAdapter);
        shiftListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                int id = v.getId();
                if (id == R.id.ll_action) {
                    // The sheet receives the row's branch and shift ids plus click_date; its
                    // callback reloads the shift tab from page 1.
                    EditShiftReqBottomSheet bottomSheet = new EditShiftReqBottomSheet(teamLeaderActivity, shiftList.get(position).getBranchId(), shiftList.get(position).getShiftId(), click_date, new OnItemRecycleViewClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                            selectShift(true, false);
                        }
                    });
                    // Back presses and outside taps do not dismiss the sheet.
                    bottomSheet.setCancelable(false);
                    bottomSheet.setCanceledOnTouchOutside(false);
                    bottomSheet.show();
                }else if (id == R.id.ll_main){
                    Intent intent = new Intent(teamLeaderActivity, ShiftDetailActivity.class);
                    // The whole shift row is passed as JSON under DATA together with the selected
                    // day.
                    intent.putExtra("DATA", NativeUtils.pojoToJsonParser(shiftList.get(position)));
                    intent.putExtra("SEL_DATE", click_date);
                    teamLeaderActivity.startActivity(intent);
                }


            }
        });
        if (callFlag){
            callShiftRoaster(loadingFlag);
        }
    }

    /**
     * Mirror of selectShift for the employee tab; it reuses click_date and both filter positions,
     * so the employee list matches the day and filters already chosen.
     */
    private void selectEmployee(boolean callFlag, boolean loadingFlag){
        tabType = "employee";
        page = 1;
        loadMoreFlag = true;
        GradientDrawable shape1 = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        shape1.setColor(Color.parseColor("#eceef1"));
        shape1.setCornerRadius(12);
        shape1.setStroke(0, ContextCompat.getColor(teamLeaderActivity, R.color.app_text));
        tv_shift.setBackground(shape1);
        tv_shift.setTextColor(ContextCompat.getColor(teamLeaderActivity, R.color.app_text_light));

        GradientDrawable shape2 = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        shape2.setColor(Color.parseColor("#ffffff"));
        shape2.setCornerRadius(12);
        shape2.setStroke(0, ContextCompat.getColor(teamLeaderActivity, R.color.app_text));
        tv_employee.setBackground(shape2);
        tv_employee.setTextColor(ContextCompat.getColor(teamLeaderActivity, R.color.new_green));

        tv_list_title.setText("");
        employeeLists.clear();
        employeeListAdapter = new EmployeeListAdapter(teamLeaderActivity, employeeLists);
        rv_list.setAdapter(employeeListAdapter);
        employeeListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                int id = v.getId();
                if (id == R.id.ll_call) {
                    // The dialer opens only when a number is present; ACTION_DIAL fills in the
                    // number without placing the call, so " 98765 " becomes tel:98765.
                    if (!employeeLists.get(position).getContactNo().isEmpty()) {
                        String inputNo = "tel:" + employeeLists.get(position).getContactNo().trim();
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(inputNo));
                        startActivity(intent);
                    }
                } else if (id == R.id.ll_bottom || id == R.id.ll_main) {
                    Intent intent1 = new Intent(teamLeaderActivity, EmployeeDetailActivity.class);
                    intent1.putExtra("EMP_ID", employeeLists.get(position).getId());
                    intent1.putExtra("SEL_DATE", click_date);
                    startActivity(intent1);
                }
            }
        });
        if (callFlag){
            callEmployeeList(loadingFlag);
        }
    }

    /**
     * Shows the names at the stored positions; while the lists are empty, as before the first
     * shift response, the labels are left unchanged.
     */
    private void setDropDownValue() {
        if (outlet_pos >= 0 && outletList.size() > 0) {
            tv_outlet.setText(outletList.get(outlet_pos).getName());
        }

        if (dept_pos >= 0 && departmentList.size() > 0) {
            tv_department.setText(departmentList.get(dept_pos).getName());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting in any other activity leaves teamLeaderActivity null.
        if (context instanceof TeamLeaderActivity) {
            teamLeaderActivity = (TeamLeaderActivity) context;
        }
        if (context instanceof TeamLeaderCommonActivity) {
            teamLeaderActivity = (TeamLeaderCommonActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * lanvitiaProgressDialog is replaced by each request and handed to the helper with that
     * request.
     */
    private LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;

    /**
     * The loader is shown before the body is built, and the body carries filters, click_type,
     * date, page and limit for api/shift_requirement_week.
     */
    private void callShiftRoaster(boolean loadingFlag) {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            // Filters are sent only for a real choice beyond the index 0 entry; before the first
            // response both lists are empty and both keys are left out.
            if (outlet_pos>0 && outletList.size()>0){
                jsonObject.put("outlet_id", outletList.get(outlet_pos).getId());
            }
            if (dept_pos>0 && departmentList.size()>0){
                jsonObject.put("role_id", departmentList.get(dept_pos).getId());
            }
            jsonObject.put("click_type", click_type);
            jsonObject.put("date", click_date);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Any exception thrown while starting the request is only logged.
            lanvitiaDataHelper.postEnDataMss("shift", new String[]{"api/shift_requirement_week"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    WeekShiftResponse response = new Gson().fromJson(NativeUtils.getJsonReader(data), WeekShiftResponse.class);
                    if (response != null) {
                        if (response.getStatus()) {
                            // Each week entry takes its label from weekFormatList at the same
                            // index, and the one marked selected sets click_date and the header.
                            for (int i = 0; i < response.getWeekList().size(); i++) {
                                response.getWeekList().get(i).setDay(weekFormatList.get(i));
                                if (response.getWeekList().get(i).getIsSelected()==1){
                                    click_date = response.getWeekList().get(i).getDate();
                                    try {
                                        tv_month_year.setText(sdf_month.format(sdf_send.parse(response.getWeekList().get(i).getDate())));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The week and both filter lists are rebuilt on every page, not only
                            // page 1, with the All entries put back at index 0 so position 0 stays
                            // the no-filter choice.
                            weekLists.clear();
                            weekLists.addAll(response.getWeekList());

                            outletList.clear();
                            ListDialogResponse outlet1 = new ListDialogResponse();
                            outlet1.setId(0);
                            outlet1.setName("All Sites");
                            outletList.add(outlet1);
                            outletList.addAll(response.getOutletList());

                            departmentList.clear();
                            ListDialogResponse dept1= new ListDialogResponse();
                            dept1.setId(0);
                            dept1.setName("All Designation");
                            departmentList.add(dept1);
                            departmentList.addAll(response.getDesignationList());

                            // Only the first page replaces the shift rows; later pages append to
                            // them.
                            if (page==1){
                                shiftList.clear();
                            }
                            shiftList.addAll(response.getShiftList());
                            // With shiftCount 23 and limit 10, pages 1 and 2 hold 20 rows and page
                            // 3 reaches 23, which stops paging.
                            if (shiftList.size()>=response.getShiftCount()){
                                loadMoreFlag = false;
                            }

                            if (calenderListAdapter!=null){
                                calenderListAdapter.notifyDataSetChanged();
                            }

                            if (shiftListAdapter!=null){
                                shiftListAdapter.notifyDataSetChanged();
                            }
                            // The title shows the server total rather than the rows loaded, so the
                            // first page of 10 still reads "23 Shifts Available".
                            tv_list_title.setText(response.getShiftCount()+" Shifts Available");
                            setDropDownValue();
                            ll_parent.setVisibility(View.VISIBLE);
                            ll_list_parent.setVisibility(View.VISIBLE);
                        }else {
                            // A false status or a null parse result goes to
                            // NativeUtils.successNoAlert, and the lists stay as they were.
                            NativeUtils.successNoAlert(teamLeaderActivity);
                        }
                    }else {
                        NativeUtils.successNoAlert(teamLeaderActivity);
                    }
                }
                @Override
                public void onFailure(String error, CommonErrorResult errorResult) {
                    // A failed later page lowers page so the next scroll asks for the same page
                    // again; for example, page 3 failing with "500" falls back to 2 and the next
                    // scroll requests 3 again.
                    if (page>1 && !"408".equals(error)){
                        page--;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same body as callShiftRoaster to api/assigned_employees_for_outlet; its response
     * leaves the week strip and filter lists untouched.
     */
    private void callEmployeeList(boolean loadingFlag) {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false);
        JSONObject jsonObject = new JSONObject();
        try {
            if (outlet_pos>0 && outletList.size()>0){
                jsonObject.put("outlet_id", outletList.get(outlet_pos).getId());
            }
            if (dept_pos>0 && departmentList.size()>0){
                jsonObject.put("role_id", departmentList.get(dept_pos).getId());
            }
            jsonObject.put("click_type", click_type);
            jsonObject.put("date", click_date);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("shift", new String[]{"api/assigned_employees_for_outlet"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String data) {
                    SREmployeeListResponse response = new Gson().fromJson(NativeUtils.getJsonReader(data), SREmployeeListResponse.class);
                    if (response != null) {
                        if (response.getStatus()) {


                            // Only the first page replaces the employee rows; later pages append
                            // to them.
                            if (page==1){
                                employeeLists.clear();
                            }
                            employeeLists.addAll(response.getEmployeeList());
                            // With total 15, page 1 brings 10 rows and page 2 reaches 15, which
                            // clears loadMoreFlag.
                            if (employeeLists.size()>=response.getTotal()){
                                loadMoreFlag = false;
                            }

                            if (employeeListAdapter!=null){
                                employeeListAdapter.notifyDataSetChanged();
                            }
                            // The title shows the server total, not the number of rows loaded so
                            // far.
                            tv_list_title.setText(response.getTotal()+" Employees");
                            setDropDownValue();
                            ll_parent.setVisibility(View.VISIBLE);
                            ll_list_parent.setVisibility(View.VISIBLE);
                        }else {
                            NativeUtils.successNoAlert(teamLeaderActivity);
                        }
                    }else {
                        NativeUtils.successNoAlert(teamLeaderActivity);
                    }
                }
                @Override
                public void onFailure(String error, CommonErrorResult errorResult) {
                    // Same rollback as the shift request, so the failed page is asked for again on
                    // the next scroll.
                    if (page>1 && !"408".equals(error)){
                        page--;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
