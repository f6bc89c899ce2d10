/*
 * Lists the chosen values of one geographic level as removable rows inside a parent adapter of
 * type A. Tapping a row removes that value from the list and empties the chosen values of every
 * deeper level in geoStructureList. It then asks the parent adapter to redraw, but only when that
 * adapter is a TLNotificationFilterAdapter or a TLFilterAdapter.
 */
package com.lanvitia.peopledesk.teamleader.notification.geofilter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.NotificationFilterResponse;
import com.lanvitia.peopledesk.teamleader.notification.TLFilterAdapter;

import java.util.List;

public class NotificationFilterListItemAdapter<A>
        extends RecyclerView.Adapter<NotificationFilterListItemAdapter<A >.ViewHolder> {


    private List<NotificationFilterResponse.FilterItemList> filterItemLists;
    private Activity activity;
    /**
     * The enclosing adapter, held under a generic type; it is used only to trigger a redraw after
     * a removal.
     */
    private A adapter;
    List<NotificationFilterResponse.GeoStructure> geoStructureList;
    /**
     * The level whose values this list shows; its level order decides which other levels get
     * cleared.
     */
    NotificationFilterResponse.GeoStructure geoStructure;

    public NotificationFilterListItemAdapter(A adapter,List<NotificationFilterResponse.FilterItemList> filterItemLists,
                                             Activity activity, List<NotificationFilterResponse.GeoStructure> geoStructureList,
                                             NotificationFilterResponse.GeoStructure geoStructure){
        this.filterItemLists = filterItemLists;
        this.activity = activity;
        this.geoStructureList = geoStructureList;
        this.geoStructure = geoStructure;
        this.adapter = adapter;
    }

    @Override
    public NotificationFilterListItemAdapter<A>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_beat_filter_selection,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationFilterListItemAdapter<A>.ViewHolder holder, final int position) {
        final NotificationFilterResponse.FilterItemList obj = filterItemLists.get(position);
        holder.tv_filter_shiftText.setText(obj.getValue());
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when the row was bound, then clears the deeper
                // levels.
                filterItemLists.remove(position);
                removeChildFilterData(geoStructure.getLevelOrder());
            }
        });
    }


    private void removeChildFilterData(int levelOrder) {
        // Every level with a higher level order is emptied; for example, removing a value at level
        // 2 clears the lists of levels 3 and 4, while levels 1 and 2 keep theirs.
        for (NotificationFilterResponse.GeoStructure obj : geoStructureList) {
            if (obj.getLevelOrder() > levelOrder) { // remove child filter data
                obj.getFilterItemLists().clear();
            }
        }

        // A parent adapter of any other type is not refreshed.
        if(adapter instanceof TLNotificationFilterAdapter){
            ((TLNotificationFilterAdapter)adapter).notifyDataSetChanged();
        }
        else if(adapter instanceof  TLFilterAdapter){
            ((TLFilterAdapter)adapter).notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return filterItemLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_filter_shiftText;
        LinearLayout ll_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_filter_shiftText = itemView.findViewById(R.id.tv_filter_shiftText);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }
}
