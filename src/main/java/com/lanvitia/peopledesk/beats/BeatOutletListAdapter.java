/*
 * Binds an outlet list to RecyclerView rows that show each outlet's name and an address built from
 * street, city, state and zipcode through NativeUtils.getArrayToString. The list is held by
 * reference, so rows follow the changes the owner makes before notifying the adapter. Row taps go
 * by position to the single listener set through SetOnItemClickListener.
 */
package com.lanvitia.peopledesk.beats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOutletListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class BeatOutletListAdapter extends RecyclerView.Adapter<BeatOutletListAdapter.OutletViewHolder> {

    /**
     * Shared with the owner and not copied, so clear and addAll on that list change what is shown.
     */
    List<BeatOutletListResponse.OutletList> outletLists;
    Context context;
    OnItemRecycleViewClickListener mItemClickListener;

    public BeatOutletListAdapter(Context context, List<BeatOutletListResponse.OutletList> outletLists){
        this.context = context;
        this.outletLists = outletLists;
    }

    @NonNull
    @Override
    public OutletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_beat_outlet_list, parent, false);
        return new OutletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutletViewHolder holder, final int position) {
        holder.tv_outlet_name.setText(outletLists.get(position).getOutletName());
        // The four parts are passed in a fixed order: street, city, state, zipcode.
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add(outletLists.get(position).getStreet());
        stringArrayList.add(outletLists.get(position).getCity());
        stringArrayList.add(outletLists.get(position).getState());
        stringArrayList.add(outletLists.get(position).getZipcode());
        holder.tv_outlet_address.setText(NativeUtils.getArrayToString(stringArrayList));
    }

    @Override
    public int getItemCount() {
        return outletLists.size();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and with none set taps are
     * ignored.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class OutletViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tv_outlet_name, tv_outlet_address;
        public OutletViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_outlet_name = itemView.findViewById(R.id.tv_outlet_name);
            tv_outlet_address = itemView.findViewById(R.id.tv_outlet_address);
            // The holder itself handles clicks on the whole row.
            itemView.setOnClickListener(OutletViewHolder.this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition gives the row's current index, or NO_POSITION while the item
                // is being removed or not yet laid out, so such taps are dropped rather than
                // passed on.
                final int adapterPosition = getAdapterPosition();

                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(view, adapterPosition);
                }
            }
        }
    }
}
