/*
 * Loads an employee's separation form from the server, shows its questions in a RecyclerView
 * through SeperationFlexiAdapter, and lets the user apply, revoke, attach files or signatures, or
 * open a survey. initViews wires the views and click handlers, then calls callSeparation. Every
 * server reply arrives in onSuccessResponse, keyed by request tag: the load fills the shared
 * fields list and sets which buttons show from the response flags. Submitting runs
 * subFieldValidation, asks for confirmation, then validation builds the JSON payload and posts it.
 * For attachments, callIntentPicker or callSignature records selectedUploadPosition,
 * onActivityResult turns the picked, cropped or signed result into a file, uploadFile posts it,
 * and the upload reply writes the returned attachment into the field at that position.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationFullAndFinalResponse;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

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

/**
 * Implements SeperationFlexiAdapter.ApplySeparationCallBack so the adapter can hand date picks
 * back through showPreferredDateAlert.
 */
public class SeperationFullAndFinalActivity extends LanvitiaBaseActivity implements SeperationFlexiAdapter.ApplySeparationCallBack {

    /**
     * Index into fields of the field whose upload is pending, or -1 before any pick.
     * callIntentPicker and callSignature set it. onActivityResult reads it to check the PDF flag,
     * and the api/claim_attachments reply reads it to decide which field receives the attachment,
     * so it must still point at the same field when that reply arrives.
     */
    public int selectedUploadPosition = -1;
    LinearLayout ll_empty;
    RelativeLayout rlApprovalViewLog;
    TextView tv_submit;
    TextView tv_take_survey;
    TextView tv_revoke_seperation;
    TextView tv_seperation_reject_note;
    RecyclerView rv_survey_questions;
    LinearLayout ll_survey_parent;
    LinearLayout ll_approve_status_parent;
    TextView tv_approve_status_description;
    TextView tv_description;
    /**
     * Built in initViews over the fields list. The activity edits that list in place and then
     * calls notifyDataSetChanged; isNotEditable is toggled from the response flags.
     */
    SeperationFlexiAdapter flexiAdapter;
    /**
     * The last parsed api/seperation response, null until the first load parses. The view-log and
     * revoke handlers read its separation id directly.
     */
    SeperationFullAndFinalResponse responce;
    List<SeperationResponce.Seperation> fields = new ArrayList<>();
    String iconUrl = "";
    /**
     * Set true only when the form is applied, revocable and the admin full-and-final flag is not
     * 1. No line sets it back to false, so once true it stays true for this activity.
     */
    private boolean appliedFlag = false;
    private boolean fromPush=false;
    /**
     * Stays -1 until a load. A value of 1 makes the take-survey button show an alert instead of
     * opening the survey.
     */
    private int employeeFullAndFinalFilledFlag=-1;
    /**
     * Request codes matched in onActivityResult. The crop flow's results are matched there by the
     * literal codes 200 and 203.
     */
    public final int INTENT_SIGNATURE = 103;
    public final int TAKE_SURVEY_FLAG_INTENT=111;

