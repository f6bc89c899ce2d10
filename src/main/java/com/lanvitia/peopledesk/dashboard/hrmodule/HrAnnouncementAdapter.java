/*
 * Shows dashboard announcement cards, with card widths worked out from the screen width that the
 * constructor reads once. Each bind picks one of three looks. An entry whose message is "ALL"
 * becomes a view-all tile. An entry of type "dummy" becomes a translucent placeholder. Every other
 * entry is a full card with an image, its subject, a gradient footer and a badge for unread items.
 * Clicks are handled in the view holder, which reads the item at the holder's current adapter
 * position. Each click sends the user on through ProjectUtils.redirect with the "DASHBOARD"
 * source, and full cards also log an analytics event.
 */
package com.lanvitia.peopledesk.dashboard.hrmodule;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.lanvitia.peopledesk.views.RoundRectCornerImageView;

import java.util.List;

public class HrAnnouncementAdapter extends RecyclerView.Adapter<HrAnnouncementAdapter.ModuleViewHolder> {

    private Activity context;
    private List<DashboardResult.Announcement> announcementList;
    /**
     * Screen width in pixels, read only in the constructor. Both the per-row widths in
     * onBindViewHolder and the view-all tile width in the holder constructor are derived from it,
     * so a later change in width is not picked up by this adapter.
     */
    int deviceWidth = 0;

    public HrAnnouncementAdapter(Activity context, List<DashboardResult.Announcement> announcementList) {
        this.context = context;
        this.announcementList = announcementList;
        deviceWidth = DeviceUtils.getWidth(context);

    }


