/*
 * Shows filter options from a list it shares with FilterOptionActivity and turns a tapped row into
 * that activity's result. The list is the activity's own mFilterList, so refills there show up
 * after notifyDataSetChanged without a new adapter. flagFilter decides which field labels each row
 * and whether a tap returns at once or opens the calendar panel.
 */
package com.lanvitia.peopledesk.teamleader;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.FilterResponse;

import java.util.List;

public class FilterOptionAdapter extends RecyclerView.Adapter<FilterOptionAdapter.FilterOptionViewHolder> {

    private FilterOptionActivity context;
    private List<FilterResponse.Filter> optionList;
    private String flagFilter;

    public FilterOptionAdapter(FilterOptionActivity context, String flagFilter, List<FilterResponse.Filter> optionList) {
        this.context = context;
        this.flagFilter = flagFilter;
        this.optionList = optionList;
    }

    @NonNull
    @Override
    public FilterOptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_filter_option, viewGroup, false);
        return new FilterOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterOptionViewHolder holder, int position) {
        // SHIFT rows show the shift name; every other type shows the value field.
        if (flagFilter.equals("SHIFT")) {
            holder.tv_title.setText(optionList.get(position).getShiftName());
        } else {
            holder.tv_title.setText(optionList.get(position).getValue());
        }

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In DATE mode, only the row labelled Date Range opens the calendar, and its id
                // and label are kept for the range result. Any other date row returns at once.
                if (flagFilter.equals("DATE")) {
                    if (optionList.get(position).getValue().equals("Date Range")) {
                        context.showCalendarView(String.valueOf(optionList.get(position).getId()), optionList.get(position).getValue());
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("FILTER_OPTIONS", optionList.get(position).getValue());
                        intent.putExtra("FILTER_OPTIONS_ID", String.valueOf(optionList.get(position).getId()));
                        context.setResult(Activity.RESULT_OK, intent);
                        context.finish();
                    }
                } else if (flagFilter.equals("MANAGER")) {
                    Intent intent = new Intent();
                    intent.putExtra("FILTER_OPTIONS", optionList.get(position).getValue());
                    intent.putExtra("FILTER_OPTIONS_ID", String.valueOf(optionList.get(position).getId()));
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                } else {
                    Intent intent = new Intent();
                    // The returned label matches the one the row shows, and the id is sent as a
                    // string.
                    intent.putExtra("FILTER_OPTIONS", flagFilter.equals("SHIFT") ? optionList.get(position).getShiftName() : optionList.get(position).getValue());
                    intent.putExtra("FILTER_OPTIONS_ID", String.valueOf(optionList.get(position).getId()));
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public class FilterOptionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public FilterOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title view is looked up through com.inedgenxt.R, not through this package's R.
            tv_title = itemView.findViewById(com.inedgenxt.R.id.tv_title);
        }
    }
}