    /**
     * Used together for fromtotime answers: each stored value is parsed with the full pattern and
     * re-emitted with only the time part, so a value ending in 09:30:00 is sent as 09:30:00.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Parses both the user's picked date and the response's last working date in
     * showPreferredDateAlert; each must be dd-MM-yyyy.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_seperation_fullandfinal, SeperationFullAndFinalActivity.this);
    }

    @Override
    public void onSuccessResponse(String tag, String data) {
        // Tags are the paths passed to callPostData or callPostUpload, so each case handles the
        // reply to one request from this screen.
        switch (tag) {
            case "api/seperation":
                Gson gson = new Gson();
                responce = gson.fromJson(NativeUtils.getJsonReader(data), SeperationFullAndFinalResponse.class);
                if (responce != null) {
                    if (responce.getStatus() == 1) {
                        // Clears and refills rather than reassigning, so the list the adapter was
                        // given in initViews stays the one being edited.
                        fields.clear();
                        fields.addAll(responce.getSeperations());

                        // Example: applied 1, revoke 1, admin 0 makes appliedFlag true, so the
                        // view log shows and submit hides. Any admin value of 1 leaves appliedFlag
                        // unchanged.
                        if (responce.getAppliedFlag() == 1 && responce.getRevoke_flag() == 1 && responce.getAdminFullAndFinalFlag()!=1) {
                            appliedFlag = true;
                        }

                        employeeFullAndFinalFilledFlag=responce.getEmployeeFullAndFinalFilledFlag();
                        ll_survey_parent.setVisibility(View.VISIBLE);
                        tv_description.setText(responce.getDescription());

                        // The blocks below run in order and can undo this one: admin flag 1 hides
                        // submit again, and a rejection hides every action.
                        if (appliedFlag) {
                            rlApprovalViewLog.setVisibility(View.VISIBLE);
                            tv_submit.setVisibility(View.GONE);
                            if (flexiAdapter != null) {
                                flexiAdapter.isNotEditable = true;
                            }
                        } else {
                            tv_submit.setVisibility(View.VISIBLE);
                            rlApprovalViewLog.setVisibility(View.GONE);
                            if (flexiAdapter != null) {
                                flexiAdapter.isNotEditable = false;
                            }
                        }

                        // Admin full-and-final done: the survey button shows and the rest are
                        // hidden. Revoke is then decided again by the cancel flag just below, so
                        // cancel flag 1 shows revoke even here.
                        if (responce.getAdminFullAndFinalFlag() == 1) {
                            tv_take_survey.setVisibility(View.VISIBLE);
                            tv_revoke_seperation.setVisibility(View.GONE);
                            tv_submit.setVisibility(View.GONE);
                            rlApprovalViewLog.setVisibility(View.VISIBLE);
                        }

                        if (responce.getCancelFlag() == 1) {
                            tv_revoke_seperation.setVisibility(View.VISIBLE);
                        } else {
                            tv_revoke_seperation.setVisibility(View.GONE);
                        }

                        // Runs last so a rejection overrides everything above. It hides submit,
                        // revoke and survey, shows the alert text and the reject reason, and locks
                        // the adapter.
                        if (responce.getRejectFlag() == 1) {
                            tv_submit.setVisibility(View.GONE);
                            tv_revoke_seperation.setVisibility(View.GONE);
                            tv_take_survey.setVisibility(View.GONE);

                            tv_seperation_reject_note.setVisibility(View.VISIBLE);
                            tv_seperation_reject_note.setText(responce.getAlerttext());
                            ll_approve_status_parent.setVisibility(View.VISIBLE);
                            tv_approve_status_description.setText(responce.getRejectReason());
                            if (flexiAdapter != null) {
                                flexiAdapter.isNotEditable = true;
                            }
                        }

                        // Repaints with the refilled fields and the new editable state.
                        if (flexiAdapter != null) {
                            flexiAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A status other than 1, or a reply that parsed to null, goes to
                        // NativeUtils.successNoAlert and leaves the views as they were.
                        NativeUtils.successNoAlert(SeperationFullAndFinalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(SeperationFullAndFinalActivity.this);
                }
                break;

            // After a successful apply, the user confirms the message. A screen opened from a push
            // then starts DashboardActivity; otherwise it sets the shared dashboardUpdateFlag and
            // finishes.
            case "api/apply_separation":
                Gson applyGson = new Gson();
                SuccessResult applyResult = applyGson.fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (applyResult != null) {
                    if (applyResult.getStatus()) {
                        commonHepAlertCallBack(applyResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if(fromPush){
                                    Intent dashBoardIntent=new Intent(SeperationFullAndFinalActivity.this,DashboardActivity.class);
                                    startActivity(dashBoardIntent);
                                    finish();
                                }else {
                                    dialog.cancel();
                                    LanvitiaSessionManager.dashboardUpdateFlag = true;
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(SeperationFullAndFinalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(SeperationFullAndFinalActivity.this);
                }
                break;
            // A successful revoke always sets dashboardUpdateFlag and finishes after the user
            // confirms the message. Unlike apply, it does not route push-opened screens to the
            // dashboard.
            case "api/separation_revoke":
                Gson applyGson2 = new Gson();
                SuccessResult applyResult2 = applyGson2.fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (applyResult2 != null) {
                    if (applyResult2.getStatus()) {
                        commonHepAlertCallBack(applyResult2.getMessage(), new NativeDialogClickListener() {

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.cancel();
                                LanvitiaSessionManager.dashboardUpdateFlag = true;
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(SeperationFullAndFinalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(SeperationFullAndFinalActivity.this);
                }
                break;
            // Reply to uploadFile. The returned attachment string is stored on the field at
            // selectedUploadPosition.
            case "api/claim_attachments":
                Gson uploadGson = new Gson();
                SuccessResult successResult = uploadGson.fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Skips the update when no field was picked (-1) or the list is empty.
                        if (selectedUploadPosition >= 0 && fields.size() > 0) {
                            // Image, camera, gallery and signature fields hold one attachment, so
                            // the new one replaces the answer.
                            if (fields.get(selectedUploadPosition).getFieldType().equals("image") || fields.get(selectedUploadPosition).getFieldType().equals("image_with_gallery") || fields.get(selectedUploadPosition).getFieldType().equals("image_with_camera") || fields.get(selectedUploadPosition).getFieldType().equals("signature")) {
                                fields.get(selectedUploadPosition).setAnswer(successResult.getAttachments());
                            } else {
                                // Other upload fields collect attachments. An answer whose string
                                // form is empty starts a new list; otherwise the existing answer
                                // is cast to List<String> and appended to, so [a] plus an upload b
                                // becomes [a, b]. The answer must not be null, since toString is
                                // called on it.
                                List<String> attachmentstrings = new ArrayList<>();
                                if (!fields.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    attachmentstrings = (List<String>) fields.get(selectedUploadPosition).getAnswer();
                                }
                                attachmentstrings.add(successResult.getAttachments());
                                fields.get(selectedUploadPosition).setAnswer(attachmentstrings);
                            }
                            if (flexiAdapter != null) {
                                flexiAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(SeperationFullAndFinalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(SeperationFullAndFinalActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String tag, String error) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int code) {
        switch (code) {
            // 113 is the code callIntentPicker passes to checkPermission. The camera opens only if
            // permission was granted and camera-only mode is still set.
            case 113:
                if (granted) {
                    if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
                        CropImage.startDirectCamera(SeperationFullAndFinalActivity.this);
                    }
                }
                break;
        }
    }

    /**
     * @see {@link LanvitiaBaseActivity}
     */
    @Override
    protected void initViews() {
        FBAnalytics.setEventProperty(SeperationFullAndFinalActivity.this, "SeparationFull", new Bundle());
        // The TITLE extra overrides the localized default header.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(LangUtils.getLangData("separation"));
        }

