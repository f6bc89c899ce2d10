/*
 * Builds and submits an expense made of one or more claims, each with a category, a sub-category
 * and a list of server-defined fields, and shows existing expenses for viewing or editing.
 * initViews reads the intent extras and, in VIEW mode, first requests the claim details and then,
 * only if editing is allowed, the category list; otherwise it requests the category list at once,
 * and that reply adds one blank claim. Every server reply comes back through onSuccessResponse,
 * keyed by the request path. setCategoryFields rebuilds one row per entry of multipleClaimLists,
 * each row with its own MultipleClaimAdapter. Adapters call back into the call* methods, which
 * store the adapter and field position in shared fields so that onActivityResult and the
 * attachment upload reply know which field to fill. validateFields turns every claim into JSON
 * through validateSubCategoryFields before posting an apply or update request.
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

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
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
import com.lanvitia.peopledesk.models.tl_activitys.ClaimApprovalDetailsResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.models.youtab.claims.MultipleClaimFieldsResult;
import com.lanvitia.peopledesk.models.youtab.claims.MultipleClaimList;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.teamleader.approval.claims.ClaimsApprovedLogDialog;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.io.Serializable;
import java.math.RoundingMode;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides hooks of LanvitiaBaseActivity. Requests go out through callPostData or callPostUpload
 * with an API path, and that same path is the tag that onSuccessResponse switches on. So a new
 * endpoint needs both a call and a matching case there. The rows, pickers and validation all read
 * and write the list fields declared below rather than passing data between methods.
 */
public class ApplyExpenseActivity extends LanvitiaBaseActivity {

    // ----------Global Variables----------//
    LinearLayout ll_add_expense_type, ll_dynamic_content, ll_action, ll_revision;
    RelativeLayout rl_parent, rl_view_approved_logs;
    TextView tv_header, tv_submit, tv_expense_id, tv_expense_date, tv_revision_title, tv_revision_message;

