/*
 * Shows a list of survey questions for a beat activity and lets each question get its answer from
 * another screen: an image or PDF picker with cropper, a map, a barcode scanner, a signature pad
 * or an audio recorder. It then checks all answers and turns them into one JSON payload. The
 * public call* methods store the question index in the static selectedUploadPosition before
 * starting a screen. onActivityResult later writes the returned value into that question or
 * uploads the returned file, so the index must be set before each launch. Questions sit in one
 * list given to the adapter, and each answer change is followed by notifyDataSetChanged.
 * submitBeatSurvey checks the rules question by question and builds the payload only when none has
 * failed.
 */
package com.lanvitia.peopledesk.beats.submitactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.ApplySurveyClaimAdapter;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.supportclass.audiorecoder.AudioRecoderActivity;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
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

public class BeatSubmitFieldsActivity extends LanvitiaBaseActivity {

    /**
     * Static, so one index is shared by every instance of this activity. Each entry point writes
     * it before launching a screen, and result handling reads it to find the question to update. A
     * value of -1 means no question is chosen, which also keeps isPdfAllowed false.
     */
    static int selectedUploadPosition = -1;
    /**
     * Question list given to the adapter. Answers are written into its elements, and the adapter
     * is told to refresh afterwards.
     */
    List<SurveyClaimFields> questions = new ArrayList<>();
    ApplySurveyClaimAdapter surveysAdapter;
    RecyclerView rv_survey_questions;
    LinearLayout ll_empty;
    TextView tv_submit;
    /**
     * Request codes matched in onActivityResult for the map, barcode and signature screens; the
     * picker, crop and audio flows are matched by literal codes instead.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;
    /**
     * Used only for fromtotime answers: each stored value is parsed with the full date-time
     * pattern and written back out with the time-only pattern.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");

    int default_flag = 0;

    /**
     * These context values, together with default_flag, are copied as they are into the submitted
     * payload; -1 and empty strings are their starting values.
     */
    int sub_module_id = -1;
    int activity_process_id = -1;
    String beat_id = "";
    String outlet_id = "";
    String module_id = "";
    String activity_date = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout id and this activity to the base class's onCreate overload rather than
        // calling setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_beat_custom_survey, this);
    }

    @Override
    protected void initViews() {
        rv_survey_questions = findViewById(R.id.rv_survey_questions);
        ll_empty = findViewById(R.id.ll_empty);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setText(LangUtils.getLangData("submit"));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_survey_questions.setLayoutManager(mLayoutManager);
        rv_survey_questions.setItemAnimator(new DefaultItemAnimator());
        // Turns off nested scrolling on the list so it does not send nested scroll events to a
        // scrolling parent.
        ViewCompat.setNestedScrollingEnabled(rv_survey_questions, false);

        surveysAdapter = new ApplySurveyClaimAdapter(this, questions);
        rv_survey_questions.setAdapter(surveysAdapter);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBeatSurvey();
            }
        });

        // Requests the question set as soon as the views exist, with an empty JSON object as the
        // request body.
        callSurveyQuestions();

    }

    private void callSurveyQuestions() {
        JSONObject jsonObject = new JSONObject();
        callPostData("api/take_custom_activity", jsonObject, true, false);
    }

    public void callIntentPicker(int position) {
        selectedUploadPosition = position;
        // Starts the cropper library's picker. Its result is handled in the picker branch of
        // onActivityResult, which uses the stored position to decide whether PDFs are accepted.
        CropImage.startPickImageActivity(BeatSubmitFieldsActivity.this);
    }

    public void callRecordAudio(int position) {
        selectedUploadPosition = position;
        // Recording starts only after the permission check with code 115 succeeds, in
        // onRequestPermissionsResult.
        checkPermission(115, audioRecordPermission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker result: the returned Uri is routed by scheme. Images go to the cropper and are
        // uploaded after cropping. PDFs are uploaded directly only when the chosen question's pdf
        // flag is 1 and the file is at most 2048 KB, so a 1500 KB file is uploaded while a 3000 KB
        // file shows the size alert. Other types show the unsupported alert, and schemes other
        // than file and content are ignored.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(BeatSubmitFieldsActivity.this, data);
            if (imageUri != null) {
                boolean isPdfAllowed = false;
                // If the index is -1 or the list is empty, PDFs stay refused.
                if (selectedUploadPosition >= 0) {
                    if (questions.size() > 0) {
                        isPdfAllowed = questions.get(selectedUploadPosition).getPdfFlag() == 1;
                    }
                }
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String contentType = ImageUtils.getMimeType(this, imageUri);
                    if (contentType != null && contentType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0.0f)
                                .setMultiTouchEnabled(true)
                                .start(BeatSubmitFieldsActivity.this);
                    } else if (isPdfAllowed && contentType != null && contentType.contains("pdf")) {
                        // A file-scheme PDF is read in place after conversion to a File; if the
                        // file is missing, nothing happens.
                        File file = ImageUtils.convertUriToFile(this, imageUri);
                        if (file.exists()) {
                            double size_in_kb = ImageUtils.getFileLengthInKb(file);
                            if (size_in_kb <= 2048)
                                uploadFile(file.getAbsolutePath());
                            else
                                commonHepAlert(getString(R.string.file_size_alert));
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String contentType = ImageUtils.getMimeType(this, imageUri);
                    if (contentType != null) {
                        if (contentType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0.0f)
                                    .setMultiTouchEnabled(true)
                                    .start(BeatSubmitFieldsActivity.this);
                        } else if (isPdfAllowed && contentType.contains("pdf")) {
                            // A content-scheme PDF is first copied to an output Uri and then
                            // opened through new File(URI), which accepts only file-scheme URIs.
                            Uri outPutUri = ImageUtils.convertContentUriToFile(this, imageUri,
                                    ImageUtils.getContentOutputUri(this, imageUri));
                            File file = new File(URI.create(outPutUri.toString()));
                            if (file.exists()) {
                                if (ImageUtils.getFileLengthInKb(file) <= 2048)
                                    uploadFile(file.getAbsolutePath());
                                else
                                    commonHepAlert(getString(R.string.file_size_alert));
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            // Crop result: a successful crop uploads the cropped file, result code 204 shows the
            // cropper's error, and any other result code does nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists())
                    uploadFile(file.getAbsolutePath());
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_GPS) {
            if (resultCode == RESULT_OK) {
                List<String> locationDetails = new ArrayList<>();
                // The answer becomes a two-element list: "latitude,longitude" followed by the
                // address. callGpsView reads back exactly this layout, splitting element 0 on the
                // comma.
                locationDetails.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                locationDetails.add(data.getStringExtra("ADDRESS"));
                questions.get(selectedUploadPosition).setAnswer(locationDetails);
                if (surveysAdapter != null)
                    surveysAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == INTENT_BARCODE_CAPTURE) {
            // Success is tested against CommonStatusCodes.SUCCESS, not RESULT_OK. The raw scanned
            // text replaces the answer as a plain String, and a missing Barcode extra goes to
            // NativeUtils.successNoAlert instead.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    if (barcode != null) {
                        questions.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                        if (surveysAdapter != null)
                            surveysAdapter.notifyDataSetChanged();
                    } else
                        NativeUtils.successNoAlert(BeatSubmitFieldsActivity.this);
                }
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The signature screen returns a local file path in the URL extra, which is
                    // uploaded the same way as a cropped image.
                    String imageUrl = data.getStringExtra("URL");
                    if (imageUrl != null) {
                        NativeUtils.ErrorLog("Cropping", "" + imageUrl);
                        File file = new File(imageUrl);
                        if (file.exists())
                            uploadFile(file.getAbsolutePath());
                    }
                }
            }
        } else if (requestCode == 120) {
            // Result of the audio recorder, started with code 120 from onRequestPermissionsResult;
            // the recorded file path is passed on to uploadAudio.
            if (resultCode == RESULT_OK) {
                String audioPath = data.getStringExtra("AUDIO_URL");
                uploadAudio(audioPath);
                NativeUtils.ErrorLog("audioPath", audioPath);
            }
        }
    }

    @Override
    public void onFailureResponse(String tag, String json) {

    }

    @Override
    public void onSuccessResponse(String tag, String json) {

    }

    /**
     * Uploads the recording under the field name attachment to the survey attachment endpoint,
     * tagged with file_type audio.
     */
    private void uploadAudio(String audioPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("file_type", "audio");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/survey_attachment", "attachment", audioPath, jsonObject, true);
    }

    /**
     * Cropped images, PDFs and signatures all go through here to the claim attachments endpoint
     * with image_type retail, under the field name attachment.
     */
    private void uploadFile(String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }


    public void callGpsPicker(int position) {
        selectedUploadPosition = position;
        // Opens the map picker; its result replaces the answer of the stored question.
        Intent intent = new Intent(BeatSubmitFieldsActivity.this, MapActivity.class);
        startActivityForResult(intent, INTENT_GPS);
    }


    public void callBarcode(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(BeatSubmitFieldsActivity.this, BarcodeCaptureActivity.class);
        // The scanner starts with autofocus on and flash off.
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);

    }

    /**
     * Reopens the map on a saved location. Only a List answer is read: element 0 "12.9,77.6"
     * splits into latitude "12.9" and longitude "77.6", and element 1 is the address. A non-list
     * or empty answer opens nothing. Because it sets the position and reuses INTENT_GPS, a new
     * pick on that map overwrites the answer.
     */
    public void callGpsView(int position) {
        List<String> attachment = new ArrayList<>();
        if (questions.get(position).getAnswer() instanceof List) {
            attachment = (List<String>) questions.get(position).getAnswer();
        }
        selectedUploadPosition = position;
        if (attachment.size() > 0) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("LATITUDE", attachment.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", attachment.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", attachment.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    public void removeAttachmentView(int position, List<String> urlList) {
        selectedUploadPosition = position;
        // Replaces the question's answer with the list the caller passes, then refreshes the list
        // view.
        questions.get(position).setAnswer(urlList);
        if (surveysAdapter != null)
            surveysAdapter.notifyDataSetChanged();
    }

    public void callSignature(int position) {
        selectedUploadPosition = position;
        Intent signature_intent = new Intent(this, SignatureActivity.class);
        // Passes MODULE_NAME retail to the signature screen; the returned file is uploaded in the
        // INTENT_SIGNATURE branch.
        signature_intent.putExtra("MODULE_NAME", "retail");
        startActivityForResult(signature_intent, INTENT_SIGNATURE);
    }

    // Mandatory Check
    private void submitBeatSurvey() {
        // Questions are checked in list order through one else-if chain, so only the first
        // matching rule applies to each question. Every failing rule except the rating-zero one
        // breaks out at once, so only the first problem is shown. Answers are serialized in the
        // same pass, but the array is used only if mandCheck stays true.
        boolean mandCheck = true;
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            // An empty List answer turns into "[]" through toString, which is why both "" and "[]"
            // count as unanswered below.
            String answer = questions.get(i).getAnswer().toString();
            String question_name = questions.get(i).getTitle();
            String ans_type = questions.get(i).getType();
            String min = questions.get(i).getMin();
            String max = questions.get(i).getMax();

            // An unanswered mandatory question always blocks the submission. The message depends
            // on its type, and a type outside these groups blocks with no alert at all.
            if (((answer.equals("") || answer.equals("[]")) && questions.get(i).getMandatory() == 1)) {
                if (ans_type.equals("rating") || ans_type.equals("barcode") || ans_type.equals("rating") || ans_type.equals("gps") || ans_type.equals("date")
                        || ans_type.equals("time") || ans_type.equals("datetime") || ans_type.equals("date_time") || ans_type.equals("fromtodate")
                        || ans_type.equals("fromtotime") || ans_type.equals("fromtodatetime") || ans_type.equals("radio") || ans_type.equals("checkbox") || ans_type.equals("drop_down_single")
                        || ans_type.equals("dropdown")) {

                    commonHepAlert(String.format(getString(R.string.please_select_alert), question_name));
                } else if (ans_type.equals("alpha_number") || ans_type.equals("email") || ans_type.equals("number") || ans_type.equals("text_area") || ans_type.equals("text") || ans_type.equals("text_char") || ans_type.equals("decimal_number") || ans_type.equals("amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), question_name));
                } else if (ans_type.equals("image") || ans_type.equals("attachment")) {
                    commonHepAlert(getString(R.string.please_add_files));
                } else if (ans_type.equals("audio")) {
                    commonHepAlert(getString(R.string.please_add_audio));
                } else if (ans_type.equals("signature")) {
                    commonHepAlert(getString(R.string.please_add_signature));
                }
                mandCheck = false;
                break;
            } else if (ans_type.equals("rating") && answer.equals("0")) {
                // The submission is blocked, but the remaining questions are still processed
                commonHepAlert(String.format(getString(R.string.please_select_alert), question_name));
                mandCheck = false;
            } else if ((ans_type.equals("alpha_number") || ans_type.equals("email") || ans_type.equals("number") || ans_type.equals("text_area") || ans_type.equals("text") || ans_type.equals("text_char") || ans_type.equals("decimal_number")) && (!min.equals("") && answer.length() < Integer.parseInt(min))) {
                commonHepAlert(String.format(getString(R.string.minimum_char_alert), question_name, min));
                mandCheck = false;
                break;
            } else if (ans_type.equals("email") && !DeviceUtils.isValidEmail(answer) && !answer.equals("")) {
                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                mandCheck = false;
                break;
            } else if (ans_type.equals("amount") && !answer.equals("")) {
                if (min.equals("")) {
                    min = "0";
                }
                if (!min.equals("") && Double.parseDouble(answer) <= 0) {
                    commonHepAlert(String.format(getString(R.string.greater_than_alert), question_name));
                    mandCheck = false;
                    break;
                } else if (!min.equals("") && Double.parseDouble(answer) < Double.parseDouble(min)) {
                    commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), question_name, min));
                    mandCheck = false;
                    break;
                } else if (!max.equals("") && Double.parseDouble(answer) > Double.parseDouble(max)) {
                    commonHepAlert(String.format(getString(R.string.less_than_equal_to), question_name, max));
                    mandCheck = false;
                    break;
                }
            }
            // Each question reached without a break is serialized with its id, type and answer.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("question_id", questions.get(i).getQuestionId());
                jsonObject.put("type", questions.get(i).getType());
                // List answers become a JSON array with "EMPTY" entries dropped. fromtotime
                // entries are cut to their time part, so a full date-time ending in 09:30:00
                // becomes "09:30:00"; an entry that fails to parse is kept as stored.
                if (questions.get(i).getAnswer() instanceof List) {
                    List<String> attachment = new ArrayList<>();
                    attachment = (List<String>) questions.get(i).getAnswer();
                    JSONArray jsonArray1 = new JSONArray();
                    for (int j = 0; j < attachment.size(); j++) {
                        if (!attachment.get(j).toString().equals("EMPTY")) {
                            if (questions.get(i).getType().equals("fromtotime")) {
                                try {
                                    jsonArray1.put(sdf_time.format(sdf_date_time.parse(attachment.get(j).toString())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    jsonArray1.put(attachment.get(j).toString());
                                }
                            } else {
                                jsonArray1.put(attachment.get(j));

                            }
                        }
                    }
                    jsonObject.put("answer", jsonArray1);
                } else
                    jsonObject.put("answer", questions.get(i).getAnswer());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mandCheck) {
            // The payload combines the context fields with the per-question array and is written
            // to the log through NativeUtils.ErrorLog.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("activity_date", activity_date);
                jsonObject.put("beat_id", beat_id);
                jsonObject.put("outlet_id", outlet_id);
                jsonObject.put("module_id", module_id);
                jsonObject.put("activity_id", sub_module_id);
                jsonObject.put("default_flag", default_flag);
                jsonObject.put("activity_details", jsonArray);
                jsonObject.put("activity_process_id", activity_process_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
        }
    }

    @Override
    public boolean callLocationMain() {
        // Answers false to the base class's location hook; onLocationResponse does nothing.
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int RequestCode) {
        // Code 115 matches callRecordAudio. When permission is granted, the recorder starts with
        // the question's current answer as AUDIO_URL and request code 120, and onActivityResult
        // uploads what it returns. A denial does nothing.
        if (RequestCode == 115) {
            if (permissionGranted) {
                Intent audioIntent = new Intent(BeatSubmitFieldsActivity.this, AudioRecoderActivity.class);
                audioIntent.putExtra("AUDIO_URL", questions.get(selectedUploadPosition).getAnswer().toString());
                startActivityForResult(audioIntent, 120);
                NativeUtils.ErrorLog("audio_url", questions.get(selectedUploadPosition).getAnswer().toString());
            }
        }
    }

}
