/*
 * Shows one row per absconding employee record and forwards the user's actions on each row. Each
 * row has a profile picture, the employee id, two dates, a name and a status. Tapping the picture
 * opens it in a popup, and tapping the detail area asks the hosting activity to open the details
 * for that row. The accept and reject buttons pass the row's record to ApprovalListener, with a
 * true or false flag and the row position.
 */
package com.lanvitia.peopledesk.teamleader.approval.abscond;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class AbscondApprovalAdapter extends RecyclerView.Adapter<AbscondApprovalAdapter.AbscondViewHolder> {
    /**
     * The caller's list is stored by reference and not copied, so getItemCount and
     * onBindViewHolder always read the caller's current contents; after changing that list the
     * caller must notify the adapter.
     */
    private List<AbscondListResponse.Datum> list;
    private AbscondListActivity context;
    private ApprovalListener seperationListener;

    public AbscondApprovalAdapter(AbscondListActivity context, List<AbscondListResponse.Datum> list, ApprovalListener seperationListener) {
        this.context = context;
        this.list = list;
        this.seperationListener = seperationListener;
    }

    @NonNull
    @Override
    public AbscondViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_abscond_off_approval, parent, false);
        return new AbscondViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AbscondViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AbscondListResponse.Datum data = list.get(position);
        // A blank picture URL falls back to the bundled placeholder instead of going to the image
        // loader.
        if (!data.getProfilePicture().equals("")) {
            ImageUtils.loadImage(context, holder.iv_profile_pic, data.getProfilePicture(), false, false);
        } else {
            holder.iv_profile_pic.setImageResource(R.drawable.ic_profile_dummy);
        }

        holder.iv_profile_pic.setOnClickListener(v -> {
            ImageUtils.popupImage(context, data.getProfilePicture());
        });
        holder.tv_employee_id.setText("Emp Id : " + data.getEmpId());
        holder.tv_required_lwd.setText(data.getDateOfAbsconded());
        holder.tv_initiation_lwd.setText(data.getDateOfInitiation());
        holder.tv_name.setText(data.getEmployeeName());
        holder.tv_status.setText(data.getEmpStatus());
        // Only the row position is passed; AbscondListActivity resolves it against its own data.
        holder.ll_detail.setOnClickListener(v -> {
            context.callDetail(position);
        });

        // Reject sends false and accept sends true; both hand over the bound record as well, so
        // the listener does not need to look it up by position.
        holder.iv_reject.setOnClickListener(v -> {
            seperationListener.approvalListener(data, false, position);
        });
        holder.iv_accept.setOnClickListener(v -> {
            seperationListener.approvalListener(data, true, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AbscondViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_profile_pic, iv_reject, iv_accept;
        LinearLayout ll_detail, ll_action;
        TextView tv_name, tv_employee_id, tv_initiation_lwd, tv_required_lwd, tv_status;

        public AbscondViewHolder(@NonNull View v) {
            super(v);
            iv_profile_pic = v.findViewById(R.id.iv_profile_pic);
            tv_name = v.findViewById(R.id.tv_name);
            tv_employee_id = v.findViewById(R.id.tv_employee_id);
            tv_required_lwd = v.findViewById(R.id.tv_required_lwd);
            iv_reject = v.findViewById(R.id.iv_reject);
            iv_accept = v.findViewById(R.id.iv_accept);
            ll_detail = v.findViewById(R.id.ll_detail);
            ll_action = v.findViewById(R.id.ll_action);
            tv_initiation_lwd = v.findViewById(R.id.tv_initiation_lwd);
            tv_status = v.findViewById(R.id.tv_status);
        }
    }

    /**
     * Implemented by the screen that owns the list, which decides what to do with an approve or
     * reject action on a record.
     */
    public interface ApprovalListener {
        void approvalListener(AbscondListResponse.Datum responce, boolean approvalFlag, int position);
    }
}
