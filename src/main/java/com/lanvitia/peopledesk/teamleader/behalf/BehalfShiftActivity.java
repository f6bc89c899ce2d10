/*
 * Lists the team members a leader can allocate shifts for, fetching 15 at a time from
 * api/get_employee_list_for_shift with the current search text and shift filter. It then opens
 * MarkShiftActivity either for one tapped row or for every checked row. Each fetch goes through
 * callBeHalfList, whose callback replaces the list on page 1, appends on later pages, re-checks
 * rows whose ids are still in selectedEmployee and sets myLoading when more rows remain; the
 * scroll listener reads myLoading to request the next page. Search, clear and filter changes all
 * reset page to 1 before fetching. A RESULT_OK from MarkShiftActivity clears the selection and
 * reloads from page 1.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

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

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfAttendanceResult;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmployeeShift;
import com.lanvitia.peopledesk.teamleader.BehalfShiftAdapter;
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BehalfShiftActivity extends LanvitiaBaseActivity {
    /**
     * Trimmed text of the search box, kept current by the TextWatcher and sent as both q and
     * search on every fetch.
     */
    String searchText = "";
    /**
     * Maps employee id (as text) to that employee's index in employeeLists (as text). The update
     * button reads the selected employees back by these ids, since indices change on reload.
     */
    HashMap<String, String> selectedEmployee = new HashMap<>();
    /**
     * Employee objects captured when each was checked, keyed by the same id string as
     * selectedEmployee. The update button builds its list from here, so checked employees are
     * still sent after a page-1 reload or new search removes them from employeeLists.
     */
    private final HashMap<String, OnBehalfAttendanceResult.EmployeeList> selectedEmployeeData = new HashMap<>();

    RecyclerView rv_attendance_daily;

    private FilterUtils filterUtils;
    BehalfShiftAdapter mRecycleAdapter;
    /**
     * Scratch values refreshed on every scroll event to test whether the last row is on screen.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Rows shown by the adapter, which holds this same list, so it is cleared and appended in
     * place rather than replaced.
     */
    private final List<OnBehalfAttendanceResult.EmployeeList> employeeLists = new ArrayList<>();
    /**
     * Shift choices from the latest successful response, passed on to MarkShiftActivity as
     * TYPE_ONBEHALF.
     */
    private final List<ListDialogResponse> attendanceTypeList = new ArrayList<>();

    ImageView iv_attendance_filter, iv_close;
    EditText et_search;
    TextView tv_update;
    private LinearLayout ll_empty, ll_update;

    /**
     * 1-based page of the current or next request; resetting it to 1 makes the response replace
     * the rows instead of appending them.
     */
    private int page = 1;
    private final int LIMIT = 15;
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    /**
     * Set after each successful response to whether more rows remain on the server. The scroll
     * listener clears it before asking for the next page, so reaching the bottom fires one
     * request; a failed next page sets it back.
     */
    private boolean myLoading = false;
    public static final int INTENT_DETAIL = 152;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_behald_shift, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_behalf_shift_allocation));
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        rv_attendance_daily = findViewById(R.id.rv_behalf_attendance);
        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        iv_attendance_filter = findViewById(R.id.iv_filter_header);
        tv_update = findViewById(R.id.tv_update);
        ll_empty = findViewById(R.id.ll_empty);
        ll_update = findViewById(R.id.ll_update);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_attendance_daily.setLayoutManager(mLayoutManager);
        rv_attendance_daily.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new BehalfShiftAdapter(this, employeeLists);
        rv_attendance_daily.setAdapter(mRecycleAdapter);
        rv_attendance_daily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Loads the next page once the last visible row reaches the end of the list.
                // Example: 15 rows loaded with a total of 40, first visible 8 and 7 on screen
                // gives 8 + 7 = 15 >= 15, so page becomes 2 and the fetch runs without the
                // blocking loader.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page += 1;
                        callBeHalfList(false);
                    }
                }
            }
        });


        iv_attendance_filter.setOnClickListener(v -> {
            if (filterUtils != null) filterUtils.show();
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sets the helper's cancel flag, which the callbacks check to drop
                // late responses, then refetches page 1 for the new text.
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
                // The search key refetches with the text the watcher already captured; returning
                // true consumes the action.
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
                // Emptying the box also runs the TextWatcher, which clears searchText and starts a
                // fetch of its own.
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
                if (selectedEmployee.size() > 0) {
                    List<OnBehalfAttendanceResult.EmployeeList> multipleEmployeeList = new ArrayList<>();
                    // Order follows the HashMap's key iteration, not the on-screen order of the
                    // rows.
                    for (String key : selectedEmployee.keySet()) {
                        multipleEmployeeList.add(selectedEmployeeData.get(key));
                    }
                    Intent commIntent = new Intent(BehalfShiftActivity.this, MarkShiftActivity.class);
                    commIntent.putExtra("DATA", (Serializable) multipleEmployeeList);
                    commIntent.putExtra("TYPE_ONBEHALF", (Serializable) attendanceTypeList);
                    // -1 marks a multi-employee request; MarkShiftActivity sends this same value
                    // back in its result.
                    commIntent.putExtra("POSITION", -1);
                    // INTENT_DETAIL is the code onActivityResult checks before reloading.
                    BehalfShiftActivity.this.startActivityForResult(commIntent, INTENT_DETAIL);
                }
            }
        });

        // Must exist before the first callBeHalfList, which reads getCreatedFilterList. Applying a
        // filter reloads from page 1 with the blocking loader.
        filterUtils = new FilterUtils(this, "onbehalf_attendance", () -> {
            filterUtils.dismiss();
            page = 1;
            callBeHalfList(true);
        });
        filterUtils.addOnBehalfShiftFilter();
        callBeHalfList(true);
    }

    /**
     * Opens MarkShiftActivity for the single row at position, passing it as a one-element list
     * with the current shift choices; a position of -1 does nothing.
     */
    public void callMarkAttendance(int position, String... from) {
        if (position != -1) {
            List<OnBehalfAttendanceResult.EmployeeList> singleEmployeeList = new ArrayList<>();
            singleEmployeeList.add(employeeLists.get(position));
            Intent commIntent = new Intent(this, MarkShiftActivity.class);
            commIntent.putExtra("DATA", (Serializable) singleEmployeeList);
            commIntent.putExtra("TYPE_ONBEHALF", (Serializable) attendanceTypeList);
            commIntent.putExtra("POSITION", position);
            startActivityForResult(commIntent, INTENT_DETAIL);
        }
    }

    // Add Multiple employee for onbehalf of Approval
    public void addSelectedEmployee(int position) {
        // Toggles the row's check flag and its id in selectedEmployee. Example: checking row 3
        // with id 57 stores "57" -> "3" plus the row object, and the update bar appears because
        // one id is now selected; unchecking removes "57" so the update button no longer sends it.
        if (employeeLists.get(position).isCheckFlag()) {
            employeeLists.get(position).setCheckFlag(false);
            selectedEmployee.remove(String.valueOf(employeeLists.get(position).getId()));
        } else {
            employeeLists.get(position).setCheckFlag(true);
            selectedEmployee.put(String.valueOf(employeeLists.get(position).getId()), String.valueOf(position));
            selectedEmployeeData.put(String.valueOf(employeeLists.get(position).getId()), employeeLists.get(position));
        }
        // Full refresh so the row redraws with its new check state.
        mRecycleAdapter.notifyDataSetChanged();
        if (selectedEmployee.size() > 0) {
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }
    }

    /**
     * flag true shows a blocking loader; scroll and search fetches pass false so paging and typing
     * are not interrupted. The dialog field is handed to the helper either way.
     */
    private void callBeHalfList(boolean flag) {
        if (flag) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject postObject = new JSONObject();
        try {
            // Only the first SHIFT filter that has a value is sent, and only its first value's id.
            for (ListDialogResponse listDialogResponse : filterUtils.getCreatedFilterList()) {
                if (listDialogResponse.getDataType().equals("SHIFT") && listDialogResponse.getValues().size() > 0) {
                    postObject.put("shifts", listDialogResponse.getValues().get(0).getId());
                    break;
                }
            }
            // Paging and search are each sent under two key names carrying the same values.
            postObject.put("page", String.valueOf(page));
            postObject.put("limit", String.valueOf(LIMIT));
            postObject.put("q", searchText);
            postObject.put("search", searchText);
            postObject.put("page_no", String.valueOf(page));
            postObject.put("per_page_count", String.valueOf(LIMIT));
            postObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/get_employee_list_for_shift"}, postObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String resultObj) {
                    // Drops a response that arrives after setCancel was called.
                    if (lanvitiaDataHelper.getCancelStatus()) {
                        return;
                    }
                    OnBehalfEmployeeShift employeeShiftList = NativeUtils.jsonToPojoParser(resultObj, OnBehalfEmployeeShift.class);
                    if (employeeShiftList != null) {
                        if (employeeShiftList.getStatus()) {
                            // Page 1 replaces the rows; later pages append to them.
                            if (page == 1) employeeLists.clear();
                            attendanceTypeList.clear();
                            attendanceTypeList.addAll(employeeShiftList.getShiftList());
                            employeeLists.addAll(employeeShiftList.getEmployeeList());
                            // Re-applies the check flag to rows whose ids are still selected,
                            // since each fetch brings new row objects.
                            for (int i = 0; i < employeeLists.size(); i++) {
                                if (selectedEmployee.containsKey(employeeLists.get(i).getId().toString()))
                                    employeeLists.get(i).setCheckFlag(true);
                            }
                            // Example: a total of 40 with 30 loaded leaves it true; once page 3
                            // brings the count to 40 it turns false and scrolling stops fetching.
                            myLoading = employeeLists.size() < employeeShiftList.getTotalCount();
                            mRecycleAdapter.notifyDataSetChanged();
                            // The empty view shows only for a first page with no rows.
                            if (employeeLists.size() <= 0 && page == 1) {
                                ll_empty.setVisibility(View.VISIBLE);
                            } else ll_empty.setVisibility(View.GONE);
                            if (selectedEmployee.size() > 0) {
                                ll_update.setVisibility(View.VISIBLE);
                            } else {
                                ll_update.setVisibility(View.GONE);
                            }
                        } else NativeUtils.successNoAlert(BehalfShiftActivity.this);
                    } else NativeUtils.successNoAlert(BehalfShiftActivity.this);
                }

                @Override
                public void onFailure(String resultObj, CommonErrorResult errorObj) {
                    // A failed next page, unless cancelled or the result text is "408", steps page
                    // back and re-arms myLoading so the next scroll retries the same page. Page-1
                    // failures leave the list as it was.
                    if (!lanvitiaDataHelper.getCancelStatus() && page > 1 && !"408".equals(resultObj)) {
                        page -= 1;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the filter helper before this screen checks its own request
        // code.
        if (filterUtils != null)
            filterUtils.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from MarkShiftActivity reloads; clearing the selection first makes the
        // reload hide the update bar.
        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            selectedEmployee.clear();
            page = 1;
            callBeHalfList(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loader that may still be showing, so it isn't left attached to the finishing
        // activity.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    /**
     * Left empty because this screen's requests return through the LanvitiaDataCallback passed in
     * callBeHalfList.
     */
    @Override
    public void onSuccessResponse(String path, String result) {

    }

    @Override
    public void onFailureResponse(String path, String result) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean flag, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }
}
