/*
 * Shows one employee's separation record, lets the user answer up to five yes/no questions and
 * attach image files to two lists, then posts the answers back. initViews binds the views,
 * attaches the attachments and attachmentsDoc lists to two horizontal upload strips, installs
 * click handlers and requests "api/apply_ndc_data". onSuccessResponse routes each reply by URL: it
 * fills the screen, confirms the final update, or appends an uploaded file's reference. The five
 * int flags are shared state in which -1 means unanswered, 1 yes and 0 no; setData seeds them from
 * the server and taps overwrite them. Submitting reads the stored fetch response, so the first
 * reply must have arrived.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.tl_activitys.BehalfApplySeparationResponse;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.views.CircleImageView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base activity receives the layout and this instance in onCreate, and it calls initViews and
 * the response, permission and location callbacks overridden here.
 */
public class ApplyNDCActivity extends LanvitiaBaseActivity {

    /**
     * Public request code for opening this screen; after a successful final update the activity
     * sets RESULT_OK before it finishes.
     */
    public static int APPLY_NDC_ACTIVITY_REQ_CODE = 122;
    /**
     * The yes/no pairs map to flags in handleYesNoClick: tv_yes/tv_no to finalAssetReturnFlag,
     * tv_yes1/tv_no1 to finalFafProcessedFlag, tv_yes2/tv_no2 to noticePeriodGivenFlag, the
     * asset_status pair to finalAssetDamagedYesNoFlag and the photograph_of_asset pair to
     * finalSalaryRecoveryYesNoFlag.
     */
    TextView tv_name, tv_employee_id, tv_req_last_working_date, tv_app_last_working_date, tv_submit, tv_yes, tv_no, tv_yes1, tv_no1, tv_yes2, tv_no2,
            tv_yes_asset_status, tv_no_asset_status, tv_yes_photograph_of_asset, tv_no_photograph_of_asset, tv_post_arranging_photos_header, tv_employee_designation;
    LinearLayout ll_submit, ll_parent, ll_asset_return, ll_faf_processed, ll_notice_peroid_given, ll_asset_damaged_flag, ll_salary_recovery;
    RecyclerView rv_upload;
    LinearLayout ll_empty_upload_one;
    CircleImageView iv_profile_pic;
    LinearLayout ll_take_photo;
    MyClaimUploadAdapter myClaimUploadAdapter;
    TextView tv_asset_return_text, tv_faf_text, tv_notice_period_text, tv_asset_damaged_text, tv_salary_recovery_text;
    private LinearLayout ll_upload_doc, ll_empty_upload_doc;
    private TextView tv_upload_doc_header;
    private RecyclerView rv_upload_doc;
    private MyClaimUploadAdapter docUploadAdapter;
    /**
     * Kept from the last successful fetch; callApplyFinalSeparation reads its section flags to
     * decide which answers are required.
     */
    BehalfApplySeparationResponse behalfApplySeparationResponse;
    /**
     * Filled from the EMP_ID intent extra, with -1 when the extra is absent; a value of -1 makes
     * submit return without posting.
     */
    int emp_id = -1;
    /**
     * All five answer flags start at -1 (unanswered); taps set only 0 or 1, while setData may copy
     * whatever value the server reports as already selected.
     */
    int finalAssetReturnFlag = -1;
    int finalFafProcessedFlag = -1;
    int noticePeriodGivenFlag = -1;
    int finalAssetDamagedYesNoFlag = -1;
    int finalSalaryRecoveryYesNoFlag = -1;
    /**
     * Server references of uploaded files for the first upload strip; it is passed to
     * myClaimUploadAdapter, and each in-place change here is followed by notifyDataSetChanged.
     */
    List<String> attachments = new ArrayList<>();
    private List<String> attachmentsDoc = new ArrayList<>();
    /**
     * Stays "" until an upload area is tapped, then holds "ATTACH" or "DOC"; both the permission
     * callback and the upload reply read it to decide which list gets the file.
     */
    private String fileUploadType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity receives the layout id together with this instance instead of calling
        // setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_ndc_apply, this);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // Dispatches by the endpoint string that was posted; replies for any other URL are
        // ignored.
        switch (url) {
            case "api/apply_ndc_data":
                // The local variable shadows the field, so the next line stores it; submit later
                // reads the section flags from the field.
                BehalfApplySeparationResponse behalfApplySeparationResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BehalfApplySeparationResponse.class);
                this.behalfApplySeparationResponse = behalfApplySeparationResponse;
                if (behalfApplySeparationResponse != null) {
                    if (behalfApplySeparationResponse.getStatus() == 1) {
                        // Clearing before addAll makes a repeated fetch replace the list rather
                        // than append duplicates; the server's previously selected images prefill
                        // the strip.
                        attachments.clear();
                        this.attachments.addAll(this.behalfApplySeparationResponse.getFinal_asset_images_selected());
                        if (attachments.size() > 0) {
                            if (myClaimUploadAdapter != null) {
                                myClaimUploadAdapter.notifyDataSetChanged();
                            }
                        }
                        // Same clear-then-fill for the document list, using the server's
                        // previously selected interview documents.
                        attachmentsDoc.clear();
                        this.attachmentsDoc.addAll(this.behalfApplySeparationResponse.getFinalInterviewDocumentsSelected());
                        if (attachmentsDoc.size() > 0) {
                            if (docUploadAdapter != null) {
                                docUploadAdapter.notifyDataSetChanged();
                            }
                        }
                        // setData runs only for status 1, so the screen content and the seeded
                        // answers come from a successful reply.
                        setData(behalfApplySeparationResponse);
                    } else {
                        // A parsed reply whose status is not 1 goes to the same handler as an
                        // unparseable one.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/final_separation_update":
                // Here the status is a boolean, unlike the int status of the fetch reply.
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        // The activity only closes when the user takes the positive action; the
                        // negative action leaves the screen open with its answers intact.
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // An empty Intent is enough because the caller only sees the
                                // RESULT_OK code.
                                setResult(RESULT_OK, new Intent());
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
            case "api/claim_attachments":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The type chosen when the upload area was tapped picks the destination
                        // list; if it is still "", the returned reference is added to neither
                        // list.
                        if (fileUploadType.equals("ATTACH")) {
                            // getAttachments yields one reference per upload, so each successful
                            // upload adds exactly one entry.
                            attachments.add(successResult.getAttachments());
                            if (myClaimUploadAdapter != null) {
                                myClaimUploadAdapter.notifyDataSetChanged();
                            }
                        } else if (fileUploadType.equals("DOC")) {
                            attachmentsDoc.add(successResult.getAttachments());
                            if (docUploadAdapter != null) {
                                docUploadAdapter.notifyDataSetChanged();
                            }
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

    @Override
    protected void initViews() {
        tv_name = findViewById(R.id.tv_name);
        tv_employee_id = findViewById(R.id.tv_employee_id);
        tv_req_last_working_date = findViewById(R.id.tv_req_last_working_date);
        tv_app_last_working_date = findViewById(R.id.tv_app_last_working_date);
        tv_submit = findViewById(R.id.tv_submit);
        ll_submit = findViewById(R.id.ll_submit);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
        tv_yes1 = findViewById(R.id.tv_yes1);
        tv_no1 = findViewById(R.id.tv_no1);
        tv_yes2 = findViewById(R.id.tv_yes2);
        tv_no2 = findViewById(R.id.tv_no2);

        tv_yes_asset_status = findViewById(R.id.tv_yes_asset_status);
        tv_no_asset_status = findViewById(R.id.tv_no_asset_status);
        tv_yes_photograph_of_asset = findViewById(R.id.tv_yes_photograph_of_asset);
        tv_no_photograph_of_asset = findViewById(R.id.tv_no_photograph_of_asset);
        tv_post_arranging_photos_header = findViewById(R.id.tv_post_arranging_photos_header);
        tv_employee_designation = findViewById(R.id.tv_employee_designation);
        ll_parent = findViewById(R.id.ll_parent);
        ll_asset_return = findViewById(R.id.ll_asset_return);
        ll_faf_processed = findViewById(R.id.ll_faf_processed);
        ll_notice_peroid_given = findViewById(R.id.ll_notice_peroid_given);
        ll_asset_damaged_flag = findViewById(R.id.ll_asset_damaged_flag);
        ll_salary_recovery = findViewById(R.id.ll_salary_recovery);

        rv_upload = findViewById(R.id.rv_upload);
        ll_empty_upload_one = findViewById(R.id.ll_empty_upload_one);

        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        ll_take_photo = (LinearLayout) findViewById(R.id.ll_take_photo);

        tv_asset_return_text = (TextView) findViewById(R.id.tv_asset_return_text);
        tv_faf_text = (TextView) findViewById(R.id.tv_faf_text);
        tv_notice_period_text = (TextView) findViewById(R.id.tv_notice_period_text);
        tv_asset_damaged_text = (TextView) findViewById(R.id.tv_asset_damaged_text);
        tv_salary_recovery_text = (TextView) findViewById(R.id.tv_salary_recovery_text);

        ll_upload_doc = (LinearLayout) findViewById(R.id.ll_upload_doc);
        ll_empty_upload_doc = (LinearLayout) findViewById(R.id.ll_empty_upload_doc);
        tv_upload_doc_header = (TextView) findViewById(R.id.tv_upload_doc_header);
        rv_upload_doc = (RecyclerView) findViewById(R.id.rv_upload_doc);
        // Read before callApplyNDC at the end of this method, so the fetch payload carries the id.
        emp_id = getIntent().getIntExtra("EMP_ID", -1);

        // Both strips scroll horizontally and are built with the same adapter class and arguments,
        // differing only in the list they receive.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rv_upload.setLayoutManager(layoutManager);
        myClaimUploadAdapter = new MyClaimUploadAdapter(ApplyNDCActivity.this, attachments, 0, true);
        rv_upload.setAdapter(myClaimUploadAdapter);


        LinearLayoutManager layoutManagerDoc = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rv_upload_doc.setLayoutManager(layoutManagerDoc);
        docUploadAdapter = new MyClaimUploadAdapter(ApplyNDCActivity.this, attachmentsDoc, 0, true);
        rv_upload_doc.setAdapter(docUploadAdapter);

        // Each tap posts the whole form again; callApplyFinalSeparation may return without sending
        // if a required answer is missing.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApplyFinalSeparation(true);
            }
        });

        ll_empty_upload_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type must be set before callIntentPicker, because the permission result and
                // the later upload reply both branch on it.
                fileUploadType = "ATTACH";
                callIntentPicker();
            }
        });

        ll_upload_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as above, but the uploaded reference goes to attachmentsDoc.
                fileUploadType = "DOC";
                callIntentPicker();
            }
        });

        // Handlers are installed before the fetch, and setData later restyles the buttons from the
        // server's stored answers.
        handleYesNoClick();
        callApplyNDC(true);

    }

    /**
     * Each handler writes its flag first and then restyles its pair, so the stored value and the
     * highlighted button always match after a tap.
     */
    private void handleYesNoClick() {
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAssetReturnFlag = 1;
                setYesNoView(tv_yes, tv_no, 1);
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAssetReturnFlag = 0;
                setYesNoView(tv_yes, tv_no, 0);
            }
        });
        tv_yes1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalFafProcessedFlag = 1;
                setYesNoView(tv_yes1, tv_no1, 1);
            }
        });
        tv_no1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalFafProcessedFlag = 0;
                setYesNoView(tv_yes1, tv_no1, 0);
            }
        });
        tv_yes2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticePeriodGivenFlag = 1;
                setYesNoView(tv_yes2, tv_no2, 1);
            }
        });
        tv_no2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticePeriodGivenFlag = 0;
                setYesNoView(tv_yes2, tv_no2, 0);
            }
        });

        tv_yes_asset_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAssetDamagedYesNoFlag = 1;
                setYesNoView(tv_yes_asset_status, tv_no_asset_status, 1);
            }
        });
        tv_no_asset_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalAssetDamagedYesNoFlag = 0;
                setYesNoView(tv_yes_asset_status, tv_no_asset_status, 0);
            }
        });
        // The photograph_of_asset pair is wired to finalSalaryRecoveryYesNoFlag, matching
        // ll_salary_recovery and the salary recovery label in setData.
        tv_yes_photograph_of_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalSalaryRecoveryYesNoFlag = 1;
                setYesNoView(tv_yes_photograph_of_asset, tv_no_photograph_of_asset, 1);
            }
        });
        tv_no_photograph_of_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalSalaryRecoveryYesNoFlag = 0;
                setYesNoView(tv_yes_photograph_of_asset, tv_no_photograph_of_asset, 0);
            }
        });
    }

    /**
     * For flag 1 the yes side becomes new_green with white text and the no side app_text with
     * black text; flag 0 swaps them. Any other value, such as -1 seeded from the server, leaves
     * both backgrounds and text colours unchanged.
     */
    private void setYesNoView(TextView tv_yes, TextView tv_no, int flag) {
        if (flag == 1) {
            // The left and right drawables give the pair its two rounded ends; the stroke width is
            // 0, so only the fill colour shows.
            GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable
                    .w_rect_bg_white_dynamic_left);
            shape.setColor(ContextCompat.getColor(this, R.color.new_green));
            shape.setStroke(0, ContextCompat.getColor(this, R.color.new_green));
            tv_yes.setBackground(shape);
            tv_yes.setTextColor(getResources().getColor(R.color.white));

            GradientDrawable shape1 = (GradientDrawable) getResources().getDrawable(R.drawable
                    .w_rect_bg_white_dynamic_right);
            shape1.setColor(ContextCompat.getColor(this, R.color.app_text));
            shape1.setStroke(0, ContextCompat.getColor(this, R.color.app_text));
            tv_no.setBackground(shape1);
            tv_no.setTextColor(getResources().getColor(R.color.black));
        } else if (flag == 0) {
            GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable
                    .w_rect_bg_white_dynamic_left);
            shape.setColor(ContextCompat.getColor(this, R.color.app_text));
            shape.setStroke(0, ContextCompat.getColor(this, R.color.app_text));
            tv_yes.setBackground(shape);
            tv_yes.setTextColor(getResources().getColor(R.color.black));

            GradientDrawable shape1 = (GradientDrawable) getResources().getDrawable(R.drawable
                    .w_rect_bg_white_dynamic_right);
            shape1.setColor(ContextCompat.getColor(this, R.color.new_green));
            shape1.setStroke(0, ContextCompat.getColor(this, R.color.new_green));
            tv_no.setBackground(shape1);
            tv_no.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Posts only emp_id, which is -1 if the extra was missing; the reply arrives in
     * onSuccessResponse under "api/apply_ndc_data".
     */
    private void callApplyNDC(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("emp_id", emp_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/apply_ndc_data", jsonObject, showProgress, false);
    }

    /**
     * Validation returns without posting and shows no message. Example: if only
     * getFinalAssetReturnFlag() is 1 and the user taps No, finalAssetReturnFlag is 0 and the post
     * goes out with the other four flags still -1.
     */
    private void callApplyFinalSeparation(boolean showProgress) {
        if (emp_id == -1) {
            return;
        }
        // An answer is required only for a section the server enabled with flag 1; a disabled
        // section may stay at -1 and is still sent.
        if (behalfApplySeparationResponse.getFinalAssetReturnFlag() == 1) {
            if (finalAssetReturnFlag == -1) {
                return;
            }
        }
        if (behalfApplySeparationResponse.getFinalFafProcessedFlag() == 1) {
            if (finalFafProcessedFlag == -1) {
                return;
            }
        }
        if (behalfApplySeparationResponse.getNoticePeriodGivenFlag() == 1) {
            if (noticePeriodGivenFlag == -1) {
                return;
            }
        }
        if (behalfApplySeparationResponse.getFinalAssetDamagedFlag() == 1) {
            if (finalAssetDamagedYesNoFlag == -1) {
                return;
            }
        }
        if (behalfApplySeparationResponse.getFinalSalaryRecoveryFlag() == 1) {
            if (finalSalaryRecoveryYesNoFlag == -1) {
                return;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Both lists are copied in their display order into JSON arrays, so deleted or added
            // items are reflected exactly as the lists stand at submit time.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < attachments.size(); i++) {
                jsonArray.put(attachments.get(i));
            }

            JSONArray jsonArrayDoc = new JSONArray();
            for (int i = 0; i < attachmentsDoc.size(); i++) {
                jsonArrayDoc.put(attachmentsDoc.get(i));
            }

            // Every flag is sent on every submit, whether or not its section is shown.
            jsonObject.put("emp_id", emp_id);
            jsonObject.put("final_asset_return_flag", finalAssetReturnFlag);
            jsonObject.put("final_faf_processed_flag", finalFafProcessedFlag);
            jsonObject.put("notice_period_given_flag", noticePeriodGivenFlag);
            jsonObject.put("final_asset_damaged_flag", finalAssetDamagedYesNoFlag);
            jsonObject.put("final_salary_recovery_flag", finalSalaryRecoveryYesNoFlag);
            jsonObject.put("final_asset_images", jsonArray);
            jsonObject.put("final_interview_documents", jsonArrayDoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled under "api/final_separation_update", which closes the screen once
        // the user confirms.
        callPostData("api/final_separation_update", jsonObject, showProgress, false);
    }

    /**
     * Expects getTeamLists() to have at least one entry and uses only the first for the name, id,
     * designation and picture.
     */
    private void setData(BehalfApplySeparationResponse behalfApplySeparationResponse) {
        // The form and submit row are revealed only once data has arrived.
        ll_parent.setVisibility(View.VISIBLE);
        ll_submit.setVisibility(View.VISIBLE);
        // An empty title falls back to the no_due_certificate string.
        if (behalfApplySeparationResponse.getTitle().equals("")) {
            setHeaderCustomActionBar(getString(R.string.no_due_certificate));
        } else {
            setHeaderCustomActionBar(behalfApplySeparationResponse.getTitle());
        }
        tv_app_last_working_date.setText(behalfApplySeparationResponse.getApprovalLastWorkingDate());
        tv_req_last_working_date.setText(behalfApplySeparationResponse.getLastWorkingDate());
        tv_name.setText(behalfApplySeparationResponse.getTeamLists().get(0).getEmployeeName());
        tv_employee_id.setText(behalfApplySeparationResponse.getTeamLists().get(0).getEmpId());
        tv_employee_designation.setText(behalfApplySeparationResponse.getTeamLists().get(0).getRoleName());

        // An empty picture path shows the placeholder instead of loading from the network.
        if (!behalfApplySeparationResponse.getTeamLists().get(0).getProfilePicture().equals("")) {
            ImageUtils.loadImage(this, iv_profile_pic, behalfApplySeparationResponse.getTeamLists().get(0).getProfilePicture(),
                    false, false);
        } else {
            iv_profile_pic.setImageResource(R.drawable.ic_profile_dummy);
        }

        // Each section is made visible only when its server flag is 1; nothing here hides a
        // section again.
        if (behalfApplySeparationResponse.getFinalAssetImages() == 1) {
            ll_take_photo.setVisibility(View.VISIBLE);
            tv_post_arranging_photos_header.setText(behalfApplySeparationResponse.getFinalAssetImagesLabel());
        }
        if (behalfApplySeparationResponse.getFinalInterviewDocuments() == 1) {
            ll_upload_doc.setVisibility(View.VISIBLE);
            tv_upload_doc_header.setText(behalfApplySeparationResponse.getFinalInterviewDocumentsLabel());
        }
        if (behalfApplySeparationResponse.getFinalAssetReturnFlag() == 1) {
            tv_asset_return_text.setText(behalfApplySeparationResponse.getFinalAssetReturnLabel());
            ll_asset_return.setVisibility(View.VISIBLE);
            // Seeding from the server's earlier choice lets a previously saved answer satisfy
            // submit validation without a new tap.
            finalAssetReturnFlag = behalfApplySeparationResponse.getFinal_asset_return_selected();
            setYesNoView(tv_yes, tv_no, finalAssetReturnFlag);
        }
        if (behalfApplySeparationResponse.getFinalFafProcessedFlag() == 1) {
            tv_faf_text.setText(behalfApplySeparationResponse.getFinalFafProcessedLabel());
            ll_faf_processed.setVisibility(View.VISIBLE);
            finalFafProcessedFlag = behalfApplySeparationResponse.getFinal_faf_processed_selected();
            setYesNoView(tv_yes1, tv_no1, finalFafProcessedFlag);
        }
        if (behalfApplySeparationResponse.getNoticePeriodGivenFlag() == 1) {
            tv_notice_period_text.setText(behalfApplySeparationResponse.getNoticePeriodGivenLabel());
            ll_notice_peroid_given.setVisibility(View.VISIBLE);
            noticePeriodGivenFlag = behalfApplySeparationResponse.getNotice_period_given_selected();
            setYesNoView(tv_yes2, tv_no2, noticePeriodGivenFlag);
        }
        if (behalfApplySeparationResponse.getFinalAssetDamagedFlag() == 1) {
            tv_asset_damaged_text.setText(behalfApplySeparationResponse.getFinalAssetDamagedLabel());
            ll_asset_damaged_flag.setVisibility(View.VISIBLE);
            finalAssetDamagedYesNoFlag = behalfApplySeparationResponse.getFinal_asset_damaged_selected();
            setYesNoView(tv_yes_asset_status, tv_no_asset_status, finalAssetDamagedYesNoFlag);
        }
        if (behalfApplySeparationResponse.getFinalSalaryRecoveryFlag() == 1) {
            tv_salary_recovery_text.setText(behalfApplySeparationResponse.getFinalSalaryRecoveryLabel());
            ll_salary_recovery.setVisibility(View.VISIBLE);
            finalSalaryRecoveryYesNoFlag = behalfApplySeparationResponse.getFinal_salary_recovery_selected();
            setYesNoView(tv_yes_photograph_of_asset, tv_no_photograph_of_asset, finalSalaryRecoveryYesNoFlag);
        }

        // Registered on every setData call; it opens the first team member's picture in a popup.
        iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(ApplyNDCActivity.this, behalfApplySeparationResponse.getTeamLists().get(0).getProfilePicture());
            }
        });

    }


    @Override
    public void onFailureResponse(String url, String errorMsg) {

    }

    /**
     * Replaces the attachments field with the caller's list and redraws the first strip;
     * attachmentsDoc is not touched, and the next submit sends the new list.
     */
    public void removeAttachmentView(List<String> userSelectedImages) {
        this.attachments = userSelectedImages;
        if (myClaimUploadAdapter != null) {
            myClaimUploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses request code 113; the outcome returns through onRequestPermissionsResult, which opens
     * the picker only when permission is granted.
     */
    public void callIntentPicker() {
        checkPermission(113, camPermission);
    }

    /**
     * Sends the file path as the "attachment" part with image_type "separation"; the reply is
     * handled under "api/claim_attachments".
     */
    private void uploadFile(String mImageCaptureUri) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("image_type", "separation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", mImageCaptureUri, jsonObject, true);
    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int requestCode) {
        // Both upload types open the same image/PDF/document picker; a denied permission or
        // another request code does nothing.
        if (requestCode == 113 && permissionGranted) {
            if (fileUploadType.equals("ATTACH")) {
                CropImage.startPickImagePdfDocActivity(ApplyNDCActivity.this);
            } else if (fileUploadType.equals("DOC")) {
                CropImage.startPickImagePdfDocActivity(ApplyNDCActivity.this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200: image picked, 203: crop finished, 204: crop error
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Only file and content URIs are handled; other schemes are ignored.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(ApplyNDCActivity.this, imageUri);
                    // Only image MIME types go on to cropping, so a picked PDF or document gets
                    // the file_not_support alert instead of being uploaded.
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(ApplyNDCActivity.this);
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(ApplyNDCActivity.this, imageUri);
                    // For content URIs a null MIME type is ignored with no alert, unlike the file
                    // branch, which alerts.
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(ApplyNDCActivity.this);
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            // The crop result is read before checking the code, because the 204 branch needs its
            // error.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                // The cropped URI is turned into a File, and the upload starts only if that file
                // exists on disk.
                File f = new File(URI.create(result.getUri().toString()));
                if (f.exists()) {
                    uploadFile(f.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                // Code 204 shows the crop error; any other non-OK code, such as a cancel, is
                // ignored.
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }

}
