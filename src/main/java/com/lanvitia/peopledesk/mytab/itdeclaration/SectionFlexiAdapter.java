/*
 * Renders a list of SurveyClaimFields as question rows in a RecyclerView and writes each user edit
 * straight back into those field objects, so the list holds the form state. onBindViewHolder shows
 * the widgets that fit each field's type string and wires its click listeners. The text watchers
 * in ItemViewHolder and the picker dialogs store answers as a String, or as a List of Strings for
 * checkboxes, attachments and date or time ranges. Date and time answers are built by chained
 * pickers that fill the field's from and to detail strings before the answer is set. Fields of the
 * two calculate types feed calculateGrandTotal, which pushes a rounded sum to the owning fragment.
 * A dropdown with a location flag rewrites the answer of every yes_or_no field.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.mytab.itdeclaration.fragment.Actualsfragment;
import com.lanvitia.peopledesk.mytab.itdeclaration.fragment.DeclarationFragment;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SectionFlexiAdapter extends RecyclerView.Adapter<SectionFlexiAdapter.ItemViewHolder> {

    /**
     * Listeners keep references to these objects and change them in place, and positions captured
     * at bind time index into this list, so its order must match what the adapter was last
     * notified of.
     */
    public List<SurveyClaimFields> sectionFlexiFields;
    Context context;
    Activity activity;
    Fragment fragment;
    SectionQuestionActivity sectionQuestionActivity;

    /**
     * Only the exact value "DECLARATION" makes an upload tap open the activity's picker in
     * declaration mode; any other value selects "ACTUALS".
     */
    String questionType;
    /**
     * Answers are stored in the machine formats (yyyy-MM-dd, HH:mm:ss and the combined form) and
     * shown in the day-first and 12-hour formats below, so most date code parses with one of these
     * and formats with its display partner.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_shw_date_time = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
    /**
     * Holds the total from the last calculateGrandTotal run. It is reset to 0.0 at the start of
     * each run and again when a parse fails.
     */
    public Double value = 0.0;
    /**
     * The US symbols fix the decimal separator to a dot, so the rounded text can be read back by
     * Double.valueOf whatever the device locale is.
     */
    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * The single host argument is cast three ways, so it must be a SectionQuestionActivity (and so
     * an Activity and a Context), or construction throws ClassCastException. The fragment is not
     * checked here; calculateGrandTotal treats anything that is not a DeclarationFragment as an
     * Actualsfragment.
     */
    public SectionFlexiAdapter(Object activity, List<SurveyClaimFields> sectionFlexiFields, String questionType, Fragment fragment) {
        this.context = (Context) activity;
        this.activity = (Activity) activity;
        this.sectionQuestionActivity = (SectionQuestionActivity) activity;
        this.sectionFlexiFields = sectionFlexiFields;
        this.questionType = questionType;
        this.fragment = fragment;
    }



    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which holds the widgets for all field types;
        // onBindViewHolder picks which ones are visible, so viewType is not consulted.
        View v = LayoutInflater.from(context).inflate(R.layout.row_section_questions, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The click listeners set below capture this questions object and this position. Because
        // holders are reused, each bind replaces the listeners on the views it shows.
        final SurveyClaimFields questions = sectionFlexiFields.get(position);
        String type = questions.getType();
        // The flag is passed as its string form, so only a mandatory value whose text is "1" adds
        // the red asterisk.
        setSuperscriptTextForValidation(holder.tv_title, questions.getTitle(), String.valueOf(questions.getMandatory()));
        // This hides the widget groups from the previous use of the holder before the switch shows
        // the right one. ll_yes_no is not part of that reset, so every case other than yes_or_no
        // hides it itself.
        setViewGone(holder);

        // A type matching no case leaves all reset widgets hidden, and the row shows only its
        // title and possibly the approval block. A null type would make the switch throw.
        switch (type) {
            case "text":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                // With the tooltip flag off, the right-hand drawable is removed, so the holder's
                // touch listener finds no drawable to hit.
                if (questions.getToolTipFlag() == 0)
                    holder.et_end_my_day_edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.et_end_my_day_edit.setHint(questions.getPlaceholder());
                holder.et_end_my_day_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                // Filters also apply to setText, so the length limit left by an earlier bind is
                // removed first. This lets the stored answer show in full, and the new limit then
                // applies only to later typing.
                holder.et_end_my_day_edit.setFilters(new InputFilter[0]);
                // setText fires the holder's TextWatcher, which writes the same text back as this
                // field's answer, so the answer becomes a String.
                holder.et_end_my_day_edit.setText(questions.getAnswer().toString());
                // Here max is read as a character limit and is passed to InputUtils as "LEN_" plus
                // its value. For date fields the same max is read as a yyyy-MM-dd bound. An empty
                // max adds no filter.
                if (!questions.getMax().equals("")) {
                    holder.et_end_my_day_edit.setFilters(InputUtils.setValidate("LEN_" + questions.getMax()));
                }
                holder.et_end_my_day_edit.setVisibility(View.VISIBLE);
                break;
            case "yes_or_no":
                holder.ll_yes_no.setVisibility(View.VISIBLE);
                // "1" highlights Yes and "0" highlights No. Any other answer highlights neither.
                if (questions.getAnswer().toString().equals("1")) {
                    holder.tv_yes.setBackgroundColor(activity.getResources().getColor(R.color.new_green));
                    holder.tv_yes.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tv_no.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
                    holder.tv_no.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (questions.getAnswer().toString().equals("0")) {
                    holder.tv_yes.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
                    holder.tv_yes.setTextColor(activity.getResources().getColor(R.color.black));
                    holder.tv_no.setBackgroundColor(activity.getResources().getColor(R.color.new_green));
                    holder.tv_no.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    holder.tv_yes.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
                    holder.tv_yes.setTextColor(activity.getResources().getColor(R.color.black));
                    holder.tv_no.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
                    holder.tv_no.setTextColor(activity.getResources().getColor(R.color.black));
                }
                // Read-only rows ignore taps. A tap stores "1" for Yes and "0" for No, the same
                // strings that the bind-time highlighting checks, and repaints both buttons at
                // once so the row needs no rebind.
                holder.tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (questions.getReadOnlyFlag() != 1) {
                            questions.setAnswer("" + 1);
                            holder.tv_yes.setBackgroundColor(activity.getResources().getColor(R.color.new_green));
                            holder.tv_yes.setTextColor(activity.getResources().getColor(R.color.white));
                            holder.tv_no.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
                            holder.tv_no.setTextColor(activity.getResources().getColor(R.color.black));
                        }
                    }
                });
                holder.tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (questions.getReadOnlyFlag() != 1) {
                            questions.setAnswer("" + 0);
                            holder.tv_yes.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_without_corner_radius));
                            holder.tv_yes.setTextColor(activity.getResources().getColor(R.color.black));
                            holder.tv_no.setBackgroundColor(activity.getResources().getColor(R.color.new_green));
                            holder.tv_no.setTextColor(activity.getResources().getColor(R.color.white));
                        }
                    }
                });
                break;
            // The three numeric types share one field. The two types that can hold fractions get
            // the decimal flag, and plain number accepts digits only.
            case "number":
            case "decimal_number":
            case "calculate_number":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                if (questions.getToolTipFlag() == 0)
                    holder.et_end_my_day_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.et_end_my_day_number.setHint(questions.getPlaceholder());
                if (type.equals("calculate_number") || type.equals("decimal_number"))
                    holder.et_end_my_day_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                else
                    holder.et_end_my_day_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_end_my_day_number.setFilters(new InputFilter[0]);
                // For a calculate_number row this setText triggers the watcher, which also
                // recalculates the grand total, so each bind of such a row refreshes the total.
                holder.et_end_my_day_number.setText(questions.getAnswer().toString());
                if (!questions.getMax().equals("")) {
                    holder.et_end_my_day_number.setFilters(InputUtils.setValidate("LEN_" + questions.getMax()));
                }
                holder.et_end_my_day_number.setVisibility(View.VISIBLE);
                break;
            case "alpha_number":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                if (questions.getToolTipFlag() == 0)
                    holder.et_end_my_day_alpha_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.et_end_my_day_alpha_number.setHint(questions.getPlaceholder());
                holder.et_end_my_day_alpha_number.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_end_my_day_alpha_number.setText(questions.getAnswer().toString());
                // The alphanumeric filter always applies. When max is set, the length filter is
                // added next to it rather than replacing it.
                if (!questions.getMax().equals("")) {
                    holder.et_end_my_day_alpha_number.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + questions.getMax()));
                } else {
                    holder.et_end_my_day_alpha_number.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                holder.et_end_my_day_alpha_number.setVisibility(View.VISIBLE);
                break;
            case "email":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                if (questions.getToolTipFlag() == 0)
                    holder.et_end_my_day_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.et_end_my_day_email.setHint(questions.getPlaceholder());
                // The email keyboard variant only shapes the input. The EMAIL filter from
                // InputUtils, plus the optional length limit, is what restricts the characters.
                holder.et_end_my_day_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_end_my_day_email.setText(questions.getAnswer().toString());
                if (!questions.getMax().equals("")) {
                    holder.et_end_my_day_email.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + questions.getMax()));
                } else {
                    holder.et_end_my_day_email.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                holder.et_end_my_day_email.setVisibility(View.VISIBLE);
                break;
            // The stored answer is expected as yyyy-MM-dd HH:mm:ss. Bind splits it into the date
            // part (fromDetails) and the time part (toDetails), which the pickers use to rebuild
            // it, and shows it as dd-MM-yyyy hh:mm aa; a time of 14:05:00, for example, shows as
            // 02:05 PM. A parse failure only prints a stack trace.
            case "datetime":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                holder.tv_date_time.setVisibility(View.VISIBLE);
                holder.tv_date_time.setHint(activity.getString(R.string.select));
                if (!questions.getAnswer().toString().equals("")) {
                    try {
                        questions.setFromDetails(sdf_sql.format(sdf_date_time.parse(questions.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        questions.setToDetails(sdf_time.format(sdf_date_time.parse(questions.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        holder.tv_date_time.setText(sdf_shw_date_time.format(sdf_date_time.parse(questions.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.tv_date_time.setText("");
                }
                holder.tv_date_time.setHint(questions.getPlaceholder());
                holder.tv_date_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a date clears the answer and chains a time picker. The time
                        // picker appends the picked time to this text and sets the answer to "date
                        // time".
                        showDatePicker(holder.tv_date_time, questions, "date_time");
                    }
                });
                break;
            case "checkbox":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                // Checkboxes are built fresh on every bind, so the old ones from a reused holder
                // must be removed first or they would pile up.
                holder.ll_survey_checkbox_linear.removeAllViews();
                for (int i = 0; i < questions.getValues().size(); i++) {
                    final ListDialogResponse answer = questions.getValues().get(i);
                    CheckBox checkBox = new CheckBox(activity);
                    // The height of 90 is in raw pixels, while the padding below is converted from
                    // 10 and 5 dp for the screen density.
                    checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90));
                    checkBox.setButtonDrawable(R.drawable.checkbox_button_selector);
                    checkBox.setText("   " + answer.getName());
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    int checkboxPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displayMetrics);
                    int checkboxPaddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
                    checkBox.setPadding(checkboxPadding, checkboxPaddingTop, checkboxPadding, checkboxPaddingTop);
                    checkBox.setCompoundDrawablePadding(checkboxPadding);
                    // Each change sets the value's selected flag and then rebuilds the whole
                    // answer as the ids of all selected values. For example, ids 4, 7 and 9 with
                    // flags "1", "0" and "1" give the answer ["4", "9"]. Having none checked gives
                    // an empty list.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                answer.setSelected("" + 1);
                            } else {
                                answer.setSelected("" + 0);
                            }
                            List<String> res = new ArrayList<>();
                            for (int i = 0; i < questions.getValues().size(); i++) {
                                if (questions.getValues().get(i).getSelected().equals("" + 1)) {
                                    res.add(String.valueOf(questions.getValues().get(i).getId()));
                                }
                            }
                            sectionFlexiFields.get(position).setAnswer(res);
                        }
                    });
                    // The box is checked after its listener is attached, so restoring a selected
                    // box also rebuilds the answer list from the current flags.
                    if (answer.getSelected().equals("" + 1)) {
                        checkBox.setChecked(true);
                    }
                    holder.ll_survey_checkbox_linear.addView(checkBox);
                }
                holder.ll_survey_checkbox_linear.setVisibility(View.VISIBLE);
                break;
            case "attachments":
            case "attachment":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // An answer of "" or the string form of an empty list, "[]", counts as having no
                // attachment and shows the upload prompt instead of the list.
                if (sectionFlexiFields.get(position).getAnswer().toString().equals("") || sectionFlexiFields.get(position).getAnswer().toString().equals("[]")) {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row position is handed to the activity so that the picked file
                            // can be placed in this field's answer. The mode is "DECLARATION" only
                            // when questionType says so, and "ACTUALS" otherwise.
                            if (activity instanceof SectionQuestionActivity && questionType.equals("DECLARATION")) {
                                ((SectionQuestionActivity) activity).callIntentPicker(position, "DECLARATION");
                            } else {
                                ((SectionQuestionActivity) activity).callIntentPicker(position, "ACTUALS");
                            }
                        }
                    });
                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    // When the answer is a List, images is that same list object, so the insert
                    // below changes the stored answer itself. Any other non-empty answer leaves
                    // images empty.
                    if (questions.getAnswer() instanceof List) {
                        images = (List<String>) questions.getAnswer();
                    }
                    if (images.size() > 0) {
                        // A leading "EMPTY" entry is added once. Checking the first entry keeps
                        // later rebinds from adding another, so ["a", "b"] becomes ["EMPTY", "a",
                        // "b"] and stays that way.
                        if (!images.get(0).equals("EMPTY")) {
                            images.add(0, "EMPTY");
                        }
                    }
                    MyClaimUploadAdapter uploadAdapter = new MyClaimUploadAdapter(activity, images, position, true);
                    holder.rv_upload.setAdapter(uploadAdapter);
                }
                break;
            case "image":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                holder.ll_profile.setVisibility(View.VISIBLE);
                holder.tv_profile_title.setVisibility(View.GONE);
                holder.tv_profile_desc.setVisibility(View.GONE);
                // The subtitle and description stay hidden, as set just above, unless the field
                // supplies non-empty text.
                if (!questions.getSubTitle().equals("")) {
                    holder.tv_profile_title.setVisibility(View.VISIBLE);
                    holder.tv_profile_title.setText(questions.getSubTitle());
                }
                if (!questions.getDescription().equals("")) {
                    holder.tv_profile_desc.setVisibility(View.VISIBLE);
                    holder.tv_profile_desc.setText(questions.getDescription());
                }

                // Only an empty string counts as no image here. Any other answer is treated as an
                // image source.
                if (sectionFlexiFields.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                    holder.rl_profile_image.setVisibility(View.GONE);

                    holder.ll_empty_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof SectionQuestionActivity && questionType.equals("DECLARATION")) {
                                ((SectionQuestionActivity) activity).callIntentPicker(position, "DECLARATION");
                            } else {
                                ((SectionQuestionActivity) activity).callIntentPicker(position, "ACTUALS");
                            }
                        }
                    });
                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);

                    // The answer string is passed to ImageUtils both for the thumbnail and, on
                    // tap, for the full-size popup. The popup rereads the field at tap time, so it
                    // follows later changes.
                    ImageUtils.loadImage(activity, holder.iv_profile_image, sectionFlexiFields.get(position).getAnswer().toString(), false, false);
                    holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageUtils.popupImage(activity, sectionFlexiFields.get(position).getAnswer().toString());
                        }
                    });
                    holder.iv_profile_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the answer and calling notifyDataSetChanged rebinds every
                            // row, and this row returns to the empty picker.
                            sectionFlexiFields.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "date":
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                // Only the start half of the start and end block is used, so it acts as a single
                // date input with a date icon.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from_title.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_start_end_title.setText(questions.getPlaceholder());
                if (!questions.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(questions.getSubTitle());
                }
                if (!questions.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(questions.getDescription());
                }
                holder.tv_start_end_from.setHint(activity.getString(R.string.select_date));

                // The answer is expected as yyyy-MM-dd. It is copied to fromDetails so the picker
                // can start from it, and it is shown as dd-MM-yyyy.
                if (!questions.getAnswer().toString().equals("")) {
                    questions.setFromDetails(questions.getAnswer().toString());
                    try {
                        holder.tv_start_end_from.setText(sdf_show_date.format(sdf_sql.parse(questions.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the key "from", the chosen date is stored as both fromDetails and
                        // the answer, in yyyy-MM-dd form.
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, questions, "from");
                    }
                });
                break;
            case "dropdown":
            case "calculate_dropdown":
                holder.tv_end_my_day_spinner.setVisibility(View.VISIBLE);
                final String typeimp = type;
                // This is a new list, but it holds the same value objects as
                // questions.getValues(). Selection changes made through it therefore update the
                // field's own values.
                final List<ListDialogResponse> sessionList = new ArrayList<>();
                sessionList.addAll(questions.getValues());
                holder.tv_end_my_day_spinner.setHint(questions.getPlaceholder());
                if (holder.ll_yes_no.getVisibility() == View.VISIBLE) {
                    holder.ll_yes_no.setVisibility(View.GONE);
                }
                holder.tv_end_my_day_spinner.setText("");
                // Restores the state from the first value marked "1": its name is shown and its id
                // is stored as the answer. If no value is marked, the text stays cleared and the
                // answer is left untouched.
                for (int i = 0; i < sessionList.size(); i++) {
                    if (sessionList.get(i).getSelected().equals("" + 1)) {
                        holder.tv_end_my_day_spinner.setText("" + sessionList.get(i).getName());
                        questions.setAnswer("" + sessionList.get(i).getId());

                        // For calculate_dropdown the value's name is read as a number; a name of
                        // "12.5" gives 12.5, and a non-numeric name gives 0.0. The grand total is
                        // then recomputed.
                        if (typeimp.equals("calculate_dropdown")) {
                            try {
                                questions.setCalculateDropdown(Double.valueOf(sessionList.get(i).getName()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                questions.setCalculateDropdown(0.0);
                            }
                            calculateGrandTotal();
                        }

                        int metroFlag = sessionList.get(i).getMetroFlag();
                        // With the location flag set, the chosen value's metro flag rewrites the
                        // answer of every yes_or_no field in the list: 1 gives "1" and anything
                        // else gives "0". On this bind path no notify is issued, so the other rows
                        // show the new answer only when they are next bound.
                        if (questions.getLocationFlag() == 1) {
                            for (SurveyClaimFields flexiFields : sectionFlexiFields) {
                                if (flexiFields.getType().equals("yes_or_no")) {
                                    if (metroFlag == 1) {
                                        flexiFields.setAnswer("" + 1);
                                    } else {
                                        flexiFields.setAnswer("" + 0);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
                holder.tv_end_my_day_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ListDialog(activity, activity.getString(R.string.select), sessionList, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int which) {
                                // Only the first value marked "1" is cleared, and it is cleared to
                                // "" rather than "0". Both work, because every check compares with
                                // "1".
                                for (int i = 0; i < sessionList.size(); i++) {
                                    if (sessionList.get(i).getSelected().equals("" + 1)) {
                                        sessionList.get(i).setSelected("");
                                        break;
                                    }
                                }
                                dialog.dismiss();
                                // The value at the tapped index becomes the only one marked, and
                                // its name and id become the shown text and the answer, the same
                                // way the bind-time restore above reads them.
                                sessionList.get(which).setSelected("" + 1);
                                holder.tv_end_my_day_spinner.setText("" + sessionList.get(which).getName());
                                questions.setAnswer("" + sessionList.get(which).getId());

                                if (typeimp.equals("calculate_dropdown")) {
                                    try {
                                        questions.setCalculateDropdown(Double.valueOf(sessionList.get(which).getName()));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        questions.setCalculateDropdown(0.0);
                                    }
                                    calculateGrandTotal();
                                }
                                int metroFlag = sessionList.get(which).getMetroFlag();
                                if (questions.getLocationFlag() == 1) {
                                    for (SurveyClaimFields flexiFields : sectionFlexiFields) {
                                        if (flexiFields.getType().equals("yes_or_no")) {
                                            if (metroFlag == 1) {
                                                flexiFields.setAnswer("" + 1);
                                            } else {
                                                flexiFields.setAnswer("" + 0);
                                            }
                                        }
                                    }
                                    // A refresh is needed only when yes_or_no answers elsewhere
                                    // were rewritten. A plain selection has already updated this
                                    // row's text directly.
                                    notifyDataSetChanged();
                                }
                            }
                        }).show();
                    }
                });
                break;
        }

        // The approval block appears only when proof is not required and amount approval is on.
        // Each line inside it shows only when its text is non-empty.
        if (questions.getProofRequired() != 1 && questions.getAmountApproval() == 1) {
            holder.ll_approval_amount.setVisibility(View.VISIBLE);
            if (!questions.getApprovedAmount().equals("")) {
                holder.tv_approved_amount.setVisibility(View.VISIBLE);
                holder.tv_approved_amount.setText("Approved amount : " + questions.getApprovedAmount());
            } else {
                holder.tv_approved_amount.setVisibility(View.GONE);
            }
            if (!questions.getApprovedAmountComment().equals("")) {
                holder.tv_approved_comment.setVisibility(View.VISIBLE);
                holder.tv_approved_comment.setText("Remarks : " + questions.getApprovedAmountComment());
            } else {
                holder.tv_approved_comment.setVisibility(View.GONE);
            }
        } else {
            holder.ll_approval_amount.setVisibility(View.GONE);
        }
    }

    /**
     * The title is hidden when empty; otherwise it is shown, and a red superscript asterisk is
     * added when isMandatory is exactly "1".
     */
    private static void setSuperscriptTextForValidation(TextView tv, String text, String isMandatory) {
        if (text.equals("")) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            SpannableString start = new SpannableString(text);
            ssb.append(start);
            if (isMandatory.equals("1")) {
                SpannableString end = new SpannableString("*");
                end.setSpan(new SuperscriptSpan(), 0, end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                end.setSpan(new ForegroundColorSpan(Color.RED), 0, end.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(end);
            }
            tv.setText(ssb, TextView.BufferType.SPANNABLE);
        }
    }

    // Sums the calculate_number and calculate_dropdown answers and shows the total in the fragment.
    public void calculateGrandTotal() {
        // The sum starts from zero on every call, so it always reflects the current answers of the
        // whole list, whichever row triggered it.
        value = 0.0;
        try {
            for (SurveyClaimFields questions : sectionFlexiFields) {
                if (questions.getType().equals("calculate_number") || questions.getType().equals("calculate_dropdown")) {
                    // A calculate_number adds its answer parsed as a double unless the answer is
                    // ""; a calculate_dropdown adds its stored value unless that value is 0;
                    // nothing else is added. For example, an answer of "10.5" and a dropdown value
                    // of 2.25 give 12.75.
                    value = value + ((questions.getType().equals("calculate_number") && !questions.getAnswer().equals("")) ?
                            Double.valueOf(questions.getAnswer().toString()) : (questions.getType().equals("calculate_dropdown") && questions.getCalculateDropdown() != 0) ? Double.valueOf(questions.getCalculateDropdown().toString())
                            : 0.0);
                    // Rounding happens after each addition, not once at the end. For example,
                    // 1.234 becomes 1.23 before the next field is added.
                    value = Double.valueOf(df.format(value));
                }
            }
        } catch (NumberFormatException e) {
            // One unreadable answer, such as "." typed into a number field, stops the whole sum. A
            // toast appears, and the total falls back to 0.0, which is still passed to the
            // fragment.
            e.printStackTrace();
            Toast.makeText(context, "NumberFormatException", Toast.LENGTH_SHORT).show();
            value = 0.0;
        }
        // The total is passed as text in Double's string form, so 12.0 is shown as "12.0".
        if (fragment instanceof DeclarationFragment) {
            ((DeclarationFragment) fragment).setTvGrandTotal(String.valueOf(value));
        } else {
            ((Actualsfragment) fragment).setTvGrandTotal(String.valueOf(value));
        }
    }

    @Override
    public int getItemCount() {
        return sectionFlexiFields.size();
    }

    /**
     * Looks up each row widget once and attaches the listeners that do not depend on a particular
     * field. These listeners find their field through getAdapterPosition() when the event fires,
     * so a reused holder writes to the row it currently shows.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_date_time;
        TextView tv_end_my_day_spinner;
        EditText et_end_my_day_edit;
        EditText et_end_my_day_email;
        EditText et_end_my_day_number;
        EditText et_end_my_day_alpha_number;

        LinearLayout ll_attachment;
        RecyclerView rv_upload;
        LinearLayout ll_empty_upload;

        TextView tv_gps_value;
        LinearLayout ll_empty_gps;
        LinearLayout ll_gps;
        RelativeLayout rl_gps_content;
        TextView tv_gps_address;
        ImageView iv_gps_close;

        LinearLayout ll_survey_checkbox_linear;

        LinearLayout ll_profile;
        TextView tv_profile_title;
        TextView tv_profile_desc;
        LinearLayout ll_empty_profile_image;
        RelativeLayout rl_profile_image;
        ImageView iv_profile_image;
        ImageView iv_profile_close;

        LinearLayout ll_approval_amount;
        TextView tv_approved_amount;
        TextView tv_approved_comment;

        LinearLayout ll_yes_no;

        TextView tv_yes;
        TextView tv_no;
        LinearLayout ll_start_end;
        LinearLayout ll_start_end_to;
        TextView tv_start_end_title;
        TextView tv_start_end_from_title;
        TextView tv_start_end_from;
        TextView tv_start_end_to_title;
        TextView tv_start_end_to;
        TextView tv_start_end_desc;


        private ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_date_time = (TextView) itemView.findViewById(R.id.tv_date_time);
            tv_end_my_day_spinner = (TextView) itemView.findViewById(R.id.tv_end_my_day_spinner);
            et_end_my_day_edit = (EditText) itemView.findViewById(R.id.et_end_my_day_edit);
            et_end_my_day_email = (EditText) itemView.findViewById(R.id.et_end_my_day_email);
            et_end_my_day_number = (EditText) itemView.findViewById(R.id.et_end_my_day_number);
            et_end_my_day_alpha_number = (EditText) itemView.findViewById(R.id.et_end_my_day_alpha_number);

            ll_attachment = (LinearLayout) itemView.findViewById(R.id.ll_attachment);
            ll_empty_upload = (LinearLayout) itemView.findViewById(R.id.ll_empty_upload);
            rv_upload = (RecyclerView) itemView.findViewById(R.id.rv_upload);

            tv_gps_value = (TextView) itemView.findViewById(R.id.tv_gps_value);
            ll_empty_gps = (LinearLayout) itemView.findViewById(R.id.ll_empty_gps);
            ll_gps = (LinearLayout) itemView.findViewById(R.id.ll_gps);
            rl_gps_content = (RelativeLayout) itemView.findViewById(R.id.rl_gps_content);
            tv_gps_address = (TextView) itemView.findViewById(R.id.tv_gps_address);
            iv_gps_close = (ImageView) itemView.findViewById(R.id.iv_gps_close);

            ll_survey_checkbox_linear = itemView.findViewById(R.id.ll_survey_checkbox_linear);

            ll_profile = itemView.findViewById(R.id.ll_profile);
            tv_profile_title = itemView.findViewById(R.id.tv_profile_title);
            tv_profile_desc = itemView.findViewById(R.id.tv_profile_desc);
            ll_empty_profile_image = itemView.findViewById(R.id.ll_empty_profile_image);
            rl_profile_image = itemView.findViewById(R.id.rl_profile_image);
            iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
            iv_profile_close = itemView.findViewById(R.id.iv_profile_close);

            ll_approval_amount = itemView.findViewById(R.id.ll_approval_amount);
            tv_approved_amount = itemView.findViewById(R.id.tv_approved_amount);
            tv_approved_comment = itemView.findViewById(R.id.tv_approved_comment);

            ll_yes_no = itemView.findViewById(R.id.ll_yes_no);

            tv_yes = itemView.findViewById(R.id.tv_yes);
            tv_no = itemView.findViewById(R.id.tv_no);
            ll_start_end = itemView.findViewById(R.id.ll_start_end);
            ll_start_end_to = itemView.findViewById(R.id.ll_start_end_to);
            tv_start_end_title = itemView.findViewById(R.id.tv_start_end_title);
            tv_start_end_from_title = itemView.findViewById(R.id.tv_start_end_from_title);
            tv_start_end_from = itemView.findViewById(R.id.tv_start_end_from);
            tv_start_end_to_title = itemView.findViewById(R.id.tv_start_end_to_title);
            tv_start_end_to = itemView.findViewById(R.id.tv_start_end_to);
            tv_start_end_desc = itemView.findViewById(R.id.tv_start_end_desc);


            et_end_my_day_alpha_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change stores the whole current text as the answer, including the
                    // setText calls made during bind.
                    sectionFlexiFields.get(getAdapterPosition()).setAnswer(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // A tap on the right-hand drawable shows the field's tooltip.
            et_end_my_day_alpha_number.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Only the finger-up event counts. The touch must land within the right-hand
                    // drawable's width from the right edge of the view. For example, with a width
                    // of 600 and a 48-pixel drawable, x must be 552 or more.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (sectionFlexiFields.get(getAdapterPosition()).getToolTipFlag() == 1) {
                            if (et_end_my_day_alpha_number.getCompoundDrawables()[2] != null && event.getX() >= et_end_my_day_alpha_number.getWidth() - et_end_my_day_alpha_number.getCompoundDrawables()[2].getBounds().width()) {
                                sectionQuestionActivity.commonHepAlert(sectionFlexiFields.get(getAdapterPosition()).getToolTipText());
                                // Returning true consumes the tap, so the field does not take
                                // focus or move its cursor. Any other touch returns false and
                                // editing works as usual.
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            et_end_my_day_email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same as the alphanumeric watcher: each change, including bind-time setText,
                    // replaces the answer with the full text.
                    sectionFlexiFields.get(getAdapterPosition()).setAnswer("" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_end_my_day_email.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (sectionFlexiFields.get(getAdapterPosition()).getToolTipFlag() == 1) {
                            // Same right-edge test as above. It only fires when tooltips are on,
                            // because bind removes the drawable when they are off.
                            if (et_end_my_day_email.getCompoundDrawables()[2] != null && event.getX() >= et_end_my_day_email.getWidth() - et_end_my_day_email.getCompoundDrawables()[2].getBounds().width()) {
                                sectionQuestionActivity.commonHepAlert(sectionFlexiFields.get(getAdapterPosition()).getToolTipText());
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            et_end_my_day_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps the plain text field's answer equal to its current text on every
                    // change.
                    sectionFlexiFields.get(getAdapterPosition()).setAnswer("" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_end_my_day_edit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (sectionFlexiFields.get(getAdapterPosition()).getToolTipFlag() == 1) {
                            // Same right-edge tooltip test, applied to the plain text field.
                            if (et_end_my_day_edit.getCompoundDrawables()[2] != null && event.getX() >= et_end_my_day_edit.getWidth() - et_end_my_day_edit.getCompoundDrawables()[2].getBounds().width()) {
                                sectionQuestionActivity.commonHepAlert(sectionFlexiFields.get(getAdapterPosition()).getToolTipText());
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            et_end_my_day_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The answer is stored before the total is recomputed, because
                    // calculateGrandTotal reads the answers from the list. A calculate_number
                    // field updates the total on every keystroke.
                    sectionFlexiFields.get(getAdapterPosition()).setAnswer("" + s.toString());
                    if (sectionFlexiFields.get(getAdapterPosition()).getType().equals("calculate_number")) {
                        calculateGrandTotal();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_end_my_day_number.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (sectionFlexiFields.get(getAdapterPosition()).getToolTipFlag() == 1) {
                            // Same right-edge tooltip test, applied to the numeric field.
                            if (et_end_my_day_number.getCompoundDrawables()[2] != null && event.getX() >= et_end_my_day_number.getWidth() - et_end_my_day_number.getCompoundDrawables()[2].getBounds().width()) {
                                sectionQuestionActivity.commonHepAlert(sectionFlexiFields.get(getAdapterPosition()).getToolTipText());
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            // Uploaded attachments scroll sideways. The layout manager is set once per holder, and
            // bind only swaps the adapter.
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rv_upload.setLayoutManager(horizontalLayoutManagaer);
        }
    }

    /**
     * Hides every widget group that a type case can show, except the yes and no buttons, which the
     * cases handle themselves.
     */
    private void setViewGone(ItemViewHolder holder) {
        holder.et_end_my_day_number.setVisibility(View.GONE);
        holder.et_end_my_day_alpha_number.setVisibility(View.GONE);
        holder.et_end_my_day_edit.setVisibility(View.GONE);
        holder.et_end_my_day_email.setVisibility(View.GONE);
        holder.tv_date_time.setVisibility(View.GONE);
        holder.tv_end_my_day_spinner.setVisibility(View.GONE);
        holder.ll_attachment.setVisibility(View.GONE);
        holder.ll_gps.setVisibility(View.GONE);
        holder.ll_survey_checkbox_linear.setVisibility(View.GONE);
        holder.ll_profile.setVisibility(View.GONE);
    }

    /**
     * Date picker for datetime rows. Picking a date stores it in fromDetails as yyyy-MM-dd, shows
     * it as dd-MM-yyyy, clears the time part and the answer, and then opens the time picker that
     * completes the value.
     */
    private void showDatePicker(final TextView tv_date_time, final SurveyClaimFields questions, final String key) {
        Calendar currentDate = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        // The output calendar's date and time fields are zeroed first. The chosen day, month and
        // year overwrite the date, so the formatted result carries only the picked date.
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        // Only the key "to" starts the dialog at the stored from date. The key "date_time" passed
        // from bind leaves it at today.
        if (key.equals("to")) {
            if (!questions.getFromDetails().equals("")) {
                try {
                    currentDate.setTime(sdf_sql.parse(questions.getFromDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            // This flag is per dialog listener, so the time picker is chained at most once even if
            // onDateSet fires more than once.
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker viewe, int year, int month, int dayOfMonth) {
                // Events are acted on only while the picker is on screen, so a date-set callback
                // after the dialog has gone is ignored.
                if (viewe.isShown()) {
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendarOutput.set(Calendar.MONTH, month);
                    calendarOutput.set(Calendar.YEAR, year);

                    String output_date = "";
                    try {
                        output_date = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    questions.setFromDetails(output_date);
                    try {
                        tv_date_time.setText(sdf_show_date.format(sdf_sql.parse(output_date)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    questions.setToDetails("");
                    // The answer stays empty between the date pick and the time pick, so a date
                    // alone never counts as a datetime answer.
                    questions.setAnswer("");
                    if (one_time_click) {
                        one_time_click = false;
                        showTimePicker(tv_date_time, questions, "date_time_to");
                    }
                }
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        // Here min and max are read as yyyy-MM-dd bounds for the picker. A value that cannot be
        // parsed only prints a stack trace and leaves that side open.
        if (!questions.getMin().equals("")) {
            Date max_date = null;
            try {
                max_date = sdf_sql.parse(questions.getMin());
                datePickerDialog.getDatePicker().setMinDate(max_date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!questions.getMax().equals("")) {
            Date max_date = null;
            try {
                max_date = sdf_sql.parse(questions.getMax());
                datePickerDialog.getDatePicker().setMaxDate(max_date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // For "to", a non-empty from date is set as the minimum after the field's own min, so it
        // overrides that min.
        if (key.equals("to")) {
            if (!questions.getFromDetails().equals("")) {
                datePickerDialog.getDatePicker().setMinDate(currentDate.getTimeInMillis());
            }
        }
        datePickerDialog.show();
    }

    /**
     * Time picker for rows that use two text views. The key decides what the picked time is stored
     * as: "from_to" starts a from and to range, "to" closes it, "from" is a single time, and
     * "date_time_to" completes a datetime value.
     */
    private void showTimePicker(final TextView tv_from, final TextView tv_to, final SurveyClaimFields questions, final String key) {
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        // calendarFrom sets where the dialog opens. It stays at the current time unless the key is
        // "to" and fromDetails can be read.
        final Calendar calendarFrom = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());
        // For "to", only the time of day is copied from the stored from value into today's
        // calendar, so the comparison below is between two times on the same day.
        if (key.equals("to")) {
            Calendar calendar = Calendar.getInstance();
            if (!questions.getFromDetails().equals("")) {
                try {
                    calendar.setTime(sdf_date_time.parse(questions.getFromDetails()));
                    calendarFrom.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    calendarFrom.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
                    calendarFrom.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));
                    calendarFrom.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    calendarFrom.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // The dialog uses 12-hour mode, matching the hh:mm aa text shown in the views.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            boolean one_time_click = true;

            @Override
            public void onTimeSet(TimePicker viewe, int hourOfDay, int minute) {
                String output_time = "";
                calendarOutput.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarOutput.set(Calendar.MINUTE, minute);

                // "from_to" stores today's date with the picked time as yyyy-MM-dd HH:mm:ss in
                // fromDetails, clears the to value and the answer, and opens the "to" picker once.
                if (key.equals("from_to")) {
                    try {
                        output_time = sdf_date_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    questions.setFromDetails(output_time);
                    tv_from.setText(sdf_show_time.format(calendarOutput.getTime()));

                    questions.setToDetails("");
                    tv_to.setText("");

                    questions.setAnswer("");
                    if (one_time_click) {
                        one_time_click = false;
                        showTimePicker(tv_from, tv_to, questions, "to");
                    }
                } else if (key.equals("to")) {
                    NativeUtils.ErrorLog("calendarFrom", calendarFrom.getTime().toString());
                    NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());
                    // The end must be strictly later than the start. For example, with a from time
                    // of 09:30, picking 09:30 is rejected with an alert and clears the to value,
                    // while 10:00 is accepted.
                    if (calendarFrom.compareTo(calendarOutput) >= 0) {
                        tv_to.setText("");
                        questions.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    } else {
                        try {
                            output_time = sdf_date_time.format(calendarOutput.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        questions.setToDetails(output_time);
                        tv_to.setText(sdf_show_time.format(calendarOutput.getTime()));
                        // A completed range is stored as a two-item list of [from, to], each in
                        // yyyy-MM-dd HH:mm:ss form.
                        List<String> answer = new ArrayList<>();
                        answer.add(questions.getFromDetails());
                        answer.add(questions.getToDetails());
                        questions.setAnswer(answer);
                    }
                } else if (key.equals("from")) {
                    try {
                        output_time = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    questions.setAnswer(output_time);
                    questions.setFromDetails(output_time);
                    tv_from.setText(sdf_show_time.format(calendarOutput.getTime()));
                } else if (key.equals("date_time_to")) {
                    try {
                        output_time = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    questions.setToDetails(output_time);

                    tv_to.setText(sdf_show_time.format(calendarOutput.getTime()));
                    questions.setAnswer(questions.getFromDetails() + " " + questions.getToDetails());
                }
            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY), calendarFrom.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * Date picker for rows that use two text views. The key decides the result: "from_to" and "to"
     * build a two-date range, "from" is a single date, and "date_time" chains a time picker into
     * the second view.
     */
    private void showDatePicker(final TextView tv_from, final TextView tv_to, final SurveyClaimFields questions, final String key) {
        Calendar currentDate = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        if (key.equals("to")) {
            if (!questions.getFromDetails().equals("")) {
                try {
                    currentDate.setTime(sdf_sql.parse(questions.getFromDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker viewe, int year, int month, int dayOfMonth) {
                if (viewe.isShown()) {
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendarOutput.set(Calendar.MONTH, month);
                    calendarOutput.set(Calendar.YEAR, year);

                    String output_date = "";
                    try {
                        output_date = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Choosing the start of a range clears any old end and the answer, then opens
                    // the "to" picker once. That picker starts at the new start date, which is
                    // also its minimum.
                    if (key.equals("from_to")) {
                        questions.setFromDetails(output_date);
                        try {
                            tv_from.setText(sdf_show_date.format(sdf_sql.parse(output_date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        questions.setToDetails("");
                        tv_to.setText("");
                        questions.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            showDatePicker(tv_from, tv_to, questions, "to");
                        }
                    } else if (key.equals("to")) {
                        questions.setToDetails(output_date);
                        try {
                            tv_to.setText(sdf_show_date.format(sdf_sql.parse(output_date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        List<String> answer = new ArrayList<>();
                        answer.add(questions.getFromDetails());
                        answer.add(questions.getToDetails());
                        questions.setAnswer(answer);
                    } else if (key.equals("from")) {
                        questions.setFromDetails(output_date);
                        questions.setAnswer(output_date);
                        try {
                            tv_from.setText(sdf_show_date.format(sdf_sql.parse(output_date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (key.equals("date_time")) {
                        questions.setFromDetails(output_date);
                        try {
                            tv_from.setText(sdf_show_date.format(sdf_sql.parse(output_date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        questions.setToDetails("");
                        tv_to.setText("");
                        questions.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tv_from, tv_to, questions, "date_time_to");
                        }
                    }
                }
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        if (!questions.getMin().equals("")) {
            Date max_date = null;
            try {
                max_date = sdf_sql.parse(questions.getMin());
                datePickerDialog.getDatePicker().setMinDate(max_date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!questions.getMax().equals("")) {
            Date max_date = null;
            try {
                max_date = sdf_sql.parse(questions.getMax());
                datePickerDialog.getDatePicker().setMaxDate(max_date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // As in the single-view version, a set from date becomes the minimum for the end date and
        // overrides the field's own min.
        if (key.equals("to")) {
            if (!questions.getFromDetails().equals("")) {
                datePickerDialog.getDatePicker().setMinDate(currentDate.getTimeInMillis());
            }
        }
        datePickerDialog.show();

    }

    // Appends the picked time to the date already shown and stores "date time" as the answer.
    private void showTimePicker(final TextView tv_date_time, final SurveyClaimFields questions, final String key) {
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        final Calendar calendarFrom = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());
        // The only call shown passes "date_time_to", so this branch is skipped and the dialog
        // opens at the current time.
        if (key.equals("to")) {
            Calendar calendar = Calendar.getInstance();
            if (!questions.getFromDetails().equals("")) {
                try {
                    calendar.setTime(sdf_date_time.parse(questions.getFromDetails()));
                    calendarFrom.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                    calendarFrom.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
                    calendarFrom.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));
                    calendarFrom.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                    calendarFrom.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker viewe, int hourOfDay, int minute) {
                String output_time = "";
                calendarOutput.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarOutput.set(Calendar.MINUTE, minute);
                try {
                    output_time = sdf_time.format(calendarOutput.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                questions.setToDetails(output_time);
                // The time is added to whatever the view already shows. After a date pick that is
                // the dd-MM-yyyy date, so the text ends up as, for example, the date followed by "
                // 02:05 PM".
                String dateText = tv_date_time.getText().toString();
                tv_date_time.setText(dateText + " " + sdf_show_time.format(calendarOutput.getTime()));
                // The answer joins the date from the earlier date pick and the picked time with a
                // space. The result has the yyyy-MM-dd HH:mm:ss form that the datetime bind
                // parses.
                questions.setAnswer(questions.getFromDetails() + " " + questions.getToDetails());
            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY), calendarFrom.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * Time picker for a start and end datetime pair shown across four views. "start_from" sets the
     * start time and resets the whole end side; "start_to" sets the end time, which must fall
     * strictly after the start.
     */
    private void showTimePicker(final TextView tv_from1, final TextView tv_to1, final TextView tv_from2, final TextView tv_to2, final SurveyClaimFields questions, final String key) {
        final Calendar calendarFrom = Calendar.getInstance();

        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        // For "start_from", the dialog opens at the stored start date, which parses to midnight,
        // so the initial time shown is 00:00.
        if (key.equals("start_from")) {
            if (!questions.getFromDetails().equals("")) {
                try {
                    calendarFrom.setTime(sdf_sql.parse(questions.getFromDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // For "start_to" with an end date set, the picked end time is placed on that end date. The
        // start is rebuilt from the start date and start time so that the two full datetimes can
        // be compared.
        if (key.equals("start_to")) {
            if (!questions.getFromEndDetails().equals("") && !questions.getToDetails().equals("")) {
                try {
                    calendarOutput.setTime(sdf_sql.parse(questions.getFromEndDetails()));
                    calendarFrom.setTime(sdf_date_time.parse(questions.getFromDetails() + " " + questions.getToDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (key.equals("start_to")) {
            if (questions.getFromEndDetails().equals("") && !questions.getToDetails().equals("")) {
                try {
                    calendarOutput.setTime(sdf_sql.parse(questions.getToDetails()));
                    calendarFrom.setTime(sdf_date_time.parse(questions.getFromDetails() + " " + questions.getToDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker viewe, int hourOfDay, int minute) {
                String output_time = "";
                calendarOutput.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarOutput.set(Calendar.MINUTE, minute);

                NativeUtils.ErrorLog("calendarFrom", calendarFrom.getTime().toString());
                NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());

                try {
                    output_time = sdf_time.format(calendarOutput.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Setting a new start time clears the end date, the end time, both end views and
                // the answer, because any old end may no longer follow the start.
                if (key.equals("start_from")) {
                    questions.setToDetails(output_time);
                    tv_to1.setText(sdf_show_time.format(calendarOutput.getTime()));
                    questions.setFromEndDetails("");
                    questions.setToEndDetails("");
                    questions.setAnswer("");
                    tv_from2.setText("");
                    tv_to2.setText("");
                } else if (key.equals("start_to")) {
                    // The end must be strictly after the start. When it is, the answer becomes a
                    // two-item list of "startDate startTime" and "endDate endTime"; otherwise the
                    // end view and the answer are cleared and an alert is shown.
                    if (calendarFrom.compareTo(calendarOutput) < 0) {
                        questions.setToEndDetails(output_time);
                        tv_to2.setText(sdf_show_time.format(calendarOutput.getTime()));
                        List<String> answer = new ArrayList<>();
                        answer.add(questions.getFromDetails() + " " + questions.getToDetails());
                        answer.add(questions.getFromEndDetails() + " " + questions.getToEndDetails());
                        questions.setAnswer(answer);
                    } else {
                        tv_to2.setText("");
                        questions.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    }
                }

            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY), calendarFrom.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

}
