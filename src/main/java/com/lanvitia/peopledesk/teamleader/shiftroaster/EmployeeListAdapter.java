/*
 * Binds a list of employees to RecyclerView rows showing photo, full name, role, shift name, shift
 * time range and branch. The adapter keeps the caller's list reference, so getItemCount and each
 * bind read whatever that list holds at the time. Three tappable areas per row forward to a single
 * listener set through SetOnItemClickListener, passing the tapped view and the row position; with
 * no listener set, taps do nothing.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.views.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.ShiftHolder> {
    /**
     * Server times arrive with seconds and are shown without them, e.g. "09:30:00" is parsed by
     * sdf_time and formatted as "09:30".
     */
    SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat sdf_time_display = new SimpleDateFormat("HH:mm");
    OnItemRecycleViewClickListener mListener;
    private Activity context;
    List<SREmployeeListResponse.EmployeeList> employeeLists;

    public EmployeeListAdapter(Activity context, List<SREmployeeListResponse.EmployeeList> employeeLists) {
        this.context = context;
        this.employeeLists = employeeLists;
    }

    @Override
    public ShiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tl_sr_employee_list, null);
        ShiftHolder rowHolder = new ShiftHolder(view);
        return rowHolder;
    }

    @Override
    public void onBindViewHolder(final EmployeeListAdapter.ShiftHolder holder, final int position) {
        ImageUtils.loadImage(context, holder.iv_profile_image, employeeLists.get(position).getProfilePicture(), true, false);
        // The last name and its separating space are added only when the last name is non-empty,
        // so a record with an empty last name shows the first name with no trailing space.
        holder.tv_employee_name.setText(employeeLists.get(position).getFirstName() + (employeeLists.get(position).getLastName().isEmpty() ? "" : " " + employeeLists.get(position).getLastName()));
        holder.tv_role.setText(employeeLists.get(position).getRoleName());
        holder.tv_shift_name.setText(employeeLists.get(position).getShiftName());
        try {
            // The end time is appended after " - " only when non-empty: "09:00:00" and "17:30:00"
            // give "09:00 - 17:30", while an empty end gives "09:00". If parsing throws, the
            // exception is only printed and the view keeps the text it already had.
            holder.tv_shift_time.setText(sdf_time_display.format(sdf_time.parse(employeeLists.get(position).getStartTime())) + (employeeLists.get(position).getEndTime().isEmpty() ? "" : " - " + sdf_time_display.format(sdf_time.parse(employeeLists.get(position).getEndTime()))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_location.setText(employeeLists.get(position).getBranchName());

        // Both branches set visibility because holders are reused across positions; a row without
        // a shift name must undo the VISIBLE state left by an earlier row, and vice versa.
        if (employeeLists.get(position).getShiftName().isEmpty()) {
            holder.vw_divider.setVisibility(View.GONE);
            holder.ll_bottom.setVisibility(View.GONE);
        } else {
            holder.vw_divider.setVisibility(View.VISIBLE);
            holder.ll_bottom.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the call area's space, so the row layout does not shift
        // when there is no contact number.
        if (employeeLists.get(position).getContactNo().isEmpty()) holder.ll_call.setVisibility(View.INVISIBLE);
        else holder.ll_call.setVisibility(View.VISIBLE);


        // The position is captured when the row is bound; the listener tells the three areas apart
        // by the view it receives.
        holder.ll_bottom.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        });
        holder.ll_main.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        });

        holder.ll_call.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        });
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {
        return employeeLists.size();
    }


    public class ShiftHolder extends RecyclerView.ViewHolder {
        TextView tv_shift_name, tv_shift_time, tv_location, tv_employee_name, tv_role;
        LinearLayout ll_bottom, ll_main, ll_call;
        View vw_divider;
        CircleImageView iv_profile_image;

        public ShiftHolder(View itemView) {
            super(itemView);
            tv_shift_name = (TextView) itemView.findViewById(R.id.tv_shift_name);
            tv_shift_time = (TextView) itemView.findViewById(R.id.tv_shift_time);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            tv_employee_name = (TextView) itemView.findViewById(R.id.tv_employee_name);
            tv_role = (TextView) itemView.findViewById(R.id.tv_role);

            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            vw_divider = itemView.findViewById(R.id.vw_divider);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            iv_profile_image = (CircleImageView) itemView.findViewById(R.id.iv_profile_image);
            ll_call = (LinearLayout) itemView.findViewById(R.id.ll_call);
        }
    }
}
