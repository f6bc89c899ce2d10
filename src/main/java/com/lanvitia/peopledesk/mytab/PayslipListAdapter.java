/*
 * Binds each month entry to a row showing its display text and an optional icon. Taps on the row's
 * detail area or download icon go to one listener along with the adapter position. The list is
 * held by reference, so the owner refills it in place and calls notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class PayslipListAdapter extends RecyclerView.Adapter<PayslipListAdapter.payslipViewHolder>
{
    Activity mContext;
    List<PayslipMonthResponce.MonthList> monthLists;

    OnItemRecycleViewClickListener mListener;
    /**
     * Keeps the caller's list itself, not a copy, so the owner's later changes show after a notify
     * call.
     */
    public PayslipListAdapter(Activity mContext,List<PayslipMonthResponce.MonthList> monthLists )
    {
        this.mContext = mContext;
        this.monthLists = monthLists;
    }

    @Override
    public payslipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payslip_list, parent, false);
        payslipViewHolder payslipViewHolder = new payslipViewHolder(view);
        return payslipViewHolder;
    }

    @Override
    public void onBindViewHolder(payslipViewHolder holder, int position)
    {
        holder.tv_title.setText(monthLists.get(position).getDisplay());
        // An empty icon clears the drawable, so a recycled row does not keep the icon of the month
        // it showed before.
        if (!monthLists.get(position).getIcon().equals(""))
            ImageUtils.loadImage(mContext,holder.iv_icon,monthLists.get(position).getIcon(),false,false);
        else
            holder.iv_icon.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return monthLists.size();
    }

    /**
     * Until a listener is set, taps on rows are ignored.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener)
    {
        this.mListener = mItemClickListener;
    }
    public class payslipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView iv_icon,iv_download;
        TextView tv_title,tv_time;
        RelativeLayout rl_detail;
        public payslipViewHolder( View itemView)
        {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            rl_detail = itemView.findViewById(R.id.rl_detail);
            iv_download = itemView.findViewById(R.id.iv_download);
            // The download icon is hidden when each holder is created, and nothing here shows it
            // again.
            iv_download.setVisibility(View.GONE);
            rl_detail.setOnClickListener(this);
            iv_download.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null)
            {
                // The clicked view is passed along so the listener can tell rl_detail from
                // iv_download by id.
                mListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
