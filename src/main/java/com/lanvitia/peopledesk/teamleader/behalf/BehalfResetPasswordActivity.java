/*
 * Shows a searchable, page-by-page list of employees fetched from
 * "api/password_reset_employee_list" and lets the user check rows one at a time or all at once.
 * After a confirmation it posts the checked ids to "api/password_reset". initViews wires the list,
 * scroll paging, search box, clear button and select-all toggle, then loads page 1. Each fetch
 * refills or extends teamLists, re-checks rows whose ids are in selectedEmployee, and refreshes
 * the select-all label and update bar through checkSelectionStatus. The adapter shares teamLists
 * and calls back into addSelectedEmployee, so the row flags and both maps change together.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.tl_activitys.ResetPasswordResponse;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BehalfResetPasswordActivity extends LanvitiaBaseActivity {

    // Pagination
    private int pastVisiblesItems;
    /**
     * page is 1-based and is sent as both "page" and "page_no". Every new search resets it to 1,
     * and onFailure rolls it back when a later page fails.
     */
    private int page = 1;
    private int visibleItemCount, totalItemCount;
    /**
     * Rows asked for per page; with 40 employees in total, pages 1 to 3 bring 15, 15 and 10 rows.
     */
    private int LIMIT = 15;
    private String searchText = "";

    RecyclerView rv_behalf_reset_password;
    TextView tv_update;
    LinearLayout ll_empty, ll_update;
    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged before the rows show it.
     */
    List<ResetPasswordResponse.EmployeeList> teamLists = new ArrayList<>();
    // employee id -> position in teamLists
    HashMap<String, String> selectedEmployee = new HashMap<>();
    // employee id key -> id value as received, so checked rows can be sent after the list changes
    private final HashMap<String, Object> selectedEmployeeIds = new HashMap<>();

    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;
    EditText et_search;
    ImageView iv_close;
    TextView tv_select;
    BehalfResetPasswordAdapter behalfResetPasswordAdapter;

    /**
     * Decides which way the select-all button toggles; checkSelectionStatus recomputes it from the
     * row flags.
     */
    boolean is_selected_all = false;
    /**
     * True while the server has more rows than are loaded, as set after each successful fetch. The
     * scroll listener clears it before asking for the next page, so one scroll to the end starts
     * only one request.
     */
    private boolean myLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_behalf_reset_password, BehalfResetPasswordActivity.this);
    }

    @Override
    protected void initViews() {
        rv_behalf_reset_password = (RecyclerView) findViewById(R.id.rv_behalf_reset_password);
        tv_update = (TextView) findViewById(R.id.tv_update);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_update = (LinearLayout) findViewById(R.id.ll_update);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_select = findViewById(R.id.tv_select);

        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.reset_password));
        }
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        final LinearLayoutManager lLayout = new LinearLayoutManager(this);
        rv_behalf_reset_password.setLayoutManager(lLayout);
        behalfResetPasswordAdapter = new BehalfResetPasswordAdapter(teamLists, this);
        rv_behalf_reset_password.setAdapter(behalfResetPasswordAdapter);

        // Requests the next page when the last visible row reaches the end of the list and
        // myLoading says more rows exist. For example, with 15 rows loaded, the first visible at 8
        // and 7 visible, 7 + 8 >= 15 requests page 2.
        rv_behalf_reset_password.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = lLayout.getChildCount();
                totalItemCount = lLayout.getItemCount();
                pastVisiblesItems = lLayout.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callGetEmployee(true);
                    }
                }
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword(true);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancels any list request still in flight, so its reply is dropped by the
                // getCancelStatus check in onSuccess instead of mixing old results with the new
                // search.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                // Each keystroke restarts at page 1, which makes onSuccess replace teamLists
                // instead of appending to it.
                page = 1;
                searchText = charSequence.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Search fetches run without the loader so typing is not blocked.
                callGetEmployee(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key only hides the keyboard and reloads page 1, using the text
                // onTextChanged already stored in searchText.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_search.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callGetEmployee(false);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                // Setting empty text also fires onTextChanged, which sets searchText to empty
                // before the reload below.
                et_search.setText("");
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper.setCancel();
                }
                iv_close.setVisibility(View.GONE);
                page = 1;
                callGetEmployee(false);
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection map is emptied first. Then either every row is unchecked, or every
                // loaded row is checked and recorded under its id together with its position.
                if (selectedEmployee != null) {
                    selectedEmployee.clear();
                }
                // On an empty list neither loop runs, so is_selected_all keeps its old value.
                if (is_selected_all) {
                    for (ResetPasswordResponse.EmployeeList mainLeave : teamLists) {
                        mainLeave.setCheckFlag(false);
                        is_selected_all = false;
                        selectedEmployee.remove(String.valueOf(mainLeave.getId()));
                    }
                } else {
                    for (int i = 0; i < teamLists.size(); i++) {
                        teamLists.get(i).setCheckFlag(true);
                        is_selected_all = true;
                        selectedEmployee.put(String.valueOf(teamLists.get(i).getId()), String.valueOf(i));
                        selectedEmployeeIds.put(String.valueOf(teamLists.get(i).getId()), teamLists.get(i).getId());
                    }
                }
                if (behalfResetPasswordAdapter != null) {
                    behalfResetPasswordAdapter.notifyDataSetChanged();
                }
                // Refreshes the button label and the update bar from the new flags.
                checkSelectionStatus();
            }
        });
        callGetEmployee(true);
    }

    /**
     * Sets is_selected_all to true only when every loaded row is checked, stopping at the first
     * unchecked one; an empty list leaves the flag as it was. The button text then offers the
     * opposite action, and the update bar stays visible while selectedEmployee has at least one
     * entry.
     */
    private void checkSelectionStatus() {
        for (ResetPasswordResponse.EmployeeList emp : teamLists) {
            if (emp.isCheckFlag() == false) {
                is_selected_all = false;
                break;
            } else {
                is_selected_all = true;
            }
        }
        if (is_selected_all) {
            tv_select.setText(getString(R.string.act_monthly_atten_deselect_all));
        } else {
            tv_select.setText(getString(R.string.act_monthly_atten_select_all));
        }
        if (selectedEmployee.size() > 0) {
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation first. On "Yes" with at least one selection, it builds {"emp_id":
     * [ids]} and posts it, and onSuccessResponse handles the reply under "api/password_reset".
     * With nothing selected, "Yes" does nothing.
     */
    public void resetPassword(final boolean showProgress) {
        NativeUtils.callNativeAlert(this, null, "", getString(R.string.are_you_sure_alert_text), true, "Yes", "Cancel", new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                if (selectedEmployee.size() > 0) {
                    JSONArray emp_id = new JSONArray();
                    // The keys of selectedEmployee decide what is sent, and selectedEmployeeIds
                    // only supplies each id in its received form. Ids left in selectedEmployeeIds
                    // after a row is unchecked are therefore not sent.
                    for (String empKey : selectedEmployee.keySet()) {
                        // The id is read by key, since stored indexes go stale when the list is
                        // refilled by a later search.
                        emp_id.put(selectedEmployeeIds.get(empKey));

                    }
                    JSONObject js = new JSONObject();
                    try {
                        js.put("emp_id", emp_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/password_reset", js, showProgress, false);
                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    /**
     * Toggles the row at the adapter position. Checking records the id in both maps; unchecking
     * removes it only from selectedEmployee, the map that decides what resetPassword sends.
     */
    public void addSelectedEmployee(int position) {
        if (teamLists.get(position).isCheckFlag()) {
            teamLists.get(position).setCheckFlag(false);
            selectedEmployee.remove(String.valueOf(teamLists.get(position).getId()));
        } else {
            teamLists.get(position).setCheckFlag(true);
            selectedEmployee.put(String.valueOf(teamLists.get(position).getId()), String.valueOf(position));
            selectedEmployeeIds.put(String.valueOf(teamLists.get(position).getId()), teamLists.get(position).getId());
        }
        behalfResetPasswordAdapter.notifyDataSetChanged();
        if (selectedEmployee.size() > 0) {
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }

        checkSelectionStatus();
    }

    /**
     * Posts the current page, the page size and the search text, each under two key names, plus
     * the ref_id read from the stored company details. The loader is shown only when showProgress
     * is true: the first load and scroll paging pass true, search does not.
     */
    public void callGetEmployee(boolean showProgress) {
        if (showProgress)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        JSONObject js = new JSONObject();
        try {
            js.put("page", String.valueOf(page));
            js.put("limit", String.valueOf(LIMIT));
            js.put("q", searchText);
            js.put("search", searchText);
            js.put("page_no", String.valueOf(page));
            js.put("per_page_count", String.valueOf(LIMIT));
            js.put("NO_ALERT", "NO_ALERT");
            js.put("ref_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeUtils.ErrorLog("URL_PASSWORD_RESET_EMPLOYEE_LIST", js.toString());
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/password_reset_employee_list"}, js, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    // Replies that arrive while the helper reports a cancel are ignored, so a
                    // stale search cannot overwrite the list.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        ResetPasswordResponse responseModel = NativeUtils.jsonToPojoParser(result, ResetPasswordResponse.class);
                        if (responseModel != null) {
                            if (responseModel.getStatus()) {
                                // Page 1 replaces the list; later pages append to it.
                                if (page == 1) {
                                    teamLists.clear();
                                }
                                teamLists.addAll(responseModel.getEmployeeList());
                                // keep earlier selections checked after reloading
                                for (int i = 0; i < teamLists.size(); i++) {
                                    // A row stays checked after a new search or page if its id is
                                    // still a key in selectedEmployee.
                                    if (selectedEmployee.containsKey(teamLists.get(i).getId().toString())) {

                                        teamLists.get(i).setCheckFlag(true);
                                    }
                                }
                                if (teamLists.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                } else {
                                    // The empty view appears only when the first page is empty,
                                    // not when a later page adds nothing.
                                    if (page == 1) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                    }
                                }
                                // Paging stays on while the loaded rows are fewer than the server
                                // total: 30 loaded of 40 keeps it on, and 40 of 40 turns it off.
                                myLoading = !(teamLists.size() >= responseModel.getTotal());
                                if (behalfResetPasswordAdapter != null) {
                                    behalfResetPasswordAdapter.notifyDataSetChanged();
                                }
                                if (selectedEmployee.size() > 0) {
                                    ll_update.setVisibility(View.VISIBLE);
                                } else {
                                    ll_update.setVisibility(View.GONE);
                                }
                                checkSelectionStatus();
                            } else
                                NativeUtils.successNoAlert(BehalfResetPasswordActivity.this);
                        } else
                            NativeUtils.successNoAlert(BehalfResetPasswordActivity.this);
                    }
                }

                @Override
                public void onFailure(String failureMsg, CommonErrorResult commonErrorResult) {
                    // When a later page fails, page is rolled back and paging is re-enabled, so
                    // the next scroll to the end retries the same page. Cancelled requests and a
                    // "408" message leave both counters unchanged.
                    if (page > 1 && !lanvitiaDataHelper.getCancelStatus() && !"408".equals(failureMsg)) {
                        page--;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onSuccessResponse(String apiName, String jsonString) {
        switch (apiName) {
            case "api/password_reset":
                // On a true status the selection is cleared and the server message is shown, and
                // pressing the positive button closes the screen. A false status or an unparsed
                // reply goes to successNoAlert.
                SuccessResult responseModel = new Gson().fromJson(NativeUtils.getJsonReader(jsonString), SuccessResult.class);
                if (responseModel != null) {
                    if (responseModel.getStatus()) {
                        selectedEmployee.clear();
                        commonHepAlertCallBack(responseModel.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });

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
    public void onFailureResponse(String apiName, String jsonString) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestType) {

    }

}
