/*
 * Draws a row of page indicators, one for each of count items. The selected index shows a red pill
 * with its position, and the rest show plain circles. Callers change the public count and mainPos
 * fields and then refresh the adapter. fromPage picks the circle colour and, for the full-screen
 * banner, a smaller pill. Each view holder is styled once when it is created, so binding only
 * switches visibility and text.
 */
package com.lanvitia.peopledesk.dashboard;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.DeviceUtils;

public class HomeCommonIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context dashboardActivity;
    /**
     * The number of indicators, which is also the denominator in the selected pill's text.
     */
    public int  count;
    /**
     * Index of the selected indicator. The default of -1 matches no position, so every item shows
     * a circle.
     */
    public int mainPos = -1;
    String fromPage;

    public HomeCommonIndicatorAdapter(Context dashboardActivity, int count, String fromPage) {
        this.dashboardActivity = dashboardActivity;
        this.count = count;
        this.fromPage = fromPage;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(dashboardActivity);
        return new HomeCommonIndicatorAdapter.SingleViewHolder(inflater.inflate(R.layout.row_hr_announcement_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        HomeCommonIndicatorAdapter.SingleViewHolder holder = (HomeCommonIndicatorAdapter.SingleViewHolder) holder1;

        // For example, with count 5 and mainPos 2, item 2 hides its circle and shows "3/5",
        // because the label is one-based.
        if(position == mainPos){
            holder.ll_indicator_circle.setVisibility(View.GONE);
            holder.tv_indicator_select.setVisibility(View.VISIBLE);
            holder.tv_indicator_select.setText((position+1)+ "/"+ count);

        }else {
            // Both visibilities are reset here because holders are reused across positions.
            holder.ll_indicator_circle.setVisibility(View.VISIBLE);
            holder.tv_indicator_select.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * This holder is an inner class rather than a static one so it can read fromPage and the
     * context. fromPage must be non-null, because equals is called on it.
     */
    class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_indicator_select;
        LinearLayout ll_indicator_circle;
        LinearLayout llParent;
        SingleViewHolder(View itemView) {
            super(itemView);
            tv_indicator_select = itemView.findViewById(R.id.tv_indicator_select);
            ll_indicator_circle = itemView.findViewById(R.id.ll_indicator_circle);
            llParent = itemView.findViewById(R.id.llParent);

            GradientDrawable gdDefault = new GradientDrawable();
            gdDefault.setShape(GradientDrawable.OVAL);
            // Only the dashboard and full-screen banner variants fill the circle with light grey.
            // Other pages keep whatever background the row layout defines.
            if (fromPage.equals("dashboard") || fromPage.equals("full_screen_banner")){
                gdDefault.setColor(Color.parseColor("#D1D5DB"));
                ll_indicator_circle.setBackground(gdDefault);
            }


            if (fromPage.equals("full_screen_banner")) {
                // sp2px converts 4sp to pixels, which is why the unit passed is COMPLEX_UNIT_PX.
                // The pill height is likewise fixed at 15sp converted to pixels.
                tv_indicator_select.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.sp2px(dashboardActivity,4));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) DeviceUtils.sp2px(dashboardActivity,15));
                tv_indicator_select.setLayoutParams(layoutParams);

                RecyclerView.LayoutParams layoutParams1 = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) DeviceUtils.sp2px(dashboardActivity,15));
                llParent.setLayoutParams(layoutParams);
            }



            // The selected pill is a red rectangle with 60px rounded corners. It is applied to
            // every holder, whatever fromPage is.
            GradientDrawable gdDefault1 = new GradientDrawable();
            gdDefault1.setShape(GradientDrawable.RECTANGLE);

            gdDefault1.setColor(Color.parseColor("#B42318"));
            gdDefault1.setCornerRadius(60.0F);
            tv_indicator_select.setBackground(gdDefault1);


        }
    }
}
