/*
 * Shows a survey or daily activity fetched from the server, lets the user answer its questions,
 * and posts the answers back. initViews reads the intent extras, styles and wires the Next, Back
 * and Submit buttons, and sends the first take request. onSuccessResponse then routes each reply
 * by API path. A flat survey fills the question list once. A sectioned survey pushes each section
 * reply onto sectionSurveyResponseList, and sectionSurveyPosition points at the section on screen.
 * Picker methods store the target question index in selectedUploadPosition before launching, and
 * onActivityResult or the upload reply later writes the answer into that question. Submit gathers
 * the questions of every stacked section, or the flat list, validates them and sends them as JSON
 * with entry and exit timestamps.
 */
package com.lanvitia.peopledesk.tasks.surveys;

import android.app.Activity;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.CheckInCheckOutResponse;
import com.lanvitia.peopledesk.checkin.CheckInOutSuccessBottomSheet;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.models.youtab.SurveyOptionResponce;
import com.lanvitia.peopledesk.mytab.ApplySurveyClaimAdapter;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.supportclass.audiorecoder.AudioRecoderActivity;
import com.lanvitia.peopledesk.supportclass.barcodelib.BarcodeCaptureActivity;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies arrive in onSuccessResponse and onFailureResponse, keyed by the API path that
 * was posted. Permission outcomes arrive in onRequestPermissionsResult, keyed by the code that was
 * passed to checkPermission. Launched screens report back through onActivityResult, which
 * dispatches on the request code.
 */
public class SurveysActivity extends LanvitiaBaseActivity {
    /**
     * Request codes for the map, barcode and signature screens, matched in onActivityResult. The
     * camera-permission, audio, recorder, picker and crop flows use literal codes instead (113,
     * 115, 120, 123, 200, 203).
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;

    TextView tv_survey_completedtask, tv_surveytotalTask, tv_survey_descrip;
    TextView tv_submit,tv_header_toolbar,tv_next,tv_back;
    RecyclerView rv_surveys_dynamic;
    LinearLayout ll_empty,ll_count,ll_bottom;

    ApplySurveyClaimAdapter surveysAdapter;
    /**
     * Static, so the list belongs to the class and is shared by every instance of this activity.
     * Each adapter is built over this same list object, so answers written into its elements
     * appear after notifyDataSetChanged. Loads clear and refill it instead of replacing it.
     */
    private static final List<SurveyClaimFields> questions = new ArrayList<>();
    /**
     * Index in questions of the question that a pending picker, permission request or upload
     * belongs to. It starts at -1, meaning none, and each call* method sets it before it launches
     * anything. Because it is static, its value persists at class level between results and
     * uploads.
     */
    static int selectedUploadPosition = -1;
    /**
     * Read from the SURVEY_ID extra, defaulting to -1. It is sent in every take and submit request
     * and in the analytics events.
     */
    int survey_id;

    /**
     * sdf_date_time formats the entry and exit timestamps and parses stored fromtotime answers.
     * sdf_time re-formats those parsed values so only the clock part is submitted, for example
     * 14:30:00.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat(
            "HH:mm:ss");
    /**
     * Set once in initViews and sent as entry_time, so it marks when the screen was opened, not
     * when the survey loaded.
     */
    String entryTime = "";
    RelativeLayout rl_parent;

    /**
     * Stack of the section replies visited so far. Each successful section take appends to it, and
     * Back removes the top entry. Submit concatenates the questions of every entry, so the payload
     * holds only the sections on the current path.
     */
    private final List<SectionSurveyResponse> sectionSurveyResponseList = new ArrayList<>();
    /**
     * Index of the section on screen, -1 until the first section reply arrives. It is incremented
     * on each push and decremented on each pop, so it stays equal to the stack size minus one.
     */
    int sectionSurveyPosition = -1;
    /**
     * Taken from the FROM extra. It chooses between the daily-activity and survey endpoints, and
     * decides what happens after submit and on Back.
     */
    String fromPage = "";

