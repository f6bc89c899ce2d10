/*
 * Lists the selectable values of one work profile form field, with search and single-select,
 * multi-select or tag-pick behavior. The constructor takes the values from the first nested form
 * field when the field type is "tag", and otherwise from the field's own values. It keeps them
 * twice: mainList is the unfiltered source, and messageList is what is displayed. getFilter
 * searches mainList and replaces messageList with the result. The field type decides one view type
 * for all rows. Each tap updates row Selected flags and the caller's selectedData map, then
 * reports that map to clickListener.
 */
package com.lanvitia.peopledesk.workprofile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ValuesSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    WorkProfileResponse.SectionInnerData sectionInnerData;
    /**
     * The constructor replaces this empty map with the caller's map, so every selection change is
     * visible to the caller through the same object.
     */
    HashMap<String, String> selectedData = new HashMap<>();
    private WorkProfileDetailActivity context;

    /**
     * Rows currently displayed; it changes whenever a filter result is published, and getItemCount
     * and binding positions refer to it.
     */
    private List<WorkProfileResponse.SectionInnerData> messageList;
    /**
     * Unfiltered rows that every search starts from, so clearing the search restores the full
     * list.
     */
    private List<WorkProfileResponse.SectionInnerData> mainList;
    private OnItemCallBackRvClickListener clickListener;
    /**
     * View-type codes returned by getItemViewType; they only need to be distinct and to match the
     * cases in onCreateViewHolder and onBindViewHolder.
     */
    private final int DROPDOWN_OVERLAY = 104;
    private final int DROPDOWN_MUL_OVERLAY = 106;
    private final int DROPDOWN_TAG = 107;

    ValuesSearchAdapter(WorkProfileDetailActivity context, WorkProfileResponse.SectionInnerData sectionInnerData, HashMap<String, String> selectedData) {
        this.context = context;
        // The same "tag" branch is taken for both lists, so both start from the same source
        // values.
        if (sectionInnerData.getFormFieldType().equalsIgnoreCase("tag")) {
            if (sectionInnerData.getFormFields().size() > 0) {
                messageList = sectionInnerData.getFormFields().get(0).getValues();
            } else {
                messageList = new ArrayList<>();
            }
        } else {
            messageList = sectionInnerData.getValues();
        }
        if (sectionInnerData.getFormFieldType().equalsIgnoreCase("tag")) {
            if (sectionInnerData.getFormFields().size() > 0) {
                mainList = sectionInnerData.getFormFields().get(0).getValues();
            } else {
                mainList = new ArrayList<>();
            }
        } else {
            mainList = sectionInnerData.getValues();
        }
        this.selectedData = selectedData;
        this.sectionInnerData = sectionInnerData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every supported type uses the same row layout; only binding and click behavior differ.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case DROPDOWN_OVERLAY:
            case DROPDOWN_MUL_OVERLAY:
            case DROPDOWN_TAG:
                View v = inflater.inflate(R.layout.row_w_chat_row, viewGroup, false);
                return new SingleViewHolder(v);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        SingleViewHolder holder;
        // All rows share the view type of the section
        int viewType = getItemViewType(0);
        switch (viewType) {
            case DROPDOWN_OVERLAY:
                if (viewHolder instanceof SingleViewHolder) {
                    holder = (SingleViewHolder) viewHolder;
                    holder.ll_multiple.setVisibility(View.VISIBLE);
                    // Single-choice rows hide the checkbox, so selection is shown only by the
                    // green text color.
                    holder.cb_multiple.setVisibility(View.GONE);
                    // The label is the row answer, followed by a space and the field's sub text
                    // when that is non-empty. For example, answer "5" and sub text "years" give "5
                    // years".
                    holder.tv_multiple.setText(messageList.get(position).getAnswer() + (!sectionInnerData.getFormSubText().isEmpty() ? " " + sectionInnerData.getFormSubText() : ""));

                    if (messageList.get(position).getSelected().equals("Y")) {
                        holder.cb_multiple.setChecked(true);
                        holder.tv_multiple.setTextColor(ContextCompat.getColor(context, R.color.new_green));
                    } else {
                        holder.cb_multiple.setChecked(false);
                        holder.tv_multiple.setTextColor(ContextCompat.getColor(context, R.color.app_text));
                    }
                    holder.ll_multiple.setOnClickListener(view -> {
                        // Clearing the map and every mainList flag first means the containsKey
                        // test below always fails. The tapped row becomes the only selection, and
                        // tapping it again keeps it selected. For example, tapping row 2 with key
                        // "k" leaves {k: "2"}.
                        selectedData.clear();
                        for (WorkProfileResponse.SectionInnerData row : mainList) {
                            row.setSelected("N");
                        }
                        if (selectedData.containsKey(messageList.get(position).getFormKey())) {
                            selectedData.remove(messageList.get(position).getFormKey());
                            messageList.get(position).setSelected("N");
                        } else {
                            // The stored value is the position within the displayed list, which
                            // may be a filtered subset of mainList.
                            selectedData.put(messageList.get(position).getFormKey(), String.valueOf(position));
                            messageList.get(position).setSelected("Y");
                        }
                        // Rebinding everything is needed because flags of other, possibly
                        // off-screen, rows were reset.
                        notifyDataSetChanged();
                        // Any exception thrown by the listener is swallowed here, so a failing
                        // listener does not crash the tap handler.
                        try {
                            if (clickListener != null)
                                clickListener.onItemClick(view, position, selectedData);
                        } catch (Exception e) {
                        }
                    });
                }
                break;
            case DROPDOWN_MUL_OVERLAY:
                if (viewHolder instanceof SingleViewHolder) {
                    holder = (SingleViewHolder) viewHolder;
                    holder.ll_multiple.setVisibility(View.VISIBLE);
                    holder.tv_multiple.setText(messageList.get(position).getAnswer() + (!sectionInnerData.getFormSubText().isEmpty() ? " " + sectionInnerData.getFormSubText() : ""));
                    if (messageList.get(position).getSelected().equals("Y")) {
                        holder.cb_multiple.setChecked(true);
                        holder.tv_multiple.setTextColor(ContextCompat.getColor(context, R.color.new_green));
                    } else {
                        holder.cb_multiple.setChecked(false);
                        holder.tv_multiple.setTextColor(ContextCompat.getColor(context, R.color.app_text));
                    }
                    holder.ll_multiple.setOnClickListener(view -> {
                        // Toggles the row without touching other selections, so the map collects
                        // one entry per selected key. For example, tapping rows 0 and 3 gives
                        // {keyA: "0", keyD: "3"}, and tapping row 0 again removes keyA.
                        if (selectedData.containsKey(messageList.get(position).getFormKey())) {
                            selectedData.remove(messageList.get(position).getFormKey());
                            messageList.get(position).setSelected("N");
                        } else {
                            selectedData.put(messageList.get(position).getFormKey(), String.valueOf(position));
                            messageList.get(position).setSelected("Y");
                        }
                        notifyDataSetChanged();
                        try {
                            if (clickListener != null)
                                clickListener.onItemClick(view, position, selectedData);
                        } catch (Exception e) {
                        }
                    });
                }
                break;
            case DROPDOWN_TAG:
                if (viewHolder instanceof SingleViewHolder) {
                    holder = (SingleViewHolder) viewHolder;
                    holder.ll_multiple.setVisibility(View.VISIBLE);
                    holder.cb_multiple.setVisibility(View.GONE);
                    holder.tv_multiple.setText(messageList.get(position).getAnswer() + (!sectionInnerData.getFormSubText().isEmpty() ? " " + sectionInnerData.getFormSubText() : ""));
                    // Tag rows keep no selection state. Each tap replaces the map with the tapped
                    // row's FormKey, FetchTableId and Answer, and the listener reads these under
                    // fixed key names.
                    holder.ll_multiple.setOnClickListener(view -> {
                        selectedData.clear();
                        selectedData.put("FormKey", messageList.get(position).getFormKey());
                        selectedData.put("FetchTableId", messageList.get(position).getFetchTableId());
                        selectedData.put("Answer", messageList.get(position).getAnswer());
                        try {
                            if (clickListener != null)
                                clickListener.onItemClick(view, position, selectedData);
                        } catch (Exception e) {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the field's type string rather than by position, so every row gets the same
        // code. "dialog_single" and "dialog_multiple" are matched as prefixes, "tag" exactly
        // ignoring case, and any other type gives 0.
        if (sectionInnerData.getFormFieldType().startsWith("dialog_single")) {
            return DROPDOWN_OVERLAY;
        } else if (sectionInnerData.getFormFieldType().startsWith("dialog_multiple")) {
            return DROPDOWN_MUL_OVERLAY;
        } else if (sectionInnerData.getFormFieldType().equalsIgnoreCase("tag")) {
            return DROPDOWN_TAG;
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<WorkProfileResponse.SectionInnerData> filteredList = new ArrayList<>();
                String cs = constraint.toString();
                // An empty query shows all of mainList.
                if (cs.isEmpty()) {
                    filteredList.addAll(mainList);
                } else {
                    List<WorkProfileResponse.SectionInnerData> filteredData = new ArrayList<>();
                    for (WorkProfileResponse.SectionInnerData row : mainList) {
                        // Matching lowercases both the answer and the query, so "ja" matches both
                        // "Java" and "Ninja".
                        if (row.getAnswer().toLowerCase().contains(cs.toLowerCase()) || row.getAnswer().contains(constraint)) {
                            filteredData.add(row);
                        }
                    }
                    filteredList.addAll(filteredData);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping the displayed list changes getItemCount and what each position refers
                // to for later taps.
                messageList = (List<WorkProfileResponse.SectionInnerData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The listener is optional; clicks still update the selection state when none is set.
     */
    public void SetOnItemClickListener(final OnItemCallBackRvClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    /**
     * Caches the views of the shared row layout; binding uses the text, checkbox and clickable
     * container of the multiple-choice row.
     */
    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_single, tv_multiple;
        CardView cv_single;
        CheckBox cb_multiple;
        LinearLayoutCompat ll_dropdown, ll_multiple;

        SingleViewHolder(View itemView) {
            super(itemView);
            tv_single = itemView.findViewById(R.id.tv_single);
            cv_single = itemView.findViewById(R.id.cv_single);
            ll_multiple = itemView.findViewById(R.id.ll_multiple);
            tv_multiple = itemView.findViewById(R.id.tv_multiple);
            cb_multiple = itemView.findViewById(R.id.cb_multiple);
            ll_dropdown = itemView.findViewById(R.id.ll_dropdown);
        }
    }
}
