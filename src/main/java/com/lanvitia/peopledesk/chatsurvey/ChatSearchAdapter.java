/*
 * Backs a searchable pick list of ListDialogResponse items, where each row click toggles an item's
 * "Y"/"N" selected flag and records it in a shared id-to-name map before handing that map to the
 * registered listener. The constructor's type string fixes one mode for every row:
 * "dropdown_multiple" lets many items stay selected, and any other value keeps at most one.
 * Filtering builds a new sublist from the full list and swaps it in as the displayed list, while
 * the full list is kept. Because the selection flags live on the item objects themselves, a choice
 * made in one filtered view stays set after the filter changes.
 */
package com.lanvitia.peopledesk.chatsurvey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private ChatSurveyActivity context;
    private List<ListDialogResponse> messageList;
    private List<ListDialogResponse> mainList;
    private final int DROPDOWN_OVERLAY = 104;
    private final int DROPDOWN_MUL_OVERLAY = 106;
    /**
     * Keys are the item id turned into a string and values are the item names. This one map
     * instance is passed to the listener on every click, so the listener sees the live selection
     * rather than a snapshot.
     */
    HashMap<String, String> selectedData = new HashMap<>();
    private OnItemCallBackRvClickListener clickListener;
    String type;

    /**
     * Both lists start as the same reference. Only publishResults later points messageList at a
     * filtered copy, so mainList always holds every item passed in here.
     */
    ChatSearchAdapter(ChatSurveyActivity context, List<ListDialogResponse> messageList, String type) {
        this.context = context;
        this.messageList = messageList;
        this.mainList = messageList;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        switch (viewType) {
            case DROPDOWN_OVERLAY:
            case DROPDOWN_MUL_OVERLAY:
                return new SingleViewHolder(mInflater.inflate(R.layout.row_w_chat_row, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The view type depends only on the mode string and never on the row, so asking for
        // position 0 gives the same answer as asking for the real position.
        final int viewType = getItemViewType(0);
        switch (viewType) {
            case DROPDOWN_OVERLAY: {
                if (holder instanceof SingleViewHolder) {
                    SingleViewHolder vHolder = (SingleViewHolder) holder;
                    vHolder.ll_multiple.setVisibility(View.VISIBLE);
                    vHolder.cb_multiple.setVisibility(View.GONE);
                    vHolder.tv_multiple.setText(messageList.get(position).getName());
                    if (messageList.get(position).getSelected().equals("Y")) {
                        vHolder.cb_multiple.setChecked(true);
                    } else
                        vHolder.cb_multiple.setChecked(false);
                    // The lambda captures the position from this bind, and the click reads that
                    // index in whichever list messageList points to when the click happens.
                    vHolder.ll_multiple.setOnClickListener(view -> {
                        if (selectedData.containsKey("" + messageList.get(position).getId())) {
                            selectedData.remove("" + messageList.get(position).getId());
                            messageList.get(position).setSelected("N");
                        } else {
                            // Clearing the map and setting every item in mainList to "N",
                            // including items hidden by the current filter, keeps single mode at
                            // no more than one selected item.
                            selectedData.clear();
                            for (ListDialogResponse item : mainList)
                                item.setSelected("N");
                            selectedData.put("" + messageList.get(position).getId()
                                    , messageList.get(position).getName());
                            messageList.get(position).setSelected("Y");
                        }
                        // A full rebind is needed because one click can change the flags of rows
                        // other than the one that was tapped.
                        notifyDataSetChanged();
                        // Any exception thrown by the listener is caught and discarded, so a
                        // failing callback leaves the selection already updated.
                        try {
                            if (clickListener != null)
                                clickListener.onItemClick(view, position, selectedData);
                        } catch (Exception ignored) {
                        }
                    });
                }
            }
            break;
            case DROPDOWN_MUL_OVERLAY: {
                if (holder instanceof SingleViewHolder) {
                    SingleViewHolder vHolder = (SingleViewHolder) holder;
                    vHolder.ll_multiple.setVisibility(View.VISIBLE);
                    vHolder.tv_multiple.setText(messageList.get(position).getName());
                    if (messageList.get(position).getSelected().equals("Y")) {
                        vHolder.cb_multiple.setChecked(true);
                    } else
                        vHolder.cb_multiple.setChecked(false);
                    // Multiple mode toggles only the tapped item. For example, tapping ids 3 and
                    // then 7 leaves the map as {"3", "7"}, and tapping 3 again leaves just {"7"}.
                    vHolder.ll_multiple.setOnClickListener(view -> {
                        if (selectedData.containsKey("" + messageList.get(position).getId())) {
                            selectedData.remove("" + messageList.get(position).getId());
                            messageList.get(position).setSelected("N");
                        } else {
                            selectedData.put("" + messageList.get(position).getId(),
                                    messageList.get(position).getName());
                            messageList.get(position).setSelected("Y");
                        }
                        notifyDataSetChanged();
                        try {
                            if (clickListener != null)
                                clickListener.onItemClick(view, position, selectedData);
                        } catch (Exception ignored) {
                        }
                    });
                }
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison ignores case, so "Dropdown_Multiple" also selects multiple mode.
        if (type.equalsIgnoreCase("dropdown_multiple"))
            return DROPDOWN_MUL_OVERLAY;
        else
            return DROPDOWN_OVERLAY;
    }


    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_single, tv_multiple;
        CardView cv_single;
        LinearLayoutCompat ll_multiple, ll_dropdown;
        CheckBox cb_multiple;

        SingleViewHolder(View view) {
            super(view);
            tv_single = view.findViewById(R.id.tv_single);
            cv_single = view.findViewById(R.id.cv_single);
            ll_multiple = view.findViewById(R.id.ll_multiple);
            tv_multiple = view.findViewById(R.id.tv_multiple);
            cb_multiple = view.findViewById(R.id.cb_multiple);
            ll_dropdown = view.findViewById(R.id.ll_dropdown);
        }
    }

    public void SetOnItemClickListener(final OnItemCallBackRvClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ListDialogResponse> filteredList = new ArrayList<>();
                // An empty query returns a new list with every item, which undoes any earlier
                // narrowing.
                if (charString.isEmpty()) {
                    filteredList.addAll(mainList);
                } else {
                    List<ListDialogResponse> filterdNames = new ArrayList<>();
                    for (ListDialogResponse s : mainList) {
                        // Matching ignores case through the lowercase comparison. For example, the
                        // query "ann" matches a name such as "Annual". The second, case-sensitive
                        // check only adds matches when lowercasing changes the query and the name
                        // differently.
                        if (s.getName().toLowerCase().contains(charString.toLowerCase()) || s.getName().contains(charSequence)) {
                            filterdNames.add(s);
                        }
                    }
                    filteredList.addAll(filterdNames);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Only the displayed list is replaced here. getItemCount and the bound rows follow
                // it from this point, while selection resets still go through mainList.
                messageList = (List<ListDialogResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
