/*
 * Binds each holiday entry to a row showing its formatted date and its name. A section header is
 * visible only above the first row. The list is held by reference, so the owning screen changes
 * its contents and calls notifyDataSetChanged to refresh the rows.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.HolidaysListResponce;

import java.util.List;

public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.AttendanceViewHolder> {
    private Activity context;
    private List<HolidaysListResponce.HolidayList> mHolidayLists;

    public HolidaysAdapter(Activity leaveTypeActivity, List<HolidaysListResponce.HolidayList> mHolidayLists) {
        this.context = leaveTypeActivity;
        this.mHolidayLists = mHolidayLists;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_holidays, parent, false);

        return new AttendanceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder viewHolder, final int position) {

        HolidaysListResponce.HolidayList holidayList = mHolidayLists.get(position);
        // Prefixing with an empty string turns each value into a String before it reaches setText.
        viewHolder.tv_month.setText("" + holidayList.getHolidayDateFormatted());
        viewHolder.tv_month_desc.setText("" + holidayList.getHolidayName());

        // The else branch is needed because row views are recycled. Without it, a view that showed
        // the header at position 0 would keep the header when reused further down the list.
        if (position == 0) {
            viewHolder.ll_holidays_header.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_holidays_header.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mHolidayLists.size();
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder {

        TextView tv_month, tv_month_desc;
        LinearLayout ll_holidays_header;

        public AttendanceViewHolder(View view) {
            super(view);
            tv_month = view.findViewById(R.id.tv_month);
            tv_month_desc = view.findViewById(R.id.tv_month_desc);
            ll_holidays_header = view.findViewById(R.id.ll_holidays_header);
        }
    }
}
