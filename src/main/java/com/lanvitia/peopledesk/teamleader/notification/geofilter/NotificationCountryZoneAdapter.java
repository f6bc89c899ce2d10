/*
 * Shows a list of filter options as rows with a title and a check icon, drawing each row as
 * checked or unchecked from the item's marked flag. The adapter holds the caller's list directly
 * and never changes marks itself. Row taps go to a listener set through
 * setOnRecycleItemClickListener, which must update the list and call notifyDataSetChanged so the
 * icons are redrawn.
 */
package com.lanvitia.peopledesk.teamleader.notification.geofilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.NotificationFilterResponse;

import java.util.List;

public class NotificationCountryZoneAdapter
        extends RecyclerView.Adapter<NotificationCountryZoneAdapter.ViewHolder> {

    /**
     * Same list instance the caller passes in, so changes the caller makes appear here after a
     * notify call.
     */
    List<NotificationFilterResponse.FilterItemList> filterItemList;
    Context context;

    private OnItemRecycleViewClickListener clickListener;

    public NotificationCountryZoneAdapter(Context context,
                                          List<NotificationFilterResponse.FilterItemList> filterItemList) {
        this.filterItemList = filterItemList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationFilterResponse.FilterItemList obj = filterItemList.get(position);
        // The check icon is made visible on every bind, whatever the recycled row was showing
        // before.
        holder.iv_checkbox.setVisibility(View.VISIBLE);
        holder.tv_title.setText(obj.getValue());

        // Marked items get the selected icon, tinted with the green color resolved from the
        // context given to the constructor; unmarked items get the plain unselected icon with no
        // tint applied.
        if (obj.isMarked()) {
            holder.iv_checkbox.setImageResource(R.drawable.check_selected);
            DrawableCompat.setTint(holder.iv_checkbox.getDrawable(), ContextCompat.getColor(context, R.color.new_green));
        } else {
            holder.iv_checkbox.setImageResource(R.drawable.check_unselected);
        }

    }

    public void setOnRecycleItemClickListener(OnItemRecycleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return filterItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_checkbox;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set; the position passed on is the holder's
            // current adapter position, which the listener uses to index the list.
            if (clickListener != null)
                clickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
