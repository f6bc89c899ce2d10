/*
 * Shows beat modules as RecyclerView rows, each with the module name and a vertical block of
 * sub-module rows inflated by hand on every bind. A sub-module row shows a tick when its complete
 * flag is 1 and an arrow otherwise, and shows day and month limits when its restriction flag is 1.
 * Tapping a sub-module that is not complete calls switchActivity on the owning
 * BeatOutletModuleListActivity with the module position and sub-module index. The module list is
 * held by reference from the activity.
 */
package com.lanvitia.peopledesk.beats;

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

public class BeatOutletModuleAdapter extends RecyclerView.Adapter<BeatOutletModuleAdapter.ModuleViewHolder> {

    List<BeatModuleListResponse.ModuleList> moduleLists;
    /**
     * Typed as the concrete activity rather than Context so that rows can call its switchActivity.
     */
    BeatOutletModuleListActivity activity;

    public  BeatOutletModuleAdapter(BeatOutletModuleListActivity activity, List<BeatModuleListResponse.ModuleList> moduleLists){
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
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, final int position) {
        holder.tv_title.setText(moduleLists.get(position).getModuleName());

        // Holders are reused across positions, so the block is emptied before it is filled again;
        // without this, sub-module rows of an earlier module would stay above the new ones.
        holder.ll_dyanamic_content.removeAllViewsInLayout();
        holder.ll_dyanamic_content.removeAllViews();
        for(int i=0; i<moduleLists.get(position).getSubModules().size();i++) {
            // Copied into finals so each click listener keeps its own sub-module index and module.
            final int subModuleIndex = i;
            final BeatModuleListResponse.ModuleList module = moduleLists.get(position);
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the root layout parameters from the XML are not applied
            // and addView below uses the container's defaults.
            View v = vi.inflate(R.layout.row_outlet_list, null);

            TextView tv_outlet_name = v.findViewById(R.id.tv_outlet_name);
            TextView tv_days_restriction = v.findViewById(R.id.tv_days_restriction);
            TextView tv_month_restriction = v.findViewById(R.id.tv_month_restriction);
            View view_divider = v.findViewById(R.id.view_divider);
            ImageView iv_arrow = v.findViewById(R.id.iv_arrow);
            RelativeLayout rl_parent = v.findViewById(R.id.rl_parent);
            LinearLayout ll_restriction = v.findViewById(R.id.ll_restriction);
            if(module.getSubModules().get(i).getCompleteFlag() == 1){
                iv_arrow.setImageResource(R.drawable.ic_androin_green_tick);
            }else{
                iv_arrow.setImageResource(R.drawable.ic_next_arrow);
            }

            if(module.getSubModules().get(i).getRestrictionData() == 1){
                ll_restriction.setVisibility(View.VISIBLE);
                tv_days_restriction.setText("Total outlet limit for a day - "+module.getSubModules().get(i).getDayRestriction());
                tv_month_restriction.setText("Total outlet limit for a month - "+module.getSubModules().get(i).getMonthRestriction());
            }else{
                ll_restriction.setVisibility(View.GONE);
            }

            tv_outlet_name.setText(module.getSubModules().get(i).getName());
            rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Completion is read again at tap time, so a completed sub-module does nothing
                    // when tapped.
                    if(module.getSubModules().get(subModuleIndex).getCompleteFlag() != 1){
                        activity.switchActivity(position, subModuleIndex);
                    }
                }
            });

            // The last sub-module gets no divider; with three sub-modules only rows 0 and 1 show
            // one.
            if(i == module.getSubModules().size()-1){
                view_divider.setVisibility(View.GONE);
            }
            holder.ll_dyanamic_content.addView(v);
        }
    }

    @Override
    public int getItemCount() {
        return moduleLists.size();
    }

    public class ModuleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        LinearLayout ll_dyanamic_content;
        public ModuleViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_dyanamic_content = itemView.findViewById(R.id.ll_dyanamic_content);
        }
    }
}
