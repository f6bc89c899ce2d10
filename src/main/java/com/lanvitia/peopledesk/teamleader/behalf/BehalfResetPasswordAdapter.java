/*
 * Binds each employee in the list shared with BehalfResetPasswordActivity to a row showing name,
 * employee id, designation, photo and a check mark. Tapping the check mark passes the row position
 * to the activity's addSelectedEmployee, which updates the selection and refreshes this adapter.
 * Tapping the photo opens it in a popup.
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
import com.lanvitia.peopledesk.models.tl_activitys.ResetPasswordResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class BehalfResetPasswordAdapter extends RecyclerView.Adapter<BehalfResetPasswordAdapter.ViewHolder> {
    private List<ResetPasswordResponse.EmployeeList> emplyeeList;
    private BehalfResetPasswordActivity activity;

    public BehalfResetPasswordAdapter(List<ResetPasswordResponse.EmployeeList> teamLists, BehalfResetPasswordActivity activity) {

        // Stores the caller's list reference rather than a copy, so the rows show the activity's
        // changes to teamLists once notifyDataSetChanged is called.
        this.emplyeeList = teamLists;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_password_reset, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_user_name.setText(emplyeeList.get(position).getFirstName());
        // The tv_designation view shows the employee id, while tv_shift_time shows the
        // designation.
        holder.tv_designation.setText("Emp Id : "+emplyeeList.get(position).getEmpId());

            holder.tv_shift_time.setText(emplyeeList.get(position).getDesignation());
            // An empty picture string shows the placeholder drawable; any other value is loaded
            // through ImageUtils.
            if (!emplyeeList.get(position).getProfilePicture().equals("")) {
                ImageUtils.loadImage(activity, holder.img_user, emplyeeList.get(position).getProfilePicture(), false, false);
            } else {
                holder.img_user.setImageResource(R.drawable.ic_profile_dummy);
            }
        // Checked rows get the selected icon tinted new_green, and unchecked rows get the plain
        // unselected icon.
        if (emplyeeList.get(position).isCheckFlag()){
            holder.iv_select.setImageResource(R.drawable.check_selected);
            DrawableCompat.setTint(holder.iv_select.getDrawable(), ContextCompat.getColor(activity,  R.color.new_green));
        }else {
            holder.iv_select.setImageResource(R.drawable.check_unselected);
        }
        holder.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(activity, emplyeeList.get(position).getProfilePicture());
            }
        });
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. This holds because addSelectedEmployee
                // calls notifyDataSetChanged after every toggle, which rebinds all rows.
                activity.addSelectedEmployee(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return emplyeeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_name, tv_shift_time, tv_designation;
        ImageView img_user, iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            img_user = itemView.findViewById(R.id.img_user);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_designation = (TextView) itemView.findViewById(R.id.tv_designation);
            tv_shift_time = (TextView) itemView.findViewById(R.id.tv_shift_time);
        }
    }


}
