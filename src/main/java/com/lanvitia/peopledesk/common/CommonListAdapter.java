/*
 * Lists ListDialogResponse items by name in a RecyclerView and narrows them with a text filter.
 * stateCityList is what the list displays and what clicks read, while filterList keeps the list
 * passed to the constructor as the source that every filter pass searches. A filter pass builds a
 * new list in performFiltering and swaps it into stateCityList in publishResults. It then tells
 * the optional StateCityListCallback how many items matched, and a row tap passes the displayed
 * item to that same callback.
 */
package com.lanvitia.peopledesk.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.StateCityListViewHolder> implements Filterable {
    Context context;
    List<ListDialogResponse> stateCityList;
    List<ListDialogResponse> filterList;
    CommonListAdapter.StateCityListCallback stateCityListCallback;

    /**
     * Both fields start as the same list object, so until the first filter result arrives, the
     * adapter shows exactly the caller's list.
     */
    public CommonListAdapter(Context context, List<ListDialogResponse> stateCityList) {
        this.context = context;
        this.stateCityList = stateCityList;
        this.filterList = stateCityList;
    }

    @Override
    public CommonListAdapter.StateCityListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_state_city_list, parent, false);
        return new CommonListAdapter.StateCityListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonListAdapter.StateCityListViewHolder holder, int position) {
        holder.tv_title.setText(stateCityList.get(position).getName());
        holder.tv_title.setOnClickListener(v -> {
            if (stateCityListCallback != null) {
                // Reads from stateCityList, so after filtering, the callback receives the item at
                // this position in the filtered list.
                stateCityListCallback.onSelected(stateCityList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return stateCityList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<ListDialogResponse> data = new ArrayList<>();
                String query = charSequence.toString();
                if (query.isEmpty()) {
                    data.addAll(filterList);
                } else {
                    List<ListDialogResponse> filteredList = new ArrayList<>();
                    for (ListDialogResponse response : filterList) {
                        if (response.getName().toLowerCase().contains(query.toLowerCase()) ||
                                response.getCode().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(response);
                        }
                    }
                    data.addAll(filteredList);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = data;
                filterResults.count = data.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list with a new result list instead of editing it, so
                // filterList stays complete for later queries.
                stateCityList = (List<ListDialogResponse>) filterResults.values;
                if(stateCityListCallback!=null){
                    stateCityListCallback.onFilteredListSize(filterResults.count);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The callback is optional; without one, clicks and filter counts are ignored.
     */
    public void setOnstateCityListClickListener(StateCityListCallback stateCityListCallback) {
        this.stateCityListCallback = stateCityListCallback;
    }

    public interface StateCityListCallback {
        void onSelected(ListDialogResponse item);

        void onFilteredListSize(int size);
    }

    public class StateCityListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public StateCityListViewHolder(View row) {
            super(row);
            tv_title = row.findViewById(R.id.tv_title);
        }
    }
}
