/*
 * Builds the screen where a user applies for an expense claim made of one or more claim rows, or
 * views, edits, cancels or deletes a claim already sent. initViews reads the intent extras and
 * starts one of two requests: the category and policy list for a new claim, or the claim details
 * when TYPE is "VIEW". onSuccessResponse routes each reply by API name. The replies fill
 * claimPolicyList and multipleClaimLists, and setCategoryFields redraws one row, with its own
 * MultipleClaimAdapter, for each entry. The public call* methods record the calling adapter and
 * field position in shared fields, so that onActivityResult and the upload reply write to that
 * field; validateFields then builds the JSON that is posted to apply or update.
 */
package com.lanvitia.peopledesk.mytab.claims;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.models.youtab.claims.MultipleClaimFieldsResult;
import com.lanvitia.peopledesk.models.youtab.claims.MultipleClaimList;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.teamleader.approval.claims.ClaimsApprovedLogDialog;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.Serializable;
import java.math.RoundingMode;
import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state sits in fields that network replies, row listeners and activity results all share.
 * The adapter and position fields below must be set by a picker method before its activity result
 * or upload reply arrives.
 */
public class ApplySingleClaimActivity extends LanvitiaBaseActivity {
    LinearLayout ll_action, ll_dynamic_content, ll_add_expense_type, ll_revision;
    TextView tv_label, tv_submit, tv_cancel_claim, tv_revision_title, tv_revision_message;

    RelativeLayout rl_view_approved_logs;


    /**
     * Category tree from api/claim_category_subcategory_details. Each category carries its
     * subcategories, and each subcategory carries the claim policy details (default fields,
     * limits, multiple-expense flag) that the row dialogs copy from.
     */
    List<ListDialogResponse> claimPolicyList = new ArrayList<>();
    /**
     * One entry per claim row. An entry's index equals its row's position in ll_dynamic_content
     * and its "Claim n" label, where n is the index plus one. Index 0 sets the approval workflow
     * that later rows are filtered by.
     */
    List<MultipleClaimList.Response> multipleClaimLists = new ArrayList<>();

    /**
     * Adapter of the row whose field last opened a picker, barcode, map, signature or task screen.
     * Every call* method overwrites it, and onActivityResult and the attachment reply read it.
     */
    MultipleClaimAdapter multipleClaimAdapter;

    /**
     * "VIEW" selects the detail fetch and update path. Any other value, including the default
     * empty string, means a new application that is posted to api/apply_claim.
     */
    private String type = "";
    /**
     * Index into multipleClaimAdapter.fieldList for the field awaiting a result. -1 means none has
     * been chosen yet, and the attachment reply ignores uploads while it is negative.
     */
    private int selectedUploadPosition = -1;
    /**
     * Claim whose details are fetched in VIEW mode and which callCancelClaim cancels. It stays -1
     * when the intent has no CLAIM_ID extra.
     */
    private int claim_id = -1;
    /**
     * Caller's list position from the POSITION extra. It is returned in the result intent after a
     * successful submit or cancel, and only when it is zero or more.
     */
    private int listSelectedPosition = -1;
    /**
     * Taken from the first claim in the detail reply. setCategoryFields treats any value of zero
     * or below, including the default -1 of a new claim, as still allowing the close icons.
     */
    private int approvalFlag = -1;
    /**
     * Row whose server-side delete is in progress. The success dialog removes this index from
     * multipleClaimLists.
     */
    private int claimSelectedPos = -1;
    /**
     * Sent as draft_flag, 1 or 0, in every apply or update payload.
     */
    private boolean isDraft = false;
    /**
     * Decides whether loaded fields are read-only and whether the selectors, close icons and add
     * button stay usable. It defaults to true, so a new claim is editable.
     */
    private boolean isWantEdit = true;
    private boolean isRevision = false;
    /**
     * Tells a delete success, which keeps the screen and drops one row, apart from an apply,
     * update or cancel success, which finishes the screen.
     */
    private boolean isFromDelete = false;
    private boolean fromPush = false;

