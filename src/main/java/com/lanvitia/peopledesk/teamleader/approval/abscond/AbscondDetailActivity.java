/*
 * Loads one abscond case, identified by the "OBSCOND_ID" intent extra, and shows the employee
 * header and a dynamic rejoin form rendered by SeperationFlexiAdapter. initViews wires the views,
 * attaches the adapter to the shared fields list and requests api/abscond_details;
 * onSuccessResponse then fills the header, refills fields and notifies the adapter. Attachments
 * arrive through onActivityResult, are uploaded to api/claim_attachments, and the returned value
 * is written into the field at selectedUploadPosition. Submit validates every field, builds the
 * answer payload and posts it to api/update_rejoin. Confirming the success alert returns RESULT_OK
 * and closes the screen.
 */
package com.lanvitia.peopledesk.teamleader.approval.abscond;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce;
import com.lanvitia.peopledesk.mytab.seperation.SeperationFlexiAdapter;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbscondDetailActivity extends LanvitiaBaseActivity {
    RecyclerView rv_abscond_list;
    ImageView iv_profile_pic;
    LinearLayout ll_parent,ll_empty;
    TextView tv_name, tv_submit, tv_employee_id, tv_designation;
    /**
     * Used together with sdf_date_time on "fromtotime" answers: a value stored as "yyyy-MM-dd
     * HH:mm:ss" is parsed and sent with only its hours, minutes and seconds.
     */
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Request code for the signature screen; its result must carry a local file path in the "URL"
     * extra.
     */
    public final int INTENT_SIGNATURE = 103;
    /**
     * Index in fields that receives the next uploaded attachment; -1 means no field, and upload
     * responses are then ignored. This class only reads it.
     */
    public int selectedUploadPosition = -1;
    SeperationFlexiAdapter flexiAdapter;
    /**
     * Refilled in place with clear and addAll, never reassigned, because this same instance was
     * handed to flexiAdapter when it was built.
     */
    List<SeperationResponce.Seperation> fields = new ArrayList<>();
    /**
     * Taken from the intent in initViews; if the extra is absent, -1 is what gets sent in both
     * requests.
     */
    int abscond_id = -1;
    int behalfEmployeeId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_abscond_detail, this);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String url, String jsonData) {

        // Each case string must match, character for character, the endpoint passed to
        // callPostData or callPostUpload, or the response is silently dropped.
        switch (url) {
            case "api/abscond_details":
                // A null parse or a false status falls through to the generic successNoAlert
                // handling, and the form is left untouched.
                AbscondDetailResponse detailResponse = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), AbscondDetailResponse.class);
                if (detailResponse != null) {
                    if (detailResponse.getStatus()) {
                        setHeaderCustomActionBar(detailResponse.getTitle());
                        // Only the first employee record feeds the header; an empty list leaves
                        // the header views as they are but still loads the form fields.
                        if(detailResponse.getEmployeeData().size() > 0){
                            tv_name.setText(detailResponse.getEmployeeData().get(0).getEmployeeName());
                            tv_employee_id.setText("Emp Id : " + detailResponse.getEmployeeData().get(0).getEmpId());
                            tv_designation.setText(detailResponse.getEmployeeData().get(0).getDesignation());
                            // A blank picture URL shows the placeholder drawable instead of
                            // calling the image loader.
                            if (detailResponse.getEmployeeData().get(0).getProfilePicture().equals("")) {
                                iv_profile_pic.setImageResource(R.drawable.ic_profile_dummy);
                            } else {
                                ImageUtils.loadImage(this, iv_profile_pic, detailResponse.getEmployeeData().get(0).getProfilePicture(), false, false);
                            }
                            behalfEmployeeId = detailResponse.getEmployeeData().get(0).getEmployee_id();
                        }
                        fields.clear();
                        fields.addAll(detailResponse.getResult());
                        // With no fields, the form is hidden and the empty view is shown; submit
                        // then validates nothing.
                        if (fields.size() > 0) {
                            ll_parent.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            if (flexiAdapter != null) {
                                flexiAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ll_parent.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }

                break;

            case "api/update_rejoin":
                SuccessResult successResult2 = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), SuccessResult.class);
                if (successResult2 != null) {
                    if (successResult2.getStatus()) {
                        // Only the positive button acts: it returns RESULT_OK with an empty intent
                        // and finishes. The negative button leaves the screen open.
                        commonHepAlertCallBack(successResult2.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                Intent intent=new Intent();
                                setResult(Activity.RESULT_OK,intent);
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
            case "api/claim_attachments":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonData),
                        SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The upload is applied only when a field was chosen and the form has
                        // loaded; otherwise the returned attachment is discarded.
                        if (selectedUploadPosition >= 0) {
                            if (fields.size() > 0) {
                                // Single-file field types (image, image_with_gallery,
                                // image_with_camera, signature) get their answer replaced by the
                                // returned attachment value, while every other type collects
                                // attachments in a list.
                                if (fields.get(selectedUploadPosition).getFieldType().equals("image")
                                        || fields.get(selectedUploadPosition).getFieldType().equals("image_with_gallery")
                                        || fields.get(selectedUploadPosition).getFieldType().equals("image_with_camera")
                                        || fields.get(selectedUploadPosition).getFieldType().equals("signature")) {
                                    fields.get(selectedUploadPosition).setAnswer(successResult.getAttachments());
                                } else {
                                    List<String> images = new ArrayList<>();
                                    // An answer whose string form is empty counts as having no
                                    // list yet, so a fresh list is started. Otherwise the existing
                                    // answer is cast to List<String> and extended, so a second
                                    // upload to an attachment field leaves two entries.
                                    if (!fields.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                        images = (List<String>) fields.get(selectedUploadPosition).getAnswer();
                                    }

                                    images.add(successResult.getAttachments());
                                    fields.get(selectedUploadPosition).setAnswer(images);
                                }
                                if (flexiAdapter != null) {
                                    flexiAdapter.notifyDataSetChanged();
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
    public void onFailureResponse(String url, String jsonData) {

    }

    @Override
    protected void initViews() {
        // The extra key is spelled "OBSCOND_ID"; the launching screen must use exactly that key.
        abscond_id = getIntent().getIntExtra("OBSCOND_ID", -1);
        rv_abscond_list = findViewById(R.id.rv_abscond_list);
        tv_name = findViewById(R.id.tv_name);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        ll_parent = findViewById(R.id.ll_parent);
        ll_empty = findViewById(R.id.ll_empty);
        tv_submit = findViewById(R.id.tv_submit);
        tv_employee_id = findViewById(R.id.tv_employee_id);
        tv_designation = findViewById(R.id.tv_designation);
        tv_submit.setText(LangUtils.getLangData("submit"));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_abscond_list.setLayoutManager(llm);
        flexiAdapter = new SeperationFlexiAdapter(this, fields, true);
        rv_abscond_list.setAdapter(flexiAdapter);

        // Validation runs first, and the payload is built and posted only when every field passes.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subFieldValidation(fields)) {
                    validation();
                }
            }
        });

        // The details request is sent only after the adapter is attached, so the response can
        // refresh it through notifyDataSetChanged.
        callAbscondDetails();

    }

    /**
     * Walks the fields in order and stops at the first failure, showing at most one alert and
     * returning false. A mandatory field whose answer prints as empty fails, with a message chosen
     * by its type; a type outside those lists fails without an alert. A rating of "0" counts as
     * unselected. For text-like types, a non-empty answer shorter than min fails, and email
     * answers must also pass DeviceUtils.isValidEmail.
     */
    private boolean subFieldValidation(List<SeperationResponce.Seperation> questions) {
        for (int i = 0; i < questions.size(); i++) {
            // The answer is compared through its string form, whether it holds a single value or a
            // list.
            String answer = questions.get(i).getAnswer().toString();
            String fieldName = questions.get(i).getFieldLabel();
            String fieldType = questions.get(i).getFieldType();
            String min = questions.get(i).getMin();

            if (answer.equals("") && questions.get(i).getFieldMandatory() == 1) {
                if (fieldType.equals("rating") || fieldType.equals("date") || fieldType.equals("dropdown")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), fieldName));
                } else if (fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number")
                        || fieldType.equals("text") || fieldType.equals("text_char") || fieldType.equals("decimal_number")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else if (fieldType.equals("image") || fieldType.equals("attachment")) {
                    commonHepAlert(getString(R.string.please_add_files));
                } else if (fieldType.equals("signature")) {
                    commonHepAlert(getString(R.string.please_add_signature));
                }
                // Returns false even when the field type matched none of the alert branches above.
                return false;
            } else if (fieldType.equals("rating") && answer.equals("0")) {
                commonHepAlert(String.format(getString(R.string.please_select_alert), fieldName));
                return false;
            } else if (fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number")
                    || fieldType.equals("text") || fieldType.equals("text_char") || fieldType.equals("decimal_number")) {
                if (!min.equals("") && !answer.equals("")) {
                    // min arrives as a string and is parsed on each check. For example, with min
                    // "5" the answer "abc" has length 3, so it fails with the minimum-length
                    // alert.
                    if (answer.length() < Integer.parseInt(min)) {
                        commonHepAlert(String.format(getString(R.string.minimum_char_alert), fieldName, min));
                        return false;
                    }
                }
                if (fieldType.equals("email")) {
                    boolean isValidate = DeviceUtils.isValidEmail(answer);
                    if (!isValidate) {
                        commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                        return false;
                    }
                }
            } else if (fieldType.equals("dropdown")) {
                if (questions.get(i).getFieldMandatory() == 1 && answer.equals("")) {
                    return false;
                }
            }
        }
        return true;
    }

    private void validation() {

        // Each field becomes an object holding field_id, field_name and field_answer. A list
        // answer becomes a JSON array, while any other answer is put as it is. For a dropdown,
        // each selected option that carries nested answers adds one extra flat entry per nested
        // answer, in the same array, right after the dropdown's own entry.
        JSONArray fieldAnswers = new JSONArray();
        for (int i = 0; i < fields.size(); i++) {
            JSONObject field_answers = new JSONObject();
            try {
                field_answers.put("field_id", fields.get(i).getFieldId());
                field_answers.put("field_name", fields.get(i).getFieldName());

                if (fields.get(i).getAnswer() instanceof List<?>) {
                    List<String> arrayList = new ArrayList<>();
                    arrayList = (List<String>) fields.get(i).getAnswer();

                    JSONArray answerArray = new JSONArray();
                    for (int j = 0; j < arrayList.size(); j++) {
                        // Entries equal to the "EMPTY" marker are left out of the array, so the
                        // array can be shorter than the stored list.
                        if (!arrayList.get(j).toString().equals("EMPTY")) {
                            if (fields.get(i).getFieldType().equals("fromtotime")) {
                                // A time entry that fails to parse is logged and skipped, not
                                // sent.
                                try {
                                    Date date = sdf_date_time.parse(arrayList.get(j).toString());
                                    answerArray.put(sdf_time.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                answerArray.put(arrayList.get(j));
                            }
                        }
                    }

                    field_answers.put("field_answer", answerArray);
                } else {
                    field_answers.put("field_answer", fields.get(i).getAnswer());
                }

                fieldAnswers.put(field_answers);

                if (fields.get(i).getFieldType().equals("dropdown")) {
                    List<ListDialogResponse> values = fields.get(i).getValues();
                    List<ListDialogResponse> tempValues = new ArrayList<>();
                    // The options are copied into a separate list, and the loop reads only that
                    // copy.
                    tempValues.addAll(values);
                    for (int j = 0; j < tempValues.size(); j++) {
                        // An option counts only when its selected flag is the string "1" and it
                        // has at least one nested answer.
                        if (tempValues.get(j).getSelected().equals("1") && tempValues.get(j).getFieldAnswer().size() > 0) {
                            for (int k = 0; k < tempValues.get(j).getFieldAnswer().size(); k++) {
                                JSONObject fieldAnswersArray = new JSONObject();
                                fieldAnswersArray.put("field_id", tempValues.get(j).getFieldAnswer().get(k).getFieldId());
                                fieldAnswersArray.put("field_name", tempValues.get(j).getFieldAnswer().get(k).getFieldType());
                                fieldAnswersArray.put("field_answer", tempValues.get(j).getFieldAnswer().get(k).getAnswer());
                                fieldAnswers.put(fieldAnswersArray);
                            }
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The request body pairs the case id with the flat answer array built above, under
            // rejoin_data.
            jsonObject.put("abscond_id", abscond_id);
            jsonObject.put("rejoin_data", fieldAnswers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
        callPostData("api/update_rejoin", jsonObject, true, false);
    }

    /**
     * Requests the case header and the form fields, sending the case id with rejoin_flag set to 1;
     * the reply is handled in the "api/abscond_details" case.
     */
    private void callAbscondDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("abscond_id", abscond_id);
            jsonObject.put("rejoin_flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/abscond_details", jsonObject, true, false);
    }

    /**
     * Sends the file at filePath as the "attachment" part, tagged with image_type "separation".
     * The reply comes back in the "api/claim_attachments" case, which relies on
     * selectedUploadPosition still pointing at the target field.
     */
    private void uploadFile(String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "separation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200: image/file picker result
        if (requestCode == 200
                && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            // A null URI means no pick result could be read, and nothing happens.
            if (imageUri != null) {
                // Whether PDF uploads are allowed for the selected field
                boolean isPdfAllowed = false;
                // PDFs are accepted only when a field is selected and that field's pdf flag is 1.
                if (selectedUploadPosition >= 0) {
                    if (fields.size() > 0 && fields.get(selectedUploadPosition).getPdfFlag() == 1) {
                        isPdfAllowed = true;
                    }
                }
                // For file URIs, images go to the cropper first, and the upload happens later on
                // the crop result. A permitted PDF uploads directly when its size in KB from
                // getFileLengthInKb is at most 2048, so a 3000 KB PDF gets the size alert. Any
                // other type gets the not-supported alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mime_type = ImageUtils.getMimeType(this, imageUri);
                    if (mime_type != null && mime_type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else {
                        if (isPdfAllowed && mime_type != null && mime_type.contains("pdf")) {
                            File imageFile = ImageUtils.convertUriToFile(this, imageUri);
                            // If the converted file does not exist, the pick is dropped without an
                            // alert.
                            if (imageFile.exists()) {
                                long file_size = ImageUtils.getFileLengthInKb(imageFile);
                                if (file_size <= 2048L) {
                                    uploadFile(imageFile.getAbsolutePath());
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mime_type = ImageUtils.getMimeType(this, imageUri);
                    if (mime_type != null) {
                        if (mime_type.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else {
                            if (isPdfAllowed && mime_type.contains("pdf")) {
                                Uri outputUri = ImageUtils.getContentOutputUri(this, imageUri);
                                outputUri = ImageUtils.convertContentUriToFile(this, imageUri, outputUri);
                                File imageFile = new File(URI.create(outputUri.toString()));
                                if (imageFile.exists()) {
                                    if (ImageUtils.getFileLengthInKb(imageFile) <= 2048L) {
                                        uploadFile(imageFile.getAbsolutePath());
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
        // 203: crop activity result
        } else if (requestCode == 203) {
            // On RESULT_OK, the cropped file is uploaded without a size check. Result code 204
            // shows the error text from the crop result, and any other code does nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File imageFile = new File(URI.create(result.getUri().toString()));
                if (imageFile.exists()) {
                    uploadFile(imageFile.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String fileName = data.getStringExtra("URL");
                    if (fileName != null) {
                        NativeUtils.ErrorLog("Cropping", "" + fileName);
                        File imageFile = new File(fileName);
                        if (imageFile.exists()) {
                            uploadFile(imageFile.getAbsolutePath());
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int requestCode) {

    }
}
