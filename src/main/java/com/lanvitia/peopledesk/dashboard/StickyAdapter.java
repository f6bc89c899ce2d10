/*
 * Drives an endless sticky bar. getItemCount reports Integer.MAX_VALUE, and getActualPosition
 * folds each adapter position back onto the shared sticky list with a modulo, so the items repeat
 * in order. Each bound row shows the item's icon, its localized title and a pill-shaped background
 * in the item's colour. Each row also holds its own StickyIndicatorAdapter over the same list, and
 * StickyAdapter tells it which dot to highlight by writing the current index into the first item's
 * selected flag. A tap logs the item to several analytics helpers and then redirects by the item's
 * action type, id and URL.
 */
package com.lanvitia.peopledesk.dashboard;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.List;

public class StickyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The row indicator adapters are built on this same list object, so they see the selected flag
     * stored on item 0.
     */
    List<DashboardResult.Sticky> stickyList;
    DashboardActivity dashboardActivity;
    OnItemRecycleViewClickListener clickListener;

    public StickyAdapter(DashboardActivity dashboardActivity, List<DashboardResult.Sticky> stickyList) {
        this.dashboardActivity = dashboardActivity;
        this.stickyList = stickyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(dashboardActivity);
        View rowView = inflater.inflate(R.layout.row_w_sticky, parent, false);
        return new SingleViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
        // The count never drops to zero, so an empty list still gets bind calls; they leave the
        // row untouched because the modulo in getActualPosition would divide by zero.
        if (stickyList.size() > 0) {
            // With three stickies, position 7 maps to 7 % 3 = 1, so the row shows the second item.
            int firstPosition = getActualPosition(position);
            ImageUtils.loadImage(dashboardActivity, singleViewHolder.iv_icon, stickyList.get(firstPosition).getIcon(), false, true);
            singleViewHolder.tv_title.setText(LangUtils.checkLangKey(dashboardActivity, stickyList.get(firstPosition).getTitle()));
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // The radius is in pixels, so 90 rounds both ends fully on rows up to 180 px tall.
            shape.setCornerRadius(90);
            // The stored colour carries no '#', so it is prepended before parsing, and an empty
            // value falls back to a fixed dark colour.
            if (!stickyList.get(firstPosition).getBackgroundColor().isEmpty()) {
                shape.setColor(Color.parseColor("#" + stickyList.get(firstPosition).getBackgroundColor()));
            } else {
                shape.setColor(Color.parseColor("#252C41"));
            }
            holder.itemView.setBackground(shape);
            // A single sticky has nothing to page between, so its indicator row is hidden.
            if (stickyList.size() > 1) {
                singleViewHolder.rv_indicator.setVisibility(View.VISIBLE);
                // The flag must be set before notifyDataSetChanged, because the indicator adapter
                // reads it from item 0 when it rebinds.
                stickyList.get(0).setSelectedFlag(firstPosition);
                singleViewHolder.stickyIndicatorAdapter.notifyDataSetChanged();
            } else {
                singleViewHolder.rv_indicator.setVisibility(View.GONE);
            }
        }
    }

    // Maps the endless adapter position back onto the sticky list
    private int getActualPosition(int position) {
        // Positions below the list size already match their item and pass through unchanged.
        int firstPosition = position;
        if (position >= stickyList.size()) {
            firstPosition = position % stickyList.size();
        }
        return firstPosition;
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    // Effectively endless so the sticky bar can keep scrolling around
    @Override
    public int getItemCount() {
        // The count does not depend on the list size, so even an empty list reports this many
        // rows.
        return Integer.MAX_VALUE;
    }

    class SingleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_icon;
        TextView tv_title;
        RecyclerView rv_indicator;
        StickyIndicatorAdapter stickyIndicatorAdapter;
        LinearLayout ll_icon;

        SingleViewHolder(final View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rv_indicator = (RecyclerView) itemView.findViewById(R.id.rv_indicator);
            ll_icon = (LinearLayout) itemView.findViewById(R.id.ll_icon);
            // Each row lays out its own dot list horizontally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dashboardActivity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            rv_indicator.setLayoutManager(linearLayoutManager);
            rv_indicator.setItemAnimator(new DefaultItemAnimator());
            stickyIndicatorAdapter = new StickyIndicatorAdapter(dashboardActivity, stickyList);
            rv_indicator.setAdapter(stickyIndicatorAdapter);
            // The whole row is the tap target, and onClick below handles it.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Returning here keeps getActualPosition from taking a modulo by zero.
            if (stickyList.size() == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            // Each field goes through getActualPosition(getAdapterPosition()), so a tap on any
            // repeat of an item reads the same list entry the bind showed.
            bundle.putString("Type", stickyList.get(getActualPosition(getAdapterPosition())).getActionType());
            String stickyName = stickyList.get(getActualPosition(getAdapterPosition())).getStickyName();
            bundle.putString("Name", stickyName);
            bundle.putString("Id", String.valueOf(stickyList.get(getActualPosition(getAdapterPosition())).getId()));
            bundle.putString("ActionId", String.valueOf(stickyList.get(getActualPosition(getAdapterPosition())).getActionId()));
            bundle.putString("Url", stickyList.get(getActualPosition(getAdapterPosition())).getActionUrl());
            bundle.putString("Title", stickyList.get(getActualPosition(getAdapterPosition())).getTitle());
            // The bundle goes out as the "sticky_bar" event properties, and the click action, the
            // analytics event and the event log follow.
            FBAnalytics.setEventProperty(dashboardActivity, "sticky_bar", bundle);
            FBAnalytics.setEventClickAction(dashboardActivity, stickyList.get(getActualPosition(getAdapterPosition())).getActionType(), "sticky_bar");
            CleverTapAnalytics.setStickyBarClickedEvent(stickyList.get(getActualPosition(getAdapterPosition())).getTitle(), stickyList.get(getActualPosition(getAdapterPosition())).getActionType());
            ProjectUtils.callEventLog(dashboardActivity, "sticky", stickyList.get(getActualPosition(getAdapterPosition())).getActionType(), stickyList.get(getActualPosition(getAdapterPosition())).getActionId() + "", "click");
            // Navigation runs last, after all logging, and passes "STICKYBAR" as the source with
            // the item's action id, type and URL.
            ProjectUtils.redirect(dashboardActivity, 0, stickyList.get(getActualPosition(getAdapterPosition())).getActionId(), stickyList.get(getActualPosition(getAdapterPosition())).getActionType(), "STICKYBAR", stickyList.get(getActualPosition(getAdapterPosition())).getActionUrl());
        }
    }
}
