/*
 * Shows a list of SurveyClaimFields as editable form rows in a RecyclerView and writes each input
 * straight back into the matching field object, so the caller reads answers from the same list it
 * passed in. onBindViewHolder first hides every input widget and detaches old text watchers
 * through setViewGone, then shows and wires only the widget that matches the field's type string.
 * Text inputs update the answer on each change, and dropdowns and checkboxes update selection
 * flags and answer ids. The date-time field chains a date dialog into a time dialog. Attachment,
 * image and GPS rows pass taps to the hosting activity, which owns the picker flow for that
 * position.
 */
package com.lanvitia.peopledesk.beats.endmyday;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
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
import com.lanvitia.peopledesk.beats.salesmodule.BeatProductAddEditActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatCompetitorStockEditActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockProductEditActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatPlanogramActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatVmProductEditActivity;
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

public class BeatEndMyDayFlexiAdapter extends RecyclerView.Adapter<BeatEndMyDayFlexiAdapter.ItemViewHolder> {
    Context context;
    Activity activity;
    /**
     * The list is held by reference: every setAnswer, setSelected, setFromDetails and setToDetails
     * call below changes objects the caller owns. The listeners capture row positions, so changes
     * made to the list from outside need a notify call to keep those positions pointing at the
     * right fields.
     */
    public List<SurveyClaimFields> endMyDayFlexiList;
    /**
     * Date-only pattern for stored values: fromDetails, and the min and max limits of the date
     * dialog, use it. The next pattern is only for showing the date to the user.
     */
    final SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    final SimpleDateFormat sdf_show_date = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Time pattern stored in toDetails. Seconds come from the dialog's zeroed calendar, so a
     * picked time always ends in ":00".
     */
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Twelve-hour pattern used only for the text appended after the picked date.
     */
    final SimpleDateFormat sdf_show_time = new SimpleDateFormat("hh:mm aa");
    /**
     * Pattern of a complete date-time answer. The time dialog builds the answer as fromDetails + "
     * " + toDetails, which matches this pattern, so a later bind can parse it back.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display form of a saved date-time answer, used when a row is rebound.
     */
    final SimpleDateFormat sdf_shw_date_time = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");


    /**
     * context and activity are the same object. activity is also tested with instanceof to choose
     * which host method handles picker and GPS taps.
     */
    public BeatEndMyDayFlexiAdapter(Activity activity, List<SurveyClaimFields> endMyDayFlexiList) {
        this.context = activity;
        this.activity = activity;
        this.endMyDayFlexiList = endMyDayFlexiList;
    }

