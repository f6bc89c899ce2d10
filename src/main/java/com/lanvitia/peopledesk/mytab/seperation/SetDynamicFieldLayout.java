/*
 * Builds a question form inside a LinearLayout from a list of separation questions, one inflated
 * row per question. Each row starts with every input widget hidden, then the field type selects a
 * single widget to show. That widget is pre-filled from the question's stored answer and given a
 * listener that writes edits back through setAnswer. The question objects therefore act as the
 * form's shared model: callers read answers from the same list after the user edits, and
 * rebuilding the form shows those answers again. A private helper renders each label and marks
 * mandatory questions with a red superscript asterisk.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce;
import com.lanvitia.peopledesk.utils.InputUtils;

import java.util.ArrayList;
import java.util.List;

public class SetDynamicFieldLayout {


    /**
     * Clears the container, then for each question in list order inflates a row, configures it and
     * appends it, so rows keep the list's order. Calling it again rebuilds every row from the
     * current answers. The type, max and answer values are used without null checks: switching on
     * a null type string throws NullPointerException, and a null max or answer fails on equals or
     * toString.
     */
    public  static void SetDynamicFieldLayout(final Context context, final LinearLayout container, List<SeperationResponce.Seperation> questions)
    {
        //For not duplicating Views
        container.removeAllViews();
        container.removeAllViewsInLayout();
        for (int i=0; i<questions.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            // Inflating with a null parent means the row's root layout params from XML are not
            // applied, so addView below gives the row the container's default params.
            View elementView = inflater.inflate(R.layout.row_asset_flexi_fields, null);

            // Held final so the anonymous listeners below can capture it and update this question
            // when the user edits.
            final SeperationResponce.Seperation question = questions.get(i);
            final TextView label =  elementView.findViewById(R.id.tv_title);
            final TextView tv_date_time =  elementView.findViewById(R.id.tv_date_time);
            final TextView tv_asset_spinner =  elementView.findViewById(R.id.tv_asset_spinner);
            final EditText et_asset_edit =  elementView.findViewById(R.id.et_asset_edit);
            final EditText et_asset_number =  elementView.findViewById(R.id.et_asset_number);
            LinearLayout ll_attachment =  elementView.findViewById(R.id.ll_attachment);
            LinearLayout ll_dummy_signature =  elementView.findViewById(R.id.ll_dummy_signature);
            LinearLayout ll_rating =  elementView.findViewById(R.id.ll_rating);
            LinearLayout ll_sub_dynamic =  elementView.findViewById(R.id.ll_sub_dynamic);
            RecyclerView rv_upload =  elementView.findViewById(R.id.rv_upload);
            RatingBar rb_rating =  elementView.findViewById(R.id.rb_rating);
            RelativeLayout rl_signature_content =  elementView.findViewById(R.id.rl_signature_content);

            // The upload list scrolls horizontally; no adapter is attached in this method.
            rv_upload.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

            // Every widget is hidden first and each case shows only its own again, so a type not
            // matched by the switch leaves a row with just the label.
            et_asset_number.setVisibility(View.GONE);
            et_asset_edit.setVisibility(View.GONE);
            tv_date_time.setVisibility(View.GONE);
            tv_asset_spinner.setVisibility(View.GONE);
            ll_attachment.setVisibility(View.GONE);
            ll_rating.setVisibility(View.GONE);
            ll_dummy_signature.setVisibility(View.GONE);
            rl_signature_content.setVisibility(View.GONE);


            final String type = question.getFieldType();
            // Concatenating with an empty string turns the mandatory value into text so the helper
            // can compare it with "1"; for example a value of 1 becomes "1" and gets the asterisk.
            setSuperscriptTextForValidation(label,question.getFieldLabel(), question.getFieldMandatory()+"");

            switch (type) {
                case "text":
                    et_asset_edit.setHint(question.getFieldPlaceholder());
                    et_asset_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Pre-fills from the stored answer, so a rebuilt form shows what was typed
                    // before.
                    et_asset_edit.setText(question.getAnswer().toString());
                    // An empty max means no length filter; otherwise the max becomes a token such
                    // as "LEN_50" for max "50", which is handed to InputUtils.setValidate.
                    if(!question.getMax().equals("")) {
                        et_asset_edit.setFilters(InputUtils.setValidate("LEN_"+question.getMax()));
                    }
                    // The watcher is added after setText, so pre-filling does not fire it; from
                    // then on every change stores the trimmed text, e.g. "  abc " is saved as
                    // "abc".
                    et_asset_edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            question.setAnswer(""+et_asset_edit.getText().toString().trim());
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    et_asset_edit.setVisibility(View.VISIBLE);
                    break;
                case "alpha_number":
                    et_asset_edit.setHint(question.getFieldPlaceholder());
                    et_asset_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                    et_asset_edit.setText(question.getAnswer().toString());
                    if(!question.getMax().equals("")) {
                        // In this case the alphanumeric filter is applied either way; the length
                        // token is added only when max is set.
                        et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + question.getMax()));
                    } else {
                        et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                    }
                    et_asset_edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            question.setAnswer(""+et_asset_edit.getText().toString().trim());
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    et_asset_edit.setVisibility(View.VISIBLE);
                    break;
                // No input type is set here, so the edit field keeps the input type from the row
                // layout.
                case "text_char":
                    et_asset_edit.setHint(question.getFieldPlaceholder());
                    et_asset_edit.setText(question.getAnswer().toString());
                    if(!question.getMax().equals("")) {
                        et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_"+question.getMax()));
                    } else {
                        et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.NAME));
                    }
                    et_asset_edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            question.setAnswer(""+et_asset_edit.getText().toString().trim());
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    et_asset_edit.setVisibility(View.VISIBLE);
                    break;
                case "email":
                    et_asset_edit.setHint(question.getFieldPlaceholder());
                    // Email keyboard plus an email filter; the length token joins the filter only
                    // when max is set.
                    et_asset_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    et_asset_edit.setText(question.getAnswer().toString());
                    if(!question.getMax().equals("")) {
                        et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL,"LEN_"+question.getMax()));
                    } else {
                        et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                    }
                    et_asset_edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            question.setAnswer(""+et_asset_edit.getText().toString().trim());
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    et_asset_edit.setVisibility(View.VISIBLE);
                    break;
                // Numbers use the separate et_asset_number field, and this is the only case that
                // shows it.
                case "number":
                    et_asset_number.setHint(question.getFieldPlaceholder());
                    et_asset_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_asset_number.setText(question.getAnswer().toString());
                    if(!question.getMax().equals("")) {
                        et_asset_number.setFilters(InputUtils.setValidate("LEN_"+question.getMax()));
                    }
                    et_asset_number.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            question.setAnswer(""+et_asset_number.getText().toString().trim());
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    et_asset_number.setVisibility(View.VISIBLE);
                    break;
                case "decimal_number":
                    et_asset_edit.setHint(question.getFieldPlaceholder());
                    et_asset_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    et_asset_edit.setText(question.getAnswer().toString());
                    et_asset_edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Unlike the other text cases, this stores the text untrimmed.
                            question.setAnswer(""+et_asset_edit.getText());
                        }
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    et_asset_edit.setVisibility(View.VISIBLE);
                    break;
                // Shows the rating row. A set max such as "10" gives 10 stars and a maximum of 10,
                // while an empty max sets only the maximum to 5 and leaves the star count from the
                // layout. Integer.parseInt throws NumberFormatException if max is not a whole
                // number.
                case "rating":
                    ll_rating.setVisibility(View.VISIBLE);
                    if(!question.getMax().equals("")) {
                        rb_rating.setNumStars(Integer.parseInt(question.getMax()));
                        rb_rating.setMax(Integer.parseInt(question.getMax()));
                    } else {
                        rb_rating.setMax(5);
                    }
                    // An empty answer leaves the bar unrated; otherwise the answer must parse as
                    // an integer, such as "3".
                    if(!question.getAnswer().toString().equals("")){
                        rb_rating.setRating(Integer.parseInt(question.getAnswer().toString()));
                    }
                    rb_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                            // The cast drops the fraction, so a rating of 3.5 is stored as "3".
                            question.setAnswer(String.valueOf((int)ratingBar.getRating()));
                        }
                    });
                    break;
                case "dropdown":
                    tv_asset_spinner.setVisibility(View.VISIBLE);
                    // addAll copies references, so the setSelected calls below change the
                    // question's own value objects, and the selection survives a rebuild.
                    final List<ListDialogResponse> sessionList = new ArrayList<>();
                    sessionList.addAll(question.getValues());
                    tv_asset_spinner.setHint(question.getFieldPlaceholder());
                    // Shows the first value flagged "1" as the current choice; with none flagged
                    // only the hint is shown.
                    for (int j = 0; j < sessionList.size(); j++) {
                        if (sessionList.get(j).getSelected().equals("1")) {
                            tv_asset_spinner.setText("" + sessionList.get(j).getName());
                            break;
                        }
                    }
                    tv_asset_spinner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogCallBackClickListener callback = new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(final DialogInterface dialog, int position) {
                                    // Clears the first value flagged "1" before flagging the
                                    // picked position, so picking through this dialog leaves one
                                    // flagged value.
                                    for (int j = 0; j < sessionList.size(); j++) {
                                        if (sessionList.get(j).getSelected().equals("1")) {
                                            sessionList.get(j).setSelected("");
                                            break;
                                        }
                                    }
                                    dialog.dismiss();
                                    sessionList.get(position).setSelected("1");
                                    tv_asset_spinner.setText("" + sessionList.get(position).getName());
                                    // The answer stored is the picked value's id, while the text
                                    // view shows its name.
                                    question.setAnswer(""+sessionList.get(position).getId());

                                }
                            };
                            // A new dialog is built on each tap and receives the shared list, so
                            // the position passed to the callback indexes into that same list.
                            new ListDialog(context,context.getString(R.string.select),sessionList,callback).show();
                        }
                    });
                    break;
            }
            container.addView(elementView);
        }
        // requestLayout is needed to update the changes to the screen
        container.requestLayout();
        // Asks for a redraw once all rows have been added.
        container.invalidate();
    }

    /**
     * Hides the label when its text is empty; otherwise shows the text and, when flag is "1",
     * appends a red superscript asterisk, e.g. "Reason" becomes "Reason*". The string must not be
     * null, since equals is called on it.
     */
    private  static void setSuperscriptTextForValidation(TextView textView, String string, String flag){
        if(string.equals("")){
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString regularString = new SpannableString(string);
            builder.append(regularString);
            if(flag.equals("1")){
                SpannableString stringToHighlight = new SpannableString("*");
                SuperscriptSpan superscriptSpan = new SuperscriptSpan();
                // Both spans cover index 0 to 1, only the asterisk, and exclusive bounds keep them
                // from spreading to text inserted at either edge.
                stringToHighlight.setSpan(superscriptSpan, 0, stringToHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringToHighlight.setSpan(new ForegroundColorSpan(Color.RED), 0, stringToHighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(stringToHighlight);
            }
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }
}
