/*
 * Shows one dynamic form section as RecyclerView rows, choosing per field type which input widget
 * is visible, and writes user edits back into a nested list of SectionInnerData shared by
 * reference. The adapter runs in two modes picked by the type string. Normal mode lists the fields
 * of section mainPos. A mode whose type starts with "values" lists the choice values of field
 * subPos in section mainPos as a two-column grid of buttons. A yes/no row in normal mode builds a
 * nested grid-mode adapter over the same list, so both levels change the same data objects. Clicks
 * that need outside work reach the OnItemCallBackRvClickListener with a map whose "CallbackType"
 * entry names the case, while date rows open a picker directly and each field's TextWatcher is
 * kept in its view tag so a recycled row can detach it before rebinding.
 */
package com.lanvitia.peopledesk.workprofile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.tagview.TagContainerLayout;
import com.lanvitia.peopledesk.utils.tagview.TagView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A single class serves both the outer field list and the inner value grids. Which role an
 * instance plays is fixed in the constructor by type and posVal and never changes afterwards.
 */
public class WorkProfileRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    /**
     * The outer index is the section and the inner index is the field within it. The list is held
     * by reference and passed unchanged to nested adapters, so removals and additions made here
     * are seen by every adapter and by the caller.
     */
    private List<List<WorkProfileResponse.SectionInnerData>> SectionInnerData = new ArrayList<>();
    /**
     * Only element 0 of this list is read anywhere in the adapter: its dependent date rules, its
     * mobile display add/remove keys and its dependent hide rules.
     */
    List<WorkProfileResponse.FormDisplayCond> displayCondList = new ArrayList<>();
    OnItemCallBackRvClickListener clickListener;
    /**
     * A "values" prefix selects the grid layout and holder. The grid click handler then tells
     * "values_single" from "values_multiple", so any other "values..." string shows a grid whose
     * clicks change nothing.
     */
    String type = "";
    /**
     * A value of -1 means unset. getItemCount and the watchers test these before indexing, and a
     * normal-mode adapter keeps subPos at -1.
     */
    int mainPos = -1, subPos = -1;

    /**
     * posVal is "main" or "main_sub". For example "2_5" gives mainPos 2 and subPos 5, and "3"
     * leaves subPos at -1. Each present part must parse as an int, or Integer.parseInt throws
     * NumberFormatException here.
     */
    public WorkProfileRowAdapter(Activity context,
                                 List<List<WorkProfileResponse.SectionInnerData>> SectionInnerData,
                                 List<WorkProfileResponse.FormDisplayCond> displayCondList,
                                 String type,
                                 String posVal,//main_pos  ,sub_pos
                                 OnItemCallBackRvClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.SectionInnerData = SectionInnerData;
        this.displayCondList = displayCondList;
        String[] array = posVal.split("_");
        if (array.length > 0)
            mainPos = Integer.parseInt(array[0]);
        if (array.length > 1)
            subPos = Integer.parseInt(array[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder kind depends only on the adapter's mode and not on the position, so every row
        // of one instance is a grid button or every row is a form field. getItemViewType is
        // therefore not overridden.
        if (type.startsWith("values")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_workprofile_grid_row, parent, false);
            return new GridViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_workprofile_row, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {

        // In grid mode position indexes the values list of field subPos. The cast is valid because
        // onCreateViewHolder made a GridViewHolder under the same test.
        if (type.startsWith("values")) {
            GridViewHolder holder = (GridViewHolder) mHolder;
            holder.tv_yes_no_btn.setVisibility(View.VISIBLE);
            holder.tv_yes_no_btn.setText(SectionInnerData.get(mainPos).get(subPos).getValues().get(position).getAnswer());
            // mutate() gives this button its own drawable state, so changing colour and stroke
            // here does not repaint other views that loaded the same resource.
            GradientDrawable shape1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            // A selected value ("Y", case ignored) gets a filled green background, no border and
            // white text. Any other flag gets the screen background colour, a 2px border and
            // normal text colour.
            if (SectionInnerData.get(mainPos).get(subPos).getValues().get(position).getSelected().equalsIgnoreCase("Y")) {
                shape1.setColor(ContextCompat.getColor(context, R.color.new_green));
                shape1.setCornerRadius(10F);
                shape1.setStroke(0, 0);
                holder.tv_yes_no_btn.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.tv_yes_no_btn.setBackground(shape1);
            } else {
                shape1.setColor(ContextCompat.getColor(context, R.color.app_activity_background));
                shape1.setCornerRadius(10F);
                shape1.setStroke(2, ContextCompat.getColor(context, R.color.w_border));
                holder.tv_yes_no_btn.setTextColor(ContextCompat.getColor(context, R.color.app_text));
                holder.tv_yes_no_btn.setBackground(shape1);
            }
        } else {
            // Every widget is hidden first because holders are recycled. A holder last bound to,
            // say, a date row would otherwise keep its date view visible when rebound to a text
            // row.
            NormalViewHolder holder = (NormalViewHolder) mHolder;
            holder.ll_parent.setVisibility(View.GONE);
            holder.tv_title.setVisibility(View.GONE);
            holder.iv_profile_arrow.setVisibility(View.GONE);
            // The watcher from the previous bind must be detached before the setText calls below.
            // Otherwise loading this row's answer would fire the old watcher, which would write
            // into the data item of the row the holder showed before.
            if (holder.edt_text.getTag() instanceof TextWatcher) {
                holder.edt_text.removeTextChangedListener((TextWatcher) holder.edt_text.getTag());
            }
            // The same detach step runs for the other watched fields. tv_date is a plain TextView,
            // which is why the array type is TextView.
            for (TextView field : new TextView[]{holder.edt_number, holder.tv_date, holder.edt_pan, holder.edt_text_area}) {
                if (field.getTag() instanceof TextWatcher) {
                    field.removeTextChangedListener((TextWatcher) field.getTag());
                }
            }
            holder.rv_profile_sub.setVisibility(View.GONE);
            holder.tv_value.setVisibility(View.GONE);
            holder.edt_text.setVisibility(View.GONE);
            holder.edt_number.setVisibility(View.GONE);
            holder.iv_profile_calendar.setVisibility(View.GONE);
            holder.tv_date.setVisibility(View.GONE);
            holder.tv_remove.setVisibility(View.GONE);
            holder.tv_add_more.setVisibility(View.GONE);
            holder.tcl_profile.setVisibility(View.GONE);
            holder.tv_label.setVisibility(View.GONE);
            holder.edt_pan.setVisibility(View.GONE);
            holder.edt_text_area.setVisibility(View.GONE);
            // A "hidden" row keeps ll_parent gone. Since "hidden" matches none of the type
            // branches below, nothing else becomes visible either, and the row takes no space.
            if (!SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("hidden")) {
                changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                holder.ll_parent.setVisibility(View.VISIBLE);
                holder.tv_title.setVisibility(View.VISIBLE);
                // The title shows the label plus a red superscript asterisk when the required flag
                // is "1". An empty label hides the title.
                setSuperscriptTextForValidation(holder.tv_title, SectionInnerData.get(mainPos).get(position).getFormLabelName(), SectionInnerData.get(mainPos).get(position).getRequiredFlag());
            } else {
                holder.ll_parent.setVisibility(View.GONE);
            }
            // For yes/no fields the choices render as a nested grid adapter over the same shared
            // list. posVal "mainPos_position" makes this row's position the nested adapter's
            // subPos.
            if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("yes_no_dynamic") ||
                    SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("yes_no_dynamic_multiple")) {
                // The single-choice adapter is the default and is replaced for the multiple
                // variant. Only the type string differs, and that string decides whether a click
                // clears the previous choice.
                WorkProfileRowAdapter adapter = new WorkProfileRowAdapter(context, SectionInnerData, displayCondList, "values_single", mainPos + "_" + position, clickListener);
                if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("yes_no_dynamic_multiple")) {
                    adapter = new WorkProfileRowAdapter(context, SectionInnerData, displayCondList, "values_multiple", mainPos + "_" + position, clickListener);
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                holder.rv_profile_sub.setLayoutManager(gridLayoutManager);
                // 40px gaps for 2 columns. spanCount must equal the GridLayoutManager span above,
                // or the decoration's column maths would not match the real columns.
                int spacingInPixels = 40;
                int spanCount = 2;
                // The recycled RecyclerView keeps decorations from earlier binds. Without this
                // loop each rebind would stack another spacing decoration and the gaps would grow.
                while (holder.rv_profile_sub.getItemDecorationCount() > 0) {
                    holder.rv_profile_sub.removeItemDecorationAt(0);
                }
                holder.rv_profile_sub.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacingInPixels, false));
                holder.rv_profile_sub.setVisibility(View.VISIBLE);
                holder.rv_profile_sub.setAdapter(adapter);
            } else {
                // startsWith lets suffixed dialog types count as well. The row shows the display
                // answer, falls back to the raw answer, and hides the value line when both are
                // empty. The dialog itself is requested from onClick.
                if (SectionInnerData.get(mainPos).get(position).getFormFieldType().startsWith("dialog_single") ||
                        SectionInnerData.get(mainPos).get(position).getFormFieldType().startsWith("dialog_multiple")) {
                    holder.iv_profile_arrow.setVisibility(View.VISIBLE);
                    holder.tv_value.setText(SectionInnerData.get(mainPos).get(position).getDisplayAnswer());
                    if (SectionInnerData.get(mainPos).get(position).getDisplayAnswer().isEmpty()) {
                        if (SectionInnerData.get(mainPos).get(position).getAnswer().isEmpty()) {
                            holder.tv_value.setVisibility(View.GONE);
                        } else {
                            holder.tv_value.setVisibility(View.VISIBLE);
                            holder.tv_value.setText(SectionInnerData.get(mainPos).get(position).getAnswer());
                        }
                    } else {
                        holder.tv_value.setVisibility(View.VISIBLE);
                    }
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("text") ||
                        SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("pattern_validate")) {
                    holder.edt_text.setVisibility(View.VISIBLE);
                    holder.edt_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    // The answer is set before the new watcher is attached, so loading the stored
                    // value does not write back into the data or clear the alert flag.
                    holder.edt_text.setText(SectionInnerData.get(mainPos).get(position).getAnswer());
                    holder.edt_text.setHint(SectionInnerData.get(mainPos).get(position).getFormHintName());
                    if (!SectionInnerData.get(mainPos).get(position).getMaxValue().equals("") && !SectionInnerData.get(mainPos).get(position).getMaxValue().equals("0")) {
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(SectionInnerData.get(mainPos).get(position).getMaxValue()));
                        holder.edt_text.setFilters(filterArray);
                    } else {
                        holder.edt_text.setFilters(new InputFilter[0]);
                    }
                    // The watcher is stored in the view tag before it is attached, so the next
                    // bind of this holder can find and remove it. position is captured as bound,
                    // and each keystroke stores the trimmed text into that item.
                    holder.edt_text.setTag(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mainPos >= 0) {
                                SectionInnerData.get(mainPos).get(position).setAnswer(s.toString().trim());
                                // Clearing the alert flag on any edit, followed by the repaint in
                                // afterTextChanged, turns a red required-field border back to the
                                // normal colour as soon as the user types.
                                SectionInnerData.get(mainPos).get(position).setAlertFlag("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (mainPos >= 0) {
                                changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    });
                    holder.edt_text.addTextChangedListener((TextWatcher) holder.edt_text.getTag());
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("email")) {
                    holder.edt_text.setVisibility(View.VISIBLE);
                    holder.edt_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                    holder.edt_text.setText(SectionInnerData.get(mainPos).get(position).getAnswer());
                    holder.edt_text.setHint(SectionInnerData.get(mainPos).get(position).getFormHintName());
                    holder.edt_text.setTag(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mainPos >= 0) {
                                SectionInnerData.get(mainPos).get(position).setAnswer(s.toString().trim());
                                SectionInnerData.get(mainPos).get(position).setAlertFlag("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (mainPos >= 0) {
                                changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    });
                    holder.edt_text.addTextChangedListener((TextWatcher) holder.edt_text.getTag());
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("number")) {
                    holder.edt_number.setVisibility(View.VISIBLE);
                    holder.edt_number.setText(SectionInnerData.get(mainPos).get(position).getAnswer());
                    holder.edt_number.setHint(SectionInnerData.get(mainPos).get(position).getFormHintName());
                    if (!SectionInnerData.get(mainPos).get(position).getMaxValue().equals("") && !SectionInnerData.get(mainPos).get(position).getMaxValue().equals("0")) {
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(SectionInnerData.get(mainPos).get(position).getMaxValue()));
                        holder.edt_number.setFilters(filterArray);
                    } else {
                        holder.edt_number.setFilters(new InputFilter[0]);
                    }
                    // Same write-back as the text watcher: the trimmed input becomes the answer,
                    // the alert is cleared and the border is repainted.
                    holder.edt_number.setTag(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mainPos >= 0) {
                                SectionInnerData.get(mainPos).get(position).setAnswer(s.toString().trim());
                                SectionInnerData.get(mainPos).get(position).setAlertFlag("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (mainPos >= 0) {
                                changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    });
                    holder.edt_number.addTextChangedListener((TextWatcher) holder.edt_number.getTag());
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("date") ||
                        SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("from_date") ||
                        SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("to_date") ||
                        SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("to_date_future")) {
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setHint(SectionInnerData.get(mainPos).get(position).getFormHintName());
                    if (!SectionInnerData.get(mainPos).get(position).getVerifiedFlag().equals("")) {
                        holder.iv_profile_calendar.setVisibility(View.GONE);
                        holder.tv_date.setText(SectionInnerData.get(mainPos).get(position).getDisplayAnswer());
                        // For verified rows the watcher only repaints the border and never writes
                        // the answer. Text shown here, such as "Present" set by the grid hide
                        // rules, therefore never reaches the stored answer.
                        holder.tv_date.setTag(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (mainPos >= 0) {
                                    changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }
                        });
                        holder.tv_date.addTextChangedListener((TextWatcher) holder.tv_date.getTag());
                    } else {
                        holder.iv_profile_calendar.setVisibility(View.VISIBLE);
                        // The answer is stored in year-month-day form and shown in day-month-year
                        // form. An answer that does not parse is shown raw rather than left blank.
                        if (!SectionInnerData.get(mainPos).get(position).getAnswer().equals("")) {
                            try {
                                holder.tv_date.setText(sdf_need.format(sdf_receive.parse(SectionInnerData.get(mainPos).get(position).getAnswer())));
                            } catch (ParseException e) {
                                holder.tv_date.setText(SectionInnerData.get(mainPos).get(position).getAnswer());
                            }
                        } else {
                            holder.tv_date.setText("");
                        }
                        // The reverse conversion runs here: the shown day-first text is parsed and
                        // stored year-first. Empty text is skipped so clearing the view keeps the
                        // old answer, and a parse failure leaves the answer unchanged.
                        holder.tv_date.setTag(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (!s.toString().trim().equals("")) {
                                    try {
                                        if (mainPos >= 0) {
                                            SectionInnerData.get(mainPos).get(position).setAnswer(sdf_receive.format(sdf_need.parse(s.toString().trim())));
                                            SectionInnerData.get(mainPos).get(position).setAlertFlag("");
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (mainPos >= 0) {
                                    changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }
                        });
                        holder.tv_date.addTextChangedListener((TextWatcher) holder.tv_date.getTag());
                    }
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("date_from")) {
                    holder.iv_profile_calendar.setVisibility(View.VISIBLE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_date.setHint(SectionInnerData.get(mainPos).get(position).getFormHintName());
                    if (!SectionInnerData.get(mainPos).get(position).getAnswer().equals("")) {
                        try {
                            holder.tv_date.setText(sdf_need.format(sdf_receive.parse(SectionInnerData.get(mainPos).get(position).getAnswer())));
                        } catch (ParseException e) {
                            holder.tv_date.setText(SectionInnerData.get(mainPos).get(position).getAnswer());
                        }
                    } else {
                        holder.tv_date.setText("");
                    }
                    holder.tv_date.setTag(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (!s.toString().trim().equals("")) {
                                try {
                                    if (mainPos >= 0) {
                                        SectionInnerData.get(mainPos).get(position).setAnswer(sdf_receive.format(sdf_need.parse(s.toString().trim())));
                                        SectionInnerData.get(mainPos).get(position).setAlertFlag("");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (mainPos >= 0) {
                                changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    });
                    holder.tv_date.addTextChangedListener((TextWatcher) holder.tv_date.getTag());
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("remove")) {
                    holder.tv_remove.setVisibility(View.VISIBLE);
                    holder.tv_title.setVisibility(View.GONE);
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("add_more")) {
                    holder.tv_add_more.setVisibility(View.VISIBLE);
                    holder.tv_title.setVisibility(View.GONE);
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("tag")) {
                    holder.tcl_profile.setVisibility(View.VISIBLE);
                    List<String> tagList = new ArrayList<>();
                    for (WorkProfileResponse.SectionInnerData data : SectionInnerData.get(mainPos).get(position).getValues()) {
                        tagList.add(data.getAnswer());
                    }
                    if (tagList.size() == 0) {
                        // With no values the add chip names the field, for example "+ Add Skills"
                        // for label "Skills". Otherwise it reads "+ Add more".
                        tagList.add("+ Add " + SectionInnerData.get(mainPos).get(position).getFormLabelName());
                    } else {
                        tagList.add("+ Add more");
                    }
                    holder.tcl_profile.setTags(tagList, false);
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("label")) {
                    // A label row shows the answer as read-only text and has no watcher.
                    holder.tv_label.setVisibility(View.VISIBLE);
                    holder.tv_label.setText(SectionInnerData.get(mainPos).get(position).getAnswer());
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("pan_number")) {
                    // setAllCaps only changes how text is drawn. The stored answer is whatever was
                    // typed, trimmed, while a loaded answer is uppercased before it is shown.
                    holder.edt_pan.setVisibility(View.VISIBLE);
                    holder.edt_pan.setAllCaps(true);
                    holder.edt_pan.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    holder.edt_pan.setText(SectionInnerData.get(mainPos).get(position).getAnswer().toUpperCase());
                    holder.edt_pan.setHint(SectionInnerData.get(mainPos).get(position).getFormHintName());
                    holder.edt_pan.setTag(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mainPos >= 0) {
                                SectionInnerData.get(mainPos).get(position).setAnswer(s.toString().trim());
                                SectionInnerData.get(mainPos).get(position).setAlertFlag("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (mainPos >= 0) {
                                changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    });
                    holder.edt_pan.addTextChangedListener((TextWatcher) holder.edt_pan.getTag());
                } else if (SectionInnerData.get(mainPos).get(position).getFormFieldType().equalsIgnoreCase("text_area")) {
                    holder.edt_text_area.setVisibility(View.VISIBLE);
                    holder.edt_text_area.setText(SectionInnerData.get(mainPos).get(position).getAnswer());
                    holder.edt_text_area.setHint(SectionInnerData.get(mainPos).get(position).getFormHintName());
                    if (!SectionInnerData.get(mainPos).get(position).getMaxValue().equals("") && !SectionInnerData.get(mainPos).get(position).getMaxValue().equals("0")) {
                        InputFilter[] filterArray = new InputFilter[1];
                        filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(SectionInnerData.get(mainPos).get(position).getMaxValue()));
                        holder.edt_text_area.setFilters(filterArray);
                    } else {
                        holder.edt_text_area.setFilters(new InputFilter[0]);
                    }
                    holder.edt_text_area.setTag(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (mainPos >= 0) {
                                SectionInnerData.get(mainPos).get(position).setAnswer(s.toString().trim());
                                SectionInnerData.get(mainPos).get(position).setAlertFlag("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (mainPos >= 0) {
                                changeBackgroundColor(holder.ll_parent, SectionInnerData.get(mainPos).get(position));
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                    });
                    holder.edt_text_area.addTextChangedListener((TextWatcher) holder.edt_text_area.getTag());
                }
            }
        }
    }

    /**
     * Picks the row frame from the field type and alert flag. Remove rows use the screen
     * background for fill and stroke with 10dp padding. Tag rows use white with 10dp padding and a
     * red stroke under alert, otherwise an invisible white stroke and no padding. All other rows
     * use white fill, red or normal-text stroke, and 10dp padding.
     */
    private void changeBackgroundColor(RelativeLayout ll_parent, WorkProfileResponse.SectionInnerData sectionInnerData) {
        if (sectionInnerData.getFormFieldType().equalsIgnoreCase("remove")) {
            // As in the grid buttons, mutate() keeps this row's colours from leaking into other
            // views that use the same drawable resource.
            GradientDrawable shape1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            shape1.setColor(ContextCompat.getColor(context, R.color.app_activity_background));
            shape1.setCornerRadius(10F);
            shape1.setStroke(3, ContextCompat.getColor(context, R.color.app_activity_background));
            ll_parent.setBackground(shape1);
            // dp2px converts 10dp to pixels so the padding scales with screen density.
            int dp = (int) DeviceUtils.dp2px(context, 10F);
            ll_parent.setPadding(dp, dp, dp, dp);
        } else {
            if (sectionInnerData.getFormFieldType().equalsIgnoreCase("tag")) {
                GradientDrawable shape1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
                shape1.setColor(ContextCompat.getColor(context, R.color.white));
                shape1.setCornerRadius(10F);
                // The red alert stroke comes from alert flag "Y", which the watchers and grid
                // clicks clear to "". Setting it to "Y" is left to code outside this adapter.
                if (sectionInnerData.getAlertFlag().equalsIgnoreCase("Y")) {
                    shape1.setStroke(3, ContextCompat.getColor(context, R.color.w_text_red));
                    int dp = (int) DeviceUtils.dp2px(context, 10F);
                    ll_parent.setPadding(dp, dp, dp, dp);
                } else {
                    shape1.setStroke(3, ContextCompat.getColor(context, R.color.white));
                    ll_parent.setPadding(0, 0, 0, 0);
                }
                ll_parent.setBackground(shape1);
            } else {
                GradientDrawable shape1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
                shape1.setColor(ContextCompat.getColor(context, R.color.white));
                shape1.setCornerRadius(10F);
                if (sectionInnerData.getAlertFlag().equalsIgnoreCase("Y")) {
                    shape1.setStroke(3, ContextCompat.getColor(context, R.color.w_text_red));
                } else {
                    shape1.setStroke(3, ContextCompat.getColor(context, R.color.app_text));
                }
                ll_parent.setBackground(shape1);
                int dp = (int) DeviceUtils.dp2px(context, 10F);
                ll_parent.setPadding(dp, dp, dp, dp);
            }
        }
    }

    @Override
    public int getItemCount() {
        // When both positions are set the adapter counts the values of one field (grid mode). With
        // only mainPos set it counts the fields of that section. For example posVal "1_4" counts
        // the values of field 4 in section 1, and with neither set the list is empty.
        if (mainPos >= 0 && subPos >= 0) {
            return SectionInnerData.get(mainPos).get(subPos).getValues().size();
        } else if (mainPos >= 0) {
            return SectionInnerData.get(mainPos).size();
        } else {
            return 0;
        }
    }

    /**
     * sdf_receive is the stored answer and min/max format, and sdf_need is the on-screen format.
     * Locale.ENGLISH keeps the digits and parsing fixed whatever the device language.
     */
    SimpleDateFormat sdf_receive = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * Only binds after this call use the new listener. Nested grid adapters already built at bind
     * time keep the listener they were constructed with until the row is rebound.
     */
    public void SetOnItemClickListener(final OnItemCallBackRvClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    /**
     * Spreads a fixed gap between grid cells so that adjacent cells share it. With includeEdge the
     * outer edges get the full gap as well.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Integer division is used for all offsets. With spanCount 2 and spacing 40, column 0
            // gets left 0 and right 20, and column 1 gets left 20 and right 0, so the gap between
            // them sums to 40.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                // In edge mode column 0 gets left 40 and right 20, and column 1 gets left 20 and
                // right 40. Only the first row gets a top of 40, and every item gets a bottom of
                // 40.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Listeners are attached once per holder. Each handler reads getAdapterPosition at click time,
     * so it acts on whatever item the holder shows at that moment and not on the item it was
     * created for.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TagView.OnTagClickListener {
        ImageView iv_profile_arrow, iv_profile_calendar;
        TextView tv_title, tv_value, tv_date, tv_remove, tv_label, tv_add_more;
        RecyclerView rv_profile_sub;
        RelativeLayout ll_parent;
        EditText edt_text, edt_number, edt_pan, edt_text_area;
        TagContainerLayout tcl_profile;

        public NormalViewHolder(View itemView) {
            super(itemView);
            iv_profile_arrow = itemView.findViewById(R.id.iv_profile_arrow);
            iv_profile_calendar = itemView.findViewById(R.id.iv_profile_calendar);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            rv_profile_sub = itemView.findViewById(R.id.rv_profile_sub);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            edt_text = itemView.findViewById(R.id.edt_text);
            edt_number = itemView.findViewById(R.id.edt_number);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_remove = itemView.findViewById(R.id.tv_remove);
            tcl_profile = itemView.findViewById(R.id.tcl_profile);
            tv_label = itemView.findViewById(R.id.tv_label);
            edt_pan = itemView.findViewById(R.id.edt_pan);
            edt_text_area = itemView.findViewById(R.id.edt_text_area);
            tv_add_more = itemView.findViewById(R.id.tv_add_more);

            // The remove callback carries the field type and the section index. The refresh runs
            // after the listener returns, so any data the listener removed is redrawn, and it runs
            // even when mainPos is unset.
            tv_remove.setOnClickListener(v -> {
                if (mainPos >= 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("CallbackType", SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType());
                    map.put("MainPosition", String.valueOf(mainPos));
                    clickListener.onItemClick(v, getAdapterPosition(), map);
                }
                notifyDataSetChanged();
            });
            // The whole row, the tag container and the add-more button share onClick, which tells
            // them apart by view id.
            tv_add_more.setOnClickListener(this);
            ll_parent.setOnClickListener(this);

            tcl_profile.setOnClickListener(this);
            tcl_profile.setOnTagClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every branch below reads the field at the current adapter position of section
            // mainPos.
            switch (view.getId()) {
                case R.id.ll_parent:
                    // Dialog fields only forward the click. The listener is expected to show the
                    // choices and fill in the answer.
                    if (SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().startsWith("dialog_single") ||
                            SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().startsWith("dialog_multiple")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("CallbackType", SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType());
                        map.put("MainPosition", String.valueOf(mainPos));
                        clickListener.onItemClick(view, getAdapterPosition(), map);
                    } else if (SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().equalsIgnoreCase("date") ||
                            SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().equalsIgnoreCase("from_date") ||
                            SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().equalsIgnoreCase("to_date") ||
                            SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().equalsIgnoreCase("to_date_future")) {
                        // A verified date row ignores clicks, which matches the hidden calendar
                        // icon set in onBindViewHolder.
                        if (SectionInnerData.get(mainPos).get(getAdapterPosition()).getVerifiedFlag().isEmpty()) {
                            if (displayCondList.size() > 0) {
                                // Each dependent rule pairs a "to" field type with a "from" field
                                // type. The first rule whose toKey equals this field's type
                                // decides the outcome, and a missing from field ends the click
                                // with no picker.
                                for (int i = 0; i < displayCondList.get(0).getDependentFormFields().size(); i++) {
                                    if (SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getToKey())) {
                                        for (int j = 0; j < SectionInnerData.get(mainPos).size(); j++) {
                                            if (SectionInnerData.get(mainPos).get(j).getFormFieldType().equalsIgnoreCase(displayCondList.get(0).getDependentFormFields().get(i).getFromKey())) {
                                                // For example a to_date field under a rule with
                                                // fromKey from_date: an empty from_date answer shows
                                                // that field's alert and no picker, and a filled one
                                                // opens the picker with the from_date answer as the
                                                // earliest allowed day.
                                                if (SectionInnerData.get(mainPos).get(j).getAnswer().isEmpty()) {
                                                    ((WorkProfileDetailActivity) context).commonHepAlert(SectionInnerData.get(mainPos).get(j).getFormAlertName());
                                                    return;
                                                } else {
                                                    showDatePicker(tv_date, SectionInnerData.get(mainPos).get(j).getAnswer(), SectionInnerData.get(mainPos).get(getAdapterPosition()));
                                                    return;
                                                }
                                            }
                                        }
                                        return;
                                    }
                                }
                            }
                            // With no matching rule, or no conditions at all, the picker opens
                            // with no lower bound from another field.
                            showDatePicker(tv_date, "", SectionInnerData.get(mainPos).get(getAdapterPosition()));
                        }
                    } else if (SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().equalsIgnoreCase("tag")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("CallbackType", SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType());
                        map.put("MainPosition", String.valueOf(mainPos));
                        clickListener.onItemClick(view, getAdapterPosition(), map);
                    }
                    break;
                case R.id.tcl_profile:
                    if (SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().equalsIgnoreCase("tag")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("CallbackType", SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType());
                        map.put("MainPosition", String.valueOf(mainPos));
                        clickListener.onItemClick(view, getAdapterPosition(), map);
                    }
                    break;
                // The add-more callback carries only the field type. Unlike the other callbacks,
                // no MainPosition entry is put in the map.
                case R.id.tv_add_more:
                    HashMap<String, String> map = new HashMap<>();
                    map.put("CallbackType", SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType());
                    clickListener.onItemClick(view, getAdapterPosition(), map);
                    break;
            }
        }

        @Override
        public void onTagClick(int position, String text) {
            if (SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType().equalsIgnoreCase("tag")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("CallbackType", SectionInnerData.get(mainPos).get(getAdapterPosition()).getFormFieldType());
                map.put("MainPosition", String.valueOf(mainPos));
                clickListener.onItemClick(tcl_profile, getAdapterPosition(), map);
            }
        }

        @Override
        public void onTagCrossClick(int position) {
            // The chips were built in the same order as the values, with the add chip last. With
            // two values there are three chips, crossing chip 0 or 1 removes that value, and
            // crossing chip 2 is ignored.
            if (position < tcl_profile.getTags().size() - 1) {
                SectionInnerData.get(mainPos).get(getAdapterPosition()).getValues().remove(position);
                // Only this row is rebound, which rebuilds its chip list from the values that
                // remain.
                notifyItemChanged(getAdapterPosition());
            }
        }

        @Override
        public void onTagLongClick(int position, String text) {

        }

        @Override
        public void onSelectedTagDrag(int position, String text) {

        }
    }

    /**
     * Each grid button is one choice value of field subPos. Clicks change the shared data and, in
     * single mode, can add or drop whole fields and sections.
     */
    class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_yes_no_btn;
        LinearLayout ll_parent;

        public GridViewHolder(View itemView) {
            super(itemView);
            tv_yes_no_btn = itemView.findViewById(R.id.tv_yes_no_btn);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_yes_no_btn.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_yes_no_btn:
                    // Single choice clears the first value flagged "Y" and then selects the
                    // clicked one, so at most one value stays selected if at most one was before.
                    // The answer becomes the value's form key and the display answer becomes its
                    // text.
                    if (type.equalsIgnoreCase("values_single")) {
                        for (int i = 0; i < SectionInnerData.get(mainPos).get(subPos).getValues().size(); i++) {
                            if (SectionInnerData.get(mainPos).get(subPos).getValues().get(i).getSelected().equalsIgnoreCase("Y")) {
                                SectionInnerData.get(mainPos).get(subPos).getValues().get(i).setSelected("N");
                                break;
                            }
                        }
                        SectionInnerData.get(mainPos).get(subPos).setAlertFlag("");
                        SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).setSelected("Y");
                        SectionInnerData.get(mainPos).get(subPos).setAnswer(SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormKey());
                        SectionInnerData.get(mainPos).get(subPos).setDisplayAnswer(SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getAnswer());
                        if (displayCondList.size() > 0) {
                            // The add/remove structure rules apply only when this field's key
                            // equals the mobile display form key of condition 0.
                            if (SectionInnerData.get(mainPos).get(subPos).getFormFieldKey().equalsIgnoreCase(displayCondList.get(0).getMobileDisplay().getFormKey())) {
                                if (SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormKey().equalsIgnoreCase(displayCondList.get(0).getMobileDisplay().getAddFormKey())) {
                                    // Before appending, any later field whose key matches one of
                                    // the clicked value's follow-up fields is removed, so choosing
                                    // the same option twice does not add its fields twice. The i--
                                    // rechecks the element that shifted into slot i.
                                    for (int i = subPos + 1; i < SectionInnerData.get(mainPos).size(); i++) {
                                        for (int j = 0; j < SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormFields().size(); j++) {
                                            if (SectionInnerData.get(mainPos).get(i).getFormFieldKey().equalsIgnoreCase(SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormFields().get(j).getFormFieldKey())) {
                                                SectionInnerData.get(mainPos).remove(i);
                                                i--;
                                                break;
                                            }
                                        }
                                    }
                                    // The clicked value's follow-up fields are appended to the end
                                    // of the section, after any fields already there.
                                    SectionInnerData.get(mainPos).addAll(SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormFields());
                                    // The show-add-more callback is sent only while the outer list
                                    // holds at most one section.
                                    if (SectionInnerData.size() <= 1) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("CallbackType", "SHOW_ADD_MORE");
                                        map.put("ValueFormKey", SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormKey());
                                        clickListener.onItemClick(view, getAdapterPosition(), map);
                                    }
                                } else if (SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormKey().equalsIgnoreCase(displayCondList.get(0).getMobileDisplay().getRemoveFormKey())) {
                                    // drop every field after this one and every section after this one
                                    int i = subPos + 1;
                                    // Removing at a fixed index shrinks the list each time, so the
                                    // loop ends once the section holds fields 0 through subPos.
                                    // The next loop does the same for sections after mainPos.
                                    while (i < SectionInnerData.get(mainPos).size()) {
                                        SectionInnerData.get(mainPos).remove(i);
                                    }
                                    int j = mainPos + 1;
                                    while (j < SectionInnerData.size()) {
                                        SectionInnerData.remove(j);
                                    }
                                    // Hide-add-more is sent every time the remove option is
                                    // chosen, along with the chosen value's key.
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("CallbackType", "HIDE_ADD_MORE");
                                    map.put("ValueFormKey", SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormKey());
                                    clickListener.onItemClick(view, getAdapterPosition(), map);
                                }
                            }
                            if (displayCondList.get(0).getDependentHideFormFields().size() > 0) {
                                for (int i = 0; i < displayCondList.get(0).getDependentHideFormFields().size(); i++) {
                                    // Only the first hide rule whose fromKey equals this field's
                                    // form id is applied. The break stops the loop after it
                                    // whether or not the clicked value matched either key.
                                    if (SectionInnerData.get(mainPos).get(subPos).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentHideFormFields().get(i).getFromKey())) {
                                        if (SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormKey().equalsIgnoreCase(displayCondList.get(0).getDependentHideFormFields().get(i).getShowKeyValue())) {
                                            for (int j = 0; j < SectionInnerData.get(mainPos).size(); j++) {
                                                if (SectionInnerData.get(mainPos).get(j).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentHideFormFields().get(i).getShowKey())) {
                                                    // The show value makes the target field editable and
                                                    // empty again, so an unverified date row shows its
                                                    // picker icon on the next bind.
                                                    SectionInnerData.get(mainPos).get(j).setVerifiedFlag("");
                                                    SectionInnerData.get(mainPos).get(j).setDisplayAnswer("");
                                                    SectionInnerData.get(mainPos).get(j).setAnswer("");
                                                    break;
                                                }
                                            }
                                        } else if (SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getFormKey().equalsIgnoreCase(displayCondList.get(0).getDependentHideFormFields().get(i).getHideKeyValue())) {
                                            for (int j = 0; j < SectionInnerData.get(mainPos).size(); j++) {
                                                if (SectionInnerData.get(mainPos).get(j).getFormId().equalsIgnoreCase(displayCondList.get(0).getDependentHideFormFields().get(i).getHideKey())) {
                                                    // The hide value marks the target as verified with
                                                    // display text "Present" and an empty answer. The
                                                    // date branch of onBindViewHolder then shows that
                                                    // text as fixed and opens no picker.
                                                    SectionInnerData.get(mainPos).get(j).setVerifiedFlag("Y");
                                                    SectionInnerData.get(mainPos).get(j).setDisplayAnswer("Present");
                                                    SectionInnerData.get(mainPos).get(j).setAnswer("");
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                                // With a non-empty condition list, VALUES_CLICK is sent only from
                                // here, and so only when at least one hide rule exists. With no
                                // conditions at all it is sent from the else branch below.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("CallbackType", "VALUES_CLICK");
                                clickListener.onItemClick(view, getAdapterPosition(), map);
                            }
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("CallbackType", "VALUES_CLICK");
                            clickListener.onItemClick(view, getAdapterPosition(), map);
                        }
                        // This refreshes only the grid's own buttons. Fields added to or removed
                        // from the outer section above are not announced to any outer adapter
                        // here.
                        notifyDataSetChanged();
                    } else if (type.equalsIgnoreCase("values_multiple")) {
                        // Multiple choice toggles the clicked value alone. The field's answer and
                        // display answer are left as they were, so the selection lives only in the
                        // values' flags.
                        if (SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).getSelected().equalsIgnoreCase("Y")) {
                            SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).setSelected("N");
                        } else {
                            SectionInnerData.get(mainPos).get(subPos).getValues().get(getAdapterPosition()).setSelected("Y");
                        }
                        notifyDataSetChanged();
                        SectionInnerData.get(mainPos).get(subPos).setAlertFlag("");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("CallbackType", "VALUES_CLICK");
                        clickListener.onItemClick(view, getAdapterPosition(), map);
                    }
                    break;
            }
        }
    }

    /**
     * For example label "Email" with flag "1" shows "Email" followed by a red raised asterisk. Any
     * flag other than "1" shows the plain label, and an empty label hides the view.
     */
    private static void setSuperscriptTextForValidation(TextView tv_title,
                                                        String FormLabelName,
                                                        String RequiredFlag) {
        if (FormLabelName.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            String title = FormLabelName;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString mainString = new SpannableString(title);

            spannableStringBuilder.append(mainString);
            if (RequiredFlag.equals("1")) {
                title = "*";
                SpannableString superscriptSpan = new SpannableString(title);
                superscriptSpan.setSpan(new SuperscriptSpan(), 0, superscriptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                superscriptSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, superscriptSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(superscriptSpan);
            }
            tv_title.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * The picker opens on today's date. The chosen day is written day-first into tv_from, whose
     * watcher from onBindViewHolder converts it back to year-first and stores it in the answer.
     */
    private void showDatePicker(TextView tv_from,
                                String next_date,
                                WorkProfileResponse.SectionInnerData question) {

        final Calendar currentdate = Calendar.getInstance();
        final Calendar calendarOutput = Calendar.getInstance();
        // The time-of-day fields are zeroed. The date fields are overwritten in onDateSet, so the
        // formatted output depends only on the day picked.
        calendarOutput.set(Calendar.DAY_OF_MONTH, 0);
        calendarOutput.set(Calendar.MONTH, 0);
        calendarOutput.set(Calendar.YEAR, 0);
        calendarOutput.set(Calendar.HOUR_OF_DAY, 0);
        calendarOutput.set(Calendar.HOUR, 0);
        calendarOutput.set(Calendar.MINUTE, 0);
        calendarOutput.set(Calendar.SECOND, 0);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    boolean one_time_click = true;

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The date is applied only while the picker view is still on screen.
                        if (view.isShown()) {
                            calendarOutput.set(Calendar.DATE, dayOfMonth);
                            calendarOutput.set(Calendar.MONTH, monthOfYear);
                            calendarOutput.set(Calendar.YEAR, year);
                            tv_from.setText(sdf_need.format(calendarOutput.getTime()));
                        }
                    }
                },
                currentdate.get(Calendar.YEAR),
                currentdate.get(Calendar.MONTH),
                currentdate.get(Calendar.DAY_OF_MONTH));
        // The field's own min and max values use the year-first stored format. A value that does
        // not parse leaves that bound unset and only prints the stack trace.
        if (!question.getMinValue().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMinDate(sdf_receive.parse(question.getMinValue()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!question.getMaxValue().equals("")) {
            try {
                datePickerDialog.getDatePicker().setMaxDate(sdf_receive.parse(question.getMaxValue()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // This runs after the field's max value is applied, so a from_date can never be later than
        // today even when its max value allows it.
        if (question.getFormFieldType().equalsIgnoreCase("from_date")) {
            datePickerDialog.getDatePicker().setMaxDate(currentdate.getTimeInMillis());
        }
        // For to_date and to_date_future the answer of the paired from field replaces any minimum
        // set from the field's own min value. An empty from answer leaves the earlier minimum in
        // place.
        if (question.getFormFieldType().equalsIgnoreCase("to_date") || question.getFormFieldType().equalsIgnoreCase("to_date_future")) {
            if (!next_date.isEmpty()) {
                try {
                    datePickerDialog.getDatePicker().setMinDate(sdf_receive.parse(next_date).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // to_date is also capped at today, while to_date_future keeps whatever maximum its own max
        // value set.
        if (question.getFormFieldType().equalsIgnoreCase("to_date")) {
            datePickerDialog.getDatePicker().setMaxDate(currentdate.getTimeInMillis());
        }
        datePickerDialog.show();
    }
}