        if (getIntent().hasExtra("ICON")) {
            iconUrl = getIntent().getStringExtra("ICON");
        }

        // Decides whether back and a successful apply return to the dashboard instead of simply
        // finishing.
        fromPush=getIntent().getBooleanExtra("FROM_PUSH",false);
        tv_revoke_seperation = findViewById(R.id.tv_revoke_seperation);
        tv_description = findViewById(R.id.tv_description);
        tv_take_survey = findViewById(R.id.tv_take_survey);
        rv_survey_questions = findViewById(R.id.rv_survey_questions);
        ll_empty = findViewById(R.id.ll_empty);
        tv_submit = findViewById(R.id.tv_submit);
        rlApprovalViewLog = findViewById(R.id.rlApprovalViewLog);
        ll_survey_parent = findViewById(R.id.ll_survey_parent);
        tv_seperation_reject_note = findViewById(R.id.tv_seperation_reject_note);
        ll_approve_status_parent = findViewById(R.id.ll_approve_status_parent);
        tv_approve_status_description = findViewById(R.id.tv_approve_status_description);

        tv_submit.setText(LangUtils.getLangData("apply_resignation"));

        // White rectangle with corner radius 15 and a 2-pixel stroke in the divider colour, used
        // as the view-log background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(15L);
        drawable.setColor(Color.WHITE);
        drawable.setStroke(2, ContextCompat.getColor(SeperationFullAndFinalActivity.this, R.color.divider));

        rlApprovalViewLog.setBackground(drawable);

