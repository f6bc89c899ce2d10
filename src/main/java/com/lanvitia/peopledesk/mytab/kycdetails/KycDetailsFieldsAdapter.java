/*
 * Renders a list of KYC form fields as rows, showing one input widget per row according to the
 * field's type string. The row's title gets a red superscript asterisk when the field is
 * mandatory. Every edit, dropdown pick or image removal is written straight back into the matching
 * SurveyClaimFields object, so the list passed to the constructor holds the current answers. For
 * image, file, pdf and attachment rows, picking a file is handed to the hosting KycDetailsActivity
 * through callIntentPicker(position), after the row type is stored in NativeUtils. IFSC lookups
 * are handed to its validateIfscDetails().
 */
package com.lanvitia.peopledesk.mytab.kycdetails;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each bind hides every widget group and then shows only the one that matches the field type. Any
 * field type not listed in the switch shows just its title.
 */
public class KycDetailsFieldsAdapter extends RecyclerView.Adapter<KycDetailsFieldsAdapter.KycDetailsFieldsViewHolder> {

    /**
     * Used to inflate rows, open dialogs and load images, and checked with instanceof before
     * calling back into KycDetailsActivity.
     */
    private final Activity activity;
    /**
     * Shared with the caller and changed in place through setAnswer, so answers typed here can be
     * read from the same objects later.
     */
    private final List<SurveyClaimFields> fieldList;
    public KycDetailsFieldsAdapter(Activity activity, List<SurveyClaimFields> fieldList){
        this.fieldList = fieldList;
        this.activity = activity;
    }

