/*
 * Renders a claim or expense form in a RecyclerView, one row per SurveyClaimFields entry. Each row
 * picks a widget group inside a single shared layout from the field's type string, and its
 * listeners write user input straight back into that field's answer and detail values. Date and
 * time rows chain their pickers, so choosing a start opens the end picker, and end choices are
 * checked against the stored start. Cost rows (bill amount, per km, per day) and tax dropdowns
 * call calculateTotalAmount, which reads the cost field found at construction, adds tax, writes
 * the rounded total into every claim_amount field and posts row refreshes through the owning
 * RecyclerView. Attachments, GPS, signatures, barcodes and retail tasks are handed to the host
 * activity according to its concrete type, along with the row position.
 */
package com.lanvitia.peopledesk.mytab.claims;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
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

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickStringListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.ApplyClaimActivity;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.mytab.SiteSelectionTypeDialog;
import com.lanvitia.peopledesk.mytab.SiteSelectionTypeResponse;
import com.lanvitia.peopledesk.supportclass.audiorecoder.AudioRecoderActivity;
import com.lanvitia.peopledesk.supportclass.videorecoder.VideoCaptureActivity;
import com.lanvitia.peopledesk.supportclass.videorecoder.configuration.CaptureConfiguration;
import com.lanvitia.peopledesk.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The adapter keeps no copy of the field data. Every row reads and changes the objects held in
 * fieldList, so any code holding the same list sees an answer as soon as a listener stores it.
 */
public class MultipleClaimAdapter extends RecyclerView.Adapter<MultipleClaimAdapter.MultipleClaimViewHolder> {
    /**
     * Shared with the caller and scanned by type in calculationLogic. Indexes in this list are
     * also the row positions passed to host callbacks and returned as view types, so list order
     * and row order must stay the same.
     */
    public List<SurveyClaimFields> fieldList;
    private Activity activity;
    /**
     * Inclusive day count last computed for a per_day_cost row, shared by all rows of this
     * adapter. Every per_day_cost bind writes it into et_total_days_travelled, whether or not that
     * row has its own complete from/to pair.
     */
    public int daysdifference = 0;

    /**
     * The owning list, used only to post notifyItemChanged calls so they run after the current
     * bind or text callback has finished.
     */
    RecyclerView recyclerView;
    /**
     * Index in fieldList of the cost field that drives the total, or -1 when there is none. With
     * -1, calculateTotalAmount returns without touching any field.
     */
    int claimTypePosition = -1;
    /**
     * Passed unchanged to callClaimRetailTask together with the row position, so the host receives
     * both indices.
     */
    int mainParentPosition;

    public MultipleClaimAdapter(Activity activity, List<SurveyClaimFields> fieldList, int mainParentPosition, RecyclerView recyclerView) {
        this.activity = activity;
        this.fieldList = fieldList;
        this.mainParentPosition = mainParentPosition;
        this.recyclerView = recyclerView;
        // Only these two hosts get a cost field located. Under any other host claimTypePosition
        // stays -1, and tax or cost changes never produce a total.
        if (activity instanceof ApplySingleClaimActivity || activity instanceof ApplyExpenseActivity) {
            int tempPos = 0;
            for (SurveyClaimFields field : fieldList) {

                // The scan does not stop at a match, so when several cost fields exist the last
                // one wins. For types [text, bill_amount, tax, per_km_cost, claim_amount],
                // claimTypePosition ends at 3.
                switch (field.getType()) {
                    case "bill_amount":
                    case "per_km_cost":
                    case "per_day_cost": {
                        claimTypePosition = tempPos;
                    }
                    break;
                }
                // tempPos is advanced for every field, matching or not, so it always equals the
                // current list index.
                tempPos++;
            }
        }
    }

