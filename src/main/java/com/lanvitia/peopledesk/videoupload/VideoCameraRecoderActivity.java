/*
 * Records a timed video answer for one question through CameraAPI2Helper and queues it for upload.
 * initViews reads the question list and index from the intent, stores the form fields that go with
 * the upload, and starts a chain of timers. The chain runs a 4-second countdown, a 31-second
 * preparation timer, a second 4-second countdown, and finally a 61-second timer during recording.
 * Recording stops when that last timer ends or the confirm button is pressed. A non-cancellable
 * dialog then either queues HepUploadIntentService with the file and form data or discards the
 * take. Both choices lead to ResumeQuestionActivity for the next unanswered question or a retake,
 * or else this screen just finishes.
 */
package com.lanvitia.peopledesk.videoupload;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.CircularProgressBar;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.videoupload.service.HepUploadIntentService;
import com.lanvitia.peopledesk.videoupload.video.CameraPreview;
import com.lanvitia.peopledesk.videoupload.video.cameraapi2.AutoFitTextureView;
import com.lanvitia.peopledesk.videoupload.video.cameraapi2.CameraAPI2Helper;

import java.util.ArrayList;
import java.util.List;

public class VideoCameraRecoderActivity extends LanvitiaBaseActivity {

    private static final String TAG = "VideoCameraRecoderActiv";
    /**
     * Parsed from "QuestionData". intentBack scans it for the next question with an empty answer.
     */
    List<WorkProfileResponse.SectionInnerData> SectionInnerData = new ArrayList<>();
    private LinearLayout ll_recording;
    private TextView tv_video_record_timer, tv_video_record_question, tv_video_record_qcount;
    private Button btn_capturevideo_conform;
    private LinearLayout ll_video_record_timer;
    private Button btn_video_timer_next;
    private TextView tv_video_timer_detail;
    private CircularProgressBar cpb_video_countdown;
    private LinearLayout ll_question_video_top;
    private FrameLayout camera_preview;
    private CameraPreview mCameraPreview;
    /**
     * Holds the timer for the current stage. Each stage starts only from the previous timer's
     * onFinish, so at most one timer runs at a time.
     */
    private CountDownTimer countDownTimer;
    String countQuestionTotal;
    private String FormId;
    private String FormTableName;
    private String FormFieldKey;
    private String FetchTableId;
    private String SectionId;
    private String mOutputFilePath;
    private CameraAPI2Helper cameraAPI2Helper;
    View vw_record;
    private AutoFitTextureView mTextureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_video_camera_recoder, this);
    }

    @Override
    protected void initViews() {
        // -1 when the extra is absent. In that case no form fields are read and they stay null.
        int questionCount = getIntent().getIntExtra(ResumeQuestionActivity.QUESTION_COUNT, -1);
        SectionId = getIntent().getStringExtra("SectionId");
        String question = getIntent().getStringExtra("QuestionData");
        if (question != null) {
            SectionInnerData = NativeUtils.jsonToListParser(question, WorkProfileResponse.SectionInnerData[].class);
            countQuestionTotal = String.valueOf(SectionInnerData.size());
            if (SectionInnerData.size() > 0 && questionCount >= 0 && questionCount < SectionInnerData.size()) {
                // Read only when questionCount lies within the list.
                FormId = SectionInnerData.get(questionCount).getFormId();
                FormTableName = SectionInnerData.get(questionCount).getFormTableName();
                FormFieldKey = SectionInnerData.get(questionCount).getFormFieldKey();
                FetchTableId = SectionInnerData.get(questionCount).getFetchTableId();
            }
        }

        vw_record = findViewById(R.id.vw_record);
        ll_recording = findViewById(R.id.ll_recording);
        camera_preview = findViewById(R.id.camera_preview);

        // The camera2 texture view is shown and the camera_preview frame is hidden.
        // CameraAPI2Helper draws into mTextureView.
        mTextureView = (AutoFitTextureView) findViewById(R.id.camera_preview_texture);
        mTextureView.setVisibility(View.VISIBLE);
        camera_preview.setVisibility(View.GONE);

        cameraAPI2Helper = new CameraAPI2Helper(this, mTextureView);

        tv_video_record_timer = findViewById(R.id.tv_video_record_timer);
        tv_video_record_question = findViewById(R.id.tv_video_record_question);
        tv_video_record_qcount = findViewById(R.id.tv_video_record_qcount);
        if (SectionInnerData.size() > 0 && questionCount >= 0 && questionCount < SectionInnerData.size()) {
            tv_video_record_question.setText(SectionInnerData.get(questionCount).getFormKey());
        }
        tv_video_record_qcount.setText("Question " + (questionCount + 1) + " of " + countQuestionTotal);

        btn_capturevideo_conform = findViewById(R.id.btn_capturevideo_conform);
        // Confirming ends recording early, and stopRecordIntent cancels the 61-second timer first.
        btn_capturevideo_conform.setOnClickListener(v -> {
            stopRecordIntent();
        });

        tv_video_timer_detail = findViewById(R.id.tv_video_timer_detail);

        btn_video_timer_next = findViewById(R.id.btn_video_timer_next);
        // Next skips the rest of the current stage: stopTimer cancels the timer and runs its
        // onFinish at once.
        btn_video_timer_next.setOnClickListener(v -> stopTimer());

        ll_question_video_top = findViewById(R.id.ll_question_video_top);
        ll_video_record_timer = findViewById(R.id.ll_video_record_timer);

        cpb_video_countdown = findViewById(R.id.cpb_video_countdown);
        cpb_video_countdown.setProgressColor(Color.parseColor("#D81818"));
        cpb_video_countdown.setTextColor(Color.parseColor("#ffffff"));
        cpb_video_countdown.useRoundedCorners(true);

        tv_video_timer_detail.setText("Your preparation time will start now!");

        // true begins with the preparation path.
        countDown_3(true);
    }

    /**
     * Shows the circular 4-second countdown, and the flag picks the stage after it: true leads to
     * the 31-second preparation timer, false to recording. The maximum and starting progress of
     * 400 match the tick mapping in setProgressCountDown, which divides the remaining milliseconds
     * by 10. For example, 4000 ms left gives 400 and 2500 ms left gives 250.
     */
    private void countDown_3(boolean b) {
        cpb_video_countdown.setmMaxProgress(400);
        cpb_video_countdown.setProgress(400);

        ll_video_record_timer.setVisibility(View.VISIBLE);
        btn_video_timer_next.setVisibility(View.INVISIBLE);
        ll_question_video_top.setVisibility(View.GONE);

        setProgressCountDown(4, true, () -> {
            Log.e(TAG, "onFinish: InSide 4 ");
            if (b) {
                countDown_30();
            } else {
                countDown_60();
            }
        });
    }

    /**
     * Preparation stage: the question is visible and Next is offered. When the 31 seconds run out,
     * or Next is pressed, the detail text changes and the second countdown leads into recording.
     */
    private void countDown_30() {
        btn_video_timer_next.setVisibility(View.VISIBLE);
        ll_video_record_timer.setVisibility(View.GONE);
        ll_question_video_top.setVisibility(View.VISIBLE);
        setProgressCountDown(31, false, () -> {
            Log.e(TAG, "onFinish: InSide 31");
            tv_video_timer_detail.setText("Your answer time will start now!");
            countDown_3(false);
        });
    }

    /**
     * Recording stage: the record indicator blinks, and recording starts before the 61-second
     * timer does. The timer's onFinish therefore always stops a recording that is already running.
     */
    private void countDown_60() {
        ll_video_record_timer.setVisibility(View.GONE);
        ll_question_video_top.setVisibility(View.VISIBLE);
        btn_capturevideo_conform.setVisibility(View.VISIBLE);
        Animation a = AnimationUtils.loadAnimation(LanvitiaApplication.getContext(), R.anim.blink);

        vw_record.startAnimation(a);
        ll_recording.setVisibility(View.VISIBLE);

        cameraAPI2Helper.startRecordingVideo();

        setProgressCountDown(61, false, () -> {
            Log.e(TAG, "onFinish: InSide 61 - 1");
            ll_video_record_timer.setVisibility(View.GONE);
            stopRecordIntent();
        });
    }

    /**
     * Shared by the end of the last timer and by the confirm button. The timer is cancelled first
     * so its onFinish cannot run this a second time. Recording stops and the submit dialog appears
     * only when the helper reports a non-empty media path; otherwise nothing further happens.
     */
    private void stopRecordIntent() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mOutputFilePath = cameraAPI2Helper.getMediaPath();

        if (mOutputFilePath != null) {
            if (!mOutputFilePath.equals("")) {
                cameraAPI2Helper.stopRecordingVideo();
                startIntentService();
            }
        }
    }

    private void setProgressCountDown(int val, boolean b, CountDownListener countDownListener) {
        // Ticks every 100 ms for val seconds. b selects the circular countdown display, otherwise
        // the "00:ss" text is shown. val * 1000 is computed as an int.
        countDownTimer = new CountDownTimer(val * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (b) {
                    // The cast applies to millisUntilFinished before the division. With 3250 ms
                    // left, the progress is 325 and the text is "3".
                    cpb_video_countdown.setProgress((int) millisUntilFinished / 10);
                    int pro = (int) (millisUntilFinished / 1000);
                    cpb_video_countdown.setText(String.valueOf(pro));
                } else {
                    // Seconds are zero-padded: 9500 ms left shows "00:09".
                    tv_video_record_timer.setText("00:" + (millisUntilFinished < 10000 ? "0" : "") + ((int) millisUntilFinished) / 1000);
                }
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "onFinish: InSide Timer");
                // The listener supplies the next stage, which is how the stages chain one after
                // another.
                countDownListener.onFinishedCallBack();

            }
        }.start();
    }

    private interface CountDownListener {
        void onFinishedCallBack();
    }

    /**
     * Used by Next: cancel stops further ticks, and calling onFinish by hand moves to the next
     * stage at once. If no timer has been started, nothing happens.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void onPause() {
        // The camera is released through the helper before the base pause. It is reopened only
        // once the permission request 116 from onResume comes back.
        cameraAPI2Helper.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        checkPermission(116, videoRecordPermission);
    }

    private void initCameraPreview() {
        mCameraPreview = new CameraPreview(this);
        camera_preview.addView(mCameraPreview);
    }

    @Override
    public void onSuccessResponse(String url, String response) {

    }

    @Override
    public void onFailureResponse(String url, String errorResponse) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllSuccess, int requestCode) {
        switch (requestCode) {
            case 116:
                // The helper resumes whatever isAllSuccess reports.
                cameraAPI2Helper.onResume();
                break;
        }
    }

    private void startIntentService() {

        // The dialog is not cancellable, so back presses and outside taps do not close it and the
        // user must choose submit or retake.
        Dialog dialog = new Dialog(this, R.style.MyDialog_TRANSPARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_video);

        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);

        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        LinearLayout ll_parent = dialog.findViewById(R.id.ll_parent);

        tv_title.setText("Submit Answer");
        tv_message.setText("Are you sure you want to submit the answer");

        tv_ok.setText("Yes Submit");
        tv_cancel.setText("No Retake");

        // mutate() gives each view its own copy of the drawable, so recolouring one does not
        // change other users of the same resource.
        GradientDrawable showDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        showDrawable.setColor(ContextCompat.getColor(this, R.color.new_green));
        showDrawable.setStroke(0, ContextCompat.getColor(this, R.color.new_green));
        showDrawable.setCornerRadius(10);
        tv_ok.setBackground(showDrawable);

        GradientDrawable hideDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        hideDrawable.setColor(ContextCompat.getColor(this, R.color.app_text));
        hideDrawable.setStroke(0, ContextCompat.getColor(this, R.color.app_text));
        hideDrawable.setCornerRadius(10);
        tv_cancel.setBackground(hideDrawable);

        GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        gd.setColor(ContextCompat.getColor(this, R.color.white));
        gd.setStroke(0, ContextCompat.getColor(this, R.color.white));
        gd.setCornerRadius(20);
        ll_parent.setBackground(gd);

        // Submit: the file path and the form fields read in initViews go to the upload service as
        // extras with Type "video". enqueueWork hands the intent over, and then intentBack(true)
        // moves on.
        tv_ok.setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("FilePath", mOutputFilePath);
            intent.putExtra("FormTableName", FormTableName);
            intent.putExtra("FormId", FormId);
            intent.putExtra("FormFieldKey", FormFieldKey);
            intent.putExtra("FetchTableId", FetchTableId);
            intent.putExtra("SectionId", SectionId);
            intent.putExtra("Type", "video");
            HepUploadIntentService.enqueueWork(this, intent);
            intentBack(true);
        });

        // Retake: the file is not queued for upload, and the same question index is opened again.
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            intentBack(false);
        });
        dialog.show();
    }

    /**
     * true sets refresh_flag and moves to the next question whose answer is empty; false reopens
     * the current question. For example, at index 0 of four questions where index 1 is answered
     * and index 2 is empty, the loop skips 1 and opens 2. If every later answer is filled, the
     * loop reaches the last index and only finishes.
     */
    private void intentBack(boolean b) {
        int questionCount = getIntent().getIntExtra(ResumeQuestionActivity.QUESTION_COUNT, -1);
        if (b) {
            LanvitiaPreferenceManager.setBoolean("refresh_flag", true);
            // On the last question (index + 1 equals the size) there is nothing after it, so the
            // screen just finishes.
            if ((questionCount + 1) < SectionInnerData.size()) {
                Intent intent = new Intent(VideoCameraRecoderActivity.this, ResumeQuestionActivity.class);
                for (int i = (questionCount + 1); i < SectionInnerData.size(); i++) {
                    if (SectionInnerData.get(i).getAnswer().isEmpty()) {
                        intent.putExtra("QuestionData", getIntent().getStringExtra("QuestionData"));
                        intent.putExtra("SectionId", getIntent().getStringExtra("SectionId"));
                        intent.putExtra(ResumeQuestionActivity.QUESTION_COUNT, i);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    if (i == (SectionInnerData.size() - 1)) {
                        // Reached only when no later answer was empty, because the first empty one
                        // breaks out of the loop.
                        finish();
                    }
                }
            } else {
                finish();
            }
        } else {
            Intent intent = new Intent(VideoCameraRecoderActivity.this, ResumeQuestionActivity.class);
            intent.putExtra("QuestionData", getIntent().getStringExtra("QuestionData"));
            intent.putExtra("SectionId", getIntent().getStringExtra("SectionId"));
            intent.putExtra(ResumeQuestionActivity.QUESTION_COUNT, questionCount);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the CameraPreview if one was created and cancels any running timer, so no stage
        // callback fires after the screen is left.
        if (mCameraPreview != null) {
            mCameraPreview.stopRecording();
        }
        mCameraPreview = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onBackPressed();
    }

}
