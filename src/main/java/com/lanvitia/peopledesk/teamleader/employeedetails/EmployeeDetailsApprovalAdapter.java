/*
 * Shows one row per pending employee-detail change request, held in a list passed in by the
 * caller. Each row shows the employee name and id, the changed field's old and new values, and the
 * request date converted from year-month-day to day/month/year. The accept and reject icons both
 * call one callback, passing the row's item, true for accept or false for reject, and the row
 * position. The list is held by reference, so the owner changes it directly and then calls
 * notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.teamleader.employeedetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.teamleader.employeedetails.models.EmployeeDetailsApprovalListResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The adapter never changes the list itself, and its size is read again on every getItemCount
 * call.
 */
public class EmployeeDetailsApprovalAdapter extends RecyclerView.Adapter<EmployeeDetailsApprovalAdapter.EmployeeDetailsApprovalViewHolder> {
    private final Context context;
    private final List<EmployeeDetailsApprovalListResult.ApprovalLists> approvalLists;
    /**
     * sdf reads the request's createdAt value and sdf_need writes it back out, so both formats
     * must stay paired.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd/MM/yyyy");
    private final EmpApprovalCallback callback;

    public EmployeeDetailsApprovalAdapter(Context context, List<EmployeeDetailsApprovalListResult.ApprovalLists> approvalLists, EmpApprovalCallback callback) {
        this.context = context;
        this.approvalLists = approvalLists;
        this.callback = callback;
    }

    @Override
    public EmployeeDetailsApprovalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while letting
        // RecyclerView attach it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_emp_details_approval, parent,
                false);
        return new EmployeeDetailsApprovalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EmployeeDetailsApprovalViewHolder holder, int position) {
        // The field name goes into both labels, so a row for one field reads "Old <field>" and
        // "New <field>".
        holder.tv_name.setText(approvalLists.get(position).getEmployeeName());
        holder.tv_emp_id.setText("Emp Id : " + approvalLists.get(position).getUserId());
        holder.tv_lbl_old.setText("Old " + approvalLists.get(position).getFieldName());
        holder.tv_lbl_new.setText("New " + approvalLists.get(position).getFieldName());
        holder.tv_ans_old.setText(approvalLists.get(position).getOldValue());
        holder.tv_ans_new.setText(approvalLists.get(position).getNewValue());
        try {
            // parse(String) reads only the leading date and ignores any trailing text, so a value
            // with a time part still converts. Year-month-day becomes day/month/year; if parsing
            // fails, tv_date is cleared in this bind.
            String outputFormat = sdf_need.format(sdf.parse(approvalLists.get(position).getCreatedAt()));

            holder.tv_date.setText(outputFormat);
        } catch (ParseException e) {
            holder.tv_date.setText("");
            e.printStackTrace();
        }
        // Listeners are set again on every bind because recycled holders still carry the previous
        // row's listeners. The position is the one current at bind time, and the item is read from
        // the list when the icon is tapped.
        holder.iv_reject.setOnClickListener(v ->  callback.approvalListener(approvalLists.get(position),false, position));
                holder.iv_accept.setOnClickListener(v -> callback.approvalListener(approvalLists.get(position),true, position));
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so rows the owner removes disappear after it
        // notifies.
        return approvalLists.size();
    }

    /**
     * Looks up every view once per inflated row, so binding only sets text and listeners.
     */
    public class EmployeeDetailsApprovalViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_emp_id;
        private final TextView tv_lbl_old;
        private final TextView tv_ans_old;
        private final TextView tv_lbl_new;
        private final TextView tv_ans_new;
        private final TextView tv_date;
        private final ImageView iv_reject;
        private final ImageView iv_accept;

        public EmployeeDetailsApprovalViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            tv_lbl_old = itemView.findViewById(R.id.tv_lbl_old);
            tv_ans_old = itemView.findViewById(R.id.tv_ans_old);
            tv_lbl_new = itemView.findViewById(R.id.tv_lbl_new);
            tv_ans_new = itemView.findViewById(R.id.tv_ans_new);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_reject = itemView.findViewById(R.id.iv_reject);
            iv_accept = itemView.findViewById(R.id.iv_accept);
        }
    }
    /**
     * status true means accept and false means reject. position is the adapter position the row
     * was bound at, which the owner uses to remove that row later.
     */
    public interface EmpApprovalCallback{
        void approvalListener(EmployeeDetailsApprovalListResult.ApprovalLists approval,boolean status,int position);
    }
}
