/*
 * Binds the current user's assigned shifts to RecyclerView rows: shift name, time range, branch,
 * an optional unavailability status and an optional action button. The button's text and colors
 * are picked from the pair of actionType and approvalFlag, and the bottom area is shown when
 * either the button or a status text is present. Taps on the action button and on the direction
 * area go to the listener set through SetOnItemClickListener, with the view and the row position.
 * Each bind resets the status color and the bottom area's visibility because holders are reused.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.views.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyShiftListAdapter extends RecyclerView.Adapter<MyShiftListAdapter.ShiftHolder> {
    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdf_time_display = new SimpleDateFormat("HH:mm");
    OnItemRecycleViewClickListener mListener;
    private Activity context;
    List<MyShiftResponse.EmployeeShiftAssignedList> shiftList;

    public MyShiftListAdapter(Activity context, List<MyShiftResponse.EmployeeShiftAssignedList> shiftList) {
        this.context = context;
        this.shiftList = shiftList;
    }

    @Override
    public ShiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tl_sr_my_shift, parent, false);
        ShiftHolder rowHolder = new ShiftHolder(view);
        return rowHolder;
    }

    @Override
    public void onBindViewHolder(final MyShiftListAdapter.ShiftHolder holder, final int position) {
        holder.tv_shift_name.setText(shiftList.get(position).getShiftName());
        try {
            // Same formatting as the employee list: "08:00:00" and "16:00:00" become "08:00 -
            // 16:00"; on a parse failure the exception is printed and the view keeps its previous
            // text.
            holder.tv_shift_time.setText(sdf_time_display.format(sdf_time.parse(shiftList.get(position).getStartTime())) + (shiftList.get(position).getEndTime().isEmpty() ? "" : " - " + sdf_time_display.format(sdf_time.parse(shiftList.get(position).getEndTime()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_location.setText(shiftList.get(position).getBranchName());
        // When the status is empty the alert is hidden and its text is left as it was; the text is
        // only refreshed when it will be shown.
        if (shiftList.get(position).getUnavailabilityStatus().isEmpty()) {
            holder.ll_alert.setVisibility(View.GONE);
        } else {
            holder.ll_alert.setVisibility(View.VISIBLE);
            holder.tv_un_avail_status.setText(shiftList.get(position).getUnavailabilityStatus());
        }
        // The bottom layout is hidden only when no action button is shown and there is no status text
        boolean hideLayout = true;
        // Restores the color read from the layout when the holder was built, since only the
        // actionType 0, approvalFlag 1 case below turns the text green and a reused row would
        // otherwise keep that green.
        holder.tv_un_avail_status.setTextColor(holder.defaultStatusColors);
        // actionType 1 with approvalFlag 0 gives an orange "Mark Unavailable" button with white
        // text; the same look is used again for actionType 1 with approvalFlag 2.
        if (shiftList.get(position).getActionType() == 1 && shiftList.get(position).getApprovalFlag() == 0) {
            hideLayout = false;
            holder.ll_action.setVisibility(View.VISIBLE);
            // mutate() gives this row its own copy of the drawable state, so setting color, radius
            // and stroke does not change other views loaded from the same resource; a stroke width
            // of 0 draws no border.
            GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            bgShape.setColor(Color.parseColor("#ffaa00"));
            bgShape.setCornerRadius(12);
            bgShape.setStroke(0, ContextCompat.getColor(context, R.color.app_text));
            holder.ll_action.setBackground(bgShape);
            holder.tv_action.setText("Mark Unavailable");
            holder.tv_action.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (shiftList.get(position).getActionType() == 2 && shiftList.get(position).getApprovalFlag() == 0) {
            hideLayout = false;
            holder.ll_action.setVisibility(View.VISIBLE);
            GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            bgShape.setColor(Color.parseColor("#edf1f7"));
            bgShape.setCornerRadius(12);
            bgShape.setStroke(0, ContextCompat.getColor(context, R.color.app_text));
            holder.ll_action.setBackground(bgShape);
            holder.tv_action.setText("Cancel Request");
            holder.tv_action.setTextColor(ContextCompat.getColor(context, R.color.sr_txt_color));
        } else if (shiftList.get(position).getActionType() == 0 && shiftList.get(position).getApprovalFlag() == 1) {
            holder.ll_action.setVisibility(View.GONE);
            holder.tv_un_avail_status.setTextColor(ContextCompat.getColor(context, R.color.new_green));
        } else if (shiftList.get(position).getActionType() == 1 && shiftList.get(position).getApprovalFlag() == 2) {
            hideLayout = false;
            holder.ll_action.setVisibility(View.VISIBLE);
            GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            bgShape.setColor(Color.parseColor("#ffaa00"));
            bgShape.setCornerRadius(12);
            bgShape.setStroke(0, ContextCompat.getColor(context, R.color.app_text));
            holder.ll_action.setBackground(bgShape);
            holder.tv_action.setText("Mark Unavailable");
            holder.tv_action.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (shiftList.get(position).getActionType() <= 0 && shiftList.get(position).getApprovalFlag() <= 0) {
            holder.ll_action.setVisibility(View.GONE);
        }
        // For example, an empty status with actionType 0 and approvalFlag 0 hides the bottom area
        // and divider; any non-empty status, or a shown button, keeps them visible.
        if (shiftList.get(position).getUnavailabilityStatus().isEmpty() && hideLayout) {
            holder.ll_bottom.setVisibility(View.GONE);
            holder.vw_divider.setVisibility(View.GONE);
        } else {
            holder.ll_bottom.setVisibility(View.VISIBLE);
            holder.vw_divider.setVisibility(View.VISIBLE);
        }
        holder.ll_action.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        });
        holder.ll_direction.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        });
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {
        return shiftList.size();
    }


    public class ShiftHolder extends RecyclerView.ViewHolder {
        TextView tv_shift_name, tv_shift_time, tv_location, tv_action, tv_un_avail_status;
        LinearLayout ll_direction, ll_alert, ll_action, ll_main;
        RelativeLayout ll_bottom;
        View vw_divider;
        CircleImageView iv_profile_image;
        ColorStateList defaultStatusColors;

        public ShiftHolder(View itemView) {
            super(itemView);
            tv_shift_name = (TextView) itemView.findViewById(R.id.tv_shift_name);
            tv_shift_time = (TextView) itemView.findViewById(R.id.tv_shift_time);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            ll_direction = (LinearLayout) itemView.findViewById(R.id.ll_direction);
            ll_alert = (LinearLayout) itemView.findViewById(R.id.ll_alert);
            ll_action = (LinearLayout) itemView.findViewById(R.id.ll_action);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            tv_un_avail_status = (TextView) itemView.findViewById(R.id.tv_un_avail_status);
            // Read in the constructor, before any bind calls setTextColor, so it holds the color
            // from the layout XML; onBindViewHolder uses it to reset reused rows.
            defaultStatusColors = tv_un_avail_status.getTextColors();
            ll_bottom = (RelativeLayout) itemView.findViewById(R.id.ll_bottom);
            vw_divider = itemView.findViewById(R.id.vw_divider);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
        }
    }
}
