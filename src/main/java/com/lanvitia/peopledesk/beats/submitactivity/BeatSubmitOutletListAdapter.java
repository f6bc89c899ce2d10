/*
 * Shows each outlet of the activity's list as a row with its name, its joined address and a round
 * select or unselect icon. The adapter keeps no selection of its own: it reads isSelected each
 * time a row is bound, so the owner must call notifyDataSetChanged after changing selections. Row
 * taps go to the listener set with SetOnItemClickListener, together with the row's adapter
 * position.
 */
package com.lanvitia.peopledesk.beats.submitactivity;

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
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class BeatSubmitOutletListAdapter extends RecyclerView.Adapter<BeatSubmitOutletListAdapter.OutletViewHolder> {
    Context context;
    List<BeatOutletListResponse.OutletList> outletLists;
    OnItemRecycleViewClickListener mItemClickListener;
    public BeatSubmitOutletListAdapter(Context context,List<BeatOutletListResponse.OutletList> outletLists){
        this.context = context;
        // Keeps the caller's list reference, so getItemCount and binding always reflect its
        // current contents.
        this.outletLists = outletLists;
    }
    @NonNull
    @Override
    public OutletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(context).inflate(R.layout.row_beat_submit_outlet,parent,false);
        return new OutletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutletViewHolder holder, int position) {
        holder.tv_outlet_name.setText(outletLists.get(position).getOutletName());
        // Address parts in street, city, state, zipcode order, joined into one line by
        // NativeUtils.getArrayToString.
        ArrayList<String> address = new ArrayList<>();
        address.add(outletLists.get(position).getStreet());
        address.add(outletLists.get(position).getCity());
        address.add(outletLists.get(position).getState());
        address.add(outletLists.get(position).getZipcode());
        holder.tv_outlet_address.setText(NativeUtils.getArrayToString(address));
        // The icon is set in both branches because recycled rows keep the image of the outlet they
        // showed before.
        if (outletLists.get(position).isSelected()) {
            holder.iv_checkbox.setImageResource(R.drawable.ic_round_select_icon);
        } else {
            holder.iv_checkbox.setImageResource(R.drawable.ic_round_unselect_icon);
        }
    }

    @Override
    public int getItemCount() {
        return outletLists.size();
    }

    public class OutletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_outlet_name,tv_outlet_address;
        ImageView iv_checkbox;
        public OutletViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_outlet_name = (TextView)itemView.findViewById(R.id.tv_outlet_name);
            tv_outlet_address = (TextView)itemView.findViewById(R.id.tv_outlet_address);
            iv_checkbox = (ImageView)itemView.findViewById(R.id.iv_checkbox);
            // The whole row is the tap target, not only the checkbox icon.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; otherwise the row's current position is
            // passed back for indexing outletLists.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener
                                               mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