        LinearLayoutManager layoutManager = new LinearLayoutManager(SeperationFullAndFinalActivity.this);
        rv_survey_questions.setLayoutManager(layoutManager);
        flexiAdapter = new SeperationFlexiAdapter(SeperationFullAndFinalActivity.this, fields, true);
        flexiAdapter.setApplySeparationCallBack(SeperationFullAndFinalActivity.this);
        rv_survey_questions.setAdapter(flexiAdapter);
        // Stops the RecyclerView from handling nested scrolling itself.
        ViewCompat.setNestedScrollingEnabled(rv_survey_questions, false);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation runs before the dialog, so a failing field shows its alert and no
                // dialog appears.
                if (subFieldValidation(fields)) {

                    // Only selection 1 submits through validation(); any other selection just
                    // dismisses the dialog.
                    DialogCallBackClickListener audioClick = new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, int pos) {
                            dialog.cancel();
                            switch (pos) {
                                case 1:
                                    validation();
                                    break;
                            }
                        }
                    };
                    CommonCustomDialog commonCustomDialog = new CommonCustomDialog(SeperationFullAndFinalActivity.this, null, "Separation", "You are about to apply separation continue?", "OK_ACTION_BLUE", false, true, "Yes", "No", audioClick);
                    commonCustomDialog.show();
                }
            }
        });

        rlApprovalViewLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses responce, so it needs a parsed load to have happened.
                ProjectUtils.callSeparationApprovedViewLogs(SeperationFullAndFinalActivity.this, responce.getSeparationId().toString(), "Y");
            }
        });

        tv_revoke_seperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Revokes only after the user confirms the native alert; the negative button does
                // nothing.
                NativeUtils.callNativeAlert(SeperationFullAndFinalActivity.this, null, "", getString(R.string.cancel_separation), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        callRevokeSeparation();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        });

        tv_take_survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of 1 from the last load means the survey is already filled, so only an
                // alert shows. Otherwise SeperationActivity opens in survey mode, and its result
                // finishes this screen.
                if(employeeFullAndFinalFilledFlag==1){
                    commonHepAlertCallBack("Take Survey Already Applied", new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }
                else {
                    Intent applySurvey = new Intent(SeperationFullAndFinalActivity.this, SeperationActivity.class);
                    applySurvey.putExtra("TAKE_SURVEY", "TAKE_SURVEY");
                    startActivityForResult(applySurvey, TAKE_SURVEY_FLAG_INTENT);
                }
            }
        });
        // Runs last, so the views and handlers exist before the reply toggles their visibility.
        callSeparation();
    }

    /**
     * Sends separation_id only when the SEPERATION_ID extra exists. With only FROM_PUSH, or with
     * no extras, an empty object is posted.
     */
    private void callSeparation() {
        JSONObject jsonObject = new JSONObject();

        if (getIntent().hasExtra("FROM_PUSH") || getIntent().hasExtra("SEPERATION_ID")) {
            try {
                if (getIntent().hasExtra("SEPERATION_ID")) {
                    jsonObject.put("separation_id", getIntent().getStringExtra("SEPERATION_ID"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callPostData("api/seperation", jsonObject, true, false);
    }

    /**
     * Takes the id from the loaded response, so it requires responce to be set. The handler at
     * onSuccessResponse finishes the screen on success.
     */
    private void callRevokeSeparation() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("separation_id", responce.getSeparationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/separation_revoke", jsonObject, true, false);
    }

    /**
     * Checks fields in list order and returns false at the first failure after showing at most one
     * alert. A mandatory field is empty when its answer's string form is "". Mandatory empty
     * fields of a type not listed below return false without an alert. A rating of "0" fails even
     * when the field is optional.
     */
    private boolean subFieldValidation(List<SeperationResponce.Seperation> fields) {
        for (int i = 0; i < fields.size(); i++) {
            String fieldAnswer = fields.get(i).getAnswer().toString();
            String fieldNamw = fields.get(i).getFieldLabel();
            String fieldType = fields.get(i).getFieldType();
            String minChar = fields.get(i).getMin();
            if (fieldAnswer.equals("") && fields.get(i).getFieldMandatory() == 1) {
                if (fieldType.equals("rating") || fieldType.equals("date") || fieldType.equals("dropdown")) {
                    commonHepAlert(String.format(getString(R.string.please_select_alert), fieldNamw));
                } else if (fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number") || fieldType.equals("text") || fieldType.equals("text_char") || fieldType.equals("decimal_number")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldNamw));
                } else if (fieldType.equals("image") || fieldType.equals("attachment")) {
                    commonHepAlert(getString(R.string.please_add_files));
                } else if (fieldType.equals("signature")) {
                    commonHepAlert(getString(R.string.please_add_signature));
                }
                return false;
            }
            if (fieldType.equals("rating") && fieldAnswer.equals("0")) {
                commonHepAlert(String.format(getString(R.string.please_select_alert), fieldNamw));
                return false;
            }
            // The minimum length applies only when min is non-empty, and not to an empty
            // optional answer. With min "10", an answer "abc" (length 3) fails. min must
            // parse as an integer.
            if ((fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number") || fieldType.equals("text") || fieldType.equals("text_char") || fieldType.equals("decimal_number"))
                    && !minChar.equals("") && !fieldAnswer.equals("") && fieldAnswer.length() < Integer.parseInt(minChar)) {
                commonHepAlert(String.format(getString(R.string.minimum_char_alert), fieldNamw, minChar));
                return false;
            }
            // Email format is checked only for non-empty answers, so an optional empty email
            // passes.
            if (fieldType.equals("email") && !fieldAnswer.equals("") && !DeviceUtils.isValidEmail(fieldAnswer)) {
                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                return false;
            }
            if(fieldType.equals("dropdown") && fields.get(i).getFieldMandatory() == 1 && fieldAnswer.equals("")){
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one entry per field with field_id, field_name and field_answer, wraps the array under
     * the key "seperation", and posts it to api/apply_separation. A JSONException on one field
     * stops that field's entries but not the others.
     */
    private void validation() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < fields.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("field_id", fields.get(i).getFieldId());
                jsonObject.put("field_name", fields.get(i).getFieldName());
                // List answers become a JSON array with "EMPTY" placeholders dropped. For
                // fromtotime, each entry is cut to its time part, and an entry that fails to parse
                // is left out.
                if (fields.get(i).getAnswer() instanceof List) {
                    List<String> fieldAnswer = (List<String>) fields.get(i).getAnswer();
                    JSONArray fieldArray = new JSONArray();

                    for (int j = 0; j < fieldAnswer.size(); j++) {
                        if (!fieldAnswer.get(j).equals("EMPTY")) {
                            if (fields.get(i).getFieldType().equals("fromtotime")) {
                                try {
                                    fieldArray.put(sdf_time.format(sdf_date_time.parse(fieldAnswer.get(j))));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                fieldArray.put(fieldAnswer.get(j));
                            }

                        }
                    }
                    jsonObject.put("field_answer", fieldArray);

                } else {
                    jsonObject.put("field_answer", fields.get(i).getAnswer());
                }
                jsonArray.put(jsonObject);
                JSONObject subJsonOBject = new JSONObject();
                // Each selected dropdown option also adds its sub-answers as extra entries after
                // the dropdown's own entry. For example, one selected option with two sub-answers
                // gives three entries for that field. A sub-answer's field_name takes its
                // getFieldType value.
                if (fields.get(i).getFieldType().equals("dropdown")) {
                    List<ListDialogResponse> dropDownFields = new ArrayList<>();
                    dropDownFields.addAll(fields.get(i).getValues());
                    for (int j = 0; j < dropDownFields.size(); j++) {
                        if (dropDownFields.get(j).getSelected().equals("1") && dropDownFields.get(j).getFieldAnswer().size() > 0) {
                            for (int k = 0; k < dropDownFields.get(j).getFieldAnswer().size(); k++) {
                                subJsonOBject = new JSONObject();
                                subJsonOBject.put("field_id", dropDownFields.get(j).getFieldAnswer().get(k).getFieldId());
                                subJsonOBject.put("field_name", dropDownFields.get(j).getFieldAnswer().get(k).getFieldType());
                                subJsonOBject.put("field_answer", dropDownFields.get(j).getFieldAnswer().get(k).getAnswer());
                                jsonArray.put(subJsonOBject);
                            }
                        }

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject seperationsJsonObject = new JSONObject();
        try {
            seperationsJsonObject.put("seperation", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("jsonObject", seperationsJsonObject.toString());
        callPostData("api/apply_separation", seperationsJsonObject, true, false);

    }

    /**
     * Records the field first, because the upload reply and the PDF check read
     * selectedUploadPosition. Camera-only mode waits for permission 113, handled in
     * onRequestPermissionsResult; gallery-only and mixed modes open their pickers straight away.
     */
    public void callIntentPicker(int pos) {
        selectedUploadPosition = pos;
        if (LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY) {
            checkPermission(113, camPermission);
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_GALLERY_ONLY) {
            CropImage.startPickOnlyImageFromGallery(SeperationFullAndFinalActivity.this);
        } else {
            CropImage.startPickImageActivity(SeperationFullAndFinalActivity.this);
        }
    }

    /**
     * Every upload from this screen uses the api/claim_attachments tag with image_type
     * "separation", so the reply is handled by that case in onSuccessResponse.
     */
    private void uploadFile(String absolutePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "separation");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", absolutePath, jsonObject, true);
    }

    /**
     * The signature screen returns a file path in the "URL" extra, which onActivityResult uploads.
     */
    public void callSignature(int pos) {
        selectedUploadPosition = pos;
        Intent intent = new Intent(SeperationFullAndFinalActivity.this, SignatureActivity.class);
        intent.putExtra("MODULE_NAME", "separation");
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the survey finishes this screen, whatever the result code.
        if (requestCode == TAKE_SURVEY_FLAG_INTENT) {
            LanvitiaSessionManager.dashboardUpdateFlag = true;
            finish();
        }
        else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Picked image results go to the cropper. PDFs are uploaded directly only when the
            // field's pdf flag is 1 and the file is at most 2048 KB; a 3000 KB PDF shows the size
            // alert instead. Any other type gets the not-supported alert.
            Uri imageUri = CropImage.getPickImageResultUri(SeperationFullAndFinalActivity.this, data);

            if (imageUri != null) {
                boolean isPdfAllowed = false;
                if (selectedUploadPosition >= 0 && fields.size() > 0) {
                    if (fields.get(selectedUploadPosition).getPdfFlag() == 1) {
                        isPdfAllowed = true;
                    }
                }
                // A file URI is used as it is, while a content URI PDF is copied to a file first.
                // A content URI with a null MIME type does nothing.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    //use imageUri here to access the image
                    String mime_type = ImageUtils.getMimeType(SeperationFullAndFinalActivity.this, imageUri);
                    if (mime_type != null && mime_type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(SeperationFullAndFinalActivity.this);
                    } else if (isPdfAllowed && mime_type != null && mime_type.contains("pdf")) {
                        File file = ImageUtils.convertUriToFile(SeperationFullAndFinalActivity.this, imageUri);
                        if (file.exists()) {
                            if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                uploadFile(file.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    //use imageUri here to access the image
                    String mime_type = ImageUtils.getMimeType(SeperationFullAndFinalActivity.this, imageUri);
                    if (mime_type != null) {
                        if (mime_type.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(SeperationFullAndFinalActivity.this);
                        } else if (isPdfAllowed && mime_type.contains("pdf")) {
                            Uri newUri = ImageUtils.convertContentUriToFile(SeperationFullAndFinalActivity.this, imageUri, ImageUtils.getContentOutputUri(SeperationFullAndFinalActivity.this, imageUri));
                            File file = new File(URI.create(newUri.toString()));
                            if (file.exists()) {
                                if (ImageUtils.getFileLengthInKb(file) <= 2048) {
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
            // Result of the cropper. On RESULT_OK the cropped file is uploaded if it exists;
            // result code 204 shows the crop error.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_SIGNATURE && resultCode == RESULT_OK && data != null) {
            String filePath = data.getStringExtra("URL");
            if (filePath != null) {
                NativeUtils.ErrorLog("Cropping", filePath);
                File file = new File(filePath);
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A screen opened from a push returns to the dashboard instead of popping back.
        if(fromPush){
            Intent dashBoardIntent=new Intent(SeperationFullAndFinalActivity.this,DashboardActivity.class);
            startActivity(dashBoardIntent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void showPreferredDateAlert(String preferredDate) {
        if (responce != null) {
            try {
                Date selectedLastWorking = sdf_sql.parse(preferredDate);
                Date apiLastWorking = sdf_sql.parse(responce.getLast_working_date());

                if (selectedLastWorking.before(apiLastWorking)) {
                    commonHepAlert(responce.getLast_working_alert_text().replace("<days>", String.valueOf(NativeUtils.getDaysDifference(selectedLastWorking, apiLastWorking))));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
