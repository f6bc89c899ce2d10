/*
 * Shows a paged list of retail tasks for a "Previous" or "Today" tab by posting page, limit and
 * date to the task-list endpoint. Results are added to a list shared with the adapter, clearing it
 * first on page 1. Responses come back through onSuccessResponse, keyed by endpoint. A restrict
 * flag there replaces the list with a dialog that closes the screen, and the reject flag is passed
 * on to the adapter. Tapping a task either starts a camera check-in or opens the custom survey,
 * and rejecting posts a reason id and reloads from page 1. Static flags on LanvitiaSessionManager,
 * read in onResume, decide whether to continue to the survey after check-in or to reload after a
 * submission.
 */
package com.lanvitia.peopledesk.beats.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.taskretail.TaskRetailListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatTaskListActivity extends LanvitiaBaseActivity implements BeatTaskAdapter.MyTargetListener {
    RecyclerView rv_recycle_my_tasks;
    TabLayout tab_tasks;
    LinearLayout ll_empty;
    TextView tv_note;
    TextView tv_add_task;
    /**
     * Scroll metrics recomputed in onScrolled to detect when the last loaded row comes into view.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Set only by a successful task-list response. The add-task, approval and reject handlers read
     * attendance info and reject reasons from the latest one.
     */
    TaskRetailListResponse result;
    BeatTaskAdapter beatTaskAdapter;
    /**
     * Sent as the request's date value. It is either "today" or "previous" and follows the
     * selected tab, and it starts as "today" because tab 1 is selected at setup.
     */
    String date = "today";
    /**
     * Shared by reference with the adapter. A page-1 response replaces its contents, and later
     * pages append to it.
     */
    List<TaskRetailListResponse.TaskList> taskLists = new ArrayList<>();
    List<ListDialogResponse> taskTypeList = new ArrayList<>();
    /**
     * Index of the last task passed to approvalListener, with -1 meaning none. onResume reuses it
     * to open that task's survey after a check-in.
     */
    int selectedPosition = -1;
    String task_id = "";
    /**
     * One-based page number. It is reset to 1 on any reload and incremented by the scroll
     * listener.
     */
    private int page = 1;
    private int LIMIT = 15;
    /**
     * True only while fewer rows are held than the server's total. The scroll listener clears it
     * before requesting the next page, so each page is requested once.
     */
    private boolean myLoading = false;
    /**
     * Lets the tab setup skip the grey Today icon on its single pass, so the blue icon already set
     * on the selected tab stays.
     */
    private boolean isFirstTime = true;
    /**
     * Copied from each successful response, and 1 makes the screen show the message and close.
     */
    private int restrictPerformTask = -1;
    /**
     * Read from the launching intent. It makes back navigation open the dashboard instead of just
     * closing.
     */
    private boolean fromPush = false;
    /**
     * Stays -1 until the first response arrives, so the adapter starts in card-tap mode.
     */
    private int rejectTaskFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_task_list, this);
    }

    @Override
    public void onSuccessResponse(String apiKey, String response) {
        switch (apiKey) {
            case "api/retail/task_list":
                // The response is parsed into a local that shadows the field. The field is
                // overwritten only when status is true.
                TaskRetailListResponse result = new Gson().fromJson(NativeUtils.getJsonReader(response), TaskRetailListResponse.class);
                if (result != null) {
                    if (result.getStatus()) {
                        this.result = result;
                        restrictPerformTask = this.result.getRestrictPerformTask();
                        rejectTaskFlag = this.result.getRejectTaskFlag();

                        if (beatTaskAdapter != null) {
                            beatTaskAdapter.setRejectTaskFlag(rejectTaskFlag);
                        }

                        // In restricted mode the list and views are left untouched. Confirming the
                        // dialog closes the screen and sets the session flags the dashboard
                        // checks.
                        if (restrictPerformTask == 1) {
                            commonHepAlertCallBack(this.result.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    BeatTaskListActivity.this.finish();
                                    // Setting boolean TRUE to update the dashboard list
                                    LanvitiaSessionManager.dashboardUpdateFlag = true;
                                    LanvitiaSessionManager.dashboardRedirectHome = true;
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        } else {
                            rv_recycle_my_tasks.setVisibility(View.VISIBLE);

                            // The task types are replaced on every response, so the add-task
                            // dialog always lists the latest types.
                            taskTypeList.clear();
                            taskTypeList.addAll(this.result.getTaskTypeList());

                            // Clearing only on page 1 lets a reload replace the rows while paging
                            // adds to them. For example, with a limit of 15, page 1 gives 15 rows
                            // and page 2 brings the list to 30.
                            if (page == 1)
                                taskLists.clear();

                            taskLists.addAll(this.result.getTaskLists());

                            // The add button appears only when the server allows it and there is
                            // at least one task type to choose from.
                            if (this.result.getAddTaskFlag() == 1 && taskTypeList.size() > 0) {
                                tv_add_task.setVisibility(View.VISIBLE);
                            } else {
                                tv_add_task.setVisibility(View.GONE);
                            }
                            // Show the empty view only when the first page has no tasks
                            if (taskLists.size() > 0 || !(page == 1)) {
                                ll_empty.setVisibility(View.GONE);
                                rv_recycle_my_tasks.setVisibility(View.VISIBLE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                rv_recycle_my_tasks.setVisibility(View.GONE);
                            }
                            if (beatTaskAdapter != null) {
                                beatTaskAdapter.notifyDataSetChanged();
                            }
                            // Decides whether scrolling may fetch more. For example, with a total
                            // of 40, after pages 1 and 2 the list holds 30 and 30 < 40 keeps
                            // paging on. After page 3 the list holds 40 and 40 < 40 turns it off.
                            myLoading = taskLists.size() < this.result.getTotal();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // When a rejection succeeds, confirming the dialog resets to page 1 and reloads the
            // currently selected tab.
            case "api/retail/reject_task":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                page = 1;
                                callTab();
                                callTaskList(true);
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
    public void onFailureResponse(String apiKey, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean allPermissionsGranted, int permissionReqCode) {

    }

    @Override
    protected void initViews() {
        // Views are looked up before any listener or adapter is wired, since those steps use them.
        setHeaderCustomActionBar("Assigned Tasks");

        rv_recycle_my_tasks = findViewById(R.id.rv_recycle_my_tasks);
        tab_tasks = findViewById(R.id.tab_tasks);
        ll_empty = findViewById(R.id.ll_empty);
        tv_note = findViewById(R.id.tv_note);
        tv_add_task = findViewById(R.id.tv_add_task);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_recycle_my_tasks.setLayoutManager(mLayoutManager);
        // The adapter gets the shared taskLists instance and the current flag, which is -1 here,
        // and is updated through setRejectTaskFlag when responses arrive.
        beatTaskAdapter = new BeatTaskAdapter(this, this, taskLists, rejectTaskFlag);
        rv_recycle_my_tasks.setAdapter(beatTaskAdapter);

        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        rv_recycle_my_tasks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Child count plus first visible position reaching the item count means the last
                // row is on screen. For example, 7 visible rows from position 8 give 15 >= 15 with
                // 15 items, which loads page 2.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events don't send the same
                        // page again. The response sets it again from the new total.
                        myLoading = false;
                        page++;
                        callTaskList(false);
                    }
                }
            }
        });

        tv_add_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists the current taskTypeList entries, and array_pos indexes into
                // that same list for the type id and name.
                new ListDialog(BeatTaskListActivity.this, "Select task type", taskTypeList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int array_pos) {
                        dialog.dismiss();
                        // When check-in is required, a confirmation leads to the front camera with
                        // the chosen type's id and name. Otherwise the add-task survey opens
                        // directly.
                        if (result.getAttendanceInfos().getCheckInFlag() == 1) {
                            new TaskCheckInDialogue(BeatTaskListActivity.this, new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int position) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(BeatTaskListActivity.this, CameraActivity.class);
                                    intent.putExtra("FROM", "beat_task_type_check_in");
                                    intent.putExtra("IS_FRONT", true);
                                    intent.putExtra("IS_HUMAN_IMAGE", false);
                                    intent.putExtra("TASK_TYPE_ID", taskTypeList.get(array_pos).getId());
                                    intent.putExtra("TASK_TYPE_NAME", taskTypeList.get(array_pos).getName());
                                    startActivity(intent);
                                }
                            }).show();
                        } else {
                            callAddTaskCustomSurvey(array_pos);
                        }
                    }
                }).show();
            }
        });

        // setTablayout selects Today before it attaches the tab listener, so no callTab fires
        // during setup. The explicit call here makes the first request, page 1 of "today".
        setTablayout();
        checkNetworkSpeed();
        callTaskList(true);
    }

    /**
     * Builds Previous at index 0 and Today at index 1, then styles their labels. It reaches each
     * label through the tab strip's child views, taking the label as child 1 of each tab view.
     */
    private void setTablayout() {
        tab_tasks.addTab(tab_tasks.newTab().setText("Previous"));
        tab_tasks.addTab(tab_tasks.newTab().setText("Today"));
        tab_tasks.setSelectedTabIndicatorColor(Color.parseColor("#3d85f9"));
        tab_tasks.setTabTextColors(Color.parseColor("#888888"), Color.parseColor("#3d85f9"));
        // The catch covers a null tab or child view while forcing Today selected and giving it the
        // blue icon.
        try {
            tab_tasks.getTabAt(1).select();
            TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(1)).getChildAt(1);
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_today_icon_blue, 0, 0, 0);
            tv.setCompoundDrawablePadding(15);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Previous gets its grey icon. Today keeps the blue icon from above on this first pass
        // because isFirstTime skips the grey one.
        for (int i = 0; i < tab_tasks.getTabCount(); i++) {
            TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(i)).getChildAt(1);
            tv.setAllCaps(false);
            if (i == 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_previous_icon, 0, 0, 0);
                tv.setCompoundDrawablePadding(15);
            } else {
                if (!isFirstTime) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_today_icon, 0, 0, 0);
                    tv.setCompoundDrawablePadding(15);
                }
                isFirstTime = false;
            }
        }
        tab_tasks.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any new selection clears the list and reloads page 1 for that tab's date.
                callTab();
                if (tab.getPosition() == 0) {
                    TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(0)).getChildAt(1);
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_previous_icon_blue, 0, 0, 0);
                    // The note shows only on the Today tab.
                    tv_note.setVisibility(View.GONE);
                } else {
                    TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(1)).getChildAt(1);
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_today_icon_blue, 0, 0, 0);
                    tv_note.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab losing selection gets its grey icon back, paired with the blue icon set
                // in onTabSelected.
                if (tab.getPosition() == 0) {
                    TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(0)).getChildAt(1);
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_previous_icon, 0, 0, 0);
                } else {
                    TextView tv = (TextView) ((LinearLayout) ((LinearLayout) tab_tasks.getChildAt(0)).getChildAt(1)).getChildAt(1);
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_today_icon, 0, 0, 0);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab acts as a manual refresh.
                callTab();
            }
        });
    }

    /**
     * Clears the shared list and notifies at once, so the old tab's rows disappear before the
     * response. The add button is hidden until the response decides whether to show it again.
     */
    public void callTab() {
        taskLists.clear();
        if (beatTaskAdapter != null) {
            beatTaskAdapter.notifyDataSetChanged();
        }
        if (tab_tasks.getSelectedTabPosition() == 0) {
            date = "previous";
            tv_add_task.setVisibility(View.GONE);
            page = 1;
            callTaskList(true);
        } else if (tab_tasks.getSelectedTabPosition() == 1) {
            date = "today";
            tv_add_task.setVisibility(View.GONE);
            page = 1;
            callTaskList(true);
        }
    }

    /**
     * Page and limit are sent as strings. The endpoint string must match the case in
     * onSuccessResponse, because that key routes the reply.
     */
    public void callTaskList(boolean status_flag) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", String.valueOf(page));
            object.put("limit", String.valueOf(LIMIT));
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/retail/task_list", object, status_flag, false);
    }

    @Override
    public void approvalListener(TaskRetailListResponse.TaskList taskList, boolean isLogin_Out, int position) {
        selectedPosition = position;
        task_id = taskList.getId();
        // Tasks with completion status 1 are ignored.
        if (taskList.getTaskCompletionStatus() != 1) {
            // A camera check-in is needed only when attendance requires check-in and the task's
            // own flag is the string "0". Otherwise the survey opens directly.
            if (result.getAttendanceInfos().getCheckInFlag() == 1 && taskList.getCheckedInFlag().equals("0")) {
                new TaskCheckInDialogue(BeatTaskListActivity.this, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.cancel();
                        Intent intent = new Intent(BeatTaskListActivity.this, CameraActivity.class);
                        intent.putExtra("FROM", "beat_task_check_in");
                        intent.putExtra("IS_FRONT", true);
                        intent.putExtra("IS_HUMAN_IMAGE", false);
                        intent.putExtra("TASK_ID", task_id);
                        startActivity(intent);
                    }
                }).show();
            } else {
                callBeatCustomSurvey(position);
            }
        }
    }

    @Override
    public void onReject(final TaskRetailListResponse.TaskList taskList, int pos) {
        task_id = taskList.getId();
        new ListDialog(this, getString(R.string.act_reg_remark_title), this.result.getRejectReasons(), new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                dialog.dismiss();
                callReject(taskList.getId(), result.getRejectReasons().get(position).getId());
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Updation of the data by checking wheter the flag is true for beattask check in
        if (LanvitiaSessionManager.beatTaskCheckInFlag) {
            // The flag is cleared before acting, so one check-in leads to one survey launch even
            // if onResume runs again.
            LanvitiaSessionManager.beatTaskCheckInFlag = false;
            if (selectedPosition != -1) {
                callBeatCustomSurvey(selectedPosition);
            }
        }
        //Updation of the data by checking wheter the flag is true after beat task is submiited from custom survey
        if (LanvitiaSessionManager.beatTaskSubmitFlag) {
            // The flag is cleared first for the same reason: a single submission causes only one
            // reload.
            LanvitiaSessionManager.beatTaskSubmitFlag = false;
            // Reloads from page 1 with the current date after a survey is submitted.
            page = 1;
            callTaskList(true);
        }
    }

    /**
     * The reason id is put into the body as an int, while the task id is put as a string.
     */
    public void callReject(String task_id, int remark_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("task_id", task_id);
            object.put("reject_reason_id", remark_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/retail/reject_task", object, true, false);
    }

    /**
     * Reads id and title from taskLists at this index, so it relies on the list still holding the
     * row the position was taken from.
     */
    private void callBeatCustomSurvey(int position) {
        Intent intent = new Intent(BeatTaskListActivity.this, BeatCustomSurvey.class);
        intent.putExtra("FROM", "INTENT_FROM_TASKS");
        intent.putExtra("TASK_ID", taskLists.get(position).getId());
        intent.putExtra("TASK_TITLE", taskLists.get(position).getTaskName());
        startActivity(intent);
    }

    /**
     * Uses the same index the type dialog returned to pick the id and name from taskTypeList.
     */
    private void callAddTaskCustomSurvey(int position) {
        Intent intent = new Intent(this, BeatCustomSurvey.class);
        intent.putExtra("FROM", "INTENT_FROM_ADD_TASKS");
        intent.putExtra("TASK_TYPE_ID", taskTypeList.get(position).getId());
        intent.putExtra("TASK_TYPE_NAME", taskTypeList.get(position).getName());
        startActivity(intent);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, back opens the dashboard and closes this
        // screen instead of using the default back behaviour.
        if (fromPush) {
            startActivity(new Intent(BeatTaskListActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
