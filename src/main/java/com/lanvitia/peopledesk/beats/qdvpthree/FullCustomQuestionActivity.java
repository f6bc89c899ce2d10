/*
 * Loads a list of question fields from the server, either for a reference activity tied to a beat
 * and outlet or for a survey, and shows them in a RecyclerView through FullCustomQuestionAdapter.
 * Answers come from the adapter rows and from pickers for camera or file, map, barcode and
 * signature, and files are uploaded before their returned paths are stored as answers.
 * questionsList is shared by reference with the adapter, and selectedUploadPosition names the row
 * that a pending picker or upload result will write to, so it must be set before each picker is
 * launched. Each server reply comes back through onSuccessResponse, keyed by the endpoint string,
 * and submission validates every row before posting.
 */
package com.lanvitia.peopledesk.beats.qdvpthree;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onSuccessResponse switches on the same endpoint strings that are passed to callPostData and
 * callPostUpload, which is how each reply is matched to its request.
 */
public class FullCustomQuestionActivity extends LanvitiaBaseActivity {

    /**
     * The adapter holds this same list instance, so it is only ever changed in place (clear,
     * addAll, add, remove) and followed by notifyDataSetChanged; assigning a new list here would
     * leave the adapter showing the old one.
     */
    private List<SurveyClaimFields> questionsList = new ArrayList<>();
    private FullCustomQuestionAdapter fullCustomQuestionAdapter;
    /**
     * Assigned from each load reply whenever Gson parses one. addSubQuestions reads its
     * sub-questions, so it must be loaded before any row triggers addClickCallBack.
     */
    private FullCustomQuestionResponce fullCustomQuestionResponce;
    private String beat_id = "";
    private String outlet_id = "";
    private String module_id = "";
    private String title = "";
    private String sub_module_type = "";
    private int default_flag = 0;
    /**
     * Stays -1 when the SUB_MODULE_ID extra is absent, and that -1 is then sent as activity_id.
     */
    private int activity_id = -1;
    /**
     * Defaults to -1 when SURVEY_ID is missing and is sent only on the survey load and the survey
     * submit.
     */
    int survey_id;
    /**
     * Index into questionsList for the row the next GPS, barcode, signature or upload result
     * belongs to; -1 means none is chosen. Being static, the value is shared by every instance of
     * this activity.
     */
    static int selectedUploadPosition = -1;
    SimpleDateFormat df = new SimpleDateFormat("dd / MM / yyyy");
    /**
     * Formats calender as activity_date for both the load request and the submit request.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Request codes for startActivityForResult; onActivityResult compares against these fields, so
     * changing a value here keeps launcher and handler in step.
     */
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;
    public final int INTENT_GPS = 101;
    /**
     * Read once when the activity object is built, so activity_date is the creation moment, not
     * the moment of loading or submitting.
     */
    Calendar calender = Calendar.getInstance();
    Calendar calenderCurrent = Calendar.getInstance();
    Calendar calenderFirstDayOfMonth = Calendar.getInstance();
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    String fromPage = "";
    private boolean fromPush = false;
    /**
     * True whenever the TASK_FRAGMENT extra is present, whatever its value. The same test chooses
     * the survey load in initViews and the survey payload keys in callSubmitQuestion.
     */
    private boolean fromSurvey = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_full_custom_question,this);
    }

    @Override
    protected void initViews() {
        // Without a TITLE extra the header is set to an empty label.
        String label = "";
        if (getIntent().hasExtra("TITLE")) {
            label = getIntent().getStringExtra("TITLE");
        }
        setHeaderCustomActionBar(label);
        // getStringExtra returns null for an absent key, so these fields can end up null instead
        // of keeping their empty-string defaults.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID",-1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG",0);
        sub_module_type = getIntent().getStringExtra("SUB_MODULE_TYPE");
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        if (getIntent().hasExtra("FROM")) {
            fromPage = getIntent().getStringExtra("FROM");
        }

        survey_id = getIntent().getIntExtra("SURVEY_ID", -1);
        fromSurvey = getIntent().hasExtra("TASK_FRAGMENT");

        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(submitOnClickListener);

        RecyclerView rv_full_question = (RecyclerView) findViewById(R.id.rv_full_question);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_full_question.setLayoutManager(llm);
        // The adapter gets this activity and the shared list, so the public pickers below can be
        // reached by row position.
        fullCustomQuestionAdapter = new FullCustomQuestionAdapter(this, questionsList, customQuestionListener);
        rv_full_question.setAdapter(fullCustomQuestionAdapter);

        // Survey mode loads by survey_id alone, and every other launch loads the reference
        // activity for the beat and outlet.
        if (getIntent().hasExtra("TASK_FRAGMENT")) {
            callTakeSurvey(true);
        } else {
            callFullCustomQuestion();
        }
    }

    /**
     * The camera result carries no row index, so the row is recorded before the permission request
     * and is read later when the upload reply arrives.
     */
    public void callIntentPicker(int position) {
        selectedUploadPosition = position;
        // camera is started from onRequestPermissionsResult once granted
        checkPermission(113, camPermission);
    }


    /**
     * Opens the map with no starting point; the chosen location comes back under INTENT_GPS and is
     * stored for this row.
     */
    public void callGpsPicker(int position) {
        selectedUploadPosition = position;
        startActivityForResult(new Intent(this, MapActivity.class), INTENT_GPS);
    }

    /**
     * Reopens the map on a saved location. The answer must be the two-entry list written by the
     * GPS branch of onActivityResult: the first entry is "lat,lng" and the second is the address.
     * A non-list answer leaves gpsList empty, and then nothing opens.
     */
    public void callGpsView(int position) {
        List<String> gpsList = new ArrayList<>();
        if (questionsList.get(position).getAnswer() instanceof List) {
            gpsList = (List<String>) questionsList.get(position).getAnswer();
        }

        selectedUploadPosition = position;
        if (gpsList.size() > 0) {
            Intent intent = new Intent(this, MapActivity.class);
            // For an entry "12.9,77.6", split gives "12.9" as LATITUDE and "77.6" as LONGITUDE.
            intent.putExtra("LATITUDE", gpsList.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", gpsList.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", gpsList.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    /**
     * Starts the barcode scanner with autofocus on and flash off. Its result is checked against
     * CommonStatusCodes.SUCCESS instead of RESULT_OK.
     */
    public void callBarcode(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    /**
     * Replaces the row's answer with the list it is given, so the caller passes the attachments
     * that remain after the removal.
     */
    public void removeAttachmentView(int position, List<String> urlList) {
        selectedUploadPosition = position;
        questionsList.get(position).setAnswer(urlList);
        if (fullCustomQuestionAdapter != null) {
            fullCustomQuestionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The signature screen returns a file path under "URL". That file is uploaded like a photo,
     * and the upload reply stores it as this row's single answer.
     */
    public void callSignature(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("MODULE_NAME", "retail");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

    /**
     * addClickCallBack passes the row's key, its position and the previous answer to
     * addSubQuestions; pickImages does nothing.
     */
    FullCustomQuestionAdapter.CustomQuestionListener customQuestionListener = new FullCustomQuestionAdapter.CustomQuestionListener() {
        @Override
        public void addClickCallBack(Integer ids, Integer position, String oldAnswer) {
            addSubQuestions(ids, position,oldAnswer);
        }

        @Override
        public void pickImages(Integer position) {

        }
    };

    View.OnClickListener submitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callSubmitQuestion();
        }
    };

    /**
     * The reference-activity context (date, activity, outlet, default flag, beat) is sent so the
     * server can return that activity's questions; JSON errors are only printed.
     */
    private void callFullCustomQuestion() {
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("activity_date", sdf.format(calender.getTime()));
            requestObj.put("activity_id", activity_id);
            requestObj.put("outlet_id", outlet_id);
            requestObj.put("default_flag", default_flag);
            requestObj.put("beat_id", beat_id);

            callPostData("api/take_reference_activity",requestObj,true,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The survey load sends only survey_id, and the reply is parsed in the same branch as the
     * reference-activity load.
     */
    private void callTakeSurvey(boolean showProgress) {
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("survey_id", survey_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/take_new_survey",requestObj,showProgress,false);
    }

    /**
     * Builds one row per question and stops at the first question that fails validation. The
     * request is sent only when every row passes. Survey submits leave out the activity context
     * fields and carry survey_id instead. Any exception, such as a null answer or a non-numeric
     * min, max or amount, lands in the outer catch, so nothing is sent.
     */
    private void callSubmitQuestion() {
        try {
            JSONObject jsonRequest = new JSONObject();
            if (!fromSurvey) {
                jsonRequest.put("activity_date", sdf.format(calender.getTime()));
                jsonRequest.put("activity_id", activity_id);
                jsonRequest.put("outlet_id", outlet_id);
                jsonRequest.put("default_flag", default_flag);
                jsonRequest.put("beat_id", beat_id);
            }

            // Rows are collected in questionsList order; the array goes under survey_details or
            // activity_details depending on fromSurvey.
            JSONArray activity_details = new JSONArray();
            boolean isValidation = true;
            for (int i = 0 ; i < questionsList.size(); i++) {
                JSONObject jsonRow = new JSONObject();
                SurveyClaimFields surveyClaimFields = questionsList.get(i);
                // Answers are compared as text. An empty list prints as "[]", so a list answer
                // never counts as empty here, and only a String "" answer trips the mandatory
                // checks.
                String input = questionsList.get(i).getAnswer().toString().trim();
                String qTitle = questionsList.get(i).getTitle();
                String qType = questionsList.get(i).getType();
                String min = questionsList.get(i).getMin();
                String max = questionsList.get(i).getMax();
                // fromtodatetime is left out because its four parts are checked in its own branch
                // below.
                if (input.equals("") && questionsList.get(i).getMandatory() == 1 && !qType.equals("fromtodatetime")) {
                    // Choice-style and picker-style types get the "please select" message, and
                    // typed inputs further down get the "is mandatory" message.
                    if (qType.equals("barcode") || qType.equals("rating")
                            || qType.equals("gps") || qType.equals("date") || qType.equals("time") || qType.equals("datetime")
                            || qType.equals("date_time") || qType.equals("fromtodate") || qType.equals("fromtotime")
                            || qType.equals("radio") || qType.equals("checkbox") || qType.equals("drop_down_single") || qType.equals("dropdown") || qType.equals("tax")) {
                        commonHepAlert(String.format(getString(R.string.please_select_alert), qTitle));
                        isValidation = false;
                        break;
                    } else if (qType.equals("alpha_number") || qType.equals("email")
                            || qType.equals("number") || qType.equals("text_area")
                            || qType.equals("text") || qType.equals("text_char")
                            || qType.equals("decimal_number") || qType.equals("amount")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), qTitle));
                        isValidation = false;
                        break;
                    } else if (qType.equals("image") || qType.equals("attachment")) {
                        commonHepAlert(getString(R.string.please_add_files));
                        isValidation = false;
                        break;
                    } else if (qType.equals("per_km_cost") || qType.equals("per_day_cost")
                            || qType.equals("bill_amount") || qType.equals("multiple_image")) {
                        commonHepAlert(String.format(getString(R.string.is_mandatory), qTitle));
                        isValidation = false;
                        break;
                    } else if (qType.equals("signature")) {
                        commonHepAlert(getString(R.string.please_add_signature));
                        isValidation = false;
                        break;
                    } else {
                        isValidation = false;
                        break;
                    }
                } else if (qType.equals("rating") && input.equals("0")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), qTitle));
                    isValidation = false;
                    break;
                } else if ((qType.equals("alpha_number") || qType.equals("email")
                        || qType.equals("number") || qType.equals("text_area")
                        || qType.equals("text") || qType.equals("text_char")
                        || qType.equals("decimal_number"))
                        && !min.equals("") && (input.length() < Integer.parseInt(min))) {
                    commonHepAlert(String.format(getString(R.string.minimum_char_alert), qTitle,min));
                    isValidation = false;
                    break;
                }
                else if (qType.equals("email") && !DeviceUtils.isValidEmail(input)) {
                    commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                    isValidation = false;
                    break;
                }
                else if (qType.equals("amount")) {
                    if (min.equals("")) {
                        min = "0";
                    }
                    if (!min.equals("") && !input.equals("") && (Double.parseDouble(input) <= 0)) {
                        commonHepAlert(String.format(getString(R.string.greater_than_alert), qTitle));
                        isValidation = false;
                        break;
                    }
                    else if (!min.equals("") && !input.equals("") && (Double.parseDouble(input) < Double.parseDouble(min))) {
                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert),qTitle,min));
                        isValidation = false;
                        break;
                    }
                    else if (!max.equals("") && !input.equals("") && (Double.parseDouble(input) > Double.parseDouble(max))) {
                        commonHepAlert(String.format(getString(R.string.less_than_equal_to),qTitle,max));
                        isValidation = false;
                        break;
                    }
                }
                else if (qType.equals("fromtodatetime")) {
                    if (questionsList.get(i).getMandatory() == 0) {
                        if (!surveyClaimFields.getFromDetails().equals("") || !surveyClaimFields.getFromEndDetails().equals("")) {
                            if (surveyClaimFields.getFromDetails().equals("") || surveyClaimFields.getToDetails().equals("")) {
                                commonHepAlert(String.format("Select 'From' in %s", qTitle));
                                isValidation = false;
                                break;
                            }
                            else if (surveyClaimFields.getFromEndDetails().equals("") || surveyClaimFields.getToEndDetails().equals("")) {
                                commonHepAlert(String.format("Select 'To' in %s", qTitle));
                                isValidation = false;
                                break;
                            }
                        }
                    }
                    else if (questionsList.get(i).getMandatory() == 1) {
                        if (surveyClaimFields.getFromDetails().equals("") || surveyClaimFields.getToDetails().equals("")) {
                            commonHepAlert(String.format("Select 'From' in %s", qTitle));
                            isValidation = false;
                            break;
                        }
                        else if (surveyClaimFields.getFromEndDetails().equals("") || surveyClaimFields.getToEndDetails().equals("")) {
                            commonHepAlert(String.format("Select 'To' in %s", qTitle));
                            isValidation = false;
                            break;
                        }
                    }
                }

                // Rows are added only for questions that passed, because each failure breaks out
                // before this point.
                jsonRow.put("type", questionsList.get(i).getType());
                jsonRow.put("question_id", questionsList.get(i).getQuestionId());
                // List answers (images, GPS, multiple attachments) go out as a JSON array, leaving
                // out entries equal to "EMPTY"; every other answer is put as it is.
                if (questionsList.get(i).getAnswer() instanceof List) {
                    List<String> imageList = new ArrayList<>();
                    imageList = (List<String>) questionsList.get(i).getAnswer();

                    JSONArray jsonArray = new JSONArray();
                    for (int k = 0 ; k < imageList.size() ; k++) {
                        if (!imageList.get(k).toString().equals("EMPTY")) {
                            jsonArray.put(imageList.get(k));
                        }
                    }
                    jsonRow.put("answer", jsonArray);
                } else {
                    jsonRow.put("answer", questionsList.get(i).getAnswer());
                }
                activity_details.put(jsonRow);
            }

            if (fromSurvey) {
                jsonRequest.put("survey_details", activity_details);
            } else {
                jsonRequest.put("activity_details", activity_details);
            }
            // The collected rows are logged before the validation result is looked at, so a failed
            // submit is logged too.
            NativeUtils.ErrorLog("FullCustom_activity_details", activity_details.toString());

            // Reached with true only when the loop ran through every question; survey_id is added
            // only on this path.
            if (isValidation) {
                NativeUtils.ErrorLog("successfully submitted", "true");
                if (fromSurvey) {
                    jsonRequest.put("survey_id", survey_id);

                    callPostData("api/submit_new_survey",jsonRequest,true,false);
                } else {
                    callPostData("api/submit_reference_activity",jsonRequest,true,false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the file as the "attachment" part with image_type "retail". The reply is handled in
     * the api/claim_attachments branch, which writes to selectedUploadPosition.
     */
    private void uploadFile(String fileName) {
        JSONObject jsonObjectFiles = new JSONObject();
        try {
            jsonObjectFiles.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostUpload("api/claim_attachments", "attachment", fileName, jsonObjectFiles,true);
    }

    /**
     * Inserts the sub-questions for key ids right after the parent row. First it removes every row
     * whose keyValue string equals oldAnswer, that is, the sub-questions added for the previous
     * choice. With the parent at 2, oldAnswer "5" and three questions under key 7, rows tagged 5
     * are removed and the three new rows go in at 3, 4 and 5, tagged 7.
     */
    private void addSubQuestions(Integer ids, Integer positions, String oldAnswer) {
        int position = positions + 1;
        List<FullCustomQuestionResponce.SubQuestion> subQuestions = fullCustomQuestionResponce.getSubQuestions();

        if (!oldAnswer.equals("")) {
            // The index moves forward only when nothing is removed, because remove shifts the next
            // row into index i.
            for (int i = 0 ; i < questionsList.size() ; ) {
                SurveyClaimFields surveyClaimFields = questionsList.get(i);
                if (oldAnswer.equals(""+surveyClaimFields.getKeyValue())) {
                    questionsList.remove(surveyClaimFields);
                } else {
                    i++;
                }
            }
        }

        for (int i = 0 ; i < subQuestions.size() ; i++) {
            FullCustomQuestionResponce.SubQuestion subQuestion = subQuestions.get(i);
            // Only the first sub-question group whose key matches is used, because of the break
            // below.
            if (subQuestion.getKey().equals(ids)) {
                for (int k = 0 ; k<subQuestion.getQuestions().size() ; k++) {
                    SurveyClaimFields field = subQuestion.getQuestions().get(k);
                    // Each inserted row is tagged with ids so that a later change of the parent's
                    // answer can find and remove it.
                    field.setKeyValue(ids);
                    questionsList.add(position+k, field);
                }
                break;
            }
        }

        fullCustomQuestionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // 200: image picker chooser result
        if (requestCode == 200 && responseCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri == null) {
                return;
            }

            // PDFs are accepted only when the target row has pdf flag 1; otherwise a PDF falls
            // through to the "not supported" alert.
            boolean isPdfNeed = false;
            if (selectedUploadPosition >= 0) {
                if (questionsList.size() > 0) {
                    if (questionsList.get(selectedUploadPosition).getPdfFlag() == 1) {
                        isPdfNeed = true;
                    }
                }
            }

            // Images from either scheme go to the cropper rather than being uploaded directly, and
            // its result returns in the 203 branch. PDFs skip the cropper and are uploaded as they
            // are.
            if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                String imgUrl;
                String imgMime = ImageUtils.getMimeType(this, imageUri);
                if (imgMime != null && imgMime.contains("image")) {
                    CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(this);
                } else if (isPdfNeed && imgMime != null && imgMime.contains("pdf")){
                    File file = ImageUtils.convertUriToFile(this, imageUri);
                    if (file.exists()) {
                        // The file branch refuses PDFs over 2048 KB, as does the content branch
                        // below.
                        if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                            imgUrl = file.getAbsolutePath();
                            uploadFile(imgUrl);
                        } else {
                            commonHepAlert(getString(R.string.file_size_alert));
                        }
                    }
                } else {
                    commonHepAlert(getString(R.string.file_not_support));
                }
            } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                String mimeType = ImageUtils.getMimeType(FullCustomQuestionActivity.this, imageUri);
                if (mimeType != null) {
                    if (mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (isPdfNeed && mimeType.contains("pdf")) {
                        String imgUrl;
                        Uri contentUri = ImageUtils.getContentOutputUri(FullCustomQuestionActivity.this, imageUri);
                        contentUri = ImageUtils.convertContentUriToFile(FullCustomQuestionActivity.this, imageUri, contentUri);
                        final URI uri = URI.create(contentUri.toString());
                        File file = new File(uri);
                        if (file.exists()) {
                            if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                imgUrl = file.getAbsolutePath();
                                uploadFile(imgUrl);
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                }
            }
        } else if (requestCode == 203) {
            // 203: crop activity result, 204: crop error
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (responseCode == Activity.RESULT_OK) {
                // The crop output URI is turned into a File through java.net.URI, which accepts
                // only a file: URI. A missing file means no upload.
                Uri resultUri = result.getUri();
                NativeUtils.ErrorLog("Cropping", resultUri.toString() + "");
                String imgUrl;
                final URI uri = URI.create(result.getUri().toString());
                File file = new File(uri);
                if (file.exists()) {
                    imgUrl = file.getAbsolutePath();
                    uploadFile(imgUrl);
                }
            } else if (responseCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_GPS) {
            if (responseCode == Activity.RESULT_OK) {
                // Stored as ["lat,lng", address], the shape callGpsView expects; latitude "12.9"
                // and longitude "77.6" become "12.9,77.6".
                List<String> list = new ArrayList<>();
                list.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                list.add(data.getStringExtra("ADDRESS"));
                questionsList.get(selectedUploadPosition).setAnswer(list);
                if (fullCustomQuestionAdapter != null) {
                    fullCustomQuestionAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == INTENT_BARCODE_CAPTURE) {
            if (responseCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    if (barcode == null) {
                        NativeUtils.successNoAlert(this);
                        return;
                    }
                    // The raw barcode text becomes the row's String answer, replacing any earlier
                    // one.
                    questionsList.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                    if (fullCustomQuestionAdapter != null) {
                        fullCustomQuestionAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            if (responseCode == Activity.RESULT_OK && data != null) {
                // The signature's file path is uploaded only if it exists; the stored answer is
                // set later, from the upload reply.
                String imgUrl = data.getStringExtra("URL");
                if (imgUrl != null) {
                    NativeUtils.ErrorLog("Cropping", imgUrl + "");
                    File imgFile = new File(imgUrl);
                    if (imgFile.exists()) {
                        uploadFile(imgFile.getAbsolutePath());
                    }
                }
            }
        }
    }

    @Override
    public void onSuccessResponse(String methodType, String response) {
        switch (methodType) {
            case "api/take_reference_activity":
            case "api/take_new_survey":
                // The list is replaced only when the reply parses and its status is true; a false
                // status leaves the current rows on screen.
                fullCustomQuestionResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), FullCustomQuestionResponce.class);
                if (fullCustomQuestionResponce != null) {
                    if (fullCustomQuestionResponce.getStatus()) {
                        questionsList.clear();
                        questionsList.addAll(fullCustomQuestionResponce.getQuestions());
                        fullCustomQuestionAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case "api/claim_attachments":
                SuccessResult fileUploadResponseResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (fileUploadResponseResult != null) {
                    if (fileUploadResponseResult.getStatus()) {
                        if (selectedUploadPosition >= 0) {
                            if (questionsList.size() > 0) {
                                // Image and signature rows hold one attachment string, which each
                                // upload replaces. Other types keep a list that grows with each
                                // upload.
                                if (questionsList.get(selectedUploadPosition).getType().equals("image")
                                        || questionsList.get(selectedUploadPosition).getType().equals("signature")) {
                                    questionsList.get(selectedUploadPosition).setAnswer(fileUploadResponseResult.getAttachments());
                                } else {
                                    //for multiple
                                    List<String> images = new ArrayList<>();
                                    // A non-empty answer is cast to a list and appended to; an
                                    // empty String answer starts a new list.
                                    if (!questionsList.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                        images = (List<String>) questionsList.get(selectedUploadPosition).getAnswer();
                                    }
                                    images.add(fileUploadResponseResult.getAttachments());
                                    questionsList.get(selectedUploadPosition).setAnswer(images);
                                }
                                if (fullCustomQuestionAdapter != null) {
                                    fullCustomQuestionAdapter.notifyDataSetChanged();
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

            case "api/submit_new_survey":
            case "api/submit_reference_activity":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // After a successful submit the message is shown, and confirming it sets
                        // two static session flags before closing this screen. A false status or
                        // an unparsed reply goes to successNoAlert.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface d) {
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                LanvitiaSessionManager.fromFullQuestionActivity = true;
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface d) {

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

    @Override
    public void onFailureResponse(String methodType, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // 113: camera permission request from callIntentPicker
        if (requestCode == 113) {
            // The camera opens only when permission is granted; a refusal does nothing, and so
            // does an exception from the cropper.
            if (isGranted) {
                try {
                    CropImage.startDirectCamera(this);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onLocationResponse() {
    }
}
