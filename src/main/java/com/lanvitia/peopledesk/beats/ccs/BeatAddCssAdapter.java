/*
 * Renders a list of SurveyClaimFields as form rows, one per field, picking an input widget for
 * each row from the field's type string and writing the user's input back into that same field
 * object through setAnswer, so the list the caller passed in ends up holding the answers.
 * onBindViewHolder first hides every widget with setViewGone, then shows and wires only the widget
 * for the row's type. Text-like types copy each keystroke into the answer, while dropdown and
 * checkbox rows store item ids. Image, attachment and gps rows hand picking to the hosting
 * BeatAddCcsActivity by row position, and clearing an image or gps answer calls
 * notifyDataSetChanged so the row redraws empty. Date-time rows chain a date dialog into a time
 * dialog through showDatePicker and showTimepicker, which stage the parts in fromDetails and
 * toDetails before composing the answer.
 */
package com.lanvitia.peopledesk.beats.ccs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BeatAddCssAdapter extends RecyclerView.Adapter<BeatAddCssAdapter.ItemViewHolder> {
    Activity activity;
    /**
     * Holds the same object as activity; it is used for inflation and for the instanceof checks
     * against BeatAddCcsActivity.
     */
    Context context;
    /**
     * The adapter changes answers and selection flags on these objects in place, so the owner
     * reads the results from this list after editing rather than from any return value.
     */
    public List<SurveyClaimFields> endMyDayFlexiList;

    /**
     * sdf_sql and sdf_time give the stored date and 24-hour time parts, sdf_date_time gives the
     * combined stored answer, and the two show formats give 12-hour display text; for example a
     * stored time of 14:30:00 is shown as 02:30 PM.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_shw_date_time = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");


    public BeatAddCssAdapter(Activity activity, List<SurveyClaimFields> endMyDayFlexiList) {
        this.context = activity;
        this.activity = activity;
        this.endMyDayFlexiList = endMyDayFlexiList;
    }

    /**
     * Hides the title when the text is empty; otherwise it shows the text and, only when the flag
     * is "1", appends a red superscript asterisk. For example "Name" with flag "1" renders as
     * "Name*", while any other flag value renders plain "Name".
     */
    private static void setSuperscriptTextForValidation(TextView textView, String text, String hasFlag) {
        if (text.equals("")) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        ssBuilder.append(new SpannableString(text));
        if (hasFlag.equals("1")) {
            SpannableString foo = new SpannableString("*");
            foo.setSpan(new SuperscriptSpan(), 0, foo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            foo.setSpan(new ForegroundColorSpan(Color.RED), 0, foo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssBuilder.append(foo);

        }
        textView.setText(ssBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public BeatAddCssAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout, which contains all widget kinds; binding decides
        // which single one is visible.
        View v = LayoutInflater.from(context).inflate(R.layout.row_beat_end_my_day_flexi_fields, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int i) {
        // Listeners below are added with addTextChangedListener, which stacks rather than
        // replaces, so turning off recycling keeps one field's watcher from firing for another
        // field that later binds into the same holder.
        holder.setIsRecyclable(false);
        final SurveyClaimFields question = endMyDayFlexiList.get(i);
        // A final copy of the bind-time position for use inside the anonymous listeners; it is not
        // updated if the list later shifts.
        final int GET_POSITION = i;
        String type = question.getType();
        // String.valueOf turns the mandatory value into the "1" or other string that the asterisk
        // check compares against.
        setSuperscriptTextForValidation(holder.tv_title, question.getTitle(), String.valueOf(question.getMandatory()));
        // Resets all widgets to GONE before the switch; a type that matches no case leaves only
        // the title visible.
        setViewGone(holder);
        switch (type) {
            case "number":
                holder.et_end_my_day_number.setHint(question.getPlaceholder());
                holder.et_end_my_day_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Prefills from the existing answer through toString, so the answer must be
                // non-null for every text-like type.
                holder.et_end_my_day_number.setText(question.getAnswer().toString());
                if (context instanceof BeatAddCcsActivity) {
                    // EDIT_FLAG is a static on the host activity; when it is 0 the field stays
                    // visible with its answer but is disabled. The check is skipped when hosted by
                    // any other activity.
                    if (BeatAddCcsActivity.EDIT_FLAG == 0) {
                        holder.et_end_my_day_number.setEnabled(false);
                    }

                }
                // An empty max means no length cap; otherwise, for example, max "10" becomes the
                // filter spec "LEN_10". setFilters replaces any filters already on the view.
                if (!question.getMax().equals("")) {
                    holder.et_end_my_day_number.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                holder.et_end_my_day_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Each change stores the whole trimmed text as a String answer, replacing
                        // whatever type the answer had before.
                        question.setAnswer("" + holder.et_end_my_day_number.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_end_my_day_number.setVisibility(View.VISIBLE);
                break;
            case "alpha_number":
                holder.et_end_my_day_alpha_number.setHint(question.getPlaceholder());
                holder.et_end_my_day_alpha_number.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_end_my_day_alpha_number.setText(question.getAnswer().toString());
                if (context instanceof BeatAddCcsActivity) {
                    if (BeatAddCcsActivity.EDIT_FLAG == 0) {
                        holder.et_end_my_day_alpha_number.setEnabled(false);
                    }

                }
                if (!question.getMax().equals("")) {
                    // Alpha-numeric rows always get the ALPHA_NUMERIC rule, and they also get the
                    // length rule when a max is given.
                    holder.et_end_my_day_alpha_number.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_" + question.getMax()));
                } else {
                    holder.et_end_my_day_alpha_number.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                holder.et_end_my_day_alpha_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_end_my_day_alpha_number.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_end_my_day_alpha_number.setVisibility(View.VISIBLE);
                break;
            case "text":
                holder.et_end_my_day_edit.setHint(question.getPlaceholder());
                holder.et_end_my_day_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_end_my_day_edit.setText(question.getAnswer().toString());
                if (context instanceof BeatAddCcsActivity) {
                    if (BeatAddCcsActivity.EDIT_FLAG == 0) {
                        holder.et_end_my_day_edit.setEnabled(false);
                    }
                }
                if (!question.getMax().equals("")) {
                    holder.et_end_my_day_edit.setFilters(InputUtils.setValidate("LEN_" + question.getMax()));
                }
                holder.et_end_my_day_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_end_my_day_edit.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_end_my_day_edit.setVisibility(View.VISIBLE);
                break;
            case "email":
                holder.et_end_my_day_email.setHint(question.getPlaceholder());
                // The email variation changes the keyboard layout; the character restriction
                // itself comes from the EMAIL filter below.
                holder.et_end_my_day_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_end_my_day_email.setText(question.getAnswer().toString());
                if (context instanceof BeatAddCcsActivity) {
                    if (BeatAddCcsActivity.EDIT_FLAG == 0) {
                        holder.et_end_my_day_email.setEnabled(false);
                    }
                }
                if (!question.getMax().equals("")) {
                    holder.et_end_my_day_email.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_" + question.getMax()));
                } else {
                    holder.et_end_my_day_email.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                holder.et_end_my_day_email.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer("" + holder.et_end_my_day_email.getText().toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_end_my_day_email.setVisibility(View.VISIBLE);

                break;
            case "image":
                // Subtitle and description are hidden first and shown only when non-empty, so a
                // blank value never leaves an empty line.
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


                // An empty answer string means no image has been chosen yet; any other answer
                // string is handed to ImageUtils as the image source for both the thumbnail and
                // the full-size popup.
                if (endMyDayFlexiList.get(GET_POSITION).getAnswer().toString().equals("")) {
                    holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                    holder.rl_profile_image.setVisibility(View.GONE);

                    holder.ll_empty_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picked image reaches the answer only through the host activity,
                            // which is given this row's position; nothing here writes it.
                            if (activity instanceof BeatAddCcsActivity) {
                                ((BeatAddCcsActivity) activity).callIntentPicker(GET_POSITION);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);

                    ImageUtils.loadImage(activity, holder.iv_profile_image, endMyDayFlexiList.get(GET_POSITION).getAnswer().toString(), false, false);
                    holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageUtils.popupImage(activity, endMyDayFlexiList.get(GET_POSITION).getAnswer().toString());
                        }
                    });

                    holder.iv_profile_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing sets the answer to "" and redraws the whole list, so this
                            // row rebinds into its empty placeholder state.
                            endMyDayFlexiList.get(GET_POSITION).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "gps":
                holder.ll_gps.setVisibility(View.VISIBLE);
                // A gps answer is either "" for none or a List<String>, where element 0 is the
                // tappable value and element 1, when present and non-empty, is an address line. A
                // non-empty answer that is not a List leaves value_temp empty, so nothing is
                // filled in.
                if (endMyDayFlexiList.get(GET_POSITION).getAnswer().toString().equals("")) {
                    holder.ll_empty_gps.setVisibility(View.VISIBLE);
                    holder.rl_gps_content.setVisibility(View.GONE);

                    holder.ll_empty_gps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof BeatAddCcsActivity) {
                                ((BeatAddCcsActivity) activity).callGpsPicker(GET_POSITION);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_gps.setVisibility(View.GONE);
                    holder.rl_gps_content.setVisibility(View.VISIBLE);

                    List<String> value_temp = new ArrayList<>();
                    if (question.getAnswer() instanceof List) {
                        value_temp = (List<String>) question.getAnswer();
                    }
                    if (value_temp.size() > 0) {
                        // Html.fromHtml wraps the value in u tags so it shows underlined, marking
                        // it as tappable.
                        holder.tv_gps_value.setText(Html.fromHtml("<u>" + value_temp.get(0) + "</u>"));
                        holder.tv_gps_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (activity instanceof BeatAddCcsActivity) {
                                    ((BeatAddCcsActivity) activity).callGpsView(GET_POSITION);
                                }
                            }
                        });
                    }
                    if (value_temp.size() > 1 && !value_temp.get(1).equals("")) {
                        holder.tv_gps_address.setVisibility(View.VISIBLE);
                        holder.tv_gps_address.setText(value_temp.get(1));
                    } else {
                        holder.tv_gps_address.setVisibility(View.GONE);
                    }

                    holder.iv_gps_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            endMyDayFlexiList.get(GET_POSITION).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;
            case "checkbox":
                // Clearing old boxes first stops a rebind from appending a second set of
                // checkboxes under the first.
                holder.ll_survey_checkbox_linear.removeAllViews();
                for (int j = 0; j < question.getValues().size(); j++) {
                    final ListDialogResponse answer = (ListDialogResponse) question.getValues().get(j);
                    CheckBox checkBox = new CheckBox(activity);
                    // Height is a fixed 90 pixels, while the padding below is converted from dp;
                    // at a density of 2.0, 10dp becomes 20 px and 5dp becomes 10 px.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90);
                    checkBox.setLayoutParams(layoutParams);
                    checkBox.setButtonDrawable(R.drawable.checkbox_button_selector);
                    checkBox.setText("   " + answer.getName());
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
                    int pixels_5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
                    checkBox.setPadding(pixels, pixels_5, pixels, pixels_5);
                    checkBox.setCompoundDrawablePadding(pixels);
                    // The listener is attached before setChecked(true) runs below, so preselected
                    // items fire it during binding and the answer is rebuilt at once. If nothing
                    // is preselected, the existing answer is left untouched.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                answer.setSelected("1");
                            } else {
                                answer.setSelected("0");
                            }
                            // Rebuilds the answer from scratch as the ids of every value flagged
                            // "1", in list order; for ids 3, 7 and 9 with 3 and 9 checked this
                            // gives ["3","9"], and unchecking everything gives an empty list.
                            List<String> values_temp = new ArrayList<>();
                            for (int j = 0; j < question.getValues().size(); j++) {
                                if (question.getValues().get(j).getSelected().equals("1")) {
                                    values_temp.add(String.valueOf(question.getValues().get(j).getId()));
                                }
                            }
                            endMyDayFlexiList.get(GET_POSITION).setAnswer(values_temp);

                        }
                    });
                    if (answer.getSelected().equals("1")) {
                        checkBox.setChecked(true);
                    }
                    holder.ll_survey_checkbox_linear.addView(checkBox);
                }
                holder.ll_survey_checkbox_linear.setVisibility(View.VISIBLE);
                break;

            case "dropdown":
                holder.tv_end_my_day_spinner.setVisibility(View.VISIBLE);
                if (context instanceof BeatAddCcsActivity) {
                    if (BeatAddCcsActivity.EDIT_FLAG == 0) {
                        holder.tv_end_my_day_spinner.setEnabled(false);
                    }
                }
                // The new list holds the same item objects, so the selection flags set below are
                // seen through question.getValues() as well.
                final List<ListDialogResponse> sessionList = new ArrayList<>();
                sessionList.addAll(question.getValues());
                holder.tv_end_my_day_spinner.setHint(question.getPlaceholder());
                // The first item flagged "1" sets both the shown name and the answer as its id
                // string; any later flagged items are ignored.
                for (int j = 0; j < sessionList.size(); j++) {
                    if (sessionList.get(j).getSelected().equals("1")) {
                        holder.tv_end_my_day_spinner.setText("" + sessionList.get(j).getName());
                        question.setAnswer("" + sessionList.get(j).getId());
                        break;
                    }
                }

                holder.tv_end_my_day_spinner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ListDialog dialog = new ListDialog(activity, activity.getString(R.string.select), sessionList, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                // Only the row sitting at adapter position 5 also passes the
                                // picked index to callDropDownApi on the host activity.
                                if (holder.getAdapterPosition() == 5) {
                                    if (context instanceof BeatAddCcsActivity) {
                                        ((BeatAddCcsActivity) activity).callDropDownApi(position);
                                    }
                                }
                                // Clears the first existing "1" flag before marking the new item,
                                // so a single-choice list never ends up with two selections after
                                // a pick.
                                for (int j = 0; j < sessionList.size(); j++) {
                                    if (sessionList.get(j).getSelected().equals("1")) {
                                        sessionList.get(j).setSelected("");
                                        break;
                                    }
                                }
                                dialog.dismiss();
                                // The answer becomes the picked item's id as a String, matching
                                // what the prefill loop above stores.
                                sessionList.get(position).setSelected("1");
                                holder.tv_end_my_day_spinner.setText("" + sessionList.get(position).getName());
                                question.setAnswer("" + sessionList.get(position).getId());
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case "datetime":
                holder.tv_date_time.setVisibility(View.VISIBLE);
                holder.tv_date_time.setHint(activity.getString(R.string.select));
                if (context instanceof BeatAddCcsActivity) {
                    if (BeatAddCcsActivity.EDIT_FLAG == 0) {
                        holder.tv_date_time.setEnabled(false);
                    }
                }
                // The stored answer is read as yyyy-MM-dd HH:mm:ss and split into a date part in
                // fromDetails and a time part in toDetails, and the display text is built from it;
                // for example a time of 14:30:00 yields toDetails "14:30:00" and a shown time of
                // 02:30 PM. A parse failure is printed and leaves that value unchanged.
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


                    try {
                        holder.tv_date_time.setText(sdf_shw_date_time.format(sdf_date_time.parse(question.getAnswer().toString())));
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }
                }

                // The placeholder replaces the "select" hint set above, so that hint remains only
                // when the placeholder is empty.
                holder.tv_date_time.setHint(question.getPlaceholder());

                holder.tv_date_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key "date_time" never equals "to", so showDatePicker applies no
                        // earlier-date lower bound for this row.
                        showDatePicker(holder.tv_date_time, question, "date_time");
                    }
                });
                break;

            case "attachment":
            // Both spellings of the type share one layout and behavior.
            case "attachments":
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // An answer counts as empty when it is "" or "[]", which is how an empty list
                // prints.
                if (endMyDayFlexiList.get(GET_POSITION).getAnswer().toString().equals("") || endMyDayFlexiList.get(GET_POSITION).getAnswer().toString().equals("[]")) {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (activity instanceof BeatAddCcsActivity) {
                                ((BeatAddCcsActivity) activity).callIntentPicker(GET_POSITION);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);

                    List<String> attachments_temp = new ArrayList<>();
                    // Only a List answer is shown; any other answer type leaves the list empty.
                    if (question.getAnswer() instanceof List) {
                        attachments_temp = (List<String>) question.getAnswer();
                    }
                    // Make sure the list starts with an "EMPTY" entry
                    if (attachments_temp.size() > 0 && !attachments_temp.get(0).equals("EMPTY")) {
                        // Checking index 0 first means later binds of the same answer do not
                        // insert a second marker.
                        attachments_temp.add(0, "EMPTY");
                    }
                    // The nested adapter receives the row position, so actions inside it can refer
                    // back to this field.
                    MyClaimUploadAdapter myClaimUploadAdapter = new MyClaimUploadAdapter(activity, attachments_temp, GET_POSITION, true);
                    holder.rv_upload.setAdapter(myClaimUploadAdapter);
                }

                break;

        }
    }


    /**
     * Hides every type-specific container but not the title; each case in onBindViewHolder shows
     * only its own widget again.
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
     * Opens a date dialog that starts at today, unless the key is "to" with a stored from date. On
     * a pick it stores the date and immediately chains into showTimepicker, so a full date-time
     * answer needs both dialogs.
     */
    private void showDatePicker(final TextView tv_date_time, final SurveyClaimFields question, final String key) {
        final Calendar c = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        // These date fields are all overwritten in onDateSet before use; the zeroed time fields
        // remain, and sdf_sql drops them when formatting.
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);

        // For the "to" key, the dialog opens on the stored from date, and the same date later
        // becomes the minimum selectable date.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            try {
                c.setTime(sdf_sql.parse(question.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            // Kept per dialog instance, so the time picker opens at most once even if onDateSet
            // fires again; the isShown check ignores callbacks when the picker is not on screen.
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (view.isShown()) {
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendarOutput.set(Calendar.MONTH, monthOfYear);
                    calendarOutput.set(Calendar.YEAR, year);

                    String temp_str = "";
                    try {
                        temp_str = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The picked date is stored as yyyy-MM-dd and shown as dd-MM-yyyy. toDetails
                    // and the answer are cleared, so a row with a date but no time has an empty
                    // answer until the time dialog completes.
                    question.setFromDetails(temp_str);
                    try {
                        tv_date_time.setText(sdf_show_date.format(sdf_sql.parse(temp_str)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    question.setToDetails("");
                    question.setAnswer("");
                    if (one_time_click) {
                        one_time_click = false;
                        showTimepicker(tv_date_time, question, "date_time_to");
                    }
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        // Min and max are read as yyyy-MM-dd bounds here, although text rows use the same max as a
        // length cap. An unparseable value is printed and leaves that side of the range open.
        if (!question.getMin().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMinDate(sdf_sql.parse(question.getMin()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!question.getMax().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMaxDate(sdf_sql.parse(question.getMax()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        if (key.equals("to") && !question.getFromDetails().equals("")) {
            // Applied after the getMin bound, so for the "to" key it overrides that bound.
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    /**
     * Opens a 12-hour time dialog starting at the current time. On a pick it stores HH:mm:ss in
     * toDetails, appends the shown time to the view's existing text, and sets the answer to
     * fromDetails plus a space plus toDetails.
     */
    private void showTimepicker(final TextView tv_date_time, final SurveyClaimFields question, final String key) {
        final Calendar calendarOutput = Calendar.getInstance();
        // Zeroing the seconds makes a pick of 2:30 PM format as "14:30:00" rather than carrying
        // over the current second.
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        final Calendar c = Calendar.getInstance();

        NativeUtils.ErrorLog("calendarOutput", "" + calendarOutput.getTime().toString());
        // The date flow passes "date_time_to", not "to", so this preset is skipped on that path
        // and the dialog opens at the current time.
        if (key.equals("to") && !question.getFromDetails().equals("")) {
            final Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf_date_time.parse(question.getFromDetails()));
                c.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
                c.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
                c.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));
                c.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
                c.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        TimePickerDialog timePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int min) {
                calendarOutput.set(Calendar.HOUR_OF_DAY, hour);
                calendarOutput.set(Calendar.MINUTE, min);
                String temp_str = "";

                try {
                    temp_str = sdf_time.format(calendarOutput.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                question.setToDetails(temp_str);
                // Appends to the date already written by the date dialog, giving for example
                // "dd-MM-yyyy" text followed by " 02:30 PM". The answer becomes fromDetails + "
                // 14:30:00", matching sdf_date_time, so a later bind can parse it back.
                String temp = tv_date_time.getText().toString();
                tv_date_time.setText(temp + " " + sdf_show_time.format(calendarOutput.getTime()));
                question.setAnswer(question.getFromDetails() + " " + question.getToDetails());
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
        timePicker.show();
    }


    @Override
    public int getItemCount() {
        // One row per field in the shared list.
        return endMyDayFlexiList.size();
    }

    /**
     * Looks up every widget of the row once at creation; binding only toggles visibility and fills
     * the widgets.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date_time, tv_end_my_day_spinner, tv_title, tv_profile_title, tv_profile_desc;
        EditText et_end_my_day_edit, et_end_my_day_email, et_end_my_day_number, et_end_my_day_alpha_number;
        LinearLayout ll_attachment, ll_empty_upload, ll_survey_checkbox_linear, ll_profile, ll_empty_profile_image, ll_gps, ll_empty_gps;
        RecyclerView rv_upload;
        ImageView iv_profile_image, iv_profile_close, iv_gps_close;
        RelativeLayout rl_profile_image, rl_gps_content;
        TextView tv_gps_address, tv_gps_value;

        public ItemViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
            tv_date_time = v.findViewById(R.id.tv_date_time);
            tv_end_my_day_spinner = v.findViewById(R.id.tv_end_my_day_spinner);
            et_end_my_day_edit = v.findViewById(R.id.et_end_my_day_edit);
            et_end_my_day_email = v.findViewById(R.id.et_end_my_day_email);
            et_end_my_day_number = v.findViewById(R.id.et_end_my_day_number);
            et_end_my_day_alpha_number = v.findViewById(R.id.et_end_my_day_alpha_number);
            ll_attachment = v.findViewById(R.id.ll_attachment);
            ll_empty_upload = v.findViewById(R.id.ll_empty_upload);
            rv_upload = v.findViewById(R.id.rv_upload);
            tv_gps_value = v.findViewById(R.id.tv_gps_value);
            ll_empty_gps = v.findViewById(R.id.ll_empty_gps);
            ll_gps = v.findViewById(R.id.ll_gps);
            rl_gps_content = v.findViewById(R.id.rl_gps_content);
            tv_gps_address = v.findViewById(R.id.tv_gps_address);
            iv_gps_close = v.findViewById(R.id.iv_gps_close);

            ll_survey_checkbox_linear = v.findViewById(R.id.ll_survey_checkbox_linear);

            ll_profile = v.findViewById(R.id.ll_profile);
            tv_profile_title = v.findViewById(R.id.tv_profile_title);
            tv_profile_desc = v.findViewById(R.id.tv_profile_desc);
            ll_empty_profile_image = v.findViewById(R.id.ll_empty_profile_image);

            rl_profile_image = v.findViewById(R.id.rl_profile_image);
            iv_profile_image = v.findViewById(R.id.iv_profile_image);
            iv_profile_close = v.findViewById(R.id.iv_profile_close);

            // Attachment thumbnails scroll horizontally; the layout manager is set once per
            // holder, so binding only needs to attach a new adapter.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            rv_upload.setLayoutManager(horizontalLayoutManager);


        }
    }
}