    /**
     * Request codes for the screens started below. onActivityResult also handles 200 and 203,
     * which arrive through CropImage.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;
    public final int INTENT_CLAIM_RETAIL_TASK = 104;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_apply_multiple_claim, this);
    }


    /**
     * Returns false to the base class's location query. The matching onLocationResponse callback
     * below does nothing.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }


    @Override
    public void onSuccessResponse(String apiName, String jsonObject) {

        switch (apiName) {
            // For a new claim, any earlier rows are dropped and one blank row is started, but only
            // if at least one category exists. In VIEW mode this reply comes after the detail
            // reply, so the rows are already loaded and only the add button's visibility is
            // decided here.
            case "api/claim_category_subcategory_details":
                MultipleClaimFieldsResult multipleClaimFieldsResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonObject), MultipleClaimFieldsResult.class);
                if (multipleClaimFieldsResult != null) {
                    if (multipleClaimFieldsResult.getStatus()) {
                        claimPolicyList.clear();
                        claimPolicyList.addAll(multipleClaimFieldsResult.getClaimPolicyDetails());
                        if (!type.equals("VIEW")) {
                            multipleClaimLists.clear();
                            if (!claimPolicyList.isEmpty()) {
                                addExpenseType();
                                ll_action.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Finds the first claim's subcategory inside the policy tree. For
                            // example, with category 5 and subcategory 12, it looks up category 5,
                            // scans that category's subcategories for id 12 and shows the add
                            // button only if that policy's multiple-expense flag is 1. If either
                            // id is not found, visibility is left unchanged.
                            if (!multipleClaimLists.isEmpty()) {
                                List<ListDialogResponse> params = new ArrayList<>();
                                Integer categoryId = multipleClaimLists.get(0).getCategoryId();
                                Integer subCategoryId = multipleClaimLists.get(0).getSubCategoryId();
                                for (ListDialogResponse response : claimPolicyList) {
                                    // intValue() on the response and unboxing of categoryId turn
                                    // this into an int comparison, not an Integer identity check.
                                    if (response.getId().intValue() == categoryId) {
                                        params.addAll(response.getSubCategory());
                                        break;
                                    }
                                }
                                for (ListDialogResponse res : params) {
                                    if (res.getId().intValue() == subCategoryId) {
                                        ll_add_expense_type.setVisibility(res.getClaimPolicyDetails().getMultipleExpense().intValue() == 1 ? View.VISIBLE : View.GONE);
                                        break;
                                    }
                                }
                            }

                        }


                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Loads a claim that was already sent. It fills the rows, derives edit mode from the
            // first claim's flags, converts every server field into a SurveyClaimFields for the
            // row adapters, and then sets up the action and cancel buttons.
            case "api/applied_cliam_detail":
                MultipleClaimList multipleClaimList = new Gson().fromJson(NativeUtils.getJsonReader(jsonObject), MultipleClaimList.class);
                if (multipleClaimList != null) {
                    if (multipleClaimList.getStatus()) {
                        multipleClaimLists.clear();
                        multipleClaimLists.addAll(multipleClaimList.getResponse());
                        // The flags are taken from the first claim only
                        for (MultipleClaimList.Response response : multipleClaimList.getResponse()) {
                            isDraft = response.getDraftFlag() == 1;
                            isRevision = response.getRevisionFlag() == 1;
                            approvalFlag = response.getApprovalFlag();
                            break;
                        }
                        // Approval 0 with the draft flag is editable. Approval 0 with the revision
                        // flag is editable and shows the revision banner text. Any other approval
                        // of 0, or any positive value, is read-only. A negative flag matches no
                        // branch and leaves isWantEdit and ll_action unchanged.
                        if (approvalFlag == 0 && isDraft) {
                            ll_action.setVisibility(View.VISIBLE);
                            isWantEdit = true;
                        } else if (approvalFlag == 0 && isRevision) {
                            ll_action.setVisibility(View.VISIBLE);
                            ll_revision.setVisibility(View.VISIBLE);
                            tv_revision_message.setText(multipleClaimList.getRevisionText());
                            tv_revision_title.setText(multipleClaimList.getRevisionTitle());
                            isWantEdit = true;
                        } else if (approvalFlag == 0) {
                            isWantEdit = false;
                            ll_action.setVisibility(View.GONE);
                        } else if (approvalFlag > 0) {
                            isWantEdit = false;
                            ll_action.setVisibility(View.GONE);
                        }
                        // Fields are converted for each claim in server order, and index i lines
                        // up with multipleClaimLists. isWantEdit must already be decided here
                        // because it sets each field's read-only flag.
                        for (int i = 0; i < multipleClaimList.getResponse().size(); i++) {
                            List<SurveyClaimFields> surveyClaimFieldsList = new ArrayList<>();
                            for (MultipleClaimList.Response.FieldsList fieldsList : multipleClaimList.getResponse().get(i).getFieldsList()) {
                                SurveyClaimFields surveyClaimFields = new SurveyClaimFields();
                                surveyClaimFields.setQuestionId(fieldsList.getFieldId());
                                surveyClaimFields.setTitle(fieldsList.getName());
                                surveyClaimFields.setType(fieldsList.getType());
                                // Gson reads untyped JSON objects as maps and JSON numbers as
                                // doubles. A list whose first element is a map is therefore
                                // rebuilt into ListDialogResponse items, and an id that arrives as
                                // 12.0 becomes "12.0" as a string and then the int 12. Lists of
                                // plain values, such as stored attachment paths, are kept as they
                                // are.
                                if (fieldsList.getValue() instanceof List) {
                                    List<?> list = (List<?>) fieldsList.getValue();
                                    List<ListDialogResponse> lsdrList = new ArrayList<>();
                                    if(!list.isEmpty() && (list.get(0) instanceof Map)) {
                                        for (Map<String, Object> map : (List<Map<String, Object>>) list) {
                                            ListDialogResponse lsdr = new ListDialogResponse();
                                            if (map.containsKey("id")) {
                                                // Goes through the string form so that both a Double
                                                // and a numeric String value parse the same way.
                                                lsdr.setId(new Double(String.valueOf(map.get("id"))).intValue());
                                            }
                                            if (map.containsKey("task_display_name")) {
                                                lsdr.setTaskDisplayName(String.valueOf(map.get("task_display_name")));
                                            }
                                            if (map.containsKey("total_meter_travelled")) {
                                                lsdr.setTotalMeterTravelled(String.valueOf(map.get("total_meter_travelled")));
                                            }
                                            lsdrList.add(lsdr);
                                        }
                                        surveyClaimFields.setAnswer(lsdrList);
                                    } else {
                                        surveyClaimFields.setAnswer(fieldsList.getValue());
                                    }

                                } else {
                                    surveyClaimFields.setAnswer(fieldsList.getValue());
                                }
                                surveyClaimFields.setDependentFieldName(fieldsList.getDependentFieldName());
                                surveyClaimFields.setDependentApiFields(fieldsList.getDependentApiFields());
                                surveyClaimFields.setMin(fieldsList.getMin());
                                surveyClaimFields.setMax(fieldsList.getMax());
                                surveyClaimFields.setFromDetails(fieldsList.getFromDate());
                                surveyClaimFields.setToDetails(fieldsList.getToDate());
                                surveyClaimFields.setFieldName(fieldsList.getFieldName());
                                surveyClaimFields.setBasicField(fieldsList.getBasicField());
                                surveyClaimFields.setMandatory(fieldsList.getFieldMandatory());
                                surveyClaimFields.setReadOnlyFlag(isWantEdit ? 0 : 1);
                                surveyClaimFields.setPdfFlag(1);
                                // Only these types carry extra server data: per_km_cost has its
                                // rate and travelled total, and tax has its option values.
                                if (fieldsList.getType().equals("per_km_cost")) {
                                    surveyClaimFields.setPerKmCost(fieldsList.getPerKmCost());
                                    surveyClaimFields.setTotalKmTravelled(fieldsList.getTotalKmTravelled());
                                }
                                if (fieldsList.getType().equals("tax")) {
                                    surveyClaimFields.setValues(fieldsList.getValues());
                                }
                                // An empty per-day cost string leaves the field's default cost in
                                // place. Otherwise the text is parsed into the shared per
                                // km/day/bill cost value.
                                if (!fieldsList.getPerDayCost().isEmpty()) {
                                    surveyClaimFields.setPerKmDayBillCost(Double.parseDouble(fieldsList.getPerDayCost()));
                                }
                                if (isWantEdit) {
                                    surveyClaimFieldsList.add(surveyClaimFields);
                                } else {
                                    // Empty attachments are hidden in read-only mode
                                    if (!(fieldsList.getType().equals("attachment") && fieldsList.getValue().toString().isEmpty())) {
                                        surveyClaimFieldsList.add(surveyClaimFields);
                                    }
                                }

                            }

                            // Marks loaded rows so that setCategoryFields locks their category and
                            // subcategory selectors, even when the claim is editable.
                            multipleClaimLists.get(i).setWantRestiction(true);
                            multipleClaimLists.get(i).setDefaultFields(surveyClaimFieldsList);
                        }
                        // The rows are redrawn only once, after every claim's field list has been
                        // set.
                        setCategoryFields();

                        // A second pass over the same flags sets the cancel button. In the pending
                        // read-only case the server can hide it with hideClaimCancel equal to 1,
                        // and once approvalFlag is positive both the action bar and the cancel
                        // button are hidden.
                        if (approvalFlag == 0 && isDraft) {
                            ll_action.setVisibility(View.VISIBLE);
                            tv_cancel_claim.setVisibility(View.VISIBLE);
                        } else if (approvalFlag == 0 && isRevision) {
                            ll_action.setVisibility(View.VISIBLE);
                            tv_cancel_claim.setVisibility(View.VISIBLE);
                        } else if (approvalFlag == 0) {
                            ll_action.setVisibility(View.GONE);
                            tv_cancel_claim.setVisibility(View.VISIBLE);
                            if (multipleClaimList.getHideClaimCancel().intValue() == 1) {
                                tv_cancel_claim.setVisibility(View.GONE);
                            }
                        } else if (approvalFlag > 0) {
                            ll_action.setVisibility(View.GONE);
                            tv_cancel_claim.setVisibility(View.GONE);
                        }
                        // Editable claims also need the policy tree for the category dialogs. That
                        // reply goes through the VIEW branch above, which keeps the loaded rows.
                        if (isWantEdit) {
                            callCategorySubCategoryFields();
                        }

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Submit, update, cancel and delete all share one success and failure flow. They
            // differ only by the jingle, by what the OK button does, and by isFromDelete.
            case "api/update_claim":
            case "api/apply_claim":
            case "api/cancel_delete_claim":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonObject), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The jingle plays for apply and update only, and only when the claim
                        // module has it enabled. Its completion callback does nothing.
                        if(!apiName.equals("api/cancel_delete_claim")){
                            if(ProjectUtils.checkJingleModuleEnable("claim")) {
                                ProjectUtils.playJingleSound(this, (playResource, resourceId) -> {
                                });
                            }
                        }
                        // The success dialog's OK sets RESULT_OK. After a delete it drops the
                        // deleted row, redraws and shows the add button again, so the user can
                        // keep editing. Every other success adds the POSITION extra when one is
                        // known and closes the screen.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                if (isFromDelete) {
                                    if (claimSelectedPos >= 0) {
                                        multipleClaimLists.remove(claimSelectedPos);
                                        setCategoryFields();
                                        ll_add_expense_type.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    if (listSelectedPosition >= 0) {
                                        intent.putExtra("POSITION", listSelectedPosition);
                                    }
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        // On a failed apply or update, OK sends the same rows again through
                        // validateFields(false), which puts claim_attendance_submit_flag in place
                        // of claim_attendance_validation_flag. A failed cancel or delete does
                        // nothing on OK.
                        NativeUtils.callNativeAlert(this, null, "", successResult.getMessage(), true, getString(R.string.ok), getString(R.string.cancel), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (!apiName.equals("api/cancel_delete_claim")) {
                                    validateFields(false);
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
                break;
            // The upload reply fills the field that started the upload. Image, camera, gallery and
            // signature fields hold one value and are replaced. Other types build a list: an empty
            // answer "" becomes [url], and an existing [a] is appended in place to give [a, url].
            case "api/claim_attachments":
                SuccessResult successResultAttach = new Gson().fromJson(NativeUtils.getJsonReader(jsonObject), SuccessResult.class);
                if (successResultAttach != null) {
                    if (successResultAttach.getStatus()) {
                        // selectedUploadPosition and multipleClaimAdapter were set by
                        // callIntentPicker or callSignature before the file was uploaded.
                        if (selectedUploadPosition >= 0) {
                            if (!multipleClaimAdapter.fieldList.isEmpty()) {
                                if (multipleClaimAdapter.fieldList.get(selectedUploadPosition).getType().equals("image")
                                        || multipleClaimAdapter.fieldList.get(this.selectedUploadPosition).getType().equals("image_with_gallery")
                                        || multipleClaimAdapter.fieldList.get(this.selectedUploadPosition).getType().equals("image_with_camera")
                                        || multipleClaimAdapter.fieldList.get(selectedUploadPosition).getType().equals("signature")) {
                                    multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(successResultAttach.getAttachments());
                                } else {
                                    List<String> imageList = new ArrayList<>();
                                    // A non-empty answer is taken to be the List<String> that this
                                    // branch or removeAttachmentView stored earlier.
                                    if (!multipleClaimAdapter.fieldList.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                        imageList = (List<String>) multipleClaimAdapter.fieldList.get(selectedUploadPosition).getAnswer();
                                    }
                                    imageList.add(successResultAttach.getAttachments());
                                    multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(imageList);
                                }
                                if (multipleClaimAdapter != null) {
                                    multipleClaimAdapter.notifyItemChanged(selectedUploadPosition);
                                }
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
    public void onFailureResponse(String apiName, String jsonObject) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int requestCode) {
        // Request code 113 comes from callIntentPicker's camera-only path, and the camera opens
        // only once permission is granted. A denied request does nothing.
        if (requestCode == 113 && isPermissionGranted) {
            if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
                CropImage.startDirectCamera(this);
            }
        }
    }

    @Override
    protected void initViews() {
        FBAnalytics.setEventProperty(this, "ApplyClaim", new Bundle());
        setHeaderCustomActionBar(getString(R.string.act_apply_for_claim));
        // The hasExtra checks keep the defaults (-1 and the empty type) when the caller leaves a
        // value out.
        if (getIntent().hasExtra("CLAIM_ID")) {
            claim_id = getIntent().getIntExtra("CLAIM_ID", -1);
        }
        if (getIntent().hasExtra("POSITION")) {
            listSelectedPosition = getIntent().getIntExtra("POSITION", -1);
        }
        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getStringExtra("TYPE");
        }
        // A screen opened from a notification goes back to the dashboard instead of the previous
        // screen; see onBackPressed.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        ll_add_expense_type = (LinearLayout) findViewById(R.id.ll_add_expense_type);
        ll_dynamic_content = (LinearLayout) findViewById(R.id.ll_dynamic_content);
        ll_action = (LinearLayout) findViewById(R.id.ll_action);
        ll_revision = (LinearLayout) findViewById(R.id.ll_revision);
        rl_view_approved_logs = (RelativeLayout) findViewById(R.id.rl_view_approved_logs);
        tv_label = (TextView) findViewById(R.id.tv_label);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_cancel_claim = (TextView) findViewById(R.id.tv_cancel_claim);
        tv_revision_title = (TextView) findViewById(R.id.tv_revision_title);
        tv_revision_message = (TextView) findViewById(R.id.tv_revision_message);
        tv_submit.setText(LangUtils.getLangData("submit"));
        // Adds one blank claim row. Its category list is filtered by row 0's workflow, because the
        // new row's index is above 0.
        ll_add_expense_type.setOnClickListener(v -> {
            addExpenseType();
        });

        // The first submit always asks the server to run its attendance validation. A resend from
        // the failure dialog skips that flag.
        tv_submit.setOnClickListener(v -> {
            validateFields(true);
        });
        // Cancel asks for confirmation first and then cancels the whole claim through the screen's
        // claim_id. Individual rows are deleted with their close icons instead.
        tv_cancel_claim.setOnClickListener(v -> {
            NativeUtils.callNativeAlert(this, null, "", getString(R.string.act_my_mul_claims_cancel_alert_claims), true, getString(R.string.ok), getString(R.string.cancel), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                    callCancelClaim();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        });
        // Approval logs are always read from the first claim and opened in a cancelable dialog.
        // Nothing opens when the list is empty.
        rl_view_approved_logs.setOnClickListener(v -> {
            if (!multipleClaimLists.get(0).getApprovalLogs().isEmpty()) {
                ClaimsApprovedLogDialog claimsApprovedLogDialog = new ClaimsApprovedLogDialog(this, multipleClaimLists.get(0).getApprovalLogs());
                claimsApprovedLogDialog.show();
                claimsApprovedLogDialog.setCancelable(true);
            }
        });
        // VIEW mode fetches the claim details, and the policy tree follows only if the claim turns
        // out to be editable. Other modes fetch the policy tree at once.
        if (type.equals("VIEW")) {
            setHeaderCustomActionBar(getString(R.string.act_apr_claim_details));
            tv_label.setText(getString(R.string.act_my_mul_claims_applied_claims));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("claim_id", claim_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/applied_cliam_detail", jsonObject, true, false);
        } else {
            callCategorySubCategoryFields();
        }


    }

    /**
     * The request body is an empty JSON object.
     */
    private void callCategorySubCategoryFields() {
        JSONObject dataObject = new JSONObject();
        callPostData("api/claim_category_subcategory_details", dataObject, true, false);
    }

