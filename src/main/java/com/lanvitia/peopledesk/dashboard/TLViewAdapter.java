/*
 * Shows a strip of explore tiles, one rounded white card per ExploreList item, each with an icon,
 * a title and a badge. Tile width is worked out once in the constructor from the screen width. A
 * tap goes through callClickAction: an item with an empty type does nothing, a blocked item only
 * shows its prompt in a dialog, "help_desk" is logged and handed to the IamOffcallBack from the
 * caller, and any other type is logged and redirected with source "TL_ACTIVITIES".
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.List;

public class TLViewAdapter extends RecyclerView.Adapter<TLViewAdapter.ExploreViewHolder> {
    private List<DashboardResult.ExploreList> exploreLists;
    private Activity activity;
    int singleWidth, finalWidth;
    private String mainType;
    /**
     * This receives the help desk taps, together with the mainType passed in here.
     */
    private HomeAdapter.IamOffcallBack iamOffcallBack;
    public TLViewAdapter(Activity activity, List<DashboardResult.ExploreList> explore, String mainType, HomeAdapter.IamOffcallBack iamOffcallBack) {
        this.activity = activity;
        this.exploreLists = explore;
        this.iamOffcallBack = iamOffcallBack;
        this.mainType = mainType;
        // On a 1080 px wide screen: 1080 / 3 = 360, then 360 * 3 + 180 = 1260, and 1260 / 4 = 315.
        // Both width fields end holding this value, so tiles get the same width for any list size.
        singleWidth = DeviceUtils.getWidth(activity) / 3;
        finalWidth = singleWidth * 3 + ((singleWidth) / 2);
        finalWidth = finalWidth / 4;
        singleWidth = finalWidth;
    }

    @Override
    public ExploreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_my_team, parent, false);
        return new ExploreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExploreViewHolder holder, int position) {
        DashboardResult.ExploreList dashboard = exploreLists.get(position);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(30);
        shape.setColor(ContextCompat.getColor(activity, R.color.white));
        // The border is a 1 px divider-coloured line around the white card.
        shape.setStroke(1, ContextCompat.getColor(activity, R.color.revamp_divider));
        holder.rl_parent.setBackground(shape);
        holder.rl_parent.setElevation(3.0f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((exploreLists.size() > 3) ? finalWidth : singleWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are 10 dp converted to pixels on the top, left and bottom only, so the gap
        // between tiles comes from each tile's left margin.
        lp.topMargin = NativeUtils.convertDpToPx(activity, 10);
        lp.leftMargin = NativeUtils.convertDpToPx(activity, 10);
        lp.bottomMargin = NativeUtils.convertDpToPx(activity, 10);
        holder.linear_menu1.setLayoutParams(lp);
        // The badge appears only for a positive highlight value, and this bind sets its visibility
        // only, not its text.
        if (dashboard.getHighlight() > 0) {
            holder.tv_count.setVisibility(View.VISIBLE);
        } else {
            holder.tv_count.setVisibility(View.GONE);
        }

        ImageUtils.loadImage(activity, holder.iv_icon, dashboard.getIcon(), false, false);
        holder.tv_title.setText(dashboard.getTitle());

        // The listener is replaced on every bind, so a recycled holder always acts on the item it
        // currently shows.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callClickAction(dashboard);
            }
        });
    }

    public void callClickAction(DashboardResult.ExploreList explore) {
        // An empty type makes the tap a no-op, with no dialog, log or redirect.
        if (!explore.getType().isEmpty()) {
            // The block check comes before the type switch, so a blocked "help_desk" item also
            // just shows the prompt.
            if (explore.getBlockCheckin()) {
                // The dialog has a single "Ok" button that only dismisses it.
                CommonCustomDialog ccd = new CommonCustomDialog(activity, null, "", explore.getPromptMessage(), "OK_ACTION_BLUE", false, "Ok", "", new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                ccd.setCancelable(true);
                ccd.show();
            } else {
                switch (explore.getType()) {
                    case "help_desk": {
                        // Help desk taps are logged with the action "popup" instead of "click".
                        ProjectUtils.callEventLog(activity, mainType, explore.getType(), "", "popup");
                        iamOffcallBack.callHelpDesk(explore,mainType);
                    }
                    break;
                    default: {
                        ProjectUtils.callEventLog(activity, mainType, explore.getType(), "", "click");
                        // Attendance tiles send one extra analytics event before the redirect.
                        if ("attendance".equals(explore.getType())){
                            CleverTapAnalytics.setClickAttendanceEvent("Dashboard");
                        }
                        // Both ids are passed as 0, so the type, URL, option type and title carry
                        // the target.
                        ProjectUtils.redirect(activity, 0, 0, explore.getType(), "TL_ACTIVITIES", explore.getUrl(),explore.getOptionType(),explore.getTitle());
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return exploreLists.size();
    }

    class ExploreViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_menu1, ll_icon;
        RelativeLayout rl_parent;
        TextView tv_count;
        ImageView iv_icon;
        TextView tv_title;

        public ExploreViewHolder(View itemView) {
            super(itemView);
            linear_menu1 = itemView.findViewById(R.id.linear_menu1);
            tv_count = itemView.findViewById(R.id.tv_count);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_icon = itemView.findViewById(R.id.ll_icon);
            // These backgrounds are the same for every item, so they are set once when the holder
            // is created rather than on each bind.
            GradientDrawable shape1 = new GradientDrawable();
            shape1.setShape(GradientDrawable.OVAL);
            shape1.setColor(ContextCompat.getColor(activity, R.color.revamp_green_shadow));
            ll_icon.setBackground(shape1);
            GradientDrawable shape12 = new GradientDrawable();
            shape12.setShape(GradientDrawable.OVAL);
            shape12.setColor(ContextCompat.getColor(activity, R.color.new_EC5A46));
            tv_count.setBackground(shape12);
        }
    }
}
