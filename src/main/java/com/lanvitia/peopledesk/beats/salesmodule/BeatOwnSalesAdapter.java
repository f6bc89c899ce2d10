/*
 * Binds a list of sales activity records into RecyclerView rows, showing each record's title,
 * subtitle and description, and sends row taps to a SalesListener supplied by the host. Offline
 * mode is looked up once, in the constructor, from the sub-module type. For each row it decides
 * whether a sync icon, outlet name and offline activity date appear, and whether tapping the row
 * calls onOfflineViewClick or onClickDeleteEdit in view mode. Edit and delete taps both call
 * onClickDeleteEdit, told apart by its two boolean flags, and fire only for records whose edit
 * flag is 1.
 */
package com.lanvitia.peopledesk.beats.salesmodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;

import java.util.List;

public class BeatOwnSalesAdapter extends RecyclerView.Adapter<BeatOwnSalesAdapter.OwnSaleViewHolder> {

    private Context context;
    private List<BeatOwnSalesListResponse.ActivityProcessList> salesLists;
    private SalesListener salesListener;
    private String sub_module_type;
    private boolean offlineFlag = false;

    public BeatOwnSalesAdapter(Context context, List<BeatOwnSalesListResponse.ActivityProcessList> salesLists ,
                               SalesListener salesListener, String sub_module_type) {
        this.context = context;
        this.salesLists = salesLists;
        this.salesListener = salesListener;
        this.sub_module_type = sub_module_type;
        // Read only here, so a later change of offline mode shows up only in a newly built
        // adapter.
        offlineFlag = RetailUtils.getINSTANCE().isOfflineMode(sub_module_type);
    }

    @NonNull
    @Override
    public OwnSaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.row_beat_own_sales, parent, false);
        return new OwnSaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OwnSaleViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.tv_sales_name.setText(salesLists.get(position).getTitle());
        holder.tv_product_name.setText(salesLists.get(position).getSubTitle());
        holder.tv_company_name.setText(salesLists.get(position).getDescription());

        // With offline mode on, isUpdated 1 gives a green sync icon and 0 a grey one. Any other
        // value, such as 2, or offline mode off, leaves both flags false and hides the three
        // views.
        boolean flag_offline_default = offlineFlag && salesLists.get(position).getIsUpdated()==1;
        boolean flag_online_default = offlineFlag && salesLists.get(position).getIsUpdated()==0;
        // Captured at bind time for the row-tap listener below.
        final boolean isOffline = offlineFlag;

        // The listeners read salesLists at click time, using the position captured when the row
        // was bound, and pass that same index on to the listener.
        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (salesLists.get(position).getEditFlag() == 1) {
                    // edit=true, view=false marks an edit request.
                    salesListener.onClickDeleteEdit(salesLists.get(position) , true , false, position);
                }
            }
        });

        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((salesLists.get(position).getEditFlag()) == 1) {
                    // edit=false, view=false marks a delete request.
                    salesListener.onClickDeleteEdit(salesLists.get(position) , false , false, position);
                }
            }
        });

        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //view details
                if(isOffline){
                    salesListener.onOfflineViewClick(position);
                }else {
                    if ((salesLists.get(position).getView_flag()) == 1) {
                        // edit=false, view=true marks a view request, sent only when the record's
                        // view flag is 1.
                        salesListener.onClickDeleteEdit(salesLists.get(position), false, true, position);
                    }
                }
            }
        });

        // Every branch sets visibility because rows are recycled. Without the else branch, views
        // shown for an earlier record would stay visible.
        if (flag_offline_default){
            holder.iv_last_sync.setVisibility(View.VISIBLE);
            holder.tv_outlet_name.setVisibility(View.VISIBLE);
            holder.tv_activity_date.setVisibility(View.VISIBLE);
            holder.iv_last_sync.setImageResource(R.drawable.ic_sync_green);
            holder.tv_outlet_name.setText("Outlet : " + salesLists.get(position).getOutletName());
            holder.tv_activity_date.setText(salesLists.get(position).getActivityDateOffline());
        } else if(flag_online_default){
            holder.iv_last_sync.setVisibility(View.VISIBLE);
            holder.tv_outlet_name.setVisibility(View.VISIBLE);
            holder.tv_activity_date.setVisibility(View.VISIBLE);
            holder.iv_last_sync.setImageResource(R.drawable.ic_sync_grey);
            holder.tv_outlet_name.setText("Outlet : " + salesLists.get(position).getOutletName());
            holder.tv_activity_date.setText(salesLists.get(position).getActivityDateOffline());
        }else {
            holder.iv_last_sync.setVisibility(View.GONE);
            holder.tv_outlet_name.setVisibility(View.GONE);
            holder.tv_activity_date.setVisibility(View.GONE);
        }


        // INVISIBLE keeps the edit/delete area's space in the layout, unlike GONE. Only 0 hides
        // it, so a flag such as 2 shows the controls, yet the click handlers above ignore taps
        // because they require 1.
        if (salesLists.get(position).getEditFlag() == 0) {
            holder.ll_right.setVisibility(View.INVISIBLE);
        }else{
            holder.ll_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return salesLists.size();
    }

    /**
     * Holds the row's child views, looked up once per inflated row so binding does no repeated
     * findViewById calls.
     */
    public class OwnSaleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sales_name;
        LinearLayout ll_right;
        TextView tv_product_name;
        TextView tv_company_name;
        LinearLayout ll_edit;
        LinearLayout ll_delete;
        ImageView iv_last_sync;
        TextView tv_outlet_name;
        TextView tv_activity_date;
        LinearLayout ll_root;

        public OwnSaleViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_sales_name = itemView.findViewById(R.id.tv_sales_name);
            ll_right = itemView.findViewById(R.id.ll_right);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            ll_edit = itemView.findViewById(R.id.ll_edit);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            iv_last_sync = itemView.findViewById(R.id.iv_last_sync);
            tv_outlet_name = itemView.findViewById(R.id.tv_outlet_name);
            tv_activity_date = itemView.findViewById(R.id.tv_activity_date);
            ll_root = itemView.findViewById(R.id.ll_root);

        }
    }

    /**
     * The host implements this. onClickDeleteEdit covers edit (true, false), delete (false, false)
     * and view (false, true), and every call carries the adapter position.
     */
    public interface SalesListener {
        void onClickDeleteEdit(BeatOwnSalesListResponse.ActivityProcessList salesList , boolean edit , boolean view,int position);
        void onOfflineViewClick(int position);
    }

}
