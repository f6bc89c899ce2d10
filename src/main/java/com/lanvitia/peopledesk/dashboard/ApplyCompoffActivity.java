/*
 * Lets the user pick a past worked date and type a reason, then posts both to api/apply_compensate
 * and handles the reply. initViews puts today's date in the header and wires the date field to a
 * date picker and the apply button to validation; the picker stores the chosen date twice, once as
 * display text and once in selectedWorkedDate for the request. onSuccessResponse matches the reply
 * by the same endpoint name given to callPostData. Analytics events are sent only when the screen
 * was started with a FROM extra equal to HOME.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCompoffActivity extends LanvitiaBaseActivity {

    TextView tv_worked_date, tv_apply;
    EditText et_reason;

    /**
     * sdf_display uses the default locale, while sdf_date_format is pinned to Locale.US so the
     * date sent in the request is formatted the same on any device locale.
     */
    SimpleDateFormat sdf_display = new SimpleDateFormat("dd MMM yyyy");
    SimpleDateFormat sdf_date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Empty until a date is picked; the apply handler treats an empty value as no date chosen.
     */
    String selectedWorkedDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is handed to the base class's onCreate rather than set here.
        super.onCreate(savedInstanceState, R.layout.activity_apply_compoff, this);
    }

    @Override
    protected void initViews() {

        // The header shows today's date in dd MMM yyyy form.
        String header = sdf_display.format(Calendar.getInstance().getTimeInMillis());
        setHeaderCustomActionBar(header);

        tv_worked_date = findViewById(R.id.tv_worked_date);
        tv_apply = findViewById(R.id.tv_apply);
        et_reason = findViewById(R.id.et_reason);

        tv_apply.setText(LangUtils.getLangData("apply"));

        tv_worked_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: no date, empty reason, then a
                // reason under 3 characters, so "ok" (2 characters) is rejected and "off" passes.
                if (selectedWorkedDate.equals("")) {
                    commonHepAlert(getString(R.string.pls_sel_worked_date));
                } else if (NativeUtils.isEmptyText(et_reason)) {
                    commonHepAlert(getString(R.string.act_apply_leave_enter_reason));
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    commonHepAlert(getString(R.string.act_apply_leave_enter_reason_minimum));
                } else {

                    JSONObject object = new JSONObject();
                    try {
                        object.put("compoff_reason", NativeUtils.getText(et_reason));
                        object.put("worked_date", selectedWorkedDate);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The endpoint string is also the name that onSuccessResponse switches on.
                    callPostData("api/apply_compensate", object,true,false);
                }
            }
        });
    }

    private void openDatePicker() {
        // The same Calendar seeds the picker with today and is reused in onDateSet; set(year,
        // month, day) keeps the current time of day, which both formats ignore.
        final Calendar newCalendar = Calendar.getInstance();
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, so monthOfYear 2 with dayOfMonth 5 sets the 5th of
                // March and the request date becomes yyyy-03-05.
                newCalendar.set(year, monthOfYear, dayOfMonth);
                tv_worked_date.setText(LanvitiaConstant.commonDateFormat.format(newCalendar.getTimeInMillis()));
                selectedWorkedDate = sdf_date_format.format(newCalendar.getTimeInMillis());
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // Worked date can be at most yesterday
        Calendar maxDateCalendar = Calendar.getInstance();
        // Adding -1 days rolls back across month and year boundaries, e.g. from the 1st of a month
        // to the last day of the previous month.
        maxDateCalendar.add(Calendar.DATE,-1);
        fromDatePickerDialog.getDatePicker().setMaxDate(maxDateCalendar.getTimeInMillis());
        fromDatePickerDialog.show();
    }

    @Override
    public void onSuccessResponse(String name, String response) {
        switch (name) {
            case "api/apply_compensate":
                // A null parse result and a false status both end in NativeUtils.successNoAlert.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult!=null){

                    // The event is logged as success for any reply that parses, before its status
                    // is examined.
                    if (getIntent().hasExtra("FROM") && getIntent().getStringExtra("FROM").equals("HOME")) {
                        CleverTapAnalytics.setImOffEvent("CompOff", "success", "");
                    }

                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // The static flag is raised only when the user confirms the
                                // success dialog, just before the screen closes.
                                LanvitiaSessionManager.dashboardUpdateFlag = true;
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                }else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String name, String response) {
        // For HOME-launched screens the raw failure response is logged as the event detail; no
        // alert is raised in this method.
        if (getIntent().hasExtra("FROM") && getIntent().getStringExtra("FROM").equals("HOME")) {
            CleverTapAnalytics.setImOffEvent("CompOff", "failure", response);
        }
    }

    /**
     * The permission and location callbacks are left empty, and callLocationMain returns false for
     * this screen.
     */
    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
