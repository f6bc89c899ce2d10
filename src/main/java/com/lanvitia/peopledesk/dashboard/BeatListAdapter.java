/*
 * Binds each beat in a list to a row showing its name, description and planned and visited outlet
 * counts. The list is held by reference, so items the owner adds or clears appear after it calls
 * notifyDataSetChanged. Row taps go through each view holder to the listener set by
 * SetOnItemClickListener, with the tapped adapter position.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatListResponse;

import java.util.List;

public class BeatListAdapter extends RecyclerView.Adapter<BeatListAdapter.BeatViewHolder>
{
    Context context;
    /**
     * Same list object the caller passed in; the adapter never copies or changes it.
     */
    List<BeatListResponse.BeatList> beatLists;
    OnItemRecycleViewClickListener mItemClickListener;

    public BeatListAdapter(Context context, List<BeatListResponse.BeatList> beatLists)
    {
        this.context = context;
        this.beatLists = beatLists;
    }

    @Override
    public BeatViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.row_beat_list, parent, false);
        return new BeatViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BeatViewHolder holder, int position)
    {
        holder.tv_beat_name.setText(beatLists.get(position).getBeatName());
        holder.tv_beat_desc.setText(beatLists.get(position).getBeatDescription());
        // String.valueOf makes setText take text whatever the getter returns, so a number is shown
        // rather than looked up as a resource id.
        holder.tv_planned_outlets.setText(String.valueOf(beatLists.get(position).getPlannedOutlets()));
        holder.tv_visited_outlets.setText(String.valueOf(beatLists.get(position).getVisitedOutlets()));
    }

    @Override
    public int getItemCount() {
        // Tracks the shared list, so the count changes as soon as the owner changes the list.
        return beatLists.size();
    }

    public class BeatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView tv_beat_name, tv_beat_desc, tv_planned_outlets, tv_visited_outlets;

        public BeatViewHolder(View itemView)
        {
            super(itemView);
            tv_beat_name = (TextView) itemView.findViewById(R.id.tv_beat_name);
            tv_beat_desc = (TextView) itemView.findViewById(R.id.tv_beat_desc);
            tv_planned_outlets = (TextView) itemView.findViewById(R.id.tv_planned_outlets);
            tv_visited_outlets = (TextView) itemView.findViewById(R.id.tv_visited_outlets);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set; the position is read at tap time, so it
            // follows the row's current place in the adapter.
            if(mItemClickListener != null)
                mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Can be set before or after rows are bound, because holders read the field only when tapped;
     * a later call replaces the earlier listener.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener)
    {
        this.mItemClickListener = mItemClickListener;
    }
}
