/*
 * Lists document-collection tasks from the api/list_task endpoint in a paged RecyclerView, split
 * into a completed tab (index 0, complete_flag 1) and a pending tab (index 1, complete_flag 0)
 * that is selected at start. initViews wires the tabs, end-of-list scrolling, the search box, the
 * close icon and item taps. Each of these resets or advances the shared page, completedFlag and
 * searchText fields and then calls callTaskList. callTaskList builds its request from those fields
 * and fills taskLists, the list handed to the adapter. Tapping a task opens
 * DocCollectionDetailActivity for a result, and a RESULT_OK reply reloads the first page.
 */
package com.lanvitia.peopledesk.beats.documentcollection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocCollectionListResponse;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DocCollectionListActivity extends LanvitiaBaseActivity {

    RecyclerView rv_recycle_my_tasks;
    TabLayout tab_tasks;
    /**
     * Cleared on a tab switch and on every response for page 1, and appended to for later pages;
     * the adapter must be notified after each change.
     */
    List<DocCollectionListResponse.TaskList> taskLists = new ArrayList<>();
    RelativeLayout rl_search;
    TextView tv_note;

    LinearLayout ll_empty;
    DocCollectListAdapter docCollectListAdapter;

    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;

    EditText et_search;
    ImageView iv_close;
    /**
     * Trimmed text of the search box, sent as the search field of every request; switching tabs
     * keeps it.
     */
    String searchText = "";

    /**
     * Page sent in the next request; tab, search, close and detail-result handlers reset it to 1,
     * and the scroll listener advances it.
     */
    private int page = 1;
    private int INTENT_COLLECTION_DETAILS = 456;
    /**
     * Sent as complete_flag: 1 while the completed tab is selected, 0 while the pending tab is,
     * which is the start state.
     */
    private int completedFlag = 0;
    /**
     * Page size sent as limit; with 40 tasks in all, pages 1 to 3 return 15, 15 and 10.
     */
    private int LIMIT = 15;

    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * True only while the last response reported more tasks than are loaded and no next-page fetch
     * has been started; a failed next-page fetch sets it back to true.
     */
    private boolean myLoading = false;
    /**
     * Set from the FROM_PUSH extra and read by onBackPressed.
     */
    private boolean from_push = false;
    /**
     * Read once, in the tab icon loop, so that the pending tab gets no grey icon there.
     */
    private boolean isFirstTime = true;

    /**
     * Location hooks of the base activity; this screen does nothing with them.
     */
    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_task_list, this);
    }

    @Override
    protected void initViews() {
        // The TITLE extra, when present, heads the bar and is also forwarded to the detail screen.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar("Document Collections");
        }
        from_push = getIntent().getBooleanExtra("FROM_PUSH", false);

        lanvitiaDataHelper = new LanvitiaRestDataHelper(this);

        rv_recycle_my_tasks = (RecyclerView) findViewById(R.id.rv_recycle_my_tasks);
        tab_tasks = (TabLayout) findViewById(R.id.tab_tasks);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_note = (TextView) findViewById(R.id.tv_note);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rl_search.setVisibility(View.VISIBLE);
        tv_note.setVisibility(View.VISIBLE);
        tv_note.setText("Tasks for the day");

        //Initializing the tablayout
        tab_tasks.setVisibility(View.VISIBLE);
        tab_tasks.setTabGravity(tab_tasks.GRAVITY_FILL);
        tab_tasks.setTabMode(tab_tasks.MODE_FIXED);
        tab_tasks.setSelectedTabIndicatorColor(ContextCompat.getColor(DocCollectionListActivity.this, R.color.new_green));
        tab_tasks.setTabTextColors(ContextCompat.getColor(DocCollectionListActivity.this, R.color.c666666), ContextCompat.getColor(DocCollectionListActivity.this, R.color.new_green));
        //Adding the tabs using addTab() method
        tab_tasks.addTab(tab_tasks.newTab().setText(getString(R.string.act_survey_completed)));
        tab_tasks.addTab(tab_tasks.newTab().setText(getString(R.string.str_pending)));

        // The casts rely on the TabLayout's inner layout: child 0 is the strip of tab views, and
        // child 1 of each tab view is its label.
        for (int i = 0; i < tab_tasks.getTabCount(); i++) {

            LinearLayout relativeLayout = (LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(i);
            TextView textView = (TextView) relativeLayout.getChildAt(1);
            textView.setAllCaps(false);

            if (i == 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_previous_icon, 0, 0, 0);
                textView.setCompoundDrawablePadding(15);
            } else {
                // On this single pass isFirstTime is still true at index 1, so the pending tab's
                // grey icon is skipped; the block below gives it the blue icon because it starts
                // selected.
                if (!isFirstTime) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_today_icon, 0, 0, 0);
                    textView.setCompoundDrawablePadding(15);
                }
                isFirstTime = false;
            }
        }

        try {
            // Selecting the pending tab happens before the tab listener is attached, so no fetch
            // starts here; the first load is the callTaskList(true) at the end of initViews. A
            // missing tab or label is caught as a NullPointerException.
            tab_tasks.getTabAt(1).select();

            LinearLayout relativeLayout = (LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(1);
            TextView textView = (TextView) relativeLayout.getChildAt(1);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_today_icon_blue, 0, 0, 0);
            textView.setCompoundDrawablePadding(15);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_recycle_my_tasks.setLayoutManager(mLayoutManager);
        docCollectListAdapter = new DocCollectListAdapter(this, taskLists);
        rv_recycle_my_tasks.setAdapter(docCollectListAdapter);

        rv_recycle_my_tasks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                // Index of the first row on screen; together with the rows on screen it tells
                // whether the last loaded row is visible.
                pastVisibleItems = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

                if (myLoading) {
                    // Example: with 15 rows loaded, the first visible at 8 and 7 on screen, 8 + 7
                    // >= 15, so page 2 is requested.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Cleared before fetching so that the many onScrolled calls during one
                        // fling start only one request; the response sets it again.
                        myLoading = false;
                        ++page;
                        callTaskList(false);
                    }
                }
            }
        });

        tab_tasks.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The old tab's rows are dropped, and the adapter is told at once, before the new
                // page arrives, so the RecyclerView never binds positions that no longer exist.
                taskLists.clear();
                ll_empty.setVisibility(View.GONE);
                rv_recycle_my_tasks.setVisibility(View.GONE);

                if (docCollectListAdapter != null) {
                    docCollectListAdapter.notifyDataSetChanged();
                }

                if (tab_tasks.getSelectedTabPosition() == 0) {
                    LinearLayout relativeLayout = (LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(0);
                    TextView textView = (TextView) relativeLayout.getChildAt(1);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_previous_icon_blue, 0, 0, 0);

                    // Each tab switch starts again from page 1 with the loader shown; the empty
                    // view stays hidden until the response decides between list and empty view.
                    page = 1;
                    completedFlag = 1;
                    callTaskList(true);
                    tv_note.setVisibility(View.GONE);

                } else if (tab_tasks.getSelectedTabPosition() == 1) {
                    LinearLayout relativeLayout = (LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(1);
                    TextView textView = (TextView) relativeLayout.getChildAt(1);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_today_icon_blue, 0, 0, 0);

                    page = 1;
                    completedFlag = 0;
                    callTaskList(true);
                    tv_note.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Puts the grey icon back on the tab being left; onTabSelected sets the blue one
                // on the new tab.
                if (tab.getPosition() == 0) {
                    LinearLayout relativeLayout = (LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(0);
                    TextView textView = (TextView) relativeLayout.getChildAt(1);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_previous_icon, 0, 0, 0);
                } else {
                    LinearLayout relativeLayout = (LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(1);
                    TextView textView = (TextView) relativeLayout.getChildAt(1);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_today_icon, 0, 0, 0);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        docCollectListAdapter.setOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(DocCollectionListActivity.this, DocCollectionDetailActivity.class);
                // The position indexes taskLists directly, so the list must match what the adapter
                // shows. TITLE is forwarded as received, which is null when this screen had none.
                intent.putExtra("TASK_ID", taskLists.get(pos).getId());
                intent.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
                startActivityForResult(intent, INTENT_COLLECTION_DETAILS);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (lanvitiaDataHelper != null) {
                    // The success callback in callTaskList drops a response while getCancelStatus
                    // reports true, so a reply to the older query is not shown.
                    lanvitiaDataHelper.setCancel();
                }
                page = 1;

                searchText = s.toString().trim();

                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }

                // Only five or more characters fetch while typing: "invo" fetches nothing and
                // "invoi" does. Erasing the text with backspace does not reload; the search key or
                // the close icon does.
                if (searchText.length() >= 5) {
                    callTaskList(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key fetches whatever the box holds, even fewer than five
                // characters or nothing.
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

                    callTaskList(false);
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
                // setText runs the text watcher first, which sets searchText to empty, so the
                // fetch below is built without a search term.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                callTaskList(false);
            }
        });
        // Initial load for the pending tab, page 1, with the loader.
        callTaskList(true);

    }

    @Override
    public void onSuccessResponse(String success, String extraData) {

    }

    @Override
    public void onFailureResponse(String error, String status) {

    }

    @Override
    public void onRequestPermissionsResult(boolean permission, int requestCode) {

    }

    /**
     * Posts one page request built from page, LIMIT, completedFlag and searchText. When bool is
     * true it shows a loader. The callback either fills taskLists or rolls page back on failure.
     */
    public void callTaskList(boolean bool) {

        if (bool) {
            // When bool is false, no new loader is created and the field's previous value is
            // passed to postEnData.
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // page and limit go out as strings, while complete_flag goes out as a number.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("complete_flag", completedFlag);
            jsonObject.put("search", searchText);
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Values at send time, compared in the callbacks with the fields as they are then, to
        // detect a tab switch or a page change made while the request was running.
        final int requestPage = page;
        final int requestFlag = completedFlag;
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/list_task"}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) throws Exception {
                    // A response is ignored once the helper reports a cancel, or once the user has
                    // switched tabs since the request was sent.
                    if (!lanvitiaDataHelper.getCancelStatus() && requestFlag == completedFlag) {
                        Gson gson = new Gson();
                        DocCollectionListResponse response = gson.fromJson(NativeUtils.getJsonReader(result), DocCollectionListResponse.class);
                        if (response != null) {
                            if (response.getStatus()) {
                                // Compares the current page, not the requested one, so a page-1
                                // reply replaces the list and later pages append.
                                if (page == 1) {
                                    taskLists.clear();
                                }
                                taskLists.addAll(response.getTaskList());
                                if (taskLists.size() <= 0) {
                                    rv_recycle_my_tasks.setVisibility(View.GONE);
                                    ll_empty.setVisibility(View.VISIBLE);
                                } else {
                                    rv_recycle_my_tasks.setVisibility(View.VISIBLE);
                                    ll_empty.setVisibility(View.GONE);
                                }

                                if (docCollectListAdapter != null) {
                                    docCollectListAdapter.notifyDataSetChanged();
                                }
                                // Example: with a total of 40, sizes 15 and 30 leave loading on,
                                // and at 40 it turns off, so scrolling stops fetching.
                                myLoading = taskLists.size() < response.getTotal();
                            } else {
                                // NativeUtils.successNoAlert handles both a false status and an
                                // unparsable reply; taskLists is left unchanged.
                                NativeUtils.successNoAlert(DocCollectionListActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(DocCollectionListActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String error, CommonErrorResult commonErrorResult) {
                    // Only a later page that is still current on the same tab is undone: if page 3
                    // fails, page goes back to 2 and loading is re-enabled, so the next scroll to
                    // the end asks for page 3 again.
                    if (requestPage > 1 && requestPage == page && requestFlag == completedFlag) {
                        --page;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the detail screen reloads page 1 and sets
        // LanvitiaSessionManager.tempUpdateFlag; other request codes go to the base activity.
        if (requestCode == INTENT_COLLECTION_DETAILS) {
            if (resultCode == Activity.RESULT_OK) {
                page = 1;
                callTaskList(true);
                LanvitiaSessionManager.tempUpdateFlag = true;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, back goes to DashboardActivity and closes this screen instead
        // of returning to the previous one.
        if (from_push) {
            startActivity(new Intent(DocCollectionListActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
