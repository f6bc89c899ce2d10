/*
 * Renders a list of SurveyClaimFields as form rows in a RecyclerView and writes each user edit
 * straight back into the matching field object through setAnswer, so whoever passed the list reads
 * the answers from that same list. onBindViewHolder chooses the widget from the field's type
 * string: an EditText with a type-specific input type and filters, a tappable text that opens a
 * ListDialog, or a tappable text that opens a date or time picker. showDatePicker and
 * showTimePicker take a key that decides how the picked value is stored, and some keys chain a
 * second dialog, keeping the partial value in the field's from and to details. Values are stored
 * in backend formats and shown in display formats through the shared SimpleDateFormat fields.
 */
package com.lanvitia.peopledesk.authentication;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Each row shows a title plus exactly one input area, chosen per field in onBindViewHolder; the
 * adapter holds no answers of its own, only references to the field objects it mutates.
 */
public class ProfileFieldsAdapter extends RecyclerView.Adapter<ProfileFieldsAdapter.ProfileFieldsViewHolder> {
    /**
     * Shared with the caller: setAnswer, setFromDetails and setToDetails calls below change these
     * objects in place.
     */
    private List<SurveyClaimFields> fieldList;
    /**
     * Used as the inflater context, as the owner of every dialog, and to look up string resources.
     */
    private Activity activity;
    /**
     * Backend date format; date answers and date min/max bounds are parsed and written in this
     * pattern.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Display format for dates, so a stored "yyyy-MM-dd" value with day 5 of month 3 shows as
     * "05-03-yyyy".
     */
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Backend time format in 24-hour form; picking hour 14, minute 30 stores "14:30:00".
     */
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Display format for times in 12-hour form with an AM/PM marker, so 14:30 shows as "02:30 PM"
     * in an English locale.
     */
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    /**
     * Combined backend format used by the from/to time range branches, which keep today's date in
     * front of the chosen time.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ProfileFieldsAdapter(Activity activity, List<SurveyClaimFields> fieldList) {
        this.fieldList = fieldList;
        this.activity = activity;
    }

    @Override
    public ProfileFieldsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; which part of it becomes visible is decided later in
        // onBindViewHolder.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_find_profile_fields, parent, false);
        return new ProfileFieldsViewHolder(itemView);
    }

    /**
     * Binds one field: sets the title, hides all input areas, then shows and wires only the area
     * that the field's type needs; an unknown type leaves only the title visible.
     */
    @Override
    public void onBindViewHolder(ProfileFieldsViewHolder holder, final int position) {

        // The field object is captured by the listeners below, so later edits and picks update it
        // directly.
        final SurveyClaimFields question = fieldList.get(position);
        String type = question.getType();

        // The mandatory flag is passed as a string together with the title so the helper can
        // decorate the title for required fields.
        NativeUtils.setSuperscriptTextForValidation(holder.tv_title, question.getTitle(), String.valueOf(question.getMandatory()));
        // Must run before the switch, because each case only turns its own area on and relies on
        // the others being off.
        setViewGone(holder);
        switch (type) {
            case "alpha_number":
                holder.et_text.setHint(question.getPlaceholder());
                holder.et_text.setInputType(InputType.TYPE_CLASS_TEXT);
                // The current answer is shown through toString because the answer can hold a
                // String or, for time ranges, a List of two strings.
                holder.et_text.setText(question.getAnswer().toString());
                // An empty max means no length limit; otherwise the max is turned into a tag such
                // as "LEN_50" for max "50" and passed with the character rule.
                if (!question.getMax().equals("")) {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + question.getMax()));
                } else {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                // A read-only flag of 1 disables the field; both states are set explicitly so the
                // EditText never keeps a setting from an earlier bind.
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }

