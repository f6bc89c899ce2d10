/*
 * Lists distributions by brand name, marking each row with a tick when its complete flag is 1 and
 * with a forward arrow otherwise. The adapter reads the list it was given by reference, so the
 * owner must change that list and notify the adapter for rows to update. Row taps go through the
 * holder to the listener set with SetOnItemClickListener, along with the row's adapter position.
 */
package com.lanvitia.peopledesk.beats.qdvpthree.distibution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.QDVP3.DistributionListResult;

import java.util.List;

public class DistributorSearchAdapter extends RecyclerView.Adapter<DistributorSearchAdapter.OutletSearch> {
    Context mContext;
    List<DistributionListResult.DistributionsList> distributionsLists;
    OnItemRecycleViewClickListener listener;

    public DistributorSearchAdapter(Context context, List<DistributionListResult.DistributionsList> distributionsLists) {
        this.mContext = context;
        this.distributionsLists = distributionsLists;
    }

    @Override
    public OutletSearch onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_outlet_list, parent, false);
        return new OutletSearch(itemView);
    }

    @Override
    public void onBindViewHolder(OutletSearch holder, int position) {
        holder.tv_outlet_name.setText(distributionsLists.get(position).getBrandName());
        // Any complete flag other than 1, including 0, shows the arrow. Both branches set an image
        // because a recycled holder keeps the previous row's icon.
        if (distributionsLists.get(position).getCompleteFlag() == 1) {
            holder.iv_arrow.setImageResource(R.drawable.ic_tick_icon);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.ic_next_arrow);
        }
    }

    @Override
    public int getItemCount() {
        return distributionsLists.size();
    }


    public class OutletSearch extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_outlet_name;
        ImageView iv_arrow;

        public OutletSearch(View v) {
            super(v);
            tv_outlet_name = (TextView) v.findViewById(R.id.tv_outlet_name);
            // The whole row is clickable, not only the name or the icon.
            v.setOnClickListener(this);
            iv_arrow = v.findViewById(R.id.iv_arrow);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so it can be set after rows are bound. Until it
            // is set, taps are ignored.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener listener) {
        this.listener = listener;
    }
}
