/*
 * Lets a user request a week off for a date range with a reason, optionally tagged with their
 * location. During setup the screen fetches flags from the server. The response controls whether
 * the available week-off count is shown, which attendance cycle start day bounds the earliest from
 * date, whether location is required, and whether both dates are locked to today. The from picker
 * sets both dates to the same day, the to picker can only move the end date forward, and the apply
 * button checks the form before posting it. A successful submission returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.WeekOffFlagResponse;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyWeekOffActivity extends LanvitiaBaseActivity {
    TextView tv_available_week_off, tv_select_to_date, tv_select_from_date, tv_apply;
    LinearLayout ll_available_weekoff;
    DatePickerDialog fromDatePickerDialog;
    EditText et_reason;
    /**
     * The picked from and to days. Each keeps the time of day captured when the activity was
     * created, because set(year, month, day) leaves the hour, minute and millisecond fields
     * unchanged.
     */
    Calendar from_filter_calendar = Calendar.getInstance();
    Calendar to_filter_calendar = Calendar.getInstance();
    String fromFliterValue = "";
    String toFliterValue = "";
    /**
     * The first format is for labels shown to the user, and the second gives the yyyy-MM-dd
     * strings sent to the server.
     */
    SimpleDateFormat sdf_filter = new SimpleDateFormat("dd MMM yyyy");
    SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The yyyy-MM-dd dates actually submitted. An empty string means "not chosen", and both the
     * apply and to-date handlers test for it.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * Day of the month on which the attendance cycle starts, as a numeric string from the flags
     * response. It stays empty until that response arrives.
     */
    String cycle_start = "";
    /**
     * Whether the server requires a location with the request. It stays false until the flags
     * response sets it.
     */
    boolean geoDataFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_apply_week_off, this);
    }

    private void onClick() {
        tv_select_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end date can only be picked after a start date exists, because the to
                // picker's minimum and its comparison both depend on the from day.
                if (fromDate.equals("")) {
                    commonHepAlert(getString(R.string.act_apply_leave_select_fdate));
                } else {
                    showToDatePicker();
                }
            }
        });
        tv_select_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a new start clears both dates and labels first. Until the picker
                // confirms a day, the to button refuses to open and apply reports that no date is
                // selected.
                tv_select_from_date.setText(getString(R.string.from));
                tv_select_to_date.setText(getString(R.string.to));
                fromDate = "";
                toDate = "";
                showFromDatePicker();
            }
        });
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: both dates, then a non-empty reason, then a reason of at
                // least 3 characters, then a location when required. Only the first failing check
                // shows its alert.
                if (!fromDate.equals("") && !toDate.equals("")) {
                    if (NativeUtils.isEmptyText(et_reason)) {
                        commonHepAlert(getString(R.string.act_apply_leave_enter_reason));
                    } else if (NativeUtils.getText(et_reason).length() < 3) {
                        commonHepAlert(getString(R.string.act_apply_leave_enter_reason_minimum));
                    } else {
                        if (geoDataFlag) {
                            // latitude and longitude are fields inherited from the base activity.
                            // A value of zero in either one is treated as "no fix yet", so
                            // submission is blocked.
                            if (latitude != 0 && longitude != 0) {
                                callSubmitWeekOff();
                            } else {
                                NativeUtils.commonHepAlert(ApplyWeekOffActivity.this, getString(R.string.week_off_location), false);
                            }
                        } else {
                            callSubmitWeekOff();
                        }
                    }
                } else {
                    commonHepAlert(getString(R.string.act_apply_leave_select_date));
                }
            }
        });
    }

    private void callSubmitWeekOff() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from_date", fromDate);
            jsonObject.put("to_date", toDate);
            jsonObject.put("reason", NativeUtils.getText(et_reason));
            if (geoDataFlag) {
                // Location is only added when the geo flag is on. The key names must match what
                // the apply_weekoff endpoint reads.
                jsonObject.put("lattitude", latitude);
                jsonObject.put("longitude", longitude);
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still posted with whatever keys
            // were added before the failure.
            e.printStackTrace();
        } callPostData("api/apply_weekoff", jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/apply_weekoff":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The activity finishes only after the user confirms the success dialog. A
                        // false status or an unparsable response shows the generic no-success
                        // alert instead.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent resultIntent = new Intent();
                                setResult(Activity.RESULT_OK, resultIntent);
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
            case "api/apply_weekoff_flags":
                WeekOffFlagResponse weekOffFlagResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), WeekOffFlagResponse.class);
                if (weekOffFlagResponse != null) {
                    if (weekOffFlagResponse.getStatus()) {
                        // The available-count row is shown only when the count flag equals 1.
                        // Otherwise the row is hidden, although the text is still set further
                        // below.
                        if (weekOffFlagResponse.getWeekoffCountFlag() == 1) {
                            ll_available_weekoff.setVisibility(View.VISIBLE);
                            tv_available_week_off.setText(" " + weekOffFlagResponse.getAvailableWeekoffCount());
                        } else {
                            ll_available_weekoff.setVisibility(View.GONE);
                        }
                        cycle_start = weekOffFlagResponse.getAttendanceStartCycle();
                        if (weekOffFlagResponse.getGeoDataFlag() == 1) {
                            geoDataFlag = true;
                        } else {
                            geoDataFlag = false;
                        }
                        // For geo-enabled users, location access is started here and onResume() is
                        // called directly to re-run whatever location setup the base activity
                        // performs on resume.
                        if (geoDataFlag) {
                            initLocationAccess();
                            onResume();
                        }

                        // In "current_date" mode, both dates are fixed to today in both formats.
                        // The date views are made non-clickable and their picker icons are
                        // removed, so the request always covers exactly today.
                        if (weekOffFlagResponse.getApplyDateFlag().equals("current_date")) {
                            Calendar calendar = Calendar.getInstance();
                            fromDate = sdf_full.format(calendar.getTime());
                            toDate = sdf_full.format(calendar.getTime());
                            tv_select_from_date.setText(sdf_filter.format(calendar.getTime()));
                            tv_select_to_date.setText(sdf_filter.format(calendar.getTime()));
                            tv_select_from_date.setClickable(false);
                            tv_select_to_date.setClickable(false);
                            tv_select_from_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            tv_select_to_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        NativeUtils.successNoAlert(ApplyWeekOffActivity.this);
                    }
                    // The count text is written whenever the response parsed, including when its
                    // status is false.
                    tv_available_week_off.setText(" " + weekOffFlagResponse.getAvailableWeekoffCount());
                } else {
                    NativeUtils.successNoAlert(ApplyWeekOffActivity.this);
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_my_apply_week_off));
        tv_available_week_off = findViewById(R.id.tv_available_week_off);
        tv_select_to_date = findViewById(R.id.tv_select_to_date);
        tv_select_from_date = findViewById(R.id.tv_select_from_date);
        tv_apply = findViewById(R.id.tv_apply);
        et_reason = findViewById(R.id.et_reason);
        ll_available_weekoff = findViewById(R.id.ll_available_weekoff);

        tv_apply.setText(LangUtils.getLangData("apply"));

        onClick();
        // The flags request is sent with an empty body. It must finish before the date pickers and
        // the apply check behave as configured, since it sets cycle_start and geoDataFlag.
        JSONObject jsonObject = new JSONObject();
        callPostData("api/apply_weekoff_flags", jsonObject, true, false);
    }

    private void showFromDatePicker() {
        Calendar calendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                from_filter_calendar.set(year, monthOfYear, dayOfMonth);
                fromFliterValue = sdf_filter.format(from_filter_calendar.getTime());
                tv_select_from_date.setText(fromFliterValue);
                tv_select_to_date.setText(fromFliterValue);
                fromDate = sdf_full.format(from_filter_calendar.getTime());
                toDate = sdf_full.format(from_filter_calendar.getTime());

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar ca = Calendar.getInstance();
        Calendar ca1 = Calendar.getInstance();
        // The earliest selectable start is the most recent cycle start day. For example, with
        // cycle 21: on the 25th the minimum is the 21st of this month, and on the 10th it is the
        // 21st of last month. With cycle 31 in a month after a 28-day month, the day is clamped to
        // 28. If cycle_start is empty, ca1 stays at now, so past days cannot be picked.
        if (!cycle_start.equals("")) {
            int cycle = Integer.parseInt(cycle_start);
            if (ca.get(Calendar.DAY_OF_MONTH) >= cycle) {
                ca1.set(Calendar.DAY_OF_MONTH, cycle);
            } else {
                ca1.add(Calendar.MONTH, -1);
                ca1.set(Calendar.DAY_OF_MONTH, Math.min(cycle, ca1.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        fromDatePickerDialog.getDatePicker().setMinDate(ca1.getTimeInMillis());
        fromDatePickerDialog.show();
    }

    private void showToDatePicker() {
        try {
            Calendar calendar = Calendar.getInstance();
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    to_filter_calendar.set(year, monthOfYear, dayOfMonth);
                    toFliterValue = sdf_filter.format(to_filter_calendar.getTime());
                    // The full timestamps are compared, not just the dates. Since both calendars
                    // keep their creation time of day, picking the same day as the start passes.
                    // An earlier day shows an alert and leaves toDate unchanged.
                    if (from_filter_calendar.compareTo(to_filter_calendar) <= 0) {
                        toDate = sdf_full.format(to_filter_calendar.getTime());
                        tv_select_to_date.setText(toFliterValue);
                    } else {
                        commonHepAlert(getString(R.string.act_apply_leave_past_day_alert));
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // The minimum is set 100 ms before the stored from timestamp, so the from day itself
            // stays selectable in the end-date picker.
            fromDatePickerDialog.getDatePicker().setMinDate(from_filter_calendar.getTimeInMillis() - 100);
            fromDatePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(String url, String message) {

    }

    @Override
    public void onRequestPermissionsResult(boolean code, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        // This value is false until the flags response arrives, and afterwards it mirrors the
        // server's geo flag.
        return geoDataFlag;
    }
}
