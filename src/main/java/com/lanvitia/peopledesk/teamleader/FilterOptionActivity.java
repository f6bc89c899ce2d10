/*
 * Lets the user pick one filter value for a list screen and hands it back to the caller as an
 * activity result. The FILTER_TYPE extra chooses the header, the server endpoint and how rows are
 * labelled. FILTER_FOR is sent to the server and also controls future dates and the range limit on
 * the calendar. Options arrive in onSuccessResponse, which refills mFilterList, the same list the
 * adapter reads. Picking a date-range row, or opening with DATE_CUSTOM, calls showCalendarView;
 * calendar taps then fill the calender_* fields, and the done button returns them.
 */
package com.lanvitia.peopledesk.teamleader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.FilterResponse;
import com.lanvitia.peopledesk.utils.FilterCalendarView;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterOptionActivity extends LanvitiaBaseActivity {

    private LinearLayout ll_filter_options, ll_filter;
    private TextView tv_filter_cal_done, tv_cal_from_date, tv_cal_to_date;
    private RecyclerView rv_attendance_filterOption;
    private ImageView iv_filter_cal_close;
    private FilterOptionAdapter mFilterOptionAdapter;
    private List<FilterResponse.Filter> mFilterList = new ArrayList<>();
    /**
     * Range state for the calendar panel: the id and value come from the chosen option, and the
     * dates come from calendar taps in yyyy-MM-dd form. An empty string means not set yet, which
     * is what the done button checks.
     */
    String calender_id = "", calender_value = "", calender_from_date = "", calender_to_date = "";
    boolean isFutureDateAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_filter_option, this);
    }

    @Override
    protected void initViews() {
        // Both extras must be present, because a missing bundle or key makes the equals calls
        // below throw.
        Bundle bundle = getIntent().getExtras();
        String flagFilter = bundle.getString("FILTER_TYPE");
        String forFilter = bundle.getString("FILTER_FOR");

        if (flagFilter.equals("DATE")) {
            setHeaderCustomActionBar("Filter by date");
        } else if (flagFilter.equals("STATUS")) {
            setHeaderCustomActionBar("Filter by status");
        } else if (flagFilter.equals("MANAGER")) {
            setHeaderCustomActionBar("Filter by manager");
        } else {
            setHeaderCustomActionBar("Filter by shift");
        }
        // Only leave_approval passes true to allowFeatureDate; every other screen passes false.
        if (forFilter.equals("leave_approval")) {
            isFutureDateAllowed = true;
        } else {
            isFutureDateAllowed = false;
        }

        ll_filter_options = findViewById(R.id.ll_filter_options);
        ll_filter = findViewById(R.id.ll_filter);
        tv_filter_cal_done = findViewById(R.id.tv_filter_cal_done);
        iv_filter_cal_close = findViewById(R.id.iv_filter_cal_close);
        rv_attendance_filterOption = findViewById(R.id.rv_attendance_filterOption);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FilterOptionActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_attendance_filterOption.setLayoutManager(layoutManager);
        rv_attendance_filterOption.setItemAnimator(new DefaultItemAnimator());
        mFilterOptionAdapter = new FilterOptionAdapter(FilterOptionActivity.this, flagFilter, mFilterList);
        rv_attendance_filterOption.setAdapter(mFilterOptionAdapter);

        tv_cal_from_date = findViewById(R.id.tv_cal_from_date);
        tv_cal_to_date = findViewById(R.id.tv_cal_to_date);
        // Today's date is the only event handed to the calendar.
        HashSet<Date> events = new HashSet<>();
        events.add(new Date());
        FilterCalendarView cv = findViewById(R.id.calendar_view);
        cv.allowFeatureDate(isFutureDateAllowed);
        cv.updateCalendar(events);

        cv.setEventHandler(new FilterCalendarView.EventHandler() {
            @Override
            public void onDayLongPress(List<Date> dates) {
                List<Date> date_ranges = new ArrayList<>();
                boolean isValidDate = true;

                date_ranges.addAll(dates);
                // A single date is the first tap of a range. It sets the start date and clears any
                // end date and its label, so the range starts over.
                if (dates.size() == 1) {
                    String fromDate = parseMonthDate(dates.get(0));
                    calender_from_date = parseFullDate(dates.get(0));
                    calender_to_date = "";

                    tv_cal_from_date.setText(fromDate);
                    tv_cal_to_date.setText("");

                } else if (dates.size() == 2) {
                    // Team ranges are limited to 31 days
                    if (forFilter.equals("my_team")) {
                        Calendar startDay = Calendar.getInstance();
                        Calendar endDay = Calendar.getInstance();
                        startDay.setTime(dates.get(0));
                        endDay.setTime(dates.get(1));

                        long difference = endDay.getTimeInMillis() - startDay.getTimeInMillis();
                        // Days are counted inclusively as round(difference / one day) + 1. For
                        // days 1 and 31 of one month that gives 30 + 1 = 31, which passes; one
                        // more day gives 32, which is rejected. Rounding absorbs a difference that
                        // is an hour off because of a daylight-saving change.
                        if (Math.round((double) difference / TimeUnit.DAYS.toMillis(1)) + 1 > 31) {
                            commonHepAlert("Date range must be less than or equal to 31 days");
                            isValidDate = false;
                        }
                    }
                    // A rejected range leaves calender_to_date and the end label as they were, so
                    // the done button still sees the earlier state.
                    if (isValidDate) {
                        // A range inside one month reads as "MMM dd-dd"; a range across two months
                        // repeats the month and spaces the dash, "MMM dd - MMM dd". This replaces
                        // the option label stored by showCalendarView.
                        if (parseMonth(dates.get(0)).equals(parseMonth(dates.get(1)))) {
                            calender_value = parseMonth(dates.get(0)) + " " + parseDate(dates.get(0)) + "-" +
                                    parseDate(dates.get(1));
                        } else {
                            calender_value = parseMonth(dates.get(0)) + " " + parseDate(dates.get(0)) + " - " +
                                    parseMonth(dates.get(1)) + " " + parseDate(dates.get(1));
                        }

                        // The start date is not set here; it comes from the earlier single-date
                        // callback, which filled calender_from_date.
                        calender_to_date = parseFullDate(dates.get(1));
                        String toDate = parseMonthDate(dates.get(1));
                        tv_cal_to_date.setText(toDate);
                    }
                }
            }
        });

        // The request body carries only filter_for; a JSONException from put is printed, and the
        // request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filter_for", forFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // DATE_CUSTOM skips the server: it builds one local option, id 4 with the label Date
        // Range, and opens the calendar at once. The label matches the text the adapter checks for
        // on DATE rows.
        if (flagFilter.equals("DATE_CUSTOM")) {
            mFilterList.clear();
            FilterResponse.Filter filter = new FilterResponse().new Filter();
            filter.setId(4);
            filter.setValue("Date Range");
            mFilterList.add(filter);
            mFilterOptionAdapter.notifyDataSetChanged();
            showCalendarView(String.valueOf(mFilterList.get(0).getId()), mFilterList.get(0).getValue());
        } else if (flagFilter.equals("DATE")) {
            // Each type maps to its own filter_setup endpoint, and any type not listed uses
            // endpoint 1. The URL string is also the key that onSuccessResponse switches on.
            callGetData("api/filter_setup/2", "", "", jsonObject, true, false);
        } else if (flagFilter.equals("STATUS")) {
            callGetData("api/filter_setup/3", "", "", jsonObject, true, false);
        } else if (flagFilter.equals("MANAGER")) {
            callGetData("api/filter_setup/5", "", "", jsonObject, true, false);
        } else {
            callGetData("api/filter_setup/1", "", "", jsonObject, true, false);
        }


        tv_filter_cal_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values must be non-empty, so a single tapped day, or a range that was
                // never completed, shows the alert instead of returning. The result keys match
                // those the adapter uses for plain options, plus the two dates.
                if (!calender_from_date.equals("") && !calender_to_date.equals("") && !calender_value.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("FILTER_OPTIONS", calender_value);
                    intent.putExtra("FILTER_OPTIONS_ID", calender_id);
                    intent.putExtra("FILTER_FROM_DATE", calender_from_date);
                    intent.putExtra("FILTER_TO_DATE", calender_to_date);
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    commonHepAlert(getString(R.string.act_fil_otp_date_alert));
            }
        });


        iv_filter_cal_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the calendar returns to the option list. DATE_CUSTOM opened the calendar
                // directly, so for that type the activity ends instead.
                ll_filter.setVisibility(View.VISIBLE);
                ll_filter_options.setVisibility(View.GONE);
                if (flagFilter.equals("DATE_CUSTOM"))
                    finish();
            }
        });

    }

    private String parseMonth(Date date) {
        // Each helper builds a new SimpleDateFormat in the default locale and time zone, so month
        // names follow the device settings.
        SimpleDateFormat dirDateFormat1 = new SimpleDateFormat("MMM");
        return dirDateFormat1.format(date);
    }

    private String parseDate(Date date) {
        SimpleDateFormat dirDateFormat1 = new SimpleDateFormat("dd");
        return dirDateFormat1.format(date);
    }

    private String parseMonthDate(Date date) {
        SimpleDateFormat dirDateFormat1 = new SimpleDateFormat("MMM dd");
        return dirDateFormat1.format(date);
    }

    private String parseFullDate(Date date) {
        // This is the form used for the returned dates: four-digit year with zero-padded month and
        // day.
        SimpleDateFormat dirDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        return dirDateFormat1.format(date);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // All four endpoints share one response shape. A reply whose status is false keeps the
        // current list, and any other URL is ignored. Clearing and refilling the same list object,
        // rather than swapping in a new one, keeps the adapter pointed at the data it shows.
        switch (url) {
            case "api/filter_setup/1":
                FilterResponse responseShiftFilter = new Gson().fromJson(NativeUtils.getJsonReader(response), FilterResponse.class);
                if (responseShiftFilter != null) {
                    if (responseShiftFilter.getStatus()) {
                        mFilterList.clear();
                        mFilterList.addAll(responseShiftFilter.getFilters());
                        mFilterOptionAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "api/filter_setup/2":
                FilterResponse responseDateFilter = new Gson().fromJson(NativeUtils.getJsonReader(response), FilterResponse.class);
                if (responseDateFilter != null) {
                    if (responseDateFilter.getStatus()) {
                        mFilterList.clear();
                        mFilterList.addAll(responseDateFilter.getFilters());
                        mFilterOptionAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "api/filter_setup/3":
                FilterResponse responseStatusFilter = new Gson().fromJson(NativeUtils.getJsonReader(response), FilterResponse.class);
                if (responseStatusFilter != null) {
                    if (responseStatusFilter.getStatus()) {
                        mFilterList.clear();
                        mFilterList.addAll(responseStatusFilter.getFilters());
                        mFilterOptionAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "api/filter_setup/5":
                FilterResponse responseManagerFilter = new Gson().fromJson(NativeUtils.getJsonReader(response), FilterResponse.class);
                if (responseManagerFilter != null) {
                    if (responseManagerFilter.getStatus()) {
                        mFilterList.clear();
                        mFilterList.addAll(responseManagerFilter.getFilters());
                        mFilterOptionAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Called from the adapter and from the DATE_CUSTOM path; it stores the option's id and label,
     * then hides the option list and shows the calendar panel.
     */
    public void showCalendarView(String calender_id, String calender_value) {
        this.calender_id = calender_id;
        this.calender_value = calender_value;

        ll_filter.setVisibility(View.GONE);
        ll_filter_options.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean openMap, int requestCode) {

    }

    /**
     * A failed request changes nothing, so the list keeps its current rows, which are empty on the
     * first load.
     */
    @Override
    public void onFailureResponse(String url, String error) {

    }
}
