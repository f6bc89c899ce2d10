/*
 * Shows a list of domains as rows of company names and filters them by company-name prefix. The
 * constructor points both domainList (the rows shown) and filterList (the full source) at the one
 * list passed in. Each filter pass builds a new list from filterList and swaps it into domainList,
 * so the full list is kept and an empty query brings every row back. A row tap sends the domain to
 * DomainCallback and the position to OnItemRecycleViewClickListener, each only when it has been
 * set. After every filter pass the callback is also told how many rows matched.
 */
package com.lanvitia.peopledesk.landing;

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
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.authentication.DomainListResult.Domain;

import java.util.ArrayList;
import java.util.List;

public class DomainListAdapter extends RecyclerView.Adapter<DomainListAdapter.DomainViewHolder> implements Filterable {
    Context context;
    /**
     * Rows currently shown. publishResults replaces this list, so positions and getItemCount refer
     * to the filtered rows, not the full list.
     */
    List<Domain> domainList;
    /**
     * Full list that every filter pass reads from. It is assigned only in the constructor, so no
     * filter can lose rows for good.
     */
    List<Domain> filterList;
    DomainCallback domainCallback;
    OnItemRecycleViewClickListener onItemClickListener;

    public DomainListAdapter(Context context, List<Domain> domainChoiceList) {
        this.context = context;
        this.domainList = domainChoiceList;
        // Both fields start out as the same list, which means no filter has been applied yet.
        this.filterList = domainChoiceList;
    }

    @NonNull
    @Override
    public DomainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_domain_list, parent, false);
        DomainViewHolder mViewHolder = new DomainViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DomainViewHolder holder, int position) {
        Domain domain = domainList.get(position);
        holder.tv_title.setText(domain.getCompany());
        // The listener keeps the position from this bind and looks it up in domainList when
        // tapped, so it indexes the rows shown at that time.
        holder.tv_title.setOnClickListener(v -> {
            if (domainCallback != null)
                domainCallback.onSelected(domainList.get(position));
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, position);
        });
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered rows, so the count shrinks as the query gets longer.
        return domainList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<Domain> filterResult = new ArrayList<>();
                String charString = charSequence.toString();
                // An empty query copies the whole source list, which clears any earlier filter.
                if (charString.isEmpty()) {
                    filterResult.addAll(filterList);
                } else {
                    List<Domain> filteredList = new ArrayList<>();
                    for (Domain row : filterList) {
                        // Matching is a case-insensitive prefix test on the company name. For
                        // example, the query "ac" matches "Acme" but not "Pacific".
                        if (row.getCompany().toLowerCase().startsWith(charString.toLowerCase()))
                            filteredList.add(row);
                    }
                    filterResult.addAll(filteredList);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterResult;
                filterResults.count = filterResult.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList of Domain in
                // values. The list is swapped before the redraw, so the rows redraw from the new
                // data.
                domainList = (List<Domain>) filterResults.values;
                // Reports the match count to the callback, for example 0 when no company starts
                // with the query.
                if (domainCallback != null)
                    domainCallback.onFilteredListSize(filterResults.count);
                notifyDataSetChanged();
            }
        };
    }

    public class DomainViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public DomainViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Only one callback is held, so a later call replaces an earlier one.
     */
    public void setOnDomainListClickListener(DomainCallback domainCallback) {
        this.domainCallback = domainCallback;
    }

    /**
     * Row taps with the row's view and position, for callers that index their own copy of the
     * list (DomainListBottomSheet).
     */
    public void setOnItemClickListener(OnItemRecycleViewClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface DomainCallback {
        void onSelected(Domain domainChoice);

        void onFilteredListSize(int filterSize);
    }
}
