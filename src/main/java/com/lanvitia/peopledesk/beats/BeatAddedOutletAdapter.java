/*
 * Shows each outlet entry as a list row with its title, subtitle and description, and an arrow
 * icon only when the entry's edit flag is 1. The adapter keeps the caller's list object rather
 * than a copy, so the owning screen changes that list and then notifies the adapter. Taps on a
 * row's parent layout go to the CallBack with the row's current position and entry.
 */
package com.lanvitia.peopledesk.beats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.BeatAddedOutletResponse;

import java.util.List;

public class BeatAddedOutletAdapter extends RecyclerView.Adapter<BeatAddedOutletAdapter.ViewHolder> {

    Context context;
    List<BeatAddedOutletResponse.ProcessList> outletLists;
    OnItemRecycleViewClickListener mItemClickListener;
    private CallBack callBack;

    public BeatAddedOutletAdapter(Context context, List<BeatAddedOutletResponse.ProcessList> outletLists, CallBack callBack) {
        this.context = context;
        // The same list object the caller passes is kept, so rows reflect whatever the caller adds
        // or clears once notifyDataSetChanged is called.
        this.outletLists = outletLists;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_beat_added_outlet, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_outlet_name.setText(outletLists.get(position).getTitle());
        holder.tv_subtitle.setText(outletLists.get(position).getSubTitle());
        holder.tv_outlet_status.setText(outletLists.get(position).getDescription());
        // Only an edit flag of exactly 1 shows the arrow; 0 or any other value hides it.
        if (outletLists.get(position).getEditFlag() == 1) {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so text does not shift between
            // rows with and without the arrow.
            holder.iv_arrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return outletLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_outlet_name, tv_outlet_status, tv_outlet_address;
        LinearLayout ll_parent;
        TextView tv_subtitle;
        ImageView iv_arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_outlet_name = itemView.findViewById(R.id.tv_outlet_name);
            tv_outlet_status = itemView.findViewById(R.id.tv_outlet_status);
            tv_outlet_address = itemView.findViewById(R.id.tv_outlet_address);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);

            // The listener is attached once per holder and reads the position at click time, so a
            // recycled holder reports the entry it currently shows.
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or the
                    // layout is pending; reading the list then could hit a wrong or missing index.
                    if (callBack != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        callBack.onClick(getAdapterPosition(), outletLists.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Implemented by the owning screen to react to a row tap with both the position and the entry
     * at that position.
     */
    public interface CallBack {
        void onClick(int position, BeatAddedOutletResponse.ProcessList item);
    }

}
