/*
 * Renders a row of quick-link tiles and lets one tile at a time expand a shared child list below
 * the row. The open tile is stored in the first list element as a one-based position.
 * onBindViewHolder reads it to style that tile, and the click listener writes it and then rebinds
 * the whole row with notifyDataSetChanged. A tile with sub-items toggles rv_group and fills it
 * with a QuickLinksGroupAdapter. A tile without sub-items goes to callClickAction, which the child
 * rows also call back into, so any action first collapses an open group.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.List;

public class QuickLinkViewAdapter extends RecyclerView.Adapter<QuickLinkViewAdapter.ExploreViewHolder> {

    private Activity activity;
    /**
     * Element 0 holds state for the whole row: getSelectedPos is the expanded tile's index plus
     * one (0 or -1 means none), and getLinesFlag sets the title height of every tile.
     */
    private List<DashboardResult.ExploreList> exploreLists;
    private HomeAdapter.IamOffcallBack iamOffcallBack;
    /**
     * The child list under this row; this adapter alone shows it, hides it and swaps in a new
     * QuickLinksGroupAdapter on each expand.
     */
    RecyclerView rv_group;
    private String mainType;
    int finalWidth;
    int singleWidth;
    /**
     * The row's position in the enclosing list, passed back through clickQuickLinks when a tile
     * expands.
     */
    int mainPosition;

    public QuickLinkViewAdapter(Activity activity, List<DashboardResult.ExploreList> quickLinks, String mainType, RecyclerView rv_group, int mainPosition, HomeAdapter.IamOffcallBack iamOffcallBack){

        this.activity = activity;
        this.exploreLists = quickLinks;
        this.rv_group = rv_group;
        this.iamOffcallBack = iamOffcallBack;
        this.mainType = mainType;
        this.mainPosition = mainPosition;

        // With a 1080 px screen, singleWidth is 270, and finalWidth is (1080 + 67) / 4 = 286, so
        // four tiles take 1144 px and exceed the screen width.
        int width = DeviceUtils.getWidth(activity);
        singleWidth = width / 4;
        finalWidth = (singleWidth * 4) + (singleWidth / 4);
        finalWidth = finalWidth / 4;
    }

    @NonNull
    @Override
    public ExploreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_sub_exploremenu, parent, false);
        return new ExploreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreViewHolder holder, int position) {

        DashboardResult.ExploreList dashboard = exploreLists.get(position);

        // The expanded tile gets a tab look, with top corners rounded and the page background
        // colour, so it joins the open group beneath it; its icon becomes a raised white circle.
        if(exploreLists.size() > 0 && (exploreLists.get(0).getSelectedPos() > 0 && position == (exploreLists.get(0).getSelectedPos() - 1))) {
            GradientDrawable shape_rect = new GradientDrawable();
            shape_rect.setShape(GradientDrawable.RECTANGLE);
            // The radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top
            // two corners are rounded.
            shape_rect.setCornerRadii(new float[] { 30, 30, 30, 30, 0, 0, 0, 0 });
            shape_rect.setColor(ContextCompat.getColor(activity, R.color.app_activity_background));
            holder.rl_parent.setBackground(shape_rect);

            GradientDrawable shape_circle = new GradientDrawable();
            shape_circle.setShape(GradientDrawable.OVAL);
            shape_circle.setColor(ContextCompat.getColor(activity, R.color.white));
            holder.ll_icon.setBackground(shape_circle);
            holder.ll_icon.setElevation(3);
            holder.tv_count.setElevation(4);

        }else{
            // Both branches set every background and elevation, because a recycled holder may
            // still carry the expanded style from another position.
            GradientDrawable shape_rect = new GradientDrawable();
            shape_rect.setShape(GradientDrawable.RECTANGLE);
            shape_rect.setCornerRadius( 30 );
            shape_rect.setColor(ContextCompat.getColor(activity, R.color.white));
            holder.rl_parent.setBackground(shape_rect);

            GradientDrawable shape_circle = new GradientDrawable();
            shape_circle.setShape(GradientDrawable.OVAL);
            shape_circle.setColor(ContextCompat.getColor(activity, R.color.revamp_green_shadow));
            holder.ll_icon.setBackground(shape_circle);
            holder.ll_icon.setElevation(0);
            holder.tv_count.setElevation(0);
        }

        // Tiles are narrower than a quarter-screen only when there are more than four of them;
        // with four or fewer, each takes exactly a quarter.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( (exploreLists.size() > 4) ? finalWidth : singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.linear_menu1.setLayoutParams(layoutParams);

        // The count badge is shown whenever the highlight value is positive; the count text itself
        // is not set here.
        if(dashboard.getHighlight()>0)
            holder.tv_count.setVisibility(View.VISIBLE);
        else
            holder.tv_count.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.tv_title.getLayoutParams();

        // The flag is read from the first item for every tile, so all titles in the row share one
        // minimum height and bottom margin.
        if (exploreLists.get(0).getLinesFlag()) {
            holder.tv_title.setMinLines(2);
            params.bottomMargin = (int) DeviceUtils.dp2px(activity, 5);
        } else {
            holder.tv_title.setMinLines(1);
            params.bottomMargin = (int) DeviceUtils.dp2px(activity, 10);
        }
        holder.tv_title.setLayoutParams(params);

        ImageUtils.loadImage(activity, holder.iv_icon, dashboard.getIcon(), false, false);
        holder.tv_title.setText(dashboard.getTitle());
        // The position is read again with getAdapterPosition at click time, because the bound
        // position can be stale after the notifyDataSetChanged calls below.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dashboard.getItem().size() > 0){
                    if ((exploreLists.get(0).getSelectedPos() > 0 && holder.getAdapterPosition() == (exploreLists.get(0).getSelectedPos()-1))) {
                        // Tapping the open tile again collapses it: -1 clears the selection, and
                        // the rebind restores the plain style.
                        exploreLists.get(0).setSelectedPos(-1);
                        notifyDataSetChanged();
                        rv_group.setVisibility(View.GONE);
                    }else{

                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scale_expand);
                        rv_group.startAnimation(animation);
                        // Stored one-based, so the first tile is saved as 1 and the value 0 can
                        // never mean tile 0.
                        exploreLists.get(0).setSelectedPos(holder.getAdapterPosition() + 1);
                        notifyDataSetChanged();

                        iamOffcallBack.clickQuickLinks(mainPosition);

                        // For a surveys tile, each child is retyped to "survey", so a child tap
                        // redirects as a single survey while the group keeps "surveys" for its
                        // view-all action.
                        if(dashboard.getType().equals("surveys")) {
                            List<DashboardResult.ExploreList> survey_list = dashboard.getItem();
                            for (DashboardResult.ExploreList exploreList : survey_list) {
                                exploreList.setType("survey");
                            }
                        }
                        // Passing this adapter lets child taps reach callClickAction, which also
                        // collapses this row.
                        QuickLinksGroupAdapter quickLinksGroupAdapter = new QuickLinksGroupAdapter(activity, dashboard.getType(), dashboard.getViewAll(), QuickLinkViewAdapter.this, dashboard.getItem());
                        rv_group.setAdapter(quickLinksGroupAdapter);
                        rv_group.setVisibility(View.VISIBLE);
                    }
                }else {
                    callClickAction(dashboard);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return exploreLists.size();
    }

    class ExploreViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_count;
        RelativeLayout rl_parent;
        ImageView iv_icon;
        LinearLayout ll_icon, linear_menu1;

        public ExploreViewHolder(View itemView) {
            super(itemView);

            linear_menu1 = itemView.findViewById(R.id.linear_menu1);
            tv_count = itemView.findViewById(R.id.tv_count);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_icon = itemView.findViewById(R.id.ll_icon);


            // Default icon and badge circles are set once per holder; onBindViewHolder later
            // replaces the icon background on every bind.
            GradientDrawable shape_circle = new GradientDrawable();
            shape_circle.setShape(GradientDrawable.OVAL);
            shape_circle.setColor(ContextCompat.getColor(activity, R.color.revamp_green_shadow));
            ll_icon.setBackground(shape_circle);

            GradientDrawable shape_circle_red = new GradientDrawable();
            shape_circle_red.setShape(GradientDrawable.OVAL);
            shape_circle_red.setColor(ContextCompat.getColor(activity, R.color.new_EC5A46));
            tv_count.setBackground(shape_circle_red);


        }
    }


    /**
     * Runs the action for a tile or child item. It first collapses any open group, then does
     * nothing if the type is empty. If check-in is blocked, it shows the prompt message in a
     * one-button dialog. Otherwise it logs analytics and either opens the help desk through the
     * callback or redirects by type.
     */
    public void callClickAction(DashboardResult.ExploreList dashboard){

        // The collapse happens even when the call comes from a child row, so choosing a child item
        // closes the group it sits in.
        if(exploreLists.get(0).getSelectedPos() > 0) {
            exploreLists.get(0).setSelectedPos(-1);
            notifyDataSetChanged();
            rv_group.setVisibility(View.GONE);
        }

        if(!dashboard.getType().isEmpty()){

            if(dashboard.getBlockCheckin()){
                CommonCustomDialog commonCustomDialog = new CommonCustomDialog(activity, null, "", dashboard.getPromptMessage(), "OK_ACTION_BLUE", false, "Ok", "",
                        new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int whichClicked) {
                                dialog.dismiss();
                            }
                        });
                commonCustomDialog.setCancelable(true);
                commonCustomDialog.show();
            }else {
                // The Firebase event records type and title before any branching, so help desk and
                // every redirect type are all logged.
                Bundle fireProps = new Bundle();
                fireProps.putString("Type", dashboard.getType());
                fireProps.putString("Title", dashboard.getTitle());
                FBAnalytics.setEventProperty(activity, "quick_links", fireProps);
                FBAnalytics.setEventClickAction(activity, dashboard.getType(), "quick_links");

                switch (dashboard.getType()) {
                    case "help_desk":
                        // Help desk is logged as "popup" rather than "click" and is handled by the
                        // callback instead of ProjectUtils.redirect.
                        ProjectUtils.callEventLog(activity, mainType, dashboard.getType(), "", "popup");
                        iamOffcallBack.callHelpDesk(dashboard, mainType);
                        break;
                    default:
                        ProjectUtils.callEventLog(activity, mainType, dashboard.getType(), "", "click");
                        // Attendance gets an extra CleverTap event on top of the generic
                        // quick-links event below.
                        if ("attendance".equals(dashboard.getType())) {
                            CleverTapAnalytics.setClickAttendanceEvent("Dashboard");
                        }
                        CleverTapAnalytics.setQuickLinksEvent(dashboard.getType());
                        // Redirect receives the id, type, url, option type and title, tagged with
                        // source "QUICKLINKS".
                        ProjectUtils.redirect(activity, 0, dashboard.getId(), dashboard.getType(), "QUICKLINKS", dashboard.getUrl(), dashboard.getOptionType(), dashboard.getTitle());
                        break;
                }
            }
        }
    }

}
