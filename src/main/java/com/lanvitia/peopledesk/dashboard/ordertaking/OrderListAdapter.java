/*
 * Binds each OrderTakingResponse.List item to a row_order_taking row, showing its SKU code,
 * product name and order quantity.
 */
package com.lanvitia.peopledesk.dashboard.ordertaking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Kept by reference, not copied, so items the owning activity adds to or clears from this list
     * appear after it calls notifyDataSetChanged.
     */
    private List<OrderTakingResponse.List> lists;

    public OrderListAdapter(Activity activity, List<OrderTakingResponse.List> lists){
        this.activity = activity;
        this.lists = lists;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_order_taking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
         holder.tv_name.setText(lists.get(position).getSkuCode());
         // The label prefixes are fixed English text joined to the value. A null name would print
         // as "null".
         holder.tv_product_name.setText("Product Name"+" : "+lists.get(position).getProductName());
         holder.tv_total_name.setText("Total Order"+" : "+lists.get(position).getOrderQuantity());

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        TextView tv_name,tv_product_name,tv_total_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_total_name = itemView.findViewById(R.id.tv_total_name);

        }
    }
}
