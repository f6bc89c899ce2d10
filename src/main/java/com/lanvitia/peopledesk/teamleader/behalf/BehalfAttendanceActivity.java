/*
 * Shows a paged, searchable list of employees whose attendance a team leader can mark on their
 * behalf, lets the user select one or several, and opens MarkAttendanceActivity for them.
 * initViews wires the list, search box, filter dialog and update button, and callBeHalfList posts
 * the page, search text and filters, then merges the reply into employeeLists and the reference
 * lists that later go into the Intent. The selection lives in selectedEmpList and survives paging.
 * The server flags attendanceReasonEnableFlag and autoShiftFlag decide which employees may be
 * grouped. With the reason flag on, a plan-reason request runs first and onSuccessResponse opens
 * the mark screen from the tmpEmpList snapshot.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfAttendanceResult;
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BehalfAttendanceActivity extends LanvitiaBaseActivity {
    /**
     * Rows shown by the adapter, which holds this same list; page 1 replaces the rows, later pages
     * append to them, so every change needs notifyDataSetChanged.
     */
    private final List<OnBehalfAttendanceResult.EmployeeList> employeeLists = new ArrayList<>();
    /**
     * Attendance reasons from the latest list reply; sent as TYPE_DATA whenever no plan-specific
     * reason list was fetched.
     */
    private final List<ListDialogResponse> typeList = new ArrayList<>();
    /**
     * Attendance types from the latest list reply; getAttendanceTypeList filters them when several
     * employees are marked at once.
     */
    private final List<ListDialogResponse> attendanceTypeList = new ArrayList<>();
    private final List<ListDialogResponse> absentReasonList = new ArrayList<>();
    private final List<ListDialogResponse> otApprovalReasonList = new ArrayList<>();
    /**
     * Page size, sent under both "limit" and "per_page_count".
     */
    private final int LIMIT = 15;
    /**
     * Request code for MarkAttendanceActivity; onActivityResult acts only on this code.
     */
    public static final int INTENT_DETAIL = 152;

    EditText et_search;
    String searchText = "";
    /**
     * One-based page number; search, clear, filter and full reloads reset it to 1, and the scroll
     * listener increments it.
     */
    private int page = 1;
    /**
     * Stays -1 until the first successful list reply sets it from the open-shift buffer time.
     */
    private int shift_buffer_time = -1;

    ImageView iv_attendance_filter,iv_close;
    RecyclerView rv_attendance_daily;
    BehalfAttendanceAdapter mRecycleAdapter;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    private FilterUtils filterUtils;
    private LinearLayout ll_empty,ll_update;
    TextView tv_update;
    private int totalItemCount;
    private int pastVisiblesItems, visibleItemCount ;
    /**
     * This flag and the two below are copied from each list reply, where 1 means enabled.
     */
    private int multiselectCheckoutFlag = 0;
    private int attendanceReasonEnableFlag = 0;
    private int autoShiftFlag = 0;
    private String attendanceReasonEnableMessage="";
    private String autisShiftReasonEnableMessage="";

    /**
     * True while the server reports more employees than are loaded. The scroll listener clears it
     * before asking for the next page, so a burst of scroll events sends only one request.
     */
    private boolean myLoading=false;
    /**
     * Shifts from the latest reply; callMarkAttendance picks from it for employees who add a shift
     * on check-in.
     */
    private List<ListDialogResponse> shiftSelectionDataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState, R.layout.activity_behalf_attendance, this);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_behalf_mark_attendance_mark));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        rv_attendance_daily = (RecyclerView) findViewById(R.id.rv_behalf_attendance);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        iv_attendance_filter = findViewById(R.id.iv_filter_header);
        tv_update=findViewById(R.id.tv_update);
        ll_empty=findViewById(R.id.ll_empty);
        ll_update=findViewById(R.id.ll_update);
        iv_attendance_filter.setVisibility(View.VISIBLE);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_attendance_daily.setLayoutManager(mLayoutManager);
        rv_attendance_daily.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new BehalfAttendanceAdapter(this, employeeLists);
        rv_attendance_daily.setAdapter(mRecycleAdapter);
        // Toggles a row's selection. The first pick is always allowed. Later picks are checked
        // against an already-selected employee so that one mark request can serve the whole group.
        mRecycleAdapter.SetOnItemClickListener((view, position) -> {
            if (selectedEmpList.isEmpty()) {
                if (employeeLists.get(position).isCheckFlag()) {
                    employeeLists.get(position).setCheckFlag(false);
                    selectedEmpList.remove(String.valueOf(employeeLists.get(position).getId()));
                } else {
                    employeeLists.get(position).setCheckFlag(true);
                    selectedEmpList.put(String.valueOf(employeeLists.get(position).getId()), employeeLists.get(position));
                }
            } else {
                // Compare against the first already-selected employee
                String planId = "";
                boolean empSelectFlag = false;
                // HashMap order is not insertion order, so this takes any selected entry. That is
                // enough because the checks below keep all selected employees equal on the
                // compared fields.
                for (String key : selectedEmpList.keySet()) {
                    planId = key;
                    break;
                }
                // With plan reasons on, only employees on the same attendance plan may be
                // combined, since one reason request is made with a single plan id. Example:
                // selected plan 7, tapped plan 9, so the alert shows and nothing toggles.
                if (attendanceReasonEnableFlag == 1) {
                    if (planId != null && !planId.isEmpty()) {
                        if (selectedEmpList.get(planId) != null && selectedEmpList.get(planId).getAttendancePlanId().equals(employeeLists.get(position).getAttendancePlanId())) {
                            empSelectFlag = true;
                        } else {
                            commonHepAlert(attendanceReasonEnableMessage);
                            return;
                        }
                    }
                }
                // With auto-shift on, plan, auto-shift flag, add-shift-on-check-in flag and branch
                // must all match. callMarkAttendance builds shift options from the first employee
                // only.
                if (autoShiftFlag == 1) {
                    if (planId != null && !planId.isEmpty()) {
                        if (selectedEmpList.get(planId) != null && selectedEmpList.get(planId).getAttendancePlanId().equals(employeeLists.get(position).getAttendancePlanId()) && selectedEmpList.get(planId).getAutoShiftFlag().equals(employeeLists.get(position).getAutoShiftFlag()) && selectedEmpList.get(planId).getAddShiftOnCheckInFlag().equals(employeeLists.get(position).getAddShiftOnCheckInFlag()) && selectedEmpList.get(planId).getBranchId().equals(employeeLists.get(position).getBranchId())){
                            empSelectFlag = true;
                        } else {
                            commonHepAlert(autisShiftReasonEnableMessage);
                            return;
                        }
                    }
                }
                // Reached with empSelectFlag false only when both flags are 0, because a failed
                // check above already returned. Tapping a selected row passes the checks, so it
                // can always be deselected.
                if (empSelectFlag || (attendanceReasonEnableFlag == 0 && autoShiftFlag == 0)) {
                    if (employeeLists.get(position).isCheckFlag()) {
                        employeeLists.get(position).setCheckFlag(false);
                        selectedEmpList.remove(String.valueOf(employeeLists.get(position).getId()));
                    } else {
                        employeeLists.get(position).setCheckFlag(true);
                        selectedEmpList.put(String.valueOf(employeeLists.get(position).getId()), employeeLists.get(position));
                    }
                }
            }
            // Whole-list refresh because the check state is kept on the row objects. The update
            // bar shows only while something is selected.
            mRecycleAdapter.notifyDataSetChanged();
            if (selectedEmpList.size() > 0) {
                ll_update.setVisibility(View.VISIBLE);
            } else {
                ll_update.setVisibility(View.GONE);
            }
        });

        //LoadMore functionality
        rv_attendance_daily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more when the last visible position reaches the item count. Example: 15
                // items, first visible 8 and 7 on screen gives 15 >= 15, so page 2 is requested.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callBeHalfList(false);
                    }
                }
            }
        });

        iv_attendance_filter.setOnClickListener(v -> {
            if (filterUtils != null)
                filterUtils.show();
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the request in flight and restarts at page 1 with the
                // trimmed text. onSuccess drops any reply that arrives while the helper reports
                // cancelled.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callBeHalfList(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Re-runs the query with the searchText the watcher already captured; it does not
                // cancel first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callBeHalfList(false);
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                // setText("") fires onTextChanged, which itself cancels and requests page 1, so
                // this handler sends a second request for the same empty search.
                et_search.setText("");
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                iv_close.setVisibility(View.GONE);
                page = 1;
                callBeHalfList(false);
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selection into a list; because it comes from a HashMap, the order of
                // employees is unspecified.
                if (!selectedEmpList.isEmpty()) {
                    List<OnBehalfAttendanceResult.EmployeeList> employeeList = new ArrayList<>();
                    for (String key : selectedEmpList.keySet()) {
                        employeeList.add(selectedEmpList.get(key));
                    }

                    // THIS IS FOR ATTENDANCE REASON
                    if (attendanceReasonEnableFlag == 1) {
                        // Snapshots the selection so that onSuccessResponse opens the mark screen
                        // with exactly these employees, even if the selection changes while the
                        // reason request is pending.
                        tmpEmpList.clear();
                        tmpEmpList.putAll(selectedEmpList);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Only the first employee's plan id is sent; the click handler keeps
                            // every selected employee on the same plan.
                            jsonObject.put("id", employeeList.get(0).getAttendancePlanId());
                        } catch (JSONException e) {
                        }
                        // The reply comes back through onSuccessResponse under this same tag.
                        callPostDataMssAttend("api/get_attendance_plan_reason", jsonObject, true, false);
                    } else {
                        callMarkAttendance(employeeList,null,-1);
                    }
                }
            }
        });

        // Applying a filter closes the dialog and reloads from page 1 with a loader, keeping the
        // current selection.
        filterUtils = new FilterUtils(this, "onbehalf_attendance", () -> {
            filterUtils.dismiss();
            page = 1;
            callBeHalfList(true);
        });
        // The shift filter is added before the first load so that callBeHalfList can read it.
        filterUtils.addOnBehalfShiftFilter();
        callBeHalfList(true);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Selected employees keyed by String.valueOf(id). It is kept across pages and reloads so that
     * rows can be re-checked on arrival, and only onActivityResult empties it.
     */
    private final HashMap<String, OnBehalfAttendanceResult.EmployeeList> selectedEmpList = new HashMap<>();
    /**
     * Copy of the employees waiting for the plan-reason reply; refilled before each reason
     * request.
     */
    private final HashMap<String, OnBehalfAttendanceResult.EmployeeList> tmpEmpList = new HashMap<>();

    @Override
    public void onRequestPermissionsResult(boolean allPermissionsGranted, int requestCode) {

    }


    @Override
    public void onSuccessResponse(String TAG, String response) {
        // Only the plan-reason tag is handled; replies for other tags are ignored.
        switch (TAG) {
            case "api/get_attendance_plan_reason":
                Gson gson = new Gson();
                SuccessResult successResult = gson.fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        List<OnBehalfAttendanceResult.EmployeeList> employeeList = new ArrayList<>();
                        for (String key : tmpEmpList.keySet()) {
                            employeeList.add(tmpEmpList.get(key));
                        }
                        // The reply's values replace typeList as TYPE_DATA. Position -1 means a
                        // successful result reloads the whole list.
                        callMarkAttendance(employeeList,successResult.getValues(),-1);
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String TAG, String response) {

    }

    /**
     * Per-row action. editFlag 1 opens marking for this row, passing the row index only when no
     * reason request is needed, so that only that row is removed on return. editFlag 0 shows the
     * row's alert, and any other value does nothing.
     */
    public void callMarkAttendanceForSingleEmp(int position) {
        List<OnBehalfAttendanceResult.EmployeeList> employeeListList = new ArrayList<>();
        if (employeeLists.get(position).getEditFlag() == 1) {
            employeeListList.add(employeeLists.get(position));
            if (attendanceReasonEnableFlag == 1) {
                tmpEmpList.clear();
                tmpEmpList.put(String.valueOf(employeeLists.get(position).getId()), employeeLists.get(position));

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", employeeListList.get(0).getAttendancePlanId());
                } catch (JSONException e) {
                }
                callPostDataMssAttend("api/get_attendance_plan_reason", jsonObject, true, false);
            } else {
                callMarkAttendance(employeeListList,null,position);
            }
        } else if (employeeLists.get(position).getEditFlag() == 0) {
            // Passing the alert as the vararg makes callMarkAttendance show it instead of opening
            // the mark screen.
            callMarkAttendance(employeeListList,null,-1,employeeLists.get(position).getAlertMessage());
        }
    }

    /**
     * Opens MarkAttendanceActivity, or only shows attend_msg[0] when a message is passed.
     * reasonList null falls back to typeList, and position -1 asks for a full reload on success.
     */
    public void callMarkAttendance(List<OnBehalfAttendanceResult.EmployeeList> employeeList, List<ListDialogResponse> reasonList, int position, String... attend_msg) {
        if(attend_msg.length > 0){
            commonHepAlert(attend_msg[0]);
        } else {
            List<ListDialogResponse> tempList = new ArrayList<>();
            // Shift options are built only for one employee, or for several when the first has
            // auto-shift 1, and only if that employee adds a shift on check-in. Example:
            // work-location shifts [3,5] against loaded ids 1 to 5 gives shifts 3 and 5, in that
            // order.
            if ((employeeList.size() == 1) || (employeeList.size() > 1 && employeeList.get(0).getAutoShiftFlag() == 1)) {
                if (employeeList.get(0).getAddShiftOnCheckInFlag() == 1) {
                    if (employeeList.get(0).getMultiShiftBasedOnWorkLocationFlag() == 1) {
                        for (Integer shiftId : employeeList.get(0).getWorkLocationShifts()){
                            for (ListDialogResponse shiftData : shiftSelectionDataList){
                                if (Objects.equals(shiftData.getId(), shiftId)){
                                    tempList.add(shiftData);
                                }
                            }
                        }
                    } else {
                        tempList.addAll(shiftSelectionDataList);
                    }
                }
            }
            Intent intent = new Intent(BehalfAttendanceActivity.this, MarkAttendanceActivity.class);
            // Every caller shown passes an ArrayList, which is Serializable, so this cast holds.
            intent.putExtra("DATA", (Serializable) employeeList);
            if (reasonList == null) {
                intent.putExtra("TYPE_DATA", (Serializable) typeList);
            } else {
                intent.putExtra("TYPE_DATA", (Serializable) reasonList);
            }
            // Several employees get the type list without compoff_with_workday.
            intent.putExtra("TYPE_ONBEHALF", (Serializable) (employeeList.size() > 1 ? getAttendanceTypeList() : attendanceTypeList));
            intent.putExtra("ABSENT_REASON", (Serializable) absentReasonList);
            intent.putExtra("OT_APPROVAL_REASON", (Serializable) otApprovalReasonList);
            intent.putExtra("SHIFT_BUFFER_TIME", shift_buffer_time);
            // onActivityResult reads a POSITION extra from the returned data to choose between
            // removing one row and reloading.
            intent.putExtra("POSITION", position);
            intent.putExtra("SHIFT_SELECTION_DATA", (Serializable) tempList);
            intent.putExtra("MULTIPLE_CHECKOUT_FLAG", multiselectCheckoutFlag);
            startActivityForResult(intent, INTENT_DETAIL);
        }
    }

    /**
     * Requests one page of employees. With loader true it shows a blocking progress dialog, which
     * is handed to the helper along with the request.
     */
    private void callBeHalfList(boolean loader) {

        if (loader) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Only the first SHIFT filter that has values contributes, and only its first value's
            // id goes out as "shifts".
            for (ListDialogResponse filters : filterUtils.getCreatedFilterList()) {
                if (filters.getDataType().equals("SHIFT") && filters.getValues().size() > 0) {
                    jsonObject.put("shifts", filters.getValues().get(0).getId());
                    break;
                }
            }
            if (filterUtils != null) filterUtils.addFilterParams(jsonObject);
            // Page, page size and search text are each sent under two keys.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("q", searchText);
            jsonObject.put("search", searchText);
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("per_page_count", String.valueOf(LIMIT));
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/get_employee_list_for_on_behalf"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onFailure(String errorTAG, CommonErrorResult errorMsg) {

                }

                @Override
                public void onSuccess(String response) {
                    // Replies that arrive after a cancel are dropped, so an older search cannot
                    // overwrite a newer one.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        OnBehalfAttendanceResult onBehalfAttendanceResult = NativeUtils.jsonToPojoParser(response, OnBehalfAttendanceResult.class);
                        if (onBehalfAttendanceResult != null) {
                            if (onBehalfAttendanceResult.getStatus()) {

                                // Page 1 replaces the rows, while later pages append. The
                                // reference lists and flags below are replaced on every reply.
                                if (page == 1) {

                                    employeeLists.clear();
                                }
                                attendanceTypeList.clear();
                                attendanceTypeList.addAll(onBehalfAttendanceResult.getOnBehalfDetails().getAttendanceType());
                                typeList.clear();
                                typeList.addAll(onBehalfAttendanceResult.getOnBehalfDetails().getAttendanceReason());
                                employeeLists.addAll(onBehalfAttendanceResult.getOnBehalfDetails().getEmployeeList());
                                // Restores check marks for rows already in the selection,
                                // including rows that come back after a search or filter change.
                                for (int i = 0; i < employeeLists.size(); i++) {
                                    if (selectedEmpList.containsKey(employeeLists.get(i).getId().toString())) {
                                        employeeLists.get(i).setCheckFlag(true);
                                    }
                                }
                                absentReasonList.clear();
                                absentReasonList.addAll(onBehalfAttendanceResult.getAbsent_reason());
                                otApprovalReasonList.clear();
                                otApprovalReasonList.addAll(onBehalfAttendanceResult.getOtApprovalReasons());
                                shift_buffer_time = onBehalfAttendanceResult.getOpenShiftBufferTime();
                                // Example: total 40 with 30 loaded gives true; after page 3 brings
                                // it to 40, it becomes false and scrolling stops loading.
                                myLoading = employeeLists.size() < onBehalfAttendanceResult.getOnBehalfDetails().getTotal_count();
                                mRecycleAdapter.notifyDataSetChanged();
                                shiftSelectionDataList = onBehalfAttendanceResult.getShifts();
                                multiselectCheckoutFlag = onBehalfAttendanceResult.getMultiselectCheckoutFlag();
                                attendanceReasonEnableFlag = onBehalfAttendanceResult.getAttendanceReasonEnableFlag();
                                attendanceReasonEnableMessage = onBehalfAttendanceResult.getAttendanceReasonEnableMessage();
                                autisShiftReasonEnableMessage = onBehalfAttendanceResult.getAutoshiftReasonEnableMessage();
                                autoShiftFlag = onBehalfAttendanceResult.getAutoShiftFlag();
                                // Branch is one of the auto-shift grouping keys, so a branch
                                // filter is offered when auto-shift is on.
                                if (autoShiftFlag == 1) {
                                    filterUtils.addBehalfBranchFilter();
                                }
                                // The empty view shows only when the first page is empty; an empty
                                // later page leaves existing rows visible.
                                if (employeeLists.size() <= 0 && page == 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                }
                                if (selectedEmpList.size() > 0)
                                    ll_update.setVisibility(View.VISIBLE);
                                else
                                    ll_update.setVisibility(View.GONE);

                            } else {
                                NativeUtils.successNoAlert(BehalfAttendanceActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(BehalfAttendanceActivity.this);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The filter helper sees every result first, then this screen checks for its own request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        if (filterUtils != null) filterUtils.onActivityResult(requestCode, resultCode, data);
        // A position of 0 or more comes only from single-row marking without the reason step. That
        // row is removed locally and all checks cleared, with no reload. Otherwise the selection
        // is dropped and the list reloads from page 1.
        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("POSITION", -1);
            if (position >= 0) {
                employeeLists.remove(position);
                for (OnBehalfAttendanceResult.EmployeeList emp : employeeLists) {
                    emp.setCheckFlag(false);
                }
                if (mRecycleAdapter != null) {
                    mRecycleAdapter.notifyDataSetChanged();
                }
                selectedEmpList.clear();
                if (selectedEmpList.size() > 0)
                    ll_update.setVisibility(View.VISIBLE);
                else
                    ll_update.setVisibility(View.GONE);
            } else {
                selectedEmpList.clear();
                page = 1;
                callBeHalfList(true);
            }
        }
    }

    /**
     * Decides by the size of selectedEmpList, not of the list being marked. Example: 3 selected
     * gives a copy without compoff_with_workday, while 1 selected gives the shared list itself.
     */
    private List<ListDialogResponse> getAttendanceTypeList() {
        List<ListDialogResponse> tempList = new ArrayList<>();
        if (selectedEmpList.size() > 1) {
            for (ListDialogResponse listDialogResponse : attendanceTypeList) {
                if (!listDialogResponse.getDataType().equals("compoff_with_workday"))
                    tempList.add(listDialogResponse);
            }
            return tempList;
        } else {
            return attendanceTypeList;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any loader still showing so the dialog does not outlive the activity.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }
}
