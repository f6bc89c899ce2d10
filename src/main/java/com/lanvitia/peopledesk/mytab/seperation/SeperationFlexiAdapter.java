/*
 * Renders separation form fields in a RecyclerView, using one shared row layout and showing only
 * the widget that matches each field's type string. User input is written back into the field
 * objects as their answers. onBindViewHolder passes each field to setDyanamicFields, which resets
 * the row with setViewGone, sets up the widget for that type (text inputs, rating, date picker,
 * attachments, dropdown, image or signature), and then applies isNotEditable through
 * disableClickEvent. File, image and signature pickers are handed to the host activity with the
 * row position, so the host activity's class decides which taps do anything. The caller's field
 * list is changed in place, so the caller reads the entered answers from that same list.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the caller's field list by reference and writes answers straight into its objects, so list
 * indexes must stay aligned with adapter positions while rows are shown.
 */
public class SeperationFlexiAdapter extends RecyclerView.Adapter<SeperationFlexiAdapter.FlexiAdapterViewHolder> {
    /**
     * Used only to reformat a picked yyyy-MM-dd server date as dd-MM-yyyy for the preferred-date
     * alert.
     */
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    final SimpleDateFormat sdf_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Server date format: it parses min, max and from-date strings for the picker, and it formats
     * every picked date before it is stored.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * disableClickEvent reads this during each bind, and the image click handlers read it when
     * tapped, so a change fully applies only after rows are rebound.
     */
    public boolean isNotEditable = false;
    /**
     * When true, dropdown rows never build the extra sub-field layout for the selected option.
     */
    boolean isFromSeperationFinal = false;
    private final Activity context;
    private final List<SeperationResponce.Seperation> fields;
    /**
     * Null unless the setter is called; the "from" date branch checks it before use.
     */
    private ApplySeparationCallBack applySeparationCallBack = null;
    /**
     * Assigned only by the four-argument constructor; it is called when a date is picked for a
     * field named date_of_absconded.
     */
    private AbscondClick abscondClick;

    /**
     * Leaves isFromSeperationFinal false and sets no abscond listener.
     */
    public SeperationFlexiAdapter(Activity context, List<SeperationResponce.Seperation> fields) {
        this.context = context;

        this.fields = fields;
    }

    /**
     * Sets the final-stage flag but no abscond listener.
     */
    public SeperationFlexiAdapter(Activity context, List<SeperationResponce.Seperation> fields, boolean isSeperationFinal) {
        this.context = context;

        this.fields = fields;
        this.isFromSeperationFinal = isSeperationFinal;
    }

    /**
     * The only constructor that supplies the abscond listener needed when a date_of_absconded
     * field is picked.
     */
    public SeperationFlexiAdapter(Activity context, List<SeperationResponce.Seperation> fields, boolean isSeperationFinal, AbscondClick abscondClick) {
        this.context = context;

        this.fields = fields;
        this.isFromSeperationFinal = isSeperationFinal;
        this.abscondClick = abscondClick;
    }

    /**
     * Each holder has a widget for every field type; each bind hides them all and then shows only
     * the one the field's type needs.
     */
    public class FlexiAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_date_time, tv_asset_spinner, tv_signature_placeholder;
        EditText et_asset_edit, et_asset_number;
        LinearLayout ll_attachment, ll_empty_upload, ll_dummy_signature, ll_rating, ll_sub_dynamic;
        RecyclerView rv_upload;
        RatingBar rb_rating;
        ImageView iv_signature_close, iv_signature;
        RelativeLayout rl_signature_content;
        LinearLayout ll_parent;
        LinearLayout ll_profile, ll_empty_profile_image;
        TextView tv_profile_title, tv_profile_desc;
        RelativeLayout rl_profile_image;
        ImageView iv_profile_image, iv_profile_close;
        TextView tv_lbl_tap, tv_note;
        View view_signature;
        /**
         * Holds the watcher currently attached to et_asset_number, so the next bind can remove it
         * before the field text changes and a recycled row stops writing into the previous field's
         * answer.
         */
        TextWatcher numberWatcher;

