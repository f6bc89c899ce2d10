/*
 * RecyclerView adapter that renders one survey question per row and writes each answer straight
 * back into the SurveyClaimFields objects of the shared list. On every bind the row hides its
 * optional inputs, and the question's type then shows one of them: an EditText for "text" and
 * "number", a tappable text that opens a ListDialog for "dropdown", generated radio buttons for
 * "radio", or an upload strip for "multiple_image". Dropdown and radio picks are also reported to
 * the CustomQuestionListener with the chosen value id, the row position and the previous answer.
 * Tapping the empty upload area hands the row position to the hosting FullCustomQuestionActivity's
 * picker.
 */
package com.lanvitia.peopledesk.beats.qdvpthree;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.InputUtils;

import java.util.ArrayList;
import java.util.List;

public class FullCustomQuestionAdapter extends RecyclerView.Adapter<FullCustomQuestionAdapter.FullCustomQuestionViewHolder> {

    /**
     * Host activity, used to open dialogs, create radio buttons, read display metrics and reach
     * the image picker when it is a FullCustomQuestionActivity.
     */
    private Activity context;
    /**
     * The caller's own list reference; bound rows change answers and selected flags on these
     * items, so the caller sees every edit.
     */
    private List<SurveyClaimFields> questionsList;
    /**
     * Receives dropdown and radio selections together with the answer that was replaced.
     */
    private FullCustomQuestionAdapter.CustomQuestionListener customQuestionListener;

    public FullCustomQuestionAdapter(Activity context, List<SurveyClaimFields> questionsList, CustomQuestionListener customQuestionListener) {
        this.context = context;
        this.questionsList = questionsList;
        this.customQuestionListener = customQuestionListener;
    }

