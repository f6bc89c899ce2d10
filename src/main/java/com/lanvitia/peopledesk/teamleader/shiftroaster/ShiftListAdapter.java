/*
 * Binds each WeekShiftResponse.ShiftList entry to a row_tl_sr_shift_list row showing the shift
 * name, branch, a start–end time reformatted from HH:mm:ss to HH:mm, an unavailability count and
 * an action button styled by getRequirementUpdate. The adapter keeps the caller's list by
 * reference and reads it on every bind and in getItemCount. Clicks on the whole row and on the
 * action area both go to the one listener set through SetOnItemClickListener, with the bound
 * position, so the receiver tells them apart by the clicked view.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ShiftListAdapter extends RecyclerView.Adapter<ShiftListAdapter.ShiftHolder> {

    private Activity context;
    /**
     * Held by reference, so the caller's later edits to this list show up here once the adapter is
     * notified.
     */
    List<WeekShiftResponse.ShiftList> shiftList;
    OnItemRecycleViewClickListener mListener;
    /**
     * Parses raw times that must carry hours, minutes and seconds; a value in any other shape
     * makes parse throw ParseException.
     */
    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Output format that drops the seconds before display.
     */
    SimpleDateFormat sdf_time_display = new SimpleDateFormat("HH:mm");

    public ShiftListAdapter(Activity context, List<WeekShiftResponse.ShiftList> shiftList) {
        this.context = context;
        this.shiftList = shiftList;
    }

    @Override
    public ShiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tl_sr_shift_list, parent, false);
        return new ShiftHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShiftHolder holder, final int position) {
        holder.tv_shift_name.setText(shiftList.get(position).getShiftName());
        try {
            // Example: start 09:30:00 and end 18:00:00 show as "09:30 - 18:00"; with an empty end
            // time only "09:30" is shown.
            holder.tv_shift_time.setText((sdf_time_display.format(sdf_time.parse(shiftList.get(position).getStartTime()))) +
                    (shiftList.get(position).getEndTime().isEmpty() ? "" : " - " + sdf_time_display.format(sdf_time.parse(shiftList.get(position).getEndTime()))));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_location.setText(shiftList.get(position).getBranchName());
        // The divider and bottom strip appear only when something can fill them: an alert count
        // above zero or a requirement state other than 0.
        if (shiftList.get(position).getAvailableAlert() > 0 || shiftList.get(position).getRequirementUpdate() != 0) {
            holder.vw_divider.setVisibility(View.VISIBLE);
            holder.ll_bottom.setVisibility(View.VISIBLE);

        } else {
            holder.vw_divider.setVisibility(View.GONE);
            holder.ll_bottom.setVisibility(View.GONE);
        }

        // INVISIBLE in the else branch keeps the alert slot's space in the bottom strip, unlike
        // GONE.
        if (shiftList.get(position).getAvailableAlert() > 0) {
            holder.ll_alert.setVisibility(View.VISIBLE);
            // A count of 3 gives "3 Unavailable".
            holder.tv_alert_info.setText(shiftList.get(position).getAvailableAlert() + " Unavailable");
        } else {
            holder.ll_alert.setVisibility(View.INVISIBLE);
        }

        holder.tv_action.setText(shiftList.get(position).getButtonType());
        // mutate() gives this row its own drawable state; without it setColor and setStroke would
        // change every view sharing the drawable loaded from this resource.
        GradientDrawable drawable1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        // State 0 hides the action; 1 and 2 both show it with green text and stroke and differ
        // only in the fill color.
        if (shiftList.get(position).getRequirementUpdate() == 0) {
            holder.ll_action.setVisibility(View.GONE);
        } else if (shiftList.get(position).getRequirementUpdate() == 1) {
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_action.setTextColor(ContextCompat.getColor(context, R.color.new_green));
            drawable1.setColor(Color.parseColor("#2644CC3B"));
            drawable1.setStroke(2, ContextCompat.getColor(context, R.color.new_green));
        } else if (shiftList.get(position).getRequirementUpdate() == 2) {
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_action.setTextColor(ContextCompat.getColor(context, R.color.new_green));
            drawable1.setColor(Color.parseColor("#261A946B"));
            drawable1.setStroke(2, ContextCompat.getColor(context, R.color.new_green));
        }
        // Radius and background are applied on each bind, because the drawable is freshly mutated
        // for this row.
        drawable1.setCornerRadius(12);
        holder.ll_action.setBackground(drawable1);

        // Listeners are set again on each bind since holders are recycled; the null check lets
        // rows bind before any listener is set.
        holder.ll_action.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItemClick(v, position);
        });
        holder.ll_main.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onItemClick(v, position);
        });
    }

    /**
     * Replaces any earlier listener; rows bound afterwards and earlier rows both read the field
     * when clicked.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return shiftList.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does no further findViewById
     * calls.
     */
    public class ShiftHolder extends RecyclerView.ViewHolder {
        TextView tv_shift_name, tv_shift_time, tv_location, tv_alert_info, tv_action;
        LinearLayout ll_action, ll_alert, ll_bottom, ll_main;
        View vw_divider;


        public ShiftHolder(View itemView) {
            super(itemView);
            tv_shift_name = (TextView) itemView.findViewById(R.id.tv_shift_name);
            tv_shift_time = (TextView) itemView.findViewById(R.id.tv_shift_time);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_alert_info = (TextView) itemView.findViewById(R.id.tv_alert_info);
            ll_action = (LinearLayout) itemView.findViewById(R.id.ll_action);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            ll_alert = (LinearLayout) itemView.findViewById(R.id.ll_alert);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            vw_divider = itemView.findViewById(R.id.vw_divider);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }
}
