/*
 * Lays out one week as a row of equal-width day cells, each with a day label, the day of month
 * taken from a yyyy-MM-dd date, a highlight for the selected day and a dot for a shift
 * discrepancy. The usable width is fixed once in the constructor and divided by the list size on
 * each bind. Only the date text is clickable; its clicks go to the listener set through
 * SetOnItemClickListener with the bound position.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.utils.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class WeekCalenderListAdapter extends RecyclerView.Adapter<WeekCalenderListAdapter.WeekHolder> {

    private Activity context;
    List<WeekShiftResponse.WeekList> weekLists;
    OnItemRecycleViewClickListener mListener;
    /**
     * Recomputed at the start of every bind, so its value between binds is only the last share
     * computed.
     */
    int rowWidth = 0;
    /**
     * Parses the incoming date strings.
     */
    SimpleDateFormat sdf_send = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Formats the parsed date as its two-digit day of month.
     */
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    float deviceWidth = 0;

    public WeekCalenderListAdapter(Activity context, List<WeekShiftResponse.WeekList> weekLists) {
        this.context = context;
        this.weekLists = weekLists;
        // Width from DeviceUtils.getWidth less DeviceUtils.dp2px(context, 20), taken once when the
        // adapter is built.
        deviceWidth = DeviceUtils.getWidth(context) - DeviceUtils.dp2px(context, 20.0F);
    }

    @Override
    public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tl_sr_calendar, null);
        return new WeekHolder(view);
    }

    @Override
    public void onBindViewHolder(final WeekHolder holder, final int position) {
        // Each day cell gets an equal share of the available width
        rowWidth = (int) (deviceWidth / weekLists.size());
        // Example: 1040 px over 7 days gives 148 px, the fraction cut off by the int cast; an
        // empty list is never bound because getItemCount is then 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.ll_parent.setLayoutParams(params);

        holder.tv_day.setText(weekLists.get(position).getDay());
        try {
            // A yyyy-MM-dd date is shown as its two-digit day of month, so day 7 appears as "07".
            // On a parse failure the date text is cleared.
            holder.tv_date.setText(sdf_date.format(sdf_send.parse(weekLists.get(position).getDate())));
        } catch (ParseException e) {
            holder.tv_date.setText("");
            e.printStackTrace();
        }

        // Only 1 highlights the date; every other value resets background and text color, which
        // recycled holders need.
        if (weekLists.get(position).getIsSelected() == 1) {
            holder.tv_date.setBackgroundResource(R.drawable.rectangle_round10_action);
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_date.setBackgroundResource(R.color.transparent);
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.app_text));
        }
        // The dot uses a mutated drawable so its fill, 8 px radius and zero stroke stay off other
        // views sharing the resource.
        if (weekLists.get(position).getShiftDiscrepancy() == 1) {
            holder.ll_dot.setVisibility(View.VISIBLE);
            GradientDrawable drawable1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            drawable1.setColor(Color.parseColor("#ff4b3a"));
            drawable1.setCornerRadius(8);
            drawable1.setStroke(0, Color.parseColor("#FFFFFF"));
            holder.ll_dot.setBackground(drawable1);
        } else {
            // INVISIBLE keeps the dot's space whether or not a discrepancy is shown.
            holder.ll_dot.setVisibility(View.INVISIBLE);
        }
        // Position is captured at bind time and passed to the listener with the clicked date view.
        holder.tv_date.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItemClick(v, position);
        });

    }

    /**
     * Replaces any earlier listener; clicks read the field when they happen.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return weekLists.size();
    }

    /**
     * Caches the day label, date text, cell container and dot once per inflated row.
     */
    public class WeekHolder extends RecyclerView.ViewHolder {
        TextView tv_day, tv_date;
        LinearLayout ll_parent, ll_dot;

        public WeekHolder(View itemView) {
            super(itemView);

            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            ll_dot = (LinearLayout) itemView.findViewById(R.id.ll_dot);
        }
    }
}
