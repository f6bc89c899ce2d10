/*
 * Shows one submitted claim, or one expense when the MULTIPLE_EXPENSE_FLAG extra is 1, and lets
 * the approver approve it, reject it with a reason, or ask for a revision. initViews binds the
 * views, attaches the text watchers and calls callClaimDetails. The detail reply arrives in
 * onSuccessResponse, which fills the shared fields (cost type, unit cost, tax percentages, day or
 * km count, limits) and then calls setDynamicDetails. That method fills the header and enables the
 * editable fields, and loadClaimData pages the line items into the list. The watchers recompute
 * the approved total through calculationLogic. approveListener and callApproveDetail build and
 * post the decision, and the approval reply closes the screen.
 */
package com.lanvitia.peopledesk.teamleader.approval.claims;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.ClaimApprovalDetailsResponse;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.lanvitia.peopledesk.views.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimsApprovalDetailActivity extends LanvitiaBaseActivity {

    RecyclerView rv_claim_list;
    LinearLayout ll_reason, ll_action, ll_detail, ll_per_km, ll_total_claim,
            ll_expense_details, ll_approved_claim_details;
    CircleImageView iv_profile_pic;
    TextView tv_reject, tv_approve, tv_approved_text, tv_claim_date, tv_name, tv_revision,
             tv_view_approved_logs, tv_currency_type, tv_claim_max_amount, tv_claim_no,
             tv_total_currency_type, tv_claim_note, tv_total_approved_label, tv_emp_id, tv_reason,
            tv_outlet, tv_expense_id, tv_expense_date;
    EditText et_per_kmdaybill_cost, et_total_approved_Claim_Amount;
    RelativeLayout rl_view_approved_logs;

    /**
     * Adapter over appliedClaimDetailsList, so rows appear only as loadClaimData copies them in
     * and reports the inserted range.
     */
    ClaimApprovalDetailInnerAdapter innerAdapter;

    /**
     * claims_id is the claim or expense id from the intent, and call_id is -1 when no CALL_ID
     * extra was given. multipleExpenseFlag 1 switches every request and label to expense mode; any
     * other value means claim mode.
     */
    int claims_id = -1, listSelectedPosition = -1, call_id = -1,
            multipleExpenseFlag = 0;
    /**
     * appliedClaimDetailsListMain holds every line item from the detail reply.
     * appliedClaimDetailsList is the adapter's list and only grows page by page from it.
     */
    List<ClaimApprovalDetailsResponse.Response.AppliedClaimDetail> appliedClaimDetailsList = new ArrayList<>(), appliedClaimDetailsListMain = new ArrayList<>();
    /**
     * Option rows for the reject and approve bottom sheets. When the server sets the remarks flag,
     * both lists also get one REMARKS_OPTION row at the end.
     */
    List<ListDialogResponse> rejectReasons = new ArrayList<>(), approveReasons = new ArrayList<>();
    List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs = new ArrayList<>();
    /**
     * Tax percentages from the first applied claim. calculationLogic adds each one as a percentage
     * of the base amount, so they are not compounded.
     */
    List<Double> taxAmounts = new ArrayList<>();
    /**
     * Claim values kept as the server's strings. perKmDayBillCost is the unit cost currently
     * entered, per_claimAmount is the applied value it falls back to when the field is cleared,
     * and getPerKmDayBillCostType is the cost type that calculationLogic switches on and
     * approveListener uses as the JSON key.
     */
    String fromDate = "", toDate = "", perKmDayBillCostName = "",
            perKmDayBillCost = "", totalAppliedClaimAmount = "",
            totalApprovedClaimAmount = "", getPerKmDayBillCostType = "",
            per_claimAmount = "";
    /**
     * Number of days or km that multiplies the unit cost for per-km and per-day claims; -1 when
     * the server value could not be parsed.
     */
    double total_DaysKmTravelled = -1;
    ClaimApprovalDetailsResponse result = null;
    /**
     * totalAmountwithTax is the computed approved total and acts as the upper bound for manual
     * edits. finalTotalAmountwithTax is whatever the total field last held, and it is the value
     * sent as total_approved_claim_amount.
     */
    Double totalAmountwithTax = -1.0, finalTotalAmountwithTax = -1.0;
    NestedScrollView nsv_parent;
    ProgressBar pb_loader;
    /**
     * myLoading is true only while appliedClaimDetailsListMain still has rows not copied to the
     * adapter list. fromPush decides whether leaving the screen returns a result or reopens the
     * dashboard.
     */
    boolean myLoading = false, fromPush = false;

    private LinearLayout ll_tot_km_travelled;
    private TextView tv_tot_km_travelled;
    private EditText et_tot_km_travelled;
    /**
     * Set when the first applied claim contains a total_km_travelled entry. It makes the km field
     * the editable input and locks the total field.
     */
    private boolean isTotalKmTravelled;
    /**
     * Upper bound for the km field, taken from the server value; -1 means no cap is applied.
     */
    private Double totalKmTravelledMax = -1.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_claims_detail_approval, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(multipleExpenseFlag==1? "Expense Approvals":getString(R.string.act_apr_claim));
        // A missing CLAIM_ID extra yields 0, not -1.
        claims_id = getIntent().getIntExtra("CLAIM_ID", 0);
        listSelectedPosition = getIntent().getIntExtra("POSITION", 0);
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        // -1 marks a missing CALL_ID extra, and callClaimDetails then sends claims_id as cal_id.
        call_id = getIntent().getIntExtra("CALL_ID", -1);
        multipleExpenseFlag = getIntent().getIntExtra("MULTIPLE_EXPENSE_FLAG", 0);
        // Set again after the flag is read, because the earlier call ran while multipleExpenseFlag
        // still held its default of 0.
        setHeaderCustomActionBar(multipleExpenseFlag==1? "Expense Approvals":getString(R.string.act_apr_claim));
        rv_claim_list = (RecyclerView) findViewById(R.id.rv_claim_list);
        ll_reason = findViewById(R.id.ll_reason);
        ll_action = findViewById(R.id.ll_action);
        ll_detail = findViewById(R.id.ll_detail);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_claim_date = findViewById(R.id.tv_claim_date);
        tv_name = findViewById(R.id.tv_name);
        tv_view_approved_logs = findViewById(R.id.tv_view_approved_logs);
        tv_total_currency_type = findViewById(R.id.tv_total_currency_type);
        et_total_approved_Claim_Amount = findViewById(R.id.et_total_approved_Claim_Amount);
        tv_approved_text = findViewById(R.id.tv_approved_text);
        et_per_kmdaybill_cost = findViewById(R.id.et_per_kmdaybill_cost);
        tv_reject = findViewById(R.id.tv_reject);
        tv_approve = findViewById(R.id.tv_approve);
        tv_claim_note = findViewById(R.id.tv_claim_note);
        tv_claim_max_amount = findViewById(R.id.tv_claim_max_amount);
        tv_total_approved_label = findViewById(R.id.tv_total_approved_label);
        tv_outlet = findViewById(R.id.tv_outlet);
        tv_claim_no = findViewById(R.id.tv_claim_no);
        tv_revision = findViewById(R.id.tv_revision);
        tv_reason = findViewById(R.id.tv_reason);
        tv_currency_type = findViewById(R.id.tv_currency_type);
        ll_per_km = findViewById(R.id.ll_per_km);
        ll_total_claim = findViewById(R.id.ll_total_claim);
        rl_view_approved_logs = findViewById(R.id.rl_view_approved_logs);
        ll_approved_claim_details = findViewById(R.id.ll_approved_claim_details);
        ll_expense_details = findViewById(R.id.ll_expense_details);
        tv_expense_date = findViewById(R.id.tv_expense_date);
        tv_expense_id = findViewById(R.id.tv_expense_id);
        ll_tot_km_travelled = findViewById(R.id.ll_tot_km_travelled);
        tv_tot_km_travelled = findViewById(R.id.tv_tot_km_travelled);
        et_tot_km_travelled = findViewById(R.id.et_tot_km_travelled);
        pb_loader = findViewById(R.id.pb_loader);
        nsv_parent = findViewById(R.id.nsv_parent);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_claim_list.setLayoutManager(llm);
        // Nested scrolling is off so the list lays out inside the NestedScrollView. Paging is then
        // driven by the outer view's scroll listener, not by the RecyclerView's own scrolling.
        ViewCompat.setNestedScrollingEnabled(rv_claim_list, false);
        innerAdapter = new ClaimApprovalDetailInnerAdapter(this, appliedClaimDetailsList);
        rv_claim_list.setAdapter(innerAdapter);
        tv_currency_type.setText(NativeUtils.getCurrencyType());
        tv_total_currency_type.setText(NativeUtils.getCurrencyType());
        nsv_parent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (v.getChildAt(v.getChildCount() - 1) != null) {
                // True only when scrolling downward and the bottom of the scroll content has been
                // reached.
                if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                        scrollY > oldScrollY) {

                    //code to fetch more data for endless scrolling
                    int visibleItemCount = llm.getChildCount();
                    int totalItemCount = llm.getItemCount();
                    int pastVisibleItem = llm.findFirstVisibleItemPosition();

                    // myLoading is cleared before loading, so one bottom-reach loads at most one
                    // page. loadClaimData sets it again only if rows remain.
                    if (this.myLoading) {
                        if ((visibleItemCount + pastVisibleItem) >= totalItemCount) {
                            this.myLoading = false;
                            loadClaimData(true);
                        }
                    }
                }
            }
        });
        et_per_kmdaybill_cost.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence changeText, int start, int before, int count) {
                // Clearing the unit cost restores the applied value and shows the server's
                // approved amount again, without recalculating.
                if (TextUtils.isEmpty(changeText)) {
                    perKmDayBillCost = per_claimAmount;
                    totalAmountwithTax = Double.valueOf(totalApprovedClaimAmount);
                    et_total_approved_Claim_Amount.setText(String.valueOf(totalAmountwithTax));
                } else {
                    perKmDayBillCost = changeText.toString();
                    // calculationLogic returns -1 when perKmDayBillCost does not parse, and the
                    // total field is then left unchanged.
                    totalAmountwithTax = calculationLogic();
                    if (totalAmountwithTax != -1) {
                        et_total_approved_Claim_Amount.setText(String.valueOf(totalAmountwithTax));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A limit of 0 means no cap. A non-numeric limit or cost throws
                    // NumberFormatException, which is caught, so no clamping happens.
                    if (Double.valueOf(result.getResponse().getEmployee().getMaximumAllowedLimit()) != 0.
                            && Double.valueOf(perKmDayBillCost) > Double.valueOf(result.getResponse().getEmployee().getMaximumAllowedLimit())) {
                        // The watcher is detached while replacing the text; otherwise replace
                        // would call this watcher again from inside itself.
                        et_per_kmdaybill_cost.removeTextChangedListener(this);
                        // Example: with a limit of "500", typing 650 replaces the text with "500",
                        // and the total is then recomputed from 500.
                        s.replace(0, s.toString().length(), result.getResponse().getEmployee().getMaximumAllowedLimit());
                        et_per_kmdaybill_cost.addTextChangedListener(this);
                        perKmDayBillCost = s.toString();
                        totalAmountwithTax = calculationLogic();
                        if (totalAmountwithTax != -1) {
                            et_total_approved_Claim_Amount.setText(String.valueOf(totalAmountwithTax));
                        }
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        });
        et_total_approved_Claim_Amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Every non-empty, parsable edit becomes the amount that approval will send.
                    // An empty field keeps the previous value.
                    if (!TextUtils.isEmpty(s))
                        finalTotalAmountwithTax = (Double.parseDouble(s.toString()));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Caps manual edits at the computed total when that total is positive. For
                    // example, with totalAmountwithTax 590.0, typing 600 is replaced by "590.0".
                    if (!TextUtils.isEmpty(s) && totalAmountwithTax > 0 && Double.parseDouble(s.toString()) > totalAmountwithTax) {
                        et_total_approved_Claim_Amount.removeTextChangedListener(this);
                        s.replace(0, s.toString().length(), totalAmountwithTax.toString());
                        et_total_approved_Claim_Amount.addTextChangedListener(this);
                        finalTotalAmountwithTax = (Double.parseDouble(s.toString()));
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        });
        et_tot_km_travelled.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // An empty km field counts as 0, so the recomputed total for per-km or per-day
                    // costs becomes 0.
                    if (TextUtils.isEmpty(s)) {
                        total_DaysKmTravelled = 0;
                    }else{
                        total_DaysKmTravelled = Double.valueOf(s.toString());
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    // On unparsable input the method returns early, so the total field keeps its
                    // previous value.
                    return;
                }
                // Each km change recomputes the total. Setting the total field then fires its
                // watcher, which updates finalTotalAmountwithTax.
                totalAmountwithTax = calculationLogic();
                if (totalAmountwithTax != -1) {
                    et_total_approved_Claim_Amount.setText(String.valueOf(totalAmountwithTax));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Caps the km field at totalKmTravelledMax when a positive cap exists. The
                    // watcher is detached during the replace so it does not fire on its own edit.
                    if (!TextUtils.isEmpty(s) && totalKmTravelledMax > 0 && Double.parseDouble(s.toString()) > totalKmTravelledMax) {
                        et_tot_km_travelled.removeTextChangedListener(this);
                        s.replace(0, s.toString().length(), totalKmTravelledMax.toString());
                        et_tot_km_travelled.addTextChangedListener(this);
                        total_DaysKmTravelled = Double.valueOf(s.toString());
                        totalAmountwithTax = calculationLogic();
                        if (totalAmountwithTax != -1) {
                            et_total_approved_Claim_Amount.setText(String.valueOf(totalAmountwithTax));
                        }
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        });
        tv_view_approved_logs.setOnClickListener(view -> {
            ClaimsApprovedLogDialog dialog = new ClaimsApprovedLogDialog(this, approvalLogs);
            dialog.show();
            dialog.setCancelable(true);
        });
        tv_reject.setOnClickListener(view -> approveListener(false));
        tv_approve.setOnClickListener(view -> approveListener(true));
        // The revision dialog returns a title and a text. These are posted with the employee's
        // cal_id, and the reply is handled by the approval case of onSuccessResponse.
        tv_revision.setOnClickListener(view -> new ClaimApprovalRevisionDialog(this, new ClaimApprovalRevisionDialog.ClaimApprovalRevisionCallback() {
            @Override
            public void onReceive(Dialog dialog, String title, String content) {
                dialog.dismiss();
                JSONObject object = new JSONObject();
                try {
                    object.put("cal_id", result.getResponse().getEmployee().getCalId());
                    object.put("revision_title", title);
                    object.put("revision_text", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/claim-revision-submit", object, true, false);
            }
        }).show());
        tv_claim_no.setVisibility(multipleExpenseFlag == 1 ? View.GONE : View.VISIBLE);
        callClaimDetails();
    }

    /**
     * Copies the next page of up to 20 rows from the full list into the adapter list. For example,
     * with 45 rows it adds rows 0–19, then 20–39, then 40–44. myLoading is set after the first two
     * pages only, since after the third 45 is not below 45. loadMore only shows the progress bar;
     * the rows are appended the same way in both cases.
     */
    private void loadClaimData(boolean loadMore) {
        if (loadMore)
            runOnUiThread(() -> pb_loader.setVisibility(View.VISIBLE));
        int lastIndex = appliedClaimDetailsList.size();
        int loadSize = 20;
        int lastIndexLoop = lastIndex + loadSize;
        lastIndexLoop = Math.min(lastIndexLoop, appliedClaimDetailsListMain.size());
        for (int i = lastIndex; i < lastIndexLoop; i++) {
            appliedClaimDetailsList.add(appliedClaimDetailsListMain.get(i));
        }
        // myLoading is set only when rows remain, which lets the scroll listener request the next
        // page.
        if (lastIndexLoop < appliedClaimDetailsListMain.size()) {
            this.myLoading = true;
        }
        // Only the appended range is announced, so rows already shown are not rebound.
        if (innerAdapter != null) innerAdapter.notifyItemRangeInserted(lastIndex, lastIndexLoop - lastIndex);
    }

    public void setLoaderDisable() {
        pb_loader.setVisibility(View.GONE);
    }

    /**
     * Fills the header from the detail reply and decides which inputs are editable. It relies on
     * onSuccessResponse having already set the cost type, the amounts, isTotalKmTravelled and the
     * tax list, and it ends by loading the first page of line items.
     */
    private void setDynamicDetails() {
        ll_detail.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(this, iv_profile_pic, result.getResponse().getEmployee().getProfilePicture(), false, false);
        tv_emp_id.setText("Emp Id : " + result.getResponse().getEmployee().getEmpId());
        tv_name.setText(result.getResponse().getEmployee().getEmployeeName());
        tv_approved_text.setText("Approved " + perKmDayBillCostName);
        tv_claim_date.setText(result.getResponse().getEmployee().getDesignation());
        tv_outlet.setText(result.getResponse().getEmployee().getCityName());
        tv_outlet.setVisibility(result.getResponse().getEmployee().getCityName().isEmpty() ? View.GONE : View.VISIBLE);
        tv_claim_no.setText("Claim No. : " + result.getResponse().getEmployee().getClaimId());

        String claimNote = result.getResponse().getEmployee().getNote();
        SpannableString spannableString = new SpannableString("Note: ");
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        // append is used, so the note is added after any text the view already holds.
        tv_claim_note.append(spannableString);
        tv_claim_note.append(claimNote);

        // Starts the computed total from the server's approved amount. If that amount does not
        // parse, the total becomes -1, which turns off the upper-bound checks in the total field's
        // watcher and in callApproveDetail.
        try {
            totalAmountwithTax = Double.valueOf(totalApprovedClaimAmount);
            et_total_approved_Claim_Amount.setText(String.valueOf(totalAmountwithTax));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            totalAmountwithTax = -1.0;
        }

        // The action bar stays visible only when all three hold: status 0, status not 3
        // (cancelled), and previous-approver flag 1.
        if (result.getResponse().getEmployee().getApproveStatus() == 0) {
            ll_action.setVisibility(View.VISIBLE);
        } else {
            ll_action.setVisibility(View.GONE);
        }

        if (result.getResponse().getEmployee().getApproveStatus() == 3) {
            ll_reason.setVisibility(View.VISIBLE);
            tv_reason.setText("Claim is cancelled by the user");
            tv_reason.setTextColor(ContextCompat.getColor(this, R.color.cff5300));
            tv_total_approved_label.setVisibility(View.GONE);
            ll_action.setVisibility(View.GONE);
        }
        if (result.getResponse().getEmployee().getPrevieousApproverFlag() != 1) {
            ll_action.setVisibility(View.GONE);
        }
        iv_profile_pic.setOnClickListener(v -> ImageUtils.popupImage(this, result.getResponse().getEmployee().getProfilePicture()));
        // In expense mode the unit-cost field is not filled from the server.
        if (multipleExpenseFlag != 1) et_per_kmdaybill_cost.setText(perKmDayBillCost);

        // An empty limit is replaced by "0" in the response object itself, so later parses in the
        // unit-cost watcher see "0", which means no cap.
        if (result.getResponse().getEmployee().getMaximumAllowedLimit().equals("")) {
            result.getResponse().getEmployee().setMaximumAllowedLimit("0");
        }
        if (Double.valueOf(result.getResponse().getEmployee().getMaximumAllowedLimit()) != 0) {
            tv_claim_max_amount.setVisibility(View.VISIBLE);
            tv_claim_max_amount.setText("Max Amount : " +
                    NativeUtils.getCurrencyType() + " " +
                    result.getResponse().getEmployee().getMaximumAllowedLimit());
        }
        // Only a per-km cost edit flag of 1 makes the unit-cost field editable and styles its
        // container with padding, a gray border and an edit icon.
        if (result.getResponse().getEmployee().getPerKmCostEditFlag() != 1) {
            et_per_kmdaybill_cost.setEnabled(false);
            et_per_kmdaybill_cost.setFocusable(false);
        } else {
            et_per_kmdaybill_cost.setEnabled(true);
            et_per_kmdaybill_cost.setFocusable(true);
            int padding = (int) DeviceUtils.dp2px(this, 5);
            ll_per_km.setPadding(padding, padding, padding, padding);
            ll_per_km.setBackground(getResources().getDrawable(R.drawable.rectangle_gray_corner_stroke_bg_gray));
            et_per_kmdaybill_cost.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_edit_icon, 0);
        }
        // Without the edit flag, both the km field and the total field are locked. With it,
        // exactly one of them is editable: the km field when a total_km_travelled entry exists,
        // otherwise the total field.
        if (result.getResponse().getEmployee().getEditFlag() != 1) {
            ll_tot_km_travelled.setVisibility(View.GONE);
            et_tot_km_travelled.setEnabled(false);
            et_total_approved_Claim_Amount.setEnabled(false);
            et_total_approved_Claim_Amount.setFocusable(false);
            ll_total_claim.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_stroke_disabled));
        } else {
            if(isTotalKmTravelled){
                ll_tot_km_travelled.setVisibility(View.VISIBLE);
                et_tot_km_travelled.setEnabled(true);
                et_total_approved_Claim_Amount.setEnabled(false);
                et_total_approved_Claim_Amount.setFocusable(false);
                ll_total_claim.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_stroke_disabled));
            }else{
                ll_tot_km_travelled.setVisibility(View.GONE);
                et_tot_km_travelled.setEnabled(false);
                et_total_approved_Claim_Amount.setEnabled(true);
                et_total_approved_Claim_Amount.setFocusable(true);
                ll_total_claim.setBackground(getResources().getDrawable(R.drawable.rectangle_gray_corner_stroke_bg_gray));
                et_total_approved_Claim_Amount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_edit_icon, 0);
            }
        }
        loadClaimData(false);
    }

    /**
     * Builds the approved total from perKmDayBillCost and returns -1 when that value does not
     * parse. For per_km_cost and per_day_cost it is multiplied by total_DaysKmTravelled. Each tax
     * percentage is then added on the base, and the result is rounded to 2 decimals. Example: cost
     * 10.5, 3 days, one 5% tax gives 31.5 + 1.575 = 33.075, which rounds to 33.08.
     */
    private double calculationLogic()  {
        try {
            double totalAmountwithTaxCal;
            if (getPerKmDayBillCostType
                    .equals("per_km_cost") ||
                    getPerKmDayBillCostType
                            .equals("per_day_cost")) {
                totalAmountwithTaxCal = Double.valueOf(perKmDayBillCost) * total_DaysKmTravelled;
            } else {
                totalAmountwithTaxCal = (Double.valueOf(perKmDayBillCost));
            }
            double taxAmt = 0;
            for (double tax : taxAmounts) {
                taxAmt += (tax / 100.0) * totalAmountwithTaxCal;
            }
            totalAmountwithTaxCal += taxAmt;
            // Rounding through a scaled long keeps two decimals: 33.075 × 100 = 3307.5, which
            // Math.round turns into 3308, and 3308 / 100.0 = 33.08.
            long val = Math.round(totalAmountwithTaxCal * 100);
            totalAmountwithTaxCal = val / 100.0;
            return totalAmountwithTaxCal;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Expense mode sends expense_id, while claim mode sends claim_id 0 and identifies the claim
     * only through cal_id. The detail reply is parsed by onSuccessResponse under the same path.
     */
    private void callClaimDetails() {
        JSONObject object = new JSONObject();
        try {
            if (multipleExpenseFlag == 1) {
                object.put("expense_id", claims_id);
            } else {
                object.put("claim_id", 0);
            }
            if (call_id == -1) {
                object.put("cal_id", claims_id);
            } else {
                object.put("cal_id", call_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (multipleExpenseFlag == 1) {
            callPostData("api/expense_detail", object, true, false);
        } else {
            callPostData("api/claim_detail", object, true, false);
        }
    }

    /**
     * Builds the decision payload with action 1 for approve and 2 for reject. It includes the
     * entered unit cost under the cost-type key and the last value of the total field. The km
     * count is added only when the km field is enabled. Approvals go through callApproveDetail for
     * validation; rejections post directly once a reason is picked.
     */
    private void approveListener(boolean status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", status ? 1 : 2);
            if (multipleExpenseFlag == 1) {
                jsonObject.put("expense_id", claims_id);
            } else {
                jsonObject.put("claim_id", claims_id);
            }
            jsonObject.put(getPerKmDayBillCostType, perKmDayBillCost);
            jsonObject.put("total_approved_claim_amount", finalTotalAmountwithTax);
            // This line requires a prior detail reply, since result is null until
            // onSuccessResponse stores it.
            jsonObject.put("cal_id", result.getResponse().getEmployee().getCalId());
            if(et_tot_km_travelled.isEnabled()){
                jsonObject.put("total_km_travelled", total_DaysKmTravelled);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With the remarks flag on, every reject option's submit state is reset to 0 before the
        // sheet opens again.
        if (result.getResponse().getReasonRemarksFlag() == 1) {
            for (int i = 0; i < rejectReasons.size(); i++) {
                rejectReasons.get(i).setSectionSubmit(0);
            }
        }
        if (status) {// approve the claim
            // Without a remarks row there is nothing to ask, so the approval is validated and sent
            // at once.
            if (approveReasons.isEmpty()) {
                callApproveDetail(jsonObject);
            } else {
                new CommonListRemarkBottomSheet(this, "",false, "CLAIM_APPROVAL_DETAIL", approveReasons, new OnItemRecycleViewClickListener(){
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // approveReasons holds only the remarks row added in
                            // onSuccessResponse, so index 0 is the remarks entry whose text is
                            // read here.
                            if (!approveReasons.get(0).getCode().isEmpty()) {
                                jsonObject.put("remarks", approveReasons.get(0).getCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callApproveDetail(jsonObject);
                    }
                }).show();
            }

        } else {
            //show reject reasons
            new CommonListRemarkBottomSheet(this, getString(R.string.act_reg_remark_title), false,
                    "CLAIM_APPROVAL_DETAIL", rejectReasons, new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A negative position means the sheet was confirmed with no reason chosen, so
                    // a prompt is shown and nothing is sent.
                    if (position < 0) {
                        commonHepAlert(String.format(getString(R.string.please_select_alert), "Reason"));
                        return;
                    }
                    try {
                        jsonObject.put("rejection_reason", rejectReasons.get(position).getId());
                        if (!rejectReasons.get(0).getCode().isEmpty()) {
                            jsonObject.put("remarks", rejectReasons.get(0).getCode());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                    if (multipleExpenseFlag == 1) {
                        callPostData("api/expense_approval", jsonObject, true, false);
                    } else {
                        callPostData("api/claim_approval", jsonObject, true, false);
                    }
                }
            }).show();
        }

    }

    /**
     * Checks only the inputs that are enabled before posting the approval. The total must be above
     * 0, and it must not exceed the computed total when that is positive. The km count must be
     * above 0 and must not exceed its cap when one exists. Any failed check shows an alert and
     * returns without a request.
     */
    private void callApproveDetail(JSONObject jsonObject) {
        if(et_total_approved_Claim_Amount.isEnabled()){
            if (finalTotalAmountwithTax <= 0) {
                commonHepAlert(String.format(getString(R.string.greater_than_alert), "Total Claim Amount"));
                return;
            }
            if (totalAmountwithTax > 0 && finalTotalAmountwithTax > totalAmountwithTax) {
                commonHepAlert(String.format(getString(R.string.less_than_equal_to), "Total Claim Amount", totalAmountwithTax.toString()));
                return;
            }
        }
        if(et_tot_km_travelled.isEnabled()){
            if (total_DaysKmTravelled <= 0) {
                commonHepAlert(String.format(getString(R.string.greater_than_alert), tv_tot_km_travelled.getText()));
                return;
            }
            if (totalKmTravelledMax > 0 && total_DaysKmTravelled > totalKmTravelledMax) {
                commonHepAlert(String.format(getString(R.string.less_than_equal_to), tv_tot_km_travelled.getText(), totalKmTravelledMax.toString()));
                return;
            }
        }
        NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
        if (multipleExpenseFlag == 1) {
            callPostData("api/expense_approval", jsonObject, true, false);
        } else {
            callPostData("api/claim_approval", jsonObject, true, false);
        }
    }

    /**
     * No location is requested for this screen, and the permission and location callbacks do
     * nothing.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Handles replies by request path. A detail reply fills the shared state and the views. An
     * approval or revision reply shows the server message, and on success it closes the screen.
     */
    @Override
    public void onSuccessResponse(String urlPath, String result) {
        switch (urlPath) {
            case "api/claim_detail":
            case "api/expense_detail":
                ClaimApprovalDetailsResponse response = new Gson()
                        .fromJson(NativeUtils.getJsonReader(result),
                                ClaimApprovalDetailsResponse.class);
                this.result = response;
                // Only a non-null reply with a true status and a response body is used. On other
                // replies the loader stays as it is and no fields are filled.
                if (this.result != null && this.result.getStatus() && this.result.getResponse() != null) {
                    setLoaderDisable();
                    // Logs and reasons are appended to the existing lists, not replaced.
                    approvalLogs.addAll(this.result.getResponse().getApprovalLogs());
                    rejectReasons.addAll(this.result.getResponse().getReason());
                    // With the remarks flag on, server reasons are marked OPTION, and one shared
                    // REMARKS_OPTION row is appended to the reject list and is the only entry put
                    // into the approve list.
                    if (this.result.getResponse().getReasonRemarksFlag() == 1) {
                        for (int i = 0; i < rejectReasons.size(); i++) {
                            rejectReasons.get(i).setDataType("OPTION");
                        }
                        ListDialogResponse remarks = new ListDialogResponse();
                        remarks.setDataType("REMARKS_OPTION");
                        rejectReasons.add(remarks);
                        approveReasons.add(remarks);
                    }

                    // Values set here are read later by setDynamicDetails and calculationLogic.
                    perKmDayBillCost = this.result.getResponse().getEmployee().getApprovedValue();
                    totalApprovedClaimAmount = this.result.getResponse().getEmployee().getApprovedAmount();
                    tv_revision.setVisibility(this.result.getResponse().getEmployee().getApproverRevision() == 1 ? View.VISIBLE : View.GONE);
                    // In expense mode the expense block replaces the approved-claim block. The
                    // expense total overrides the approved amount, and the dates are converted
                    // from yyyy-MM-dd to dd-MM-yyyy. If a date does not parse, the date text is
                    // not set.
                    if (multipleExpenseFlag == 1 && this.result.getResponse().getExpenseDetail() != null) {
                        ll_expense_details.setVisibility(View.VISIBLE);
                        ll_approved_claim_details.setVisibility(View.GONE);
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
                        Date fromDate = null;
                        Date toDate = null;
                        tv_expense_id.setText("EX-"+this.result.getResponse().getExpenseDetail().getId());
                        totalApprovedClaimAmount = this.result.getResponse().getExpenseDetail().getTotalAmount();
                        try {
                            fromDate = serverFormat.parse(this.result.getResponse().getExpenseDetail().getFromDate());
                            toDate = serverFormat.parse(this.result.getResponse().getExpenseDetail().getToDate());
                            tv_expense_date.setText(displayFormat.format(fromDate) +
                                    " - " + displayFormat.format(toDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ll_expense_details.setVisibility(View.GONE);
                    }

                    // The view is filled only when at least one applied claim exists; otherwise
                    // setDynamicDetails is never called and the detail section stays hidden.
                    if (this.result.getResponse().getAppliedClaimDetails().size() > 0) {
                        // Cost type, taxes, days or km, dates and the total are read from the
                        // first applied claim only. Types not listed here are ignored.
                        for (ClaimApprovalDetailsResponse.Response.AppliedClaimDetail.Claims claims : this.result.getResponse().getAppliedClaimDetails().get(0)
                                .getClaims()) {
                            switch (claims.getType()) {
                                case "per_km_cost":   // key = claimable cost text, type = cost type, value = bill amount
                                case "per_day_cost":
                                case "bill_amount":
                                    perKmDayBillCostName = claims.getKey();
                                    getPerKmDayBillCostType = claims.getType();
                                    per_claimAmount = claims.getValue();
                                    break;
                                case "tax":
                                    taxAmounts.add(Double.valueOf(claims.getValue()));
                                    break;
                                case "total_days":
                                    try {
                                        total_DaysKmTravelled = Double.valueOf(claims.getValue());
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                        total_DaysKmTravelled = -1;
                                    }
                                    break;
                                case "from_date":
                                    fromDate = claims.getValue();
                                    break;
                                case "to_date":
                                    toDate = claims.getValue();
                                    break;
                                case "total_claim_amount":
                                    totalAppliedClaimAmount = claims.getValue();
                                    break;
                                // A total_km_travelled entry makes the km field the editable
                                // input. Its value is both the starting count and, when non-empty,
                                // the upper bound for that field.
                                case "total_km_travelled":
                                    isTotalKmTravelled = true;
                                    if(!claims.getValue().isEmpty()){
                                        totalKmTravelledMax = Double.valueOf(claims.getValue());
                                    }
                                    tv_tot_km_travelled.setText(claims.getKey());
                                    et_tot_km_travelled.setText(claims.getValue());
                                    et_tot_km_travelled.setHint("Enter "+claims.getKey());
                                    try {
                                        total_DaysKmTravelled = Double.valueOf(claims.getValue());
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                        total_DaysKmTravelled = -1;
                                    }
                                    break;
                            }
                        }

                        // Both lists are cleared before the full list is refilled, so
                        // loadClaimData starts again from index 0.
                        appliedClaimDetailsList.clear();
                        appliedClaimDetailsListMain.clear();
                        appliedClaimDetailsListMain.addAll(this.result.getResponse().getAppliedClaimDetails());
                        setDynamicDetails();
                    }
                }
                return;
            // Approval, rejection and revision replies share this handling.
            case "api/claim_approval":
            case "api/expense_approval":
            case "api/claim-revision-submit":
                SuccessResult successResult = new Gson()
                        .fromJson(NativeUtils.getJsonReader(result),
                                SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(),
                                new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        // After a push, the dashboard is opened in place of this
                                        // screen. Otherwise the caller gets RESULT_OK with the
                                        // list position it passed in.
                                        if (fromPush) {
                                            Intent intent = new Intent(ClaimsApprovalDetailActivity.this, DashboardActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent();
                                            intent.putExtra("POSITION", listSelectedPosition);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {

                                    }
                                });
                    } else {
                        NativeUtils.callNativeAlert(this, null, "", successResult.getMessage(), true, getString(R.string.ok), getString(R.string.cancel), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // On failure, the server can ask the user to go on to
                                // regularization approval or, failing that, to attendance
                                // approval.
                                if (successResult.getIsRedirectRegularizeFlag()) {
                                    ProjectUtils.redirectApproveOnBehalf(ClaimsApprovalDetailActivity.this, "EXPENSE_APPROVAL", "regularization_approval", "", 0, null, "");
                                } else {
                                    if (successResult.getIsRedirectAttendanceFlag()) {
                                        ProjectUtils.redirectApproveOnBehalf(ClaimsApprovalDetailActivity.this, "EXPENSE_APPROVAL", "attendance_approval", "", 0, null, "");
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                return;
        }
    }

    /**
     * Any failed request hides the paging loader; no message is shown here.
     */
    @Override
    public void onFailureResponse(String urlPath, String response) {
        setLoaderDisable();
    }

    /**
     * When opened from a push, back leads to the dashboard instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (fromPush) {
            Intent backIntent = new Intent(this, DashboardActivity.class);
            startActivity(backIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
