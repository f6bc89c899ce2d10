/*
 * Draws each state or city name as one row, reusing the outlet-list row layout with its arrow
 * hidden, and forwards row taps to a listener set through SetOnItemClickListener. It reads the
 * list given to its constructor by reference. The owner therefore edits that list and calls
 * notifyDataSetChanged, rather than passing in a new list.
 */
package com.lanvitia.peopledesk.teamleader.teams.shuffle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.StateCityResponse;

import java.util.List;

public class StateCityFilterAdapter extends RecyclerView.Adapter<StateCityFilterAdapter.StateCityViewHolder> {
    Context context;
    List<StateCityResponse.FilterLists> filterLists;
    /**
     * Null until SetOnItemClickListener is called; taps before then are ignored.
     */
    OnItemRecycleViewClickListener clicklistener;

    public StateCityFilterAdapter(Context context, List<StateCityResponse.FilterLists> filterLists) {
        this.context = context;
        this.filterLists = filterLists;
    }

    @NonNull
    @Override
    public StateCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_outlet_list, parent, false);
        return new StateCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StateCityViewHolder holder, int position) {
        // The shared row layout has an arrow that this list never shows, so it is hidden on every
        // bind.
        holder.iv_arrow.setVisibility(View.GONE);
        holder.tv_outlet_name.setText(filterLists.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return filterLists.size();
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.clicklistener = mItemClickListener;
    }

    public class StateCityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_outlet_name;
        ImageView iv_arrow;

        public StateCityViewHolder(@NonNull View view) {
            super(view);
            tv_outlet_name = view.findViewById(R.id.tv_outlet_name);
            iv_arrow = view.findViewById(R.id.iv_arrow);
            // One listener per holder; the holder looks up its position at tap time, so recycled
            // rows report the row they currently show.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clicklistener != null) {
                // The position is the holder's current adapter position, which the activity uses
                // as an index into the same list.
                clicklistener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
