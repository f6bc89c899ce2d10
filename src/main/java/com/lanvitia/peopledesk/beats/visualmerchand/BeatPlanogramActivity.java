/*
 * Shows a custom beat activity for an outlet as a list of questions, optionally with a planogram
 * reference image or PDF above it, and submits the answers. initViews reads the intent extras,
 * binds the RecyclerView to the questions list and calls callCustomSurvey; onSuccessResponse then
 * refills that list and notifies the adapter. The public methods that take a question position
 * store it in selectedUploadPosition, so that onActivityResult and the attachment upload response
 * can later write the answer into the right question. validateData checks the answers and builds
 * the payload, then either hands it to BeatCustomSurvey when customer information is required or
 * posts it itself.
 */
package com.lanvitia.peopledesk.beats.visualmerchand;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayFlexiAdapter;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatCustomActivityFields;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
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

public class BeatPlanogramActivity extends LanvitiaBaseActivity {
    /**
     * Request code for MapActivity, used both to pick a new location and to view an existing one.
     * onActivityResult handles both cases the same way, storing the returned location as the
     * selected question's answer.
     */
    public final int INTENT_GPS = 101;
    /**
     * Used only in validateData for "fromtotime" answers: the stored full date-time text is parsed
     * with sdf_date_time and re-emitted by sdf_time, so a value ending in 09:30:00 is sent as just
     * 09:30:00.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");

    /**
     * Filled from intent extras in initViews and sent in both the fetch request and the submit
     * payload.
     */
    String beat_id = "";
    String outlet_id = "";
    String module_id = "";
    String activity_date = "";
    int default_flag = 0;

    /**
     * activity_id comes from the SUB_MODULE_ID extra and stays -1 when that extra is absent.
     * activity_process_id is read only in edit mode, but it is passed to BeatCustomSurvey either
     * way.
     */
    int activity_id = -1;
    int activity_process_id = -1;

    LinearLayout ll_plan_list, ll_planogram_image, ll_empty;
    TextView tv_confirm, tv_planogram_title;
    RecyclerView rv_survey_questions;
    ImageView iv_planogram_image, iv_planogram_pdf;
    BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter;

    BeatProductListResponse.CustomerInformationSetup customerInformationSetup;

    /**
     * Index into questions of the question whose picker, GPS or attachment action is pending,
     * because the later result carries no position of its own; -1 until the first such action.
     */
    int selectedUploadPosition = -1;
    /**
     * Becomes 1 only when the fetch response sets its customer information flag to 1; validateData
     * then routes the payload to BeatCustomSurvey instead of posting it.
     */
    int customer_setup = -1;

