/*
 * Shows one row per geo structure, giving its name and a nested three-column grid of its filter
 * items. Each ViewHolder sets up its nested grid's layout manager and spacing decoration once,
 * when it is created. onBindViewHolder then attaches a new NotificationFilterListItemAdapter on
 * every bind, handing it this adapter, the whole geo list and the bound entry. Rows with no filter
 * items hide the nested grid.
 */
package com.lanvitia.peopledesk.teamleader.notification;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.NotificationFilterResponse;
import com.lanvitia.peopledesk.teamleader.notification.geofilter.GridOffsetDecoration;
import com.lanvitia.peopledesk.teamleader.notification.geofilter.NotificationFilterListItemAdapter;

import java.util.List;

public class TLFilterAdapter extends RecyclerView.Adapter<TLFilterAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so counts and binding always read its current
     * contents.
     */
    private List<NotificationFilterResponse.GeoStructure> geoStructureList;
    private Activity activity;

    public TLFilterAdapter(List<NotificationFilterResponse.GeoStructure> geoStructureList, Activity activity) {
        this.geoStructureList = geoStructureList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView adds the row view to the parent itself, so it must not be attached during
        // inflation.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_datas, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NotificationFilterResponse.GeoStructure geo_structure = geoStructureList.get(position);
        holder.tv_geo_name.setText(geo_structure.getName());
        // For an empty list the grid is set to GONE so it takes no space. A recycled holder may
        // still carry an earlier adapter, but it stays hidden.
        if (geo_structure.getFilterItemLists().size() > 0) {
            holder.rv_recycle_filter_item_name.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind. It gets a back-reference to this adapter, the
            // full geo list and the bound entry, along with that entry's items.
            NotificationFilterListItemAdapter menusAdapter = new NotificationFilterListItemAdapter(TLFilterAdapter.this, geo_structure.getFilterItemLists(), activity, geoStructureList,  geo_structure);
            holder.rv_recycle_filter_item_name.setAdapter(menusAdapter);
        } else {
            holder.rv_recycle_filter_item_name.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return geoStructureList.size();
    }

    /**
     * This is a non-static inner class so the constructor can use the outer activity for the
     * layout manager and decoration.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        TextView tv_geo_name;
        RecyclerView rv_recycle_filter_item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_geo_name = itemView.findViewById(R.id.tv_geo_name);
            rv_recycle_filter_item_name = itemView.findViewById(R.id.rv_recycle_filter_item_name);
            // These are set once per holder. Because addItemDecoration appends, repeating it on
            // each bind would stack the offsets.
            rv_recycle_filter_item_name.setLayoutManager(new GridLayoutManager(activity, 3));
            GridOffsetDecoration gridOffsetDecoration = new GridOffsetDecoration(activity, R.dimen.dp5);
            rv_recycle_filter_item_name.addItemDecoration(gridOffsetDecoration);
        }
    }
}
