/*
 * Loads a server-defined list of questions for adding an outlet, shows them through
 * ApplySurveyClaimAdapter, collects the answers and submits them. The api/take_add_outlet reply
 * fills the shared questions list and the stateCountryMapping index, and the adapter renders that
 * same list. The adapter calls back into the public picker methods. Each stores its row index in
 * selectedUploadPosition before starting another activity, so onActivityResult, or the upload
 * reply in onSuccessResponse, can write the result into that row. submitQuestions checks the
 * questions in list order, stops at the first failing one, and posts api/submit_add_outlet, whose
 * successful reply closes the screen with RESULT_OK.
 */
package com.lanvitia.peopledesk.beats;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.lanvitia.peopledesk.models.beatstab.BeatCustomActivityFields;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.ApplySurveyClaimAdapter;
import com.lanvitia.peopledesk.mytab.MapActivity;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeatAddOutletQuestionList extends LanvitiaBaseActivity {

    RecyclerView rv_questions;
    LinearLayout ll_empty, ll_parent;
    TextView tv_submit, tv_header;
    ApplySurveyClaimAdapter questionsAdapter;
    /**
     * Row whose answer the next picker, recorder or upload result is written to; -1 means no row
     * has been chosen yet. It is static, so one value is shared by every instance of this
     * activity.
     */
    static int selectedUploadPosition = -1;
    /**
     * Request codes for the map, barcode and signature screens; onActivityResult compares the
     * returned requestCode against them.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;
    /**
     * Used together with sdf_time in submitQuestions: a "fromtotime" value is parsed with this
     * full date-time pattern and sent back as only its time part.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Id of the question the adapter last reported through setQuestionId; onSuccessResponse uses
     * it to find which dependent question to refresh.
     */
    public Integer quesId = -1;
    /**
     * Endpoint of the latest dependent-options request, stored as "api/<name>" by callGivenApi so
     * onSuccessResponse can recognise its reply.
     */
    public String GIVEN_API = "";
    /**
     * Shared with the adapter, which receives this same list instance, so changes made here show
     * after a notify call.
     */
    List<SurveyClaimFields> questions = new ArrayList<>();
    /**
     * Read from the OUTLET_ID extra; -1 means the extra was absent, and outlet_id is then left out
     * of both requests.
     */
    int outletId = -1;
    String beat_id = "";
    /**
     * Maps question id to its field object, which also carries the question's list position;
     * filled when the question list loads.
     */
    Map<Integer, SurveyClaimFields> stateCountryMapping = new ArrayMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout and this activity to the base class's onCreate.
        super.onCreate(savedInstanceState, R.layout.activity_added_beat_questions, this);
    }

    @Override
    public void onSuccessResponse(String response_code, String jsonResponse) {
        // This check runs before the switch, so a reply whose code matches GIVEN_API never reaches
        // the cases below.
        if (response_code.equals(GIVEN_API)) {
            // Refresh the options of the question that follows the one just answered
            if (quesId != null && quesId != -1) {
                // Dependent questions are found by id plus one: if the answered question has id 7
                // and id 8 exists at list position 3, row 3 gets the returned values.
                if (stateCountryMapping.containsKey(quesId + 1)) {
                    SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), SuccessResult.class);
                    int position = stateCountryMapping.get(quesId + 1).getQuestionIdPosition();
                    if (successResult.getStatus()) {
                        questions.get(position).setValues(successResult.getValues());
                        // The old answer is cleared because it may not be one of the new options.
                        questions.get(position).setAnswer("");
                        if (questionsAdapter != null) {
                            questionsAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        } else {
            switch (response_code) {
                // Question list reply: it replaces the list, renumbers positions, sets the header
                // and toggles the empty and content views.
                case "api/take_add_outlet":
                    BeatCustomActivityFields customActivityFields = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), BeatCustomActivityFields.class);
                    if (customActivityFields != null) {
                        if (customActivityFields.getStatus()) {
                            // The header keeps its default title when the returned activity name
                            // is empty.
                            if (!customActivityFields.getActivityName().equals("")) {
                                setHeaderCustomActionBar(customActivityFields.getActivityName());
                            }
                            questions.clear();
                            questions.addAll(customActivityFields.getQuestions());
                            int i = 0;
                            // Each question gets its index as its position and is indexed by id. A
                            // later question with the same id replaces the earlier one in the map.
                            for (SurveyClaimFields questionField : questions) {
                                questionField.setQuestionIdPosition(i);
                                stateCountryMapping.put(questionField.getQuestionId(), questionField);
                                i = i + 1;
                            }
                            // With no questions, only the empty view is shown and the submit
                            // button is hidden.
                            if (questions.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                                tv_submit.setVisibility(View.VISIBLE);
                                ll_parent.setVisibility(View.VISIBLE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                tv_submit.setVisibility(View.GONE);
                                ll_parent.setVisibility(View.GONE);
                            }
                            if (questionsAdapter != null) {
                                questionsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            NativeUtils.successNoAlert(this);
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                    break;

                case "api/submit_add_outlet":
                    SuccessResult addOutletResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), SuccessResult.class);
                    if (addOutletResult != null) {
                        if (addOutletResult.getStatus()) {
                            // The screen closes only after the user confirms the server's message;
                            // the negative action leaves it open.
                            commonHepAlertCallBack(addOutletResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    Intent resultIntent = new Intent();
                                    // Returns RESULT_OK with an empty intent to the screen that
                                    // started this one.
                                    setResult(RESULT_OK, resultIntent);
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

                // Audio uploads (survey_attachment) and file uploads (claim_attachments) share
                // this handling; the returned path goes to the row in selectedUploadPosition.
                case "api/survey_attachment":
                case "api/claim_attachments":
                    SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), SuccessResult.class);
                    if (successResult != null) {
                        if (successResult.getStatus()) {
                            // A reply that arrives before any row was chosen, or while the list is
                            // empty, changes nothing.
                            if (selectedUploadPosition >= 0) {
                                if (questions.size() > 0) {
                                    // For types other than image, signature and audio, the answer
                                    // is kept as a list of paths, and a new path is appended to
                                    // it. For those three types, the answer is replaced by the
                                    // single returned path.
                                    if (!questions.get(selectedUploadPosition).getType().equals("image") &&
                                            !questions.get(selectedUploadPosition).getType().equals("signature") &&
                                            !questions.get(selectedUploadPosition).getType().equals("audio")) {
                                        List<String> image_list = new ArrayList<>();
                                        // An empty answer starts a new list; any other answer is
                                        // cast to List<String>, so for these types it has to
                                        // already hold a list.
                                        if (!questions.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                            image_list = (List<String>) questions.get(selectedUploadPosition).getAnswer();
                                        }
                                        if (image_list.size() > 0) {
                                            // A list ending in the "EMPTY" placeholder gets the
                                            // new path just before it, so the placeholder stays
                                            // last. For example, [a, EMPTY] becomes [a, b, EMPTY].
                                            // A non-empty list without the placeholder gets the
                                            // new path at the end.
                                            if (image_list.get(image_list.size() - 1).equals("EMPTY")) {
                                                image_list.remove(image_list.size() - 1);
                                                image_list.add(successResult.getAttachments());
                                                image_list.add("EMPTY");
                                            } else {
                                                image_list.add(successResult.getAttachments());
                                            }
                                        } else {
                                            image_list.add(successResult.getAttachments());
                                        }
                                        questions.get(selectedUploadPosition).setAnswer(image_list);
                                    } else {
                                        questions.get(selectedUploadPosition).setAnswer(successResult.getAttachments());
                                    }
                                    if (questionsAdapter != null) {
                                        questionsAdapter.notifyDataSetChanged();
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
    }

    /**
     * Failed requests leave the screen as it is.
     */
    @Override
    public void onFailureResponse(String response_code, String jsonResponse) {

    }

    @Override
    public void onRequestPermissionsResult(boolean allPermissionsGranted, int key_code) {
        // Key 115 is the code callRecordAudio passes to checkPermission; if permission is refused,
        // nothing happens.
        if (key_code == 115) {
            if (allPermissionsGranted) {
                Intent intent = new Intent(BeatAddOutletQuestionList.this, AudioRecoderActivity.class);
                // The recorder receives the row's current answer as AUDIO_URL and returns its
                // result under request code 120.
                intent.putExtra("AUDIO_URL", questions.get(selectedUploadPosition).getAnswer().toString());
                startActivityForResult(intent, 120);
                NativeUtils.ErrorLog("audio_url", questions.get(selectedUploadPosition).getAnswer().toString());
            }
        }
    }

    @Override
    protected void initViews() {
        // Sets a default title, which the question list reply may replace with the activity name.
        setHeaderCustomActionBar("Add Outlet");
        rv_questions = findViewById(R.id.rv_survey_questions);
        ll_empty = findViewById(R.id.ll_empty);
        ll_parent = findViewById(R.id.ll_parent);
        tv_submit = findViewById(R.id.tv_submit);
        tv_header = findViewById(R.id.tv_header);
        tv_submit.setText(LangUtils.getLangData("submit"));
        outletId = getIntent().getIntExtra("OUTLET_ID", -1);
        // BEAT_ID is sent unchanged as beat_id on submit; a missing extra leaves it null.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_questions.setLayoutManager(linearLayoutManager);
        rv_questions.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_questions, false);
        // The adapter reports which question triggered a dependent lookup through setQuestionId,
        // and issues the lookup through callApi. For the reply to refresh the right row, quesId
        // has to be set before that reply arrives.
        questionsAdapter = new ApplySurveyClaimAdapter(this, questions, new ApplySurveyClaimAdapter.BeatAddOutletCallBack() {
            @Override
            public void callApi(String api, String key, String ans) {
                callGivenApi(api, key, ans);
            }

            @Override
            public void setQuestionId(int question_id) {
                quesId = question_id;
            }
        });
        rv_questions.setAdapter(questionsAdapter);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestions();
            }
        });
        // Requests the questions once the views and the adapter exist, so the reply has somewhere
        // to render.
        callQuestions();
    }

    /**
     * Every request in this screen carries work_location_flexi_flag set to "1"; outlet_id is added
     * only when one was passed in.
     */
    private void callQuestions() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (outletId != -1) {
                jsonObject.put("outlet_id", outletId);
            }
            jsonObject.put("work_location_flexi_flag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/take_add_outlet", jsonObject, true, false);
    }

    /**
     * Posts {params: id} to api/<api> and records that endpoint in GIVEN_API. Only the latest
     * endpoint is kept, so a reply from an earlier, different endpoint falls into the switch
     * instead.
     */
    private void callGivenApi(String api, String params, String id) {
        GIVEN_API = "api/" + api;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(params, id);
            jsonObject.put("work_location_flexi_flag", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/" + api, jsonObject, true, false);
    }

    /**
     * Questions are checked in list order. A failing check shows one alert and usually leaves the
     * loop, and the request is sent only when fieldsValid stays true. Each question that passes
     * adds one entry, to flexi_fields or activity_details.
     */
    private void submitQuestions() {
        boolean fieldsValid = true;
        JSONArray activity_details = new JSONArray();
        JSONArray flexi_fields = new JSONArray();
        for (int ii = 0; ii < questions.size(); ii++) {
            // List answers are compared through their string form, so an empty list reads as "[]"
            // and counts as unanswered.
            String answer = questions.get(ii).getAnswer().toString();
            String title = questions.get(ii).getTitle();
            String field_type = questions.get(ii).getType();
            String min_ans = questions.get(ii).getMin();
            String max_ans = questions.get(ii).getMax();
            // Every branch below shows the same is_mandatory alert with the question's title and
            // stops the loop, whatever the type. "fromtodatetime" is left out here because it has
            // its own from/to checks further down.
            if ((answer.equals("") || answer.equals("[]")) && questions.get(ii).getMandatory() == 1 && !field_type.equals("fromtodatetime")) {
                if (field_type.equals("barcode") || field_type.equals("rating") || field_type.equals("gps") || field_type.equals("gps_without_address") ||
                        field_type.equals("date") || field_type.equals("time") || field_type.equals("datetime") || field_type.equals("date_time") ||
                        field_type.equals("fromtodate") || field_type.equals("fromtotime") || field_type.equals("radio") || field_type.equals("checkbox") ||
                        field_type.equals("drop_down_single") || field_type.equals("dropdown")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    fieldsValid = false;
                    break;
                } else if (field_type.equals("alpha_number") || field_type.equals("email") || field_type.equals("number") || field_type.equals("text_area") ||
                        field_type.equals("text") || field_type.equals("text_char") || field_type.equals("decimal_number") || field_type.equals("amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    fieldsValid = false;
                    break;
                } else if (field_type.equals("image") || field_type.equals("attachment")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    fieldsValid = false;
                    break;
                } else if (field_type.equals("audio")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    fieldsValid = false;
                    break;
                } else if (field_type.equals("signature")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    fieldsValid = false;
                    break;
                } else {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    fieldsValid = false;
                    break;
                }
            } else {
                // This check does not leave the loop: later questions are still checked and
                // collected, but fieldsValid stays false, so nothing is sent.
                if (field_type.equals("rating") && answer.equals("0")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    fieldsValid = false;
                } else if ((field_type.equals("alpha_number") || field_type.equals("email") || field_type.equals("number") || field_type.equals("text_area") ||
                        field_type.equals("text") || field_type.equals("text_char") || field_type.equals("decimal_number")) &&
                        (!min_ans.equals("") && answer.length() < Integer.parseInt(min_ans))) {
                    commonHepAlert(String.format(getString(R.string.minimum_char_alert), title, min_ans));
                    fieldsValid = false;
                    break;
                } else if (field_type.equals("email") && (!DeviceUtils.isValidEmail(answer) && !answer.equals(""))) {
                    commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                    fieldsValid = false;
                    break;
                } else if (field_type.equals("amount") && !answer.equals("")) {
                    if (min_ans.equals("")) {
                        min_ans = "0";
                    }
                    if (!min_ans.equals("") && Double.parseDouble(answer) <= 0) {
                        commonHepAlert(String.format(getString(R.string.greater_than_alert), title));
                        fieldsValid = false;
                        break;
                    } else if (!min_ans.equals("") && (Double.parseDouble(answer) < Double.parseDouble(min_ans))) {
                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), title, min_ans));
                        fieldsValid = false;
                        break;
                    } else if (!max_ans.equals("") && (Double.parseDouble(answer) > Double.parseDouble(max_ans))) {
                        commonHepAlert(String.format(getString(R.string.less_than_equal_to), title, max_ans));
                        fieldsValid = false;
                        break;
                    }
                } else if (field_type.equals("fromtodatetime")) {
                    // An optional range is checked only once either start value is filled. From
                    // then on, it needs both from values and both end values, like a mandatory
                    // one.
                    if (questions.get(ii).getMandatory() == 0) {
                        if (!questions.get(ii).getFromDetails().equals("") || !questions.get(ii).getFromEndDetails().equals("")) {
                            if (questions.get(ii).getFromDetails().equals("") || questions.get(ii).getToDetails().equals("")) {
                                commonHepAlert(String.format("Select 'From' in %s", title));
                                fieldsValid = false;
                                break;
                            } else if (questions.get(ii).getFromEndDetails().equals("") || questions.get(ii).getToEndDetails().equals("")) {
                                commonHepAlert(String.format("Select 'To' in %s", title));
                                fieldsValid = false;
                                break;
                            }
                        }
                    } else if (questions.get(ii).getMandatory() == 1) {
                        if (questions.get(ii).getFromDetails().equals("") || questions.get(ii).getToDetails().equals("")) {
                            commonHepAlert(String.format("Select 'From' in %s", title));
                            fieldsValid = false;
                            break;
                        } else if (questions.get(ii).getFromEndDetails().equals("") || questions.get(ii).getToEndDetails().equals("")) {
                            commonHepAlert(String.format("Select 'To' in %s", title));
                            fieldsValid = false;
                            break;
                        }
                    }
                } else if (questions.get(ii).getQuestionId() == 1068 && !questions.get(ii).getAnswer().equals("") && questions.get(ii).getAnswer().toString().length() < 4) {
                    commonHepAlert(getString(R.string.zip_code_alert));
                    fieldsValid = false;
                    break;
                }
            }
            // Reached by every question that passed its checks, and by a rating left at "0", since
            // that check does not break.
            JSONObject entries = new JSONObject();
            try {
                entries.put("question_id", questions.get(ii).getQuestionId());
                entries.put("type", questions.get(ii).getType());
                if (questions.get(ii).getAnswer() instanceof List) {
                    List<String> final_ans = new ArrayList<>();
                    final_ans = (List<String>) questions.get(ii).getAnswer();
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < final_ans.size(); j++) {
                        // "EMPTY" entries are placeholders in the list and are never sent.
                        if (!final_ans.get(j).toString().equals("EMPTY")) {
                            // A value that does not match the date-time pattern is sent unchanged.
                            // One with time 14:30:00 after its date part is sent as "14:30:00".
                            if (questions.get(ii).getType().equals("fromtotime")) {
                                try {
                                    jsonArray.put(sdf_time.format(sdf_date_time.parse(final_ans.get(j).toString())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    jsonArray.put(final_ans.get(j).toString());
                                }
                            } else {
                                jsonArray.put(final_ans.get(j));
                            }
                        }
                    }
                    entries.put("answer", jsonArray);
                } else {
                    entries.put("answer", questions.get(ii).getAnswer());
                }
                // A flexi flag of 1 sends the entry in flexi_fields; any other value sends it in
                // activity_details.
                if (questions.get(ii).getIsFlexiField() == 1) {
                    flexi_fields.put(entries);
                } else {
                    activity_details.put(entries);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (fieldsValid) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Position comes from the activity's latitude and longitude values, not from any
                // GPS question's answer.
                jsonObject.put("latitude", latitude);
                jsonObject.put("longitude", longitude);
                jsonObject.put("beat_id", beat_id);
                if (outletId != -1) {
                    jsonObject.put("outlet_id", outletId);
                }
                jsonObject.put("activity_details", activity_details);
                jsonObject.put("flexi_fields", flexi_fields);
                jsonObject.put("work_location_flexi_flag", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/submit_add_outlet", jsonObject, true, false);
        }
    }

    /**
     * Records the row, then opens the picker; the result comes back to onActivityResult under
     * request code 200.
     */
    public void callIntentPicker(int position) {
        selectedUploadPosition = position;
        CropImage.startPickImageActivity(this);
    }

    /**
     * Records the row before the permission check, because onRequestPermissionsResult reads the
     * row's answer to start the recorder.
     */
    public void callRecordAudio(int position) {
        selectedUploadPosition = position;
        checkPermission(115, audioRecordPermission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropImage.ActivityResult cropResult;
        // Result of the picker started by callIntentPicker: images go to the cropper, and PDFs are
        // uploaded directly when the row allows them.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                boolean isPDFAllowed = false;
                // PDFs are accepted only when the selected row's pdf flag is 1. With no row
                // selected or an empty list, they are refused.
                if (selectedUploadPosition >= 0 && questions.size() > 0) {
                    isPDFAllowed = questions.get(selectedUploadPosition).getPdfFlag() == 1;
                }
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mime_type = ImageUtils.getMimeType(BeatAddOutletQuestionList.this, imageUri);
                    if (mime_type != null && mime_type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (isPDFAllowed && mime_type != null && mime_type.contains("pdf")) {
                        File fileToUpload = ImageUtils.convertUriToFile(BeatAddOutletQuestionList.this, imageUri);
                        if (fileToUpload.exists()) {
                            long fileSizeInKB = ImageUtils.getFileLengthInKb(fileToUpload);
                            // The size limit is 2 * 1024 = 2048 KB; larger files show
                            // file_size_alert and are not uploaded.
                            if (fileSizeInKB <= 2 * 1024) {
                                uploadFile(fileToUpload.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mime_type = ImageUtils.getMimeType(BeatAddOutletQuestionList.this, imageUri);
                    // A content URI with no known MIME type is dropped without any alert.
                    if (mime_type == null) {
                        return;
                    }
                    if (mime_type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (isPDFAllowed && mime_type.contains("pdf")) {
                        // A content URI is copied to a file first, because the upload is given a
                        // file path.
                        Uri uri_ = ImageUtils.getContentOutputUri(BeatAddOutletQuestionList.this, imageUri);
                        uri_ = ImageUtils.convertContentUriToFile(BeatAddOutletQuestionList.this, imageUri, uri_);
                        File fileToUpload = new File(URI.create(uri_.toString()));
                        if (fileToUpload.exists()) {
                            long fileSizeInKB = ImageUtils.getFileLengthInKb(fileToUpload);
                            if (fileSizeInKB <= 2 * 1024) {
                                uploadFile(fileToUpload.getAbsolutePath());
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
            cropResult = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + cropResult.getUri().toString());
                File fileToUpload = new File(URI.create(cropResult.getUri().toString()));
                if (fileToUpload.exists()) {
                    uploadFile(fileToUpload.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + cropResult.getError());
            }
        } else if (requestCode == INTENT_GPS) {
            if (resultCode == RESULT_OK) {
                List<String> addr = new ArrayList<>();
                // A location answer is a two-item list: "latitude,longitude" first, then the
                // address. callGpsView reads this same layout.
                addr.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                addr.add(data.getStringExtra("ADDRESS"));
                questions.get(selectedUploadPosition).setAnswer(addr);
                if (questionsAdapter != null) {
                    questionsAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == INTENT_BARCODE_CAPTURE) {
            // A barcode is accepted only when the scanner returns CommonStatusCodes.SUCCESS; its
            // raw value becomes the row's answer.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    if (barcode == null) {
                        NativeUtils.successNoAlert(this);
                    } else {
                        questions.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                        if (questionsAdapter != null) {
                            questionsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String mFileAbsolutePath = data.getStringExtra("URL");
                    if (mFileAbsolutePath != null) {
                        NativeUtils.ErrorLog("Cropping", "" + mFileAbsolutePath);
                        File fileToUpload = new File(mFileAbsolutePath);
                        if (fileToUpload.exists()) {
                            uploadFile(fileToUpload.getAbsolutePath());
                        }
                    }
                }
            }
        } else if (requestCode == 120) {
            if (resultCode == RESULT_OK) {
                String audioPath = data.getStringExtra("AUDIO_URL");
                uploadAudio(audioPath);
                NativeUtils.ErrorLog("audioPath", audioPath);
            }
        } else if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                final String capturedFilePath;
                capturedFilePath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                String message = String.format("Capture successful: %s", capturedFilePath);
            }
        }
    }

    /**
     * Sent to api/survey_attachment with file_type "audio"; onSuccessResponse stores the returned
     * path as the selected row's answer.
     */
    private void uploadAudio(String audioPath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("file_type", "audio");
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/survey_attachment", "attachment", audioPath, jsonObject, true);
    }

    /**
     * Sent to api/claim_attachments; the reply is handled by the same case as audio uploads.
     */
    private void uploadFile(String image_path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", image_path, jsonObject, true);
    }

    public void callGpsPicker(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(BeatAddOutletQuestionList.this, MapActivity.class);
        startActivityForResult(intent, INTENT_GPS);
    }

    /**
     * Autofocus on, flash off; the scanned value comes back under INTENT_BARCODE_CAPTURE.
     */
    public void callBarcode(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Reopens the map with the stored location, and the map's result replaces the answer through
     * INTENT_GPS. If the answer is not a list, or the list is empty, nothing opens.
     */
    public void callGpsView(int position) {
        List<String> address = new ArrayList<>();
        if (questions.get(position).getAnswer() instanceof List) {
            address = (List<String>) questions.get(position).getAnswer();
        }
        selectedUploadPosition = position;
        if (address.size() > 0) {
            Intent intent = new Intent(this, MapActivity.class);
            // The first item is split on its comma: "12.5,77.6" gives latitude "12.5" and
            // longitude "77.6".
            intent.putExtra("LATITUDE", address.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", address.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", address.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    /**
     * Called with the row's updated path list after an attachment is removed; the list replaces
     * the answer as it is given.
     */
    public void removeAttachmentView(int selectedUploadPosition, List<String> image_list) {
        // The parameter has the same name as the static field, so the class name is needed to
        // assign the field.
        BeatAddOutletQuestionList.selectedUploadPosition = selectedUploadPosition;
        questions.get(selectedUploadPosition).setAnswer(image_list);
        if (questionsAdapter != null) {
            questionsAdapter.notifyDataSetChanged();
        }
    }
}
