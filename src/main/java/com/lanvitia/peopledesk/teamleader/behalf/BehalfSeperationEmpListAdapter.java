/*
 * Binds each employee of a list shared with its owner to a row showing photo, name, employee id
 * and role, and reports row taps to a listener set by the hosting screen. The list is held by
 * reference, so the owner fills it and calls notifyDataSetChanged, and positions given to the
 * listener index that same list.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class BehalfSeperationEmpListAdapter extends RecyclerView.Adapter<BehalfSeperationEmpListAdapter.LeaveEmpListViewHolder> {
    private Context context;
    /**
     * Same list object the owner passes in; this class only reads it.
     */
    private List<OnBehalfEmpListResponse.EmployeeList> employeeList;
    private OnItemRecycleViewClickListener clickListener;

    public BehalfSeperationEmpListAdapter(Context cntxt, List<OnBehalfEmpListResponse.EmployeeList> mEmployeeList) {
        this.context = cntxt;
        this.employeeList = mEmployeeList;
    }

    @NonNull
    @Override
    public LeaveEmpListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_behalf_attendance, parent, false);
        return new LeaveEmpListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeaveEmpListViewHolder holder, final int position) {
        holder.tv_user_name.setText(employeeList.get(position).getEmployeeName());
        // The designation view shows the employee id, and the shift-time view below it shows the
        // role name.
        holder.tv_designation.setText("Emp Id : " + employeeList.get(position).getEmployeeId());
        holder.tv_shift_time.setText(employeeList.get(position).getRoleName());

        // An empty picture string shows the placeholder; setting it explicitly also replaces an
        // image left from a recycled row.
        if (!employeeList.get(position).getProfilePicture().equals("")) {
            // The context is cast to Activity, so the adapter must be created with an Activity.
            ImageUtils.loadImage((Activity) context, holder.img_user, employeeList.get(position).getProfilePicture(), false, false);
        }else{
            holder.img_user.setImageResource(R.drawable.ic_profile_dummy);
        }

        // Tapping the photo opens the picture itself rather than reporting a row click.
        holder.img_user.setOnClickListener(view -> ImageUtils.popupImage((Activity) context, employeeList.get(position).getProfilePicture()));
    }

    @Override
    public int getItemCount() {
        return employeeList.size();
    }

    /**
     * Taps are ignored until a listener is set here.
     */
    public void SetOnRecycleItemClickListener(final OnItemRecycleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class LeaveEmpListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_user, iv_select;
        TextView tv_user_name, tv_designation, tv_shift_time;

        public LeaveEmpListViewHolder(View view) {
            super(view);
            img_user = view.findViewById(R.id.img_user);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_designation = view.findViewById(R.id.tv_designation);
            tv_shift_time = view.findViewById(R.id.tv_shift_time);
            iv_select = view.findViewById(R.id.iv_select);
            // The shared row layout has a selection icon that this list never uses, so it is
            // hidden once per holder.
            iv_select.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reports the holder's current adapter position, which the owner uses to index its
                // employee list.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
