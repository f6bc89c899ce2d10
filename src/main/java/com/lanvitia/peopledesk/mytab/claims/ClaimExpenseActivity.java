/*
 * Lets the user create one expense claim for a date range, or view and act on an existing one.
 * With no EXPENSE_ID extra, the user picks a from date, then a to date no earlier than it, and
 * enters a description; these are posted to store. With the extra, the expense is loaded through
 * detail. Replies from store and detail go through one branch of onSuccessResponse, which fills
 * the shared fields (expenseId, date strings, status flags, the row list) and calls resetData to
 * switch to the read-only edit layout. Tapping a date row opens ApplyExpenseActivity; when it
 * returns OK, this screen reloads. Cancel and submit each ask for confirmation, post the expense
 * id, and on success finish with RESULT_OK.
 */
package com.lanvitia.peopledesk.mytab.claims;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.claims.ExpenseListResult;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Claims --Expense list
 *
 */

public class ClaimExpenseActivity extends LanvitiaBaseActivity
{
    /**
     * Request code for ApplyExpenseActivity; onActivityResult only reacts to this code.
     */
    private final int INTENT_EXPENSE_DETAILS = 230;
    /**
     * isFromEdit starts true when an EXPENSE_ID extra is present, and becomes true after the first
     * successful store reply; resetData uses it to choose the layout. fromPush makes back
     * navigation open the dashboard.
     */
    boolean isFromEdit = false, fromPush = false;
    /**
     * yyyy-MM-dd strings sent to the API. An empty string means the date has not been chosen;
     * choosing a new from date clears toDate again.
     */
    String fromDate = "", toDate = "";
    Calendar from_calendar, to_calendar;
    SimpleDateFormat sdf_filter, sdf_full;
    DatePickerDialog fromDatePickerDialog,toDatePickerDialog;
    /**
     * expenseId stays -1 until the intent or a server reply supplies one; cancel, submit and
     * detail all post it as it stands.
     */
    int expenseId = -1, approvalFlag = 0;
    /**
     * Set from the detail or store reply when the matching server flag equals 1; they drive the
     * row-tap rule and the button visibility.
     */
    boolean isDraft = false, isRevision = false, isCompleted = false;
    /**
     * The same list instance is handed to the adapter, so replies must refill it in place with
     * clear and addAll rather than assign a new list.
     */
    List<ExpenseListResult.ExpenseDetail> expenseDetailList;
    RecyclerView rv_claim_dates;

    EditText et_expense_desc;
    TextView tv_expense_id,tv_cancel,tv_submit,tv_create_expense,tv_start_date,tv_end_date,tv_total_claim_amount;
    LinearLayout ll_expense_id,ll_content,ll_total_claim_amount,ll_action;
    ClaimsExpenseListAdapter adapter;
    RelativeLayout rl_parent;

