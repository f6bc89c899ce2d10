/*
 * Binds the dashboard's explore or quick-link list into tiles, each showing an icon and a
 * localized title. Tile width comes from the screen width, measured once in the constructor.
 * Tapping a tile with a non-empty type records analytics events. A "help_desk" tile is handed to
 * the IamOffcallBack callback together with mainType; every other type is passed to
 * ProjectUtils.redirect with the tile's URL.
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
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.List;

public class ExplorGridView extends RecyclerView.Adapter<ExplorGridView.ExploreViewHolder> {

    private Activity activity;
    private List<DashboardResult.ExploreList> exploreLists;

    private HomeAdapter.IamOffcallBack iamOffcallBack;
    private String mainType;
    /**
     * Both widths are computed once from the screen width at construction, so a later change in
     * screen width is not reflected until a new adapter is built.
     */
    int finalWidth, singleWidth;

    public ExplorGridView(Activity activity, List<DashboardResult.ExploreList> exploreLists, String mainType, HomeAdapter.IamOffcallBack iamOffcallBack) {
        this.activity = activity;
        this.exploreLists = exploreLists;
        this.iamOffcallBack = iamOffcallBack;
        this.mainType = mainType;
        // Example on a 1080 px screen: a quarter is 270, so singleWidth is 270. finalWidth is
        // (270*4 + 270/2) / 5 = 1215 / 5 = 243, which makes tiles narrower when there are more
        // than four. All of this is integer division, so fractions are truncated.
        int quarterWidth = DeviceUtils.getWidth(activity) / 4;
        singleWidth = quarterWidth;
        finalWidth = quarterWidth * 4 + quarterWidth / 2;
        finalWidth = finalWidth / 5;
    }

    @Override
    public ExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_sub_exploremenu, parent, false);
        return new ExploreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExploreViewHolder holder, int position) {
        DashboardResult.ExploreList dashboard = exploreLists.get(position);

        // Four or fewer items get a quarter of the screen each; five or more get the narrower
        // finalWidth.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(exploreLists.size() > 4 ? finalWidth : singleWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.linear_menu1.setLayoutParams(params);

        ImageUtils.loadImage(activity, holder.iv_icon, dashboard.getIcon(), false, false);
        // The title shown is passed through LangUtils.checkLangKey, while the analytics bundle
        // below records the raw title from the model.
        holder.tv_title.setText(LangUtils.checkLangKey(activity, dashboard.getTitle()));

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tile whose type is empty does nothing on tap. A null type would throw here, so
                // the model must supply a non-null string.
                if (!dashboard.getType().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", dashboard.getType());
                    bundle.putString("Title", dashboard.getTitle());
                    // These two Firebase events fire for every typed tile before the switch, so
                    // help_desk taps are counted as well.
                    FBAnalytics.setEventProperty(activity, "quick_links", bundle);
                    FBAnalytics.setEventClickAction(activity, dashboard.getType(), "quick_links");

                    switch (dashboard.getType()) {
                        case "help_desk":
                            // Help desk is logged with the "popup" action, and the callback
                            // receives both the tile and the list's mainType, so the host decides
                            // what to show.
                            ProjectUtils.callEventLog(activity, mainType, dashboard.getType(), "", "popup");
                            iamOffcallBack.callHelpDesk(dashboard, mainType);
                            break;
                        default:
                            // All other types are logged as "click". Attendance tiles also send a
                            // CleverTap attendance event with "Dashboard" as the source, and then
                            // redirect with "QUICKLINKS" as the origin and the tile's URL.
                            ProjectUtils.callEventLog(activity, mainType, dashboard.getType(), "", "click");
                            if ("attendance".equals(dashboard.getType()))
                                CleverTapAnalytics.setClickAttendanceEvent("Dashboard");
                            CleverTapAnalytics.setQuickLinksEvent(dashboard.getType());
                            ProjectUtils.redirect(activity, 0, 0, dashboard.getType(), "QUICKLINKS", dashboard.getUrl());
                            break;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return exploreLists.size();
    }

    /**
     * The holder caches its four views once per inflated row so onBindViewHolder can resize and
     * fill them without repeated lookups.
     */
    class ExploreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_menu1;
        RelativeLayout rl_parent;
        ImageView iv_icon;
        TextView tv_title;

        public ExploreViewHolder(View itemView) {
            super(itemView);
            linear_menu1 = (LinearLayout) itemView.findViewById(R.id.linear_menu1);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(com.inedgenxt.R.id.tv_title);
        }
    }
}
