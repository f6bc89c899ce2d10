/*
 * Binds each asset approval request to a row showing the photo, name, asset, employee id,
 * quantity, reason and a formatted request date. Rows with an active flag of 1 show approve and
 * reject buttons, which report through ApprovalListener with the item and its position. Other rows
 * show an alert text instead. Tapping the row body calls the activity's callAssetDetail. The
 * adapter draws from the activity's own list object, so the activity's changes appear once it
 * calls notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.teamleader.approval.asset;

import android.annotation.SuppressLint;
import android.text.Html;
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
import com.lanvitia.peopledesk.models.tl_activitys.AssetApprovalListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AssetListAdapter extends RecyclerView.Adapter<AssetListAdapter.listViewHolder> {
    AssetListActivity activity;
    List<AssetApprovalListResponse.ApprovalList> approvalLists;
    /**
     * Parses each row's date string; only sdf_day and sdf_month shape the printed text.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * Day of month as two digits, whose text is also passed to getDateSuperScript to get the
     * suffix.
     */
    SimpleDateFormat sdf_day = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMMM yyyy");
    private ApprovalListener mApprovalListener;
    public AssetListAdapter(AssetListActivity activity,List<AssetApprovalListResponse.ApprovalList> approvalLists,ApprovalListener mApprovalListener){
        this.activity = activity;
        this.approvalLists = approvalLists;
        this.mApprovalListener = mApprovalListener;
    }
    /**
     * Implemented by AssetListActivity; isApprove is true for the accept button and false for
     * reject.
     */
    public interface ApprovalListener{
        void approvalListener(AssetApprovalListResponse.ApprovalList approvalList,boolean isApprove,int pos);
    }
    @NonNull
    @Override
    public listViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_asset_approval_list,parent,false);
        return new listViewHolder(view);
    }
    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public void onBindViewHolder(@NonNull final listViewHolder holder, final int position) {
        ImageUtils.loadImage(activity,holder.iv_profile_pic,approvalLists.get(position).getProfilePicture(),false,false);
        holder.tv_name.setText(approvalLists.get(position).getName());
        holder.tv_asset_name.setText(approvalLists.get(position).getAssetName());
        holder.tv_emp_id.setText("Emp ID : "+approvalLists.get(position).getUserId());
        holder.tv_quantity.setText(approvalLists.get(position).getRequestedStock()+" nos ");
        holder.tv_reason.setText(approvalLists.get(position).getRequestReason());
        try {
            // The date string is parsed twice, once for the day and once for month and year, and
            // the suffix is shown as superscript through Html.fromHtml. On a ParseException,
            // tv_date keeps the text it had from the recycled row.
            String date = sdf_day.format(sdf.parse(approvalLists.get(position).getDate()));
            String suffix = NativeUtils.getDateSuperScript(date);
            String month = sdf_month.format(sdf.parse(approvalLists.get(position).getDate()));
            holder.tv_date.setText(Html.fromHtml(date+"<sup><small>"+suffix+"</small></sup> "+month));
        } catch (ParseException e) {e.printStackTrace();}
        holder.iv_profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageUtils.popupImage(activity,approvalLists.get(position).getProfilePicture());
            }
        });
        // Only active rows get the action buttons; every other value shows the alert text.
        if (approvalLists.get(position).getActiveFlag()==1){
            holder.ll_action.setVisibility(View.VISIBLE);
            holder.tv_alert.setVisibility(View.GONE);
        } else {
            holder.ll_action.setVisibility(View.GONE);
            holder.tv_alert.setVisibility(View.VISIBLE);
        }
        holder.rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener captures the position it was bound with; notifyDataSetChanged
                // after a removal rebinds all rows, so these positions are refreshed.
                activity.callAssetDetail(position);
            }
        });
        holder.iv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position goes to the activity, which stores it to remove this row after the
                // action succeeds.
                mApprovalListener.approvalListener(approvalLists.get(position),false,position);
            }
        });
        holder.iv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mApprovalListener.approvalListener(approvalLists.get(position),true,position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Follows the shared list, so a removal in the activity shortens the list here as well.
        return approvalLists.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets values and
     * listeners.
     */
    public class listViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_profile_pic;
        TextView tv_name,tv_asset_name,tv_quantity,tv_emp_id,tv_date,tv_alert,tv_reason;
        LinearLayout ll_action;
        ImageView iv_reject,iv_accept;
        RelativeLayout rl_detail;
        public listViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_profile_pic = itemView.findViewById(R.id.iv_profile_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_asset_name = itemView.findViewById(R.id.tv_asset_name);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            iv_reject = itemView.findViewById(R.id.iv_reject);
            iv_accept = itemView.findViewById(R.id.iv_accept);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_alert = itemView.findViewById(R.id.tv_alert);
            ll_action = itemView.findViewById(R.id.ll_action);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            tv_reason = itemView.findViewById(R.id.tv_reason);
        }
    }
}
