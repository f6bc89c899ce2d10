/*
 * Shows a user's bank KYC fields in a list, checks the bank account, uploads attachments and
 * submits the update, with an optional OTP step first. The field definitions come from the
 * "BANK_DETAILS" intent extra and go into fieldsList, which the adapter shows and every handler
 * edits in place before calling notifyDataSetChanged. Attachment picks go through onActivityResult
 * and uploadFile, and the returned path is stored on the field at selectedUploadPosition. Bank
 * verification fills and locks the related fields and marks the IFSC field as validated, which
 * submission requires. Submission either asks for an OTP and, after the bottom sheet confirms it,
 * resubmits with the OTP flag set, or posts the update directly.
 */
package com.lanvitia.peopledesk.mytab.kycdetails;

import android.app.Dialog;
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
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.KycBankDetailsResult;
import com.lanvitia.peopledesk.models.youtab.KycBankValidationResult;
import com.lanvitia.peopledesk.models.youtab.KycDetailsResult;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen class on the app's base activity: onCreate hands the base class the layout and this
 * activity, and the overrides below receive REST results keyed by endpoint path plus permission
 * results.
 */
public class KycDetailsActivity extends LanvitiaBaseActivity {

    /**
     * Parsed intent payload; it supplies the field definitions plus the pending-request and OTP
     * flags and notes read in initViews and validateSubmitFields.
     */
    private KycDetailsResult.Response responseData;
    private RecyclerView rv_flexi_fields;
    private KycDetailsFieldsAdapter fieldsAdapter;
    private TextView tv_submit,tv_note,tv_note_top;
    /**
     * The same list instance is given to the adapter, so edits to its elements followed by
     * notifyDataSetChanged are what refresh the screen; final keeps that shared reference from
     * being replaced.
     */
    private final List<SurveyClaimFields> fieldsList = new ArrayList<>();
    /**
     * Index into fieldsList of the field an attachment is being picked or removed for; -1 means
     * none, and the upload and PDF checks skip when it is negative.
     */
    private int selectedUploadPosition = -1;
    /**
     * Loader shown while bank verification runs; the failure callbacks dismiss it.
     */
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaRestDataHelper;
    LinearLayout ll_btm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class takes the layout id and this activity instead of this class calling
        // setContentView itself.
        super.onCreate(savedInstanceState, R.layout.activity_kyc_details, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Bank Details");
        if (getIntent().hasExtra("BANK_DETAILS")) {
            // The extra must be a serialized KycDetailsResult.Response; the code below reads
            // responseData without a null check.
            responseData = (KycDetailsResult.Response) getIntent().getSerializableExtra("BANK_DETAILS");
            fieldsList.clear();
            for (SurveyClaimFields field : responseData.getBankDetails().getFieldDetails()) {
                // Giving the IFSC field the type "ifsc_code" is what lets validateSubmitFields
                // find it by type and demand that it be verified.
                if (field.getInputKey().equals("ifsc_code")) {
                    field.setType("ifsc_code");
                }
                /*---ReadOnly Flag edit disable-----*/
                if (responseData.getPendingRequestFlag().intValue()==1){
                    // With a pending request every field becomes read-only, and read-only fields
                    // are also exempt from the mandatory check in validateSubmitFields.
                    field.setReadOnlyFlag(1);
                }
                fieldsList.add(field);
            }
        }

        rv_flexi_fields = findViewById(R.id.rv_flexi_fields);
        tv_submit = findViewById(R.id.tv_submit);
        tv_note=findViewById(R.id.tv_note);
        tv_note_top=findViewById(R.id.tv_note_top);
        ll_btm = findViewById(R.id.ll_btm);

        // A pending request hides the bottom bar and shows the pending note above the list, but
        // only when that note is non-empty.
        if (responseData.getPendingRequestFlag()==1){
            ll_btm.setVisibility(View.GONE);
            tv_note_top.setText(responseData.getPendingRequestNote());
            tv_note_top.setVisibility(responseData.getPendingRequestNote().isEmpty()?View.GONE:View.VISIBLE);
        }else {
            ll_btm.setVisibility(View.VISIBLE);
            tv_note_top.setVisibility(View.GONE);
        }

        // One drawable instance is set as the background of both note views, so changing it
        // changes both; the corner radius is in pixels.
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(ContextCompat.getColor(this, R.color.new_green_shadow_tl));
        gdDefault.setStroke(0, ContextCompat.getColor(this, R.color.new_green_shadow_tl));
        gdDefault.setCornerRadius(20);
        tv_note.setBackground(gdDefault);
        tv_note_top.setBackground(gdDefault);

        // The OTP flag only changes the button label and note here; whether an OTP is actually
        // requested is decided at the end of validateSubmitFields.
        if (responseData.getOtpFlag() == 1) {
            tv_submit.setText("Send OTP");
            tv_note.setText(responseData.getOtpNote());
            tv_note.setVisibility(responseData.getOtpNote().isEmpty()?View.GONE:View.VISIBLE);
        } else {
            tv_submit.setText("Save");
            tv_note.setVisibility(View.GONE);
        }


        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_flexi_fields.setLayoutManager(llm);
        fieldsAdapter = new KycDetailsFieldsAdapter(this, fieldsList);
        rv_flexi_fields.setAdapter(fieldsAdapter);

        lanvitiaRestDataHelper = new LanvitiaRestDataHelper(this);

        // Always starts with OTP_flag 0; only the OTP bottom sheet callback submits with 1.
        tv_submit.setOnClickListener(view -> validateSubmitFields(0));
    }

