/*
 * Shows the employees in BehalfShiftActivity's list, one row each, with name, employee id, shift
 * timing, profile picture and a check icon. The check icon is drawn from isCheckFlag each time a
 * row is bound. Tapping the icon calls addSelectedEmployee with the row position. Tapping the row
 * calls callMarkAttendance, and tapping the picture opens it in a popup.
 */
package com.lanvitia.peopledesk.teamleader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfAttendanceResult;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfShiftActivity;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class BehalfShiftAdapter extends RecyclerView.Adapter<BehalfShiftAdapter.BehalfShiftViewHolder> {

    private BehalfShiftActivity context;
    /**
     * Held by reference, not copied; getItemCount reads its current size.
     */
    private List<OnBehalfAttendanceResult.EmployeeList> emplyeeList;

    public BehalfShiftAdapter(BehalfShiftActivity context, List<OnBehalfAttendanceResult.EmployeeList> emplyeeList) {
        this.emplyeeList = emplyeeList;
        this.context = context;
    }

    @Override
    public BehalfShiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_behalf_attendance, parent, false);
        return new BehalfShiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BehalfShiftViewHolder holder, final int position) {
        holder.tv_user_name.setText(emplyeeList.get(position).getFirstName());
        // tv_designation is filled with getEmpId.
        holder.tv_designation.setText(emplyeeList.get(position).getEmpId());
        holder.tv_shift_time.setText(emplyeeList.get(position).getShiftTiming());

        // getProfile_picture must be non-null. An empty path shows the placeholder drawable.
        if (!emplyeeList.get(position).getProfile_picture().equals(""))
            ImageUtils.loadImage(context, holder.img_user, emplyeeList.get(position).getProfile_picture(), false, false);
        else
            holder.img_user.setImageResource(R.drawable.ic_profile_dummy);
        // The icon is set in both branches, so a recycled row never keeps the previous employee's
        // check state.
        if (emplyeeList.get(position).isCheckFlag())
            holder.iv_select.setImageResource(R.drawable.check_selected);
        else
            holder.iv_select.setImageResource(R.drawable.check_unselected);

        holder.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(context, emplyeeList.get(position).getProfile_picture());
            }
        });

        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is captured when the row is bound, and the activity resolves the
                // employee from it.
                context.addSelectedEmployee(position);
            }
        });

        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.callMarkAttendance(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return emplyeeList.size();
    }

    public class BehalfShiftViewHolder extends RecyclerView.ViewHolder {
        ImageView img_user, iv_select;
        TextView tv_user_name;
        TextView tv_designation;
        TextView tv_shift_time;
        LinearLayout ll_parent;

        public BehalfShiftViewHolder(View itemView) {
            super(itemView);
            img_user = (ImageView) itemView.findViewById(R.id.img_user);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            iv_select = itemView.findViewById(R.id.iv_select);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_shift_time = itemView.findViewById(R.id.tv_shift_time);
        }
    }
}
