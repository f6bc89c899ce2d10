/*
 * Shows a list of ProductDetails rows, each with a name, the SKU code, an optional stock line and
 * a radio icon that mirrors the item's selected flag, and reports row taps to a listener by
 * adapter position. The adapter keeps the caller's list object and reads it on every bind, so
 * changes appear only after the caller edits that list and notifies the adapter; selection itself
 * is never changed here.
 */
package com.lanvitia.peopledesk.beats.products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.ProductDetails;

import java.util.List;

public class BeatProductListAdapter extends RecyclerView.Adapter<BeatProductListAdapter.ProductListViewHolder> {

    private Context context;
    List<ProductDetails> productLists;
    OnItemRecycleViewClickListener mItemClickListener;
    private boolean inventoryStockFlag;
    private String currentStockLabel;

    public BeatProductListAdapter(Context context, List<ProductDetails> productLists) {
        this.context = context;
        this.productLists = productLists;
    }

    /**
     * These settings are read at bind time, so rows already on screen change only when they are
     * bound again.
     */
    public void setInventoryStockDetails(boolean inventoryStockFlag, String currentStockLabel){
        this.inventoryStockFlag = inventoryStockFlag;
        this.currentStockLabel = currentStockLabel;
    }

    @Override
    public BeatProductListAdapter.ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_beat_product_list, parent, false);
        return new BeatProductListAdapter.ProductListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeatProductListAdapter.ProductListViewHolder holder, int position) {
        holder.tv_product_name.setText(productLists.get(position).getProductName());
        holder.tv_product_code.setText("Product Code : " + productLists.get(position).getSkuCode());
        // The count view is hidden when stock display is off, so a recycled row cannot keep
        // showing another item's stock.
        if (inventoryStockFlag){
            holder.tv_product_count.setVisibility(View.VISIBLE);
            holder.tv_product_count.setText(currentStockLabel + " : " + productLists.get(position).getCurrentStock());
        } else {
            holder.tv_product_count.setVisibility(View.GONE);
        }

        // The icon is set in both branches so a recycled row never keeps another item's selection
        // state.
        if (productLists.get(position).getIsSelected()) {
            holder.iv_checkbox.setImageResource(R.drawable.radio_selecetd);
        } else {
            holder.iv_checkbox.setImageResource(R.drawable.radio_unselecetd);
        }

    }

    @Override
    public int getItemCount() {
        return productLists.size();
    }

    /**
     * Replaces any earlier listener; until one is set, taps are ignored.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class ProductListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_checkbox;
        TextView tv_product_name;
        TextView tv_product_code;
        TextView tv_product_count;

        public ProductListViewHolder(View itemView) {
            super(itemView);

            iv_checkbox = itemView.findViewById(R.id.iv_checkbox);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_code = itemView.findViewById(R.id.tv_product_code);
            tv_product_count = itemView.findViewById(R.id.tv_product_count);

            // The whole row acts as the tap target.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
                // pending, and that value is passed on unchanged.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