                // Copies the trimmed text into the answer on every change, so the field object
                // always holds what is on screen without a separate save step.
                holder.et_text.addTextChangedListener(new TextWatcher() {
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

            case "text_char":
                holder.et_text.setHint(question.getPlaceholder());
                holder.et_text.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.NAME, "LEN_" + question.getMax()));
                } else {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.NAME));
                }
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }

                holder.et_text.addTextChangedListener(new TextWatcher() {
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

            case "number":
                holder.et_text.setHint(question.getPlaceholder());
                // Numeric keypad only; unlike the text cases, a max here adds only the length tag
                // and no character rule.
                holder.et_text.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_text.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_text.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }

                holder.et_text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Number answers are stored untrimmed, as the raw EditText text.
                        question.setAnswer("" + holder.et_text.getText());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_text.setVisibility(View.VISIBLE);
                break;

            case "decimal_number":
                holder.et_text.setHint(question.getPlaceholder());
                // Combines the number class with the decimal flag so a decimal point can be typed.
                holder.et_text.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                holder.et_text.setText(question.getAnswer().toString());
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }

                holder.et_text.addTextChangedListener(new TextWatcher() {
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

            case "email":
                holder.et_text.setHint(question.getPlaceholder());
                // Email variation of the text class, which gives an email-friendly keyboard; the
                // max again becomes a length tag.
                holder.et_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_text.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_text.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + question.getMax()));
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

                holder.et_text.addTextChangedListener(new TextWatcher() {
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

            case "text":
                holder.et_text.setHint(question.getPlaceholder());
                holder.et_text.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_text.setText(question.getAnswer().toString());
                // Plain text applies only a length tag when a max is given and no character rule.
                if (!question.getMax().equals("")) {
                    holder.et_text.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                if (question.getReadOnlyFlag() == 1) {
                    holder.et_text.setEnabled(false);
                    holder.et_text.setFocusable(false);
                } else {
                    holder.et_text.setEnabled(true);
                    holder.et_text.setFocusable(true);
                }
                holder.et_text.addTextChangedListener(new TextWatcher() {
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

            // Dropdown fields never use the EditText; the answer stored is the chosen item's id,
            // while the name is what is shown.
            case "dropdown":
                holder.tv_spinner.setVisibility(View.VISIBLE);
                // Copies the field's values into a new list that both the preselection loop and
                // the dialog index into.
                final List<ListDialogResponse> list = new ArrayList<>();
                list.addAll(question.getValues());
                holder.tv_spinner.setHint(question.getPlaceholder());
                // The first item whose selected flag is "1" is shown and becomes the answer; if
                // none is flagged, the hint stays and the answer is left unchanged.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSelected().equals("1")) {
                        holder.tv_spinner.setText("" + list.get(i).getName());
                        question.setAnswer("" + list.get(i).getId());
                        break;
                    }
                }
                // The dialog callback's which is a position in list, so the shown name and stored
                // id always come from the same item.
                holder.tv_spinner.setOnClickListener(view -> new ListDialog(activity, activity.getString(R.string.select), list, (dialog, which) -> {
                    dialog.dismiss();
                    holder.tv_spinner.setText("" + list.get(which).getName());
                    question.setAnswer("" + list.get(which).getId());
                }).show());
                break;

            case "date":
                // Date and time share the range layout but hide the To half, since the
                // single-value pickers below are opened with key "from".
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.date_survey, 0);
                holder.tv_start_end_from.setHint(question.getPlaceholder());

                // A stored answer is copied into the from details so the picker and the answer
                // agree, then shown after converting from the backend to the display date format.
                if (!question.getAnswer().toString().equals("")) {
                    question.setFromDetails("" + question.getAnswer().toString());
                    try {
                        holder.tv_start_end_from.setText(sdf_show_date.format(sdf_sql.parse(question.getFromDetails())));
                    } catch (ParseException e) {
                        // If the stored answer is not in yyyy-MM-dd form, the text is left as it
                        // was and only the stack trace is printed.
                        e.printStackTrace();
                    }
                } else {
                    // With no answer, the from details are cleared so an earlier value cannot leak
                    // into the picker.
                    question.setFromDetails("");
                    holder.tv_start_end_from.setText("");
                }

                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, "from");
                    }
                });
                break;

            case "time":
                holder.ll_start_end.setVisibility(View.VISIBLE);
                holder.ll_start_end_to.setVisibility(View.GONE);
                holder.tv_start_end_from.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time_survey, 0);
                holder.tv_start_end_from.setHint(question.getPlaceholder());

                // Same flow as the date case, but the answer is expected as HH:mm:ss and shown in
                // 12-hour form.
                if (!question.getAnswer().toString().equals("")) {
                    question.setFromDetails("" + question.getAnswer().toString());
                    try {
                        holder.tv_start_end_from.setText(sdf_show_time.format(sdf_time.parse(question.getFromDetails())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    question.setFromDetails("");
                    holder.tv_start_end_from.setText("");
                }

                holder.tv_start_end_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTimePicker(holder.tv_start_end_from, holder.tv_start_end_to, question, "from");
                    }
                });
                break;

            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        return this.fieldList.size();
    }

    /**
     * Hides the three input areas; ll_start_end_to is not touched here because the date and time
     * cases set it themselves.
     */
    private void setViewGone(ProfileFieldsAdapter.ProfileFieldsViewHolder holder) {
        holder.tv_spinner.setVisibility(View.GONE);
        holder.et_text.setVisibility(View.GONE);
        holder.ll_start_end.setVisibility(View.GONE);
    }

    /**
     * The id is the adapter position, so ids are stable only as long as the list is not reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position gets its own view type, so RecyclerView only ever rebinds a holder to the
     * same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the row's views once per holder; ll_start_end wraps the From and To pickers and
     * ll_start_end_to wraps only the To half.
     */
    public class ProfileFieldsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_spinner;
        EditText et_text;
        LinearLayout ll_start_end, ll_start_end_to;
        TextView tv_start_end_from, tv_start_end_to;

        public ProfileFieldsViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_spinner = view.findViewById(R.id.tv_spinner);
            et_text = view.findViewById(R.id.et_text);
            ll_start_end = view.findViewById(R.id.ll_start_end);
            ll_start_end_to = view.findViewById(R.id.ll_start_end_to);
            tv_start_end_from = view.findViewById(R.id.tv_start_end_from);
            tv_start_end_to = view.findViewById(R.id.tv_start_end_to);

        }
    }

    /**
     * Opens a date picker whose result handling depends on key: "from" sets a single date answer,
     * "from_to" stores a start date and chains a "to" picker, "to" stores an end date, and
     * "date_time" stores a date and chains a time picker.
     */
    private void showDatePicker(final TextView tv_from, final TextView tv_to,
                                final SurveyClaimFields question, final String key) {
        // Sets the picker's initial date: today, unless this is a "to" picker with a start date
        // already chosen.
        Calendar calendarDefault = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();

        // reset date and time values
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        // Zeroing these fields means that after onDateSet sets day, month and year, the time part
        // is midnight, so only the date matters when formatting.
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        // For the second step of a range, the picker opens on the chosen start date; a parse
        // failure leaves it on today.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            try {
                calendarDefault.setTime(sdf_sql.parse(question.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The listener is a separate instance per dialog, so its one_time_click flag only covers
        // callbacks from this one dialog.
        final DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            // Guards the chaining below so that, if the callback runs more than once, the
            // follow-up dialog is opened only once.
            boolean one_time_click = true;

            @Override
            public void onDateSet(final DatePicker view, int year, int month_of_year, int day_of_month) {
                // Callbacks arriving while the picker view is not on screen are ignored, so
                // nothing is stored from them.
                if (view.isShown()) {
                    calendarOutput.set(Calendar.DAY_OF_MONTH, day_of_month);
                    // DatePicker months are zero-based like Calendar.MONTH, so the value is set
                    // without adjustment; month index 2 gives "-03-" in the output.
                    calendarOutput.set(Calendar.MONTH, month_of_year);
                    calendarOutput.set(Calendar.YEAR, year);

                    //date format for backend submit
                    String outputdate = "";
                    try {
                        outputdate = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Start of a date range: the answer and the To side are cleared so a stale end
                    // date cannot pair with the new start, then the end-date picker is chained.
                    if (key.equals("from_to")) {
                        question.setFromDetails(outputdate);
                        try {
                            tv_from.setText("" + sdf_show_date.format(sdf_sql.parse(outputdate)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        question.setToDetails("");
                        tv_to.setText("");
                        question.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            showDatePicker(tv_from, tv_to, question, "to");
                        }

                    } else if (key.equals("to")) {
                        // End of a date range: only the to details and To text change here; the
                        // answer is not set in this branch.
                        question.setToDetails(outputdate);
                        try {
                            tv_to.setText("" + sdf_show_date.format(sdf_sql.parse(outputdate)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (key.equals("from")) {
                        // Single date: the backend string becomes the answer directly, and the
                        // display text is reformatted from it.
                        question.setFromDetails(outputdate);
                        question.setAnswer(outputdate);
                        try {
                            tv_from.setText("" + sdf_show_date.format(sdf_sql.parse(outputdate)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (key.equals("date_time")) {
                        // Date part of a date-time pick: the date is kept in from details and the
                        // answer stays empty until the chained time picker supplies the time.
                        question.setFromDetails(outputdate);
                        try {
                            tv_from.setText("" + sdf_show_date.format(sdf_sql.parse(outputdate)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        question.setToDetails("");
                        tv_to.setText("");
                        question.setAnswer("");
                        if (one_time_click) {
                            one_time_click = false;
                            // The chained time picker combines this date with the chosen time into
                            // the final answer.
                            showTimePicker(tv_from, tv_to, question, "date_time_to");
                        }
                    }

                }
            }
        }, calendarDefault.get(Calendar.YEAR), calendarDefault.get(Calendar.MONTH),
                calendarDefault.get(Calendar.DAY_OF_MONTH));

        // For date fields, min and max are read as yyyy-MM-dd bounds rather than lengths; a value
        // that fails to parse leaves that bound unset.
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

        // Runs after the field's own min, so for an end date the chosen start date replaces it as
        // the lower bound.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            dialog.getDatePicker().setMinDate(calendarDefault.getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * Opens a 12-hour time picker whose result handling depends on key: "from" sets a single time
     * answer, "from_to" and "to" build a validated start/end range, and "date_time_to" completes a
     * date-time answer.
     */
    private void showTimePicker(final TextView tv_from, final TextView tv_to,
                                final SurveyClaimFields question, final String key) {
        /* reset time values */
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        // Sets the picker's initial time: now, unless this is a "to" picker with a start already
        // chosen, in which case the start's time fields are copied onto today's date.
        final Calendar calendarFrom = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarOutput", "" + calendarOutput.getTime().toString());
        // The start is parsed with the combined date-time format because the "from_to" branch
        // stores it that way; a parse failure keeps the current time.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            Calendar calendarParsed = Calendar.getInstance();
            try {
                calendarParsed.setTime(sdf_date_time.parse(question.getFromDetails()));
                calendarFrom.set(Calendar.HOUR_OF_DAY, calendarParsed.get(Calendar.HOUR_OF_DAY));
                calendarFrom.set(Calendar.HOUR, calendarParsed.get(Calendar.HOUR));
                calendarFrom.set(Calendar.AM_PM, calendarParsed.get(Calendar.AM_PM));
                calendarFrom.set(Calendar.MINUTE, calendarParsed.get(Calendar.MINUTE));
                calendarFrom.set(Calendar.SECOND, calendarParsed.get(Calendar.SECOND));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // calendarFrom both seeds the picker and, for key "to", is the value the chosen time is
        // compared with.
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            // Limits the "from_to" chain to a single follow-up picker per dialog.
            boolean one_time_click = true;

            @Override
            public void onTimeSet(TimePicker timePicker, int hour_of_day, int minutes_of_day) {
                // Only hour and minute change; the date stays today and the seconds stay zero from
                // the reset above.
                calendarOutput.set(Calendar.HOUR_OF_DAY, hour_of_day);
                calendarOutput.set(Calendar.MINUTE, minutes_of_day);

                // Start of a time range: stores today plus the chosen time, clears any end and
                // answer, then chains the "to" picker.
                if (key.equals("from_to")) {
                    String outputdate = "";
                    try {
                        outputdate = sdf_date_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setFromDetails(outputdate);
                    tv_from.setText("" + sdf_show_time.format(calendarOutput.getTime()));
                    question.setToDetails("");
                    tv_to.setText("");
                    question.setAnswer("");
                    if (one_time_click) {
                        one_time_click = false;
                        showTimePicker(tv_from, tv_to, question, "to");
                    }

                } else if (key.equals("to")) {

                    NativeUtils.ErrorLog("calendarFrom", "" + calendarFrom.getTime().toString());
                    NativeUtils.ErrorLog("calendarOutput", "" + calendarOutput.getTime().toString());
                    // Both calendars carry today's date, so this compares times of day; a From of
                    // 10:00 and a chosen 09:30 fails, clears the To side and answer, and shows an
                    // alert without storing anything.
                    if (calendarFrom.compareTo(calendarOutput) >= 0) {
                        tv_to.setText("");
                        question.setAnswer("");
                        NativeUtils.commonHepAlert(activity, activity.getString(R.string.adp_to_greater_than_from_time), false);
                        return;
                    }
                    String outputdate = "";
                    try {
                        outputdate = sdf_date_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setToDetails(outputdate);
                    tv_to.setText("" + sdf_show_time.format(calendarOutput.getTime()));

                    // A valid range is stored as a list of two date-time strings, start first,
                    // which is why the answer can hold a List rather than a String.
                    List<String> combined = new ArrayList<String>();
                    combined.add(question.getFromDetails());
                    combined.add(question.getToDetails());
                    question.setAnswer(combined);

                } else if (key.equals("from")) {
                    String outputdate = "";
                    try {
                        outputdate = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Single time: stored in HH:mm:ss form, the same form onBindViewHolder parses
                    // back when the row is bound again.
                    question.setAnswer(outputdate);
                    question.setFromDetails(outputdate);
                    tv_from.setText("" + sdf_show_time.format(calendarOutput.getTime()));
                } else if (key.equals("date_time_to")) {
                    // Finishes a date-time pick started in showDatePicker with key "date_time".
                    String outputdate = "";
                    try {
                        outputdate = sdf_time.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setToDetails(outputdate);
                    tv_to.setText("" + sdf_show_time.format(calendarOutput.getTime()));
                    // Joins the stored date and time with a space, so date part "yyyy-MM-dd" and
                    // time "14:30:00" give "yyyy-MM-dd 14:30:00".
                    question.setAnswer("" + question.getFromDetails() + " " + question.getToDetails());
                }
            }
        }, calendarFrom.get(Calendar.HOUR_OF_DAY), calendarFrom.get(Calendar.MINUTE), false);
        // The dialog is not kept, so each tap creates a new dialog with a new listener and a fresh
        // one_time_click flag.
        dialog.show();
    }
}
