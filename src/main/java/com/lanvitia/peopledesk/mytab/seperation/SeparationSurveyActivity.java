/*
 * Loads a separation survey from the server, shows its questions in a RecyclerView, lets the user
 * fill in answers through pickers, uploads and OTP checks, and then posts either the answers or a
 * cancellation. initViews requests "api/v1/apply-separation", and onSuccessResponse fills the
 * static questions list and builds the adapter, whose rows call back into the public call*
 * methods. Each of those methods stores the row index in selectedUploadPosition before starting
 * another activity, permission request or network call. onActivityResult,
 * onRequestPermissionsResult and the upload and OTP responses later read that index to write the
 * answer into the matching question. Submitting is gated by validateFields and sends every
 * question with entry and exit timestamps, while cancelling sends only the survey id.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.SurveyOtpDialogInterface;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.supportclass.audiorecoder.AudioRecoderActivity;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveyValidationDialog;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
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

public class SeparationSurveyActivity extends LanvitiaBaseActivity {

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them. It
     * is cleared and refilled each time the apply-separation response arrives. The adapter is
     * built over this same list, so a setAnswer call here shows on screen after
     * notifyDataSetChanged.
     */
    private static List<SurveyClaimFields> questions = new ArrayList<>();
    /**
     * Index of the question row whose picker, upload or OTP flow is in progress, and -1 until a
     * row is chosen. Results that arrive later are written into questions at this index, so each
     * call* method sets it before launching anything. It is static, so every instance shares it.
     */
    static int selectedUploadPosition = -1;
    LinearLayout ll_empty, ll_bottom;
    RelativeLayout rl_parent;
    RecyclerView rv_surveys_dynamic;
    SeparationSurveyAdapter surveysAdapter;
    TextView tv_submit, tv_cancel;
    /**
     * Request codes for startActivityForResult. onActivityResult also handles the literal codes
     * 200, 203, 120 and 123 from the picker, crop, audio and capture flows.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;
    /**
     * sdf_date_time formats the entry and exit timestamps and parses fromtotime answers. sdf_time
     * then rewrites those answers as time only, so a stored value whose time part is 09:30:00 is
     * sent as "09:30:00".
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * fromPage comes from the "FROM" extra, and "FLASH" there, like fromPush, sends the user to
     * the dashboard after submit or cancel. otpType is the type passed to callOtpDialog and is
     * reused on resend. entryTime is captured once in initViews.
     */
    String fromPage = "", otpType = "", entryTime = "";
    private boolean fromPush = false;
    /**
     * Server id of this survey. It is taken from the apply-separation response and sent with both
     * the cancel and the submit requests.
     */
    int surveyId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_separation_survey, this);
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar("Apply Separation");
        // The extras are read before any request is made, because the finish paths in
        // onSuccessResponse and onBackPressed depend on them.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        fromPage = getIntent().getStringExtra("FROM");

        // Initialization
        rl_parent = findViewById(R.id.rl_parent);
        ll_empty = findViewById(R.id.ll_empty);
        ll_bottom = findViewById(R.id.ll_bottom);

        tv_submit = findViewById(R.id.tv_submit);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_submit.setText(LangUtils.getLangData("submit"));

        rv_surveys_dynamic = findViewById(R.id.rv_surveys_dynamic);

        // Both buttons get the same look: action-colour fill, a zero-width stroke and a corner
        // radius of 12.
        GradientDrawable border = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        border.setColor(ContextCompat.getColor(this, R.color.app_action_color));
        border.setStroke(0, ContextCompat.getColor(this, R.color.app_action_color));
        border.setCornerRadius(12);
        tv_submit.setBackground(border);

        GradientDrawable border1 = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        border1.setColor(ContextCompat.getColor(this, R.color.app_action_color));
        border1.setStroke(0, ContextCompat.getColor(this, R.color.app_action_color));
        border1.setCornerRadius(12);
        tv_cancel.setBackground(border1);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_surveys_dynamic.setLayoutManager(llm);
        rv_surveys_dynamic.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off, so the list scrolls with the surrounding layout rather
        // than on its own.
        ViewCompat.setNestedScrollingEnabled(rv_surveys_dynamic, false);

        // Taken when the screen is set up, so the entry_time sent on submit counts from here and
        // not from when the survey data arrived.
        entryTime = sdf_date_time.format(new Date());
        // Cancel posts only the survey id to the cancel endpoint. Its reply is handled in
        // onSuccessResponse under the same tag.
        tv_cancel.setOnClickListener(v -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("separation_survey_id", surveyId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostDataMssEmployee("api/v1/cancel-separation", jsonObject, true, false);
        });
        // Submit runs validateFields first. On the first failing question an alert has already
        // been shown and nothing is posted.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONArray jsonArray = new JSONArray();
                if (validateFields(questions)) {
                    // Each question becomes an object with question_id, question_type and
                    // survey_answer. A List answer is copied into a JSON array, and any other
                    // answer is put in as it is.
                    for (int i = 0; i < questions.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("question_id", questions.get(i).getQuestionId());
                            jsonObject.put("question_type", questions.get(i).getType());
                            if (questions.get(i).getAnswer() instanceof List) {
                                List<String> answerList = new ArrayList<>();
                                answerList = (List<String>) questions.get(i).getAnswer();
                                JSONArray answerArray = new JSONArray();
                                for (int j = 0; j < answerList.size(); j++) {
                                    // "EMPTY" entries are placeholder markers inside list answers,
                                    // where the upload handler keeps them last, so they are left
                                    // out of the payload.
                                    if (!answerList.get(j).toString().equals("EMPTY")) {
                                        // fromtotime answers are stored as full date-time strings
                                        // and only their time part is sent. A value that fails to
                                        // parse is logged and dropped, so the array can be shorter
                                        // than the list.
                                        if (questions.get(i).getType().equals("fromtotime")) {
                                            try {
                                                answerArray.put(sdf_time.format(sdf_date_time.parse(answerList.get(j).toString())));
                                            } catch (ParseException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            answerArray.put(answerList.get(j));
                                        }
                                    }
                                }
                                jsonObject.put("survey_answer", answerArray);
                            } else {
                                jsonObject.put("survey_answer", questions.get(i).getAnswer());
                            }
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // exit_time is taken when validation passes, so with entry_time it spans the
                    // whole time the screen was open.
                    String exitTime = sdf_date_time.format(new Date());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("separation_survey_id", surveyId);
                        jsonObject.put("question_details", jsonArray);
                        jsonObject.put("entry_time", entryTime);
                        jsonObject.put("exit_time", exitTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Logs the full payload before it is posted.
                    NativeUtils.ErrorLog("jsonObject", jsonObject.toString());

                    callPostDataMssEmployee("api/v1/submit-separation", jsonObject, true, false);
                }
            }
        });
        // The survey is fetched only after both listeners are attached. questions and surveyId are
        // filled in when the response arrives.
        callTakeSurvey();

    }

    // Validate Fields
    private boolean validateFields(List<SurveyClaimFields> questions) {
        // Checks the questions in list order and returns false at the first problem, after showing
        // an alert for it. It returns true only when every question passes.
        for (int i = 0; i < questions.size(); i++) {

            String fieldAnswer = questions.get(i).getAnswer().toString();
            String fieldTitle = questions.get(i).getTitle();
            String fieldType = questions.get(i).getType();
            String fieldMinLimit = questions.get(i).getMin();
            String fieldMaxLimit = questions.get(i).getMax();
            boolean fieldEmailValidate = questions.get(i).getValidated();

            // An answer counts as empty when its text is "" or "[]", the text of an empty list. A
            // list holding only the "EMPTY" marker prints as "[EMPTY]" and so does not count as
            // empty here.
            if ((fieldAnswer.equals("") || fieldAnswer.equals("[]")) && questions.get(i).getMandatory() == 1) {
                // A mandatory empty answer gets a message that depends on its type family.
                // Choice-like types get the "please select" text, typed-text and file types get
                // "is mandatory", and audio, signature and the two verification types each have
                // their own message.
                if (fieldType.equals("barcode")
                        || fieldType.equals("rating")
                        || fieldType.equals("gps")
                        || fieldType.equals("gps_without_address")
                        || fieldType.equals("date")
                        || fieldType.equals("time")
                        || fieldType.equals("datetime") || fieldType.equals("date_time")
                        || fieldType.equals("fromtodate")
                        || fieldType.equals("fromtotime")
                        || fieldType.equals("fromtodatetime")
                        || fieldType.equals("radio")
                        || fieldType.equals("checkbox")
                        || fieldType.equals("drop_down_single")
                        || fieldType.equals("dropdown")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), fieldTitle));
                    return false;
                } else if (fieldType.equals("alpha_number")
                        || fieldType.equals("email")
                        || fieldType.equals("number")
                        || fieldType.equals("text_area")
                        || fieldType.equals("text")
                        || fieldType.equals("editable_text")
                        || fieldType.equals("text_char")
                        || fieldType.equals("decimal_number")
                        || fieldType.equals("amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldTitle));
                    return false;
                } else if (fieldType.equals("image")
                        || fieldType.equals("attachment")
                        || fieldType.equals("multiple_image")
                        || fieldType.equals("multiple_image_with_camera")
                        || fieldType.equals("multiple_image_with_gallery")
                        || fieldType.equals("image_with_gallery")
                        || fieldType.equals("image_with_camera")
                        || fieldType.equals("video")
                        || fieldType.equals("pdf")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldTitle));
                    return false;
                } else if (fieldType.equals("audio")) {
                    commonHepAlert(getString(R.string.please_add_audio));
                    return false;
                } else if (fieldType.equals("signature")) {
                    commonHepAlert(getString(R.string.please_add_signature));
                    return false;
                } else if (fieldType.equals("email_validate")) {
                    commonHepAlert(getString(R.string.act_survey_veify_email));
                    return false;
                } else if (fieldType.equals("phone_number_validate")) {
                    commonHepAlert(getString(R.string.act_survey_veify_ph_no));
                    return false;
                }
                // Any other mandatory field left empty also fails validation
                return false;
            } else if (fieldType.equals("rating") && fieldAnswer.equals("0")) {
                commonHepAlert(String.format(getString(R.string.please_select_alert), fieldTitle));
                return false;
            } else if ((fieldType.equals("alpha_number")
                    || fieldType.equals("email")
                    || fieldType.equals("number")
                    || fieldType.equals("text_area")
                    || fieldType.equals("text")
                    || fieldType.equals("editable_text")
                    || fieldType.equals("text_char")
                    || fieldType.equals("decimal_number")) &&
                    ((!fieldMinLimit.equals("") && fieldAnswer.length() < Integer.parseInt(fieldMinLimit) && fieldAnswer.length() > 0))) {
                commonHepAlert(String.format(getString(R.string.minimum_char_alert), fieldTitle, fieldMinLimit));
                return false;
            } else if (fieldType.equals("email")) {
                // An email that passed the length check reaches this branch. Its format is checked
                // only when it is not empty, so an optional empty email passes.
                if (!DeviceUtils.isValidEmail(fieldAnswer) && fieldAnswer.length() > 0) {
                    commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                    return false;
                }
            } else if ((fieldType.equals("email_validate"))
                    && questions.get(i).getMandatory() == 1) {
                // A mandatory email_validate answer with text fails until its validated flag is
                // true. The flag is set when the check_otp response succeeds for this row.
                if (!fieldEmailValidate && fieldAnswer.length() > 0) {
                    commonHepAlert(getString(R.string.act_survey_veify_email));
                    return false;
                }
            } else if ((fieldType.equals("phone_number_validate"))
                    && questions.get(i).getMandatory() == 1) {
                // Phone verification reads the same validated flag as email verification.
                if (!fieldEmailValidate && fieldAnswer.length() > 0) {
                    commonHepAlert(getString(R.string.act_survey_veify_ph_no));
                    return false;
                }
            } else if (fieldType.equals("amount")) {
                // Amount bounds apply only to non-empty answers, which are parsed with
                // Double.parseDouble. An empty min becomes "0", so both minimum checks then always
                // run and any value at or below zero fails first. With min "100" and max "120": 0
                // fails as not greater than zero, 50 fails the minimum, 150 fails the maximum, and
                // 110 passes.
                if (fieldAnswer.length() > 0) {
                    //minimum
                    if (fieldMinLimit.equals(""))
                        fieldMinLimit = "0";
                    if (!fieldMinLimit.equals("") && Double.parseDouble(fieldAnswer) <= 0) {
                        commonHepAlert(String.format(getString(R.string.greater_than_alert), fieldTitle));
                        return false;
                    } else if (!fieldMinLimit.equals("") && Double.parseDouble(fieldAnswer) < Double.parseDouble(fieldMinLimit)) {
                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), fieldTitle, fieldMinLimit));
                        return false;
                    }
                    //Maximum
                    if (!fieldMaxLimit.equals("") && Double.parseDouble(fieldAnswer) > Double.parseDouble(fieldMaxLimit)) {
                        commonHepAlert(String.format(getString(R.string.less_than_equal_to), fieldTitle, fieldMaxLimit));
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The audio file goes under the "attachment" part to the survey attachment endpoint. Its reply
     * is stored at selectedUploadPosition in onSuccessResponse.
     */
    private void uploadAudio(String audioFile) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("file_type", "audio");
            jsonObject.put("image_type", "survey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/survey_attachment", "attachment", audioFile, jsonObject, true);
    }

    private void callTakeSurvey() {
        // The request body is empty. The reply, tagged "api/v1/apply-separation", fills the
        // survey.
        callPostDataMssEmployee("api/v1/apply-separation", new JSONObject(), true, false);
    }


    // Common
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    // RecyclerView Interface
    // Dialog, Camera + Gallery
    public void callIntentPicker(int position) {
        // The source is chosen from session flags checked in this order: camera only (after
        // permission code 113), gallery only, PDF only, video only, and otherwise a general
        // picker. The first flag that is true wins.
        selectedUploadPosition = position;
        if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
            checkPermission(113, camPermission);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_GALLERY_ONLY) {
            CropImage.startPickOnlyImageFromGallery(this);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_PDF_ONLY) {
            CropImage.startPickOnlyPdf(this);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_VIDEO_ONLY) {
            CropImage.startPickOnlyVideo(this);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    // Dialog, Audio
    public void callRecordAudio(int position) {
        selectedUploadPosition = position;
        // The recorder opens only after permission code 115 is granted, in
        // onRequestPermissionsResult.
        checkPermission(115, audioRecordPermission);

    }

    // Dialog, Video
    public void callVideoPlayer(int position) {

        try {
            // The answer is cast to String. For video rows it holds the value stored from the
            // upload response. Only ActivityNotFoundException is caught, which covers the case
            // where no installed app can play the URI.
            String videoPath = (String) questions.get(position).getAnswer();
            NativeUtils.ErrorLog("callVideoPlayer", questions.get(position).getAnswer().toString());

            Intent played = new Intent(Intent.ACTION_VIEW);
            played.setDataAndType(Uri.parse(videoPath), "video/*");
            startActivity(played);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            commonHepAlert(getString(R.string.something_went_wrong));
        }

    }

    // onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // status collects the crop error text and the capture outcome.
        String status = "";
        // A picked item (code 200) is routed by URI scheme and MIME type. Images go to cropping
        // and their upload happens after code 203. PDFs are uploaded directly only when allowed.
        // Content videos are uploaded with no size check.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // Then check for camera imageUri
            Uri imageUri = CropImage.getPickImageResultUri(SeparationSurveyActivity.this, data);
            if (imageUri != null) {
                boolean multiple_pdf_video_array = false;
                // PDFs are accepted only when the selected question has pdf flag 1. Otherwise a
                // PDF falls through to the unsupported-file alert.
                if (selectedUploadPosition >= 0 && questions.size() > 0 && questions.get(selectedUploadPosition).getPdfFlag() == 1) {
                    multiple_pdf_video_array = true;
                }
                // For file URIs only images and allowed PDFs are handled. Anything else, including
                // video, gets the unsupported-file alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mime_type = ImageUtils.getMimeType(this, imageUri);
                    if (mime_type != null && mime_type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (multiple_pdf_video_array && mime_type != null && mime_type.contains("pdf")) {
                        File file = ImageUtils.convertUriToFile(SeparationSurveyActivity.this, imageUri);
                        if (file.exists()) {
                            long file_size = ImageUtils.getFileLengthInKb(file);
                            // The limit is 2048 KB: a 2048 KB file is uploaded, and a 2049 KB file
                            // shows the size alert.
                            if (file_size <= 2048) {
                                uploadFile(file.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {

                    String mime_type = ImageUtils.getMimeType(this, imageUri);
                    if (mime_type != null) {
                        if (mime_type.contains("image")) {
                            // The crop option is for normal image
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (multiple_pdf_video_array && mime_type.contains("pdf")) {
                            // A content PDF is first copied to a local file, so it can be uploaded
                            // by path and its size checked.
                            final Uri contentUri = ImageUtils.getContentOutputUri(SeparationSurveyActivity.this, imageUri);
                            Uri outputFileUri = ImageUtils.convertContentUriToFile(SeparationSurveyActivity.this, imageUri, contentUri);
                            File file = new File(URI.create(outputFileUri.toString()));
                            if (file.exists()) {
                                if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                    uploadFile(file.getAbsolutePath());
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                }
                            }
                        } else if (mime_type.contains("video")) {
                            // Videos are copied from the intent's own data URI rather than from
                            // the resolved imageUri.
                            Uri originalUri = data.getData();
                            File file = ImageUtils.convertContentUriToFile(SeparationSurveyActivity.this, originalUri);
                            if (file.exists()) {
                                uploadFile(file.getAbsolutePath());
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }

            }
        }
        // Crop
        else if (requestCode == 203) {
            // A successful crop uploads the cropped file, and the answer is set when the upload
            // reply arrives. Result code 204 shows the crop error text.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File myFile = new File(URI.create(result.getUri().toString()));
                if (myFile.exists()) {
                    uploadFile(myFile.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                Throwable error = result.getError();
                status = "Cropping failed: " + error;
                commonHepAlert(status);
            }
        }
        // GPS
        else if (requestCode == INTENT_GPS) {
            if (resultCode == RESULT_OK) {

                // A GPS answer is a list: "lat,lng" first, then the address unless the type is
                // gps_without_address. For example, ["12.9,77.6", address] or just ["12.9,77.6"].
                // It replaces any earlier answer.
                List<String> answerList = new ArrayList<>();
                answerList.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                if (!questions.get(selectedUploadPosition).getType().equals("gps_without_address"))
                    answerList.add(data.getStringExtra("ADDRESS"));
                questions.get(selectedUploadPosition).setAnswer(answerList);

                if (surveysAdapter != null) {
                    surveysAdapter.notifyDataSetChanged();
                }
            }
        }
        // Barcode
        else if (requestCode == INTENT_BARCODE_CAPTURE) {
            // The barcode result is taken when code 0 comes back with data. A missing Barcode
            // extra shows a generic notice and leaves the answer unchanged. Otherwise the raw
            // value becomes a plain string answer.
            if (resultCode == 0 && data != null) {
                Barcode barcodeModel = data.getParcelableExtra("Barcode");
                if (barcodeModel == null) {
                    NativeUtils.successNoAlert(this);
                    return;
                }

                // Get data
                questions.get(selectedUploadPosition).setAnswer(barcodeModel.rawValue);

                if (surveysAdapter != null) {
                    surveysAdapter.notifyDataSetChanged();
                }
            }
        }
        // Signature
        else if (requestCode == INTENT_SIGNATURE) {

            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The signature screen returns a file path in the "URL" extra. The file is
                    // uploaded, and the answer is set from the upload reply.
                    String uriString = data.getStringExtra("URL");
                    if (uriString != null) {
                        NativeUtils.ErrorLog("Cropping", "" + uriString);
                        File myFile = new File(uriString);
                        if (myFile.exists()) {
                            uploadFile(myFile.getAbsolutePath());
                        }
                    }
                }
            }
        }
        // Audio
        else if (requestCode == 120) {
            if (resultCode == RESULT_OK) {
                // The recorded path comes back in the "AUDIO_URL" extra and is uploaded. The
                // answer changes only when the upload reply arrives.
                String audioPath = data.getStringExtra("AUDIO_URL");
                uploadAudio(audioPath);
                NativeUtils.ErrorLog("audioPath", audioPath);
            }
        }
        // Capture
        else if (requestCode == 123) {

            if (resultCode == RESULT_OK) {
                // Capture results only build a status text, which updateStatusAndThumbnail
                // receives and does nothing with.
                status = String.format("Capture successful: %s",
                        data.getStringExtra("com.jmolsmobile.extraoutputfilename"));
            } else if (resultCode == RESULT_CANCELED) {
                status = "Capture cancelled by user";
            } else if (resultCode == 753245) {
                status = "Capture failed";
            }
            updateStatusAndThumbnail(status);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void updateStatusAndThumbnail(String status) {
    }

    /**
     * Posts the file under the "attachment" part with image_type "survey". Its reply, tagged
     * "api/claim_attachments", writes the answer at selectedUploadPosition.
     */
    private void uploadFile(String file) {

        JSONObject js = new JSONObject();
        try {
            js.put("image_type", "survey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", file, js, true);
    }

    // GPS Picker with address
    public void callGpsPicker(int position) {
        // Opens the map picker, adding the GPS_WITHOUT_ADDRESS extra for that type. The result
        // comes back to the INTENT_GPS branch, which replaces the answer.
        selectedUploadPosition = position;
        boolean gpsField = questions.get(position).getType().equals("gps_without_address");

        Intent intent = new Intent(this, MapActivity.class);
        if (gpsField) {
            intent.putExtra("GPS_WITHOUT_ADDRESS", "GPS_WITHOUT_ADDRESS");
        }
        startActivityForResult(intent, INTENT_GPS);
    }

    // Barcode
    public void callBarcode(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(SeparationSurveyActivity.this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    // GPS View
    public void callGpsView(int position) {
        // Opens the map at a saved answer. The first list entry is split at the comma, so
        // "12.9,77.6" gives latitude "12.9" and longitude "77.6". If the answer is not a non-empty
        // List, nothing opens. The map is started with INTENT_GPS, so a point picked there
        // replaces the answer.
        List<String> answerList = new ArrayList<>();
        boolean gpsField = questions.get(position).getType().equals("gps_without_address");
        if (questions.get(position).getAnswer() instanceof List) {
            answerList = (List<String>) questions.get(position).getAnswer();
        }
        selectedUploadPosition = position;
        if (answerList.size() > 0) {
            // Redirect
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("LATITUDE", answerList.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", answerList.get(0).toString().split(",")[1]);
            // Answers without address hold only the coordinates
            intent.putExtra("ADDRESS", answerList.size() > 1 ? answerList.get(1) : "");
            if (gpsField) {
                intent.putExtra("GPS_WITHOUT_ADDRESS", "GPS_WITHOUT_ADDRESS");
            }
            startActivityForResult(intent, INTENT_GPS);
        }

    }

    // RemoveView
    public void removeAttachmentView(int position, List<String> attachments) {
        // The adapter passes the remaining attachments, and they replace the answer.
        selectedUploadPosition = position;
        questions.get(position).setAnswer(attachments);

        if (surveysAdapter != null) {
            surveysAdapter.notifyDataSetChanged();
        }
    }

    public void callSignature(int position) {
        // Opens the signature screen for "survey". The returned file is uploaded through the
        // INTENT_SIGNATURE branch.
        selectedUploadPosition = position;
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("MODULE_NAME", "survey");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

    /**
     * Before asking for an OTP, an email must be non-empty and well formed, and a phone number
     * non-empty and at least 10 characters long. The "verify_otp" reply then shows the server
     * message, and confirming it opens the code-entry dialog.
     */
    public void callOtpDialog(int position, String type) {
        selectedUploadPosition = position;
        otpType = type;
        boolean isEmailType = type.equals("EMAIL");

        if (type.equals("EMAIL")) {
            if (questions.get(position).getAnswer().equals("")) {
                commonHepAlert("Please enter email id");
                return;
            } else if (!DeviceUtils.isValidEmail(questions.get(position).getAnswer().toString())) {
                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                return;
            }
        } else {
            if (questions.get(position).getAnswer().equals("")) {
                commonHepAlert("Please enter phone number");
                return;
            } else if (questions.get(position).getAnswer().toString().length() < 10) {
                commonHepAlert("Please enter valid phone number");
                return;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            if (isEmailType) {
                jsonObject.put("email_validate", questions.get(position).getAnswer().toString());
            } else {
                jsonObject.put("phone_number_validate", questions.get(position).getAnswer().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
        callPostData("api/verify_otp", jsonObject, true, false);
    }

    /**
     * The dialog shows the value being verified for the row at selectedUploadPosition. Submitting
     * a code sends that value with the code to check_otp, and a successful reply marks the row as
     * validated. Resend repeats callOtpDialog with the same row and type, and Edit only closes the
     * dialog.
     */
    private void openOTPVerifyDialog() {
        boolean isEmailType = otpType.equals("EMAIL");

        new SurveyValidationDialog(SeparationSurveyActivity.this, isEmailType,
                questions.get(selectedUploadPosition).getAnswer().toString(), new SurveyOtpDialogInterface() {
            @Override
            public void onReceive(Dialog dialog, String otp, boolean isEmailType) {
                dialog.cancel();
                // Call otp validation check
                JSONObject jsonObject = new JSONObject();
                try {
                    if (isEmailType) {
                        jsonObject.put("email_validate", questions.get(selectedUploadPosition).getAnswer());
                    } else {
                        jsonObject.put("phone_number_validate", questions.get(selectedUploadPosition).getAnswer());
                    }
                    jsonObject.put("otp", otp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/check_otp", jsonObject, true, false);
            }

            @Override
            public void OnResendOtp(Dialog dialog, boolean isEmailType) {
                dialog.cancel();
                callOtpDialog(selectedUploadPosition, otpType);
            }

            @Override
            public void OnEdit(Dialog dialog, boolean isEmailType) {
                dialog.cancel();
            }
        }).show();
    }

    // Success & Failure
    @Override
    public void onSuccessResponse(String apiTag, String result) {
        // Replies are dispatched by the endpoint tag they were sent with. Failed or unparsable
        // replies fall back to NativeUtils.successNoAlert.
        switch (apiTag) {
            case "api/v1/apply-separation":
                SurveySeparationResponse mResult = NativeUtils.jsonToPojoParser(result, SurveySeparationResponse.class);
                if (mResult != null && mResult.getStatus()) {
                    // Set Data
                    rl_parent.setVisibility(View.VISIBLE);
                    // A cancel flag of 1 shows only the cancel button, and any other value shows
                    // only submit. Either way one button fills the bar, hence a weight sum of 1.
                    if (mResult.getIsEnableCancelFlag() == 1) {
                        tv_cancel.setVisibility(View.VISIBLE);
                        tv_submit.setVisibility(View.GONE);
                        ll_bottom.setWeightSum(1);
                    } else {
                        tv_cancel.setVisibility(View.GONE);
                        tv_submit.setVisibility(View.VISIBLE);
                        ll_bottom.setWeightSum(1);
                    }
                    ll_bottom.setVisibility(View.VISIBLE);
                    surveyId = mResult.getData().getSeparationSurveyId();
                    // The static list is cleared and refilled in place rather than replaced. A new
                    // adapter is then built over it.
                    questions.clear();
                    questions.addAll(mResult.getData().getQuestions());

                    // Update Adapter
                    surveysAdapter = new SeparationSurveyAdapter(this, questions);
                    rv_surveys_dynamic.setAdapter(surveysAdapter);

                    if (questions.size() > 0) {
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The OTP check and both upload endpoints share one handler. The type of the question
            // at selectedUploadPosition decides what happens: single-file types take the returned
            // attachment as their whole answer, verification types are marked validated, and every
            // other type gets the attachment added to its list.
            case "api/check_otp":
            case "api/claim_attachments":
            case "api/survey_attachment":
                SuccessResult successResult1 = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (successResult1 != null) {
                    if (successResult1.getStatus()) {

                        // This needs a chosen row and loaded questions, otherwise the reply
                        // changes nothing.
                        if (selectedUploadPosition >= 0 && questions.size() > 0) {
                            if (questions.get(selectedUploadPosition).getType().equals("image")
                                    || questions.get(selectedUploadPosition).getType().equals("image_with_gallery")
                                    || questions.get(selectedUploadPosition).getType().equals("image_with_camera")
                                    || questions.get(selectedUploadPosition).getType().equals("signature")
                                    || questions.get(selectedUploadPosition).getType().equals("audio")
                                    || questions.get(selectedUploadPosition).getType().equals("video")) {
                                questions.get(selectedUploadPosition).setAnswer(successResult1.getAttachments()); // add attchament
                            } else if (questions.get(selectedUploadPosition).getType().equals("phone_number_validate")
                                    || questions.get(selectedUploadPosition).getType().equals("email_validate")) {
                                questions.get(selectedUploadPosition).setValidated(true);
                            } else {
                                // Other list-typed answers append the uploaded attachment. The
                                // string "" means no answer yet; any other value is treated as a
                                // List. An empty list gets just the new entry. A list ending in
                                // "EMPTY" gets the entry placed before that marker, e.g.
                                // ["a","EMPTY"] becomes ["a","new","EMPTY"]. A non-empty list
                                // ending in anything else gets the entry at its end.
                                List<String> stringList = new ArrayList<>();
                                if (!questions.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    stringList = (List<String>) questions.get(selectedUploadPosition).getAnswer();
                                }
                                if (stringList.size() > 0) {
                                    if (stringList.get(stringList.size() - 1).equals("EMPTY")) {
                                        stringList.remove(stringList.size() - 1);
                                        stringList.add(successResult1.getAttachments());
                                        stringList.add("EMPTY");
                                    } else {
                                        stringList.add(successResult1.getAttachments());
                                    }
                                } else {
                                    stringList.add(successResult1.getAttachments());
                                }
                                questions.get(selectedUploadPosition).setAnswer(stringList); // add attchament
                            }

                            if (surveysAdapter != null) {
                                surveysAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/v1/submit-separation":
                // A successful submit shows the server message. On OK, a screen opened from
                // "FLASH" or a push starts the dashboard as a new task with the back stack
                // cleared. Otherwise it sets dashboardUpdateFlag and returns RESULT_OK to the
                // caller before finishing.
                SuccessResult mResult2 = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (mResult2 != null) {
                    if (mResult2.getStatus()) {

                        commonHepAlertCallBack(mResult2.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPage.equals("FLASH") || fromPush) {
                                    Intent intent = new Intent(SeparationSurveyActivity.this, DashboardActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    LanvitiaSessionManager.dashboardUpdateFlag = true;
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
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
            case "api/v1/cancel-separation":
                // Cancel ends the same way as submit: message first, then the dashboard or
                // RESULT_OK depending on how the screen was opened.
                SuccessResult mResult3 = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (mResult3 != null) {
                    if (mResult3.getStatus()) {
                        commonHepAlertCallBack(mResult3.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPage.equals("FLASH") || fromPush) {
                                    Intent intent = new Intent(SeparationSurveyActivity.this, DashboardActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    LanvitiaSessionManager.dashboardUpdateFlag = true;
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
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
            case "api/verify_otp":
                // A successful OTP request shows the server message. Confirming it opens the
                // dialog where the code is entered.
                SuccessResult mResult1 = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (mResult1 != null) {
                    if (mResult1.getStatus()) {
                        commonHepAlertCallBack(mResult1.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                openOTPVerifyDialog();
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
        }
    }

    // Failure
    @Override
    public void onFailureResponse(String apiTag, String result) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // Code 113 opens the camera only if the camera-only flag is still set. Code 115 opens the
        // recorder, passing the row's current answer as "AUDIO_URL", and its result returns with
        // code 120.
        switch (requestCode) {
            case 113:
                if (isGranted && LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
                    CropImage.startDirectCamera(this);
                }
                break;
            case 115:
                if (isGranted) {
                    Intent intent = new Intent(SeparationSurveyActivity.this, AudioRecoderActivity.class);
                    intent.putExtra("AUDIO_URL", questions.get(selectedUploadPosition).getAnswer().toString());
                    startActivityForResult(intent, 120);
                    NativeUtils.ErrorLog("audio_url", questions.get(selectedUploadPosition).getAnswer().toString());
                }
                break;
        }
    }

    // Back Enable
    @Override
    public void onBackPressed() {
        // When opened from a push, back starts the dashboard and closes this screen instead of
        // returning to the previous screen.
        if (fromPush) {
            Intent i = new Intent(SeparationSurveyActivity.this, DashboardActivity.class);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
