/*
 * Binds allotted asset rows and passes row clicks to a listener set through
 * SetOnItemClickListener. What each row shows depends on the inHand field of the hosting activity,
 * which is read on every bind. In-hand rows show only the name, category and stock. Other rows
 * also show the sender and date, and use the allotted count as the quantity.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetAllotedItemsResponse;

import java.util.List;

public class MyAssetAllotedItemAdapter extends RecyclerView.Adapter<MyAssetAllotedItemAdapter.ItemViewHolder> {

    /**
     * Must be a MyAssetAllotedItemsActivity, because onBindViewHolder casts it to read inHand.
     */
    Context context;
    List<MyAssetAllotedItemsResponse.ReceivedList> receivedLists;
    /**
     * Null until SetOnItemClickListener is called, and clicks made before then are dropped.
     */
    OnItemRecycleViewClickListener listener;

    public MyAssetAllotedItemAdapter(Context context, List<MyAssetAllotedItemsResponse.ReceivedList> receivedLists){
        this.context = context;
        this.receivedLists = receivedLists;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_asset_alloted_items, parent, false);
        return new ItemViewHolder(v);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_item, tv_catagory, tv_from, tv_quantity, tv_date;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_item = itemView.findViewById(R.id.tv_item);
            tv_catagory = itemView.findViewById(R.id.tv_catagory);
            tv_from = itemView.findViewById(R.id.tv_from);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            tv_date = itemView.findViewById(R.id.tv_date);

            // The holder handles clicks on the whole row view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION){
                // Clicks are ignored while the adapter position is
                // RecyclerView.NO_POSITION (-1), i.e. the holder is detached from the data.
                listener.onItemClick(view, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.tv_item.setText(receivedLists.get(position).getAssetName());
        holder.tv_catagory.setText(receivedLists.get(position).getName());

        // Both branches set visibility explicitly because holders are reused, so a row bound in
        // one mode must be reset for the other.
        if (((MyAssetAllotedItemsActivity) context).inHand){
            holder.tv_from.setVisibility(View.GONE);
            holder.tv_date.setVisibility(View.GONE);
            holder.tv_quantity.setText("Quantity - " + receivedLists.get(position).getStock());
        } else {
            holder.tv_from.setVisibility(View.VISIBLE);
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_quantity.setText("Quantity - " + receivedLists.get(position).getAllotedCount());
            holder.tv_from.setText("From - " + receivedLists.get(position).getUserName());
            holder.tv_date.setText("Date - " + receivedLists.get(position).getDate());
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed in at construction, which remains the caller's own object.
        return receivedLists.size();
    }

    /**
     * Replaces any earlier listener. Holders read the field at click time, so rows already on
     * screen use the new listener.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener listener) {
        this.listener = listener;
    }
}
