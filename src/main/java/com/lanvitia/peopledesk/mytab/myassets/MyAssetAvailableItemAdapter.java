/*
 * Binds a list of available asset items to rows showing asset name, name, allotted quantity and a
 * fixed status label. Taps are passed to a listener the owner sets after construction. The adapter
 * keeps the caller's list reference rather than a copy, so the caller changes that list and then
 * notifies the adapter.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetListResponse;

import java.util.List;

public class MyAssetAvailableItemAdapter extends RecyclerView.Adapter<MyAssetAvailableItemAdapter.ItemViewHolder> {

    Context context;
    List<MyAssetListResponse.ReceivedList> receivedLists;
    OnItemRecycleViewClickListener clicklistener;

    /**
     * Stores the given list itself, so getItemCount and binding always read the caller's current
     * contents.
     */
    public MyAssetAvailableItemAdapter(Context context, List<MyAssetListResponse.ReceivedList> receivedLists) {
        this.context = context;
        this.receivedLists = receivedLists;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_asset_available_stock, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.tv_item.setText(receivedLists.get(position).getAssetName());
        holder.tv_catagory.setText(receivedLists.get(position).getName());
        holder.tv_item_count.setText(String.valueOf(receivedLists.get(position).getAllotedQuantity()));
        // Every row shows the same literal status, whatever the item holds.
        holder.tv_status.setText("Available");
    }

    @Override
    public int getItemCount() {
        return receivedLists.size();
    }

    /**
     * Can be called at any time after construction. Until it is called, taps are ignored because
     * of the null check in onClick.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.clicklistener = mItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_item, tv_catagory, tv_item_count, tv_status;
        ImageView iv_arrow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
            tv_catagory = itemView.findViewById(R.id.tv_catagory);
            tv_item_count = itemView.findViewById(R.id.tv_item_count);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                // The position is the row's current adapter position. RecyclerView reports
                // NO_POSITION (-1) for a row that is being removed, and this value is passed to
                // the listener as it is.
                clicklistener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