        public FlexiAdapterViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date_time = (TextView) itemView.findViewById(R.id.tv_date_time);
            tv_asset_spinner = (TextView) itemView.findViewById(R.id.tv_asset_spinner);
            tv_signature_placeholder = (TextView) itemView.findViewById(R.id.tv_signature_placeholder);
            et_asset_edit = (EditText) itemView.findViewById(R.id.et_asset_edit);
            et_asset_number = (EditText) itemView.findViewById(R.id.et_asset_number);
            ll_attachment = (LinearLayout) itemView.findViewById(R.id.ll_attachment);
            ll_empty_upload = (LinearLayout) itemView.findViewById(R.id.ll_empty_upload);
            ll_dummy_signature = (LinearLayout) itemView.findViewById(R.id.ll_dummy_signature);
            ll_rating = (LinearLayout) itemView.findViewById(R.id.ll_rating);
            ll_sub_dynamic = (LinearLayout) itemView.findViewById(R.id.ll_sub_dynamic);
            rv_upload = (RecyclerView) itemView.findViewById(R.id.rv_upload);
            rb_rating = (RatingBar) itemView.findViewById(R.id.rb_rating);
            iv_signature_close = (ImageView) itemView.findViewById(R.id.iv_signature_close);
            iv_signature = (ImageView) itemView.findViewById(R.id.iv_signature);
            rl_signature_content = (RelativeLayout) itemView.findViewById(R.id.rl_signature_content);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            ll_profile = (LinearLayout) itemView.findViewById(R.id.ll_profile);
            ll_empty_profile_image = (LinearLayout) itemView.findViewById(R.id.ll_empty_profile_image);
            tv_profile_title = (TextView) itemView.findViewById(R.id.tv_profile_title);
            tv_profile_desc = (TextView) itemView.findViewById(R.id.tv_profile_desc);
            rl_profile_image = (RelativeLayout) itemView.findViewById(R.id.rl_profile_image);
            iv_profile_image = (ImageView) itemView.findViewById(R.id.iv_profile_image);
            iv_profile_close = (ImageView) itemView.findViewById(R.id.iv_profile_close);
            tv_lbl_tap = (TextView) itemView.findViewById(R.id.tv_lbl_tap);
            tv_note = (TextView) itemView.findViewById(R.id.tv_note);
            view_signature = itemView.findViewById(R.id.view_signature);

            // Set once per holder because the label does not depend on the bound field.
            tv_lbl_tap.setText(LangUtils.getLangData("tap_take_photo"));

