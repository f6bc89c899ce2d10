/*
 * A RecyclerView adapter that shows stock sales rows, each with a name, an order id and edit and
 * delete buttons. Rows come from a list passed in by the caller and held by reference, so the
 * caller refills that same list and then calls notifyDataSetChanged. The caller's OnClickAdapter
 * receives each edit or delete tap as a row position and looks the sale up itself.
 */
package com.lanvitia.peopledesk.beats.salesmodule.stocksales;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.model.StockSalesListResponse;

import java.util.List;

public class StockSalesAdapter extends RecyclerView.Adapter<StockSalesAdapter.ViewHolder> {
    /**
     * The caller's own list, not a copy; getItemCount and onBindViewHolder read it directly, so
     * changes show up only after the caller notifies the adapter.
     */
    public List<StockSalesListResponse.StockSales> stockSales;
    OnClickAdapter onClickAdapter;
    private StockSalesListActivity stockSalesListActivity;

    public StockSalesAdapter(List<StockSalesListResponse.StockSales> stockSales, StockSalesListActivity stockSalesListActivity, OnClickAdapter onClickAdapter){
        this.stockSales = stockSales;
        this.stockSalesListActivity = stockSalesListActivity;
        this.onClickAdapter = onClickAdapter;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row view itself while
        // still applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stock_sale, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StockSalesListResponse.StockSales sales = stockSales.get(position);
        holder.tv_sales_name.setText(sales.getSale_name());
        // The second text view shows the order id, not a product name.
        holder.tv_product_name.setText(sales.getOrder_id());
        // The right-hand group shows only for rows whose submitted_flag is 0; any other value
        // hides it. INVISIBLE rather than GONE keeps its space, so rows line up across both cases.
        if (sales.getSubmitted_flag() == 0) {
            holder.ll_right.setVisibility(View.VISIBLE);
        } else {
            holder.ll_right.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return stockSales.size();
    }


    /**
     * Looks up the row views once and wires the click listeners, which report the holder's current
     * adapter position rather than the position it was bound at.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sales_name, tv_product_name;
        LinearLayout ll_delete, ll_edit, ll_right;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sales_name = itemView.findViewById(R.id.tv_sales_name);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            ll_edit = itemView.findViewById(R.id.ll_edit);
            ll_right = itemView.findViewById(R.id.ll_right);

            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or a
                    // layout is pending; the check keeps -1 from reaching the callback.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onClickAdapter.deleteSale(getAdapterPosition());

                    }
                }
            });

            ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onClickAdapter.editSale(getAdapterPosition());

                    }
                }
            });
        }


    }


    /**
     * Both callbacks get a position in the list passed to the constructor.
     */
    public interface OnClickAdapter {
        void deleteSale(int position);

        void editSale(int postition);
    }
}
