/*
 * Shows one day's list of custom activity records (surveys or planograms) for a beat outlet, and
 * lets the user move between days from the first of the current month up to today, page through
 * results, and add, edit, delete or video-capture records. initViews reads the intent extras and
 * wires the date controls, scroll paging and clicks, then loads page 1. Every list fetch goes
 * through callActivityList, and the replies arrive in onSuccessResponse, keyed by URL. The shared
 * fields calender, page and myLoading tie this together: any date change, or a child screen
 * returning RESULT_OK, resets page to 1 so the next reply replaces the list instead of appending
 * to it.
 */
package com.lanvitia.peopledesk.beats.customsurvey;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatPlanogramActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatCustomActivityList extends LanvitiaBaseActivity implements BeatActivityListAdapter.SalesListener {

    ImageView iv_prev_button, iv_next_button;
    TextView tv_date_display, tv_add_activity;
    RecyclerView rv_activity_list;
    LinearLayout ll_empty;
    /**
     * calender is the day being viewed and moves with the buttons and the picker. calenderCurrent
     * stays at the moment the activity was created and acts as "today". calenderFirstDayOfMonth is
     * moved to day 1 of that month in initViews and keeps its time of day.
     */
    Calendar calender = Calendar.getInstance(),
            calenderCurrent = Calendar.getInstance(), calenderFirstDayOfMonth = Calendar.getInstance();
    /**
     * df is the on-screen format, and checkDateCondition also uses it to drop the time of day. sdf
     * is the format sent to the server and passed to child screens as ACTIVITY_DATE.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // SQL DATE FORMAT
    List<BeatOwnSalesListResponse.ActivityProcessList> customActivityList = new ArrayList<>();
    BeatActivityListAdapter activityListAdapter;
    public static final int INTENT_CUSTOM_ACTIVITY = 101;
    /**
     * Static, so it is shared by all instances of this screen. It is reset in initViews,
     * overwritten by each successful list reply, and decides which screen the add button opens.
     */
    public static boolean isPlanogram = false;
    /**
     * cacheEnableFlag, paginationFlag and perPageCount are copied from the latest successful list
     * reply and only forwarded to child screens as extras.
     */
    private int cacheEnableFlag;
    private int paginationFlag;
    private int perPageCount;
    DatePickerDialog datePickerDialog;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private String beat_id = "", outlet_id = "", module_id = "";
    /**
     * activity_process_id and selectedPosition are set by onClickDeleteEdit, then read by
     * callDeleteActivityList and the delete-success callback. page starts at 1 and goes up by one
     * for each scroll-triggered fetch.
     */
    private int default_flag = 0, sub_module_id = -1, activity_process_id = -1, page = 1, selectedPosition = -1;
    private int LIMIT = 10;
    /**
     * True only when the last reply filled a whole page and no next-page request is pending. The
     * scroll listener clears it when sending a request, and onFailureResponse sets it again.
     */
    private boolean myLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_custom_list, this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        // Only the day field changes, so year, month and time of day stay as they were when the
        // field was created.
        calenderFirstDayOfMonth.set(Calendar.DATE, 1); // Start Date of Current Month

        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", 0);
        setHeaderCustomActionBar(getIntent().getStringExtra("MODULE_TITLE"));
        iv_prev_button = findViewById(R.id.iv_prev_button);
        iv_next_button = findViewById(R.id.iv_next_button);
        tv_date_display = findViewById(R.id.tv_date_display);
        tv_add_activity = findViewById(R.id.tv_add_activity);
        rv_activity_list = findViewById(R.id.rv_activity_list);
        ll_empty = findViewById(R.id.ll_empty);
        isPlanogram = false;
        tv_date_display.setText(df.format(calenderCurrent.getTime()));

        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // compareTo compares full timestamps, not days, so this lets a step happen even
                // when the viewed day is today. A step that lands after today is then caught by
                // checkDateCondition and undone.
                if (calenderCurrent.compareTo(calender) > 0) {
                    calender.add(Calendar.DATE, 1);
                    // The date is moved first and checked afterwards, and a rejected step is
                    // reversed. This keeps calender inside the allowed range.
                    if (!checkDateCondition()) {
                        // Resetting page makes the next reply replace the list rather than add to
                        // the end of the old day's records.
                        page = 1;
                        tv_date_display.setText(df.format(calender.getTime()));
                        callActivityList(true);
                    } else {
                        calender.add(Calendar.DATE, -1);
                        commonHepAlert(getString(R.string.act_date_error));
                    }
                }
            }
        });
        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same step, check and undo pattern as the next button. For example, on the 1st of
                // the month a step back lands on the last day of the previous month, is rejected,
                // and one day is added back.
                calender.add(Calendar.DATE, -1);
                if (!checkDateCondition()) {
                    page = 1;
                    tv_date_display.setText(df.format(calender.getTime()));
                    callActivityList(true);
                } else {
                    calender.add(Calendar.DATE, 1);
                    commonHepAlert(getString(R.string.act_date_error));
                }
            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_activity_list.setLayoutManager(layoutManager);
        activityListAdapter = new BeatActivityListAdapter(BeatCustomActivityList.this, customActivityList, this);
        rv_activity_list.setAdapter(activityListAdapter);
        rv_activity_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // These three values decide whether the last row is on screen. For example, with
                // 10 rows loaded, first visible index 3 and 7 rows shown, 3 + 7 >= 10, so the next
                // page is requested.
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // The flag is cleared before the request is sent, so further onScrolled
                        // calls before the reply arrives do not request the same page again.
                        myLoading = false;
                        page = page + 1;
                        callActivityList(false);
                    }
                }
            }
        });
        tv_add_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentRedirectionPages();
            }
        });
        // A row tap always opens the planogram edit screen for that row's activity_process_id,
        // whatever isPlanogram is set to.
        activityListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intt = new Intent(BeatCustomActivityList.this, BeatPlanogramActivity.class);
                intt.putExtra("BEAT_ID", beat_id);
                intt.putExtra("FROM", "PLANOGRAM_EDIT");
                intt.putExtra("OUTLET_ID", outlet_id);
                intt.putExtra("MODULE_ID", module_id);
                intt.putExtra("SUB_MODULE_ID", sub_module_id);
                intt.putExtra("DEFAULT_FLAG", default_flag);
                intt.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
                intt.putExtra("ACTIVITY_PROCESS_ID", customActivityList.get(position).getActivityProcessId());
                startActivityForResult(intt, INTENT_CUSTOM_ACTIVITY);
            }
        });
        tv_date_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // First load for the starting day. It uses page 1 and shows a progress bar.
        callActivityList(true);
    }

    /**
     * Builds the list request for the current page and the viewed day. page and limit are sent as
     * strings. The reply is handled under the same URL in onSuccessResponse.
     */
    private void callActivityList(boolean isProgressBar) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("activity_date", sdf.format(calender.getTime()));
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("default_flag", default_flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/activity_process_list", jsonObject, isProgressBar, false);
    }

    /**
     * Sends the same fields as the list request, plus the activity_process_id recorded by
     * onClickDeleteEdit. This runs only after the user confirms the delete dialog.
     */
    private void callDeleteActivityList(boolean isProgressBar) {
        JSONObject jsonObject = new JSONObject();
        try {
            String activity_date = sdf.format(calender.getTime());
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("activity_date", activity_date);
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_process_id", activity_process_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/delete_activity", jsonObject, isProgressBar, false);
    }

    /**
     * Chooses the target screen from isPlanogram, so it follows the flag from the latest list
     * reply. Both targets get the same context extras and the server flags.
     */
    private void intentRedirectionPages() {
        Intent custom = null;

        if (isPlanogram) {
            custom = new Intent(BeatCustomActivityList.this, BeatPlanogramActivity.class);
            custom.putExtra("FROM", "PLANOGRAM_ADD");
        } else {
            custom = new Intent(BeatCustomActivityList.this, BeatCustomSurvey.class);
            custom.putExtra("FROM", "NEW_SURVEY");
        }
        custom.putExtra("BEAT_ID", beat_id);
        custom.putExtra("OUTLET_ID", outlet_id);
        custom.putExtra("MODULE_ID", module_id);
        custom.putExtra("SUB_MODULE_ID", sub_module_id);
        custom.putExtra("DEFAULT_FLAG", default_flag);
        custom.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
        custom.putExtra("PAGINATION_FLAG", paginationFlag);
        custom.putExtra("CACHE_ENABLE_FLAG", cacheEnableFlag);
        custom.putExtra("PER_PAGE_COUNT", perPageCount);
        startActivityForResult(custom, INTENT_CUSTOM_ACTIVITY);
    }

    @Override
    public void onSuccessResponse(String url, String result) {
        // The case labels must match the URL strings passed to callPostData, since that string is
        // the only thing that routes the reply.
        switch (url) {
            case "api/delete_activity":
                Gson gsons = new Gson();
                JsonReader readers = NativeUtils.getJsonReader(result);
                SuccessResult successResult = gsons.fromJson(readers, SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface alert) {
                                alert.cancel();
                                // Runs only after the user dismisses the success dialog. The row
                                // is removed locally so the view updates at once, and page 1 is
                                // then fetched again to match the server.
                                if (selectedPosition >= 0) {
                                    customActivityList.remove(selectedPosition);
                                    if (customActivityList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        rv_activity_list.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        rv_activity_list.setVisibility(View.GONE);
                                    }
                                    if (activityListAdapter != null) {
                                        activityListAdapter.notifyDataSetChanged();
                                    }
                                    page = 1;
                                    callActivityList(true);
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface alert) {
                            }
                        });
                    } else {
                        // Both a false status and a reply that could not be parsed end up in
                        // NativeUtils.successNoAlert, and the list is left unchanged.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/activity_process_list":
                Gson gson = new Gson();
                JsonReader reader = NativeUtils.getJsonReader(result);
                BeatOwnSalesListResponse activityResponse = gson.fromJson(reader, BeatOwnSalesListResponse.class);
                if (activityResponse != null) {
                    if (activityResponse.getStatus()) {
                        // A successful response for page 1 replaces the whole list; later pages
                        // are appended to it.
                        if (page == 1) {
                            customActivityList.clear();
                        }
                        customActivityList.addAll(activityResponse.getActivityProcessList());
                        // A full page suggests more rows may exist. With LIMIT 10, a reply of 10
                        // rows turns scroll paging on, while 7 rows turns it off, so later scrolls
                        // request nothing.
                        myLoading = activityResponse.getActivityProcessList().size() >= LIMIT;
                        paginationFlag = activityResponse.getPaginationFlag();
                        cacheEnableFlag = activityResponse.getCacheEnableFlag();
                        perPageCount = activityResponse.getPerPageCount();

                        // Only a planogram flag of exactly 1 counts as planogram mode. Any other
                        // value turns it off.
                        if (activityResponse.getPlanogramFlag() == 1) {
                            isPlanogram = true;
                        } else {
                            isPlanogram = false;
                        }
                        if (isPlanogram) {
                            // The header and the add label change only when the flag is on.
                            // Nothing here puts them back if a later reply has the flag off.
                            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
                            tv_add_activity.setText(getString(R.string.act_vm_perform_activity));
                        }
                        // The add button becomes visible only after the first successful list
                        // reply.
                        tv_add_activity.setVisibility(View.VISIBLE);
                        if (customActivityList.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            rv_activity_list.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_activity_list.setVisibility(View.GONE);
                        }
                        if (activityListAdapter != null)
                            activityListAdapter.notifyDataSetChanged();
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
    public void onFailureResponse(String url, String result) {
        // When a next-page fetch fails, page is moved back and myLoading is set again, so the next
        // scroll retries the same page. A result of "408" and failures on page 1 leave the state
        // as it is.
        if (url.equals("api/activity_process_list") && !"408".equals(result) && page > 1) {
            page--;
            myLoading = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_CUSTOM_ACTIVITY:
                // Any child screen opened with INTENT_CUSTOM_ACTIVITY that returns RESULT_OK
                // causes page 1 of the current day to be reloaded. Other result codes keep the
                // list as it is.
                if (resultCode == RESULT_OK) {
                    page = 1;
                    callActivityList(true);
                }
                break;
        }
    }

    @Override
    public void onClickDeleteEdit(BeatOwnSalesListResponse.ActivityProcessList activityProcessList, boolean isEditRequest, int position) {
        // Both values are stored before branching. The delete path runs later through the dialog
        // callback and the success handler, and they need the id and the row position.
        activity_process_id = activityProcessList.getActivityProcessId();
        selectedPosition = position;
        // Edit opens the survey screen in edit mode. Its RESULT_OK return reloads the list through
        // onActivityResult.
        if (isEditRequest) {

            Intent intentEdit = new Intent(this, BeatCustomSurvey.class);
            intentEdit.putExtra("BEAT_ID", beat_id);
            intentEdit.putExtra("FROM", "INTENT_CUSTOM_EDIT");
            intentEdit.putExtra("OUTLET_ID", outlet_id);
            intentEdit.putExtra("MODULE_ID", module_id);
            intentEdit.putExtra("SUB_MODULE_ID", sub_module_id);
            intentEdit.putExtra("DEFAULT_FLAG", default_flag);
            intentEdit.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
            intentEdit.putExtra("activity_process_id", activity_process_id);
            intentEdit.putExtra("PAGINATION_FLAG", paginationFlag);
            intentEdit.putExtra("CACHE_ENABLE_FLAG", cacheEnableFlag);
            intentEdit.putExtra("PER_PAGE_COUNT", perPageCount);

            startActivityForResult(intentEdit, INTENT_CUSTOM_ACTIVITY);
        } else {
            // The delete request is sent only on the positive button. The negative button does
            // nothing, so the stored id and position are simply overwritten by the next click.
            NativeUtils.callNativeAlert(this, null, "", getString(R.string.act_beat_custom_delete_activity), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface alert) {
                    callDeleteActivityList(true);
                }

                @Override
                public void onNegative(DialogInterface alert) {
                }
            });
        }
    }

    @Override
    public void callVideoCapture(int position, boolean isEditRequest) {
        // Video capture reuses the survey screen with FROM set to VIDEO_CAPTURE. The row's view
        // and edit flags are passed as strings, and the title falls back to "" when MODULE_TITLE
        // is missing.
        activity_process_id = customActivityList.get(position).getActivityProcessId();
        Intent custom = new Intent(BeatCustomActivityList.this, BeatCustomSurvey.class);
        custom.putExtra("FROM", "VIDEO_CAPTURE");
        custom.putExtra("VIDEO_VIEW_FLAG", String.valueOf(customActivityList.get(position).getVideo_view_flag()));
        custom.putExtra("VIDEO_EDIT_FLAG", String.valueOf(customActivityList.get(position).getEditFlag()));
        custom.putExtra("BEAT_ID", beat_id);
        custom.putExtra("OUTLET_ID", outlet_id);
        custom.putExtra("MODULE_ID", module_id);
        custom.putExtra("SUB_MODULE_ID", sub_module_id);
        custom.putExtra("DEFAULT_FLAG", default_flag);
        custom.putExtra("activity_process_id", activity_process_id);
        custom.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
        custom.putExtra("TITLE", getIntent().hasExtra("MODULE_TITLE") ? getIntent().getStringExtra("MODULE_TITLE") : "");
        custom.putExtra("PAGINATION_FLAG", paginationFlag);
        custom.putExtra("CACHE_ENABLE_FLAG", cacheEnableFlag);
        custom.putExtra("PER_PAGE_COUNT", perPageCount);
        startActivityForResult(custom, INTENT_CUSTOM_ACTIVITY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static session flag is consumed once and cleared, so later resumes do not reload
        // again until something sets it.
        if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
            LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
            page = 1;
            callActivityList(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean is_granted, int requestCode) {
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public boolean callLocationMain() {
        // Returning false is the whole of this screen's location handling. The permission and
        // location callbacks above are left empty.
        return false;
    }

    /**
     * The picker opens on the real current date. Its bounds, from day 1 of the month to the
     * creation moment, match the range that checkDateCondition enforces.
     */
    private void showDatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // set changes only year, month and day, so calender keeps its previous
                        // time of day.
                        calender.set(year, monthOfYear, dayOfMonth);
                        tv_date_display.setText(df.format(calender.getTime()));
                        // The chosen day is checked again with the same rule as the buttons, and a
                        // valid choice reloads page 1.
                        if (!checkDateCondition()) {
                            page = 1;
                            callActivityList(true);
                        } else {
                            commonHepAlert(getString(R.string.act_date_error));
                            tv_date_display.setText(df.format(calender.getTime()));
                        }
                    }
                }, mYear, mMonth, mDay);
        @SuppressLint("RestrictedApi") DatePicker mDatePicker = datePickerDialog.getDatePicker();
        mDatePicker.setMaxDate(calenderCurrent.getTimeInMillis());
        mDatePicker.setMinDate(calenderFirstDayOfMonth.getTimeInMillis());
        datePickerDialog.show();
    }

    // Returns true when the selected date lies outside the range from the first day of the month to today
    private boolean checkDateCondition() {
        try {
            // Formatting with df and parsing it back drops the time of day, so only days are
            // compared. For example, if the viewed time is 10:00 on the 15th and today is 09:00 on
            // the 15th, both parse to midnight on the 15th, so the day is not "after" today and is
            // accepted. A parse failure returns false, which counts as in range.
            Date strCurrentDate = df.parse(df.format(calender.getTime()));
            if (strCurrentDate.after(df.parse(df.format(calenderCurrent.getTime()))) ||
                    strCurrentDate.before(df.parse(df.format(calenderFirstDayOfMonth.getTime()))))
                return true;
            else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