    /**
     * Gives each position its own view type. RecyclerView pools holders by view type, so a holder
     * made for one position is only reused for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * An empty title hides the TextView completely. A mandatory value of exactly "1" appends a "*"
     * with SuperscriptSpan and red ForegroundColorSpan after the plain title text. For example,
     * title "PAN" with mandatory "1" shows "PAN*" with a raised red star.
     */
    private void setSuperscriptTextForValidation(TextView tv_title, String title, String mandatory){
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Spannable spannableUsername = new SpannableString(title);
            builder.append(spannableUsername);
            if (mandatory.equals("1")) {
                Spannable spannableladcastMark = new SpannableString("*");
                spannableladcastMark.setSpan(new SuperscriptSpan(), 0, spannableladcastMark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableladcastMark.setSpan(new ForegroundColorSpan(Color.RED), 0, spannableladcastMark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableladcastMark);
            }
            tv_title.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    @NonNull
    @Override
    public KycDetailsFieldsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, as RecyclerView requires. Every field
        // type uses the same row layout, and the bind step picks which parts of it are visible.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_kyc_fields, parent, false);
        return new KycDetailsFieldsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KycDetailsFieldsViewHolder holder, int position) {

        SurveyClaimFields question = fieldList.get(position);
        String type = question.getType();
        // getMandatory() is turned into a string so the helper can compare it with "1", whatever
        // its numeric type.
        setSuperscriptTextForValidation(holder.tv_title, question.getTitle(), String.valueOf(question.getMandatory()));

        // Every widget group is hidden before the switch, so only the group made visible by the
        // matching case shows.
        setViewGone(holder);
        // The previous watcher is detached before any setText below. Otherwise the old watcher,
        // which captured an earlier question object, would fire on the new text and overwrite that
        // question's answer. It is removed from both EditTexts because the last bind may have
        // attached it to either one.
        if (holder.textWatcher != null) {
            holder.et_text.removeTextChangedListener(holder.textWatcher);
            holder.edt_ifsc.removeTextChangedListener(holder.textWatcher);
        }

        switch (type) {
            // Text Character
            case "text_char": {
                // Text rows use the NAME validator. A non-empty max is passed as a "LEN_" token,
                // so a max of "50" gives "LEN_50".
                holder.et_text.setHint(question.getPlaceholder());
                holder.et_text.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_" + question.getMax()));
                } else {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.NAME));
                }
                // Read-only flag 1 disables the field and blocks focus. Otherwise both are
                // switched back on, because the holder may still be in a state left by an earlier
                // bind.
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }
                // The new watcher is kept in the holder so the next bind can detach it.
                holder.et_text.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Stores the trimmed text, so leading and trailing spaces are never saved
                        // in the answer.
                        question.setAnswer("" + holder.et_text.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_text.setVisibility(View.VISIBLE);
                break;
            }
            // Alpha Number
            case "alpha_number": {
                holder.et_text.setHint(question.getPlaceholder());
                // Unlike text_char, this case sets its input type explicitly to plain text before
                // applying the ALPHA_NUMERIC validator.
                holder.et_text.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_text.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + question.getMax()));
                } else {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }
                holder.et_text.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_text.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_text.setVisibility(View.VISIBLE);
                break;
            }
            // Number
            case "number": {
                holder.et_text.setHint(question.getPlaceholder());
                holder.et_text.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_text.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    // Only a length token is applied here, with no character-class validator. When
                    // max is empty, no filters are set in this case.
                    holder.et_text.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }
                holder.et_text.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Stores the raw text without trimming, unlike the text cases.
                        question.setAnswer("" + holder.et_text.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_text.setVisibility(View.VISIBLE);
                break;
            }
            // Decimal Number
            case "decimal_number": {
                // No filters are set for decimal input, so a max value is not applied to this
                // type.
                holder.et_text.setHint(question.getPlaceholder());
                // Number class with the decimal flag lets the keyboard accept a decimal point.
                holder.et_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_text.setText(question.getAnswer().toString());
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }
                holder.et_text.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_text.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_text.setVisibility(View.VISIBLE);
                break;
            }
            // Email
            case "email": {
                holder.et_text.setHint(question.getPlaceholder());
                // Combines the email-address variation with the text class so the keyboard offers
                // email characters.
                holder.et_text.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                holder.et_text.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    // Email rows use the EMAIL validator, with the same "LEN_" length token when
                    // max is set.
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.EMAIL,"LEN_"+question.getMax()));
                } else {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }
                holder.et_text.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_text.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_text.setVisibility(View.VISIBLE);
                break;
            }
            // Text
            case "text": {
                holder.et_text.setHint(question.getPlaceholder());
                holder.et_text.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_text.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    // Free text gets only the optional length filter and no character validator.
                    holder.et_text.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }
                holder.et_text.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_text.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_text.setVisibility(View.VISIBLE);
                break;
            }
            // Dropdown
            case "dropdown": {
                holder.tv_spinner.setVisibility(View.VISIBLE);
                // The options are copied into a new list, which the dialog callback indexes later.
                List<ListDialogResponse> list = new ArrayList<>();
                list.addAll(question.getValues());
                holder.tv_spinner.setHint(question.getPlaceholder());
                // Only the first option whose selected flag is "1" is shown. Its id is written
                // into the answer during binding, so a preselected value is stored even if the
                // user never opens the dialog.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSelected().equals("1")) {
                        holder.tv_spinner.setText("" +list.get(i).getName());
                        question.setAnswer(""  +list.get(i).getId());
                        break;
                    }
                }
                // Tapping opens a ListDialog over the copied list. The callback's index i selects
                // the entry, and the dialog is dismissed before the row text and the answer (the
                // option's id) are updated.
                holder.tv_spinner.setOnClickListener(view -> new ListDialog(activity, activity.getString(R.string.select), list, (di, i) -> {
                    di.dismiss();
                    holder.tv_spinner.setText("" +list.get(i).getName());
                    question.setAnswer(""  +list.get(i).getId());
                }).show());
                break;
            }
            // Image
            case "file":
            // File and image rows share this layout. The answer string is either empty, meaning no
            // file is chosen, or a value given to ImageUtils for loading and previewing.
            case "image": {
                holder.ll_profile.setVisibility(View.VISIBLE);
                // Read-only rows hide the close icon, so their image cannot be removed.
                if (question.getReadOnlyFlag() == 1) {
                    holder.iv_profile_close.setVisibility(View.GONE);
                } else {
                    holder.iv_profile_close.setVisibility(View.VISIBLE);
                }
                // An empty answer shows the placeholder, and tapping it starts the picker for this
                // position.
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                    holder.rl_profile_image.setVisibility(View.GONE);
                    holder.ll_empty_profile_image.setOnClickListener(view -> {
                        if (activity instanceof KycDetailsActivity) {
                            // The row type is stored in NativeUtils before the picker is called,
                            // so it is already set when callIntentPicker runs.
                            NativeUtils.setAttachmentType(type);
                            ((KycDetailsActivity) activity).callIntentPicker(position);
                        }
                    });
                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);
                    // Loads the answer into the preview ImageView. Tapping the preview opens it in
                    // a popup through ImageUtils.
                    ImageUtils.loadImage(activity,
                            holder.iv_profile_image,
                            fieldList.get(position).getAnswer().toString(), false, false);
                    holder.iv_profile_image.setOnClickListener(view -> ImageUtils.popupImage(activity, fieldList.get(position).getAnswer().toString()));
                    // Clearing the answer to "" and calling notifyDataSetChanged rebinds the row,
                    // which then falls into the empty-placeholder branch.
                    holder.iv_profile_close.setOnClickListener(view -> {
                        fieldList.get(position).setAnswer("");
                        notifyDataSetChanged();
                    });
                }
                break;
            }
            // Attachment
            case "pdf":
            // The pdf and attachment types share this branch.
            case "attachment":
            {
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // An empty list answer prints as "[]", so both "" and "[]" count as having no
                // attachment.
                if (fieldList.get(position).getAnswer().toString().equals("") || fieldList.get(position).getAnswer().toString().equals("[]")) {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    holder.ll_empty_upload.setOnClickListener(view -> {
                        if (activity instanceof KycDetailsActivity) {
                            NativeUtils.setAttachmentType(type);
                            ((KycDetailsActivity) activity).callIntentPicker(position);
                        }
                    });

                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    // If the answer is not a List, for example a non-empty string, temp stays an
                    // empty list and the upload list shows nothing.
                    List<String> temp = new ArrayList<>();
                    if (question.getAnswer() instanceof List) {
                        // The answer list itself is used, not a copy, so changes to temp also
                        // change the stored answer.
                        temp = (List<String>) question.getAnswer();
                    }
                    // An "EMPTY" marker is put at index 0 for MyClaimUploadAdapter. The index-0
                    // check stops rebinds from adding it again, because the marker stays in the
                    // shared answer list. For example, ["a.pdf"] becomes ["EMPTY", "a.pdf"] once.
                    if (temp.size() > 0 && !temp.get(0).equals("EMPTY")) {
                        temp.add(0, "EMPTY");
                    }
                    MyClaimUploadAdapter adapter;
                    // Inside this case the type can only be "pdf" or "attachment". So pdf rows get
                    // the constructor that also takes the type, and attachment rows get the
                    // four-argument one.
                    if (type.equals("multiple_image_with_camera") || type.equals("pdf") || type.equals("multiple_image_with_gallery")) {
                        adapter = new MyClaimUploadAdapter(activity, temp, position, true,type);
                    } else {
                        adapter = new MyClaimUploadAdapter(activity, temp, position, true);
                    }
                    holder.rv_upload.setAdapter(adapter);
                }
                break;
            }
            // IFSC Code
            case "ifsc_code": {
                holder.rl_ifsc_search.setVisibility(View.VISIBLE);
                holder.edt_ifsc.setHint(question.getPlaceholder());
                // Sets capital-letter input and adds an AllCaps filter, so typed or pasted text is
                // stored in upper case.
                holder.edt_ifsc.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                holder.edt_ifsc.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                // setText runs after the old watcher is detached and before the new one is
                // attached, so loading the saved answer does not trigger a write.
                holder.edt_ifsc.setText(question.getAnswer().toString());
                // A read-only IFSC hides and disables the search icon and is marked validated,
                // because no lookup can be run on it. The editable branch does not change the
                // validated flag.
                if (question.getReadOnlyFlag() == 1) {
                    holder.edt_ifsc.setEnabled(false);
                    holder.edt_ifsc.setFocusable(false);
                    holder.iv_search_caps.setClickable(false);
                    holder.iv_search_caps.setEnabled(false);
                    holder.iv_search_caps.setVisibility(View.GONE);
                    question.setValidated(true);

                } else {
                    holder.edt_ifsc.setEnabled(true);
                    holder.edt_ifsc.setFocusable(true);
                    holder.iv_search_caps.setClickable(true);
                    holder.iv_search_caps.setEnabled(true);
                    holder.iv_search_caps.setVisibility(View.VISIBLE);

                }
                holder.edt_ifsc.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Stores the untrimmed text of the IFSC field.
                        question.setAnswer("" +holder.edt_ifsc.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // The search icon asks the hosting KycDetailsActivity to validate the IFSC
                // details. With any other host activity, the tap does nothing.
                holder.iv_search_caps.setOnClickListener(view -> {
                    if(activity instanceof KycDetailsActivity){
                        ((KycDetailsActivity) activity).validateIfscDetails();
                    }
                });
                // The IFSC EditText is shown separately from its container, because setViewGone
                // hides both.
                holder.edt_ifsc.setVisibility(View.VISIBLE);
                break;
            }


        }

    }

    @Override
    public int getItemCount() {
        return fieldList.size();
    }


    /**
     * Ids are simply positions, so they follow the row's index rather than the field itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hides every widget group the switch can show. The title is not hidden here, because
     * setSuperscriptTextForValidation sets its visibility on each bind.
     */
    private void setViewGone(KycDetailsFieldsViewHolder holder) {
        holder.tv_spinner.setVisibility(View.GONE);
        holder.et_text.setVisibility(View.GONE);
        holder.edt_ifsc.setVisibility(View.GONE);
        holder.ll_profile.setVisibility(View.GONE);
        holder.ll_attachment.setVisibility(View.GONE);
        holder.rl_ifsc_search.setVisibility(View.GONE);

    }

    /**
     * Holds references to all the widget groups of the shared row layout. Only the group matching
     * the bound field's type is visible at a time.
     */
    public class KycDetailsFieldsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_spinner;
        EditText et_text;
        LinearLayout ll_profile,ll_empty_profile_image;
        RelativeLayout rl_profile_image;
        ImageView iv_profile_close,iv_profile_image;

        RelativeLayout rl_ifsc_search;
        EditText edt_ifsc;
        ImageView iv_search_caps;
        /**
         * The watcher currently attached to et_text or edt_ifsc, kept so onBindViewHolder can
         * detach it before rebinding.
         */
        TextWatcher textWatcher;

        /**
         * The attachment container, its empty-state placeholder and the nested upload list are
         * used by the pdf and attachment rows.
         */
        LinearLayout ll_attachment,ll_empty_upload;
        RecyclerView rv_upload;
        public KycDetailsFieldsViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_spinner = itemView.findViewById(R.id.tv_spinner);
            et_text = itemView.findViewById(R.id.et_text);
            ll_profile = itemView.findViewById(R.id.ll_profile);
            ll_empty_profile_image = itemView.findViewById(R.id.ll_empty_profile_image);
            rl_profile_image = itemView.findViewById(R.id.rl_profile_image);
            iv_profile_close = itemView.findViewById(R.id.iv_profile_close);
            iv_profile_image = itemView.findViewById(R.id.iv_profile_image);

            rl_ifsc_search = itemView.findViewById(R.id.rl_ifsc_search);
            edt_ifsc = itemView.findViewById(R.id.edt_ifsc);
            iv_search_caps = itemView.findViewById(R.id.iv_search_caps);

            ll_attachment = itemView.findViewById(R.id.ll_attachment);
            rv_upload = itemView.findViewById(R.id.rv_upload);
            ll_empty_upload = itemView.findViewById(R.id.ll_empty_upload);

        }
    }
}