    @NonNull
    @Override
    public FullCustomQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_full_custom_question, parent, false);
        return new FullCustomQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FullCustomQuestionViewHolder holder, int position) {
        // The question at this position is the single source for the row; the listeners below
        // capture both it and this position.
        SurveyClaimFields question = questionsList.get(position);
        String type = question.getType();
        // Mandatory is turned into a string so that only a value printing as "1" adds the
        // asterisk.
        setSuperscriptTextForValidation(holder.tv_title,question.getTitle()+"",String.valueOf(question.getMandatory()));
        // Each optional input starts hidden, so only the branch for the question's type makes one
        // visible; an unmatched type shows just the title.
        holder.et_survey_edit.setVisibility(View.GONE);
        holder.tv_survey_spinner.setVisibility(View.GONE);
        holder.ll_attachment.setVisibility(View.GONE);


        // Each case fills the input from the stored answer first and then attaches a listener that
        // writes user changes back.
        switch (type) {
            case "text":
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                // The text is set before this bind's watcher is added, so loading the stored
                // answer is not itself written back by that watcher.
                holder.et_survey_edit.setText(question.getAnswer().toString());
                // A non-empty max becomes a length rule string, e.g. max "50" gives "LEN_50",
                // which InputUtils turns into the field's input filters.
                if (!question.getMax().equals("")){
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_"+question.getMax()));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Text answers are stored trimmed, so "  abc " is saved as "abc".
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "number":
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")){
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_"+question.getMax()));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Unlike the text case, number answers are stored exactly as typed,
                        // without trimming.
                        question.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;
            case "dropdown":
                holder.tv_survey_spinner.setVisibility(View.VISIBLE);
                // A separate list with the same order as the question's values, so a dialog index
                // also indexes getValues().
                List<ListDialogResponse> sessionList = new ArrayList<>();
                sessionList.addAll(question.getValues());
                holder.tv_survey_spinner.setHint(question.getPlaceholder());
                // Show the preselected value, if any
                for (int i = 0; i < sessionList.size(); i++) {
                    // With no answer yet, the first value flagged selected "1" wins; otherwise the
                    // value whose id string equals the answer, e.g. answer "" and values id 4
                    // (selected "0") and id 7 (selected "1") show id 7's name.
                    if (question.getAnswer().toString().equals("") ? sessionList.get(i).getSelected().equals("1")
                            : question.getAnswer().toString().equals(sessionList.get(i).getId() + "")) {
                        holder.tv_survey_spinner.setText("" + sessionList.get(i).getName());
                        // The matched id is written back, so a preselected default becomes the
                        // stored answer even if the user never taps.
                        question.setAnswer(sessionList.get(i).getId()+"");
                        break;
                    }
                }
                holder.tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListDialog dialog = new ListDialog(context,
                                context.getString(R.string.select), sessionList,
                                new DialogCallBackClickListener() {
                                    @Override
                                    public void onSelect(DialogInterface dialog, int which) {
                                        // Read before the answer is overwritten so the listener
                                        // can compare the old and new choice.
                                        String prevAnswer = question.getAnswer().toString();
                                        dialog.dismiss();
                                        holder.tv_survey_spinner.setText("" + sessionList.get(which).getName());
                                        question.setAnswer(sessionList.get(which).getId()+"");

                                        // Uses the same index as sessionList because both lists
                                        // share the values' order; position is the one captured
                                        // when this row was bound.
                                        customQuestionListener.addClickCallBack(question.getValues().get(which).getId(),position,prevAnswer);

                                    }
                                });
                        dialog.show();
                    }
                });
                break;
            case "radio":
                // Buttons are rebuilt from the values on every bind, so clearing first keeps them
                // from piling up.
                holder.rg_survey_modetravel_radiogroup.removeAllViews();
                for (int k = 0; k < question.getValues().size(); k++) {
                    ListDialogResponse listDialogResponse = question.getValues().get(k);
                    AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
                    // The button id is the value's index, which onCheckedChanged uses to look the
                    // value back up.
                    radioButton.setId(k);
                    // The height of 90 is in raw pixels, while the padding below is converted from
                    // dp.
                    radioButton.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,90));
                    radioButton.setButtonDrawable(R.drawable.radio_button_selector);
                    radioButton.setText("   "+listDialogResponse.getName());
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // 10dp horizontal and 5dp vertical padding scale with density, e.g. at density
                    // 2.0 they become 20px and 10px.
                    int padding = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
                    int padding2 = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
                    radioButton.setPadding(padding,padding2,padding,padding2);
                    radioButton.setCompoundDrawablePadding(50);
                    // A button starts checked only when its value is flagged selected "1" and its
                    // id also equals the stored answer.
                    if (question.getValues().get(k).getSelected().equals("1") && question.getAnswer().equals(""+question.getValues().get(k).getId())) {
                        radioButton.setChecked(true);
                    }
                    holder.rg_survey_modetravel_radiogroup.addView(radioButton);
                }
                holder.rg_survey_modetravel_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        String prevAnswer = question.getAnswer().toString();
                        // Re-checking the option that already matches the answer does nothing, so
                        // the listener fires only on a real change.
                        if (!question.getAnswer().equals(question.getValues().get(checkedId).getId() + "")) {
                            RadioButton radioButton = group.findViewById(checkedId);
                            if (radioButton != null) {
                                radioButton.setChecked(true);
                                // This marks the new value as selected but leaves the other
                                // values' flags as they are.
                                question.getValues().get(checkedId).setSelected("1");
                                question.setAnswer(question.getValues().get(checkedId).getId() + "");
                                customQuestionListener.addClickCallBack(question.getValues().get(checkedId).getId(),position,prevAnswer);
                            }
                        }
                    }
                });

                holder.rg_survey_modetravel_radiogroup.setVisibility(View.VISIBLE);
                break;

            case "multiple_image":
                holder.rg_survey_modetravel_radiogroup.removeAllViews();
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // Rows with no answer or an empty list text "[]" show the empty upload area
                // instead of the image strip.
                if (!questionsList.get(position).getAnswer().toString().equals("") && !questionsList.get(position).getAnswer().toString().equals("[]")){
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    List<String> uploadImages = new ArrayList<>();
                    if (question.getAnswer() instanceof  List){
                        // The cast refers to the same list object held as the answer, so inserting
                        // the placeholder below changes the stored answer too; a non-list answer
                        // leaves an empty list.
                        uploadImages = (List<String>) question.getAnswer();
                    }
                    // The first item is the "add more" placeholder
                    if (uploadImages.size() > 0) {
                        // Checking the first item keeps repeated binds from inserting a second
                        // placeholder.
                        if(!((String)uploadImages.get(0)).equals("EMPTY")){
                            uploadImages.add(0, "EMPTY");
                        }
                    }
                    MyClaimUploadAdapter myClaimUploadAdapter = new MyClaimUploadAdapter(context, uploadImages, position, true);
                    holder.rv_upload.setAdapter(myClaimUploadAdapter);
                }else {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a FullCustomQuestionActivity host gets the picker call; any
                            // other activity makes the tap do nothing.
                            if (context instanceof FullCustomQuestionActivity) {
                                ((FullCustomQuestionActivity) context).callIntentPicker(position);
                            }
                        }
                    });
                }
                holder.rg_survey_modetravel_radiogroup.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Shows the title in the text view, followed by a red superscript
     * asterisk when the field is mandatory. Hides the view for an empty title.
     * @param tv
     * @param title
     * @param mandatory
     */
    private static void setSuperscriptTextForValidation(TextView tv, String  title, String mandatory) {

        // Callers pass title + "", so a null title arrives as the text "null"; only an empty title
        // hides the view.
        if(title.equals("")){

            tv.setVisibility(View.GONE);

        }
        else{
            tv.setVisibility(View.VISIBLE);

            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString mTitleSS = new SpannableString(title);

            builder.append(mTitleSS);

            // Values such as "0" or "null" add nothing, leaving the plain title.
            if(mandatory.equals("1")){

                SpannableString superScriptSS = new SpannableString("*");
                superScriptSS.setSpan(new SuperscriptSpan(), 0, superScriptSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                superScriptSS.setSpan(new ForegroundColorSpan(Color.RED), 0, superScriptSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(superScriptSS);
            }

            tv.setText(builder, TextView.BufferType.SPANNABLE);

        }

    }

    @Override
    public int getItemCount() {
        return questionsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a row holder for the
        // same position.
        return position;
    }

    /**
     * Holds every input a row may need; onBindViewHolder decides which are visible.
     */
    class FullCustomQuestionViewHolder extends RecyclerView.ViewHolder {
        RadioGroup rg_survey_modetravel_radiogroup;
        TextView tv_title;
        EditText et_survey_edit;
        TextView tv_survey_spinner;
        LinearLayout ll_attachment;
        LinearLayout ll_empty_upload;
        RecyclerView rv_upload;

        public FullCustomQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            rg_survey_modetravel_radiogroup = itemView.findViewById(R.id.rg_survey_modetravel_radiogroup);
            tv_title = itemView.findViewById(R.id.tv_title);
            et_survey_edit = itemView.findViewById(R.id.et_survey_edit);
            tv_survey_spinner = itemView.findViewById(R.id.tv_survey_spinner);
            ll_attachment = itemView.findViewById(R.id.ll_attachment);
            ll_empty_upload = itemView.findViewById(R.id.ll_empty_upload);
            rv_upload = itemView.findViewById(R.id.rv_upload);
            // The upload strip scrolls horizontally; the layout manager is set once when the
            // holder is created, not on each bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FullCustomQuestionAdapter.this.context, LinearLayoutManager.HORIZONTAL, false);
            rv_upload.setLayoutManager(linearLayoutManager);
        }
    }

    interface CustomQuestionListener {
        /**
         * Called from the dropdown and radio cases with the chosen value's id, the row position
         * and the answer it replaced.
         */
        void addClickCallBack(Integer valuesId, Integer position, String prevAnswer);
        void pickImages(Integer position);
    }
}