    /**
     * Labels use dd-MM-yyyy and the API uses yyyy-MM-dd, so day 5 of month 3 shows as 05-03-yyyy
     * but is sent as yyyy-03-05. Labels use the default locale; the API format uses Locale.US.
     */
    public ClaimExpenseActivity() {
        expenseDetailList = new ArrayList<>();
        from_calendar = Calendar.getInstance();
        to_calendar = Calendar.getInstance();
        sdf_filter = new SimpleDateFormat("dd-MM-yyyy");
        sdf_full = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, R.layout.activity_claim_expense, this);
    }

    /**
     * Views
     */
    private boolean expenseMonthRestrictionFlag = false;
    /**
     * Reads the intent extras, binds the views, then wires the listeners. resetData then sets the
     * layout for the current mode, and in edit mode the details are requested.
     */
    @Override
    protected void initViews()
    {
        setHeaderCustomActionBar(getString(R.string.act_my_claims_apply_expense));
        if (getIntent().hasExtra("EXPENSE_ID"))
        {
            isFromEdit = true;
            expenseId = getIntent().getIntExtra("EXPENSE_ID", -1);
            // In edit mode the header title set just above is replaced with the details title.
            setHeaderCustomActionBar(getString(R.string.act_claim_exp_details));
        }
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        // When the extra is absent, the flag stays false and the to-date picker gets no month-end
        // limit.
        if (getIntent().hasExtra("EXPENSE_MONTH_RESTRICTION_FLAG")) {
            expenseMonthRestrictionFlag = getIntent().getBooleanExtra("EXPENSE_MONTH_RESTRICTION_FLAG", false);
        }
        rl_parent=findViewById(R.id.rl_parent);
        ll_expense_id=findViewById(R.id.ll_expense_id);
        ll_content=findViewById(R.id.ll_content);
        ll_total_claim_amount=findViewById(R.id.ll_total_claim_amount);
        ll_action=findViewById(R.id.ll_action);
        tv_expense_id=findViewById(R.id.tv_expense_id);
        tv_start_date=findViewById(R.id.tv_start_date);
        tv_end_date=findViewById(R.id.tv_end_date);
        tv_total_claim_amount=findViewById(R.id.tv_total_claim_amount);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_submit=findViewById(R.id.tv_submit);
        tv_create_expense=findViewById(R.id.tv_create_expense);
        tv_submit.setText(LangUtils.getLangData("submit"));
        et_expense_desc=findViewById(R.id.et_expense_desc);
        rv_claim_dates=findViewById(R.id.rv_claim_dates);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_claim_dates.setLayoutManager(linearLayoutManager);
        // The adapter gets the shared expenseDetailList, which onSuccessResponse refills and then
        // announces with notifyDataSetChanged.
        adapter=new ClaimsExpenseListAdapter(this,expenseDetailList);
        rv_claim_dates.setAdapter(adapter);

        tv_start_date.setOnClickListener(view -> {
            showFromDatePicker();
        });

        tv_end_date.setOnClickListener(view -> {
            // The to date needs a from date first, because showToDatePicker takes its minimum and
            // its month cap from from_calendar.
            if (fromDate.equals(""))
            {
                commonHepAlert("Please select From Date");
                return;
            }
            showToDatePicker();
        });

        tv_create_expense.setOnClickListener(view -> {
            validateCreateField();
        });

        tv_cancel.setOnClickListener(view -> {
            // Confirm dialog for cancelling. On OK it posts expense_id to the cancel endpoint, and
            // onSuccessResponse handles the reply.
            NativeUtils.callNativeAlert(ClaimExpenseActivity.this, null, "",
                    getString(R.string.act_my_mul_claims_cancel_alert), true,
                    getString(R.string.ok), getString(R.string.cancel),
                    new NativeDialogClickListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {

                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("expense_id", expenseId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostData("api/expenses/cancel_expense", jsonObject, true, false);

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });

        });

        /**
         * Reset Data
         */
        resetData();

        /**
         * Get Details
         */
        if (isFromEdit)
        {
            // Only edit mode loads details here. In create mode the list stays empty until a store
            // reply arrives.
            callExpenseDetails();
        }

        // A row tap passes the expense id, the row's date and the current range. Rows that already
        // hold claims open in VIEW mode. For a completed expense, a row with no claims opens only
        // when isRevision is set; otherwise every row opens.
        adapter.setOnRecycleItemClickListener((view, position) -> {
            Intent intum = new Intent(this, ApplyExpenseActivity.class);
            intum.putExtra("EXPENSE_ID", expenseId);
            intum.putExtra("EXPENSE_DATE", expenseDetailList.get(position).getDate());
            intum.putExtra("FROM_DATE", fromDate);
            intum.putExtra("TO_DATE", toDate);

            if (expenseDetailList.get(position).getClaimCount() > 0)
                intum.putExtra("TYPE", "VIEW");

            // Example: when isCompleted is set, isRevision is false and the row's claimCount is 0,
            // nothing opens. If the count is 2, the row opens in VIEW mode.
            if (isCompleted)
            {
                if (expenseDetailList.get(position).getClaimCount() > 0 || isRevision)
                    startActivityForResult(intum, INTENT_EXPENSE_DETAILS);
            }
            else
            {
                startActivityForResult(intum, INTENT_EXPENSE_DETAILS);
            }
        });

        tv_submit.setOnClickListener(view -> {
            // Confirm dialog for submitting. On OK it posts expense_id to the submit endpoint; a
            // successful reply may play the claim jingle and then finish the screen.
            NativeUtils.callNativeAlert(ClaimExpenseActivity.this, null, "",
                    getString(R.string.act_my_mul_claims_submit_alert), false,
                    getString(R.string.ok), getString(R.string.cancel),
                    new NativeDialogClickListener() {

                        @Override
                        public void onPositive(DialogInterface dialog) {

                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("expense_id", expenseId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostData("api/expenses/submit", jsonObject, true, false);

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
        });
    }

    /**
     * Switches between the create layout (only the date fields, description and create button) and
     * the read-only edit layout. It runs at start and after each successful store or detail reply.
     * In edit mode the date fields and the description are disabled, so the range cannot change
     * after the expense exists. It never touches tv_cancel or tv_submit.
     */
    private void resetData()
    {
        if (!isFromEdit)
        {
            ll_expense_id.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
            ll_total_claim_amount.setVisibility(View.GONE);
            ll_action.setVisibility(View.GONE);
            tv_create_expense.setVisibility(View.VISIBLE);
            rl_parent.setVisibility(View.VISIBLE);
        }
        else
        {
            ll_expense_id.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.VISIBLE);
            ll_total_claim_amount.setVisibility(View.VISIBLE);
            ll_action.setVisibility(View.VISIBLE);
            tv_create_expense.setVisibility(View.GONE);
            tv_start_date.setEnabled(false);
            tv_start_date.setClickable(false);
            tv_end_date.setEnabled(false);
            tv_end_date.setClickable(false);
            et_expense_desc.setEnabled(false);
            et_expense_desc.setClickable(false);
        }
    }

    /**
     * Checks the from date, then the to date, then the description. The first missing value shows
     * an alert and stops; otherwise the three values are posted to store.
     */
    private void validateCreateField()
    {
        if (fromDate.equals(""))
        {
            commonHepAlert("Please select From Date");
            return;
        }
        else if (toDate.equals(""))
        {
            commonHepAlert("Please select To Date");
            return;
        }
        else if (NativeUtils.isEmptyText(et_expense_desc))
        {
            commonHepAlert("Please "+getString(R.string.act_claim_ent_exp_desc));
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expense_name", NativeUtils.getText(et_expense_desc));
            jsonObject.put("from_date", fromDate);
            jsonObject.put("to_date", toDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The store reply is parsed like a detail reply; on success it turns this screen into edit
        // mode for the new expense.
        callPostData("api/expenses/store", jsonObject, true, false);
    }

    /**
     * Opens on today, with the maximum set to today's date, so a future from date cannot be
     * picked.
     */
    private void showFromDatePicker() {
        Calendar mcurrentDate = Calendar.getInstance();
        mcurrentDate.set(Calendar.HOUR_OF_DAY, 0);
        mcurrentDate.set(Calendar.HOUR, 0);
        mcurrentDate.set(Calendar.MINUTE, 0);
        mcurrentDate.set(Calendar.SECOND, 0);
        mcurrentDate.set(Calendar.MILLISECOND, 0);

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                // Only year, month and day are set, so from_calendar keeps the time of day it had
                // when the activity was built.
                from_calendar.set(selectedYear, selectedMonth, selectedDay);
                tv_start_date.setText(sdf_filter.format(from_calendar.getTime()));
                fromDate = sdf_full.format(from_calendar.getTime());
                // A new from date clears the to date and its label, so the to date must be picked
                // again against the new minimum.
                toDate = "";
                tv_end_date.setText("");
            }
        }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));

        fromDatePickerDialog.getDatePicker().setMaxDate(mcurrentDate.getTimeInMillis());
        fromDatePickerDialog.show();
    }
    /**
     * Opens on today. The minimum is the from-date instant minus 100 ms. When the month
     * restriction is on, the maximum is the last day of the from date's month. Any exception is
     * printed and the picker is not shown.
     */
    private void showToDatePicker()
    {
        try {
            Calendar mcurrentDate = Calendar.getInstance();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                    to_calendar.set(selectedYear, selectedMonth, selectedDay);
                    toDate = sdf_full.format(to_calendar.getTime());
                    tv_end_date.setText(sdf_filter.format(to_calendar.getTime()));
                }
            }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
            // Example: for a from date on day 10 of a 30-day month, the latest to date is day 30
            // of that same month.
            if (expenseMonthRestrictionFlag) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(from_calendar.getTime());
                // getActualMaximum uses the real length of that month, so February gives 28 or 29.
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                toDatePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            }
            toDatePickerDialog.getDatePicker().setMinDate(from_calendar.getTimeInMillis() - 100);
            toDatePickerDialog.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int userSelectedRequest, int resultCode, Intent data)
    {
        super.onActivityResult(userSelectedRequest, resultCode, data);
        // An OK result from ApplyExpenseActivity marks this screen's own result as OK for its
        // caller, and refreshes the rows and totals.
        if (userSelectedRequest == INTENT_EXPENSE_DETAILS) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK,new Intent());
                callExpenseDetails();
            }
        }
    }

    /**
     * Posts the current expenseId to the detail endpoint; the reply fills the screen in
     * onSuccessResponse.
     */
    private void callExpenseDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expense_id", expenseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/expenses/detail", jsonObject, true, false);
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, back starts the dashboard and finishes, rather than returning
        // to the previous screen.
        if (fromPush)
        {
            Intent dashboard = new Intent(this, DashboardActivity.class);
            startActivity(dashboard);
            finish();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * TO Call Location Permission
     */
    @Override
    public boolean callLocationMain() {
        // Returns false; the two location and permission callbacks below are empty.
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGpsNetworkDialogOpened, int requestCode) {

    }

    /**
     * Dispatches on the API path used in callPostData. detail and store share one parser, and
     * cancel_expense and submit share another.
     */
    @Override
    public void onSuccessResponse(String apiUrl, String data)
    {
        switch (apiUrl)
        {
            case "api/expenses/detail":
            case "api/expenses/store":
            {
                ExpenseListResult expenseResult = new Gson().fromJson(NativeUtils.getJsonReader(data), ExpenseListResult.class);
                if (expenseResult != null) {
                    if (expenseResult.getStatus()) {
                        if (expenseResult.getExpenseData() !=null)
                        {
                            // The first successful store reply switches to edit mode and sets
                            // RESULT_OK, so the caller learns that a new expense exists.
                            if (!isFromEdit)
                            {
                                isFromEdit = true;
                                setResult(RESULT_OK,new Intent());
                            }
                            expenseId = expenseResult.getExpenseData().getExpenseId();
                            // Shows the id with an EX- prefix; for example, id 57 shows as EX-57.
                            tv_expense_id.setText("EX-"+expenseId);
                            rl_parent.setVisibility(View.VISIBLE);
                            expenseDetailList.clear();
                            expenseDetailList.addAll(expenseResult.getExpenseData().getExpenseDetails());

                            /**
                             * From date To Date
                             **/
                            fromDate = expenseResult.getExpenseData().getFromDate();
                            toDate = expenseResult.getExpenseData().getToDate();

                            // The API strings are parsed only to reformat the labels as
                            // dd-MM-yyyy. If parsing fails, the labels that were not yet set keep
                            // their old text.
                            Date f_date = null,t_date = null;
                            try {
                                f_date = sdf_full.parse(fromDate);
                                t_date = sdf_full.parse(toDate);
                                tv_start_date.setText(sdf_filter.format(f_date));
                                tv_end_date.setText(sdf_filter.format(t_date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            et_expense_desc.setText(expenseResult.getExpenseData().getExpenseName());

                            if (adapter !=null)
                                adapter.notifyDataSetChanged();

                            // The total is shown after the currency type and a space.
                            tv_total_claim_amount.setText(NativeUtils.getCurrencyType()+" "+expenseResult.getExpenseData().getTotalAmount());

                            approvalFlag = expenseResult.getExpenseData().getApprovalFlag();
                            isDraft = expenseResult.getExpenseData().getDraftFlag() == 1;
                            isRevision = expenseResult.getExpenseData().getRevisionFlag() == 1;
                            isCompleted = expenseResult.getExpenseData().getIsCompleted() == 1;

                            // Button rules: with approvalFlag 0, draft or revision shows cancel
                            // and submit. A positive approvalFlag hides both. With 0 and
                            // completed, only cancel shows, unless hideClaimCancel is 1. Any other
                            // combination leaves the buttons as they were.
                            if (approvalFlag ==0 && isDraft)
                            {
                                tv_cancel.setVisibility(View.VISIBLE);
                                tv_submit.setVisibility(View.VISIBLE);
                            }
                            else if (approvalFlag ==0 && isRevision)
                            {
                                tv_cancel.setVisibility(View.VISIBLE);
                                tv_submit.setVisibility(View.VISIBLE);
                            }
                            else if (approvalFlag>0)
                            {
                                tv_cancel.setVisibility(View.GONE);
                                tv_submit.setVisibility(View.GONE);
                            }
                            else if (approvalFlag ==0 &&  isCompleted)
                            {
                                tv_cancel.setVisibility(View.VISIBLE);
                                tv_submit.setVisibility(View.GONE);
                                if(expenseResult.getExpenseData().getHideClaimCancel() == 1){
                                    tv_cancel.setVisibility(View.GONE);
                                }

                            }
                            // Applies the edit layout now that isFromEdit is true; the buttons set
                            // above are not changed by it.
                            resetData();
                            
                        }
                    } else {
                        // A failed status shows the server message when it has one, and otherwise
                        // a generic notice.
                        if (!expenseResult.getMessage().equals("")) {
                            NativeUtils.commonHepAlert(this, expenseResult.getMessage(),
                                    true, "COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG");
                        } else {
                            NativeUtils.successNoAlert(this);
                        }
                    }
                    // Leaves the switch for any reply that parsed; the generic notice below is
                    // reached only when parsing gave null.
                    break;
                }
                NativeUtils.successNoAlert(this);
            }
            break;

            case "api/expenses/cancel_expense":
            case "api/expenses/submit":
            {
                // Parsed as a SuccessResult; a null result or a false status shows the generic
                // notice.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (successResult !=null)
                {
                    if (successResult.getStatus())
                    {
                        // The jingle plays only for submit, and only when the claim module has it
                        // enabled.
                        if (apiUrl.equals("api/expenses/submit") && ProjectUtils.checkJingleModuleEnable("claim"))
                            ProjectUtils.playJingleSound(ClaimExpenseActivity.this, (dialog, direction) -> { });
                        // On OK the screen returns RESULT_OK to its caller and finishes; the
                        // negative button does nothing.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener(){
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intum = new Intent();
                                setResult(RESULT_OK, intum);
                                finish();
                            }
                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    }
                    else
                    {
                        NativeUtils.successNoAlert(this);
                    }
                }
                else
                {
                    NativeUtils.successNoAlert(this);
                }
            }
            break;
        }
    }

    /**
     * Failed calls get no handling in this screen.
     */
    @Override
    public void onFailureResponse(String apiUrl, String getErrorData) {

    }

}
