/*
 * Renders each SurveyClaimFields item as a row with a title, plus either read-only text or an
 * editable box. onBindViewHolder picks the mode from the item's type string. It marks mandatory
 * titles with a red superscript asterisk through setSuperscriptTextForValidation. Edits made in a
 * row are written back into the item through a per-holder TextWatcher. The host activity shares
 * the list by reference, so those answers are what it submits.
 */
package com.lanvitia.peopledesk.mytab.itdeclaration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

public class ITEmployeeDetailAdapter extends RecyclerView.Adapter<ITEmployeeDetailAdapter.ViewHolder> {
   List<SurveyClaimFields> list = new ArrayList<>();
   Context context;

    /**
     * Only the reference is stored, so setAnswer calls from the watchers change the caller's list
     * objects directly.
     */
    public ITEmployeeDetailAdapter(List<SurveyClaimFields> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ITEmployeeDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_it_employee_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ITEmployeeDetailAdapter.ViewHolder holder, int position) {
        final SurveyClaimFields menuModelObj = list.get(position);
        // The mandatory value is turned into a string, so only the value 1 produces the asterisk.
        setSuperscriptTextForValidation(holder.tv_head, menuModelObj.getTitle(), String.valueOf(menuModelObj.getMandatory()));
        // Only the exact type "read_only" shows plain text. Every other type gets the edit box.
        if (list.get(position).getType().equals("read_only")) {
            holder.et_edit.setVisibility(View.GONE);
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(menuModelObj.getAnswer().toString());
        } else {
            holder.et_edit.setVisibility(View.VISIBLE);
            holder.tv_desc.setVisibility(View.GONE);
            // The "number" type allows decimal digits. Every other editable type uses a plain text
            // keyboard.
            if (list.get(position).getType().equals("number")) {
                holder.et_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                holder.et_edit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // A recycled holder still carries the watcher of its previous row
            if (holder.textWatcher != null) {
                holder.et_edit.removeTextChangedListener(holder.textWatcher);
            }
            // The text is set after the old watcher is removed and before the new one is added.
            // This stops the previous row's item being overwritten and avoids a redundant
            // setAnswer for this row.
            holder.et_edit.setText(menuModelObj.getAnswer().toString());
            holder.textWatcher = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the whole current text as the answer string, not just the
                    // typed characters.
                    list.get(position).setAnswer(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            };
            holder.et_edit.addTextChangedListener(holder.textWatcher);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_head, tv_desc;
        EditText et_edit;
        /**
         * The watcher is kept on the holder so that the next bind can detach it.
         */
        TextWatcher textWatcher;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_head = itemView.findViewById(R.id.tv_head);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            et_edit = itemView.findViewById(R.id.et_edit);
        }
    }
    /**
     * An empty title hides the header view entirely. Otherwise the title is shown, followed by a
     * red superscript "*" when mandatory is "1". For example, a title "PAN" with "1" displays as
     * "PAN*".
     */
    private static void setSuperscriptTextForValidation(TextView textView, String title, String mandatory) {
        if (title.equals("")){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString(title);
            builder.append(str1);
            if(mandatory.equals("1")){
                SpannableString str2 = new SpannableString("*");
                str2.setSpan(new SuperscriptSpan(), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str2.setSpan(new ForegroundColorSpan(Color.RED), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(str2);
            }
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }


}
