/*
 * Lets a team leader search managers page by page and pick one to hand back to the screen that
 * started it. The employee id comes from the intent, and each query is sent with the search text
 * and page number. Typing, clearing or pressing done resets to page 1 and fetches again. Scrolling
 * to the bottom fetches the next page while the server's total says more rows remain. Tapping a
 * row opens SelectManagerDialog, and confirming it returns the manager's name and ids as RESULT_OK
 * before finishing.
 */
package com.lanvitia.peopledesk.teamleader.teams.employeeMapping;

import android.app.Dialog;
import android.content.DialogInterface;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.tl_activitys.ManagerListResult;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerSearchActivity extends LanvitiaBaseActivity {

    /**
     * Views found in initViews; iv_close is the clear-search button and is shown only while the
     * trimmed query is non-empty.
     */
    EditText et_search;
    ImageView iv_close;
    RecyclerView rv_mangers_list;
    LinearLayout ll_empty;
    /**
     * Trimmed query last seen by the TextWatcher; the done action and every request read it from
     * here rather than from the EditText.
     */
    String search_key = "";
    /**
     * Backing list shared with listAdapter: page 1 replaces its contents and later pages append,
     * so row positions index straight into it.
     */
    List<ManagerListResult.ManagerList> managerLists = new ArrayList<>();
    ManagerListAdapter listAdapter;
    String employee_disp_id = "";
    Dialog lanvitiaProgressDialog;
    /**
     * page is 1-based and is sent to the server; emp_id stays -1 when the intent carries no EMP_ID
     * extra.
     */
    private int page = 1, pastVisiblesItems, visibleItemCount, emp_id = -1, totalItemCount;
    private int LIMIT = 10;
    /**
     * True only while the last successful response reported more rows than are loaded; the scroll
     * listener clears it before asking for a page, so one scroll burst can't fire the same page
     * twice.
     */
    private boolean myLoading = false;
    LanvitiaRestDataHelper lanvitiaDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and this activity are handed to the base class rather than set here.
        super.onCreate(savedInstanceState, R.layout.activity_manager_search, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Manager search");

        et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);
        rv_mangers_list = findViewById(R.id.rv_mangers_list);
        ll_empty = findViewById(R.id.ll_empty);
        // The employee whose managers are listed; it is sent as emp_id in every request.
        emp_id = getIntent().getIntExtra("EMP_ID", -1);
        employee_disp_id = getIntent().getStringExtra("EMPLOYEE_DISPLAY_ID");
        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_mangers_list.setLayoutManager(mLayoutManager);
        listAdapter = new ManagerListAdapter(this, managerLists);
        rv_mangers_list.setAdapter(listAdapter);

        rv_mangers_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example with total 25 and LIMIT 10: page 1 loads 10 rows and sets myLoading.
                // Reaching the last row requests page 2, which makes 20 rows. Page 3 makes 25, and
                // since 25 < 25 is false, paging stops.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callManagersList(false);
                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke cancels the request in flight, so a slow reply to older text is
                // dropped rather than shown. onFailure checks the same cancel status for this.
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                // Back to page 1 so the reply clears the old results instead of appending to them.
                page = 1;
                myLoading = false;
                search_key = charSequence.toString().trim();
                if (search_key.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callManagersList(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lanvitiaDataHelper != null)
                    lanvitiaDataHelper.setCancel();
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                myLoading = false;
                search_key = "";
                callManagersList(false);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // search_key was already set by the TextWatcher, so this re-runs page 1 for the
                // current text; returning true consumes the done action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    myLoading = false;
                    if (search_key.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callManagersList(false);
                    return true;
                }
                return false;
            }
        });

        listAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, final int temp_pos) {

                // A negative position, such as an adapter position that is no longer valid, would
                // throw in managerLists.get.
                if (temp_pos < 0)
                    return;
                final ManagerListResult.ManagerList manager = managerLists.get(temp_pos);
                // The dialog shows the user id, but the result also carries the manager id. The
                // caller receives the name, user id and manager id, and the activity closes only
                // on confirm.
                SelectManagerDialog selectManagerDialog = new SelectManagerDialog(ManagerSearchActivity.this, manager.getFirstName() + " " + manager.getLastName(), manager.getUserId(), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.cancel();
                        Intent intent = new Intent();
                        intent.putExtra("MANAGER_NAME", manager.getFirstName() + " " + manager.getLastName());
                        intent.putExtra("MANAGER_USER_ID", manager.getUserId());
                        intent.putExtra("MANAGER_ID", manager.getMangerId());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });

                selectManagerDialog.show();
            }
        });

        callManagersList(true);
    }

    private void callManagersList(boolean showProgress) {
        if (showProgress) {
            // The loader is shown only for the first load; later calls pass whatever dialog this
            // field already holds.
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
            jsonObject.put("search", search_key);
            // page and limit go over as strings, not numbers.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/shuffle_manager_list"}, jsonObject, lanvitiaProgressDialog,
                    new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            // A null parse result or a false status goes to successNoAlert, and
                            // the list is left as it was.
                            ManagerListResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), ManagerListResult.class);
                            if (result != null) {
                                if (result.getStatus()) {
                                    // page is read when the reply arrives, so the reset done by
                                    // typing also decides whether this reply replaces or appends.
                                    if (page == 1) {
                                        managerLists.clear();
                                    }
                                    managerLists.addAll(result.getManagerList());
                                    if (listAdapter != null)
                                        listAdapter.notifyDataSetChanged();
                                    if (managerLists.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        rv_mangers_list.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        rv_mangers_list.setVisibility(View.GONE);
                                    }
                                    // Paging continues while the loaded count is below the
                                    // server's total; a total of 0 or an empty page stops it.
                                    myLoading = managerLists.size() < result.getTotal();
                                } else {
                                    NativeUtils.successNoAlert(ManagerSearchActivity.this);
                                }
                            } else {
                                NativeUtils.successNoAlert(ManagerSearchActivity.this);
                            }
                        }

                        // A failed first page empties the list; a failed later page is asked
                        // for again on the next scroll. A 408 resends this same page after the
                        // token refresh, so it keeps the page.
                        @Override
                        public void onFailure(String error, CommonErrorResult errorResult) {
                            // A cancelled request came from newer input, so its failure must not
                            // clear or rewind the current state.
                            if (lanvitiaDataHelper.getCancelStatus() || "408".equals(error)) {
                                return;
                            }
                            if (page == 1) {
                                managerLists.clear();
                                if (listAdapter != null)
                                    listAdapter.notifyDataSetChanged();
                                ll_empty.setVisibility(View.VISIBLE);
                                rv_mangers_list.setVisibility(View.GONE);
                            } else {
                                // page was incremented before this request, so it is stepped back
                                // and myLoading re-armed; the next scroll then asks for the same
                                // page.
                                page--;
                                myLoading = true;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permission, int requestCode) {

    }

    @Override
    public void onSuccessResponse(String key, String response) {

    }

    @Override
    public void onFailureResponse(String key, String response) {

    }
}