    /**
     * Writes a title into t and appends a red superscript asterisk when flag is "1". An empty
     * first hides the view and returns early; the cost rows call it that way to blank the shared
     * tv_title.
     */
    private static void setSuperscriptTextForValidation(TextView t, String first, String flag) {
        if (first.equals("")) {
            t.setVisibility(View.GONE);
            return;
        } else {
            t.setVisibility(View.VISIBLE);
        }
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        final SpannableString superscriptResource1 = new SpannableString(first);
        sb.append(superscriptResource1);
        // The flag is compared as a string. onBindViewHolder passes
        // String.valueOf(getMandatory()), so a mandatory value of 1 becomes "1" and adds the
        // asterisk.
        if (flag.equals("1")) {
            final SpannableString superscriptResource2 = new SpannableString("*");
            superscriptResource2.setSpan(new SuperscriptSpan(), 0, superscriptResource2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            superscriptResource2.setSpan(new ForegroundColorSpan(Color.RED), 0, superscriptResource2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(superscriptResource2);
        }
        // The SPANNABLE buffer type keeps the spans attached to the text, so the asterisk stays
        // raised and red after setText.
        t.setText(sb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Callback shape for a month-dropdown request, carrying a from date, the field index and the
     * outer position, plus a hook that receives an EditText.
     */
    public interface ClaimCallBack {
        void callDropDownMonthApi(String fromDate, Integer fieldPos, Integer mainParentPosition);

        void setView(EditText et);
    }

    @Override
    public MultipleClaimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which holds all widget groups. setViewGone hides
        // them, and the matching type case then shows its own group.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.row_apply_multiple_claim, parent, false);
        return new MultipleClaimViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final MultipleClaimViewHolder holder, final int position) {


        // field is captured by the listeners created below, so later taps and keystrokes update
        // this object directly. Several cases look it up again through fieldList.get(position),
        // which yields the same object as long as the list is unchanged.
        final SurveyClaimFields field = fieldList.get(position);
        final String typeString = field.getType();
        // getMandatory is turned into a string here, so a value of 1 adds the red asterisk to the
        // title.
        setSuperscriptTextForValidation(holder.tv_title, field.getTitle(), String.valueOf(field.getMandatory()));
        // Runs before the switch because a holder may already have shown a group on an earlier
        // bind; each case then turns on only what its type needs.
        setViewGone(holder);

        // A type string that matches no case leaves every group hidden, so the row shows only its
        // title and is then handled by the visibility step at the end.
        switch (typeString) {

            case "site_selection":
            case "dropdown":
            case "tax":
            case "drop_down_single": {
                holder.tv_survey_spinner.setVisibility(View.VISIBLE);
                // Copy of the options taken once per bind. The index that ListDialog returns maps
                // onto this same list, so the shown name and the stored id come from one option.
                final List<ListDialogResponse> sessionList = new ArrayList<>(field.getValues());
                holder.tv_survey_spinner.setHint(field.getPlaceholder());
                // With the flag at 1 the answer stores each option's idValue, otherwise its id.
                // The same rule is applied again when the user picks from the dialog.
                boolean isServiceCall = field.getServiceCallFlag() == 1;
                // Only the first option flagged "1" is shown and stored, because the loop breaks
                // there. If no option is flagged, the spinner keeps its placeholder hint and the
                // answer is left as it was.
                for (int i = 0; i < sessionList.size(); i++) {
                    if (sessionList.get(i).getSelected().equals("1")) {
                        holder.tv_survey_spinner.setText("" + sessionList.get(i).getName());
                        field.setDisplayAnswer(sessionList.get(i).getName());
                        if (isServiceCall) {
                            field.setAnswer("" + sessionList.get(i).getIdValue());
                        } else {
                            field.setAnswer("" + sessionList.get(i).getId());
                        }
                        break;
                    }
                }
                // Read-only rows keep their shown choice, but the dialog cannot be opened.
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_survey_spinner.setEnabled(false);
                    holder.tv_survey_spinner.setClickable(false);
                }
                holder.tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // typeString is fixed for this bind, so the dialog kind follows the row
                        // type rather than anything chosen at tap time.
                        if (typeString.equals("site_selection")) {
                            SiteSelectionTypeDialog dialog = new SiteSelectionTypeDialog(activity, new DialogCallBackClickStringListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int pos, String name) {
                                    dialog.dismiss();
                                    // The site dialog returns its choice as a JSON string. When
                                    // parsing yields null, the spinner text and the answer are
                                    // left unchanged.
                                    SiteSelectionTypeResponse.Response response = NativeUtils.jsonToPojoParser(name, SiteSelectionTypeResponse.Response.class);
                                    if (response != null) {
                                        holder.tv_survey_spinner.setText("" + response.getBranchName());
                                        field.setAnswer("" + response.getId());
                                        field.setDisplayAnswer(response.getBranchName());
                                    }
                                }
                            });
                            dialog.show();

                        } else {
                            ListDialog listDialog = new ListDialog(activity, activity.getString(R.string.select), sessionList, new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int pos) {
                                    dialog.dismiss();
                                    // pos indexes sessionList, the same list shown in the dialog,
                                    // so the name and the id come from one option.
                                    holder.tv_survey_spinner.setText("" + sessionList.get(pos).getName());
                                    field.setDisplayAnswer(sessionList.get(pos).getName());
                                    if (field.getServiceCallFlag() == 1) {
                                        field.setAnswer("" + sessionList.get(pos).getIdValue());
                                    } else {
                                        field.setAnswer("" + sessionList.get(pos).getId());
                                    }
                                    // A new tax choice changes the percent used in
                                    // calculationLogic, so the total is recomputed. Choices in the
                                    // other dropdown types do not affect the total.
                                    if (typeString.equals("tax")) {
                                        calculateTotalAmount();
                                    }
                                }
                            });
                            listDialog.show();
                        }
                    }
                });
            }
            break;

            // The text types share one pattern: placeholder, current answer, read-only lock, input
            // filters, and a watcher that copies the box into the answer on every change.
            case "alpha_number": {
                holder.et_survey_edit.setHint(field.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_survey_edit.setText(field.getAnswer().toString());
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }
                // A non-empty max is used as a length limit, passed as "LEN_" plus max alongside
                // the alphanumeric filter; for example, max "20" gives "LEN_20".
                if (!field.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + field.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }

                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Reads the box rather than s and trims it, so the stored answer loses
                        // leading and trailing spaces on every change while the box keeps them.
                        field.setAnswer(holder.et_survey_edit.getText().toString().trim() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
            }
            break;

            // No input type is set here, so the box keeps the input type it already has, either
            // from the layout or from an earlier bind of this holder.
            case "text_char": {
                holder.et_survey_edit.setHint(field.getPlaceholder());
                holder.et_survey_edit.setText(field.getAnswer().toString());
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }
                if (!field.getMax().equals("")) {
                    // Uses the NAME filter with the same "LEN_" length rule as alpha_number.
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_" + field.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.NAME));
                }

                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        field.setAnswer(holder.et_survey_edit.getText().toString().trim() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
            }
            break;

            // Numeric keypad. max is used only as a length limit here, and with an empty max no
            // filter is set at all.
            case "number": {
                holder.et_survey_edit.setHint(field.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_survey_edit.setText(field.getAnswer().toString());
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }
                if (!field.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_" + field.getMax()));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The raw text is stored without trimming, unlike the text types above.
                        field.setAnswer(holder.et_survey_edit.getText() + "");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
            }
            break;

            // Decimal keypad. A non-empty max is shown as a label under the box, but typed values
            // are not checked against it in this case.
            case "amount": {
                holder.et_survey_edit.setHint(field.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_survey_edit.setText(field.getAnswer().toString());
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }

                if (!field.getMax().equals("")) {
                    holder.tv_max_amount.setVisibility(View.VISIBLE);
                    // The label joins "Max Amount : ", the currency string from NativeUtils and
                    // the raw max text.
                    holder.tv_max_amount.setText("Max Amount : " + NativeUtils.getCurrencyType() + " " + field.getMax());
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        field.setAnswer(holder.et_survey_edit.getText() + "");

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
            }
            break;

            // Behaves like amount, but with no max label and no input filter.
            case "decimal_number": {
                holder.et_survey_edit.setHint(field.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                holder.et_survey_edit.setText(field.getAnswer().toString());
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        field.setAnswer(holder.et_survey_edit.getText() + "");
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
            }
            break;

            // Email keyboard plus the EMAIL filter, with the "LEN_" limit added when max is set.
            // The stored answer is trimmed.
            case "email": {
                holder.et_survey_edit.setHint(field.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_survey_edit.setText(field.getAnswer().toString());
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }
                if (!field.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + field.getMax()));
                } else {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        field.setAnswer(holder.et_survey_edit.getText().toString().trim() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
            }
            break;

            // Multi-line variant backed by et_text_area. max only limits the length, and the
            // answer is stored trimmed.
            case "text_area": {
                holder.et_text_area.setHint(field.getPlaceholder());
                holder.et_text_area.setText(field.getAnswer().toString());
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_text_area.setEnabled(false);
                    holder.et_text_area.setClickable(false);
                }
                if (!field.getMax().equals("")) {
                    holder.et_text_area.setFilters(InputUtils.setValidate("LEN_" + field.getMax()));
                }
                holder.et_text_area.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        field.setAnswer(holder.et_text_area.getText().toString().trim() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                holder.et_text_area.setVisibility(View.VISIBLE);
            }
            break;

            // Rating row. The star count and the bar maximum both come from max, so max must be a
            // whole-number string such as "5" or parseInt throws. An empty max gives 5 stars.
            case "rating": {
                holder.ll_rating.setVisibility(View.VISIBLE);
                if (!fieldList.get(position).getMax().equals("")) {
                    holder.rb_rating.setNumStars(Integer.parseInt(fieldList.get(position).getMax()));
                    holder.rb_rating.setMax(Integer.parseInt(fieldList.get(position).getMax()));
                } else {
                    holder.rb_rating.setNumStars(5);
                    holder.rb_rating.setMax(5);
                }
                // The description label is shown only when the field has a non-empty description.
                if (fieldList.get(position).getDescription().equals("")) {
                    holder.tv_rating_desc.setVisibility(View.GONE);
                } else {
                    holder.tv_rating_desc.setVisibility(View.VISIBLE);
                    holder.tv_rating_desc.setText(fieldList.get(position).getDescription());
                }
                if (!fieldList.get(position).getAnswer().toString().equals("")) {
                    // The stored answer is an integer string, so "3" shows three filled stars. An
                    // empty answer leaves the bar at whatever rating it already had.
                    holder.rb_rating.setRating(Integer.parseInt(fieldList.get(position).getAnswer().toString()));
                }
                holder.rb_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float i, boolean fromUser) {

                        // The cast drops the fraction, so a rating of 3.5 is stored as "3".
                        fieldList.get(position).setAnswer(String.valueOf((int) ratingBar.getRating()));
                    }
                });
            }
            break;

            // Time range. The answer is a list of two yyyy-MM-dd HH:mm:ss strings, start then end.
            // They are copied into fromDetails and toDetails and shown as hh:mm aa, and the raw
            // text is shown instead when a string does not match the pattern.
            case "fromtotime": {

                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                holder.tv_start_end_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                holder.tv_start_end_from.setHint(activity.getString(R.string.select));
                holder.tv_start_end_to.setHint(activity.getString(R.string.select));
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_start_end_from.setClickable(false);
                    holder.tv_start_end_to.setClickable(false);
                }

                if (!field.getAnswer().toString().equals("")) {
                    List<String> fromToList = new ArrayList<>();
                    // An answer that is not a List leaves fromToList empty, so both details keep
                    // whatever values they already held.
                    if (field.getAnswer() instanceof List) {
                        fromToList = (List<String>) field.getAnswer();
                    }
                    if (fromToList.size() > 0) {
                        field.setFromDetails(fromToList.get(0));
                    }
                    if (fromToList.size() > 1) {
                        field.setToDetails(fromToList.get(1));
                    }

                    if (!field.getFromDetails().equals("")) {
                        try {
                            holder.tv_start_end_from.setText(sdf_show_time.format(sdf_date_time.parse(field.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_start_end_from.setText(field.getFromDetails() + "");
                        }
                    }
                    if (!field.getToDetails().equals("")) {
                        try {
                            holder.tv_start_end_to.setText(sdf_show_time.format(sdf_date_time.parse(field.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            holder.tv_start_end_to.setText(field.getToDetails() + "");
                        }
                    }

                }

                // Tapping the start opens the picker in "from_to" mode, which stores the start,
                // clears the end and the answer, and then opens the end picker itself.
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, field, "from_to");
                    }
                });
                holder.tv_start_end_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The end picker is refused until a start exists, because its "to" mode
                        // compares the chosen end against fromDetails.
                        if (field.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_time), false);
                        } else {
                            showTimePicker(holder.tv_start_end_to, holder.tv_start_end_to, field, "to");
                        }
                    }
                });
            }
            break;

            // Single time. The answer is HH:mm:ss, mirrored into fromDetails and shown as hh:mm
            // aa. The end half of the shared layout and the start title are hidden.
            case "time": {
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_from_title.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                holder.tv_start_end_from.setHint(activity.getString(R.string.select_time));
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_start_end_from.setClickable(false);
                }
                if (!field.getAnswer().toString().equals("")) {
                    field.setFromDetails(field.getAnswer().toString());

                    try {
                        // A stored time that does not match HH:mm:ss leaves the label empty; the
                        // exception is only printed.
                        holder.tv_start_end_from.setText(sdf_show_time.format(sdf_time.parse(field.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, field, "from");
                    }
                });
            }
            break;

            // Date range. The answer is a list of two yyyy-MM-dd strings, shown as dd-MM-yyyy in
            // the start and end labels.
            case "fromtodate": {

                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_start_end_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_start_end_from.setHint(activity.getString(R.string.select));
                holder.tv_start_end_to.setHint(activity.getString(R.string.select));
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_start_end_from.setClickable(false);
                    holder.tv_start_end_to.setClickable(false);
                }

                if (!field.getAnswer().toString().equals("")) {
                    List<String> fromToList = new ArrayList<>();
                    if (field.getAnswer() instanceof List) {
                        fromToList = (List<String>) field.getAnswer();
                    }
                    if (fromToList.size() > 0) {
                        field.setFromDetails(fromToList.get(0));
                    }
                    if (fromToList.size() > 1) {
                        field.setToDetails(fromToList.get(1));
                    }
                    if (!field.getFromDetails().equals("")) {
                        try {
                            holder.tv_start_end_from.setText(sdf_show_date.format(sdf_sql.parse(field.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!field.getToDetails().equals("")) {
                        try {
                            holder.tv_start_end_to.setText(sdf_show_date.format(sdf_sql.parse(field.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }

                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "from_to" stores the start date, clears the end date, the end label and
                        // the answer, and then chains into the end picker.
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, field, "from_to");
                    }
                });

                holder.tv_start_end_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (field.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_start_date), false);
                        } else {
                            // In "to" mode the date picker's minimum is set to the stored start,
                            // so the end date cannot be earlier.
                            showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, field, "to");
                        }
                    }
                });

            }
            break;

            // Single date, stored as yyyy-MM-dd and shown as dd-MM-yyyy. The picker's "from" mode
            // writes both fromDetails and the answer.
            case "date": {
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_from_title.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_start_end_from.setHint(activity.getString(R.string.select_date));
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_start_end_from.setClickable(false);
                }
                if (!field.getAnswer().toString().equals("")) {
                    field.setFromDetails(field.getAnswer().toString());
                    try {
                        holder.tv_start_end_from.setText(sdf_show_date.format(sdf_sql.parse(field.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, field, "from");
                    }
                });
            }
            break;

            // Single date-time. The answer yyyy-MM-dd HH:mm:ss is split into its date part in
            // fromDetails and its time part in toDetails. This is the same shape showTimePicker
            // writes back in "date_time_to" mode.
            case "date_time":
            case "datetime": {
                holder.ll_ft_start_end.setVisibility(View.VISIBLE);
                holder.tv_from_start_end_title.setVisibility(View.GONE);
                holder.tv_to_start_end_title.setVisibility(View.GONE);
                holder.ll_to_start_end.setVisibility(View.GONE);
                holder.tv_from_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_from_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_from_start_end_date.setClickable(false);
                    holder.tv_from_start_end_time.setClickable(false);
                }
                if (!field.getAnswer().toString().equals("")) {
                    try {
                        // Each part is parsed separately, so an answer that does not match leaves
                        // both details at their earlier values.
                        field.setFromDetails(sdf_sql.format(sdf_date_time.parse(field.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        field.setToDetails(sdf_time.format(sdf_date_time.parse(field.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (!field.getFromDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_date.setText(sdf_show_date.format(sdf_sql.parse(field.getFromDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!field.getToDetails().equals("")) {
                        try {
                            holder.tv_from_start_end_time.setText(sdf_show_time.format(sdf_time.parse(field.getToDetails())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                holder.tv_from_start_end_date.setHint(activity.getString(R.string.select));
                holder.tv_from_start_end_time.setHint(activity.getString(R.string.select));
                holder.tv_from_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a date clears the stored time, the time label and the answer,
                        // and then chains straight into the time picker.
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, field, "date_time");
                    }
                });

                holder.tv_from_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A time needs a date first, because the answer is built as the date
                        // followed by the time.
                        if (field.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, field, "date_time_to");
                        }
                    }
                });
            }
            break;

            // Checkbox list. The old boxes are removed and new ones are built from values on every
            // bind, each 90 pixels high with density-scaled padding.
            case "checkbox": {
                holder.ll_survey_checkbox_linear.removeAllViews();
                for (int i = 0; i < field.getValues().size(); i++) {
                    ListDialogResponse li = field.getValues().get(i);
                    CheckBox checkBox = new CheckBox(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90);
                    checkBox.setLayoutParams(layoutParams);
                    checkBox.setButtonDrawable(R.drawable.checkbox_button_selector);
                    checkBox.setText("   " + li.getName());

                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    // Converts dp to pixels for the current screen; at density 2.0, 10 dp gives 20
                    // px and 5 dp gives 10 px.
                    int padding1by10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
                    int padding1by5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
                    checkBox.setPadding(padding1by10, padding1by5, padding1by10, padding1by5);
                    checkBox.setCompoundDrawablePadding(padding1by10);
                    // The option's selected flag holds the state. Every change rebuilds the whole
                    // answer from all the flags, rather than adding or removing a single id.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                li.setSelected("1");
                            } else {
                                li.setSelected("0");
                            }
                            List<String> checkList = new ArrayList<>();
                            for (int i = 0; i < field.getValues().size(); i++) {
                                if (field.getValues().get(i).getSelected().equals("1")) {
                                    checkList.add(String.valueOf(field.getValues().get(i).getId()));
                                }
                            }
                            // The answer becomes a list of id strings in option order. With ids 4,
                            // 7 and 9 and the first and third ticked, the answer is ["4", "9"];
                            // with none ticked it is an empty list.
                            fieldList.get(position).setAnswer(checkList);
                        }
                    });
                    // The listener is attached before this call, so checking a preselected box
                    // runs it during bind and rewrites the answer from the current flags.
                    if (li.getSelected().equals("1")) {
                        checkBox.setChecked(true);
                    }
                    holder.ll_survey_checkbox_linear.addView(checkBox);
                }
                holder.ll_survey_checkbox_linear.setVisibility(View.VISIBLE);
            }
            break;

            // Radio list. The buttons are rebuilt on every bind, and each button's id equals its
            // index in values.
            case "radio": {

                holder.rg_survey_modetravel_radiogroup.removeAllViews();
                for (int i = 0; i < field.getValues().size(); i++) {
                    ListDialogResponse li = (ListDialogResponse) field.getValues().get(i);
                    AppCompatRadioButton radioButton = new AppCompatRadioButton(activity);
                    // The button id doubles as the option index, which the group listener uses to
                    // find the chosen option.
                    radioButton.setId(i);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90);
                    radioButton.setLayoutParams(layoutParams);
                    radioButton.setButtonDrawable(R.drawable.radio_button_selector);
                    radioButton.setText("   " + li.getName());

                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    int padding1by10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
                    int padding1by5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
                    radioButton.setPadding(padding1by10, padding1by5, padding1by10, padding1by5);
                    radioButton.setCompoundDrawablePadding(50);

                    // The group listener is attached only after this loop, so preselected buttons
                    // added here do not write the answer during bind.
                    if (((ListDialogResponse) field.getValues().get(i)).getSelected().equals("1")) {
                        radioButton.setChecked(true);
                    }
                    holder.rg_survey_modetravel_radiogroup.addView(radioButton);
                }
                holder.rg_survey_modetravel_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // checkedId is an index id, so 2 refers to the third option in values.
                        RadioButton rb = group.findViewById(checkedId);
                        if (null != rb) {
                            rb.setChecked(true);
                        }
                        // Every option is reset to "0" and then the chosen one is set to "1",
                        // leaving exactly one flagged. The answer becomes that option's id as a
                        // string.
                        for (int j = 0; j < field.getValues().size(); j++) {
                            ((ListDialogResponse) field.getValues().get(j)).setSelected("0");
                        }
                        ((ListDialogResponse) field.getValues().get(checkedId)).setSelected("1");
                        fieldList.get(position).setAnswer(String.valueOf(((ListDialogResponse) field.getValues().get(checkedId)).getId()));
                    }
                });
                holder.rg_survey_modetravel_radiogroup.setVisibility(View.VISIBLE);
            }
            break;

            // Upload rows. An empty answer, or one that prints as "[]" (how an empty list prints),
            // shows the empty tile. Any other answer shows the stored entries in rv_upload.
            case "attachment":
            case "pdf":
            case "multiple_image_with_camera":
            case "multiple_image_with_gallery":
            case "multiple_image": {

                holder.ll_attachment.setVisibility(View.VISIBLE);
                if (fieldList.get(position).getAnswer().toString().equals("") || fieldList.get(position).getAnswer().toString().equals("[]")) {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);

                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                // The attachment type is recorded through NativeUtils just before
                                // the host's picker is launched. The two hosts that also receive
                                // this adapter can use it when a result comes back.
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof ApplySingleClaimActivity) {
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplySingleClaimActivity) activity).callIntentPicker(position, MultipleClaimAdapter.this);
                            } else if (activity instanceof ApplyExpenseActivity) {
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplyExpenseActivity) activity).callIntentPicker(position, MultipleClaimAdapter.this);
                            }
                        }
                    });

                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    List<String> uploadList = new ArrayList<>();
                    if (field.getAnswer() instanceof List) {
                        uploadList = (List<String>) field.getAnswer();
                    }
                    // Editable rows get an "EMPTY" entry at index 0 of the list handed to the
                    // upload adapter. When the answer is a List, the insert goes into that same
                    // list, and checking the first entry stops a rebind from adding it twice.
                    if (uploadList.size() > 0 && !uploadList.get(0).equals("EMPTY") && field.getReadOnlyFlag() != 1) {
                        uploadList.add(0, "EMPTY");
                    }
                    RecyclerView.Adapter uploadAdapter;
                    // The upload adapter constructor depends on the host and the type. The two
                    // claim hosts pass this adapter in. Other hosts pass the type string for the
                    // camera, gallery and pdf types, and no extra argument otherwise.
                    if (activity instanceof ApplySingleClaimActivity || activity instanceof ApplyExpenseActivity) {
                        uploadAdapter = new MyClaimUploadAdapter(activity, uploadList, position, field.getReadOnlyFlag() != 1, MultipleClaimAdapter.this);
                    } else {
                        if (typeString.equals("multiple_image_with_camera") || typeString.equals("pdf") || typeString.equals("multiple_image_with_gallery")) {
                            uploadAdapter = new MyClaimUploadAdapter(activity, uploadList, position, field.getReadOnlyFlag() != 1, typeString);
                        } else {
                            uploadAdapter = new MyClaimUploadAdapter(activity, uploadList, position, field.getReadOnlyFlag() != 1);
                        }
                    }
                    holder.rv_upload.setAdapter(uploadAdapter);
                }
            }
            break;

            // Audio row. Recording and replay start only when the host is BeatCustomSurvey; under
            // other hosts, taps do nothing.
            case "audio": {
                holder.ll_audio.setVisibility(View.VISIBLE);
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_audio.setVisibility(View.VISIBLE);
                    holder.ll_audio_uploaded.setVisibility(View.GONE);
                    holder.tv_text_audio.setText(activity.getString(R.string.act_tap_here_record_audio));
                    holder.ll_empty_audio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof BeatCustomSurvey) {
                                ((BeatCustomSurvey) activity).callRecordAudio(position);
                            }
                        }
                    });
                } else {
                    holder.ll_audio_uploaded.setVisibility(View.VISIBLE);
                    holder.ll_empty_audio.setVisibility(View.GONE);
                    holder.iv_start_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof BeatCustomSurvey) {
                                ((BeatCustomSurvey) activity).callRecordAudio(position);
                            }
                        }
                    });
                    holder.iv_audio_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the answer and refreshing every row rebinds this row, which
                            // then shows the empty recording tile again.
                            field.setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                    // Returning true consumes every touch event, so the user cannot drag the seek
                    // bar.
                    holder.seek_bar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            return true;
                        }
                    });
                }
            }
            break;

            // Header rows hide ll_parent and show the field's placeholder text as the heading.
            case "header": {
                holder.ll_parent.setVisibility(View.GONE);
                holder.tv_heading.setVisibility(View.VISIBLE);
                holder.tv_heading.setText(field.getPlaceholder());
            }
            break;

            // Location row. The answer is a list whose first entry is shown underlined and opens
            // the host's GPS view when tapped. The second entry, when present and not empty, is
            // shown as the address.
            case "gps_without_address":
            case "gps": {
                holder.ll_gps.setVisibility(View.VISIBLE);
                // Read-only only disables the clear icon; the empty tile still opens the picker.
                if (field.getReadOnlyFlag() == 1) {
                    holder.iv_gps_close.setClickable(false);
                }
                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_gps.setVisibility(View.VISIBLE);
                    holder.rl_gps_content.setVisibility(View.GONE);
                    holder.ll_empty_gps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callGpsPicker(position);
                            } else if (activity instanceof ApplySingleClaimActivity) {
                                ((ApplySingleClaimActivity) activity).callGpsPicker(position, MultipleClaimAdapter.this);
                            } else if (activity instanceof ApplyExpenseActivity) {
                                ((ApplyExpenseActivity) activity).callGpsPicker(position, MultipleClaimAdapter.this);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_gps.setVisibility(View.GONE);
                    holder.rl_gps_content.setVisibility(View.VISIBLE);
                    List<String> gpsList = new ArrayList<>();
                    if (field.getAnswer() instanceof List) {
                        gpsList = (List<String>) field.getAnswer();
                    }

                    if (gpsList.size() > 0) {
                        // Html.fromHtml with <u> underlines the value so that it reads as a link.
                        holder.tv_gps_value.setText(Html.fromHtml("<u>" + gpsList.get(0) + "</u>"));
                        holder.tv_gps_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (activity instanceof ApplyClaimActivity) {
                                    ((ApplyClaimActivity) activity).callGpsView(position);
                                } else if (activity instanceof ApplySingleClaimActivity) {
                                    ((ApplySingleClaimActivity) activity).callGpsView(position, MultipleClaimAdapter.this);
                                } else if (activity instanceof ApplyExpenseActivity) {
                                    ((ApplyExpenseActivity) activity).callGpsView(position, MultipleClaimAdapter.this);
                                }
                            }
                        });
                    }

                    // A missing or empty second entry hides the address line.
                    if (gpsList.size() > 1 && !gpsList.get(1).equals("")) {
                        holder.tv_gps_address.setVisibility(View.VISIBLE);
                        holder.tv_gps_address.setText(gpsList.get(1));
                    } else {
                        holder.tv_gps_address.setVisibility(View.GONE);
                    }
                    holder.iv_gps_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing empties the answer and rebinds all rows, which brings back
                            // the empty tile.
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            break;

            // Single image. The answer string is given to ImageUtils.loadImage. Tapping the image
            // reopens the picker to replace it, and the close icon clears it.
            case "image_with_gallery":
            case "image_with_camera":
            case "image": {
                holder.ll_profile.setVisibility(View.VISIBLE);
                holder.tv_profile_title.setVisibility(View.GONE);
                holder.tv_profile_desc.setVisibility(View.GONE);
                // Both labels are hidden first and then shown only when their text is non-empty.
                if (!field.getSubTitle().equals("")) {
                    holder.tv_profile_title.setVisibility(View.VISIBLE);
                    holder.tv_profile_title.setText(field.getSubTitle());
                }
                if (!field.getDescription().equals("")) {
                    holder.tv_profile_desc.setVisibility(View.VISIBLE);
                    holder.tv_profile_desc.setText(field.getDescription());
                }

                if (fieldList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                    holder.rl_profile_image.setVisibility(View.GONE);
                    holder.ll_empty_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof ApplySingleClaimActivity) {
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplySingleClaimActivity) activity).callIntentPicker(position, MultipleClaimAdapter.this);
                            } else if (activity instanceof ApplyExpenseActivity) {
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplyExpenseActivity) activity).callIntentPicker(position, MultipleClaimAdapter.this);
                            }
                        }
                    });

                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);
                    // The stored answer string is passed to loadImage as the image source.
                    ImageUtils.loadImage(activity, holder.iv_profile_image, fieldList.get(position).getAnswer().toString(), false, false);
                    holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplyClaimActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof ApplySingleClaimActivity) {
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplySingleClaimActivity) activity).callIntentPicker(position, MultipleClaimAdapter.this);
                            } else if (activity instanceof ApplyExpenseActivity) {
                                NativeUtils.setAttachmentType(typeString);
                                ((ApplyExpenseActivity) activity).callIntentPicker(position, MultipleClaimAdapter.this);
                            }
                        }
                    });
                    holder.iv_profile_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            break;

            case "signature": {
                // equals on the raw answer is true only when it is the empty String, so any other
                // value, including a List, shows the stored-image branch.
                if (field.getAnswer().equals("")) {
                    holder.ll_dummy_signature.setVisibility(View.VISIBLE);
                    holder.rl_signature_content.setVisibility(View.GONE);
                    if (!field.getDescription().equals("")) {
                        holder.tv_signature_desc.setVisibility(View.VISIBLE);
                        holder.tv_signature_desc.setText(field.getDescription());
                    }
                    holder.ll_dummy_signature.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callSignature(position);
                            } else if (activity instanceof ApplySingleClaimActivity) {
                                ((ApplySingleClaimActivity) activity).callSignature(position, MultipleClaimAdapter.this);
                            } else if (activity instanceof ApplyExpenseActivity) {
                                ((ApplyExpenseActivity) activity).callSignature(position, MultipleClaimAdapter.this);
                            }
                        }
                    });
                } else {
                    holder.ll_dummy_signature.setVisibility(View.GONE);
                    holder.rl_signature_content.setVisibility(View.VISIBLE);
                    // The answer string is passed to loadImage as the signature image source.
                    ImageUtils.loadImage(activity, holder.iv_signature, field.getAnswer().toString(), false, false);
                    holder.iv_signature_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            break;

            // Plain text types. max adds only a "LEN_" limit, and the answer is stored trimmed.
            case "editable_text":
            case "text": {
                holder.et_survey_edit.setHint(field.getPlaceholder());
                holder.et_survey_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_survey_edit.setText(field.getAnswer().toString());
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_survey_edit.setEnabled(false);
                    holder.et_survey_edit.setClickable(false);
                }

                if (!field.getMax().equals("")) {
                    holder.et_survey_edit.setFilters(InputUtils.setValidate("LEN_" + field.getMax()));
                }
                holder.et_survey_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        field.setAnswer(holder.et_survey_edit.getText().toString().trim() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                holder.et_survey_edit.setVisibility(View.VISIBLE);
            }
            break;

            case "VideoRecoder": {
                // The two taps launch capture activities with request codes 118 and 120, so the
                // host's result handling must use the same codes to recognise them.
                holder.btn_capturevideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The video intent carries the configuration from
                        // createCaptureConfiguration and an empty output file name as extras.
                        final CaptureConfiguration captureConfiguration = createCaptureConfiguration();
                        final Intent intent = new Intent(activity, VideoCaptureActivity.class);
                        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", captureConfiguration);
                        intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
                        activity.startActivityForResult(intent, 118);
                    }
                });
                holder.thumbnailIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AudioRecoderActivity.class);
                        activity.startActivityForResult(intent, 120);
                    }
                });
            }
            break;

            // Email or phone entry with a verify label; the keyboard type follows typeString.
            case "email_validate":
            case "phone_number_validate": {
                holder.ll_validate.setVisibility(View.VISIBLE);
                holder.et_survey_validate.setHint(field.getPlaceholder());
                if (typeString.equals("email_validate")) {
                    holder.et_survey_validate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else {
                    holder.et_survey_validate.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                holder.et_survey_validate.setText(field.getAnswer().toString());
                // Read-only rows are locked and their verify label is hidden.
                if (field.getReadOnlyFlag() == 1) {
                    holder.et_survey_validate.setClickable(false);
                    holder.et_survey_validate.setEnabled(false);
                    holder.tv_validate.setVisibility(View.GONE);
                }
                // A validated field shows "Verified". Otherwise the description, if any, is shown
                // below the box, and an empty description hides that label.
                if (field.getValidated()) {
                    holder.tv_validate.setText("Verified");
                    holder.tv_validate.setTextColor(Color.parseColor("#1A946B"));
                } else {
                    holder.tv_validate.setTextColor(Color.parseColor("#1A946B"));
                    if (!field.getDescription().equals("")) {
                        holder.tv_validate_desc.setText(field.getDescription());
                    } else {
                        holder.tv_validate_desc.setVisibility(View.GONE);
                    }
                    holder.tv_validate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }

                holder.et_survey_validate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The trimmed text is stored on every change, as in the other text types.
                        field.setAnswer(holder.et_survey_validate.getText().toString().trim() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
            break;

            // Retail tasks. The answer is a list of task objects chosen through the host. A single
            // entry with id -1 shows its version value followed by " Tasks Selected". A single
            // entry with any other id shows its display name. Two or more entries show their
            // count, so 3 gives "3 Tasks Selected".
            case "dropdown_claim_retail_task": {
                holder.tv_survey_spinner.setVisibility(View.VISIBLE);
                holder.tv_survey_spinner.setHint(field.getPlaceholder());

                List<ListDialogResponse> taskList = new ArrayList<>();
                if (field.getAnswer() instanceof List) {
                    taskList = (List<ListDialogResponse>) field.getAnswer();
                }
                if (!taskList.isEmpty()) {
                    if (taskList.size() == 1) {
                        if (taskList.get(0).getId() == -1) {
                            holder.tv_survey_spinner.setText(taskList.get(0).getVersion() + " Tasks Selected");
                        } else {
                            holder.tv_survey_spinner.setText("" + taskList.get(0).getTaskDisplayName());
                        }
                    } else {
                        holder.tv_survey_spinner.setText(taskList.size() + " Tasks Selected");
                    }
                }
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_survey_spinner.setEnabled(false);
                    holder.tv_survey_spinner.setClickable(false);
                }
                holder.tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The host receives the row index, the outer position and this adapter;
                        // only the two claim hosts are handled.
                        if (activity instanceof ApplySingleClaimActivity) {
                            ((ApplySingleClaimActivity) activity).callClaimRetailTask(position, mainParentPosition, MultipleClaimAdapter.this);
                        } else if (activity instanceof ApplyExpenseActivity) {
                            ((ApplyExpenseActivity) activity).callClaimRetailTask(position, mainParentPosition, MultipleClaimAdapter.this);
                        }
                    }
                });
            }
            break;

            // Total row. The title is blanked, and the amount box shows the answer, or "0" when
            // the answer is empty, next to the currency label.
            case "claim_amount": {
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_total_claim_amount.setVisibility(View.VISIBLE);

                setSuperscriptTextForValidation(holder.tv_title, "", "");

                if (field.getAnswer().equals("")) {
                    holder.tv_total_claim_amount.setText(NativeUtils.getCurrencyType());
                    holder.et_total_claim_amount.setText("0");
                } else {
                    holder.tv_total_claim_amount.setText(NativeUtils.getCurrencyType());
                    holder.et_total_claim_amount.setText(field.getAnswer().toString());
                }
                // Locked when the field is disabled, read-only or flagged as not editable, and
                // unlocked otherwise, because a reused holder may still carry the state from an
                // earlier bind.
                if (field.getDisabled() == 1 || field.getReadOnlyFlag() == 1 || field.getIsAmountEditableFlag() == 0) {
                    holder.et_total_claim_amount.setEnabled(false);
                    holder.et_total_claim_amount.setClickable(false);
                } else {
                    holder.et_total_claim_amount.setEnabled(true);
                    holder.et_total_claim_amount.setClickable(true);
                }
                // calculationLogic rebinds this row through notifyItemChanged after every
                // recalculation, so the previous watcher is removed first. Without this, each
                // refresh would add another watcher to the same box.
                if (holder.claimAmountWatcher != null) {
                    holder.et_total_claim_amount.removeTextChangedListener(holder.claimAmountWatcher);
                }
                holder.et_total_claim_amount.addTextChangedListener(holder.claimAmountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A manual edit overwrites the computed total in the answer, and the next
                        // recalculation overwrites it again.
                        field.setAnswer(holder.et_total_claim_amount.getText() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                });
            }
            break;
            // Per-km cost. The answer holds the kilometres, the rate is kept in perKmDayBillCost,
            // and calculationLogic computes total = rate × kms. The rate box shows perKmCost when
            // it is set, and max otherwise.
            case "per_km_cost": {
                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_per_km_cost.setVisibility(View.VISIBLE);

                setSuperscriptTextForValidation(holder.tv_title, "", "");
                setSuperscriptTextForValidation(holder.tv_per_km_text, "Per kms cost", "1");
                setSuperscriptTextForValidation(holder.tv_total_km_travelled_text, "Total kms travelled", "1");

                if (!field.getMax().equals("")) {
                    holder.tv_claim_max_amount.setVisibility(View.GONE);
                }

                if (!field.getPerKmCost().equals("")) {
                    holder.et_per_km_cost.setText(field.getPerKmCost());
                } else {
                    holder.et_per_km_cost.setText(field.getMax());
                }

                if (!field.getTotalKmTravelled().equals("")) {
                    holder.et_total_km_travelled.setText(field.getTotalKmTravelled());
                    // With no max yet, max is taken from the stored per-km cost, not from the
                    // answer, which holds the kms once they are typed.
                    if (field.getMax().equals("")) {
                        field.setMax(field.getPerKmCost());
                    }
                }

                // Only the kilometre box is locked for disabled or read-only rows; the rate box is
                // left as it is.
                if (field.getDisabled() == 1 || field.getReadOnlyFlag() == 1) {
                    holder.et_total_km_travelled.setEnabled(false);
                    holder.et_total_km_travelled.setClickable(false);
                } else {
                    holder.et_total_km_travelled.setEnabled(true);
                    holder.et_total_km_travelled.setClickable(true);
                }

                try {
                    // The rate is taken from max. A max that does not parse as a number gives a
                    // rate of 0.0, so this field then contributes 0 to the total.
                    field.setPerKmDayBillCost(Double.valueOf(field.getMax()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    field.setPerKmDayBillCost(0.0);
                }

                holder.et_total_km_travelled.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // An emptied box stores "0", so the total drops to zero instead of
                            // keeping the old value.
                            if (s.length() <= 0) {
                                field.setAnswer("0");
                                field.setTotalKmTravelled("0");
                            } else {
                                // The value is stored through Double, so "12" becomes "12.0". With
                                // a rate of 8.5, calculationLogic then gives 102.0 before tax.
                                field.setAnswer(Double.valueOf(s.toString()) + "");
                                field.setTotalKmTravelled(s.toString());
                            }
                            calculateTotalAmount();
                        } catch (NumberFormatException ex) {
                            field.setAnswer("0.0");
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty max means no cap. Any other max must parse as a number here,
                        // since unlike onTextChanged no exception is caught. When the rate exceeds
                        // a positive max, the box text is replaced with max. The watcher is
                        // removed around replace so the new text does not re-enter it.
                        if (!field.getMax().equals("") && Double.parseDouble(field.getMax()) > 0) {
                            if (field.getPerKmDayBillCost() > Double.parseDouble(field.getMax())) {
                                holder.et_total_km_travelled.removeTextChangedListener(this);
                                s.replace(0, s.toString().length(), field.getMax());
                                holder.et_total_km_travelled.addTextChangedListener(this);
                                field.setPerKmDayBillCost(Double.parseDouble(field.getMax()));
                                calculateTotalAmount();
                            }
                        } else {
                            calculateTotalAmount();
                        }
                    }
                });
            }
            break;

            // Per-day cost. The day count comes from the chosen From and To dates, the rate comes
            // from max, and calculationLogic computes total = rate × days.
            case "per_day_cost": {

                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_per_day_cost.setVisibility(View.VISIBLE);

                setSuperscriptTextForValidation(holder.tv_title, "", "");
                setSuperscriptTextForValidation(holder.tv_per_day_text, "Per day cost", "1");
                setSuperscriptTextForValidation(holder.tv_day_startend_text, "Select the From & To days", "1");
                setSuperscriptTextForValidation(holder.tv_total_days_travelled_text, "Total days travelled", "1");

                // Read-only locks both date labels and the days box.
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_start_claims_from.setClickable(false);
                    holder.tv_start_claims_from.setEnabled(false);
                    holder.tv_start_claims_to.setClickable(false);
                    holder.tv_start_claims_to.setEnabled(false);
                    holder.et_total_days_travelled.setClickable(false);
                    holder.et_total_days_travelled.setEnabled(false);
                }

                if (!field.getMax().equals("")) {
                    holder.tv_claim_max_amount.setVisibility(View.GONE);
                }

                // Stored dates are yyyy-MM-dd and are shown as dd-MM-yyyy; a value that does not
                // parse leaves the label blank.
                if (!field.getFromDetails().equals("")) {
                    try {
                        holder.tv_start_claims_from.setText(sdf_show_date.format(sdf_sql.parse(field.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (!field.getToDetails().equals("")) {
                    try {
                        holder.tv_start_claims_to.setText(sdf_show_date.format(sdf_sql.parse(field.getToDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                if (!field.getFromDetails().equals("") && !field.getToDetails().equals("")) {
                    // When both dates are set, the shared daysdifference is recomputed on bind; a
                    // start and the following day give 2.
                    daysdifference = calculateDaysDifference(field.getFromDetails(), field.getToDetails());
                }
                holder.tv_start_claims_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_start_claims_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                // Shows the shared count, whichever row last set it.
                holder.et_total_days_travelled.setText(String.valueOf(daysdifference));
                // The per-day rate box shows max as stored, with no formatting.
                holder.et_per_day_cost.setText(field.getMax());

                try {
                    // Same rate rule as per_km_cost: a max that does not parse gives 0.0.
                    field.setPerKmDayBillCost(Double.valueOf(field.getMax()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    field.setPerKmDayBillCost(0.0);
                }

                holder.tv_start_claims_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "from_to" mode stores the start and chains into the end picker. For this
                        // type, that picker's "to" branch counts the days and recalculates.
                        showDatePicker(holder.tv_start_claims_from, holder.tv_start_claims_to, field, "from_to");
                    }
                });
                holder.tv_start_claims_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (field.getFromDetails().equals("")) {
                            // An end date needs a start, because both the day count and the
                            // picker's minimum date use it.
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date), false);
                        } else {
                            showDatePicker(holder.tv_start_claims_from, holder.tv_start_claims_to, field, "to");

                            if (!field.getFromDetails().equals("") && !field.getToDetails().equals("")) {
                                daysdifference = calculateDaysDifference(field.getFromDetails(), field.getToDetails());
                                int totalAccDays = 0;
                                try {
                                    totalAccDays = daysdifference;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                // The answer becomes the day count as a whole-number string, so
                                // three days gives "3".
                                field.setAnswer(String.valueOf(totalAccDays));
                                holder.et_total_days_travelled.setText(String.valueOf(totalAccDays));
                                calculateTotalAmount();
                            }
                        }
                    }
                });

            }
            break;

            // Bill amount. The answer is the amount itself and is used directly as the pre-tax
            // total.
            case "bill_amount": {

                holder.ll_claims_apply.setVisibility(View.VISIBLE);
                holder.ll_bill_amount.setVisibility(View.VISIBLE);

                if (field.getReadOnlyFlag() == 1) {
                    holder.et_bill_amount.setClickable(false);
                    holder.et_bill_amount.setEnabled(false);
                }
                // A stored answer is normalised through Double, so "250" becomes "250.0" and is
                // copied into perKmDayBillCost. An answer that does not parse becomes "0.0".
                if (!field.getAnswer().toString().equals("")) {
                    try {
                        field.setPerKmDayBillCost(Double.valueOf(field.getAnswer().toString()));
                        field.setAnswer(field.getPerKmDayBillCost() + "");
                        holder.et_bill_amount.setText(field.getAnswer().toString());
                    } catch (NumberFormatException e) {
                        field.setAnswer("0.0");
                        field.setPerKmDayBillCost(0.0);
                        e.printStackTrace();
                    }
                }
                if (!field.getMax().equals("")) {
                    // The max label text is filled in, but the label stays hidden.
                    holder.tv_claim_max_amount.setVisibility(View.GONE);
                    holder.tv_claim_max_amount.setText("Max bill Amount : " + NativeUtils.getCurrencyType() + " " + field.getMax());
                } else {
                    // An empty max becomes "0", which means no cap, and it keeps
                    // Double.parseDouble in afterTextChanged from failing.
                    field.setMax("0");
                }

                holder.et_bill_amount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // Every change re-parses the box. Text that is not a number, such as
                            // ".", sets both the answer and the cost to 0.0 before recalculating.
                            field.setPerKmDayBillCost(Double.valueOf(s.toString()));
                            field.setAnswer(field.getPerKmDayBillCost() + "");
                        } catch (NumberFormatException ex) {
                            field.setAnswer("0.0");
                            field.setPerKmDayBillCost(0.0);
                            ex.printStackTrace();
                        }
                        calculateTotalAmount();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // With max 500 and 650 typed, the box text is replaced by "500" and the
                        // cost is set to 500 before recalculating. The watcher is detached around
                        // replace, so the new text does not re-enter it.
                        if (Double.parseDouble(field.getMax()) > 0) {
                            if (field.getPerKmDayBillCost() > Double.parseDouble(field.getMax())) {
                                holder.et_bill_amount.removeTextChangedListener(this);
                                s.replace(0, s.toString().length(), field.getMax());
                                holder.et_bill_amount.addTextChangedListener(this);
                                field.setPerKmDayBillCost(Double.parseDouble(field.getMax()));
                                calculateTotalAmount();
                            }
                        } else {
                            calculateTotalAmount();
                        }
                    }
                });
            }
            break;

            case "barcode": {
                // Barcode row. An empty String answer shows the scan tile. Any other answer is
                // shown as text with a clear icon, which empties the answer and rebinds every row.
                if (field.getAnswer().equals("")) {
                    holder.ll_dummy_QRScanner.setVisibility(View.VISIBLE);
                    holder.rl_scanner_content.setVisibility(View.GONE);

                    if (!field.getDescription().equals("")) {
                        holder.tv_scanner_desc.setVisibility(View.VISIBLE);
                        holder.tv_scanner_desc.setText(field.getDescription());
                    }
                    holder.ll_dummy_QRScanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof ApplyClaimActivity) {
                                ((ApplyClaimActivity) activity).callBarcode(position);
                            } else if (activity instanceof ApplySingleClaimActivity) {
                                ((ApplySingleClaimActivity) activity).callBarcode(position, MultipleClaimAdapter.this);
                            } else if (activity instanceof ApplyExpenseActivity) {
                                ((ApplyExpenseActivity) activity).callBarcode(position, MultipleClaimAdapter.this);
                            }
                        }
                    });
                } else {
                    holder.ll_dummy_QRScanner.setVisibility(View.GONE);
                    holder.rl_scanner_content.setVisibility(View.VISIBLE);
                    holder.tv_scanner_details.setText(field.getAnswer().toString());
                    holder.iv_scanner_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fieldList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
            }
            break;

            // Two-part date-time range across four labels. The titles and the end half are shown
            // explicitly because setViewGone does not reset them, while date_time rows hide them.
            case "fromtodatetime": {
                holder.ll_ft_start_end.setVisibility(View.VISIBLE);
                holder.tv_from_start_end_title.setVisibility(View.VISIBLE);
                holder.tv_to_start_end_title.setVisibility(View.VISIBLE);
                holder.ll_to_start_end.setVisibility(View.VISIBLE);
                holder.tv_from_start_end_date.setHint(activity.getString(R.string.select));
                holder.tv_from_start_end_time.setHint(activity.getString(R.string.select));
                holder.tv_to_start_end_date.setHint(activity.getString(R.string.select));
                holder.tv_to_start_end_time.setHint(activity.getString(R.string.select));
                holder.tv_from_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_from_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                holder.tv_to_start_end_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_icon, 0);
                holder.tv_to_start_end_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_icon, 0);
                if (field.getReadOnlyFlag() == 1) {
                    holder.tv_from_start_end_date.setClickable(false);
                    holder.tv_from_start_end_time.setClickable(false);
                    holder.tv_to_start_end_date.setClickable(false);
                    holder.tv_to_start_end_time.setClickable(false);
                }
                // Each of the two answer entries is "date time", split on one space. The start
                // date goes to fromDetails, the start time to toDetails, the end date to
                // fromEndDetails and the end time to toEndDetails, so toDetails holds the start
                // time, not the end. An entry with only a date part sets only the date. The parts
                // are shown as stored, without reformatting.
                if (!field.getAnswer().equals("")) {
                    List<String> dateList = new ArrayList<>();
                    if (field.getAnswer() instanceof List) {
                        dateList = (List<String>) field.getAnswer();
                    }
                    if (dateList.size() > 1) {
                        String[] first = dateList.get(0).split(" ");
                        if (first.length == 2) {
                            field.setFromDetails(first[0]);
                            field.setToDetails(first[1]);
                        } else if (first.length < 2) {
                            field.setFromDetails(first[0]);
                        }
                        String[] second = dateList.get(1).split(" ");
                        if (second.length == 2) {
                            field.setFromEndDetails(second[0]);
                            field.setToEndDetails(second[1]);
                        } else if (second.length < 2) {
                            field.setFromEndDetails(second[0]);
                        }
                    }
                    if (!field.getFromDetails().equals("")) {
                        holder.tv_from_start_end_date.setText(field.getFromDetails() + "");
                    }
                    if (!field.getFromDetails().equals("")) {
                        holder.tv_from_start_end_time.setText(field.getToDetails() + "");
                    }
                    if (!field.getToDetails().equals("")) {
                        holder.tv_to_start_end_date.setText(field.getFromEndDetails() + "");
                    }
                    if (!field.getToDetails().equals("")) {
                        holder.tv_to_start_end_time.setText(field.getToEndDetails() + "");
                    }
                }
                holder.tv_from_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "start_from" stores the start date, clears the start time and the whole
                        // end, and then chains into the start-time picker.
                        showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date, holder.tv_to_start_end_time, field, "start_from");
                    }
                });
                holder.tv_from_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The start time needs the start date first.
                        if (field.getFromDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date, holder.tv_to_start_end_time, field, "start_from");
                        }
                    }
                });

                holder.tv_to_start_end_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The end date needs both start parts, because its picker's minimum is
                        // built from the start date and time together.
                        if (field.getFromDetails().equals("") || field.getToDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_from_date_time), false);
                        } else {
                            showDatePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date, holder.tv_to_start_end_time, field, "start_to");
                        }
                    }
                });
                holder.tv_to_start_end_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The end time needs an end date, which becomes the date part of the value
                        // compared against the start.
                        if (field.getFromEndDetails().equals("")) {
                            NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_sel_to_date), false);
                        } else {
                            showTimePicker(holder.tv_from_start_end_date, holder.tv_from_start_end_time, holder.tv_to_start_end_date, holder.tv_to_start_end_time, field, "start_to");
                        }
                    }
                });
            }
            break;
        }

        // Hidden rows get zero-size layout params so they take no space in the list. Visible rows
        // get full-width, wrap-content params back, because the holder keeps whatever params its
        // previous bind set.
        if (field.isHideNeeded()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Counts days inclusively: the same day gives 1, and a start and the following day give 2. The
     * millisecond gap is divided by 86,400,000 and rounded to whole days before adding 1. A to date
     * one day before the from date gives 0. If either string fails to parse as yyyy-MM-dd, 0 is
     * returned.
     */
    private int calculateDaysDifference(String fromDate, String toDate) {
        int days = 0;
        Calendar fromday = new GregorianCalendar();
        Calendar today = new GregorianCalendar();
        try {
            fromday.setTime(sdf_sql.parse(fromDate));
            today.setTime(sdf_sql.parse(toDate));
            long diff = today.getTime().getTime() - fromday.getTime()
                    .getTime();
            // Rounding instead of truncating keeps a gap that crosses a daylight-saving change, 23
            // or 25 hours long, at one day.
            days = (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
            days = days + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Called from every cost and tax listener. It does nothing unless the constructor found a cost
     * field.
     */
    private void calculateTotalAmount() {
        if (claimTypePosition != -1) {
            calculationLogic();
        }
    }

    /**
     * Recomputes the claim total: the base from the cost field, plus the chosen percent of each
     * tax field, rounded to two decimals and written to every claim_amount field. A per_km_cost
     * rate of 8.5 with answer "12.0" gives 102.0; one tax whose chosen option is named "18" adds
     * 18.36, so claim_amount becomes "120.36".
     */
    private void calculationLogic() {
        try {
            SurveyClaimFields claimAmountField = fieldList.get(claimTypePosition);
            // An empty answer counts as 0; any other answer must parse as a number or the catch
            // below ends the calculation.
            double totalClaimAmount = claimAmountField.getAnswer().toString().equals("") ? 0 : Double.valueOf(claimAmountField.getAnswer().toString());

            if (!claimAmountField.getAnswer().toString().equals("")) {
                // Distance and day types multiply the answer by the stored rate, while bill_amount
                // uses its answer as it is.
                if (claimAmountField.getType().equals("per_km_cost") || claimAmountField.getType().equals("per_day_cost")) {
                    double perKmDayCost = claimAmountField.getPerKmDayBillCost();
                    totalClaimAmount = perKmDayCost * totalClaimAmount;
                } else {
                    totalClaimAmount = Double.valueOf(claimAmountField.getAnswer().toString());
                }
            } else {
                totalClaimAmount = 0;
            }

            double taxAmnt = 0;
            // reset for each tax field, so a tax field without a match adds no tax
            double taxPercent = 0;
            // Each tax field with an answer contributes on its own, so taxes of 5 and 10 percent
            // on 200 add 10 and 20.
            for (SurveyClaimFields field : fieldList) {
                List<ListDialogResponse> valuesList = new ArrayList<>();
                if (field.getType().equals("tax")) {
                    if (!field.getAnswer().toString().equals("")) {
                        taxPercent = 0;
                        valuesList.addAll(field.getValues());
                        for (ListDialogResponse taxValue : valuesList) {
                            // The tax answer holds an option id as text. The option whose id
                            // matches supplies its name as the percent, so names must be numeric
                            // or the whole calculation stops in the catch.
                            if (taxValue.getId().equals(Integer.valueOf(field.getAnswer().toString()))) {
                                taxPercent = Double.valueOf(taxValue.getName());
                            }
                        }
                        taxAmnt = taxAmnt + taxPercent / 100 * totalClaimAmount;
                    }
                }
            }

            totalClaimAmount = totalClaimAmount + taxAmnt;
            // Rounds to two decimals: 120.3456 × 100 = 12034.56, which rounds to 12035, giving
            // 120.35.
            totalClaimAmount = Math.round(totalClaimAmount * 100.0) / 100.0;

            for (int i = 0; i < fieldList.size(); i++) {
                if (fieldList.get(i).getType().equals("claim_amount")) {
                    // The total is stored both as answer text and as a number through
                    // setAnswerMaxClaimAmount.
                    fieldList.get(i).setAnswer(totalClaimAmount + "");
                    fieldList.get(i).setAnswerMaxClaimAmount(totalClaimAmount);
                    int finalTempPos = i;
                    // notifyItemChanged is posted rather than called directly, because this code
                    // runs inside text watchers and binds, and RecyclerView throws if the adapter
                    // reports changes while it is computing layout.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(finalTempPos);
                        }
                    });
                } else if (fieldList.get(i).getType().equals("per_day_cost")) {
                    // per_day_cost rows are refreshed too, so their days box shows the shared day
                    // count that was just updated.
                    int finalTempPos = i;
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(finalTempPos);
                        }
                    });
                }
            }

        } catch (NumberFormatException e) {
            // Every parse happens before the final loop, so a failure leaves every claim_amount
            // field with its previous total.
            e.printStackTrace();
        }
    }

    /**
     * Hides the groups the type cases switch on, so each bind starts from a row with none of them
     * visible.
     */
    private void setViewGone(MultipleClaimViewHolder holder) {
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
    public long getItemId(int position) {
        // Item ids equal positions.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, and RecyclerView reuses a holder only for a matching
        // type, so a holder is only ever rebound to the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return fieldList.size();
    }

    /**
     * Two-label date picker with four modes. "from_to" sets the start and chains to "to". "to"
     * sets the end and either counts days or stores a [from, to] list. "from" stores a single
     * date. "date_time" stores the date and chains to the time picker. Dates are stored as
     * yyyy-MM-dd.
     */
    private void showDatePicker(final TextView tv_from, final TextView tv_to, final SurveyClaimFields field,
                                final String fieldType) {
        // fromCalendar sets the date the dialog opens on: today, or the stored start in "to" mode.
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();
        // calendar receives the picked day, month and year in onDateSet, and only its date part is
        // formatted, so the time fields set here never reach the stored value.
        calendar.set(Calendar.DATE, 0);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.HOUR,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        if (fieldType.equals("to")) {
            if (!field.getFromDetails().equals("")) {
                try {
                    fromCalendar.setTime(sdf_sql.parse(field.getFromDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Ignores callbacks that arrive while the picker view is not on screen.
                if (view.isShown()) {
                    calendar.set(Calendar.DATE, dayOfMonth);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.YEAR, year);
                    String formattedStr = "";
                    try {
                        formattedStr = sdf_sql.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fieldType.equals("from_to")) {
                        field.setFromDetails(formattedStr);
                        try {
                            tv_from.setText(sdf_show_date.format(sdf_sql.parse(formattedStr)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        field.setToDetails("");
                        tv_to.setText("");
                        field.setAnswer("");
                        // one_time_click lets this dialog open the chained end picker only once,
                        // even if onDateSet runs again.
                        if (one_time_click) {
                            one_time_click = false;
                            showDatePicker(tv_from, tv_to, field, "to");
                        }
                    } else if (fieldType.equals("to")) {
                        field.setToDetails(formattedStr);
                        try {
                            tv_to.setText(sdf_show_date.format(sdf_sql.parse(formattedStr)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // For per_day_cost the answer becomes the day count as a double string,
                        // such as "3.0", and the total is recomputed. Other types get a two-item
                        // list of the start and end dates.
                        if (field.getType().equals("per_day_cost")) {
                            double totalDays = 0;
                            try {
                                daysdifference = calculateDaysDifference(field.getFromDetails(), field.getToDetails());
                                totalDays = daysdifference;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            field.setAnswer(String.valueOf(totalDays));
                            calculateTotalAmount();
                        } else {

                            List<String> fromToList = new ArrayList<>();

                            fromToList.add(field.getFromDetails());
                            fromToList.add(field.getToDetails());

                            field.setAnswer(fromToList);
                        }

                    } else if (fieldType.equals("from")) {
                        field.setFromDetails(formattedStr);
                        field.setAnswer(formattedStr);
                        try {
                            tv_from.setText(sdf_show_date.format(sdf_sql.parse(formattedStr)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else if (fieldType.equals("date_time")) {
                        field.setFromDetails(formattedStr);
                        try {
                            tv_from.setText(sdf_show_date.format(sdf_sql.parse(formattedStr)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        field.setToDetails("");
                        tv_to.setText("");
                        field.setAnswer("");

                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tv_from, tv_to, field, "date_time_to");
                        }
                    }
                }

            }
        }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar
                .get(Calendar.DAY_OF_MONTH));
        // Limits come from the field's min and max as yyyy-MM-dd. The expense from and to dates,
        // set afterwards, replace them, and in "to" mode the stored start replaces the minimum
        // last.
        if (!field.getMin().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMinDate(sdf_sql.parse(field.getMin()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!field.getMax().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMaxDate(sdf_sql.parse(field.getMax()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!field.getExpenseFromDate().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMinDate(sdf_sql.parse(field.getExpenseFromDate()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!field.getExpenseToDate().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMaxDate(sdf_sql.parse(field.getExpenseToDate()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (fieldType.equals("to")) {
            if (!field.getFromDetails().equals("")) {
                // Set last, so in "to" mode the start date overrides the min and expense minimums.
                datePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
            }
        }
        datePickerDialog.show();
    }

    /**
     * Two-label time picker. The picked time lands on today's date. "from_to" and "to" store
     * yyyy-MM-dd HH:mm:ss, while "from" and "date_time_to" store HH:mm:ss. The dialog opens in
     * 12-hour form at the current time, or at the stored start time in "to" mode.
     */
    private void showTimePicker(final TextView tv_from, final TextView tv_to, final SurveyClaimFields field, final String fieldType) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.HOUR,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        final Calendar fromCalendar = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarOutput",calendar.getTime()+"");
        // Only the time of day is copied from the stored start onto today, so the check in
        // onTimeSet compares two times on the same date.
        if (fieldType.equals("to")) {
            if (!field.getFromDetails().equals("")) {
                final Calendar c = Calendar.getInstance();
                try {
                    c.setTime(sdf_date_time.parse(field.getFromDetails()));
                    fromCalendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
                    fromCalendar.set(Calendar.HOUR, c.get(Calendar.HOUR));
                    fromCalendar.set(Calendar.AM_PM, c.get(Calendar.AM_PM));
                    fromCalendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
                    fromCalendar.set(Calendar.SECOND, c.get(Calendar.SECOND));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        final TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            boolean one_time_click = true;

            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                if (fieldType.equals("from_to")) {
                    String formattedStr = "";
                    try {
                        formattedStr = sdf_date_time.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    field.setFromDetails(formattedStr);
                    tv_from.setText(sdf_show_time.format(calendar.getTime()));
                    field.setToDetails("");
                    tv_to.setText("");
                    field.setAnswer("");
                    if (one_time_click) {
                        one_time_click = false;
                        // Chains to the end picker at most once per dialog.
                        showTimePicker(tv_from, tv_to, field, "to");
                    }
                } else if (fieldType.equals("to")) {
                    NativeUtils.ErrorLog("calendarFrom",fromCalendar.getTime()+"");
                    NativeUtils.ErrorLog("calendarOutput",calendar.getTime()+"");

                    // The end must be strictly later than the start. A start of 09:00 and an end
                    // of 09:00 is rejected, which clears the end label and the answer and shows an
                    // alert.
                    if (fromCalendar.compareTo(calendar) >= 0) {
                        tv_to.setText("");
                        field.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    } else {
                        String formattedStr = "";
                        try {
                            formattedStr = sdf_date_time.format(calendar.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        field.setToDetails(formattedStr);
                        tv_to.setText(sdf_show_time.format(calendar.getTime()));
                        List<String> fromToList = new ArrayList<>();
                        fromToList.add(field.getFromDetails());
                        fromToList.add(field.getToDetails());

                        // The answer is the two-item list [start, end], each in yyyy-MM-dd
                        // HH:mm:ss.
                        field.setAnswer(fromToList);
                    }
                } else if (fieldType.equals("from")) {
                    String formattedStr = "";
                    try {
                        formattedStr = sdf_time.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A single time is stored as both the answer and fromDetails.
                    field.setAnswer(formattedStr);
                    field.setFromDetails(formattedStr);
                    tv_from.setText(sdf_show_time.format(calendar.getTime()));
                } else if (fieldType.equals("date_time_to")) {
                    String formattedStr = "";
                    try {
                        formattedStr = sdf_time.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    field.setToDetails(formattedStr);
                    tv_to.setText(sdf_show_time.format(calendar.getTime()));
                    // The answer is the stored date, a space and the time, which matches the
                    // yyyy-MM-dd HH:mm:ss pattern the date_time bind parses.
                    field.setAnswer(field.getFromDetails()+" "+field.getToDetails());
                }
            }
        }, fromCalendar.get(Calendar.HOUR_OF_DAY), fromCalendar.get(Calendar.MINUTE), false);

        dialog.show();
    }

    /**
     * Four-label date picker for fromtodatetime. "start_from" stores the start date and clears
     * every later part. "start_to" stores the end date and clears the end time. Each mode then
     * opens the matching time picker.
     */
    private void showDatePicker(final TextView tv_from1, final TextView tv_to1, final TextView tv_from2, final TextView tv_to2, final SurveyClaimFields field,
                                final String fieldType) {
        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 0);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.HOUR,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);

        // The end-date picker opens on the start date built from fromDetails and toDetails.
        if (fieldType.equals("start_to")) {
            if (!field.getFromDetails().equals("") && !field.getToDetails().equals("")) {
                try {
                    fromCalendar.setTime(sdf_date_time.parse(field.getFromDetails() + " " + field.getToDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                if (view.isShown()) {
                    calendar.set(Calendar.DATE, dayOfMonth);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.YEAR, year);
                    NativeUtils.ErrorLog("calendarFrom",fromCalendar.getTime()+"");
                    NativeUtils.ErrorLog("calendarOutput",calendar.getTime()+"");
                    String formattedStr = "";
                    try {
                        formattedStr = sdf_sql.format(calendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (fieldType.equals("start_from")) {
                        field.setFromDetails(formattedStr);
                        try {
                            tv_from1.setText(sdf_show_date.format(sdf_sql.parse(formattedStr)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        field.setToDetails("");
                        field.setFromEndDetails("");
                        field.setToEndDetails("");
                        field.setAnswer("");
                        tv_to1.setText("");
                        tv_from2.setText("");
                        tv_to2.setText("");

                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tv_from1, tv_to1, tv_from2, tv_to2, field, "start_from");
                        }

                    } else if (fieldType.equals("start_to")) {

                        // The end date goes into fromEndDetails, and the end time is cleared so
                        // that a new one must be picked against it.
                        field.setFromEndDetails(formattedStr);
                        try {
                            tv_from2.setText(sdf_show_date.format(sdf_sql.parse(formattedStr)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        field.setToEndDetails("");
                        field.setAnswer("");
                        tv_to2.setText("");
                        if (one_time_click) {
                            one_time_click = false;
                            showTimePicker(tv_from1, tv_to1, tv_from2, tv_to2, field, "start_to");
                        }
                    }
                }
            }
        }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar
                .get(Calendar.DAY_OF_MONTH));
        if (!field.getMin().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMinDate(sdf_sql.parse(field.getMin()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!field.getMax().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMaxDate(sdf_sql.parse(field.getMax()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (fieldType.equals("start_to")) {
            if (!field.getFromDetails().equals("") && !field.getToDetails().equals("")) {
                // The end date cannot be earlier than the stored start.
                datePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
            }
        }
        datePickerDialog.show();
    }

    /**
     * Four-label time picker. "start_from" stores the start time in toDetails and clears the whole
     * end. "start_to" checks the end against the start and, when it is later, stores it and writes
     * the answer list. Times are stored as HH:mm:ss.
     */
    private void showTimePicker(final TextView tv_from1, final TextView tv_to1, final TextView tv_from2, final TextView tv_to2, final SurveyClaimFields field,
                                final String fieldType) {

        final Calendar fromCalendar = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 0);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.HOUR,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);

        if (fieldType.equals("start_from")) {
            if (!field.getFromDetails().equals("")) {
                try {
                    fromCalendar.setTime(sdf_sql.parse(field.getFromDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        if (fieldType.equals("start_to")) {
            // The compared end value takes its date from fromEndDetails and its time from the
            // picker, while the start value is parsed from the stored start date and time.
            if (!field.getFromEndDetails().equals("") && !field.getToDetails().equals("")) {
                try {
                    calendar.setTime(sdf_sql.parse(field.getFromEndDetails()));
                    fromCalendar.setTime(sdf_date_time.parse(field.getFromDetails() + " " + field.getToDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (field.getFromEndDetails().equals("") && !field.getToDetails().equals("")) {
                try {
                    calendar.setTime(sdf_sql.parse(field.getToDetails()));
                    fromCalendar.setTime(sdf_date_time.parse(field.getFromDetails() + " " + field.getToDetails()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        final TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                NativeUtils.ErrorLog("calendarFrom",fromCalendar.getTime()+"");
                NativeUtils.ErrorLog("calendarOutput",calendar.getTime()+"");
                String formattedStr = "";
                try {
                    formattedStr = sdf_time.format(calendar.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (fieldType.equals("start_from")) {
                    // The start time is kept in toDetails, which is where the fromtodatetime bind
                    // reads it.
                    field.setToDetails(formattedStr);
                    tv_to1.setText(sdf_show_time.format(calendar.getTime()));
                    field.setFromEndDetails("");
                    field.setToEndDetails("");
                    field.setAnswer("");
                    tv_from2.setText("");
                    tv_to2.setText("");

                } else if (fieldType.equals("start_to")) {
                    // The end must be strictly after the start. Otherwise the end-time label and
                    // the answer are cleared and an alert is shown.
                    if (fromCalendar.compareTo(calendar) < 0) {
                        field.setToEndDetails(formattedStr);
                        tv_to2.setText(sdf_show_time.format(calendar.getTime()));
                        List<String> fromToList = new ArrayList<>();
                        fromToList.add(field.getFromDetails() + " " + field.getToDetails());
                        fromToList.add(field.getFromEndDetails() + " " + field.getToEndDetails());

                        // The answer list holds "start date start time" and "end date end time",
                        // each in yyyy-MM-dd HH:mm:ss.
                        field.setAnswer(fromToList);
                    } else {
                        tv_to2.setText("");
                        field.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                    }
                }

            }
        }, fromCalendar.get(Calendar.HOUR_OF_DAY), fromCalendar.get(Calendar.MINUTE), false);
        dialog.show();
    }

    /**
     * Holds every widget of the shared row layout, looked up once when the holder is created.
     */
    public class MultipleClaimViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent, ll_per_day_fields;
        TextView tv_title, tv_profile_desc, tv_rating_desc, tv_start_end_from_title,
                tv_start_end_to_title, tv_from_start_end_title, tv_to_start_end_title, tv_max_amount, tv_gps_value,
                tv_profile_title, tv_gps_address, tv_scanner_details, tv_scanner_desc, tv_signature_desc, tv_text_audio,
                tv_start_claims_title;
        EditText et_survey_edit, et_survey_validate, et_text_area;
        TextView tv_start_end_from, tv_start_end_to, tv_survey_spinner;
        TextView tv_from_start_end_date, tv_from_start_end_time, tv_to_start_end_date, tv_to_start_end_time;

        LinearLayout ll_rating, ll_profile, ll_empty_profile_image, ll_survey_checkbox_linear, ll_start_end,ll_start_end_to,
                ll_ft_start_end, ll_to_start_end, ll_attachment, ll_empty_upload, ll_gps, ll_video;
        RelativeLayout rl_profile_image, rl_gps_content, rl_scanner_content;
        LinearLayout ll_empty_gps, ll_dummy_signature, ll_audio, ll_audio_uploaded, ll_empty_audio;
        RelativeLayout rl_signature_content;
        RatingBar rb_rating;
        RadioGroup rg_survey_modetravel_radiogroup;
        ImageView iv_gps_close, iv_profile_close, iv_profile_image, iv_scanner_close, iv_signature_close, iv_signature, iv_start_play,iv_audio_delete;
        LinearLayout ll_dummy_QRScanner;
        RecyclerView rv_upload;
        private final Button btn_capturevideo;
        SeekBar seek_bar;
        LinearLayout ll_validate;
        TextView tv_validate_desc, tv_validate;
        private final ImageView thumbnailIv;
        LinearLayout ll_claims_apply, ll_per_km_cost, ll_per_day_cost, ll_bill_amount, ll_total_claim_amount;
        EditText et_total_km_travelled, et_per_km_cost, et_bill_amount, et_per_day_cost, et_total_days_travelled, et_total_claim_amount;
        TextView tv_total_claim_amount, tv_per_km_text, tv_claim_max_amount, tv_total_km_travelled_text, tv_per_day_text, tv_day_startend_text, tv_total_days_travelled_text;
        TextView tv_start_claims_from, tv_start_claims_to;
        /**
         * Remembers the watcher attached to et_total_claim_amount, so the next bind can detach it
         * before adding a new one.
         */
        TextWatcher claimAmountWatcher;
        TextView tv_heading;
        TextView tv_video_title, tv_video_desc;
        LinearLayout ll_empty_video_image;
        RelativeLayout rl_video_image;
        ImageView iv_video_image, iv_video_close;

        public MultipleClaimViewHolder(View convertView) {
            super(convertView);

            ll_parent = convertView.findViewById(R.id.ll_parent);
            ll_per_day_fields = convertView.findViewById(R.id.ll_per_day_fields);
            tv_title = convertView.findViewById(R.id.tv_title);
            tv_profile_desc = convertView.findViewById(R.id.tv_profile_desc);
            tv_rating_desc = convertView.findViewById(R.id.tv_rating_desc);
            tv_start_end_from_title = convertView.findViewById(R.id.tv_start_end_from_title);
            tv_start_end_to_title = convertView.findViewById(R.id.tv_start_end_to_title);
            tv_from_start_end_title = convertView.findViewById(R.id.tv_from_start_end_title);
            tv_to_start_end_title = convertView.findViewById(R.id.tv_to_start_end_title);
            tv_max_amount = convertView.findViewById(R.id.tv_max_amount);
            tv_gps_value = convertView.findViewById(R.id.tv_gps_value);
            tv_profile_title = convertView.findViewById(R.id.tv_profile_title);
            tv_gps_address = convertView.findViewById(R.id.tv_gps_address);
            tv_scanner_details = convertView.findViewById(R.id.tv_scanner_details);
            tv_scanner_desc = convertView.findViewById(R.id.tv_scanner_desc);
            tv_signature_desc = convertView.findViewById(R.id.tv_signature_desc);
            tv_text_audio = convertView.findViewById(R.id.tv_text_audio);
            et_survey_edit = convertView.findViewById(R.id.et_survey_edit);
            et_survey_validate = convertView.findViewById(R.id.et_survey_validate);
            et_text_area = convertView.findViewById(R.id.et_text_area);
            tv_start_end_from = convertView.findViewById(R.id.tv_start_end_from);
            tv_start_end_to = convertView.findViewById(R.id.tv_start_end_to);
            tv_survey_spinner = convertView.findViewById(R.id.tv_survey_spinner);
            tv_from_start_end_date = convertView.findViewById(R.id.tv_from_start_end_date);
            tv_from_start_end_time = convertView.findViewById(R.id.tv_from_start_end_time);
            tv_to_start_end_date = convertView.findViewById(R.id.tv_to_start_end_date);
            tv_to_start_end_time = convertView.findViewById(R.id.tv_to_start_end_time);
            ll_rating = convertView.findViewById(R.id.ll_rating);
            ll_profile = convertView.findViewById(R.id.ll_profile);
            ll_empty_profile_image = convertView.findViewById(R.id.ll_empty_profile_image);
            ll_survey_checkbox_linear = convertView.findViewById(R.id.ll_survey_checkbox_linear);
            ll_start_end = convertView.findViewById(R.id.ll_start_end);
            ll_start_end_to = convertView.findViewById(R.id.ll_start_end_to);
            ll_ft_start_end = convertView.findViewById(R.id.ll_ft_start_end);
            ll_to_start_end = convertView.findViewById(R.id.ll_to_start_end);
            ll_attachment = convertView.findViewById(R.id.ll_attachment);
            ll_empty_upload = convertView.findViewById(R.id.ll_empty_upload);
            ll_gps = convertView.findViewById(R.id.ll_gps);
            rl_profile_image = convertView.findViewById(R.id.rl_profile_image);
            rl_gps_content = convertView.findViewById(R.id.rl_gps_content);
            rl_scanner_content = convertView.findViewById(R.id.rl_scanner_content);
            ll_empty_gps = convertView.findViewById(R.id.ll_empty_gps);
            ll_dummy_signature = convertView.findViewById(R.id.ll_dummy_signature);
            rl_signature_content = convertView.findViewById(R.id.rl_signature_content);
            ll_audio = convertView.findViewById(R.id.ll_audio);
            ll_audio_uploaded = convertView.findViewById(R.id.ll_audio_uploaded);
            ll_empty_audio = convertView.findViewById(R.id.ll_empty_audio);
            rb_rating = convertView.findViewById(R.id.rb_rating);
            rg_survey_modetravel_radiogroup = convertView.findViewById(R.id.rg_survey_modetravel_radiogroup);
            iv_gps_close = convertView.findViewById(R.id.iv_gps_close);
            iv_profile_close = convertView.findViewById(R.id.iv_profile_close);
            iv_profile_image = convertView.findViewById(R.id.iv_profile_image);
            rv_upload = convertView.findViewById(R.id.rv_upload);
            iv_scanner_close = convertView.findViewById(R.id.iv_scanner_close);
            iv_signature_close = convertView.findViewById(R.id.iv_signature_close);
            iv_signature = convertView.findViewById(R.id.iv_signature);
            iv_start_play = convertView.findViewById(R.id.iv_start_play);
            iv_audio_delete = convertView.findViewById(R.id.iv_audio_delete);
            ll_dummy_QRScanner = convertView.findViewById(R.id.ll_dummy_QRScanner);
            thumbnailIv = convertView.findViewById(R.id.iv_thumbnail);
            btn_capturevideo = convertView.findViewById(R.id.btn_capturevideo);
            seek_bar = convertView.findViewById(R.id.seek_bar);
            ll_validate = convertView.findViewById(R.id.ll_validate);
            tv_validate_desc = convertView.findViewById(R.id.tv_validate_desc);
            tv_validate = convertView.findViewById(R.id.tv_validate);
            ll_claims_apply = convertView.findViewById(R.id.ll_claims_apply);

            ll_per_km_cost = convertView.findViewById(R.id.ll_per_km_cost);
            ll_per_day_cost = convertView.findViewById(R.id.ll_per_day_cost);
            ll_bill_amount = convertView.findViewById(R.id.ll_bill_amount);
            ll_total_claim_amount = convertView.findViewById(R.id.ll_total_claim_amount);

            et_total_km_travelled = convertView.findViewById(R.id.et_total_km_travelled);
            et_per_km_cost = convertView.findViewById(R.id.et_per_km_cost);
            tv_total_claim_amount = convertView.findViewById(R.id.tv_total_claim_amount);

            et_bill_amount = convertView.findViewById(R.id.et_bill_amount);
            et_per_day_cost = convertView.findViewById(R.id.et_per_day_cost);
            et_total_days_travelled = convertView.findViewById(R.id.et_total_days_travelled);
            tv_start_claims_from = convertView.findViewById(R.id.tv_start_claims_from);
            tv_start_claims_to = convertView.findViewById(R.id.tv_start_claims_to);
            tv_per_km_text = convertView.findViewById(R.id.tv_per_km_text);
            tv_total_km_travelled_text = convertView.findViewById(R.id.tv_total_km_travelled_text);
            tv_per_day_text = convertView.findViewById(R.id.tv_per_day_text);
            tv_day_startend_text = convertView.findViewById(R.id.tv_day_startend_text);
            tv_total_days_travelled_text = convertView.findViewById(R.id.tv_total_days_travelled_text);
            tv_claim_max_amount = convertView.findViewById(R.id.tv_claim_max_amount);
            tv_heading = convertView.findViewById(R.id.tv_heading);
            et_total_claim_amount = convertView.findViewById(R.id.et_total_claim_amount);

            ll_video = convertView.findViewById(R.id.ll_video);
            tv_video_title = convertView.findViewById(R.id.tv_video_title);
            tv_video_desc = convertView.findViewById(R.id.tv_video_desc);
            ll_empty_video_image = convertView.findViewById(R.id.ll_empty_video_image);
            rl_video_image = convertView.findViewById(R.id.rl_video_image);
            iv_video_image = convertView.findViewById(R.id.iv_video_image);
            iv_video_close = convertView.findViewById(R.id.iv_video_close);

            RecyclerView.LayoutManager layoutManager;
            // Uploaded items scroll horizontally inside the row.
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rv_upload.setLayoutManager(layoutManager);

        }
    }

    //VideoCapture
    private CaptureConfiguration createCaptureConfiguration() {
        // Index 3 selects RES_360P and index 2 selects LOW from the tables below, and recording
        // time is shown during capture.
        final PredefinedCaptureConfigurations.CaptureResolution resolution = getResolution(3);
        final PredefinedCaptureConfigurations.CaptureQuality quality = getQuality(2);

        final CaptureConfiguration.Builder configurationBuilder = new CaptureConfiguration.Builder(resolution, quality);
        try {
            configurationBuilder.maxDuration(Integer.valueOf(""));
        } catch (Exception e) {

        }
        try {
            configurationBuilder.maxFileSize(Integer.valueOf(""));

        } catch (Exception e) {

        }
        try {
            configurationBuilder.frameRate(Integer.valueOf(""));
        } catch (Exception e) {
        }

        configurationBuilder.showRecordingTime();
        return configurationBuilder.build();
    }


    /**
     * Maps 0, 1 and 2 to HIGH, MEDIUM and LOW; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private PredefinedCaptureConfigurations.CaptureQuality getQuality(final int positionInStringArray) {
        final PredefinedCaptureConfigurations.CaptureQuality[] qualities = {
                PredefinedCaptureConfigurations.CaptureQuality.HIGH,
                PredefinedCaptureConfigurations.CaptureQuality.MEDIUM,
                PredefinedCaptureConfigurations.CaptureQuality.LOW };
        return qualities[positionInStringArray];
    }

    /**
     * Maps 0 to 3 to 1080p, 720p, 480p and 360p; any other index throws.
     */
    private PredefinedCaptureConfigurations.CaptureResolution getResolution(final int positionInStringArray) {
        final PredefinedCaptureConfigurations.CaptureResolution[] resolutions = {
                PredefinedCaptureConfigurations.CaptureResolution.RES_1080P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_480P,
                PredefinedCaptureConfigurations.CaptureResolution.RES_360P };
        return resolutions[positionInStringArray];
    }

    /**
     * Storage date pattern, used to parse and write every stored date detail and answer.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Display date pattern for the date labels.
     */
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * 24-hour storage time pattern, used for single times and for the time parts of date-times.
     */
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * 12-hour display time with an AM/PM marker, taken from the default locale.
     */
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    /**
     * Combined storage pattern for date-times; it is also used for the start and end values of
     * time ranges.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

}
