/*
 * Shows one video resume question before recording starts. It reads the question list as JSON from
 * the "QuestionData" extra and the question index from QUESTION_COUNT, then shows that question's
 * text and a "Question n of m" count. The start button forwards the same extras to
 * VideoCameraRecoderActivity and finishes this screen. The recorder starts this activity again
 * with the next unanswered index or the same index, so the two screens alternate for each
 * question.
 */
package com.lanvitia.peopledesk.videoupload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumeQuestionActivity extends LanvitiaBaseActivity {
    /**
     * Key for the zero-based question index. Both activities read it with a default of -1 when it
     * is absent.
     */
    public static final String QUESTION_COUNT = "QUESTION_COUNT";
    List<WorkProfileResponse.SectionInnerData> SectionInnerData = new ArrayList<>();
    private TextView tv_video_question_count;
    private Button btn_video_question_start;
    private TextView tv_video_question_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_resume_question, this);
        setHeaderCustomActionBar("Video Resume");
        int questionCount = getIntent().getIntExtra(QUESTION_COUNT, -1);
        String question = getIntent().getStringExtra("QuestionData");
        if (question != null) {
            SectionInnerData = NativeUtils.jsonToListParser(question, WorkProfileResponse.SectionInnerData[].class);
            // The text is set only for an index inside the list, but the count below is always
            // shown. With a missing index (-1) and 5 questions, it reads "Question 0 of 5".
            if (SectionInnerData.size() > 0 && questionCount >= 0 && questionCount < SectionInnerData.size()) {
                tv_video_question_text.setText(SectionInnerData.get(questionCount).getFormKey());
            }
        }
        btn_video_question_start.setOnClickListener(startOnClickListener);
        tv_video_question_count.setText("Question " + (questionCount + 1) + " of " + SectionInnerData.size());

    }

    @Override
    protected void initViews() {
        tv_video_question_count = findViewById(R.id.tv_video_question_count);
        btn_video_question_start = findViewById(R.id.btn_video_question_start);
        tv_video_question_text = findViewById(R.id.tv_video_question_text);

    }

    View.OnClickListener startOnClickListener = v -> intextNav();

    /**
     * Passes the raw JSON and SectionId strings on unchanged, so the recorder parses the same list
     * again. finish() removes this screen from the back stack.
     */
    private void intextNav() {
        Intent intent = new Intent(this, VideoCameraRecoderActivity.class);
        intent.putExtra("QuestionData", getIntent().getStringExtra("QuestionData"));
        intent.putExtra("SectionId", getIntent().getStringExtra("SectionId"));
        intent.putExtra(QUESTION_COUNT, getIntent().getIntExtra(QUESTION_COUNT, -1));
        startActivity(intent);
        finish();
    }

    @Override
    public void onSuccessResponse(String url, String response) {

    }

    @Override
    public void onFailureResponse(String url, String errorResponse) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllSuccess, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }
}
