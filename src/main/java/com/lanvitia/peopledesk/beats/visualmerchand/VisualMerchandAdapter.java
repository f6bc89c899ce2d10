/*
 * Binds a list of BeatOwnSalesListResponse.ActivityProcessList rows into a RecyclerView, one
 * row_visual_merchand_list item per entry. The sub-module type given to the three-argument
 * constructor decides two things. It decides whether RetailUtils reports offline mode, which turns
 * on the sync icon, outlet and date lines. It also decides whether the title carries a coloured
 * approval status, which happens for "deploy_posm". Row taps go from the view holder to the
 * listener registered with SetOnItemClickListener, together with the row's adapter position.
 */
package com.lanvitia.peopledesk.beats.visualmerchand;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;

import java.util.List;

public class VisualMerchandAdapter extends RecyclerView.Adapter<VisualMerchandAdapter.VisualViewHolder> {

    private Context context;
    private List<BeatOwnSalesListResponse.ActivityProcessList> salesLists;
    private OnItemRecycleViewClickListener clickListener;
    /**
     * Stays empty with the two-argument constructor, so rows then show the plain title and
     * offlineFlag stays false.
     */
    private String sub_module_type = "";
    boolean offlineFlag=false;

    public VisualMerchandAdapter(Context context, List<BeatOwnSalesListResponse.ActivityProcessList> salesLists) {
        this.context = context;
        this.salesLists = salesLists;
    }

    public VisualMerchandAdapter(Context context, List<BeatOwnSalesListResponse.ActivityProcessList> salesLists, String sub_module_type) {
        this.context = context;
        this.salesLists = salesLists;
        this.sub_module_type = sub_module_type;
        // Worked out once here from the sub-module type, so a change of offline mode afterwards is
        // not seen by an adapter that already exists.
        offlineFlag = RetailUtils.getINSTANCE().isOfflineMode(this.sub_module_type);
    }

    @Override
    public VisualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_visual_merchand_list, parent, false);
        return new VisualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VisualViewHolder holder, int position) {
        // Both flags need offline mode, and getIsUpdated cannot equal 1 and 0 at once, so at most
        // one is true. Online mode, or any other value, falls to the last branch, which hides the
        // sync views.
        boolean isSynced = offlineFlag && salesLists.get(position).getIsUpdated() == 1;
        boolean isPending = offlineFlag && salesLists.get(position).getIsUpdated() == 0;

        // Each branch sets visibility both ways because a recycled holder keeps whatever state its
        // previous row left. INVISIBLE, unlike GONE, keeps the space of the arrow and divider, so
        // the row layout does not shift when editFlag is 0.
        if (salesLists.get(position).getEditFlag()==0){
            holder.iv_arrow.setVisibility(View.INVISIBLE);
            holder.v_divider.setVisibility(View.INVISIBLE);
        }else {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.v_divider.setVisibility(View.VISIBLE);
        }


        if (isSynced) {
            holder.tv_activity_date.setVisibility(View.VISIBLE);
            holder.tv_outlet_name.setVisibility(View.VISIBLE);
            holder.iv_last_sync.setVisibility(View.VISIBLE);
            holder.iv_last_sync.setImageResource(R.drawable.ic_sync_green);
            holder.tv_outlet_name.setText("Outlet : "+salesLists.get(position).getOutletName());
            holder.tv_activity_date.setText(salesLists.get(position).getActivityDateOffline());
        }else if(isPending){
            holder.tv_activity_date.setVisibility(View.VISIBLE);
            holder.tv_outlet_name.setVisibility(View.VISIBLE);
            holder.iv_last_sync.setVisibility(View.VISIBLE);
            holder.iv_last_sync.setImageResource(R.drawable.ic_sync_grey);
            holder.tv_outlet_name.setText("Outlet : "+salesLists.get(position).getOutletName());
            holder.tv_activity_date.setText(salesLists.get(position).getActivityDateOffline());
        }else{
            holder.iv_last_sync.setVisibility(View.GONE);
            holder.tv_activity_date.setVisibility(View.GONE);
            holder.tv_outlet_name.setVisibility(View.GONE);
        }



        // The approval flag picks the colour: 1 gives #31a248, 0 gives #eaac06 and 2 gives
        // #ff5300. Any other value keeps #000000.
        if (sub_module_type.equals("deploy_posm")){
            String title=salesLists.get(position).getTitle()+" - ";
            String color="#000000";
            if (salesLists.get(position).getApprovalFlag()==1)
                color="#31a248";
            else if (salesLists.get(position).getApprovalFlag()==0)
                color="#eaac06";
            else if (salesLists.get(position).getApprovalFlag()==2)
                color="#ff5300";

            // For example, title "Shelf", flag 1 and status "Approved" become "Shelf - <font
            // color='#31a248'>Approved</font>", which Html.fromHtml renders with only the status
            // coloured.
            color="<font color='"+color+"'>"+salesLists.get(position).getApprovalStatus()+"</font>";
            holder.tv_title.setText(Html.fromHtml(title+color));
        }else {
            holder.tv_title.setText(salesLists.get(position).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return salesLists.size();
    }


    /**
     * Holders read clickListener at the moment of each click, so it can be set after the adapter
     * is attached. Until it is set, taps do nothing.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    public class VisualViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title,tv_activity_date,tv_outlet_name;
        ImageView iv_arrow,iv_last_sync;
        View v_divider;
        RelativeLayout rl_parent;

        public VisualViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            v_divider = itemView.findViewById(R.id.v_divider);
            iv_last_sync = itemView.findViewById(R.id.iv_last_sync);
            tv_activity_date = itemView.findViewById(R.id.tv_activity_date);
            tv_outlet_name = itemView.findViewById(R.id.tv_outlet_name);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION while a row is being removed,
            // so a listener indexing the list should be ready for -1.
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
        }

    }
}
