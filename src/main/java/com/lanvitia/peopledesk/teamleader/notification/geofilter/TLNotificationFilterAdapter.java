/*
 * Shows one row per level from the list it shares with the activity: the level's name and, when it
 * has picks, their values as removable tags. Taps on the row or on tv_more, and taps on a tag's
 * cross, go to ApprovalListener with the row's position. The adapter never changes the list; the
 * listener changes it and calls notifyDataSetChanged, which binds every row again.
 */
package com.lanvitia.peopledesk.teamleader.notification.geofilter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.NotificationFilterResponse;
import com.lanvitia.peopledesk.utils.tagview.TagContainerLayout;
import com.lanvitia.peopledesk.utils.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

public class TLNotificationFilterAdapter extends RecyclerView.Adapter<TLNotificationFilterAdapter.ViewHolder> {
    /**
     * The list passed in by the caller is stored as is, so changes the activity makes show up once
     * it calls a notify method.
     */
    private final List<NotificationFilterResponse.GeoStructure> geoStructureList;
    private final Activity activity;
    private final ApprovalListener approvalListener;


    public TLNotificationFilterAdapter(List<NotificationFilterResponse.GeoStructure> geoStructureList, Activity activity, ApprovalListener approvalListener) {
        this.geoStructureList = geoStructureList;
        this.activity = activity;
        this.approvalListener = approvalListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View employeeRow = LayoutInflater.from(activity).inflate(R.layout.row_tl_notification_filter, parent, false);
        return new ViewHolder(employeeRow);
    }

    @Override
    public int getItemCount() {
        return geoStructureList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Lambdas below keep this bind-time position; it stays correct because the activity
        // refreshes with notifyDataSetChanged, which rebinds all rows.
        NotificationFilterResponse.GeoStructure geoStructure = geoStructureList.get(position);
        holder.tv_title.setText(geoStructure.getName());

        if (geoStructure.getFilterItemLists().size() > 0) {
            holder.ll_sub_menu.setVisibility(View.VISIBLE);
            List<String> filterNameList = new ArrayList<>();
            for (NotificationFilterResponse.FilterItemList filterItemList : geoStructure.getFilterItemLists()) {
                filterNameList.add(filterItemList.getValue());
            }
            // Tags are in the same order as getFilterItemLists, so a cross index names the same
            // item the activity removes by index.
            holder.tcl_filter.setTags(filterNameList, true);

            // A new listener is set on every bind, so a reused holder reports the position of the
            // row it now shows.
            holder.tcl_filter.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {

                }

                @Override
                public void onTagLongClick(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int selectedTagPosition) {
                    approvalListener.onTagRemoveListener(position, selectedTagPosition);
                }

                @Override
                public void onSelectedTagDrag(int position, String text) {

                }
            });

        } else {
            holder.ll_sub_menu.setVisibility(View.GONE);
        }


        // The row and tv_more send the same call, and isMainIcon is always false from this
        // adapter.
        holder.rl_detail.setOnClickListener(view -> {
            approvalListener.approvalListener(geoStructure, false, position);
        });
        holder.tv_more.setOnClickListener(view -> {
            approvalListener.approvalListener(geoStructure, false, position);
        });

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_detail;
        LinearLayout ll_sub_menu;
        TextView tv_title, tv_more;
        TagContainerLayout tcl_filter;

        public ViewHolder(View view) {
            super(view);

            rl_detail = (RelativeLayout) view.findViewById(R.id.rl_detail);
            ll_sub_menu = (LinearLayout) view.findViewById(R.id.ll_sub_menu);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tcl_filter = (TagContainerLayout) view.findViewById(R.id.tcl_filter);
            tv_more = (TextView) view.findViewById(R.id.tv_more);
        }
    }


    /**
     * Implemented by the activity: approvalListener opens the picker for one level, and
     * onTagRemoveListener drops one picked item from the level at position.
     */
    public interface ApprovalListener {
        void approvalListener(NotificationFilterResponse.GeoStructure geoStructure, boolean isMainIcon, int position);

        void onTagRemoveListener(int position, int selectedTagPosition);
    }
}
