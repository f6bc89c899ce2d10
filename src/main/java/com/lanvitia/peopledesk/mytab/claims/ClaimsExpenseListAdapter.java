/*
 * Shows a list of expense summaries in a RecyclerView, one row per entry, with the claim count, a
 * reformatted date and the total amount after the currency type. The adapter keeps the list
 * reference it is given and reads it by position, so the caller must notify the adapter after
 * changing that list. A row click reaches the holder's onClick, which passes the view and adapter
 * position to the listener set through setOnRecycleItemClickListener; until one is set, clicks do
 * nothing.
 */
package com.lanvitia.peopledesk.mytab.claims;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.claims.ExpenseListResult;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class ClaimsExpenseListAdapter extends RecyclerView.Adapter<ClaimsExpenseListAdapter.ClaimsExpenseListViewHolder> {
    private final Context context;
    private final List<ExpenseListResult.ExpenseDetail> expenseDetailList;
    /**
     * sdf_full parses the stored yyyy-MM-dd text and sdf_filter formats it for display as full
     * month name, two-digit day and four-digit year; both use the default locale.
     */
    SimpleDateFormat sdf_filter = new SimpleDateFormat("MMMM dd, yyyy");
    SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd");
    private OnItemRecycleViewClickListener clickListener;


    public ClaimsExpenseListAdapter(Context context, List<ExpenseListResult.ExpenseDetail> expenseDetailList) {
        this.context = context;
        this.expenseDetailList = expenseDetailList;
    }

    @Override
    public ClaimsExpenseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_claim_expense, parent, false);
        return new ClaimsExpenseListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ClaimsExpenseListViewHolder holder, final int position) {
        // An empty total amount shows as "0", so the row reads " : ", the currency type, a space,
        // then "0".
        holder.tv_claim_amount.setText(" : " + NativeUtils.getCurrencyType() + " " + (expenseDetailList.get(position).getTotalAmount().equals("") ? "0" : expenseDetailList.get(position).getTotalAmount()));
        // Adding "" makes a String, so setText shows the count as text instead of taking an int as
        // a resource id.
        holder.tv_count.setText("" + expenseDetailList.get(position).getClaimCount());
        try {
            // If the date is not in yyyy-MM-dd form, the stack trace is printed and tv_date is not
            // set in this bind.
            holder.tv_date.setText(sdf_filter.format(sdf_full.parse(expenseDetailList.get(position).getDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return expenseDetailList.size();
    }

    public void setOnRecycleItemClickListener(final OnItemRecycleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The holder is a non-static inner class, so onClick can read the adapter's current
     * clickListener.
     */
    public class ClaimsExpenseListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_count, tv_date, tv_claim_amount;

        public ClaimsExpenseListViewHolder(View itemView) {
            super(itemView);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_claim_amount = itemView.findViewById(R.id.tv_claim_amount);
            // The whole row handles clicks, not only the text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                // pending, and it is passed on unchanged.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