    /**
     * True only when FROM is PLANOGRAM_EDIT. It switches the fetch to api/edit_custom_process and
     * adds activity_process_id to both request payloads.
     */
    boolean isPlanEdit = false;
    List<SurveyClaimFields> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and this activity are handed to the base class instead of calling
        // setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_beat_planogram, this);
    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String URL, String response) {
        // URL is the endpoint path given to callPostData or callPostUpload, so each case handles
        // the reply to one of this activity's own requests.
        switch (URL) {
            case "api/take_custom_activity":
            case "api/edit_custom_process": {
                // Add mode and edit mode parse the same response shape, so both build the form
                // through this one branch.
                BeatCustomActivityFields beatCustomActivityFields = new Gson().fromJson(NativeUtils.getJsonReader(response), BeatCustomActivityFields.class);
                if (beatCustomActivityFields != null) {
                    if (beatCustomActivityFields.getStatus()) {
                        // When the activity name is empty, the "Product details" header set in
                        // initViews is kept.
                        if (!beatCustomActivityFields.getActivityName().equals("")) {
                            setHeaderCustomActionBar(beatCustomActivityFields.getActivityName());
                        }
                        // The list is cleared and refilled rather than reassigned, so the instance
                        // given to the adapter in initViews stays the one in use.
                        questions.clear();
                        questions.addAll(beatCustomActivityFields.getQuestions());
                        // With no questions, the empty view is shown and the confirm button is
                        // hidden, so validateData cannot be reached from it.
                        if (questions.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            tv_confirm.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            tv_confirm.setVisibility(View.GONE);
                        }
                        // Only the first planogram entry is displayed; any further entries in the
                        // list are ignored.
                        if (beatCustomActivityFields.getPlanogramFlag() == 1) {
                            setPlanogramData(beatCustomActivityFields.getPlanogramType().get(0));
                        }
                        if (beatCustomActivityFields.getCustomerInformation() == 1) {
                            customer_setup = beatCustomActivityFields.getCustomerInformation();
                            customerInformationSetup = beatCustomActivityFields.getCustomerInformationSetup();
                        }
                        if (beatEndMyDayFlexiAdapter != null) {
                            beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A false status and an unparseable body both end in the same
                        // NativeUtils.successNoAlert call.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            }
            case "api/claim_attachments": {
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Image, signature and audio questions hold one attachment value, and each
                        // new upload replaces the old one. Other types build a list: an attachment
                        // question with answer "" becomes ["a"] after one upload and ["a","b"]
                        // after the next.
                        if (selectedUploadPosition >= 0 && questions.size() > 0) {
                            if (questions.get(selectedUploadPosition).getType().equals("image") || questions.get(selectedUploadPosition).getType().equals("signature") || questions.get(selectedUploadPosition).getType().equals("audio")) {
                                questions.get(selectedUploadPosition).setAnswer(successResult.getAttachments());
                            } else {
                                List<String> attachment = new ArrayList<>();
                                // An empty-string answer means nothing has been uploaded yet, so a
                                // new list is started; otherwise the existing answer is treated as
                                // the list and appended to.
                                if (!questions.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    attachment = (List<String>) questions.get(selectedUploadPosition).getAnswer();
                                }
                                attachment.add(successResult.getAttachments());
                                questions.get(selectedUploadPosition).setAnswer(attachment);
                            }
                            if (beatEndMyDayFlexiAdapter != null) {
                                beatEndMyDayFlexiAdapter.notifyDataSetChanged();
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
            case "api/submit_custom_activity":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Only after the user accepts the success dialog does it set the shared
                        // refreshBeatRewampPage flag, return RESULT_OK and close.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                Intent mIntent = new Intent();
                                setResult(RESULT_OK, mIntent);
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
        }
    }

    @Override
    public void onFailureResponse(String URL, String error) {
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Product details");
        // A missing string extra yields null, and JSONObject.put with a null value leaves that key
        // out of the request rather than sending it.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", 0);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        // The null check comes before equals, so an absent FROM extra simply means add mode.
        if (getIntent().getStringExtra("FROM") != null) {
            if (getIntent().getStringExtra("FROM").equals("PLANOGRAM_EDIT")) {
                isPlanEdit = true;
                activity_process_id = getIntent().getIntExtra("ACTIVITY_PROCESS_ID", -1);
            }
        }

        ll_plan_list = findViewById(R.id.ll_plan_list);
        ll_planogram_image = findViewById(R.id.ll_planogram_image);
        ll_empty = findViewById(R.id.ll_empty);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_planogram_title = findViewById(R.id.tv_planogram_title);
        iv_planogram_image = findViewById(R.id.iv_planogram_image);
        iv_planogram_pdf = findViewById(R.id.iv_planogram_pdf);
        rv_survey_questions = findViewById(R.id.rv_survey_questions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_survey_questions.setLayoutManager(layoutManager);
        // Turns off nested scrolling so the question list does not take scroll gestures on its
        // own.
        ViewCompat.setNestedScrollingEnabled(rv_survey_questions, false);
        // The adapter is created before the fetch starts, so the response handler always has an
        // adapter to notify.
        beatEndMyDayFlexiAdapter = new BeatEndMyDayFlexiAdapter(this, questions);
        rv_survey_questions.setAdapter(beatEndMyDayFlexiAdapter);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });
        // The fetch runs last because its response handler touches ll_empty and tv_confirm, which
        // must already be bound.
        callCustomSurvey();
    }

    /**
     * Builds the fetch request. Edit mode adds activity_process_id and uses the edit endpoint;
     * both endpoints reply into the same onSuccessResponse branch.
     */
    private void callCustomSurvey() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", activity_date);
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("outlet_id", outlet_id);
            if (isPlanEdit) {
                jsonObject.put("activity_process_id", activity_process_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isPlanEdit) {
            callPostData("api/edit_custom_process", jsonObject, true, false);
        } else {
            callPostData("api/take_custom_activity", jsonObject, true, false);
        }
    }

    /**
     * The position is saved before the picker opens, because the chosen file comes back through
     * onActivityResult without any position.
     */
    public void callIntentPicker(int position) {
        selectedUploadPosition = position;
        CropImage.startPickImageActivity(this);
    }

    /**
     * Replaces the question's answer with the list supplied by the caller and redraws the list.
     */
    public void removeAttachmentView(int position, List<String> tempList) {
        selectedUploadPosition = position;
        questions.get(position).setAnswer(tempList);
        if (beatEndMyDayFlexiAdapter != null) {
            beatEndMyDayFlexiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens MapActivity without coordinates so a new location can be picked; the result is stored
     * by the INTENT_GPS branch of onActivityResult.
     */
    public void callGpsPicker(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(BeatPlanogramActivity.this, MapActivity.class);
        startActivityForResult(intent, INTENT_GPS);
    }

    /**
     * A GPS answer is a two-item list, "lat,lng" followed by the address. For example,
     * "12.97,77.59" is split into latitude 12.97 and longitude 77.59. Nothing opens when the
     * answer is not a list or is empty. The map is started with INTENT_GPS, so a returned location
     * overwrites the answer.
     */
    public void callGpsView(int position) {
        List<String> attachmentList = new ArrayList<>();
        if (questions.get(position).getAnswer() instanceof List) {
            attachmentList = (List<String>) questions.get(position).getAnswer();
        }

        selectedUploadPosition = position;
        if (attachmentList.size() > 0) {
            Intent intent = new Intent(BeatPlanogramActivity.this, MapActivity.class);
            intent.putExtra("LATITUDE", attachmentList.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", attachmentList.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", attachmentList.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }

    /**
     * Uploads the file at path under the "attachment" field, tagged with image_type retail. The
     * reply lands in the api/claim_attachments branch, which uses selectedUploadPosition to store
     * it.
     */
    private void uploadFile(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", path, jsonObject, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200: pick image chooser, 203: crop activity, 204: crop error
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The picked Uri decides the route: images go to the crop screen, PDFs are uploaded
            // directly but only when the question allows them, and any other type raises an alert.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                boolean pdf_flag = false;
                // A PDF is accepted only when the currently selected question has its PDF flag set
                // to 1.
                if (selectedUploadPosition >= 0 && questions.size() > 0 && questions.get(selectedUploadPosition).getPdfFlag() == 1) {
                    pdf_flag = true;
                }
                // A file-scheme Uri is turned straight into a File, whereas a content-scheme Uri
                // is first copied to an output location (see below).
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage
                                .activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(BeatPlanogramActivity.this);
                    } else if (pdf_flag && mimeType != null && mimeType.contains("pdf")) {
                        File file = ImageUtils.convertUriToFile(this, imageUri);
                        if (file.exists()) {
                            // The limit is 2048 KB, i.e. 2 MB; a 3000 KB PDF shows the size alert
                            // and is not uploaded.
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
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage
                                    .activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0f)
                                    .setMultiTouchEnabled(true)
                                    .start(BeatPlanogramActivity.this);
                        } else if (pdf_flag && mimeType.contains("pdf")) {
                            // The content is copied to the output Uri from getContentOutputUri,
                            // and that file Uri is then opened as a File for its size check and
                            // upload.
                            Uri fileUri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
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
        } else if (requestCode == 203) {
            // A successful crop is uploaded from the cropped file's path. Unlike the PDF path, no
            // size check is applied here.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                // The crop library's error is shown as part of the alert text.
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_GPS) {
            if (resultCode == RESULT_OK) {
                List<String> attachmentList = new ArrayList<>();
                // Stores "lat,lng" first and the address second, which is the shape callGpsView
                // reads back.
                attachmentList.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                attachmentList.add(data.getStringExtra("ADDRESS"));
                questions.get(selectedUploadPosition).setAnswer(attachmentList);
                if (beatEndMyDayFlexiAdapter != null) {
                    beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Request codes not handled here are passed to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the planogram title and either an image preview or a PDF icon. Tapping the image opens
     * a popup, and tapping the PDF icon opens it in WebViewForAUrl with downloading enabled.
     */
    private void setPlanogramData(BeatCustomActivityFields.PlanogramType planogramData) {
        ll_planogram_image.setVisibility(View.VISIBLE);
        tv_planogram_title.setText(planogramData.getTitle());
        // Any type other than exactly "pdf" is treated as an image.
        if (!planogramData.getType().equals("pdf")) {
            iv_planogram_pdf.setVisibility(View.GONE);
            iv_planogram_image.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(BeatPlanogramActivity.this, iv_planogram_image, planogramData.getUrl(), false, false);
            iv_planogram_image.post(new Runnable() {
                @Override
                public void run() {
                    // Runs in a posted Runnable so the view has been measured, since before layout
                    // the measured width would be 0. The height is half the width, so a view 1080
                    // px wide gets 540 px of height.
                    int height = iv_planogram_image.getMeasuredWidth() / 2;
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    iv_planogram_image.setLayoutParams(linearParams);
                }
            });

        } else {
            iv_planogram_pdf.setVisibility(View.VISIBLE);
            iv_planogram_image.setVisibility(View.GONE);
        }
        // Click listeners are set on both views whatever the type; only the one left visible can
        // actually be tapped.
        iv_planogram_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(BeatPlanogramActivity.this, planogramData.getUrl());
            }
        });
        iv_planogram_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeatPlanogramActivity.this, WebViewForAUrl.class);
                intent.putExtra("URL", planogramData.getUrl());
                intent.putExtra("Title", planogramData.getTitle());
                intent.putExtra("PATH", "Beat");
                intent.putExtra("DOWNLOAD_FLAG", true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the shared beatProductToOwnSalesFlag is set when this screen comes back into view, it
        // closes at once.
        if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
            finish();
        }
    }

    /**
     * Walks the questions in order and stops at the first failing one, so on any validation
     * failure nothing is sent or forwarded.
     */
    private void validateData() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            String answer = questions.get(i).getAnswer().toString().trim();
            String title = questions.get(i).getTitle();
            String type = questions.get(i).getType();
            // An answer counts as empty when its text is "" or "[]", which is how an empty list
            // prints. For a mandatory empty answer whose type is in neither list, submission still
            // stops, only without an alert.
            if ((answer.equals("") || answer.equals("[]")) && questions.get(i).getMandatory() == 1) {
                if (type.equals("date") || type.equals("time") || type.equals("datetime") || type.equals("date_time") ||
                        type.equals("dropdown") || type.equals("number") || type.equals("text") ||
                        type.equals("email") || type.equals("checkbox") || type.equals("gps") || type.equals("alpha_number")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                } else if (type.equals("image") || type.equals("attachment") || type.equals("attachments")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                }
                return;
            } else if (questions.get(i).getType().equals("email") && !DeviceUtils.isValidEmail(answer) && !answer.equals("")) {
                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("question_id", questions.get(i).getQuestionId());
                jsonObject.put("type", questions.get(i).getType());

                // List answers become JSON arrays and "EMPTY" entries are left out. For
                // "fromtotime" each entry is reduced to HH:mm:ss, and if parsing fails the raw
                // text is sent instead.
                if (questions.get(i).getAnswer() instanceof List) {
                    List<String> answerList = new ArrayList<>();
                    answerList = (List<String>) questions.get(i).getAnswer();
                    JSONArray jsonArray1 = new JSONArray();
                    for (int j = 0; j < answerList.size(); j++) {
                        if (!answerList.get(j).toString().equals("EMPTY")) {
                            if (questions.get(i).getType().equals("fromtotime")) {
                                try {
                                    jsonArray1.put(sdf_time.format(sdf_date_time.parse(answerList.get(j).toString())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    jsonArray1.put(answerList.get(j).toString());
                                }
                            } else {
                                jsonArray1.put(answerList.get(j));
                            }
                        }
                    }
                    jsonObject.put("answer", jsonArray1);
                } else {
                    // Non-list answers are put into the JSON as they are.
                    jsonObject.put("answer", questions.get(i).getAnswer());
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The submit payload combines the identifiers from the intent, the built answers under
        // planogram_details and the current coordinates.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", activity_date);
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("module_id", module_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("planogram_details", jsonArray);
            // latitude and longitude are not declared in this class; they come from the base
            // activity.
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            if (isPlanEdit) {
                jsonObject.put("activity_process_id", activity_process_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When customer information is required, the payload goes to BeatCustomSurvey as a string
        // together with the customer setup, and this activity does not post it itself.
        if (customer_setup == 1) {
            Intent intent = new Intent(BeatPlanogramActivity.this, BeatCustomSurvey.class);
            if (isPlanEdit) {
                intent.putExtra("FROM", "PLANOGRAM_EDIT");
            } else {
                intent.putExtra("FROM", "PLANOGRAM_ADD");
            }
            intent.putExtra("jsonObject_product_details", jsonObject.toString());
            intent.putExtra("activity_process_id", activity_process_id);
            intent.putExtra("outlet_id", outlet_id);
            intent.putExtra("module_id", module_id);
            intent.putExtra("ACTIVITY_DATE", activity_date);
            intent.putExtra("CUSTOMER_DETAILS", customerInformationSetup);
            startActivity(intent);
        } else {
            callPostData("api/submit_custom_activity", jsonObject, true, false);
        }
    }
}