    /**
     * Hides the title view when text is empty, so no blank line is left. When required is "1", a
     * red superscript asterisk is appended after the title. The caller passes the mandatory flag
     * through String.valueOf, so a numeric 1 and the string "1" both mark the field as required.
     */
    private static void setSuperscriptTextForValidation(TextView tv, String text, String required) {
        if(text.equals("")){
            tv.setVisibility(View.GONE);
            return;
        }else {
            tv.setVisibility(View.VISIBLE);
        }
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        ssBuilder.append(new SpannableString(text));
        if (required.equals("1")) {
            SpannableString superscriptSpan = new SpannableString("*");
            superscriptSpan.setSpan(new SuperscriptSpan(), 0, superscriptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            superscriptSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, superscriptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssBuilder.append(superscriptSpan);
        }
        tv.setText(ssBuilder, TextView.BufferType.SPANNABLE);
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which holds a widget for each field kind. The kind
        // is chosen at bind time rather than through view types, so any recycled row can serve any
        // field.
        View view = LayoutInflater.from(context).inflate(R.layout.row_beat_end_my_day_flexi_fields, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final SurveyClaimFields question = endMyDayFlexiList.get(position);
        final String type = question.getType();
        // The title is set for every type, including types the switch does not handle. Those rows
        // show only their title.
        setSuperscriptTextForValidation(holder.tv_title, question.getTitle(), String.valueOf(question.getMandatory()));
        // This must run before the switch. A recycled row may still show another type's widget, or
        // hold a watcher bound to a different question that would keep writing into that old
        // field.
        setViewGone(holder);
        switch (type) {
            case "alpha_number":
                holder.et_end_my_day_alpha_number.setHint(question.getPlaceholder());
                holder.et_end_my_day_alpha_number.setInputType(InputType.TYPE_CLASS_TEXT);
                // setText runs before the watcher is attached, so loading the saved answer does
                // not write it back into the model.
                holder.et_end_my_day_alpha_number.setText(question.getAnswer().toString());
                // Max is used here as a length limit, passed as a "LEN_" token: max "20" gives
                // "LEN_20". With no max, only the alphanumeric rule is applied.
                if(!question.getMax().equals("")){
                    holder.et_end_my_day_alpha_number.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_"+ question.getMax()));
                } else {
                    holder.et_end_my_day_alpha_number.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC));
                }
                // addTrackedWatcher also stores the watcher in the EditText's tag, so the next
                // bind can find and remove it.
                addTrackedWatcher(holder.et_end_my_day_alpha_number, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The stored answer is trimmed, so leading or trailing spaces stay visible
                        // in the field but are not saved.
                        question.setAnswer(holder.et_end_my_day_alpha_number.getText().toString().trim() + "");
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_end_my_day_alpha_number.setVisibility(View.VISIBLE);
                break;
            case "number":
                holder.et_end_my_day_number.setHint(question.getPlaceholder());
                holder.et_end_my_day_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.et_end_my_day_number.setText(question.getAnswer().toString());
                if(!question.getMax().equals("")) {
                    holder.et_end_my_day_number.setFilters(InputUtils.setValidate("LEN_"+question.getMax()));
                } else {
                    // An empty filter array removes any length filter left on this recycled
                    // EditText by an earlier field.
                    holder.et_end_my_day_number.setFilters(new InputFilter[0]);
                }
                addTrackedWatcher(holder.et_end_my_day_number, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer(holder.et_end_my_day_number.getText().toString().trim() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                holder.et_end_my_day_number.setVisibility(View.VISIBLE);
                break;
            case "text":
                holder.et_end_my_day_edit.setHint(question.getPlaceholder());
                holder.et_end_my_day_edit.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.et_end_my_day_edit.setText(question.getAnswer().toString());
                if(!question.getMax().equals("")) {
                    holder.et_end_my_day_edit.setFilters(InputUtils.setValidate("LEN_"+question.getMax()));
                } else {
                    holder.et_end_my_day_edit.setFilters(new InputFilter[0]);
                }
                addTrackedWatcher(holder.et_end_my_day_edit, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer(holder.et_end_my_day_edit.getText().toString().trim() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_end_my_day_edit.setVisibility(View.VISIBLE);
                break;
            case "email":
                holder.et_end_my_day_email.setHint(question.getPlaceholder());
                // The email variation only changes the keyboard. The EMAIL rule from InputUtils is
                // what is applied to the typed characters.
                holder.et_end_my_day_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                holder.et_end_my_day_email.setText(question.getAnswer().toString());
                if(!question.getMax().equals("")){
                    holder.et_end_my_day_email.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_"+question.getMax()));
                } else {
                    holder.et_end_my_day_email.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
                }
                addTrackedWatcher(holder.et_end_my_day_email, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        question.setAnswer(holder.et_end_my_day_email.getText().toString().trim() + "");
                    }
                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
                holder.et_end_my_day_email.setVisibility(View.VISIBLE);
                break;
            case "datetime":
                holder.tv_date_time.setVisibility(View.VISIBLE);
                holder.tv_date_time.setHint(activity.getString(R.string.select));
                // A saved answer in yyyy-MM-dd HH:mm:ss form is split into fromDetails (date) and
                // toDetails (time), and shown as dd-MM-yyyy hh:mm aa. For example, a stored time
                // of 14:30:00 appears as 02:30 PM. An empty answer clears the text so the hint
                // shows.
                if (!question.getAnswer().toString().equals("")) {
                    try {
                        // Each of the three parses is wrapped on its own. A failure is only
                        // logged, and that step is skipped while the others still run.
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
                holder.tv_date_time.setHint(question.getPlaceholder());
                // A tap opens the date dialog, which then opens the time dialog. The answer is
                // rebuilt only once a time is also chosen.
                holder.tv_date_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(holder.tv_date_time, question, "date_time");
                    }
                });
                break;

            case "dropdown":
                holder.tv_end_my_day_spinner.setVisibility(View.VISIBLE);
                // sessionList is a new list, but it holds the question's own item objects.
                // Selection flags changed here are therefore seen through question.getValues().
                final List<ListDialogResponse> sessionList = new ArrayList<>();
                sessionList.addAll(question.getValues());
                holder.tv_end_my_day_spinner.setHint(question.getPlaceholder());
                holder.tv_end_my_day_spinner.setText("");
                // The first item flagged "1" sets both the shown name and the answer id. If none
                // is flagged, the text stays blank and the existing answer is left unchanged.
                for (int i = 0; i < sessionList.size(); i++) {
                    if (sessionList.get(i).getSelected().equals("1")) {
                        holder.tv_end_my_day_spinner.setText("" + sessionList.get(i).getName());
                        question.setAnswer("" + sessionList.get(i).getId());
                        break;
                    }
                }
                holder.tv_end_my_day_spinner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        new ListDialog(activity, activity.getString(R.string.select), sessionList, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int which) {
                                // Clears the first item flagged "1" before flagging the tapped
                                // one. This keeps a single selection as long as the list started
                                // with at most one flagged item.
                                for (int i = 0; i < sessionList.size(); i++) {
                                    if (sessionList.get(i).getSelected().equals("1")) {
                                        sessionList.get(i).setSelected("");
                                        break;
                                    }
                                }
                                dialog.dismiss();
                                // which is used as an index into sessionList, the same list handed
                                // to ListDialog. The answer becomes the chosen item's id as a
                                // string.
                                sessionList.get(which).setSelected("1");
                                holder.tv_end_my_day_spinner.setText("" + sessionList.get(which).getName());
                                question.setAnswer("" + sessionList.get(which).getId());
                            }
                        }).show();
                    }
                });
                break;
            case "attachment":
            case "attachments":
                holder.ll_attachment.setVisibility(View.VISIBLE);
                // An answer of "" or "[]" (the text form of an empty list) counts as no upload. In
                // that case the empty-state prompt is shown instead of the upload strip.
                if (endMyDayFlexiList.get(position).getAnswer().toString().equals("") || endMyDayFlexiList.get(position).getAnswer().toString().equals("[]")) {
                    holder.ll_empty_upload.setVisibility(View.VISIBLE);
                    holder.rv_upload.setVisibility(View.GONE);
                    holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The host is matched in this order. The last four host kinds also
                            // receive this adapter; the first two get only the position. If the
                            // activity matches none of them, the tap does nothing.
                            if(activity instanceof BeatEndMyDayActivity){
                                ((BeatEndMyDayActivity) activity).callIntentPicker(position);
                            }else if(activity instanceof BeatPlanogramActivity){
                                ((BeatPlanogramActivity) activity).callIntentPicker(position);
                            }else if(activity instanceof BeatProductAddEditActivity){
                                ((BeatProductAddEditActivity) activity).callIntentPicker(position, BeatEndMyDayFlexiAdapter.this);
                            }else if(activity instanceof BeatVmProductEditActivity){
                                ((BeatVmProductEditActivity) activity).callIntentPicker(position, BeatEndMyDayFlexiAdapter.this);
                            }else if(activity instanceof BeatStockProductEditActivity){
                                ((BeatStockProductEditActivity) activity).callIntentPicker(position, BeatEndMyDayFlexiAdapter.this);
                            }else if(activity instanceof BeatCompetitorStockEditActivity){
                                ((BeatCompetitorStockEditActivity) activity).callIntentPicker(position, BeatEndMyDayFlexiAdapter.this);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_upload.setVisibility(View.GONE);
                    holder.rv_upload.setVisibility(View.VISIBLE);
                    List<String> items = new ArrayList<>();
                    // Only a List answer is shown. Any other non-empty answer leaves items empty,
                    // so the strip is displayed with no entries.
                    if (question.getAnswer() instanceof List) {
                        items = (List<String>) question.getAnswer();
                    }
                    // Inserts "EMPTY" at index 0 of the question's own answer list, not of a copy.
                    // The equals check stops repeated binds from inserting it again. For example,
                    // ["a.jpg"] becomes ["EMPTY","a.jpg"] and stays that way on the next bind, so
                    // the stored answer itself now contains this entry.
                    if (items.size() > 0 && !items.get(0).equals("EMPTY")) {
                        items.add(0, "EMPTY");
                    }
                    MyClaimUploadAdapter myClaimUploadAdapter;
                    // Only BeatProductAddEditActivity hosts get this adapter passed on to the
                    // upload adapter. Other hosts use the four-argument constructor.
                    if (activity instanceof BeatProductAddEditActivity) {
                        myClaimUploadAdapter = new MyClaimUploadAdapter(activity, items, position, true, this);
                    } else {
                        myClaimUploadAdapter = new MyClaimUploadAdapter(activity, items, position, true);
                    }
                    // A new upload adapter is created on each bind. The horizontal layout manager
                    // was set once, when the holder was created.
                    holder.rv_upload.setAdapter(myClaimUploadAdapter);
                }
                break;

            case "gps":
                holder.ll_gps.setVisibility(View.VISIBLE);
                // An empty answer shows the pick prompt. A non-empty answer is read as a list
                // whose item 0 is the shown value and whose optional item 1 is an address.
                if (endMyDayFlexiList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_gps.setVisibility(View.VISIBLE);
                    holder.rl_gps_content.setVisibility(View.GONE);
                    holder.ll_empty_gps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(activity instanceof BeatProductAddEditActivity){
                                ((BeatProductAddEditActivity) activity).callGpsPicker(position, BeatEndMyDayFlexiAdapter.this);
                            } else if(activity instanceof BeatVmProductEditActivity){
                                ((BeatVmProductEditActivity) activity).callGpsPicker(position, BeatEndMyDayFlexiAdapter.this);
                            } else if(activity instanceof BeatCompetitorStockEditActivity){
                                ((BeatCompetitorStockEditActivity) activity).callGpsPicker(position, BeatEndMyDayFlexiAdapter.this);
                            } else if(activity instanceof BeatStockProductEditActivity){
                                ((BeatStockProductEditActivity) activity).callGpsPicker(position, BeatEndMyDayFlexiAdapter.this);
                            } else if(activity instanceof BeatPlanogramActivity){
                                ((BeatPlanogramActivity) activity).callGpsPicker(position);
                            } else if(activity instanceof BeatEndMyDayActivity){
                                ((BeatEndMyDayActivity) activity).callGpsPicker(position);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_gps.setVisibility(View.GONE);
                    holder.rl_gps_content.setVisibility(View.VISIBLE);
                    List<String> items = new ArrayList<>();
                    if (question.getAnswer() instanceof List) {
                        items = (List<String>) question.getAnswer();
                    }
                    if(items.size() > 0){
                        // The value is wrapped in <u> so it renders underlined, marking it as
                        // tappable. Tapping asks the host to show this position's location.
                        holder.tv_gps_value.setText(Html.fromHtml("<u>" + items.get(0) + "</u>"));
                        holder.tv_gps_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(activity instanceof BeatProductAddEditActivity){
                                    ((BeatProductAddEditActivity) activity).callGpsView(position, BeatEndMyDayFlexiAdapter.this);
                                } else if(activity instanceof BeatVmProductEditActivity){
                                    ((BeatVmProductEditActivity) activity).callGpsView(position, BeatEndMyDayFlexiAdapter.this);
                                } else if(activity instanceof BeatCompetitorStockEditActivity){
                                    ((BeatCompetitorStockEditActivity) activity).callGpsView(position, BeatEndMyDayFlexiAdapter.this);
                                }else if(activity instanceof BeatStockProductEditActivity){
                                    ((BeatStockProductEditActivity) activity).callGpsView(position, BeatEndMyDayFlexiAdapter.this);
                                } else if(activity instanceof BeatPlanogramActivity){
                                    ((BeatPlanogramActivity) activity).callGpsView(position);
                                } else if(activity instanceof BeatEndMyDayActivity){
                                    ((BeatEndMyDayActivity) activity).callGpsView(position);
                                }
                            }
                        });
                    }
                    // The address line is shown only when a second item exists and is non-empty.
                    // Otherwise it is hidden, so a recycled row does not keep an old address.
                    if(items.size() > 1 && !items.get(1).equals("")){
                        holder.tv_gps_address.setVisibility(View.VISIBLE);
                        holder.tv_gps_address.setText(items.get(1));
                    }else {
                        holder.tv_gps_address.setVisibility(View.GONE);
                    }
                    holder.iv_gps_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing the answer to "" and then calling notifyDataSetChanged
                            // rebinds every row, which returns this row to its empty pick prompt.
                            endMyDayFlexiList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;

            case "image":
                holder.ll_profile.setVisibility(View.VISIBLE);
                // Subtitle and description are hidden first and shown only when non-empty, so a
                // recycled row never keeps another field's text.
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
                if (endMyDayFlexiList.get(position).getAnswer().toString().equals("")) {
                    holder.ll_empty_profile_image.setVisibility(View.VISIBLE);
                    holder.rl_profile_image.setVisibility(View.GONE);
                    holder.ll_empty_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(activity instanceof BeatEndMyDayActivity){
                                ((BeatEndMyDayActivity) activity).callIntentPicker(position);
                            }else if(activity instanceof BeatPlanogramActivity){
                                ((BeatPlanogramActivity) activity).callIntentPicker(position);
                            }else if(activity instanceof BeatProductAddEditActivity){
                                ((BeatProductAddEditActivity) activity).callIntentPicker(position, BeatEndMyDayFlexiAdapter.this);
                            }else if(activity instanceof BeatVmProductEditActivity){
                                ((BeatVmProductEditActivity) activity).callIntentPicker(position, BeatEndMyDayFlexiAdapter.this);
                            }else if(activity instanceof BeatStockProductEditActivity){
                                ((BeatStockProductEditActivity) activity).callIntentPicker(position, BeatEndMyDayFlexiAdapter.this);
                            }else if(activity instanceof BeatCompetitorStockEditActivity){
                                ((BeatCompetitorStockEditActivity) activity).callIntentPicker(position, BeatEndMyDayFlexiAdapter.this);
                            }
                        }
                    });
                } else {
                    holder.ll_empty_profile_image.setVisibility(View.GONE);
                    holder.rl_profile_image.setVisibility(View.VISIBLE);
                    // The answer string is passed as the image source to ImageUtils.loadImage.
                    // Tapping opens ImageUtils.popupImage with the same string.
                    ImageUtils.loadImage(activity, holder.iv_profile_image, endMyDayFlexiList.get(position).getAnswer().toString(), false, false);
                    holder.iv_profile_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageUtils.popupImage(activity, endMyDayFlexiList.get(position).getAnswer().toString());
                        }
                    });
                    holder.iv_profile_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            endMyDayFlexiList.get(position).setAnswer("");
                            notifyDataSetChanged();
                        }
                    });
                }
                break;

            case "checkbox":
                // Removing the old views is required: otherwise a recycled row would keep the
                // check boxes from earlier binds and add the new ones beneath them.
                holder.ll_survey_checkbox_linear.removeAllViews();
                for (int i = 0; i < question.getValues().size(); i++) {
                    final ListDialogResponse answer = question.getValues().get(i);
                    CheckBox cb = new CheckBox(activity);
                    // The height of 90 is in raw pixels, while the paddings are converted from dp.
                    // At a density of 2.0, for example, 10dp becomes 20px and 5dp becomes 10px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90);
                    cb.setLayoutParams(params);
                    cb.setButtonDrawable(R.drawable.checkbox_button_selector);
                    cb.setText("   " + answer.getName());
                    DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics);
                    int padding_vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
                    cb.setPadding(padding, padding_vertical, padding, padding_vertical);
                    cb.setCompoundDrawablePadding(padding);
                    // The listener is attached before setChecked(true), so preselected values fire
                    // it during bind and the answer is rebuilt from the flags straight away.
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                answer.setSelected("1");
                            } else {
                                // Unchecking stores "0", while the dropdown clears a flag to "".
                                // Only "1" is ever tested, so both mean not selected.
                                answer.setSelected("0");
                            }
                            // The answer is rebuilt from all values in list order rather than
                            // toggled. For ids 3, 7 and 9 with 3 and 9 flagged, it becomes
                            // ["3","9"]; unchecking 3 gives ["9"], and clearing every box gives an
                            // empty list.
                            List<String> ids = new ArrayList<>();
                            for (int i = 0; i < question.getValues().size(); i++) {
                                if (question.getValues().get(i).getSelected().equals("1")) {
                                    ids.add(String.valueOf(question.getValues().get(i).getId()));
                                }
                            }
                            endMyDayFlexiList.get(position).setAnswer(ids);
                        }
                    });
                    if (answer.getSelected().equals("1")) {
                        cb.setChecked(true);
                    }
                    holder.ll_survey_checkbox_linear.addView(cb);
                }
                holder.ll_survey_checkbox_linear.setVisibility(View.VISIBLE);
                break;


        }
    }
    @Override
    public int getItemCount() {
        // Counts every field in the shared list, including types the switch does not handle. Those
        // still take a row that shows only their title.
        return endMyDayFlexiList.size();
    }

    /**
     * Resets a row before binding: it hides each type's container and detaches the tracked
     * watchers from all four EditTexts. Title visibility is handled separately by
     * setSuperscriptTextForValidation.
     */
    private void setViewGone(ItemViewHolder holder){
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
        removeTrackedWatcher(holder.et_end_my_day_alpha_number);
        removeTrackedWatcher(holder.et_end_my_day_number);
        removeTrackedWatcher(holder.et_end_my_day_edit);
        removeTrackedWatcher(holder.et_end_my_day_email);
    }

    /**
     * The tag is the only record of the attached watcher. It must be cleared through
     * removeTrackedWatcher before a new watcher is added, as setViewGone does on every bind.
     */
    private static void addTrackedWatcher(EditText et, TextWatcher watcher) {
        et.setTag(watcher);
        et.addTextChangedListener(watcher);
    }

    /**
     * Acts only when the tag holds a TextWatcher. Nulling the tag afterwards makes a second call
     * do nothing.
     */
    private static void removeTrackedWatcher(EditText et) {
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
            et.setTag(null);
        }
    }

    private void showDatePicker(final TextView tv_date_time, final SurveyClaimFields question, final String key) {
        final Calendar myCalendar = Calendar.getInstance();
        // The time fields are zeroed and the date fields are overwritten from the dialog, so the
        // formatted result depends only on the picked day.
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        if(key.equals("to") && !question.getFromDetails().equals("")) {
            try {
                myCalendar.setTime(sdf_sql.parse(question.getFromDetails()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The dialog opens on the current date. The min and max limits set below still restrict
        // which days can be picked.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            boolean one_time_click = true;

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The callback is handled only while the picker view is on screen. one_time_click
                // ensures at most one time dialog opens per date dialog, even if onDateSet fires
                // again.
                if (view.isShown()) {
                    calendarOutput.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    calendarOutput.set(Calendar.MONTH, month);
                    calendarOutput.set(Calendar.YEAR, year);
                    String dateString;
                    try {
                        dateString = sdf_sql.format(calendarOutput.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                        dateString = "";
                    }
                    question.setFromDetails(dateString);
                    try {
                        tv_date_time.setText(sdf_show_date.format(sdf_sql.parse(dateString)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // toDetails and the answer are cleared, so until a time is chosen the field
                    // has no answer even though the date text is visible.
                    question.setToDetails("");
                    question.setAnswer("");
                    if (one_time_click) {
                        one_time_click = false;
                        showTimepicker(tv_date_time, question, "date_time_to");
                    }
                }
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        // Min and max are parsed as yyyy-MM-dd dates here, while the text types use max as a
        // length. A value that fails to parse is logged and no limit is applied.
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
        if(key.equals("to") && !question.getFromDetails().equals("")) {
            datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
        }
        datePickerDialog.show();
    }

    /**
     * The time dialog opens at the current time in 12-hour mode (the false argument). The picked
     * time completes the answer that the date step started.
     */
    private void showTimepicker(final TextView tv_date_time, final SurveyClaimFields question, final String key) {
        final Calendar calendarOutput = Calendar.getInstance();
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        Calendar myCalendar = Calendar.getInstance();
        NativeUtils.ErrorLog("calendarOutput", calendarOutput.getTime().toString());
        if(key.equals("to") && !question.getFromDetails().equals("")) {
            Calendar myCal = Calendar.getInstance();
            try {
                myCal.setTime(sdf_date_time.parse(question.getFromDetails()));
                myCalendar.set(Calendar.HOUR_OF_DAY, myCal.get(Calendar.HOUR_OF_DAY));
                myCalendar.set(Calendar.HOUR, myCal.get(Calendar.HOUR));
                myCalendar.set(Calendar.AM_PM, myCal.get(Calendar.AM_PM));
                myCalendar.set(Calendar.MINUTE, myCal.get(Calendar.MINUTE));
                myCalendar.set(Calendar.SECOND, myCal.get(Calendar.SECOND));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // Seconds stay at the zeroed value. For example, picking 14:05 stores toDetails
                // "14:05:00", appends "02:05 PM" to the shown date, and sets the answer to
                // fromDetails + " 14:05:00".
                calendarOutput.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendarOutput.set(Calendar.MINUTE, minute);
                String dateString;
                try {
                    dateString = sdf_time.format(calendarOutput.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                    dateString = "";
                }
                question.setToDetails(dateString);
                // The time is appended to the date text that onDateSet just set, which gives the
                // combined display.
                String dateTime = tv_date_time.getText().toString();
                tv_date_time.setText(dateTime + " " + sdf_show_time.format(calendarOutput.getTime()));
                question.setAnswer(question.getFromDetails() +" "+ question.getToDetails());
            }
        }, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), false);
        mTimePicker.show();
    }

    /**
     * Holds a view for every field kind, since one layout serves all types. It is a non-static
     * inner class so that it can use the adapter's activity.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_date_time, tv_end_my_day_spinner;
        EditText et_end_my_day_edit, et_end_my_day_email, et_end_my_day_number, et_end_my_day_alpha_number;
        LinearLayout ll_attachment, ll_empty_upload, ll_empty_gps, ll_gps, ll_survey_checkbox_linear, ll_profile, ll_empty_profile_image;
        RecyclerView rv_upload;
        TextView tv_gps_value, tv_gps_address, tv_profile_title, tv_profile_desc;
        RelativeLayout rl_gps_content, rl_profile_image;
        ImageView iv_gps_close, iv_profile_image, iv_profile_close;

        private ItemViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_date_time = view.findViewById(R.id.tv_date_time);
            tv_end_my_day_spinner = view.findViewById(R.id.tv_end_my_day_spinner);
            et_end_my_day_edit = view.findViewById(R.id.et_end_my_day_edit);
            et_end_my_day_email = view.findViewById(R.id.et_end_my_day_email);
            et_end_my_day_number = view.findViewById(R.id.et_end_my_day_number);
            et_end_my_day_alpha_number = view.findViewById(R.id.et_end_my_day_alpha_number);

            ll_attachment = view.findViewById(R.id.ll_attachment);
            ll_empty_upload = view.findViewById(R.id.ll_empty_upload);
            rv_upload = view.findViewById(R.id.rv_upload);

            tv_gps_value = view.findViewById(R.id.tv_gps_value);
            ll_empty_gps = view.findViewById(R.id.ll_empty_gps);
            ll_gps = view.findViewById(R.id.ll_gps);
            rl_gps_content = view.findViewById(R.id.rl_gps_content);
            tv_gps_address = view.findViewById(R.id.tv_gps_address);
            iv_gps_close = view.findViewById(R.id.iv_gps_close);

            ll_survey_checkbox_linear = view.findViewById(R.id.ll_survey_checkbox_linear);

            ll_profile = view.findViewById(R.id.ll_profile);
            tv_profile_title = view.findViewById(R.id.tv_profile_title);
            tv_profile_desc = view.findViewById(R.id.tv_profile_desc);
            ll_empty_profile_image = view.findViewById(R.id.ll_empty_profile_image);
            rl_profile_image = view.findViewById(R.id.rl_profile_image);
            iv_profile_image = view.findViewById(R.id.iv_profile_image);
            iv_profile_close = view.findViewById(R.id.iv_profile_close);

            // The horizontal layout manager for the upload strip is created once per holder.
            // Attachment binds only swap the strip's adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            rv_upload.setLayoutManager(layoutManager);

        }
    }

}