    /**
     * Starts as an empty response and is replaced only when the DATA_CHECK_IN_RESPONSE extra is
     * present. It is handed to the check-in bottom sheet after a daily-activity submit started
     * from check-in.
     */
    CheckInCheckOutResponse checkInCheckOutResponse = new CheckInCheckOutResponse();
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate receives the layout and this activity. View setup happens in
        // initViews, not here.
        super.onCreate(savedInstanceState, R.layout.activity_surveys,this);
    }

    @Override
    public void onSuccessResponse(String apiName, String response) {
        // Each case parses its own reply type. A null parse or a false status leaves the screen as
        // it was, or shows the generic no-success alert.
        switch (apiName){
            // Flat surveys: both the survey and the daily-activity take replies carry every
            // question at once and are handled the same way.
            case "api/take_survey":
            case "api/take_daily_activity":
                SurveyOptionResponce surveyOptionResponce = NativeUtils.jsonToPojoParser(response,SurveyOptionResponce.class);
                if(surveyOptionResponce != null){
                    if(surveyOptionResponce.getStatus()) {
                        rl_parent.setVisibility(View.VISIBLE);
                        // The list is cleared and refilled in place, and a fresh adapter is bound
                        // to it. Any answers held before the reload are dropped.
                        questions.clear();
                        questions.addAll(surveyOptionResponce.getSurvey().getQuestions());

                        surveysAdapter = new ApplySurveyClaimAdapter(this, questions);
                        rv_surveys_dynamic.setAdapter(surveysAdapter);

                        if(questions.size() > 0){
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                        }

                        // The counter row is shown only when the completed value is not empty. For
                        // completed "3" and total 5, it reads "3" followed by "/ 5 Completed".
                        if(!surveyOptionResponce.getSurvey().getCompleted().equals("")) {
                            ll_count.setVisibility(View.VISIBLE);
                            tv_survey_completedtask.setText(surveyOptionResponce.getSurvey().getCompleted());
                            tv_surveytotalTask.setText("/ " + surveyOptionResponce.getSurvey().getTotal() + " Completed");
                        }
                        // The description is hidden when its message is empty, but it is never
                        // made visible again here. Its text is still set in both cases.
                        if(surveyOptionResponce.getSurvey().getMessage().equals("")) {
                            tv_survey_descrip.setVisibility(View.GONE);
                        }
                        tv_survey_descrip.setText(surveyOptionResponce.getSurvey().getMessage());
                        tv_header_toolbar.setText(surveyOptionResponce.getSurvey().getSurveyName());

                        // A flat survey is a single page, so only Submit is shown. Weight sum 1
                        // lets that one button span the bottom bar.
                        tv_submit.setVisibility(View.VISIBLE);
                        tv_next.setVisibility(View.GONE);
                        tv_back.setVisibility(View.GONE);
                        ll_bottom.setWeightSum(1);

                        // Page-view and survey events are logged with the survey id and name each
                        // time a flat survey loads.
                        Bundle params = new Bundle();
                        params.putString("PageName", "Survey");
                        params.putString("Id", String.valueOf(survey_id));
                        params.putString("Title", surveyOptionResponce.getSurvey().getSurveyName());
                        FBAnalytics.setEventProperty(SurveysActivity.this, "PageViewed", params);
                        FBAnalytics.setEventProperty(SurveysActivity.this, "Survey", params);
                    }
                }
                break;

            // Sectioned surveys: each reply describes a single section. This covers the first
            // load, every Next, and conditional branching.
            case "api/v1/survey/take":
                SectionSurveyResponse sectionSurveyResponce = NativeUtils.jsonToPojoParser(response, SectionSurveyResponse.class);
                if (sectionSurveyResponce != null) {
                    if (sectionSurveyResponce.getStatus()) {
                        rl_parent.setVisibility(View.VISIBLE);
                        // The position is incremented before the append, so it equals the index of
                        // the new entry. The first section moves it from -1 to 0.
                        sectionSurveyPosition++;
                        // The list is still empty only for the very first section, so the
                        // page-view events fire once per survey and not once per section.
                        if(sectionSurveyResponseList.size() == 0){
                            Bundle params = new Bundle();
                            params.putString("PageName", "Survey");
                            params.putString("Id", String.valueOf(survey_id));
                            params.putString("Title", sectionSurveyResponce.getSurveyName());
                            FBAnalytics.setEventProperty(SurveysActivity.this, "PageViewed", params);
                            FBAnalytics.setEventProperty(SurveysActivity.this, "Survey", params);
                        }
                        sectionSurveyResponseList.add(sectionSurveyResponce);
                        // The description view is reused across sections, so its visibility is set
                        // both ways here, unlike the flat case.
                        if(sectionSurveyResponce.getMessage().equals("")) {
                            tv_survey_descrip.setVisibility(View.GONE);
                        } else {
                            tv_survey_descrip.setVisibility(View.VISIBLE);
                        }
                        tv_survey_descrip.setText(sectionSurveyResponce.getMessage());

                        setQuestionInView();
                    }
                }
                break;

            case "api/submit_survey":
            case "api/submit_daily_activity":
                // Both submit endpoints return the same success shape.
                SuccessResult success = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if(success != null) {
                    if (success.getStatus()) {
                        // Completion is logged with the current toolbar text and the size of
                        // questions. For a sectioned survey that list holds only the section on
                        // screen.
                        CleverTapAnalytics.setSurveyEventCompleted(survey_id,
                                tv_header_toolbar.getText().toString(), "Completed", Locale.getDefault().getLanguage(),
                                questions.size());

                        // After the user acknowledges the server message, the next screen depends
                        // on where this activity was opened from.
                        commonHepAlertCallBack(success.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // When opened from FLASH or a push, the dashboard is restarted as
                                // a new task with the old back stack cleared.
                                if(fromPage.equals("FLASH") || fromPush){
                                    Intent intent = new Intent(SurveysActivity.this,DashboardActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }else if(fromPage.equals("DAILY_ACTIVITY_CHECKIN")){
                                    CheckInCheckOutResponse clockInPojo = checkInCheckOutResponse;
                                    CheckInOutSuccessBottomSheet checkInOutSuccessBottomSheet = new CheckInOutSuccessBottomSheet(SurveysActivity.this,"check_in",clockInPojo);
                                    checkInOutSuccessBottomSheet.show();
                                } else {
                                    LanvitiaSessionManager.dashboardUpdateFlag = true;
                                    Intent returnIntent = new Intent();
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        // A false status, or a reply that could not be parsed, shows the generic
                        // no-success alert.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/survey_attachment":
            case "api/claim_attachments":
                // Upload replies from both attachment endpoints store the returned attachment
                // value into the question saved in selectedUploadPosition.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if(successResult != null) {
                    if (successResult.getStatus()) {
                        // Nothing is stored unless a picker recorded a target and questions is not
                        // empty.
                        if(selectedUploadPosition >= 0 && questions.size() > 0) {
                            // These types hold a single file, so the new attachment replaces the
                            // previous answer outright.
                            if(questions.get(selectedUploadPosition).getType().equals("image") ||
                                    questions.get(selectedUploadPosition).getType().equals("image_with_gallery") ||
                                    questions.get(selectedUploadPosition).getType().equals("image_with_camera") ||
                                    questions.get(selectedUploadPosition).getType().equals("camera_with_gps_address") ||
                                    questions.get(selectedUploadPosition).getType().equals("signature") ||
                                    questions.get(selectedUploadPosition).getType().equals("audio") ||
                                    questions.get(selectedUploadPosition).getType().equals("video") ||
                                    questions.get(selectedUploadPosition).getType().equals("selfi")){
                                questions.get(selectedUploadPosition).setAnswer(successResult.getAttachments());
                            } else {
                                // The remaining types are treated as multi-file answers. An answer
                                // whose text is empty starts a new list. Otherwise the existing
                                // answer is cast to a list of strings and extended in place.
                                List<String> answerList = new ArrayList<>();
                                if(!questions.get(selectedUploadPosition).getAnswer().toString().equals(""))
                                    answerList = (List<String>) questions.get(selectedUploadPosition).getAnswer();
                                if(answerList.size() > 0){
                                    // The last element "EMPTY" is a placeholder that stays at the
                                    // end of a multi-file answer. A new upload goes in just before
                                    // it, so ["a.jpg", "EMPTY"] becomes ["a.jpg", "b.jpg",
                                    // "EMPTY"]. A non-empty list whose last element is not "EMPTY"
                                    // gets the upload at its end.
                                    if(answerList.get(answerList.size() - 1).equals("EMPTY")) {
                                        answerList.remove(answerList.size() - 1);
                                        answerList.add(successResult.getAttachments());
                                        answerList.add("EMPTY");
                                    } else {
                                        answerList.add(successResult.getAttachments());
                                    }
                                }else{
                                    // For an empty list, the upload becomes the only element and
                                    // no "EMPTY" placeholder is added. Starting from [], the
                                    // result is ["b.jpg"].
                                    answerList.add(successResult.getAttachments());
                                }
                                questions.get(selectedUploadPosition).setAnswer(answerList);
                            }
                            // The adapter may not exist yet if no reply has bound one, so the
                            // refresh is guarded.
                            if(surveysAdapter != null) {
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
        }
    }

    private void setQuestionInView(){
        // Rebuilds the screen from the section at sectionSurveyPosition. It is called after each
        // section reply and after Back. The toolbar is set up again so the up button reflects
        // checkBack with the current stack.
        if(sectionSurveyPosition >= 0){
            setHeaderToolBar();
            SectionSurveyResponse surveyResponce = sectionSurveyResponseList.get(sectionSurveyPosition);
            // In sectioned mode the toolbar shows the section name rather than the survey name.
            tv_header_toolbar.setText(surveyResponce.getCurrentSection().getSectionName());

            questions.clear();
            // addAll copies references, so questions and the stacked section share the same field
            // objects. Answers the user enters through questions therefore land in the section
            // entry that Submit later reads.
            questions.addAll(surveyResponce.getQuestions());

            surveysAdapter = new ApplySurveyClaimAdapter(this, questions);
            rv_surveys_dynamic.setAdapter(surveysAdapter);

            if(questions.size() > 0){
                ll_empty.setVisibility(View.GONE);
            } else {
                ll_empty.setVisibility(View.VISIBLE);
            }
            setActionButtonView();
        }
    }

    private void setActionButtonView(){
        // Chooses Submit, Next and Back from the current section's flags. All three are hidden
        // first, so exactly the chosen ones remain visible.
        if(sectionSurveyPosition >= 0){
            SectionSurveyResponse surveyResponce = sectionSurveyResponseList.get(sectionSurveyPosition);
            tv_submit.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);

            // The first section never shows Back. Section submit 1 gives Submit, any other value
            // gives Next, and weight sum 1 lets the single button span the bar.
            if(surveyResponce.getFirstSection() == 1) {
                if(surveyResponce.getSectionSubmit() == 1) {
                    tv_submit.setVisibility(View.VISIBLE);
                } else {
                    tv_next.setVisibility(View.VISIBLE);
                }
                ll_bottom.setWeightSum(1);
            } else if(surveyResponce.getCurrentSection().getNextSection().equals("0")) {
                tv_submit.setVisibility(View.GONE);
                tv_next.setVisibility(View.GONE);
                tv_back.setVisibility(View.GONE);

                if(surveyResponce.getPreviousSection().getNextSection().equals("") ||
                        surveyResponce.getPreviousSection().getNextSection().equals("0") ||
                        surveyResponce.getSectionSubmit() != 1){
                    if(surveyResponce.getSectionSubmit() == 1) {
                        tv_submit.setVisibility(View.VISIBLE);
                        ll_bottom.setWeightSum(1);
                    } else {
                        tv_next.setVisibility(View.VISIBLE);
                        ll_bottom.setWeightSum(1);
                    }
                } else {
                    tv_back.setVisibility(View.VISIBLE);
                    tv_submit.setVisibility(View.VISIBLE);
                    ll_bottom.setWeightSum(2);
                }
            } else {
                tv_submit.setVisibility(View.GONE);
                tv_next.setVisibility(View.GONE);
                tv_back.setVisibility(View.GONE);
                if(surveyResponce.getSectionSubmit() == 1) {
                    tv_submit.setVisibility(View.VISIBLE);
                } else {
                    tv_next.setVisibility(View.VISIBLE);
                }
                tv_back.setVisibility(View.VISIBLE);
                ll_bottom.setWeightSum(2);
            }
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-evaluates the buttons after option pos is chosen on question position of the current
     * section. Only conditional questions change them: the chosen option's section submit flag
     * picks Submit or Next, and Back follows the first-section rule. Negative indexes, or a
     * non-conditional question, leave the buttons as they are, though the bar is still made
     * visible.
     */
    public void callActionButtonView(int position, int pos){
        if(sectionSurveyPosition >= 0){
            SectionSurveyResponse surveyResponce = sectionSurveyResponseList.get(sectionSurveyPosition);
            if(position >= 0 && pos >= 0) {
                if(surveyResponce.getQuestions().get(position).getIsConditional() == 1){
                    tv_submit.setVisibility(View.GONE);
                    tv_next.setVisibility(View.GONE);
                    tv_back.setVisibility(View.GONE);

                    if(surveyResponce.getQuestions().get(position).getValues().get(pos).getSectionSubmit() == 1) {
                        tv_submit.setVisibility(View.VISIBLE);
                    } else {
                        tv_next.setVisibility(View.VISIBLE);
                    }
                    if(surveyResponce.getFirstSection() == 1) {
                        tv_back.setVisibility(View.GONE);
                        ll_bottom.setWeightSum(1);
                    } else {
                        tv_back.setVisibility(View.VISIBLE);
                        ll_bottom.setWeightSum(2);
                    }
                }
            }
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailureResponse(String apiName, String errorMsg) {
        CleverTapAnalytics.setSurveyEventCompleted(survey_id,
                "", "Not Completed", Locale.getDefault().getLanguage(),
                questions.size());
    }

    @Override
    public void onRequestPermissionsResult(boolean bGranted, int requestCode) {
        // 113 is the camera permission requested by callIntentPicker, and 115 is the microphone
        // permission requested by callRecordAudio. A denied permission does nothing.
        switch (requestCode) {
            case 113:
                if (bGranted) {
                    // The camera variant is chosen from the same session flags that
                    // callIntentPicker checked. If none of the three is set, nothing is launched.
                    if(LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY){
                        CropImage.startDirectCamera(this);
                    }else if(LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_WITH_LOCATION){
                        CropImage.startDirectCameraWithLocation(this);
                    }else if(LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_WITH_SELFI){
                        CropImage.startDirectCameraWithSelfi(this);
                    }
                }
                break;
            case 115:
                if (bGranted) {
                    // The recorder receives the question's current answer as AUDIO_URL, and its
                    // result comes back under request code 120.
                    Intent recordAudioIntent = new Intent(this, AudioRecoderActivity.class);
                    recordAudioIntent.putExtra("AUDIO_URL", questions.get(selectedUploadPosition).getAnswer().toString());
                    startActivityForResult(recordAudioIntent,120);
                    NativeUtils.ErrorLog("audio_url",questions.get(selectedUploadPosition).getAnswer().toString());
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        // The camera-location session values are reset before anything else, so location data
        // captured on an earlier screen is not reused for this survey.
        LanvitiaSessionManager.SURVEY_CAMERA_LOCATION = false;
        LanvitiaSessionManager.SURVEY_CAMERA_LOCATION_DATA = "";
        fromPush = getIntent().getBooleanExtra("FROM_PUSH",false);
        fromPage = getIntent().getStringExtra("FROM");
        survey_id = getIntent().getIntExtra("SURVEY_ID",-1);
        // Without this extra, the empty default response is kept.
        if(getIntent().hasExtra("DATA_CHECK_IN_RESPONSE")){
            checkInCheckOutResponse = (CheckInCheckOutResponse) getIntent().getSerializableExtra("DATA_CHECK_IN_RESPONSE");
        }

        // At this point the section stack is empty, so checkBack is false and the up button is
        // enabled unless the screen was opened from check-in.
        setHeaderToolBar();

        tv_survey_completedtask = findViewById(R.id.tv_survey_completedtask);
        tv_surveytotalTask = findViewById(R.id.tv_surveytotalTask);
        tv_survey_descrip = findViewById(R.id.tv_survey_descrip);
        tv_header_toolbar = findViewById(R.id.tv_header_toolbar);

        rl_parent = findViewById(R.id.rl_parent);
        ll_empty = findViewById(R.id.ll_empty);
        ll_count = findViewById(R.id.ll_count);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_submit = findViewById(R.id.tv_submit);
        tv_next = findViewById(R.id.tv_next);
        tv_back = findViewById(R.id.tv_back);
        tv_submit.setText(LangUtils.getLangData("submit"));
        rv_surveys_dynamic = findViewById(R.id.rv_surveys_dynamic);

        // The click event is logged with whatever title the layout holds now, since no survey
        // reply has set the toolbar text yet.
        CleverTapAnalytics.setClickSurveyEvent(survey_id,tv_header_toolbar.getText().toString());

        // mutate gives each button its own drawable state, so recolouring one does not change the
        // others loaded from the same resource. Submit and Next are filled with the action colour
        // with no stroke, and Back is white with a 2-pixel light stroke. All three have a corner
        // radius of 12.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        drawable.setColor(ContextCompat.getColor(SurveysActivity.this, R.color.app_action_color));
        drawable.setStroke(0, ContextCompat.getColor(SurveysActivity.this, R.color.app_action_color));
        drawable.setCornerRadius(12f);
        tv_submit.setBackground(drawable);
        GradientDrawable drawable_next = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        drawable_next.setColor(ContextCompat.getColor(SurveysActivity.this, R.color.app_action_color));
        drawable_next.setStroke(0, ContextCompat.getColor(SurveysActivity.this, R.color.app_action_color));
        drawable_next.setCornerRadius(12f);
        tv_next.setBackground(drawable_next);
        GradientDrawable drawable_back = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        drawable_back.setColor(ContextCompat.getColor(SurveysActivity.this, R.color.white));
        drawable_back.setStroke(2, ContextCompat.getColor(SurveysActivity.this, R.color.app_text_light));
        drawable_back.setCornerRadius(12f);
        tv_back.setBackground(drawable_back);

        // The list scrolls vertically. Nested scrolling is turned off so it does not take part in
        // nested scrolling with its parent.
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rv_surveys_dynamic.setLayoutManager(manager);
        rv_surveys_dynamic.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_surveys_dynamic,false);

        entryTime = sdf_date_time.format(new Date());

        // Next validates only the section on screen, then asks the server for the following
        // section.
        tv_next.setOnClickListener(v -> {
            if (validateFields(questions)) {
                if(sectionSurveyPosition >= 0) {
                    SectionSurveyResponse surveyResponce = sectionSurveyResponseList.get(sectionSurveyPosition);
                    boolean b = true;
                    // Each answered conditional question sends its own take request, with its
                    // question id and its answer parsed as an int option id. If none was sent, b
                    // stays true and a plain next request is sent, in which callTakeSurvey drops
                    // the -1 values.
                    for (int i = 0; i < questions.size(); i++) {
                        if(questions.get(i).getIsConditional() == 1 && !questions.get(i).getAnswer().toString().equals("")) {
                            callTakeSurvey(surveyResponce.getCurrentSection().getId(), "next",
                                    questions.get(i).getQuestionId(),
                                    Integer.parseInt(questions.get(i).getAnswer().toString()));
                            b = false;
                        }
                    }
                    if(b)
                        callTakeSurvey(surveyResponce.getCurrentSection().getId(), "next",
                                -1, -1);
                }
            }
        });

        tv_back.setOnClickListener(v -> {
            // The top section is popped only when another one sits below it. At position 0, Back
            // just redraws the first section.
            if(sectionSurveyPosition > 0) {
                sectionSurveyResponseList.remove(sectionSurveyPosition);
                sectionSurveyPosition--;
            }
            setQuestionInView();
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SurveyClaimFields> surveyClaimFieldsList = new ArrayList<>();
                // Sectioned surveys submit the questions of every stacked section, and flat
                // surveys submit the current list.
                if(sectionSurveyResponseList.size() > 0){
                    for(int i=0;i<sectionSurveyResponseList.size();i++){
                        surveyClaimFieldsList.addAll(sectionSurveyResponseList.get(i).getQuestions());
                    }
                }else {
                    surveyClaimFieldsList.addAll(questions);
                }
                JSONArray questionData = new JSONArray();
                // The whole set is validated, and the first failing field shows its alert and
                // stops the submit.
                if (validateFields(surveyClaimFieldsList)) {
                    for (int i = 0; i < surveyClaimFieldsList.size(); i++) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("question_id", surveyClaimFieldsList.get(i).getQuestionId());
                            object.put("question_type", surveyClaimFieldsList.get(i).getType());
                            // List answers become JSON arrays with the "EMPTY" placeholders
                            // removed. A fromtotime entry that does not parse is printed and left
                            // out of the array. Other answers are put as they are.
                            if (surveyClaimFieldsList.get(i).getAnswer() instanceof List) {
                                List<String> answerList = new ArrayList<>();
                                answerList = (List<String>) surveyClaimFieldsList.get(i).getAnswer();
                                JSONArray answerArray = new JSONArray();
                                for (int j = 0; j < answerList.size(); j++) {
                                    if (!answerList.get(j).equals("EMPTY")) {
                                        if(surveyClaimFieldsList.get(i).getType().equals("fromtotime")) {
                                            try {
                                                answerArray.put(sdf_time.format(sdf_date_time.parse(answerList.get(j))));
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            answerArray.put(answerList.get(j));
                                        }
                                    }
                                }
                                object.put("survey_answer", answerArray);
                            } else {
                                object.put("survey_answer", surveyClaimFieldsList.get(i).getAnswer());
                            }
                            questionData.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The exit time is taken when Submit is tapped. The body carries survey_id,
                    // question_details, entry_time and exit_time.
                    String exitTime = sdf_date_time.format(new Date());
                    JSONObject object = new JSONObject();
                    try {
                        object.put("survey_id", survey_id);
                        object.put("question_details", questionData);
                        object.put("entry_time", entryTime);
                        object.put("exit_time", exitTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeUtils.ErrorLog("jsonObject", object.toString());
                    // Daily-activity sources post to the daily-activity endpoint, and everything
                    // else posts to the survey endpoint. Both use the same flags.
                    if(fromPage.equals("DAILY_ACTIVITY") || fromPage.equals("DAILY_ACTIVITY_CHECKIN")){
                        callPostData("api/submit_daily_activity", object, true, false);
                    }else {
                        callPostData("api/submit_survey", object, true, false);
                    }
                }
            }
        });

        // The first take request passes -1 and "", so only survey_id is sent.
        callTakeSurvey(-1,"",-1,-1);
    }

    //region Validation
    private boolean validateFields(List<SurveyClaimFields> surveyClaimFieldsList){
        // Checks the fields in order and stops at the first failure, after showing its alert. It
        // returns true only when every field passes. Values are compared as answer.toString(), so
        // an empty list answer reads "[]" and counts as empty.
        for (int i = 0; i < surveyClaimFieldsList.size(); i++) {
            String value = surveyClaimFieldsList.get(i).getAnswer().toString();
            String title = surveyClaimFieldsList.get(i).getTitle();
            String surveyType = surveyClaimFieldsList.get(i).getType();
            String min = surveyClaimFieldsList.get(i).getMin();
            String max = surveyClaimFieldsList.get(i).getMax();
            boolean isValid = surveyClaimFieldsList.get(i).getValidated();

            // For a mandatory field with an empty answer, the alert wording depends on the type
            // group. Selection-style types get the please-select alert, entry-style types the
            // is-mandatory alert, and audio, signature and the verify types their own messages.
            if ((value.equals("") || value.equals("[]")) && surveyClaimFieldsList.get(i).getMandatory() == 1) {
                if (surveyType.equals("dropdown") || surveyType.equals("drop_down_single") || surveyType.equals("radio") || surveyType.equals("checkbox")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    return false;
                } else if (surveyType.equals("text") || surveyType.equals("editable_text") || surveyType.equals("text_char") || surveyType.equals("alpha_number")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                } else if (surveyType.equals("number") || surveyType.equals("decimal_number")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                } else if (surveyType.equals("date") || surveyType.equals("time") || surveyType.equals("datetime") || surveyType.equals("date_time")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    return false;
                } else if (surveyType.equals("fromtodate") || surveyType.equals("fromtotime") || surveyType.equals("fromtodatetime")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    return false;
                } else if (surveyType.equals("rating")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    return false;
                } else if (surveyType.equals("image") || surveyType.equals("image_with_gallery") || surveyType.equals("image_with_camera") || surveyType.equals("camera_with_gps_address") || surveyType.equals("attachment")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                } else if (surveyType.equals("audio")) {
                    commonHepAlert(getString(R.string.please_add_audio));
                    return false;
                } else if (surveyType.equals("signature")) {
                    commonHepAlert(getString(R.string.please_add_signature));
                    return false;
                } else if (surveyType.equals("gps") || surveyType.equals("gps_without_address")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    return false;
                } else if (surveyType.equals("email") || surveyType.equals("text_area")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                } else if (surveyType.equals("email_validate")) {
                    commonHepAlert(getString(R.string.act_survey_veify_email));
                    return false;
                } else if (surveyType.equals("phone_number_validate")) {
                    commonHepAlert(getString(R.string.act_survey_veify_ph_no));
                    return false;
                } else if (surveyType.equals("barcode")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    return false;
                } else if (surveyType.equals("video")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                } else if (surveyType.equals("amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                } else if (surveyType.equals("multiple_image") || surveyType.equals("multiple_image_with_camera") || surveyType.equals("multiple_image_with_gallery")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                } else if (surveyType.equals("pdf")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                } else if (surveyType.equals("selfi")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                    return false;
                }
                // A mandatory field left empty always fails, even without a specific alert
                return false;
            } else {
                // A rating of "0" is rejected even when the field is optional.
                if (surveyType.equals("rating") && value.equals("0")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                    return false;
                }

                // The minimum length applies only to text-like types with a min set and a
                // non-empty value. With min "5", the value "abc" (length 3) fails with the
                // minimum-characters alert.
                if ((surveyType.equals("alpha_number") || surveyType.equals("email") || surveyType.equals("number") || surveyType.equals("text_area") || surveyType.equals("text") || surveyType.equals("editable_text") || surveyType.equals("text_char") || surveyType.equals("decimal_number")) && !min.equals("")) {
                    if (value.length() < Integer.parseInt(min) && value.length() > 0) {
                        commonHepAlert(String.format(getString(R.string.minimum_char_alert), title, min));
                        return false;
                    }
                }
                // Email format is checked only when something was entered.
                if (surveyType.equals("email") && !DeviceUtils.isValidEmail(value) && value.length() > 0) {
                    commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                    return false;
                }

                // The verified types rely on a validated flag stored on the field. A non-empty but
                // unverified value fails.
                if (surveyType.equals("email_validate") && !isValid && value.length() > 0) {
                    commonHepAlert(getString(R.string.act_survey_veify_email));
                    return false;
                }

                if (surveyType.equals("phone_number_validate") && !isValid && value.length() > 0) {
                    commonHepAlert(getString(R.string.act_survey_veify_ph_no));
                    return false;
                }
                // For amount, an empty min counts as "0". The checks run in order: the value must
                // be above zero, then at least min, then at most max. With min "100", the value
                // "50" fails the second check, and the alert names 100.
                if(surveyType.equals("amount") && value.length() > 0){
                    if(min.equals("")) min = "0";
                    if(!min.equals("") && Double.parseDouble(value) <= 0){
                        commonHepAlert(String.format(getString(R.string.greater_than_alert), title));
                        return false;
                    }
                    if(!min.equals("") && Double.parseDouble(value) < Double.parseDouble(min)){
                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), title,min));
                        return false;
                    }
                    if(!max.equals("") && Double.parseDouble(value) > Double.parseDouble(max)){
                        commonHepAlert(String.format(getString(R.string.less_than_equal_to), title,max));
                        return false;
                    }
                }
            }
        }
        return true;
    }
    //endregion

    //region Upload Audio
    private void uploadAudio(String audioPath) {
        // Posts the recorded file to the survey attachment endpoint as audio. The reply is handled
        // in the shared upload case, where audio replaces the question's answer.
        JSONObject object = new JSONObject();
        try {
            object.put("file_type",  "audio");
            object.put("image_type", "survey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/survey_attachment","attachment",audioPath,object,true);
    }
    //endregion

    //region Take Survey
    private void callTakeSurvey(int sectionId,String action,int questionId,int answerId){
        // Negative ids and an empty action are omitted from the body. The first load sends only
        // survey_id. A conditional Next adds section_id, section_action "next", question_id and
        // answer_id.
        JSONObject object = new JSONObject();
        try {
            object.put("survey_id", survey_id);
            if(sectionId >= 0)object.put("section_id", sectionId);
            if(!action.equals(""))object.put("section_action", action);
            if(questionId >= 0)object.put("question_id", questionId);
            if(answerId >= 0)object.put("answer_id", answerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Daily-activity sources use their own take endpoint. Otherwise a stored preference flag
        // equal to "true" selects the sectioned endpoint through callPostDataMssDash, and anything
        // else uses the flat endpoint.
        if(fromPage.equals("DAILY_ACTIVITY") || fromPage.equals("DAILY_ACTIVITY_CHECKIN"))
            callPostData("api/take_daily_activity", object, true, false);
        else if(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskapp_dashboard_domain_mss_flag").
                equals("true"))
            callPostDataMssDash("api/v1/survey/take", object, true, false);
        else
            callPostData("api/take_survey", object, true, false);
    }
    //endregion

    //region Picture Click
    public void callIntentPicker(int selectedPos) {
        // Records the target question, clears earlier camera-location data, then opens the source
        // named by the first session flag that is set. Camera variants ask for permission 113
        // first and launch from onRequestPermissionsResult. The default chooser returns under
        // request code 200.
        selectedUploadPosition = selectedPos;
        LanvitiaSessionManager.SURVEY_CAMERA_LOCATION_DATA = "";
        if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
            checkPermission(113, camPermission);
        }else if (LanvitiaSessionManager.TYPE_ATTACHMENT_GALLERY_ONLY) {
            CropImage.startPickOnlyImageFromGallery(this);
        }else if (LanvitiaSessionManager.TYPE_ATTACHMENT_PDF_ONLY) {
            CropImage.startPickOnlyPdf(this);
        }else if (LanvitiaSessionManager.TYPE_ATTACHMENT_VIDEO_ONLY) {
            CropImage.startPickOnlyVideo(this);
        }else if(LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_WITH_LOCATION){
            checkPermission(113, cameraWithLocationPermission);
        }else if(LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_WITH_SELFI){
            checkPermission(113, camPermission);
        }else {
            CropImage.startPickImageActivity(this);
        }
    }

    public void callRecordAudio(int pos) {
        // The target is recorded before the permission request, because the recorder reads that
        // question's answer once permission 115 is granted.
        selectedUploadPosition = pos;
        checkPermission(115, audioRecordPermission);
    }

    public void callVideoPlayer(int position) {
        try {
            String answer = (String) questions.get(position).getAnswer();
            NativeUtils.ErrorLog("callVideoPlayer",questions.get(position).getAnswer().toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(answer), "video/*");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            commonHepAlert(getString(R.string.something_went_wrong));
        }
    }
    //endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first. The chain below then dispatches on the request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        // handle result of pick image chooser
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // A PDF is accepted only when the target question's pdf flag is 1.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                boolean isPdf = false;
                if (selectedUploadPosition >= 0 && questions.size() > 0 &&
                        questions.get(selectedUploadPosition).getPdfFlag() == 1)
                    isPdf = true;

                // For file URIs, images go to the cropper. A PDF is uploaded only if it is allowed
                // and no larger than 2048 KB, so a 3000 KB file gets the size alert. Any other
                // type gets the unsupported-file alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String contentType = ImageUtils.getMimeType(this, imageUri);
                    if (contentType != null && contentType.contains("image")) {
                        // The camera-with-address flag is written to the session manager before
                        // cropping starts, and every other type resets it to false.
                        boolean flag_camera_location = false;
                        if (selectedUploadPosition >= 0 && questions.size() > 0 &&
                                questions.get(selectedUploadPosition).getType().equals("camera_with_gps_address"))
                            flag_camera_location = true;
                        LanvitiaSessionManager.SURVEY_CAMERA_LOCATION = flag_camera_location;
                        // The crop window starts with zero padding, covering the whole image, and
                        // shows guidelines with multi-touch enabled. The crop result returns under
                        // request code 203.
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (isPdf && contentType != null && contentType.contains("pdf")) {
                        File cropImage = ImageUtils.convertUriToFile(this, imageUri);
                        if (cropImage.exists()) {
                            if(ImageUtils.getFileLengthInKb(cropImage) <= 2048){
                                String uri = cropImage.getAbsolutePath();
                                uploadFile(uri);
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                        return;
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    // For content URIs, an unknown MIME type ends handling without any alert.
                    String contentType = ImageUtils.getMimeType(this, imageUri);
                    if (contentType == null)
                        return;
                    if (contentType.contains("image")) {
                        boolean flag_camera_location = false;
                        if (selectedUploadPosition >= 0 && questions.size() > 0 &&
                                questions.get(selectedUploadPosition).getType().equals("camera_with_gps_address"))
                            flag_camera_location = true;
                        LanvitiaSessionManager.SURVEY_CAMERA_LOCATION = flag_camera_location;
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (isPdf && contentType.contains("pdf")) {
                        // A content PDF is first copied to a local file so its size can be checked
                        // against the same 2048 KB limit before upload.
                        Uri convertedUri = ImageUtils.convertContentUriToFile(this, imageUri,
                                ImageUtils.getContentOutputUri(this, imageUri));
                        File cropImage = new File(URI.create(convertedUri.toString()));
                        if (cropImage.exists()) {
                            if(ImageUtils.getFileLengthInKb(cropImage) <= 2048){
                                String uri = cropImage.getAbsolutePath();
                                uploadFile(uri);
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else if (contentType.contains("video")) {
                        // A video is converted from the intent's data URI and uploaded with no
                        // size check.
                        File video = ImageUtils.convertContentUriToFile(this, data.getData());
                        if (video != null && video.exists()) {
                            String video_path = video.getAbsolutePath();
                            uploadFile(video_path);
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                }
            }
        } else if (requestCode == 203) {
            // Request code 203 is read as a crop result. On success, the cropped file is uploaded.
            // A result code of 204 shows the crop error text instead.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", result.getUri().toString());
                File cropImage = new File(URI.create(result.getUri().toString()));
                if (cropImage.exists()) {
                    String uri = cropImage.getAbsolutePath();
                    uploadFile(uri);
                }
            } else if (resultCode == 204) {
                String error = "Cropping failed: " + result.getError();
                commonHepAlert(error);
            }
        } else if (requestCode == INTENT_GPS) {
            if (resultCode == Activity.RESULT_OK) {
                // The first element is "latitude,longitude", for example "12.9,77.6", followed by
                // the address unless the type is gps_without_address. The whole list replaces the
                // previous answer.
                List<String> answers = new ArrayList<>();
                answers.add(data.getStringExtra("LATITUDE") + "," +
                        data.getStringExtra("LONGITUDE"));
                if(!questions.get(selectedUploadPosition).getType().equals("gps_without_address"))
                    answers.add(data.getStringExtra("ADDRESS"));
                questions.get(selectedUploadPosition).setAnswer(answers);
                if(surveysAdapter != null) {
                    surveysAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == INTENT_BARCODE_CAPTURE) {
            // The barcode screen reports success through CommonStatusCodes.SUCCESS. The barcode's
            // raw value is stored as a plain string answer, and a missing barcode shows the
            // no-success alert.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    if(barcode == null){
                        NativeUtils.successNoAlert(this);
                    }else {
                        questions.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                        if (surveysAdapter != null) {
                            surveysAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The signature screen returns a file path under "URL", and that file is
                    // uploaded like any other attachment.
                    String signature = data.getStringExtra("URL");
                    if(signature != null) {
                        NativeUtils.ErrorLog("Cropping", signature);
                        File cropImage = new File(signature);
                        if (cropImage.exists()) {
                            String uri = cropImage.getAbsolutePath();
                            uploadFile(uri);
                        }
                    }
                }
            }
        } else if (requestCode == 120) {
            if (resultCode == Activity.RESULT_OK) {
                // The recorded file path is uploaded through the audio endpoint.
                String audioPath = data.getStringExtra("AUDIO_URL");
                uploadAudio(audioPath);
                NativeUtils.ErrorLog("audioPath",audioPath);
            }
        } else if (requestCode == 123) {
            // A status message is chosen from the result code and passed to
            // updateStatusAndThumbnail. A code that is not listed passes an empty message.
            String status;

            switch (resultCode) {

                case Activity.RESULT_OK:
                    status = String.format("Capture successful: %s",
                            data.getStringExtra("com.jmolsmobile.extraoutputfilename"));
                    updateStatusAndThumbnail(status);
                    break;

                case Activity.RESULT_CANCELED:
                    status = "Capture cancelled by user";
                    updateStatusAndThumbnail(status);
                    break;

                case 753245:
                    status = "Capture failed";
                    updateStatusAndThumbnail(status);
                    break;

                default:
                    updateStatusAndThumbnail("");
                    break;
            }
        } else {
            // Any request code not handled above is passed to the base class a second time.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //region Upload Files
    private void uploadFile(String uri){
        // Images, PDFs, videos and signatures are all posted to the claim attachment endpoint with
        // image_type survey. The reply is stored against selectedUploadPosition.
        JSONObject object = new JSONObject();
        try {
            object.put("image_type", "survey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments","attachment",uri,object,true);
    }

    private void updateStatusAndThumbnail(String message) {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }
    //endregion

    //region Get Location
    public void callGpsPicker(int pos) {
        // Records the target before opening the map. The GPS_WITHOUT_ADDRESS extra tells the map
        // screen that only coordinates are wanted, and the result returns under INTENT_GPS.
        selectedUploadPosition = pos;
        boolean isGpsWithoutAddress = false;
        if(questions.get(pos).getType().equals("gps_without_address")) isGpsWithoutAddress = true;
        Intent i = new Intent(this, MapActivity.class);
        if(isGpsWithoutAddress) i.putExtra("GPS_WITHOUT_ADDRESS","GPS_WITHOUT_ADDRESS");
        startActivityForResult(i, INTENT_GPS);
    }
    //endregion

    //region Call Barcode
    public void callBarcode(int pos) {
        selectedUploadPosition = pos;
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }
    //endregion

    //region Selected Location
    public void callGpsView(int pos) {
        // Reopens the map at the saved location, but only when the answer is a non-empty list. The
        // first element is split on the comma, so "12.9,77.6" gives latitude "12.9" and longitude
        // "77.6".
        List<String> gpsAnswer = new ArrayList<>();
        boolean isGpsWithoutAddress = false;
        if(questions.get(pos).getType().equals("gps_without_address"))
            isGpsWithoutAddress = true;
        if (questions.get(pos).getAnswer() instanceof List)
            gpsAnswer = (List<String>) questions.get(pos).getAnswer();
        selectedUploadPosition = pos;
        if (gpsAnswer.size() > 0) {
            Intent i = new Intent(this, MapActivity.class);
            String LATITUDE = gpsAnswer.get(0).split(",")[0];
            String LONGITUDE = gpsAnswer.get(0).split(",")[1];
            i.putExtra("LATITUDE", LATITUDE);
            i.putExtra("LONGITUDE", LONGITUDE);
            // answers without address hold only the coordinates
            i.putExtra("ADDRESS", gpsAnswer.size() > 1 ? gpsAnswer.get(1) : "EMPTY");
            if(isGpsWithoutAddress) i.putExtra("GPS_WITHOUT_ADDRESS","GPS_WITHOUT_ADDRESS");
            // The result reuses INTENT_GPS, so choosing a new point overwrites the saved answer.
            startActivityForResult(i, INTENT_GPS);
        }
    }
    //endregion

    //region Remove Attachment
    public void removeAttachmentView(int pos, List<String> attachmentList) {
        // Replaces the answer with the list passed in and redraws. The target index is also
        // updated so later uploads go to this question.
        selectedUploadPosition = pos;
        questions.get(pos).setAnswer(attachmentList);
        if(surveysAdapter != null) {
            surveysAdapter.notifyDataSetChanged();
        }
    }
    //endregion

    //region Call Signature
    public void callSignature(int pos) {
        // The result returns under INTENT_SIGNATURE, and the saved file is then uploaded.
        selectedUploadPosition = pos;
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("MODULE_NAME","survey");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }
    //endregion

    @Override
    public void onBackPressed() {
        // From a push, Back opens the dashboard and closes this screen. From check-in, Back does
        // nothing. Elsewhere, unsaved progress reported by checkBack triggers a confirmation
        // dialog in which only position 1 finishes the activity, and every selection dismisses the
        // dialog.
        if(fromPush){
            startActivity(new Intent(SurveysActivity.this,DashboardActivity.class));
            finish();
        } else if(!fromPage.equals("DAILY_ACTIVITY_CHECKIN")) {
            if (checkBack()) {
                new CommonCustomDialog(SurveysActivity.this, null, "",
                        "You have not submitted the survey yet. Would you still like to exit?", "", false, true, "Yes", "No", new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        if (position == 1) {
                            finish();
                        }
                    }
                }).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    public void setHeaderToolBar(){
        // The up button is enabled only outside check-in and while checkBack is false. The bar
        // title is blanked because tv_header_toolbar carries the title.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            if(!fromPage.equals("DAILY_ACTIVITY_CHECKIN") && !checkBack()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
            getSupportActionBar().setTitle("");
        }
    }

    private boolean checkBack(){
        // Flat surveys never fill the stack, so they always return false. More than one section
        // always counts as progress. With a single section, any answer not equal to "" counts, and
        // a list answer, even an empty one, is not equal to "".
        if(sectionSurveyResponseList.size() == 0){
            return false;
        } else if(sectionSurveyResponseList.size() > 1){
            return true;
        } else {
            boolean hasAnswer = false;
            for(int i=0;i<sectionSurveyResponseList.size();i++){
                for(int j=0;j<sectionSurveyResponseList.get(i).getQuestions().size();j++){
                    if(!sectionSurveyResponseList.get(i).getQuestions().get(j).getAnswer().equals("")){
                        hasAnswer = true;
                        break;
                    }
                }
            }
            return hasAnswer;
        }
    }
}
