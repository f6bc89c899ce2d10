/*
 * Binds each week-off entry of a list it shares with the caller to a row_week_off_list row. The
 * from-date is split into day number, short month and short weekday, the reason and number of days
 * are shown, and the date texts are colored by approval flag. Row taps are forwarded, with their
 * adapter position, to the listener set through SetOnItemClickListener.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.WeekOffListResponse;
import com.lanvitia.peopledesk.utils.LangUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyWeekOffListAdapter extends RecyclerView.Adapter<MyWeekOffListAdapter.LeavesViewHolder> {

    private Context context;
    OnItemRecycleViewClickListener mItemClickListener;
    /**
     * Holds the caller's list reference, not a copy, so the caller must call notifyDataSetChanged
     * after changing it; getItemCount reads its size directly.
     */
    private List<WeekOffListResponse.WeekOffList> pendingLists;
    /**
     * Parses the yyyy-MM-dd from-date. The other three formats render the day of month, the
     * abbreviated month and the abbreviated weekday in the default locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM");
    SimpleDateFormat sdf_day = new SimpleDateFormat("EEE");


    public MyWeekOffListAdapter(Context context, List<WeekOffListResponse.WeekOffList> pendingLists) {
        this.context = context;
        this.pendingLists = pendingLists;
    }

    @Override
    public LeavesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_week_off_list,
                parent, false);
        return new LeavesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeavesViewHolder holder, int position) {
        // If parsing throws, the three date views are not set for this row, but the reason, days
        // and colors are still bound.
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(pendingLists.get(position).getFromDate());
            holder.tv_date.setText(sdf_date.format(date));
            holder.tv_month.setText(sdf_month.format(date));
            holder.tv_day.setText(sdf_day.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_reason.setText(pendingLists.get(position).getReason());
        holder.tv_status.setText(String.valueOf(pendingLists.get(position).getNoOfDays()));
        // Flags 0, 1 and 2 match the pending, approved and rejected approval_flag values the list
        // requests, and each gets its own color on all three date texts. Any other value sets no
        // color here.
        if (pendingLists.get(position).getApprovalFlag() == 0) {
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
        } else if (pendingLists.get(position).getApprovalFlag() == 1) {
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
        } else if (pendingLists.get(position).getApprovalFlag() == 2) {
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
        }
    }

    @Override
    public int getItemCount() {
        return pendingLists.size();
    }

    /**
     * Looks up the row's views once and sets the localized "no_of_days" label at creation, since
     * that label is the same for every row.
     */
    public class LeavesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date, tv_day, tv_month, tv_reason, tv_status, tv_lbl_no_of_days;

        public LeavesViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_lbl_no_of_days = (TextView) itemView.findViewById(R.id.tv_lbl_no_of_days);
            tv_lbl_no_of_days.setText(LangUtils.getLangData("no_of_days"));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
