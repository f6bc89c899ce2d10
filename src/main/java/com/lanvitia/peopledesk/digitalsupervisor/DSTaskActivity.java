/*
 * Shows one task from its intent extras and takes it through validation and submission. initViews
 * parses the task into datum and builds one EditText per response into answerFields, in the same
 * order. validateAndSubmit and submitAnswers read both lists by the same index, so the lists must
 * stay aligned. validateAndSubmit uses failedTries to decide between an alert and a call to
 * submitAnswers, which posts the JSON body. onSuccessResponse handles the reply for that path,
 * raising the dashboard refresh flag for tasks opened from the flash dialog before closing on
 * confirmation.
 */
package com.lanvitia.peopledesk.digitalsupervisor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One digital supervisor task. The task arrives as the JSON of a DigitalSupervisorResponse.Datum
 * under the "DATA" extra; "FROM" is "FLASH" when it was opened from the dashboard's flash dialog.
 * Each response of the task shows its answer value (the captcha text) and a field to type it back.
 * A typed answer is accepted when at least verifyPercentage of its characters match the answer
 * value position by position; after checkCount failed tries (when above 0) it is accepted as
 * typed. The answers are then sent to "api/v1/storeTaskResponse".
 */
public class DSTaskActivity extends LanvitiaBaseActivity {

    private static final String SUBMIT_URL = "api/v1/storeTaskResponse";

    private DigitalSupervisorResponse.Datum datum;
    private final List<EditText> answerFields = new ArrayList<>();
    /**
     * Counts rejected submit presses for the life of this activity and is never reset, so tries
     * accumulate across presses.
     */
    private int failedTries = 0;
    /**
     * Empty by default, so the equals check after a successful submit works even without a FROM
     * extra.
     */
    private String fromPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives the layout and this activity; initViews and the response
        // callbacks below are overrides of that base.
        super.onCreate(savedInstanceState, R.layout.activity_ds_task, this);
    }

    @Override
    protected void initViews() {
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_desc = findViewById(R.id.tv_desc);
        LinearLayout ll_captcha = findViewById(R.id.ll_captcha);
        TextView tv_submit = findViewById(R.id.tv_submit);

        if (getIntent().hasExtra("FROM")) {
            fromPage = getIntent().getStringExtra("FROM");
        }
        String data = getIntent().getStringExtra("DATA");
        // A missing or empty DATA extra becomes "{}", so the parser is always given a JSON object.
        datum = NativeUtils.jsonToPojoParser(data == null || data.isEmpty() ? "{}" : data,
                DigitalSupervisorResponse.Datum.class);

        iv_back.setOnClickListener(v -> finish());
        // With no parsed task nothing below runs. The title, description and captcha rows stay
        // unset, and the submit button gets no listener, so validateAndSubmit never sees a null
        // datum.
        if (datum == null) {
            NativeUtils.successNoAlert(this);
            return;
        }
        // The workflow name is shown when a workflow is attached; otherwise the task's own name is
        // used.
        tv_title.setText(datum.getWorkflow() != null ? datum.getWorkflow().getWorkflowName() : datum.getTaskName());
        if (datum.getTimeAgoText().isEmpty()) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(datum.getTimeAgoText());
        }

        // One caption and one input per response, in the order the server sent them.
        ll_captcha.removeAllViews();
        // Cleared together with the container, so a second call cannot leave fields whose index no
        // longer matches responses.
        answerFields.clear();
        for (DigitalSupervisorResponse.Response response : datum.getResponses()) {
            TextView caption = new TextView(this);
            caption.setText(response.getAnswerValue());
            caption.setTextSize(18);
            ll_captcha.addView(caption);

            EditText answer = new EditText(this);
            answer.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            answer.setHint(R.string.str_please_enter_answer);
            ll_captcha.addView(answer);
            answerFields.add(answer);
        }

        tv_submit.setOnClickListener(v -> validateAndSubmit());
    }

    /**
     * Counts the positions where typed and expected agree, ignoring case. "AB12" typed as "ab13"
     * gives 3.
     */
    static int matchingCharacters(String typed, String expected) {
        int count = 0;
        // Only the overlapping prefix is compared, and extra characters on either side neither add
        // nor subtract, so "AB12" typed as "AB" gives 2.
        int length = Math.min(typed.length(), expected.length());
        for (int i = 0; i < length; i++) {
            if (Character.toLowerCase(typed.charAt(i)) == Character.toLowerCase(expected.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    private void validateAndSubmit() {
        List<DigitalSupervisorResponse.Response> responses = datum.getResponses();
        boolean allMatched = true;
        for (int i = 0; i < responses.size(); i++) {
            String typed = answerFields.get(i).getText().toString().trim();
            // An empty field alerts and returns before failedTries changes, so a blank submission
            // never uses up a try.
            if (typed.isEmpty()) {
                commonHepAlert(getString(R.string.str_please_enter_answer));
                return;
            }
            DigitalSupervisorResponse.Response response = responses.get(i);
            // The match count is compared directly with getVerifyPercentage as a number of
            // characters. Expected "AB12" typed as "ab13" gives 3, which passes a value of 3 and
            // fails a value of 4. Every field is checked before deciding, so one mismatch anywhere
            // fails the whole attempt.
            if (matchingCharacters(typed, response.getAnswerValue()) < response.getVerifyPercentage()) {
                allMatched = false;
            }
        }
        if (!allMatched) {
            failedTries++;
            // Only the first response's checkCount sets the limit. With checkCount 3, the first
            // two failures alert and the third is submitted as typed. With 0 or less, a mismatch
            // never gets through.
            int allowedTries = responses.isEmpty() ? 0 : responses.get(0).getCheckCount();
            if (allowedTries <= 0 || failedTries < allowedTries) {
                commonHepAlert(getString(R.string.str_answer_not_matching));
                return;
            }
        }
        submitAnswers();
    }

    private void submitAnswers() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("task_id", datum.getId());
            jsonObject.put("workflow_id", datum.getWorkflowId());
            JSONArray answers = new JSONArray();
            List<DigitalSupervisorResponse.Response> responses = datum.getResponses();
            for (int i = 0; i < responses.size(); i++) {
                JSONObject answer = new JSONObject();
                answer.put("id", responses.get(i).getId());
                answer.put("workflow_process_id", responses.get(i).getWorkflowProcessId());
                answer.put("question_id", responses.get(i).getQuestionId());
                // Sends the trimmed text, the same string validateAndSubmit checked.
                answer.put("submitted_value", answerFields.get(i).getText().toString().trim());
                answers.put(answer);
            }
            jsonObject.put("responses", answers);
        } catch (JSONException e) {
            // The exception is only printed; the request below is still sent with whatever keys
            // were put before it.
            e.printStackTrace();
        }
        callPostDataMssDigital(SUBMIT_URL, jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String urlPath, String dataObj) {
        // Replies for other paths are ignored here.
        if (SUBMIT_URL.equals(urlPath)) {
            SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(dataObj), SuccessResult.class);
            // A null result, or a status that is missing or false, takes the else branch.
            if (successResult != null && Boolean.TRUE.equals(successResult.getStatus())) {
                // A task finished from the flash dialog changes what the dashboard shows.
                if (fromPage.equals("FLASH")) {
                    LanvitiaSessionManager.dashboardHomeUpdateFlag = true;
                }
                commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The activity closes only through the dialog's positive button; the
                        // negative handler leaves it open.
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });
            } else {
                NativeUtils.successNoAlert(this);
            }
        }
    }

    @Override
    public void onFailureResponse(String urlPath, String dataObj) {
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionFlag, int requestCode) {
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
