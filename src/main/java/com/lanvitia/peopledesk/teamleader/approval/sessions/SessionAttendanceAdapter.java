/*
 * Binds employees awaiting session attendance approval into rows showing name, employee id and
 * profile picture. Row actions are not handled here: approve, reject and detail taps go to the
 * SessionAttendanceApproval callback, which receives the employee and, for approvals, the row
 * position. Tapping the picture opens it in a popup through ImageUtils.
 */
package com.lanvitia.peopledesk.teamleader.approval.sessions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.SessionAttendanceListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

/**
 * The adapter reads the list passed to its constructor and does not copy it, so the owner must
 * notify it after changing that list.
 */
public class SessionAttendanceAdapter extends RecyclerView.Adapter<SessionAttendanceAdapter.AttendanceViewHolder> {

    /**
     * Used as the context for inflating rows and loading images.
     */
    SessionAttendanceListActivity activity;
    List<SessionAttendanceListResponse.EmployeeList> employeeLists;
    SessionAttendanceApproval sessionCallback;

    public SessionAttendanceAdapter(SessionAttendanceListActivity activity,
                                    List<SessionAttendanceListResponse.EmployeeList> employeeLists,
                                    SessionAttendanceApproval SessionCallback) {
        this.activity = activity;
        this.employeeLists = employeeLists;
        this.sessionCallback = SessionCallback;
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_session_attendance, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, final int position) {
        // Listeners are set again on every bind, so a recycled row acts for the employee bound
        // last.
        final SessionAttendanceListResponse.EmployeeList employee = employeeLists.get(position);
        holder.tv_name.setText(employee.getEmployeeName());
        // Shows the id with an "Emp ID : " prefix.
        holder.tv_emp_id.setText("Emp ID : "+employee.getEmployeeId());

        // The two boolean flags are passed to ImageUtils unchanged.
        ImageUtils.loadImage(activity,holder.iv_profile_pic,employee.getProfilePicture(),true,false);
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(activity,employee.getProfilePicture());
            }
        });
        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true means approve and false means reject. position is the bind-time index the
                // callback uses to find the row.
                sessionCallback.approve_reject(employee,true,position);
            }
        });
        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionCallback.approve_reject(employee,false,position);
            }
        });
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail tap covers the rl_detail area and passes only the employee, with no
                // position.
                sessionCallback.onClickDetail(employee);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return employeeLists.size();
    }

    /**
     * Looks up its six views once per inflated row, so binding does no findViewById calls.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_accept, iv_reject;
        TextView tv_name, tv_emp_id;
        RelativeLayout rl_detail;

        public AttendanceViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            iv_reject = itemView.findViewById(R.id.iv_reject);
        }
    }

    /**
     * Implemented by the screen that owns the list, which performs the approve or reject request
     * and any row removal.
     */
    public interface SessionAttendanceApproval{
        void approve_reject(SessionAttendanceListResponse.EmployeeList employee, boolean action, int position);
        void onClickDetail(SessionAttendanceListResponse.EmployeeList employee);
    }
}
