/*
 * Runs the claim application screen, where the user picks a category, then a sub-category, fills a
 * list of fields sent by the server, and submits. Picking a category posts api/claim_sub_category;
 * picking a sub-category posts api/sub_category_fields; both replies arrive in onSuccessResponse,
 * which fills the shared lists and builds the adapter. Field widgets in the adapter call back into
 * the public picker methods, which store the field's index in selectedUploadPosition before
 * launching a camera, gallery, map, scanner or signature screen. onActivityResult and the
 * attachment upload reply then write the result into fieldsList at that index. The submit button
 * checks every field in order, stops at the first failure with an alert, and otherwise posts the
 * assembled fields array to api/apply_claim.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.lanvitia.peopledesk.models.youtab.SubCategoryFieldsResponse;
import com.lanvitia.peopledesk.models.youtab.SubCategoryResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyClaimActivity extends LanvitiaBaseActivity {

    /**
     * Null until the first successful fields reply, and rebuilt on every later one. Submit reads
     * its perKmDayBillCost and daysdifference directly; fieldsList is only filled just before the
     * adapter is created, so by the time the submit loop runs an adapter exists.
     */
    ApplySurveyClaimAdapter applyClaimAdapter;
    CardView cv_category, cv_sub_category;
    TextView tv_category, tv_sub_category, tv_claim_detail, tv_alert_text, tv_submit;
    RecyclerView rv_claims;
    public static final int VIDEO_RECODER = 123;
    public static final int AUDIO_RECODER = 120;

    /**
     * Request codes that onActivityResult matches to tell map, barcode scanner and signature
     * results apart from the cropper's own codes.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;

    /**
     * Starts empty but is replaced in initViews by the list passed in the launching intent; its
     * indices are what categoryIdPosition refers to.
     */
    List<ListDialogResponse> categoryList = new ArrayList<>();
    /**
     * Refilled from each claim_sub_category reply, so subCategoryIdPosition only means something
     * for the current category.
     */
    List<ListDialogResponse> subCategoryList = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so it is always cleared and refilled in
     * place rather than reassigned; notifyDataSetChanged then shows the change without rebuilding
     * the adapter.
     */
    List<SurveyClaimFields> fieldsList = new ArrayList<>();

    /**
     * Index into fieldsList of the field that the next picker result or upload reply belongs to,
     * with -1 meaning none. It is static, so it is shared by all instances of this activity and
     * outlives any one of them. Every launcher sets it before starting another screen, and it must
     * not change until that screen's result or the upload reply has been handled.
     */
    static int selectedUploadPosition = -1;
    /**
     * Indices into categoryList and subCategoryList, -1 until the user picks from the dialogs;
     * submit refuses to post while either is negative.
     */
    int categoryIdPosition = -1, subCategoryIdPosition = -1;
    /**
     * employeeId comes from the category limit in the sub-category reply and is sent with distance
     * requests. claimsPerKmCostSetPosition records which field last asked for a monthly distance.
     */
    int employeeId = -1, claimsPerKmCostSetPosition = -1;
    /**
     * Supplied by the adapter through setView; the distance reply writes into it, and it stays
     * null until the adapter has provided one.
     */
    EditText et_total_km_travelled;

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout and this activity to the base class's onCreate instead of inflating
        // the layout here.
        super.onCreate(savedInstanceState, R.layout.activity_apply_claim, this);
    }

    @Override
    public void onSuccessResponse(String apiUrl, String response) {
        SuccessResult result;
        String message;
        switch (apiUrl) {
            case "api/sub_category_fields":
                SubCategoryFieldsResponse subCategoryFieldsResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), SubCategoryFieldsResponse.class);
                if (subCategoryFieldsResponse != null) {
                    if (subCategoryFieldsResponse.getStatus()) {
                        // Old fields are cleared and the list redrawn before the applied flag is
                        // checked, so a sub-category the user has already claimed leaves an empty
                        // form behind its alert.
                        fieldsList.clear();
                        if (applyClaimAdapter != null) {
                            applyClaimAdapter.notifyDataSetChanged();
                        }

                        if (subCategoryFieldsResponse.getAlreadyAppliedFlag() == 1) {
                            commonHepAlert(subCategoryFieldsResponse.getAlertMessage());
                        } else {
                            // The fields are copied into the shared list, then a fresh adapter is
                            // created whose callback forwards month-distance requests and hands
                            // over the km EditText.
                            fieldsList.addAll(subCategoryFieldsResponse.getFields());
                            applyClaimAdapter = new ApplySurveyClaimAdapter(ApplyClaimActivity.this, fieldsList, new ApplySurveyClaimAdapter.ClaimCallBack() {
                                @Override
                                public void callDropDownMonthApi(String key, Integer questionId, Integer position) {
                                    // The key from the adapter is sent as year_month, and the
                                    // reply fills et_total_km_travelled.
                                    claimsPerKmCostSetPosition = position;
                                    callDropDownMonth(true, key, questionId);
                                }

                                @Override
                                public void setView(EditText etView) {
                                    et_total_km_travelled = etView;
                                }
                            });
                            // Stable ids must be set before the adapter is attached to the
                            // RecyclerView.
                            applyClaimAdapter.setHasStableIds(true);
                            rv_claims.setAdapter(applyClaimAdapter);
                        }
                    } else {
                        NativeUtils.successNoAlert(ApplyClaimActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ApplyClaimActivity.this);
                }
                break;
            case "api/claim_pkm_distance":
                SuccessResult distanceResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (distanceResult != null) {
                    if (distanceResult.getStatus()) {
                        // The distance only lands if the adapter has already handed over its
                        // EditText; otherwise the value is dropped.
                        if(et_total_km_travelled!=null) {
                            et_total_km_travelled.setText(String.valueOf(distanceResult.getTotalDistance()));
                        }
                    } else {
                        NativeUtils.successNoAlert(ApplyClaimActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ApplyClaimActivity.this);
                }
                break;
            case "api/apply_claim":
                result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    message = result.getMessage();
                    if (result.getStatus()) {
                        // Only after the user confirms the success message does the screen return
                        // RESULT_OK with an empty intent and close, so the launching screen can
                        // tell that a claim was filed.
                        commonHepAlertCallBack(message, new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(ApplyClaimActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ApplyClaimActivity.this);
                }
                break;
            case "api/claim_sub_category":
                SubCategoryResponse subCategoryResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), SubCategoryResponse.class);
                if (subCategoryResponse != null) {
                    if (subCategoryResponse.getStatus()) {

                        // Read before the sub-category list is checked, so employeeId is updated
                        // even when the category has no sub-categories.
                        employeeId = subCategoryResponse.getCategoryLimit().getEmployeeId();
                        // A new category invalidates any form on screen, so the fields are emptied
                        // here as well as in the category click handler.
                        fieldsList.clear();
                        if (applyClaimAdapter != null) {
                            applyClaimAdapter.notifyDataSetChanged();
                        }
                        subCategoryList.clear();
                        subCategoryList.addAll(subCategoryResponse.getSubCategory());
                        // When there are sub-categories, the alert text and the sub-category card
                        // are shown and the picker opens at once; with none, both are hidden and
                        // no form can be loaded.
                        if (subCategoryList.size() > 0) {
                            tv_alert_text.setVisibility(View.VISIBLE);
                            tv_alert_text.setText(subCategoryResponse.getCategoryLimit().getAlertText());
                            cv_sub_category.setVisibility(View.VISIBLE);
                            showSubCategoryDialog();
                        } else {
                            tv_alert_text.setVisibility(View.GONE);
                            cv_sub_category.setVisibility(View.GONE);
                        }
                    } else {
                        NativeUtils.successNoAlert(ApplyClaimActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ApplyClaimActivity.this);
                }
                break;
            case "api/claim_attachments":
                // The upload reply's getAttachments carries one uploaded file reference, which is
                // stored on the field chosen before the picker was launched.
                result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        if (selectedUploadPosition >= 0 && fieldsList.size() > 0) {
                            // Single-file types (image, gallery image, camera image, signature)
                            // have their answer replaced by the new reference string; every other
                            // type keeps a list and appends to it.
                            if (fieldsList.get(selectedUploadPosition).getType().equals("image") ||
                                    fieldsList.get(selectedUploadPosition).getType().equals("image_with_gallery") ||
                                    fieldsList.get(selectedUploadPosition).getType().equals("image_with_camera") ||
                                    fieldsList.get(selectedUploadPosition).getType().equals("signature")) {
                                fieldsList.get(selectedUploadPosition).setAnswer(result.getAttachments());
                            } else {
                                // A field with no upload yet has an answer whose text is empty, so
                                // a new list is started; otherwise the existing answer is taken to
                                // be the List<String> from earlier uploads. For example an answer
                                // of "" becomes ["b.jpg"].
                                List<String> attachment = new ArrayList<>();
                                if (!fieldsList.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    attachment = (List<String>) fieldsList.get(selectedUploadPosition).getAnswer();
                                }
                                if (attachment.size() > 0) {
                                    // The new file goes just before the trailing "EMPTY" marker so
                                    // the marker stays last, e.g. ["a.jpg","EMPTY"] becomes
                                    // ["a.jpg","b.jpg","EMPTY"]. A list with no marker, or an
                                    // empty list, simply gets the file at its end.
                                    if (attachment.get(attachment.size() - 1).equals("EMPTY")) {
                                        attachment.remove(attachment.size() - 1);
                                        attachment.add(result.getAttachments());
                                        attachment.add("EMPTY");
                                    } else {
                                        attachment.add(result.getAttachments());
                                    }
                                } else {
                                    attachment.add(result.getAttachments());
                                }
                                // The list is stored back even when it was modified in place,
                                // which also covers the freshly created list.
                                fieldsList.get(selectedUploadPosition).setAnswer(attachment);
                            }
                            if (applyClaimAdapter != null) {
                                applyClaimAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(ApplyClaimActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ApplyClaimActivity.this);
                }
                break;
        }
    }

    /**
     * Precondition: subCategoryIdPosition must point into subCategoryList, which holds because
     * fields only appear after a sub-category has been chosen. The question id is sent as
     * activity_id, and the reply is handled in the claim_pkm_distance branch.
     */
    public void callDropDownMonth(boolean progress, String key, int questionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("employee_id", employeeId);
            jsonObject.put("activity_id", questionId); //question_id
            jsonObject.put("sub_category_id", subCategoryList.get(subCategoryIdPosition).getId());
            jsonObject.put("year_month", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/claim_pkm_distance", jsonObject, progress, false);
    }

    @Override
    public void onFailureResponse(String api, String response) {

    }

    /**
     * Called by the adapter when an attachment is removed; the remaining list replaces the field's
     * answer and the index also becomes the current upload position.
     */
    public void removeAttachmentView(int position, List<String> answer) {
        selectedUploadPosition = position;
        fieldsList.get(position).setAnswer(answer);
        if (applyClaimAdapter != null) {
            applyClaimAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermited, int requestCode) {
        // 113 pairs this callback with the checkPermission(113, ...) call in callIntentPicker.
        // Only a granted permission in camera-only mode opens the camera; a denial does nothing.
        if (requestCode == 113) {
            if (isPermited) {
                if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
                    CropImage.startDirectCamera(ApplyClaimActivity.this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Recomputed for each result from the current field, so PDF acceptance is decided per
        // field.
        boolean IS_PDF_ALLOW_TO_UPLOAD = false;

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {

            Uri imageUri = CropImage.getPickImageResultUri(ApplyClaimActivity.this, imageReturnedIntent);

            if (imageUri != null) {

                // Only a field whose pdf flag is 1 may take a PDF; an image is always accepted.
                if (selectedUploadPosition >= 0 && fieldsList.size() > 0 && fieldsList.get(selectedUploadPosition).getPdfFlag() == 1)
                    IS_PDF_ALLOW_TO_UPLOAD = true;

                // A file URI is classified by MIME type: images open the cropper, PDFs (when
                // allowed) are uploaded directly, and anything else triggers the unsupported-file
                // alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(ApplyClaimActivity.this, imageUri);

                    if (mimeType != null && mimeType.contains("image")) {

                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0F)
                                .setMultiTouchEnabled(true)
                                .start(this);

                    } else if (IS_PDF_ALLOW_TO_UPLOAD && mimeType != null && mimeType.contains("pdf")) {

                        // The PDF is uploaded only if the file exists and is at most 2048 KB, i.e.
                        // 2 MB; for example a 1500 KB file is sent, while a 3000 KB file shows the
                        // size alert. A missing file does nothing.
                        File file = ImageUtils.convertUriToFile(ApplyClaimActivity.this, imageUri);
                        if (file.exists()) {

                            if (ImageUtils.getFileLengthInKb(file) <= 2048L) {
                                uploadFile(file.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }

                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {

                    String mimeType = ImageUtils.getMimeType(ApplyClaimActivity.this, imageUri);

                    if (mimeType != null) {
                        if (mimeType.contains("image")) {

                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0F)
                                    .setMultiTouchEnabled(true)
                                    .start(this);

                        } else if (IS_PDF_ALLOW_TO_UPLOAD && mimeType.contains("pdf")) {

                            Uri fileUri = ImageUtils.convertContentUriToFile(ApplyClaimActivity.this, imageUri, ImageUtils.getContentOutputUri(ApplyClaimActivity.this, imageUri));
                            // File(URI) accepts only an absolute file: URI, so this relies on the
                            // converted URI having that form.
                            File file = new File(URI.create(fileUri.toString()));
                            if (file.exists()) {
                                if (ImageUtils.getFileLengthInKb(file) <= 2048L) {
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

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // Successful crops upload the cropped file; a crop error shows its message; any other
            // result code, such as cancelling, does nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(imageReturnedIntent);
            if (resultCode == RESULT_OK) {

                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());

                // The cropped image's URI is turned back into a File so its absolute path can be
                // handed to uploadFile.
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                commonHepAlert("Cropping failed: " + result.getError());
            }

        } else if (requestCode == INTENT_GPS) {
            if (resultCode == RESULT_OK) {

                // The GPS answer is a two-entry list of "latitude,longitude" then the address,
                // e.g. ["12.9,77.6", "Main Road"]; callGpsView depends on this order and on the
                // comma.
                List<String> ans = new ArrayList<>();
                ans.add(imageReturnedIntent.getStringExtra("LATITUDE") + "," + imageReturnedIntent.getStringExtra("LONGITUDE"));
                ans.add(imageReturnedIntent.getStringExtra("ADDRESS"));
                (fieldsList.get(selectedUploadPosition)).setAnswer(ans);

                if (applyClaimAdapter != null) {
                    applyClaimAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == INTENT_BARCODE_CAPTURE) {

            // This branch accepts results whose code equals CommonStatusCodes.SUCCESS rather than
            // RESULT_OK. The scanned barcode's raw value becomes the field's answer as a plain
            // string.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (imageReturnedIntent != null) {
                    Barcode barcode = imageReturnedIntent.getParcelableExtra(BarcodeCaptureActivity.BarcodeObject);

                    if (barcode != null) {
                        fieldsList.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                        if (applyClaimAdapter != null) {
                            applyClaimAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(ApplyClaimActivity.this);
                    }
                }
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            // The signature screen returns a file path in the URL extra. It is uploaded like an
            // image, and the field's answer is set only when the upload reply arrives.
            if (resultCode == RESULT_OK) {
                if (imageReturnedIntent != null) {
                    String filePath = imageReturnedIntent.getStringExtra("URL");
                    if (filePath != null) {
                        NativeUtils.ErrorLog("Cropping", "" + filePath);

                        File file = new File(filePath);
                        if (file.exists()) {
                            uploadFile(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the file as a multipart part named attachment, tagged with image_type claim. The reply
     * is handled in the claim_attachments branch using selectedUploadPosition, so the upload is
     * always attributed to the field picked last.
     */
    private void uploadFile(String absolutePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "claim");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", absolutePath, jsonObject, true);
    }

    @Override
    protected void initViews() {

        FBAnalytics.setEventProperty(this, "ApplyClaim", new Bundle());
        setHeaderCustomActionBar(getString(R.string.act_apply_for_claim));

        // The caller must supply CATEGORY_LIST as a serializable list; categoryList is replaced by
        // it here.
        categoryList = (List<ListDialogResponse>) this.getIntent().getSerializableExtra("CATEGORY_LIST");

        cv_category = findViewById(R.id.cv_category);
        cv_sub_category = findViewById(R.id.cv_sub_category);
        tv_category = findViewById(R.id.tv_category);
        tv_sub_category = findViewById(R.id.tv_sub_category);
        rv_claims = findViewById(R.id.rv_claims);
        tv_submit = findViewById(R.id.tv_submit);
        tv_claim_detail = findViewById(R.id.tv_claim_detail);
        tv_alert_text = findViewById(R.id.tv_alert_text);

        //Localization setText
        tv_submit.setText(LangUtils.getLangData("submit"));

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(ApplyClaimActivity.this,
                LinearLayoutManager.VERTICAL,
                false);
        rv_claims.setLayoutManager(layoutManager);
        rv_claims.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_claims, false);

        // The category card and claim detail text are only made visible when there is at least one
        // category to pick.
        if (categoryList.size() > 0) {
            cv_category.setVisibility(View.VISIBLE);
            tv_claim_detail.setVisibility(View.VISIBLE);
        }

        tv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a category resets the sub-category text and index and empties the form
                // before fetching the new category's sub-categories, so no stale fields or index
                // survive the switch.
                new ListDialog(ApplyClaimActivity.this, "Select Category", categoryList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();

                        tv_category.setText(categoryList.get(position).getName());
                        categoryIdPosition = position;
                        subCategoryIdPosition = -1;
                        tv_sub_category.setText("");
                        fieldsList.clear();
                        if (applyClaimAdapter != null) {
                            applyClaimAdapter.notifyDataSetChanged();
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("category_id", categoryList.get(position).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/claim_sub_category", jsonObject, true, false);

                    }
                }).show();
            }
        });

        tv_sub_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sub-category field does nothing until a category reply has filled
                // subCategoryList.
                if (subCategoryList.size() > 0) {
                    showSubCategoryDialog();
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the selections, then walks fieldsList in order. The first failing
                // check shows its alert, clears valid and breaks out, so only one problem is
                // reported per tap. Fields that pass are appended to valueArray as they go, and
                // tax fields are gathered into taxArray.
                JSONArray valueArray = new JSONArray();
                JSONArray taxArray = new JSONArray();
                boolean valid = true;
                boolean taxAdded = false;

                // Category is checked first, then sub-category; only one of the two alerts can
                // appear.
                if (categoryIdPosition < 0) {
                    commonHepAlert(getString(R.string.act_apply_claim_sel_cat));
                    valid = false;
                } else if (subCategoryIdPosition < 0) {
                    commonHepAlert(getString(R.string.act_app_claim_sel_sub_cat));
                    valid = false;
                }
                if (valid && fieldsList.size() > 0) {
                    for (int j = 0; j < fieldsList.size(); j++) {
                        // Answers are compared as trimmed text. A list answer's toString is
                        // "[...]", so an empty list reads "[]" rather than "", which is why
                        // attachment fields are checked again further down.
                        String answer = fieldsList.get(j).getAnswer().toString().trim();
                        String fieldName = fieldsList.get(j).getTitle();
                        String type = fieldsList.get(j).getType();
                        String min = fieldsList.get(j).getMin();
                        String max = fieldsList.get(j).getMax();

                        // An empty mandatory answer picks its alert by type group: "please select"
                        // for choice-like types and "is mandatory" for typed, attachment and cost
                        // types, with its own message for a signature. fromtodatetime is skipped
                        // here because its answer is not where its values live; it is checked
                        // below through its own getters.
                        if (answer.equals("") && fieldsList.get(j).getMandatory() == 1 && !type.equals("fromtodatetime")) {
                            if (type.equals("barcode") ||
                                    type.equals("rating") ||
                                    type.equals("gps") || type.equals("gps_without_address") || type.equals("date") || type.equals("time")
                                    || type.equals("datetime") || type.equals("date_time") || type.equals("fromtodate") || type.equals("fromtotime")
                                    || type.equals("radio") || type.equals("checkbox")
                                    || type.equals("drop_down_single") || type.equals("dropdown") || type.equals("tax")
                              ) {
                                commonHepAlert(String.format(getString(R.string.please_select_alert), fieldName));
                                valid = false;
                                break;
                            } else if (type.equals("alpha_number") || type.equals("email") ||
                                    type.equals("number") || type.equals("text_area") || type.equals("text") || type.equals("text_char")
                                    || type.equals("decimal_number") || type.equals("amount")
                                    ) {
                                commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                                valid = false;
                                break;
                            } else if (type.equals("image") || type.equals("attachment") || type.equals("multiple_image") || type.equals("multiple_image_with_camera") || type.equals("multiple_image_with_gallery") ||
                                    type.equals("image_with_gallery") || type.equals("image_with_camera")) {
                                commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                                valid = false;
                                break;
                            } else if (type.equals("signature")) {
                                commonHepAlert(getString(R.string.please_add_signature));
                                valid = false;
                                break;
                            } else if (type.equals("per_km_cost") || type.equals("per_day_cost") || type.equals("bill_amount") ) {
                                commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                                valid = false;
                                break;
                            } else {
                                // other mandatory fields left empty stop the submit without an alert
                                valid = false;
                                break;
                            }
                        } else if (type.equals("rating") && answer.equals("0")) {
                            commonHepAlert(String.format(getString(R.string.please_select_alert), fieldName));
                            valid = false;
                            break;
                        } else if (type.equals("alpha_number") || type.equals("email") ||
                                type.equals("number") || type.equals("text_area") || type.equals("text") || type.equals("text_char")
                                || type.equals("decimal_number")) {

                            if (!min.equals("") && answer.length() < Integer.parseInt(min)) {
                                commonHepAlert(String.format(getString(R.string.minimum_char_alert), fieldName, min));
                                valid = false;
                                break;
                            } else {
                                if (type.equals("email")) {
                                    if (!DeviceUtils.isValidEmail(answer)) {
                                        commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                                        valid = false;
                                        break;
                                    }
                                }
                            }
                        } else if (type.equals("amount")) {
                            // An amount with no minimum is treated as min 0. A non-empty answer
                            // must be above zero, at least min, and at most max when max is set;
                            // for example with max "500", "600" shows the less-than-or-equal alert
                            // and "0" the greater-than alert. An empty answer skips all three
                            // checks.
                            if (min.equals("")) {
                                min = "0";
                            }
                            if (!min.equals("") && !answer.equals("") && Double.parseDouble(answer) <= 0) {
                                commonHepAlert(String.format(getString(R.string.greater_than_alert), fieldName));
                                valid = false;
                                break;
                            } else if (!min.equals("") && !answer.equals("") && Double.parseDouble(answer) < Double.parseDouble(min)) {
                                commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), fieldName, min));
                                valid = false;
                                break;
                            } else if (!max.equals("") && !answer.equals("") && Double.parseDouble(answer) > Double.parseDouble(max)) {
                                commonHepAlert(String.format(getString(R.string.less_than_equal_to), fieldName, max));
                                valid = false;
                                break;
                            }
                        } else if (type.equals("fromtodatetime")) {
                            // For an optional range, touching either half makes both halves
                            // required; a mandatory range always needs both. The
                            // getFromDetails/getToDetails pair drives the 'From' alert and the
                            // getFromEndDetails/getToEndDetails pair drives the 'To' alert.
                            if (fieldsList.get(j).getMandatory() == 0) {
                                if (!fieldsList.get(j).getFromDetails().equals("") || !fieldsList.get(j).getFromEndDetails().equals("")) {
                                    if (fieldsList.get(j).getFromDetails().equals("") || fieldsList.get(j).getToDetails().equals("")) {
                                        commonHepAlert(String.format("Select 'From' in %s", fieldName));
                                        valid = false;
                                        break;
                                    } else if (fieldsList.get(j).getFromEndDetails().equals("") || fieldsList.get(j).getToEndDetails().equals("")) {
                                        commonHepAlert(String.format("Select 'To' in %s", fieldName));
                                        valid = false;
                                        break;
                                    }
                                }
                            } else if (fieldsList.get(j).getMandatory() == 1) {
                                if (fieldsList.get(j).getFromDetails().equals("") || fieldsList.get(j).getToDetails().equals("")) {
                                    commonHepAlert(String.format("Select 'From' in %s", fieldName));
                                    valid = false;
                                    break;
                                } else if (fieldsList.get(j).getFromEndDetails().equals("") || fieldsList.get(j).getToEndDetails().equals("")) {
                                    commonHepAlert(String.format("Select 'To' in %s", fieldName));
                                    valid = false;
                                    break;
                                }
                            }
                        } else if (fieldsList.get(j).getMandatory() == 1
                                && answer.equals("[]")
                                && (type.equals("image") || type.equals("attachment") ||
                                type.equals("multiple_image") || type.equals("multiple_image_with_camera") ||
                                type.equals("multiple_image_with_gallery") || type.equals("image_with_gallery") ||
                                type.equals("image_with_camera"))) {
                            commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                            valid = false;
                            break;
                        } else if (fieldsList.get(j).getType().equals("per_day_cost")
                                || fieldsList.get(j).getType().equals("per_km_cost")
                                || fieldsList.get(j).getType().equals("bill_amount")) {
                            // The cost types share a single perKmDayBillCost held by the adapter,
                            // and a value of 0 blocks submit with a message for the field's type.
                            if (applyClaimAdapter.perKmDayBillCost == 0) {
                                if (fieldsList.get(j).getType().equals("per_day_cost")) {
                                    commonHepAlert("per day cost should be greater than zero");
                                } else if (fieldsList.get(j).getType().equals("per_km_cost")) {
                                    commonHepAlert("per km cost should be greater than zero");
                                } else if (fieldsList.get(j).getType().equals("bill_amount")) {
                                    commonHepAlert("bill amount should be greater than zero");
                                }
                                valid = false;
                                break;
                            }
                        }


                        // Reached only for fields that passed validation. The payload checks below
                        // for per_day_cost and per_km_cost can still stop the submit, because
                        // their break leaves the outer loop.
                        try {
                            JSONObject valueJson = new JSONObject();
                            if (fieldsList.get(j).getType().equals("tax")) {
                                // tax entries are collected and sent together as one field after the loop
                                try {
                                    JSONObject taxObject = new JSONObject();
                                    taxObject.put("tax_name", fieldsList.get(j).getQuestionId());
                                    taxObject.put("percentage", fieldsList.get(j).getAnswer().toString());
                                    taxArray.put(taxObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                taxAdded = true;
                            } else {
                                valueJson.put("field_id", fieldsList.get(j).getQuestionId());
                                valueJson.put("field_name", fieldsList.get(j).getFieldName());
                                valueJson.put("field_type", fieldsList.get(j).getType());
                                // per_day_cost needs the adapter's daysdifference above zero. Its
                                // value is sent as a one-element array holding from_date, to_date,
                                // per_day_cost and total_days, with total_days taken from the
                                // field's answer.
                                if (fieldsList.get(j).getType().equals("per_day_cost")) {

                                    if (applyClaimAdapter.daysdifference <= 0)
                                    {
                                        commonHepAlert("Total days in 'per day cost' should be greater than zero");
                                        valid = false;
                                        break;
                                    } else {
                                        JSONArray perDayJSON = new JSONArray();
                                        JSONObject perDayValueJson;
                                        perDayValueJson = new JSONObject();
                                        perDayValueJson.put("from_date", fieldsList.get(j).getFromDetails());
                                        perDayValueJson.put("to_date", fieldsList.get(j).getToDetails());
                                        perDayValueJson.put("per_day_cost", applyClaimAdapter.perKmDayBillCost);
                                        perDayValueJson.put("total_days", fieldsList.get(j).getAnswer().toString());
                                        perDayJSON.put(perDayValueJson);
                                        valueJson.put("field_value", perDayJSON);
                                    }

                                } else if (fieldsList.get(j).getType().equals("per_km_cost")) {
                                    // An answer of "" or "0.0" counts as no distance. Otherwise
                                    // one object pairs the adapter's per-km cost with the answer
                                    // as total_km_travelled.
                                    if (!fieldsList.get(j).getAnswer().toString().equals("") && !fieldsList.get(j).getAnswer().toString().equals("0.0")) {
                                        JSONArray perKmJSON = new JSONArray();
                                        JSONObject perKmValueJson;
                                        perKmValueJson = new JSONObject();
                                        perKmValueJson.put("per_km_cost", applyClaimAdapter.perKmDayBillCost);
                                        perKmValueJson.put("total_km_travelled", fieldsList.get(j).getAnswer().toString());
                                        perKmJSON.put(perKmValueJson);
                                        valueJson.put("field_value", perKmJSON);
                                    } else {
                                        commonHepAlert("'total km travelled' in 'per km cost' " +
                                                "should be greater than zero");
                                        valid = false;
                                        break;
                                    }
                                } else if (fieldsList.get(j).getType().equals("bill_amount")) {
                                    // The bill amount is wrapped in a one-element array of
                                    // {bill_amount}, and it carries no extra check here.
                                    JSONArray billAmountJSON = new JSONArray();
                                    JSONObject billAmountValueJson;
                                    billAmountValueJson = new JSONObject();
                                    billAmountValueJson.put("bill_amount", fieldsList.get(j).getAnswer().toString());
                                    billAmountJSON.put(billAmountValueJson);
                                    valueJson.put("field_value", billAmountJSON);
                                } else if (fieldsList.get(j).getAnswer() instanceof List) {
                                    List<String> attachment = new ArrayList<>();
                                    attachment = (List<String>) fieldsList.get(j).getAnswer();
                                    JSONArray attachArray = new JSONArray();
                                    for (int attch = 0; attch < attachment.size(); attch++) {
                                        if (!attachment.get(attch).toString().equals("EMPTY")) {
                                            attachArray.put(attachment.get(attch));
                                        }
                                    }
                                    valueJson.put("field_value", attachArray);
                                } else {
                                    // Any other answer, such as a plain string from a barcode or
                                    // text field, is sent unchanged.
                                    valueJson.put("field_value", fieldsList.get(j).getAnswer());
                                }

                                if (!valueJson.toString().equals("{}")) {
                                    valueArray.put(valueJson);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // All tax entries travel as one extra field with field_id 0, placed after
                    // every other field.
                    if (taxAdded) {
                        try {
                            JSONObject valueJson = new JSONObject();
                            valueJson.put("field_id", 0);
                            valueJson.put("field_name", "tax");
                            valueJson.put("field_type", "tax");
                            valueJson.put("field_value", taxArray);
                            valueArray.put(valueJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Posts only when nothing above cleared valid. With an empty fieldsList, the
                // category and sub-category ids go out with an empty fields array.
                if (valid) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("category_id", categoryList.get(categoryIdPosition).getId());
                        jsonObject.put("sub_category_id", subCategoryList.get(subCategoryIdPosition).getId());
                        jsonObject.put("fields", valueArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                    callPostData("api/apply_claim", jsonObject, true, false);

                }
            }
        });
    }

    /**
     * Opens the sub-category picker; a pick stores the index, shows the name and requests that
     * sub-category's fields, whose reply rebuilds the form.
     */
    private void showSubCategoryDialog() {
        new ListDialog(ApplyClaimActivity.this, "Select Sub category", subCategoryList, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                dialog.dismiss();
                subCategoryIdPosition = position;
                tv_sub_category.setText(subCategoryList.get(position).getName());

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sub_category_id", subCategoryList.get(position).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/sub_category_fields", jsonObject, true, false);

            }
        }).show();
    }


    private void showAlertTextDialog(String message) {
        NativeUtils.callNativeAlert(this, null, "", message, false,
                getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
    }

    /**
     * Records which field gets the image, then follows the session manager's attachment mode.
     * Camera-only asks for camera permission first and continues in onRequestPermissionsResult;
     * gallery-only opens the gallery picker; otherwise the general chooser opens, whose result
     * arrives under PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public void callIntentPicker(int position) {
        selectedUploadPosition = position;

        if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY)
            checkPermission(113, camPermission);
        else if (LanvitiaSessionManager.TYPE_ATTACHMENT_GALLERY_ONLY) {
            CropImage.startPickOnlyImageFromGallery(ApplyClaimActivity.this);

        } else {
            CropImage.startPickImageActivity(ApplyClaimActivity.this);
        }

    }

    /**
     * Opens the map screen for a new location; its result is written to the field at the recorded
     * index as the two-entry GPS answer.
     */
    public void callGpsPicker(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(ApplyClaimActivity.this, MapActivity.class);
        startActivityForResult(intent, INTENT_GPS);
    }

    /**
     * Reopens the map on a saved location, reading the "lat,lng" first entry and the address
     * second entry written by the INTENT_GPS branch. A field without a list answer or with an
     * empty list opens nothing.
     */
    public void callGpsView(int position) {
        List<String> ans = new ArrayList<>();
        if (fieldsList.get(position).getAnswer() instanceof List) {
            ans = (List<String>) fieldsList.get(position).getAnswer();
        }
        selectedUploadPosition = position;
        if (ans.size() > 0) {
            Intent intent = new Intent(ApplyClaimActivity.this, MapActivity.class);
            intent.putExtra("LATITUDE", ans.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", ans.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", ans.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    /**
     * Records the field index and opens the scanner with autofocus on and the flash off; the
     * scanned value comes back through INTENT_BARCODE_CAPTURE.
     */
    public void callBarcode(int position) {
        selectedUploadPosition = position;

        // launch barcode activity.
        Intent intent = new Intent(ApplyClaimActivity.this, BarcodeCaptureActivity.class);
        intent.putExtra(BarcodeCaptureActivity.AutoFocus, true);
        intent.putExtra(BarcodeCaptureActivity.UseFlash, false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);

    }

    /**
     * Opens the signature screen tagged with module claim; the returned path is uploaded in the
     * INTENT_SIGNATURE branch and stored on the recorded field.
     */
    public void callSignature(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(ApplyClaimActivity.this, SignatureActivity.class);
        intent.putExtra("MODULE_NAME", "claim");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

}
