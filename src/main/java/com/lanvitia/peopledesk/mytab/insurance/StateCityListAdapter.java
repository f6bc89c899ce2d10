/*
 * Adapter for a searchable list of states or cities, where each row shows an item's name. It keeps
 * two list references. filterList is the full list given to the constructor, and every search runs
 * against it. stateCityList is the list on screen, which the filter swaps out. Taps and filter
 * results go to one optional StateCityListCallback set through setOnstateCityListClickListener.
 * Nothing is reported while the callback is unset.
 */
package com.lanvitia.peopledesk.mytab.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class StateCityListAdapter extends RecyclerView.Adapter<StateCityListAdapter.StateCityListViewHolder> implements Filterable {

    Context context;
    List<ListDialogResponse> stateCityList;
    List<ListDialogResponse> filterList;
    StateCityListCallback stateCityListCallback;

    public StateCityListAdapter(Context context, List<ListDialogResponse> stateCityList) {
        this.context = context;
        // Both fields start as the same list object, so before any filtering the whole list is
        // shown.
        this.stateCityList = stateCityList;
        this.filterList = stateCityList;
    }

    @NonNull
    @Override
    public StateCityListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_state_city_list, parent, false);
        return new StateCityListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StateCityListViewHolder holder, int position) {
        holder.tv_title.setText(stateCityList.get(position).getName());
        // The listener keeps the bind-time position and reads stateCityList when tapped, so it
        // returns the item from whatever list is current at that moment.
        holder.tv_title.setOnClickListener(view -> {
            if (stateCityListCallback != null) {
                stateCityListCallback.onSelected(stateCityList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the filtered list, not the full one.
        return stateCityList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<ListDialogResponse> filteredList = new ArrayList<>();
                String charString = charSequence.toString();
                // An empty query copies every item back, which restores the full list.
                if (charString.isEmpty()) {
                    filteredList.addAll(filterList);
                } else {
                    List<ListDialogResponse> mFilteredList = new ArrayList<>();
                    for (ListDialogResponse response : filterList) {
                        // Matching is case-insensitive and checks both name and code. For example,
                        // "ka" matches an item named "Karnataka", and also an item whose code
                        // contains "KA".
                        if (response.getName().toLowerCase().contains(charString.toLowerCase()) || response.getCode().toLowerCase().contains(charString.toLowerCase())) {
                            mFilteredList.add(response);
                        }
                    }
                    filteredList.addAll(mFilteredList);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // From here on, onBindViewHolder, getItemCount and taps all use the filtered list.
                // filterList stays unchanged.
                stateCityList = (List<ListDialogResponse>) filterResults.values;
                if (stateCityListCallback != null) {
                    // Reports the match count, which can be 0 so the caller can react to an empty
                    // result.
                    stateCityListCallback.onFilteredListSize(filterResults.count);
                }
                notifyDataSetChanged();
            }
        };
    }

    public class StateCityListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public StateCityListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Passing null stops both tap and count callbacks, because every call site checks for null
     * first.
     */
    public void setOnstateCityListClickListener(StateCityListCallback stateCityListCallback) {
        this.stateCityListCallback = stateCityListCallback;
    }

    public interface StateCityListCallback {
        void onSelected(ListDialogResponse data);

        void onFilteredListSize(int filteredListSize);
    }
}
