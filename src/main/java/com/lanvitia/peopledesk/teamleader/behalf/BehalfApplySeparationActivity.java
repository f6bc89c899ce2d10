/*
 * Lets a team leader file a separation request on behalf of another employee, taken from the
 * intent extra. initViews binds views, sets up two horizontal upload lists and posts the data
 * request. onSuccessResponse then copies the server's flags, labels, reasons and date bounds into
 * fields, attaches click handlers and fills the form. Picking an approved last working date runs
 * checks against the server's attendance cycle, which can reveal a salary recovery question,
 * require a previous-cycle reason or offer monthly attendance. Uploaded file references collect in
 * two lists, routed by fileUploadType, and validateFields checks everything before posting it.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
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
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.BehalfApplySeparationResponse;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.teamleader.approval.seperation.SeparationAssetStatusDialog;
import com.lanvitia.peopledesk.teamleader.teams.MonthlyAttendanceActivity;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.views.CircleImageView;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BehalfApplySeparationActivity extends LanvitiaBaseActivity {

    TextView tv_spinner, et_remarks,tv_approved_last_working_date;
    TextView tv_last_working_date,tv_employee_id,tv_submit;
    LinearLayout ll_submit, ll_parent,ll_select_reason_lwd;
    TextView tv_name,tvClientEmpId,tv_designation,tvUserId;
    CircleImageView iv_profile_pic;
    /**
     * Reasons from the data response. It is final and refilled in place with clear and addAll, so
     * the reason dialog and validateFields always read the same instance; selectedPosition indexes
     * into it.
     */
    final List<ListDialogResponse> reasonList = new ArrayList<>();
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    /**
     * Day-only ISO pattern used to parse doj, the future limit and the attendance cycle bounds,
     * and to format the approved date sent to the server; Locale.US keeps the digits ASCII
     * whatever the device language.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    BehalfApplySeparationResponse behalfApplySeparationResponse;
    /**
     * approvedLastWorkingDate stays empty until a date is picked, and validateFields refuses to
     * submit while it is empty. last_working_date holds the server value, which is shown, compared
     * in showDatePicker and sent back unchanged.
     */
    String approvedLastWorkingDate = "", last_working_date = "";
    ImageView iv_content_checkbox;
    /**
     * Index into reasonList; -1 means no reason chosen, which validateFields rejects first.
     */
    int selectedPosition = -1;
    /**
     * Becomes true only when the user accepts the previous-cycle alert and the server's salary
     * recovery flag is 1; it, rather than finalSalaryRecoveryFlag, makes the salary question
     * mandatory.
     */
    boolean finalSalaryRecoveryVisibleFlag = false;
    /**
     * Consent is mandatory only when the server sends consent type 1; the checked state is toggled
     * by the checkbox image.
     */
    boolean isSeparationConsentMandatory = false,isSeparationConsentChecked = false;
    /**
     * lwdPastFlag 1 lets the picker go back to the joining date instead of today. cycleGoingFlag 1
     * enables every branch of checkForRedirection; with any other value that method changes
     * nothing.
     */
    int lwdPastFlag = -1, cycleGoingFlag = -1;
    /**
     * Date strings from the server in yyyy-MM-dd form, parsed with sdf when the picker opens and
     * after a date is chosen.
     */
    String doj = "", futuredate = "", attendanceStartDate = "", attendanceEndDate = "";
    LinearLayout ll_final_asset_return, ll_final_faf_processed,notice_period_given;
    LinearLayout ll_final_asset_damaged, ll_final_salary_recovery,ll_separation_consent;
    /**
     * Server switches: a value of 1 shows the matching yes/no section and makes an answer required
     * in validateFields.
     */
    int finalAssetReturnFlag = -1, finalFafProcessedFlag = -1, noticePeriodGivenFlag = -1, finalAssetDamagedFlag = -1, finalSalaryRecoveryFlag = -1;
    /**
     * User answers: -1 unanswered, 0 no, 1 yes. All five are sent as they stand, so a hidden or
     * skipped question goes to the server as -1.
     */
    int finalAssetReturnYesNoFlag = -1, finalFafProcessedYesNoFlag = -1, NoticePeriodGivenYesNoFlag = -1, finalAssetDamagedYesNoFlag = -1, finalSalaryRecoveryYesNoFlag = -1;
    TextView tv_yes_final_asset_return, tv_no_final_asset_return;
    TextView tv_yes_faf, tv_no_faf;
    TextView tv_yes_notice, tv_no_notice,tv_view_Asset_status;
    TextView tv_yes_asset, tv_no_asset;
    TextView tv_yes_salary, tv_no_salary,tv_separation_consent_head,tv_separation_consent;
    OnBehalfEmpListResponse.EmployeeList empDetails;
    LinearLayout ll_take_photo, ll_empty_upload_one;
    TextView tv_final_asset_return_header, tv_final_faf_processed_header, tv_notice_period_given_header, tv_final_asset_damaged_header, tv_final_salary_recovery_header, tv_post_arranging_photos_header;
    RecyclerView rv_upload;
    /**
     * Server references of uploaded asset photos, appended by the claim_attachments response when
     * fileUploadType is ATTACH and sent as final_asset_images.
     */
    List<String> attachments = new ArrayList<>();
    MyClaimUploadAdapter myClaimUploadAdapter;
    DatePickerDialog datePickerDialog;
    // previous cycle going flag
    private boolean isPreviousCycleReasonMandatory = false;
    /**
     * Id of the chosen previous-cycle reason; -1 means none, and it is reset to -1 each time the
     * reason section is shown or hidden.
     */
    private int previousAttendanceCycleReasonId = -1;
    TextView tv_asset_spinner;
    //upload Document
    private LinearLayout ll_upload_doc,ll_empty_upload_doc;
    private TextView tv_upload_doc_header;
    private RecyclerView rv_upload_doc;
    /**
     * References of uploaded interview documents, filled when fileUploadType is DOC and sent as
     * final_interview_documents.
     */
    private List<String> attachmentsDoc = new ArrayList<>();
    private MyClaimUploadAdapter docUploadAdapter;
    /**
     * Upload target, either ATTACH or DOC. It is set when an upload area is tapped and read again
     * when the upload response arrives, so its value at that moment decides which list receives
     * the returned reference.
     */
    private String fileUploadType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and this activity are handed to the base class, which owns setup; the
        // screen's own setup lives in initViews.
        super.onCreate(savedInstanceState, R.layout.behalf_apply_seperation, this);
    }

    @Override
    protected void initViews() {
        // The caller must supply EMP_DETAILS. Its id is posted by both requests, and its profile
        // picture is read in setData.
        empDetails = (OnBehalfEmpListResponse.EmployeeList) getIntent().getSerializableExtra("EMP_DETAILS");
        setHeaderCustomActionBar(getString(R.string.on_behalf_seperation));
        initiateViews();

        // Both upload lists scroll horizontally. Each adapter is built over its own list, so
        // appending to that list and calling notifyDataSetChanged is enough to show a new upload.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_upload.setLayoutManager(linearLayoutManager);
        myClaimUploadAdapter = new MyClaimUploadAdapter(this, attachments, 0, true);
        rv_upload.setAdapter(myClaimUploadAdapter);

        //Upload Document Adapter
        LinearLayoutManager linearLayoutManagerDoc = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_upload_doc.setLayoutManager(linearLayoutManagerDoc);
        docUploadAdapter = new MyClaimUploadAdapter(this, attachmentsDoc, 0, true);
        rv_upload_doc.setAdapter(docUploadAdapter);

        // The form is filled only when this request succeeds; ll_parent is made visible in the
        // data response handler.
        callEmployeeDetails();
    }

    /**
     * Binds every view the listeners and setData touch, so it must run before the data response
     * arrives. Note that tv_yes_final and tv_no_final are the asset-return pair.
     */
    private void initiateViews() {
        tv_employee_id = (TextView) findViewById(R.id.tv_employee_id);
        tv_last_working_date = (TextView) findViewById(R.id.tv_last_working_date);
        tv_approved_last_working_date = (TextView) findViewById(R.id.tv_approved_last_working_date);
        tv_asset_spinner = (TextView) findViewById(R.id.tv_asset_spinner);
		et_remarks = (TextView) findViewById(R.id.et_remarks);
        tv_view_Asset_status=(TextView) findViewById(R.id.tv_view_Asset_status);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_profile_pic = (CircleImageView) findViewById(R.id.iv_profile_pic);
        ll_select_reason_lwd = (LinearLayout) findViewById(R.id.ll_select_reason_lwd);
        tv_spinner = (TextView) findViewById(R.id.tv_spinner);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        tv_designation = (TextView) findViewById(R.id.tv_designation);
        tvUserId = (TextView) findViewById(R.id.tvUserId);
        tvClientEmpId = (TextView) findViewById(R.id.tvClientEmpId);
        tv_designation = (TextView) findViewById(R.id.tv_designation);
        // The submit label comes from the language data instead of a string resource.
        tv_submit.setText(LangUtils.getLangData("submit"));

        ll_final_asset_return = (LinearLayout) findViewById(R.id.ll_final_asset_return);
        ll_final_faf_processed = (LinearLayout) findViewById(R.id.ll_final_faf_processed);
        notice_period_given = (LinearLayout) findViewById(R.id.notice_period_given);
        ll_final_asset_damaged = (LinearLayout) findViewById(R.id.ll_final_asset_damaged);
        ll_final_salary_recovery = (LinearLayout) findViewById(R.id.ll_final_salary_recovery);
        tv_yes_final_asset_return = (TextView) findViewById(R.id.tv_yes_final);
        tv_no_final_asset_return = (TextView) findViewById(R.id.tv_no_final);
        tv_yes_faf = (TextView) findViewById(R.id.tv_yes_faf);
        tv_no_faf = (TextView) findViewById(R.id.tv_no_faf);
        tv_yes_notice = (TextView) findViewById(R.id.tv_yes_notice);
        tv_no_notice = (TextView) findViewById(R.id.tv_no_notice);
        tv_yes_asset = (TextView) findViewById(R.id.tv_yes_asset);
        tv_no_asset = (TextView) findViewById(R.id.tv_no_asset);
        tv_yes_salary = (TextView) findViewById(R.id.tv_yes_salary);
        tv_no_salary = (TextView) findViewById(R.id.tv_no_salary);
        ll_take_photo = (LinearLayout) findViewById(R.id.ll_take_photo);
        ll_empty_upload_one = (LinearLayout) findViewById(R.id.ll_empty_upload_one);
        tv_final_asset_return_header = (TextView) findViewById(R.id.tv_final_asset_return_header);
        tv_final_faf_processed_header = (TextView) findViewById(R.id.tv_final_faf_processed_header);
        tv_notice_period_given_header = (TextView) findViewById(R.id.tv_notice_period_given_header);
        tv_final_asset_damaged_header = (TextView) findViewById(R.id.tv_final_asset_damaged_header);
        tv_final_salary_recovery_header = (TextView) findViewById(R.id.tv_final_salary_recovery_header);
        tv_post_arranging_photos_header = (TextView) findViewById(R.id.tv_post_arranging_photos_header);
        rv_upload = (RecyclerView) findViewById(R.id.rv_upload);
        tv_separation_consent_head = (TextView) findViewById(R.id.tv_separation_consent_head);
        tv_separation_consent = (TextView) findViewById(R.id.tv_separation_consent);
        ll_separation_consent = (LinearLayout) findViewById(R.id.ll_separation_consent);
        iv_content_checkbox = (ImageView) findViewById(R.id.iv_content_checkbox);

        //Upload Documents Layout
        ll_upload_doc = (LinearLayout) findViewById(R.id.ll_upload_doc);
        ll_empty_upload_doc = (LinearLayout) findViewById(R.id.ll_empty_upload_doc);
        tv_upload_doc_header = (TextView) findViewById(R.id.tv_upload_doc_header);
        rv_upload_doc = (RecyclerView) findViewById(R.id.rv_upload_doc);
    }

    /**
     * Registered only after a successful data response, so every handler here can rely on
     * behalfApplySeparationResponse being non-null. Calling it again replaces the earlier
     * listeners instead of adding new ones.
     */
    private void onClick() {

        tv_view_Asset_status.setOnClickListener(v -> {
            // The dialog opens only for a non-empty asset list; otherwise a plain alert is shown.
            if(behalfApplySeparationResponse.getAssetStatus().size()>0){
                SeparationAssetStatusDialog myTeamLeaveOptionsDialog = new SeparationAssetStatusDialog(BehalfApplySeparationActivity.this,behalfApplySeparationResponse.getAssetStatus());
                myTeamLeaveOptionsDialog.show();
                myTeamLeaveOptionsDialog.setCancelable(true);
            }else {
                commonHepAlert("Asset Status is empty");
            }
        });

        // The main separation reason is picked through tv_asset_spinner, while tv_spinner shows
        // the previous-cycle reason. Only the index is kept here; validateFields turns it into an
        // id.
        tv_asset_spinner.setOnClickListener(v -> new ListDialog(BehalfApplySeparationActivity.this, getString(R.string.select), reasonList, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                selectedPosition = position;
                tv_asset_spinner.setText(reasonList.get(position).getName());
                dialog.cancel();
            }
        }).show());

        // Picking a date also starts the cycle checks, which may reveal more sections.
        tv_approved_last_working_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();

            }

        });

        // Submission happens only inside validateFields, and only after every check there passes.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();
            }
        });
        // The rest of the yes/no and upload listeners are attached in setYesNoOnClick.
        iv_content_checkbox.setOnClickListener(view -> setSeparationCheckbox());
        setYesNoOnClick();
    }

    /**
     * Flips the consent state and swaps the checkbox drawable to match. The state matters only
     * when the consent section is shown, since validateFields and the request body consult it only
     * then.
     */
    private void setSeparationCheckbox() {
        if (isSeparationConsentChecked) {
            isSeparationConsentChecked = false;
            iv_content_checkbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_unselected));
        } else {
            isSeparationConsentChecked = true;
            iv_content_checkbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.check_selected));
        }
    }

    @Override
    public void onFailureResponse(String apiName, String errorMsg) {

    }

    @Override
    public void onSuccessResponse(String apiName, String response) {
        switch (apiName) {
            case "api/apply_onbehalf_separation_data":
                // A missing body, or any status other than 1, goes to NativeUtils.successNoAlert
                // instead of filling the form.
                behalfApplySeparationResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BehalfApplySeparationResponse.class);
                if (behalfApplySeparationResponse != null) {
                    if (behalfApplySeparationResponse.getStatus() == 1) {
                        // Server switches and date bounds are copied into fields once, and later
                        // handlers read those copies.
                        finalAssetReturnFlag = behalfApplySeparationResponse.getFinalAssetReturnFlag();
                        finalFafProcessedFlag = behalfApplySeparationResponse.getFinalFafProcessedFlag();
                        noticePeriodGivenFlag = behalfApplySeparationResponse.getNoticePeriodGivenFlag();
                        finalAssetDamagedFlag = behalfApplySeparationResponse.getFinalAssetDamagedFlag();
                        finalSalaryRecoveryFlag = behalfApplySeparationResponse.getFinalSalaryRecoveryFlag();
                        cycleGoingFlag = behalfApplySeparationResponse.getCycleGoingFlag();
                        attendanceStartDate = behalfApplySeparationResponse.getAttendanceStartDate();
                        attendanceEndDate = behalfApplySeparationResponse.getAttendanceEndDate();
                        lwdPastFlag = behalfApplySeparationResponse.getLwdPastFlag();
                        doj = behalfApplySeparationResponse.getDoj();
                        futuredate = behalfApplySeparationResponse.getFutureDateLimit();
                        // set data
                        ll_parent.setVisibility(View.VISIBLE);
                        // Clearing first keeps a repeated response from duplicating reasons in the
                        // shared list.
                        reasonList.clear();
                        reasonList.addAll(behalfApplySeparationResponse.getReasonResult());
                        last_working_date = behalfApplySeparationResponse.getLastWorkingDate();
                        // Listeners are attached before setData runs, and setData then adds the
                        // profile picture listener.
                        onClick();
                        setData();

                    }
                    else{
                        NativeUtils.successNoAlert(BehalfApplySeparationActivity.this);
                    }
                }else{
                    NativeUtils.successNoAlert(BehalfApplySeparationActivity.this);
                }

                break;
            case "api/apply_onbehalf_separation":
                // Here the status is a boolean. On success the message dialog's positive button
                // returns RESULT_OK with an empty intent and closes the screen.
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                setResult(Activity.RESULT_OK, new Intent());
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {
                            }
                        });

                    }else{
                        NativeUtils.successNoAlert(BehalfApplySeparationActivity.this);
                    }
                }else{
                    NativeUtils.successNoAlert(BehalfApplySeparationActivity.this);
                }
                break;

            case "api/claim_attachments":
                // Each successful upload returns one reference string, which is appended to the
                // list chosen by fileUploadType; any other value of that field adds nothing.
                SuccessResult uploadImageRes = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (uploadImageRes != null) {
                    if (uploadImageRes.getStatus()) {
                        if (this.fileUploadType.equals("ATTACH")) {
                            attachments.add(uploadImageRes.getAttachments());
                            if (myClaimUploadAdapter != null) {
                                myClaimUploadAdapter.notifyDataSetChanged();
                            }
                        } else if (this.fileUploadType.equals("DOC")) {
                            attachmentsDoc.add(uploadImageRes.getAttachments());
                            if (docUploadAdapter != null) docUploadAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Replaces the photo reference list, which validateFields then sends, and refreshes the photo
     * adapter. The document list is not touched.
     */
    public void removeAttachmentView(final List<String> urlList) {
        this.attachments = urlList;
        if (myClaimUploadAdapter != null) {
            myClaimUploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each yes/no pair stores 1 or 0 in its answer field and restyles both buttons. Tapping the
     * same button again keeps the same value, so an answer cannot return to -1 from here.
     */
    private void setYesNoOnClick() {
        tv_yes_final_asset_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAssetReturnYesNoFlag = 1;
                setYesNoView(tv_yes_final_asset_return, tv_no_final_asset_return, finalAssetReturnYesNoFlag);
            }
        });
        tv_no_final_asset_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAssetReturnYesNoFlag = 0;
                setYesNoView(tv_yes_final_asset_return, tv_no_final_asset_return, finalAssetReturnYesNoFlag);
            }
        });
        tv_yes_faf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalFafProcessedYesNoFlag = 1;
                setYesNoView(tv_yes_faf, tv_no_faf, finalFafProcessedYesNoFlag);
            }
        });
        tv_no_faf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalFafProcessedYesNoFlag = 0;
                setYesNoView(tv_yes_faf, tv_no_faf, finalFafProcessedYesNoFlag);
            }
        });
        tv_yes_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAssetDamagedYesNoFlag = 1;
                setYesNoView(tv_yes_asset, tv_no_asset, finalAssetDamagedYesNoFlag);
            }
        });

        tv_no_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAssetDamagedYesNoFlag = 0;
                setYesNoView(tv_yes_asset, tv_no_asset, finalAssetDamagedYesNoFlag);
            }
        });
        tv_yes_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalSalaryRecoveryYesNoFlag = 1;
                setYesNoView(tv_yes_salary, tv_no_salary, finalSalaryRecoveryYesNoFlag);
            }
        });
        tv_no_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalSalaryRecoveryYesNoFlag = 0;
                setYesNoView(tv_yes_salary, tv_no_salary, finalSalaryRecoveryYesNoFlag);
            }
        });
        tv_yes_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticePeriodGivenYesNoFlag = 1;
                setYesNoView(tv_yes_notice, tv_no_notice, NoticePeriodGivenYesNoFlag);
            }
        });
        tv_no_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticePeriodGivenYesNoFlag = 0;
                setYesNoView(tv_yes_notice, tv_no_notice, NoticePeriodGivenYesNoFlag);
            }
        });

        // Both upload areas share one picker flow; only the stored fileUploadType tells the
        // responses apart.
        ll_empty_upload_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileUploadType = "ATTACH";
                callIntentPicker();
            }
        });
        ll_empty_upload_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileUploadType = "DOC";
                callIntentPicker();
            }
        });

    }

    /**
     * Styles a yes/no pair: flag 1 fills yes, flag 0 fills no, and -1 greys both. Any other value
     * leaves both backgrounds as they were.
     */
    private void setYesNoView(TextView tv_yes, TextView tv_no, int flag) {
        if (flag == 1) {
            GradientDrawable grdYes = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic_left);
            grdYes.setColor(ContextCompat.getColor(this, R.color.app_text));
            grdYes.setStroke(0, ContextCompat.getColor(this, R.color.app_text));
            tv_yes.setBackground(grdYes);
            tv_yes.setTextColor(getResources().getColor(R.color.white));

            GradientDrawable grdNo = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic_right);
            grdNo.setColor(ContextCompat.getColor(this, R.color.app_action_disable_color));
            grdNo.setStroke(0, ContextCompat.getColor(this, R.color.app_action_disable_color));
            tv_no.setBackground(grdNo);
            tv_no.setTextColor(getResources().getColor(R.color.app_text));
        } else if (flag == 0) {
            GradientDrawable grdYes = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic_left);
            grdYes.setColor(ContextCompat.getColor(this, R.color.app_action_disable_color));
            grdYes.setStroke(0, ContextCompat.getColor(this, R.color.app_action_disable_color));
            tv_yes.setBackground(grdYes);
            tv_yes.setTextColor(getResources().getColor(R.color.app_text));

            GradientDrawable grdNo = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic_right);
            grdNo.setColor(ContextCompat.getColor(this, R.color.app_text));
            grdNo.setStroke(0, ContextCompat.getColor(this, R.color.app_text));
            tv_no.setBackground(grdNo);
            tv_no.setTextColor(getResources().getColor(R.color.white));
        } else if (flag == -1) {
            GradientDrawable grdYes = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic_left);
            grdYes.setColor(ContextCompat.getColor(this, R.color.app_action_disable_color));
            grdYes.setStroke(0, ContextCompat.getColor(this, R.color.app_action_disable_color));
            tv_yes.setBackground(grdYes);
            tv_yes.setTextColor(getResources().getColor(R.color.app_text));

            GradientDrawable grdNo = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic_right);
            grdNo.setColor(ContextCompat.getColor(this, R.color.app_action_disable_color));
            grdNo.setStroke(0, ContextCompat.getColor(this, R.color.app_action_disable_color));
            tv_no.setBackground(grdNo);
            tv_no.setTextColor(getResources().getColor(R.color.app_text));
        }
    }

    /**
     * Fills the form from the data response and decides which sections are visible. Employee
     * details come from the first team list entry, and the profile picture comes from the intent's
     * employee.
     */
    private void setData() {

        ll_submit.setVisibility(View.VISIBLE);
        // The server date is reformatted for display only; the raw value is what gets submitted.
        tv_last_working_date.setText(NativeUtils.getDateFromServerDate(last_working_date, LanvitiaConstant.commonDateMMMYYYYFormat));

        // With an empty team list the header lines keep their layout text.
        if (!behalfApplySeparationResponse.getTeamLists().isEmpty()) {
            tv_name.setText("Name: " + behalfApplySeparationResponse.getTeamLists().get(0).getEmployeeName());
            tv_employee_id.setText("Emp ID: " + behalfApplySeparationResponse.getTeamLists().get(0).getEmpId());
            tvUserId.setText("User ID: " + behalfApplySeparationResponse.getTeamLists().get(0).getClientUserId());
            tvClientEmpId.setText("Client Emp ID: " + behalfApplySeparationResponse.getTeamLists().get(0).getClientEmpId());
            tv_designation.setText("Designation: " + behalfApplySeparationResponse.getTeamLists().get(0).getRoleName());

            // Each detail line is hidden when its value is empty; the getters must return non-null
            // strings for isEmpty to work.
            tv_designation.setVisibility(behalfApplySeparationResponse.getTeamLists().get(0).getRoleName().isEmpty() ? View.GONE : View.VISIBLE);
            tv_employee_id.setVisibility(behalfApplySeparationResponse.getTeamLists().get(0).getEmpId().isEmpty() ? View.GONE : View.VISIBLE);
            tvUserId.setVisibility(behalfApplySeparationResponse.getTeamLists().get(0).getClientUserId().isEmpty() ? View.GONE : View.VISIBLE);
            tvClientEmpId.setVisibility(behalfApplySeparationResponse.getTeamLists().get(0).getClientEmpId().isEmpty() ? View.GONE : View.VISIBLE);
        }
        tv_final_asset_return_header.setText(behalfApplySeparationResponse.getFinalAssetReturnLabel());
        tv_final_faf_processed_header.setText(behalfApplySeparationResponse.getFinalFafProcessedLabel());
        tv_notice_period_given_header.setText(behalfApplySeparationResponse.getNoticePeriodGivenLabel());
        tv_final_asset_damaged_header.setText(behalfApplySeparationResponse.getFinalAssetDamagedLabel());
        tv_final_salary_recovery_header.setText(behalfApplySeparationResponse.getFinalSalaryRecoveryLabel());
        tv_post_arranging_photos_header.setText(behalfApplySeparationResponse.getFinalAssetImagesLabel());
        tv_upload_doc_header.setText(behalfApplySeparationResponse.getFinalInterviewDocumentsLabel());

        // An empty picture path shows the placeholder drawable, and the same check below keeps the
        // tap from opening an empty popup.
        if (empDetails.getProfilePicture().equals("")) {
            iv_profile_pic.setImageResource(R.drawable.ic_profile_dummy);
        } else {
            ImageUtils.loadImage(BehalfApplySeparationActivity.this, iv_profile_pic, empDetails.getProfilePicture(), false, false);
        }
        // All five pairs are repainted from the current answers; on first load every answer is -1,
        // so both buttons show grey.
        setYesNoView(tv_yes_final_asset_return, tv_no_final_asset_return, finalAssetReturnYesNoFlag);
        setYesNoView(tv_yes_faf, tv_no_faf, finalFafProcessedYesNoFlag);
        setYesNoView(tv_yes_notice, tv_no_notice, NoticePeriodGivenYesNoFlag);
        setYesNoView(tv_yes_asset, tv_no_asset, finalAssetDamagedYesNoFlag);
        setYesNoView(tv_yes_salary, tv_no_salary, finalSalaryRecoveryYesNoFlag);

        // An asset status flag of 0 hides the view-status link; other values leave it as laid out.
        if (behalfApplySeparationResponse.getAssetStatusFlag()==0){
            tv_view_Asset_status.setVisibility(View.GONE);
        }
        // The photo and document upload areas stay only when their server flag is exactly 1.
        if (behalfApplySeparationResponse.getFinalAssetImages() != 1) {
            ll_take_photo.setVisibility(View.GONE);
        }
        if (behalfApplySeparationResponse.getFinalInterviewDocuments() != 1) {
            ll_upload_doc.setVisibility(View.GONE);
        }

        // Only four sections are decided here. The salary recovery section depends on the chosen
        // date and is shown or hidden in checkForRedirection.
        if (finalAssetReturnFlag == 1) {
            ll_final_asset_return.setVisibility(View.VISIBLE);
        } else {
            ll_final_asset_return.setVisibility(View.GONE);
        }

        if (finalFafProcessedFlag == 1) {
            ll_final_faf_processed.setVisibility(View.VISIBLE);
        } else {
            ll_final_faf_processed.setVisibility(View.GONE);
        }
        if (noticePeriodGivenFlag == 1) {
            notice_period_given.setVisibility(View.VISIBLE);
        } else {
            notice_period_given.setVisibility(View.GONE);
        }
        if (finalAssetDamagedFlag == 1) {
            ll_final_asset_damaged.setVisibility(View.VISIBLE);
        } else {
            ll_final_asset_damaged.setVisibility(View.GONE);
        }
        //Separation Consent
        if (behalfApplySeparationResponse.getSeparationConsent() == 1) {
            ll_separation_consent.setVisibility(View.VISIBLE);
            tv_separation_consent_head.setText(behalfApplySeparationResponse.getSeparationConsentName());
            tv_separation_consent.setText(behalfApplySeparationResponse.getSeparationConsentMessage());
            // Consent type 1 makes ticking the box mandatory; any other type leaves it optional,
            // but the state is still sent.
            isSeparationConsentMandatory = behalfApplySeparationResponse.getSeparationConsentType() == 1;
        } else {
            ll_separation_consent.setVisibility(View.GONE);
        }


        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!empDetails.getProfilePicture().equals("")) {
                    ImageUtils.popupImage(BehalfApplySeparationActivity.this, empDetails.getProfilePicture());
                }
            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure with an alert: reason, approved
     * date, remarks, each enabled yes/no question, consent, then the previous-cycle reason. Only
     * when all pass is the request posted.
     */
    public void validateFields() {
        if (selectedPosition < 0) {
            commonHepAlert("'Reason' is mandatory");
            return;
        } else if (approvedLastWorkingDate.equals("")) {
            commonHepAlert("'Approved last working date' is mandatory ");
            return;
        } else if (NativeUtils.isEmptyText(et_remarks.getText().toString())) {
            commonHepAlert("'Remarks' is mandatory");
            return;
        }
        // A question blocks submission only when the server enabled it and it is still unanswered
        // (-1).
        if (finalAssetReturnFlag == 1 && finalAssetReturnYesNoFlag == -1) {
            commonHepAlert(behalfApplySeparationResponse.getFinalAssetReturnLabel() + " " + getString(R.string.is_required));
            return;
        }
        if (finalFafProcessedFlag == 1 && finalFafProcessedYesNoFlag == -1) {
            commonHepAlert(behalfApplySeparationResponse.getFinalFafProcessedLabel() + " " + getString(R.string.is_required));
            return;
        }
        if (noticePeriodGivenFlag == 1 && NoticePeriodGivenYesNoFlag == -1) {
            commonHepAlert(behalfApplySeparationResponse.getNoticePeriodGivenLabel() + " " + getString(R.string.is_required));
            return;
        }
        if (finalAssetDamagedFlag == 1 && finalAssetDamagedYesNoFlag == -1) {
            commonHepAlert(behalfApplySeparationResponse.getFinalAssetDamagedLabel() + " " + getString(R.string.is_required));
            return;
        }
        // The salary question uses the visibility flag set in checkForRedirection, because its
        // section is shown only after a previous-cycle date is accepted.
        if (finalSalaryRecoveryVisibleFlag && finalSalaryRecoveryYesNoFlag == -1) {
            commonHepAlert(behalfApplySeparationResponse.getFinalSalaryRecoveryLabel() + " " + getString(R.string.is_required));
            return;
        }
        if(isSeparationConsentMandatory && !isSeparationConsentChecked){
            commonHepAlert(behalfApplySeparationResponse.getSeparationConsentName()+" "+ getString(R.string.is_required));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The previous-cycle reason is checked inside the JSON block because its id is added
            // to the body in the same step.
            if (isPreviousCycleReasonMandatory) {
                if (previousAttendanceCycleReasonId == -1) {
                    commonHepAlert(getString(R.string.previous_attendance_cycle_reason_mandatory));
                    return;
                } else {
                    jsonObject.put("previous_attendance_cycle_reason_id", previousAttendanceCycleReasonId);
                }
            }
            //final asset images and doc array
            JSONArray last_images = new JSONArray();
            // References are copied in upload order into JSON arrays for the request body.
            for (int i = 0; i < attachments.size(); i++) {
                String image = attachments.get(i);
                last_images.put(image);
            }
            JSONArray interview_docs = new JSONArray();
            for (int i = 0; i < attachmentsDoc.size(); i++) {
                String image = attachmentsDoc.get(i);
                interview_docs.put(image);
            }

            //flags
            jsonObject.put("final_asset_return_flag", finalAssetReturnYesNoFlag);
            jsonObject.put("final_faf_processed_flag", finalFafProcessedYesNoFlag);
            jsonObject.put("notice_period_given_flag", NoticePeriodGivenYesNoFlag);
            jsonObject.put("final_asset_damaged_flag", finalAssetDamagedYesNoFlag);
            jsonObject.put("final_salary_recovery_flag", finalSalaryRecoveryYesNoFlag);

            //post arranging photos images
            jsonObject.put("final_asset_images", last_images);
            jsonObject.put("final_interview_documents", interview_docs);
            // The employee id comes from the intent, the server's last working date goes back
            // unchanged, and the approved date uses the yyyy-MM-dd value from the picker.
            jsonObject.put("emp_id", empDetails.getId());
            jsonObject.put("last_working_date", last_working_date);
            jsonObject.put("approval_last_working_date", approvedLastWorkingDate);
            // Safe to index because selectedPosition was checked above and is set only from a
            // position in reasonList.
            jsonObject.put("reason_id", reasonList.get(selectedPosition).getId());
            jsonObject.put("resignation_remarks", et_remarks.getText().toString());
            // Marks the request as filed on behalf of someone, which sets it apart from a
            // self-filed separation.
            jsonObject.put("on_behalf_flag",1);
            // The consent state is sent, as 1 or 0, only when the server enabled the consent
            // section.
            if(behalfApplySeparationResponse.getSeparationConsent() == 1){
                jsonObject.put("separation_consent_check",isSeparationConsentChecked ? 1:0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/apply_onbehalf_separation", jsonObject, true, false);
    }

    /**
     * Posts the employee id to load the form data; the reply is handled in the
     * api/apply_onbehalf_separation_data case.
     */
    private void callEmployeeDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id",empDetails.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/apply_onbehalf_separation_data", jsonObject, true, false);
    }

    /**
     * Opens the picker on today's date with the limits from setDateLimits. A chosen date is stored
     * at once and then compared against the server's last working date before the cycle checks
     * run.
     */
    private void showDatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(BehalfApplySeparationActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // Only the date fields are set, so the current time of day remains; formatting
                // with sdf drops it.
                calendar.set(year, monthOfYear, dayOfMonth);
                tv_approved_last_working_date.setText(NativeUtils.getDateFromServerDate(calendar.getTime(), LanvitiaConstant.commonDateMMMYYYYFormat));
                // Stored before any comparison, so the date counts for validateFields even if the
                // user dismisses the alert that follows.
                approvedLastWorkingDate = sdf.format(calendar.getTime());
                try {
                    // Both dates are reparsed from day strings so they sit at midnight and compare
                    // by day. If today is picked, compareTo gives 0, which passes the check.
                    Date selectedDate = sdf.parse(approvedLastWorkingDate);
                    Date currentDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
                    // Parsed with LanvitiaConstant.commonDateFormat, not sdf, because this value
                    // comes from the server in that format. If it fails to parse, the catch below
                    // skips checkForRedirection.
                    Date lastWorkingDate = LanvitiaConstant.commonDateFormat.parse(last_working_date);

                    // The early-date warning applies only to dates from today up to the day before
                    // the server's last working date, and only when the server's alert flag is 1.
                    // <days> in the text is replaced by NativeUtils.getDaysDifference of the two
                    // dates.
                    if(selectedDate.before(lastWorkingDate) && selectedDate.compareTo(currentDate) >= 0 ){
                        if(behalfApplySeparationResponse.getLastWorkingAlertFlag() == 1) {
                            String alertTxt = behalfApplySeparationResponse.getLastWorkingAlertText()
                                    .replace("<days>",String.valueOf(NativeUtils.getDaysDifference(selectedDate,lastWorkingDate)));
                            // Confirming continues to the cycle checks, while the negative button
                            // keeps the date without running them; the return stops them from also
                            // running straight away.
                            commonHepAlertCallBack(alertTxt, new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialogInterface) {
                                    checkForRedirection();
                                }

                                @Override
                                public void onNegative(DialogInterface dialogInterface) {

                                }
                            });
                            return;
                        }
                    }
                    // Dates outside the warning window, or with the alert disabled, go straight to
                    // the cycle checks.
                    checkForRedirection();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Limits must be set before show so the first view of the picker respects them.
        setDateLimits(datePickerDialog);
        datePickerDialog.show();
    }

    // set date limits
    private void setDateLimits(DatePickerDialog datePickerDialog) {
        // Both strings are parsed before any limit is applied, so a parse failure in either leaves
        // the picker without limits. The lower bound is the joining date when lwdPastFlag is 1;
        // otherwise it is now minus one second, which keeps today selectable. The upper bound is
        // the future date limit.
        Date stDate = null, endDate = null;
        try {
            stDate = sdf.parse(doj);
            endDate = sdf.parse(futuredate);
            if (lwdPastFlag == 1) {
                datePickerDialog.getDatePicker().setMinDate(stDate.getTime());
            } else {
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
            datePickerDialog.getDatePicker().setMaxDate(endDate.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // check for redirection to monthly attendance page
    private void checkForRedirection() {
        // Runs only when cycleGoingFlag is 1, and sorts the approved date three ways: inside the
        // current cycle, from today up to the cycle end, or anything else, which triggers the
        // previous-cycle alert. All four dates are parsed with sdf, so an unparsable string skips
        // every branch.
        Date stDate = null, endDate = null, selectedDate = null, todayDate = null;
        try {
            stDate = sdf.parse(attendanceStartDate);
            endDate = sdf.parse(attendanceEndDate);
            selectedDate = sdf.parse(approvedLastWorkingDate);
            todayDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
            if (cycleGoingFlag == 1) {
                // Both cycle bounds are inclusive. Inside the cycle the salary recovery section is
                // hidden and its answer is reset to -1, so it is neither required nor sent as
                // answered.
                if ((selectedDate.equals(stDate) || selectedDate.after(stDate)) && (selectedDate.equals(endDate) || selectedDate.before(endDate))) {
                    ll_final_salary_recovery.setVisibility(View.GONE);
                    finalSalaryRecoveryYesNoFlag = -1;
                    finalSalaryRecoveryVisibleFlag = false;
                    // When the future cycle flag is 0, only a past date inside the cycle offers
                    // monthly attendance; that prompt also needs the verify flag to be 1.
                    if (behalfApplySeparationResponse.getFuture_attendance_cycle_flag() == 0) {
                        setPreviousReasonVisibleOrGone(false);
                        if (selectedDate.before(todayDate) && behalfApplySeparationResponse.getVerifyAttendanceCycleFlag()==1) {
                            callMonthlyAttendanceActivity();
                        }
                    } else if (behalfApplySeparationResponse.getFuture_attendance_cycle_flag() == 1) {
                        setPreviousReasonVisibleOrGone(false);
                        // When the future cycle flag is 1, any date except today offers monthly
                        // attendance, given the verify flag is 1.
                        if ((selectedDate.before(todayDate) || selectedDate.after(todayDate)) && behalfApplySeparationResponse.getVerifyAttendanceCycleFlag()==1) {
                            callMonthlyAttendanceActivity();
                        }
                    }
                } else if (!selectedDate.before(todayDate) && !selectedDate.after(endDate)) {
                    setPreviousReasonVisibleOrGone(false);
                } else {
                    // Covers past dates before the cycle start and dates after the cycle end.
                    // Choosing yes shows the salary question if the server allows it, then
                    // requires a previous-cycle reason; choosing no changes nothing.
                    NativeUtils.callNativeAlert(this,
                            null,
                            "",
                            behalfApplySeparationResponse.getPreviousAttendanceCycleAlretText(), true,
                            getString(R.string.yes),
                            getString(R.string.no),
                            new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface alertDialog) {
                                    if (finalSalaryRecoveryFlag == 1) {
                                        ll_final_salary_recovery.setVisibility(View.VISIBLE);
                                        finalSalaryRecoveryVisibleFlag = true;
                                    } else {
                                        ll_final_salary_recovery.setVisibility(View.GONE);
                                        finalSalaryRecoveryYesNoFlag = -1;
                                        finalSalaryRecoveryVisibleFlag = false;
                                    }

                                    // Making the section visible also resets the reason id to -1,
                                    // so the dialog that follows must supply a fresh choice.
                                    setPreviousReasonVisibleOrGone(true);
                                    showListReasonLwd();
                                }

                                @Override
                                public void onNegative(DialogInterface alertDialog) {
                                }

                            });
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button alert whose confirmation opens monthly attendance for the first team list
     * entry, with a marker extra. This screen stays open underneath, keeping its state.
     */
    private void callMonthlyAttendanceActivity() {
        NativeUtils.callNativeAlert(this,
                null,
                "",
                behalfApplySeparationResponse.getCurrentAttendanceCycleAlretText(), true,
                getString(R.string.yes),
                "",
                new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface alertDialog) {
                        Intent intent = new Intent(BehalfApplySeparationActivity.this, MonthlyAttendanceActivity.class);
                        intent.putExtra("EMPLOYEE_DATA", behalfApplySeparationResponse.getTeamLists().get(0));
                        intent.putExtra("FROM_SEPARATION", "FROM_SEPARATION");
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(DialogInterface alertDialog) {

                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a previous-cycle reason; the name is
     * shown in tv_spinner and the id is kept for the request.
     */
    public void showListReasonLwd() {
        ListDialog listDialog = new ListDialog(this, getString(R.string.select), behalfApplySeparationResponse.getPreviousAttendanceCycleReason(), new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                dialog.dismiss();
                tv_spinner.setText(behalfApplySeparationResponse.getPreviousAttendanceCycleReason().get(position).getName());
                previousAttendanceCycleReasonId = behalfApplySeparationResponse.getPreviousAttendanceCycleReason().get(position).getId();
            }
        });
        listDialog.setCancelable(false);
        listDialog.show();
    }

    /**
     * Shows or hides the reason section and makes a reason required to match. Every call clears
     * the stored id, so toggling the section discards an earlier choice.
     */
    private void setPreviousReasonVisibleOrGone(boolean flag) {
        if (flag) {
            ll_select_reason_lwd.setVisibility(View.VISIBLE);
        } else {
            ll_select_reason_lwd.setVisibility(View.GONE);
        }
        isPreviousCycleReasonMandatory = flag;
        previousAttendanceCycleReasonId = -1;
    }

    /**
     * Request code 113 ties this permission request to the picker launch in
     * onRequestPermissionsResult.
     */
    public void callIntentPicker() {
        checkPermission(113, camPermission);
    }

    /**
     * Sends the file under the attachment field with image_type set to separation. The reply comes
     * back as api/claim_attachments and is routed by fileUploadType at that moment.
     */
    private void uploadFile(String fileName) {
        JSONObject param = new JSONObject();
        try {
            param.put("image_type", "separation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", fileName, param, true);
    }

    /**
     * Returns false to the base class's location hook.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllGranted, int requestCode) {
        // Both upload types open the same image, PDF and document picker; if permission is denied,
        // nothing happens.
        if (isAllGranted && requestCode == 113) {
            if (this.fileUploadType.equals("ATTACH")) {
                CropImage.startPickImagePdfDocActivity(this);
            } else if (this.fileUploadType.equals("DOC")) {
                CropImage.startPickImagePdfDocActivity(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent pdata) {
        super.onActivityResult(requestCode, resultCode, pdata);
        // Code 200 carries the picked file. Images go to the cropper, and PDFs are uploaded when
        // they are at most 2048 KB, so a 2049 KB file only shows the size toast.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, pdata);
            if (imageUri != null) {
                // A file URI is used directly; any type that is neither an image nor a PDF gets
                // the unsupported-file alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String type = ImageUtils.getMimeType(this, imageUri);
                    if (type != null && type.contains("image")) {
                        // start crop image activity
                        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0f).setMultiTouchEnabled(true).start(this);
                    } else if (ImageUtils.isPdf(type)) {
                        File file = ImageUtils.convertUriToFile(this, imageUri);
                        NativeUtils.ErrorLog("file", file.getAbsolutePath());
                        if (file.exists()) {
                            long size = ImageUtils.getFileLengthInKb(file);

                            if (size <= 2048) {
                                uploadFile(file.getAbsolutePath());
                            } else {
                                Toast.makeText(this, getString(R.string.file_size_alert), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String type = ImageUtils.getMimeType(this, imageUri);
                    if (type != null) {
                        if (type.contains("image")) {
                            // start crop image activity
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0f).setMultiTouchEnabled(true).start(this);
                        } else if (ImageUtils.isPdf(type)) {
                            Uri uri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
                            // URI.create followed by new File requires the returned URI to be a
                            // file URI.
                            File file = new File(URI.create(uri.toString()));
                            NativeUtils.ErrorLog("file", file.getAbsolutePath());
                            if (file.exists()) {
                                long size = ImageUtils.getFileLengthInKb(file);

                                if (size <= 2048) {
                                    uploadFile(file.getAbsolutePath());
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
            // Code 203 carries the cropper's outcome: on RESULT_OK the cropped image file is
            // uploaded, and result code 204 shows the crop error in an alert.
            CropImage.ActivityResult result = CropImage.getActivityResult(pdata);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }
}
