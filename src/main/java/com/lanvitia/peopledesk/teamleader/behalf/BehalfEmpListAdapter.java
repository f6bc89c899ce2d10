/*
 * Shows on-behalf employee rows (name, role and photo) for whichever of three screens created it:
 * the leave screen, the separation screen or TeamActivityEmployeeList. The constructor stores the
 * host in one of three fields, and getActivity returns the one that is set, so inflation, image
 * loading and photo popups all use that host. Row taps go to the listener set through
 * SetOnItemClickListener, and photo taps open a larger view of the picture.
 */
package com.lanvitia.peopledesk.teamleader.behalf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.teamactivity.TeamActivityEmployeeList;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class BehalfEmpListAdapter extends RecyclerView.Adapter<BehalfEmpListAdapter.EmployeeViewHolder> {

    OnItemRecycleViewClickListener mListener;
    /**
     * After construction, at most one of these three host fields is non-null.
     */
    private BehalfLeaveActivity activity=null;
    private BehalfSeperationActivity seperationActivity=null;
    private TeamActivityEmployeeList teamActivityEmployeeList = null;
    List<OnBehalfEmpListResponse.EmployeeList> employeeLists;

    public BehalfEmpListAdapter(Object activity, List<OnBehalfEmpListResponse.EmployeeList> employeeLists) {
        // Any host that is neither the leave nor the separation activity is cast to
        // TeamActivityEmployeeList, so passing any other type throws ClassCastException here.
        if(activity instanceof BehalfLeaveActivity)
        this.activity = (BehalfLeaveActivity) activity;
        else if(activity instanceof BehalfSeperationActivity)
         this.seperationActivity = (BehalfSeperationActivity) activity;
        else
            this.teamActivityEmployeeList = (TeamActivityEmployeeList)activity;
        this.employeeLists = employeeLists;

    }


    @Override
    public EmployeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.row_tl_onbehalf_emp_list, parent, false);
        return new EmployeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EmployeeViewHolder holder, final int position) {
        holder.tv_name.setText(employeeLists.get(position).getEmployeeName());
        holder.tv_designation.setText(employeeLists.get(position).getRoleName());

        // An empty picture path shows the placeholder instead of attempting a load.
        if (employeeLists.get(position).getProfilePicture().equals("")) {
            holder.iv_icon.setImageResource(R.drawable.ic_profile_dummy);
        } else {
            ImageUtils.loadImage(getActivity(), holder.iv_icon, employeeLists.get(position).getProfilePicture(), false, false);
        }
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when the holder has lost its position or when there is no
                // picture to enlarge.
                if (holder.getAdapterPosition() != -1 && !employeeLists.get(position).getProfilePicture().equals("")) {
                    ImageUtils.popupImage(getActivity(), employeeLists.get(position).getProfilePicture());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return employeeLists.size();
    }


    public class EmployeeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name, tv_designation;
        ImageView iv_icon;

        public EmployeeViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Row taps are dropped until a listener is set. The holder's current adapter position
            // is passed, not the position it was bound with.
            if (BehalfEmpListAdapter.this.mListener != null) {
                BehalfEmpListAdapter.this.mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }


    /**
     * Checks the fields in the order leave, separation, team list. Since at most one is set, the
     * order matters only when none is, and then null is returned.
     */
    private Activity getActivity() {
        if (activity != null) {
            return this.activity;
        } else if (seperationActivity != null) {
            return this.seperationActivity;
        } else {
            return this.teamActivityEmployeeList;
        }
    }
}
