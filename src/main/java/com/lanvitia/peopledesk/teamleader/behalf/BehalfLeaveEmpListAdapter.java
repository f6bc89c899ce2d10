/*
 * Shows employees for the on-behalf leave screen in the attendance row layout, with name, employee
 * id, role and photo. Each holder hides that layout's checkbox when it is created. A row responds
 * only to a tap on the whole row, which is forwarded to the listener set through
 * SetOnRecycleItemClickListener, or a tap on the photo, which enlarges it. The list is held by
 * reference, so the owner changes it in place and calls a notify method to refresh the rows.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class BehalfLeaveEmpListAdapter extends RecyclerView.Adapter<BehalfLeaveEmpListAdapter.LeaveEmpListViewHolder> {
    /**
     * Declared as a Context but cast to Activity for image loading and popups, so the caller must
     * pass an Activity or those casts throw ClassCastException.
     */
    private Context context;
    private List<OnBehalfEmpListResponse.EmployeeList> employeeList;
    private OnItemRecycleViewClickListener clickListener;

    public BehalfLeaveEmpListAdapter(Context context, List<OnBehalfEmpListResponse.EmployeeList> listEmployee) {
        this.context = context;
        this.employeeList = listEmployee;
    }


    @Override
    public LeaveEmpListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the attendance row layout; this adapter fills only the name, id, role and photo
        // views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_behalf_attendance, parent, false);
        return new LeaveEmpListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LeaveEmpListViewHolder holder, final int position) {
        holder.tv_user_name.setText(employeeList.get(position).getEmployeeName());
        holder.tv_designation.setText("Emp Id : " + employeeList.get(position).getEmployeeId());
        holder.tv_shift_time.setText(employeeList.get(position).getRoleName());

        // An empty picture path shows the placeholder and skips the image load.
        if (!employeeList.get(position).getProfilePicture().equals("")) {
            ImageUtils.loadImage((Activity) context, holder.img_user, employeeList.get(position).getProfilePicture(), false, false);
        } else {
            holder.img_user.setImageResource(R.drawable.ic_profile_dummy);
        }

        holder.img_user.setOnClickListener(view -> {
            ImageUtils.popupImage((Activity) context, employeeList.get(position).getProfilePicture());
        });
    }

    @Override
    public int getItemCount() {
        return employeeList.size();
    }

    public class LeaveEmpListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_user, iv_select;
        TextView tv_user_name, tv_designation, tv_shift_time;

        public LeaveEmpListViewHolder(View itemView) {
            super(itemView);
            img_user = itemView.findViewById(R.id.img_user);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_shift_time = itemView.findViewById(R.id.tv_shift_time);
            iv_select = itemView.findViewById(R.id.iv_select);
            // Hidden once here because onBindViewHolder never touches iv_select, so recycled rows
            // stay hidden too.
            iv_select.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Row taps are dropped until a listener is set through SetOnRecycleItemClickListener.
            if (clickListener != null) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void SetOnRecycleItemClickListener(final OnItemRecycleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
