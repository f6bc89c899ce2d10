/*
 * Draws one row per module with its title, and inside it one row per sub-module, inflated again on
 * every bind into a LinearLayout. It holds the activity's moduleLists reference, so the activity's
 * notifyDataSetChanged after a refill redraws the new data. Tapping a sub-module whose complete
 * flag isn't 1 calls activity.switchActivity with the module position and the sub-module index.
 */
package com.lanvitia.peopledesk.beats.teamactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatModuleListResponse;

import java.util.List;

public class TeamActivityListAdapter extends RecyclerView.Adapter<TeamActivityListAdapter.ModuleViewHolder> {
    TeamActivityListActivity activity;
    List<BeatModuleListResponse.ModuleList> moduleLists;

    /**
     * Keeps the activity's list by reference rather than a copy.
     */
    public TeamActivityListAdapter(TeamActivityListActivity activity, List<BeatModuleListResponse.ModuleList> moduleLists) {
        this.activity = activity;
        this.moduleLists = moduleLists;
    }

    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_beat_module_list, parent, false);
        return new ModuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int position) {
        holder.tv_title.setText(moduleLists.get(position).getModuleName());
        // A recycled holder still has the sub-module rows from its last bind; they are removed
        // here so rows are not doubled.
        holder.ll_dyanamic_content.removeAllViewsInLayout();
        holder.ll_dyanamic_content.removeAllViews();
        for (int ii = 0; ii < moduleLists.get(position).getSubModules().size(); ii++) {
            // A final copy of the loop index, so each click listener keeps its own sub-module
            // index.
            final int finalI = ii;
            BeatModuleListResponse.ModuleList dynamicData = moduleLists.get(position);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the row root's layout_ attributes are dropped and
            // addView applies the container's default layout parameters.
            View view = inflater.inflate(R.layout.row_outlet_list, null);
            TextView tv_outlet_name = view.findViewById(R.id.tv_outlet_name);
            View viewDivider = view.findViewById(R.id.view_divider);
            ImageView iv_arrow = view.findViewById(R.id.iv_arrow);
            RelativeLayout rl_parent = view.findViewById(R.id.rl_parent);
            tv_outlet_name.setText(dynamicData.getSubModules().get(ii).getName());
            rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Completed sub modules are not opened
                    if (dynamicData.getSubModules().get(finalI).getCompleteFlag() != 1) {
                        // position is the value from this bind, passed straight through as the
                        // module index.
                        activity.switchActivity(position, finalI);
                    }
                }
            });
            // Only the last sub-module hides its divider. With 3 sub-modules that is ii == 2.
            if (ii == dynamicData.getSubModules().size() - 1) {
                viewDivider.setVisibility(View.GONE);
            }
            holder.ll_dyanamic_content.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return moduleLists.size();
    }

    public class ModuleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_dyanamic_content;

        public ModuleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_dyanamic_content = itemView.findViewById(R.id.ll_dyanamic_content);
        }
    }

}
