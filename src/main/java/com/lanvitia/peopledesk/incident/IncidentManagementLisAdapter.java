/*
 * Binds a list of incident summaries to cards in a RecyclerView, with one row layout per item.
 * onBindViewHolder copies the name, employee id, category, place and status into the row, shows a
 * reopen icon for reopened items, and splits the reported date string into separate date and time
 * texts. Each view holder gives its card sections rounded, outlined backgrounds once, when it is
 * created, and passes row clicks to the listener registered through SetOnItemClickListener.
 */
package com.lanvitia.peopledesk.incident;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class IncidentManagementLisAdapter extends RecyclerView.Adapter<IncidentManagementLisAdapter.IncidentViewHolder>  {

    /**
     * Held by reference, not copied; after this list changes, the adapter must be notified before
     * the rows update.
     */
    List<IncidentManagementListResponse.Datum> teamList;
    OnItemRecycleViewClickListener mItemClickListener = null;
    /**
     * The pattern reportedDate is expected to follow; parsing and both display formats use the
     * device's default locale for month names and the AM/PM marker.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
    SimpleDateFormat sdf_display = new SimpleDateFormat("dd MMM yyyy");
    SimpleDateFormat sdf_display_time = new SimpleDateFormat("hh:mm aa");

    /**
     * Each view holder uses this to resolve the incident_base color, so it must be non-null before
     * any row is created.
     */
    private IncidentManagementActivity activity;


    public IncidentManagementLisAdapter(IncidentManagementActivity activity, List<IncidentManagementListResponse.Datum> teamList) {
        this.activity = activity;
        this.teamList = teamList;
    }

    @Override
    public IncidentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new IncidentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_incident_management, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(IncidentViewHolder holder, final int position) {
        holder.tv_name.setText(teamList.get(position).getFullName()+" ");
        // The Integer from getIsReopened is unboxed for the comparison; any value other than 1
        // clears the drawables, which also removes an icon left behind on a recycled row.
        if(teamList.get(position).getIsReopened()==1)
            holder.tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.reopen_icon, 0);
        else
            holder.tv_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        holder.tv_emp_id.setText("Emp Id: "+ teamList.get(position).getEmpId());
        holder.tv_category.setText(teamList.get(position).getCategoryOfIncident());
        holder.tv_place.setText(teamList.get(position).getPlaceOfIncident());
        holder.tv_status.setText(teamList.get(position).getStatus());
        // Calls isEmpty on the getter result, so this depends on getReportedDate never returning
        // null. On an empty date, or on a parse failure, tv_date and tv_time are left empty.
        holder.tv_date.setText("");
        holder.tv_time.setText("");
        // Clearing both views before this check matters because holders are reused; without it, a
        // row with no date would show an earlier row's date.
        if(!teamList.get(position).getReportedDate().isEmpty()) {
            try {
                // Parsing with sdf and formatting with sdf_display keeps only the day, short month
                // and year; the second block keeps the 12-hour time and marker, so one reported
                // value yields two texts.
                holder.tv_date.setText(sdf_display.format(sdf.parse(teamList.get(position).getReportedDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                holder.tv_time.setText(sdf_display_time.format(sdf.parse(teamList.get(position).getReportedDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    public class IncidentViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_parent,ll_btm,ll_category,ll_date_time;
        TextView tv_name,tv_date,tv_emp_id,tv_category,tv_place,tv_time,tv_status;

        public IncidentViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_emp_id=itemView.findViewById(R.id.tv_emp_id);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_category=itemView.findViewById(R.id.tv_category);
            tv_place=itemView.findViewById(R.id.tv_place);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_status=itemView.findViewById(R.id.tv_status);
            ll_parent=itemView.findViewById(R.id.ll_parent);
            ll_category=itemView.findViewById(R.id.ll_category);
            ll_date_time=itemView.findViewById(R.id.ll_date_time);
            ll_btm=itemView.findViewById(R.id.ll_btm);


            // Each section gets its own GradientDrawable; stroke width and corner radius are given
            // in pixels, so their size on screen depends on screen density.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.WHITE);
            gd.setStroke(2, Color.parseColor("#E5E7EB"));
            gd.setCornerRadius(15);
            ll_parent.setBackground(gd);

            GradientDrawable gd_category = new GradientDrawable();
            gd_category.setColor(Color.WHITE);
            gd_category.setStroke(2, Color.parseColor("#E5E7EB"));
            gd_category.setCornerRadius(15);
            ll_category.setBackground(gd_category);

            GradientDrawable gd_date_time = new GradientDrawable();
            gd_date_time.setColor(Color.WHITE);
            gd_date_time.setStroke(2, Color.parseColor("#E5E7EB"));
            gd_date_time.setCornerRadius(15);
            ll_date_time.setBackground(gd_date_time);

            GradientDrawable gd_tv_category = new GradientDrawable();
            gd_tv_category.setColor(Color.WHITE);
            // Reads the outer adapter's activity field, which works only because this holder is a
            // non-static inner class.
            gd_tv_category.setStroke(2, ContextCompat.getColor(activity, R.color.incident_base));
            gd_tv_category.setCornerRadius(50);
            tv_category.setBackground(gd_tv_category);

            // Only the bottom corners are rounded
            GradientDrawable gd_btm = new GradientDrawable();
            gd_btm.setColor(Color.parseColor("#F8FAFC"));
            gd_btm.setStroke(2, Color.parseColor("#E5E7EB"));
            // Radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
            // so the first four zeros square the top corners and the four 15s round the bottom
            // ones.
            gd_btm.setCornerRadii(new float[]{0, 0, 0, 0, 15, 15, 15, 15});
            ll_btm.setBackground(gd_btm);

            // The listener field is read at click time, so a listener set after this holder was
            // created still receives clicks; getAdapterPosition can return NO_POSITION while the
            // adapter has pending updates.
            itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
