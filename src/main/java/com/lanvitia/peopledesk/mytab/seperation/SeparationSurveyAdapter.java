/*
 * Renders a list of SurveyClaimFields as form rows in a RecyclerView. Each row is one inflated
 * row_apply_claim layout that holds widgets for all the question types handled here.
 * onBindViewHolder first hides the shared sections with setViewGone, then switches on the field's
 * type string to reveal one section, fill it from the field's answer and attach listeners that
 * write user input back into the same SurveyClaimFields objects, so the caller reads results from
 * the list it passed in. Date and time dialogs, the claim rows and tax drop-downs share
 * adapter-wide state in perKmDayBillCost, daysdifference and claimTypePosition, and a
 * recalculation rebinds every row. Barcode, OTP, image and file picking, GPS, audio, signature and
 * video-playback requests go to the host only when it is a SeparationSurveyActivity, with the row
 * position so the host can store the result for that field.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.common.CommonListBottomSheet;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickStringListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.SiteSelectionTypeDialog;
import com.lanvitia.peopledesk.mytab.SiteSelectionTypeResponse;
import com.lanvitia.peopledesk.mytab.SurveyUploadAdapter;
import com.lanvitia.peopledesk.supportclass.audiorecoder.AudioRecoderActivity;
import com.lanvitia.peopledesk.supportclass.videorecoder.VideoCaptureActivity;
import com.lanvitia.peopledesk.supportclass.videorecoder.configuration.CaptureConfiguration;
import com.lanvitia.peopledesk.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class SeparationSurveyAdapter extends RecyclerView.Adapter<SeparationSurveyAdapter.SurveyViewHolder> {
    /**
     * Host used for inflation, dialogs, string and drawable lookups and, when it is a
     * SeparationSurveyActivity, for handing off pickers, recorders and OTP checks.
     */
    private Activity activity;
    /**
     * Backing list held by reference. Rows read from these objects and write answers, selected
     * flags and from/to detail strings straight into them, so changes are visible to whoever
     * passed the list in.
     */
    private List<SurveyClaimFields> fieldList;
    /**
     * Date-only form used for stored date answers, for the date part of fromDetails and
     * fromEndDetails, and for the min/max limits of date pickers. Display text goes through
     * LanvitiaConstant.commonDateMMMYYYYFormat instead.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 24-hour time form used whenever a time is stored on its own, for example "14:05:00".
     */
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * 12-hour form shown to the user; "14:05:00" parsed with sdf_time is displayed as "02:05"
     * followed by the locale's PM marker.
     */
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    /**
     * Combined form for values that keep a date and a time together, such as date_time answers and
     * the details of time-range rows.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Inclusive day count from the last per_day_cost end-date pick. It belongs to the adapter, not
     * to a row, so every bind of a per_day_cost row shows this value again.
     */
    public int daysdifference = 0;
    /**
     * Multiplier or amount used by calculationLogic: the max of a per_km_cost or per_day_cost row
     * when that row is bound, or the typed bill_amount value. All claim rows share this one field,
     * so whichever wrote last is used.
     */
    public double perKmDayBillCost = 0;
    /**
     * Index of the field whose answer is the base amount in calculationLogic. While it is -1
     * calculateTotalAmount does nothing; it is also passed as the position argument to
     * ClaimCallBack.callDropDownMonthApi.
     */
    int claimTypePosition = -1;
    /**
     * Set only by the beat-outlet constructor and called when a drop-down with referFlag 1 is
     * picked in that mode.
     */
    private BeatAddOutletCallBack beatAddOutletCallBack;
    /**
     * Receives the km EditText of per_km_cost rows and the load request of drop-downs with
     * serviceCallFlag 1.
     */
    private ClaimCallBack claimCallBack;
    /**
     * fromBeatOutlet makes drop-down picks store plain ids and report referrals; the two video
     * flags set the first visibility of the video close icon.
     */
    private boolean fromBeatOutlet = false, isVideoView = false, isVideoEditAllowed = false;

    /**
     * Shared by all constructors. It stores the list reference itself, so setAnswer calls made by
     * rows change the caller's objects.
     */
    public void init(Activity activity, List<SurveyClaimFields> fieldList) {
        this.fieldList = fieldList;
        this.activity = activity;
    }

    /**
     * Plain form: no callbacks, fromBeatOutlet false and both video flags false.
     */
    public SeparationSurveyAdapter(Activity activity, List<SurveyClaimFields> fieldList) {
        init(activity, fieldList);
    }

    /**
     * Video variant; the flags only set the close icon's visibility before the row's answer and
     * edit flag are applied in the video case.
     */
    public SeparationSurveyAdapter(Activity activity, List<SurveyClaimFields> fieldList, boolean isVideoView, boolean isVideoEditAllowed) {
        init(activity, fieldList);
        this.isVideoEditAllowed = isVideoEditAllowed;
        this.isVideoView = isVideoView;
    }

    /**
     * Beat-outlet variant: drop-down picks store the value's id and, when referFlag is 1, are
     * reported to beatAddOutletCallBack.
     */
    public SeparationSurveyAdapter(Activity activity, List<SurveyClaimFields> fieldList, BeatAddOutletCallBack beatAddOutletCallBack) {
        init(activity, fieldList);
        this.beatAddOutletCallBack = beatAddOutletCallBack;
        this.fromBeatOutlet = true;
    }

    /**
     * Claim variant: supplies the callback used by per_km_cost rows and by drop-downs with
     * serviceCallFlag 1.
     */
    public SeparationSurveyAdapter(Activity activity, List<SurveyClaimFields> fieldList, ClaimCallBack claimCallBack) {
        init(activity, fieldList);
        this.claimCallBack = claimCallBack;
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to its parent itself; the holder
     * constructor then looks up every widget once.
     */
    @NonNull
    @Override
    public SurveyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_apply_claim, parent, false);
        return new SurveyViewHolder(view);
    }

    /**
     * Binds one field: reset shared sections, show the section for its type, restore the stored
     * answer, attach listeners that write back into the field, then collapse or expand the whole
     * row by isHideNeeded.
     */
    @Override
    public void onBindViewHolder(@NonNull final SurveyViewHolder holder, final int position) {
        final String type;
        final SurveyClaimFields question = fieldList.get(position);
        type = question.getType();
        // The title gets a superscript asterisk only when mandatory is 1; an empty title hides
        // tv_title altogether.
        setSuperscriptTextForValidation(holder.tv_title, question.getTitle(), String.valueOf(question.getMandatory()));
        // Reset first: the same holder is rebound by notifyItemChanged and notifyDataSetChanged,
        // so sections made visible by an earlier bind would otherwise stay on screen.
        setViewGone(holder);

        // tv_sub_title was hidden by setViewGone and comes back only for a non-empty hint.
        if (!question.getHintMessage().equals("")) {
            holder.tv_sub_title.setVisibility(View.VISIBLE);
            holder.tv_sub_title.setText(question.getHintMessage());
        }
        switch (type) {
            // #Rating
            case "rating":
                holder.ll_rating.setVisibility(View.VISIBLE);
                // max carries the star count as text: "10" gives ten stars with a maximum of 10,
                // an empty value falls back to five. A non-numeric max throws
                // NumberFormatException out of the bind.
                if (!fieldList.get(position).getMax().equals("")) {
                    holder.rb_rating.setNumStars(Integer.parseInt(fieldList.get(position).getMax()));
                    holder.rb_rating.setMax(Integer.parseInt(fieldList.get(position).getMax()));
                } else {
                    holder.rb_rating.setNumStars(5);
                    holder.rb_rating.setMax(5);
                }
                // The description line is shown only when it has text.
                if (fieldList.get(position).getDescription().equals(""))
                    holder.tv_rating_desc.setVisibility(View.GONE);
                else {
                    holder.tv_rating_desc.setVisibility(View.VISIBLE);
                    holder.tv_rating_desc.setText(fieldList.get(position).getDescription());
                }
                // editFlag 1 lets the user change the rating; any other value turns the bar into a
                // read-only indicator.
                if (question.getIsEditFlag() == 1) {
                    holder.rb_rating.setIsIndicator(false);
                } else {
                    holder.rb_rating.setIsIndicator(true);
                }
                // Ratings are stored as whole numbers in text form, e.g. "4". The clear link
                // appears only for optional, editable rows that already hold a rating.
                if (!fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.rb_rating.setRating(Integer.parseInt(fieldList.get(position).getAnswer().toString()));
                    if (question.getMandatory() != 1 && question.getIsEditFlag() == 1)
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                } else
                    holder.rb_rating.setRating(0);

                // Clearing empties the answer and rebinds just this row, which then takes the
                // empty branch above and sets the rating to 0.
                if (question.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(view -> {

                        holder.tv_master_clear.setVisibility(View.GONE);
                        fieldList.get(position).setAnswer("");
                        notifyItemChanged(position);
                    });
                }
                // Stores the rating truncated to an int as text, so 3.5 stars is saved as "3"; the
                // clear link reappears after a change on optional, editable rows.
                holder.rb_rating.setOnRatingBarChangeListener(new android.widget.RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        fieldList.get(position).setAnswer(String.valueOf((int) ratingBar.getRating()));
                        if (question.getMandatory() != 1 && question.getIsEditFlag() == 1)
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                });
                break;

            // #Text
            case "editable_text":
            // Plain text and editable_text share one single-line input; the hint comes from
            // placeholder and the saved answer is put back into the field.
            case "text":

                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    // A non-empty max becomes a length rule: max "50" is passed to
                    // InputUtils.setValidate as "LEN_50".
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                // editFlag 1 enables typing; any other value disables the field and its clicks.
                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_edit.setEnabled(true);
                    holder.et_survey_edit.setClickable(true);
                } else {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }

                // Each change stores the trimmed text as the answer, so the model is current
                // without a separate save step.
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // #Multiline Input
            case "text_area":
                // Multi-line input in et_text_area, with the same hint, saved-answer restore and
                // LEN_ rule from max as the single-line types.
                holder.et_text_area.setHint(question.getPlaceholder());
                holder.et_text_area.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_text_area.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                // Non-editable rows lose focusability instead of being disabled; only editable
                // rows get the three-line height.
                if (question.getIsEditFlag() == 1) {
                    holder.et_text_area.setClickable(true);
                    holder.et_text_area.setFocusable(true);
                    holder.et_text_area.setFocusableInTouchMode(true);
                    holder.et_text_area.setLines(3);
                } else {
                    holder.et_text_area.setClickable(false);
                    holder.et_text_area.setFocusable(false);
                    holder.et_text_area.setFocusableInTouchMode(false);
                }

                holder.et_text_area.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores the trimmed text on each change.
                        question.setAnswer("" + holder.et_text_area.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.et_text_area.setVisibility(View.VISIBLE);
                break;

            // #Integer
            case "number":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                // TYPE_CLASS_NUMBER limits the keyboard to digits; the max length rule works as
                // for text.
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_edit.setEnabled(true);
                    holder.et_survey_edit.setClickable(true);
                } else {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }

                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Number answers keep the raw text, without trimming.
                        question.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // #Decimal
            case "decimal_number":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                // Decimal keyboard; this type applies no length filter from max.
                holder.et_survey_edit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_edit.setEnabled(true);
                    holder.et_survey_edit.setClickable(true);
                } else {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }

                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores the raw text without trimming.
                        question.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // #Alphabet
            case "text_char":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setText(question.getAnswer().toString());
                // Name-character rule with an optional length rule: max "30" gives InputUtils.NAME
                // plus "LEN_30", while an empty max applies InputUtils.NAME alone.
                if (!question.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_" + question.getMax()));
                } else
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.NAME));

                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_edit.setEnabled(true);
                    holder.et_survey_edit.setClickable(true);
                } else {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }

                // Stores the trimmed text on each change.
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // #Alphanumeric
            case "alpha_number":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                // Text keyboard with the alphanumeric rule, plus a LEN_ rule when max is set,
                // built the same way as text_char.
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + question.getMax()));
                } else
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));

                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_edit.setEnabled(true);
                    holder.et_survey_edit.setClickable(true);
                } else {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }

                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // #Barcode
            case "barcode":
                // An empty answer shows the tap-to-scan placeholder and its optional description;
                // a scanned value shows its text instead.
                if (question.getAnswer().equals("")) {
                    holder.ll_dummy_QRScanner.setVisibility(View.VISIBLE);
                    holder.rl_scanner_content.setVisibility(View.GONE);
                    if (!question.getDescription().equals("")) {
                        holder.tv_scanner_desc.setVisibility(View.VISIBLE);
                        holder.tv_scanner_desc.setText(question.getDescription());
                    }
                    holder.ll_dummy_QRScanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Scanning is delegated to the host with this row's position, only for
                            // editable rows; with any other host the tap does nothing.
                            if (activity instanceof SeparationSurveyActivity) {
                                if (question.getIsEditFlag() == 1) {
                                    ((SeparationSurveyActivity) activity).callBarcode(position);
                                }
                            }
                        }
                    });
                } else {
                    holder.ll_dummy_QRScanner.setVisibility(View.GONE);
                    holder.rl_scanner_content.setVisibility(View.VISIBLE);
                    holder.tv_scanner_details.setText(question.getAnswer().toString());
                    // The close icon is offered only on editable rows.
                    if (question.getIsEditFlag() == 1) {
                        holder.iv_scanner_close.setVisibility(View.VISIBLE);
                    } else
                        holder.iv_scanner_close.setVisibility(View.GONE);
                    holder.iv_scanner_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the scanned value and rebinds every row, so this one falls
                            // back to the placeholder.
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;

            // #Radio Button
            case "radio":
                // Buttons are rebuilt on every bind, so the ones added by an earlier bind are
                // removed before the current options go in.
                holder.rg_survey_modetravel_radiogroup.removeAllViews();
                holder.rg_survey_modetravel_radiogroup.removeAllViewsInLayout();
                holder.rg_survey_modetravel_radiogroup.invalidate();
                ListDialogResponse listDialogResponse;
                for (int i = 0; i < question.getValues().size(); i++) {
                    listDialogResponse = question.getValues().get(i);
                    RadioButton rdbtn = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.row_survey_radio, null);
                    // A button's id is its index in values, which lets onCheckedChanged index
                    // values directly: the third option gets id 2.
                    rdbtn.setId(i);
                    rdbtn.setText(listDialogResponse.getName());
                    if (question.getIsEditFlag() == 1) {
                        rdbtn.setEnabled(true);
                    } else {
                        rdbtn.setEnabled(false);
                    }
                    // Selection state lives in each value's selected flag, "1" meaning checked;
                    // the clear link shows for optional, editable rows with a checked option.
                    if (question.getValues().get(i).getSelected().equals("1")) {
                        rdbtn.setChecked(true);
                        if (question.getMandatory() != 1 && question.getIsEditFlag() == 1)
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                    } else
                        rdbtn.setChecked(false);
                    holder.rg_survey_modetravel_radiogroup.addView(rdbtn);
                }

                // Clearing empties the answer and the selected flags of all values, then rebinds
                // this row with nothing checked.
                if (question.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(view -> {
                        fieldList.get(position).setAnswer("");
                        holder.tv_master_clear.setVisibility(View.GONE);
                        for (ListDialogResponse modeDialogResponse : question.getValues()) {
                            modeDialogResponse.setSelected("");
                        }
                        notifyItemChanged(position);
                    });
                }
                // On a pick every flag goes to "0" and only the chosen index to "1", so one value
                // stays selected; the answer becomes that value's id, not its label.
                holder.rg_survey_modetravel_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        for (ListDialogResponse modeDialogResponse : question.getValues()) {
                            modeDialogResponse.setSelected("0");
                        }
                        RadioButton rb = radioGroup.findViewById(i);
                        if (null != rb) {
                            rb.setChecked(true);
                        }
                        question.getValues().get(i).setSelected("1");
                        fieldList.get(position).setAnswer("" + question.getValues().get(i).getId());
                        if (question.getMandatory() != 1 && question.getIsEditFlag() == 1)
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                });
                holder.rg_survey_modetravel_radiogroup.setVisibility(View.VISIBLE);
                break;

            // #Drop down
            case "drop_down_single":
            case "dropdown":
            case "site_selection":
            case "tax":
                holder.tv_survey_spinner.setVisibility(View.VISIBLE);
                // Drop-down family: site_selection opens a site dialog, the others a bottom-sheet
                // list, and tax picks also recompute the claim total.
                final String typeString = type;
                // A new list over the same value objects, so setSelected calls made through it
                // change the flags inside question.
                final List<ListDialogResponse> sessionList = new ArrayList<>();
                sessionList.addAll(question.getValues());
                holder.tv_survey_spinner.setHint(question.getPlaceholder());
                // serviceCallFlag 1 means answers use the value's idValue instead of its id, both
                // when restoring below and, outside beat-outlet mode, when picking.
                boolean hasIdValue = question.getServiceCallFlag() == 1;
                // Optional rows clear by emptying the answer and all selected flags, then
                // rebinding this row.
                if (question.getMandatory() != 1)
                    holder.tv_master_clear.setOnClickListener(view -> {
                        fieldList.get(position).setAnswer("");
                        holder.tv_master_clear.setVisibility(View.GONE);
                        for (ListDialogResponse modeDialogResponse : question.getValues()) {
                            modeDialogResponse.setSelected("");
                        }
                        notifyItemChanged(position);
                    });

                // editFlag 1 keeps the drop-down text clickable; otherwise it is disabled.
                if (question.getIsEditFlag() == 1) {
                    holder.tv_survey_spinner.setEnabled(true);
                    holder.tv_survey_spinner.setClickable(true);
                } else {
                    holder.tv_survey_spinner.setEnabled(false);
                    holder.tv_survey_spinner.setClickable(false);
                }
                // Restores the first value flagged "1": its name becomes the text and the answer
                // is rewritten from it. With no flagged value the answer is left untouched and,
                // for a non-empty list, the text is blanked.
                for (int i = 0; i < sessionList.size(); i++) {
                    if (sessionList.get(i).getSelected().equals("1")) {
                        holder.tv_survey_spinner.setText("" + sessionList.get(i).getName());
                        if (hasIdValue) {
                            question.setAnswer("" + sessionList.get(i).getIdValue());
                        } else {
                            question.setAnswer("" + sessionList.get(i).getId());
                        }
                        if (question.getMandatory() != 1)
                            if (question.getIsEditFlag() == 1)
                                holder.tv_master_clear.setVisibility(View.VISIBLE);
                        break;
                    } else
                        holder.tv_survey_spinner.setText("");

                }
                holder.tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // site_selection uses its own dialog, which returns the chosen site as
                        // JSON.
                        if (typeString.equals("site_selection")) {
                            new SiteSelectionTypeDialog(activity, new DialogCallBackClickStringListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int position, String data) {
                                    dialog.dismiss();
                                    // A parsed site sets its branch name as text and its id as the
                                    // answer; a null parse leaves both unchanged. The selected
                                    // flags are not touched on this path.
                                    SiteSelectionTypeResponse.Response siteTypeData = NativeUtils.jsonToPojoParser(data, SiteSelectionTypeResponse.Response.class);
                                    if (siteTypeData != null) {
                                        holder.tv_survey_spinner.setText("" + siteTypeData.getBranchName());
                                        question.setAnswer("" + siteTypeData.getId());
                                    }
                                }
                            }).show();
                        } else {
                            // Other drop-down types list sessionList in a CommonListBottomSheet
                            // titled with the select string.
                            CommonListBottomSheet commonListBottonsheet = new CommonListBottomSheet(activity, activity.getString(R.string.select), false, "", sessionList, new OnItemRecycleViewClickListener() {
                                @Override
                                public void onItemClick(View v, int dialogPosition) {
                                    holder.tv_survey_spinner.setText("" + sessionList.get(dialogPosition).getName());
                                    // Only the picked entry keeps "1", which the restore loop
                                    // above finds on the next bind.
                                    for (int i = 0; i < sessionList.size(); i++) {
                                        sessionList.get(i).setSelected("0");
                                    }
                                    sessionList.get(dialogPosition).setSelected("1");
                                    if (question.getMandatory() != 1) {
                                        if (question.getIsEditFlag() == 1)
                                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                                    }
                                    // Beat-outlet rows store the id. With referFlag 1 the callback
                                    // first gets the question id, then is asked to call the
                                    // referral URL with the input key and the picked id.
                                    if (fromBeatOutlet) {
                                        question.setAnswer("" + sessionList.get(dialogPosition).getId());
                                        if (question.getReferFlag() == 1) {
                                            beatAddOutletCallBack.setQuestionId(question.getQuestionId());
                                            beatAddOutletCallBack.callApi(question.getReferUrl(),
                                                    question.getInputKey(),
                                                    String.valueOf(sessionList.get(dialogPosition).getId()));
                                        }
                                    } else {
                                        // Otherwise serviceCallFlag 1 stores idValue and asks
                                        // claimCallBack to load data for it with this question's
                                        // id and claimTypePosition; other rows store the id.
                                        if (question.getServiceCallFlag() == 1) {
                                            question.setAnswer("" + sessionList.get(dialogPosition).getIdValue());
                                            claimCallBack.callDropDownMonthApi(sessionList.get(dialogPosition).getIdValue(), question.getQuestionId(), claimTypePosition);
                                        } else {
                                            question.setAnswer("" + sessionList.get(dialogPosition).getId());
                                        }
                                    }
                                    // A tax pick changes the tax percentage, so the claim total is
                                    // recomputed.
                                    if (typeString.equals("tax"))
                                        calculateTotalAmount();
                                }
                            });
                            commonListBottonsheet.show();
                        }
                    }
                });
                break;

            // #Email
            case "email":
                holder.et_survey_edit.setHint(question.getPlaceholder());
                // Text keyboard with the email variation.
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    // The EMAIL rule, plus a LEN_ rule when max is set, as for the other filtered
                    // types.
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + question.getMax()));
                } else
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_edit.setEnabled(true);
                    holder.et_survey_edit.setClickable(true);
                } else {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }

                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        question.setAnswer("" + holder.et_survey_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            // #Phone Number Validation
            case "phone_number_validate":
                // OTP-verified phone row: the input sits in ll_validate, and the verify link is
                // shown only for editable rows.
                holder.ll_validate.setVisibility(View.VISIBLE);
                holder.et_survey_validate.setHint(question.getPlaceholder());
                holder.et_survey_validate.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_validate.setText(question.getAnswer().toString());
                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_validate.setClickable(true);
                    holder.et_survey_validate.setEnabled(true);
                    holder.tv_validate.setVisibility(View.VISIBLE);
                } else {
                    holder.et_survey_validate.setClickable(false);
                    holder.et_survey_validate.setEnabled(false);
                    holder.tv_validate.setVisibility(View.GONE);
                }
                // A validated row shows the Verified label and gets no verify click in this bind.
                if (question.getValidated()) {
                    holder.tv_validate.setText("Verified");
                    holder.tv_validate.setTextColor(Color.parseColor("#39b449"));
                } else {
                    holder.tv_validate.setTextColor(Color.parseColor("#3d85f9"));
                    // The description line is set when present and hidden when empty.
                    if (!question.getDescription().equals("")) {
                        holder.tv_validate_desc.setText(question.getDescription());
                    } else
                        holder.tv_validate_desc.setVisibility(View.GONE);
                    holder.tv_validate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Verification is delegated to the host's OTP dialog with
                            // "PHONE_NUMBER"; checking getValidated at tap time stops further
                            // requests once the row is verified.
                            if (activity instanceof SeparationSurveyActivity && !question.getValidated()) {
                                ((SeparationSurveyActivity) activity).callOtpDialog(position, "PHONE_NUMBER");
                            }
                        }
                    });
                }
                holder.et_survey_validate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores the trimmed number on each change.
                        question.setAnswer("" + holder.et_survey_validate.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;

            // #Email Validation
            case "email_validate":
                // Same flow as the phone row, with an email keyboard and "EMAIL" passed to the OTP
                // dialog.
                holder.ll_validate.setVisibility(View.VISIBLE);
                holder.et_survey_validate.setHint(question.getPlaceholder());
                holder.et_survey_validate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_survey_validate.setText(question.getAnswer().toString());
                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_validate.setClickable(true);
                    holder.et_survey_validate.setEnabled(true);
                    holder.tv_validate.setVisibility(View.VISIBLE);
                } else {
                    holder.et_survey_validate.setClickable(false);
                    holder.et_survey_validate.setEnabled(false);
                    holder.tv_validate.setVisibility(View.GONE);
                }
                if (question.getValidated()) {
                    holder.tv_validate.setText("Verified");
                    holder.tv_validate.setTextColor(Color.parseColor("#39b449"));
                } else {
                    holder.tv_validate.setTextColor(Color.parseColor("#3d85f9"));
                    if (!question.getDescription().equals("")) {
                        holder.tv_validate_desc.setText(question.getDescription());
                    } else
                        holder.tv_validate_desc.setVisibility(View.GONE);
                    holder.tv_validate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof SeparationSurveyActivity && !question.getValidated()) {
                                ((SeparationSurveyActivity) activity).callOtpDialog(position, "EMAIL");
                            }
                        }
                    });
                }
                holder.et_survey_validate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores the trimmed address on each change.
                        question.setAnswer("" + holder.et_survey_validate.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;

            // #Amount
            case "amount":
                // Decimal input for amounts; a non-empty max is only shown as a label here, "Max
                // Amount : " followed by the currency and the max, not applied as a filter.
                holder.et_survey_edit.setHint(question.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.tv_max_amount.setVisibility(View.VISIBLE);
                    holder.tv_max_amount.setText("Max Amount : " + NativeUtils.getCurrencyType() + " " + question.getMax());
                }
                if (question.getIsEditFlag() == 1) {
                    holder.et_survey_edit.setEnabled(true);
                    holder.et_survey_edit.setClickable(true);
                } else {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Amount answers keep the raw text, without trimming.
                        question.setAnswer("" + holder.et_survey_edit.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
                break;

            case "image":
            case "image_with_camera":
            case "image_with_gallery":
                // Single-image rows: ll_profile shows either the empty placeholder or the image
                // loaded from the answer.
                holder.ll_profile.setVisibility(View.VISIBLE);
                holder.tv_profile_title.setVisibility(View.GONE);
                holder.tv_profile_desc.setVisibility(View.GONE);
                // Subtitle and description were hidden just above and come back only with text.
                if (!question.getSubTitle().equals("")) {
                    holder.tv_profile_title.setVisibility(View.VISIBLE);
                    holder.tv_profile_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_profile_desc.setVisibility(View.VISIBLE);
                    holder.tv_profile_desc.setText(question.getDescription());
                }

                // Empty answer: gallery and plain image types show the upload icon and text,
                // image_with_camera the capture icon and text.
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.rl_profile_image.setVisibility(View.GONE);
                    if (type.equals("image_with_gallery") || type.equals("image")) {
                        holder.iv_empty_profile.setImageResource(R.drawable.upload_survey);
                        holder.tv_empty_profile.setText("Upload Image");
                    } else {
                        holder.iv_empty_profile.setImageResource(R.drawable.camera_survey);
                        holder.tv_empty_profile.setText("Capture Image");
                    }
                    // Editable rows get the tappable placeholder; others get the no-image text
                    // instead.
                    if (question.getIsEditFlag() == 1) {
                        holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                        holder.tv_no_profile.setVisibility(View.GONE);
                    } else {
                        holder.ll_empty_profile_image.setVisibility(View.GONE);
                        holder.tv_no_profile.setVisibility(View.VISIBLE);
                    }
                    holder.ll_empty_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof SeparationSurveyActivity) {
                                // The attachment type is recorded in NativeUtils before the host's
                                // picker is opened for this position.
                                NativeUtils.setAttachmentType(type);
                                ((SeparationSurveyActivity) activity).callIntentPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);
                    // The answer is passed to ImageUtils.loadImage as the image source, and the
                    // label is its last path segment: "a/b/photo.jpg" shows "photo.jpg", and an
                    // answer without "/" is shown whole.
                    ImageUtils.loadImage(activity, holder.iv_profile_image, fieldList.get(position).getAnswer().toString(), false, false);
                    String[] tokens = fieldList.get(position).getAnswer().toString().split("/");
                    if (tokens.length > 0) {
                        holder.tv_file_name_profile.setText(tokens[tokens.length - 1]);
                    }
                    holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the image opens the picker again to replace it, only on
                            // editable rows.
                            if (question.getIsEditFlag() == 1) {
                                if (activity instanceof SeparationSurveyActivity) {
                                    NativeUtils.setAttachmentType(type);
                                    ((SeparationSurveyActivity) activity).callIntentPicker(position);
                                }
                            }
                        }
                    });
                    if (question.getIsEditFlag() == 1) {
                        holder.iv_profile_close.setVisibility(View.VISIBLE);
                    } else
                        holder.iv_profile_close.setVisibility(View.GONE);
                    holder.iv_profile_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removing empties the answer and rebinds every row so the placeholder
                            // returns.
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;

            case "attachment":
            case "multiple_image":
            case "multiple_image_with_camera":
            case "multiple_image_with_gallery":
            case "pdf":
                // Multi-file rows: a List answer is shown through a nested SurveyUploadAdapter,
                // while an empty answer shows an upload placeholder.
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // Both "" and "[]" count as empty; "[]" is what an empty list's toString returns.
                if (fieldList.get(position).getAnswer().toString().equals("") || fieldList.get(position).getAnswer().toString().equals("[]")) {
                    holder.rv_upload.setVisibility(View.GONE);

                    // multiple_image, attachment and multiple_image_with_gallery show the upload
                    // icon, multiple_image_with_camera the capture icon, and pdf the
                    // attach-document icon.
                    if (type.equals("multiple_image") || type.equals("attachment") || type.equals("multiple_image_with_gallery")) {
                        holder.iv_empty_attachment.setImageResource(R.drawable.upload_survey);
                        holder.tv_empty_attachment.setText("Upload Image");
                    } else if (type.equals("multiple_image_with_camera")) {
                        holder.iv_empty_attachment.setImageResource(R.drawable.camera_survey);
                        holder.tv_empty_attachment.setText("Capture Image");
                    } else {
                        holder.iv_empty_attachment.setImageResource(R.drawable.attach_survey);
                        holder.tv_empty_attachment.setText("Attach Doc");
                    }
                    // Editable rows get the tappable placeholder; others get the empty-upload
                    // text.
                    if (question.getIsEditFlag() == 1) {
                        holder.ll_empty_upload.setVisibility(View.VISIBLE);
                        holder.tv_empty_upload.setVisibility(View.GONE);
                    } else {
                        holder.ll_empty_upload.setVisibility(View.GONE);
                        holder.tv_empty_upload.setVisibility(View.VISIBLE);
                    }
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof SeparationSurveyActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((SeparationSurveyActivity) activity).callIntentPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<>();
                    // Only a List answer is shown; any other non-empty answer leaves list empty.
                    if (question.getAnswer() instanceof List) {
                        list = (List<String>) question.getAnswer();
                    }
                    // Editable rows get an "EMPTY" entry appended to the answer list itself.
                    // Checking the last entry keeps rebinding from adding another one: [a, b]
                    // becomes [a, b, EMPTY] once and stays that way.
                    if (list.size() > 0)
                        if (!list.get((list.size()) - 1).equals("EMPTY") && question.getIsEditFlag() == 1)
                            list.add("EMPTY");
                    // The nested adapter receives the list together with the row position, the
                    // edit permission and the type.
                    SurveyUploadAdapter adapter = new SurveyUploadAdapter(activity, list, position, question.getIsEditFlag() == 1, type);
                    holder.rv_upload.setAdapter(adapter);
                }
                break;

            // #Tile Layout
            case "header":
                // A header hides the row's content card and shows the placeholder as the heading
                // text.
                holder.ll_content.setVisibility(View.GONE);
                holder.tv_heading.setVisibility(View.VISIBLE);
                holder.tv_heading.setText(question.getPlaceholder());
                break;

            // #Claims
            case "per_km_cost":
                // Claim block: the title is hidden by passing empty text, and the two inputs get
                // their own labels, each with an asterisk.
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_per_km_cost.setVisibility(View.VISIBLE);
                setSuperscriptTextForValidation(holder.tv_title, "", "");
                setSuperscriptTextForValidation(holder.tv_per_km_text, "Per km cost", "1");
                setSuperscriptTextForValidation(holder.tv_total_km_travelled_text, "Total km travelled", "1");
                // A non-empty max is this row's rate, so the max-amount label is hidden.
                if (!question.getMax().equals(""))
                    holder.tv_claim_max_amount.setVisibility(View.GONE);
                // Hands the km field to the callback on every bind of this row.
                claimCallBack.setView(holder.et_total_km_travelled);

                // disabled 1, or an editFlag other than 1, locks the km input and swaps in the
                // disabled background.
                if (question.getDisabled() == 1 || question.getIsEditFlag() != 1) {
                    holder.et_total_km_travelled.setEnabled(false);
                    holder.et_total_km_travelled.setClickable(false);
                    holder.et_total_km_travelled.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_corner_stroke_disabled));
                } else {
                    holder.et_total_km_travelled.setEnabled(true);
                    holder.et_total_km_travelled.setClickable(true);
                    holder.et_total_km_travelled.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_corner_stroke_divider_trans));
                }
                // The per-km rate is the max, shown in a field with the disabled background and
                // stored in perKmDayBillCost; a non-numeric max leaves the rate 0.
                holder.et_per_km_cost.setText(question.getMax());
                holder.et_per_km_cost.setBackground(activity.getResources().getDrawable(R.drawable.rectangle_corner_stroke_disabled));
                try {
                    perKmDayBillCost = Double.valueOf(question.getMax());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    perKmDayBillCost = 0;
                }


                // The watcher from an earlier bind is removed first, so each holder keeps a single
                // km watcher feeding the total.
                if (holder.kmWatcher != null)
                    holder.et_total_km_travelled.removeTextChangedListener(holder.kmWatcher);
                holder.et_total_km_travelled.addTextChangedListener(holder.kmWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // Typed km is stored as a double string, "12" becoming "12.0"; empty
                            // or invalid text stores "0.0". Each change recomputes the total, e.g.
                            // 12 km at rate 8 gives 96.0 before tax.
                            double total_km_travelled = Double.valueOf(s.toString());
                            question.setAnswer("" + String.valueOf(total_km_travelled));
                        } catch (NumberFormatException e) {
                            question.setAnswer("0.0");
                            e.printStackTrace();
                        }
                        calculateTotalAmount();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;
            case "per_day_cost":
                // Per-day block: the start and end dates give an inclusive day count that
                // calculationLogic multiplies by the daily rate taken from max.
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_per_day_cost.setVisibility(View.VISIBLE);
                setSuperscriptTextForValidation(holder.tv_title, "", "");
                setSuperscriptTextForValidation(holder.tv_per_day_text, "Per day cost", "1");
                setSuperscriptTextForValidation(holder.tv_day_startend_text, "Select the start & end days", "1");
                setSuperscriptTextForValidation(holder.tv_total_days_travelled_text, "Total days travelled", "1");
                // editFlag 1 enables both date fields and the day count; any other value locks all
                // three.
                if (question.getIsEditFlag() == 1) {
                    holder.tv_start_claims_from.setClickable(true);
                    holder.tv_start_claims_from.setEnabled(true);
                    holder.tv_start_claims_to.setClickable(true);
                    holder.tv_start_claims_to.setEnabled(true);
                    holder.et_total_days_travelled.setClickable(true);
                    holder.et_total_days_travelled.setEnabled(true);
                } else {
                    holder.tv_start_claims_from.setClickable(false);
                    holder.tv_start_claims_from.setEnabled(false);
                    holder.tv_start_claims_to.setClickable(false);
                    holder.tv_start_claims_to.setEnabled(false);
                    holder.et_total_days_travelled.setClickable(false);
                    holder.et_total_days_travelled.setEnabled(false);
                }
                if (!question.getMax().equals(""))
                    holder.tv_claim_max_amount.setVisibility(View.GONE);

                holder.tv_start_claims_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_start_claims_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                // Shows the adapter-wide daysdifference rather than a value read from this row's
                // answer.
                holder.et_total_days_travelled.setText(String.valueOf(daysdifference));
                holder.et_per_day_cost.setText(question.getMax());
                // The daily rate comes from max; a non-numeric max leaves it 0.
                try {
                    perKmDayBillCost = Double.valueOf(question.getMax());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    perKmDayBillCost = 0;
                }
                holder.tv_start_claims_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking the start opens the "from_to" date picker, which clears the end
                        // date and then opens the end picker by itself.
                        showDatePicker(holder.tv_start_claims_from, holder.tv_start_claims_to, question, holder.tv_master_clear, "from_to");
                    }
                });

                holder.tv_start_claims_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No end date can be chosen until a start date is stored.
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_date), false);
                            return;
                        }
                        // The dialog is asynchronous, so the count below uses the from/to details
                        // already stored at tap time; showDatePicker's "to" branch recomputes once
                        // the user picks.
                        showDatePicker(holder.tv_start_claims_from, holder.tv_start_claims_to, question, holder.tv_master_clear, "to");
                        if (!question.getFromDetails().equals("") && !question.getToDetails().equals("")) {
                            daysdifference = calculateDaysDifference(question.getFromDetails(), question.getToDetails());
                        }
                        int totalDays = 0;
                        try {
                            totalDays = daysdifference;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Stores and shows the count, then recomputes the total.
                        question.setAnswer(String.valueOf(totalDays));
                        holder.et_total_days_travelled.setText(String.valueOf(totalDays));
                        calculateTotalAmount();
                    }
                });

                break;
            case "claim_amount":
                // Read-only total: an empty answer shows 0 with the currency; otherwise the answer
                // written by calculationLogic, such as "1475.0", is shown.
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_total_claim_amount.setVisibility(View.VISIBLE);
                setSuperscriptTextForValidation(holder.tv_title, "", "");
                if (question.getAnswer().equals("")) {
                    holder.tv_total_claim_amount.setText(NativeUtils.getCurrencyType() + " " + String.valueOf(0));
                } else
                    holder.tv_total_claim_amount.setText(NativeUtils.getCurrencyType() + " " + question.getAnswer().toString());
                break;
            case "bill_amount":
                // Bill block: the typed bill amount is itself the base of the claim total.
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_bill_amount.setVisibility(View.VISIBLE);
                // editFlag 1 enables the bill input; any other value locks it.
                if (question.getIsEditFlag() == 1) {
                    holder.et_bill_amount.setClickable(true);
                    holder.et_bill_amount.setEnabled(true);
                } else {
                    holder.et_bill_amount.setClickable(false);
                    holder.et_bill_amount.setEnabled(false);
                }
                // A non-empty max is shown as the bill limit and also enforced in afterTextChanged
                // below.
                if (!question.getMax().equals("")) {
                    holder.tv_claim_max_amount.setVisibility(View.VISIBLE);
                    holder.tv_claim_max_amount.setText("Max bill Amount : " + NativeUtils.getCurrencyType() + " " + question.getMax());
                }

                // Removes the watcher from an earlier bind so one edit is not handled twice.
                if (holder.billWatcher != null)
                    holder.et_bill_amount.removeTextChangedListener(holder.billWatcher);
                holder.et_bill_amount.addTextChangedListener(holder.billWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // The typed bill becomes both the answer and perKmDayBillCost; invalid
                            // text stores "0.0" and zeroes the amount.
                            perKmDayBillCost = Double.valueOf(s.toString());
                            question.setAnswer("" + String.valueOf(perKmDayBillCost));
                        } catch (NumberFormatException e) {
                            question.setAnswer("0.0");
                            perKmDayBillCost = 0;
                            e.printStackTrace();
                        }
                        calculateTotalAmount();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clamp the entered bill amount to the configured maximum
                        if (!question.getMax().equals("") && perKmDayBillCost > (Double.valueOf(question.getMax()))) {
                            // The watcher detaches itself while replacing the text so the replace
                            // does not run it again. Example: max "500" with "650" typed leaves
                            // 500 in the field and in perKmDayBillCost before the total is
                            // recomputed.
                            holder.et_bill_amount.removeTextChangedListener(this);
                            s.replace(0, s.toString().length(), question.getMax());
                            holder.et_bill_amount.addTextChangedListener(this);
                            perKmDayBillCost = Double.valueOf(question.getMax());
                            calculateTotalAmount();
                        }
                    }
                });
                break;

            // #Address #Location
            case "gps_without_address":
            case "gps":
                // Location rows: the answer is a List whose first entry is shown underlined and
                // whose second entry, when present and non-empty, is shown as the address line.
                holder.ll_gps.setVisibility(View.VISIBLE);
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.rl_gps_content.setVisibility(View.GONE);
                    holder.tv_master_clear.setVisibility(View.GONE);
                    // Editable rows get the tappable placeholder; others get the no-location text.
                    if (question.getIsEditFlag() == 1) {
                        holder.ll_empty_gps.setVisibility(View.VISIBLE);
                        holder.tv_no_gps.setVisibility(View.GONE);
                    } else {
                        holder.ll_empty_gps.setVisibility(View.GONE);
                        holder.tv_no_gps.setVisibility(View.VISIBLE);
                    }
                    holder.ll_empty_gps_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Capturing the location is delegated to the host's picker for this
                            // position.
                            if (activity instanceof SeparationSurveyActivity) {
                                ((SeparationSurveyActivity) activity).callGpsPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_gps.setVisibility(View.GONE);
                    holder.rl_gps_content.setVisibility(View.VISIBLE);
                    holder.tv_master_clear.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<>();
                    if (question.getAnswer() instanceof List) {
                        list = (List<String>) question.getAnswer();
                    }
                    if (list.size() > 0) {
                        holder.tv_gps_value.setText(Html.fromHtml("<u>" + list.get(0) + "</u>"));
                        holder.tv_gps_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the value opens the host's location view, only on
                                // editable rows.
                                if (question.getIsEditFlag() == 1) {
                                    if (activity instanceof SeparationSurveyActivity) {
                                        ((SeparationSurveyActivity) activity).callGpsView(position);
                                    }
                                }
                            }
                        });
                    }
                    if (list.size() > 1 && !list.get(1).equals("")) {
                        holder.tv_gps_address.setVisibility(View.VISIBLE);
                        holder.tv_gps_address.setText(list.get(1));
                    } else
                        holder.tv_gps_address.setVisibility(View.GONE);
                    // The close icon and clear link appear together, and only on editable rows.
                    if (question.getIsEditFlag() == 1) {
                        holder.iv_gps_close.setVisibility(View.VISIBLE);
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_gps_close.setVisibility(View.GONE);
                        holder.tv_master_clear.setVisibility(View.GONE);
                    }
                    // The close icon and the clear link do the same thing: empty the answer and
                    // rebind every row.
                    holder.iv_gps_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                    holder.tv_master_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;

            case "signature":
                // Signature: an empty answer shows a placeholder whose text says whether signing
                // is possible, and a stored answer is loaded as an image.
                if (question.getAnswer().equals("")) {
                    holder.ll_dummy_signature.setVisibility(View.VISIBLE);
                    holder.rl_signature_content.setVisibility(View.GONE);
                    holder.tv_master_clear.setVisibility(View.GONE);
                    if (!question.getDescription().equals("")) {
                        holder.tv_signature_desc.setVisibility(View.VISIBLE);
                        holder.tv_signature_desc.setText(question.getDescription());
                    }
                    if (question.getIsEditFlag() == 1)
                        holder.tv_dummy_sign.setText("Tap Here to Sign");
                    else
                        holder.tv_dummy_sign.setText("No Sign Available");

                    holder.ll_dummy_signature.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof SeparationSurveyActivity) {
                                // Only editable rows reach the host's signature screen.
                                if (question.getIsEditFlag() == 1)
                                    ((SeparationSurveyActivity) activity).callSignature(position);
                            }
                        }
                    });
                } else {
                    holder.ll_dummy_signature.setVisibility(View.GONE);
                    holder.rl_signature_content.setVisibility(View.VISIBLE);
                    if (question.getIsEditFlag() == 1) {
                        holder.iv_signature_close.setVisibility(View.VISIBLE);
                    } else
                        holder.iv_signature_close.setVisibility(View.GONE);
                    ImageUtils.loadImage(activity, holder.iv_signature, question.getAnswer().toString(), false, false);
                    holder.iv_signature_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removing empties the answer and rebinds every row.
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            // #Date
            case "date":
                // Single date: the end part of the start/end section is hidden, and the answer is
                // one yyyy-MM-dd string mirrored into fromDetails.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                if (!question.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(question.getDescription());
                }

                holder.tv_start_end_from.setHint(question.getPlaceholder());
                if (question.getIsEditFlag() == 1) {
                    holder.tv_start_end_from.setEnabled(true);
                    holder.tv_start_end_from.setClickable(true);
                } else {
                    holder.tv_start_end_from.setEnabled(false);
                    holder.tv_start_end_from.setClickable(false);
                }
                // fromDetails is synced from the answer on every bind so the picker sees the
                // stored date; an answer that fails to parse leaves the text from before.
                if (!question.getAnswer().toString().equals("")) {
                    question.setFromDetails(question.getAnswer().toString());
                    if (question.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    try {
                        holder.tv_start_end_from.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(question.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    question.setFromDetails("");
                    holder.tv_start_end_from.setText("");
                }
                // Optional rows clear by emptying the answer and rebinding this row.
                if (question.getMandatory() != 1)
                    holder.tv_master_clear.setOnClickListener(view -> {
                        holder.tv_master_clear.setVisibility(View.GONE);
                        fieldList.get(position).setAnswer("");
                        notifyItemChanged(position);
                    });
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the date picker in "from" mode, which writes the date to both the
                        // answer and fromDetails.
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, holder.tv_master_clear, "from");
                    }
                });
                break;

            // #Time
            case "time":

                // Single time: the same layout as the date row with the time icon; the answer is
                // one "HH:mm:ss" string.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                if (!question.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(question.getDescription());
                }

                holder.tv_start_end_from.setHint(question.getPlaceholder());
                if (question.getIsEditFlag() == 1) {
                    holder.tv_start_end_from.setEnabled(true);
                    holder.tv_start_end_from.setClickable(true);
                } else {
                    holder.tv_start_end_from.setEnabled(false);
                    holder.tv_start_end_from.setClickable(false);
                }
                if (!question.getAnswer().toString().equals("")) {
                    question.setFromDetails(question.getAnswer().toString());
                    if (question.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    try {
                        // A stored "14:05:00" is shown as "02:05" followed by the locale's PM
                        // marker.
                        holder.tv_start_end_from.setText(sdf_show_time.format(sdf_time.parse(question.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    question.setFromDetails("");
                    holder.tv_start_end_from.setText("");
                }
                if (question.getMandatory() != 1)
                    holder.tv_master_clear.setOnClickListener(view -> {
                        holder.tv_master_clear.setVisibility(View.GONE);
                        fieldList.get(position).setAnswer("");
                        notifyItemChanged(position);
                    });
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the time picker in "from" mode, which stores "HH:mm:ss" as both
                        // answer and fromDetails.
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, holder.tv_master_clear, "from");
                    }
                });
                break;

            case "date_time":
            case "datetime":
                // Date plus time stored as one "yyyy-MM-dd HH:mm:ss" answer; only the from half of
                // the section is used.
                holder.ll_ft_start_end.setVisibility(View.VISIBLE);
                holder.tv_ft_start_end_desc.setVisibility(View.GONE);
                holder.ll_to_start_end.setVisibility(View.GONE);
                holder.tv_from_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_from_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);

                if (!question.getSubTitle().equals("")) {
                    holder.tv_ft_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_ft_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_desc.setText(question.getDescription());
                }
                // The stored value is split into fromDetails for the date and toDetails for the
                // time, so a time part "14:05:00" goes to toDetails. A parse failure leaves the
                // detail from an earlier bind in place.
                if (!question.getAnswer().toString().equals("")) {
                    try {
                        question.setFromDetails(sdf_sql.format(sdf_date_time.parse(question.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        question.setToDetails(sdf_time.format(sdf_date_time.parse(question.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (question.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    if (!question.getFromDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_date.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(question.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!question.getToDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_time.setText(sdf_show_time.format(sdf_time.parse(question.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    question.setFromDetails("");
                    question.setToDetails("");
                    holder.tv_from_start_end_date.setText("");
                    holder.tv_from_start_end_time.setText("");
                }
                // Optional rows clear by emptying the answer and rebinding this row.
                if (question.getMandatory() != 1)
                    holder.tv_master_clear.setOnClickListener(view -> {
                        holder.tv_master_clear.setVisibility(View.GONE);
                        fieldList.get(position).setAnswer("");
                        notifyItemChanged(position);
                    });

                holder.tv_from_start_end_date.setHint(activity.getString(R.string.date));
                holder.tv_from_start_end_time.setHint(activity.getString(R.string.time));
                if (question.getIsEditFlag() == 1) {
                    holder.tv_from_start_end_date.setEnabled(true);
                    holder.tv_from_start_end_date.setClickable(true);
                    holder.tv_from_start_end_time.setEnabled(true);
                    holder.tv_from_start_end_time.setClickable(true);
                } else {
                    holder.tv_from_start_end_date.setEnabled(false);
                    holder.tv_from_start_end_date.setClickable(false);
                    holder.tv_from_start_end_time.setEnabled(false);
                    holder.tv_from_start_end_time.setClickable(false);
                }
                // Picking the date clears the time and the answer, then opens the time picker in
                // "date_time_to" mode.
                holder.tv_from_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, question, holder.tv_master_clear, "date_time");
                    }
                });
                holder.tv_from_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A time needs a date first, because the answer is built as the date, a
                        // space and the time.
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_date), false);
                            return;
                        }
                        showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, question, holder.tv_master_clear, "date_time_to");
                    }
                });
                break;

            case "fromtodate":
                // Date range: the answer is a two-entry List [from, to] of yyyy-MM-dd strings.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setHint(activity.getString(R.string.from));
                holder.tv_start_end_to.setHint(activity.getString(R.string.to));
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_start_end_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);

                if (question.getIsEditFlag() == 1) {
                    holder.tv_start_end_from.setEnabled(true);
                    holder.tv_start_end_from.setClickable(true);
                    holder.tv_start_end_to.setEnabled(true);
                    holder.tv_start_end_to.setClickable(true);
                } else {
                    holder.tv_start_end_from.setEnabled(false);
                    holder.tv_start_end_from.setClickable(false);
                    holder.tv_start_end_to.setEnabled(false);
                    holder.tv_start_end_to.setClickable(false);
                }
                if (!question.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(question.getDescription());
                }
                // A List answer fills fromDetails and toDetails from entries 0 and 1; any other
                // non-empty answer leaves both details as they were.
                if (!question.getAnswer().toString().equals("")) {
                    List<String> list = new ArrayList<>();
                    if (question.getAnswer() instanceof List) {
                        list = (List<String>) question.getAnswer();
                    }
                    if (list.size() > 0)
                        question.setFromDetails(list.get(0));
                    if (list.size() > 1)
                        question.setToDetails(list.get(1));

                    if (question.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    if (!question.getFromDetails().equals("")) {
                        try {
                            holder.tv_start_end_from.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(question.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!question.getToDetails().equals("")) {
                        try {
                            holder.tv_start_end_to.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(question.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    question.setFromDetails("");
                    question.setToDetails("");
                    holder.tv_start_end_from.setText("");
                    holder.tv_start_end_to.setText("");
                }
                if (question.getMandatory() != 1)
                    holder.tv_master_clear.setOnClickListener(view -> {
                        holder.tv_master_clear.setVisibility(View.GONE);
                        fieldList.get(position).setAnswer("");
                        notifyItemChanged(position);
                    });
                // Picking the start clears the end and chains straight into the end picker.
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, holder.tv_master_clear, "from_to");
                    }
                });
                holder.tv_start_end_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end picker uses the start as its minimum date, so a start is
                        // required.
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_date), false);
                            return;
                        }
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, holder.tv_master_clear, "to");
                    }
                });
                break;

            case "fromtotime":
                // Time range: the answer is a two-entry List of full date-time strings carrying
                // the pick day's date and the chosen times.
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.tv_start_end_desc.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                holder.tv_start_end_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                if (!question.getSubTitle().equals("")) {
                    holder.tv_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_start_end_title.setText(question.getSubTitle());
                }
                holder.tv_start_end_from.setHint(activity.getString(R.string.from));
                holder.tv_start_end_to.setHint(activity.getString(R.string.to));

                if (question.getIsEditFlag() == 1) {
                    holder.tv_start_end_from.setEnabled(true);
                    holder.tv_start_end_from.setClickable(true);
                    holder.tv_start_end_to.setEnabled(true);
                    holder.tv_start_end_to.setClickable(true);
                } else {
                    holder.tv_start_end_from.setEnabled(false);
                    holder.tv_start_end_from.setClickable(false);
                    holder.tv_start_end_to.setEnabled(false);
                    holder.tv_start_end_to.setClickable(false);
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_start_end_desc.setText(question.getDescription());
                }
                if (!question.getAnswer().toString().equals("")) {
                    List<String> list = new ArrayList<>();
                    if (question.getAnswer() instanceof List) {
                        list = (List<String>) question.getAnswer();
                    }
                    if (list.size() > 0)
                        question.setFromDetails(list.get(0));
                    if (list.size() > 1)
                        question.setToDetails(list.get(1));

                    if (question.getMandatory() != 1) {
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    }
                    if (!question.getFromDetails().equals("")) {
                        try {
                            // Stored values are parsed as date-time; one that does not parse, such
                            // as a bare time, is shown exactly as stored.
                            holder.tv_start_end_from.setText(sdf_show_time.format(sdf_date_time.parse(question.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_start_end_from.setText(question.getFromDetails());
                        }
                    }
                    if (!question.getToDetails().equals("")) {
                        try {
                            holder.tv_start_end_to.setText(sdf_show_time.format(sdf_date_time.parse(question.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_start_end_to.setText(question.getToDetails());
                        }
                    }
                } else {
                    question.setFromDetails("");
                    question.setToDetails("");
                    holder.tv_start_end_from.setText("");
                    holder.tv_start_end_to.setText("");
                }
                if (question.getMandatory() != 1)
                    holder.tv_master_clear.setOnClickListener(view -> {
                        holder.tv_master_clear.setVisibility(View.GONE);
                        fieldList.get(position).setAnswer("");
                        notifyItemChanged(position);
                    });
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "from_to" mode records the start and then opens the end picker.
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, holder.tv_master_clear, "from_to");
                    }
                });
                holder.tv_start_end_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end pick is compared with the stored start, so a start is required;
                        // its result is written into tv_start_end_to.
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_time), false);
                            return;
                        }
                        showTimePicker(holder.tv_start_end_to, holder.tv_start_end_to, question, holder.tv_master_clear, "to");
                    }
                });
                break;

            case "fromtodatetime":
                // Start and end each have a date and a time; the answer is a List of two
                // "yyyy-MM-dd HH:mm:ss" strings.
                holder.ll_ft_start_end.setVisibility(View.VISIBLE);
                holder.tv_ft_start_end_desc.setVisibility(View.GONE);
                holder.ll_to_start_end.setVisibility(View.VISIBLE);

                holder.tv_from_start_end_date.setHint(activity.getString(R.string.from));
                holder.tv_from_start_end_time.setHint(activity.getString(R.string.from));
                holder.tv_to_start_end_date.setHint(activity.getString(R.string.to));
                holder.tv_to_start_end_time.setHint(activity.getString(R.string.to));

                holder.tv_from_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_from_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                holder.tv_to_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_to_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                // editFlag 1 enables all four fields; any other value locks them.
                if (question.getIsEditFlag() == 1) {
                    holder.tv_from_start_end_date.setEnabled(true);
                    holder.tv_from_start_end_date.setClickable(true);
                    holder.tv_from_start_end_time.setEnabled(true);
                    holder.tv_from_start_end_time.setClickable(true);
                    holder.tv_to_start_end_date.setEnabled(true);
                    holder.tv_to_start_end_date.setClickable(true);
                    holder.tv_to_start_end_time.setEnabled(true);
                    holder.tv_to_start_end_time.setClickable(true);
                } else {
                    holder.tv_from_start_end_date.setEnabled(false);
                    holder.tv_from_start_end_date.setClickable(false);
                    holder.tv_from_start_end_time.setEnabled(false);
                    holder.tv_from_start_end_time.setClickable(false);
                    holder.tv_to_start_end_date.setEnabled(false);
                    holder.tv_to_start_end_date.setClickable(false);
                    holder.tv_to_start_end_time.setEnabled(false);
                    holder.tv_to_start_end_time.setClickable(false);
                }
                if (!question.getSubTitle().equals("")) {
                    holder.tv_ft_start_end_title.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_title.setText(question.getSubTitle());
                }
                if (!question.getDescription().equals("")) {
                    holder.tv_ft_start_end_desc.setVisibility(View.VISIBLE);
                    holder.tv_ft_start_end_desc.setText(question.getDescription());
                }
                if (!question.getAnswer().equals("")) {
                    List<String> list = new ArrayList<>();
                    if (question.getAnswer() instanceof List) {
                        list = (List<String>) question.getAnswer();
                    }
                    // Each entry is split on spaces; with a single space the first part is the
                    // date and the second the time, so "D 09:30:00" gives date D and time
                    // "09:30:00". Start parts go to fromDetails/toDetails, end parts to
                    // fromEndDetails/toEndDetails.
                    if (list.size() > 1) {
                        String from_to_string[] = list.get(0).split(" ");
                        if (from_to_string.length < 3) {
                            question.setFromDetails(from_to_string[0]);
                            question.setToDetails(from_to_string[1]);
                        } else {
                            if (from_to_string.length < 2)
                                question.setFromDetails(from_to_string[0]);
                        }

                        String from_to_end_string[] = list.get(1).split(" ");
                        if (from_to_end_string.length < 3) {
                            question.setFromEndDetails(from_to_end_string[0]);
                            question.setToEndDetails(from_to_end_string[1]);
                        } else {
                            if (from_to_end_string.length < 2)
                                question.setFromEndDetails(from_to_end_string[0]);
                        }
                    }
                    if (question.getMandatory() != 1)
                        holder.tv_master_clear.setVisibility(View.VISIBLE);
                    // The detail strings are shown as stored, without reformatting.
                    if (!question.getFromDetails().equals(""))
                        holder.tv_from_start_end_date.setText(String.valueOf(question.getFromDetails()));
                    if (!question.getFromDetails().equals(""))
                        holder.tv_from_start_end_time.setText(String.valueOf(question.getToDetails()));
                    if (!question.getToDetails().equals(""))
                        holder.tv_to_start_end_date.setText(String.valueOf(question.getFromEndDetails()));
                    if (!question.getToDetails().equals(""))
                        holder.tv_to_start_end_time.setText(String.valueOf(question.getToEndDetails()));

                } else {
                    question.setFromDetails("");
                    question.setToDetails("");
                    holder.tv_from_start_end_date.setText("");
                    holder.tv_from_start_end_time.setText("");
                    holder.tv_to_start_end_date.setText("");
                    holder.tv_to_start_end_time.setText("");
                }
                if (question.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(view -> {
                        holder.tv_master_clear.setVisibility(View.GONE);
                        fieldList.get(position).setAnswer("");
                        notifyItemChanged(position);
                    });
                }
                // The fields are filled in order: start date, start time, end date, end time, with
                // each later click checking that the earlier parts exist.
                holder.tv_from_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date, holder.tv_to_start_end_time, question, holder.tv_master_clear, "start_from");
                    }
                });
                holder.tv_from_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date), false);
                            return;
                        }
                        showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date, holder.tv_to_start_end_time, question, holder.tv_master_clear, "start_from");
                    }
                });
                holder.tv_to_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The end date needs both start parts because its picker uses the full
                        // start date-time as the minimum.
                        if (question.getFromDetails().equals("") || question.getToDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date_time), false);
                            return;
                        }
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date, holder.tv_to_start_end_time, question, holder.tv_master_clear, "start_to");
                    }
                });
                holder.tv_to_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (question.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_to_date), false);
                            return;
                        }
                        showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date, holder.tv_to_start_end_time, question, holder.tv_master_clear, "start_to");
                    }
                });
                break;

            // #Audio
            case "audio":
                // Audio: an empty answer shows a record placeholder; a stored file shows its name,
                // a play area and a delete icon.
                holder.ll_audio.setVisibility(View.VISIBLE);
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_audio.setVisibility(View.VISIBLE);
                    holder.ll_audio_uploaded.setVisibility(View.GONE);
                    holder.ll_empty_audio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof SeparationSurveyActivity) {
                                ((SeparationSurveyActivity) activity).callRecordAudio(position);
                            }
                        }
                    });
                } else {
                    holder.ll_audio_uploaded.setVisibility(View.VISIBLE);
                    holder.ll_empty_audio.setVisibility(View.GONE);

                    if (!fieldList.get(position).getAnswer().toString().isEmpty()) {
                        // The label is the last path segment of the stored answer.
                        String tokens[] = fieldList.get(position).getAnswer().toString().split("/");
                        if (tokens.length > 0) {
                            holder.tv_file_name_audio.setText(tokens[tokens.length - 1]);
                        }
                    }
                    // The play area also opens the host's audio screen for this position.
                    holder.rl_audio_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof SeparationSurveyActivity) {
                                ((SeparationSurveyActivity) activity).callRecordAudio(position);
                            }
                        }
                    });
                    holder.iv_audio_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deleting empties the answer and rebinds every row.
                            question.setAnswer("");
                            notifyDataSetChanged();
                        }
                    });

                    // Returning true consumes every touch, so the user cannot drag the seek bar.
                    holder.seek_bar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });
                }
                break;

            // #CheckBox
            case "checkbox":
                // Boxes are rebuilt on every bind, so the ones added earlier are removed first.
                holder.ll_survey_checkbox_linear.removeAllViews();
                holder.ll_survey_checkbox_linear.removeAllViewsInLayout();
                for (int i = 0; i < question.getValues().size(); i++) {
                    final ListDialogResponse modeDialogResponse = question.getValues().get(i);
                    CheckBox rdbtn = (CheckBox) LayoutInflater.from(activity).inflate(R.layout.row_survey_checkbox, null);
                    rdbtn.setText(modeDialogResponse.getName());
                    // setTextAppearance(int) exists from API 23, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rdbtn.setTextAppearance(R.style.CheckBoxSurvey);
                    }
                    if (question.getIsEditFlag() == 1) {
                        rdbtn.setEnabled(true);
                    } else {
                        rdbtn.setEnabled(false);
                    }
                    // The listener is attached before setChecked below, so restoring a selected
                    // value on a box that starts unchecked also runs it and rewrites the answer
                    // from the flags.
                    rdbtn.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                modeDialogResponse.setSelected("1");
                            } else {
                                modeDialogResponse.setSelected("0");
                            }
                            // The answer becomes a List of the ids of all values flagged "1", e.g.
                            // ["3", "7"]; the clear link shows only for optional, editable rows
                            // with at least one pick.
                            List<String> selectedValueList = new ArrayList<>();
                            for (int x = 0; x < question.getValues().size(); x++) {
                                if (question.getValues().get(x).getSelected().equals("1")) {
                                    selectedValueList.add(String.valueOf(question.getValues().get(x).getId()));
                                }
                            }
                            fieldList.get(position).setAnswer(selectedValueList);
                            if (question.getMandatory() != 1 && question.getIsEditFlag() == 1 && selectedValueList.size() > 0)
                                holder.tv_master_clear.setVisibility(View.VISIBLE);
                            else
                                holder.tv_master_clear.setVisibility(View.GONE);
                        }
                    });
                    if (modeDialogResponse.getSelected().equals("1")) {
                        rdbtn.setChecked(true);
                        if (question.getMandatory() != 1 && question.getIsEditFlag() == 1)
                            holder.tv_master_clear.setVisibility(View.VISIBLE);
                    } else
                        rdbtn.setChecked(false);
                    holder.ll_survey_checkbox_linear.addView(rdbtn);
                }
                // Clearing empties the answer and every selected flag, then rebinds this row with
                // all boxes unchecked.
                if (question.getMandatory() != 1) {
                    holder.tv_master_clear.setOnClickListener(view -> {
                        holder.tv_master_clear.setVisibility(View.GONE);
                        fieldList.get(position).setAnswer("");
                        for (ListDialogResponse modeListDialogResponse : question.getValues()) {
                            modeListDialogResponse.setSelected("");
                        }
                        notifyItemChanged(position);
                    });
                }
                holder.ll_survey_checkbox_linear.setVisibility(View.VISIBLE);
                break;

            // #VideoRecorder
            case "VideoRecoder":
                // Launches the video capture screen for a result with the configuration from
                // createCaptureConfiguration and an empty output file name; the result returns to
                // the activity's onActivityResult.
                holder.btn_capturevideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CaptureConfiguration config = createCaptureConfiguration();
                        Intent i = new Intent(activity, VideoCaptureActivity.class);
                        i.putExtra("com.jmolsmobile.extracaptureconfiguration", config);
                        i.putExtra("com.jmolsmobile.extraoutputfilename", "");
                        activity.startActivityForResult(i, 118);
                    }
                });
                // The thumbnail opens the audio recorder screen for a result.
                holder.thumbnailIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(activity, AudioRecoderActivity.class);
                        activity.startActivityForResult(i, 120);
                    }
                });
                break;

            // #Video
            case "video":
                // Video rows: subtitle and description are shown only with text; the body is
                // either an empty placeholder or a thumbnail of the stored video.
                holder.ll_video.setVisibility(View.VISIBLE);
                holder.tv_video_title.setVisibility(View.GONE);
                holder.tv_video_desc.setVisibility(View.GONE);
                if (!question.getSubTitle().equals("")) {
                    holder.tv_video_title.setVisibility(View.VISIBLE);
                    holder.tv_video_title.setText(question.getSubTitle());
                }
                // First close-icon visibility comes from the constructor flags; a stored video
                // overrides it below using the edit flag.
                if (isVideoView && !isVideoEditAllowed) {
                    holder.iv_video_close.setVisibility(View.INVISIBLE);
                } else {
                    holder.iv_video_close.setVisibility(View.VISIBLE);
                }

                if (!question.getDescription().equals("")) {
                    holder.tv_video_desc.setVisibility(View.VISIBLE);
                    holder.tv_video_desc.setText(question.getDescription());
                }

                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_video_image.setVisibility(View.VISIBLE);
                    holder.rl_video_image.setVisibility(View.GONE);

                    // Editable rows get the tappable placeholder; others get the no-video text.
                    if (question.getIsEditFlag() == 1) {
                        holder.ll_empty_video_image.setVisibility(View.VISIBLE);
                        holder.tv_no_video.setVisibility(View.GONE);
                    } else {
                        holder.ll_empty_video_image.setVisibility(View.GONE);
                        holder.tv_no_video.setVisibility(View.VISIBLE);
                    }

                    // Uses getAdapterPosition at tap time rather than the position captured at
                    // bind.
                    holder.ll_empty_video_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof SeparationSurveyActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((SeparationSurveyActivity) activity).callIntentPicker(holder.getAdapterPosition());
                            }
                        }
                    });
                } else {
                    holder.ll_empty_video_image.setVisibility(View.GONE);
                    holder.rl_video_image.setVisibility(View.VISIBLE);
                    // Loads a thumbnail from the answer and shows its last path segment as the
                    // file name.
                    ImageUtils.loadVideoThumbNail(activity, holder.iv_video_image, fieldList.get(position).getAnswer().toString(), false, false);
                    String[] tokens = fieldList.get(position).getAnswer().toString().split("/");
                    if (tokens.length > 0) {
                        holder.tv_file_name_video.setText(tokens[tokens.length - 1]);
                    }
                    holder.iv_video_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the thumbnail opens the host's video player for the row's
                            // current position.
                            if (activity instanceof SeparationSurveyActivity) {
                                NativeUtils.setAttachmentType(type);
                                ((SeparationSurveyActivity) activity).callVideoPlayer(holder.getAdapterPosition());
                            }
                        }
                    });
                    if (question.getIsEditFlag() == 1) {
                        holder.iv_video_close.setVisibility(View.VISIBLE);
                    } else
                        holder.iv_video_close.setVisibility(View.GONE);
                    holder.iv_video_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removal asks for confirmation; only the positive button empties the
                            // answer and rebinds every row.
                            NativeUtils.callNativeAlert(activity, null, "", activity.getString(R.string.are_you_sure_video_text), true, activity.getString(R.string.yes), activity.getString(R.string.no), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialogInterface) {
                                    fieldList.get(position).setAnswer("");
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onNegative(DialogInterface dialogInterface) {

                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
        // Hidden fields collapse to a 0 by 0 row; visible ones get full width and wrapped height
        // back, since this holder may have been collapsed by an earlier bind.
        if (question.isHideNeeded()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    //Calculate the total days between two days
    private int calculateDaysDifference(String from, String to) {
        // Both strings must be yyyy-MM-dd; if either fails to parse the result is 0.
        Calendar cal1 = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        try {
            cal1.setTime(sdf_sql.parse(from));
            cal2.setTime(sdf_sql.parse(to));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        long milliseconds1 = cal1.getTime().getTime();
        long milliseconds2 = cal2.getTime().getTime();
        // Rounding rather than truncating keeps a gap an hour short, such as 23 hours across a
        // clock change, at one day: 82,800,000 ms is 0.958 days, which rounds to 1 and gives 2.
        long diff = milliseconds2 - milliseconds1;
        // The millisecond gap is divided by 86,400,000 and rounded to the nearest day, then 1 is
        // added. Example:
        // 172,800,000 ms gives 2, plus 1 gives 3. An end one day before the start gives -1 + 1 =
        // 0.
        int diffDays = (int) Math.round(diff / (24 * 60 * 60 * 1000.0)) + 1;
        return diffDays;
    }

    /**
     * Runs only once a base claim row is set; after recalculation every row is rebound so the
     * claim_amount row shows the new total.
     */
    private void calculateTotalAmount() {
        if (claimTypePosition != -1) {
            calculationLogic();
            notifyDataSetChanged();
        }
    }

    private void calculationLogic() {
        try {
            // Base amount: for per_km_cost or per_day_cost the answer (km or days) times
            // perKmDayBillCost, otherwise the answer itself; an empty answer gives 0.
            SurveyClaimFields claimFields = fieldList.get(claimTypePosition);
            double amount = 0, taxAmount = 0, taxValue = 0;
            if (!claimFields.getAnswer().toString().equals("")) {
                if (claimFields.getType().equals("per_km_cost") || claimFields.getType().equals("per_day_cost")) {
                    amount = perKmDayBillCost * Double.valueOf(claimFields.getAnswer().toString());
                } else {
                    amount = Double.valueOf(claimFields.getAnswer().toString());
                }
            }
            // Each tax row with an answer adds its percentage of the base: the answer is parsed as
            // an integer id, and the name of the value with that id is parsed as the percent.
            for (SurveyClaimFields field : fieldList) {
                List<ListDialogResponse> taxList = new ArrayList<>();
                if (field.getType().equals("tax") && !field.getAnswer().toString().equals("")) {
                    taxList.addAll(field.getValues());
                    for (ListDialogResponse dialogResponse : taxList) {
                        if (dialogResponse.getId().equals(Integer.valueOf(field.getAnswer().toString()))) {
                            taxValue = Double.valueOf(dialogResponse.getName());
                        }
                    }
                    taxAmount += (taxValue / 100) * amount;
                }
            }
            // Example: 100 km at rate 12.5 is 1250, and a tax value named "18" adds 225, giving
            // 1475.0. Rounding to cents turns 10.456 into 10.46.
            double totalAmount = amount + taxAmount;
            totalAmount = Math.round(totalAmount * 100.0) / 100.0;
            // Every claim_amount field receives the same total as text.
            for (SurveyClaimFields field : fieldList) {
                if (field.getType().equals("claim_amount")) {
                    field.setAnswer(String.valueOf(totalAmount));
                }
            }
        } catch (NumberFormatException e) {
            // Any unparsable number stops the calculation and leaves the earlier total in place.
            e.printStackTrace();
        }
    }

    /**
     * Hides the common sections so that onBindViewHolder only has to make its own type's section
     * visible.
     */
    private void setViewGone(SurveyViewHolder holder) {
        holder.tv_sub_title.setVisibility(View.GONE);
        holder.rg_survey_modetravel_radiogroup.setVisibility(View.GONE);
        holder.et_survey_edit.setVisibility(View.GONE);
        holder.et_text_area.setVisibility(View.GONE);
        holder.ll_survey_checkbox_linear.setVisibility(View.GONE);
        holder.tv_survey_spinner.setVisibility(View.GONE);
        holder.ll_attachment.setVisibility(View.GONE);
        holder.ll_profile.setVisibility(View.GONE);
        holder.ll_video.setVisibility(View.GONE);
        holder.ll_gps.setVisibility(View.GONE);
        holder.ll_rating.setVisibility(View.GONE);
        holder.ll_start_end.setVisibility(View.GONE);
        holder.ll_ft_start_end.setVisibility(View.GONE);
        holder.ll_dummy_QRScanner.setVisibility(View.GONE);
        holder.rl_scanner_content.setVisibility(View.GONE);
        holder.ll_audio.setVisibility(View.GONE);
        holder.ll_dummy_signature.setVisibility(View.GONE);
        holder.rl_signature_content.setVisibility(View.GONE);
        holder.ll_validate.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // One row per field, including hidden ones, which are collapsed rather than removed.
        return fieldList.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id equals the position, so ids follow order rather than identifying the field.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only at the position
        // it was created for.
        return position;
    }


    /**
     * Sets a label, adding a superscript asterisk in a fixed color when validateFlag is "1"; empty
     * text hides the view.
     */
    private static void setSuperscriptTextForValidation(TextView textView, String text, String validateFlag) {
        if (text.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            SpannableString stringString = new SpannableString(text);
            stringBuilder.append(stringString);
            if (validateFlag.equals("1")) {
                SpannableString superscriptSpan = new SpannableString("*");
                superscriptSpan.setSpan(new SuperscriptSpan(), 0, superscriptSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                superscriptSpan.setSpan(new ForegroundColorSpan(0xfff3100f), 0, superscriptSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(superscriptSpan);
            }
            textView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Date picker for single-date, date-range, per-day and date_time rows; the mode string decides
     * which details and answer the pick writes and which picker follows.
     */
    private void showDatePicker(final TextView tv_from, final TextView tv_to, final SurveyClaimFields question, final TextView tv_master_clear, final String string) {
        // The dialog opens on today, or on the stored start date in "to" mode.
        Calendar calendarFrom = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        // calendarOutput is reset so that, once the picked year, month and day are set, it holds
        // that date at midnight; the result is formatted as yyyy-MM-dd.
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        if (string.equals("to") && !question.getFromDetails().equals("")) {
            try {
                calendarFrom.setTime(sdf_sql.parse(question.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            // Lets one listener open its follow-up picker at most once, even if onDateSet is
            // delivered more than once.
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int monthOfYear, int dayOfMonth) {
                // The pick is handled only while the picker view is shown; a callback arriving
                // otherwise is ignored.
                if (datePicker.isShown()) {
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendarOutput.set(Calendar.MONTH, monthOfYear);
                    calendarOutput.set(Calendar.YEAR, year);
                    String date = "";
                    try {
                        date = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any pick on an optional row brings back the clear link.
                    if (question.getMandatory() != 1)
                        tv_master_clear.setVisibility(View.VISIBLE);
                    // Start of a range: stores the start, clears the end and the answer, then
                    // opens the end picker in "to" mode.
                    if (string.equals("from_to")) {
                        question.setFromDetails(date);
                        try {
                            tv_from.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        question.setToDetails("");
                        tv_to.setText("");
                        question.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            showDatePicker(tv_from, tv_to, question, tv_master_clear, "to");
                        }
                    } else if (string.equals("to")) {
                        question.setToDetails(date);
                        try {
                            tv_to.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // per_day_cost stores the inclusive day count as a double string, e.g.
                        // "3.0", and recomputes the total; other ranges store [from, to].
                        if (question.getType().equals("per_day_cost")) {
                            double totalDays = 0;
                            try {
                                daysdifference = calculateDaysDifference(question.getFromDetails(), question.getToDetails());
                                totalDays = daysdifference;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            question.setAnswer(String.valueOf(totalDays));
                            calculateTotalAmount();
                        } else {

                            List<String> dateList = new ArrayList<>();
                            dateList.add(question.getFromDetails());
                            dateList.add(question.getToDetails());
                            question.setAnswer(dateList);

                        }
                    } else if (string.equals("from")) {
                        // A single date goes to both fromDetails and the answer.
                        question.setFromDetails(date);
                        question.setAnswer(date);
                        try {
                            tv_from.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (string.equals("date_time")) {
                        // date_time: stores the date, clears the time and the answer, then opens
                        // the time picker in "date_time_to" mode.
                        question.setFromDetails(date);
                        try {
                            tv_from.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        question.setToDetails("");
                        tv_to.setText("");
                        question.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tv_from, tv_to, question, tv_master_clear, "date_time_to");
                        }
                    }

                }
            }
        }, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
        // Optional limits from min and max, each parsed as yyyy-MM-dd; a limit that fails to parse
        // is skipped.
        if (!question.getMin().equals(""))
            try {
                datePickerDialog.getDatePicker().setMinDate((sdf_sql.parse(question.getMin())).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        if (!question.getMax().equals(""))
            try {
                datePickerDialog.getDatePicker().setMaxDate((sdf_sql.parse(question.getMax())).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        // In "to" mode the start date becomes the minimum, set after min so it takes precedence.
        if (string.equals("to") && !question.getFromDetails().equals(""))
            datePickerDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Time picker for single-time, time-range and date_time rows, chosen by the mode string like
     * the date picker above.
     */
    private void showTimePicker(final TextView tv_from, final TextView tv_to, final SurveyClaimFields question, final TextView tv_master_clear, final String string) {
        // calendarOutput is today at 00:00:00, then the picked hour and minute are set on it.
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        final Calendar calendarFrom = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());
        // In "to" mode only the time of day of the stored start is copied onto today, so the check
        // below compares two times on one day.
        if (string.equals("to") && !question.getFromDetails().equals("")) {
            Calendar calendar2 = Calendar.getInstance();
            try {
                calendar2.setTime(sdf_date_time.parse(question.getFromDetails()));
                calendarFrom.set(Calendar.HOUR_OF_DAY, calendar2.get(Calendar.HOUR_OF_DAY));
                calendarFrom.set(Calendar.HOUR, calendar2.get(Calendar.HOUR));
                calendarFrom.set(Calendar.AM_PM, calendar2.get(Calendar.AM_PM));
                calendarFrom.set(Calendar.MINUTE, calendar2.get(Calendar.MINUTE));
                calendarFrom.set(Calendar.SECOND, calendar2.get(Calendar.SECOND));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Opens at the stored start time in "to" mode, otherwise at the current time, in 12-hour
        // view.
        TimePickerDialog time_picker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {

            boolean one_time_click = true;

            @Override
            public void onTimeSet(TimePicker timePicker, int hrs, int mins) {
                calendarOutput.set(Calendar.HOUR_OF_DAY, hrs);
                calendarOutput.set(Calendar.MINUTE, mins);
                if (question.getMandatory() != 1)
                    tv_master_clear.setVisibility(View.VISIBLE);
                // Start of a time range: stores today's date with the picked time, clears the end
                // and the answer, then opens the end picker once.
                if (string.equals("from_to")) {
                    String date = "";
                    try {
                        date = sdf_date_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setFromDetails(date);
                    tv_from.setText(sdf_show_time.format(calendarOutput.getTime()));

                    question.setToDetails("");
                    tv_to.setText("");
                    question.setAnswer("");

                    if (one_time_click) {
                        one_time_click = false;
                        showTimePicker(tv_from, tv_to, question, tv_master_clear, "to");
                    }
                } else if (string.equals("to")) {
                    NativeUtils.ErrorLog("calendarFrom", calendarFrom.getTime().toString());
                    NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());
                    // The end must be later than the start: with a start of 09:30, picking 09:00
                    // clears the end and shows an alert, while 09:45 is accepted.
                    if (calendarFrom.compareTo(calendarOutput) >= 0) {
                        tv_to.setText("");
                        question.setAnswer("");

                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    } else {
                        String date = "";
                        try {
                            date = sdf_date_time.format(calendarOutput.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        question.setToDetails(date);
                        tv_to.setText(sdf_show_time.format(calendarOutput.getTime()));

                        // On success the answer is the List [start, end] of date-time strings.
                        List<String> timeList = new ArrayList<>();
                        timeList.add(question.getFromDetails());
                        timeList.add(question.getToDetails());
                        question.setAnswer(timeList);
                    }
                } else if (string.equals("from")) {
                    // A single time is stored as "HH:mm:ss" in both the answer and fromDetails.
                    String time = "";
                    try {
                        time = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setAnswer(time);
                    question.setFromDetails(time);
                    tv_from.setText(sdf_show_time.format(calendarOutput.getTime()));
                } else if (string.equals("date_time_to")) {
                    // Appends the time to the date stored by the date picker, giving "yyyy-MM-dd
                    // HH:mm:ss" as the answer.
                    String time = "";
                    try {
                        time = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setToDetails(time);
                    tv_to.setText(sdf_show_time.format(calendarOutput.getTime()));
                    question.setAnswer(question.getFromDetails() + " " + question.getToDetails());
                }
            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY), calendarFrom.get(Calendar.MINUTE), false);
        time_picker.show();

    }

    /**
     * Date picker for the four-field fromtodatetime row; "start_from" sets the start date and
     * "start_to" the end date, each chaining into the matching time picker.
     */
    private void showDatePicker(final TextView tv_from1, final TextView tv_to1, final TextView tv_from2, final TextView tv_to2, final SurveyClaimFields question, final TextView tv_master_clear, final String string) {
        final Calendar calendarFrom = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        // For the end date the picker opens on, and cannot go before, the full start date-time.
        if (string.equals("start_to") && !question.getFromDetails().equals("") && !question.getToDetails().equals("")) {
            try {
                calendarFrom.setTime(sdf_date_time.parse(question.getFromDetails() + " " + question.getToDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int monthOfYear, int dayOfMonth) {
                if (datePicker.isShown()) {
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendarOutput.set(Calendar.MONTH, monthOfYear);
                    calendarOutput.set(Calendar.YEAR, year);

                    NativeUtils.ErrorLog("calendarFrom", calendarFrom.getTime().toString());
                    NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());

                    String date = "";
                    try {
                        date = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (question.getMandatory() != 1)
                        tv_master_clear.setVisibility(View.VISIBLE);
                    // A new start date clears the start time, the whole end and the answer, then
                    // opens the start time picker once.
                    if (string.equals("start_from")) {
                        question.setFromDetails(date);
                        try {
                            tv_from1.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        question.setToDetails("");
                        question.setFromEndDetails("");
                        question.setToEndDetails("");
                        question.setAnswer("");
                        tv_to1.setText("");
                        tv_from2.setText("");
                        tv_to2.setText("");
                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tv_from1, tv_to1, tv_from2, tv_to2, question, tv_master_clear, "start_from");
                        }
                    } else if (string.equals("start_to")) {
                        // A new end date clears the end time and the answer, then opens the end
                        // time picker once.
                        question.setFromEndDetails(date);
                        try {
                            tv_from2.setText(LanvitiaConstant.commonDateMMMYYYYFormat.format(sdf_sql.parse(date)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        question.setToEndDetails("");
                        question.setAnswer("");
                        tv_to2.setText("");
                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tv_from1, tv_to1, tv_from2, tv_to2, question, tv_master_clear, "start_to");
                        }
                    }
                }
            }
        }, calendarFrom.get(Calendar.YEAR), calendarFrom.get(Calendar.MONTH), calendarFrom.get(Calendar.DAY_OF_MONTH));
        // Optional limits from min and max, parsed as yyyy-MM-dd; failures are skipped.
        if (!question.getMin().equals(""))
            try {
                datePickerDialog.getDatePicker().setMinDate((sdf_sql.parse(question.getMin())).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        if (!question.getMax().equals(""))
            try {
                datePickerDialog.getDatePicker().setMaxDate((sdf_sql.parse(question.getMax())).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        if (string.equals("start_to") && !question.getFromDetails().equals("") && !question.getToDetails().equals(""))
            datePickerDialog.getDatePicker().setMinDate(calendarFrom.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Time picker for the four-field row; the start time is stored as given, while the end time
     * must fall after the start date-time.
     */
    private void showTimePicker(final TextView tv_from1, final TextView tv_to1, final TextView tv_from2, final TextView tv_to2, final SurveyClaimFields question, final TextView tv_master_clear, final String string) {
        final Calendar calendarFrom = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        // With a start date stored, the start-time picker opens at midnight of that date, since
        // fromDetails holds only a date.
        if (string.equals("start_from") && !question.getFromDetails().equals("")) {
            try {
                calendarFrom.setTime(sdf_sql.parse(question.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // End time: the picked time is set on the stored end date and compared with the full start
        // date-time.
        if (string.equals("start_to") && !question.getFromEndDetails().equals("") && !question.getToDetails().equals("")) {
            try {
                calendarOutput.setTime(sdf_sql.parse(question.getFromEndDetails()));
                calendarFrom.setTime(sdf_date_time.parse(question.getFromDetails() + " " + question.getToDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (string.equals("start_to") && question.getFromEndDetails().equals("") && !question.getToDetails().equals("")) {
            try {
                calendarOutput.setTime(sdf_sql.parse(question.getToDetails()));
                calendarFrom.setTime(sdf_date_time.parse(question.getFromDetails() + " " + question.getToDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        TimePickerDialog time_picker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hrs, int mins) {
                calendarOutput.set(Calendar.HOUR_OF_DAY, hrs);
                calendarOutput.set(Calendar.MINUTE, mins);

                NativeUtils.ErrorLog("calendarFrom", calendarFrom.getTime().toString());
                NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());

                String time = "";
                try {
                    // Only the time part is formatted, so the reset date fields of calendarOutput
                    // do not matter in start_from mode.
                    time = sdf_time.format(calendarOutput.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (question.getMandatory() != 1)
                    tv_master_clear.setVisibility(View.VISIBLE);
                // The start time goes into toDetails, and the end parts and the answer are cleared
                // so they must be picked again.
                if (string.equals("start_from")) {
                    question.setToDetails(time);
                    tv_to1.setText(sdf_show_time.format(calendarOutput.getTime()));
                    question.setFromEndDetails("");
                    question.setToEndDetails("");
                    question.setAnswer("");
                    tv_from2.setText("");
                    tv_to2.setText("");
                } else if (string.equals("start_to")) {
                    // The end must be after the start: a start at 18:00 and an end at 17:00 on the
                    // same date is rejected, while 09:00 on a later date is accepted, giving the
                    // answer ["start date start time", "end date end time"].
                    if (calendarFrom.compareTo(calendarOutput) < 0) {
                        question.setToEndDetails(time);
                        tv_to2.setText(sdf_show_time.format(calendarOutput.getTime()));

                        List<String> dateList = new ArrayList<>();
                        dateList.add(question.getFromDetails() + " " + question.getToDetails());
                        dateList.add(question.getFromEndDetails() + " " + question.getToEndDetails());
                        question.setAnswer(dateList);
                    } else {
                        tv_to2.setText("");
                        question.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    }
                }
            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY), calendarFrom.get(Calendar.MINUTE), false);
        time_picker.show();


    }

    //Custom Video Capture Configuration
    private CaptureConfiguration createCaptureConfiguration() {
        // Builds the capture settings passed to the video capture screen.
        CaptureConfiguration config = null;

        // Fixed choices: index 3 gives RES_360P and index 2 gives LOW quality.
        PredefinedCaptureConfigurations.CaptureResolution resolution = getResolution(3);
        PredefinedCaptureConfigurations.CaptureQuality quality = getQuality(2);
        CaptureConfiguration.Builder builder = new CaptureConfiguration.Builder(resolution, quality);
        // Duration, file size and frame rate are applied only when their strings parse as
        // integers; otherwise the exception is swallowed and the builder keeps its own setting.
        try {
            String duration = "";
            int durationInt = Integer.valueOf(duration).intValue();
            builder.maxDuration(durationInt);
        } catch (Exception e) {
        }
        try {
            String maxSize = "";
            int maxSizeInt = Integer.valueOf(maxSize).intValue();
            builder.maxFileSize(maxSizeInt);
        } catch (Exception e) {
        }
        try {
            String frameRate = "";
            int frameRateInt = Integer.valueOf(frameRate).intValue();
            builder.frameRate(frameRateInt);
        } catch (Exception e) {
        }

        builder.showRecordingTime();

        config = builder.build();
        return config;
    }

    /**
     * Index 0 is HIGH, 1 MEDIUM, 2 LOW; any other index throws ArrayIndexOutOfBoundsException.
     */
    private PredefinedCaptureConfigurations.CaptureQuality getQuality(int position) {
        return new PredefinedCaptureConfigurations.CaptureQuality[]{PredefinedCaptureConfigurations.CaptureQuality.HIGH,
                PredefinedCaptureConfigurations.CaptureQuality.MEDIUM,
                PredefinedCaptureConfigurations.CaptureQuality.LOW}[position];
    }

    /**
     * Index 0 is RES_1080P through 3 for RES_360P; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private PredefinedCaptureConfigurations.CaptureResolution getResolution(int position) {
        return new PredefinedCaptureConfigurations.CaptureResolution[]{PredefinedCaptureConfigurations.CaptureResolution.RES_1080P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_480P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_360P}[position];
    }

    /**
     * Implemented by the beat-outlet host; setQuestionId is called before callApi for a referral
     * pick.
     */
    public interface BeatAddOutletCallBack {
        void callApi(String url, String inputKey, String id);

        void setQuestionId(int id);
    }

    /**
     * Implemented by the claim host: it receives the km input and service-call drop-down picks.
     */
    public interface ClaimCallBack {
        void callDropDownMonthApi(String idValue, Integer questionId, Integer position);

        void setView(EditText view);

    }

    /**
     * Inner rather than static, so the constructor can reach the adapter's activity for drawables
     * and colors.
     */
    public class SurveyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent, ll_content, ll_audio_uploaded;
        TextView tv_title, tv_sub_title, tv_rating_desc, tv_file_name_profile, tv_file_name_audio, tv_file_name_video, tv_empty_profile, tv_start_end_title, tv_ft_start_end_title,
                tv_gps_address, tv_start_end_desc, tv_ft_start_end_desc, tv_scanner_details, tv_signature_desc, tv_dummy_sign, tv_empty_upload,
                tv_scanner_desc, tv_profile_desc, tv_no_video, tv_heading, tv_validate_desc, tv_empty_attachment;
        EditText et_survey_edit, et_survey_validate, et_text_area;
        RadioGroup rg_survey_modetravel_radiogroup;
        RecyclerView rv_upload;
        LinearLayout ll_survey_checkbox_linear, ll_empty_upload;
        TextView tv_start_end_from, tv_start_end_to, tv_max_amount;
        ImageView iv_gps_close, iv_scanner_close, iv_profile_close, iv_signature_close, iv_empty_attachment, iv_empty_profile;
        TextView tv_survey_spinner, tv_profile_title, tv_gps_value, tv_no_profile, tv_no_gps, tv_start_claims_title;
        TextView tv_from_start_end_date, tv_from_start_end_time, tv_to_start_end_date, tv_to_start_end_time;
        LinearLayout ll_gps, ll_claims_apply, ll_per_km_cost, ll_per_day_cost, ll_bill_amount, ll_total_claim_amount;
        TextView tv_master_clear, tv_video_title, tv_video_desc, tv_claim_max_amount;
        LinearLayout ll_profile, ll_empty_profile_image, ll_attachment, ll_empty_audio, ll_empty_gps;
        RelativeLayout rl_profile_image, rl_gps_content, rl_scanner_content;
        LinearLayout ll_empty_video_image, ll_video;
        RelativeLayout rl_video_image;
        RelativeLayout rl_audio_play;
        RelativeLayout rl_signature_content;
        LinearLayout ll_empty_gps_content, ll_empty_barcode_content;
        LinearLayout ll_gps_content, ll_dummy_signature, ll_audio;
        RatingBar rb_rating;
        LinearLayout ll_rating, ll_start_end, ll_start_end_to, ll_to_start_end;
        ImageView iv_profile_image, iv_video_close, iv_video_image, iv_audio_delete, iv_signature, iv_start_play;
        LinearLayout ll_ft_start_end, ll_dummy_QRScanner;
        private Button btn_capturevideo;
        private ImageView thumbnailIv;
        private TextView statusTv;
        SeekBar seek_bar;
        LinearLayout  ll_validate;
        TextView tv_validate, tv_start_claims_to, tv_start_claims_from;
        EditText et_total_km_travelled, et_per_km_cost, et_bill_amount, et_per_day_cost, et_total_days_travelled;
        /**
         * Kept per holder so a rebind can remove the previous km or bill watcher before adding a
         * new one.
         */
        TextWatcher kmWatcher, billWatcher;
        TextView tv_per_km_text, tv_total_km_travelled_text, tv_per_day_text, tv_day_startend_text, tv_total_days_travelled_text, tv_total_claim_amount;

        /**
         * Looks up every widget of the row once, then builds the rounded backgrounds and the
         * nested list's layout manager.
         */
        private SurveyViewHolder(View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_master_clear = itemView.findViewById(R.id.tv_master_clear);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_start_end_title = itemView.findViewById(R.id.tv_start_end_title);
            tv_ft_start_end_title = itemView.findViewById(R.id.tv_ft_start_end_title);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            tv_profile_desc = itemView.findViewById(R.id.tv_profile_desc);
            tv_rating_desc = itemView.findViewById(R.id.tv_rating_desc);
            tv_start_end_desc = itemView.findViewById(R.id.tv_start_end_desc);
            tv_ft_start_end_desc = itemView.findViewById(R.id.tv_ft_start_end_desc);
            tv_max_amount = itemView.findViewById(R.id.tv_max_amount);
            tv_gps_value = itemView.findViewById(R.id.tv_gps_value);
            tv_profile_title = itemView.findViewById(R.id.tv_profile_title);
            tv_gps_address = itemView.findViewById(R.id.tv_gps_address);
            tv_scanner_details = itemView.findViewById(R.id.tv_scanner_details);
            tv_scanner_desc = itemView.findViewById(R.id.tv_scanner_desc);
            tv_signature_desc = itemView.findViewById(R.id.tv_signature_desc);
            iv_empty_attachment = itemView.findViewById(R.id.iv_empty_attachment);
            tv_empty_attachment = itemView.findViewById(R.id.tv_empty_attachment);
            tv_file_name_profile = itemView.findViewById(R.id.tv_file_name_profile);
            iv_empty_profile = itemView.findViewById(R.id.iv_empty_profile);
            tv_empty_profile = itemView.findViewById(R.id.tv_empty_profile);
            tv_no_profile = itemView.findViewById(R.id.tv_no_profile);
            tv_file_name_video = itemView.findViewById(R.id.tv_file_name_video);
            // The audio file-name label uses R.id.tv_file_name.
            tv_file_name_audio = itemView.findViewById(R.id.tv_file_name);
            tv_empty_upload = itemView.findViewById(R.id.tv_empty_upload);
            tv_no_video = itemView.findViewById(R.id.tv_no_video);
            tv_no_gps = itemView.findViewById(R.id.tv_no_gps);
            tv_dummy_sign = itemView.findViewById(R.id.tv_dummy_sign);
            et_survey_edit = itemView.findViewById(R.id.et_survey_edit);
            et_survey_validate = itemView.findViewById(R.id.et_survey_validate);
            et_text_area = itemView.findViewById(R.id.et_text_area);
            tv_start_end_from = itemView.findViewById(R.id.tv_start_end_from);
            tv_start_end_to = itemView.findViewById(R.id.tv_start_end_to);
            tv_survey_spinner = itemView.findViewById(R.id.tv_survey_spinner);
            tv_from_start_end_date = itemView.findViewById(R.id.tv_from_start_end_date);
            tv_from_start_end_time = itemView.findViewById(R.id.tv_from_start_end_time);
            tv_to_start_end_date = itemView.findViewById(R.id.tv_to_start_end_date);
            tv_to_start_end_time = itemView.findViewById(R.id.tv_to_start_end_time);
            ll_rating = itemView.findViewById(R.id.ll_rating);
            ll_profile = itemView.findViewById(R.id.ll_profile);
            ll_empty_profile_image = itemView.findViewById(R.id.ll_empty_profile_image);
            ll_survey_checkbox_linear = itemView.findViewById(R.id.ll_survey_checkbox_linear);
            ll_start_end = itemView.findViewById(R.id.ll_start_end);
            ll_start_end_to = itemView.findViewById(R.id.ll_start_end_to);
            ll_ft_start_end = itemView.findViewById(R.id.ll_ft_start_end);
            ll_to_start_end = itemView.findViewById(R.id.ll_to_start_end);
            ll_attachment = itemView.findViewById(R.id.ll_attachment);
            ll_empty_upload = itemView.findViewById(R.id.ll_empty_upload);
            ll_gps = itemView.findViewById(R.id.ll_gps);
            rl_profile_image = itemView.findViewById(R.id.rl_profile_image);
            rl_gps_content = itemView.findViewById(R.id.rl_gps_content);
            rl_scanner_content = itemView.findViewById(R.id.rl_scanner_content);
            ll_empty_gps = itemView.findViewById(R.id.ll_empty_gps);
            ll_empty_gps_content = itemView.findViewById(R.id.ll_empty_gps_content);
            ll_gps_content = itemView.findViewById(R.id.ll_gps_content);
            ll_dummy_signature = itemView.findViewById(R.id.ll_dummy_signature);
            rl_signature_content = itemView.findViewById(R.id.rl_signature_content);
            ll_audio = itemView.findViewById(R.id.ll_audio);
            ll_audio_uploaded = itemView.findViewById(R.id.ll_audio_uploaded);
            ll_empty_audio = itemView.findViewById(R.id.ll_empty_audio);

            rl_audio_play = itemView.findViewById(R.id.rl_audio_play);
            rb_rating = itemView.findViewById(R.id.rb_rating);
            rg_survey_modetravel_radiogroup = itemView.findViewById(R.id.rg_survey_modetravel_radiogroup);
            iv_gps_close = itemView.findViewById(R.id.iv_gps_close);
            iv_profile_close = itemView.findViewById(R.id.iv_profile_close);
            iv_profile_image = itemView.findViewById(R.id.iv_profile_image);
            rv_upload = itemView.findViewById(R.id.rv_upload);
            iv_scanner_close = itemView.findViewById(R.id.iv_scanner_close);
            iv_signature_close = itemView.findViewById(R.id.iv_signature_close);
            iv_signature = itemView.findViewById(R.id.iv_signature);
            iv_start_play = itemView.findViewById(R.id.iv_start_play);
            iv_audio_delete = itemView.findViewById(R.id.iv_audio_delete);
            ll_dummy_QRScanner = itemView.findViewById(R.id.ll_dummy_QRScanner);
            ll_empty_barcode_content = itemView.findViewById(R.id.ll_empty_barcode_content);
            thumbnailIv = itemView.findViewById(R.id.iv_thumbnail);
            statusTv = itemView.findViewById(R.id.tv_status);
            btn_capturevideo = itemView.findViewById(R.id.btn_capturevideo);
            seek_bar = itemView.findViewById(R.id.seek_bar);
            ll_validate = itemView.findViewById(R.id.ll_validate);
            tv_validate_desc = itemView.findViewById(R.id.tv_validate_desc);
            tv_validate = itemView.findViewById(R.id.tv_validate);
            ll_claims_apply = itemView.findViewById(R.id.ll_claims_apply);
            ll_per_km_cost = itemView.findViewById(R.id.ll_per_km_cost);
            ll_per_day_cost = itemView.findViewById(R.id.ll_per_day_cost);
            ll_bill_amount = itemView.findViewById(R.id.ll_bill_amount);
            ll_total_claim_amount = itemView.findViewById(R.id.ll_total_claim_amount);
            et_total_km_travelled = itemView.findViewById(R.id.et_total_km_travelled);
            et_per_km_cost = itemView.findViewById(R.id.et_per_km_cost);
            tv_total_claim_amount = itemView.findViewById(R.id.tv_total_claim_amount);
            et_bill_amount = itemView.findViewById(R.id.et_bill_amount);
            et_per_day_cost = itemView.findViewById(R.id.et_per_day_cost);
            et_total_days_travelled = itemView.findViewById(R.id.et_total_days_travelled);
            tv_start_claims_from = itemView.findViewById(R.id.tv_start_claims_from);
            tv_start_claims_to = itemView.findViewById(R.id.tv_start_claims_to);
            tv_per_km_text = itemView.findViewById(R.id.tv_per_km_text);
            tv_total_km_travelled_text = itemView.findViewById(R.id.tv_total_km_travelled_text);
            tv_per_day_text = itemView.findViewById(R.id.tv_per_day_text);
            tv_day_startend_text = itemView.findViewById(R.id.tv_day_startend_text);
            tv_total_days_travelled_text = itemView.findViewById(R.id.tv_total_days_travelled_text);
            tv_claim_max_amount = itemView.findViewById(R.id.tv_claim_max_amount);
            tv_heading = itemView.findViewById(R.id.tv_heading);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_video = itemView.findViewById(R.id.ll_video);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            tv_video_desc = itemView.findViewById(R.id.tv_video_desc);
            ll_empty_video_image = itemView.findViewById(R.id.ll_empty_video_image);
            rl_video_image = itemView.findViewById(R.id.rl_video_image);
            iv_video_image = itemView.findViewById(R.id.iv_video_image);
            iv_video_close = itemView.findViewById(R.id.iv_video_close);
            // White card with no stroke for the row content.
            GradientDrawable priceBackground = (GradientDrawable) activity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
            priceBackground.setColor(ContextCompat.getColor(activity, R.color.white));
            priceBackground.setCornerRadius(12);
            priceBackground.setStroke(0, 0);
            ll_content.setBackground(priceBackground);

            // One white, stroked drawable object is shared by all six placeholder tiles.
            priceBackground = (GradientDrawable) activity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
            priceBackground.setColor(ContextCompat.getColor(activity, R.color.white));
            priceBackground.setCornerRadius(12);
            priceBackground.setStroke(2, ContextCompat.getColor(activity, R.color.app_action_color));
            ll_empty_gps_content.setBackground(priceBackground);
            ll_empty_barcode_content.setBackground(priceBackground);
            ll_empty_audio.setBackground(priceBackground);
            ll_empty_upload.setBackground(priceBackground);
            ll_empty_profile_image.setBackground(priceBackground);
            ll_empty_video_image.setBackground(priceBackground);


            // Filled with the activity background color for the location content box.
            priceBackground = (GradientDrawable) activity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
            priceBackground.setColor(ContextCompat.getColor(activity, R.color.app_activity_background));
            priceBackground.setCornerRadius(12);
            priceBackground.setStroke(0, ContextCompat.getColor(activity, R.color.app_activity_background));
            ll_gps_content.setBackground(priceBackground);

            // The nested upload list gets its layout manager once here; each bind only swaps its
            // adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            rv_upload.setLayoutManager(linearLayoutManager);
        }
    }
}