    @NonNull
    @Override
    public ModuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.row_hr_announcement,
                parent,
                false);
        return new ModuleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The same list backs the click handling in ModuleViewHolder, so positions reported by the
        // holder index straight into it.
        return announcementList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleViewHolder holder, int pos) {
        DashboardResult.Announcement details = announcementList.get(pos);
        // A lone item nearly fills the screen, leaving 15dp on each side. With several items each
        // card takes 70% of the width so the next one peeks in. For example, at 1080px wide and
        // density 3 a single card is 1080 - 90 = 990px, and with several it is 1080 * 70 / 100 =
        // 756px. The multiplication runs before the integer division so the percentage is not
        // rounded to zero.
        int itemWidth;
        if (announcementList.size() == 1) {
            itemWidth = deviceWidth - (int) DeviceUtils.dp2px(context, 30);
        } else {
            itemWidth = deviceWidth * 70 / 100;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the first card gets a start margin. Every card has a 15dp end margin, so the gap
        // between neighbours is 15dp and not 30dp.
        if (pos == 0) {
            layoutParams.setMarginStart((int) DeviceUtils.dp2px(context, 15));
            layoutParams.setMarginEnd((int) DeviceUtils.dp2px(context, 15));
        } else {
            layoutParams.setMarginEnd((int) DeviceUtils.dp2px(context, 15));
        }
        // One params object is given to both the image and the details container, so the two views
        // are always the same size.
        holder.iv_announcement_hr.setLayoutParams(layoutParams);
        holder.rl_announce_details.setLayoutParams(layoutParams);
        holder.iv_announcement_hr.setRadius(40);
        // Holders are recycled, so every branch sets the visibility of all three areas and resets
        // the backgrounds. Otherwise a holder last used for a placeholder or a full card would
        // keep its old look. The view-all sentinel is recognised by its message being "ALL", not
        // by its type.
        if (details.getMessage().equals("ALL")) {
            holder.ll_announce_viewAll.setVisibility(View.VISIBLE);
            holder.rl_announce_details.setVisibility(View.GONE);
            holder.iv_announcement_hr.setVisibility(View.GONE);
            holder.rl_announce_details.setBackground(null);
            holder.tv_view_all.setText(LangUtils.getLangDataByValue("View All"));
            holder.tv_view_announcement.setText(LangUtils.getLangDataByValue("announcements"));
        } else {
            // Placeholder rows clear the title and hide the badge and footer gradient, so no text
            // from a recycled card shows through the translucent background.
            if (details.getType().equals("dummy")) {
                holder.ll_announce_viewAll.setVisibility(View.GONE);
                holder.iv_announcement_hr.setVisibility(View.GONE);
                holder.rl_announce_details.setVisibility(View.VISIBLE);
                holder.rl_announce_details.setBackground(holder.dummyDrawable);
                holder.tv_title.setText("");
                holder.tv_new.setVisibility(View.GONE);
                holder.ll_bottom.setBackground(null);
            } else {
                holder.ll_announce_viewAll.setVisibility(View.GONE);
                holder.rl_announce_details.setVisibility(View.VISIBLE);
                holder.iv_announcement_hr.setVisibility(View.VISIBLE);
                holder.rl_announce_details.setBackground(null);
                holder.ll_bottom.setBackground(holder.gd);

                // A read flag of 0 marks the announcement as unread and shows the badge. Any other
                // value hides it.
                if (details.getReadFlag() == 0) {
                    holder.tv_new.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_new.setVisibility(View.GONE);
                }

                // When the item has no image, the fallback is the default URL of the first list
                // element (index 0), not of this item. If that URL is empty too, the image is
                // hidden.
                if ((details.getAnnouncementImage()).isEmpty()) {
                    if (announcementList.get(0).getDefaultUrl().isEmpty()) {
                        holder.iv_announcement_hr.setVisibility(View.GONE);
                    } else {
                        holder.iv_announcement_hr.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(context, holder.iv_announcement_hr
                                , announcementList.get(0).getDefaultUrl(), false, false);
                    }
                } else {
                    holder.iv_announcement_hr.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(context, holder.iv_announcement_hr
                            , details.getAnnouncementImage(), false, false);
                }
                holder.tv_title.setText(details.getSubject());
            }
        }
    }

    /**
     * Handles clicks for both the view-all tile and the details card. Each holder owns its own
     * drawables, so changing one row's drawable never affects another row.
     */
    public class ModuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundRectCornerImageView iv_announcement_hr;
        TextView tv_title, tv_new;
        LinearLayout ll_bottom, ll_announce_viewAll;
        RelativeLayout rl_announce_details;
        TextView tv_view_all, tv_view_announcement;
        /**
         * Vertical gradient from transparent to mostly opaque black, used as the footer background
         * on full cards.
         */
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.TRANSPARENT, 0XCC000000});

        GradientDrawable dummyDrawable = new GradientDrawable();

        public ModuleViewHolder(View view) {
            super(view);
            iv_announcement_hr = view.findViewById(R.id.iv_announcement_hr);
            tv_new = view.findViewById(R.id.tv_new);
            tv_title = view.findViewById(R.id.tv_title);
            ll_bottom = view.findViewById(R.id.ll_bottom);
            rl_announce_details = view.findViewById(R.id.rl_announce_details);
            ll_announce_viewAll = view.findViewById(R.id.ll_announce_viewAll);
            tv_view_all = view.findViewById(R.id.tv_view_all);
            tv_view_announcement = view.findViewById(R.id.tv_view_announcement);


            // Both click targets share this single listener, and onClick tells them apart by view
            // id.
            ll_announce_viewAll.setOnClickListener(this);
            rl_announce_details.setOnClickListener(this);
            // The view-all tile is sized once here and never changed during binding. It takes 30%
            // of the screen width, for example 1080 * 30 / 100 = 324px.
            int itemWidth = deviceWidth * 30 / 100;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            ll_announce_viewAll.setLayoutParams(layoutParams);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(60);
            // Stroke width is in pixels, 2px, and the outline gives the unread badge its pill
            // shape together with the corner radius of 60.
            drawable.setStroke(2, Color.parseColor("#FACC15"));
            tv_new.setBackground(drawable);
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. Only the bottom corners are rounded to 40, matching the 40 radius set
            // on the image in onBindViewHolder.
            gd.setCornerRadii(new float[]{0, 0, 0, 0, 40, 40, 40, 40});

            dummyDrawable.setShape(GradientDrawable.RECTANGLE);
            dummyDrawable.setCornerRadius(40);
            // Rounded rectangle filled with semi-transparent white (ARGB, alpha 0x8C), used as the
            // placeholder card background.
            dummyDrawable.setColor(Color.parseColor("#8CFFFFFF"));
        }

        @Override
        public void onClick(View v) {
            // A position of -1 means the holder is not currently bound to a valid item, for
            // example during a layout change, and the click is dropped. If the view-all item has
            // an empty type, the generic "announcement" destination is opened with id 0. Otherwise
            // the item's own id, type and url are passed on.
            if (v.getId() == R.id.ll_announce_viewAll) {
                if (getAbsoluteAdapterPosition() != -1 &&
                        !announcementList.isEmpty()) {
                    if (announcementList.get(getAbsoluteAdapterPosition()).getType().isEmpty()) {
                        ProjectUtils.redirect(context, 0, 0, "announcement", "DASHBOARD");
                    } else {
                        ProjectUtils.redirect(context, 0,
                                announcementList.get(getAbsoluteAdapterPosition()).getId(),
                                announcementList.get(getAbsoluteAdapterPosition()).getType(),
                                "DASHBOARD", announcementList.get(getAbsoluteAdapterPosition()).getUrl());
                    }
                }
            } else if (v.getId() == R.id.rl_announce_details) {
                if (getAbsoluteAdapterPosition() != -1 && !announcementList.isEmpty()) {
                    // Placeholder cards ignore clicks entirely. For all other cards the analytics
                    // event is logged before the redirect, and an empty type is reported as
                    // "announcement_detail" both in the event and in the redirect target.
                    if (!announcementList.get(getAbsoluteAdapterPosition()).getType().equals("dummy")) {
                        CleverTapAnalytics.setClickAnnouncementsEvent(
                                "Dashboard",
                                announcementList.get(getAbsoluteAdapterPosition()).getSubject(),
                                announcementList.get(getAbsoluteAdapterPosition()).getType().isEmpty() ?
                                        "announcement_detail" : announcementList.get(getAbsoluteAdapterPosition()).getType()
                        );
                        if (announcementList.get(getAbsoluteAdapterPosition()).getType().isEmpty()) {
                            ProjectUtils.redirect(context, 0,
                                    announcementList.get(getAbsoluteAdapterPosition()).getId(),
                                    "announcement_detail",
                                    "DASHBOARD");
                        } else {
                            ProjectUtils.redirect(context, 0,
                                    announcementList.get(getAbsoluteAdapterPosition()).getId(),
                                    announcementList.get(getAbsoluteAdapterPosition()).getType(),
                                    "DASHBOARD", announcementList.get(getAbsoluteAdapterPosition()).getUrl());
                        }
                    }
                }
            }
        }

    }

}