            // Attachment thumbnails scroll horizontally in a row.
            LinearLayoutManager manager_one = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rv_upload.setLayoutManager(manager_one);
            // Added once per holder for its whole life; it looks up the field by
            // getAdapterPosition on every change instead of keeping a field, so it follows the row
            // after recycling.
            et_asset_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the trimmed text, so " abc " is saved as "abc"; setText during a bind
                    // also fires this and writes the trimmed field text back.
                    fields.get(getAdapterPosition()).setAnswer(s.toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * An empty label hides the title view. An is_required of "1" adds a red superscript asterisk,
     * so label "Reason" with "1" shows "Reason*". Any other value shows the plain label.
     */
    private static void setSuperscriptTextForValidation(TextView tv, String text, String is_required) {
        if (text.equals("")) {
            tv.setVisibility(View.GONE);

            return;
        }

        tv.setVisibility(View.VISIBLE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        SpannableString sps = new SpannableString(text);
        stringBuilder.append(sps);

        if (is_required.equals("1")) {
            SpannableString ssss2 = new SpannableString("*");

            ssss2.setSpan(new SuperscriptSpan(), 0, ssss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssss2.setSpan(new ForegroundColorSpan(Color.RED), 0, ssss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(ssss2);
        }

        tv.setText(stringBuilder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Used only in the "from" date branch, and only when the host is
     * SeperationFullAndFinalActivity.
     */
    public void setApplySeparationCallBack(ApplySeparationCallBack applySeparationCallBack) {
        this.applySeparationCallBack = applySeparationCallBack;
    }

    @Override
    public FlexiAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used for every row whatever the field type; viewType is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.row_asset_flexi_fields, parent, false);
        return new FlexiAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FlexiAdapterViewHolder holder, final int position) {
        // A ParseException during binding is only logged, and the row keeps whatever was set
        // before it was thrown.
        try {
            setDyanamicFields(holder, position, fields.get(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in this order: title, reset of all widgets, note, type-specific setup, then read-only
     * handling. A type not listed in the switch shows only the title and note.
     */
    private void setDyanamicFields(final FlexiAdapterViewHolder holder, final int position, final SeperationResponce.Seperation question) throws ParseException {
        final String typeString = question.getFieldType();
        // String.valueOf lets the mandatory value be compared with "1" whatever type the getter
        // returns.
        setSuperscriptTextForValidation(holder.tv_title, LangUtils.getLangDataByValue(question.getFieldLabel()), String.valueOf(question.getFieldMandatory()));
        // Must run before the switch because each case only makes its own widgets visible and
        // would otherwise leave a recycled row's previous widget showing.
        setViewGone(holder);
        // Calls isEmpty directly, so every field needs a non-null note.
        if (question.getNote().isEmpty()) {
            holder.tv_note.setVisibility(View.GONE);
        } else {
            holder.tv_note.setVisibility(View.VISIBLE);
            holder.tv_note.setText(question.getNote());
        }
        // Type matching is exact and case-sensitive.
        switch (typeString) {
            // text and read_only share the same setup; read_only then turns editing off, and
            // setViewGone turns it back on at the next bind.
            case "text":
            case "read_only":
                holder.et_asset_edit.setHint(question.getFieldPlaceholder());

                holder.et_asset_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                // This setText fires the holder's watcher, which stores the trimmed text as the
                // answer for the row's adapter position.
                holder.et_asset_edit.setText(question.getAnswer().toString());
                if (typeString.equals("read_only")) {
                    holder.et_asset_edit.setEnabled(false);
                    holder.et_asset_edit.setFocusable(false);
                }
                // A non-empty max is passed as "LEN_" plus max, so "100" becomes "LEN_100". An
                // empty max clears all filters, so a recycled row does not keep the previous
                // field's filter.
                if (!question.getMax().equals("")) {
                    holder.et_asset_edit.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                } else {
                    holder.et_asset_edit.setFilters(new InputFilter[0]);
                }
                holder.et_asset_edit.setVisibility(View.VISIBLE);
                break;

            // Same as text, but the ALPHA_NUMERIC rule is always applied, with the "LEN_" spec
            // added when max is set.
            case "alpha_number":
                holder.et_asset_edit.setHint(question.getFieldPlaceholder());

                holder.et_asset_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_asset_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + question.getMax()));
                } else {
                    holder.et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                holder.et_asset_edit.setVisibility(View.VISIBLE);
                break;

            // Uses the NAME rule, with the "LEN_" spec added when max is set.
            case "text_char":
                holder.et_asset_edit.setHint(question.getFieldPlaceholder());
                holder.et_asset_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_asset_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_" + question.getMax()));
                } else {
                    holder.et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.NAME));
                }
                holder.et_asset_edit.setVisibility(View.VISIBLE);
                break;
            // Numbers use their own EditText with a watcher made per bind that holds this question
            // object, not a position lookup.
            case "number":
                holder.et_asset_number.setHint(question.getFieldPlaceholder());

                holder.et_asset_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The old watcher is removed before setText, so loading the new value does not
                // overwrite the previous field's answer.
                if (holder.numberWatcher != null) {
                    holder.et_asset_number.removeTextChangedListener(holder.numberWatcher);
                }
                // The text is set while no watcher is attached, so loading the value does not
                // itself write an answer.
                holder.et_asset_number.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_asset_number.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                } else {
                    holder.et_asset_number.setFilters(new InputFilter[0]);
                }

                holder.numberWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        question.setAnswer(s.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                holder.et_asset_number.addTextChangedListener(holder.numberWatcher);
                holder.et_asset_number.setVisibility(View.VISIBLE);
                break;
            // Filters are always cleared here and max is ignored; the decimal value goes through
            // the holder's position-based watcher.
            case "decimal_number":
                holder.et_asset_edit.setHint(question.getFieldPlaceholder());

                holder.et_asset_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_asset_edit.setFilters(new InputFilter[0]);
                holder.et_asset_edit.setText(question.getAnswer().toString());
                holder.et_asset_edit.setVisibility(View.VISIBLE);
                break;
            // Always applies the EMAIL rule, with the "LEN_" spec added when max is set.
            case "email":
                holder.et_asset_edit.setHint(question.getFieldPlaceholder());

                holder.et_asset_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_asset_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + question.getMax()));
                } else {
                    holder.et_asset_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                holder.et_asset_edit.setVisibility(View.VISIBLE);
                break;
            case "rating":
                // The listener is cleared first, so setting the star count and rating below does
                // not write an answer from the old listener.
                holder.rb_rating.setOnRatingBarChangeListener(null);
                holder.ll_rating.setVisibility(View.VISIBLE);
                // max sets both the star count and the maximum, so "10" gives ten stars, and empty
                // gives 5. parseInt needs an integer string.
                if (!question.getMax().equals("")) {
                    holder.rb_rating.setNumStars(Integer.parseInt(question.getMax()));
                    holder.rb_rating.setMax(Integer.parseInt(question.getMax()));
                } else {
                    holder.rb_rating.setNumStars(5);
                    holder.rb_rating.setMax(5);
                }
                // The answer must be integer text such as "3", and an empty answer shows zero
                // stars.
                if (!question.getAnswer().toString().equals(""))
                    holder.rb_rating.setRating(Integer.parseInt(question.getAnswer().toString()));
                else
                    holder.rb_rating.setRating(0);
                holder.rb_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        // The rating is cast to int before it is stored, so 3.5 is saved as "3".
                        question.setAnswer(String.valueOf((int) ratingBar.getRating()));
                    }
                });
                break;
            case "date":
            case "read_only_date":
                holder.tv_date_time.setVisibility(View.VISIBLE);
                holder.tv_date_time.setHint(context.getString(R.string.select));
                // A disabled view receives no clicks, so the picker listener below does nothing
                // for read_only_date.
                if (typeString.equals("read_only_date")) {
                    holder.tv_date_time.setEnabled(false);
                    holder.tv_date_time.setFocusable(false);
                }
                // The stored answer is converted for display, and if the conversion returns an
                // empty string the raw answer is shown.
                if (!question.getAnswer().toString().equals("")) {
                    String tempDate = NativeUtils.getDateFromServerDate(String.valueOf(question.getAnswer()), LanvitiaConstant.commonDateMMMYYYYFormat);
                    holder.tv_date_time.setText(tempDate.isEmpty() ? question.getAnswer().toString() : tempDate);
                } else {
                    holder.tv_date_time.setText("");
                }
                holder.tv_date_time.setHint(question.getFieldPlaceholder());
                // The "from" key makes the picked date become both fromDetails and the answer.
                holder.tv_date_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_date_time, question, "from");
                    }
                });
                break;
            case "attachment":
            case "attachments":
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // An empty string or "[]" means no files, so only the upload area is shown. Only a
                // SeperationActivity host responds to a tap on it, and it gets this row's
                // position.
                if (fields.get(position).getAnswer().toString().equals("") || (fields.get(position).getAnswer().toString().equals("[]"))) {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (context instanceof SeperationActivity) {
                                ((SeperationActivity) context).callIntentPicker(position);
                            }
                        }
                    });

                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    // Only an answer that is a List is shown; any other non-empty answer gives an
                    // empty thumbnail list.
                    List<String> attachment = new ArrayList<>();
                    if (question.getAnswer() instanceof List<?>)
                        attachment = (List<String>) question.getAnswer();
                    // The "EMPTY" marker is put at index 0 of the answer list itself when missing,
                    // so [a.jpg] becomes [EMPTY, a.jpg], and later binds see it and do not add it
                    // again.
                    if (attachment.size() > 0 && !attachment.get(0).equals("EMPTY")) {
                        attachment.add(0, "EMPTY");
                    }
                    MyClaimUploadAdapter uploadAdapter = new MyClaimUploadAdapter(context, attachment, position, true);
                    holder.rv_upload.setAdapter(uploadAdapter);
                }
                break;

            // Shows the first option marked selected, and builds the sub-fields for it unless the
            // adapter is in the final-stage mode.
            case "dropdown":
                holder.tv_asset_spinner.setVisibility(View.VISIBLE);
                // A new list is made, but its elements are the question's option objects, so
                // selection flags changed in the dialog also change the question's values.
                final List<ListDialogResponse> sessionList = new ArrayList<>();
                sessionList.addAll(question.getValues());

                holder.tv_asset_spinner.setHint(question.getFieldPlaceholder());
                holder.tv_asset_spinner.setText("");
                // Stops at the first option whose selected flag is "1"; later flagged options are
                // ignored.
                for (int i = 0; i < sessionList.size(); i++) {
                    if (sessionList.get(i).getSelected().equals("1")) {
                        holder.tv_asset_spinner.setText(sessionList.get(i).getName());
                        if (!isFromSeperationFinal) {
                            setDynamicSubFields(holder, sessionList, i);
                        }
                        break;
                    }
                }
                holder.tv_asset_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog lists the same option objects; onSelect receives the index of
                        // the chosen one.
                        new ListDialog(context, context.getString(R.string.select), sessionList, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int value) {
                                // Clears only the first "1" flag it finds, so the code assumes at
                                // most one option is selected.
                                for (int j = 0; j < sessionList.size(); j++) {
                                    if (sessionList.get(j).getSelected().equals("1")) {
                                        sessionList.get(j).setSelected("");
                                        break;
                                    }
                                }

                                dialog.dismiss();
                                sessionList.get(value).setSelected("1");
                                holder.tv_asset_spinner.setText(sessionList.get(value).getName());
                                // The answer is the option id as text, not its name, so id 7 is
                                // stored as "7".
                                question.setAnswer("" + sessionList.get(value).getId());
                                if (!isFromSeperationFinal) {
                                    setDynamicSubFields(holder, sessionList, value);
                                }
                            }
                        }).show();
                    }
                });
                break;

            // The subtitle and description are hidden first and shown only when non-empty, so a
            // recycled row does not keep old text.
            case "image":
                holder.ll_profile.setVisibility(View.VISIBLE);
                holder.tv_profile_title.setVisibility(View.GONE);
                holder.tv_profile_desc.setVisibility(View.GONE);
                if (!question.getSubTitle().equals("")) {
                    holder.tv_profile_title.setVisibility(View.VISIBLE);
                    holder.tv_profile_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_profile_desc.setVisibility(View.VISIBLE);
                    holder.tv_profile_desc.setText(question.getDescription());
                }
                // An empty answer shows a tap area. Only a SeperationFullAndFinalActivity host
                // responds, after the type string is recorded through NativeUtils, and only while
                // the row is editable.
                if (question.getAnswer().toString().equals("")) {
                    holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                    holder.rl_profile_image.setVisibility(View.GONE);
                    holder.ll_empty_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isNotEditable) {
                                if (context instanceof SeperationFullAndFinalActivity) {
                                    NativeUtils.setAttachmentType(typeString);
                                    ((SeperationFullAndFinalActivity) context).callIntentPicker(position);
                                }
                            }
                        }
                    });

                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);
                    // A non-empty answer is passed to ImageUtils as the image to load, and tapping
                    // the image starts the same picker again to replace it.
                    ImageUtils.loadImage(context, holder.iv_profile_image, question.getAnswer().toString(), false, false);
                    holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isNotEditable) {
                                if (context instanceof SeperationFullAndFinalActivity) {
                                    NativeUtils.setAttachmentType(typeString);
                                    ((SeperationFullAndFinalActivity) context).callIntentPicker(position);
                                }
                            }
                        }
                    });

                    // Clears the answer and rebinds every row so the empty tap area comes back;
                    // disableClickEvent hides this button in read-only mode.
                    holder.iv_profile_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            question.setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "signature":
                // Compares the answer object directly, not its toString, so only an answer equal
                // to the String "" counts as unsigned.
                if (question.getAnswer().equals("")) {
                    holder.ll_dummy_signature.setVisibility(View.VISIBLE);
                    holder.rl_signature_content.setVisibility(View.GONE);

                    // The field placeholder is used when given; otherwise a fixed English prompt
                    // is shown.
                    if (!question.getFieldPlaceholder().equals("")) {
                        holder.tv_signature_placeholder.setText(question.getFieldPlaceholder());
                    } else {
                        holder.tv_signature_placeholder.setText("Tap here to draw signature");
                    }

                    holder.ll_dummy_signature.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Either separation activity can start the signature capture for this
                            // position; any other host ignores the tap.
                            if (context instanceof SeperationActivity) {
                                ((SeperationActivity) context).callSignature(position);
                            } else if (context instanceof SeperationFullAndFinalActivity) {
                                ((SeperationFullAndFinalActivity) context).callSignature(position);
                            }
                        }
                    });
                } else {
                    holder.ll_dummy_signature.setVisibility(View.GONE);
                    holder.rl_signature_content.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(context, holder.iv_signature, question.getAnswer().toString(), false, false);
                    // In read-only mode the close button and its divider are hidden, so the
                    // signature cannot be cleared.
                    if (isNotEditable) {
                        holder.iv_signature_close.setVisibility(View.GONE);
                        holder.view_signature.setVisibility(View.GONE);
                    } else {
                        holder.iv_signature_close.setVisibility(View.VISIBLE);
                        holder.view_signature.setVisibility(View.VISIBLE);
                    }
                    // Uses the position captured at bind time, clears that field's signature and
                    // rebinds all rows.
                    holder.iv_signature_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fields.get(position).setAnswer("");
                            notifyDataSetChanged();

                        }
                    });
                }
                break;
        }

        // Runs last so read-only mode overrides anything the switch made editable.
        disableClickEvent(holder);
    }

    /**
     * Acts only when isNotEditable is true; otherwise it leaves the states set by setViewGone and
     * the switch unchanged.
     */
    private void disableClickEvent(FlexiAdapterViewHolder holder) {
        if (isNotEditable) {
            holder.et_asset_edit.setClickable(false);
            holder.et_asset_edit.setEnabled(false);
            holder.et_asset_number.setClickable(false);
            holder.et_asset_number.setEnabled(false);
            holder.tv_asset_spinner.setClickable(false);
            holder.tv_date_time.setClickable(false);
            holder.iv_profile_close.setVisibility(View.GONE);
        }
    }

    /**
     * A non-zero wantAnswer on option i builds its fieldAnswer list into the sub-field container,
     * calling the layout helper once for each entry with the whole list. A zero value hides the
     * container.
     */
    private void setDynamicSubFields(final FlexiAdapterViewHolder holder, List<ListDialogResponse> sessionList, int i) {
        if (sessionList.get(i).getWantAnswer() != 0) {
            for (int j = 0; j < sessionList.get(i).getFieldAnswer().size(); j++) {
                holder.ll_sub_dynamic.setVisibility(View.VISIBLE);
                SetDynamicFieldLayout.SetDynamicFieldLayout(context, holder.ll_sub_dynamic, sessionList.get(i).getFieldAnswer());
            }
        } else {
            holder.ll_sub_dynamic.setVisibility(View.GONE);
        }
    }

    /**
     * The key decides what a pick writes. "from" sets fromDetails and the answer. "from_to" sets
     * fromDetails, clears the to-date and answer, and chains a "to" picker. "date_time" sets only
     * fromDetails. "to" opens on, and cannot go before, the stored from date.
     */
    private void showDatePicker(final TextView tv_from, final SeperationResponce.Seperation question, final String key) {
        Calendar calendar = Calendar.getInstance();
        // The time fields are zeroed, and day, month and year are replaced in onDateSet before
        // formatting, so the stored value has only the date.
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        // A "to" picker starts at the stored from date; if that string does not parse, it starts
        // today.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            try {
                calendar.setTime(sdf_sql.parse(question.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        final DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            // Kept per listener, so a "from_to" pick chains the "to" picker at most once for each
            // dialog.
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Callbacks that arrive while the picker view is not on screen are ignored.
                if (view.isShown()) {
                    // Receives DatePicker's values unchanged, so the month is zero-based, with
                    // January as 0.
                    if (question.getFieldName().equals("date_of_absconded")) {
                        abscondClick.onAbscondClick(year, monthOfYear, dayOfMonth);
                    }
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendarOutput.set(Calendar.MONTH, monthOfYear);
                    calendarOutput.set(Calendar.YEAR, year);

                    String dateServer = "";
                    try {
                        // A picked month value of 0 is formatted as month 01 in the yyyy-MM-dd
                        // string.
                        dateServer = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (key.equals("from_to")) {
                        question.setFromDetails(dateServer);
                        tv_from.setText(NativeUtils.getDateFromServerDate(calendarOutput.getTime(), LanvitiaConstant.commonDateMMMYYYYFormat));
                        question.setToDetails("");
                        question.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            showDatePicker(tv_from, question, "to");
                        }
                    } else if (key.equals("from")) {
                        question.setFromDetails(dateServer);
                        question.setAnswer(dateServer);
                        tv_from.setText(NativeUtils.getDateFromServerDate(calendarOutput.getTime(), LanvitiaConstant.commonDateMMMYYYYFormat));
                        try {
                            // The alert shows only when the host is the full-and-final activity,
                            // the callback is set and the field's alert flag is 1. The date is
                            // reformatted as dd-MM-yyyy for it.
                            if (context instanceof SeperationFullAndFinalActivity && applySeparationCallBack != null && question.getLast_working_alert_flag() == 1) {
                                applySeparationCallBack.showPreferredDateAlert(sdf_show_date.format(sdf_sql.parse(dateServer)));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (key.equals("date_time")) {
                        question.setFromDetails(dateServer);
                        tv_from.setText(NativeUtils.getDateFromServerDate(calendarOutput.getTime(), LanvitiaConstant.commonDateMMMYYYYFormat));
                        question.setToDetails("");
                        question.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                        }
                    }
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Date limits are parsed as yyyy-MM-dd, and a limit that does not parse is logged and left
        // unset. For date fields the same max that text fields use as a filter spec is read as a
        // date.
        if (!question.getMin().equals("")) {
            try {
                dialog.getDatePicker().setMinDate(sdf_sql.parse(question.getMin()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!question.getMax().equals("")) {
            try {
                dialog.getDatePicker().setMaxDate(sdf_sql.parse(question.getMax()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Stops a "to" date from being earlier than the chosen from date, and this floor replaces
        // any field minimum set above.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
        dialog.show();
    }


    @Override
    public int getItemCount() {
        // One row for each field, including fields whose type shows no widget.
        return fields.size();
    }

    /**
     * This does not touch tv_note, which is set in every bind. The sub-field container is hidden
     * here and shown again only by the dropdown code.
     */
    private void setViewGone(FlexiAdapterViewHolder holder) {
        // A holder last bound to a read-only field is made editable again here; read_only and
        // read_only_date disable it after this.
        holder.et_asset_edit.setEnabled(true);
        holder.et_asset_edit.setFocusable(true);
        holder.et_asset_edit.setFocusableInTouchMode(true);
        holder.tv_date_time.setEnabled(true);
        holder.ll_sub_dynamic.setVisibility(View.GONE);
        holder.ll_profile.setVisibility(View.GONE);
        holder.et_asset_number.setVisibility(View.GONE);
        holder.et_asset_edit.setVisibility(View.GONE);
        holder.tv_date_time.setVisibility(View.GONE);
        holder.tv_asset_spinner.setVisibility(View.GONE);
        holder.ll_attachment.setVisibility(View.GONE);
        holder.ll_rating.setVisibility(View.GONE);
        holder.ll_dummy_signature.setVisibility(View.GONE);
        holder.rl_signature_content.setVisibility(View.GONE);
    }

    /**
     * Called with the chosen date already formatted as dd-MM-yyyy.
     */
    public interface ApplySeparationCallBack {
        void showPreferredDateAlert(String dateToSet);
    }

    /**
     * Receives the picker's raw values, with the month zero-based.
     */
    public interface AbscondClick {
        void onAbscondClick(int year, int monthOfYear, int dayOfMonth);
    }
}
