/*
 * Draws one dot per sticky item inside each sticky row. The selected index is not kept here: it is
 * read on every bind from the first list item's selected flag, which StickyAdapter writes before
 * calling notifyDataSetChanged. The dot at that index becomes a white rounded bar in ll_indicator,
 * and every other dot becomes a white oval in ll_indicator_circle. Each dot shows only one of the
 * two views at a time.
 */
package com.lanvitia.peopledesk.dashboard;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;

import java.util.List;

public class StickyIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<DashboardResult.Sticky> stickyList;
    DashboardActivity dashboardActivity;
    int mainPos=-1;
    public StickyIndicatorAdapter(DashboardActivity dashboardActivity, List<DashboardResult.Sticky> stickyList) {
        this.dashboardActivity = dashboardActivity;
        this.stickyList = stickyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(dashboardActivity);
        View rowView = inflater.inflate(R.layout.row_w_sticky_indicator, parent, false);
        return new SingleViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // This drawable is only used in the oval branch.
       GradientDrawable shape =  new GradientDrawable();
        final SingleViewHolder singleViewHolder = (SingleViewHolder) holder;
        // The bar view is shown first, and the else branch hides it again for unselected dots.
        singleViewHolder.ll_indicator.setVisibility(View.VISIBLE);
        if (stickyList.size()>0){
            // The selected index is stored on the first sticky item
            if (position==stickyList.get(0).getSelectedFlag()){
                GradientDrawable shape1 =  new GradientDrawable();
                shape1.setShape(GradientDrawable.RECTANGLE);
                // The radius is in pixels and gives the selected dot softened corners.
                shape1.setCornerRadius(12);
                shape1.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
                singleViewHolder.ll_indicator.setBackground(shape1);
                singleViewHolder.ll_indicator.setVisibility(View.VISIBLE);
                singleViewHolder.ll_indicator_circle.setVisibility(View.GONE);
            }else{
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
                singleViewHolder.ll_indicator_circle.setBackground(shape);
                singleViewHolder.ll_indicator.setVisibility(View.GONE);
                singleViewHolder.ll_indicator_circle.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public int getItemCount() {
        // There is exactly one dot per sticky item, so the selected flag must stay within 0 to
        // size - 1 for any dot to appear as a bar.
        return stickyList.size();
    }
    class SingleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_indicator_circle,ll_indicator;
        SingleViewHolder(final View itemView) {
            super(itemView);
            ll_indicator = (LinearLayout) itemView.findViewById(R.id.ll_indicator);
            ll_indicator_circle = (LinearLayout) itemView.findViewById(R.id.ll_indicator_circle);

        }
    }
}
