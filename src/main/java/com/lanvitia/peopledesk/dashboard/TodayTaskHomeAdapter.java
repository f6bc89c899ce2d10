/*
 * Renders a dashboard section's explore entries as tappable cards and reports taps back to the
 * dashboard. The constructor takes the entry list from the section's Dashboard data. Each bound
 * row shows either a digital-supervisor alertness badge or an icon with a description, depending
 * on the entry's type. A tap on a card goes through the RevampDashboardCallBack with the section
 * data, the entry, the section index and the row index, tagged "TODAY_TASK".
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.hrmodule.RevampDashboardCallBack;
import com.lanvitia.peopledesk.databinding.RowHomeTodayTaskInnerBinding;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class TodayTaskHomeAdapter extends RecyclerView.Adapter<TodayTaskHomeAdapter.ModuleViewHolder> {

    private Activity context;
    /**
     * Taken from mainData at construction; its size drives getItemCount and its entries are looked
     * up by position on bind and on click.
     */
    private List<DashboardResult.ExploreList> taskList;
    RevampDashboardCallBack revampDashboardCallBack;
    Dashboard mainData;
    /**
     * Index of this section within the dashboard's outer list, passed unchanged on every click.
     */
    int mainPosition;

    public TodayTaskHomeAdapter(DashboardActivity dashboardActivity, Dashboard mainData, int mainpostion, RevampDashboardCallBack revampDashboardCallBack) {
        this.context = dashboardActivity;
        this.mainData = mainData;
        this.mainPosition = mainpostion;
        this.revampDashboardCallBack = revampDashboardCallBack;
        this.taskList = this.mainData.getExploreList();
    }

    @Override
    public TodayTaskHomeAdapter.ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowHomeTodayTaskInnerBinding binding;
        binding = RowHomeTodayTaskInnerBinding.inflate(LayoutInflater.from(context), parent, false);
        return new TodayTaskHomeAdapter.ModuleViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.taskList.size();
    }

    @Override
    public void onBindViewHolder(TodayTaskHomeAdapter.ModuleViewHolder holder, int position) {
        holder.binding.tvTitle.setText(this.taskList.get(position).getTitle());

        // Entries typed "digital_supervisor" swap the icon for a badge holding the alertness
        // percentage, so 72 is shown as "72%"; every other type shows the icon and the plain
        // description.
        if (taskList.get(position).getType().equals("digital_supervisor")) {
            holder.binding.llDsParent.setVisibility(View.VISIBLE);
            holder.binding.ivIcon.setVisibility(View.GONE);
            holder.binding.tvDescription.setText(taskList.get(position).getAlertnessText());
            holder.binding.tvDsCount.setText(taskList.get(position).getAlertnessPercentage().toString() + "%");
            holder.binding.tvDsCount.setTextColor(Color.WHITE);

            // An empty alertness colour leaves the badge background and description colour as they
            // were. Otherwise a leading "#" is added when absent, so "1A2B3C" is parsed as
            // "#1A2B3C", the form Color.parseColor expects.
            if (!taskList.get(position).getAlertnessColor().isEmpty()) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(Color.parseColor(taskList.get(position).getAlertnessColor().contains("#") ? taskList.get(position).getAlertnessColor() : "#" + taskList.get(position).getAlertnessColor()));
                holder.binding.llDsParent.setBackground(drawable);
                holder.binding.tvDescription.setTextColor(Color.parseColor(taskList.get(position).getAlertnessColor().contains("#") ? taskList.get(position).getAlertnessColor() : "#" + taskList.get(position).getAlertnessColor()));
            }


        } else {
            holder.binding.llDsParent.setVisibility(View.GONE);
            holder.binding.ivIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.binding.ivIcon, this.taskList.get(position).getIcon(), false, false);
            holder.binding.tvDescription.setText(this.taskList.get(position).getDescription());
            // The text colour is reset here because a recycled holder may still carry the
            // alertness colour from an earlier digital-supervisor row.
            holder.binding.tvDescription.setTextColor(ContextCompat.getColor(context, R.color.app_text));
        }
        if (taskList.get(position).getType().isEmpty()) {
            holder.binding.ivArrow.setVisibility(View.GONE);
        } else {
            holder.binding.ivArrow.setVisibility(View.VISIBLE);
        }


        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        int margin = (int) DeviceUtils.dp2px(context, 15f);
        int topBottomMargin = (int) DeviceUtils.dp2px(context, 3f);
        // A single card gets the 15dp margin on both sides. With several cards only the start
        // margin is set and the end margin stays zero. For instance, if dp2px turns 15dp into
        // 45px, a lone card gets 45px on the left and on the right.
        if (taskList.size() == 1) {
            params.setMargins(margin, topBottomMargin, margin, topBottomMargin);
        } else {
            params.setMargins((int) margin, topBottomMargin, 0, topBottomMargin);
        }

        holder.binding.llInnerParent.setLayoutParams(params);
    }

    public class ModuleViewHolder extends RecyclerView.ViewHolder {

        RowHomeTodayTaskInnerBinding binding;

        public ModuleViewHolder(RowHomeTodayTaskInnerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The white rounded-rectangle background is built once per holder rather than on every
            // bind, since it does not depend on the row's data.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(ContextCompat.getColor(context, R.color.white));
            drawable.setCornerRadius(30f);
            binding.llInnerParent.setBackground(drawable);
            binding.llInnerParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder reports NO_POSITION while it is not bound to a current item, such
                    // as during a removal, so the tap is ignored.
                    if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    if (!taskList.isEmpty()) {
                        revampDashboardCallBack.onActionCall(mainData, taskList.get(getAbsoluteAdapterPosition()), mainPosition, getAbsoluteAdapterPosition(), "TODAY_TASK");
                    }
                }
            });
        }

    }
}
