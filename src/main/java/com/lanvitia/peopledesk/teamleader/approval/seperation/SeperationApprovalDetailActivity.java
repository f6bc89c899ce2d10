/*
 * Shows one separation request, or a request to withdraw one, to a manager and lets them approve
 * or reject it. initViews binds the views and asks for the details from one of three endpoints,
 * chosen from the intent extras. onSuccessResponse parses the reply into seperationListResponse,
 * copies its settings into fields, and calls showDetails to lay out the screen. The Yes/No
 * toggles, the consent checkbox, the reason pickers, the date picker and the file uploads all
 * write into fields. approvalListener or revokeApprovalListener later reads those fields to build
 * the action request. A successful action closes the screen and hands the list position back to
 * the caller, or opens the dashboard when the screen was opened from a push.
 */
package com.lanvitia.peopledesk.teamleader.approval.seperation;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.SeperationListResponse;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.teamleader.teams.MonthlyAttendanceActivity;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the base activity hooks that this class relies on: initViews for setup,
 * onSuccessResponse and onFailureResponse for replies keyed by endpoint path, and
 * onRequestPermissionsResult(boolean, int) to continue after the permission request made in
 * callIntentPicker.
 */
public class SeperationApprovalDetailActivity extends LanvitiaBaseActivity
{
    LinearLayout ll_parent;
    ImageView iv_profile_pic;
    TextView tv_name,tv_employee_id,tvClientEmpId,tvUserId;
    TextView tv_view_Asset_status,tv_approve_status_description;
    TextView tv_resignation_applied_date;
    TextView tv_reason_for_resignation;
    TextView tv_resignation_remarks;
    TextView tv_last_working_date;
    TextView tv_required_last_working_date;
    TextView tv_required_last_working_date_des;
    TextView tv_approved_last_working_date;
    LinearLayout llStatus,ll_approve_status_parent,ll_marketoff_approve_button,ll_last_working_date,ll_select_reason_lwd,ll_final_asset_return,ll_final_faf_processed,ll_final_salary_recovery,ll_attachment_one,
            notice_period_given, ll_final_asset_damaged, ll_empty_upload_one,ll_profile,ll_separation_consent,
            ll_take_photo, ll_onBehalf_yes_no_parent, ll_required_last_working_date;
    TextView tvStatus;
    /**
     * Values returned by the server for "DOC" uploads. They are sent as final_interview_documents.
     * The list is final and only changed in place, so docUploadAdapter, which was given this same
     * list, sees each addition after notifyDataSetChanged.
     */
    private final List<String> attachmentsDoc = new ArrayList<>();
    TextView tv_marketoff_reject_btn;
    TextView tv_marketoff_approve_btn;
    /**
     * Stays null until the first detail reply has been parsed. Click handlers, the date picker and
     * both action builders read it directly, so they assume the details have loaded.
     */
    SeperationListResponse seperationListResponse;
    /**
     * Uses the yyyy-MM-dd pattern for every date parsed or formatted here: doj, the future limit,
     * the attendance cycle bounds, today's date, and the approvedLastWorkingDate string sent to
     * the server.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Row index passed in by the caller as POSITION, with -1 when it is absent. After a successful
     * action it is returned unchanged in the result intent so the caller can find the row that was
     * acted on.
     */
    int parentPosition=-1;
    /**
     * Reused by every date pick. Each onDateSet call sets year, month and day before reading the
     * time, so earlier picks do not carry over.
     */
    Calendar calender = Calendar.getInstance();
    /**
     * Server reject reasons, each tagged "OPTION", followed by one extra entry tagged
     * "REMARKS_OPTION". It is rebuilt on every detail reply.
     */
    List<ListDialogResponse> rejectedReasonList=new ArrayList<>();
    /**
     * Receives only the "REMARKS_OPTION" entry. The approve branch of revokeApprovalListener reads
     * the remark text from index 0 through getCode.
     */
    List<ListDialogResponse> approveReasonsList=new ArrayList<>();
    List<ListDialogResponse> managerSeparationReasonList =new ArrayList<>();
    /**
     * Holds a yyyy-MM-dd string, or empty while no date is known. It is set from the server's
     * admin-approved date in showDetails, or from the picker, and is sent as
     * approved_last_working_date.
     */
    String approvedLastWorkingDate="";
    /**
     * lwdPastFlag 1 lets the picker go back as far as doj. Any other value limits it to today
     * onward. cycleGoingFlag must be 1 for checkForRedirection to do anything.
     */
    int  notification_flag=0, lwdPastFlag = -1, cycleGoingFlag = -1;
    /**
     * Server date strings that are parsed with sdf. If one is not in yyyy-MM-dd form, the method
     * parsing it stops at the ParseException and only prints it.
     */
    String doj = "", futuredate = "", attendanceStartDate = "", attendanceEndDate = "";
    /**
     * Becomes true only after the manager confirms the out-of-cycle alert while
     * finalSalaryRecoveryFlag is 1. While it is true, approvalListener requires a salary recovery
     * answer.
     */
    boolean finalSalaryRecoveryVisibleFlag = false;
    /**
     * Server settings for the five Yes/No questions. The value 1 shows the question and, for a
     * level-1 approval, makes an answer required. Salary recovery is the exception: its setting
     * only decides whether the question may appear after the out-of-cycle prompt.
     */
    int finalAssetReturnFlag=-1;
    int finalFafProcessedFlag=-1;
    int noticePeriodGivenFlag=-1;
    int finalAssetDamagedFlag=-1;
    int finalSalaryRecoveryFlag=-1;
    /**
     * The manager's answers: -1 for unanswered, 1 for Yes, 0 for No. approvalListener sends them
     * as they are, so a hidden question goes out as -1.
     */
    int finalAssetReturnYesNoFlag=-1;
    int finalFafProcessedYesNoFlag=-1;
    int NoticePeriodGivenYesNoFlag=-1;
    int finalAssetDamagedYesNoFlag=-1;
    int finalSalaryRecoveryYesNoFlag=-1;
    TextView tv_lbl_last_working_date;
    private LinearLayout llReasonForEmpResignation, llApproverRemarks;
    DatePickerDialog datePickerDialog;
    ImageView iv_profile_image;
    TextView tv_spinner, tvLblReasonForEmpResignation, tv_l2_approval_text;
    private TextView tvReasonForEmpResignation, tvApprovalLogs;
    TextView tv_yes_final_asset_return,tv_no_final_asset_return,tv_no_faf,tv_yes_faf,tv_no_notice,
            tv_yes_notice,tv_yes_asset,tv_no_asset,tv_yes_salary,tv_no_salary,
            tv_final_asset_return_header, tv_final_faf_processed_header, tv_notice_period_given_header, 
            tv_final_asset_damaged_header , tv_final_salary_recovery_header, tv_post_arranging_photos_header,tv_separation_consent_head,tv_separation_consent;
    TextView tv_profile_title;
    private TextView tv_upload_doc_header;
    /**
     * Values returned by the server for "ATTACH" uploads, sent as final_asset_images.
     * removeAttachmentView replaces this reference with the list it is given.
     */
    List<String> attachments=new ArrayList<>();
    MyClaimUploadAdapter myClaimUploadAdapter;
    private MyClaimUploadAdapter docUploadAdapter;
    RecyclerView rv_upload;
    ImageView iv_content_checkbox;
    /**
     * True when the screen was opened from a push. Both back navigation and a successful action
     * then open DashboardActivity instead of returning a result.
     */
    private boolean fromPush=false;
    /**
     * isPreviousCycleReasonMandatory is set only by setPreviousReasonVisibleOrGone. The consent
     * flags are set in showDetails and by the checkbox toggle, and approvalListener checks them.
     */
    private boolean isPreviousCycleReasonMandatory = false, isSeparationConsentMandatory = false, isSeparationConsentChecked = false;
    /**
     * Id of the chosen previous-attendance-cycle reason, or -1 when none is chosen. It is reset
     * whenever the reason row is shown or hidden.
     */
    private int previousAttendanceCycleReasonId = -1;
    /**
     * fileUploadType is set to "ATTACH" or "DOC" before the picker opens and is read when the
     * upload reply arrives, to choose the target list. pageType comes from the TYPE extra.
     */
    private String fileUploadType = "",pageType="";
    private EditText etApproverRemarks;
    private LinearLayout ll_upload_doc, ll_empty_upload_doc;
    private View vwApprovalLogs;
    /**
     * Index into managerSeparationReasonList, or -1 when nothing is chosen. It is set from the
     * server's preselected entry or by the bottom sheet.
     */
    private int managerSeparationReasonPosition = -1;
    private RecyclerView rv_upload_doc;
    private LinearLayout ll_revoke_date;
    TextView tv_revoke_date,tv_designation,tv_lbl_detail;
    View vw_required_last_working_date;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, R.layout.activity_seperation_off_approval, this);
    }

    @Override
    protected void initViews()
    {
        setHeaderCustomActionBar("Separation Approval");
        // Defaults to an empty string, so the equals call in isRevokeSeparationApproval never runs
        // on a null pageType.
        pageType = getIntent().hasExtra("TYPE")?getIntent().getStringExtra("TYPE"):"";
        fromPush = getIntent().getBooleanExtra("FROM_PUSH",false);
        parentPosition=getIntent().getIntExtra("POSITION",-1);
        // The id is kept only as a local. Both the detail request and the approval-logs click
        // capture it.
        String seperation_id = getIntent().getStringExtra("SEPERATION_ID");
        iv_profile_pic=findViewById(R.id.iv_profile_pic);
        ll_parent=findViewById(R.id.ll_parent);
        tv_name=findViewById(R.id.tv_name);
        tv_employee_id=findViewById(R.id.tv_employee_id);
        tvClientEmpId = findViewById(R.id.tvClientEmpId);
        tvUserId = findViewById(R.id.tvUserId);
        tv_resignation_applied_date=findViewById(R.id.tv_resignation_applied_date);
        tv_reason_for_resignation=findViewById(R.id.tv_reason_for_resignation);
        tv_resignation_remarks=findViewById(R.id.tv_resignation_remarks);
        tv_last_working_date=findViewById(R.id.tv_last_working_date);
        tv_required_last_working_date=findViewById(R.id.tv_required_last_working_date);
        tv_required_last_working_date_des= findViewById(R.id.tv_required_last_working_date_des);
        tv_approved_last_working_date=findViewById(R.id.tv_approved_last_working_date);
        tv_view_Asset_status=findViewById(R.id.tv_view_Asset_status);
        llStatus=findViewById(R.id.llStatus);
        tvStatus=findViewById(R.id.tvStatus);
        tv_marketoff_reject_btn=findViewById(R.id.tv_marketoff_reject_btn);
        tv_marketoff_approve_btn=findViewById(R.id.tv_marketoff_approve_btn);
        ll_approve_status_parent = findViewById(R.id.ll_approve_status_parent);
        tv_approve_status_description = findViewById(R.id.tv_approve_status_description);
        ll_last_working_date = findViewById(R.id.ll_last_working_date);
        tv_spinner = findViewById(R.id.tv_spinner);
        ll_select_reason_lwd = findViewById(R.id.ll_select_reason_lwd);
        tvReasonForEmpResignation = findViewById(R.id.tvReasonForEmpResignation);
        tvLblReasonForEmpResignation = findViewById(R.id.tvLblReasonForEmpResignation);
        ll_final_asset_return = findViewById(R.id.ll_final_asset_return);
        ll_final_faf_processed = findViewById(R.id.ll_final_faf_processed);
        notice_period_given = findViewById(R.id.notice_period_given);
        ll_final_asset_damaged = findViewById(R.id.ll_final_asset_damaged);
        ll_final_salary_recovery = findViewById(R.id.ll_final_salary_recovery);
        tv_yes_final_asset_return = findViewById(R.id.tv_yes_final);
        tv_no_final_asset_return = findViewById(R.id.tv_no_final);
        tv_yes_faf = findViewById(R.id.tv_yes_faf);
        tv_no_faf = findViewById(R.id.tv_no_faf);
        tv_yes_notice = findViewById(R.id.tv_yes_notice);
        tv_no_notice = findViewById(R.id.tv_no_notice);
        tv_yes_asset = findViewById(R.id.tv_yes_asset);
        tv_no_asset = findViewById(R.id.tv_no_asset);
        tv_yes_salary = findViewById(R.id.tv_yes_salary);
        tv_no_salary = findViewById(R.id.tv_no_salary);
        tv_final_asset_return_header = findViewById(R.id.tv_final_asset_return_header);
        tv_final_faf_processed_header = findViewById(R.id.tv_final_faf_processed_header);
        tv_notice_period_given_header = findViewById(R.id.tv_notice_period_given_header);
        tv_final_asset_damaged_header = findViewById(R.id.tv_final_asset_damaged_header);
        tv_final_salary_recovery_header = findViewById(R.id.tv_final_salary_recovery_header);
        ll_attachment_one = findViewById(R.id.ll_attachment_one);
        ll_empty_upload_one = findViewById(R.id.ll_empty_upload_one);
        tv_profile_title = findViewById(R.id.tv_profile_title);
        rv_upload = findViewById(R.id.rv_upload);
        iv_profile_image = findViewById(R.id.iv_profile_image);
        tv_post_arranging_photos_header = findViewById(R.id.tv_post_arranging_photos_header);
        ll_take_photo = findViewById(R.id.ll_take_photo);
        ll_onBehalf_yes_no_parent = findViewById(R.id.ll_onBehalf_yes_no_parent);
        ll_profile = findViewById(R.id.ll_profile);
        tv_l2_approval_text = findViewById(R.id.tv_l2_approval_text);
        tv_separation_consent_head = findViewById(R.id.tv_separation_consent_head);
        tv_separation_consent = findViewById(R.id.tv_separation_consent);
        ll_separation_consent = findViewById(R.id.ll_separation_consent);
        iv_content_checkbox = findViewById(R.id.iv_content_checkbox);

        tv_lbl_last_working_date = findViewById(R.id.tv_lbl_last_working_date);

        ll_upload_doc = findViewById(R.id.ll_upload_doc);
        ll_empty_upload_doc = findViewById(R.id.ll_empty_upload_doc);
        tv_upload_doc_header = findViewById(R.id.tv_upload_doc_header);
        rv_upload_doc = findViewById(R.id.rv_upload_doc);

        tv_lbl_detail=findViewById(R.id.tv_lbl_detail);
        ll_revoke_date = findViewById(R.id.ll_revoke_date);
        tv_revoke_date = findViewById(R.id.tv_revoke_date);
        tv_designation=findViewById(R.id.tv_designation);
        llReasonForEmpResignation = findViewById(R.id.llReasonForEmpResignation);
        llApproverRemarks = findViewById(R.id.llApproverRemarks);
        etApproverRemarks = findViewById(R.id.etApproverRemarks);
        vwApprovalLogs = findViewById(R.id.vwApprovalLogs);
        tvApprovalLogs = findViewById(R.id.tvApprovalLogs);
        vw_required_last_working_date = findViewById(R.id.vw_required_last_working_date);
        ll_required_last_working_date = findViewById(R.id.ll_required_last_working_date);

        // The labels are filled from LangUtils lookups rather than fixed layout text, with " :"
        // appended.
        tv_lbl_last_working_date.setText(LangUtils.getLangData("last_working_date")+" :");
        tv_required_last_working_date_des.setText(LangUtils.getLangData("preferred_last_working_date")+" :");

        // Two horizontal strips, one per attachment list. Each adapter is given the list object
        // itself, so later additions appear after notifyDataSetChanged.
        final LinearLayoutManager llManager = new LinearLayoutManager(this,
                LinearLayout.HORIZONTAL, false);
        rv_upload.setLayoutManager(llManager);
        myClaimUploadAdapter = new MyClaimUploadAdapter(this, attachments,
                0,true);
        rv_upload.setAdapter(myClaimUploadAdapter);

        final LinearLayoutManager llManager1 = new LinearLayoutManager(this,
                LinearLayout.HORIZONTAL, false);
        rv_upload_doc.setLayoutManager(llManager1);
        docUploadAdapter = new MyClaimUploadAdapter(this, attachmentsDoc,
                0,true);
        rv_upload_doc.setAdapter(docUploadAdapter);

        // Opens the asset status dialog only when the server sent at least one entry. Otherwise it
        // shows an alert. This needs seperationListResponse to be loaded already.
        tv_view_Asset_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (seperationListResponse.getAssetStatus().size()>0){
                    SeparationAssetStatusDialog  separationAssetStatusDialog=new SeparationAssetStatusDialog(SeperationApprovalDetailActivity.this,seperationListResponse.getAssetStatus());
                    separationAssetStatusDialog.show();
                    separationAssetStatusDialog.setCancelable(true);
                } else {
                    commonHepAlert("Asset Status is empty");
                }
            }
        });
        // Always opens the picker on click. showDetails turns clicking off, and removes the picker
        // look, when the server forbids editing the date.
        tv_approved_last_working_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        tv_spinner.setOnClickListener((view) -> {
            showListReasonLwd();
        });
        // Opens the server-side approval log for this separation, passing the id from the intent
        // and the flag "N".
        tvApprovalLogs.setOnClickListener((view) -> {
            ProjectUtils.callSeparationApprovedViewLogs(this, seperation_id, "N");
        });

        // The button row is looked up before the request goes out, because showDetails changes its
        // visibility when the reply arrives.
        ll_marketoff_approve_button=findViewById(R.id.ll_marketoff_approve_button);
        // The request is asynchronous. The screen is filled only later, in onSuccessResponse.
        callSeperationDetails(seperation_id);
        setYesNoOnClick();

    }


    /**
     * Sends the separation id to one of three view endpoints. All three replies go through the
     * same parsing path in onSuccessResponse.
     */
    public void callSeperationDetails(String seperation_id)
    {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("separation_id", seperation_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The mere presence of the on-behalf push extra wins over pageType. Otherwise
        // "separation_revoke_approval" selects the withdrawal endpoint, and any other pageType
        // selects the normal one.
        if (this.getIntent().hasExtra("ON_BEHALF_APPROVAL_PUSH")){
            callPostData("api/view_onbehalf_separation_approvals", jsonObject, true, false);
        }else if (!isRevokeSeparationApproval()){
            callPostData("api/view_separation_approvals", jsonObject, true, false);
        }else {
            callPostData("api/view_separation_revoke_approvals", jsonObject, true, false);
        }
    }

    /**
     * Withdrawal mode is decided from the TYPE extra alone. It changes the detail endpoint, the
     * labels, and which action builder the buttons call.
     */
    private boolean isRevokeSeparationApproval(){
        return pageType.equals("separation_revoke_approval");
    }

    /**
     * No location handling is needed on this screen, so the hook does nothing.
     */
    @Override
    public void onLocationResponse()
    {
    }

    /**
     * Returns false, so this screen asks the base class for no location work.
     */
    @Override
    public boolean callLocationMain()
    {
        return false;
    }

    /**
     * Dispatches by endpoint path. Replies for other paths are ignored.
     */
    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url){
            case "api/view_separation_approvals":
            case "api/view_onbehalf_separation_approvals":
            case "api/view_separation_revoke_approvals":
                 // Any of the three detail endpoints lands here. A null parse or a false status
                 // only shows the generic alert, and the screen is left unfilled.
                 seperationListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), SeperationListResponse.class);
                if (seperationListResponse!=null) {
                    if (seperationListResponse.getStatus()) {
                        // In withdrawal mode the remarks box is hidden. In normal mode it is shown
                        // here, though showDetails may hide it again for decided requests.
                        if (isRevokeSeparationApproval()){
                            tv_lbl_detail.setText("Withdraw Separation Details");
                            llApproverRemarks.setVisibility(View.GONE);
                        }else {
                            tv_lbl_detail.setText("Applied Separation Details");
                            llApproverRemarks.setVisibility(View.VISIBLE);
                        }

                        if (seperationListResponse.getEnableSeparationRejectFlag()==1){
                            tv_marketoff_reject_btn.setVisibility(View.VISIBLE);
                        }else {
                            tv_marketoff_reject_btn.setVisibility(View.GONE);
                        }
                        // These settings are copied into fields before showDetails runs, because
                        // showDetails, the date picker and approvalListener all read the fields
                        // rather than the response.
                        lwdPastFlag = seperationListResponse.getLwdPastFlag();
                        doj = seperationListResponse.getDoj();
                        futuredate = seperationListResponse.getFutureDateLimit();
                        cycleGoingFlag = seperationListResponse.getCycleGoingFlag();
                        attendanceStartDate = seperationListResponse.getAttendanceStartDate();
                        attendanceEndDate = seperationListResponse.getAttendanceEndDate();
                        finalAssetReturnFlag = seperationListResponse.getFinalAssetReturnFlag();
                        finalFafProcessedFlag = seperationListResponse.getFinalFafProcessedFlag();
                        noticePeriodGivenFlag = seperationListResponse.getNoticePeriodGivenFlag();
                        finalAssetDamagedFlag = seperationListResponse.getFinalAssetDamagedFlag();
                        finalSalaryRecoveryFlag = seperationListResponse.getFinalSalaryRecoveryFlag();
                        // The asset status link is only ever hidden here, never shown again, so it
                        // keeps the layout's own visibility when the flag is not 0.
                        if (seperationListResponse.getAssetStatusFlag() == 0){
                            tv_view_Asset_status.setVisibility(View.GONE);
                        }
                        if (seperationListResponse.getL2_approval_status() == 1) {
                            tv_l2_approval_text.setVisibility(View.VISIBLE);
                            tv_l2_approval_text.setText(seperationListResponse.getL2_approval_text());
                        } else {
                            tv_l2_approval_text.setVisibility(View.GONE);
                        }
                        if (seperationListResponse.getApprovalLogFlag() == 1) {
                            tvApprovalLogs.setVisibility(View.VISIBLE);
                            vwApprovalLogs.setVisibility(View.VISIBLE);
                        }else {
                            tvApprovalLogs.setVisibility(View.GONE);
                            vwApprovalLogs.setVisibility(View.GONE);
                        }
                        // Clearing before adding keeps a repeated detail load from stacking the
                        // server reasons twice.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(seperationListResponse.getRejectReason());
                        for (int i = 0; i < rejectedReasonList.size(); i++) {
                            rejectedReasonList.get(i).setDataType("OPTION");
                        }

                        // The same "REMARKS_OPTION" object goes into both lists, so any text the
                        // remark sheet stores on it can be seen through either list.
                        ListDialogResponse listDialogResponse = new ListDialogResponse();
                        listDialogResponse.setDataType("REMARKS_OPTION");
                        rejectedReasonList.add(listDialogResponse);
                        approveReasonsList.add(listDialogResponse);
                        showDetails(seperationListResponse);
                    } else {
                        NativeUtils.successNoAlert(SeperationApprovalDetailActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(SeperationApprovalDetailActivity.this);
                }
                break;
            // Both action endpoints share one success path. The message dialog's OK button ends
            // the screen: it opens the dashboard after a push, or returns RESULT_OK with POSITION
            // to the caller.
            case "api/separation_action":
            case "api/separation_revoke_action":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult!=null)
                {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPush){
                                    Intent intent=new Intent(SeperationApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    Intent intent=new Intent();
                                    intent.putExtra("POSITION", parentPosition);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    }
                    else
                        NativeUtils.successNoAlert(SeperationApprovalDetailActivity.this);
                } else {
                    NativeUtils.successNoAlert(SeperationApprovalDetailActivity.this);
                }
                break;
            // The upload reply is put into a list chosen by the fileUploadType that was current
            // when the reply arrived. Any value other than "ATTACH" or "DOC" leaves both lists
            // unchanged.
            case "api/claim_attachments":
                SuccessResult attachResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (attachResponse != null) {
                    if (attachResponse.getStatus()) {
                        if (fileUploadType.equals("ATTACH")) {
                            attachments.add(attachResponse.getAttachments());
                            if (myClaimUploadAdapter != null) {
                                myClaimUploadAdapter.notifyDataSetChanged();
                            }
                        } else if (fileUploadType.equals("DOC")) {
                            attachmentsDoc.add(attachResponse.getAttachments());
                            if (docUploadAdapter != null) {
                                docUploadAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(SeperationApprovalDetailActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(SeperationApprovalDetailActivity.this);
                }
                break;
        }
    }

    /**
     * Failed requests get no handling on this screen.
     */
    @Override
    public void onFailureResponse(String url, String response) {

    }


    /**
     * Lays out the first data row and wires the buttons that depend on it. The whole body is
     * wrapped in one catch, so an exception part-way through stops the rest of the layout and is
     * only printed.
     */
    private void showDetails(final SeperationListResponse seperationListResponse)
    {
        try{
            // With an empty data list nothing below runs: no fields are filled and no action
            // buttons are wired.
            if(seperationListResponse.getResponse().getData().size()>0)
            {
                List<SeperationListResponse.Response.Datum> response=seperationListResponse.getResponse().getData();
                final String imageUrl = response.get(0).getApply_resignation_letter();
                ll_parent.setVisibility(View.VISIBLE);
                final SeperationListResponse.Response.Datum r=seperationListResponse.getResponse().getData().get(0);

                // A level-1 manager looking at a pending request first gets the photo, document
                // and Yes/No sections. The server switches checked next can hide some of them
                // again.
                if (r.getManagerLevel()==1 && r.getApprovalFlag()==0) {
                    ll_take_photo.setVisibility(View.VISIBLE);
                    ll_upload_doc.setVisibility(View.VISIBLE);
                    ll_onBehalf_yes_no_parent.setVisibility(View.VISIBLE);
                }

                if (isRevokeSeparationApproval()) {
                    ll_revoke_date.setVisibility(View.VISIBLE);
                    tv_revoke_date.setText(r.getRevokedDate());
                }else {
                    ll_revoke_date.setVisibility(View.GONE);
                }

                // Each of these four questions is shown or hidden by its server setting. Salary
                // recovery is not handled here, because only checkForRedirection can show it.
                if (finalAssetReturnFlag == 1)
                    ll_final_asset_return.setVisibility(View.VISIBLE);
                else
                    ll_final_asset_return.setVisibility(View.GONE);
                if (finalFafProcessedFlag == 1)
                    ll_final_faf_processed.setVisibility(View.VISIBLE);
                else
                    ll_final_faf_processed.setVisibility(View.GONE);
                if (noticePeriodGivenFlag == 1)
                    notice_period_given.setVisibility(View.VISIBLE);
                else
                    notice_period_given.setVisibility(View.GONE);
                if (finalAssetDamagedFlag == 1)
                    ll_final_asset_damaged.setVisibility(View.VISIBLE);
                else
                    ll_final_asset_damaged.setVisibility(View.GONE);


                // Runs after the level-1 block on purpose, so a section switched off by the server
                // stays hidden even for a level-1 pending request.
                if(seperationListResponse.getFinalAssetImages()!=1) {
                    ll_take_photo.setVisibility(View.GONE);
                }
                if(seperationListResponse.getFinalInterviewDocuments()!=1) {
                    ll_upload_doc.setVisibility(View.GONE);
                }

                // The editable last working date and the manager's reason appear only when the
                // server sets this flag. Otherwise both rows are hidden.
                if(seperationListResponse.getLwdAndReasonShowFlag()==1){
                    ll_last_working_date.setVisibility(View.VISIBLE);
                    llReasonForEmpResignation.setVisibility(View.VISIBLE);
                    approvedLastWorkingDate=r.getAdminApprovedWorkingDate();
                    // When the admin-approved date is empty, the date view keeps its layout text
                    // and stays clickable, so the manager must pick a date before approval can
                    // pass.
                    if (!approvedLastWorkingDate.isEmpty()) {
                        tv_approved_last_working_date.setText(NativeUtils.getDateFromServerDate(approvedLastWorkingDate, LanvitiaConstant.commonDateMMMYYYYFormat));

                        // When editing is not allowed, the view's drawable, background and padding
                        // are stripped so it reads as plain text and cannot open the picker.
                        if (seperationListResponse.getLwdAndReasonEditFlag()==1){
                            tv_approved_last_working_date.setClickable(true);
                        }else {
                            tv_approved_last_working_date.setClickable(false);
                            tv_approved_last_working_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            tv_approved_last_working_date.setBackgroundResource(0);
                            tv_approved_last_working_date.setPadding(0, 0, 0, 0);
                        }
                    }

                    // The first reason whose getSelected is "y" is preselected. If none matches,
                    // the position field keeps its previous value.
                    managerSeparationReasonList.clear();
                    managerSeparationReasonList.addAll(seperationListResponse.getL1ManagerSeparationReasons());
                    for (int i = 0; i < managerSeparationReasonList.size(); i++){
                        if (managerSeparationReasonList.get(i).getSelected().equals("y")) {
                            managerSeparationReasonPosition = i;
                            tvReasonForEmpResignation.setText(managerSeparationReasonList.get(i).getName());
                            break;
                        }
                    }
                    // The reason field is only clickable for editing when the server allows edits
                    // to both the date and the reason.
                    tvReasonForEmpResignation.setEnabled(seperationListResponse.getLwdAndReasonEditFlag() == 1);

                    // Separation type 2 swaps in the on-behalf label. Other types keep the
                    // layout's label.
                    if (r.getSeparationType() == 2){
                        tvLblReasonForEmpResignation.setText(getString(R.string.reason_for_on_behalf_separation));
                    }
                }
                else {
                    llReasonForEmpResignation.setVisibility(View.GONE);
                    ll_last_working_date.setVisibility(View.GONE);
                }
                //asset details
                tv_final_asset_return_header.setText(seperationListResponse.getFinalAssetReturnLabel());
                tv_final_faf_processed_header.setText(seperationListResponse.getFinalFafProcessedLabel());
                tv_notice_period_given_header.setText(seperationListResponse.getNoticePeriodGivenLabel());
                tv_final_asset_damaged_header.setText(seperationListResponse.getFinalAssetDamagedLabel());
                tv_final_salary_recovery_header.setText(seperationListResponse.getFinalSalaryRecoveryLabel());

                tv_reason_for_resignation.setText(r.getReason());
                tv_resignation_applied_date.setText(r.getResignationAppliedDate());
                tv_reason_for_resignation.setText(r.getReason());
                tv_resignation_remarks.setText(r.getResignationRemarks());
                tv_last_working_date.setText(NativeUtils.getDateFromServerDate(r.getLastWorkingDate(),LanvitiaConstant.commonDateMMMYYYYFormat));

                //set post arranging labels
                tv_post_arranging_photos_header.setText(seperationListResponse.getFinalAssetImagesLabel());

                tv_upload_doc_header.setText(seperationListResponse.getFinalInterviewDocumentsLabel());

                // The employee's preferred last working date is shown only for separation type 1.
                if (r.getSeparationType() == 1) {
                    tv_required_last_working_date.setText(r.getRequiredLastWorkingDate());
                    vw_required_last_working_date.setVisibility(View.VISIBLE);
                    ll_required_last_working_date.setVisibility(View.VISIBLE);
                }else {
                    vw_required_last_working_date.setVisibility(View.GONE);
                    ll_required_last_working_date.setVisibility(View.GONE);
                }

                // Each identity line is filled first, then hidden if the server value is empty, so
                // no row shows a bare prefix such as "Emp ID: ".
                tv_name.setText("Name: "+r.getFirstName()+" "+r.getLastName());
                tv_designation.setText("Designation: "+r.getDesignation());
                tv_employee_id.setText("Emp ID: "+r.getEmpId());
                tvUserId.setText("User ID: "+r.getClientUserId());
                tvClientEmpId.setText("Client Emp ID: "+r.getClientEmpId());

                tv_designation.setVisibility(r.getDesignation().isEmpty()?View.GONE:View.VISIBLE);
                tv_employee_id.setVisibility(r.getEmpId().isEmpty()?View.GONE:View.VISIBLE);
                tvUserId.setVisibility(r.getClientUserId().isEmpty()?View.GONE:View.VISIBLE);
                tvClientEmpId.setVisibility(r.getClientEmpId().isEmpty()?View.GONE:View.VISIBLE);

                ImageUtils.loadImage(this,iv_profile_pic,r.getProfilePicture(),false,false);
                // The letter preview is shown only for a non-empty URL, and tapping it opens the
                // full image. With an empty URL the profile block keeps its layout visibility.
                if (!imageUrl.equals("")) {
                    ll_profile.setVisibility(View.VISIBLE);
                    tv_profile_title.setText(seperationListResponse.getApply_resignation_letter_title());
                    ImageUtils.loadImage(this, iv_profile_image, imageUrl, false, false);
                    iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageUtils.popupImage(SeperationApprovalDetailActivity.this, imageUrl);
                        }
                    });
                }

                // For an active request, approval flag 0 means pending, which shows the buttons
                // and possibly the consent box. 1 shows "Separation Approved" and 2 shows
                // "Separation Rejected" with the reject reason. For an inactive request the
                // buttons and remarks are hidden, and a status is shown only for separation type
                // 2.
                if(r.getActiveFlag()==1) {
                    if (r.getApprovalFlag() == 0) {
                        ll_marketoff_approve_button.setVisibility(View.VISIBLE);
                        llStatus.setVisibility(View.GONE);

                        //Separation Consent
                        if (seperationListResponse.getSeparationConsent() == 1) {
                            ll_separation_consent.setVisibility(View.VISIBLE);
                            tv_separation_consent_head.setText(seperationListResponse.getSeparationConsentName());
                            tv_separation_consent.setText(seperationListResponse.getSeparationConsentMessage());
                            // Consent type 1 makes ticking the box a condition of approval in
                            // approvalListener. Other types only show the text.
                            isSeparationConsentMandatory = (seperationListResponse.getSeparationConsentType() == 1);
                        } else {
                            ll_separation_consent.setVisibility(View.GONE);
                        }
                    } else if (r.getApprovalFlag() == 1) {
                        ll_marketoff_approve_button.setVisibility(View.GONE);
                        llStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("Separation Approved");
                        tvStatus.setTextColor(getResources().getColor(R.color.c31a248));
                        llApproverRemarks.setVisibility(View.GONE);
                    } else if (r.getApprovalFlag() == 2) {
                        ll_marketoff_approve_button.setVisibility(View.GONE);
                        llStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("Separation Rejected");
                        tvStatus.setTextColor(getResources().getColor(R.color.cef5350));
                        ll_approve_status_parent.setVisibility(View.VISIBLE);
                        tv_approve_status_description.setText(r.getRejectreason());
                        ll_last_working_date.setVisibility(View.GONE);
                        llApproverRemarks.setVisibility(View.GONE);
                    }
                }else{
                    ll_marketoff_approve_button.setVisibility(View.GONE);
                    llApproverRemarks.setVisibility(View.GONE);
                    if (r.getApprovalFlag()==1 && r.getSeparationType()==2){
                        llStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("Separation Approved");
                        tvStatus.setTextColor(getResources().getColor(R.color.c31a248));
                    }else if(r.getApprovalFlag()==2 && r.getSeparationType()==2) {
                        llStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("Separation Rejected");
                        tvStatus.setTextColor(getResources().getColor(R.color.cef5350));
                        ll_approve_status_parent.setVisibility(View.VISIBLE);
                        tv_approve_status_description.setText(r.getRejectreason());
                        ll_last_working_date.setVisibility(View.GONE);
                    }
                }
                // The listeners capture the first data row so they act on its id. Withdrawal mode
                // routes both buttons to revokeApprovalListener, and normal mode routes them to
                // approvalListener.
                tv_marketoff_reject_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isRevokeSeparationApproval()){
                            revokeApprovalListener(r.getId(),false);
                        }else {
                            approvalListener(r.getId(), false);
                        }
                    }
                });
                tv_marketoff_approve_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isRevokeSeparationApproval()){
                            revokeApprovalListener(r.getId(), true);
                        }else {
                            approvalListener(r.getId(), true);
                        }
                    }
                });
                iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageUtils.popupImage(SeperationApprovalDetailActivity.this,r.getProfilePicture());
                    }
                });
                // Each tap flips the consent state. See setSeparationCheckbox.
                iv_content_checkbox.setOnClickListener((view) -> {
                    setSeparationCheckbox();
                });
                // Opens the manager reason list, titled by separation type. The chosen index is
                // stored, and approvalListener sends that entry's id when edits are allowed.
                tvReasonForEmpResignation.setOnClickListener((view) -> {
                    new CommonListBottomSheet(this, r.getSeparationType() == 2? getString(R.string.reason_for_on_behalf_separation) : "Reason for Employee's Resignation", false, "",
                            managerSeparationReasonList, new OnItemRecycleViewClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            managerSeparationReasonPosition = position;
                            tvReasonForEmpResignation.setText(managerSeparationReasonList.get(position).getName());
                        }
                    }).show();
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each Yes or No tap writes 1 or 0 into its answer field and restyles the pair. The two upload
     * tiles record which list the next upload is for, then start the picker.
     */
    private void setYesNoOnClick() {
        tv_yes_final_asset_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAssetReturnYesNoFlag = 1;
                setYesNoView(tv_yes_final_asset_return,tv_no_final_asset_return,finalAssetReturnYesNoFlag);
            }
        });
        tv_no_final_asset_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAssetReturnYesNoFlag = 0;
                setYesNoView(tv_yes_final_asset_return,tv_no_final_asset_return,finalAssetReturnYesNoFlag);
            }
        });
        tv_yes_faf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalFafProcessedYesNoFlag = 1;
                setYesNoView(tv_yes_faf,tv_no_faf,finalFafProcessedYesNoFlag);
            }
        });
        tv_no_faf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalFafProcessedYesNoFlag = 0;
                setYesNoView(tv_yes_faf,tv_no_faf,finalFafProcessedYesNoFlag);
            }
        });
        tv_yes_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAssetDamagedYesNoFlag = 1;
                setYesNoView(tv_yes_asset,tv_no_asset,finalAssetDamagedYesNoFlag);
            }
        });
        tv_no_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalAssetDamagedYesNoFlag = 0;
                setYesNoView(tv_yes_asset,tv_no_asset,finalAssetDamagedYesNoFlag);
            }
        });
        tv_yes_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSalaryRecoveryYesNoFlag = 1;
                setYesNoView(tv_yes_salary,tv_no_salary,finalSalaryRecoveryYesNoFlag);
            }
        });
        tv_no_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSalaryRecoveryYesNoFlag = 0;
                setYesNoView(tv_yes_salary,tv_no_salary,finalSalaryRecoveryYesNoFlag);
            }
        });
        tv_yes_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticePeriodGivenYesNoFlag = 1;
                setYesNoView(tv_yes_notice,tv_no_notice,NoticePeriodGivenYesNoFlag);
            }
        });
        tv_no_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticePeriodGivenYesNoFlag = 0;
                setYesNoView(tv_yes_notice,tv_no_notice,NoticePeriodGivenYesNoFlag);
            }
        });
        ll_empty_upload_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileUploadType = "ATTACH";
                callIntentPicker();
            }
        });
        ll_empty_upload_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileUploadType = "DOC";
                callIntentPicker();
            }
        });
    }

    /**
     * Only asks for permission with request code 113. Opening the picker happens in
     * onRequestPermissionsResult once permission is granted.
     */
    public void callIntentPicker(){
        checkPermission(113, camPermission);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // Both upload types open the same image, PDF and document picker. The type matters only
        // when the upload reply arrives.
        if (requestCode == 113 && isGranted) {
            if(fileUploadType.equals("ATTACH")){
                CropImage.startPickImagePdfDocActivity(SeperationApprovalDetailActivity.this);
            }else if(fileUploadType.equals("DOC")){
                CropImage.startPickImagePdfDocActivity(SeperationApprovalDetailActivity.this);
            }
        }
    }

    /**
     * Uploads the file as the "attachment" part, tagged with image_type "separation". The reply is
     * handled in the api/claim_attachments case of onSuccessResponse.
     */
    private void uploadFile(String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "separation");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }

    /**
     * Replaces the ATTACH list reference with the given list and refreshes the photo adapter.
     * Later approvals send the contents of this new list.
     */
    public void removeAttachmentView(List<String> updatedArray) {
        attachments = updatedArray;
        if (myClaimUploadAdapter != null) {
            myClaimUploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Styles a Yes/No pair from an answer value: 1 highlights Yes, 0 highlights No, and -1 resets
     * both to the plain outline. Any other value leaves both views as they were.
     */
    private void setYesNoView(TextView view_yes, TextView view_no, int flag){
        if(flag == 1){
            view_yes.setBackgroundColor(getResources().getColor(R.color.new_green));
            view_yes.setTextColor(getResources().getColor(R.color.white));
            view_no.setBackground(getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
            view_no.setTextColor(getResources().getColor(R.color.black));
        }else if (flag == 0){
            view_yes.setBackground(getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
            view_yes.setTextColor(getResources().getColor(R.color.black));
            view_no.setBackgroundColor(getResources().getColor(R.color.new_green));
            view_no.setTextColor(getResources().getColor(R.color.white));
        }else if(flag == -1) {
            view_yes.setBackground(getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
            view_yes.setTextColor(getResources().getColor(R.color.black));
            view_no.setBackground(getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
            view_no.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Checks the manager's input, builds the action JSON, then sends it directly for an approval
     * or after a reject reason is chosen. Every check that fails shows an alert and returns
     * without sending anything.
     */
    public void approvalListener(Integer id, boolean approval)
    {
        JSONObject jsonObject=new JSONObject();
        try {
            // saveFlag is true only for a level-1 manager on a pending request. The Yes/No, salary
            // recovery and consent checks below apply only in that case, and only when approving.
            boolean saveFlag = seperationListResponse.getResponse().getData().get(0).getManagerLevel() == 1
                    && seperationListResponse.getResponse().getData().get(0).getApprovalFlag() == 0;
            // The previous-cycle reason is required for both approval and rejection whenever
            // checkForRedirection has made it mandatory.
            if(isPreviousCycleReasonMandatory){
                if(previousAttendanceCycleReasonId == -1){
                    commonHepAlert(getString(R.string.previous_attendance_cycle_reason_mandatory));
                    return;
                } else {
                    jsonObject.put("previous_attendance_cycle_reason_id", previousAttendanceCycleReasonId);
                }
            }

            // Example: with finalAssetReturnFlag 1 and finalAssetReturnYesNoFlag still -1, the
            // manager sees the asset return label followed by the "is required" text, and no
            // request is sent.
            if (approval && saveFlag) {
                if (finalAssetReturnFlag == 1) {
                    if (finalAssetReturnYesNoFlag == -1){
                        commonHepAlert(seperationListResponse.getFinalAssetReturnLabel() + " " + getString(R.string.is_required));
                        return;
                    }
                }
                if (finalFafProcessedFlag == 1) {
                    if (finalFafProcessedYesNoFlag == -1){
                        commonHepAlert(seperationListResponse.getFinalFafProcessedLabel() + " " + getString(R.string.is_required));
                        return;
                    }
                }
                if (noticePeriodGivenFlag == 1) {
                    if (NoticePeriodGivenYesNoFlag == -1){
                        commonHepAlert(seperationListResponse.getNoticePeriodGivenLabel() + " " + getString(R.string.is_required));
                        return;
                    }
                }
                if (finalAssetDamagedFlag == 1) {
                    if (finalAssetDamagedYesNoFlag == -1){
                        commonHepAlert(seperationListResponse.getFinalAssetDamagedLabel() +" "+ getString(R.string.is_required));
                        return;
                    }
                }
                // Salary recovery is checked through the visibility flag, not its server setting,
                // because the question exists only after the out-of-cycle prompt.
                if (finalSalaryRecoveryVisibleFlag) {
                    if (finalSalaryRecoveryYesNoFlag == -1){
                        commonHepAlert(seperationListResponse.getFinalSalaryRecoveryLabel() +" "+ getString(R.string.is_required));
                        return;
                    }
                }
                if (isSeparationConsentMandatory && !isSeparationConsentChecked){
                    commonHepAlert(seperationListResponse.getSeparationConsentName() +" "+ getString(R.string.is_required));
                    return;
                }

            }

            // Both upload lists are copied into JSON arrays and always sent, even when empty.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < attachments.size(); i++) {
                jsonArray.put(attachments.get(i));
            }

            JSONArray jsonArray1 = new JSONArray();
            for (int i = 0; i < attachmentsDoc.size(); i++) {
                jsonArray1.put(attachmentsDoc.get(i));
            }

            jsonObject.put("separation_id", id);
            jsonObject.put("approved_last_working_date", approvedLastWorkingDate);
            // 1 means approve and 2 means reject. The same numbers appear in the approval flags
            // that showDetails reads.
            jsonObject.put("approval_flag", approval ? 1 : 2);
            // The answers go out as they are. Questions that were never shown, or never answered
            // on a rejection, are sent as -1.
            jsonObject.put("final_asset_return_flag",finalAssetReturnYesNoFlag);
            jsonObject.put("final_faf_processed_flag",finalFafProcessedYesNoFlag);
            jsonObject.put("notice_period_given_flag",NoticePeriodGivenYesNoFlag);
            jsonObject.put("final_asset_damaged_flag",finalAssetDamagedYesNoFlag);
            jsonObject.put("final_salary_recovery_flag",finalSalaryRecoveryYesNoFlag);
            jsonObject.put("final_asset_images", jsonArray);
            jsonObject.put("final_interview_documents", jsonArray1);
            if (seperationListResponse.getSeparationConsent() == 1) {
                jsonObject.put("separation_consent_check", isSeparationConsentChecked ? 1 : 0);
            }
            // No reason is sent while none is selected
            if (seperationListResponse.getLwdAndReasonEditFlag() == 1 && managerSeparationReasonPosition >= 0) {
                jsonObject.put("manager_reason_id", managerSeparationReasonList.get(managerSeparationReasonPosition).getId());
            }
            // The remarks text is sent even when empty.
            jsonObject.put("manager_remarks",etApproverRemarks.getText().toString());

            if(approval){
                // When the date is both shown and editable, approval requires a non-empty
                // approvedLastWorkingDate. Otherwise the request goes out with whatever the field
                // holds, possibly empty.
                if (seperationListResponse.getLwdAndReasonShowFlag() == 1 && seperationListResponse.getLwdAndReasonEditFlag() == 1) {
                    if (approvedLastWorkingDate.isEmpty()) {
                        commonHepAlert("Approved last working date is mandatory");
                    } else {
                        callPostData("api/separation_action", jsonObject, true, false);
                    }
                } else {
                    callPostData("api/separation_action", jsonObject, true, false);
                }
            }else {
                // Rejection asks for a reason first. The selected entry's id is added as
                // reject_reason to the JSON built above, and only then is the action sent.
                new ListDialog(this, getString(R.string.act_reg_remark_title),rejectedReasonList, new DialogCallBackClickListener()
                {
                    @Override
                    public void onSelect(DialogInterface dialog, int position)
                    {
                        dialog.dismiss();
                        try {
                            jsonObject.put("reject_reason",rejectedReasonList.get(position).getId());
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        callPostData("api/separation_action", jsonObject, true, false);
                    }
                }).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the withdrawal decision. Approval asks for a remark, and rejection asks for a reason
     * plus an optional remark. In both cases the request is sent only from the bottom sheet
     * callback.
     */
    public void revokeApprovalListener(Integer id, boolean approval)
    {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("separation_id", id);
            jsonObject.put("approval_flag", approval? 1 : 2);

            if (approval){
                // The remark sheet is given approveReasonsList, and the remark text is then read
                // from index 0 through getCode. An empty remark shows an alert and keeps the
                // sheet's request unsent.
                CommonListRemarkBottomSheet listRemarkBottomSheet = new CommonListRemarkBottomSheet(this,"", false, "SEPERATION_APPROVAL_DETAIL", approveReasonsList,(view, position) -> {
                        if (approveReasonsList.get(0).getCode().isEmpty()) {
                            commonHepAlert(getString(R.string.pls_enter_remarks));
                        } else {
                            try {
                                jsonObject.put("remarks", approveReasonsList.get(0).getCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callPostData("api/separation_revoke_action", jsonObject, true, false);
                        }
                });
                listRemarkBottomSheet.show();
            }else {
                CommonListRemarkBottomSheet listRemarkBottomSheet = new CommonListRemarkBottomSheet(this,getString(R.string.act_reg_remark_title), false, "SEPERATION_APPROVAL_DETAIL", rejectedReasonList,(view, position) -> {
                    // A negative position means no reason was chosen, so an alert asks for one.
                    // Otherwise the chosen id is sent as reason_id.
                    if (position<0){
                        commonHepAlert(String.format(getString(R.string.please_select_alert),"Reason"));
                    }else {
                        try {
                            jsonObject.put("reason_id", rejectedReasonList.get(position).getId());
                            // The remark is read from index 0 of rejectedReasonList and is sent
                            // only when non-empty.
                            if (!rejectedReasonList.get(0).getCode().isEmpty()) {
                                jsonObject.put("remarks", rejectedReasonList.get(0).getCode());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/separation_revoke_action", jsonObject, true, false);
                    }
                });
                listRemarkBottomSheet.show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker opens on today's date, within the limits set by setDateLimits. A pick updates the
     * shown date and approvedLastWorkingDate before any checks run, so dismissing a later alert
     * keeps the new date but skips the cycle checks.
     */
    private void showDatePicker() {

        Calendar calendarr = Calendar.getInstance();
        int year = calendarr.get(Calendar.YEAR);
        int month = calendarr.get(Calendar.MONTH);
        int day = calendarr.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calender.set(year, monthOfYear, dayOfMonth);
                tv_approved_last_working_date.setText(NativeUtils.getDateFromServerDate(calender.getTime(), LanvitiaConstant.commonDateMMMYYYYFormat));
                // Stored in yyyy-MM-dd form, the same form that is sent to the server and parsed
                // again in checkForRedirection.
                approvedLastWorkingDate = sdf.format(calender.getTime());

                try {
                    Date selectedDate = sdf.parse(approvedLastWorkingDate);
                    String lastWorkingDateStr = seperationListResponse.getResponse().getData().get(0).getLastWorkingDate();
                    // The employee's last working date is parsed with the shared server format,
                    // not with sdf, before the comparison.
                    Date lastWrkingDate  = LanvitiaConstant.commonServerDateFormat.parse(lastWorkingDateStr);
                    // The alert appears only for a date strictly earlier than the employee's last
                    // working date, and only when the server enables it. Its "<days>" placeholder
                    // is replaced with getDaysDifference for the two dates.
                    if (selectedDate.before(lastWrkingDate) && seperationListResponse.getLastWorkingAlertFlag() == 1) {
                        String msg = seperationListResponse.getLastWorkingAlertText();
                        msg = msg.replace("<days>", String.valueOf(NativeUtils.getDaysDifference(selectedDate, lastWrkingDate)));
                        commonHepAlertCallBack(msg, new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                // Confirming the alert goes on to the cycle checks, and its
                                // negative button does nothing. Without the alert, the cycle
                                // checks run at once.
                                checkForRedirection();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }
                        });
                    } else {
                        checkForRedirection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, year, month, day);

        // The limits must be applied before show, so the dialog opens already restricted.
        setDateLimits(datePickerDialog);
        datePickerDialog.show();
    }

    /**
     * Both dates are parsed before any limit is set, so one unparsable date leaves the picker with
     * no limits at all.
     */
    private void setDateLimits(DatePickerDialog mDatePicker) {
        try {
            Date minimumDate = sdf.parse(doj);
            Date maximumDate = sdf.parse(futuredate);

            if (lwdPastFlag == 1) {
                mDatePicker.getDatePicker().setMinDate(minimumDate.getTime());
            } else {
                // Without past dates allowed, the minimum is now minus 1000 ms, one second, so
                // today itself stays selectable.
                mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
            mDatePicker.getDatePicker().setMaxDate(maximumDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only does anything when cycleGoingFlag is 1. It compares the chosen date with the attendance
     * cycle and today, then shows or hides the salary recovery question and the previous-cycle
     * reason, and may prompt for attendance verification.
     */
    private void checkForRedirection() {
        try {
            Date attendanceStartDate = sdf.parse(this.attendanceStartDate);
            Date attendanceEndDate = sdf.parse(this.attendanceEndDate);
            Date lwdDate = sdf.parse(approvedLastWorkingDate);
            // Formatting and then parsing today's date drops the time of day, so before and after
            // compare whole days against the other parsed dates.
            Date currentDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));

            if (cycleGoingFlag == 1) {
                // Both cycle ends count as inside. For a cycle from S to E, choosing E itself
                // takes this branch.
                if ((lwdDate.equals(attendanceStartDate) || lwdDate.after(attendanceStartDate)) && (lwdDate.equals(attendanceEndDate) || lwdDate.before(attendanceEndDate))) { // Inside the cycle
                    // Inside the cycle, salary recovery is hidden and its answer reset to -1, so
                    // an earlier out-of-cycle pick no longer requires it.
                    ll_final_salary_recovery.setVisibility(View.GONE);
                    finalSalaryRecoveryYesNoFlag = -1;
                    finalSalaryRecoveryVisibleFlag = false;
                    setYesNoView(tv_yes_salary, tv_no_salary, finalSalaryRecoveryYesNoFlag);
                    // Future cycle flag 0 asks for verification only for a date before today. Flag
                    // 1 asks for any date other than today. Every path clears the previous-cycle
                    // reason.
                    if(seperationListResponse.getFuture_attendance_cycle_flag() == 0) {
                        if (lwdDate.before(currentDate)) {
                            setPreviousReasonVisibleOrGone(false);
                            if(seperationListResponse.getVerifyAttendanceCycleFlag() == 1) {
                                callMonthlyAttendanceActivity();
                            }
                        } else {
                            setPreviousReasonVisibleOrGone(false);
                        }
                    } else if(seperationListResponse.getFuture_attendance_cycle_flag() == 1){
                        if (lwdDate.before(currentDate) || lwdDate.after(currentDate)) {
                            setPreviousReasonVisibleOrGone(false);
                            if(seperationListResponse.getVerifyAttendanceCycleFlag() == 1) {
                                callMonthlyAttendanceActivity();
                            }
                        } else {
                            setPreviousReasonVisibleOrGone(false);
                        }
                    }
                } else { // Out side the cycle
                    // Outside the cycle, a date before today or after the cycle end triggers the
                    // confirmation. A date before the cycle start but not before today only clears
                    // the reason requirement.
                    if (lwdDate.before(currentDate) || lwdDate.after(attendanceEndDate)) {
                        String msg = seperationListResponse.getPreviousAttendanceCycleAlretText();
                        DialogCallBackClickListener callBack = new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                dialog.dismiss();
                                // Only the dialog's position 1 acts. It shows salary recovery when
                                // the server allows it, makes the previous-cycle reason mandatory,
                                // and opens the reason list at once. Any other choice just closes
                                // the dialog and keeps the previous state.
                                if (position == 1) {
                                    if (finalSalaryRecoveryFlag == 1) {
                                        ll_final_salary_recovery.setVisibility(View.VISIBLE);
                                        finalSalaryRecoveryVisibleFlag = true;
                                    } else {
                                        ll_final_salary_recovery.setVisibility(View.GONE);
                                        finalSalaryRecoveryYesNoFlag = -1;
                                        finalSalaryRecoveryVisibleFlag = false;
                                        setYesNoView(tv_yes_salary, tv_no_salary, finalSalaryRecoveryYesNoFlag);
                                    }
                                    setPreviousReasonVisibleOrGone(true);
                                    showListReasonLwd();

                                }
                            }
                        };
                        CommonCustomDialog customDialog = new CommonCustomDialog(this, null, "", msg, "", false, false, "Yes", "No", callBack);
                        customDialog.show();
                    } else {
                        setPreviousReasonVisibleOrGone(false);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the reason row's visibility and its mandatory flag in step. The chosen id is cleared
     * every time, so any earlier pick must be made again, though tv_spinner keeps its old text.
     */
    private void setPreviousReasonVisibleOrGone(boolean isVisible){
        if(isVisible){
            ll_select_reason_lwd.setVisibility(View.VISIBLE);

        } else {
            ll_select_reason_lwd.setVisibility(View.GONE);
        }
        isPreviousCycleReasonMandatory = isVisible;
        previousAttendanceCycleReasonId = -1;
    }

    /**
     * Lists the server's previous-cycle reasons and stores the chosen name and id. It is opened
     * from tv_spinner or straight after the out-of-cycle confirmation.
     */
    public void showListReasonLwd() {
        new ListDialog(this, getString(R.string.select),
                seperationListResponse.getPreviousAttendanceCycleReason(),
                new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        tv_spinner.setText(seperationListResponse.getPreviousAttendanceCycleReason().get(position).getName());
                        previousAttendanceCycleReasonId = seperationListResponse.getPreviousAttendanceCycleReason().get(position).getId();
                    }
                }).show();
    }

    /**
     * Asks whether to check the employee's monthly attendance. Position 1 opens
     * MonthlyAttendanceActivity with the first team list entry and a FROM_SEPARATION marker. Any
     * other choice only closes the dialog.
     */
    private void callMonthlyAttendanceActivity() {
        DialogCallBackClickListener callBack = new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                dialog.dismiss();
                if (position == 1) {
                    Intent attendanceIntent = new Intent(SeperationApprovalDetailActivity.this, MonthlyAttendanceActivity.class);
                    attendanceIntent.putExtra("EMPLOYEE_DATA", (Serializable) seperationListResponse.getTeamLists().get(0));
                    attendanceIntent.putExtra("FROM_SEPARATION", "FROM_SEPARATION");
                    startActivity(attendanceIntent);
                }
            }
        };
        CommonCustomDialog customDialog = new CommonCustomDialog(this, null, "", seperationListResponse.getCurrentAttendanceCycleAlretText(), "", false, true, "Yes", "No", callBack);
        customDialog.show();
    }

    /**
     * Returns true when approvedLastWorkingDate parses as yyyy-MM-dd. Otherwise it shows the
     * mandatory-date alert and returns false.
     */
    private boolean isDateValid() {
        try {
            sdf.parse(approvedLastWorkingDate);
            return true;
        } catch (ParseException pe) {
            commonHepAlert("Approved last working date is mandatory");
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // A screen opened from a push has no list to return to, so back opens the dashboard and
        // closes this screen.
        if(fromPush){
            startActivity(new Intent(SeperationApprovalDetailActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles two results. For request code 200, a picked image goes to the cropper and a picked
     * PDF is uploaded directly. For request code 203, the cropped file is uploaded. Only PDFs are
     * size-checked: 2048 KB or less is uploaded, anything larger shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                // A file URI can be used as it is. Its MIME type decides between cropping,
                // uploading a PDF, and the unsupported-file alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(SeperationApprovalDetailActivity.this, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0f).setMultiTouchEnabled(true).start(this);
                    } else if (ImageUtils.isPdf(mimeType)) {
                        File uploadFile = ImageUtils.convertUriToFile(SeperationApprovalDetailActivity.this, imageUri);
                        NativeUtils.ErrorLog("file", uploadFile.getAbsolutePath());
                        if (uploadFile.exists()) {
                            long fileLength = ImageUtils.getFileLengthInKb(uploadFile);
                            if (fileLength <= 2048L) {
                                uploadFile(uploadFile.getAbsolutePath());
                            } else {
                                Toast.makeText(this, getString(R.string.file_size_alert), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(SeperationApprovalDetailActivity.this, imageUri);
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0f).setMultiTouchEnabled(true).start(this);
                        } else if (ImageUtils.isPdf(mimeType)) {
                            Uri outUri = ImageUtils.getContentOutputUri(SeperationApprovalDetailActivity.this, imageUri);
                            outUri = ImageUtils.convertContentUriToFile(SeperationApprovalDetailActivity.this, imageUri, outUri);
                            File uploadFile = new File(URI.create(outUri.toString()));
                            NativeUtils.ErrorLog("file", uploadFile.getAbsolutePath());
                            if (uploadFile.exists()) {
                                long fileLength = ImageUtils.getFileLengthInKb(uploadFile);
                                if (fileLength <= 2048L) {
                                    uploadFile(uploadFile.getAbsolutePath());
                                } else {
                                    Toast.makeText(this, getString(R.string.file_size_alert), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }

                    }
                }
            }
        } else if (requestCode == 203) {
            // The cropped result is expected as a file URI, converted to a File, and uploaded only
            // if it exists. Result code 204 shows the crop error in an alert.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", result.getUri().toString());
                File uploadFile = new File(URI.create(result.getUri().toString()));
                if (uploadFile.exists()) {
                    uploadFile(uploadFile.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Flips the consent state and swaps the checkbox icon to match. approvalListener reads the
     * state when consent is mandatory and sends it as separation_consent_check whenever consent is
     * enabled.
     */
    private void setSeparationCheckbox(){
        if (isSeparationConsentChecked){
            isSeparationConsentChecked = false;
            iv_content_checkbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_unselected));
        } else {
            isSeparationConsentChecked = true;
            iv_content_checkbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_selected));
        }
    }

}
