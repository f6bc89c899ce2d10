/*
 * Binds each leave row from a list it shares with the activity, turning the server's yyyy-MM-dd
 * from and to dates into dd/MM/yyyy text plus a badge with the day above the month. Taps on rows
 * are reported to one registered callback. getItemCount reads the shared list live, so rows the
 * owner adds appear once it calls notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.teamleader.teams.leavesummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.LeaveListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class LeaveSummaryListAdapter extends RecyclerView.Adapter<LeaveSummaryListAdapter.LeavesSummaryViewHolder> {
    private final Context context;
    private final List<LeaveListResponse.PendingList> leaveList;
    private LeaveSummaryCallback callback;
    /**
     * sdf parses the server dates and the other three only format; all use the default locale, so
     * MMM yields that locale's short month name.
     */
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd/MM/yyyy");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_day = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM");

    /**
     * Keeps the caller's list reference without copying it, so only the owner adds or clears rows.
     */
    public LeaveSummaryListAdapter(Context context, List<LeaveListResponse.PendingList> leaveList) {
        this.context = context;
        this.leaveList = leaveList;
    }

    @NonNull
    @Override
    public LeavesSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new LeavesSummaryViewHolder(inflater.inflate(R.layout.row_leave_sumary_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LeavesSummaryViewHolder holder, int position) {
        LeaveListResponse.PendingList leave = leaveList.get(position);

        // Each date is parsed in its own try, so a bad to-date does not stop the from-date from
        // showing. On a ParseException, that text view is cleared for this row.
        try {
            String leaveFrom = sdf_need.format(sdf.parse(leave.getFromDate()));
            holder.tv_leaves_from.setText(leaveFrom);
            holder.tv_full_date.setText(leaveFrom);
        } catch (ParseException e) {
            // Clearing is needed because holders are recycled; without it a row with a bad date
            // would keep the previous row's text.
            holder.tv_leaves_from.setText("");
            holder.tv_full_date.setText("");
            e.printStackTrace();
        }

        try {
            String leaveTo = sdf_need.format(sdf.parse(leave.getToDate()));
            holder.tv_leaves_to.setText(leaveTo);
        } catch (ParseException e) {
            holder.tv_leaves_to.setText("");
            e.printStackTrace();
        }

        try {
            // The from-date is parsed again here for the badge, which shows the day number over
            // the short month name on two lines.
            String date = sdf_day.format(sdf.parse(leave.getFromDate()));
            String month = sdf_month.format(sdf.parse(leave.getFromDate()));
            holder.tv_date.setText(date + "\n" + month);
        } catch (ParseException e) {
            holder.tv_date.setText("");
            e.printStackTrace();
        }

        holder.tv_leave_type.setText(leave.getLeaveTypeName());
        holder.tv_no_of_days.setText(leave.getNoOfDays());
    }

    @Override
    public int getItemCount() {
        return leaveList.size();
    }

    /**
     * Until this is called the callback is null and taps are ignored.
     */
    public void setOnRecycleItemClickListener(final LeaveSummaryCallback responseCallback) {
        this.callback = responseCallback;
    }

    public class LeavesSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date, tv_leave_type, tv_full_date, tv_no_of_days, tv_leaves_from, tv_leaves_to;

        public LeavesSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_leave_type = itemView.findViewById(R.id.tv_leave_type);
            tv_full_date = itemView.findViewById(R.id.tv_full_date);
            tv_no_of_days = itemView.findViewById(R.id.tv_no_of_days);
            tv_leaves_from = itemView.findViewById(R.id.tv_leaves_from);
            tv_leaves_to = itemView.findViewById(R.id.tv_leaves_to);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be NO_POSITION while the list is being rebuilt after
            // notifyDataSetChanged, and such a tap is dropped.
            int position = getAdapterPosition();
            if (callback != null && position != RecyclerView.NO_POSITION) {
                callback.onCallback(leaveList.get(position));
            }
        }
    }

    /**
     * Package-private; the activity implements it with a lambda that opens the details screen.
     */
    interface LeaveSummaryCallback {
        void onCallback(LeaveListResponse.PendingList model);
    }
}
