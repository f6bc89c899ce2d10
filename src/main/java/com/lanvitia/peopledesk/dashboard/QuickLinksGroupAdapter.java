/*
 * Lists the sub-items of one expanded quick-link tile inside the parent row's shared RecyclerView.
 * Binding sets each row's icon and translated title, hides the icon slot when no icon URL is given
 * and, for surveys, shows a view-all button on the last row. When the parent adapter is set, taps
 * go back to its callClickAction, which collapses the group and runs the item's action.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;

import java.util.List;

public class QuickLinksGroupAdapter extends RecyclerView.Adapter<QuickLinksGroupAdapter.GroupViewHolder> {

    private Activity activity;
    private List<DashboardResult.ExploreList> exploreLists;
    QuickLinkViewAdapter quickLinkViewAdapter;
    private String type;
    /**
     * Compared with 1 to decide whether the surveys group gets a view-all button.
     */
    private Integer viewAll;

    public QuickLinksGroupAdapter(Activity activity, String type, Integer viewAll, QuickLinkViewAdapter quickLinkViewAdapter, List<DashboardResult.ExploreList> exploreLists){

        this.activity = activity;
        this.exploreLists = exploreLists;
        this.type = type;
        this.viewAll = viewAll;
        this.quickLinkViewAdapter = quickLinkViewAdapter;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quick_links_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {

        DashboardResult.ExploreList dashboard = exploreLists.get(position);

        ImageUtils.loadImage(activity, holder.iv_icon, dashboard.getIcon(), false, false);
        // The title is passed through LangUtils.checkLangKey, so the server title may be a
        // language key rather than display text.
        holder.tv_title.setText(LangUtils.checkLangKey(activity, dashboard.getTitle()));

        // With no icon, the slot becomes an invisible 1 dp by 48 dp placeholder, which keeps the
        // row height while giving up the icon's width.
        if(dashboard.getIcon().isEmpty()){
            holder.ll_icon.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DeviceUtils.dp2px(activity, 1) , (int) DeviceUtils.dp2px(activity, 48));
            holder.ll_icon.setLayoutParams(layoutParams);
        }else{
            holder.ll_icon.setVisibility(View.VISIBLE);
            // The original params captured in the holder are restored here, or a recycled row that
            // once had no icon would keep the 1 dp width.
            holder.ll_icon.setLayoutParams(holder.ll_icon_params);
        }

        // Only the surveys group touches the view-all visibility; for other types it stays as the
        // layout declares.
        if(type.equals("surveys")) {
            // The button appears just under the last row, so a three-item group with viewAll 1
            // shows it at position 2 only.
            if((position == (exploreLists.size() - 1)) && viewAll == 1) {
                holder.ll_view_all.setVisibility(View.VISIBLE);
            }else{
                holder.ll_view_all.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return exploreLists.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_icon, ll_view_all, ll_data;
        /**
         * Saved before any bind changes them, so the full icon size can be put back on recycled
         * rows.
         */
        ViewGroup.LayoutParams ll_icon_params;
        ImageView iv_icon;
        TextView tv_title;

        public GroupViewHolder(View itemView) {
            super(itemView);

            ll_data = itemView.findViewById(R.id.ll_data);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_icon = itemView.findViewById(R.id.ll_icon);
            ll_icon_params = ll_icon.getLayoutParams();
            ll_view_all = itemView.findViewById(R.id.ll_view_all);

            GradientDrawable shape_circle = new GradientDrawable();
            shape_circle.setShape(GradientDrawable.OVAL);
            shape_circle.setColor(ContextCompat.getColor(activity, R.color.revamp_green_shadow));
            ll_icon.setBackground(shape_circle);

            GradientDrawable shape_rect = new GradientDrawable();
            shape_rect.setShape(GradientDrawable.RECTANGLE);
            shape_rect.setCornerRadius( 60 );
            shape_rect.setColor(Color.parseColor("#CCEEFCF7"));
            ll_view_all.setBackground(shape_rect);

            // The item is looked up by getAdapterPosition at tap time, not by the position
            // captured at bind.
            ll_data.setOnClickListener(view -> {
                if(quickLinkViewAdapter != null)
                    quickLinkViewAdapter.callClickAction(exploreLists.get(getAdapterPosition()));
            });
            ll_view_all.setOnClickListener(view -> {
                // A fresh ExploreList carrying only the group type (for example "surveys") is
                // sent, so callClickAction takes its redirect path for the whole category.
                DashboardResult dashboardResult = new DashboardResult();
                DashboardResult.ExploreList exploreList = dashboardResult.new ExploreList();
                exploreList.setType(type);
                if(quickLinkViewAdapter != null)
                    quickLinkViewAdapter.callClickAction(exploreList);
            });
        }
    }

}
