/*
 * Draws the dot indicator for a slider, one item per slide. The current slide index is read from
 * the first slide's selected flag on each bind. The highlight therefore moves only when that flag
 * changes and the items are rebound.
 */
package com.lanvitia.peopledesk.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;

import java.util.List;

public class SliderIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {

    List<DashboardResult.Slider> sliderList;
    DashboardActivity dashboardActivity;
    int mainPos = -1;

    public SliderIndicatorAdapter(DashboardActivity dashboardActivity, List<DashboardResult.Slider> sliderList){
        this.dashboardActivity = dashboardActivity;
        this.sliderList = sliderList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(dashboardActivity);
        View view = layoutInflater.inflate(R.layout.row_w_sticky_indicator, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates SingleViewHolder.
        SingleViewHolder singleViewHolder = (SingleViewHolder) holder;

        // All rows depend on element 0, so an empty list binds nothing.
        if(sliderList.size() > 0) {
            // The selected flag is a zero-based index compared directly with the position: a flag
            // of 2 highlights the third dot.
            if(position == sliderList.get(0).getSelectedFlag()) {
                // Each bind sets both views' visibility, so a recycled dot never shows the
                // selected and plain shapes together.
                singleViewHolder.ll_indicator_circle.setVisibility(View.GONE);
                singleViewHolder.ll_indicator_circle_select.setVisibility(View.VISIBLE);

                // The selected dot uses the rounded rectangle drawable, and all other dots use the
                // gray circle.
                singleViewHolder.ll_indicator_circle_select.setBackgroundResource(R.drawable.rectangle_corner_white_refresh);

            }else{
                singleViewHolder.ll_indicator_circle.setVisibility(View.VISIBLE);
                singleViewHolder.ll_indicator_circle_select.setVisibility(View.GONE);

                singleViewHolder.ll_indicator_circle.setBackgroundResource(R.drawable.circle_gray);
            }
        }
    }
    @Override
    public int getItemCount() {
        return sliderList.size();
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_indicator, ll_indicator_circle, ll_indicator_circle_select;

        SingleViewHolder(View itemView) {
            super(itemView);
            ll_indicator = itemView.findViewById(R.id.ll_indicator);
            ll_indicator_circle = itemView.findViewById(R.id.ll_indicator_circle);
            ll_indicator_circle_select = itemView.findViewById(R.id.ll_indicator_circle_select);
        }
    }

}
