/*
 * Binds team members for on-behalf attendance into RecyclerView rows, reading each entry from the
 * list the activity passes in, which the adapter holds by reference. A tap on a row asks the
 * owning BehalfAttendanceActivity to mark attendance for that position. A tap on the checkbox goes
 * to the listener set through SetOnItemClickListener when the entry is editable, and to the
 * activity's help alert otherwise. The checkbox's visibility and image come from each entry's edit
 * and check flags, so changing a selection means changing those flags in the list and rebinding.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfAttendanceResult;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class BehalfAttendanceAdapter extends RecyclerView.Adapter<BehalfAttendanceAdapter.AttendanceViewHolder> {
    /**
     * Held as the concrete activity type rather than a Context, because rows call its attendance
     * and alert methods directly.
     */
    private BehalfAttendanceActivity context;
    private List<OnBehalfAttendanceResult.EmployeeList> employeeList;
    /**
     * Must be set before an editable checkbox is tapped, since the tap handler calls it directly.
     */
    OnItemRecycleViewClickListener mItemClickListener;

    public BehalfAttendanceAdapter(BehalfAttendanceActivity context, List<OnBehalfAttendanceResult.EmployeeList> listEmployee) {
        this.context = context;
        this.employeeList = listEmployee;
    }


    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_behalf_attendance, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, final int position) {
        // Adds a space and the last name only when the last name is non-empty: first "A" with last
        // "" shows "A", and with last "B" shows "A B".
        holder.tv_user_name.setText((employeeList.get(position).getFirstName() + (employeeList.get(position).getLastName().isEmpty() ? "" : (" " + employeeList.get(position).getLastName()))));
        holder.tv_designation.setText("Emp Id : " + employeeList.get(position).getEmpId());
        holder.tv_shift_time.setText(employeeList.get(position).getRole_name());
        holder.tvBranchCode.setText("Branch Code : " + employeeList.get(position).getBranchCode());
        // The branch line is hidden when the code is empty, rather than showing the bare "Branch
        // Code : " label.
        holder.tvBranchCode.setVisibility(employeeList.get(position).getBranchCode().isEmpty() ? View.GONE : View.VISIBLE);

        // An empty picture path shows the bundled placeholder and skips the image load.
        if (!employeeList.get(position).getProfile_picture().equals("")) {
            ImageUtils.loadImage(context, holder.img_user, employeeList.get(position).getProfile_picture(), false, false);
        } else {
            holder.img_user.setImageResource(R.drawable.ic_profile_dummy);
        }

        if (employeeList.get(position).getEditFlag() == 1) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the checkbox takes in the row.
            holder.iv_select.setVisibility(View.INVISIBLE);
        }

        // Both branches set an image because holders are recycled; a reused row would otherwise
        // keep the previous entry's tick. Only the selected drawable gets the green tint.
        if (employeeList.get(position).isCheckFlag()) {
            holder.iv_select.setImageResource(R.drawable.check_selected);
            DrawableCompat.setTint(holder.iv_select.getDrawable(), ContextCompat.getColor(context, R.color.new_green));
        } else {
            holder.iv_select.setImageResource(R.drawable.check_unselected);
        }

        holder.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(context, employeeList.get(position).getProfile_picture());
            }
        });

        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editability is checked again at tap time, so a non-editable entry raises the
                // activity's help alert instead of being selected.
                if (employeeList.get(position).getEditFlag() == 1) {
                    mItemClickListener.onItemClick(view, position);
                } else {
                    context.commonHepAlert("");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return employeeList.size();
    }

    public class AttendanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_user, iv_select;
        TextView tv_user_name, tv_designation, tv_shift_time,tvBranchCode;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            img_user = itemView.findViewById(R.id.img_user);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_shift_time = itemView.findViewById(R.id.tv_shift_time);
            tvBranchCode = itemView.findViewById(R.id.tvBranchCode);
            iv_select = itemView.findViewById(R.id.iv_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // -1 is RecyclerView.NO_POSITION, which is returned while the row is being removed or
            // the data is being refreshed; such taps are dropped.
            if (getAdapterPosition() != -1) {
                context.callMarkAttendanceForSingleEmp(getAdapterPosition());
            }
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
