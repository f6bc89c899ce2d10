/*
 * Renders a list of SurveyClaimFields as form rows in a RecyclerView, one input widget per row
 * chosen by the field's type: number, text, datetime, dropdown or attachment(s). Each bind hides
 * every input, shows the one for the type, and writes user input straight back into the field
 * object through setAnswer, so the objects in the list the caller passed in end up holding the
 * answers. Date-time entry is a two-step chain: showDatePicker stores the picked date in
 * fromDetails and then opens showTimepicker, which stores the time in toDetails and joins both
 * into the answer. Attachment rows hand picking off to the hosting MyAssetReceiveActivity or
 * MyAssetReturnActivity by row position, and show stored files through MyClaimUploadAdapter.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.annotation.SuppressLint;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The adapter never adds or removes rows itself, so getItemCount just mirrors the caller's list
 * and the caller must notify the adapter after changing that list.
 */
@SuppressLint("SetTextI18n")
public class MyAssetReceiveItemAdapter extends RecyclerView.Adapter<MyAssetReceiveItemAdapter.ItemViewHolder> {

    /**
     * Holds the same Activity as the activity field; it is used only to inflate rows.
     */
    Context context;
    List<SurveyClaimFields> fieldList;
    Activity activity;

    /**
     * The formats are paired by role: sdf_sql and sdf_time hold the stored date and time parts,
     * sdf_date_time the joined answer, and the show formats the text on screen. For example a time
     * of hour 14, minute 5 is stored as "14:05:00" and shown as "02:05 PM".
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_shw_date_time = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

    public MyAssetReceiveItemAdapter(Activity activity, List<SurveyClaimFields> fields) {
        this.context = activity;
        this.activity = activity;
        this.fieldList = fields;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_asset_flexi_fields, viewGroup, false);
        return new ItemViewHolder(view);
    }

    /**
     * Hides the title when it is empty; otherwise shows it and, when mandatory is "1", appends a
     * red superscript asterisk. Any other mandatory value, such as "0", leaves the plain title.
     */
    private static void setSuperscriptTextForValidation(TextView textView, String title, String mandatory) {
        if (title.equals("")) {
            textView.setVisibility(View.GONE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString titleSpannale = new SpannableString(title);
        builder.append(titleSpannale);

        if (mandatory.equals("1")) {
            SpannableString redSpannable = new SpannableString("*");
            redSpannable.setSpan(new SuperscriptSpan(), 0, redSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, redSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(redSpannable);
        }
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        final SurveyClaimFields question = fieldList.get(position);
        // getMandatory goes through String.valueOf, so the check compares text, and a flag of 1
        // becomes "1".
        setSuperscriptTextForValidation(holder.tv_title, question.getTitle(), String.valueOf(question.getMandatory()));
        // Holders are recycled across field types, so every input is hidden first and only the one
        // for this type is shown below; a type that matches no case leaves just the title visible.
        setViewGone(holder);
        switch (question.getType()) {
            case "number":
                holder.et_asset_number.setHint(question.getPlaceholder());
                holder.et_asset_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The watcher from an earlier bind must be removed before setText; otherwise
                // setText would fire it and write this row's text into the question that holder
                // showed before.
                if (holder.numberWatcher != null) {
                    holder.et_asset_number.removeTextChangedListener(holder.numberWatcher);
                }
                holder.et_asset_number.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    // The same max field is reused by type. Here it goes into a "LEN_" key for
                    // InputUtils, while the date picker parses it as yyyy-MM-dd. An empty max
                    // restores the layout's own filters.
                    holder.et_asset_number.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                } else {
                    // numberFilters is the layout's filter set captured when the holder was built,
                    // so a row without max drops any "LEN_" filter applied by an earlier bind.
                    holder.et_asset_number.setFilters(holder.numberFilters);
                }
                // A fresh watcher per bind captures this row's question and stores the trimmed
                // text as a String on every change, so the answer is current without any save
                // step.
                holder.numberWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        question.setAnswer("" + holder.et_asset_number.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                holder.et_asset_number.addTextChangedListener(holder.numberWatcher);
                holder.et_asset_number.setVisibility(View.VISIBLE);
                break;
            case "text":
                holder.et_asset_edit.setHint(question.getPlaceholder());
                holder.et_asset_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                // Same detach-before-setText rule as the number field, for the text watcher.
                if (holder.editWatcher != null) {
                    holder.et_asset_edit.removeTextChangedListener(holder.editWatcher);
                }
                holder.et_asset_edit.setText(question.getAnswer().toString());
                if (!question.getMax().equals("")) {
                    holder.et_asset_edit.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                } else {
                    // There are no saved layout filters for the text field, so an empty max clears
                    // all filters instead.
                    holder.et_asset_edit.setFilters(new InputFilter[0]);
                }
                holder.editWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        question.setAnswer("" + holder.et_asset_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                holder.et_asset_edit.addTextChangedListener(holder.editWatcher);
                holder.et_asset_edit.setVisibility(View.VISIBLE);
                break;
            case "datetime":
                holder.tv_date_time.setVisibility(View.VISIBLE);
                holder.tv_date_time.setHint("" + activity.getString(R.string.select));
                // An empty answer skips parsing and clears the text. A parse failure is
                // only logged, and the detail or text for that step stays unchanged.
                if (!question.getAnswer().toString().equals("")) {
                    try {
                        // The answer is expected as "yyyy-MM-dd HH:mm:ss", the form showTimepicker
                        // writes. It is split back into the date part in fromDetails and the time
                        // part in toDetails, so a time of 14:05:00 goes to toDetails and the
                        // screen shows "02:05 PM" after the date.
                        question.setFromDetails(sdf_sql.format(sdf_date_time.parse(question.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        question.setToDetails(sdf_time.format(sdf_date_time.parse(question.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        holder.tv_date_time.setText(sdf_shw_date_time.format(sdf_date_time.parse(question.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.tv_date_time.setText("");
                }
                // Replaces the "Select" hint set above.
                holder.tv_date_time.setHint(question.getPlaceholder());
                holder.tv_date_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "date_time" key does not match the "to" checks in showDatePicker, so
                        // the picker opens on today's date, bounded only by the field's min and
                        // max.
                        showDatePicker(holder.tv_date_time, question, "date_time");
                    }
                });
                break;
            case "dropdown":
                holder.tv_asset_spinner.setVisibility(View.VISIBLE);
                // addAll copies references, so this new list holds the same item objects getValues
                // returned, and setSelected in the dialog changes those items too.
                final List<ListDialogResponse> sessionList = new ArrayList<>();
                sessionList.addAll(question.getValues());
                holder.tv_asset_spinner.setHint(question.getPlaceholder());
                holder.tv_asset_spinner.setText("");
                for (int i = 0; i < sessionList.size(); i++) {
                    // The first item flagged "1" is shown. If none is flagged, the spinner text
                    // stays empty.
                    if (sessionList.get(i).getSelected().equals("1")) {
                        holder.tv_asset_spinner.setText("" + sessionList.get(i).getName());
                        break;
                    }
                }
                holder.tv_asset_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ListDialog(activity, activity.getString(R.string.select), sessionList, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialogInterface, int i) {
                                // Clear the previous selection before marking the new one
                                for (int j = 0; j < sessionList.size(); j++) {
                                    if (sessionList.get(j).getSelected().equals("1")) {
                                        sessionList.get(j).setSelected("");
                                        break;
                                    }
                                }
                                dialogInterface.dismiss();
                                sessionList.get(i).setSelected("1");
                                holder.tv_asset_spinner.setText("" + sessionList.get(i).getName());
                                // The answer becomes the chosen item's id as text, not its shown
                                // name.
                                question.setAnswer("" + sessionList.get(i).getId());
                            }
                        }).show();
                    }
                });
                break;
            case "attachment":
            case "attachments":
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // An answer of "" or "[]" counts as no attachments and shows the upload tile
                // instead of the list.
                if (fieldList.get(position).getAnswer().toString().equals("") || fieldList.get(position).getAnswer().toString().equals("[]")) {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking is run by the host activity, keyed by this row's position;
                            // with any other host type the tile does nothing.
                            if (activity instanceof MyAssetReceiveActivity) {
                                ((MyAssetReceiveActivity) activity).callIntentPicker(position);
                            } else if (activity instanceof MyAssetReturnActivity) {
                                ((MyAssetReturnActivity) activity).callIntentPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    List<String> attachments = new ArrayList<>();
                    // A non-List answer, such as a plain string, leaves the list empty, so no
                    // "EMPTY" entry is added and the upload adapter gets an empty list.
                    if (question.getAnswer() instanceof List) {
                        attachments = (List<String>) question.getAnswer();
                    }
                    // "EMPTY" goes in at index 0 only when the list has items and does not already
                    // start with it, so a list that already begins with it is not given a second
                    // one.
                    if (attachments.size() > 0 && !attachments.get(0).equals("EMPTY")) {
                        attachments.add(0, "EMPTY");
                    }
                    MyClaimUploadAdapter uploadAdapter = new MyClaimUploadAdapter(activity, attachments, position, true);
                    holder.rv_upload.setAdapter(uploadAdapter);
                }
                break;
        }
    }

    private void setViewGone(ItemViewHolder holder) {
        holder.et_asset_number.setVisibility(View.GONE);
        holder.et_asset_edit.setVisibility(View.GONE);
        holder.tv_date_time.setVisibility(View.GONE);
        holder.tv_asset_spinner.setVisibility(View.GONE);
        holder.ll_attachment.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return fieldList.size();
    }

    /**
     * Inner class so the layout manager can use the adapter's activity. The watchers and
     * numberFilters live here because they belong to one recycled view, not to one field.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_date_time, tv_asset_spinner;
        EditText et_asset_number, et_asset_edit;
        LinearLayout ll_attachment, ll_empty_upload;
        RecyclerView rv_upload;
        TextWatcher numberWatcher, editWatcher;
        InputFilter[] numberFilters;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
            tv_asset_spinner = itemView.findViewById(R.id.tv_asset_spinner);
            et_asset_edit = itemView.findViewById(R.id.et_asset_edit);
            et_asset_number = itemView.findViewById(R.id.et_asset_number);
            // Captured before any bind calls setFilters, so it keeps the layout's own filters for
            // the no-max case.
            numberFilters = et_asset_number.getFilters();
            ll_attachment = itemView.findViewById(R.id.ll_attachment);
            ll_empty_upload = itemView.findViewById(R.id.ll_empty_upload);
            rv_upload = itemView.findViewById(R.id.rv_upload);
            // Horizontal, so attachments sit side by side within the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            rv_upload.setLayoutManager(layoutManager);
        }
    }

    @SuppressLint("NewApi")
    private void showDatePicker(final TextView tv_date_time, final SurveyClaimFields question, final String key) {
        final Calendar cd1 = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        // Only the date part of calendarOutput is ever formatted, via sdf_sql, so the time fields
        // reset here do not reach fromDetails.
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        // For key "to" the picker starts on the date held in fromDetails; a parse failure leaves
        // it on today.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            try {
                cd1.setTime(sdf_sql.parse(question.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            // Each call builds a new listener, so this flag starts true for every new dialog and
            // limits it to one time picker.
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Calls that arrive while the picker view is not on screen are ignored.
                if (view.isShown()) {
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendarOutput.set(Calendar.MONTH, monthOfYear);
                    calendarOutput.set(Calendar.YEAR, year);
                    String finalDate = "";

                    try {
                        finalDate = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    question.setFromDetails(finalDate);
                    try {
                        tv_date_time.setText(sdf_show_date.format(sdf_sql.parse(finalDate)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The old time and answer are cleared as soon as a new date is picked, so if
                    // the time picker is then dismissed the answer stays empty while the screen
                    // shows just the date.
                    question.setToDetails("");
                    question.setAnswer("");
                    // Open the time picker only once after the date is chosen
                    if (one_time_click) {
                        one_time_click = false;
                        showTimepicker(tv_date_time, question, "date_time_to");
                    }
                }
            }
        }, cd1.get(Calendar.YEAR), cd1.get(Calendar.MONTH), cd1.get(Calendar.DAY_OF_MONTH));
        // Min and max are read as yyyy-MM-dd; a value that fails to parse leaves that side
        // unbounded.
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

        // For key "to" the from-date becomes the minimum; it is set after min, so it replaces the
        // field's own lower bound.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            dialog.getDatePicker().setMinDate((cd1.getTimeInMillis()));
        }
        dialog.show();
    }

    @SuppressLint("NewApi")
    private void showTimepicker(final TextView tv_date_time, final SurveyClaimFields question, final String key) {
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        // cd1 supplies the initial hour and minute; the date picker passes "date_time_to", which
        // skips the "to" branch, so the picker then opens at the current time.
        final Calendar cd1 = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarOutput", "" + calendarOutput.getTime().toString());
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            final Calendar cd = Calendar.getInstance();
            try {
                cd.setTime(sdf_date_time.parse(question.getFromDetails()));
                cd1.set(Calendar.HOUR_OF_DAY, cd.get(Calendar.HOUR_OF_DAY));
                cd1.set(Calendar.HOUR, cd.get(Calendar.HOUR));
                cd1.set(Calendar.AM_PM, cd.get(Calendar.AM_PM));
                cd1.set(Calendar.MINUTE, cd.get(Calendar.MINUTE));
                cd1.set(Calendar.SECOND, cd.get(Calendar.SECOND));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Seconds were zeroed above, so picking hour 14 and minute 5 gives
                        // finalTime "14:05:00" and shown text "02:05 PM".
                        calendarOutput.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendarOutput.set(Calendar.MINUTE, minute);

                        String finalTime = "";
                        try {
                            finalTime = sdf_time.format(calendarOutput.getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        question.setToDetails(finalTime);
                        // Appends to whatever text is showing, which after showDatePicker is the
                        // date in dd-MM-yyyy, giving the date followed by " 02:05 PM".
                        String str_date = tv_date_time.getText().toString();
                        tv_date_time.setText(str_date + " " + sdf_show_time.format(calendarOutput.getTime()));
                        question.setAnswer(question.getFromDetails() + " " + question.getToDetails());
                    }
                }, cd1.get(Calendar.HOUR_OF_DAY), cd1.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }
}
