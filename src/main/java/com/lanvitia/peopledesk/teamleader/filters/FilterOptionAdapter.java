/*
 * Shows a list of filter options as rows with either a checkbox or a radio icon, and passes each
 * tap to the hosting FilterOptionActivity. The adapter only reads each option's selected flag and
 * never changes it, so the activity must update the list and rebind rows after setSelected or a
 * calendar pick. Under the DATE filter, a "Date Range" row opens a calendar instead of being
 * selected, and shows the chosen range in its title once one is set.
 */
package com.lanvitia.peopledesk.teamleader.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.FilterResponse;

import java.util.List;

public class FilterOptionAdapter extends RecyclerView.Adapter<FilterOptionAdapter.FilterOptionViewHolder> {

    /**
     * Hosting screen, used as the Android context for drawables and colors and as the target of
     * the tap callbacks.
     */
    private final FilterOptionActivity context;
    /**
     * Filter kind: "SHIFT" titles rows by shift name, "DATE" turns on the date-range handling, and
     * any other value titles rows by value.
     */
    private final String flagFilter;
    private boolean isMultipleSelection = false;

    private final List<FilterResponse.Filter> optionList;

    public FilterOptionAdapter(FilterOptionActivity context, String flagFilter, List<FilterResponse.Filter> optionList, String selectionType) {
        this.context = context;
        this.flagFilter = flagFilter;
        this.optionList = optionList;
        // Only the exact string "MULTIPLE" gives checkboxes; any other value gives radio icons,
        // and a null selectionType throws NullPointerException.
        this.isMultipleSelection = selectionType.equals("MULTIPLE");
    }

    @Override
    public FilterOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_option, parent, false);
        return new FilterOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterOptionViewHolder holder, final int position) {

        // Visibility and both images are set on every bind because a recycled row keeps whatever
        // state the previous option left in it.
        if (isMultipleSelection) {
            holder.iv_checkbox.setVisibility(View.VISIBLE);
            holder.iv_radio_selector.setVisibility(View.GONE);
        } else {
            holder.iv_checkbox.setVisibility(View.GONE);
            holder.iv_radio_selector.setVisibility(View.VISIBLE);
        }
        if (optionList.get(position).isSelected()) {
            holder.iv_radio_selector.setImageResource(R.drawable.radio_selecetd);
            // Only the selected checkbox gets the green tint; the unselected image is set without
            // one.
            holder.iv_checkbox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_selected));
            DrawableCompat.setTint(holder.iv_checkbox.getDrawable(), ContextCompat.getColor(context, R.color.new_green));
        } else {
            holder.iv_radio_selector.setImageResource(R.drawable.radio_unselecetd);
            holder.iv_checkbox.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_unselected));
        }


        if (flagFilter.equals("SHIFT")) {
            holder.tv_title.setText(optionList.get(position).getShiftName());
        } else {
            holder.tv_title.setText(optionList.get(position).getValue());
        }

        // Replaces the title set above, so a Date Range option whose dateValue is "A to B" shows
        // "Date Range (A to B)"; an empty dateValue keeps the plain title.
        if (flagFilter.equals("DATE") && optionList.get(position).getValue().equals("Date Range") && !optionList.get(position).getDateValue().equals("")) {
            holder.tv_title.setText(optionList.get(position).getValue() + " (" + optionList.get(position).getDateValue() + ")");
        }
        // The listener captures the position from this bind, so the list must be rebound after
        // items move, or a tap reaches the wrong index.
        holder.rl_content.setOnClickListener(view -> {
            if (flagFilter.equals("DATE") && optionList.get(position).getValue().equals("Date Range")) {
                context.showCalendarView(String.valueOf(optionList.get(position).getId()), optionList.get(position).getValue(), position);
            } else {
                context.setSelected(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return optionList.size();
    }


    public class FilterOptionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_checkbox, iv_radio_selector;
        RelativeLayout rl_content;

        public FilterOptionViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
            iv_radio_selector = itemView.findViewById(R.id.iv_radio_selector);
            rl_content = itemView.findViewById(R.id.rl_content);
        }
    }
}
