/*
 * Shows week-off approval requests in a RecyclerView, one row per request, and passes row taps
 * back to the screen that owns the list. The activity supplies the list and an ApprovalListener.
 * onBindViewHolder reformats each request's from and to dates, loads the profile picture and sets
 * the texts. A tap on the detail area calls the activity's callDetail, and the accept and reject
 * icons report the tapped request to the listener.
 */
package com.lanvitia.peopledesk.teamleader.approval.weekoff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.WeekOffApprovalListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class WeekOffApprovalAdapter extends RecyclerView.Adapter<WeekOffApprovalAdapter.WeekoffViewHolder> {
    private List<WeekOffApprovalListResponse.ApprovalFilterlist> mApprovalLists;
    private ApprovalListener mApprovalListener;
    private WeekOffApprovalActivity context;
    /**
     * sdf reads dates in yyyy-MM-dd form and sdf_need writes them back as dd/MM/yyyy for display.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need=new SimpleDateFormat("dd/MM/yyyy");



    public interface ApprovalListener {

        void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist leaveApprovalList, boolean isApprove, int position);
    }

    /**
     * The list reference is stored as given, so getItemCount and binding read the caller's list
     * directly; after changing it the caller must notify the adapter.
     */
    public WeekOffApprovalAdapter(WeekOffApprovalActivity context, List<WeekOffApprovalListResponse.ApprovalFilterlist> mApprovalLists, ApprovalListener mApprovalListener) {
        this.context = context;
        this.mApprovalLists = mApprovalLists;
        this.mApprovalListener = mApprovalListener;
    }

    @Override
    public WeekoffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_week_off_approval, parent, false);
        return new WeekoffViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WeekoffViewHolder holder, final int position) {
        final WeekOffApprovalListResponse.ApprovalFilterlist weekoff = mApprovalLists.get(position);

        // Each date is parsed in its own try block, so a bad from-date still lets the to-date
        // show; on ParseException the row's date views keep whatever text they held before.
        try{
            // The formatted from-date fills both the from field and the header date field.
            String mforToDate=sdf_need.format(sdf.parse(weekoff.getFromDate()));

            holder.tv_weekoff_from.setText(mforToDate);
            holder.tv_date.setText(mforToDate);
        }catch (ParseException e){e.printStackTrace();}
        try{
            String mforToDate=sdf_need.format(sdf.parse(weekoff.getToDate()));

            holder.tv_weekoff_to.setText(mforToDate);
        }catch (ParseException e){e.printStackTrace();}

        // The picture is loaded into the row, and tapping it opens the same picture in a popup.
        ImageUtils.loadImage(context,holder.iv_profile_pic,weekoff.getProfilePicture(),true,false);
        holder.iv_profile_pic.setOnClickListener(v-> ImageUtils.popupImage(context,weekoff.getProfilePicture()));
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.tv_name.setText(""+weekoff.getEmployeeName());
        holder.tv_employee_id.setText("Emp ID : "+weekoff.getEmpId());
        holder.tv_no_of_days.setText(String.valueOf(weekoff.getNoOfDays()));
        // The position captured when this row was bound is what reaches callDetail.
        holder.rl_detail.setOnClickListener(v->context.callDetail(position));

        // Only active requests can still be approved or rejected
        if (weekoff.getActiveFlag()==1) {
            // Active requests show the accept and reject controls; any other flag value hides them
            // and shows the alert text instead.
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_alert.setVisibility(View.GONE);
        } else {
            holder.ll_action.setVisibility(View.GONE);
            holder.tv_alert.setVisibility(View.VISIBLE);
        }

        // Reject sends false and accept sends true, together with the request and its bound
        // position; the listener decides what happens next.
        holder.iv_reject.setOnClickListener(view -> {
            mApprovalListener.approvalListener(weekoff,false,position);
        });

        holder.iv_accept.setOnClickListener(view -> {
            mApprovalListener.approvalListener(weekoff,true,position);
        });

    }

    @Override
    public int getItemCount() {
        return mApprovalLists.size();
    }

    /**
     * Looks up every child view once per inflated row, so rebinding a recycled row reuses these
     * references.
     */
    public class WeekoffViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_profile_pic;
        TextView tv_name;
        TextView tv_weekoff_from;
        TextView tv_weekoff_to;
        TextView tv_no_of_days;
        RelativeLayout rl_detail;
        LinearLayout ll_action;
        TextView tv_alert;
        TextView tv_date;
        TextView tv_employee_id;
        ImageView iv_reject;
        ImageView iv_accept;
        public WeekoffViewHolder(View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_weekoff_from = itemView.findViewById(R.id.tv_weekoff_from);
            tv_weekoff_to = itemView.findViewById(R.id.tv_weekoff_to);
            tv_no_of_days = itemView.findViewById(R.id.tv_no_of_days);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            ll_action = itemView.findViewById(R.id.ll_action);
            tv_alert = itemView.findViewById(R.id.tv_alert);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_employee_id = itemView.findViewById(R.id.tv_employee_id);
            iv_reject = itemView.findViewById(R.id.iv_reject);
            iv_accept = itemView.findViewById(R.id.iv_accept);
        }
    }



}
