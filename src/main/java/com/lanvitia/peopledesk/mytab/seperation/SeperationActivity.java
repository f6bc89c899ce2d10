/*
 * Loads a list of separation form fields from the server, shows them through
 * SeperationFlexiAdapter, and sends the answers back. initViews builds the list and posts
 * api/seperation, and onSuccessResponse refills the shared fields list in place and refreshes the
 * adapter. For uploads, callIntentPicker or callSignature first stores the row index in
 * selectedUploadPosition. The picked, cropped or signed file then goes through onActivityResult
 * and uploadFile to api/claim_attachments, whose response writes the returned URL into that row.
 * On submit, subFieldValidation must pass before validation builds the payload for
 * api/save_seperation, and a success dialog then closes the screen.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeperationActivity extends LanvitiaBaseActivity {
    /**
     * Request code passed to startActivityForResult in callSignature and matched in
     * onActivityResult to pick up the signature file path.
     */
    public final int INTENT_SIGNATURE = 103;
    RecyclerView rv_survey_questions;
    LinearLayout ll_empty;
    SeperationFlexiAdapter flexiAdapter;
    TextView tv_submit;
    /**
     * Used with sdf_time in validation: a fromtotime value stored in this full pattern is parsed,
     * then re-formatted so only its HH:mm:ss part is sent.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Row index that the next claim_attachments response is written into; -1 means no row has been
     * chosen yet, and the response handler then ignores the upload. It is set by callIntentPicker,
     * callSignature and removeAttachmentView.
     */
    public int selectedUploadPosition = -1;
    /**
     * This list object is handed to the adapter in initViews, so the refresh code clears and
     * refills it rather than assigning a new list.
     */
    List<SeperationResponce.Seperation> fields = new ArrayList<>();

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout goes to the base class's onCreate overload; views are looked up later in
        // initViews.
        super.onCreate(savedInstanceState, R.layout.activity_seperation, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int reqNo) {

    }

    @Override
    public void onSuccessResponse(String strUrl, String responseObj) {
        // Dispatches on the endpoint path that was passed to callPostData or callPostUpload, so
        // each case must match those strings exactly.
        switch (strUrl) {
            case "api/seperation":
                SeperationResponce responce = new Gson().fromJson(NativeUtils.getJsonReader(responseObj), SeperationResponce.class);
                if (responce != null) {
                    if (responce.getStatus() == 1) {
                        fields.clear();
                        fields.addAll(responce.getSeperations());
                        // Both branches show the submit button; only the choice between the
                        // question list and the empty view depends on whether any fields came
                        // back.
                        if (fields.size() > 0) {
                            rv_survey_questions.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            tv_submit.setVisibility(View.VISIBLE);
                        } else {
                            rv_survey_questions.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            tv_submit.setVisibility(View.VISIBLE);
                        }
                        if (flexiAdapter != null) {
                            flexiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any status other than 1, or a body that parses to null, goes to
                        // successNoAlert and leaves the current fields untouched.
                        NativeUtils.successNoAlert(SeperationActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(SeperationActivity.this);
                }
                break;
            case "api/claim_attachments":
                SuccessResult commonResponce = new Gson().fromJson(NativeUtils.getJsonReader(responseObj), SuccessResult.class);
                if (commonResponce != null) {
                    if (commonResponce.getStatus()) {
                        // Only a row chosen through callIntentPicker, callSignature or
                        // removeAttachmentView receives the uploaded URL.
                        if (selectedUploadPosition >= 0 && fields.size() > 0) {
                            // Image and signature rows hold a single URL string that each upload
                            // replaces. Other rows build up a list, so an answer of "" becomes
                            // ["url1"] and then ["url1", "url2"] after a second upload.
                            if (fields.get(selectedUploadPosition).getFieldType().equals("image") ||
                                    fields.get(selectedUploadPosition).getFieldType().equals("signature")) {
                                fields.get(selectedUploadPosition).setAnswer(commonResponce.getAttachments());
                            } else {
                                List<String> lst_urls = new ArrayList<>();
                                // An empty-string answer means nothing has been uploaded yet.
                                // Otherwise the existing answer is taken as the URL list and
                                // appended to.
                                if (!fields.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    lst_urls = (List<String>) fields.get(selectedUploadPosition).getAnswer();
                                }
                                lst_urls.add(commonResponce.getAttachments());
                                fields.get(selectedUploadPosition).setAnswer(lst_urls);
                            }
                            if (flexiAdapter != null) {
                                flexiAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(SeperationActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(SeperationActivity.this);
                }
                break;
            case "api/save_seperation":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseObj), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The dialog's callback only acts when which is 1, so other dialog
                        // outcomes leave the screen open.
                        new CommonCustomDialog(SeperationActivity.this, null, successResult.getTitle(), successResult.getMessage(), "SEPARATION_ACTIVITY", false, true, "Ok", "", new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == 1) {
                                    // When launched with TAKE_SURVEY the caller receives
                                    // RESULT_OK. Otherwise the static dashboardUpdateFlag on
                                    // LanvitiaSessionManager is set before finishing.
                                    if (getIntent().hasExtra("TAKE_SURVEY")) {
                                        Intent returnIntent = new Intent();
                                        setResult(Activity.RESULT_OK, returnIntent);
                                    } else {
                                        dialog.cancel();
                                        LanvitiaSessionManager.dashboardUpdateFlag = true;
                                    }
                                    finish();
                                }
                            }
                        }).show();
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
    public void onFailureResponse(String strUrl, String data) {

    }

    @Override
    protected void initViews() {
        FBAnalytics.setEventProperty(this, "Separation", new Bundle());
        // A TITLE extra overrides the localized "separation" header.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(LangUtils.getLangData("separation"));
        }
        rv_survey_questions = (RecyclerView) findViewById(R.id.rv_survey_questions);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setText(LangUtils.getLangData("submit"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_survey_questions.setLayoutManager(layoutManager);
        flexiAdapter = new SeperationFlexiAdapter(this, fields);
        rv_survey_questions.setAdapter(flexiAdapter);
        // Turns off nested scrolling for the question list.
        ViewCompat.setNestedScrollingEnabled(rv_survey_questions, false);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validation performs no checks of its own, so every rule must pass here first;
                // the first failing field shows its alert and stops the submit.
                if (subFieldValidation(fields)) {
                    validation();
                }
            }
        });
        // The first load shows the progress indicator; the empty list is filled when the response
        // arrives.
        callSeparation(true);
    }

    private void callSeparation(boolean callProgress) {
        JSONObject jsonObject = new JSONObject();
        // Without TAKE_SURVEY the request body is an empty JSON object; with it, take_survey is 1.
        if (getIntent().hasExtra("TAKE_SURVEY")) {
            try {
                jsonObject.put("take_survey", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callPostData("api/seperation", jsonObject, callProgress, false);
    }

    public void callIntentPicker(int position) {
        // The picker result arrives later in onActivityResult and the upload response later still,
        // so the target row must be stored before launching.
        this.selectedUploadPosition = position;
        CropImage.startPickImageActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Images are sent to the cropper first. PDFs are uploaded directly only when the row's pdf
        // flag is 1 and the file is at most 2048 KB; any other type gets the file_not_support
        // alert.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, imageReturnedIntent);
            if (imageUri != null) {
                // PDFs are accepted only for fields that allow them
                boolean isAttachment = (selectedUploadPosition >= 0 && fields.size() > 0 && fields.get(selectedUploadPosition).getPdfFlag() == 1) ? true : false;
                // A file URI is read directly. A content URI below is first copied to a local file
                // before its size can be checked.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else {
                        if (isAttachment && mimeType != null && mimeType.contains("pdf")) {
                            File cameraFile = ImageUtils.convertUriToFile(this, imageUri);
                            if (cameraFile.exists()) {
                                // 2048 KB is the upload ceiling, so a 1500 KB PDF is uploaded and
                                // a 3000 KB one only shows file_size_alert.
                                if (ImageUtils.getFileLengthInKb(cameraFile) <= 2048L) {
                                    uploadFile(cameraFile.getAbsolutePath());
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }


                } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (mimeType != null) {
                        if (isAttachment && mimeType.contains("pdf")) {
                            // Copies the content to the output URI from getContentOutputUri, then
                            // turns that URI into a File for the size check and upload.
                            Uri attachUri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
                            File cameraFile = new File(URI.create(attachUri.toString()));
                            if (cameraFile.exists()) {
                                if (ImageUtils.getFileLengthInKb(cameraFile) <= 2048L) {
                                    uploadFile(cameraFile.getAbsolutePath());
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
            // A cropped image is uploaded without the 2048 KB size check that PDFs go through.
            CropImage.ActivityResult result = CropImage.getActivityResult(imageReturnedIntent);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File cameraFile = new File(URI.create(result.getUri().toString()));
                if (cameraFile != null && cameraFile.exists()) {
                    uploadFile(cameraFile.getAbsolutePath());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }else if (requestCode == INTENT_SIGNATURE) {
            // SignatureActivity returns a local file path in the URL extra; a missing extra or a
            // missing file uploads nothing.
            if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
                String url = imageReturnedIntent.getStringExtra("URL");
                if (url != null) {
                    NativeUtils.ErrorLog("Cropping", "" + url);
                    File cameraFile = new File(url);
                    if (cameraFile != null && cameraFile.exists()) {
                        uploadFile(cameraFile.getAbsolutePath());
                    }
                }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
    }

    private void uploadFile(String filePath) {
        // Every upload, whether image, PDF or signature, is tagged with image_type "separation"
        // and sent as the "attachment" part; the result is applied in the api/claim_attachments
        // case.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "separation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }

    /**
     * Removal is local only: the adapter's reduced list replaces the row's answer and nothing is
     * sent to the server.
     */
    public void removeAttachmentView(int position, List<String> answer) {
        this.selectedUploadPosition = position;
        fields.get(position).setAnswer(answer);
        if (flexiAdapter != null) {
            flexiAdapter.notifyDataSetChanged();
        }
    }

    public void callSignature(int position) {
        this.selectedUploadPosition = position;
        Intent intent = new Intent(this, SignatureActivity.class);
        // MODULE_NAME tells SignatureActivity which module the signature is for.
        intent.putExtra("MODULE_NAME", "separation");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

    // Builds the answers payload, including the sub-fields of selected dropdown options
    private void validation() {
        JSONArray jsonArray = new JSONArray();
        // Each top-level field becomes one entry of field_id, field_name and field_answer; note
        // that field_name carries the field type, not the label.
        for (int i = 0; i < fields.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("field_id", fields.get(i).getFieldId());
                jsonObject.put("field_name", fields.get(i).getFieldType());
                // In list answers, "EMPTY" placeholder entries are dropped, and fromtotime entries
                // are reduced to their time part. An entry that fails to parse is left out of the
                // array.
                if (fields.get(i).getAnswer() instanceof List) {
                    List<String> stringList = new ArrayList<String>();
                    stringList = (List<String>) fields.get(i).getAnswer();
                    JSONArray jsonArray1 = new JSONArray();
                    for (int ii = 0; ii < stringList.size(); ii++) {
                        if (!stringList.get(ii).toString().equals("EMPTY")) {
                            if (fields.get(i).getFieldType().equals("fromtotime")) {
                                try {
                                    jsonArray1.put(sdf_time.format(sdf_date_time.parse(stringList.get(ii).toString())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                jsonArray1.put(stringList.get(ii));
                            }
                        }
                    }
                    jsonObject.put("field_answer", jsonArray1);
                } else {
                    // Single-value answers, such as a string URL or text, are sent as stored.
                    jsonObject.put("field_answer", fields.get(i).getAnswer());
                }
                jsonArray.put(jsonObject);

                // For a dropdown, the sub-fields of each option whose selected flag is "1" are
                // appended as separate flat entries after the parent. For example, a dropdown with
                // one selected option holding two sub-fields adds three entries, and sub-field
                // answers are sent raw with no EMPTY or time handling.
                if (fields.get(i).getFieldType().equals("dropdown")) {
                    List<ListDialogResponse> selectedItems = new ArrayList<>();
                    selectedItems.addAll(fields.get(i).getValues());
                    for (int sub = 0; sub < selectedItems.size(); sub++) {
                        if (selectedItems.get(sub).getSelected().equals("1")) {
                            if (selectedItems.get(sub).getFieldAnswer().size() > 0) {
                                for (int data = 0; data < selectedItems.get(sub).getFieldAnswer().size(); data++) {
                                    JSONObject jsonSubObject = new JSONObject();
                                    jsonSubObject.put("field_id", selectedItems.get(sub).getFieldAnswer().get(data).getFieldId());
                                    jsonSubObject.put("field_name", selectedItems.get(sub).getFieldAnswer().get(data).getFieldType());
                                    jsonSubObject.put("field_answer", selectedItems.get(sub).getFieldAnswer().get(data).getAnswer());
                                    jsonArray.put(jsonSubObject);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalJsonObject = new JSONObject();
        try {
            // The server expects the whole answer array under the key "seperation".
            finalJsonObject.put("seperation", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("jsonObject", finalJsonObject.toString());
        callPostData("api/save_seperation", finalJsonObject, true, false);
    }

    private boolean subFieldValidation(List<SeperationResponce.Seperation> fields) {
        // Fields are checked in list order and the first failure returns false after one alert, so
        // later fields are not checked. A mandatory empty field of a type not named below fails
        // without an alert.
        for (int f = 0; f < fields.size(); f++) {
            String fieldValue = fields.get(f).getAnswer().toString();
            String label = fields.get(f).getFieldLabel();
            String fieldType = fields.get(f).getFieldType();
            String fieldCharLength = fields.get(f).getMin();
            if (fieldValue.equals("") && fields.get(f).getFieldMandatory() == 1) {
                if (fieldType.equals("rating") || fieldType.equals("date") ||
                        fieldType.equals("dropdown")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), label));
                } else if (fieldType.equals("alpha_number")
                        || fieldType.equals("email")
                        || fieldType.equals("number")
                        || fieldType.equals("text")
                        || fieldType.equals("text_char")
                        || fieldType.equals("decimal_number")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), label));
                } else if (fieldType.equals("image")
                        || fieldType.equals("attachment")) {
                    commonHepAlert(getString(R.string.please_add_files));
                } else if (fieldType.equals("signature")) {
                    commonHepAlert(getString(R.string.please_add_signature));
                }
                return false;
            } else if (fieldType.equals("rating") && fieldValue.equals("0")) {
                commonHepAlert(String.format(getString(R.string.please_select_alert), label));
                return false;
            } else if ((fieldType.equals("alpha_number") || fieldType.equals("email")
                    || fieldType.equals("number")
                    || fieldType.equals("text")
                    || fieldType.equals("text_char")
                    || fieldType.equals("decimal_number")) &&
                    !fieldCharLength.equals("") && !fieldValue.equals("")
                    && fieldValue.length() < Integer.parseInt(fieldCharLength)) {
                // The minimum length from getMin applies only to text-like types with a non-empty
                // value. For example, a minimum of "10" with a 6-character answer triggers this
                // alert, while an optional empty answer skips it.
                commonHepAlert(String.format(getString(R.string.minimum_char_alert), label, fieldCharLength));
                return false;
            } else if (fieldType.equals("email") &&
                    !fieldValue.equals("") && !DeviceUtils.isValidEmail(fieldValue)) {
                // Email format is checked only once the field has a value, so an optional empty
                // email passes.
                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                return false;
            } else if (fieldType.equals("dropdown") &&
                    fields.get(f).getFieldMandatory() == 1) {
                // Sub-fields are only validated for mandatory dropdowns; checkSubFields calls back
                // into this method for them.
                if (!checkSubFields(fields, f))
                    return false;
            }
        }
        return true;
    }

    private boolean checkSubFields(List<SeperationResponce.Seperation> fields, int f) {
        // Only the first option marked "1" is checked, because the loop breaks there. The method
        // returns true when no option is selected or the selected option has no sub-fields.
        List<ListDialogResponse> selectedItems = new ArrayList<>();
        selectedItems.addAll(fields.get(f).getValues());
        for (int s = 0; s < selectedItems.size(); s++) {
            if (selectedItems.get(s).getSelected().equals("1")) {
                if (selectedItems.get(s).getFieldAnswer().size() > 0) {
                    // Recursion lets sub-fields, including nested dropdowns, follow the same rules
                    // and alerts as top-level fields.
                    if (!subFieldValidation(selectedItems.get(s).getFieldAnswer())) {
                        return false;
                    }
                }
                break;
            }
        }
        return true;
    }
}
