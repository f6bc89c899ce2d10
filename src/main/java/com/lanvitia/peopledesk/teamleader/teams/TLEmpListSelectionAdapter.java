/*
 * Lists team members as selectable rows with a photo, full name, role, employee id and a check
 * icon. Selection state is read from each item's isMarked at bind time. The adapter never changes
 * it, so a tap shows no change until the item is updated and the row rebound. Taps on the check
 * icon and on the whole row both go to the listener given to SetOnItemClickListener, with the
 * row's position. A tap on the photo opens it through ImageUtils.popupImage.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class TLEmpListSelectionAdapter extends RecyclerView.Adapter<TLEmpListSelectionAdapter.EmployeeViewHolder> {

    Activity activity;
    List<TLMyTeamResponse.TeamList> emplyeeList;
    OnItemRecycleViewClickListener mListener;

    public TLEmpListSelectionAdapter(Activity activity, List<TLMyTeamResponse.TeamList> emplyeeList) {
        this.activity = activity;
        this.emplyeeList = emplyeeList;
    }

    @NonNull
    @Override
    public EmployeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_behalf_attendance, parent, false);
        return new EmployeeViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull EmployeeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A space and the last name are added only when the last name is non-empty: first "X" with
        // last "" gives "X", and with last "Y" gives "X Y".
        holder.tv_user_name.setText(emplyeeList.get(position).getEmployeeName() + (emplyeeList.get(position).getLastName().isEmpty() ? "" : " " + emplyeeList.get(position).getLastName()));
        holder.tv_designation.setText(emplyeeList.get(position).getRoleName());
        holder.tv_emp_id.setText("Emp Id : "+emplyeeList.get(position).getEmpId());
        // An empty employee id hides the label entirely rather than showing "Emp Id : " with
        // nothing after it.
        holder.tv_emp_id.setVisibility(emplyeeList.get(position).getEmpId().equals("") ? View.GONE : View.VISIBLE);
        // The shared row layout has a shift time field, and this list always hides it.
        holder.tv_shift_time.setVisibility(View.GONE);

        // An empty picture URL falls back to the bundled placeholder. Both branches set the image,
        // so a recycled row never keeps another member's photo.
        if (!emplyeeList.get(position).getProfilePicture().equals(""))
            ImageUtils.loadImage(activity,
                    holder.img_user,
                    emplyeeList.get(position).getProfilePicture(),
                    false, false);
        else
            holder.img_user.setImageResource(R.drawable.ic_profile_dummy);


        // Both branches set the icon because views are recycled; the selected icon is tinted
        // new_green, and the unselected one keeps its own colors.
        if (emplyeeList.get(position).isMarked()){
            holder.iv_select.setImageResource(R.drawable.check_selected);
            DrawableCompat.setTint(holder.iv_select.getDrawable(), ContextCompat.getColor(activity, R.color.new_green));
        }
        else
            holder.iv_select.setImageResource(R.drawable.check_unselected);

        holder.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.popupImage(activity, emplyeeList.get(position).getProfilePicture());
            }
        });

        // This uses the position captured at bind time, while the row click in the holder reads
        // getAdapterPosition at click time.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return emplyeeList.size();
    }

    /**
     * The holder is the click listener for the whole row view.
     */
    public class EmployeeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView img_user;
        TextView tv_user_name, tv_designation, tv_emp_id, tv_shift_time;
        ImageView iv_select;
        public EmployeeViewHolder(@NonNull View itemView) {
            super(itemView);
            img_user = itemView.findViewById(R.id.img_user);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            tv_shift_time = itemView.findViewById(R.id.tv_shift_time);
            iv_select = itemView.findViewById(R.id.iv_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) when the row is no longer bound, and
                // that value is passed on unchecked.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Until this is called, mListener is null and both click paths do nothing.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

}
