/*
 * Shows employees as rows, each with a profile picture, a name and an "Emp Id :" line, and passes
 * row taps to a click listener set by the owner. The adapter reads straight from the list it is
 * given and never alters it. The owner fills or clears that same list and then calls
 * notifyDataSetChanged. ImageUtils loads remote pictures into the row icon and shows one enlarged
 * when the icon is tapped.
 */
package com.lanvitia.peopledesk.dashboard.teamperformance;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class TeamEmployeeAdapter extends RecyclerView.Adapter<TeamEmployeeAdapter.ViewHolder> {

    /**
     * Held by reference to the caller's list, so a clear and refill made by the caller shows here
     * after a notify.
     */
    private List<EmployeePerformaneResponse.Employee> employees;
    private Activity activity;
    /**
     * Null until setmItemClickListener is called; row taps are dropped while it is null.
     */
    private OnItemRecycleViewClickListener mItemClickListener;

    public TeamEmployeeAdapter(List<EmployeePerformaneResponse.Employee> employees, Activity activity) {
        this.employees = employees;
        this.activity = activity;
    }

    public void setmItemClickListener(OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tl_onbehalf_emp_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An empty picture string shows the bundled placeholder rather than starting a load.
        if (employees.get(position).getProfilePicture().equals("")) {
            holder.iv_icon.setImageResource(R.drawable.ic_profile_dummy);
        } else {
            ImageUtils.loadImage(activity, holder.iv_icon, employees.get(position).getProfilePicture(), false, false);
        }
        holder.tv_name.setText(employees.get(position).getEmpName());
        holder.tv_designation.setText("Emp Id : " + employees.get(position).getEmployeeId());

        // The icon has its own listener, so a tap on the picture opens the enlarged popup and does
        // not reach the row listener. With no picture the tap does nothing.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!employees.get(position).getProfilePicture().equals("")) {
                    ImageUtils.popupImage(activity, employees.get(position).getProfilePicture());
                }
            }
        });
    }


    /**
     * Returns the base default, so every row shares the single layout inflated in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    @Override
    public int getItemCount() {
        return employees.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_parent;
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_designation;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_designation = (TextView) itemView.findViewById(R.id.tv_designation);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            // The whole row is the tap target for mItemClickListener, except the icon, which
            // handles its own taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position is read when the tap happens. NO_POSITION means the row is being
                // removed or is not yet laid out, so that tap is ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    mItemClickListener.onItemClick(v, position);
            }

        }
    }
}
