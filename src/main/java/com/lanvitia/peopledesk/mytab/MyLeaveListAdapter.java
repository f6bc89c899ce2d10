/*
 * Binds leave rows into row_leave_list views from a list held by reference; the owner changes that
 * same list and then calls notifyDataSetChanged. Each row splits the from date into day-of-month,
 * month and weekday, and shows the leave type, the reason and the day count, with the date tinted
 * by approval flag. Row taps go through the view holder to a single listener set with
 * SetOnItemClickListener, which receives the adapter position.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.LeaveListResponse;
import com.lanvitia.peopledesk.utils.LangUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyLeaveListAdapter extends RecyclerView.Adapter<MyLeaveListAdapter.LeavesViewHolder> {

    private Context context;
    private List<LeaveListResponse.PendingList> pendingLists;
    /**
     * Parses each row's from date. The three formatters below re-format it into its parts, all in
     * the device's default locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM");
    SimpleDateFormat sdf_day = new SimpleDateFormat("EEE");
    OnItemRecycleViewClickListener mItemClickListener;

    public MyLeaveListAdapter(Context context, List<LeaveListResponse.PendingList> pendingLists) {
        this.context = context;
        // Keeps the caller's list instance rather than a copy, so the item count follows the
        // caller's latest change.
        this.pendingLists = pendingLists;
    }

    @Override
    public LeavesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leave_list, parent, false);
        return new LeavesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeavesViewHolder holder, int position) {
        Date today = new Date();
        try {
            // The from date must be in yyyy-MM-dd form; a date on the 5th shows "05" in tv_date.
            // When parsing fails, the three date views keep the text they already had.
            Date dateFrom = simpleDateFormat.parse(pendingLists.get(position).getFromDate());
            holder.tv_date.setText(sdf_date.format(dateFrom));
            holder.tv_month.setText(sdf_month.format(dateFrom));
            holder.tv_day.setText(sdf_day.format(dateFrom));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_leave_type.setText(pendingLists.get(position).getLeaveTypeName());

        // An empty reason hides the reason row, but its text is still set.
        if (pendingLists.get(position).getReason().isEmpty()) holder.ll_reason.setVisibility(View.GONE);
        else holder.ll_reason.setVisibility(View.VISIBLE);
        holder.tv_reason.setText(pendingLists.get(position).getReason());
        // tv_status carries the number of days, converted to text.
        holder.tv_status.setText(String.valueOf(pendingLists.get(position).getNoOfDays()));
        // Approval flags 0, 1 and 2 each pick one tint for all three date views. Any other value
        // leaves the colour as it was.
        if(pendingLists.get(position).getApprovalFlag()==0){
            holder.tv_date.setTextColor(ContextCompat.getColor(context,R.color.ceaac06));
            holder.tv_month.setTextColor(ContextCompat.getColor(context,R.color.ceaac06));
            holder.tv_day.setTextColor(ContextCompat.getColor(context,R.color.ceaac06));
        } else if(pendingLists.get(position).getApprovalFlag()==1){
            holder.tv_date.setTextColor(ContextCompat.getColor(context,R.color.c31a248));
            holder.tv_month.setTextColor(ContextCompat.getColor(context,R.color.c31a248));
            holder.tv_day.setTextColor(ContextCompat.getColor(context,R.color.c31a248));
        } else if(pendingLists.get(position).getApprovalFlag()==2){
            holder.tv_date.setTextColor(ContextCompat.getColor(context,R.color.cff5300));
            holder.tv_month.setTextColor(ContextCompat.getColor(context,R.color.cff5300));
            holder.tv_day.setTextColor(ContextCompat.getColor(context,R.color.cff5300));
        }

    }

    @Override
    public int getItemCount() {
        return pendingLists.size();
    }

    public class LeavesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_leave_type, tv_date, tv_month, tv_day, tv_reason, tv_status,tv_lbl_no_of_days;
        LinearLayout ll_reason;

        public LeavesViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            tv_leave_type = (TextView) itemView.findViewById(R.id.tv_leave_type);
            tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            ll_reason = (LinearLayout) itemView.findViewById(R.id.ll_reason);
            tv_lbl_no_of_days = itemView.findViewById(R.id.tv_lbl_no_of_days);
            // The label is the same for every row, so it is set once when the holder is created
            // rather than on each bind.
            tv_lbl_no_of_days.setText(LangUtils.getLangData("no_of_days"));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 while a row is being removed or is awaiting layout, so
            // those taps are dropped. Taps before a listener is set are dropped as well.
            if (mItemClickListener != null && getAdapterPosition() >= 0)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Stores a single listener; a later call replaces it.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