    @Override
    public void onSuccessResponse(String URLKey, String response) {
        // Responses are routed by endpoint key; a key not listed here is ignored.
        switch (URLKey) {
            case "api/v1/kyc_update":
                SuccessResult details = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (details != null) {
                    // On a true status the alert's positive button returns RESULT_OK with an empty
                    // intent and closes the screen; a false status or a null parse shows
                    // successNoAlert.
                    if (details.getStatus()) {
                        commonHepAlertCallBack(details.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/v1/send-kyc-otp":

                KycOtpResponse details2 = new Gson().fromJson(NativeUtils.getJsonReader(response), KycOtpResponse.class);
                if (details2 != null) {
                    // The bottom sheet gets the parsed OTP response, and its click callback
                    // resubmits with OTP_flag 1, which skips the OTP request and posts kyc_update
                    // with otp_verified set to 1.
                    if (details2.getStatus()) {
                        KycVerifyOTPBottomSheet  bottomSheet=new KycVerifyOTPBottomSheet(this, details2, new OnItemRecycleViewClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                validateSubmitFields(1);
                            }
                        });
                        bottomSheet.setCancelable(true);
                        bottomSheet.show();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/claim_attachments":
                SuccessResult details5 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (details5 != null) {
                    if (details5.getStatus()) {
                        // Writes the returned attachment into the field that was selected when the
                        // picker was opened, so selectedUploadPosition must still point at that
                        // field.
                        if (selectedUploadPosition >= 0 && fieldsList.size() > 0) {
                            // Image, file and pdf fields hold a single attachment, so the new path
                            // replaces the answer; other types collect paths in a list.
                            if (fieldsList.get(selectedUploadPosition).getType().equals("image") || fieldsList.get(selectedUploadPosition).getType().equals("file") || fieldsList.get(selectedUploadPosition).getType().equals("pdf")) {
                                fieldsList.get(selectedUploadPosition).setAnswer((details5.getAttachments()));
                            } else {
                                List<String> getList = new ArrayList<>();
                                // An empty answer starts a new list; otherwise the answer is cast
                                // to a list of strings. Example: answer "" and upload "a.jpg"
                                // gives ["a.jpg"], and a later upload "b.jpg" gives
                                // ["a.jpg","b.jpg"].
                                if (!fieldsList.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    getList = (List<String>) fieldsList.get(selectedUploadPosition).getAnswer();
                                }
                                getList.add(details5.getAttachments());
                                fieldsList.get(selectedUploadPosition).setAnswer(getList);
                            }
                            if (fieldsAdapter != null) {
                                fieldsAdapter.notifyDataSetChanged();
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
    public void onFailureResponse(String URLKey, String response) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean hasAllPermission, int requestCode) {
        // 113 is the request code callIntentPicker uses for the camera permission; the camera
        // opens only when every requested permission was granted and camera-only mode is still
        // set.
        if (requestCode == 113 && hasAllPermission) {
            if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY)
                CropImage.startDirectCamera(this);
        }
    }

    /**
     * Stores the field index first, because the picker, crop and upload results arrive later and
     * use selectedUploadPosition to find the field. The session flags are checked in order: camera
     * only, gallery only, PDF only, and otherwise the general picker.
     */
    public void callIntentPicker(int position) {
        selectedUploadPosition = position;
        if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
            checkPermission(113, camPermission);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_GALLERY_ONLY) {
            CropImage.startPickOnlyImageFromGallery(this);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_PDF_ONLY) {
            CropImage.startPickOnlyPdf(this);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * The caller passes the attachment list that remains after a removal; it replaces the field's
     * answer as it is and the list is redrawn.
     */
    public void removeAttachmentView(int position, List<String> response) {
        selectedUploadPosition = position;
        fieldsList.get(position).setAnswer(response);
        if (fieldsAdapter != null) {
            fieldsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the file as the "attachment" part with image_type "kyc"; the result comes back through
     * onSuccessResponse under "api/claim_attachments".
     */
    private void uploadFile(String path) {
        JSONObject object = new JSONObject();
        try {
            object.put("image_type", "kyc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", path, object, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200: picker result, 203: crop result, 204: crop error
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri;
            imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                // A PDF is accepted only when the currently selected field has pdfFlag 1; without
                // a selected field only images pass.
                boolean isPdfAllow = false;
                if (selectedUploadPosition >= 0 && fieldsList.size() > 0) {
                    if (fieldsList.get(selectedUploadPosition).getPdfFlag() == 1) {
                        isPdfAllow = true;
                    }
                }
                // For file URIs, images go to the cropper, whose result returns as request 203,
                // while allowed PDFs are uploaded directly.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true)
                                .start(this);
                    } else if (isPdfAllow && mimeType != null && mimeType.contains("pdf")) {
                        File mFile = ImageUtils.convertUriToFile(this, imageUri);
                        if (mFile.exists()) {
                            // The limit is 2048 KB (2 MB): a 1500 KB PDF is uploaded, a 3000 KB
                            // one gets the size alert.
                            if (ImageUtils.getFileLengthInKb(mFile) <= 2048) {
                                uploadFile(mFile.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (isPdfAllow && mimeType.contains("pdf")) {
                            Uri uri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
                            File mFile = new File(URI.create(uri.toString()));
                            if (mFile.exists()) {
                                if (ImageUtils.getFileLengthInKb(mFile) <= 2048) {
                                    uploadFile(mFile.getAbsolutePath());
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
        } else if (requestCode == 203) {
            // Cropper result: on success the cropped image file is uploaded without the 2048 KB
            // size check that PDFs get.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                // 204 is the cropper's error code, and its error text is shown in the alert.
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Checks the account number and IFSC fields before asking the server to verify the account. An
     * empty value in either stops with a mandatory alert, and an IFSC answer that is not exactly
     * 11 characters stops with a validity alert.
     */
    public void validateIfscDetails() {
        String ifsc = "";
        String accountNumber = "";
        for (SurveyClaimFields field : fieldsList) {
            if (field.getAnswer().toString().equals("")) {
                if (field.getInputKey().equals("account_number") || field.getType().equals("ifsc_code")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), field.getTitle()));
                    return;
                }
            } else if (field.getType().equals("ifsc_code") && field.getAnswer().toString().length() != 11) {
                commonHepAlert("Please enter valid " + field.getTitle());
                return;
            } else if (field.getInputKey().equals("account_number")) {
                accountNumber = field.getAnswer().toString();
            } else if (field.getInputKey().equals("ifsc_code")) {
                ifsc = field.getAnswer().toString();
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("account_number", accountNumber);
            object.put("ifsc", ifsc);
            if (NetworkConnectivity.checkNow(this)) {
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
                // Posts the account number and IFSC to the bank-verification endpoint on the
                // "employee" service, passing the loader shown just above.
                lanvitiaRestDataHelper.postEnDataMss("employee",new String[]{"api/v1/bank-verification"},object,lanvitiaProgressDialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        KycBankValidationResult details4 = new Gson().fromJson(NativeUtils.getJsonReader(response), KycBankValidationResult.class);
                        if (details4 != null) {
                            // A successful result with data locks the account and IFSC fields,
                            // marks the IFSC field validated (the flag validateSubmitFields
                            // requires), and fills and locks holder name, bank name and branch
                            // from the response.
                            if (details4.getSuccess()) {
                                if (details4.getData() != null) {
                                    for (SurveyClaimFields field : fieldsList) {
                                        if (field.getInputKey().equals("account_number") || field.getInputKey().equals("ifsc_code")) {
                                            field.setReadOnlyFlag(1);
                                            if (field.getInputKey().equals("ifsc_code")) {
                                                field.setValidated(true);
                                            }
                                        }
                                        else if (field.getInputKey().equals("holder_name")) {
                                            field.setReadOnlyFlag(1);
                                            field.setAnswer(details4.getData().getFullName());
                                        } else if (field.getInputKey().equals("bank_name")) {
                                            field.setReadOnlyFlag(1);
                                            field.setAnswer(details4.getData().getKycBankDetailsResult().getBANK());
                                        } else if (field.getInputKey().equals("branch")) {
                                            field.setReadOnlyFlag(1);
                                            field.setAnswer(details4.getData().getKycBankDetailsResult().getBRANCH());
                                        }
                                    }
                                    if (fieldsAdapter != null) {
                                        fieldsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                NativeUtils.successNoAlert(KycDetailsActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(KycDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(String failureResponse, CommonErrorResult commonErrorResult) {
                        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                    }
                });
            } else {
                NativeUtils.noInternetAlert(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Looks up the given code through the IFSC lookup base URL, then fills bank_name and branch
     * with the returned bank and branch and makes both read-only.
     */
    private void callRazorPayApi(String item) {
        try {
            if (NetworkConnectivity.checkNow(this)) {
                lanvitiaRestDataHelper.KycBankDetailsGet("https://ifsc.razorpay.com/", item, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LanvitiaProgressDialog.dismissLoader( lanvitiaProgressDialog);
                        KycBankDetailsResult bankResult = new Gson().fromJson(NativeUtils.getJsonReader(response), KycBankDetailsResult.class);
                        if (bankResult != null) {
                            for (SurveyClaimFields field : fieldsList) {
                                if (field.getInputKey().equals("bank_name")) {
                                    field.setReadOnlyFlag(1);
                                    field.setAnswer(bankResult.getBANK());
                                } else if (field.getInputKey().equals("branch")) {
                                    field.setReadOnlyFlag(1);
                                    field.setAnswer(bankResult.getBRANCH());
                                }
                            }
                            if (fieldsAdapter != null) {
                                fieldsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            NativeUtils.successNoAlert(KycDetailsActivity.this);
                        }
                    }
                    @Override
                    public void onFailure(String failureResponse, CommonErrorResult commonErrorResult) {
                        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                    }
                });
            } else {
                NativeUtils.noInternetAlert(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks every field in order and stops at the first failing check, with an alert and no
     * request. The checks are: mandatory, non-read-only fields must not be "" or "[]"; emails must
     * be valid; the IFSC field must be verified. Passing fields are added to the request object.
     */
    private void validateSubmitFields(int OTP_flag) {
        JSONObject object = new JSONObject();
        for (SurveyClaimFields field : fieldsList) {
            String answer = field.getAnswer().toString().trim();
            String key = field.getTitle();
            String type = field.getType();
            // "[]" counts as empty because a list answer's toString of an empty list is "[]".
            if ((answer.equals("") || answer.equals("[]")) && field.getMandatory() == 1 && field.getReadOnlyFlag() != 1) {
                if (type.equals("alpha_number") || type.equals("email") || type.equals("number") || type.equals("text_area") || type.equals("text") || type.equals("text_char") || type.equals("ifsc_code") || type.equals("drop_down")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), key));
                } else if (type.equals("image") || type.equals("file") || type.equals("attachment") || type.equals("pdf")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), key));
                }
                return;
            }
            if (type.equals("email") && !DeviceUtils.isValidEmail(answer)) {
                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                return;
            }

            if (type.equals("ifsc_code")) {
                if (!field.getValidated()) {
                    commonHepAlert(getString(R.string.str_bank_details_verify));
                    return;
                }
            }

            try {
                // List answers become JSON arrays with "EMPTY" entries dropped; for example
                // ["a.jpg","EMPTY"] is sent as ["a.jpg"].
                if (field.getAnswer() instanceof List) {
                    List<String> getList = new ArrayList<>();
                    getList = (List<String>) field.getAnswer();
                    JSONArray f_images = new JSONArray();
                    for (int i = 0; i < getList.size(); i++) {
                        if (!getList.get(i).equals("EMPTY")) {
                            f_images.put(getList.get(i));
                        }
                    }
                    object.put(field.getInputKey(), f_images);
                } else {
                    if (field.getInputKey().equals("ifsc_code")) {
                        // The IFSC field also adds account_verified_flag, "Y" when bank
                        // verification succeeded and "N" otherwise.
                        object.put("account_verified_flag", field.getValidated() ? "Y" : "N");
                    }
                    object.put(field.getInputKey(), field.getAnswer());
                }

                // Written on each pass with the same value, so the request carries the OTP_flag
                // this call received.
                object.put("otp_verified", OTP_flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When OTP is required and not yet confirmed, only an empty OTP request is sent and the
        // built object is discarded; the OTP sheet's callback rebuilds it with OTP_flag 1 and
        // posts kyc_update.
        if (responseData.getOtpFlag() == 1 && OTP_flag == 0) {
            callPostDataMssEmployee("api/v1/send-kyc-otp", new JSONObject(), true, false);
        } else {
            callPostDataMssEmployee("api/v1/kyc_update", object, true, false);
        }
    }
}
