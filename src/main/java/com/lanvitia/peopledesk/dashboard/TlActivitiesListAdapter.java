/*
 * Binds a list of TL activity entries to rows showing an icon, a title passed through LangUtils
 * and an optional count. The activity and list are passed in and held by reference. A click on a
 * row records analytics and an event log entry tagged with mainType, then hands the entry's type
 * to ProjectUtils.redirect.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.TlActivityListResult;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.List;

public class TlActivitiesListAdapter extends RecyclerView.Adapter<com.lanvitia.peopledesk.dashboard.TlActivitiesListAdapter.ActivityListsViewHolder> {
    private Activity activity;
    private List<TlActivityListResult.Activity> activityLists;
    /**
     * Forwarded unchanged to ProjectUtils.callEventLog on every handled click.
     */
    private String mainType;


    public TlActivitiesListAdapter(Activity activity, List<TlActivityListResult.Activity> activityLists, String mainType) {
        this.activity = activity;
        // Held without copying, so the caller's later changes show up once the caller notifies the
        // adapter.
        this.activityLists = activityLists;
        this.mainType = mainType;
    }

    @Override
    public com.lanvitia.peopledesk.dashboard.TlActivitiesListAdapter.ActivityListsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View linear =null;
        // Every row uses row_home_tl_activity, whatever the viewType is.
        linear = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_tl_activity, parent, false);
        return new com.lanvitia.peopledesk.dashboard.TlActivitiesListAdapter.ActivityListsViewHolder(linear);

    }

    @Override
    public void onBindViewHolder(final com.lanvitia.peopledesk.dashboard.TlActivitiesListAdapter.ActivityListsViewHolder holder, final int position) {

        ImageUtils.loadImage(activity, holder.iv_icon, activityLists.get(position).getIcon(), false, false);

        holder.tv_title.setText(LangUtils.checkLangKey(activity, activityLists.get(position).getTitle()));

        // The count appears only when tlCount is positive, and only tl_approvals entries get their
        // text rewritten. For example, a count of 3 shows "3 Pending".
        if (activityLists.get(position).getTlCount() > 0){
            if (activityLists.get(position).getType().equals("tl_approvals")){
                holder.tv_counts.setText(activityLists.get(position).getTlCount()+" Pending");
            }
            holder.tv_counts.setVisibility(View.VISIBLE);
        }else {
            holder.tv_counts.setVisibility(View.GONE);
        }

        // The handler uses the holder's current position at click time. Rows with an empty type ignore clicks.
        // Otherwise it logs two analytics events and an event-log entry, then redirects.
        holder.rl_parent.setOnClickListener(v -> {

            final int pos = holder.getAdapterPosition();
            // RecyclerView reports NO_POSITION when the row has been removed or its data changed
            // before the next layout, so there is no entry to act on.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (!activityLists.get(pos).getType().isEmpty()) {
                final Bundle bnd = new Bundle();
                bnd.putString("Type", activityLists.get(pos).getType());
                bnd.putString("Title", activityLists.get(pos).getTitle());
                FBAnalytics.setEventProperty(activity, "tl_activity", bnd);
                FBAnalytics.setEventClickAction(activity, activityLists.get(pos).getType(), "tl_activity");
                ProjectUtils.callEventLog(activity,
                        mainType,
                        activityLists.get(pos).getType(),
                        "",
                        "click");

                // Receives the entry's type and TL_ACTIVITY as the source, together with two zero
                // arguments.
                ProjectUtils.redirect(activity, 0, 0, activityLists.get(pos).getType(),"TL_ACTIVITY");

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list the caller passed in.
        return activityLists.size();
    }

    /**
     * Looks each row view up once when the row is inflated, so binding reuses the cached
     * references.
     */
    class ActivityListsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_counts;
        LinearLayout linear_menu1;
        RelativeLayout rl_parent;

        public ActivityListsViewHolder(View itemView) {
            super(itemView);
            linear_menu1 = itemView.findViewById(R.id.linear_menu1);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_counts = itemView.findViewById(R.id.tv_counts);
        }
    }

}
