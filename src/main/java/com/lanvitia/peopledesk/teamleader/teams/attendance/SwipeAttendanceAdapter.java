/*
 * Binds one row per day of a member's monthly attendance: the date reformatted for display, the
 * status text in the color the data supplies, and a check icon. Whether the check icon shows
 * depends on cycleAttendanceFlag, set by the caller, and on each row's edit flags. The icon's
 * image follows the row's checkFlag. Taps on the icon go to the listener given to
 * SetOnItemClickListener, with the holder's current adapter position.
 */
package com.lanvitia.peopledesk.teamleader.teams.attendance;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.MonthlyAttendanceResponce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SwipeAttendanceAdapter extends RecyclerView.Adapter<SwipeAttendanceAdapter.ViewHolder> {

    SwipeMonthlyAttendanceActivity context;
    List<MonthlyAttendanceResponce.AttendanceDetail> mDetails;

    OnItemRecycleViewClickListener mItemClickListener;
    /**
     * These are the input and output patterns for convertdate; the weekday and month names in the
     * output come from the default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");
    /**
     * This stays 0 until setCycleAttendanceFlag(1) is called, so by default no row shows its check
     * icon.
     */
    int cycleAttendanceFlag = 0;

    public SwipeAttendanceAdapter(SwipeMonthlyAttendanceActivity context, List<MonthlyAttendanceResponce.AttendanceDetail> mDetails) {
        this.context = context;
        this.mDetails = mDetails;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so its root's layout_ attributes are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_monthly_attendance, null);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_date.setText(convertdate(mDetails.get(position).getShiftDate()));
        holder.tv_status.setText(mDetails.get(position).getStatus());

        // The data's color value is a hex string without the leading #. Color.parseColor throws
        // IllegalArgumentException if the combined string is not a valid color.
        holder.tv_status.setTextColor(Color.parseColor("#" + mDetails.get(position).getColor()));
        if (cycleAttendanceFlag == 1)
            holder.iv_select.setVisibility(View.VISIBLE);
        else
            holder.iv_select.setVisibility(View.GONE);

        // This decides the icon's final visibility. It is GONE unless cycleAttendanceFlag is 1. It
        // is VISIBLE when the first row's managerMarkPastDayAttendanceFlag and this row's
        // otEditFlag are both 1, or when this row's editFlag is 1. Otherwise it is INVISIBLE,
        // which keeps its space in the row. For example, flag 1 with the first row's manager flag
        // 0 and an editFlag of 0 gives INVISIBLE.
        if (cycleAttendanceFlag != 1)
            holder.iv_select.setVisibility(View.GONE);
        else if (mDetails.get(0).getManagerMarkPastDayAttendanceFlag() == 1 && mDetails.get(position).getOtEditFlag() == 1)
            holder.iv_select.setVisibility(View.VISIBLE);
        else if (mDetails.get(position).getEditFlag() == 1)
            holder.iv_select.setVisibility(View.VISIBLE);
        else
            holder.iv_select.setVisibility(View.INVISIBLE);

        // The image is set on every bind because holders are reused across rows.
        if (mDetails.get(position).isCheckFlag())
            holder.iv_select.setImageResource(R.drawable.check_selected);
        else
            holder.iv_select.setImageResource(R.drawable.check_unselected);

        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays current after rows are inserted
                // or removed.
                onClickEvent(v, holder.getAdapterPosition());
            }
        });

    }

    private void onClickEvent(View v, final int adapterPosition) {
        try {
            // If no listener was set, the resulting NullPointerException is caught and printed, so
            // the tap does nothing.
            mItemClickListener.onItemClick(v, adapterPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_status;
        ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * The flag only affects rows bound afterwards; rows already on screen change once they are
     * rebound.
     */
    public void setCycleAttendanceFlag(int flag) {
        this.cycleAttendanceFlag = flag;
    }

    @Override
    public int getItemCount() {
        return mDetails.size();
    }

    /**
     * On a ParseException, the date stays as the current time, so the row shows today's date in
     * the output pattern.
     */
    public String convertdate(String convertion_date) {
        Date date = new Date();
        try {
            date = sdf.parse(convertion_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String strdate = sdfFormat.format(date);
        return strdate;
    }
}