    /**
     * Adapter of the claim row whose field last opened a picker, scanner, map or upload. Each row
     * builds its own adapter in setCategoryFields. Each call* method overwrites this field
     * together with selectedUploadPosition, so only one pending field result can be tracked at a
     * time. onActivityResult and the attachment reply write the answer into this adapter's
     * fieldList at that position.
     */
    MultipleClaimAdapter multipleClaimAdapter;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. They are kept apart
     * from the literal 200 and 203 cases there, which handle the image chooser and cropper
     * results.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;
    public final int INTENT_CLAIM_RETAIL_TASK = 104;
    /**
     * Category list from the category reply, each entry carrying its sub-categories and their
     * claim policy details. The first claim row is offered a copy of the whole list, while later
     * rows only see categories that share the first claim's approval workflow.
     */
    List<ListDialogResponse> claimPolicyList = new ArrayList<>();
    /**
     * One entry per claim row on screen, in display order. The row label is index + 1, so index 0
     * shows "Claim 1". Row lambdas capture their index, so any removal or addition here must be
     * followed by setCategoryFields to rebuild rows and indexes.
     */
    List<MultipleClaimList.Response> multipleClaimLists = new ArrayList<>();
    List<ClaimApprovalDetailsResponse.ApprovalLog> approvalLogs = new ArrayList<>();
    /**
     * sdf_sql parses the server and intent form "yyyy-MM-dd". sdf_date formats the header date as
     * "dd/MM/yyyy". sdf_sql also parses the per-day-cost dates and the expense age check.
     */
    SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * type equal to "VIEW" means an existing expense is opened: its details are fetched, saving
     * posts to update_claim with update_flag, and the category reply keeps the loaded claims. Any
     * other value creates a new expense.
     */
    private String expenseDate = "", type = "", fromDate = "", toDate = "";
    /**
     * selectedUploadPosition indexes the current adapter's fieldList and starts at -1.
     * listSelectedPosition comes from the caller and is echoed back as POSITION on success.
     * approvalFlag stays -1 until the details reply sets it, and it decides whether row close
     * icons show. claimSelectedPos is the row whose server delete is pending.
     */
    private int selectedUploadPosition = -1, listSelectedPosition = -1, approvalFlag = -1, claimSelectedPos = -1;
    private int expenseId = -1;
    /**
     * isWantEdit starts true, so new expenses are editable. In VIEW mode the details reply sets
     * it, and it then controls read-only fields, the action bar, the close icons and whether the
     * category list is fetched. isFromDelete tells the shared save-reply handler to remove a row
     * instead of finishing.
     */
    private boolean isDraft = false, isRevision = false, isFromDelete = false, isWantEdit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and this activity to the base class, which sets up the screen.
        super.onCreate(savedInstanceState, R.layout.activity_apply_multiple_expense, this);
    }

    @Override
    public boolean callLocationMain() {
        // Answers the base class's location query with false; the matching onLocationResponse
        // callback below does nothing.
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String tag, String response) {
        // Each case parses the reply with Gson through NativeUtils.getJsonReader. A null parse or
        // a false status falls back to NativeUtils.successNoAlert, so nothing on screen changes in
        // that case.
        switch (tag) {
            case "api/claim_category_subcategory_details":
                MultipleClaimFieldsResult multipleClaimFieldsResult = new Gson().fromJson(NativeUtils.getJsonReader(response), MultipleClaimFieldsResult.class);
                if (multipleClaimFieldsResult != null) {
                    if (multipleClaimFieldsResult.getStatus()) {
                        // The category list is replaced, not merged, so a repeated request never
                        // duplicates categories.
                        claimPolicyList.clear();
                        claimPolicyList.addAll(multipleClaimFieldsResult.getClaimPolicyDetails());

                        // For a new expense the claim list is cleared and one blank claim is
                        // added, so the form always opens with "Claim 1". In VIEW mode the claims
                        // already loaded from the details reply are kept, and only the add-claim
                        // button visibility is worked out from the first claim's sub-category
                        // policy.
                        if (!type.equals("VIEW")) {
                            multipleClaimLists.clear();
                            rl_parent.setVisibility(View.VISIBLE);
                            ll_action.setVisibility(View.VISIBLE);

                            addExpenseType();
                        } else {
                            if (!multipleClaimLists.isEmpty()) {
                                rl_parent.setVisibility(View.VISIBLE);
                                List<ListDialogResponse> selectedSubCategories = new ArrayList<>();
                                // The first claim decides whether more claims may be added. For
                                // example, a policy with multipleClaims 0 and multipleExpense 1
                                // shows the add button, while multipleClaims 1 hides it whatever
                                // multipleExpense is. If the category or sub-category is not in
                                // the fetched list, no branch runs and the button keeps its
                                // current visibility.
                                int firstCategory = multipleClaimLists.get(0).getCategoryId();
                                int subCategory = multipleClaimLists.get(0).getSubCategoryId();

                                for (ListDialogResponse response1 : claimPolicyList) {
                                    if (response1.getId() == firstCategory) {
                                        selectedSubCategories.addAll(response1.getSubCategory());
                                        break;
                                    }
                                }
                                for (ListDialogResponse response2 : selectedSubCategories) {
                                    if (response2.getId() == subCategory) {
                                        if (response2.getClaimPolicyDetails().getMultipleClaims() == 1) {
                                            ll_add_expense_type.setVisibility(View.GONE);
                                        } else {
                                            ll_add_expense_type.setVisibility(response2.getClaimPolicyDetails().getMultipleExpense() == 1 ? View.VISIBLE : View.GONE);
                                        }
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
            case "api/claim_attachments":
                SuccessResult surveyResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (surveyResponse != null) {
                    if (surveyResponse.getStatus()) {
                        // The position comes from callIntentPicker or callSignature. Single-image
                        // and signature field types replace their answer with the uploaded URL.
                        // Any other type keeps a list of URLs and appends the new one, so
                        // uploading "b" to a field holding ["a"] gives ["a", "b"].
                        if (selectedUploadPosition >= 0 && !multipleClaimAdapter.fieldList.isEmpty()) {
                            if (multipleClaimAdapter.fieldList.get(selectedUploadPosition).getType().equals("image") || multipleClaimAdapter.fieldList.get(selectedUploadPosition).getType().equals("image_with_gallery") || multipleClaimAdapter.fieldList.get(selectedUploadPosition).getType().equals("image_with_camera") || multipleClaimAdapter.fieldList.get(selectedUploadPosition).getType().equals("signature")) {
                                multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(surveyResponse.getAttachments());
                            } else {
                                List<String> attachment_url_array = new ArrayList<>();
                                // An answer whose text is empty means no attachment yet, so a new
                                // list is started. Otherwise the stored answer is cast to a string
                                // list and appended to in place.
                                if (!multipleClaimAdapter.fieldList.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    attachment_url_array = (List<String>) multipleClaimAdapter.fieldList.get(selectedUploadPosition).getAnswer();
                                }
                                attachment_url_array.add(surveyResponse.getAttachments());
                                multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(attachment_url_array);
                            }
                            if (multipleClaimAdapter != null) {
                                multipleClaimAdapter.notifyItemChanged(selectedUploadPosition);
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Apply, update and delete replies share this handling. Only isFromDelete, set by
            // callDeleteClaim and cleared by validateFields, decides whether a success removes a
            // row or closes the screen.
            case "api/cancel_delete_claim":
            case "api/apply_claim":
            case "api/update_claim":
                SuccessResult saveResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (saveResult != null) {
                    if (saveResult.getStatus()) {
                        commonHepAlertCallBack(saveResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface alert) {
                                Intent intent = new Intent();
                                // The result code -1 is Activity.RESULT_OK, so the caller is told
                                // something changed, even when the success came from a delete and
                                // the screen stays open.
                                ApplyExpenseActivity.this.setResult(-1, intent);
                                // A confirmed server delete removes the row recorded in
                                // claimSelectedPos. If rows remain, the form is rebuilt and the
                                // add button shown. If the last row was removed, a blank claim is
                                // added so the form never has zero rows.
                                if (isFromDelete) {
                                    if (claimSelectedPos >= 0) {
                                        isFromDelete = false;
                                        multipleClaimLists.remove(claimSelectedPos);
                                        if (multipleClaimLists.size() > 0) {
                                            setCategoryFields();
                                            ll_add_expense_type.setVisibility(View.VISIBLE);
                                        } else {
                                            addExpenseType();
                                        }
                                    }
                                } else {
                                    // For apply or update, the caller's list position, when one
                                    // was passed in, is put on the result intent and the screen
                                    // closes.
                                    if (listSelectedPosition >= 0) {
                                        intent.putExtra("POSITION", listSelectedPosition);
                                    }
                                    ApplyExpenseActivity.this.finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface alert) {

                            }
                        });

                    } else {
                        // The server's rejection message is shown with OK and Cancel; what OK does
                        // is decided per tag just below.
                        NativeUtils.callNativeAlert(this, null, "", saveResult.getMessage(), true, getString(R.string.ok), getString(R.string.cancel), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface alert) {
                                // Pressing OK on an apply or update rejection resubmits with
                                // validate=false, so the request carries claim_attendance_submit_flag
                                // instead of the validation flag. On a refused delete OK only closes.
                                if (!tag.equals("api/cancel_delete_claim")) {
                                    validateFields(false);
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface alert) {
                            }
                        });
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/expenses/claim_details":
                MultipleClaimList claimList = new Gson().fromJson(NativeUtils.getJsonReader(response), MultipleClaimList.class);
                if (claimList != null) {
                    if (claimList.getStatus()) {
                        // Logs and claims are cleared before adding, so a repeated details request
                        // replaces rather than appends. The view-logs button shows only when at
                        // least one approval log exists.
                        approvalLogs.clear();
                        approvalLogs.addAll(claimList.getApprovalLogs());
                        multipleClaimLists.clear();
                        multipleClaimLists.addAll(claimList.getResponse());
                        rl_parent.setVisibility(View.VISIBLE);
                        rl_view_approved_logs.setVisibility(approvalLogs.isEmpty() ? View.GONE : View.VISIBLE);
                        isDraft = claimList.getDraftFlag() == 1;
                        isRevision = claimList.getRevisionFlag() == 1;
                        approvalFlag = claimList.getApprovalFlag();
                        // Approval flag 0 with a draft or revision marks the expense editable and
                        // shows the action bar; a revision also shows its title and message
                        // banner. Flag 0 with neither, or any positive flag, makes it read-only
                        // and hides the actions. A negative flag matches no branch and leaves
                        // isWantEdit at its current value.
                        if (approvalFlag == 0 && isDraft) {
                            ll_action.setVisibility(View.VISIBLE);
                            isWantEdit = true;
                        } else if (approvalFlag == 0 && isRevision) {
                            ll_action.setVisibility(View.VISIBLE);
                            ll_revision.setVisibility(View.VISIBLE);
                            tv_revision_message.setText(claimList.getRevisionText());
                            tv_revision_title.setText(claimList.getRevisionTitle());
                            isWantEdit = true;
                        } else if (approvalFlag == 0) {
                            isWantEdit = false;
                            ll_action.setVisibility(View.GONE);
                        } else if (approvalFlag > 0) {
                            isWantEdit = false;
                            ll_action.setVisibility(View.GONE);
                        }

                        // Each server field is turned into a SurveyClaimFields object, the form
                        // the row adapters and validateSubCategoryFields work with. The result
                        // becomes the claim's default field list.
                        for (int i = 0; i < claimList.getResponse().size(); i++) {
                            List<SurveyClaimFields> defaultFields = new ArrayList<>();
                            for (MultipleClaimList.Response.FieldsList fieldsList : claimList.getResponse().get(i).getFieldsList()) {
                                SurveyClaimFields surveyClaimFields = new SurveyClaimFields();
                                surveyClaimFields.setQuestionId(fieldsList.getFieldId());
                                surveyClaimFields.setTitle(fieldsList.getName());
                                surveyClaimFields.setType(fieldsList.getType());
                                // Gson parses untyped JSON objects into maps and numbers into
                                // doubles. That is why ids are rebuilt through Double: an id of 12
                                // arrives as 12.0, becomes the string "12.0", and then the int 12.
                                // Only id, task_display_name and total_meter_travelled are copied
                                // into each ListDialogResponse.
                                if (fieldsList.getValue() instanceof List) {
                                    List fieldValue = (List) fieldsList.getValue();
                                    List<ListDialogResponse> complexValue = new ArrayList<>();
                                    // An empty list or a list of plain values, such as attachment
                                    // URLs or GPS strings, is stored unchanged as the answer.
                                    if (!fieldValue.isEmpty() && fieldValue.get(0) instanceof Map) {
                                        // COMPLEX LIST DATA
                                        List<Map> complexFieldValues = (List<Map>) fieldValue;
                                        for (Map item : complexFieldValues) {
                                            ListDialogResponse value = new ListDialogResponse();
                                            if (item.containsKey("id")) {
                                                value.setId(new Double(String.valueOf(item.get("id"))).intValue());
                                            }
                                            if (item.containsKey("task_display_name")) {
                                                value.setTaskDisplayName(String.valueOf(item.get("task_display_name")));
                                            }
                                            if (item.containsKey("total_meter_travelled")) {
                                                value.setTotalMeterTravelled(String.valueOf(item.get("total_meter_travelled")));
                                            }
                                            complexValue.add(value);
                                        }
                                        surveyClaimFields.setAnswer(complexValue);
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
                                // The read-only flag follows isWantEdit, so a locked expense shows
                                // all its fields as read-only. pdfFlag is set to 1 for every
                                // loaded field.
                                surveyClaimFields.setReadOnlyFlag(isWantEdit ? 0 : 1);
                                surveyClaimFields.setPdfFlag(1);

                                if (fieldsList.getType().equals("per_km_cost")) {
                                    surveyClaimFields.setPerKmCost(fieldsList.getPerKmCost());
                                    surveyClaimFields.setTotalKmTravelled(fieldsList.getTotalKmTravelled());
                                }
                                if (fieldsList.getType().equals("tax")) {
                                    surveyClaimFields.setValues(fieldsList.getValues());
                                }
                                // Any field type with a non-empty per-day cost string gets it
                                // parsed as a double. An unparsable string would throw here,
                                // because no handler surrounds the parse.
                                if (!fieldsList.getPerDayCost().isEmpty()) {
                                    surveyClaimFields.setPerKmDayBillCost(Double.parseDouble(fieldsList.getPerDayCost()));
                                }
                                // per_day_cost fields get the expense window from the FROM_DATE
                                // and TO_DATE extras. validateSubCategoryFields later requires the
                                // chosen from and to dates to fall inside this window.
                                if (fieldsList.getType().equals("per_day_cost")) {
                                    surveyClaimFields.setExpenseToDate(toDate);
                                    surveyClaimFields.setExpenseFromDate(fromDate);
                                }

                                // Drops a field only when the expense is read-only, the field is
                                // an attachment, and its value text is empty. For example, a
                                // locked claim with an attachment value of "" loses that row,
                                // while an editable claim keeps it so the user can still upload.
                                if (isWantEdit || !fieldsList.getType().equals("attachment") || !fieldsList.getValue().toString().isEmpty()) { // FILTER EMPTY READ ONLY ATTACHMENT
                                    defaultFields.add(surveyClaimFields);
                                }
                            }
                            // Marks every loaded claim as restricted, which makes
                            // setCategoryFields lock its category and sub-category pickers so
                            // saved claims keep their policy.
                            multipleClaimLists.get(i).setWantRestiction(true);
                            multipleClaimLists.get(i).setDefaultFields(defaultFields);
                        }
                        // SET ADAPTER
                        setCategoryFields();
                        // The category list is only needed for adding or changing claims, so it is
                        // requested only when the expense is editable. Its reply then sets the
                        // add-button visibility from the first claim.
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
        }
    }

    @Override
    public void onFailureResponse(String tag, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllGranted, int permissionFor) {
        // 113 is the code that callIntentPicker passes to checkPermission. The camera opens only
        // when every requested permission was granted and camera-only attachment mode is still
        // set.
        if (permissionFor == 113 && isAllGranted) {
            if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
                CropImage.startDirectCamera(this);
            }
        }
    }

    @Override
    protected void initViews() {
        Bundle bundle = new Bundle();
        FBAnalytics.setEventProperty(this, "ApplyExpense", bundle);

        setHeaderCustomActionBar(getString(R.string.act_apply_for_claim));
        // Each extra is read only when present, so the field defaults above stand otherwise: an
        // empty type means a new expense, and expenseId stays -1.
        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getStringExtra("TYPE");
        }
        if (getIntent().hasExtra("POSITION")) {
            listSelectedPosition = getIntent().getIntExtra("POSITION", -1);
        }
        if (getIntent().hasExtra("EXPENSE_ID")) {
            expenseId = getIntent().getIntExtra("EXPENSE_ID", -1);
        }
        if (getIntent().hasExtra("EXPENSE_DATE")) {
            expenseDate = getIntent().getStringExtra("EXPENSE_DATE");
        }
        if (getIntent().hasExtra("FROM_DATE")) { // FIELD SPECIFIC VALUE [PER DAY COST]
            fromDate = getIntent().getStringExtra("FROM_DATE");
        }
        if (getIntent().hasExtra("TO_DATE")) { // FIELD SPECIFIC VALUE [PER DAY COST]
            toDate = getIntent().getStringExtra("TO_DATE");
        }

        ll_add_expense_type = findViewById(R.id.ll_add_expense_type);
        ll_dynamic_content = findViewById(R.id.ll_dynamic_content);
        ll_action = findViewById(R.id.ll_action);
        ll_revision = findViewById(R.id.ll_revision);
        rl_parent = findViewById(R.id.rl_parent);
        rl_view_approved_logs = findViewById(R.id.rl_view_approved_logs);
        tv_header = findViewById(R.id.tv_header);
        tv_submit = findViewById(R.id.tv_save);
        tv_expense_id = findViewById(R.id.tv_expense_id);
        tv_expense_date = findViewById(R.id.tv_expense_date);
        tv_revision_title = findViewById(R.id.tv_revision_title);
        tv_revision_message = findViewById(R.id.tv_revision_message);
        tv_expense_id.setText("EX-" + expenseId);

        // VIEW mode loads the claim details first, and that reply decides whether the category
        // list is fetched. A new expense asks for categories right away, and that reply adds the
        // first blank claim.
        if (type.equals("VIEW")) {
            setHeaderCustomActionBar(getString(R.string.act_apr_claim_details));
            tv_header.setText(getString(R.string.act_my_mul_claims_applied_claims));
            // FETCH CLAIM DETAILS AND APPROVAL LOGS
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expense_id", expenseId);
                jsonObject.put("activity_date", expenseDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/expenses/claim_details", jsonObject, true, false);
        } else {
            callCategorySubCategoryFields();
        }

        // Shows the expense date in display form. If EXPENSE_DATE was missing or malformed, the
        // parse fails, the trace is printed and the date text stays as the layout set it.
        try {
            Date date = sdf_sql.parse(expenseDate);
            tv_expense_date.setText(sdf_date.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // ----------On Click----------//
        tv_submit.setOnClickListener(v -> validateFields(true));
        ll_add_expense_type.setOnClickListener(v -> addExpenseType());

        // The dialog opens only when the details reply supplied logs. The button itself is hidden
        // when there are none.
        rl_view_approved_logs.setOnClickListener(v -> {
            if (!approvalLogs.isEmpty()) {
                ClaimsApprovedLogDialog logDialog = new ClaimsApprovedLogDialog(this, approvalLogs);
                logDialog.show();
                logDialog.setCancelable(true);
            }
        });
    }

    /**
     * Posts the expense id, which is -1 for a new expense, to fetch the categories. The reply is
     * handled in the api/claim_category_subcategory_details case of onSuccessResponse.
     */
    private void callCategorySubCategoryFields() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("expense_id", expenseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/claim_category_subcategory_details", jsonObject, true, false);
    }

    /**
     * Rebuilds every claim row from multipleClaimLists. Each row gets a new inflated view, a new
     * adapter over that claim's default fields, and listeners that capture the row index. Callers
     * change the list first and then call this to bring the screen in line with it.
     */
    private void setCategoryFields() {
        ll_dynamic_content.removeAllViews();
        ll_dynamic_content.removeAllViewsInLayout();
        ll_dynamic_content.setVisibility(View.VISIBLE);

        for (int i = 0; i < multipleClaimLists.size(); i++) {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_multiple_claim_policy, null);
            final LinearLayout ll_sub_category = view.findViewById(R.id.ll_sub_category);
            final TextView tv_select_category = view.findViewById(R.id.tv_select_category);
            final TextView tv_select_sub_category = view.findViewById(R.id.tv_select_sub_category);
            final TextView tvClaimName = view.findViewById(R.id.tv_claim_name);
            final ImageView ivClose = view.findViewById(R.id.iv_close);
            final RecyclerView rv_flexi_fields = view.findViewById(R.id.rv_flexi_fields);
            rv_flexi_fields.setLayoutManager(new LinearLayoutManager(ApplyExpenseActivity.this));
            // Listeners capture this index. It stays correct only because every addition or
            // removal in multipleClaimLists is followed by a full rebuild.
            final int finalPos = i;
            final MultipleClaimAdapter multipleClaimAdapter = new MultipleClaimAdapter(ApplyExpenseActivity.this, multipleClaimLists.get(finalPos).getDefaultFields(), finalPos, rv_flexi_fields);
            multipleClaimAdapter.setHasStableIds(true);
            rv_flexi_fields.setAdapter(multipleClaimAdapter);
            ViewCompat.setNestedScrollingEnabled(rv_flexi_fields, false);

            tvClaimName.setText("Claim " + (finalPos + 1));

            // Close icons show while the expense is unapproved, including -1 for a new expense,
            // and hide once approvalFlag is positive. A read-only expense hides them again just
            // below.
            if (approvalFlag <= 0) {
                ivClose.setVisibility(View.VISIBLE);
            } else {
                ivClose.setVisibility(View.GONE);
            }

            // Read-only expenses lock both pickers and hide the close and add controls. Restricted
            // rows, meaning claims loaded from the server, only lock the pickers and can still be
            // deleted.
            if (!isWantEdit) {
                tv_select_category.setEnabled(false);
                tv_select_category.setClickable(false);
                tv_select_sub_category.setEnabled(false);
                tv_select_sub_category.setClickable(false);
                ivClose.setVisibility(View.GONE);
                ll_add_expense_type.setVisibility(View.GONE);
            } else if (multipleClaimLists.get(finalPos).isWantRestiction()) {
                tv_select_category.setEnabled(false);
                tv_select_category.setClickable(false);
                tv_select_sub_category.setEnabled(false);
                tv_select_sub_category.setClickable(false);
            }

            // An empty category name marks a blank new claim, so the sub-category picker stays
            // hidden until a category is chosen.
            if (!multipleClaimLists.get(finalPos).getCategoryName().equals("")) {
                tv_select_category.setText(multipleClaimLists.get(finalPos).getCategoryName());
                ll_sub_category.setVisibility(View.VISIBLE);
                if (!multipleClaimLists.get(finalPos).getSubCategoryName().equals("")) {
                    tv_select_sub_category.setText(multipleClaimLists.get(finalPos).getSubCategoryName());
                    if (!multipleClaimLists.get(finalPos).getDefaultFields().isEmpty()) {
                        multipleClaimAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                ll_sub_category.setVisibility(View.GONE);
            }

            // Saved claims, those with a claim id above 0, are deleted on the server first and
            // removed from the list only in the success reply. Unsaved claims are removed locally
            // at once and the form is rebuilt.
            ivClose.setOnClickListener(v -> NativeUtils.callNativeAlert(ApplyExpenseActivity.this, null, "", getString(R.string.act_beat_custom_delete_activity), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface alert) {
                    if (multipleClaimLists.get(finalPos).getClaimId() > 0) {
                        claimSelectedPos = finalPos;
                        callDeleteClaim(multipleClaimLists.get(finalPos).getClaimId());
                    } else {
                        multipleClaimLists.remove(finalPos);
                        setCategoryFields();
                        ll_add_expense_type.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNegative(DialogInterface alert) {
                }
            }));

            // Row 0 gets a deep copy of every category through a JSON round trip. Later rows get
            // copies of only the categories whose workflow id list contains the first claim's
            // workflow id. For example, if the first claim has workflow 7, a category listing [3,
            // 7] is offered and one listing only [3] is not.
            tv_select_category.setOnClickListener(v -> {
                List<ListDialogResponse> listResponse = new ArrayList<>();
                if (finalPos == 0) {
                    listResponse = NativeUtils.jsonToListParser(NativeUtils.pojoToJsonParser(claimPolicyList), ListDialogResponse[].class);
                } else {
                    int workFlowId = multipleClaimLists.get(0).getApprovalWorkflowId();
                    for (ListDialogResponse response : claimPolicyList) {
                        if (response.getCategoryWorkflowIds().contains(workFlowId)) {
                            listResponse.add((ListDialogResponse) NativeUtils.jsonToPojoParser(NativeUtils.pojoToJsonParser(response), ListDialogResponse.class));
                        }
                    }
                }
                List<ListDialogResponse> listResponse2 = listResponse;
                new ListDialog(ApplyExpenseActivity.this, "Select Category", listResponse2, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int which) {
                        // Choosing a category resets every value that came from the previous
                        // sub-category: sub-category name and id, the receipt limit, the override
                        // and revision flags, and the fields. The category's workflow id is stored
                        // and then set to -1 with the rest, so the row has workflow -1 until a
                        // sub-category is picked.
                        dialog.dismiss();
                        multipleClaimLists.get(finalPos).setCategoryName(listResponse2.get(which).getName());
                        multipleClaimLists.get(finalPos).setCategoryId(listResponse2.get(which).getId());
                        multipleClaimLists.get(finalPos).setSubCategory(listResponse2.get(which).getSubCategory());
                        multipleClaimLists.get(finalPos).setApprovalWorkflowId(listResponse2.get(which).getApprovalWorkflowId());
                        tv_select_category.setText(listResponse2.get(which).getName());
                        ll_sub_category.setVisibility(View.VISIBLE);
                        multipleClaimLists.get(finalPos).setSubCategoryName("");
                        multipleClaimLists.get(finalPos).setSubCategoryId(-1);
                        multipleClaimLists.get(finalPos).setApprovalWorkflowId(-1);
                        multipleClaimLists.get(finalPos).setReceiptRequiredLimit(0);
                        multipleClaimLists.get(finalPos).setApprovalOverridden(0);
                        multipleClaimLists.get(finalPos).setApproverRevision(0);
                        multipleClaimLists.get(finalPos).setApprovalOverriddenClaimAmount(0);
                        tv_select_sub_category.setText("");
                        multipleClaimLists.get(finalPos).setDefaultFields(new ArrayList<>());
                        rv_flexi_fields.setVisibility(View.GONE);
                        // A category change in the first row hides the add button, because later
                        // rows are filtered against the first claim's selections. The sub-category
                        // pick then decides whether the button returns.
                        if (finalPos == 0) {
                            ll_add_expense_type.setVisibility(View.GONE);
                        }
                        setCategoryFields();
                    }
                }).show();
            });

            // Row 0 is offered every sub-category of its category. Later rows only see
            // sub-categories that have policy details and match the first claim's workflow id,
            // override flag, overridden claim amount and approver revision, so every claim in one
            // expense follows the same approval path.
            tv_select_sub_category.setOnClickListener(v -> {
                List<ListDialogResponse> listResponse1 = new ArrayList<>();
                if (finalPos == 0) {
                    listResponse1 = multipleClaimLists.get(finalPos).getSubCategory();
                } else {
                    int workflowId = multipleClaimLists.get(0).getApprovalWorkflowId();
                    int overridden = multipleClaimLists.get(0).getApprovalOverridden();
                    int overriddenClaimAmount = multipleClaimLists.get(0).getApprovalOverriddenClaimAmount();
                    int revision = multipleClaimLists.get(0).getApproverRevision();
                    for (ListDialogResponse response : multipleClaimLists.get(finalPos).getSubCategory()) {
                        if (response.getApprovalWorkflowId() == workflowId) {
                            if (response.getClaimPolicyDetails() != null) {
                                if (response.getClaimPolicyDetails().getApprovalOverriddenClaimAmount() == overriddenClaimAmount &&
                                        response.getClaimPolicyDetails().getApprovalOverridden() == overridden &&
                                        response.getClaimPolicyDetails().getApproverRevision() == revision) {
                                    listResponse1.add(response);
                                }
                            }
                        }
                    }
                }
                List<ListDialogResponse> listResponse3 = listResponse1;
                new ListDialog(ApplyExpenseActivity.this, "Select Sub Category", listResponse3, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int subCategoryPos) {
                        dialog.dismiss();

                        if (listResponse3.get(subCategoryPos).getClaimPolicyDetails() != null) {
                            // The expense date must lie within the policy's age limit; see
                            // checkExpenseAgeInDays. A policy with multipleClaims 1 is accepted
                            // only in row 0, because later rows are refused here.
                            if (!checkExpenseAgeInDays(listResponse3.get(subCategoryPos).getClaimPolicyDetails().getExpenseAgeInDays())) {
                                commonHepAlert(getString(R.string.act_my_mul_claims_exceed_days_alert));
                                return;
                            }
                            if (finalPos > 0 && listResponse3.get(subCategoryPos).getClaimPolicyDetails().getMultipleClaims() == 1) { // ONLY FIRST MULTIPLE CLAIMS WILL ACCEPT
                                commonHepAlert(getString(R.string.act_my_mul_claims_allowence_alert));
                                return;
                            }
                        }

                        multipleClaimLists.get(finalPos).setSubCategoryName(listResponse3.get(subCategoryPos).getName());
                        multipleClaimLists.get(finalPos).setSubCategoryId(listResponse3.get(subCategoryPos).getId());
                        tv_select_sub_category.setText(listResponse3.get(subCategoryPos).getName());

                        // A sub-category without policy details only sets its name and id. The
                        // row's fields stay as they were and no rebuild happens.
                        if (listResponse3.get(subCategoryPos).getClaimPolicyDetails() != null) {
                            List<SurveyClaimFields> list = new ArrayList<>();
                            for (SurveyClaimFields fields : listResponse3.get(subCategoryPos).getClaimPolicyDetails().getClaimPolicyDefaultFields()) {

                                // per_day_cost fields get the expense window from the intent, as
                                // in the details reply, so both new and loaded claims are
                                // range-checked alike.
                                if (fields.getType().equals("per_day_cost")) {
                                    fields.setExpenseToDate(toDate);
                                    fields.setExpenseFromDate(fromDate);
                                }
                                list.add(fields);
                            }
                            multipleClaimLists.get(finalPos).setDefaultFields(list);
                            multipleClaimLists.get(finalPos).setClaimPolicyId(listResponse3.get(subCategoryPos).getClaimPolicyDetails().getClaimPolicyId());
                            multipleClaimLists.get(finalPos).setApprovalWorkflowId(listResponse3.get(subCategoryPos).getApprovalWorkflowId());
                            multipleClaimLists.get(finalPos).setReceiptRequiredLimit(listResponse3.get(subCategoryPos).getClaimPolicyDetails().getReceiptRequiredLimit());
                            multipleClaimLists.get(finalPos).setApprovalOverridden(listResponse3.get(subCategoryPos).getClaimPolicyDetails().getApprovalOverridden());
                            multipleClaimLists.get(finalPos).setApproverRevision(listResponse3.get(subCategoryPos).getClaimPolicyDetails().getApproverRevision());
                            multipleClaimLists.get(finalPos).setApprovalOverriddenClaimAmount(listResponse3.get(subCategoryPos).getClaimPolicyDetails().getApprovalOverriddenClaimAmount());

                            // Same add-button rule as in the category reply: multipleClaims 1
                            // hides it, otherwise multipleExpense 1 shows it.
                            if (listResponse3.get(subCategoryPos).getClaimPolicyDetails().getMultipleClaims() == 1) {
                                ll_add_expense_type.setVisibility(View.GONE);
                            } else {
                                ll_add_expense_type.setVisibility(listResponse3.get(subCategoryPos).getClaimPolicyDetails().getMultipleExpense() == 1 ? View.VISIBLE : View.GONE);
                            }

                            rv_flexi_fields.setVisibility(View.VISIBLE);
                            setCategoryFields();
                        }
                    }
                }).show();
            });
            ll_dynamic_content.addView(view);
        }
        ll_dynamic_content.requestLayout();
        ll_dynamic_content.invalidate();
    }

    /**
     * Response is an inner class, so a throwaway MultipleClaimList is created only to construct a
     * blank claim. The add button hides until a sub-category policy allows more claims, and the
     * rebuild shows the new row.
     */
    private void addExpenseType() {
        MultipleClaimList multipleClaimList = new MultipleClaimList();
        MultipleClaimList.Response addExpenseTypeChecking = multipleClaimList.new Response();
        multipleClaimLists.add(addExpenseTypeChecking);
        ll_add_expense_type.setVisibility(View.GONE);
        setCategoryFields();
    }

    /**
     * Uploads the file as the "attachment" part, tagged as a claim image. The reply fills the
     * field at selectedUploadPosition in the current adapter, so both must be set before any
     * upload starts.
     */
    private void uploadFile(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "claim");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", path, jsonObject, true);
    }

    /**
     * Records the row adapter and field index, then chooses by session mode: camera-only goes
     * through the permission check and onRequestPermissionsResult, gallery-only opens the gallery,
     * and otherwise a chooser opens. All three come back in onActivityResult, where images are
     * cropped and PDFs uploaded directly.
     */
    public void callIntentPicker(int position, MultipleClaimAdapter multipleClaimAdapter) {
        this.multipleClaimAdapter = multipleClaimAdapter;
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
     * Stores the attachment list left after the adapter removed an entry and redraws that field
     * only.
     */
    public void removeAttachmentView(int position, List<String> image_url_array, MultipleClaimAdapter multipleClaimAdapter) {
        this.multipleClaimAdapter = multipleClaimAdapter;
        selectedUploadPosition = position;
        multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(image_url_array);
        if (multipleClaimAdapter != null) {
            multipleClaimAdapter.notifyItemChanged(selectedUploadPosition);
        }
    }

    /**
     * Opens the map picker with no preset location. The result is stored as a latitude and
     * longitude string plus an address in the INTENT_GPS case of onActivityResult.
     */
    public void callGpsPicker(int position, MultipleClaimAdapter multipleClaimAdapter) {
        this.multipleClaimAdapter = multipleClaimAdapter;
        selectedUploadPosition = position;
        startActivityForResult(new Intent(this, MapActivity.class), INTENT_GPS);
    }

    /**
     * Opens the task picker with the expense date, this field's current selection, and a list
     * built from getRemainingTaskIds that is adjusted by the current selection. The chosen tasks
     * come back in the INTENT_CLAIM_RETAIL_TASK case, which also fills the dependent distance
     * field.
     */
    public void callClaimRetailTask(int position, int mainParentPosition, MultipleClaimAdapter multipleClaimAdapter) {
        this.multipleClaimAdapter = multipleClaimAdapter;
        selectedUploadPosition = position;

        Map<String, String> inputParams = new HashMap<>();
        if (inputParams.isEmpty()) {
            inputParams.put("activity_date", expenseDate);
        }
        List<ListDialogResponse> selectedList = new ArrayList<>();
        // An answer whose text is empty or "[]" means no tasks are selected yet. Otherwise the
        // answer is taken to be a ListDialogResponse list.
        if (!multipleClaimAdapter.fieldList.get(position).getAnswer().toString().isEmpty() && !multipleClaimAdapter.fieldList.get(position).getAnswer().toString().equals("[]")) {
            selectedList = (List<ListDialogResponse>) multipleClaimAdapter.fieldList.get(position).getAnswer();
        }

        List<Integer> remainingSelectedList = getRemainingTaskIds(position, multipleClaimAdapter);
        for (ListDialogResponse response : selectedList) {
            remainingSelectedList.remove(response.getId());
        }

        Intent intent = new Intent(this, ClaimRetailTaskActivity.class);
        intent.putExtra("TITLE", "Select Task");
        intent.putExtra("INPUT_DATA", (Serializable) inputParams);
        intent.putExtra("CURRENT_SELECTED_LIST", (Serializable) selectedList);
        intent.putExtra("REMAINING_SELECTED_LIST", (Serializable) remainingSelectedList);
        startActivityForResult(intent, INTENT_CLAIM_RETAIL_TASK);
    }

    /**
     * Collects the task ids held by every field, in every claim, whose type matches the field at
     * position, including that field itself. For example, if claim 1 holds tasks [4, 5] and claim
     * 2 holds [6] in such fields, the result is [4, 5, 6]. Answers that are not lists add nothing.
     */
    private List<Integer> getRemainingTaskIds(int position, MultipleClaimAdapter multipleClaimAdapter) {
        List<Integer> remainingTasks = new ArrayList<>();
        for (MultipleClaimList.Response res : multipleClaimLists) {
            for (SurveyClaimFields fields : res.getDefaultFields()) {
                if (fields.getType().equals(multipleClaimAdapter.fieldList.get(position).getType())) {
                    if (fields.getAnswer() instanceof List) {
                        List<ListDialogResponse> list = (List<ListDialogResponse>) fields.getAnswer();
                        for (ListDialogResponse response : list) {
                            remainingTasks.add(response.getId());
                        }
                    }
                }
            }
        }
        return remainingTasks;
    }

    /**
     * The GPS answer is a two-item list: "latitude,longitude" followed by the address, the same
     * layout the INTENT_GPS result writes. The map opens prefilled only when that list is
     * non-empty; otherwise nothing happens.
     */
    public void callGpsView(int position, MultipleClaimAdapter multipleClaimAdapter) {
        this.multipleClaimAdapter = multipleClaimAdapter;
        List<String> gps = new ArrayList<>();
        if (multipleClaimAdapter.fieldList.get(position).getAnswer() instanceof List) {
            gps = (List<String>) multipleClaimAdapter.fieldList.get(position).getAnswer();
        }
        selectedUploadPosition = position;
        if (!gps.isEmpty()) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("LATITUDE", (gps.get(0).split(",")[0]));
            intent.putExtra("LONGITUDE", (gps.get(0).split(",")[1]));
            intent.putExtra("ADDRESS", (gps.get(1)));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    /**
     * Opens the barcode scanner with autofocus on and flash off. The scanned raw value becomes the
     * field's answer in onActivityResult.
     */
    public void callBarcode(int position, MultipleClaimAdapter multipleClaimAdapter) {
        this.multipleClaimAdapter = multipleClaimAdapter;
        selectedUploadPosition = position;
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    /**
     * The signature screen returns a local file path. It is uploaded, and the upload reply stores
     * the resulting URL as this field's answer.
     */
    public void callSignature(int position, MultipleClaimAdapter multipleClaimAdapter) {
        this.multipleClaimAdapter = multipleClaimAdapter;
        selectedUploadPosition = position;
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("MODULE_NAME", "claim");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Handles the chooser for file and content URIs. Images go to the cropper, whose
            // result arrives as 203. PDFs up to 2048 KB are uploaded directly, so a 2049 KB PDF
            // gets the size alert. Other types get the unsupported-file alert, and a content URI
            // with no MIME type does nothing.
            case 200: // PICK IMAGE CHOOSER
                if (resultCode == RESULT_OK) {
                    Uri uri = CropImage.getPickImageResultUri(this, data);
                    if (uri != null) {
                        if ("file".equalsIgnoreCase(uri.getScheme())) {
                            String mime = ImageUtils.getMimeType(this, uri);
                            if (mime != null && mime.contains("image")) {
                                CropImage.activity(uri)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setInitialCropWindowPaddingRatio(0)
                                        .setMultiTouchEnabled(true)
                                        .start(this);
                            } else if (mime != null && mime.contains("pdf")) {
                                File file = ImageUtils.convertUriToFile(this, uri);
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
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            String mime = ImageUtils.getMimeType(this, uri);
                            if (mime != null) {
                                if (mime.contains("image")) {
                                    CropImage.activity(uri)
                                            .setGuidelines(CropImageView.Guidelines.ON)
                                            .setInitialCropWindowPaddingRatio(0)
                                            .setMultiTouchEnabled(true)
                                            .start(this);
                                } else if (mime.contains("pdf")) {
                                    // A content URI has no usable path of its own, so the PDF is
                                    // first copied to an output file and that file is checked and
                                    // uploaded.
                                    Uri path = ImageUtils.convertContentUriToFile(this, uri, ImageUtils.getContentOutputUri(this, uri));
                                    File file = new File(URI.create(path.toString()));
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
            case 203: // CROP IMAGE
                // A successful crop uploads the cropped file named by the result URI. 204 reports
                // the cropper's error message. Any other code, such as a cancel, is ignored.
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
                if (resultCode == RESULT_OK) {
                    List<String> gps = new ArrayList<>();
                    // Stores the two-item layout that callGpsView reads back: "latitude,longitude"
                    // and then the address.
                    gps.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                    gps.add(data.getStringExtra("ADDRESS"));
                    multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(gps);
                    if (multipleClaimAdapter != null) {
                        multipleClaimAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case INTENT_BARCODE_CAPTURE:
                // The scanner reports success with CommonStatusCodes.SUCCESS rather than
                // RESULT_OK. A missing barcode in a successful result falls back to
                // successNoAlert.
                if (resultCode == CommonStatusCodes.SUCCESS) {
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
            case INTENT_SIGNATURE:
                if (resultCode == RESULT_OK && data != null) {
                    String signatureUrl = data.getStringExtra("URL");
                    if (signatureUrl != null) {
                        NativeUtils.ErrorLog("Cropping", "" + signatureUrl);
                        File file = new File(signatureUrl);
                        if (file.exists()) {
                            uploadFile(file.getAbsolutePath());
                        }
                    }
                }
                break;
            case INTENT_CLAIM_RETAIL_TASK:
                if (resultCode == RESULT_OK && data != null) {
                    // The selected tasks become the answer. Their travelled distances are then
                    // summed, skipping empty or unparsable values, and rounded half-up to at most
                    // two decimals. For example, 1200.5 and 300.125 sum to 1500.625, which is
                    // written as "1500.63".
                    List<ListDialogResponse> list = (List<ListDialogResponse>) data.getSerializableExtra("SELECTED_LIST");
                    multipleClaimAdapter.fieldList.get(selectedUploadPosition).setAnswer(list);

                    // TOTAL DISTANCE IS SET ON THE DEPENDENT FIELD.
                    double totalDistance = 0;
                    for (ListDialogResponse value : list) {
                        if (!value.getTotalMeterTravelled().isEmpty()) {
                            try {
                                double taskDistance = Double.parseDouble(value.getTotalMeterTravelled());
                                totalDistance += taskDistance;
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    DecimalFormat range = new DecimalFormat("#.##");
                    range.setRoundingMode(RoundingMode.HALF_UP);
                    String calculatedDistance = range.format(totalDistance);
                    // The search starts at the picker field and moves down the list, so only a
                    // later field whose name equals the picker's dependent field name receives the
                    // total, and only the first such field.
                    for (int i = selectedUploadPosition; i < multipleClaimAdapter.fieldList.size(); i++) {
                        if (Objects.equals(multipleClaimAdapter.fieldList.get(i).getFieldName(), multipleClaimAdapter.fieldList.get(selectedUploadPosition).getDependentFieldName())) {
                            multipleClaimAdapter.fieldList.get(i).setTotalKmTravelled(calculatedDistance);
                            break;
                        }
                    }
                    if (multipleClaimAdapter != null) {
                        // The refresh is posted to the row's RecyclerView so that it runs on a
                        // later pass of the message loop.
                        multipleClaimAdapter.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                multipleClaimAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * validate is true from the submit button and adds claim_attendance_validation_flag. It is
     * false when OK is pressed on a server rejection, which sends claim_attendance_submit_flag
     * instead. Each claim needs a category and sub-category, and its fields must pass
     * validateSubCategoryFields. The first failure alerts and stops, so nothing is posted.
     */
    private void validateFields(boolean validate) {
        // Cleared so that a successful save reply closes the screen rather than taking the delete
        // path.
        isFromDelete = false;
        boolean isValidate = true;
        JSONArray resultArray = new JSONArray();
        if (!multipleClaimLists.isEmpty()) {
            for (int i = 0; i < multipleClaimLists.size(); i++) {
                if (multipleClaimLists.get(i).getCategoryId() <= 0) {
                    commonHepAlert(getString(R.string.act_apply_claim_sel_cat));
                    isValidate = false;
                    break;
                } else {
                    if (multipleClaimLists.get(i).getSubCategoryId() <= 0) {
                        commonHepAlert(getString(R.string.act_app_claim_sel_sub_cat));
                        isValidate = false;
                        break;
                    } else {
                        // A claim with an empty field list passes without adding anything to
                        // resultArray, so it is left out of the posted result.
                        if (!multipleClaimLists.get(i).getDefaultFields().isEmpty()) {
                            isValidate = validateSubCategoryFields(resultArray, multipleClaimLists.get(i).getDefaultFields(), multipleClaimLists.get(i).getCategoryId(), multipleClaimLists.get(i).getSubCategoryId(), multipleClaimLists.get(i).getClaimPolicyId(), multipleClaimLists.get(i).getClaimId(), multipleClaimLists.get(i).getReceiptRequiredLimit());
                            if (!isValidate) {
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            commonHepAlert(getString(R.string.act_apply_claim_pls_add_claim));
            isValidate = false;
        }

        // draft_flag is sent as 1 on every save. VIEW mode adds update_flag and posts to
        // update_claim; a new expense posts to apply_claim. Both replies arrive in the shared save
        // case of onSuccessResponse.
        if (isValidate) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expense_id", expenseId);
                jsonObject.put("activity_date", expenseDate);
                jsonObject.put("draft_flag", 1);
                jsonObject.put("result", resultArray);
                if (type.equals("VIEW")) {
                    jsonObject.put("update_flag", 1);
                }
                if (validate) {
                    jsonObject.put("claim_attendance_validation_flag", 1);
                } else {
                    jsonObject.put("claim_attendance_submit_flag", true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());

            if (type.equals("VIEW")) {
                callPostData("api/update_claim", jsonObject, true, false);
            } else {
                callPostData("api/apply_claim", jsonObject, true, false);
            }
        }
    }

    /**
     * Walks the fields in order. Each field is checked, then serialized into resultArray, and the
     * first failure shows an alert and stops the walk. Tax fields are gathered into one extra
     * entry. Only a fully valid claim is appended to multipleResultArray as category,
     * sub-category, policy, fields and, for saved claims, claim_id.
     */
    private boolean validateSubCategoryFields(JSONArray multipleResultArray, List<SurveyClaimFields> fields, int categoryId, int subCategoryId, int claimPolicyId, int claimIdFromEachArray, int receiptRequiredLimit) {
        JSONArray resultArray = new JSONArray();
        JSONArray taxArray = new JSONArray();
        boolean isTax = false;
        boolean isValidate = true;
        // claimAmount is set only once the claim_amount field has been checked. An attachment
        // basic field therefore uses it only if it comes later in the list. For example, with a
        // receipt limit of 500 and an earlier claim amount of 750, the attachment becomes
        // mandatory; if the attachment field comes first, the amount is still 0 and it stays
        // optional.
        double claimAmount = 0;
        for (int i = 0; i < fields.size(); i++) {
            String value = fields.get(i).getAnswer().toString().trim();
            String name = fields.get(i).getTitle();
            String type = fields.get(i).getType();
            String min = fields.get(i).getMin();
            String max = fields.get(i).getMax();

            //   MANDATORY CHECK
            if (type.equals("attachment") || type.equals("multiple_image") || type.equals("multiple_image_with_camera") || type.equals("multiple_image_with_gallery")) {
                if (fields.get(i).getBasicField() == 1) {
                    fields.get(i).setMandatory(claimAmount > receiptRequiredLimit ? 1 : 0);
                }
            }
            // A value of "" or "[]" on a mandatory field fails, with wording chosen by type:
            // "please select" for pickers and "is mandatory" for typed input. fromtodatetime is
            // left out here because it keeps its dates outside the answer and is checked below.
            if ((value.equals("") || value.equals("[]")) && (fields.get(i).getMandatory() == 1 && !type.equals("fromtodatetime"))) {
                if (type.equals("barcode")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), name));
                } else if (type.equals("rating")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), name));
                } else if (type.equals("gps") || type.equals("gps_without_address")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), name));
                } else if (type.equals("date") || type.equals("time") || type.equals("datetime") || type.equals("date_time") || type.equals("fromtodate") || type.equals("fromtotime")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), name));
                } else if (type.equals("radio") || type.equals("checkbox") || type.equals("drop_down_single") || type.equals("dropdown")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), name));
                } else if (type.equals("tax")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), name));
                } else if (type.equals("alpha_number") || type.equals("email") || type.equals("number") || type.equals("text_area") || type.equals("text") || type.equals("text_char") || type.equals("decimal_number") || type.equals("amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), name));
                } else if (type.equals("image") || type.equals("attachment") || type.equals("multiple_image") || type.equals("multiple_image_with_camera") || type.equals("multiple_image_with_gallery") || type.equals("image_with_gallery") || type.equals("image_with_camera")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), name));
                } else if (type.equals("signature")) {
                    commonHepAlert(getString(R.string.please_add_signature));
                } else if (type.equals("bill_amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), name));
                } else if (type.equals("per_km_cost")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), "Total kms travelled"));
                } else if (type.equals("per_day_cost")) {
                    // For per_day_cost the message names the first missing part: the from date,
                    // then the to date, then the field itself.
                    if (fields.get(i).getFromDetails().equals("")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), "Select From date"));
                    } else if (fields.get(i).getToDetails().equals("")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), "Select To date"));
                    } else {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), name));
                    }
                } else if (type.equals("claim_amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), name));
                } else {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), name));
                }
                isValidate = false;
                break;
            } else {
                // A rating of "0" counts as nothing selected.
                if (type.equals("rating") && value.equals("0")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), name));
                    isValidate = false;
                } else if (type.equals("alpha_number") || type.equals("email") || type.equals("number") || type.equals("text_area") || type.equals("text") || type.equals("text_char") || type.equals("decimal_number")) {
                    // min on text-like fields is a minimum length. For example, min "3" rejects
                    // "ab". Email fields must also pass DeviceUtils.isValidEmail.
                    if (!min.equals("")) {
                        if (!(value.length() >= Integer.parseInt(min))) {
                            commonHepAlert(String.format(getString(R.string.minimum_char_alert), name, min));
                            isValidate = false;
                            break;
                        }
                    }
                    if (type.equals("email")) {
                        if (!DeviceUtils.isValidEmail(value)) {
                            commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                            isValidate = false;
                            break;
                        }
                    }
                } else if (type.equals("amount")) {

                    // An empty min counts as 0. The checks run in order: not above zero, below
                    // min, above max. For example, with min 100 and max 1000, 50 gets the "greater
                    // than or equal" alert and 1500 the "less than or equal" one.
                    if (min.isEmpty()) {
                        min = "0";
                    }

                    if (!value.isEmpty() && Double.parseDouble(value) <= 0) {
                        commonHepAlert(String.format(getString(R.string.greater_than_alert), name));
                        isValidate = false;
                        break;
                    } else if (!value.isEmpty() && Double.parseDouble(value) < Double.parseDouble(min)) {
                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), name, min));
                        isValidate = false;
                        break;
                    } else if (!max.isEmpty()) {
                        if (!value.isEmpty() && Double.parseDouble(value) > Double.parseDouble(max)) {
                            commonHepAlert(String.format(getString(R.string.less_than_equal_to), name, max));
                            isValidate = false;
                            break;
                        }
                    }
                } else if (type.equals("fromtodatetime")) {
                    // An optional fromtodatetime passes when its start dates are empty; once
                    // either start date is set, both the 'From' pair and the 'To' pair must be
                    // complete. A mandatory one always needs all four values.
                    if (fields.get(i).getMandatory() == 0) {
                        if (!fields.get(i).getFromDetails().isEmpty() || !fields.get(i).getFromEndDetails().isEmpty()) {
                            if (fields.get(i).getFromDetails().isEmpty() || fields.get(i).getToDetails().isEmpty()) {
                                commonHepAlert(String.format("Select 'From' in %s", name));
                                isValidate = false;
                                break;
                            } else if (fields.get(i).getFromEndDetails().equals("") || fields.get(i).getToEndDetails().equals("")) {
                                commonHepAlert(String.format("Select 'To' in %s", name));
                                isValidate = false;
                                break;
                            }
                        }
                    } else if (fields.get(i).getMandatory() == 1) {
                        if (fields.get(i).getFromDetails().isEmpty() || fields.get(i).getToDetails().isEmpty()) {
                            commonHepAlert(String.format("Select 'From' in %s", name));
                            isValidate = false;
                            break;
                        } else if (fields.get(i).getFromEndDetails().isEmpty() || fields.get(i).getToEndDetails().isEmpty()) {
                            commonHepAlert(String.format("Select 'To' in %s", name));
                            isValidate = false;
                            break;
                        }
                    }
                } else if (type.equals("per_km_cost") && value.equals("0") && fields.get(i).getMandatory() == 1) {
                    isValidate = false;
                    commonHepAlert(String.format(getString(R.string.is_mandatory), "Total kms travelled"));
                    break;
                } else if ((value.isEmpty() || value.equals("[]")) && fields.get(i).getMandatory() == 1 && type.equals("attachment")) {
                    isValidate = false;
                    commonHepAlert(String.format(getString(R.string.is_mandatory), name));
                    break;
                }

                if (fields.get(i).getType().equals("claim_amount")) {
                    if (!value.isEmpty()) {
                        claimAmount = Double.parseDouble(value);
                    }
                }

                // Each of these cost types needs a non-zero configured rate. A rate of 0 stops
                // validation with a message naming the type.
                if (fields.get(i).getType().equals("per_day_cost") || fields.get(i).getType().equals("per_km_cost") || fields.get(i).getType().equals("bill_amount")) {
                    if (fields.get(i).getPerKmDayBillCost() == 0) {
                        isValidate = false;
                        if (fields.get(i).getType().equals("per_day_cost")) {
                            commonHepAlert("per day cost should be greater than zero");
                        } else if (fields.get(i).getType().equals("per_km_cost")) {
                            commonHepAlert("per km cost should be greater than zero");
                        } else if (fields.get(i).getType().equals("bill_amount")) {
                            commonHepAlert("bill amount should be greater than zero");
                        }
                        break;
                    }
                }

                // CHECK PER DAY COST FROM AND TO DATE IS BETWEEN EXPENSE 'FROM AND TO DATE'.
                if (fields.get(i).getType().equals("per_day_cost")) {
                    Calendar expenseFromDate = Calendar.getInstance();
                    Calendar expenseToDate = Calendar.getInstance();
                    Calendar fromDate = Calendar.getInstance();
                    Calendar toDate = Calendar.getInstance();

                    // Each parse failure leaves its calendar at the current moment. The range
                    // checks run only when both expense bounds are non-empty. Parsed dates sit at
                    // midnight, so a from or to date equal to a bound passes, while a from date
                    // one day after the expense end date fails.
                    try {
                        expenseFromDate.setTime(sdf_sql.parse(fields.get(i).getExpenseFromDate()));
                    } catch (Exception ignored) {
                    }
                    try {
                        expenseToDate.setTime(sdf_sql.parse(fields.get(i).getExpenseToDate()));
                    } catch (Exception ignored) {
                    }
                    try {
                        fromDate.setTime(sdf_sql.parse(fields.get(i).getFromDetails()));
                    } catch (Exception ignored) {
                    }
                    try {
                        toDate.setTime(sdf_sql.parse(fields.get(i).getToDetails()));
                    } catch (Exception ignored) {
                    }

                    if (!fields.get(i).getExpenseFromDate().isEmpty() && !fields.get(i).getExpenseToDate().isEmpty()) {
                        if (fromDate.compareTo(expenseFromDate) < 0 || fromDate.compareTo(expenseToDate) > 0) {
                            isValidate = false;
                            commonHepAlert("Please select a from date within the expense date range");
                            break;
                        }
                    }

                    if (!fields.get(i).getExpenseFromDate().isEmpty() && !fields.get(i).getExpenseToDate().isEmpty()) {
                        if (toDate.compareTo(expenseFromDate) < 0 || toDate.compareTo(expenseToDate) > 0) {
                            isValidate = false;
                            commonHepAlert("Please select a to date within the expense date range");
                            break;
                        }
                    }
                }

                // For claim_amount, the not-above-zero and below-min checks apply only when min is
                // set, while max applies whenever set. A non-zero answerMaxClaimAmount adds a
                // further cap. An empty value fails here even when the field is not mandatory.
                if (type.equals("claim_amount")) {
                    if (!min.isEmpty() && !value.isEmpty() && Double.parseDouble(value) <= 0) {
                        commonHepAlert(String.format(getString(R.string.greater_than_alert), name));
                        isValidate = false;
                        break;
                    } else if (!min.isEmpty() && !value.isEmpty() && Double.parseDouble(value) < Double.parseDouble(min)) {
                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), name, min));
                        isValidate = false;
                        break;
                    } else if (!max.isEmpty()) {
                        if (!value.isEmpty() && Double.parseDouble(value) > Double.parseDouble(max)) {
                            commonHepAlert(String.format(getString(R.string.less_than_equal_to), name, max));
                            isValidate = false;
                            break;
                        }
                    }

                    if (fields.get(i).getAnswerMaxClaimAmount() != 0 && !value.isEmpty() && Double.parseDouble(value) > fields.get(i).getAnswerMaxClaimAmount()) {
                        commonHepAlert(String.format(getString(R.string.less_than_equal_to), name, String.valueOf(fields.get(i).getAnswerMaxClaimAmount())));
                        isValidate = false;
                        break;
                    }

                    if (value.isEmpty()) {
                        isValidate = false;
                        commonHepAlert(String.format(getString(R.string.is_mandatory), name));
                        break;
                    }
                }
            }

            // Non-tax fields always carry id, name and type, and the value form depends on type.
            // per_day_cost sends the configured rate as field_value and the answer as total_days.
            // per_km_cost sends the rate and the distance. Retail tasks send an id array, other
            // lists drop "EMPTY" placeholders, and everything else sends the answer as is.
            JSONObject field_array = new JSONObject();
            try {
                if (!fields.get(i).getType().equals("tax")) {
                    field_array.put("field_id", fields.get(i).getQuestionId());
                    field_array.put("field_name", fields.get(i).getFieldName());
                    field_array.put("field_type", fields.get(i).getType());
                }
                if (fields.get(i).getType().equals("per_day_cost")) {
                    field_array.put("from_date", fields.get(i).getFromDetails());
                    field_array.put("to_date", fields.get(i).getToDetails());
                    field_array.put("per_day_cost", fields.get(i).getPerKmDayBillCost());
                    field_array.put("total_days", fields.get(i).getAnswer().toString());
                    field_array.put("field_value", fields.get(i).getPerKmDayBillCost());
                } else if (fields.get(i).getType().equals("per_km_cost")) {
                    // A per-km answer of "" or "0.0" is rejected here, after the checks above.
                    if (!fields.get(i).getAnswer().toString().equals("") && !fields.get(i).getAnswer().toString().equals("0.0")) {
                        field_array.put("per_km_cost", fields.get(i).getPerKmDayBillCost());
                        field_array.put("total_km_travelled", fields.get(i).getTotalKmTravelled());
                        field_array.put("field_value", fields.get(i).getPerKmDayBillCost());
                    } else {
                        commonHepAlert("'total kms travelled' in 'per kms cost' should be greater than zero");
                        isValidate = false;
                        break;
                    }
                } else if (fields.get(i).getType().equals("bill_amount")) {
                    field_array.put("field_value", fields.get(i).getAnswer().toString());
                } else if (fields.get(i).getType().equals("tax")) {
                    // Tax fields put nothing on field_array. Each becomes a name and percentage
                    // pair in taxArray, and they are sent together after the loop.
                    JSONObject taxObject = new JSONObject();
                    taxObject.put("tax_name", fields.get(i).getQuestionId());
                    taxObject.put("percentage", fields.get(i).getAnswer().toString());

                    taxArray.put(taxObject);
                    isTax = true;
                    // SEND TAX
                } else if (fields.get(i).getType().equals("dropdown_claim_retail_task")) {
                    List<ListDialogResponse> responseList = fields.get(i).getAnswer() instanceof List ? (List<ListDialogResponse>) fields.get(i).getAnswer() : new ArrayList<>();
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < responseList.size(); j++) {
                        jsonArray.put(responseList.get(j).getId());
                    }
                    field_array.put("field_value", jsonArray);
                } else if (fields.get(i).getAnswer() instanceof List) {
                    List<String> answerArray = new ArrayList<>();
                    answerArray = (List<String>) fields.get(i).getAnswer();
                    JSONArray transformedArray = new JSONArray();
                    for (int j = 0; j < answerArray.size(); j++) {
                        if (!answerArray.get(j).equals("EMPTY")) {
                            transformedArray.put(answerArray.get(j));
                        }
                    }
                    field_array.put("field_value", transformedArray);
                } else {
                    field_array.put("field_value", fields.get(i).getAnswer());
                }
                // Only tax fields leave field_array empty, so this keeps empty objects out of the
                // fields list.
                if (!field_array.toString().equals("{}")) {
                    resultArray.put(field_array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // All collected taxes go out as one field entry with id 0 and the name and type "tax".
        if (isTax) {
            try {
                JSONObject addObj = new JSONObject();
                addObj.put("field_id", 0);
                addObj.put("field_name", "tax");
                addObj.put("field_type", "tax");
                addObj.put("field_value", taxArray);

                resultArray.put(addObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (isValidate) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("category_id", categoryId);
                jsonObject.put("sub_category_id", subCategoryId);
                jsonObject.put("claim_policy_id", claimPolicyId);
                jsonObject.put("fields", resultArray);
                // claim_id is included only for claims with an id above 0. New claims keep the
                // default id and omit it.
                if (claimIdFromEachArray > 0) {
                    jsonObject.put("claim_id", claimIdFromEachArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            multipleResultArray.put(jsonObject);
        }
        return isValidate;
    }

    /**
     * Sets isFromDelete so the shared save reply removes the row at claimSelectedPos instead of
     * closing the screen. The row index must already be stored in claimSelectedPos, as the
     * close-icon handler does.
     */
    private void callDeleteClaim(int claim_id) {
        isFromDelete = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("claim_id", claim_id);
            jsonObject.put("delete_flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/cancel_delete_claim", jsonObject, true, false);
    }

    /**
     * Returns true when the expense date lies between today minus expenseAgeInDays and today, both
     * ends included, with all three calendars truncated to midnight. For example, with a limit of
     * 7, an expense 3 days old passes, one 8 days old fails, and a future date fails.
     */
    private boolean checkExpenseAgeInDays(int expenseAgeInDays) {
        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarEarliest = Calendar.getInstance();
        Calendar calendarExpenseDate = Calendar.getInstance();
        boolean status = false;

        calendarToday.set(Calendar.HOUR, 0);
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        calendarToday.set(Calendar.MILLISECOND, 0);
        calendarEarliest.set(Calendar.HOUR, 0);
        calendarEarliest.set(Calendar.HOUR_OF_DAY, 0);
        calendarEarliest.set(Calendar.MINUTE, 0);
        calendarEarliest.set(Calendar.SECOND, 0);
        calendarEarliest.set(Calendar.MILLISECOND, 0);

        try {
            Date expenseDate = sdf_sql.parse(this.expenseDate);
            calendarExpenseDate.setTimeInMillis(expenseDate.getTime());
            calendarExpenseDate.set(Calendar.HOUR, 0);
            calendarExpenseDate.set(Calendar.HOUR_OF_DAY, 0);
            calendarExpenseDate.set(Calendar.MINUTE, 0);
            calendarExpenseDate.set(Calendar.SECOND, 0);
            calendarExpenseDate.set(Calendar.MILLISECOND, 0);

            // Moving the earliest date back by the policy's day count gives the oldest allowed
            // expense date.
            calendarEarliest.add(Calendar.DATE, -expenseAgeInDays);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (calendarExpenseDate.compareTo(calendarEarliest) >= 0 && calendarExpenseDate.compareTo(calendarToday) <= 0) {
            return true;
        }
        return status;
    }// end of checkExpenseAgeInDays method

}
