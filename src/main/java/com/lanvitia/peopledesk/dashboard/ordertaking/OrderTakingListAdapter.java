package com.lanvitia.peopledesk.dashboard.ordertaking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;

import java.util.List;

/**
 * Shows the order-taking activity processes of the selected date, one row each, in the same row
 * layout as the own-sales list (title, sub title, description). Orders are only viewed from this
 * list, so the edit/delete actions and the offline sync row stay hidden. The caller's list is kept
 * by reference, so changes show after notifyDataSetChanged.
 */
public class OrderTakingListAdapter extends RecyclerView.Adapter<OrderTakingListAdapter.OrderTakingViewHolder> {

    private Activity activity;
    private List<BeatOwnSalesListResponse.ActivityProcessList> salesLists;
    private OnItemRecycleViewClickListener mItemClickListener;

    public OrderTakingListAdapter(Activity activity, List<BeatOwnSalesListResponse.ActivityProcessList> salesLists) {
        this.activity = activity;
        this.salesLists = salesLists;
    }

    @NonNull
    @Override
    public OrderTakingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_beat_own_sales, parent, false);
        return new OrderTakingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTakingViewHolder holder, int position) {
        holder.tv_sales_name.setText(salesLists.get(position).getTitle());
        holder.tv_product_name.setText(salesLists.get(position).getSubTitle());
        holder.tv_company_name.setText(salesLists.get(position).getDescription());

        holder.ll_right.setVisibility(View.INVISIBLE);
        holder.iv_last_sync.setVisibility(View.GONE);
        holder.tv_outlet_name.setVisibility(View.GONE);
        holder.tv_activity_date.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return salesLists.size();
    }

    /**
     * The holders read the listener at click time, so it may be set after the adapter is attached.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class OrderTakingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_sales_name;
        TextView tv_product_name;
        TextView tv_company_name;
        LinearLayout ll_right;
        ImageView iv_last_sync;
        TextView tv_outlet_name;
        TextView tv_activity_date;
        LinearLayout ll_root;

        public OrderTakingViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sales_name = itemView.findViewById(R.id.tv_sales_name);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            ll_right = itemView.findViewById(R.id.ll_right);
            iv_last_sync = itemView.findViewById(R.id.iv_last_sync);
            tv_outlet_name = itemView.findViewById(R.id.tv_outlet_name);
            tv_activity_date = itemView.findViewById(R.id.tv_activity_date);
            ll_root = itemView.findViewById(R.id.ll_root);

            ll_root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks before a listener is set are ignored. NO_POSITION (-1) means the row is
            // being removed.
            if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
