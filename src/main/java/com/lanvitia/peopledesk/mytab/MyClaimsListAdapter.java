/*
 * Binds a list of expense claim records into RecyclerView rows. Each row shows a date or date
 * range, a category or "EX-" label, an amount with a currency prefix, an optional reason and a
 * status coloured by approval flag. The adapter reads the list it was given directly on every
 * count and bind. The three formatters turn server date strings into dd/MM/yyyy for display. Row
 * taps go through the view holder, which passes the adapter position to the listener set with
 * SetOnItemClickListener; until one is set, taps do nothing.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.ClaimsListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyClaimsListAdapter extends RecyclerView.Adapter<MyClaimsListAdapter.ClaimsViewHolder> {

    /**
     * Used only to resolve the status text colours.
     */
    private Context context;
    /**
     * Stored as given, not copied, so later changes to this list need the matching RecyclerView
     * notify call before rows reflect them.
     */
    List<ClaimsListResponse.ClaimsList> claimsLists;
    /**
     * Parses a full timestamp, used only when a single claim has an empty activity date.
     */
    SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * Parses plain yyyy-MM-dd strings: the from and to dates of grouped claims and the activity
     * date of single claims.
     */
    SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Output format for every date this adapter displays.
     */
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy");

    public MyClaimsListAdapter(Context context, List<ClaimsListResponse.ClaimsList> claimsLists) {
        this.context = context;
        this.claimsLists = claimsLists;
    }

    @Override
    public ClaimsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_claims_list, parent, false);
        return new ClaimsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClaimsViewHolder holder, int position) {

        // Dates default to the current time but are only shown after a successful parse; if a
        // parse throws, tv_claim_date is cleared.
        Date date = new Date();
        Date f_date = new Date();
        Date t_date = new Date();

        try {
            // Flag 1 marks a claim grouping several expenses, shown as a range: from and to values
            // in yyyy-MM-dd become two dd/MM/yyyy values joined by " - ".
            if (claimsLists.get(position).getMultipleExpenseFlag() == 1) {

                f_date = sdf_sql.parse(claimsLists.get(position).getFromDate());
                t_date = sdf_sql.parse(claimsLists.get(position).getToDate());

                holder.tv_claim_date.setText(sdf_date.format(f_date) + " - " + sdf_date.format(t_date));

            } else {
                // An empty activity date falls back to the creation timestamp; equals is called on
                // the value, so it must not be null.
                if (claimsLists.get(position).getActivityDate().equals("")) {
                    date = sdf_full.parse(claimsLists.get(position).getCreatedAt());
                } else {
                    date = sdf_sql.parse(claimsLists.get(position).getActivityDate());
                }
                holder.tv_claim_date.setText(sdf_date.format(date));
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // Clearing the text stops a recycled row from keeping the date of the claim it showed
            // before.
            holder.tv_claim_date.setText("");
        }


        if (NativeUtils.isEmptyText(claimsLists.get(position).getCategoryName())) {

            holder.tv_claim_type.setVisibility(View.GONE);
        } else {
            holder.tv_claim_type.setText(claimsLists.get(position).getCategoryName());
            holder.tv_claim_type.setVisibility(View.VISIBLE);
        }


        // This block overrides the label set just above: grouped claims always show "EX-" plus the
        // id, so id 42 gives "EX-42", while single claims fall back to the category name.
        if (claimsLists.get(position).getMultipleExpenseFlag() == 1) {
            holder.tv_claim_type.setText("EX-" + claimsLists.get(position).getId());
            holder.tv_claim_type.setVisibility(View.VISIBLE);
        } else {

            if (NativeUtils.isEmptyText(claimsLists.get(position).getCategoryName())) {
                holder.tv_claim_type.setVisibility(View.GONE);
            } else {
                holder.tv_claim_type.setText(claimsLists.get(position).getCategoryName());
                holder.tv_claim_type.setVisibility(View.VISIBLE);
            }
        }

        /*Set Amount*/
        if (claimsLists.get(position).getMultipleExpenseFlag() == 1) {
            if (NativeUtils.isEmptyText(claimsLists.get(position).getTotalAmount())) {
                holder.ll_total_amount.setVisibility(View.GONE);
            } else {
                holder.tv_total_amount.setText(NativeUtils.getCurrencyType() + " " + claimsLists.get(position).getTotalAmount());
                holder.ll_total_amount.setVisibility(View.VISIBLE);
            }
        } else {

            if (NativeUtils.isEmptyText(claimsLists.get(position).getClaimAmount())) {
                holder.ll_total_amount.setVisibility(View.GONE);
            } else {
                holder.tv_total_amount.setText(NativeUtils.getCurrencyType() + " " + claimsLists.get(position).getClaimAmount());
                holder.ll_total_amount.setVisibility(View.VISIBLE);
            }
        }


        /*Set Rejected reason*/

        if (NativeUtils.isEmptyText(claimsLists.get(position).getAttendanceReason())) {
            holder.ll_rejected_reason.setVisibility(View.GONE);
        } else {
            holder.ll_rejected_reason.setVisibility(View.VISIBLE);
            holder.tv_rejected_reason.setText(claimsLists.get(position).getAttendanceReason());
        }

        // Flags 0, 1 and 2 each get a colour; any other value sets none, so the view keeps
        // whatever colour it had last.
        if (claimsLists.get(position).getApprovalFlag() == 0) {
            holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.app_text));
        } else if (claimsLists.get(position).getApprovalFlag() == 1) {
            holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
        } else if (claimsLists.get(position).getApprovalFlag() == 2) {
            holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
        }
        // The status text is set whatever the flag is.
        holder.tv_status.setText(claimsLists.get(position).getStatus());

    }

    @Override
    public int getItemCount() {
        return claimsLists.size();
    }

    /**
     * Stays null until SetOnItemClickListener is called; the holder checks for null before use.
     */
    OnItemRecycleViewClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Caches the row's child views once, so binding does not search the layout again.
     */
    public class ClaimsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_claim_type, tv_total_amount, tv_claim_date, tv_status, tv_rejected_reason;
        LinearLayout ll_total_amount, ll_rejected_reason;

        public ClaimsViewHolder(View itemView) {
            super(itemView);
            tv_claim_type = (TextView) itemView.findViewById(R.id.tv_claim_type);
            tv_total_amount = (TextView) itemView.findViewById(R.id.tv_total_amount);
            tv_claim_date = (TextView) itemView.findViewById(R.id.tv_claim_date);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            ll_total_amount = (LinearLayout) itemView.findViewById(R.id.ll_total_amount);
            ll_rejected_reason = (LinearLayout) itemView.findViewById(R.id.ll_rejected_reason);
            tv_rejected_reason = (TextView) itemView.findViewById(R.id.tv_rejected_reason);

            // The holder itself handles clicks anywhere on the row.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION when the item is being
                // removed, so the listener may receive -1.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
