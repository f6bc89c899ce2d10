/*
 * Binds each session of one employee's day to a row showing the session name, its start and end
 * times, a marked or not-marked status and the check-in time. The list is held by reference from
 * the activity, which fills it and calls notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.teamleader.sessionattendance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;

import java.util.List;

public class ViewSessionAdapter extends RecyclerView.Adapter<ViewSessionAdapter.ViewHolder> {
    Activity activity;
    List<ViewSessionListResponse.SessionList> list;

    public ViewSessionAdapter(Activity activity, List<ViewSessionListResponse.SessionList> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_view_session_attendance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_user_name.setText(list.get(position).getName());
        // Joins the two times with " - " as given, with no parsing or formatting.
        holder.tv_start_end_time.setText(list.get(position).getStartTime() + " - " + list.get(position).getEndTime());
        // Status is compared as a string: only "1" shows Marked in the time-in colour, and any
        // other value, including "0", shows Not Marked in the time-out colour.
        if (list.get(position).getStatus().equals("1")) {
            holder.tv_status.setText("Marked");
            holder.tv_status.setTextColor(activity.getResources().getColor(R.color.session_time_in));
        } else {
            holder.tv_status.setText("Not Marked");
            holder.tv_status.setTextColor(activity.getResources().getColor(R.color.session_time_out));
        }
        // An empty check-in time shows "NA" instead of a blank.
        if (list.get(position).getCheckInTime().equals("")) {
            holder.tv_time.setText("NA");
        } else {
            holder.tv_time.setText(list.get(position).getCheckInTime());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name, tv_time, tv_status, tv_start_end_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_start_end_time = itemView.findViewById(R.id.tv_start_end_time);
        }
    }
}