    /**
     * Rebuilds every row from multipleClaimLists. Each add, remove or selection change calls this
     * method, so every row's listeners capture the index the row has now. A row gets its own
     * adapter over its entry's field list, and the adapter passes that index back through the
     * call* methods.
     */
    private void setCategoryFields() {
        ll_dynamic_content.removeAllViews();
        ll_dynamic_content.removeAllViewsInLayout();
        ll_dynamic_content.setVisibility(View.VISIBLE);
        for (int pos = 0; pos < multipleClaimLists.size(); pos++) {
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View ll_policy = vi.inflate(R.layout.row_multiple_claim_policy, null);
            LinearLayout ll_sub_category = ll_policy.findViewById(R.id.ll_sub_category);
            TextView tv_select_category = ll_policy.findViewById(R.id.tv_select_category);
            TextView tv_select_sub_category = ll_policy.findViewById(R.id.tv_select_sub_category);
            ImageView iv_close = ll_policy.findViewById(R.id.iv_close);
            TextView tv_claim_name = ll_policy.findViewById(R.id.tv_claim_name);
            RecyclerView rv_flexi_fields = ll_policy.findViewById(R.id.rv_flexi_fields);
            rv_flexi_fields.setLayoutManager(new LinearLayoutManager(this));
            // The row index and RecyclerView are handed to the adapter. The retail-task result
            // later uses the RecyclerView to post its refresh.
            MultipleClaimAdapter adapter = new MultipleClaimAdapter(this, multipleClaimLists.get(pos).getDefaultFields(), pos, rv_flexi_fields);
            adapter.setHasStableIds(true);
            rv_flexi_fields.setAdapter(adapter);
            // Nested scrolling is turned off so that the outer screen scrolls these field lists
            // rather than each list scrolling by itself.
            ViewCompat.setNestedScrollingEnabled(rv_flexi_fields, false);
            tv_claim_name.setText("Claim " + (pos + 1));
            // While the claim is not approved, a lone first row cannot be closed, so one row hides
            // the icon and two rows show it on both. An approved claim hides every close icon.
            if (approvalFlag <= 0) {
                if (pos == 0 && multipleClaimLists.size() <= 1) {
                    iv_close.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                }
            } else {
                iv_close.setVisibility(View.GONE);
            }
            // Read-only mode disables both selectors and hides every close icon and the add
            // button. In editable mode, only rows loaded from the server get locked selectors.
            if (!isWantEdit) {
                tv_select_category.setEnabled(false);
                tv_select_category.setClickable(false);
                tv_select_sub_category.setEnabled(false);
                tv_select_sub_category.setClickable(false);
                iv_close.setVisibility(View.GONE);
                ll_add_expense_type.setVisibility(View.GONE);
            } else {
                if (multipleClaimLists.get(pos).isWantRestiction()) {
                    tv_select_category.setEnabled(false);
                    tv_select_category.setClickable(false);
                    tv_select_sub_category.setEnabled(false);
                    tv_select_sub_category.setClickable(false);
                }
            }
            // The subcategory selector appears only once a category name is set, which is why new
            // blank rows show only the category selector.
            if (!multipleClaimLists.get(pos).getCategoryName().isEmpty()) {
                tv_select_category.setText(multipleClaimLists.get(pos).getCategoryName());
                ll_sub_category.setVisibility(View.VISIBLE);
                if (!multipleClaimLists.get(pos).getSubCategoryName().isEmpty()) {
                    tv_select_sub_category.setText(multipleClaimLists.get(pos).getSubCategoryName());
                    if (!multipleClaimLists.get(pos).getDefaultFields().isEmpty()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                ll_sub_category.setVisibility(View.GONE);
            }
            // Reads row 0 on every pass, so each row gives the same result for the approval-logs
            // link.
            if (!multipleClaimLists.get(0).getApprovalLogs().isEmpty()) {
                rl_view_approved_logs.setVisibility(View.VISIBLE);
            } else {
                rl_view_approved_logs.setVisibility(View.GONE);
            }
            // finalPos is the row's index at the time of this rebuild. The lambdas below use it to
            // reach the same entry in multipleClaimLists.
            int finalPos = pos;
            // A saved row (claimId above 0) is deleted on the server, and the row is removed only
            // after the success dialog. An unsaved row is removed from the list at once and the
            // rows are redrawn.
            iv_close.setOnClickListener(v -> {
                if (multipleClaimLists.get(finalPos).getClaimId() > 0) {
                    claimSelectedPos = finalPos;
                    callDeleteClaim(multipleClaimLists.get(finalPos).getClaimId());
                } else {
                    multipleClaimLists.remove(finalPos);
                    ll_add_expense_type.setVisibility(View.VISIBLE);
                    setCategoryFields();
                }
            });
            // Row 0 is offered every category, deep-copied through a JSON round trip. Later rows
            // are offered only categories whose categoryWorkflowIds contain row 0's approval
            // workflow id. For example, if row 0 uses workflow 7, a category with ids [3, 7] is
            // listed and one with [3] is not.
            tv_select_category.setOnClickListener(v -> {
                List<ListDialogResponse> categoryList = new ArrayList<>();
                if (finalPos == 0) {
                    categoryList = NativeUtils.jsonToListParser(NativeUtils.pojoToJsonParser(claimPolicyList), ListDialogResponse[].class);
                } else {
                    // If row 0's category was just changed, its workflow id is -1 until a
                    // subcategory is picked, so later rows then match only categories that list
                    // -1.
                    Integer firstApprovalWorkflowId = multipleClaimLists.get(0).getApprovalWorkflowId();
                    int filteredId = firstApprovalWorkflowId.intValue();

                    for (ListDialogResponse response : claimPolicyList) {
                        // Check if the current response contains the filteredId in its categoryWorkflowIds
                        if (response.getCategoryWorkflowIds().contains(filteredId)) {
                            // If yes, add the response to the categoryList
                            categoryList.add((ListDialogResponse) NativeUtils.jsonToPojoParser( NativeUtils.pojoToJsonParser(response), ListDialogResponse.class));
                        }
                    }
                }

                List<ListDialogResponse> finalCategoryList = categoryList;
                new ListDialog(this, "Select Category", finalCategoryList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int whichPosition) {
                        // Picking a category copies its id, name and subcategories. It then clears
                        // the subcategory, limit and fields, and sets the workflow id to -1, so
                        // the workflow id assigned just before does not survive.
                        dialog.dismiss();
                        multipleClaimLists.get(finalPos).setCategoryName(finalCategoryList.get(whichPosition).getName());
                        multipleClaimLists.get(finalPos).setCategoryId(finalCategoryList.get(whichPosition).getId());
                        multipleClaimLists.get(finalPos).setSubCategory(finalCategoryList.get(whichPosition).getSubCategory());
                        multipleClaimLists.get(finalPos).setApprovalWorkflowId(finalCategoryList.get(whichPosition).getApprovalWorkflowId());
                        tv_select_category.setText(finalCategoryList.get(whichPosition).getName());
                        ll_sub_category.setVisibility(View.VISIBLE);

                        multipleClaimLists.get(finalPos).setSubCategoryName("");
                        multipleClaimLists.get(finalPos).setSubCategoryId(-1);
                        multipleClaimLists.get(finalPos).setApprovalWorkflowId(-1);
                        multipleClaimLists.get(finalPos).setReceiptRequiredLimit(0);

                        tv_select_sub_category.setText("");
                        multipleClaimLists.get(finalPos).setDefaultFields(new ArrayList<>());
                        rv_flexi_fields.setVisibility(View.GONE);
                        // Changing row 0's category hides the add button. Picking a subcategory
                        // shows it again according to that policy's multiple-expense flag.
                        if (finalPos == 0) {
                            ll_add_expense_type.setVisibility(View.GONE);
                        }
                        setCategoryFields();

                    }
                }).show();
            });

            // Row 0 sees all subcategories of its category. Later rows see only those on row 0's
            // workflow; for example, with workflow 7, subcategories on workflows 7 and 9 reduce to
            // the one on 7.
            tv_select_sub_category.setOnClickListener(v -> {
                List<ListDialogResponse> subCategoryList = new ArrayList<>();
                if (finalPos == 0) {
                    subCategoryList = multipleClaimLists.get(finalPos).getSubCategory();
                } else {
                    int firstApprovalWorkflowId = multipleClaimLists.get(0).getApprovalWorkflowId();
                    for (ListDialogResponse response : multipleClaimLists.get(finalPos).getSubCategory()) {
                        // Keep only sub categories on the first claim's approval workflow
                        if (response.getApprovalWorkflowId().intValue() == firstApprovalWorkflowId) {
                            subCategoryList.add(response);
                        }
                    }

                }

                List<ListDialogResponse> finalSubCategoryList = subCategoryList;
                new ListDialog(this, "Select Sub Category", finalSubCategoryList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int whichPosition) {
                        dialog.dismiss();
                        multipleClaimLists.get(finalPos).setSubCategoryName(finalSubCategoryList.get(whichPosition).getName());
                        multipleClaimLists.get(finalPos).setSubCategoryId(finalSubCategoryList.get(whichPosition).getId());

                        tv_select_sub_category.setText(finalSubCategoryList.get(whichPosition).getName());
                        // A subcategory with no policy details only records its name and id. The
                        // fields, policy id, receipt limit and workflow stay as they were, and no
                        // redraw happens.
                        if (finalSubCategoryList.get(whichPosition).getClaimPolicyDetails() != null) {
                            // The policy's default fields become this row's form. The
                            // subcategory's workflow id is what later rows are filtered by.
                            multipleClaimLists.get(finalPos).setDefaultFields(finalSubCategoryList.get(whichPosition).getClaimPolicyDetails().getClaimPolicyDefaultFields());
                            multipleClaimLists.get(finalPos).setClaimPolicyId(finalSubCategoryList.get(whichPosition).getClaimPolicyDetails().getClaimPolicyId());
                            multipleClaimLists.get(finalPos).setReceiptRequiredLimit(finalSubCategoryList.get(whichPosition).getClaimPolicyDetails().getReceiptRequiredLimit());
                            multipleClaimLists.get(finalPos).setApprovalWorkflowId(finalSubCategoryList.get(whichPosition).getApprovalWorkflowId());
                            ll_add_expense_type.setVisibility(finalSubCategoryList.get(whichPosition).getClaimPolicyDetails().getMultipleExpense().intValue() == 1 ? View.VISIBLE : View.GONE);
                            rv_flexi_fields.setVisibility(View.VISIBLE);
                            setCategoryFields();
                        }
                    }
                }).show();
            });
            ll_dynamic_content.addView(ll_policy);
        }

        // Requests a new layout and redraw once all the rows have been added.
        ll_dynamic_content.requestLayout();
        ll_dynamic_content.invalidate();
    }

    /**
     * Response is an inner class, so a MultipleClaimList instance is created only to build it. The
     * blank entry is appended and every row is redrawn.
     */
    private void addExpenseType() {
        MultipleClaimList multipleClaimList = new MultipleClaimList();
        MultipleClaimList.Response response = multipleClaimList.new Response();
        multipleClaimLists.add(response);
        setCategoryFields();
    }

    /**
     * Posts the file as an "attachment" upload tagged with image_type "claim". The reply is
     * handled in the api/claim_attachments branch, which writes to the field recorded earlier. The
     * local type hides the field of the same name.
     */
    private void uploadFile(String selectedMediaFile) {
        JSONObject dataObject = new JSONObject();
        String type = "attachment";
        try {
            dataObject.put("image_type", "claim");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", type, selectedMediaFile, dataObject, true);
    }

    /**
     * Records which row adapter and field will receive the file. In camera-only mode it asks for
     * camera permission under code 113, in gallery-only mode it opens the gallery, and otherwise
     * it opens the combined picker.
     */
    public void callIntentPicker(int position, MultipleClaimAdapter adapter) {
        multipleClaimAdapter = adapter;
        selectedUploadPosition = position;
        if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
            checkPermission(113, camPermission);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_GALLERY_ONLY) {
            CropImage.startPickOnlyImageFromGallery(this);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * Stores the list the adapter passes in as the field's whole answer and refreshes that one
     * item.
     */
    public void removeAttachmentView(int position, List<String> updatedList, MultipleClaimAdapter adapter) {
        multipleClaimAdapter = adapter;
        selectedUploadPosition = position;
        multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(updatedList);
        if (multipleClaimAdapter != null) {
            multipleClaimAdapter.notifyItemChanged(selectedUploadPosition);
        }
    }

    /**
     * The map screen replies under INTENT_GPS. Its coordinates and address are stored on the field
     * at this position.
     */
    public void callGpsPicker(int position, MultipleClaimAdapter adapter) {
        multipleClaimAdapter = adapter;
        selectedUploadPosition = position;
        Intent intent = new Intent(this, MapActivity.class);
        startActivityForResult(intent, INTENT_GPS);
    }

    /**
     * Builds the task screen's input from the fields named in this field's dependentApiFields.
     * Each one is passed through getDateFromServerDate, with dropdowns using their display answer.
     * If any of those fields is empty or "[]", the user is shown that field's title and no screen
     * opens.
     */
    public void callClaimRetailTask(int position, int mainParentPosition, MultipleClaimAdapter adapter) {
        multipleClaimAdapter = adapter;
        selectedUploadPosition = position;

        HashMap<String, Object> dependParams = new HashMap<>();
        List<String> dependentArray = adapter.fieldList.get(position).getDependentApiFields();

        for (SurveyClaimFields fieldsList : adapter.fieldList) {
            if (dependentArray.contains(fieldsList.getFieldName())) {
                if (!fieldsList.getAnswer().toString().isEmpty() &&
                        !fieldsList.getAnswer().toString().equals("[]")) {

                    if (fieldsList.getType().equals("dropdown")) {
                        dependParams.put(fieldsList.getFieldName(), NativeUtils.getDateFromServerDate(fieldsList.getDisplayAnswer(), LanvitiaConstant.commonServerDateFormat));
                    } else {
                        dependParams.put(fieldsList.getFieldName(), NativeUtils.getDateFromServerDate(fieldsList.getAnswer().toString(), LanvitiaConstant.commonServerDateFormat));
                    }
                } else {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), fieldsList.getTitle()));
                    return;
                }
            }
        }
        // The current answer is passed on as CURRENT_SELECTED_LIST. An empty or "[]" answer sends
        // an empty list instead.
        List<String> previousList = new ArrayList<>();
        if (!adapter.fieldList.get(position).getAnswer().toString().equals("") && !adapter.fieldList.get(position).getAnswer().toString().equals("[]")) {
            previousList = (List<String>) adapter.fieldList.get(position).getAnswer();
        }
        Intent intentTask = new Intent(this, ClaimRetailTaskActivity.class);
        intentTask.putExtra("TITLE", "Select Task");
        intentTask.putExtra("INPUT_DATA", dependParams);
        intentTask.putExtra("CURRENT_SELECTED_LIST", (Serializable) previousList);
        startActivityForResult(intentTask, INTENT_CLAIM_RETAIL_TASK);
    }



    /**
     * The stored GPS answer is ["lat,lng", address], as built in onActivityResult. For example,
     * "12.9,77.6" is split into LATITUDE "12.9" and LONGITUDE "77.6". Nothing opens when the
     * answer is not a non-empty list.
     */
    public void callGpsView(int position, MultipleClaimAdapter adapter) {
        multipleClaimAdapter = adapter;
        List<String> list = new ArrayList<>();
        if(adapter.fieldList.get(position).getAnswer() instanceof List){
            list = (List<String>) adapter.fieldList.get(position).getAnswer();
        }

        selectedUploadPosition = position;
        if (!list.isEmpty()) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("LATITUDE", list.get(0).split(",")[0]);
            intent.putExtra("LONGITUDE", list.get(0).split(",")[1]);
            intent.putExtra("ADDRESS", list.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    /**
     * The scanner starts with autofocus on and flash off, and its result is stored as the field's
     * answer.
     */
    public void callBarcode(int position, MultipleClaimAdapter adapter) {
        multipleClaimAdapter = adapter;
        selectedUploadPosition = position;
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    /**
     * The signature screen returns a file path, which is uploaded like any other attachment, and
     * the upload reply stores it as a single value.
     */
    public void callSignature(int position, MultipleClaimAdapter adapter) {
        multipleClaimAdapter = adapter;
        selectedUploadPosition = position;
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("MODULE_NAME", "claim");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 200 is read as a picked file. Images go to the cropper. A PDF of up to 2048 KB
            // is uploaded directly, so a 1500 KB PDF is sent and a 3000 KB one gets the size
            // alert. Any other type is rejected.
            case 200:
                if (resultCode == RESULT_OK) {
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    if (imageUri != null) {
                        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                            String type = ImageUtils.getMimeType(this, imageUri);
                            if (type != null && type.contains("image")) {

                                CropImage.activity(imageUri)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setInitialCropWindowPaddingRatio(0)
                                        .setMultiTouchEnabled(true).start(this);

                            } else if (type != null && type.contains("pdf")) {

                                File file = ImageUtils.convertUriToFile(this, imageUri);
                                if (file.exists()) {
                                    if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                        uploadFile(file.getAbsolutePath());

                                    } else {
                                        commonHepAlert(getString(R.string.file_size_alert));
                                    }
                                }
                            } else {
                                commonHepAlert(getString(R.string.file_not_support));
                            }


                        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                            String type = ImageUtils.getMimeType(this, imageUri);
                            if (type != null) {
                                if (type.contains("image")) {
                                    CropImage.activity(imageUri)
                                            .setGuidelines(CropImageView.Guidelines.ON)
                                            .setInitialCropWindowPaddingRatio(0)
                                            .setMultiTouchEnabled(true).start(this);
                                } else if (type.contains("pdf")) {
                                    Uri resultUri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
                                    File file = new File(URI.create(resultUri.toString()));
                                    if (file.exists()) {
                                        if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                            uploadFile(file.getAbsolutePath());
                                        } else {
                                            commonHepAlert(getString(R.string.file_size_alert));
                                        }
                                    }
                                } else {
                                    commonHepAlert(getString(R.string.file_not_support));
                                }
                            }

                        }
                    }
                }
                break;
            // Code 203 is read as a crop result. RESULT_OK uploads the cropped file if it exists,
            // and 204 shows the cropper's error text.
            case 203:
                if (resultCode == RESULT_OK || resultCode == 204) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                        File file = new File(URI.create(result.getUri().toString()));
                        if (file.exists()) {
                            uploadFile(file.getAbsolutePath());
                        }
                    } else if (resultCode == 204) {
                        commonHepAlert("Cropping failed: " + result.getError());
                    }
                }
                break;
            case INTENT_GPS:
                // Stores ["lat,lng", address], the same shape that callGpsView splits, and
                // refreshes the whole adapter.
                if (resultCode == RESULT_OK) {
                    List<String> geo_locations = new ArrayList<>();
                    geo_locations.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                    geo_locations.add(data.getStringExtra("ADDRESS"));
                    multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(geo_locations);
                    if (multipleClaimAdapter != null) {
                        multipleClaimAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case INTENT_SIGNATURE:
                // The returned URL extra is used as a local path and uploaded only if that file
                // exists.
                if (resultCode == RESULT_OK && data != null) {
                    String imagePath = data.getStringExtra("URL");
                    if (imagePath != null) {
                        NativeUtils.ErrorLog("Cropping", "" + imagePath);
                        File file = new File(imagePath);
                        if (file.exists()) {
                            uploadFile(file.getAbsolutePath());
                        }
                    }
                }
                break;
            case INTENT_BARCODE_CAPTURE:
                // The scanner's result is accepted with result code 0, the value of
                // RESULT_CANCELED, so the Barcode extra decides whether anything was scanned. A
                // missing barcode falls back to successNoAlert.
                if (resultCode == 0) {
                    if (data != null) {
                        Barcode barcode = data.getParcelableExtra("Barcode");
                        if (barcode != null) {
                            multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                            if (multipleClaimAdapter != null) {
                                multipleClaimAdapter.notifyDataSetChanged();
                            }
                        } else {
                            NativeUtils.successNoAlert(this);

                        }
                    }

                }
                break;
            case INTENT_CLAIM_RETAIL_TASK:
                // Stores the chosen tasks and adds up their totalMeterTravelled values, skipping
                // empty or non-numeric text. The sum is rounded half-up to at most two decimals,
                // so "1200.456" plus "300.1" gives "1500.56".
                if (resultCode == RESULT_OK) {
                    if(data != null){
                        List<ListDialogResponse> selectedList = (List<ListDialogResponse>) data.getSerializableExtra("SELECTED_LIST");
                        multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(selectedList);

                        double distance = 0;
                        for(ListDialogResponse response : selectedList){
                            if(!response.getTotalMeterTravelled().isEmpty()){
                                try {
                                    distance += Double.parseDouble(response.getTotalMeterTravelled());
                                }catch (NumberFormatException e){

                                }
                            }
                        }

                        DecimalFormat df = new DecimalFormat("#.##");
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        String roundedF = df.format(distance);

                        // Searches from the task field onward for the first field whose fieldName
                        // equals the task field's dependentFieldName, and writes the rounded sum
                        // there with setTotalKmTravelled.
                        for(int i=selectedUploadPosition; i < multipleClaimAdapter.fieldList.size(); i++){
                            if(Objects.equals(multipleClaimAdapter.fieldList.get(i).getFieldName(),multipleClaimAdapter.fieldList.get(selectedUploadPosition).getDependentFieldName())){
                                multipleClaimAdapter.fieldList.get(i).setTotalKmTravelled(roundedF);
                                break;
                            }
                        }

                        if (multipleClaimAdapter != null) {
                            // The refresh is posted to the RecyclerView's queue, so it runs on a
                            // later pass rather than inside this result callback.
                            multipleClaimAdapter.recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    multipleClaimAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }
                break;
        }
    }


    /**
     * Checks the rows in order and stops at the first one with no category, no subcategory or an
     * invalid field, showing one alert and posting nothing. A row whose field list is empty
     * passes, but it adds nothing to the result array.
     */
    private void validateFields(boolean checkValidationForCategory) {
        boolean isValidate = true;
        JSONObject jsonObject;
        JSONArray multipleClaimJson = new JSONArray();
        for (int pos = 0; pos < multipleClaimLists.size(); pos++) {
            if (multipleClaimLists.get(pos).getCategoryId() <= 0) {
                isValidate = false;
                commonHepAlert(getString(R.string.act_apply_claim_sel_cat));
                break;
            } else if (multipleClaimLists.get(pos).getSubCategoryId() <= 0) {
                isValidate = false;
                commonHepAlert(getString(R.string.act_app_claim_sel_sub_cat));
                break;
            } else if (!multipleClaimLists.get(pos).getDefaultFields().isEmpty()) {
                isValidate = validateSubCategoryFields(multipleClaimJson, multipleClaimLists.get(pos).getDefaultFields(), multipleClaimLists.get(pos).getCategoryId(), multipleClaimLists.get(pos).getSubCategoryId(), multipleClaimLists.get(pos).getClaimPolicyId(), multipleClaimLists.get(pos).getClaimId(), multipleClaimLists.get(pos).getReceiptRequiredLimit());
                if (!isValidate) {
                    break;
                }
            }
        }

        if (isValidate) {
            jsonObject = new JSONObject();
            // The payload is draft_flag plus the result array, with update_flag in VIEW mode. The
            // first submit sends claim_attendance_validation_flag 1, and a resend sends
            // claim_attendance_submit_flag true instead.
            try {
                jsonObject.put("draft_flag", isDraft ? 1 : 0);
                jsonObject.put("result", multipleClaimJson);
                if (type.equals("VIEW")) {
                    jsonObject.put("update_flag", 1);
                }
                if (checkValidationForCategory) {
                    jsonObject.put("claim_attendance_validation_flag", 1);
                } else {
                    jsonObject.put("claim_attendance_submit_flag", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared so that the success dialog closes the screen instead of removing a row.
            isFromDelete = false;
            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
            if (type.equals("VIEW")) {
                callPostData("api/update_claim", jsonObject, true, false);
            } else {
                callPostData("api/apply_claim", jsonObject, true, false);
            }

        }

    }

    /**
     * Walks one row's fields in list order. The first invalid field shows its alert and returns
     * false, and the row is not added. A valid row appends a single object to multipleClaimJson,
     * with every tax field merged into one "tax" entry with field_id 0.
     */
    private boolean validateSubCategoryFields(JSONArray multipleClaimJson, List<SurveyClaimFields> fields, int category_id, int sub_category_id, int claim_policy_id, int claim_id_from, int receiptRequiredLimit) {
        boolean isValidate = true;
        JSONArray fieldValue = new JSONArray();
        JSONArray tax = new JSONArray();
        int isCheckTax = 0;
        double receiptMaxAmt = 0;
        for (int j = 0; j < fields.size(); j++) {
            String valueId = fields.get(j).getAnswer().toString().trim();
            String fieldName = fields.get(j).getTitle();
            String fieldType = fields.get(j).getType();
            String min = fields.get(j).getMin();
            String max = fields.get(j).getMax();
            // Basic attachment fields become mandatory when the amount seen so far is above
            // receiptRequiredLimit. That amount is set only by a claim_amount field met earlier in
            // the loop, so with limit 500 an earlier claim of 800 requires a receipt and 400 does
            // not. An attachment listed before the claim amount sees 0.
            if(fieldType.equals("attachment") || fieldType.equals("multiple_image") || fieldType.equals("multiple_image_with_camera") || fieldType.equals("multiple_image_with_gallery")){
                if(fields.get(j).getBasicField() == 1){
                    fields.get(j).setMandatory(receiptMaxAmt > receiptRequiredLimit ? 1 : 0);
                }
            }

            // Empty means "" or "[]", the string form of an empty list. fromtodatetime is left out
            // here because its parts are checked separately below.
            if ((valueId.equals("") || valueId.equals("[]")) && (fields.get(j).getMandatory() == 1 && !fieldType.equals("fromtodatetime"))) {
                isValidate = false;
                // Choice-type fields get a "please select" alert, typed and media fields get an
                // "is mandatory" alert, and signature, per_km_cost and per_day_cost get wording of
                // their own.
                if (fieldType.equals("barcode") || fieldType.equals("rating") || fieldType.equals("gps") ||
                        fieldType.equals("gps_without_address") || fieldType.equals("date") || fieldType.equals("time") ||
                        fieldType.equals("datetime") || fieldType.equals("date_time") || fieldType.equals("fromtodate")
                        || fieldType.equals("fromtotime") || fieldType.equals("radio") || fieldType.equals("checkbox") ||
                        fieldType.equals("drop_down_single") || fieldType.equals("dropdown") || fieldType.equals("tax")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), fieldName));
                } else if (fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number") ||
                        fieldType.equals("text_area") || fieldType.equals("text") || fieldType.equals("text_char") || fieldType.equals("decimal_number") || fieldType.equals("amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else if (fieldType.equals("image") || fieldType.equals("attachment") || fieldType.equals("multiple_image") || fieldType.equals("multiple_image_with_camera") || fieldType.equals("multiple_image_with_gallery") ||
                        fieldType.equals("image_with_gallery") || fieldType.equals("image_with_camera")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else if (fieldType.equals("signature")) {
                    commonHepAlert(getString(R.string.please_add_signature));
                } else if (fieldType.equals("bill_amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else if (fieldType.equals("per_km_cost")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), "Total kms travelled"));
                } else if (fieldType.equals("per_day_cost")) {
                    // For per_day_cost the alert names the first missing date, From before To, and
                    // names the field only when both dates are set.
                    if (fields.get(j).getFromDetails().equals("")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), "Select From date"));
                    } else if (fields.get(j).getToDetails().equals("")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), "Select To date"));
                    } else {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                    }
                } else if (fieldType.equals("claim_amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                }
                break;

            } else {
                // Value rules for fields that are filled in or optional. Each failure alerts and
                // breaks out of the loop, except the rating check, which lets the loop go on to
                // the next field.
                if (fieldType.equals("rating") && valueId.equals("0")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), fieldName));
                    isValidate = false;
                } else if (fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number") ||
                        fieldType.equals("text_area") || fieldType.equals("text") || fieldType.equals("text_char") || fieldType.equals("decimal_number")) {
                    // For text-like types min is a length. With min "3", the value "ab" fails the
                    // length check.
                    if (!min.equals("")) {
                        if (valueId.length() < Integer.parseInt(min)) {
                            isValidate = false;
                            commonHepAlert(String.format(getString(R.string.minimum_char_alert), fieldName, min));
                            break;
                        }
                    }
                    if (fieldType.equals("email")) {
                        if (!DeviceUtils.isValidEmail(valueId)) {
                            isValidate = false;
                            commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                            break;
                        }
                    }
                } else if (fieldType.equals("amount")) {
                    // An empty amount minimum becomes "0", so every amount must be above zero, at
                    // least min, and at most max when max is set. With max "1000", 0 fails the
                    // first test and 1500 fails the last.
                    if (min.equals("")) {
                        min = "0";
                    }
                    if (!min.equals("") && !valueId.equals("") && Double.parseDouble(valueId) <= 0) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.greater_than_alert), fieldName));
                        break;
                    } else if (!min.equals("") && !valueId.equals("") && Double.parseDouble(valueId) < Double.parseDouble(min)) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), fieldName, min));
                        break;
                    } else if (!max.equals("") && !valueId.equals("") && Double.parseDouble(valueId) > Double.parseDouble(max)) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.less_than_equal_to), fieldName, max));
                        break;
                    }
                } else if (fieldType.equals("fromtodatetime")) {
                    // An optional range is checked only once any part of it is filled, and a
                    // mandatory one always. The From pair is getFromDetails and getToDetails, and
                    // the To pair is getFromEndDetails and getToEndDetails. Either pair with an
                    // empty part stops validation.
                    if (fields.get(j).getMandatory() == 0) {
                        // An optional range is checked only once any part of it is filled
                        if (!fields.get(j).getFromDetails().equals("") || !fields.get(j).getFromEndDetails().equals("")) {
                            if (fields.get(j).getFromDetails().equals("") || fields.get(j).getToDetails().equals("")) {
                                isValidate = false;
                                commonHepAlert(String.format("Select 'From' in %s", fieldName));
                                break;
                            } else {
                                if (fields.get(j).getFromEndDetails().equals("") || fields.get(j).getToEndDetails().equals("")) {
                                    isValidate = false;
                                    commonHepAlert(String.format("Select 'To' in %s", fieldName));
                                    break;
                                }
                            }
                        }
                    } else if (fields.get(j).getMandatory() == 1) {
                        if (fields.get(j).getFromDetails().equals("") || fields.get(j).getToDetails().equals("")) {
                            isValidate = false;
                            commonHepAlert(String.format("Select 'From' in %s", fieldName));
                            break;
                        } else if (fields.get(j).getFromEndDetails().equals("") || fields.get(j).getToEndDetails().equals("")) {
                            isValidate = false;
                            commonHepAlert(String.format("Select 'To' in %s", fieldName));
                            break;

                        }
                    }

                } else if (fieldType.equals("per_km_cost") && valueId.equals("0")) {
                    if (fields.get(j).getMandatory() == 1) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.is_mandatory), "Total kms travelled"));
                        break;

                    }
                } else if ((valueId.equals("") || valueId.equals("[]")) && fields.get(j).getMandatory() == 1 && fieldType.equals("attachment")) {
                    isValidate = false;
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                    break;
                }
                // Records the claim amount for the receipt rule at the top of the loop. Only
                // fields after this one see the new value.
                if (fields.get(j).getType().equals("claim_amount") && !valueId.equals("")) {
                    receiptMaxAmt = Double.parseDouble(valueId);
                }
                // These cost types also need a non-zero rate or amount in perKmDayBillCost,
                // whatever their answer.
                if (fields.get(j).getType().equals("per_day_cost") || fields.get(j).getType().equals("per_km_cost") || fields.get(j).getType().equals("bill_amount")) {
                    if (fields.get(j).getPerKmDayBillCost() == 0) {
                        isValidate = false;
                        if (fields.get(j).getType().equals("per_day_cost")) {
                            commonHepAlert("per day cost should be greater than zero");
                        } else if (fields.get(j).getType().equals("per_km_cost")) {
                            commonHepAlert("per km cost should be greater than zero");
                        } else if (fields.get(j).getType().equals("bill_amount")) {
                            commonHepAlert("bill amount should be greater than zero");
                        }
                        break;

                    }
                }
                // Claim amount bounds work like amount, except that an empty min skips the
                // positive and minimum tests. A non-zero getAnswerMaxClaimAmount adds another
                // ceiling, and an empty value is rejected last.
                if (fieldType.equals("claim_amount")) {
                    if (!min.equals("") && !valueId.equals("") && Double.parseDouble(valueId) <= 0) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.greater_than_alert), fieldName));
                        break;
                    } else if (!min.equals("") && !valueId.equals("") && Double.parseDouble(valueId) < Double.parseDouble(min)) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), fieldName, min));
                        break;
                    } else if (!max.equals("") && !valueId.equals("") && Double.parseDouble(valueId) > Double.parseDouble(max)) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.less_than_equal_to), fieldName, max));
                        break;
                    } else if (fields.get(j).getAnswerMaxClaimAmount() != 0 && !valueId.equals("") && Double.parseDouble(valueId) > fields.get(j).getAnswerMaxClaimAmount()) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.less_than_equal_to), fieldName, fields.get(j).getAnswerMaxClaimAmount().toString()));
                        break;
                    } else if (valueId.equals("")) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                        break;

                    }
                }

                JSONObject jsonObjectField = new JSONObject();
                try {
                    // Tax fields get no id, name or type, so their object stays "{}" and is
                    // skipped below. Their data goes into the tax array instead.
                    if (!fields.get(j).getType().equals("tax")) {
                        jsonObjectField.put("field_id", fields.get(j).getQuestionId());
                        jsonObjectField.put("field_name", fields.get(j).getFieldName());
                        jsonObjectField.put("field_type", fields.get(j).getType());
                    }
                    // per_day_cost sends the per-day cost as field_value and its answer as
                    // total_days.
                    if (fields.get(j).getType().equals("per_day_cost")) {
                        jsonObjectField.put("from_date", fields.get(j).getFromDetails());
                        jsonObjectField.put("to_date", fields.get(j).getToDetails());
                        jsonObjectField.put("per_day_cost", fields.get(j).getPerKmDayBillCost());
                        jsonObjectField.put("total_days", fields.get(j).getAnswer().toString());
                        jsonObjectField.put("field_value", fields.get(j).getPerKmDayBillCost());

                    } else if (fields.get(j).getType().equals("per_km_cost")) {
                        // An empty answer or "0.0" for per km cost stops validation at this point.
                        // Because this break comes from inside the try block, the row is not
                        // added.
                        if (!fields.get(j).getAnswer().toString().equals("") && !fields.get(j).getAnswer().toString().equals("0.0")) {
                            jsonObjectField.put("per_km_cost", fields.get(j).getPerKmDayBillCost());
                            jsonObjectField.put("total_km_travelled", fields.get(j).getTotalKmTravelled());
                            jsonObjectField.put("field_value", fields.get(j).getPerKmDayBillCost());
                        } else {
                            isValidate = false;
                            commonHepAlert("'total km travelled' in 'per km cost' should be greater than zero");
                            break;
                        }

                    } else if (fields.get(j).getType().equals("bill_amount")) {
                        jsonObjectField.put("field_value", fields.get(j).getAnswer().toString());
                    } else if (fields.get(j).getType().equals("tax")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tax_name", fields.get(j).getQuestionId());
                        jsonObject.put("percentage", fields.get(j).getAnswer().toString());
                        tax.put(jsonObject);
                        isCheckTax = 1;
                    } else if (fields.get(j).getType().equals("dropdown_claim_retail_task")) {
                        JSONArray jsonArray = new JSONArray();
                        if (fields.get(j).getAnswer() instanceof List) {
                            List<ListDialogResponse> selectedIds = (List<ListDialogResponse>) fields.get(j).getAnswer();
                            for (ListDialogResponse response : selectedIds) {
                                jsonArray.put(response.getId());
                            }
                        }
                        jsonObjectField.put("field_value", jsonArray);
                    } else if (fields.get(j).getAnswer() instanceof List) {
                        List<String> mediaImageList = (List<String>) fields.get(j).getAnswer();
                        JSONArray jsonArray = new JSONArray();
                        for (int k = 0; k < mediaImageList.size(); k++) {
                            if (!mediaImageList.get(k).equals("EMPTY")) {
                                jsonArray.put(mediaImageList.get(k));
                            }
                        }
                        jsonObjectField.put("field_value", jsonArray);
                    } else {
                        jsonObjectField.put("field_value", fields.get(j).getAnswer());
                    }
                    if (!jsonObjectField.toString().equals("{}")) {
                        fieldValue.put(jsonObjectField);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject taxObject;
        // At most one tax entry is added per row, after every other field, even when several tax
        // fields exist.
        if (isCheckTax != 0) {
            try {
                taxObject = new JSONObject();
                taxObject.put("field_id", 0);
                taxObject.put("field_name", "tax");
                taxObject.put("field_type", "tax");
                taxObject.put("field_value", tax);
                fieldValue.put(taxObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A failed row leaves multipleClaimJson unchanged, because the whole row object is built
        // only on success.
        if (isValidate) {
            JSONObject jsonMultipleObject = new JSONObject();
            try {
                jsonMultipleObject.put("category_id", category_id);
                jsonMultipleObject.put("sub_category_id", sub_category_id);
                jsonMultipleObject.put("claim_policy_id", claim_policy_id);
                jsonMultipleObject.put("fields", fieldValue);
                // Only saved rows carry claim_id. Rows without it are treated as new by the apply
                // or update call.
                if (claim_id_from > 0) {
                    jsonMultipleObject.put("claim_id", claim_id_from);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            multipleClaimJson.put(jsonMultipleObject);
        }
        return isValidate;
    }

    /**
     * Cancels the whole claim through the screen's claim_id. isFromDelete is cleared so that
     * success closes the screen.
     */
    private void callCancelClaim() {
        isFromDelete = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("claim_id", claim_id);
            jsonObject.put("cancel_flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/cancel_delete_claim", jsonObject, true, false);
    }

    /**
     * Deletes one saved row by its own id. isFromDelete makes the success dialog remove the row at
     * claimSelectedPos instead of closing the screen.
     */
    private void callDeleteClaim(int claimId) {
        isFromDelete = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("claim_id", claimId);
            jsonObject.put("delete_flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/cancel_delete_claim", jsonObject, true, false);
    }

    @Override
    public void onBackPressed() {
        // A screen opened from a notification starts the dashboard and then finishes, instead of
        // going back normally.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
