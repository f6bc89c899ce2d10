/*
 * Shows the brand entries recorded for one beat, outlet and sub-module on a chosen day, and lets
 * the user submit that day or open the add/edit page for a brand. Intent extras from initViews
 * feed every request body and are forwarded to the add/edit page. The selected day lives in
 * calender and is limited to the span from the first of the current month through today, whether
 * it is changed by the arrow buttons or the date picker. Every change of day, return from the
 * add/edit page or flagged resume posts api/list_ccs. onSuccessResponse refills the list that is
 * shared with the adapter and switches between the list, the empty view and the submit bar.
 */
package com.lanvitia.peopledesk.beats.ccs;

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
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.CcsModels.CcsListResult;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BeatCcsListActivity extends LanvitiaBaseActivity {

    ImageView iv_prev_button, iv_next_button;
    RecyclerView rv_brand_list;
    LinearLayout ll_empty, ll_bottom;
    TextView tv_date_display, tv_new_activity, tv_empty_text, tv_submit;
    BeatCssListAdapter listAdapter;
    /**
     * Request code that ties the add/edit page's result back to onActivityResult.
     */
    private final int INTENT_NEW_ACTIVITY = 201;
    DatePickerDialog datePickerDialog;
    /**
     * The day currently shown and queried; it starts at the moment the screen is built and is
     * moved one day at a time or set from the picker.
     */
    Calendar calender = Calendar.getInstance();
    /**
     * Today, used as the upper bound for the selected day and as the picker's max date.
     */
    Calendar calenderCurrent = Calendar.getInstance();
    /**
     * Becomes the first day of the current month in initViews and is the lower bound for the
     * selected day.
     */
    Calendar calenderFirstDayOfMonth = Calendar.getInstance();
    /**
     * Display format; checkDateCondition also uses it to drop the time of day before comparing
     * dates.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    /**
     * Wire format used for activity_date in requests and for the ACTIVITY_DATE extra.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    List<CcsListResult.ListResults> activity_lists = new ArrayList<>();
    private String beat_id = "", outlet_id = "", module_id = "";
    private int default_flag = 0, activity_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_ccs_list, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGrant, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onFailureResponse(String URL, String response) {

    }

    @Override
    public void onSuccessResponse(String URL, String response) {
        switch (URL) {
            // The response is applied only when it parses and has a true status; otherwise the
            // views stay hidden, as callActivityList left them.
            case "api/list_ccs":
                CcsListResult ccsListResult = new Gson().fromJson(NativeUtils.getJsonReader(response), CcsListResult.class);
                if (ccsListResult != null && ccsListResult.getStatus()) {
                    activity_lists.clear();
                    // The list is cleared and refilled in place so the adapter, which holds this
                    // same instance, sees the new rows when it is notified.
                    activity_lists.addAll(ccsListResult.getList());
                    if (listAdapter != null)
                        listAdapter.notifyDataSetChanged();
                    if (activity_lists.size() > 0) {
                        ll_empty.setVisibility(View.GONE);
                        rv_brand_list.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_brand_list.setVisibility(View.GONE);
                    }
                    // A complete flag of 1 hides the bottom bar holding the submit button, so a
                    // day already marked complete cannot be submitted again.
                    if (ccsListResult.getCompleteFlag() == 1)
                        ll_bottom.setVisibility(View.GONE);
                    else
                        ll_bottom.setVisibility(View.VISIBLE);
                }
                break;
            case "api/submit_ccs":
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        // The page closes only when the user taps the positive button of the
                        // success alert.
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Static flag set before finishing so another screen can see that
                                // it should reload.
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                Intent intent = new Intent();
                                // RESULT_OK tells the screen that started this one that a submit
                                // went through.
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else
                        NativeUtils.successNoAlert(this);
                } else
                    NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    protected void initViews() {
        // Only the day of month changes, so this gives the first of the current month while
        // keeping the time of day from when the field was created.
        calenderFirstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        // SUB_MODULE_ID is kept as activity_id and sent under that key in both request bodies.
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", 0);

        iv_prev_button = findViewById(R.id.iv_prev_button);
        iv_next_button = findViewById(R.id.iv_next_button);
        tv_date_display = findViewById(R.id.tv_date_display);
        tv_new_activity = findViewById(R.id.tv_new_activity);
        rv_brand_list = findViewById(R.id.rv_brand_list);
        ll_empty = findViewById(R.id.ll_empty);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_empty_text = findViewById(R.id.tv_empty_text);
        tv_submit = findViewById(R.id.tv_submit);
        tv_empty_text.setText(getString(R.string.empty_beat_activities));
        tv_submit.setText(LangUtils.getLangData("submit"));

        tv_date_display.setText(df.format(calenderCurrent.getTime()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_brand_list.setLayoutManager(layoutManager);
        listAdapter = new BeatCssListAdapter(this, activity_lists);
        rv_brand_list.setAdapter(listAdapter);

        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only while the selected moment is earlier than calenderCurrent.
                // For example, with today the 12th and the 10th selected, the next button moves to
                // the 11th; when the selection reaches today's moment the button does nothing.
                if (calenderCurrent.compareTo(calender) > 0) {
                    calender.add(Calendar.DATE, 1);
                    if (!checkDateCondition()) {
                        tv_date_display.setText(df.format(calender.getTime()));
                        callActivityList(true);
                    } else {
                        // The step is undone so calender never stays on a day outside the allowed
                        // range.
                        calender.add(Calendar.DATE, -1);
                        commonHepAlert(getString(R.string.act_date_error));
                    }

                }

            }
        });
        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one day. On the first of the month the check fails, so the day goes
                // back to where it was and an alert is shown.
                calender.add(Calendar.DATE, -1);
                if (!checkDateCondition()) {
                    tv_date_display.setText(df.format(calender.getTime()));
                    callActivityList(true);
                } else {
                    calender.add(Calendar.DATE, 1);
                    commonHepAlert(getString(R.string.act_date_error));
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSubmitActivity();
            }
        });
        tv_date_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        tv_new_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivityPage(false, -1);
            }
        });
        listAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The row's brand id is passed so the add/edit page opens that entry in edit mode.
                callActivityPage(true, activity_lists.get(position).getCcsBrandId());
            }
        });
        // First load for the starting day.
        callActivityList(true);
    }

    private void callActivityList(boolean progress) {
        // All three areas are hidden while the request runs, and onSuccessResponse shows the
        // correct one afterwards.
        viewsGone();
        JSONObject object = new JSONObject();
        // put only throws for keys or values JSONObject rejects, so the object is posted even when
        // an exception is caught here.
        try {
            object.put("activity_date", sdf.format(calender.getTime()));
            object.put("beat_id", beat_id);
            object.put("outlet_id", outlet_id);
            object.put("activity_id", activity_id);
            object.put("default_flag", default_flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/list_ccs", object, progress, false);
    }

    private void viewsGone() {
        ll_empty.setVisibility(View.GONE);
        rv_brand_list.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before reloading, so each time it is set it causes one
        // reload.
        if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
            LanvitiaSessionManager.beatProductToOwnSalesFlag = false;
            callActivityList(true);
        }
    }

    private void showDatePicker() {
        // The picker opens on today's date, not on the day currently selected.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // calender changes before the check; a day outside the range only brings up the
                // alert, and the picker's min and max dates keep most picks inside the range.
                calender.set(year, month, day);
                tv_date_display.setText(df.format(calender.getTime()));
                if (!checkDateCondition()) {
                    callActivityList(true);
                } else {
                    commonHepAlert(getString(R.string.act_date_error));
                    tv_date_display.setText(df.format(calender.getTime()));
                }
            }
        }, mYear, mMonth, mDay);
        // Restricts the picker to the first of the current month through today, the same span that
        // checkDateCondition enforces.
        datePickerDialog.getDatePicker().setMaxDate(calenderCurrent.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calenderFirstDayOfMonth.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Returns true when the selected day is outside the allowed range. Each date is formatted as
     * dd / MM / yyyy and parsed back to midnight, so only calendar days are compared. For example,
     * if today is 12 March, then 13 March is after it and 28 February is before 1 March, and both
     * return true. A ParseException gives false.
     */
    private boolean checkDateCondition() {
        try {
            return df.parse(df.format(calender.getTime())).after(df.parse(df.format(calenderCurrent.getTime()))) ||
                    df.parse(df.format(calender.getTime())).before(df.parse(df.format(calenderFirstDayOfMonth.getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the add/edit page saves and returns RESULT_OK, the list for the same day is
        // reloaded.
        if (requestCode == INTENT_NEW_ACTIVITY && resultCode == RESULT_OK) {
            callActivityList(true);
        }
    }

    private void callSubmitActivity() {
        JSONObject object = new JSONObject();
        try {
            object.put("activity_date", sdf.format(calender.getTime()));
            object.put("beat_id", beat_id);
            object.put("outlet_id", outlet_id);
            object.put("activity_id", activity_id);
            object.put("default_flag", default_flag);
            // latitude and longitude are fields of the base activity and are sent with the submit
            // request only.
            object.put("latitude", latitude);
            object.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/submit_ccs", object, true, false);
    }

    private void callActivityPage(boolean fromEdit, int id) {
        Intent iv = new Intent(this, BeatAddCcsActivity.class);
        iv.putExtra("BEAT_ID", beat_id);
        iv.putExtra("OUTLET_ID", outlet_id);
        iv.putExtra("MODULE_ID", module_id);
        iv.putExtra("SUB_MODULE_ID", activity_id);
        iv.putExtra("TITLE", getIntent().getStringExtra("TITLE"));
        iv.putExtra("DEFAULT_FLAG", default_flag);
        // The add/edit page receives the selected day in the same yyyy-MM-dd format the list
        // request uses.
        iv.putExtra("ACTIVITY_DATE", sdf.format(calender.getTime()));
        iv.putExtra("FROM_EDIT", fromEdit);
        // BRAND_ID is added only for edits. The new-entry button passes -1, which is then never
        // sent.
        if (fromEdit)
            iv.putExtra("BRAND_ID", id);
        startActivityForResult(iv, INTENT_NEW_ACTIVITY);
    }
}
