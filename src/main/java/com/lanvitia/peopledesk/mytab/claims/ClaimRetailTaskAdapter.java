/*
 * Shows a list of tasks, each with a check mark, and can narrow the list by a text query.
 * stateCityList is the list on screen; filterList keeps the full list, and both start as the
 * caller's list. The filter searches filterList and assigns its result to stateCityList. Taps and
 * the size of each filter result go to the ClaimTaskCallback set through
 * setOnClaimTaskClickListener.
 */
package com.lanvitia.peopledesk.mytab.claims;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class ClaimRetailTaskAdapter extends RecyclerView.Adapter<ClaimRetailTaskAdapter.StateCityListViewHolder> implements Filterable {


    Context context;
    /**
     * stateCityList is what the rows bind to and may be a filtered copy; filterList stays the full
     * list given to the constructor.
     */
    List<ListDialogResponse> stateCityList, filterList;
    ClaimTaskCallback claimTaskCallback;

    /**
     * Both fields point to the list passed in. Filtering only replaces stateCityList with a new
     * list, so the caller's list is not changed by filtering.
     */
    public ClaimRetailTaskAdapter(Context context, List<ListDialogResponse> stateCityList) {
        this.context = context;
        this.stateCityList = stateCityList;
        this.filterList = stateCityList;
    }

    @Override
    public StateCityListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_claim_task_list, viewGroup, false);
        return new StateCityListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StateCityListViewHolder holder, int position) {
        // The row shows the task display name. The check mark is selected only when getSelected is
        // exactly "Y"; any other value shows it unchecked.
        holder.tv_title.setText(stateCityList.get(position).getTaskDisplayName());

        if (stateCityList.get(position).getSelected().equals("Y")) {
            holder.iv_checkbox.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.check_selected));
            // Only the selected drawable gets the green tint.
            DrawableCompat.setTint(holder.iv_checkbox.getDrawable(),
                    ContextCompat.getColor(context, R.color.new_green));
        } else {
            holder.iv_checkbox.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.check_unselected));
        }

        // The listener captures the position at bind time and reads from the list currently shown,
        // so a filtered row reports its filtered item.
        holder.rl_content.setOnClickListener(view -> {
            if (claimTaskCallback != null) {
                claimTaskCallback.onSelected(stateCityList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return stateCityList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Filtering always searches the full filterList, not the
        // list currently shown.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<ListDialogResponse> filteredList = new ArrayList<>();
                String charString = constraint.toString();
                // An empty query brings back every item.
                if (charString.isEmpty()) {
                    filteredList.addAll(filterList);
                } else {
                    List<ListDialogResponse> filteredList1 = new ArrayList<>();
                    // Case-insensitive substring match. Example: the query "ab" keeps a row named
                    // "Cab" or a row with code "AB1".
                    for (ListDialogResponse row : filterList) {

                        // match on name or code
                        boolean status = row.getName().toLowerCase().contains(charString.toLowerCase())
                                || row.getCode().toLowerCase().contains(charString.toLowerCase());
                        if (status) {
                            filteredList1.add(row);
                        }
                    }
                    filteredList.addAll(filteredList1);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list shown, reports the new count to the callback if one is set,
                // and redraws the rows.
                stateCityList = (List<ListDialogResponse>) results.values;
                if (claimTaskCallback != null) {
                    claimTaskCallback.onFilteredListSize(results.count);
                }
                notifyDataSetChanged();
            }
        };
    }


    //interface
    public interface ClaimTaskCallback {
        /**
         * Called with the item of the tapped row.
         */
        void onSelected(ListDialogResponse member);

        /**
         * Called after each filter pass with the number of matching items.
         */
        void onFilteredListSize(int count);

    }

    /**
     * Without a listener, taps and filter counts are ignored.
     */
    public void setOnClaimTaskClickListener(ClaimTaskCallback claimTaskCallback) {
        this.claimTaskCallback = claimTaskCallback;
    }

    /**
     * Holds the title, check mark and tap area of one row_claim_task_list row.
     */
    public class StateCityListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_checkbox;
        RelativeLayout rl_content;

        public StateCityListViewHolder(View view) {
            super(view);
            this.tv_title = view.findViewById(R.id.tv_title);
            this.iv_checkbox = view.findViewById(R.id.iv_checkbox);
            this.rl_content = view.findViewById(R.id.rl_content);
        }
    }

}
