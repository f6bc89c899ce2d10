/*
 * Binds a list of off-day approval requests to rows of a RecyclerView. The activity passes in the
 * list and a listener. onCreateViewHolder inflates row_custom_iam_off, and the holder looks up its
 * views once. onBindViewHolder then fills those views from the item at the given position: it
 * reformats the from and to dates, loads the profile picture and wires up taps. A tap on the row
 * detail area calls back into the activity's callDetail, while the accept and reject icons report
 * to ApprovalListener with the bound position.
 */
package com.lanvitia.peopledesk.teamleader.approval.customiamoff;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CustomIAmOffApprovalAdapter extends RecyclerView.Adapter<CustomIAmOffApprovalAdapter.CustomOffViewHolder> {
    /**
     * Parses the incoming request dates; sdf_need then formats the parsed value, so a
     * year-month-day string is shown as day/month/year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Stored by reference, not copied, so changes the activity makes to this list show up in
     * getItemCount and later binds once the adapter is notified.
     */
    private List<CustomIAmOffApprovalListResponse.ApprovalFilterlist> mApprovalLists;
    private ApprovalListener mApprovalListener;
    /**
     * Typed as the concrete activity rather than a plain Context because bind calls its callDetail
     * method and ImageUtils takes it as the context.
     */
    private CustomIAmOffApprovalActivity context;

    public CustomIAmOffApprovalAdapter(CustomIAmOffApprovalActivity context,
                                       List<CustomIAmOffApprovalListResponse.ApprovalFilterlist> weeklyoffResponseList,
                                       ApprovalListener mListener) {
        this.context = context;
        this.mApprovalLists = weeklyoffResponseList;
        this.mApprovalListener = mListener;
    }

    @NonNull
    @Override
    public CustomOffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row root's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_custom_iam_off, parent, false);
        return new CustomOffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomOffViewHolder holder, final int position) {
        final CustomIAmOffApprovalListResponse.ApprovalFilterlist weeklyoffResponse = mApprovalLists.get(position);
        // Each date is converted in its own try, so a bad from date does not stop the to date from
        // being shown. On a ParseException only the stack trace is printed, and the text views
        // keep whatever they held before. The from date fills tv_date as well as tv_weekoff_from.
        try {
            String fromdate = sdf_need.format(sdf.parse(weeklyoffResponse.getFromDate()));
            holder.tv_weekoff_from.setText(fromdate);
            holder.tv_date.setText(fromdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            String todate = sdf_need.format(sdf.parse(weeklyoffResponse.getToDate()));
            holder.tv_weekoff_to.setText(todate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ImageUtils.loadImage(context, holder.iv_profile_pic, weeklyoffResponse.getProfilePicture(), true, false);
        // The tap shows the full picture through ImageUtils.popupImage, using the same value that
        // was loaded into the thumbnail.
        holder.iv_profile_pic.setOnClickListener(view -> ImageUtils.popupImage(context, weeklyoffResponse.getProfilePicture()));
        holder.tv_name.setText("" + weeklyoffResponse.getEmployeeName());
        holder.tv_employee_id.setText("Emp ID : " + weeklyoffResponse.getEmpId());
        holder.tv_no_of_days.setText(String.valueOf(weeklyoffResponse.getNoOfDays()));
        holder.tv_type.setText(String.valueOf(weeklyoffResponse.getType()));
        // The position passed is the one captured when this row was bound; the activity uses it to
        // index into the list it shares with the adapter.
        holder.rl_detail.setOnClickListener(v -> context.callDetail(position));
        // Both visibilities are set on every bind because holders are recycled; otherwise a row
        // could inherit visibility left by another row.
        holder.ll_action.setVisibility(View.VISIBLE);
        holder.tv_alert.setVisibility(View.GONE);
        // Reject reports false and accept reports true, each with the bound position, so the
        // listener chooses the action from the flag alone.
        holder.iv_reject.setOnClickListener(view -> mApprovalListener.approvalListener(false, position));
        holder.iv_accept.setOnClickListener(view -> mApprovalListener.approvalListener(true, position));
    }

    @Override
    public int getItemCount() {
        return mApprovalLists.size();
    }

    /**
     * Finds every child view once when the holder is created, so each bind only assigns values and
     * listeners.
     */
    public class CustomOffViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_reject, iv_accept;
        TextView tv_name, tv_weekoff_from, tv_weekoff_to, tv_alert, tv_no_of_days, tv_employee_id, tv_date, tv_type;
        RelativeLayout rl_detail;
        LinearLayout ll_action;

        public CustomOffViewHolder(View itemView) {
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
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Implemented by the caller to act on an accept (Flag true) or a reject (Flag false) of the
     * row at position.
     */
    public interface ApprovalListener {
        void approvalListener(boolean Flag, int position);
    }
}
