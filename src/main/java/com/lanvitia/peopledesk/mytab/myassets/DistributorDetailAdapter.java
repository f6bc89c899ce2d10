/*
 * Binds the asset change rows for the detail screen, one row per entry of the list it is handed.
 * Only the quantity, date and status value views are filled. The status text and its color depend
 * on the numeric status and on the mode string: "logs" words statuses as request outcomes, and any
 * other mode words them as deliveries.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.AssetChangesDetailsResponse;

import java.util.List;

public class DistributorDetailAdapter extends RecyclerView.Adapter<DistributorDetailAdapter.ViewHolder> {

    private Activity activity;
    private List<AssetChangesDetailsResponse.List> lists;
    /**
     * Compared against "logs" on every bind, so it must not be null when rows are bound.
     */
    private String asset_type;

    public DistributorDetailAdapter(Activity activity, List<AssetChangesDetailsResponse.List> lists, String asset_type) {
        this.activity = activity;
        // Kept as a reference, not copied. The owning activity edits this list and then notifies
        // the adapter.
        this.lists = lists;
        this.asset_type = asset_type;
    }

    @NonNull
    @Override
    public DistributorDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.row_distributor_details_, parent, false);
        return new DistributorDetailAdapter.ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_asset_name_qty, tv_asset_status_qty, tv_asset_name_date, tv_asset_status_date, tv_asset_name_status, tv_asset_status_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_asset_name_qty = itemView.findViewById(R.id.tv_asset_name_qty);
            tv_asset_status_qty = itemView.findViewById(R.id.tv_asset_status_qty);
            tv_asset_name_date = itemView.findViewById(R.id.tv_asset_name_date);
            tv_asset_status_date = itemView.findViewById(R.id.tv_asset_status_date);
            tv_asset_name_status = itemView.findViewById(R.id.tv_asset_name_status);
            tv_asset_status_status = itemView.findViewById(R.id.tv_asset_status_status);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DistributorDetailAdapter.ViewHolder holder, int position) {
        // Skips binding when the holder has no adapter position, that is,
        // RecyclerView.NO_POSITION.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

            AssetChangesDetailsResponse.List list = lists.get(position);

            // Values get a " - " prefix so they follow their labels; for example, stock 5 shows "
            // - 5".
            holder.tv_asset_status_qty.setText(" - " + list.getStock());
            holder.tv_asset_status_date.setText(" - " + list.getDate());

            // Status 0 is Pending in logs mode and Not Received otherwise. Status 1 is Approved or
            // Received, and status 2 is Rejected or Partially approved. Each branch sets its own
            // color resource, and status 1 uses the same color in both modes.
            if (list.getStatus() == 0) {
                if (asset_type.equals("logs")) {
                    holder.tv_asset_status_status.setText(" - Pending");
                    holder.tv_asset_status_status.setTextColor(ContextCompat.getColor(activity, R.color.ceaac06));
                } else {
                    holder.tv_asset_status_status.setText(" - Not Received");
                    holder.tv_asset_status_status.setTextColor(ContextCompat.getColor(activity, R.color.cff5300));
                }
            } else if (list.getStatus() == 1) {
                if (asset_type.equals("logs")) {
                    holder.tv_asset_status_status.setText(" - Approved");
                } else {
                    holder.tv_asset_status_status.setText(" - Received");
                }
                holder.tv_asset_status_status.setTextColor(ContextCompat.getColor(activity, R.color.c31a248));
            } else if (list.getStatus() == 2) {
                if (asset_type.equals("logs")) {
                    holder.tv_asset_status_status.setText(" - Rejected");
                    holder.tv_asset_status_status.setTextColor(ContextCompat.getColor(activity, R.color.cff5300));
                } else {
                    holder.tv_asset_status_status.setText(" - Partially approved");
                    holder.tv_asset_status_status.setTextColor(ContextCompat.getColor(activity, R.color.ceaac06));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so the count follows whatever the activity last put
        // into it.
        return lists.size();
    }
}
