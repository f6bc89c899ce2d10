/*
 * Binds a month of attendance records to rows that show a reformatted shift date, a coloured
 * status and a selection checkbox. Each bind reads the owning MonthlyAttendanceActivity's
 * cycleAttendanceFlag, and checkbox taps go back to it through addSelectedEmployee with the row
 * position. The activity therefore owns the selection state held in each record's check flag and
 * must refresh the adapter for the icon to change.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.MonthlyAttendanceResponce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MonthlyAttendanceAdapter extends RecyclerView.Adapter<MonthlyAttendanceAdapter.ViewHolder> {

    MonthlyAttendanceActivity context;
    List<MonthlyAttendanceResponce.AttendanceDetail> mDetails;
    /**
     * sdf parses the server's year-month-day shiftDate, and sdfFormat renders it as weekday, month
     * name, day and year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");

    public MonthlyAttendanceAdapter(MonthlyAttendanceActivity c, List<MonthlyAttendanceResponce.AttendanceDetail> Details) {
        this.context = c;
        this.mDetails = Details;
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_monthly_attendance, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_date.setText(convertdate(mDetails.get(position).getShiftDate()));
        holder.tv_status.setText(mDetails.get(position).getStatus());
        // The server colour comes without '#', so it is prefixed for Color.parseColor; for
        // example, "FF0000" becomes red.
        holder.tv_status.setTextColor(Color.parseColor("#" + mDetails.get(position).getColor()));
        if (context.cycleAttendanceFlag == 1) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
        // This chain sets the final visibility. A flag other than 1 hides the box. Otherwise the
        // box shows if the first record allows manager past-day marking and this row's OT edit
        // flag is 1, or if this row's edit flag is 1. In any other case it is INVISIBLE, so the
        // row keeps its space.
        if (context.cycleAttendanceFlag != 1) {
            holder.iv_select.setVisibility(View.GONE);
        } else if (mDetails.get(0).getManagerMarkPastDayAttendanceFlag() == 1
                && mDetails.get(position).getOtEditFlag() == 1) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else if (mDetails.get(position).getEditFlag() == 1) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else holder.iv_select.setVisibility(View.INVISIBLE);

        // The icon follows the record's check flag even when the box is hidden.
        if (mDetails.get(position).isCheckFlag()) {
            holder.iv_select.setImageResource(R.drawable.check_selected);
        } else holder.iv_select.setImageResource(R.drawable.check_unselected);
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time.
                context.addSelectedEmployee(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDetails.size();
    }

    /**
     * If parsing fails, date stays at the current time, so the row shows today's date instead of
     * throwing.
     */
    public String convertdate(String convertion_date) {
        Date date = new Date();
        try {
            date = sdf.parse(convertion_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdfFormat.format(date);
    }
}
