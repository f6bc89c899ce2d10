/*
 * Asks the check-in question stored in the session and collects one answer through a radio group
 * built at runtime, one button per answer. initViews reads the question, adds buttons whose view
 * ids are the answers' list positions, and records the chosen answer's server id whenever the
 * selection changes. Submit hands the dialog and that id to the DialogCallBackClickListener, or
 * shows an alert when nothing is chosen; the dialog does not dismiss itself on submit, leaving
 * that to the callback through the dialog instance it receives.
 */
package com.lanvitia.peopledesk.checkin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckInQuestionsDialog extends BottomSheetDialog {
    Context context;
    LinearLayoutCompat ll_close;
    TextView tv_question, tv_submit;
    RadioGroup rg_questions;
    DashboardResult.CheckinQuestions questions;
    DialogCallBackClickListener clickListener;
    int selected_id = -1; // -1 until an answer is chosen, then the chosen answer's id

    public CheckInQuestionsDialog(Context context, DialogCallBackClickListener clickListener) {
        super(context, R.style.SheetDialog);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_checkin_question);
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitle("");
        initViews();
    }

    private void initViews() {
        ll_close = findViewById(R.id.ll_close);
        tv_question = findViewById(R.id.tv_question);
        tv_submit = findViewById(R.id.tv_submit);
        rg_questions = findViewById(R.id.rg_questions);

        tv_submit.setText(LangUtils.getLangData("submit"));

        // The question is read from the session manager when the views are built, not passed to
        // the constructor, so it is whatever was stored before the dialog was shown.
        questions = LanvitiaApplication.lanvitiaSessionManager.getQuestions();
        // The answers are copied into their own list, which the listener below captures, so the
        // positions used as radio ids keep matching this list even if the source list changes
        // later.
        List<ListDialogResponse> answers = new ArrayList<>();
        answers.addAll(questions.getAnswers());

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(context, R.color.app_action_color));
        shape.setCornerRadius(60.0F);
        tv_submit.setBackground(shape);

        GradientDrawable close_shape = new GradientDrawable();
        close_shape.setColor(Color.parseColor("#3bffffff"));
        close_shape.setStroke(2, Color.parseColor("#33ffffff"));
        close_shape.setCornerRadius(50.0F);
        ll_close.setBackground(close_shape);


        // Close only dismisses; the listener is not called, so no answer is reported.
        ll_close.setOnClickListener((view) -> {
            dismiss();
        });
        tv_question.setText(questions.getQuestion());
        for (int i = 0; i < answers.size(); i++) {
            ListDialogResponse response = answers.get(i);
            AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
            // The view id is the answer's index, for example 0 for the first answer, which lets
            // onCheckedChanged look the answer up directly by checkedId.
            radioButton.setId(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Height 90 and the drawable padding 70 are raw pixels, while the text padding is
            // converted from dp; at a density of 2.0 the 10 dp and 5 dp become 20 and 10 pixels.
            params.height = 90;
            radioButton.setLayoutParams(params);
            radioButton.setButtonDrawable(R.drawable.radio_button_selector);
            radioButton.setTextSize(16);
            radioButton.setText("   " + response.getName());
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int paddingPxlr = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
            int paddingPxtb = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
            radioButton.setPadding(paddingPxlr, paddingPxtb, paddingPxlr, paddingPxtb);
            radioButton.setCompoundDrawablePadding(70);
            rg_questions.addView(radioButton);
        }

        rg_questions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                radioButton.setChecked(true);
                // Maps the checked button's index back to its answer and keeps that answer's id;
                // choosing another button overwrites it.
                selected_id = answers.get(checkedId).getId();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-negative id counts as a choice, so an answer whose id is negative is
                // treated the same as no selection.
                if (selected_id >= 0) {
                    clickListener.onSelect(CheckInQuestionsDialog.this, selected_id);
                } else {
                    NativeUtils.commonHepAlert(context, LangUtils.getLangData("question_before_submitting"), false);
                }
            }
        });

    }
}
